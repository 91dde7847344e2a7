package com.velrevan.search.b2b;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.SendEnquiryByMail;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.detailpage.DetailsPageDefaultModel;
import com.velrevan.search.detailpage.UploadBusinessPhotos;
import com.velrevan.search.detailpage.VideoPagerAdapter;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdpayupi.BillPayActivity;
import com.velrevan.search.jdpayupi.JdPaySendMoneyConfirmationActivity;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.webview.SharedPrefs;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Rows of B2bDetailsFragment: one per Sectiontab that buildSections makes (the fixed
 * rating_and_banner / transaction_buttons / report_an_error rows and the server tabs), and the
 * detail actions the fragment resumes after login or payment. The actions do what the twins in
 * DetailPageAdapter2 / DetailSectionAdapter do, against this fragment's data.
 */
public class DetailsSectionAdapter extends RecyclerView.Adapter<DetailsSectionAdapter.SectionHolder> {

    /** Header image pager; its onResult takes the 4444 reply. */
    public VideoPagerAdapter detailPageController;
    public boolean isDetailsShown;
    private final ArrayList<Sectiontab> sectionTabs;
    private final B2bDetailsFragment fragment;
    private final NewDetailsPojo detailsPojo;
    private final ResultPageData resultPage;
    private final JSONObject catalogueJson;
    private DetailsPageDefaultModel actionListener;

    public DetailsSectionAdapter(ArrayList<Sectiontab> sectionTabs, B2bDetailsFragment fragment, NewDetailsPojo detailsPojo, ResultPageData resultPage, JSONObject catalogueJson) {
        this.sectionTabs = sectionTabs;
        this.fragment = fragment;
        this.detailsPojo = detailsPojo;
        this.resultPage = resultPage;
        this.catalogueJson = catalogueJson;
    }

    public void setActionListener(DetailsPageDefaultModel actionListener) {
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SectionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.details_section_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
        Sectiontab tab = sectionTabs.get(position);
        boolean header = "rating_and_banner".equalsIgnoreCase(tab.getTypeView());
        if (header) {
            holder.title.setText(detailsPojo.getResults().getName());
            showFavourite(holder.heartIcon, "1".equals(detailsPojo.getResults().getFavactive()));
            holder.heartIcon.setOnClickListener(v -> toggleFavourite(holder.heartIcon));
        } else {
            holder.title.setText(HomepageUtils.isNonEmpty(tab.getTabname()) ? tab.getTabname() : tab.getTypeViewAction());
            holder.heartIcon.setOnClickListener(null);
        }
        holder.heartIcon.setVisibility(header ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return sectionTabs.size();
    }

    /** Rebinds the header row, where the image pager sits (DetailPageAdapter2.refresh). */
    public void refresh() {
        notifyItemChanged(0);
    }

    /**
     * After login for "whats_app": the steps of DetailPageAdapter2.openWhatsapp (analytics, then the
     * best-deal dialog opened from a message).
     */
    public void refreshParent() {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
            map.put(AnalyticsTracker.KEY_ACTION, "whatsapp");
            AnalyticsTracker.getInstance().logEvent(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.showBestDealDialog(true);
    }

    /** Route screen toward the business; the result comes back with request code 110. */
    public void openDirections(NewDetailsPojo details) {
        Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
        try {
            intent.putExtra("destLat", Double.parseDouble(details.getResults().getComplat()));
            intent.putExtra("destLon", Double.parseDouble(details.getResults().getComplong()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (VectorApp.getInstance().isLocationEnabled) {
            intent.putExtra("customuserLat", VectorApp.getInstance().getLatitude());
            intent.putExtra("customuserLon", VectorApp.getInstance().getLongitude());
        } else {
            intent.putExtra("userLat", VectorApp.getInstance().getLatitude());
            intent.putExtra("userLon", VectorApp.getInstance().getLongitude());
        }
        intent.putExtra("destName", details.getResults().getName());
        intent.putExtra("routeType", "routeDrive");
        intent.putExtra("FRM_DETAILS_PAGE", true);
        VectorApp.getInstance().setActive(true);
        fragment.startActivityForResult(intent, 110);
    }

    /** After the payment confirmation (request 222): the send-money screen for this business. */
    public void openJdPaySendMoney() {
        Intent intent = new Intent(fragment.getActivity(), JdPaySendMoneyConfirmationActivity.class);
        intent.putExtra("docid", detailsPojo.getDocId());
        intent.putExtra("compname", detailsPojo.getResults().getName());
        intent.putExtra("areaname", detailsPojo.getResults().getArea());
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /** As DetailPageAdapter2.openBillPay: bill pay with a complete profile, else login ("fromjdcash"). */
    public void openBillPay() {
        if (HomepageUtils.isUserProfileComplete()) {
            Intent intent = new Intent(fragment.getActivity(), BillPayActivity.class);
            intent.putExtra("compname", detailsPojo.getResults().getName());
            intent.putExtra("compaddress", detailsPojo.getResults().getAddress());
            intent.putExtra("comparea", detailsPojo.getResults().getArea());
            intent.putExtra("compcity", detailsPojo.getResults().getCity());
            intent.putExtra("qrorder", "0");
            intent.putExtra("DOCID", detailsPojo.getDocId());
            fragment.startActivity(intent);
        } else {
            startLogin("fromjdcash");
        }
    }

    /** As DetailPageAdapter2.sendEnquiryMail. */
    public void sendEnquiryByMail() {
        Intent intent = new Intent(fragment.getActivity(), SendEnquiryByMail.class);
        intent.putExtra("ContractName", HomepageUtils.isNonEmpty(detailsPojo.getResults().getNameln()) ? detailsPojo.getResults().getNameln() : detailsPojo.getResults().getName());
        intent.putExtra("ContractAddress", detailsPojo.getResults().getArea());
        intent.putExtra("DocID", detailsPojo.getDocId());
        intent.putExtra("City", detailsPojo.getResults().getCity());
        fragment.startActivity(intent);
    }

    /** As DetailPageAdapter2.openPhotoUpload: the upload screen, or login ("upload_image") first. */
    public void onAddPhotoClicked(B2bDetailsFragment host) {
        if (!HomepageUtils.isUserProfileComplete()) {
            startLogin("upload_image");
            return;
        }
        Intent intent = new Intent(host.getActivity(), UploadBusinessPhotos.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("docid", host.docId);
        intent.putExtra("compName", detailsPojo.getResults().getName());
        intent.putExtra("paid_status", detailsPojo.getResults().getPaidstatus());
        intent.putExtra("totalRating", detailsPojo.getResults().getTotalReviews());
        intent.putExtra("starRating", detailsPojo.getResults().getComprating());
        intent.putExtra("mIsVendorLoggedIn", host.isOwner);
        host.startActivity(intent);
        host.getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay_in_place);
    }

    /**
     * As DetailSectionAdapter.toggleFavourite: signed-out users go to login ("compfav"), else the
     * favourite is added or deactivated and the icon follows the server's reply.
     */
    public void toggleFavourite(ImageView favIcon) {
        if (!HomepageHelper.isLoggedIn()) {
            startLogin("compfav");
            return;
        }
        boolean active = "1".equals(detailsPojo.getResults().getFavactive());
        String countryCode = HomepageHelper.resolveCountryCode(fragment.getActivity(), SharedPrefs.getStringOrDefault(fragment.getActivity(), "jd_running_country", "0091"));
        StringBuilder url = new StringBuilder("https://api.example/01march2019/")
                .append(active ? "favoriteud.php?" : "add_favorite.php?")
                .append("what=").append(Uri.encode(detailsPojo.getResults().getName()))
                .append("&docid=").append(detailsPojo.getDocId())
                .append(HomepageHelper.commonParams);
        if (!countryCode.equalsIgnoreCase("0091")) {
            url.append("&isdcode=").append(countryCode);
        }
        if (active) {
            url.append("&caseud=deact");
        }
        HomepageHelper.finalizeUrl(url);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url.toString(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.opt("results") instanceof JSONObject) {
                    detailsPojo.getResults().setFavactive(active ? "0" : "1");
                    showFavourite(favIcon, !active);
                    if (VectorApp.getInstance().getCurrentActivity() instanceof MainActivity) {
                        ((MainActivity) VectorApp.getInstance().getCurrentActivity()).updateFavouriteStatus(detailsPojo.getDocId(), detailsPojo.getResults().getFavactive());
                    }
                } else {
                    HomepageHelper.showToast(fragment.getActivity(), VectorApp.getInstance().getResources().getString(R.string.some_error));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                HomepageHelper.showToast(fragment.getActivity(), VectorApp.getInstance().getResources().getString(R.string.some_error));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return HomepageUtils.getHeaderData();
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(40000, 1, 1.0F));
        request.setShouldCache(false);
        VectorApp.getInstance().cancelPendingRequests("fav_api");
        VectorApp.getInstance().addToRequestQueue(request, "fav_api");
    }

    private void showFavourite(ImageView icon, boolean favourite) {
        icon.setImageResource(favourite ? R.drawable.icon_favorite : R.drawable.icon_non_favorite);
    }

    /** Login for result 994; the fragment resumes the action named by calledFrom. */
    private void startLogin(String calledFrom) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        JSONObject verification = new JSONObject();
        try {
            verification.put("calledFrom", calledFrom);
            verification.put("pagefrom", AnalyticsEvents.getBzdetPage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra(LoginActivity.verificationObjExtra, verification.toString());
        fragment.startActivityForResult(intent, 994);
    }

    public static class SectionHolder extends RecyclerView.ViewHolder {
        final JdCustomTextView title;
        final ImageView heartIcon;

        SectionHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.section_title);
            heartIcon = itemView.findViewById(R.id.heart_icon);
        }
    }
}

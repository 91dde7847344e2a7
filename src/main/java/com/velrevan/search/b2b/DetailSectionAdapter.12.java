package com.velrevan.search.b2b;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.hedgehog.ratingbar.RatingBar;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.allreview.AllReviewsAdapter;
import com.velrevan.search.allreview.ReviewActionListener;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.detailpage.timeslots.JsonWrapper;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.items.ListItem;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.listeners.SecurityDialogFragment;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialClickListener;
import com.velrevan.search.webview.PageFinishedListener;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.WebChromeListener;
import com.velrevan.search.webview.SharedPrefs;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RecyclerView adapter for the sections of a listing's detail page. It implements many callback
 * interfaces, but in this class only onPageFinished does anything; the other callbacks have empty
 * bodies.
 */
public class DetailSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectionListener, ResponseCallback, SocialClickListener, SocialCallback, JsBridgeCallbacks, WebChromeListener, PageFinishedListener, ReviewActionListener, SecurityCallback, SearchCallback {

    AllReviewsAdapter reviewHelper;
    private boolean imageLoaded;
    private int lastPosition;
    private JsonWrapper dataProvider;
    private String searchText = "";
    private int catalogueMode = 0;
    /**
     * Null until it is assigned. toggleFavourite, dismissDialog and ScrollableRowHolder all need
     * it set and attached to an activity.
     */
    private BusinessDetailsFragment fragment = null;
    private int reactionIndex = 0;
    private int arrowRotation = 0;
    List<QuickinfoBean> quickInfoList = null;
    public int columnCount = 1;
    /**
     * A null value turns toggleFavourite into a no-op.
     */
    public NewDetailsPojo detailsPojo;
    public ResultPageItem resultPage;

    @Override
    public void onPageFinished(WebView webView, String url) {
        // The WebView is made visible only after its page has finished loading.
        webView.setVisibility(View.VISIBLE);
    }

    // Adds or removes the listing from the user's favourites; signed-out users are sent to login first.
    public void toggleFavourite(ImageView favIcon) {
        // With no details loaded, there is nothing to toggle. Nothing is sent and the icon is not
        // changed.
        if (this.detailsPojo == null) {
            return;
        }
        // Signed-out users are sent to login, and the favourite is not changed in this call.
        if (!HomepageHelper.isLoggedIn()) {
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            JSONObject loginData = new JSONObject();
            try {
                // put() with a literal key and value cannot fail here. The catch only handles the
                // checked exception.
                loginData.put("calledFrom", "compfav");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.EXTRA_LOGIN_DATA, loginData.toString());
            // The login result comes back to the fragment's onActivityResult with request code
            // 994.
            fragment.startActivityForResult(intent, 994);
        } else {
            // 40 000 ms timeout, one retry and a backoff multiplier of 1.0, so the retry also
            // waits 40 s. In the worst case, about 80 s pass before the error listener runs.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0F);
            // "0091" is the default when no running country is saved, and it is also the value
            // that selects the branch without an isdcode parameter.
            String countryCode = HomepageHelper.resolveCountryCode(fragment.getActivity(), SharedPrefs.getString(fragment.getActivity(), "jd_running_country", "0091"));
            StringBuilder builder = new StringBuilder();
            // Both branches build the same URL, except that "&isdcode=" is added for every code
            // other than "0091". Keep the two branches in step when adding parameters.
            if (countryCode.equalsIgnoreCase("0091")) {
                NewDetailsPojo details = this.detailsPojo;
                // The endpoint follows the current flag: "1" uses favoriteud.php together with
                // caseud=deact below, and any other value, or null, uses add_favorite.php.
                // getResults() is assumed to be non-null.
                builder.append(details != null && details.getResults().getFavactive() != null
                        && this.detailsPojo.getResults().getFavactive().equals("1")
                        ? "https://api.example/01march2019/".concat("favoriteud.php?")
                        : "https://api.example/01march2019/".concat("add_favorite.php?"));
                builder.append("what=" + this.detailsPojo.getResults().getName());
                builder.append("&docid=");
                builder.append(this.detailsPojo.getDocId());
                builder.append(HomepageHelper.commonParams);
                NewDetailsPojo currentDetails = this.detailsPojo;
                // An active favourite is deactivated
                if (currentDetails != null && currentDetails.getResults().getFavactive() != null
                        && this.detailsPojo.getResults().getFavactive().equals("1")) {
                    builder.append("&caseud=deact");
                }
                // finalizeUrl works on the builder in place, so it must run after every parameter
                // is appended and before toString() is called below.
                HomepageHelper.finalizeUrl(builder);
            } else {
                NewDetailsPojo details = this.detailsPojo;
                builder.append(details != null && details.getResults().getFavactive() != null
                        && this.detailsPojo.getResults().getFavactive().equals("1")
                        ? "https://api.example/01march2019/".concat("favoriteud.php?")
                        : "https://api.example/01march2019/".concat("add_favorite.php?"));
                builder.append("what=" + this.detailsPojo.getResults().getName());
                builder.append("&docid=");
                builder.append(this.detailsPojo.getDocId());
                builder.append(HomepageHelper.commonParams);
                builder.append("&isdcode=" + countryCode);
                NewDetailsPojo currentDetails = this.detailsPojo;
                // An active favourite is deactivated
                if (currentDetails != null && currentDetails.getResults().getFavactive() != null
                        && this.detailsPojo.getResults().getFavactive().equals("1")) {
                    builder.append("&caseud=deact");
                }
                // Same rule as above: finalizeUrl runs last, after isdcode and caseud are
                // appended.
                HomepageHelper.finalizeUrl(builder);
            }
            // Method 0 is a GET, and the null body means no JSON is sent.
            Request<JSONObject> request = new JsonObjectRequest(0, builder.toString(), null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Success is judged only by "results" being a JSON object. Any other type
                        // shows the failure toast. A missing "results" key throws, which is caught
                        // below, so there is no toast, no icon change and no MainActivity update.
                        if (response.get("results") instanceof JSONObject) {
                            NewDetailsPojo details = DetailSectionAdapter.this.detailsPojo;
                            // The local flag and the icon change only after the server replies,
                            // and they follow the flag's value at reply time. Active ("1") becomes
                            // "0". Anything else, including null, becomes "1".
                            if (details != null && details.getResults().getFavactive() != null
                                    && DetailSectionAdapter.this.detailsPojo.getResults().getFavactive().equals("1")) {
                                DetailSectionAdapter.this.detailsPojo.getResults().setFavactive("0");
                                favIcon.setImageDrawable(DetailSectionAdapter.this.fragment.getActivity().getResources().getDrawable(2131231705));
                            } else {
                                NewDetailsPojo currentDetails = DetailSectionAdapter.this.detailsPojo;
                                // With no details object, the add path leaves both the flag and
                                // the icon as they were.
                                if (currentDetails != null) {
                                    currentDetails.getResults().setFavactive("1");
                                    favIcon.setImageDrawable(DetailSectionAdapter.this.fragment.getActivity().getResources().getDrawable(2131231704));
                                }
                            }
                        } else {
                            HomepageHelper.showToast(DetailSectionAdapter.this.fragment.getActivity(), VectorApp.getInstance().getResources().getString(2131887784));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Returning here skips the MainActivity sync below, so the two never
                        // disagree after a parse failure.
                        return;
                    }
                    try {
                        // Pushes the new flag to the current activity, but only when that activity
                        // is a MainActivity. Any exception is swallowed, so this sync can never
                        // undo or block the toggle above.
                        if (VectorApp.getInstance().getCurrentActivity() != null && VectorApp.getInstance().getCurrentActivity() instanceof MainActivity
                                && DetailSectionAdapter.this.detailsPojo != null) {
                            ((MainActivity) VectorApp.getInstance().getCurrentActivity())
                                    .updateFavouriteStatus(DetailSectionAdapter.this.detailsPojo.getDocId(), DetailSectionAdapter.this.detailsPojo.getResults().getFavactive());
                        }
                    } catch (Exception e) {}
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error, only a toast is shown. The favourite flag and
                    // the icon keep their old state.
                    HomepageHelper.showToast(DetailSectionAdapter.this.fragment.getActivity(), VectorApp.getInstance().getResources().getString(2131887784));
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    // The header map is built when Volley asks for it while sending, not when the
                    // request is created here.
                    headers.put("Authorization", "Bearer " + HomepageHelper.getAccessToken());
                    try {
                        // If the device id cannot be read, the "di" header is left out and the
                        // request still goes out.
                        headers.put("di", HomepageHelper.getDeviceId());
                    } catch (Exception e) {}
                    return headers;
                }
            };
            request.setRetryPolicy(retryPolicy);
            try {
                // Caching is off because the same URL is sent again on each toggle, and each
                // response must come from the server.
                request.setShouldCache(false);
                // Cancels any favourite request still in flight before the new one is queued.
                // Quick repeated taps then leave only the latest request, and Volley does not call
                // the listeners of a cancelled request. The tag is shared with every request added
                // under "fav_api".
                VectorApp.getInstance().cancelPendingRequests("fav_api");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Queued under the same tag that was cancelled above, so the next toggle can cancel
            // this request.
            VectorApp.getInstance().addToRequestQueue(request, "fav_api");
        }
    }

    public void setDataProvider(JsonWrapper provider) {
        dataProvider = provider;
    }

    /**
     * Call only while a SecurityDialogFragment is attached under the tag "DialogFragment" through
     * the activity's framework FragmentManager. Otherwise the lookup returns null.
     */
    public void dismissDialog() {
        ((SecurityDialogFragment) fragment.getActivity().getFragmentManager().findFragmentByTag("DialogFragment")).dismiss();
    }

    /**
     * The overrides from here down satisfy the implemented interfaces. Their bodies are empty, so
     * events delivered to them have no effect in this adapter.
     */
    @Override
    public void onClose() {

    }

    @Override
    public void onReload() {

    }

    @Override
    public void onFilterPayload(JSONObject data)
    {

    }

    @Override
    public void onPhoneDialed(String number)
    {

    }

    @Override
    public void onBookingPayload(JSONObject data) {

    }

    @Override
    public void isCancelSecurity()
    {

    }

    @Override
    public void onLockEnable(Boolean enabled, String message) {

    }

    @Override
    public void onSearchPayload(JSONObject searchData) {

    }

    @Override
    public void onOrderPayload(JSONObject orderData)
    {

    }

    @Override
    public void onResultPayload(JSONObject resultData) {

    }

    @Override
    public void onDetailPayload(JSONObject orderData)
    {

    }

    @Override
    public void onListPayload(JSONObject orderData)
    {

    }

    @Override
    public void onCartPayload(JSONObject orderData)
    {

    }

    @Override
    public void onProfilePayload(JSONObject orderData)
    {

    }

    @Override
    public void onPayloadWithTag(JSONObject data, String tag) {

    }

    @Override
    public void onNavigate(String data)
    {

    }

    @Override
    public void onKeyValue(String key, String value)
    {

    }

    @Override
    public void onEventName(String eventName) {

    }

    @Override
    public void openUrl(String url) {

    }

    @Override
    public void openNativePage(String pageName)
    {

    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, Uri uri) {

    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback, String acceptType) {

    }

    @Override
    public void onProgressChanged(int newProgress) {

    }

    @Override
    public void onTabSelected(int position) {

    }

    @Override
    public void onCreateWindow(Message resultMsg, int isUserGesture)
    {

    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

    }

    @Override
    public void onHideCustomView() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onPageReady() {

    }

    @Override
    public void onItemClick(ListItem item, View view) {

    }

    @Override
    public void setTitleText(String title) {

    }

    @Override
    public void onTokenReceived(String token)
    {

    }

    @Override
    public void setCityName(String cityName)
    {

    }

    @Override
    public void setLocation(String location)
    {

    }

    @Override
    public void setName(String name) {

    }
    @Override
    public void saveValue(String name)
    {

    }

    @Override
    public void trackEvent(String eventName) {

    }

    @Override
    public void showMessage(String message)
    {

    }

    @Override
    public void onShareText(String text) {

    }

    @Override
    public void onCopyText(String text) {

    }

    @Override
    public void onDeepLink(String link) {

    }

    @Override
    public void onSearchText(String text) {

    }

    @Override
    public void onResponseSuccess(JSONObject response, String reqTag, int tab_id) {

    }

    @Override
    public void onResponseFailure(String errorCode) {

    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView never reuses a holder from one
        // position at another. The position is also passed to onCreateViewHolder as viewType.
        // Holders that store a Sectiontab therefore stay tied to one section.
        return position;
    }

    public class ListSectionHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        RelativeLayout headerLayout;

        public ListSectionHolder(View itemView, Sectiontab tab) {
            super(itemView);
            recyclerView = itemView.findViewById(2131363111);
            headerLayout = itemView.findViewById(2131367458);
            JdCustomTextView titleText = itemView.findViewById(2131364562);
            JdCustomTextView viewAllText = itemView.findViewById(2131367377);
        }
    }

    private class ChipsViewHolder extends RecyclerView.ViewHolder {
        Sectiontab section;
        RecyclerView recyclerView;
        JdCustomTextView titleText;

        public ChipsViewHolder(@NonNull View itemView, Sectiontab tab) {
            super(itemView);
            // The section is stored for the holder's lifetime. Because each position has its own
            // view type, this holder always shows the same section.
            this.section = tab;
            this.recyclerView = itemView.findViewById(2131362546);
            this.titleText = itemView.findViewById(2131362547);
        }
    }

    private class BuyerInteractionViewHolder extends RecyclerView.ViewHolder {
        Sectiontab section;
        RecyclerView recyclerView;
        JdCustomTextView titleText;
        LinearLayout container;

        public BuyerInteractionViewHolder(View itemView, Sectiontab tab) {
            super(itemView);
            this.section = tab;
            this.recyclerView = itemView.findViewById(2131362323);
            this.titleText = itemView.findViewById(2131362325);
            this.container = itemView.findViewById(2131362326);
        }
    }

    private class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class MoviesHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private JdCustomTextView moreButton;
        private View itemView;

        public MoviesHolder(View itemView) {
            super(itemView);
            this.recyclerView = itemView.findViewById(2131365082);
            this.moreButton = itemView.findViewById(2131367633);
            this.itemView = itemView;
        }
    }

    public class InfoSectionHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public JdCustomTextView titleText;
        public Sectiontab section;
        public JdCustomTextView subtitleText;
        public RelativeLayout detailLayout;
        public JdCustomTextView detailText;
        public JdCustomTextView actionText;
        private View divider;

        public InfoSectionHolder(View itemView, Sectiontab tab) {
            super(itemView);
            container = itemView.findViewById(2131364598);
            titleText = itemView.findViewById(2131364800);
            section = tab;
            LinearLayout contentLayout = itemView.findViewById(2131365448);
            subtitleText = itemView.findViewById(2131363030);
            detailLayout = itemView.findViewById(2131364019);
            detailText = itemView.findViewById(2131363898);
            actionText = itemView.findViewById(2131362185);
            divider = itemView.findViewById(2131367598);
            // Defaults until binding: the subtitle and the detail row are hidden, and the divider
            // is shown.
            subtitleText.setVisibility(View.GONE);
            detailLayout.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    private class RatingViewHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView firstText;
        public JdCustomTextView ratingLabel;
        public JdCustomTextView ratingCount;
        public JdCustomTextView fourthText;
        public JdCustomTextView extraInfoView;
        public RecyclerView chipList;
        public Sectiontab tab;

        public RatingViewHolder(@NonNull View itemView, Sectiontab tab) {
            super(itemView);
            this.firstText = itemView.findViewById(2131366287);
            this.ratingLabel = itemView.findViewById(2131366289);
            this.ratingCount = itemView.findViewById(2131366288);
            this.fourthText = itemView.findViewById(2131366293);
            this.extraInfoView = itemView.findViewById(2131366294);
            this.chipList = itemView.findViewById(2131366291);
            this.tab = tab;
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public Sectiontab section;
        public View container;
        public LinearLayout contentLayout;
        public JdCustomTextView titleText;
        public RecyclerView recyclerView;
        public JdCustomTextView subtitleText;

        public HeaderViewHolder(View itemView, Sectiontab tab) {
            super(itemView);
            this.section = tab;
            container = itemView.findViewById(2131362221);
            contentLayout = itemView.findViewById(2131366439);
            titleText = itemView.findViewById(2131367352);
            recyclerView = itemView.findViewById(2131366438);
            subtitleText = itemView.findViewById(2131367351);
        }
    }

    public class SimpleListHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public SimpleListHolder(View itemView) {
            super(itemView);
            JdCustomTextView titleText = itemView.findViewById(2131367327);
            recyclerView = itemView.findViewById(2131365133);
        }
    }

    public class DetailTextHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView titleText;
        public JdCustomTextView subtitleText;
        public JdCustomTextView valueText;
        public LinearLayout detailLayout;
        public Sectiontab section;
        public LinearLayout container;

        public DetailTextHolder(View itemView, Sectiontab tab) {
            super(itemView);
            titleText = itemView.findViewById(2131367096);
            // This id comes from com.peldelia.R, so the inflated layout must declare that same id,
            // or the lookup returns null.
            subtitleText = itemView.findViewById(com.peldelia.R.id.text2);
            valueText = itemView.findViewById(2131367099);
            JdCustomTextView extraText = itemView.findViewById(2131367100);
            LinearLayout rowLayout = itemView.findViewById(2131367451);
            detailLayout = itemView.findViewById(2131363265);
            JdCustomTextView headerText = itemView.findViewById(2131364801);
            section = tab;
            container = itemView.findViewById(2131364559);
        }
    }

    public class WebViewHolder extends RecyclerView.ViewHolder {
        public WebView webView;
        public Sectiontab section;

        protected WebViewHolder() {
            super(null);
        }
    }

    public class LayoutHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout container;

        public LayoutHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(2131366078);
        }
    }

    public class ContainerHolder extends RecyclerView.ViewHolder {
        public View rootView;
        private final LinearLayout container;

        public ContainerHolder(View itemView, Sectiontab tab) {
            super(itemView);
            rootView = itemView;
            container = itemView.findViewById(2131362761);
        }
    }

    public class LinearSectionHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public Sectiontab section;

        public LinearSectionHolder(View itemView, Sectiontab tab) {
            super(itemView);
            container = itemView.findViewById(2131365839);
            JdCustomTextView titleText = itemView.findViewById(2131365836);
            section = tab;
        }
    }

    public class TableHolder extends RecyclerView.ViewHolder {
        public TableLayout alsoListedTable;
        public LinearLayout alsoListedContainer;

        public TableHolder(View itemView) {
            super(itemView);
            alsoListedTable = itemView.findViewById(2131362036);
            alsoListedContainer = itemView.findViewById(2131362035);
        }
    }

    public class RatingHolder extends RecyclerView.ViewHolder {
        public final RecyclerView ratingList;
        public JdCustomTextView titleText;
        public RelativeLayout headerLayout;
        public LinearLayout container;

        public RatingHolder(View itemView) {
            super(itemView);
            this.ratingList = itemView.findViewById(2131362025);
            this.titleText = itemView.findViewById(2131367635);
            this.headerLayout = itemView.findViewById(2131367616);
            this.container = itemView.findViewById(2131366185);
        }
    }

    public class SingleRecyclerHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;

        public SingleRecyclerHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(2131366729);
        }
    }

    /**
     * Adds nothing to RatingHolder, so its layout must contain every id that RatingHolder looks
     * up.
     */
    public class ExtendedHeaderHolder extends RatingHolder {
        public ExtendedHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public class ScrollableRowHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView titleText;
        public JdCustomTextView subtitleText;
        public JdCustomTextView countText;
        public JdCustomTextView badgeText;
        public JdCustomTextView priceText;
        private RelativeLayout container;
        public LinearLayout rowLayout;
        private ImageView icon;
        public RecyclerView recyclerView;
        public View itemView;

        public ScrollableRowHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.container = itemView.findViewById(2131363749);
            this.icon = itemView.findViewById(2131365898);
            this.titleText = itemView.findViewById(2131363750);
            this.subtitleText = itemView.findViewById(2131365926);
            this.priceText = itemView.findViewById(2131367255);
            this.countText = itemView.findViewById(2131366169);
            ImageView arrow1 = itemView.findViewById(2131365896);
            ImageView arrow2 = itemView.findViewById(2131365897);
            ImageView arrow3 = itemView.findViewById(2131365898);
            this.badgeText = itemView.findViewById(2131365301);
            this.rowLayout = itemView.findViewById(2131365978);
            this.recyclerView = itemView.findViewById(2131365979);
            // The horizontal layout manager is set once when the holder is built, which needs
            // fragment to have an activity at that point.
            this.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    public class IconTextDescriptionSectionHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView titleText;
        public JdCustomTextView subtitleText;
        public ImageView icon;
        public ImageView arrowIcon;
        public Sectiontab section;

        public IconTextDescriptionSectionHolder(View itemView, Sectiontab tab) {
            super(itemView);
            this.titleText = itemView.findViewById(2131361988);
            this.subtitleText = itemView.findViewById(2131362905);
            // The icon id also comes from com.peldelia.R, and the layout must use it.
            this.icon = itemView.findViewById(com.peldelia.R.id.icon);
            this.arrowIcon = itemView.findViewById(2131364609);
            section = tab;
        }
    }

    public class IconTextSectionHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public JdCustomTextView text;
        public Sectiontab section;

        public IconTextSectionHolder(View itemView, Sectiontab tab) {
            super(itemView);
            // Same rule as the other holders: the icon is found by the com.peldelia.R id.
            icon = itemView.findViewById(com.peldelia.R.id.icon);

            text = itemView.findViewById(2131367096);

            section = tab;
        }
    }

    public class IconTextDividerViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public JdCustomTextView label;
        private View itemView;
        private View divider;
        public Sectiontab section;

        public IconTextDividerViewHolder(View itemView, Sectiontab tab) {
            super(itemView);
            this.icon = itemView.findViewById(com.peldelia.R.id.icon);
            this.label = itemView.findViewById(2131367096);
            this.itemView = itemView;
            divider = itemView.findViewById(2131366749);
            section = tab;
        }
    }

    public class ImageTextHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public Sectiontab section;
        public JdCustomTextView statusText;
        public JdCustomTextView hoursText;
        public ImageView clockIcon;
        public AppCompatImageView arrowIcon;

        public ImageTextHolder(View itemView, Sectiontab tab) {
            super(itemView);
            this.itemView = itemView;
            section = tab;
            this.statusText = itemView.findViewById(2131367692);
            this.hoursText = itemView.findViewById(2131367693);
            this.clockIcon = itemView.findViewById(2131364058);
            this.arrowIcon = itemView.findViewById(2131363266);
        }
    }

    public class RatingHolder2 extends RecyclerView.ViewHolder {
        public View itemView;
        public Sectiontab sectionTab;
        public ImageView icon;
        public JdCustomTextView titleText;
        public RatingBar ratingBar;

        public RatingHolder2(View itemView, Sectiontab tab) {
            super(itemView);
            this.itemView = itemView;
            this.sectionTab = tab;
            this.icon = itemView.findViewById(com.peldelia.R.id.icon);
            this.titleText = itemView.findViewById(2131367021);
            this.ratingBar = itemView.findViewById(2131365902);
        }
    }

    public class ButtonsViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout buttonLayout;

        protected ButtonsViewHolder() {
            super(null);
        }
    }

    public class FullDetailHolder extends RecyclerView.ViewHolder {
        private RelativeLayout headerRow;
        private RelativeLayout topRow;
        private RelativeLayout contentRow;
        private LinearLayout infoRow;
        private RelativeLayout callRow;
        private RelativeLayout messageRow;
        private RelativeLayout bottomRow;
        private Sectiontab section;
        private com.velrevan.search.resultpage.RatingBar ratingBar;
        private JdCustomTextView nameText;
        private JdCustomTextView addressText;
        private JdCustomTextView distanceText;
        private JdCustomTextView timingText;
        private JdCustomTextView phoneText;
        private JdCustomTextView emailText;
        private JdCustomTextView websiteText;
        private JdCustomTextView categoryText;
        private JdCustomTextView areaText;
        private JdCustomTextView cityText;
        private JdCustomTextView reviewCountText;
        private JdCustomTextView priceText;
        public JdCustomTextView ratingText;
        private JdCustomTextView badgeText;
        private ImageView logoImage;
        private AppCompatImageView starIcon;
        private AppCompatImageView shareIcon;
        private ImageView photoImage;
        private ImageView bannerImage;
        private JdCustomTextView footerText;
        public LinearLayout mediaRow;
        public ImageView playIcon;
        public ImageView muteIcon;
        public JdCustomTextView counterText;
        public ViewPager imagePager;
        public View overlay;
        public LinearLayout actionRow;

        protected FullDetailHolder() {
            super(null);
        }
    }

    public class IconGroupHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public JdCustomTextView nameText;
        public ImageView shareIcon1;
        public ImageView shareIcon2;
        public ImageView shareIcon3;
        public ImageView shareIcon4;
        public ImageView shareIcon5;
        public Sectiontab section;

        public IconGroupHolder(View itemView, Sectiontab tab) {
            super(itemView);
            icon = itemView.findViewById(com.peldelia.R.id.icon);
            nameText = itemView.findViewById(2131367096);
            shareIcon1 = itemView.findViewById(2131364060);
            shareIcon2 = itemView.findViewById(2131364061);
            shareIcon3 = itemView.findViewById(2131364062);
            shareIcon4 = itemView.findViewById(2131364063);
            shareIcon5 = itemView.findViewById(2131364064);
            section = tab;
        }
    }
}

/*
 * Shows the offers for one listing in a bottom sheet, fetching them as JSON from a URL passed in
 * its arguments. newInstance packs the URL, sheet title, document id and a NewDetailsPojo into
 * arguments. onCreateView reads them, sets up the list and spinner, then calls loadOffers, which
 * queues a Volley GET whose reply goes to showOffers or showError. showOffers takes the array
 * stored under the document id in "results" and hands it to OffersAdapter, which inflates one view
 * per group and one per offer inside it. Taps on an offer either open an in-app webview and log a
 * tracking event, or show the offer text in a dialog.
 */
package com.velrevan.search.detailpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.social.TextLayoutHelper;
import com.velrevan.search.util.DialogUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OffersBottomSheet extends BottomSheetDialogFragment {

    private AppCompatImageView closeButton;
    /**
     * Created in onCreateView; loadOffers shows it and showOffers or showError dismisses it, so it
     * must exist before loadOffers runs.
     */
    private Dialog loadingDialog;
    private RecyclerView offersRecycler;
    /**
     * Key into the reply's "results" object; set in onCreateView before the request is queued, so
     * it is ready when showOffers reads it.
     */
    private String documentId;
    private LinearLayoutManager layoutManager;
    private DefaultRetryPolicy retryPolicy;
    /**
     * Listing data taken from the arguments; only read to fill tracking fields when an offer is
     * tapped.
     */
    private NewDetailsPojo details;


    /**
     * Adapter over the groups array; each group has a "discount_type" header and an "offers" array
     * whose objects carry keys such as data, terms, validity, image, redirection and heading.
     */
    public class OffersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Also read by OfferLinkSpan, which looks an offer up again by group and offer index when
         * its "more" link is tapped.
         */
        private JSONArray offers;
        public OffersAdapter(JSONArray data) {

            offers = data;
            String str = "mData=======1" + offers;
        }

        /**
         * Opens the redirection in the in-app webview with an empty title, then logs a
         * "pop_offers" event for the listing. The launch comes first and tracking errors are
         * swallowed, so a missing field in details never blocks navigation; pincode and data city
         * sit in their own try so the event is still sent if they fail.
         */
        private void onOfferCardClick(String redirection, View view) {
            String str = "redirection:" + redirection;
            HomepageUtils.launchInternalWebview(getActivity(), redirection, "");
            try{
                LeadsTracker analytics3= LeadsTracker.getInstance();
                try{
                    analytics3.setPincode(details.getResults().getSpincode());
                    analytics3.setDataCity( details.getResults().getData_city());
                }catch (Exception e){}
                analytics3.trackEvent("pop_offers", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), details.getSearchreferal(), 0);
            }catch (Exception e){}
        }

        /**
         * Same launch-then-track path as onOfferCardClick, bound to the offer image.
         */
        private void onOfferImageClick(String redirection, View view) {
            String str = "redirection:" + redirection;
            HomepageUtils.launchInternalWebview(getActivity(), redirection, "");
            try{
                LeadsTracker analytics3= LeadsTracker.getInstance();
                try{
                    analytics3.setPincode(details.getResults().getSpincode());
                    analytics3.setDataCity( details.getResults().getData_city());
                }catch (Exception e){}
                analytics3.trackEvent("pop_offers", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), details.getSearchreferal(), 0);
            }catch (Exception e){}
        }

        /**
         * Same launch-then-track path, bound to the "view offer" text shown when an offer has a
         * redirection but no image.
         */
        private void onOfferTermsClick(String redirection, View view) {
            String str = "redirection:" + redirection;
            HomepageUtils.launchInternalWebview(getActivity(), redirection, "");
            try{
                LeadsTracker analytics3= LeadsTracker.getInstance();
                try{
                    analytics3.setPincode(details.getResults().getSpincode());
                    analytics3.setDataCity( details.getResults().getData_city());
                }catch (Exception e){}
                analytics3.trackEvent("pop_offers", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), details.getSearchreferal(), 0);
            }catch (Exception e){}
        }

        /**
         * Shows the text in a custom AlertDialog whose window background is transparent, so only
         * the inflated layout's own background is visible; the offer_close view cancels it.
         */
        private void showOfferDialog(String details) {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
            View mView = getActivity().getLayoutInflater().inflate(R.layout.dialog_offer_view, null);
            TextView textView = mView.findViewById(R.id.offer_more_text);

            TextLayoutHelper.setText(getActivity(), details, textView);
            mBuilder.setView(mView);
            AlertDialog dialog = mBuilder.create();
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            dialog.show();
            ((TextView) mView.findViewById(R.id.offer_close)).setOnClickListener(v -> {
                dialog.cancel();
            });

        }

        /**
         * Clickable "more" link that keeps indices rather than the offer object, and re-reads the
         * offer from offers on every tap.
         */
        public class OfferLinkSpan extends ClickableSpan {
            Activity activity;
            int offerIndex;
            int groupIndex;

            public OfferLinkSpan(Activity act, int group, int offer) {
                activity = act;
                offerIndex = offer;
                groupIndex = group;
            }

            @Override
            public void onClick(View widget) {
                // offerIndex is a position inside the group's "offers" array, matching the j loop
                // in bindOfferGroup.
                JSONObject offersObject = offers.optJSONObject(groupIndex).optJSONArray("offers").optJSONObject(offerIndex);
                String redirection = offersObject.optString("redirection", "");
                String title = offersObject.optString("heading", "");
                String terms = offersObject.optString("terms", "");
                String date = offersObject.optString("validity", "");
                String description = offersObject.optString("data", "");
                // With a heading the dialog text is heading, newline, data; without one it is
                // data, terms and validity split by blank lines, e.g. data "A", terms "B",
                // validity "C" gives "A\n\nB\n\nC".
                if (title.trim().length() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(title + "\n").append(description);
                    // Without a redirection the text goes to a dialog; with one the webview opens
                    // titled by the heading and the built text is not used.
                    if (redirection == null || redirection.equals("")) {
                        showOfferDialog(stringBuilder.toString());
                    } else {
                        HomepageUtils.launchInternalWebview(getActivity(), redirection, title);
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(description + "\n\n").append(terms + "\n\n").append(date);

                    if (redirection == null || redirection.equals("")) {
                        showOfferDialog(stringBuilder.toString());
                    } else {
                        HomepageUtils.launchInternalWebview(getActivity(), redirection, title);
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(activity.getResources().getColor(R.color.linkBlue));
                ds.setUnderlineText(false);
            }
        }

        /**
         * Row holder whose LinearLayout receives the group views built by bindOfferGroup.
         */
        public class OfferGroupHolder extends RecyclerView.ViewHolder {

            private LinearLayout container;

            public OfferGroupHolder(@NonNull LinearLayout itemView) {
                super(itemView);
                container = itemView;
            }
        }

        public class OfferItemHolder extends RecyclerView.ViewHolder {


            public OfferItemHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        /**
         * One row that holds every group in the array, or none when the array is empty.
         */
        @Override
        public int getItemCount() {
            return offers.length() > 0 ? 1 : 0;
        }

        @Override
        public int getItemViewType(int oposition) {
            return 1;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String str = "mData=======3" + offers;
            // Only OfferGroupHolder rows are filled, and bindOfferGroup builds them from the whole
            // offers array rather than from the row at position.
            if (holder instanceof OfferGroupHolder) {
                bindOfferGroup((OfferGroupHolder) holder);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            String str = "mData=======2" + offers;
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_item_ads_layout, parent, false);
                return new OfferItemHolder(view);
            } else if (viewType == 1) {
                LinearLayout container = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.offers_group_view, parent, false);
                return new OfferGroupHolder(container);
            }
            return null;
        }

        private void bindOfferGroup(OfferGroupHolder holder) {
            // Clears old children first so a recycled holder does not keep views from its previous
            // bind.
            holder.container.removeAllViews();
            for (int i = 0; i < offers.length(); i++) {
                JSONObject jObject = offers.optJSONObject(i);
                String title = jObject.optString("discount_type");
                View groupView = LayoutInflater.from(getActivity()).inflate(R.layout.offers_group_layout, null, false);

                final LinearLayout container = groupView.findViewById(R.id.offer_item_container);
                TextView offerGrpTitle = groupView.findViewById(R.id.offer_group_header);
                offerGrpTitle.setText(title);
                JSONArray offers_array = jObject.optJSONArray("offers");
                for (int j = 0; j < offers_array.length(); j++) {
                    View offerItemView = LayoutInflater.from(getActivity()).inflate(R.layout.offer_item_layout, null, false);
                    final RelativeLayout offerContainer = offerItemView.findViewById(R.id.offer_main_container);
                    ImageView imageView = offerItemView.findViewById(R.id.offer_image);
                    TextView summaryText = offerItemView.findViewById(R.id.title_text_data);
                    TextView detailsText = offerItemView.findViewById(R.id.details_text_data);
                    TextView moreTerms = offerItemView.findViewById(R.id.more_terms);
                    JSONObject offersObject = offers_array.optJSONObject(j);

                    String az = "offersObject===" + offersObject;

                    // Missing keys read as empty strings; "image" uses optString without a
                    // default, which also returns an empty string when the key is absent.
                    String data = offersObject.optString("data", "");
                    String str4000 = "data:" + data;
                    String terms = offersObject.optString("terms", "");
                    String dates = offersObject.optString("validity", "");
                    String image = offersObject.optString("imageurl", "");
                    String redirection = offersObject.optString("redirection", "");
                    String newImage = offersObject.optString("image");
                    // The image view loads the "image" value, not "imageurl".
                    DrawableRequestBuilder<String> requestBuilder = Glide.with(getActivity())
                            .load(newImage.trim());

                    // Bypasses Glide's memory cache, so each bind decodes the image again.
                    requestBuilder.skipMemoryCache(true);
                    // Both callbacks return false, so Glide keeps its own handling and puts the
                    // loaded image into the view itself.
                    requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    requestBuilder.into(imageView);

                    // Without a redirection the offer gets no click handlers and the image stays
                    // visible; with one the whole card opens it, and the offer shows either a
                    // clickable image or, when "image" is empty, a "view offer" text link in its
                    // place.
                    if (redirection == null || redirection.isEmpty()) {
                        imageView.setVisibility(View.VISIBLE);
                        moreTerms.setVisibility(View.GONE);
                    } else {
                        offerContainer.setOnClickListener(v -> onOfferCardClick(redirection, v));
                        if (newImage.equalsIgnoreCase("") || newImage == null) {
                            moreTerms.setText(getResources().getString(R.string.view_offer));
                            moreTerms.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.GONE);
                            moreTerms.setOnClickListener(v -> onOfferTermsClick(redirection, v));
                        } else {
                            imageView.setVisibility(View.VISIBLE);
                            moreTerms.setVisibility(View.GONE);
                            imageView.setOnClickListener(v -> onOfferImageClick(redirection, v));
                        }
                    }
                    String heading = offersObject.optString("heading", "");
                    // A non-blank heading goes bold on the summary line with the data below it,
                    // shortened by setTermsText; with no heading the data itself fills the summary
                    // line in normal weight with a "more" link, and the details line is hidden.
                    if (heading.trim().length() > 0) {
                        String str4001 = "data:if" + data;
                        summaryText.setText(heading);
                        summaryText.setTypeface(null, Typeface.BOLD);
                        detailsText.setVisibility(View.VISIBLE);
                        // i and j are passed on so the "more" link can find this offer again in
                        // offers.
                        setTermsText(data, detailsText, i, j, false);
                    } else {
                        String str4002 = "data:else" + data;
                        setTermsText(data, summaryText, i, j, true);
                        detailsText.setVisibility(View.GONE);
                        summaryText.setTypeface(null, Typeface.NORMAL);
                    }
                    container.addView(offerItemView);
                }
                holder.container.addView(groupView);
            }
        }

        /**
         * Sets HTML text, adding a "more" link where a dialog or webview holds the rest; null or
         * blank text hides the view instead. With a heading (emptyHead false), text over 70
         * characters is cut to its first 70 before HTML parsing and the link is appended, e.g. 100
         * characters show characters 0 to 69 then " more", while 70 or fewer show in full with no
         * link. Without a heading the full text always gets the link.
         */
        public void setTermsText(String termText, TextView textView, int groupIndex, int offerIndex, final boolean emptyHead) {
            String str4026 = "terms" + termText;
            if (termText != null && termText.trim().length() > 0) {
                if (termText.length() > 70 && !emptyHead) {
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                    stringBuilder.append(new SpannableString(Html.fromHtml(termText.substring(0, 70))));

                    // The leading space separates the link from the text; the span covers the
                    // whole string, space included.
                    Spannable moreText = new SpannableString(Html.fromHtml(" " + VectorApp.getInstance().getResources().getString(R.string.more) + ""));
                    moreText.setSpan(new OfferLinkSpan(getActivity(), groupIndex, offerIndex), 0, moreText.length(), 0);
                    stringBuilder.append(moreText);
                    // LinkMovementMethod is what lets the ClickableSpan receive taps.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setText(stringBuilder, TextView.BufferType.SPANNABLE);
                } else if (emptyHead) {
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                    stringBuilder.append(new SpannableString(Html.fromHtml(termText)));

                    Spannable moreText = new SpannableString(Html.fromHtml(" " + VectorApp.getInstance().getResources().getString(R.string.more) + ""));
                    moreText.setSpan(new OfferLinkSpan(getActivity(), groupIndex, offerIndex), 0, moreText.length(), 0);
                    stringBuilder.append(moreText);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setText(stringBuilder, TextView.BufferType.SPANNABLE);
                } else {
                    String str4027 = "terms else" + termText;
                    textView.setText(Html.fromHtml(termText));
                }
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Puts all inputs into arguments so they survive fragment recreation; the pojo travels as a
     * Serializable. An empty link makes loadOffers skip the request.
     */
    public static OffersBottomSheet newInstance(String link, String tab_name, final String document_id, NewDetailsPojo newDetailsPojo) {

        OffersBottomSheet fragment = new OffersBottomSheet();
        Bundle args = new Bundle();
        args.putString("offers_api", link);
        args.putString("tab_name", tab_name);
        args.putString("document_id", document_id);
        args.putSerializable("newDetailsPojo", newDetailsPojo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * For screens without a details pojo (the b2b details page); offer-tap tracking is then skipped.
     */
    public static OffersBottomSheet newInstance(String link, String tab_name, final String document_id) {
        return newInstance(link, tab_name, document_id, null);
    }

    /**
     * Any Volley failure, whatever its cause, dismisses the spinner and shows the same
     * connection-error toast.
     */
    private void showError(VolleyError error) {
        loadingDialog.dismiss();
        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.internet_error_txt));
    }

    /**
     * The reply must hold a "results" object whose entry under documentId is the groups array; a
     * missing "results" or entry throws inside the try and ends in the same toast as a network error.
     */
    private void showOffers(JSONObject response) {
        try {
            loadingDialog.dismiss();
            JSONObject result = response.optJSONObject("results");
            JSONArray offers = result.getJSONArray(documentId);
            OffersAdapter adapter = new OffersAdapter(offers);
            offersRecycler.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
            loadingDialog.dismiss();
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.internet_error_txt));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before the dialog is built in onCreateDialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetTheme);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet's FrameLayout is looked up only once the dialog is shown, and it is set to
        // expanded so the sheet opens fully instead of at peek height.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;

                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior<FrameLayout> behaviour = BottomSheetBehavior.from(bottomSheet);
                behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        // Gated at O_MR1, which also satisfies the M requirement of setLayerInsetTop used inside.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(dialog);
        }
        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, since the dialog hosts the view.
        View view = inflater.inflate(R.layout.offers_bottomsheet_fragment, null, false);
        documentId = getArguments().getString("document_id");

        details = (NewDetailsPojo) getArguments().getSerializable("newDetailsPojo");

        offersRecycler = view.findViewById(R.id.offers_list);
        closeButton = view.findViewById(R.id.cross_btn);

        closeButton.setOnClickListener(v -> dismissDialog(v));
        // Must be created before loadOffers below, because loadOffers shows it.
        loadingDialog = DialogUtils.createProgressDialog(getActivity(), "Fetching data");
        loadingDialog.cancel();
        offersRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        offersRecycler.setLayoutManager(layoutManager);
        ((TextView) view.findViewById(R.id.bottom_sheet_title)).setText(getArguments().getString("tab_name"));
        // Starts the fetch as soon as the view exists; showOffers later attaches the adapter to
        // offersRecycler.
        loadOffers();
        return view;
    }

    private void dismissDialog(View v) {
        getDialog().dismiss();
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setWhiteNavigationBar(@NonNull Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                GradientDrawable dimDrawable = new GradientDrawable();

                GradientDrawable navigationBarDrawable = new GradientDrawable();
                navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
                navigationBarDrawable.setColor(Color.GRAY);

                Drawable[] layers = new Drawable[2];
                layers[0] = dimDrawable;
                layers[1] = navigationBarDrawable;

                // Push the navigation bar layer below the visible screen height
                LayerDrawable windowBackground = new LayerDrawable(layers);
                // Example: with heightPixels 2000, layer 1 starts 2000 px down, so it paints only
                // the area past the reported screen height.
                windowBackground.setLayerInsetTop(1, metrics.heightPixels);

                window.setBackgroundDrawable(windowBackground);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Does nothing when the "offers_api" argument is empty, and then the spinner is never shown.
     * Otherwise it shows the spinner and queues the GET.
     */
    public void loadOffers() {
        if (getArguments().getString("offers_api", "").isEmpty())
            return;
        // 40 s timeout and one retry; Volley grows the timeout by itself times the multiplier, so
        // the retry waits 80 s.
        retryPolicy = new DefaultRetryPolicy(40 * 1000, 1, 1.0f);
        loadingDialog.show();
        String url = getArguments().getString("offers_api", "");
        StringBuilder sb = new StringBuilder();
        sb.append(url);


        String TAG_BACKSCAN = getClass().getSimpleName();
        String str200a = "url=" + sb.toString();


        // Replies go to showOffers and failures to showError, both through method references on
        // this fragment.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, sb.toString(), null, this::showOffers, this::showError) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return HomepageUtils.getHeaderData();
            }
        };

        jsonObjectRequest.setRetryPolicy(this.retryPolicy);
        try {
            // Turns off Volley's response cache so every opening fetches fresh offers.
            jsonObjectRequest.setShouldCache(false);
            VectorApp.getInstance().publishEvent("offers_api");
        } catch (Exception e) {
            loadingDialog.dismiss();
            e.printStackTrace();
        }

        // Queued under the "offers_api" tag, the same name passed to publishEvent.
        VectorApp.getInstance().addToTaggedQueue(jsonObjectRequest, "offers_api");
    }

}

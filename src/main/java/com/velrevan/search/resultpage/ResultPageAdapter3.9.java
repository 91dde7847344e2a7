/*
 * Binds the result page's RecyclerView rows and handles their taps. Banner, single-image and
 * layout holders only look up views. The carousel, card and b2b holders are inner classes, so
 * their click handlers read the adapter's fields (activity, items, extraData and the search and
 * area strings) at the moment of the tap. A carousel tap logs an analytics event, stores a
 * location object built from extraData under two preference keys, then routes to extraData's
 * redirection_url. A card or b2b tap finds its item one slot before the holder's adapter position,
 * logs a lead or an analytics event, then opens the item's redirect URL. Every handler swallows
 * exceptions, so a failing step ends that tap without a crash.
 */
package com.velrevan.search.resultpage;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultPageAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements OnPositionSelectedListener, ResponseListener, ImageLoadCallback {
    private Activity activity;
    private int itemCount = 0;
    /**
     * Card and b2b handlers index this list with the adapter position minus one, so a holder at
     * adapter position 3 reads items.get(2).
     */
    private ArrayList<ResultPageModel> items=new ArrayList<>();
    private String heading;
    private JSONObject extraData2;
    /**
     * Carousel handlers read this when tapped; while it is null, a tap only logs the analytics
     * event and neither stores a location nor routes.
     */
    private JSONObject extraData = null;
    private String searchKey;
    private String categoryId = "";
    private String areaName2 = "";
    private String areaName="";
    private String pageSource = "";
    private int currentPosition;


    /**
     * Static, so one value is shared by every instance of this adapter and outlives any single
     * list.
     */
    private static boolean isExpanded=false;

    private String categoryName="";

    /**
     * Holds no adapter state, so it can be static.
     */
    public static class BannerViewHolder2 extends RecyclerView.ViewHolder {

        ImageView bannerView;

        public BannerViewHolder2(@NonNull View itemView) {
            super(itemView);
            bannerView = itemView.findViewById(R.id.v1_discount_res_layout);
        }

    }
    public static class SingleImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public SingleImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.v1_image);
        }

    }

    public static class LayoutViewHolder extends RecyclerView.ViewHolder {

        public LayoutViewHolder(@NonNull View itemView) {
            super(itemView);
            LinearLayout mainContainer = itemView.findViewById(R.id.rp_new_adapter_main_container);
        }

    }


    /**
     * Inner, not static, because its click handlers read the enclosing adapter's extraData and
     * activity.
     */
    public class CarouselViewHolder extends RecyclerView.ViewHolder {


        TextView titleView;
        ImageView arrowView;
       RecyclerView listView;



        public CarouselViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.v1_carousal_header_title);
            arrowView = itemView.findViewById(R.id.v1_carousal_arrow);
            listView = itemView.findViewById(R.id.v1_list_view);



            // The title and arrow handlers run the same steps, so a tap on either logs
            // prod_carousal_viewall and follows the same redirect.
            titleView.setOnClickListener(v-> onViewAllClick(v));
            arrowView.setOnClickListener(v-> onRedirectClick(v));


        }

        private void onViewAllClick(View view) {
            try {
                AnalyticsTracker.getInstance().trackEvent("rsltpge","prod_carousal_viewall");

                // A missing, empty or whitespace-only redirection_url skips storing and routing;
                // only the analytics event is sent.
                if (extraData!=null && extraData.optString("redirection_url","").trim().length()>0) {
                    try {
                        // Saves the carousel's location as the user's current and previous location before redirecting
                        JSONObject newDeviceLoc=new JSONObject();

                        // Source keys are renamed on the way in: pcode becomes pincode, lat
                        // becomes xlat and long becomes xlon, and area is written twice, as area
                        // and oval. optString gives an empty string for a missing key, so all
                        // seven keys are always present.
                        newDeviceLoc.put("city",extraData.optString("city"));
                        newDeviceLoc.put("area",extraData.optString("area"));
                        newDeviceLoc.put("dcity",extraData.optString("dcity"));
                        newDeviceLoc.put("pincode",extraData.optString("pcode"));
                        newDeviceLoc.put("oval",extraData.optString("area"));
                        newDeviceLoc.put("xlat",extraData.optString("lat"));
                        newDeviceLoc.put("xlon",extraData.optString("long"));

                        // The same JSON string is saved as both the current and the previous
                        // selection before routing, so the page opened next reads the carousel's
                        // location.
                        PrefUtil.putString2(VectorApp.getInstance(),"jd_user_pincode",newDeviceLoc.toString());
                        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_selected_previous_pincode", newDeviceLoc.toString());

                        // Reached only if no JSONException came from the puts above; on one,
                        // nothing is stored or routed.
                        DeepLinkRouter.getInstance().routeUrl(activity,extraData.optString("redirection_url"),null,null);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }


            }catch (Exception e){

            }
        }
        /**
         * Runs the same steps as onViewAllClick and logs the same event name.
         */
        private void onRedirectClick(View view) {
            try {
                AnalyticsTracker.getInstance().trackEvent("rsltpge","prod_carousal_viewall");

                if (extraData!=null && extraData.optString("redirection_url","").trim().length()>0) {
                    try {
                        // Saves the carousel's location as the user's current and previous location before redirecting
                        JSONObject newDeviceLoc=new JSONObject();

                        newDeviceLoc.put("city",extraData.optString("city"));
                        newDeviceLoc.put("area",extraData.optString("area"));
                        newDeviceLoc.put("dcity",extraData.optString("dcity"));
                        newDeviceLoc.put("pincode",extraData.optString("pcode"));
                        newDeviceLoc.put("oval",extraData.optString("area"));
                        newDeviceLoc.put("xlat",extraData.optString("lat"));
                        newDeviceLoc.put("xlon",extraData.optString("long"));

                        PrefUtil.putString2(VectorApp.getInstance(),"jd_user_pincode",newDeviceLoc.toString());
                        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_selected_previous_pincode", newDeviceLoc.toString());

                        DeepLinkRouter.getInstance().routeUrl(activity,extraData.optString("redirection_url"),null,null);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }


            }catch (Exception e){

            }
        }


    }

    /**
     * Inner so onCardClick can read items, activity and the search and area fields.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        RecyclerView listView;



        public CardViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.v1_carousal_header_title);
            ImageView arrowView = itemView.findViewById(R.id.v1_carousal_arrow);
            listView = itemView.findViewById(R.id.v1_list_view);

            // Only the title is tappable; the arrow is looked up but gets no listener.
            titleView.setOnClickListener(v-> onCardClick(v));

        }

        private void onCardClick(View view) {
            try {

                // getAdapterPosition returns -1 for a holder that is not bound, which gives index
                // -2; that, or a null business type, throws and the outer catch ends the tap
                // before any URL opens.
                if (items.get(getAdapterPosition()-1).getBusinessType().equalsIgnoreCase("b2b")) {

                    try {
                        LeadsTracker lt = LeadsTracker.getInstance();
                        // The lead is logged against a new model whose id is "0", with the tapped
                        // item's label and the adapter's search key, category and area fields.
                        ResultPageModel rsdMainModelTemp1 = new ResultPageModel();
                        rsdMainModelTemp1.setId("0");
                        lt.setSearchKey(searchKey);

                        // Its own catch means a failed lead log still lets the URL below open.
                        lt.trackLead(rsdMainModelTemp1, "", 0, items.get(getAdapterPosition()-1).getLabel(), "rsltpge", categoryId, areaName2, null, pageSource, areaName);
                    } catch (Exception ignored) {

                    }
                } else {
                    AnalyticsTracker.getInstance().trackEvent(items.get(getAdapterPosition()-1).getCategory(), items.get(getAdapterPosition()-1).getLabel());
                }
                // Runs for both the b2b and the other branch, with HomepageUtils.fallbackUrl
                // passed as the fallback.
                AnalyticsTracker.getInstance().openUrl(activity, items.get(getAdapterPosition()-1).getRedirectUrl(), null, HomepageUtils.fallbackUrl);
            } catch (Exception ignored) {

            }
        }


    }

    /**
     * Handles taps exactly as CardViewHolder does, with the same position-minus-one lookup.
     */
    public class B2bViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        RecyclerView listView;



        public B2bViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.v1_carousal_header_title);
            TextView titleView1 = itemView.findViewById(2131370647);
            listView = itemView.findViewById(R.id.v1_list_view);

            titleView.setOnClickListener(v-> onCardClick(v));

        }

        private void onCardClick(View view) {

            try {

                // The b2b check compares without regard to case, so "B2B" also takes the
                // lead-tracking branch.
                if (items.get(getAdapterPosition()-1).getBusinessType().equalsIgnoreCase("b2b")) {

                    try {
                        LeadsTracker lt = LeadsTracker.getInstance();
                        ResultPageModel rsdMainModelTemp1 = new ResultPageModel();
                        rsdMainModelTemp1.setId("0");
                        lt.setSearchKey(searchKey);

                        lt.trackLead(rsdMainModelTemp1, "", 0, items.get(getAdapterPosition()-1).getLabel(), "rsltpge", categoryId, areaName2, null, pageSource, areaName);
                    } catch (Exception ignored) {

                    }
                } else {
                    AnalyticsTracker.getInstance().trackEvent(items.get(getAdapterPosition()-1).getCategory(), items.get(getAdapterPosition()-1).getLabel());
                }
                AnalyticsTracker.getInstance().openUrl(activity, items.get(getAdapterPosition()-1).getRedirectUrl(), null, HomepageUtils.fallbackUrl);
            } catch (Exception ignored) {

            }
        }
    }

}

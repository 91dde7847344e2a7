package com.velrevan.search.b2b;

import android.Manifest;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.hedgehog.ratingbar.RatingBar;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.SendEnquiryByMail;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ImageSlidingPager;
import com.velrevan.search.activity.ImageViewerActivity;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.allreview.ReviewActionListener;
import com.velrevan.search.allreview.ReviewModel;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.detailpage.DetailsDefaultModel;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.listeners.SecurityDialogFragment;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.PageFinishedListener;
import com.velrevan.search.webview.SharedPrefs;
import com.velrevan.search.webview.WebChromeListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for the detail page, with one row per Sectiontab. It also receives review, share,
 * playback and security callbacks and routes them through fragment, which most handlers
 * dereference without a check, so fragment must be set before any of them run.
 */
public class DetailSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectionListener, ResponseCallback, PlaybackOptionsListener, SocialCallback, JsBridgeCallbacks, WebChromeListener, PageFinishedListener, ReviewActionListener, SecurityCallback, SearchCallback {

    private ArrayList<Sectiontab> sectionTabs;

    com.velrevan.search.allreview.AllReviewsAdapter reviewHelper;
    private int lastPosition;

    public NewDetailsPojo detailsPojo;
    private String searchText = "";

    public DetailsDefaultModel actionHandler;

    private BusinessDetailsFragment fragment = null;



    public class IconGroupHolder extends RecyclerView.ViewHolder{

        public Sectiontab section;
        public ImageView icon,shareIcon1,shareIcon2,shareIcon3,shareIcon4,shareIcon5;
        public JdCustomTextView nameText;

        public IconGroupHolder(View itemView, Sectiontab section) {
            super(itemView);
            icon = (ImageView)itemView.findViewById(com.peldelia.R.id.icon);
            this.nameText = (JdCustomTextView)itemView.findViewById(R.id.tv_name);
            this.shareIcon1 = (ImageView)itemView.findViewById(R.id.iv_icon1);
            this.shareIcon2 = (ImageView)itemView.findViewById(R.id.iv_icon2);
            this.shareIcon3 = (ImageView)itemView.findViewById(R.id.iv_icon3);
            this.shareIcon4 = (ImageView)itemView.findViewById(R.id.iv_icon4);
            this.shareIcon5 = (ImageView)itemView.findViewById(R.id.iv_icon5);
            this.section = section;
        }
    }

    /**
     * Fills a social row: the title, the main icon, then up to five share icons. Any exception
     * ends the method silently. For example, a null social URL stops it before any click listener
     * is attached.
     */
    public void displaySocialNodes(IconGroupHolder holder, Sectiontab json)
    {
        try
        {
            String tag = "##displaySocialNodes "+"json:"+json;
            // The localized tab name wins only when it is non-null and non-empty; otherwise the
            // plain tab name is shown.
            holder.nameText.setText(json.getTabnameln() != null && json.getTabnameln().length() > 0 ? json.getTabnameln() : json.getTabname());

            String iconUrl = json.getImg();
            BitmapRequestBuilder requestBuilder2 = Glide.with(VectorApp.getInstance())
                    .load(iconUrl)
                    .asBitmap();

            requestBuilder2.W();
            requestBuilder2.into(holder.icon);

            String ico1 = json.getSocialUrl();
            String url1 = json.getSociaImg();
            // Links and images are separate comma lists matched by index, so both must be in the
            // same order. String.split drops trailing empty entries, so "a,b," gives two items.
            final String links[] = ico1.split(",");

            String img[] = url1.split(",");
            // up to five share icons, one per image
            for(int i=0 ; i <img.length; i++)
            {
                // Indexes above 4 match no branch, so a sixth image and any after it are ignored.
                // Icons with no image keep the visibility they already had.
                if(i==0)
                {
                    BitmapRequestBuilder requestBuilder = Glide.with(fragment.getActivity())
                            .load(img[i])
                            .asBitmap();

                    requestBuilder.W();
                    requestBuilder.into(holder.shareIcon1);
                    holder.shareIcon1.setVisibility(View.VISIBLE);

                }
                else if(i==1)
                {
                    BitmapRequestBuilder requestBuilder = Glide.with(fragment.getActivity())
                            .load(img[i])
                            .asBitmap();

                    requestBuilder.W();
                    requestBuilder.into(holder.shareIcon2);
                    holder.shareIcon2.setVisibility(View.VISIBLE);

                }
                else if(i==2)
                {
                    BitmapRequestBuilder requestBuilder = Glide.with(fragment.getActivity())
                            .load(img[i])
                            .asBitmap();

                    requestBuilder.W();
                    requestBuilder.into(holder.shareIcon3);
                    holder.shareIcon3.setVisibility(View.VISIBLE);

                }
                else if(i==3)
                {
                    BitmapRequestBuilder requestBuilder = Glide.with(fragment.getActivity())
                            .load(img[i])
                            .asBitmap();

                    requestBuilder.W();
                    requestBuilder.into(holder.shareIcon4);
                    holder.shareIcon4.setVisibility(View.VISIBLE);

                }
                else if(i==4)
                {
                    BitmapRequestBuilder requestBuilder = Glide.with(fragment.getActivity())
                            .load(img[i])
                            .asBitmap();

                    requestBuilder.W();
                    requestBuilder.into(holder.shareIcon5);
                    holder.shareIcon5.setVisibility(View.VISIBLE);

                }

            }
            // Listeners go on all five icons, even ones left hidden. Each one hands the whole
            // links array to its own handler.
            holder.shareIcon1.setOnClickListener((View view)->{
                openFirstLink(links,view);
            });
            holder.shareIcon2.setOnClickListener((View view)->{
                openSecondLink(links,view);
            });
            holder.shareIcon3.setOnClickListener((View view)->{
                openThirdLink(links,view);
            });
            holder.shareIcon4.setOnClickListener((View view)->{
                openFourthLink(links,view);
            });
            holder.shareIcon5.setOnClickListener((View view)->{
                openFifthLink(links,view);
            });
        }catch(Exception e){
        }
    }

    /**
     * A user without a saved number is sent to login first. The pending share (revid, type)
     * travels as JSON in the login intent, and request code 994 brings the result back to the
     * fragment.
     */
    @Override
    public void openSocialShare(String revId,String type,View v)
    {
        if(!PrefKeys.hasUserNumber())
        {

            Intent i = new Intent(fragment.getActivity(), LoginActivity.class);
            JSONObject json = new JSONObject();
            try
            {
                json.put("calledFrom", "fromSocialShare");
                json.put("revid", revId);
                json.put("type", type);

            } catch (JSONException e) {
                // A failed put is only logged. The JSON, possibly partial, is still passed to
                // login.
                e.printStackTrace();
            }
            String verifyData = json.toString();
            i.putExtra(LoginActivity.verificationObjExtra, verifyData);
            fragment.startActivityForResult(i, 994);
        }
        else
        {
            Intent intent = new Intent(fragment.getActivity(), SocialShareActivity.class);
            intent.putExtra("type",type);
            intent.putExtra("REVID",revId);
            fragment.getActivity().startActivity(intent);
        }
    }
    /**
     * A review with exactly one photo opens ImageSlidingPager with the photo list in the intent.
     * Null, empty or multi-photo lists open ImageViewerActivity, which gets the list through
     * VectorApp.setImages instead. Any exception leaves the tap with no effect.
     */
    @Override
    public void onItemSelected(int position, int subPosition) {
        try {
            if (fragment.reviews.get(position).getPhotoList() != null && fragment.reviews.get(position).getPhotoList().size() == 1) {
                Intent intent = new Intent(fragment.getActivity(), ImageSlidingPager.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("imagedata", fragment.reviews.get(position).getPhotoList());
                intent.putExtra("name", detailsPojo.getResults().getName());
                intent.putExtra("area", detailsPojo.getResults().getArea());
                intent.putExtra("city", detailsPojo.getResults().getCity());
                intent.putExtra("position", position);
                fragment.getActivity().startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                Intent intent = new Intent(fragment.getActivity(), ImageViewerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("doc_id", detailsPojo.getDocId());
                intent.putExtra("name", detailsPojo.getResults().getName());
                intent.putExtra("area", detailsPojo.getResults().getArea());
                intent.putExtra("city", detailsPojo.getResults().getCity());
                VectorApp.getInstance().setImages(fragment.reviews.get(position).getPhotoList(), System.currentTimeMillis());
                intent.putExtra("time", System.currentTimeMillis());
                intent.putExtra("new_catelog", detailsPojo.getResults().getNewcatalog());
                fragment.getActivity().startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onReactionPressed(int position, Point point) {
        // lastPosition is passed as the currently selected reaction.
        onPointSelected(position, point, lastPosition);
    }

    private class BuyerInteractionViewHolder extends RecyclerView.ViewHolder{
        Sectiontab section;
        RecyclerView recyclerView;
        JdCustomTextView titleText;
        LinearLayout container;
        public BuyerInteractionViewHolder(View itemView,Sectiontab tab){
            super(itemView);
            this.section = tab;
            recyclerView = (RecyclerView)itemView.findViewById(R.id.lvitems);
            titleText = (JdCustomTextView)itemView.findViewById(R.id.tvName);
            container = (LinearLayout)itemView.findViewById(R.id.linparent);

        }

    }
    /**
     * Opens the route screen toward this business. If either coordinate fails to parse, destLat
     * and destLon may be missing, but the screen is still launched.
     */
    public void openDirections() {
        Intent i = new Intent(fragment.getActivity(), com.velrevan.search.eraserMap.controller.MainActivity.class);

        try {
            i.putExtra("destLat", Double.parseDouble(detailsPojo.getResults().getComplat()));
            i.putExtra("destLon", Double.parseDouble(detailsPojo.getResults().getComplong()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Both branches send the same values; only the extra key names differ. On any
            // exception the plain "userLat" and "userLon" keys are used.
            if (VectorApp.getInstance().hasLocation) {
                i.putExtra("customuserLat", VectorApp.getInstance().getAccuracy());
                i.putExtra("customuserLon", VectorApp.getInstance().getAltitude());
            } else {
                i.putExtra("userLat", VectorApp.getInstance().getAccuracy());
                i.putExtra("userLon", VectorApp.getInstance().getAltitude());
            }
        } catch (Exception e) {
            i.putExtra("userLat", VectorApp.getInstance().getAccuracy());
            i.putExtra("userLon", VectorApp.getInstance().getAltitude());
        }

        i.putExtra("destName", detailsPojo.getResults().getName());
        i.putExtra("routeType", "routeDrive");
        i.putExtra("FRM_DETAILS_PAGE", true);
        // Dark mode is switched on before the route screen starts.
        VectorApp.getInstance().setDarkMode(true);
        fragment.startActivityForResult(i, 110);
    }

    public void shareDetails() {

        // Does nothing while searchText is empty.
        if (searchText.length() > 0) {

            PrefKeys.openUrl(fragment.getActivity(), searchText);
        }
    }

    /**
     * position indexes fragment.reviews, while adapterPosition is the row in this adapter to
     * refresh. Logged-out users go to login with position and emoType saved, under request code
     * 997.
     */
    public void toggleLike(int position, int emoType, int adapterPosition) {
        if (!PrefKeys.hasUserNumber()) {
            Intent i = new Intent(fragment.getActivity(), LoginActivity.class);
            JSONObject json = new JSONObject();
            try {
                json.put("calledFrom", "fromSocialLike");
                json.put("position", position);
                json.put("emoType", emoType);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String verifyData = json.toString();
            i.putExtra(LoginActivity.verificationObjExtra, verifyData);
            fragment.startActivityForResult(i, 997);
        } else {

            ReviewModel review = fragment.reviews.get(position);
            // A reaction type of 0 is treated as type 1, so a plain like always sends a real type.
            if(emoType==0)
            {
                emoType = 1;
            }

            LinkedHashMap<String, String> map = new LinkedHashMap<>();

            map.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            map.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_udid"));
            map.put("isdcode", PrefKeys.getCountryDialCode(fragment.getActivity(), SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")));
            map.put("revid", String.valueOf(fragment.reviews.get(position).getReviewId()));
            map.put("revid", String.valueOf(fragment.reviews.get(position).getReviewId()));
            map.put("docid", fragment.docId);
            // getMeCount holds the user's current reaction type, with 0 meaning none. Example: the
            // type is 2, likeCount is 5, and type 2 is tapped again. The request sends unlike=1,
            // likeCount becomes 4 and the type becomes 0.
            if (fragment.reviews.get(position).getMeCount() != 0) {
                // the same reaction again removes it, another one replaces it
                if (fragment.reviews.get(position).getMeCount() == emoType) {
                    map.put("unlike", "1");
                    updateReactionCount(review, emoType, false);
                    review.setMeCount(0);
                    review.setLikeCount(review.getLikeCount() - 1);
                } else if (fragment.reviews.get(position).getMeCount() != emoType) {
                    map.put("emo",String.valueOf(emoType));
                    updateReactionCount(review, (int) review.getMeCount(), false);

                    review.setMeCount(emoType);
                    review.setLikeCount(review.getLikeCount());
                    updateReactionCount(review, emoType, true);
                }
            } else {
                // A first reaction adds one to the total and to that type's count.
                map.put("emo", String.valueOf(emoType));
                review.setMeCount(emoType);
                review.setLikeCount(review.getLikeCount() + 1);
                updateReactionCount(review, emoType, true);
            }
            // Local state and the row are updated before the request is sent. The server reply
            // comes back through this adapter's ResponseCallback under the "likeunlike" tag, along
            // with position.
            notifyItemChanged(adapterPosition);
            ResultPageApi.getInstance().fetchCallbackG(PrefKeys.createSecondaryService(), map, this, "likeunlike", position);
        }

    }

    public class RelativeHolder extends RecyclerView.ViewHolder{

        private final RelativeLayout container;

        public RelativeHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout)itemView.findViewById(R.id.view_parent_container);

        }
    }
    public class TableHolder extends RecyclerView.ViewHolder {
        public TableLayout alsoListedTable;
        public LinearLayout alsoListedContainer;

        public TableHolder(View itemView) {
            super(itemView);
            this.alsoListedTable = (TableLayout) itemView.findViewById(R.id.a_table_listing);
            this.alsoListedContainer = (LinearLayout) itemView.findViewById(R.id.a_items_container);
        }
    }
    public class RatingHolder extends RecyclerView.ViewHolder {
        public final RecyclerView ratingList;
        public LinearLayout container;
        public RelativeLayout headerLayout;
        public JdCustomTextView titleText;

        public RatingHolder(View itemView) {
            super(itemView);
            ratingList = (RecyclerView) itemView.findViewById(R.id.lvratingreview);
            titleText = (JdCustomTextView)itemView.findViewById(R.id.tv_group_name);
            this.headerLayout = (RelativeLayout)itemView.findViewById(R.id.rlGroupName);
            container = (LinearLayout)itemView.findViewById(R.id.lin_rating_container);
        }
    }

    /**
     * Reuses RatingHolder's view lookups unchanged.
     */
    public class ExtendedHeaderHolder extends RatingHolder{

        public ExtendedHeaderHolder(View itemView){
            super(itemView);
        }
    }

    public class RatingHolder2 extends RecyclerView.ViewHolder {
        public View itemView;
        public Sectiontab sectionTab;
        public ImageView icon;
        public JdCustomTextView titleText;
        public RatingBar ratingBar;

        public RatingHolder2(View itemView, Sectiontab sectionTab) {
            super(itemView);
            this.itemView = itemView;
            this.sectionTab = sectionTab;
            this.icon = (ImageView) itemView.findViewById(com.peldelia.R.id.icon);
            titleText = (JdCustomTextView)itemView.findViewById(R.id.tab_text2);
            ratingBar = (RatingBar)itemView.findViewById(R.id.ratingreview1);

        }
    }

    private class NestedListViewHolder extends RecyclerView.ViewHolder{
        RecyclerView recyclerView;
        JdCustomTextView titleText;
        Sectiontab tab;
        public NestedListViewHolder(@NonNull View itemView,Sectiontab tab){
            super(itemView);
            this.tab = tab;
            this.recyclerView = (RecyclerView)itemView.findViewById(R.id.lvpartnersshipitems);
            this.titleText = (JdCustomTextView)itemView.findViewById(R.id.tvName_partner);

        }

    }


    public void onPointSelected(int position,Point point, int selected) {
        showReactionPopup(position,point,selected);
    }

    @Override
    public void onItemLongClick(int position, int subPosition) {
        // subPosition is used as the reaction type, and lastPosition as the row to refresh.
        toggleLike(position, subPosition, lastPosition);
    }

    public void requestLocation(NewDetailsPojo fullResSDTO) {
        // If fine location is already granted, this goes straight to launchLogin. Otherwise
        // permission is requested, and the grant result is delivered to the fragment under code
        // 7777.
        if (AndroidMPermissionSupport.hasPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            fragment.launchLogin();
        } else {
            FeedActionHandler.requestLocationPermission(fragment, 7777);
        }
    }

    public void setDetailPage(DetailsDefaultModel detailsDefaultModel){
        this.actionHandler = detailsDefaultModel;
    }

    /**
     * An index of -1 means no item and is ignored. Rows in reviewHelper sit one below their review
     * index (review 0 is row 1), but the scroll uses the unshifted index. All exceptions are
     * swallowed.
     */
    @Override
    public void onPlaybackOptionsChanged(int index, boolean active, boolean enabled, boolean autoDownload, boolean autoPlay, int itemsCount) {
        String tag = "" + active;
        try{
            if(fragment !=null && fragment.reviews !=null && index != -1){
                if(fragment.reviews.get(index) !=null){
                    fragment.reviews.get(index).setActive(active);
                    fragment.reviews.get(index).setEnabled2(enabled);
                    if(reviewHelper != null) reviewHelper.notifyItemChanged(index+1);
                    if(active){
                        if(layoutManager != null) layoutManager.scrollToPosition(index);
                    }
                }
            }
        }catch(Exception ee){
        }
    }

    public void showDialog() {
        FragmentManager fm = fragment.getActivity().getFragmentManager();
        SecurityDialogFragment dialogFragment = SecurityDialogFragment.newInstance(this);
        dialogFragment.show(fm, "DialogFragment");
    }

    private LinearLayoutManager layoutManager;

    @Override
    public int getItemCount() {
        // One row per section tab, so sectionTabs must be non-null before the list is laid out.
        return sectionTabs.size();
    }

    public void openEnquiryMail() {
        Intent intent = new Intent(fragment.getActivity(), SendEnquiryByMail.class);
        // The localized name is used when it is not empty; otherwise the plain name is sent.
        intent.putExtra("ContractName", PrefKeys.isNotEmptyString(detailsPojo.getResults().getNameln()) ? detailsPojo.getResults().getNameln() : detailsPojo.getResults().getName());
        intent.putExtra("ContractAddress", detailsPojo.getResults().getArea());
        intent.putExtra("DocID", detailsPojo.getDocId());
        intent.putExtra("City", detailsPojo.getResults().getCity());
        fragment.getActivity().startActivity(intent);
    }

    public void toggleLoading() {
        try{
            // Any failure to open the deal is ignored, so the call never throws.
            fragment.openBestDeal(true);
        }catch(Exception e){

        }

    }




}

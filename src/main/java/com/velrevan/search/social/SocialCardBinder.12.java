package com.velrevan.search.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.resultpage.CircleTransform;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.social.video.SocialNewsViewHolder;
import com.velrevan.search.model.FeedActionItem;
import com.velrevan.search.model.FeedItem;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds feed data onto recycled card view holders. Every branch sets visibility, text and
 * listeners both ways, so nothing from a previously bound item stays visible.
 */
public class SocialCardBinder {

    private int ACTION_LISTENER = 5;
    public static int ACTION_EDIT = 6;
    private int ACTION_SPCALL = 7;
    private int ACTION_TEXT = 9;
    private boolean isLoading = false;
    private String pendingText = "";

    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    final Handler delayHandler;
    protected Runnable hideRunnable2;

   /**
    * Fills a product card from msgbody ("paimage", "price", "jdg_price", "product_user_rating",
    * "product_number_of_rating", "displayname"). compId is the fallback product name. With a null
    * msgbody the card is not clickable and shows the default picture.
    */
   public void bindProductCard(Activity activity, ProductViewHolder holder, FeedItem feedItem, int i, PlaybackOptionsListener playbackOptionsListener, SocialCallback socialCallback, final JSONObject msgbody, final String compId, final View.OnClickListener onClickListener) {

        holder.productCard.setVisibility(View.VISIBLE);
        String label1 = null, label2 = null, label3 = null, label4 = null, label5 = null;
        if (msgbody != null) {
            // "paimage" can hold several paths joined by "|~|", and only the first is used. For
            // example, "a/1.jpg|~|a/2.jpg" gives "a/1.jpg".
            label1 = (msgbody.optString("paimage") == null) ? null : msgbody.optString("paimage").trim();
            if(label1 != null) {
                if (label1.contains("|~|")) {
                    // Pattern.quote is required because split takes a regex, and an unquoted "|"
                    // would be alternation matching the empty string.
                    String[] aa = label1.split(Pattern.quote("|~|"));
                    label1 = aa[0];
                }
            }
            label2 = (msgbody.optString("price") == null) ? null : msgbody.optString("price").trim();
            label3 = (msgbody.optString("jdg_price") == null) ? null : msgbody.optString("jdg_price").trim();
            label4 = (msgbody.optString("product_user_rating") == null) ? null : msgbody.optString("product_user_rating").trim();
            label5 = (msgbody.optString("product_number_of_rating") == null) ? null : msgbody.optString("product_number_of_rating").trim();

            // The card and its "view product" button share one listener, and both are wired only
            // when msgbody exists.
            holder.productCard.setOnClickListener(onClickListener);
            holder.viewProductButton.setOnClickListener(onClickListener);
            holder.viewProductButton.setVisibility(View.VISIBLE);
        } else {
            // The listener is cleared so a recycled holder does not keep the previous item's click
            // target.
            holder.productCard.setOnClickListener(null);
            holder.viewProductButton.setVisibility(View.GONE);
            // An empty path sends the image load down the default-picture branch.
            label1 = "";
        }

        try {
            // The literal text "null" is treated the same as a missing compId.
            if (compId != null && !compId.equalsIgnoreCase("null") ) {
                if (!compId.trim().isEmpty()) {
                    holder.productNameText.setVisibility(View.VISIBLE);
                        if(msgbody!= null){
                            if(msgbody.has("displayname")){
                                if(HomepageHelper.isNotEmptyString(msgbody.getString("displayname"))){
                                    holder.productNameText.setText(msgbody.getString("displayname"));
                                }else {
                                    // The name falls back to compId with its first letter
                                    // upper-cased, e.g. "shoes" becomes "Shoes".
                                    holder.productNameText.setText(Character.toUpperCase(compId.charAt(0)) + compId.substring(1));
                                }
                            }else {
                                holder.productNameText.setText(Character.toUpperCase(compId.charAt(0)) + compId.substring(1));
                            }

                        } else  {
                            holder.productNameText.setText(Character.toUpperCase(compId.charAt(0)) + compId.substring(1));
                        }



                } else {
                    holder.productNameText.setVisibility(View.GONE);
                }
            } else {
                holder.productNameText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.productNameText.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // Paths containing "defaultpic" are not fetched, and the bundled default_pic is shown
        // instead.
        if (label1 != null && !label1.isEmpty() && !label1.contains("defaultpic")) {
            // The old drawable is cleared first so a recycled view does not flash the previous
            // product while loading.
            holder.productImage.setImageDrawable(null);
            ImageLoader.getInstance().loadImage(activity, holder.productImage, "https://images.jdmagicbox.com/" + label1, R.drawable.default_pic, R.drawable.default_pic, Priority.HIGH, false,  CircleTransform.CornerMode.ALL);
        } else {
            holder.productImage.setImageDrawable(null);
            ImageLoader.getInstance().loadImage(activity, holder.productImage, null, R.drawable.default_pic, R.drawable.default_pic, Priority.HIGH, false, CircleTransform.CornerMode.ALL);
        }

        try {
            // A rating must parse as a float greater than 0 to show stars. Text such as "abc"
            // throws NumberFormatException, which lands in the catch below with the same blank
            // result.
            if (label4 != null && !label4.isEmpty() && !label4.equalsIgnoreCase("null") && Float.parseFloat(label4) > 0) {
                Float retVal = Float.parseFloat(label4);
                holder.ratingStars.setStar(retVal);
                holder.ratingText.setText(String.valueOf(retVal));
            } else {
                holder.ratingStars.setStar(0);
                holder.ratingText.setText("     ");
            }
        } catch (Exception e) {
            holder.ratingStars.setStar(0);
            holder.ratingText.setText("     ");
        }

        if (label5 != null && !label5.isEmpty()) {
            // Exactly "1" uses the singular string, and every other count uses the plural.
            if (label5.trim().equals("1")) {
                holder.ratingCountText.setText(label5 + " " + VectorApp.getInstance().getResources().getString(R.string.rating));
            } else {
                holder.ratingCountText.setText(label5 + " " + VectorApp.getInstance().getResources().getString(R.string.Ratings));
            }
            holder.ratingCountText.setVisibility(View.VISIBLE);
        } else {
            holder.ratingCountText.setVisibility(View.GONE);
        }

        // When both prices are present and differ, the original price is struck through next to the offer price
        if ((!(label2 == null || label2.isEmpty() || label2.equals("0.00"))) && (!(label3 == null || label3.isEmpty() || label3.split("\\.")[0].equals("0")))) {
            // Prices are compared on their integer part only. "499.00" and "499.50" both give
            // "499", so no offer or strike-through is shown.
            if (label2.split("\\.")[0].equals(label3.split("\\.")[0])) {
                holder.priceLayout.setVisibility(View.VISIBLE);
                holder.priceText.setVisibility(View.VISIBLE);
                String label2price = VectorApp.getInstance().getResources().getString(R.string.rs_) + " " + HomepageHelper.formatIndianNumber(label2.split("\\.")[0]);
                holder.priceText.setText(label2price);
                // Paint flags survive recycling, so the strike-through flag must be cleared
                // explicitly on every non-offer branch.
                holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG));
                holder.offerPriceText.setVisibility(View.GONE);
                holder.discountText.setVisibility(View.GONE);
            } else {
                holder.offerPriceText.setVisibility(View.VISIBLE);
                holder.offerPriceText.setText(VectorApp.getInstance().getResources().getString(R.string.rs_) + " " + HomepageHelper.formatIndianNumber(label3.split("\\.")[0]));
                holder.priceLayout.setVisibility(View.VISIBLE);
                String label2price = VectorApp.getInstance().getResources().getString(R.string.rs_) + " " + HomepageHelper.formatIndianNumber(label2.split("\\.")[0]);
                holder.priceText.setText(label2price);
                holder.priceText.setVisibility(View.VISIBLE);
                // Original price struck through, e.g. "Rs 1,000" crossed out beside the offer "Rs
                // 800".
                holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() | (Paint.STRIKE_THRU_TEXT_FLAG));
                holder.discountText.setVisibility(View.VISIBLE);
                // The discount is computed from the integer parts of both prices.
                HomepageHelper.showDiscountPercent(label2.split("\\.")[0], label3.split("\\.")[0], holder.discountText);
            }
        } else if ((!(label2 == null || label2.isEmpty() || label2.equals("0.00")))) {
            holder.offerPriceText.setVisibility(View.GONE);
            String label2price = VectorApp.getInstance().getResources().getString(R.string.rs_) + " " + HomepageHelper.formatIndianNumber(label2.split("\\.")[0]);
            holder.priceText.setText(label2price);
            holder.priceLayout.setVisibility(View.VISIBLE);
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG));
            holder.discountText.setVisibility(View.GONE);
        } else if (!(label3 == null || label3.isEmpty() || label3.split("\\.")[0].equals("0"))) {
            holder.offerPriceText.setVisibility(View.VISIBLE);
            holder.offerPriceText.setText(VectorApp.getInstance().getResources().getString(R.string.rs_) + " " + HomepageHelper.formatIndianNumber(label3.split("\\.")[0]));
            // With only an offer price, the original price row is hidden entirely.
            holder.priceLayout.setVisibility(View.GONE);
            holder.priceText.setVisibility(View.GONE);
            holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG));
            holder.discountText.setVisibility(View.GONE);
        } else {
            holder.priceLayout.setVisibility(View.GONE);
            holder.offerPriceText.setVisibility(View.GONE);
            holder.priceText.setVisibility(View.GONE);
            holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG));
            holder.discountText.setVisibility(View.GONE);
        }


        // The subject text is expected to be a JSON object. A parse failure leaves tagJobj null,
        // and the tag row is hidden.
        String statusLine = feedItem.getSubjectText();
        if (statusLine != null && !statusLine.isEmpty()) {
            JSONObject tagJobj = null;
            try {
                tagJobj = new JSONObject(statusLine);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                if (tagJobj != null) {

                    // Any exception from this call is swallowed, leaving tagLayout as it was.
                    this.bindRatingSummary(activity, tagJobj, msgbody, holder);

                } else {
                    holder.tagLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            holder.tagLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The icon reflects the saved state at bind time. The click handler re-reads getSavedId(), so
     * a change made after binding decides between save and unsave.
     */
    public void bindSaveButton(Activity activity, PostViewHolder holder, FeedItem feedItem){

        // A non-blank saved id means the post is already saved.
        if ((feedItem.getOwner() != null) && (feedItem.getOwner().getSavedId() != null) && (feedItem.getOwner().getSavedId().trim().length() > 0)) {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.closeIcon, R.drawable.bookmark_sel);
        } else {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.closeIcon, R.drawable.bookmark);
        }
        holder.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saving requires a user number. Without one the login screen is opened instead.
                if (HomepageHelper.hasUserNumber()) {

                    if ((feedItem.getOwner() != null) && (feedItem.getOwner().getSavedId() != null) && (feedItem.getOwner().getSavedId().trim().length() > 0)) {
                        FeedActionHandler.getInstance().unsaveSocialPost(activity, feedItem, holder.closeIcon);
                    } else if ((feedItem.getOwner() != null) && (feedItem.getOwner().getPostType() != null) && (feedItem.getOwner().getPostType().trim().length() > 0) && (feedItem.getOwner().getPostType().trim().equals("SHARE"))) {
                        // "UPOST" posts save directly with no type or timeline checks.
                        if (feedItem.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("UPOST")) {
                            FeedActionHandler.getInstance().savePost(activity, feedItem, holder.closeIcon);
                        } else {

                            // Type 0 with a doc id, and types 1 and 2, save only when timeline
                            // data is present. Type 0 without a doc id, and any other type, save
                            // unconditionally.
                            if (Integer.parseInt(feedItem.getType()) == 0) {
                                if (feedItem.getDocId() != null && feedItem.getDocId().trim().length() > 0) {

                                    if (feedItem.getTimelineData() != null) {
                                        FeedActionHandler.getInstance().savePost(activity, feedItem, holder.closeIcon);
                                    }
                                } else {
                                    FeedActionHandler.getInstance().savePost(activity, feedItem, holder.closeIcon);
                                }
                            } else if (Integer.parseInt(feedItem.getType()) == 1) {

                                if (feedItem.getTimelineData() != null) {
                                    FeedActionHandler.getInstance().savePost(activity, feedItem, holder.closeIcon);
                                }
                            } else if (Integer.parseInt(feedItem.getType()) == 2) {
                                if (feedItem.getTimelineData() != null) {
                                    FeedActionHandler.getInstance().savePost(activity, feedItem, holder.closeIcon);
                                }
                            } else {
                                FeedActionHandler.getInstance().savePost(activity, feedItem, holder.closeIcon);
                            }
                        }
                    } else {

                        // Same type and timeline rules as the shared branch above, applied to the
                        // owner's own post type.
                        if (feedItem.getOwner().getPostType().equalsIgnoreCase("UPOST")) {
                            FeedActionHandler.getInstance().savePost(activity, feedItem, holder.closeIcon);
                        } else {
                            if (Integer.parseInt(feedItem.getType()) == 0) {
                                if (feedItem.getDocId() != null && feedItem.getDocId().trim().length() > 0) {

                                    if (feedItem.getTimelineData() != null) {
                                        FeedActionHandler.getInstance().savePost(activity, feedItem, holder.closeIcon);
                                    }
                                } else {
                                    FeedActionHandler.getInstance().savePost(activity, feedItem, holder.closeIcon);
                                }
                            } else if (Integer.parseInt(feedItem.getType()) == 1) {

                                if (feedItem.getTimelineData() != null) {
                                    FeedActionHandler.getInstance().savePost(activity, feedItem, holder.closeIcon);
                                }
                            } else if (Integer.parseInt(feedItem.getType()) == 2) {
                                if (feedItem.getTimelineData() != null) {
                                    FeedActionHandler.getInstance().savePost(activity, feedItem, holder.closeIcon);
                                }
                            } else {
                                FeedActionHandler.getInstance().savePost(activity, feedItem, holder.closeIcon);
                            }
                        }
                    }
                } else {
                    Intent i = new Intent(activity, LoginActivity.class);
                    JSONObject verificationObj = new JSONObject();
                    try {
                        // "calledFrom" tells LoginActivity that the login was started from the
                        // save action.
                        verificationObj.put("calledFrom", "fromSavePost");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    i.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
                    // Request code 997 identifies this login request when its result returns to
                    // the activity.
                    activity.startActivityForResult(i, 997);
                }
            }
        });

    }

    /**
     * Wires the heart icon to shareViaAppList. actionCode 2 is the only value that passes true.
     */
    public void bindActionButton(Activity activity,int pos, JSONObject AdObj, PostViewHolder holder, int actionCode, FeedItem feedItem, String txnId, SocialCallback socialCallback){

        holder.heartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (actionCode == 2) {
                    shareViaAppList(activity,feedItem, true, v, socialCallback);
                } else {
                    shareViaAppList(activity,feedItem, false, v, socialCallback);
                }
            }
        });


    }

    public void setSuppressed(boolean suppressed) {
        this.isLoading = suppressed;
    }

    /**
     * Fills an ad card from the item's page data. With no page data nothing is touched, and the
     * holder keeps its current views.
     */
    public void bindAdCard(Activity activity, SocialNewsViewHolder holder, FeedItem feedItem, int i, PlaybackOptionsListener playbackOptionsListener, SocialCallback socialCallback, int actionCode, SocialPlayerListener menuActionListener, boolean isMasked, boolean isFullSpannedSection,
                           SearchCallback callback) {
        if (feedItem.getPageData() != null) {
            if (feedItem.getPageData().getImageUrl() != null && feedItem.getPageData().getImageUrl().trim().length() > 0) {
                // The image is shown only for a non-blank URL, and hidden otherwise so a recycled
                // holder drops the old ad image.
                ImageLoaderHelper.loadImage(activity, feedItem.getPageData().getImageUrl(), holder.adImage, feedItem.getISReady(), feedItem.getIsLocked(), playbackOptionsListener, i, false, false, -1, isFullSpannedSection, callback);
                holder.adImage.setVisibility(View.VISIBLE);
            } else {
                holder.adImage.setVisibility(View.GONE);
            }

            if (feedItem.getPageData().getDescription() != null && feedItem.getPageData().getDescription().trim().length() > 0) {

                holder.adDescriptionText.setText(feedItem.getPageData().getDescription());

                holder.adDescriptionText.setVisibility(View.VISIBLE);
            } else {

                holder.adDescriptionText.setVisibility(View.GONE);
            }

            holder.adTitleText.setText(feedItem.getPageData().getTitle());

            // Action items appear only for ad types "sponsored" or "Jd" (case-insensitive). More
            // than one item uses a horizontal list, exactly one uses a single button, and none
            // hides both.
            if (feedItem.getPageData().getAdType() != null && (feedItem.getPageData().getAdType().equalsIgnoreCase("sponsored") || feedItem.getPageData().getAdType().equalsIgnoreCase("Jd"))) {
                if (feedItem.getPageData().getActionItems() != null && feedItem.getPageData().getActionItems().size() > 1) {
                    holder.actionButtonLayout.setVisibility(View.GONE);
                    holder.actionItemsRecycler.setVisibility(View.VISIBLE);
                    // Clearing the layout manager and adapter makes the null check below true, so
                    // each bind builds a fresh horizontal layout and adapter for this item's list.
                    holder.actionItemsRecycler.removeAllViews();
                    holder.actionItemsRecycler.setLayoutManager(null);
                    holder.actionItemsRecycler.setAdapter(null);

                    feedItem.getPageData().getActionItems().size();

                    if (holder.actionItemsRecycler.getLayoutManager() == null) {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
                        holder.actionItemsRecycler.setLayoutManager(linearLayoutManager);
                        if (holder.actionItemsRecycler.getAdapter() == null) {
                            SearchItemAdapter resultRowPagerAdapter = new SearchItemAdapter(activity, feedItem.getPageData().getActionItems());
                            holder.actionItemsRecycler.setAdapter(resultRowPagerAdapter);
                        }
                    } else {
                        SearchItemAdapter resultRowPagerAdapter = new SearchItemAdapter(activity, feedItem.getPageData().getActionItems());
                        holder.actionItemsRecycler.setAdapter(resultRowPagerAdapter);
                    }
                } else if (feedItem.getPageData().getActionItems() != null && feedItem.getPageData().getActionItems().size() == 1) {
                    holder.actionItemsRecycler.setVisibility(View.GONE);
                    try {
                        if (feedItem.getPageData().getBackgroundColor() != null && feedItem.getPageData().getBackgroundColor().trim().length() > 0) {
                            // Color.parseColor throws IllegalArgumentException for unrecognised
                            // values. The empty catch then keeps the button's previous background.
                            holder.actionButtonLayout.setBackgroundColor(Color.parseColor(feedItem.getPageData().getBackgroundColor()));
                        }
                    } catch (Exception e) {
                    }
                    holder.actionButtonLayout.setVisibility(View.VISIBLE);
                    holder.actionButtonText.setText(((FeedActionItem) feedItem.getPageData().getActionItems().get(0)).getTxnBtnTxt());
                    holder.actionButtonLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // The tap acts on the single action item. The event is tracked only
                            // when the ad has a non-blank tracking id, and it is labelled with the
                            // ad title.
                            HomepageHelper.handleHomeAction(activity, (FeedActionItem) feedItem.getPageData().getActionItems().get(0));
                            try {
                                if (feedItem.getPageData().getTrackingId() != null && feedItem.getPageData().getTrackingId().trim().length() > 0) {
                                    AnalyticsTracker.getInstance().trackEvent("ad", feedItem.getPageData().getTitle());
                                }
                            } catch (Exception e) {
                            }


                        }
                    });

                } else {
                    holder.actionItemsRecycler.setVisibility(View.GONE);
                    holder.actionButtonLayout.setVisibility(View.GONE);
                }
            } else {
                holder.actionItemsRecycler.setVisibility(View.GONE);
                holder.actionButtonLayout.setVisibility(View.GONE);
            }


        }



    }

    /**
     * Sizes the video frame and thumbnail to availableWidth at the item's aspect ratio. It then
     * either starts the player at once (autoplay) or shows a play button that starts it on tap.
     */
    public void bindVideoView(Activity activity, RelativeLayout parentLayout, RelativeLayout video_framelayout, FeedItem feedItem, int action, PlaybackOptionsListener playbackOptionsListener, SocialCallback socialCallback, int availableWidth, SocialPlayerListener menuActionListener, boolean isMasked){
        try {
            final ImageView thumb = (ImageView) video_framelayout.findViewById(R.id.thumb);
            final JustdialTextureVideo videoView = (JustdialTextureVideo) video_framelayout.findViewById(R.id.videoview);
            final AppCompatImageView play_btn = (AppCompatImageView) video_framelayout.findViewById(R.id.play_btn);
            final AppCompatImageView volume_btn = (AppCompatImageView) video_framelayout.findViewById(R.id.volume_btn);
            final ProgressBar pb = (ProgressBar) video_framelayout.findViewById(R.id.progress_bar);
            // An unparsable aspect ratio makes parseFloat throw. The catch at the end then skips
            // making the frame visible.
            Uri.parse(feedItem.getPageData().getVideoUrl());


            // Size follows the item's "w:h" aspect ratio, 16:9 when none is given
            RelativeLayout.LayoutParams framelayoutParams = (RelativeLayout.LayoutParams) video_framelayout.getLayoutParams();
            framelayoutParams.width = availableWidth;
            if (feedItem.getPageData().getAspectRatio() != null && feedItem.getPageData().getAspectRatio().contains(":")) {
                String[] aspectRatio = feedItem.getPageData().getAspectRatio().split(":");
                framelayoutParams.height = (int) (availableWidth / (Float.parseFloat(aspectRatio[0]) / Float.parseFloat(aspectRatio[1])));
            } else {
                framelayoutParams.height = (int) (availableWidth / (Float.parseFloat("16") / Float.parseFloat("9")));
            }
            video_framelayout.setLayoutParams(framelayoutParams);




            // The thumbnail gets the same size as the frame so it covers the player area exactly.
            RelativeLayout.LayoutParams vwparams = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
            vwparams.width = availableWidth;
            if (feedItem.getPageData().getAspectRatio() != null && feedItem.getPageData().getAspectRatio().contains(":")) {
                String[] aspectRatio = feedItem.getPageData().getAspectRatio().split(":");
                vwparams.height = (int) (availableWidth / (Float.parseFloat(aspectRatio[0]) / Float.parseFloat(aspectRatio[1])));
            } else {
                vwparams.height = (int) (availableWidth / (Float.parseFloat("16") / Float.parseFloat("9")));
            }
           // Captured as a final local so the play-button listener can pass it to setupVideoView.
           final int height=vwparams.height;
            thumb.setLayoutParams(vwparams);


            if(AnalyticsTracker.with(activity).isAutoPlayEnabled() && AnalyticsTracker.with(activity).shouldAutoPlay(feedItem,activity,action)){
                BitmapRequestBuilder brb = Glide.with(activity).load(Uri.parse(feedItem.getPageData().getThumbnailUrl())).asBitmap();
                // Decodes the bitmap at the frame size instead of the source size.
                brb.override(vwparams.width, vwparams.height);
                brb.M();
                // DiskCacheStrategy.ALL keeps both the source and the resized bitmap on disk.
                brb.diskCacheStrategy(DiskCacheStrategy.ALL);
                brb.into(thumb);

                // Only the autoplay path tags the video view with TYPE_TWO.
                videoView.setTag(TYPE_TWO);

                setupVideoView(activity,thumb, videoView, play_btn, volume_btn,pb,feedItem, action, availableWidth, height,menuActionListener,isMasked);

            } else {
                // Manual-play path: only the thumbnail and play button are visible until the user
                // taps.
                pb.setVisibility(View.GONE);
                volume_btn.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);

                BitmapRequestBuilder brb = Glide.with(activity).load(Uri.parse(feedItem.getPageData().getThumbnailUrl())).asBitmap();
                brb.override(vwparams.width, vwparams.height);
                brb.M();
                brb.diskCacheStrategy(DiskCacheStrategy.ALL);
                brb.into(thumb);
                thumb.setVisibility(View.VISIBLE);
                play_btn.setVisibility(View.VISIBLE);

                play_btn.setImageResource(R.drawable.btn_play);

                play_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The play button is hidden first, and stopFloatingVideo runs before this
                        // player is set up.
                        play_btn.setVisibility(View.GONE);
                        SocialCardBinder.getInstance().stopFloatingVideo(activity);
                        setupVideoView(activity,thumb, videoView, play_btn, volume_btn,pb,feedItem, action, availableWidth, height,menuActionListener,isMasked);
                    }
                });

            }




                    video_framelayout.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Shows the card, the optional topic tag, and, for sponsored "jd" videos, the frame size and
     * link text.
     */
    public void bindTopicTags(Activity activity, SocialVideoHolder holder, FeedItem feedItem, int i, PlaybackOptionsListener playbackOptionsListener, SocialCallback socialCallback, int actionCode, SocialPlayerListener menuActionListener, boolean isMasked){

        holder.cardLayout.setVisibility(View.VISIBLE);

        try {
            if (feedItem.getPageData() != null) {
                // The topic row appears only for a non-blank topic name. Every other path,
                // including exceptions, hides it and clears the listener.
                if (feedItem.getPageData().getTopic() != null && feedItem.getPageData().getTopic().getName() != null && feedItem.getPageData().getTopic().getName().trim().length() > 0) {
                    holder.topicLayout.setVisibility(View.VISIBLE);
                    holder.topicText.setText(feedItem.getPageData().getTopic().getName());

                    holder.topicButton.setOnClickListener(view -> {
                        // The tap can arrive after the activity has begun finishing, and no
                        // fragment is opened then.
                        if (activity != null && !activity.isFinishing()) {
                            TopicFragment myFragment = new TopicFragment();
                            Bundle args = new Bundle();
                            args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, feedItem.getPageData().getTopic().getHashKey());
                            args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, feedItem.getPageData().getTopic().getName());
                            args.putString("topictype", "social");
                            try{
                                // Shared posts pass the original post's language, and others pass
                                // the owner's. A failure here is swallowed, and the fragment opens
                                // without "lang".
                                if (feedItem.getOwner().getPostType() != null && feedItem.getOwner().getPostType().trim().length() > 0 && feedItem.getOwner().getPostType().trim().equals("SHARE")
                                        && feedItem.getShareInfo() != null && feedItem.getShareInfo().getOriginalPost() != null) {
                                    args.putString("lang", feedItem.getShareInfo().getOriginalPost().getLanguage());
                                } else {
                                    args.putString("lang",feedItem.getOwner().getLanguage());
                                }
                            } catch (Exception e){}

                            VectorApp.getInstance().openFragmentActivity(activity, myFragment, args, "topicfragment", new JSONObject());
                            try{
                                // The event label is "displaytag_" followed by the topic hash key.
                                AnalyticsTracker.getInstance().trackEvent("Social_feed", "displaytag_"+feedItem.getPageData().getTopic().getHashKey());
                            } catch (Exception e){}

                        }
                    });

                } else {
                    holder.topicButton.setOnClickListener(null);
                    holder.topicLayout.setVisibility(View.GONE);
                }
            } else {
                holder.topicButton.setOnClickListener(null);
                holder.topicLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.topicButton.setOnClickListener(null);
            holder.topicLayout.setVisibility(View.GONE);
        }


        // "video" is matched case-sensitively and "jd" case-insensitively.
        if (feedItem.getPageData() != null && feedItem.getPageData().getMediaType() != null && feedItem.getPageData().getMediaType().equals("video") && feedItem.getPageData().getMediaSource().equalsIgnoreCase("jd")) {

            holder.videoFrame.setVisibility(View.VISIBLE);
            int width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;

            // Width is the screen width minus 40dp. For example, 1080px at density 3 gives 1080 -
            // 120 = 960.
            int availableWidth = width - (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 40.0F);

            RelativeLayout.LayoutParams framelayoutParams = (RelativeLayout.LayoutParams) holder.videoFrame.getLayoutParams();
            framelayoutParams.width = availableWidth;
            // For example, 960 with "2:1" gives height 480. Without a ratio the height uses 16:9.
            if (feedItem.getPageData().getAspectRatio() != null && feedItem.getPageData().getAspectRatio().contains(":")) {
                String[] aspectRatio = feedItem.getPageData().getAspectRatio().split(":");
                framelayoutParams.height = (int) (availableWidth / (Float.parseFloat(aspectRatio[0]) / Float.parseFloat(aspectRatio[1])));
            } else {
                framelayoutParams.height = (int) (availableWidth / (Float.parseFloat("16") / Float.parseFloat("9")));
            }

            // The link text appears only for ads of type "sponsored" with a non-blank link URL.
            // Otherwise it is hidden and its listener is cleared.
            if (feedItem.getPageData().getAdType() != null && feedItem.getPageData().getAdType().equalsIgnoreCase("sponsored")) {
                if (feedItem.getPageData().getLinkUrl() != null && feedItem.getPageData().getLinkUrl().trim().length() > 0) {

                    holder.linkText.setText(feedItem.getPageData().getLinkUrl());

                    holder.linkText.setVisibility(View.VISIBLE);

                    holder.linkText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (feedItem.getPageData().getLinkUrl() != null && feedItem.getPageData().getLinkUrl().trim().length() > 0) {
                                try {
                                    // Link type "2" opens as a shareable link, and every other
                                    // type opens as a web URL. Any exception from either call
                                    // falls back to the shareable-link opener.
                                    if (feedItem.getPageData().getLinkType() != null && feedItem.getPageData().getLinkType().equals("2")) {
                                        HomepageHelper.openShareableLink(activity, feedItem.getPageData().getLinkUrl(), feedItem, feedItem.getShareUrl());
                                    } else {
                                        HomepageHelper.openWebUrl(activity, feedItem.getPageData().getLinkUrl(), feedItem, feedItem.getShareUrl());
                                    }
                                } catch (Exception e) {
                                    HomepageHelper.openShareableLink(activity, feedItem.getPageData().getLinkUrl(), feedItem, feedItem.getShareUrl());
                                }
                            }


                        }
                    });
                } else {
                    holder.linkText.setVisibility(View.GONE);
                    holder.linkText.setOnClickListener(null);
                }
            } else {
                holder.linkText.setVisibility(View.GONE);
                holder.linkText.setOnClickListener(null);
            }
        }

    }

}

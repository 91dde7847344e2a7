package com.velrevan.search.social;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.ImageList;
import com.velrevan.search.webview.SharedPrefs;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.json.JSONObject;

/**
 * Fills social feed card holders from FeedItem data. It picks avatar, heading, rating text, media
 * area, description, timestamp and counts by holder type and by whether the post is a share.
 */
public class SocialCardBinder {

   private static SocialCardBinder instance;

    protected final Handler uiHandler;

    /**
     * These type codes are public, static and not final, so any class can reassign them at
     * runtime.
     */
    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    public static int TYPE_THREE = 3;
    public static int TYPE_FOUR = 4;
    public static int ACTION_DELETE = 5;

    /**
     * ACTION_LISTENER shares the value 5 with ACTION_DELETE, and ACTION_SPCALL shares 7 with
     * ACTION_DEFAULT. A switch over these values cannot list both names of a pair.
     */
    private int ACTION_LISTENER = 5;

    private int ACTION_SPCALL = 7;
    private int ACTION_CATEGORY_LIST = 8;
    private int ACTION_OPEN = 6;
    private int ACTION_DEFAULT = 7;
    private int ACTION_TEXT = 9;
    int pendingCount;
    private ArrayList<String> pendingIds = new ArrayList<>();
    private boolean isLoading = false;
    private String pendingText = "";
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this binder, so it
     * must be created on a thread with a Looper, normally the main thread.
     */
    protected final Handler mainHandler = new Handler();
    protected Runnable hideRunnable2;
    protected Runnable hideRunnable;
    protected Runnable pendingTask;

    /**
     * Binds one social feed card into holder. item, its owner and its global count must be
     * non-null because they are read without guards, and SHARE items also need share info with an
     * original post. Exceptions around headings, avatar ids, description and timestamp are caught
     * and the affected views hidden. Others go to the caller.
     */
    public void bindPostView(final Activity activity,
                             final SocialItemViewHolder holder,
                             final FeedItem item,
                             final int position,
                             PlaybackOptionsListener playbackOptionsListener,
                             SocialCallback socialCallback,
                             JSONObject mJsonObject,
                             String businessName,
                             final SocialPlayerListener playerListener,
                             final boolean isFromSearch,
                             int vh,
                             SearchCallback searchCallback) {
        // A post whose trimmed type is exactly "SHARE" (case-sensitive) shows the original post's
        // author, rating, title, description and timestamp. The counts and the like count still
        // come from the sharing item. Every other type is bound from the owner in the else branch.
        if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")){
            // An avatar URL is used only if it is non-blank, not the text "null", not "0" and does
            // not name defaultpic.jpg. Anything else falls through to a generated placeholder.
            if (item.getShareInfo().getOriginalPost().getProfileImage() != null && item.getShareInfo().getOriginalPost().getProfileImage().trim().length() > 0 &&
                    !item.getShareInfo().getOriginalPost().getProfileImage().equalsIgnoreCase("null") && !item.getShareInfo().getOriginalPost().getProfileImage().trim().equals("0")
                    && !item.getShareInfo().getOriginalPost().getProfileImage().contains("defaultpic.jpg")) {
                try {
                    // All three branches build the same request. The StringSignature built from
                    // the app cache version becomes part of Glide's cache key, so bumping that
                    // version makes Glide fetch the avatar again instead of reusing the disk copy.
                    if (item.getShareInfo().getOriginalPost().getUniqueId() != null && item.getShareInfo().getOriginalPost().getUniqueId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                            "user_social_unique_id",""))){
                        Glide.with(VectorApp.getInstance())
                                .load(item.getShareInfo().getOriginalPost().getProfileImage())
                                .l0()
                                .W()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())))
                                .Z(R.drawable.celebrity).into(holder.replyAvatar);
                    }else if (item.getShareInfo().getOriginalPost().getUserId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                            "user_social_id",""))){
                        Glide.with(VectorApp.getInstance())
                                .load(item.getShareInfo().getOriginalPost().getProfileImage())
                                .l0()
                                .W()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())))
                                .Z(R.drawable.celebrity).into(holder.replyAvatar);
                    }
                    else {
                        Glide.with(VectorApp.getInstance())
                                .load(item.getShareInfo().getOriginalPost().getProfileImage())
                                .l0()
                                .W()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())))
                                .Z(R.drawable.celebrity).into(holder.replyAvatar);
                    }
                }catch (Exception e){
                    // This fallback load has no cache-version signature, so the image is cached
                    // under its plain URL key. It runs if an id lookup above throws, for example
                    // on a null user id.
                    Glide.with(VectorApp.getInstance())
                            .load(item.getShareInfo().getOriginalPost().getProfileImage())
                            .l0()
                            .W()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .Z(R.drawable.celebrity).into(holder.replyAvatar);
                }
            } else {
                // One of ten placeholder icons is picked by position % 10, so position 23 gets
                // icon 3. Neighbouring cards without a photo therefore look different.
                Glide.with(VectorApp.getInstance()).load(SocialUtils.getIconResource(activity, position % 10))
                        .l0()
                        .W()
                        .Z(R.drawable.celebrity)
                        .into(holder.replyAvatar);
            }
            // If a holder's empty-state views are null, the exception is ignored and binding
            // continues.
            try {
                holder.emptyText.setVisibility(View.GONE);
                holder.emptyIcon.setVisibility(View.GONE);
            } catch (Exception e) {
            }
            // The avatar opens the original author's profile. The true flag separates this tap
            // from heading taps, which pass false.
            holder.replyAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProfile(item,activity, position, view, holder.replyAvatar, item.getShareInfo().getOriginalPost().getProfileKey(), item.getShareInfo().getOriginalPost().getProfileData()
                            , item.getShareInfo().getOriginalPost().getUserName(), item.getShareInfo().getOriginalPost().getProfileImage(), item.getShareInfo().getOriginalPost().getUserId(),true);
                }
            });
            int serialNo = position;
            String catName = item.getShareInfo().getOriginalPost().getRating();
            // catName stays non-null for "" and "null", so the rating line below is still built
            // from those raw values.
            if (catName != null) {
                try {
                    if ((!catName.equalsIgnoreCase("")) && (!catName.equalsIgnoreCase("null"))) {
                        if (Float.parseFloat(catName) > 0) {
                            // Locale.US keeps '.' as the decimal separator whatever the device
                            // locale. "#.#" keeps one optional decimal, so "4.0" becomes "4" and
                            // "3.67" becomes "3.7". Zero, negative or unparsable ratings keep
                            // their original text; a parse failure is only logged.
                            catName = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US)).format(Float.parseFloat(catName.trim()));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            item.getShareInfo().getOriginalPost().getUserId();
            String title = item.getShareInfo().getOriginalPost().getUserName();
            // Holder types are tested in order and the first match wins. Reordering matters if one
            // holder class extends another.
            if (holder instanceof SocialResultViewHolder) {
                try {
                    // A null post type on the original post throws here. Both headings are then
                    // hidden by the catch.
                    if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST")) {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            // title is known to be non-blank, but a leading space would be the
                            // character upper-cased. For example, " bob" stays " bob".
                            String postTitle = Character.toUpperCase(title.charAt(0)) + title.substring(1);
                            // With neither a docId nor a mapUrl, heading1Text is left untouched
                            // here and keeps whatever a recycled view last showed. heading2Text is
                            // still hidden below.
                            if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST") && item.getDocId() != null && item.getDocId().trim().length() > 0) {
                                bindDocPostTitle(activity, postTitle, item.getBusinessName(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item, true);
                            } else if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST") && item.getMapUrl() != null && item.getMapUrl().trim().length() > 0) {
                                // A null page data or map location throws here. The catch below
                                // then hides both headings.
                                bindMapPostTitle(activity, postTitle, item.getPageData().getMapLocation().getTitle(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }
                        }
                        holder.heading2Text.setVisibility(View.GONE);
                    } else {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            // '+' becomes a space only for the text set directly on heading1.
                            // bindCompanyReviewTitle further down still receives the raw title.
                            String displayTitle = title.replace("+", " ");
                            String postTitle = Character.toUpperCase(displayTitle.charAt(0)) + displayTitle.substring(1);
                            holder.heading1Text.setText(postTitle);
                            holder.heading1Text.setVisibility(View.VISIBLE);
                            if (catName != null) {
                                String sp12Name = "";
                                if (serialNo % 3 == 0) {
                                    sp12Name = "I would rate ";
                                } else if (serialNo % 3 == 1) {
                                    sp12Name = "My rating for ";
                                } else {
                                    sp12Name = "My vote for ";
                                }
                                item.setTitle(sp12Name);
                                String ssname = "<font color=#696969>" + sp12Name + businessName + "</font> <font color=#363d43>" + catName + "/5</font>";

                                holder.heading2Text.setText(Html.fromHtml(ssname));
                                // heading2 gets its text but stays GONE. The rating shows through
                                // the title helper called below.
                                holder.heading2Text.setVisibility(View.GONE);
                                String name = businessName;
                                // A non-empty "companynameln" replaces businessName. getString can
                                // throw JSONException, which is caught below and hides both
                                // headings.
                                if (mJsonObject != null) {
                                    if (mJsonObject.has("companynameln")) {
                                        if (HomepageHelper.isNotEmptyString(mJsonObject.getString("companynameln"))) {
                                            name = mJsonObject.getString("companynameln");
                                        }
                                    }
                                }
                                bindCompanyReviewTitle(activity, title, name, catName, position, holder.heading1Text, holder.replyAvatar, item, true);
                            }
                        } else {
                            holder.heading1Text.setVisibility(View.GONE);
                            holder.heading2Text.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
                    holder.heading1Text.setVisibility(View.GONE);
                    holder.heading2Text.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST") && item.getDocId() != null && item.getDocId().trim().length() > 0) {
                    ((SocialResultViewHolder)holder).mediaContainer.setVisibility(View.VISIBLE);
                    ((SocialResultViewHolder)holder).playImage.setVisibility(View.GONE);
                } else if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST") && item.getMapUrl() != null && item.getMapUrl().trim().length() > 0) {
                    // This cast assumes playImage sits in a LinearLayout. It runs outside the try
                    // above, so a failure here goes to the caller instead of hiding the headings.
                    LinearLayout.LayoutParams lin = (LinearLayout.LayoutParams) ((SocialResultViewHolder)holder).playImage.getLayoutParams();
                    int deviceWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels ;
                    // Multiply before dividing: with integer math, 250/400 alone is 0 and the map
                    // would get zero height. The map keeps a 5:8 height-to-width ratio, so a 1080
                    // px wide screen gives 1080 * 250 / 400 = 675 px.
                    int mapHeight = deviceWidth * 250/400;
                    lin.width = (deviceWidth);
                    lin.height = (mapHeight);
                    ((SocialResultViewHolder)holder).mediaContainer.setVisibility(View.GONE);
                    ((SocialResultViewHolder)holder).playImage.setVisibility(View.VISIBLE);
                    // The load is sized to the computed layout so the decoded bitmap matches the
                    // view. CardClickBinderY receives this binder, the holder, the item and the
                    // position.
                    Glide.with(VectorApp.getInstance())
                            .load(item.getMapUrl())
                            .l0()
                            .override(deviceWidth,mapHeight)
                            .M()
                            .Z(R.drawable.image_loading)
                            .X(new CardClickBinderY(this, holder, item, activity, position))
                            .into(((SocialResultViewHolder)holder).playImage);
                } else {
                    ((SocialResultViewHolder)holder).playImage.setOnClickListener(null);
                    ((SocialResultViewHolder)holder).mediaContainer.setVisibility(View.VISIBLE);
                    ((SocialResultViewHolder)holder).playImage.setVisibility(View.GONE);
                }
            } else if (holder instanceof CallCardHolder) {
                try {
                    if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST")) {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String postTitle = Character.toUpperCase(title.charAt(0)) + title.substring(1);
                            if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST") && item.getDocId() != null && item.getDocId().trim().length() > 0) {
                                bindDocPostTitle(activity, postTitle,item.getBusinessName(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }else if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST") && item.getMapUrl() != null && item.getMapUrl().trim().length() > 0) {
                                bindMapPostTitle(activity, postTitle,item.getPageData().getMapLocation().getTitle() , Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }
                        }
                        holder.heading2Text.setVisibility(View.GONE);
                    } else {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String displayTitle = title.replace("+", " ");
                            String postTitle = Character.toUpperCase(displayTitle.charAt(0)) + displayTitle.substring(1);
                            holder.heading1Text.setText(postTitle);
                            holder.heading1Text.setVisibility(View.VISIBLE);
                            // The listener is cleared before rebinding because recycled views may
                            // carry one from an earlier card.
                            holder.heading1Text.setOnClickListener(null);
                            if (catName != null) {
                                String sp12Name = "";
                                if (serialNo % 3 == 0) {
                                    sp12Name = "I would rate ";
                                } else if (serialNo % 3 == 1) {
                                    sp12Name = "My rating for ";
                                } else {
                                    sp12Name = "My vote for ";
                                }
                                item.setTitle(sp12Name);
                                String ssname = "<font color=#696969>" + sp12Name + businessName + "</font> <font color=#363d43>" + catName + "/5</font>";
                                holder.heading2Text.setText(Html.fromHtml(ssname));
                                holder.heading2Text.setVisibility(View.GONE);
                                if (holder instanceof CallCardHolder) {
                                    String name = businessName;
                                    if (mJsonObject != null) {
                                        // Call cards prefer "displaynameln" over businessName when
                                        // it is present and non-empty. A JSONException here is
                                        // caught below and hides both headings.
                                        if (mJsonObject.has("displaynameln")) {
                                            if (HomepageHelper.isNotEmptyString(mJsonObject.getString("displaynameln"))) {
                                                name = mJsonObject.getString("displaynameln");
                                            }
                                        }
                                    }
                                    // The last argument is false here, while the result-card and
                                    // post-title helpers pass true.
                                    bindDisplayNameTitle(activity, title, name, catName, position, holder.heading1Text, holder.replyAvatar, item,false);
                                } else {
                                    holder.heading1Text.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openProfile(item,activity, position, view, holder.replyAvatar, item.getShareInfo().getOriginalPost().getProfileKey(), item.getShareInfo().getOriginalPost().getProfileData()
                                                    , item.getShareInfo().getOriginalPost().getUserName(), item.getShareInfo().getOriginalPost().getProfileImage(), item.getShareInfo().getOriginalPost().getUserId(), false);
                                        }
                                    });
                                }
                            }
                        }else {
                            holder.heading1Text.setVisibility(View.GONE);
                            holder.heading2Text.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
                    holder.heading1Text.setVisibility(View.GONE);
                    holder.heading2Text.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else if (holder instanceof MapCardHolder) {
                try {
                    if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST")) {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String postTitle = Character.toUpperCase(title.charAt(0)) + title.substring(1);
                            if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST") && item.getDocId() != null && item.getDocId().trim().length() > 0) {
                                bindDocPostTitle(activity, postTitle,item.getBusinessName(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }else if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST") && item.getMapUrl() != null && item.getMapUrl().trim().length() > 0) {
                                bindMapPostTitle(activity, postTitle,item.getPageData().getMapLocation().getTitle(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }
                        }
                        holder.heading2Text.setVisibility(View.GONE);
                    } else {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String displayTitle = title.replace("+", " ");
                            String postTitle = Character.toUpperCase(displayTitle.charAt(0)) + displayTitle.substring(1);
                            holder.heading1Text.setText(postTitle);
                            holder.heading1Text.setVisibility(View.VISIBLE);
                            holder.heading1Text.setOnClickListener(null);
                            if (catName != null) {
                                String sp12Name = "";
                                if (serialNo % 3 == 0) {
                                    sp12Name = "I would rate ";
                                } else if (serialNo % 3 == 1) {
                                    sp12Name = "My rating for ";
                                } else {
                                    sp12Name = "My vote for ";
                                }
                                item.setTitle(sp12Name);
                                String ssname = "<font color=#696969>" + sp12Name + businessName + "</font> <font color=#363d43>" + catName + "/5</font>";
                                holder.heading2Text.setText(Html.fromHtml(ssname));
                                holder.heading2Text.setVisibility(View.GONE);
                                if (holder instanceof MapCardHolder) {
                                    String categoryName = businessName;
                                    if (mJsonObject != null) {
                                        // Map cards prefer "categoryDisplay" over businessName
                                        // when it is present and non-empty.
                                        if (mJsonObject.has("categoryDisplay")) {
                                            if (HomepageHelper.isNotEmptyString(mJsonObject.getString("categoryDisplay"))) {
                                                categoryName = mJsonObject.getString("categoryDisplay");
                                            }
                                        }
                                    }
                                    bindCategoryTitle(activity, title, categoryName, catName, position, holder.heading1Text, holder.replyAvatar, item,false);
                                } else {
                                    holder.heading1Text.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openProfile(item,activity, position, view, holder.replyAvatar, item.getShareInfo().getOriginalPost().getProfileKey(), item.getShareInfo().getOriginalPost().getProfileData()
                                                    , item.getShareInfo().getOriginalPost().getUserName(), item.getShareInfo().getOriginalPost().getProfileImage(), item.getShareInfo().getOriginalPost().getUserId(), false);
                                        }
                                    });
                                }
                            }
                        }else {
                            holder.heading1Text.setVisibility(View.GONE);
                            holder.heading2Text.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
                    holder.heading1Text.setVisibility(View.GONE);
                    holder.heading2Text.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else if (holder instanceof SocialImageViewHolder) {
                try {
                    if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST")) {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String postTitle = Character.toUpperCase(title.charAt(0)) + title.substring(1);
                            if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST") && item.getDocId() != null && item.getDocId().trim().length() > 0) {
                                bindDocPostTitle(activity, postTitle,item.getBusinessName(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }else if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST") && item.getMapUrl() != null && item.getMapUrl().trim().length() > 0) {
                                bindMapPostTitle(activity, postTitle,item.getPageData().getMapLocation().getTitle(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }
                        }
                        holder.heading2Text.setVisibility(View.GONE);
                    } else {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String displayTitle = title.replace("+", " ");
                            String postTitle = Character.toUpperCase(displayTitle.charAt(0)) + displayTitle.substring(1);
                            holder.heading1Text.setText(postTitle);
                            holder.heading1Text.setVisibility(View.VISIBLE);
                            holder.heading1Text.setOnClickListener(null);
                            if (catName != null) {
                                String sp12Name = "";
                                if (serialNo % 3 == 0) {
                                    sp12Name = "I would rate ";
                                } else if (serialNo % 3 == 1) {
                                    sp12Name = "My rating for ";
                                } else {
                                    sp12Name = "My vote for ";
                                }
                                item.setTitle(sp12Name);
                                String ssname = "<font color=#696969>" + sp12Name + businessName + "</font> <font color=#363d43>" + catName + "/5</font>";
                                holder.heading2Text.setText(Html.fromHtml(ssname));
                                holder.heading2Text.setVisibility(View.GONE);
                                if (holder instanceof MapCardHolder){
                                    String categoryName = businessName;
                                    if (mJsonObject != null) {
                                        if (mJsonObject.has("categoryDisplay")) {
                                            if (HomepageHelper.isNotEmptyString(mJsonObject.getString("categoryDisplay"))) {
                                                categoryName = mJsonObject.getString("categoryDisplay");
                                            }
                                        }
                                    }
                                    bindCategoryTitle(activity,title, categoryName, catName, position, holder.heading1Text, holder.replyAvatar, item,false);
                                }else {
                                    // Tapping the heading opens the original author's profile,
                                    // passing false where the avatar listener passes true.
                                    holder.heading1Text.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openProfile(item, activity, position, view, holder.replyAvatar, item.getShareInfo().getOriginalPost().getProfileKey(), item.getShareInfo().getOriginalPost().getProfileData()
                                                    , item.getShareInfo().getOriginalPost().getUserName(), item.getShareInfo().getOriginalPost().getProfileImage(), item.getShareInfo().getOriginalPost().getUserId(), false);
                                        }
                                    });
                                }
                            }
                        }else {
                            holder.heading1Text.setVisibility(View.GONE);
                            holder.heading2Text.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
                    holder.heading1Text.setVisibility(View.GONE);
                    holder.heading2Text.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else if (holder instanceof SocialFeedViewHolder) {
                try {
                    ImageList imageList = item.getPageData().getImageList();
                    // The "####" placeholder in the label takes the image count, so 3 images give
                    // the plural string with "3". Exactly one image uses the singular string.
                    if (imageList != null && imageList.getImages() != null && imageList.getImages().size() > 0){
                        List itemList = imageList.getImages();
                        if (itemList.size() == 1)
                            bindCommentTitle(activity, title, " " +  VectorApp.getInstance().getResources().getString(R.string.result_activity_comments_item).replace("####",itemList.size() + ""), "", Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                        else
                            bindCommentTitle(activity, title, " " + VectorApp.getInstance().getResources().getString(R.string.result_activity_comments_items).replace("####",itemList.size() + ""), "", Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                    }
                    else{
                        bindCommentTitle(activity, title, " " + VectorApp.getInstance().getResources().getString(R.string.result_activity_comments) + " ", "", Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                    }

                }catch (Exception e){
                    // Any failure, such as null page data, falls back to the generic comments
                    // label with the same title and colour.
                    bindCommentTitle(activity, title, " " + VectorApp.getInstance().getResources().getString(R.string.result_activity_comments) + " ", "", Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);

                }
            } else if (holder instanceof SocialTextViewHolder) {
                // Text-only holders always get the generic comments label, padded with a space on
                // each side.
                bindCommentTitle(activity, title, " " + VectorApp.getInstance().getResources().getString(R.string.result_activity_comments) + " "  , "", Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
            }
            try {
                String dec = item.getShareInfo().getOriginalPost().getDescription();
                // A null, blank or "null" description hides heading4. Otherwise ImageLoaderHelper
                // renders it, and any exception from it hides heading4 too.
                if (dec != null && !dec.equalsIgnoreCase("null") && !dec.trim().isEmpty()) {
                    holder.heading4Text.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.load(activity, dec, holder.heading4Text, item.isReady(), item.isLocked(), playbackOptionsListener, position, false, false,-1, isFromSearch, searchCallback);
                }else {
                    holder.heading4Text.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
                holder.heading4Text.setVisibility(View.GONE);
            }
            try {
                // parseLong throws on a null or non-numeric timestamp. The catch then makes
                // heading3 INVISIBLE, not GONE, so the card keeps the row's space and its layout
                // does not shift.
                Long reviewTime = Long.parseLong(item.getShareInfo().getOriginalPost().getTimestamp());
                if (reviewTime != null) {
                    Spanned tat = HomepageHelper.getDateTimeHtml(reviewTime);
                    holder.heading3Text.setVisibility(View.VISIBLE);
                    holder.heading3Text.setText(tat);
                }else{
                    holder.heading3Text.setVisibility(View.INVISIBLE);
                }
            }catch (Exception e){
                e.printStackTrace();
                holder.heading3Text.setVisibility(View.INVISIBLE);
            }
            // Comparing with 0L unboxes the count. A null count throws here, outside the try, and
            // the exception goes to the caller.
            if (item.getGlobalCount().getCommentCount() > 0L) {
                try {
                    // The singular label is used only for exactly 1; 0 never reaches here. Compact
                    // formatting is tried first, and if it throws, the catch retries with
                    // comma-grouped digits and the same singular or plural choice.
                    if (item.getGlobalCount().getCommentCount().longValue() == 1L) {
                        holder.descText.setText(HomepageHelper.formatCompactNumber(item.getGlobalCount().getCommentCount().longValue()) + " " +
                                VectorApp.getInstance().getResources().getString(R.string.result_activity_comments_comment));
                    } else {
                        holder.descText.setText(HomepageHelper.formatCompactNumber(item.getGlobalCount().getCommentCount().longValue()) + " " +
                                VectorApp.getInstance().getResources().getString(R.string.result_activity_comments_comments));
                    }

                } catch (Exception e) {
                    if (item.getGlobalCount().getCommentCount().longValue() == 1L) {
                        holder.descText.setText(HomepageHelper.formatWithCommas(String.valueOf(item.getGlobalCount().getCommentCount())) + " " +
                                VectorApp.getInstance().getResources().getString(R.string.result_activity_comments_comment));
                    } else {
                        holder.descText.setText(HomepageHelper.formatWithCommas(String.valueOf(item.getGlobalCount().getCommentCount())) + " " +
                                VectorApp.getInstance().getResources().getString(R.string.result_activity_comments_comments));
                    }
                }
                holder.descText.setVisibility(View.VISIBLE);
            }else {
                holder.descText.setVisibility(View.GONE);
            }
            // bindStandardItem, bindHolderCounts and bindActionButton run in this order, all with
            // 4 as the type argument.
            bindStandardItem(activity, position, holder, 4, item, playerListener);
            // Counts and likes use the sharing item's post id and like count.
            bindHolderCounts(activity, position, -1, mJsonObject, holder, 4, item,
                    item.getOwner().getPostId().toString(), playerListener, socialCallback, item.getGlobalCount().getLikeCount(), true);
            // The action button uses the original post's id, unlike the counts call above.
            bindActionButton(activity, position, mJsonObject, holder, 4, item,
                    item.getShareInfo().getOriginalPost().getPostId().toString(), socialCallback);
            // Every path below reports the same onItemChanged(item, position, false, -1). The
            // user-number comparison does not change the call made.
            holder.overflowIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (activity != null && (activity instanceof SocialCommentActivity)) {
                        if (item.getShareInfo().getOriginalPost().getUserId().equals(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"))) {
                            playerListener.onItemChanged(item, position, false,-1);
                        } else if (playerListener != null) {
                            playerListener.onItemChanged(item, position, false,-1);
                        }
                    } else if (playerListener != null) {
                        playerListener.onItemChanged(item, position, false,-1);
                    }
                }
            });
            // The overflow icon is shown for every card bound here, in both branches.
            holder.overflowIcon.setVisibility(View.VISIBLE);
        }else {
            // This branch repeats the SHARE logic, but reads avatar, rating, title, description
            // and timestamp from the owner.
            if (item.getOwner().getProfileImage() != null && item.getOwner().getProfileImage().trim().length() > 0 &&
                    !item.getOwner().getProfileImage().equalsIgnoreCase("null") && !item.getOwner().getProfileImage().trim().equals("0")
                    && !item.getOwner().getProfileImage().contains("defaultpic.jpg")) {
                try {
                    if (item.getOwner().getUniqueId() != null && item.getOwner().getUniqueId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                            "user_social_unique_id",""))){
                        Glide.with(VectorApp.getInstance())
                                .load(item.getOwner().getProfileImage())
                                .l0()
                                .W()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())))
                                .Z(R.drawable.celebrity).into(holder.replyAvatar);
                    }else if (item.getOwner().getUserId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                            "user_social_id",""))){
                        Glide.with(VectorApp.getInstance())
                                .load(item.getOwner().getProfileImage())
                                .l0()
                                .W()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())))
                                .Z(R.drawable.celebrity).into(holder.replyAvatar);
                    }else {
                        Glide.with(VectorApp.getInstance())
                                .load(item.getOwner().getProfileImage())
                                .l0()
                                .W()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())))
                                .Z(R.drawable.celebrity).into(holder.replyAvatar);
                    }
                }catch (Exception e){
                    Glide.with(VectorApp.getInstance())
                            .load(item.getOwner().getProfileImage())
                            .l0()
                            .W()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .Z(R.drawable.celebrity).into(holder.replyAvatar);
                }
            } else {
                Glide.with(VectorApp.getInstance()).load(SocialUtils.getIconResource(activity, position % 10))
                        .l0()
                        .W()
                        .Z(R.drawable.celebrity)
                        .into(holder.replyAvatar);
            }
            try {
                holder.emptyText.setVisibility(View.GONE);
                holder.emptyIcon.setVisibility(View.GONE);
            } catch (Exception e) {
            }
            // The avatar here opens the owner's profile, not the original post's author.
            holder.replyAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProfile(item,activity, position, view, holder.replyAvatar, item.getOwner().getProfileKey(), item.getOwner().getProfileData()
                            , item.getOwner().getUserName(), item.getOwner().getProfileImage(), item.getOwner().getUserId(),true);
                }
            });
            int serialNo = position;
            // The same rating normalisation as above applies to the owner's rating.
            String catName = item.getOwner().getRating();
            if (catName != null) {
                try {
                    if ((!catName.equalsIgnoreCase("")) && (!catName.equalsIgnoreCase("null"))) {
                        if (Float.parseFloat(catName) > 0) {
                            catName = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US)).format(Float.parseFloat(catName.trim()));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            item.getOwner().getUserId();
            String title = item.getOwner().getUserName();
            if (holder instanceof SocialResultViewHolder) {
                try {
                    if (item.getOwner().getPostType().equalsIgnoreCase("POST")) {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String postTitle = Character.toUpperCase(title.charAt(0)) + title.substring(1);
                            if (item.getOwner().getPostType().equalsIgnoreCase("POST") && item.getDocId() != null && item.getDocId().trim().length() > 0) {
                                bindDocPostTitle(activity, postTitle,item.getBusinessName(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }else if (item.getOwner().getPostType().equalsIgnoreCase("POST") && item.getMapUrl() != null && item.getMapUrl().trim().length() > 0) {
                                bindMapPostTitle(activity, postTitle,item.getPageData().getMapLocation().getTitle(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }
                        }
                        holder.heading2Text.setVisibility(View.GONE);
                    } else {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String displayTitle = title.replace("+", " ");
                            String postTitle = Character.toUpperCase(displayTitle.charAt(0)) + displayTitle.substring(1);
                            holder.heading1Text.setText(postTitle);
                            holder.heading1Text.setVisibility(View.VISIBLE);
                            if (catName != null) {
                                String sp12Name = "";
                                if (serialNo % 3 == 0) {
                                    sp12Name = "I would rate ";
                                } else if (serialNo % 3 == 1) {
                                    sp12Name = "My rating for ";
                                } else {
                                    sp12Name = "My vote for ";
                                }
                                item.setTitle(sp12Name);
                                String ssname = "<font color=#696969>" + sp12Name + businessName + "</font> <font color=#363d43>" + catName + "/5</font>";

                                holder.heading2Text.setText(Html.fromHtml(ssname));
                                holder.heading2Text.setVisibility(View.GONE);
                                String name = businessName;
                                if (mJsonObject != null) {
                                    if (mJsonObject.has("companynameln")) {
                                        if (HomepageHelper.isNotEmptyString(mJsonObject.getString("companynameln"))) {
                                            name = mJsonObject.getString("companynameln");
                                        }
                                    }
                                }
                                bindCompanyReviewTitle(activity, title, name, catName, position, holder.heading1Text, holder.replyAvatar, item,true);
                            }
                        } else {
                            holder.heading1Text.setVisibility(View.GONE);
                            holder.heading2Text.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
                    holder.heading1Text.setVisibility(View.GONE);
                    holder.heading2Text.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                if (item.getOwner().getPostType().equalsIgnoreCase("POST") && item.getDocId() != null && item.getDocId().trim().length() > 0) {
                    ((SocialResultViewHolder)holder).mediaContainer.setVisibility(View.VISIBLE);
                    ((SocialResultViewHolder)holder).playImage.setVisibility(View.GONE);
                } else if (item.getOwner().getPostType().equalsIgnoreCase("POST") && item.getMapUrl() != null && item.getMapUrl().trim().length() > 0) {
                    LinearLayout.LayoutParams lin = (LinearLayout.LayoutParams) ((SocialResultViewHolder)holder).playImage.getLayoutParams();
                    int deviceWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels ;
                    int mapHeight = deviceWidth * 250/400;
                    lin.width = (deviceWidth);
                    lin.height = (mapHeight);
                    ((SocialResultViewHolder)holder).mediaContainer.setVisibility(View.GONE);
                    ((SocialResultViewHolder)holder).playImage.setVisibility(View.VISIBLE);
                    // This is the same map load as in the SHARE branch, but it reports to
                    // ImageLoadListener instead.
                    Glide.with(VectorApp.getInstance())
                            .load(item.getMapUrl())
                            .l0()
                            .override(deviceWidth,mapHeight)
                            .M()
                            .Z(R.drawable.image_loading)
                            .X(new ImageLoadListener(this,holder,item,activity,position))
                            .into(((SocialResultViewHolder)holder).playImage);

                } else {
                    ((SocialResultViewHolder)holder).playImage.setOnClickListener(null);
                    ((SocialResultViewHolder)holder).mediaContainer.setVisibility(View.VISIBLE);
                    ((SocialResultViewHolder)holder).playImage.setVisibility(View.GONE);
                }
            } else if (holder instanceof CallCardHolder) {
                try {
                    if (item.getOwner().getPostType().equalsIgnoreCase("POST")) {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String postTitle = Character.toUpperCase(title.charAt(0)) + title.substring(1);
                            if (item.getOwner().getPostType().equalsIgnoreCase("POST") && item.getDocId() != null && item.getDocId().trim().length() > 0) {
                                bindDocPostTitle(activity, postTitle,item.getBusinessName(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }else if (item.getOwner().getPostType().equalsIgnoreCase("POST") && item.getMapUrl() != null && item.getMapUrl().trim().length() > 0) {
                                bindMapPostTitle(activity, postTitle,item.getPageData().getMapLocation().getTitle(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }
                        }
                        holder.heading2Text.setVisibility(View.GONE);
                    } else {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String displayTitle = title.replace("+", " ");
                            String postTitle = Character.toUpperCase(displayTitle.charAt(0)) + displayTitle.substring(1);
                            holder.heading1Text.setText(postTitle);
                            holder.heading1Text.setVisibility(View.VISIBLE);
                            holder.heading1Text.setOnClickListener(null);
                            if (catName != null) {
                                String sp12Name = "";
                                if (serialNo % 3 == 0) {
                                    sp12Name = "I would rate ";
                                } else if (serialNo % 3 == 1) {
                                    sp12Name = "My rating for ";
                                } else {
                                    sp12Name = "My vote for ";
                                }
                                item.setTitle(sp12Name);
                                String ssname = "<font color=#696969>" + sp12Name + businessName + "</font> <font color=#363d43>" + catName + "/5</font>";
                                holder.heading2Text.setText(Html.fromHtml(ssname));
                                holder.heading2Text.setVisibility(View.GONE);
                            }
                            // Here the display-name title is bound even when catName is null. In
                            // the SHARE branch the same call sits inside the catName check.
                            if (holder instanceof CallCardHolder) {
                                String name = businessName;
                                if (mJsonObject != null) {
                                    if (mJsonObject.has("displaynameln")) {
                                        if (HomepageHelper.isNotEmptyString(mJsonObject.getString("displaynameln"))) {
                                            name = mJsonObject.getString("displaynameln");
                                        }
                                    }
                                }
                                bindDisplayNameTitle(activity, title, name, catName, position, holder.heading1Text, holder.replyAvatar, item,false);
                            } else {
                                holder.heading1Text.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openProfile(item,activity, position, view, holder.replyAvatar, item.getShareInfo().getOriginalPost().getProfileKey(), item.getShareInfo().getOriginalPost().getProfileData()
                                                , item.getShareInfo().getOriginalPost().getUserName(), item.getShareInfo().getOriginalPost().getProfileImage(), item.getShareInfo().getOriginalPost().getUserId(), false);
                                    }
                                });
                            }
                        }else {
                            holder.heading1Text.setVisibility(View.GONE);
                            holder.heading2Text.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
                    holder.heading1Text.setVisibility(View.GONE);
                    holder.heading2Text.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else if (holder instanceof MapCardHolder) {
                try {
                    if (item.getOwner().getPostType().equalsIgnoreCase("POST")) {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String postTitle = Character.toUpperCase(title.charAt(0)) + title.substring(1);
                            if (item.getOwner().getPostType().equalsIgnoreCase("POST") && item.getDocId() != null && item.getDocId().trim().length() > 0) {
                                bindDocPostTitle(activity, postTitle,item.getBusinessName(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }else if (item.getOwner().getPostType().equalsIgnoreCase("POST") && item.getMapUrl() != null && item.getMapUrl().trim().length() > 0) {
                                bindMapPostTitle(activity, postTitle,item.getPageData().getMapLocation().getTitle(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }
                        }
                        holder.heading2Text.setVisibility(View.GONE);
                    } else {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String displayTitle = title.replace("+", " ");
                            String postTitle = Character.toUpperCase(displayTitle.charAt(0)) + displayTitle.substring(1);
                            holder.heading1Text.setText(postTitle);
                            holder.heading1Text.setVisibility(View.VISIBLE);
                            holder.heading1Text.setOnClickListener(null);
                            if (catName != null) {
                                String sp12Name = "";
                                if (serialNo % 3 == 0) {
                                    sp12Name = "I would rate ";
                                } else if (serialNo % 3 == 1) {
                                    sp12Name = "My rating for ";
                                } else {
                                    sp12Name = "My vote for ";
                                }
                                item.setTitle(sp12Name);
                                String ssname = "<font color=#696969>" + sp12Name + businessName + "</font> <font color=#363d43>" + catName + "/5</font>";
                                holder.heading2Text.setText(Html.fromHtml(ssname));
                                holder.heading2Text.setVisibility(View.GONE);
                            }
                            // As with the call card above, the category title is bound here
                            // whether or not a rating was present.
                            if (holder instanceof MapCardHolder) {
                                String categoryName = businessName;
                                if (mJsonObject != null) {
                                    if (mJsonObject.has("categoryDisplay")) {
                                        if (HomepageHelper.isNotEmptyString(mJsonObject.getString("categoryDisplay"))) {
                                            categoryName = mJsonObject.getString("categoryDisplay");
                                        }
                                    }
                                }
                                bindCategoryTitle(activity, title, categoryName, catName, position, holder.heading1Text, holder.replyAvatar, item,false);
                            } else {
                                holder.heading1Text.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openProfile(item,activity, position, view, holder.replyAvatar, item.getShareInfo().getOriginalPost().getProfileKey(), item.getShareInfo().getOriginalPost().getProfileData()
                                                , item.getShareInfo().getOriginalPost().getUserName(), item.getShareInfo().getOriginalPost().getProfileImage(), item.getShareInfo().getOriginalPost().getUserId(), false);
                                    }
                                });
                            }
                        }else {
                            holder.heading1Text.setVisibility(View.GONE);
                            holder.heading2Text.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
                    holder.heading1Text.setVisibility(View.GONE);
                    holder.heading2Text.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else if (holder instanceof SocialImageViewHolder) {
                try {
                    if (item.getOwner().getPostType().equalsIgnoreCase("POST")) {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String postTitle = Character.toUpperCase(title.charAt(0)) + title.substring(1);
                            if (item.getOwner().getPostType().equalsIgnoreCase("POST") && item.getDocId() != null && item.getDocId().trim().length() > 0) {
                                bindDocPostTitle(activity, postTitle,item.getBusinessName(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }else if (item.getOwner().getPostType().equalsIgnoreCase("POST") && item.getMapUrl() != null && item.getMapUrl().trim().length() > 0) {
                                bindMapPostTitle(activity, postTitle,item.getPageData().getMapLocation().getTitle(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }
                        }
                        holder.heading2Text.setVisibility(View.GONE);
                    } else {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String displayTitle = title.replace("+", " ");
                            String postTitle = Character.toUpperCase(displayTitle.charAt(0)) + displayTitle.substring(1);
                            holder.heading1Text.setText(postTitle);
                            holder.heading1Text.setVisibility(View.VISIBLE);
                            holder.heading1Text.setOnClickListener(null);
                            if (catName != null) {
                                String sp12Name = "";
                                if (serialNo % 3 == 0) {
                                    sp12Name = "I would rate ";
                                } else if (serialNo % 3 == 1) {
                                    sp12Name = "My rating for ";
                                } else {
                                    sp12Name = "My vote for ";
                                }
                                item.setTitle(sp12Name);
                                String ssname = "<font color=#696969>" + sp12Name + businessName + "</font> <font color=#363d43>" + catName + "/5</font>";
                                holder.heading2Text.setText(Html.fromHtml(ssname));
                                holder.heading2Text.setVisibility(View.GONE);
                            }
                            // The category title call here also sits outside the catName check,
                            // unlike the SHARE branch.
                            if (holder instanceof MapCardHolder){
                                String categoryName = businessName;
                                if (mJsonObject != null) {
                                    if (mJsonObject.has("categoryDisplay")) {
                                        if (HomepageHelper.isNotEmptyString(mJsonObject.getString("categoryDisplay"))) {
                                            categoryName = mJsonObject.getString("categoryDisplay");
                                        }
                                    }
                                }
                                bindCategoryTitle(activity,title, categoryName, catName, position, holder.heading1Text, holder.replyAvatar, item,false);
                            }else {
                                holder.heading1Text.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openProfile(item, activity, position, view, holder.replyAvatar, item.getShareInfo().getOriginalPost().getProfileKey(), item.getShareInfo().getOriginalPost().getProfileData()
                                                , item.getShareInfo().getOriginalPost().getUserName(), item.getShareInfo().getOriginalPost().getProfileImage(), item.getShareInfo().getOriginalPost().getUserId(), false);
                                    }
                                });
                            }
                        }else {
                            holder.heading1Text.setVisibility(View.GONE);
                            holder.heading2Text.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
                    holder.heading1Text.setVisibility(View.GONE);
                    holder.heading2Text.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else if (holder instanceof SocialFeedViewHolder) {
                try {
                    ImageList imageList = item.getPageData().getImageList();
                    if (imageList != null && imageList.getImages() != null && imageList.getImages().size() > 0){
                        List itemList = imageList.getImages();
                        if (itemList.size() == 1)
                            bindCommentTitle(activity, title, " " +  VectorApp.getInstance().getResources().getString(R.string.result_activity_comments_item).replace("####",itemList.size() + ""), "", Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                        else
                            bindCommentTitle(activity, title, " " + VectorApp.getInstance().getResources().getString(R.string.result_activity_comments_items).replace("####",itemList.size() + ""), "", Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                    }
                    else{
                        bindCommentTitle(activity, title, " " + VectorApp.getInstance().getResources().getString(R.string.result_activity_comments) + " ", "", Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                    }

                }catch (Exception e){
                    bindCommentTitle(activity, title, " " + VectorApp.getInstance().getResources().getString(R.string.result_activity_comments) + " ", "", Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);

                }
            } else if (holder instanceof SocialTextViewHolder) {
                bindCommentTitle(activity, title, " " + VectorApp.getInstance().getResources().getString(R.string.result_activity_comments) + " "  , "", Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
            }
            try {
                String dec = item.getOwner().getDescription();
                if (dec != null && !dec.equalsIgnoreCase("null") && !dec.trim().isEmpty()) {
                    holder.heading4Text.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.load(activity, dec, holder.heading4Text, item.isReady(), item.isLocked(), playbackOptionsListener, position, false, false,-1, isFromSearch, searchCallback);
                }else {
                    holder.heading4Text.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
                holder.heading4Text.setVisibility(View.GONE);
            }
            try {
                Long reviewTime = Long.parseLong(item.getOwner().getTimestamp());
                if (reviewTime != null) {
                    Spanned tat = HomepageHelper.getDateTimeHtml(reviewTime);
                    holder.heading3Text.setVisibility(View.VISIBLE);
                    holder.heading3Text.setText(tat);
                }else{
                    holder.heading3Text.setVisibility(View.INVISIBLE);
                }
            }catch (Exception e){
                e.printStackTrace();
                holder.heading3Text.setVisibility(View.INVISIBLE);
            }
            if (item.getGlobalCount().getCommentCount() > 0L) {
                try {
                    if (item.getGlobalCount().getCommentCount().longValue() == 1L) {
                        holder.descText.setText(HomepageHelper.formatCompactNumber(item.getGlobalCount().getCommentCount().longValue()) + " " +
                                VectorApp.getInstance().getResources().getString(R.string.result_activity_comments_comment));
                    } else {
                        holder.descText.setText(HomepageHelper.formatCompactNumber(item.getGlobalCount().getCommentCount().longValue()) + " " +
                                VectorApp.getInstance().getResources().getString(R.string.result_activity_comments_comments));
                    }

                } catch (Exception e) {
                    if (item.getGlobalCount().getCommentCount().longValue() == 1L) {
                        holder.descText.setText(HomepageHelper.formatWithCommas(String.valueOf(item.getGlobalCount().getCommentCount())) + " " +
                                VectorApp.getInstance().getResources().getString(R.string.result_activity_comments_comment));
                    } else {
                        holder.descText.setText(HomepageHelper.formatWithCommas(String.valueOf(item.getGlobalCount().getCommentCount())) + " " +
                                VectorApp.getInstance().getResources().getString(R.string.result_activity_comments_comments));
                    }
                }
                holder.descText.setVisibility(View.VISIBLE);
            }else {
                holder.descText.setVisibility(View.GONE);
            }
            bindStandardItem(activity, position, holder, 4, item, playerListener);
            // Outside SHARE, both counts and actions use the owner's post id.
            bindHolderCounts(activity, position, -1, mJsonObject, holder, 4, item,
                    item.getOwner().getPostId().toString(), playerListener, socialCallback, item.getGlobalCount().getLikeCount(), true);
            bindActionButton(activity, position, mJsonObject, holder, 4, item,
                    item.getOwner().getPostId().toString(), socialCallback);
            holder.overflowIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (activity != null && (activity instanceof SocialCommentActivity)) {
                        if (item.getOwner().getUserId().equals(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"))) {
                            playerListener.onItemChanged(item, position, false,-1);
                        } else if (playerListener != null) {
                            playerListener.onItemChanged(item, position, false,-1);
                        }
                    } else if (playerListener != null) {
                        playerListener.onItemChanged(item, position, false,-1);
                    }
                }
            });
            holder.overflowIcon.setVisibility(View.VISIBLE);
        }
        // bindExtras runs last for every card, after both branches have finished their own
        // bindings.
        bindExtras(activity, holder, item);
    }


}

package com.velrevan.search.social;

import android.app.Activity;
import android.os.Handler;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.webview.SharedPrefs;
import org.json.JSONObject;

public class SocialCardBinder {

    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    public static int TYPE_THREE = 3;

    public static int TYPE_FOUR = 4;
    private int ACTION_DETAIL = 1;
    private int ACTION_PRODUCT_INFO = 2;
    private int ACTION_CALL = 3;
    private int ACTION_SHARE = 4;
    private int ACTION_LISTENER = 5;
    private int ACTION_SPCALL = 7;
    private int ACTION_CATEGORY_LIST = 8;
    private int ACTION_OPEN = 6;
    /**
     * ACTION_DEFAULT has the same value, 7, as ACTION_SPCALL, so any test for one also matches the
     * other.
     */
    private int ACTION_DEFAULT = 7;
    private int ACTION_TEXT = 9;

    private boolean isLoading = false;
    protected Runnable pendingTask;
    protected Runnable hideRunnable2;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs this binder.
     */
    protected final Handler mainHandler = new Handler();

    // Clickable span that dispatches on its item type
    class ActionSpan extends ClickableSpan {
        View view;
        int position;
        int actionType;
        int itemType;
        FeedItem feedItem;
        Activity activity;
        SocialPlayerListener callback;
        JSONObject data;
        int count;
        String numFriends;

        public ActionSpan(int itemType, int position, int actionType, Activity act, FeedItem feeditem, boolean fromsub, SocialPlayerListener callback, SocialCallback socialCallback, JSONObject data) {
            this.view = view;
            this.position = position;
            this.actionType = actionType;
            this.itemType = itemType;
            feedItem = feeditem;
            activity = act;
            this.callback = callback;
            this.data = data;
        }

        @Override
        public void onClick(View widget) {
            // This span dispatches on itemType, not actionType. actionType is only passed on to
            // the handlers. Any other itemType does nothing.
            if (itemType == ACTION_OPEN)
                notifyCommentAction(activity, feedItem, actionType, position, data, callback);
            else if (itemType == ACTION_TEXT) {
                handleCommentClick(activity, actionType, position, count + "", numFriends, feedItem.getDocId(), feedItem, data, callback, false);
            } else if (itemType == ACTION_DEFAULT) ;
        }

        /**
         * Overrides ClickableSpan's default link look: blue text with no underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(activity.getResources().getColor(R.color.blue_clr));
            ds.setUnderlineText(false);
        }
    }

    class ActionClickSpan extends ClickableSpan {

        View view;
        int position;
        int actionType;
        String title = "";
        String subtitle = "";
        String shareText = "";
        String extraText = "";
        String promoText = "";
        FeedItem item;
        Activity activity;
        boolean enabled;
        SocialPlayerListener listener;

        public ActionClickSpan(int itemType, int position, Activity activity, View view, String subtitle, String title, String shareText, String extraText, String promoText, FeedItem feedItem, boolean enableItemClick) {
            this.view = view;
            this.position = position;
            // The item type given here is stored as the action type that onClick dispatches on.
            this.actionType = itemType;
            this.title = title;
            this.subtitle = subtitle;
            this.shareText = shareText;
            this.extraText = extraText;
            this.promoText = promoText;
            item = feedItem;
            this.activity = activity;
            enabled = enableItemClick;
        }

        /**
         * This constructor is for listener clicks. The text fields keep their initializer values.
         */
        public ActionClickSpan(int itemType, int position, Activity activity, FeedItem feedItem, SocialPlayerListener listener, boolean enableItemClick) {
            this.view = view;
            this.position = position;
            this.actionType = itemType;
            item = feedItem;
            this.activity = activity;
            enabled = enableItemClick;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            // Without a listener the click is ignored.
            if (actionType == ACTION_LISTENER) {
                if (listener != null)
                    listener.onItemClicked(item, position);
            } else if (actionType == ACTION_DETAIL) {

                openProfile(item, activity, position, widget, view, subtitle, title, shareText, extraText, promoText, enabled);
            } else if (actionType == ACTION_CATEGORY_LIST) {
                try {
                    // Blank timeline data skips navigation. Null or malformed data throws inside
                    // the try and ends in the empty catch, so the click does nothing.
                    if (item.getTimelineData().trim().length() > 0) {
                        JSONObject dataObject = new JSONObject(item.getTimelineData());
                        // optString yields an empty string when "catId" or "nid" is absent, so the
                        // page still launches.
                        HomepageHelper.launchMovieResultPage(activity, "spcall", "category_list", item.getBusinessName(), dataObject.optString("catId"), dataObject.optString("nid"), SharedPrefs.getString2(activity, "jd_running_city"), SharedPrefs.getString2(activity, "jd_running_area"), "");

                    }
                } catch (Exception e) {
                }

            } else if (actionType == ACTION_SPCALL) {

                try {

                    if (item.getTimelineData().trim().length() > 0) {

                        // object1 holds the parsed timeline data, and object is the payload built
                        // for the product page. The same id goes under both "enid" and "id".
                        JSONObject object1, object = new JSONObject();
                        object1 = new JSONObject(item.getTimelineData());

                        object.put("asflg", 1);
                        object.put("enflg", 1);

                        object.put("enid", object1.optString("id"));
                        object.put("id", object1.optString("id"));
                        object.put("value", item.getBusinessName());

                        // The area is read through the application instance, not the clicked
                        // activity.
                        object.put("areaname", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));

                        HomepageHelper.openPage(object, "productInfo", activity);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (actionType == ACTION_PRODUCT_INFO) {
                // This local shadows the span's activity field with whichever activity is resumed
                // now. The click is dropped if there is none or it is finishing.
                Activity activity = VectorApp.getInstance().getResumedActivity();
                if (activity != null && !activity.isFinishing()) {

                    JSONObject object = new JSONObject();

                    try {
                        // If the timeline data fails to parse, the detail page is not opened.
                        JSONObject object1 = new JSONObject(item.getTimelineData());
                        object.put(HomeActivity.valueKey, item.getBusinessName());
                        object.put("id", item.getDocId());
                        object.put("AREA", object1.optString("NewAddress", ""));
                        object.put("IMAGE", object1.optString("img", ""));

                        JSONObject obj = new JSONObject();
                        obj.put("header_type", "detail");


                        HomepageHelper.openDetailPage(object, obj, activity);
                    } catch (Exception e) {

                    }

                }


            } else if (actionType == ACTION_CALL) {

                openRoute(item, activity, position);

            } else if (actionType == ACTION_SHARE) {
                String url = "";

                // "SHARE" is matched trimmed and case-sensitive, "PROMO" untrimmed and
                // case-insensitive. Any other post type leaves url as "".
                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    url = item.getShareInfo().getShareData().getShareUrl();
                } else if ("PROMO".equalsIgnoreCase(item.getOwner().getPostType())) {
                    url = item.getOwner().getPromoUrl();
                }

                openTopicFragment(activity, item, shareText, promoText, position, widget, view, url, enabled);


            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(activity.getResources().getColor(R.color.blue_clr));
            ds.setUnderlineText(false);
        }
    }

}

/*
 * Sends "save post" requests to a social backend for feed items and news items, picks the lead
 * notification tone, asks for a notification count, and writes a contact into the device address
 * book. Each save method builds a GET URL from an insertion-ordered parameter map plus the common
 * parameters. It queues a Volley request with shared headers and the long retry policy under the
 * "savepost" tag. On a "success" or "already saved" reply it marks the item saved, stores the
 * returned savedid, updates the pin icon, shows a toast and posts an EventBus event. Every save
 * callback, success or error, dismisses the shared progressDialog if it is showing.
 */
package com.velrevan.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.ContactsContract;
import androidx.appcompat.widget.AppCompatImageView;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.HomeTabListener;
import com.velrevan.search.model2.FeedEntry;
import com.velrevan.search.model2.FeedItem;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.SocialConstants;
import com.velrevan.search.social.events.CheckInResult;
import com.velrevan.search.social.events.SavePostEvent;
import com.velrevan.search.social.news.NewsItem;
import com.velrevan.search.social.video.SocialVideoActivityNew;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instance state here is read by callbacks when the server replies, not when the save was started.
 * A router reused across screens therefore reflects whatever its fields hold at response time.
 */
public class DeepLinkRouter implements ResponseListener, HomeTabListener, LockStateListener {
    /**
     * In this class it is read only by the "already saved" branch of savePostToServer, to choose
     * the video-screen icon.
     */
    private Activity activity;
    public int count = 0;
    public String currentUrl = "";
    private String cachedValue;

    /**
     * Null is tolerated everywhere it is used: each save callback dismisses it only when it is
     * non-null and currently showing.
     */
    private Dialog progressDialog;
    public static String shopCategoryKey = "shp_cat";
    public static String jdmartFilterTag = "jdmartlandingfilterfragment";
    public static String manageOrderDetailTag = "manageorderdetail";
    public static String raiseDisputeFragment = "raisediputefragment";
    public static String cartTag = "cartpage";
    public static String marketplaceQnaPage = "marketplaceqna";
    public static String marketplaceOffersTag = "marketplaceoffers";
    public static String productDetailTag = "productdetail";
    public static String productDetailSpecificationTag = "productdetailspecification";
    public static String catalogueFragment = "catalogue_frg";
    public static String shopHomeTag = "shophome";
    public static String shopHomeTag2 = "shp_home";
    public static String searchResultPageTag = "sfresultpage";
    public static String detailPageTag = "sfdtlpg";
    public static String sfInterPageTag = "sf_interpage";
    public static String shopCategoryTag = "shp_category";
    public static String shpListTag = "shp_lst";
    public static String clickAction = "click";


    int count2;

    String[] idPrefixes;

    /**
     * Saves a feed post. The request carries the post id to save ("revid"), the type "post" and,
     * for most items, an encoded "img_url" chosen from the item's media or content JSON. The item
     * must have a non-null post, because it is dereferenced before any null check. Shared posts
     * also need shared info with an original post.
     */
    public void savePostToServer(final android.app.Activity activity, final FeedItem feedItem, final androidx.appcompat.widget.AppCompatImageView imageView) {
        PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
        try {
            // With no network the method only shows the no-internet toast; no request is built and
            // the item is untouched.
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

                String jsonStr = "";
                String encodedImgUrl = "";

                // The URL ends in "?" so the first parameter is appended without a leading "&" in
                // the join loop below.
                jsonStr = HomepageUtils.socialBaseUrl + "AddSavePost.php?";

                // A LinkedHashMap keeps insertion order. The query therefore always reads revid,
                // type, img_url (when set), then whatever addCommonParams appends.
                final LinkedHashMap<String, String> param = new LinkedHashMap<>();
                // A SHARE post is saved under its original post's id, so saving a share pins the
                // underlying post. For example, a share wrapping original post 42 sends revid=42,
                // while any other type sends its own post id.
                if (feedItem.getPost() != null && feedItem.getPost().getPostType() != null && feedItem.getPost().getPostType().trim().length() > 0 && feedItem.getPost().getPostType().trim().equals("SHARE")) {
                    param.put("revid", String.valueOf(feedItem.getSharedInfo().getOriginalPost().getId()));
                } else {
                    param.put("revid", feedItem.getPost().getPostId());
                }

                param.put("type", "post");


                // The image is chosen separately for shared and own posts. Each side first handles
                // "UPOST" (user media), then falls back to numeric content types.
                if (feedItem.getPost().getPostType() != null && feedItem.getPost().getPostType().trim().length() > 0 && feedItem.getPost().getPostType().trim().equals("SHARE")) {

                    // For a shared user post the first gallery image wins. Next comes the video
                    // thumbnail, but only when video id, video URL and thumbnail are all
                    // non-blank. Otherwise the original post's image URL is used.
                    if (feedItem.getSharedInfo().getOriginalPost().getPostType().equalsIgnoreCase("UPOST")) {
                        if (feedItem.getMedia().getGallery() != null && feedItem.getMedia().getGallery().getImages() != null && feedItem.getMedia().getGallery().getImages().size() > 0) {
                            encodedImgUrl = ((FeedEntry) feedItem.getMedia().getGallery().getImages().get(0)).getUrl();
                            param.put("img_url", Uri.encode(encodedImgUrl));
                        } else if (feedItem.getMedia().getVideo() != null && feedItem.getMedia().getVideo().getVideoId() != null && feedItem.getMedia().getVideo().getVideoId().trim().length() > 0 && feedItem.getMedia().getVideo().getVideoUrl() != null && feedItem.getMedia().getVideo().getVideoUrl().trim().length() > 0 && feedItem.getMedia().getVideo().getThumbnailUrl() != null && feedItem.getMedia().getVideo().getThumbnailUrl().trim().length() > 0) {
                            encodedImgUrl = feedItem.getMedia().getVideo().getThumbnailUrl();
                            param.put("img_url", Uri.encode(encodedImgUrl));
                        } else {
                            param.put("img_url", Uri.encode(feedItem.getSharedInfo().getOriginalPost().getImageUrl()));
                        }

                    } else {
                        // parseInt throws on a null or non-numeric content type. The outer catch
                        // then logs and the request is never sent. A type other than 0, 1 or 2, or
                        // a null content JSON for types 1 and 2, leaves img_url out of the query.
                        if (Integer.parseInt(feedItem.getContentType()) == 0) {
                            // Type 0 uses the catalogue image from the content JSON only when a
                            // non-blank catalogue id and the JSON are both present. Otherwise it
                            // falls back to the item's own image URL.
                            if (feedItem.getCatalogueId() != null && feedItem.getCatalogueId().trim().length() > 0 && Integer.parseInt(feedItem.getContentType()) == 0 && feedItem.getContentJson() != null) {
                                encodedImgUrl = getCatalogueImageUrl(new JSONObject(feedItem.getContentJson()));
                                param.put("img_url", Uri.encode(encodedImgUrl));
                            } else {
                                param.put("img_url", Uri.encode(feedItem.getImageUrl()));
                            }
                        } else if (Integer.parseInt(feedItem.getContentType()) == 1 && feedItem.getContentJson() != null) {
                            // Type 1 reads the "img" field. optString yields an empty string when
                            // the key is missing, so img_url is then sent empty.
                            encodedImgUrl = new JSONObject(feedItem.getContentJson()).optString("img").trim();
                            param.put("img_url", Uri.encode(encodedImgUrl));
                        } else if (Integer.parseInt(feedItem.getContentType()) == 2 && feedItem.getContentJson() != null) {
                            String baseImgUrlDisplay = "https://images.cdn.example/";
                            String imgPart = null, corUrl = null;

                            // optString returns an empty string rather than null for a missing
                            // key. A missing "paimage" therefore leaves the final URL as the bare
                            // base.
                            if (new JSONObject(feedItem.getContentJson()).optString("paimage") != null) {
                                imgPart = new JSONObject(feedItem.getContentJson()).optString("paimage").trim();
                            }

                            corUrl = imgPart;


                            // "paimage" may hold several names joined by "|~|"; only the first is
                            // kept. Pattern.quote is needed because "|" is a regex operator. For
                            // example, "a.jpg|~|b.jpg" becomes "a.jpg".
                            if (corUrl != null && corUrl.contains("|~|")) {
                                corUrl = corUrl.split(Pattern.quote("|~|"))[0];
                            }

                            // Continuing the example, the base plus "a.jpg" gives the full image
                            // URL.
                            encodedImgUrl = baseImgUrlDisplay + corUrl;
                            // Uri.encode escapes ":" and "/" as well, so the whole URL travels as
                            // a single query value.
                            param.put("img_url", Uri.encode(encodedImgUrl));
                        }
                    }
                } else {
                    // Same selection as the shared branch, applied to the item's own post. The
                    // final fallback here is the post's image URL instead of the original post's.
                    if (feedItem.getPost().getPostType().equalsIgnoreCase("UPOST")) {
                        if (feedItem.getMedia().getGallery() != null && feedItem.getMedia().getGallery().getImages() != null && feedItem.getMedia().getGallery().getImages().size() > 0) {
                            encodedImgUrl = ((FeedEntry) feedItem.getMedia().getGallery().getImages().get(0)).getUrl();
                            param.put("img_url", Uri.encode(encodedImgUrl));
                        } else if (feedItem.getMedia().getVideo() != null && feedItem.getMedia().getVideo().getVideoId() != null && feedItem.getMedia().getVideo().getVideoId().trim().length() > 0 && feedItem.getMedia().getVideo().getVideoUrl() != null && feedItem.getMedia().getVideo().getVideoUrl().trim().length() > 0 && feedItem.getMedia().getVideo().getThumbnailUrl() != null && feedItem.getMedia().getVideo().getThumbnailUrl().trim().length() > 0) {
                            encodedImgUrl = feedItem.getMedia().getVideo().getThumbnailUrl();
                            param.put("img_url", Uri.encode(encodedImgUrl));
                        } else {
                            param.put("img_url", Uri.encode(feedItem.getPost().getImageUrl()));
                        }

                    } else {
                        // Mirrors the shared content-type handling exactly: 0 means catalogue or
                        // item image, 1 means the "img" field, 2 means the first "paimage" part on
                        // the display base.
                        if (Integer.parseInt(feedItem.getContentType()) == 0) {
                            if (feedItem.getCatalogueId() != null && feedItem.getCatalogueId().trim().length() > 0 && Integer.parseInt(feedItem.getContentType()) == 0 && feedItem.getContentJson() != null) {
                                encodedImgUrl = getCatalogueImageUrl(new JSONObject(feedItem.getContentJson()));
                                param.put("img_url", Uri.encode(encodedImgUrl));
                            } else {
                                param.put("img_url", Uri.encode(feedItem.getImageUrl()));
                            }
                        } else if (Integer.parseInt(feedItem.getContentType()) == 1 && feedItem.getContentJson() != null) {
                            encodedImgUrl = new JSONObject(feedItem.getContentJson()).optString("img").trim();
                            param.put("img_url", Uri.encode(encodedImgUrl));
                        } else if (Integer.parseInt(feedItem.getContentType()) == 2 && feedItem.getContentJson() != null) {
                            String baseImgUrlDisplay = "https://images.cdn.example/";
                            String imgPart = null, corUrl = null;

                            if (new JSONObject(feedItem.getContentJson()).optString("paimage") != null) {
                                imgPart = new JSONObject(feedItem.getContentJson()).optString("paimage").trim();
                            }

                            corUrl = imgPart;


                            if (corUrl != null && corUrl.contains("|~|")) {
                                corUrl = corUrl.split(Pattern.quote("|~|"))[0];
                            }

                            encodedImgUrl = baseImgUrlDisplay + corUrl;
                            param.put("img_url", Uri.encode(encodedImgUrl));
                        }
                    }

                }

                // The loop below joins the map into key=value pairs. Only img_url was encoded
                // above; keys, revid and type are appended as they are. Example:
                // revid=42&type=post&img_url=... followed by the common parameters.
                int i = 0;
                HomepageUtils.addCommonParams(param);
                for (Map.Entry<String, String> entry : param.entrySet()) {
                    if (i == 0) {
                        jsonStr += entry.getKey() + "=" + entry.getValue();
                    } else {
                        jsonStr += "&" + entry.getKey() + "=" + entry.getValue();
                    }
                    i++;
                }

                // A GET with a null JSON body; all data is in the query string. Volley delivers
                // both callbacks on the main thread, which is why they can touch views directly.
                Request<JSONObject> likeRequest = new JsonObjectRequest(Request.Method.GET, jsonStr, (JSONObject) null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            // The dialog is dismissed before the response is inspected, so it
                            // closes even if the handling below throws.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            // A reply counts as a save only when message equals "success"
                            // (ignoring case) and savedid is non-blank. A reply with any other
                            // message changes neither the icon nor the item.
                            if (response != null && response.optString("message", "").equalsIgnoreCase("success") && response.optString("savedid", "").trim().length() > 0) {
                                // On the video screen the video-styled saved drawable is used;
                                // everywhere else the filled pin.
                                if (activity != null && !activity.isFinishing() && activity instanceof SocialVideoActivityNew) {
                                    HomepageUtils.setDrawable(VectorApp.getInstance(), imageView, R.drawable.other_save_videoclass);
                                } else {
                                    HomepageUtils.setDrawable(VectorApp.getInstance(), imageView, R.drawable.ic_pin_filled);
                                }

                                // The feed item is mutated in place, so any list still holding
                                // this object sees it as saved, with the server's savedid.
                                feedItem.getPost().setSaved("1");
                                feedItem.getPost().setSavedId(response.optString("savedid", ""));
                                HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_saved));

                                // A failure in onPostSaved is swallowed so it cannot skip the
                                // event posted below.
                                try {
                                    HomepageUtils.onPostSaved(activity);
                                } catch (Exception e) {
                                }

                            } else if (response != null && response.optString("message", "").equalsIgnoreCase("already saved") && response.optString("savedid", "").trim().length() > 0) {

                                // this branch checks the activity held by the router, not the one passed in
                                if (DeepLinkRouter.this.activity != null && !DeepLinkRouter.this.activity.isFinishing() && DeepLinkRouter.this.activity instanceof SocialVideoActivityNew) {
                                    // Same icon choice as the success branch, but driven by the
                                    // router's activity field rather than the activity argument.
                                    HomepageUtils.setDrawable(VectorApp.getInstance(), imageView, R.drawable.other_save_videoclass);
                                } else {
                                    HomepageUtils.setDrawable(VectorApp.getInstance(), imageView, R.drawable.ic_pin_filled);
                                }

                                // An already saved post is marked saved locally with the server's
                                // existing savedid; only the toast text differs from the success
                                // branch.
                                feedItem.getPost().setSaved("1");
                                feedItem.getPost().setSavedId(response.optString("savedid", ""));
                                HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_already_saved));

                                try {
                                    HomepageUtils.onPostSaved(activity);
                                } catch (Exception e) {
                                }


                            }

                            // Runs after either branch and also when the message matched neither.
                            // Subscribers therefore get a CheckInResult for every parsed reply,
                            // carrying the revid, the item (saved or not) and type 1.
                            try {
                                Intent broadcastIntent = new Intent("SOCIAL_RECEIVER_INTENT");
                                broadcastIntent.putExtra(SocialConstants.SAVE_UPDATED, true);
                                ArrayList<Parcelable> feedItemData = new ArrayList<>();
                                feedItemData.clear();
                                feedItemData.add(feedItem);
                                broadcastIntent.putParcelableArrayListExtra("SOCIAL_DATA", feedItemData);
                                broadcastIntent.putExtra("id", param.get("revid"));
                                broadcastIntent.putExtra("type", 1);
                                EventBus.getDefault().post(new CheckInResult(param.get("revid"), feedItem, 1));
                            } catch (Exception e) {
                            }

                        } catch (Throwable e) {
                            // Any failure while handling the reply, even an Error, is caught and
                            // only printed, so it never reaches Volley's delivery thread.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error the dialog closes and a submit-error toast
                        // appears; the item's saved state and icon stay unchanged.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.reviews_submit_error));
                        String msg = "sendFcmKeyToServer error message=" +
                                error.getMessage();
                        error.printStackTrace();
                        String data = error.getMessage();
                    }
                }) {


                    /**
                     * Passing some request headers
                     */
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // Headers come from the shared helper, so every save request sends the
                        // same header set as other calls made through it.
                        Map<String, String> headers = HomepageUtils.getRequestHeaders();
                        return headers;
                    }


                };

                // The shared long retry policy applies, so a slow reply may trigger resends of the
                // same GET before the error callback runs.
                likeRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    // Clears the whole Volley response cache, not only entries for this URL,
                    // before the save is queued. If publishing or clearing throws, the error is
                    // printed and the request is still queued.
                    VectorApp.getInstance().publishEvent("savepost");
                    VectorApp.getInstance().getRequestQueue().getCache().clear();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Queued under the "savepost" tag, so it can be handled together with the other
                // save requests that use the same tag.
                VectorApp.getInstance().addToTaggedQueue(likeRequest, "savepost");

            } else {
                HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
            }

        } catch (Exception e) {
            // Any exception before queueing, such as a bad content type or a missing media object,
            // ends the method with only a log line. No toast is shown and nothing is sent.
            String e1 = " Alex here new newscount exception 1 " + e.getMessage();
            HomepageUtils.logMessage(e1);
        }
    }

    /**
     * Saves a news item. The query carries only revid (the item's post id), type "post" and the
     * common parameters; no image is sent. Both reply branches post a SavePostEvent, but unlike
     * the feed version nothing is posted for a reply that matches neither branch.
     */
    public void saveNewsPost(final android.app.Activity activity, final NewsItem feedItem, final androidx.appcompat.widget.AppCompatImageView imageView) {
        PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                String jsonStr = "";

                jsonStr = HomepageUtils.socialBaseUrl + "AddSavePost.php?";

                final LinkedHashMap<String, String> param = new LinkedHashMap<>();
                // String.valueOf turns a null post id into the text "null" rather than throwing.
                param.put("revid", String.valueOf(feedItem.getPostId()));
                param.put("type", "post");

                int i = 0;
                HomepageUtils.addCommonParams(param);
                // Same join as the feed save: no "&" before the first pair, and no values encoded
                // here.
                for (Map.Entry<String, String> entry : param.entrySet()) {
                    if (i == 0) {
                        jsonStr += entry.getKey() + "=" + entry.getValue();
                    } else {
                        jsonStr += "&" + entry.getKey() + "=" + entry.getValue();
                    }
                    i++;
                }

                Request<JSONObject> likeRequest = new JsonObjectRequest(Request.Method.GET, jsonStr, (JSONObject) null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            if (response != null && response.optString("message", "").equalsIgnoreCase("success") && response.optString("savedid", "").trim().length() > 0) {
                                // A null imageView is allowed here; the item is still marked saved
                                // and the event still posted.
                                if (imageView != null) {
                                    HomepageUtils.setDrawable(VectorApp.getInstance(), imageView, R.drawable.ic_pin_filled);
                                }

                                feedItem.setSaved("1");
                                feedItem.setSavedId(response.optString("savedid", ""));
                                HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_saved));

                                try {
                                    // The event carries the revid, the server's savedid and "1"
                                    // for saved, so other screens can update their copy of the
                                    // same post.
                                    EventBus.getDefault().post(new SavePostEvent(param.get("revid"), response.optString("savedid", ""), "1"));
                                } catch (Exception e) {
                                }

                            } else if (response != null && response.optString("message", "").equalsIgnoreCase("already saved") && response.optString("savedid", "").trim().length() > 0) {

                                if (imageView != null) {
                                    HomepageUtils.setDrawable(VectorApp.getInstance(), imageView, R.drawable.ic_pin_filled);
                                }

                                // "already saved" is treated like success: the item takes the
                                // server's existing savedid and only the toast text differs.
                                feedItem.setSaved("1");
                                feedItem.setSavedId(response.optString("savedid", ""));
                                HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_already_saved));

                                try {
                                    EventBus.getDefault().post(new SavePostEvent(param.get("revid"), response.optString("savedid", ""), "1"));
                                } catch (Exception e) {
                                }


                            }

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error the dialog closes and an error toast appears; the news item is
                        // left unchanged.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.reviews_submit_error));
                        String msg = "sendFcmKeyToServer error message=" +
                                error.getMessage();
                        error.printStackTrace();
                        String data = error.getMessage();
                    }
                }) {


                    /**
                     * Passing some request headers
                     */
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = HomepageUtils.getRequestHeaders();
                        return headers;
                    }


                };

                // Same retry, event publishing, cache clearing and tag as the feed save.
                likeRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().publishEvent("savepost");
                    VectorApp.getInstance().getRequestQueue().getCache().clear();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                VectorApp.getInstance().addToTaggedQueue(likeRequest, "savepost");

            } else {
                HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
            }

        } catch (Exception e) {
            String e1 = " Alex here new newscount exception 1 " + e.getMessage();
            HomepageUtils.logMessage(e1);
        }
    }

    /**
     * Maps the "leadtone" preference (default 0) to a bundled raw sound. For example, 3 gives
     * spark, while 0, any value outside 0 to 5, or a preference read that throws gives lead_tone1.
     * The caller must release the returned player. It can be null, because MediaPlayer.create
     * returns null when it cannot prepare the sound.
     */
    public MediaPlayer getLeadTonePlayer(Context theActivity) {
        MediaPlayer mp = null;
        try {
            int selectedTone = PrefUtil.getIntDefault(theActivity, "leadtone", 0);
            if (selectedTone == 0)
                mp = MediaPlayer.create(theActivity, R.raw.lead_tone1);
            else if (selectedTone == 1)
                mp = MediaPlayer.create(theActivity, R.raw.bluesimple);
            else if (selectedTone == 2)
                mp = MediaPlayer.create(theActivity, R.raw.move);
            else if (selectedTone == 3)
                mp = MediaPlayer.create(theActivity, R.raw.spark);
            else if (selectedTone == 4)
                mp = MediaPlayer.create(theActivity, R.raw.yd);
            else if (selectedTone == 5)
                mp = MediaPlayer.create(theActivity, R.raw.bleep);
            else
                mp = MediaPlayer.create(theActivity, R.raw.lead_tone1);
        } catch (Exception e) {
            // The fallback is created outside any try, so an exception here reaches the caller.
            mp = MediaPlayer.create(theActivity, R.raw.lead_tone1);
        }
        return mp;
    }

    /**
     * Same request and reply handling as saveNewsPost, except that both reply branches set the
     * caller-supplied drawable resource instead of the filled pin.
     */
    public void saveNewsPostWithIcon(final android.app.Activity activity, final NewsItem feedItem, final androidx.appcompat.widget.AppCompatImageView imageView, int icon) {
        PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                String jsonStr = "";

                jsonStr = HomepageUtils.socialBaseUrl + "AddSavePost.php?";

                final LinkedHashMap<String, String> param = new LinkedHashMap<>();
                param.put("revid", String.valueOf(feedItem.getPostId()));
                param.put("type", "post");

                int i = 0;
                HomepageUtils.addCommonParams(param);
                for (Map.Entry<String, String> entry : param.entrySet()) {
                    if (i == 0) {
                        jsonStr += entry.getKey() + "=" + entry.getValue();
                    } else {
                        jsonStr += "&" + entry.getKey() + "=" + entry.getValue();
                    }
                    i++;
                }

                Request<JSONObject> likeRequest = new JsonObjectRequest(Request.Method.GET, jsonStr, (JSONObject) null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            if (response != null && response.optString("message", "").equalsIgnoreCase("success") && response.optString("savedid", "").trim().length() > 0) {
                                if (imageView != null) {
                                    // The icon is the int passed in by the caller, captured by the
                                    // anonymous listener; the same resource is used for "success"
                                    // and "already saved".
                                    HomepageUtils.setDrawable(VectorApp.getInstance(), imageView, icon);
                                }

                                feedItem.setSaved("1");
                                feedItem.setSavedId(response.optString("savedid", ""));
                                HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_saved));

                                try {
                                    EventBus.getDefault().post(new SavePostEvent(param.get("revid"), response.optString("savedid", ""), "1"));
                                } catch (Exception e) {
                                }

                            } else if (response != null && response.optString("message", "").equalsIgnoreCase("already saved") && response.optString("savedid", "").trim().length() > 0) {

                                if (imageView != null) {
                                    HomepageUtils.setDrawable(VectorApp.getInstance(), imageView, icon);
                                }

                                feedItem.setSaved("1");
                                feedItem.setSavedId(response.optString("savedid", ""));
                                HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_already_saved));

                                try {
                                    EventBus.getDefault().post(new SavePostEvent(param.get("revid"), response.optString("savedid", ""), "1"));
                                } catch (Exception e) {
                                }


                            }

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.reviews_submit_error));
                        String msg = "sendFcmKeyToServer error message=" +
                                error.getMessage();
                        error.printStackTrace();
                        String data = error.getMessage();
                    }
                }) {


                    /**
                     * Passing some request headers
                     */
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = HomepageUtils.getRequestHeaders();
                        return headers;
                    }


                };

                likeRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().publishEvent("savepost");
                    VectorApp.getInstance().getRequestQueue().getCache().clear();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                VectorApp.getInstance().addToTaggedQueue(likeRequest, "savepost");

            } else {
                HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
            }

        } catch (Exception e) {
            String e1 = " Alex here new newscount exception 1 " + e.getMessage();
            HomepageUtils.logMessage(e1);
        }
    }

    /**
     * Asks the notification service for the unread count and reports the result to the given
     * listener. The running country, default "in", keys both the fallback udid and the request's
     * cache key. Any exception, such as a stored age that is not a number, is swallowed and no
     * request is queued.
     */
    public void fetchNotificationCount(ResponseListener response) {
        final String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
        try {
            JSONObject notificationRequestJsonObj = new JSONObject();
            // The age starts at "0" when it was never stored. The first call saves the current
            // time in milliseconds, so the count only covers notifications after that first call.
            if (Long.parseLong(PrefUtil.getStringDefault(VectorApp.getInstance(), "notification_list_after_age", "0")) == 0) {
                PrefUtil.putString2(VectorApp.getInstance(), "notification_list_after_age", String.valueOf(System.currentTimeMillis()));
            }

            // Reads the age back; after the step above it is always the stored value, so the
            // default is not used here.
            notificationRequestJsonObj.put("ageAfter", Long.parseLong(PrefUtil.getStringDefault(VectorApp.getInstance(), "notification_list_after_age", String.valueOf(System.currentTimeMillis()))));
            notificationRequestJsonObj.put("app", "android");

            if (!PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "").isEmpty()) {
                notificationRequestJsonObj.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")); // saved user number when present
            } else {
                notificationRequestJsonObj.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.countryKey("jd_user_udid", runningCountry), "")); // otherwise the udid stored for the running country
            }

            // The tag combines a fixed prefix with the country, for example
            // "notificationnumber$in", keeping counts for different countries apart.
            ResultPageApi.getInstance().queueCountRequest(HomepageUtils.getRequestContext(), "https://notify.api.example/api/v1/notification/getNotificationCount", notificationRequestJsonObj, response, "notificationnumber$" + runningCountry, -1);

        } catch (Exception e) {
        }
    }


    /**
     * Adds a device-local contact built from a JSON object holding "name" and a "number" array.
     * All rows go into one batch: the raw contact first, then the name, then one mobile phone row
     * per number not already matched. The batch is applied only when at least one phone row was
     * added.
     */
    public void syncContactToPhone(final JSONObject contact, final Context context) {
        try {

            ArrayList<ContentProviderOperation> op_list = new ArrayList<ContentProviderOperation>();
            // Null account type and name create a contact that belongs to no sync account, kept
            // only on the device.
            op_list.add(ContentProviderOperation.newInsert(
                    ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                    .build());

            // display name
            op_list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contact.optString("name"))
                    .build());


            // A missing "number" array makes the loop throw. The outer catch then ends the method
            // silently, with nothing written and the flag left unset.
            JSONArray numberArray = contact.optJSONArray("number");
            boolean isToSaveContact = false;

            // Each number is checked on its own against the name. If every number already matches,
            // no phone row is added and the whole batch, including the raw contact and name rows,
            // is skipped.
            for (int x = 0; x < numberArray.length(); x++) {

                // The back reference to index 0 fills in the id produced by the raw-contact
                // insert, which is why that insert must stay first in the list.
                if (!isContactNameMatch(contact.optString("name"), numberArray.optString(x), context)) {
                    isToSaveContact = true;
                    op_list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, numberArray.optString(x))
                            .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                            .build());
                }


            }

            // finally, save the contact to the contact list
            try {

                // An empty result, with only the raw contact and name, is never written, so a
                // contact with no new numbers is never created.
                if (isToSaveContact) {
                    context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, op_list);
                }
                // The flag is set even when nothing needed saving. If applyBatch throws, the flag
                // is not set, so a later call can try again.
                PrefUtil.putBoolean2(context, "customer_care_sync", true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
        }
    }


}

/*
 * Shows one search-result tab as a vertical list of feed sections and handles what the user does
 * with the news posts in it. onCreateView parses the tab link's query into a key/value map and
 * picks an ordered set of named, initially empty sections from the "identifier" parameter or from
 * a remedies path. It hands both to a SearchTabAdapter, which fetches them. Card, option-sheet and
 * dialog callbacks come back to this fragment; most find the post in the "newtype" section's list,
 * change that object in place, then send a request through ResultPageApi or open another screen,
 * and record a per-post interest entry through markInterest. Network replies are told apart only
 * by their tag string, and EventBus events either scroll the list to the top or spread a follow
 * change to every post by the same author.
 */
package com.velrevan.search.tabsearch.cards;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;

import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.base.TabsData;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.CommentModel;
import com.velrevan.search.social.cricket.Match;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.events.NamePair;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.NewsCallback2;
import com.velrevan.search.social.news.NewsFeedFragment;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.NewsOptionsSheet;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.news.NewsReviewDialog;
import com.velrevan.search.social.news.ItemClickListener;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.util.ToastHelper;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.webview.SharedPrefs;

import in.juspay.godel.R;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements several callback interfaces so that the adapter, the option sheet, the comment dialog
 * and the network layer can all call back into this one object. The fragment passes itself as the
 * listener in each case.
 */
public class SocialFeedFragment extends Fragment implements ResponseCallback,
        ItemClickListener, SocialCallback, NewsCallback, NewsCallback2 {

    private RecyclerView recyclerView;
    /**
     * Kept across onCreateView calls so that the view, the sections and the adapter are built only
     * once per fragment instance.
     */
    private View rootView;

    /**
     * Read from the "tabdata" argument. Its vlink becomes pageUrl, which drives the section
     * choice.
     */
    private TabsData.Tabs tabs;
    private String searchText = "";
    /**
     * Overwritten in onCreateView: set to 2 for a remedies link, otherwise parsed from the
     * "identifier" query parameter.
     */
    private int searchType = 1;
    /**
     * Created by showProgress for a share request. Only a reply carrying the "sharepostrequesttag"
     * tag dismisses it, because it cannot be cancelled.
     */
    private Dialog progressDialog;
    /**
     * Ordered section list handed to the adapter as the same list object. The handlers here read
     * the "newtype" entry's value as the ArrayList of posts their positions refer to.
     */
    private ArrayList<TaggedValue> sections = new ArrayList<>();
    private SearchTabAdapter adapter;
    /**
     * Country code from preferences, "in" when none is stored. It scopes the udid key and picks
     * the dial code sent with reaction requests.
     */
    private String countryCode;
    /**
     * Held as a field so that a reaction button's click handler can dismiss the popup that
     * contains it.
     */
    PopupWindow reactionPopup;
    NewsReviewDialog otpDialog;
    private TabSearchListener tabCallback;
    /**
     * The tab link. buildSaveParams rewrites this field in place, replacing hyphens with spaces,
     * so later readers see the rewritten value.
     */
    private String pageUrl = "";


    /**
     * Each entry is "name$code". Popup child i maps to entry i, and the number after '$' is the
     * reaction code. For example, the third child gives "haha$3" and so code 3. The child order in
     * the popup layout must match this array.
     */
    String[] reactionNames = new String[]{
            "like$1",
            "love$2",
            "haha$3",
            "wow$4",
            "sad$5",
            "angry$6"
    };

    // Request state of the interest-list call per review id
    private HashMap<String, Integer> requestStates = new HashMap<>();

    /**
     * Request states held in requestStates. FAILED lets markInterest send again; PENDING and
     * SUCCESS block further sends for that id.
     */
    public int STATE_FAILED = 0;
    public int STATE_PENDING = 1;
    public int STATE_SUCCESS = 2;

    /**
     * Each interest request's tag is this prefix, then '$', then the review id, so the response
     * handlers can get the id back by splitting on '$'.
     */
    private String interestListTag = "addinterestlist";


    /**
     * Sends an interest-list request only if the id is new or its last request failed. An unknown
     * id or a FAILED id is set to PENDING and sent; a PENDING or SUCCESS id is ignored. For
     * example, id "42" is sent with tag "addinterestlist$42", and a later call for 42 does nothing
     * until onResponseFailure marks it FAILED.
     */
    private void markInterest(String revid, String actTyp) {
        if (requestStates.containsKey(revid)) {
            if (requestStates.get(revid) == STATE_FAILED) {
                requestStates.put(revid, STATE_PENDING);
                AnalyticsTracker.from(getActivity()).addToInterestList(String.valueOf(revid), this, interestListTag + "$" + revid, actTyp);
            }
        } else {
            requestStates.put(revid, STATE_PENDING);
            AnalyticsTracker.from(getActivity()).addToInterestList(String.valueOf(revid), this, interestListTag + "$" + revid, actTyp);
        }
    }



    /**
     * Adds one to, or removes one from, the counter that matches emoCode among the six
     * SocialReaction codes. A code matching none of them changes nothing. getReactionCounts must
     * be non-null; onItemDurationChanged makes sure of that before it calls this.
     */
    private void applyReaction(NewsItem2 res, long emoCode, boolean apply) {
        if (emoCode == SocialReaction.emoCodeOne) {
            if (apply)
                res.getReactionCounts().setLikeCount(res.getReactionCounts().getLikeCount() + 1);
            else
                res.getReactionCounts().setLikeCount(res.getReactionCounts().getLikeCount() - 1);
        } else if (emoCode == SocialReaction.emoCodeTwo) {
            if (apply)
                res.getReactionCounts().setLoveCount(res.getReactionCounts().getLoveCount() + 1);
            else
                res.getReactionCounts().setLoveCount(res.getReactionCounts().getLoveCount() - 1);
        } else if (emoCode == SocialReaction.emoCodeThree) {
            if (apply)
                res.getReactionCounts().setHahaCount(res.getReactionCounts().getHahaCount() + 1);
            else
                res.getReactionCounts().setHahaCount(res.getReactionCounts().getHahaCount() - 1);
        } else if (emoCode == SocialReaction.emoCodeFour) {
            if (apply)
                res.getReactionCounts().setWowCount(res.getReactionCounts().getWowCount() + 1);
            else
                res.getReactionCounts().setWowCount(res.getReactionCounts().getWowCount() - 1);
        } else if (emoCode == SocialReaction.emoCodeFive) {
            if (apply)
                res.getReactionCounts().setSadCount(res.getReactionCounts().getSadCount() + 1);
            else
                res.getReactionCounts().setSadCount(res.getReactionCounts().getSadCount() - 1);
        } else if (emoCode == SocialReaction.emoCodeSix) {
            if (apply)
                res.getReactionCounts().setAngryCount(res.getReactionCounts().getAngryCount() + 1);
            else
                res.getReactionCounts().setAngryCount(res.getReactionCounts().getAngryCount() - 1);
        }
    }

    /**
     * Builds a row of reaction buttons from a layout, ties each button to a reaction code, and
     * shows the row as a focusable popup near the long-press point. A click closes the popup and
     * applies the reaction to the post at position.
     */
    private void showReactionPopup(final NewsItem2 res, Point location, final int position) {

            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, because the PopupWindow becomes the view's container.
            View view = layoutInflater.inflate(R.layout.social_news_reactionpopup, null, false);

            final LinearLayout buttonContainer = (LinearLayout) view.findViewById(R.id.reaction_container);

            HomepageHelper.updateRoundedBackground(buttonContainer, 2131100348, R.color.shadow_color, 1);

            for (int i = 0; i < buttonContainer.getChildCount(); i++) {
                // Copied into a final local so the anonymous listener can capture the index of its
                // own button.
                final int finalI = i;
                AppCompatImageView button = (AppCompatImageView) buttonContainer.getChildAt(i);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup is dismissed before the reaction is applied.
                        // onItemDurationChanged may open the login screen or send a request, and
                        // the popup must not stay above either.
                        if (reactionPopup != null && reactionPopup.isShowing()) {
                            reactionPopup.dismiss();
                        }
                        // split takes a regex, and '$' alone would be an end-of-input anchor, so
                        // it is escaped. Element 1 is the numeric code; for example, "wow$4" gives
                        // 4.
                        onItemDurationChanged(res, Long.parseLong(reactionNames[finalI].split("\\$")[1]), position);
                    }
                });
            }

            reactionPopup = new PopupWindow(getActivity());
            reactionPopup.setContentView(view);
            // A background drawable is set together with outside-touchable so that a touch outside
            // the popup dismisses it.
            reactionPopup.setBackgroundDrawable(new BitmapDrawable());
            reactionPopup.setOutsideTouchable(true);
            // Focusable so that the popup takes key input, such as back, while it is open.
            reactionPopup.setFocusable(true);

            Resources r = getResources();
            // Converts 50dp to pixels for the current display density. At density 3.0 this gives
            // 150px.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    50, r.getDisplayMetrics());

            // Places the popup 60px left of and px above the press point. For a press at (400,
            // 900) at density 3.0, it is shown at (340, 750).
            reactionPopup.showAtLocation(view, Gravity.TOP, location.x - 60, location.y - px);
       }

       /**
        * Applies a new follow status to every post by the same author in the newtype section,
        * comparing mobile numbers case-insensitively. Posts with no user name or no mobile are
        * skipped. Any exception, such as section data not loaded yet, is swallowed.
        */
       private void updateReactionInList(String mobileNumber, String followFlag) {

        // update to all list items
        try {
            // Starts as an empty list, so the update loop does nothing when no "newtype" section
            // exists.
            ArrayList<NewsItem2> newsItem2s = new ArrayList<>();
            for (int j = 0; j < sections.size(); j++) {
                if ("newtype".equals(sections.get(j).getName())) {
                    // The same list object the section holds, so setting a follow status changes
                    // the post the adapter sees.
                    newsItem2s = (ArrayList<NewsItem2>) sections.get(j).getValue();
                    break;
                }
            }
            for (int i = 0; i < newsItem2s.size(); i++) {
                if (newsItem2s.get(i).getUserName() != null) {
                    NewsItem2 item = newsItem2s.get(i);
                    if (item.getUserMobile() != null) {
                        if (item.getUserMobile().equalsIgnoreCase(mobileNumber)) {
                            item.setFollowStatus(followFlag);
                        }
                    }
                }
            }

        } catch (Exception e) {

        }

    }

    /**
     * Builds the ordered parameters for a save insert. Name and mobile come from preferences and
     * default to empty. The url is pageUrl with each hyphen turned into a space and then
     * percent-encoded by Uri.encode. For example, "a-b" becomes "a b" and then "a%20b". If an
     * exception is thrown, the map is returned with whatever entries were already added.
     */
    public LinkedHashMap<String, String> buildSaveParams() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        try {
            if (pageUrl.contains("-")) {
                pageUrl = pageUrl.replaceAll("-", " ");
            }

            map.put("case", "insert");
            map.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
            map.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
            map.put("wap", "1");
            map.put("url", Uri.encode(pageUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Always starts the login screen with calledFrom "fromsavepost" and the post id, whether or
     * not a user is stored. It then records a save interest for the post. onDataReceived calls it
     * when no user number exists.
     */
    @Override
    public void onItemSelected(NewsItem2 selectedValue) {

        Intent person = new Intent(getActivity(), LoginActivity.class);
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("calledFrom", "fromsavepost");
            jsonObject.put("id", String.valueOf(selectedValue.getId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        person.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
        // All login launches in this class use request code 997. They tell their callers apart by
        // the "calledFrom" value in the JSON extra.
        startActivityForResult(person, 997);

        try {
            markInterest(String.valueOf(selectedValue.getId()), AnalyticsTracker.ACT_SAVE);
        } catch (Exception e) {

        }
    }

    /**
     * Opens the comment screen for a post. The post id is sent as both review_id and
     * internal_review_id, type is "3", and toggleState decides whether the keyboard opens. A
     * comment interest is then recorded.
     */
    public void openComments(NewsItem2 item, boolean toggleState) {


        Intent intent = new Intent(getActivity(), SocialCommentActivity.class);
        intent.putExtra("type", "3");
        intent.putExtra("review_id", String.valueOf(item.getId()));
        intent.putExtra("internal_review_id", String.valueOf(item.getId()));
        intent.putExtra("no_element_present", true);
        intent.putExtra("showKeyboard", toggleState);
        startActivity(intent);
        // Called right after startActivity, so the new screen slides up while this one stays
        // still.
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.no_change);
        try {
            markInterest(String.valueOf(item.getId()), AnalyticsTracker.ACT_COMMENT);
        } catch (Exception e) {

        }
    }

    /**
     * Opens the NewsOptionsSheet for a post, passing its list position and the post object, with
     * this fragment as listener. onDataReceived reads NewsOptionsSheet action keys and uses its
     * int argument as the index into the "newtype" post list.
     */
    @Override
    public void onItemChanged(NewsItem2 item, int position) {

        NewsOptionsSheet newsOptionsSheet = new NewsOptionsSheet();
        // Slide transitions are set only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide enterTransition = new Slide(Gravity.LEFT);
            newsOptionsSheet.setEnterTransition(enterTransition);
            Slide exitTransition = new Slide(Gravity.RIGHT);
            newsOptionsSheet.setExitTransition(exitTransition);
        }

        Bundle bundle = new Bundle();
        bundle.putInt(NewsOptionsSheet.POSITION_KEY, position);
        // Stored as Serializable, so NewsItem2 must be serializable for the sheet's arguments to
        // hold it.
        bundle.putSerializable("newsdata", item);

        newsOptionsSheet.setArguments(bundle);
        newsOptionsSheet.setListener(this);

        newsOptionsSheet.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "NewsActiondialog");

    }

    /**
     * Shows a non-cancellable loading dialog with " ..." appended to the message, for example
     * "Sharing Your Post ...". Only the share reply dismisses it.
     */
    public void showProgress(String msg) {
        progressDialog = LoadingDialog.createLoadingDialog(getActivity(),  msg+" ...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Shares a post on the user's behalf. With a stored number and a connection, it shows
     * progress, sends the Sharepost request and records a share interest. With a stored number but
     * no connection, it shows an error toast. With no stored number, it opens the login screen
     * carrying revid and type.
     */
    @Override
    public void sharePost(String id, String type, View view) {

        if (HomepageHelper.hasUserNumber()) {

            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

                // Shown before the request; the success or failure handler closes it when the
                // reply tagged "sharepostrequesttag" arrives.
                showProgress("Sharing Your Post");

                LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                hashMap.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
                hashMap.put("text", "");
                hashMap.put("revid", id);
                hashMap.put("type", type);

                // The tag "sharepostrequesttag" is what lets onResponseSuccess and
                // onResponseFailure find the progress dialog to close.
                ResultPageApi.getInstance().sendGetWithParams(
                        HomepageHelper.baseUrl + "Sharepost.php?", hashMap, this, "sharepostrequesttag", -1
                );

                try {
                    markInterest(id, AnalyticsTracker.ACT_SHARE);
                } catch (Exception e) {

                }
            } else {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.err_def_msg));
            }

        } else {
            // calledFrom "fromnewsshare" together with revid and type is passed to the login
            // screen.
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromnewsshare");
                jsonObject.put("revid", id);
                jsonObject.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
            startActivityForResult(intent, 997);
        }


    }

    /**
     * onResume reports the title and search term to this listener, so it must be set before the
     * fragment resumes for that report to happen.
     */
    public void setTabCallback(TabSearchListener tabCallback) {
        this.tabCallback = tabCallback;
    }

    /**
     * Builds a CommentModel from the post and starts a share of it through SocialCardBinder, then
     * records a share interest. The model's author name carries the post id, its text the user
     * name and its location the content type. getShareType is unboxed, so it must be non-null.
     */
    @Override
    public void onItemRemoved(NewsItem2 res, int position) {
        CommentModel commentModel = new CommentModel();
             commentModel.setAuthorName(String.valueOf(res.getId()));
             commentModel.setText(res.getUserName());
             commentModel.setTitle(res.getTitle());
             commentModel.setLocation(res.getContentType());
             commentModel.setDate(res.getPublishedDate());
             commentModel.setAuthorImage(res.getImageUrl());
             commentModel.setStatus(res.getStatus());

             SocialCardBinder.getInstance().shareContent(getActivity(), res.getShareUrl(),
             res.getHeadline(), String.valueOf(res.getId()), "news", this, res.getShareType().intValue(), commentModel);
             try {
             markInterest(String.valueOf(res.getId()), AnalyticsTracker.ACT_SHARE);
           } catch (Exception e) {

        }
    }

    /**
     * For a post whose comment count is 0, it opens the login screen when no user is stored.
     * Otherwise it opens a NewsReviewDialog for that post id and records a comment interest. A
     * post that already has comments goes straight to the comment screen.
     */
    @Override
    public void onItemToggled(NewsItem2 selectedValue, int position, boolean toggleState) {
        if (selectedValue.getCommentedCount() == 0) {
            if (!HomepageHelper.hasUserNumber()) {
                Intent person = new Intent(getActivity(), LoginActivity.class);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("calledFrom", "fromSocialComment");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                person.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
                startActivityForResult(person, 997);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(selectedValue.getId()));
                // Kept in a field and given this fragment and the post as callbacks, so the dialog
                // can report back about this post.
                otpDialog = new NewsReviewDialog();
                otpDialog.setCallbacks(this, selectedValue);
                otpDialog.setArguments(bundle);
                otpDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogCustomTheme);
                otpDialog.setCancelable(true);
                otpDialog.show(getActivity().getSupportFragmentManager(), "otp_verification_dialog");
                try {
                    markInterest(String.valueOf(selectedValue.getId()), AnalyticsTracker.ACT_COMMENT);
                } catch (Exception e) {

                }

            }
        } else {
            openComments(selectedValue, toggleState);
        }
    }

    /**
     * Finds the matching post in the "newtype" list and opens its comments after adding one to its
     * comment count. Entries with id 0 or below, and entries that carry related items, are
     * skipped. For ids [0, 5 with related items, 5, 7] and a selected id of 5, index 2 matches. If
     * nothing matches, nothing happens.
     */
    @Override
    public void onItemShare(NewsItem2 selectedValue) {


        try {
            ArrayList<NewsItem2> itemsList = new ArrayList<>();
            int foundIndex = -1;
            for (int j = 0; j < sections.size(); j++) {
                if (sections.get(j).getName() == "newtype") {
                    itemsList = (ArrayList<NewsItem2>) sections.get(j).getValue();
                    break;
                }
            }

            for (int i = 0; i < itemsList.size(); i++) {
                if (itemsList.get(i).getId() <= 0) {
                    continue;
                }
                if (itemsList.get(i).getRelatedItems() != null && itemsList.get(i).getRelatedItems().size() > 0) {
                    continue;
                }
                if (itemsList.get(i).getId() == selectedValue.getId()) {
                    foundIndex = i;
                    break;
                }

            }


            if (foundIndex >= 0) {
                // The count is raised on the list's own object before the comment screen opens, so
                // the card shows the new count.
                itemsList.get(foundIndex).setCommentedCount(itemsList.get(foundIndex).getCommentedCount() + 1);
                openComments(itemsList.get(foundIndex), false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * A long-press on a card opens the reaction popup at the pressed point for that post.
     */
    @Override
    public void onItemLongPress(NewsItem2 newsItem2, Point position, int pos) {

        showReactionPopup(newsItem2, position, pos);

    }

    /**
     * Registers for EventBus events here and unregisters in onDestroy. Because of this, the
     * subscribers also receive events while the view is gone. The exception EventBus throws on a
     * second registration is swallowed.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e)
        {

        }

    }

    /**
     * On every call after the first, it returns the cached view, so sections are not appended a
     * second time and a second adapter is not built.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        if (rootView != null) {

            return rootView;
        }

        rootView = inflater.inflate(R.layout.social_news_container, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.news_tab_container);

        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // getArguments is read outside the try block, so the fragment must be created with
        // "searchtext" and "tabdata" arguments.
        searchText = getArguments().getString("searchtext");


        tabs = (TabsData.Tabs) getArguments().getSerializable("tabdata");
        pageUrl = tabs.getVlink();

        // Any exception in parsing or setup is swallowed. The view is still returned, but it may
        // have no adapter.
        try {
            LinkedHashMap<String, String> rulesMap = new LinkedHashMap<>();

            // Each "key=value" pair is split at its first '=' and both sides are URL-decoded. A
            // later duplicate key overwrites an earlier one. A pair without '=' is skipped.
            String query = Uri.parse(pageUrl).getEncodedQuery();
            if (query != null) {
                String tupples[] = query.split("&");
                for (int i = 0; i < tupples.length; i++) {
                    int index = tupples[i].indexOf("=");
                    if (index < 0)
                        continue;
                    // The key is trimmed after decoding and the value is trimmed before decoding.
                    // For example, "q=red%20car" gives q -> "red car".
                    rulesMap.put(URLDecoder.decode(tupples[i].substring(0, index), "UTF-8").trim(), URLDecoder.decode(tupples[i].substring(index + 1).trim(), "UTF-8"));
                }
            }

            // A non-blank q overrides st. Otherwise st keeps its own value, or falls back to
            // "search", which may be null. For example, "?q=tea&search=x" gives st=tea,
            // "?search=x" gives st=x, and "?q=%20&st=y" keeps st=y.
            if (rulesMap.containsKey("q") && rulesMap.get("q") != null && rulesMap.get("q").trim().length() > 0)
                rulesMap.put("st", rulesMap.get("q"));
            if (!rulesMap.containsKey("st"))
                rulesMap.put("st", rulesMap.get("search"));

            // A remedies link always means type 2. Otherwise "identifier" must be present and
            // numeric. A missing or non-numeric value throws, the exception is caught, and no
            // adapter is created.
            if (pageUrl.contains("verticals/remedies"))
                searchType = 2;
            else
                searchType = Integer.parseInt(rulesMap.get("identifier"));

            // Type 1 gets eight sections, starting with "newtype". Type 2 gets five, starting with
            // "diseasetype". Type 4 gets two. Any other type gets an empty list but still gets an
            // adapter. The order of additions is the display order handed to the adapter.
            if (searchType == 1) {
                TaggedValue taggedValue = new TaggedValue();
                taggedValue.setName("newtype");
                taggedValue.setPosition(CarouselSection.viewTypeNone);
                sections.add(taggedValue);

                taggedValue = new TaggedValue();
                taggedValue.setName("wikitype");
                taggedValue.setPosition(CarouselSection.viewTypeNone);
                sections.add(taggedValue);

                taggedValue = new TaggedValue();
                taggedValue.setName("biographytype");
                taggedValue.setPosition(CarouselSection.viewTypeNone);
                sections.add(taggedValue);

                taggedValue = new TaggedValue();
                taggedValue.setName("alsosearchtype");
                taggedValue.setPosition(CarouselSection.viewTypeNone);
                sections.add(taggedValue);

                taggedValue = new TaggedValue();
                taggedValue.setName("videotype");
                taggedValue.setPosition(CarouselSection.viewTypeNone);
                sections.add(taggedValue);

                taggedValue = new TaggedValue();
                taggedValue.setName("profiletype");
                taggedValue.setPosition(CarouselSection.viewTypeNone);
                sections.add(taggedValue);

                taggedValue = new TaggedValue();
                taggedValue.setName("socialtype");
                taggedValue.setPosition(CarouselSection.viewTypeNone);
                sections.add(taggedValue);

                taggedValue = new TaggedValue();
                taggedValue.setName("searchtype");
                taggedValue.setPosition(CarouselSection.viewTypeNone);
                sections.add(taggedValue);
            } else if (searchType == 2) {
                TaggedValue taggedValue = new TaggedValue();
                taggedValue.setName("diseasetype");
                taggedValue.setPosition(CarouselSection.viewTypeNone);
                sections.add(taggedValue);

                taggedValue = new TaggedValue();
                taggedValue.setName("newtype");
                taggedValue.setPosition(CarouselSection.viewTypeNone);
                sections.add(taggedValue);


                taggedValue = new TaggedValue();
                taggedValue.setName("videotype");
                taggedValue.setPosition(CarouselSection.viewTypeNone);
                sections.add(taggedValue);

                taggedValue = new TaggedValue();
                taggedValue.setName("socialtype");
                taggedValue.setPosition(CarouselSection.viewTypeNone);
                sections.add(taggedValue);

                taggedValue = new TaggedValue();
                taggedValue.setName("searchtype");
                taggedValue.setPosition(CarouselSection.viewTypeNone);
                sections.add(taggedValue);
            } else if (searchType == 4) {
                TaggedValue taggedValue = new TaggedValue();
                taggedValue.setName("pincodetype");
                taggedValue.setPosition(CarouselSection.viewTypeNone);
                sections.add(taggedValue);

                taggedValue = new TaggedValue();
                taggedValue.setName("jdcategoriestype");
                taggedValue.setPosition(CarouselSection.viewTypeNone);
                sections.add(taggedValue);
            }
            // Guards against attaching a second adapter. The adapter gets the section list, the
            // parsed query map, and this fragment for three listener roles.
            if (recyclerView.getAdapter() == null) {
                adapter = new SearchTabAdapter(getActivity(), sections, rulesMap, this, this, this);
                recyclerView.setAdapter(adapter);
                // Starts loading the sections after the adapter is attached, so results have a
                // RecyclerView to appear in.
                adapter.fetchSections();

            }

        } catch (Exception e) {

        }


        return rootView;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        try {
            // Pairs with the registration in onCreate, so EventBus no longer holds this fragment
            // after it is destroyed.
            EventBus.getDefault().unregister(this);
        } catch (Exception e)
        {

        }

    }


    /**
     * Sticky and delivered on the main thread. When the JSON has "scrolltotop" set to true, the
     * list jumps to its first item. The null check covers events that arrive before the view is
     * built.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(JsonHolder jsonHolder) {

        try {
            if (jsonHolder.getJson() != null) {
                if (jsonHolder.getJson().optBoolean("scrolltotop", false)) {
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onPause() {
        super.onPause();

    }



    /**
     * For an interest tag, it marks that review id FAILED so markInterest may send again. For the
     * share tag, it closes the progress dialog. Other tags, including "likeunlike", are ignored.
     * For example, "addinterestlist$42" splits into ["addinterestlist", "42"], and "42" is marked;
     * a tag with no '$' throws on split[1], and that exception is swallowed.
     */
    @Override
    public void onResponseFailure(String tag) {
        if (tag.contains(interestListTag)) {
            String split[] = tag.split("\\$");
            try {
                String revid = split[1];
                requestStates.put(revid, STATE_FAILED);
            } catch (Exception e) {
            }
        } else if (tag.equals("sharepostrequesttag") && progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    /**
     * Marks the review id SUCCESS, so markInterest never sends for it again in this fragment
     * instance. A share reply closes the progress dialog.
     */
    @Override
    public void onResponseSuccess(JSONObject jsonObject, String tag, int nextPage) throws JSONException {
        if (tag.contains(interestListTag)) {
            String split[] = tag.split("\\$");
            try {
                String revid = split[1];
                requestStates.put(revid, STATE_SUCCESS);
            } catch (Exception e) {
            }
        } else if (tag.equals("sharepostrequesttag") && progressDialog != null) {
            progressDialog.dismiss();
        }

    }


    /**
     * Supplies no match list to callers; they receive null.
     */
    @Override
    public ArrayList<Match> getItems() {
        return null;
    }


    /**
     * Each time the fragment resumes, it sends the "title" argument and the search text to the tab
     * listener as a JSON object.
     */
    @Override
    public void onResume() {

        super.onResume();
        try {
            if (tabCallback != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("title", getArguments().getString("title", ""));
                jsonObject.put("searchterm", searchText);
                tabCallback.showSearchResponse(jsonObject);
            }
        } catch (Exception e) {

        }
    }




    /**
     * Supplies no tab controller; callers receive null.
     */
    @Override
    public GeneralTabModel getTabController() {

        return null;
    }


    /**
     * position indexes the "newtype" post list. A post whose content type is "video" opens the
     * full-coverage screen. Any other post opens its link with "showlivetv" set to "1". It opens
     * through openWebUrlWithData when a non-blank share URL exists, and through openUrl otherwise.
     */
    @Override
    public void onItemClick(int position, View temp) {

        try {
            ArrayList<NewsItem2> itemsList = new ArrayList<>();
            for (int j = 0; j < sections.size(); j++) {
                if (sections.get(j).getName() == "newtype") {
                    itemsList = (ArrayList<NewsItem2>) sections.get(j).getValue();
                    break;
                }
            }
            if (itemsList.get(position).getContentType() != null && itemsList.get(position).getContentType().equalsIgnoreCase("video")) {
                Fragment newsCoverage = new FullCoverageFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, itemsList.get(position));
                VectorApp.getInstance().openFragmentActivity(getActivity(), newsCoverage, bundle,
                        "fullcoverage", new JSONObject());
            } else {

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("showlivetv", "1");
                } catch (Exception e) {

                }
                // getRedirectType must be non-null. Otherwise the exception is swallowed and
                // nothing opens.
                if (itemsList.get(position).getRedirectType().equalsIgnoreCase(NewsFeedFragment.REDIRECT_FLAG)) {
                    if (itemsList.get(position).getShareUrl() != null && itemsList.get(position).getShareUrl().trim().length() > 0) {
                        HomepageHelper.openWebUrlWithData(getActivity(), itemsList.get(position).getLink(), itemsList.get(position), itemsList.get(position).getShareUrl(), jsonObject);
                    } else {
                        HomepageHelper.openUrl(getActivity(), itemsList.get(position).getLink(), jsonObject);
                    }
                } else {
                    if (itemsList.get(position).getShareUrl() != null && itemsList.get(position).getShareUrl().trim().length() > 0) {
                        HomepageHelper.openWebUrlWithData(getActivity(), itemsList.get(position).getLink(), itemsList.get(position), itemsList.get(position).getShareUrl(), jsonObject);
                    } else {
                        HomepageHelper.openUrl(getActivity(), itemsList.get(position).getLink(), jsonObject);
                    }
                }


            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPageLoaded(JSONObject jsonObject, int populatedCount, int totalCount) {
        
    }

    /**
     * startTime carries the reaction code here. With no stored user, it opens the login screen
     * carrying the code as emoType. Otherwise the post's counts change locally first and then a
     * "likeunlike" request is sent. The response handlers act only on interest and share tags, so
     * that request's result does not alter the local change. A like interest is also recorded.
     */
    @Override
    public void onItemDurationChanged(NewsItem2 selectedValue, Long startTime, int pos) {

        if (!HomepageHelper.hasUserNumber()) {
            Intent person = new Intent(getActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialLike");
                jsonObject.put("emoType", startTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            person.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
            startActivityForResult(person, 997);
        } else {

            // A selectedReaction of 0 means no reaction, so a code of 0 is turned into 1 before it
            // is compared or sent.
            if (startTime == 0)
                startTime = 1L;

            LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
            hashMap.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            hashMap.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.countryScopedKey("jd_user_udid", countryCode), ""));
            hashMap.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
            hashMap.put("revid", String.valueOf(selectedValue.getId()));
            hashMap.put("rtyp", "LIKED");
            hashMap.put("type", "news");


            // applyReaction needs a counts object, so an empty one is created for a post that has
            // none.
            if (selectedValue.getReactionCounts() == null) {
                selectedValue.setReactionCounts(new ResultCounts());
            }

            // Tapping the current reaction again unlikes: its counter and the total drop by one
            // and the selection clears. Tapping a different reaction moves one count from the old
            // counter to the new one and leaves the total unchanged. For example, with love (2)
            // selected, tapping 2 unlikes, and tapping 4 gives love -1, wow +1.
            if (selectedValue.getSelectedReaction() != 0) {
                // change the reaction
                if (selectedValue.getSelectedReaction() == startTime) {
                    // last clicked same as the reaction, unlike
                    hashMap.put("unlike", "1");
                    applyReaction(selectedValue, startTime, false);
                    selectedValue.setSelectedReaction(0L);
                    selectedValue.setReactionTotal(selectedValue.getReactionTotal() - 1);
                } else {
                    // Different reaction
                    hashMap.put("emo", String.valueOf(startTime));
                    // remove the old reaction
                    applyReaction(selectedValue, selectedValue.getSelectedReaction(), false);
                    selectedValue.setSelectedReaction(startTime);
                    selectedValue.setReactionTotal(selectedValue.getReactionTotal());

                    // add the selected reaction
                    applyReaction(selectedValue, startTime, true);
                }
            } else {
                // new reaction
                hashMap.put("emo", String.valueOf(startTime));
                // With no reaction yet, the chosen code becomes the selection, and both the total
                // and its counter rise by one.
                selectedValue.setSelectedReaction(startTime);
                selectedValue.setReactionTotal(selectedValue.getReactionTotal() + 1);
                applyReaction(selectedValue, startTime, true);
            }

            // Sent through the secondary service with tag "likeunlike" and page 0. "unlike" is
            // sent for a removal, and "emo" for a new or changed reaction.
            ResultPageApi.getInstance().fetchWithCallback(HomepageHelper.createSecondaryService(), hashMap,
                    this, "likeunlike", 0);

            try {
                markInterest(String.valueOf(selectedValue.getId()), AnalyticsTracker.ACT_LIKE);
            } catch (Exception e)
            {

            }
        }


    }

    @Override
    public void onArticleSelected(NewsItem2 articleId, int position, int tabId) {

    }

    /**
     * Always starts the login screen with calledFrom "fromfollowpost" and the post id, then
     * records a follow interest. onDataReceived calls it when no user number exists.
     */
    @Override
    public void onItemOpen(NewsItem2 selectedValue) {

        Intent person = new Intent(getActivity(), LoginActivity.class);
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("calledFrom", "fromfollowpost");
            jsonObject.put("id", String.valueOf(selectedValue.getId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        person.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
        startActivityForResult(person, 997);

        try {
            markInterest(String.valueOf(selectedValue.getId()), AnalyticsTracker.ACT_FOLLOW);
        } catch (Exception e) {

        }
    }

    @Override
    public void onItemLongClick(FeedItem selectedValue, View view) {

    }

    @Override
    public void onArticleAction(JSONObject articleInfo, int action, NewsItem2 model) {

    }

    /**
     * Acts on a NewsOptionsSheet choice. fetchCount is the post's index in the "newtype" list, and
     * the action is read from ACTION_TYPE_KEY, with 0 when absent. A null object is ignored, and a
     * bad index throws an exception that is swallowed.
     */
    @Override
    public void onDataReceived(JSONObject jsonObject, int fetchCount) {
        if (jsonObject != null) {
            try {
                ArrayList<NewsItem2> itemsList = new ArrayList<>();
                for (int j = 0; j < sections.size(); j++) {
                    if (sections.get(j).getName() == "newtype") {
                        itemsList = (ArrayList<NewsItem2>) sections.get(j).getValue();
                        break;
                    }
                }
                if (jsonObject.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_SAVE) {
                    if (!HomepageHelper.hasUserNumber()) {
                        onItemSelected(itemsList.get(fetchCount));
                    } else {
                        // A non-blank savedId means the post is already saved, so the action
                        // removes it; otherwise it saves it.
                        if (itemsList.get(fetchCount).getSavedId() != null && itemsList.get(fetchCount).getSavedId().trim().length() > 0) {
                            FeedActionHandler.getInstance().unsaveNewsPost(getActivity(), itemsList.get(fetchCount), null);
                        } else {
                            FeedActionHandler.getInstance().savePost(getActivity(), itemsList.get(fetchCount), null);
                        }

                    }
                } else if (jsonObject.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_FULL_COVERAGE) {
                    Fragment newsCoverage = new FullCoverageFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, itemsList.get(fetchCount));
                    VectorApp.getInstance().openFragmentActivity(getActivity(), newsCoverage, bundle,
                            "fullcoverage", new JSONObject());
                } else if (jsonObject.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_LIKE) {
                    // Passes reaction code 1, so choosing like on a post that already has code 1
                    // selected removes it.
                    onItemDurationChanged(itemsList.get(fetchCount), 1L, fetchCount);
                } else if (jsonObject.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_COMMENT) {
                    // Goes through the same path as a comment tap, with the keyboard closed.
                    onItemToggled(itemsList.get(fetchCount), fetchCount, false);
                } else if (jsonObject.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_COPY_LINK) {
                    // The clipboard gets the headline and the share URL joined by one space.
                    ToastHelper.copyToClipboard(VectorApp.getInstance(), itemsList.get(fetchCount).getHeadline() + " " + itemsList.get(fetchCount).getShareUrl());
                } else if (jsonObject.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_FOLLOW) {
                    // A status of "B" switches to "A" and calls unfollow; any other status, null
                    // included, switches to "B" and calls follow. The tag has the form
                    // "newtypevideofollow$mobile$name".
                    if (!HomepageHelper.hasUserNumber()) {

                        onItemOpen(itemsList.get(fetchCount));

                    } else {
                        if (itemsList.get(fetchCount).getFollowStatus() != null && itemsList.get(fetchCount).getFollowStatus().equals("B")) {

                            String mobileNumber = itemsList.get(fetchCount).getUserMobile();
                            String name = itemsList.get(fetchCount).getUserName();
                            itemsList.get(fetchCount).getFollowStatus();
                            itemsList.get(fetchCount).setFollowStatus("A");


                            try {
                                // This fragment is itself registered for NamePair, so this post
                                // also reaches onEvent here, which applies the same status to
                                // every post by that mobile number.
                                EventBus.getDefault().post(new NamePair(mobileNumber, "A"));
                            } catch (Exception e) {

                            }


                            AnalyticsTracker.getInstance().unfollow(null,
                                    itemsList.get(fetchCount).getUserMobile(), "newtypevideofollow$" + mobileNumber + "$" + name, -1, itemsList.get(fetchCount).getUserMobile(),
                                    itemsList.get(fetchCount).getUserName());

                        } else {

                            String mobileNumber = itemsList.get(fetchCount).getUserMobile();
                            String name = itemsList.get(fetchCount).getUserName();
                            itemsList.get(fetchCount).getFollowStatus();
                            itemsList.get(fetchCount).setFollowStatus("B");

                            try {
                                EventBus.getDefault().post(new NamePair(mobileNumber, "B"));
                            } catch (Exception e) {

                            }

                            AnalyticsTracker.getInstance().follow(null,
                                    itemsList.get(fetchCount).getUserMobile(), "newtypevideofollow$" + mobileNumber + "$" + name, -1, itemsList.get(fetchCount).getUserMobile(),
                                    itemsList.get(fetchCount).getUserName());

                        }
                    }
                } else if (jsonObject.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_SHARE) {

                    // Builds the same CommentModel field mapping as onItemRemoved, then shares
                    // through SocialCardBinder.
                    CommentModel commentModel = new CommentModel();
                    commentModel.setAuthorName(String.valueOf(itemsList.get(fetchCount).getId()));
                    commentModel.setText(itemsList.get(fetchCount).getUserName());
                    commentModel.setTitle(itemsList.get(fetchCount).getTitle());
                    commentModel.setLocation(itemsList.get(fetchCount).getContentType());
                    commentModel.setDate(itemsList.get(fetchCount).getPublishedDate());
                    commentModel.setAuthorImage(itemsList.get(fetchCount).getImageUrl());
                    commentModel.setStatus(itemsList.get(fetchCount).getStatus());

                    SocialCardBinder.getInstance().shareContent(getActivity(), itemsList.get(fetchCount).getShareUrl(),
                            itemsList.get(fetchCount).getHeadline(), String.valueOf(itemsList.get(fetchCount).getId()),
                            "news", this, itemsList.get(fetchCount).getShareType().intValue(), commentModel);

                } else if (jsonObject.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_PLAY_AUDIO) {

                    // Opens the full-coverage screen with "listen" set to true.
                    Fragment newsCoverage = new FullCoverageFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, itemsList.get(fetchCount));
                    bundle.putBoolean("listen", true);
                    VectorApp.getInstance().openFragmentActivity(getActivity(), newsCoverage, bundle,
                            "fullcoverage", new JSONObject());

                    try {
                        // Sent directly with a null callback, not through markInterest, so
                        // requestStates is not checked or updated and repeated plays send repeated
                        // requests.
                        AnalyticsTracker.from(getActivity()).addToInterestList(String.valueOf(itemsList.get(fetchCount).getId()), null, "addinterestlist$" + itemsList.get(fetchCount).getId(), AnalyticsTracker.ACT_LISTEN);
                    } catch (Exception e) {

                    }

                    AnalyticsTracker.getInstance().logEvent(SocialFeedFragment2.newsScreenName, "Speech");
                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * Sticky, so a NamePair posted with postSticky before registration is delivered when onCreate
     * registers. Each event sets the follow status on all matching posts in this fragment's list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NamePair jsonHolder) {

        try {
            updateReactionInList(jsonHolder.getFirst(), jsonHolder.getSecond());
        } catch (Exception e) {

        }
    }

}

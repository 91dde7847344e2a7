package com.velrevan.search.tabsearch.feed;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.ImageLoadCallback;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.checkin.CheckInActivity;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialItemViewHolder;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.PostActionHolder;
import com.velrevan.search.social.SocialReply;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.p4.ReportReason;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.ImageItem;
import com.velrevan.search.model.ImageList;
import com.velrevan.search.model.Post;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Feed tab page listing social posts. The fragment is its own callback for API replies, dialogs,
 * playback, image loading and comments.
 */
public class SocialFeedFragment extends Fragment implements
        ResponseCallback,
        PlaybackOptionsListener,
        CommentInteractionListener,
        AlertDialogListener,
        SocialCallback,
        ImageLoadCallback,
        SocialPlayerListener,
        TabPageCallback {

    private GeneralTabModel feedLoader;
    private String countryCode;
    private SocialFeedFragment2 dataSource;

    /**
     * Prefix of the page-1 cache keys written by cacheFeedResponse.
     */
    private static final String CACHE_KEY = "SOCIAL_CACHE_DATA_";

    private FeedAdapter adapter;
    private CenterLayoutManager layoutManager;
    private Container recyclerView;
    private int pendingPosition;
    private SwipeRefreshLayout swipeRefresh;

    private ArrayList<FeedItem> posts = new ArrayList<>();
    /**
     * Keyed by main source id; onPostEdited only updates ids already present.
     */
    private LinkedHashMap<String, FeedItem> itemsById = new LinkedHashMap<>();


    //if false, don't do caching of api response
    private boolean cacheEnabled = true;

    private int currentPage2;

    /**
     * Sent as the comma-joined ads_removeIds on every ad request.
     */
    public ArrayList<String> adIds = new ArrayList<String>();

    /**
     * Ad slots counted by toDataPosition; each slot at or before a position shifts it by one.
     */
    private ArrayList<Integer> adPositions = new ArrayList<Integer>();

    // reaction names with their ids, separated by '$'
    String[] reactionTypes = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};

    /**
     * Compared with reply blocked values and source user ids to choose between unblock and block
     * wording.
     */
    private String currentUserId = "A";

    /**
     * Rebuilds the request URL from response and asks for ads. The callback tag is response +
     * "adsapicallsocial$" + cacheId, so the reply can be told apart from other carousel calls.
     * When offline, nothing is sent. Any exception while parsing ends the method without a
     * request.
     */
    private void loadSocialAds(String response, String cacheId){
        if(ConnectivityChecker.getInstance().isConnected(getActivity())){
            try{
                Uri uri = Uri.parse(response);
                String host = uri.getHost();
                String protocol = uri.getScheme();

                uri.getLastPathSegment();
                String path = uri.getPath();
                String query = uri.getEncodedQuery();

                Map<String, String> query_pairs = new LinkedHashMap<String, String>();

                StringBuilder app_core = new StringBuilder();
                app_core.append(protocol).append("://").append(host).append(path).append("?");

                if (query != null) {
                    // Each pair is split at its first '='. A pair with no '=' makes substring
                    // throw, and then no ad request goes out. Names and values are decoded here
                    // and appended back as decoded text, not re-encoded.
                    String pair[] = query.split("&");
                    for (String param : pair) {
                        int idx = param.indexOf("=");
                        String q_name = URLDecoder.decode(param.substring(0, idx),"UTF-8");
                        String q_value = URLDecoder.decode(param.substring(idx+1).trim(),"UTF-8");
                        // A repeated name keeps the position of its first occurrence and the value
                        // of its last.
                        query_pairs.put(q_name.trim(), q_value);
                    }
                }

                String allRemovedAds = "";
                for(int i = 0; i<adIds.size(); i++){
                    if(allRemovedAds.trim().length()==0)
                        allRemovedAds += adIds.get(i);
                    else
                        allRemovedAds += "," + adIds.get(i);
                }
                // This key is always present, so the map is never empty and the first appended
                // pair follows "?" directly. It replaces any ads_removeIds already in the query.
                // Ids ["11", "12"] give "11,12".
                query_pairs.put("ads_removeIds", allRemovedAds);

                int count = 0;
                for (Map.Entry<String, String> entry : query_pairs.entrySet()) {
                    // Only the first pair is written without a leading "&".
                    if(count == 0)
                        app_core.append(entry.getKey()).append("=").append(entry.getValue());
                    else
                        app_core.append("&").append(entry.getKey()).append("=").append(entry.getValue());

                    count++;
                }

                // If reading these extra parameters fails, the request is still sent with whatever
                // was appended before the failure.
                try{
                    // Location is sent only when both coordinates are known.
                    if (VectorApp.getInstance().getLongitude() != null && VectorApp.getInstance().getLatitude() != null) {
                        app_core
                                .append("&lat=").append(String.valueOf(VectorApp.getInstance().getLatitude()))
                                .append("&long=").append(String.valueOf(VectorApp.getInstance().getLongitude()));
                    }

                    // City and area values are encoded. The HomepageHelper strings after them are
                    // appended raw, with no separator added between them.
                    app_core
                            .append("&city=").append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")))
                            .append("&area=").append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "")))
                            .append("&detectedcity=").append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", "")))
                            .append("&detectedarea=").append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_area", "")))
                            .append(HomepageHelper.lastUrl)
                            .append(HomepageHelper.queryKey)
                            .append(HomepageHelper.extraParams)
                            .append(HomepageHelper.appParams);

                    // The udid preference key depends on countryCode.
                    app_core.append("&mobile=").append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""))
                            .append("&udid=").append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.keyForCountry("jd_user_udid", countryCode), ""))
                            .append("&sid=").append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));

                    app_core
                            .append("&wap=").append("1")
                            .append("&adsnew=").append("1");
                }
                catch (Exception e){

                }

                // load advertisement
                ResultPageApi.getInstance().sendGetCarouselB(app_core.toString(), this, response + "adsapicallsocial$" + cacheId, -1);

            }
            catch(Exception e){

            }
        }

    }

    /**
     * Shows the confirmation dialog for the given action. It passes index, action, isSubFeed and
     * parentIndex back to this listener, so the answer is applied to the same post or reply.
     * Actions not listed here show nothing.
     */
    private void showConfirmDialog(int action, int index, boolean isSubFeed, int parentIndex) {
        if(action == PostActionHolder.ACTION_SECONDARY){
            DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.anonymous_help)
                    , VectorApp.getInstance().getResources().getString(R.string.anonymous_nn)
                    , index, PostActionHolder.ACTION_SECONDARY, this, isSubFeed, parentIndex);
        }else if(action == PostActionHolder.ACTION_QUATERNARY){
            // For a reply, parentIndex indexes the replies of posts[index]. The reply's blocked
            // value, compared with currentUserId, decides between the unblock and block wording.
            if(isSubFeed && parentIndex >= 0){
                String blocked = ((SocialReply) posts.get(index).getShareInfo().getReplies().get(parentIndex)).getBlocked();
                if(blocked.equals(currentUserId)) {
                    // "####" in the message text is replaced by the person's name.
                    DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.unblock_user)
                            , VectorApp.getInstance().getResources().getString(R.string.msg_name_unblock).replace("####", ((SocialReply) posts.get(index).getShareInfo().getReplies().get(parentIndex)).getName())
                            , index, PostActionHolder.ACTION_QUATERNARY, this, isSubFeed, parentIndex);
                } else {
                    DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.block_user)
                            , VectorApp.getInstance().getResources().getString(R.string.msg_name_block).replace("####", ((SocialReply) posts.get(index).getShareInfo().getReplies().get(parentIndex)).getName())
                            , index, PostActionHolder.ACTION_QUATERNARY, this, isSubFeed, parentIndex);
                }
            }else{
                // For a SHARE post the person named is the shared source's user, not the one who
                // shared it.
                if(posts.get(index).getMainSource().getType() != null && posts.get(index).getMainSource().getType().trim().length() > 0
                        && posts.get(index).getMainSource().getType().trim().equals("SHARE")){

                    //use shared source
                    if(posts.get(index).getShareInfo().getSharedSource().getUserId().equals(currentUserId)) {
                        DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.unblock_user)
                                , VectorApp.getInstance().getResources().getString(R.string.msg_name_unblock).replace("####", posts.get(index).getShareInfo().getSharedSource().getDisplayName())
                                , index, PostActionHolder.ACTION_QUATERNARY, this, isSubFeed, parentIndex);
                    } else {
                        DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.block_user)
                                , VectorApp.getInstance().getResources().getString(R.string.msg_name_block).replace("####", posts.get(index).getShareInfo().getSharedSource().getDisplayName())
                                , index, PostActionHolder.ACTION_QUATERNARY, this, isSubFeed, parentIndex);
                    }

                }else{
                    //use main source
                    if(posts.get(index).getMainSource().getUserId().equals(currentUserId)) {
                        DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.unblock_user)
                                , VectorApp.getInstance().getResources().getString(R.string.msg_name_unblock).replace("####", posts.get(index).getMainSource().getDisplayName())
                                , index, PostActionHolder.ACTION_QUATERNARY, this, isSubFeed, parentIndex);
                    } else {
                        DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.block_user)
                                , VectorApp.getInstance().getResources().getString(R.string.msg_name_block).replace("####", posts.get(index).getMainSource().getDisplayName())
                                , index, PostActionHolder.ACTION_QUATERNARY, this, isSubFeed, parentIndex);
                    }
                }
            }
        }else if(action == PostActionHolder.ACTION_UPOST){
            // UPOST and SHARE_EXTRA show the same text. Only the action code passed back tells
            // them apart.
            DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.convert_live)
                    , VectorApp.getInstance().getResources().getString(R.string.single_choice)
                    , index, PostActionHolder.ACTION_UPOST, this, isSubFeed, parentIndex);

        }else if(action == PostActionHolder.ACTION_SHARE_EXTRA){
            DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.convert_live)
                    , VectorApp.getInstance().getResources().getString(R.string.single_choice)
                    , index, PostActionHolder.ACTION_SHARE_EXTRA, this, isSubFeed, parentIndex);

        }else if(action == PostActionHolder.ACTION_PRIMARY){
            DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.delete_title)
                    , VectorApp.getInstance().getResources().getString(R.string.delete_msg)
                    , index, PostActionHolder.ACTION_PRIMARY, this, isSubFeed, parentIndex);
        }


    }

    /**
     * Shows the report reasons for a post or a reply. The alternate list is used when the post
     * asks for it; if that check throws, the default list stays. Nothing is shown when the list is
     * null or empty, and any other exception is dropped.
     */
    private void showShareList(int action, int index, boolean isSubFeed, int parentIndex) {
        try{
            String id = "";
            ArrayList<ReportReason> reasons = HomepageHelper.getReportReasons();
            try{
                if(posts.get(index).usesAlternateReasons()){
                    reasons = HomepageHelper.getReportReasons2();
                }
            }catch (Exception e){}

            if(reasons != null && reasons.size() > 0){
                // The reported id is the reply's internal id for a reply. Otherwise it is the
                // shared source's id for a SHARE post, or the main source's id.
                if(isSubFeed && parentIndex >= 0){
                    id = String.valueOf(((SocialReply) posts.get(index).getShareInfo().getReplies().get(parentIndex)).getInternalRevId());
                }else{
                    if(posts.get(index).getMainSource().getType() != null && posts.get(index).getMainSource().getType().trim().length() > 0
                            && posts.get(index).getMainSource().getType().trim().equals("SHARE")){

                        //use shared source
                        id = String.valueOf(posts.get(index).getShareInfo().getSharedSource().getSharedId());

                    }else{
                        //use main source
                        id = String.valueOf(posts.get(index).getMainSource().getSharedId());
                    }
                }
                DialogHelper.showTitledListDialog(getActivity(), id, reasons,
                        VectorApp.getInstance().getResources().getString(R.string.title_report_issue));
            }
        }catch(Exception e){}
    }

    /**
     * Works like showShareList, but always reports the main source's shared id, even for a SHARE
     * post, and has no reply case.
     */
    private void showReactionList(int action, int index) {
        try{
            String id = "";
            ArrayList<ReportReason> reasons = HomepageHelper.getReportReasons();
            try{
                if(posts.get(index).usesAlternateReasons()){
                    reasons = HomepageHelper.getReportReasons2();
                }
            }catch (Exception e){}

            if(reasons != null && reasons.size() > 0){
                id = String.valueOf(posts.get(index).getMainSource().getSharedId());
                DialogHelper.showTitledListDialog(getActivity(), id, reasons,
                        VectorApp.getInstance().getResources().getString(R.string.title_report_issue));
            }
        }catch(Exception e){}
    }

    private void showInfoDialog() {
        final AlertDialog alert;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getLayoutInflater();
        View viewDialog = inflater.inflate(R.layout.community_dialog, null);
        RadioGroup radio = viewDialog.findViewById(R.id.rdo_desc);
        radio.setVisibility(View.GONE);

        TextView tvTitle = viewDialog.findViewById(R.id.tv_title);
        tvTitle.setText(VectorApp.getInstance().getResources().getString(R.string.community_help));
        viewDialog.findViewById(R.id.ll_id).setVisibility(View.VISIBLE);
        viewDialog.findViewById(R.id.rel_layout).setVisibility(View.GONE);
        TextView tip_Cancel = viewDialog.findViewById(R.id.tip_Cancel);
        tip_Cancel.setText(getResources().getString(R.string.button_ok));
        builder.setView(viewDialog);
        alert = builder.create();
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();

        // The relabelled cancel button serves as OK and only dismisses the dialog.
        tip_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.cancel();
            }
        });


    }

    private void startCheckIn() {
        Intent intent = new Intent(getActivity(), CheckInActivity.class);
        intent.putExtra("CITY", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
        intent.putExtra("AREA", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));
        startActivity(intent);
        // The transition is set after startActivity, so it applies to the switch just started.
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void setupRefresh() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh is posted to the layout's queue, so refreshFeed runs after the
                // current refresh callback returns.
                swipeRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshFeed();
                    }
                });
            }
        });
    }


    /**
     * Applies an edit only for a post whose id is already in itemsById. Calling put on an existing
     * key replaces the stored item and keeps its place in the map's order.
     */
    private void onPostEdited(FeedItem item, int index, Intent data) {
        String id = item.getMainSource().getId();
        if(itemsById != null && itemsById.containsKey(item.getMainSource().getId())){
            itemsById.put(id, item);
            applyShareResult(item, index, data);
        }
    }

    /**
     * Mode 1 copies the tag and source of the given item onto the matching post,
     * mode 0 clears them on the post carrying the tag.
     */
    private Boolean updateLikeState(String tag, FeedItem item, int mode){
        // Only the first matching post is updated. In mode 1 a SHARE post matches on its shared
        // id, and any post matches on its main id. Mode 0 matches on the stored tag and resets it
        // to "" with source "0". Other modes change nothing. Exceptions are dropped, and the
        // result is always false.
        int position = -1;
        try{
            if(mode == 1 && item != null) {
                for (int i = 0; i < posts.size(); i++) {
                    if (posts.get(i).getMainSource() != null) {

                        if (posts.get(i).getMainSource() != null && ((posts.get(i).getMainSource().getType() != null && posts.get(i).getMainSource().getType().trim().length() > 0
                                && posts.get(i).getMainSource().getType().trim().equals("SHARE") && String.valueOf(posts.get(i).getShareInfo().getSharedSource().getSharedId()).equals(tag))
                                || (posts.get(i).getMainSource() != null && posts.get(i).getMainSource().getId().equals(tag)))) {
                            position = i;
                            break;
                        }
                    }
                }
                if (position >= 0) {
                    if (posts.get(position).getMainSource() != null) {
                        posts.get(position).getMainSource().setTag(item.getMainSource().getTag());
                        posts.get(position).getMainSource().setSource(item.getMainSource().getSource());
                    }
                    // The adapter position is the post index plus one, because row 0 of the list
                    // holds no post. Every lookup and notify in this class uses the same offset,
                    // so a change to the header row must change them all.
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position + 1);
                    if(holder instanceof SocialItemViewHolder){
                        SocialCardBinder.getInstance().bindSaveButton(getActivity(), (SocialItemViewHolder) holder, posts.get(position));
                    }
                }
            }
            else if (mode == 0) {
                for (int i = 0; i < posts.size(); i++) {
                    if (posts.get(i).getMainSource() != null && (posts.get(i).getMainSource() != null && posts.get(i).getMainSource().getTag().equals(tag))) {
                        position = i;
                        break;
                    }
                }
                if (position >= 0) {
                    if (posts.get(position).getMainSource() != null) {
                        posts.get(position).getMainSource().setTag("");
                        posts.get(position).getMainSource().setSource("0");
                    }
                    // Only a holder that is currently laid out is found. If none is found, the
                    // data is still changed and nothing is rebound.
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position + 1);
                    if(holder instanceof SocialItemViewHolder){
                        SocialCardBinder.getInstance().bindSaveButton(getActivity(), (SocialItemViewHolder) holder, posts.get(position));
                    }
                }
            }
        }catch (Exception ex){
            //
        }
        return false;
    }

    /***
     * update share details if any edit has been done
     */
    private void updateShareState(FeedItem item, boolean needMedia) {
        // Finds the first post that matches the edited item: by shared id for SHARE posts, by main
        // id otherwise. It copies the text, and the metadata when needMedia is set, then refreshes
        // that row only.
        try{
            int position = -1;
            for (int i = 0; i < posts.size(); i++) {
                if ((posts.get(i)) != null) {
                    if (posts.get(i).getMainSource() != null) {

                        FeedItem tmp = posts.get(i);
                        if (tmp.getMainSource() != null && tmp.getMainSource().getType() != null && tmp.getMainSource().getType().trim().length() > 0
                                && tmp.getMainSource().getType().trim().equals("SHARE")) {

                            if (String.valueOf(tmp.getShareInfo().getSharedSource().getSharedId()).equals(String.valueOf(item.getShareInfo().getSharedSource().getSharedId()))) {
                                position = i;

                                //image update
                                if(needMedia){
                                    // Here a metadata failure is ignored and the text is still
                                    // copied. In the non-SHARE branch below, a metadata failure
                                    // also skips the text copy, but the row is still refreshed.
                                    try{
                                        posts.get(position).getPost().setMetadata(item.getPost().getMetadata());
                                    }catch(Exception e){}
                                }

                                tmp.getShareInfo().getSharedSource().setText(item.getShareInfo().getSharedSource().getText());
                                adapter.notifyItemChanged(position + 1);
                                return;
                            }
                        }else{
                            if(tmp.getMainSource().getId().equals(item.getMainSource().getId())){
                                position = i;

                                try{
                                    //image update
                                    if(needMedia){
                                        posts.get(position).getPost().setMetadata(item.getPost().getMetadata());
                                    }

                                    tmp.getMainSource().setText(item.getMainSource().getText());
                                }catch(Exception e){}

                                adapter.notifyItemChanged(position + 1);
                                return;
                            }
                        }
                    }
                }
            }
        }catch(Exception e){}
    }

    /**
     * Maps a position counted without ads to one counted with them, by adding one for every ad
     * slot at or before it. With adPositions [3, 7], position 5 becomes 6 and position 7 becomes
     * 9. Every entry is checked, so adPositions need not be sorted.
     */
    private int toDataPosition(int feedPosition) {
        int adsBefore = 0;
        for (int i = 0; i < adPositions.size(); i++) {
            if (feedPosition >= adPositions.get(i)) {
                adsBefore++;
            }
        }
        return feedPosition + adsBefore;
    }

    /**
     * Matches only on the main source id and writes msg as its text. Both a single-row and a full
     * refresh are sent.
     */
    private void updateItemStatus(FeedItem item, String tag, String msg) {
        try{
            for (int i = 0; i < posts.size(); i++) {
                if (posts.get(i).getMainSource() != null) {
                    FeedItem tmp = posts.get(i);
                    if (tmp.getMainSource().getId().equals(item.getMainSource().getId())) {
                        tmp.getMainSource().setText(msg);
                        adapter.notifyItemChanged(i + 1);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }catch(Exception e){
            //
        }
    }

    /**
     * Takes an adapter position, so the item examined is posts[position - 1]. Returns -1 for row
     * 0, for positions past the end and for hidden items, 4 for any UPOST source, and otherwise
     * the item's view type parsed as an int. A view type that is not a number throws to the
     * caller.
     */
    private int getPreviousItemType(int position) {
        if(position > 0 && position - 1 < posts.size()){
            if(posts.get(position - 1).getMainSource() != null){
                if(posts.get(position - 1).isHidden()){
                    return -1;
                }else {
                    if(posts.get(position - 1).getMainSource() != null){
                        if (posts.get(position - 1).getMainSource().getType() != null && posts.get(position - 1).getMainSource().getType().trim().length() > 0
                                && posts.get(position - 1).getMainSource().getType().trim().equals("SHARE")) {

                            // For a SHARE post the type checked is the shared source's, not the
                            // main source's.
                            if (posts.get(position - 1).getShareInfo().getSharedSource().getType().equalsIgnoreCase("UPOST")) {
                                return 4;
                            }
                            return Integer.parseInt(posts.get(position - 1).getViewType());
                        } else {
                            if (posts.get(position - 1).getMainSource().getType().equalsIgnoreCase("UPOST")) {
                                return 4;
                            }
                            return Integer.parseInt(posts.get(position - 1).getViewType());
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Trims tag, then matches it against the shared id for SHARE posts and the main id otherwise.
     * On the first match it sets the text and replaces the post's media with a new ImageList
     * holding list.
     */
    private void updateFeedItem(ArrayList<ImageItem>  list, String msgText, String tag) {
        try{
            tag = tag.trim();
            for (int i = 0; i < posts.size(); i++) {
                if (posts.get(i).getMainSource() != null) {
                    FeedItem tmp = posts.get(i);

                    String source = tmp.getMainSource().getId();
                    if (tmp.getMainSource() != null && tmp.getMainSource().getType() != null && tmp.getMainSource().getType().trim().length() > 0
                            && tmp.getMainSource().getType().trim().equals("SHARE")) {

                        source = String.valueOf(tmp.getShareInfo().getSharedSource().getSharedId());
                    }

                    if (source.equals(tag)) {

                        if (posts.get(i).getMainSource() != null && posts.get(i).getMainSource().getType() != null && posts.get(i).getMainSource().getType().trim().length() > 0
                                && posts.get(i).getMainSource().getType().trim().equals("SHARE")) {
                            tmp.getShareInfo().getSharedSource().setText(msgText);
                        }else{
                            tmp.getMainSource().setText(msgText);
                        }

                        Post p = tmp.getPost();
                        ImageList pL = new ImageList();
                        pL.setImages(list);
                        p.setMedia(pL);

                        adapter.notifyItemChanged(i + 1);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }catch(Exception e){
            //
        }
    }

    /**
     * Takes an adapter position, like getPreviousItemType. Returns true only when the post before
     * that row has the post type "video", matched case-sensitively.
     */
    private boolean isPreviousVideo(int position) {
        if (position > 0 && position - 1 < posts.size()) {
            if (posts.get(position - 1).getPost() != null && posts.get(position - 1).getPost().getType() != null) {
                if (posts.get(position - 1).getPost().getType().equals("video")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets title and text on the first post matching tag: by shared id for SHARE posts, by main id
     * otherwise.
     */
    private void updateFieldsById(String title, String tag, String msg) {
        try{
            for (int i = 0; i < posts.size(); i++) {
                if ((posts.get(i)) != null) {
                    if (posts.get(i).getMainSource() != null) {

                        FeedItem tmp = posts.get(i);
                        if (tmp.getMainSource() != null && tmp.getMainSource().getType() != null && tmp.getMainSource().getType().trim().length() > 0
                                && tmp.getMainSource().getType().trim().equals("SHARE")) {

                            //use shared source
                            if (String.valueOf(tmp.getShareInfo().getSharedSource().getSharedId()).equals(tag)) {
                                tmp.getShareInfo().getSharedSource().setTitle(title);
                                tmp.getShareInfo().getSharedSource().setText(msg);

                                adapter.notifyItemChanged(i + 1);
                                return;
                            }
                        }else{
                            //use main source
                            if (tmp.getMainSource().getId().equals(tag)) {
                                tmp.getMainSource().setTitle(title);
                                tmp.getMainSource().setText(msg);

                                adapter.notifyItemChanged(i + 1);
                                return;
                            }
                        }
                    }
                }
            }
        }catch(Exception e){
        }
    }

    /**
     * Only page 1 is cached. There is one key per feed hash, running country and language, and a
     * later page-1 response overwrites it. With hash "abc", country "IN" and language "en", the
     * key is SOCIAL_CACHE_DATA_abc_IN_en. The country is read from preferences at write time, not
     * taken from countryCode.
     */
    private void cacheFeedResponse(JSONObject object, int page) {
        try {
            if (cacheEnabled) {
                if (1 == page) {
                    String defCacheTag = (feedLoader != null ? feedLoader.getChash() : "");
                    String prevCountry = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                    SharedPrefs.putString2(VectorApp.getInstance(), CACHE_KEY + defCacheTag + "_" + prevCountry + "_" + dataSource.getLanguageCode(), object.toString());
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Rebinds follow buttons only on promo cards that are currently laid out. Row 0 is skipped,
     * and row i shows posts[i - 1]. A SHARE card whose shared source is PROMO uses
     * bindFollowButton; a direct PROMO card uses bindFollowButton2.
     */
    private void refreshPromoViews(String userId, String displayName) {
        try {
            if(layoutManager != null) {
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                for (int i = firstPosition; i <= lastPosition; i++) {
                    View childView = layoutManager.findViewByPosition(i);
                    if (i > 0 && childView != null) {
                        if (posts.get(i - 1) != null) {
                            FeedItem promoItem = posts.get(i - 1);
                            if (promoItem.getMainSource().getType() != null && promoItem.getMainSource().getType().trim().length() > 0
                                    && promoItem.getMainSource().getType().trim().equals("SHARE")) {
                                if (promoItem.getShareInfo().getSharedSource().getType() != null && promoItem.getShareInfo().getSharedSource().getType().equals("PROMO")) {
                                    SocialCardBinder.getInstance().bindFollowButton(promoItem, childView, this);
                                }
                            } else {
                                if (promoItem.getMainSource().getType() != null && promoItem.getMainSource().getType().equals("PROMO")) {
                                    SocialCardBinder.getInstance().bindFollowButton2(promoItem, childView, this);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Replaces phoneNumber with blockedPhone, compared ignoring case, in the keys of main and
     * shared sources. Matching replies are marked through setBlocked instead. An exception stops
     * the rest of the scan, but the visible promo buttons are still rebound below.
     */
    private void replaceUserNameInFeed(String phoneNumber, String blockedPhone) {
        try {
            for (int i = 0; i < posts.size(); i++) {
                if (posts.get(i).getMainSource() != null) {
                    FeedItem feed = posts.get(i);
                    if (feed.getMainSource().getType().equals("SHARE")) {
                        if (feed.getShareInfo() != null) {
                            if (feed.getShareInfo().getSharedSource() != null && feed.getShareInfo().getSharedSource().getKey() != null) {
                                //use shared source
                                if (feed.getShareInfo().getSharedSource().getKey().equalsIgnoreCase(phoneNumber)) {
                                    feed.getShareInfo().getSharedSource().setKey(blockedPhone);
                                }
                            }
                        }
                    }
                    if (feed.getMainSource().getKey() != null && feed.getMainSource().getKey().equalsIgnoreCase(phoneNumber)) {
                        feed.getMainSource().setKey(blockedPhone);
                    }
                    if (feed.getShareInfo() != null && feed.getShareInfo().getReplies() != null && feed.getShareInfo().getReplies().size() > 0) {
                        for (int j = 0; j < feed.getShareInfo().getReplies().size(); j++) {
                            SocialReply reply = (SocialReply) feed.getShareInfo().getReplies().get(j);
                            if (reply.getMobile() != null && reply.getMobile().equalsIgnoreCase(phoneNumber)) {
                                reply.setBlocked(blockedPhone);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Runs the same rebinding of visible promo follow buttons as refreshPromoViews, so cards
        // already on screen reflect the changed keys.
        try {
            if(layoutManager != null) {
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                for (int i = firstPosition; i <= lastPosition; i++) {
                    View childView = layoutManager.findViewByPosition(i);
                    if (i > 0 && childView != null) {
                        if (posts.get(i - 1) != null) {
                            FeedItem promoItem = posts.get(i - 1);
                            if (promoItem.getMainSource().getType() != null && promoItem.getMainSource().getType().trim().length() > 0
                                    && promoItem.getMainSource().getType().trim().equals("SHARE")) {
                                if (promoItem.getShareInfo().getSharedSource().getType() != null && promoItem.getShareInfo().getSharedSource().getType().equals("PROMO")) {
                                    SocialCardBinder.getInstance().bindFollowButton(promoItem, childView, this);
                                }
                            } else {
                                if (promoItem.getMainSource().getType() != null && promoItem.getMainSource().getType().equals("PROMO")) {
                                    SocialCardBinder.getInstance().bindFollowButton2(promoItem, childView, this);
                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception ignored){}
    }

}

/*
 * Shows one comment or reply as a header, taken from the fragment arguments, above a list of its
 * replies parsed from a JSON array argument, and lets the user post a new reply and like or unlike
 * the header item. onCreate copies the arguments into fields (comments, docId, revId, mode,
 * contentType and the static likeState). onViewCreated then wires the views and CommentsAdapter,
 * which renders position 0 with showHeader and each later position from comments[position - 1]. A
 * successful post rebuilds comments with the new entry first and refreshes the adapter. Like and
 * unlike responses update likeState and call notifyDataSetChanged, so showHeader sets the header
 * label again from likeState. onCreate must run before the list binds, because the adapter reads
 * comments and mode.
 */
package com.velrevan.search.social;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Priority;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.downloadhelpers.GlideImageDownloadHelper;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.shopfront.util.ImageViewRounded;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class RepliesFragment extends Fragment {
    /**
     * Argument keys. The caller stores values under these keys, onCreate copies some into fields,
     * and showHeader reads the rest straight from getArguments() on every bind. jsonKey holds the
     * serialized replies array, and titleKey holds the mode string that is compared against
     * R.string.comment_dialog_txt.
     */
    public static String jsonKey = "json";
    public static String titleKey = "title";
    public static String docIdKey = "doc_id";
    public static String revIdKey = "rev_id";
    public static String commenterNameKey = "commenterName";
    public static String commenterTextKey = "commenterText";
    public static String commentAgeKey = "commentAge";
    public static String commenterPicKey = "commenterPic";
    public static String commenterMobKey = "commenterMob";
    public static String commenterLikeKey = "commenterLike";
    public static String typeKey = "type";
    /**
     * Static, so every instance shares one value. onCreate sets it from the arguments, showHeader
     * reads it to choose between "Unlike" and "Like", and the like and unlike responses set it to
     * "LIKED" or "".
     */
    public static String likeState;

    /**
     * Base endpoint for the reply POST. The request data travels in the form body built by
     * getParams, not in the query string.
     */
    public static String ADD_COMMENT_URL = "https://api.example/php/pen/AddComment.php?";
    private static final String TAG = RepliesFragment.class.getSimpleName();
    private TextView titleView;
    private ImageButton backButton;
    public RecyclerView repliesList;
    /**
     * Set in onAttach and used for Prefs, toasts, Glide loads and header inflation, so those calls
     * depend on the fragment being attached.
     */
    Context context;
    /**
     * mode decides whether list entries are read under "commenter" or "replier", and which id
     * field of the post response becomes the new entry's revid. revId is the id sent with a new
     * reply, and in comment mode onCreate strips its first character.
     */
    String docId,revId,mode,contentType;
    /**
     * Reply entries shown from adapter position 1 onward. A successful post replaces this array
     * with a new one instead of inserting into it.
     */
    JSONArray comments;
    /**
     * Built once in onCreate and shared by the like and unlike requests. The reply POST keeps
     * Volley's default policy.
     */
    private RetryPolicy retryPolicy;
    TextView postButton;
    EditText replyInput;
    private LinearLayoutManager layoutManager;
    /**
     * Set to position % 5 in showHeader; replyColorIndex is set to (position - 1) % 5 for reply
     * rows and only appears in log output.
     */
    private int headerColorIndex = 0;
    int replyColorIndex = 0;
    RecyclerView.Adapter adapter;
    private RequestQueue requestQueue;

    public RepliesFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host activity as the Context that the rest of the fragment uses.
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value of "LIKED" makes the header show "Unlike"; any other value shows "Like".
        likeState = getArguments().getString(commenterLikeKey);
        // Like and unlike requests go through this queue field, while a new reply is handed to
        // VectorApp.getInstance() directly.
        requestQueue = VectorApp.getInstance().getRequestQueue();
        if (getArguments() != null) {
            if (getArguments().getString(jsonKey)!=null){
                try {
                    // A malformed string only prints the JSONException, and comments keeps its
                    // earlier value.
                    comments = new JSONArray(getArguments().getString(jsonKey));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                // With no replies argument the list starts empty, so the adapter shows only the
                // header row.
                comments = new JSONArray();
            }
            // 40 000 ms initial timeout and one retry. With a backoff multiplier of 1, Volley adds
            // the current timeout to itself, so the retry waits up to 80 000 ms.
            retryPolicy = new DefaultRetryPolicy(40000, 1, 1);
            mode = getArguments().getString(titleKey);
            docId = getArguments().getString(docIdKey);
            revId = getArguments().getString(revIdKey);
            contentType = getArguments().getString(typeKey);
            // In comment mode the first character of the id is dropped before it is sent with a
            // reply, so an argument "a42" posts revid "42". The like and unlike calls in
            // showHeader still read the raw argument and send "a42".
            if (revId.length()>0&&mode.equals(getString(R.string.comment_dialog_txt))){
                revId = revId.substring(1);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_replies, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText("Replies");
        backButton = (ImageButton) view.findViewById(R.id.backButton);
        repliesList = (RecyclerView)view.findViewById(R.id.replies_list);
        layoutManager = new LinearLayoutManager(getActivity());
        repliesList.setLayoutManager(layoutManager);
        // The adapter reads comments and mode when it binds, so both must already be set by
        // onCreate.
        adapter = new CommentsAdapter();
        repliesList.setAdapter(adapter);
        replyInput = (EditText) view.findViewById(R.id.reply_input);
        postButton = (TextView) view.findViewById(R.id.reply_button);
        replyInput.setHint("Write a Reply...");
        // Tracks whether the post button should accept taps. onClick still checks for non-blank
        // text, so the clickable state only gates taps and does not validate.
        replyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The only place the button color changes: it turns orange once the trimmed text
                // is non-blank.
                if (replyInput.getText().toString().trim().length() > 0) {
                    postButton.setTextColor(getActivity().getResources().getColor(R.color.social_orange));
                }
                //when enter is pressed or length greater than before(add text)
                if ((count > 0) && (before == 0) && !(s.toString().trim()).isEmpty()) {
                    postButton.setClickable(true);
                }
                //when backspace is pressed or length less than before(remove text)
                else if ((before > 0) && (count == 0) || (s.toString().trim()).isEmpty()) {
                    postButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the previous fragment by popping the back stack.
                getFragmentManager().popBackStack();
            }
        });
        repliesList = (RecyclerView) view.findViewById(R.id.replies_list);
        replyInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap on the input re-enables posting, whatever the text. The trimmed-length
                // check in the post handler still blocks an empty reply.
                postButton.setClickable(true);
            }
        });
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConnectionDetector.getInstance();
                getActivity();
                // Posting is attempted only when connected. Otherwise the offline branch shows a
                // toast, hides the keyboard and re-enables the button.
                if (ConnectionDetector.isConnected()) {
                    if (replyInput.getText().toString().trim().length()>0) {
                        // Disabled while the request is in flight so a second tap cannot post
                        // twice. Every failure path below sets it clickable again.
                        postButton.setClickable(false);
                        try {
                            // Final so the response listener and getParams share it. The same
                            // trimmed text goes into the request body and into the local entry
                            // added on success.
                            final String reviewText = replyInput.getText().toString().trim();
                            String url = ADD_COMMENT_URL;
                            Log.d("DevA","addCommentPostMethod Called");
                            Log.d("DevA","reviewText="+reviewText);
                            Log.d("DevA","URL="+url);
                            // Volley sends the getParams map as a URL-encoded form body, UTF-8 by
                            // default, with the Authorization header from getHeaders.
                            StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            try {
                                                Log.d(getClass().getSimpleName(), "response=" + response);
                                                // The response is expected to be JSON with
                                                // value.message. A null or empty body skips all
                                                // handling below.
                                                if(response != null && !response.isEmpty()){
                                                    JSONObject result = new JSONObject(response);
                                                    try {
                                                        JSONObject messageJson = result.getJSONObject("value");
                                                        // Only the exact message "Success" adds the reply
                                                        // locally. Any other message, or missing fields that
                                                        // throw, falls through to the error toast.
                                                        if (messageJson.getString("message").equals("Success")) {
                                                            JDSocialPage.refreshRequired = true;
                                                            // Builds a local entry in the shape onBindViewHolder
                                                            // reads: the person object under "commenter" or
                                                            // "replier", and an empty "next" array so no preview
                                                            // or "more replies" row is shown.
                                                            JSONObject postJson = new JSONObject();
                                                            JSONObject commenter = new JSONObject();
                                                            JSONArray ratingArray = new JSONArray();
                                                            postJson.put("next", ratingArray);
                                                            commenter.put("mob",Prefs.getString(context, "UserMobile"));
                                                            // This uses reviewText, the text that was posted,
                                                            // rather than reading the input again.
                                                            commenter.put("review",reviewText);
                                                            commenter.put("ratings","");
                                                            commenter.put("name",Prefs.getString(context,"JdName"));
                                                            commenter.put("photo","");
                                                            commenter.put("rtyp","");
                                                            // Epoch milliseconds. The binder turns numeric ages
                                                            // into relative text through Long.valueOf and
                                                            // LocalList.getTimeAgo.
                                                            commenter.put("age",System.currentTimeMillis());
                                                            // The same mode test as the binder, so the entry
                                                            // lands under the key the list will read. optString
                                                            // yields "" when the response lacks the id field.
                                                            if (mode.equals(getString(R.string.comment_dialog_txt))) {
                                                                commenter.put("revid",result.optString("commentid"));
                                                                postJson.put("commenter", commenter);
                                                            }else {
                                                                commenter.put("revid",result.optString("replyid"));
                                                                postJson.put("replier", commenter);
                                                            }
                                                            // Guards against comments being null, as happens
                                                            // when the replies argument failed to parse.
                                                            if (comments==null){
                                                                comments = new JSONArray();
                                                            }
                                                                // JSONArray has no insert-at-front, so a new array
                                                                // is built with the new entry first and then the old
                                                                // entries in order. [A, B] becomes [new, A, B], and
                                                                // the new reply appears at adapter position 1, just
                                                                // under the header.
                                                                JSONArray array = new JSONArray();
                                                                array.put(postJson);
                                                                for (int i = 0; i < comments.length();i++){
                                                                    array.put(comments.optJSONObject(i));
                                                                }
                                                                comments = array;
                                                                // Clearing the text fires onTextChanged with before
                                                                // > 0 and count == 0, which disables the button. It
                                                                // must be set clickable again after this call, not
                                                                // before.
                                                                replyInput.setText("");
                                                                postButton.setClickable(true);
                                                                // Every row position shifts by one, so the whole
                                                                // data set is refreshed rather than a single
                                                                // inserted item.
                                                                repliesList.getLayoutManager().onItemsChanged(repliesList);
                                                                adapter.notifyDataSetChanged();
                                                        } else {
                                                            // The server answered without "Success": shows the
                                                            // error toast and lets the user try again.
                                                            LocalList.showToast(context, getString(R.string.error_message));
                                                            postButton.setClickable(true);
                                                        }
                                                    }catch (Exception e){
                                                        // Covers a missing "value" object or "message" field
                                                        // in an otherwise valid JSON response.
                                                        LocalList.showToast(context, getString(R.string.error_message));
                                                        postButton.setClickable(true);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                // Covers a body that is not valid JSON.
                                                e.printStackTrace();
                                                LocalList.showToast(context, getString(R.string.error_message));
                                                postButton.setClickable(true);
                                            }
                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            // Network, timeout or HTTP error: shows the generic
                                            // toast and re-enables posting.
                                            Log.d(getClass().getSimpleName(), "error=" + error.getMessage());
                                            LocalList.showToast(context, getString(R.string.error_message));
                                            postButton.setClickable(true);
                                        }
                                    }
                            ) {

                                @Override
                                public Map<String, String> getHeaders() throws AuthFailureError {
                                    // The Authorization header is always sent here, even when the
                                    // stored value is empty, whereas the like and unlike requests
                                    // leave it out when empty.
                                    Map<String, String> headers = new HashMap<String, String>();
                                    String uploadImageStr = Prefs.getStringOrDefault(context, "app_auth_node","");
                                    headers.put("Authorization", uploadImageStr);
                                    return headers;
                                }
                                @Override
                                protected Map<String, String> getParams() {
                                    // The body carries fixed flags (source "2", action "reply",
                                    // wap and native "1", empty rtyp) plus the document id, the
                                    // stored mobile and device id, and revId, which may have had
                                    // its first character removed in onCreate.
                                    Map<String, String> params = new HashMap<String, String>();
                                    String type = "2";
                                    String rtyp = "";
                                    String action = "reply";
                                    params.put("docid",docId);
                                    params.put("mobile", Prefs.getString(getActivity(), "UserMobile"));
                                    params.put("isdcode",LocalList.isdCode);
                                    params.put("revid", revId);
                                    params.put("rev",reviewText);
                                    params.put("udid",Prefs.getString(getActivity(), "Udid"));
                                    params.put("rtyp", rtyp);
                                    params.put("type",contentType);
                                    params.put("wap","1");
                                    params.put("source",type);
                                    params.put("version",LocalList.apiVersion);
                                    params.put("native","1");
                                    params.put("action",action);
                                    Log.d("DevA", "params-----------------------------------------"+params);
                                    return params;
                                }
                            };
                            // The response to this POST is not stored in Volley's cache.
                            postRequest.setShouldCache(false);
                            // Queued on the app's default queue, not on the requestQueue field
                            // used for likes.
                            VectorApp.getInstance().addToDefaultQueue(postRequest);
                            Log.d("DevA", "reviewText=" + reviewText);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The keyboard is hidden right after queueing, before any response
                        // arrives, using the window token of the view that currently has focus.
                        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                }
                else {
                    // Offline path: nothing is sent and the button is enabled again for a later
                    // retry.
                    LocalList.showToast(getActivity(),"Internet connection is unstable");
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    postButton.setClickable(true);
                }

            }
        });
    }


    /**
     * Binds position 0 to a ReplyHeader through showHeader and every other position to a
     * RepliesHolder filled from comments. It reads comments, mode and context from the enclosing
     * fragment, so changes to those fields show up on the next notifyDataSetChanged.
     */
    class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Holds the views of one reply row. The constructor also gives the row's action_holder a
         * light gray background and indented padding, so every reply row looks nested under the
         * header.
         */
        public class RepliesHolder extends RecyclerView.ViewHolder {
            private TextView nameView;
            private TextView ageView;
            private TextView reviewView;
            LinearLayout actionsLayout;
            private TextView replierBadge;
            private TextView commenterBadge;
            private ImageViewRounded commenterImage;
            private ImageViewRounded replierImage;
            private TextView replierNameView;
            private TextView replierReviewView;
            TextView moreRepliesView;
            LinearLayout container;

            public RepliesHolder(View itemView) {
                super(itemView);
                container = (LinearLayout) itemView.findViewById(R.id.action_holder);
                container.setBackgroundColor(getActivity().getResources().getColor(R.color.social_text_light_gray));
                // Converts dp to pixels: 16 dp on the left and 4 dp on the other sides. At density
                // 2.0 that is 32, 8, 8, 8 px.
                container.setPadding(((int) (16 * getActivity().getResources().getDisplayMetrics().density)), ((int) (4 * getActivity().getResources().getDisplayMetrics().density)), ((int) (4 * getActivity().getResources().getDisplayMetrics().density)), ((int) (4 * getActivity().getResources().getDisplayMetrics().density)));
                nameView = (TextView) itemView.findViewById(R.id.comment_name);
                actionsLayout = (LinearLayout) itemView.findViewById(R.id.layout_more_action);
                reviewView = (TextView) itemView.findViewById(R.id.comment_review);
                moreRepliesView = (TextView) itemView.findViewById(R.id.view_more_replies);
                replierNameView = (TextView) itemView.findViewById(R.id.replier_name);
                replierReviewView = (TextView) itemView.findViewById(R.id.replier_review);
                replierImage = (ImageViewRounded) itemView.findViewById(R.id.replier_image);
                commenterImage = (ImageViewRounded) itemView.findViewById(R.id.commenter_image);
                ageView = (TextView) itemView.findViewById(R.id.age_view);
                replierBadge = (TextView) itemView.findViewById(R.id.replier_badge);
                commenterBadge = (TextView) itemView.findViewById(R.id.commenter_badge);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 gets view type 0 (header) and every other position gets type 1 (reply
            // row).
            boolean hasHeader = (position != 0);
            return (hasHeader) ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder holder;
            View v;
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            // getItemViewType only returns 0 or 1, so the first two cases create every holder this
            // adapter shows.
            switch (viewType) {
                case 0:
                    View view1 = LayoutInflater.from(context).inflate(R.layout.header_layout_replies_fragment,
                            viewGroup, false);
                    return new ReplyHeader(view1);
                case 1:

                    RepliesHolder repliesHolder = new RepliesHolder(getActivity().getLayoutInflater().inflate(
                            R.layout.layout_comments_module, viewGroup, false));
                    return repliesHolder;
                default:
                    v = inflater.inflate(R.layout.layout_comments_module, viewGroup, false);
                    holder = new CommentsHolder(v);
            }
            return holder;
        }
        //Comments Dialog Adapter functions
        @Override
        public int getItemCount() {
            // One extra row for the header, so an empty replies array still gives a count of 1.
            return comments.length() + 1;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
            if (viewHolder!=null){
                switch(viewHolder.getItemViewType()) {
                    case 0: {
                        final ReplyHeader header = (ReplyHeader)viewHolder;
                        showHeader(header,i);
                        break;
                    }
                    case 1:
                    {
                        final RepliesHolder replyHolder = (RepliesHolder)viewHolder;
                        // (i - 1) % 5 cycles 0 to 4 across reply rows; position 7 gives 1. The
                        // value only appears in the log lines below.
                        replyColorIndex = (i-1)%5;

                        // Holders are recycled, so the action row and both badges are hidden on
                        // every bind to clear state left by an earlier row.
                        replyHolder.actionsLayout.setVisibility(View.GONE);
                        replyHolder.replierBadge.setVisibility(View.GONE);
                        replyHolder.commenterBadge.setVisibility(View.GONE);
                        // i - 1 skips the header row. optJSONObject gives null for an out-of-range
                        // index or a non-object element, which leads to the blank-row branch at
                        // the bottom.
                        JSONObject replyObject = comments.optJSONObject(i-1);
                        JSONObject commenterObject = null;
                        if (replyObject!=null){
                            // In comment mode the person is read from "commenter"; otherwise from
                            // "replier".
                            if (mode.equals(getString(R.string.comment_dialog_txt))) {
                                commenterObject = replyObject.optJSONObject("commenter");
                            }else {
                                commenterObject = replyObject.optJSONObject("replier");
                            }
                        }
                        if (commenterObject!=null) {
                            // optString returns "" for a missing key. Only a non-blank value that
                            // is not the text "null" is converted. A non-numeric value such as
                            // "abc" throws inside the try and is shown unchanged.
                            String commentDate = commenterObject.optString("age");
                            if (commentDate!=null) {
                                try {
                                    if (commentDate.trim().length() > 0 &&
                                            !commentDate.equalsIgnoreCase("null")) {
                                        long dt1 = Long.valueOf(commentDate);
                                        commentDate = LocalList.getTimeAgo(dt1, true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            replyHolder.ageView.setText(commentDate);
                            //Replier details
                            String mobileNumber = commenterObject.optString("mob");
                            String userMobile = Prefs.getStringOrDefault(context, "UserMobile", "");
                            String userJdName = Prefs.getStringOrDefault(context, "JdName", "");
                            if (userMobile!=null) {
                                if (mobileNumber.trim().equals(userMobile.trim())) {
                                    if (commenterObject.optString("name")!=null&&!commenterObject.optString("name").isEmpty()) {
                                        replyHolder.nameView.setText(commenterObject.optString("name").trim());
                                    }else {
                                        replyHolder.nameView.setText(userJdName.trim());
                                    }
                                } else {
                                    String jdName = findJdName(mobileNumber);
                                    if (jdName!=null&&!jdName.isEmpty()) {
                                        replyHolder.nameView.setText(jdName.trim());
                                    }else if (commenterObject!=null&&commenterObject.optString("name")!=null&&!commenterObject.optString("name").isEmpty()){
                                        replyHolder.nameView.setText(commenterObject.optString("name").trim());
                                    }else {
                                        replyHolder.nameView.setText(commenterObject.optString("Dummy Name").trim());
                                    }
                                }
                            }else {
                                String jdName = findJdName(mobileNumber);
                                if (jdName!=null&&!jdName.isEmpty()) {
                                    replyHolder.nameView.setText(jdName.trim());
                                } else if (commenterObject!=null&&commenterObject.optString("name")!=null&&!commenterObject.optString("name").isEmpty()){
                                    replyHolder.nameView.setText(commenterObject.optString("name").trim());
                                } else {
                                    replyHolder.nameView.setText(commenterObject.optString("Dummy Name").trim());
                                }
                            }
                            try {
                                // The review goes through SocialUtils.setExpandableText. A failure
                                // is only printed, so the rest of the row still binds.
                                String str = (commenterObject.optString("review")).trim();
                                SocialUtils.setExpandableText(context, replyHolder.reviewView, str);

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // A photo value of "null" in any case, a value containing he.gif or
                            // defaultpic.jpg, a blank value or "0" counts as no picture and gets a
                            // placeholder avatar. Any other value is appended to the image host
                            // and loaded, with the default profile drawable as placeholder and
                            // error image.
                            String commenterImageUrl = commenterObject.optString("photo");
                            if (commenterImageUrl!=null && !commenterImageUrl.equalsIgnoreCase("null")&&!commenterImageUrl.toLowerCase().contains("he.gif")
                                    &&!commenterImageUrl.contains("defaultpic.jpg") && !commenterImageUrl.toString().trim().isEmpty()
                                    && !(commenterImageUrl.trim().equals("0"))) {
                                if (commenterImageUrl.contains(".png")) {
                                    commenterImageUrl.replaceAll(".png", "");
                                } else if (commenterImageUrl.contains(".jpg")) {
                                    commenterImageUrl.replaceAll(".jpg", "");
                                }
                                GlideImageDownloadHelper.getInstance();
                                GlideImageDownloadHelper.loadImage(context, replyHolder.commenterImage, "http://images.example/" + commenterImageUrl,
                                        R.drawable.social_default_profile_pic, R.drawable.social_default_profile_pic, Priority.HIGH, true);
                            }else {
                                Log.e("devB","replier count1 = "+replyColorIndex);
                                GlideImageDownloadHelper.getInstance();
                                getActivity().getApplicationContext();
                                // The placeholder is chosen by (i - 1) % 10, so avatars cycle
                                // through ten choices; position 12 uses index 1. The same index is
                                // passed as the error drawable.
                                int placeholderRes = SocialConstants.getPlaceholderAvatar(context, (i - 1) % 10);
                                getActivity().getApplicationContext();
                                GlideImageDownloadHelper.loadImage(context,replyHolder.commenterImage,null, placeholderRes,SocialConstants.getPlaceholderAvatar(context, (i - 1) % 10),Priority.HIGH,true);
                            }
                            // "next" holds this entry's own replies. The first one is previewed
                            // below, and the label counts the rest: length 2 shows "View 1 more
                            // reply", length 5 shows "View 4 more replies", and length 1 hides the
                            // label but keeps the preview.
                            JSONArray commentsArray = replyObject.optJSONArray("next");
                            if (commentsArray!=null&&commentsArray.length()>0) {
                                replyHolder.moreRepliesView.setVisibility(View.VISIBLE);
                                if (commentsArray.length()==2) {
                                    replyHolder.moreRepliesView.setText(String.valueOf("View " + (commentsArray.length() - 1) + " more reply"));
                                }else if(commentsArray.length()>=2) {
                                    replyHolder.moreRepliesView.setText(String.valueOf("View " + (commentsArray.length() - 1) + " more replies"));
                                }else {
                                    replyHolder.moreRepliesView.setVisibility(View.GONE);
                                }
                                replyHolder.moreRepliesView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        replyHolder.moreRepliesView.setClickable(false);

                                    }
                                });
                                // The preview is shown only when the first element of "next" has a
                                // "replier" object; otherwise all three preview views are hidden.
                                JSONObject replierObject = commentsArray.optJSONObject(0);
                                if (replierObject!=null&&replierObject instanceof JSONObject&&replierObject.optJSONObject("replier")!=null) {
                                    replierObject = replierObject.optJSONObject("replier");
                                    replyHolder.replierImage.setVisibility(View.VISIBLE);
                                    replyHolder.replierNameView.setVisibility(View.VISIBLE);
                                    replyHolder.replierReviewView.setVisibility(View.VISIBLE);
                                    replyHolder.replierNameView.setText(replierObject.optString("name").trim());
                                    try {
                                        // The stored review is URL-decoded as UTF-8 for display,
                                        // so "good%20job" shows as "good job" and a "+" becomes a
                                        // space. If decoding throws, the exception is only
                                        // printed.
                                        replyHolder.replierReviewView.setText(URLDecoder.decode(replierObject.optString("review").trim(), "UTF-8"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    String replierImageUrl = replierObject.optString("photo");
                                    // Same picture filter as the main avatar, but with the _5
                                    // default profile drawable for a real URL.
                                    if (replierImageUrl!=null && !replierImageUrl.equalsIgnoreCase("null")&&!replierImageUrl.toLowerCase().contains("he.gif")
                                            &&!replierImageUrl.contains("defaultpic.jpg") && !replierImageUrl.toString().trim().isEmpty()
                                            && !(replierImageUrl.trim().equals("0"))) {
                                        if (replierImageUrl.contains(".png")) {
                                            replierImageUrl.replaceAll(".png", "");
                                        } else if (replierImageUrl.contains(".jpg")) {
                                            replierImageUrl.replaceAll(".jpg", "");
                                        }
                                        GlideImageDownloadHelper.getInstance();
                                        GlideImageDownloadHelper.loadImage(context, replyHolder.replierImage, "http://images.example/" + replierImageUrl,
                                                R.drawable.social_default_profile_pic_5, R.drawable.social_default_profile_pic_5, Priority.HIGH, true);
                                    }else {
                                        Log.e("devB","replier count 2 = "+replyColorIndex);
                                        GlideImageDownloadHelper.getInstance();
                                        getActivity().getApplicationContext();
                                        // The preview's placeholder uses the same (i - 1) % 10
                                        // index as the main avatar, so both pictures in a row get
                                        // the same placeholder.
                                        int placeholderRes = SocialConstants.getPlaceholderAvatar(context, (i - 1) % 10);
                                        getActivity().getApplicationContext();
                                        GlideImageDownloadHelper.loadImage(context,replyHolder.replierImage,null, placeholderRes,SocialConstants.getPlaceholderAvatar(context, (i - 1) % 10),Priority.HIGH,true);
                                    }
                                }else {
                                    // No usable preview: all three preview views are hidden so a
                                    // recycled row does not keep another entry's reply.
                                    replyHolder.replierImage.setVisibility(View.GONE);
                                    replyHolder.replierNameView.setVisibility(View.GONE);
                                    replyHolder.replierReviewView.setVisibility(View.GONE);
                                }
                            }else{
                                // With no "next" entries, both the "more replies" label and the
                                // preview are hidden.
                                replyHolder.moreRepliesView.setVisibility(View.GONE);
                                replyHolder.replierImage.setVisibility(View.GONE);
                                replyHolder.replierReviewView.setVisibility(View.GONE);
                                replyHolder.replierNameView.setVisibility(View.GONE);
                            }
                        }
                        else{
                            // Entry missing or lacking the key chosen by mode: shows a generic
                            // icon, clears the text and hides the extra views so the recycled row
                            // shows nothing stale.
                            GlideImageDownloadHelper.getInstance();
                            GlideImageDownloadHelper.loadImage(context, replyHolder.commenterImage, null, R.drawable.user_blue, R.drawable.user_blue, Priority.HIGH, true);
                            replyHolder.nameView.setText("");
                            replyHolder.reviewView.setText("");
                            replyHolder.commenterBadge.setVisibility(View.GONE);
                            replyHolder.moreRepliesView.setVisibility(View.GONE);
                            replyHolder.replierImage.setVisibility(View.GONE);
                            replyHolder.replierReviewView.setVisibility(View.GONE);
                            replyHolder.replierNameView.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case 2:
                        break;
                }
            }
        }
    }

    /*Show Header view*/
    public final void showHeader(final ReplyHeader header, int i){
        // Always 0 here, because showHeader is only bound at position 0.
        headerColorIndex = i%5;
        //Comment Date
        header.headerDetailOne.setText(getArguments().getString(commentAgeKey));
        header.headerDetailThree.setVisibility(View.GONE);
        // Sets the label from likeState on every bind. This is how the like and unlike responses,
        // which call notifyDataSetChanged, bring the label back in line with likeState.
        if (likeState.equals("LIKED")){
            header.headerDetailTwo.setText("Unlike");
        }else {
            header.headerDetailTwo.setText("Like");
        }
        //Like text view click listener
        header.headerDetailTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (header.headerDetailTwo.getText().equals("Like")){
                    String revid = getArguments().getString(revIdKey);
                    // The label flips to "Unlike" at once and the view is disabled until the
                    // response arrives, so a second tap cannot send a duplicate.
                    header.headerDetailTwo.setText("Unlike");
                    header.headerDetailTwo.setClickable(false);
                    StringBuilder likeUrl = new StringBuilder(JDSocialPage.likeApiUrl);
                    // Query string appended to JDSocialPage.likeApiUrl, with
                    // LocalList.commonQueryParams spliced in after udid. It uses the unstripped
                    // rev id from the arguments, not the revId field.
                    likeUrl.append("docid=" + docId
                            + "&mobile=" + Prefs.getString(context, "UserMobile")
                            + "&isdcode=" + LocalList.isdCode
                            + "&revid=" + revid
                            + "&rev=" + ""
                            + "&udid=" + Prefs.getString(context, "Udid")
                            + LocalList.commonQueryParams
                            + "&rtyp=LIKED"
                            + "&type=" + contentType);
                    try {
                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(likeUrl.toString(), new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // "Success" and "User has already Liked the post" both set
                                // likeState to "LIKED". Any other message only shows a toast and
                                // leaves likeState unchanged, so the rebind from
                                // notifyDataSetChanged resets the label from the old likeState; ""
                                // turns it back to "Like".
                                header.headerDetailTwo.setClickable(true);
                                try {
                                    String message = response.getJSONObject("value").getString("message");
                                    if (message.equals("Success")) {
                                        header.headerDetailTwo.setText("Unlike");
                                        likeState = "LIKED";
                                    } else if (message.equals("User has already Liked the post")) {
                                        likeState = "LIKED";
                                    } else {
                                        LocalList.showToast(context, getString(R.string.error_message));
                                    }
                                } catch (Exception e) {
                                    LocalList.showToast(context, getString(R.string.error_message));
                                    // Parsing failed: the label returns to "Like", but the rebind
                                    // below sets it again from likeState.
                                    header.headerDetailTwo.setText("Like");
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On a network error the label returns to "Like" without a rebind
                                // and likeState stays as it was.
                                header.headerDetailTwo.setText("Like");
                                header.headerDetailTwo.setClickable(true);
                                LocalList.showToast(context, getString(R.string.error_message));
                            }
                        }) {
                            /**
                             * Passing some request headers
                             */
                            @Override
                            public Map<String, String> getHeaders() throws AuthFailureError {
                                HashMap<String, String> headers = new HashMap<String, String>();
                                String uploadImageStr = Prefs.getStringOrDefault(getActivity(), "app_auth_node", "");
                                // The Authorization header is added only when a value is stored.
                                if (uploadImageStr != null && !uploadImageStr.isEmpty()) {
                                    headers.put("Authorization", uploadImageStr);
                                }
                                return headers;
                            }
                        };
                        // Shares the 40-second, one-retry policy from onCreate. The tag lets code
                        // cancel pending like calls with RequestQueue.cancelAll("likeApi").
                        jsonObjectRequest.setRetryPolicy(retryPolicy);
                        jsonObjectRequest.setTag("likeApi");
                        requestQueue.add(jsonObjectRequest);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    // Any label other than "Like" (normally "Unlike") sends the unlike call with
                    // the raw argument id.
                    unlikeReply(header, getArguments().getString(revIdKey));
                }

            }
        });
        //Commenter details
        String mobileNumber = getArguments().getString(commenterMobKey);
        String userMobile = Prefs.getStringOrDefault(context, "UserMobile", "");
        String userJdName = Prefs.getStringOrDefault(context, "JdName", "");
        if (userMobile!=null&&mobileNumber!=null) {
            if (mobileNumber.trim().equals(userMobile.trim())) {
                header.headerTitle.setText(userJdName.trim());
            } else {
                header.headerTitle.setText(getArguments().getString(commenterNameKey).trim());
            }
        }else {
            header.headerTitle.setText(getArguments().getString(commenterNameKey).trim());
        }
        try {
            // Any exception from reading or trimming the text, or from setExpandableText, is
            // swallowed, leaving the subtitle unset.
            String str = (getArguments().getString(commenterTextKey).trim());
            SocialUtils.setExpandableText(context, header.headerSubtitle, str);

        }catch (Exception e){
        }
        //Commenter Image
        String commenterImageUrl = getArguments().getString(commenterPicKey);
        // This filter matches "defaultpic" anywhere, not only "defaultpic.jpg" as in reply rows.
        // Both branches use placeholder index i % 10, which is 0 for the header.
        if (commenterImageUrl==null || commenterImageUrl.equalsIgnoreCase("null")||commenterImageUrl.toLowerCase().contains("he.gif")||commenterImageUrl.contains("defaultpic")
                || commenterImageUrl.toString().trim().isEmpty()|| commenterImageUrl.trim().equals("0")) {
            GlideImageDownloadHelper.getInstance();
            getActivity().getApplicationContext();
            int placeholderRes = SocialConstants.getPlaceholderAvatar(context, i%10);
            getActivity().getApplicationContext();
            GlideImageDownloadHelper.loadImage(context,header.profileImage,null, placeholderRes,SocialConstants.getPlaceholderAvatar(context, i%10),Priority.HIGH,true);
        }
        else{
            if (commenterImageUrl.contains(".png")) {
                commenterImageUrl.replaceAll(".png","");
            }
            else if (commenterImageUrl.contains(".jpg")) {
                commenterImageUrl.replaceAll(".jpg", "");
            }
            GlideImageDownloadHelper.getInstance();
            getActivity().getApplicationContext();
            int placeholderRes = SocialConstants.getPlaceholderAvatar(context, i%10);
            getActivity().getApplicationContext();
            GlideImageDownloadHelper.loadImage(context, header.profileImage, "http://images.example/"+commenterImageUrl, placeholderRes, SocialConstants.getPlaceholderAvatar(context, i%10), Priority.HIGH, true);
        }
    }

    /**
     * Mirrors the like call but adds unlike=1 and flips the label to "Like" at once. "Success"
     * clears likeState. Any other message keeps likeState, so the rebind from notifyDataSetChanged
     * shows "Unlike" again if it was "LIKED". A parse failure or a network error sets the label
     * back to "Unlike".
     */
    public final void unlikeReply(final ReplyHeader header, String revId){
        header.headerDetailTwo.setText("Like");
        header.headerDetailTwo.setClickable(false);
        StringBuilder unlikeUrl = new StringBuilder(JDSocialPage.likeApiUrl);
        // The query string is the same as the like request's, including rtyp=LIKED, with unlike=1
        // added; revId here is the method parameter, which shadows the field.
        unlikeUrl.append("docid="+docId
                +"&mobile="+ Prefs.getString(context, "UserMobile")
                +"&isdcode="+ LocalList.isdCode
                +"&revid="+revId
                +"&rev="+""
                +"&udid="+Prefs.getString(context, "Udid")
                +LocalList.commonQueryParams
                +"&rtyp=LIKED"
                +"&unlike="+"1"
                +"&type="+contentType);
        try {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(unlikeUrl.toString(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    header.headerDetailTwo.setClickable(true);
                    try {
                        JSONObject messageJson = response.getJSONObject("value");
                        if (messageJson.getString("message").equals("Success")) {
                            header.headerDetailTwo.setClickable(true);
                            header.headerDetailTwo.setText("Like");
                            likeState = "";
                        } else {
                            LocalList.showToast(context,context.getString(R.string.error_message));
                        }
                    }catch (Exception e){
                        LocalList.showToast(context,context.getString(R.string.error_message));
                        header.headerDetailTwo.setText("Unlike");
                        header.headerDetailTwo.setClickable(true);
                    }
                    // Rebinding the header resets its label from likeState, which decides what the
                    // user finally sees after a non-"Success" answer.
                    adapter.notifyDataSetChanged();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    header.headerDetailTwo.setText("Unlike");
                    header.headerDetailTwo.setClickable(true);
                    LocalList.showToast(context, context.getString(R.string.error_message));
                }
            }) {
                /**
                 * Passing some request headers
                 */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    String uploadImageStr = Prefs.getStringOrDefault(getActivity(),"app_auth_node","");
                    if (uploadImageStr!=null && !uploadImageStr.isEmpty()){
                        headers.put("Authorization", uploadImageStr);
                    }
                    return headers;
                }
            };
            jsonObjectRequest.setRetryPolicy(retryPolicy);
            // Tagged "secondApi", so cancelAll("likeApi") does not reach unlike requests.
            jsonObjectRequest.setTag("secondApi");
            requestQueue.add(jsonObjectRequest);
        }
        catch (Exception e){
            e.printStackTrace();
        }    }

    /**
     * Looks up a display name for a mobile number in two stored comma-separated lists that match
     * by index. With jdNames "A,B" and jdNumbers "111,222", looking up "222" returns "B". The
     * number match ignores case, names past the end of the number list are skipped, and "" is
     * returned when there is no match, no jdNames key, a null number or an exception.
     */
    public final String findJdName(String mobnumber){
        String jdName = "";
        try{
            if (Prefs.hasKey(context,"jdNames")) {
                String[] jdNames = Prefs.getStringOrDefault(context, "jdNames", "").split(",");
                String[] jdNumbers = Prefs.getStringOrDefault(context, "jdNumbers", "").split(",");
                for (int i = 0; i < jdNames.length; i++) {
                    if (jdNumbers.length>i){
                        if (mobnumber!=null && jdNumbers[i].equalsIgnoreCase(mobnumber)) {
                            jdName = jdNames[i];
                            return jdName;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return jdName;
    }

}

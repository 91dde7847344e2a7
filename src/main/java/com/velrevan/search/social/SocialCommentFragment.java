/*
 * Shows one root comment with its replies in a list and lets the user post replies, like, hide,
 * unhide, delete, edit and report them through the server. onCreate takes the root comment, revId
 * and commentType from the arguments. onCreateView builds the views and calls loadReplies, whose
 * answer reaches onSocialResult and then parseReplies, which fills comments and commentsById and
 * attaches the adapter. A sent reply is first added by addLocalComment as pending (status 1) under
 * a local counter id, then posted with its own text as the tag. handleCommentSaved confirms it
 * (status 0); on failure onSocialAction reaches markCommentHidden, which sets status 2. Menu
 * actions go DialogHelper, then onOptionSelected, a confirmation alert, and finally
 * onAlertDialogCancelWithAction, which dispatches the action.
 */
package com.velrevan.search.social;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.p4.ReportReason;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;
import com.peldelia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every getActivity() cast in this class requires the host to be a SocialCommentActivity. That
 * activity shows the progress dialogs, hides the keyboard, supplies country and receives list
 * updates.
 */
public class SocialCommentFragment extends Fragment implements SocialActionListener,
        ResponseCallback, CommentInteractionListener, PlaybackOptionsListener, CommentUpdateListener, AlertDialogListener {
    /**
     * Argument keys read in onCreate and deleteComment. KEY_COMMENT_POSITION is the root comment's
     * index in the host's own list, passed back to deleteCommentAt and setCommentExpanded.
     * KEY_COMMENT_DATA carries the root SocialPost2 as a Serializable.
     */
    public static String KEY_JSON = "json", KEY_TITLE = "title", KEY_DOC_ID = "doc_id", KEY_REV_ID = "rev_id", KEY_COMMENT_POSITION = "commentposition", KEY_COMMENTER_LIKE = "commenterLike", KEY_TYPE = "type", KEY_COMMENT_DATA = "Commentdata";
    /** The id of the comment whose replies this screen shows; the same id the root comment carries. */
    public static String KEY_THREAD_ID = "thread_id";
    private LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    private SocialListAdapter adapter;
    /**
     * Holds replies only; the root comment is not in this list. The adapter draws the root at
     * position 0, so list index i is adapter position i + 1.
     */
    private ArrayList<SocialPost2> comments;
    private TextWatcher textWatcher;
    private AppCompatImageView sendButton;
    private View rootView;
    private TextView titleView;
    private EditText commentInput;
    /**
     * Source of local ids for unsent replies: the first send uses "1", the second "2", and so on
     * for the life of the fragment.
     */
    private int commentCounter = 0;
    /**
     * Placeholder until onCreate replaces it with the SocialPost2 from the arguments.
     */
    private SocialPost2 rootComment;
    private String hideCommentTag, unhideCommentTag, revId, commentType;
    public String reportCommentTag;
    /**
     * Keys of two kinds share this map: local counter strings for replies sent from this screen,
     * and server revids for replies loaded by parseReplies.
     */
    private HashMap<String, SocialPost2> commentsById;

    /**
     * The tag strings set here are matched with equals in the response callbacks, so a request and
     * its handler must use the same field.
     */
    public SocialCommentFragment() {
        comments = new ArrayList<>();
        rootComment = new SocialPost2();
        commentsById = new HashMap<>();
        commentCounter = 0;
        hideCommentTag = "hidecomment";
        unhideCommentTag = "unhidecomment";
        reportCommentTag = "reportcomment";
    }

    /**
     * Builds a pending reply from the stored user profile, appends it to comments and registers it
     * in commentsById under the local doc_id. This must run before the send request so the
     * callbacks can find the post by the same id. If replies have not loaded yet and no adapter is
     * attached, it creates the adapter itself.
     */
    private void addLocalComment(String title, String doc_id) {
        try {
            SocialPost2 post = new SocialPost2();
            post.setAge(System.currentTimeMillis());
            post.setHiddenFlag(0L);
            post.setMobile(SharedPrefs.getString(VectorApp.getInstance(), "user_social_id"));
            try {
                // The user id is the part after the last dash: "ab-cd-42" splits into three pieces
                // and gives "42". A value without a dash is used whole.
                if (post.getMobile() != null && post.getMobile().contains("-")) {
                    String[] arr = post.getMobile().split("-");
                    int maxIdx = arr.length - 1;
                    post.setUserId(arr[maxIdx]);
                } else {
                    post.setUserId(post.getMobile());
                }

            } catch (Exception ignored) {
                post.setUserId(post.getMobile());
            }
            post.setName(VectorApp.getInstance().getUserName());
            post.setPhoto(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "profile_image_bitmap", ""));
            post.setRatings(0L);

            // Holds the local id for now; handleCommentSaved overwrites it with the server's
            // commentid.
            post.setRevId(doc_id);
            post.setReactionType("");
            post.setReview(title);
            post.setNext("");
            // 1 = pending until the server confirms the comment
            post.setStatus(1);
            post.setExpanded(false);
            post.setSelected(false);
            post.setBlocked(false);
            // Both branches append at the end, because index 0 equals size() when the list is
            // empty.
            if (comments.size() > 0)
                comments.add(comments.size(), post);
            else comments.add(0, post);
            commentsById.put(doc_id, post);

            if (recyclerView.getAdapter() == null) {
                adapter = new SocialListAdapter(getActivity(), rootComment, comments, this, this);
                recyclerView.setAdapter(adapter);
            } else {
                // After the add the list has n items and the adapter n + 1 with the root first, so
                // the new row sits at adapter position n, which equals comments.size(). With 3
                // earlier replies, the new one is list index 3 and adapter position 4.
                adapter.notifyItemInserted(comments.size());
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            }

        } catch (Exception ignored) {
        }

    }


    /**
     * Called when a new-comment post succeeds. Only a "value" object whose "message" is "Success"
     * confirms the reply; any other answer leaves it pending at status 1. A missing "value" object
     * throws inside the try and is ignored.
     */
    private void handleCommentSaved(JSONObject response, String TAG, String doc_id) {
        try {
            JSONObject res = response.optJSONObject("value");
            if (res.optString("message", "").equals("Success")) {
                // The entry stays keyed by the local id even after its revId becomes the server
                // id, so later lookups still use the local key.
                SocialPost2 post = commentsById.get(doc_id);
                post.setRevId(res.optString("commentid"));
                post.setStatus(0);
                commentsById.put(doc_id, post);
                // After the adapter refresh, the host receives the whole replies list keyed by the
                // root comment's id so its own copy stays in step.
                if (adapter != null) adapter.notifyDataSetChanged();
                ((SocialCommentActivity) getActivity()).updateRepliesList(rootComment.getTitle(), comments);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the request for both likes and new replies. revid is always the root comment's id,
     * and rev carries the reply text, which is empty for likes. A non-empty liked value sends
     * rtype LIKED on tag "addcommentslike" with position -1, and "unliked" also adds unlike=1. An
     * empty or whitespace-only value posts a new reply with the text itself as the tag and
     * position -2.
     */
    private void requestCommentLike(String title, String doc_id, String liked) {

        // The country defaults to "in" and is used only to look up the ISD code.
        String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
        params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_udid", ""));
        params.put("revid", rootComment.getTitle());
        params.put("rev", title);
        params.put("type", commentType);
        params.put("city", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city"));
        params.put("isdcode", HomepageHelper.getIsdCode(getActivity(), country));
        // authid is sent only when a value is stored; otherwise the key is left out.
        String authid = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "app_auth_node", null);
        if (authid != null) {
            params.put("authid", authid);
        }
        if (liked.trim().length() > 0) {
            params.put("rtype", "LIKED");
            if (liked.equals("unliked")) {
                params.put("unlike", "1");
            }
            ResultPageApi.getInstance().postComment(HomepageHelper.getSocialUrl(), params, this, "addcommentslike", -1, doc_id);
        } else {
            // a new comment uses its own text as the request tag
            ResultPageApi.getInstance().postComment(HomepageHelper.getSocialUrl(), params, this, title, -2, doc_id);
        }
    }

    /**
     * Offline, this shows a toast and sends nothing. Position -1 means the root comment: the host
     * deletes it by its own index from the arguments. Any other position deletes a reply on the
     * server, and the response handler removes that same list index.
     */
    private void deleteComment(SocialPost2 post, int postition) {
        if (!ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            HomepageHelper.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
            return;
        }
        if (postition == -1) {
            ((SocialCommentActivity) getActivity()).showProgressDialog("Deleting Comment");
            ((SocialCommentActivity) getActivity()).deleteCommentAt(getArguments().getInt(KEY_COMMENT_POSITION));
        } else {
            ((SocialCommentActivity) getActivity()).showProgressDialog("Deleting Reply");
            String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_udid", ""));
            params.put("revid", revId);
            params.put("reply_id", post.getTitle());
            params.put("comment_id", rootComment.getTitle());
            params.put("isdcode", HomepageHelper.getIsdCode(getActivity(), country));
            String authid = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "app_auth_node", null);
            if (authid != null) {
                params.put("authid", authid);
            }
            // The list position travels with the request, so onSocialResult can call removeComment
            // with that index on success.
            ResultPageApi.getInstance().deleteReply(HomepageHelper.getSocialUrl(), params, this, "deletereplyrequest", postition, post.getTitle());
        }
    }

    /**
     * Opens EditCommentDialog for a reply, passing the post and its list index under both
     * "replypos" and "position". Because this fragment is the listener, a saved edit comes back
     * through onCommentUpdated.
     */
    private void showReplyDialog(SocialPost2 post, int position) {

        FragmentManager fm = (((SocialCommentActivity) getActivity()).getSupportFragmentManager());
        EditCommentDialog alertdialog = new EditCommentDialog();
        Bundle args = new Bundle();
        args.putParcelable("data", post);
        args.putInt("replypos", position);
        args.putInt("position", position);
        alertdialog.setArguments(args);
        alertdialog.setListener(this);
        alertdialog.setStyle(DialogFragment.STYLE_NORMAL, 2131951875);
        alertdialog.show(fm, EditCommentDialog.class
                .getSimpleName());
        getActivity().overridePendingTransition(R.anim.slide_out_bottom, R.anim.slide_out_top);

    }


    /**
     * Same dialog for the root comment, which is always passed with position -1, so
     * onCommentUpdated takes its root branch.
     */
    private void showCommentDialog(SocialPost2 post, int position) {

        FragmentManager fm = (((SocialCommentActivity) getActivity()).getSupportFragmentManager());
        EditCommentDialog alertdialog = new EditCommentDialog();
        Bundle args = new Bundle();
        args.putParcelable("data", post);
        args.putInt("replypos", position);
        args.putInt("position", position);
        alertdialog.setArguments(args);
        alertdialog.setListener(this);
        alertdialog.setStyle(DialogFragment.STYLE_NORMAL, 2131951875);
        alertdialog.show(fm, EditCommentDialog.class
                .getSimpleName());
        getActivity().overridePendingTransition(R.anim.slide_out_bottom, R.anim.slide_out_top);

    }

    /**
     * Offline, this shows a toast and does nothing. For a reply, the row is marked blocked and
     * redrawn before the blockPost request is sent. The hide and unhide tags trigger no action in
     * any response handler, so the row stays blocked whatever the server answers. For the root
     * (-1), no request is made here; the flag is set locally and the host is told to mark its item
     * at KEY_COMMENT_POSITION.
     */
    private void hideComment(SocialPost2 post, int position) {
        if (!ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            HomepageHelper.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
            return;
        }
        if (position != -1) {
            post.setBlocked(true);
            // the list adapter shows the root comment at position 0
            adapter.notifyItemChanged(position + 1);
            // Rebinds from the changed row to the end of the list.
            adapter.notifyItemRangeChanged(position + 1, adapter.getItemCount());
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_udid"));
            // The country comes from the host activity's field, not from SharedPrefs as in the
            // other requests.
            params.put("isdcode", HomepageHelper.getIsdCode(getActivity(), ((SocialCommentActivity) getActivity()).country));
            params.put("revid", post.getTitle());
            params.put("blockPost", "2");
            String authid = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "app_auth_node", null);
            if (authid != null) {
                params.put("authid", authid);
            }
            ResultPageApi.getInstance().hideComment(HomepageHelper.getSocialUrl(), params, this, hideCommentTag, position);
        } else {
            rootComment.setBlocked(true);
            adapter.notifyDataSetChanged();
            ((SocialCommentActivity) getActivity()).setCommentExpanded(getArguments().getInt(KEY_COMMENT_POSITION), true);
        }
    }

    /**
     * Removes a deleted reply by its list index; an index out of range throws and is ignored. The
     * host list is then resynced.
     */
    private void removeComment(int position) {
        try {
            comments.remove(position);
            if (adapter != null) adapter.notifyDataSetChanged();
            ((SocialCommentActivity) getActivity()).updateRepliesList(rootComment.getTitle(), comments);
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs when a new-reply post fails: the pending post found under its local id gets status 2 so
     * the adapter can show it as failed. replyToComment can later resend it.
     */
    private void markCommentHidden(String doc_id) {
        SocialPost2 post = commentsById.get(doc_id);
        // 2 = sending failed
        post.setStatus(2);
        commentsById.put(doc_id, post);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Asks the server for the replies of the given post, using its title as revid. The tag
     * "replyrequestag" with position -1 routes the answer to parseReplies.
     */
    private void loadReplies(SocialPost2 post) {
        String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
        params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_udid", ""));
        params.put("revid", post.getTitle());
        params.put("type", commentType);
        params.put("isdcode", HomepageHelper.getIsdCode(getActivity(), country));
        String authid = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "app_auth_node", null);
        if (authid != null) {
            params.put("authid", authid);
        }
        ResultPageApi.getInstance().fetchReplies(HomepageHelper.getSocialUrl(), params, this, "replyrequestag", -1, "");

    }


    /**
     * The spinner is hidden first, so it disappears even when the response is null or malformed.
     * Replies are read from the "next" array of the first "elements" entry, and each entry's
     * "commenter" object becomes a confirmed post. Each call appends to the existing list without
     * clearing it.
     */
    private void parseReplies(JSONObject res) {
        rootView.findViewById(R.id.progress).setVisibility(View.GONE);
        if (res != null) {
            try {
                // A missing "elements" array throws and is ignored, which leaves the list
                // unchanged.
                JSONObject elements = res.optJSONArray("elements").optJSONObject(0);
                JSONArray next = elements.optJSONArray("next");
                if (next != null) {
                    for (int i = 0; i < next.length(); i++) {
                        JSONObject profile = next.optJSONObject(i).optJSONObject("commenter");
                        SocialPost2 post = new SocialPost2();
                        post.setAge(profile.optLong("age", 0));
                        post.setHiddenFlag(profile.optInt("hidden", 0));
                        post.setMobile(profile.optString("mob", ""));
                        // The name goes through formatName here and again below on the result; the
                        // second pass is stored as both displayName and name.
                        post.setName(HomepageHelper.formatName(post.getMobile(), profile.optString("name", "")));


                        post.setPhoto(profile.optString("photo", ""));
                        post.setRatings(profile.optInt("ratings", 0));
                        post.setRevId(profile.optString("revid"));
                        post.setReactionType(profile.optString("rtyp", ""));
                        post.setReview(profile.optString("review", ""));
                        post.setNext(next.optJSONObject(i).optString("next", ""));
                        post.setStatus(0);
                        post.setExpanded(false);
                        post.setSelected(false);
                        post.setDisplayName(HomepageHelper.formatName(post.getMobile(), post.getName()));
                        post.setName(post.getDisplayName());
                        // Only a hidden value of exactly 1 blocks the row; 0, a missing value or
                        // any other number shows it.
                        if (profile.optInt("hidden", 0)== 1) {
                            post.setBlocked(true);
                        } else post.setBlocked(false);

                        comments.add(post);
                        // Loaded replies are keyed by their server revid, unlike local sends,
                        // which use the counter.
                        commentsById.put(profile.optString("revid"), post);
                    }

                    // The first successful parse attaches the adapter unless addLocalComment
                    // already did; later parses only refresh it.
                    if (recyclerView.getAdapter() == null) {

                        adapter = new SocialListAdapter(getActivity(), rootComment, comments, this, this);
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                }
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Offline, this shows a toast. Otherwise it updates the root comment's reaction type at once:
     * "unliked" clears it and any other value sets LIKED. It then sends a like request carrying
     * the given comment's id.
     */
    public void likeComment(SocialPost2 comment, String liked) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            if (liked.equals("unliked")) {
                rootComment.setReactionType("");
            } else {
                rootComment.setReactionType("LIKED");
            }
            if (adapter != null) adapter.notifyDataSetChanged();
            requestCommentLike("", comment.getTitle(), liked);
        } else {
            HomepageHelper.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.follow_success));
        }
    }

    /**
     * Options for the root comment use position -1 and type -1, which later handlers treat as the
     * root.
     */
    public void openCommentOptions() {
        DialogHelper.showOptions(getActivity(), this, -1, rootComment, -1, false);
    }

    public void openReportOptions(SocialPost2 comment, int postition, int type, boolean isrep) {
        DialogHelper.showOptions(getActivity(), this, postition, comment, type, isrep);
    }

    /**
     * Resends a reply: the post found under the comment's title is set back to pending (status 1),
     * and the value of getAvatarUrl is posted as the text. The title must be a key in
     * commentsById, because the lookup result is used without a null check.
     */
    public void replyToComment(SocialPost2 comment) {

        SocialPost2 post = commentsById.get(comment.getTitle());
        post.setStatus(1);
        commentsById.put(String.valueOf(comment.getTitle()), post);
        if (adapter != null) adapter.notifyDataSetChanged();
        requestCommentLike(comment.getAvatarUrl(), comment.getTitle(), "");
    }

    /**
     * Cancelled changes are ignored. A reply update needs isReply and a position of 0 or more.
     * Position 0 without isReply updates the root, and any other non-reply position is ignored.
     */
    @Override
    public void onPlaybackOptionsChanged(int position, boolean selected, boolean expanded, boolean cancelled, boolean isReply, int replyPosition) {
        if (!cancelled) {
            if (position >= 0 && isReply) {
                SocialPost2 post = comments.get(position);
                post.setSelected(selected);
                post.setExpanded(expanded);
                comments.set(position, post);
                if (adapter != null) adapter.notifyDataSetChanged();
            } else if (position == 0) {
                rootComment.setSelected(selected);
                rootComment.setExpanded(expanded);
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Applies an edit returned by EditCommentDialog, using the value of getAvatarUrl as the new
     * text. A replyPosition other than -1 updates that reply, redraws adapter row replyPosition +
     * 1 and resyncs the host list. -1 updates the root at row 0 and passes it to the host's
     * updateItemReplies.
     */
    @Override
    public void onCommentUpdated(SocialPost2 edited, int position, int replyPosition) {
        try {
            if (replyPosition != -1) {
                comments.get(replyPosition).setReview(edited.getAvatarUrl());
                adapter.notifyItemChanged(replyPosition + 1);
                ((SocialCommentActivity) getActivity()).updateRepliesList(rootComment.getTitle(), comments);
            } else {
                rootComment.setReview(edited.getAvatarUrl());
                adapter.notifyItemChanged(0);
                ((SocialCommentActivity) getActivity()).updateItemReplies(rootComment.getTitle(), rootComment);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Every type except report goes to a confirmation alert. Report skips confirmation and opens
     * the report dialog. comment is a list index, or -1 for the root.
     */
    @Override
    public void onOptionSelected(int type, int comment, boolean islocalUser, int position) {
        if (type != SocialActionDialogHolder.ACTION_REPORT) {
            showBlockError(type, comment);
        } else {
            if (type == SocialActionDialogHolder.ACTION_REPORT)
                showShareOptions(type, comment);
        }
    }

    /**
     * Picks a title and message for each action and target (a reply or the root) and shows an
     * alert with this fragment as listener. Confirming it calls onAlertDialogCancelWithAction with
     * the same type and position. Types other than hide, delete and edit show nothing.
     */
    private void showBlockError(int type, int comment) {
        if (type == SocialActionDialogHolder.ACTION_HIDE) {
            if (comment != -1) {

                DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.exploreatoz), VectorApp.getInstance().getResources().getString(R.string.amount_str_without_space), comment, type, this, false, -1);

            } else {
                DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.expiry_label_short), VectorApp.getInstance().getResources().getString(R.string.amount_deducted_msg), comment, type, this, false, -1);

            }
        } else if (type == SocialActionDialogHolder.ACTION_DELETE) {
            if (comment != -1) {
                DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.continue_with), VectorApp.getInstance().getResources().getString(R.string.already_selected_multiple), comment, type, this, false, -1);

            } else {
                DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.contacts), VectorApp.getInstance().getResources().getString(R.string.almost_there), comment, type, this, false, -1);

            }
        } else if (type == SocialActionDialogHolder.ACTION_EDIT) {
            if (comment != -1) {

                DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.dial), VectorApp.getInstance().getResources().getString(R.string.already_selected_single), comment, type, this, false, -1);

            } else {
                DialogHelper.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.devices_divider), VectorApp.getInstance().getResources().getString(R.string.allow_gcm_use), comment, type, this, false, -1);

            }
        }
    }

    /**
     * Reports the chosen reply, or the root when comment is -1, by its id. The dialog opens only
     * when HomepageHelper returns at least one reason.
     */
    private void showShareOptions(int type, int comment) {
        String dialog_title;
        String commenttitle;
        if (comment != -1) {
            dialog_title = VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_resend_msg);
            commenttitle = comments.get(comment).getTitle();
        } else {
            dialog_title = VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_reenter_new_pin);
            commenttitle = rootComment.getTitle();
        }

        try {
            ArrayList<ReportReason> list = HomepageHelper.getReportReasons();
            if (list != null && list.size() > 0) {
                DialogHelper.showReportDialog(getActivity(), commenttitle, list, dialog_title);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Runs the confirmed action. Type and position are read from the JSON with a default of 0, so
     * a missing position targets the first reply rather than the root (-1). Hide, delete and edit
     * each go to the root handler when the position is -1 and to the reply at that index
     * otherwise.
     */
    @Override
    public void onAlertDialogCancelWithAction(final JSONObject params) {
        try {
            int type = params.optInt("type", 0);
            int comment = params.optInt("position", 0);
            if (type == SocialActionDialogHolder.ACTION_HIDE) {
                if (comment != -1) {
                    SocialPost2 post = comments.get(comment);
                    hideComment(post, comment);
                } else {
                    hideComment(rootComment, comment);
                }
            } else if (type == SocialActionDialogHolder.ACTION_DELETE) {
                if (comment != -1) {
                    SocialPost2 post = comments.get(comment);
                    deleteComment(post, comment);
                } else {
                    deleteComment(rootComment, comment);
                }
            } else if (type == SocialActionDialogHolder.ACTION_EDIT) {
                if (comment != -1) {
                    SocialPost2 post = comments.get(comment);
                    showReplyDialog(post, comment);
                } else {
                    showCommentDialog(rootComment, comment);
                }
            }

        } catch (Exception e) {
        }

    }

    /**
     * A plain cancel needs no action.
     */
    @Override
    public void onAlertDialogCancel() {

    }


    /**
     * Mirror of hideComment: for a reply it clears the blocked flag, redraws from that row and
     * sends unblock=2. For the root it only clears the flag locally and tells the host to mark its
     * item as not expanded.
     */
    public void unhideComment(SocialPost2 post, int position) {
        if (!ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            HomepageHelper.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
            return;
        }
        if (position != -1) {
            post.setBlocked(false);
            adapter.notifyItemChanged(position + 1);
            adapter.notifyItemRangeChanged(position + 1, adapter.getItemCount());
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_udid"));
            params.put("isdcode", HomepageHelper.getIsdCode(getActivity(), ((SocialCommentActivity) getActivity()).country));
            params.put("revid", post.getTitle());
            params.put("unblock", "2");
            String authid = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "app_auth_node", null);
            if (authid != null) {
                params.put("authid", authid);
            }
            ResultPageApi.getInstance().unhideComment(HomepageHelper.getSocialUrl(), params, this, unhideCommentTag, position);
        } else {
            rootComment.setBlocked(false);
            adapter.notifyDataSetChanged();
            ((SocialCommentActivity) getActivity()).setCommentExpanded(getArguments().getInt(KEY_COMMENT_POSITION), false);
        }

    }

    /**
     * Dismisses the host's progress dialog whatever the tag. Only a success on the report tag
     * leads to an action, a confirmation dialog; the other tags are accepted without a change.
     */
    @Override
    public void onResponseSuccess(JSONObject response, final String TAG, int pos) {


        try {
            ((SocialCommentActivity) getActivity()).dismissDialog();
        } catch (Exception ignored) {
        }
        if (TAG.equals(hideCommentTag) || TAG.equals(unhideCommentTag)) {
        } else if (TAG.equals(reportCommentTag)) {
            showReportSuccessDialog();
        } else if (TAG.equals("addcommentslike")) {
        } else {

        }

    }

    @Override
    public void onSocialResult(JSONObject response, String TAG, int listposition, String doc_id) {

        // The dismissal is wrapped so that a detached fragment or a failing host call still lets
        // the routing below run.
        try {
            ((SocialCommentActivity) getActivity()).dismissDialog();
        } catch (Exception ignored) {
        }

        // Replies come back tagged "replyrequestag", reply deletions "deletereplyrequest" and
        // likes "addcommentslike". Any other tag is taken as the text of a new comment. A
        // new-comment post carries position -2, so a comment whose text equals one of these tags,
        // or the hide, unhide or report tag, still skips those branches and reaches handleCommentSaved.
        if (TAG.equals("replyrequestag") && listposition != -2) {
            parseReplies(response);
        } else if (TAG.equals("deletereplyrequest") && listposition >= 0) {
            // Only a non-negative position removes a row, so a delete request for the root (-1)
            // never removes a row here.
            removeComment(listposition);
        } else if (TAG.equals("addcommentslike") && listposition != -2) {
        } else if ((TAG.equals(hideCommentTag) || TAG.equals(unhideCommentTag)) && listposition != -2) {
        } else if (TAG.equals(reportCommentTag) && listposition != -2) {
        } else {
            // Reached by new-comment posts (position -2) and by any tag not matched above; the tag
            // is the reply text and doc_id its local id.
            handleCommentSaved(response, TAG, doc_id);
        }

    }

    /**
     * Failures only dismiss the progress dialog; every tag branch is empty, so optimistic local
     * changes stay as they are.
     */
    @Override
    public void onResponseFailure(String TAG) {

        try {
            ((SocialCommentActivity) getActivity()).dismissDialog();
        } catch (Exception ignored) {
        }
        if (TAG.equals(hideCommentTag) || TAG.equals(unhideCommentTag)) {
        } else if (TAG.equals(reportCommentTag)) {
        } else if (TAG.equals("addcommentslike")) {
        } else {

        }


    }


    /**
     * Failure counterpart of onSocialResult with the same routing. Only the final branch acts: a
     * failed new-reply post sets its local post to status 2. For example, a reply sent with local
     * id "3" that fails is shown as failed under key "3".
     */
    @Override
    public void onSocialAction(String TAG, int listposition, String doc_id) {
        try {
            ((SocialCommentActivity) getActivity()).dismissDialog();
        } catch (Exception ignored) {
        }

        if (TAG.equals("replyrequestag") && listposition != -2) {
        } else if (TAG.equals("deletereplyrequest") && listposition >= 0) {
        } else if (TAG.equals("addcommentslike") && listposition != -2) {
        } else if ((TAG.equals(hideCommentTag) || TAG.equals(unhideCommentTag)) && listposition != -2) {
        } else if (TAG.equals(reportCommentTag) && listposition != -2) {
        } else {
            markCommentHidden(doc_id);
        }


    }

    /**
     * Takes revId, commentType and the root comment from the arguments. KEY_COMMENT_DATA must be
     * present, because the Bundle returns null for a missing key and that null replaces the
     * placeholder. Screen tracking errors are ignored so they cannot stop creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String strcommentmenuvalue = getArguments().getString(KEY_COMMENTER_LIKE);
        if (getArguments() != null) {
            if (getArguments().getString(KEY_JSON) != null) {
                try {
                    new JSONArray(getArguments().getString(KEY_JSON));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                new JSONArray();
            }
            String strtitle = getArguments().getString(KEY_TITLE);
            String strdoc_id = getArguments().getString(KEY_DOC_ID);
            revId = getArguments().getString(KEY_REV_ID);
            commentType = getArguments().getString(KEY_TYPE);
            rootComment = (SocialPost2) getArguments().getSerializable(KEY_COMMENT_DATA);
        }

        try {
            VectorApp.getInstance().trackScreen(getActivity(), getClass().getSimpleName(), getClass().getSimpleName());
        } catch (Exception ignored) {
        }
    }

    /**
     * If the view already exists it is returned as is, so the list, adapter and input survive the
     * fragment being re-attached. The first call inflates the layout, sets up the list with 1000
     * ms add and remove animations, and requests the replies of the root comment from onCreate. It
     * also wires the input so that the send button appears only for non-blank text.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) return rootView;
        rootView = inflater.inflate(R.layout.detail_button_item_layout, container, false);
        rootView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
        titleView = rootView.findViewById(R.id.title);
        titleView.setText(VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_proceed));
        AppCompatImageView close = rootView.findViewById(R.id.close);
        rootView.findViewById(R.id.coachmark_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.coachmark).setVisibility(View.GONE);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);

        recyclerView.setItemAnimator(itemAnimator);
        commentInput = (EditText) rootView.findViewById(R.id.comment_edittext);
        AppCompatImageView emoji = rootView.findViewById(R.id.send);

        commentInput.setHint(VectorApp.getInstance().getResources().getString(R.string.search_ifsc));
        rootView.findViewById(R.id.top_recyclerview).setVisibility(View.GONE);


        sendButton = rootView.findViewById(R.id.send);
        // Runs after onCreate, so rootComment already holds the argument data whose title is sent
        // as revid.
        loadReplies(rootComment);
        commentInput.requestFocus();
        // Shows and enables the send button only while the trimmed input is non-empty;
        // whitespace-only text keeps it hidden.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (commentInput.getText().toString().trim().length() > 0) {
                    sendButton.setVisibility(View.VISIBLE);
                    sendButton.setClickable(true);
                } else {
                    sendButton.setVisibility(View.GONE);
                    sendButton.setClickable(false);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        commentInput.addTextChangedListener(textWatcher);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Disabling the button before anything else stops a second tap from sending the
                // same text twice. The text watcher enables it again once new text is typed.
                sendButton.setClickable(false);
                ((SocialCommentActivity) getActivity()).hideKeyboard();
                if (commentInput.getText().toString().trim().length() > 0) {
                    String commenttxt = commentInput.getText().toString().trim();
                    // Detaching the watcher while the input is cleared keeps its callback out of
                    // the reset; the button is then hidden explicitly.
                    commentInput.removeTextChangedListener(textWatcher);
                    commentInput.setText("");
                    commentInput.addTextChangedListener(textWatcher);
                    sendButton.setVisibility(View.GONE);
                    commentCounter++;

                    // local id until the server returns the real comment id
                    long doc_id = commentCounter;
                    // The local insert comes before the request, so the pending post is in
                    // commentsById under the same id when the success or failure callback arrives.
                    addLocalComment(commenttxt, String.valueOf(doc_id));
                    requestCommentLike(commenttxt, String.valueOf(doc_id), "");
                }
            }
        });
        return rootView;
    }

    /**
     * Shown after a report succeeds. The rating group and the "no" option are hidden, the window
     * background is transparent, and the cancel text closes the dialog.
     */
    private void showReportSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        LayoutInflater layoutInflater = (getActivity())
                .getLayoutInflater();
        View fiveStar = layoutInflater.inflate(R.layout.layout_report_dialog, null);

        RadioGroup rg_rating = fiveStar.findViewById(R.id.rg_rating);
        rg_rating.setVisibility(View.GONE);

        ((TextView) fiveStar.findViewById(R.id.lp_header)).setText(VectorApp.getInstance().getResources().getString(R.string.give_ratings));
        ((TextView) fiveStar.findViewById(R.id.lp_yes)).setVisibility(View.VISIBLE);
        ((TextView) fiveStar.findViewById(R.id.lp_no)).setVisibility(View.GONE);
        TextView lp_cancel = (TextView) fiveStar.findViewById(R.id.lp_cancel);
        lp_cancel.setText(getResources().getString(R.string.address_postcode_invalid));

        builder.setView(fiveStar);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();


        lp_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });


    }
}

/*
 * Opens a RepliesFragment when a comment's rating text is tapped. It packs the reply list, the
 * parent screen's document id and type, and the comment's fields into arguments. It then adds the
 * fragment over the comments screen with a back-stack entry.
 */
package com.velrevan.search.social;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.velrevan.search.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Opens the replies screen for a comment.
 */
class ReplyRatingClickListener implements View.OnClickListener {
    final SocialCommentFragment.CommentsAdapter adapter;
    final CommentsHolder holder;
    final JSONArray replies;
    final String revId;
    final JSONObject commentJson;
    final String commentAge;

    ReplyRatingClickListener(SocialCommentFragment.CommentsAdapter adapter, final CommentsHolder holder, JSONArray replies, String revId, JSONObject commentJson, String commentAge) {
        this.adapter = adapter;
        this.holder = holder;
        this.replies = replies;
        this.revId = revId;
        this.commentJson = commentJson;
        this.commentAge = commentAge;
    }

    @Override
    public void onClick(View v) {
        // Here the rating text, not the comment text, is made unclickable during the transaction
        // and clickable again afterwards.
        holder.ratingText.setClickable(false);
        RepliesFragment replyFragment = new RepliesFragment();
        Bundle bundle = new Bundle();
        // The reply array is handed over as its JSON string form.
        bundle.putString(RepliesFragment.jsonKey, replies.toString());
        bundle.putString(RepliesFragment.titleKey, adapter.fragment.getString(R.string.reply_dialog_txt));
        bundle.putString(RepliesFragment.docIdKey, adapter.fragment.docId);
        bundle.putString(RepliesFragment.typeKey, adapter.fragment.type);
        bundle.putString(RepliesFragment.revIdKey, revId);
        // Unlike the other reply listeners, this one passes every comment field untrimmed. An
        // absent key still becomes an empty string through optString.
        bundle.putString(RepliesFragment.commenterNameKey, commentJson.optString("name"));
        bundle.putString(RepliesFragment.commenterTextKey, commentJson.optString("review"));
        bundle.putString(RepliesFragment.commentAgeKey, commentAge);
        bundle.putString(RepliesFragment.commenterLikeKey, commentJson.optString("rtyp"));
        bundle.putString(RepliesFragment.commenterPicKey, commentJson.optString("photo"));
        bundle.putString(RepliesFragment.commenterMobKey, commentJson.optString("mob"));
        replyFragment.setArguments(bundle);

        FragmentTransaction transaction = adapter.fragment.getFragmentManager().beginTransaction();
        // The fragment is added to the same container that holds the comments fragment, so the
        // comments screen stays underneath.
        transaction.add(adapter.fragment.getId(), replyFragment);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss commits even after state was saved, at the risk that this screen
        // is not restored.
        transaction.commitAllowingStateLoss();
        holder.ratingText.setClickable(true);
    }
}

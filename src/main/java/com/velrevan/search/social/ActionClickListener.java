/*
 * Stores a card's context when it is built, so that a single click later passes it, together with
 * the clicked view, to SocialCardBinder.bindCard. The six public final fields never change after
 * construction.
 */
package com.velrevan.search.social;

import android.app.Activity;
import android.view.View;

import com.velrevan.search.model.FeedItem;

public final class ActionClickListener implements View.OnClickListener {
    public final SocialCardBinder handler;
    public final Activity activity;
    public final FeedItem actionType;
    public final int position;
    public final SocialItemViewHolder data;
    public final boolean flag;

    public ActionClickListener(SocialCardBinder handler, Activity activity, FeedItem actionType, int position, SocialItemViewHolder data, boolean flag) {
        this.handler = handler;
        this.activity = activity;
        this.actionType = actionType;
        this.position = position;
        this.data = data;
        this.flag = flag;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view goes last, after the stored values, which keep their constructor order.
        handler.bindCard(activity, actionType, position, data, flag, view);
    }
}

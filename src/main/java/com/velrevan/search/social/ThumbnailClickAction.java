/*
 * Forwards a thumbnail tap to the owning binder's openRoute, passing that binder's stored item,
 * activity and position.
 */
package com.velrevan.search.social;

import android.view.View;

class ThumbnailClickAction implements View.OnClickListener {

    final ThumbnailClickBinder owner;

    ThumbnailClickAction(ThumbnailClickBinder owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        owner.binder.openRoute(owner.item, owner.activity, owner.position);
    }
}

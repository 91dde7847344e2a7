/*
 * Routes an image tap to the binder's openRoute, passing the item, activity and position kept by
 * the ImageLoadListener that attached it.
 */
package com.velrevan.search.social;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final ImageLoadListener parent;

    ImageClickListener(ImageLoadListener listener) {
        this.parent = listener;
    }

    @Override
    public void onClick(View view) {
        parent.binder.openRoute(parent.item, parent.activity, parent.position);
    }
}

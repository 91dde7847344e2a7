/*
 * Schedules an impression pass one second after each finger-up or cancel on the list, using the
 * fragment, handler and row position the listener was built with.
 */
package com.velrevan.search.shopfront.productdetail;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class ShopFrontTouchListener implements View.OnTouchListener {
        final ProductDetailFragment fragment;
        final Handler handler;
        final int position;

        ShopFrontTouchListener(ProductDetailFragment fragment, Handler handler, int position) {
            this.fragment = fragment;
            this.handler = handler;
            this.position = position;
        }

        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Each release posts a new runnable, so rapid gestures queue several passes.
                handler.postDelayed(new ImpressionRunnable(this), 1000);
            }
            // Returning false leaves the event unconsumed, so the view still scrolls.
            return false;
        }
    }

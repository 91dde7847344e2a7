/*
 * Forwards window-inset changes to DetailActivity.applyWindowInsets for the held activity. It
 * returns the same insets object, so nothing is consumed here.
 */
package com.velrevan.search.detailpage;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class DetailInsetsListener implements OnApplyWindowInsetsListener {
    /**
     * The activity whose static inset handler receives every callback.
     */
    public final DetailActivity detailActivity;

    public DetailInsetsListener(DetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat invoke) {

        DetailActivity.applyWindowInsets(detailActivity, view, invoke);
        return invoke;
    }

}

/*
 * Handles a tap on an autosuggest row. It logs the tap, hides the keyboard and, when a suggest
 * instance is present, saves the entry as a recent search, logs "as_" + position and records a
 * search event labelled "Suppliers" or "Products" with the title text shown at click time.
 * Navigation is posted 200 ms later as a DelayedSearchRunnable, which reads this listener's
 * fields.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartAutoSuggest;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.model.AutoSuggestModel;
import com.velrevan.search.util.AppLogger2;

class SuggestClickListener implements View.OnClickListener {
    final Activity activity;
    final AutoSuggestModel model;
    final AutoSuggestViewHolder2 owner;
    final JdMartAutoSuggest suggest;
    final int type, position;

    SuggestClickListener(AutoSuggestViewHolder2 AutoSuggestViewHolder, AutoSuggestModel model, Activity activity, JdMartAutoSuggest suggest, int type, int position) {
        this.owner = AutoSuggestViewHolder;
        this.model = model;
        this.activity = activity;
        this.suggest = suggest;
        this.type = type;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AppLogger2.logMessage("search click=>" + model.getValue() + "=>" + model.getValue());
        HomepageUtils.hideKeyboardDelayed(activity);
        if (suggest != null && suggest instanceof JdMartAutoSuggest) {
            suggest.saveRecentSearch(model, type);
            suggest.logEvent("as_" + position);
            String lbl = "Products";
            if (type == JdMartAutoSuggest.supplierTabType) {
                lbl = "Suppliers";
            }
            suggest.trackSearchEvent(lbl, owner.title.getText().toString());
        }
        JdMartUtils.log("Sam here jgjhkhkjhkhk on click 6868687  7867768" + model.getFreetext());

        // Handler() binds to the calling thread's looper, which for a click is the UI thread, so
        // the runnable also runs there.
        new Handler().postDelayed(new DelayedSearchRunnable(this), 200);
    }
}

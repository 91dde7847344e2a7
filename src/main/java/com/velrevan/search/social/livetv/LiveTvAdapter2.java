/*
 * Shows each LiveTvTab as a rounded tab row labelled with its language. The selected row is blue
 * with white text and the others are gray with blue text. The selected index comes from the
 * fragment listener when one is present, and otherwise from the activity field when it is set. A
 * tap logs an analytics event for the language, then asks the same owner, fragment first, to
 * switch to that position, so highlight and selection come from one source.
 */
package com.velrevan.search.social.livetv;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.tabsearch.RowViewHolder;

import java.util.ArrayList;

public class LiveTvAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<LiveTvTab> items;
    private Activity activity;
    private SocialLiveTvFragment listener;
    private SocialLiveTvActivity liveTvActivity;


    public LiveTvAdapter2(Activity activity, ArrayList<LiveTvTab> items, SocialLiveTvFragment dfListener) {
        this.items = new ArrayList<>();
        this.activity = activity;
        // The adapter holds the caller's list itself, so the caller must call a notify method
        // after changing it.
        this.items = items;
        this.listener = dfListener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof RowViewHolder) {
            RowViewHolder rowHolder = (RowViewHolder) holder;
            rowHolder.arrowIcon.setVisibility(View.GONE);
            rowHolder.badgeIcon.setVisibility(View.GONE);
            String item = items.get(position).getLanguage();
            rowHolder.titleText.setText(item);
            // A null fragment listener falls through to the activity check, so rows can still
            // highlight when the adapter serves the activity instead.
            if (listener != null && listener.getCurrentPosition() == position) {
                rowHolder.rowOne.setBackground(activity.getResources().getDrawable(R.drawable.button_rounded_blue));
                rowHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
            } else {
                if (liveTvActivity != null&&liveTvActivity.getCurrentTab()==position) {
                    rowHolder.rowOne.setBackground(activity.getResources().getDrawable(R.drawable.button_rounded_blue));
                    rowHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                }else {
                    rowHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.browser_blue));
                    rowHolder.rowOne.setBackground(activity.getResources().getDrawable(R.drawable.button_rounded_gray));
                }
            }

            // The lambda captures the position from bind time, so a row must be rebound after
            // items move or it reports its old index.
            rowHolder.rowTwo.setOnClickListener(view -> {
                handleItemClick(position, view);
            });
        }
    }

    private void handleItemClick(int position, View view) {

        // Any exception from the lookup, tracking or page switch, such as an index beyond the
        // list, is printed and the tap is ignored.
        try {
            AnalyticsTracker.getInstance().trackEvent("Livetv", items.get(position).getLanguage());
            if (listener != null) {
                listener.selectPage(position);
            } else if (liveTvActivity != null) {
                liveTvActivity.selectTab(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only type 1 yields a holder. getItemViewType returns 1 for each row, so the null return
        // is not reached here.
        if (viewType == 1) {
            return new RowViewHolder(LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.custom_tab_layout, parent, false));
        }
        return null;
    }

    // every item uses the single tab row type
    @Override
    public int getItemViewType(int position) {
        return 1;
    }
}

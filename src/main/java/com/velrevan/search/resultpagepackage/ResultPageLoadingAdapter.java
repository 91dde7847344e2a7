/*
 * RecyclerView adapter that fills a list with placeholder loading rows. It always reports ten
 * items, and each one is inflated from resultpage_loading_layout. Each row has three text views
 * whose background transitions start with staggered durations, and binding leaves the rows
 * unchanged.
 */
package com.velrevan.search.resultpagepackage;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrevan.search.R;

public class ResultPageLoadingAdapter extends RecyclerView.Adapter {
    Context context;
    int mode = 0;

    public static class LoaderHolder extends RecyclerView.ViewHolder {
        TextView loadingText1;
        TextView loadingText2;
        TextView loadingText3;

        public LoaderHolder(View paramView) {
            super(paramView);
            this.loadingText1 = (TextView) paramView.findViewById(R.id.loadingText1);
            this.loadingText2 = (TextView) paramView.findViewById(R.id.loadingText2);
            this.loadingText3 = (TextView) paramView.findViewById(R.id.loadingText3);
            // The background resource must be a TransitionDrawable, or the cast on the next line
            // throws ClassCastException.
            this.loadingText1.setBackgroundResource(R.drawable.loading_transition);
            TransitionDrawable transition = (TransitionDrawable) this.loadingText1.getBackground();
            transition.startTransition(2000);
            this.loadingText2.setBackgroundResource(R.drawable.loading_transition);
            TransitionDrawable transition2 = (TransitionDrawable) this.loadingText2.getBackground();
            // The durations of 2000, 3000 and 4000 ms make the three lines fade at different
            // speeds.
            transition2.startTransition(3000);
            this.loadingText3.setBackgroundResource(R.drawable.loading_transition);
            TransitionDrawable transition3 = (TransitionDrawable) this.loadingText3.getBackground();
            transition3.startTransition(4000);
        }
    }

    public ResultPageLoadingAdapter(Context context) {
        this.mode = 1;
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.resultpage_loading_layout, viewGroup, false);
        return new LoaderHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public final int getItemCount() {
        // A fixed count of ten placeholder rows is returned, whatever the data.
        return 10;
    }
}

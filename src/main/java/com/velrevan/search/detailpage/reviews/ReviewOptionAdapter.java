/*
 * Lists review filter tags as rows of text and highlights the row whose text matches the current
 * selection. A tap hands the tag's two values to the first receiver present, checked in this
 * order: the details-page fragment, then an AllReviews activity that is not finishing, then the
 * AllReviewFragment callback. The dialog is then closed through DialogHelper. Row views are
 * recycled through a holder kept in each view's tag.
 */
package com.velrevan.search.detailpage.reviews;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.AllReviewFragment;
import com.velrevan.search.allreview.AllReviews;
import com.velrevan.search.detailpage.DetailsPageFragment;
import com.velrevan.search.detailpage.DialogHelper;

import java.util.ArrayList;

public class ReviewOptionAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<ReviewTag> items;
    /**
     * The constructor overwrites this value, and it must be non-null, because getView calls
     * equalsIgnoreCase on it.
     */
    private String selectedText = "";
    /**
     * Built from the application context once, when the adapter is created.
     */
    private LayoutInflater inflater = LayoutInflater.from(VectorApp.getInstance());
    private DetailsPageFragment listener;
    private AllReviewFragment callback;

    public ReviewOptionAdapter(Activity activity, ArrayList<ReviewTag> items, String selectedText, DetailsPageFragment listener, AllReviewFragment callback) {
        this.activity = activity;
        this.items = items;
        this.selectedText = selectedText;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the tag, so callers that need the tag read items
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OptionViewHolder holder;
        // A recycled row already carries its holder in its tag, so findViewById runs only for
        // newly inflated rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.review_option, parent, false);
            holder = new OptionViewHolder();
            holder.text = convertView.findViewById(com.peldelia.R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (OptionViewHolder) convertView.getTag();
        }

        final ReviewTag item = items.get(position);
        holder.text.setText(item.getDetail());
        // Matching ignores case, so a selection of "Food" highlights a "food" tag. Every other row
        // is set back to gray, because recycled views keep their old colour.
        if (selectedText.equalsIgnoreCase(item.getDetail())) {
            holder.text.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.lightblue));
        } else {
            holder.text.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_2));
        }
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the first receiver found is notified, and the dialog is dismissed even when
                // none is found.
                if(listener!=null && (listener instanceof DetailsPageFragment)) {
                    listener.openAllReviews(item.getDetail(), item.getLabel());
                }else if(activity!=null && (activity instanceof AllReviews) &&
                        !activity.isFinishing()){
                    ((AllReviews) activity).onFilterChanged(item.getDetail(),item.getLabel());
                }
                else if(callback!=null && (callback instanceof AllReviewFragment)){
                    callback.onFilterSelected(item.getDetail(),item.getLabel());
                }

                DialogHelper.dismissDialog();
            }
        });
        return convertView;
    }

    static class OptionViewHolder {
        TextView text;
    }
}

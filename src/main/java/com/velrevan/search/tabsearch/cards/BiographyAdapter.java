/*
 * Adapter that shows a list of BioItem entries as rows inflated from sub_biography, each with a
 * heading and an HTML-rendered detail. It holds the list by reference, so the list's size and
 * contents at bind time decide what is shown.
 */
package com.velrevan.search.tabsearch.cards;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;

import java.util.List;

public class BiographyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Context context;
    List<BioItem> items;

    public BiographyAdapter(Activity activity, List<BioItem> biographies) {
        this.context = activity;
        this.items = biographies;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates BiographyItemViewHolder.
        BiographyItemViewHolder biographyItemViewHolder = (BiographyItemViewHolder) viewHolder;
        biographyItemViewHolder.headingView.setText(items.get(i).getBioHeader());
        // The info text is parsed as HTML, so tags in it such as bold or links are rendered as
        // styling rather than shown as markup; the header is set as plain text.
        biographyItemViewHolder.detailView.setText(Html.fromHtml(items.get(i).getBioInfo()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view  = LayoutInflater.from(context).inflate(R.layout.sub_biography,viewGroup,false);
        RecyclerView.ViewHolder viewHolder = new BiographyItemViewHolder(view);
        return viewHolder;
    }

    static class BiographyItemViewHolder extends RecyclerView.ViewHolder {

        JdCustomTextView headingView;
        JdCustomTextView detailView;

        public BiographyItemViewHolder(View itemView) {
            super(itemView);

            headingView = itemView.findViewById(R.id.biography_heading);
            detailView = itemView.findViewById(R.id.biography_detail);
        }
    }
}

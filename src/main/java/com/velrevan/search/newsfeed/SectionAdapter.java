/*
 * Binds a vertical list of NewsSection rows. Each row shows a title and subtitle and nests a
 * horizontal RecyclerView of that section's UserProfile results, driven by a new TopicAdapter. The
 * ItemClickListener and NewsFragment given to the constructor are passed on to every TopicAdapter.
 * The row's more button opens NewsFragment3 through VectorApp.
 */
package com.velrevan.search.newsfeed;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.VectorApp;
import com.velrevan.search.social.news.NewsFragment3;
import com.peldelia.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list itself, as assigned in the constructor, so changes the caller makes show
     * after a notify.
     */
    public ArrayList<NewsSection> items;

    /**
     * Holds only the TopicAdapter from the latest bind; every bind replaces it.
     */
    public TopicAdapter topicAdapter;

    public Activity activity;
    public PublisherNewsFragment callback;

    private ItemClickListener actionHandler;
    private NewsFragment helper;

    public SectionAdapter(Activity activity, ArrayList<NewsSection> sections, HashMap<String, UserProfile> selected, final PublisherNewsFragment cb, final ItemClickListener actionHandler, NewsFragment helper) {
        PreferenceManager.getDefaultSharedPreferences(VectorApp.getInstance().getApplicationContext());
        this.items = sections;
        this.activity = activity;
        callback = cb;

        this.actionHandler = actionHandler;
        this.helper = helper;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder instanceof SectionHolder) {
                // Only the first row shows its container. The else branch is needed because
                // holders are recycled: a holder last bound at position 0 would otherwise keep its
                // container visible at another position.
                if (position == 0) {
                    ((SectionHolder) holder).container.setVisibility(View.VISIBLE);
                } else {
                    ((SectionHolder) holder).container.setVisibility(View.GONE);
                }
                ((SectionHolder) holder).title.setText(items.get(position).getTitle());
                ((SectionHolder) holder).subtitle.setText(items.get(position).getSubtext());

                // A recycled holder keeps its layout manager, so one is created only the first
                // time.
                if (((SectionHolder) holder).topicsList.getLayoutManager() == null) {
                    ((SectionHolder) holder).topicsList.setLayoutManager(
                                    new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                }

                // A new TopicAdapter is made on every bind, with null for its selected map. Each
                // one also resets "ispublisherchanged" in its constructor.
                topicAdapter =
                        new TopicAdapter(
                                VectorApp.getInstance().getResumedActivity(),
                                items.get(position).getResults(),
                                ((SectionHolder) holder).topicsList,
                                null, callback, this, actionHandler, helper);
                ((SectionHolder) holder).topicsList.setAdapter(topicAdapter);

                ((SectionHolder) holder).moreButton.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Bundle bundlee = new Bundle();

                                    Fragment newsfragment = new NewsFragment3();

                                    newsfragment.setArguments(bundlee);

                                    VectorApp.getInstance().openFragmentActivity(
                                            VectorApp.getInstance().getResumedActivity(),
                                            newsfragment, bundlee, "publisher", new JSONObject());
                                } catch (Exception e) {
                                }
                            }
                        });
            }
        } catch (Exception e) {
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_generic_section_big_header, parent, false);
        return new SectionHolder(v);
    }

    /**
     * Looks up the row's views once per inflated view, so binding does not repeat findViewById.
     */
    private class SectionHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;
        private TextView title;
        private TextView subtitle;
        private ImageView moreButton;

        private RecyclerView topicsList;

        private SectionHolder(View view) {
            super(view);

            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);
            topicsList = view.findViewById(2131365999);
            moreButton = view.findViewById(2131362273);
            container = view.findViewById(2131366037);
        }
    }
}

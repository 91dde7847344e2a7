/*
 * Renders topics as text rows, and a tap opens a TopicFragment in a new fragment activity, then
 * dismisses the owning filter sheet. The bundle carries the item's type, its name and the sheet's
 * topic type. The list is the same object FilterBottomSheetFragment fills.
 */
package com.velrevan.search.tabsearch;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.social.tagtopics.TopicFragment;

import java.util.ArrayList;

import org.json.JSONObject;

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<CarouselItem2> topics = new ArrayList<>();
    private FilterBottomSheetFragment fragment;
    private String topicType = "";

    public TopicAdapter(Activity activity, ArrayList<CarouselItem2> topics, FilterBottomSheetFragment fragment, String topicType) {
        this.activity = activity;
        // The list is held by reference, so items added by the fragment's parsing appear here
        // without copying.
        this.topics = topics;
        this.fragment = fragment;
        this.topicType = topicType;
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopicViewHolder) {
            TopicViewHolder topicViewHolder = (TopicViewHolder)holder;
            final CarouselItem2 item = topics.get(position);
            // Only the plain name is shown here; no name line is used.
            topicViewHolder.titleView.setText(item.getName());
            topicViewHolder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigation is skipped while the activity is missing or finishing, which also
                    // leaves the sheet open.
                    if(activity != null && !activity.isFinishing()) {
                        TopicFragment topicFragment = new TopicFragment();
                        Bundle bundle = new Bundle();
                        // The item's type goes under the hash key and its name under the value
                        // key, the two values TopicFragment is given to identify the topic.
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY,item.getType());
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY,item.getName());
                        // The same "topictype" key the sheet read from its own arguments, so the
                        // value is passed one step further.
                        bundle.putString("topictype", topicType);
                        VectorApp.getInstance().openFragmentActivity(activity,topicFragment,bundle,"topicfragment",new JSONObject());
                        // The sheet is dismissed after the new screen is launched, so that when
                        // the user returns the sheet is no longer showing.
                        fragment.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // As in SuggestionAdapter, one view type per position, so a holder is only reused at its
        // own position.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.cat_rc_item_topic, parent, false);
        return new TopicViewHolder(view);
    }

    class TopicViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public TopicViewHolder(View v) {
            super(v);
            titleView = v.findViewById(com.peldelia.R.id.text);
        }

    }

}

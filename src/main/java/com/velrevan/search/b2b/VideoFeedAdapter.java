/*
 * Shows a list of JSON video items in a RecyclerView, one VideoViewHolder per row, each inflated
 * from layout_video_content. onBindViewHolder hands each holder the fragment, its item and the
 * shared PlayerCallback. ItemProvider callers reach the same JSON through getItem.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.social.ItemProvider;

import java.util.ArrayList;

import org.json.JSONObject;

public class VideoFeedAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider
{

    /**
     * The constructor keeps the caller's list itself, so the caller's later changes reach
     * getItemCount and binding.
     */
    private ArrayList<JSONObject> items = new ArrayList<>();
    private PlayerCallback callback;
    private Activity activity;
    /**
     * Never reassigned, so every position reports view type 1 and any holder can be reused for any
     * row.
     */
    private int viewType = 1;
    private Fragment fragment;

    public VideoFeedAdapter(Activity context, ArrayList<JSONObject> items, PlayerCallback callback, Fragment fragment) {
        this.activity = context;
        this.items = items;
        this.callback = callback;
        this.fragment = fragment;
    }

    @Nullable
    @Override
    public Object getItem(int pos) {
       return getJsonItem(pos);
    }

    /**
     * A negative position returns null. A position at or past the end makes get throw, and the
     * catch returns null as well.
     */
    public JSONObject getJsonItem(int pos) {
        try {
            if (pos < 0 || pos > items.size())
                return null;
            return items.get(pos);
        } catch (Exception e) {
            return null;
        }
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        try {
            if (holder instanceof VideoViewHolder) {
                VideoViewHolder holder1 = (VideoViewHolder) holder;
                // The fragment is set before bindData because the holder starts its full screen
                // activity through it.
                holder1.setFragment(fragment);
                // A failed bind is logged and hides the row, so each bind first shows it again.
                holder.itemView.setVisibility(View.VISIBLE);
                holder1.bindData(position, items.get(position), callback);
            }
        } catch (Exception e) {
            Log.e("VideoFeedAdapter", "Failed to bind item at " + position, e);
            holder.itemView.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        // Inflated with the application context from VectorApp; the activity is passed to the
        // holder on its own.
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_video_content, viewGroup, false);
        return new VideoViewHolder(view, activity);
    }


}

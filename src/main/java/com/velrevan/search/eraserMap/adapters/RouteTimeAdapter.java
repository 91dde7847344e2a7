/*
 * Shows four fixed travel-mode tiles for a route, in this order: auto, cab, bicycle and walk. Each
 * tile shows its travel time in minutes when the route has a positive time, and the mode's label
 * otherwise. Tapping a tile stores it as the selection, redraws all tiles so only that one is
 * highlighted, and tells MainActivity to apply the frame mode for that index.
 */
package com.velrevan.search.eraserMap.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.eraserMap.view.TimeView;
import com.peldelia.valhalla.Route;

import java.util.concurrent.TimeUnit;

public class RouteTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    MainActivity activity;
    Route route;
    /**
     * Starts at 0, so the auto tile is highlighted until the user picks another. Valid values are
     * 0 to 3.
     */
    int selectedPosition=0;
    public RouteTimeAdapter(MainActivity activity, Route route){
        this.activity=activity;
        this.route=route;

    }
    /**
     * notifyDataSetChanged rebinds all four tiles so the old selection loses its highlight. The
     * activity is called afterwards with the new index.
     */
    private void selectPosition(int position){
        selectedPosition=position;
        notifyDataSetChanged();
        activity.applyCabsFrameMode(selectedPosition);
    }
    /**
     * Only replaces the reference and calls no notify method, so the shown times stay as they were
     * until the adapter is refreshed elsewhere.
     */
    public void setRoute(Route route){
        this.route=route;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TimeHolder holder1 = (TimeHolder) holder;
        // The position picks the mode. Each branch sets its label and gray icon before deciding
        // whether the time or the label is visible.
        if(position==0){
            holder1.label.setText(R.string.auto);
            holder1.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_directions_car_gray_24dp));
            // If reading the route throws, for example when it is null, the exception is dropped
            // and the views keep the visibility they had from an earlier bind.
            try{
                // Times are in seconds and are truncated to whole minutes: 150 seconds shows as 2.
                // 59 seconds shows as 0, and the time view is still shown because the seconds are
                // positive.
                if(route.getAutoTime()>0){
                    long minutes = TimeUnit.SECONDS.toMinutes(route.getAutoTime());
                    holder1.timeView.setTimeInMinutes((int)minutes);
                    holder1.timeView.setVisibility(View.VISIBLE);
                    holder1.label.setVisibility(View.GONE);
                }else{
                    holder1.timeView.setVisibility(View.GONE);
                    holder1.label.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){

            }
        }else if(position==1){
            holder1.label.setText(R.string.cab_type);
            holder1.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_taxi_gray_24dp));

            // The cab entry shows the auto travel time.
            try{
                if(route.getAutoTime()>0){
                    long minutes = TimeUnit.SECONDS.toMinutes(route.getAutoTime());
                    holder1.timeView.setTimeInMinutes((int)minutes);
                    holder1.timeView.setVisibility(View.VISIBLE);
                    holder1.label.setVisibility(View.GONE);
                }else{
                    holder1.timeView.setVisibility(View.GONE);
                    holder1.label.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){

            }
        }else if(position==2){
            holder1.label.setText(R.string.bicycle);
            holder1.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_directions_bike_gray_24dp));
            try{
                // Bicycle time follows the same seconds-to-minutes rule as the auto tile.
                if(route.getBicyleTime()>0){
                    long minutes = TimeUnit.SECONDS.toMinutes(route.getBicyleTime());
                    holder1.timeView.setTimeInMinutes((int)minutes);
                    holder1.timeView.setVisibility(View.VISIBLE);
                    holder1.label.setVisibility(View.GONE);
                }else{
                    holder1.timeView.setVisibility(View.GONE);
                    holder1.label.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){

            }


        }else if(position==3){
            holder1.label.setText(R.string.walk);
            holder1.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_directions_walk_gray_24dp));
            try{
                if(route.getWalkTime()>0){
                    long minutes = TimeUnit.SECONDS.toMinutes(route.getWalkTime());
                    holder1.timeView.setTimeInMinutes((int)minutes);
                    holder1.timeView.setVisibility(View.VISIBLE);
                    holder1.label.setVisibility(View.GONE);
                }else{
                    holder1.timeView.setVisibility(View.GONE);
                    holder1.label.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){

            }

        }

        // The background is set on every bind, not only for the selected tile, because a recycled
        // tile would otherwise keep a stale highlight.
        if(selectedPosition==position){
            holder1.container.setBackgroundResource(R.drawable.shape_rect_btn_store_selected);
        }else{
            holder1.container.setBackgroundResource(R.drawable.shape_rect_btn_store);
        }

        // The listener captures this bind's position. Since there are always four tiles in a fixed
        // order, that position stays valid.
        holder1.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPosition(position);
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_bike_time, viewGroup,false);

        return new TimeHolder(view);
    }

    @Override
    public int getItemCount() {
        // Fixed at four, matching positions 0 to 3 handled in onBindViewHolder. The route never
        // changes the count.
        return 4;
    }
    private class TimeHolder extends RecyclerView.ViewHolder{
        AppCompatImageView icon;
        JdCustomTextView label;
        TimeView timeView;
        LinearLayout container;

        public TimeHolder(View itemView) {
            super(itemView);
            icon=itemView.findViewById(R.id.icon);
            label=itemView.findViewById(R.id.label);
            timeView=itemView.findViewById(R.id.timeview);
            container=itemView.findViewById(R.id.container);


        }
    }
}

/*
 * Lists CityState options for a CitySearchSheet, with an optional header row at position 0. When
 * showHeader is true, getItemCount and getItemViewType reserve one extra slot for the header, and
 * onBindViewHolder shifts positions back by one. A tap sends the section id, the option id and the
 * chosen city-state string to the ResultItemListener, then dismisses the sheet's dialog.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.resultpage.ResultItemListener;

import java.util.ArrayList;

public class SelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private ArrayList<CityState> items=new ArrayList<>();
    private boolean showHeader=false;
    int sectionId=0;
    int optionId=0;
    ResultItemListener listener;
    CitySearchSheet dialog;
    /**
     * The list is kept by reference. The activity parameter is not stored.
     */
    public SelectionAdapter(ArrayList<CityState> items, Activity activity, boolean showHeader, ResultItemListener listener, int sectionId, int optionId,CitySearchSheet dialog) {
        this.items=items;
        this.showHeader=showHeader;
        this.listener=listener;
        this.sectionId=sectionId;
        this.optionId=optionId;
        this.dialog=dialog;
    }

    @Override
    public int getItemCount() {
        // With a header, 5 items give 6 rows, and row 0 is the header.
        if(showHeader){
            return items.size()+1;
        }else{
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 is the header and 2 is an option; onCreateViewHolder picks the holder from
        // these same values.
        if(showHeader && position==0){
            return 1;
        }else{
           return 2;
        }
    }
    /**
     * This does not notify the RecyclerView. The caller has to refresh the adapter, or the row
     * count and view types go out of step with what is on screen.
     */
    public void setShowHeader(boolean value){
        showHeader=value;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof OptionHolder) {
            try {
                // The header takes the first position
                if(showHeader){
                    // With the header shown, position 3 binds items[2].
                    position=position-1;
                }
                if (items.get(position) != null) {
                    ((OptionHolder) holder).label.setText(items.get(position).getCityState());
                    // The shifted index is copied into a final local so the click listener reads
                    // the right item.
                    final int itemIndex = position;
                    ((OptionHolder) holder).clickArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With no listener the tap does nothing, and the dialog stays open.
                            if (listener != null) {
                                listener.onAction(sectionId, optionId, items.get(itemIndex).getCityState());
                                dialog.getDialog().dismiss();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType==1){
            return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.location_search_header,parent,false));
        }else{
            return new OptionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pick_item,parent,false));
        }
    }
    private class OptionHolder extends RecyclerView.ViewHolder{
        public JdCustomTextView label;
        public RelativeLayout clickArea;
        public OptionHolder(@NonNull View itemView) {
            super(itemView);
            label=itemView.findViewById(R.id.label);
            clickArea=itemView.findViewById(R.id.click_area);
        }
    }
    private class HeaderHolder extends RecyclerView.ViewHolder{

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            JdCustomTextView headerText=itemView.findViewById(R.id.header_text);
        }
    }


}

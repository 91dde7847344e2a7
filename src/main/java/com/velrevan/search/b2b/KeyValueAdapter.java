/*
 * Lists Attribute pairs, one per row, with the name and the value in separate text views. Either
 * view is hidden when its text is null or empty, so a row that has only a value shows just the
 * value. The list is kept by reference, so changes to it need a notify call on the adapter before
 * the rows update.
 */
package com.velrevan.search.b2b;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

import java.util.List;

public  class KeyValueAdapter extends RecyclerView.Adapter<KeyValueAdapter.DetailHolder> {

    private List<Attribute> items;

    public KeyValueAdapter(List<Attribute> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull DetailHolder holder, int position) {
        try{
            // Both checks run on every bind, because a recycled holder may still carry the
            // visibility set for another item.
            if(items.get(position).getName()!=null && items.get(position).getName().length()>0){
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(items.get(position).getName());
            }else{
                holder.titleView.setVisibility(View.GONE);
            }
            if(items.get(position).getValue()!=null && items.get(position).getValue().length()>0){
                holder.valueView.setVisibility(View.VISIBLE);
                holder.valueView.setText(items.get(position).getValue());
            }else{
                holder.valueView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // A failure while binding is logged, and the row keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public DetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context from VectorApp, not the parent's context.
        View v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.attr_detail_item_layout, parent, false);
        return new DetailHolder(v);
    }

    class DetailHolder extends RecyclerView.ViewHolder {
        private JdCustomTextView titleView,valueView;

        public DetailHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txtTitle);
            valueView = itemView.findViewById(R.id.txtValue);
        }
    }
}

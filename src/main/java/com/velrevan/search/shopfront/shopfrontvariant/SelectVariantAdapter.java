/*
 * Shows one row per variant group, each with a "Select <heading>" title and a horizontal nested
 * RecyclerView of that group's options. Binding a row gives the nested list a
 * SelectVariantListAdapter built from the group's options, its variantIndex and the row position,
 * so option taps report which group they came from. Only view type 1 exists, and holders are
 * created just for it.
 */
package com.velrevan.search.shopfront.shopfrontvariant;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;

import java.util.ArrayList;

public class SelectVariantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private Activity activity;
    private ArrayList<SelectVariantModel> variants;
    /**
     * layoutManager and variantListAdapter hold only the most recently created instances, and each
     * bind that creates one overwrites them.
     */
    private LinearLayoutManager layoutManager;
    SelectVariantListAdapter variantListAdapter;

    public SelectVariantAdapter(Context context, Activity activity, ArrayList<SelectVariantModel> variants) {

        this.context = context;
        this.activity = activity;
        this.variants = variants;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // getItemViewType always returns 1, so this branch is the one taken. Any other type would
        // return a null holder.
        if (viewType == 1) {
            LocalList.log("Arjun here adapter called item type");
            vh = new SelectVariantAdapterHolder(
                    activity.getLayoutInflater().inflate(R.layout.select_variant_item, parent, false)
            );
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because every holder comes from the type-1 branch of onCreateViewHolder.
        SelectVariantAdapterHolder holder1 = (SelectVariantAdapterHolder) holder;

        final SelectVariantModel model = variants.get(position);

        // The heading is prefixed with "Select " and then passed through LocalList.toTitleCase.
        holder1.titleView.setText(LocalList.toTitleCase("Select " + model.heading));

        LocalList.log("Arjun jhhfjfg");

        // The layout manager is set only on a holder's first bind. Later binds keep it and get a
        // new options adapter for the bound group.
        if (holder1.variantRecycler.getLayoutManager() == null) {
            LocalList.log("Arjun jhhfjfg fffhffhfhh");
            // The list is horizontal and not reversed, so options run left to right within the
            // row.
            layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);

            holder1.variantRecycler.setLayoutManager(layoutManager);

            // If the nested list already has an adapter, it is only refreshed and keeps the group
            // it was built for. Otherwise a new one is built for this group.
            if (holder1.variantRecycler.getAdapter() == null) {

                variantListAdapter = new SelectVariantListAdapter(
                        context, activity, model.options,
                        model.variantIndex, position);

                holder1.variantRecycler.setAdapter(variantListAdapter);

                // tell the observers of the option list that its data changed
                variantListAdapter.notifyDataSetChanged();
            } else
                holder1.variantRecycler.getAdapter().notifyDataSetChanged();

        } else {
            // A holder that already has a layout manager gets a fresh adapter for the group now at
            // this position, replacing the one from its previous bind.
            variantListAdapter = new SelectVariantListAdapter(
                    context, activity, model.options,
                    model.variantIndex, position);
            holder1.variantRecycler.setAdapter(variantListAdapter);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        return variants.size();
    }


    /**
     * Caches the group's title view and the nested options list.
     */
    public class SelectVariantAdapterHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RecyclerView variantRecycler;

        public SelectVariantAdapterHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.variantTitle);
            variantRecycler = (RecyclerView) itemView.findViewById(R.id.variantRecycler);

        }
    }
}

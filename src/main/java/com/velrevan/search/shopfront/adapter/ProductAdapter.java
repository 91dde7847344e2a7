/*
 * Shows one row per sub-item name, each with the name and up to three detail lines taken from
 * detailMap under that name. Like the category list, it gives every position its own view type and
 * fills rows once in onCreateViewHolder, leaving onBindViewHolder empty. visibleLimit decides
 * whether the third line and its divider appear.
 */
package com.velrevan.search.shopfront.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Sub-item name to its detail strings; only the first three entries of each list are read.
     */
    HashMap<String, ArrayList<String>> detailMap;
    /**
     * Decides the rows and their order; its size is the row count, read again on every call.
     */
    ArrayList<String> subcategories;
    Integer visibleLimit;

    public ProductAdapter(HashMap<String, ArrayList<String>> detailMap, ArrayList<String> subcategories,  Integer visibleLimit)
    {
        this.detailMap = detailMap;
        this.subcategories = subcategories;
        this.visibleLimit=visibleLimit;
    }

    @Override
    public int getItemCount() {
        return subcategories.size();
    }

    // Every position has its own view type, so each row is bound once in onCreateViewHolder
    @Override
    public int getItemViewType(int position)
    {
        return position;
    }

    /**
     * Empty because holders are filled in onCreateViewHolder and, with one view type per position,
     * never reused at another position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_pdt_car_item_layout, parent, false);
        ProductViewHolder holder = new ProductViewHolder(v);
        // When detailMap has no entry for the name, bind throws on the null list; the error is
        // printed and the row keeps only what was set before the failure.
        try
        {
            String category = subcategories.get(viewType);
            holder.bind(category,detailMap.get(category),visibleLimit);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return holder;
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView;
        private TextView firstView;
        private TextView secondView;
        private TextView thirdView;
        private View firstDivider, secondDivider;

        public ProductViewHolder(View v) {
            super(v);
            nameView =v.findViewById(R.id.product_category_item_title);
            firstView = v.findViewById(R.id.product_point_one);
            secondView = v.findViewById(R.id.product_point_two);
            thirdView = v.findViewById(R.id.product_point_three);

            firstDivider = v.findViewById(R.id.brand_divider_one);
            secondDivider = v.findViewById(R.id.brand_divider_two);
        }

        public void bind(String category, ArrayList<String> detailList, Integer visibleLimit)
        {
            nameView.setText(category);

            // A line shows its entry only when it exists, is not null and is non-empty; otherwise
            // it shows "-", so the first two lines are always visible. Example: ["4.5", ""] shows
            // "4.5" and "-".
            if(detailList.size()>0&&detailList.get(0)!=null&&detailList.get(0).length()>0)
            {
                firstView.setText(detailList.get(0));
                firstView.setVisibility(VISIBLE);
            }
            else
            {
                firstView.setText("-");
                firstView.setVisibility(VISIBLE);

            }
            if(detailList.size()>1&&detailList.get(1)!=null&&detailList.get(1).length()>0)
            {
                secondView.setText(detailList.get(1));
                secondView.setVisibility(VISIBLE);
                // The first divider is made visible in both branches, since the second line always
                // shows.
                firstDivider.setVisibility(VISIBLE);
            }
            else {
                secondView.setText("-");
                secondView.setVisibility(VISIBLE);
                firstDivider.setVisibility(VISIBLE);
            }

            // The third line appears only when visibleLimit is above 2: a limit of 3 with a
            // two-entry list shows "-", while a limit of 2 hides both the third line and the
            // second divider.
            if(visibleLimit>2) {
                if (detailList.size() > 2 && detailList.get(2) != null && detailList.get(2).length() > 0) {
                    thirdView.setText(detailList.get(2));
                    thirdView.setVisibility(VISIBLE);
                    secondDivider.setVisibility(VISIBLE);


                } else {
                    thirdView.setText("-");
                    thirdView.setVisibility(VISIBLE);
                    secondDivider.setVisibility(VISIBLE);


                }
            }
            else
            {
                thirdView.setVisibility(GONE);
                secondDivider.setVisibility(GONE);
            }
        }

    }
}

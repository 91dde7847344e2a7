package com.velrevan.search.shopfront.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CategoryAdapterTest {

    /** Builds the compare table for one category and returns the row of the product at index. */
    private View productRow(int visibleLimit, int index) {
        HashMap<String, ArrayList<String>> details = new HashMap<>();
        details.put("Phone A", new ArrayList<>(Arrays.asList("4000 mAh", "", "18 W")));
        details.put("Phone B", new ArrayList<>(Arrays.asList("5000 mAh")));
        HashMap<String, HashMap<String, ArrayList<String>>> categoryMap = new HashMap<>();
        categoryMap.put("Battery", details);
        HashMap<String, ArrayList<String>> itemMap = new HashMap<>();
        itemMap.put("Battery", new ArrayList<>(Arrays.asList("Phone A", "Phone B")));

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        CategoryAdapter adapter = new CategoryAdapter(RuntimeEnvironment.getApplication(), categoryMap,
                new ArrayList<>(Arrays.asList("Battery")), visibleLimit, itemMap);
        View category = adapter.onCreateViewHolder(parent, 0).itemView;
        assertEquals("Battery", ((TextView) category.findViewById(R.id.product_category_item_title)).getText().toString());
        RecyclerView products = category.findViewById(R.id.verticalProductPointList);
        assertEquals(2, products.getAdapter().getItemCount());
        return products.getAdapter().onCreateViewHolder(parent, index).itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void missingValuesShowADashAndTheThirdColumnFollowsTheLimit() {
        View first = productRow(3, 0);
        assertEquals("Phone A", text(first, R.id.product_category_item_title));
        assertEquals("4000 mAh", text(first, R.id.product_point_one));
        assertEquals("-", text(first, R.id.product_point_two));
        assertEquals("18 W", text(first, R.id.product_point_three));

        View second = productRow(3, 1);
        assertEquals("-", text(second, R.id.product_point_two));
        assertEquals("-", text(second, R.id.product_point_three));
        assertEquals(View.VISIBLE, second.findViewById(R.id.brand_divider_two).getVisibility());

        View narrow = productRow(2, 0);
        assertEquals(View.GONE, narrow.findViewById(R.id.product_point_three).getVisibility());
        assertEquals(View.GONE, narrow.findViewById(R.id.brand_divider_two).getVisibility());
    }
}

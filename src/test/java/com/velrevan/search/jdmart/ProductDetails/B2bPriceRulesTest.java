package com.velrevan.search.jdmart.ProductDetails;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velrevan.search.R;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailModel;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailsPpoqModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A product's price tiers, minimum order quantity and preview values, as its details and order summary show them. */
@RunWith(RobolectricTestRunner.class)
public class B2bPriceRulesTest {

    @Test
    public void priceTiersFillTwoColumnsAndTheMinimumOrderTakesAWholeRow() {
        RecyclerView grid = show("{\"moq\": \"10 pcs\", \"prange\": [{\"price\": \"500\", \"qty\": \"10-49 pcs\"},"
                + " {\"price\": \"450\", \"qty\": \"50-99 pcs\"}, {\"price\": \"400\", \"qty\": \"100+ pcs\"}]}");

        assertEquals(4, grid.getChildCount());
        assertEquals("500", text(grid, 0, R.id.product_price_one));
        assertEquals("10-49 pcs", text(grid, 0, R.id.productQty));
        assertEquals("400", text(grid, 2, R.id.product_price_one));
        assertEquals("MOQ: 10 pcs", text(grid, 3, R.id.product_price_one));
        assertEquals(View.GONE, grid.getChildAt(3).findViewById(R.id.productQty).getVisibility());
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        assertEquals(1, spans.getSpanSize(2));
        assertEquals(2, spans.getSpanSize(3));
    }

    @Test
    public void withoutAMinimumOrderAnOddLastTierTakesAWholeRow() {
        RecyclerView grid = show("{\"moq\": \" \", \"prange\": [{\"price\": \"500\", \"qty\": \"1-9 pcs\"},"
                + " {\"price\": \"450\", \"qty\": \"10-49 pcs\"}, {\"price\": \"400\", \"qty\": \"50+ pcs\"}]}");

        assertEquals(3, grid.getChildCount());
        assertEquals("50+ pcs", text(grid, 2, R.id.productQty));
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        assertEquals(1, spans.getSpanSize(1));
        assertEquals(2, spans.getSpanSize(2));
    }

    /** A product with two preview values: the order summary's product row shows both. */
    @Test
    public void theOrderSummaryShowsBothPreviewValuesOfAProductWithTwo() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProductDetailModel product = new ProductDetailModel();
        product.setPreviewValueNew(Arrays.asList(Arrays.asList("Color", "c", "Red"), Arrays.asList("Size", "s", "L")));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ProductDetailAdapter adapter = new ProductDetailAdapter(activity, "", product, null, "", new ProductDetailFragment(), list, "", "[]");
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 1);
        adapter.onBindViewHolder(row, 1);

        TextView preview = row.itemView.findViewById(R.id.previewValueTxt);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals("Color: Red, Size: L", preview.getText().toString());
    }

    /** Shows the tiers as ProductDetailViewHolder does: a two-column grid with the adapter. */
    private static RecyclerView show(String ppoq) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(activity);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        grid.setLayoutManager(layoutManager);
        grid.setAdapter(new PriceRangeAdapter(activity, new Gson().fromJson(ppoq, ProductDetailsPpoqModel.class), layoutManager));
        activity.setContentView(grid);
        shadowOf(Looper.getMainLooper()).idle();
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 720, 2000);
        return grid;
    }

    private static String text(RecyclerView grid, int row, int id) {
        return ((TextView) grid.getChildAt(row).findViewById(id)).getText().toString();
    }
}

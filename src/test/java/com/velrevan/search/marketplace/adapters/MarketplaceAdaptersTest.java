package com.velrevan.search.marketplace.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velrevan.search.R;
import com.velrevan.search.databinding.BaseDetailBinding;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.marketplace.MarketPlaceResultPage;
import com.velrevan.search.marketplace.StringValueCallback;
import com.velrevan.search.marketplace.callback.ValueListener;
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel;
import com.velrevan.search.marketplace.model.Summary;
import com.velrevan.search.marketplace.model.timeSlots.AvailableTimeSlots;
import com.velrevan.search.marketplace.productdetail.BasicViewHolder;
import com.velrevan.search.marketplace.productdetail.model.DescriptionData;
import com.velrevan.search.marketplace.productdetail.model.Spec;
import com.velrevan.search.marketplace.productdetail.model.emimodel.DEMI;
import com.velrevan.search.marketplace.productdetail.model.emimodel.Data;
import com.velrevan.search.marketplace.viewholder.CategorySectionViewHolder2;
import com.velrevan.search.marketplace.viewholder.ProductViewHolder4;
import com.velrevan.search.marketplace.viewholder.SectionViewHolder9;
import com.velrevan.search.marketplace.viewholder.SummaryViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MarketplaceAdaptersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout parent = new FrameLayout(activity);

    private static Data seller(String name, String docid, String emi, String subtxt) {
        return new Data("1200", "999", "", new DEMI(emi, subtxt), name, docid,
                Collections.emptyList(), Collections.emptyList());
    }

    private RecyclerView.ViewHolder bound(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, position);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private static int tick(RecyclerView.ViewHolder holder) {
        return shadowOf(((ImageView) holder.itemView.findViewById(R.id.img_tick)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sellerRowsShowTheEmiAndTickTheTappedSeller() {
        ArrayList<Data> sellers = new ArrayList<>();
        sellers.add(seller("Seller A", "d1", "500", "mo"));
        sellers.add(seller("Seller B", "d2", "650", " "));
        String[] query = {"d1"};
        StringValueCallback callback = new StringValueCallback() {
            public void setSearchQuery(String searchQuery) { query[0] = searchQuery; }
            public String getSearchQuery() { return query[0]; }
            public void setSearchHint(String searchHint) { query[0] = searchHint; }
        };
        SellerListAdapter adapter = new SellerListAdapter(activity, sellers, callback);

        RecyclerView.ViewHolder first = bound(adapter, 0);
        RecyclerView.ViewHolder second = bound(adapter, 1);
        assertEquals("500/mo", ((TextView) first.itemView.findViewById(R.id.txt_pay_wise)).getText().toString());
        assertEquals("650", ((TextView) second.itemView.findViewById(R.id.txt_pay_wise)).getText().toString());
        assertEquals(R.drawable.ic_circle_selection, tick(first));
        assertEquals(R.drawable.ic_circle_unselected, tick(second));

        second.itemView.findViewById(R.id.super_lay).performClick();
        assertEquals("d2", query[0]);
        adapter.onBindViewHolder(first, 0);
        adapter.onBindViewHolder(second, 1);
        assertEquals(R.drawable.ic_circle_unselected, tick(first));
        assertEquals(R.drawable.ic_circle_selection, tick(second));
    }

    private static AvailableTimeSlots slot(String key, String display, int selected) {
        AvailableTimeSlots slot = new AvailableTimeSlots();
        slot.setKey(key);
        slot.setTimeDisplay(display);
        slot.setIsSelected(selected);
        return slot;
    }

    @Test
    public void aTappedTimeSlotBecomesTheOnlySelectedOne() {
        ArrayList<AvailableTimeSlots> slots = new ArrayList<>();
        slots.add(slot("s1", "10 AM - 12 PM", 1));
        slots.add(slot("s2", "12 PM - 2 PM", 0));
        String[] picked = new String[1];
        ValueListener listener = new ValueListener() {
            public void onResult(int index, String key, String mobile) { picked[0] = index + ":" + mobile; }
            public void onError(int type, String message) { }
        };
        TimeSlotAdapter adapter = new TimeSlotAdapter(slots, activity, listener);

        PaySlotViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        assertEquals("10 AM - 12 PM", first.getSlotsTime().getText().toString());
        assertEquals("0:s1", picked[0]);

        PaySlotViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);
        second.getMainLayout().performClick();
        assertEquals("1:s2", picked[0]);
        assertEquals(Integer.valueOf(0), slots.get(0).getIsSelected());
        assertEquals(Integer.valueOf(1), slots.get(1).getIsSelected());
    }

    @Test
    public void specListSkipsThePriceRowAndDescriptionDropsItsMarkup() {
        ArrayList<Spec> specs = new ArrayList<>();
        specs.add(new Spec("Price", "Rs 999"));
        specs.add(new Spec("Colour", "Blue"));
        specs.add(new Spec("Weight", "null"));
        SpecAdapter specAdapter = new SpecAdapter(activity, specs, new DescriptionData("About", "<b>Soft</b> cotton", ""));
        assertEquals(0, specAdapter.getItemCount());

        specAdapter.setSectionType(2);
        assertEquals(3, specAdapter.getItemCount());
        assertTrue(bound(specAdapter, 0) instanceof BasicViewHolder);
        RecyclerView.ViewHolder colour = bound(specAdapter, 1);
        assertEquals("Colour", ((TextView) colour.itemView.findViewById(R.id.header_text_view)).getText().toString());
        assertEquals("Blue", ((TextView) colour.itemView.findViewById(R.id.desc_text_view)).getText().toString());
        RecyclerView.ViewHolder weight = bound(specAdapter, 2);
        assertEquals(android.view.View.GONE, weight.itemView.findViewById(R.id.desc_text_view).getVisibility());

        specAdapter.setSectionType(1);
        RecyclerView.ViewHolder description = bound(specAdapter, 0);
        assertEquals("Soft cotton", ((TextView) description.itemView.findViewById(R.id.desc_text_view)).getText().toString());
        assertEquals(android.view.View.GONE, description.itemView.findViewById(R.id.desc_html_text_view).getVisibility());
    }

    /** A B2B home section (ctidType 4) without a view-all entry: a tap on its header row stays on the screen. */
    @Test
    public void aSectionWithoutViewAllIgnoresATapOnItsHeader() {
        JdmartTabListData section = new JdmartTabListData();
        section.setHeader("Top Deals");
        section.setLL("b2bhmpge");
        List<JdMartTabListItemData> items = new ArrayList<>();
        items.add(new JdMartTabListItemData());
        section.setData(items);

        View row = LayoutInflater.from(activity).inflate(R.layout.type_cat_budget_smartphone, parent, false);
        SectionViewHolder9 holder = new SectionViewHolder9(activity, row, 23);
        holder.bind(activity, section, true);

        row.findViewById(R.id.viewalllay).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A bordered section whose border colour is written short ("#ddd") still shows its tile, with a border. */
    @Test
    public void aShortFormBorderColourStillShowsTheTile() {
        JdmartTabListData section = new JdmartTabListData();
        section.setBorder("1");
        section.setBorderColor("#ddd");
        List<JdMartTabListItemData> items = new ArrayList<>();
        items.add(new Gson().fromJson("{\"lbl\":\"Steel Pipe\",\"price_mrp\":\"999\",\"price_offer\":\"799\"}",
                JdMartTabListItemData.class));
        section.setData(items);
        JdMartSectionAdapter2 adapter = new JdMartSectionAdapter2(activity, section, 0, false);

        JdMartSectionAdapter2.ItemViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("799", holder.getPrice().getText().toString());
        assertTrue(holder.getIcon().getBackground() instanceof GradientDrawable);
    }

    /** A home category section with a header but no view-all entry: a tap on its header row stays on the screen. */
    @Test
    public void aCategorySectionWithoutViewAllIgnoresATapOnItsHeader() {
        JdmartTabListData section = new JdmartTabListData();
        section.setHeader("Shop by Category");
        List<JdMartTabListItemData> items = new ArrayList<>();
        items.add(new JdMartTabListItemData());
        section.setData(items);
        View row = LayoutInflater.from(activity).inflate(R.layout.type_home_categries, parent, false);
        new CategorySectionViewHolder2(activity, row, 3).bind(activity, section, false);

        row.findViewById(R.id.viewalllay).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private String deliveryLine(String msg, String value) {
        Summary summary = new Gson().fromJson("{\"unique_items\":\"1\",\"price\":{\"dpmrp\":\"₹ 1,999\",\"totaldisc\":\"0\","
                + "\"dpfinal_price\":\"₹ 1,999\",\"dpfinal_delivery\":\"Free\"},"
                + "\"summary_info\":{\"dvalue\":\"" + value + "\",\"msg\":\"" + msg + "\",\"color\":\"#1A8F3C\"}}", Summary.class);
        BaseDetailBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.cart_items_subtotal_layout, new FrameLayout(activity), false);
        new SummaryViewHolder(binding).bindSummary(activity, summary);
        return ((TextView) binding.getRoot().findViewById(R.id.delivery)).getText().toString();
    }

    /** The cart's delivery line shows its whole message when the coloured value repeats or holds brackets. */
    @Test
    public void theCartsDeliveryLineKeepsItsWholeMessageWhenTheValueRepeatsOrHasBrackets() {
        assertEquals("Save ₹50 now and ₹50 on your next order", deliveryLine("Save ₹50 now and ₹50 on your next order", "₹50"));
        assertEquals("Arrives Tue (12 Mar)", deliveryLine("Arrives Tue (12 Mar)", "(12 Mar)"));
    }

    /** A result-grid product whose feed has no dprice shows its display MRP as the price, not a blank. */
    @Test
    public void aGridProductWithoutADisplayPriceShowsItsMrp() {
        MarketPlaceResultPageListModel model = new Gson().fromJson("{\"pid\":\"p1\",\"pdisp\":\"Blue Cotton Shirt\",\"pmrp\":\"1999\","
                + "\"pprice\":\"1499\",\"dpmrp\":\"₹ 1,999\",\"instock\":\"1\",\"rating\":\"\",\"numofrating\":\"0\"}",
                MarketPlaceResultPageListModel.class);
        View row = LayoutInflater.from(activity).inflate(R.layout.marketplaceresultgridlist, parent, false);
        MarketPlaceResultPage page = Robolectric.buildActivity(MarketPlaceResultPage.class).get();
        new ProductViewHolder4(row).bindProduct(activity, model, 0, false, page);
        TextView price = row.findViewById(R.id.mtxt_app);
        assertEquals(View.VISIBLE, price.getVisibility());
        assertEquals("₹ 1,999", price.getText().toString());
    }
}

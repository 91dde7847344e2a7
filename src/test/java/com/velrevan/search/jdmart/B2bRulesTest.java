package com.velrevan.search.jdmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velrevan.search.R;
import com.velrevan.search.jdmart.adapters.LoopingJdmartAdapter;
import com.velrevan.search.jdmart.bestdeal.BestDealViewHolder;
import com.velrevan.search.jdmart.bestdeal.HomeTabGridHolder;
import com.velrevan.search.jdmart.leads.LeadDetailFragment;
import com.velrevan.search.jdmart.model.BdWithQue;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.resultpage.ResultPageData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** The rules the B2B (jdmart) home rests on. */
@RunWith(RobolectricTestRunner.class)
public class B2bRulesTest {

    @Test
    public void theHomeAnswerBecomesItsCardsInTheServersOrder() throws Exception {
        JSONObject answer = new JSONObject("{\"data\": {\"imgBasePath\": \"http://img.example/b2b/\", \"allCards\": ["
                + "{\"ctid\": 12, \"data\": {\"ctitle\": \"Top categories\", \"elems\": [{\"pname\": \"Steel pipes\"}, {\"pname\": \"Copper wire\"}]}},"
                + "{\"ctid\": 5},"
                + "7,"
                + "{\"ctid\": 240, \"data\": {\"ctitle\": \"Deals\", \"thumbnails\": [{\"pname\": \"Drill machine\", \"pid\": \"P1\"}]}}"
                + "]}}");
        ArrayList<JdmartTabListData> cards = new ArrayList<>();

        assertTrue(JdMartHomeParser.parseAllCards(answer, cards, "1"));

        // a card without data and an entry that is no card are left out
        assertEquals(2, cards.size());
        assertEquals("Top categories", cards.get(0).getHeader());
        assertEquals("Steel pipes", cards.get(0).getData().get(0).getPname());
        assertEquals("Copper wire", cards.get(0).getData().get(1).getPname());
        // a products card (ctid 240) holds its thumbnails as products
        assertEquals("Deals", cards.get(1).getHeader());
        assertEquals("Drill machine", cards.get(1).getmProductList().get(0).getPname());
        // images load over https
        assertEquals("https://img.example/b2b/", cards.get(1).getImgBasePath());
    }

    @Test
    public void anAnswerWithoutCardsLeavesTheHomeAsItWas() throws Exception {
        ArrayList<JdmartTabListData> cards = new ArrayList<>();
        cards.add(new JdmartTabListData());

        assertFalse(JdMartHomeParser.parseAllCards(new JSONObject("{\"data\": {\"allCards\": []}}"), cards, "1"));
        assertFalse(JdMartHomeParser.parseAllCards(new JSONObject("{\"error\": \"no data\"}"), cards, "1"));
        assertEquals(1, cards.size());
    }

    /** A rating card that comes without its ratings is kept empty, and the cards after it still show. */
    @Test
    public void aRatingCardWithoutRatingsKeepsTheCardsAfterIt() throws Exception {
        JSONObject answer = new JSONObject("{\"data\": {\"allCards\": ["
                + "{\"ctid\": 251, \"data\": {\"enname\": \"Rate your order\"}},"
                + "{\"ctid\": 12, \"data\": {\"ctitle\": \"Top categories\", \"elems\": [{\"pname\": \"Steel pipes\"}]}}"
                + "]}}");
        ArrayList<JdmartTabListData> cards = new ArrayList<>();

        assertTrue(JdMartHomeParser.parseAllCards(answer, cards, "1"));

        assertEquals(2, cards.size());
        assertEquals(0, cards.get(0).getRatingModels().size());
        assertEquals("Top categories", cards.get(1).getHeader());
    }

    /** A banner card whose item list comes back empty shows no banner, and the home does not crash. */
    @Test
    public void aBannerCardWithoutItemsShowsNothing() {
        JdmartTabListData card = new JdmartTabListData();
        card.setData(new ArrayList<JdMartTabListItemData>());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView pager = new RecyclerView(activity);
        // as BannerViewHolder3 shows a banner card
        pager.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        pager.setAdapter(new LoopingJdmartAdapter(activity, card, null, null));
        activity.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        pager.layout(0, 0, 720, 400);

        assertEquals(0, pager.getChildCount());
    }

    /** A best-deal card without a quantity question submits its own link after another card was answered. */
    @Test
    public void aBestDealCardWithoutAQuantityQuestionSubmitsAfterAnAnsweredOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View row = LayoutInflater.from(activity).inflate(R.layout.row_best_deal_categorie_bar, null, false);
        BestDealViewHolder holder = new BestDealViewHolder(row);
        String submit = "\"line_4\": {\"data\": {\"node1\": {\"action_ulr\": \"https://www.example/bestdeal?cat=pipes\","
                + " \"lbl\": \"Get best price\", \"bg-color\": \"#ff0000\", \"font-colour\": \"#ffffff\"}}}";
        ResultPageData asksQuantity = new ResultPageData();
        asksQuantity.setBdParams(new Gson().fromJson("{\"img\": \"\", \"data\": {\"line_3\": {\"data\": {\"node1\":"
                + " {\"type\": \"text\", \"lbl\": \"Quantity\", \"placeholder\": \"Enter quantity\", \"id\": \"q7\"}}}, "
                + submit + "}}", BdWithQue.class));
        ResultPageData noQuestion = new ResultPageData();
        noQuestion.setBdParams(new Gson().fromJson("{\"img\": \"\", \"data\": {" + submit + "}}", BdWithQue.class));

        holder.bind(activity, asksQuantity);
        ((EditText) row.findViewById(R.id.edt_qty)).setText("5");
        row.findViewById(R.id.txt_best_deal).performClick();
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertTrue(first.getStringExtra("url").contains("\"ans\":\"5\""));

        // the same row, recycled for a card that asks nothing
        holder.bind(activity, noQuestion);
        row.findViewById(R.id.txt_best_deal).performClick();
        Intent second = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.example/bestdeal?cat=pipes", second.getStringExtra("url"));
    }

    /** An enquiry's detail reply without "results" (the server's error answer) leaves the screen as it was. */
    @Test
    public void anEnquiryDetailWithoutResultsDoesNotCrash() throws Exception {
        new LeadDetailFragment().onResponseSuccess(new JSONObject("{\"error\": {\"code\": 1, \"msg\": \"No enquiry\"}}"),
                "LEADS_DETAILS", new LinkedHashMap<String, String>());
    }

    /** A grid card of six items shows four; Explore shows all six, and a second tap four again. */
    @Test
    public void aGridCardOfSixItemsShowsAllOnExploreAndFourAgainOnShowLess() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View row = LayoutInflater.from(activity).inflate(R.layout.type_four_sub_pro, null, false);
        JdmartTabListData card = new JdmartTabListData();
        ArrayList<JdMartTabListItemData> items = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            items.add(new JdMartTabListItemData());
        }
        card.setData(items);
        // as JdmartTabAdapter shows a grid card (ctid 5)
        new HomeTabGridHolder(row, activity).bind(activity, card, null);
        RecyclerView grid = row.findViewById(R.id.grid_recycler);
        assertEquals(4, grid.getAdapter().getItemCount());

        row.findViewById(R.id.explore_more_button).performClick();
        assertEquals(6, grid.getAdapter().getItemCount());

        row.findViewById(R.id.explore_more_button).performClick();
        assertEquals(4, grid.getAdapter().getItemCount());
    }
}

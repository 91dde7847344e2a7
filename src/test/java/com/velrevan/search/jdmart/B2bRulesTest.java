package com.velrevan.search.jdmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velrevan.search.jdmart.model.JdmartTabListData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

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
}

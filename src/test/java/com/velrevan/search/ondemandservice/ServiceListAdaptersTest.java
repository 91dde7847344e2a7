package com.velrevan.search.ondemandservice;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrevan.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceListAdaptersTest {

    private static final String JSON =
            "[{\"lbl\":\"Deep cleaning\",\"price\":[\"499\",\"799\",\"999\"]},{\"lbl\":\"Sofa\",\"price\":[\"299\"]}]";

    @Test
    public void cardsFromTheServerJsonShowTheLabelAndTheFirstTwoPricesSubTextOnlyOnTheFirstRow() {
        List<PriceFilterModel> cards = new Gson().fromJson(JSON, new TypeToken<List<PriceFilterModel>>() { }.getType());
        CardListAdapter adapter = new CardListAdapter(null, cards, "Mumbai", "Andheri");
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        assertEquals(2, adapter.getItemCount());

        View first = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)).itemView;
        assertEquals("Deep cleaning", ((TextView) first.findViewById(R.id.service_auth)).getText().toString());
        assertEquals("499", ((TextView) first.findViewById(R.id.service_auth_sub_text)).getText().toString());
        assertEquals("799", ((TextView) first.findViewById(R.id.service_auth_sub_text1)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.sub_text_ll).getVisibility());

        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        assertEquals("Sofa", ((TextView) second.itemView.findViewById(R.id.service_auth)).getText().toString());
        assertEquals(View.GONE, second.itemView.findViewById(R.id.sub_text_ll).getVisibility());
        assertEquals(View.GONE, second.itemView.findViewById(R.id.service_auth_sub_text1).getVisibility());
    }

    @Test
    public void aQaSectionListsTheFirstItemsAnswersAndATitledItemNestsItsStrings() {
        Gson gson = new Gson();
        ServiceItem faq = gson.fromJson("{\"title\":\"FAQ\"}", ServiceItem.class);
        faq.setExtraItems(gson.fromJson("[{\"Q\":\"Do you bring tools?\",\"A\":\"Yes\"},{\"Q\":\"Weekends?\",\"A\":\"\"}]",
                new TypeToken<java.util.ArrayList<QnaItem>>() { }.getType()));
        faq.setExtraStrings(new java.util.ArrayList<>(Arrays.asList("Sofa shampoo", "Carpet vacuum")));
        ServiceItem second = new ServiceItem();
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        QaAdapter qa = new QaAdapter(null, Arrays.asList(faq, second), "Mumbai", "Andheri");
        assertEquals(2, qa.getItemCount());
        View answered = qa.onCreateViewHolder(parent, 0).itemView;
        assertEquals("Do you bring tools?", ((TextView) answered.findViewById(2131367596)).getText().toString());
        assertEquals("- Yes", ((TextView) answered.findViewById(2131362159)).getText().toString());
        assertEquals(View.GONE, qa.onCreateViewHolder(parent, 1).itemView.findViewById(2131362159).getVisibility());

        View titled = new TabListAdapter3(null, Arrays.asList(faq), "Mumbai", "Andheri").onCreateViewHolder(parent, 0).itemView;
        assertEquals("FAQ", ((TextView) titled.findViewById(2131369580)).getText().toString());
        RecyclerView nested = titled.findViewById(2131367846);
        assertEquals(View.VISIBLE, nested.getVisibility());
        assertEquals(2, nested.getAdapter().getItemCount());
    }
}

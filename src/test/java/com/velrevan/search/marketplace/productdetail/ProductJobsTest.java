package com.velrevan.search.marketplace.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.velrevan.search.AppStart;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.databinding.AbstractThreeTextBinding;
import com.velrevan.search.marketplace.productdetail.model.DataQna;
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel;
import com.velrevan.search.marketplace.productdetail.model.PriceBreakup;
import com.velrevan.search.marketplace.productdetail.model.Section;
import com.velrevan.search.marketplace.ui.PriceBreakupDialog;
import com.velrevan.search.marketplace.ui.QnaFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Opening a marketplace product, as a cart row does, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ProductJobsTest {

    @Test
    public void aCartRowOpensItsProductWithNameAndRatings() throws Exception {
        AppStart.startServer();
        Activity cart = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkRouter.getInstance().startProductDetail(cart, "P100", "400001", "Mumbai", "Fort", "", "", "",
                DeepLinkRouter.cartPageTag, null);
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(MPProductDetailActivity.class.getName(), next.getComponent().getClassName());

        MPProductDetailActivity product = Robolectric.buildActivity(MPProductDetailActivity.class, next).setup().get();
        AppStart.settle();
        assertEquals("P100", product.getProductId());
        View page = product.getWindow().getDecorView();
        assertTrue(AppStart.shows(page, "Blue Cotton Shirt"));
        assertTrue(AppStart.shows(page, "12 Ratings"));
    }

    private MPProductDetailActivity openProductFromCart() throws Exception {
        AppStart.startServer();
        Activity cart = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkRouter.getInstance().startProductDetail(cart, "P100", "400001", "Mumbai", "Fort", "", "", "",
                DeepLinkRouter.cartPageTag, null);
        MPProductDetailActivity product = Robolectric.buildActivity(MPProductDetailActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        AppStart.settle();
        return product;
    }

    /** "See all questions" on a product opens the questions screen over the product page. */
    @Test
    public void theQuestionsScreenOpensOverTheProductPage() throws Exception {
        MPProductDetailActivity product = openProductFromCart();
        product.openQnaSeeMore(null, "Questions and Answers", "P100", null);
        AppStart.settle();
        Fragment qna = product.getSupportFragmentManager().findFragmentByTag("qna");
        assertTrue(qna instanceof QnaFragment);
        assertTrue(AppStart.shows(qna.requireView(), "Questions and Answers"));
    }

    /** The price breakup sheet shows each row's heading and its description line. */
    @Test
    public void aPriceBreakupRowShowsItsDescription() throws Exception {
        MPProductDetailActivity product = openProductFromCart();
        List<PriceBreakup> rows = new ArrayList<>();
        rows.add(new PriceBreakup("Delivery", "Free above Rs 499", "Rs 40", "strike"));
        PriceBreakupDialog sheet = new PriceBreakupDialog(rows);
        sheet.show(product.getSupportFragmentManager(), "breakup");
        AppStart.settle();
        View page = sheet.getDialog().getWindow().getDecorView();
        assertTrue(AppStart.shows(page, "Delivery"));
        assertTrue(AppStart.shows(page, "Free above Rs 499"));
    }

    /** A chat banner whose data has an image and no link takes a tap without crashing. */
    @Test
    public void tappingAChatBannerWithoutALinkDoesNotCrash() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout cell = new FrameLayout(host);
        AppCompatImageView banner = new AppCompatImageView(host);
        banner.setId(R.id.ivBanner);
        cell.addView(banner);
        MpProductDetailModel model = VectorApp.getInstance().formParams.fromJson(
                "{\"productDetail\":{\"chat_data\":{\"img\":\"https://images.example/chat.png\"}}}",
                MpProductDetailModel.class);
        new BannerViewHolder(cell, host, new Section("", "banner", 0, "banner", ""), model);
        banner.performClick();
    }

    /** A question row reused for an answered question shows that answer. */
    @Test
    public void aRecycledQnaRowShowsTheAnswerOfItsNewEntry() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContextThemeWrapper context = new ContextThemeWrapper(host, R.style.AppTheme);
        AbstractThreeTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.qnarow, new FrameLayout(context), false);
        QnaRowHolder row = new QnaRowHolder(binding);
        List<DataQna> entries = Arrays.asList(
                new DataQna("", "", "", "Is it pure cotton?", ""),
                new DataQna("Yes, 100% cotton", "", "2 days", "Does it shrink?", "Ravi"));
        row.bind(host, 0, entries);
        row.bind(host, 1, entries);
        assertEquals(View.VISIBLE, binding.nameText.getVisibility());
        assertEquals("A: Yes, 100% cotton", binding.nameText.getText().toString());
        assertEquals(View.VISIBLE, binding.valueText.getVisibility());
    }
}

package com.velrevan.search.jdmart.ProductDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velrevan.search.R;
import com.velrevan.search.marketplace.productdetail.model.QuantityQuest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QuantityPickerSheetTest {

    @Test
    public void tappingAnAnswerWritesItIntoTheCallersFieldAndCloses() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TextView unitField = new TextView(host);
        QuantityPickerSheet sheet = new QuantityPickerSheet();
        sheet.bindOptions(Arrays.asList(
                new QuantityQuest("1", "Unit", "Kilogram", "qty"),
                new QuantityQuest("1", "Unit", "Tonne", "qty")), unitField);
        sheet.show(host.getSupportFragmentManager(), "qty");
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout rows = sheet.getView().findViewById(R.id.optionLay);
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).findViewById(R.id.parentView).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Tonne", unitField.getText().toString());
        assertNull(host.getSupportFragmentManager().findFragmentByTag("qty"));
    }
}

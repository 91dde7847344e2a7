package com.velrevan.search.detailpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatActivity;

import com.velrevan.search.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuantityPickerSheetTest {

    private int picked = -1;

    private final DetailPageBridge bridge = new DetailPageBridge() {
        @Override public String getCityName() { return null; }
        @Override public String getDocId() { return null; }
        @Override public String getPhoneNumber() { return null; }
        @Override public String getSessionId() { return null; }
        @Override public String getUserId() { return null; }
        @Override public String getToken() { return null; }
        @Override public void runCallback(String str, String str1) { }
        @Override public int getItemPosition(int paramInt) { picked = paramInt; return paramInt; }
        @Override public JSONObject getProfileJson() { return null; }
    };

    @Test
    public void theChosenQuantityGoesToTheDetailPageAndTheSheetCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        QuantityPickerSheet sheet = QuantityPickerSheet.newInstance(bridge, 5);
        sheet.show(activity.getSupportFragmentManager(), "quantity");
        shadowOf(Looper.getMainLooper()).idle();

        NumberPicker picker = sheet.getDialog().findViewById(R.id.quantity_picker);
        assertEquals(1, picker.getMinValue());
        assertEquals(5, picker.getMaxValue());
        picker.setValue(3);
        sheet.getDialog().findViewById(R.id.text_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, picked);
        assertNull(sheet.getDialog());
    }
}

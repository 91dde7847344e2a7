package com.velrevan.search.jdmart.ProductDetails;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsDialogFragmentTest {

    @Test
    public void aBlankOptionsArgumentShowsAnEmptyList() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OptionsDialogFragment dialog = new OptionsDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("array", " ");
        arguments.putInt("pos", 0);
        dialog.setArguments(arguments);
        dialog.show(host.getSupportFragmentManager(), "shippingDialog");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = dialog.getView().findViewById(R.id.logistic_services_list);
        assertEquals(0, list.getChildCount());
    }
}

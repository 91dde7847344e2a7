package com.velrevan.search.tyresBatteries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velrevan.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Tyres and batteries: a filter row with a tyre or battery flag opens the vehicle picker for it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TyresJobsTest {

    /** As FilterPageActivity opens it for a filter row whose asflg is 2 to 5. */
    private static TyresBatteriesActivity open(String search, String asFlag) {
        Intent intent = new Intent().putExtra("shopAsFlag", asFlag).putExtra("shopEnFlag", "0")
                .putExtra("shopEnID", "").putExtra("search", search);
        return Robolectric.buildActivity(TyresBatteriesActivity.class, intent).setup().get();
    }

    @Test
    public void aTyreRowOpensTheTyrePickerForItsVehicle() {
        TyresBatteriesActivity tyres = open("Car Tyres", "3");
        assertEquals("Car Tyres", ((TextView) tyres.findViewById(R.id.search_text)).getText().toString());
        assertEquals("Tyre Brand", ((Button) tyres.findViewById(R.id.btn_brand_filter)).getText().toString());
        assertEquals("Vehicle Type: 4 Wheeler", ((Button) tyres.findViewById(R.id.btn_vehicle_type)).getText().toString());
        assertTrue(((CheckBox) tyres.findViewById(R.id.checkbox_four_wheeler)).isChecked());
        assertFalse(((CheckBox) tyres.findViewById(R.id.checkbox_two_wheeler)).isChecked());
    }

    @Test
    public void theFlagChoosesTyresOrBatteriesAndTheWheels() {
        // 2: car batteries, 4: two-wheeler tyres, 5: two-wheeler batteries
        TyresBatteriesActivity batteries = open("Car Batteries", "2");
        assertEquals("Battery Brand", ((Button) batteries.findViewById(R.id.btn_brand_filter)).getText().toString());
        assertTrue(((CheckBox) batteries.findViewById(R.id.checkbox_four_wheeler)).isChecked());

        TyresBatteriesActivity bikeTyres = open("Bike Tyres", "4");
        assertEquals("Tyre Brand", ((Button) bikeTyres.findViewById(R.id.btn_brand_filter)).getText().toString());
        assertTrue(((CheckBox) bikeTyres.findViewById(R.id.checkbox_two_wheeler)).isChecked());
        assertFalse(((CheckBox) bikeTyres.findViewById(R.id.checkbox_four_wheeler)).isChecked());

        TyresBatteriesActivity bikeBatteries = open("Bike Batteries", "5");
        assertEquals("Battery Brand", ((Button) bikeBatteries.findViewById(R.id.btn_brand_filter)).getText().toString());
        assertTrue(((CheckBox) bikeBatteries.findViewById(R.id.checkbox_two_wheeler)).isChecked());
    }
}

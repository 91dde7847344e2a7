package com.velrevan.search.tyresBatteries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.R;
import com.velrevan.search.shopfront.ShowModelList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** Tyres and batteries: a filter row with a tyre or battery flag opens the vehicle picker for it, against the stand-in server. */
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
    public void aCarsMakeModelAndVariantListItsTyreBrandsAndTheSearchTakesThem() throws Exception {
        AppStart.startServer();
        TyresBatteriesActivity tyres = open("Car Tyres", "3");
        assertEquals("Car Tyres", ((TextView) tyres.findViewById(R.id.search_text)).getText().toString());
        assertEquals("Vehicle Type: 4 Wheeler", ((Button) tyres.findViewById(R.id.btn_vehicle_type)).getText().toString());
        View page = tyres.getWindow().getDecorView();
        tyres.findViewById(R.id.btn_brand).performClick();
        AppStart.settleUntil(() -> AppStart.shows(page, "Tata"));
        for (JsonElement vehicle : StandInServer.records("vehicles")) {
            JsonObject v = vehicle.getAsJsonObject();
            assertEquals(v.get("wheels").getAsInt() == 4, AppStart.shows(page, v.get("make").getAsString()));
        }
        JsonObject car = StandInServer.records("vehicles").get(0).getAsJsonObject();
        for (String level : new String[] {"make", "model", "variant"}) {
            String name = car.get(level).getAsString();
            AppStart.settleUntil(() -> AppStart.shows(page, name));
            ((View) AppStart.findText(page, name).getParent()).performClick();
        }
        String brand = car.getAsJsonArray("tyres").get(0).getAsString();
        AppStart.settleUntil(() -> AppStart.shows(page, brand));
        assertTrue(AppStart.shows(page, car.getAsJsonArray("tyres").get(1).getAsString()));
        ((View) AppStart.findText(page, brand).getParent()).findViewById(R.id.check_box).performClick();
        tyres.findViewById(R.id.search_box).performClick();
        Intent search = shadowOf(tyres).getNextStartedActivity();
        assertEquals(ShowModelList.class.getName(), search.getComponent().getClassName());
        JSONObject extra = new JSONObject(search.getStringExtra("extraparam"));
        assertEquals(car.get("model").getAsString() + " - " + car.get("variant").getAsString(), extra.getString("variant"));
        assertEquals(brand, extra.getString("brands"));
    }

    @Test
    public void theFlagChoosesTyresOrBatteriesAndTheWheels() {
        // 2: car batteries, 4: two-wheeler tyres, 5: two-wheeler batteries
        TyresBatteriesActivity batteries = open("Car Batteries", "2");
        assertEquals("Battery Brand", ((Button) batteries.findViewById(R.id.btn_brand_filter)).getText().toString());
        assertTrue(((CheckBox) batteries.findViewById(R.id.checkbox_four_wheeler)).isChecked());

        TyresBatteriesActivity bikeTyres = open("Bike Tyres", "4");
        assertEquals("Tyre Brand", ((Button) bikeTyres.findViewById(R.id.btn_brand_filter)).getText().toString());
        assertEquals("Vehicle Type: 2 Wheeler", ((Button) bikeTyres.findViewById(R.id.btn_vehicle_type)).getText().toString());
        assertTrue(((CheckBox) bikeTyres.findViewById(R.id.checkbox_two_wheeler)).isChecked());
        assertFalse(((CheckBox) bikeTyres.findViewById(R.id.checkbox_four_wheeler)).isChecked());

        TyresBatteriesActivity bikeBatteries = open("Bike Batteries", "5");
        assertEquals("Battery Brand", ((Button) bikeBatteries.findViewById(R.id.btn_brand_filter)).getText().toString());
        assertTrue(((CheckBox) bikeBatteries.findViewById(R.id.checkbox_two_wheeler)).isChecked());
    }
}

package com.velrevan.search.Bus;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonElement;
import com.velrevan.search.AppStart;
import com.velrevan.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

import standin.StandInServer;

/** The bus form's city picker: a city found by a typed word and picked by its name fills the form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BusCityPickerJobsTest {
    private static final String WORD = "del";

    @Test
    public void aCityPickedByItsNameFillsTheBusForm() throws Exception {
        String city = null;
        for (JsonElement c : StandInServer.records("buscities")) {
            String name = c.getAsJsonObject().get("name").getAsString();
            if (city == null && name.toLowerCase(Locale.ROOT).startsWith(WORD)) city = name;
        }
        AppStart start = new AppStart();
        start.run("tap:skipNext tap:agreeandcontinue tap:lsion activity:.social.NotificationDummyActivity extra:frmnotif=true"
                + " extra:vertical=true extra:uri=https://www.localsearch.example/bus.php tap:bus_toInput type:r_7f0a19d2=" + WORD
                + " tap:r_7f0a04f9=" + city);
        assertEquals(city, ((TextView) start.current.findViewById(R.id.bus_toInput)).getText().toString());
    }
}

package com.velrevan.search.detailpage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.velrevan.search.AppStart;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.detailsbean.UploadImageMenuData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Tagging uploaded photos of a listing with a menu item. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class UploadImageJobsTest {

    /** The tag sheet, as a photo's menu tap opens it, lists the listing's dishes. */
    @Test
    public void theTagSheetListsTheDishes() throws Exception {
        ActivityController<AppCompatActivity> page = Robolectric.buildActivity(AppCompatActivity.class).setup();
        UploadImageMenuSheet sheet = tagSheet(page);

        assertTrue(AppStart.shows(sheet.getDialog().getWindow().getDecorView(), "Kebab"));
    }

    /** A user picks a dish, leaves the app and comes back, then picks another: only the new one stays ticked. */
    @Test
    public void aDishPickedAfterComingBackIsTheOnlyOneTicked() throws Exception {
        ActivityController<AppCompatActivity> page = Robolectric.buildActivity(AppCompatActivity.class).setup();
        UploadImageMenuSheet sheet = tagSheet(page);
        View window = sheet.getDialog().getWindow().getDecorView();
        AppStart.findText(window, "Biryani").performClick();

        page.pause().stop().start().resume();
        AppStart.settle();
        AppStart.findText(window, "Kebab").performClick();

        assertTrue(((RadioButton) AppStart.findText(window, "Kebab")).isChecked());
        assertFalse(((RadioButton) AppStart.findText(window, "Biryani")).isChecked());
        assertFalse(menu.getResults().get(0).getItem().get(0).isSelected());
    }

    private UploadImageMenuData menu;

    /** The sheet shown over the page with a menu of two dishes, as UploadImageAdapter shows it. */
    private UploadImageMenuSheet tagSheet(ActivityController<AppCompatActivity> page) throws InterruptedException {
        menu = VectorApp.getInstance().formParams.fromJson(
                "{\"header\":\"Tag your photo\",\"results\":[{\"catname\":\"Mains\",\"item\":[{\"itemName\":\"Biryani\",\"tags\":\"\"},{\"itemName\":\"Kebab\",\"tags\":\"\"}]}]}",
                UploadImageMenuData.class);
        UploadImageMenuSheet sheet = new UploadImageMenuSheet(menu, new VendorOfferListener() {
            public void onVendorClicked(String caption, int position) { }
            public void onVendorDetailsClicked(String menuItem, int position, int parent, int child) { }
        });
        sheet.show(page.get().getSupportFragmentManager(), "DetialsDialog");
        AppStart.settle();
        return sheet;
    }
}

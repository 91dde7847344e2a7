package com.velrevan.search.detailpage;

import static org.junit.Assert.assertTrue;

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

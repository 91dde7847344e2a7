package com.velrevan.search.b2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.velrevan.search.AppStart;
import com.velrevan.search.R;
import com.velrevan.search.StateListener;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.webview.SharedPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A B2B seller's catalogue: its offers strip, its detail sheets, its video cards and the city picker's popular cities. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class B2bCatalogueJobsTest {

    private static AppCompatActivity activity() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        return activity;
    }

    private static NewDetailsPojo details() {
        return new Gson().fromJson("{\"results\": {\"name\": \"Steel Traders\", \"quickinfo\": [{\"name\": \"Established\", \"value\": \"1998\"}]}}", NewDetailsPojo.class);
    }

    private static Sectiontab section() {
        return new Gson().fromJson("{\"tabname\": \"About\", \"usenode\": \"quickinfo\"}", Sectiontab.class);
    }

    /** The catalogue's reply carries an offer: the strip shows its title and description. */
    @Test
    public void theCataloguesOfferShowsInItsStrip() throws Exception {
        AppStart.startServer();
        AppCompatActivity activity = activity();
        Bundle args = new Bundle();
        args.putString("docid", "022PXX22");
        CatalogueFragment2 catalogue = new CatalogueFragment2();
        catalogue.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, catalogue).commitNow();
        AppStart.settle();

        catalogue.onResponseSuccess(new JSONObject("{\"results\": {\"offers_data\": {\"cnt\": \"3\", \"data\": [{\"text_template\":"
                + " {\"title\": \"10% off\", \"desc\": \"On bulk orders\"}}]}}}"), "CATALOGUE_TAB", -1);

        assertEquals("10% off.On bulk orders", ((TextView) activity.findViewById(R.id.r_7f0a2001)).getText().toString());
        assertEquals("+2 Offers", ((TextView) activity.findViewById(R.id.r_7f0a1139)).getText().toString());
    }

    /** The refreshed popular cities replace the ones the city picker keeps. */
    @Test
    public void theRefreshedPopularCitiesAreKept() throws Exception {
        SharedPrefs.putString(VectorApp.getInstance(), "b2b_popular_city", "[{\"citystate\":\"Pune\"}]");

        new CitySearchSheet().onResponseSuccess(new JSONObject("{\"results\": [{\"citystate\": \"Delhi\"}]}"), "allindia_auto_suggestpopular_cache", -1);

        assertEquals("[{\"citystate\":\"Delhi\"}]", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "b2b_popular_city", ""));
    }

    /** A section sheet opened from an About-us page shows that page's rows, though another page made a sheet after it. */
    @Test
    public void aSectionSheetShowsItsOwnPagesRows() throws Exception {
        AppStart.startServer();
        AppCompatActivity activity = activity();
        BusinessDetailsFragment page = new BusinessDetailsFragment();
        page.setArguments(new Bundle());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        DetailSectionSheet sheet = DetailSectionSheet.newInstance(details(), page, section());
        DetailSectionSheet.newInstance(details(), new BusinessDetailsFragment(), section());

        page.showCatalogueAboutUs(sheet);
        AppStart.settle();

        assertTrue(AppStart.shows(sheet.getDialog().getWindow().getDecorView(), "1998"));
    }

    /** A quick-info sheet opened from a details page shows that page's rows, though another page made a sheet after it. */
    @Test
    public void aQuickInfoSheetShowsItsOwnPagesRows() throws Exception {
        AppStart.startServer();
        AppCompatActivity activity = activity();
        B2bDetailsFragment page = new B2bDetailsFragment();
        page.setArguments(new Bundle());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        QuickInfoSheet sheet = QuickInfoSheet.newInstance(details(), page, section());
        QuickInfoSheet.newInstance(details(), new B2bDetailsFragment(), section());

        page.showAboutUsDialog(sheet);
        AppStart.settle();

        assertTrue(AppStart.shows(sheet.getDialog().getWindow().getDecorView(), "1998"));
    }

    /** The list asks a video card to pause: the card does not start playing. */
    @Test
    public void aVideoCardAskedToPauseDoesNotPlay() throws Exception {
        AppCompatActivity activity = activity();
        View card = LayoutInflater.from(activity).inflate(R.layout.item_result_card_list_horizontal, null, false);
        B2bVideoViewHolder holder = new B2bVideoViewHolder(card, null);
        holder.bindItem(0, new Gson().fromJson("{\"url\": \"https://video.directory.example/steel.mp4\"}", VideoItem.class), new StateListener() {
            @Override public void setErrorState(int errorCode) { }
            @Override public boolean isDataLoaded() { return false; }
            @Override public void setProgressValue(int progressValue) { }
            @Override public void onConnectivityRetry() { }
        });
        holder.userRequestedPlay = true;
        holder.bindPlayer(new Container(activity), new PlaybackInfo());

        holder.pauseIfVisible();

        assertFalse(holder.isPlaying());
    }
}

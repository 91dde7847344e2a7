package com.velrevan.search.eraserMap.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.activity.SuggestionSearchActivity;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.webview.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The map screen, opened with the extras its callers send. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MapJobsTest {

    /** A directions link (DeepLinkRouter's maps/direction branch): the way from the given start. */
    private static Intent directions(String routeType) {
        Intent intent = new Intent().putExtra("destLat", 18.9220).putExtra("destLon", 72.8347)
                .putExtra("destName", "Gateway of India")
                .putExtra("customuserLat", 19.0596).putExtra("customuserLon", 72.8295)
                .putExtra("CUSTOM_USER_LOC", "Bandra");
        return routeType == null ? intent : intent.putExtra("routeType", routeType);
    }

    private static MainActivity open(Intent intent) {
        MainActivity map = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return map;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aDirectionsLinkShowsTheWayAndHandsItToNavigation() {
        MainActivity map = open(directions(null));
        assertEquals("Gateway of India", text(map, R.id.map_title));
        assertTrue(text(map, R.id.map_subtitle).contains("Bandra"));
        assertEquals(View.VISIBLE, map.findViewById(R.id.map_action_button).getVisibility());

        map.findViewById(R.id.map_action_button).performClick();
        Intent navigation = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertEquals("google.navigation:q=18.922,72.8347&mode=d", navigation.getDataString());
    }

    @Test
    public void theWayStaysWhenTheScreenIsRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, directions(null)).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity map = controller.get();
        assertEquals("Gateway of India", text(map, R.id.map_title));

        map.findViewById(R.id.map_action_button).performClick();
        assertEquals("google.navigation:q=18.922,72.8347&mode=d", shadowOf(map).getNextStartedActivity().getDataString());
    }

    @Test
    public void aPlacePickedInTheSearchBecomesTheDestination() {
        MainActivity map = open(new Intent().putExtra("userLat", 19.0596).putExtra("userLon", 72.8295));
        assertEquals(View.GONE, map.findViewById(R.id.map_action_button).getVisibility());

        map.findViewById(R.id.map_search_text).performClick();
        Intent search = shadowOf(map).getNextStartedActivity();
        assertEquals(SuggestionSearchActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("FROM_PELDELIA_TO", false));
        assertEquals(19.0596, search.getDoubleExtra("userLat", 0), 0);

        // SuggestionSearchActivity's answer for FROM_PELDELIA_TO
        shadowOf(map).receiveResult(search, Activity.RESULT_OK, new Intent()
                .putExtra("userLat", 19.0596).putExtra("userLon", 72.8295)
                .putExtra("destLat", 19.0176).putExtra("destLon", 72.8562).putExtra("destName", "Dadar"));
        assertEquals("Dadar", text(map, R.id.map_title));
        assertEquals(View.VISIBLE, map.findViewById(R.id.map_action_button).getVisibility());
    }

    @Test
    public void theSearchOpensWithAPlaceAlreadyInItsHistory() {
        PrefUtil.putString2(RuntimeEnvironment.getApplication(), PrefUtil.recentSearchMapKey, "{\"name\":\"Dadar\"}RECENTSEARCH");
        MainActivity map = open(new Intent().putExtra("userLat", 19.0596).putExtra("userLon", 72.8295));
        map.findViewById(R.id.map_search_text).performClick();
        Intent search = shadowOf(map).getNextStartedActivity();

        SuggestionSearchActivity suggestions = Robolectric.buildActivity(SuggestionSearchActivity.class, search).setup().get();
        assertEquals(1, ((RecyclerView) suggestions.findViewById(R.id.recesarch)).getAdapter().getItemCount());
    }

    @Test
    public void theTravelModeGoesToNavigation() {
        String[][] modes = {{"routeWalk", "w"}, {"routeBike", "b"}, {"routeDrive", "d"}};
        for (String[] mode : modes) {
            MainActivity map = open(directions(mode[0]));
            map.findViewById(R.id.map_action_button).performClick();
            assertTrue(mode[0], shadowOf(map).getNextStartedActivity().getDataString().endsWith("&mode=" + mode[1]));
        }
    }

    /** A details page's action row for a listing without results shows its share slot's placeholder. */
    @Test
    public void aDetailsActionRowWithoutResultsOffersNoSharing() {
        MainActivity map = open(new Intent().putExtra("userLat", 19.0596).putExtra("userLon", 72.8295));
        ActionListAdapter actions = new ActionListAdapter(map, new NewDetailsPojo(), "", "");
        RecyclerView row = new RecyclerView(map);
        row.setLayoutManager(new LinearLayoutManager(map, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView.ViewHolder share = actions.createViewHolder(row, actions.getItemViewType(2));
        actions.bindViewHolder(share, 2);
        assertEquals(View.GONE, share.itemView.findViewById(R.id.r_7f0a1239).getVisibility());
        assertEquals(View.VISIBLE, share.itemView.findViewById(R.id.r_7f0a123a).getVisibility());
    }
}

package app.order.track;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.velrevan.search.jdmart.buyersflow.TrackingCheckpoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The order of an order's tracking rows (TrackAdapter): newest checkpoint first, the top row marked as the latest. */
@RunWith(RobolectricTestRunner.class)
public class TrackRulesTest {

    @Test
    public void theNewestCheckpointComesFirstWithTheLatestMark() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<TrackingCheckpoint> checkpoints = new ArrayList<>();
        for (String message : new String[]{"Ordered", "Shipped", "Out for delivery"}) {
            checkpoints.add(new Gson().fromJson("{\"location\":\"Mumbai\",\"message\":\"" + message
                    + "\",\"checkpoint_time\":\"17 Dec 2026\",\"status\":1}", TrackingCheckpoint.class));
        }
        TrackAdapter adapter = new TrackAdapter(activity, checkpoints);
        FrameLayout parent = new FrameLayout(activity);

        TrackAdapter.RowHolder top = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(top, 0);
        TrackAdapter.RowHolder last = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(last, 2);

        assertEquals("Out for delivery", top.getMsg().getText().toString());
        assertEquals(View.VISIBLE, top.getDot2().getVisibility());
        assertEquals(View.GONE, top.getDot1().getVisibility());
        assertEquals(View.VISIBLE, top.getDivider2().getVisibility());
        assertEquals(View.GONE, top.getDivider1().getVisibility());
        assertEquals("Ordered", last.getMsg().getText().toString());
    }
}

package app.order.track;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.AppStart;
import com.velrevan.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An order's tracking, opened as the order details' "track" button opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OrdersJobsTest {

    @Test
    public void trackingShowsTheCourierAndTheCheckpointsNewestFirst() throws Exception {
        AppStart.startServer();
        AppCompatActivity orderDetails = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TrackingSheet sheet = new TrackingSheet();
        Bundle bundle = new Bundle();
        bundle.putString("orderid", "OD7");
        bundle.putString("docid", "022PXX22.XX22.190101");
        bundle.putString("logcomp", "Courier");
        bundle.putString("logvalue", "Delhivery");
        sheet.setArguments(bundle);
        sheet.show(orderDetails.getSupportFragmentManager(), "trackstatus");
        AppStart.settle();

        View page = sheet.requireView();
        assertEquals("OD7", text(page, R.id.tvAddress));
        assertEquals("Delhivery", text(page, R.id.textView3));
        RecyclerView checkpoints = page.findViewById(R.id.rvNotes);
        assertEquals(2, checkpoints.getAdapter().getItemCount());
        assertEquals("Out for delivery", text(checkpoints.getChildAt(0), R.id.msg));
        assertEquals("Fort, Mumbai", text(checkpoints.getChildAt(0), R.id.location));
        assertEquals("Shipped", text(checkpoints.getChildAt(1), R.id.msg));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

package app.order.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.orders.ui.PaymentPopupDialog;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.R;
import com.velrevan.search.jdmart.buyersflow.OrderHeadingSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import standin.StandInServer;

/** A user's orders and their tracking, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OrdersJobsTest {
    /** The data set's order for the number that signs in. */
    private static final String ORDER = "OD7";

    /** The job: the side menu's Transactions lists the user's order; tapped, it shows the order's way so far. */
    @Test
    public void theOrdersListShowsAnOrderAndItsTracking() throws Exception {
        JsonObject order = StandInServer.record("orders", "orderid", ORDER);
        JsonObject product = StandInServer.record("products", "id",
                order.getAsJsonArray("products").get(0).getAsJsonObject().get("id").getAsString());
        String name = product.get("displayname").getAsString();
        AppStart start = new AppStart();
        start.run("tap:skipNext tap:agreeandcontinue type:registrationCustomerName=Asha type:registrationCustomerPhone="
                + order.get("mobile").getAsString() + " tap:hints_img_btn sms:" + order.get("mobile").getAsString()
                + " tap:r_7f0a132b tap:menu_item_title=Transactions");
        View list = start.current.getWindow().getDecorView();
        assertTrue(AppStart.shows(list, name));
        assertTrue(AppStart.shows(list, order.get("status").getAsString()));

        start.run("tap:pd_name_text_view=\"" + name + "\"");
        View details = start.current.getWindow().getDecorView();
        assertTrue(AppStart.shows(details, name));
        for (JsonElement checkpoint : order.getAsJsonArray("checkpoints")) {
            assertTrue(AppStart.shows(details, checkpoint.getAsJsonObject().get("message").getAsString()));
            assertTrue(AppStart.shows(details, checkpoint.getAsJsonObject().get("location").getAsString()));
        }
    }

    @Test
    public void trackingShowsTheCourierAndTheCheckpointsNewestFirst() throws Exception {
        AppStart.startServer();
        AppCompatActivity orderDetails = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TrackingSheet sheet = new TrackingSheet();
        Bundle bundle = new Bundle();
        bundle.putString("orderid", ORDER);
        bundle.putString("docid", "022PXX22.XX22.190101");
        bundle.putString("logcomp", "Courier");
        bundle.putString("logvalue", "Delhivery");
        sheet.setArguments(bundle);
        sheet.show(orderDetails.getSupportFragmentManager(), "trackstatus");
        AppStart.settle();

        View page = sheet.requireView();
        assertEquals(ORDER, text(page, R.id.tvAddress));
        assertEquals("Delhivery", text(page, R.id.textView3));
        RecyclerView rows = page.findViewById(R.id.rvNotes);
        JsonArray checkpoints = StandInServer.record("orders", "orderid", ORDER).getAsJsonArray("checkpoints");
        assertEquals(checkpoints.size(), rows.getAdapter().getItemCount());
        for (int i = 0; i < checkpoints.size(); i++) {
            JsonObject checkpoint = checkpoints.get(checkpoints.size() - 1 - i).getAsJsonObject();
            assertEquals(checkpoint.get("message").getAsString(), text(rows.getChildAt(i), R.id.msg));
            assertEquals(checkpoint.get("location").getAsString(), text(rows.getChildAt(i), R.id.location));
        }
    }

    /** The order's payment popup, open when the phone is turned: the rebuilt screen shows it again. */
    @Test
    public void thePaymentPopupStaysOpenWhenThePhoneIsTurned() throws Exception {
        ActivityController<AppCompatActivity> orderDetails = Robolectric.buildActivity(AppCompatActivity.class).setup();
        PaymentPopupDialog popup = new PaymentPopupDialog();
        popup.setPaymentData(new Gson().fromJson("{\"heading\":\"Payment\",\"orderdtl\":[{\"text\":\"Total\","
                + "\"value\":\"499\",\"colour\":\"#000000\"}]}", OrderHeadingSection.class));
        popup.show(orderDetails.get().getSupportFragmentManager(), "paymentdialog");
        AppStart.settle();

        orderDetails.recreate();
        AppStart.settle();

        DialogFragment shown = (DialogFragment) orderDetails.get().getSupportFragmentManager().findFragmentByTag("paymentdialog");
        assertTrue(shown.getDialog().isShowing());
    }

    /** A dispute's PDF evidence, opened as its evidence list opens it (its address under "filetosendpath"): the menu's view and share take that address. */
    @Test
    public void theEvidencePdfsMenuViewsAndSharesItsAddress() throws Exception {
        String url = "https://cdn.media-assets.example/orders/" + ORDER + "/evidence.pdf";
        AppStart start = new AppStart();
        start.run("activity:.PdfViewActivity extra:pdf=true extra:filetosendpath=" + url + " tap:menuButton");
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();

        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.open_via));
        Intent view = shadowOf(start.current).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(url), view.getData());

        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.share_via));
        Intent share = shadowOf(start.current).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

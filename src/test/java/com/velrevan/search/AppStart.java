package com.velrevan.search;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;

/**
 * Starts the app as a phone does, for the README's start command (not a test of its own).
 * -Dstart.args takes words in order: "view:URI", "activity:NAME" or "action:NAME" (an intent sent at that
 * point, else the launcher intent first), "extra:KEY=VALUE" (on that intent: true/false a boolean, (int)5,
 * (long)5, (float)4.5 or (double)4.5 a number, else a string), "type:ID=TEXT" and "tap:ID" or "tap:ID=TEXT" (the
 * view of that id showing that text, or showing it inside: a list row, a tab), "tap:ID#N" (the Nth clickable
 * view inside the view of that id, e.g. a star of a rating bar), "scroll:ID" or "scroll:ID=end" (the list or
 * scroll view of that id, or the first inside it, by a screen, or to its end), "back", "allow" or "deny"
 * (the answer to the permissions the screen asks for), and "sms:NUMBER" (the code the stand-in server
 * last sent to NUMBER arrives as an SMS through the SMS Retriever, as on a phone) or "sms:NUMBER=CODE"
 * (that code instead). A text with spaces is quoted: tap:titleText="Curry House". The phone has a device id
 * and a last known location in the data set's first city (phone). After each step the
 * screen's activity, the visible texts of its windows (dialogs and sheets on top too), the URL a WebView
 * loaded and the toasts shown are printed, and a PNG of the activity is written to target/screens. An
 * activity that finishes returns to the one below it with its result. The app's requests go to the
 * stand-in server (stubs/standin), started first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {
    private static final Pattern WORD = Pattern.compile("(?:[^\\s\"]+|\"[^\"]*\")+");
    public Activity current;
    private int screen;
    private int toasts;
    /** The activities below the current one, the last on top, and the controllers of those opened here. */
    private final List<Activity> below = new ArrayList<>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /** The start command's phone's device id (Settings.Secure.ANDROID_ID). */
    public static final String DEVICE_ID = "9774d56d682e549c";

    @Test
    public void start() throws Exception {
        run(System.getProperty("start.args", ""));
    }

    /**
     * Does the start command's words; the tests call it too, then look at the screen it ends on. A
     * later call goes on from that screen; an intent's word there opens its screen on top.
     */
    public void run(String args) throws Exception {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        if (current == null) {
            phone(DEVICE_ID);
        }
        Intent intent = current == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()) : null;
        Matcher m = WORD.matcher(args);
        while (m.find()) {
            String w = m.group();
            if (w.startsWith("view:") || w.startsWith("action:") || w.startsWith("activity:")) {
                String name = unquote(w.substring(w.indexOf(':') + 1));
                intent = w.startsWith("view:") ? new Intent(Intent.ACTION_VIEW, Uri.parse(name)).setPackage(app.getPackageName())
                        : w.startsWith("action:") ? new Intent(name).setPackage(app.getPackageName())
                        : new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
                continue;
            } else if (w.startsWith("extra:")) {
                String[] kv = w.substring(6).split("=", 2);
                putExtra(intent, kv[0], kv[1]);
                continue;
            }
            if (intent != null) {
                open(intent);
                intent = null;
            }
            if (w.equals("back")) {
                System.out.println("> back");
                List<View> windows = windows();
                View top = windows.get(windows.size() - 1);
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (w.equals("allow") || w.equals("deny")) {
                ShadowActivity.PermissionsRequest asked = shadowOf(current).getLastRequestedPermission();
                String[] permissions = asked.requestedPermissions;
                int[] results = new int[permissions.length];
                Arrays.fill(results, w.equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                System.out.println("> " + w + " " + Arrays.toString(permissions));
                if (w.equals("allow")) {
                    shadowOf(app).grantPermissions(permissions);
                } else {
                    shadowOf(app).denyPermissions(permissions);
                }
                current.onRequestPermissionsResult(asked.requestCode, permissions, results);
            } else if (w.startsWith("scroll:")) {
                String[] kv = w.substring(7).split("=", 2);
                View view = scrollable(find(id(kv[0]), null));
                if (view == null) {
                    throw new IllegalStateException("no view " + w + " on " + current.getClass().getName());
                }
                System.out.println("> scroll " + kv[0] + (kv.length > 1 ? " to its end" : ""));
                scroll(view, kv.length > 1 && kv[1].equals("end"));
            } else if (w.matches("tap:[^=]+#\\d+")) {
                String[] in = w.substring(4).split("#");
                View inside = find(id(in[0]), null);
                List<View> clickable = new ArrayList<>();
                if (inside != null) {
                    clickables(inside, clickable);
                }
                int n = Integer.parseInt(in[1]);
                if (n < 1 || n > clickable.size()) {
                    throw new IllegalStateException("no view " + w + " on " + current.getClass().getName());
                }
                tap(clickable.get(n - 1), in[0] + "#" + n);
            } else if (w.startsWith("sms:")) {
                String[] kv = w.substring(4).split("=", 2);
                String code = kv.length > 1 ? kv[1] : StandInServer.lastCode(kv[0]);
                System.out.println("> sms " + code + " to " + kv[0]);
                app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                        .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                        .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, code + " is your verification code"));
            } else if (w.startsWith("type:") || w.startsWith("tap:")) {
                String[] kv = w.substring(w.indexOf(':') + 1).split("=", 2);
                kv[kv.length - 1] = unquote(kv[kv.length - 1]);
                View view = find(id(kv[0]), w.startsWith("tap:") && kv.length > 1 ? kv[1] : null);
                if (view == null) {
                    throw new IllegalStateException("no view " + w + " on " + current.getClass().getName());
                }
                if (w.startsWith("type:")) {
                    System.out.println("> type " + kv[1] + " into " + kv[0]);
                    ((EditText) view).setText(kv[1]);
                } else {
                    tap(view, kv[0]);
                }
            } else {
                continue;
            }
            settle();
            follow();
        }
        if (intent != null) {
            open(intent);
        }
    }

    /** As the app's callers put them: true/false a boolean, (int)5, (long)5, (float)4.5, (double)4.5, else (or quoted) a string. */
    private static void putExtra(Intent intent, String key, String value) {
        Matcher number = Pattern.compile("\\((int|long|float|double)\\)(.*)").matcher(value);
        if (value.equals("true") || value.equals("false")) {
            intent.putExtra(key, Boolean.parseBoolean(value));
        } else if (!number.matches()) {
            intent.putExtra(key, unquote(value));
        } else if (number.group(1).equals("int")) {
            intent.putExtra(key, Integer.parseInt(number.group(2)));
        } else if (number.group(1).equals("long")) {
            intent.putExtra(key, Long.parseLong(number.group(2)));
        } else if (number.group(1).equals("float")) {
            intent.putExtra(key, Float.parseFloat(number.group(2)));
        } else {
            intent.putExtra(key, Double.parseDouble(number.group(2)));
        }
    }

    private static String unquote(String s) {
        return s.matches("\".*\"") ? s.substring(1, s.length() - 1) : s;
    }

    /**
     * Taps as a finger does: a view's click, a list row's item click, or a touch for a view that listens
     * to touches (its listener sees the touch first); a disabled view takes no tap.
     */
    private void tap(View view, String name) {
        View v = view;
        while (!v.isClickable() && !touches(v) && v.getParent() instanceof View && !(v.getParent() instanceof AbsListView)) {
            v = (View) v.getParent();
        }
        if (!v.isEnabled()) {
            System.out.println("> " + name + " is disabled: not tapped");
        } else if (!v.isClickable() && !touches(v) && v.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) v.getParent();
            int position = list.getPositionForView(v);
            System.out.println("> tap " + name + " (row " + position + ")");
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else if (touches(v)) {
            System.out.println("> touch " + name);
            long now = SystemClock.uptimeMillis();
            v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        } else {
            System.out.println("> tap " + name);
            v.performClick();
        }
    }

    /** The shown clickable views inside v, in the order they are laid out. */
    private static void clickables(View v, List<View> found) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View child = ((ViewGroup) v).getChildAt(i);
            if (child.isShown() && child.isClickable()) {
                found.add(child);
            }
            clickables(child, found);
        }
    }

    /** v if it scrolls (a list, a scroll view), else the first view inside it that does, or null. */
    private static View scrollable(View v) {
        if (v == null || v.canScrollVertically(1) || v.canScrollVertically(-1) || v instanceof AbsListView
                || v instanceof RecyclerView || v instanceof ScrollView || v instanceof NestedScrollView) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = scrollable(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Scrolls a list or scroll view down by its height, or by heights until it can't scroll further; new rows are laid out. */
    private static void scroll(View view, boolean toEnd) throws InterruptedException {
        for (int i = 0; i < (toEnd ? 100 : 1) && view.canScrollVertically(1); i++) {
            if (view instanceof AbsListView) {
                ((AbsListView) view).scrollListBy(view.getHeight());
            } else {
                view.scrollBy(0, view.getHeight());
            }
            settle();
        }
    }

    private static boolean touches(View v) {
        Object listeners = ReflectionHelpers.getField(v, "mListenerInfo");
        return listeners != null && ReflectionHelpers.getField(listeners, "mOnTouchListener") != null;
    }

    /**
     * Starts the stand-in server, and lets Retrofit choose its platform as on a phone (it reads the VM's
     * name once), so that its answers come on the main thread as the screens expect.
     */
    public static void startServer() throws Exception {
        StandInServer.start();
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform", true, AppStart.class.getClassLoader());
        System.setProperty("java.vm.name", vmName);
    }

    /**
     * Gives the phone what a phone has: its device id (Settings.Secure.ANDROID_ID) and a last known
     * location in the data set's first city (the middle of that city's listings), and a SIM. The start command
     * does this first; the tests call it too.
     */
    public static void phone(String androidId) throws IOException {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        String city = StandInServer.records("cities").get(0).getAsString();
        double lat = 0, lon = 0;
        int listings = 0;
        for (JsonElement record : StandInServer.records("listings")) {
            JsonObject listing = record.getAsJsonObject();
            if (city.equals(listing.get("city").getAsString())) {
                lat += listing.get("lat").getAsDouble();
                lon += listing.get("lon").getAsDouble();
                listings++;
            }
        }
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat / listings);
        here.setLongitude(lon / listings);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // and a SIM in its first slot (the UPI flow's device check reads it)
        shadowOf(app().getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo());
    }

    /** The shown TextView under v that shows text, or null; the tests look for what the user sees. */
    public static View findText(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static boolean shows(View v, String text) {
        return findText(v, text) != null;
    }

    private int id(String name) {
        int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no view id " + name);
        }
        return id;
    }

    /** The view of that id (showing that text, or with it shown inside) in the windows on top first. */
    private View find(int id, String text) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = find(windows.get(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View find(View v, int id, String text) {
        if (v.getId() == id && v.isShown()) {
            if (text == null || (v instanceof TextView && text.contentEquals(((TextView) v).getText()))) {
                return v;
            } else if (!(v instanceof TextView) && findText(v, text) != null) {
                return findText(v, text);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The current activity's window and its shown windows on top (dialogs, sheets, popups), the last on top. */
    private List<View> windows() {
        List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        View root = current.getWindow().getDecorView();
        List<View> windows = new ArrayList<>(List.of(root));
        for (View v : all) {
            Object token = ((WindowManager.LayoutParams) v.getLayoutParams()).token;
            if (v != root && v.isShown() && (token == current.getWindow().getAttributes().token || token == root.getWindowToken())) {
                windows.add(v);
            }
        }
        return windows;
    }

    /** Opens the intent's activity over the current one, which stops below it unless it finished. */
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent() != null ? intent.getComponent().getClassName()
                : app().getPackageManager().resolveActivity(intent, 0).activityInfo.name).asSubclass(Activity.class);
        Activity last = current;
        ActivityController<? extends Activity> lastController = controllers.get(last);
        if (lastController != null) {
            lastController.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        current = controller.get();
        controllers.put(current, controller);
        if (lastController != null) {
            lastController.stop();
        }
        if (last != null && !last.isFinishing()) {
            below.add(last);
        } else if (lastController != null) {
            controllers.remove(last).destroy();
        }
        // the user looks at the new screen for a second, while it sets itself up, before the next step
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        settle();
        follow();
    }

    /**
     * Runs the main looper until work that other threads post to it has stopped coming and no drawer
     * is still opening or closing, or for five seconds on a screen that never stops (an endless
     * animation or retry).
     */
    public static void settle() throws InterruptedException {
        for (int quiet = 0, round = 0; quiet < 3 && round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() && !drawerMoving() ? quiet + 1 : 0;
        }
    }

    /**
     * Whether a drawer in the windows shown is still sliding open (or shut); its window
     * is then drawn, as a phone draws each frame, which moves the drawer on (DrawerLayout.computeScroll).
     */
    private static boolean drawerMoving() {
        List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View window : all) {
            if (window.isShown() && drawerMoving(window)) {
                window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
                return true;
            }
        }
        return false;
    }

    private static boolean drawerMoving(View v) {
        if (v instanceof DrawerLayout) {
            for (String dragger : new String[] {"mLeftDragger", "mRightDragger"}) {
                if (((ViewDragHelper) ReflectionHelpers.getField(v, dragger)).getViewDragState() == ViewDragHelper.STATE_SETTLING) {
                    return true;
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (drawerMoving(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the main looper until the screen shows what the server's answers bring (the first
     * request of a run may take a few seconds), then settles.
     */
    public static void settleUntil(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        settle();
    }

    /**
     * Prints the screen and opens the activity it started; a permission request waits for "allow" or
     * "deny"; a finished activity returns its result to the one below it, which comes back.
     */
    public void follow() throws Exception {
        ShadowActivity shadow = shadowOf(current);
        Intent next = shadow.getNextStartedActivity();
        if (current.isFinishing()) {
            Intent data = shadow.getResultIntent();
            System.out.println("== " + current.getClass().getName() + " finished, result " + shadow.getResultCode()
                    + (data != null && data.getExtras() != null ? " " + data.getExtras() : ""));
            toasts();
        } else {
            print();
        }
        if (next != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())
                && next.getComponent() == null && app().getPackageManager().resolveActivity(next, 0) == null) {
            System.out.println("> opens outside the app: " + next);
            next = null;
        }
        if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            System.out.println("> asks for " + Arrays.toString(shadow.getLastRequestedPermission().requestedPermissions) + ": allow or deny");
        } else if (next != null) {
            open(next);
        } else if (current.isFinishing() && !below.isEmpty()) {
            Activity done = current;
            current = below.remove(below.size() - 1);
            ActivityController<? extends Activity> controller = controllers.get(current);
            if (controller != null) {
                controller.restart();
            }
            try {
                shadowOf(current).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            } catch (RuntimeException notForResult) {
                // started without asking for a result
            }
            if (controllers.containsKey(done)) {
                controllers.remove(done).destroy();
            }
            if (controller != null) {
                controller.resume();
            }
            settle();
            follow();
        }
    }

    private void print() throws Exception {
        System.out.println("== " + current.getClass().getName());
        View root = current.getWindow().getDecorView();
        for (View window : windows()) {
            if (window != root) {
                System.out.println("  -- on top:");
            }
            texts(window);
        }
        toasts();
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        File png = new File(dir, (++screen) + "-" + current.getClass().getSimpleName() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (View window : windows()) {
            if (window != root) {
                // a window on top (dialog, sheet, popup) at its place on the screen
                int[] at = new int[2];
                window.getLocationOnScreen(at);
                canvas.save();
                canvas.translate(at[0], at[1]);
                window.draw(canvas);
                canvas.restore();
            }
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (" + png + ")");
    }

    private void texts(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("   " + ((TextView) v).getText());
        } else if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null) {
            System.out.println("   (web page " + shadowOf((WebView) v).getLastLoadedUrl() + ")");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The toasts shown since the last step. */
    private void toasts() {
        List<Toast> shown = shadowOf(app()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            System.out.println("   toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}

package com.velrevan.search;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * Starts the app as a phone does, for the README's start command (not a test of its own).
 * -Dstart.args takes words in order: "view:URI" or "activity:NAME" (else the launcher intent),
 * "extra:KEY=VALUE", then "type:ID=TEXT" and "tap:ID" or "tap:ID=TEXT" (the view of that id showing
 * that text), and "sms:NUMBER" (the code the stand-in server last sent to NUMBER arrives as an SMS
 * through the SMS Retriever, as on a phone) or "sms:NUMBER=CODE" (that code instead). Each screen's
 * activity and visible texts are printed and a PNG of it is written to target/screens. The app's
 * requests go to the stand-in server (stubs/standin), started first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {
    public Activity current;
    private int screen;

    @Test
    public void start() throws Exception {
        run(System.getProperty("start.args", ""));
    }

    /**
     * Does the start command's words; the tests call it too, then look at the screen it ends on. A
     * later call without "view:" or "activity:" goes on from that screen.
     */
    public void run(String args) throws Exception {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        String[] words = args.trim().split("\\s+");
        Intent intent = null;
        for (String w : words) {
            if (w.startsWith("view:")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(w.substring(5))).setPackage(app.getPackageName());
            } else if (w.startsWith("activity:")) {
                String name = w.substring(9);
                intent = new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
            }
        }
        if (intent == null && current == null) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        for (String w : words) {
            if (w.startsWith("extra:")) {
                String[] kv = w.substring(6).split("=", 2);
                intent.putExtra(kv[0], kv[1]);
            }
        }
        if (intent != null) {
            open(intent);
        }
        for (String w : words) {
            if (w.startsWith("sms:")) {
                String[] kv = w.substring(4).split("=", 2);
                String code = kv.length > 1 ? kv[1] : StandInServer.lastCode(kv[0]);
                System.out.println("> sms " + code + " to " + kv[0]);
                app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                        .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                        .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, code + " is your verification code"));
                settle();
                follow();
                continue;
            }
            if (!w.startsWith("type:") && !w.startsWith("tap:")) {
                continue;
            }
            String[] kv = w.substring(w.indexOf(':') + 1).split("=", 2);
            View view = find(current.getWindow().getDecorView(), id(kv[0]), w.startsWith("tap:") && kv.length > 1 ? kv[1] : null);
            if (view == null) {
                throw new IllegalStateException("no view " + w + " on " + current.getClass().getName());
            }
            if (w.startsWith("type:")) {
                System.out.println("> type " + kv[1] + " into " + kv[0]);
                ((EditText) view).setText(kv[1]);
            } else {
                System.out.println("> tap " + kv[0]);
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
            }
            settle();
            follow();
        }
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

    private View find(View v, int id, String text) {
        if (v.getId() == id && v.isShown() && (text == null || (v instanceof TextView && text.contentEquals(((TextView) v).getText())))) {
            return v;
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

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent() != null ? intent.getComponent().getClassName()
                : app().getPackageManager().resolveActivity(intent, 0).activityInfo.name).asSubclass(Activity.class);
        current = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        follow();
    }

    /** Runs the main looper until work that other threads post to it has stopped coming. */
    public static void settle() throws InterruptedException {
        for (int quiet = 0; quiet < 3; ) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    private void follow() throws Exception {
        ShadowActivity shadow = shadowOf(current);
        Intent next = shadow.getNextStartedActivity();
        if (current.isFinishing()) {
            Intent data = shadow.getResultIntent();
            System.out.println("== " + current.getClass().getName() + " finished, result " + shadow.getResultCode()
                    + (data != null && data.getExtras() != null ? " " + data.getExtras() : "")
                    + (ShadowToast.getTextOfLatestToast() != null ? ", toast: " + ShadowToast.getTextOfLatestToast() : ""));
        } else {
            print();
        }
        if (next != null) {
            open(next);
        }
    }

    private void print() throws Exception {
        System.out.println("== " + current.getClass().getName());
        View root = current.getWindow().getDecorView();
        texts(root);
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        File png = new File(dir, (++screen) + "-" + current.getClass().getSimpleName() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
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
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}

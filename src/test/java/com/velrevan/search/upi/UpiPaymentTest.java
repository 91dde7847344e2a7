package com.velrevan.search.upi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpiPaymentTest {

    private static ResolveInfo app(String packageName, boolean system) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.activityInfo.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.nonLocalizedLabel = packageName;
        return info;
    }

    @Test
    public void upiHandlersComeFirstThenListedInstalledAppsButNoSystemOnes() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        Intent pay = new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay"));
        pm.addResolveInfoForIntent(pay, app("in.org.npci.upiapp", false));
        Intent launcher = new Intent(Intent.ACTION_MAIN, null);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addResolveInfoForIntent(launcher, app("in.org.npci.upiapp", false));
        pm.addResolveInfoForIntent(launcher, app("com.phonepe.app", false));
        pm.addResolveInfoForIntent(launcher, app("com.example.notes", false));
        pm.addResolveInfoForIntent(launcher, app("com.samsung.android.spay", true));

        ArrayList<ResolveInfo> apps = UpiPayment.Companion.getExistingUpiApps(context, UpiPayment.Companion.getUpiApps());

        List<String> packages = new ArrayList<>();
        for (ResolveInfo info : apps) {
            packages.add(info.activityInfo.packageName);
        }
        // The app itself handles upi: links (its launcher's VIEW filter), so it is listed too.
        assertEquals(List.of("in.org.npci.upiapp", "com.velrevan.search", "com.phonepe.app"), packages);
    }
}

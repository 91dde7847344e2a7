package com.velrevan.search.referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** "Share and win" from the menu: the app's link, with the user's referral id, goes out through the chosen app. */
@RunWith(RobolectricTestRunner.class)
public class ReferralJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the page as the menu's share entry does. */
    private ActivityController<ReferSocialPage> open() {
        Intent intent = new Intent(app, ReferSocialPage.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("citymap", "Mumbai");
        return Robolectric.buildActivity(ReferSocialPage.class, intent).setup();
    }

    private void install(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Share";
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, info);
    }

    @Test
    public void sharingOnWhatsAppSendsTheReferralLinkAndCountsAsShared() {
        install("com.whatsapp");
        LocalList.isdCode = "0091";
        Prefs.putString2(app, "UserRefId", "R42");
        ActivityController<ReferSocialPage> page = open();

        page.get().findViewById(R.id.share_whatsapp).performClick();

        ShadowActivity.IntentForResult share = shadowOf(page.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, share.intent.getAction());
        assertEquals("com.whatsapp", share.intent.getPackage());
        assertTrue(share.intent.getStringExtra(Intent.EXTRA_TEXT),
                share.intent.getStringExtra(Intent.EXTRA_TEXT).endsWith(" http://localsearch.example/share/R42/5"));

        // back from the share sheet
        shadowOf(page.get()).receiveResult(share.intent, Activity.RESULT_OK, null);
        assertTrue(page.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page.get()).getResultCode());
        assertTrue(shadowOf(page.get()).getResultIntent().getBooleanExtra("referSocial", false));
    }

    @Test
    public void aMissingAppIsToldAndSkippingGoesBackUnshared() {
        install("com.whatsapp");
        ActivityController<ReferSocialPage> page = open();

        page.get().findViewById(R.id.share_facebook).performClick();
        assertEquals("App not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page.get()).getNextStartedActivity());

        page.get().findViewById(R.id.skip_share).performClick();
        assertTrue(page.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page.get()).getResultCode());
        assertTrue(shadowOf(page.get()).getResultIntent().getBooleanExtra("reg_skip", false));
    }
}

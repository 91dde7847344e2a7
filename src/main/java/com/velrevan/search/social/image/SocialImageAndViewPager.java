/*
 * Shows one post's images: onCreate reads the post and image list from the intent, sets the title
 * from the owner, and adds a SocialImageFragment under the tag "socialimagefragment". Every later
 * handler looks the fragment up by that tag and calls it. Three channels feed it: an Otto bus,
 * where page positions arrive and scroll the fragment; login results, which replay a pending like,
 * comment, share or action; and a broadcast receiver that passes on updated posts and edited image
 * lists. Sticky EventBus events show or hide a cricket ticker over the content, and onDestroy
 * unregisters the receiver and both buses.
 */
package com.velrevan.search.social.image;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.CricketTickerOverlay;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.cricketticker.CricketTicker;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.ImageItem;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.events.ActionRecord;
import com.velrevan.search.social.events.TickerHolder;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import com.velrevan.search.homepage.HomepageUtils;

public class SocialImageAndViewPager extends BaseActivity {

    private RelativeLayout headerLayout7, footerLayout4;
    private TextView titleText8, footerText;
    private ArrayList<ImageItem> imageList;
    private FeedItem socialData;
    private ImageView imageView;
    /**
     * Filled by setupViews from the owner and handed to the pager by openImagePager; timeString
     * comes from the owner's getPosition and is parsed as a long there.
     */
    String userName = "";
    String timeString = "0";
    /**
     * Static and reassigned on every create here; SocialImagePagerActivity reads it
     * directly, so that screen needs this one created first.
     */
    public static Bus socketClient;

    /**
     * Created on the first ticker event that passes the checks and reused for every later one.
     */
    private CricketTickerOverlay popupHelper;

    private void showOverlays() {
        findViewById(R.id.headerLayout7).setVisibility(View.VISIBLE);
        findViewById(R.id.fragmentContainer).setVisibility(View.VISIBLE);
    }

    private void setupViews() {
        // An empty listener still makes the container clickable, so taps on it are consumed there
        // and go no further.
        findViewById(R.id.fragmentContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        findViewById(R.id.backButton6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Only a trimmed action type of exactly "SHARE" counts; a null or blank type uses the
        // post's own owner.
        if (socialData != null) {
            // A shared post shows the name and time of the original post's owner
            if (socialData.getOwner().getActionType() != null &&
                    socialData.getOwner().getActionType().trim().length() > 0 &&
                    socialData.getOwner().getActionType().trim().equals("SHARE")) {
                userName = socialData.getShareInfo().getOwner().getName();
                timeString = socialData.getShareInfo().getOwner().getPosition();
            } else {
                userName = socialData.getOwner().getName();
                timeString = socialData.getOwner().getPosition();
            }

            // More than one image gives "'s photos"; one image or none gives "'s photo".
            if (imageList.size() > 1) {
                titleText8.setText(userName + "'s photos");
            } else {
                titleText8.setText(userName + "'s photo");
            }
        }

        // After recreation, the fragment manager restores the fragment under this tag, so a new
        // one is added only when none exists. It receives the post, the image list, and the start
        // index from the intent's "pos", which defaults to 0.
        if (getSupportFragmentManager().findFragmentByTag("socialimagefragment") == null) {
            Fragment fragment = new SocialImageFragment();
            Bundle b = new Bundle();
            b.putSerializable("SOCIAL_DATA", socialData);
            b.putParcelableArrayList("imagelist", imageList);
            b.putInt("pos", getIntent().getIntExtra("pos", 0));
            fragment.setArguments(b);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragmentContainer, fragment, "socialimagefragment");
            transaction.commit();
        }

    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The context is wrapped with the saved "user_lang", default "en", before the base
        // activity uses it, so resources load in that language.
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, SharedPrefs.getStringOrDefault(newBase,"user_lang","en")));
    }

    /**
     * Otto delivers JSON messages posted on socketClient, such as those from the pager:
     * {"position": 3} scrolls the fragment to image 3, and a missing or negative position is
     * ignored.
     */
    @com.squareup.otto.Subscribe
    public void getMessage(JSONObject m) {
        if (m != null) {
            if (m.optInt("position", -1) >= 0) {
                scrollImageTo(m.optInt("position", -1));
            }
        }
    }

    /**
     * The post goes into a one-item list under "SOCIAL_DATA", the same shape onCreate reads back
     * with get(0).
     */
    public void startShareActivity(FeedItem mData, String sourcePage) {
        Intent i = new Intent(this, SocialShareActivity.class);
        i.putExtra("type", mData.getType());
        i.putExtra("REVID", sourcePage);
        ArrayList a = new ArrayList();
        a.add(mData);
        i.putParcelableArrayListExtra("SOCIAL_DATA", a);
        startActivity(i);
    }

    /**
     * Passes the index, owner name, time and full image list to SocialImagePagerActivity; a
     * timeString that is not a whole number, such as "" or "12.5", is sent as 0.
     */
    public void openImagePager(int position) {
        Intent i = new Intent(this, SocialImagePagerActivity.class);
        i.putExtra("position", position);
        i.putExtra("name", userName);
        i.putExtra("position", position);
        try {
            i.putExtra("time", Long.parseLong(timeString));
        } catch (Exception e) {
            i.putExtra("time", 0l);
        }
        i.putParcelableArrayListExtra("imagelist", imageList);
        startActivity(i);
    }

    /**
     * Does nothing when the fragment is not attached.
     */
    public void scrollImageTo(int pos) {
        Fragment sFragment = getSupportFragmentManager().findFragmentByTag("socialimagefragment");
        if (sFragment != null) {
            ((SocialImageFragment) sFragment).scrollToImage(pos);
        }
    }

    /**
     * Handles only request code 997 with result code 7, and only when the device is connected, a
     * user number is stored, and the result carries a non-blank JSON extra. Its "calledFrom" value
     * picks which fragment call to replay; a malformed JSON string is swallowed by the catch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login, replay the social action that asked for it
        if (requestCode == 997) {
            if (resultCode == 7) {
                if (ConnectivityChecker.getInstance().isConnected(this)) {
                    if (HomepageHelper.hasUserNumber()) {
                        if (data != null) {
                            if (data.getStringExtra(LoginActivity.verificationObjExtra) != null &&
                                    data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
                                try {
                                    JSONObject obj = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                                    // A like needs both "position" and "emoType". A reaction
                                    // flagged as coming from a share post is not replayed; one
                                    // from the original post goes to onSeekBarUpdate, and any
                                    // other goes to onItemBound.
                                    if (obj.optString("calledFrom", "").equals("fromSocialLike")) {
                                        int pos = obj.optInt("position", -1);
                                        int type = obj.optInt("emoType", -1);
                                        int sharePos = obj.optInt("sharepos", -1);
                                        boolean isShare2 = obj.optBoolean("sharelikereactionfromsharepost", false);
                                        boolean isOrigin2 = obj.optBoolean("sharelikereactionfromoriginalpost", false);
                                        if (!isShare2) {
                                            if (isOrigin2) {
                                                if (pos != -1 && type != -1) {
                                                    Fragment sFragment = getSupportFragmentManager().findFragmentByTag("socialimagefragment");
                                                    if (sFragment != null) {
                                                        ((SocialImageFragment) sFragment).onSeekBarUpdate(socialData, type, pos);
                                                    }
                                                }
                                            } else {
                                                if (pos != -1 && type != -1) {
                                                    Fragment sFragment = getSupportFragmentManager().findFragmentByTag("socialimagefragment");
                                                    if (sFragment != null) {
                                                        ((SocialImageFragment) sFragment).onItemBound(pos, socialData, type);
                                                    }
                                                }
                                            }
                                        }
                                    } else if (obj.optString("calledFrom", "").equals("fromSocialComment")) {
                                        // A missing "position" or "sharepos" reaches the fragment
                                        // as -1.
                                        int position = obj.optInt("position", -1);
                                        int sharePos = obj.optInt("sharepos", -1);
                                        Fragment sFragment = getSupportFragmentManager().findFragmentByTag("socialimagefragment");
                                        if (sFragment != null) {
                                            ((SocialImageFragment) sFragment).onTimeChanged(position, sharePos, false);
                                        }
                                    } else if (obj.optString("calledFrom", "").equals("fromSocialShare")) {
                                        Fragment sFragment = getSupportFragmentManager().findFragmentByTag("socialimagefragment");
                                        if (sFragment != null) {
                                            // Replays only when the fragment still holds a pending
                                            // share.
                                            if (((SocialImageFragment) sFragment).getPendingShare() != null) {
                                                ((SocialImageFragment) sFragment).onShareClick(((SocialImageFragment) sFragment).getPendingShare(), null);
                                            }
                                        }
                                    } else if (obj.optString("calledFrom", "").equals("fromSocialAction")) {
                                        Fragment sFragment = getSupportFragmentManager().findFragmentByTag("socialimagefragment");
                                        if (sFragment != null) {
                                            // This branch also requires a pending share; the type,
                                            // position, share flag and share position come from
                                            // the JSON, with 0 or false for missing keys.
                                            if (((SocialImageFragment) sFragment).getPendingShare() != null) {
                                                ((SocialImageFragment) sFragment).onActionSelected(obj.optInt("type"), obj.optInt("position"), obj.optBoolean("isshare"), obj.optInt("sharepos"));
                                            }
                                        }

                                    }

                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        // When the pager fragment is showing, the header and bottom bar are made visible again
        // before the default back handling runs.
        if (getSupportFragmentManager().findFragmentByTag("socialimagepagerfragment") != null) {
            headerLayout7.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        }
        super.onBackPressed();

    }

    /**
     * The event is sticky, so the last TickerHolder posted before registration arrives at once.
     * The ticker is shown only with at least one item, while errorCount is not 3 and the container
     * exists; any failure is swallowed.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(final TickerHolder tickerHolder) {
        try {
            if (tickerHolder.getTicker() != null) {
                if (tickerHolder.getTicker().getItems() != null) {
                    if (tickerHolder.getTicker().getItems().size() > 0) {
                        if (VectorApp.getInstance().errorCount != 3) {

                            if (fragmentContainer != null) {
                                if (popupHelper == null) {
                                    popupHelper = new CricketTickerOverlay(SocialImageAndViewPager.this);
                                }

                                popupHelper.showTicker(fragmentContainer, (RelativeLayout) findViewById(R.id.overlayTicker), SocialImageAndViewPager.this, tickerHolder.getTicker());
                            }



                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // frameContent is looked up right after super.onCreate and receives this screen's layout,
        // so it must already exist by then.
        super.onCreate(savedInstanceState);
        FrameLayout contentFrame = (FrameLayout) findViewById(R.id.frameContent);
        getLayoutInflater().inflate(R.layout.activity_socialviewpager,
                contentFrame);


        findViewById(R.id.centerDivision).setVisibility(View.GONE);
        populateFooter(this, null);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // A fresh bus replaces the static one on every create; ThreadEnforcer.ANY lets posts come
        // from any thread.
        socketClient = new Bus(ThreadEnforcer.ANY);
        socketClient.register(this);

        headerLayout7 = (RelativeLayout) findViewById(R.id.headerLayout7);
        titleText8 = (TextView) findViewById(R.id.titleText8);
        // Both extras are read before setupViews, which uses them for the title and the fragment's
        // arguments; a missing or empty SOCIAL_DATA list makes get(0) throw.
        socialData = (FeedItem) getIntent().getParcelableArrayListExtra("SOCIAL_DATA").get(0);
        imageList = getIntent().getParcelableArrayListExtra("imagelist");
        imageView = (ImageView) findViewById(R.id.banner_image);
        imageView.setVisibility(View.GONE);
        TextView eventText = (TextView) findViewById(R.id.headerText);

        footerLayout4 = (RelativeLayout)
                findViewById(R.id.footerLayout4);
        footerText = (TextView) findViewById(R.id.footerText);

        setupViews();
        showOverlays();

        try {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(
                    true);
        } catch (Exception e) {
        }
        try {
            // EventBus throws when the same object registers twice; the catch keeps that from
            // ending onCreate.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
        // Pairs with unregisterReceiver in onDestroy.
        HomepageUtils.registerNotExportedReceiver(this, socialReceiver, new IntentFilter("SOCIAL_RECEIVER_INTENT"));

        HomepageHelper.applyStatusBarStyle(this);
    }

    /**
     * Branches are tested in order, so an intent with more than one flag set takes only the first
     * branch that matches. An element update needs SOCIAL_DATA and forwards its first item with
     * the element type, default -1. A feed edit forwards the new image list with its text and
     * revid.
     */
    private BroadcastReceiver socialReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null
                    && intent.getBooleanExtra(SocialUtils.ELEMENT_UPDATE_ACTION,
                    false)
                    && intent.hasExtra("SOCIAL_DATA")) {
                ArrayList<FeedItem> data = intent
                        .getParcelableArrayListExtra("SOCIAL_DATA");
                FeedItem model = data.get(0);
                Fragment sfragment = getSupportFragmentManager().findFragmentByTag("socialimagefragment");
                if (sfragment != null) {
                    ((SocialImageFragment) sfragment).onPostReturned(model, intent.getIntExtra(
                            SocialUtils.ELEMENT_TYPE_ACTION, -1), intent);
                }
            } else if (intent != null
                    && intent
                    .getBooleanExtra(SocialUtils.SOCIAL_FOLLOW_TYPE_ACTION,
                            false)) {
                Fragment sfragment = getSupportFragmentManager().findFragmentByTag("socialimagefragment");
            } else if (intent != null
                    && intent
                    .getBooleanExtra(SocialUtils.FEED_EDIT_ACTION,
                            false)) {
                if (intent.hasExtra("imagelist")) {
                    try {
                        ArrayList<ImageItem> a = intent.getParcelableArrayListExtra("imagelist");
                        Fragment sfragment = getSupportFragmentManager().findFragmentByTag("socialimagefragment");
                        if (sfragment != null) {
                            ((SocialImageFragment) sfragment).updateImageList(a, intent.getStringExtra("text"), intent.getStringExtra("revid"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

        }
    };

    public void onPageReady() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each call has its own try, so a failure in one does not skip the others.
        try {
            unregisterReceiver(socialReceiver);
        } catch (Exception e) {

        }
        // socketClient may by then be the bus of a later instance; Otto throws when this object is
        // not registered on it, and the catch absorbs that.
        try {
            socketClient.unregister(this);
        } catch (Exception e) {

        }
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }

    }

    /**
     * Hides the ticker once errorCount reaches 3, on the UI thread, and only if a ticker overlay
     * was created.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final ActionRecord actionRecord) {

        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (popupHelper != null) {
                        if (VectorApp.getInstance().errorCount == 3)
                            popupHelper.hideTicker();
                    }
                }
            });

        } catch (Exception e) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        SharedPrefs.getString2(VectorApp
                .getInstance(), "jd_running_country");
        try {
            // The notification badge is rebound on each resume, using the footer views found in
            // onCreate.
            HomepageHelper.bindNotificationBadge(
                    footerText,
                    footerLayout4, this);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // The ticker is refreshed on every start, and failures are ignored.
            CricketTicker.getInstance().refresh();
        } catch (Exception e) {

        }
    }

}

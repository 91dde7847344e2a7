/*
 * Shows a friends-ratings screen with two swipeable tabs inside the navigation drawer frame, once
 * the contacts permission is held and two stored flags say contact upload and friend sync are
 * done. onCreate, the permission callback and the return from the app settings screen all lead
 * into the same branch. Without the upload flag a ContactTaggingTask runs and reports back through
 * onDone; otherwise checkFriendSyncAndLoad either runs a CheckFriendsTaggingTask or builds the
 * pager directly. The progress dialog shown in onCreate stays up until showFriendsPager or the
 * no-permission branch dismisses it. An "app_finish" broadcast closes the screen while the
 * receiver is registered.
 */
package com.velrevan.search.tagfriend;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.notification.ContactTaggingTask;
import com.velrevan.search.utils.AndroidMPermissionSupport;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.Dialogs;
import com.velrevan.search.utils.NavigationDrawer;
import com.velrevan.search.utils.ReadMessages;

/**
 * Implements both callback interfaces so the contact upload task and the friend tagging task can
 * return control here; each task is given this activity as both context and listener.
 */
public class FriendsTagPage extends NavigationDrawer implements FriendsTaggedListener, ReadMessages.UploadContactAndTaggingDone {

    private ViewPager viewPager;
    private ImageView backButton;
    /**
     * ratingTab and nameTab form the tab strip for pages 0 and 1, and their text color and
     * underline background mark the selected page.
     */
    private TextView titleView, ratingTab, nameTab;
    private LinearLayout contentLayout;
    /**
     * Shown with retryButton only after the contacts permission was refused, and hidden again
     * whenever loading resumes.
     */
    private RelativeLayout permissionLayout;
    private Button retryButton;
    private Context context;
    /**
     * Created once in onCreate and shown before any loading starts; showFriendsPager and the
     * no-permission branch of onCreate dismiss it.
     */
    private Dialog progressDialog;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Set by the adapter to the fragment most recently created in getItem, which is not
     * necessarily the visible page.
     */
    private Fragment currentFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar color can only be set from API 21; these flags let the window paint the
        // bar white instead of leaving it translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(FriendsTagPage.this, R.color.white));
        }

        // The drawer base layout supplies content_frame, and this screen's layout goes inside it;
        // the base toolbar is hidden because this layout has its own title and back button.
        FrameLayout viewStub = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_friends_tagging, viewStub);
        toolbar.setVisibility(View.GONE);

        context = FriendsTagPage.this;
        progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading Friends Rating...");
        titleView = (TextView) findViewById(R.id.title);
        ratingTab = (TextView) findViewById(R.id.ratingTab);
        nameTab = (TextView) findViewById(R.id.nameTab);
        backButton = (ImageView) findViewById(R.id.backButton);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        permissionLayout = (RelativeLayout) findViewById(R.id.permissionLayout);
        retryButton = (Button) findViewById(R.id.retryButton);
        // Showing the dialog here means the later guarded show calls do nothing while it is still
        // up.
        progressDialog.show();
        titleView.setText("Friends Ratings");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A citymap extra that is present, non-null and non-empty overrides both the current and
        // the selected city in Prefs; otherwise both are left untouched.
        String cityname = "";
        if (getIntent().hasExtra("citymap"))
        {
            if (getIntent().getStringExtra("citymap") != null) {
                cityname = getIntent().getStringExtra("citymap");
            }
        }
        if(!cityname.equals("")){
            Prefs.putString(context, Prefs.CURRENT_CITY, cityname);
            Prefs.putString(context, Prefs.SELECTED_CITY, cityname);
        }
        // Recolors the tab labels and swaps the underline drawables whenever the pager settles on
        // a page, by swipe or by tab click; positions other than 0 and 1 change nothing.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    ratingTab.setTextColor(getResources().getColor(R.color.color_905a97));
                    nameTab.setTextColor(getResources().getColor(R.color.color_7F7F7F));
                    LocalList.setViewBackground(LocalList.loadDrawable(com.velrevan.search.R.drawable.jdblueunderline, getResources()), ratingTab);
                    LocalList.setViewBackground(LocalList.loadDrawable(com.velrevan.search.R.drawable.jd_underline_gray_one_dp, getResources()), nameTab);

                } else if (i == 1) {
                    ratingTab.setTextColor(getResources().getColor(R.color.color_7F7F7F));
                    nameTab.setTextColor(getResources().getColor(R.color.color_905a97));
                    LocalList.setViewBackground(LocalList.loadDrawable(com.velrevan.search.R.drawable.jdblueunderline, getResources()), nameTab);
                    LocalList.setViewBackground(LocalList.loadDrawable(com.velrevan.search.R.drawable.jd_underline_gray_one_dp, getResources()), ratingTab);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        Log.d("Rohan", "IS_CONTACT_UPLOAD_DONE -------------------" + getIntent().getBooleanExtra("isContactPerMissionAllowed", false));
        // The caller says through the isContactPerMissionAllowed extra whether contacts access is
        // granted, and this screen uses that flag rather than querying the permission on entry.
        if (getIntent().getBooleanExtra("isContactPerMissionAllowed", false)) {
            // is_contact_upload_done is only read in this class; until it is true the upload task
            // runs first, and onDone continues loading when it succeeds.
            if (!Prefs.getBooleanOrDefault(FriendsTagPage.this, "is_contact_upload_done", false)) {
                Log.d("Rohan", "IS_CONTACT_UPLOAD_DONE FALSE");
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
                new ContactTaggingTask(FriendsTagPage.this, FriendsTagPage.this).checkMyState();
            } else {
                Log.d("Rohan", "IS_CONTACT_UPLOAD_DONE TRUE");
                checkFriendSyncAndLoad();
            }
        } else {
            // Without permission the spinner is hidden before the system prompt appears; the
            // answer arrives in onRequestPermissionsResult under request code 222.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AndroidMPermissionSupport.requestPermissionWithCode(FriendsTagPage.this, Manifest.permission.READ_CONTACTS, 222);
        }
    }

    /**
     * Handles the answer to request 222, whether it came from onCreate or from the retry button. A
     * grant continues with the same upload-or-load branch as onCreate. A refusal shows either the
     * retry layout or the settings dialog, depending on whether the system still allows asking.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 222) {
            if (AndroidMPermissionSupport.hasPermission(FriendsTagPage.this, Manifest.permission.READ_CONTACTS)) {
                if (!Prefs.getBooleanOrDefault(FriendsTagPage.this, "is_contact_upload_done", false)) {
                    permissionLayout.setVisibility(View.GONE);
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    new ContactTaggingTask(FriendsTagPage.this, FriendsTagPage.this).checkMyState();
                } else {
                    checkFriendSyncAndLoad();
                }
            } else {
                // After a refusal this returns false once the system will no longer show the
                // prompt, and in that case the settings dialog is used.
                if (ActivityCompat.shouldShowRequestPermissionRationale(FriendsTagPage.this, Manifest.permission.READ_CONTACTS)) {
                    handleContactPermissionDenied(false);
                } else {
                    //show dialog
                    handleContactPermissionDenied(true);
                }
            }
        }
    }

    /**
     * Passing false shows the inline retry layout. Passing true first shows an alert: its OK
     * button reveals the same retry layout, and its Cancel button opens the app settings screen
     * with request code 1001, which onActivityResult handles.
     */
    private void handleContactPermissionDenied(boolean permissionDenied) {
        if (!permissionDenied) {
            permissionLayout.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AndroidMPermissionSupport.requestPermissionWithCode(
                            FriendsTagPage.this,
                            Manifest.permission.READ_CONTACTS, 222);
                }
            });
        } else {
            final AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.Theme_Transparent);
            dialog
                    .setTitle("Dialfinder")
                    .setMessage("Go to setting and enable permission of contact ")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Dialogs.dismissDialog();
                            permissionLayout.setVisibility(View.VISIBLE);
                            retryButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AndroidMPermissionSupport.requestPermissionWithCode(FriendsTagPage.this,
                                            Manifest.permission.READ_CONTACTS, 222);
                                }
                            });
                            dialog.dismiss();

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AndroidMPermissionSupport.openAppSettings(FriendsTagPage.this, 1001);
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * Second loading stage: mobifirstSyncDone, also only read here, decides whether the friend
     * tagging check runs before the pager is built. The content stays hidden during that check, so
     * no empty pager is visible.
     */
    private void checkFriendSyncAndLoad() {
        permissionLayout.setVisibility(View.GONE);
        Log.d("Rohan", "IS_CONTACT_UPLOAD_DONE mobifirstSyncDone=" + Prefs.getBooleanOrDefault(context, "mobifirstSyncDone", false));
        if (!Prefs.getBooleanOrDefault(context, "mobifirstSyncDone", false)) {
            contentLayout.setVisibility(View.GONE);
            new CheckFriendsTaggingTask(this, FriendsTagPage.this).checkIfTagged();
        } else {
            showFriendsPager();
        }
    }

    /**
     * The finish receiver is registered on each resume; a failure is only printed, so the screen
     * still opens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            registerReceiver(finishReceiver, new IntentFilter("app_finish"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FriendsTaggedListener callback; it ends loading by building the pager.
     */
    @Override
    public void onTaggingFinished() {
        showFriendsPager();
    }

    /**
     * Final loading step: closes the spinner, shows the content and attaches a new two-page
     * adapter that starts on the ratings page. An offscreen limit of 3 is more than the two pages,
     * so both fragments stay alive while switching. Tab clicks only swap the underline backgrounds
     * and change the page; the text colors follow from onPageSelected.
     */
    private void showFriendsPager() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        contentLayout.setVisibility(View.VISIBLE);
        pagerAdapter = new FriendRatingAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        ratingTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalList.setViewBackground(LocalList.loadDrawable(com.velrevan.search.R.drawable.jdblueunderline, getResources()), ratingTab);
                LocalList.setViewBackground(LocalList.loadDrawable(com.velrevan.search.R.drawable.jd_underline_gray_one_dp, getResources()), nameTab);
                viewPager.setCurrentItem(0);
            }
        });
        nameTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalList.setViewBackground(LocalList.loadDrawable(com.velrevan.search.R.drawable.jdblueunderline, getResources()), nameTab);
                LocalList.setViewBackground(LocalList.loadDrawable(com.velrevan.search.R.drawable.jd_underline_gray_one_dp, getResources()), ratingTab);
                viewPager.setCurrentItem(1);
            }
        });
    }

    /**
     * Result of the contact upload task; on success loading moves on to the sync check, and a
     * false result leaves the spinner and layout as they are.
     */
    @Override
    public void onDone(boolean successful) {
        if (successful) {
            checkFriendSyncAndLoad();
        }
    }


    /**
     * Two fixed pages: position 0 creates a FriendsByRatingFragment and position 1 a
     * FriendsByNameFragment.
     */
    class FriendRatingAdapter extends FragmentPagerAdapter {

        public FriendRatingAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when the fragment manager does not already hold a
         * fragment for the position, and each call overwrites the shared currentFragment.
         */
        @Override
        public Fragment getItem(int i) {

            if (i == 0) {
                currentFragment = new FriendsByRatingFragment();
            } else if (i == 1) {
                currentFragment = new FriendsByNameFragment();

            }
            return currentFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }


    }

    /**
     * Closes this screen when any component broadcasts the app_finish action while the receiver is
     * registered.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Return from the app settings screen opened with code 1001. The permission is checked again
     * because the result code does not say whether it was granted; if it is still missing, nothing
     * changes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (AndroidMPermissionSupport.hasPermission(FriendsTagPage.this, Manifest.permission.READ_CONTACTS)) {
                permissionLayout.setVisibility(View.GONE);
                if (!Prefs.getBooleanOrDefault(FriendsTagPage.this, "is_contact_upload_done", false)) {
                    if (progressDialog != null && !progressDialog.isShowing()) {

                        progressDialog.show();
                    }
                    new ContactTaggingTask(FriendsTagPage.this, FriendsTagPage.this).checkMyState();
                } else {
                    checkFriendSyncAndLoad();
                }

            }
        }
    }

    /**
     * Unregisters before the base teardown; unregisterReceiver throws if the receiver is not
     * registered, and the catch absorbs that.
     */
    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(finishReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}

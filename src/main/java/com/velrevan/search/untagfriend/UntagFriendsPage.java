/*
 * Shows the "Untag Friends" screen, a two-tab pager of friend fragments, once the READ_CONTACTS
 * permission is granted and the contact upload and friend tagging steps are done. onCreate, the
 * permission result for request code 222 and the settings return for code 1001 all make the same
 * check: with the permission granted, a ContactTaggingTask runs if Prefs lacks
 * "is_contact_upload_done", otherwise checkFriendsStatus runs. A successful onDone leads back to
 * checkFriendsStatus, which builds the pager at once or first runs a CheckFriendsTaggingTask.
 * onTaggingFinished then builds the pager. A progress dialog is shown from creation until
 * setupPager dismisses it, and an "app_finish" broadcast closes the screen.
 */
package com.velrevan.search.untagfriend;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.notification.ContactTaggingTask;
import com.velrevan.search.tagfriend.CheckFriendsTaggingTask;
import com.velrevan.search.tagfriend.FriendsTaggedListener;
import com.velrevan.search.utils.AndroidMPermissionSupport;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.ReadMessages;

public class UntagFriendsPage extends FragmentActivity implements
		FriendsTaggedListener, ReadMessages.UploadContactAndTaggingDone {

	private TextView title, ratingTab, nameTab;

	private ImageView backButton;

	private ViewPager viewPager;

	private UntagFriendAdapter pagerAdapter;

	private RelativeLayout permissionLayout;

	private Button retryButton;

	private Dialog progressDialog;

	private LinearLayout contentLayout;

	private Context context;

	/**
	 * Closes this screen when a broadcast with action "app_finish" arrives while it is registered.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// A registration failure is caught and printed, so onResume still finishes.
		try {
			registerReceiver(finishReceiver, new IntentFilter("app_finish"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; catching it lets super.onDestroy still run.
		try {
			unregisterReceiver(finishReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page_layout);
		this.context = this;
		title = (TextView) findViewById(R.id.jd_title_text);
		ratingTab = (TextView) findViewById(R.id.rating_button);
		nameTab = (TextView) findViewById(R.id.name_button);
		backButton = (ImageView) findViewById(R.id.jd_back_Button);
		viewPager = (ViewPager) findViewById(R.id.pager);
		permissionLayout = (RelativeLayout) findViewById(R.id.unable_to_connect_layout);
		retryButton = (Button) findViewById(R.id.btnretry);
		contentLayout = (LinearLayout) findViewById(R.id.list_header);
		// The dialog is shown before any branch runs; setupPager dismisses it, and the branch
		// without permission dismisses it at once before asking.
		progressDialog = CustomProgressDialog.createProgressDialog(context,
				"Loading Friends Rating...");
		progressDialog.show();
		title.setText("Untag Friends");
		// Three outcomes: no permission leads to a request handled in onRequestPermissionsResult;
		// permission with no finished upload starts the contact task; permission with the upload
		// done goes straight to checkFriendsStatus.
		if (AndroidMPermissionSupport.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
			if (!Prefs.getBooleanOrDefault(this, "is_contact_upload_done", false)) {
				if (progressDialog != null && !progressDialog.isShowing())
				    progressDialog.show();
				// The page passes itself as both constructor arguments, so the result comes back
				// through this activity's callbacks.
				ContactTaggingTask contactTaggingTask = new ContactTaggingTask(this, this);
			    contactTaggingTask.checkMyState();

			} else {
				checkFriendsStatus();
			}
		} else {
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			// 222 is the request code that onRequestPermissionsResult matches.
			AndroidMPermissionSupport.requestPermissionWithCode(this, Manifest.permission.READ_CONTACTS, 222);
		}
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
		}
		});
	}

	/**
	 * On code 222 a grant hides the permission layout and resumes the same flow as onCreate. For a
	 * denial, shouldShowRequestPermissionRationale returns true when asking again can still show
	 * the system prompt, so the in-page retry layout is used. When it returns false, the settings
	 * dialog is shown.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 222) {
			if (AndroidMPermissionSupport.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
				if (!Prefs.getBooleanOrDefault(this, "is_contact_upload_done", false)) {
					permissionLayout.setVisibility(View.GONE);
					if (progressDialog != null && !progressDialog.isShowing())
					    progressDialog.show();
					ContactTaggingTask contactTaggingTask = new ContactTaggingTask(this, this);
				    contactTaggingTask.checkMyState();
				} else {
					// The permission layout is not hidden here because checkFriendsStatus hides it
					// first.
					checkFriendsStatus();
				}
			} else {
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
					showPermissionPrompt(false);
				}else{
					showPermissionPrompt(true);
				}
			}

		}
	}
	
	/**
	 * false shows the retry layout, whose button asks again with code 222. true shows a dialog: OK
	 * reveals that same retry layout, and Cancel opens the app settings with code 1001, handled in
	 * onActivityResult.
	 */
	private void showPermissionPrompt(boolean finichOrRetry){
		if(!finichOrRetry){
			permissionLayout.setVisibility(View.VISIBLE);
			retryButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AndroidMPermissionSupport.requestPermissionWithCode(UntagFriendsPage.this, Manifest.permission.READ_CONTACTS, 222);
				}
			});
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(UntagFriendsPage.this, R.style.AlertDialogCustom);
			builder.setTitle("CityFinder");
			builder.setMessage("Go to setting and enable permission of contact ");
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(
								DialogInterface dialog,
								int which) {
							permissionLayout.setVisibility(View.VISIBLE);
							retryButton.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									AndroidMPermissionSupport.requestPermissionWithCode(UntagFriendsPage.this, Manifest.permission.READ_CONTACTS, 222);
								}
							});
							dialog.dismiss();
						}
					});
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(
								DialogInterface dialog,
								int which) {
							AndroidMPermissionSupport.openAppSettings(UntagFriendsPage.this, 1001);
							dialog.dismiss();
						}
					});
			builder.show();
		}
	}
	
	

	/**
	 * Without a "mobiVerified" key, the "udidfirstSyncDone" flag decides; with it,
	 * "mobifirstSyncDone" decides. A true flag builds the pager now. Otherwise the content is
	 * hidden and CheckFriendsTaggingTask runs, for example when "mobiVerified" exists and
	 * "mobifirstSyncDone" is false.
	 */
	private void checkFriendsStatus() {
		permissionLayout.setVisibility(View.GONE);
		if (!Prefs.hasKey(context, "mobiVerified")) {
			if (Prefs.hasKey(context, "udidfirstSyncDone")
					&& Prefs.getBooleanOrDefault(context,
							"udidfirstSyncDone", false)) {
				Log.e(getClass().getSimpleName(), "2222222222222222222222");
				setupPager();
			} else {
				Log.e(getClass().getSimpleName(), "1111111111111111111111");
				contentLayout.setVisibility(View.GONE);
				CheckFriendsTaggingTask taggingTask = new CheckFriendsTaggingTask(
						this, this);
				taggingTask.checkIfTagged();

			}
		} else {
			if (!Prefs.getBooleanOrDefault(context,
					"mobifirstSyncDone", false)) {
				Log.e(getClass().getSimpleName(), "333333333333333333333333");
				contentLayout.setVisibility(View.GONE);
				CheckFriendsTaggingTask taggingTask = new CheckFriendsTaggingTask(
						this, this);
				taggingTask.checkIfTagged();
			} else {
				Log.e(getClass().getSimpleName(), "4444444444444444444444444");
				setupPager();
			}
		}
	}

	/**
	 * Reached from checkFriendsStatus or onTaggingFinished; it ends the loading state and shows
	 * the content.
	 */
	private void setupPager() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		contentLayout.setVisibility(View.VISIBLE);
		// The listener keeps the tab underline in step with swipes: page 0 highlights ratingTab
		// and page 1 highlights nameTab.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public final void onPageScrolled(int position,
					float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public final void onPageSelected(int position) {
				if (position == 0) {
					ratingTab.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.jdblueunderline));
					nameTab.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.jd_underline_gray_one_dp));
				} else if (position == 1) {
					ratingTab.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.jd_underline_gray_one_dp));
					nameTab.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.jdblueunderline));
				}
			}

			@Override
			public final void onPageScrollStateChanged(int state) {

			}
		});
		pagerAdapter = new UntagFriendAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// A limit of 3 is larger than the two pages, so both fragments stay attached while
		// switching tabs.
		viewPager.setOffscreenPageLimit(3);
		// The pager opens on the name tab, index 1.
		viewPager.setCurrentItem(1);
		// Tab clicks set both underlines directly and then switch the page.
		ratingTab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ratingTab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.jdblueunderline));
				nameTab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.jd_underline_gray_one_dp));
				viewPager.setCurrentItem(0);
			}
		});
		nameTab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ratingTab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.jd_underline_gray_one_dp));
				nameTab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.jdblueunderline));
				viewPager.setCurrentItem(1);
			}
		});
	}
	
    /**
     * Handles the return from the settings screen opened with code 1001. If the permission is now
     * granted, the usual flow resumes; if it is still denied, nothing more happens here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("requestCode" + requestCode);
        if (requestCode == 1001) {
        	 if (AndroidMPermissionSupport.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
        		 permissionLayout.setVisibility(View.GONE);
        		 if (!Prefs.getBooleanOrDefault(this, "is_contact_upload_done", false)) {
     				if (progressDialog != null && !progressDialog.isShowing())
     				    progressDialog.show();
     				ContactTaggingTask contactTaggingTask = new ContactTaggingTask(this, this);
     			    contactTaggingTask.checkMyState();
     			} else {
     				checkFriendsStatus();
     			}
        	 }
        	 
        }
      }

	/**
	 * Only a successful result moves on to checkFriendsStatus; false does nothing here.
	 */
	@Override
	public final void onDone(boolean isSuccessfull) {
		Log.e(getClass().getSimpleName(), "jjgkfjkjkgfdlg " + isSuccessfull);
		if (isSuccessfull) {
			checkFriendsStatus();

		}
	}

	/**
	 * Ends the tagging path started in checkFriendsStatus by building the pager.
	 */
	@Override
	public final void onTaggingFinished() {

		setupPager();
	}

	/**
	 * Position 0 gives a new UntagFriendRatingFragment and position 1 a new
	 * UntagFriendNameFragment. currentFragment holds whichever fragment getItem created last,
	 * which need not be the one on screen.
	 */
	class UntagFriendAdapter extends FragmentPagerAdapter {

		Fragment currentFragment = null;

		public UntagFriendAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final Fragment getItem(int index) {
			if (index == 0) {
				currentFragment = new UntagFriendRatingFragment();

			}
			if (index == 1) {
				currentFragment = new UntagFriendNameFragment();
			}
			return currentFragment;
		}

		public final int getCount() {
			return 2;
		}

	}
}

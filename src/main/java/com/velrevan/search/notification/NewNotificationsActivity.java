/*
 * Builds a messages screen inside the navigation drawer's frame container, with a ViewPager that
 * holds one or two pages. onCreate stores a timestamp and clears the stored message count. It then
 * decides pageCount from stored verification and owner-document data and gives that count to
 * NotificationPagerAdapter. The two tab labels switch pages, and the page-change listener
 * recolours and re-underlines them. onResume restyles the inherited footer tabs each time the
 * screen comes back.
 */
package com.velrevan.search.notification;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.WebChrome;
import com.velrevan.search.jsinterface.MyJavaScriptInterface;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.utils.NavigationDrawer;

import org.json.JSONArray;

public class NewNotificationsActivity extends NavigationDrawer implements View.OnClickListener,WebChrome.onGalleryOrCameraChoose,
		MyJavaScriptInterface.MyJavaScriptInterfaceCallBack {
	/**
	 * Holds this activity itself, and is used as the Context for every Prefs call in onCreate.
	 */
	private FragmentActivity activity5;
	ViewPager viewPager;
	private TextView firstTabView, secondTabView;
	/**
	 * Either 1 or 2. onCreate sets it before the adapter, the offscreen limit and the tab
	 * listeners read it.
	 */
	int pageCount = 1;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(this,R.color.statusbar));

		}
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame_container);
		getLayoutInflater().inflate(R.layout.new_activity_notifications_gui, frameLayout);
		activity5 = this;
		toolbar.setVisibility(View.GONE);
		// This runs on every creation: the current time in milliseconds is stored as a string, and
		// the stored message count is set to an empty string.
		Prefs.putString(activity5, "messageTimeEPOC", String.valueOf(System.currentTimeMillis()));
		Prefs.putString(activity5, "messageCounts", "");
		getSupportActionBar().hide();
		ImageButton back_button = (ImageButton) findViewById(R.id.back_button);
		ImageButton drawer = (ImageButton) findViewById(R.id.drawer);
		TextView user_verification_header_text = (TextView) findViewById(R.id.user_verification_header_text);
		viewPager = (ViewPager) findViewById(R.id.pager);
		firstTabView = (TextView) findViewById(R.id.firstTabView);
		secondTabView = (TextView) findViewById(R.id.secondTabView);
		user_verification_header_text.setText("Messages");

		// Every condition must hold: "mobiVerified" is present and true, "UserMobile" is
		// non-empty, and "ownerInfoDocID" is present and non-empty. Otherwise the screen keeps one
		// page.
		if (Prefs.contains(activity5, "mobiVerified") && Prefs.getBoolean(activity5, "mobiVerified") && !Prefs.getString(activity5, "UserMobile", "").equalsIgnoreCase("")
				&& Prefs.contains(activity5, "ownerInfoDocID") && Prefs.getString(activity5, "ownerInfoDocID", "") != null
				&& !Prefs.getString(activity5, "ownerInfoDocID", "").equalsIgnoreCase("")) {

			try {
				// The stored id is parsed as a JSON array. "[]" leaves one page and "[\"a\"]"
				// gives two. Text that is not an array, such as "abc", throws, is caught, and
				// leaves pageCount at 1.
				JSONArray ownerInfoDocIds = new JSONArray(Prefs.getString(activity5, "ownerInfoDocID", ""));
				if (ownerInfoDocIds.length() >0) {

					pageCount = 2;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		NotificationPagerAdapter adapter = new NotificationPagerAdapter(getSupportFragmentManager(), pageCount);
		viewPager.setAdapter(adapter);
		// Setting the limit to pageCount keeps every page of this pager alive once it is created.
		viewPager.setOffscreenPageLimit(pageCount);
		viewPager.setCurrentItem(0);

		// With one page the first tab label is hidden, and the second label then leads to page 0.
		if (pageCount == 1) {
			firstTabView.setVisibility(View.GONE);
		} else {
			firstTabView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					viewPager.setCurrentItem(0);
				}
			});
		}

		secondTabView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (pageCount == 2) {
					viewPager.setCurrentItem(1);
				} else {
					viewPager.setCurrentItem(0);
				}

			}
		});
		// The listener is attached after setCurrentItem(0), so it does not fire for that call, and
		// the starting tab style comes from the layout.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public final void onPageSelected(int position) {

				if (position == 0) {
					firstTabView.setTextColor(getResources().getColor(R.color.actionbartextcolor));
					secondTabView.setTextColor(getResources().getColor(R.color.gray_new));
					LocalList.setBackground(LocalList.getDrawable(R.drawable.jdorangeunderline, getResources()),
									firstTabView);
					LocalList.setBackground(LocalList.getDrawable(R.drawable.jd_underline_gray_one_dp, getResources()), secondTabView);
				}else if (position == 1) {
					secondTabView.setTextColor(getResources().getColor(R.color.actionbartextcolor));
					firstTabView.setTextColor(getResources().getColor(R.color.gray_new));
					LocalList.setBackground(LocalList.getDrawable(R.drawable.jdorangeunderline, getResources()),
									secondTabView);
					LocalList.setBackground(LocalList.getDrawable(R.drawable.jd_underline_gray_one_dp, getResources()), firstTabView);
				}
			}

			@Override
			public final void onPageScrollStateChanged(int state) {
			}
		});
		drawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// drawerLayout is inherited from NavigationDrawer, and the drawer opens from the
				// right edge.
				drawerLayout.openDrawer(Gravity.RIGHT);
			}
		});
		back_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public final void onFileChosen(ValueCallback<Uri[]> filePathCallback, String acceptType) {
	}

	@Override
	public final void onSmsSent(String NumberToSend) {
	}

	@Override
	public final void onQrScanRequested() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the message footer tab's listener and marks the message footer tab as selected
		// each time the screen resumes.
		reviewTab.setOnClickListener(null);
		reviewTab.setTextColor(ContextCompat.getColor(activity, R.color.dial_text_color));
		reviewTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.footer_message_selected, 0, 0);
		homeTab.setTextColor(ContextCompat.getColor(activity, R.color.actionbartextcolor));
		homeTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.footer_home_disabled, 0, 0);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the default back handling and sets the pull_in_left / push_out_left
		// transition for leaving the screen.
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_left);
	}

	/**
	 * This pageCount shadows the activity's field and is fixed by the constructor. getCount
	 * returns it, so getItem only gets positions 0 to pageCount-1.
	 */
	class NotificationPagerAdapter extends FragmentPagerAdapter {
		int pageCount = 1;

		NotificationPagerAdapter(FragmentManager supportFragmentManager,int pageCount) {
			super(supportFragmentManager);
			this.pageCount = pageCount;
		}

		@Override
		public final Fragment getItem(int position) {
			// With two pages, position 0 is NotificationWebView and position 1 is
			// NotificationFragment. With one page, position 0 is NotificationFragment.
			Fragment fragment = null;
			if (pageCount == 2) {
				switch (position) {

					case 0:
						fragment = new NotificationWebView();
						break;
					case 1:
						fragment = new NotificationFragment();
						break;
				}
			}else{
				fragment = new NotificationFragment();
			}
			return fragment;
		}

		@Override
		public final int getCount() {
			return pageCount;
		}
	}

}

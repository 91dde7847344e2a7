/*
 * Shows a searchable list of check-in places for the city and area passed in the launching intent.
 * Every request goes through requestCheckIns, whose tag is "checkinrequestag" plus the query.
 * onResponseSuccess uses that tag to send the unfiltered reply to parseResults and search replies
 * to handleSearchResults. The unfiltered list is cached in allItems, while displayedItems is the
 * one list the adapter shows and is refilled in place. Typing is debounced by 200 ms through
 * searchTimer, and a broadcast that reports a successful check-in closes the screen.
 */
package com.velrevan.search.social.checkin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import com.velrevan.search.homepage.HomepageUtils;

public class CheckInActivity extends AppCompatActivity implements
        ResponseCallback {

	private RecyclerView recyclerView;
	private CheckInAdapter adapter;
	private AppCompatMultiAutoCompleteTextView searchField;
	private ImageView clearButton;
	private LinearLayoutManager layoutManager;
	private TextWatcher textWatcher;
	/**
	 * Replaced with a new Timer on each qualifying keystroke, because a cancelled Timer cannot
	 * schedule again; only the last task scheduled within 200 ms survives.
	 */
	private Timer searchTimer;
	/**
	 * Unfiltered results, filled only while empty so a repeated unfiltered reply does not append
	 * duplicates, and copied back into displayedItems when the query is cleared.
	 */
	private ArrayList<CheckInItem> allItems;
	/**
	 * Shared by reference with the adapter, so it is cleared and refilled rather than replaced; a
	 * new list here would leave the adapter showing the old one.
	 */
	private ArrayList<CheckInItem> displayedItems;

	public CheckInActivity() {
		this.adapter = null;
		this.allItems = new ArrayList<CheckInItem>();
		this.displayedItems = new ArrayList<CheckInItem>();
		// Reacts only when a broadcast carries both the element-update flag and the
		// check-in-success flag, and then leaves the screen as if back were pressed.
		this.resultReceiver = new BroadcastReceiver() {
			public void onReceive(final Context context, final Intent intent) {
				if (intent != null && intent.getBooleanExtra(SocialUtils.ELEMENT_UPDATE_ACTION, false)) {
					if (intent.getBooleanExtra(SocialUtils.FEED_CHECK_IN_SUCCESS_ACTION, false)) {
						CheckInActivity.this.onBackPressed();
					}
				}
			}
		};
		this.searchTimer = new Timer();
	}

	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (this.getSupportActionBar() != null) {
			this.getSupportActionBar().hide();
		}
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setContentView(R.layout.activity_checkinsearch_layout_new);
		this.recyclerView = (RecyclerView) this.findViewById(R.id.social_list);
		this.recyclerView.setLayoutManager(this.layoutManager = new LinearLayoutManager(
				this));
		this.searchField = (AppCompatMultiAutoCompleteTextView) this.findViewById(R.id.social_search_field);
		this.clearButton = (ImageView) this.findViewById(R.id.clear);
		this.findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				CheckInActivity.this.onBackPressed();
			}
		});
		// Registered here and unregistered in onDestroy, so it listens for
		// "SOCIAL_RECEIVER_INTENT" for the whole life of the screen, not just while it is visible.
		HomepageUtils.registerNotExportedReceiver(this, this.resultReceiver, new IntentFilter("SOCIAL_RECEIVER_INTENT"));
		this.setupSearchWatcher();
		// The empty query loads the full list; its tag is exactly "checkinrequestag", which
		// onResponseSuccess sends to parseResults.
		this.requestCheckIns("");
		PrefKeys.applyStatusBarStyle(this);
		this.searchField.requestFocus();
		this.clearButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				CheckInActivity.this.searchField.getText().clear();
			}
		});
		// If the font asset cannot be loaded, the field keeps its default typeface.
		try {
			this.searchField.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/OpenSans-Semibold.ttf"));
		} catch (Exception ex) {
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so the catch keeps teardown from crashing in that case.
		try {
			this.unregisterReceiver(this.resultReceiver);
		} catch (Exception ex) {
		}
	}

	protected void onPause() {
		try {
			PrefKeys.hideKeyboardDelayed(this);
		} catch (Exception ex) {
		}
		super.onPause();
	}

	private BroadcastReceiver resultReceiver;

	private void setupSearchWatcher() {
		this.textWatcher = new TextWatcher() {
			public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
			}

			// Does nothing while offline. With non-blank text it shows the clear button and
			// restarts the 200 ms timer, so typing "caf" in keystrokes less than 200 ms apart
			// sends one request for "caf". Blank text clears the search right away with no
			// request.
			public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
				try {
					if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
						if (CheckInActivity.this.searchField.getText().toString().trim().length() > 0) {
							if (CheckInActivity.this.searchField.getText().toString().trim().length() > 0) {
								CheckInActivity.this.clearButton.setVisibility(View.VISIBLE);
							}
							CheckInActivity.this.searchTimer.cancel();
							CheckInActivity.this.searchTimer.purge();
							(CheckInActivity.this.searchTimer = new Timer()).schedule(new TimerTask() {
								public void run() {
									try {
										// Rereads the field when the timer fires, so the request
										// uses the untrimmed text at that moment, not the text of
										// the keystroke that scheduled it.
										if (CheckInActivity.this.searchField.getText().toString().trim().length() > 0) {
											CheckInActivity.this.search(CheckInActivity.this.searchField.getText().toString());
										} else {
											CheckInActivity.this.clearResults();
										}
									} catch (Exception ex) {
									}
								}
							}, 200L);
						} else {
							try {
								CheckInActivity.this.clearResults();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			public void afterTextChanged(final Editable editable) {
			}
		};
		this.searchField.addTextChangedListener(this.textWatcher);
	}

	/**
	 * Restores the unfiltered view by copying allItems into displayedItems; if nothing has been
	 * cached yet, it asks for the full list again instead.
	 */
	private void refreshList() {
		if (this.allItems.size() > 0) {
			this.displayedItems.clear();
			// Notifying right after clearing keeps the adapter in step with the now empty list
			// before it is refilled.
			if (this.adapter != null) {
				this.adapter.notifyDataSetChanged();
			}
			for (int i = 0; i < this.allItems.size(); ++i) {
				this.displayedItems.add(this.allItems.get(i));
			}
			// The adapter is created lazily, on the first data, and the "frmaddstatus" extra is
			// read again on every refresh.
			if (this.recyclerView.getAdapter() == null) {
				this.adapter = new CheckInAdapter(this, this.displayedItems);
				if (this.getIntent() != null) {
					this.adapter.setFromAddStatus(this.getIntent().getBooleanExtra("frmaddstatus", false));
				}
				this.recyclerView.setAdapter(this.adapter);
			} else {
				if (this.getIntent() != null) {
					this.adapter.setFromAddStatus(this.getIntent().getBooleanExtra("frmaddstatus", false));
				}
				this.adapter.notifyDataSetChanged();
			}
		} else {
			this.requestCheckIns("");
		}
	}

	/**
	 * Builds the parameters in a fixed order: case, city, area, then search. The query is appended
	 * to the tag, so s = "pizza" gives "checkinrequestagpizza", which lets the reply be matched to
	 * the text it was made for.
	 */
	private void requestCheckIns(final String s) {
		final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("case", "checkin");
		map.put("city", this.getIntent().getStringExtra("CITY"));
		map.put("area", this.getIntent().getStringExtra("AREA"));
		map.put("search", s);
		ResultPageApi.getInstance().fetchCallbackW(
				PrefKeys.createDefaultDealsApi(), map, this, "checkinrequestag" + s,
				-1);
	}

	/**
	 * Appends each result to both allItems and displayedItems; a null reply, a missing "results"
	 * array or an empty one changes nothing.
	 */
	private void parseResults(final JSONObject jsonObject) {
		if (jsonObject != null && jsonObject.optJSONArray("results") != null && jsonObject.optJSONArray("results").length() > 0) {
			final JSONArray optJSONArray = jsonObject.optJSONArray("results");
			for (int i = 0; i < optJSONArray.length(); ++i) {
				final JSONObject optJSONObject = optJSONArray.optJSONObject(i);
				if (optJSONObject != null) {
					final CheckInItem e = new CheckInItem();
					e.setId(optJSONObject.optString("id"));
					e.setDcity(optJSONObject.optString("dcity", ""));
					e.setCity(optJSONObject.optString("city", ""));
					e.setValue(optJSONObject.optString("value", ""));
					e.setOval(optJSONObject.optString("oval", ""));
					e.setPop(optJSONObject.optDouble("pop", 0.0));
					e.setType(optJSONObject.optInt("type", 0));
					e.setAreaName(optJSONObject.optString("areaname", ""));
					e.setPflg(optJSONObject.optLong("pflg", 0L));
					// optDouble without a fallback yields NaN when the key is missing.
					e.setLat(optJSONObject.optDouble("lat"));
					e.setLon(optJSONObject.optDouble("lon"));
					e.setDlat(optJSONObject.optDouble("dlat"));
					e.setDlon(optJSONObject.optDouble("dlon"));
					e.setRate(optJSONObject.optString("rate", ""));
					e.setPhone(optJSONObject.optString("phone"));
					e.setMname(optJSONObject.optString("mname"));
					e.setImgUrl(optJSONObject.optString("imgURL", ""));
					e.setGeodist(optJSONObject.optLong("geodist", 0L));
					this.allItems.add(e);
					this.displayedItems.add(e);
				}
			}
			if (this.recyclerView.getAdapter() == null) {
				this.adapter = new CheckInAdapter(this, this.displayedItems);
				if (this.getIntent() != null) {
					this.adapter.setFromAddStatus(this.getIntent().getBooleanExtra("frmaddstatus", false));
				}
				this.recyclerView.setAdapter(this.adapter);
			} else {
				if (this.getIntent() != null) {
					this.adapter.setFromAddStatus(this.getIntent().getBooleanExtra("frmaddstatus", false));
				}
				this.adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Replaces only displayedItems and leaves the cached allItems untouched. With no results the
	 * list is emptied, and if the field has been cleared meanwhile, the full list is restored.
	 */
	private void handleSearchResults(final JSONObject jsonObject) {
		if (jsonObject != null && jsonObject.optJSONArray("results") != null && jsonObject.optJSONArray("results").length() > 0) {
			this.displayedItems.clear();
			if (this.adapter != null) {
				this.adapter.notifyDataSetChanged();
			}
			final JSONArray optJSONArray = jsonObject.optJSONArray("results");
			for (int i = 0; i < optJSONArray.length(); ++i) {
				final JSONObject optJSONObject = optJSONArray.optJSONObject(i);
				if (optJSONObject != null) {
					final CheckInItem e = new CheckInItem();
					e.setId(optJSONObject.optString("id"));
					e.setDcity(optJSONObject.optString("dcity", ""));
					e.setCity(optJSONObject.optString("city", ""));
					e.setValue(optJSONObject.optString("value", ""));
					e.setOval(optJSONObject.optString("oval", ""));
					e.setPop(optJSONObject.optDouble("pop", 0.0));
					e.setType(optJSONObject.optInt("type", 0));
					e.setAreaName(optJSONObject.optString("areaname", ""));
					e.setPflg(optJSONObject.optLong("pflg", 0L));
					e.setLat(optJSONObject.optDouble("lat"));
					e.setLon(optJSONObject.optDouble("lon"));
					e.setDlat(optJSONObject.optDouble("dlat"));
					e.setDlon(optJSONObject.optDouble("dlon"));
					e.setRate(optJSONObject.optString("rate", ""));
					e.setPhone(optJSONObject.optString("phone"));
					e.setMname(optJSONObject.optString("mname"));
					e.setImgUrl(optJSONObject.optString("imgURL", ""));
					e.setGeodist(optJSONObject.optLong("geodist", 0L));
					this.displayedItems.add(e);
				}
			}
			if (this.recyclerView.getAdapter() == null) {
				this.adapter = new CheckInAdapter(this, this.displayedItems);
				if (this.getIntent() != null) {
					this.adapter.setFromAddStatus(this.getIntent().getBooleanExtra("frmaddstatus", false));
				}
				this.recyclerView.setAdapter(this.adapter);
			} else {
				if (this.getIntent() != null) {
					this.adapter.setFromAddStatus(this.getIntent().getBooleanExtra("frmaddstatus", false));
				}
				this.adapter.notifyDataSetChanged();
			}
		} else {
			try {
				this.displayedItems.clear();
				if (this.adapter != null) {
					this.adapter.notifyDataSetChanged();
				}
				if (this.searchField.getText().toString().trim().length() == 0) {
					this.refreshList();
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Routes replies by tag. The exact unfiltered tag goes to parseResults only while nothing is
	 * cached. Any other tag is used only if its trimmed query equals the field's trimmed text:
	 * with "pizza" typed, a late reply tagged "checkinrequestagpiz" is dropped. A reply arriving
	 * while the field is blank restores the full list.
	 */
	public void onResponseSuccess(final JSONObject jsonObject, final String s,
	                              final int n) {
		if (s.equals("checkinrequestag")) {
			if (this.allItems.size() == 0) {
				this.parseResults(jsonObject);
			}
		} else if (this.searchField.getText() != null && this.searchField.getText().toString().trim().length() > 0) {
			if (this.searchField.getText().toString().trim().equals(s.replace("checkinrequestag", "").trim())) {
				this.handleSearchResults(jsonObject);
			}
		} else if (this.searchField.getText().toString().trim().length() == 0) {
			this.refreshList();
		}
	}

	/**
	 * Failures are ignored, and the list keeps whatever it showed.
	 */
	public void onResponseFailure(final String s) {
	}

	public void search(final String s) {
		this.requestCheckIns(s);
	}

	/**
	 * Hides the clear button; the list is restored only once an adapter exists, that is, after
	 * some data has arrived.
	 */
	public void clearResults() {
		this.clearButton.setVisibility(View.GONE);
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
			this.refreshList();
		}
	}

	/**
	 * Finishes with a slide-right transition; the result receiver also closes the screen through
	 * here.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		try {
			this.finish();
			this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		} catch (Exception ex) {
		}
	}

	/**
	 * Wraps the base context in the saved "user_lang" language, or "en" when none is saved, before
	 * any view is inflated.
	 */
	@Override
	public void attachBaseContext(Context newBase) {
		String lang = SharedPrefs.getStringOrDefault(newBase, "user_lang", "en");
		super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, lang));
	}
}

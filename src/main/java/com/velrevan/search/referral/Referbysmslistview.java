/*
 * Shows contacts read from saved preferences as a paged, searchable checklist and sends a referral
 * SMS to each checked number. A background task loads the comma-separated name and number lists.
 * populateList then fills the master lists and the first page of the visible lists that the list
 * adapter draws. Typing in the search box, or tapping a letter in the alphabet grid (which writes
 * into that box), filters the visible lists after a short delay, and the load-more footer appends
 * further pages. Row taps toggle a checked flag in both the visible and master lists, and the send
 * button walks the master flags to text every chosen number.
 */
package com.velrevan.search.referral;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.ReuseActivity;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.JdAlert;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class Referbysmslistview extends ReuseActivity implements
		android.view.View.OnClickListener {

	ImageView backButton;
	Context context;
	/**
	 * Both arrays come from splitting comma-joined lists, so index i in each refers to the same
	 * contact.
	 */
	String[] contactNames, contactNumbers;
	ListView listView;
	TextView listTab, gridTab;
	Button clearButton;
	View footerView;
	EditText searchBox;
	String lastQuery = null;
	Boolean loading = false;
	Button loadMoreButton, sendButton;
	Referbysmslistviewadapter adapter;
	GridView gridView;

	LocalList localList = new LocalList();
	int selectedCount;
	TextView selectedCountView;
	int pageSize = 20;
	int scrollPosition = 0;
	int lastPosition = 0;
	int offset = 0;
	Integer pageCount = 0;
	Integer totalCount = 0;
	Integer lastIndex = 0;
	/**
	 * Comma-joined list of checked numbers, rebuilt on each send; it is created in onPostExecute,
	 * so it exists only after contacts have loaded.
	 */
	StringBuffer selectedNumbers;
	/**
	 * Master lists, one entry per contact in load order; allChecked holds each contact's selection
	 * and is what the send button reads.
	 */
	ArrayList<String> allNumbers = new ArrayList<String>();
	ArrayList<String> allNames = new ArrayList<String>();
	ArrayList<Boolean> allChecked = new ArrayList<Boolean>();
	/**
	 * Rows the adapter currently shows; the four visible lists are kept the same length, and
	 * visibleIndexes maps each row back to its position in the master lists.
	 */
	ArrayList<String> visibleNumbers = new ArrayList<String>();
	ArrayList<String> visibleNames = new ArrayList<String>();
	ArrayList<Boolean> visibleChecked = new ArrayList<Boolean>();
	ArrayList<Integer> visibleIndexes = new ArrayList<Integer>();
	/**
	 * Scratch list for search hits whose name contains the query but does not start with it; these
	 * are shown after the prefix hits.
	 */
	ArrayList<Integer> matchedIndexes = new ArrayList<Integer>();
	LinkedHashMap<String, String> cache = new LinkedHashMap<String, String>();
	final String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };
	public String selectedLetter = "A";
	public String searchPrefix = "";
	TextWatcher searchTextWatcher;
	/**
	 * Debounce timer for the search box; it is replaced on every keystroke because a cancelled
	 * Timer cannot schedule again.
	 */
	Timer refreshTimer = new Timer();
	volatile boolean cancelled = false;
	volatile int pendingCount = 0;
	boolean letterSelected = false;
	boolean refreshing = false;
	Dialog progressDialog;
	boolean firstLoad = true;
	String activeFilter = "";
	/**
	 * Number of 20-contact pages shown so far; it becomes 1 once loading finishes and is compared
	 * with pageCount to hide the load-more button.
	 */
	int currentPage = 0;
	/**
	 * Closes this screen when an "app_finish" broadcast arrives while the receiver is registered.
	 */
	private BroadcastReceiver finishReceiver22 = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();

		}
	};

	@Override
	protected void onResume() {

		try {

			// Registered on each resume and unregistered only in onDestroy; a failed registration
			// is logged and ignored.
			registerReceiver(finishReceiver22, new IntentFilter("app_finish"));

		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stops any pending debounced search so it cannot touch the adapter after the screen is
		// gone.
		refreshTimer.cancel();
		try {
			unregisterReceiver(finishReceiver22);

		} catch (Exception e) {

			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.referbysmslist);
		context = this;
		listTab = (TextView) findViewById(R.id.referbysmslist_list_tab);
		gridTab = (TextView) findViewById(R.id.referbysmslist_grid_tab);
		backButton = (ImageView) findViewById(R.id.referbysmslist_back_image);
		searchBox = (EditText) findViewById(R.id.referbysmslist_search_view);
		gridView = (GridView) findViewById(R.id.referbysmslist_gridview);
		selectedCountView = (TextView) findViewById(R.id.referbysmslist_list_items);
		clearButton = (Button) findViewById(R.id.referbysmslist_clear_button);
		listView = (ListView) findViewById(R.id.referbysmslist_listview);
		progressDialog = CustomProgressDialog.createProgressDialog(this,
				"Loading please wait..");
		// Records in preferences that the refer-by-SMS screen was opened.
		Prefs.putBoolean2(context, "referbysms", true);
		footerView = getLayoutInflater().inflate(
				R.layout.referbysmslistviewfooter, null);
		loadMoreButton = (Button) footerView
				.findViewById(R.id.referbysmslistfooter_loadmore_button);
		sendButton = (Button) footerView
				.findViewById(R.id.referbysmslistfooter_grid_button);
		// The footer holding load-more and send is added before any adapter is set on the list.
		listView.addFooterView(footerView);
		letterSelected = false;
		selectedCount = 0;
		selectedCountView.setText(String.valueOf(selectedCount));

		// Loading starts here; until onPostExecute runs, the adapter is null and the lists are
		// empty.
		ReadmessageAsync readmessageAsync = new ReadmessageAsync();
		readmessageAsync.execute();
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Looks up the icon by name at run time and shows the search icon again once
					// the text is cleared.
					int resourceId = getResources().getIdentifier("search",
							"drawable", "com.velrevan.search");
					clearButton
							.setBackgroundDrawable(getResources().getDrawable(
									resourceId));
					searchBox.getText().clear();

					searchBox.requestFocus();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});		
		searchTextWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					// Load-more is shown only with an empty query and pages still left; during a
					// search all matches are listed, so paging is hidden.
					if (searchBox.getText().toString().trim().length() == 0
							&& currentPage != pageCount)
						loadMoreButton.setVisibility(View.VISIBLE);
					else
						loadMoreButton.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					// Each keystroke cancels the pending filter and schedules a new one 200 ms
					// out, so a burst of typing causes one filter pass with the final text.
					refreshTimer.cancel();
					refreshTimer.purge();
					refreshTimer = new Timer();
					refreshTimer.schedule(new TimerTask() {
						public void run() {
							((Activity) context).runOnUiThread(new Runnable() {
								public void run() {
									if (null != adapter) {
										adapter.updateList(searchBox.getText()
												.toString().trim());
									}
								}
							});
						}
					}, 200);
					// Shows the cross icon while text is present; the clear button's handler puts
					// back the search icon.
					int resourceId = getResources().getIdentifier("cross",
							"drawable", "com.velrevan.search");
					clearButton
							.setBackgroundDrawable(getResources().getDrawable(
									resourceId));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};

		searchBox.addTextChangedListener(searchTextWatcher);
		listTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					listTab.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.result_main2_selected));
					listTab.setTypeface(null, Typeface.BOLD);
					listTab.setTextColor(getResources().getColor(
							R.color.white_color));
					gridTab.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.result_main2));
					gridTab.setTypeface(null, Typeface.NORMAL);
					gridTab.setTextColor(getResources().getColor(
							R.color.topgraycolor));
					letterSelected = false;
					// Emptying the box fires the text watcher, which restores the unfiltered,
					// paged list.
					searchBox.setText("");
					searchBox.clearFocus();
					LocalList.hideKeyboard(context);
					listView.setVisibility(View.VISIBLE);
					gridView.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		gridTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					listTab.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.result_main2));
					listTab.setTypeface(null, Typeface.NORMAL);
					listTab.setTextColor(getResources().getColor(
							R.color.topgraycolor));
					gridTab.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.result_main2_selected));
					gridTab.setTypeface(null, Typeface.BOLD);
					gridTab.setTextColor(getResources().getColor(
							R.color.white_color));
					searchBox.clearFocus();
					LocalList.hideKeyboard(context);
					listView.setVisibility(View.GONE);
					gridView.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		loadMoreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// currentPage is advanced before the bounds are computed, so going from page 1 to
				// page 2 copies master indexes 20 to 39.
				currentPage++;
				try {
					// append the next page of contacts to the visible list
					int endIndex = 20 * currentPage;
					// Clamps the last page; with 45 contacts, page 3 copies only indexes 40 to 44,
					// and since pageCount is 3 the button is then hidden.
					if (endIndex > totalCount) {
						endIndex = totalCount;
					}
					for (int i = (currentPage - 1) * 20; i < endIndex; i++) {
						visibleIndexes.add(i);
						visibleNumbers.add(allNumbers.get(i));
						visibleNames.add(allNames.get(i));
						visibleChecked.add(allChecked.get(i));
					}
					if (currentPage == pageCount)
						loadMoreButton.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
			}
		});
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Clears what an earlier send built, so the buffer holds only the current
					// selection.
					if (selectedNumbers.length() > 0)
						selectedNumbers.delete(0, selectedNumbers.length());
					if (selectedCount > 0) {
						// Walks every contact, not just visible rows, so numbers checked before a
						// search or on other pages are included.
						for (int index = 0; index < totalCount; index++) {
							if (allChecked.get(index)) {
								String number = contactNumbers[index];
								if (selectedNumbers.length() > 0)
									selectedNumbers.append("," + number);
								else
									selectedNumbers.append(number);
							}
						}

						// One SMS is sent per number; when LocalList.isdCode equals "0091" the
						// text also carries the saved UserRefId followed by "/1", otherwise only
						// the share message and URL.
						SmsManager smsManager = SmsManager.getDefault();
						for (String destination : selectedNumbers.toString().split(","))
						if (LocalList.isdCode.equalsIgnoreCase("0091"))
							smsManager
									.sendTextMessage(
											destination,
											null,
											LocalList.shareMessage
													+ LocalList
															.getShareUrl(LocalList.isdCode)
													+ Prefs.getStringOrDefault(
															context,
															"UserRefId", "")
													+ "/1", null, null);
						else
							smsManager
									.sendTextMessage(
											destination,
											null,
											LocalList.shareMessage
													+ LocalList
															.getShareUrl(LocalList.isdCode),
											null, null);
						// After sending, this screen is replaced by the confirmation screen.
						Intent intent = new Intent(Referbysmslistview.this,
								Refer_Sms_Confirmation.class);
						startActivity(intent);
						finish();
					} else {
						// Nothing is sent when no contact is checked.
						JdAlert alert = new JdAlert();
						alert.showAlert("Please select anyone contact to refer! ",
								context);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		try {
			// The alphabet grid gets its adapter once, at creation.
			gridView.setAdapter(new ButtonAdapter(this));
		} catch (Exception e) {
		}
	}

	// reads the saved contact names and numbers in the background
	public class ReadmessageAsync extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a worker thread and only reads preferences.
			return loadContacts();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so it can build views; currentPage goes from 0 to 1 before
			// populateList, so the first page counts as shown.
			pageSize = 20;
			loading = false;
			selectedNumbers = new StringBuffer();
			currentPage++;
			populateList();
		}

		private Void loadContacts() {

			try {

				// Names and numbers are stored as two comma-joined strings that split pairs by
				// position; an exception leaves the arrays as they were.
				contactNames = Prefs.getStringOrDefault(context, "jdNames", "").split(",");
				contactNumbers = Prefs.getStringOrDefault(context, "jdNumbers", "").split(",");

			} catch (Exception e) {

			}
			return null;
		}
	}

	/**
	 * Caches a row's child views so recycled rows skip the lookups.
	 */
	private class transactionViewHolder {
		TextView nameView, numberView;
		CheckBox checkBox;
		RelativeLayout container;
	}

	public class Referbysmslistviewadapter extends BaseAdapter {

		Context context;
		LayoutInflater inflater;

		public Referbysmslistviewadapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Reuses a recycled row and its cached holder when one is given, and inflates a new
			// row only otherwise.
			View localView = null;

			transactionViewHolder holder = null;

			try {

				if (null == convertView) {

					localView = inflater.inflate(
							R.layout.referbysmslistviewrow, parent, false);

					holder = new transactionViewHolder();

					holder.nameView = (TextView) localView
							.findViewById(R.id.referbysmslistviewrow_name);
					holder.numberView = (TextView) localView
							.findViewById(R.id.referbysmslistviewrow_number);
					holder.checkBox = (CheckBox) localView
							.findViewById(R.id.referbysmslistviewrow_checkbox);

					holder.container = (RelativeLayout) localView
							.findViewById(R.id.referbysmslistviewrow_container);

					localView.setTag(holder);

				} else {

					localView = convertView;

					holder = (transactionViewHolder) convertView.getTag();

				}

				holder.nameView.setText(visibleNames.get(position));

				// Masks the number to its first two and last two characters, e.g. "9876543210"
				// becomes "98******10".
				holder.numberView.setText(visibleNumbers.get(position)
						.substring(0, 2)
						+ "******"
						+ visibleNumbers.get(position).substring(
								visibleNumbers.get(position).length() - 2,
								visibleNumbers.get(position).length()));

				if (visibleChecked.get(position)) {
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}

				// The click goes on the row container, and the listener finds the row position
				// from that container's parent.
				holder.container.setOnClickListener(rowClickListener);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return localView;
		}

		@Override
		public int getCount() {
			return visibleNames.size();
		}

		@Override
		public Object getItem(int position) {
			return visibleNames.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rebuilds the visible lists from the master lists for the given query, keeping
		 * visibleIndexes aligned so checks still reach the right contact.
		 */
		public void updateList(final String stringValue) {
			try {
				String query = stringValue;
				query = query.toLowerCase(Locale.getDefault());
				visibleNames.clear();
				visibleNumbers.clear();
				visibleChecked.clear();
				visibleIndexes.clear();
				matchedIndexes.clear();

				try {
					listView.setSelection(0);
					// The list is told about the emptied lists before they are refilled.
					adapter.notifyDataSetChanged();
				} catch (Exception e) {

				}
				// An empty query restores every page loaded so far: the first 20 times currentPage
				// contacts, clamped to the total.
				if (query.length() == 0) {
					int endIndex = 20 * currentPage;
					if (endIndex > totalCount) {
						endIndex = totalCount;
					}
					for (int i = 0; i < endIndex; i++) {
						visibleIndexes.add(i);
						visibleNumbers.add(allNumbers.get(i));
						visibleNames.add(allNames.get(i));
						visibleChecked.add(allChecked.get(i));
					}
					adapter.notifyDataSetChanged();
					listView.setSelection(0);
				} else {
					// Names are lowercased and stripped of characters other than letters, digits,
					// spaces and hyphens; names starting with the query are added in order, and
					// names containing it elsewhere are held back, so for "an" the name Anita
					// lists before Joan.
					for (int i = 0; i < allNames.size(); i++) {
						// search name pattern
						String name = allNames.get(i);
						if (name.toLowerCase(Locale.getDefault())
								.replaceAll("[^a-zA-Z0-9 -]", "")
								.startsWith(query)
								&& name.toLowerCase(Locale.getDefault())
										.replaceAll("[^a-zA-Z0-9 -]", "")
										.contains(query)) {
							visibleIndexes.add(i);
							visibleNames.add(allNames.get(i));
							visibleNumbers.add(allNumbers.get(i));
							visibleChecked.add(allChecked.get(i));
						} else if (name.toLowerCase(Locale.getDefault())
								.replaceAll("[^a-zA-Z0-9 -]", "")
								.contains(query)) {
							matchedIndexes.add(i);
						}
					}
					try {
						// Contains-only matches follow the prefix matches, and their master index
						// is recorded so row taps still reach the right flag.
						for (int i = 0; i < matchedIndexes.size(); i++) {
							visibleNames.add(allNames
									.get(matchedIndexes.get(i)));
							visibleNumbers.add(allNumbers.get(matchedIndexes
									.get(i)));
							visibleChecked.add(allChecked.get(matchedIndexes
									.get(i)));
							visibleIndexes.add(matchedIndexes.get(i));
						}
					} catch (Exception e) {

					}
					adapter.notifyDataSetChanged();
					listView.setSelection(0);
				}
			} catch (Exception e) {
			}
		}

		private View.OnClickListener rowClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// v is the row container, so its parent is the row view that the ListView knows.
				int position = listView.getPositionForView((View) v.getParent());
				// Toggles the flag in the visible and master lists together; selectedCount feeds
				// the on-screen counter and the send check.
				if (visibleChecked.get(position)) {
					//deselect checkbox
					visibleChecked.set(position, false);
					// The master flag is found through the row's stored index.
					allChecked.set(visibleIndexes.get(position), false);
					selectedCount--;
				} else {
					//select checkbox
					visibleChecked.set(position, true);
					allChecked.set(visibleIndexes.get(position), true);
					selectedCount++;
				}
				adapter.notifyDataSetChanged();
				selectedCountView.setText(String.valueOf(selectedCount));
			}
		};
	}

	/**
	 * Supplies one button per letter from A to Z for the grid.
	 */
	public class ButtonAdapter extends BaseAdapter {
		private Context context;

		public ButtonAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return letters.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Button button = null;
			// A new button is made only when none is recycled; text, style, id and listener are
			// set every time because a recycled button may have shown another letter.
			if (convertView == null) {
				button = new Button(context);
				button.setLayoutParams(new GridView.LayoutParams(
						GridView.LayoutParams.FILL_PARENT,
						GridView.LayoutParams.WRAP_CONTENT));
			} else {
				button = (Button) convertView;
			}
			button.setText(letters[position]);
			button.setTextColor(Color.BLACK);
			button.setTextSize(18);
			button.setTypeface(Typeface.DEFAULT_BOLD);
			button.setBackgroundResource(R.drawable.filtertgrad);
			button.setId(position);
			button.setOnClickListener(new MyOnClickListener(position));
			return button;
		}

		class MyOnClickListener implements View.OnClickListener {
			private final int index;

			public MyOnClickListener(int position) {
				index = position;
			}

			@Override
			public void onClick(View view) {
				try {
					// The letter is applied only when ConnectionDetector reports a connection;
					// otherwise the tap does nothing.
					ConnectionDetector.getInstance();
					if (ConnectionDetector.isConnected()) {
						letterSelected = true;
						selectedLetter = letters[index];
						activeFilter = selectedLetter;
						// Writing the letter into the search box triggers the text watcher, so
						// names starting with that letter are listed first, then names that only
						// contain it.
						searchBox.setText(selectedLetter);
					}
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * Rebuilds the master lists from the loaded arrays with every contact unchecked, and shows the
	 * first 20.
	 */
	public final void populateList() {

		try {
			allNumbers.clear();
			allNames.clear();
			allChecked.clear();
			visibleNumbers.clear();
			visibleNames.clear();
			visibleChecked.clear();
			visibleIndexes.clear();

			totalCount = contactNumbers.length;
			// pageCount is the total divided by 20, rounded up: 45 contacts give 2.25, so 3 pages.
			pageCount = (int) Math.ceil(Float.parseFloat(String
					.valueOf(totalCount))
					/ Float.parseFloat("20"));
			for (int index = 0; index < totalCount; index++) {
				allNumbers.add(contactNumbers[index]);
				// contactNames is indexed over the numbers' length, so both arrays are expected to
				// have the same length.
				allNames.add(contactNames[index]);
				allChecked.add(false);
				if (index < 20) {
					visibleNumbers.add(contactNumbers[index]);
					visibleNames.add(contactNames[index]);
					visibleChecked.add(false);
					visibleIndexes.add(index);
				}
			}
			// With 20 or fewer contacts there is one page, which is already shown, so load-more is
			// hidden.
			if (currentPage == pageCount)
				loadMoreButton.setVisibility(View.GONE);
			// The adapter is created on the first fill only; later calls just notify it.
			if (listView.getAdapter() == null) {
				adapter = new Referbysmslistviewadapter(context);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {

		}
	}
    
}

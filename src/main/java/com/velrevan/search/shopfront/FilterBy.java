/*
 * Lets the user pick filter values from a two-level list and returns them to the caller. onCreate
 * parses the JSON array from the "filterByObject" extra into categoryMap, which maps each index to
 * its category object. PrimaryListAdapter lists the categories, and a click on one points
 * SecondaryListAdapter at that category's "slist" values. checkedItemMap, keyed by each category's
 * "sid", holds the chosen values and is shared by the checkboxes, the removable chips in
 * selectedContainer and the Apply handler, which encodes it into a string result. A selection
 * passed in "previous_map" is restored as chips before the lists are built.
 */
package com.velrevan.search.shopfront;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velrevan.activity.BaseActivity;
import com.velrevan.search.R;
import com.velrevan.search.utils.DeprecatedAPIHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterBy extends BaseActivity {

	/**
	 * Left list of categories; the list below it shows the values of whichever category is
	 * selected.
	 */
	private ListView primaryListView;
	private ListView secondaryListView;
	/**
	 * Parsed filter definition, or null when the extra could not be parsed as a JSON array; the
	 * lists are only built when it is non-null.
	 */
	private JSONArray filterData;
	private TextView applyButton, clearButton, closeButton;
	private PrimaryListAdapter primaryAdapter = null;
	SecondaryListAdapter secondaryAdapter = null;

	/**
	 * Category objects keyed by their position in the filter array (0 to n-1), in array order;
	 * both adapters look categories up by this index.
	 */
	private LinkedHashMap<Integer, JSONObject> categoryMap = null;
	private Context context;

	/*
	 * map that contain item which are checked
	 */
	HashMap<String, ArrayList<String>> checkedItemMap = new HashMap<String, ArrayList<String>>();
	/**
	 * Row of chips, one per selected value; each chip's TextView carries the category sid and the
	 * raw value as view tags.
	 */
	LinearLayout selectedContainer = null;

	/**
	 * Every handler that changes checkedItemMap hides this when the map is empty and shows it
	 * otherwise.
	 */
	HorizontalScrollView selectedScrollView = null;
	/**
	 * Checkbox tint: blue when checked, grey otherwise; built in onCreate before any row is drawn.
	 */
	private ColorStateList textColors;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter_by);
		// The checked entry must come first, because the empty state set matches every state and
		// the first matching entry wins.
		textColors = new ColorStateList(
				new int[][] { new int[] { android.R.attr.state_checked },
						new int[] {} }, new int[] { Color.rgb(53, 129, 182),
						Color.rgb(116, 116, 116) });

		context = this;
		applyButton = (TextView) findViewById(R.id.applyTextView);
		clearButton = (TextView) findViewById(R.id.clearTextView);
		closeButton = (TextView) findViewById(R.id.closeTextView);
		primaryListView = (ListView) findViewById(R.id.primaryList);
		selectedContainer = (LinearLayout) findViewById(R.id.selectedContainer);
		secondaryListView = (ListView) findViewById(R.id.secondaryList);
		selectedScrollView = (HorizontalScrollView) findViewById(R.id.selectedScrollView);
		selectedScrollView.setVisibility(View.GONE);

		// A JSON parse failure leaves filterData null so neither list is filled, and because the
		// exception skips the rest of the block, the previous selection is not restored either.
		try {
			filterData = new JSONArray(
					getIntent().getStringExtra("filterByObject"));
			if (getIntent().getSerializableExtra("previous_map") != null) {
				// The caller's map replaces the empty default, so later checks and removals
				// continue from the earlier choice and Apply returns this same map.
				checkedItemMap = (HashMap<String, ArrayList<String>>) getIntent()
						.getSerializableExtra("previous_map");

				if (checkedItemMap != null && !checkedItemMap.isEmpty()) {
					restoreChips(checkedItemMap);
					selectedScrollView.setVisibility(View.VISIBLE);
				}
			}
		} catch (JSONException e1) {
			filterData = null;
		}
		if (filterData != null) {
			JSONArray filterByArray = filterData;
			try {

				categoryMap = buildCategoryMap(filterByArray);

				if (categoryMap != null & categoryMap.size() > 0) {
					if (primaryAdapter == null) {
						primaryAdapter = new PrimaryListAdapter(this,
								categoryMap);
						primaryListView.setAdapter(primaryAdapter);
					} else {
						primaryAdapter.notifyDataSetChanged();
					}

					// The secondary list starts on category 0, which matches the initial
					// selectedPosition, so the highlighted primary row and the shown values agree.
					if (secondaryAdapter == null) {
						JSONArray tmpArray = categoryMap.get(0).optJSONArray(
								"slist");
						secondaryAdapter = new SecondaryListAdapter(this,
								tmpArray);
						secondaryListView.setAdapter(secondaryAdapter);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		applyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Encodes each entry as key|@|values, with values joined by |!| and entries joined
				// by |~|. Example: {"brand":["A","B"],"size":["M"]} gives brand|@|A|!|B|~|size|@|M
				// (entry order follows HashMap iteration) and a count of 3.
				StringBuilder sbSignleValues = new StringBuilder();
				int count = 0;
				for (Iterator<Map.Entry<String, ArrayList<String>>> it = checkedItemMap
						.entrySet().iterator(); it.hasNext();) {
					Map.Entry<String, ArrayList<String>> entry = it.next();
					Log.d("FilterDebug", "key=" + entry.getKey() + " = value="
							+ entry.getValue());
					ArrayList<String> tmpList = entry.getValue();
					// count totals the selected values across all categories, not the number of
					// categories.
					count = count + tmpList.size();
					String key = entry.getKey();
					if (tmpList.size() == 1) {
						sbSignleValues.append(key).append("|@|").append(tmpList.get(0));
					} else {
						sbSignleValues.append(key).append("|@|");
						for (int i = 0; i < tmpList.size(); i++) {
							if (i < tmpList.size() - 1) {
								sbSignleValues.append(tmpList.get(i)).append(
										"|!|");
							} else {
								sbSignleValues.append(tmpList.get(i));
							}
						}
					}
					// The separator is added only while more entries remain, so the string never
					// ends with |~|; an empty map gives an empty string and a count of 0.
					if (it.hasNext())
						sbSignleValues.append("|~|");
				}
				Intent intent = new Intent();
				// The raw map has the same type that onCreate reads from "previous_map", next to
				// the encoded string and the value count.
				intent.putExtra("checked_filter_map", checkedItemMap);
				intent.putExtra("filter_map", sbSignleValues.toString());
				intent.putExtra("filter_count", count);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		clearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the selection and its chips; the adapter refresh redraws the visible
				// rows, which read their checked state from the now-empty map.
				checkedItemMap.clear();
				try {
					selectedContainer.removeAllViews();
					selectedScrollView.setVisibility(View.GONE);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (secondaryAdapter != null)
					secondaryAdapter.notifyDataSetChanged();
			}
		});

		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes without setting a result.
				finish();
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
		});
	}

	/**
	 * Recreates one chip per stored value, in map iteration order. A chip's removal handler runs
	 * the same toggle as the checkboxes: because its value is present, the value is removed, and
	 * the sid key is dropped once its list is empty.
	 */
	private void restoreChips(HashMap<String, ArrayList<String>> previousMap) {

		if (previousMap != null && !previousMap.isEmpty()) {

			for (Map.Entry<String, ArrayList<String>> entry : previousMap
					.entrySet()) {

				final String sid = entry.getKey();
				ArrayList<String> tmpList = entry.getValue();
				for (int i = 0; i < tmpList.size(); i++) {

					final String subCategory = tmpList.get(i);
					LayoutInflater inflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					final View selectedItemContainer = inflater.inflate(
							R.layout.selected_chip, selectedContainer, false);
					TextView destroyBtn = (TextView) selectedItemContainer
							.findViewById(R.id.destroyBtn);
					// The two ids serve only as tag keys here: the first holds the category sid
					// and the second the raw value, since the chip's visible text is the formatted
					// form.
					destroyBtn.setTag(R.id.date_picker_txt_min, sid);
					destroyBtn.setTag(R.id.date_picker_txt_max, subCategory);

					destroyBtn.setText(formatDisplayValue(subCategory));
					destroyBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							String sid_id = (String) v
									.getTag(R.id.date_picker_txt_min);
							String subCategory_id = (String) v
									.getTag(R.id.date_picker_txt_max);

							Log.d("FilterDebug", "sid=" + sid_id
									+ " subCategory=" + subCategory_id
									+ " checkedItemMap=" + checkedItemMap);
							ArrayList<String> subCategoryList;

							// Toggle: a missing key or a null list gets a new one-item list, a
							// present value is removed, and an absent value is added.
							if (checkedItemMap.containsKey(sid_id)) {
								subCategoryList = checkedItemMap.get(sid_id);
								if (subCategoryList == null) {
									subCategoryList = new ArrayList<String>();
									subCategoryList.add(subCategory_id);
									checkedItemMap.put(sid_id, subCategoryList);
								} else {
									if (subCategoryList
											.contains(subCategory_id)) {
										subCategoryList.remove(subCategory_id);
										if (subCategoryList != null
												&& subCategoryList.isEmpty()) {
											checkedItemMap.remove(sid_id);
										}

									} else {
										subCategoryList.add(subCategory_id);
										checkedItemMap.put(sid_id,
												subCategoryList);
									}

								}
							} else {
								subCategoryList = new ArrayList<String>();
								subCategoryList.add(subCategory_id);
								checkedItemMap.put(sid_id, subCategoryList);

							}

							if (checkedItemMap == null
									|| checkedItemMap.isEmpty()) {
								selectedScrollView.setVisibility(View.GONE);
							} else {
								selectedScrollView.setVisibility(View.VISIBLE);
							}
							Log.d("FilterDebug", "sid=" + sid_id
									+ " subCategory=" + subCategory_id
									+ " checkedItemMap=" + checkedItemMap);
							// Each handler captured its own chip view, so only that chip leaves
							// the row; the adapter refresh redraws the matching checkbox from the
							// updated map.
							selectedContainer.removeView(selectedItemContainer);
							if (secondaryAdapter != null)
								secondaryAdapter.notifyDataSetChanged();
						}
					});
					selectedContainer.addView(selectedItemContainer);
				}
			}
		}

	}

	/**
	 * Pairs with the registration in onResume; an unregister failure is printed and destruction
	 * still continues.
	 */
	@Override
	protected void onDestroy() {
		try {
			context.unregisterReceiver(finishReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			context.registerReceiver(finishReceiver, new IntentFilter(
					"app_finish"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	/**
	 * Keys each array element by its index. optJSONObject yields null for elements that are not
	 * objects, so the map can hold null values; an exception stops the loop and returns the
	 * entries added so far.
	 */
	private LinkedHashMap<Integer, JSONObject> buildCategoryMap(
			JSONArray filterByArray) {
		LinkedHashMap<Integer, JSONObject> tmpMap = new LinkedHashMap<Integer, JSONObject>();
		try {
			try {
				for (int i = 0; i < filterByArray.length(); i++) {
					JSONObject jsonObject = filterByArray.optJSONObject(i);
					tmpMap.put(i, jsonObject);

				}

			} catch (Exception e) {
				Log.d(getClass().getSimpleName(), e.getMessage());
			}
		} catch (Throwable ignored) {
		}

		return tmpMap;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// A back press that is not a key repeat goes through onBackPressed and is reported as
		// handled; every other key gets the default handling.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			onBackPressed();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * Shows the value strings of one category. A primary row click reassigns primaryIndex and
	 * items together, and they must describe the same category, because checkbox changes store
	 * values under the sid of categoryMap.get(primaryIndex).
	 */
	class SecondaryListAdapter extends BaseAdapter {
		JSONArray items = new JSONArray();
		private final Context context;
		int primaryIndex;

		public SecondaryListAdapter(Context context, JSONArray items) {
			this.context = context;
			this.primaryIndex = 0;
			this.items = items;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater2 = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView2 = inflater2.inflate(R.layout.filter_by_secondary,
					parent, false);
			final TextView textView2 = (TextView) rowView2
					.findViewById(R.id.secondaryTitle);
			final String subCategory = items.optString(position);
			textView2.setText(formatDisplayValue(subCategory));

			final CheckBox checkBox2 = (CheckBox) rowView2
					.findViewById(R.id.secondaryCheckBox);
			CompoundButtonCompat.setButtonTintList(checkBox2 , textColors);

			// A row is checked only when its value appears in the list stored under the current
			// category's sid.
			if (categoryMap != null) {
				JSONObject selectedMasterCategory = categoryMap
						.get(primaryIndex);
				final String sid_id = selectedMasterCategory.optString("sid");
				boolean isBudgetOption = selectedMasterCategory.optString(
						"sdname").equalsIgnoreCase("budget");
				// Budget values get a currency icon on the left; other rows clear the icon
				// explicitly.
				if (isBudgetOption)
					textView2.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.menu_rupee, 0, 0, 0);
				else
					textView2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
							0);

				if (checkedItemMap != null
						&& checkedItemMap.containsKey(sid_id)) {
					ArrayList<String> tmpList = checkedItemMap.get(sid_id);
					if (tmpList != null && tmpList.contains(subCategory)) {
						// setChecked runs before the listener below is attached, so restoring the
						// state does not toggle the map.
						checkBox2.setChecked(true);
						textView2.setTextColor(ContextCompat.getColor(
								context, R.color.color_flow3));
					}

				}

			}

			checkBox2
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Both branches toggle membership in checkedItemMap instead of reading
							// isChecked; checking adds the value because it is normally absent
							// from the map at that point.
							if (isChecked) {

								JSONObject selectedMasterCategory = categoryMap
										.get(primaryIndex);
								final String sid_id = selectedMasterCategory
										.optString("sid");
								textView2.setTextColor(ContextCompat.getColor(
										context, R.color.color_flow3));

								boolean isBudgetOption = selectedMasterCategory
										.optString("sdname", "").equalsIgnoreCase(
												"budget");

								Log.d("FilterDebug", "sid=" + sid_id
										+ " subCategory=" + subCategory
										+ " checkedItemMap=" + checkedItemMap);
								ArrayList<String> subCategoryList;

								if (checkedItemMap.containsKey(sid_id)) {
									subCategoryList = checkedItemMap
											.get(sid_id);
									if (subCategoryList == null) {
										subCategoryList = new ArrayList<String>();
										subCategoryList.add(subCategory);
										checkedItemMap.put(sid_id,
												subCategoryList);
									} else {
										if (subCategoryList
												.contains(subCategory)) {
											subCategoryList
													.remove(subCategory);
											if (subCategoryList != null
													&& subCategoryList
															.isEmpty()) {
												checkedItemMap.remove(sid_id);
											}

										} else {
											subCategoryList.add(subCategory);
											checkedItemMap.put(sid_id,
													subCategoryList);
										}

									}
								} else {
									subCategoryList = new ArrayList<String>();
									subCategoryList.add(subCategory);
									checkedItemMap.put(sid_id, subCategoryList);

								}

								if (checkedItemMap == null
										|| checkedItemMap.isEmpty()) {
									selectedScrollView.setVisibility(View.GONE);
								} else {
									selectedScrollView
											.setVisibility(View.VISIBLE);
								}
								Log.d("FilterDebug", "sid=" + sid_id
										+ " subCategory=" + subCategory
										+ " checkedItemMap=" + checkedItemMap);
								buttonView.setTextColor(Color.rgb(66, 66, 66));
								// Checking also adds a chip with the same sid and value tags that
								// restoreChips uses, so the unchecking branch below can find it
								// again.
								LayoutInflater inflater = (LayoutInflater) FilterBy.this.context
										.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								final View selectedItemContainer = inflater
										.inflate(R.layout.selected_chip,
												selectedContainer, false);
								TextView destroyBtn = (TextView) selectedItemContainer
										.findViewById(R.id.destroyBtn);
								destroyBtn.setTag(R.id.date_picker_txt_min,
										sid_id);
								destroyBtn.setTag(R.id.date_picker_txt_max,
										subCategory);

								destroyBtn
										.setText(formatDisplayValue(subCategory));
								// Budget chips show the currency icon on the left and a clear icon
								// on the right; other chips keep the layout's own drawables.
								if (isBudgetOption)
									destroyBtn
											.setCompoundDrawablesWithIntrinsicBounds(
													R.drawable.menu_rupee, 0,
													R.drawable.model_single_clear,
													0);
								destroyBtn
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {

												String sid_id = (String) v
														.getTag(R.id.date_picker_txt_min);
												String subCategory_id = (String) v
														.getTag(R.id.date_picker_txt_max);

												Log.d("FilterDebug", "sid="
														+ sid_id
														+ " subCategory="
														+ subCategory_id
														+ " checkedItemMap="
														+ checkedItemMap);
												ArrayList<String> subCategoryList;

												if (checkedItemMap
														.containsKey(sid_id)) {
													subCategoryList = checkedItemMap
															.get(sid_id);
													if (subCategoryList == null) {
														subCategoryList = new ArrayList<String>();
														subCategoryList
																.add(subCategory_id);
														checkedItemMap.put(
																sid_id,
																subCategoryList);
													} else {
														if (subCategoryList
																.contains(subCategory_id)) {
															subCategoryList
																	.remove(subCategory_id);
															if (subCategoryList != null
																	&& subCategoryList
																			.isEmpty()) {
																checkedItemMap
																		.remove(sid_id);
															}

														} else {
															subCategoryList
																	.add(subCategory_id);
															checkedItemMap
																	.put(sid_id,
																			subCategoryList);
														}

													}
												} else {
													subCategoryList = new ArrayList<String>();
													subCategoryList
															.add(subCategory_id);
													checkedItemMap.put(sid_id,
															subCategoryList);

												}

												if (checkedItemMap == null
														|| checkedItemMap
																.isEmpty()) {
													selectedScrollView
															.setVisibility(View.GONE);
												} else {
													selectedScrollView
															.setVisibility(View.VISIBLE);
												}
												Log.d("FilterDebug", "sid="
														+ sid_id
														+ " subCategory="
														+ subCategory_id
														+ " checkedItemMap="
														+ checkedItemMap);
												// Removes the captured chip, then redraws the list
												// so the matching checkbox appears unchecked.
												selectedContainer
														.removeView(selectedItemContainer);
												if (secondaryAdapter != null)
													secondaryAdapter
															.notifyDataSetChanged();
											}
										});

								// New chips go at the end of the row, after any restored ones.
								selectedContainer
										.addView(selectedItemContainer);

							} else {
								Log.d("FilterDebug",
										"-------------------------------------------------------------------------------------");
								JSONObject selectedMasterCategory = categoryMap
										.get(primaryIndex);
								buttonView.setTextColor(Color.rgb(116, 116, 116));
								final String sid_id = selectedMasterCategory
										.optString("sid");
								textView2.setTextColor(ContextCompat.getColor(
										context, R.color.color_flow3));
								Log.d("FilterDebug", "sid=" + sid_id
										+ " subCategory=" + subCategory
										+ " checkedItemMap=" + checkedItemMap);
								ArrayList<String> subCategoryList;
								if (checkedItemMap.containsKey(sid_id)) {
									subCategoryList = checkedItemMap
											.get(sid_id);
									if (subCategoryList == null) {
										subCategoryList = new ArrayList<String>();
										subCategoryList.add(subCategory);
										checkedItemMap.put(sid_id,
												subCategoryList);
									} else {
										if (subCategoryList
												.contains(subCategory)) {
											subCategoryList
													.remove(subCategory);
											if (subCategoryList != null
													&& subCategoryList
															.isEmpty()) {
												checkedItemMap.remove(sid_id);
											}

										} else {
											subCategoryList.add(subCategory);
											checkedItemMap.put(sid_id,
													subCategoryList);
										}
									}
								} else {
									subCategoryList = new ArrayList<String>();
									subCategoryList.add(subCategory);
									checkedItemMap.put(sid_id, subCategoryList);

								}

								if (checkedItemMap == null
										|| checkedItemMap.isEmpty()) {
									selectedScrollView.setVisibility(View.GONE);
								} else {
									selectedScrollView
											.setVisibility(View.VISIBLE);
								}
								Log.d("FilterDebug", "sid=" + sid_id
										+ " subCategory=" + subCategory
										+ " checkedItemMap=" + checkedItemMap);
								// Finds this value's chip: each child is taken as a LinearLayout
								// whose first child is the chip TextView, which is matched on its
								// sid tag and, ignoring case, on its displayed text. Only the
								// first match is removed, and the loop stops there.
								int childCount = selectedContainer
										.getChildCount();
								Log.d("FilterDebug",
										"OnClick view childCount=" + childCount);
								for (int i = 0; i < childCount; i++) {
									View view = selectedContainer
											.getChildAt(i);
									TextView txtvw = (TextView) ((LinearLayout) view)
											.getChildAt(0);
									if (txtvw != null
											&& sid_id.equals(txtvw.getTag(R.id.date_picker_txt_min))
											&& txtvw.getText() != null
											&& txtvw.getText()
													.toString()
													.equalsIgnoreCase(
															formatDisplayValue(subCategory))) {
										selectedContainer.removeViewAt(i);
										break;
									}
									Log.d("FilterDebug",
											"OnClick view key="
													+ txtvw.getTag(R.id.date_picker_txt_min));

									Log.d("FilterDebug",
											"OnClick view value="
													+ txtvw.getTag(R.id.date_picker_txt_max));
								}
								// This final colour replaces the one set at the start of the
								// branch.
								textView2.setTextColor(ContextCompat.getColor(context, R.color.color_other_2));
							}
						}
					});
			return rowView2;
		}

		@Override
		public int getCount() {
			// Row count follows whichever "slist" array was assigned last.
			return items.length();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
	}

	/**
	 * Shows one row per category and keeps the highlight on selectedPosition.
	 */
	private class PrimaryListAdapter extends BaseAdapter {

		private final Context context;
		private HashMap<Integer, JSONObject> categories;

		public PrimaryListAdapter(Context context, LinkedHashMap<Integer, JSONObject> categories) {
			this.context = context;
			this.categories = categories;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.filter_by_primary, parent,
					false);
			TextView primaryTitle = (TextView) rowView
					.findViewById(R.id.primaryTitle);

			JSONObject masterCategory = categories.get(position);

			try {
				// Capitalises each word, e.g. "price range" becomes "Price Range " with a trailing
				// space. An empty word from doubled spaces makes substring throw, and the catch
				// then shows sdname unchanged.
				String[] parts = masterCategory.optString("sdname")
						.split(" ");
				StringBuilder sb = new StringBuilder();
				for (String string : parts) {
					sb.append(string.substring(0, 1).toUpperCase()
							+ string.substring(1) + " ");
				}
				primaryTitle.setText(sb.toString());
			} catch (Exception e) {
				e.printStackTrace();
				primaryTitle.setText(masterCategory.optString("sdname"));
			}

			// The selected row gets an arrow, a white background and a medium typeface; the others
			// get a dark background and a regular typeface.
			if (position == selectedPosition) {

				primaryTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.rightarrow, 0);
				rowView.setBackgroundColor(DeprecatedAPIHandler.getColor(context,
						R.color.white_color));
				primaryTitle.setTextColor(DeprecatedAPIHandler.getColor(context,
						R.color.black_color));
				primaryTitle.setTypeface(Typeface.create("sans-serif-medium",
						Typeface.NORMAL));
			} else {
				primaryTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
						0);
				rowView.setBackgroundColor(DeprecatedAPIHandler.getColor(context,
						R.color.color_darkgrey2));
				primaryTitle.setTextColor(DeprecatedAPIHandler.getColor(context,
						2131624126));
				primaryTitle.setTypeface(Typeface.create("sans-serif",
						Typeface.NORMAL));

			}
			final JSONArray subList = masterCategory.optJSONArray("slist");
			// Points the secondary adapter at this category and its values, then records the
			// highlight and redraws both lists. Checked state survives the switch because it lives
			// in checkedItemMap, not in the rows.
			rowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (categoryMap != null && categoryMap.size() > 0) {
						secondaryAdapter.primaryIndex = position;
						secondaryAdapter.items = subList;
						secondaryAdapter.notifyDataSetChanged();

					}
					selectedPosition = position;
					primaryAdapter.notifyDataSetChanged();
				}
			});

			return rowView;
		}

		@Override
		public int getCount() {
			return categories.size();
		}

		@Override
		public Object getItem(int position) {
			return categories.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

	}

	/**
	 * Index of the highlighted primary row; it starts at 0 to match the secondary list's initial
	 * category.
	 */
	private int selectedPosition = 0;

	/**
	 * Turns range values into labels. A value containing -999999999- has every occurrence removed
	 * and " and Below " appended, e.g. "-999999999-500" becomes "500 and Below ". A value
	 * containing only -999999999 gets " and Above ", e.g. "500-999999999" becomes "500 and Above
	 * ". Anything else is returned as is. The first test must come first because such values also
	 * contain -999999999.
	 */
	public static String formatDisplayValue(String min) {
		String displayValue = "";
		if (min.contains("-999999999-")) {
			try {
				if (min.length() > 0) {
					displayValue = min.replaceAll("-999999999-", "")
							+ " and Below ";
				}
			} catch (Exception e) {
				displayValue = min.replaceAll("-999999999-", "")
						+ " and Below ";
				e.printStackTrace();
			}
		} else if (min.contains("-999999999")) {
			try {
				displayValue = min.replaceAll("-999999999", "") + " and Above ";
			} catch (Exception e) {
				displayValue = min.replaceAll("-999999999", "") + " and Above ";
				e.printStackTrace();
			}
		} else {
			displayValue = min;
		}
		Log.d("FilterDebug", "displayValue=" + displayValue);
		return displayValue;
	}
}

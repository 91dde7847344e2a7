/*
 * Binds several sections of a business detail screen inside a RecyclerView adapter that also
 * serves as the listener for many callback interfaces. Each bind method reads the shared `details`
 * response and fills one kind of view holder: vertical action buttons or a single best-deal
 * button, an amenities row, the star rating with a review count, and a comma-separated line of
 * tappable phone numbers. The amenities binder reads the fragment's detailsJson instead of
 * `details`. Click handlers first log analytics or lead events, then hand control back to the
 * owning fragment to scroll, start a login flow or open another screen. Both `details` and
 * `fragment` must be set before binding, because most bind methods use them outside any try block.
 */
package com.velrevan.search.detailpage;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.ReviewFeedAdapter;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.detailpage.detailsbean.BdDetailsShowBean;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.favourites.CallLinkSpan;
import com.velrevan.search.listener.ClickListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.reveiwnew.RatingAndReview;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PageLoadListener;
import com.velrevan.search.webview.JsBridge;
import com.velrevan.search.webview.WebChromeCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;

/**
 * Keeps the parsed detail response and the owning fragment that every bind method reads.
 * Implementing the many listener interfaces lets this one object receive callbacks from the
 * section views.
 */
public class DetailPageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements OnPositionSelectedListener,
		ResponseListener,
		SocialActionListener,
		JsBridge,
		WebChromeCallbacks,
		PageLoadListener,
		ReviewTabListener,
		LockStateListener,
		ClickListener,
		SocialActionListener2 {

	private static final String TAG;
	/**
	 * Parsed detail-page response that the bind methods reach through getResults(). It has to be
	 * non-null before binding.
	 */
	public NewDetailsPojo details;
	/**
	 * Owning fragment that supplies the activity, the layout inflater and the raw detailsJson. It
	 * also provides the navigation entry points that click handlers call, such as openBestDeal,
	 * scrollToRateThis and openRatingLogin.
	 */
	DetailPageFragment fragment = null;
	public boolean editable = false;
	int clickCount = 0;
	TabHolder headerHolder;
	public int maxItems = 3;
	public DetailsPageDefaultModel detailsHost;
	ReviewFeedAdapter adapter;

	Rect visibleRect2 = new Rect();

	/**
	 * Rating forwarded to submitRating, to the rating screen's over_all_rating extra and to
	 * openRatingLogin when a business has no reviews.
	 */
	private float overallRating;
	private ArrayList<Sectiontab> sectionTabs;
	private Timer refreshTimer;
	private int pendingCount;


	/**
	 * Chooses one of three layouts for the button row. When the vertical data list has entries, it
	 * shows up to two buttons labelled from that list. Otherwise, when a best-deal bean exists, it
	 * shows a single best-deal button. Otherwise it hides the whole row.
	 */
	private void bindBestDealButtons(BestDealViewHolder holder) {

		LinearLayout buttonContainer = holder.buttonContainer.findViewById(R.id.ll_button_container);
		String buttonUrlBean = "buttonUrlBean:" + this.details.getResults().getVertical_dataBean();


		List<VerticalDataBean> verticalDataBeanList = null;
		// A failure while reading the list leaves it null, so the method falls through to the
		// best-deal branch or the hidden branch.
		try {
			verticalDataBeanList = this.details.getResults().getVertical_dataBean();
			String urlBean = "buttonUrlBean:" + verticalDataBeanList;
		} catch (Exception e) {
			e.printStackTrace();
		}

		BdDetailsShowBean tempbddetailsBean = this.details.getResults().getBd_detailshowBean();

		if (verticalDataBeanList != null && verticalDataBeanList.size() > 0) {

			buttonContainer.setWeightSum(verticalDataBeanList.size());


			TextView buttonVertical1 = holder.buttonContainer.findViewById(
					R.id.tvButtonVertical1);
			TextView buttonVertical2 = holder.buttonContainer.findViewById(
					R.id.tvButtonVertical2);
			TextView buttonVertical3 = holder.buttonContainer.findViewById(
					R.id.tvButtonVertical3);
			TextView buttonVertical4 = holder.buttonContainer.findViewById(
					R.id.tvButtonVertical4);
			// Copy that the click lambdas can capture. All four buttons get listeners, even the
			// ones that end up hidden.
			List<VerticalDataBean> finalDataBeanList = verticalDataBeanList;
			buttonVertical1.setOnClickListener(view ->
					handleButtonClick(finalDataBeanList, buttonVertical1, view));

			buttonVertical2.setOnClickListener(view ->
					onVerticalButtonClick(finalDataBeanList, buttonVertical1, view));

			buttonVertical3.setOnClickListener(view ->
					handleBookCabButton(finalDataBeanList, view));
			buttonVertical4.setOnClickListener(view ->
					openBookingOrHotel(finalDataBeanList, view));
			// Caps the visible buttons at two. A list of 5 gives noOfView 2, and a list of 1 gives
			// 1.
			int noOfView;
			if (verticalDataBeanList.size() > 2)
				noOfView = 2;
			else
				noOfView = verticalDataBeanList.size();

			buttonContainer.setWeightSum(noOfView);


			// Each pass rewrites the visibility of every button, so only the last pass decides the
			// outcome. With noOfView 2, pass 0 shows one button, then pass 1 shows the first two
			// and hides slots three and four.
			for (int i = 0; i < noOfView; i++) {
				if (i == 0) {
					VerticalDataBean button = verticalDataBeanList.get(0);
					buttonVertical1.setText(button.getButton_text());

					buttonVertical1.setVisibility(View.VISIBLE);
					buttonVertical2.setVisibility(View.GONE);
					buttonVertical3.setVisibility(View.GONE);
					buttonVertical4.setVisibility(View.GONE);
				}
				if (i == 1) {
					VerticalDataBean button1 = verticalDataBeanList.get(0);
					VerticalDataBean button2 = verticalDataBeanList.get(1);

					buttonVertical1.setText(button1.getButton_text());
					buttonVertical2.setText(button2.getButton_text());

					buttonVertical1.setVisibility(View.VISIBLE);
					buttonVertical2.setVisibility(View.VISIBLE);
					buttonVertical3.setVisibility(View.GONE);
					buttonVertical4.setVisibility(View.GONE);
				}

				if (i == 2) {
					VerticalDataBean button1 = verticalDataBeanList.get(0);
					VerticalDataBean button2 = verticalDataBeanList.get(1);
					VerticalDataBean button3 = verticalDataBeanList.get(2);

					buttonVertical1.setText(button1.getButton_text());
					buttonVertical2.setText(button2.getButton_text());
					buttonVertical3.setText(button3.getButton_text());

					buttonVertical1.setVisibility(View.VISIBLE);
					buttonVertical2.setVisibility(View.VISIBLE);
					buttonVertical3.setVisibility(View.VISIBLE);
					buttonVertical4.setVisibility(View.GONE);
				}

				if (i == 3) {
					VerticalDataBean button1 = verticalDataBeanList.get(0);
					VerticalDataBean button2 = verticalDataBeanList.get(1);
					VerticalDataBean button3 = verticalDataBeanList.get(2);
					VerticalDataBean button4 = verticalDataBeanList.get(3);

					buttonVertical1.setText(button1.getButton_text());
					buttonVertical2.setText(button2.getButton_text());
					buttonVertical3.setText(button3.getButton_text());
					buttonVertical4.setText(button4.getButton_text());
				}
			}
		} else if (tempbddetailsBean != null) {
			if (tempbddetailsBean != null) {
				String bddText_ln, bddText, bddValueStr;
				bddText_ln = tempbddetailsBean.getBd_text_ln();
				bddText = tempbddetailsBean.getBd_text();
				// Uses bd_text_ln when HomepageUtils judges it valid and falls back to bd_text
				// otherwise. The chosen string is rendered as HTML.
				boolean isvalid = HomepageUtils.isValidText(bddText_ln);
				if (isvalid) {
					bddValueStr = bddText_ln;
				} else {
					bddValueStr = bddText;
				}
				// Only the first button slot is used here, so the weight sum is 1. The other slots
				// are not touched in this branch.
				buttonContainer.setWeightSum(1);

				TextView tvBestDeal = holder.buttonContainer.findViewById(
						R.id.tvButtonVertical1);
				tvBestDeal.setVisibility(View.VISIBLE);

				tvBestDeal.setText(Html.fromHtml(bddValueStr));
				tvBestDeal.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Logs the tap for analytics, adding vertical "71" only when isHotel is
						// exactly "1". A failure here is printed and does not stop the lead and
						// navigation steps below.
						try {
							HashMap<String, String> keyValue = new HashMap<String, String>();
							keyValue.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
							keyValue.put(AnalyticsTracker.KEY_ACTION, "bestdeal");

							if (details.getResults().isHotel() != null) {
								if (details.getResults().isHotel().equals("1")) {
									keyValue.put(AnalyticsTracker.KEY_VERTICAL, "71");
								}
							}

							AnalyticsTracker.getInstance().trackEvent(keyValue);
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Sends a lead event labelled with the button's current text. Pincode and
						// data city are set in their own try block, so a failure there still lets
						// the lead go out. Any failure while sending is swallowed.
						try {
							LeadsTracker leadsTracker = LeadsTracker.getInstance();
							try {
								String pincode = details.getResults().getSpincode();
								leadsTracker.setPincode(pincode);
								String datacity = details.getResults().getData_city();
								leadsTracker.setDataCity(datacity);
							} catch (Exception e) {

							}

							leadsTracker.sendLeadEvent(tvBestDeal.getText().toString(), "dtlpg",
									details.getResults().getCity(),
									details.getResults().getArea(),
									details.getSearch_id(),
									details.getResults().getPaidstatus(),
									details.getDocId(),
									details.getResults().getName(),
									details.getResults().getDs(), fragment.searchReferrer, 0);
						} catch (Exception e1) {

						}
						// A logged-in user goes straight to the best-deal screen, but only while
						// the fragment is still attached to an activity. A user who is not logged
						// in goes through startBestDealFlow.
						if (HomepageUtils.isLoggedIn()) {
							VectorApp.getInstance().getForegroundActivity();
							String buttonText = "BestDealFragment is called currentActivity==" + fragment.getActivity();
							if (fragment.getActivity() != null) {
								fragment.openBestDeal(false);
							}
						} else {
							String currentActivity = "BestDealFragment is called currentActivity 1234==" + fragment.getActivity();
							fragment.startBestDealFlow();
						}
					}
				});
			}

		} else {
			// With no vertical buttons and no best-deal bean, the whole row is hidden.
			buttonContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills up to three amenity text views from the JSON array stored under key in the fragment's
	 * detailsJson. A missing or empty array collapses the action layout, and any exception is
	 * printed and ends the binding.
	 */
	private void bindAmenities(AmenitiesHolder holder, String key, String tag) {
		try {
			JSONArray jArray = fragment.detailsJson.optJSONArray(key);
			if (jArray == null || jArray.length() == 0) {
				// The height is set to zero as well as hiding the view, so the layout takes no
				// space even if its visibility changes later.
				ViewGroup.LayoutParams params = holder.actionLayout.getLayoutParams();
				params.height = 0;
				holder.actionLayout.setLayoutParams(params);
				holder.actionLayout.setVisibility(View.GONE);
			}

			if (jArray != null) {
				String logAmenities = "Alex Amenities JSONArray : " + jArray.toString();
				// An array of exactly two items hides amenitiesRow. Any other count leaves that
				// row as it was.
				if (jArray.length() == 2) {
					holder.amenitiesRow.setVisibility(View.GONE);
				}
				// Shows at most three amenities
				int loopCount = jArray.length() <= 3 ? jArray.length() : 3;

				// Index 0 goes to firstAmenity, index 1 to phoneView and index 2 to addressView.
				// An array of 5 fills all three views and ignores indexes 3 and 4.
				for (int i = 0; i < loopCount; i++) {
					String amenity = jArray.optString(i);

					if (i == 0) {
						holder.firstAmenity.setText(amenity);
					} else if (i == 1) {
						holder.phoneView.setText(amenity);
					} else if (i == 2) {
						holder.addressView.setText(amenity);
					}
				}
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs openBillPay and swallows any exception, so a failure there never reaches the caller's
	 * click handling.
	 */
	private void refreshSafely(View v) {
		try {
			openBillPay();
		} catch (Exception e) {
		}
	}

	/**
	 * Shows the star bar from comprating and a singular or plural ratings label; tapping the label
	 * scrolls to the rate section. When the review count is "0", tapping the label instead opens
	 * the rating screen or the login flow.
	 */
	private void bindRatingView(MultiSectionHolder holder) {

		// Stars are set only for a non-empty value other than "0"; for example, "4.2" gives 4.2
		// stars. This parse runs outside the try block, so a non-numeric string makes parseFloat
		// throw out of the method.
		if (details.getResults().getComprating() != null && details.getResults().getComprating().length() > 0 && !details.getResults().getComprating().equalsIgnoreCase("0")) {
			float comprating = Float.parseFloat(details.getResults().getComprating());

			holder.ratingBar.setStar(comprating);
		} else {
			holder.ratingBar.setVisibility(View.GONE);
		}

		try {
			if (details.getResults().getTotalReviews() != null) {
				if (details.getResults().getTotalReviews().trim().length() > 0) {
					if (!details.getResults().getTotalReviews().equals("0")) {

						ClickableSpan clickableSpan = new ClickableSpan() {
							@Override
							public void updateDrawState(TextPaint ds) {
								ds.setColor(VectorApp.getInstance().getResources().getColor(R.color.green_color));
								ds.setUnderlineText(false); // set to false to remove underline
							}

							@Override
							public void onClick(View widget) {

							}
						};

						if (details.getResults().getTotalReviews() != null && details.getResults().getTotalReviews().length() > 0 && !details.getResults().getTotalReviews().equalsIgnoreCase("0")) {

							int TotalReviews = Integer.parseInt(details.getResults().getTotalReviews());

							// Counts above 1 use the plural string, as in "12 ratings". A count of
							// exactly 1 uses the singular string.
							if (TotalReviews > 1) {
								holder.phoneText.setText(details.getResults().getTotalReviews() + " " + VectorApp.getInstance().getResources().getString(R.string.ratings));

							} else {
								holder.phoneText.setText(details.getResults().getTotalReviews() + " " + VectorApp.getInstance().getResources().getString(R.string.rating));
							}

							// A tap logs an analytics event and a favourite event, each in its own
							// try block, before it tries to scroll.
							holder.ticketLayout.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										HashMap<String, String> keyValue = new HashMap<String, String>();
										keyValue.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
										keyValue.put(AnalyticsTracker.KEY_ACTION, "ratingscroll");

										if (details.getResults().isHotel() != null) {
											if (details.getResults().isHotel().equals("1")) {
												keyValue.put(AnalyticsTracker.KEY_VERTICAL, "71");
											}
										}

										AnalyticsTracker.getInstance().trackEvent(keyValue);
									} catch (Exception e) {
										e.printStackTrace();
									}

									try {
										logFavoriteEvent(details.getResults().getTotalReviews());
									} catch (Exception e) {

									}

									// Scrolls only when the business is not closed down (flag not
									// "1") and rateThis is present and not "0".
									if (!details.getResults().getCloseddown_flag().equals("1")) {
										if (details.getResults().getRateThis() != null) {
											if (!details.getResults().getRateThis().equals("0")) {
												fragment.scrollToRateThis();
											}
										}
									}

								}
							});
						} else {
							holder.reviewLayout.setVisibility(View.GONE);
						}


					}
				}
			}

			// With zero reviews, the label becomes a tap-to-rate entry when rateThis allows it;
			// otherwise the reviews container is hidden. A null review count ends the method here
			// through the outer catch, without any change to the views.
			if (details.getResults().getTotalReviews().equals("0")) {

				if (details != null && details.getResults().getRateThis() != null
						&& !details.getResults().getRateThis().equals("0")) {

					holder.phoneText.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {

							// Reacts only to ACTION_DOWN and returns true for every event. The
							// touch is therefore consumed and the view's own click handling never
							// runs.
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								boolean loginCompleted = HomepageUtils.isLoggedIn();
								if (loginCompleted) {
									try {
										submitRating(overallRating, null);
										AnalyticsTracker.getInstance().trackClick("dlpg", "stars_click");
									} catch (Exception e) {
									}
									// Extras for the rating screen, packed into a Bundle that
									// travels under the intent key "bundle". The flags limitUpload
									// and isTapToRateCalled are always true on this path.
									Bundle bundle = new Bundle();
									bundle.putString("doc_id", fragment.documentId);
									bundle.putString("business_name", details.getResults().getName());
									bundle.putString("business_area", details.getResults().getArea());
									bundle.putFloat("over_all_rating", overallRating);
									bundle.putString("paid_status", details.getResults().getPaidstatus());
									bundle.putString("ds", details.getResults().getDs());
									bundle.putString("searchreferal", details.getSearchreferal());
									bundle.putString("search_id", details.getSearch_id());
									bundle.putString("national_cat_id", fragment.getArguments().getString("nationalCatId"));
									bundle.putBoolean("limitUpload", true);
									bundle.putBoolean("isTapToRateCalled", true);
									// Sets edit_option only when the fragment already holds a
									// rating above 0, such as "3". A value of "0" or an unparsable
									// value leaves it unset.
									try {
										if (fragment.ratingValue != null && !fragment.ratingValue.equals("")) {
											if (Float.parseFloat(fragment.ratingValue) > 0) {
												bundle.putBoolean("edit_option", true);
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

									Intent intent = new Intent(fragment.getActivity(), RatingAndReview.class);
									intent.putExtra("bundle", bundle);
									fragment.startActivity(intent);
									fragment.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
								} else if (!HomepageUtils.isLoggedIn()) {
									fragment.openRatingLogin(overallRating);
								}
							}
							return true;
						}

					});
				} else {
					holder.rootView.findViewById(R.id.reviews_container).setVisibility(View.GONE);
				}


			}
		} catch (Exception e) {
		}


	}

	/**
	 * Builds one comma-separated line of tappable numbers from the vNumber, toll-free, contact and
	 * mobile fields, in that order. Each distinct string is listed once.
	 */
	private void bindContactNumbers(ContactViewHolder holder) {
		LinearLayout linearLayoutNumbers = holder.contactContainer;
		// Clears the container first, so rebinding a recycled holder does not stack a second
		// number row.
		linearLayoutNumbers.removeAllViews();
		ArrayList<PhoneNumberData> phoneNumbers = new ArrayList<PhoneNumberData>();
		// Numbers already added, so each number is listed once
		ArrayList<String> duplicateCon = new ArrayList<String>();
		String primaryNumber = details.getResults().getContact();
		String mobileNumber = details.getResults().getMobile();
		String tollFreeNumber = details.getResults().getTollfree();

		String vNumberStr = details.getResults().getVNumber();
		// Each source is split on commas and blank pieces are dropped. Because each source has its
		// own try block, a null field skips only that source. VNumbers are added without a
		// duplicate check, so repeats inside that field are kept.
		try {
			String[] vNumbers = vNumberStr.split(",");
			if (vNumbers != null && vNumbers.length > 0) {
				int length = vNumbers.length;
				for (int j = 0; j < length; j++) {
					if (vNumbers[j].trim().length() > 0) {

						PhoneNumberData phoneNumberData = new PhoneNumberData();
						phoneNumberData.setExtra(vNumbers[j]);
						phoneNumberData.setRegion(PhoneNumberData.TYPE_VNUMBER);
						// The name is set to the doc id and the number to the business name. The
						// dialable string is carried in extra, which is also what the line
						// displays.
						phoneNumberData.setName(details.getDocId());
						phoneNumberData.setNumber(details.getResults().getName());
						phoneNumbers.add(phoneNumberData);
						duplicateCon.add(vNumbers[j]);
					}
				}
			}
		} catch (Exception e) {

		}

		//TollFree START
		try {
			String[] tollFreeNumbers = tollFreeNumber.split(",");
			if (tollFreeNumbers != null && tollFreeNumbers.length > 0) {
				int length = tollFreeNumbers.length;
				for (int j = 0; j < length; j++) {
					if (tollFreeNumbers[j].trim().length() > 0) {

						PhoneNumberData phoneNumberData = new PhoneNumberData();
						phoneNumberData.setExtra(tollFreeNumbers[j]);
						phoneNumberData.setRegion(PhoneNumberData.TYPE_TOLLFREE);
						phoneNumberData.setName(details.getDocId());
						phoneNumberData.setNumber(details.getResults().getName());

						// The duplicate test compares untrimmed strings, so "123" and " 123" count
						// as two different numbers.
						if (!duplicateCon.contains(tollFreeNumbers[j])) {
							phoneNumbers.add(phoneNumberData);
							duplicateCon.add(tollFreeNumbers[j]);
						}
					}
				}
			}
		} catch (Exception e) {

		}
		//TollFree END


		//Primary Number START
		try {
			String[] contactNumbers = primaryNumber.split(",");
			if (contactNumbers != null && contactNumbers.length > 0) {
				int length = contactNumbers.length;
				for (int j = 0; j < length; j++) {
					if (contactNumbers[j].trim().length() > 0) {

						PhoneNumberData phoneNumberData = new PhoneNumberData();
						phoneNumberData.setExtra(contactNumbers[j]);
						phoneNumberData.setRegion(PhoneNumberData.TYPE_CONTACT);
						phoneNumberData.setName(details.getDocId());
						phoneNumberData.setNumber(details.getResults().getName());
						if (!duplicateCon.contains(contactNumbers[j])) {
							phoneNumbers.add(phoneNumberData);
							duplicateCon.add(contactNumbers[j]);
						}

					}
				}
			}
		} catch (Exception e) {

		}
		//Primary Number END


		//Mobile START
		try {
			String[] mobileNumbers = mobileNumber.split(",");
			if (mobileNumbers != null && mobileNumbers.length > 0) {
				int length = mobileNumbers.length;
				for (int j = 0; j < length; j++) {
					if (mobileNumbers[j].trim().length() > 0) {

						PhoneNumberData phoneNumberData = new PhoneNumberData();
						phoneNumberData.setExtra(mobileNumbers[j]);
						phoneNumberData.setRegion(PhoneNumberData.TYPE_MOBILE);
						phoneNumberData.setName(details.getDocId());
						phoneNumberData.setNumber(details.getResults().getName());
						if (!duplicateCon.contains(mobileNumbers[j])) {
							phoneNumbers.add(phoneNumberData);
							duplicateCon.add(mobileNumbers[j]);
						}

					}
				}
			}
		} catch (Exception e) {

		}
		//Mobile END
		if (!phoneNumbers.isEmpty()) {
			// A single row view holds every number. With no numbers, the container stays empty
			// after removeAllViews.
			View numberView = fragment.getLayoutInflater().inflate(R.layout.item_dtb_param, null);

			ImageView imvIcon = numberView.findViewById(com.visa.R.id.icon);
			TextView tvTitle = numberView.findViewById(R.id.tvTitle);
			imvIcon.setImageDrawable(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.ic_pn_circle_new));
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			// Each number gets its own CallLinkSpan carrying the number and its source type.
			// Numbers are joined by a comma and two spaces, as in "111,  222", and no separator
			// follows the last one.
			for (int i = 0; i < phoneNumbers.size(); i++) {
				String phoneNo = phoneNumbers.get(i).getExtra();
				SpannableString spannableString = new SpannableString(Html.fromHtml(phoneNo));
				spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannableString.length(), 0);

				int region = phoneNumbers.get(i).getRegion();
				CallLinkSpan linkSpan = new CallLinkSpan(phoneNo, fragment.getActivity());

				linkSpan.setDetails(details, "call_number", "dtlpg", details.getSearchreferal());
				linkSpan.setCallType(region);

				spannableString.setSpan(linkSpan, 0, spannableString.length(), 0);
				spannableString.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.black)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				ssb.append(spannableString);
				if (i != phoneNumbers.size() - 1) {
					ssb.append(",  ");
				}

			}
			tvTitle.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.sf_pro_display_medium));

			// LinkMovementMethod lets the clickable spans in this TextView receive taps.
			tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
			tvTitle.setText(ssb, TextView.BufferType.SPANNABLE);
			linearLayoutNumbers.addView(numberView);
		}
	}

	/**
	 * Click target that opens photo upload for the owning fragment.
	 */
	private void openPhotoUploadFromHeader(View v) {
		openPhotoUpload(fragment);
	}

	/**
	 * Holds the icon, title and divider views of one section row, along with the section tab it
	 * was created for.
	 */
	public class IconHolder extends RecyclerView.ViewHolder {
		private View rootView;
		public ImageView iconView;
		public TextView labelView;
		private View divider;
		public Sectiontab sectionTab;

		public IconHolder(View itemView, Sectiontab data) {
			super(itemView);
			iconView = itemView.findViewById(com.visa.R.id.icon);
			labelView = itemView.findViewById(R.id.tvTitle);
			rootView = itemView;
			divider = itemView.findViewById(R.id.divider);
			sectionTab = data;
		}
	}

	/**
	 * Holder whose contactContainer receives the row built by bindContactNumbers. The section tab
	 * passed in is not kept.
	 */
	public class ContactViewHolder extends RecyclerView.ViewHolder {
		private final LinearLayout contactContainer;
		public View itemView;

		public ContactViewHolder(View itemView, Sectiontab data) {
			super(itemView);
			this.itemView = itemView;
			contactContainer = itemView.findViewById(R.id.contactContainer);
		}
	}

	/**
	 * Holder for the amenities section. firstAmenity, phoneView and addressView receive amenity
	 * indexes 0, 1 and 2, and actionLayout is the part that bindAmenities collapses when there is
	 * nothing to show.
	 */
	public class AmenitiesHolder extends RecyclerView.ViewHolder {
		public TextView firstAmenity , addressView, phoneView;
		public Sectiontab contactData;
		public View itemView;
		public LinearLayout amenitiesRow, actionLayout;

		public AmenitiesHolder(View itemView, Sectiontab data) {
			super(itemView);
			firstAmenity = itemView.findViewById(R.id.tvTitle);
			phoneView = itemView.findViewById(com.visa.R.id.text2);
			addressView = itemView.findViewById(R.id.addressHeader);
			TextView subtitle = itemView.findViewById(R.id.tvSubtitle);
			LinearLayout innerLayout = itemView.findViewById(2131370395);
			amenitiesRow = itemView.findViewById(R.id.amenitiesRow);
			TextView ratingText = itemView.findViewById(R.id.ratingText);
			contactData = data;
			this.itemView = itemView;
			actionLayout = itemView.findViewById(R.id.headerAction);

		}
	}

	/**
	 * Holder for the button row filled by bindBestDealButtons. That method looks up the four
	 * button views inside buttonContainer on each bind.
	 */
	public class BestDealViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout buttonContainer;
		public BestDealViewHolder(View itemView) {
			super(itemView);
			buttonContainer = itemView.findViewById(R.id.ll_button_container);
		}
	}

}

package com.velrevan.search.newdetailpage;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.Bestdeal;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.shopfront.CompanyShopProductPage;
import com.velrevan.search.shopfront.ShopResultModel;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.Dialogs;
import com.velrevan.search.utils.SearchTracker;
import com.velrevan.search.utils.SearchTracker.ClickTracker;
import com.velrevan.search.utils.TextViewWithImages;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail page for one company. The listener keeps per-position favourite state and item titles,
 * and position selects this page's entry.
 */
public class DetailPageFragment extends Fragment {
	private TextView actionText;
	private TextView emailText;
	private TextView aboutText;
	private TextView detailText;
	private TextView secondaryActionText;
	private TextView ratingText;
	private TextView actionButton;
	private TextView nameText;
	private TextView shareText;
	private TextView subtitleText;
	private ScrollView scrollView;
	private LinearLayout reviewsContainer, shopContainer, rateContainer,
			alsoListedContainer, infoLayout, closedContainer,
			actionContainer;
	private TextViewWithImages favoriteText;
	private boolean isFavorite;
	private Dialog progressDialog;
	private Activity activity;
	private ImageView verifiedIcon;
	private RatingBar ratingBar;
	private RelativeLayout bookingLayout;
	private DetailPageVerticalButtonSection verticalButtonSection;
	OnHeadlineSelectedListener listener;
	private int containerWidth;
	private int catIndex;
	private String nationalCatId;
	String docId;
	String city;
	Context context;
	public RelativeLayout mainLayout;
	public DetailPageScrollLay detailScrollLayout;
	int position;
	private TextView callText;
	private TextView mapText;
	private TextView rateText;
	private TextView categoryView;
	private TextView addressText2;
	private String latitude = "";
	private String longitude = "";
	String areaName = "";
	private String verifiedFlag = "";
	private String catalogueImage = "";
	String reviewCount = "0";
	String companyName = "";
	/**
	 * Set to "workinghour", "alsolistedin", "share" or "ratethis" when the matching click opens
	 * the progress dialog.
	 */
	private String pendingAction = "";
	private String extraTitle = "";
	private String extraSubtitle = "";
	private String phoneNumber = "";
	String area2 = "";
	private String sourceName = "";
	private String sourceId = "";
	private boolean bookMovie=false;

	private boolean flagT = false;
	private boolean canRate = false;
	public Handler handler = new Handler();
	/**
	 * phoneNumbers and phoneTypes are parallel lists (0 landline, 1 mobile); mobileNumbers repeats
	 * the mobile entries on their own.
	 */
	private ArrayList<String> mobileNumbers = new ArrayList<String>();
	private ArrayList<String> phoneNumbers = new ArrayList<String>();
	private ArrayList<Integer> phoneTypes = new ArrayList<Integer>();
	Intent dialIntent = null;
	ArrayList<String> itemList2 = new ArrayList<String>();
	boolean isVerified = false;
	String lastQuery = "";

	// Binds the company details passed in the "modelData" argument to the views.
	private void bindModel() {

		try {
			// A JSONException stops binding where it occurs; views bound before that point keep
			// their values.
			JSONObject object=new JSONObject(getArguments().getString("modelData"));

			// The name must be a non-empty String; otherwise the title, the favourite toggle and
			// the listener's item text are all left unset.
			if(object.has("name")&&object.get("name") instanceof String&&object.optString("name")!=null&&object.optString("name").length()>0){
				companyName = object.optString("name");
			
			try {
				nameText.setText(companyName);
				// favflag "1" in the data or a favourite already recorded by the listener both
				// count; the listener may return null, hence the check before unboxing. The result
				// is written back so the listener and this page agree.
				if ((LocalList.hasValue(object, "favflag") && LocalList.getValue(object, "favflag").equalsIgnoreCase("1"))
						|| (listener.isFavouriteAt(position) != null && listener
								.isFavouriteAt(position))) {
					isFavorite = true;
					
						favoriteText.setText(companyName
								+ " [img src=detail_favselected/]");
					
					listener.setFavourite(position, true);

				} else {
					isFavorite = false;
					favoriteText.setText(companyName
							+ " [img src=detail_fav/]");
					listener.setFavourite(position, false);
				}
			} catch (Exception e) {
				// If the favourite check fails, both views fall back to the bare name without the
				// icon marker.
				favoriteText.setText(companyName);
				nameText.setText(companyName);
				e.printStackTrace();
			}

			favoriteText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try{
							ClickTracker tk = new ClickTracker();
							tk.execute(SearchTracker.DETAIL_PAGE,
									SearchTracker.FAVORITE,
									Prefs.getString(context,
											Prefs.CITY,
											""));
						} 
						catch (Exception e)
						{
							e.printStackTrace();
						}
						// The last argument always equals the current isFavorite value.
						if (isFavorite) {
							updateFavorite(context, companyName, false, true);
						} else {
							if (isFavorite == false) {
								updateFavorite(context, companyName, false,
										false);
							}
						}
					}
				});

			listener.setItemText(position, companyName);
			}

			// Image source order: the first "dn" entry joined with "it" of the first "res" object,
			// then "thumbnail", then "video" with ".flv" swapped for ".jpg". For example "img/"
			// and "42.jpg" give "img/42.jpg", and "clip.flv" gives "clip.jpg".
			if(object.has("Catalogue")&&object.get("Catalogue") instanceof JSONObject&&object.optJSONObject("Catalogue")!=null&&
					object.optJSONObject("Catalogue").length()>0){
				JSONObject obj=object.optJSONObject("Catalogue");
				if(obj.has("dn")&&obj.get("dn") instanceof JSONArray&&obj.optJSONArray("dn").length()>0&&obj.has("res")&&obj.get("res") instanceof JSONArray&&obj.optJSONArray("res").length()>0){
					// getJSONObject throws if the first "res" entry is not an object, and the
					// JSONException catch at the end of the method then ends the whole binding.
					catalogueImage=obj.optJSONArray("dn").optString(0)+obj.optJSONArray("res").getJSONObject(0).optString("it");
				}else if(object.has("thumbnail")&&object.optString("thumbnail")!=null&&!object.optString("thumbnail").trim().isEmpty()){
					catalogueImage=object.optString("thumbnail");
				}else if(object.has("video")&&object.optString("video")!=null&&object.optString("video").trim().length()>0){
					catalogueImage=object.optString("video").replaceAll(".flv", ".jpg");
				}
			}
			else if(object.has("thumbnail")&&object.optString("thumbnail")!=null&&!object.optString("thumbnail").trim().isEmpty()){
				catalogueImage=object.optString("thumbnail");
			}else if(object.has("video")&&object.optString("video")!=null&&object.optString("video").trim().length()>0){
				catalogueImage=object.optString("video").replaceAll(".flv", ".jpg");
			}
			try {

				if (object.has("companyGeocodes")&&object.get("companyGeocodes") instanceof String&&object.optString("companyGeocodes")!=null&&object.optString("companyGeocodes").length()>0) {
					// Expects "lat,long": "19.07,72.87" gives latitude "19.07" and longitude
					// "72.87". A value without a comma makes get(1) throw, and the catch at the
					// end of this block then skips the rating, address and verified steps as well.
					List<String> items = Arrays.asList(object.optString("companyGeocodes")
							.split(","));
					latitude = items.get(0);
					longitude = items.get(1);
				}
				// areaName holds the compRating text; it is shown as the star rating and passed on
				// to the vertical buttons.
				if (object.has("compRating")&&object.get("compRating") instanceof String&&object.optString("compRating")!=null&&object.optString("compRating").length()>0) {
					areaName=object.optString("compRating");
				}

				if (object.has("totalReviews")&&object.get("totalReviews") instanceof String&&object.optString("totalReviews")!=null&&object.optString("totalReviews").length()>0) {
					reviewCount=object.optString("totalReviews");
					categoryView.setVisibility(View.VISIBLE);
					ratingBar.setVisibility(View.VISIBLE);
					ratingText.setVisibility(View.VISIBLE);
					// A count of 0 matches neither branch, so the count texts keep whatever they
					// held while the rating views stay visible.
					if (Integer.parseInt(object.optString("totalReviews")) == 1) {
						categoryView.setText(object.optString("totalReviews")
								+ " Rating");
						emailText.setText(LocalList.getValue(object,
								"totalReviews") + " Review");
						

						
					}

					else if (Integer.parseInt(object.optString("totalReviews")) > 1) {
						categoryView.setText(object.optString("totalReviews")
								+ " Ratings");
						emailText.setText(LocalList.getValue(object,
								"totalReviews") + " Review");

						
					}
					// Shows at least one decimal: "4" becomes "4.0", "3.5" stays as it is. An
					// empty or non-numeric compRating makes parseFloat throw into the catch at the
					// end of this block.
					if(areaName.contains("."))
					ratingText.setText(areaName);
					else
						ratingText.setText(areaName+".0");
					ratingBar.setRating(Float
							.parseFloat(areaName));
					emailText.setClickable(true);
					emailText.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.detail_reviewes, 0, 0);
					emailText.setTextColor(ContextCompat.getColor(context, R.color.blue));
					emailText.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							try{
								ClickTracker tk = new ClickTracker();
								tk.execute(SearchTracker.DETAIL_PAGE,
										SearchTracker.REVIEWS,
										Prefs.getString(activity,
												Prefs.USER_CITY,
												""));
							} 
							catch (Exception e)
							{
								e.printStackTrace();
							}
							LocalList
									.scrollToView(context,
											reviewsContainer, scrollView,scrollView);
						}
					});

				} else {
					categoryView.setVisibility(View.GONE);
					ratingBar.setVisibility(View.GONE);
					ratingText.setVisibility(View.GONE);
					emailText.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.detail_reviewes, 0, 0);
					emailText.setClickable(false);
					emailText.setTextColor(ContextCompat.getColor(context, R.color.black));
					emailText.setText("Review");

					
				}
				if(object.has("address")&&object.get("address") instanceof String&&object.optString("address")!=null&&object.optString("address").length()>0){
					addressText2.setVisibility(View.VISIBLE);
					addressText2.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							openMap();
						}
					});
					String testarea;
					if ((object.has("mappointer")&&object.get("mappointer") instanceof String&&object.optString("mappointer")!=null&&object.optString("mappointer").length()>0)
							&& object.optString("mappointer").equalsIgnoreCase("1")) {
						if (LocalList.hasValue(object,"landmark")) {
							testarea = LocalList.getValue(object, "address") + "\n("
									+ LocalList.getValue(object, "landmark") + ")";
							Log.e("alex", "testarea:1 " + testarea);
						} else {
							testarea = LocalList.getValue(object,"address");
							Log.e("alex", "testarea:2 " + testarea);
						}
					} else {
						if (LocalList.hasValue(object,"landmark")) {
							testarea = LocalList.getValue(object, "address") + "\n("
									+ LocalList.getValue(object, "landmark") + ")";
							// setOnClickListener above marks the view clickable, so this call has
							// to come after it; only this case, no mappointer "1" but a landmark,
							// leaves the address unclickable.
							addressText2.setClickable(false);
							Log.e("alex", "testarea:3 " + testarea);
						} else {
							testarea = LocalList.getValue(object,
									"address");
							Log.e("alex", "testarea:4 " + testarea);
						}

					}
					// Html.fromHtml treats the "\n" as white space, so the bracketed landmark
					// follows the address on the same line.
					addressText2.setText(Html.fromHtml(testarea));
				}else{
					addressText2.setVisibility(View.GONE);
				}

				try {
					if ((LocalList.hasValue(object,
							"verified"))
							&& (LocalList.getValue(object,
									"verified").equalsIgnoreCase("1"))) {
						isVerified = true;
						verifiedIcon.setVisibility(View.VISIBLE);
						// Screens at density 1.0 or lower get the jdverified2 drawable instead of
						// the layout's icon.
						if (context.getResources().getDisplayMetrics().density <= 1.0f) {
							verifiedIcon.setImageDrawable(null);
							verifiedIcon
									.setImageDrawable(ContextCompat.getDrawable(context,
											R.drawable.jdverified2));
						}
						// verifiedFlag is passed on to the vertical buttons; any failure in this
						// block leaves it "0".
						verifiedFlag = "1";

					} else {
						verifiedFlag = "0";
						verifiedIcon.setVisibility(View.GONE);

					}
				} catch (Exception e) {
					verifiedFlag = "0";
					verifiedIcon.setVisibility(View.GONE);
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// optString returns "" for a missing key, so a missing mappointer counts as not
				// "1".
				if (object.optString("mappointer") == null
						|| (!object.optString("mappointer")
								.equalsIgnoreCase("1"))) {
					mapText.setTextColor(ContextCompat.getColor(context, R.color.black));
					mapText.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.detail_map_disabled, 0, 0);
					mapText.setClickable(false);
					try {
						if (latitude == null || longitude == null
								|| latitude.startsWith("0.0")
								|| longitude.startsWith("0.0")) {
							mapText.setTextColor(ContextCompat.getColor(context,
									R.color.black));
							mapText.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.detail_map_disabled, 0, 0);
							mapText.setClickable(false);

						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				// The map is enabled only when mappointer is "1" and neither coordinate starts
				// with "0.0", which is taken to mean no location.
				if ((object.optString("mappointer") != null
						&& (object.optString("mappointer").trim().length() > 0)
						&& (object.optString("mappointer")
								.equalsIgnoreCase("1"))
						&& (latitude != null && longitude != null
								&& !latitude.startsWith("0.0") && !longitude
									.startsWith("0.0")))) {
					mapText.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.detail_map, 0, 0);
					mapText.setTextColor(ContextCompat.getColor(context, R.color.blue));
					mapText.setClickable(true);
					mapText.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							try{
								ClickTracker tk = new ClickTracker();
								tk.execute(SearchTracker.DETAIL_PAGE,
										SearchTracker.MAP,
										Prefs.getString(context,
												Prefs.CITY,
												""));
							} 
							catch (Exception e)
							{
								e.printStackTrace();
							}
							openMap();

						}
					});
				}

			} catch (Exception e) {
				// Any failure leaves the map disabled and replaces a listener set above with one
				// that does nothing.
				e.printStackTrace();
				mapText.setTextColor(ContextCompat.getColor(context, R.color.black));
				mapText.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.detail_map_disabled, 0, 0);
				mapText.setClickable(false);
				mapText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
			}
			// Landline numbers are type 0, mobile numbers type 1.
			if(object.has("an")&&object.get("an") instanceof JSONObject&&object.getJSONObject("an").has("l")&&object.getJSONObject("an").get("l") instanceof String&&object.getJSONObject("an").optString("l").trim().length()>0){
				// The loop walks indices 0 to length-1 in order, so "111,222" adds "111" then
				// "222"; the parts are not trimmed.
				String[] phoneStr = object.getJSONObject("an").optString("l").split(",");
				for (int i = phoneStr.length; i > 0; i--) {
					this.phoneNumbers.add(phoneStr[(phoneStr.length - i)]);
					this.phoneTypes.add(Integer.valueOf(0));
				}
			}
			// Mobile numbers come after the landlines, and every add to phoneNumbers has a
			// matching add to phoneTypes; the chooser dialog relies on both lists lining up index
			// for index.
			if(object.has("an")&&object.get("an") instanceof JSONObject&&object.getJSONObject("an").has("m")&&object.getJSONObject("an").get("m") instanceof String&&object.getJSONObject("an").optString("m").trim().length()>0){
				String[] phoneStr = object.getJSONObject("an").optString("m").split(",");
				for (int i = phoneStr.length; i > 0; i--) {
					this.mobileNumbers.add(phoneStr[(phoneStr.length - i)]);
					this.phoneNumbers.add(phoneStr[(phoneStr.length - i)]);
					this.phoneTypes.add(Integer.valueOf(1));
				}
			}
			try {
				// A non-blank VNumber takes precedence over the numbers in "an" and is dialled
				// directly, with no chooser dialog.
				if (object.has("VNumber")&&object.optString("VNumber")!=null&&!object.optString("VNumber").trim().isEmpty()) {
					callText.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.detail_phone, 0, 0);
					callText.setTextColor(ContextCompat.getColor(context,
							R.color.blue));
					phoneNumber = object.optString("VNumber");
					callText.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Prefs.putBoolean(context,
									Prefs.CALL_MADE, true);
							try{
								ClickTracker tk = new ClickTracker();
								tk.execute(SearchTracker.DETAIL_PAGE,
										SearchTracker.CALL,
										Prefs.getString(context,
												Prefs.CITY, ""));
							} 
							catch (Exception e)
							{
								e.printStackTrace();
							}
							// ACTION_DIAL only opens the dialer with the number filled in; the
							// user still places the call.
							dialIntent = new Intent(Intent.ACTION_DIAL);
							dialIntent.setData(Uri.parse("tel:"+phoneNumber));
							dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(dialIntent);

						}
					});
				} 
				else if (phoneNumbers.size() == 0 && object.has("VNumber")&&(object.optString("VNumber") == null||object.optString("VNumber").isEmpty())) {
					callText.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.detail_call_disabled, 0, 0);
					callText.setTextColor(ContextCompat.getColor(context,
							R.color.black));
					callText.setClickable(false);

				} 

				else if (phoneNumbers.size() == 0 && !object.has("VNumber")) {
					callText.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.detail_call_disabled, 0, 0);
					callText.setTextColor(ContextCompat.getColor(context,
							R.color.black));
					callText.setClickable(false);

				}
				else {
					// Also reached when "an" gave no numbers and VNumber is only whitespace;
					// get(0) then throws and the catch below disables the call button.
					phoneNumber = phoneNumbers.get(0);
					callText.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Prefs.putBoolean(context,
									Prefs.CALL_MADE, true);
							try{
								ClickTracker tk = new ClickTracker();
								tk.execute(SearchTracker.DETAIL_PAGE,
										SearchTracker.CALL,
										Prefs.getString(context,
												Prefs.CITY, ""));
							} 
							catch (Exception e)
							{
								e.printStackTrace();
							}
							// Several numbers open a chooser that also receives the type list; a
							// single number is dialled directly.
							if (phoneNumbers.size() > 1) {
								Dialogs.showNumbersDialog(activity, phoneNumbers,
										phoneTypes, companyName, catIndex,
										containerWidth);

							} else {
								dialIntent = new Intent(Intent.ACTION_DIAL);
								dialIntent.setData(Uri.parse("tel:"
										+ phoneNumbers.get(0)));
								dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(dialIntent);
							}

						}
					});
				}
			} catch (Exception ex) {
				callText.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.detail_call_disabled, 0, 0);
				callText.setTextColor(ContextCompat.getColor(context,
						R.color.black));
				callText.setClickable(false);
				ex.printStackTrace();
			}
			// Only a JSON integer 1 qualifies; a string "1" does not. The action branches are
			// tried in order: shop, vertical buttons, booking (boolean flag, integer flag, then
			// the bookMovie field), best deal, else hidden.
			if(object.has("shopfrontFlag")&&object.get("shopfrontFlag") instanceof Integer&&String.valueOf(object.optInt("shopfrontFlag"))!=null&&
					!String.valueOf(object.optInt("shopfrontFlag")).isEmpty()&&!String.valueOf(object.optInt("shopfrontFlag")).equalsIgnoreCase("null")
					&&String.valueOf(object.optInt("shopfrontFlag")).equalsIgnoreCase("1")){
				actionContainer.setVisibility(View.VISIBLE);
				actionText.setVisibility(View.VISIBLE);
				// Each side gets a quarter of the width, so a container 720 wide leaves 360 for
				// the button.
				actionContainer.setPadding(containerWidth / 4, 0,
						containerWidth / 4, 0);
				actionText.setText("Shop Online");
				secondaryActionText.setVisibility(View.GONE);

				actionText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The header values are stored in Prefs before the shop page opens, and
						// Prefs.CITY is overwritten with this page's city.
						try {
							Prefs.putString(context,
									"com_head_name", companyName);
							Prefs.putString(context,
									"com_head_rat",
									LocalList.optValue(object,"totalReviews"));
							Prefs.putString(context,
									"com_head_verified",
									LocalList.optValue(object,"verified"));
							Prefs.putString(context,
									"com_head_star",
									LocalList.optValue(object,"comprating"));


							Prefs.putString(context,
									"fromprofile_street",
									object.optString("street"));
							Prefs.putString(context,
									"fromprofile_area",
									object.optString("area"));

							Prefs.putString(context,
									"com_docid", docId);
							Prefs.putString(context,
									Prefs.CITY, city);
						} catch (Exception ex) {
							ex.printStackTrace();
						}

						try {
							Intent intent = new Intent(context,
									CompanyShopProductPage.class);
							Bundle bd=new Bundle();
							ShopResultModel model=new ShopResultModel();
							model.name=companyName;
							model.rating=LocalList.optValue(object,"comprating");
							model.totalReviews=LocalList.optValue(object,"totalReviews");
							model.verified=LocalList.optValue(object,"verified");
							model.docId=docId;
							bd.putParcelable("vendorprofile",model);
							intent.putExtras(bd);
							intent.putExtra("compname", companyName);
							intent.putExtra("docid", docId);
							intent.putExtra(LocalList.ARGUMENT_KEY, getArguments().getString(LocalList.ARGUMENT_KEY));
							// A missing "shopfront" object or "filter" array throws here; the
							// catch then scrolls to the shop section instead of opening the shop
							// page.
							intent.putExtra("filterArray",object.optJSONObject("shopfront").optJSONArray("filter").toString());
							context.startActivity(intent);

						} catch (Exception ex) {
							ex.printStackTrace();
							LocalList
									.scrollToView(context,
											shopContainer , scrollView,scrollView);
						}

					}
				});

			}else if(object.has("vertical_data")&&object.get("vertical_data") instanceof JSONArray
					&&object.getJSONArray("vertical_data")!=null&&object.getJSONArray("vertical_data").length()>0){

				try {
					// The doc id comes from the data's "docId" key, not from the docId field.
					verticalButtonSection.populateVerticalButtons(object.getJSONArray("vertical_data"),
							containerWidth, actionContainer, actionText,secondaryActionText, object.optString("docId"),
							companyName, areaName, reviewCount, verifiedFlag,object.optString("iscab"));
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}else if(object.has("isbookmovie")&&object.get("isbookmovie") instanceof Boolean&&object.optBoolean("isbookmovie")){
				actionContainer.setVisibility(View.VISIBLE);
				actionContainer.setPadding(containerWidth / 4, 0,
						containerWidth / 4, 0);
				actionText.setVisibility(View.VISIBLE);
				actionText.setText("Book Tickets");
				secondaryActionText.setVisibility(View.GONE);
				actionText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						LocalList
								.scrollToView(context,
										bookingLayout, scrollView,scrollView);

					}
				});
			}else if(object.has("isbookmovie")&&object.get("isbookmovie") instanceof Integer&&object.optInt("isbookmovie")==1){
				actionContainer.setVisibility(View.VISIBLE);
				actionContainer.setPadding(containerWidth / 4, 0,
						containerWidth / 4, 0);
				actionText.setVisibility(View.VISIBLE);
				actionText.setText("Book Tickets");
				secondaryActionText.setVisibility(View.GONE);
				actionText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						LocalList
								.scrollToView(context,
										bookingLayout, scrollView,scrollView);

					}
				});
			}else if (bookMovie) {
				actionContainer.setVisibility(View.VISIBLE);
				actionContainer.setPadding(containerWidth / 4, 0,
						containerWidth / 4, 0);
				actionText.setVisibility(View.VISIBLE);
				actionText.setText("Book Tickets");
				secondaryActionText.setVisibility(View.GONE);
				actionText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						LocalList
								.scrollToView(context,
										bookingLayout, scrollView,scrollView);

					}
				});
			}
			/*-------------------------Best Deal Flag is Code starts here-------------------------------*/
			else if(object.has("bd_detailshow")&&object.get("bd_detailshow") instanceof JSONObject&&object.optJSONObject("bd_detailshow").length()>0
					&&object.optJSONObject("bd_detailshow").has("bd_text")&&!object.optJSONObject("bd_detailshow").optString("bd_text").isEmpty()){
				actionContainer.setVisibility(View.VISIBLE);
				secondaryActionText.setVisibility(View.GONE);
				actionContainer.setPadding(containerWidth / 4, 0,containerWidth / 4, 0);
				actionText.setVisibility(View.VISIBLE);
				actionText.setText(object.optJSONObject("bd_detailshow").optString("bd_text"));
				actionText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent bestDealEvent = new Intent(activity,Bestdeal.class);
						// The catid of the launching intent, when present and non-empty, is
						// forwarded as result_page_data.
						if (getActivity().getIntent().hasExtra("catid")&&getActivity().getIntent().getStringExtra("catid")!=null&&!getActivity().getIntent().getStringExtra("catid").isEmpty())
							bestDealEvent.putExtra("result_page_data",getActivity().getIntent().getStringExtra("catid"));
						if(object.optJSONObject("bd_detailshow").optJSONArray("catarray").length()>0){
							bestDealEvent.putExtra("catarray",object.optJSONObject("bd_detailshow").optJSONArray("catarray").toString());
							bestDealEvent.putExtra("compName", ""+companyName);
							bestDealEvent.putExtra("compAddress", ""+area2);
						}
						bestDealEvent.putExtra("paidstatus",object.optString("paidstatus"));
						bestDealEvent.putExtra("docid", docId);
						bestDealEvent.putExtra("showList",false);
						bestDealEvent.putExtra("bestDealname",object.optJSONObject("bd_detailshow").optString("bd_text"));
						bestDealEvent.putExtra("CategoryName",companyName);
						bestDealEvent.putExtra("nationalCatId",nationalCatId);
						bestDealEvent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						activity.startActivity(bestDealEvent);
						activity.overridePendingTransition(R.anim.card_flip_right_in, R.anim.card_flip_right_out);
					}
				});
			}
			/*-------------------------Best Deal Flag is Code ends here-------- -----------------------------*/
			else{
				actionContainer.setVisibility(View.GONE);
				secondaryActionText.setVisibility(View.GONE);
				actionText.setVisibility(View.GONE);
			}

			infoLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try{
						ClickTracker tk = new ClickTracker();
						tk.execute(SearchTracker.DETAIL_PAGE,
								SearchTracker.WORKING_HOURS,
								Prefs.getString(activity,
										Prefs.CITY, ""));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					progressDialog = CustomProgressDialog.build(
							activity, "Loading please wait..");

					progressDialog.show();
					// The tag records which request the open progress dialog is waiting for;
					// "alsolistedin", "share" and "ratethis" are the other values set in this
					// method.
					pendingAction="workinghour";

				}
			});

			alsoListedContainer.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						progressDialog = CustomProgressDialog
								.build(activity, "Loading please wait..");
						progressDialog.show();
						pendingAction="alsolistedin";
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			});

			// The about text and the action button only show the progress dialog and leave
			// pendingAction unchanged.
			aboutText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						progressDialog = CustomProgressDialog
								.build(activity, "Loading please wait..");
						progressDialog.show();
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			});
			actionButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						progressDialog = CustomProgressDialog
								.build(activity, "Loading please wait..");
						progressDialog.show();
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			});
			shareText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try{
						ClickTracker tk = new ClickTracker();
						tk.execute(SearchTracker.DETAIL_PAGE,
								SearchTracker.SHARE,
								Prefs.getString(context,
										Prefs.CITY, ""));
					} 
					catch (Exception e)
					{
						e.printStackTrace();
					}
					try {
						progressDialog = CustomProgressDialog
								.build(activity, "Loading please wait..");
						progressDialog.show();
						pendingAction="share";
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			});
			// Shown here whatever the branches above decided, including the fallback that hid it;
			// the rateThis and closeddown_flag checks below set its final visibility, so they must
			// stay after this line.
			actionContainer
			.setVisibility(View.VISIBLE);

			if (object.has("rateThis")&&object.optString("rateThis")!=null&&object.optString("rateThis").equalsIgnoreCase("1"))
				canRate = true;
			// canRate and flagT are only ever set to true in this method, never back to false.
			if (object.has("closeddown_flag")&&object.optString("closeddown_flag")!=null&&object.optString("closeddown_flag").equalsIgnoreCase("0"))
				flagT = true;

			// With rateThis "1" and closeddown_flag "0" the action row stays visible even when no
			// action branch filled it; without rateThis it is hidden even when a shop, booking or
			// deal action was set up.
			if (canRate) {
				if (flagT)
					closedContainer
					.setVisibility(View.VISIBLE);
				else {
					actionContainer
					.setVisibility(View.GONE);
					closedContainer
					.setVisibility(View.GONE);
				}
				rateContainer
				.setVisibility(View.VISIBLE);
			} else {
				rateContainer
				.setVisibility(View.GONE);
				closedContainer
				.setVisibility(View.GONE);
				actionContainer
				.setVisibility(View.GONE);
			}

			// The rate icon sits to the left of its text, unlike the top icons of the other
			// buttons.
			rateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.detail_rate, 0,0,0);
			rateText.setOnClickListener(new OnClickListener() {
				public void onClick(View paramAnonymousView) {
					try {
						progressDialog = CustomProgressDialog.build(activity, "Loading please wait..");
						progressDialog.show();
						pendingAction= "ratethis";
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

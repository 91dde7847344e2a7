/*
 * A RelativeLayout that inflates one of several layouts into itself and wires their views: a back
 * and search header, a title bar whose button opens search with its title, a company card for the
 * map screen, and rating or profile rows. initCompanyMapHeader is the main path. It records the
 * company and MapActivity, inflates the card once, fills it, and sets a click listener that opens
 * the detail page, opens the company, or moves the sliding panel, depending on state. Static
 * fields are shared by every instance. setArea reads appContext, which initCompanyMapHeader sets,
 * so a card must have been initialised before setArea runs.
 */
package com.velrevan.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrevan.search.homepage.HotKeysUtil;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.newdetailpage.DetailPage;
import com.velrevan.search.newdetailpage.MyClickableSpan;
import com.velrevan.search.notification.FavouriteFragment;
import com.velrevan.search.utils.BlueBarRating;
import com.velrevan.search.utils.JdAlert;
import com.velrevan.search.utils.SearchTracker;

import java.util.ArrayList;
import java.util.Arrays;

import net.norlalix.map.Constants;
import com.velrevan.search.VectorApp;
import net.norlalix.plus.activities.MapActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.json.JSONObject;

/**
 * Each public setter inflates with this view as the parent, so the layout is attached here and
 * inflate returns this view itself. Calling a second setter appends another layout rather than
 * replacing the first, and findViewById then searches every attached child.
 */
public class HeaderFooter extends RelativeLayout {

	/**
	 * Only this constructor assigns the static caseFilterSearch. The new value replaces it for all
	 * instances, while the two attribute-based constructors leave it unchanged.
	 */
	public HeaderFooter(Context context) {
		super(context);
		caseFilterSearch = new CaseFilterSearch(context);
	}

	public HeaderFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeaderFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
			
	
			/**
			 * The try covers only inflation and listener wiring. The casts of context to Activity
			 * run inside the click handlers, so a non-Activity context fails at click time,
			 * outside this try.
			 */
			public void setHeader(final Context context) {

				try {
					LayoutInflater mInflater = (LayoutInflater) getContext()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// headerView is static, so it holds the view from the most recent setHeader
					// call on any instance.
					headerView = mInflater.inflate(
							R.layout.header_going, this);

					ImageButton backImageButton = (ImageButton) headerView
							.findViewById(R.id.back_img_button);
					
					ImageButton searchButton = (ImageButton) headerView
							.findViewById(R.id.locdropdown);
					
					headerView.findViewById(2131689707);

					backImageButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							
							// The fragment is looked up by the simple class name used as its tag.
							// When a FavouriteFragment is present, the whole activity is finished
							// instead of handling back as usual.
							FavouriteFragment Gf = (FavouriteFragment) (
									(Activity) context).getFragmentManager()
									.findFragmentByTag(
											FavouriteFragment.class
													.getSimpleName());
							if (Gf != null) {
								((Activity) context).finish();
							} else {
								((Activity) context).onBackPressed();
							}

						}
					});

					searchButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							((Activity) context).onBackPressed();
							
						}
					});
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			/**
			 * The title is read from the TextView at click time, so text set on it after this call
			 * is what gets passed to search.
			 */
			public final void setTitleBar(final Activity context, String name) {

				try {
					LayoutInflater mInflater = (LayoutInflater) getContext()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					searchBarView = mInflater.inflate(
							R.layout.titlebar, this);

					searchBarView.findViewById(2131690008);
					searchBarView.findViewById(2131690009);

					ImageButton backImageButton = (ImageButton) searchBarView
							.findViewById(R.id.btn_back);

					ImageButton promotoButton = (ImageButton) searchBarView
							.findViewById(R.id.btn_promoto);

					final TextView title = (TextView) searchBarView
							.findViewById(R.id.txt_title);
					
					title.setText(name);

					backImageButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							context.onBackPressed();
						}
					});

					promotoButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							HotKeysUtil.openSearch(context, false,
									title.getText().toString(), false);

						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}
			}		
				
	
			
			/**
			 * Set from the MapActivity's application context in each initCompanyMapHeader call.
			 * The dial listeners and setArea read it, so it reflects the last card initialised.
			 */
			static Context appContext;
			RelativeLayout mapBannerLayout;
			/**
			 * Static dialog that setArea shows when it is not already showing.
			 */
			public static Dialog loadingDialog;
			/**
			 * Per-instance guard so comp_detail_header is inflated and its main views looked up
			 * only on the first initCompanyMapHeader call; later calls reuse them.
			 */
			public boolean initialized = false;
			public View contentView;
			static CaseFilterSearch caseFilterSearch;

			public static View headerView;
			public static View searchBarView;
			public MapActivity mapActivity;
			/**
			 * -1 means the card has no result-list position. Clicks then go to openCompanyDetail,
			 * and the blue rating row is skipped.
			 */
			public int resultPosition;

			public TextView ratingCountView;
			public TextView ratingValueView;
			public TextView nameView;
			public RatingBar ratingBar;
			public ImageView verifiedIcon;
			public TextView addressView;
			public ImageView bannerImage;
			private TextView titleView;
			private RelativeLayout bannerLayout;
			private TextView closeView;
			private TextView moreButton;
			public TextView categoryView;
			public ImageView thumbImage;
			private String companyId;
			private String cityName;
			private String companyCode;
			RelativeLayout ratingLayout;
			static EditText areaEditText;
			static Boolean areaSelected = false;
			static String selectedArea = "";
			static JdAlert alertDialog = new JdAlert();
			/**
			 * cityList and areaList are parallel lists: setArea(h) reads the city and area at the
			 * same index h from each.
			 */
			static ArrayList <String> cityList = new ArrayList<String>();
			static ArrayList <String> areaList = new ArrayList<String>();
					
		
			/**
			 * Later calls on the same instance keep views from the first inflation. Fields that a
			 * call does not touch, such as a name left blank, keep the text and visibility from an
			 * earlier call.
			 */
			public final void initCompanyMapHeader(final Context context,
					MapActivity mapActivity, int position, final String name,  String rating, String ratingCount,
					String verified, String address,final String compId,String cityname, String compCode,
					String friendsCount , String ManualRating, String isPremium, String bName, String bPhone, String bRating, String bRatingCount, 
					String bannerLink, boolean isCurrentPoI,final String phoneNumber, boolean isPrimeSource, JSONObject contactObj, 
					final String phoneText, final String phoneNumberList, boolean isCustmapCompany, boolean isBigBanner, boolean isCloseOption) {
				
				this.companyId = compId;
				this.cityName = cityname;
				this.companyCode = compCode;
				this.mapActivity = mapActivity;
				Log.e("manu", "initCompanyMapDetHeader is called");
				// titleView, bannerLayout and closeView below are looked up outside this guard, so
				// they depend on contentView having been set by an earlier first call on this
				// instance.
				if (!initialized) {
					LayoutInflater mInflater = 	(LayoutInflater) getContext()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					
					contentView = mInflater
							.inflate(R.layout.comp_detail_header, this);
					initialized = true;
					thumbImage = (ImageView) contentView.findViewById(R.id.imgthumb);
					ratingCountView = (TextView) contentView
							.findViewById(R.id.QuickViewRatingsTxt);
					ratingValueView = (TextView) contentView
							.findViewById(R.id.QuickViewRatingsTxt1);
					nameView = (TextView) contentView
							.findViewById(R.id.QuickViewNameTxt);
					ratingBar = (RatingBar) contentView
							.findViewById(R.id.QuickViewRatingBar);
					verifiedIcon = (ImageView) contentView
							.findViewById(R.id.QuickViewverifyTxt);
					addressView = (TextView) contentView
							.findViewById(R.id.AddressTxt);
					bannerImage = (ImageView) contentView
							.findViewById(R.id.ImageView01);
					categoryView = (TextView) contentView
							.findViewById(R.id.DistanceTxt);
					moreButton = (TextView) contentView
							.findViewById(R.id.CompanyQuikViewTxt);
				}
					titleView = (TextView) contentView
							.findViewById(R.id.MoreTxt);
					
					bannerLayout = (RelativeLayout) contentView
							.findViewById(R.id.BannerImage);
					

					closeView = (TextView) contentView
							.findViewById(R.id.CloseImage);
					
					titleView.setText("");
					
					this.mapActivity = mapActivity;
					appContext = this.mapActivity.getApplicationContext();
					// Not the current point of interest: the draggable banner is hidden and
					// Constants.poiBannerShown is cleared. The else branch below does the opposite.
					if(!isCurrentPoI){
						Constants.poiBannerShown = false;
						mapBannerLayout = (RelativeLayout) contentView
								.findViewById(R.id.draggable);
						mapBannerLayout.setVisibility(View.GONE);
						ratingLayout = (RelativeLayout) contentView
								.findViewById(R.id.RatingLayout);
						ratingLayout.setVisibility(View.GONE);
						// Everything from here through the blue-bar block sits inside this test
						// and the enclosing isCurrentPoI test. Only a non-current, non-custmap
						// company gets its name, address, banner, ratings, dial button and click
						// listener filled. A custmap company only has its rating row hidden.
						if(!isCustmapCompany){
							
						ratingLayout = (RelativeLayout) contentView
								.findViewById(R.id.RatingLayout);
						ratingLayout.setVisibility(View.VISIBLE);
						
					try {
						
						this.resultPosition = position;
						
					} catch (Exception e) {
						e.printStackTrace();
					}

					// A blank or null name leaves nameView as it was, rather than hiding it.
					if (name != null && name.trim().length() > 0) {
						nameView.setText(name);
						nameView.setVisibility(View.VISIBLE);
					}

					if (address != null && address.trim().length() > 0) {

						addressView.setText(address);
						addressView.setVisibility(View.VISIBLE);

					} else {
						// INVISIBLE keeps the address row's space in the layout, unlike GONE.
						addressView.setVisibility(View.INVISIBLE);
					}

					try {
						
						if(isBigBanner){
							// A non-empty link is loaded by Glide with a placeholder. Otherwise
							// the drawable named jd_noimg_show is looked up by name in the app
							// package; getIdentifier returns 0 when no such resource exists.
							if ( bannerLink != null && !bannerLink.isEmpty()  ) {
								Glide.with(context).load(bannerLink)
								.placeholder(R.drawable.default_banner_background)
								.into(bannerImage);
								
								} else {
								try {
									int appImage = getResources().getIdentifier(
											"jd_noimg_show", "drawable", "com.velrevan.search");
									Glide.with(context).load(Integer.valueOf(appImage))
											.placeholder(R.drawable.default_banner_background)
											.into(bannerImage);
								} catch (Exception ee) {
									ee.printStackTrace();
									int appImage = getResources().getIdentifier(
											"jd_noimg_show", "drawable", "com.velrevan.search");
									Glide.with(context).load(Integer.valueOf(appImage))
											.placeholder(R.drawable.default_banner_background)
											.into(bannerImage);
								}
								}
							bannerImage.setVisibility(View.VISIBLE);
							bannerLayout.setVisibility(View.VISIBLE);
						}
						else{
							// Without a big banner, both the image and its container are removed
							// from the layout.
							bannerImage.setVisibility(View.GONE);
							bannerLayout.setVisibility(View.GONE);
						}
							
						
						
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						
						// Counts starting with "0" are treated as no ratings. For example, "1"
						// gives " | 1 Rating" and "12" gives " | 12 Ratings". A non-numeric count
						// makes parseInt throw, and the catch leaves the views as they were.
						if (ratingCount != null && ratingCount.length() > 0 && !ratingCount.startsWith("0")) {
							
							if( Integer.parseInt(ratingCount) == 1){
								ratingCountView.setText(" | " + ratingCount + " Rating");	
							}else if(Integer.parseInt(ratingCount) > 1){
								ratingCountView.setText(" | " + ratingCount + " Ratings");
							}
							
							// The three views are made visible before the rating is parsed, so a
							// null or non-numeric rating throws after this point and leaves them
							// visible with older content.
							ratingCountView.setVisibility(View.VISIBLE);
							ratingBar.setVisibility(View.VISIBLE);
							ratingValueView.setVisibility(View.VISIBLE);
							ratingBar.setRating(Float.parseFloat(rating));
							// Whole ratings get a decimal added, so "4" shows as "4.0" while "3.5"
							// is shown as is.
							if (rating.contains("."))
								ratingValueView.setText(rating);
							else
								ratingValueView.setText(rating + ".0");
						} else {
							// Only the value text is hidden here; the count text and the bar keep
							// whatever visibility they had.
							ratingValueView.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					try {
						
						// "1", compared without case, shows the badge; null or any other value
						// hides it.
						if (verified != null && verified.equalsIgnoreCase("1")) {
							verifiedIcon.setVisibility(View.VISIBLE);
						} else {
							verifiedIcon.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						verifiedIcon.setVisibility(View.GONE);
						e.printStackTrace();
					}
					
					// For a prime source, the button dials phoneNumber only when it is longer than
					// 9 characters. Otherwise moreButton's visibility and listener are left as an
					// earlier call set them.
					if(isPrimeSource){
					if (phoneNumber != null
							&& phoneNumber.length() > 9) {
						moreButton.setVisibility(View.VISIBLE);
						
						moreButton.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								MyClickableSpan myClickableSpan = new MyClickableSpan(
										phoneNumber,
										appContext);
								myClickableSpan.dial();
								
							}
						});
						
					}}	else {
							
							// Non-prime sources try, in order: phoneText, then phoneNumberList,
							// then the contact object's "t", "m" and "l" entries. The first
							// non-blank one wins, and the button is hidden when none is found.
							if (phoneText != null
									&& !phoneText.equals("") && phoneText.length() > 0) {
								moreButton.setVisibility(View.VISIBLE);
								
								moreButton.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										MyClickableSpan myClickableSpan = new MyClickableSpan(
												phoneText,
												appContext);
										myClickableSpan.dial();
										
									}
								});
								
							} else if (phoneNumberList != null
									&& !phoneNumberList.equals("") && phoneNumberList.length() > 0) {
								moreButton.setVisibility(View.VISIBLE);
								// The list is split once, at setup. A click dials only the first
								// entry, so "x,y" dials "x".
								final ArrayList<String> listofNumbers = new ArrayList<String>(
										Arrays.asList(phoneNumberList
												.split(",")));
								moreButton.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										MyClickableSpan myClickableSpan = new MyClickableSpan(
												listofNumbers.get(0),
												appContext);
										myClickableSpan.dial();
										
									}
								});
								
							}else if(contactObj != null 
									&& contactObj.length() > 0){
								
								// org.json optString returns "" for a missing key, so an absent
								// "t" fails this test and the chain moves on to "m".
								if (contactObj.optString("t") != null
										&& !contactObj.optString("t").trim().equalsIgnoreCase("")
										&& contactObj.optString("t").trim().length() > 0) {

									moreButton.setVisibility(View.VISIBLE);
									
									
									final ArrayList<String> listofNumbers = new ArrayList<String>(
											Arrays.asList(contactObj.optString("t").split(",")));
									moreButton.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											MyClickableSpan myClickableSpan = new MyClickableSpan(
													listofNumbers.get(0),
													appContext);
											myClickableSpan.dial();
											
										}
									});

								}else if (contactObj.optString("m") != null
										&& !contactObj.optString("m").trim().equalsIgnoreCase("")
										&& contactObj.optString("m").trim().length() > 0) {

									moreButton.setVisibility(View.VISIBLE);
									
									
									final ArrayList<String> listofNumbers = new ArrayList<String>(
											Arrays.asList(contactObj.optString("m").split(",")));
									moreButton.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											MyClickableSpan myClickableSpan = new MyClickableSpan(
													listofNumbers.get(0),
													appContext);
											myClickableSpan.dial();
											
										}
									});

								}else if (contactObj.optString("l") != null
										&& !contactObj.optString("l").trim().equalsIgnoreCase("")
										&& contactObj.optString("l").trim().length() > 0) {

									moreButton.setVisibility(View.VISIBLE);
									
									
									final ArrayList<String> listofNumbers = new ArrayList<String>(
											Arrays.asList(contactObj.optString("l").split(",")));
									moreButton.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											MyClickableSpan myClickableSpan = new MyClickableSpan(
													listofNumbers.get(0),
													appContext);
											myClickableSpan.dial();
											
										}
									});
								} else {
									moreButton.setVisibility(View.GONE);	
								}
							}
							else {
								moreButton.setVisibility(View.GONE);
							}
					}
							
					
					if (contentView != null) {
						contentView.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// In direction mode a click opens the company only when companyId
								// is set. Outside it, a valid result position opens DetailPage
								// with the map screen's search state, and -1 goes straight to
								// openCompanyDetail.
								if (!HeaderFooter.this.mapActivity.directionMode) {
										if (resultPosition != -1) {
										// open the detail page of the selected result
										MapActivity activity = HeaderFooter.this.mapActivity;
										String selectedCompanyId = HeaderFooter.this.companyId;
										String selectedCity = HeaderFooter.this.cityName;
										String positionText = String.valueOf(HeaderFooter.this.resultPosition);
										try {
											// Tracking errors are caught here so the detail page
											// still opens when the tracker call fails.
											activity.searchTracker.trackSearch(selectedCompanyId, "", SearchTracker.source, "6", "0");
										} catch (Exception e) {
											e.printStackTrace();
										}
										Intent intent = new Intent(activity.context, DetailPage.class);
										// Putting the same key again, as with uritodetail,
										// pagcount, search and pos, replaces the earlier value in
										// the intent.
										intent.putExtra("frmresultPage", true);
										intent.putExtra("sortnumber", "" + activity.sortNumber);
										intent.putExtra("resultpagejsonobjectString", activity.resultPageJson.toString());
										intent.putExtra("search", activity.search);
										intent.putExtra("uritodetail", activity.uriToDetail);
										intent.putExtra("pagcount", activity.pageCount);
										intent.putExtra("mapfromlist", activity.mapFromList);
										intent.putExtra("result_page_data", activity.resultPageData);
										intent.putExtra("mCategoryName", activity.categoryName);
										intent.putExtra("setCurrentLocation", true);
										intent.putExtra("uritodetail", activity.uriToDetail);
										intent.putExtra("pagcount", activity.pageCount);
										intent.putExtra("uritodetail", activity.uriToDetail);
										intent.putExtra("pagcount", activity.pageCount);
										intent.putExtra("case", activity.caseType);
										intent.putExtra("stype", activity.searchType);
										intent.putExtra("docId", activity.docId);
										intent.putExtra("mcurrentpage", activity.currentPage);
										intent.putExtra("mareaflowtype", activity.areaFlowType);
										intent.putExtra("mtoken", activity.token);
										intent.putExtra("area", activity.area);
										intent.putExtra("mvtl", activity.vtl);
										intent.putExtra("mmenutype", activity.menuType);
										intent.putExtra("cacheval", activity.cacheValue);
										intent.putExtra("mNationalId", activity.nationalId);
										intent.putExtra("city", selectedCity);
										intent.putExtra("mFilterFlag", activity.filterFlag);
										intent.putExtra("mTrendingNationalID", activity.trendingNationalId);
										intent.putExtra("mTrendingFlag", activity.trendingFlag);
										intent.putExtra("mlat", activity.latitude);
										intent.putExtra("mlng", activity.longitude);
										intent.putExtra("reslat", activity.resultLat);
										intent.putExtra("reslong", activity.resultLong);
										intent.putExtra("basedon", activity.basedOn);
										intent.putExtra("nearbyme", activity.nearbyMe);
										intent.putExtra("mStateForFilter", activity.stateForFilter);
										intent.putExtra("mNationalCatIDForFilter", activity.nationalCatIdForFilter);
										intent.putExtra("mONationalCatID", activity.oNationalCatId);
										intent.putExtra("LocalList.apiPathRead", LocalList.apiPathRead);
										intent.putExtra("LocalList.baseUrl", LocalList.baseUrl);
										intent.putExtra("LocalList.apiPathWrite", LocalList.apiPathWrite);
										intent.putExtra("LocalList.isdCode", LocalList.isdCode);
										intent.putExtra("pos", positionText);
										// fromdetailpagemap is added only when the map was not
										// opened from the list, so DetailPage sees the key only in
										// that case.
										if (!activity.mapFromList) {
											intent.putExtra("fromdetailpagemap", true);
										}
										intent.putExtra("resultObjectList", activity.resultObjectList);
										intent.putExtra("resultAddress", false);
										intent.putExtra("search", activity.search);
										intent.putExtra("uritodetail", activity.uriToDetail);
										intent.putExtra("fromBookButton", false);
										intent.putExtra("pos", String.valueOf(positionText));
										intent.putExtra("vpfs", activity.vpfs);
										intent.putExtra("bdCaptionType", activity.bdCaptionType);
										intent.putExtra("bdMsgType", activity.bdMsgType);
										intent.putExtra("catid", activity.resultPageData);
										// The result list goes to DetailPage through a static
										// holder as a new ArrayList, so later changes to
										// activity.resultObjectList's list object do not reach it.
										DetailPage.ResultDetailPageDataHolder.setItems(new ArrayList<String>(activity.resultObjectList));
										activity.startActivity(intent);
										activity.overridePendingTransition(2131034178, 2131034179);
									                   			
										}
									else {
											// With no result position, this hands off to
											// mapActivity.openCompanyDetail without the null check that the other
											// branch makes on companyId.
											HeaderFooter.this.mapActivity.openCompanyDetail(HeaderFooter.this.companyId,HeaderFooter.this.cityName);
											}
									}
								else {
									if (HeaderFooter.this.companyId != null) {
									HeaderFooter.this.mapActivity.openCompanyDetail(HeaderFooter.this.companyId, HeaderFooter.this.cityName);
									}
								}
							}
						});
						
					}
							
						// Runs only for cards with a list position. It hands the b-prefixed values
						// to showBlueBarRating, which fills or hides the DistanceTxt row.
						if ( resultPosition != -1){
						boolean isReviewEnabled = false;
						try{
							if(!friendsCount.toString().isEmpty() && !friendsCount.toString().equalsIgnoreCase("0")){
								isReviewEnabled = false;
							}	
						}catch(Exception e){
							e.printStackTrace();
						}
						
						try{
							if(!ManualRating.isEmpty() && Integer.parseInt(ManualRating.toString()) > 0){
								isReviewEnabled = true;
							}	
						}catch(Exception e){
							e.printStackTrace();
						}
						
						// All four b-prefixed values must be non-null. isPremium is passed on only
						// when it is "1"; otherwise "" is passed, which makes showBlueBarRating
						// hide the row. A null ManualRating throws on toString and is caught.
						if(bName != null && bPhone != null && bRating != null && bRatingCount != null){
							try{
								if( isPremium != null && !isPremium.trim().isEmpty() && isPremium.equalsIgnoreCase("1") ){
									showBlueBarRating(bName.toString(), bPhone.toString(), bRating.toString(), bRatingCount.toString(), contentView, ManualRating.toString(), isPremium);
							}
							else{
								showBlueBarRating(bName.toString(), bPhone.toString(), bRating.toString(), bRatingCount.toString(), contentView, ManualRating.toString(),"" );
								}
							}catch(Exception ee){
								ee.printStackTrace();
							}
							
						}
						}
					}
					}
					else {
						
						// Current point of interest: the draggable banner is shown, the rating row
						// is hidden, and Constants.poiBannerShown is set. A click clears the flag again.
						mapBannerLayout = (RelativeLayout) contentView
								.findViewById(R.id.draggable);
						mapBannerLayout.setVisibility(View.VISIBLE);
						ratingLayout = (RelativeLayout) contentView
								.findViewById(R.id.RatingLayout);
						ratingLayout.setVisibility(View.GONE);
						Constants.poiBannerShown = true;
						contentView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								
								Constants.poiBannerShown = false;
								// The panel always ends ANCHORED after a click. If it was already
								// anchored, it is expanded first and then set back to anchored.
								if (HeaderFooter.this.mapActivity.slidingPanel
										.getPanelState() == PanelState.ANCHORED) {
									HeaderFooter.this.mapActivity.slidingPanel
											.setPanelState(PanelState.EXPANDED);
								}
								HeaderFooter.this.mapActivity.slidingPanel
										.setPanelState(PanelState.ANCHORED);
							}
						});
					}
					// One-shot setup. It runs after the branches above, so it replaces their click
					// listener. It clears mapActivity.panelSetupPending so it does not run again. Panel height is
					// screenHeight / 9.666 rounded; for example, 1920 gives 198.63, which rounds to 199.
					if ( mapActivity.panelSetupPending){
						mapBannerLayout = (RelativeLayout) contentView
								.findViewById(R.id.draggable);
						mapBannerLayout.setVisibility(View.VISIBLE);
						ratingLayout = (RelativeLayout) contentView
								.findViewById(R.id.RatingLayout);
						ratingLayout.setVisibility(View.GONE);
						contentView.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if (HeaderFooter.this.mapActivity.slidingPanel
										.getPanelState() == PanelState.ANCHORED) {
									HeaderFooter.this.mapActivity.slidingPanel
											.setPanelState(PanelState.EXPANDED);
								}
								HeaderFooter.this.mapActivity.slidingPanel
										.setPanelState(PanelState.ANCHORED);
							}
						});
						int panelHeight = (int)Math.round((mapActivity.screenHeight / 9.666));
						mapActivity.slidingPanel.setPanelHeight(panelHeight);
						mapActivity.panelSetupPending = false;	
						// Clears the selected marker index to -1 as part of the one-shot panel
						// setup.
						Constants.selectedMarker = -1;
					}		
					
					// Runs last, so its hiding of the rating and draggable rows overrides whatever
					// the branches above set.
					if(isCloseOption){
						closeView.setVisibility(View.VISIBLE);
						contentView.findViewById(R.id.RatingLayout).setVisibility(View.GONE);
						contentView.findViewById(R.id.draggable).setVisibility(View.GONE);
						closeView.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
							}
						});
					}
			}
			

			/**
			 * Works only when isPremium is "1"; any other value, or any exception, hides the
			 * DistanceTxt view. That view is the same one the card holds as categoryView.
			 */
			private void showBlueBarRating(String bName, String bPhone,
					String bRating, String bRatingCount, View contentView2, String friendsCount, String isPremium) {
				try{
					if( isPremium != null && !isPremium.trim().isEmpty() && isPremium.equalsIgnoreCase("1") ){
					
					try{
						// Looks up bPhone in two comma-separated preference lists, jdNames and
						// jdNumbers, which are paired by index. A match replaces bName with the
						// stored name.
						if( Prefs.hasKey(VectorApp.getInstance(),"jdNames") && !bPhone.isEmpty() && bPhone != null && !bPhone.equalsIgnoreCase("null") ){
							String jdNames = Prefs.getStringOrDefault(VectorApp.getInstance(), "jdNames", "");
							String jdNums = Prefs.getStringOrDefault(VectorApp.getInstance(), "jdNumbers", "");
							String[] arrayNames = jdNames.split(",");
					        String[] arrayNums = jdNums.split(",");
							for (int i = 0; i < arrayNames.length; i++) {
								
								// Guards against a numbers list shorter than the names list, so an
								// unmatched tail of names is skipped rather than indexing past the
								// end.
								if(arrayNums.length > i){
									if( bPhone != null && arrayNums[i].equalsIgnoreCase(bPhone)  ){
										bName = arrayNames[i];
										// Text from "(" onward is dropped, then names whose
										// trimmed length exceeds 21 are cut to 19 characters plus
										// "..". For example, "Central Library Reading Room (Main)"
										// becomes "Central Library Rea..".
										if( bName.contains("(") ){
											bName = bName.substring(0,bName.indexOf("("));

										}
										if(bName.trim().length() > 21){
									         bName = bName.substring(0, 19);
									        bName += "..";
										}
										break;
									}	
								}
								
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				
					try{
						// Null or empty counts and ratings default to "0" so the integer parsing
						// below has a value to work with.
						if( friendsCount == null || friendsCount.isEmpty()  || friendsCount.length() < 0){
							friendsCount = "0";
						}
					}catch(Exception e){
						friendsCount = "0";		
					}
					try{
					if( bRating == null || bRating.isEmpty()  || bRating.length() < 0){
						bRating = "0";		
					}
					}catch(Exception e){
						bRating = "0";
					
					}
					try{
					if( bRatingCount == null || bRatingCount.isEmpty()  || bRatingCount.length() < 0){
						bRatingCount = "0";		
					}
					}catch(Exception e){
					bRatingCount = "0";
					
					}

					TextView blueRating = (TextView) contentView2.findViewById(R.id.DistanceTxt);
					try{
						// All three values must be integer strings. A rating such as "4.5" makes
						// parseInt throw, and the catch leaves the view unchanged. The row is
						// shown for rating only when the friends count or the rating is above
						// zero.
						if( Integer.parseInt(friendsCount) > 0 || Integer.parseInt(bRating) > 0){
					BlueBarRating.setFriendsRatingText(mapActivity, blueRating, bName, Integer.parseInt(friendsCount), Integer.parseInt(bRatingCount), Integer.parseInt(bRating) );
					blueRating.setVisibility(View.GONE);
						}else {
							blueRating.setVisibility(View.GONE);
						}
					}catch(Exception ee){
						ee.printStackTrace();
					}
					catch(OutOfMemoryError e){
						blueRating.setVisibility(View.GONE);
					}
					catch(StackOverflowError e){
						blueRating.setVisibility(View.GONE);
					}
					}
				else{
					TextView blueRating = (TextView) contentView2.findViewById(R.id.DistanceTxt);
					blueRating.setVisibility(View.GONE);
				}
									
				}catch(Exception e){
					TextView blueRating = (TextView) contentView2.findViewById(R.id.DistanceTxt);
					blueRating.setVisibility(View.GONE);
				}
			}


			/**
			 * Inflates a fresh rating row on every call. The name is set before the count is
			 * parsed, so a non-numeric reviewCount still leaves the name shown; the parse
			 * exception is then caught.
			 */
			public final void setRatingInfo(String name, String reviewCount,
					String ratings) {
				LayoutInflater mInflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View ratingView = mInflater.inflate(
						R.layout.markers_proeleme_opeth, this);
				try {

					if (name != null && name.length() > 0) {
						((TextView) ratingView.findViewById(R.id.txt_user))
								.setText(name);
					}
					// Ratings starting with "0", such as "0.5", and a zero count leave the count
					// and bar hidden. A count of "1" gives " | 1 Rating" and "3" gives " | 3
					// Ratings".
					if (reviewCount != null && reviewCount.length() > 0 && Integer.parseInt(reviewCount) !=0 && ratings != null
							&& ratings.length() > 0 && !ratings.startsWith("0")) {
						
						// A negative count passes the test above but matches neither branch, so
						// the count view is made visible with its layout text.
						if( Integer.parseInt(reviewCount) == 1){
							
							((TextView) ratingView.findViewById(R.id.txt_review_count))
							.setText(" | " + reviewCount+ " Rating");
							
						}else if(Integer.parseInt(reviewCount) > 1){
							
							((TextView) ratingView.findViewById(R.id.txt_review_count))
							.setText(" | " + reviewCount+ " Ratings");	
							
						}
						((TextView) ratingView.findViewById(R.id.txt_review_count))
								.setVisibility(VISIBLE);
						((RatingBar) ratingView
								.findViewById(R.id.ratResBigPhnType))
								.setRating(Float.parseFloat(ratings));
						((RatingBar) ratingView
								.findViewById(R.id.ratResBigPhnType))
								.setVisibility(VISIBLE);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			/**
			 * Same rating logic as setRatingInfo, with a verified badge added afterwards.
			 */
			public final void setRatingInfoWithVerified(String name, String reviewCount,
					String ratings, String verified) {
				LayoutInflater mInflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View ratingView = mInflater.inflate(
						R.layout.markers_proeleme_opeth, this);
				try {

					if (name != null && name.length() > 0) {
						((TextView) ratingView.findViewById(R.id.txt_user))
								.setText(name);
					}
					if (reviewCount != null && reviewCount.length() > 0 && Integer.parseInt(reviewCount) !=0 && ratings != null
							&& ratings.length() > 0 && !ratings.startsWith("0")) {
						
						if( Integer.parseInt(reviewCount) == 1){
							
							((TextView) ratingView.findViewById(R.id.txt_review_count))
							.setText(" | " + reviewCount+ " Rating");
							
						}else if(Integer.parseInt(reviewCount) > 1){
							
							((TextView) ratingView.findViewById(R.id.txt_review_count))
							.setText(" | " + reviewCount+ " Ratings");	
							
						}
						((TextView) ratingView.findViewById(R.id.txt_review_count))
								.setVisibility(VISIBLE);
						((RatingBar) ratingView
								.findViewById(R.id.ratResBigPhnType))
								.setRating(Float.parseFloat(ratings));
						((RatingBar) ratingView
								.findViewById(R.id.ratResBigPhnType))
								.setVisibility(VISIBLE);
					}
					
					try {
						
						// A null verified value throws here, and the catch hides the badge, just
						// as any value other than "1" does.
						if (verified.equalsIgnoreCase("1")) {
							((ImageView) ratingView.findViewById(R.id.verify_icon)).setVisibility(
									VISIBLE);
						} else {
							((ImageView) ratingView.findViewById(R.id.verify_icon)).setVisibility(
									GONE);
						}
					} catch (Exception e) {
						((ImageView) ratingView.findViewById(R.id.verify_icon)).setVisibility(
								GONE);
						e.printStackTrace();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}


			/**
			 * Fills the rating row from stored preferences instead of arguments. If the hosting
			 * context is not an Activity, the cast throws and the outer catch leaves nothing
			 * inflated.
			 */
			public final void setProfileHeader(Context context) {

				try {
					Activity activity = ((Activity) getContext());
					// On the SmsEmail form activity, the row is not inflated at all when the
					// com_head_profile_sms preference is "1".
					if (activity.getClass().getName().contains("com.velrevan.search.forms.SmsEmail")) {
						if (Prefs.getDecryptedString(context, "com_head_profile_sms").toString()
								.equalsIgnoreCase("1")) {

							return;
						}
					}

					LayoutInflater mInflater = (LayoutInflater) getContext()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View ratingView = mInflater.inflate(
							R.layout.markers_proeleme_opeth, this);
					try {
						if (Prefs.hasKey(context, "com_head_name")) {
							((TextView) ratingView.findViewById(R.id.txt_user))
									.setText(Prefs.getDecryptedString(context, "com_head_name"));
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
					try {
					// The count comes from com_head_rat and the star value from com_head_star. A
					// non-numeric count or a missing star value throws after the name is set, and
					// the catch keeps the name while leaving the count and bar at their layout
					// defaults.
					if (Prefs.hasKey(context, "com_head_rat")
							&& Prefs.getDecryptedString(context, "com_head_rat") != null
							&& !Prefs.getDecryptedString(context, "com_head_rat").isEmpty()
							&& !Prefs.getDecryptedString(context, "com_head_rat").startsWith("0")) {


						if (Integer.parseInt(Prefs.getDecryptedString(context, "com_head_rat").toString()) == 1) {

							((TextView) ratingView.findViewById(R.id.txt_review_count)).setText(" | " + Prefs.getDecryptedString(context, "com_head_rat").toString()
									+ " Rating");

						} else if (Integer.parseInt(Prefs.getDecryptedString(context, "com_head_rat").toString()) > 1) {

							((TextView) ratingView.findViewById(R.id.txt_review_count)).setText(" | " + Prefs.getDecryptedString(context, "com_head_rat").toString()
									+ " Ratings");
						}
					     	((TextView) ratingView.findViewById(R.id.txt_review_count)).setVisibility(View.VISIBLE);
					   	((RatingBar) ratingView.findViewById(R.id.ratResBigPhnType))
					     .setRating(Float.parseFloat(Prefs.getDecryptedString(context, "com_head_star")));
					  ((RatingBar) ratingView.findViewById(R.id.ratResBigPhnType)).setVisibility(View.VISIBLE);
					}
					}catch(Exception e) {
						e.printStackTrace();
					}
					try {

						// When com_head_verified is absent, the badge keeps its layout default
						// visibility.
						if (Prefs.hasKey(context, "com_head_verified")) {

							if (Prefs.getDecryptedString(context, "com_head_verified").toString()
									.equalsIgnoreCase("1")) {
								((ImageView) ratingView.findViewById(R.id.verify_icon)).setVisibility(View.VISIBLE);
							} else {
								((ImageView) ratingView.findViewById(R.id.verify_icon)).setVisibility(View.GONE);
							}
						}
					} catch(Exception e) {
						((ImageView) ratingView.findViewById(R.id.verify_icon)).setVisibility(View.GONE);
						e.printStackTrace();
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			
			/**
			 * h indexes cityList and areaList together. An index outside either list throws from
			 * the first test, which has no try around it.
			 */
			public static void setArea(int h) {
				
				// When the city at h matches the stored searchCity, the current field text is
				// saved as main_area before being replaced with that city's area. An empty area
				// leaves both unchanged.
				if ( cityList.get(h) != null &&  !cityList.get(h).isEmpty() &&  Prefs.getDecryptedString(appContext,"searchCity").trim().equalsIgnoreCase(cityList.get(h).toString().trim()) ) {
					if(areaList.get(h).length() > 0){	
					Prefs.putString2(appContext, "main_area", areaEditText.getText().toString());
					areaEditText.setText(areaList.get(h));           	
					}
				}
				
				// For a city other than mainCity, an empty area clears the field and the stored
				// area, but only when the field holds more than 2 characters. An area longer than
				// 1 character replaces the field text and is stored. A single-character area
				// changes nothing.
				if(!Prefs.getDecryptedString(appContext,"mainCity").equalsIgnoreCase(cityList.get(h).toString())){
					try{
					if(areaList.get(h).length() <= 0 && areaEditText.getText().toString().length() > 2 ){
					areaEditText.getText().clear();
					Prefs.putString2(appContext, "area", "");
					}
					else if(areaList.get(h).length() > 1 && areaEditText.getText().toString().length() > 2){
						areaEditText.setText(areaList.get(h).toString());
						Prefs.putString2(appContext,"area",areaEditText.getText().toString());
					}
                    }catch(Exception e){
					e.printStackTrace();
					}
					
				}else{

				if(cityList.get(h) != null && !cityList.get(h).isEmpty() && !Prefs.getDecryptedString(appContext,"mainCity").equalsIgnoreCase(cityList.get(h).toString()) ){
					
					
					
						try{
						if(!loadingDialog.isShowing())
             			loadingDialog.show();
						}catch(Exception e){
							e.printStackTrace();
						}
						
						 areaSelected = false; 
				
				
					try{
					if ( areaList.get(h) != null && !areaList.get(h).isEmpty() &&  !areaList.get(h).equalsIgnoreCase("null") ) {
					if(areaList.get(h).length() > 0){	
								String areaName = areaList.get(h);
								Prefs.putString2(appContext, "main_area", areaList.get(h).toString());
								Prefs.putBoolean2(appContext, "areaToBeCleared", false);
								areaEditText.setText(areaName);         	
					}
					}
					else{
						areaEditText.setText("");
					}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
			
			}

}

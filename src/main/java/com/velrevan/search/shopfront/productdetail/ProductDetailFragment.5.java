/*
 * Shows a product-detail page backed by search-style JSON. The page is a RecyclerView inside a
 * NestedScrollView. showResults is the entry point for a response: on page 1 it derives pageSize,
 * then calls parseResults to turn each row of a column-indexed results table into a ResultPageData
 * appended to itemList. It then renumbers the items, swaps between list and error layouts, and
 * finishes with refreshVisibility. requestVendorCall either issues a network fetch with this
 * fragment as listener or shows the error layout when offline. The lower-tab helpers read rows of
 * lowertab.tab0 to load a banner or wire a notify row that scrolls the page.
 */
package com.velrevan.search.shopfront.productdetail;

import android.app.Dialog;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.Review;
import com.velrevan.search.allreview.ReviewTab;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartResponseListener;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.CatalogueInfo;
import com.velrevan.search.resultpage.CatalogueItem;
import com.velrevan.search.resultpage.ImageBanner;
import com.velrevan.search.resultpage.PageMeta;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.resultpage.SearchPageModel;
import com.velrevan.search.resultpage.SearchParam;
import com.velrevan.search.shopfront.product.adapter.VendorDetailAdapter;
import com.velrevan.search.util.NetworkUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class ProductDetailFragment extends Fragment implements ProductDetailView.ProductDetailListener, ResponseListener, ReviewTabListener, ResultPageView,
		JdMartResponseListener {
	public String nationalCatId = "";
	/**
	 * Set to null by requestVendorCall just before it starts a vendor fetch.
	 */
	public String pendingCall = "";
	/**
	 * Overwritten from "bd_params" each time parseResults runs and returned by getRequestParams,
	 * so it reflects the latest parsed response; null before the first parse.
	 */
	public JSONObject bdParams;
	/**
	 * Grows across pages: parseResults appends to it and showResults renumbers all of it. It must
	 * be non-null before either runs.
	 */
	ArrayList<ResultPageData> itemList;
	public RelativeLayout rlProfilePage, notifyLayout;
	private RecyclerView recyclerView;
	private JSONArray bannerArray;
	private Context context;
	private VendorDetailAdapter adapter;
	private ShopFrontAdapter adapter2;
	public NestedScrollView scrollView;
	private JSONObject detailJson2;
	private RelativeLayout errorLayout;
	private Dialog progressDialog;
	/**
	 * currentPage2 == 1 is the only case that recomputes pageSize and hands the response to
	 * adapter; pageSize counts pages of ten results.
	 */
	private int currentPage2 = 1, pageSize = 1, scrollOffset = 0;
	private String cityName;
	private ArrayList<Review> reviewItems;
	private Float averageRating;
	private ArrayList<ReviewTab> reviewList;
	int pageIndex;
	/**
	 * Rank counter: reset to 1 when itemList is empty and incremented per kept row, so ranks
	 * continue across pages.
	 */
	private int pageStep;
	/**
	 * Boxed, so these stay null until assigned; setupNotifyTab sets hasAdSection and hasRated to
	 * true together.
	 */
	private Boolean hasRated, hasMapSection, hasAdSection, hasBannerSection;
	private boolean isFirstLoad = true;
	/**
	 * Index of the RecyclerView child that the notify row's click scrolls towards.
	 */
	public int reviewPage;

	static final String TAG = ProductDetailFragment.class.getSimpleName();

	/**
	 * Routes gestures from a GestureDetector to the variant selector and the review scroll and
	 * fling handlers.
	 */
	public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * Returning true means the detector reports the down event as handled, so a touch handler
		 * that returns this result keeps getting the move and up events that tap confirmation,
		 * scroll and fling need.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		/**
		 * The selector opens only once detailJson is set. Returning false leaves the tap reported
		 * as unconsumed.
		 */
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (detailJson != null) {
				showVariantSelector();
			}
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			scrollReviews(e1, e2);
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The horizontal velocity is truncated to an int before it is forwarded; the vertical
			// one is passed as is.
			flingReviews((int) velocityX, velocityY);
			return false;
		}
	}

	@Override
	public JSONObject getRequestParams() {
		return bdParams;
	}

	private void showResults(JSONObject response) {
		try {
			response.optJSONObject("results").optJSONArray("data").length();
		} catch (Exception e) {

		}

		showResultList();
		if (NetworkUtils.getInstance().isConnected(context)) {
			// pageSize is the ceiling of total/10. Example: "23" gives 2 + 1 = 3 pages and "40"
			// gives 4. An empty value keeps the previous pageSize, and a non-numeric one resets it
			// to 1.
			if (currentPage2 == 1) {
				try {
					String noOfRes = response.optString("totalNumberofResults", "").trim();
					if (!noOfRes.isEmpty()) {
						int resCount = Integer.parseInt(noOfRes);
						if (resCount % 10 == 0) {
							pageSize = resCount / 10;
						} else {
							pageSize = (resCount / 10) + 1;
						}
					}
				} catch (Exception e) {
					pageSize = 1;
					e.printStackTrace();
				}
			}

			// Items are parsed only when "results" is an object; otherwise itemList is left as it
			// was, but the renumbering below still runs.
			try {
				if (response != null && response.has("results") && response.get("results") instanceof JSONObject &&
						response.optJSONObject("results") != null)
					parseResults(response);
				try {
					// Every item, including those from earlier pages, is reset to view state "0"
					// and given its index as list position, so positions stay contiguous after an
					// append.
					for (int i = 0; i < itemList.size(); i++) {
						itemList.get(i).setViewState("0");
						itemList.get(i).setListPosition(i);
					}
				} catch (Exception e) {

				}
				if (currentPage2 == 1 && isFirstLoad) {
					isFirstLoad = false;
				}

				if (recyclerView.getVisibility() == View.GONE && currentPage2 == 1) {
					errorLayout.setVisibility(View.GONE);
					showResultList();
				}
				recyclerView.setVisibility(View.VISIBLE);
				// Only page 1 gives the raw response to adapter; later pages only extend itemList.
				if (currentPage2 == 1)
					adapter.setData(response);

				// If getArguments() is null, the exception is caught below and the rating dialog
				// is skipped.
				boolean shouldRate = getArguments().getBoolean("proRating", false);
				if (shouldRate) {
					openRatingDialog();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Outside the try, so it runs even when parsing or layout updates threw.
			refreshVisibility();
		}
	}


	/**
	 * Each row is an array ordered by the "columns" list, and every field is read at
	 * list.indexOf(name). A missing column gives index -1, where org.json's optString returns ""
	 * and optInt returns 0. Example: columns ["docid","name"] and row ["123","Shop"] give name
	 * "Shop" from index 1.
	 */
	private void parseResults(JSONObject itemJS) {

		ArrayList<SearchParam> actionParams;
		// A failure here ends the parse before any item is added; a failure in the next block is
		// only logged.
		try {
			itemJS.optString("national_catid");
			bdParams = itemJS.optJSONObject("bd_params");
			callText = itemJS.optString("calltext", "");
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			addressLine = itemJS.optString("bd_disp_text", "");
			bdText = itemJS.optString("bd_text", "");
			bestDeal = itemJS.optString("bestDeal", "");
			bdMsgType = itemJS.optString("bd_msgtype", "");
			bdCaptionType = itemJS.optString("bd_captiontype", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			String searchId = itemJS.optString("search_id", "");
			JSONArray resultColums = itemJS.optJSONObject("results").optJSONArray("columns");

			JSONArray jsonResultsArr = itemJS.optJSONObject("results").optJSONArray("data");
			// A missing or empty data array appends nothing and leaves pageStep unchanged.
			if (jsonResultsArr != null && jsonResultsArr.length() > 0) {
				// Ranks restart only for an empty list. Ten items on page 1 get ranks 1 to 10, and
				// page 2 starts at 11.
				if (itemList.size() == 0)
					pageStep = 1;
				ArrayList<String> list = new ArrayList<String>();
				// A missing "columns" array throws here and is caught by the outer handler, so no
				// rows are added.
				for (int i = 0; i < resultColums.length(); i++) {
					list.add(resultColums.optString(i));
				}
				// Collects docids separated by commas. Rows "a" and "b" give "a,b".
				String listingid = "";
				for (int i = 0; i < jsonResultsArr.length(); i++) {

					JSONArray arr = null;

					// A row that is not an array throws at the docid check and stops the loop;
					// items already appended stay.
					arr = jsonResultsArr.optJSONArray(i);
					ResultPageData item = new ResultPageData();

					// Rows with a blank or missing docid are skipped entirely and use no rank.
					if (arr.optString(list.indexOf("docid"), "").trim().length() > 0) {
						if (i == jsonResultsArr.length() - 1)
							listingid = listingid + arr.optString(list.indexOf("docid"));
						else
							listingid = listingid + arr.optString(list.indexOf("docid")) + ",";

						item.setOrigImage((arr.optString(list.indexOf("orig_image"), "")));
						item.setDocId((arr.optString(list.indexOf("docid"))));
						item.setSearchId((searchId));
						item.setName((arr.optString(list.indexOf("name"))));
						item.setNameLn((arr.optString(list.indexOf("nameln"))));

						item.setSearchPrefix((arr.optString(list.indexOf("distance"))));

						item.setAddress(arr.optString(list.indexOf("NewAddress")));

						item.setNewAddress(arr.optString(list.indexOf("NewAddress")));
						item.setNewAddressLn(arr.optString(list.indexOf("NewAddressln")));
						item.setLatitude((arr.optString(list.indexOf("lat"))));
						item.setLongitude(arr.optString(list.indexOf("lon")));
						item.setPaidStatus(arr.optString(list.indexOf("paidStatus")));
						item.setCompRating(arr.optString(list.indexOf("compRating")));
						item.setVerified(arr.optString(list.indexOf("verified")));
						item.setRateThis(arr.optString(list.indexOf("rateThis")));
						item.setPdg(arr.optString(list.indexOf("pdg")));

						item.setRelatedCategory(arr.optString(list.indexOf("mappointer")));

						if (arr.opt(list.indexOf("opstring")) != null) {
							if (arr.opt(list.indexOf("opstring")) instanceof JSONObject
									&& arr.optJSONObject(list.indexOf("opstring")) != null) {
								item.setOpString(arr.optJSONObject(list.indexOf("opstring")).toString());
							}

						}

						item.setArea(arr.optString(list.indexOf("area")));

						item.setOpenNow(arr.optInt(list.indexOf("opennow")));

						item.setType(arr.optString(list.indexOf("type")));
						item.setVNumber(arr.optString(list.indexOf("VNumber")));

						item.setTotalReviews(arr.optString(list.indexOf("totalReviews")));

						item.setVideo(arr.optString(list.indexOf("video")));

						item.setCity(arr.optString(list.indexOf("city")));

						item.setThumbnail(arr.optString(list.indexOf("thumbnail")));

						item.setCanCall(arr.optString(list.indexOf("cancall")));

						item.setLineFive(arr.optString(list.indexOf("linefive")));
						item.setLineFiveColor(arr.optString(list.indexOf("linefivecolor")));

						item.setNewAdd(arr.optString(list.indexOf("newadd")));

						item.setPhotoCount(arr.optString(list.indexOf("photocnt")));

						item.setNewAddColor(arr.optString(list.indexOf("newaddcolor")));

						item.setCallALocation(arr.optString(list.indexOf("callalocation")));

						item.setCallFlag("0");
						// Every item gets the same value from the fragment's contactNumber field.
						item.setContactNumber(contactNumber);

						item.setAskMobile(arr.optString(list.indexOf("ask_mobile")));
						try {
							item.setBdParams(arr.optString(list.indexOf("bd_params")));
						} catch (Exception e) {

						}
						item.setDisBold(arr.optString(list.indexOf("disbold")));

						item.setVerticalName(arr.optString(list.indexOf("vertical_name")));

						// Assigns the current rank, then advances the counter for the next kept
						// row.
						item.setRank(pageStep);

						pageStep = pageStep + 1;

						// The action list lives at vertical[<this item's vertical
						// name>].actionurl. Each entry becomes a SearchParam with button text, url
						// and optional values.
						if (arr.opt(list.indexOf("vertical")) != null
								&& arr.opt(list.indexOf("vertical")) instanceof JSONObject
								&& arr.optJSONObject(list.indexOf("vertical")) != null
								&& arr.optJSONObject(list.indexOf("vertical")).optJSONObject(item.getVerticalName()) != null) {

							JSONArray jarr = arr.optJSONObject(list.indexOf("vertical")).optJSONObject(item.getVerticalName())
									.optJSONArray("actionurl");
							actionParams = new ArrayList<SearchParam>();
							for (int j = 0; j < jarr.length(); j++) {
								JSONObject json = jarr.optJSONObject(j);
								SearchParam param = new SearchParam();
								param.setButtonText(json.optString("button_text", ""));
								param.setButtonUrl(json.optString("button_url", ""));
								// Values are set only for a non-empty "val" array; otherwise the
								// SearchParam keeps whatever it had by default.
								if (json.optJSONArray("val") != null && json.optJSONArray("val").length() > 0) {
									ArrayList<String> val = new ArrayList<String>();
									for (int i2 = 0; i2 < json.optJSONArray("val").length(); i2++) {
										val.add(json.optJSONArray("val").optString(i2));
									}
									param.setValues(val);
								}
								actionParams.add(param);
							}
							item.setActionUrls(actionParams);
						}

						// Entries that are not numbers become 0 through optInt.
						if (arr.optJSONArray(list.indexOf("viewchange")) != null) {
							ArrayList<Integer> listdata = new ArrayList<Integer>();
							for (int l = 0; l < arr.optJSONArray(list.indexOf("viewchange")).length(); l++) {
								listdata.add(arr.optJSONArray(list.indexOf("viewchange")).optInt(l));
							}

							item.setViewChange(listdata);
						}

						if (arr.optJSONArray(list.indexOf("dimages")) != null) {
							ArrayList<String> listdata = new ArrayList<String>();
							for (int l = 0; l < arr.optJSONArray(list.indexOf("dimages")).length(); l++) {
								listdata.add(arr.optJSONArray(list.indexOf("dimages")).optString(l));
							}
							item.setDetailImages(listdata);
						}

						// Each object is mapped with Gson into a VerticalDataBean, and null
						// results are dropped. A failure is caught here, so only this row's
						// vertical data is lost.
						if (arr.optJSONArray(list.indexOf("vertical_data")) != null)
							try {
								Gson mapper = new Gson();
								JSONArray array = arr.optJSONArray(list.indexOf("vertical_data"));
								if (array != null && !array.toString().isEmpty() && array.length() > 0) {
									ArrayList<VerticalDataBean> items = new ArrayList<>();
									for (int x = 0; x < array.length(); x++) {
										VerticalDataBean bean = mapper.fromJson(array.optJSONObject(x).toString(),
												VerticalDataBean.class);
										if (bean != null)
											items.add(bean);
									}
									item.setVerticalData(items);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						item.setTotJdReviews(arr.optString(list.indexOf("totJdReviews")));

						// Display names, thumbnails and results are each set only from a non-empty
						// array. The total defaults to 0 when "tot" is absent.
						if (arr.opt(list.indexOf("catalogue")) != null) {
							if (arr.opt(list.indexOf("catalogue")) instanceof JSONObject
									&& arr.optJSONObject(list.indexOf("catalogue")) != null) {
								JSONObject catalogue = arr.optJSONObject(list.indexOf("catalogue"));
								CatalogueInfo catalogueInfo = new CatalogueInfo();
								if (catalogue.has("dn") && catalogue.get("dn") instanceof org.json.JSONArray
										&& catalogue.optJSONArray("dn") != null
										&& catalogue.optJSONArray("dn").length() > 0) {
									ArrayList<String> cataloguesList = new ArrayList<>();
									for (int k = 0; k < catalogue.optJSONArray("dn").length(); k++) {
										cataloguesList.add(catalogue.optJSONArray("dn").optString(k));
									}
									catalogueInfo.setDisplayNames(cataloguesList);
								}
								if (catalogue.has("thumbnails")
										&& catalogue.get("thumbnails") instanceof org.json.JSONArray
										&& catalogue.optJSONArray("thumbnails") != null
										&& catalogue.optJSONArray("thumbnails").length() > 0) {
									ArrayList<String> thumbnailsList = new ArrayList<>();
									for (int k = 0; k < catalogue.optJSONArray("thumbnails").length(); k++) {
										thumbnailsList.add(catalogue.optJSONArray("thumbnails").optString(k));
									}
									catalogueInfo.setThumbnails(thumbnailsList);
								}

								if (catalogue.has("res") && catalogue.get("res") instanceof org.json.JSONArray
										&& catalogue.optJSONArray("res") != null
										&& catalogue.optJSONArray("res").length() > 0) {
									ArrayList<CatalogueItem> itemsList = new ArrayList<>();
									for (int k = 0; k < catalogue.optJSONArray("res").length(); k++) {
										CatalogueItem catalogueItem = new CatalogueItem();
										catalogueItem.setResult(catalogue.optJSONArray("res").optString(k));
										itemsList.add(catalogueItem);
									}
									catalogueInfo.setResults(itemsList);
								}

								catalogueInfo.setTotal(catalogue.optInt("tot", 0));
								item.setCatalogue(catalogueInfo);
							}

						}

						// attr_data
						if (arr.opt(list.indexOf("attr_data")) != null) {
							if (arr.opt(list.indexOf("attr_data")) instanceof JSONObject
									&& arr.optJSONObject(list.indexOf("attr_data")) != null) {
								JSONObject attrData = arr.optJSONObject(list.indexOf("attr_data"));
								// node1 and node2 become category id and name, and node1color
								// supplies the page colour and image, with the image defaulting to
								// "0".
								SearchPageModel searchPageModel = new SearchPageModel();
								searchPageModel.setCategoryId(attrData.optString("node1", ""));
								searchPageModel.setCategoryName(attrData.optString("node2", ""));
								if (attrData.optJSONObject("node1color") != null) {
									PageMeta pageMeta = new PageMeta();
									pageMeta.setColour(attrData.optJSONObject("node1color").optString("colour", ""));
									pageMeta.setImage(attrData.optJSONObject("node1color").optString("img", "0"));
									searchPageModel.setPageMeta(pageMeta);
								}
								// node3 is positional: 0 is subtitle, 1 icon url, 2 header and 3
								// footer. Entries past index 3 are ignored, and
								// ["Sub","icon","Head"] leaves the footer unset.
								JSONArray nodes = attrData.optJSONArray("node3");
								try {
									if (nodes != null && nodes.length() > 0) {
										for (int k = 0; k < nodes.length(); k++) {
											if (k == 0)
												searchPageModel.setSubtitle(nodes.optString(k));
											else if (k == 1)
												searchPageModel.setIconUrl(nodes.optString(k));
											else if (k == 2)
												searchPageModel.setHeaderText(nodes.optString(k));
											else if (k == 3)
												searchPageModel.setFooter(nodes.optString(k));
										}

									}
								} catch (Exception e) {

								}
								item.setAttrData(searchPageModel);


							}

						}

						item.setFavFlag(arr.optInt(list.indexOf("favflag")));

						item.setPriceRange(arr.optString(list.indexOf("pricerange")));

						item.setDiscountOffer(arr.optString(list.indexOf("discount_Offer")));

						item.setJadooPic(arr.optString(list.indexOf("Jadoopic")));

						try {

							// jdpay is deserialised into an ImageBanner through VectorApp's
							// formParams. Any failure is ignored, leaving jdpay unset for this
							// item.
							if (arr.optJSONObject(list.indexOf("jdpay")) != null) {
								JSONObject imgJson = arr.optJSONObject(list.indexOf("jdpay"));
								ImageBanner imgBanner = VectorApp.getInstance().formParams.fromJson(imgJson.toString(), ImageBanner.class);
								item.setJdPay(imgBanner);
							}
						} catch (Exception e) {

						}

						// The short keys t, m and l become title, message and label. Without an
						// "an" object, no ActionInfo is set.
						ActionInfo an = null;
						if (arr.opt(list.indexOf("an")) != null) {
							if (arr.opt(list.indexOf("an")) instanceof JSONObject
									&& arr.optJSONObject(list.indexOf("an")) != null) {
								an = new ActionInfo();
								JSONObject anObj = arr.optJSONObject(list.indexOf("an"));
								an.setTitle(anObj.optString("t", ""));
								an.setMessage(anObj.optString("m", ""));
								an.setLabel(anObj.optString("l", ""));
								item.setActionInfo(an);
							}

						}

						item.setShareUrl(arr.optString(list.indexOf("sharedt_url")));


						itemList.add(item);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	String contactNumber;
	Float distanceValue;
	String addressLine, bdText, bestDeal, bdMsgType, bdCaptionType, callText;
	boolean isCall;
	String pageTitle;
	public String categoryId;

	/**
	 * Outside a profile context, builds query params and fetches vendor details with this fragment
	 * as listener, request name "product_details_vendor_call" and -1. From a profile no request is
	 * made; the list is shown and refreshed instead.
	 */
	private void requestVendorCall(int tag, String vendorId, String docId, String vendorName, String area, String pageType,
								   String vendorFlag) {
		try {
			if (!getArguments().getBoolean("fromProfile")) {
				LinkedHashMap<String, String> detailHashMap = buildQueryParams(tag, vendorId, docId, vendorName, area,
						pageType, vendorFlag);

				pendingCall = null;

				if (NetworkUtils.getInstance().isConnected(context)) {
					String url = HomepageUtils.createWinReadApi();
					ResultPageApi.getInstance().fetchProductVendorDetails(url, detailHashMap,
							this, "product_details_vendor_call", -1);
				} else {
					// Offline path: updates the footer, hides the list behind the error layout,
					// and dismisses any showing progress dialog.
					if (adapter2 != null)
						adapter2.updateFooter();
					recyclerView.setVisibility(View.GONE);
					hideProgressBar();
					errorLayout.setVisibility(View.VISIBLE);
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			} else {
				showResultList();
				// The error layout is hidden only when tag is 1 and the list was hidden.
				if (recyclerView.getVisibility() == View.GONE && tag == 1) {
					errorLayout.setVisibility(View.GONE);
				}
				recyclerView.setVisibility(View.VISIBLE);
				refreshVisibility();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * response is an index into lowertab.tab0. A missing object or row throws and is logged, and
	 * no banner loads.
	 */
	private void loadLowerTab(int response, JSONObject obj) {
		try {
			JSONArray array = obj.optJSONObject("lowertab").optJSONArray("tab0").optJSONArray(response);

			String bannerName = array.optString(2).trim();

			// Index 2 of the tab entry holds the featured-in banner to load, if any
			if (!bannerName.isEmpty()) {
				// The untrimmed value is passed; trimming only decides whether to call.
				loadFeaturedIn(this, array.optString(2));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Index 8 of the chosen tab0 row is compared to "Notify" ignoring case. Any other value, a
	 * missing row, or an exception leaves everything unchanged, and exceptions are swallowed
	 * silently.
	 */
	private void setupNotifyTab(int response, JSONObject obj) {
		try {
			if (obj.optJSONObject("lowertab").optJSONArray("tab0").optJSONArray(response) != null) {

				String Notify = obj.optJSONObject("lowertab").optJSONArray("tab0").optJSONArray(response).optString(8);


				String key = "Sam notify me : " + obj.optJSONObject("lowertab").optJSONArray("tab0").optJSONArray(response) + " ";

				if (Notify.equalsIgnoreCase("Notify")) {
					hasAdSection = hasRated = true;
					notifyLayout.setVisibility(View.GONE);

					// Scroll target = recyclerView Y + Y of child reviewPage + offset − 150. The
					// offset is (notify row's on-screen Y in dp − 460) when that Y is under 460,
					// otherwise 0. Example: child at 1200 and row at 300 give 1200 − 160 − 150 =
					// 890. If no such child exists, the exception is swallowed and nothing
					// scrolls.
					notifyLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								if (recyclerView.getAdapter() != null) {
									float childY = recyclerView.getY() + recyclerView.getChildAt(reviewPage).getY();

									int a[] = new int[2];
									notifyLayout.getLocationOnScreen(a);
									a[1] = (int) HomepageUtils.pxToDp(a[1], VectorApp.getInstance());

									String sound = "Screen position : " + a[1];

									float var = 0;
									if (a[1] < 460) {
										var = a[1] - 460;
									}


									float y = childY + var;


									float myVar = 150;
									float scrriney = y - myVar;

									String param = "Scrolling y : " + scrriney;


									scrollView.smoothScrollTo(0, (int) scrriney);
								}

							} catch (Exception e) {

							}
						}
					});
					categoryId = "https://api.shop.example/18july2018/price_intimation.php?";
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Requires cityName and adapter2 to be set. Whatever the flag, the footer and loader are made
	 * visible and the list is refreshed.
	 */
	private void refreshVisibility() {
		showResultList();
		// A flag of "1" hides the list items
		if (!cityName.trim().isEmpty() && cityName.equals("1")) {
			String message = "Item visibility false " + cityName;
			adapter2.setItemsVisible(false);
		} else {
			adapter2.setItemsVisible(true);
		}
		adapter2.setFooterVisible(true);
		adapter2.setLoaderVisible(true);
		adapter2.refreshList();
	}

}

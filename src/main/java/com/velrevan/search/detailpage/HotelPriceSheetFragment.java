/*
 * Shows a full-height bottom sheet holding a one-row RecyclerView whose content is picked by the
 * "type" argument: key/value tables, grouped service grids, plain text lists, hotel quick info, or
 * hotel price offers. Price offers come either from a JSON string passed in the arguments or from
 * a "get_hotel_price" request made by loadHotelPrices, whose reply reaches onResponseSuccess, is
 * stored in priceResponse and priceResults, and refreshes the adapter. Changing dates opens
 * CalenderActivity with request code 678; onActivityResult formats the chosen dates, storeDetail
 * writes day and month labels into the shared MovieDetailFragment, and prices are fetched again.
 * The static fields detailFragment, hotelDocId, checkInDate and checkOutDate are shared by every
 * instance, so newInstance must run before the sheet is shown, and a later call replaces what
 * earlier sheets read. Call buttons go through startCallFlow, which picks between call allocation,
 * a direct call API post and a multi-number call sheet.
 */
package com.velrevan.search.detailpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.calendar.CalenderActivity;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PrefUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResponseListener so the price request can report back to it, and DetailDataSource so
 * it can be passed to ValuePickerDialogFragment and receive getCategoryCount and storeDetail
 * callbacks. The other DetailDataSource getters return null here.
 */
public class HotelPriceSheetFragment extends BottomSheetDialogFragment implements ResponseListener, DetailDataSource {

    /**
     * Copied from the "type" argument in onCreateView and read by onBindViewHolder to choose a
     * binder; it stays null until onCreateView has run.
     */
    public String contentType;
    private RecyclerView recyclerView = null;
    private LinearLayoutManager layoutManager;
    private DetailsAdapter adapter;
    private ProgressBar progressBar;
    /**
     * The offers array shown by the price binders. It comes from the "data" argument for
     * Hotel_Prices or from the reply's "results" array. When it is null or empty, the binders fall
     * back to the reply's "jd_price" message.
     */
    private JSONArray priceResults;
    /**
     * Set through setListener. bindHotelPrices reads its labels and reply from this object and
     * casts it to MovieDetailFragment, so for the Hotel_Prices type it has to be that fragment and
     * must be set before binding.
     */
    private DetailDataSource listener;
    /**
     * The whole JSON reply of the last successful "get_hotel_price" request. bindHotelPricesResult
     * reads "suggested" and "jd_price" from it, so until a reply arrives that binder throws early,
     * catches the exception and binds nothing.
     */
    private JSONObject priceResponse;
    /**
     * Guest count sent as the "adult" request parameter and shown in the adults field. It starts
     * at 1 and changes only through getCategoryCount.
     */
    private int adultCount = 1;
    /**
     * Both arrays are resolved from application resources when the field is initialised. Weekdays
     * are indexed by Calendar.DAY_OF_WEEK minus 1, so the array needs seven entries starting with
     * Sunday. Months are indexed by Calendar.MONTH, which runs from 0 to 11.
     */
    public String[] weekdayNames = VectorApp.getInstance().getResources().getStringArray(R.array.weekdays);
    public String[] monthNames = VectorApp.getInstance().getResources().getStringArray(R.array.months);
    private NewDetailsPojo detailsPojo;
    /**
     * Static, so every instance shares the fragment stored by the most recent newInstance call.
     * startCallFlow, showCallSheet, storeDetail and getCategoryCount all read or write it, and
     * each of them needs it to be non-null.
     */
    private static DetailsPageFragment detailFragment;
    /**
     * Kept after the first inflation so that onCreateView returns the same view tree instead of
     * building a second one.
     */
    View rootView;
    /**
     * Set to true by showPriceResults and by a "get_hotel_price" reply; the price binders check it
     * when neither offers nor a jd_price message exist.
     */
    private boolean dataLoaded;
    /**
     * Static request state for the Hotel_Prices_Result type, filled from the arguments in
     * onCreateView. checkInDate and checkOutDate hold yyyy-MM-dd strings and are also replaced by
     * onActivityResult.
     */
    private static String hotelDocId;
    private static String checkInDate;
    private static String checkOutDate;

    /**
     * Chooses one of four call routes. A non-blank call allocation value goes to DeepLinkRouter. A
     * single contact is dialled through the call API. Several contacts with no message bean open
     * the call options sheet, and every remaining case opens that same sheet. The outer catch
     * swallows any exception, so a missing detailsPojo, results or detailFragment ends the flow
     * without any visible effect.
     */
    private void startCallFlow() {
        try {
            // Content view size is read at tap time and is only passed on to the call sheet;
            // nothing else here uses it.
            int width = getActivity().getWindow().findViewById(android.R.id.content).getWidth();
            int height = getActivity().getWindow().findViewById(android.R.id.content).getHeight();
            // The value is trimmed only for this test, so a value made only of spaces counts as
            // absent and falls through to the contact list checks.
            if (detailsPojo.getResults().getCallalocation() != null && detailsPojo.getResults().getCallalocation().trim().length() > 0) {
                CallRequest callRequest = new CallRequest();
                // The user contact is only copied when the detail fragment has one; otherwise the
                // request keeps whatever default action info it has.
                if (detailFragment.userContact != null)
                    callRequest.setActionInfo(detailFragment.userContact);
                callRequest.setDocId(detailsPojo.getDocId());
                callRequest.setCompanyName(detailsPojo.getResults().getName());
                callRequest.setPaidStatus(detailsPojo.getResults().getPaidstatus());
                callRequest.setSourcePage("dtpg");
                // Each optional field has its own try, so a missing bestDealJson or missing detail
                // arguments skips only that field and the request is still sent.
                try {
                    callRequest.setBd(detailFragment.bestDealParams.optString("bd"));
                } catch (Exception e) {
                }
                try {
                    // nationalCatId comes from the detail fragment's arguments, not from this
                    // sheet's arguments.
                    callRequest.setNationalCatId(detailFragment.getArguments().getString("nationalCatId"));
                    callRequest.setName(detailsPojo.getResults().getName());
                } catch (Exception e) {
                }
                callRequest.setAskMobile(detailsPojo.getResults().getAsk_mobile());
                callRequest.setSearchReferrer(detailsPojo.getSearchreferal());
                // The untrimmed allocation value, the filled request and the host activity are
                // handed to the router, which carries out the rest of this route.
                DeepLinkRouter.getInstance().allocateCall(detailsPojo.getResults().getCallalocation(), callRequest, getActivity());
            } else if (detailsPojo.getResults().getContactList() != null && detailsPojo.getResults().getContactList().size() == 1) {
                // LinkedHashMap keeps insertion order, so the parameters leave in exactly the
                // order they are put below.
                LinkedHashMap<String, String> paramsCall = new LinkedHashMap<>();
                paramsCall.put("ll", "dtlpg");
                paramsCall.put("frmpg", "dtpg");
                paramsCall.put("pstatus", detailsPojo.getResults().getPaidstatus());
                paramsCall.put("contractid", detailsPojo.getDocId());
                paramsCall.put("companyName", detailsPojo.getResults().getName());
                paramsCall.put("phoneNo", detailsPojo.getResults().getContactList().get(0).getExtra());
                paramsCall.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
                // The flag is "1" only when the first contact's region equals
                // PhoneNumberData.vNumberType. A null region throws here and the outer catch then
                // skips the whole call.
                paramsCall.put("vnumber", detailsPojo.getResults().getContactList().get(0).getRegion().equals(PhoneNumberData.vNumberType) ? "1" : "0");
                paramsCall.put("wap", "1");
                paramsCall.put("isdcode", "isdcode");
                paramsCall.put("mobtyp", "2");
                paramsCall.put("source", "2");
                // A missing nationalCatId on the detail fragment leaves "ncatid" out and does not
                // stop the call.
                try {
                    paramsCall.put("ncatid", detailFragment.getArguments().getString("nationalCatId"));
                } catch (Exception e) {
                }
                // The area and ask_mobile entries share one try, while bd has its own inner try. A
                // failing bd therefore keeps ask_mobile, but a failing area read drops all three.
                try {
                    paramsCall.put("area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                    try {
                        paramsCall.put("bd", detailFragment.bestDealParams.optString("bd"));
                    } catch (Exception e) {
                    }
                    paramsCall.put("ask_mobile", detailsPojo.getResults().getAsk_mobile());
                } catch (Exception e) {
                }
                paramsCall.put("native", "1");
                paramsCall.put("version", "1309");
                paramsCall.put("loginid", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));
                // The country code defaults to "+91" when no running country is stored; the other
                // preference reads default to empty strings.
                paramsCall.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                paramsCall.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
                // Posts the call with CallApiClient acting as its own callback under
                // CALL_REQUEST_CODE. The same number is then passed to LeadsTracker, so the
                // tracked number always matches the "phoneNo" parameter.
                CallApiClient.getInstance().postCallApi(CallApiClient.createService(), paramsCall, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
                LeadsTracker.getInstance().callNumber(getActivity(), detailsPojo.getResults().getContactList().get(0).getExtra());

                // The SMS link is logged only when ask_mobile is exactly "1". bestDealJson is
                // merged in first, and any failure while building the params is ignored without
                // undoing the call above.
                JSONObject nonSmsParams = new JSONObject();
                if ("1".equals(detailsPojo.getResults().getAsk_mobile())) {
                    try {
                        nonSmsParams.put("frmpg", "dtlpg");
                        nonSmsParams.put("magicname", "bdcall");
                        if (HomepageUtils.isUserProfileComplete()) {
                            nonSmsParams.put("is_verified", "1");
                        }
                        if (detailsPojo.getSearchreferal() != null && detailsPojo.getSearchreferal().trim().length() > 0)
                            nonSmsParams.put("searchReferrer", detailsPojo.getSearchreferal());
                        HomepageUtils.mergeJsonParams(nonSmsParams, detailFragment.bestDealParams);
                        HomepageUtils.logSmsLink(nonSmsParams);

                    } catch (Exception e) {
                    }
                }

            } else if (detailsPojo.getResults().getContactList() != null && detailsPojo.getResults().getContactList().size() > 1 &&
                    (detailsPojo.getResults().getMessageBean() == null || detailsPojo.getResults().getMessageBean().size() == 0)) {
                // Reached with two or more contacts and a null or empty message bean. Later puts
                // replace earlier ones, so "ncatid" and "national_catid" end up holding the first
                // catarray entry's ncatid. An empty catarray throws inside the inner try, which
                // still lets the sheet below open.
                JSONObject nonSmsParams = new JSONObject();
                try {
                    nonSmsParams.put("frmpg", "dtlpg");
                    nonSmsParams.put("magicname", "bdcall");
                    if (HomepageUtils.isUserProfileComplete()) {
                        nonSmsParams.put("is_verified", "1");
                    }
                    if (detailFragment != null)
                        nonSmsParams.put("ncatid", detailFragment.getArguments().getString("nationalCatId"));
                    if (detailFragment != null)
                        nonSmsParams.put("national_catid", detailFragment.getArguments().getString("nationalCatId"));
                    nonSmsParams.put("paidstatus", detailsPojo.getResults().getPaidstatus());
                    nonSmsParams.put("search", detailsPojo.getResults().getName());
                    nonSmsParams.put("docid", detailsPojo.getDocId());
                    nonSmsParams.put("did", detailsPojo.getDocId());
                    nonSmsParams.put("bd", "1");
                    nonSmsParams.put("ask_mobile", "1");
                    nonSmsParams.put("national_catid", detailsPojo.getResults().getBd_detailshowBean().getCatarray().get(0).getNcatid());
                    nonSmsParams.put("ncatid", detailsPojo.getResults().getBd_detailshowBean().getCatarray().get(0).getNcatid());
                } catch (Exception e) {
                }
                // The contact list is copied into an ArrayList because showCallSheet takes that
                // type. "dtlpg" goes in as the status argument.
                showCallSheet(getActivity(), new ArrayList<>(detailsPojo.getResults().getContactList()), height, width, detailsPojo.getDocId(), "dtlpg", detailsPojo.getResults().getPaidstatus());
            } else {
                // Covers a null or empty contact list and several contacts that have a message
                // bean. A null list makes the ArrayList copy below throw a NullPointerException,
                // which the outer catch swallows, so no sheet opens.
                JSONObject nonSmsParams = new JSONObject();
                try {
                    nonSmsParams.put("frmpg", "dtlpg");
                    nonSmsParams.put("magicname", "bdcall");
                    if (HomepageUtils.isUserProfileComplete()) {
                        nonSmsParams.put("is_verified", "1");
                    }
                    if (detailFragment != null)
                        nonSmsParams.put("ncatid", detailFragment.getArguments().getString("nationalCatId"));
                    if (detailFragment != null)
                        nonSmsParams.put("national_catid", detailFragment.getArguments().getString("nationalCatId"));
                    nonSmsParams.put("paidstatus", detailsPojo.getResults().getPaidstatus());
                    nonSmsParams.put("search", detailsPojo.getResults().getName());
                    nonSmsParams.put("docid", detailsPojo.getDocId());
                    nonSmsParams.put("did", detailsPojo.getDocId());
                    nonSmsParams.put("bd", "1");
                    nonSmsParams.put("ask_mobile", "1");
                    nonSmsParams.put("national_catid", detailsPojo.getResults().getBd_detailshowBean().getCatarray().get(0).getNcatid());
                    nonSmsParams.put("ncatid", detailsPojo.getResults().getBd_detailshowBean().getCatarray().get(0).getNcatid());
                } catch (Exception e) {
                }
                showCallSheet(getActivity(), new ArrayList<>(detailsPojo.getResults().getContactList()), height, width, detailsPojo.getDocId(), "dtlpg", detailsPojo.getResults().getPaidstatus());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds one titled block of two-column rows from the quick info list and places it in
     * value_layout. Old rows are always removed first. A null or empty list adds nothing and
     * leaves the layout's visibility as it was.
     */
    private void bindQuickInfo(LayoutInflater inflater, List<QuickinfoBean> list, View view) {
        LinearLayout quickInfoLayout = view.findViewById(R.id.value_layout);
        quickInfoLayout.removeAllViews();

        if (list != null && list.size() > 0) {
            View rowLayout = inflater.inflate(R.layout.table_row_ll, null, false);
            // getString with a default of "" does not return null here, so the title is set only
            // when the "title" argument is non-empty; otherwise the layout's own text stays.
            if (getArguments().getString("title", "") != null && getArguments().getString("title", "").length() > 0) {
                ((TextView) rowLayout.findViewById(R.id.quickinfo_title)).setText(getArguments().getString("title", ""));
            }
            boolean isAvailable = false;
            LinearLayout ll = (LinearLayout) rowLayout
                    .findViewById(R.id.quickinfo_values);

            try {
                if (null == list || list.isEmpty()) {
                    ll.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        QuickinfoBean quickinfoBean = list.get(i);
                        String key = quickinfoBean.getName();
                        String value = quickinfoBean.getValue();

                        // Each entry gets its own row. A blank key or blank value hides just that
                        // cell, so an entry with only a value still adds a row.
                        View tr = inflater.inflate(R.layout.table_child_twocol, null);
                        TextView keyTv = (TextView) tr.findViewById(R.id.key_twocol_tv);
                        TextView valueTv = (TextView) tr.findViewById(R.id.value_twocol_tv);
                        try {
                            if (null != key && key.length() > 0) {
                                keyTv.setText(key);
                            } else
                                keyTv.setVisibility(View.GONE);
                            if (null != value && value.length() > 0) {
                                valueTv.setText(value);
                                // getActivity() is needed here. If the sheet is detached, the
                                // exception is caught per row and that row is added without its
                                // text colour.
                                valueTv.setTextColor(getActivity().getResources().getColor(R.color.color_666666));
                            } else
                                valueTv.setVisibility(View.GONE);
                        } catch (Exception e) {

                        }
                        ll.addView(tr);
                    }
                    // True only once every row has been added; any exception in the loop goes to
                    // the catch below, which hides the whole block.
                    isAvailable = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
                ll.setVisibility(View.GONE);
                isAvailable = false;
            }
            // A successful build gets weight sum 1 and is shown. A failed build is hidden together
            // with the whole value layout.
            if (isAvailable) {
                ((LinearLayout) rowLayout.findViewById(R.id.container_llayout)).setWeightSum(1);
                quickInfoLayout.addView(rowLayout);
                quickInfoLayout.setVisibility(View.VISIBLE);
            } else {
                rowLayout.setVisibility(View.GONE);
                quickInfoLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the detail fragment in the static field shared by all instances and puts type, data,
     * title and the serialised details object into the arguments. The Hotel_Prices_Result type
     * also reads "docid", "checkin" and "checkout" in onCreateView, and this factory does not put
     * those, so the caller has to add them to the arguments.
     */
    public static HotelPriceSheetFragment newInstance(String type, String data, String title, NewDetailsPojo detailsPojo, DetailsPageFragment detailFragment) {
        HotelPriceSheetFragment fragment = new HotelPriceSheetFragment();
        HotelPriceSheetFragment.detailFragment = detailFragment;
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("data", data);
        bundle.putString("title", title);
        bundle.putSerializable("newDetailsPojo", detailsPojo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** Replaces the detail fragment shared by all instances. */
    public void setDetailsFragment(DetailsPageFragment detailFragment) {
        HotelPriceSheetFragment.detailFragment = detailFragment;
    }
    /**
     * The given DetailDataSource receives the picker's result. The count argument is passed
     * through as given: onGuestsClicked passes the detail fragment's maxAdults and onAdultsClicked
     * passes 4.
     */
    public static void showNumberPicker(Activity activity, DetailDataSource detailDataSource, int adultCount) {
        ValuePickerDialogFragment newFragment = ValuePickerDialogFragment.newInstance(detailDataSource, adultCount);
        newFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), "NumberPickerBottomSheet");
    }

    /**
     * Reads bestDealJson from the static detailFragment, so that field must be set; otherwise a
     * NullPointerException reaches the caller, which in startCallFlow is swallowed.
     */
    public static void showCallSheet(Activity activity, ArrayList<PhoneNumberData> contactList, int height, int width, String docd, String status, String paidFlag) {
        CallOptionsSheet2 callOptionsSheet = CallOptionsSheet2.newInstance(activity, contactList, height, width, docd, status, paidFlag, detailFragment.bestDealParams);
        callOptionsSheet.show(((AppCompatActivity) activity).getSupportFragmentManager(), "CallBottomSheetLayout");
    }

    /**
     * Builds a two-layer window background. The first layer is an empty GradientDrawable. The
     * second is a white rectangle pushed down by the full display height, so white shows only
     * below the display metrics height, where the navigation bar is drawn. setLayerInsetTop needs
     * API 23, hence the annotation; onCreateDialog calls this only on API 27 and up.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setWhiteNavigationBar(@NonNull Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                GradientDrawable dimDrawable = new GradientDrawable();
                GradientDrawable navigationBarDrawable = new GradientDrawable();
                navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
                navigationBarDrawable.setColor(Color.WHITE);
                Drawable[] layers = {dimDrawable, navigationBarDrawable};
                LayerDrawable windowBackground = new LayerDrawable(layers);
                // Worked example: with heightPixels of 2000, the white layer starts 2000 px from
                // the top, so everything above that row shows only the first layer.
                windowBackground.setLayerInsetTop(1, metrics.heightPixels);
                window.setBackgroundDrawable(windowBackground);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the spinner and sends a "get_hotel_price" request with this sheet as the callback; the
     * reply arrives in onResponseSuccess under that tag. progressBar is set in onCreateView, so an
     * earlier call throws a NullPointerException, the catch swallows it and nothing is sent.
     */
    public void loadHotelPrices() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            LinkedHashMap params = new LinkedHashMap<>();
            // Hotel_Prices_Result uses the static hotelDocId taken from the arguments; every other
            // type needs detailsPojo, or the request is not built.
            if ("Hotel_Prices_Result".equals(getArguments().getString("type", ""))) {
                params.put("docid", hotelDocId);
            } else
                params.put("docid", detailsPojo.getDocId());
            // Dates are the static yyyy-MM-dd strings, so whichever instance set them last decides
            // the range requested here.
            params.put("checkin", checkInDate);
            params.put("checkout", checkOutDate);
            params.put("wap", "1");
            params.put("source", "1");
            params.put("group_price", "1");
            params.put("adult", adultCount);
            // "t" carries the current time in milliseconds, so no two requests carry the same
            // parameter set.
            params.put("t", System.currentTimeMillis());
            // Uses the details object's city when it is non-empty, otherwise the stored running
            // city, and an empty string when neither exists.
            params.put("city", (detailsPojo != null) && (detailsPojo.getResults() != null) && (detailsPojo.getResults().getCity() != null) && (detailsPojo.getResults().getCity().length() > 0) ? detailsPojo.getResults().getCity() : PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
            params.put("ph_call", 1);
            ResultPageApi.getInstance().fetchResponseLogged(HomepageUtils.buildApiClientMarch2023(), params, this, "get_hotel_price", -1);
        }catch (Exception e){

        }
    }

    /**
     * Writes the chosen dates and their display labels into the shared detail fragment. Labels
     * take the form "Dayname, Month dd": a weekday entry such as "sUNDAY" becomes "Sunday", and
     * day 5 becomes "05". A same-day pick moves check-out to the next day. Only ParseException is
     * caught, so a null date or a null detailFragment throws to the caller.
     */
    @Override
    public void storeDetail(String startDate, String endDate) {
        try {
            // The flag is raised before any parsing, so it stays true even if a date below fails
            // to parse.
            detailFragment.isLoadedFlag= true;
            // SimpleDateFormat uses the default locale and time zone; dates must be strictly
            // yyyy-MM-dd after trimming, or parse throws.
            SimpleDateFormat informat = new SimpleDateFormat("yyyy-MM-dd");
            detailFragment.checkInDate = startDate;
            detailFragment.checkOutDate = endDate;
            Calendar calendar;
            Date tomorrow = null;
            calendar = Calendar.getInstance();
            tomorrow = informat.parse(startDate.trim());
            calendar.setTime(tomorrow);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives array
            // indexes 0 to 6.
            String checkInDayName = weekdayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            int tmr = calendar.get(Calendar.DATE);
            String tomorrowDate = String.valueOf(tmr);
            // Pads single-digit days, so day 7 becomes "07" while day 12 stays "12".
            if (tmr < 10) {
                tomorrowDate = "0" + tomorrowDate;
            }
            detailFragment.checkInDayName = checkInDayName.substring(0, 1).toUpperCase() + checkInDayName.substring(1).toLowerCase();
            detailFragment.checkInDisplay = monthNames[calendar.get(Calendar.MONTH)] + " " + tomorrowDate;

            // Compares the raw strings, so only identical yyyy-MM-dd text counts as a same-day
            // stay.
            if (detailFragment.checkInDate.equals(detailFragment.checkOutDate)) {
                // Same-day stay: check-out moves to the next day
                calendar.add(Calendar.DATE, 1);
                detailFragment.checkOutDate = informat.format(calendar.getTime());
                Date date = null;
                Calendar cal = Calendar.getInstance();
                date = informat.parse(detailFragment.checkOutDate.trim());
                cal.setTime(date);
                String checkOutDate = weekdayNames[cal.get(Calendar.DAY_OF_WEEK) - 1];
                int temp = cal.get(Calendar.DATE);
                String checkOutTempDate = String.valueOf(temp);
                if (temp < 10) {
                    checkOutTempDate = "0" + checkOutTempDate;
                }
                detailFragment.checkOutDayName = checkOutDate.substring(0, 1).toUpperCase() + checkOutDate.substring(1).toLowerCase();
                detailFragment.checkOutDisplay = monthNames[cal.get(Calendar.MONTH)] + " " + checkOutTempDate;
            } else {
                Date date = null;
                Calendar cal = Calendar.getInstance();
                date = informat.parse(endDate.trim());
                cal.setTime(date);
                String checkOutDate = weekdayNames[cal.get(Calendar.DAY_OF_WEEK) - 1];
                int temp = cal.get(Calendar.DATE);
                String checkOutTempDate = String.valueOf(temp);
                if (temp < 10) {
                    checkOutTempDate = "0" + checkOutTempDate;
                }
                detailFragment.checkOutDayName = checkOutDate.substring(0, 1).toUpperCase() + checkOutDate.substring(1).toLowerCase();
                detailFragment.checkOutDisplay = monthNames[cal.get(Calendar.MONTH)] + " " + checkOutTempDate + " ";
            }
        } catch (ParseException e) {
            // Parse failures are only printed; labels already written before the failure stay on
            // the detail fragment.
            e.printStackTrace();
        }
    }

    public void setListener(DetailDataSource detailDataSource) {
        listener = detailDataSource;
    }

    /**
     * Hides the spinner, marks data as loaded and stores the array. It then either refreshes the
     * existing adapter or creates one, which needs recyclerView from onCreateView; otherwise the
     * NullPointerException is printed and ignored.
     */
    public void showPriceResults(JSONArray hotelPricesDataJsonArray) {
        try {
            progressBar.setVisibility(View.GONE);
            dataLoaded = true;
            priceResults = hotelPricesDataJsonArray;

            if (null != adapter) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new DetailsAdapter();
                recyclerView.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picker callback. It stores the count here and on the shared detail fragment, then starts a
     * new price request for that many adults, so every confirmed pick costs one network call. The
     * same count is returned.
     */
    @Override
    public int getCategoryCount(int numerOfAdults) {
        adultCount = numerOfAdults;
        detailFragment.adultCount = adultCount;
        loadHotelPrices();
        return adultCount;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 678 is the request code used by launchCalendar, so only results from that calendar are
        // handled here; a cancelled pick or missing intent is ignored.
        if (requestCode == 678 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                Date startdate = (Date) data.getSerializableExtra("checkIndate");
                Date enddate = (Date) data.getSerializableExtra("checkOutdate");

                SimpleDateFormat informat = new SimpleDateFormat("yyyy-MM-dd");
                // Both dates go into the static fields, so every instance uses this range for its
                // next request and for the Hotel_Prices_Result labels.
                checkInDate = informat.format(startdate);
                checkOutDate = informat.format(enddate);
                Date s = null;
                Calendar fromCalendar;
                Calendar toCalendar;
                fromCalendar = Calendar.getInstance();
                toCalendar = Calendar.getInstance();
                s = informat.parse(checkInDate.trim());
                fromCalendar.setTime(s);

                s = informat.parse(checkOutDate.trim());
                toCalendar.setTime(s);
                // storeDetail moves check-out to the next day for a same-day pick, and the static
                // check-out takes that value so the request below covers the same range. Any
                // exception, such as a missing Date extra, skips both steps.
                storeDetail(informat.format(startdate), informat.format(enddate));
                checkOutDate = detailFragment.checkOutDate;
                loadHotelPrices();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app theme in normal style before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.AppTheme);
    }


    /**
     * The show listener forces the sheet into the expanded state as soon as it appears, so it
     * never opens half-collapsed. The white navigation bar background is applied only on API 27
     * and up.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                // design_bottom_sheet is the Material bottom sheet container, which
                // BottomSheetBehavior.from needs to reach the behaviour.
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(dialog);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A kept view is returned as it is, so arguments are read and listeners attached only on
        // the first call.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.price_detail_layout, null, false);
        // The details object is read back from the arguments. For Hotel_Prices_Result, the statics
        // take docid and dates from the arguments and fall back to "" when they are absent.
        detailsPojo = (NewDetailsPojo) getArguments().getSerializable("newDetailsPojo");
        if ("Hotel_Prices_Result".equals(getArguments().getString("type", ""))) {
            hotelDocId = getArguments().getString("docid", "");
            checkInDate = getArguments().getString("checkin", "");
            checkOutDate = getArguments().getString("checkout", "");
            getArguments().getString("checkinshow", "");
            getArguments().getString("checkoutshow", "");
            getArguments().getString("city", "");
        }
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        // Tapping cross_view dismisses the dialog.
        rootView.findViewById(R.id.cross_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        try {
            rootView.findViewById(R.id.cross).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } catch (Exception e) {

        }
        // The plain call view is always hidden; more_call starts out visible and the checks below
        // may hide it again.
        rootView.findViewById(R.id.call).setVisibility(View.GONE);
        rootView.findViewById(R.id.more_call).setVisibility(View.VISIBLE);
        // No call button for Hotel_Prices_Result. For other types it is hidden when the contact
        // list is null or empty, or when closeddown_flag is "2".
        if ("Hotel_Prices_Result".equals(getArguments().getString("type", ""))) {
            rootView.findViewById(R.id.more_call).setVisibility(View.GONE);
        } else if (detailsPojo!=null && ((detailsPojo.getResults().getContactList() == null || detailsPojo.getResults().getContactList().isEmpty())
                || (detailsPojo.getResults().getCloseddown_flag() != null && detailsPojo.getResults().getCloseddown_flag().equals("2")))) {
                rootView.findViewById(R.id.more_call).setVisibility(View.GONE);
        } else {
            // One contact hands its number to LeadsTracker.callNumber; several contacts open the
            // call sheet sized from the display metrics. An empty list does nothing.
            rootView.findViewById(R.id.more_call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int width = displayMetrics.widthPixels;
                    int height = displayMetrics.heightPixels;
                    if (detailsPojo.getResults().getContactList() != null && detailsPojo.getResults().getContactList().size() == 1) {
                        LeadsTracker.getInstance().callNumber(getActivity(), detailsPojo.getResults().getContactList().get(0).getExtra());
                    } else if (detailsPojo.getResults().getContactList() != null && detailsPojo.getResults().getContactList().size() > 1) {
                        showCallSheet(getActivity(), new ArrayList<>(detailsPojo.getResults().getContactList()), height, width, detailsPojo.getDocId(), "dtlpg", detailsPojo.getResults().getPaidstatus());

                    }
                }
            });
        }

        TextView title = (TextView) rootView.findViewById(R.id.title);
        title.setText(getArguments().getString("title", ""));

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        contentType = getArguments().getString("type");
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

        // contentType comes from the "type" argument, which must be present, or equals throws
        // here. For Hotel_Prices_Result no adapter is attached yet: onResponseSuccess attaches one
        // when the reply arrives.
        if (contentType.equals("Hotel_Prices_Result")) {
            progressBar.setVisibility(View.VISIBLE);
            loadHotelPrices();
        } else {
            // Hotel_Prices with no data argument only shows the spinner. The adapter below is
            // still attached, so the binder runs with priceResults null and takes the jd_price
            // path.
            if (contentType.equals("Hotel_Prices")) {
                String priceResultsStr = getArguments().getString("data");
                if (priceResultsStr == null) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    try {
                        // Unparseable data is printed and leaves priceResults null, which leads to
                        // the same jd_price path.
                        priceResults = new JSONArray(priceResultsStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Every non-result type gets its adapter now; its single row reads the arguments when
            // it is bound.
            recyclerView.setAdapter(new DetailsAdapter());
        }
        return rootView;
    }

    /**
     * This and the getters below return null, so anything that reads labels, response or ids
     * through this sheet gets nothing; bindHotelPrices reads them through listener instead.
     */
    @Override
    public String getAddress() {
        return null;
    }

    @Override
    public String getPhone() {
        return null;
    }

    @Override
    public String getWebsite() {
        return null;
    }

    @Override
    public String getRating() {
        return null;
    }

    @Override
    public String getCityName() {
        return null;
    }

    @Override
    public JSONObject getResponseJson() {
        return null;
    }

    @Override
    public String getDocIdValue() {
        return null;
    }

    /**
     * Always shows exactly one row of type ITEM. The row's content is chosen from the outer
     * contentType, and as an inner class the adapter reads and writes the outer sheet's fields
     * directly.
     */
    public class DetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int ITEM = 1;

        /**
         * These copies hide the outer fields of the same name inside the adapter;
         * bindHotelPricesResult indexes them the same way storeDetail does.
         */
        public String[] weekdayNames = VectorApp.getInstance().getResources().getStringArray(R.array.weekdays);
        public String[] monthNames = VectorApp.getInstance().getResources().getStringArray(R.array.months);

        public DetailsAdapter() {
        }

        /**
         * Looks up every view of hotel_price_item_view once. Binders for types that do not use a
         * view simply leave it as it is.
         */
        public class DetailsViewHolder extends RecyclerView.ViewHolder {

            public View container;
            public TextView suggestedText;
            public ImageView suggestedIcon;
            public RelativeLayout suggestedLayout;
            private final TextView primaryText;
            private final TextView secondaryText;
            private final TextView adultsText;
            private final TextView hintText;
            public RelativeLayout priceLayout;
            public ImageView priceIcon;
            public TextView priceText;


            public DetailsViewHolder(View view) {
                super(view);
                container = view;
                suggestedText = (TextView) view.findViewById(R.id.suggestion_text);
                suggestedIcon = (ImageView) view.findViewById(R.id.message_icon);
                suggestedLayout = (RelativeLayout) view.findViewById(R.id.suggestion_layout);
                primaryText = (TextView) view.findViewById(R.id.checkin);
                secondaryText = (TextView) view.findViewById(R.id.checkout);
                adultsText = (TextView) view.findViewById(R.id.number_picker);
                hintText = (TextView) view.findViewById(R.id.hint_text);
                priceLayout = (RelativeLayout) view.findViewById(R.id.price_layout);
                priceIcon = (ImageView) view.findViewById(R.id.jd_price_icon);
                priceText = (TextView) view.findViewById(R.id.jd_price_text);

            }
        }

        /**
         * Only ITEM is known, and getItemViewType always returns ITEM, so the exception branch is
         * never reached by this adapter.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v;

            switch (viewType) {
                case ITEM:
                    v = inflater.inflate(R.layout.hotel_price_item_view, parent, false);
                    holder = new DetailsViewHolder(v);
                    break;
                default:
                    throw new RuntimeException("No match for " + viewType + ".");
            }
            return holder;
        }

        /**
         * The data string is a JSON object whose keys become row labels. A key whose value is an
         * array gets a two-column grid of ServicesAdapter items built from "att", "val" and
         * "image". Keys with non-array values get only the label. A parse error prints and leaves
         * any rows already added.
         */
        private void bindMultiValues(LayoutInflater inflater, String data, View containerView) {
            try {
                LinearLayout tableLayout = containerView.findViewById(R.id.value_layout);
                tableLayout.removeAllViews();
                JSONObject jsonObject = new JSONObject(data);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    LinearLayout tableRow = (LinearLayout) inflater.inflate(R.layout.table_row_sll, null, false);
                    String key = keys.next();
                    JSONArray value = jsonObject.optJSONArray(key);

                    TextView keyTv = tableRow.findViewById(R.id.key);
                    keyTv.setText(key);

                    if (null != value) {
                        try {
                            LinearLayout ll = (LinearLayout) tableRow
                                    .findViewById(R.id.services_layout);

                            View rowLayout = getActivity().getLayoutInflater().inflate(R.layout.table_row_tll, null, false);

                            RecyclerView recyclerView = rowLayout.findViewById(R.id.recyclerview);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                            // The 20 is in raw pixels, not dp, so the indent looks different
                            // across screen densities.
                            layoutParams.setMargins(20, 0, 0, 0);
                            recyclerView.setLayoutParams(layoutParams);
                            // Two columns; each array entry becomes one grid cell.
                            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                            List<ResultsBean.ServicesBean> services = new ArrayList<>();
                            for (int i = 0; i < value.length(); i++) {
                                ResultsBean.ServicesBean item = new ResultsBean.ServicesBean();
                                JSONObject json = value.optJSONObject(i);
                                item.setAtt(json.optString("att", ""));
                                item.setVal(json.optString("val", ""));
                                item.setImage(json.optString("image", ""));
                                services.add(item);
                            }
                            ServicesAdapter adapter = new ServicesAdapter(services, false);
                            recyclerView.setAdapter(adapter);
                            ll.addView(rowLayout);

                        } catch (Exception e) {

                        }
                    }
                    tableLayout.addView(tableRow);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Check-in and check-out taps both open the same calendar, preloaded with the static
         * dates; the result comes back to this sheet's onActivityResult.
         */
        private void onCheckInClicked(View view) {
            launchCalendar(checkInDate, checkOutDate, HotelPriceSheetFragment.this);
        }

        private void onCheckOutClicked(View view) {
            launchCalendar(checkInDate, checkOutDate, HotelPriceSheetFragment.this);
        }

        /**
         * The picker result goes to listener, not to this sheet, and listener is cast to
         * MovieDetailFragment for maxAdults, so this only works when listener is that fragment.
         */
        private void onGuestsClicked(View view) {
            showNumberPicker(getActivity(), listener, ((DetailsPageFragment) listener).maxAdults);
        }

        /**
         * Here the sheet itself receives the picked count through getCategoryCount, with 4 as the
         * passed value.
         */
        private void onAdultsClicked(View view) {
            showNumberPicker(getActivity(), HotelPriceSheetFragment.this, 4);
        }

        private void onPhoneIconClicked(View view) {
            startCallFlow();
        }

        /**
         * The listener's getAddress and getPhone values are sent as the calendar's check-in and
         * check-out extras; the result still returns to this sheet.
         */
        private void onCheckInLinkClicked(View view) {
            launchCalendar(listener.getAddress(), listener.getPhone(), HotelPriceSheetFragment.this);
        }

        private void onCheckOutLinkClicked(View view) {
            launchCalendar(listener.getAddress(), listener.getPhone(), HotelPriceSheetFragment.this);
        }

        /**
         * Suggested dates are passed straight to listener.storeDetail without a new price request
         * from this sheet.
         */
        private void onDatesClicked(String startDate, String endDate, View view) {
            listener.storeDetail(startDate, endDate);
        }

        private void onCallButtonClicked(View view) {
            startCallFlow();
        }

        private void onSuggestedDatesClicked(String suggestedCheckInDate, String suggestedCheckOutDate, View view) {
            listener.storeDetail(suggestedCheckInDate, suggestedCheckOutDate);
        }

        /**
         * startActivityForResult is called on the given fragment, so the 678 result goes to that
         * fragment's onActivityResult. The "IntentActivity" extra carries a fixed caller name, and
         * the transition uses the slide animations.
         */
        public void launchCalendar(String address, String phone, Fragment fragment) {
            Intent intent = new Intent(fragment.getActivity(), CalenderActivity.class);
            intent.putExtra("IntentActivity", "DetailsRecyclerAdapter");
            intent.putExtra("checkin", address);
            intent.putExtra("checkout", phone);
            fragment.startActivityForResult(intent, 678);
            fragment.getActivity().overridePendingTransition(R.anim.slide_up3, R.anim.slide_down1);
        }

        /**
         * Binds the Hotel_Prices row using the listener for labels, adult count and reply JSON.
         * With offers present it draws them and returns early, so the jd_price icon and call
         * handling at the end run only when there are no offers and jd_price has a message.
         */
        public void bindHotelPrices(LayoutInflater inflater, JSONArray jsonArray, View containerView, DetailsViewHolder detailsViewHolder) {
            View dataNotAvailableTextChild = null;
            try {
                // Debug text is built but not output
                String arrayState = "jsonArray=====" + jsonArray;
                String callbackState = "mHotelCallBack====" + listener.getRating() + ", " + listener.getCityName() + "  " + listener.getWebsite() + ", " + listener.getCityName();
                String dataState = "data:" + jsonArray;
                dataNotAvailableTextChild = containerView.findViewById(R.id.data_not_available_text);
                try {
                    // Labels are built as "<getRating>, <getCityName>" when the doc id value
                    // equals the city name, and "<getRating>, <getDocIdValue>" otherwise; the
                    // check-out label is always "<getWebsite>, <getCityName>".
                    if (listener.getDocIdValue() != null && listener.getCityName() != null && listener.getDocIdValue().equals(listener.getCityName())) {
                        detailsViewHolder.primaryText.setText(listener.getRating() + ", " + listener.getCityName());
                        detailsViewHolder.secondaryText.setText(listener.getWebsite() + ", " + listener.getCityName());
                    } else {
                        detailsViewHolder.primaryText.setText(listener.getRating() + ", " + listener.getDocIdValue());
                        detailsViewHolder.secondaryText.setText(listener.getWebsite() + ", " + listener.getCityName());
                    }
                    String adultsState = "mNumerOfAdults====" + ((DetailsPageFragment) listener).adultCount;
                    detailsViewHolder.adultsText.setText("" + ((DetailsPageFragment) listener).adultCount);
                    // Clicks go to the calendar and to the listener's picker; any failure in this
                    // block is printed and the rest of the binding still runs.
                    detailsViewHolder.primaryText.setOnClickListener(v -> onCheckInLinkClicked(v));
                    detailsViewHolder.primaryText.setVisibility(View.VISIBLE);
                    detailsViewHolder.secondaryText.setOnClickListener(v -> onCheckOutLinkClicked(v));
                    detailsViewHolder.secondaryText.setVisibility(View.VISIBLE);
                    detailsViewHolder.adultsText.setVisibility(View.VISIBLE);
                    detailsViewHolder.adultsText.setOnClickListener(v -> onGuestsClicked(v));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String viewState = "dataNotAvailableTextView:" + dataNotAvailableTextChild;
                    if (dataNotAvailableTextChild != null) {
                        dataNotAvailableTextChild.setVisibility(View.GONE);
                    }
                    containerView.findViewById(R.id.margin_view).setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // A null reply JSON throws here; the catch skips the suggested block and the
                    // offers below are still drawn.
                    JSONObject saveMoneyJson = listener.getResponseJson().optJSONObject("suggested");
                    String suggestedState = "saveMoneyJson:" + saveMoneyJson;
                    if (saveMoneyJson != null) {
                        String text = saveMoneyJson.optString("text", "");
                        String icon_url = saveMoneyJson.optString("icon_url", "");
                        String suggestedCheckInDate = saveMoneyJson.optString("checkin", "");
                        String suggestedCheckOutDate = saveMoneyJson.optString("checkout", "");

                        if (!text.isEmpty()) {
                            detailsViewHolder.suggestedLayout.setVisibility(View.VISIBLE);
                            detailsViewHolder.suggestedText.setText(Html.fromHtml(text));
                        } else {
                            detailsViewHolder.suggestedLayout.setVisibility(View.GONE);
                        }
                        // The suggested icon is requested whenever a "suggested" object exists,
                        // even if its icon_url is empty.
                        BitmapRequestBuilder builder = Glide.with(getActivity()).load(icon_url).asBitmap();
                        builder.centerCrop();
                        builder.into(detailsViewHolder.suggestedIcon);
                        // Tapping the suggestion passes its checkin and checkout to the listener
                        // through onSuggestedDatesClicked.
                        detailsViewHolder.suggestedText.setOnClickListener(v -> onSuggestedDatesClicked(suggestedCheckInDate, suggestedCheckOutDate, v));
                    } else {
                        detailsViewHolder.suggestedLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A non-empty array replaces every earlier offer row and hides the single jd_price
                // layout, since the two views are never shown together.
                if (jsonArray != null && jsonArray.length() > 0) {
                    detailsViewHolder.priceLayout.setVisibility(View.GONE);
                    LinearLayout priceValues = (LinearLayout) containerView.findViewById(R.id.value_layout);
                    priceValues.removeAllViews();
                    // optJSONObject returns null for an entry that is not an object; the next
                    // optString then throws and the outer catch stops the binding with the earlier
                    // rows kept.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        String heading = jsonObject.optString("heading", "");
                        String description = jsonObject.optString("description", "");
                        String affiliate_name = jsonObject.optString("affiliate_name", "");
                        String actual_price = jsonObject.optString("actual_price", "");
                        String strike_price = jsonObject.optString("strike_price", "");
                        String offer = jsonObject.optString("offer", "");
                        String url = jsonObject.optString("url", "");
                        String icon_url = jsonObject.optString("icon_url", "");
                        String urlparam = jsonObject.optString("urlparam", "");
                        // Inflated with the parent only to get layout params; the view is attached
                        // at the end of the loop, after its fields are filled.
                        View priceOffers = inflater.inflate(R.layout.price_offers_layout, priceValues, false);
                        ImageView image = priceOffers.findViewById(R.id.icon);
                        BitmapRequestBuilder builder = Glide.with(getActivity()).load(icon_url).asBitmap();
                        builder.centerCrop();
                        builder.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        builder.into(image);
                        // Internal hosts open in the in-app web view. Other links open in the
                        // browser, with urlparam appended directly to url when it is non-empty and
                        // no separator added.
                        priceOffers.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (HomepageUtils.isInternalHost(Uri.parse(url))) {
                                    HomepageUtils.launchInternalWebview(getActivity(), url, "Local Finder");
                                } else if (!urlparam.isEmpty()) {
                                    HomepageUtils.openUrlInBrowser(getActivity(), url + urlparam);
                                } else {
                                    HomepageUtils.openUrlInBrowser(getActivity(), url);
                                }
                            }
                        });
                        if (null != affiliate_name && !affiliate_name.isEmpty()) {
                            TextView affiliateNameTextView = (TextView) priceOffers.findViewById(R.id.affiliateName);
                            affiliateNameTextView.setText(affiliate_name);
                            affiliateNameTextView.setVisibility(View.VISIBLE);
                        }
                        TextView desc = (TextView) priceOffers.findViewById(R.id.description);
                        Paint descptPaint = desc.getPaint();
                        TextView seeMore = priceOffers.findViewById(R.id.see_more);
                        // Every prefix of the description is measured. Prefix widths only grow, so
                        // see_more ends up visible exactly when the whole text is wider than 280
                        // dp converted to pixels.
                        if (null != description && !description.isEmpty()) {
                            int count = description.length();
                            for (int k = 1; k <= count; k++) {
                                desc.setText(description);
                                desc.setVisibility(View.VISIBLE);
                                float pixelWidth = descptPaint.measureText(description, 0, k);
                                if (pixelWidth > HomepageUtils.dpToPx(280, getActivity())) {
                                    seeMore.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            desc.setVisibility(View.GONE);
                        }
                        if (null != actual_price && !actual_price.isEmpty()) {
                            TextView actualPrice = (TextView) priceOffers.findViewById(R.id.actualPrice);
                            // Only the first offer's actual price gets color_00aa46; other rows
                            // keep the layout's colour. Price strings are set as HTML.
                            if (i == 0)
                                actualPrice.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_00aa46));
                            HomepageUtils.setHtmlText(actual_price, actualPrice);
                        }
                        if (null != strike_price && !strike_price.isEmpty()) {
                            TextView strikePrice = (TextView) priceOffers.findViewById(R.id.strikePrice);
                            HomepageUtils.setHtmlText(strike_price, strikePrice);
                        }
                        // The offer text uses the same width test as the description and shares
                        // the same see_more view. Tapping it resets the text, lifts the line limit
                        // and hides see_more.
                        if (!offer.isEmpty()) {
                            TextView offerTextView = (TextView) priceOffers.findViewById(R.id.offers_text);
                            offerTextView.setVisibility(View.VISIBLE);
                            Paint paint = offerTextView.getPaint();
                            HomepageUtils.setHtmlText(offer, offerTextView);
                            TextView seeMoreTextView = (TextView) priceOffers.findViewById(R.id.see_more);
                            for (int k = 1; k <= offer.length(); k++) {
                                float pixelWidth = paint.measureText(offer, 0, k);
                                if (pixelWidth > HomepageUtils.dpToPx(280, getActivity())) {
                                    seeMoreTextView.setVisibility(View.VISIBLE);
                                }
                            }
                            seeMoreTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HomepageUtils.setHtmlText(offer, offerTextView);
                                    offerTextView.setMaxLines(Integer.MAX_VALUE);
                                    seeMoreTextView.setVisibility(View.GONE);
                                }
                            });
                        }
                        priceValues.addView(priceOffers);
                    }
                    // Returns so that the jd_price icon block below is skipped whenever offers
                    // were drawn.
                    return;
                } else {
                    // Without offers, a non-blank "jd_price" message is shown as HTML in the price
                    // layout and the hint is hidden. With no message the method returns, leaving
                    // the price layout as it was.
                    JSONObject jdPriceObject = listener.getResponseJson().optJSONObject("jd_price");
                    if (jdPriceObject != null && jdPriceObject.optString("msg", "").trim().length() > 0) {
                        detailsViewHolder.container.findViewById(R.id.hint_text).setVisibility(View.GONE);
                        detailsViewHolder.priceLayout.setVisibility(View.VISIBLE);
                        detailsViewHolder.priceText.setText(Html.fromHtml(listener.getResponseJson().optJSONObject("jd_price").optString("msg", "")));
                    } else {
                        if (dataLoaded)
                            dataNotAvailableTextChild.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // Reached only through the jd_price message path. The icon shows when "icon_url" is
            // non-blank. The layout gets the call handler only when "ph_call" is "1"; otherwise
            // the icon is hidden again.
            try {
                detailsViewHolder.priceIcon.setVisibility(View.VISIBLE);
                if (listener.getResponseJson().optJSONObject("jd_price").optString("icon_url", "").trim().length() > 0) {
                    BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(listener.getResponseJson().optJSONObject("jd_price").optString("icon_url", "")).asBitmap();
                    builder.centerCrop();
                    builder.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });

                    builder.into(detailsViewHolder.priceIcon);
                    if (listener.getResponseJson().optJSONObject("jd_price").optString("ph_call", "").equals("1"))
                        detailsViewHolder.priceLayout.setOnClickListener(v -> onPhoneIconClicked(v));
                    else detailsViewHolder.priceIcon.setVisibility(View.GONE);
                } else detailsViewHolder.priceIcon.setVisibility(View.GONE);
            } catch (Exception e) {

            }

        }

        /**
         * Binds the Hotel_Prices_Result row from priceResponse and the static dates, with the
         * adult count from this sheet. Date and adult taps reopen this sheet's calendar and
         * picker. If priceResponse is still null, the first read throws, the outer catch returns,
         * and the row stays unbound.
         */
        public void bindHotelPricesResult(LayoutInflater inflater, JSONArray jsonArray, View containerView, DetailsViewHolder detailsViewHolder) {
            try {
                // Debug text is built but not output
                String dataState = "data:" + jsonArray;
                View dataNotAvailableTextChild = containerView.findViewById(R.id.data_not_available_text);
                String viewState = "dataNotAvailableTextView:" + dataNotAvailableTextChild;
                if (dataNotAvailableTextChild != null) {
                    dataNotAvailableTextChild.setVisibility(View.GONE);
                }
                containerView.findViewById(R.id.margin_view).setVisibility(View.VISIBLE);

                // The suggestion's dates go to listener.storeDetail through onDatesClicked, so a
                // null listener makes that tap throw.
                JSONObject saveMoneyJson = priceResponse.optJSONObject("suggested");
                String suggestedState = "saveMoneyJson:" + saveMoneyJson;
                if (saveMoneyJson != null) {
                    String text = saveMoneyJson.optString("text", "");
                    String icon_url = saveMoneyJson.optString("icon_url", "");
                    String suggestedCheckInDate = saveMoneyJson.optString("checkin", "");
                    String suggestedCheckOutDate = saveMoneyJson.optString("checkout", "");

                    if (!text.isEmpty()) {
                        detailsViewHolder.suggestedLayout.setVisibility(View.VISIBLE);
                        detailsViewHolder.suggestedText.setText(Html.fromHtml(text));
                    } else {
                        detailsViewHolder.suggestedLayout.setVisibility(View.GONE);
                    }
                    BitmapRequestBuilder builder = Glide.with(getActivity()).load(icon_url).asBitmap();
                    builder.centerCrop();
                    builder.into(detailsViewHolder.suggestedIcon);
                    detailsViewHolder.suggestedText.setOnClickListener(v -> onDatesClicked(suggestedCheckInDate, suggestedCheckOutDate, v));
                } else {
                    detailsViewHolder.suggestedLayout.setVisibility(View.GONE);
                }
                try {
                    SimpleDateFormat informat = new SimpleDateFormat("yyyy-MM-dd");
                    Date tomorrow = null;
                    try {
                        // Both branches format checkInDate the same way, for example day 3 of its
                        // month as "Dayname, Month 03". A null date throws NullPointerException
                        // rather than ParseException, which the catch at the outer block handles,
                        // and the click listeners below are then never attached.
                        if (checkInDate != null && checkOutDate != null && checkInDate.equals(checkOutDate)) {
                            Calendar calendar = Calendar.getInstance();
                            tomorrow = informat.parse(checkInDate.trim());
                            calendar.setTime(tomorrow);
                            String checkInDayName = weekdayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];
                            int tmr = calendar.get(Calendar.DATE);
                            String tomorrowDate = String.valueOf(tmr);
                            if (tmr < 10) {
                                tomorrowDate = "0" + tomorrowDate;
                            }
                            detailsViewHolder.primaryText.setText(checkInDayName.substring(0, 1).toUpperCase() + checkInDayName.substring(1).toLowerCase() + ", " + monthNames[calendar.get(Calendar.MONTH)] + " " + tomorrowDate);
                        } else {

                            Date date = null;
                            Calendar cal = Calendar.getInstance();
                            date = informat.parse(checkInDate.trim());
                            cal.setTime(date);
                            String checkOutDate = weekdayNames[cal.get(Calendar.DAY_OF_WEEK) - 1];
                            int temp = cal.get(Calendar.DATE);
                            String checkOutTempDate = String.valueOf(temp);
                            if (temp < 10) {
                                checkOutTempDate = "0" + checkOutTempDate;
                            }
                            detailsViewHolder.primaryText.setText(checkOutDate.substring(0, 1).toUpperCase() + checkOutDate.substring(1).toLowerCase() + ", " + monthNames[cal.get(Calendar.MONTH)] + " " + checkOutTempDate);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    try {
                        // For a same-day range, check-out is labelled with that same date; unlike
                        // storeDetail, no next-day shift happens here.
                        if (checkOutDate != null && checkInDate != null && checkOutDate.equals(checkInDate)) {
                            Calendar calendar = Calendar.getInstance();
                            tomorrow = informat.parse(checkOutDate.trim());
                            calendar.setTime(tomorrow);
                            String checkInDayName = weekdayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];
                            int tmr = calendar.get(Calendar.DATE);
                            String tomorrowDate = String.valueOf(tmr);
                            if (tmr < 10) {
                                tomorrowDate = "0" + tomorrowDate;
                            }
                            detailsViewHolder.secondaryText.setText(checkInDayName.substring(0, 1).toUpperCase() + checkInDayName.substring(1).toLowerCase() + ", " + monthNames[calendar.get(Calendar.MONTH)] + " " + tomorrowDate);
                        } else {
                            Date date = null;
                            Calendar cal = Calendar.getInstance();
                            date = informat.parse(checkOutDate.trim());
                            cal.setTime(date);
                            String checkOutDate = weekdayNames[cal.get(Calendar.DAY_OF_WEEK) - 1];
                            int temp = cal.get(Calendar.DATE);
                            String checkOutTempDate = String.valueOf(temp);
                            if (temp < 10) {
                                checkOutTempDate = "0" + checkOutTempDate;
                            }
                            detailsViewHolder.secondaryText.setText(checkOutDate.substring(0, 1).toUpperCase() + checkOutDate.substring(1).toLowerCase() + ", " + monthNames[cal.get(Calendar.MONTH)] + " " + checkOutTempDate);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Shows this sheet's adultCount, which starts at 1 and follows
                    // getCategoryCount.
                    detailsViewHolder.adultsText.setText("" + adultCount);
                    detailsViewHolder.primaryText.setOnClickListener(v -> onCheckInClicked(v));
                    detailsViewHolder.primaryText.setVisibility(View.VISIBLE);
                    detailsViewHolder.secondaryText.setOnClickListener(v -> onCheckOutClicked(v));
                    detailsViewHolder.secondaryText.setVisibility(View.VISIBLE);
                    detailsViewHolder.adultsText.setVisibility(View.VISIBLE);
                    detailsViewHolder.adultsText.setOnClickListener(v -> onAdultsClicked(v));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Offer rows are built exactly as in bindHotelPrices: cleared first, one inflated
                // row per entry, with the same click, colour and see_more rules.
                if (jsonArray != null && jsonArray.length() > 0) {
                    detailsViewHolder.priceLayout.setVisibility(View.GONE);
                    LinearLayout priceValues = (LinearLayout) containerView.findViewById(R.id.value_layout);
                    priceValues.removeAllViews();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        String heading = jsonObject.optString("heading", "");
                        String description = jsonObject.optString("description", "");
                        String affiliate_name = jsonObject.optString("affiliate_name", "");
                        String actual_price = jsonObject.optString("actual_price", "");
                        String strike_price = jsonObject.optString("strike_price", "");
                        String offer = jsonObject.optString("offer", "");
                        String url = jsonObject.optString("url", "");
                        String icon_url = jsonObject.optString("icon_url", "");
                        String urlparam = jsonObject.optString("urlparam", "");
                        View priceOffers = inflater.inflate(R.layout.price_offers_layout, priceValues, false);
                        ImageView image = priceOffers.findViewById(R.id.icon);
                        BitmapRequestBuilder builder = Glide.with(getActivity()).load(icon_url).asBitmap();
                        builder.centerCrop();
                        builder.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        builder.into(image);
                        priceOffers.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (HomepageUtils.isInternalHost(Uri.parse(url))) {
                                    HomepageUtils.launchInternalWebview(getActivity(), url, "Local Finder");
                                } else if (!urlparam.isEmpty()) {
                                    HomepageUtils.openUrlInBrowser(getActivity(), url + urlparam);
                                } else {
                                    HomepageUtils.openUrlInBrowser(getActivity(), url);
                                }
                            }
                        });
                        if (null != affiliate_name && !affiliate_name.isEmpty()) {
                            TextView affiliateNameTextView = (TextView) priceOffers.findViewById(R.id.affiliateName);
                            affiliateNameTextView.setText(affiliate_name);
                            affiliateNameTextView.setVisibility(View.VISIBLE);
                        }
                        TextView desc = (TextView) priceOffers.findViewById(R.id.description);
                        Paint descptPaint = desc.getPaint();
                        TextView seeMore = priceOffers.findViewById(R.id.see_more);
                        if (null != description && !description.isEmpty()) {
                            int count = description.length();
                            for (int k = 1; k <= count; k++) {
                                desc.setText(description);
                                desc.setVisibility(View.VISIBLE);
                                float pixelWidth = descptPaint.measureText(description, 0, k);
                                if (pixelWidth > HomepageUtils.dpToPx(280, getActivity())) {
                                    seeMore.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            desc.setVisibility(View.GONE);
                        }
                        if (null != actual_price && !actual_price.isEmpty()) {
                            TextView actualPrice = (TextView) priceOffers.findViewById(R.id.actualPrice);
                            if (i == 0)
                                actualPrice.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_00aa46));
                            HomepageUtils.setHtmlText(actual_price, actualPrice);
                        }
                        if (null != strike_price && !strike_price.isEmpty()) {
                            TextView strikePrice = (TextView) priceOffers.findViewById(R.id.strikePrice);
                            HomepageUtils.setHtmlText(strike_price, strikePrice);
                        }
                        if (!offer.isEmpty()) {
                            TextView offerTextView = (TextView) priceOffers.findViewById(R.id.offers_text);
                            offerTextView.setVisibility(View.VISIBLE);
                            Paint paint = offerTextView.getPaint();
                            HomepageUtils.setHtmlText(offer, offerTextView);
                            TextView seeMoreTextView = (TextView) priceOffers.findViewById(R.id.see_more);
                            for (int k = 1; k <= offer.length(); k++) {
                                float pixelWidth = paint.measureText(offer, 0, k);
                                if (pixelWidth > HomepageUtils.dpToPx(280, getActivity())) {
                                    seeMoreTextView.setVisibility(View.VISIBLE);
                                }
                            }
                            seeMoreTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HomepageUtils.setHtmlText(offer, offerTextView);
                                    offerTextView.setMaxLines(Integer.MAX_VALUE);
                                    seeMoreTextView.setVisibility(View.GONE);
                                }
                            });
                        }
                        priceValues.addView(priceOffers);
                    }
                    return;
                } else {
                    // The fallback message comes from this sheet's own reply instead of the
                    // listener's.
                    JSONObject jdPriceObject = priceResponse.optJSONObject("jd_price");
                    if (jdPriceObject != null && jdPriceObject.optString("msg", "").trim().length() > 0) {
                        detailsViewHolder.container.findViewById(R.id.hint_text).setVisibility(View.GONE);
                        detailsViewHolder.priceLayout.setVisibility(View.VISIBLE);
                        detailsViewHolder.priceText.setText(Html.fromHtml(priceResponse.optJSONObject("jd_price").optString("msg", "")));
                    } else {
                        if (dataLoaded)
                            dataNotAvailableTextChild.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // Icon handling runs only when there were no offers and jd_price carried a message;
            // any failure leaves the icon visible with no click handler.
            try {
                detailsViewHolder.priceIcon.setVisibility(View.VISIBLE);
                if (priceResponse.optJSONObject("jd_price").optString("icon_url", "").trim().length() > 0) {
                    BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(priceResponse.optJSONObject("jd_price").optString("icon_url", "")).asBitmap();
                    builder.centerCrop();
                    builder.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });

                    builder.into(detailsViewHolder.priceIcon);
                    if (priceResponse.optJSONObject("jd_price").optString("ph_call", "").equals("1"))
                        detailsViewHolder.priceLayout.setOnClickListener(v -> onCallButtonClicked(v));
                    else detailsViewHolder.priceIcon.setVisibility(View.GONE);
                } else detailsViewHolder.priceIcon.setVisibility(View.GONE);
            } catch (Exception e) {

            }

        }

        /**
         * The data is a JSON array of objects with "name" and "val". Each object becomes a row
         * whose value column gets one text line per value. Null or empty data just clears the
         * table.
         */
        public void bindKeyValues(LayoutInflater inflater, String data, View containerView) {
            LinearLayout tableLayout = containerView.findViewById(R.id.value_layout);
            tableLayout.removeAllViews();
            if (data == null || data.isEmpty()) {
                return;
            }
            try {
                JSONArray keyValues = new JSONArray(data);
                for (int i = 0; i < keyValues.length(); i++) {
                    View tr = inflater.inflate(R.layout.hotel_prices_table_row, null);
                    LinearLayout twolineLl = tr.findViewById(R.id.two_line_ll);

                    TextView keyTv = tr.findViewById(R.id.key);
                    JSONObject keyValueObject = keyValues.optJSONObject(i);
                    keyTv.setText(keyValueObject.optString("name"));

                    // Worked example: "A|~|B" contains "|~|", splitting on "~" gives "A|" and
                    // "|B", and stripping "|" yields the lines "A" and "B". A value without "|~|"
                    // is shown unchanged as one line.
                    if (keyValueObject.optString("val").contains("|~|")) {
                        String[] multipleValues = keyValueObject.optString("val").split("~");
                        if (multipleValues != null && multipleValues.length > 0) {

                            for (int j = 0; j < multipleValues.length; j++) {

                                TextView checkInTextViewChild = (TextView) inflater.inflate(R.layout.hotel_prices_table_row_child, null, false).findViewById(R.id.value);
                                if (multipleValues[j].contains("|"))
                                    checkInTextViewChild.setText(multipleValues[j].replace("|", ""));
                                else
                                    checkInTextViewChild.setText(multipleValues[j]);
                                twolineLl.addView(checkInTextViewChild);
                            }
                        }
                    } else {
                        TextView value = (TextView) inflater.inflate(R.layout.hotel_prices_table_row_child, null, false).findViewById(R.id.value);
                        value.setText(keyValueObject.optString("val"));
                        twolineLl.addView(value);
                    }
                    tableLayout.addView(tr);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                switch (getItemViewType(position)) {
                    case ITEM:
                        DetailsViewHolder detailsViewHolder = (DetailsViewHolder) holder;
                        View containerView = detailsViewHolder.container;
                        // Types other than the six listed bind nothing and leave the inflated row
                        // as it is. Any exception in a binder is printed here, so one failing row
                        // does not crash the list.
                        if (contentType.equals("Key_Val")) {
                            String data = getArguments().getString("data");
                            bindKeyValues(getActivity().getLayoutInflater(), data, containerView);
                        } else if (contentType.equals("Key_MultiValues")) {
                            String data = getArguments().getString("data");
                            bindMultiValues(getActivity().getLayoutInflater(), data, containerView);
                        } else if (contentType.equals("Hotel_Prices")) {
                            detailsViewHolder.hintText.setVisibility(View.GONE);
                            bindHotelPrices(getActivity().getLayoutInflater(), priceResults, containerView, detailsViewHolder);
                        } else if (contentType.equals("Hotel_Prices_Result")) {
                            detailsViewHolder.hintText.setVisibility(View.GONE);
                            bindHotelPricesResult(getActivity().getLayoutInflater(), priceResults, containerView, detailsViewHolder);
                        } else if (contentType.equals("Direct")) {
                            String data = getArguments().getString("data");
                            bindDirectList(getActivity().getLayoutInflater(), data, ((DetailsViewHolder) holder).container);
                        } else if (contentType.equals("about_hotel")) {
                            // The hotel's about list is used only when it is non-empty; an empty
                            // list makes bindQuickInfo add nothing.
                            List<QuickinfoBean> quickInfoBeanList = new ArrayList<>();
                            if (detailsPojo.getResults().getAbouthotel() != null && detailsPojo.getResults().getAbouthotel().size() > 0)
                                quickInfoBeanList = detailsPojo.getResults().getAbouthotel();
                            bindQuickInfo(getActivity().getLayoutInflater(), quickInfoBeanList, ((DetailsViewHolder) holder).container);
                        }

                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The data is a JSON array of strings, each shown as one text row padded 15 dp on the left
         * and top. A non-string element throws ClassCastException, which stops the loop and keeps
         * the rows already added.
         */
        public void bindDirectList(LayoutInflater inflater, String data, View containerView) {
            try {
                if (data == null || data.isEmpty()) {
                    return;
                }
                LinearLayout tableLayout = containerView.findViewById(R.id.value_layout);
                tableLayout.removeAllViews();
                JSONArray jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    View tr = inflater.inflate(R.layout.hotel_prices_table_row_child, null, false);
                    TextView valueTv = (TextView) tr.findViewById(R.id.value);
                    int paddingdp = (int) HomepageUtils.dpToPx(15, getActivity());
                    valueTv.setPadding(paddingdp, paddingdp, 0, 0);
                    valueTv.setText((String) jsonArray.get(i));
                    tableLayout.addView(tr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // A single view type, so onCreateViewHolder always inflates hotel_price_item_view.
            return ITEM;
        }

        @Override
        public int getItemCount() {
            // Exactly one row, which holds the whole sheet body; data changes only rebind that
            // row.
            return 1;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles only the "get_hotel_price" tag. It stores the reply and its "results" array, then
     * attaches an adapter on the first reply or refreshes the existing one, and sets dataLoaded.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String tag, int reqCode) {
        if ("get_hotel_price".equals(tag)) {
            try {
                progressBar.setVisibility(View.GONE);
                dataLoaded = true;
                priceResponse = response;
                priceResults = priceResponse.optJSONArray("results");
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(new DetailsAdapter());
                } else
                    recyclerView.getAdapter().notifyDataSetChanged();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Failures are ignored: nothing here changes the spinner, stored data or adapter.
     */
    @Override
    public void onResponseFailure(String tag) {

    }

}

/*
 * Shows one detail section of a listing in a bottom sheet, chosen by the "type" argument:
 * key/value lists, grouped service grids, plain text lines, quick-info rows, or hotel price rows.
 * The RecyclerView always holds a single row, and onBindViewHolder fills it for the current type.
 * Price rows come by two routes: "Hotel_Prices" takes JSON from the arguments or from updatePrices
 * and reads extra data from the host bridge in callback. "Hotel_Prices_Result" fetches through
 * loadHotelPrices and renders in onResponseSuccess. Static fields hold the stay dates, city,
 * document id and host fragment, so every instance shares them. A call button and the no-price
 * call block both lead into onCallClicked or showCallSheet.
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
import androidx.fragment.app.FragmentManager;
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
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.calendar.CalenderActivity;
import com.velrevan.search.detailpage.detailsbean.BdDetailsShowBean;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.ResultDetails;
import com.velrevan.search.movieresultpage.DateRangeBuilder;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.phone.PhoneRequester;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.webview.SharedPrefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResponseCallback so loadHotelPrices can receive its reply in onResponseSuccess.
 * Implements DetailPageBridge so the sheet itself can be passed as a bridge, as onAdultsClick
 * does; of its bridge methods, only getItemPosition has a body that does something.
 */
public class HotelDetailsSheet extends BottomSheetDialogFragment implements ResponseCallback, DetailPageBridge {

    /**
     * The section mode, copied from the "type" argument in onCreateView. Every bind branch
     * compares against it, so it must be set before the adapter binds; both factory methods put it
     * into the arguments.
     */
    public String type;
    /**
     * The list that hosts the single detail row. It is found in onCreateView, and later adapter
     * swaps and refreshes go through it.
     */
    private RecyclerView recyclerView = null;
    /**
     * Only updatePrices assigns this field. The adapters that onCreateView and onResponseSuccess
     * create are set on recyclerView directly and are not kept here, so the first updatePrices
     * call after them attaches a new adapter instead of notifying theirs.
     */
    private DetailsRecyclerAdapter adapter;
    /**
     * Host bridge given through setHotelCallback. bindPriceResults reads the profile JSON, the
     * texts and the adult count through it, and casts it to DetailsPageFragment. It must therefore
     * be set before a "Hotel_Prices" row binds; otherwise the binder's outer catch stops after the
     * first access.
     */
    private DetailPageBridge callback;
    private LinearLayoutManager layoutManager;
    /**
     * Adult count sent as the "adult" request parameter. It starts at 1 and is replaced whenever
     * getItemPosition is called. bindHotelResults shows it on the adults label.
     */
    private int adults = 1;
    /**
     * Listing data read from the "newDetailsPojo" argument. It is null for sheets built by
     * newHotelPricesInstance, which never put that key. The call button logic and the
     * "about_hotel" branch read it.
     */
    private NewDetailsPojo details;
    private ProgressBar progressBar;
    /**
     * Rows shown by both price binders. They come from the "data" argument (Hotel_Prices), from
     * updatePrices, or from the "results" array of a fetch reply. A missing array leaves this
     * null, and the binders then take their no-rows branch.
     */
    private JSONArray priceResults;
    /**
     * The whole last "get_hotel_price" reply. bindHotelResults reads "suggested" and "jd_price"
     * from it. In the Hotel_Prices_Result flow the adapter is attached only after this field is
     * set, so the binder never sees it null there.
     */
    private JSONObject priceResponse;
    /**
     * Turns true once price data has arrived by either route. Until then an empty price list shows
     * neither rows nor the no-data text, so the first bind before the reply does not flash "no
     * data".
     */
    private boolean dataLoaded;
    /**
     * Shared by every instance of this class. onCreateView fills them for "Hotel_Prices_Result"
     * sheets, and onActivityResult rewrites the two dates. loadHotelPrices sends them, and
     * bindHotelResults formats the dates, so a second sheet of this type overwrites the first
     * one's values.
     */
    private static String docId, checkinDate, checkoutDate, cityName;
    /**
     * Static host fragment, stored by newDetailsInstance. onCallClicked, showCallSheet and the
     * calendar click read it. A sheet made by newHotelPricesInstance uses whichever host was
     * stored last, or null if none was.
     */
    private static DetailsPageFragment hotelHost;
    /**
     * Cached root view. onCreateView hands back this same tree on later calls instead of inflating
     * again, so fields bound to its child views stay valid.
     */
    View rootView;

    /**
     * Takes the given position as the new adult count, refetches prices with it through
     * loadHotelPrices, and returns the same value. When the sheet is passed as a bridge, this is
     * the method through which a number reaches it.
     */
    @Override
    public int getItemPosition(int position) {
        adults = position;
        loadHotelPrices();
        return adults;
    }

    /**
     * Handles the call action with a first-match cascade. A non-blank call-allocation value hands
     * a filled ResultDetails to FeedActionHandler. Exactly one contact sends a phone request,
     * opens the dialer and may log an event. More than one contact with no message beans opens the
     * call options sheet. Every other case also opens that sheet. Any exception thrown inside ends
     * the click quietly through the outer catch.
     */
    private void onCallClicked() {
        try {
            // The content view's size is measured here and passed to showCallSheet. The rl_call
            // click handler in onCreateView uses display metrics instead.
            int width = getActivity().getWindow().findViewById(android.R.id.content).getWidth();
            int height = getActivity().getWindow().findViewById(android.R.id.content).getHeight();

            if (details.getResults().getCallalocation() != null && details.getResults().getCallalocation().trim().length() > 0) {
                ResultDetails resultDetails = new ResultDetails();
                // hotelHost must be non-null from this point. A null host throws here, and the
                // outer catch drops the whole call action.
                if (hotelHost.userContact != null)
                    resultDetails.setActionInfo(hotelHost.userContact);
                // The ResultDetails setters are used as carriers, not for their named meaning. The
                // document id goes into the title, the name into the subtitle, the paid status
                // into the address, and a fixed page tag into the area.
                resultDetails.setTitle(details.getDocId());
                resultDetails.setSubtitle(details.getResults().getName());
                resultDetails.setAddress(details.getResults().getPaidstatus());
                resultDetails.setArea("dtpg");
                try {
                    // This try keeps a missing bestDealParams from stopping the rest of the
                    // object; the city is then just left unset.
                    resultDetails.setCity(hotelHost.bestDealParams.optString("bd"));
                } catch (Exception ignored) {

                }
                try {
                    // The national category id goes into the phone slot and the name into
                    // distance. Both sit in one try, so a failure on the arguments skips the
                    // distance as well.
                    resultDetails.setPhone(hotelHost.getArguments().getString("nationalCatId"));
                    resultDetails.setDistance(details.getResults().getName());
                } catch (Exception ignored) {

                }
                // The ask_mobile flag travels in the website slot before the object goes to
                // callAllocate together with the allocation value and the activity.
                resultDetails.setWebsite(details.getResults().getAsk_mobile());
                FeedActionHandler.getInstance().callAllocate(details.getResults().getCallalocation(), resultDetails, getActivity());
            } else if (details.getResults().getContactList() != null && details.getResults().getContactList().size() == 1) {
                LinkedHashMap<String, String> joPayLoad = new LinkedHashMap<>();
                joPayLoad.put("ll", "dtlpg");
                joPayLoad.put("frmpg", "dtpg");
                joPayLoad.put("pstatus", details.getResults().getPaidstatus());
                joPayLoad.put("contractid", details.getDocId());
                joPayLoad.put("companyName", details.getResults().getName());

                // Only the first contact is used. The "vnumber" flag below becomes "1" when that
                // contact's number type equals PhoneContact.TYPE_VNUMBER, and "0" otherwise.
                joPayLoad.put("phoneNo", details.getResults().getContactList().get(0).getNumber());
                joPayLoad.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                joPayLoad.put("vnumber", details.getResults().getContactList().get(0).getNumberType().equals(PhoneContact.TYPE_VNUMBER) ? "1" : "0");
                joPayLoad.put("wap", "1");
                joPayLoad.put("isdcode", "isdcode");
                joPayLoad.put("mobtyp", "2");
                joPayLoad.put("source", "2");
                try {
                    // Each host-dependent key has its own try. A null host or missing arguments
                    // then skips only that key, and the remaining keys are still put.
                    joPayLoad.put("ncatid", hotelHost.getArguments().getString("nationalCatId"));
                } catch (Exception ignored) {
                }
                try {
                    joPayLoad.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                    // The inner try means a missing bestDealParams drops only "bd", and
                    // "ask_mobile" is still added after it.
                    try {
                        joPayLoad.put("bd", hotelHost.bestDealParams.optString("bd"));
                    } catch (Exception ignored) {
                    }
                    joPayLoad.put("ask_mobile", details.getResults().getAsk_mobile());
                } catch (Exception ignored) {
                }

                joPayLoad.put("native", "1");
                joPayLoad.put("version", "762");
                joPayLoad.put("loginid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                joPayLoad.put("concode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                joPayLoad.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
                joPayLoad.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                joPayLoad.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));

                // The same stored "sid" preference is sent under three keys, each with an
                // empty-string default.
                joPayLoad.put("jduid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                joPayLoad.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                joPayLoad.put("sid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));

                // The phone request is issued before the dialer starts, with PhoneRequester
                // serving as both the requester and its own listener under CALL_REQUEST_CODE.
                PhoneRequester.getInstance().requestPhone(PhoneRequester.createService(), joPayLoad, PhoneRequester.getInstance(), PhoneRequester.CALL_REQUEST_CODE, -1);

                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. FLAG_ACTIVITY_NEW_TASK starts it as a separate task.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + details.getResults().getContactList().get(0).getNumber()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);

                JSONObject joGeneric = new JSONObject();
                // The event is tracked only when ask_mobile is exactly "1". Its fields are merged
                // with the host's bestDealParams before being sent through
                // HomepageHelper.trackEvent.
                if ("1".equals(details.getResults().getAsk_mobile())) {
                    joGeneric.put("frmpg", "dtlpg");
                    joGeneric.put("magicname", "bdcall");

                    if (HomepageHelper.isUserVerified()) {
                        joGeneric.put("is_verified", "1");
                    }
                    HomepageHelper.mergeJson(joGeneric, hotelHost.bestDealParams);
                    HomepageHelper.trackEvent(joGeneric);
                }

            } else if (details.getResults().getContactList() != null && details.getResults().getContactList().size() > 1 &&
                    (details.getResults().getMessageBean() == null || details.getResults().getMessageBean().size() == 0)) {
                JSONObject joGeneric = new JSONObject();
                try {
                    joGeneric.put("frmpg", "dtlpg");
                    joGeneric.put("magicname", "bdcall");
                    if (HomepageHelper.isUserVerified()) {
                        joGeneric.put("is_verified", "1");
                    }
                    if (hotelHost != null) {
                        joGeneric.put("ncatid", hotelHost.getArguments().getString("nationalCatId"));
                        joGeneric.put("national_catid", hotelHost.getArguments().getString("nationalCatId"));
                    }
                    joGeneric.put("paidstatus", details.getResults().getPaidstatus());
                    joGeneric.put("search", details.getResults().getName());
                    joGeneric.put("docid", details.getDocId());
                    joGeneric.put("did", details.getDocId());
                    joGeneric.put("bd", "1");
                    joGeneric.put("ask_mobile", "1");
                    // These two puts overwrite the ncatid and national_catid taken from the host
                    // arguments above. An empty category array throws here and skips them, but the
                    // keys already put stay.
                    joGeneric.put("national_catid", details.getResults().getBd_detailshowBean().getCatarray().get(0).getNcatid());
                    joGeneric.put("ncatid", details.getResults().getBd_detailshowBean().getCatarray().get(0).getNcatid());

                } catch (Exception ignored) {

                }
                // The contact list is copied into a new ArrayList because showCallSheet takes that
                // concrete type.
                showCallSheet(getActivity(), new ArrayList<>(details.getResults().getContactList()), height, width, details.getDocId(), "dtlpg", details.getResults().getPaidstatus());
            } else {
                JSONObject joGeneric = new JSONObject();
                try {
                    joGeneric.put("frmpg", "dtlpg");
                    joGeneric.put("magicname", "bdcall");
                    if (HomepageHelper.isUserVerified()) {
                        joGeneric.put("is_verified", "1");
                    }
                    if (hotelHost != null) {
                        joGeneric.put("ncatid", hotelHost.getArguments().getString("nationalCatId"));
                        joGeneric.put("national_catid", hotelHost.getArguments().getString("nationalCatId"));
                    }
                    joGeneric.put("paidstatus", details.getResults().getPaidstatus());
                    joGeneric.put("search", details.getResults().getName());
                    joGeneric.put("docid", details.getDocId());
                    joGeneric.put("did", details.getDocId());
                    joGeneric.put("bd", "1");
                    joGeneric.put("ask_mobile", "1");
                    joGeneric.put("national_catid", details.getResults().getBd_detailshowBean().getCatarray().get(0).getNcatid());
                    joGeneric.put("ncatid", details.getResults().getBd_detailshowBean().getCatarray().get(0).getNcatid());

                } catch (Exception ignored) {

                }
                showCallSheet(getActivity(), new ArrayList<>(details.getResults().getContactList()), height, width, details.getDocId(), "dtlpg", details.getResults().getPaidstatus());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Fills the row's linearLayout with one quick-info block. The block has the "title" argument
     * as its heading and one header/description pair per bean. The container is always cleared
     * first. With a null or empty list nothing is added, and the container keeps whatever
     * visibility it had.
     */
    private void populateQuickInfo(LayoutInflater inflater, List<QuickinfoBean> quickinfoBeans, View view) {
        LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
        linearLayout.removeAllViews();

        if (quickinfoBeans != null && quickinfoBeans.size() > 0) {
            View v = inflater.inflate(R.layout.quickinfo_detailpage, null, false);
            // The title is set only when the argument is non-empty; otherwise the layout's own
            // text stays.
            if (getArguments().getString("title", "") != null && getArguments().getString("title", "").length() > 0)
                ((JdCustomTextView) v.findViewById(R.id.tv_quickInfoTitle)).setText(getArguments().getString("title", ""));
            LinearLayout linearLayoutQInfo = v.findViewById(R.id.linearLayoutQInfo);
            int totalCount = 0;
            try {
                if (null != quickinfoBeans && !quickinfoBeans.isEmpty()) {
                    for (int qiCount = 0; qiCount < quickinfoBeans.size(); qiCount++) {

                        QuickinfoBean quickinfoBean = quickinfoBeans.get(qiCount);
                        String key = quickinfoBean.getName();
                        String value = quickinfoBean.getValue();

                        // Each bean gets its own inflated row. A blank name hides the header view,
                        // and a blank value hides the description view. A row is still added even
                        // when both are hidden.
                        View parentView = inflater.inflate(R.layout.item_quickinfoitem_detailpage, null);
                        JdCustomTextView tvQinfoHeader = parentView.findViewById(R.id.tv_quickInfoHeader);
                        JdCustomTextView tvQinfoDesc = parentView.findViewById(R.id.tv_quickInfoDesc);

                        try {
                            if (key != null && key.length() > 0)
                                tvQinfoHeader.setText(key);
                            else
                                tvQinfoHeader.setVisibility(View.GONE);

                            if (value != null && value.length() > 0) {
                                tvQinfoDesc.setText(value);
                                // The description is tinted with the et_hint_text colour; the
                                // layout's colour is kept only for hidden rows.
                                tvQinfoDesc.setTextColor(getActivity().getResources().getColor(R.color.et_hint_text));
                            } else
                                tvQinfoDesc.setVisibility(View.GONE);


                        } catch (Exception ignored) {
                        }

                        linearLayoutQInfo.addView(parentView);

                    }
                    // totalCount works as a flag, not a count. With, say, five beans it ends at 1,
                    // so the weight sum below becomes 1 and the block is shown.
                    totalCount = 1;
                } else {
                    linearLayoutQInfo.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                linearLayoutQInfo.setVisibility(View.GONE);
                totalCount = 0;
            }
            if (totalCount > 0) {
                ((LinearLayout) v.findViewById(R.id.mainLinearLayoutQInfo)).setWeightSum(totalCount);
                linearLayout.addView(v);
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Builds a sheet for a listing section. The section type, raw JSON data, title and
     * serializable listing object go into the arguments. The host fragment is stored in the static
     * hotelHost, which every instance then shares.
     */
    public static HotelDetailsSheet newDetailsInstance(String type, String data, String title, NewDetailsPojo pojoDt, DetailsPageFragment detailsPageFragment) {
        HotelDetailsSheet frg = new HotelDetailsSheet();
        hotelHost = detailsPageFragment;
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("data", data);
        args.putString("title", title);
        args.putSerializable("newDetailsPojo", pojoDt);

        frg.setArguments(args);
        return frg;
    }

    /**
     * Builds a sheet for a fetched price list. It puts only strings into the arguments, and
     * onCreateView copies the docid, dates and city into the static fields when the type is
     * "Hotel_Prices_Result". It leaves hotelHost unchanged.
     */
    public static HotelDetailsSheet newHotelPricesInstance(String type, String title, String docid, String checkInDate, String checkOutDate, String checkInTime, String checkOutTime, String cityName) {
        HotelDetailsSheet frg = new HotelDetailsSheet();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("title", title);
        args.putString("docid", docid);
        args.putString("checkin", checkInDate);
        args.putString("checkout", checkOutDate);
        args.putString("checkinshow", checkInTime);
        args.putString("checkoutshow", checkOutTime);
        args.putString("city", cityName);
        frg.setArguments(args);
        return frg;
    }

    /**
     * Opens QuantityPickerSheet with the given bridge and number. The activity must be an
     * AppCompatActivity; any other Activity throws ClassCastException on the cast.
     */
    public static void showNumberPicker(Activity activity, DetailPageBridge mCallBack, int adults) {
        FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
        QuantityPickerSheet numberPickerBottomSheet = QuantityPickerSheet.newInstance(mCallBack, adults);
        numberPickerBottomSheet.show(fragmentManager, "NumberPickerBottomSheet");
    }

    /**
     * Replaces the dialog window background with two layers. The first is a GradientDrawable with
     * no colour set, so it draws nothing over the screen. The second is a white rectangle pushed
     * down by the display height. Only called on API 27 and above, from onCreateDialog.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void applyDialogBackground(@NonNull Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                // The height comes from getDefaultDisplay().getMetrics, the same source the
                // rl_call click handler uses for its size.
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                final GradientDrawable dimDrawable = new GradientDrawable();
                final GradientDrawable navigationBarDrawable = new GradientDrawable();
                navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
                navigationBarDrawable.setColor(Color.WHITE);
                final Drawable[] layers = {dimDrawable, navigationBarDrawable};
                final LayerDrawable windowBackground = new LayerDrawable(layers);
                // The white layer starts below the screen height.
                windowBackground.setLayerInsetTop(1, metrics.heightPixels);
                window.setBackgroundDrawable(windowBackground);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows CallOptionsSheet2 with the given contacts and size. It always reads
     * hotelHost.bestDealParams, so it throws when no host has been stored through
     * newDetailsInstance. The activity must be an AppCompatActivity.
     */
    public static void showCallSheet(Activity activity, ArrayList<PhoneNumberData> contactList, int height, int width, String docId, String pageName, String paidStatus) {
        FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
        CallOptionsSheet2 callBottomSheetLayout = CallOptionsSheet2.newInstance(activity, contactList, height, width, docId, pageName, paidStatus, hotelHost.bestDealParams);
        callBottomSheetLayout.show(fragmentManager, "CallBottomSheetLayout");

    }

    /**
     * Receives the calendar result that startCalendar requested with code 678. The checkIndate and
     * checkOutdate extras must be Date objects; otherwise the cast throws and the result is
     * ignored. Any other code, a cancel or a null intent leaves the dates unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 678 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                Date checkIn = (Date) data.getSerializableExtra("checkIndate");
                Date checkOut = (Date) data.getSerializableExtra("checkOutdate");
                // The pattern yyyy-MM-dd is the format the static dates hold. Both loadHotelPrices
                // and the date labels in bindHotelResults parse or send them in this form.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                checkinDate = formatter.format(checkIn);
                checkoutDate = formatter.format(checkOut);
                Calendar checkInCal = Calendar.getInstance();
                checkInCal.setTime(formatter.parse(checkinDate.trim()));
                String checkInLabel = checkInCal.get(Calendar.DAY_OF_MONTH) + HomepageHelper.daySuffixes[checkInCal.get(Calendar.DAY_OF_MONTH)] + " "
                        + new DateRangeBuilder().monthNames[checkInCal.get(Calendar.MONTH)];
                Calendar checkOutCal = Calendar.getInstance();
                checkOutCal.setTime(formatter.parse(checkoutDate.trim()));
                String checkOutLabel = checkOutCal.get(Calendar.DAY_OF_MONTH) + HomepageHelper.daySuffixes[checkOutCal.get(Calendar.DAY_OF_MONTH)] + " "
                        + new DateRangeBuilder().monthNames[checkOutCal.get(Calendar.MONTH)];
                // Refetches with the new static dates. When the reply arrives, onResponseSuccess
                // refreshes the row, and bindHotelResults formats these dates again.
                loadHotelPrices();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the TransparentFrameWindowStyle theme with STYLE_NORMAL so the dialog keeps its
        // title area handling while taking that theme's window attributes.
        setStyle(STYLE_NORMAL, R.style.TransparentFrameWindowStyle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The expanded state is set in the show listener because the design_bottom_sheet view only
        // exists once the dialog is shown. Setting it lets the sheet open at full height instead
        // of its peek height.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        // applyDialogBackground is annotated for API 23, but this check limits the call to API 27
        // and above.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            applyDialogBackground(dialog);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached tree skips the inflate and all the setup below, including the price
        // fetch, on repeated view creation.
        if (rootView != null)
            return rootView;
        rootView = inflater.inflate(R.layout.details_activity, null, false);
        // getSerializable returns null when the argument is missing, so details is null for price
        // sheets. The call button checks below rely on that.
        details = (NewDetailsPojo) getArguments().getSerializable("newDetailsPojo");

        // Only "Hotel_Prices_Result" sheets copy their arguments into the static fields that
        // loadHotelPrices sends. Other sheet types leave whatever values an earlier sheet stored.
        if ("Hotel_Prices_Result".equals(getArguments().getString("type", ""))) {
            docId = getArguments().getString("docid", "");
            checkinDate = getArguments().getString("checkin", "");
            checkoutDate = getArguments().getString("checkout", "");
            String checkinTime = getArguments().getString("checkinshow", "");
            String checkoutTime = getArguments().getString("checkoutshow", "");
            cityName = getArguments().getString("city", "");
        }

        recyclerView = rootView.findViewById(R.id.detailsRecyclerView);

        rootView.findViewById(R.id.tv_close).setOnClickListener(v -> getDialog().dismiss());

        try {
            rootView.findViewById(R.id.iv_share).setOnClickListener(v -> {
            });
        } catch (Exception ignored) {

        }
        // The share area is hidden. The call area starts visible, and the chain below hides it or
        // gives it a click action.
        rootView.findViewById(R.id.rl_share).setVisibility(View.GONE);
        rootView.findViewById(R.id.rl_call).setVisibility(View.VISIBLE);

        // The call button is hidden for fetched price sheets, for a missing listing, for a null or
        // empty contact list, and when the closed-down flag equals "2". The check on details ==
        // null short-circuits, so the later getResults calls run only on a non-null listing.
        if ("Hotel_Prices_Result".equals(getArguments().getString("type", ""))) {
            rootView.findViewById(R.id.rl_call).setVisibility(View.GONE);
        } else if (details == null || (details != null && details.getResults().getContactList() == null)
                || details.getResults().getContactList().isEmpty()) {
            rootView.findViewById(R.id.rl_call).setVisibility(View.GONE);
        } else if (details.getResults().getCloseddown_flag() != null && details.getResults().getCloseddown_flag().equals("2")) {
            rootView.findViewById(R.id.rl_call).setVisibility(View.GONE);
        } else {
            // Unlike onCallClicked, this click never uses the call-allocation path, the phone
            // request or event tracking. One contact opens the dialer directly, more than one
            // opens the call sheet, and anything else does nothing.
            rootView.findViewById(R.id.rl_call).setOnClickListener(v -> {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;
                if (details.getResults().getContactList() != null && details.getResults().getContactList().size() == 1) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + details.getResults().getContactList().get(0).getNumber()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                } else if (details.getResults().getContactList() != null && details.getResults().getContactList().size() > 1) {
                    showCallSheet(getActivity(), new ArrayList<>(details.getResults().getContactList()), height, width, details.getDocId(), "dtlpg", details.getResults().getPaidstatus());
                }
            });
        }


        JdCustomTextView tvTitle = rootView.findViewById(R.id.tv_title);
        tvTitle.setText(getArguments().getString("title", ""));
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // type must be present in the arguments, since the equals calls below throw on null. Both
        // factory methods put it.
        type = getArguments().getString("type");
        progressBar = rootView.findViewById(R.id.progressBar);
        // Fetched price sheets show the progress bar and request prices. Their adapter is attached
        // only later, in onResponseSuccess.
        if (type.equals("Hotel_Prices_Result")) {
            progressBar.setVisibility(View.VISIBLE);
            loadHotelPrices();
        } else {
            // With no "data" argument a "Hotel_Prices" sheet shows the progress bar and waits for
            // updatePrices. Malformed JSON is logged and leaves priceResults null, which renders
            // as the empty state.
            if (type.equals("Hotel_Prices")) {
                String json = getArguments().getString("data");
                if (json == null) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    try {
                        priceResults = new JSONArray(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Every type except "Hotel_Prices_Result" binds right away. For "Hotel_Prices" without
            // data, bindPriceResults then takes its no-rows branch, and dataLoaded, still false,
            // keeps the no-data text hidden.
            DetailsRecyclerAdapter detailsAdapter = new DetailsRecyclerAdapter();
            recyclerView.setAdapter(detailsAdapter);
        }

        return rootView;
    }

    /**
     * Sends a price request built from the static docId, dates and city, plus adults. Fixed flags
     * "wap", "source", "group_price" and "ph_call" are included. The "t" timestamp makes each
     * request's parameters differ. The reply comes back to onResponseSuccess tagged
     * "get_hotel_price". Called before onCreateView, the null progressBar throws, and the catch
     * drops the request silently.
     */
    public void loadHotelPrices() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            // The map is raw so it can hold String, Integer (adult, ph_call) and Long (t) values
            // side by side.
            LinkedHashMap linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("docid", docId);
            linkedHashMap.put("checkin", checkinDate);
            linkedHashMap.put("checkout", checkoutDate);
            linkedHashMap.put("wap", "1");
            linkedHashMap.put("source", "1");
            linkedHashMap.put("group_price", "1");
            linkedHashMap.put("adult", adults);
            linkedHashMap.put("t", System.currentTimeMillis());
            linkedHashMap.put("city", cityName);
            linkedHashMap.put("ph_call", 1);
            ResultPageApi.getInstance().fetchWithCallback(HomepageHelper.getHotelPriceUrl(), linkedHashMap, HotelDetailsSheet.this, "get_hotel_price", -1);
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets the bridge that bindPriceResults and the suggestion and calendar clicks use. It must be
     * called before a "Hotel_Prices" row binds.
     */
    public void setHotelCallback(DetailPageBridge mCallBack) {
        this.callback = mCallBack;
    }


    /**
     * This is the push path for Hotel_Prices data. Here and on a "get_hotel_price" reply
     * dataLoaded turns true, which the no-results branches read. The adapter is created once, and
     * later pushes only notify it.
     */
    public void updatePrices(JSONArray results) {
        try {
            progressBar.setVisibility(View.GONE);
            dataLoaded = true;
            priceResults = results;
            // A later push reuses the stored adapter. For example, a first push attaches an
            // adapter, and a second push with fresh rows calls notifyDataSetChanged so the single
            // row is bound again.
            if (adapter != null)
                adapter.notifyDataSetChanged();
            else {
                adapter = new DetailsRecyclerAdapter();
                recyclerView.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResponseSuccess(JSONObject response, String flag, int requestIdentifier) {
        // Replies with any other flag are ignored, and the progress bar stays as it was.
        if ("get_hotel_price".equals(flag)) {
            try {
                progressBar.setVisibility(View.GONE);
                dataLoaded = true;
                // priceResponse must be stored before the adapter is attached or notified, because
                // bindHotelResults reads "suggested" and "jd_price" from it during the bind.
                priceResponse = response;
                // optJSONArray returns null when "results" is missing or is not an array. The row
                // then renders its empty state or the jd_price call block.
                priceResults = response.optJSONArray("results");
                if (recyclerView.getAdapter() == null) {
                    DetailsRecyclerAdapter detailsAdapter = new DetailsRecyclerAdapter();
                    recyclerView.setAdapter(detailsAdapter);
                } else {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onResponseFailure(String message) {

    }


    /**
     * The bridge getters on this sheet return null. bindPriceResults reads these values from
     * callback instead, never from the sheet itself.
     */
    @Override
    public JSONObject getProfileJson() {
        return null;
    }

    @Override
    public String getCityName() {
        return null;
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public void runCallback(String flag, String data) {

    }

    @Override
    public String getDocId() {
        return null;
    }

    @Override
    public String getPhoneNumber() {
        return null;
    }

    @Override
    public String getToken() {
        return null;
    }

    /**
     * Adapter for the single detail row. It always reports one item of view type 1, and every bind
     * is sent to one fill method chosen by the sheet's type. The day and month name arrays are
     * loaded from resources when the adapter is built, and bindHotelResults uses them to format
     * dates.
     */
    public class DetailsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Indexed with DAY_OF_WEEK minus 1, so index 0 serves Calendar.SUNDAY, whose value is 1,
         * and the array needs seven entries.
         */
        public String[] dayNames = VectorApp.getInstance().getResources().getStringArray(R.array.days_of_week_short);
        public String[] monthNames = VectorApp.getInstance().getResources().getStringArray(R.array.months_three);

        @Override
        public int getItemViewType(int position) {
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;

            // Only view type 1 exists, matching getItemViewType. Any other value throws instead of
            // returning a null holder.
            if (viewType == 1) {
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.details_detailpage, parent, false);
                viewHolder = new DetailsViewHolder(v1);
            } else {
                throw new RuntimeException("No match for " + viewType + ".");
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                if (holder instanceof DetailsViewHolder) {
                    View view = (((DetailsViewHolder) holder).containerView);
                    // Key_Val, Key_MultiValues and Direct read the raw "data" argument again on
                    // every bind. The two price types use priceResults, and about_hotel uses
                    // details. An unknown type leaves the row as inflated.
                    if (type.equals("Key_Val")) {
                        String json = HotelDetailsSheet.this.getArguments().getString("data");
                        populateKeyVal(HotelDetailsSheet.this.getActivity().getLayoutInflater(), json, view);
                    } else if (type.equals("Key_MultiValues")) {
                        String json = HotelDetailsSheet.this.getArguments().getString("data");
                        populateKeyMultiValues(HotelDetailsSheet.this.getActivity().getLayoutInflater(), json, view);
                    } else if (type.equals("Hotel_Prices")) {
                        ((DetailsViewHolder) holder).dataNotAvailableText.setVisibility(View.GONE);
                        ((DetailsViewHolder) holder).optionsLayout.setVisibility(View.VISIBLE);
                        bindPriceResults(HotelDetailsSheet.this.getActivity().getLayoutInflater(), priceResults, view, (DetailsViewHolder) holder);
                    } else if (type.equals("Hotel_Prices_Result")) {
                        ((DetailsViewHolder) holder).dataNotAvailableText.setVisibility(View.GONE);
                        ((DetailsViewHolder) holder).optionsLayout.setVisibility(View.VISIBLE);
                        bindHotelResults(HotelDetailsSheet.this.getActivity().getLayoutInflater(), priceResults, view, (DetailsViewHolder) holder);
                    } else if (type.equals("Direct")) {
                        String json = HotelDetailsSheet.this.getArguments().getString("data");
                        populateDirect(HotelDetailsSheet.this.getActivity().getLayoutInflater(), json, ((DetailsViewHolder) holder).containerView);
                    } else if (type.equals("about_hotel")) {
                        // Starts from an empty list, so a missing or empty about-hotel list still
                        // reaches populateQuickInfo. That method then clears the container and
                        // adds nothing. A null details object throws here and is logged by the
                        // catch.
                        List<QuickinfoBean> list = new ArrayList<>();
                        if (details.getResults().getAbouthotel() != null && details.getResults().getAbouthotel().size() > 0) {
                            list = details.getResults().getAbouthotel();
                        }
                        populateQuickInfo(HotelDetailsSheet.this.getActivity().getLayoutInflater(), list, ((DetailsViewHolder) holder).containerView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public int getItemCount() {
            int result = 1;
            return result;
        }

        /**
         * Looks up the row's views once. The price binders toggle visibility on these fields, and
         * onBindViewHolder passes containerView to the fill methods.
         */
        public class DetailsViewHolder extends RecyclerView.ViewHolder {
            private final JdCustomTextView dataNotAvailableText, checkInText, checkOutText, adultsText;
            public View containerView;
            public ImageView suggestedIcon, callIcon;
            public JdCustomTextView saveMoneyText, callMessageText;
            public RelativeLayout optionsLayout, suggestedView, callFromPageLayout;

            public DetailsViewHolder(View view) {
                super(view);
                containerView = view;
                saveMoneyText = view.findViewById(R.id.tv_saveMoneyText);
                suggestedIcon = view.findViewById(R.id.iv_suggestedIcon);
                suggestedView = view.findViewById(R.id.rl_suggestedView);
                checkInText = view.findViewById(R.id.tv_checkIn);
                checkOutText = view.findViewById(R.id.tv_checkout);
                adultsText = view.findViewById(R.id.tv_adults);
                optionsLayout = view.findViewById(R.id.rl_options);
                dataNotAvailableText = view.findViewById(R.id.tv_dataNotAvailable);

                callFromPageLayout = view.findViewById(R.id.rl_callFromPage);
                callIcon = view.findViewById(R.id.iv_callIconDetailPage);
                callMessageText = view.findViewById(R.id.callMsgDetailPage);
            }
        }


        /**
         * Fills a "Hotel_Prices" row. The suggestion banner comes from the bridge's profile JSON,
         * the date and guest labels from bridge getters, and the price rows from jsonArray. With
         * no rows it shows either a jd_price call block or the no-data text. A null callback or
         * profile JSON throws at the first access, and the outer catch stops the bind there.
         */
        public void bindPriceResults(final LayoutInflater inflater, JSONArray jsonArray, final View view, final DetailsViewHolder detailsViewHolder) {
            try {
                SpeechLogger.logWarning("devlog", "jsonArray=====" + jsonArray);
                SpeechLogger.logWarning("devlog", "mHotelCallBack====" + callback);

                SpeechLogger.logMessage(HotelDetailsSheet.class.getSimpleName(), "data:" + jsonArray);

                View dataNotAvailableTextView = view.findViewById(R.id.tv_dataNotAvailableTextView);
                SpeechLogger.logMessage(HotelDetailsSheet.class.getSimpleName(), "dataNotAvailableTextView:" + dataNotAvailableTextView);


                if (dataNotAvailableTextView != null)
                    dataNotAvailableTextView.setVisibility(View.GONE);
                view.findViewById(R.id.optionsLayout).setVisibility(View.VISIBLE);
                // getProfileJson must return non-null, since optJSONObject is called on it
                // directly. A missing "suggested" object gives null and hides the banner.
                JSONObject saveMoneyJson = callback.getProfileJson().optJSONObject("suggested");
                SpeechLogger.logMessage(HotelDetailsSheet.class.getSimpleName(), "saveMoneyJson:" + saveMoneyJson);

                if (saveMoneyJson != null) {
                    String saveMsg = saveMoneyJson.optString("text", "");
                    String iconUrl = saveMoneyJson.optString("icon_url", "");
                    String checkin = saveMoneyJson.optString("checkin", "");
                    String checkout = saveMoneyJson.optString("checkout", "");
                    if (!saveMsg.isEmpty()) {
                        detailsViewHolder.suggestedView.setVisibility(View.VISIBLE);
                        detailsViewHolder.saveMoneyText.setText(Html.fromHtml(saveMsg));
                    } else {
                        detailsViewHolder.suggestedView.setVisibility(View.GONE);
                    }

                    // The icon is loaded even when the banner text is empty and the banner is
                    // hidden.
                    BitmapRequestBuilder d = Glide.with(HotelDetailsSheet.this.getActivity()).load(iconUrl).asBitmap();
                    d.fitCenter();
                    d.into(detailsViewHolder.suggestedIcon);

                    // A tap on the suggestion text hands its check-in and check-out strings to the
                    // bridge's runCallback, as its first and second arguments.
                    detailsViewHolder.saveMoneyText.setOnClickListener(v -> onSuggestionClick(checkin, checkout, v));
                } else
                    detailsViewHolder.suggestedView.setVisibility(View.GONE);

                try {
                    // When getCityName and getSessionId return equal non-null strings, the
                    // check-in label pairs getDocId with getSessionId. Otherwise it pairs getDocId
                    // with getCityName. The check-out label is built the same way in both
                    // branches.
                    if (callback.getCityName() != null && callback.getSessionId() != null &&
                            callback.getCityName().equals(callback.getSessionId())) {
                        detailsViewHolder.checkInText.setText(callback.getDocId() + ", " + callback.getSessionId());
                        detailsViewHolder.checkOutText.setText(callback.getUserId() + ", " + callback.getSessionId());
                    } else {
                        detailsViewHolder.checkInText.setText(callback.getDocId() + ", " + callback.getCityName());
                        detailsViewHolder.checkOutText.setText(callback.getUserId() + ", " + callback.getSessionId());
                    }
                    // The adult count is read from the bridge cast to DetailsPageFragment. Any
                    // other bridge type throws here, and this inner catch skips only the labels
                    // and their click handlers.
                    SpeechLogger.logWarning("devlog", "mNumerOfAdults====" + ((DetailsPageFragment) callback).adultCount);
                    detailsViewHolder.adultsText.setText("" + ((DetailsPageFragment) callback).adultCount);
                    // Both date labels open DetailPageAdapter.openCalendar with the bridge's token
                    // and phone number and the static host. The adults label opens the number
                    // picker with the bridge's maxAdults.
                    detailsViewHolder.checkInText.setOnClickListener(v -> onHotelClick(v));
                    detailsViewHolder.checkInText.setVisibility(View.VISIBLE);

                    detailsViewHolder.checkOutText.setOnClickListener(v -> onHotelClickAlt(v));
                    detailsViewHolder.checkOutText.setVisibility(View.VISIBLE);

                    detailsViewHolder.adultsText.setVisibility(View.VISIBLE);
                    detailsViewHolder.adultsText.setOnClickListener(v -> onAdultsPickerClick(v));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // At least one row hides the call-from-page block and rebuilds the list. The
                // container is cleared first, so a rebind after notifyDataSetChanged does not
                // stack old rows.
                if (jsonArray != null && jsonArray.length() > 0) {
                    detailsViewHolder.callFromPageLayout.setVisibility(View.GONE);

                    LinearLayout linlaHeaderProgress = view.findViewById(R.id.linearLayout);
                    linlaHeaderProgress.removeAllViews();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optJSONObject returns null for an entry that is not an object. The field
                        // reads below then throw, and the outer catch stops the loop, so the rows
                        // after it are not added.
                        final JSONObject jsonObject = jsonArray.optJSONObject(i);

                        String category = jsonObject.optString("heading", "");
                        String description = jsonObject.optString("description", "");
                        String affiliateName = jsonObject.optString("affiliate_name", "");
                        String actualPrice = jsonObject.optString("actual_price", "");
                        String strikePrice = jsonObject.optString("strike_price", "");
                        final String offer = jsonObject.optString("offer", "");
                        final String url = jsonObject.optString("url", "");
                        String icon_url = jsonObject.optString("icon_url", "");
                        String urlParam = jsonObject.optString("urlparam", "");

                        // The row is inflated against the container so its layout params resolve,
                        // but attachToRoot is false, so it is added at the end of the iteration.
                        View categoryView = inflater.inflate(R.layout.result_page_item_hotel, linlaHeaderProgress, false);
                        final ImageView imageView = categoryView.findViewById(R.id.imageView_icon);
                        BitmapRequestBuilder stringDrawableRequestBuilder = Glide.with(HotelDetailsSheet.this.getActivity()).load(icon_url).asBitmap();
                        stringDrawableRequestBuilder.fitCenter();

                        // Both listener methods return false, which lets Glide carry on with its
                        // default handling: the bitmap or the error drawable still reaches the
                        // image view.
                        stringDrawableRequestBuilder.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                                return false;
                            }
                        });
                        stringDrawableRequestBuilder.into(imageView);


                        // The click opens in-app any URL whose lower-cased host contains the fixed
                        // name in the check. Any other URL opens externally, with urlparam
                        // appended when it is non-empty. A URL without a host makes getHost return
                        // null, so the click throws.
                        categoryView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Uri uri = Uri.parse(url);
                                if (uri.getHost().toLowerCase(Locale.getDefault()).contains("acmedirectory")) {
                                    HomepageHelper.openWebPage(getActivity(), url, "AcmeDirectory");
                                } else if (!urlParam.isEmpty()) {
                                    // Plain concatenation: a url ending in "?a=1" and a urlparam
                                    // of "&b=2" open as "...?a=1&b=2"; no separator is added.
                                    String finURL = url + "" + urlParam;
                                    HomepageHelper.openExternalUrl(getActivity(), finURL);
                                } else
                                    HomepageHelper.openExternalUrl(getActivity(), url);


                            }
                        });
                        if (affiliateName != null && !affiliateName.isEmpty()) {
                            TextView doctitle = categoryView.findViewById(R.id.doctitle);
                            doctitle.setText(affiliateName);
                            doctitle.setVisibility(View.VISIBLE);
                        }
                        TextView tv_desc = categoryView.findViewById(R.id.hotel_name);

                        Paint paint = tv_desc.getPaint();
                        JdCustomTextView tv_hotel_show_more = categoryView.findViewById(R.id.tv_hotel_show_more);
                        if (description != null && !description.isEmpty()) {

                            // Measures each prefix of the description, of length 1 up to n, and
                            // shows "show more" once any prefix is wider than 280dp in pixels.
                            // Prefix widths only grow, so in practice the full string decides. For
                            // example, a description that measures 300dp wide turns it on.
                            int strLengthDesc = description.length();
                            for (int j = 1; j <= strLengthDesc; j++) {
                                tv_desc.setText(description);
                                tv_desc.setVisibility(View.VISIBLE);

                                float strWidth = paint.measureText(description, 0, j);
                                if (strWidth > HomepageHelper.dpToPx(280, getActivity())) {
                                    tv_hotel_show_more.setVisibility(View.VISIBLE);
                                }
                            }


                        } else {
                            tv_desc.setVisibility(View.GONE);
                        }

                        if (actualPrice != null && !actualPrice.isEmpty()) {
                            JdCustomTextView tv_lowTarif = categoryView.findViewById(R.id.tv_lowTarif);
                            // Only the first row's actual price is drawn in the text_green colour;
                            // later rows keep the layout colour.
                            if (i == 0) {
                                tv_lowTarif.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.text_green));
                            }
                            HomepageHelper.setFormattedText(actualPrice, tv_lowTarif);
                        }
                        if (strikePrice != null && !strikePrice.isEmpty()) {
                            JdCustomTextView tv_highTarif = categoryView.findViewById(R.id.tv_highTarif);
                            HomepageHelper.setFormattedText(strikePrice, tv_highTarif);
                        }
                        if (!offer.isEmpty()) {
                            final JdCustomTextView tv_savePrice = categoryView.findViewById(R.id.tv_savePrice);
                            tv_savePrice.setVisibility(View.VISIBLE);
                            Paint paintOffer = tv_savePrice.getPaint();
                            HomepageHelper.setFormattedText(offer, tv_savePrice);
                            // The offer's "show more" uses the same tv_hotel_show_more view as the
                            // description above. Either text being wider than 280dp makes it
                            // visible, and tapping it expands only the offer text.
                            final JdCustomTextView tv_Show_more = categoryView.findViewById(R.id.tv_hotel_show_more);

                            int strLengthDesc = offer.length();
                            for (int j = 1; j <= strLengthDesc; j++) {

                                float strWidth = paintOffer.measureText(offer, 0, j);
                                if (strWidth > HomepageHelper.dpToPx(280, getActivity())) {
                                    tv_Show_more.setVisibility(View.VISIBLE);
                                }
                            }
                            tv_Show_more.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HomepageHelper.setFormattedText(offer, tv_savePrice);
                                    // Removing the line limit lets the whole offer show after the
                                    // tap, and hiding the link keeps the tap from repeating.
                                    tv_savePrice.setMaxLines(Integer.MAX_VALUE);
                                    tv_Show_more.setVisibility(View.GONE);

                                }
                            });

                        }


                        linlaHeaderProgress.addView(categoryView);
                    }
                } else {
                    // With no rows, a non-empty jd_price message replaces the list with the
                    // call-from-page block. Without a message, the no-data view is shown once
                    // data has loaded.
                    if (!(callback.getProfileJson().optJSONObject("jd_price") != null
                                    && callback.getProfileJson().optJSONObject("jd_price").optString("msg", "").trim().length() > 0)) {
                        if (dataLoaded && dataNotAvailableTextView != null) {
                            dataNotAvailableTextView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Two different views are involved: the holder's tv_dataNotAvailable is
                        // hidden here, while the empty branch shows tv_dataNotAvailableTextView.
                        detailsViewHolder.containerView.findViewById(R.id.tv_dataNotAvailable).setVisibility(View.GONE);
                        detailsViewHolder.callFromPageLayout.setVisibility(View.VISIBLE);
                        detailsViewHolder.callMessageText.setText(Html.fromHtml(callback.getProfileJson().optJSONObject("jd_price").optString("msg", "")));

                        try {
                            detailsViewHolder.callIcon.setVisibility(View.VISIBLE);
                            // The icon is loaded only for a non-blank icon_url. The block becomes
                            // clickable, through onCallClicked, only when ph_call is "1".
                            // Otherwise the icon is hidden again after its load starts.
                            if (callback.getProfileJson().optJSONObject("jd_price").optString("icon_url", "").trim().length() > 0) {
                                BitmapRequestBuilder dr = Glide.with(VectorApp.getInstance()).load(callback.getProfileJson().optJSONObject("jd_price").optString("icon_url", "")).asBitmap();
                                dr.fitCenter();
                                dr.listener(new RequestListener<String, Bitmap>() {
                                    @Override
                                    public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                                        return false;
                                    }
                                });

                                dr.into(detailsViewHolder.callIcon);
                                if (callback.getProfileJson().optJSONObject("jd_price").optString("ph_call", "").equals("1")) {
                                    detailsViewHolder.callFromPageLayout.setOnClickListener(v -> onCallClick(v));
                                } else {
                                    detailsViewHolder.callIcon.setVisibility(View.GONE);
                                }

                            } else {
                                detailsViewHolder.callIcon.setVisibility(View.GONE);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Fills a "Hotel_Prices_Result" row. It follows bindPriceResults, but the suggestion and
         * jd_price data come from priceResponse, the date labels are formatted from the static
         * checkinDate and checkoutDate, and the adult count comes from the adults field. The date
         * and guest clicks open this sheet's own calendar and picker.
         */
        public void bindHotelResults(final LayoutInflater inflater, JSONArray jsonArray, final View view, final DetailsViewHolder detailsViewHolder) {
            try {
                SpeechLogger.logMessage(HotelDetailsSheet.class.getSimpleName(), "data:" + jsonArray);

                View dataNotAvailableTextView = view.findViewById(R.id.tv_dataNotAvailableTextView);
                SpeechLogger.logMessage(HotelDetailsSheet.class.getSimpleName(), "dataNotAvailableTextView:" + dataNotAvailableTextView);


                if (dataNotAvailableTextView != null)
                    dataNotAvailableTextView.setVisibility(View.GONE);
                view.findViewById(R.id.optionsLayout).setVisibility(View.VISIBLE);
                // priceResponse is non-null here because onResponseSuccess stores it before
                // attaching or notifying the adapter.
                JSONObject saveMoneyJson = priceResponse.optJSONObject("suggested");
                SpeechLogger.logMessage(HotelDetailsSheet.class.getSimpleName(), "saveMoneyJson:" + saveMoneyJson);

                if (null != saveMoneyJson) {
                    String saveMsg = saveMoneyJson.optString("text", "");
                    String iconUrl = saveMoneyJson.optString("icon_url", "");
                    String checkin = saveMoneyJson.optString("checkin", "");
                    String checkout = saveMoneyJson.optString("checkout", "");
                    if (!saveMsg.isEmpty()) {
                        detailsViewHolder.suggestedView.setVisibility(View.VISIBLE);
                        detailsViewHolder.saveMoneyText.setText(Html.fromHtml(saveMsg));
                    } else {
                        detailsViewHolder.suggestedView.setVisibility(View.GONE);
                    }

                    BitmapRequestBuilder d = Glide.with(HotelDetailsSheet.this.getActivity()).load(iconUrl).asBitmap();
                    d.fitCenter();
                    d.into(detailsViewHolder.suggestedIcon);

                    // The suggestion click goes to the bridge in callback, even in this flow, so
                    // setHotelCallback must have been called for it to work; a null callback
                    // throws inside the click handler.
                    detailsViewHolder.saveMoneyText.setOnClickListener(v -> onSuggestionClickAlt(checkin, checkout, v));
                } else
                    detailsViewHolder.suggestedView.setVisibility(View.GONE);

                try {
                    if (checkinDate != null && checkoutDate != null && checkinDate.equals(checkoutDate)) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            // Turns a yyyy-MM-dd date into "Day, Mon DD". The day name gets its
                            // first letter upper-cased and the rest lower-cased, the month comes
                            // from monthNames, and a day below 10 is zero-padded. For example, day
                            // 7 gives "07", and a day name stored as "tUE" becomes "Tue".
                            Calendar myCal = Calendar.getInstance();
                            myCal.setTime(formatter.parse(checkinDate.trim()));

                            String dayOfWeek = this.dayNames[myCal.get(Calendar.DAY_OF_WEEK) - 1];
                            int day = myCal.get(Calendar.DAY_OF_MONTH);
                            String dayTxt;
                            if (day < 10)
                                dayTxt = "0" + day;
                            else
                                dayTxt = String.valueOf(day);
                            detailsViewHolder.checkInText.setText(dayOfWeek.substring(0, 1).toUpperCase() + (dayOfWeek).substring(1).toLowerCase() + ", " + monthNames[myCal.get(Calendar.MONTH)] + " " + dayTxt);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                        try {
                            Calendar myCal = Calendar.getInstance();
                            myCal.setTime(formatter.parse(checkoutDate.trim()));

                            String dayOfWeek = this.dayNames[myCal.get(Calendar.DAY_OF_WEEK) - 1];
                            int day = myCal.get(Calendar.DAY_OF_MONTH);
                            String dayTxt;
                            if (day < 10)
                                dayTxt = "0" + day;
                            else
                                dayTxt = String.valueOf(day);
                            detailsViewHolder.checkOutText.setText(dayOfWeek.substring(0, 1).toUpperCase() + (dayOfWeek).substring(1).toLowerCase() + ", " + monthNames[myCal.get(Calendar.MONTH)] + " " + dayTxt);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Calendar myCal = Calendar.getInstance();
                            // A null checkinDate throws on trim, which ParseException does not
                            // catch. The enclosing try then skips every label and click handler
                            // that follows.
                            myCal.setTime(formatter.parse(checkinDate.trim()));

                            String dayOfWeek = this.dayNames[myCal.get(Calendar.DAY_OF_WEEK) - 1];
                            int day = myCal.get(Calendar.DAY_OF_MONTH);
                            String dayTxt;
                            if (day < 10)
                                dayTxt = "0" + day;
                            else
                                dayTxt = String.valueOf(day);
                            detailsViewHolder.checkInText.setText(dayOfWeek.substring(0, 1).toUpperCase() + (dayOfWeek).substring(1).toLowerCase() + ", " + monthNames[myCal.get(Calendar.MONTH)] + " " + dayTxt);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                        try {
                            Calendar myCal = Calendar.getInstance();
                            myCal.setTime(formatter.parse(checkoutDate.trim()));

                            String dayOfWeek = this.dayNames[myCal.get(Calendar.DAY_OF_WEEK) - 1];
                            int day = myCal.get(Calendar.DAY_OF_MONTH);
                            String dayTxt;
                            if (day < 10)
                                dayTxt = "0" + day;
                            else
                                dayTxt = String.valueOf(day);
                            detailsViewHolder.checkOutText.setText(dayOfWeek.substring(0, 1).toUpperCase() + (dayOfWeek).substring(1).toLowerCase() + ", " + monthNames[myCal.get(Calendar.MONTH)] + " " + dayTxt);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    // The adults label shows the field that getItemPosition updates, so a new
                    // count appears after the refetch rebinds the row.
                    detailsViewHolder.adultsText.setText("" + adults);
                    // Both date labels start the same calendar with both current dates; which
                    // label was tapped is not passed on.
                    detailsViewHolder.checkInText.setOnClickListener(v -> onCheckinClickAlt(v));
                    detailsViewHolder.checkInText.setVisibility(View.VISIBLE);
                    detailsViewHolder.checkOutText.setOnClickListener(v -> onCheckinClick(v));
                    detailsViewHolder.checkOutText.setVisibility(View.VISIBLE);

                    detailsViewHolder.adultsText.setVisibility(View.VISIBLE);
                    // The adults label opens the picker with this sheet as its bridge, through
                    // onAdultsClick.
                    detailsViewHolder.adultsText.setOnClickListener(v -> onAdultsClick(v));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (jsonArray != null && jsonArray.length() > 0) {
                    detailsViewHolder.callFromPageLayout.setVisibility(View.GONE);

                    LinearLayout linlaHeaderProgress = view.findViewById(R.id.linearLayout);
                    linlaHeaderProgress.removeAllViews();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final JSONObject jsonObject = jsonArray.optJSONObject(i);

                        String category = jsonObject.optString("heading", "");
                        String description = jsonObject.optString("description", "");
                        String affiliateName = jsonObject.optString("affiliate_name", "");
                        String actualPrice = jsonObject.optString("actual_price", "");
                        String strikePrice = jsonObject.optString("strike_price", "");
                        final String offer = jsonObject.optString("offer", "");
                        final String url = jsonObject.optString("url", "");
                        String icon_url = jsonObject.optString("icon_url", "");
                        String urlParam = jsonObject.optString("urlparam", "");

                        View categoryView = inflater.inflate(R.layout.result_page_item_hotel, linlaHeaderProgress, false);
                        final ImageView imageView = categoryView.findViewById(R.id.imageView_icon);
                        BitmapRequestBuilder stringDrawableRequestBuilder = Glide.with(HotelDetailsSheet.this.getActivity()).load(icon_url).asBitmap();
                        stringDrawableRequestBuilder.fitCenter();

                        stringDrawableRequestBuilder.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                                return false;
                            }
                        });
                        stringDrawableRequestBuilder.into(imageView);


                        categoryView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Uri uri = Uri.parse(url);
                                if (uri.getHost().toLowerCase(Locale.getDefault()).contains("acmedirectory")) {
                                    HomepageHelper.openWebPage(getActivity(), url, "AcmeDirectory");
                                } else if (!urlParam.isEmpty()) {
                                    String finURL = url + "" + urlParam;
                                    HomepageHelper.openExternalUrl(getActivity(), finURL);
                                } else
                                    HomepageHelper.openExternalUrl(getActivity(), url);


                            }
                        });
                        if (affiliateName != null && !affiliateName.isEmpty()) {
                            TextView doctitle = categoryView.findViewById(R.id.doctitle);
                            doctitle.setText(affiliateName);
                            doctitle.setVisibility(View.VISIBLE);
                        }
                        TextView tv_desc = categoryView.findViewById(R.id.hotel_name);

                        Paint paint = tv_desc.getPaint();
                        JdCustomTextView tv_hotel_show_more = categoryView.findViewById(R.id.tv_hotel_show_more);
                        if (description != null && !description.isEmpty()) {

                            int strLengthDesc = description.length();
                            for (int j = 1; j <= strLengthDesc; j++) {
                                tv_desc.setText(description);
                                tv_desc.setVisibility(View.VISIBLE);

                                float strWidth = paint.measureText(description, 0, j);
                                if (strWidth > HomepageHelper.dpToPx(280, getActivity())) {
                                    tv_hotel_show_more.setVisibility(View.VISIBLE);
                                }
                            }


                        } else {
                            tv_desc.setVisibility(View.GONE);
                        }

                        if (actualPrice != null && !actualPrice.isEmpty()) {
                            JdCustomTextView tv_lowTarif = categoryView.findViewById(R.id.tv_lowTarif);
                            if (i == 0) {
                                tv_lowTarif.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.text_green));
                            }
                            HomepageHelper.setFormattedText(actualPrice, tv_lowTarif);
                        }
                        if (strikePrice != null && !strikePrice.isEmpty()) {
                            JdCustomTextView tv_highTarif = categoryView.findViewById(R.id.tv_highTarif);
                            HomepageHelper.setFormattedText(strikePrice, tv_highTarif);
                        }
                        if (!offer.isEmpty()) {
                            final JdCustomTextView tv_savePrice = categoryView.findViewById(R.id.tv_savePrice);
                            tv_savePrice.setVisibility(View.VISIBLE);
                            Paint paintOffer = tv_savePrice.getPaint();
                            HomepageHelper.setFormattedText(offer, tv_savePrice);
                            final JdCustomTextView tv_Show_more = categoryView.findViewById(R.id.tv_hotel_show_more);

                            int strLengthDesc = offer.length();
                            for (int j = 1; j <= strLengthDesc; j++) {

                                float strWidth = paintOffer.measureText(offer, 0, j);
                                if (strWidth > HomepageHelper.dpToPx(280, getActivity())) {
                                    tv_Show_more.setVisibility(View.VISIBLE);
                                }
                            }
                            tv_Show_more.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HomepageHelper.setFormattedText(offer, tv_savePrice);
                                    tv_savePrice.setMaxLines(Integer.MAX_VALUE);
                                    tv_Show_more.setVisibility(View.GONE);

                                }
                            });

                        }


                        linlaHeaderProgress.addView(categoryView);
                    }
                } else {
                    // With no rows, the jd_price message comes from priceResponse, and so does the
                    // ph_call check below.
                    if (!(priceResponse.optJSONObject("jd_price") != null
                                    && priceResponse.optJSONObject("jd_price").optString("msg", "").trim().length() > 0)) {
                        if (dataLoaded && dataNotAvailableTextView != null) {
                            dataNotAvailableTextView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        detailsViewHolder.containerView.findViewById(R.id.tv_dataNotAvailable).setVisibility(View.GONE);
                        detailsViewHolder.callFromPageLayout.setVisibility(View.VISIBLE);
                        // The message goes through Html.fromHtml, so markup in jd_price "msg" is
                        // rendered rather than shown as text.
                        detailsViewHolder.callMessageText.setText(Html.fromHtml(priceResponse.optJSONObject("jd_price").optString("msg", "")));

                        try {
                            detailsViewHolder.callIcon.setVisibility(View.VISIBLE);
                            if (priceResponse.optJSONObject("jd_price").optString("icon_url", "").trim().length() > 0) {
                                BitmapRequestBuilder dr = Glide.with(VectorApp.getInstance()).load(priceResponse.optJSONObject("jd_price").optString("icon_url", "")).asBitmap();
                                dr.fitCenter();
                                dr.listener(new RequestListener<String, Bitmap>() {
                                    @Override
                                    public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                                        return false;
                                    }
                                });

                                dr.into(detailsViewHolder.callIcon);
                                // In this flow the ph_call flag is read from the reply's jd_price
                                // object, not from the ph_call parameter loadHotelPrices sent.
                                if (priceResponse.optJSONObject("jd_price").optString("ph_call", "").equals("1")) {
                                    detailsViewHolder.callFromPageLayout.setOnClickListener(v -> onCallClickAlt(v));
                                } else {
                                    detailsViewHolder.callIcon.setVisibility(View.GONE);
                                }

                            } else {
                                detailsViewHolder.callIcon.setVisibility(View.GONE);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void onCheckinClickAlt(View v) {
            startCalendar(checkinDate, checkoutDate, HotelDetailsSheet.this);
        }

        private void onCheckinClick(View v) {
            startCalendar(checkinDate, checkoutDate, HotelDetailsSheet.this);
        }

        /**
         * Starts CalenderActivity with the current dates as "checkin" and "checkout" extras.
         * Calling startActivityForResult on the fragment routes the result to this fragment's
         * onActivityResult, where request code 678 is matched. The transition override runs after
         * the start so the new screen slides in from the right.
         */
        public void startCalendar(String checkIn, String checkOut, Fragment frag) {

            Intent intent = new Intent(frag.getActivity(), CalenderActivity.class);
            intent.putExtra("IntentActivity", "DetailsRecyclerAdapter");
            intent.putExtra("checkin", checkIn);
            intent.putExtra("checkout", checkOut);
            frag.startActivityForResult(intent, 678);
            frag.getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        }

        /**
         * Opens the number picker with this sheet as the bridge and 4 as the adults argument.
         */
        private void onAdultsClick(View v) {
            showNumberPicker(HotelDetailsSheet.this.getActivity(), HotelDetailsSheet.this, 4);
        }

        private void onCallClick(View view) {
            onCallClicked();
        }

        /**
         * Passes the suggestion's check-in string as runCallback's first argument and check-out as
         * its second. onSuggestionClickAlt below does the same.
         */
        private void onSuggestionClick(String checkIn, String checkOut, View view) {
            callback.runCallback(checkIn, checkOut);
        }

        private void onSuggestionClickAlt(String checkIn, String checkOut, View view) {
            callback.runCallback(checkIn, checkOut);
        }

        /**
         * Both date clicks in the bridge flow open the calendar through DetailPageAdapter with the
         * bridge's token and phone number and the static hotelHost.
         */
        private void onHotelClick(View view) {
            DetailPageAdapter.openCalendar(callback.getToken(), callback.getPhoneNumber(), hotelHost);
        }

        private void onHotelClickAlt(View view) {
            DetailPageAdapter.openCalendar(callback.getToken(), callback.getPhoneNumber(), hotelHost);
        }

        /**
         * The picker receives the bridge, not this sheet, with maxAdults from the bridge cast to
         * DetailsPageFragment.
         */
        private void onAdultsPickerClick(View v) {
            showNumberPicker(HotelDetailsSheet.this.getActivity(), callback, ((DetailsPageFragment) callback).maxAdults);
        }

        private void onCallClickAlt(View v) {
            onCallClicked();
        }


        /**
         * Expects a JSON array of objects with "name" and "val". Each object becomes a header row
         * with its value rows beneath it. Empty or null JSON returns after clearing the container,
         * and malformed JSON is logged with whatever rows were already added left in place.
         */
        public void populateKeyVal(LayoutInflater inflater, String json, final View view) {
            // Values joined with "|~|" are split into one row each.
            LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
            linearLayout.removeAllViews();

            if (json == null || json.isEmpty())
                return;
            try {
                JSONArray mainArray = new JSONArray(json);
                for (int i = 0; i < mainArray.length(); i++) {

                    View v = inflater.inflate(R.layout.item_keyval_detailpage, null);
                    LinearLayout linearLayoutQInfo = v.findViewById(R.id.ll_values);
                    TextView tvQinfoHeader = v.findViewById(R.id.tv_header);

                    JSONObject object = mainArray.optJSONObject(i);
                    // optString returns an empty string for a missing "name" or "val", so such
                    // entries still get a header or a blank value row.
                    tvQinfoHeader.setText(object.optString("name"));
                    if (object.optString("val").contains("|~|")) {

                        // Splitting on "~" alone leaves the pipes on the pieces, and the loop then
                        // removes them. For example, "a|~|b" splits into "a|" and "|b", which show
                        // as "a" and "b". Any other "|" inside a piece is removed too.
                        String[] strArr = object.optString("val").split("~");

                        if (strArr != null && strArr.length > 0) {
                            for (int j = 0; j < strArr.length; j++) {
                                View parentView = inflater.inflate(R.layout.quickinfo_values_detailpage, null, false);
                                TextView tvQinfoDesc = parentView.findViewById(R.id.tv_quickInfoValue);
                                if (strArr[j].contains("|")) {
                                    tvQinfoDesc.setText(strArr[j].replace("|", ""));
                                } else
                                    tvQinfoDesc.setText(strArr[j]);

                                linearLayoutQInfo.addView(tvQinfoDesc);
                            }
                        }

                    } else {
                        View parentView = inflater.inflate(R.layout.quickinfo_values_detailpage, null, false);
                        TextView tvQinfoDesc = parentView.findViewById(R.id.tv_quickInfoValue);
                        tvQinfoDesc.setText(object.optString("val"));
                        linearLayoutQInfo.addView(tvQinfoDesc);
                    }
                    linearLayout.addView(v);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Expects a JSON object whose keys are section headers and whose values are arrays of
         * service objects with "att", "val" and "image". Each key becomes a header. An array value
         * adds a two-column grid backed by ServicesAdapter under it. A non-array value leaves the
         * header alone.
         */
        private void populateKeyMultiValues(LayoutInflater inflater, String json, View view) {
            try {
                LinearLayout linearLayout = view.findViewById(R.id.linearLayout);

                linearLayout.removeAllViews();

                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> iter = jsonObject.keys();
                while (iter.hasNext()) {
                    LinearLayout headerView = (LinearLayout) inflater.inflate(R.layout.item_insertlistingview_detailpage, null, false);
                    String key = iter.next();

                    JSONArray value = jsonObject.optJSONArray(key);
                    JdCustomTextView tvHeader = headerView.findViewById(R.id.tv_header);
                    tvHeader.setText(key);
                    if (value != null) {
                        try {
                            LinearLayout imageListingView = headerView.findViewById(R.id.imageListingView);
                            View parentView = HotelDetailsSheet.this.getActivity().getLayoutInflater().inflate(R.layout.item_imagelistingview, null, false);

                            RecyclerView mRecyclerView = parentView.findViewById(R.id.recyclerView);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
                            // setMargins takes pixels, so the 20 left margin is not scaled by
                            // screen density, unlike the 15dp padding in populateDirect.
                            layoutParams.setMargins(20, 0, 0, 0);
                            mRecyclerView.setLayoutParams(layoutParams);
                            mRecyclerView.setLayoutManager(new GridLayoutManager(HotelDetailsSheet.this.getActivity(), 2));


                            List<ResultsBean.ServicesBean> tempList = new ArrayList<>();
                            for (int index = 0; index < value.length(); index++) {
                                ResultsBean.ServicesBean bean = new ResultsBean.ServicesBean();
                                // A non-object entry gives null here, and the next line throws.
                                // The inner catch then drops this section's grid without logging,
                                // but the header is still added.
                                JSONObject serviceJson = value.optJSONObject(index);

                                bean.setAtt(serviceJson.optString("att", ""));
                                bean.setVal(serviceJson.optString("val", ""));
                                bean.setImage(serviceJson.optString("image", ""));
                                tempList.add(bean);

                            }
                            // The false flag is passed to ServicesAdapter as given. The grid is
                            // added to the header's imageListingView only after its adapter is
                            // set.
                            ServicesAdapter adapter = new ServicesAdapter(tempList, false);
                            mRecyclerView.setAdapter(adapter);
                            imageListingView.addView(parentView);
                        } catch (Exception e) {

                        }

                    }
                    linearLayout.addView(headerView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Expects a JSON array of strings and shows each on its own value row with 15dp of left
         * and top padding. Empty or null JSON returns before the container is cleared, so earlier
         * rows stay. A non-string element throws on the cast and stops the remaining rows.
         */
        public void populateDirect(LayoutInflater inflater, String json, View view) {
            try {
                if (json == null || json.isEmpty())
                    return;
                LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
                linearLayout.removeAllViews();
                JSONArray mainArray = new JSONArray(json);
                for (int i = 0; i < mainArray.length(); i++) {

                    View v = inflater.inflate(R.layout.quickinfo_values_detailpage, null, false);
                    JdCustomTextView tvQinfoDesc = (JdCustomTextView)v.findViewById(R.id.tv_quickInfoValue);

                    // dpToPx converts 15dp to pixels for the current display, so the padding stays
                    // the same physical size across densities.
                    int marginValue = (int) HomepageHelper.dpToPx(15, getActivity());
                    tvQinfoDesc.setPadding(marginValue, marginValue, 0, 0);
                    tvQinfoDesc.setText((String) mainArray.get(i));

                    linearLayout.addView(v);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

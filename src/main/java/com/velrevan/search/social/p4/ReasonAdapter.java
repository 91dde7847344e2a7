/*
 * Lists report reasons as radio buttons, keeps one selected index, and sends the chosen reason for
 * a review through ResultPageApi, acting as its own response callback. getView checks the button
 * at selectedIndex, and a tap records the new index and redraws all rows so only that one stays
 * checked. submitReport sends the selection's ap value with values read from SharedPrefs. On
 * success it shows an info dialog and calls DialogHelper.dismissDialog.
 */
package com.velrevan.search.social.p4;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class ReasonAdapter extends BaseAdapter implements ResponseCallback {

    private Activity activity;
    private ArrayList<ReportReason> reasons;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first reason is already selected before any tap.
     */
    private int selectedIndex = 0;
    private String reviewId;
    private Dialog progressDialog;
    /**
     * The action tag sent with the request and matched in onResponseSuccess. Because it is public,
     * a caller can change it before submitting.
     */
    public String reportType = "reportpost";

    public ReasonAdapter(Activity activity, ArrayList<ReportReason> reasons, String reviewId) {
        inflater = LayoutInflater.from(VectorApp.getInstance());
        this.activity = activity;
        this.reasons = reasons;
        this.reviewId = reviewId;
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ReasonHolder holder;

        // Holder pattern: the RadioButton is looked up once per inflated row and kept in the
        // view's tag for reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.report_reason_item, parent, false);
            holder = new ReasonHolder();
            holder.radioButton = (RadioButton) view.findViewById(R.id.radioReportReason);
            view.setTag(holder);
        } else {
            holder = (ReasonHolder) view.getTag();
        }

        holder.radioButton.setChecked(position == selectedIndex);
        // The position is stored on the button so the click handler knows which row was tapped. It
        // is set on every bind because a recycled button may have belonged to another position.
        holder.radioButton.setTag(position);
        // Uses the display name when it is set and falls back to the dp value otherwise, which is
        // the case for a ReportReason read from a Parcel.
        holder.radioButton.setText(
                HomepageHelper.isNotEmptyString(reasons.get(position).getName()) ?
                        reasons.get(position).getName() : reasons.get(position).getDpValue()
        );
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedIndex(v);
            }
        });
        return view;
    }

    private void setSelectedIndex(View v) {
        selectedIndex = (int) v.getTag();
        notifyDataSetChanged();
    }

    public String getSelectedReason() {
        // The value sent to the server is the ap value, not the label shown.
        return selectedIndex != -1 ? reasons.get(selectedIndex).getApValue() : "";
    }

    public void submitReport() {
        // A blank ap value counts as no selection and only shows a toast.
        if (getSelectedReason().trim().length() > 0) {
            sendReport(getSelectedReason());
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.select_one));
        }
    }

    private void sendReport(String type) {

        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

            progressDialog = LoadingDialog.createLoadingDialog(activity, "Reporting ...");
            progressDialog.show();

            // Insertion order is kept, so the parameters go out as mobile, udid, isdcode, revid,
            // text. The udid preference key joins jd_user_udid with the stored running country.
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            map.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country")), ""));
            map.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country")));
            map.put("revid", reviewId);
            map.put("text", type);

            // The reply comes back through onResponseSuccess or onResponseFailure on this adapter,
            // with -1 passed back as dataId.
            ResultPageApi.getInstance().fetchCallbackU1(HomepageHelper.createSecondaryService(), map, this, reportType, -1);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet));
        }
    }

    static class ReasonHolder {
        RadioButton radioButton;
    }

    @Override
    public void onResponseSuccess(JSONObject result, String action, int dataId) {
        if (progressDialog != null)
            progressDialog.dismiss();
        // The response body is not read, so any success for this action counts as reported.
        if (action.equals(reportType)) {
            HomepageHelper.showInfoDialog(activity);
            DialogHelper.dismissDialog();
        }
    }

    @Override
    public void onResponseFailure(String result) {
        if (progressDialog != null)
            progressDialog.dismiss();
        // result is only the request's tag, so a fixed message is shown.
        HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.please_try_later));
    }
}

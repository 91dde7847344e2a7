/*
 * Supplies the content of a DialogPlus sheet: a title and message with OK and Cancel, plus a
 * choice between two SIMs when extraData has isUpi set. getView inflates the outer dialog layout,
 * binds the content into it, and sends key events to the listener given through setOnKeyListener.
 * Picking a SIM works out an id for it, keeps that id and the SIM's label, and saves the id to
 * SharedPrefs under sim_id. OK builds a JSONObject from the constructor values and the SIM choice,
 * then closes the dialog. The caller reads that object with getResult, which stays null until OK
 * succeeds.
 */
package com.velrevan.search.social.p4;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.upi.CommonUtilsForUpi;
import com.velrevan.search.webview.SharedPrefs;
import com.orhanobut.dialogplus.Holder;

import org.json.JSONObject;

import sim.util.telephony.info.SimInfoProvider;

public class ReportSheet implements Holder {

    /**
     * Optional input. Only when it is non-null and non-empty do the SIM picker and the extra
     * result fields come into play.
     */
    private JSONObject extraData = null;
    private Activity activity;

    private View contentView;
    private int layoutRes = -1;
    private int position = -1;
    private String title;
    private String message;
    private int type = -1;
    private boolean isShare = false;
    private int sharePos = -1;
    private ViewGroup footerContainer;
    private View footerView;
    private ViewGroup contentContainer;
    private View.OnKeyListener keyListener;
    private View headerView;
    /**
     * Stays -1 until a SIM is picked, then becomes 0 or 1. simId stays empty until then, which
     * blocks OK while the picker is shown.
     */
    private int selectedSim = -1;
    private String numberText = "";
    private String simId = "";
    private SimInfoProvider simHelper;

    private JSONObject result = null;

    /**
     * This constructor leaves extraData null, so its sheet never shows the SIM picker.
     */
    public ReportSheet(int layoutRes, Activity activity, String title, String message, int position, int type, final AlertDialogListener cdl, final boolean isShare, final int sharePos) {
        simHelper = new SimInfoProvider(activity);
        this.layoutRes = layoutRes;
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.position = position;
        this.type = type;
        this.isShare = isShare;
        this.sharePos = sharePos;
    }

    public ReportSheet(int layoutRes, Activity activity, String title, String message, int position, int type, final AlertDialogListener cdl, final boolean isShare, final int sharePos, JSONObject extraData) {
        simHelper = new SimInfoProvider(activity);
        this.layoutRes = layoutRes;
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.position = position;
        this.type = type;
        this.isShare = isShare;
        this.sharePos = sharePos;
        this.extraData = extraData;
    }

    private void bindView(LayoutInflater inflater, ViewGroup parent, ViewGroup container) {

        // With a layout resource, the content is inflated fresh. Otherwise the existing
        // contentView is reused and detached first, because a view can have only one parent and
        // addView would throw.
        if (layoutRes != -1)
            contentView = inflater.inflate(layoutRes, parent, false);
        else {
            ViewGroup parent1 = (ViewGroup) contentView.getParent();
            if (parent1 != null)
                parent1.removeView(contentView);
        }

        TextView titleView = contentView.findViewById(com.peldelia.R.id.title);
        TextView content = (TextView) contentView.findViewById(R.id.message);
        CardView okButton = (CardView) contentView.findViewById(R.id.dialog_ok);
        CardView cancelButton = (CardView) contentView.findViewById(R.id.dialog_cancel);
        LinearLayout upiLayout = contentView.findViewById(R.id.upiLayout);

        if (extraData != null && extraData.length() > 0) {
            // isUpi defaults to false, so a missing or non-boolean value hides the picker.
            if (extraData.optBoolean("isUpi", false)) {
                upiLayout.setVisibility(View.VISIBLE);

                // The two button labels come from the first two entries of getClientSIMProvider.
                // The same entry is later stored as numberText for the chosen SIM.
                RadioGroup group = (RadioGroup) contentView.findViewById(R.id.sim_pick);

                ((RadioButton) contentView.findViewById(R.id.sim1)).setText(CommonUtilsForUpi.getInstance(activity).getClientSIMProvider().get(0));
                ((RadioButton) contentView.findViewById(R.id.sim2)).setText(CommonUtilsForUpi.getInstance(activity).getClientSIMProvider().get(1));
                // This looks up dialog_cancel again, the same view as cancelButton, so hiding it
                // removes Cancel in SIM mode and the remaining buttons are centred.
                CardView cancelButtonUpi = (CardView) contentView.findViewById(R.id.dialog_cancel);
                TextView titleViewUpi = (TextView) contentView.findViewById(R.id.sim_selection_title);
                LinearLayout buttonContainerUpi = (LinearLayout) contentView.findViewById(R.id.button_container);

                titleViewUpi.setText(contentView.getResources().getString(R.string.sim_selection_text));
                buttonContainerUpi.setGravity(Gravity.CENTER);

                cancelButtonUpi.setVisibility(View.GONE);

                group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // sim1 uses index 0 of both the subscription list and the provider list,
                        // and sim2 uses index 1.
                        if (checkedId == R.id.sim1) {
                            selectedSim = 0;
                            // up to API 29 the ICCID identifies the SIM unless it holds only letters
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                if (CommonUtilsForUpi.getInstance(activity).isStringOnlyAlphabet(simHelper.getSubscriptionInfoList().get(0).getIccId())) {
                                    // The id is the Android ID string followed by the subscription
                                    // id. For example, subscription id 3 appends "3".
                                    simId = (CommonUtilsForUpi.getInstance(activity).getAndroidid())
                                            + simHelper.getSubscriptionInfoList().get(0).getSubscriptionId();
                                } else {
                                    simId = CommonUtilsForUpi.getInstance(activity).getFinalIccid(simHelper.getSubscriptionInfoList().get(0).getIccId(), 0, activity);
                                }
                            } else {
                                // From API 30 on, the ICCID is not read here, and the id is always
                                // the Android ID plus the subscription id.
                                simId = (CommonUtilsForUpi.getInstance(activity).getAndroidid())
                                        + simHelper.getSubscriptionInfoList().get(0).getSubscriptionId();
                            }

                            numberText = CommonUtilsForUpi.getInstance(activity).getClientSIMProvider().get(0);
                            // The id is saved on every change, so the stored sim_id is the last
                            // SIM picked even if the sheet is then closed without OK.
                            SharedPrefs.putString2(VectorApp.getInstance(), "sim_id", simId);
                        } else if (checkedId == R.id.sim2) {
                            selectedSim = 1;
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                if (CommonUtilsForUpi.getInstance(activity).isStringOnlyAlphabet(simHelper.getSubscriptionInfoList().get(1).getIccId())) {
                                    simId = (CommonUtilsForUpi.getInstance(activity).getAndroidid())
                                            + simHelper.getSubscriptionInfoList().get(1).getSubscriptionId();
                                } else {
                                    simId = CommonUtilsForUpi.getInstance(activity).getFinalIccid(simHelper.getSubscriptionInfoList().get(1).getIccId(), 1, activity);
                                }
                            } else {
                                simId = (CommonUtilsForUpi.getInstance(activity).getAndroidid())
                                        + simHelper.getSubscriptionInfoList().get(1).getSubscriptionId();
                            }

                            numberText = CommonUtilsForUpi.getInstance(activity).getClientSIMProvider().get(1);
                            SharedPrefs.putString2(VectorApp.getInstance(), "sim_id", simId);
                        }
                    }
                });
            } else {
                upiLayout.setVisibility(View.GONE);
            }
        } else {
            upiLayout.setVisibility(View.GONE);
        }

        titleView.setText(title);
        content.setText(message);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK goes ahead when a SIM id exists or the picker is hidden. With the picker
                // shown and no SIM chosen, it only shows a message and keeps the sheet open.
                if ((simId != null && simId.trim().length() > 0) || upiLayout.getVisibility() == View.GONE) {
                    // The result is built before dismissing, so getResult returns it once the
                    // dialog is gone.
                    buildResult();
                    DialogHelper.dismissDialog();
                } else {
                    HomepageHelper.showMessage(activity, VectorApp.getInstance().getResources().getString(R.string.select_sim_review));
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.dismissDialog();
            }
        });

        container.addView(contentView);
    }

    @Override
    public void setBackgroundResource(int duration) {

    }

    @Override
    public View getInflatedView() {
        return contentView;
    }

    @Override
    public void addFooter(View footerView) {
        // Null views are ignored, and an added view is kept for getFooter.
        if (footerView == null)
            return;
        footerContainer.addView(footerView);
        this.footerView = footerView;
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener onKeyListener) {
        keyListener = onKeyListener;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {

        View rootView = inflater.inflate(R.layout.layout_dialog, parent, false);
        // The footer_container view of layout_dialog receives the content. content_container,
        // found after binding, is where headers go.
        ViewGroup contentContainer_ = (ViewGroup) rootView.findViewById(R.id.footer_container);

        contentContainer_.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // setOnKeyListener must have been called before any key event reaches this view;
                // otherwise a key press throws NullPointerException.
                if (keyListener == null) {
                    throw new NullPointerException("keyListener should not be null");
                }
                return keyListener.onKey(v, keyCode, event);
            }
        });

        bindView(inflater, parent, contentContainer_);

        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);

        return rootView;
    }

    @Override
    public void addHeader(View headerView) {
        if (headerView == null)
            return;
        // contentContainer is assigned only in getView, so headers can be added only after getView
        // has run.
        contentContainer.addView(headerView);
        this.headerView = headerView;
    }

    @Override
    public View getHeader() {
        return headerView;
    }

    @Override
    public View getFooter() {
        return footerView;
    }

    public JSONObject getResult() {
        return result;
    }

    public void buildResult() {
        try {
            // A new object is made on each call, so pressing OK again replaces the earlier result
            // instead of extending it.
            result = new JSONObject();
            result.put("type", type);
            result.put("position", position);
            result.put("isshare", isShare);
            result.put("sharepos", sharePos);
            // Without extraData, only type, position, isshare and sharepos are set. Missing string
            // fields in extraData become empty strings through optString, and selctedSim is -1 if
            // no SIM was chosen.
            if (extraData != null && extraData.length() > 0) {
                result.put("selctedSim", selectedSim);
                result.put("selctedSimid", simId);
                result.put("isUpi", extraData.optBoolean("isUpi", false));
                result.put("senderDetails", extraData.optString("senderDetails"));
                result.put("msgsTosend", extraData.optString("msgsTosend"));
                result.put("key", extraData.optString("key"));
                result.put("checkInfo", extraData.optString("checkInfo"));
                result.put("deviceInfo", extraData.optString("deviceInfo"));
                result.put("numberText", numberText);
                result.put("mismatch", extraData.optBoolean("mismatch", false));
            }
        } catch (Exception e) {
            // If a put throws, the exception is printed and result keeps the keys written before
            // it.
            e.printStackTrace();
        }
    }
}

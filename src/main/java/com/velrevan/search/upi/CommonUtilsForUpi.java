/*
 * Builds device and SIM identifiers for UPI device registration from the ANDROID_ID setting,
 * account user data, preferences and the subscription list from SimInfoProvider. getInstance returns one
 * shared object and stores the given Activity in a static field used by SimInfoProvider, the dialogs and the
 * "sim_id" preference calls, so it must be called with a live Activity before the instance
 * methods. getImSiNumber and getImSiNumberNew look first for the subscription whose number
 * contains the given number, then for a stored "sim_id", then fall back to slot 0. API level
 * decides whether they return an ICCID or ANDROID_ID plus subscription id.
 */
package com.velrevan.search.upi;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;

import androidx.annotation.RequiresApi;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.webview.PrefUtil;

import sim.util.telephony.info.SimInfoProvider;

import java.util.ArrayList;
import java.util.List;

public class CommonUtilsForUpi {

    private static final CommonUtilsForUpi ourInstance = new CommonUtilsForUpi();
    /**
     * Replaced on every getInstance call and shared by all callers, so the Activity passed in last
     * is the one every method uses.
     */
    private static Activity mActivity;
    private final String TAG = CommonUtilsForUpi.class.getSimpleName();
    public static final String MOBILE_MISMATCH = "Sorry but we are unable to match the mobile number on your Acmelist account to the mobile number on this device .please login using the mobile number on this device to proceed with device registration for Upi ";
    public static final String NO_SIM_TATLE = "NO Sim Found";
    /**
     * Returned by getImSiNumber when the subscription list is empty and READ_PHONE_STATE is
     * granted.
     */
    public static final String NO_SIM = "nosim";
    public static String simId = "";
    String imei;
    String androidid;

    private CommonUtilsForUpi() {

    }

    /**
     * Reads the named user-data entry of the first account of the given type. It returns "" when
     * there is no such account or the value is null or blank, so callers can test the trimmed
     * length without a null check.
     */
    private String getAccountData() {
        AccountManager mAccountManager = AccountManager.get(VectorApp.getInstance());
        Account[] list = mAccountManager.getAccountsByType("com.velrevan.search.accountsync.contacts");
        if (list != null && list.length > 0) {
            String userdata = mAccountManager.getUserData(list[0], "du_random_");
            if (userdata != null && userdata.trim().length() > 0) {
                return userdata;
            }
        }
        return "";
    }

    public static CommonUtilsForUpi getInstance(Activity activity) {
        mActivity = activity;
        return ourInstance;
    }

    /**
     * Returns true for null, blank, or text whose first character is an ASCII letter; only that
     * first character is tested. E.g. "A123" gives true and "8901" gives false. Callers take false
     * to mean an ICCID can be used as it is. Because the regex's . does not match line breaks, a
     * letter followed by a newline gives false.
     */
    public static boolean isStringOnlyAlphabet(String str) {
        if (str == null) {
            return true;
        }
        if(str.trim().length() ==0){
            return true;
        }

        if (str.matches("^[a-zA-Z].*$")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Bare ANDROID_ID with nothing appended; it is the base of most identifiers below and the last
     * fallback of getImSiNumber.
     */
    public String getAdnroidIdNew() {
        String android_id = Settings.Secure.getString(VectorApp.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return android_id;

    }
    /**
     * ANDROID_ID plus a suffix. When a vpa is stored and the registered flag is true, the suffix
     * is the account data, or nothing if that is blank. Otherwise it is the account data if
     * present, else the non-blank cityName2, else cityName2 after generateRandomSuffix runs.
     * getAccountData is queried again for each use rather than kept.
     */
    public String getAndroidid() {
        String android_id = Settings.Secure.getString(VectorApp.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (PrefUtil.getStringDefault(VectorApp.getInstance(),"justdial_vpa","").trim().length()>0 && PrefUtil.getBooleanDefault(VectorApp.getInstance(),"is_user_upi_register",false)){
            if (getAccountData().trim().length()>0){
                return android_id +getAccountData();
            }
        } else {
            if (getAccountData().trim().length()>0){
                return android_id+getAccountData();
            } else if (VectorApp.getInstance().cityName2 != null && VectorApp.getInstance().cityName2.trim().length()>0){
                return android_id +VectorApp.getInstance().cityName2;
            } else {
                VectorApp.getInstance().generateRandomSuffix();
                return android_id +VectorApp.getInstance().cityName2;
            }
        }

        return android_id;
    }

    // get sim details in list
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public ArrayList<String> getClientSIMProvider() {
        ArrayList<String> simArrayList = new ArrayList<>();

        SimInfoProvider models = new SimInfoProvider(mActivity);


        try {
            if (models.isDualSim()) {
                List<SubscriptionInfo> simList = models.getSubscriptionInfoList();

                if (simList != null) {
                    for (int i = 0; i < simList.size(); i++) {
                        simArrayList.add(simList.get(i).getDisplayName().toString());
                    }
                }

                return simArrayList;


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same suffix rule as getAndroidid but built on an empty string, so the result is the suffix
     * alone; with a vpa stored, the registered flag set and no account data it is "".
     */
    public String getDynamicKey(){
        String dynammick_key = "";
        if (PrefUtil.getStringDefault(VectorApp.getInstance(),"justdial_vpa","").trim().length()>0 && PrefUtil.getBooleanDefault(VectorApp.getInstance(),"is_user_upi_register",false)){
            if (getAccountData().trim().length()>0){
                return dynammick_key +getAccountData();
            }
        } else {
            if (getAccountData().trim().length()>0){
                return dynammick_key+getAccountData();
            } else if (VectorApp.getInstance().cityName2 != null && VectorApp.getInstance().cityName2.trim().length()>0){
                return dynammick_key +VectorApp.getInstance().cityName2;
            } else {
                VectorApp.getInstance().generateRandomSuffix();
                return dynammick_key +VectorApp.getInstance().cityName2;
            }
        }
        return dynammick_key;
    }

    /**
     * Keeps a usable iccId as given; a null, blank or letter-first one is replaced by ANDROID_ID
     * plus the subscription id at slotIndex. E.g. "" with slot 1 whose id is 3 gives the
     * ANDROID_ID followed by "3". An out-of-range slotIndex throws, which the callers' try blocks
     * absorb.
     */
    public String getFinalIccid(String iccId, int slotIndex, Activity mActivity) {

        SimInfoProvider models = new SimInfoProvider(mActivity);
        if (isStringOnlyAlphabet(iccId)) {
            iccId = getAdnroidIdNew() + models.getSubscriptionInfoList().get(slotIndex).getSubscriptionId();
        }
        return iccId;
    }


    // get sim id for single sim or dual sim
    public String getImSiNumber(Activity mActivity, String simNumber, boolean simNumberForTerminalId) {
        // SimInfoProvider is built from the static Activity, while the mActivity parameter is used for the
        // permission check and passed on to getFinalIccid.
        @SuppressLint("MissingPermission") SimInfoProvider models = new SimInfoProvider(CommonUtilsForUpi.mActivity);
        int position = -1;

        if (models.getSubscriptionInfoList() != null) {
            // Without the permission an empty list falls through: the loop runs zero times and
            // position stays -1.
            if (models.getSubscriptionInfoList().isEmpty() && mActivity.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                return NO_SIM;
            }
        }

        int index;
        // position ends as the last index whose number contains simNumber, e.g. numbers "" and
        // "9876543210" with simNumber "9876543210" give 1. Entries with no number are skipped, and
        // a throw on one entry does not stop the loop.
        for (index = 0; models.getSubscriptionInfoList() != null && index < models.getSubscriptionInfoList().size(); index++) {
            // get index as per  provider number
            try {
                if(models.getSubscriptionInfoList() !=null) {
                    if(models.getSubscriptionInfoList().get(index) !=null) {
                        if(models.getSubscriptionInfoList().get(index).getNumber() != null  && models.getSubscriptionInfoList().get(index).getNumber().length() >0) {
                            if(models.getSubscriptionInfoList().get(index).getNumber().contains(simNumber)){
                                position = index;
                            }
                        }
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // When models.isDualSim() is true, a failed number match is followed by a lookup of the stored
        // sim_id before the slot-0 fallback.
        if (isDaulSim()) {

            String position22 ="sim index====="+position;
            try {
                if (position != -1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        // On API 22–29 a usable ICCID goes through getFinalIccid, which returns it
                        // unchanged; above 29, or for a letter-first ICCID, ANDROID_ID plus
                        // subscription id is used.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && !isStringOnlyAlphabet(models.getSubscriptionInfoList().get(position).getIccId())) {
                            return getFinalIccid(models.getSubscriptionInfoList().get(position).getIccId(), position, mActivity);
                        } else {
                            return getAdnroidIdNew() + models.getSubscriptionInfoList().get(position).getSubscriptionId();
                        }
                    } else {
                        // Below API 22 the no-SIM dialog is shown, yet an identifier is still
                        // returned, built from models.getIccId() through getFinalIccid.
                        DialogManager.getInstance().showMessageDialog(CommonUtilsForUpi.mActivity, CommonUtilsForUpi.mActivity.getResources().getString(R.string.no_sim_found), VectorApp.getInstance().getResources().getString(R.string.pleast_try_agin_later), false);
                        if (getFinalIccid(models.getIccId(), position, mActivity) != null && getFinalIccid(models.getIccId(), position, mActivity).length() > 0) {
                            return getFinalIccid(models.getIccId(), position, mActivity);
                        } else {
                            return getAdnroidIdNew() + models.getSubscriptionInfoList().get(position).getSubscriptionId();
                        }
                    }
                } else {
                    // No number matched: a non-blank stored sim_id is compared, ignoring case,
                    // with each slot's identifier built as above. The non-ICCID form here uses
                    // getAndroidid, which may carry a suffix, rather than the bare ANDROID_ID.
                    if (getSimId() != null && getSimId().trim().length() > 0) {
                        String simId = "sim id==" + getSimId();
                        int simPosition = -1;
                        for (int i = 0; i < models.getSubscriptionInfoList().size(); i++) {
                            // get index as per  provider number
                            try {
                                if (models.getSubscriptionInfoList() != null) {
                                    if (models.getSubscriptionInfoList().get(i) != null) {
                                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && !isStringOnlyAlphabet(models.getSubscriptionInfoList().get(i).getIccId())) {
                                            if (getSimId().equalsIgnoreCase(getFinalIccid(models.getSubscriptionInfoList().get(i).getIccId(), i, mActivity))) {
                                                simPosition = i;
                                            }
                                        } else {
                                            if (getSimId().equalsIgnoreCase(getAndroidid() + models.getSubscriptionInfoList().get(i).getSubscriptionId())) {
                                                simPosition = i;
                                            }
                                        }
                                    }

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (simPosition != -1) {

                            // The stored id is returned unchanged unless it starts with a letter,
                            // in which case getFinalIccid rebuilds it from the matched slot.
                            return getFinalIccid(getSimId(), simPosition, mActivity);
                        } else {
                            // A stored id that matches no slot is removed, so later calls go
                            // straight to the slot-0 fallback.
                            PrefUtil.remove2(VectorApp.getInstance(), "sim_id");
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                return getAdnroidIdNew() + models.getSubscriptionInfoList().get(0).getSubscriptionId();
                            } else {
                                if (models.getIccId() != null && models.getIccId().length() > 0) {
                                    return getFinalIccid(models.getIccId(), 0, mActivity);
                                } else {
                                    return getAdnroidIdNew() + models.getSubscriptionInfoList().get(0).getSubscriptionId();
                                }
                            }
                        }


                    } else {
                        // No stored id: slot 0 decides, using the ICCID from models.getIccId() on API 29
                        // or lower when it is non-empty.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            return getAdnroidIdNew() + models.getSubscriptionInfoList().get(0).getSubscriptionId();
                        } else {
                            if (models.getIccId() != null && models.getIccId().length() > 0) {
                                return getFinalIccid(models.getIccId(), 0, mActivity);
                            } else {
                                return getAdnroidIdNew() + models.getSubscriptionInfoList().get(0).getSubscriptionId();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when the try block throws, e.g. get(0) on an empty list when the permission
            // was missing.
            return getAdnroidIdNew();

        } else {
            // Single-SIM path: there is no stored sim_id lookup, and a failed number match is
            // checked against the stored vpa.
            try {
                if (position != -1) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && !isStringOnlyAlphabet(models.getSubscriptionInfoList().get(position).getIccId())) {
                            return getFinalIccid(models.getSubscriptionInfoList().get(position).getIccId(), position, mActivity);
                        } else {
                            return getAdnroidIdNew() + models.getSubscriptionInfoList().get(position).getSubscriptionId();
                        }
                    } else {
                        // Below API 22 a matched position is ignored, and slot 0 or the bare
                        // ANDROID_ID is used.
                        DialogManager.getInstance().showMessageDialog(CommonUtilsForUpi.mActivity, CommonUtilsForUpi.mActivity.getResources().getString(R.string.no_sim_found), VectorApp.getInstance().getResources().getString(R.string.pleast_try_agin_later), false);
                        if (models.getIccId() != null && models.getIccId().length() > 0) {
                            return getFinalIccid(models.getIccId(), 0, mActivity);
                        } else {
                            return getAdnroidIdNew();
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

                        // This check runs only when no slot number matched: a set vpa other than
                        // "NA" that does not contain simNumber yields "mis" instead of an
                        // identifier.
                        if (PrefUtil.getStringDefault(VectorApp.getInstance(), "justdial_vpa", "") != null && PrefUtil.getStringDefault(VectorApp.getInstance(), "justdial_vpa", "").length() > 0 && !PrefUtil.getStringDefault(VectorApp.getInstance(), "justdial_vpa", "").equalsIgnoreCase("NA")) {
                            if (!PrefUtil.getStringDefault(VectorApp.getInstance(), "justdial_vpa", "").contains(simNumber)) {
                                return "mis";
                            }
                        }

                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && !isStringOnlyAlphabet(models.getSubscriptionInfoList().get(0).getIccId())) {
                            return getFinalIccid(models.getSubscriptionInfoList().get(0).getIccId(), 0, mActivity);
                        } else {
                            return getAdnroidIdNew() + models.getSubscriptionInfoList().get(0).getSubscriptionId();
                        }
                    } else {
                        DialogManager.getInstance().showMessageDialog(CommonUtilsForUpi.mActivity, CommonUtilsForUpi.mActivity.getResources().getString(R.string.no_sim_found), VectorApp.getInstance().getResources().getString(R.string.pleast_try_agin_later), false);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            return getAdnroidIdNew() + models.getSubscriptionInfoList().get(0).getSubscriptionId();
                        } else {
                            if (models.getIccId() != null && models.getIccId().length() > 0) {
                                return getFinalIccid(models.getIccId(), 0, mActivity);
                            } else {
                                return getAdnroidIdNew() + models.getSubscriptionInfoList().get(0).getSubscriptionId();
                            }
                        }
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }

        }
        // Reached only when the single-SIM try block throws.
        return getAdnroidIdNew();
    }

    // get sim id for single sim or dual sim
    public String getImSiNumberNew(Activity mActivity, String simNumber, boolean simNumberForTerminalId) {
        @SuppressLint("MissingPermission") SimInfoProvider models = new SimInfoProvider(CommonUtilsForUpi.mActivity);
        int position = -1;

        if (models.getSubscriptionInfoList() != null) {
            if (models.getSubscriptionInfoList().isEmpty() && mActivity.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // In this variant the empty string marks the no-SIM case.
                return "";
            }
        }

        int index;
        for (index = 0; models.getSubscriptionInfoList() != null && index < models.getSubscriptionInfoList().size(); index++) {
            // get index as per  provider number
            try {
                if(models.getSubscriptionInfoList() !=null) {
                    if(models.getSubscriptionInfoList().get(index) !=null) {
                        if(models.getSubscriptionInfoList().get(index).getNumber() != null  && models.getSubscriptionInfoList().get(index).getNumber().length() >0) {
                            if(models.getSubscriptionInfoList().get(index).getNumber().contains(simNumber)){
                                position = index;
                            }
                        }
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if (isDaulSim()) {

            String position22 ="sim index====="+position;
            try {
                if (position != -1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && !isStringOnlyAlphabet(models.getSubscriptionInfoList().get(position).getIccId())) {
                            return getFinalIccid(models.getSubscriptionInfoList().get(position).getIccId(), position, mActivity);
                        } else {
                            return getAdnroidIdNew() + models.getSubscriptionInfoList().get(position).getSubscriptionId();
                        }
                    } else {
                        DialogManager.getInstance().showMessageDialog(CommonUtilsForUpi.mActivity, CommonUtilsForUpi.mActivity.getResources().getString(R.string.no_sim_found), VectorApp.getInstance().getResources().getString(R.string.pleast_try_agin_later), false);
                        if (getFinalIccid(models.getIccId(), position, mActivity) != null && getFinalIccid(models.getIccId(), position, mActivity).length() > 0) {
                            return getFinalIccid(models.getIccId(), position, mActivity);
                        } else {
                            return getAdnroidIdNew() + models.getSubscriptionInfoList().get(position).getSubscriptionId();
                        }
                    }
                } else {
                    if (getSimId() != null && getSimId().trim().length() > 0) {
                        String simId = "sim id==" + getSimId();
                        int simPosition = -1;
                        for (int i = 0; i < models.getSubscriptionInfoList().size(); i++) {
                            // get index as per  provider number
                            try {
                                if (models.getSubscriptionInfoList() != null) {
                                    if (models.getSubscriptionInfoList().get(i) != null) {
                                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && !isStringOnlyAlphabet(models.getSubscriptionInfoList().get(i).getIccId())) {
                                            if (getSimId().equalsIgnoreCase(getFinalIccid(models.getSubscriptionInfoList().get(i).getIccId(), i, mActivity))) {
                                                simPosition = i;
                                            }
                                        } else {
                                            // The stored sim_id is matched against getAndroidid
                                            // plus subscription id, so a stored id built from the
                                            // bare ANDROID_ID matches only when getAndroidid adds
                                            // no suffix.
                                            if (getSimId().equalsIgnoreCase(getAndroidid() + models.getSubscriptionInfoList().get(i).getSubscriptionId())) {
                                                simPosition = i;
                                            }
                                        }
                                    }

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (simPosition != -1) {

                            return getFinalIccid(getSimId(), simPosition, mActivity);
                        } else {
                            // Removing the unmatched sim_id here also affects getImSiNumber, since
                            // both read the same preference.
                            PrefUtil.remove2(VectorApp.getInstance(), "sim_id");
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                return getAdnroidIdNew() + models.getSubscriptionInfoList().get(0).getSubscriptionId();
                            } else {
                                if (models.getIccId() != null && models.getIccId().length() > 0) {
                                    return getFinalIccid(models.getIccId(), 0, mActivity);
                                } else {
                                    return getAdnroidIdNew() + models.getSubscriptionInfoList().get(0).getSubscriptionId();
                                }
                            }
                        }


                    } else {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            return getAdnroidIdNew() + models.getSubscriptionInfoList().get(0).getSubscriptionId();
                        } else {
                            if (models.getIccId() != null && models.getIccId().length() > 0) {
                                return getFinalIccid(models.getIccId(), 0, mActivity);
                            } else {
                                return getAdnroidIdNew() + models.getSubscriptionInfoList().get(0).getSubscriptionId();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return getAdnroidIdNew();

        } else {
            try {
                if (position != -1) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && !isStringOnlyAlphabet(models.getSubscriptionInfoList().get(position).getIccId())) {
                            return getFinalIccid(models.getSubscriptionInfoList().get(position).getIccId(), position, mActivity);
                        } else {
                            return getAdnroidIdNew() + models.getSubscriptionInfoList().get(position).getSubscriptionId();
                        }
                    } else {
                        DialogManager.getInstance().showMessageDialog(CommonUtilsForUpi.mActivity, CommonUtilsForUpi.mActivity.getResources().getString(R.string.no_sim_found), VectorApp.getInstance().getResources().getString(R.string.pleast_try_agin_later), false);
                        if (models.getIccId() != null && models.getIccId().length() > 0) {
                            return getFinalIccid(models.getIccId(), 0, mActivity);
                        } else {
                            return getAdnroidIdNew();
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

                        if (PrefUtil.getStringDefault(VectorApp.getInstance(), "justdial_vpa", "") != null && PrefUtil.getStringDefault(VectorApp.getInstance(), "justdial_vpa", "").length() > 0 && !PrefUtil.getStringDefault(VectorApp.getInstance(), "justdial_vpa", "").equalsIgnoreCase("NA")) {
                            if (!PrefUtil.getStringDefault(VectorApp.getInstance(), "justdial_vpa", "").contains(simNumber)) {
                                // Same "mis" result as in getImSiNumber, under the same
                                // conditions.
                                return "mis";
                            }
                        }

                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && !isStringOnlyAlphabet(models.getSubscriptionInfoList().get(0).getIccId())) {
                            return getFinalIccid(models.getSubscriptionInfoList().get(0).getIccId(), 0, mActivity);
                        } else {
                            return getAdnroidIdNew() + models.getSubscriptionInfoList().get(0).getSubscriptionId();
                        }
                    } else {
                        DialogManager.getInstance().showMessageDialog(CommonUtilsForUpi.mActivity, CommonUtilsForUpi.mActivity.getResources().getString(R.string.no_sim_found), VectorApp.getInstance().getResources().getString(R.string.pleast_try_agin_later), false);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            // Unlike the other fallbacks, this one starts from getAndroidid, so
                            // the result can carry the account or city suffix.
                            return getAndroidid() + models.getSubscriptionInfoList().get(0).getSubscriptionId();
                        } else {
                            if (models.getIccId() != null && models.getIccId().length() > 0) {
                                return getFinalIccid(models.getIccId(), 0, mActivity);
                            } else {
                                return getAdnroidIdNew() + models.getSubscriptionInfoList().get(0).getSubscriptionId();
                            }
                        }
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }

        }
        // Reached only when the single-SIM try block throws.
        return getAdnroidIdNew();
    }

    /**
     * Returns getAndroidid whatever the arguments; if the first call throws, it is called once
     * more, and a second failure propagates to the caller.
     */
    public String getImeiNumber(Activity mActivity, String simNumber, boolean simNumberForTerminalId) {

        try {
            return getAndroidid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getAndroidid();
    }

    /**
     * Reads the "sim_id" preference through the static Activity; setImei writes it, and
     * getImSiNumber removes it when it matches no slot.
     */
    public String getSimId() {
        return PrefUtil.getString2(mActivity, "sim_id");
    }


    /**
     * Builds a new SimInfoProvider on each call and returns its isDualSim(); getImSiNumber uses this to choose between
     * its dual and single paths.
     */
    public boolean isDaulSim() {

        SimInfoProvider model = new SimInfoProvider(mActivity);

        return model.isDualSim();
    }

    /**
     * Stores the value as the "sim_id" preference that getImSiNumber later compares with each
     * slot, and also keeps it in imei.
     */
    public void setImei(String imeino) {

        PrefUtil.putString2(mActivity, "sim_id", imeino);

        imei = imeino;
    }

}

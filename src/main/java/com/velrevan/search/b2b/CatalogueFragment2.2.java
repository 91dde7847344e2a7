/*
 * Handles a catalogue screen's footer call button. It turns the button's number payload into one
 * of three outcomes: a server-side call allocation, a direct dial of a single number, or a bottom
 * sheet listing several numbers. handleCallButton works from a CompnayInfoNew record and
 * handleSfCallButton from a BusinessSummary, and the two follow the same steps. Each picks a
 * points key from the selected ViewPager tab and fills a CallRequest from the fragment's fields.
 * Each then reports leads through the LeadsTracker singleton after giving it the pincode and data
 * city from compData. Almost every side step has its own try block, so a failed analytics or lead
 * call never stops the call itself.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.VectorApp;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.detailpage.BusinessSummary;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.detailpage.detailsbean.CompnayInfoNew;
import com.velrevan.search.detailpage.detailsbean.FooterInfo;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.event.DisablePauseEvent;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import org.greenrobot.eventbus.c_2;
import org.json.JSONObject;

/**
 * The call handlers read the public fields below (compData, searchId, dataSource, fromFlow,
 * searchReferrer, viewPager), so these must hold values before a footer button is handled.
 */
public class CatalogueFragment2 extends Fragment implements ResponseListener, CatalogueCallback, LockStateListener {



    /**
     * Source of the "spincode" and "data_city" values given to LeadsTracker before each lead is
     * logged. If it is null, the optString calls throw and the surrounding catch skips only that
     * step.
     */
    public JSONObject compData;

    /**
     * dataSource and searchId are passed unchanged to every lead logger. cityName and popularArea
     * go only to logFloatingLead and default to empty strings.
     */
    public String dataSource,searchId,cityName="",popularArea="";


    LinearLayout footerLayout;

    String WhatsAppLayoutTag = "";





    /**
     * Titles of the catalogue tabs, indexed the same way as viewPager's current item. The
     * points-key switch looks up a tab's title by that index.
     */
    ArrayList<CatalogueTab> tabItems = new ArrayList<>();


    /**
     * Sent unchanged into every allocated CallRequest through setAskMobile.
     */
    private String askMobile ="0";


    /**
     * Sent unchanged into every allocated CallRequest through setSmsEmailLink.
     */
    private String smsEmailLink = "";





    /**
     * Copied into the CallRequest and sent as the "bd" parameter of the direct-call API request.
     * It defaults to "2".
     */
    public  String bdFlag  ="2";

    /**
     * When true, both handlers log leads with logSfLead under "sf_catalogue". When false,
     * handleCallButton uses the catalogue or floating lead loggers instead, and
     * handleSfCallButton's number-list branch logs no lead at all.
     */
    public boolean fromFlow=false;

    /**
     * docId and companyName are read only by logFloatingLead here. The request and the number
     * items take their ids from the passed record instead.
     */
    String docId;


    String companyName;

    /**
     * Its current item index picks the tab whose title decides the points key.
     */
    public ViewPager viewPager;

    /**
     * Copied into CallRequest and lead logs. It is added to the API and analytics parameter maps
     * only when it is non-blank.
     */
    public String searchReferrer = "";

    /**
     * handleCallButton's parameter of the same name shadows this field. The floating-lead calls
     * read getEventdat() from this field, not from the parameter.
     */
    CompnayInfoNew companyInfo = null;




    /**
     * Chooses how to place a call from a CompnayInfoNew record. A non-blank call allocation string
     * wins and hands a CallRequest to DeepLinkRouter. Otherwise the numbers in btnval are
     * collected: exactly one is dialled directly, more than one opens a bottom sheet, and none
     * does nothing. companyInfo and its results must be non-null, because the first check
     * dereferences them outside any try block.
     */
    private void handleCallButton(FooterInfo.Btnval btnval, Activity activity, String camp, CompnayInfoNew companyInfo, Boolean calledFromResultWidget) {

        try {
            // Posts a DisablePauseEvent carrying disablepause=true before any call path runs. If
            // building or posting it fails, the error is printed and the call proceeds.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("disablepause", true);
            c_2.c().n(new DisablePauseEvent(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }


        AppLogger2.logMessage("alex here call 1 " + btnval + " " + companyInfo);


        // This default points key is kept when the first tab is selected, when no tab title
        // matches, or when the tab lookup throws.
        String pointsKey="b2bcatalogue";
        if(companyInfo.getResults().getCallalocation()!=null&&companyInfo.getResults().getCallalocation().trim().length()>0)
        {
            try {
                // Points key depends on the currently selected catalogue tab
                try {

                    // The check `getCurrentItem() > 0` means the tab at index 0 never changes the
                    // key. If the index is past the end of tabItems, get throws, the inner catch
                    // prints it, and the key stays at its default.
                    if (viewPager != null && viewPager.getCurrentItem() > 0 && tabItems != null &&  tabItems.get(viewPager.getCurrentItem()) != null && tabItems.get(viewPager.getCurrentItem()).getTitle() != null && tabItems.get(viewPager.getCurrentItem()).getTitle().trim().length() > 0) {

                        // Titles are matched after lowercasing. For example, a current item of 2
                        // titled "Products" gives "pd_b2bcataloguefooter", while a title such as
                        // "Gallery" keeps "b2bcatalogue".
                        switch (tabItems.get(viewPager.getCurrentItem()).getTitle().toLowerCase()) {
                            case "home" :
                                pointsKey = "hm_b2bcataloguefooter";
                                break;
                            case "about us" :
                                pointsKey = "au_b2bcataloguefooter";
                                break;
                            case "products" :
                                pointsKey = "pd_b2bcataloguefooter";
                                break;
                            case "videos" :
                                pointsKey = "vd_b2bcataloguefooter";
                                break;
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }



                // Records a "Call" action under the chosen points key. A failure here is swallowed
                // so the allocation still happens.
                try {
                    AnalyticsTracker.getInstance().trackAction(pointsKey, "Call");
                }
                catch (Exception e) {
                }

            }
            catch (Exception e) {
            }

            // The request carries the button's action info plus the fragment's fields. setFrom is
            // called twice, first with "catalog" and later with pointsKey.
            CallRequest callRequest = new CallRequest();
            // btnval is passed through gson.t, and that result through gson.k with
            // ActionInfo.class. If either step throws, the request is sent without action info.
            try {
                String json = VectorApp.getInstance().gson.t(btnval);
                ActionInfo actionInfo = VectorApp.getInstance().gson.k(json, ActionInfo.class);
                callRequest.setActionInfo(actionInfo);
            }
            catch (Exception e) {
            }
            callRequest.setDocId(companyInfo.getResults().getDocid());
            callRequest.setName(companyInfo.getResults().getName());
            callRequest.setCamp(camp);
            callRequest.setFrom("catalog");
            callRequest.setBd(bdFlag);
            callRequest.setAskMobile(askMobile);
            callRequest.setSmsEmailLink(smsEmailLink);
            callRequest.setFrom(pointsKey);
            callRequest.setSearchReferrer(searchReferrer);


            // Lead logging is best effort. If compData is null, only the pincode and data-city
            // step is skipped, and the lead is still logged.
            try {
                LeadsTracker leadsTracker=LeadsTracker.getInstance();
                try {

                    leadsTracker.setPincode(compData.optString("spincode",""));
                    leadsTracker.setDataCity(compData.optString("data_city", ""));

                } catch (Exception e) {

                }

                // An allocated call logs a "call" lead, either an sf lead under "sf_catalogue" or
                // a catalogue lead under "b2bcatalogue", depending on fromFlow.
                if(fromFlow)
                    leadsTracker.logSfLead("call", "sf_catalogue", companyInfo.getResults().getCity(), companyInfo.getResults().getArea(), searchId, companyInfo.getResults().getPaidStatus(), companyInfo.getResults().getDocid(), companyInfo.getResults().getName(), dataSource, searchReferrer, 0);
                else
                leadsTracker.logCatalogueLead("call", "b2bcatalogue", companyInfo.getResults().getCity(), companyInfo.getResults().getArea(), searchId, companyInfo.getResults().getPaidStatus(), companyInfo.getResults().getDocid(), companyInfo.getResults().getName(), dataSource,searchReferrer, 0);
            }
            catch (Exception e) {
            }
            // Hands the allocation string, the filled request and the activity to the router. This
            // path never builds the number list.
            DeepLinkRouter.getInstance().allocateCall(companyInfo.getResults().getCallalocation(), callRequest, activity);
        }
        else if (btnval != null) {


            AppLogger2.logMessage("alex here call in");



            // Collects every dialable number in a fixed order: getT entries as toll-free, then
            // getL as contact, then getM as mobile, then getV as virtual numbers. The size of this
            // list decides between a direct dial, a bottom sheet, or doing nothing.
            ArrayList<PhoneNumberData> list = new ArrayList<>();
            if (btnval.getT() != null && btnval.getT().trim().length() > 0) {
                // Comma-separated values are split and blank pieces skipped. For example,
                // "111,,222" gives three pieces, the empty middle one is dropped, and two items
                // are added. The kept piece is stored untrimmed, so " 222" keeps its leading
                // space.
                String[] splitArray = btnval.getT().split(",");
                if (splitArray != null && splitArray.length > 0) {
                    for (String s : splitArray) {
                        if (s.trim().length() > 0) {
                            PhoneNumberData item = new PhoneNumberData();
                            item.setExtra(s);
                            item.setRegion(PhoneNumberData.tollFreeType);
                            // Each item stores the docid in its name and the company name in its
                            // number. The single-number branch reads them back from there for the
                            // call API's contractid and companyName.
                            item.setName(companyInfo.getResults().getDocid());
                            item.setNumber(companyInfo.getResults().getName());
                            list.add(item);
                        }
                    }
                }
            }

            if (btnval.getL() != null && btnval.getL().trim().length() > 0) {
                String[] splitArray = btnval.getL().split(",");
                if (splitArray != null && splitArray.length > 0) {
                    for (String s : splitArray) {
                        if (s.trim().length() > 0) {
                            PhoneNumberData item = new PhoneNumberData();
                            item.setExtra(s);
                            item.setRegion(PhoneNumberData.contactType);
                            item.setName(companyInfo.getResults().getDocid());
                            item.setNumber(companyInfo.getResults().getName());
                            list.add(item);
                        }
                    }

                }
            }

            if (btnval.getM() != null && btnval.getM().trim().length() > 0) {
                String[] splitArray = btnval.getM().split(",");
                if (splitArray != null && splitArray.length > 0) {
                    for (String s : splitArray) {
                        if (s.trim().length() > 0) {
                            PhoneNumberData item = new PhoneNumberData();
                            item.setExtra(s);
                            item.setRegion(PhoneNumberData.mobileType);
                            item.setName(companyInfo.getResults().getDocid());
                            item.setNumber(companyInfo.getResults().getName());
                            list.add(item);
                        }
                    }

                }
            }

            if (btnval.getV() != null && btnval.getV().trim().length() > 0) {

                String[] splitArray = btnval.getV().split(",");
                if (splitArray != null && splitArray.length > 0) {
                    for (String s : splitArray) {
                        if (s.trim().length() > 0) {
                            PhoneNumberData item = new PhoneNumberData();
                            item.setExtra(s);
                            item.setRegion(PhoneNumberData.vNumberType);
                            item.setName(companyInfo.getResults().getDocid());
                            item.setNumber(companyInfo.getResults().getName());
                            list.add(item);
                        }
                    }

                }

            }

            // Exactly one number: the handler dials it directly, posts the call API request, logs
            // the lead and sends an analytics event. Each step is in its own try block, so a
            // failure in one does not stop the rest.
            if (list.size() == 1) {

                try {
                    AnalyticsTracker.getInstance().trackAction("b2bcatalogue", "Call");
                }
                catch (Exception e) {
                }




                // The dial uses the item's extra field, which holds the raw number piece from
                // btnval.
                LeadsTracker.getInstance().callNumber(activity, list.get(0).getExtra());

                try {
                    // A LinkedHashMap keeps the insertion order of the request parameters. City,
                    // country code and user name come from stored preferences, with "+91" as the
                    // default country code.
                    LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
                    parameters.put("ll", "b2bcatalogue");
                    parameters.put("frmpg", "catalog");
                    parameters.put("pstatus", camp);
                    parameters.put("contractid", list.get(0).getName());
                    parameters.put("companyName", list.get(0).getNumber());
                    parameters.put("phoneNo", list.get(0).getExtra());
                    parameters.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
                    // "1" when the only number came from getV (vNumberType), otherwise "0".
                    parameters.put("vnumber", list.get(0).getRegion().equals(PhoneNumberData.vNumberType) ? "1" : "0");
                    parameters.put("wap", "1");
                    parameters.put("isdcode", "isdcode");
                    parameters.put("mobtyp", "2");
                    parameters.put("source", "2");
                    parameters.put("bd", bdFlag);
                    parameters.put("native", "1");
                    parameters.put("version", "1309");
                    parameters.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                    parameters.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));

                    // searchReferrer is added only when it is non-blank, so a null or empty
                    // referrer is left out of the request.
                    if (searchReferrer != null && searchReferrer.trim().length() > 0)
                        parameters.put("searchReferrer", searchReferrer);

                    // Posts the parameters with CallApiClient as its own listener and request code
                    // CALL_REQUEST_CODE. Any exception is swallowed after the dial has already
                    // started.
                    CallApiClient.getInstance().postCallApi(CallApiClient.createService(), parameters, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
                } catch (Exception e) {
                }

                // buildSmsParams is evaluated for the null check, the length check and the
                // argument, so it runs up to three times here.
                if(buildSmsParams()!=null&&buildSmsParams().length()>0)
                {

                    HomepageUtils.logSmsLink(buildSmsParams());

                }

                try {
                    LeadsTracker leadsTracker=LeadsTracker.getInstance();

                    try {

                        leadsTracker.setPincode(compData.optString("spincode",""));
                        leadsTracker.setDataCity(compData.optString("data_city", ""));


                    } catch (Exception e) {

                    }

                    // With fromFlow set, an sf lead is logged. Otherwise a floating lead is logged
                    // only when calledFromResultWidget is false. A null Boolean throws on
                    // unboxing, the outer catch absorbs it, and no lead is logged.
                    if(fromFlow)
                        leadsTracker.logSfLead("call", "sf_catalogue", companyInfo.getResults().getCity(), companyInfo.getResults().getArea(), searchId, companyInfo.getResults().getPaidStatus(), companyInfo.getResults().getDocid(), companyInfo.getResults().getName(), dataSource, searchReferrer, 0);
                    else if (!calledFromResultWidget)
                        leadsTracker.logFloatingLead("call_floating", DeepLinkRouter.b2bCataloguePage, cityName, popularArea, searchId, camp, docId, companyName, dataSource,searchReferrer, 0,this.companyInfo.getResults().getEventdat());
                }
                catch (Exception e) {
                }

                // Builds the analytics event name from the number type and the current search
                // text. For example, a virtual number searched with "plumber" gives
                // "VN_Calls_plumber" with calltype "VN". A plain number with no search text gives
                // "Non_VN_Calls" with calltype "Actual".
                try {
                    LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
                    String eventName;
                    if (list.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                        eventName="VN_Calls";
                    } else {
                        eventName="Non_VN_Calls";
                    }

                    if(VectorApp.getInstance().getCurrentSearchText()!=null&&VectorApp.getInstance().getCurrentSearchText().trim().length()>0)
                    {


                        eventName=eventName+"_"+VectorApp.getInstance().getCurrentSearchText();


                    }


                    parameters.put("event",eventName);


                    if(searchReferrer!=null&&searchReferrer.trim().length()>0)
                        parameters.put("referrer",searchReferrer);

                    parameters.put("ll","b2bcatalogue");
                    if (list.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                        parameters.put("calltype", "VN");
                    } else {
                        parameters.put("calltype", "Actual");
                    }
                    // Common parameters are merged in after the event's own keys, and the event is
                    // then logged against getActivity().
                    HomepageUtils.addCommonParams(parameters);
                    VectorApp.getInstance().logAnalyticsEvent(getActivity(), parameters, eventName);
                } catch (Exception e) {
                }





            } else if (list.size() > 0) {


                // Two or more numbers: the handler shows a bottom sheet. jsonObject stays null
                // unless fromFlow is set and buildSfLead succeeds. A null compData throws at
                // setPincode before buildSfLead, which also leaves it null.
                JSONObject jsonObject=null;
                try {
                    LeadsTracker leadsTracker=LeadsTracker.getInstance();
                    leadsTracker.setPincode(compData.optString("spincode",""));
                    if(fromFlow)
                        jsonObject=leadsTracker.buildSfLead("call","sf_catalogue",companyInfo.getResults().getCity(),companyInfo.getResults().getArea(),searchId,companyInfo.getResults().getPaidStatus(),companyInfo.getResults().getDocid(),companyInfo.getResults().getName(),dataSource,searchReferrer,0);

                }
                catch (Exception e) {
                }


                // The screen's pixel size is read from the activity's default display and passed
                // to the sheet as height, then width. activity must be non-null here, because this
                // code is outside any try block.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;


                // The SMS parameters are passed only when buildSmsParams returns a non-empty
                // string. Otherwise null is passed.
                if(buildSmsParams()!=null&&buildSmsParams().length()>0)
                    DialogManager.getInstance().showBottomSheetSized(activity, list, height, width, companyInfo.getResults().getDocid(), "b2bcatalogue", camp, buildSmsParams(),jsonObject);
                else
                DialogManager.getInstance().showBottomSheetSized(activity, list, height, width, companyInfo.getResults().getDocid(), "b2bcatalogue", camp, null,jsonObject);




                // After the sheet opens, a "number_list" sf lead is logged when fromFlow is set.
                // Otherwise the same "call_floating" lead as in the single-number branch is
                // logged, under the same calledFromResultWidget rule.
                try {
                    LeadsTracker leadsTracker=LeadsTracker.getInstance();
                    try {

                        leadsTracker.setPincode(compData.optString("spincode",""));
                        leadsTracker.setDataCity(compData.optString("data_city", ""));

                    } catch (Exception e) {

                    }

                    if(fromFlow)
                        leadsTracker.logSfLead("number_list", "sf_catalogue", companyInfo.getResults().getCity(), companyInfo.getResults().getArea(), searchId, companyInfo.getResults().getPaidStatus(), companyInfo.getResults().getDocid(), companyInfo.getResults().getName(), dataSource, searchReferrer, 0);
                    else if (!calledFromResultWidget)
                        leadsTracker.logFloatingLead("call_floating", DeepLinkRouter.b2bCataloguePage, cityName, popularArea, searchId, camp, docId, companyName, dataSource,searchReferrer, 0, this.companyInfo.getResults().getEventdat());
                }
                catch (Exception e) {
                }
            }
        }
    }

    /**
     * BusinessSummary version of handleCallButton. It differs in a few ways: it posts no
     * DisablePauseEvent, a direct dial records no "b2bcatalogue" action, and an allocated call
     * always logs an sf lead. When fromFlow is false, the number-list branch logs no lead.
     * catalogue must be non-null, because it is dereferenced before any try block.
     */
    private void handleSfCallButton(FooterInfo.Btnval btnval, Activity activity, String camp, BusinessSummary catalogue) {

        if(catalogue.getCallAllocation()!=null&&catalogue.getCallAllocation().trim().length()>0)
        {
            String pointsKey="sfcatalogue";
            try {
                // Points key depends on the currently selected catalogue tab
                try {

                    // Same tab rule as handleCallButton. Index 0, an out-of-range index or an
                    // unmatched title all keep the key at "sfcatalogue".
                    if (viewPager != null && viewPager.getCurrentItem() > 0 && tabItems != null &&  tabItems.get(viewPager.getCurrentItem()) != null && tabItems.get(viewPager.getCurrentItem()).getTitle() != null && tabItems.get(viewPager.getCurrentItem()).getTitle().trim().length() > 0) {

                        switch (tabItems.get(viewPager.getCurrentItem()).getTitle().toLowerCase()) {
                            case "home" :
                                pointsKey = "hm_sfcataloguefooter";
                                break;
                            case "about us" :
                                pointsKey = "au_sfcataloguefooter";
                                break;
                            case "products" :
                                pointsKey = "pd_sfcataloguefooter";
                                break;
                            case "videos" :
                                pointsKey = "vd_sfcataloguefooter";
                                break;
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unlike handleCallButton, this tracking call has no inner try block. A failure
                // jumps to the outer catch, after the key has already been chosen.
                AnalyticsTracker.getInstance().trackAction(pointsKey, "Call");
            }
            catch (Exception e) {}
            CallRequest callRequest = new CallRequest();
            // The same gson.t then gson.k pass turns btnval into ActionInfo. If it fails, the
            // request is left without action info.
            try {
                String json = VectorApp.getInstance().gson.t(btnval);
                ActionInfo actionInfo = VectorApp.getInstance().gson.k(json, ActionInfo.class);
                callRequest.setActionInfo(actionInfo);
            }
            catch (Exception e) {}
            callRequest.setDocId(catalogue.getDocId());
            callRequest.setName(catalogue.getName());
            callRequest.setCamp(camp);
            callRequest.setFrom("catalog");
            callRequest.setBd(bdFlag);
            callRequest.setAskMobile(askMobile);
            callRequest.setSmsEmailLink(smsEmailLink);
            callRequest.setFrom(pointsKey);
            callRequest.setSearchReferrer(searchReferrer);

            try {
                LeadsTracker leadsTracker=LeadsTracker.getInstance();
                try {

                    leadsTracker.setPincode(compData.optString("spincode",""));
                    leadsTracker.setDataCity(compData.optString("data_city", ""));

                } catch (Exception e) {

                }
                // Logged as an sf "call" lead whatever fromFlow holds, using the catalogue's own
                // city, area, paid status, id and name.
                leadsTracker.logSfLead("call", "sf_catalogue", catalogue.getCity(), catalogue.getArea(), searchId,
                        catalogue.getPaidStatus(), catalogue.getDocId(), catalogue.getName(), dataSource, searchReferrer, 0);
            }
            catch (Exception e) {

            }
            // Starts the allocated call with the catalogue's allocation string. btnval is not read
            // for numbers on this path.
            DeepLinkRouter.getInstance().allocateCall(catalogue.getCallAllocation(), callRequest, activity);
        }
        else if (btnval != null) {
            AppLogger2.logMessage("alex here call in");



            // Builds the number list in the same toll-free, contact, mobile, virtual order as
            // handleCallButton, with the catalogue's doc id and name stored in each item.
            ArrayList<PhoneNumberData> list = new ArrayList<>();
            if (btnval.getT() != null && btnval.getT().trim().length() > 0) {
                String[] splitArray = btnval.getT().split(",");
                if (splitArray != null && splitArray.length > 0) {
                    for (String s : splitArray) {
                        if (s.trim().length() > 0) {
                            PhoneNumberData item = new PhoneNumberData();
                            item.setExtra(s);
                            item.setRegion(PhoneNumberData.tollFreeType);
                            item.setName(catalogue.getDocId());
                            item.setNumber(catalogue.getName());
                            list.add(item);
                        }
                    }
                }
            }

            if (btnval.getL() != null && btnval.getL().trim().length() > 0) {
                String[] splitArray = btnval.getL().split(",");
                if (splitArray != null && splitArray.length > 0) {
                    for (String s : splitArray) {
                        if (s.trim().length() > 0) {
                            PhoneNumberData item = new PhoneNumberData();
                            item.setExtra(s);
                            item.setRegion(PhoneNumberData.contactType);
                            item.setName(catalogue.getDocId());
                            item.setNumber(catalogue.getName());
                            list.add(item);
                        }
                    }

                }
            }

            if (btnval.getM() != null && btnval.getM().trim().length() > 0) {
                String[] splitArray = btnval.getM().split(",");
                if (splitArray != null && splitArray.length > 0) {
                    for (String s : splitArray) {
                        if (s.trim().length() > 0) {
                            PhoneNumberData item = new PhoneNumberData();
                            item.setExtra(s);
                            item.setRegion(PhoneNumberData.mobileType);
                            item.setName(catalogue.getDocId());
                            item.setNumber(catalogue.getName());
                            list.add(item);
                        }
                    }

                }
            }

            if (btnval.getV() != null && btnval.getV().trim().length() > 0) {

                String[] splitArray = btnval.getV().split(",");
                if (splitArray != null && splitArray.length > 0) {
                    for (String s : splitArray) {
                        if (s.trim().length() > 0) {
                            PhoneNumberData item = new PhoneNumberData();
                            item.setExtra(s);
                            item.setRegion(PhoneNumberData.vNumberType);
                            item.setName(catalogue.getDocId());
                            item.setNumber(catalogue.getName());
                            list.add(item);
                        }
                    }

                }

            }

            // Exactly one number: the handler dials, posts the call API request, logs the SMS
            // link, logs the lead and sends analytics, the same sequence as handleCallButton minus
            // the action tracking.
            if (list.size() == 1) {
                LeadsTracker.getInstance().callNumber(activity, list.get(0).getExtra());

                try {
                    LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
                    parameters.put("ll", "b2bcatalogue");
                    parameters.put("frmpg", "catalog");
                    parameters.put("pstatus", camp);
                    parameters.put("contractid", list.get(0).getName());
                    parameters.put("companyName", list.get(0).getNumber());
                    parameters.put("phoneNo", list.get(0).getExtra());
                    parameters.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
                    parameters.put("vnumber", list.get(0).getRegion().equals(PhoneNumberData.vNumberType) ? "1" : "0");
                    parameters.put("wap", "1");
                    parameters.put("isdcode", "isdcode");
                    parameters.put("mobtyp", "2");
                    parameters.put("source", "2");
                    parameters.put("bd", bdFlag);
                    parameters.put("native", "1");
                    parameters.put("version", "1309");
                    parameters.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                    parameters.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
                    if (searchReferrer != null && searchReferrer.trim().length() > 0)
                        parameters.put("searchReferrer", searchReferrer);
                    // Same parameter set and listener as the CompnayInfoNew path. A failure is
                    // swallowed after the dial has already started.
                    CallApiClient.getInstance().postCallApi(CallApiClient.createService(), parameters, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
                } catch (Exception e) {
                }
                // Logs the SMS link only when buildSmsParams returns a non-empty string.
                if(buildSmsParams()!=null&&buildSmsParams().length()>0) HomepageUtils.logSmsLink(buildSmsParams());
                try {
                    LeadsTracker leadsTracker=LeadsTracker.getInstance();

                    try {

                        leadsTracker.setPincode(compData.optString("spincode",""));
                        leadsTracker.setDataCity(compData.optString("data_city", ""));
                    } catch (Exception e) {
                    }

                    // When fromFlow is false, the floating lead reads getEventdat() from the
                    // companyInfo field. If that field or its results is null, the call throws and
                    // the catch drops the lead.
                    if(fromFlow)
                        leadsTracker.logSfLead("call", "sf_catalogue", catalogue.getCity(), catalogue.getArea(), searchId, catalogue.getPaidStatus(), catalogue.getDocId(), catalogue.getName(), dataSource, searchReferrer, 0);
                    else
                        leadsTracker.logFloatingLead("call_floating", DeepLinkRouter.b2bCataloguePage, cityName, popularArea, searchId, camp, docId, companyName, dataSource,searchReferrer, 0,this.companyInfo.getResults().getEventdat());
                }
                catch (Exception e) {

                }

                // Uses the same VN_Calls or Non_VN_Calls naming as handleCallButton, suffixed with
                // non-blank search text, and the same calltype choice.
                try {
                    LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
                    String eventName;
                    if (list.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                        eventName="VN_Calls";
                    } else {
                        eventName="Non_VN_Calls";
                    }
                    if(VectorApp.getInstance().getCurrentSearchText()!=null&&VectorApp.getInstance().getCurrentSearchText().trim().length()>0)
                        eventName=eventName+"_"+VectorApp.getInstance().getCurrentSearchText();

                    parameters.put("event",eventName);
                    if(searchReferrer!=null&&searchReferrer.trim().length()>0) parameters.put("referrer",searchReferrer);
                    parameters.put("ll","b2bcatalogue");
                    if (list.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                        parameters.put("calltype", "VN");
                    } else {
                        parameters.put("calltype", "Actual");
                    }
                    HomepageUtils.addCommonParams(parameters);
                    VectorApp.getInstance().logAnalyticsEvent(getActivity(), parameters, eventName);
                } catch (Exception e) {
                }

            } else if (list.size() > 0) {



                // Two or more numbers: the handler prepares optional sf lead data for the sheet.
                // It stays null when fromFlow is false or when compData or buildSfLead throws.
                JSONObject jsonObject=null;
                try {
                    LeadsTracker leadsTracker=LeadsTracker.getInstance();
                    leadsTracker.setPincode(compData.optString("spincode",""));
                    if(fromFlow)
                        jsonObject=leadsTracker.buildSfLead("call", "sf_catalogue", catalogue.getCity(), catalogue.getArea(), searchId, catalogue.getPaidStatus(), catalogue.getDocId(), catalogue.getName(), dataSource,searchReferrer, 0);

                }
                catch (Exception e) {
                }



                // The display's pixel width and height size the bottom sheet. activity must be
                // non-null, because this code is outside any try block.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;
                // Passes the SMS parameters when non-empty, otherwise null, together with the
                // catalogue's doc id and the optional lead JSON.
                if(buildSmsParams()!=null&&buildSmsParams().length()>0)
                    DialogManager.getInstance().showBottomSheetSized(activity, list, height, width, catalogue.getDocId(), "b2bcatalogue", camp, buildSmsParams(), jsonObject);
                else
                DialogManager.getInstance().showBottomSheetSized(activity, list, height, width, catalogue.getDocId(), "b2bcatalogue", camp, null, jsonObject);



                try {
                    LeadsTracker leadsTracker=LeadsTracker.getInstance();
                    try {

                        leadsTracker.setPincode(compData.optString("spincode",""));
                        leadsTracker.setDataCity(compData.optString("data_city", ""));
                    } catch (Exception e) {

                    }

                    // A "number_list" lead is logged only in the sf flow. Outside it, the sheet
                    // opens with no lead logged.
                    if(fromFlow)
                        leadsTracker.logSfLead("number_list", "sf_catalogue", catalogue.getCity(), catalogue.getArea(), searchId, catalogue.getPaidStatus(), catalogue.getDocId(), catalogue.getName(), dataSource,searchReferrer, 0);
           }
                catch (Exception e) {

                }




            }
        }
    }


}

/*
 * Makes a stretch of text act as a phone link. A click records a call lead when listing details
 * are present, posts a DetailPagePlaceholder through EventBus, logs an analytics event, and opens
 * the call screen with the number stripped of hyphens. setDetails and setCallType must be called
 * before the click for their values to count. Without them no lead is tracked, and the event is
 * logged as a non-VN call with empty coordinates. trackAndDial repeats only the logging and
 * dialing steps.
 */
package com.velrevan.search.favourites;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.velrevan.search.VectorApp;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.detailpage.DetailPagePlaceholder;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.tracking.LeadsTracker;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;

public class CallLinkSpan extends ClickableSpan {

	String phoneNumber;
	Context context;
	/**
	 * Stays null until setDetails is called; onClick tracks a lead only when this is non-null.
	 */
	private NewDetailsPojo detailsPojo=null;
	private String searchTerm="";
	private String latLong="";
	private String referrer="";
	/**
	 * Compared with PhoneNumberData.vNumberType. A match gives the event name "VN_Calls" and
	 * calltype "VN"; any other value, including the empty default, gives "Non_VN_Calls" and
	 * "Actual".
	 */
	private String callType="";

	public CallLinkSpan(String phoneNumber, Context context) {
		this.phoneNumber = phoneNumber;
		this.context = context;
	}

	/**
	 * Runs the same analytics and dial steps as onClick, but without lead tracking or the EventBus
	 * post.
	 */
	public void trackAndDial() {
		try {
			LinkedHashMap<String, String> eventMap = new LinkedHashMap<String, String>();
			String evnet_Name = "Non_VN_Calls";
			if (PhoneNumberData.vNumberType.equals(callType)) {
				evnet_Name = "VN_Calls";
			}

			// Example: with callType equal to vNumberType and current search text "plumbers", the
			// event name becomes "VN_Calls_plumbers". Null or blank search text leaves it as
			// "VN_Calls".
			if (VectorApp.getInstance().getCurrentSearchText() != null && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0) {
				evnet_Name = evnet_Name + "_" + VectorApp.getInstance().getCurrentSearchText();
			}

			eventMap.put("event", evnet_Name);
			if (referrer != null && referrer.trim().length() > 0) {
				eventMap.put("referrer", referrer);
			}

			eventMap.put("ll", latLong);
			if (PhoneNumberData.vNumberType.equals(callType)) {
				eventMap.put("calltype", "VN");
			} else {
				eventMap.put("calltype", "Actual");
			}

			HomepageUtils.addCommonParams(eventMap);
			// Any failure while building or logging the event is swallowed, so dialing below
			// always runs.
			VectorApp.getInstance().logAnalyticsEvent(context, eventMap, evnet_Name);
		} catch (Exception e) {

		}

		// Removes hyphens, so "022-1234" is dialed as "0221234". A null phoneNumber throws here,
		// because this line is outside any try.
		String numb = phoneNumber.replaceAll("-", "");
		LeadsTracker.getInstance().openCallDirectScreen(context, numb);
	}

	/**
	 * onClick tracks a lead only if detailsPojo is non-null and both searchTerm and latLong are
	 * non-blank. referrer is optional and is added to the event only when non-blank.
	 */
	public void setDetails(NewDetailsPojo detailsPojo, String searchTerm , String latLong, String referrer) {
		this.detailsPojo=detailsPojo;
		this.searchTerm=searchTerm;
		this.latLong=latLong;
		this.referrer=referrer;
	}

	public void setCallType(String callType) {
		this.callType=callType;
	}


	@Override
	public void onClick(View arg0) {
		try {
			// If any of the three values is missing, the lead step is skipped silently, while the
			// event post, logging and dialing still happen.
			if (detailsPojo != null && searchTerm != null && searchTerm.trim().length() > 0 && latLong != null && latLong.trim().length() > 0) {
				LeadsTracker leadsTracker = LeadsTracker.getInstance();
				try {
					// Stores these on the singleton tracker before trackCallLead; a failure here
					// is ignored and the lead call still runs.
					leadsTracker.setSpincode(detailsPojo.getResults().getSpincode());
					leadsTracker.setDataCity(detailsPojo.getResults().getData_city());
				} catch (Exception e) {

				}

				leadsTracker.trackCallLead(searchTerm, latLong, detailsPojo.getResults().getCity(), detailsPojo.getResults().getArea(),
						detailsPojo.getSearch_id(), detailsPojo.getResults().getPaidstatus(), detailsPojo.getDocId() ,detailsPojo.getResults().getName(),detailsPojo.getResults().getDs(), referrer, 0);
			}
		} catch (Exception e) {
		}

		try {
			// Sits in its own try, so a failure here cannot stop the logging and dialing that
			// follow.
			EventBus.getDefault().post(new DetailPagePlaceholder());
		} catch (Exception e) {

		}

		try {
			LinkedHashMap<String, String> eventMap = new LinkedHashMap<String, String>();
			String evnet_Name = "Non_VN_Calls";
			if (PhoneNumberData.vNumberType.equals(callType)) {
				evnet_Name = "VN_Calls";
			}

			if (VectorApp.getInstance().getCurrentSearchText() != null && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0) {
				evnet_Name = evnet_Name + "_" + VectorApp.getInstance().getCurrentSearchText();
			}

			eventMap.put("event", evnet_Name);
			if (referrer != null && referrer.trim().length() > 0) {
				eventMap.put("referrer", referrer);
			}

			eventMap.put("ll", latLong);
			if (PhoneNumberData.vNumberType.equals(callType)) {
				eventMap.put("calltype", "VN");
			} else {
				eventMap.put("calltype", "Actual");
			}

			HomepageUtils.addCommonParams(eventMap);
			VectorApp.getInstance().logAnalyticsEvent(context, eventMap, evnet_Name);
		} catch (Exception e) {

		}

		String numb = phoneNumber.replaceAll("-","");
		LeadsTracker.getInstance().openCallDirectScreen(context, numb);
	}

	@Override
	public void updateDrawState(TextPaint arg0) {
		// Uses a fixed color resource and turns off the underline that ClickableSpan draws by
		// default.
		arg0.setColor(context.getResources().getColor(2131099974));
		arg0.setUnderlineText(false);
	}
}

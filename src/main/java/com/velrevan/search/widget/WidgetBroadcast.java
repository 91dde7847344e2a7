/*
 * Turns a widget tap into an app launch and an analytics event. A user who has skipped login or
 * has a stored phone number goes to the splash screen in a fresh task, and anyone else goes to the
 * login screen. Both screens get the tap's click name, widget set to true and any url.
 */
package com.velrevan.search.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrevan.search.SplashScreenNewActivity;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.webview.PrefUtil;

public class WidgetBroadcast extends BroadcastReceiver {

    public WidgetBroadcast() {

    }

    @Override
    public void onReceive(final Context context, Intent intent) {

        if(intent!=null){
            // "SKIP" true or a non-blank "jd_user_number" counts as past login; a missing number
            // reads as "", so a first-time user lands on LoginActivity.
            if(PrefUtil.getBooleanDefault(VectorApp.getInstance(), "SKIP", false) || PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number","").trim().length()>0){
                Intent intentother = new Intent(context, SplashScreenNewActivity.class);
                // CLEAR_TASK with NEW_TASK clears the task the splash opens in before it starts.
                // NEW_TASK is needed here and below because the launch comes from the application
                // context, not an activity.
                intentother.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                intentother.putExtra("click", intent.getStringExtra("click"));
                intentother.putExtra("widget", true);
                intentother.putExtra("url", intent.getStringExtra("url"));
                VectorApp.getInstance().startActivity(intentother);
            }else {

                Intent i = new Intent(context, LoginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("click", intent.getStringExtra("click"));
                i.putExtra("widget", true);
                i.putExtra("url", intent.getStringExtra("url"));
                VectorApp.getInstance().startActivity(i);
            }
            // Logging runs after the launch and its exceptions are swallowed, so a tracking
            // failure never stops navigation. A null or unknown click logs nothing, and e.g.
            // "autosuggest" logs "widget_search".
            try{
                if(intent.getStringExtra("click")!=null && intent.getStringExtra("click").equals("video")){
                    AnalyticsTracker.getInstance().trackEvent("Widget","widget_video");
                }else if(intent.getStringExtra("click")!=null && intent.getStringExtra("click").equals("autosuggest")){
                    AnalyticsTracker.getInstance().trackEvent("Widget","widget_search");
                }else if(intent.getStringExtra("click")!=null && intent.getStringExtra("click").equals("social")){
                    AnalyticsTracker.getInstance().trackEvent("Widget","widget_social");
                }else if(intent.getStringExtra("click")!=null && intent.getStringExtra("click").equals("news")){
                    AnalyticsTracker.getInstance().trackEvent("Widget","widget_news");
                }else if(intent.getStringExtra("click")!=null && intent.getStringExtra("click").equals("jdpay")){
                    AnalyticsTracker.getInstance().trackEvent("Widget","widget_jdpay");
                }else if(intent.getStringExtra("click")!=null && intent.getStringExtra("click").equals("voice")){
                    AnalyticsTracker.getInstance().trackEvent("Widget","widget_voice");
                }
            }catch (Exception e){

            }
        }
    }

}

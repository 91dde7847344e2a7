package com.velrevan.search.social;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.webview.SharedPrefs;

import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Set;

/**
 * Handles the share-chooser callback. Every extra is tried as the selected ComponentName.
 */
public class ApplicationSelectorReceiver  extends BroadcastReceiver {



    /**
     * Tracking errors are swallowed so they never stop share handling.
     */
    private void trackShare(String stringExtra,String Apppkg) {
        try {
            AnalyticsTracker.getInstance().sendTracking(Apppkg,null,-1,stringExtra);
        }catch (Exception e){}
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onReceive (Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        // A broadcast without extras fails here, before the loop.
        Objects.requireNonNull(bundle);
        ComponentName selected  = null;
        Set<String> keys = bundle.keySet();
        String revId = null;
        String text = "";


        for (String key: keys)
        {
            try {
                // Non-ComponentName extras throw ClassCastException, which the outer catch turns
                // into skipping that key.
                selected = (ComponentName) intent.getExtras().get(key);
                PackageManager packageManager = context.getPackageManager();
                String appName = null;
                try {
                    // A package that cannot be resolved throws here, so tracking and posting are
                    // skipped for that key.
                    appName = (String)packageManager.getApplicationLabel(packageManager.getApplicationInfo(selected.getPackageName(), PackageManager.GET_META_DATA));

                    revId = intent.getStringExtra("revid");
                    trackShare( revId,selected.getPackageName());

                    // Post the share only for Facebook and only when a user number is known
                    if (HomepageHelper.hasUserNumber() && selected.getPackageName() != null && selected.getPackageName().contains("com.facebook.katana")) {
                        try {

                            LinkedHashMap<String, String> params = new LinkedHashMap<>();

                            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
                            // Nothing is posted when revid is absent or blank. The "news" type
                            // adds type=news, and other types send only revid and text.
                            if(intent.getStringExtra("revid") != null && intent.getStringExtra("revid").trim().length() > 0){
                                if(intent.getStringExtra("type") != null && intent.getStringExtra("type").equals("news")){
                                    params.put("type", "news");
                                    params.put("revid", intent.getStringExtra("revid"));
                                    // text is never reassigned, so it is always sent empty.
                                    params.put("text", text);
                                    ResultPageApi.getInstance().sendGetWithParamsC2(HomepageHelper.baseUrl+"Sharepost.php?", params,null,"socialsharepostrequesttag",-1);
                                }else{
                                    params.put("revid", intent.getStringExtra("revid"));
                                    params.put("text", text);
                                    ResultPageApi.getInstance().sendGetWithParamsC2(HomepageHelper.baseUrl+"Sharepost.php?", params,null,"socialsharepostrequesttag",-1);
                                }

                            }
                        } catch (Exception e) {
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }

            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

        }
    }





}

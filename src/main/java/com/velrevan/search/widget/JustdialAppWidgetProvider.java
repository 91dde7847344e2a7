/*
 * Keeps the "widgetenable" preference true while at least one instance of this home-screen widget
 * exists and false once none remain. onUpdate also binds the six tap areas of the widget_toolbar
 * layout. For each widget id it builds six broadcasts to WidgetBroadcast that differ only in their
 * extras, mainly a "click" name. It wraps each in an immutable PendingIntent with its own request
 * code and attaches them to the views, so a tap reaches WidgetBroadcast.onReceive.
 */
package com.velrevan.search.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.webview.PrefUtil;

public class JustdialAppWidgetProvider extends AppWidgetProvider {

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Asks for the ids still placed after this deletion; when none are left the flag is
        // cleared here as well as in onDisabled.
        int[] remainingIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, JustdialAppWidgetProvider.class));
        if (remainingIds == null || remainingIds.length == 0) {
            PrefUtil.putBoolean2(VectorApp.getInstance(), "widgetenable", false);
        }
    }

    /**
     * The system calls this when the last instance is removed, and onEnabled when the first is
     * added.
     */
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        PrefUtil.putBoolean2(VectorApp.getInstance(), "widgetenable", false);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        PrefUtil.putBoolean2(VectorApp.getInstance(), "widgetenable", true);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // An exception while building the PendingIntents or views skips only that widget, through
        // the inner try. One while building the intents ends the loop for all remaining widgets,
        // through this outer try.
        try {
            for (int widgetId : appWidgetIds) {

                Intent intent = new Intent(context, WidgetBroadcast.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // "widget" numbers the button and "click" names it; WidgetBroadcast forwards and
                // logs "click" but does not read "widget".
                intent.putExtra("widget", "1");
                intent.putExtra("click", "video");

                Intent intentsearch = new Intent(context, WidgetBroadcast.class);
                intentsearch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentsearch.putExtra("widget", "2");
                intentsearch.putExtra("click", "autosuggest");


                Intent intentref = new Intent(context, WidgetBroadcast.class);
                intentref.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentref.putExtra("widget", "3");
                intentref.putExtra("click", "social");

                Intent intentnews = new Intent(context, WidgetBroadcast.class);
                intentnews.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentnews.putExtra("widget", "4");
                intentnews.putExtra("click", "news");

                Intent intentjdpay = new Intent(context, WidgetBroadcast.class);
                // Only this intent carries a url, made from HomepageUtils.apiKey and areaSuffix
                // after the fixed prefix; WidgetBroadcast passes it on to the activity it starts.
                intentjdpay.putExtra("url", "https://wap.example/pay2/?" + HomepageUtils.apiKey + HomepageUtils.areaSuffix);
                intentjdpay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentjdpay.putExtra("widget", "5");
                intentjdpay.putExtra("click", "jdpay");

                Intent intentvoice = new Intent(context, WidgetBroadcast.class);
                // WidgetBroadcast does not forward VOICE_WIDGET to the activity it starts.
                intentvoice.putExtra("VOICE_WIDGET", false);
                intentvoice.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentvoice.putExtra("widget", "6");
                intentvoice.putExtra("click", "voice");
                try {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // The request codes 1 to 6 must differ. The six intents share one
                        // component and differ only in extras, which PendingIntent matching
                        // ignores, so equal codes would give every button one shared PendingIntent
                        // with the first intent's extras.
                        PendingIntent pendingIntentsearch = PendingIntent.getBroadcast(context, 6, intentsearch, PendingIntent.FLAG_IMMUTABLE);
                        // The variable names differ from what they wrap. pendingIntentref holds
                        // the video intent, pendingIntentnews the social one and pendingIntentcard
                        // the news one. The bindings map search_layout to autosuggest,
                        // video_layout to video, ref_layout to social, news_layout to news,
                        // pay_layout to jdpay and widget_mike to voice.
                        PendingIntent pendingIntentref = PendingIntent.getBroadcast(context, 5, intent, PendingIntent.FLAG_IMMUTABLE);
                        PendingIntent pendingIntentnews = PendingIntent.getBroadcast(context, 4, intentref, PendingIntent.FLAG_IMMUTABLE);
                        PendingIntent pendingIntentpayu = PendingIntent.getBroadcast(context, 3, intentjdpay, PendingIntent.FLAG_IMMUTABLE);
                        PendingIntent pendingIntentcard = PendingIntent.getBroadcast(context, 2, intentnews, PendingIntent.FLAG_IMMUTABLE);
                        PendingIntent pendingIntentvoice = PendingIntent.getBroadcast(context, 1, intentvoice, PendingIntent.FLAG_IMMUTABLE);
                        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_toolbar);
                        views.setOnClickPendingIntent(R.id.search_layout, pendingIntentsearch);
                        views.setOnClickPendingIntent(R.id.video_layout, pendingIntentref);
                        views.setOnClickPendingIntent(R.id.ref_layout, pendingIntentnews);
                        views.setOnClickPendingIntent(R.id.news_layout, pendingIntentcard);
                        views.setOnClickPendingIntent(R.id.pay_layout, pendingIntentpayu);
                        views.setOnClickPendingIntent(R.id.widget_mike, pendingIntentvoice);
                        appWidgetManager.updateAppWidget(widgetId, views);
                    } else {
                        // This branch builds the same six PendingIntents and bindings as the one
                        // above.
                        PendingIntent pendingIntentsearch = PendingIntent.getBroadcast(context, 6, intentsearch, PendingIntent.FLAG_IMMUTABLE);
                        PendingIntent pendingIntentref = PendingIntent.getBroadcast(context, 5, intent, PendingIntent.FLAG_IMMUTABLE);
                        PendingIntent pendingIntentnews = PendingIntent.getBroadcast(context, 4, intentref, PendingIntent.FLAG_IMMUTABLE);
                        PendingIntent pendingIntentpayu = PendingIntent.getBroadcast(context, 3, intentjdpay, PendingIntent.FLAG_IMMUTABLE);
                        PendingIntent pendingIntentcard = PendingIntent.getBroadcast(context, 2, intentnews, PendingIntent.FLAG_IMMUTABLE);
                        PendingIntent pendingIntentvoice = PendingIntent.getBroadcast(context, 1, intentvoice, PendingIntent.FLAG_IMMUTABLE);
                        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_toolbar);
                        views.setOnClickPendingIntent(R.id.search_layout, pendingIntentsearch);
                        views.setOnClickPendingIntent(R.id.video_layout, pendingIntentref);
                        views.setOnClickPendingIntent(R.id.ref_layout, pendingIntentnews);
                        views.setOnClickPendingIntent(R.id.news_layout, pendingIntentcard);
                        views.setOnClickPendingIntent(R.id.pay_layout, pendingIntentpayu);
                        views.setOnClickPendingIntent(R.id.widget_mike, pendingIntentvoice);
                        appWidgetManager.updateAppWidget(widgetId, views);
                    }

                } catch (Exception e) {

                }
            }
        } catch (Exception e) {

        }
    }

}

/*
 * Home-screen widget provider that gives each widget instance two tap targets, both launching
 * CommonAutoSuggestActivity: the text area with a SEARCH_WIDGET extra and the microphone image
 * with a VOICE_WIDGET extra. Both intents carry NEW_TASK, which a launch from outside an activity
 * needs, and CLEAR_TOP, which clears any activities above an existing instance.
 */
package com.velrevan.search.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.velrevan.search.CommonAutoSuggestActivity;
import com.velrevan.search.R;

public class MainActivity extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Every widget id gets identical views and intents, so all instances behave the same.
		for (int i = 0; i < appWidgetIds.length; i++) {
			int appWidgetId = appWidgetIds[i];
			Intent keyIntent = new Intent(context, CommonAutoSuggestActivity.class);
			keyIntent.putExtra("SEARCH_WIDGET", true);
			keyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, keyIntent, 0);

			Intent intent = new Intent(context, CommonAutoSuggestActivity.class);
			intent.putExtra("VOICE_WIDGET", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// A distinct request code keeps this PendingIntent from being matched to the search one
			PendingIntent pIntent = PendingIntent.getActivity(context, 1, intent, 1);

			// Get the layout for the App Widget and attach an on-click listener to the button 
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.app_widget_jd);
			views.setOnClickPendingIntent(R.id.jdTextWdgt, pendingIntent);
			views.setOnClickPendingIntent(R.id.imageMicImgTxt, pIntent);

			// updateAppWidget replaces the widget's whole RemoteViews, so both click bindings must
			// be set before this call.
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}
}

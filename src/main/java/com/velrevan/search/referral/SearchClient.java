/*
 * Builds ACTION_SEND intents that share a referral message or open a feedback email. Share texts
 * come from LocalList and, when LocalList.isdCode equals "0091" (ignoring case), end with the
 * stored UserRefId plus a numeric suffix that differs per method. The four app-specific methods
 * ask the PackageManager, through the constructor's context, for activities that accept the
 * plain-text intent. They pin the intent to the first package starting with a fixed prefix and
 * return null when none does. The static builders need no instance and leave the choice of
 * receiving app to the caller.
 */
package com.velrevan.search.referral;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.velrevan.search.Prefs;
import com.velrevan.search.local.LocalList;

import java.util.List;

public class SearchClient
{
	/**
	 * Used for PackageManager lookups and for reading the feedback subject prefs; the static
	 * builders take their own Context instead.
	 */
	Context context;

	public SearchClient(Context context){
		this.context=context;

	}

	/**
	 * The text depends on the "mobiVerified" pref, read through the activity argument: only a
	 * verified user gets the LocalList title and link, and everyone else gets a fixed promotional
	 * line. Returns null when no matching app is installed, so callers must check the result
	 * before starting it.
	 */
	public final Intent shareToTwitter(Context activity)
	{
		String[] TWITTER_PACKAGE_NAME = {
				"com.twitter.android"
		};
		Intent finalintent = null;

		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");

		// The key must exist and hold true; a missing key falls through to the fixed text.
		if(Prefs.hasKey(activity, "mobiVerified") && Prefs.getBooleanValue(activity, "mobiVerified")){
			if(LocalList.isdCode.equalsIgnoreCase("0091")){
				// Example: a title "T", a share URL "U" and a UserRefId "42" give "T U42/4"; with
				// no stored id the text is "T U/4".
				intent.putExtra(Intent.EXTRA_TEXT, LocalList.appShareTitle+" "+LocalList.getShareUrl(LocalList.isdCode)+Prefs.getStringOrDefault(activity, "UserRefId", "")+"/4");
			}else{
				intent.putExtra(Intent.EXTRA_TEXT, LocalList.appShareTitle+" "+LocalList.getShareUrl(LocalList.isdCode));
			}
		}
		else{
			intent.putExtra(Intent.EXTRA_TEXT, "Findr App!  Download it today http://findr.example/a/i/b");
		}

		final PackageManager pm = context.getPackageManager();
		// MATCH_DEFAULT_ONLY keeps only activities that accept implicit intents in the default
		// category; the prefix match below picks from this list in its returned order.
		final List<ResolveInfo> matches = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

		// Only target the app whose package starts with the wanted name; null if it isn't installed
		loop:
			for (int j = 0; j <= 0; j++) {
				// The outer loop runs once, for index 0, which is the array's only entry; break
				// loop leaves both loops at the first match.
				String packageforIntent = TWITTER_PACKAGE_NAME[j];
				for (final ResolveInfo info : matches)
				{
					final String packageName = info.activityInfo.packageName;
					if (packageName != null && packageName.startsWith(packageforIntent)) {
						// setPackage limits delivery to that one package, and this same intent
						// object is the one returned.
						intent.setPackage(packageName);
						finalintent = intent;
						break loop;
					}
				}
			}
		return finalintent;
	}

	/**
	 * Same lookup as shareToTwitter, but with no verification check: the LocalList share message
	 * and link are always used, with suffix "/5" in the "0091" case. Returns null if no package
	 * matches the array's prefix.
	 */
	public final Intent shareToWhatsApp(Context activity)
	{
		String[] TWITTER_PACKAGE_NAME = {"com.whatsapp"};
		Intent finalintent = null;

		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Findr App !");

		if(LocalList.isdCode.equalsIgnoreCase("0091")){
			intent.putExtra(Intent.EXTRA_TEXT, LocalList.shareMessage+" "+LocalList.getShareUrl(LocalList.isdCode)+Prefs.getStringOrDefault(activity, "UserRefId", "")+"/5");
		} else {
			intent.putExtra(Intent.EXTRA_TEXT, LocalList.shareMessage+" "+LocalList.getShareUrl(LocalList.isdCode));
		}


		final PackageManager pm = context.getPackageManager();
		final List<ResolveInfo> matches = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

		loop:
			for (int j = 0; j <= 0; j++) {
				String packageforIntent = TWITTER_PACKAGE_NAME[j];
				for (final ResolveInfo info : matches)
				{
					final String packageName = info.activityInfo.packageName;
					if (packageName != null && packageName.startsWith(packageforIntent)) {
						intent.setPackage(packageName);
						finalintent = intent;
						break loop;
					}
				}
			}
		return finalintent;
	}

	/**
	 * Builds the message with suffix "/2" and resolves the package the same way as shareToTwitter;
	 * returns null when nothing matches.
	 */
	public final Intent shareToFacebook(Context activity)
	{
		String[] TWITTER_PACKAGE_NAME = {"com.facebook.katana"};
		Intent finalintent = null;

		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Findr App !");

		if(LocalList.isdCode.equalsIgnoreCase("0091")){
			intent.putExtra(Intent.EXTRA_TEXT, LocalList.shareMessage+" "+LocalList.getShareUrl(LocalList.isdCode)+Prefs.getStringOrDefault(activity, "UserRefId", "")+"/2");
		} else {
			intent.putExtra(Intent.EXTRA_TEXT, LocalList.shareMessage+" "+LocalList.getShareUrl(LocalList.isdCode));
		}

		final PackageManager pm = context.getPackageManager();
		final List<ResolveInfo> matches = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

		loop:
			for (int j = 0; j <= 0; j++) {
				String packageforIntent = TWITTER_PACKAGE_NAME[j];
				for (final ResolveInfo info : matches)
				{
					final String packageName = info.activityInfo.packageName;
					if (packageName != null && packageName.startsWith(packageforIntent)) {
						intent.setPackage(packageName);
						finalintent = intent;
						break loop;
					}
				}
			}

		return finalintent;
	}

	/**
	 * Produces the same intent as shareToFacebook, with the same prefix, subject, text and "/2"
	 * suffix.
	 */
	public final Intent shareToFacebookAlt(Context activity)
	{
		String[] TWITTER_PACKAGE_NAME = {"com.facebook.katana"};
		Intent finalintent = null;

		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Findr App !");

		if(LocalList.isdCode.equalsIgnoreCase("0091")){
			intent.putExtra(Intent.EXTRA_TEXT, LocalList.shareMessage+" "+LocalList.getShareUrl(LocalList.isdCode)+Prefs.getStringOrDefault(activity, "UserRefId", "")+"/2");
		}else{
			intent.putExtra(Intent.EXTRA_TEXT, LocalList.shareMessage+" "+LocalList.getShareUrl(LocalList.isdCode));
		}

		final PackageManager pm = context.getPackageManager();
		final List<ResolveInfo> matches = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

		loop:
			for (int j = 0; j <= 0; j++) {
				String packageforIntent = TWITTER_PACKAGE_NAME[j];
				for (final ResolveInfo info : matches)
				{
					final String packageName = info.activityInfo.packageName;
					if (packageName != null && packageName.startsWith(packageforIntent)) {
						intent.setPackage(packageName);
						finalintent = intent;
						break loop;
					}
				}
			}
		return finalintent;
	}

	/**
	 * The "message/rfc822" type steers the chooser towards email clients, and the text carries
	 * suffix "/3" in the "0091" case. Never returns null and is not pinned to any package.
	 */
	public static Intent shareByEmail(Context context){
		Intent intent = null;
		intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Findr App !");
		if(LocalList.isdCode.equalsIgnoreCase("0091")){
			intent.putExtra(Intent.EXTRA_TEXT, LocalList.shareMessage+" "+LocalList.getShareUrl(LocalList.isdCode)+Prefs.getStringOrDefault(context, "UserRefId", "")+"/3");
		}else{
			intent.putExtra(Intent.EXTRA_TEXT, LocalList.shareMessage+" "+LocalList.getShareUrl(LocalList.isdCode));

		}
		return intent;
	}

	/**
	 * Plain-text counterpart of shareByEmail for any receiving app, using suffix "/10"; the caller
	 * picks the target, for example through a chooser.
	 */
	public static Intent shareToAnyApp(Context context){
		Intent intent = null;
		intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Findr App !");
		if(LocalList.isdCode.equalsIgnoreCase("0091")){
			intent.putExtra(Intent.EXTRA_TEXT, LocalList.shareMessage+" "+LocalList.getShareUrl(LocalList.isdCode)+Prefs.getStringOrDefault(context, "UserRefId", "")+"/10");
		}else{
			intent.putExtra(Intent.EXTRA_TEXT, LocalList.shareMessage+" "+LocalList.getShareUrl(LocalList.isdCode));
		}
		return intent;

	}

	/**
	 * Wraps the given message and subject as they are; neither argument is checked, so a null is
	 * stored as a null extra.
	 */
	public static Intent buildShareIntent(String mesage, String subject){
		Intent intent = null;
		intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);

		intent.putExtra(Intent.EXTRA_TEXT, mesage);
		return intent;
	}


	/**
	 * The recipient is fixed and the body starts empty. The subject adds LocalList.apiVersion and,
	 * when USER_DETAIL_KEY exists, the user's label and detail as well.
	 */
	public final Intent sendFeedbackEmail(final Context ctx){
		Intent intent = null;
		intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"feedback@findr.example"});
		intent.putExtra(Intent.EXTRA_TEXT, "");

		try {

			// The presence test goes through ctx, while the values below are read through the
			// constructor's context.
			if(Prefs.hasKey(ctx, Prefs.USER_DETAIL_KEY)){
				intent.putExtra(Intent.EXTRA_SUBJECT, "Contact Findr Mobile Support - " + LocalList.apiVersion+" "+Prefs.getStringOrDefault(this.context, Prefs.USER_LABEL_KEY, "")+" : "+Prefs.getStringOrDefault(this.context, Prefs.USER_DETAIL_KEY,""));
			}else{
				intent.putExtra(Intent.EXTRA_SUBJECT, "Contact Findr Mobile Support - " + LocalList.apiVersion );
			}
		} catch (Exception e) {
		}

		// If building the subject throws, the exception is swallowed and the intent is returned
		// with no subject set.
		return intent;
	}

}

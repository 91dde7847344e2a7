/*
 * Turns incoming push messages into system notifications. onMessageReceived first handles an etyp
 * "1" payload by queueing a delete-user request when the pushed udid differs from this device's
 * identity. It then builds a notification only when the stored country is "in" and the "USA" flag
 * is unset. On JellyBean and above, a worker thread fills the shared builder according to etyp
 * (social text, banner picture, store link or home screen), downloading images along the way, and
 * then posts it. Older devices get the social content synchronously. setSocialContent,
 * setNotificationText and loadLargeIcon all mutate the same builder before it is built.
 */
package com.velrevan.search.notification;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.JSONParserPost;
import com.velrevan.search.networkclasses.JSONParserPostResponseListener;
import com.velrevan.search.networkclasses.JSONParserPostErrorListener;
import com.velrevan.search.networkclasses.JSONParserPostStringRequest;
import com.velrevan.search.social.JDSocialPage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.velrevan.search.VectorApp;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

public class MyGcmListenerService extends GcmListenerService {
	/**
	 * Fixed id used for social (etyp "1") notifications and cancelled before each build, so a new
	 * social notification replaces the previous one; other types get random ids from
	 * newNotificationId and stack up instead.
	 */
	static int NOTIFICATION_ID = 237;

	@Override
	public final void onMessageReceived(String from, Bundle data) {

		Log.e(this.getClass().getSimpleName(), "NOTIFICATION_ID="
				+ NOTIFICATION_ID);

		String message = data.getString("message");
		Log.d("MyGcmListenerService", "From: "
				+ from);
		Log.d("MyGcmListenerService", "Message: "
				+ message);
		String etyp = null;
		String deludid = null;
		if (data != null) {
			try {
				etyp = data.getString("etyp");
				LocalList.logMessage("Sam here etype  ffhffhghgf" + etyp);
				// etyp "1" marks a social push; only this type carries a udid to compare against.
				if (etyp.equalsIgnoreCase("1")) {
					LocalList.logMessage("Sam here etype");
					deludid = data.getString("udid");
					String deviceid = Prefs.getStringOrDefault(
							getApplicationContext(), "UserMobile", "");
					String udid = Prefs.getStringOrDefault(
							getApplicationContext(), "Udid", "");
					String jduserid = Prefs.getStringOrDefault(
							getApplicationContext(), "jd_regid", "");
					// When a mobile number is stored, it replaces the Udid as this device's
					// identity, so the comparison below uses the mobile.
					if (Prefs.hasKey(getApplicationContext(), "UserMobile")) {
						udid = deviceid;
					}
					// The delete request is sent only when the pushed udid differs, ignoring case,
					// from this device's identity; a matching udid means the push targets this
					// device and nothing is deleted.
					if (!udid.equalsIgnoreCase(deludid)) {
						JSONObject job = new JSONObject();
						try {
							job.put("deludid", deludid);
							job.put("appno", "YOUR_GCM_SENDER_ID");
							job.put("userkey", jduserid);
							job.put("udid", udid);
							JSONParserPost parser = new JSONParserPost(getApplicationContext());
							Context applicationContext = getApplicationContext();
							Log.e("Alex ", "deleteUserOnNotification Called");
							String delUdid = job.optString("deludid");
							job.optString("deludid");
							job.optString("userkey");
							String userMobile = Prefs.getStringOrDefault(
									applicationContext, "UserMobile", "");
							String regId = Prefs.getStringOrDefault(
									applicationContext, "jd_regid", "");
							// Only deludid is read back from job; the request itself takes the
							// stored mobile and jd_regid directly from Prefs.
							JSONParserPostStringRequest deleteRequest = new JSONParserPostStringRequest(parser,
									"https://notifications.vendor.example/newnotify/DeleteUser.php",
									new JSONParserPostResponseListener(parser), new JSONParserPostErrorListener(parser),
									applicationContext, delUdid, userMobile, regId);
							// The request runs asynchronously on the app's default queue, so
							// network failures reach the error listener, not the catch below.
							VectorApp.getInstance().addToDefaultQueue(deleteRequest);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		final String Country = Prefs.getString(
				getApplicationContext(),
				"maincountry");
		// Every notification-building step below is skipped for other countries or when the USA
		// flag is set; the delete request above still runs.
		if (Country.equalsIgnoreCase("in")
				&& !Prefs.getBoolean(
						getApplicationContext(), "USA")) {

			final Context applicationContext = getApplicationContext();
			Log.e("MyGcmListenerService", "Response :" + data);

			Uri soundUri = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

			final NotificationManager notificationManager = (NotificationManager) applicationContext
					.getSystemService(Context.NOTIFICATION_SERVICE);

			// Cancels only an untagged notification with the fixed id; the pre-JellyBean path
			// posts with a tag, and this call does not remove that one.
			notificationManager.cancel(NOTIFICATION_ID);

			final NotificationCompat.Builder builder = new NotificationCompat.Builder(
					applicationContext);
			builder.setSound(soundUri);
			builder.setVibrate(null);
			builder.setWhen(System.currentTimeMillis());
			builder.setAutoCancel(true);
			// Lollipop and later get a dedicated drawable; older versions use the app's launcher
			// icon.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				builder.setSmallIcon(R.drawable.jd_white);
			}
			else {
				builder.setSmallIcon(applicationContext.getApplicationInfo().icon);
			}

			/**
			 * Coz BigPictureStyle notification will work only on JB or above
			 * devices
			 */
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				/**
				 * BigPictureStyle for JellyBean based devices
				 */
				Thread nt = new Thread(new Runnable() {
					// Runs on its own thread because loadLargeIcon and downloadBitmap perform
					// blocking HTTP calls. The notification is posted from here after
					// onMessageReceived has already returned.
					public void run() {

						try {

							// Re-read from the bundle because the outer etyp is reassigned and so
							// cannot be captured by this anonymous class.
							String etyp = data.getString("etyp");
							/*
							 * etyp == 1 social notification
							 */
							if (etyp != null
									&& etyp.equalsIgnoreCase("1")) {
								setSocialContent(data, applicationContext,
										builder);

							}

							/*
							 * etyp == 2 notification with an optional banner
							 * image
							 */
							else if (etyp != null
									&& etyp.equalsIgnoreCase("2")) {

								// Process Json Data.
								JSONObject rootObject = new JSONObject(
										data.getString("jsondata"));
								String heading = rootObject
										.optString("heading");
								String desc = rootObject.optString("desc");
								String message = rootObject
										.optString("message");
								builder.setContentTitle(heading);
								builder.setContentText(desc);
								builder.setPriority(NotificationCompat.PRIORITY_MAX);
								String bannerurl = rootObject
										.optString("banner");
								String mobileNumber = rootObject
										.optString("mobile");

								// Raw list of form fields for loadLargeIcon's POST; it holds a
								// single "mobile" pair only when the payload has a non-empty
								// mobile.
								List nameValuePairs3 = new ArrayList();
								if (mobileNumber != null
										&& !mobileNumber.equals("")) {
									nameValuePairs3.add(new BasicNameValuePair(
											"mobile", mobileNumber));
								}

								loadLargeIcon(rootObject, builder,
										nameValuePairs3);
								// Get Banner AdImage.
								bannerurl = bannerurl.replaceAll("\\\\", "");
								// Returns null on any download or decode failure, which selects
								// the subtext branch below instead of the big picture.
								Bitmap image = downloadBitmap(bannerurl);
								if (image != null) {
									NotificationCompat.BigPictureStyle bs = new NotificationCompat.BigPictureStyle();
									bs.bigPicture(image);
									builder.setStyle(bs);
									// The summary is set after setStyle, but bs is the same object
									// the builder holds, so it still appears.
									bs.setSummaryText(desc);
								} else {
									builder.setSubText(message);
								}

								String vtype = rootObject.optString("vtype");
								String uri = rootObject.optString("url");
								uri = uri.replaceAll("\\\\", "");

								if (uri.contains("http:")) {
									uri = uri
											.substring(uri.indexOf("http://"));
								}

								String vName = rootObject.optString("vname");
								/*
								 * vtype == 1 open the URI in the web view, or
								 * the register page when the user is not known
								 */
								if (vtype != null && vtype.equalsIgnoreCase("1")) {

									// The appended parameters start with "&", so the incoming url
									// is expected to already carry a query string.
									if (uri != null && !uri.isEmpty()) {
										uri += "&wap=1&source=1&native=1&version="
												+ LocalList.apiVersion;
									}
									Context appContext = getApplicationContext();
									// && binds tighter than ||, so the web view is chosen when a
									// non-empty mobile is stored, or whenever isdCode is not
									// "0091", whether or not a mobile exists.
									if (Prefs.hasKey(appContext, "UserMobile")
											&& Prefs.getString(appContext,
													"UserMobile").length() > 0
											|| !LocalList.isdCode
													.equalsIgnoreCase("0091")) {
										// The stored mobile and name are URL-encoded as UTF-8;
										// missing values become empty parameters.
										String webUri = uri
												+ "&mobile="
												+ URLEncoder.encode(Prefs.getStringOrDefault(
														appContext,
														"UserMobile", ""), "UTF-8")
												+ "&name="
												+ URLEncoder.encode(Prefs.getStringOrDefault(
														appContext, "JdName",
														""), "UTF-8");
										Intent webIntent = new Intent(
												appContext,
												InAppWebView.class);
										webIntent
												.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										webIntent.putExtra("JD_URI", webUri);
										webIntent.putExtra(
												"is_caching_needed", true);
										webIntent.putExtra("JD_URI_TITLE",
												vName);
										webIntent.putExtra(
												"is_come_from_notification",
												true);
										webIntent.putExtra("heading_content",
												heading);
										// A random request code keeps this PendingIntent distinct
										// from those of other notifications, because extras alone
										// do not make PendingIntents differ; FLAG_ONE_SHOT lets it
										// fire once.
										builder.setContentIntent(PendingIntent
												.getActivity(
														appContext,
														newNotificationId(),
														webIntent,
														PendingIntent.FLAG_ONE_SHOT));
									} else {
										// Unknown users are sent to registration, carrying the
										// target uri and title so the flow can continue to it
										// afterwards.
										Intent registerIntent = new Intent(
												appContext,
												RegisterPage.class);
										registerIntent
												.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										registerIntent.putExtra("vertUri", uri);
										registerIntent.putExtra("vertTxt",
												vName);
										registerIntent.putExtra("returnTo",
												"HotkeyVerify");
										registerIntent.putExtra(
												"is_come_from_notification",
												true);
										registerIntent.putExtra(
												"heading_content", heading);
										builder.setContentIntent(PendingIntent
												.getActivity(
														appContext,
														newNotificationId(),
														registerIntent,
														PendingIntent.FLAG_ONE_SHOT));
									}

								}

								/*
								 * vtype == 2 hand the details to
								 * NotificationDummyActivity
								 */
								else if (vtype != null && vtype.equalsIgnoreCase("2")) {

									// The "vid" value is forwarded under the same key, alongside
									// the cleaned uri.
									String companyName = rootObject
											.optString("vid");

									try {
										Intent shareIntent = new Intent(
												getApplicationContext(),
												NotificationDummyActivity.class);

										shareIntent
												.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										shareIntent.putExtra("vid",
												companyName);
										shareIntent.putExtra("uri", uri);
										shareIntent
												.putExtra("heading", heading);
										shareIntent.putExtra(
												"is_caching_needed", true);

										shareIntent.putExtra("vName", vName);

										builder.setContentIntent(PendingIntent
												.getActivity(
														getApplicationContext(),
														newNotificationId(),
														shareIntent,
														PendingIntent.FLAG_ONE_SHOT));

									} catch (Exception e) {
										e.printStackTrace();
									}
								}

							} else if (etyp != null
									&& etyp.equalsIgnoreCase("3")) {
								JSONObject rootObject = new JSONObject(
										data.getString("jsondata"));
								String mobileNumber = rootObject
										.optString("mobile");

								List nameValuePairs2 = new ArrayList();
								if (mobileNumber != null
										&& !mobileNumber.equals("")) {
									nameValuePairs2.add(new BasicNameValuePair(
											"mobile", mobileNumber));
								}

								String heading = rootObject.optString("heading");
								String desc = rootObject.optString("desc");

								builder.setContentTitle(heading);
								builder.setContentText(desc);

								String packageName = getPackageName();
								Intent marketIntent = new Intent(Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ packageName));

								PendingIntent pending = PendingIntent
										.getActivity(applicationContext, 0,
												marketIntent,
												PendingIntent.FLAG_ONE_SHOT);

								builder.setContentIntent(pending);

							} else if (etyp != null
									&& etyp.equalsIgnoreCase("4")) {
								// nothing to set up for this type
							} else {

								// Default branch for any other etyp, including a missing one. A
								// missing or malformed jsondata throws here, and nothing is
								// posted.
								JSONObject rootObject = new JSONObject(
										data.getString("jsondata"));
								String mobileNumber = rootObject
										.optString("mobile");

								List nameValuePairs = new ArrayList();
								loadLargeIcon(rootObject, builder,
										nameValuePairs);
								if (mobileNumber != null
										&& !mobileNumber.equals("")) {
									nameValuePairs.add(new BasicNameValuePair(
											"mobile", mobileNumber));
								}

								// Called a second time after the mobile pair is added; this call's
								// POST includes the mobile, and the builder keeps whichever large
								// icon was set last.
								loadLargeIcon(rootObject, builder,
										nameValuePairs);

								String heading = rootObject.optString("heading");
								String desc = rootObject.optString("desc");

								builder.setContentTitle(heading);
								builder.setContentText(desc);

								// Intent on click of notification.
								try {
									Intent notificationIntent = new Intent(
											getApplicationContext(),
											HomeActivity.class);

									notificationIntent
											.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									notificationIntent.putExtra(
											"is_caching_needed", true);
									builder.setContentIntent(PendingIntent.getActivity(
											getApplicationContext(),
											newNotificationId(),
											notificationIntent,
											PendingIntent.FLAG_ONE_SHOT));

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// Social pushes reuse the fixed id and replace each other; other types
							// get random ids from 1000 to 9998, so they stack, and in rare cases
							// one replaces another on an id clash. etyp "4" posts with only icon,
							// sound and time set.
							if (etyp != null
									&& etyp.equalsIgnoreCase("1")) {
								notificationManager.notify(NOTIFICATION_ID,
										builder.build());
							} else {
								notificationManager
										.notify(newNotificationId(),
												builder.build());
							}

						} catch (Exception e) {
							// Any failure in the branches above, such as bad JSON, ends here
							// without posting a notification.
							Log.e("MyGcmListenerService", "Exception : "
									+ e.getMessage());
						}

					}
				});
				nt.start();

			} else {

				/**
				 * Normal Notification for API level less than JellyBean
				 */
				setSocialContent(data, applicationContext, builder);
				// The app label is used as the notification tag, so this notification is keyed by
				// both tag and NOTIFICATION_ID.
				String title = (String) applicationContext.getPackageManager()
						.getApplicationLabel(
								applicationContext.getApplicationInfo());
				notificationManager.notify(title, NOTIFICATION_ID,
						builder.build());
			}

		}

		from.startsWith("/topics/");

	}

	/**
	 * Set Notification text for following case name, mobile, business
	 * 
	 * @param jsonObject
	 * @param builder
	 * @param message
	 */
	private void setNotificationText(JSONObject jsonObject,
			NotificationCompat.Builder builder, String message) {
		// Missing keys give empty strings through optString, which selects the plain-message
		// branch further down.
		String name = jsonObject.optString("name");
		String businessname = jsonObject.optString("business");
		String mobile = jsonObject.optString("mobile");
		try {
			if (Prefs.hasKey(getApplicationContext(),
					"jdNames")) {
				// jdNames and jdNumbers are parallel comma-separated lists; the first number equal
				// to the payload's mobile substitutes its name. Example: names "A,B", numbers
				// "111,222", mobile "222" gives name "B".
				String localName[] = Prefs.getStringOrDefault(
						getApplicationContext(), "jdNames", "")
						.split(",");
				String localNumber[] = Prefs
						.getStringOrDefault(
								getApplicationContext(),
								"jdNumbers", "").split(
										",");

				for (int i = 0; i < localName.length; i++) {
					// Guards against a numbers list that is shorter than the names list.
					if (localNumber.length > i) {
						if (mobile != null
								&& localNumber[i]
										.equalsIgnoreCase(mobile)) {
							name = localName[i];
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String no_notifs = jsonObject.optString("no_notifs");
		// A non-empty count is stored under two keys, and the friend flag is raised for other
		// screens to read.
		if (!no_notifs.equals("")) {
			Prefs.putString2(getApplicationContext(), "frReCount",
					no_notifs);
			Prefs.putBoolean2(getApplicationContext(),
					"NotifyFriend", true);
			Prefs.putString2(getApplicationContext(), "infrcount",
					no_notifs);
			try {
				Context context = getApplicationContext();
				String method = LocalList.gcmNotificationKey;
				ActivityManager am = (ActivityManager) context
						.getSystemService(Context.ACTIVITY_SERVICE);

				// The first in the list of RunningTasks is always the
				// foreground task.
				ActivityManager.RunningTaskInfo foregroundTaskInfo = am.getRunningTasks(1).get(
						0);

				// Class name of the top activity of the first running task, taken as the
				// foreground screen.
				String foregroundTaskPackageName = foregroundTaskInfo.topActivity
						.getClassName();

				// The broadcast action is the top activity's simple class name, e.g.
				// "x.y.HomeActivity" gives "HomeActivity", so only a receiver registered under
				// that name gets it. Any failure is silently ignored.
				String className[] = foregroundTaskPackageName.split("\\.");
				Intent intent = new Intent(className[className.length - 1]);
				intent.putExtra("message", method);
				context.sendBroadcast(intent);

			} catch (Exception e) {

			}
		} else {
			Prefs.putString2(getApplicationContext(), "frReCount", "0");
			Prefs.putBoolean2(getApplicationContext(),
					"NotifyFriend", false);
			// Normalising to "0" makes the count check below choose the single-rating wording.
			no_notifs = "0";
		}
		try {
			String notificationMsg = null;
			// Without both name and business, the raw message is used with "+" turned into spaces
			// and its first letter capitalised, e.g. "new+post" gives "New post". An empty message
			// throws in substring, and no text is set.
			if (name.equals("") || businessname.equals("")) {
				message = message.replaceAll("\\+", " ");
				message = message.substring(0, 1).toUpperCase()
						+ message.substring(1);
				notificationMsg = message;
			} else {
				// Title-cases each word and skips empty pieces left by repeated spaces, e.g. "ab
				// cd" gives "Ab Cd".
				String[] splittedName = name.split(" ");
				for (int i = 0; i < splittedName.length; i++) {
					if (!splittedName[i].equals("")) {
						splittedName[i] = splittedName[i].substring(0, 1)
								.toUpperCase()
								+ splittedName[i].substring(1);
						if (i == 0) {
							name = splittedName[0];
						} else {
							name = name + " " + splittedName[i];
						}
					}
				}

				// A count of empty, 0 or 1 gives "N has rated B"; a count of 5 gives "You have 5
				// notifications, latest N has rated B".
				if (no_notifs.equals("") || no_notifs.equals("0")
						|| no_notifs.equals("1")) {
					notificationMsg = name + " has rated " + businessname;
				} else {
					notificationMsg = "You have " + no_notifs
							+ " notifications, latest " + name
							+ " has rated " + businessname;
				}
			}

			if (notificationMsg != null) {
				builder.setContentText(notificationMsg);
				builder.setTicker(notificationMsg);
			}
			// A non-blank msgcnt becomes the badge number; a non-numeric value throws
			// NumberFormatException, which is caught, and the text already set stays.
			if (jsonObject.has("msgcnt")
					&& jsonObject.optString("msgcnt") != null
					&& !jsonObject.optString("msgcnt").trim().isEmpty()) {
				builder.setNumber(Integer.parseInt(jsonObject
						.getString("msgcnt")));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		List nameValuePairs3 = new ArrayList();
		if (mobile != null && !mobile.equals("")) {
			nameValuePairs3.add(new BasicNameValuePair("mobile", mobile));
		}

		// The large icon is set after the text, so a slow image download delays only the icon
		// step.
		loadLargeIcon(jsonObject, builder, nameValuePairs3);
	}

	/**
	 * Load largeImage on notification code segregation
	 * 
	 * @param jsonObject
	 * @param builder
	 * @param nameValuePairs3
	 *            : Required for http post API
	 */
	private void loadLargeIcon(JSONObject jsonObject,
			NotificationCompat.Builder builder, List nameValuePairs3) {
		// Any failure at any stage falls back to the app's launcher icon, so the builder always
		// ends with some large icon.
		Bitmap icon = null;
		Context applicationContext = getApplicationContext();
		try {
			// Posts the form fields with a 15 s connect and 10 s read timeout; the response is
			// ignored. If this call fails, the photo download is skipped and the app icon is used.
			HttpClient httpclient3 = new DefaultHttpClient();
			try {
				HttpPost httpPost3 = new HttpPost(
						"https://g.vendor.example/php/pen/GetImage.php");
				httpPost3.setEntity(new UrlEncodedFormEntity(nameValuePairs3));
				BasicHttpParams Params3 = new BasicHttpParams();
				httpPost3.setParams(Params3);
				int timeoutConnection3 = 15000;
				HttpConnectionParams.setConnectionTimeout(Params3,
						timeoutConnection3);
				int timeoutSocket3 = 10000;
				HttpConnectionParams.setSoTimeout(Params3, timeoutSocket3);
				httpclient3.execute(httpPost3);
			} finally {
				// Shutting the connection manager down releases its connections whether or not
				// execute succeeded.
				httpclient3.getConnectionManager().shutdown();
			}
			Bitmap jdIcon = null;
			if (jsonObject.has("photo") && !jsonObject.get("photo")
					.equals("")) {
				try {
					// A value containing "http" is used as a full address; anything else is
					// treated as a path under the image host.
					if (jsonObject.getString("photo").contains("http")) {
						jdIcon = downloadScaledBitmap(jsonObject
								.getString("photo"));
					} else {
						jdIcon = downloadScaledBitmap("http://images.cdn.example/"
								+ jsonObject.get("photo"));
					}
				} catch (Exception e) {
					// If reading the photo throws, it retries once with the value joined to the
					// image host.
					jdIcon = downloadScaledBitmap("http://images.cdn.example/"
							+ jsonObject.get("photo"));
				}
				if (jdIcon != null) {
					try {
						icon = jdIcon;
						// Also kept in the static lastBitmap, which holds the most recent
						// downloaded icon across service instances.
						lastBitmap = jdIcon;
						builder.setLargeIcon(icon);

					} catch (Exception e) {
						icon = BitmapFactory.decodeResource(applicationContext
								.getResources(),
								applicationContext.getApplicationInfo().icon);
						builder.setLargeIcon(icon);
					}
				} else {
					icon = BitmapFactory.decodeResource(applicationContext
							.getResources(),
							applicationContext.getApplicationInfo().icon);
					builder.setLargeIcon(icon);
				}
			} else {
				icon = BitmapFactory.decodeResource(applicationContext
						.getResources(),
						applicationContext.getApplicationInfo().icon);
				builder.setLargeIcon(icon);
			}
		} catch (Exception ex) {
			icon = BitmapFactory.decodeResource(applicationContext
					.getResources(),
					applicationContext.getApplicationInfo().icon);
			builder.setLargeIcon(icon);
		}
	}

	/**
	 * Sets the content of social notifications
	 * 
	 * @param data
	 * @param context
	 * @param builder
	 */
	private void setSocialContent(Bundle data, Context context,
			NotificationCompat.Builder builder) {
		// Social Notification
		try {
			// Resets the unread post counter before the social content is built.
			Prefs.putString2(context, "new_post_count",
					"0");
			// A missing or invalid jsondata throws here, so neither the text nor the click intent
			// is set.
			JSONObject rootObject = new JSONObject(data.getString("jsondata"));
			JSONObject rootObject1 = null;
			String message1 = "";
			try {
				// The text is the bundle's message followed by the business name; if this fails,
				// message1 stays empty.
				rootObject1 = new JSONObject(data.getString("jsondata"));
				message1 = data.getString("message");
				message1 = message1 + rootObject1.optString("business");
			} catch (Exception e) {
				e.printStackTrace();
			}

			setNotificationText(rootObject, builder, message1);

			Intent mainIntent = new Intent(context, JDSocialPage.class);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The whole push bundle is handed to the social page so it can read every field
			// itself.
			mainIntent.putExtra("pushBundle", data);
			mainIntent.putExtra("cSource", "1");
			// Request code 0 with the same target means a still-pending earlier PendingIntent
			// matches this one, since extras are not compared.
			PendingIntent mainPendingIntent = PendingIntent.getActivity(
					context, 0, mainIntent, PendingIntent.FLAG_ONE_SHOT);
			builder.setContentTitle("LocalSearch");
			builder.setContentIntent(mainPendingIntent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return a random notification id between 1000 and 9998
	 */
	static int newNotificationId() {
		Random rnd = new Random();
		// nextInt(8999) returns 0 to 8998, so ids range from 1000 to 9998.
		return 1000 + rnd.nextInt(8999);
	}

	/**
	 * Written by loadLargeIcon on worker threads; shared by all instances because it is static.
	 */
	private static Bitmap lastBitmap = null;

	/**
	 * Download scaled bitmap.
	 * 
	 * @param url
	 *            the image address
	 * @return icon Bitmap scaled to 120 x 120, or null on failure
	 */
	private static Bitmap downloadScaledBitmap(String url) {
		// Any failure, including a null result from decodeStream, leaves resizedBitmap null.
		Bitmap originalBitmap = null;
		Bitmap resizedBitmap = null;
		try {
			URL imageUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) imageUrl
					.openConnection();
			try {
				conn.setDoInput(true);
				conn.connect();
				InputStream in = conn.getInputStream();
				try {
					originalBitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} finally {
				conn.disconnect();
			}
			// A stream that does not decode gives a null originalBitmap; this call then throws,
			// and the catch returns null.
			int width = originalBitmap.getWidth();
			int height = originalBitmap.getHeight();
			int newWidth = 120;
			int newHeight = 120;

			// Each axis is scaled separately, so the aspect ratio is not kept: 240x120 gives
			// factors 0.5 and 1.0, both yielding 120x120.
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			// recreate the new Bitmap
			resizedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, width,
					height, matrix, false);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return resizedBitmap;

	}

	/**
	 * Download bitmap.
	 * 
	 * @param uri
	 *            the uri
	 * @return the bitmap
	 */
	public static Bitmap downloadBitmap(String uri) {
		URL url;
		Bitmap bitmap = null;
		try {
			url = new URL(uri);

			// The caller is expected to pass a full address; a malformed one throws in new URL and
			// is caught.
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			try {
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				try {
					bitmap = BitmapFactory.decodeStream(is);
				} finally {
					is.close();
				}
			} finally {
				conn.disconnect();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when the connection fails or the data is not a decodable image.
		return bitmap;
	}
}

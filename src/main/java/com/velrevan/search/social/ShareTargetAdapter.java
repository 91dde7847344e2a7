/*
 * Backs a share-target list of at most four rows. The rows come from the supplied ResolveInfo
 * list, and when that list has more than three entries a null is spliced in at index 3 to serve as
 * a copy-link row. Each constructor stores the share text, link and subject plus one kind of
 * context (a feed item, a revision id and type, or a news item), and fires an analytics event when
 * that context is present. getView binds a label and icon per package and installs a click
 * listener. The listener records a click, then either copies the link, routes to the app's own
 * share screens or login, or sends ACTION_SEND straight to the chosen activity. It then dismisses
 * the dialog through DialogHelper.
 */
package com.velrevan.search.social;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareTargetAdapter extends BaseAdapter {
	/**
	 * The constructors insert the null into the caller's own list object and keep that same
	 * reference, so the caller's list also gains the copy-link entry.
	 */
	List<ResolveInfo> resolveInfos = new ArrayList<ResolveInfo>();
	private Activity activity;
	private LayoutInflater inflater;
	private String shareText, shareLink, shareSubject;
	private SocialCallback shareCallback;
	private View anchorView;
	private String revId, shareType;
	private FeedItem shareItem;
	/**
	 * Only the first two constructors set this flag; the news constructor leaves it false, so news
	 * mode never takes the callback branch in the click listener.
	 */
	private boolean shareEnabled = false;
	/**
	 * Set only by the news constructor; it selects the row-0 news flow when the app's own package
	 * is clicked.
	 */
	private boolean newsShareMode = false;
	private CommentModel newsItem;

	/**
	 * Feed-item variant: shareItem drives both the promo event at construction and the labeled
	 * events on external shares.
	 */
	public ShareTargetAdapter(Activity activity,
			List<ResolveInfo> resolveInfos, String shareText, String shareLink,
			String shareSubject, FeedItem item, SocialCallback callback,
			View anchorView, boolean shareEnabled) {
		inflater = LayoutInflater.from(VectorApp.getInstance());
		this.activity = activity;

		// Example: with five activities A to E the list becomes A,B,C,null,D,E and getCount caps
		// it at four, so the rows are A, B, C and copy link. With exactly three activities no null
		// is added and no copy-link row appears.
		if (resolveInfos.size() > 3) {
			// null entry at index 3 is shown as the copy-link option
			resolveInfos.add(3, null);
		}
		this.resolveInfos = resolveInfos;

		this.shareText = shareText;
		this.shareLink = shareLink;
		this.shareSubject = shareSubject;
		this.shareItem = item;
		this.shareCallback = callback;
		this.anchorView = anchorView;
		this.shareEnabled = shareEnabled;

		if (shareItem != null) {
			trackPromoShare();
		}
	}
	/**
	 * Sends an event only for promo content. When the trimmed owner mode is SHARE, the inner
	 * shared item must be PROMO and its id is tracked. Otherwise, when the untrimmed owner mode is
	 * PROMO, the owner id is tracked. Any exception, such as a null owner or share info, is
	 * swallowed so construction never fails because of analytics.
	 */
	private void trackPromoShare() {
		try {
			if(shareItem != null){
				if (shareItem.getOwner().getMode() != null
						&& shareItem.getOwner().getMode().trim().length() > 0
						&& shareItem.getOwner().getMode().trim().equals("SHARE")) {
					if (shareItem.getShareInfo().getSharedItem().getMode() != null
							&& shareItem.getShareInfo().getSharedItem().getMode()
							.equals("PROMO")) {
						AnalyticsTracker.getInstance(activity).trackEvent(
								String.valueOf(shareItem.getShareInfo()
										.getSharedItem().getId()), null, -1,
								AnalyticsTracker.DEFAULT_CATEGORY);
					}
				}else if (shareItem.getOwner().getMode() != null
						&& shareItem.getOwner().getMode().equals("PROMO")) {
					AnalyticsTracker.getInstance(activity).trackEvent(
							String.valueOf(shareItem.getOwner().getId()), null,
							-1, AnalyticsTracker.DEFAULT_CATEGORY);
				}
			}
		} catch (Exception e) {

		}

	}
	/**
	 * Revision variant: the non-blank revId is tracked once here, and revId with type later decide
	 * which in-app share flow a click opens.
	 */
	public ShareTargetAdapter(Activity activity,
			List<ResolveInfo> resolveInfos, String shareText, String shareLink,
			String shareSubject, SocialCallback callback, View anchorView,
			boolean shareEnabled, String revId, String type) {
		inflater = LayoutInflater.from(VectorApp.getInstance());
		this.activity = activity;

		if (resolveInfos.size() > 3) {
			// null entry at index 3 is shown as the copy-link option
			resolveInfos.add(3, null);
		}

		this.resolveInfos = resolveInfos;
		this.shareText = shareText;
		this.shareLink = shareLink;
		this.shareSubject = shareSubject;
		this.shareCallback = callback;
		this.anchorView = anchorView;
		this.revId = revId;
		this.shareType = type;
		this.shareEnabled = shareEnabled;
		if (revId != null && revId.trim().length() > 0) {
			trackShare(revId);
		}
	}

	/**
	 * News variant: newsItem is carried into the news share screen or the login payload, and
	 * shareEnabled keeps its default of false.
	 */
	public ShareTargetAdapter(Activity activity,
			List<ResolveInfo> resolveInfos, String shareText, String shareLink,
			String shareSubject, SocialCallback callback, View anchorView,
			String revId, String type, boolean newsShareMode,
			CommentModel newsItem) {
		inflater = LayoutInflater.from(VectorApp.getInstance());
		this.activity = activity;

		if (resolveInfos.size() > 3) {
		    resolveInfos.add(3, null);
		}

		this.resolveInfos = resolveInfos;
		this.shareText = shareText;
		this.shareLink = shareLink;
		this.shareSubject = shareSubject;
		this.shareCallback = callback;
		this.anchorView = anchorView;
		this.revId = revId;
		this.shareType = type;
		this.newsShareMode = newsShareMode;
		this.newsItem = newsItem;

		if (revId != null && revId.trim().length() > 0) {
			trackShare(revId);
		}
	}

	/**
	 * Receives the revision id as the event name under the default category; failures are ignored.
	 */
	private void trackShare(String feedText) {
		try {
			AnalyticsTracker.getInstance(activity).trackEvent(feedText, null, -1,
					AnalyticsTracker.DEFAULT_CATEGORY);
		} catch (Exception e) {

		}

	}

	/**
	 * Labels the event with the target app's upper-cased name. The id is chosen as in
	 * trackPromoShare (shared item for SHARE, owner otherwise) but without any PROMO check.
	 */
	private void trackShareLabel(String packageText) {
		try {
			if (shareItem != null) {
				if (shareItem.getOwner().getMode() != null
						&& shareItem.getOwner().getMode().trim().length() > 0
						&& shareItem.getOwner().getMode().trim().equals("SHARE")) {
					AnalyticsTracker.getInstance(activity).trackLabeledEvent(
							String.valueOf(shareItem.getShareInfo()
									.getSharedItem().getId()), null, -1,
							packageText);
				} else {
					AnalyticsTracker.getInstance(activity).trackLabeledEvent(
							String.valueOf(shareItem.getOwner().getId()), null,
							-1, packageText);
				}

			}
		} catch (Exception e) {

		}

	}

	private void trackShareTarget(String packageText, String feedText) {
		try {
			AnalyticsTracker.getInstance(activity).trackLabeledEvent(feedText, null,
					-1, packageText);
		} catch (Exception e) {

		}

	}

	/**
	 * Unlike trackShareTarget, this also passes the share type alongside the revision id.
	 */
	private void trackNewsShare(String packageText, String revId, String type) {
		try {
			AnalyticsTracker.getInstance(activity).trackDetailedEvent(revId, type,
					null, -1, packageText);
		} catch (Exception e) {

		}

	}

	@Override
	public int getCount() {

		// Rows beyond the fourth are never shown, even though they stay in the list.
		if (resolveInfos.size() > 4) {
			return 4;
		} else {
			return resolveInfos.size();
		}

	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the ResolveInfo, so callers of getItem cannot
		// reach the target through it.
		return position;
	}

	/**
	 * Uses the older android.text ClipboardManager below Honeycomb and a labeled ClipData from
	 * Honeycomb on; the confirmation toast is shown in both cases.
	 */
	public static void copyToClipboard(Context mContext, String text, String lable) {
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		    clipboard.setText(text);
		 }
		else {
		    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		    android.content.ClipData clip = ClipData.newPlainText(lable, text);
		    clipboard.setPrimaryClip(clip);
		}

		Toast.makeText(VectorApp.getInstance(),
				VectorApp.getInstance().getResources().getString(R.string.linkcopiedmsg), Toast.LENGTH_SHORT).show();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View snippet, ViewGroup parent) {
		ViewHolder holder;
		// Inflates without attaching to parent, as AdapterView requires; recycled rows reuse the
		// ViewHolder kept in the tag.
		if (snippet == null) {
			snippet = inflater.inflate(R.layout.item_widget_share_dialog,
					parent, false);
			holder = new ViewHolder();
			holder.label = (TextView) snippet.findViewById(R.id.social_label);
			holder.icon = (ImageView) snippet.findViewById(R.id.social_icon);
			holder.container = (RelativeLayout) snippet
					.findViewById(R.id.share_container);
			snippet.setTag(holder);
		} else {
			holder = (ViewHolder) snippet.getTag();
		}

		// set data here;
		VectorApp vectorApp = VectorApp.getInstance();
		// The null copy-link row gets an empty package name, so it skips the three known-package
		// branches and is caught by the null check below.
		final String packageName;
		if (resolveInfos.get(position) != null
				&& resolveInfos.get(position).activityInfo.packageName != null) {
			packageName = resolveInfos.get(position).activityInfo.packageName;
		} else {
			packageName = "";
		}

		// The app's own package is shown with the app's own label and icon instead of the
		// system-provided ones.
		if (packageName.equals("com.velrevan.search")) {
			holder.label.setText(vectorApp.getResources().getString(
					R.string.justdial_social));
			holder.icon.setBackground(activity.getResources().getDrawable(R.drawable.ic_justdialsocialshare));
		} else if (packageName.equals("com.facebook.katana")) {
			holder.label.setText(vectorApp.getResources().getString(
					R.string.facebook_text));
			holder.icon.setBackground(activity.getResources().getDrawable(
					R.drawable.ic_social_facebook));
		} else if (packageName.equals("com.whatsapp")) {
			holder.label.setText(vectorApp.getResources().getString(
					R.string.whatsapp));
			holder.icon.setBackground(activity.getResources().getDrawable(R.drawable.ic_share_whatsapp_dialog));
		} else {
			if (resolveInfos.get(position) == null) {
				holder.label.setText(vectorApp.getResources().getString(
						R.string.copylink));
				holder.icon.setBackground(activity.getResources().getDrawable(R.drawable.ic_share_copy_link));
			}else {
				// Any other target shows the label and application icon the package manager
				// reports for it.
				holder.label.setText(resolveInfos.get(position).loadLabel(activity.getPackageManager()));
				holder.icon.setBackground(resolveInfos.get(position).activityInfo.applicationInfo.loadIcon(activity.getPackageManager()));
			}
		}
		// The listener captures the row position and reads resolveInfos when clicked, so every row
		// rebinding replaces the previous listener on the container.
		holder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String packageName1;
				if (resolveInfos.get(position) != null) {
					packageName1 = resolveInfos.get(position).activityInfo.packageName;
				} else {
					packageName1 = "";
				}
				// Click-tracking failures are only printed, so the share itself still proceeds.
				try{
					if (packageName1.equals("com.velrevan.search")) {
						AnalyticsTracker.getInstance().trackClick("share", "social");
					} else if (packageName1.equals("com.facebook.katana")) {
						AnalyticsTracker.getInstance().trackClick("share", "facebook");
					} else if (packageName1.equals("com.whatsapp")) {
						AnalyticsTracker.getInstance().trackClick("share", "whatsapp");
					} else {
						if (resolveInfos.get(position) == null) {
							AnalyticsTracker.getInstance().trackClick("share", "copylink");
						}else {
							AnalyticsTracker.getInstance().trackClick("share", "moreoptions");
						}
					}

				} catch(Exception e) {
					e.printStackTrace();
				}
				// Copies shareLink to the clipboard, using shareSubject as the clip label.
				if (resolveInfos.get(position) == null) {
					copyToClipboard(activity,shareLink,shareSubject);
				}else {
					// Callback path for the app's own package. A feed item takes priority over a
					// revision, and if neither is usable the click only dismisses the dialog.
					if (packageName1.equals("com.velrevan.search")
							&& shareEnabled && shareCallback != null) {

						if (shareItem != null && shareCallback != null) {
							shareCallback.onShareFeedItem(shareItem, anchorView);
						}

						else if (revId != null && revId.trim().length() > 0
								&& shareType != null
								&& shareType.trim().length() > 0
								&& shareCallback != null) {
							shareCallback.onShareRevision(revId, shareType,
									anchorView);

						}
					}

					// newsShareMode with dialog
					else if (packageName1.equals("com.velrevan.search")
							&& newsShareMode) {
						// Only row 0 acts in news mode. For type "news" with a stored user number,
						// it opens the share screen when connected and otherwise shows a
						// no-internet toast; without a number it opens login. For other types it
						// hands off to the callback.
						if (position == 0) {
							if (shareType != null
									&& shareType.equals("news")) {
								if (HomepageHelper.hasUserNumber()) {
									if (ConnectivityChecker.getInstance()
											.isConnected(VectorApp.getInstance())) {
										// The single news item is wrapped in an ArrayList so it
										// can travel as a serializable extra.
										ArrayList<CommentModel> model = new ArrayList<CommentModel>();
										model.add(newsItem);
										Intent i = new Intent(activity,
												SocialShareActivity.class);
										i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										i.putExtra("NEWS_SHARE_DATA", model);
										activity.startActivity(i);
									} else {
										HomepageHelper
												.showToastLow(
														VectorApp.getInstance(),
														VectorApp
																.getInstance()
																.getResources()
																.getString(
																		R.string.nointernetmessage));
									}
								} else {
									Intent intent = new Intent(activity,
											LoginActivity.class);
									// The login payload carries calledFrom "fromnewssharedialog"
									// plus the revision and news fields. It is attached as a
									// string even if a put throws midway, in which case only the
									// fields added before the failure are present.
									JSONObject verificationObj = new JSONObject();
									try {
										verificationObj.put("calledFrom",
												"fromnewssharedialog");
										verificationObj.put("revid", revId);
										verificationObj.put("type", shareType);
										verificationObj.put("id",
												newsItem.getAuthorName());
										verificationObj.put("name",
												newsItem.getText());
										verificationObj.put("imageurl",
												newsItem.getAuthorImage());
										verificationObj.put("title",
												newsItem.getDate());
										verificationObj.put("desc",
												newsItem.getTitle());
										verificationObj.put("type",
												newsItem.getLocation());
									} catch (JSONException e) {
										e.printStackTrace();
									}
									intent.putExtra(
											LoginActivity.verificationObjExtra,
											verificationObj.toString());

									activity.startActivity(intent);
								}
							} else {
								if (shareCallback != null) {
									shareCallback.onShareRevision(revId,
											shareType, anchorView);
								}
							}

						}
					}

					else {

						// Logs the callback, revision and package before the fallback routing
						// below.
						SpeechLogger.logWarning("sharelog",
								"mShareCallback=="+shareCallback+" revid=="+revId+" packageName=="+packageName1);
						// App's own package without the callback path. With a revision it opens
						// the share screen or login tagged "sharenew". Without one it opens the
						// status composer or login carrying the link.
						if (packageName1.equals("com.velrevan.search")) {
							if (revId != null && revId.trim().length() > 0
									&& shareType != null
									&& shareType.trim().length() > 0) {
								// open the justdial share popup for this post
								if (HomepageHelper.hasUserNumber()) {
									Intent i = new Intent(activity,
											SocialShareActivity.class);
									i.putExtra("type", shareType);
									i.putExtra("REVID", revId);
									i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									activity.startActivity(i);

								} else {
									Intent intent = new Intent(activity,
											LoginActivity.class);
									JSONObject verificationObj = new JSONObject();
									// Here the extra and startActivity sit inside the try, so any
									// exception skips launching login entirely.
									try {
										verificationObj.put("calledFrom",
												"sharenew");
										verificationObj.put("revid", revId);
										verificationObj.put("type", shareType);
										intent.putExtra(
												LoginActivity.verificationObjExtra,
												verificationObj.toString());
										activity.startActivity(intent);
									} catch (Exception e) {

									}

								}

							} else {
								if (HomepageHelper.hasUserNumber()) {
									Intent i = new Intent(activity,
											AddStatusActivity.class);
									// The composer receives link and subject joined by a space;
									// for example, link L and subject S give "L S".
									i.putExtra("link", shareLink + " "
											+ shareSubject);
									i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									activity.startActivity(i);
									activity.overridePendingTransition(
											R.anim.open_next, R.anim.close_main);
								} else {
									Intent intent = new Intent(activity,
											LoginActivity.class);
									JSONObject verificationObj = new JSONObject();
									try {
										verificationObj.put(
												"shareurlonsocial", shareLink
														+ " " + shareSubject);
										verificationObj.put("postonmetadat",
												"1");
										intent.putExtra(
												LoginActivity.verificationObjExtra,
												verificationObj.toString());
										activity.startActivity(intent);
									} catch (Exception e) {

									}

								}
							}

						} else {
							// External apps: analytics use the app label upper-cased in the
							// default locale, for a feed item and separately for a revision.
							if (shareItem != null) {
								trackShareLabel(resolveInfos.get(position)
										.loadLabel(activity.getPackageManager())
										.toString().toUpperCase(Locale.getDefault()));
							}

							if (revId != null && revId.trim().length() > 0) {
								// News revisions go through the detailed event with their type;
								// other revisions use the labeled event.
								if (shareType != null
										&& shareType.equals("news")) {
									trackNewsShare(
											resolveInfos
													.get(position)
													.loadLabel(
															activity.getPackageManager())
													.toString()
													.toUpperCase(Locale.getDefault()),
											revId,shareType);
								} else {
									trackShareTarget(
											resolveInfos
													.get(position)
													.loadLabel(
															activity.getPackageManager())
													.toString()
													.toUpperCase(Locale.getDefault()),
											revId);
								}

							}

							// This branch handles only the com.google.android.gm package. Every
							// other external package falls through to the else branch, where the
							// server report and the generic send happen.
							if (activity != null
									&& packageName1.equals("com.google.android.gm")) {
								Intent share = new Intent();
								share.setAction(Intent.ACTION_SEND);
								share.setComponent(new ComponentName(
										packageName1,
										resolveInfos.get(position).activityInfo.name));
								share.setType("text/plain");
								if (packageName1.contains("twitter")) {
									share.putExtra(Intent.EXTRA_TEXT,
											shareText);
								} else if (packageName1
										.equalsIgnoreCase("com.google.android.gm")) {
									try {
										if (shareSubject == null
												|| shareSubject.trim().length() == 0) {
											// A blank subject is replaced by the link in the field
											// itself, so later clicks on any row reuse the link as
											// the subject.
											shareSubject = shareLink;
										}
									} catch (Exception e) {

									}
									share.putExtra(Intent.EXTRA_SUBJECT,
											shareSubject);
									share.putExtra(Intent.EXTRA_TEXT,
											shareLink);
								} else {
									share.putExtra(Intent.EXTRA_SUBJECT,
											shareSubject);
									share.putExtra(Intent.EXTRA_TEXT, shareSubject
											+ " " + shareLink);
								}

								activity.startActivity(share);

							} else {

								// With a stored user number and the com.facebook.katana package,
								// the share is reported to Sharepost.php along with the stored
								// mobile number and an empty text. Any exception is swallowed, so
								// the send below still happens.
								if (HomepageHelper.hasUserNumber() && packageName1 != null && packageName1.contains("com.facebook.katana")) {
									try{
										LinkedHashMap<String, String> params1 = new LinkedHashMap<String, String>();
										params1.put("mobile", SharedPrefs.getString2(
												VectorApp.getInstance(),
												"jd_user_number"));
										// A revision takes priority over a feed item; news
										// revisions add type "news", other revisions send only
										// revid.
										if (revId != null && revId.trim().length() > 0) {
											if (shareType != null && shareType.equals("news")) {
												params1.put("type", "news");
												params1.put("revid", revId);
												params1.put("text", "");
												ResultPageApi.getInstance().sendGetWithParams(
														HomepageHelper.baseUrl
																+ "Sharepost.php?", params1,
														null, "socialsharepostrequesttag",
														-1);
											} else {
												params1.put("revid", revId);
												params1.put("text", "");
												ResultPageApi.getInstance().sendGetWithParams(
														HomepageHelper.baseUrl
																+ "Sharepost.php?", params1,
														null, "socialsharepostrequesttag",
														-1);
											}

										} else if (shareItem != null) {
											// Uses the same id choice as trackShareLabel: the
											// inner shared item for SHARE owners, the owner
											// otherwise.
											if (shareItem.getOwner().getMode() != null
													&& shareItem.getOwner().getMode().trim()
													.length() > 0
													&& shareItem.getOwner().getMode().trim()
													.equals("SHARE")) {
												params1.put(
														"revid",
														String.valueOf(shareItem.getShareInfo()
																.getSharedItem().getId()));
											} else {
												params1.put(
														"revid",
														String.valueOf(shareItem.getOwner()
																.getId()));
											}
											params1.put("text", "");
											ResultPageApi.getInstance().sendGetWithParams(
													HomepageHelper.baseUrl
															+ "Sharepost.php?", params1,
													null, "socialsharepostrequesttag",
													-1);
										}
									} catch(Exception e) {

									}
								}
								// Naming the exact activity in the ComponentName sends the text
								// straight to the chosen app without a system chooser.
								Intent share = new Intent();
								share.setAction(Intent.ACTION_SEND);
								share.setComponent(new ComponentName(
										packageName1,
										resolveInfos.get(position).activityInfo.name));
								share.setType("text/plain");
								// Packages containing "twitter" get only shareText, and
								// com.google.android.gm gets subject and link as separate extras.
								// Others get the subject plus link in the text; for example,
								// subject S and link L give "S L".
								if (packageName1.contains("twitter")) {
									share.putExtra(Intent.EXTRA_TEXT,
											shareText);
								} else if (packageName1
										.equalsIgnoreCase("com.google.android.gm")) {
									share.putExtra(Intent.EXTRA_SUBJECT,
											shareSubject);
									share.putExtra(Intent.EXTRA_TEXT,
											shareLink);
								} else {
									share.putExtra(Intent.EXTRA_SUBJECT,
											shareSubject);
									share.putExtra(Intent.EXTRA_TEXT, shareSubject
											+ " " + shareLink);
								}

								activity.startActivity(share);
							}

						}
					}
				}

				// Runs after every handled outcome, including the copy link and clicks that do
				// nothing, unless an uncaught exception ends the listener first.
				DialogHelper.dismissDialog();
			}
		});
		return snippet;
	}

	/**
	 * Caches the row's views in the view tag so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView label;
		ImageView icon;
		RelativeLayout container;
	}

}

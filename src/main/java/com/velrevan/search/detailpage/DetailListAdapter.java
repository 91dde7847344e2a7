/*
 * Feeds a ListView or GridView with detail-page rows in one of two modes chosen by the
 * constructor: mode 1 shows link rows built from JSON objects, and mode 2 shows image tiles from a
 * BookingLink's movie items. getView inflates a row once, caches its child views in a holder tag
 * and loads images through Glide with full disk caching. Tapping a link row records lead and event
 * tracking, then tries to open the URL through a fixed order of targets. Every tap ends by
 * dismissing DialogManager's dialog.
 */
package com.velrevan.search.detailpage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomeUtils;
import com.velrevan.search.movieresultpage.review.MovieItem;
import com.velrevan.search.movieresultpage.booking.BookingLink;
import com.velrevan.search.tracking.LeadsTracker;
import com.visa.R;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class DetailListAdapter extends BaseAdapter {

	private Activity activity;
	private List<JSONObject> items;
	private LayoutInflater inflater;
	/**
	 * Only the text "1", in any case, enables the matching open path. Null or any other value
	 * falls through to the next choice in the tap handler.
	 */
	private String browserFlag = "0";
	private String webViewFlag = "0";


	/**
	 * 1 selects the JSON list layout and takes counts from items. 2 selects the booking grid and
	 * takes counts from movieSection. Only the BookingLink constructor sets 2, so in mode 2 items
	 * stays null.
	 */
	private int mode = 1;
	private BookingLink movieSection;

	/**
	 * urlShare is accepted but not stored.
	 */
	public DetailListAdapter(Activity activity, List<JSONObject> items, String browserFlag, String webViewFlag, String urlShare) {
		this.activity = activity;
		this.items = items;
		this.browserFlag = browserFlag;
		this.webViewFlag = webViewFlag;
		// The inflater is built from the application instance, not from the activity.
		this.inflater = LayoutInflater.from(VectorApp.getInstance());
	}

	public DetailListAdapter(Activity activity, BookingLink movieSection) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(VectorApp.getInstance());
		this.movieSection = movieSection;
		mode = 2;
	}

	@Override
	public int getCount() {
		if(mode==2){
			return movieSection.getItems().size();
		}else{
			return items.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the JSONObject or MovieItem, so callers must look the data
		// up by position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(mode==2){
			GridViewHolder holder;
			if (convertView == null) {

				// Child views are looked up only when a new view is inflated. Title, image and
				// click handler are bound on every call, including for a recycled convertView.
				convertView = inflater.inflate(R.layout.detailpage_booking_item_layout, parent, false);
				holder = new GridViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.title =  (TextView) convertView.findViewById(R.id.title);
				holder.container =  (RelativeLayout) convertView.findViewById(R.id.ad_main_layout);
				convertView.setTag(holder);
			} else {
				holder = (GridViewHolder) convertView.getTag();
			}

				holder.title.setText(movieSection.getItems().get(position).getTitle());


				BitmapRequestBuilder bitmamp = Glide.with(VectorApp.getInstance()).load(movieSection.getItems().get(position).getImageUrl()).asBitmap();
				bitmamp.centerCrop();
				bitmamp.diskCacheStrategy(DiskCacheStrategy.ALL);
				bitmamp.into(holder.image);

				holder.container.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The link is read again at tap time using the captured position. A null
						// or whitespace-only link skips opening, but the dialog is still
						// dismissed.
						if(movieSection.getItems().get(position).getLink() != null && movieSection.getItems().get(position).getLink().trim().length() >0){
							HomeUtils.openLink(activity, movieSection.getItems().get(position).getLink());
						}
						DialogManager.dismissDialog();
					}
				});
		}else{
			final ListViewHolder holder;
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.detailpage_links_item_layout, parent, false);
				holder = new ListViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				holder.descContainer = (RelativeLayout) convertView.findViewById(R.id.rl_menu_Subtitle);
				holder.descView = (TextView) convertView.findViewById(R.id.desc);
				holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
				holder.clickArea =  (RelativeLayout) convertView.findViewById(R.id.rl_tapable_area);
				convertView.setTag(holder);
			} else {
				holder = (ListViewHolder) convertView.getTag();
			}

			// optString yields "" rather than null for missing keys, so desc is never null here
			// and the empty check below is what hides the description.
			JSONObject item = items.get(position);
			final String name = item.optString("text");
			final String desc = item.optString("dsc");
			final String url = item.optString("url");
			final String icon = item.optString("img");


			final BitmapRequestBuilder bitmamp = Glide.with(VectorApp.getInstance()).load(icon).asBitmap();
			bitmamp.centerCrop();
			bitmamp.diskCacheStrategy(DiskCacheStrategy.ALL);
			bitmamp.into(holder.iconView);

			holder.descView.setText(desc);
			holder.nameView.setText(name);

			// Visibility is set in both branches because a recycled row may still carry the
			// previous row's visibility.
			if (desc == null || desc.isEmpty()) {
				holder.descContainer.setVisibility(View.GONE);
			} else {
				holder.descView.setText(desc);
				holder.descContainer.setVisibility(View.VISIBLE);
			}


			// The listener is replaced on every bind so the captured name, url and position match
			// the row currently shown.
			holder.clickArea.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					try {
						// Lead tracking always reads the first item's fields, whichever row was
						// tapped. Any failure is swallowed so tracking never blocks opening the
						// link.
						JSONObject itemTracker = items.get(0);
						LeadsTracker.getInstance().trackLead(itemTracker.optString("li"),
								itemTracker.optString("ll"),
								itemTracker.optString("city"),
								itemTracker.optString("area"),
								itemTracker.optString("searchid"),
								itemTracker.optString("paidstatus"),
								itemTracker.optString("docid"),
								itemTracker.optString("cname"),
								itemTracker.optString("ds"),
								itemTracker.optString("searchrefferal"),
								itemTracker.optInt("position"));
					} catch (Exception e) {
					}

					try {
						JSONObject item = items.get(0);
						LinkedHashMap<String, String> trackingMap = new LinkedHashMap<>();
						String event = "Transaction_website";
						String website = "";

						try {

							if (name != null && name.trim().length() > 0) {
								website = name;
							} else {
								Uri uri = Uri.parse(url);
								if (uri != null && (uri.getHost() != null) && (uri.getHost().contains("swiggy.com"))) {
									website = uri.getHost().replace("www.", "").replace(".com", "").replace(".co.in", "");
								}
							}

						} catch (Exception e) {
						}
						// A non-blank suffix such as X turns the event into Transaction_website_X.
						if (VectorApp.getInstance().getTrackingSuffix() != null && VectorApp.getInstance().getTrackingSuffix().trim().length() > 0) {
							event = event + "_" + VectorApp.getInstance().getTrackingSuffix();
						}


						trackingMap.put("event", event);
						trackingMap.put("website", website);
						// The referrer falls back to the app's stored referrer when the first item
						// has no searchrefferal key.
						trackingMap.put("referrer", item.optString("searchrefferal", VectorApp.getInstance().getReferrer()));
						trackingMap.put("ll", item.optString("ll"));
						HomeUtils.appendTrackingParams(trackingMap);

						VectorApp.getInstance().trackEvent(activity,
								trackingMap,
								event);

					} catch (Exception e) {
					}

					try {

						final Uri uri = Uri.parse(url);

						// Opening order: the in-app browser if shouldOpenInApp accepts the URI,
						// then a dedicated app for the two listed hosts, then the web view or
						// in-app browser by flag, then an external browser. Any exception escaping
						// this block ends in the in-app browser at the bottom.
						if (HomeUtils.shouldOpenInApp(uri)) {
							HomeUtils.openInAppBrowser(activity, url, name);
						}else if(uri != null && (uri.getHost() != null) && (uri.getHost().contains("swiggy.com") || uri.getHost().contains("dineout.co.in"))) {
							try {
								Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
								if (uri.getHost().contains("dineout.co.in")) {
									// Each host is pinned to its own app package. If that app is
									// absent, startActivity throws and the catch below falls back
									// through the flags.
									i.setPackage("com.dineout.book");
								} else {
									i.setPackage("in.swiggy.android");
								}
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								i.setData(uri);
								activity.startActivity(i);

							} catch (Exception e) {
								// This follows the same flag order as the outer branches: web view
								// first, then the in-app browser, then the fixed browser package.
								if (webViewFlag != null && webViewFlag.equalsIgnoreCase("1")) {


									HomeUtils.openWebView(activity, url, name);

								} else if (browserFlag != null && browserFlag.equalsIgnoreCase("1")) {
									HomeUtils.openInAppBrowser(activity, url, name);

								} else {
									Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
									i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									i.setPackage("com.android.chrome");
									try {
										activity.startActivity(i);
									} catch (ActivityNotFoundException ex) {
										// Chrome browser presumably not installed
										// so allow user to choose instead
										i.setPackage(null);
										activity.startActivity(i);
									}
								}
							}
						}else if (webViewFlag != null && webViewFlag.equalsIgnoreCase("1")) {


							HomeUtils.openWebView(activity, url, name);

						} else if (browserFlag != null && browserFlag.equalsIgnoreCase("1")) {


							HomeUtils.openInAppBrowser(activity, url, name);

						} else {
							try {

								Intent browserIntent = new Intent(Intent.ACTION_VIEW);
								browserIntent.setData(uri);
								try {
									// resolveActivity checks that some activity can view the URI
									// before starting it. If none resolves, the fixed browser
									// package is tried, and then an unpinned intent is tried on
									// ActivityNotFoundException.
									if (browserIntent.resolveActivity(activity.getPackageManager()) != null) {
										activity.startActivity(browserIntent);
									}else {

										Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
										i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										i.setPackage("com.android.chrome");
										try {
											activity.startActivity(i);
										} catch (ActivityNotFoundException ex) {
											// Chrome browser presumably not installed
											// so allow user to choose instead
											i.setPackage(null);
											activity.startActivity(i);
										}

									}
								}catch (Exception e){
									// Any other exception from resolving or starting repeats the
									// pinned-then-unpinned browser attempt.
									Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
									i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									i.setPackage("com.android.chrome");
									try {
										activity.startActivity(i);
									} catch (ActivityNotFoundException ex) {
										// Chrome browser presumably not installed
										// so allow user to choose instead
										i.setPackage(null);
										activity.startActivity(i);
									}
								}

							}catch (Exception e){
								// Last attempt through Chrome before falling back to the in-app browser
								Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								i.setPackage("com.android.chrome");
								try {
									activity.startActivity(i);
								} catch (ActivityNotFoundException ex) {
									// Chrome browser presumably not installed
									// so allow user to choose instead
									i.setPackage(null);
									activity.startActivity(i);
								}
							}
						}
					} catch (Exception e) {
						// This is the last resort for any failure above, including an unpinned
						// start that also fails.
						HomeUtils.openInAppBrowser(activity, url, name);
					}

					// Runs after every tap, whether or not a link was opened.
					DialogManager.dismissDialog();
				}
			});
		}
		return convertView;
	}

	/**
	 * Caches the row's child views in the view tag so recycled rows skip findViewById.
	 */
	static class ListViewHolder {
		TextView nameView;
		TextView descView;
		ImageView iconView;
		RelativeLayout descContainer;
		RelativeLayout clickArea;
	}

	/**
	 * Used only in mode 2. It is stored as the tag and read back when a recycled grid view is
	 * rebound.
	 */
	static class GridViewHolder {
		ImageView image;
		TextView title;
		RelativeLayout container;
	}

}

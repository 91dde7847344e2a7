/*
 * Binds check-in places to list rows, each showing the label, the area with a distance, and a
 * round image or a placeholder. The adapter holds the activity's own list, so the activity changes
 * that list in place and calls notifyDataSetChanged. Tapping a row builds an AddStatusActivity
 * intent carrying the item. Depending on setFromAddStatus, it either returns that intent as the
 * result or starts the screen, and then closes the activity.
 */
package com.velrevan.search.social.checkin;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.resultpage.CircleTransform;
import com.velrevan.search.social.AddStatusActivity;

import java.util.ArrayList;

public class CheckInAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Activity activity;
	private ArrayList<CheckInItem> items;
	private boolean fromAddStatus;
	/**
	 * Icon size in pixels for 36 dp at the screen density, used for both sides: density 3.0 gives
	 * 108 px.
	 */
	private int iconHeight;
	private int iconWidth;

	public CheckInAdapter(final Activity activity, final ArrayList<CheckInItem> arrayList) {
		// This empty list is replaced by the argument a few lines later; the adapter keeps the
		// caller's list, not a copy.
		this.items = new ArrayList<CheckInItem>();
		this.fromAddStatus = false;
		this.activity = activity;
		this.items = arrayList;
		this.iconWidth = (int) (36.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
		this.iconHeight = this.iconWidth;
	}

	public int getItemCount() {
		return this.items.size();
	}

	public void setFromAddStatus(final boolean fromAddStatus) {
		this.fromAddStatus = fromAddStatus;
	}

	/**
	 * Only AdapterViewHolder rows are bound, and every row is one, since onCreateViewHolder
	 * creates nothing else.
	 */
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
		if (viewHolder instanceof AdapterViewHolder) {
			final AdapterViewHolder adapterViewHolder = (AdapterViewHolder) viewHolder;
			final CheckInItem item = this.items.get(n);
			adapterViewHolder.titleView.setText(item.getOval());
			// The subtitle appears only for a non-blank area name; a geodist of 0 or less shows
			// the name alone.
			if (item.getAreaName() != null && item.getAreaName().trim().length() > 0) {
				if (item.getGeodist() > 0L) {
					try {
						// Up to 1000 the distance is shown in metres: 850 gives "Area • 850 m".
						if (item.getGeodist() <= 1000L) {
							final String text = item.getAreaName() + " " + "\u2022" + " " + Math.round(item.getGeodist()) + " m";
							adapterViewHolder.subtitleView.setText(Html.fromHtml(text));
							adapterViewHolder.subtitleView.setVisibility(View.VISIBLE);
						} else {
							// Above 1000, integer division drops everything below 100 m before
							// dividing by 10.0, so 2567 becomes 25 and then 2.5 km.
							final String text = item.getAreaName() + " " + "\u2022" + " " + item.getGeodist() / 100L / 10.0 + " km ";
							adapterViewHolder.subtitleView.setText(Html.fromHtml(text));
							adapterViewHolder.subtitleView.setVisibility(View.VISIBLE);
						}
					} catch (Exception ex) {
						adapterViewHolder.subtitleView.setText(item.getAreaName());
						adapterViewHolder.subtitleView.setVisibility(View.VISIBLE);
					}
				} else {
					adapterViewHolder.subtitleView.setText(item.getAreaName());
					adapterViewHolder.subtitleView.setVisibility(View.VISIBLE);
				}
			} else {
				adapterViewHolder.subtitleView.setVisibility(View.GONE);
			}
			// With a non-blank URL, the image view loads it sized to the icon box, made round and
			// cached on disk in all forms. Otherwise the placeholder view shows the fallback
			// drawable.
			if (item.getImgUrl() != null && item.getImgUrl().trim().length() > 0) {
				adapterViewHolder.placeholderImage.setVisibility(View.GONE);
				adapterViewHolder.image.setVisibility(View.VISIBLE);
				final DrawableRequestBuilder<String> requestBuilder = Glide.with(VectorApp.getInstance()).
						load(item.getImgUrl());
				requestBuilder.override(this.iconWidth, this.iconHeight);
				requestBuilder.transform(new CircleTransform(VectorApp.getInstance(), 25, 0));
				requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
				requestBuilder.placeholder(2131232302);
				requestBuilder.error(R.drawable.place_holder_coll);
				// Both callbacks return false, so Glide still handles the placeholder, the error
				// image and the final image itself.
				requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
					@Override
					public boolean onException(final Exception ex, final String s, final Target<GlideDrawable> target, final boolean b) {
						return false;
					}

					@Override
					public boolean onResourceReady(final GlideDrawable glideDrawable, final String s, final Target<GlideDrawable> target, final boolean b, final boolean b2) {
						return false;
					}
				});
				requestBuilder.into(adapterViewHolder.image);
			} else {
				adapterViewHolder.placeholderImage.setVisibility(View.VISIBLE);
				adapterViewHolder.image.setVisibility(View.GONE);
				Glide.with(VectorApp.getInstance()).load(R.drawable.place_holder_coll).into(adapterViewHolder.placeholderImage);
			}
			adapterViewHolder.container.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View view) {
					final Intent intent = new Intent(CheckInAdapter.this.activity, AddStatusActivity.class);
					intent.putExtra(AddStatusActivity.SOURCE_EXTRA_KEY, 2);
					// CheckInItem is Serializable, so the whole item travels in the extra.
					intent.putExtra("checkin_data", item);
					// When fromAddStatus is set (from the "frmaddstatus" extra), the item goes
					// back as a result with RESULT_OK. Otherwise a new
					// AddStatusActivity is started. This screen closes either way.
					if (CheckInAdapter.this.fromAddStatus) {
						CheckInAdapter.this.activity.setResult(Activity.RESULT_OK, intent);
					} else {
						CheckInAdapter.this.activity.startActivity(intent);
					}
					CheckInAdapter.this.activity.finish();
					CheckInAdapter.this.activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
				}
			});
		}
	}

	/**
	 * Only view type 1 exists, because getItemViewType always returns it; any other type throws.
	 */
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int n) {
		if (n != 1) {
			throw new RuntimeException("No match for " + n + ".");
		}
		return new AdapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.checkln_adapter_social, parent, false));
	}

	public int getItemViewType(final int n) {
		return 1;
	}

	/**
	 * Looks up the row's views once, so binding does not search the layout each time.
	 */
	public class AdapterViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout container;
		public ImageView image;
		public ImageView placeholderImage;
		public TextView subtitleView;
		public TextView titleView;

		public AdapterViewHolder(final View itemView) {
			super(itemView);
			this.container = (LinearLayout) itemView.findViewById(R.id.actionContainer);
			this.titleView = (TextView) itemView.findViewById(R.id.title);
			this.subtitleView = (TextView) itemView.findViewById(R.id.subheading);
			this.image = (ImageView) itemView.findViewById(R.id.image);
			this.placeholderImage = (ImageView) itemView.findViewById(R.id.placeholder_image);
		}
	}
}

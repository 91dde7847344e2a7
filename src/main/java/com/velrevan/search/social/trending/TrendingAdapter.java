/*
 * Shows a list of TrendingItem objects as RecyclerView rows in one of two layouts. Rows with a
 * non-blank review id use the larger layout with a video icon, and all other rows use the smaller
 * text layout. Each row loads a thumbnail with Glide from the image URL, else from the profile
 * image, else from a fixed placeholder, and shows or hides a badge. A tap first stores the item
 * through the session helper, then opens a profile fragment for type "publisher" and the comment
 * activity for every other type.
 */
package com.velrevan.search.social.trending;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.VectorApp;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.socialprofile.SocialProfileFragment;
import com.peldelia.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class TrendingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * The constructor replaces this initial list with the caller's own list reference, so later
	 * changes the caller makes to that list are what the adapter shows.
	 */
	private ArrayList<TrendingItem> items = new ArrayList<>();
	private Activity activity;
	/**
	 * Thumbnail sizes in pixels, worked out once from screen density; at density 2.0 small is
	 * 138x138 and large is 230x140.
	 */
	private int smallThumbWidth,smallThumbHeight,largeThumbWidth,largeThumbHeight;

	public TrendingAdapter(Activity activity, ArrayList<TrendingItem> item) {
		this.activity = activity;
		this.items = item;
		// The int cast truncates, so density 1.5 gives 103.5 and then 103.
		smallThumbWidth = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 69.0F);
		smallThumbHeight = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 69.0F);
		largeThumbWidth = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 115.0F);
		largeThumbHeight = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 70.0F);
	}

	/**
	 * Picks the layout from the item at position viewType; a review id of only spaces counts as
	 * blank after trim, so that row gets the text layout.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is the item position, see getItemViewType
		if (items.get(viewType).getReviewId() != null && items.get(viewType).getReviewId().trim().length() > 0) {
			final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.map_webview, parent, false);
			return new VideoViewHolder(v);
		} else {
			final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.map_nav_xml, parent, false);
			return new TextViewHolder(v);
		}
	}

	/**
	 * Every position gets its own view type, which is what lets onCreateViewHolder index items
	 * with viewType; a shared constant type would break that lookup.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	/**
	 * Holds the views of the text layout, looked up once when the holder is created so binding
	 * does not search the tree again.
	 */
	public class TextViewHolder extends RecyclerView.ViewHolder {

		public final TextView title, subtitle, badge;
		public final ImageView image;
		public final RelativeLayout container;

		public TextViewHolder(final View itemView) {
			super(itemView);

			title = (TextView) itemView.findViewById(R.id.title);
			subtitle = (TextView) itemView.findViewById(R.id.subtitle);
			badge = (TextView) itemView.findViewById(R.id.txtbadge);
			image = (ImageView) itemView.findViewById(R.id.image);
			container = (RelativeLayout) itemView.findViewById(R.id.container);
		}
	}

	/**
	 * Same views as TextViewHolder plus the video icon, taken from the larger layout.
	 */
	public class VideoViewHolder extends RecyclerView.ViewHolder {

		public final TextView title, subtitle, badge;
		public final ImageView image;
		public final RelativeLayout container;
		public final AppCompatImageView videoIcon;

		public VideoViewHolder(final View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.title);
			subtitle = (TextView) itemView.findViewById(R.id.subtitle);
			badge = (TextView) itemView.findViewById(R.id.txtbadge);
			image = (ImageView) itemView.findViewById(R.id.image);
			container = (RelativeLayout) itemView.findViewById(R.id.container);
			videoIcon = (AppCompatImageView) itemView.findViewById(R.id.videoicon);
		}
	}

	/**
	 * Fills the bundle the profile fragment reads and opens it with an empty JSONObject; position
	 * goes in as the image position.
	 */
	private void openProfile(TrendingItem trendingItem, int position) {
		SocialProfileFragment mainFragment = new SocialProfileFragment();
		final Bundle bundle = new Bundle();
		bundle.putBoolean("profile", true);
		bundle.putString("numRatings", "");
		bundle.putString("numFriends", "");
		bundle.putString("socialprofilename", trendingItem.getName());
		bundle.putString("socialprofileimage", trendingItem.getProfileImage());
		bundle.putInt("socialprofileimagepos", position);
		// With no usable phone number, the name lowercased with spaces removed is sent instead, so
		// "Ann Lee" becomes "annlee".
		if (trendingItem.getPhoneNumber() != null && trendingItem.getPhoneNumber().trim().length() > 0)
			bundle.putString("phoneNumber", trendingItem.getPhoneNumber());
		else
			bundle.putString("phoneNumber", trendingItem.getName().toLowerCase(Locale.getDefault()).replace(" ", ""));
		VectorApp.getInstance().openFragmentActivity(activity, mainFragment, bundle, "socialprofile", new JSONObject());
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Sends the same id under both review id keys and passes isfrom as the no-element flag.
	 */
	public void openComments(String type, String id, Boolean isfrom) {
		Intent intent = new Intent(activity, SocialCommentActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("review_id", id);
		intent.putExtra("internal_review_id", id);
		intent.putExtra("no_element_present", isfrom);
		activity.startActivity(intent);
		// Android applies the slide animation only when this follows startActivity, so the order
		// of these two calls matters.
		activity.overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		// Holds the same integer passed to every placeholder call; Glide loads it directly when an
		// item has neither image URL nor profile image.
		Integer placeholder = 2131232743;
		if (holder instanceof VideoViewHolder) {
			final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
			TrendingItem item = items.get(position);
			videoViewHolder.title.setText(item.getTitle());
			videoViewHolder.subtitle.setText(item.getName());

			// The image URL wins over the profile image, and strings of only spaces count as
			// missing.
			if (item.getImageUrl() != null && item.getImageUrl().trim().length() > 0) {
				BitmapRequestBuilder thumbnail = Glide.with(VectorApp.getInstance()).load(item.getImageUrl()).asBitmap();
				// Scales the decoded bitmap to the large thumbnail size so every video row image
				// has the same size.
				thumbnail.override(largeThumbWidth, largeThumbHeight);
				thumbnail.placeholder(2131232743);
				thumbnail.into(videoViewHolder.image);
			} else if (item.getProfileImage() != null && item.getProfileImage().trim().length() > 0) {
				BitmapRequestBuilder thumbnail = Glide.with(VectorApp.getInstance()).load(item.getProfileImage()).asBitmap();
				thumbnail.override(largeThumbWidth, largeThumbHeight);
				thumbnail.placeholder(2131232743);
				thumbnail.into(videoViewHolder.image);
			} else {
				Glide.with(VectorApp.getInstance()).load(placeholder).into(videoViewHolder.image);

			}

			// Both branches set visibility, so a holder bound again never keeps the badge state
			// from an earlier bind.
			if (item.getBadge() != null && item.getBadge().trim().length() > 0) {
				videoViewHolder.badge.setText(item.getBadge());
				videoViewHolder.badge.setVisibility(View.VISIBLE);
			} else
				videoViewHolder.badge.setVisibility(View.GONE);

			// Case is ignored, so "VIDEO" also shows the icon; a null or other media type hides
			// it.
			if (item.getMediaType() != null && item.getMediaType().equalsIgnoreCase("video"))
				videoViewHolder.videoIcon.setVisibility(View.VISIBLE);
			else
				videoViewHolder.videoIcon.setVisibility(View.GONE);

			// The listener captures this item and position; every branch saves the item, keyed by
			// its review id as text, before it navigates.
			videoViewHolder.container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item.getType() != null && item.getType().trim().length() > 0) {
						// Type is lowercased first, so "Publisher" matches; "curatedfeed", other
						// types and blank types all open comments with type "3".
						if (item.getType().toLowerCase(Locale.getDefault()).equals("publisher")) {
							VectorApp.getSessionHelper().saveTrendingItem(item, String.valueOf(item.getReviewId()));
							openProfile(item, position);
						} else if (item.getType().toLowerCase(Locale.getDefault()).equals("curatedfeed")) {
							VectorApp.getSessionHelper().saveTrendingItem(item, String.valueOf(item.getReviewId()));
							openComments("3", item.getReviewId(), true);
						} else {
							VectorApp.getSessionHelper().saveTrendingItem(item, String.valueOf(item.getReviewId()));
							openComments("3", item.getReviewId(), true);
						}

					} else {
						VectorApp.getSessionHelper().saveTrendingItem(item, String.valueOf(item.getReviewId()));
						openComments("3", item.getReviewId(), true);
					}
				}
			});

		} else if (holder instanceof TextViewHolder) {
			final TextViewHolder textViewHolder = (TextViewHolder) holder;
			TrendingItem item = items.get(position);
			// Text rows show the name as title and fall back to the type when the subtitle is
			// blank.
			textViewHolder.title.setText(item.getName());

			if (item.getSubtitle() != null && item.getSubtitle().trim().length() > 0)
				textViewHolder.subtitle.setText(item.getSubtitle());
			else
				textViewHolder.subtitle.setText(item.getType());

			if (item.getImageUrl() != null && item.getImageUrl().trim().length() > 0) {
				BitmapRequestBuilder thumbnail = Glide.with(VectorApp.getInstance()).load(item.getImageUrl()).asBitmap();
				// Text rows use the square small thumbnail.
				thumbnail.override(smallThumbWidth, smallThumbHeight);
				thumbnail.placeholder(2131232743);
				thumbnail.into(textViewHolder.image);
			} else if (item.getProfileImage() != null && item.getProfileImage().trim().length() > 0) {
				BitmapRequestBuilder thumbnail = Glide.with(VectorApp.getInstance()).load(item.getProfileImage()).asBitmap();
				thumbnail.override(smallThumbWidth, smallThumbHeight);
				thumbnail.placeholder(2131232743);
				thumbnail.into(textViewHolder.image);
			} else
				Glide.with(VectorApp.getInstance()).load(placeholder).into(textViewHolder.image);

			if (item.getBadge() != null && item.getBadge().trim().length() > 0) {
				textViewHolder.badge.setText(item.getBadge());
				textViewHolder.badge.setVisibility(View.VISIBLE);
			} else
				textViewHolder.badge.setVisibility(View.GONE);

			// Routing matches video rows, but here the review id can be null or blank because that
			// is what chose this layout; String.valueOf then gives "null" as the save key.
			textViewHolder.container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item.getType() != null && item.getType().trim().length() > 0) {
						if (item.getType().toLowerCase(Locale.getDefault()).equals("publisher")) {
							VectorApp.getSessionHelper().saveTrendingItem(item, String.valueOf(item.getReviewId()));
							openProfile(item, position);
						} else if (item.getType().toLowerCase(Locale.getDefault()).equals("curatedfeed")) {
							VectorApp.getSessionHelper().saveTrendingItem(item, String.valueOf(item.getReviewId()));
							openComments("3", item.getReviewId(), true);
						} else {
							VectorApp.getSessionHelper().saveTrendingItem(item, String.valueOf(item.getReviewId()));
							openComments("3", item.getReviewId(), true);
						}

					} else {
						VectorApp.getSessionHelper().saveTrendingItem(item, String.valueOf(item.getReviewId()));
						openComments("3", item.getReviewId(), true);
					}
				}
			});
		}
	}
}

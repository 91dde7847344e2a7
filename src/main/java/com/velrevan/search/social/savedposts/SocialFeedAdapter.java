/*
 * Binds a list of saved social posts to a RecyclerView, with an optional footer row after the last
 * item for paging. getItemCount and getItemViewType add one footer position after the items while
 * showFooter is set, and onCreateViewHolder inflates a footer row or a post row by that type.
 * onBindViewHolder fills each post row from a SocialFeedItem: a title line, a subtitle chosen by
 * the item type, a media-type badge, a photo count, a Glide-loaded thumbnail and an optional
 * rating. Taps on a row open either a news coverage screen or a comment screen, and the share
 * button and footer report back to the owning SavedPostTabFragment.
 */
package com.velrevan.search.social.savedposts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;

import org.json.JSONObject;

public class SocialFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	/**
	 * Host activity, used as the context for launching the comment screen and the coverage
	 * fragment.
	 */
	private Activity activity;
	/**
	 * After construction this holds the caller's list by reference, so changes the caller makes to
	 * it show up once the RecyclerView is notified.
	 */
	private ArrayList<SocialFeedItem> items = new ArrayList<SocialFeedItem>();
	/**
	 * Receives loadMore from the footer and openItemDialog from each row's share button.
	 */
	private SavedPostTabFragment listener;
	/**
	 * View type codes: -1 marks the footer row and 1 a post row, and onCreateViewHolder matches on
	 * exactly these two values.
	 */
	private int viewTypeItem = 1;
	private int viewTypeFooter = -1;
	/**
	 * The footer starts out shown and in its loading state.
	 */
	private boolean showFooter = true;
	private boolean footerLoading = true;
	/**
	 * Thumbnail size in pixels, passed to Glide's override so each image is decoded at row size
	 * rather than full size.
	 */
	private int thumbnailWidth, thumbnailHeight;

	public SocialFeedAdapter(Activity activity, ArrayList<SocialFeedItem> items, SavedPostTabFragment listener)
	 {
		this.activity = activity;
		this.items = items;
		this.listener = listener;

		// Converts 84 by 62 density-independent units to pixels; at density 2.0 this gives 168 by
		// 124.
		thumbnailWidth = (int) (84 * (VectorApp.getInstance().getResources().getDisplayMetrics().density));
		thumbnailHeight = (int) (62 * (VectorApp.getInstance().getResources().getDisplayMetrics().density));
    }

	@Override
	public int getItemCount()
	{
		// The footer takes one extra slot after the items, so 10 items report 11 rows while the
		// footer is shown.
		return showFooter ? items.size() + 1 : items.size();
	}

	@Override
	public int getItemViewType(int position)
	{
		// Any position past the last item is the footer; with showFooter false, every position is
		// a post row.
		if(showFooter && position >= items.size())
			return viewTypeFooter;
		return viewTypeItem;
	}

	/**
	 * Only read in onBindViewHolder, so the footer row must be rebound before a new value shows.
	 */
	public void setFooterLoading(boolean footerLoading)
	{
		this.footerLoading = footerLoading;
	}
	/**
	 * Changes the count returned by getItemCount, so the RecyclerView needs a notify call after
	 * it.
	 */
	public void setShowFooter(boolean showFooter)
	{
		this.showFooter=showFooter;
	}
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
	{
		// The footer's visible layout follows footerLoading, and the label click that asks the
		// fragment for more items is attached only while footerLoading is false.
		if (holder instanceof FooterViewHolder)
		{
			FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
			if (!footerLoading)
			{
				footerViewHolder.buttonLayout.setVisibility(View.GONE);
				footerViewHolder.progressLayout.setVisibility(View.VISIBLE);
				footerViewHolder.labelText.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (listener != null)
							listener.loadMore();
					}
				});
			}
			else
			{
				footerViewHolder.buttonLayout.setVisibility(View.VISIBLE);
				footerViewHolder.progressLayout.setVisibility(View.GONE);
			}
		}
		else if (holder instanceof PostViewHolder)
		{
			// Position here is always below items.size(), because footer positions get a
			// FooterViewHolder and never reach this branch.
			final PostViewHolder viewHolder = (PostViewHolder) holder;
			final SocialFeedItem item = items.get(position);

			// Joins name and type with a bullet only when both are non-blank, giving for example
			// "Cafe • post"; otherwise the name is shown alone.
			if (item.getName()!=null&&item.getName().trim().length() > 0&&item.getType()!=null&&item.getType().trim().length() > 0)
				viewHolder.titleView.setText(item.getName()+" \u2022 "+item.getType());
			else
				viewHolder.titleView.setText(item.getName());

			// The subtitle source depends on the type, compared without case. A post uses its
			// text, then the link metadata title, then the metadata description. A rating uses
			// bname. A check-in uses the place name, then bname, then title. Any other type, or a
			// missing type, uses title. The subtitle is hidden when every chosen source is blank.
			if (item.getType() != null)
			{
				if (item.getType().equalsIgnoreCase("post"))
				{
					// If reading the nested metadata throws, the catch falls back to the plain
					// text alone.
					try
					{
						if(item.getText() != null && item.getText().trim().length() > 0)
						{
							viewHolder.subtitleView.setText(item.getText());
							viewHolder.subtitleView.setVisibility(View.VISIBLE);
						}
						else if (item.getData() != null && item.getData().getMetadata() != null &&
								item.getData().getMetadata().getTitle() != null && item.getData().getMetadata().getTitle().trim().length() > 0)
						{
							viewHolder.subtitleView.setText(item.getData().getMetadata().getTitle());
							viewHolder.subtitleView.setVisibility(View.VISIBLE);
						}
						else if(item.getData() != null && item.getData().getMetadata() != null && item.getData().getMetadata().getDescription() != null &&
								item.getData().getMetadata().getDescription().trim().length() > 0)
						{
							viewHolder.subtitleView.setText(item.getData().getMetadata().getDescription());
							viewHolder.subtitleView.setVisibility(View.VISIBLE);
						}
						else
							viewHolder.subtitleView.setVisibility(View.GONE);
					}
					catch (Exception e)
					{
						if(item.getText() != null && item.getText().trim().length() > 0)
						{
							viewHolder.subtitleView.setText(item.getText());
							viewHolder.subtitleView.setVisibility(View.VISIBLE);
						}
						else
							viewHolder.subtitleView.setVisibility(View.GONE);
					}
				}
				else if (item.getType().equalsIgnoreCase("rating"))
				{
					if (item.getBname() != null && item.getBname().trim().length() > 0)
					{
						viewHolder.subtitleView.setText(item.getBname());
						viewHolder.subtitleView.setVisibility(View.VISIBLE);
					}
					else
						viewHolder.subtitleView.setVisibility(View.GONE);
				}
				else if (item.getType().equalsIgnoreCase("check-in"))
				{
					// The place name is used even when blank, since only null is checked here.
					if (item.getData() != null && item.getData().getLocation() != null && item.getData().getLocation().getPlaceName() != null)
					{
						viewHolder.subtitleView.setText(item.getData().getLocation().getPlaceName());
						viewHolder.subtitleView.setVisibility(View.VISIBLE);
					}
					else if (item.getBname() != null && item.getBname().trim().length() > 0)
					{
						viewHolder.subtitleView.setText(item.getBname());
						viewHolder.subtitleView.setVisibility(View.VISIBLE);
					}
					else if (item.getTitle() != null && item.getTitle().trim().length() > 0)
					{
						viewHolder.subtitleView.setText(item.getTitle());
						viewHolder.subtitleView.setVisibility(View.VISIBLE);
					}
					else
						viewHolder.subtitleView.setVisibility(View.GONE);
				}
				else
				{
					if (item.getTitle() != null && item.getTitle().trim().length() > 0)
					{
						viewHolder.subtitleView.setText(item.getTitle());
						viewHolder.subtitleView.setVisibility(View.VISIBLE);
					}
					else
						viewHolder.subtitleView.setVisibility(View.GONE);
				}
			}
			else
			{
				if (item.getTitle() != null && item.getTitle().trim().length() > 0)
				{
					viewHolder.subtitleView.setText(item.getTitle());
					viewHolder.subtitleView.setVisibility(View.VISIBLE);
				}
				else
					viewHolder.subtitleView.setVisibility(View.GONE);
			}

			// Badge priority runs in this order. A video source gets a 16-unit play icon. An image
			// source, a check-in type, any attached photo or a rating type each get a 9-unit
			// camera or pin icon. Anything else hides the badge. Size is set on every bind because
			// a recycled row keeps the previous row's size.
			try
			{
				if (item.getSourceType() != null && item.getSourceType().equalsIgnoreCase("video"))
				{
					SpeechLogger.logMessage("Manish", "mSourceTypeImage type 1 " + position);
					// Casts the icon's layout params to RelativeLayout ones; if this or the
					// drawable call throws, the catch hides the badge.
					RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) viewHolder.typeIcon.getLayoutParams();
					lParams.height = lParams.width = (int) (16 * (VectorApp.getInstance().getResources().getDisplayMetrics().density));
					viewHolder.typeIcon.setLayoutParams(lParams);
					HomepageHelper.setDrawableImage(VectorApp.getInstance(), viewHolder.typeIcon, R.drawable.ic_play_icon_savedpost);
					viewHolder.typeIconLayout.setVisibility(View.VISIBLE);
				}
				else if (item.getSourceType() != null && item.getSourceType().equalsIgnoreCase("image"))
				{
					SpeechLogger.logMessage("Manish", "mSourceTypeImage type 2 " + position);
					RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) viewHolder.typeIcon.getLayoutParams();
					lParams.height = lParams.width = (int) (9 * (VectorApp.getInstance().getResources().getDisplayMetrics().density));
					viewHolder.typeIcon.setLayoutParams(lParams);
					HomepageHelper.setDrawableImage(VectorApp.getInstance(), viewHolder.typeIcon, R.drawable.ic_camera_new);
					viewHolder.typeIconLayout.setVisibility(View.VISIBLE);
				}
				else if (item.getType() != null && item.getType().equalsIgnoreCase("check-in"))
				{
					SpeechLogger.logMessage("Manish", "mSourceTypeImage type 3 " + position);
					RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) viewHolder.typeIcon.getLayoutParams();
					lParams.height = lParams.width = (int) (9 * (VectorApp.getInstance().getResources().getDisplayMetrics().density));
					viewHolder.typeIcon.setLayoutParams(lParams);
					HomepageHelper.setDrawableImage(VectorApp.getInstance(), viewHolder.typeIcon, R.drawable.ic_pin_new);
					viewHolder.typeIconLayout.setVisibility(View.VISIBLE);
				}
				else if(item.getData() != null && item.getData().getMedia() != null && item.getData().getMedia().getPhotos() != null &&
						(item.getData().getMedia().getPhotos().size() > 0))
				{
					SpeechLogger.logMessage("Manish", "mSourceTypeImage type 4 " + position);
					RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) viewHolder.typeIcon.getLayoutParams();
					lParams.height = lParams.width = (int) (9 * (VectorApp.getInstance().getResources().getDisplayMetrics().density));
					viewHolder.typeIcon.setLayoutParams(lParams);
					HomepageHelper.setDrawableImage(VectorApp.getInstance(), viewHolder.typeIcon, R.drawable.ic_camera_new);
					viewHolder.typeIconLayout.setVisibility(View.VISIBLE);
				}
				else if(item.getType() != null && item.getType().equalsIgnoreCase("Rating"))
				{
					RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) viewHolder.typeIcon.getLayoutParams();
					lParams.height = lParams.width = (int) (9 * (VectorApp.getInstance().getResources().getDisplayMetrics().density));
					viewHolder.typeIcon.setLayoutParams(lParams);
					HomepageHelper.setDrawableImage(VectorApp.getInstance(), viewHolder.typeIcon, R.drawable.ic_camera_new);
					viewHolder.typeIconLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					SpeechLogger.logMessage("Manish", "mSourceTypeImage type 5 " + position);
					viewHolder.typeIconLayout.setVisibility(View.GONE);
				}
			} catch (Exception e)
			{
				viewHolder.typeIconLayout.setVisibility(View.GONE);
			}

			// A single photo reads "1 Photo". Larger counts go through formatCompactNumber with a
			// plural label, and if that throws, the raw count is shown instead.
			if(item.getData() != null && item.getData().getMedia() != null && item.getData().getMedia().getPhotos() != null &&
					(item.getData().getMedia().getPhotos().size() > 0))
			{
				if(item.getData().getMedia().getPhotos().size() == 1)
					viewHolder.photoCountView.setText(item.getData().getMedia().getPhotos().size() + " Photo");
				else
				{
					try
					{
						viewHolder.photoCountView.setText(HomepageHelper.formatCompactNumber(Long.valueOf(item.getData().getMedia().getPhotos().size())) + " Photos");
					}
					catch (Exception e)
					{
						viewHolder.photoCountView.setText(item.getData().getMedia().getPhotos().size() + " Photos");
					}
				}
				viewHolder.photoCountView.setVisibility(View.VISIBLE);
			}
			else
				viewHolder.photoCountView.setVisibility(View.GONE);

			// Thumbnail source order is img_url, then dp, then the user's stored profile image for
			// their own posts, then the bundled app logo.
			if (item.getImgUrl() != null && item.getImgUrl().trim().length() > 0)
			{
				// This is a case-sensitive match, unlike the other type checks. PRATING images are
				// fitted whole without dontAnimate, while the others are cropped to fill and shown
				// without animation.
				if (item.getSourceType() != null && item.getSourceType().equals("PRATING")) {
					viewHolder.thumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					BitmapRequestBuilder<String, Bitmap> builder = Glide.with(VectorApp.getInstance()).load(item.getImgUrl()).asBitmap();
					builder.override(thumbnailWidth, thumbnailHeight);
					// Both callbacks return false, so Glide still handles the failure or sets the
					// bitmap on the view in its usual way.
					builder.listener(new RequestListener<String, Bitmap>() {
						@Override
						public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
							return false;
						}

						@Override
						public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
							return false;
						}
					});
					// into starts the load and ties the request to this view, so a later load into
					// the same recycled view replaces it.
					builder.into(viewHolder.thumbnailView);
				}
				else
				{
					viewHolder.thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					BitmapRequestBuilder<String, Bitmap> builder = Glide.with(VectorApp.getInstance()).load(item.getImgUrl()).asBitmap();
					builder.dontAnimate();
					builder.override(thumbnailWidth, thumbnailHeight);
					builder.listener(new RequestListener<String, Bitmap>() {
						@Override
						public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
							return false;
						}

						@Override
						public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
							return false;
						}
					});
					builder.into(viewHolder.thumbnailView);
				}
			}
			else if (item.getDp() != null && item.getDp().trim().length() > 0)
			{
				if (item.getSourceType() != null && item.getSourceType().equals("PRATING")) {
					viewHolder.thumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					BitmapRequestBuilder<String, Bitmap> builder = Glide.with(VectorApp.getInstance()).load(item.getDp()).asBitmap();
					builder.override(thumbnailWidth, thumbnailHeight);
					builder.listener(new RequestListener<String, Bitmap>() {
						@Override
						public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
							return false;
						}

						@Override
						public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
							return false;
						}
					});
					builder.into(viewHolder.thumbnailView);
				}
				else
					{
					viewHolder.thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					BitmapRequestBuilder<String, Bitmap> builder = Glide.with(VectorApp.getInstance()).load(item.getDp()).asBitmap();
					builder.dontAnimate();
					builder.override(thumbnailWidth, thumbnailHeight);
					builder.listener(new RequestListener<String, Bitmap>() {
						@Override
						public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
							return false;
						}

						@Override
						public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
							return false;
						}
					});
					builder.into(viewHolder.thumbnailView);
				}
			}
			// The user's own post: show the locally stored profile picture
			else if (item.getMobile() != null && item.getMobile().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "")) && (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "profile_image_bitmap", "").trim().length() > 0) && (item.getType() != null && item.getType().equalsIgnoreCase("post")))
			{
				// Both caches are skipped so that a changed stored profile image is loaded fresh
				// on each bind, not served as an old cached copy.
				viewHolder.thumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				BitmapRequestBuilder<String, Bitmap> builder = Glide.with(VectorApp.getInstance()).load(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "profile_image_bitmap", "")).asBitmap();
				builder.diskCacheStrategy(DiskCacheStrategy.NONE);
				builder.skipMemoryCache(true);
				builder.into(viewHolder.thumbnailView);
			}
			else
			{
				// Every branch loads some image, so a recycled row never keeps showing the
				// previous item's picture.
				viewHolder.thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				BitmapRequestBuilder<Integer, Bitmap> builder = Glide.with(VectorApp.getInstance()).load(R.drawable.icon_jdlogo).asBitmap();
				builder.diskCacheStrategy(DiskCacheStrategy.NONE);
				builder.skipMemoryCache(true);
				builder.into(viewHolder.thumbnailView);
			}

			try
			{
				// The rating is shown only when it parses to a number above zero. "0" or a blank
				// value hides it, and a value that fails to parse, such as "abc", throws into the
				// outer catch and hides it.
				if (item.getRating() != null && item.getRating().trim().length() > 0
						&& (Float.parseFloat(item.getRating()) > 0))
				{
					try
					{
						String ratingStr = "";
						// Whole numbers get ".0" appended, so a rating of "4" reads "4.0", while
						// "3.5" is shown as stored.
						if (item.getRating() != null && !item.getRating().contains(".")) {
							ratingStr = item.getRating() + ".0";
							viewHolder.ratingLayout.setVisibility(View.VISIBLE);
							viewHolder.ratingBar.setRating(Float.parseFloat(ratingStr));
							viewHolder.ratingText.setText(ratingStr);
						}
						else
						{
							viewHolder.ratingLayout.setVisibility(View.VISIBLE);
							viewHolder.ratingBar.setRating(Float.parseFloat(item.getRating()));
							viewHolder.ratingText.setText(item.getRating());
						}
					}
					catch (Exception e)
					{
						viewHolder.ratingLayout.setVisibility(View.VISIBLE);
						viewHolder.ratingBar.setRating(Float.parseFloat(item.getRating()));
						viewHolder.ratingText.setText(item.getRating());
					}
				}
				else
					viewHolder.ratingLayout.setVisibility(View.GONE);
			}
			catch (Exception e)
			{
				viewHolder.ratingLayout.setVisibility(View.GONE);
			}

			// The listener captures this bind's item, so each bind replaces the recycled row's
			// earlier listener.
			viewHolder.commentLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					try
					{
						// News items open the coverage fragment keyed by revid. All other types
						// open the comment screen with revid as both review ids and the keyboard
						// closed. A null revid is passed as the text "null" by String.valueOf. Any
						// exception during launch is swallowed, and the tap then does nothing.
						if (item.getType() != null && item.getType().equalsIgnoreCase("news"))
						{
							if (activity != null)
							{
								FullCoverageFragment full_coverage_fm = new FullCoverageFragment();
								Bundle borchure_bdl = new Bundle();
								borchure_bdl.putString(FullCoverageFragment.CATEGORY_DATA_ID_KEY, String.valueOf(item.getRevId()));
								VectorApp.getInstance().openFragmentActivity(activity, full_coverage_fm, borchure_bdl, "fullcoverage", new JSONObject());
							}
						}
						else
						{
							Intent intent = new Intent(activity, SocialCommentActivity.class);
							intent.putExtra("review_id", String.valueOf(item.getRevId()));
							intent.putExtra("internal_review_id", String.valueOf(item.getRevId()));
							intent.putExtra("no_element_present", true);
							intent.putExtra("showKeyboard", false);
							activity.startActivity(intent);
							// Applies the slide transition to the comment screen right after
							// starting it.
							activity.overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_left);
						}
					}
					catch(Exception e){}
				}
			});

			viewHolder.shareButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Reports the share tap to the fragment with this row's bind position and
					// item.
					listener.openItemDialog(position,item);
				}
			});
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		// Matches the two codes returned by getItemViewType; any other code returns null.
		if (viewType == viewTypeFooter) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_layout_fve, parent, false);
			return new FooterViewHolder(view);
		}
		else if (viewType == viewTypeItem) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_post_list_item, parent, false);
			return new PostViewHolder(view);
		}
		return null;
	}

	/**
	 * Holds the footer row's label, progress layout and button layout, which onBindViewHolder
	 * toggles.
	 */
	class FooterViewHolder extends RecyclerView.ViewHolder
	{
		private TextView labelText;
		private RelativeLayout progressLayout;
		private RelativeLayout buttonLayout;

		public FooterViewHolder(View view)
		{
			super(view);
			labelText = view.findViewById(R.id.label_text);
			progressLayout = view.findViewById(R.id.progress_layout);
			buttonLayout = view.findViewById(R.id.button_layout);
		}
	}

	/**
	 * Looks up each post row view once at creation, so onBindViewHolder only has to set content.
	 */
	class PostViewHolder extends RecyclerView.ViewHolder
	{
		private TextView titleView, subtitleView, ratingText, photoCountView;
		private ImageView thumbnailView;
		private RelativeLayout commentLayout, typeIconLayout;
		private LinearLayout ratingLayout;
		private RatingBar ratingBar;
		private AppCompatImageView shareButton, typeIcon;

		public PostViewHolder(View view)
		{
			super(view);
			titleView = view.findViewById(R.id.title);
			subtitleView = view.findViewById(R.id.subtitle);
			photoCountView = view.findViewById(R.id.photo_count_text);
			ratingText = view.findViewById(R.id.rating_text);
			thumbnailView = view.findViewById(R.id.image);
			commentLayout = view.findViewById(R.id.comment_button);
			ratingLayout = view.findViewById(R.id.rating_layout);
			ratingBar = view.findViewById(R.id.iv_rating);
			shareButton = view.findViewById(R.id.share_button);
			typeIconLayout = view.findViewById(R.id.icon_layout);
			typeIcon = view.findViewById(R.id.type_icon);
		}
	}
}

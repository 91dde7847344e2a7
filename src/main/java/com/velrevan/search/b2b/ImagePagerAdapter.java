/*
 * Supplies ViewPager pages that each show one image, loaded by Glide from the string at that
 * position in items, with a loader view visible until the image arrives. Pages are inflated on
 * demand in instantiateItem and removed in destroyItem. Touches on a page are passed, with its
 * position, to the PageTouchListener given at construction. Because getItemPosition returns
 * POSITION_NONE, every page is rebuilt when the data set changes.
 */
package com.velrevan.search.b2b;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.newvoice.SpeechLogger;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

	/**
	 * Image sources, one per page, and getCount follows its size. The list is held by reference,
	 * so a caller that changes it should then call notifyDataSetChanged.
	 */
	private ArrayList<String> items;
	private LayoutInflater inflater;
	private Context context;
	private PageTouchListener touchListener;

	public ImagePagerAdapter(Context context, ArrayList<String> items, PageTouchListener touchListener, Fragment fragment) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.touchListener = touchListener;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are matched by their root view, because instantiateItem returns that view as the
		// key object.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The cast requires the root of the page layout to be a RelativeLayout.
		container.removeView((RelativeLayout) object);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		View itemView = inflater.inflate(R.layout.image_gallery_item_layout, container, false);
		SpeechLogger.logWarning("Neel", "data for image==" + items.get(position));
		final ImageView imageView = (ImageView) itemView.findViewById(R.id.imgDisplay);
		imageView.setImageDrawable(null);
		final ImageView imgLoader = (ImageView) itemView.findViewById(R.id.gifLoader);
		// The loader stays visible until onResourceReady hides it. A failed load leaves it
		// showing.
		imgLoader.setVisibility(View.VISIBLE);
		DrawableRequestBuilder<String> thumbnailRequest = Glide.with(context).load(items.get(position));
		thumbnailRequest.centerCrop();
		thumbnailRequest.crossFade();
		thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
		thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
			@Override
			public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
				// Returning false lets Glide go on with its default failure handling.
				return false;
			}

			@Override
			public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
				try {
					imgLoader.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Returning false still lets Glide set the drawable into imageView.
				return false;
			}
		});
		thumbnailRequest.into(imageView);
		container.addView(itemView);
		itemView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// position is the value captured when this page was built. The listener's return
				// value decides whether the touch is consumed.
				return touchListener.onPageTouch(event, position);
			}
		});
		return itemView;
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		// POSITION_NONE marks every existing page as stale, so after notifyDataSetChanged all
		// pages are destroyed and rebuilt from items.
		return POSITION_NONE;
	}

	/**
	 * Implemented by the host to receive raw touch events for a page, together with that page's
	 * index.
	 */
	public interface PageTouchListener {
		boolean onPageTouch(MotionEvent event, int position);
	}

}

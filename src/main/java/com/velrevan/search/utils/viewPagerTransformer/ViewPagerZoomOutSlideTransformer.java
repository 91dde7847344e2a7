package com.velrevan.search.utils.viewPagerTransformer;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

public class ViewPagerZoomOutSlideTransformer implements ViewPager.PageTransformer {

	private static final float MAX_SCALE = 1.0f;
	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;


	@Override
	public final void transformPage(View page, float position) {

		int pageWidth = page.getWidth();
		int pageHeight = page.getHeight();


		float scaleFactor = 0;

		// Pages more than one width away only get alpha 0. Their scale and translation keep
		// whatever the last in-range call set.
		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			page.setAlpha(0);

		} else if (position <= 1) { // [-1,1]
			// Modify the default slide transition to shrink the page as well
			scaleFactor = Math.max(MIN_SCALE, MAX_SCALE - Math.abs(position));
			// Scale drops from 1 at the centre to MIN_SCALE once the offset reaches 0.15. For
			// example, scale 0.85 on a 1000px-wide page gives horzMargin 75.
			float vertMargin = pageHeight * (1 - scaleFactor) / 2;
			float horzMargin = pageWidth * (1 - scaleFactor) / 2;
			// Pages to the left are pushed right and pages to the right pushed left, which pulls
			// shrunken pages back toward the centre.
			if (position < 0) {
				page.setTranslationX(horzMargin - vertMargin / 2);
			} else {
				page.setTranslationX(-horzMargin + vertMargin / 2);
			}

			// Scale the page down (between MIN_SCALE and 1)
			page.setScaleX(scaleFactor);
			page.setScaleY(scaleFactor);

			// Fade the page relative to its size.
			page.setAlpha(MIN_ALPHA +
					(scaleFactor - MIN_SCALE) /
							(MAX_SCALE - MIN_SCALE) * (1 - MIN_ALPHA));

		} else { // (1,+Infinity]
			// This page is way off-screen to the right.
			page.setAlpha(0);
		}

	}
}

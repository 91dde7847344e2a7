package com.velrevan.search.utils.viewPagerTransformer;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

/**
 * Zooms the leaving page out and the arriving page in: a page is full size at the centre and
 * shrinks towards its pivot as it moves one page width away.
 */
public class ViewPagerZoomInOutTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View page, float position) {
		if (position < -1 || position > 1) {
			page.setAlpha(0);
			return;
		}
		float scale = 1 - Math.abs(position);
		page.setPivotX(position < 0 ? page.getWidth() : 0);
		page.setPivotY(page.getHeight() * 0.5f);
		page.setScaleX(scale);
		page.setScaleY(scale);
		page.setAlpha(1);
	}
}

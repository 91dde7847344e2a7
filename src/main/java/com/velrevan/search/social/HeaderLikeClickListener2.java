/*
 * On tap, it calls fragment.likeReview with the stored position and holder, and toggles
 * selectedIndex only when that call returns true.
 */
package com.velrevan.search.social;

import android.view.View;

class HeaderLikeClickListener2 implements View.OnClickListener {
	final SocialCommentFragment fragment; final int position; final HeaderHolder holder;
	HeaderLikeClickListener2(SocialCommentFragment snf, int pos, HeaderHolder hh) {
		fragment = snf;
		position = pos;
		holder = hh;
	}

	@Override
	public void onClick(View arg0) {
		if(fragment.likeReview(position, holder)) {// if success response
			fragment.selectedIndex = (fragment.selectedIndex == 0) ? 1: 0; // reverse indicator
		}
	}
};

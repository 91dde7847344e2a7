package com.velrevan.search.imagedetail;

import com.velrevan.search.books.MediaPagerFragment;

/**
 * The "imageclick" screen: the image pager that the search and image grid taps open with the
 * "List" of images and the tapped "pos".
 */
public class ImageClickFragment extends MediaPagerFragment {
}

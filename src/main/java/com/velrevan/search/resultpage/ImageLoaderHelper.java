package com.velrevan.search.resultpage;

import android.widget.ImageView;

/**
 * The name under which the result cards reach ImageLoader: the same shared loader, scale modes and
 * static helpers.
 */
public class ImageLoaderHelper {

    public static final int SCALE_NONE = ImageLoader.SCALE_NONE;
    public static final int SCALE_CENTER_CROP = ImageLoader.SCALE_CENTER_CROP;
    public static final int SCALE_ROUNDED = ImageLoader.SCALE_ROUNDED;

    private ImageLoaderHelper() {
    }

    public static ImageLoader getInstance() {
        return ImageLoader.getInstance();
    }

    public static String getExtension(String url) {
        return ImageLoader.getExtension(url);
    }

    public static void loadImage(String imgUrl, ImageView imageView, int corner, int margin, int placeHolder) {
        ImageLoader.loadImage(imgUrl, imageView, corner, margin, placeHolder);
    }
}

package com.velrevan.search.social;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The texture surface that a feed row plays its native video on.
 */
public class JustdialTextureVideo extends TextureView {

    public JustdialTextureVideo(Context context) {
        super(context);
    }

    public JustdialTextureVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustdialTextureVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

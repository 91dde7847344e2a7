/*
 * Holds an image-load listener that shows or hides one image view depending on whether the bitmap
 * loaded.
 */
package com.velrevan.search.detailpage

import android.graphics.Bitmap
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class OfferDetailActivity {

    /**
     * Both callbacks return false, which leaves Glide to finish its normal handling of the target.
     * A failed load sets superImage to GONE and a ready bitmap sets it to VISIBLE.
     */
    class OfferImageListener(private val superImage: AppCompatImageView) :
        RequestListener<String, Bitmap> {

        override fun onException(e: java.lang.Exception, model: String?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
            superImage.visibility = android.view.View.GONE
            
            return false
        }

        override fun onResourceReady(resource: Bitmap?, model: String?, target: Target<Bitmap>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
            superImage.visibility = android.view.View.VISIBLE
            
            return false
        }
    }
}

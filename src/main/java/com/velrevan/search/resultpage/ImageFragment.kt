/*
 * Fragment that loads the URL passed under the "imagedata" argument as a bitmap with Glide,
 * caching it on disk. When the bitmap arrives, the listener widens the image view to the screen
 * width and sizes its height to keep the aspect ratio, then lets Glide display it. The inflated
 * view is kept in rootView and returned on later onCreateView calls, so inflation and loading
 * happen only once per fragment instance.
 */
package com.velrevan.search.resultpage

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.R
import com.velrevan.search.VectorApp

class ImageFragment : Fragment() {
    /**
     * Kept across view recreation so the same inflated layout is returned instead of inflating and
     * loading again.
     */
    private var rootView: View? = null
    private var imageUrl: String? = null
    private var screenWidth: Int = 0

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuse the view inflated earlier
        if (rootView != null) {
            return rootView
        }
        
        rootView = inflater.inflate(R.layout.fragment_vector_image, container, false)
        val imageView = rootView!!.findViewById<View>(R.id.content_fullscreen) as AppCompatImageView
        
        // arguments!! throws if the fragment was created without arguments. A missing "imagedata"
        // key leaves imageUrl null, and no load starts.
        imageUrl = arguments!!.getString("imagedata")
        
        if (imageUrl != null) {
            imageView.visibility = View.VISIBLE
            Glide.with(VectorApp.getInstance())
                .load(imageUrl!!)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_image)
                .listener(object : RequestListener<String, android.graphics.Bitmap> {
                    override fun onResourceReady(
                        resource: android.graphics.Bitmap,
                        model: String?,
                        target: Target<android.graphics.Bitmap?>,
                        isFromMemoryCache: Boolean,
                        isFirstResource: Boolean
                    ): Boolean {
                        try {
                            val params = imageView.layoutParams
                            // This is read when the callback fires. requireActivity throws if the
                            // fragment is detached, and the catch absorbs that, leaving the layout
                            // params unchanged.
                            screenWidth = requireActivity().resources.displayMetrics.widthPixels
                            params.width = screenWidth.toInt()
                            val imageWidth = resource.width
                            val imageHeight = resource.height
                            
                            // Scale the height to keep the image's aspect ratio at full screen width
                            if (imageWidth > 0) {
                                // For example, a 1080 px screen and a 400x300 image give a height
                                // of 1080*300/400 = 810. Multiplying before dividing keeps integer
                                // precision.
                                params.height = (screenWidth * imageHeight) / imageWidth
                                imageView.layoutParams = params
                            }
                        } catch (e: java.lang.Exception) {
                        }
                        // Returning false lets Glide set the bitmap on the resized image view
                        // itself.
                        return false
                    }

                    override fun onException(
                        e: java.lang.Exception,
                        model: String?,
                        target: Target<android.graphics.Bitmap?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                })
                .into(imageView)
        }
        
        return rootView
    }
}

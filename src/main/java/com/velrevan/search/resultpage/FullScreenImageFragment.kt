/*
 * Shows one image whose URL comes from the fragment arguments under "imagedata", loaded by Glide
 * as a bitmap with full disk caching and a placeholder. When the bitmap arrives, the listener
 * sizes the view to the screen width and scales the height to keep the bitmap's aspect ratio. The
 * inflated view is kept in rootView, so the layout and load happen only once per fragment
 * instance.
 */
package com.velrevan.search.resultpage

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.R
import com.velrevan.search.VectorApp

class FullScreenImageFragment : Fragment() {
    private var rootView: View? = null
    private var imageUrl: String? = null
    private var screenWidth: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning the kept view skips inflating again and starting a second Glide request.
        if (rootView != null) {
            return rootView
        }
        rootView = inflater.inflate(R.layout.fullsc_layout, container, false)

        val imageView = rootView!!.findViewById<AppCompatImageView>(R.id.content_fullscreen)
        // Throws if the fragment has no arguments, and a missing key leaves the view showing
        // nothing.
        imageUrl = arguments!!.getString("imagedata")

        if (imageUrl != null) {
            imageView.visibility = View.VISIBLE

            val requestBuilder = Glide.with(VectorApp.getInstance()).load(imageUrl).asBitmap()
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
            requestBuilder.placeholder(R.drawable.no_imagenr)
            requestBuilder.listener(object : RequestListener<String, Bitmap> {
                override fun onResourceReady(resource: Bitmap, model: String?, target: Target<Bitmap>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                    try {
                        // Stretch the image to the screen width and keep its aspect ratio
                        val params = imageView.layoutParams
                        // If the fragment is detached when the load finishes, activity!! throws,
                        // and the catch leaves the view at its layout size.
                        screenWidth = activity!!.resources.displayMetrics.widthPixels
                        params.width = screenWidth
                        val intrinsicWidth = resource.width
                        val intrinsicHeight = resource.height
                        if (intrinsicWidth > 0) {
                            // For a 1080 px screen and a 400x300 bitmap, the height is
                            // 1080*300/400 = 810. Integer division truncates, and the check above
                            // avoids dividing by zero.
                            params.height = screenWidth * intrinsicHeight / intrinsicWidth
                            imageView.layoutParams = params
                        }
                    } catch (ignored: Exception) {
                    }
                    // Returning false lets Glide put the bitmap into the view as usual after the
                    // resize.
                    return false
                }

                override fun onException(e: Exception, model: String?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                    // Returning false leaves the failure to Glide's default handling.
                    return false
                }
            })
            requestBuilder.into(imageView)
        }

        return rootView
    }
}

/*
 * Groups the detail page's nested helpers. Several request classes each pass the integer 0, the
 * given URL, a null argument and both listeners to the JsonObjectRequest constructor, and each
 * supplies the same header map from HomepageUtils.getHeaderDataNew(). Two listeners hold the
 * DetailActivity and work on its binding or methods when an animation ends. A third listener shows
 * or hides one image view depending on how the image load turns out, without consuming the result.
 */
package com.velrevan.search.detailpage

import android.graphics.Bitmap
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.homepage.HomepageUtils
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class DetailActivity {

    /**
     * The request classes differ only in name. Headers come from HomepageUtils.getHeaderDataNew()
     * on every getHeaders call instead of being stored in a field.
     */
    class DetailPageRequestB(url: String?, listener: Response.Listener<JSONObject?>, errorListener: Response.ErrorListener) : JsonObjectRequest(0, url, null, listener, errorListener) {
        @Throws(AuthFailureError::class)
        override fun getHeaders(): MutableMap<String, String> {
            return HomepageUtils.getHeaderDataNew()
        }
    }

    class DetailAnimationEndListener(private val serviceLayout: android.widget.LinearLayout, private val activity: DetailActivity) :
        android.animation.Animator.AnimatorListener {
        override fun onAnimationStart(animator: android.animation.Animator) {}

        override fun onAnimationEnd(animator: android.animation.Animator) {
          
            // Unless StateFlag.isEnabled() returns true, every child of serviceLayout is set to
            // alpha 0. For example, a layout with three children ends with all three fully
            // transparent.
            if (!StateFlag.isEnabled()) {
                for (i in 0 until serviceLayout.childCount) {
                    serviceLayout.getChildAt(i).alpha = 0f
                }
            }
            // Passing null clears any listener still attached to the view's shared property
            // animator, so an earlier listener is not called again when this fade ends.
            activity.binding.overlayView.animate().alpha(0f)
                .setDuration(300)
                .setListener(null)
            activity.binding.overlayView.visibility = android.view.View.GONE
           
            // The loading view is hidden on every animation end, whatever the flag returned.
            activity.binding.loadingView.visibility = android.view.View.GONE
        }

        override fun onAnimationCancel(animator: android.animation.Animator) {}
        override fun onAnimationRepeat(animator: android.animation.Animator) {}
    }

    class DetailPageRequestE(url: String?, listener: Response.Listener<JSONObject?>, errorListener: Response.ErrorListener) : JsonObjectRequest(0, url, null, listener, errorListener) {
        @Throws(AuthFailureError::class)
        override fun getHeaders(): MutableMap<String, String> {
            return HomepageUtils.getHeaderDataNew()
        }
    }

    class DetailPageRequestF(url: String?, listener: Response.Listener<JSONObject?>, errorListener: Response.ErrorListener) : JsonObjectRequest(0, url, null, listener, errorListener) {
        @Throws(AuthFailureError::class)
        override fun getHeaders(): MutableMap<String, String> {
            return HomepageUtils.getHeaderDataNew()
        }
    }

    class DetailPageRequestG(url: String?, listener: Response.Listener<JSONObject?>, errorListener: Response.ErrorListener) : JsonObjectRequest(0, url, null, listener, errorListener) {
        @Throws(AuthFailureError::class)
        override fun getHeaders(): MutableMap<String, String> {
            return HomepageUtils.getHeaderDataNew()
        }
    }

    /**
     * Both callbacks return false, so Glide still does its default handling of the target. This
     * listener only sets superImage to GONE on a failed load and to VISIBLE once a bitmap is
     * ready.
     */
    class DetailImageListener(private val superImage: AppCompatImageView) :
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

    class DetailPageRequestI(url: String?, listener: Response.Listener<JSONObject?>, errorListener: Response.ErrorListener) : JsonObjectRequest(0, url, null, listener, errorListener) {
        @Throws(AuthFailureError::class)
        override fun getHeaders(): MutableMap<String, String> {
            return HomepageUtils.getHeaderDataNew()
        }
    }

    class DetailSlideAnimationListener(private val details: JSONObject?, private val activity: DetailActivity) : android.view.animation.Animation.AnimationListener {

        override fun onAnimationStart(animation: android.view.animation.Animation?) {}

        override fun onAnimationEnd(animation: android.view.animation.Animation?) {
            // The 200 ms delay is posted to the main looper, so the activity methods run on the UI
            // thread after the slide ends. The activity and details stay referenced until then.
            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                applyDelayedDetails(details, activity)
            }, 200)
        }

        override fun onAnimationRepeat(animation: android.view.animation.Animation?) {}

        private fun applyDelayedDetails(details: JSONObject?, activity: DetailActivity) {
            // Null details skip both calls. Otherwise handleDetails always runs first and
            // refreshDetails second.
            details?.let {
                activity.handleDetails(it)
                activity.refreshDetails()
            }
        }
    }

    /**
     * The URL is read from url.element once, at construction. Later assignments to the same Ref do
     * not change this request's URL.
     */
    class DetailPageRequestL(url: Ref.ObjectRef<String>, listener: Response.Listener<JSONObject?>, errorListener: Response.ErrorListener) : JsonObjectRequest(0, url.element, null, listener, errorListener) {
        @Throws(AuthFailureError::class)
        override fun getHeaders(): MutableMap<String, String> {
            return HomepageUtils.getHeaderDataNew()
        }
    }

    class DetailPageRequestM(url: String?, listener: Response.Listener<JSONObject?>, errorListener: Response.ErrorListener) : JsonObjectRequest(0, url, null, listener, errorListener) {
        @Throws(AuthFailureError::class)
        override fun getHeaders(): MutableMap<String, String> {
            return HomepageUtils.getHeaderDataNew()
        }
    }
}

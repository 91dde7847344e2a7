/*
 * Shows one full-screen image whose URL comes from the "image_url" argument, with a back arrow
 * that hands off to the activity's back handling. The image is loaded as soon as the view is
 * inflated, and ImageLoader is given a placeholder drawable and no scaling.
 */
package com.velrevan.search.listing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoader

class ImageFragment : Fragment() {

    private var rootView: View?=null
    private var backButton: AppCompatImageView?=null
    private var imageView: AppCompatImageView? = null
    private var imageUrl: String = ""

    private fun onBackClicked( view: View) {
        requireActivity().onBackPressed()
    }

    override fun onCreateView( inflater: LayoutInflater,
                               container: ViewGroup?,
                               savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_image_activity, container, false)

        backButton = rootView!!.findViewById(R.id.back_arrow)
        backButton!!.setOnClickListener {    onBackClicked(it) }
        imageView = rootView!!.findViewById(R.id.imageView)
        loadImage()
        return rootView
    }

    fun loadImage(){
        // Any exception while reading the arguments or starting the load is caught and ignored,
        // which leaves the view without an image.
        try {
            if (arguments!=null && HomepageUtils.isNonEmpty(requireArguments().getString("image_url", ""))){
                imageUrl = requireArguments().getString("image_url", "")

                // The trim removes every character up to and including a space, so a URL made only
                // of spaces is skipped and nothing is loaded.
                if (imageUrl.trim{it <= ' '}.isNotEmpty())
                    ImageLoader.getInstance().loadImageWithDefaultListener(imageView, imageUrl, 0, 0, ImageLoader.SCALE_NONE, R.drawable.product_placeholder, Priority.NORMAL)
            }
        }catch (e: Exception){}
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}

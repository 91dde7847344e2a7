/*
 * Shows one promotional banner in a bottom sheet, configured entirely by string arguments.
 * onCreateDialog adds a show listener that forces the sheet to the expanded state. onCreateView
 * sizes the image from the screen width and an aspect ratio, then loads GIFs through Ion, animated
 * once, and other images through ImageLoader. It also rounds the top corners, wires the banner tap
 * to open the redirect URL and the close icon to dismiss, and records the banner type in
 * preferences. The sheet is not cancelable, so only those two taps close it.
 */
package com.velrevan.search.marketplace

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Priority
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.webview.PrefUtil
import com.koushikdutta.ion.Ion
import com.koushikdutta.ion.builder.AnimateGifMode
import com.peldelia.android.R as PeldeliaR

class BannerDialogFragment : BottomSheetDialogFragment() {
    /**
     * Argument keys read in onCreateView and onBannerClick.
     */
    val bannerUrlKey = "banner_url"
    val redirectUrlKey = "redirect_url"
    val typeKey = "type"
    val aspectRatioKey = "aspect_ratio"

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set here because the dialog window exists only after the dialog has been created.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Runs each time the dialog is shown, after the sheet view is laid out.
        dialog.setOnShowListener { dialogInterface ->
            setBottomSheetExpanded(dialogInterface)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.layout_banner_dialog, container, false)
        val bannerImage = view.findViewById<ShapeableImageView>(R.id.banner_image)
        // Defaults to "0.48" when the key is absent. Example: a 1080 px wide screen gives a 518 px
        // tall banner (518.4 truncated).
        val aspectRatioStr = arguments!!.getString(aspectRatioKey, "0.48")

        // A value that does not parse as a double leaves the image's layout height unchanged.
        aspectRatioStr?.toDoubleOrNull()?.let { ratio ->
            val screenWidth = VectorApp.getInstance().resources.displayMetrics.widthPixels
            val newHeight = (screenWidth * ratio).toInt()
            bannerImage.layoutParams = bannerImage.layoutParams.apply {
                height = newHeight
            }
        }
        val url = arguments!!.getString(bannerUrlKey)
        val extension = url?.let { ImageLoader.getExtension(it) }
        // The comparison ignores case, so "GIF" also takes the Ion path.
        if (url != null && extension != null && "gif".equals(extension, ignoreCase = true)) {
           Ion.with(bannerImage).error(0).animateGif(AnimateGifMode.ANIMATE_ONCE).load( arguments!!.getString(bannerUrlKey)).withBitmapInfo()
        } else {
            val imageLoader = ImageLoader.getInstance()
            // Non-GIF images are center-cropped, loaded at high priority, and fall back to
            // default_product_img.
            imageLoader.loadImageWithDefaultListener(
                bannerImage,
                arguments!!.getString(bannerUrlKey),
                0,
                0,
                ImageLoader.SCALE_CENTER_CROP,
                R.drawable.default_product_img,
                Priority.HIGH
            )
        }

        // Only the top corners are rounded, using the 8dp dimension, so the image matches the
        // sheet's top edge.
        val dimension = resources.getDimension(R.dimen.dim_8dp)
        bannerImage.shapeAppearanceModel = bannerImage.shapeAppearanceModel
            .toBuilder()
            .setTopLeftCorner(CornerFamily.ROUNDED, dimension)
            .setTopRightCorner(CornerFamily.ROUNDED, dimension)
            .build()
        // The whole root view opens the redirect, not just the image.
        view.setOnClickListener { onBannerClick(it) }
        view.findViewById<ImageView>(R.id.close_icon).setOnClickListener {
            onCloseClick(it)
        }
        // Written every time the view is created, even when the type argument is null.
        PrefUtil.putString2(
            VectorApp.getInstance(),
            "lastbannertype",
            arguments!!.getString(typeKey)
        )
        // Back presses and outside touches do not dismiss the sheet.
        isCancelable = false

        return view
    }

    private fun setBottomSheetExpanded(dialogInterface: DialogInterface) {
        // The !! throws if the dialog has no design_bottom_sheet container.
        val bottomSheet = (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(PeldeliaR.id.design_bottom_sheet)
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun onBannerClick(v: View) {
        // openLink gets HomepageUtils.fallbackUrl as well as the redirect URL; the sheet is
        // dismissed afterwards.
        AnalyticsTracker.getInstance().openLink(requireActivity(), arguments!!.getString(redirectUrlKey), null, HomepageUtils.fallbackUrl)
        dismiss()
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

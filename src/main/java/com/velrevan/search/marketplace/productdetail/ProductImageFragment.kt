/*
 * Shows a product's images and videos as a horizontal slider that moves one page at a time, with a
 * page counter and a button that removes the fragment tagged "fragmnetId". Before the view is
 * created, the host must call setData and supply the "position" and "imagePath" arguments.
 * onCreateView reads those arguments and wires the layout manager, snap helper and scroll
 * listener, and onViewCreated then attaches the adapter. The footer passed in stays hidden through
 * start, resume, pause, scrolling and results, and is shown again only in onDestroy. Scrolling
 * updates the counter, and each time the list settles on a new page it sends a swipe event to
 * MPProductDetailActivity.
 */
package com.velrevan.search.marketplace.productdetail

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.bumptech.glide.Glide
import com.velrevan.search.VectorApp
import com.velrevan.search.b2b.B2BFullScreenVideo
import com.velrevan.search.b2b.VideoItem2
import com.velrevan.search.marketplace.productdetail.model.DetailImageVideoModel
import com.peldelia.R

/**
 * The footer belongs to the host screen, and this fragment only changes its visibility.
 */
class ProductImageFragment(val footer: LinearLayout? = null) : Fragment() {
    /**
     * Cached after the first inflation, so later onCreateView calls return this view without
     * inflating or wiring a new one, and the scroll listener is added only once.
     */
    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    /**
     * The page shown first, read from the "position" argument.
     */
    private var initialPosition: Int = 0
    private var mData: List<DetailImageVideoModel> = ArrayList()
    private var fullScreenButton: ImageView? = null
    private var counterText: TextView? = null
    /**
     * The codes returned by getItemViewType: videoViewType gets a VideoViewHolder and any other
     * value gets an ImageViewHolder.
     */
    private val imageViewType = 0
    private val videoViewType = 1
    /**
     * A prefix joined before each image item's url to form the load address; video thumbnails are
     * loaded without it.
     */
    private var imagePath: String = ""
    private val footerHandler = Handler(Looper.getMainLooper())

    /**
     * Attaches a new adapter over the current mData and jumps to initialPosition without
     * animating, so setData must already have run when onViewCreated calls this.
     */
    private fun initAdapter() {
        recyclerView!!.adapter = ImageSliderAdapter()
        recyclerView!!.scrollToPosition(initialPosition)
        if (mData != null) {
            counterText?.text = "$initialPosition / ${mData.size}"
        }
    }

    /**
     * Replaces the list the adapter reads but does not notify the adapter itself.
     */
    fun setData(mData: List<DetailImageVideoModel>) {
        this.mData = mData
    }

    /**
     * The last page a swipe event was sent for, and -1 until the first one is sent.
     */
    private var currentPosition = -1

    private fun addScrollListener() {
        if (recyclerView != null) {
            recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    footer?.visibility = View.GONE
                    // Tracking waits for SCROLL_STATE_IDLE, when the snap helper has settled on
                    // one page, so one drag sends at most one event.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && mData != null && !mData.isEmpty()) {
                        val position =
                            (this@ProductImageFragment.recyclerView!!.getLayoutManager() as LinearLayoutManager?)!!.findFirstVisibleItemPosition()
                        // An event is sent only when the page changes, and its name is one-based:
                        // settling on index 2 sends "image_swipe_3".
                        if ((activity is MPProductDetailActivity) && (currentPosition == -1 || currentPosition != position)) {
                            currentPosition = position
                            (activity as MPProductDetailActivity).trackEvent("image_swipe_${position + 1}")
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    footer?.visibility = View.GONE
                    // While two pages are partly visible, findFirstVisibleItemPosition returns the
                    // leftmost one, so the counter changes as that page leaves.
                    val position =
                        (this@ProductImageFragment.recyclerView!!.getLayoutManager() as LinearLayoutManager?)!!.findFirstVisibleItemPosition()
                    if (mData != null && !mData.isEmpty() && counterText != null) {
                        // The counter is one-based: with 5 items and first visible index 0 it
                        // reads "1 / 5".
                        counterText?.text = "${position + 1} / ${mData.size}"
                    }
                }
            })
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            // The root view takes focus so that its key listener receives the back key.
            requireView().setFocusableInTouchMode(true)
            requireView().requestFocus()
            requireView().setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(p0: View?, keyCode: Int, event: KeyEvent): Boolean {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            // On back press, the status bar tint set in onCreateView is reset to
                            // transparent.
                            requireActivity().getWindow().setStatusBarColor(
                                requireActivity().getColor(R.color.transparent)
                            )

                        }
                    }
                    // Returning false leaves the key event unconsumed, so back is still handled as
                    // usual.
                    return false
                }
            })
        } catch (e: Exception) {

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hides the footer again whenever a result is delivered to this fragment.
        footer?.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return if (rootView != null) {
            rootView
        } else {

            rootView = inflater.inflate(R.layout.dialog_full_screen, container, false)
            // Tints the status bar while the slider is shown; the back-key handler and the
            // full-screen button set it back to transparent.
            requireActivity().getWindow().setStatusBarColor(
                requireActivity().getColor(R.color.colorTransparency70)
            )
            recyclerView = rootView!!.findViewById(R.id.recyclerView)
            fullScreenButton = rootView!!.findViewById(R.id.fullScreenButton)
            counterText = rootView!!.findViewById(R.id.txtCount)
            // requireArguments throws if no arguments were set, and the !! below throws if
            // "imagePath" is missing.
            initialPosition = requireArguments().getInt("position")
            imagePath = requireArguments().getString("imagePath")!!

            val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // PagerSnapHelper settles the horizontal list on exactly one item after each fling, so
            // the list behaves like a pager.
            val snapHelper: SnapHelper = PagerSnapHelper()
            recyclerView!!.layoutManager = linearLayoutManager
            snapHelper.attachToRecyclerView(recyclerView)
            addScrollListener()
            footer?.visibility = View.GONE
            rootView
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        footerHandler.removeCallbacksAndMessages(null)
        // This is the only place the footer is made visible, so it stays hidden for the fragment's
        // whole life.
        footer?.visibility = View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        footer?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Hides the footer again 200 ms after resume on the main thread, which overrides any
        // visibility change made in that window.
        footerHandler.postDelayed({
            footer?.visibility = View.GONE
        }, 200)
    }

    override fun onStart() {
        super.onStart()
        footer?.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        if (fullScreenButton != null) {
            fullScreenButton?.setOnClickListener {
                // Removes the fragment tagged "fragmnetId" from the activity's support fragment
                // manager after resetting the status bar, and does nothing if no such fragment
                // exists. The host must be an AppCompatActivity, or the casts throw.
                if ((requireActivity() as AppCompatActivity).supportFragmentManager.findFragmentByTag("fragmnetId") != null) {
                    requireActivity().getWindow()
                        .setStatusBarColor(requireActivity().getColor(R.color.transparent))
                    val fragement =
                        (requireActivity() as AppCompatActivity).supportFragmentManager.findFragmentByTag(
                            "fragmnetId"
                        )!!
                    (requireActivity() as AppCompatActivity).supportFragmentManager.beginTransaction()
                        .remove(fragement).commit()
                }
            }
        }
    }

    inner class ImageSliderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Starts B2BFullScreenVideo for one item. It passes the item's url and thumbnail, a
         * one-element "detailvideo" list built from the url, and true under
         * ProductDetailViewHolder.getTag(). The activity, not this fragment, starts it with
         * request code 2000.
         */
        private fun openVideo(item: DetailImageVideoModel) {
            val intent = Intent(requireActivity(), B2BFullScreenVideo::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("modelUrl", item.url)
            intent.putExtra("image", item.thumbnail)
            intent.putExtra(
                ProductDetailViewHolder.getTag(),
                true
            )

            val myModel = VideoItem2()
            myModel.url = item.url

            val myList: ArrayList<VideoItem2> = ArrayList<VideoItem2>()
            myList.add(myModel)

            intent.putParcelableArrayListExtra("detailvideo", myList);

            requireActivity().startActivityForResult(intent, 2000)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Both view types inflate the same layout, and they differ only in which holder wraps
            // it and how it is bound.
            return if (viewType == videoViewType) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_image_video_full_view, parent, false)
                VideoViewHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_image_video_full_view, parent, false)
                ImageViewHolder(view)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ImageViewHolder) {
                // The image address is imagePath followed by the item url: a prefix "p/" and url
                // "a.jpg" load "p/a.jpg".
                val url = imagePath + mData[position].url
                Glide.with(
                    VectorApp.getInstance()
                ).load(url)
                    .dontAnimate().dontTransform().centerCrop().placeholder(R.drawable.defaultt).error(R.drawable.defaultt)
                    .listener(ImageLoadListener()).into(holder!!.imageView)
            } else if (holder is VideoViewHolder) {
                val url: String? = mData[position].thumbnail
                Glide.with(
                    VectorApp.getInstance()
                ).load(url)
                    .dontAnimate().dontTransform().centerCrop().placeholder(R.drawable.defaultt).error(R.drawable.defaultt)
                    .listener(ThumbnailLoadListener()).into(holder.imageView)
                // Every video page shows the play icon, and tapping either the icon or the
                // thumbnail opens the player.
                holder.playIcon.visibility = View.VISIBLE

                holder.playIcon.setOnClickListener {
                    // Uses the position captured at bind time.
                    openVideo(mData[position])
                }

                holder.imageView.setOnClickListener {
                    openVideo(mData[position])
                }
            }
        }

        inner class ImageViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
            val imageView: AppCompatImageView = mView.findViewById(R.id.image)
        }

        inner class VideoViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
            val imageView: AppCompatImageView = mView.findViewById(R.id.image)
            val playIcon: ImageView = mView.findViewById(R.id.playIcon)
        }

        override fun getItemCount(): Int {
            // Reads mData when called, so the count follows whatever list setData last assigned.
            return mData.size
        }

        override fun getItemViewType(position: Int): Int {
            // Only a type exactly equal to "video" gets the video holder; anything else, including
            // different casing, is shown as an image.
            return if (mData[position].type == "video") videoViewType else imageViewType
        }
    }
}

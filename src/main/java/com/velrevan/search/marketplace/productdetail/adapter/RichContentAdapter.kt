/*
 * Renders the first content entry of each rich-content card as a RecyclerView row, picking one of
 * four row layouts from that entry's template id. Card data is re-read from the model on every
 * call through contentCards, so getItemCount, getItemViewType and onBindViewHolder all see the
 * same list from the first result's widget. onCreateViewHolder inflates the holder for the chosen
 * type, and onBindViewHolder fills its title, description and image through shared helpers that
 * size images from the activity's display width. Carousel rows hold a nested snapping media list
 * plus an indicator list, and a scroll listener keeps the two in step.
 */
package com.velrevan.search.marketplace.productdetail.adapter

import android.app.Activity
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.AbstractIconRowBinding
import com.velrevan.search.databinding.ListItemBinding
import com.velrevan.search.databinding.ListItemBinding2
import com.velrevan.search.databinding.SearchListBinding
import com.velrevan.search.marketplace.productdetail.DotIndicatorAdapter
import com.velrevan.search.marketplace.productdetail.model.richcontent.ContentCard
import com.velrevan.search.marketplace.productdetail.model.richcontent.Description
import com.velrevan.search.marketplace.productdetail.model.richcontent.Media
import com.velrevan.search.marketplace.productdetail.model.richcontent.RichContentModel
import com.velrevan.search.marketplace.productdetail.model.richcontent.Title
import com.velrevan.search.resultpage.ImageLoaderHelper
import text.html.parser.HtmlParser

/**
 * The count argument caps how many cards are shown as rows, and the activity supplies both the
 * display metrics and the context for nested adapters.
 */
class RichContentAdapter(
    private val mActivity: Activity,
    private val mRichContentModel: RichContentModel,
    private val count: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Only the first entry of results.data is read. A null or empty data list returns null, and so
     * does any null link further down the chain.
     */
    private fun contentCards(): List<ContentCard>? {
        val data = mRichContentModel.results?.data
        if (data.isNullOrEmpty()) return null
        return data[0].sectionData?.widget?.data?.contentCards
    }

    override fun getItemCount(): Int {
        // An exception while walking the model counts as no cards, so the list shows no rows.
        val cards = try { contentCards() } catch (_: Exception) { null }
        return if (cards != null) {
            // Rows are the smaller of count and the card total: count 3 with 5 cards gives 3, and
            // count 10 with 4 cards gives 4.
            if (count <= cards.size) count else cards.size
        } else 0
    }


    override fun getItemViewType(position: Int): Int {
        // With no cards the single-image layout is used.
        val cards = contentCards() ?: return VIEW_TYPE_SINGLE
        val card = cards[position]
        val contents = card.value.contents
        if (contents.isNotEmpty()) {
            // Only the first content's templateId decides the layout. Unknown ids and empty
            // contents both fall back to the single layout.
            return when (contents[0].templateId) {
                "left" -> VIEW_TYPE_LEFT
                "right" -> VIEW_TYPE_RIGHT
                "loosegutter" -> VIEW_TYPE_LOOSE_GUTTER
                else -> VIEW_TYPE_SINGLE
            }
        }
        return VIEW_TYPE_SINGLE
    }

    /**
     * Each holder only keeps its binding so that onBindViewHolder can reach the views. The
     * holder's class, not the view type number, picks the binding branch there.
     */
    class SingleImageViewHolder(val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root)
    class LeftViewHolder(val binding: ListItemBinding2) : RecyclerView.ViewHolder(binding.root)
    class RightViewHolder(val binding: AbstractIconRowBinding) : RecyclerView.ViewHolder(binding.root)
    class CarouselViewHolder(val binding: SearchListBinding) : RecyclerView.ViewHolder(binding.root) {
        var scrollListener: RecyclerView.OnScrollListener? = null
    }


    /**
     * On every scroll it takes the first fully visible page of the media pager and selects that
     * index in the DotIndicatorAdapter, wrapped by the media count, so page 5 with 3 media
     * items selects 2. It assumes a CarouselViewHolder whose suggestionsList has a
     * LinearLayoutManager. Any exception while selecting is swallowed.
     */
    class CarouselScrollListener(
        private val holder: RecyclerView.ViewHolder,
        private val card: ContentCard
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val carousel = holder as CarouselViewHolder
            val layoutManager = carousel.binding.suggestionsList.layoutManager as LinearLayoutManager
            val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
            try {
                if (carousel.binding.resultsList.adapter != null) {
                    (carousel.binding.resultsList.adapter as DotIndicatorAdapter)
                        .setSelectedPosition(firstVisibleItem % card.value.contents[0].mediaList.size)
                }
            } catch (_: Exception) { }
        }
    }

    /**
     * Sizes the image to fill the screen width less 40dp, keeping the aspect ratio given by
     * media.dimension, and then loads media.url. A blank dimension, or any failure while reading
     * the display or parsing the dimension, leads to a rounded load that leaves the view's layout
     * params as they were.
     */
    fun bindMediaIcon(media : Media, ivIcon : ImageView){
        try {
            val dimension = media.dimension
            val display: Display =
                mActivity.windowManager.defaultDisplay
            val metrics = DisplayMetrics()
            display.getMetrics(metrics)
            val deviceWidth = metrics.widthPixels
            // For a screen 1080 px wide at density 3 this gives 1080 - 120 = 960 px.
            val screenWidthPixels: Int =
                deviceWidth - (40 * VectorApp.getInstance().resources.displayMetrics.density
                    ).toInt()
            var heightImg = 0
            if(dimension == null || dimension.trim { it <= ' ' }.isEmpty()){
                ImageLoaderHelper.getInstance().loadImageWithDefaultListener(
                    ivIcon, media.url, 0, 0,
                    ImageLoaderHelper.SCALE_ROUNDED,
                    2131233722, Priority.NORMAL
                )
            }else{
                // dimension is "<width>x<height>"; the image fills the width and keeps that aspect ratio
                val dimensionsArray = dimension.split(Regex("x"))

                // Both sides are scaled by density, so density cancels out in the ratio below. For
                // example, "400x300" at density 3 gives 1200 and 900.
                val density = VectorApp.getInstance().resources.displayMetrics.density
                val width = dimensionsArray[0].toFloat() * density
                val height = dimensionsArray[1].toFloat() * density


                // Continuing the example, 960 * 900 / 1200 = 720 px high.
                heightImg = (screenWidthPixels * height / width).toInt()

                // The image view must sit in a ConstraintLayout. If it does not, this cast throws
                // and the catch loads the image without sizing it.
                val params = ivIcon.layoutParams as ConstraintLayout.LayoutParams
                params.height = heightImg
                params.width = screenWidthPixels
                ivIcon.layoutParams = params
                // SCALE_NONE is used here because the view already has its exact target size. The
                // other two paths use SCALE_ROUNDED.
                ImageLoaderHelper.getInstance().loadImageWithDefaultListener(
                    ivIcon, media.url, 0, 0,
                    ImageLoaderHelper.SCALE_NONE,
                    2131233722, Priority.NORMAL
                )
            }
        }catch (_: Exception) {
            ImageLoaderHelper.getInstance().loadImageWithDefaultListener(
                ivIcon, media.url, 0, 0,
                ImageLoaderHelper.SCALE_ROUNDED,
                2131233722, Priority.NORMAL
            )
        }
    }
    /**
     * Makes the wrapping layout a square of half the screen width less 40dp, then loads a rounded
     * image into the view inside it. On a 1080 px screen at density 3 each side is 540 - 120 = 420
     * px. If reading the density fails, the square keeps the full device width.
     */
    private fun bindSquareIcon(view: ImageView, media: Media, layout: RelativeLayout) {
        val display: Display = mActivity.windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        val deviceWidth = metrics.widthPixels
        var squareWidth = deviceWidth
        try {
            squareWidth =
                deviceWidth / 2 - (40 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
        } catch (_: Exception) {
        }

        // The layout's parent must be a RelativeLayout. This cast is outside any local try, so a
        // failure reaches the catch in onBindViewHolder.
        val params = layout.layoutParams as RelativeLayout.LayoutParams
        params.height = squareWidth
        params.width = squareWidth
        layout.layoutParams = params

        ImageLoaderHelper.getInstance().loadImageWithDefaultListener(
            view,
            media.url,
            0,
            0,
            ImageLoaderHelper.SCALE_ROUNDED,
            R.drawable.similar_product_no_image,
            Priority.NORMAL
        )
    }

    /**
     * Binds only the first content of the card at this position, and a card with no contents
     * leaves the holder untouched. In every image branch, the first mediaList item is used ahead
     * of mediaData. Any exception ends the bind silently.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            val cards = contentCards()
            val card = cards?.get(position) ?: return
            val contents = card.value.contents
            if (contents.isNotEmpty()) {
                val content = contents[0]
                val description = content.description
                val mediaData = content.mediaData
                val title = content.title
                val mediaList = content.mediaList

                if (holder is SingleImageViewHolder) {
                    bindDescription(description, holder.binding.tvDesc)
                    bindTitle(title, holder.binding.tvHeader)
                    if (mediaList != null && mediaList.isNotEmpty()) {
                        bindMediaIcon(mediaList[0],holder.binding.ivIcon)
                    } else {
                        bindMediaIcon(mediaData,holder.binding.ivIcon)
                    }
                }

                else if (holder is LeftViewHolder) {
                    bindTitle(title, holder.binding.tvHeaderLeft)
                    bindDescription(description, holder.binding.tvDescLeft)
                    if (mediaList != null && mediaList.isNotEmpty()) {
                        bindSquareIcon(holder.binding.ivIconLeft, mediaList[0], holder.binding.iconLeftLayout)
                    } else {
                        bindSquareIcon(holder.binding.ivIconLeft, mediaData, holder.binding.iconLeftLayout)
                    }
                }

                else if (holder is RightViewHolder) {
                    bindTitle(title, holder.binding.tvHeaderRight)
                    bindDescription(description, holder.binding.tvDescRight)
                    if (mediaList != null && mediaList.isNotEmpty()) {
                        bindSquareIcon(holder.binding.ivIconRight, mediaList[0], holder.binding.iconRightLayout)
                    } else {
                        bindSquareIcon(holder.binding.ivIconRight, mediaData, holder.binding.iconRightLayout)
                    }
                }

                else if (holder is CarouselViewHolder) {
                    bindDescription(description, holder.binding.tvDesc)
                    bindTitle(title, holder.binding.tvHeader)

                    // A new ProductMediaAdapter is set on every bind. The PagerSnapHelper makes
                    // the horizontal list settle on whole pages.
                    val prodMediaAdapter = ProductMediaAdapter(title,description,mediaList, mActivity)
                    holder.binding.suggestionsList.adapter = prodMediaAdapter
                    val pagerSnapHelper = PagerSnapHelper()
                    if (holder.binding.suggestionsList.onFlingListener == null)
                        pagerSnapHelper.attachToRecyclerView(holder.binding.suggestionsList)

                    // Indicators appear only when there is more than one media item. The circle
                    // adapter is created only if none is set yet, and selection restarts at the
                    // first dot on each bind.
                    if(mediaList.size>1){
                        holder.binding.resultsList.visibility = View.VISIBLE
                        holder.binding.container.visibility = View.VISIBLE
                        holder.binding.resultsList.layoutManager =  LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
                        if (holder.binding.resultsList.adapter == null)
                            holder.binding.resultsList.adapter = DotIndicatorAdapter(mActivity,mediaList.size)
                        (holder.binding.resultsList.adapter as DotIndicatorAdapter).setSelectedPosition(0)
                        // This listener moves the selected dot as the user pages through the
                        // media; it replaces the one an earlier bind added.
                        holder.scrollListener?.let { holder.binding.suggestionsList.removeOnScrollListener(it) }
                        holder.scrollListener = CarouselScrollListener(holder,card)
                        holder.binding.suggestionsList.addOnScrollListener(holder.scrollListener!!)
                    }else{
                        // With zero or one media item, both the indicator list and its container
                        // are hidden.
                        holder.binding.resultsList.visibility = View.GONE
                        holder.binding.container.visibility = View.GONE
                    }
                }
            }
        } catch (_: Exception) { }

    }

    /**
     * Shows the description parsed as rich text, and applies the style's fontSize in dp when a
     * style exists. Null or empty text hides the view, so a recycled row shows no stale text.
     */
    private fun bindDescription(description: Description?, view: TextView){

        if (!description?.text.isNullOrEmpty()) {
            view.text= HtmlParser().parse(description!!.text)
            description.style?.let {
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.fontSize.toFloat())
            }
            view.visibility=View.VISIBLE
        }else{
            view.visibility=View.GONE
        }
    }
    /**
     * Follows the same rules as bindDescription, applied to the title.
     */
    private fun bindTitle(title: Title?, view: TextView){
        if (!title?.text.isNullOrEmpty()) {
            view.text=HtmlParser().parse(title!!.text)
            title.style?.let {
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.fontSize.toFloat())
            }
            view.visibility=View.VISIBLE
        }else{
            view.visibility=View.GONE
        }
    }

    /**
     * Maps each view type to its holder and binding, and any other type gets the single-image
     * layout. Views are inflated with attachToRoot false because RecyclerView adds them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_LEFT) {
            LeftViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context), R.layout.row_rich_content_left_gutter, parent, false
                )
            )
        } else if (viewType == VIEW_TYPE_RIGHT) {
            RightViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context), R.layout.row_rich_content_right_gutter, parent, false
                )
            )
        } else if (viewType == VIEW_TYPE_LOOSE_GUTTER) {
            CarouselViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context), R.layout.row_rich_content_loose_gutter, parent, false
                )
            )
        } else {
            SingleImageViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context), R.layout.row_rich_content_gutter, parent, false
                )

            )
        }
    }

    /**
     * These are the view type ids returned by getItemViewType and matched in onCreateViewHolder.
     * They only need to be distinct.
     */
    companion object {
        private const val VIEW_TYPE_SINGLE = 1
        private const val VIEW_TYPE_RIGHT = 2
        private const val VIEW_TYPE_LEFT = 3
        private const val VIEW_TYPE_LOOSE_GUTTER = 4
    }
}

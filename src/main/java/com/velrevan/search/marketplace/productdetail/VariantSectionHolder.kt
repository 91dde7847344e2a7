/*
 * Shows one variant group as a header plus a wrapping list of chips, one chip per entry. bind
 * passes a Universal to bindSection, which sets the header from stype and attaches a fresh
 * VariantAdapter built from the group's data, its sid and the forceSelectable flag. The adapter
 * draws each entry as an image chip or a text chip, highlights the entry whose sval matches the
 * one stored under sid in the shared selectedVariantMap, and reports taps on other entries to
 * variantItemClickedListener. The map is only read here, so the highlight moves only after the
 * owner updates the map and binds the holder again.
 */
package com.velrevan.search.marketplace.productdetail

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.flexbox.FlexboxLayoutManager
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.LabelRowBinding
import com.velrevan.search.databinding.LeadingIconBinding
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.productdetail.listener.VariantItemClickListener
import com.velrevan.search.marketplace.productdetail.model.Universal
import com.velrevan.search.marketplace.productdetail.model.VariantData

/**
 * selectedVariantMap is keyed by a group's sid and holds that group's current choice; mActivity
 * supplies drawables, colors and the layout manager's context; imageBasePath is put in front of
 * image paths that are not absolute.
 */
class VariantSectionHolder(
    itemview: View,
    val mActivity: Activity,
    val imageBasePath: String,
    val variantItemClickedListener: VariantItemClickListener,
    val selectedVariantMap: HashMap<String, VariantData>
) : RecyclerView.ViewHolder(itemview) {

    /**
     * Both views are looked up once per holder and reused on every bind.
     */
    private val headerText: TextView = itemview.findViewById(R.id.tvVariantHeader)
    private val variantList: RecyclerView = itemview.findViewById(R.id.rvRowVariant)
    private val rootView: View = itemview

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder treats any value other than
     * TYPE_IMAGE as a text chip.
     */
    companion object {
        val TYPE_IMAGE = 1
        val TYPE_TEXT = 2
    }

    /**
     * forceSelectable makes every chip tappable and styled as enabled, whatever its activeFlag.
     */
    fun bind(universalModel: Universal, forceSelectable: Boolean) {
        bindSection(universalModel, forceSelectable)
    }

    private fun bindSection(universal: Universal?, forceSelectable: Boolean) {
        // Returns without touching any view, so a recycled holder keeps the header and adapter
        // from its previous binding.
        if (universal == null) return

        // The header is only overwritten when stype has text; otherwise the earlier text stays.
        if (!universal.stype.isNullOrEmpty()) {
            headerText.text = universal.stype
        }

        // A group with no entries clears the adapter and returns before a new one is set.
        if (universal.data == null || universal.data.isEmpty()) {
            variantList.adapter = null
            return
        }

        // The non-null assertion throws a NullPointerException for a group that has entries but no
        // sid.
        val adapter = VariantAdapter(universal.data, universal.sid!!, forceSelectable)

        // Nested scrolling is off so the chip list does not scroll by itself inside the outer
        // list.
        variantList.adapter = adapter
        variantList.isNestedScrollingEnabled = false

        // A new FlexboxLayoutManager is created on each bind, so chips flow and wrap across lines
        // instead of sitting in one row or column.
        val flexboxLayoutManager = FlexboxLayoutManager(mActivity)
        flexboxLayoutManager.setFlexWrap(1)
        flexboxLayoutManager.setFlexDirection(0)
        flexboxLayoutManager.setJustifyContent(4)
        variantList.layoutManager = flexboxLayoutManager
    }

    /**
     * Inner class so it can read the holder's selectedVariantMap, mActivity, imageBasePath and
     * listener; isAllSelectable receives forceSelectable.
     */
    inner class VariantAdapter(
        private val data: List<VariantData>,
        private val sid: String,
        private val isAllSelectable: Boolean
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * An entry gets an image chip only when img is non-null and non-empty; for example img ""
         * or null gives TYPE_TEXT. This is what lets the image branch of onBindViewHolder assert
         * img is non-null.
         */
        override fun getItemViewType(position: Int): Int {

            return if (data[position].img != null && data[position].img!!.isNotEmpty()) {
                TYPE_IMAGE
            } else {
                TYPE_TEXT
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // TYPE_IMAGE inflates a LeadingIconBinding into a ChildVariantViewHolder; every other
            // type inflates a LabelRowBinding into a ChildTextViewHolder. The layouts are given by
            // raw resource IDs, and attachToParent is false because RecyclerView adds the view
            // itself.
            return if (viewType == TYPE_IMAGE) DataBindingUtil.inflate<LeadingIconBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_variant_child,
                parent,
                false
            ).let { ChildVariantViewHolder(it) } else DataBindingUtil.inflate<LabelRowBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_variant_child_text,
                parent,
                false
            ).let { ChildTextViewHolder(it) }

        }

        /**
         * data is fixed when the adapter is built; a new group means a new adapter.
         */
        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * Each chip ends in one of three looks: selected (text_bg, bold, price_txt color), normal
         * (edit_border_selector, medium, list_item_title color) or disabled (edit_disabled_bg,
         * medium, list_item_title color). Disabled only occurs when isAllSelectable is false. The
         * whole body sits in a try, so an exception partway leaves the chip partly styled.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            try {
                // The current choice for this group is read once per bind. Entries are matched
                // against it by sval, not by identity, so every entry sharing that sval is styled
                // as selected.
                val temp = selectedVariantMap[sid]

                if (holder is ChildTextViewHolder) {
                    holder.binding.labelText.text = data[position].sval

                    // temp is captured when the chip is bound, so a tap is compared with the
                    // choice as it stood at the last bind. Example: choice "M", entries "S", "M",
                    // "L" with L's activeFlag 0 and isAllSelectable false; tapping S calls
                    // onVariantItemClicked(S, sid), while tapping M or L does nothing.
                    holder.itemView.setOnClickListener {
                        if (isAllSelectable) {
                            if (data[position].sval != temp?.sval) {
                                variantItemClickedListener.onVariantItemClicked(
                                    data[position],
                                    sid
                                )
                            }
                        } else {
                            if (data[position].activeFlag != 0) {
                                if (data[position].sval != temp?.sval) {
                                    variantItemClickedListener.onVariantItemClicked(
                                        data[position],
                                        sid
                                    )
                                }
                            }
                        }
                    }

                    // With everything selectable, activeFlag is ignored and a chip is either
                    // selected or normal.
                    if (isAllSelectable) {
                        if (temp != null && data[position].sval == temp.sval) {
                            holder.binding.contentLayout.background =
                                ContextCompat.getDrawable(mActivity, R.drawable.text_bg)
                            holder.binding.labelText.typeface = ResourcesCompat.getFont(
                                VectorApp.getInstance(),
                                R.font.roboto_bold
                            )
                            holder.binding.labelText.setTextColor(
                                ContextCompat.getColor(
                                    mActivity,
                                    R.color.price_txt
                                )
                            )
                        } else {
                            holder.binding.contentLayout.background =
                                ContextCompat.getDrawable(mActivity, R.drawable.edit_border_selector)
                            holder.binding.labelText.typeface = ResourcesCompat.getFont(
                                VectorApp.getInstance(),
                                R.font.roboto_medium
                            )
                            holder.binding.labelText.setTextColor(
                                ContextCompat.getColor(
                                    mActivity,
                                    R.color.list_item_title
                                )
                            )
                        }
                    } else {
                        // Here the selected look also needs activeFlag 1; an entry whose sval
                        // matches but whose flag is different falls through to the branch below.
                        if (temp != null && data[position].sval == temp.sval
                            && data[position].activeFlag == 1
                        ) {
                            holder.binding.contentLayout.background =
                                ContextCompat.getDrawable(mActivity, R.drawable.text_bg)
                            holder.binding.labelText.typeface = ResourcesCompat.getFont(
                                VectorApp.getInstance(),
                                R.font.roboto_bold
                            )
                            holder.binding.labelText.setTextColor(
                                ContextCompat.getColor(
                                    mActivity,
                                    R.color.price_txt
                                )
                            )
                        } else {
                            // activeFlag 1 gives the normal look; any other value, including 0,
                            // gives the disabled look.
                            if (data[position].activeFlag == 1) {
                                holder.binding.contentLayout.background =
                                    ContextCompat.getDrawable(
                                        mActivity,
                                        R.drawable.edit_border_selector
                                    )
                                holder.binding.labelText.typeface = ResourcesCompat.getFont(
                                    VectorApp.getInstance(),
                                    R.font.roboto_medium
                                )
                                holder.binding.labelText.setTextColor(
                                    ContextCompat.getColor(
                                        mActivity,
                                        R.color.list_item_title
                                    )
                                )
                            } else {
                                holder.binding.contentLayout.background =
                                    ContextCompat.getDrawable(
                                        mActivity,
                                        R.drawable.edit_disabled_bg
                                    )
                                holder.binding.labelText.typeface = ResourcesCompat.getFont(
                                    VectorApp.getInstance(),
                                    R.font.roboto_medium
                                )
                                holder.binding.labelText.setTextColor(
                                    ContextCompat.getColor(
                                        mActivity,
                                        R.color.list_item_title
                                    )
                                )
                            }
                        }
                    }

                } else if (holder is ChildVariantViewHolder) {
                    // Image chips follow the same three-look rules as text chips, applied to
                    // subtitleText instead of labelText.
                    holder.binding.subtitleText.text = data[position].sval

                    if (isAllSelectable) {
                        if (temp != null && data[position].sval == temp.sval) {
                            holder.binding.contentLayout.background =
                                ContextCompat.getDrawable(mActivity, R.drawable.text_bg)
                            holder.binding.subtitleText.typeface = ResourcesCompat.getFont(
                                VectorApp.getInstance(),
                                R.font.roboto_bold
                            )
                            holder.binding.subtitleText.setTextColor(
                                ContextCompat.getColor(
                                    mActivity,
                                    R.color.price_txt
                                )
                            )
                        } else {
                            holder.binding.contentLayout.background =
                                ContextCompat.getDrawable(mActivity, R.drawable.edit_border_selector)
                            holder.binding.subtitleText.typeface = ResourcesCompat.getFont(
                                VectorApp.getInstance(),
                                R.font.roboto_medium
                            )
                            holder.binding.subtitleText.setTextColor(
                                ContextCompat.getColor(
                                    mActivity,
                                    R.color.list_item_title
                                )
                            )
                        }
                    } else {
                        if (temp != null && data[position].sval == temp.sval
                            && data[position].activeFlag == 1
                        ) {
                            holder.binding.contentLayout.background =
                                ContextCompat.getDrawable(mActivity, R.drawable.text_bg)
                            holder.binding.subtitleText.typeface = ResourcesCompat.getFont(
                                VectorApp.getInstance(),
                                R.font.roboto_bold
                            )
                            holder.binding.subtitleText.setTextColor(
                                ContextCompat.getColor(
                                    mActivity,
                                    R.color.price_txt
                                )
                            )
                        } else {
                            if (data[position].activeFlag == 1) {
                                holder.binding.contentLayout.background =
                                    ContextCompat.getDrawable(
                                        mActivity,
                                        R.drawable.edit_border_selector
                                    )
                                holder.binding.subtitleText.typeface = ResourcesCompat.getFont(
                                    VectorApp.getInstance(),
                                    R.font.roboto_medium
                                )
                                holder.binding.subtitleText.setTextColor(
                                    ContextCompat.getColor(
                                        mActivity,
                                        R.color.list_item_title
                                    )
                                )
                            } else {
                                holder.binding.contentLayout.background =
                                    ContextCompat.getDrawable(
                                        mActivity,
                                        R.drawable.edit_disabled_bg
                                    )
                                holder.binding.subtitleText.typeface = ResourcesCompat.getFont(
                                    VectorApp.getInstance(),
                                    R.font.roboto_medium
                                )
                                holder.binding.subtitleText.setTextColor(
                                    ContextCompat.getColor(
                                        mActivity,
                                        R.color.list_item_title
                                    )
                                )
                            }
                        }
                    }

                    // Same tap rule as the text chip: already-chosen entries are never reported,
                    // and when isAllSelectable is false, entries with activeFlag 0 are ignored
                    // too.
                    holder.itemView.setOnClickListener {

                        if (isAllSelectable) {
                            if (data[position].sval != temp?.sval) {
                                variantItemClickedListener.onVariantItemClicked(
                                    data[position],
                                    sid
                                )
                            }
                        } else {
                            if (data[position].activeFlag != 0) {
                                if (data[position].sval != temp?.sval) {
                                    variantItemClickedListener.onVariantItemClicked(
                                        data[position],
                                        sid
                                    )
                                }
                            }
                        }
                    }

                    val imageUrl: String = if (data[position].img!!.startsWith("http://")) {
                        data[position].img!!.replace("http://", "https://")
                    } else if (data[position].img!!.startsWith("https://")) {
                        data[position].img!!
                    } else {
                        imageBasePath + data[position].img!!
                    }

                    // A new listener is made for each bind; it keeps no state.
                    val imageListenerVariant = VariantImageListener()

                    // The request is made with the application instance, so it follows the
                    // application's lifecycle rather than the activity's. The URL is first passed
                    // through HomepageUtils.resolveImageUrl, and DiskCacheStrategy.ALL caches both
                    // the source and the resized image on disk.
                    Glide.with(VectorApp.getInstance())
                        .load(
                            HomepageUtils.resolveImageUrl(
                                mActivity,
                                imageUrl,
                                ""
                            )
                        )
                        .placeholder(R.drawable.no_pic_list_16_9)
                        .dontAnimate()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(imageListenerVariant)
                        .into(holder.binding.leadingIcon)
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Holds the binding so onBindViewHolder can reach leadingIcon, subtitleText and
         * contentLayout without calling findViewById.
         */
        inner class ChildVariantViewHolder(val binding: LeadingIconBinding) :
            RecyclerView.ViewHolder(binding.root)

        /**
         * Holds the binding so onBindViewHolder can reach labelText and contentLayout.
         */
        inner class ChildTextViewHolder(val binding: LabelRowBinding) :
            RecyclerView.ViewHolder(binding.root)

        /**
         * Both callbacks return false, which leaves Glide to do its usual work: put the loaded
         * drawable into the view, or show the error image on failure.
         */
        inner class VariantImageListener : RequestListener<String, GlideDrawable> {
            override fun onException(
                e: Exception,
                model: String?,
                target: Target<GlideDrawable>,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }

            override fun onResourceReady(
                resource: GlideDrawable?,
                model: String?,
                target: Target<GlideDrawable>,
                isFromMemoryCache: Boolean,
                isFirstResource: Boolean
            ): Boolean {

                return false
            }
        }

    }
}

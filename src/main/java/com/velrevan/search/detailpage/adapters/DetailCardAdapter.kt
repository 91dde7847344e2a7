/*
 * Builds the horizontal strips of a detail page, one RecyclerView row per card, each filled at
 * bind time with icon, tag, description and divider views made in code for every CompDataInfo in
 * that card. onBindViewHolder walks a card's items in order and decides for each item which views
 * to add and what slot index the tag builders get. createTagView and createDescriptionView use
 * that slot, the card's count of text-bearing items and the card's row position to cap text width
 * and pick padding and font. Every size comes from dp values multiplied by the VectorApp display
 * density. Tapping a card that holds an item with tag_id 12 opens the activity's open-now dialog.
 */
package com.velrevan.search.detailpage.adapters

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.SingleLayoutBinding
import com.velrevan.search.detailpage.DetailActivity
import com.velrevan.search.detailpage.detailsbean.CompDataInfo
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.resultpage.ImageLoader

/**
 * Each inner list of cards is one row, and its items are laid out left to right in list order.
 */
class DetailCardAdapter(
    private val activity: DetailActivity,
    mDetailsPojo: NewDetailsPojo,
    private val cards: List<List<CompDataInfo>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The row is inflated without attaching it to parent because RecyclerView attaches item views
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<SingleLayoutBinding>(
            layoutInflater,
            R.layout.single_layout,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

    /**
     * Items are added to holder.binding.container in list order, so a view's place in the strip is
     * set by the order of the addView calls below.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is BindingViewHolder) return
        holder.binding.container.removeAllViews()
        holder.binding.container.setOnClickListener(null)
        // An empty card adds nothing to the row.
        if (!cards[position].isEmpty()) {
            var isTagDescAdded = false
            for (j in cards[position].indices) {
                val data = cards[position][j]
                // length counts the items in this card that show any text (tag or description),
                // and is used for width capping. Example: for a card of [icon only, tag, tag and
                // description], length is 2 while the card size is 3.
                var length = 0
                for (k in cards[position].indices) {
                    if (cards[position][k].tagText.isNotEmpty() || cards[position][k].desc.isNotEmpty()) {
                        length++
                    }
                }
                val vidibaleSize = cards[position].size
                // A divider goes before every item except the first, but only once something is
                // already in the container. For a card of [icon only, tag], no divider precedes
                // the icon, and one divider is added before the tag.
                if (j != 0) {
                    if (holder.binding.container.childCount != 0) {
                        holder.binding.container.addView(createDividerView())
                    }
                }
                // The icon is added before the item's tag and description, so text always follows
                // its own icon.
                if (data.icon.isNotEmpty()) {
                    val icon =
                        createIconView(data.icon, j)
                    holder.binding.container.addView(icon)
                }
                if (data.tagText.isNotEmpty()) {
                    // When every item in the card has text, the tag's slot equals its index j, so
                    // the width and padding rules in createTagView see the real position.
                    if (vidibaleSize == length) {
                        holder.binding.container.addView(
                            createTagView(
                                data,
                                j,
                                length,
                                position,
                                cards[position]
                            )
                        )
                    } else if (j != 0) {
                        if (isTagDescAdded) {
                            holder.binding.container.addView(
                                createTagView(
                                    data,
                                    j,
                                    length,
                                    position,
                                    cards[position]
                                )
                            )
                        } else {
                            // The previous item showed no text, so this tag is laid out one slot earlier
                            holder.binding.container.addView(
                                createTagView(
                                    data,
                                    j - 1,
                                    length,
                                    position,
                                    cards[position]
                                )
                            )
                        }
                    } else {
                        // The first item's tag always gets slot 0.
                        holder.binding.container.addView(
                            createTagView(
                                data,
                                j,
                                length,
                                position,
                                cards[position]
                            )
                        )
                    }
                }
                // The description keeps slot j even when the tag was shifted, and it is added
                // after the tag so both read as one label.
                if (data.desc.isNotEmpty()) {
                    holder.binding.container.addView(
                        createDescriptionView(
                            data,
                            j,
                            length,
                            position
                        )
                    )
                }
                // Any item with tag_id 12 makes the whole card row clickable for the open-now
                // dialog.
                if (data.tag_id != null && data.tag_id == 12) {
                    holder.binding.container.setOnClickListener(View.OnClickListener { onTimeCardClick(v = it) })
                }
                // This records whether the current item added text, and the next iteration reads
                // it to decide whether its tag moves back one slot.
                isTagDescAdded = data.desc.isNotEmpty() || data.tagText.isNotEmpty()
            }
        }
    }

    /**
     * The click is logged under the name "time_card" before the dialog is shown.
     */
    private fun onTimeCardClick(v: View?) {
        if (activity is DetailActivity) {
            activity.trackTabClick("time_card")
            activity.showOpenNowDialog()
        }
    }

    override fun getItemCount(): Int {
        return cards.size
    }

    /**
     * Makes a 16dp square icon with a 1dp bottom margin, and adds a 7dp start margin unless it is
     * the card's first item. At density 2.0 that is 32px square with a 2px bottom margin and a
     * 14px start margin.
     */
    private fun createIconView(imgbaseurl: String, pos: Int): ImageView {
        return try {
            val icon = ImageView(activity)
            ImageLoader.getInstance()
                .loadImageWithDefaultListener(icon, imgbaseurl, 0, 0, 0, 0, Priority.NORMAL)
            icon.scaleType = ImageView.ScaleType.FIT_XY

            val lp = LinearLayout.LayoutParams(
                (16 * VectorApp.getInstance().resources.displayMetrics.density).toInt(),
                (16 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            )
            lp.bottomMargin =
                (1 * VectorApp.getInstance().resources.displayMetrics.density).toInt()

            if (pos != 0) {
                lp.setMarginStart((7 * VectorApp.getInstance().resources.displayMetrics.density).toInt())
            }

            icon.layoutParams = lp
            icon
        } catch (e: Exception) {
            val icon = ImageView(activity)
            ImageLoader.getInstance()
                .loadImageWithDefaultListener(icon, imgbaseurl, 0, 0, 0, 0, Priority.NORMAL)
            icon.scaleType = ImageView.ScaleType.FIT_XY
            icon
        }
    }

    /**
     * Builds one tag TextView: single-line with an end ellipsis, a width cap chosen from the card
     * and slot, and start padding that separates it from a preceding icon or item. pos is the slot
     * picked in onBindViewHolder, mCurrentlength is the card's text-item count, and position is
     * the card's row.
     */
    private fun createTagView(
        data: CompDataInfo,
        pos: Int,
        mCurrentlength: Int,
        position: Int,
        carddata: List<CompDataInfo>
    ): TextView {
        return try {

            JdMartUtils.log("DetailCompanyCard:: " + data.tagText + "-Position-" + pos)
            val tagview = TextView(activity)
            tagview.text = data.tagText.trim()
            tagview.isSingleLine = true
            tagview.ellipsize = TextUtils.TruncateAt.END
            tagview.layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            // tag_id 13 gets 14sp text and every other tag gets 12sp. All tags end up with the
            // bold font at the end, so in practice only the size tells 13 apart.
            if (data.tag_id != null && data.tag_id == 13) {
                tagview.textSize = 14f
                tagview.typeface = ResourcesCompat.getFont(activity, R.font.poppins_bold) as Typeface
            } else {
                tagview.textSize = 12f
            }
            // The openupcoming end drawable goes on the tag only when there is no description.
            // Otherwise createDescriptionView places it on the description, so it appears once,
            // after the last text.
            if(data.desc.isEmpty() && data.tag_id != null && data.tag_id == 12) {
                tagview.compoundDrawablePadding = (5 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                tagview.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.openupcoming, 0)
            }
            // width is the full display width in pixels, and the caps below subtract 40dp from it.
            // At 1080px and density 2.75, 40dp is 110px, so half the width is (1080-110)/2 =
            // 485px.
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            val width = displayMetrics.widthPixels
            // On the first card, only the slot-0 tag is capped (to half of width minus 40dp), and
            // only when the card has more than one text item. A lone text item is not capped.
            if (position == 0) {

                if (pos == 0 && mCurrentlength != 1) {
                    tagview.maxWidth =
                        (width - (40 * VectorApp.getInstance().resources.displayMetrics.density).toInt()) / 2

                }
            } else {
                // On later cards the cap depends on the text-item count. With 1 item there is no
                // cap. With 3 or more items each tag is capped at 100dp, which is 275px at density
                // 2.75.
                when (mCurrentlength) {
                    1 ->
                        Unit
                    // With 2 text items on the last card, only slot 0 is capped, and other slots
                    // have no cap. On any other card, both slots get half of width minus 40dp.
                    2 -> if (position == cards.size - 1) {
                        if (pos == 0) {
                            if (data.tagText.trim().length <= 10) {
                                tagview.maxWidth =
                                    (width - (40 * VectorApp.getInstance().resources.displayMetrics.density).toInt()) / 2
                            } else {
                                // A slot-0 tag longer than 10 characters on the last card may use
                                // 70% instead of half. The math is integer with the multiply
                                // first, so with 970px available the cap is 70*970/100 = 679px.
                                tagview.maxWidth =
                                    70 * (width - (40 * VectorApp.getInstance().resources.displayMetrics.density).toInt()) / 100
                            }
                        }
                    } else {
                        tagview.maxWidth =
                            (width - (40 * VectorApp.getInstance().resources.displayMetrics.density).toInt()) / 2
                    }
                    3 -> tagview.maxWidth =
                        (100 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                    else -> tagview.maxWidth =
                        (100 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                }
            }
            // Color.parseColor throws on a malformed tagTextColor, and the catch below then
            // returns the plain fallback view. An empty color falls back to #111111.
            if (data.tagTextColor.isNotEmpty()) {
                tagview.setTextColor(Color.parseColor(data.tagTextColor))
            } else {
                tagview.setTextColor(Color.parseColor("#111111"))
            }
            // Tags after the first slot get 4dp start padding when the item has an icon, so they
            // sit close to that icon. Without an icon they get 8dp, to space them from the
            // previous item. A slot-0 tag is padded only when it follows its own icon.
            if (pos != 0) {
                if (data.icon.isNotEmpty()) {
                    tagview.setPadding(
                        (4 * VectorApp.getInstance().resources.displayMetrics.density).toInt(),
                        0,
                        0,
                        0
                    )
                } else {
                    tagview.setPadding(
                        (8 * VectorApp.getInstance().resources.displayMetrics.density).toInt(),
                        0,
                        0,
                        0
                    )

                }
            } else {
                if (pos == 0 && data.icon.isNotEmpty()) {

                    tagview.setPadding(
                        (4 * VectorApp.getInstance().resources.displayMetrics.density).toInt(),
                        0,
                        0,
                        0
                    )
                }
            }

            // The bold font is applied to every tag here and overrides the font chosen earlier. A
            // null font makes the cast throw, which leads to the fallback view.
            tagview.typeface = ResourcesCompat.getFont(activity, R.font.poppins_bold) as Typeface
            tagview
        } catch (e: Exception) {
            val minFont = TextView(activity)
            minFont.text = data.tagText.trim()
            minFont.isSingleLine = true
            minFont.ellipsize = TextUtils.TruncateAt.END
            minFont.layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            minFont.textSize = 12f
            minFont

        }
    }

    /**
     * Builds the description TextView with the same width-capping rules as createTagView, except
     * that the 10-character test uses desc. Its font and padding depend on whether the same item
     * also has a tag or icon.
     */
    private fun createDescriptionView(
        data: CompDataInfo,
        pos: Int,
        mCurrentlength: Int,
        position: Int
    ): TextView {
        return try {

            val textview = TextView(activity)

            textview.layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            textview.isSingleLine = true
            textview.ellipsize = TextUtils.TruncateAt.END
            textview.text = data.desc.toString().trim()
            textview.textSize = 12f
            textview.setTextColor(Color.parseColor("#111111"))
            // For tag_id 12 the openupcoming drawable sits after the description, matching the tag
            // case that is skipped in createTagView when desc is present.
            if (data.tag_id != null && data.tag_id == 12) {
                textview.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.openupcoming, 0)
                textview.compoundDrawablePadding = (5 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            }
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            val width = displayMetrics.widthPixels

            if (position == 0) {
                if (pos == 0 && mCurrentlength != 1) {
                    textview.maxWidth =
                        (width - (40 * VectorApp.getInstance().resources.displayMetrics.density).toInt()) / 2

                }
            } else {
                when (mCurrentlength) {
                    1 ->
                        Unit
                    2 -> if (position == cards.size - 1) {
                        if (pos == 0) {
                            if (data.desc.trim().length <= 10) {
                                textview.maxWidth =
                                    (width - (40 * VectorApp.getInstance().resources.displayMetrics.density).toInt()) / 2
                            } else {
                                textview.maxWidth =
                                    70 * (width - (40 * VectorApp.getInstance().resources.displayMetrics.density).toInt()) / 100
                            }
                        }
                    } else {
                        textview.maxWidth =
                            (width - (40 * VectorApp.getInstance().resources.displayMetrics.density).toInt()) / 2
                    }
                    3 ->
                        textview.maxWidth =
                            (100 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                    else ->
                        textview.maxWidth =
                            (100 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                }
            }
            // A description is bold only when it leads the card (slot 0) with no tag before it.
            // Beside a tag it uses the regular font, so the tag stays the emphasised part.
            if (pos != 0) {
                textview.typeface = ResourcesCompat.getFont(activity, R.font.poppins_regular) as Typeface
            } else {
                if (data.tagText.isNotEmpty()) {
                    textview.typeface = ResourcesCompat.getFont(activity, R.font.poppins_regular) as Typeface
                } else {
                    textview.typeface = ResourcesCompat.getFont(activity, R.font.poppins_bold) as Typeface
                }
            }

            // For later slots, 4dp start padding is used when an icon or a tag precedes the
            // description within the same item, and 8dp otherwise. For example, an item at slot 2
            // with only a description gets 8dp.
            if (pos != 0) {
                if (data.icon.isNotEmpty()) {
                    textview.setPadding(
                        (4 * VectorApp.getInstance().resources.displayMetrics.density).toInt(),
                        0,
                        0,
                        0
                    )
                } else {
                    if (data.tagText.isNotEmpty()) {
                        textview.setPadding(
                            (4 * VectorApp.getInstance().resources.displayMetrics.density).toInt(),
                            0,
                            0,
                            0
                        )
                    } else {
                        textview.setPadding(
                            (8 * VectorApp.getInstance().resources.displayMetrics.density).toInt(),
                            0,
                            0,
                            0
                        )
                    }
                }
            } else {
                // At slot 0 the description is padded 4dp after its own tag or icon, and gets no
                // padding when it is the first thing in the row.
                if (pos == 0 && data.tagText.isNotEmpty()) {
                    textview.setPadding(
                        (4 * VectorApp.getInstance().resources.displayMetrics.density).toInt(),
                        0,
                        0,
                        0
                    )
                } else {
                    if (pos == 0 && data.icon.isNotEmpty()) {
                        textview.setPadding(
                            (4 * VectorApp.getInstance().resources.displayMetrics.density).toInt(),
                            0,
                            0,
                            0
                        )
                    }
                }
            }
            textview
        } catch (e: Exception) {
            val minFont = TextView(activity)
            minFont.layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            minFont.isSingleLine =
                true
            minFont.ellipsize = TextUtils.TruncateAt.END
            minFont.text = data.desc.toString().trim()
            minFont.textSize = 12f
            minFont.setTextColor(Color.parseColor("#111111"))
            minFont
        }
    }

    /**
     * The divider is a 12dp square lightdot image with 8dp of left padding inside it and a 1dp
     * bottom margin. It is placed between items by onBindViewHolder.
     */
    private fun createDividerView(): ImageView {
        val divider = ImageView(activity)
        val param = LinearLayout.LayoutParams(
            (12 * VectorApp.getInstance().resources.displayMetrics.density).toInt(),
            (12 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
        )
        param.bottomMargin =
            (1 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
        divider.layoutParams = param
        divider.setImageDrawable(
            ContextCompat.getDrawable(
                activity,
                R.drawable.lightdot
            )
        )
        divider.setPadding(
            (8 * VectorApp.getInstance().resources.displayMetrics.density).toInt(),
            0,
            0,
            0
        )
        return divider
    }

}

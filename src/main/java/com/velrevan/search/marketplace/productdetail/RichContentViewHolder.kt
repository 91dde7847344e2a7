/*
 * Shows the product's rich-content block: a heading, up to three content cards inline, and a "View
 * All" link that opens the full set in a dialog. The constructor shows a default heading,
 * subscribes to the product detail view model's rich-content LiveData and wires the link. Each
 * emission is stored in richContentModel, which decides visibility, and then bindContent builds
 * the adapter and heading from that stored model. onViewAllClick reads the same field, so it only
 * acts after at least one emission.
 */
package com.velrevan.search.marketplace.productdetail

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.marketplace.productdetail.adapter.RichContentAdapter
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel
import com.velrevan.search.marketplace.productdetail.model.Section
import com.velrevan.search.marketplace.productdetail.model.richcontent.RichContentModel

class RichContentViewHolder(
    itemView: View,
    mActivity: Activity,
    mSection: Section,
    mpProductDetailModel: MpProductDetailModel
) : RecyclerView.ViewHolder(itemView) {
    private val rootView: View = itemView
    private val activity = mActivity //ActivityContext
    private val mainLayout: ConstraintLayout = itemView.findViewById(R.id.rcMainLayout)
    private val headingView: TextView = itemView.findViewById(R.id.tvHeading)
    private val richContentRecycler: RecyclerView = itemView.findViewById(R.id.rvRichContent)
    private val dividerView: View = itemView.findViewById(R.id.divider1)
    private val viewAllView: TextView = itemView.findViewById(R.id.tvViewAll)

    private var richContentModel: RichContentModel? = null

    private val richContentObserver = Observer<RichContentModel> { onRichContentChanged(it) }

    /**
     * The default heading shows until an emission carrying a non-empty header text replaces it or
     * hides the heading.
     */
    init {
        headingView.visibility = View.VISIBLE
        headingView.text = "About The Product"

        rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                (activity as MPProductDetailActivity).productDetailViewModel.richContentLiveData()
                    .observe(activity as MPProductDetailActivity, richContentObserver)
            }

            override fun onViewDetachedFromWindow(v: View) {
                (activity as MPProductDetailActivity).productDetailViewModel.richContentLiveData()
                    .removeObserver(richContentObserver)
            }
        })

        viewAllView.setOnClickListener { view ->
            onViewAllClick(view)
        }
    }

    private fun onRichContentChanged(model: RichContentModel){
        // Stored before the checks, so a later "View All" tap always sees the latest emission,
        // even one that hid the block.
        this.richContentModel = model
        // A responseStatus of 1 or missing results hides the whole block and its divider.
        if(model.responseStatus == 1 || model.results == null){
            mainLayout.visibility = View.GONE
            dividerView.visibility = View.GONE
            return
        }else if(model.results!!.data.isNullOrEmpty()){
            headingView.visibility = View.GONE
            richContentRecycler.visibility = View.GONE
            mainLayout.visibility = View.GONE
            dividerView.visibility = View.GONE

            return
        }
        val contentCards = model.results!!.data[0].sectionData?.widget?.data?.contentCards
        // The link appears only when more cards exist than are shown inline: 5 cards give a
        // visible link and 3 inline cards, while exactly 3 cards hide it.
        viewAllView.visibility = if(contentCards != null && contentCards.size > 3) View.VISIBLE else View.GONE

        bindContent()
    }

    private fun onViewAllClick(view: View){
        try {
            // Nothing happens if no emission has arrived yet or its data list is empty.
            val model = richContentModel ?: return
            if(model.results?.data.isNullOrEmpty()) return
            val titleText = model.results?.data!![0].sectionData.widget.header.value.titleValue.text
            (activity as MPProductDetailActivity).showRichContentDialog(model, if(titleText.length > 0) titleText else "")
        }catch (e: Exception){}
    }

    private fun bindContent(){
        try {
            val model = richContentModel ?: return
            val contentCards = if(model.results!!.data.isNullOrEmpty()) null else model.results!!.data[0].sectionData?.widget?.data?.contentCards
            // Made visible again here because an earlier emission may have hidden them.
            mainLayout.visibility = View.VISIBLE
            dividerView.visibility = View.VISIBLE
            richContentRecycler.visibility = View.VISIBLE
            headingView.visibility = View.VISIBLE

            // at most three cards are shown inline
            richContentRecycler.adapter = RichContentAdapter(
                activity, model, contentCards?.size?.coerceAtMost(3) ?: 0
            )

            if(model.results!!.data.isNullOrEmpty().not()){
                val headerText = model.results!!.data[0].sectionData.widget.header.value.titleValue.text
                // An empty server header hides the heading rather than leaving the default text.
                if(headerText.length > 0){
                    headingView.text = headerText
                }else{
                    headingView.visibility = View.GONE
                }
            }
        }catch (e: Exception){}
    }
}

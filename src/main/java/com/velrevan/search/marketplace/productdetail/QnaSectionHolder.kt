/*
 * Shows the question-and-answer section of a product detail page inside a RecyclerView row. The
 * holder subscribes to the activity's qnaData LiveData. Each non-null QnaModel is stored in
 * qnaModel, and refreshViews fills the header and a nested list built by QnaAdapter; a null model
 * hides the section. Taps on the footer or the search box log an event and call openQnaList, which
 * serializes the stored model to JSON, pulls out its see_more_data block and hands it to the
 * activity. The constructor assumes the activity is an MPProductDetailActivity, and it does not
 * keep section or mpProductDetailModel.
 */
package com.velrevan.search.marketplace.productdetail

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.AbstractThreeTextBinding
import com.velrevan.search.marketplace.productdetail.model.DataQna
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel
import com.velrevan.search.marketplace.productdetail.model.QnaModel
import com.velrevan.search.marketplace.productdetail.model.Section
import com.velrevan.search.marketplace.productdetail.model.SeeMoreDataQna
import org.json.JSONObject

class QnaSectionHolder(
    itemView: View,
    private val activity: Activity,
    section: Section,
    mpProductDetailModel: MpProductDetailModel
) : RecyclerView.ViewHolder(itemView) {

    /**
     * These lookups assume the inflated layout contains every one of these ids. A missing id makes
     * findViewById return null, and assigning that to the non-null property fails while the holder
     * is being constructed.
     */
    private val headerText: TextView = itemView.findViewById(R.id.qnaHeader)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.qnaRecyclerView)
    private val footerText: TextView = itemView.findViewById(R.id.footer)
    private val searchBox: RelativeLayout = itemView.findViewById(R.id.searchbox)
    private val parentLayout: ConstraintLayout = itemView.findViewById(R.id.parentLayout)
    private val divider: View = itemView.findViewById(R.id.divider1)

    /**
     * Holds the latest model from the LiveData. It stays null until the first non-null delivery,
     * and refreshViews, openQnaList and setupAdapter all read it.
     */
    private var qnaModel: QnaModel? = null

    /**
     * The cast throws ClassCastException for any other activity. The observer uses the activity as
     * its lifecycle owner, so every holder that is constructed registers its own observer, and
     * updates follow the activity's lifecycle rather than the holder's.
     */
    init {
        (activity as MPProductDetailActivity).productDetailViewModel.qnaData.observe(
            activity
        ) { model: QnaModel? -> onQnaChanged(this, model) }

        footerText.setOnClickListener { v: View? -> onFooterClick(this, v) }
        searchBox.setOnClickListener { v: View? -> onSearchBoxClick(activity, this, v) }

        // Only onQnaChanged assigns qnaModel, and it runs refreshViews, which also decides the
        // footer. Without a value delivered during registration the whole section is hidden here.
        if (qnaModel == null) {
            parentLayout.setVisibility(View.GONE)
        }
    }

    /**
     * A null model, null results or a null data list hides both the section and the divider. The
     * header text is replaced only when hdtext is non-empty, and the nested list is rebuilt only
     * when data has at least one entry.
     */
    fun refreshViews() {
        try {
            if (qnaModel == null) {
                parentLayout.setVisibility(View.GONE)
                divider.setVisibility(View.GONE)
            } else if (qnaModel!!.results == null) {
                parentLayout.setVisibility(View.GONE)
                divider.setVisibility(View.GONE)
            }
            if (qnaModel != null && qnaModel!!.results != null) {
                parentLayout.setVisibility(View.VISIBLE)
                divider.setVisibility(View.VISIBLE)
                if (qnaModel!!.results.hdtext != null && qnaModel!!.results
                        .hdtext.length > 0
                ) {
                    headerText.setText(qnaModel!!.results.hdtext)
                }
                if (qnaModel!!.results.data != null) {
                    if (qnaModel!!.results.data.size > 0) {
                        // An empty data list skips this call, so any adapter set earlier stays in
                        // place.
                        setupAdapter()
                    }
                } else {
                    parentLayout.setVisibility(View.GONE)
                    divider.setVisibility(View.GONE)
                }
                // The footer shows only when see_more_data parses to a model with a non-empty
                // action URL.
                val seeMoreJson = JSONObject(VectorApp.getInstance().formParams.toJson(qnaModel))
                    .optJSONObject("results")?.optJSONObject("see_more_data")
                val seeMoreModel: SeeMoreDataQna? = seeMoreJson?.let {
                    VectorApp.getInstance().formParams.fromJson<SeeMoreDataQna>(
                        it.toString(),
                        SeeMoreDataQna::class.java
                    )
                }
                footerText.setVisibility(
                    if (seeMoreModel?.actionUrl?.isNotEmpty() == true) View.VISIBLE else View.GONE
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * When results.see_more_data exists and parses, that object is passed to the activity. When
     * the block is absent, null is passed instead. When the block is present but parses to null,
     * nothing opens. In every opening case the header text, the product id and the whole model go
     * along. Nothing happens while qnaModel is null, and exceptions are swallowed.
     */
    fun openQnaList() {
        try {
            if (qnaModel != null) {
                val jsonString = VectorApp.getInstance().formParams.toJson(qnaModel)
                val jsonObject = JSONObject(jsonString)
                if (jsonObject.optJSONObject("results") != null && jsonObject.optJSONObject(
                        "results"
                    ).optJSONObject("see_more_data") != null
                ) {
                    val seeMoreJson = jsonObject.optJSONObject("results").optJSONObject(
                        "see_more_data"
                    )
                    val seeMoreModel: SeeMoreDataQna? =
                        VectorApp.getInstance().formParams.fromJson<SeeMoreDataQna>(
                            seeMoreJson.toString(),
                            SeeMoreDataQna::class.java
                        )
                    if (seeMoreModel != null) {
                        (activity as MPProductDetailActivity).openQnaSeeMore(
                            seeMoreModel,
                            qnaModel!!.results.hdtext,
                            (activity as MPProductDetailActivity).getProductId(),
                            qnaModel
                        )
                    }
                } else {
                    (activity as MPProductDetailActivity).openQnaSeeMore(
                        null,
                        qnaModel!!.results.hdtext,
                        (activity as MPProductDetailActivity).getProductId(),
                        qnaModel
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Sets a new adapter on every call, so each model update rebuilds all rows. Callers have
     * already checked that qnaModel and its results are non-null.
     */
    private fun setupAdapter() {
        val dataList: List<DataQna> = qnaModel!!.results.data
        val adapter = QnaAdapter(dataList)
        recyclerView.setAdapter(adapter)
    }

    /**
     * Declared inner so that rows can receive the outer holder's activity. All rows share a single
     * view type.
     */
    inner class QnaAdapter(private val items: List<DataQna>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // onCreateViewHolder always returns a QnaRowHolder, so this check always passes.
            if (holder is QnaRowHolder) {
                holder.bind(activity, position, items)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Inflates qnarow through data binding. The cast requires that layout's binding class
            // to be AbstractThreeTextBinding, and any other class throws ClassCastException.
            val rowLayout: ViewDataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.qnarow,
                parent,
                false
            )
            return QnaRowHolder(rowLayout as AbstractThreeTextBinding)
        }
    }

    companion object {
        /**
         * A null delivery hides only the section; qnaModel and the divider keep their previous
         * state.
         */
        private fun onQnaChanged(holder: QnaSectionHolder, model: QnaModel?) {
            if (model != null) {
                holder.qnaModel = model
                holder.refreshViews()
            } else {
                holder.parentLayout.setVisibility(View.GONE)
            }
        }

        /**
         * The footer tracks under allques, while the search box tracks question_search. Both then
         * open the same list.
         */
        private fun onFooterClick(holder: QnaSectionHolder, v: View?) {
            if (holder.activity is MPProductDetailActivity) {
                (holder.activity as MPProductDetailActivity).trackEvent("allques")
            }
            holder.openQnaList()
        }

        private fun onSearchBoxClick(activity: Activity, holder: QnaSectionHolder, v: View?) {
            if (activity is MPProductDetailActivity) {
                activity.trackEvent("question_search")
            }
            holder.openQnaList()
        }
    }
}

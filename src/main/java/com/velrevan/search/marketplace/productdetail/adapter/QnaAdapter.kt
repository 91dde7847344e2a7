/*
 * Shows a product's questions and answers, one row for each DataQna. setData swaps in the new list
 * and redraws everything. Each row is a QnaRowHolder that binds itself from the activity, its
 * position and the whole list.
 */
package com.velrevan.search.marketplace.productdetail.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.AbstractThreeTextBinding
import com.velrevan.search.marketplace.productdetail.QnaRowHolder
import com.velrevan.search.marketplace.productdetail.model.DataQna
import java.util.ArrayList

class QnaAdapter(private val mActivity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var qnaList: List<DataQna> = ArrayList()

    override fun getItemCount(): Int = qnaList.size

    /**
     * Keeps the given list reference as it is, without copying it.
     */
    fun setData(data: List<DataQna>) {
        qnaList = data
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only QnaRowHolder instances are bound, and onCreateViewHolder always creates one.
        if (holder is QnaRowHolder) {
            holder.bind(mActivity, position, qnaList)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: AbstractThreeTextBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.qnarow, parent, false
        )
        return QnaRowHolder(binding)
    }
}

/*
 * Binds one question-and-answer entry into the three text views of a data-bound row and hides each
 * view whose source text is null or empty.
 */
package com.velrevan.search.marketplace.productdetail

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.databinding.AbstractThreeTextBinding
import com.velrevan.search.marketplace.productdetail.model.DataQna

class QnaRowHolder(private val binding: AbstractThreeTextBinding) :
    RecyclerView.ViewHolder(binding.getRoot()) {
    /**
     * Every field is read from data[position]. An out-of-range position throws, the catch swallows
     * it, and the row keeps whatever it showed before.
     */
    fun bind(mActivity: Activity, position: Int, data: List<DataQna>) {
        try {
            // The question gets a "Q: " prefix and the answer an "A: " prefix. Null or empty text
            // hides that view instead.
            binding.labelText.setVisibility(View.VISIBLE)
            if (data.get(position).que != null && data.get(position).que.length > 0) {
                binding.labelText.setText(
                    "Q: " + data.get(
                        position
                    ).que
                )
            } else {
                binding.labelText.setVisibility(View.GONE)
            }
            binding.nameText.setVisibility(View.VISIBLE)
            if (data.get(position).ans != null && data.get(position).ans.length > 0) {
                binding.nameText.setText("A: " + data.get(position).ans)
            } else {
                binding.nameText.setVisibility(View.GONE)
            }
            // The third line joins user and duration with a bullet; for example, user U and
            // duration 3 days give "U  •  3 days". With only a user, the user alone is shown. With
            // only a duration, the bullet still leads, giving "  •  3 days". With neither, the
            // view is hidden.
            binding.valueText.setVisibility(View.VISIBLE)
            if (data.get(position).user != null && data.get(position).user.length > 0 && data.get(
                    position
                ).duration != null && data.get(position).duration.length > 0
            ) {
                binding.valueText.setText(
                    data.get(
                        position
                    ).user + "  •  " + data.get(
                        position
                    ).duration
                )
            } else if (data.get(position).user != null && data.get(position).user.length > 0) {
                binding.valueText.setText(
                    data.get(
                        position
                    ).user
                )
            } else if (data.get(position).duration != null && data.get(position).duration.length > 0) {
                binding.valueText.setText("  •  " + data.get(position).duration)
            } else {
                binding.valueText.setVisibility(View.GONE)
            }
        } catch (e: Exception) {
        }
    }
}

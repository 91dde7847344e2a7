/*
 * Shows a list of option buttons on a detail screen, each labelled with its button text. Tapping
 * one parses the query parameters from the option's URL and passes them, with the option's star
 * count, to the hosting DetailActivity's rating submission, then logs an analytics event. The
 * adapter creates a data-bound title row for each option. The view holder both sets the label and
 * installs the click handler, so a tap only has an effect when the host Activity is a
 * DetailActivity.
 */
package com.velrevan.search.detailpage.adapters

import android.app.Activity
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.TitleBinding
import com.velrevan.search.detailpage.DetailActivity
import com.velrevan.search.detailpage.detailsbean.Options
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.util.AppLogger2
import java.util.HashMap

class OptionsAdapter(
    private val activity: Activity,
    private val options: List<Options>
) : RecyclerView.Adapter<OptionsAdapter.OptionViewHolder>() {

    override fun getItemCount(): Int = if (options.isNullOrEmpty()) 0 else options.size

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) =
        holder.bindItem(holder, options[position], activity) // passing option to bindItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val binding = DataBindingUtil.inflate<TitleBinding>(
            LayoutInflater.from(parent.context),
            R.layout.title, parent, false
        )
        return OptionViewHolder(binding)
    }

    class OptionViewHolder(private var binding: TitleBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Builds a name-to-value map from the URL's query string, skipping any name or value that
         * is empty. For a repeated name, getQueryParameter yields only its first value, so
         * "x?a=1&b=&a=2" gives {a=1}.
         */
        fun parseQueryParams(url: String): HashMap<String, String> {
            val uri = Uri.parse(url)
            val params = HashMap<String, String>()
            for (name in uri.queryParameterNames) {
                name?.let {
                    val value = uri.getQueryParameter(it)
                    if (!value.isNullOrEmpty() && name.isNotEmpty()) {
                        params[name] = value
                        AppLogger2.logMessage("parameter name=>$name $value")
                    }
                }
            }
            return params
        }

        companion object {
            private fun onItemClick(singleItem: Options, holder: OptionViewHolder, activity: Activity, view: View) {
                try {
                    AppLogger2.logMessage("recommended this link=>" + singleItem.url)
                    val queryParams = holder.parseQueryParams(singleItem.url)
                    AppLogger2.logMessage("recommended this key value=>" + queryParams)
                    // A case-insensitive match on the button text picks the rating mode: a label
                    // containing "Add a review" sends mode 4, and any other label sends mode 3.
                    // Both branches set the activity's scaleFactor from stars before submitting.
                    if (singleItem.buttonTxt.contains("Add a review",true))
                    {
                        (activity as DetailActivity).scaleFactor = singleItem.stars.toFloat()
                        activity.submitRating(4, singleItem.stars, queryParams)
                    }
                    else {
                        (activity as DetailActivity).scaleFactor = singleItem.stars.toFloat()
                        activity.submitRating(3, singleItem.stars, queryParams)
                    }
                    AnalyticsTracker.getInstance().trackEvent(activity.pageName, singleItem.li)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }


        fun bindItem(holder: RecyclerView.ViewHolder, singleItem: Options, activity: Activity) {
            try {
                if (holder is OptionViewHolder) {
                    holder.binding.titleText.text = singleItem.buttonTxt
                    // The listener captures the option and activity bound at this moment, so the
                    // tap acts on that item.
                    holder.itemView.setOnClickListener { onItemClick(singleItem, this, activity, it)}
                }
            } catch (e: Exception) {
                AppLogger2.logMessage("Exception" + e.message)
            }
        }

    }
}

/*
 * Renders one autocomplete suggestion row. It picks between bold HTML built from value with its b
 * tags stripped and HTML built from display1, depending on free_text, isFromRecent and whether
 * value is empty. Recent items also show an info icon. A row tap hides the keyboard, routes
 * item.url through DeepLinkRouter, and then logs an analytics event whose payload is a JSONObject
 * built from Gson().toJson(item).
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.visa.R

import com.google.gson.Gson

import org.json.JSONObject

class SuggestionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val infoIcon = itemView.findViewById<AppCompatImageView>(R.id.info_icon)
    private val value = itemView.findViewById<TextView>(R.id.value)
    private val layout  = itemView.findViewById<LinearLayout>(R.id.row_layout)

    fun bind(activity : Activity,item: AutoSuggestModel2?,position: Int,ods : AutoSuggestOds?)
    {
        try {

            // The first branch needs free_text equal to "1", ignoring case, and a non-null value.
            // A null item makes the non-null assertion throw, and the catch below leaves the row
            // unbound.
            if (("1".equals(item!!.freeText, ignoreCase = true))&&(item.value!=null)){

                if(item.value.trim().isNotEmpty()) {
                    HomepageUtils.setBoldHtmlText("" + TagStripper.strip(item.value),
                        value)
                } else {
                    // This is reached only when value trims to empty. For value "  " the check
                    // still passes, so a recent item shows the stripped "  " and any other item
                    // shows display1.
                    if(item.value!= null && item.value.isNotEmpty()) {
                        if(item.isFromRecent){
                            HomepageUtils.setBoldHtmlText(
                                "" + TagStripper.strip(item.value ),
                                value
                            )
                        }else{
                            HomepageUtils.setHtmlTextCompat(
                                "" + item.display1,
                                value
                            )
                        }
                    }
                }
            }else{
                // Other rows follow the same recent-or-display1 choice. A null or empty value
                // leaves the text view with whatever an earlier bind put there.
                if(item.value!= null && item.value.isNotEmpty()) {
                    if(item.isFromRecent){
                        HomepageUtils.setBoldHtmlText(
                            "" + TagStripper.strip(item.value ),
                            value
                        )
                    }else{
                        HomepageUtils.setHtmlTextCompat(
                            "" + item.display1,
                            value
                        )
                    }
                }
            }
            // Visibility is set in both directions, so a reused row never keeps another item's
            // icon.
            if(item.isFromRecent)
            {
                infoIcon.visibility = View.VISIBLE
                infoIcon.setOnClickListener {
                    onInfoClick(it)
                }
            } else{
                infoIcon.visibility = View.GONE
            }

            // The listener is registered again on every bind and captures the current item, so a
            // tap on a reused row acts on the item now shown.
            layout.setOnClickListener {
                onRowClick(activity,item,ods,it)
            }

        }catch (e: java.lang.Exception)
        {
            e.printStackTrace()
        }
    }
    private fun onInfoClick(view: View) {
    }

    private fun onRowClick(activity: Activity,item: AutoSuggestModel2,ods : AutoSuggestOds?, view: View)
    {
        HomepageUtils.hideKeyboardDelayed(activity)

        // Routing happens before the logging try, so a failure while building or sending the
        // analytics event never stops navigation.
        DeepLinkRouter.getInstance().handleDeepLink(item.url, activity)
        try {
            val logData: JSONObject =
                JSONObject(
                    Gson().toJson(
                    item))

            AnalyticsTracker.getInstance()
                .logSuggestionClick(
                    logData, (ods as AutoSuggestOds).referrerSource,
                    "jdx_search", item.addressData,item.displayOrder)
        } catch (e: java.lang.Exception) {
            val error = "ul $e"
        }
    }

    /**
     * Removes only the exact lowercase tags <b> and </b>, so "<b>Pl</b>umber" becomes "Plumber",
     * while "<B>" or "<b class=x>" pass through unchanged. A null input is returned as null.
     */
    companion object TagStripper {

        fun strip(value: String?): String? {
            var value = value
            if (value != null) {
                try {
                    value = value.replace("<b>", "")
                    value = value!!.replace("</b>", "")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return value
        }
    }
}

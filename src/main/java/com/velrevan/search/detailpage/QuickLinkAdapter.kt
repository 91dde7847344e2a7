/*
 * Shows quick links, one per Valuearr, each as a name with an icon. Icon loading and click
 * handling are passed to the host activity: OfferDetailActivity is used when the host is one, and
 * otherwise the host is cast to DetailActivity. companyName is set through setCompanyName and read
 * when a row is clicked, not when it is bound. When it equals "website" (ignoring case), the click
 * is tracked as "website_overview" before the link opens. Errors are swallowed at each step, so a
 * failing row simply has no icon or no click action.
 */
package com.velrevan.search.detailpage

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.detailpage.detailsbean.aboutcompany.Valuearr

class QuickLinkAdapter(items_: List<Valuearr>, activity_: Activity):RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items = items_
    private var activity = activity_

    /**
     * Empty until setCompanyName is called. Because clicks read it at click time, setting it after
     * binding still affects taps on rows already shown.
     */
    private var companyName = ""

    inner class QuickLinkViewHolder(view: View): RecyclerView.ViewHolder(view){
        val root: ConstraintLayout = view.findViewById(R.id.rootConstraintLayout)
        val nameView: TextView = view.findViewById(R.id.quickName)
        val iconView : AppCompatImageView = view.findViewById(R.id.quickImage)
    }

    override fun getItemCount(): Int {
        return  items.size
    }

    fun setCompanyName(companyName_: String) {
        companyName = companyName_
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {

            if(holder is QuickLinkViewHolder) {
                holder.nameView.text = items[position].name
                try {
                    // A host that is neither activity type fails the DetailActivity cast, and the
                    // catch below leaves the icon unset without affecting the rest of the row.
                    if(activity is OfferDetailActivity){
                        (activity as OfferDetailActivity).loadIcon(holder.iconView,items[position].icon)}
                    else {
                        (activity as DetailActivity).loadIcon(holder.iconView, items[position].icon)
                    }
                } catch (e: Exception) {
                }
                try {
                    // A row with a null or empty url gets no listener from this bind, so tapping
                    // it does nothing here.
                    holder.root.setOnClickListener(null)
                    if(items[position].url != null && items[position].url.isNotEmpty())
                        holder.root.setOnClickListener {
                            // Website links are tracked separately before opening
                            if(companyName.isNotEmpty() && companyName.equals("website",true)) {
                                if (activity is OfferDetailActivity) {
                                    (activity as OfferDetailActivity).trackTabClick("website_overview")
                                }else
                                {
                                    (activity as DetailActivity).trackTabClick("website_overview")
                                }
                            }
                            // Both host types receive the same url and companyName, so the click
                            // behaves the same whichever activity holds the list.
                            if(activity is OfferDetailActivity){
                                (activity as OfferDetailActivity).onSocialMediaClick(items[position].url,companyName)
                            }else {
                                (activity as DetailActivity).onSocialMediaClick(items[position].url, companyName)
                            }
                        }
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated from the application instance's context rather than parent.context.
        // Passing false lets RecyclerView attach the view itself.
        val context: Context = VectorApp.getInstance()
        val v: View = LayoutInflater.from(context).inflate(R.layout.layout_quickinfo_main, parent, false)
        return QuickLinkViewHolder(v)
    }

}

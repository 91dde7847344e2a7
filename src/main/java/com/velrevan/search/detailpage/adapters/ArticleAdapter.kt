/*
 * Shows business articles as cards with a name, a rounded main image, a review count, an image
 * caption and a rounded profile image. Tapping a card opens the article's action URL through
 * AnalyticsTracker, with HomepageUtils.fallbackUrl as the fallback. It then records a "Click"
 * event under the hosting DetailActivity's page name. Each view holder binds its own card and
 * installs the click handler. Failures in binding or clicking are logged rather than thrown.
 */
package com.velrevan.search.detailpage.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.databinding.ArticleItemBinding
import com.velrevan.search.detailpage.DetailActivity
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.justdialcarousel.BusinessListing
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.util.AppLogger2

class ArticleAdapter(
    private val activity: Activity,
    private val articleList: ArrayList<BusinessListing>
) : RecyclerView.Adapter<ArticleAdapter.ArticleViewHolder>() {

    override fun getItemCount() = articleList.size

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) =
        holder.bindArticle(holder, articleList[position], activity)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val binding = DataBindingUtil.inflate<ArticleItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.article_item, parent, false
        )
        return ArticleViewHolder(binding)
    }

    class ArticleViewHolder(private var binding: ArticleItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindArticle(holder: RecyclerView.ViewHolder, singleItem: BusinessListing, activity: Activity) {
            try {
                if (holder is ArticleViewHolder) {
                    holder.binding.nameText.text = singleItem.name
                    // Both images load with 0 for the size arguments, rounded scaling, the
                    // no_image_rounded drawable and normal priority.
                    ImageLoader.getInstance().loadImageWithDefaultListener(holder.binding.image, singleItem.imageLink, 0, 0, ImageLoader.SCALE_ROUNDED, R.drawable.no_image_rounded, Priority.NORMAL)
                    holder.binding.reviewCountText.text = singleItem.reviewCount
                    holder.binding.imageText.text = singleItem.imageText
                    ImageLoader.getInstance().loadImageWithDefaultListener(holder.binding.profileImage, singleItem.profileImage, 0, 0, ImageLoader.SCALE_ROUNDED, R.drawable.no_image_rounded, Priority.NORMAL)
                    // The click handler captures the item and activity bound at this moment.
                    holder.itemView.setOnClickListener { onArticleClick(singleItem, activity, it)}
                }
            } catch (e: Exception) {
                AppLogger2.logMessage("Exception" + e.message)
            }
        }

        companion object {
            private fun onArticleClick(singleItem: BusinessListing, activity: Activity, view: View) {
                try {
                    AppLogger2.logMessage("Article link=>" + singleItem.actionUrl)
                    // The article opens before the cast below, so a host that is not a
                    // DetailActivity still opens it and only the event is lost to the catch.
                    AnalyticsTracker.getInstance().openArticle(activity, singleItem.actionUrl, singleItem, HomepageUtils.fallbackUrl)
                    AnalyticsTracker.getInstance().trackEvent((activity as DetailActivity).pageName, "Click")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

/*
 * Hosts a horizontal Container of feature stories inside one row of a detail page. bind creates
 * the horizontal layout manager and sets the player selector only when the container has no layout
 * manager yet. It then builds a new FeatureStoriesAdapter2 for the given data and installs it as
 * both the container's cache manager and its adapter. A scroll listener records the visible child
 * count, the total item count and the first visible position. Any exception in bind ends it
 * silently.
 */
package com.velrevan.search.detailpage.ads

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.detailpage.adapters.FeatureStoriesAdapter2
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.model.FeatureInStories
import com.velrevan.search.social.Container
import com.velrevan.search.social.PlayerSelector

class StoriesViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
) {
        /**
         * Looked up once in init; getContainer exposes it to callers outside the holder.
         */
        private val container: Container
        private val mTitle: TextView
        /**
         * Assigned on the first bind, together with the container's layout manager, and read by
         * the scroll listener.
         */
        private lateinit var linearLayoutManager: LinearLayoutManager
        private var firstVisiblePosition = 0
        private var visibleCount = 0
        private var totalCount = 0
        private var adapter: FeatureStoriesAdapter2? = null
        private var scrollListener: RecyclerView.OnScrollListener? = null
        /**
         * Set on the container once, on the same first bind that creates the layout manager.
         */
        private var playerSelector = PlayerSelector.DEFAULT
        fun getContainer(): Container {
                return container
        }

        fun bind(activity: Activity, data: NewDetailsPojo, datalist: ArrayList<FeatureInStories>) {
                try {
                        // The null check keeps later binds from replacing the layout manager and
                        // its scroll state.
                        if (container.layoutManager == null) {
                                linearLayoutManager = LinearLayoutManager(
                                        activity,
                                        RecyclerView.HORIZONTAL, false
                                )
                                container.layoutManager = linearLayoutManager
                                container.setPlayerSelector(playerSelector)
                        }
                        // A new adapter is made on every bind, and the same instance serves as
                        // both cache manager and adapter, so both work on the same story list.
                        adapter = FeatureStoriesAdapter2(activity, data, datalist)
                        container.setCacheManager(adapter!!)
                        container.setAdapter(adapter!!)

                        scrollListener?.let { container.removeOnScrollListener(it) }
                        scrollListener = object : RecyclerView.OnScrollListener() {
                                // Recomputes the counters on each scroll; for example, with 3
                                // children shown, 10 items and the fifth item leftmost, this gives
                                // visibleCount 3, totalCount 10 and firstVisiblePosition 4, or -1
                                // when nothing is shown.
                                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                        super.onScrolled(recyclerView, dx, dy)
                                        visibleCount = recyclerView.childCount
                                        totalCount = linearLayoutManager.getItemCount()
                                        firstVisiblePosition =
                                                linearLayoutManager.findFirstVisibleItemPosition()
                                        linearLayoutManager.findFirstVisibleItemPosition()
                                        linearLayoutManager.findLastVisibleItemPosition()
                                }

                                override fun onScrollStateChanged(
                                        recyclerView: RecyclerView,
                                        newState: Int
                                ) {
                                        super.onScrollStateChanged(recyclerView, newState)
                                }
                        }
                        container.addOnScrollListener(scrollListener!!)
                } catch (e: Exception) {
                        // bind stops at the failing step, so the container keeps whatever was
                        // already set on it.
                        return
                }
        }

        init {
                mTitle = itemView.findViewById(R.id.item_title)
                container = itemView.findViewById(R.id.ad_live_rv_stories)
        }
}

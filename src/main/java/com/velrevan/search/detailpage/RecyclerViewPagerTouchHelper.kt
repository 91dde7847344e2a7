/*
 * Coordinates horizontal swipes between a horizontal list and the ViewPager2 that contains it.
 * While the finger moves, the pager's user input is switched off unless the list already sits at
 * the end it is being dragged toward. Input is switched back on when the finger lifts. Both
 * functions install the same interceptor, one on a RecyclerView and one on a Container, and turn
 * off the list's nested scrolling. Both are static for Java callers.
 */
package com.velrevan.search.detailpage

import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.velrevan.search.social.Container

object RecyclerViewPagerTouchHelper {
    @JvmStatic
    fun attachPagerTouchHandler(recyclerView: RecyclerView, viewPager2: ViewPager2) {
        val onItemTouchListener: RecyclerView.OnItemTouchListener = object :
            RecyclerView.OnItemTouchListener {
            // X of the last ACTION_DOWN. Each move is compared with this fixed start point, not with
            // the previous move.
            private var lastTouchX = 0
            override fun onInterceptTouchEvent(
                rv: RecyclerView,
                e: MotionEvent
            ): Boolean {
                try {
                    when (e.action) {
                        MotionEvent.ACTION_DOWN -> {
                            lastTouchX = e.x.toInt()
                        }
                        MotionEvent.ACTION_MOVE -> {
                            // For example, a move from 300 to 250 is a leftward swipe, which reveals
                            // later items, so the pager is enabled only while the last item is fully
                            // visible.
                            val swipingToLeft = e.x < lastTouchX
                            // The pager takes the swipe only once the list can't scroll further that way
                            viewPager2.isUserInputEnabled =
                                if (swipingToLeft
                                ) (recyclerView.layoutManager as LinearLayoutManager?)!!
                                    .findLastCompletelyVisibleItemPosition() ==
                                        recyclerView.adapter!!.itemCount - 1
                                else (recyclerView.layoutManager as LinearLayoutManager?)!!
                                    .findFirstCompletelyVisibleItemPosition() == 0
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            // Releasing always restores paging, so the next gesture starts with the
                            // pager active.
                            lastTouchX = 0
                            viewPager2.isUserInputEnabled = true
                        }
                    }
                }catch (e: Exception) {
                    e.printStackTrace()
                }
                // Never intercepts, so the list still receives every event and scrolls itself.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        }
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.addOnItemTouchListener(onItemTouchListener)
    }

    /**
     * Same behaviour for a Container. Its layoutManager must be a LinearLayoutManager and its adapter
     * must be set; otherwise the cast or !! throws, and the exception is only printed.
     */
    @JvmStatic
    fun attachContainerTouchHandler(recyclerView: Container, viewPager2: ViewPager2) {
        val onItemTouchListener: RecyclerView.OnItemTouchListener = object :
            RecyclerView.OnItemTouchListener {
            private var lastTouchX = 0
            override fun onInterceptTouchEvent(
                rv: RecyclerView,
                e: MotionEvent
            ): Boolean {
                try {
                    when (e.action) {
                        MotionEvent.ACTION_DOWN -> {
                            lastTouchX = e.x.toInt()
                        }
                        MotionEvent.ACTION_MOVE -> {
                            // Dragging right, with x growing, reveals earlier items, so the pager
                            // takes over only while item 0 is fully visible.
                            val swipingToLeft = e.x < lastTouchX
                            // The pager takes the swipe only once the list can't scroll further that way
                            viewPager2.isUserInputEnabled =
                                if (swipingToLeft)
                                    (recyclerView.layoutManager as LinearLayoutManager?)!!
                                        .findLastCompletelyVisibleItemPosition() ==
                                            recyclerView.adapter!!.itemCount - 1
                                else
                                    (recyclerView.layoutManager as LinearLayoutManager?)!!
                                        .findFirstCompletelyVisibleItemPosition() == 0
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            lastTouchX = 0
                            viewPager2.isUserInputEnabled = true
                        }
                    }
                }catch (e: Exception) {
                    e.printStackTrace()
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        }
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.addOnItemTouchListener(onItemTouchListener)
    }
}

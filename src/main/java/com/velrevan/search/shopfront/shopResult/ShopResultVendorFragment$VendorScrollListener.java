/*
 * Scroll listener that pages in more vendor results. On each downward scroll that reaches the end
 * of the list, it loads the next page while pages remain, or otherwise marks the adapter to show
 * the end message. It reads and updates the fragment's pageNo and pageOffset and passes the
 * fragment's current filter fields to each load.
 */
package com.velrevan.search.shopfront.shopResult;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;

class ShopResultVendorFragment$VendorScrollListener
        extends RecyclerView.OnScrollListener {
    final ShopResultVendorFragment fragment;

    ShopResultVendorFragment$VendorScrollListener(ShopResultVendorFragment shopResultVendorFragment) {
        super();
        this.fragment = shopResultVendorFragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward scrolls and scrolls with no vertical movement are ignored.
        if (dy > 0) {
            int visibleItemCount = this.fragment.layoutManager.getChildCount();
            int totalItemCount = this.fragment.layoutManager.getItemCount();
            int firstVisibleItem = this.fragment.layoutManager.findFirstVisibleItemPosition();
            LocalList.log(ShopResultVendorFragment.TAG + "vendor visibleItemCount: " + visibleItemCount + " firstVisibleItem: " + firstVisibleItem + " totalItemCount :" + totalItemCount + " mIsLoading :" + this.fragment.isLoading + " mPageNumber=" + this.fragment.pageNo + "  mNumberOfPages=" + this.fragment.totalPages);
            // Load the next page once the end of the list is reached
            if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                // pageOffset holds the item count at the last trigger, so loading fires once per
                // count. With 20 items, the first trigger stores 20, and later events at 20 do
                // nothing until a new page raises the count.
                if (totalItemCount != this.fragment.pageOffset) {
                    this.fragment.pageOffset = totalItemCount;
                    this.fragment.showLoadingFooter();
                    ConnectionDetector.getInstance();
                    // When offline, pageNo is not advanced and pageOffset is already stored, so no
                    // retry happens until the item count changes.
                    if (!ConnectionDetector.isConnected()) {
                        this.fragment.adapter.hasMore = true;
                        this.fragment.adapter.showEndMessage = true;
                        return;
                    }
                    this.fragment.adapter.hasMore = true;
                    this.fragment.adapter.showEndMessage = false;
                    // With pageNo 2 of 3, page 3 is requested; at 3 of 3 the end message shows and
                    // the loading footer is hidden.
                    if (this.fragment.pageNo < this.fragment.totalPages) {
                        ++this.fragment.pageNo;
                        ConnectionDetector.getInstance();
                        if (ConnectionDetector.isConnected()) {
                            this.fragment.showLoadingFooter();
                            this.fragment.loadVendorData(this.fragment.pageNo, this.fragment.basedOn, this.fragment.sortBy, this.fragment.nearMe, this.fragment.latitude, this.fragment.longitude, this.fragment.docId);
                        }
                    } else {
                        this.fragment.adapter.showEndMessage = true;
                        this.fragment.adapter.hideLoadingFooter();
                    }
                }
            }
        }
    }
}

/*
 * The pull-down/pull-up layout that the product pages place around their content. A header view
 * (from a SwipeViewBase adapter) sits above the content and a footer view (from a ViewHolderBase
 * adapter) below it, both hidden. Pulling the content down past the header's height, while the
 * content is at its top, reports to the SwipeLoadListener; pulling it up past the footer's height,
 * while the content is at its end, reports to the SwipeRefreshListener. The pages then move to the
 * previous or next tab and close the pull with stopHeaderRefresh/finishRefresh or
 * stopFooterRefresh/finishFooterRefresh.
 */
package com.velrevan.search.jdmart.ProductDetails.SwipeUpDownLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

public class SwipeRefreshView extends LinearLayout {

    private SwipeViewBase headerAdapter;
    private ViewHolderBase footerAdapter;
    private View headerView;
    private View footerView;
    private SwipeLoadListener headerListener;
    private SwipeRefreshListener footerListener;
    /** The page that holds this layout. */
    private Fragment parentFragment;

    private final int touchSlop;
    private float lastY;
    private boolean dragging = false;
    private boolean headerRefreshing = false;
    private boolean footerRefreshing = false;

    public SwipeRefreshView(Context context) {
        this(context, null);
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setParentFragment(Fragment fragment) {
        this.parentFragment = fragment;
    }

    /** Puts the adapter's view above the content, hidden behind a negative top margin. */
    public void setBaseHeaderAdapter(SwipeViewBase adapter) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerAdapter = adapter;
        headerView = adapter.getView();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = -headerView.getMeasuredHeight();
        addView(headerView, 0, params);
    }

    /** Puts the adapter's view below the content, hidden behind a negative bottom margin. */
    public void setBaseFooterAdapter(ViewHolderBase adapter) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerAdapter = adapter;
        footerView = adapter.getView();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = -footerView.getMeasuredHeight();
        addView(footerView, params);
    }

    public void setOnHeaderRefreshListener(SwipeLoadListener listener) {
        this.headerListener = listener;
    }

    public void setOnFooterRefreshListener(SwipeRefreshListener listener) {
        this.footerListener = listener;
    }

    public void stopHeaderRefresh() {
        headerRefreshing = false;
        resetPull();
        if (headerAdapter != null) {
            headerAdapter.hide();
        }
    }

    public void finishRefresh() {
        stopHeaderRefresh();
    }

    public void stopFooterRefresh() {
        footerRefreshing = false;
        resetPull();
        if (footerAdapter != null) {
            footerAdapter.hide();
        }
    }

    public void finishFooterRefresh() {
        stopFooterRefresh();
    }

    /** The content is the first child that is neither the header nor the footer. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private boolean contentAtTop() {
        View content = getContentView();
        return content == null || !content.canScrollVertically(-1);
    }

    private boolean contentAtBottom() {
        View content = getContentView();
        return content == null || !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (headerRefreshing || footerRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - lastY;
                if ((dy > touchSlop && headerView != null && contentAtTop())
                        || (dy < -touchSlop && footerView != null && contentAtBottom())) {
                    dragging = true;
                    lastY = event.getRawY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - lastY;
                setTranslationY(dy / 2);
                if (dy > 0 && headerAdapter != null) {
                    headerAdapter.scrollTo((int) (dy / 2));
                } else if (dy < 0 && footerAdapter != null) {
                    footerAdapter.scrollTo((int) (-dy / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                float pulled = getTranslationY();
                if (headerView != null && pulled >= headerView.getMeasuredHeight() && headerListener != null) {
                    headerRefreshing = true;
                    setTranslationY(headerView.getMeasuredHeight());
                    headerAdapter.show();
                    headerListener.onLoad(this);
                } else if (footerView != null && -pulled >= footerView.getMeasuredHeight() && footerListener != null) {
                    footerRefreshing = true;
                    setTranslationY(-footerView.getMeasuredHeight());
                    footerAdapter.show();
                    footerListener.onRefresh(this);
                } else {
                    resetPull();
                }
                return true;
            default:
                return true;
        }
    }

    private void resetPull() {
        animate().translationY(0).setDuration(200).start();
    }
}

/*
 * Adds pull gestures to a list. Finger moves at the top grow a header view, and at the bottom they
 * stretch the footer's bottom margin, each by the move divided by OFFSET_RADIO. On release,
 * passing refreshHeight starts a refresh, and passing loadMoreDelta or tapping the footer starts a
 * load; both go through the IXListViewListener. A Scroller then animates the header or footer
 * back, and callers end requests with stopRefresh and stopLoadMore. The scroll callback also
 * tracks the item count and reports to topListener.
 */
package com.dorbedor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.dorbedor.app.callback.ActionCallback;

/**
 * Pull-to-refresh list: pulling down past the header refreshes, pulling up past the footer (or
 * tapping it) loads the next page. The top listener hears whether the row at topIndex has
 * reached the top of the list.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface XListViewListener extends IXListViewListener {
    }

    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    /**
     * Drag damping: a 90 px finger move changes header height or footer margin by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * -1 means no gesture in progress; onTouchEvent then takes the current raw Y as its baseline.
     */
    private float lastY = -1;
    private Scroller scroller;
    /**
     * Tells computeScroll whether the Scroller's value goes to the header height or the footer
     * margin.
     */
    private int scrollBack;
    private IXListViewListener listViewListener;
    private ActionCallback topListener;
    /**
     * Position compared with the first visible item in onScroll; 0 or less turns topListener off.
     */
    private int topIndex;

    private XListViewHeader headerView;
    private XListViewFooter footerView;
    /**
     * Header height in pixels (60 dp) past which a release starts a refresh.
     */
    private int refreshHeight;
    /**
     * Footer bottom margin in pixels (50 dp) past which a release starts a load.
     */
    private int loadMoreDelta;

    private boolean enablePullRefresh = true;
    /**
     * pullRefreshing and pullLoading mark an outstanding request; startLoadMore does nothing while
     * either is set.
     */
    private boolean pullRefreshing = false;
    private boolean enablePullLoad = false;
    private boolean pullLoading = false;
    private boolean goneFooter = false;
    /**
     * hasFoot says whether the footer should be in the list, and footerAdded whether it currently
     * is.
     */
    private boolean hasFoot = true;
    private boolean footerAdded = false;
    /**
     * Count from the last onScroll, header and footer rows included; the footer gestures treat
     * totalItemCount - 1 as the last position.
     */
    private int totalItemCount;

    public MyListView(Context context) {
        super(context);
        init(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // The list is its own scroll listener; if another scroll listener is set on the list, the
        // totalItemCount and topListener updates stop.
        super.setOnScrollListener(this);
        float density = context.getResources().getDisplayMetrics().density;
        refreshHeight = (int) (60 * density);
        loadMoreDelta = (int) (50 * density);
        headerView = new XListViewHeader(context);
        addHeaderView(headerView);
        footerView = new XListViewFooter(context);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The footer starts hidden because pull-load is off by default.
        updateFooter();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Added once, before super.setAdapter, so the footer is part of the adapter the list
        // builds.
        if (hasFoot && !footerAdded) {
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        // Disabling clears any outstanding load, so a later enable does not show the footer in its
        // loading state.
        if (!enable) {
            pullLoading = false;
        }
        updateFooter();
    }

    /** Hides (true) or shows (false) the "load more" footer. */
    public void setGoneFooter(boolean gone) {
        goneFooter = gone;
        updateFooter();
    }

    /** Whether the list carries the footer row at all. */
    public void setHasFoot(boolean hasFoot) {
        this.hasFoot = hasFoot;
        if (!hasFoot && footerAdded) {
            removeFooterView(footerView);
            footerAdded = false;
        } else if (hasFoot && !footerAdded && getAdapter() != null) {
            addFooterView(footerView);
            footerAdded = true;
        }
    }

    private void updateFooter() {
        if (enablePullLoad && !goneFooter) {
            footerView.show();
            // State 2 while a load is outstanding, 0 otherwise.
            footerView.setState(pullLoading ? 2 : 0);
        } else {
            footerView.hide();
        }
    }

    /** Puts header and footer back to their resting state. */
    public void initPullView() {
        pullRefreshing = false;
        pullLoading = false;
        headerView.setState(0);
        headerView.setVisiableHeight(0);
        footerView.setBottomMargin(0);
        updateFooter();
    }

    public void stopRefresh() {
        // Only a running refresh needs the header scrolled back; the header state resets to 0
        // either way.
        if (pullRefreshing) {
            pullRefreshing = false;
            resetHeaderHeight();
        }
        headerView.setState(0);
    }

    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
        }
        updateFooter();
    }

    public void setXListViewListener(IXListViewListener listener) {
        listViewListener = listener;
    }

    public void setTopIndex(int topIndex) {
        this.topIndex = topIndex;
    }

    public void setListViewTopListener(ActionCallback listener) {
        topListener = listener;
    }

    private void startLoadMore() {
        // Allows one load at a time, none during a refresh, and none while pull-load is off or the
        // footer is gone.
        if (!enablePullLoad || goneFooter || pullLoading || pullRefreshing) {
            return;
        }
        pullLoading = true;
        footerView.setState(2);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    private void updateHeaderHeight(float delta) {
        // A negative delta shrinks the header.
        headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
        if (enablePullRefresh && !pullRefreshing) {
            // State 1 above refreshHeight, 0 at or below, unless a refresh is running. For
            // example, at density 2 refreshHeight is 120, so 121 px gives 1.
            headerView.setState(headerView.getVisiableHeight() > refreshHeight ? 1 : 0);
        }
        // Keeps the list pinned to the top while the header changes size.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = headerView.getVisiableHeight();
        if (height == 0) {
            return;
        }
        // During a refresh the header rests at refreshHeight; one already at or below that height
        // is left alone.
        if (pullRefreshing && height <= refreshHeight) {
            return;
        }
        // Refreshing at height 200 with refreshHeight 120 scrolls by -80 to 120; otherwise it
        // scrolls to 0.
        int finalHeight = pullRefreshing ? refreshHeight : 0;
        scrollBack = SCROLL_BACK_HEADER;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        // The redraw calls computeScroll, which steps the animation.
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = footerView.getBottomMargin() + (int) delta;
        if (enablePullLoad && !goneFooter && !pullLoading) {
            // State 1 once the margin passes loadMoreDelta, 0 below, unless a load is running or
            // pull-load is off.
            footerView.setState(height > loadMoreDelta ? 1 : 0);
        }
        footerView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = footerView.getBottomMargin();
        if (bottomMargin > 0) {
            scrollBack = SCROLL_BACK_FOOTER;
            // Animates the margin from its current value down to 0.
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If a gesture arrives without a down event, the first move still has a baseline and gives
        // a delta of 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Header drag needs the first row visible and either the header already open or
                // the finger moving down; a move of +36 px adds 20 px.
                if (enablePullRefresh && getFirstVisiblePosition() == 0
                        && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (footerAdded && getLastVisiblePosition() == totalItemCount - 1
                        && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    // Delta is negated so an upward drag grows the margin.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // Up, cancel and any other action end the gesture: lastY resets, then a refresh or
            // load may start before both views spring back.
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (enablePullRefresh && !pullRefreshing
                            && headerView.getVisiableHeight() > refreshHeight) {
                        pullRefreshing = true;
                        headerView.setState(2);
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    }
                    // Runs after the refresh check, so an open header settles at refreshHeight
                    // instead of closing.
                    resetHeaderHeight();
                }
                if (footerAdded && getLastVisiblePosition() == totalItemCount - 1) {
                    if (footerView.getBottomMargin() > loadMoreDelta) {
                        startLoadMore();
                    }
                    // The margin springs back to 0 whether or not a load started.
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // True while the animation runs; each step applies the value and asks for another frame.
        if (scroller.computeScrollOffset()) {
            if (scrollBack == SCROLL_BACK_HEADER) {
                headerView.setVisiableHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        // Called on every scroll callback, so the listener hears onSuccess or onFailure
        // repeatedly, not only when the answer changes.
        if (topListener != null && topIndex > 0) {
            if (firstVisibleItem >= topIndex) {
                topListener.onSuccess();
            } else {
                topListener.onFailure();
            }
        }
    }
}

package com.chad.library.adapter.base.loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    /**
     * Mode starts at 1; only values 1 to 4 change any visibility in convert(holder).
     */
    private int mLoadMoreStatus = 1;

    private boolean mLoadMoreEndGone = false;

    public void setLoadMoreStatus(int mode) {
        this.mLoadMoreStatus = mode;
    }

    public int getLoadMoreStatus() {
        return this.mLoadMoreStatus;
    }

    /**
     * 根据当前状态只显示对应的视图
     */
    public void convert(BaseViewHolder holder) {
        // Mode 1 hides all three views; 2, 3 and 4 show only the view from getLoadingViewId(),
        // getLoadFailViewId() or getLoadEndViewId(). Any other mode leaves visibility unchanged.
        switch (this.mLoadMoreStatus) {
            case 1:
                visibleLoading(holder, false);
                visibleLoadFail(holder, false);
                visibleLoadEnd(holder, false);
                break;
            case 2:
                visibleLoading(holder, true);
                visibleLoadFail(holder, false);
                visibleLoadEnd(holder, false);
                break;
            case 3:
                visibleLoading(holder, false);
                visibleLoadFail(holder, true);
                visibleLoadEnd(holder, false);
                break;
            case 4:
                visibleLoading(holder, false);
                visibleLoadFail(holder, false);
                visibleLoadEnd(holder, true);
                break;
        }
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    private void visibleLoading(BaseViewHolder holder, boolean visibility) {
        holder.setGone(getLoadingViewId(), visibility);
    }

    private void visibleLoadFail(BaseViewHolder holder, boolean visibility) {
        holder.setGone(getLoadFailViewId(), visibility);
    }

    private void visibleLoadEnd(BaseViewHolder holder, boolean visibility) {
        // getLoadEndViewId() may return 0, meaning there is no such view, so it is skipped rather
        // than passed to the holder.
        int viewId = getLoadEndViewId();
        // 视图ID为0时表示没有该视图
        if (viewId != 0) {
            holder.setGone(viewId, visibility);
        }
    }

    /**
     * Returns true whenever getLoadEndViewId() is 0; otherwise returns the stored flag, false by default.
     */
    public final boolean isLoadEndGone() {
        if (getLoadEndViewId() == 0) {
            return true;
        }
        return mLoadMoreEndGone;
    }
}

package com.chad.library.adapter.base.loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    /**
     * Mode starts at 1; only values 1 to 4 change any visibility in a(holder).
     */
    private int a = 1;

    private boolean b = false;

    public void a(int mode) {
        this.a = mode;
    }

    public int a() {
        return this.a;
    }

    /**
     * 根据当前状态只显示对应的视图
     */
    public void a(BaseViewHolder holder) {
        // Mode 1 hides all three views; 2, 3 and 4 show only the view from d(), e() or f(). Any
        // other mode leaves visibility unchanged.
        switch (this.a) {
            case 1:
                a(holder, false);
                b(holder, false);
                c(holder, false);
                break;
            case 2:
                a(holder, true);
                b(holder, false);
                c(holder, false);
                break;
            case 3:
                a(holder, false);
                b(holder, true);
                c(holder, false);
                break;
            case 4:
                a(holder, false);
                b(holder, false);
                c(holder, true);
                break;
        }
    }

    public abstract int c();

    protected abstract int d();

    protected abstract int e();

    protected abstract int f();

    private void a(BaseViewHolder holder, boolean visibility) {
        holder.setGone(d(), visibility);
    }

    private void b(BaseViewHolder holder, boolean visibility) {
        holder.setGone(e(), visibility);
    }

    private void c(BaseViewHolder holder, boolean visibility) {
        // f() may return 0, meaning there is no such view, so it is skipped rather than passed to
        // the holder.
        int viewId = f();
        // 视图ID为0时表示没有该视图
        if (viewId != 0) {
            holder.setGone(viewId, visibility);
        }
    }

    /**
     * Returns true whenever f() is 0; otherwise returns the stored flag, false by default.
     */
    public final boolean b() {
        if (f() == 0) {
            return true;
        }
        return b;
    }
}

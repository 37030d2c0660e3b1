/*
 * Generic base holder that binds one data item and reports clicks. The constructor makes the whole
 * row clickable, with this holder as its listener. Subclasses can register child views with the
 * same listener and give them a tag, so onClick can tell them apart. bind forwards to bindData,
 * which subclasses override; the base version only writes toString into the row when the row
 * itself is a TextView.
 */
package com.garnonia.loss.base.widgets.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.widgets.ViewHolderAdapter;

/**
 * @param <T> 数据类型
 */
public class RecyclerViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected RecyclerViewHolder.OnViewHolderElementClickListener clickListener;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        itemView.setClickable(true);
        itemView.setOnClickListener(this);
    }

    /**
     * Delegates straight to bindData, so a subclass only needs to override bindData.
     */
    public void bind(ViewHolderAdapter<T> adapter, T data) {

        if (PatchProxy.proxy(new Object[]{adapter, data}, this, changeQuickRedirect, false, 1043, new Class[]{ViewHolderAdapter.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }

        bindData(data);

    }

    public void setOnElementClickListener(RecyclerViewHolder.OnViewHolderElementClickListener l) {
        // Only one listener is held: a later call replaces the earlier one, and null stops click
        // reports.
        clickListener = l;
    }

    public void bindData(T data) {

        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1042, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }

        if (data != null && (itemView instanceof TextView)) {
            ((TextView) itemView).setText(data.toString());
        }
    }

    @Override
    public void onClick(View v) {

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1044, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // The clicked view's tag identifies the target. The row, whose tag this class never sets,
        // reports a null tag, while a child tagged "next" by a subclass reports "next".
        Object tag = v.getTag();

        if (clickListener != null) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) when the item was
            // removed or a layout is pending, so listeners must handle it.
            clickListener.onElementClick(this, getAdapterPosition(), tag == null ? null : tag.toString());
        }
    }


    /**
     * Receives the holder, its adapter position, and the clicked view's tag as a string, or null
     * when the view has no tag.
     */
    public static interface OnViewHolderElementClickListener {
        void onElementClick(RecyclerView.ViewHolder holder, int position, String tag);
    }

    public class HolderTag {
    }

}

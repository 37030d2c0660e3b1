/*
 * Fills a navigation row with an icon, a label, a count and a name with a warning state. Each
 * child view is looked up once through findView and then reused from a cache kept per holder.
 * setName turns an empty name into a placeholder prompt and calls setWarn, so the warning icon and
 * the name color always follow whether a name is present. Every public method first asks
 * PatchProxy whether a replacement body is registered and returns early if so. A view id missing
 * from the row layout is skipped by null checks instead of failing.
 */
package com.garnonia.loss.base.widgets.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.R;

public class NaviItemHolder extends RecyclerView.ViewHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps a view id to the child found for it in itemView. A null lookup result is stored too,
     * but get then returns null again, so the search is repeated on the next call.
     */
    private SparseArray<View> viewCache = new SparseArray<View>();

    public NaviItemHolder(View itemView) {
        super(itemView);

    }

    public <T extends View> T findView(int resId) {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // cached lookup below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 1035, new Class[]{int.class}, View.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }


        // The first call for an id searches itemView and caches the result, so later calls skip
        // findViewById. The generic cast is unchecked, so asking for the wrong view type fails at
        // the caller's assignment.
        View view = viewCache.get(resId);
        if (view == null) {
            view = itemView.findViewById(resId);
            viewCache.put(resId, view);
        }

        return (T) view;
    }

    public void setTypeAndName(String name, int typeImagId) {
        if (PatchProxy.proxy(new Object[]{name, new Integer(typeImagId)}, this, changeQuickRedirect, false, 1036, new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        ImageView typeImageView = findView(R.id.navi_type_image);
        if (typeImageView != null) {
            typeImageView.setImageResource(typeImagId);
        }

        TextView textView = findView(R.id.navi_item_text);
        if (textView != null) {
            textView.setText(name);
        }
    }

    public void setCount(String countText) {
        if (PatchProxy.proxy(new Object[]{countText}, this, changeQuickRedirect, false, 1037, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        TextView textView = findView(R.id.navi_item_count);
        if (textView != null) {
            textView.setText(countText);
        }

    }

    public void setClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1038, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        itemView.setOnClickListener(listener);
    }

    public void setName(String itemName) {
        if (PatchProxy.proxy(new Object[]{itemName}, this, changeQuickRedirect, false, 1039, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        TextView textView = findView(R.id.item_navi_name);
        if (textView != null) {
            // An empty or null name is shown as the placeholder prompt and flagged as a warning. A
            // non-empty name clears the warning, so setting a real name after an empty one resets
            // the icon and the color. If the name view is missing, the warning state is left
            // untouched.
            if (TextUtils.isEmpty(itemName)) {
                itemName = "请输入名称";
                setWarn(true);
            } else {
                setWarn(false);
            }
            textView.setText(itemName);
        }
    }

    public void setWarn(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1040, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        ImageView imageView = findView(R.id.item_navi_warn);
        if (imageView != null) {
            if (isShow) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                // GONE frees the icon's layout space instead of only hiding it.
                imageView.setVisibility(View.GONE);
            }
        }

        TextView textView = findView(R.id.item_navi_name);
        if (textView != null) {
            // The colors are ARGB values: 0xFFFF0000 is opaque red while warning, and 0xFF333333
            // is opaque dark gray otherwise.
            textView.setTextColor(isShow ? 0xFFFF0000 : 0xFF333333);
        }

    }
}

/*
 * Binds one parts-list row of a RecyclerView. Callers invoke the setters after the holder is
 * created. Each setter looks up a child through findView, which caches findViewById results per id
 * in viewCache for this item view, and then writes text, visibility, check state, tint, margin or
 * a click listener to that child. Every setter does nothing when the layout lacks its view, so one
 * holder class can serve row layouts that contain only some of the ids. Every method except the
 * constructor first offers its arguments to PatchProxy and returns early when the proxy reports
 * the call as handled, so the code below that check is the default behaviour.
 */
package com.garnonia.loss.base.widgets.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnonia.loss.R;
import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.utils.ThemeColorHelper;
import com.garnonia.loss.base.utils.ValueUtils;

/**
 * 用于Recycler view的ViewHolder类，提供快速设置text、click等方法。
 */
public class PartsViewHolder extends RecyclerView.ViewHolder {

    // 补丁重定向入口，非空时方法调用可交由补丁处理
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将计算过LayoutParams设置给目标view控件。
     *
     * @param leftMargin 左边距(像素)
     * @param target     View引用
     */
    private void setLeftMargin(int leftMargin, View target) {
        if (PatchProxy.proxy(new Object[]{new Integer(leftMargin), target}, this, changeQuickRedirect, false,
                1001, new Class[]{int.class, View.class}, void.class).isSupported) {
            return;
        }
        // The cast requires the target's parent to be a LinearLayout. Setting the params again
        // after changing leftMargin makes the view request a new layout, so the new margin takes
        // effect.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) target.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        target.setLayoutParams(layoutParams);
    }

    /**
     * Maps a view id to the child found under itemView. The cached entries stay valid while the
     * holder is reused for other positions, because the row's view tree itself is not replaced.
     */
    private SparseArray<View> viewCache = new SparseArray<View>();

    /**
     * The cache starts empty; each child is looked up on the first call that needs it.
     */
    public PartsViewHolder(View itemView) {
        super(itemView);
    }


    /**
     * The generic return type lets callers assign the result to a TextView or CheckBox without a
     * cast. The cast is unchecked, so an id whose view has a different type throws
     * ClassCastException at the caller's assignment.
     */
    private <T extends View> T findView(int viewId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId)}, this,
                changeQuickRedirect, false, 994, new Class[]{int.class}, View.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        View view = viewCache.get(viewId);
        // A miss also stores null, and SparseArray.get returns that null again later, so ids
        // absent from the layout are searched for again on every call.
        if (null == view) {
            view = itemView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Shows or hides the flag and shifts the parts name to match: a 4 dp left margin when the flag
     * is shown, 0 when it is hidden, so the name sits flush left. The margin goes through
     * setLeftMargin, so tv_parts_name must sit inside a LinearLayout.
     */
    public void setUniqueFlag(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 1000, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        TextView uniqueFlag = findView(R.id.unique_flag);
        if (uniqueFlag != null) {
            uniqueFlag.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        TextView textView = findView(R.id.tv_parts_name);
        if (textView != null) {
            if (!show) {
                setLeftMargin(0, textView);
            } else {
                // 4 dp is converted to pixels for the current display before it is used as a
                // margin.
                int margin = ValueUtils.dpToPx(4, itemView.getContext());
                setLeftMargin(margin, textView);
            }
        }
    }


    public void setPartType(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1003,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        TextView textView = findView(R.id.tv_part_type);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * setSelected(true) puts the TextView in the selected state, which a TextView needs before a
     * marquee ellipsize will scroll.
     */
    public void setPartsName(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1002,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        TextView textView = findView(R.id.tv_parts_name);
        if (textView != null) {
            textView.setSelected(true);
            textView.setText(text);
        }
    }

    /**
     * Empty or null text hides the view as GONE, so it takes no space, instead of showing a blank.
     * A non-empty value sets VISIBLE again, which matters because a recycled holder may have
     * hidden the view for an earlier row.
     */
    public void setPartsCode(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1005,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        TextView textView = findView(R.id.tv_parts_code);
        if (textView != null) {
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
            }
        }
    }

    /**
     * Uses the same selected-state handling as setPartsName.
     */
    public void setPartPrice(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1004,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        TextView textView = findView(R.id.tv_part_price);
        if (textView != null) {
            textView.setSelected(true);
            textView.setText(text);
        }
    }

    public void setWorkTimeName(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1006,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        TextView textView = findView(R.id.tv_work_time_name);
        if (textView != null) {
            textView.setText(text);
        }
    }


    /**
     * Follows the same hide-on-empty rule as setPartsCode.
     */
    public void setWorkTimeCode(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1010,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        TextView textView = findView(R.id.tv_work_time_code);
        if (textView != null) {
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
            }
        }
    }

    /**
     * Follows the same hide-on-empty rule as setPartsCode.
     */
    public void setWorkTimePrice(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1009,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        TextView textView = findView(R.id.tv_work_time_price);
        if (textView != null) {
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
            }
        }
    }

    public void setRepairName(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1011,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        TextView textView = findView(R.id.tv_repair_name);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Follows the same hide-on-empty rule as setPartsCode.
     */
    public void setRepairCode(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1012,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        TextView textView = findView(R.id.tv_repair_code);
        if (textView != null) {
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
            }
        }
    }

    /**
     * Visibility follows the gone flag, not the text. An empty string with gone false still shows
     * an empty, selected view. With gone true, the old text is left in place but hidden.
     */
    public void setRepairPrice(String text, boolean gone) {
        if (PatchProxy.proxy(new Object[]{text, new Byte(gone ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 1013, new Class[]{String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        TextView textView = findView(R.id.tv_repair_price);
        if (textView != null) {
            if (gone) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setSelected(true);
                textView.setText(text);
            }
        }
    }

    /**
     * Follows the same gone-flag rule as setRepairPrice.
     */
    public void setYuandunPrice(String text, boolean gone) {
        if (PatchProxy.proxy(new Object[]{text, new Byte(gone ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 1017, new Class[]{String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        TextView textView = findView(R.id.tv_yuandun_price);
        if (textView != null) {
            if (gone) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setSelected(true);
                textView.setText(text);
            }
        }
    }

    /**
     * The check box is made non-clickable, so a tap on it does not toggle it; its checked state
     * changes only through this method.
     */
    public void setWorkTimeChecked(boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 1007, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        CheckBox workTimeCheck = findView(R.id.iv_work_time_detail);
        if (workTimeCheck != null) {
            workTimeCheck.setClickable(false);
            ThemeColorHelper.getInstance().applyCheckBoxTheme(workTimeCheck);
            workTimeCheck.setChecked(isChecked);
        }
    }


    /**
     * Same as setWorkTimeChecked, for the repair check box.
     */
    public void setRepairChecked(boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 1015, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        CheckBox repairCheck = findView(R.id.iv_repair_detail);
        if (repairCheck != null) {
            repairCheck.setClickable(false);
            ThemeColorHelper.getInstance().applyCheckBoxTheme(repairCheck);
            repairCheck.setChecked(isChecked);

        }
    }

    /**
     * Accepts any id. The view found is assigned to a TextView, so the id must belong to a
     * TextView or a subclass; an id missing from the layout is ignored.
     */
    public void setViewSelected(int viewId) {
        if (PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 1014,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        TextView textView = findView(viewId);
        if (textView != null) {
            textView.setSelected(true);
        }
    }

    /**
     * Unlike the work-time and repair variants, this method leaves the box clickable, so a user
     * tap can toggle it directly.
     */
    public void setPartsDetailChecked(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 997, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        CheckBox partsDetailCheck = findView(R.id.iv_parts_detail);
        if (partsDetailCheck != null) {
            ThemeColorHelper.getInstance().applyCheckBoxTheme(partsDetailCheck);
            partsDetailCheck.setChecked(isShow);
        }
    }

    /**
     * Only false has an effect: it recolours the box with an equal-channel grey. True changes
     * nothing, so a grey set by an earlier binding stays unless another call recolours the box.
     */
    public void setPartsDetailTinted(boolean isTinted) {
        if (PatchProxy.proxy(new Object[]{new Byte(isTinted ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 998, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        CheckBox partsDetailCheck = findView(R.id.iv_parts_detail);
        if (partsDetailCheck != null) {
            if (!isTinted) {
                ThemeColorHelper.getInstance().applyCheckBoxColor(partsDetailCheck, Color.rgb(0x89, 0x89, 0x89));
            }
        }
    }

    /**
     * Uses the same false-only grey rule as setPartsDetailTinted.
     */
    public void setWorkTimeTinted(boolean isTinted) {
        if (PatchProxy.proxy(new Object[]{new Byte(isTinted ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 1008, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        CheckBox workTimeCheck = findView(R.id.iv_work_time_detail);
        if (workTimeCheck != null) {
            if (!isTinted) {
                ThemeColorHelper.getInstance().applyCheckBoxColor(workTimeCheck, Color.rgb(0x89, 0x89, 0x89));
            }
        }
    }

    /**
     * Uses the same false-only grey rule as setPartsDetailTinted.
     */
    public void setRepairTinted(boolean isTinted) {
        if (PatchProxy.proxy(new Object[]{new Byte(isTinted ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 1016, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        CheckBox repairCheck = findView(R.id.iv_repair_detail);
        if (repairCheck != null) {
            if (!isTinted) {
                ThemeColorHelper.getInstance().applyCheckBoxColor(repairCheck, Color.rgb(0x89, 0x89, 0x89));
            }
        }
    }



    /**
     * The listener goes on check_container, not on a check box; passing null clears the previous
     * listener.
     */
    public void setCheckClickListener(View.OnClickListener clickListener) {
        if (PatchProxy.proxy(new Object[]{clickListener}, this, changeQuickRedirect, false, 999,
                new Class[]{View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        View container = findView(R.id.check_container);
        if (container != null) {
            container.setOnClickListener(clickListener);
        }
    }

    public void setPriceClickListener(View.OnClickListener clickListener) {
        if (PatchProxy.proxy(new Object[]{clickListener}, this, changeQuickRedirect, false, 1019,
                new Class[]{View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        View container = findView(R.id.price_container);
        if (container != null) {
            container.setOnClickListener(clickListener);
        }
    }

    /**
     * Styles tv_loss_parts as a plain 14sp label. Side padding is zeroed and the bottom padding is
     * copied from the top. Any click listener is removed, and the text colour and white background
     * come from resources. This resets everything bindLossParts sets, so a recycled holder moving
     * between the two styles does not keep the other style's listener or colours.
     */
    public void setLossPartsText(String itemText) {
        if (PatchProxy.proxy(new Object[]{itemText}, this, changeQuickRedirect, false, 996,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        TextView textView = findView(R.id.tv_loss_parts);
        if (textView != null) {
            textView.setPadding(0, textView.getPaddingTop(), 0, textView.getPaddingTop());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setOnClickListener(null);
            textView.setText(itemText);
            textView.setTextColor(itemView.getContext().getResources()
                    .getColor(R.color.loss_info_item_vin_TextColor));
            textView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.bg_white));

        }
    }

    /**
     * Styles tv_loss_parts as a 16sp clickable entry with a fixed opaque text colour. Highlighted
     * rows get the white resource background and the others a fixed light grey. Padding is reset
     * only at position 0, so for other positions the padding from an earlier binding stays: a
     * holder first bound at 0 keeps zero side padding when it is reused at position 3.
     */
    public void bindLossParts(String itemText, boolean highlighted, int position, View.OnClickListener clickListener) {
        if (PatchProxy.proxy(new Object[]{itemText, new Byte(highlighted ? (byte) 1 : (byte) 0),
                        new Integer(position), clickListener}, this, changeQuickRedirect, false, 995,
                new Class[]{String.class, boolean.class, int.class, View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        TextView textView = findView(R.id.tv_loss_parts);
        if (textView != null) {
            if (position == 0) {
                textView.setPadding(0, textView.getPaddingTop(), 0, textView.getPaddingTop());
            }
            textView.setText(itemText);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(0xFF333333);
            textView.setOnClickListener(clickListener);
            if (highlighted) {
                textView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.bg_white));
            } else {
                textView.setBackgroundColor(0xFFF5F5F5);
            }
        }
    }

    /**
     * Sets the listener for the whole row, separate from the check and price containers; null
     * clears it.
     */
    public void setItemClickListener(View.OnClickListener clickListener) {
        if (PatchProxy.proxy(new Object[]{clickListener}, this, changeQuickRedirect, false, 1018,
                new Class[]{View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        if (itemView != null) {
            itemView.setOnClickListener(clickListener);
        }
    }
}

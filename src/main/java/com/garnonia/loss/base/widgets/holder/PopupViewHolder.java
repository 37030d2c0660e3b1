/*
 * Binds a PopupItem into a popup menu row: the item's toString text becomes the title, and a
 * themed icon marks whether it is checked. Row clicks still reach the element click listener
 * inherited from RecyclerViewHolder.
 */
package com.garnonia.loss.base.widgets.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.utils.ThemeColorHelper;
import com.garnonia.loss.base.widgets.popwindow.PopupItem;
import com.garnonia.loss.R;

public class PopupViewHolder extends RecyclerViewHolder<PopupItem> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final TextView titleView;
    private final ImageView iconView;

    public PopupViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.popupItemText);
        iconView = (ImageView) itemView.findViewById(R.id.popupItemIcon);
    }

    @Override
    public void bindData(PopupItem data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1041, new java.lang.Class[]{PopupItem.class}, void.class).isSupported) {
            return;
        } else {
            if (data != null) {
                titleView.setText(data.toString());
                // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned
                // whether or not a row is checked.
                iconView.setVisibility(data.isChecked() ? View.VISIBLE : View.INVISIBLE);
                // The theme is reapplied on every bind. A null item leaves the recycled row
                // showing whatever it was last bound to.
                ThemeColorHelper.getInstance().applyImageTheme(iconView);
            }
        }
    }
}

package com.garnonia.loss.base.widgets.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patch.IncrementalChange;
import com.hotfix.patch.PatchDispatcher;
import com.garnonia.loss.base.utils.ThemeColorHelper;
import com.garnonia.loss.base.widgets.popwindow.PopupItem;
import com.loss.res.R;

/**
 * Popup list row showing the item's text and an icon that appears only when the item is checked.
 */
public class PopupViewHolder extends RecyclerViewHolder<PopupItem> {

    public static IncrementalChange changeQuickRedirect3;

    private final TextView titleView;
    private final ImageView iconView;

    public PopupViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.popupItemText);
        iconView = (ImageView) itemView.findViewById(R.id.popupItemIcon);
    }

    @Override
    public void bindData(PopupItem data) {
        if (PatchDispatcher.dispatch(new Object[]{data}, this, changeQuickRedirect3, false, 1041, new java.lang.Class[]{PopupItem.class}, void.class).handled) {
            return;
        } else {
            // A null item leaves whatever the recycled row showed before.
            if (data != null) {
                titleView.setText(data.toString());
                // INVISIBLE keeps the icon's space, so the text does not shift when the checked
                // state changes.
                iconView.setVisibility(data.isChecked() ? View.VISIBLE : View.INVISIBLE);
                ThemeColorHelper.getInstance().applyImageTheme(iconView);
            }
        }
    }
}

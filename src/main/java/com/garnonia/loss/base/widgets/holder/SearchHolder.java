/*
 * Shows any Checkable search result in a row. A themed radio button mirrors isChecked, the title
 * shows toString, and a next view tagged "next" appears only for ResponseGarage items. Through the
 * inherited onClick, next clicks are reported with the tag "next", apart from row clicks.
 */
package com.garnonia.loss.base.widgets.holder;

import android.view.View;
import android.widget.Checkable;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.utils.ThemeColorHelper;
import com.garnonia.loss.R;

public class SearchHolder extends RecyclerViewHolder<Checkable> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final TextView titleView;
    private final RadioButton radioButton;
    private final View nextView;

    public SearchHolder(View itemView) {
        super(itemView);
        radioButton = (RadioButton) itemView.findViewById(R.id.loss_search_radio);
        ThemeColorHelper.getInstance().applyRadioButtonTheme(radioButton);
        titleView = (TextView) itemView.findViewById(R.id.loss_search_title);
        nextView = itemView.findViewById(R.id.loss_search_next);
        nextView.setTag("next");
        nextView.setOnClickListener(this);
    }


    @Override
    public void bindData(Checkable data) {

        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1048, new Class[]{Checkable.class}, Void.TYPE).isSupported) {
            return;
        }

        // data must not be null, because isChecked is called without a check.
        radioButton.setChecked(data.isChecked());

        titleView.setText(data.toString());

        // Visibility is set in both branches because holders are recycled. Otherwise a row that
        // last showed a garage would keep its next view for other items.
        if (data instanceof ResponseGarage) {
            nextView.setVisibility(View.VISIBLE);
        } else {
            nextView.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows a brand as a themed radio button with a title, plus a separate view tagged "next". Clicks
 * on the row and on the next view both go to the inherited onClick. The next view is reported with
 * the tag "next" and the row with a null tag, so a listener can tell choosing the brand apart from
 * moving on.
 */
package com.garnonia.loss.base.widgets.holder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.bean.response.ResponseBrandBean;
import com.garnonia.loss.base.utils.ThemeColorHelper;
import com.garnonia.loss.R;

public class SearchBrandHolder extends RecyclerViewHolder<ResponseBrandBean> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final TextView titleView;
    private final RadioButton radioButton;
    private final View nextView;

    public SearchBrandHolder(View itemView) {
        super(itemView);
        radioButton = (RadioButton) itemView.findViewById(R.id.loss_search_radio);
        // The radio button theme is applied once, at construction, not on each bind.
        ThemeColorHelper.getInstance().applyRadioButtonTheme(radioButton);
        titleView = (TextView) itemView.findViewById(R.id.loss_search_title);
        nextView = itemView.findViewById(R.id.loss_search_next);
        nextView.setTag("next");
        nextView.setOnClickListener(this);
    }

    @Override
    public void bindData(ResponseBrandBean data) {

        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1046, new Class[]{ResponseBrandBean.class}, Void.TYPE).isSupported) {
            return;
        }


        // Expects a non-null item, because data is dereferenced without a check.
        titleView.setText(data.getBrandName());

        // The radio button mirrors the bean's flag on every bind, so a recycled row never keeps a
        // previous brand's check.
        radioButton.setChecked(data.isChecked());
    }
}

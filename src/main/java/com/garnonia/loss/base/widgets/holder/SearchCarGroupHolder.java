/*
 * Shows a car group heading by writing the group's name into its title view.
 */
package com.garnonia.loss.base.widgets.holder;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.bean.response.ResponseCarGroup;
import com.garnonia.loss.R;

public class SearchCarGroupHolder extends RecyclerViewHolder<ResponseCarGroup> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final TextView titleView;

    public SearchCarGroupHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.loss_search_car_group_title);
    }


    @Override
    public void bindData(ResponseCarGroup data) {

        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1047, new Class[]{ResponseCarGroup.class}, Void.TYPE).isSupported) {
            return;
        }


        // The base call writes toString only when the whole row is a TextView. The group name is
        // written afterwards, so it wins when the title is the row itself. data must not be null,
        // since getGroupName is called on it.
        super.bindData(data);
        titleView.setText(data.getGroupName());
    }
}

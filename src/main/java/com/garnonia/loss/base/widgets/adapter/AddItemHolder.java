/*
 * Holds the row that acts as an add button in a loss item list: its text shows the given type
 * name, and a tap on it only calls the change listener's onChanged. bind ignores its bean, as the
 * row shows no item data.
 */
package com.garnonia.loss.base.widgets.adapter;

import android.view.View;
import android.widget.TextView;

import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.widgets.LossItemListener;
import com.garnonia.loss.base.widgets.OnItemChangeListener;

/**
 * 定损项目添加按钮item holder
 */
public class AddItemHolder extends LossItemHolder {


    public AddItemHolder(View itemView, final OnItemChangeListener itemChangeListener, String typeName,
                         LossItemListener listener) {
        super(itemView);
        TextView mAddTextTv = (TextView) itemView.findViewById(R.id.loss_project_edit_add_item_text);
        mAddTextTv.setText(typeName);
        mAddTextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemChangeListener.onChanged();
            }
        });
        // Stored in the listener field inherited from LossItemHolder.
        this.listener = listener;
    }

    @Override
    public <T extends BaseLossListBean> void bind(T t) {
    }
}

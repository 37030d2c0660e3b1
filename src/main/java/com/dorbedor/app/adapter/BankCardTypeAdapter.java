/*
 * Grid adapter of banks showing each bank name, with the chosen cell in the selected state. The
 * choice is set either by position or by bank code through selectByBankCode; neither method
 * refreshes the grid, so notifyDataSetChanged must follow.
 */
package com.dorbedor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.BankCardTypeModel;

import java.util.List;

/**
 * Grid of banks to choose the card's bank from, the chosen one marked.
 */
public class BankCardTypeAdapter extends BaseAdapter {

    private Context context;
    private List<BankCardTypeModel> list;
    /**
     * -1 means no bank is chosen.
     */
    private int selectedPosition = -1;

    public BankCardTypeAdapter(Context context, List<BankCardTypeModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /** Marks the bank with this code, if the list has it. */
    public void selectByBankCode(String bankCode) {
        // Scans in order and stops at the first match, so with codes [A, B, A] a call with A
        // selects position 0; if nothing matches, the previous selection stays.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getBankCode().equals(bankCode)) {
                selectedPosition = i;
                return;
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bank_card_type_item, parent, false);
        }
        TextView nameText = (TextView) convertView.findViewById(R.id.bankNameText);
        nameText.setText(list.get(position).getBankName());
        // Set to true or false on every bind, so a recycled cell loses a stale mark.
        nameText.setSelected(position == selectedPosition);
        return convertView;
    }
}

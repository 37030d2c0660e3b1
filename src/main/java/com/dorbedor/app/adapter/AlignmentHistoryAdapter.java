/*
 * Binds order records to list rows showing a status label, registration time, address and company
 * name, with a view holder cached in each row's tag. The order's status code picks the label text,
 * its color and whether the detail link is visible. Long addresses wrap onto two lines and are cut
 * off past 35 characters. Each bind installs fresh click listeners that capture the row's
 * position: one opens the map screen for the order's address and city, the other opens a popup
 * with the order's preliminary description.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.alignment.AlignmentMapActivity;
import com.dorbedor.app.model.FmOrder;
import com.dorbedor.app.popups.AlignmentFailPopup;

import java.util.List;

public class AlignmentHistoryAdapter extends BaseAdapter {
    /**
     * An Activity is required here: it starts the map activity and is passed to the popup as its
     * owner.
     */
    Activity context;
    /**
     * Holds the caller's own list reference, not a copy; click handlers read it again when
     * clicked.
     */
    List<FmOrder> list;
    public class Holder {
        TextView companyNameText;
        TextView lookwayText;
        TextView registerTimeText;
        TextView adressText;
        TextView orderStatText;
        LinearLayout detailLayout;
        TextView detailText;
    }
    private LayoutInflater inflater = null;

    public AlignmentHistoryAdapter(Activity contexta,List<FmOrder> lista){
        context=contexta;
        list=lista;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder;
        // A null view means a fresh row; otherwise the tagged holder is reused, so every view
        // touched below is set on each bind.
        if (view == null) {
            view = inflater.inflate(R.layout.alignment_historyitem, null);
            holder = new Holder();
            holder.adressText=(TextView) view.findViewById(R.id.adress);
            holder.companyNameText=(TextView) view.findViewById(R.id.companyName);
            holder.detailLayout=(LinearLayout) view.findViewById(R.id.detailLayout);
            holder.detailText=(TextView) view.findViewById(R.id.detailText);
            holder.lookwayText=(TextView) view.findViewById(R.id.lookwayText);
            holder.orderStatText=(TextView) view.findViewById(R.id.orderStat);
            holder.registerTimeText=(TextView) view.findViewById(R.id.registerTime);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        if (list != null && list.size()>0){
            // Comparing on the literal means a null status matches none of the codes and clears
            // the status. Only status "08" shows the detail link that opens the reason popup.
            if("05".equals(list.get(position).getDealStat())){
                holder.orderStatText.setText("认证中");
                holder.orderStatText.setTextColor(context.getResources().getColor(R.color.titlebackgroud));
                holder.detailLayout.setVisibility(View.GONE);
            }else if("08".equals(list.get(position).getDealStat())){
                holder.orderStatText.setText("认证未通过");
                holder.orderStatText.setTextColor(context.getResources().getColor(R.color.gray));
                holder.detailLayout.setVisibility(View.VISIBLE);
            }else if("09".equals(list.get(position).getDealStat())){
                holder.orderStatText.setText("认证通过");
                holder.orderStatText.setTextColor(context.getResources().getColor(R.color.alignmentgreen));
                holder.detailLayout.setVisibility(View.GONE);
            }else if("04".equals(list.get(position).getDealStat())){
                holder.orderStatText.setText("已注册");
                holder.orderStatText.setTextColor(context.getResources().getColor(R.color.gray));
                holder.detailLayout.setVisibility(View.GONE);
            }else {
                // This branch also greys the label and hides the detail link, so a recycled row
                // does not keep a previous row's status.
                holder.orderStatText.setText("");
                holder.orderStatText.setTextColor(context.getResources().getColor(R.color.gray));
                holder.detailLayout.setVisibility(View.GONE);
            }
            // A null finish time leaves just the label, instead of appending the text "null" that
            // string concatenation would produce.
            if(list.get(position).getFinishTimeLabel()==null){
                holder.registerTimeText.setText("注册时间：");
            }else {
            holder.registerTimeText.setText("注册时间："+list.get(position).getFinishTimeLabel());
            }
            // Null address and name become empty strings so the length checks below read real
            // text.
            holder.adressText.setText(list.get(position).getWorkAddress()==null?"":list.get(position).getWorkAddress());
            holder.companyNameText.setText(list.get(position).getReviewName()==null?"":list.get(position).getReviewName());
            // Addresses over 15 characters get two lines and shorter ones one line; both cases set
            // the line count because the row may be recycled.
            if(holder.adressText.getText()!=null&&holder.adressText.getText().toString().length()>15){
                holder.adressText.setLines(2);
                if(holder.adressText.getText().toString().length()>35){
                    // The cut works on the text just set on the view: a 40-character address
                    // becomes its first 35 characters plus the ellipsis, 36 in all, while a
                    // 20-character one wraps to two lines uncut.
                    String string=holder.adressText.getText().toString();
                    string=string.substring(0,35)+"…";
                    holder.adressText.setText(string);
                }
            }else {
                holder.adressText.setLines(1);
            }
            // Listeners are replaced on every bind because the row view is recycled. The captured
            // final position ties each click to the record this row now shows, and the list is
            // read at click time.
            holder.lookwayText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The map screen receives the work address as "keyWords" and the ext2 value as
                    // "city".
                    Intent intent=new Intent(context, AlignmentMapActivity.class);
                    intent.putExtra("keyWords",list.get(position).getWorkAddress());
                    intent.putExtra("city",list.get(position).getExt2());
                    context.startActivity(intent);
                }
            });
            holder.detailLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // A new popup is built on each click, its text is the order's preliminary
                    // description, and both of its buttons only dismiss it.
                    final AlignmentFailPopup popup = new AlignmentFailPopup(context);
                    popup.contentText.setText(list.get(position).getPreliminaryDesc());
                    popup.cancelText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popup.dismiss();
                        }
                    });
                    popup.okTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popup.dismiss();
                        }
                    });
                    // The view here is the clicked detail layout, so the popup drops down beneath
                    // it.
                    popup.showAsDropDown(view);
                }
            });
        }
        return view;
    }
}

/*
 * Lists loss items and their group headers for parts, man power and outer repair in a
 * RecyclerView, where each item's expose type is also its view type. Single items get a detail row
 * that reports taps to a NaviListener and, when amounts are shown, warns about an empty loss
 * amount. Headers get a title, an icon and a count of the list's items of the matching single
 * type.
 */
package com.garnonia.loss.base.widgets.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.widgets.holder.NaviItemHolder;

import java.util.List;

/**
 * 定损子主题标题适配器
 */
public class NaviAdapter<T extends BaseLossListBean> extends RecyclerView.Adapter {

    private List<T> items;
    private Context context;
    private boolean  showAmount;
    private NaviListener listener;


    public NaviAdapter(List<T> items, Context context,NaviListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Counts the items whose expose type equals the given one and returns the count as text; a
     * null list gives "0". For example, a part header, two parts and a man power header give "2"
     * for LOSS_PART.
     */
    private String countByExposeType(int exposeType) {
        int count = 0;
        if(items!=null){
            for (T listItem : items) {
                if (listItem.getExpose_type() == exposeType) {
                    count++;
                }
            }
        }

        return String.valueOf(count);
    }

    public NaviItemHolder createHolder(ViewGroup parent,
                                       int viewType) {
        NaviItemHolder viewHolder;
        switch (viewType) {
            // single items: part, work time, outer repair
            case BaseLossListBean.LOSS_PART:
            case BaseLossListBean.LOSS_MANPOWER:
            case BaseLossListBean.LOSS_OUTREPAIR:
                View itemView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_navi_detail, parent, false);
                viewHolder = new NaviItemHolder(itemView);
                break;
            // group headers of the item types above
            case BaseLossListBean.LOSS_PART_TITLE:
            case BaseLossListBean.LOSS_MANPOWER_TITLE:
            case BaseLossListBean.LOSS_OUTREPAIR_TITLE:
                View groupView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_navi_type, parent, false);
                viewHolder = new NaviItemHolder(groupView);
                break;
            // Any expose type outside these six gets no holder, so the list must hold only these
            // types.
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    /**
     * Matches by identity, not equals, and notifies every index holding this same object.
     */
    public void refreshItem(BaseLossListBean bean) {
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == bean) {
                notifyItemChanged(i);
            }
        }
    }

    public void bindHolder(NaviItemHolder holder,
                           final int position) {
        BaseLossListBean listBean = items.get(position);
        switch (listBean.getExpose_type()) {
            case BaseLossListBean.LOSS_PART:
            case BaseLossListBean.LOSS_MANPOWER:
            case BaseLossListBean.LOSS_OUTREPAIR:
                holder.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener!=null){
                            // Reads the item at click time through the bound position, so that
                            // position must still be valid in the current list.
                            listener.onItemClick(items.get(position));
                        }
                    }
                });
                holder.setName(listBean.getLossName());
                // Warn is only set while showAmount is on; it marks a row whose loss amount is
                // empty.
                if(showAmount){
                    holder.setWarn(TextUtils.isEmpty(items.get(position).getLossAmount()));
                }
                break;
            case BaseLossListBean.LOSS_PART_TITLE:
                holder.setTypeAndName(
                        context.getString(R.string.loss_project_edit_part_text),
                        R.drawable.loss_part);
                // The header counts all part items in the whole list, not only those placed after
                // it.
                holder.setCount(countByExposeType(BaseLossListBean.LOSS_PART));
                break;
            case BaseLossListBean.LOSS_MANPOWER_TITLE:
                holder.setTypeAndName(
                        context.getString(R.string.loss_project_edit_workTim_text),
                        R.drawable.loss_work_time);
                holder.setCount(countByExposeType(BaseLossListBean.LOSS_MANPOWER));
                break;
            case BaseLossListBean.LOSS_OUTREPAIR_TITLE:
                holder.setTypeAndName(
                        context.getString(R.string.loss_project_edit_outRepair_text),
                        R.drawable.loss_out_repair);
                holder.setCount(countByExposeType(BaseLossListBean.LOSS_OUTREPAIR));
                break;
        }
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Takes effect at the next bind, as no refresh is issued here.
     */
    public void setShowAmount(boolean showAmount) {
        this.showAmount = showAmount;
    }

    @Override
    public int getItemCount() {
        // Unlike countByExposeType and refreshItem, this assumes a non-null list.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        final T t = items.get(position);
        // Returned as is, so createHolder switches on the same expose type constants.
        return t.getExpose_type();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        bindHolder((NaviItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        return createHolder(parent, viewType);
    }

    public interface NaviListener{
        void onItemClick(BaseLossListBean listBean);
    }

}

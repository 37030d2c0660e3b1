/*
 * Shows one level of a part or man power structure in a RecyclerView and keeps the index of the
 * last tapped row. Tapping a top-level part or power bean checks it, unchecks the bean at that
 * index and hands the bean's second-level list to the listener. Tapping a third-level part or a
 * man power subgroup hands over its id instead, and second-level part rows take no taps. setItems
 * and clear reset the index to row 0.
 */
package com.garnonia.loss.base.widgets.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.ResPartBean;
import com.garnonia.loss.base.bean.ResPowerBean;

import java.util.List;

/**
 * this is PartAdapter to package data
 */

public class PartAdapter<T> extends RecyclerView.Adapter{

    private List<T> items;
    private PartSelectListener listener;
    /**
     * Index of the row last tapped, whose bean is unchecked on the next top-level tap; reset to 0
     * whenever the list is replaced or cleared.
     */
    private int selectedPosition;

    public PartAdapter(List<T> items, PartSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public PartsViewHolder createHolder(ViewGroup parent,
                                        int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_loss_parts, parent, false);
        return  new PartsViewHolder(itemView);
    }

    /**
     * Empties the list that was passed in, since it is held by reference.
     */
    public void clear() {
        selectedPosition = 0;
        items.clear();
        notifyDataSetChanged();
    }

    public void bindItem(PartsViewHolder holder,
                          int position) {
        T t = items.get(position);
        if (t instanceof ResPartBean) {
            ResPartBean partBean = (ResPartBean) t;
            // Top-level beans show their own checked flag and get a tap listener; the third
            // argument differs by row kind, 20 here and 0 for the leaf rows below.
            holder.bindLossParts(partBean.getName(), partBean.isChecked(),
                    20, new PartClickListener(partBean, position));
        } else if (t instanceof ResPowerBean) {
            ResPowerBean powerBean = (ResPowerBean) t;
            holder.bindLossParts(powerBean.getName(), powerBean.isCheck(),
                    20, new PartClickListener(powerBean, position));
        } else if (t instanceof ResPartBean.CarSecondStructureListBean) {
            // Second-level part rows only get their text and no tap listener.
            holder.setLossPartsText(((ResPartBean.CarSecondStructureListBean) t).getSname());
            return;
        } else if (t instanceof ResPowerBean.ManpowerGroupSecondStructureListBean) {
            ResPowerBean.ManpowerGroupSecondStructureListBean group =
                    (ResPowerBean.ManpowerGroupSecondStructureListBean) t;
            // Leaf rows pass true where top-level rows pass their checked flag.
            holder.bindLossParts(group.getSname(), true, 0,
                    new PartClickListener(group, position));
        } else if( t instanceof ResPartBean.CarSecondStructureListBean.CarThirdStructureListBean){
            holder.bindLossParts(((ResPartBean.CarSecondStructureListBean.CarThirdStructureListBean)t).getTname(),true,0,
                    new PartClickListener(t,position));
        }
    }

    public void setItems(List<T> items) {
        this.selectedPosition = 0;
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        bindItem((PartsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        return createHolder(parent, viewType);
    }

    class PartClickListener implements View.OnClickListener {

        public Object data;
        public int position;

        public PartClickListener(Object data, int position) {
            this.data = data;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (data instanceof ResPartBean) {
                ResPartBean partBean = (ResPartBean) data;
                // The old row is cast to the clicked bean's type, so the list must hold only that
                // type and selectedPosition must lie inside it. It is unchecked first, so a tap on the
                // selected row leaves that row checked.
                ((ResPartBean) items.get(selectedPosition)).setChecked(false);
                partBean.setChecked(true);
                if (listener != null) {
                    listener.onSubItemsSelected(partBean.getCarSecondStructureList());
                }
            } else if (data instanceof ResPowerBean) {
                // Same steps as the part branch, using setCheck and the man power second-level
                // list, so the list must then hold only power beans.
                ResPowerBean powerBean = (ResPowerBean) data;
                ((ResPowerBean) items.get(selectedPosition)).setCheck(false);
                powerBean.setCheck(true);
                if (listener != null) {
                    listener.onSubItemsSelected(powerBean.getManpowerGroupSecondStructureList());
                }
            } else if( data instanceof ResPartBean.CarSecondStructureListBean.CarThirdStructureListBean){
                // Leaf taps change no checked flags and only report the item's id.
                ResPartBean.CarSecondStructureListBean.CarThirdStructureListBean subBean =
                        (ResPartBean.CarSecondStructureListBean.CarThirdStructureListBean) data;
                if(listener!=null){
                    listener.onItemIdSelected(subBean.getTcid());
                }
            }else if (data instanceof ResPowerBean.ManpowerGroupSecondStructureListBean) {
                ResPowerBean.ManpowerGroupSecondStructureListBean group =
                        (ResPowerBean.ManpowerGroupSecondStructureListBean) data;
                if(listener!=null){
                    listener.onItemIdSelected(group.getSIdDcManpowerSubgroup());
                }
            }
            // Redraws the previously selected row and the tapped one, then moves the selection,
            // for leaf taps too. For example, with row 0 selected, tapping row 3 redraws rows 0
            // and 3 and sets selectedPosition to 3.
            notifyItemChanged(selectedPosition);
            selectedPosition = position;
            notifyItemChanged(position);
        }
    }

    /**
     * Used raw by this adapter, so the sub-list's element type is not checked.
     */
    public interface PartSelectListener<T> {
        void onSubItemsSelected(List<T> subTitleList);
        void onItemIdSelected(String id);
    }
}

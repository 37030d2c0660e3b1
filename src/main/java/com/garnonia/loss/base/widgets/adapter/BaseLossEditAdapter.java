/*
 * Drives an editable RecyclerView of loss beans whose list is kept ending in a LOSS_ADD bean. That
 * trailing bean becomes an add-row holder, and the other beans become manpower, part or out-repair
 * holders made by the subclass. Row holders report back through LossItemListener and the add row
 * through OnItemChangeListener, and the adapter then edits the shared list, recomputes the price
 * total for PriceChangeListener, and mirrors counts and bean changes into an optional
 * LossListView. Counts sent to the list view leave out the trailing add row, hence items.size() -
 * 1.
 */
package com.garnonia.loss.base.widgets.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.widgets.LossItemListener;
import com.garnonia.loss.base.widgets.LossListView;
import com.garnonia.loss.base.widgets.OnItemChangeListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLossEditAdapter<T extends BaseLossListBean> extends RecyclerView.Adapter
        implements OnItemChangeListener, LossItemListener {
    private RecyclerView recyclerView;
    private PriceChangeListener priceListener;

    /**
     * The caller's list is used directly and gets the add bean appended if it is missing, so it
     * must be mutable.
     */
    public BaseLossEditAdapter(Context context, List<T> items, PriceChangeListener priceListener) {
        this.items = items;
        ensureTrailingAddItem();
        this.context = context;
        this.priceListener = priceListener;
    }

    public abstract BaseLossListBean createNewBean();

    public abstract LossItemHolder createItemHolder(View v, LossItemListener listener);

    protected List<T> items;
    /**
     * True while rows are shown: collapseItems hides them and clears it, and expandItems shows
     * them and sets it, so each call acts only when the state differs.
     */
    private boolean collapsed = true;
    private LossListView listView;
    protected Context context;

    public LossItemHolder createLossViewHolder(ViewGroup parent, int viewType) {

        // The view type is the bean's expose_type (see getItemViewType), and any value other than
        // these four returns null.
        switch (viewType) {
            case BaseLossListBean.LOSS_ADD:
                View addView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loss_project_edit_add_item, parent, false);
                return new AddItemHolder(addView, this, getLossType(), this);
            case BaseLossListBean.LOSS_MANPOWER:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loss_project_edit_work_time_item, parent, false);
                return createItemHolder(itemView, this);
            case BaseLossListBean.LOSS_PART:
                View priceView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loss_project_edit_part_item, parent, false);
                return createItemHolder(priceView, this);
            case BaseLossListBean.LOSS_OUTREPAIR:
                View outPriceView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loss_project_edit_out_repair_item, parent, false);
                return createItemHolder(outPriceView, this);
        }
        return null;
    }


    @Override
    public void onPriceChanged(int position, double price) {
        items.get(position).setExpose_itemPrice(price);
        notifyPriceChanged(position, -1);
    }

    /**
     * Sums expose_itemPrice over every item, including the trailing add bean, and reports the
     * total under lossType, or under the type of the bean at position when lossType is -1.
     * Example: rows priced 100.0 and 50.5 plus an add bean priced 0 report 150.5.
     */
    public void notifyPriceChanged(int position, int lossType) {
        double price = 0;
        for (int i = 0; i < items.size(); i++) {
            price += items.get(i).getExpose_itemPrice();
        }
        if (priceListener != null) {
            if (lossType == -1) {
                priceListener.onPriceChanged(items.get(position).getExpose_type(), price);
            } else {
                priceListener.onPriceChanged(lossType, price);
            }
        }
    }


    @Override
    public void onItemViewClick(View view, final int position, Object arg) {
        if (view.getId() == R.id.loss_project_edit_item_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setNegativeButton(R.string.loss_reaffirm_dialog_negative, null);
            final AlertDialog dialog = builder.create();
            dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    context.getString(R.string.loss_reaffirm_dialog_positive),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The type is read before removal because afterwards position points
                            // at the next bean or the add row, which is why notifyPriceChanged
                            // receives the type explicitly. The position is the one captured when
                            // delete was clicked.
                            BaseLossListBean bean = items.get(position);
                            int lossType = bean.getExpose_type();
                            items.remove(position);
                            recyclerView.requestLayout();
                            if (listView != null) {
                                listView.refreshCount(items.size() - 1);
                                listView.onBeanChanged(bean);
                            }
                            notifyPriceChanged(position, lossType);
                            notifyDataSetChanged();
                        }
                    });
            dialog.setMessage(context.getString(R.string.loss_reaffirm_dialog_msg, context.getString(R.string.loss_reaffirm_dialog_delete)));
            dialog.show();
        } else if (view.getId() == R.id.loss_project_edit_item_query_image) {
            if (listView != null) {
                final BaseLossListBean infoBean = items.get(position);
                listView.onItemSelected(infoBean.getImagePath(), infoBean.getImageName(), infoBean.getPartRefOnImage());
            }
        } else if (view.getId() == R.id.loss_project_edit_item_add || view.getId() == R.id.loss_project_edit_item_reduce) {
            final BaseLossListBean infoBean = items.get(position);
            // The add and reduce buttons pass the new count in arg, which is stored on the bean as
            // text.
            infoBean.setLossCount(String.valueOf(arg));
        }
    }

    @Override
    public void onItemAdded(BaseLossListBean item) {
        if (listView != null) {
            listView.setBeanData(item);
        }
    }

    public void setListView(LossListView listView) {
        this.listView = listView;
    }

    @Override
    public void onItemRemoved(BaseLossListBean item) {
        if (listView != null) {
            listView.removeBean(item);
        }
    }

    public void bindItem(LossItemHolder holder, int position) {
        // Visibility follows expose_isShow, which collapseItems and expandItems set, and the
        // holder then gets its index, listeners, data and item in that order.
        if (items.get(position).isExpose_isShow()) {
            holder.setItemVisible(true);
        } else {
            holder.setItemVisible(false);
        }
        holder.setIndex(position);
        holder.bindListeners(items.get(position));
        holder.bindData(items.get(position));
        holder.bind(items.get(position));
    }

    public void setItems(List<T> items) {
        this.items = items;
        // The add bean is appended only when the new list is empty or does not already end with
        // one. listView must be set before this call because setCountView is called on it
        // unconditionally, and the rows are expanded so none stays hidden.
        if (items.size() <= 0 || items.get(items.size() - 1).getExpose_type() != BaseLossListBean.LOSS_ADD) {
            ensureTrailingAddItem();
        }
        listView.setCountView(items.size() - 1);
        expandItems();
        notifyDataSetChanged();
    }

    public abstract String getLossType();

    @Override
    public void onChanged() {
        expandItems();
        BaseLossListBean itemBean = createNewBean();
        itemBean.setIsCustom("Y");
        itemBean.setIsHistoryLoss("N");
        itemBean.setIsPictureLoss("N");
        // Each new bean takes the next value of the shared Constants.maxOrderNo as its order
        // number and is inserted just before the trailing add bean. With [A, B, ADD] it lands at
        // index 2, giving [A, B, new, ADD] and a count of 3.
        Constants.maxOrderNo = Constants.maxOrderNo + 1;
        itemBean.setOrderNo(String.valueOf(Constants.maxOrderNo));
        ((List) items).add(items.size() - 1, itemBean);
        notifyDataSetChanged();
        recyclerView.requestLayout();
        if (listView != null) {
            listView.refreshCount(items.size() - 1);
        }
    }

    public void ensureTrailingAddItem() {
        // Appends a bare LOSS_ADD bean unless the last item already has that type, so calling this
        // twice adds only one.
        if (items.size() > 0 && items.get(items.size() - 1).getExpose_type() == BaseLossListBean.LOSS_ADD) {
            return;
        }
        BaseLossListBean addBean = new BaseLossListBean();
        addBean.setExpose_type(BaseLossListBean.LOSS_ADD);
        ((List) items).add(addBean);
    }

    public List<T> copyItems() {
        // Returns a new list holding the same bean objects, including the trailing add bean, so
        // edits to a bean show in both lists but adding or removing rows does not.
        List<T> copy = new ArrayList<T>();
        for (int i = 0; i < items.size(); i++) {
            if (i != items.size()) {
                copy.add(items.get(i));
            }
        }
        return copy;
    }

    public void clearItems() {
        if (items != null) {
            // Clearing also removes the add bean, which stays missing until setItems or
            // ensureTrailingAddItem runs.
            items.clear();
        }
    }

    public void collapseItems() {
        if (collapsed) {
            // The loop stops before the last item so the trailing add row stays shown.
            for (int i = 0; i < items.size() - 1; i++) {
                items.get(i).setExpose_isShow(false);
            }
            notifyDataSetChanged();
            collapsed = false;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getExpose_type();
    }

    public void expandItems() {
        if (!collapsed) {
            for (int i = 0; i < items.size() - 1; i++) {
                items.get(i).setExpose_isShow(true);
            }
            notifyDataSetChanged();
            collapsed = true;
        }
    }

    public interface PriceChangeListener {
        void onPriceChanged(int type, double price);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The delete and add paths call requestLayout on this stored view, so they need the
        // adapter to be attached first.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((LossItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLossViewHolder(parent, viewType);
    }
}

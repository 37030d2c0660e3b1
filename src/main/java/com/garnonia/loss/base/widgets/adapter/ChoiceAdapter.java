/*
 * Shows one list of choosable items (fits, man power or outer repair) in a RecyclerView and
 * reports taps to a ChoiceListener. The first item's class fixes the view type, and so the layout,
 * for every row; bindItem then fills each row by its own item's class. A row is editable only when
 * its item is neither locked nor from a historical loss, and the click listeners built at bind
 * time drop taps on rows that are not editable. The price display and the checked type names come
 * from setters that take effect at the next bind.
 */
package com.garnonia.loss.base.widgets.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;

import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;
import com.garnonia.loss.base.bean.response.ResponseChoiceOuter;
import com.garnonia.loss.base.utils.AppUtils;
import com.garnonia.loss.base.utils.ValueUtils;

import java.util.List;

/**
 * Adapter for the choice lists of fits, man power and outer repair items.
 */

public class ChoiceAdapter<T extends Checkable> extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so clear() empties the caller's list as well; it must be
     * non-null for getItemCount.
     */
    private List<T> items;
    private ChoiceListener listener;
    /**
     * When true, outer repair rows show the local price and the shield price as formatted strings;
     * otherwise they show only the raw local amount.
     */
    private boolean showShieldPrice;
    /**
     * Names indexed by a fits item's checked type minus one; must be set before any fits row with
     * a positive checked type is bound.
     */
    private String[] checkedTypeNames;
    private boolean selectable;

    public ChoiceAdapter(List<T> items, ChoiceListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Maps the view types from getItemViewType to layouts: 1 gives parts detail, 2 gives work time
     * detail, and any other value, including 3, gives the repair detail layout. All three use the
     * same holder class.
     */
    public PartsViewHolder createHolder(ViewGroup parent,
                                        int viewType) {
        PartsViewHolder viewHolder;
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_choice_parts_detail, parent, false);
            viewHolder = new PartsViewHolder(itemView);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_choice_work_time_detail, parent, false);
            viewHolder = new PartsViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_choice_repair_detail, parent, false);
            viewHolder = new PartsViewHolder(itemView);
        }
        return viewHolder;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void bindItem(PartsViewHolder holder,
                         final int position) {
        // The branch is picked by this item's own class, while the layout came from the first
        // item's class, so the list is expected to hold one class only.
        Checkable checkable = items.get(position);
        if (checkable instanceof ResponseChoiceFits) {
            ResponseChoiceFits choiceFits = (ResponseChoiceFits) checkable;
            // A yes flag on either lock or history makes the row read-only: editable is false, and
            // both click listeners below then ignore taps.
            boolean editable = !ValueUtils.isYesFlag(choiceFits.getIsLock())
                    && !ValueUtils.isYesFlag(choiceFits.getIsHistoryLoss());
            holder.setPartsDetailChecked(choiceFits.isChecked());
            holder.setCheckClickListener(new FitsClickListener(choiceFits, position, editable));
            holder.setPartsDetailTinted(editable);

            holder.setUniqueFlag(ValueUtils.isYesFlag(choiceFits.getIsFitsUnique()));
            holder.setPartsName(choiceFits.getFitsName());
            holder.setPartsCode(choiceFits.getOriginalFitsCode());
            // Checked type is 1-based into checkedTypeNames: for example, a checked type of 2
            // shows checkedTypeNames[1], while 0 or less shows an empty string.
            holder.setPartType(choiceFits.getCheckedType() > 0 ? checkedTypeNames[choiceFits.getCheckedType() - 1] : "");
            holder.setPartPrice(choiceFits.getPdNativePrice());

            // Type 1 makes a tap on the price report onFitsSelected, while the checkbox tap above
            // reports onFitsCheckChanged.
            holder.setPriceClickListener(new ItemClickListener(position, 1, editable));
        } else if (checkable instanceof ResponseChoiceManPower) {
            ResponseChoiceManPower choiceManPower = (ResponseChoiceManPower) checkable;
            boolean editable = !ValueUtils.isYesFlag(choiceManPower.getIsLock())
                    && !ValueUtils.isYesFlag(choiceManPower.getIsHisLossDetail());

            holder.setWorkTimeChecked(choiceManPower.isChecked());
            holder.setWorkTimeTinted(editable);
            holder.setWorkTimeName(choiceManPower.getManpowerItemName());
            holder.setWorkTimePrice(choiceManPower.getLossCompanyAmount());
            holder.setWorkTimeCode(choiceManPower.getManpowerItemCode());

            holder.setItemClickListener(new ItemClickListener(position, 2, editable));
        } else if (checkable instanceof ResponseChoiceOuter) {
            ResponseChoiceOuter choiceOuter = (ResponseChoiceOuter) checkable;
            boolean editable = !ValueUtils.isYesFlag(choiceOuter.getIsLock())
                    && !ValueUtils.isYesFlag(choiceOuter.getIsHisLossDetail());

            holder.setUniqueFlag(ValueUtils.isYesFlag(choiceOuter.getIsFitsUnique()));
            holder.setRepairChecked(choiceOuter.isChecked());
            holder.setRepairTinted(editable);
            holder.setRepairCode(choiceOuter.getOriginalFitsCode());
            holder.setRepairName(choiceOuter.getFitsName());
            holder.setItemClickListener(new ItemClickListener(position, 3, editable));

            holder.setViewSelected(R.id.tv_yuandun_price);
            holder.setViewSelected(R.id.tv_repair_name);
            // The second argument of each price setter is true when that amount is empty, so the
            // holder is told when a price is missing.
            if (showShieldPrice) {
                holder.setRepairPrice(
                        String.format(
                                AppUtils.getInstance().getApplication()
                                        .getString(R.string.local_price),
                                choiceOuter.getLossCompanyAmount()),
                        TextUtils.isEmpty(choiceOuter.getLossCompanyAmount()));
                holder.setYuandunPrice(
                        String.format(
                                AppUtils.getInstance().getApplication()
                                        .getString(R.string.shield_price),
                                choiceOuter.getDistantShieldPrice()),
                        TextUtils.isEmpty(choiceOuter.getDistantShieldPrice()));
            } else {
                holder.setRepairPrice(choiceOuter.getLossCompanyAmount(),
                        TextUtils.isEmpty(choiceOuter.getLossCompanyAmount()));
            }
        }
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Not followed by a refresh; rows bound earlier keep their old price display until they are
     * rebound.
     */
    public void setShowShieldPrice(boolean showShieldPrice) {
        this.showShieldPrice = showShieldPrice;
    }

    public void setCheckedTypeNames(String[] checkedTypeNames) {
        this.checkedTypeNames = checkedTypeNames;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reads item 0 whatever the position, so every row gets the type of the first item; a
        // class outside the three falls back to the base adapter's type 0, which createHolder maps
        // to the repair layout.
        Checkable checkable = items.get(0);
        if (checkable instanceof ResponseChoiceFits) {
            return 1;
        } else if (checkable instanceof ResponseChoiceManPower) {
            return 2;
        } else if (checkable instanceof ResponseChoiceOuter) {
            return 3;
        }
        return super.getItemViewType(position);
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

    private class FitsClickListener implements View.OnClickListener {

        private ResponseChoiceFits fits;
        private int position;
        private boolean clickable;

        public FitsClickListener(ResponseChoiceFits fits,
                                 int position, boolean clickable) {
            this.fits = fits;
            this.position = position;
            this.clickable = clickable;
        }

        @Override
        public void onClick(View view) {
            if (clickable) {
                // The clicked view must be a ViewGroup whose first child is the CheckBox. The box
                // is reset to unchecked, so its shown state changes only when the row is rebound
                // from the item's own checked flag.
                ViewGroup parent = (ViewGroup) view;
                CheckBox checkBox = (CheckBox) parent.getChildAt(0);
                checkBox.setChecked(false);
                if (listener != null) {
                    // Passes the item's state from before the tap, so the listener decides the new
                    // state from it.
                    listener.onFitsCheckChanged(
                            fits.isChecked(), //current status to change revert
                            fits, position);
                }
            }
        }
    }

    private class ItemClickListener implements View.OnClickListener {

        private int position;
        private int type;
        private boolean clickable;

        public ItemClickListener(int position, int type, boolean clickable) {
            this.position = position;
            this.type = type;
            this.clickable = clickable;
        }

        @Override
        public void onClick(View view) {
            // Looks the item up by the position captured at bind time, so that position must still
            // index the same item in the current list, and the type must match the item's class or
            // the cast fails.
            Checkable checkable = items.get(position);
            switch (type) {
                case 1:
                    ResponseChoiceFits fits = (ResponseChoiceFits) checkable;
                    if (listener != null && clickable) {
                        listener.onFitsSelected(fits, position);
                    }
                    break;
                case 2:
                    ResponseChoiceManPower manPower = (ResponseChoiceManPower) checkable;
                    if (listener != null && clickable) {
                        listener.onManPowerSelected(manPower, position);
                    }
                    break;
                case 3:
                    ResponseChoiceOuter outer = (ResponseChoiceOuter) checkable;
                    if (listener != null && clickable) {
                        listener.onOuterSelected(outer, position);
                    }
                    break;
            }
        }
    }

    /**
     * Callbacks for taps on editable rows; each passes the item and its adapter position.
     */
    public interface ChoiceListener {
        void onFitsCheckChanged(boolean checked, ResponseChoiceFits fits, int position);

        void onFitsSelected(ResponseChoiceFits fits, int position);

        void onManPowerSelected(ResponseChoiceManPower manPower, int position);

        void onOuterSelected(ResponseChoiceOuter outer, int position);
    }
}

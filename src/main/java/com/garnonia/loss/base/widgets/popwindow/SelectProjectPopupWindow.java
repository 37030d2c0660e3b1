/*
 * Shows a fixed-height bottom sheet listing parts, work time and repair items in three
 * RecyclerViews, each headed by its item count. The constructor copies the three lists, builds the
 * views and displays the popup at once through setupPopup, so there is no separate show call. The
 * close button dismisses the sheet and then calls the OnSelectProjectCloseListener. That listener
 * is called without a null check, so it must be set before the button is tapped.
 */
package com.garnonia.loss.base.widgets.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.utils.ThemeColorHelper;
import com.garnonia.loss.base.widgets.ViewHolderAdapter;
import com.garnonia.loss.base.widgets.holder.SelectProjectHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectProjectPopupWindow extends PopupWindow {

    /**
     * The activity's decor view, used only as the anchor for showAtLocation.
     */
    private final View anchorView;
    /**
     * A height in pixels from the caller, applied with setHeight instead of wrapping the content.
     */
    private int popupHeight;
    private TextView selectedProjectText;
    private TextView closeButton;
    private TextView partAmountText;
    private TextView workTimeAmountText;
    private TextView repairAmountText;
    private RecyclerView partList;
    private RecyclerView workTimeList;
    private RecyclerView repairList;
    private View contentView;
    /**
     * These are copies built in the constructor, and the adapters show them, so adding to or
     * removing from the caller's lists later does not change what is listed.
     */
    private List<LossPartBean> partItems;
    private List<LossManPowerBean> manPowerItems;
    private List<LossRepairBean> repairItems;
    private ViewHolderAdapter partAdapter;
    private ViewHolderAdapter workTimeAdapter;
    private ViewHolderAdapter repairAdapter;
    private OnSelectProjectCloseListener closeListener;

    public SelectProjectPopupWindow(Activity activity, int height, List<LossPartBean> partItems,
                                    List<LossManPowerBean> manPowerItems, List<LossRepairBean> repairItems) {
        super(activity);
        popupHeight = height;
        // Each list is copied without its last entry.
        this.partItems = new ArrayList<>();
        // Using size() - 1 as the bound drops the final entry. Four items give indices 0 to 2, one
        // item gives an empty copy, and an empty list gives a bound of -1, so nothing is added; a
        // null list throws.
        for (int i = 0; i < partItems.size() - 1; i++) {
            this.partItems.add(partItems.get(i));
        }
        this.manPowerItems = new ArrayList<>();
        for (int i = 0; i < manPowerItems.size() - 1; i++) {
            this.manPowerItems.add(manPowerItems.get(i));
        }
        this.repairItems = new ArrayList<>();
        for (int i = 0; i < repairItems.size() - 1; i++) {
            this.repairItems.add(repairItems.get(i));
        }
        // Must be set before setupPopup, because that method shows the popup anchored to this
        // view.
        anchorView = activity.getWindow().getDecorView();
        setupPopup(activity);
    }

    private void setupPopup(Activity activity) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(popupHeight);
        setAnimationStyle(R.style.BottomUpAnimation);
        LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
        contentView = inflater.inflate(R.layout.popup_select_project, null, false);
        selectedProjectText = (TextView) contentView.findViewById(R.id.popup_selected_project_textview);
        ThemeColorHelper.getInstance().applyTextTheme(selectedProjectText);
        closeButton = (TextView) contentView.findViewById(R.id.iv_selected_project_close);
        closeButton.setOnClickListener(new CloseClickListener());
        partAmountText = (TextView) contentView.findViewById(R.id.tv_select_part_amount);
        workTimeAmountText = (TextView) contentView.findViewById(R.id.tv_select_work_time_amount);
        repairAmountText = (TextView) contentView.findViewById(R.id.tv_select_repair_amount);
        // The counts come from the copied lists, so a caller list of 5 parts shows 4.
        partAmountText.setText("(共" + partItems.size() + "项)");
        workTimeAmountText.setText("(共" + manPowerItems.size() + "项)");
        repairAmountText.setText("(共" + repairItems.size() + "项)");
        // Each list gets its own LinearLayoutManager because one manager can serve only one
        // RecyclerView. Auto-measure lets each list wrap its content, and disabling nested
        // scrolling stops the list from passing scroll events to a scrolling parent.
        LinearLayoutManager partLayoutManager = new LinearLayoutManager(activity);
        partLayoutManager.setSmoothScrollbarEnabled(true);
        partLayoutManager.setAutoMeasureEnabled(true);
        partList = (RecyclerView) contentView.findViewById(R.id.rv_select_part);
        partList.setLayoutManager(partLayoutManager);
        partList.setHasFixedSize(true);
        partList.setNestedScrollingEnabled(false);
        LinearLayoutManager workTimeLayoutManager = new LinearLayoutManager(activity);
        workTimeLayoutManager.setSmoothScrollbarEnabled(true);
        workTimeLayoutManager.setAutoMeasureEnabled(true);
        workTimeList = (RecyclerView) contentView.findViewById(R.id.rv_select_work_time);
        workTimeList.setLayoutManager(workTimeLayoutManager);
        workTimeList.setHasFixedSize(true);
        workTimeList.setNestedScrollingEnabled(false);
        LinearLayoutManager repairLayoutManager = new LinearLayoutManager(activity);
        repairLayoutManager.setSmoothScrollbarEnabled(true);
        repairLayoutManager.setAutoMeasureEnabled(true);
        repairList = (RecyclerView) contentView.findViewById(R.id.rv_select_repair);
        repairList.setLayoutManager(repairLayoutManager);
        repairList.setHasFixedSize(true);
        repairList.setNestedScrollingEnabled(false);
        // All three adapters share one holder class and one item layout, and each is given its own
        // copied list.
        partAdapter = new ViewHolderAdapter<>(activity,
                SelectProjectHolder.class, R.layout.item_select_project_popup, partItems);
        partList.setAdapter(partAdapter);
        partAdapter.notifyDataSetChanged();
        workTimeAdapter = new ViewHolderAdapter<>(activity,
                SelectProjectHolder.class, R.layout.item_select_project_popup, manPowerItems);
        workTimeList.setAdapter(workTimeAdapter);
        workTimeAdapter.notifyDataSetChanged();
        repairAdapter = new ViewHolderAdapter<>(activity,
                SelectProjectHolder.class, R.layout.item_select_project_popup, repairItems);
        repairList.setAdapter(repairAdapter);
        repairAdapter.notifyDataSetChanged();
        setContentView(contentView);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Because the popup is shown here, constructing it is enough to display the sheet. An
        // outside tap or the back key dismisses it without calling the close listener.
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Attached only to the close button, so the id check passes for that button, and the popup is
     * dismissed before closeListener runs.
     */
    private class CloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_selected_project_close) {
                SelectProjectPopupWindow.this.dismiss();
                SelectProjectPopupWindow.this.closeListener.onCloseRequested();
            }
        }
    }

    public interface OnSelectProjectCloseListener {
        void onCloseRequested();
    }

    /**
     * Must be called before the close button is tapped, since CloseClickListener calls the
     * listener without checking for null.
     */
    public void setOnCloseListener(OnSelectProjectCloseListener listener) {
        this.closeListener = listener;
    }


}

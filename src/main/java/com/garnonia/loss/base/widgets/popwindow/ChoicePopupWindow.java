/*
 * Shows a full-width popup at the bottom of an activity's window, listing wrapped values in a
 * RecyclerView and letting the user check one or several. The constructor builds the list, the
 * adapter and the content view once. setItems wraps raw values into PopupItem objects in the list
 * given to the adapter. setCheckedPositions, clearChecked and the tap listener change check flags
 * in place and then refresh the adapter. show dims the activity window, dismiss restores it, and
 * clicks on the delete view dismiss the popup. The activity is held weakly; once it is gone,
 * content creation and dimming are skipped.
 */
package com.garnonia.loss.base.widgets.popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.R;
import com.garnonia.loss.base.widgets.ListDividerDecoration;
import com.garnonia.loss.base.widgets.RecyclerItemTouchListener;
import com.garnonia.loss.base.widgets.ViewHolderAdapter;
import com.garnonia.loss.base.widgets.holder.RecyclerViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出下拉菜单
 */
public class ChoicePopupWindow extends PopupWindow implements View.OnClickListener, ChoiceListenerHost {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The activity's decor view, used as the parent view for showAtLocation.
     */
    private final View anchorView;
    private RecyclerView recyclerView;
    private ViewHolderAdapter<PopupItem> adapter;
    private View deleteView;

    /**
     * Final list handed to the adapter at construction; setItems clears and refills it instead of
     * assigning a new list.
     */
    private final List<PopupItem> items = new ArrayList<PopupItem>();

    private ChoiceListenerHost.OnChoiceListener choiceListener;
    private final Resources resources;
    private boolean singleChoice;
    /**
     * Index last set by single-choice setCheckedPositions. It starts at 0, and neither setItems
     * nor clearChecked resets it.
     */
    private int selectedIndex;

    /**
     * Held weakly so the popup does not keep the activity alive; each use checks for null first.
     */
    private final WeakReference<Activity> activityRef;
    /**
     * Passed unchanged to setHeight; it comes from the caller and is not measured.
     */
    private final int height;

    private void init(Context context, Class<? extends RecyclerViewHolder> viewHolder, int itemViewLayout) {
        if (PatchProxy.proxy(new Object[]{context, viewHolder, new Integer(itemViewLayout)}, this, changeQuickRedirect, false, 1056, new java.lang.Class[]{Context.class, Class.class, int.class}, void.class).isSupported) {
            return;
        } else {
            // The background is cleared first and set to white only after content exists. If the
            // activity is gone, createContentView returns null and init returns before content,
            // outside touch, focus and background are set.
            this.setBackgroundDrawable(null);
            this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            this.setHeight(height);
            this.setAnimationStyle(R.style.BottomUpAnimation);

            recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            adapter = new ViewHolderAdapter<PopupItem>(context, viewHolder, itemViewLayout, items);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new ListDividerDecoration(context));
            // selectionListener is a field initializer, and initializers run before the
            // constructor body, so it is already non-null when the constructor calls init.
            recyclerView.addOnItemTouchListener(selectionListener);

            View contentView = createContentView(recyclerView);

            if (contentView == null) {
                return;
            }

            // 设置弹出窗体的View
            this.setContentView(contentView);
            // 设置弹出窗体可点击
            this.setOutsideTouchable(true);

            // Focus together with outside touch lets a tap outside the popup close it. That close
            // goes through the overridden dismiss, which restores the window brightness.
            this.setFocusable(true);

            // 设置弹出窗体的背景
            this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    public ChoicePopupWindow(Activity activity, Class<? extends RecyclerViewHolder> viewHolder, int itemViewLayout, int height) {

        // The final fields below must be assigned before init runs, because init reads height and,
        // through createContentView, activityRef and resources.
        super(activity);

        resources = activity.getResources();
        activityRef = new WeakReference<Activity>(activity);
        this.height = height;
        anchorView = activity.getWindow().getDecorView();
        init(activity, viewHolder, itemViewLayout);
    }


    /**
     * Inflates the popup layout, wires its delete view to this window's onClick, and adds the list
     * with equal side margins. It returns null when the activity has already been collected.
     */
    public View createContentView(RecyclerView recyclerView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 1057, new Class[]{RecyclerView.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else {
            if (activityRef.get() == null) {
                return null;
            }
            View contentView = activityRef.get().getLayoutInflater().inflate(R.layout.loss_popup_content, null);

            LinearLayout contentLayout = (LinearLayout) contentView.findViewById(R.id.loss_popup_content);

            // The delete view is the close control, because onClick dismisses the popup for any
            // click it receives.
            deleteView = contentLayout.findViewById(R.id.loss_popup_delete);
            deleteView.setOnClickListener(this);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Both side margins use the same dimension resource, and the list is full width with a
            // height that wraps its rows.
            lp.leftMargin = lp.rightMargin = resources.getDimensionPixelSize(R.dimen.loss_popup_content_list_margin);

            contentLayout.addView(recyclerView, lp);
            return contentView;
        }
    }

    public void show() {

        if (PatchProxy.proxy(new java.lang.Object[0], this, changeQuickRedirect, false, 1058, new java.lang.Class[0], void.class).isSupported) {
            return;
        } else {
            Activity ac = activityRef.get();
            if (ac != null) {
                // 弹出时调暗背景
                final WindowManager.LayoutParams lp = ac.getWindow().getAttributes();

                // Alpha 0.2 makes the activity window 20% opaque behind the popup; dismiss sets it
                // back to 1.
                lp.alpha = 0.2f;
                ac.getWindow().setAttributes(lp);
            }

            // 在底部显示
            showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new java.lang.Object[0], this, changeQuickRedirect, false, 1059, new java.lang.Class[0], void.class).isSupported) {
            return;
        } else {
            Activity ac = activityRef.get();
            if (ac != null) {
                // 恢复背景亮度
                final WindowManager.LayoutParams lp = ac.getWindow().getAttributes();

                lp.alpha = 1f;
                ac.getWindow().setAttributes(lp);
            }
            // super.dismiss runs even when the activity is gone, so the popup still closes.
            super.dismiss();
        }
    }

    public void setChoiceListener(ChoiceListenerHost.OnChoiceListener l) {
        choiceListener = l;
    }

    /**
     * Each raw value is wrapped in a new, unchecked PopupItem, so earlier check flags are lost.
     * For example, setItems(["A","B"], true) gives two unchecked items in single-choice mode. A
     * null list leaves both the items and the mode unchanged.
     */
    public void setItems(List objs, boolean singleChoice) {

        if (PatchProxy.proxy(new java.lang.Object[]{objs, new Byte(singleChoice ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1060, new java.lang.Class[]{List.class, boolean.class}, void.class).isSupported) {
            return;
        } else {
            if (objs == null) {
                return;
            }

            items.clear();
            for (int i = 0; i < objs.size(); ++i) {
                PopupItem item = new PopupItem(objs.get(i));
                items.add(item);
            }

            this.singleChoice = singleChoice;

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * In single-choice mode only positions[0] is used: the previously selected item is unchecked
     * and the new one checked. positions[0] must be a valid index of items, and the list must not
     * be empty.
     */
    public void setCheckedPositions(int... positions) {
        if (PatchProxy.proxy(new java.lang.Object[]{positions}, this, changeQuickRedirect, false, 1061, new java.lang.Class[]{int[].class}, void.class).isSupported) {
            return;
        } else {
            if (positions == null) {
                return;
            }

            if (singleChoice) {
                // oldIndex falls back to 0 when selectedIndex lies past the current list. For
                // example, after a 5-item list with selectedIndex 4 is replaced by 3 items, item 0
                // is unchecked.
                int oldIndex = selectedIndex > items.size() - 1 ? 0 : selectedIndex;
                selectedIndex = positions[0];
                PopupItem oldItem = items.get(oldIndex);
                PopupItem newItem = items.get(selectedIndex);

                oldItem.setChecked(false);
                newItem.setChecked(true);

                // These set calls put back the same objects whose flags were just changed in
                // place.
                items.set(oldIndex, oldItem);
                items.set(selectedIndex, newItem);

                adapter.notifyDataSetChanged();
            } else {
                // Multiple-choice mode only adds checks. Out-of-range positions are ignored, and
                // items that are already checked stay checked; clearChecked is the way to uncheck
                // them.
                for (int i = 0; i < positions.length; ++i) {
                    int position = positions[i];
                    if (position >= 0 && position < items.size()) {
                        PopupItem item = items.get(position);
                        item.setChecked(true);
                        items.set(position, item);
                    }
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Collects the indices of checked items in ascending order. For example, items A, B and C with
     * A and C checked give [0, 2], and an empty list gives an empty array.
     */
    public int[] getCheckedPositions() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new java.lang.Object[0], this, changeQuickRedirect, false, 1062, new java.lang.Class[0], int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        } else {
            if (items == null) {
                return null;
            }

            List<Integer> ints = new ArrayList<Integer>();
            for (int i = 0; i < items.size(); ++i) {
                PopupItem item = items.get(i);
                if (item.isChecked()) {
                    ints.add(i);
                }
            }

            int[] out = new int[ints.size()];
            for (int i = 0; i < out.length; ++i) {
                out[i] = ints.get(i);
            }

            return out;
        }

    }


    /**
     * Unchecks every item in either mode but leaves selectedIndex as it was. The next
     * single-choice call then unchecks that already unchecked index again, which changes nothing.
     */
    public void clearChecked() {
        if (PatchProxy.proxy(new java.lang.Object[0], this, changeQuickRedirect, false, 1063, new java.lang.Class[0], void.class).isSupported) {
            return;
        } else {


            for (int i = 0; i < items.size(); ++i) {
                items.get(i).setChecked(false);
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Only single taps (isLongPress false) change the selection.
     */
    private final RecyclerItemTouchListener selectionListener = new RecyclerItemTouchListener() {

        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onGestureItem(boolean isLongPress, RecyclerView parent,
                                  RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
            if (PatchProxy.proxy(new java.lang.Object[]{new Byte(isLongPress ? (byte) 1 : (byte) 0), parent, adapter, holder, new Integer(position)}, this, changeQuickRedirect, false, 1065, new java.lang.Class[]{boolean.class, RecyclerView.class, RecyclerView.Adapter.class, RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
                return;
            } else {
                // In single-choice mode a tap goes through setCheckedPositions, so tapping the
                // selected row keeps it checked; in multiple-choice mode the tap toggles. The
                // listener then gets the item's new state: tapping unchecked row 2 in multiple
                // mode reports (2, true).
                if (!isLongPress) {
                    PopupItem item = items.get(position);
                    if (singleChoice) {
                        setCheckedPositions(position);
                    } else {
                        item.toggle();
                        items.set(position, item);
                        adapter.notifyDataSetChanged();
                    }

                    if (choiceListener != null) {
                        choiceListener.onChoiceSelected(position, item.isChecked());
                    }
                }
            }
        }

    };

    /**
     * Only the delete view is registered with this listener here, so any click that arrives closes
     * the popup.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new java.lang.Object[]{v}, this, changeQuickRedirect, false, 1064, new java.lang.Class[]{View.class}, void.class).isSupported) {
            return;
        } else {
            dismiss();
        }

    }
}

/*
 * Shows three lists of a loss assessment (parts, man-power and outside repairs), backed by one
 * LossDetails object and by adapters that concrete subclasses create. Data enters through
 * setDetails or refreshDetails and is shown through the three adapters. It is read back through
 * getDetails, which copies adapter contents into the details object. After each load or refresh,
 * dispatchDetails flattens the three lists, with a marker entry before each, and hands them to the
 * hosting BaseLossActivity. Price callbacks keep three subtotals whose sum is also pushed to that
 * activity, so the host must be a BaseLossActivity, as every call to it casts getActivity().
 */
package com.garnonia.loss.base.lossinfo.view;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.R;
import com.garnonia.loss.KeyboardLayout;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.mvpbase.BaseFragment2;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.ValueUtils;
import com.garnonia.loss.base.widgets.LossEditCallback;
import com.garnonia.loss.base.widgets.LossListView;
import com.garnonia.loss.base.widgets.adapter.BaseLossEditAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLossInfoFragment extends BaseFragment2 implements BaseLossEditAdapter.PriceChangeListener, LossEditCallback {
    /**
     * Used by the Robust patching library: each method below first asks PatchProxy whether a patch
     * handles the call, and if so returns the patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "a";
    /**
     * Starts as an empty LossDetails so onCreate can build adapters before any data is set;
     * setDetails replaces it, and getDetails mutates and returns this same object.
     */
    protected LossDetails details = new LossDetails();
    protected LossListView partsListView;
    protected LossListView manPowersListView;
    protected LossListView repairsListView;

    protected BaseLossEditAdapter<LossPartBean> partsAdapter;
    protected BaseLossEditAdapter<LossManPowerBean> manPowersAdapter;
    protected BaseLossEditAdapter<LossRepairBean> repairsAdapter;

    /**
     * Last subtotal reported for each list through onPriceChanged; their sum is the total sent to
     * the activity.
     */
    protected double partsCost;
    protected double manPowerCost;
    protected double repairCost;

    protected NestedScrollView scrollView;

    /**
     * Bean stored by onBeanRemoved; the keyboard listener scrolls to it each time the keyboard
     * opens or closes, and does nothing while it is null.
     */
    protected BaseLossListBean selectedBean;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 280, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Adapters are built from whatever details holds at this point, and the flattened list is
        // pushed to the activity at once; nothing is built here if setDetails had stored null.
        if (details != null) {
            partsAdapter = createPartsAdapter(details.getParts());
            manPowersAdapter = createManPowerAdapter(details.getManPowers());
            repairsAdapter = createRepairAdapter(details.getOutRepairs());
            dispatchDetails(details);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 281, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View rootView = inflater.inflate(R.layout.fragment_loss_list, container, false);
        partsListView = rootView.findViewById(R.id.loss_list_parts);
        manPowersListView = rootView.findViewById(R.id.loss_list_manpowers);
        repairsListView = rootView.findViewById(R.id.loss_list_repairs);
        scrollView = rootView.findViewById(R.id.scrollview);
        // Registers this fragment as the item listener of each list, so item events from all three
        // lists arrive in the callbacks below.
        partsListView.setLossItemClickListener(this);
        manPowersListView.setLossItemClickListener(this);
        repairsListView.setLossItemClickListener(this);

        KeyboardLayout keyboardLayout = rootView.findViewById(R.id.keyboard_layout);
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onKeyboardStateChanged(boolean isShow, int height) {
                if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0), new Integer(height)}, this, changeQuickRedirect, false, 295, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // Fires on every keyboard show or hide, re-scrolling the outer scroll view to the
                // stored bean.
                if (selectedBean != null) {
                    scrollToBean(selectedBean);
                }
            }
        });

        // Adapters normally exist already from onCreate; these checks build them from the current
        // details only if still missing, so each list keeps the same adapter instance when the
        // view is re-created.
        if (partsAdapter == null) {
            partsAdapter = createPartsAdapter(details.getParts());
        }
        partsListView.setAdapter(partsAdapter);
        if (manPowersAdapter == null) {
            manPowersAdapter = createManPowerAdapter(details.getManPowers());
        }
        manPowersListView.setAdapter(manPowersAdapter);
        if (repairsAdapter == null) {
            repairsAdapter = createRepairAdapter(details.getOutRepairs());
        }

        repairsListView.setAdapter(repairsAdapter);
        return rootView;
    }

    /**
     * Subclasses supply the concrete adapters; each receives the list as stored in details at that
     * time, and the fragment later replaces items with setItems and reads them back with
     * copyItems.
     */
    public abstract BaseLossEditAdapter<LossPartBean> createPartsAdapter(List<LossPartBean> partBeans);

    public abstract BaseLossEditAdapter<LossManPowerBean> createManPowerAdapter(List<LossManPowerBean> manPowers);

    public abstract BaseLossEditAdapter<LossRepairBean> createRepairAdapter(List<LossRepairBean> repairs);

    /**
     * Types 1, 2 and 3 replace the parts, man-power and outside-repair subtotal; any other type
     * changes none but still re-sends the total. Example: with subtotals 100, 50 and 0,
     * onPriceChanged(3, 20) sends 100 + 50 + 20 = 170 to setTotalPrice.
     */
    @Override
    public void onPriceChanged(int type, double cost) {
        if (PatchProxy.proxy(new Object[]{type, cost}, this, changeQuickRedirect, false, 289, new Class[]{Integer.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        switch (type) {
            case 1:
                partsCost = cost;
                break;
            case 2:
                manPowerCost = cost;
                break;
            case 3:
                repairCost = cost;
                break;
        }
        double totalPrice = partsCost + manPowerCost + repairCost;
        BaseLossActivity parent = ((BaseLossActivity) getActivity());
        if (parent != null) {
            parent.setTotalPrice(totalPrice);
        }
    }

    /**
     * Forwards a loaded bean to the activity's updateListBean; dropped while the fragment is
     * detached and getActivity() returns null.
     */
    @Override
    public void onBeanLoaded(BaseLossListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 292, new Class[]{BaseLossListBean.class}, Void.TYPE).isSupported) {
            return;
        }

        BaseLossActivity parent = ((BaseLossActivity) getActivity());
        if (parent != null) {
            parent.updateListBean(bean);
        }
    }

    /**
     * Only records the bean for later scrolling by the keyboard listener; no list or cost changes.
     */
    @Override
    public void onBeanRemoved(BaseLossListBean bean) {
        selectedBean = bean;
    }

    /**
     * Stores the new details but shows them only when all three adapters exist; otherwise the
     * adapters are built from the stored object later.
     */
    public void setDetails(LossDetails details) {
        if (PatchProxy.proxy(new Object[]{details}, this, changeQuickRedirect, false, 282, new Class[]{LossDetails.class}, Void.TYPE).isSupported) {
            return;
        }
        this.details = details;
        if (partsAdapter != null && manPowersAdapter != null && repairsAdapter != null) {
            refreshDetails(details);
        }
    }

    /**
     * With all adapters present, replaces their items, re-sends the flattened list and gives each
     * list view a count one less than its adapter's item count. Without them it falls back to
     * setDetails, which only stores the object because the same adapter check fails there too, so
     * the two methods cannot call each other in a loop.
     */
    public void refreshDetails(LossDetails details) {
        if (PatchProxy.proxy(new Object[]{details}, this, changeQuickRedirect, false, 283, new Class[]{LossDetails.class}, Void.TYPE).isSupported) {
            return;
        }
        if (partsAdapter != null && manPowersAdapter != null && repairsAdapter != null) {
            partsAdapter.setItems(details.getParts());
            manPowersAdapter.setItems(details.getManPowers());
            repairsAdapter.setItems(details.getOutRepairs());

            dispatchDetails(details);
            partsListView.refreshCount(partsAdapter.getItemCount() - 1);
            manPowersListView.refreshCount(manPowersAdapter.getItemCount() - 1);
            repairsListView.refreshCount(repairsAdapter.getItemCount() - 1);
        } else {
            setDetails(details);
        }
    }

    /**
     * Pulls current adapter contents into details before returning it, so edits made in the lists
     * are included; a null adapter leaves that list as it was. The returned object is the
     * fragment's own field, and each call overwrites its three lists.
     */
    public LossDetails getDetails() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 285, new Class[0], LossDetails.class);
        if (proxyResult.isSupported) {
            return (LossDetails) proxyResult.result;
        }

        if (partsAdapter != null) {
            List<LossPartBean> list = partsAdapter.copyItems();
            details.setParts(list);
        }
        if (manPowersAdapter != null) {
            List<LossManPowerBean> list = manPowersAdapter.copyItems();
            details.setManPowers(list);
        }
        if (repairsAdapter != null) {
            List<LossRepairBean> list = repairsAdapter.copyItems();
            details.setOutRepairs(list);
        }
        return details;
    }

    /**
     * Builds one flat list in the order part marker, parts, man-power marker, man-powers,
     * outside-repair marker, repairs, dropping each bean whose expose type is LOSS_ADD. Example:
     * parts [A, add entry], man-powers [M] and no repairs give [part marker, A, man-power marker,
     * M, repair marker], five entries. Nothing is sent while detached.
     */
    private void dispatchDetails(LossDetails details) {
        if (PatchProxy.proxy(new Object[]{details}, this, changeQuickRedirect, false, 284, new Class[]{LossDetails.class}, Void.TYPE).isSupported) {
            return;
        }

        int i;
        BaseLossActivity activity = (BaseLossActivity) getActivity();
        if (activity != null) {
            List<BaseLossListBean> listBeans = new ArrayList<>();
            // marker entry (type 4) placed before the parts
            BaseLossListBean headBean = new BaseLossListBean();
            headBean.setExpose_type(BaseLossListBean.LOSS_PART_TITLE);
            listBeans.add(headBean);

            List<LossPartBean> parts = details.getParts();
            for (i = 0; i < parts.size(); i++) {
                BaseLossListBean partBean = parts.get(i);
                if (partBean.getExpose_type() != BaseLossListBean.LOSS_ADD) {
                    listBeans.add(partBean);
                }
            }
            // marker entry (type 5) placed before the man powers
            BaseLossListBean middleBean = new BaseLossListBean();
            middleBean.setExpose_type(BaseLossListBean.LOSS_MANPOWER_TITLE);
            listBeans.add(middleBean);

            List<LossManPowerBean> manPowers = details.getManPowers();
            for (i = 0; i < manPowers.size(); i++) {
                BaseLossListBean partBean = manPowers.get(i);
                if (partBean.getExpose_type() != BaseLossListBean.LOSS_ADD) {
                    listBeans.add(partBean);
                }
            }
            // marker entry (type 6) placed before the outside repairs
            BaseLossListBean tailBean = new BaseLossListBean();
            tailBean.setExpose_type(BaseLossListBean.LOSS_OUTREPAIR_TITLE);
            listBeans.add(tailBean);

            List<LossRepairBean> outRepairs = details.getOutRepairs();
            for (i = 0; i < outRepairs.size(); i++) {
                BaseLossListBean partBean = outRepairs.get(i);
                if (partBean.getExpose_type() != BaseLossListBean.LOSS_ADD) {
                    listBeans.add(partBean);
                }
            }
            activity.setListData(listBeans);
        }
    }

    /**
     * Re-reads adapter contents through getDetails and re-sends the flattened list, so the
     * activity's list follows in-place edits.
     */
    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 291, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        dispatchDetails(getDetails());
    }


    /**
     * Empties each existing adapter but leaves the cost subtotals and the activity's list as they
     * are; resetCosts and onRefresh handle those separately.
     */
    public void clearAdapters() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 286, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (partsAdapter != null) {
            partsAdapter.clearItems();
        }
        if (manPowersAdapter != null) {
            manPowersAdapter.clearItems();
        }
        if (repairsAdapter != null) {
            repairsAdapter.clearItems();
        }
    }

    @Override
    public void showImage(String imagePath, String imageName, String partRefOnImage) {
        if (PatchProxy.proxy(new Object[]{imagePath, imageName, partRefOnImage}, this, changeQuickRedirect, false, 287, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        BaseLossActivity activity = (BaseLossActivity) getActivity();
        if (activity != null) {
            activity.showPartImage(imagePath, imageName, partRefOnImage);
        }
    }

    /**
     * Delegates to the activity's applyMultiDiscount; no effect while detached.
     */
    @Override
    public void applyMultiDiscount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 288, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        BaseLossActivity activity = (BaseLossActivity) getActivity();
        if (activity != null) {
            activity.applyMultiDiscount();
        }
    }

    /**
     * Zeroes the subtotals without sending a total; the next onPriceChanged sums these zeros plus
     * its one new value.
     */
    public void resetCosts() {
        partsCost = 0;
        manPowerCost = 0;
        repairCost = 0;
    }

    /**
     * Scans every bean in all three lists for the largest order number parsed by
     * ValueUtils.parseIntOrDefault and writes it to the shared static Constants.maxOrderNo.
     * Because max starts at 0, the result is never negative and is 0 when all lists are empty.
     * Example: order numbers "3", "7" and "5" give 7. Each getDetails call here re-copies all
     * three adapters into details.
     */
    @Override
    public void updateMaxOrderNo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 290, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        int i;
        int max = 0;
        List<LossPartBean> parts = getDetails().getParts();
        for (i = 0; i < parts.size(); i++) {
            int orderNo = ValueUtils.parseIntOrDefault(parts.get(i).getOrderNo());
            if (orderNo >= max) {
                max = orderNo;
            }
        }
        List<LossManPowerBean> mans = getDetails().getManPowers();
        for (i = 0; i < mans.size(); i++) {
            int orderNo = ValueUtils.parseIntOrDefault(mans.get(i).getOrderNo());
            if (orderNo >= max) {
                max = orderNo;
            }
        }
        List<LossRepairBean> repairs = getDetails().getOutRepairs();
        for (i = 0; i < repairs.size(); i++) {
            int orderNo = ValueUtils.parseIntOrDefault(repairs.get(i).getOrderNo());
            if (orderNo >= max) {
                max = orderNo;
            }
        }

        Constants.maxOrderNo = max;
    }

    /**
     * Picks the list by the bean's expose type, finds the bean's index in that adapter's copy, and
     * scrolls the outer view to the list's top plus measureItemsHeight of that index. If the bean
     * is not found or the adapter is null, pos stays 0; other expose types, such as the markers,
     * do nothing. The list views and scroll view must exist, so call this only after onCreateView.
     */
    public void scrollToBean(BaseLossListBean bean) {

        if (PatchProxy.proxy(new Object[]{bean}, this, BaseLossInfoFragment.changeQuickRedirect, false, 294, new Class[]{BaseLossListBean.class}, Void.TYPE).isSupported) {
            return;
        }

        int pos = 0;
        int delta = 0;
        // expose type 1: part, 2: man power, 3: outside repair
        if (bean.getExpose_type() == BaseLossListBean.LOSS_PART) {
            if (partsAdapter != null) {
                List<LossPartBean> parts = partsAdapter.copyItems();
                for (int i = 0; i < parts.size(); i++) {
                    // Compared with ==, so an equal but distinct bean object is not matched.
                    if (parts.get(i) == bean) {
                        pos = i;
                        break;
                    }
                }
            }
            delta = partsListView.measureItemsHeight(pos);
            scrollView.scrollTo(0, partsListView.getTop() + delta);
            return;
        }
        if (bean.getExpose_type() == BaseLossListBean.LOSS_MANPOWER) {
            if (manPowersAdapter != null) {
                List<LossManPowerBean> mans = manPowersAdapter.copyItems();
                for (int i = 0; i < mans.size(); i++) {
                    if (mans.get(i) == bean) {
                        pos = i;
                        break;
                    }
                }
            }
            delta = manPowersListView.measureItemsHeight(pos);
            scrollView.scrollTo(0, manPowersListView.getTop() + delta);
            return;
        }
        if (bean.getExpose_type() == BaseLossListBean.LOSS_OUTREPAIR) {
            if (repairsAdapter != null) {
                List<LossRepairBean> repairs = repairsAdapter.copyItems();
                for (int i = 0; i < repairs.size(); i++) {
                    if (repairs.get(i) == bean) {
                        pos = i;
                        break;
                    }
                }
            }
            delta = repairsListView.measureItemsHeight(pos);
            scrollView.scrollTo(0, repairsListView.getTop() + delta);
            return;
        }
    }

    /**
     * Blanks the allFitStands value of each part-typed entry in the copied parts list, skipping
     * other types such as add entries, then redraws the whole parts list.
     */
    public void clearAllFitStands() {
        if (PatchProxy.proxy(new Object[0], this, BaseLossInfoFragment.changeQuickRedirect, false, 293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (partsAdapter != null) {
            List<LossPartBean> list = partsAdapter.copyItems();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getExpose_type() == BaseLossListBean.LOSS_PART) {
                    list.get(i).setExpose_allFitStands("");
                }
            }
            partsAdapter.notifyDataSetChanged();
        }
    }
}

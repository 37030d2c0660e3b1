/*
 * Lets the user tick fits (parts), man-power items and outer repairs, and edits the lists of the
 * LossDetails record passed in through the arguments to match. The record arrives via newInstance
 * and is read back in onCreate. onCreateView builds the ChoiceAdapter, which calls back into this
 * fragment. Each toggle changes the item's checked flag, inserts or removes a bean (with its
 * order), redraws the row and asks PlateformActivity to refresh its title. Adding a fits or
 * choosing an unchecked man-power or outer item goes through the activity first. Subclasses supply
 * the popup options and popup setup.
 */
package com.garnonia.loss.base.platform.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;
import com.garnonia.loss.base.bean.response.ResponseChoiceOuter;
import com.garnonia.loss.base.mvpbase.BaseFragment2;
import com.garnonia.loss.base.mvpbase.MvpContract;
import com.garnonia.loss.base.widgets.ListDividerDecoration;
import com.garnonia.loss.base.widgets.adapter.ChoiceAdapter;
import com.garnonia.loss.base.widgets.popwindow.FitsPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类查勘点击进入
 */
public abstract class ChoicePartsDetailFragment extends BaseFragment2
		implements ChoiceAdapter.ChoiceListener {
	private RecyclerView recyclerView;
	/**
	 * Loss record read from the arguments; its parts, man-power and outer-repair lists are changed
	 * in place as rows are checked and unchecked.
	 */
	private LossDetails lossDetails;
	/**
	 * Created in onCreateView with an empty list and this fragment as listener; every toggle calls
	 * notifyItemChanged on it, so toggles need the view to exist first.
	 */
	protected ChoiceAdapter adapter;

	//设置Adapter 中的数据
	public <T extends Checkable> void setItems(List<T> items) {
		// Does nothing until onCreateView has bound the recycler; after that the adapter made
		// there normally exists, so its items are replaced rather than a new adapter being built.
		if (recyclerView == null) {
			return;
		}
		if (adapter != null) {
			adapter.setItems(items);
		} else {
			adapter = new ChoiceAdapter(items,  this);
			recyclerView.setAdapter(adapter);
		}
	}


	/**
	 * Stores the record under the "lossDetails" key on a caller-supplied subclass instance, since
	 * this class is abstract; onCreate reads the same key back.
	 */
	public static ChoicePartsDetailFragment newInstance(LossDetails lossDetails,
														ChoicePartsDetailFragment fragment) {
		Bundle args = new Bundle();
		args.putSerializable("lossDetails", lossDetails);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			lossDetails = (LossDetails) getArguments().getSerializable("lossDetails");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_choice_parts_detail, container, false);
		recyclerView = (RecyclerView) view.findViewById(R.id.rv_choice_parts_detail);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.addItemDecoration(new ListDividerDecoration(getActivity()));
		adapter = new ChoiceAdapter( new ArrayList(),  this);
		// The subclass's options become the adapter's checked-type names, the same array later
		// offered in the fits popup.
		adapter.setCheckedTypeNames(getPopupOptions());
		recyclerView.setAdapter(adapter);
		return view;
	}

	/**
	 * 获取差异化得查勘类型
	 */
	public abstract String[] getPopupOptions();

	@Override
	public void onFitsSelected(final ResponseChoiceFits fits, final int position) {
		showFitsPopup(fits, position);
	}

	@Override
	public void  onFitsCheckChanged(boolean isChecked,
								   final ResponseChoiceFits fits, final int position) {
		// A true flag unchecks the fits and drops its matching part and that part's order; false
		// hands the fits to the activity, which decides whether it is added.
		if (isChecked) {
			fits.setChecked(false);
			LossPartBean part = findPartBean(fits);
			BaseLossListBean.removeBeanOrder(part);
			lossDetails.getParts().remove(part);
		} else {
			PlateformActivity activity = (PlateformActivity) getActivity();
			if (activity != null) {
				activity.selectFits(fits, position);
			}
		}
		// Runs after either branch so the activity's choice title is refreshed.
		PlateformActivity activity = (PlateformActivity) getActivity();
		if (activity != null) {
			activity.updateChoiceTitle();
		}
	}

	private LossPartBean findPartBean(ResponseChoiceFits fits) {
		if (lossDetails != null) {
			List<LossPartBean> parts = lossDetails.getParts();
			// The loop stops one short of the end, so the last entry is never matched; a part
			// matches only when item code, original code and name are all equal.
			for (int i = 0; i < parts.size() - 1; i++) {
				LossPartBean part = parts.get(i);
				if (fits.getFitsCode().equals(part.getLossItemCode())
						&& fits.getOriginalFitsCode().equals(part.getOriginalCode())
						&& fits.getFitsName().equals(part.getLossName())) {
					return part;
				}
			}
		}
		return null;
	}

	/**
	 * 加配件主逻辑
	 */
	public void addFitsPart(ResponseChoiceFits fits, int position) {
		// The fits is flagged and its row redrawn first; the converted part then gets an order
		// from newBeanOrder and is inserted just before the last entry, which keeps that entry at
		// the end.
		fits.setChecked(true);
		adapter.notifyItemChanged(position);
		LossPartBean part = LossPartBean.convert(fits);
		List<LossPartBean> parts = lossDetails.getParts();
		BaseLossListBean.newBeanOrder(part);
		// Needs a non-empty list: on an empty one the index is -1 and add throws.
		parts.add(parts.size() - 1, part);
		PlateformActivity activity = (PlateformActivity) getActivity();
		if (activity != null) {
			// The activity is asked to load man-power items related to the new fits, then
			// refreshes its title.
			activity.loadRelatedManPowers(fits);
			activity.updateChoiceTitle();
		}
	}

	@Override
	public void onManPowerSelected(final ResponseChoiceManPower power, final int position) {

		// A checked item is unchecked here straight away; an unchecked one is passed to the
		// activity instead of being added here.
		if (power.isChecked()) {
			toggleManPower(power, position);
		} else {
			PlateformActivity activity = (PlateformActivity) getActivity();
			if (activity != null) {
				activity.selectManpower(power, position);
			}
		}
	}

	/**
	 * 加工时 主逻辑
	 */
	public void toggleManPower(ResponseChoiceManPower power, int position) {
		// The bean is converted before the flag flips but only used on the add path; removal looks
		// up the stored bean by code and name, ignoring case.
		LossManPowerBean part = LossManPowerBean.convert(power);
		power.setChecked(!power.isChecked());
		if (power.isChecked()) {
			List<LossManPowerBean> manPowers = lossDetails.getManPowers();
			BaseLossListBean.newBeanOrder(part);
			manPowers.add(manPowers.size() - 1, part);
		} else {
			LossManPowerBean bean = findManPowerBean(power);
			BaseLossListBean.removeBeanOrder(bean);
			lossDetails.getManPowers().remove(bean);
		}
		PlateformActivity activity = (PlateformActivity) getActivity();
		if (activity != null) {
			activity.updateChoiceTitle();
		}
		adapter.notifyItemChanged(position);
	}

	/**
	 * 查找制定加工对象
	 */
	private LossManPowerBean findManPowerBean(ResponseChoiceManPower power) {
		if (lossDetails != null) {
			List<LossManPowerBean> manPowers = lossDetails.getManPowers();
			for (int i = 0; i < manPowers.size() - 1; i++) {
				LossManPowerBean bean = manPowers.get(i);
				if (power.getManpowerItemCode().equalsIgnoreCase(bean.getLossItemCode())
						&& power.getManpowerItemName().equalsIgnoreCase(bean.getLossName())) {
					return bean;
				}
			}
		}
		return null;
	}

	@Override
	public void onOuterSelected(final ResponseChoiceOuter outer, final int position) {
		if (outer.isChecked()) {
			toggleOuterRepair(outer, position);
		} else {
			PlateformActivity activity = (PlateformActivity) getActivity();
			if (activity != null) {
				activity.selectOuterFits(outer, position);
			}
		}
	}

	/**
	 * 外修时主逻辑
	 */
	public void toggleOuterRepair(ResponseChoiceOuter outer, int position) {
		// Same flow as toggleManPower: when now checked, a new bean is inserted before the last
		// entry, otherwise the stored bean whose item code, original code and name all match is
		// removed.
		LossRepairBean part = LossRepairBean.convert(outer);
		outer.setChecked(!outer.isChecked());
		if (outer.isChecked()) {
			List<LossRepairBean> outRepairs = lossDetails.getOutRepairs();
			BaseLossListBean.newBeanOrder(part);
			outRepairs.add(outRepairs.size() - 1, part);
		} else {
			LossRepairBean bean = findRepairBean(outer);
			BaseLossListBean.removeBeanOrder(bean);
			lossDetails.getOutRepairs().remove(bean);
		}
		PlateformActivity activity = (PlateformActivity) getActivity();
		if (activity != null) {
			activity.updateChoiceTitle();
		}
		adapter.notifyItemChanged(position);
	}

	/**
	 * 查找对应的外修对象
	 */
	private LossRepairBean findRepairBean(ResponseChoiceOuter outer) {
		if (lossDetails != null) {
			List<LossRepairBean> outRepairs = lossDetails.getOutRepairs();
			for (int i = 0; i < outRepairs.size() - 1; i++) {
				LossRepairBean bean = outRepairs.get(i);
				if (outer.getFitsCode().equals(bean.getLossItemCode())
						&& outer.getOriginalFitsCode().equals(bean.getOriginalCode())
						&& outer.getFitsName().equals(bean.getLossName())) {
					return bean;
				}
			}
		}
		return null;
	}

	public void showFitsPopup(final ResponseChoiceFits fits, final int position) {
		final FitsPopupWindow popWindow = new FitsPopupWindow(getActivity(), fits, false,
				getPopupOptions());
		configurePopWindow(popWindow);
		popWindow.setOnSelectListener(new FitsPopupWindow.OnFitsSelectListener() {
			@Override
			public void onFitsSelected(int checkedType, boolean isOriginalFits) {
				// Only the checked type is kept from the popup; isOriginalFits is not read. If the
				// fits is already added, its stored part re-prices itself from the fits.
				fits.setCheckedType(checkedType);
				if (fits.isChecked()) {
					LossPartBean part = findPartBean(fits);
					if (part != null) {
						part.refreshPrice(fits);
					}
				}
				adapter.notifyItemChanged(position);
			}
		});
		popWindow.show();
	}

	/**
	 * Called on every popup before it is shown, so each subclass can adjust it.
	 */
	public abstract void configurePopWindow(FitsPopupWindow popWindow);

	/**
	 * No presenter; the fragment calls PlateformActivity directly.
	 */
	@Override
	public MvpContract.MvpPresenter createPresenter() {
		return null;
	}
}

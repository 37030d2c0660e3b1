/*
 * Shows a two-level picker: the main list holds top-level part or man-power groups and the
 * assistant list shows the sub-entries of a chosen group. setMainItems fills the main list and
 * preloads the assistant list from its first item; PartAdapter calls back with sub-items to show
 * or an id that was picked. A picked id goes to PlateformActivity along with tabType. Both setters
 * use the recyclers bound in onCreateView, so they must run after the view is created.
 */
package com.garnonia.loss.base.platform.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.ResPartBean;
import com.garnonia.loss.base.bean.ResPowerBean;
import com.garnonia.loss.base.mvpbase.BaseFragment2;
import com.garnonia.loss.base.mvpbase.MvpContract;
import com.garnonia.loss.base.widgets.ListDividerDecoration;
import com.garnonia.loss.base.widgets.adapter.PartAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 现场查勘各个模块 类查勘
 */
public class LossPartsFragment extends BaseFragment2 implements PartAdapter.PartSelectListener {

	private RecyclerView partsMainRecycler;
	private RecyclerView assistantRecycler;
	private PartAdapter mainAdapter;
	private PartAdapter assistantAdapter;
	private int tabType = 1;   //随条目 Id 一并交给 Activity

	public void setTabType(int currentItem) {
		// Stored as given; nothing here checks its range, and it is only read when an id is
		// submitted.
		tabType = currentItem;
	}

	public int getTabType() {
		return tabType;
	}

	public static LossPartsFragment newInstance() {
		return new LossPartsFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_loss_parts, container, false);
		bindViews(view);
		return view;
	}

	private void bindViews(View view) {
		partsMainRecycler = (RecyclerView) view.findViewById(R.id.rv_loss_parts_main);
		partsMainRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
		assistantRecycler = (RecyclerView) view.findViewById(R.id.rv_loss_parts_assistant);
		assistantRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Only the assistant list gets a divider; the main list has none.
		RecyclerView.ItemDecoration decoration = new ListDividerDecoration(getActivity());
		assistantRecycler.addItemDecoration(decoration);
	}

	@Override
	public MvpContract.MvpPresenter createPresenter() {
		return null;
	}


	@Override
	public void onSubItemsSelected(List items) {
		setAssistantItems(items);
	}

	@Override
	public void onItemIdSelected(String id) {//点击列表项时把 Id 和当前 Tab 类型交给 Activity
		PlateformActivity activity = (PlateformActivity) getActivity();
		if (activity != null) {
			activity.submitChoice(id, tabType);
		}
	}

	/**
	 * 添加数据
	 */
	public <T> void setMainItems(List<T> data) {
		// The adapter is built on the first call and reused after; the main recycler must already
		// be bound for setAdapter to work.
		if (mainAdapter == null) {
			mainAdapter = new PartAdapter<>(data, this);
			partsMainRecycler.setAdapter(mainAdapter);
		} else {
			mainAdapter.setItems(data);
		}

		//Recycler Content 的数据默认加载第一项 所以第一副数据设置副条目的数据
		if (data != null && data.size() > 0) {
			List<?> assistantData;
			// Only ResPartBean and ResPowerBean items carry sub-lists; any other type returns and
			// leaves the assistant rows unchanged.
			if (data.get(0) instanceof ResPartBean) {
				assistantData = ((ResPartBean) data.get(0)).getCarSecondStructureList();
			} else if (data.get(0) instanceof ResPowerBean) {
				assistantData = ((ResPowerBean) data.get(0)).getManpowerGroupSecondStructureList();
			} else {
				return;
			}
			//Recycler Content 的数据默认加载第一项 所以第一副数据设置副条目的数据
			setAssistantItems(assistantData);
		} else if (assistantAdapter != null) {
			// A null or empty main list clears the assistant adapter if one exists, so no old
			// sub-entries remain.
			assistantAdapter.clear();
		}
	}

	/**
	 * 重新设置副条目得数据
	 */
	public <T> void setAssistantItems(List<T> result) {
		// A null list is ignored, leaving the current assistant rows in place.
		if (result != null) {
			List<T> data = new ArrayList<>();
			// Second-level part beans are flattened, each followed by its third-level children:
			// two beans with 2 and 1 children give 5 rows, ordered bean, child, child, bean,
			// child. Lists of any other type are copied as they are.
			if (!result.isEmpty() && result.get(0) instanceof ResPartBean.CarSecondStructureListBean) {
				for (int i = 0; i < result.size(); i++) {
					ResPartBean.CarSecondStructureListBean bean =
							(ResPartBean.CarSecondStructureListBean) result.get(i);

					/*
					*
					* 先加二级目录条目, 再加其下的三级目录
					* */
					data.add((T) bean);
					// A null bean is still added as a row but brings no children.
					if (bean != null) {
						List<T> carThirdStructureList = (List<T>)
								bean.getCarThirdStructureList();
						data.addAll(carThirdStructureList);
					}
				}
			} else {
				data.addAll(result);
			}
			// Like the main list, the adapter is made once and afterwards only its items are
			// replaced.
			if (assistantAdapter == null) {
				assistantAdapter = new PartAdapter<>(data, this);
				assistantRecycler.setAdapter(assistantAdapter);
			} else {
				assistantAdapter.setItems(data);
			}
		}
	}

}

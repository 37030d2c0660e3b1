/*
 * Shows cargo photos as a grid of thumbnails, each with an optional checkbox, and opens a photo
 * browser when a thumbnail is tapped. Selection lives in isSelected, a map from position to flag
 * that initDate rebuilds with one entry per list item. It is used only while editAble is true, and
 * toggling it from the checkbox or from refreshItem tells the ListViewCheckPressListener whether
 * every photo is now selected. Outside edit mode each cell instead shows a state badge from the
 * photo's image state. Images load through Glide with a loading drawable as thumbnail, and the
 * identifiers given to the constructor travel as extras to CargoPhotoBrowseActivity.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.dorbedor.app.R;
import com.dorbedor.app.activity.cargowork.CargoPhotoBrowseActivity;
import com.dorbedor.app.listener.ListViewCheckPressListener;
import com.dorbedor.app.model.PhotoModel;
import com.dorbedor.app.utils.L;
import com.dorbedor.app.view.CargoPhotosGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CargoImageAdapter extends BaseAdapter {

	Activity context;
	List<PhotoModel> list;
	/**
	 * Filled with the photos in list when the adapter is built; later changes to list do not show
	 * up here.
	 */
	private ArrayList<PhotoModel> mPhotoList = new ArrayList<PhotoModel>();
	private LayoutInflater inflater = null;
	private String orderNo = "";
	private String caseNo = "";
	private String currentTag = "";
	private String tagId;
	private boolean editAble = false;
	/**
	 * After initDate, the keys are positions 0 to list.size()-1 and the values are the checked
	 * flags.
	 */
	private HashMap<Integer, Boolean> isSelected;
	private ListViewCheckPressListener listViewCheckPressListener;
	private String mCarId;
	private String orderState;
	private String isYC;
	private boolean isMyOrder = false;
	private String serviceId;
	private String grandfatherId;

	public CargoImageAdapter(Activity context, List<PhotoModel> list,
						  String grandfatherId,String tagId, String caseNo, String orderNo,
						  String serviceId, String currentTag, String carId,ListViewCheckPressListener listViewCheckPressListener) {
		this.context = context;
		this.list = list;
		this.grandfatherId = grandfatherId;
		this.tagId = tagId;
		this.mCarId = carId;
		this.caseNo = caseNo;
		this.orderNo = orderNo;
		this.serviceId = serviceId;
		this.currentTag = currentTag;
		this.listViewCheckPressListener = listViewCheckPressListener;
		mPhotoList.addAll(list);
		this.inflater = LayoutInflater.from(context);
		this.isSelected = new HashMap<>();
		initDate(false);
	}

	/**
	 * Clears the map and puts flag for every position, so its size matches the list at call time.
	 * Example: three photos and flag true give {0=true, 1=true, 2=true}.
	 */
	public void initDate(boolean flag) {
		isSelected.clear();
		for (int i = 0; i < list.size(); i++) {
			getIsSelected().put(i, flag);
		}
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		AbsListView.LayoutParams p = null;
		if (convertView == null) {
			holder = new Holder();
			// Inflated with no parent, so the cell's size comes from the layout params set just
			// below and not from the XML root.
			convertView = inflater.inflate(R.layout.cargo_photos_item, null);
			holder.select = (CheckBox) convertView
					.findViewById(R.id.selectTag);
			holder.image = (ImageView) convertView
					.findViewById(R.id.imageView);
			holder.imageStateTag = (ImageView) convertView
					.findViewById(R.id.imageStateTag);
			holder.imageStateAdd = (ImageView) convertView
					.findViewById(R.id.imageStateAdd);
			if (p == null) {
				// Each new cell gets the fixed cargoimgwidth by cargoimgheight size, with the
				// resource values cut to whole pixels.
				p = new AbsListView.LayoutParams((int) context.getResources().getDimension(R.dimen.cargoimgwidth), (int) context
						.getResources().getDimension(R.dimen.cargoimgheight));
				convertView.setLayoutParams(p);
			} else {
				p.height = (int) context.getResources().getDimension(R.dimen.cargoimgheight);
				p.width = (int) context.getResources().getDimension(R.dimen.cargoimgwidth);
			}

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// While the grid reports it is measuring, the cell comes back sized but unbound, so
		// measuring sets no text or listeners and starts no image loads.
		if (parent instanceof CargoPhotosGridView) {
			if (((CargoPhotosGridView) parent).measuring) {
				return convertView;
			}
		}
		if (list != null && list.size() > 0) {

			holder.imageStateAdd.setVisibility(View.GONE);
			if (editAble) {
				holder.select.setVisibility(View.VISIBLE);
				holder.imageStateTag.setVisibility(View.GONE);
			} else {
				holder.select.setVisibility(View.GONE);
				// Outside edit mode every selection flag is reset to false on each bind, so
				// leaving edit mode drops any earlier selection.
				initDate(false);
				// Image state "1" shows the fail badge, "2" the success badge, and any other value
				// hides the badge. With state "2" the extra badge appears only when extra2 equals
				// "1".
				if ("1".equals(list.get(position).getImageState())) {
					holder.imageStateTag.setVisibility(View.VISIBLE);
					holder.imageStateTag.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.image_state_fail));
				} else if ("2".equals(list.get(position).getImageState())) {
					holder.imageStateTag.setVisibility(View.VISIBLE);
					String extra2 = list.get(position).getExtra2();
					holder.imageStateTag.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.image_state_success));
					if (!TextUtils.isEmpty(extra2) && extra2.equals("1")) {
						holder.imageStateAdd.setVisibility(View.VISIBLE);
					}else {
						holder.imageStateAdd.setVisibility(View.GONE);
					}
				} else {
					holder.imageStateTag.setVisibility(View.GONE);
				}
			}

			String url = "";
			// Both branches copy the URL unchanged, so url stays empty only when the photo has no
			// URL.
			if (list.get(position).getImageUrl() != null) {
				if (list.get(position).getImageUrl().startsWith("http")) {
					url = list.get(position).getImageUrl();
				} else if (!list.get(position).getImageUrl()
						.startsWith("http")) {
					url = list.get(position).getImageUrl();
				}
			}

			// The loading drawable shows as a thumbnail until Glide finishes the main load into
			// the cell.
			RequestBuilder<Drawable> thumbnailRequest = Glide
					.with(context).load(R.drawable.takephoto_loading);
			Glide.with(context).load(url).thumbnail(thumbnailRequest)
					.into(holder.image);

			holder.select.setChecked((getIsSelected().get(position) == null ? false
					: getIsSelected().get(position)));
			holder.image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					L.e("position "+position);

					Intent intent = new Intent(context,
                            CargoPhotoBrowseActivity.class);
					// The position is passed as a string. The browser is started for a result with
					// request code 2001, so the reply goes to the hosting activity.
					intent.putExtra("ID", String.valueOf(position));
					intent.putExtra("currentTag", currentTag);
					intent.putExtra("tagId", tagId);
					intent.putExtra("orderNo", orderNo);
					intent.putExtra("caseNo", caseNo);
					intent.putExtra("serviceId", serviceId);
					intent.putExtra("grandfatherId", grandfatherId);
					intent.putExtra("orderState", orderState);
					intent.putExtra("isYC", isYC);
					intent.putExtra("isMyOrder", isMyOrder);
					intent.putExtra("imgpath", list.get(position).getImageUrl());
					intent.putExtra("carId", mCarId);

					context.startActivityForResult(intent, 2001);

				}
			});

			holder.select.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Flips the flag for this cell and writes the same map back through
					// setIsSelected.
					if (isSelected.get(position)) {
						isSelected.put(position, false);
						setIsSelected(isSelected);
					} else {
						isSelected.put(position, true);
						setIsSelected(isSelected);
					}

					// Counts the true flags and reports allCheck(true) only when all of them are
					// set. Example: with three photos and two checked, cout is 2 against size 3,
					// so allCheck(false).
					int cout = 0;
					for (Integer key : isSelected.keySet()) {
						if (isSelected.get(key)) {
							cout++;
						}
					}

					if (cout == isSelected.size()) {
						listViewCheckPressListener.allCheck(true);
					} else {
						listViewCheckPressListener.allCheck(false);
					}

				}
			});

		}
		return convertView;
	}

	public class Holder {
		CheckBox select;
		ImageView image;
		ImageView imageStateTag;
		ImageView imageStateAdd;
	}

	/**
	 * 设置当前分类tagId
	 * 
	 * @param currentTag
	 */
	public void setCurrentTag(String currentTag) {
		// Only tagId changes; currentTag keeps its constructor value, and the browser still
		// receives that value as currentTag.
		this.tagId = currentTag;
	}

	public void setEditAble(boolean edit) {
		editAble = edit;
		// Switching mode in either direction clears every selection.
		initDate(false);
	}

	public HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		this.isSelected = isSelected;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public String getIsYC() {
		return isYC;
	}

	public void setIsYC(String isYC) {
		this.isYC = isYC;
	}

	public void setIsMyOrder(boolean isMyOrder) {
		this.isMyOrder = isMyOrder;
	}

	/**
	 * 切换指定位置item的选中状态并刷新其显示
	 * @param gridView
	 * @param position
	 */
	public void refreshItem(CargoPhotosGridView gridView,int position){
		int firstPosition = gridView.getFirstVisiblePosition();
		// Turns the adapter position into a child index of the visible grid; for example, position
		// 12 with first visible 8 is child 4. An off-screen position gives a negative index or a
		// null child, and then nothing is toggled or reported.
		int index = position -firstPosition;
		if(index >= 0){
			View view = gridView.getChildAt(index);
			if(view!=null && (view.getTag() instanceof Holder)){
				Holder holder = (Holder) view.getTag();

				if(isSelected.get(position)){
					isSelected.put(position, false);
					setIsSelected(isSelected);
				}else{
					isSelected.put(position, true);
					setIsSelected(isSelected);
				}

				int cout = 0;
				for(Integer key: isSelected.keySet()){
					if(isSelected.get(key)){
						cout++;
					}
				}

				if(cout==isSelected.size()){
					listViewCheckPressListener.allCheck(true);
				}else{
					listViewCheckPressListener.allCheck(false);
				}
				// Only this visible cell's checkbox is updated; other cells keep what they last
				// drew until they are bound again.
				holder.select.setChecked((getIsSelected().get(position) == null ? false
						: getIsSelected().get(position)));

			}
		}

	}
}

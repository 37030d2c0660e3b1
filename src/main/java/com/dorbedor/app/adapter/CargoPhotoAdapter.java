/*
 * Displays PhotoModel images in a grid. Paths starting with "http" are URL-encoded, appended to
 * ServerConfig.readFileByKeyUrl and fetched by Glide with AppConfig.cookie as a Cookie header;
 * other paths are loaded directly. Tapping an image starts CargoPhotoBrowseActivity for a result,
 * passing as extras the identifiers given to the constructor and setters. In selection mode each
 * cell shows a checkbox whose state lives in checkedMap, keyed by position. Each toggle, whether
 * from the checkbox or from toggleCheckAt, recounts the map and tells the CheckAllListener whether
 * every entry is checked.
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

import com.dorbedor.app.R;
import com.dorbedor.app.activity.cargowork.CargoPhotoBrowseActivity;
import com.dorbedor.app.callback.CheckAllListener;
import com.dorbedor.app.model.PhotoModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.view.CargoPhotosGridView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 服务证据适配
 */

public class CargoPhotoAdapter extends BaseAdapter {
	Activity activity;
    List<PhotoModel> photos;
    /**
     * Holds the elements present at construction; later changes to photos are not reflected here.
     */
    private ArrayList<PhotoModel> allPhotos = new ArrayList<>();// 全部图片信息
    private LayoutInflater inflater = null;
    private String orderNo = "", caseNo = "";	
	private String tagId;// 标签id
	private String currentTag = "";//当前页面标签
	private String serviceId;
	private String grandfatherId;
	private String orderState;
	private String isYc;
	private String carId;
	private boolean selectMode = false;
	/**
	 * Maps position to checked state. It holds one entry for each index from 0 up to the photo
	 * count at the last setAllChecked call.
	 */
	private HashMap<Integer, Boolean> checkedMap;
	private CheckAllListener listener;
	private String isEdit;
	private boolean isMyOrder = false;

    /**
     * photos must be non-null here, since addAll and setAllChecked dereference it, although
     * getCount tolerates null. The map is created before setAllChecked so that every position
     * starts with a false entry.
     */
    public CargoPhotoAdapter(Activity activity, List<PhotoModel> photos, String grandfatherId, String tagId, String caseNo, String orderNo, String serviceId, String currentTag,String carId ,String isEdit, CheckAllListener listener) {
		this.activity = activity;
		this.photos = photos;
		this.grandfatherId = grandfatherId;
		this.tagId = tagId;
		this.carId = carId;
		this.caseNo = caseNo;
		this.orderNo = orderNo;
		this.serviceId = serviceId;
		this.currentTag = currentTag;//当前标签
		this.isEdit = isEdit;
		this.listener =listener;
		allPhotos.addAll(photos);
        inflater = LayoutInflater.from(activity);
		checkedMap = new HashMap<>();
        setAllChecked(false);
    }

	/**
	 * Clears the map, then adds one entry per current photo, which also resizes the map after the
	 * list changes. For example, with 3 photos, setAllChecked(true) gives {0:true, 1:true,
	 * 2:true}.
	 */
	public void setAllChecked(boolean checked) {
		checkedMap.clear();
		for (int j=0;j<photos.size();j++) {
			getCheckedMap().put(j, checked);
		}
	}

	@Override
    public int getCount() {
        if (photos == null) {
            return 0;
        } else {
            return photos.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PhotoViewHolder holder;
        if (convertView == null) {
            holder = new PhotoViewHolder();
            convertView = inflater.inflate(R.layout.cargo_photos_item, null);
            holder.selectBox = (CheckBox) convertView.findViewById(R.id.selectTag);
            holder.image = (ImageView) convertView.findViewById(R.id.imageView);
            holder.stateTag = (ImageView) convertView.findViewById(R.id.imageStateTag);
            holder.addTag = (ImageView) convertView.findViewById(R.id.imageStateAdd);
            // Fixed width and height from dimension resources give every cell the same size; the
            // layout was inflated without a parent, so its own root parameters are lost.
            convertView.setLayoutParams(new AbsListView.LayoutParams((int) activity.getResources()
				.getDimension(R.dimen.cargoimgwidth), (int) activity.getResources()
                .getDimension(R.dimen.cargoimgheight)));
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        // While the grid is only measuring, the view is returned without binding, which skips
        // image loads and listener setup.
        if (parent instanceof CargoPhotosGridView && ((CargoPhotosGridView) parent).measuring) {
            return convertView;
        }
        if (photos != null && photos.size() > 0) {
			if (selectMode) {// 选择模式，显示勾选框
				holder.selectBox.setVisibility(View.VISIBLE);
				holder.stateTag.setVisibility(View.GONE);
			} else {
				holder.selectBox.setVisibility(View.GONE);
				// Outside selection mode every bind clears all checks, so leaving selection mode
				// discards the selection.
				setAllChecked(false);
				// State "1" shows the fail icon. State "2" shows the success icon, plus the add
				// tag when getExtra2 is "1". Any other state hides the state icon.
				if ("1".equals(photos.get(position).getImageState())) {
					holder.stateTag.setVisibility(View.VISIBLE);
					holder.stateTag.setImageDrawable(activity.getResources().getDrawable(R.drawable.image_state_fail));
				} else if ("2".equals(photos.get(position).getImageState())) {
					holder.stateTag.setVisibility(View.VISIBLE);
					String addEdit = photos.get(position).getExtra2();
					holder.stateTag.setImageDrawable(activity.getResources().getDrawable(R.drawable.image_state_success));
					if (!TextUtils.isEmpty(addEdit) && addEdit.equals("1")) {//是否可追加
						holder.addTag.setVisibility(View.VISIBLE);
					} else {
						holder.addTag.setVisibility(View.GONE);
					}
				} else {
					holder.stateTag.setVisibility(View.GONE);
				}
			}

			// Ends as the image URL when one is present, or "" when it is null, which then takes
			// the local-load branch below.
			String imagePath ="";
			if (photos.get(position).getImageUrl() != null){
				if (photos.get(position).getImageUrl().startsWith("http")) {//网络
					imagePath =photos.get(position).getImageUrl();
				} else if(!photos.get(position).getImageUrl().startsWith("http")){//本地
					imagePath =photos.get(position).getImageUrl();
				}
			}

			com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
			requestOptions.placeholder(R.drawable.takephoto_loading);
			// URL-encoding turns the whole remote path into a single query value, so for example
			// ':' becomes %3A and '/' becomes %2F.
			if (imagePath.startsWith("http")) {//网络
				com.bumptech.glide.load.model.GlideUrl glideUrl = new com.bumptech.glide.load.model.GlideUrl(ServerConfig.readFileByKeyUrl + URLEncoder.encode(imagePath),
						new com.bumptech.glide.load.model.LazyHeaders.Builder().addHeader("Cookie", AppConfig.cookie).build());
				com.bumptech.glide.Glide.with(activity).load(glideUrl).apply(requestOptions).into(holder.image);
			} else {
				String imageUrl = photos.get(position).getImageUrl();
				com.bumptech.glide.Glide.with(activity).load(imageUrl).apply(requestOptions).into(holder.image);
			}
			//给每个buttonView关联一下hashMap
			holder.selectBox.setChecked(getCheckedMap().get(position)== null ? false : getCheckedMap().get(position));//选中
			// position is passed as the string extra "ID", and the result returns to the
			// activity's onActivityResult with request code 2001. The listener is replaced on
			// every bind, so a recycled cell opens its current photo.
			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					LogUtils.logVerbose("position "+position);
					Intent intent = new Intent(activity, CargoPhotoBrowseActivity.class);
					intent.putExtra("ID", String.valueOf(position));
					intent.putExtra("currentTag", currentTag);//页面来源（标签）
					intent.putExtra("tagId", tagId);//标签ID
					intent.putExtra("orderNo", orderNo);
					intent.putExtra("caseNo", caseNo);
					intent.putExtra("serviceId", serviceId);
					intent.putExtra("grandfatherId", grandfatherId);
					intent.putExtra("orderState", orderState);
					intent.putExtra("isYC", isYc);
					intent.putExtra("isMyOrder", isMyOrder);//是否是我的派工单
					intent.putExtra("imgpath", photos.get(position).getImageUrl());//单个图片的地址
					intent.putExtra("carId", carId);
					intent.putExtra("personId",photos.get(position).getPersonId());
					intent.putExtra("fhDamageId",photos.get(position).getFhDamageId());
					intent.putExtra("isEdit",isEdit);
					activity.startActivityForResult(intent, 2001);
				}
			});
			// The position must have a map entry, because get(position) is unboxed directly. After
			// the flip, the trues are counted, and allCheck(true) is sent only when that count
			// equals the map size. For example, a 3-entry map with 2 checked that gets its third
			// checked gives s = 3, so allCheck(true).
			holder.selectBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkedMap.get(position)) {
						checkedMap.put(position, false);
						setCheckedMap(checkedMap);
					} else {
						checkedMap.put(position, true);
						setCheckedMap(checkedMap);
					}
					int s = 0;
					for (int j : checkedMap.keySet()) {
						if (checkedMap.get(j)) {
							s ++;
						}  
					}
					if (s == checkedMap.size()){
						//全部选中
						listener.allCheck(true);
					} else {
						listener.allCheck(false);
					}
				}
			});
        }

        return convertView;
    }

    public class PhotoViewHolder {
        ImageView image, stateTag, addTag;
        CheckBox selectBox;
    }

    public void setTagId(String tagId) {
		this.tagId = tagId;
    }

    /**
     * Both entering and leaving selection mode clear all checks. The grid is not refreshed here.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        setAllChecked(false);
    }

	/**
	 * Returns the live map, not a copy, so changes made by callers affect what getView and the
	 * toggles see.
	 */
	public HashMap<Integer, Boolean> getCheckedMap() {
		return checkedMap;
	}

	/**
	 * Replaces the map as given; entries are not checked against the photo count.
	 */
	public void setCheckedMap(HashMap<Integer, Boolean> checkedMap) {
        this.checkedMap = checkedMap;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public void setIsYc(String isYc) {
		this.isYc = isYc;
	}

	public void setMyOrder(boolean myOrder) {
		isMyOrder = myOrder;
	}

	/**
	 * Maps the adapter position to a child index by subtracting the first visible position; for
	 * example, first visible 6 and position 9 give child 3. It returns with no change when the row
	 * is above the visible range or has no child view. Otherwise it toggles the entry and reports
	 * allCheck by the same count as the checkbox listener.
	 */
	public void toggleCheckAt(CargoPhotosGridView mDetailImgGridView, int position) {
		int mFistVisPos = mDetailImgGridView.getFirstVisiblePosition();
		int index = position - mFistVisPos;
		if (index < 0) {
			return;
		}
		View contentView = mDetailImgGridView.getChildAt(index);
		if (contentView == null) {
			return;
		}
		if (contentView.getTag() instanceof PhotoViewHolder) {
			final PhotoViewHolder holder = (PhotoViewHolder) contentView.getTag();
			if (checkedMap.get(position)) {
				checkedMap.put(position, false);
				setCheckedMap(checkedMap);
			} else {
				checkedMap.put(position, true);
				setCheckedMap(checkedMap);
			}
			int s = 0;
			for (int j : checkedMap.keySet()) {
				if (checkedMap.get(j)) {
					s ++;
				}
			}
			if (s == checkedMap.size()){
				//全部选中
				listener.allCheck(true);
			} else {
				listener.allCheck(false);
			}
			// Updates the visible checkbox directly, so no notifyDataSetChanged is needed for the
			// change to show.
			holder.selectBox.setChecked(getCheckedMap().get(position)== null ? false : getCheckedMap().get(position));//选中
		}

	}
}

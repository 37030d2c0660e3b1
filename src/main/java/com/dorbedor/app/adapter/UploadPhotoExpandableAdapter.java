/*
 * Shows photo-upload categories as an expandable list. Each group header is a PhotoBigTagModel,
 * and its single child row lays out every PhotoSmallTagModel of that group as a tappable tag in an
 * XCFlowLayout, with its uploaded/required counts and a status icon. Tapping a tag that already
 * has children opens CargoPhotosActivity. Tapping any other tag runs upload-progress,
 * order-ownership and order-state checks, requests the camera permission, then opens
 * TakePhotoActivity. Both launches go through the host activity with request code 1001.
 * orderState, isYC and the isMyOrder flag come from setters and are read when a tag is tapped, not
 * when rows are built.
 */
package com.dorbedor.app.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.cargowork.CargoPhotosActivity;
import com.dorbedor.app.activity.cargowork.TakePhotoActivity;
import com.dorbedor.app.model.PhotoBigTagModel;
import com.dorbedor.app.model.PhotoSmallTagModel;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.PermissionsUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.XCFlowLayout;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class UploadPhotoExpandableAdapter extends BaseExpandableListAdapter {
	
	private AppCompatActivity context;
	private LayoutInflater inflater;
	private List<PhotoBigTagModel> bigTagList;
	
	private ExpandableListView expandableList;
	
	/**
	 * Holds the same activity as context; only getGroupView uses it, to load the group icons.
	 */
	private AppCompatActivity mContext;
	private boolean mIsMyOrder;
	private String orderNo;
	private String caseNo;
	private String isYC;
	public UploadPhotoExpandableAdapter(
			List<PhotoBigTagModel> bigTagList,
			AppCompatActivity context, ExpandableListView expandableList,
			String caseNo,String orderNo,String serviceId) {
		super();
		this.bigTagList = bigTagList;
		this.context = context;
		this.expandableList = expandableList;
		this.orderNo = orderNo;
		this.caseNo = caseNo;
		this.serviceId = serviceId;
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
		// A null list is replaced with an empty one so getGroupCount and getChild can call size()
		// without a null check.
		if (this.bigTagList == null) {
			this.bigTagList = new ArrayList<PhotoBigTagModel>();
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null when the group index is past the end, the group is null or it has no small
		// tags. Since getChildrenCount is always 1, childPosition is 0 here, and getChildView uses
		// the result only as a "group has tags" test.
		if (bigTagList.size() > groupPosition && bigTagList.get(groupPosition) != null) {
			if (bigTagList.get(groupPosition).getChildren() != null && bigTagList.get(groupPosition).getChildren().size() > 0) {
				return bigTagList.get(groupPosition).getChildren().get(childPosition);
			}
		}
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	/**
	 * Cleared by the first notifyDataSetChanged so that group 0 is auto-expanded at most once.
	 */
	private boolean isFirstCome = true;
	@SuppressLint("InflateParams") 
	@Override
	public View getChildView(final int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		
		ChildHolder childHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.uploadphoto_child, parent,
					false);
			childHolder = new ChildHolder();
			childHolder.flowLayout = (XCFlowLayout) convertView
					.findViewById(R.id.flowlayout);
			childHolder.flowLayout.setTag(true);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		
		// A recycled row still holds the previous group's tag views. Without clearing them, tags
		// from several groups would pile up in one flow layout, or show in a group with none.
		if (childHolder.flowLayout.getChildCount() > 0) {
			childHolder.flowLayout.removeAllViews();
		}
		// For a group with no small tags the flow layout stays empty after the clear above.
		if (getChild(groupPosition, childPosition) != null) {
			initChildViews(getGroup(groupPosition).getChildren(),
					childHolder.flowLayout);
		}

		return convertView;
	}
	
	/**
	 * 孩子视图的持有者
	 *
	 */
	private class ChildHolder {
		XCFlowLayout flowLayout;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group has exactly one child row: the flow layout holding all of its tags, not one
		// row per small tag.
		return 1;
	}

	@Override
	public PhotoBigTagModel getGroup(int groupPosition) {
		return bigTagList != null && bigTagList.size() != 0 ? bigTagList
				.get(groupPosition) : null;
	}

	@Override
	public int getGroupCount() {
		return bigTagList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder groupHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.uploadphoto_group, parent,
					false);
			groupHolder = new GroupHolder();
			groupHolder.headLayout = (RelativeLayout) convertView
					.findViewById(R.id.headLayout);
			groupHolder.tagName = (TextView) convertView
					.findViewById(R.id.tagName);
			groupHolder.tag_icon = (ImageView) convertView
					.findViewById(R.id.tag_icon);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}

		// Icons cycle through four drawables by group position; for example group 5 gives 5 % 4 =
		// 1, so it shows bigtag2.
		int tag = groupPosition%4;
		if (getGroup(groupPosition) != null) {
			groupHolder.tagName
					.setText(getGroup(groupPosition).getName());
			switch (tag) {
			case 0:
				groupHolder.tag_icon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bigtag1));
				break;
			case 1:
				groupHolder.tag_icon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bigtag2));
				break;
			case 2:
				groupHolder.tag_icon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bigtag3));
				break;
			case 3:
				groupHolder.tag_icon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bigtag4));
				break;

			default:
				groupHolder.tag_icon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bigtag1));
				break;
			}
		}

		return convertView;
	}

	/**
	 * 父视图的持有者
	 * 
	 */
	private class GroupHolder {
		RelativeLayout headLayout;
		TextView tagName;
		ImageView tag_icon;
	}

	private void setMyBackground(View view, Drawable drawable) {
		// setBackground exists only from Jelly Bean on, so older devices use
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackgroundDrawable(drawable);
		} else {
			view.setBackground(drawable);
		}
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// 第一次进来展开组
		if (isFirstCome) {
			// Group 0 is expanded only when data is present. isFirstCome is still cleared when the
			// first call finds an empty list, so a later non-empty load is not auto-expanded.
			if (bigTagList != null && bigTagList.size() > 0) {
				expandableList.expandGroup(0);
			}
		}
		isFirstCome = false;
	}
	/**
	 * 判断该组是否全部拍照完
	 * 
	 */
	private boolean isAllUp(int groupPosition) {
		boolean isAllUp = true;
		PhotoBigTagModel bigTag = bigTagList.get(groupPosition);
		List<PhotoSmallTagModel> list = bigTag.getChildren();
		if (list != null) {
			for (PhotoSmallTagModel info : list) {
				if (!info.getTotalCount().equals("0") && info.getPhotoCount() != info.getTotalCount()) {
					continue;
				}
				return false;
			}
		}
		return isAllUp;
	}
	
	public boolean isHasExpanded() {
		return hasExpanded;
	}
	public void setHasExpanded(boolean hasExpanded) {
		this.hasExpanded = hasExpanded;
	}

	private boolean hasExpanded = false;
	/**
	 * These three flags are set to true when the matching starred tag already has photos; nothing
	 * here resets them, so they stay true for the adapter's lifetime.
	 */
	public boolean isCarTogether = false;
	public boolean isCarLicenceTogether = false;
	public boolean isDriverLicenceTogether = false;
	private String serviceId;

	private String orderState;

	@SuppressLint({ "InflateParams", "NewApi" })
	private void initChildViews(final List<PhotoSmallTagModel> list,
			XCFlowLayout parent) {
		View v = null;
		TextView textView = null;
		//宽、高自适应，再设置左右上下边距
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 0;
		// The right and bottom margins space tags apart and separate wrapped rows; the same lp
		// instance is passed to every addView.
		lp.rightMargin = (int) context.getResources().getDimension(R.dimen.righttagmargin);
		lp.topMargin = 0;
		lp.bottomMargin = (int) context.getResources().getDimension(R.dimen.righttagmargin);
		
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				// Inflated without a parent; the layout params are supplied by lp when the view is
				// added to the flow layout.
				v = inflater.inflate(R.layout.cargo_phototag, null);
				textView = (TextView) v.findViewById(R.id.photoTag);
				
				final String name = list.get(i).getName();
				String upCount = list.get(i).getPhotoCount();
				String totalCount = list.get(i).getTotalCount();
				String temp = null;
				// The three names listed here get a leading "*", which is coloured red further
				// down.
				if (name.equals("人车合影")||name.equals("行驶证")||name.equals("驾驶证")) {
					temp = "*" + name + "（" + upCount + "/" + totalCount + "）";
				} else {
					temp = name + "（" + upCount + "/" + totalCount + "）";
				}

				// The success icon needs a non-zero count equal to the total, so "3" and "3"
				// qualifies but "0" and "0" does not.
				if (!"0".equals(upCount) && upCount.equals(totalCount)) {
					setTextDrawableRight(textView, R.drawable.photo_success);
				}

				final int position = i;
				// The red span starts just after the full-width opening parenthesis and stops at
				// the last slash. For the label Tag（2/5） only the uploaded count "2" is red; a
				// starred label also gets its star at index 0 coloured.
				int selStart = temp.indexOf("（") + 1;
				int selEnd = temp.lastIndexOf("/");
				SpannableStringBuilder builder = new SpannableStringBuilder(temp);
				ForegroundColorSpan color = new ForegroundColorSpan(Color.RED);
				builder.setSpan(color, selStart, selEnd,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				if (name.equals("人车合影")||name.equals("行驶证")||name.equals("驾驶证")) {
					builder.setSpan(new ForegroundColorSpan(Color.RED), 0, 1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				textView.setText(builder);
				// Tags that already have photos get the gray style and open the photo viewer; tags
				// without photos get the blue style and open the camera flow.
				if (list.get(i).getChildren() != null
						&& list.get(i).getChildren().size() > 0) {
					if (name.equals("人车合影")) {
						isCarTogether = true;
					} else if (name.equals("行驶证")) {
						isCarLicenceTogether = true;
					} else if (name.equals("驾驶证")) {
						isDriverLicenceTogether = true;
					}
					setMyBackground(textView,context.getResources()
							.getDrawable(R.drawable.shapegray));
					textView.setTextColor(context.getResources().getColor(
							R.color.record_normal));
					
					// setTextDrawableRight replaces the whole right drawable, so a failed marker
					// here overrides any success icon set earlier.
					if ("1".equals(list.get(i).getHasFailed())) {
						setTextDrawableRight(textView, R.drawable.photo_failed);
					}
					
					final int finalisI = i;
					textView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// While CTConstants.upImageProgressModel is non-null, the tap shows
							// only a toast and opens nothing.
							if(CTConstants.upImageProgressModel != null){
								ToastUtil.showToast(context, "当前正在上传影像，不允许操作影像");
								return;
							}
							Intent intent = new Intent(context,
									CargoPhotosActivity.class);
							intent.putExtra("tag", list.get(position).getName());
							intent.putExtra("tagId", list.get(position)
									.getNodeId());
							intent.putExtra("carId", list.get(position).getCarId());
							intent.putExtra("orderNo", orderNo);
							intent.putExtra("serviceId", serviceId);
							intent.putExtra("orderState", orderState);
							intent.putExtra("isMyOrder", mIsMyOrder);
							
							// The intent extra needs an ArrayList, but list is declared as List,
							// so it is copied into one. The "position" extra tells the target
							// which entry was tapped.
							ArrayList<PhotoSmallTagModel> tempList = new ArrayList<PhotoSmallTagModel>();
							tempList.addAll(list);
							
							intent.putParcelableArrayListExtra("tagList", tempList);
							intent.putExtra("position",finalisI);
							
							intent.putExtra("caseNo", caseNo);
							intent.putExtra("grandfatherId",list.get(position).getParentId());
							intent.putExtra("isYC", isYC);
							// The result returns to the host activity's onActivityResult with
							// request code 1001.
							context.startActivityForResult(intent, 1001);
						}
					});
				} else {
					setMyBackground(textView,context.getResources()
							.getDrawable(R.drawable.shapeblue1));
					textView.setTextColor(context.getResources().getColor(
							R.color.titlebackgroud));
					final int finalisI = i;
					textView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if(CTConstants.upImageProgressModel != null){
								ToastUtil.showToast(context, "当前正在上传影像，不允许操作影像");
								return;
							}else if (!mIsMyOrder) {
								ToastUtil.showToast(context, context.getResources().getString(R.string.isMyOrder_image));
							} else if (orderState.equals("09")&&(isYC.equals("1")||serviceId.equals("5"))) {
								ToastUtil.showToast(context,
										context.getResources().getString(R.string.goodsimage));
							} else {
								//获取context对应的权限管理对象，并传递context对象和要申请的权限
								RxPermissions permissions = new RxPermissions(context);
								//返回一个bool类型的监听，表示权限是否被用户授权
								permissions.request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
									@Override
									public void call(Boolean granted) {
										if(granted){//获取权限成功
											Intent intent = new Intent(context, TakePhotoActivity.class);
											ArrayList<PhotoSmallTagModel> tempList = new ArrayList<PhotoSmallTagModel>();
											tempList.addAll(list);
											intent.putParcelableArrayListExtra("tagList", tempList);
											intent.putExtra("position",finalisI);
											intent.putExtra("tagId", list.get(position).getNodeId());
											intent.putExtra("carId", list.get(position).getCarId());
											intent.putExtra("orderNo", orderNo);
											intent.putExtra("serviceId", serviceId);
											intent.putExtra("caseNo", caseNo);
											intent.putExtra("grandfatherId",list.get(position).getParentId());
											intent.putExtra("orderState", orderState);
											intent.putExtra("isYC", isYC);
											context.startActivityForResult(intent, 1001);
										}else{
											PermissionsUtils.showPermissionSettingDialog(context,"照相机");
										}
									}
								});
							}
						}
					});
				}
				parent.addView(v,lp);
			}
		}
	}

	/**
	 * 给标签右侧加上一个图标
	 * 
	 */
	private void setTextDrawableRight(TextView textView, int res) {
		// setCompoundDrawables draws using the drawable's own bounds, so they are set to its
		// minimum size first; without this the icon would not get a size.
		Drawable drawable = context.getResources().getDrawable(res);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		textView.setCompoundDrawables(null, null, drawable, null);
	}
	public String getOrderState() {
		return orderState;
	}
	/**
	 * Read by the camera-tag click handler when a tag is tapped, so it takes effect without
	 * rebuilding the rows.
	 */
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
		this.mIsMyOrder = isMyOrder;
	}

}

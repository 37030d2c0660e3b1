/*
 * Binds an ExpandableListView in which each group is a big photo tag and its only child row is a
 * flow layout of chips, one per small tag. Each chip shows the tag name and its photo count over
 * its total, with the count in red. Unless orderType is "3", the tags "人车合影" and "事故现场" also get a
 * red leading asterisk. A chip whose tag has children opens CargoPhotosActivity. A chip whose tag
 * has no children first runs the upload, ownership, order-rule and camera-permission checks, then
 * opens TakePhotoActivity; both routes use request code 1001. Binding chips also rewrites the
 * public flags hasVehiclePhoto, isSingleVehiclePhoto and hasAccidentScene. The setters for
 * orderState, isYC and currentNodeId feed values that click handlers read only when a chip is
 * tapped.
 */
package com.dorbedor.app.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.dorbedor.app.model.PhotoChildAlbumInfoModel;
import com.dorbedor.app.model.PhotoSmallTagModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.PermissionUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.XCFlowLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.xutils.common.util.DensityUtil;

/**
 * 图片上传标签
 */
public class CargoPhotoTagAdapter extends BaseExpandableListAdapter {

    /**
     * Used only by notifyDataSetChanged, to expand the first group on the first load.
     */
    private ExpandableListView listView;
    private LayoutInflater inflater;
    private FragmentActivity activity;
    /**
     * Holds the same activity as the field above; getGroupView uses it to decode the group icons.
     */
    private FragmentActivity context;
    /**
     * Never null after construction, because a null list is replaced by an empty one;
     * getGroupCount then returns 0.
     */
    private List<PhotoBigTagModel> bigTags;
    /**
     * 是否第一次加载
     */
    private boolean firstLoad = true;
    /**
     * 是否有选中的标签
     */
    private boolean hasSelection = false;
    /**
     * 判断是否包含人车合影
     */
    public boolean hasVehiclePhoto = false;
    /**
     * 判断人车合影是否只有一项
     */
    public boolean isSingleVehiclePhoto = false;
    /**
     * 判断是否事故现场
     */
    public boolean hasAccidentScene = false;
    private String orderNo;
    private String caseNo;
    private String serviceId;
    private String isYC;
    /**
     * Set through setOrderState and read only inside the camera-route click handler, so it must be
     * set before a chip is tapped.
     */
    private String orderState;
    private String orderType;
    /**
     * At click time this is recomputed from currentNodeId whenever currentNodeId is non-empty;
     * otherwise the value from setIsMyOrder stays in force.
     */
    private boolean isMyOrder;
    /**
     * Compared with the group position written as text, for example "2" for the third group.
     */
    private String currentNodeId;

    /**
     * orderType must be non-null, because addTagViews calls equals on it for every chip. The other
     * order fields are only passed on as intent extras.
     */
    public CargoPhotoTagAdapter(List<PhotoBigTagModel> bigTags, FragmentActivity activity
            , ExpandableListView listView, String caseNo, String orderNo
            , String serviceId, String orderType) {
        this.bigTags = bigTags;
        this.activity = activity;
        this.listView = listView;
        this.orderNo = orderNo;
        this.caseNo = caseNo;
        this.serviceId = serviceId;
        this.orderType = orderType;
        inflater = LayoutInflater.from(activity);
        context = activity;
        if (this.bigTags == null)
            this.bigTags = new ArrayList<PhotoBigTagModel>();
    }

    @Override
    public int getGroupCount() {
        return bigTags.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child row, however many small tags it holds, because that
        // row is a single flow layout containing all of them.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getBigTag(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is always 0 here, so this returns the group's first small tag. It returns
        // null when the group is missing or has no children, and getChildView uses that null to
        // leave the row empty.
        if (bigTags.size() > groupPosition
                && bigTags.get(groupPosition) != null
                && bigTags.get(groupPosition).getChildren() != null
                && bigTags.get(groupPosition).getChildren().size() > 0) {
            return bigTags.get(groupPosition).getChildren().get(childPosition);
        } else {
            return null;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; hasStableIds reports them as stable.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @SuppressLint({"NewApi", "InflateParams"})
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder groupViewholder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.uploadphoto_group, parent, false);
            groupViewholder = new GroupViewHolder();
            groupViewholder.headLayout = (RelativeLayout) convertView
                    .findViewById(R.id.headLayout);
            groupViewholder.tagText = (TextView) convertView
                    .findViewById(R.id.tagName);
            groupViewholder.tagIcon = (ImageView) convertView.findViewById(R.id.tag_icon);

            convertView.setTag(groupViewholder);
        } else {
            groupViewholder = (GroupViewHolder) convertView.getTag();
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) groupViewholder.headLayout
                .getLayoutParams();
        // The first header gets no top margin and every later one gets 8dp converted to pixels.
        // The margin is set on every bind because a recycled header keeps whatever margin it had
        // from its previous position.
        layoutParams.setMargins(0, groupPosition != 0 ? DensityUtil.dip2px(8) : 0, 0, 0);
        groupViewholder.headLayout.setLayoutParams(layoutParams);

        // The icons cycle through four drawables by position; for example, group 5 gives 5 % 4 = 1
        // and shows bigtag2.
        int index = (groupPosition) % 4;
        // getBigTag returns null when the list is empty, so the header is then returned without
        // text or icon.
        if (getBigTag(groupPosition) != null) {
            groupViewholder.tagText.setText(getBigTag(groupPosition)
                    .getName());

            switch (index) {
                case 0:
                    groupViewholder.tagIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.bigtag1));
                    break;
                case 1:
                    groupViewholder.tagIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.bigtag2));
                    break;
                case 2:
                    groupViewholder.tagIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.bigtag3));
                    break;
                case 3:
                    groupViewholder.tagIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.bigtag4));
                    break;
                default:
                    groupViewholder.tagIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.bigtag1));
                    break;
            }
        }

        return convertView;
    }

    /**
     * Below API 16 (JELLY_BEAN), only the older setBackgroundDrawable exists, so the method is
     * chosen by SDK level.
     */
    private void setBackground(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Only the first call that sees a non-empty list expands group 0. firstLoad is cleared
        // even when the list was empty, so a first refresh with 0 groups means no group is ever
        // auto-expanded later.
        if (firstLoad && bigTags != null && bigTags.size() > 0)
            listView.expandGroup(0);
        firstLoad = false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(final int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewhodler = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.uploadphoto_child, parent, false);
            childViewhodler = new ChildViewHolder();
            childViewhodler.flowLayout = (XCFlowLayout) convertView
                    .findViewById(R.id.flowlayout);
            childViewhodler.flowLayout.setTag(true);
            convertView.setTag(childViewhodler);
        } else {
            childViewhodler = (ChildViewHolder) convertView.getTag();
        }

        // Old tag views are removed first because a recycled row may still hold another group's
        // tags. Without this, tags would pile up on each bind, or show in a group with none.
        if (childViewhodler.flowLayout.getChildCount() > 0) {
            childViewhodler.flowLayout.removeAllViews();
        }
        // getChild is null when the group has no small tags, and the row then stays empty after
        // the clearing above.
        if (getChild(groupPosition, childPosition) != null) {
            List<PhotoSmallTagModel> tags = this.getBigTag(groupPosition)
                    .getChildren();
            addTagViews(tags, childViewhodler.flowLayout, groupPosition);
        }

        return convertView;
    }

    @SuppressLint({"InflateParams", "NewApi"})
    private void addTagViews(final List<PhotoSmallTagModel> tags,
                             XCFlowLayout flowLayout, final int groupPosition) {
        // One shared set of layout params is used for every chip in this call: a right and bottom
        // gap of righttagmargin, and no left or top gap.
        final ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        lp.leftMargin = 0;
        lp.rightMargin = (int) activity.getResources().getDimension(
                R.dimen.righttagmargin);
        lp.topMargin = 0;
        lp.bottomMargin = (int) activity.getResources().getDimension(
                R.dimen.righttagmargin);
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                // Inflated without a parent; the chip gets its size and margins from lp when it is
                // added at the end of the loop.
                View view = inflater.inflate(R.layout.cargo_phototag, null);
                final TextView textView = (TextView) view.findViewById(R.id.photoTag);

                final String tagName = tags.get(i).getName();
                String tagPicCount = tags.get(i).getPhotoCount();
                String tagTotalCount = tags.get(i).getTotalCount();

                String tagText = "";
                // Only the two marked names get a leading asterisk, and only when orderType is not
                // "3". For example, "人车合影" with 2 of 4 photos becomes "*人车合影（2/4）".
                if (!orderType.equals("3")) {
                    if (tagName.equals("人车合影")) {
                        tagText = "*" + tagName + "（" + tagPicCount + "/" + tagTotalCount + "）";
                    } else if (tagName.equals("事故现场")) {
                        tagText = "*" + tagName + "（" + tagPicCount + "/" + tagTotalCount + "）";
                    } else {
                        tagText = tagName + "（" + tagPicCount + "/" + tagTotalCount + "）";
                    }
                } else {
                    tagText = tagName + "（" + tagPicCount + "/" + tagTotalCount + "）";
                }
                // 照片数量已满时显示成功背景,否则显示灰色背景
                if (!"0".equals(tagPicCount) && tagPicCount.equals(tagTotalCount)) {
                    setRightDrawable(textView, R.drawable.photo_success);
                    setBackground(textView, activity.getResources().getDrawable(R.drawable.shape_photo_success));
                } else {
                    setBackground(textView, activity.getResources().getDrawable(R.drawable.shapegray));
                }

                // The red span runs from just after the last full-width parenthesis to the last
                // slash. In "*人车合影（2/4）" the parenthesis is at index 5 and the slash at 7, so
                // indices 6 to 7 colour only "2".
                int start = tagText.lastIndexOf("（") + 1;
                int end = tagText.lastIndexOf("/");

                SpannableStringBuilder spBuilder = new SpannableStringBuilder(tagText);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                spBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Index 0 is the asterisk added above, so this colours just that character red for
                // the two marked tags.
                if (!orderType.equals("3")) {
                    if (tagName.equals("人车合影")) {
                        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.RED);
                        spBuilder.setSpan(span1, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (tagName.equals("事故现场")) {
                        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.RED);
                        spBuilder.setSpan(span1, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                textView.setText(spBuilder);
                // A tag with children gets the album route; a tag without children gets the camera
                // route in the else branch. Both branches rewrite the shared flags, so the last
                // chip bound with a given name decides each flag's value.
                if (tags.get(i).getChildren() != null && tags.get(i).getChildren().size() > 0) {
                    if (tagName.equals("人车合影")) {
                        hasVehiclePhoto = true;
                        // Single only when the total is exactly "1"; any other total, such as "2",
                        // sets it back to false.
                        if ("1".equals(tagTotalCount)) {
                            isSingleVehiclePhoto = true;
                        } else {
                            isSingleVehiclePhoto = false;
                        }
                    } else if (tagName.equals("事故现场")) {
                        hasAccidentScene = true;
                    }
                    textView.setTextColor(activity.getResources().getColor(R.color.record_normal));

                    // This runs after the success check above, so a failed tag's red icon replaces
                    // the success icon while keeping the success background.
                    if ("1".equals(tags.get(i).getHasFailed())) {
                        setRightDrawable(textView, R.drawable.photo_failed);
                    }

                    final int position = i;
                    textView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Any upload in progress, signalled by a non-null
                            // AppConfig.uploadProgress, blocks opening the album.
                            if (AppConfig.uploadProgress != null) {
                                ToastUtil.showDefaultToast(activity, "当前正在上传影像，不允许操作影像");
                                return;
                            } else {
                                // With currentNodeId "1", the chip in group 1 sets isMyOrder true
                                // and chips in other groups set it false. The field is shared, so
                                // the result stays in place for later taps.
                                if (!TextUtils.isEmpty(currentNodeId)) {
                                    isMyOrder = currentNodeId.equals(String.valueOf(groupPosition));
                                }
                                Intent intent = new Intent(activity, CargoPhotosActivity.class);
                                intent.putExtra("tag", tags.get(position).getName());
                                intent.putExtra("tagId", tags.get(position).getNodeId());
                                intent.putExtra("carId", tags.get(position).getCarId());
                                intent.putExtra("orderNo", orderNo);
                                intent.putExtra("serviceId", serviceId);
                                intent.putExtra("orderState", orderState);
                                intent.putExtra("isMyOrder", isMyOrder);
                                intent.putExtra("personId", tags.get(position).getPersonId());
                                intent.putExtra("isOld", tags.get(position).isOld());
                                // The whole group's tag list is sent along with the tapped index,
                                // so the next screen knows every sibling tag and which one was
                                // chosen.
                                ArrayList<PhotoChildAlbumInfoModel> tagList = new ArrayList<>();
                                for (PhotoSmallTagModel tag : tags) {
                                    PhotoChildAlbumInfoModel tagModel = new PhotoChildAlbumInfoModel(tag.getName(), tag.getCarId(), tag.getNodeId(), tag.getFhDamageId());
                                    tagList.add(tagModel);
                                }
                                intent.putParcelableArrayListExtra("tagList", tagList);
                                intent.putExtra("position", position);
                                intent.putExtra("caseNo", caseNo);
                                intent.putExtra("grandfatherId", tags.get(position)
                                        .getParentId());
                                intent.putExtra("isYC", isYC);
                                intent.putExtra("fhDamageId", tags.get(position).getFhDamageId());
                                intent.putExtra("personId", tags.get(position).getPersonId());
                                // Editing is turned off ("N") for "三者定损" on orderType "1" and for
                                // "标的定损" on orderType "2"; every other combination sends "Y".
                                if ((orderType.equals("1") && tagName.equals("三者定损")) || (orderType.equals("2") && tagName.equals("标的定损"))) {
                                    intent.putExtra("isEdit", "N");
                                } else {
                                    intent.putExtra("isEdit", "Y");
                                }
                                intent.putExtra("orderType", orderType);
                                // Both routes share request code 1001, so the host activity's
                                // result handler must deal with returns from both screens.
                                activity.startActivityForResult(intent, 1001);
                            }
                        }
                    });
                } else {
                    if (tagName.equals("人车合影")) {
                        hasVehiclePhoto = false;
                        isSingleVehiclePhoto = false;
                    } else if (tagName.equals("事故现场")) {
                        hasAccidentScene = false;
                    }

                    // The gray background is set again here, replacing the success background
                    // chosen above. A full count with no children therefore still shows gray,
                    // though any success icon remains.
                    setBackground(textView, activity.getResources().getDrawable(R.drawable.shapegray));
                    textView.setTextColor(activity.getResources().getColor(R.color.titlebackgroud));

                    final int position = i;
                    textView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Checks run in this order: recompute ownership, refuse during an
                            // upload, refuse a chip that is not the user's own, apply the
                            // order-state and isYC rules, apply the orderType rules, then request
                            // the camera.
                            if (!TextUtils.isEmpty(currentNodeId)) {
                                isMyOrder = currentNodeId.equals(String.valueOf(groupPosition));
                            }

                            if (AppConfig.uploadProgress != null) {
                                ToastUtil.showDefaultToast(activity, "当前正在上传影像，不允许操作影像");
                                return;
                            }

                            if (!isMyOrder) {
                                ToastUtil.showDefaultToast(activity, activity.getResources().getString(R.string.isMyOrder_image));
                            } else {
                                // Order state "09" blocks capture when isYC is "1" or serviceId is
                                // "5". The next branch also blocks old tags whenever isYC is "1".
                                // Both show the same message.
                                if (orderState.equals("09") && (isYC.equals("1") || serviceId.equals("5"))) {
                                    ToastUtil.showDefaultToast(activity, activity.getResources().getString(R.string.goodsimage));
                                } else if ("1".equals(isYC) && tags.get(position).isOld()) {
                                    ToastUtil.showDefaultToast(activity, activity.getResources().getString(R.string.goodsimage));
                                } else if ("1".equals(orderType) && tagName.equals("三者定损")) {
                                    ToastUtil.showDefaultToast(activity, "标的定损订单不允许上传三者定损影像~");
                                } else if ("2".equals(orderType) && tagName.equals("标的定损")) {
                                    ToastUtil.showDefaultToast(activity, "三者定损订单不允许上传标的定损影像~");
                                } else {
                                    // 先获取手机摄像头权限
                                    new RxPermissions(activity).request(Manifest.permission.CAMERA).subscribe(new Observer() {

                                        @Override
                                        public void onError(Throwable e) {
                                            ToastUtil.showDefaultToast(activity,
                                                    "没有授权");
                                        }

                                        @Override
                                        public void onComplete() {

                                        }

                                        @Override
                                        public void onSubscribe(Disposable disposable) {

                                        }

                                        @Override
                                        public void onNext(Object value) {
                                            handlePermission((Boolean) value);
                                        }

                                        public void handlePermission(Boolean granted) {
                                            // If granted, TakePhotoActivity is opened with the
                                            // same sibling list and index as the album route. If
                                            // denied, a permission alert naming the camera is
                                            // shown.
                                            if (granted) {
                                                Intent intent = new Intent(activity, TakePhotoActivity.class);
                                                ArrayList<PhotoChildAlbumInfoModel> tagList = new ArrayList<>();
                                                for (PhotoSmallTagModel tag : tags) {
                                                    PhotoChildAlbumInfoModel tagModel = new PhotoChildAlbumInfoModel(tag.getName(), tag.getCarId(), tag.getNodeId(), tag.getFhDamageId());
                                                    tagList.add(tagModel);
                                                }
                                                intent.putParcelableArrayListExtra("tagList", tagList);
                                                intent.putExtra("position", position);
                                                intent.putExtra("tagId", tags.get(position).getNodeId());
                                                intent.putExtra("carId", tags.get(position).getCarId());
                                                intent.putExtra("orderNo", orderNo);
                                                intent.putExtra("serviceId", serviceId);
                                                intent.putExtra("caseNo", caseNo);
                                                intent.putExtra("grandfatherId", tags.get(position).getParentId());
                                                intent.putExtra("orderState", orderState);
                                                intent.putExtra("personId", tags.get(position).getPersonId());
                                                intent.putExtra("isYC", isYC);
                                                intent.putExtra("fhDamageId", tags.get(position).getFhDamageId());
                                                intent.putExtra("personId", tags.get(position).getPersonId());
                                                intent.putExtra("orderType", orderType);
                                                activity.startActivityForResult(intent, 1001);
                                            } else {
                                                PermissionUtils.showPermissionAlert(activity, "照相机");
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
                // The row's contents depend on the order of these chips, which follows the order
                // of the list.
                flowLayout.addView(view, lp);
            }
        }
    }

    private void setRightDrawable(TextView textView, int id) {
        // setCompoundDrawables draws using the drawable's bounds, so the bounds are first set to
        // its minimum size. Calling this replaces any existing right drawable and clears the left,
        // top and bottom ones.
        Drawable failedDraw = activity.getResources().getDrawable(id);
        failedDraw.setBounds(0, 0, failedDraw.getMinimumWidth(), failedDraw.getMinimumHeight());
        textView.setCompoundDrawables(null, null, failedDraw, null);
    }

    /**
     * Returns null only for an empty list. A position out of range on a non-empty list still
     * reaches List.get.
     */
    public PhotoBigTagModel getBigTag(int position) {
        if (this.bigTags == null || this.bigTags.size() == 0) {
            return null;
        }
        return this.bigTags.get(position);
    }

    private class GroupViewHolder {
        RelativeLayout headLayout;
        TextView tagText;
        ImageView tagIcon;
    }

    private class ChildViewHolder {
        XCFlowLayout flowLayout;
    }

    public void setHasSelection(boolean hasSelection) {
        this.hasSelection = hasSelection;
    }

    /**
     * Stored only; chips already on screen read the new value the next time they are tapped.
     */
    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setIsYC(String isYC) {
        this.isYC = isYC;
    }

    public void setIsMyOrder(boolean isMyOrder) {
        this.isMyOrder = isMyOrder;
    }

    /**
     * Setting a non-empty value makes every later tap recompute isMyOrder, overriding
     * setIsMyOrder.
     */
    public void setCurrentNodeId(String currentNodeId) {
        this.currentNodeId = currentNodeId;
    }
}

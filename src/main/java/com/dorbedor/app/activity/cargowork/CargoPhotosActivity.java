/*
 * Shows the stored photos for one tag of an order or case in a grid, lets the user add more from
 * offline storage, the album or the camera, and deletes the ones selected. initData reads the
 * intent extras into fields, hides the add controls and the edit toggle in some order states or
 * when editing is off, then loads photos with PhotosManager.queryPhotos and binds them to
 * CargoPhotoAdapter. onResume runs the same query again, so photos added by the screens started
 * here show up on return. photoList is the list the adapter holds, so it is cleared and refilled
 * in place. Select mode is signalled by whether the select-all checkbox is visible, and several
 * handlers test that.
 */
package com.dorbedor.app.activity.cargowork;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.images.PhotoAlbumActivity;
import com.dorbedor.app.activity.offline.OfflinePhotoSelectActivity;
import com.dorbedor.app.adapter.CargoPhotoAdapter;
import com.dorbedor.app.callback.CheckAllListener;
import com.dorbedor.app.db.OfflinePhotoManager;
import com.dorbedor.app.db.PhotosManager;
import com.dorbedor.app.listener.ValueListener;
import com.dorbedor.app.model.PhotoModel;
import com.dorbedor.app.model.RespondSimpleModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.PermissionUtils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.CargoPhotosGridView;
import com.dorbedor.app.view.pinyinsort.HttpFirstComparator;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 货运照片相册
 */
@ContentView(R.layout.cargo_photos)
public class CargoPhotosActivity extends BaseFragmentActivity implements CheckAllListener {

    /**
     * The view fields below are filled by xUtils injection from the R.layout.cargo_photos content
     * view.
     */
    @ViewInject(R.id.topBar)
    private RelativeLayout topBar;

    @ViewInject(R.id.titleText)
    TextView titleView;
    @ViewInject(R.id.rightText)
    TextView rightTextView;
    /**
     * Row holding the offline, album and camera buttons; it is hidden in select mode and by the
     * checks in initData.
     */
    @ViewInject(R.id.select_photo)
    LinearLayout selectPhotoLayout;
    @ViewInject(R.id.gridView)
    private CargoPhotosGridView gridView;
    /**
     * Its visibility doubles as the select-mode flag that editOrComplete, back and the grid's item
     * listener all read.
     */
    @ViewInject(R.id.allSelect)
    private CheckBox allSelectCheckBox;
    @ViewInject(R.id.delete)
    private TextView deleteText;

    @ViewInject(R.id.offline_photo)
    private TextView offlinePhotoText;

    @ViewInject(R.id.album_photo)
    private TextView albumPhotoText;

    @ViewInject(R.id.camera_photo)
    private TextView cameraPhotoText;

    /**
     * Shown as the title and passed on as currentTag; set to empty when the extra is absent.
     */
    String tag = "";
    String tagId;
    CargoPhotoAdapter adapter;
    /**
     * The same instance is handed to the adapter, and delete indexes into it with the adapter's
     * checked positions, so its order must not change between selecting and deleting.
     */
    List<PhotoModel> photoList;

    /**
     * orderNo, caseNo, tag and orderState fall back to empty when their extras are missing, so
     * later equals calls on them do not meet null.
     */
    String orderNo = "";
    String caseNo = "";
    String serviceId = "";
    String grandfatherId;
    private String orderState;
    private String pageType;
    /**
     * False when the extra is not set; it hides the add controls in initData and is passed to the
     * adapter through setMyOrder.
     */
    private boolean editable;
    private String extraInfo;
    private String damageId;
    private boolean isOld;

    private String isEdit = "";
    private String orderType = "";

    private String personId;

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        super.initData();
        // Only changes colours when AppConfig.themeColor matches one of the names handled in
        // applyThemeColor.
        applyThemeColor();

        titleView.setText("");
        rightTextView.setText("");
        rightTextView.setVisibility(View.VISIBLE);

        serviceId = getIntent().getStringExtra("serviceId");
        tag = getIntent().getStringExtra("tag") == null ? "" : getIntent().getStringExtra("tag");
        tagId = getIntent().getStringExtra("tagId");
        orderNo = getIntent().getStringExtra("orderNo") == null ? "" : getIntent().getStringExtra("orderNo");
        caseNo = getIntent().getStringExtra("caseNo") == null ? "" : getIntent().getStringExtra("caseNo");
        orderState = getIntent().getStringExtra("orderState") == null ? "" : getIntent().getStringExtra("orderState");
        pageType = getIntent().getStringExtra("");
        editable = getIntent().getBooleanExtra("", false);
        extraInfo = getIntent().getStringExtra("");
        damageId = getIntent().getStringExtra("fhDamageId");
        isOld = getIntent().getBooleanExtra("isOld", false);
        grandfatherId = getIntent().getStringExtra("grandfatherId");
        personId = getIntent().getStringExtra("personId");
        isEdit = getIntent().getStringExtra("isEdit");
        orderType = getIntent().getStringExtra("orderType");

        titleView.setText(tag);

        photoList = new ArrayList<PhotoModel>();
        // The three hide checks are independent and nothing in initData shows the views again, so
        // any one of them is enough to keep adding and editing off.
        if (orderState.equals("09") && (pageType.equals("1") || serviceId.equals("5"))) {
            selectPhotoLayout.setVisibility(View.GONE);
            rightTextView.setVisibility(View.GONE);
        }

        // Putting the literal first means a null pageType just fails this check.
        if ("1".equals(pageType) && isOld) {
            selectPhotoLayout.setVisibility(View.GONE);
            rightTextView.setVisibility(View.GONE);
        }

		if(!editable || isEdit.equals("")){
			selectPhotoLayout.setVisibility(View.GONE);
			rightTextView.setVisibility(View.GONE);
		}
        // Filtering by case, order, tag, service, extraInfo, damage and person limits the grid to
        // photos stored under this exact combination of keys.
        List<PhotoModel> photos = PhotosManager.queryPhotos(caseNo, orderNo, tagId, serviceId, extraInfo,
                damageId, personId);
        LogUtils.logVerbose("photos" + photos.size());
        if (photos != null && photos.size() > 0) {
            // reloadPhotos applies the same HttpFirstComparator sort, so the order stays the same
            // from one load to the next.
            Collections.sort(photos, new HttpFirstComparator());
            photoList.addAll(photos);
        }

        // The activity is passed both as context and as the CheckAllListener, which is how
        // allCheck can receive the overall checked state.
        adapter = new CargoPhotoAdapter(this, photoList, grandfatherId, tagId, caseNo, orderNo, serviceId, tag, extraInfo,
                isEdit, this);
        adapter.setOrderState(orderState);
        adapter.setTagId(tagId);
        adapter.setIsYc(pageType);
        // The grid starts in normal mode; editOrComplete switches the adapter into select mode.
        adapter.setSelectMode(false);
        adapter.setMyOrder(editable);
        gridView.setAdapter(adapter);
        gridView.setOnItemSelectListener(new ValueListener() {
            @Override
            public void onValueChanged(int value, int extraInfo) {
                // A tap only toggles a photo's check while select mode is on; in normal mode this
                // listener does nothing.
                if (allSelectCheckBox.getVisibility() != View.GONE) {
                    adapter.toggleCheckAt(gridView, value);
                }
            }
        });

    }

    /**
     * Maps a theme name to colours for the top bar and the three add-photo buttons; a null or
     * unlisted theme leaves the layout's own colours. The sunset case, for example, sets all four
     * views to #FAAD14.
     */
    private void applyThemeColor() {
        if (AppConfig.themeColor != null) {
            switch (AppConfig.themeColor) {
                case "dust":
                    topBar.setBackgroundColor(Color.parseColor(""));
                    offlinePhotoText.setTextColor(Color.parseColor(""));
                    albumPhotoText.setTextColor(Color.parseColor(""));
                    cameraPhotoText.setTextColor(Color.parseColor(""));
                    break;

                case "volcano":
                    topBar.setBackgroundColor(Color.parseColor(""));
                    offlinePhotoText.setTextColor(Color.parseColor(""));
                    albumPhotoText.setTextColor(Color.parseColor(""));
                    cameraPhotoText.setTextColor(Color.parseColor(""));
                    break;

                case "sunset":
                    topBar.setBackgroundColor(Color.parseColor("#FAAD14"));
                    offlinePhotoText.setTextColor(Color.parseColor("#FAAD14"));
                    albumPhotoText.setTextColor(Color.parseColor("#FAAD14"));
                    cameraPhotoText.setTextColor(Color.parseColor("#FAAD14"));
                    break;

                case "cyan":
                    topBar.setBackgroundColor(Color.parseColor(""));
                    offlinePhotoText.setTextColor(Color.parseColor(""));
                    albumPhotoText.setTextColor(Color.parseColor(""));
                    cameraPhotoText.setTextColor(Color.parseColor(""));
                    break;

                case "daybreak":
                    topBar.setBackgroundColor(Color.parseColor(""));
                    offlinePhotoText.setTextColor(Color.parseColor(""));
                    albumPhotoText.setTextColor(Color.parseColor(""));
                    cameraPhotoText.setTextColor(Color.parseColor(""));
                    break;

                case "geekblue":
                    topBar.setBackgroundColor(Color.parseColor(""));
                    offlinePhotoText.setTextColor(Color.parseColor(""));
                    albumPhotoText.setTextColor(Color.parseColor(""));
                    cameraPhotoText.setTextColor(Color.parseColor(""));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up photos added by the offline, album or camera screens, and it
        // also clears any checks.
        reloadPhotos();
    }

    /**
     * 编辑或完成操作
     */
    @Event(R.id.rightText)
    private void editOrComplete(View v) {
        // Entering select mode shows the select-all box and the delete button and hides the add
        // controls; the other branch reverses this. Setting the adapter's mode and then redrawing
        // keeps the grid's check boxes in step with the buttons.
        if (allSelectCheckBox.getVisibility() == View.GONE) {
            allSelectCheckBox.setVisibility(View.VISIBLE);
            deleteText.setVisibility(View.VISIBLE);
            selectPhotoLayout.setVisibility(View.GONE);

            rightTextView.setText("");
            adapter.setSelectMode(true);
            adapter.notifyDataSetChanged();
        } else {
            allSelectCheckBox.setVisibility(View.GONE);
            deleteText.setVisibility(View.GONE);
            selectPhotoLayout.setVisibility(View.VISIBLE);

            rightTextView.setText("");
            adapter.setSelectMode(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 离线上传照片
     */
    @Event(R.id.offline_photo)
    private void offline_photo(View v) {
        // Forwards the same tag, order, case, service, damage and person keys this screen queries
        // by; the title goes under currentTag.
        Intent intent = new Intent(this, OfflinePhotoSelectActivity.class);
        intent.putExtra("currentTag", tag);
        intent.putExtra("tagId", tagId);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("caseNo", caseNo);
        intent.putExtra("serviceId", serviceId);
        intent.putExtra("grandfatherId", grandfatherId);
        intent.putExtra("orderState", orderState);
        intent.putExtra("", pageType);
        intent.putExtra("", extraInfo);
        intent.putExtra("fhDamageId", damageId);
        intent.putExtra("personId", personId);
        startActivity(intent);
    }

    /**
     * 从相册上传照片
     */
    @Event(R.id.album_photo)
    private void album_photo(View v) {
        // Both storage permissions are requested together; RxPermissions emits one combined result
        // to onNext, which is true only when all of them are granted.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            Intent intent = new Intent(CargoPhotosActivity.this, PhotoAlbumActivity.class); //选择页面
                            intent.putExtra("isSingle", false);
                            intent.putExtra("currentTag", tag);
                            intent.putExtra("tagId", tagId);
                            intent.putExtra("orderNo", orderNo);
                            intent.putExtra("caseNo", caseNo);
                            intent.putExtra("serviceId", serviceId);
                            intent.putExtra("grandfatherId", grandfatherId);
                            intent.putExtra("orderState", orderState);
                            intent.putExtra("", pageType);
                            intent.putExtra("", extraInfo);
                            intent.putExtra("fhDamageId", damageId);
                            intent.putExtra("personId", personId);
                            startActivity(intent);
                        } else {
                            // On denial an alert is shown naming the storage permission and no
                            // screen is opened.
                            PermissionUtils.showPermissionAlert(CargoPhotosActivity.this, "读写手机存储");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure while requesting permissions only shows a toast.
                        ToastUtil.showDefaultToast(CargoPhotosActivity.this, "申请权限出错~");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 拍照上传照片
     */
    @Event(R.id.camera_photo)
    private void camera_photo(View v) {
        // Only the camera permission is needed for this path.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            Intent intent = new Intent(CargoPhotosActivity.this, TakePhotoActivity.class);
                            // tagList and position are copied from this activity's own launch
                            // intent, with position defaulting to 0, and orderType is passed only
                            // on this path.
                            intent.putParcelableArrayListExtra("tagList", getIntent().getParcelableArrayListExtra("tagList"));
                            intent.putExtra("position", getIntent().getIntExtra("position", 0));
                            intent.putExtra("tagId", tagId);
                            intent.putExtra("orderNo", orderNo);
                            intent.putExtra("caseNo", caseNo);
                            intent.putExtra("serviceId", serviceId);
                            intent.putExtra("grandfatherId", grandfatherId);
                            intent.putExtra("orderState", orderState);
                            intent.putExtra("", pageType);
                            intent.putExtra("", extraInfo);
                            intent.putExtra("fhDamageId", damageId);
                            intent.putExtra("personId", personId);
                            intent.putExtra("orderType",orderType);
                            startActivity(intent);
                        } else {
                            PermissionUtils.showPermissionAlert(CargoPhotosActivity.this, "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showDefaultToast(CargoPhotosActivity.this, "申请权限出错~");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Event(R.id.allSelect)
    private void allSelect(View v) {
        // Applies the box's new state to every item, then redraws so all check marks match it.
        adapter.setAllChecked(allSelectCheckBox.isChecked());
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除选中
     */
    @Event(R.id.delete)
    private void delete(View v) {
        // Checked photos are split into two groups: those with image state 2 are collected for a
        // server delete, and all others are removed from the local database straight away, with
        // their offline record's state updated.
        final List<String> imageIds = new ArrayList<>();
        // imageIds gets each photo's node id for the request and nodeIds gets its local id for the
        // later database delete; both are filled in the same step, so index i refers to the same
        // photo in both lists.
        final List<String> nodeIds = new ArrayList<>();
        Map<Integer, Boolean> checkedMap = adapter.getCheckedMap();
        if (checkedMap != null && checkedMap.size() > 0) {
            // Keys are positions in photoList, and the map can also hold unchecked entries, which
            // is why each value is tested.
            for (int k : checkedMap.keySet()) {
                if (checkedMap.get(k)) {
                    //是否需要彻底删除服务器上的图片
                    if ("2".equals(photoList.get(k).getImageState())) {
                        imageIds.add(photoList.get(k).getNodeId());
                        nodeIds.add(photoList.get(k).getId());
                    } else {
                        PhotosManager.deletePhotos(new String[]{"id = ?", photoList.get(k).getId()});
                        OfflinePhotoManager.updateState(Integer.valueOf(photoList.get(k).getOfflineImageId()), "");
                    }
                }
            }
        }

        // The toasts treat states 05 and 07 as awaiting review and 09 as approved, and in those
        // states the server delete is refused; local deletes already done above still stand, and
        // the reload shows what is left.
        if (imageIds.size() > 0) {
            if ("05".equals(orderState) || "07".equals(orderState)) {
                ToastUtil.showDefaultToast(CargoPhotosActivity.this, "待审核状态不能删除已上传的影像。");
                reloadPhotos();
            } else if ("09".equals(orderState)) {
                ToastUtil.showDefaultToast(CargoPhotosActivity.this, "审核通过状态不能删除已上传的影像。");
                reloadPhotos();
            } else {
                // The collected node ids are sent as idsList together with the order number,
                // service id and page type.
                String url = ServerConfig.orderBaseUrl + "workphoto/delete.jhtml";
                AppRequestParams params = new AppRequestParams(this, url);
                params.addParameter("idsList", imageIds);
                params.addParameter("orderNo", orderNo);
                params.addParameter("serviceId", serviceId);
                params.addParameter("", pageType);
                x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("", result + "===");
                        RespondSimpleModel<Object> resultResponse = GsonUtils2.fromJson(result, new TypeToken<RespondSimpleModel<Object>>() {
                        });
                        // Only a 0000 result removes the local rows, using the matching local ids;
                        // 3333 logs the user out, and any other code or a null response leaves the
                        // rows, so those photos appear again on reload.
                        if (resultResponse != null && "0000".equals(resultResponse.getResultCode())) {
                            for (int i = 0; i < imageIds.size(); i++) {
                                PhotosManager.deletePhotos(new String[]{"id = ?", nodeIds.get(i)});
                            }
                        } else if (resultResponse != null && "3333".equals(resultResponse.getResultCode())) {
                            AuthUtils.logoutOnExpire(CargoPhotosActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e("", ex.toString() + "===");
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // Runs once the request has ended, so the grid is rebuilt after both
                        // success and error.
                        reloadPhotos();
                    }
                });
            }
        } else {
            // No photo needed the server, so reload at once to drop the ones deleted locally.
            reloadPhotos();
        }
    }

    /**
     * Refills the shared photoList in place with the same query and sort as initData, then clears
     * every check and the select-all box. Select mode itself is left as it was.
     */
    private void reloadPhotos() {
        photoList.clear();
        List<PhotoModel> photos = PhotosManager.queryPhotos(caseNo, orderNo, tagId, serviceId, extraInfo,
                damageId, personId);
        LogUtils.logVerbose("photos" + photos.size());
        if (photos != null && photos.size() > 0) {
            Collections.sort(photos, new HttpFirstComparator());
            photoList.addAll(photos);
        }
        adapter.setAllChecked(false);
        adapter.notifyDataSetChanged();
        allSelectCheckBox.setChecked(false);
    }

    @Event(R.id.back)
    private void back(View v) {
        // In select mode, back only leaves select mode and does not close the screen; unlike
        // editOrComplete, this path leaves the add-controls row hidden.
        if (allSelectCheckBox.getVisibility() == View.GONE) {
            this.finish();
        } else {
            allSelectCheckBox.setVisibility(View.GONE);
            deleteText.setVisibility(View.GONE);
            rightTextView.setText("");

            adapter.setSelectMode(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the hardware back key through the same handler as the on-screen back button.
        back(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void allCheck(boolean chk) {
        allSelectCheckBox.setChecked(chk);
    }

    public void singleCheck(boolean allcheck, int position){
    }
}

/*
 * Lets the user pick offline photo records, loaded with argument 1 and grouped into one sticky
 * section per parentId, and moves the picked ones into the app's photo store. The grid is in
 * select mode from the start, and taps toggle checks. On confirm, a background task handles each
 * checked record in turn. It copies the file from the offline album directory to the app data
 * directory, then saves a PhotoModel built from the record and the intent's ids. It then deletes
 * the offline record and posts an EventBus event with the old path. Finally it sets result 3001
 * and finishes.
 */
package com.dorbedor.app.activity.offline;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.callback.CheckAllListener;
import com.dorbedor.app.callback.ImageClickListener;
import com.dorbedor.app.db.OfflinePhotoManager;
import com.dorbedor.app.db.PhotosManager;
import com.dorbedor.app.listener.ValueListener;
import com.dorbedor.app.model.PhotoModel;
import com.dorbedor.app.model.dao.OfflinePhotoDao;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.utils.ImageUtils;
import com.dorbedor.app.utils.StatUtils;
import com.dorbedor.app.utils.ThreadUtils;
import com.dorbedor.app.utils.prefs.UserPrefs;
import com.dorbedor.app.view.styckygrid.OfflinePhotoGridAdapter;
import com.dorbedor.app.view.styckygrid.StickyGridHeadersGridView;
import com.dorbedor.app.view.styckygrid.TakeTimeComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.folder_photo_select)
public class OfflinePhotoSelectActivity extends BaseFragmentActivity implements CheckAllListener {

    @ViewInject(R.id.rightText)
    TextView rightText;
    @ViewInject(R.id.asset_grid)
    StickyGridHeadersGridView gridView;
    @ViewInject(R.id.nopicView)
    TextView noPicView;
    @ViewInject(R.id.okText)
    TextView okText;
    @ViewInject(R.id.titleText)
    TextView titleText;
    /**
     * The string ids below are read from intent extras in initView and copied into every saved
     * PhotoModel; any absent extra stays null.
     */
    private String orderNo;
    private String caseNo;
    private String serviceId;
    private String currentTag;
    private String orderState;
    private String tagId;
    private String grandfatherId;
    private String carId;
    private String fhDamageId;
    private String personId;
    OfflinePhotoGridAdapter adapter;
    private int parentId = 1;
    private List<OfflinePhotoDao> photos = new ArrayList();
    private Map<String, Integer> tag = new HashMap();
    /**
     * Static and never reset, so section numbers keep rising across instances. Photos with the
     * same parentId share one number.
     */
    private static int sectionIndex = 1;

    @Override
    protected void initData() {
    }

    public void singleCheck(boolean z, int i) {
    }

    @Override
    protected void initView() {
        super.initView();
        this.parentId = UserPrefs.getCount();
        this.rightText.setVisibility(View.VISIBLE);
        this.rightText.setText(getResources().getString(R.string.allSelect));
        this.titleText.setText("离线相册");
        this.orderNo = getIntent().getStringExtra("orderNo");
        this.caseNo = getIntent().getStringExtra("caseNo");
        this.serviceId = getIntent().getStringExtra("serviceId");
        this.currentTag = getIntent().getStringExtra("currentTag");
        this.orderState = getIntent().getStringExtra("orderState");
        this.tagId = getIntent().getStringExtra("tagId");
        this.grandfatherId = getIntent().getStringExtra("grandfatherId");
        this.carId = getIntent().getStringExtra("carId");
        this.fhDamageId = getIntent().getStringExtra("fhDamageId");
        this.personId = getIntent().getStringExtra("personId");
        // Image taps and long presses do nothing. Checking goes through the grid's item-select
        // listener below, and this activity receives allCheck.
        this.adapter = new OfflinePhotoGridAdapter(this, this.photos, new ImageClickListener() {
            @Override
            public void pressImage(int i) {
            }

            @Override
            public void pressLongImage(int i) {
            }
        }, this);
        // Select mode is on before the adapter is attached and is never turned off in this class.
        this.adapter.setSelectMode(true);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemSelectListener(new ValueListener() {
            @Override
            public void onValueChanged(int position, int i2) {
                OfflinePhotoSelectActivity.this.adapter.toggleCheckAt(OfflinePhotoSelectActivity.this.gridView, position);
            }
        });
        // loadPhotos is called only here, which is why it appends to photos without clearing it
        // first.
        loadPhotos();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void loadPhotos() {
        List<OfflinePhotoDao> storedPhotos = OfflinePhotoManager.findPhotos(1);
        if (storedPhotos != null && storedPhotos.size() > 0) {
            this.photos.addAll(storedPhotos);
            // The stat event is tracked only when there is at least one photo to pick.
            StatUtils.trackEvent(this, "ct_0054", "click");
        } else {
            // An empty result hides the select-all and confirm controls and shows the no-picture
            // text.
            this.noPicView.setVisibility(View.VISIBLE);
            this.rightText.setVisibility(View.GONE);
            this.okText.setVisibility(View.GONE);
        }
        // Keys are parentId as a string. With parentIds 5, 5, 7 in sorted order and sectionIndex
        // at 1, the sections become 1, 1, 2.
        Collections.sort(this.photos, new TakeTimeComparator());
        // one header section per parent folder
        for (OfflinePhotoDao offlinePhotoDao : this.photos) {
            String parentKey = offlinePhotoDao.getParentId() + "";
            if (!this.tag.containsKey(parentKey)) {
                offlinePhotoDao.setSection(sectionIndex);
                this.tag.put(parentKey, sectionIndex);
                sectionIndex++;
            } else {
                offlinePhotoDao.setSection(this.tag.get(parentKey));
            }
        }
        // The screen starts with nothing checked.
        this.adapter.setAllChecked(false);
        this.adapter.notifyDataSetChanged();
    }

    @Event({R.id.back})
    private void back(View view) {
        finish();
    }

    @Event({R.id.rightText})
    private void allSelect(View view) {
        // The label's own text is the toggle state, as in the folder screen's select-all, with
        // rightText as the label.
        if ("全选".equals(this.rightText.getText().toString())) {
            this.rightText.setText("全不选");
            this.adapter.setAllChecked(true);
            this.adapter.notifyDataSetChanged();
            return;
        }
        this.rightText.setText("全选");
        this.adapter.setAllChecked(false);
        this.adapter.notifyDataSetChanged();
    }

    @Event({R.id.okText})
    private void selectComplete(View view) {
        // The dialog stays up for the whole background task and is hidden in onDestroy once the
        // task finishes the screen.
        showProgressDialog(this, "图片处理中，请稍后……");
        // The checked map is read on the main thread before the task starts. Its keys are
        // positions in photos, which is not changed while the task runs.
        final HashMap<Integer, Boolean> checkedStates = this.adapter.getCheckedStates();
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                for (Integer key : checkedStates.keySet()) {
                    int position = key;
                    Boolean checked = checkedStates.get(position);
                    if (checked) {
                        // The record is re-read by id with findPendingById, and its stored image
                        // name is used for the copy, the PhotoModel and the event.
                        OfflinePhotoDao pendingPhoto = OfflinePhotoManager.findPendingById(OfflinePhotoSelectActivity.this.photos.get(position).getId());
                        // The copy comes before savePhotoModel, whose imageUrl points at the copy
                        // in appDataDir. The offline record is deleted only after both steps.
                        ImageUtils.copyFile(AppConfig.offlineAlbumDir + pendingPhoto.getImageName(), AppConfig.appDataDir, pendingPhoto.getImageName());
                        OfflinePhotoSelectActivity.this.savePhotoModel(pendingPhoto);
                        OfflinePhotoManager.deleteById(pendingPhoto.getId());
                        // The posted path is the file's old location in the offline album.
                        EventBus.getDefault().post(new EventMessages.TextEvent3(AppConfig.offlineAlbumDir + pendingPhoto.getImageName()));
                    }
                }
                // Result 3001 is set once after the loop, whatever the number of checked photos,
                // including none.
                OfflinePhotoSelectActivity.this.setResult(3001);
                OfflinePhotoSelectActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideProgressDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void allCheck(boolean allChecked) {
        if (allChecked) {
            this.rightText.setText("全不选");
        } else {
            this.rightText.setText("全选");
        }
    }

    /**
     * imageUrl is the copy's path in appDataDir. tagId becomes the model's parentId and
     * grandfatherId is passed through unchanged. Longitude, latitude and address are empty
     * strings.
     */
    private void savePhotoModel(OfflinePhotoDao offlinePhotoDao) {
        String imageUrl = AppConfig.appDataDir + offlinePhotoDao.getImageName();
        PhotoModel photoModel = new PhotoModel();
        photoModel.setName(offlinePhotoDao.getImageName());
        photoModel.setGrandfatherId(this.grandfatherId);
        photoModel.setParentId(this.tagId);
        photoModel.setOrderNo(this.orderNo);
        photoModel.setCaseNo(this.caseNo);
        photoModel.setImageUrl(imageUrl);
        photoModel.setFileSize(offlinePhotoDao.getImageSize());
        photoModel.setTakePhotoTime(offlinePhotoDao.getTakeTime());
        photoModel.setUserId(AppConfig.oldUserId);
        photoModel.setServiceId(this.serviceId);
        photoModel.setLongitude("");
        photoModel.setLatitude("");
        photoModel.setTakePhotoAddress("");
        photoModel.setCheckCode(offlinePhotoDao.getCheckCode());
        photoModel.setExtra1("4");
        // The offline record's id is kept as a string, although selectComplete deletes that record
        // right after this save.
        photoModel.setOfflineImageId(String.valueOf(offlinePhotoDao.getId()));
        photoModel.setImageState("0");
        photoModel.setEnabled("1");
        photoModel.setCarId(this.carId);
        photoModel.setFhDamageId(this.fhDamageId);
        photoModel.setPersonId(this.personId);
        PhotosManager.savePhoto(photoModel);
    }
}

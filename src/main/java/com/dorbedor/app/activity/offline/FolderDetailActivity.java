/*
 * Shows the offline photo records in a grid with sticky section headers, one section per tag time,
 * and drives three flows from that grid. The manage_photos button either re-tags records that have
 * no name or adds a record under a new parentId, and it keeps the counter in UserPrefs. The
 * next_tv button then opens TakeOfflinePhotoActivity for that parentId. A long press enters edit
 * mode, where taps toggle checks and the delete button removes the checked records after a
 * confirmation popup. The adapter holds the same photos list, so each refreshPhotos call rebuilds
 * that list in place and then notifies the adapter.
 */
package com.dorbedor.app.activity.offline;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.callback.ButtonClickListener;
import com.dorbedor.app.callback.CheckAllListener;
import com.dorbedor.app.callback.ImageClickListener;
import com.dorbedor.app.db.OfflinePhotoManager;
import com.dorbedor.app.listener.ValueListener;
import com.dorbedor.app.model.dao.OfflinePhotoDao;
import com.dorbedor.app.popup.MoveCompletePopup2;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.DateFormatUtils;
import com.dorbedor.app.utils.NetworkUtils;
import com.dorbedor.app.utils.PermissionUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.prefs.UserPrefs;
import com.dorbedor.app.view.styckygrid.OfflinePhotoGridAdapter;
import com.dorbedor.app.view.styckygrid.StickyGridHeadersGridView;
import com.dorbedor.app.view.styckygrid.TakeTimeComparator;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The adapter uses this activity as its ImageClickListener and CheckAllListener. The popup created
 * in onWindowFocusChanged uses it as its ButtonClickListener.
 */
@ContentView(R.layout.folder_base)
public class FolderDetailActivity extends BaseFragmentActivity implements ImageClickListener, CheckAllListener, ButtonClickListener {
    @ViewInject(R.id.allSelectText)
    TextView allSelectText;
    @ViewInject(R.id.take_photo)
    ImageView takePhotoImage;
    @ViewInject(R.id.delete_photo)
    TextView deletePhotoText;
    /**
     * Folder id passed to the camera and browser screens. onResume restores it from
     * UserPrefs.getCount() on a same-day resume and sets it to 0 on any other day. manageImages
     * raises it by one each time it adds a new record.
     */
    private int parentId;
    /**
     * One-shot flag: onWindowFocusChanged clears it before showing the popup, so each time it is
     * set the popup appears once.
     */
    private boolean showCompletePopup = false;
    private boolean isOfflineState = true;
    @ViewInject(R.id.offline_infos)
    TextView offlineInfosText;
    /**
     * This is the same list instance the adapter holds. refreshPhotos clears and refills it
     * instead of replacing it, so the adapter keeps reading current data.
     */
    private List<OfflinePhotoDao> photos = new ArrayList();
    @ViewInject(R.id.asset_grid)
    StickyGridHeadersGridView gridView;
    OfflinePhotoGridAdapter adapter;
    @ViewInject(R.id.topLayout)
    FrameLayout topLayout;
    @ViewInject(R.id.topLayoutNormalState)
    RelativeLayout normalStateLayout;
    @ViewInject(R.id.topLayoutEditState)
    RelativeLayout editStateLayout;
    /**
     * Maps each tag time to its section number within one refresh, and refreshPhotos clears it at
     * the start of each call.
     */
    private Map<String, Integer> tag = new HashMap();
    /**
     * Static and never reset, so section numbers keep rising across refreshes and across instances
     * of this activity. Only photos that share a tag time within one refresh share a number.
     */
    private static int sectionIndex = 1;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        super.initView();
        applyTitleBackground();
        // The adapter and this activity share the photos list, and pressImage, pressLongImage and
        // allCheck below are the adapter's callbacks into this activity.
        this.adapter = new OfflinePhotoGridAdapter(this, this.photos, this, this);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemSelectListener(new ValueListener() {
            @Override
            public void onValueChanged(int position, int i2) {
                // Tapping an item toggles its check only in edit mode, where the
                // normal title bar is hidden.
                if (FolderDetailActivity.this.normalStateLayout.getVisibility() == View.GONE) {
                    FolderDetailActivity.this.adapter.toggleCheckAt(FolderDetailActivity.this.gridView, position);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Compares the first ten characters of the string from UserPrefs.getCity() with the first
        // ten of the current formatted time. On a match the saved counter becomes parentId.
        // Otherwise the counter is set to zero both in prefs and in this activity.
        String savedTagTime = UserPrefs.getCity();
        if (savedTagTime.substring(0, 10).equals(DateFormatUtils.formatTimestamp(System.currentTimeMillis()).substring(0, 10))) {
            this.parentId = UserPrefs.getCount();
        } else {
            UserPrefs.saveCount(0);
            this.parentId = 0;
        }
        // Runs on every resume, including the first, so changes made in the camera or browser
        // screens show on return. Passing false leaves edit mode as it was.
        refreshPhotos(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (this.showCompletePopup) {
            this.showCompletePopup = false;
            new MoveCompletePopup2(this, this).show(this.topLayout);
        }
    }

    /**
     * Rebuilds the list from the database on every call. With resetSelection true it also clears
     * all selection state and returns the screen to normal mode.
     */
    private void refreshPhotos(boolean resetSelection) {
        this.photos.clear();
        this.tag.clear();
        // Loads with argument 0, while the browser and select screens both pass 1.
        List<OfflinePhotoDao> storedPhotos = OfflinePhotoManager.findPhotos(0);
        // A null or empty result shows the empty-state text. The sort
        // and section steps below then run on an empty list.
        if (storedPhotos == null || storedPhotos.size() <= 0) {
            this.offlineInfosText.setVisibility(View.VISIBLE);
        } else {
            this.photos.addAll(storedPhotos);
            this.offlineInfosText.setVisibility(View.GONE);
        }
        // Sorting before the section pass means sections are numbered in sorted order. Tag times
        // A, A, B with sectionIndex at 1 give sections 1, 1, 2, and sectionIndex ends at 3.
        Collections.sort(this.photos, new TakeTimeComparator());
        // one header section per tag time
        for (OfflinePhotoDao offlinePhotoDao : this.photos) {
            String tagTime = offlinePhotoDao.getTagTime();
            if (!this.tag.containsKey(tagTime)) {
                offlinePhotoDao.setSection(sectionIndex);
                this.tag.put(tagTime, sectionIndex);
                sectionIndex++;
            } else {
                offlinePhotoDao.setSection(this.tag.get(tagTime));
            }
        }
        // Only the delete flow passes true. That clears select mode, the checked map and the
        // select-all flag, and restores the normal title bar and camera image.
        if (resetSelection) {
            this.adapter.setSelectMode(false);
            this.adapter.setCheckedStates(new HashMap());
            this.adapter.setAllChecked(false);
            this.normalStateLayout.setVisibility(View.VISIBLE);
            this.editStateLayout.setVisibility(View.GONE);
            this.deletePhotoText.setVisibility(View.GONE);
            this.takePhotoImage.setVisibility(View.VISIBLE);
        }
        // This single notify covers both the refilled data and any reset above.
        this.adapter.notifyDataSetChanged();
    }

    @Event(R.id.next_tv)
    private void photograph(View view) {
        // If the stored tag time equals the fixed string checked here, or the list is empty, only
        // a toast is shown and the camera is not opened.
        if (UserPrefs.getCity().equals("1970-01-01 08:00:00 星期一") || this.photos.size() <= 0) {
            ToastUtil.showDefaultToast(this, "请先点击添加标记");
        } else {
            // The camera permission is requested through RxPermissions. The answer arrives in
            // onNext, and onError only shows a toast.
            new RxPermissions(this).request(new String[]{"android.permission.CAMERA"}).subscribe(new Observer<Boolean>() {
                @Override
                public void onNext(Boolean granted) {
                    handlePermission(granted);
                }

                public void handlePermission(Boolean granted) {
                    if (granted) {
                        // isOfflineState is never reassigned in this class, so the camera screen
                        // always receives true for it, along with the current parentId.
                        Intent intent = new Intent(FolderDetailActivity.this, TakeOfflinePhotoActivity.class);
                        intent.putExtra("parentId", FolderDetailActivity.this.parentId);
                        intent.putExtra("isFromList", true);
                        intent.putExtra("isOfflineState", FolderDetailActivity.this.isOfflineState);
                        FolderDetailActivity.this.startActivity(intent);
                        return;
                    }
                    PermissionUtils.showPermissionAlert(FolderDetailActivity.this, "照相机");
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onError(Throwable th) {
                    ToastUtil.showDefaultToast(FolderDetailActivity.this, "申请权限失败~");
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    @Event({R.id.im_back, R.id.confirmText})
    private void intoDirList(View view) {
        finish();
    }

    @Event(R.id.manage_photos)
    private void manageImages(View view) {
        // One timestamp is used for the re-tag, the new record and the prefs write below, so all
        // three agree.
        String tagTime = DateFormatUtils.formatTimestamp(System.currentTimeMillis());
        // When hasUnnamed() is true, the existing records take the new tag time and parentId is
        // re-read from the saved counter, so no new folder number is used up.
        if (OfflinePhotoManager.hasUnnamed()) {
            OfflinePhotoManager.updateTagTime(tagTime);
            this.parentId = UserPrefs.getCount();
            ToastUtil.showDefaultToast(this, "您已添加标记，快去拍照吧");
        } else {
            // Otherwise the counter is raised and saved before the record is written. For example,
            // a counter of 2 gives a record with parentId 3, and a later same-day resume restores
            // 3.
            this.parentId++;
            UserPrefs.saveCount(this.parentId);
            OfflinePhotoDao offlinePhotoDao = new OfflinePhotoDao();
            offlinePhotoDao.setTagTime(tagTime);
            offlinePhotoDao.setTakeTime(DateFormatUtils.currentDateTime());
            // The record has the image name "none" and carries only the tag time, take time and
            // parentId.
            offlinePhotoDao.setImageName("none");
            offlinePhotoDao.setParentId(this.parentId);
            OfflinePhotoManager.savePhoto(offlinePhotoDao);
            ToastUtil.showDefaultToast(this, "添加标记成功");
        }
        // The list is refreshed first. The prefs write after it happens only when the new tag time
        // differs from what UserPrefs.getCity() returns.
        refreshPhotos(false);
        if (!tagTime.equals(UserPrefs.getCity())) {
            UserPrefs.saveDeviceId(tagTime);
        }
    }

    /**
     * Leaves edit mode but only clears the select-all flag. Unlike refreshPhotos(true), it does
     * not replace the checked map. The back key and onActivityResult also call it.
     */
    @Event({R.id.select_cancel})
    private void cancel(View view) {
        this.normalStateLayout.setVisibility(View.VISIBLE);
        this.editStateLayout.setVisibility(View.GONE);
        this.deletePhotoText.setVisibility(View.GONE);
        this.takePhotoImage.setVisibility(View.VISIBLE);
        this.allSelectText.setText("全选");
        this.adapter.setSelectMode(false);
        this.adapter.setAllChecked(false);
        this.adapter.notifyDataSetChanged();
    }

    @Event({R.id.allSelectText})
    private void allSelect(View view) {
        // The label's current text is the toggle state. When it shows the select-all text,
        // everything is checked and the label switches. Otherwise everything is unchecked and the
        // label switches back.
        if ("全选".equals(this.allSelectText.getText().toString())) {
            this.allSelectText.setText("全不选");
            this.adapter.setAllChecked(true);
            this.adapter.notifyDataSetChanged();
            return;
        }
        this.allSelectText.setText("全选");
        this.adapter.setAllChecked(false);
        this.adapter.notifyDataSetChanged();
    }

    @Event({R.id.delete_photo})
    private void deleteImage(View view) {
        MoveCompletePopup2 moveCompletePopup2 = new MoveCompletePopup2(this, new ButtonClickListener() {
            @Override
            public void pressBtn(String str2) {
                // Keys of the checked map are positions in photos, and only entries mapped to true
                // are deleted.
                HashMap<Integer, Boolean> checkedStates = FolderDetailActivity.this.adapter.getCheckedStates();
                for (Integer key : checkedStates.keySet()) {
                    int position = key;
                    if (checkedStates.get(position)) {
                        // photos is not rebuilt until refreshPhotos runs after the loop, so each
                        // position still points at the record that was checked.
                        OfflinePhotoManager.deleteById(FolderDetailActivity.this.photos.get(position).getId());
                    }
                }
                // Refreshes once after all deletes, with resetSelection true, so the screen drops
                // back to normal mode.
                FolderDetailActivity.this.refreshPhotos(true);
                FolderDetailActivity.this.adapter.setSelectMode(false);
                FolderDetailActivity.this.adapter.setCheckedStates(new HashMap());
                FolderDetailActivity.this.adapter.setAllChecked(false);
                // refreshPhotos does not touch this label, so it is reset here.
                FolderDetailActivity.this.allSelectText.setText("全选");
            }

            @Override
            public void pressOkBtn(String str) {
            }
        });
        // This popup is given the anonymous listener above instead of the activity, so its
        // pressBtn deletes instead of setting a result and finishing.
        moveCompletePopup2.setStayText("取消");
        moveCompletePopup2.setContinueMoveText("确认");
        moveCompletePopup2.setMessageText("将会删除除所有选中的图片，是否确认删除？");
        moveCompletePopup2.applyTextColors();
        moveCompletePopup2.show(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In edit mode, back leaves edit mode instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Edit mode is detected from both title bars: normal bar hidden and edit bar shown.
            // Any other combination closes the screen.
            if (this.normalStateLayout.getVisibility() == View.GONE && this.editStateLayout.getVisibility() == View.VISIBLE) {
                cancel(null);
            } else {
                intoDirList(null);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void pressImage(int position) {
        // currentItem is 1-based because the browser subtracts one before using it as a pager
        // index. Position 0 therefore opens the first page.
        Intent intent = new Intent(this, OfflinePhotoBrowserActivity.class);
        intent.putExtra("parentId", this.parentId);
        intent.putExtra("isFromList", true);
        intent.putExtra("currentItem", position + 1);
        intent.putExtra("isOfflineState", this.isOfflineState);
        startActivity(intent);
    }

    @Override
    public void pressLongImage(int i) {
        // Any long press enters edit mode, and the pressed position is not checked.
        NetworkUtils.vibrate(this);
        this.adapter.setSelectMode(true);
        this.adapter.notifyDataSetChanged();
        this.normalStateLayout.setVisibility(View.GONE);
        this.editStateLayout.setVisibility(View.VISIBLE);
        this.deletePhotoText.setVisibility(View.VISIBLE);
        this.takePhotoImage.setVisibility(View.GONE);
    }

    /**
     * Adapter callback that keeps the select-all label in step with the adapter's own check state.
     */
    @Override
    public void allCheck(boolean allChecked) {
        if (allChecked) {
            this.allSelectText.setText("全不选");
        } else {
            this.allSelectText.setText("全选");
        }
    }

    @Override
    public void pressBtn(String str) {
        // Called by the popup built in onWindowFocusChanged, which is the only popup given this
        // activity as listener. The same code, 4097, is tested in onActivityResult.
        setResult(4097);
        finish();
    }

    @Override
    public void pressOkBtn(String str) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Edit mode is left only when both the request code and the result code are 4097.
        if (requestCode == 4097 && resultCode == 4097) {
            cancel(null);
        }
    }

    public void singleCheck(boolean z, int i) {
    }

    // tints the title bar by the configured color theme
    private void applyTitleBackground() {
        // The null check is needed because a switch on a null String throws NullPointerException.
        // Theme names not listed keep the layout's own background.
        if (AppConfig.themeColor != null) {
            String theme = AppConfig.themeColor;
            switch (theme) {
                case "dust":
                    this.normalStateLayout.setBackgroundColor(Color.parseColor("#F5222D"));
                    break;
                case "volcano":
                    this.normalStateLayout.setBackgroundColor(Color.parseColor("#FA541C"));
                    break;
                case "sunset":
                    this.normalStateLayout.setBackgroundColor(Color.parseColor("#FAAD14"));
                    break;
                case "cyan":
                    this.normalStateLayout.setBackgroundColor(Color.parseColor("#13C2C2"));
                    break;
                case "daybreak":
                    this.normalStateLayout.setBackgroundColor(Color.parseColor("#1890FF"));
                    break;
                case "geekblue":
                    this.normalStateLayout.setBackgroundColor(Color.parseColor("#2F54EB"));
                    break;
                default:
                    break;
            }
        }
    }
}

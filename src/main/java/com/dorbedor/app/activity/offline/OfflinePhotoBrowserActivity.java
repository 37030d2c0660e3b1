/*
 * Shows the offline photo records loaded with argument 1 as full-screen pages in a Kanner pager.
 * The image name is the title, and a 1-based "position/count" label shows where the user is.
 * loadPhotos fills the list and the pager, and it runs again after each deletion. Page changes
 * come back through kannerPageChangeListener, which updates the title and the label. An empty list
 * shows a toast and leaves through back, which first reopens TakeOfflinePhotoActivity when the
 * screen was started from the camera.
 */
package com.dorbedor.app.activity.offline;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.callback.BannerPageChangeListener;
import com.dorbedor.app.callback.ButtonClickListener;
import com.dorbedor.app.db.OfflinePhotoManager;
import com.dorbedor.app.model.dao.OfflinePhotoDao;
import com.dorbedor.app.popup.MoveCompletePopup2;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.Kanner;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.offline_takephoto)
public class OfflinePhotoBrowserActivity extends BaseFragmentActivity implements BannerPageChangeListener {
    @ViewInject(R.id.titleText)
    private TextView titleText;
    @ViewInject(R.id.offline_position)
    private TextView positionText;
    @ViewInject(R.id.kanner)
    private Kanner kanner;

    boolean isFromList = false;
    private boolean isFromCamera = false;
    /**
     * 1-based page number from the intent; the default of 1 opens the first page.
     */
    private int currentItem = 1;
    /**
     * 1-based position shown in the label. delete falls back to this value minus one when the
     * pager reports no current item.
     */
    private int currentPosition;
    private int photoCount = 0;
    List<OfflinePhotoDao> photos;
    private int parentId = 1;
    private boolean isOfflineState = true;
    private boolean showLast = false;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        super.initView();
        this.isFromList = getIntent().getBooleanExtra("isFromList", false);
        this.parentId = getIntent().getIntExtra("parentId", 1);
        this.currentItem = getIntent().getIntExtra("currentItem", 1);
        this.isOfflineState = getIntent().getBooleanExtra("isOfflineState", true);
        this.isFromCamera = getIntent().getBooleanExtra("isFromCamera", false);
        this.showLast = getIntent().getBooleanExtra("showLast", false);
        this.photos = new ArrayList();
        // Auto-play and dots are turned off, and page changes are reported to this activity.
        this.kanner.setAutoPlayAble(false);
        this.kanner.setDotAble(false);
        this.kanner.setKannerPageChangeListener(this);
        // Converts the 1-based extra to the 0-based index loadPhotos expects. For currentItem 3,
        // index 2 is shown and the label reads 3/n.
        loadPhotos(this.currentItem - 1);
        this.positionText.setText(this.currentPosition + "/" + this.photoCount);
    }

    /**
     * index is a 0-based pager index. When photos exist, the title is first taken from the first
     * photo, and kannerPageChangeListener replaces it as pages change.
     */
    private void loadPhotos(int index) {
        this.photos.clear();
        List<OfflinePhotoDao> storedPhotos = OfflinePhotoManager.findPhotos(1);
        if (storedPhotos != null && storedPhotos.size() > 0) {
            for (OfflinePhotoDao offlinePhotoDao : storedPhotos) {
                this.photos.add(offlinePhotoDao);
            }
        }
        if (this.photos.size() > 0) {
            if (!TextUtils.isEmpty(this.photos.get(0).getImageName())) {
                this.titleText.setText(this.photos.get(0).getImageName());
            } else {
                this.titleText.setText("查看离线大图");
            }
            this.photoCount = this.photos.size();
            String[] imageUrls = new String[this.photos.size()];
            for (int i = 0; i < this.photos.size(); i++) {
                // Each page URL is the offline album directory joined with the stored image name.
                imageUrls[i] = AppConfig.offlineAlbumDir + this.photos.get(i).getImageName();
            }
            // showLast overrides the requested index with the last one. With five photos it
            // selects index 4 and the label reads 5/5.
            if (this.showLast) {
                index = this.photos.size() - 1;
            }
            // The label position is 1-based; the pager index is 0-based.
            int position = index + 1;
            this.currentPosition = position;
            // Clears the pager's child views before the new URLs are set, because this method also
            // runs after each deletion.
            this.kanner.removeAllViewsInLayout();
            this.kanner.setImagesUrl(imageUrls);
            this.kanner.setCurrentItem(index);
            this.photoCount = this.photos.size();
            // the page callbacks above may have changed the position; restore the requested one
            this.currentPosition = position;
            this.positionText.setText(this.currentPosition + "/" + this.photoCount);
            return;
        }
        this.titleText.setText("查看离线大图");
        ToastUtil.showDefaultToast(this, "当前目录下未找到可查看的图片");
        // With no photos the screen closes through back, so a screen opened from the camera
        // returns to the camera.
        back(null);
    }

    @Event({R.id.im_back})
    private void back(View view) {
        // Only a screen started with isFromCamera reopens the camera before finishing, and it
        // passes back parentId and isFromList.
        if (this.isFromCamera) {
            Intent intent = new Intent(this, TakeOfflinePhotoActivity.class);
            intent.putExtra("parentId", this.parentId);
            intent.putExtra("isFromList", this.isFromList);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Event({R.id.delete_image})
    private void delete(View view) {
        ButtonClickListener buttonClickListener = new ButtonClickListener() {
            @Override
            public void pressBtn(String str) {
                int currentItem = OfflinePhotoBrowserActivity.this.kanner.getCurrentItem();
                // When the pager returns -1, the label position converted to 0-based is used
                // instead.
                if (currentItem == -1) {
                    currentItem = OfflinePhotoBrowserActivity.this.currentPosition - 1;
                }
                // photos still holds the old list here, so size() - 2 is the last index after the
                // delete. Deleting index 2 of 3 reloads at min(2, 1) = 1, and deleting index 0 of
                // 3 reloads at 0.
                OfflinePhotoManager.deleteById(OfflinePhotoBrowserActivity.this.photos.get(currentItem).getId());
                // Reloading with the deleted index keeps the view at the same slot, or the new last
                // one. If the last photo is deleted, the list is empty and the screen closes.
                OfflinePhotoBrowserActivity.this.loadPhotos(Math.min(currentItem, OfflinePhotoBrowserActivity.this.photos.size() - 2));
            }

            @Override
            public void pressOkBtn(String str) {
            }
        };
        MoveCompletePopup2 moveCompletePopup2 = new MoveCompletePopup2(this, buttonClickListener);
        moveCompletePopup2.setStayText("取消");
        moveCompletePopup2.setContinueMoveText("确定");
        moveCompletePopup2.setMessageText("确认删除该图片？此操作不可恢复");
        moveCompletePopup2.applyTextColors();
        moveCompletePopup2.show(view);
    }

    @Override
    public void kannerPageChangeListener(int position) {
        // Pager positions size() and -1 wrap to the first and last photo. With four photos,
        // position 4 shows as 1/4 and -1 shows as 4/4.
        if (this.photos.size() > 0) {
            if (position == this.photos.size()) {
                position = 0;
            } else if (position == -1) {
                position = this.photos.size() - 1;
            }
            // An empty image name leaves the previous title in place.
            if (!TextUtils.isEmpty(this.photos.get(position).getImageName())) {
                this.titleText.setText(this.photos.get(position).getImageName());
            }
            this.photoCount = this.photos.size();
            this.currentPosition = position + 1;
            this.positionText.setText(this.currentPosition + "/" + this.photoCount);
        }
    }
}

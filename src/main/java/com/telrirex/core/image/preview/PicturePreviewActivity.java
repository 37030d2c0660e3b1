/*
 * Shows a full-screen, swipeable preview of the LocalMedia items passed in the launching intent,
 * with a title giving the current page out of the total. onCreate reads the list, the start
 * position and the title flag from the extras, builds a SimpleFragmentAdapter with this activity
 * as its callback, and keeps currentPosition and the title in step as pages change. The activity
 * is registered on RxBus while it is alive: onResult posts the selected images as event 2771, and
 * event 2770 closes the preview. Crop results that arrive in onActivityResult are passed back to
 * the caller before the activity finishes.
 */
package com.telrirex.core.image.preview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telrirex.core.R;
import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.luck.picture.lib.tools.ToastManage;
import com.luck.picture.lib.widget.PreviewViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 外部预览图片
 */
public class PicturePreviewActivity extends PictureBaseActivity implements SimpleFragmentAdapter.ActivityCallback {
    /**
     * Filled with a one-based index and the list size, so position 0 of 3 becomes "1/3".
     */
    private static String titleFormat = "%d/%d";
    private Handler handler;
    private PreviewViewPager viewPager;
    private TextView titleView;
    private int currentPosition;
    /**
     * Replaced by the previewSelectList extra in onCreate; that extra must be present, because its
     * size() is read when the title is set.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity event) {
        // Event code 2770 leaves the preview. After dismissDialog(), the back press runs 150 ms later on
        // handler.
        switch (event.what) {
            case 2770:
                dismissDialog();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 150);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate and setContentView, because
        // Android rejects feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_preview);

        // Registers only when isRegistered(this) reports false. onDestroy undoes this under the same check.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        handler = new Handler();

        viewPager = findViewById(R.id.preview_pager);
        titleView = findViewById(R.id.picture_title);

        // Defaults to the first page when the extra is absent.
        currentPosition = getIntent().getIntExtra("position", 0);
        boolean isHideTitle = getIntent().getBooleanExtra("isHideTitle", false);
        titleView.setVisibility(isHideTitle ? View.GONE : View.VISIBLE);

        mediaList = (List<LocalMedia>) getIntent().getSerializableExtra("previewSelectList");

        setupViewPager();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Selecting the third of five pages sets currentPosition to 2 and shows "3/5".
                titleView.setText(String.format(titleFormat, currentPosition + 1, mediaList.size()));

            }
        });
    }

    private void setupViewPager() {
        titleView.setText(String.format(titleFormat, currentPosition + 1, mediaList.size()));
        SimpleFragmentAdapter adapter = new SimpleFragmentAdapter(mediaList, this, this);
        viewPager.setAdapter(adapter);
        // Runs after setAdapter so that the requested page exists in the pager.
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void onResult(List<LocalMedia> images) {
        // With compression off, the preview closes right away; otherwise a waiting dialog stays up
        // until an event 2770 dismisses it and closes the activity.
        RxBus.getDefault().post(new EventEntity(2771, images));
        if (!config.isCompress) {
            onBackPressed();
        } else {
            showPleaseDialog();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // single crop result
                case 69:
                    if (data != null) {
                        setResult(RESULT_OK, data);
                    }
                    finish();
                    break;
                // multi crop result
                case 609:
                    List<com.yalantis.ucrop.model.CutInfo> mResultUris = com.yalantis.ucrop.UCropMulti.getOutput(data);
                    // The CutInfo list is sent back to the caller, serialized under this extra
                    // key.
                    setResult(RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUriList", (Serializable) mResultUris));
                    finish();
                    break;
            }
        } else if (resultCode == 96) {
            // crop error
            final Throwable cropError = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
            // The crop error's message is shown as a toast, and the activity stays open.
            ToastManage.s(mContext, cropError.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // The back press is routed to closeActivity() instead of the platform default.
        closeActivity();
    }

    @Override
    protected void onDestroy() {
        // Unregistering and clearing the handler's callbacks stops a pending delayed onBackPressed
        // from running after the activity is destroyed.
        super.onDestroy();
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onActivityBackPressed() {
        onBackPressed();
    }
}

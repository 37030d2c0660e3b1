package com.dorbedor.app.activity.evaluate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.MyPageAdapter;
import com.dorbedor.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.appeal_big_image)
public class AppealBigImageActivity extends BaseFragmentActivity {
    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.viewpager)
    ViewPager viewPager;
    @ViewInject(R.id.deleteText)
    TextView deleteText;

    ImageOptions imageOptions;
    private MyPageAdapter pageAdapter;
    public int max;
    /**
     * Created lazily by addImageView, one view per path in the same order, so index i here matches
     * index i in imagePaths; delete relies on this.
     */
    private ArrayList<View> imageViews = null;
    ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Updated on page changes; delete reads the pager's current item directly instead.
     */
    int currentIndex = 0;
    boolean editable = true;
    int initialPosition = 0;

    @Override
    protected void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.appeal));
        List<String> tempPaths = getIntent().getStringArrayListExtra("imageList");
        if (tempPaths != null && tempPaths.size() > 0) {
            for (String imagePath : tempPaths) {
                if (!TextUtils.isEmpty(imagePath)) {
                    imagePaths.add(imagePath);
                }
            }
        }
        // finish() does not end this method, so the code below still runs with an empty list.
        if (imagePaths.size() == 0) {
            ToastUtil.showDefaultToast(this, "没有可查看的大图");
            finish();
        }

        // The extra key is editAble. When it is false, only the delete label is hidden.
        editable = getIntent().getBooleanExtra("editAble", true);
        initialPosition = getIntent().getIntExtra("position", 0);
        if (!editable) {
            deleteText.setVisibility(View.GONE);
        }

        imageOptions = new ImageOptions.Builder().setRadius(DensityUtil.dip2px(5)).setIgnoreGif(false)
                .setLoadingDrawableId(R.drawable.img_load_icon)
                .setFailureDrawableId(R.drawable.img_load_error)
                .setAutoRotate(true)
                .setUseMemCache(true)
                .build();

        viewPager.setOnPageChangeListener(pageChangeListener);

        for (int i = 0; i < imagePaths.size(); i++) {
            addImageView(imagePaths.get(i));
        }
        pageAdapter = new MyPageAdapter(imageViews);
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(initialPosition);
    }

    @Override
    protected void initListeners() {

    }

    private void addImageView(String fileUrl) {
        if (imageViews == null) {
            imageViews = new ArrayList<>();
        }
        ImageView iv = new ImageView(this);
        iv.setBackgroundColor(0xff000000);
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (fileUrl == null || !fileUrl.startsWith("http")) {
            fileUrl = "file:///" + (fileUrl == null ? "" : fileUrl);
        }
        x.image().bind(iv, fileUrl, imageOptions);
        imageViews.add(iv);
    }

    @Event(value = R.id.closeText, type = View.OnClickListener.class)
    private void delete(View view) {
        new AlertDialog.Builder(this).setTitle("提示：")
                .setMessage("是否删除当前图片？")
                .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Both lists are indexed by the same current item, which keeps them
                        // aligned. The pager's children are removed before the adapter gets the
                        // shortened list.
                        imagePaths.remove(viewPager.getCurrentItem());
                        imageViews.remove(viewPager.getCurrentItem());
                        viewPager.removeAllViewsInLayout();
                        if (imageViews.size() > 0) {
                            pageAdapter.setViews(imageViews);
                            pageAdapter.notifyDataSetChanged();
                        } else {
                            // With no images left, the empty list is returned as the result, the
                            // same way back returns it.
                            Intent intent = new Intent();
                            intent.putStringArrayListExtra("imageList", imagePaths);
                            setResult(1001, intent);
                            finish();
                            finish();
                        }
                    }
                }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create().show();
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        public void onPageSelected(int position) {
            setCurrentIndex(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    };

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Event(value = R.id.titleArrowLayout, type = View.OnClickListener.class)
    private void back(View view) {
        // Every exit through back, including the system back key, sets result code 1001 with the
        // remaining paths so the caller can replace its list.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("imageList", imagePaths);
        setResult(1001, intent);
        finish();
        finish();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }
}

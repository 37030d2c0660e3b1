/*
 * Shows the template images passed in through the launching Intent as a swipeable pager and lets
 * the user save the image on the current page to external storage. initData reads the extras,
 * makes sure the save folder exists, builds one shared set of image options, then calls addPage
 * for each template before setting the adapter. The page listener and downloadImage both read
 * templates at the pager position, so pages must stay in template order. downloadImage builds a
 * file path named by timestamp and passes it to downloadFile, which runs an asynchronous xUtils
 * GET and reports the result in a toast.
 */
package com.dorbedor.app.activity.cargowork;

import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.MyPageAdapter;
import com.dorbedor.app.model.TemplateImageModel;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Deacription:模板图片下载
 */
@ContentView(R.layout.template_download_son)
public class DownloadTemplateImgActivity extends BaseFragmentActivity {

    @ViewInject(R.id.titleText)
    TextView titleView;
    @ViewInject(R.id.originalSize)
    private TextView sizeView;
    @ViewInject(R.id.originalImage)
    private CheckBox originalCheckBox;
    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;
    public int max;
    //定义放置的图片容器
    private ArrayList<View> imageViews = null;
    LayoutInflater inflater;
    ImageOptions imageOptions;
    /**
     * Replaced in initData by the Intent's list, with a fallback to an empty list so that later
     * index and isEmpty calls never see null.
     */
    List<TemplateImageModel> templates = new ArrayList<>();
    String orderNo = "";
    String caseNo = "";
    /**
     * Assigned only in initData, so downloadImage depends on initData having run first.
     */
    File templateDir = null;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }
        // 当滑动状态改变时调用
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
        // 当新的页面被选中时调用
        @Override
        public void onPageSelected(int position) {
            // The page position equals the templates index because of the order in
            // which initData adds pages.
            sizeView.setText(templates.get(position).getSize());
        }
    };
    @Override
    protected void initData() {
        titleView.setText("模板下载");
        // A missing extra becomes an empty string rather than null.
        orderNo = getIntent().getStringExtra("orderNo") == null?"":getIntent().getStringExtra("orderNo");
        caseNo = getIntent().getStringExtra("caseNo") ==  null?"":getIntent().getStringExtra("caseNo");
        // Returns null when the extra is absent, which the check below replaces with an empty
        // list.
        templates = getIntent().getParcelableArrayListExtra("templates");
        if (templates == null) {
            templates = new ArrayList<>();
        }

        templateDir = new File(Environment.getExternalStorageDirectory() + "/dorbedor/templates/");
        // Templates are saved under dorbedor/templates on external storage, and the directory is
        // created if it is missing.
        if (!templateDir.exists() || !templateDir.isDirectory()) {
            // mkdirs also creates any missing parent folders along the path.
            templateDir.mkdirs();
        }

        // Shared by every addPage binding: corners rounded by 5dp converted to pixels,
        // placeholders for loading and failure, and memory caching.
        imageOptions = new ImageOptions.Builder()
                .setRadius(DensityUtil.dip2px(5))
                .setIgnoreGif(false)
                        // 设置支持gif
                .setLoadingDrawableId(R.drawable.img_load_icon)
                        // 设置加载中的图片ID
                .setFailureDrawableId(R.drawable.img_load_error)
                .setUseMemCache(true)
                .build();
        viewPager.setOnPageChangeListener(pageChangeListener);
        inflater = LayoutInflater.from(this);
        for(int i = 0; i < templates.size(); i++) {
            addPage(templates.get(i));
        }
        // imageViews is only created inside addPage, so when templates is empty an empty list is
        // created here for the adapter.
        if (imageViews == null) {
            imageViews = new ArrayList<>();
        }
        // The adapter is created only after every page has been added to imageViews.
        MyPageAdapter pageradapter = new MyPageAdapter(imageViews);
        viewPager.setAdapter(pageradapter);
    }

    @Event(R.id.backImg)
    private void back(View v) {
        // Result code 1001 reaches the caller's onActivityResult once finish closes this screen.
        setResult(1001);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through back so both exits set the same result; back ignores
        // its view, so null is fine.
        back(null);
    }

    @Event(R.id.downImg)
    private void downloadImage(View view) {
        // With no templates there is no current item to index.
        if (templates.isEmpty()) {
            return;
        }
        // 组织下载路径
        String path = templateDir.getAbsolutePath() + "/" + System.currentTimeMillis()+ ".jpg";
        // The URL comes from the template at the pager's current item, and the file is named by
        // the current time in milliseconds, e.g. 123456 gives 123456.jpg.
        downloadFile(originalCheckBox.isChecked() ? templates.get(viewPager.getCurrentItem()).getUrl() : templates.get(viewPager.getCurrentItem()).getUrl(), path);
    }
    /**
     * 下载文件
     */
    protected void downloadFile(String url, String savePath) {
        AppRequestParams params = new AppRequestParams(DownloadTemplateImgActivity.this, url);
        params.setSaveFilePath(savePath);
        params.setAutoResume(true);
        // With auto-rename off, the file keeps exactly savePath, so the path shown in the success
        // toast is the one requested.
        params.setAutoRename(false);
        params.setCancelFast(true);

        // The call returns at once; the outcome arrives later through these callbacks.
        x.http().get(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onSuccess(final File result) {
                Log.e("=======success", result.getPath() + "==");
                // The toast reports the requested savePath, not the path of result.
                ToastUtil.showDefaultToast(DownloadTemplateImgActivity.this, "下载成功。保存路径为:\n" + savePath);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("==========fail", "error===" + ex.toString());
                ToastUtil.showDefaultToast(DownloadTemplateImgActivity.this, "下载失败。失败原因:\n" + ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e("===", "onCancelled");
            }

            @Override
            public void onFinished() {
                // In xUtils this runs after success, error or cancel alike.
                Log.e("===", "onFinished");
            }

            @Override
            public void onWaiting() {
                Log.e("===", "onWaiting");
            }

            @Override
            public void onStarted() {
                Log.e("=====start", "conn……");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Logs progress as bytes received over total bytes.
                Log.e("========loading", current + "/" + total);

            }
        });
    }

    /**
     * 功能：循环添加图片、和容器中。
     * @param url 图片信息
     */
    private void addPage(TemplateImageModel url){

        // Creates the list on the first call; initData creates it when there are no templates.
        if(imageViews == null){
            imageViews = new ArrayList<>();
        }

        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(16711680);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The image loads asynchronously, so the view shows the loading drawable from imageOptions
        // until the image arrives.
        x.image().bind(imageView, url.getUrl(), imageOptions);
        imageViews.add(imageView);
    }
    /**
     * All setup is done in initData instead.
     */
    @Override
    protected void initViews() {

    }
}

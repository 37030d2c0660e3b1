/*
 * Shows a digital staff card: the photo URL, mobile number and service label come from intent
 * extras, while the name and user id come from the static fields of AppConfig. The photo is bound
 * to the same ImageView twice, first by xUtils with rounded-corner options, then by Glide from the
 * file-by-key URL with the session cookie attached. Tapping the photo opens BigSingleImageActivity
 * with the same URL, and applyTopColor tints the title bar from AppConfig.themeColor.
 */
package com.dorbedor.app.activity.personcontent;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.img.BigSingleImageActivity;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.ServerConfig;

import java.net.URLEncoder;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * name:ECardActivity
 * description：电子工牌页面
 */
@ContentView(R.layout.electronical_card)
public class ECardActivity extends BaseFragmentActivity {
    @ViewInject(R.id.topLayout)
    RelativeLayout topLayout;
    @ViewInject(R.id.titleText)
    TextView titleText;

    @ViewInject(R.id.eCardIcon)
    private ImageView iconView;
    @ViewInject(R.id.name)
    private TextView nameText;
    @ViewInject(R.id.userid)
    private TextView userIdText;
    @ViewInject(R.id.phoneECard)
    private TextView phoneText;
    @ViewInject(R.id.serviceRangeECard)
    private TextView serviceRangeText;

    /**
     * Filled from intent extras in initView; iconUrl is also forwarded when the photo is tapped.
     */
    String iconUrl = "", mobile = "", serviceLabel = "", remark = "";

    @Override
    protected void initView() {
        titleText.setText("电子工牌");
        applyTopColor();
        iconUrl = getIntent().getStringExtra("iconUrl");
        mobile = getIntent().getStringExtra("mobile");
        serviceLabel = getIntent().getStringExtra("serviceLabel");
        // Uses xUtils' loader with a 5 dp corner radius converted to pixels, and a placeholder
        // image both while loading and on failure.
        ImageOptions imageOptions = new ImageOptions.Builder()
               .setRadius(DensityUtil.dip2px(5))//圆角大小
                .setIgnoreGif(false)//是否忽略gif图，false表示不忽略
               .setLoadingDrawableId(R.drawable.person_icon)//加载中默认显示图片
               .setFailureDrawableId(R.drawable.person_icon)//加载失败后默认显示图片
               .setUseMemCache(true)//是否使用内存缓存
                .setAutoRotate(true)//是否根据exif信息自动旋转
               .build();
        x.image().bind(iconView, iconUrl, imageOptions);
        RoundedCorners transformation = new RoundedCorners(10);
        // Glide builds its URL by URL-encoding iconUrl and appending it to
        // ServerConfig.readFileByKeyUrl, and sends AppConfig.cookie as a Cookie header; it is also
        // given a fallback image and a 10 px rounded-corner transform.
        GlideUrl glideUrl = new GlideUrl(ServerConfig.readFileByKeyUrl + URLEncoder.encode(iconUrl), new LazyHeaders.Builder().addHeader("Cookie", AppConfig.cookie).build());
        // The override size comes from the view's current width and height, read at this point in
        // initView.
        com.bumptech.glide.Glide.with(this).load(glideUrl).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(transformation).override(iconView.getWidth(), iconView.getHeight())
               .fallback(R.drawable.default_person_icon)).into(iconView);

        nameText.setText(AppConfig.realName);
        userIdText.setText(AppConfig.oldUserId);
        phoneText.setText(mobile);
        // The label is prefixed with "业务范围： ", so a missing extra still leaves the prefix,
        // followed by "null".
        serviceRangeText.setText("业务范围： " + serviceLabel);
        // Unlike the other screens here, the base initView runs after this class's own setup.
        super.initView();
    }

    @Override
    protected void initData() {

    }


    @Event(R.id.eCardIcon)
    private void seeBigImage(View view) {
        Intent intent = new Intent(this, BigSingleImageActivity.class);
        intent.putExtra("iconUrl", iconUrl);
        startActivity(intent);

    }

    @Event(R.id.backBtn)
    private void back(View view) {
        finish();

    }

    /**
     * 应用顶部主题色
     */
    private void applyTopColor() {
        if (AppConfig.themeColor != null) {
            switch (AppConfig.themeColor) {
                case "dust":
                    topLayout.setBackgroundColor(Color.parseColor("#F5222D"));
                    break;
                case "volcano":
                    topLayout.setBackgroundColor(Color.parseColor("#FA541C"));
                    break;
                case "sunset":
                    topLayout.setBackgroundColor(Color.parseColor("#FAAD14"));
                    break;
                case "cyan":
                    topLayout.setBackgroundColor(Color.parseColor("#13C2C2"));
                    break;
                case "daybreak":
                    topLayout.setBackgroundColor(Color.parseColor("#1890FF"));
                    break;
                case "geekblue":
                    topLayout.setBackgroundColor(Color.parseColor("#2F54EB"));
                    break;
            }
        }
    }


}

/*
 * Shows a passed identity verification. On start it requests the individual info for
 * AppConfig.newUserId. On success it fills the name, a masked ID number, the pass and upload dates
 * and a circular avatar; on failure it shows the server message as a toast. The title back text
 * and the hardware back key both just finish the screen.
 */
package com.dorbedor.app.activity.joinservice;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.model.response.ApproNameInfoResponseModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ContentView(R.layout.approve_name_passed)
public class ApproveNamePassedActivity extends BaseFragmentActivity {


    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.backText)
    TextView backText;
    @ViewInject(R.id.userIconImage)
    ImageView userIconImage;
    @ViewInject(R.id.userNameText)
    TextView userNameText;
    @ViewInject(R.id.idCardText)
    TextView idCardText;
    @ViewInject(R.id.timeText)
    TextView passTimeText;
    @ViewInject(R.id.applytimeText)
    TextView applyTimeText;

    private ImageOptions imageOptions;

    @Override
    protected void initView() {
        super.initView();

        // The size comes from the view's width and height at the moment initView runs. The default
        // person icon shows while the image loads and if loading fails.
        imageOptions = new ImageOptions.Builder().setSize(userIconImage.getWidth(),userIconImage.getHeight())
                .setCircular(true)
                .setIgnoreGif(false)
                .setLoadingDrawableId(R.drawable.default_person_icon)
                .setFailureDrawableId(R.drawable.default_person_icon)
                .setUseMemCache(true)
                .setAutoRotate(true)
                .build();

        backText.setText("");
        titleText.setText("实名认证");

        loadIndividualInfo();

    }

    /***
     * 请求个人网络信息
     */
    private void loadIndividualInfo() {
        Map<String, Object> params = new HashMap<>();
        // userId is sent as the raw AppConfig.newUserId string.
        params.put("userId", AppConfig.newUserId);
        // The request runs on the IO scheduler and the callback on the main thread, so the view
        // updates in call happen on the UI thread.
        addSubscription(ApiRequest.requestMapped(params, "userService_pc.queryUserIndividualInfo",ApproNameInfoResponseModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<ApproNameInfoResponseModel>>() {
                    @Override
                    public void call(Result<ApproNameInfoResponseModel> result) {
                        if (result.success) {
                            ApproNameInfoResponseModel approNameInfoResponseModel = result.data;
                            // Last name then first name, joined with no separator.
                            userNameText.setText(approNameInfoResponseModel.lastName+approNameInfoResponseModel.firstName);
                            if (!TextUtils.isEmpty(approNameInfoResponseModel.pin)){
                                String replaceTo = "***********";
                                // The characters at indices 3 to 13 are replaced by eleven
                                // asterisks, so an 18-character number shows its first 3 and last
                                // 4 characters. pin must be at least 14 characters long, and
                                // replace changes every place where that substring occurs.
                                idCardText.setText(approNameInfoResponseModel.pin.replace(approNameInfoResponseModel.pin.substring(3,14),replaceTo));
                            }
                            if (!TextUtils.isEmpty(approNameInfoResponseModel.individualDate)){
                                // Keeps only the first ten characters, so "yyyy-MM-dd HH:mm:ss"
                                // becomes "yyyy-MM-dd". The string must be at least ten characters
                                // long.
                                passTimeText.setText("通过时间："+approNameInfoResponseModel.individualDate.substring(0,10));
                            }
                            if (!TextUtils.isEmpty(approNameInfoResponseModel.applyTime)){
                                applyTimeText.setText("上传时间："+approNameInfoResponseModel.applyTime.substring(0,10));
                            }

                            x.image().bind(userIconImage, approNameInfoResponseModel.handImgUrl,imageOptions);

                        } else {
                            ToastUtil.showDefaultToast(ApproveNamePassedActivity.this, result.message);
                        }
                    }
                }));
    }

    @Override
    protected void loadData() {

    }

    @Event(R.id.backText)
    private void back(View v){
        finish();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }
}

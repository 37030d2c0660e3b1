/*
 * Fetches and displays the appeal already filed for the order number given in the intent: its text
 * and time, its review state, the reviewer's opinion and time, and the attached pictures.
 * loadAppealInfo posts the order number. On success it first checks the raw JSON for an empty
 * resultObject, and otherwise parses the whole reply with Gson into
 * RespondSimpleModel<AppealResultModel>. The comma-separated picture URLs are split into
 * imagePaths, the list the grid adapter was built on, and the adapter is then notified.
 */
package com.dorbedor.app.activity.evaluate;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.AppealImageAdapter;
import com.dorbedor.app.model.AppealResultModel;
import com.dorbedor.app.model.RespondSimpleModel;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.MyGridView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 职能：卖家申诉
 */
@ContentView(R.layout.appeal_result)
public class AppealResultActivity extends BaseFragmentActivity {
    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.appealContentText)
    TextView appealContentText;
    @ViewInject(R.id.appealTimeText)
    TextView appealTimeText;
    @ViewInject(R.id.appealResultStateText)
    TextView appealResultStateText;
    @ViewInject(R.id.appealResultContentText)
    TextView appealResultContentText;
    @ViewInject(R.id.appealResultTimeText)
    TextView appealResultTimeText;
    @ViewInject(R.id.appealGrid)
    MyGridView appealGrid;

    String orderNo;

    ArrayList<String> imagePaths;
    AppealImageAdapter imageAdapter;

    @Override
    protected void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.appeal));

        orderNo = getIntent().getStringExtra("orderNo");
        imagePaths = new ArrayList<>();
        // imagePaths starts empty and is filled in place by loadAppealInfo, which then calls
        // notifyDataSetChanged.
        imageAdapter = new AppealImageAdapter(imagePaths, this, false);
        appealGrid.setAdapter(imageAdapter);

        loadAppealInfo();
    }

    @Override
    protected void initListeners() {

    }

    private void loadAppealInfo() {
        String url = ServerConfig.orderBaseUrl + "evaluateSystem/showAppealInfo.jhtml";
        AppRequestParams params = new AppRequestParams(this, url);
        params.addParameter("orderNo", orderNo);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("result", result + "==");
                try {
                    JSONObject responseObj = new JSONObject(result);
                    // JSONObject.get throws JSONException for a missing key instead of returning
                    // null, so a reply without resultObject ends in the catch with the failure
                    // toast.
                    if (responseObj.get("resultObject") == null || TextUtils.isEmpty(responseObj.getString("resultObject"))) {
                        if (TextUtils.isEmpty(responseObj.getString("resultMsg"))) {
                            ToastUtil.showDefaultToast(AppealResultActivity.this, "获取申诉信息失败");
                        } else {
                            ToastUtil.showDefaultToast(AppealResultActivity.this, responseObj.getString("resultMsg"));
                        }
                    } else {
                        RespondSimpleModel<AppealResultModel> respondSimpleModel = GsonUtils2.fromJson(result, new TypeToken<RespondSimpleModel<AppealResultModel>>() {
                        });
                        // 0000 fills the screen, and 3333 logs the user out through AuthUtils.
                        // Anything else shows resultMsg, or a generic failure toast when it is
                        // empty or parsing gave null.
                        if (respondSimpleModel != null && "0000".equals(respondSimpleModel.getResultCode())) {
                            AppealResultModel appealResultModel = respondSimpleModel.getResultObject();
                            if (null == appealResultModel) {
                                ToastUtil.showDefaultToast(AppealResultActivity.this, "获取申诉信息失败");
                            } else {
                                appealContentText.setText(nonNullText(appealResultModel.getAppealOpinion()));
                                appealTimeText.setText(nonNullText(appealResultModel.getAppealTimeLabel()));
                                // appealStat 0 is shown as pending and hides the review text and
                                // time. 1 and -1 show the review opinion and time under a success
                                // or failure label. Any other value leaves the state text as it
                                // is.
                                if ("0".equals(appealResultModel.getAppealStat())) {
                                    appealResultStateText.setText("申诉中……");
                                    appealResultContentText.setVisibility(View.GONE);
                                    appealResultTimeText.setVisibility(View.GONE);
                                } else if ("1".equals(appealResultModel.getAppealStat())) {
                                    appealResultStateText.setText("申诉成功");
                                    appealResultContentText.setText(nonNullText(appealResultModel.getCheckOpinion()));
                                    appealResultTimeText.setText(nonNullText(appealResultModel.getCheckTimeLabel()));
                                } else if ("-1".equals(appealResultModel.getAppealStat())) {
                                    appealResultStateText.setText("申诉失败");
                                    appealResultContentText.setText(nonNullText(appealResultModel.getCheckOpinion()));
                                    appealResultTimeText.setText(nonNullText(appealResultModel.getCheckTimeLabel()));
                                }

                                if (!TextUtils.isEmpty(appealResultModel.getAppealPicsUrl())) {
                                    // Empty pieces are skipped; for example "a,,b" splits into a,
                                    // an empty string and b, and only a and b are added.
                                    String[] picUrls = appealResultModel.getAppealPicsUrl().split(",");
                                    for (String picUrl : picUrls) {
                                        if (!TextUtils.isEmpty(picUrl)) {
                                            imagePaths.add(picUrl);
                                        }
                                    }
                                }
                                // The grid is shown only when at least one picture URL is kept.
                                if (imagePaths.size() == 0) {
                                    appealGrid.setVisibility(View.GONE);
                                } else {
                                    appealGrid.setVisibility(View.VISIBLE);
                                    imageAdapter.notifyDataSetChanged();
                                }
                            }
                        } else if (respondSimpleModel != null && "3333".equals(respondSimpleModel.getResultCode())) {
                            AuthUtils.logoutOnExpire(AppealResultActivity.this);
                        } else {
                            if (respondSimpleModel == null || TextUtils.isEmpty(respondSimpleModel.getResultMsg())) {
                                ToastUtil.showDefaultToast(AppealResultActivity.this, "获取申诉信息失败");
                            } else {
                                ToastUtil.showDefaultToast(AppealResultActivity.this, responseObj.getString("resultMsg"));
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showDefaultToast(AppealResultActivity.this, "获取申诉信息失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                ToastUtil.showDefaultToast(AppealResultActivity.this, "获取申诉信息失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Event(value = R.id.titleArrowLayout, type = View.OnClickListener.class)
    private void back(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    /**
     * Maps null to an empty string so the model's getters never pass null to setText.
     */
    private String nonNullText(String origin) {
        if (origin == null) {
            return "";
        } else {
            return origin;
        }
    }
}

/*
 * Shows one group's details and lets the user apply to join it or, when the intent's "tag" extra
 * is "1", leave it. initData copies fields out of the GroupModel passed as the "user" extra,
 * builds the icon's image options and then calls showGroupInfo, which fills the views and picks
 * the button label from tag. The button posts a joinGroup request at once, or a leaveGroup request
 * after a confirmation dialog, through xUtils HTTP. Each reply is parsed with Gson into
 * RespondOldModel and handled according to its code. A successful leave, or backing out in leave
 * mode, sets result 1007; a successful join sets 10001.
 */
package com.dorbedor.app.activity.join;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.model.GroupModel;
import com.dorbedor.app.model.RespondOldModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//加盟商 申请加入
@ContentView(R.layout.group_datails)
public class GroupDetailsActivity extends BaseFragmentActivity {

    @ViewInject(R.id.applyJoinGroup)
    private Button applyJoinButton;
    @ViewInject(R.id.topLayout)
    RelativeLayout topLayout;
    @ViewInject(R.id.leaderName)
    private TextView leaderNameText;       //队长姓名
    @ViewInject(R.id.leaderPhone)
    private TextView leaderPhoneText;      //队长手机号
    @ViewInject(R.id.serviceArea)
    private TextView serviceAreaText;      //服务区域
    @ViewInject(R.id.bussinessLine)
    private TextView businessLineText;     //业务范围
    @ViewInject(R.id.groupMebmerNum)
    private TextView memberCountText;      //成员数量
    @ViewInject(R.id.groupIcon)
    private ImageView groupIconView;       //团队图标

    /**
     * Used only as the source of the fields copied below; the views read those copies, not the
     * model.
     */
    GroupModel groupModel;
    @ViewInject(R.id.titleText)
    TextView titleText;
    /**
     * With these empty defaults, a screen started without a "user" extra shows blank texts and a
     * count of "0人".
     */
    String connName = "";
    String connTel = "";
    String address = "";
    String orgName = "";
    String serviceLabel = "";
    String groupId = "";
    String website = "";
    int memberCount = 0;
    /**
     * Replaced in initData by the "tag" extra, which can be null, so every check on it tests for
     * null first.
     */
    String tag = "0";

    ImageOptions imageOptions;

    @Override
    protected void initData() {
        super.initData();
        titleText.setText("团队信息");
        applyTopColor();
        // The fields are copied only when the "user" extra exists; otherwise the defaults above
        // stay.
        if (this.getIntent().getSerializableExtra("user") != null) {
            groupModel = (GroupModel) getIntent().getSerializableExtra("user");
            connName = groupModel.getConnName();
            connTel = groupModel.getConnTel1();
            // Province, city and area descriptions are joined with no separator into one area
            // string.
            address = groupModel.getProvDesc() + groupModel.getCityDesc() + groupModel.getAreaDesc();
            serviceLabel = groupModel.getServiceIdLabel();
            memberCount = groupModel.getMemberCount();
            groupId = groupModel.getId();
            orgName = groupModel.getOrgName();
            website = groupModel.getWebsite();
        }
        // Read unconditionally, so a missing extra leaves tag null and the screen falls into join
        // mode.
        tag = getIntent().getStringExtra("tag");
        // Rounded 5dp corners, with the same drawable shown while loading and on failure, and
        // loaded images kept in the memory cache.
        imageOptions = new ImageOptions.Builder().setRadius(DensityUtil.dip2px(5))
                .setIgnoreGif(false)
                .setLoadingDrawableId(R.drawable.sfzz)
                .setFailureDrawableId(R.drawable.sfzz)
                .setUseMemCache(true)
                .setAutoRotate(true)
                .build();
        // Runs last because it reads the copied fields, tag and imageOptions set just above.
        showGroupInfo();
    }

    @Override
    protected void initListener() {

    }

    /**
     * 显示团队信息
     */
    private void showGroupInfo() {
        leaderNameText.setText(connName);

        leaderPhoneText.setText(connTel);

        serviceAreaText.setText(address);

        businessLineText.setText(serviceLabel);

        // For example, memberCount 12 gives "12人".
        String count = memberCount + "人";
        memberCountText.setText(count);

        // The icon is loaded from the model's website value with the options built in initData.
        x.image().bind(groupIconView, website, imageOptions);

        // Only tag "1" gives the leave label; null, "0" or any other value shows the join label.
        if (tag != null && tag.equals("1")) {
            applyJoinButton.setText("退出团队");
        } else {
            applyJoinButton.setText("申请加入");
        }
    }

    //返回事件
    @Event(R.id.ll_back)
    private void back(View view) {
        // In leave mode, backing out also returns 1007, the same code as a successful leave; in
        // join mode no result is set.
        if (tag != null && tag.equals("1")) {
            setResult(1007);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path, so the result code is set the same way for both exits.
        back(null);
    }

    //申请加入按钮触发事件
    @Event(R.id.applyJoinGroup)
    private void applyJoinGroup(View view) {
        // Leaving has to be confirmed in a dialog; joining, in the else branch, posts at once.
        if (tag != null && tag.equals("1")) {
            new AlertDialog.Builder(this)
                    .setTitle("是否退出团队？")
                    .setMessage("您正在申请退出团队，是否继续？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The leave request carries only serviceId "1", with no group id.
                            String url = ServerConfig.businessApiUrl + "leaveGroup";
                            AppRequestParams params = new AppRequestParams(GroupDetailsActivity.this, url);
                            params.addParameter("serviceId", "1");
                            x.http().post(params, new CommonCallback<String>() {
                                @Override
                                public void onSuccess(String message) {
                                    Log.e("请求成功", message + "===");
                                    RespondOldModel result = GsonUtils2.fromJson(message, new TypeToken<RespondOldModel>() {
                                    });
                                    // Codes are checked in order: "success" closes with 1007,
                                    // "fail" shows the server's message, "3333" hands off to
                                    // AuthUtils.logoutOnExpire, and anything else, including a
                                    // null parse result, shows a generic failure toast.
                                    if (result != null && "success".equals(result.getCode())) {
                                        ToastUtil.showDefaultToast(GroupDetailsActivity.this, "退出团队成功");
                                        setResult(1007);
                                        finish();
                                    } else if (result != null && "fail".equals(result.getCode())) {
                                        ToastUtil.showDefaultToast(GroupDetailsActivity.this, result.getMessage());
                                    } else if (result != null && "3333".equals(result.getCode())) {
                                        AuthUtils.logoutOnExpire(GroupDetailsActivity.this);
                                    } else {
                                        ToastUtil.showDefaultToast(GroupDetailsActivity.this, "退出团队失败，请稍后再试。");
                                    }
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    // Transport or HTTP errors come here and show the same generic
                                    // failure text as an unknown code.
                                    Log.e("请求失败", ex.toString() + "====");
                                    ToastUtil.showDefaultToast(GroupDetailsActivity.this, "退出团队失败，请稍后再试。");
                                }

                                @Override
                                public void onCancelled(CancelledException cex) {

                                }

                                @Override
                                public void onFinished() {

                                }
                            });
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        } else {
            // The join request names the group by the id copied from the model, with serviceId
            // "1".
            String url = ServerConfig.businessApiUrl + "joinGroup";
            AppRequestParams params = new AppRequestParams(this, url);
            params.addParameter("groupId", groupId);
            params.addParameter("serviceId", "1");
            x.http().post(params, new CommonCallback<String>() {
                @Override
                public void onSuccess(String message) {
                    Log.e("请求成功", message + "====");
                    RespondOldModel result = GsonUtils2.fromJson(message, new TypeToken<RespondOldModel>() {
                    });
                    // Same order of checks as the leave reply: "success" shows a success toast and
                    // closes with 10001, "fail" shows the server message, "3333" logs out through
                    // AuthUtils, and anything else gets a generic toast.
                    if (result != null && "success".equals(result.getCode())) {
                        ToastUtil.showSuccessToast(GroupDetailsActivity.this, "申请加入成功，请等待审核！");
                        // Disabling the button blocks another tap before finish takes effect.
                        applyJoinButton.setEnabled(false);
                        setResult(10001);
                        finish();
                    } else if (result != null && "fail".equals(result.getCode())) {
                        ToastUtil.showDefaultToast(GroupDetailsActivity.this, result.getMessage());
                    } else if (result != null && "3333".equals(result.getCode())) {
                        AuthUtils.logoutOnExpire(GroupDetailsActivity.this);
                    } else {
                        ToastUtil.showDefaultToast(GroupDetailsActivity.this, "加入失败，请稍后再试。");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.e("请求失败", ex.toString() + "===");
                    ToastUtil.showDefaultToast(GroupDetailsActivity.this, "加入失败，请稍后再试。");
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 更改背景色
     */
    private void applyTopColor() {
        // A null theme, or a name not in the switch, leaves the top bar's colour from the layout;
        // for example "cyan" sets #13C2C2.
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
                default:
                    break;
            }
        }
    }
}

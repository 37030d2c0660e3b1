/*
 * Shows a grid of join service types fetched from the server and opens the join screen for the one
 * tapped. onAfterOnCreate binds an empty list to the adapter, then getData posts a request and, on
 * result code "0000", appends the returned items to that same list and refreshes the adapter. The
 * list field is therefore the single data source read by both the grid and the click handler. Code
 * "9999" shows the server message, "3333" hands off to TokenUtils.disabledToken, and a null parsed
 * model or any other code shows a generic failure toast.
 */
package com.dorbedor.app.activity.join;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.SelectServiceAdapter;
import com.dorbedor.app.model.RespondSimpleModel;
import com.dorbedor.app.model.ServiceTypeModel;
import com.dorbedor.app.utils.JSONUtils;
import com.dorbedor.app.utils.MyRequestParams;
import com.dorbedor.app.utils.PathConfigUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.TokenUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 加盟服务选择界面
 */
@ContentView(R.layout.select_service)
public class SelectServiceActivity extends BaseFragmentActivity {

    @ViewInject(R.id.selectGrid)
    private GridView selectGrid;

    @ViewInject(R.id.topLayout)
    RelativeLayout topLayout;
    @ViewInject(R.id.backImage)
    ImageView backImage;
    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.rightImage)
    ImageView rightImage;

    SelectServiceAdapter adapter;
    List<ServiceTypeModel> list;

    @Override
    protected void onBeforeOnCreate() {

    }

    @Override
    protected void onAfterOnCreate() {
        super.onAfterOnCreate();
        titleText.setText("加盟服务");
        // getData fills this list in place with addAll rather than assigning a new one, so the
        // object created here is the one the adapter was given.
        list = new ArrayList<ServiceTypeModel>();
        adapter = new SelectServiceAdapter(SelectServiceActivity.this, list);
        selectGrid.setAdapter(adapter);
        // The list is still empty at this point, so the grid shows nothing until the asynchronous
        // request succeeds.
        adapter.notifyDataSetChanged();

        getData();// 获取服务

    }

    /**
     * 获取服务
     */
    private void getData() {

        // Clearing first keeps a repeated call from appending a second copy of the services; on
        // the first call from onAfterOnCreate the list is already empty.
        if (list.size() > 0) {
            list.clear();
        }

        String url = PathConfigUtils.cargoPathOrder
                + "joinstat/queryJoinStatByUserId.jhtml";

        MyRequestParams params = new MyRequestParams(SelectServiceActivity.this,
                url);

        // The callback runs after the response arrives; onCancelled and onFinished do nothing, so
        // a cancelled request leaves the grid empty with no message.
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("请求失败", ex.toString() + "===");

                ToastUtil.showToast(SelectServiceActivity.this, "查询加盟状态失败，请稍候再试。");
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                Log.e("请求成功", result + "====");

                RespondSimpleModel<List<ServiceTypeModel>> respondModel = JSONUtils
                        .fromJson(
                                result,
                                new TypeToken<RespondSimpleModel<List<ServiceTypeModel>>>() {
                                });

                // Each branch checks respondModel for null itself, so a response that cannot be
                // mapped falls through to the final else and its generic toast.
                if (null != respondModel
                        && "0000".equals(respondModel.getResultCode())
                        && null != respondModel.getResultObject()) {
                    // A success response whose resultObject is null does not take this branch and
                    // ends in the generic toast.
                    list.addAll(respondModel.getResultObject());
                    adapter.notifyDataSetChanged();

                } else if (null != respondModel
                        && "9999".equals(respondModel.getResultCode())) {
                    ToastUtil.showToast(SelectServiceActivity.this,
                            respondModel.getResultMsg());
                } else if (null != respondModel
                        && "3333".equals(respondModel.getResultCode())) {

                    TokenUtils.disabledToken(SelectServiceActivity.this);

                } else {
                    ToastUtil.showToast(SelectServiceActivity.this,
                            "查询加盟状态失败，请稍候再试。");
                }
            }

        });

    }

    @Event(R.id.backImage)
    private void back(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the back icon; back ignores its View
        // argument, so passing null is fine.
        back(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.selectGrid)
    private void onItemClick(AdapterView<?> parent, View view, int position,
                             long id) {
        // The guard only checks that the list is non-empty; the position comes from the grid,
        // which shows one cell per list entry.
        if (null != list && list.size() > 0) {
            Intent intent = new Intent(SelectServiceActivity.this,
                    JoinServiceActivity.class);
            // Prefixing with an empty string turns the service id into a String extra, e.g. id 7
            // becomes "7", the form TestContentActivity compares against.
            intent.putExtra("serviceId", "" + list.get(position).getServiceId());

            startActivity(intent);
        }

    }

}

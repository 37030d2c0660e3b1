/*
 * Shows the user's service areas in a list. They are fetched once, when the view is set up,
 * through ApiRequest on an I/O thread and handled on the main thread. A successful non-empty
 * result is added to the list the adapter shows. An empty result points the user to the
 * franchise-joining screen, and a failed request shows a load-failure message.
 */
package com.dorbedor.app.activity.personcontent;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.ServiceAddressAdapter;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.model.AreasModel;
import com.dorbedor.app.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人中心--服务地址显示
 */
@ContentView(R.layout.service_addresses)
public class ServiceAddressActivity extends BaseFragmentActivity {

    @ViewInject(R.id.addressListView)
    private ListView addressList;
    ServiceAddressAdapter addressAdapter;
    List<AreasModel> addresses;
    @ViewInject(R.id.titleText)
    TextView titleView;

    @Override
    protected void onViewReady() {

    }

    /**
     * 初始化组件
     */
    @Override
    protected void initView() {
        super.initView();
        titleView.setText("服务地址");
        addresses = new ArrayList<>();
        addressAdapter = new ServiceAddressAdapter(this, addresses);
        addressList.setAdapter(addressAdapter);

        Type type = new TypeToken<List<AreasModel>>() {
        }.getType();
        // The parameter map is sent empty, so this code passes no user id in the request.
        Map<String, Object> params = new HashMap<>();
        addSubscription(ApiRequest.requestMappedList(params, "userService_pc.queryServiceAreaByUserId", type, AreasModel.class).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<List<AreasModel>>>() {
                    @Override
                    public void call(Result<List<AreasModel>> result) {
                        if (result.success) {
                            List<AreasModel> models = result.data;
                            if (models != null && models.size() > 0) {
                                // Rows are added without clearing first, which is enough because
                                // this request runs only once, from initView.
                                addresses.addAll(models);
                                addressAdapter.notifyDataSetChanged();
                            } else
                                ToastUtil.showDefaultToast(ServiceAddressActivity.this, "服务地址为空，请先到加盟界面填写。");
                        } else
                            ToastUtil.showDefaultToast(ServiceAddressActivity.this, "获取服务地址列表失败");
                    }
                }));
    }

    @Event(R.id.backImg)
    private void back(View view) {
        // Closes the screen without returning a result to the caller.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}

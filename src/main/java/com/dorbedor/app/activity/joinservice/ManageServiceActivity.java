/*
 * Shows the three fixed services, vehicle "1", cargo "5" and injury "7", with their join state,
 * exam fields and service areas. initView builds one placeholder model per service with "0"
 * defaults and gives each its own area list. On every resume, loadServiceInfo clears those lists
 * and requests the user's service info. bindServiceData then updates the matching placeholder
 * models in place and refreshes the adapter. Submit sends no request; it only returns RESULT_OK to
 * the caller and finishes.
 */
package com.dorbedor.app.activity.joinservice;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.ManageServiceAdapter;
import com.dorbedor.app.model.AddressModel;
import com.dorbedor.app.model.AreaModel;
import com.dorbedor.app.model.ServiceInfoModel;
import com.dorbedor.app.model.response.ServiceManagerResponseModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.LogUtils;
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
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ContentView(R.layout.manage_service_list)
public class ManageServiceActivity extends BaseFragmentActivity {

    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.backText)
    TextView backText;
    @ViewInject(R.id.rightText)
    TextView rightText;
    @ViewInject(R.id.listView)
    ListView listView;

    ManageServiceAdapter serviceAdapter;
    /**
     * Rows keep the fixed order vehicle, cargo, injury, because the list is filled once in
     * initView and only its elements are updated afterwards.
     */
    private List<ServiceInfoModel> serviceInfos;
    private ServiceInfoModel vehicleService;
    private ServiceInfoModel cargoService;
    private ServiceInfoModel injuryService;

    /**
     * These are the lists passed to setServiceAreas in initView. They are cleared and refilled in
     * place, never replaced.
     */
    private ArrayList<AddressModel> vehicleAreas = new ArrayList<>(); //车险服务区
    private ArrayList<AddressModel> cargoAreas = new ArrayList<>(); // 货险服务区
    private ArrayList<AddressModel> injuryAreas = new ArrayList<>(); // 车人伤服务区


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        backText.setText("加盟服务");
        titleText.setText("管理服务");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("提交");

        serviceInfos = new ArrayList<>();

        // Every service starts with "0" for exam score, join state and isExam, so a service absent
        // from the server response still shows those defaults.
        vehicleService = new ServiceInfoModel();
        vehicleService.setServiceId("1");
        vehicleService.setExamScore("0");
        vehicleService.setServiceAreas(vehicleAreas);
        vehicleService.setJoinState("0");
        vehicleService.setIsExam("0");

        cargoService = new ServiceInfoModel();
        cargoService.setServiceId("5");
        cargoService.setExamScore("0");
        cargoService.setServiceAreas(cargoAreas);
        cargoService.setJoinState("0");
        cargoService.setIsExam("0");

        injuryService = new ServiceInfoModel();
        injuryService.setServiceId("7");
        injuryService.setExamScore("0");
        injuryService.setServiceAreas(injuryAreas);
        injuryService.setJoinState("0");
        injuryService.setIsExam("0");

        serviceInfos.add(vehicleService);
        serviceInfos.add(cargoService);
        serviceInfos.add(injuryService);

        serviceAdapter = new ManageServiceAdapter(this, serviceInfos);
        listView.setAdapter(serviceAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadServiceInfo();
    }

    private void loadServiceInfo() {
        // The area lists are cleared before the request so repeated resumes don't stack duplicate
        // areas. If the request fails, the areas stay empty while the other fields keep their old
        // values.
        vehicleAreas.clear();
        cargoAreas.clear();
        injuryAreas.clear();

        // A TypeToken carries the generic List type at runtime, which a plain class literal cannot
        // express.
        Type type = new TypeToken<List<ServiceManagerResponseModel>>() {
        }.getType();

        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppConfig.newUserId);

        addSubscription(ApiRequest
                .requestMappedList(params, "joinCtService_pc.getCtUserServiceInfo", type, ServiceManagerResponseModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<List<ServiceManagerResponseModel>>>() {
                    @Override
                    public void call(Result<List<ServiceManagerResponseModel>> response) {
                        if (response.success) {
                            List<ServiceManagerResponseModel> list = response.data;
                            LogUtils.logVerbose("list   " + response.data.size());
                            bindServiceData(list);
                        } else {
                            ToastUtil.showDefaultToast(ManageServiceActivity.this, response.message);
                        }
                    }
                })
        );
    }

    private void bindServiceData(List<ServiceManagerResponseModel> list) {
        for (ServiceManagerResponseModel model : list) {
            // Only ids "1", "5" and "7" are used, and any other id is ignored. An id that appears
            // twice overwrites the state fields and appends its areas a second time.
            if ("1".equals(model.serviceId)) {
                fillServiceInfo(model, vehicleService, vehicleAreas);
            } else if ("5".equals(model.serviceId)) {
                fillServiceInfo(model, cargoService, cargoAreas);
            } else if ("7".equals(model.serviceId)) {
                fillServiceInfo(model, injuryService, injuryAreas);
            }
        }
        serviceAdapter.notifyDataSetChanged();
    }

    private void fillServiceInfo(ServiceManagerResponseModel model, ServiceInfoModel serviceInfoModel, List<AddressModel> addressModels) {
        serviceInfoModel.setJoinState(model.joinState);
        // examScore is converted with String.valueOf, because the model stores every field as
        // text.
        serviceInfoModel.setExamScore(String.valueOf(model.examScore));
        serviceInfoModel.setIsExam(model.isExam);
        serviceInfoModel.setIsExamPass(model.isExamPass);
        // Each server area becomes one AddressModel with code and name pairs for province, city
        // and county, the same three-level shape ManageAddressActivity reads through getProModel,
        // getCityModel and getCountyModel.
        for (ServiceManagerResponseModel.ServiceAreaEntity areaEntity : model.serviceArea) {
            AddressModel addressModel = new AddressModel();
            addressModel.setProModel(new AreaModel.AreaListEntity(areaEntity.provCode, areaEntity.provName));
            addressModel.setCityModel(new AreaModel.AreaListEntity(areaEntity.cityCode, areaEntity.cityName));
            addressModel.setCountyModel(new AreaModel.AreaListEntity(areaEntity.areaCode, areaEntity.areaName));
            addressModels.add(addressModel);
        }
    }

    @Event(R.id.rightText)
    private void submit(View view) {
        // An empty result Intent is returned with RESULT_OK, so the caller learns only that submit
        // was pressed.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Event(R.id.backText)
    private void back(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }
}

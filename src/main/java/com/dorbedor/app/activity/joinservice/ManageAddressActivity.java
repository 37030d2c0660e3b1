/*
 * Edits the list of service districts for one service and saves it to the server. The screen
 * starts from the addresses passed in the launching intent. It keeps two parallel lists:
 * selectedAddresses, which the adapter displays, and serviceDistricts, which holds the code maps
 * that save sends. Additions come through SelectAddressPopup, and removals come from the adapter's
 * delete listener. The two lists must stay index-aligned, because a deletion removes from
 * serviceDistricts by the adapter's row position.
 */
package com.dorbedor.app.activity.joinservice;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.AddressAdapter;
import com.dorbedor.app.adapter.AreaListAdapter;
import com.dorbedor.app.callback.ResultCallback;
import com.dorbedor.app.model.AddressModel;
import com.dorbedor.app.model.AreaModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.popup.SelectAddressPopup;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.ToastUtil;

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

@ContentView(R.layout.manage_address)
public class ManageAddressActivity extends BaseFragmentActivity {

    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.backText)
    TextView backText;
    @ViewInject(R.id.rightText)
    TextView rightText;
    @ViewInject(R.id.addressListView)
    ListView addressListView;
    @ViewInject(R.id.addAddressLayout)
    LinearLayout addAddressLayout;

    /**
     * Built over selectedAddresses, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    AddressAdapter addressAdapter;


    /**
     * Read from the intent as a String. save converts it with Integer.valueOf, so it must be a
     * decimal integer string or saving throws NumberFormatException.
     */
    private String serviceId;
    private ArrayList<AddressModel> initialAddresses;

    /**
     * The adapter keeps a reference to this list, so it is only cleared and appended, never
     * reassigned.
     */
    ArrayList<AddressModel> selectedAddresses = new ArrayList<>();

    /**
     * One map per entry in selectedAddresses, in the same order, with keys provCode, cityCode and
     * areaCode.
     */
    private List<Map<String, String>> serviceDistricts = new ArrayList<>();

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        backText.setText("管理服务");
        titleText.setText("服务区域");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("保存");
        addressAdapter = new AddressAdapter(this, selectedAddresses);
        addressListView.setAdapter(addressAdapter);
        // Addresses are loaded before the optional auto-open, so the popup's duplicate check
        // already sees the existing entries.
        loadAddresses();
        boolean isAdd = getIntent().getBooleanExtra("isAdd", false);
        if (isAdd) {
            // Posting delays the popup until after initView returns and the anchor view is
            // attached, because the popup is shown against that view.
            addAddressLayout.post(new Runnable() {
                @Override
                public void run() {
                    addAddress(addAddressLayout);
                }
            });
        }

        addressAdapter.setDeleteListener(new AddressAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDeleted(int position) {
                // The position is the adapter's row index, and it matches serviceDistricts only
                // while both lists have been appended in the same order.
                if (serviceDistricts!=null&&serviceDistricts.size()>0) {
                    serviceDistricts.remove(position);
                }
            }
        });
    }

    private void loadAddresses() {
        // Clearing first means a repeated call rebuilds the displayed list instead of appending
        // the same addresses twice.
        selectedAddresses.clear();
        Intent intent = getIntent();
        serviceId = intent.getStringExtra("serviceId");
        // The caller must supply the "address" extra, because the loops below iterate it directly
        // and a null would throw.
        initialAddresses = (ArrayList<AddressModel>) intent.getSerializableExtra("address");

        for (AddressModel addressModel : initialAddresses) {
            LogUtils.logVerbose("address " + addressModel.getProModel().getAreaName() +
                    addressModel.getCityModel().getAreaName() +
                    addressModel.getCountyModel().getAreaName());
        }

        selectedAddresses.addAll(initialAddresses);
        addressAdapter.notifyDataSetChanged();

        // Rebuilds serviceDistricts from the same list and in the same order as selectedAddresses,
        // which sets up the index alignment that deletion depends on.
        for (AddressModel initialAddress : initialAddresses) {
            Map<String, String> params = new HashMap<>();
            params.put("provCode", initialAddress.getProModel().getAreaCode());
            params.put("cityCode", initialAddress.getCityModel().getAreaCode());
            params.put("areaCode", initialAddress.getCountyModel().getAreaCode());
            serviceDistricts.add(params);
        }
    }

    @Event(R.id.addAddressLayout)
    private void addAddress(View view) {
        SelectAddressPopup popup = new SelectAddressPopup(this, new ResultCallback() {
            @Override
            public void onResult(Object o) {
                // The popup hands back its AreaListAdapter as a plain Object, and the current
                // selection is read from it.
                AreaListAdapter adapter = (AreaListAdapter) o;
                // Province, then city, then counties are checked in that order. The first missing
                // level shows a toast and nothing is added.
                if (adapter.getSelectedProvince() == null) {
                    ToastUtil.showDefaultToast(ManageAddressActivity.this, "请选择省");
                } else if (adapter.getSelectedCity() == null) {
                    ToastUtil.showDefaultToast(ManageAddressActivity.this, "请选择市");
                } else if (adapter.getSelectedAreas() == null || adapter.getSelectedAreas().size() == 0) {
                    ToastUtil.showDefaultToast(ManageAddressActivity.this, "请选择区县");
                } else {
                    List<AreaModel.AreaListEntity> selectedAreas = adapter.getSelectedAreas();
                    AreaModel.AreaListEntity selectedProvince = adapter.getSelectedProvince();
                    AreaModel.AreaListEntity selectedCity = adapter.getSelectedCity();

                    // Each selected county becomes one address under the shared province and city.
                    // An existing entry counts as a duplicate only when all three codes match. For
                    // example, with county A already listed, selecting A and B adds only B, and
                    // both lists grow by one.
                    for (AreaModel.AreaListEntity selectedArea : selectedAreas) {

                        // When the list is empty, no duplicate check is needed, so the address is
                        // appended directly.
                        if (selectedAddresses.size() > 0) {
                            boolean isExist = false;

                            for (int i = 0; i < selectedAddresses.size(); i++) {
                                AddressModel selectedAddress = selectedAddresses.get(i);
                                if (selectedAddress.getCountyModel().getAreaCode().equals(selectedArea.getAreaCode()) &&
                                        selectedAddress.getCityModel().getAreaCode().equals(selectedCity.getAreaCode()) &&
                                        selectedAddress.getProModel().getAreaCode().equals(selectedProvince.getAreaCode())) {
                                    isExist = true;
                                    break;
                                }
                            }

                            if (!isExist) {
                                AddressModel addressModel = new AddressModel();
                                addressModel.setProModel(selectedProvince);
                                addressModel.setCityModel(selectedCity);
                                addressModel.setCountyModel(selectedArea);
                                selectedAddresses.add(addressModel);
                            } else {
                                // already listed: keep the district list in step with the address list
                                continue;
                            }
                        } else {
                            AddressModel addressModel = new AddressModel();
                            addressModel.setProModel(selectedProvince);
                            addressModel.setCityModel(selectedCity);
                            addressModel.setCountyModel(selectedArea);
                            selectedAddresses.add(addressModel);
                        }

                        // A code map is reached only after a new address was appended, so both
                        // lists grow by the same count.
                        Map<String, String> params = new HashMap<>();
                        params.put("provCode", selectedProvince.getAreaCode());
                        params.put("cityCode", selectedCity.getAreaCode());
                        params.put("areaCode", selectedArea.getAreaCode());
                        serviceDistricts.add(params);
                    }

                    addressAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onCleared() {

            }
        });
        popup.show(view);
    }

    @Event(R.id.backText)
    private void back(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    @Event(R.id.rightText)
    private void save(View view) {
        Map<String, Object> params = new HashMap<>();
        // The server receives serviceId as an Integer and the district list as a list of string
        // maps.
        params.put("serviceId", Integer.valueOf(serviceId));
        params.put("serviceDistrictList", serviceDistricts);

        addSubscription(ApiRequest
                .requestMapped(params, "joinCtService_pc.updateServiceDistrict", Object.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<Object>>() {
                    @Override
                    public void call(Result<Object> response) {
                        // On success the screen closes. On failure it shows the server message and
                        // stays open, so the user can edit and save again.
                        if (response.success) {
                            ToastUtil.showDefaultToast(ManageAddressActivity.this, "提交成功");
                            ManageAddressActivity.this.finish();
                        } else {
                            ToastUtil.showDefaultToast(ManageAddressActivity.this, response.message);
                        }
                    }
                })
        );
    }
}

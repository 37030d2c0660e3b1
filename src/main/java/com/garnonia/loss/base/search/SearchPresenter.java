/*
 * Drives the garage and car-model search screen: setSearchType picks the mode and title,
 * setLocation stores province and city, and search sends the matching request with a callback that
 * updates the view. A chosen car model or garage is returned to the calling activity as its
 * result, and that activity is closed. The type starts at 0, and in that mode a non-blank key
 * sends nothing, so setSearchType must come before search.
 */
package com.garnonia.loss.base.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.request.RequestRepair;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.base.utils.ValueUtils;

public class SearchPresenter extends BasePresenter<SearchContract.SearchModelContract, SearchContract.SearchViewContract>
        implements SearchContract.SearchPresenterContract {
    /**
     * Filled by setLocation; both are still null in garage requests if it was never called.
     */
    private String province, city;
    private int type;


    public SearchPresenter(Context context) {
        super(context);
        model = new SearchModel();
    }

    @Override
    public void loadBrands() {
        model.requestCarBrands(new BrandCallback(this, "alad/mobile/ECarAction/getCarBrandByParams"));
    }

    @Override
    public void setSearchType(int type) {
        this.type = type;
        // 98 is the garage mode and 99 the car-group mode; any other value stores the type but
        // leaves the title unchanged.
        if (98 == type) {
            view.setSearchTitle(view.getString(R.string.loss_info_item_repair));
        } else if (99 == type) {
            view.setSearchTitle(view.getString(R.string.loss_info_item_car_group));
        }

    }

    @Override
    public void onCreate(Bundle arguments) {
        super.onCreate(arguments);
    }

    @Override
    public void returnCarModel(ResponseCarModel model) {
        // The result carries the model under the data key plus a fixed flag extra; the result is
        // set and the screen closed only when the context is an Activity.
        Intent intent = new Intent();
        intent.putExtra("data", model);
        intent.putExtra("carCateporyFlog", "carFlag");
        if (context != null && context instanceof Activity) {
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
            ((Activity) context).finish();
        }
    }

    @Override
    public void returnGarage(ResponseGarage garage) {
        Intent intent = new Intent();
        intent.putExtra("data", garage);
        if (context instanceof Activity) {
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
            ((Activity) context).finish();
        }
    }

    @Override
    public void loadRule(ResponseGarage garage, String[] params) {
        // The garage must not be null; its code and rule ID, together with the model's site code,
        // identify the rule to fetch.
        model.requestGarageRule(garage.getGarageCode(), model.getSiteCode(), garage.getIdDcInsuranceGarageRule(),
                new RuleCallback(this, "alad/mobile/ECarAction/getModelInfoByIdCarGroup", params));
    }

    @Override
    public void loadCarModels(String carGroupId) {
        model.requestCarModels(carGroupId, new CarModelCallback(this, "alad/mobile/ECarAction/getModelInfoByIdCarGroup"));
    }

    @Override
    public void setLocation(String address, String city) {
        this.province = address;
        this.city = city;
    }

    @Override
    public void search(String key) {
        // A blank or null key shows a toast instead of sending a request: the garage prompt in
        // mode 98, and the car prompt in any other mode.
        if (ValueUtils.isBlankOrNull(key)) {
            if (98 == type) {
                view.showMessageRes(R.string.loss_toast_set_repair);
            } else {
                view.showMessageRes(R.string.loss_toast_set_car);
            }
            return;
        }
        if (98 == type) {
            view.showResultList();
            model.requestGarages(new RequestRepair(province, city, key, model.getSiteCode()),
                    new GarageCallback(this, "alad/mobile/EGarageAction/getGarageListByProvinceAndGarageName"));
        } else if (99 == type) {
            view.showCarGroupList();
            model.requestCarGroups(key, new CarGroupCallback(this, "alad/mobile/ECarAction/getCarGroupByGroupName"));
        }
    }
}

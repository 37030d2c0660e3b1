/*
 * Sends the search screen's network requests: garages by location and name, car brands, car groups
 * by name, car models by group ID, and a garage's rule. Each method builds the request body and
 * passes it with an endpoint path to sendRequest, which reports through the given main-thread
 * callback.
 */
package com.garnonia.loss.base.search;

import com.garnonia.loss.base.bean.request.RequestBrandBean;
import com.garnonia.loss.base.bean.request.RequestCarGroup;
import com.garnonia.loss.base.bean.request.RequestCarModel;
import com.garnonia.loss.base.bean.request.RequestRepair;
import com.garnonia.loss.base.bean.request.RequestRule;
import com.garnonia.loss.base.mvpbase.LossParamsModel;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

/**
 * 修车厂/车型搜索界面Model
 */
public class SearchModel extends LossParamsModel implements SearchContract.SearchModelContract {
    @Override
    public void execute() {

    }

    @Override
    public void requestGarages(RequestRepair request, CallBackOnMain callBack) {
        // Every request here is sent only when an address URL is set; otherwise the callback is
        // never called, so the view receives neither a result nor an error.
        if (this.getAddressUrl() != null) {
            sendRequest("alad/mobile/EGarageAction/getGarageListByProvinceAndGarageName", request, callBack);
        }
    }

    @Override
    public void requestCarBrands(CallBackOnMain callBack) {
        if (this.getAddressUrl() != null) {
            sendRequest("alad/mobile/ECarAction/getCarBrandByParams", new RequestBrandBean(""), callBack);
        }
    }

    @Override
    public void requestCarGroups(String carGroupName, CallBackOnMain callBack) {
        if (this.getAddressUrl() != null) {
            sendRequest("alad/mobile/ECarAction/getCarGroupByGroupName", new RequestCarGroup(carGroupName), callBack);
        }
    }

    @Override
    public void requestGarageRule(String garageCode, String siteCode, String ruleId, CallBackOnMain callBackOnMain) {
        if (this.getAddressUrl() != null) {
            // The rule is looked up by garage code, site code and rule ID together.
            sendRequest("alad/mobile/EGarageAction/getGarageRuleInfo", new RequestRule(garageCode, siteCode, ruleId), callBackOnMain);
        }
    }

    @Override
    public void requestCarModels(String carGroupId, CallBackOnMain callBack) {
        if (this.getAddressUrl() != null) {
            sendRequest("alad/mobile/ECarAction/getModelInfoByIdCarGroup", new RequestCarModel(carGroupId), callBack);
        }
    }
}

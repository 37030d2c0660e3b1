package com.garnonia.loss.base.search;

import com.garnonia.loss.base.bean.request.RequestRepair;
import com.garnonia.loss.base.bean.response.ResponseBrandBean;
import com.garnonia.loss.base.bean.response.ResponseCarGroup;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.mvpbase.MvpContract;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

import java.util.List;

/**
 * 修车厂/车型搜索界面
 */
public interface SearchContract {
    /**
     * 修车厂/车型搜索界面View
     */
    interface SearchViewContract extends MvpContract.MvpView {
        /**
         * 显示汽车品牌
         *
         * @param brands
         */
        void showCarBrands(List<ResponseBrandBean> brands);

        /**
         * 显示提示
         *
         * @param name
         */
        void setSearchTitle(String name);

        /**
         * 显示修车厂列表
         *
         * @param garages
         */
        void showGarages(List<ResponseGarage> garages);

        /**
         * 显示车组列表
         *
         * @param carGroups
         */
        void showCarGroups(List<ResponseCarGroup> carGroups);

        /**
         * 显示具体的车型列表
         *
         * @param carModels
         */
        void showCarModels(List<ResponseCarModel> carModels);

        /**
         * 设置空布局
         *
         * @param noData
         */
        void setEmptyState(boolean noData);

        /**
         * SearchPresenter calls this before a type 98 garage request is sent. CarModelCallback
         * also calls it when models arrive, before showing them. The garage and car-group
         * callbacks never call it, so implementations must not depend on it being called after
         * every result.
         */
        void showResultList();

        /**
         * SearchPresenter calls this for type 99 just before the car-group request goes out. The
         * request is still sent afterwards. CarGroupCallback only touches the view while
         * presenter.view is non-null, so the results are dropped if the view has detached by then.
         */
        void showCarGroupList();


    }

    /**
     * 修车厂查询界面Presenter
     */
    interface SearchPresenterContract extends MvpContract.MvpPresenter<SearchViewContract> {
        /**
         * 加载品牌
         */
        void loadBrands();

        /**
         * 设置查询类型
         *
         * @param type
         */

        void setSearchType(int type);

        /**
         * 返回用户所选择的车型
         *
         * @param model
         */
        void returnCarModel(ResponseCarModel model);

        /**
         * 返回用户所选择的修车厂
         *
         * @param garage
         */
        void returnGarage(ResponseGarage garage);

        /**
         * 获取修车厂规则
         *
         * @param garage
         */
        void loadRule(ResponseGarage garage, String[] param);

        /**
         * 加载车型
         *
         * @param carGroupId
         */
        void loadCarModels(String carGroupId);

        /**
         * 参数定位信息
         *
         * @param address
         * @param city
         */
        void setLocation(String address, String city);

        /**
         * 搜索
         *
         * @param key
         */
        void search(String key);
    }

    /**
     * 修车厂查询界面Model
     */
    interface SearchModelContract extends MvpContract.Step {
        /**
         * 获取修车厂列表
         *
         * @param request  查询参数
         * @param callBack 回调
         */
        void requestGarages(RequestRepair request, CallBackOnMain callBack);

        /**
         * 获取汽车品牌
         *
         * @param callBack 回调
         */
        void requestCarBrands(CallBackOnMain callBack);

        /**
         * 根据车组名称，获取车组
         *
         * @param carGroupName 车组名称
         * @param callBack     回调
         */
        void requestCarGroups(String carGroupName, CallBackOnMain callBack);

        /**
         * 根据车组ID获取具体的车型
         *
         * @param carGroupId
         * @param callBack   回调
         */
        void requestCarModels(String carGroupId, CallBackOnMain callBack);

        /**
         * 获取修车厂规则
         */
        void requestGarageRule(String garageCode, String siteCode, String ruleId, CallBackOnMain callBackOnMain);
    }
}

/*
 * Declares a three-role MVP contract: a data source that runs asynchronous queries and checks for
 * parts, manpower and outer-repair items, a view that shows result lists and reports selections,
 * and a presenter that adds, chooses and loads those items. Data source methods return void and
 * deliver any answer only through the CallBackOnMain passed in. The view's load and search methods
 * take a data source as an argument instead of holding one, and LossDataSourceImpl is the remote
 * implementation shown here. The presenter is bound to LossView through the
 * MvpContract.MvpPresenter type parameter.
 */
package com.garnonia.loss.base.platform;

import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.bean.ResPartBean;
import com.garnonia.loss.base.bean.ResPowerBean;
import com.garnonia.loss.base.bean.request.PointCheckOut;
import com.garnonia.loss.base.bean.request.RequestCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestCarLossDetailQueryManPowerDTO;
import com.garnonia.loss.base.bean.request.RequestPartCarry;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryManPowerDTO;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;
import com.garnonia.loss.base.bean.response.ResponseChoiceOuter;
import com.garnonia.loss.base.mvpbase.MvpContract;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

import java.util.List;

/**
 * Has no members of its own; it only namespaces the three role interfaces, so callers refer to
 * them as LossContract.LossDataSource, LossContract.LossView and LossContract.LossPresenter.
 */
public interface LossContract {

    /**
     * Implementers also owe execute, since this extends MvpContract.Step. The three
     * checkMaterialAndManpowerCanAdd variants take the same PointCheckOut type, and in
     * LossDataSourceImpl all three send the same request, as do queryCarStructure and
     * queryCarStructureByCode, so those pairs differ there only by name.
     */
    interface LossDataSource extends MvpContract.Step {

        // 校验配件工时能否新增
        void checkMaterialAndManpowerCanAdd(PointCheckOut pointCheckOut,
                                            CallBackOnMain stringCallBackOnMain);

        // 查询配件价格
        void queryFitsPrices(RequestCarLossDetailQueryDTO requestCarLossDetailQueryDTO,
                             CallBackOnMain stringCallBackOnMain);

        // 查询工时信息
        void queryManpowerInfo(RequestCarLossDetailQueryManPowerDTO requestCarLossDetailQueryManPowerDTO,
                               CallBackOnMain stringCallBackOnMain);

        // 查询相关工时
        void queryRelativeManpower(RequestPartCarry requestPartCarry,
                                   CallBackOnMain stringCallBackOnMain);

        // 配件查询
        void searchFitsPrices(RequestSearchCarLossDetailQueryDTO requestSearchCarLossDetailQueryDTO,
                              CallBackOnMain stringCallBackOnMain);

        // 工时查询
        void searchManpowerInfo(RequestSearchCarLossDetailQueryManPowerDTO requestSearchCarLossDetailQueryManPowerDTO,
                                CallBackOnMain stringCallBackOnMain);

        //查询车身部位
        void queryCarStructure(String carCategoryCode,
                               CallBackOnMain stringCallBackOnMain);

        // 外修校验能否新增
        void checkMaterialAndManpowerCanAddRepair(PointCheckOut pointCheckOut,
                                                 CallBackOnMain stringCallBackOnMain);

        // 查询外修配件
        void queryOutRepairFitsPrices(RequestCarLossDetailQueryDTO requestCarLossDetailQueryDTO,
                             CallBackOnMain stringCallBackOnMain);

        // 搜索外修配件
        void searchOutRepairFitsPrices(RequestSearchCarLossDetailQueryDTO requestSearchCarLossDetailQueryDTO,
                                      CallBackOnMain stringCallBackOnMain);

        //查询工时分组
        void queryManpowerGroup(String partCode,
                               CallBackOnMain stringCallBackOnMain);

        // 里修校验工时能不能加
        void checkMaterialAndManpowerCanAddBody(PointCheckOut pointCheckOut,
                                                CallBackOnMain stringCallBackOnMain);

        //查询车身部位
        void queryCarStructureByCode(String partCode,
                               CallBackOnMain stringCallBackOnMain);
    }


    /**
     * Alongside the display and selection callbacks, five methods pair a request object with a
     * LossDataSource, so the caller picks the source on each call.
     */
    interface LossView extends MvpContract.MvpView  {
        // 加载数据完成方法
        void loadFitsPrices(RequestCarLossDetailQueryDTO requestCarLossDetailQueryDTO,
                            LossContract.LossDataSource dataSource);

        /**
         * The DTO type is the one LossDataSource.queryManpowerInfo takes, so it can be handed to
         * that method as it is.
         */
        void loadManpowerInfo(RequestCarLossDetailQueryManPowerDTO requestCarLossDetailQueryManPowerDTO,
                              LossContract.LossDataSource dataSource);

        /**
         * Unlike the other load methods, this takes the nested
         * RequestPartCarry.RequestPartCarryInternal, while the matching data source method
         * queryRelativeManpower is declared with RequestPartCarry.
         */
        void loadRelativeManpower(RequestPartCarry.RequestPartCarryInternal requestPartCarry,
                                  LossContract.LossDataSource dataSource);

        /**
         * Shares its name and search DTO with LossDataSource.searchFitsPrices, but the second
         * parameter is a data source rather than a callback, so a class implementing both
         * interfaces gets two distinct overloads, not a clash.
         */
        void searchFitsPrices(RequestSearchCarLossDetailQueryDTO requestSearchCarLossDetailQueryDTO,
                              LossContract.LossDataSource dataSource);

        /**
         * Same pairing as searchFitsPrices, for manpower search, with the DTO type that
         * LossDataSource.searchManpowerInfo takes.
         */
        void searchManpowerInfo(RequestSearchCarLossDetailQueryManPowerDTO requestSearchCarLossDetailQueryManPowerDTO,
                                LossContract.LossDataSource dataSource);

        /**
         * Items are ResponseChoiceFits, the type selectFits and selectFitsWithPrice hand back
         * together with a position.
         */
        void showFitsList(List<ResponseChoiceFits> resPartBeanList);

        /**
         * Items are ResponseChoiceManPower, the type selectManpower reports; showPowerList takes
         * ResPowerBean instead.
         */
        void showManpowerList(List<ResponseChoiceManPower> resPowerBeanList);

        /**
         * Items are ResponseChoiceOuter, the type selectOuterFits reports back.
         */
        void showOuterFitsList(List<ResponseChoiceOuter> responseChoiceOuterList);

        /**
         * Takes the same ResPartBean element type as showRepairPartList, so the view can tell the
         * two lists apart only by which method is called.
         */
        void showPartList(List<ResPartBean> resPartBeanList);

        void showRepairPartList(List<ResPartBean> resPartBeanList);

        /**
         * 返回选中的配件
         */
        void selectFits(ResponseChoiceFits fits, int position);

        /**
         * Like selectFits, but it first shows the server's tips text, and the item is selected on
         * confirm only when confirm is true. Every select method returns the position along with
         * the item.
         */
        void selectFitsWithPrice(ResponseChoiceFits fits,
                                 int position,
                                 String tips,
                                 boolean confirm);

        /**
         * Takes ResPowerBean items, while selectManpower only ever receives
         * ResponseChoiceManPower, so a selection from this list has to be mapped before it can be
         * reported.
         */
        void showPowerList(List<ResPowerBean> resPowerBeanList);

        /**
         * 返回选中的工时
         */
        void selectManpower(ResponseChoiceManPower manpower, int position);

        /**
         * 清除数据标记
         */
        void clearData();


        /**
         * 返回选中的外修
         */
        void selectOuterFits(ResponseChoiceOuter outer, int position);
    }

    /**
     * Items are added either directly (addManpowerToLoss, addLossParts, addRepairToLoss: id,
     * cache, list) or from a search (the FromList methods: keyword, list, cache). The two groups take the
     * cache and the list in opposite order. The three load methods take only the car category code.
     * chooseFits is the only choose method without a position.
     */
    interface LossPresenter extends MvpContract.MvpPresenter<LossView> {

        /**
         * 加工时
         */
        void addManpowerToLoss(String idManpowerSubgroups, CacheLossInfo cacheLossInfo,
                               List<LossManPowerBean> lossManpowerList);

        /**
         * 加配件
         */
        void addLossParts(String idCarStructureItem, CacheLossInfo cacheLossInfo,
                          List<LossPartBean> partBeanList);

        /**
         * 选择里修配件
         */
        void chooseFits(CacheLossInfo cacheLossInfo,
                        ResponseChoiceFits partInfo, LossDetails chooseForLossDetails);

        /**
         * 选择里修配件过来,带位置
         */
        void chooseFitsAt(CacheLossInfo cacheLossInfo,
                        ResponseChoiceFits partInfo, LossDetails chooseForLossDetails, int position);

        /**
         * 选择里修工时过来
         */
        void chooseManpower(CacheLossInfo cacheLossInfo,
                            ResponseChoiceManPower manpowerInfo, LossDetails chooseForLossDetails, int position);


        /**
         * 选择外修配件过来
         */
        void chooseOuterFits(CacheLossInfo cacheLossInfo,
                             ResponseChoiceOuter outerInfo, LossDetails chooseForLossDetails, int position);

        /**
         * 从列表中加了配件
         */
        void addLossPartsFromList(String keyword, List<LossPartBean> lossPartBeans, CacheLossInfo cacheLossInfo);

        /**
         * 从列表中加了工时
         */
        void addManpowerFromList(String keyword, List<LossManPowerBean> lossManPowerBeaList, CacheLossInfo cacheLossInfo);

        /**
         * 按车型分类加载配件结构
         */
        void loadPartStructure(String carCategoryCode);

        /**
         * 按车型分类加载工时组
         */
        void loadManpowerGroups(String carCategoryCode);

        /**
         * 按车型分类加载外修结构
         */
        void loadRepairStructure(String carCategoryCode);


        /**
         * 加外修
         */
        void addRepairToLoss(String idCarStructureItem, CacheLossInfo cacheLossInfo, List<LossRepairBean> repairBeans);

        /**
         * 从列表中加了外修
         */
        void addRepairFromList(String keyword, List<LossRepairBean> repairBeans, CacheLossInfo cacheLossInfo);
    }
}

/*
 * Declares the three roles of the plateform screen. PlateformView receives car choice data, price
 * lists, manpower lists and single-item updates. PlateformPresenter is bound to that view through
 * MvpContract.MvpPresenter and takes actions such as submitting a choice or repricing an item at a
 * position. PlateformModel extends MvpContract.Step and issues queries whose results go to a
 * CallBackOnMain passed in. Only declarations appear here, so the order of calls is left to
 * implementations such as PlateformModelImpl.
 */
package com.garnonia.loss.ccic.plateform;

import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.CarLossDetailQuery;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.ResCarChoice;
import com.garnonia.loss.base.bean.request.PointCheckOut;
import com.garnonia.loss.base.bean.request.RequestPartCarry;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;
import com.garnonia.loss.base.mvpbase.MvpContract;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

import java.util.List;

public interface CcicPlateformContract {
    interface PlateformView extends MvpContract.MvpView {
        void showCarChoice(ResCarChoice resCarChoice);

        void refreshChoiceCounts();

        void showFitsPriceList(List<ResCarChoice.FitsPriceInfoMapList> fitsPriceList);

        /**
         * position and pos name the list entry being replaced. selectOnConfirm travels with the
         * result so the view can decide on selection itself.
         */
        void showFitsChoice(ResponseChoiceFits resFitsChoice, int position, String message, boolean selectOnConfirm);

        void updateManPowerChoice(ResponseChoiceManPower responseChoiceManPower, int pos);

        void updateFitsChoice(ResponseChoiceFits resFitsChoice, int pos);

        /**
         * Unlike the display methods, these two take a PlateformModel alongside the request, so a
         * view implementation can issue the follow-up query through it.
         */
        void loadPartCarry (RequestPartCarry.RequestPartCarryInternal requestPartCarry, PlateformModel plateformModel);

        void loadCarLossDetail(CarLossDetailQuery.CarLossDetailQueryDTO requestToPrice, PlateformModel plateformModel);

        void showManPowerList(List<ResponseChoiceManPower> responseChoiceManPowers);
    }

    interface PlateformPresenter extends MvpContract.MvpPresenter<PlateformView> {
        /**
         * The plain and the positional variants share their first three arguments. fitsPosition
         * picks which existing entry gets the new price.
         */
        void showFitsPrice(CacheLossInfo cacheLossInfo, final ResponseChoiceFits baseQueryRequest, LossDetails lossDetails);
        /**
         * 带位置更新价格信息
         */
        void showFitsPriceAt(CacheLossInfo cacheLossInfo, ResponseChoiceFits baseQueryRequest, LossDetails lossDetails, int fitsPosition);
        /**
         * 提交定损项
         */
        void submitCarChoice(CacheLossInfo cacheLossInfo, String positionViewType, String controlCode, String lossType, LossDetails lossDetails, boolean distantShieldFitsChoice);

        void showFitsPriceList(String partNo, List<ResCarChoice.FitsPriceInfoMapList> fitsPriceInfoMapLists);

        /**
         * 更新工时定损项
         */
        void showManPowerPrice(CacheLossInfo cacheLossInfo, ResponseChoiceManPower responseChoiceManPower, LossDetails lossDetails, int i);

        void showManPowerList(String fitsName, List<ResponseChoiceManPower> responseChoiceManPowers);
    }

    /**
     * checkPointOut and checkCanAddPointOut share a signature, and PlateformModelImpl sends both
     * to the same endpoint.
     */
    interface PlateformModel extends MvpContract.Step {
        void queryCarLossDetail(CarLossDetailQuery carLossDetailQuery, CallBackOnMain callBackOnMain);
        /**
         *  校验配件是否可上
         */
        void checkPointOut(PointCheckOut pointcheck, CallBackOnMain checkCallBackOnMain);

        /**
         *  查工时对配件
         */
        void queryPartCarry(RequestPartCarry requestPartCarry, CallBackOnMain callBackOnMain);

        /**
         *  校验配件是合规性校验
         */
        void checkCanAddPointOut(PointCheckOut pointcheck, CallBackOnMain checkCallBackOnMain);
    }
}

/*
 * Groups the MVP contract for the loss-details screen into three nested interfaces: a view, a
 * presenter bound to that view, and a remote step that builds and sends requests. The view's
 * prepare methods receive both a request and the remote step, so a caller can adjust a request and
 * then send it through the step it was given. LossDetailsRemoteImpl implements the remote step.
 * There, each network method sends only when an address URL is present, while prepareLossItems and
 * buildRequestCacheBean work locally.
 */
package com.garnonia.loss.base.lossinfo;

import android.content.Context;

import com.garnonia.loss.base.bean.CacheBean;
import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.bean.RequestCacheBean;
import com.garnonia.loss.base.bean.request.RequestGbdPictureLoss;
import com.garnonia.loss.base.bean.request.RequestInitLoss;
import com.garnonia.loss.base.bean.request.RequestMultiDiscount;
import com.garnonia.loss.base.bean.request.RequestUniqueFit;
import com.garnonia.loss.base.lossinfo.presenter.LossInfoPresenter;
import com.garnonia.loss.base.mvpbase.MvpContract;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

import java.util.List;

public interface LossDetailsContract {
    /**
     * Extends MvpContract.MvpView and is the type argument of LossDetailsPresenter below.
     */
    public interface LossDetailsView extends MvpContract.MvpView {

        void showLossDetails(LossDetails value);

        /**
         * The init, cache, multi-discount and picture-loss requests are handed over together with
         * a LossDetailsRemotePresenter just before they are sent.
         */
        void prepareInitLossRequest(RequestInitLoss value ,LossDetailsRemotePresenter step);

        void prepareCacheRequest(RequestCacheBean cache ,LossDetailsRemotePresenter step);

        /**
         * Takes the nested RequestMultiDiscountInternal type, while loadMultiDiscount in the
         * remote step takes the outer RequestMultiDiscount.
         */
        void prepareMultiDiscountRequest(RequestMultiDiscount.RequestMultiDiscountInternal ret, LossDetailsRemotePresenter step);

        void preparePictureLossRequest(RequestGbdPictureLoss value ,LossDetailsRemotePresenter step);

        void setModelValue(String model);

        void setLossPartsValue(String lossParts);

        /**
         * Its result lines up with the isCheckingCode parameter of canSubmit.
         */
        boolean isCheckingCode();

        void setOcrEnabled(boolean ocrEnabled);

        void setBrandValue(String brand);

        void showClearVinDialog(String vin);

        void showDialogMessage(String message);

        void finishScreen();

        void setVinValue(String vin);

        void setSeriesValue(String series);

        void setGroupValue(String group);

        void setCompanyValue(String company);

        void clearFitStands();

        void enableAiMode();

        /**
         * Its result lines up with the includeManagementFee parameter of canSubmit.
         */
        boolean includesManagementFee();

        String[] getLossPartNames();

        void setStructValue(String struct);

        void showImageDialog(String imageBase64, String remark);

        void setAreaValue(String province, String city);

        void showCacheLossInfo(CacheLossInfo cache);
    }

    /**
     * Bound to LossDetailsView through MvpContract.MvpPresenter.
     */
    public interface LossDetailsPresenter extends MvpContract.MvpPresenter<LossDetailsView> {
        void init(Context context);

        LossDetails getLossDetails();

        void setLossDetails(LossDetails lossDetails);

        void loadPartImage(String imagePath, String imageName, String partRefOnImage);

        void verifyVin(String vin);

        void refreshState(int mode, boolean byListener, boolean stagedLoss);

        void updateStatus(boolean stagedLoss, String descInfo);

        boolean isReady();

        boolean canSubmit(boolean includeManagementFee, boolean isCheckingCode);

        void saveCacheLossInfo(CacheLossInfo cacheLossInfo);

        /**
         * The callback type comes from LossInfoPresenter in the presenter package, not from this
         * contract.
         */
        void applyMultiDiscount(CacheLossInfo cacheLossInfo, LossDetails lossDetails, LossInfoPresenter.DetailsCallback callback);
    }

    /**
     * Extends MvpContract.Step, so implementations also provide execute(). In
     * LossDetailsRemoteImpl that method is empty.
     */
    public interface LossDetailsRemotePresenter extends MvpContract.Step {
        /**
         * In LossDetailsRemoteImpl this changes the passed part beans in place and returns
         * nothing.
         */
        void prepareLossItems(List<LossPartBean> parts, List<LossManPowerBean> manpowers, List<LossRepairBean> repairs);

        /**
         * Builds the cache request and returns it without sending it; sending goes through
         * saveCache.
         */
        RequestCacheBean buildRequestCacheBean(CacheLossInfo cacheLossInfo, LossDetails lossDetails, boolean fromEdit);

        /**
         * Takes the callback first and the request second, the reverse of the other load methods.
         */
        void initInsuranceLoss(CallBackOnMain callback, RequestInitLoss initLoss);

        /**
         * Takes no request. The implementation builds one from the session values held by
         * LossParamsModel.
         */
        void loadConfirmCount( CallBackOnMain callback );

        void loadUniqueFit(RequestUniqueFit param, CallBackOnMain callback);

        void loadPictureLoss( RequestGbdPictureLoss param, CallBackOnMain callback );

        void loadMultiDiscount(RequestMultiDiscount param, CallBackOnMain callback);

        /**
         * method is passed straight to sendRequest as the request path.
         */
        void saveCache(String method, CacheBean bean, CallBackOnMain callback);

        /**
         * The implementation pairs vin with the current site code and serial before sending.
         */
        void loadVerifyResult(String vin, CallBackOnMain callback);
    }
}

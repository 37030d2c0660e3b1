/*
 * Implements PlateformModel by posting each query to a relative server path through sendRequest,
 * inherited from LossParamsModel, with the CallBackOnMain passed straight through. Each method
 * first lets PatchProxy answer, then sends only when getAddressUrl() is non-null. When it is null,
 * nothing is sent and the callback is never invoked, so the caller gets no response at all.
 */
package com.garnonia.loss.ccic.plateform;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.bean.CarLossDetailQuery;
import com.garnonia.loss.base.bean.request.PointCheckOut;
import com.garnonia.loss.base.bean.request.RequestPartCarry;
import com.garnonia.loss.base.bean.request.RequestPointCheckOut;
import com.garnonia.loss.base.mvpbase.LossParamsModel;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

public class PlateformModelImpl extends LossParamsModel implements CcicPlateformContract.PlateformModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PlateformModelImpl() {
    }

    /**
     * The execute step from MvpContract.Step does nothing here; requests start only through the
     * query methods below.
     */
    @Override
    public void execute() {
    }


    @Override
    public void queryCarLossDetail(CarLossDetailQuery variables, CallBackOnMain callBack) {
        if (PatchProxy.proxy(new Object[]{variables, callBack}, this, changeQuickRedirect, false, 1126, new Class[]{CarLossDetailQuery.class, CallBackOnMain.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getAddressUrl() != null) {
            // The query object is sent as given, with no wrapping.
            sendRequest("alad/mobile/EDamageAction/getItemInfoListByView", variables, callBack);
        }
    }


    @Override
    public void checkPointOut(PointCheckOut pointcheck, CallBackOnMain callBack) {
        if (PatchProxy.proxy(new Object[]{pointcheck, callBack}, this, changeQuickRedirect, false, 1127, new Class[]{PointCheckOut.class, CallBackOnMain.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getAddressUrl() != null) {
            // The point check is wrapped in RequestPointCheckOut before sending, unlike the
            // loss-detail and part-carry queries, which send their argument as it is.
            sendRequest("alad/mobile/EDamageAction/checkMaterialAndManpowerIsCanAdd", new RequestPointCheckOut(pointcheck), callBack);
        }
    }

    @Override
    public void checkCanAddPointOut(PointCheckOut pointcheck, CallBackOnMain callBack) {
        if (PatchProxy.proxy(new Object[]{pointcheck, callBack}, this, changeQuickRedirect, false, 1128, new Class[]{PointCheckOut.class, CallBackOnMain.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getAddressUrl() != null) {
            // Same path and wrapping as checkPointOut, so both methods send identical requests for
            // the same input.
            sendRequest("alad/mobile/EDamageAction/checkMaterialAndManpowerIsCanAdd", new RequestPointCheckOut(pointcheck), callBack);
        }
    }


    @Override
    public void queryPartCarry(RequestPartCarry requestPartCarry, CallBackOnMain callBackOnMain) {
        if (PatchProxy.proxy(new Object[]{requestPartCarry, callBackOnMain}, this, changeQuickRedirect, false, 1129, new Class[]{RequestPartCarry.class, CallBackOnMain.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getAddressUrl() != null) {
            // Uses the manpower action path rather than the damage action path used above, and
            // sends requestPartCarry unwrapped.
            sendRequest("alad/mobile/EManpowerAction/getRelativeManpowerInfoList", requestPartCarry, callBackOnMain);
        }
    }


}

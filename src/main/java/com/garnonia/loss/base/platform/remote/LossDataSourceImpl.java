/*
 * Sends the loss screen's queries and checks to the server as the remote LossDataSource. Every
 * method runs the same two gates in order: first PatchProxy.proxy, which may take over the call
 * and make the method return at once, then a null check on the inherited getAddressUrl() that
 * skips the request when no address is set. Only after both does the inherited sendRequest receive
 * the path, the request body and the caller's CallBackOnMain. When either gate stops the call,
 * this class never invokes the callback.
 */
package com.garnonia.loss.base.platform.remote;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.bean.request.PointCheckOut;
import com.garnonia.loss.base.bean.request.RequestCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestCarLossDetailQueryManPowerDTO;
import com.garnonia.loss.base.bean.request.RequestFitsManpowerOuter;
import com.garnonia.loss.base.bean.request.RequestPartCarry;
import com.garnonia.loss.base.bean.request.RequestPointCheckOut;
import com.garnonia.loss.base.bean.request.RequestQueryFitsOuter;
import com.garnonia.loss.base.bean.request.RequestQueryManPower;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryManPowerDTO;
import com.garnonia.loss.base.bean.request.RequestSearchQueryFitsOuter;
import com.garnonia.loss.base.bean.request.RequestSearchQueryManPower;
import com.garnonia.loss.base.mvpbase.LossParamsModel;
import com.garnonia.loss.base.platform.LossContract;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

/**
 * Each method forwards one LossDataSource call to a fixed server path through sendRequest, usually
 * wrapping the argument in a request type. changeQuickRedirect is static, so one dispatcher value
 * applies to every instance.
 */
public class LossDataSourceImpl extends LossParamsModel implements LossContract.LossDataSource {
    // 补丁分发入口，补丁接管时方法直接返回
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The body is empty, so calling execute starts nothing; requests begin only from the query,
     * search and check methods below.
     */
    @Override
    public void execute() {

    }

    /**
     * Sends exactly what checkMaterialAndManpowerCanAddRepair and
     * checkMaterialAndManpowerCanAddBody send, the same path and RequestPointCheckOut body, so a
     * change to the check request has to be made in all three.
     */
    @Override
    public void checkMaterialAndManpowerCanAdd(PointCheckOut pointCheckOut,
                                               CallBackOnMain stringCallBackOnMain) {
        // The argument values, their declared classes and void.class describe this call to the
        // dispatcher, false marks it as an instance method, and each method of this class passes a
        // different number. While changeQuickRedirect is null, Robust reports the call as
        // unsupported and execution continues; when a patch reports isSupported, the method ends
        // here.
        if (PatchProxy.proxy(new Object[]{pointCheckOut, stringCallBackOnMain}, this, changeQuickRedirect, false, 467,
                new Class[]{PointCheckOut.class, CallBackOnMain.class}, void.class).isSupported) {
            return;
        }
        // With a null address no request goes out and stringCallBackOnMain gets neither a success
        // nor an error, so a caller waiting on it waits indefinitely; every method here repeats
        // this guard.
        if (getAddressUrl() != null) {
            sendRequest("alad/mobile/EDamageAction/checkMaterialAndManpowerIsCanAdd",
                    new RequestPointCheckOut(pointCheckOut),
                    stringCallBackOnMain);
        }
    }

    @Override
    public void queryFitsPrices(RequestCarLossDetailQueryDTO requestCarLossDetailQueryDTO,
                                CallBackOnMain stringCallBackOnMain) {
        if (PatchProxy.proxy(new Object[]{requestCarLossDetailQueryDTO, stringCallBackOnMain}, this, changeQuickRedirect, false, 466,
                new Class[]{RequestCarLossDetailQueryDTO.class, CallBackOnMain.class}, void.class).isSupported) {
            return;
        }
        if (getAddressUrl() != null) {
            // Wraps the DTO in RequestQueryFitsOuter; queryOutRepairFitsPrices uses the same
            // wrapper and differs only in path, so both take one request shape.
            sendRequest("alad/mobile/EFitsAction/getFitsPricesInfoList",
                    new RequestQueryFitsOuter(requestCarLossDetailQueryDTO),
                    stringCallBackOnMain);
        }
    }

    @Override
    public void queryManpowerInfo(RequestCarLossDetailQueryManPowerDTO requestCarLossDetailQueryManPowerDTO,
                                  CallBackOnMain stringCallBackOnMain) {
        if (PatchProxy.proxy(new Object[]{requestCarLossDetailQueryManPowerDTO, stringCallBackOnMain}, this, changeQuickRedirect, false, 468,
                new Class[]{RequestCarLossDetailQueryManPowerDTO.class, CallBackOnMain.class}, void.class).isSupported) {
            return;
        }
        if (getAddressUrl() != null) {
            // searchManpowerInfo below reaches the ByParam form of this path with a
            // RequestSearchQueryManPower body instead.
            sendRequest("alad/mobile/EManpowerAction/getManpowerInfoList",
                    new RequestQueryManPower(requestCarLossDetailQueryManPowerDTO),
                    stringCallBackOnMain);
        }
    }

    @Override
    public void queryRelativeManpower(RequestPartCarry requestPartCarry,
                                      CallBackOnMain stringCallBackOnMain) {
        if (PatchProxy.proxy(new Object[]{requestPartCarry, stringCallBackOnMain}, this, changeQuickRedirect, false, 472,
                new Class[]{RequestPartCarry.class, CallBackOnMain.class}, void.class).isSupported) {
            return;
        }
        if (getAddressUrl() != null) {
            // The only method here that sends its argument as the request body without a wrapper
            // type around it.
            sendRequest("alad/mobile/EManpowerAction/getRelativeManpowerInfoList",
                    requestPartCarry,
                    stringCallBackOnMain);
        }
    }

    @Override
    public void searchFitsPrices(RequestSearchCarLossDetailQueryDTO requestSearchCarLossDetailQueryDTO,
                                 CallBackOnMain stringCallBackOnMain) {
        if (PatchProxy.proxy(new Object[]{requestSearchCarLossDetailQueryDTO, stringCallBackOnMain}, this, changeQuickRedirect, false, 473,
                new Class[]{RequestSearchCarLossDetailQueryDTO.class, CallBackOnMain.class}, void.class).isSupported) {
            return;
        }
        if (getAddressUrl() != null) {
            // The search methods follow one pattern: the path gains a ByParam suffix and the
            // search DTO goes into a RequestSearchQuery wrapper; searchOutRepairFitsPrices reuses
            // RequestSearchQueryFitsOuter.
            sendRequest("alad/mobile/EFitsAction/getFitsPricesInfoListByParam",
                    new RequestSearchQueryFitsOuter(requestSearchCarLossDetailQueryDTO),
                    stringCallBackOnMain);
        }
    }

    @Override
    public void searchManpowerInfo(RequestSearchCarLossDetailQueryManPowerDTO requestSearchCarLossDetailQueryManPowerDTO,
                                   CallBackOnMain stringCallBackOnMain) {
        if (PatchProxy.proxy(new Object[]{requestSearchCarLossDetailQueryManPowerDTO, stringCallBackOnMain}, this, changeQuickRedirect, false, 475,
                new Class[]{RequestSearchCarLossDetailQueryManPowerDTO.class, CallBackOnMain.class}, void.class).isSupported) {
            return;
        }
        if (getAddressUrl() != null) {
            sendRequest("alad/mobile/EManpowerAction/getManpowerInfoListByParam",
                    new RequestSearchQueryManPower(requestSearchCarLossDetailQueryManPowerDTO),
                    stringCallBackOnMain);
        }
    }

    @Override
    public void queryCarStructure(String carCategoryCode,
                                  CallBackOnMain stringCallBackOnMain) {
        if (PatchProxy.proxy(new Object[]{carCategoryCode, stringCallBackOnMain}, this, changeQuickRedirect, false, 463,
                new Class[]{String.class, CallBackOnMain.class}, void.class).isSupported) {
            return;
        }
        if (getAddressUrl() != null) {
            // Same path and wrapper as queryCarStructureByCode, so for the same string the two
            // methods produce identical requests.
            sendRequest("alad/mobile/EFitsAction/getCarStrctureListByCarCategoryCode",
                    new RequestFitsManpowerOuter(carCategoryCode),
                    stringCallBackOnMain);
        }
    }

    @Override
    public void checkMaterialAndManpowerCanAddRepair(PointCheckOut pointCheckOut,
                                                     CallBackOnMain stringCallBackOnMain) {
        if (PatchProxy.proxy(new Object[]{pointCheckOut, stringCallBackOnMain}, this, changeQuickRedirect, false, 469,
                new Class[]{PointCheckOut.class, CallBackOnMain.class}, void.class).isSupported) {
            return;
        }
        if (getAddressUrl() != null) {
            sendRequest("alad/mobile/EDamageAction/checkMaterialAndManpowerIsCanAdd",
                    new RequestPointCheckOut(pointCheckOut),
                    stringCallBackOnMain);
        }
    }
    @Override
    public void queryOutRepairFitsPrices(RequestCarLossDetailQueryDTO requestCarLossDetailQueryDTO,
                                         CallBackOnMain stringCallBackOnMain) {
        if (PatchProxy.proxy(new Object[]{requestCarLossDetailQueryDTO, stringCallBackOnMain}, this, changeQuickRedirect, false, 470,
                new Class[]{RequestCarLossDetailQueryDTO.class, CallBackOnMain.class}, void.class).isSupported) {
            return;
        }
        if (getAddressUrl() != null) {
            // Only the path differs from queryFitsPrices; the body type is the same, so callers
            // build the same RequestCarLossDetailQueryDTO for both.
            sendRequest("alad/mobile/EFitsAction/getOutRepairFitsPricesInfoList",
                    new RequestQueryFitsOuter(requestCarLossDetailQueryDTO),
                    stringCallBackOnMain);
        }
    }

    @Override
    public void searchOutRepairFitsPrices(RequestSearchCarLossDetailQueryDTO requestSearchCarLossDetailQueryDTO,
                                          CallBackOnMain stringCallBackOnMain) {
        if (PatchProxy.proxy(new Object[]{requestSearchCarLossDetailQueryDTO, stringCallBackOnMain}, this, changeQuickRedirect, false, 474,
                new Class[]{RequestSearchCarLossDetailQueryDTO.class, CallBackOnMain.class}, void.class).isSupported) {
            return;
        }
        if (getAddressUrl() != null) {
            sendRequest("alad/mobile/EFitsAction/getOutRepairFitsPricesInfoListByParam",
                    new RequestSearchQueryFitsOuter(requestSearchCarLossDetailQueryDTO),
                    stringCallBackOnMain);
        }
    }

    @Override
    public void queryManpowerGroup(String partCode,
                                   CallBackOnMain stringCallBackOnMain) {
        if (PatchProxy.proxy(new Object[]{partCode, stringCallBackOnMain}, this, changeQuickRedirect, false, 464,
                new Class[]{String.class, CallBackOnMain.class}, void.class).isSupported) {
            return;
        }
        if (getAddressUrl() != null) {
            // The part code travels in RequestFitsManpowerOuter, the wrapper the car-structure
            // queries use for a car category code, so this request differs from those only in path
            // and value.
            sendRequest("alad/mobile/EManpowerAction/getManpowerGroupInfo",
                    new RequestFitsManpowerOuter(partCode),
                    stringCallBackOnMain);
        }
    }

    @Override
    public void checkMaterialAndManpowerCanAddBody(PointCheckOut pointCheckOut, CallBackOnMain stringCallBackOnMain) {
        if (PatchProxy.proxy(new Object[]{pointCheckOut, stringCallBackOnMain}, this, changeQuickRedirect, false, 471,
                new Class[]{PointCheckOut.class, CallBackOnMain.class}, void.class).isSupported) {
            return;
        }
        if (getAddressUrl() != null) {
            sendRequest("alad/mobile/EDamageAction/checkMaterialAndManpowerIsCanAdd",
                    new RequestPointCheckOut(pointCheckOut),
                    stringCallBackOnMain);
        }
    }

    /**
     * The interface names this parameter partCode, here it is carCategoryCode; either way the
     * string is wrapped and sent exactly as queryCarStructure sends it.
     */
    @Override
    public void queryCarStructureByCode(String carCategoryCode,
                                        CallBackOnMain stringCallBackOnMain) {
        if (PatchProxy.proxy(new Object[]{carCategoryCode, stringCallBackOnMain}, this, changeQuickRedirect, false, 465,
                new Class[]{String.class, CallBackOnMain.class}, void.class).isSupported) {
            return;
        }
        if (getAddressUrl() != null) {
            sendRequest("alad/mobile/EFitsAction/getCarStrctureListByCarCategoryCode",
                    new RequestFitsManpowerOuter(carCategoryCode),
                    stringCallBackOnMain);
        }

    }

}

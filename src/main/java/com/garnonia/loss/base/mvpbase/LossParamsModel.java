/*
 * Exposes one shared LossParams object, fetched from Loss.getLossParams() whenever an instance is
 * built, as the MvpContract.Step that presenters use. Setters write through to that object and do
 * nothing while it is null. Getters read from it and fall back to fixed defaults when it is null:
 * "01" for the loss type, "blue" for the color tag, "N" for the AI flag, and otherwise empty
 * strings, null or 0. sendRequest takes the site code and both keys through this object's own
 * getters and posts through SignedHttpHelper. Context and the loss listener come straight from
 * Loss, not from LossParams.
 */
package com.garnonia.loss.base.mvpbase;

import android.content.Context;

import com.garnonia.loss.base.bean.CustomRule;
import com.garnonia.loss.base.bean.LossParams;
import com.garnonia.loss.base.bean.LossProject;
import com.garnonia.loss.base.bean.LossProjectInTo;
import com.garnonia.loss.base.bean.Region;
import com.garnonia.loss.base.utils.SignedHttpHelper;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

import java.util.List;

public class LossParamsModel implements MvpContract.Step{
    /**
     * Static, so every instance shares it, and each constructor call replaces it for all
     * instances.
     */
    private static LossParams lossParams;
    /**
     * Static redirect passed to every PatchProxy.proxy check in this class.
     */
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    public LossParamsModel() {
        // Captured by reference at construction; if Loss later holds a different LossParams
        // object, this class keeps reading the old one until another instance is built.
        lossParams = Loss.getLossParams();
    }

    @Override
    public Context getContext() {
        // When PatchProxy reports isSupported, the patched result is cast and returned instead of
        // running the body below; every getter in this class follows the same pattern.
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 397, new Class[0],
                Context.class);
        if (proxyResult.isSupported) {
            return (Context) proxyResult.result;
        }
        return Loss.getContext();
    }

    /**
     * Read from Loss on each call, so it does not depend on lossParams being present.
     */
    @Override
    public Loss.OnLossListener getOnLossListener() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 419, new Class[0],
                Loss.OnLossListener.class);
        if (proxyResult.isSupported) {
            return (Loss.OnLossListener) proxyResult.result;
        }
        return Loss.getOnLossListener();
    }

    /**
     * Has an empty body and no patch check; a presenter's onDestroy calling it does no work.
     */
    @Override
    public void execute() {

    }

    @Override
    public void setLossType(String lossType) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{lossType}, this, changeQuickRedirect, false, 403, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // While lossParams is null, the value is dropped without notice, and getLossType later
        // returns "01".
        if (lossParams != null) {
            lossParams.setLossType(lossType);
        }
    }

    @Override
    public void setAiLoss(String aiLoss) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{aiLoss}, this, changeQuickRedirect, false, 421, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (lossParams != null) {
            // Stored as the AI flag that getIsAiLoss reads back.
            lossParams.setIsAiLoss(aiLoss);
        }
    }

    @Override
    public void setPlateNumber(String plateNumber) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{plateNumber}, this, changeQuickRedirect, false, 406, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (lossParams != null) {
            lossParams.setPlateNumber(plateNumber);
        }
    }

    @Override
    public void setVinNUmber(String vin) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{vin}, this, changeQuickRedirect, false, 420, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (lossParams != null) {
            // setVinNUmber stores the value as the VIN that getVin returns.
            lossParams.setVin(vin);
        }
    }

    @Override
    public void setAccessUm(String accessUm) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{accessUm}, this, changeQuickRedirect, false, 411, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (lossParams != null) {
            // Stored as the value getAccessUm returns.
            lossParams.setAccessUm(accessUm);
        }
    }

    @Override
    public void setCustomRule(CustomRule customRule) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{customRule}, this, changeQuickRedirect, false, 430,
                new Class[]{CustomRule.class}, Void.TYPE).isSupported) {
            return;
        }
        if (lossParams != null) {
            // Stored as the rule getCustomRule returns.
            lossParams.setCustomRule(customRule);
        }
    }

    @Override
    public String getLossType() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 402, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Falls back to "01" only when there are no parameters at all; a present LossParams
        // answers for itself.
        return lossParams == null ? "01" : lossParams.getLossType();
    }

    @Override
    public String getVin() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 401, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns "" rather than null when parameters are missing.
        return lossParams == null ? "" : lossParams.getVin();
    }

    @Override
    public String getLossSeqNoHis() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 400, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Unlike getVin, the fallback here is null.
        return lossParams == null ? null : lossParams.getLossSeqNoHis();
    }

    @Override
    public String getSerial() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 399, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The serial is the current loss sequence number, a different field from the historical
        // one that getLossSeqNoHis returns.
        return lossParams == null ? "" : lossParams.getLossSeqNo();
    }

    @Override
    public String getColorTag() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 398, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Falls back to "blue" when parameters are missing.
        return lossParams == null ? "blue" : lossParams.getColorTag();
    }

    @Override
    public String getIsAiLoss() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 404, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The AI flag falls back to "N"; setAiLoss writes the value read here.
        return lossParams == null ? "N" : lossParams.getIsAiLoss();
    }

    @Override
    public String getPlateNumber() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 405, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return lossParams == null ? "" : lossParams.getPlateNumber();
    }

    @Override
    public String getSiteCode() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 407, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The site code is the insurance company number. It is "" without parameters and is the
        // first argument sendRequest posts with.
        return lossParams == null ? "" : lossParams.getInsuranceCompanyNo();
    }

    @Override
    public String getPrivateKey() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 408, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns null without parameters; sendRequest forwards this value and the public key
        // unchanged.
        return lossParams == null ? null : lossParams.getPrivateKey();
    }

    @Override
    public String getPublicKey() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 409, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return lossParams == null ? null : lossParams.getPublicKey();
    }

    @Override
    public String getAccessUm() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 410, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns null without parameters; setAccessUm writes the value returned here.
        return lossParams == null ? null : lossParams.getAccessUm();
    }

    @Override
    public List<LossProject> getLossProject() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 413, new Class[0],
                List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Returns null, not an empty list, when parameters are missing, like getRegions and
        // getLossProjectList, so callers must check before iterating.
        return lossParams == null ? null : lossParams.getLossProjects();
    }

    @Override
    public List<Region> getRegions() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 412, new Class[0],
                List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        return lossParams == null ? null : lossParams.getRegions();
    }

    @Override
    public List<LossProjectInTo> getLossProjectList() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 414, new Class[0],
                List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        return lossParams == null ? null : lossParams.getLossProjectList();
    }

    @Override
    public String getModelCode() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 415, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return lossParams == null ? null : lossParams.getModelCode();
    }

    @Override
    public String getGarageCode() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 416, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return lossParams == null ? null : lossParams.getGarageCode();
    }

    @Override
    public String getCarDealerCode() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 417, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return lossParams == null ? null : lossParams.getCarDealerCode();
    }

    @Override
    public String getAddressUrl() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 418, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns the address flag from LossParams under the getAddressUrl name.
        return lossParams == null ? null : lossParams.getaddressFlag();
    }

    @Override
    public String getLossPosition() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 422, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The loss positions come back as one String.
        return lossParams == null ? null : lossParams.getLossPositions();
    }

    @Override
    public String isUseAreaDis() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 423, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns the flag as a String, not a boolean, and null without parameters.
        return lossParams == null ? null : lossParams.getIsUseAreaDis();
    }

    @Override
    public double getGuidanceDis() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 424, new Class[0],
                Double.TYPE);
        if (proxyResult.isSupported) {
            // The patched result is cast to Double and unboxed, so a null result would throw
            // NullPointerException; the same holds for the other double getters.
            return (Double) proxyResult.result;
        }
        // Returns 0 without parameters, as do getRetailLimitDis, getkitDis, getAuthenDis and
        // getRetailDis.
        return lossParams == null ? 0 : lossParams.getGuidanceDis();
    }

    @Override
    public double getRetailLimitDis() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 425, new Class[0],
                Double.TYPE);
        if (proxyResult.isSupported) {
            return (Double) proxyResult.result;
        }
        return lossParams == null ? 0 : lossParams.getRetailLimitDis();
    }

    @Override
    public double getkitDis() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 426, new Class[0],
                Double.TYPE);
        if (proxyResult.isSupported) {
            return (Double) proxyResult.result;
        }
        return lossParams == null ? 0 : lossParams.getKitDis();
    }

    @Override
    public double getAuthenDis() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 427, new Class[0],
                Double.TYPE);
        if (proxyResult.isSupported) {
            return (Double) proxyResult.result;
        }
        return lossParams == null ? 0 : lossParams.getAuthenDis();
    }

    @Override
    public double getRetailDis() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 428, new Class[0],
                Double.TYPE);
        if (proxyResult.isSupported) {
            return (Double) proxyResult.result;
        }
        return lossParams == null ? 0 : lossParams.getRetailDis();
    }

    @Override
    public String getIsUseAidSheetDis() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 429, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns a String flag, and null without parameters.
        return lossParams == null ? null : lossParams.getIsUseAidSheetDis();
    }

    @Override
    public CustomRule getCustomRule() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 431, new Class[0],
                CustomRule.class);
        if (proxyResult.isSupported) {
            return (CustomRule) proxyResult.result;
        }
        // Returns null without parameters; setCustomRule writes the value read here.
        return lossParams == null ? null : lossParams.getCustomRule();
    }

    public void sendRequest(String method, Object parameter, CallBackOnMain callBackOnMain) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{method, parameter, callBackOnMain}, this, changeQuickRedirect, false, 432,
                new Class[]{String.class, Object.class, CallBackOnMain.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null method returns before posting, so the callback receives no events at all.
        if (method == null) {
            return;
        }
        // The site code and both keys are read through this object's getters, so a patched getter
        // changes what is posted, and missing parameters post "" and two null keys. A null
        // callback is passed on as null.
        SignedHttpHelper.post(this.getSiteCode(),
                this.getPrivateKey(),
                this.getPublicKey(),
                method,
                parameter,
                callBackOnMain == null ? null : callBackOnMain.getReal());
    }
}

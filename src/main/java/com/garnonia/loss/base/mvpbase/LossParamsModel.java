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

/**
 * Step backed by the LossParams held in Loss. While no params are loaded, setters do nothing and
 * getters return fixed defaults.
 */
public class LossParamsModel implements MvpContract.Step{
    /**
     * Static, so every instance reads and writes the same params. Each new instance reloads them
     * from Loss.getLossParams(), replacing what earlier instances saw.
     */
    private static LossParams lossParams;
    public static com.a.a.a_2 incrementalChange;

    public LossParamsModel() {
        lossParams = Loss.getLossParams();
    }

    @Override
    public Context getContext() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 397, new Class[0],
                Context.class);
        if (result.a) {
            return (Context) result.b;
        }
        // Context and listener come from Loss rather than from the params, so they are returned
        // even when the params are null.
        return Loss.getContext();
    }

    @Override
    public Loss.OnLossListener getOnLossListener() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 419, new Class[0],
                Loss.OnLossListener.class);
        if (result.a) {
            return (Loss.OnLossListener) result.b;
        }
        return Loss.getOnLossListener();
    }

    @Override
    public void execute() {

    }

    @Override
    public void setLossType(String lossType) {
        if (com.a.a.e.a(new Object[]{lossType}, this, incrementalChange, false, 403, new Class[]{String.class},
                Void.TYPE).a) {
            return;
        }
        // The value is dropped when no params are loaded; it is not kept for later.
        if (lossParams != null) {
            lossParams.setLossType(lossType);
        }
    }

    @Override
    public void setAiLoss(String isAilnru) {
        if (com.a.a.e.a(new Object[]{isAilnru}, this, incrementalChange, false, 421, new Class[]{String.class},
                Void.TYPE).a) {
            return;
        }
        if (lossParams != null) {
            // Stored through setIsAiLoss on the params.
            lossParams.setIsAiLoss(isAilnru);
        }
    }

    @Override
    public void setPlateNumber(String plateNumber) {
        if (com.a.a.e.a(new Object[]{plateNumber}, this, incrementalChange, false, 406, new Class[]{String.class},
                Void.TYPE).a) {
            return;
        }
        if (lossParams != null) {
            lossParams.setPlateNumber(plateNumber);
        }
    }

    @Override
    public void setVinNUmber(String vin) {
        if (com.a.a.e.a(new Object[]{vin}, this, incrementalChange, false, 420, new Class[]{String.class},
                Void.TYPE).a) {
            return;
        }
        if (lossParams != null) {
            lossParams.setVin(vin);
        }
    }

    @Override
    public void setAccessUm(String accessUm) {
        if (com.a.a.e.a(new Object[]{accessUm}, this, incrementalChange, false, 411, new Class[]{String.class},
                Void.TYPE).a) {
            return;
        }
        if (lossParams != null) {
            lossParams.setAccessUm(accessUm);
        }
    }

    @Override
    public void setCustomRule(CustomRule customRule) {
        if (com.a.a.e.a(new Object[]{customRule}, this, incrementalChange, false, 430,
                new Class[]{CustomRule.class}, Void.TYPE).a) {
            return;
        }
        if (lossParams != null) {
            lossParams.setCustomRule(customRule);
        }
    }

    @Override
    public String getLossType() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 402, new Class[0],
                String.class);
        if (result.a) {
            return (String) result.b;
        }
        // Defaults when no params are loaded: "01" here, and "" for vin, serial, plate number and
        // site code. getColorTag gives "blue", getIsAiLoss "N", and each double getter 0; the
        // remaining getters return null.
        return lossParams == null ? "01" : lossParams.getLossType();
    }

    @Override
    public String getVin() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 401, new Class[0],
                String.class);
        if (result.a) {
            return (String) result.b;
        }
        return lossParams == null ? "" : lossParams.getVin();
    }

    @Override
    public String getLossSeqNoHis() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 400, new Class[0],
                String.class);
        if (result.a) {
            return (String) result.b;
        }
        return lossParams == null ? null : lossParams.getLossSeqNoHis();
    }

    @Override
    public String getSerial() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 399, new Class[0],
                String.class);
        if (result.a) {
            return (String) result.b;
        }
        // The serial is the loss sequence number from the params.
        return lossParams == null ? "" : lossParams.getLossSeqNo();
    }

    @Override
    public String getColorTag() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 398, new Class[0],
                String.class);
        if (result.a) {
            return (String) result.b;
        }
        return lossParams == null ? "blue" : lossParams.getColorTag();
    }

    @Override
    public String getIsAiLoss() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 404, new Class[0],
                String.class);
        if (result.a) {
            return (String) result.b;
        }
        return lossParams == null ? "N" : lossParams.getIsAiLoss();
    }

    @Override
    public String getPlateNumber() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 405, new Class[0],
                String.class);
        if (result.a) {
            return (String) result.b;
        }
        return lossParams == null ? "" : lossParams.getPlateNumber();
    }

    @Override
    public String getSiteCode() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 407, new Class[0],
                String.class);
        if (result.a) {
            return (String) result.b;
        }
        // The site code is the params' insurance company number, and sendRequest passes it as the
        // first argument to SignedHttpHelper.post.
        return lossParams == null ? "" : lossParams.getInsuranceCompanyNo();
    }

    @Override
    public String getPrivateKey() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 408, new Class[0],
                String.class);
        if (result.a) {
            return (String) result.b;
        }
        // Null when no params are loaded, and sendRequest still passes that value on to
        // SignedHttpHelper.post.
        return lossParams == null ? null : lossParams.getPrivateKey();
    }

    @Override
    public String getPublicKey() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 409, new Class[0],
                String.class);
        if (result.a) {
            return (String) result.b;
        }
        return lossParams == null ? null : lossParams.getPublicKey();
    }

    @Override
    public String getAccessUm() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 410, new Class[0],
                String.class);
        if (result.a) {
            return (String) result.b;
        }
        return lossParams == null ? null : lossParams.getAccessUm();
    }

    @Override
    public List<LossProject> getLossProject() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 413, new Class[0],
                List.class);
        if (result.a) {
            return (List) result.b;
        }
        return lossParams == null ? null : lossParams.getLossProjects();
    }

    @Override
    public List<Region> getRegions() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 412, new Class[0],
                List.class);
        if (result.a) {
            return (List) result.b;
        }
        return lossParams == null ? null : lossParams.getRegions();
    }

    @Override
    public List<LossProjectInTo> getLossProjectList() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 414, new Class[0],
                List.class);
        if (result.a) {
            return (List) result.b;
        }
        return lossParams == null ? null : lossParams.getLossProjectList();
    }

    @Override
    public String getModelCode() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 415, new Class[0],
                String.class);
        if (result.a) {
            return (String) result.b;
        }
        return lossParams == null ? null : lossParams.getModelCode();
    }

    @Override
    public String getGarageCode() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 416, new Class[0],
                String.class);
        if (result.a) {
            return (String) result.b;
        }
        return lossParams == null ? null : lossParams.getGarageCode();
    }

    @Override
    public String getCarDealerCode() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 417, new Class[0],
                String.class);
        if (result.a) {
            return (String) result.b;
        }
        return lossParams == null ? null : lossParams.getCarDealerCode();
    }

    @Override
    public String getAddressUrl() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 418, new Class[0],
                String.class);
        if (result.a) {
            return (String) result.b;
        }
        // Returns the params' address flag as it is.
        return lossParams == null ? null : lossParams.getaddressFlag();
    }

    @Override
    public String getLossPosition() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 422, new Class[0],
                String.class);
        if (result.a) {
            return (String) result.b;
        }
        return lossParams == null ? null : lossParams.getLossPositions();
    }

    @Override
    public String isUseAreaDis() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 423, new Class[0],
                String.class);
        if (result.a) {
            return (String) result.b;
        }
        return lossParams == null ? null : lossParams.getIsUseAreaDis();
    }

    @Override
    public double getGuidanceDis() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 424, new Class[0],
                Double.TYPE);
        if (result.a) {
            // The returned object is unboxed, so it must be a Double.
            return (Double) result.b;
        }
        return lossParams == null ? 0 : lossParams.getGuidanceDis();
    }

    @Override
    public double getRetailLimitDis() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 425, new Class[0],
                Double.TYPE);
        if (result.a) {
            return (Double) result.b;
        }
        return lossParams == null ? 0 : lossParams.getRetailLimitDis();
    }

    @Override
    public double getkitDis() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 426, new Class[0],
                Double.TYPE);
        if (result.a) {
            return (Double) result.b;
        }
        return lossParams == null ? 0 : lossParams.getKitDis();
    }

    @Override
    public double getAuthenDis() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 427, new Class[0],
                Double.TYPE);
        if (result.a) {
            return (Double) result.b;
        }
        return lossParams == null ? 0 : lossParams.getAuthenDis();
    }

    @Override
    public double getRetailDis() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 428, new Class[0],
                Double.TYPE);
        if (result.a) {
            return (Double) result.b;
        }
        return lossParams == null ? 0 : lossParams.getRetailDis();
    }

    @Override
    public String getIsUseAidSheetDis() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 429, new Class[0],
                String.class);
        if (result.a) {
            return (String) result.b;
        }
        return lossParams == null ? null : lossParams.getIsUseAidSheetDis();
    }

    @Override
    public CustomRule getCustomRule() {
        com.a.a.f result = com.a.a.e.a(new Object[0], this, incrementalChange, false, 431, new Class[0],
                CustomRule.class);
        if (result.a) {
            return (CustomRule) result.b;
        }
        return lossParams == null ? null : lossParams.getCustomRule();
    }

    /**
     * Posts a request through SignedHttpHelper using this model's site code, private key and
     * public key.
     */
    public void sendRequest(String method, Object parameter, CallBackOnMain callBackOnMain) {
        if (com.a.a.e.a(new Object[]{method, parameter, callBackOnMain}, this, incrementalChange, false, 432,
                new Class[]{String.class, Object.class, CallBackOnMain.class}, Void.TYPE).a) {
            return;
        }
        // A null method drops the request, and the callback is never invoked.
        if (method == null) {
            return;
        }
        // The callback is passed as its getReal() value, and a null callback sends the request
        // with none.
        SignedHttpHelper.post(this.getSiteCode(),
                this.getPrivateKey(),
                this.getPublicKey(),
                method,
                parameter,
                callBackOnMain == null ? null : callBackOnMain.getReal());
    }
}

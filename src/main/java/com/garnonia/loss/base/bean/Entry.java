/*
 * Contract a host supplies to the loss module: an Android Context, the Loss.OnLossListener,
 * vehicle, garage and site identifiers, key strings, loss project lists and regions, plus the same
 * five discount values and two flag getters that CarLossDetailQueryDTO holds.
 */
package com.garnonia.loss.base.bean;

import android.content.Context;

import com.garnonia.loss.base.mvpbase.Loss;

import java.util.List;

public interface Entry {
    Context getContext();
    Loss.OnLossListener getOnLossListener();

    String getLossType();
    void setLossType(String lossType);

    String getVin();
    String getGarageCode();
    String getModelCode();
    String getSerial();
    String getPrivateKey();
    String getPublicKey();
    String getSiteCode();
    void setAccessUm(String accessUm);
    String getAccessUm();
    void setAiLoss(String aiLoss);
    String getIsAiLoss();
    void setPlateNumber(String plateNumber);
    String getPlateNumber();
    void setVinNUmber(String vinNUmber);
    void setCustomRule(CustomRule customRule);
    CustomRule getCustomRule();

    List<LossProject> getLossProject();

    List<LossProjectInTo> getLossProjectList();

    String getLossPosition();

    String getAddressUrl();

    String getColorTag();
    String getLossSeqNoHis();
    List<Region> getRegions();
    /**
     * The discount values are doubles, while the two flags, getIsUseAidSheetDis and isUseAreaDis,
     * are Strings, matching CarLossDetailQueryDTO.
     */
    double getGuidanceDis();

    double getRetailDis();

    double getRetailLimitDis();

    double getkitDis();

    double getAuthenDis();

    String getIsUseAidSheetDis();

    String isUseAreaDis();
    String getCarDealerCode();
}

/*
 * Common contract for an editable loss item: series and fits ids, a custom flag, code, name,
 * prices, a loss detail id, a lock flag and an int type. Most prices are Strings, but the guide
 * and center prices are doubles. It extends Serializable, so implementations can travel through
 * Java serialization, for example as Intent extras.
 */
package com.garnonia.loss.base.bean;

import java.io.Serializable;

public interface IProjectEdit extends Serializable{
    public static final int PROJECT_EDIT_TYPE_PART = 1;
    public static final int PROJECT_EDIT_TYPE_WORK_TIME = 2;
    public static final int PROJECT_EDIT_TYPE_OUT_REPAIR = 3;

    String getIdDcCarSeries();
    void setIdDcCarSeries(String idDcCarSeries);
    String getIdDcCarFits();
    void setIdDcCarFits(String idDcCarFits);

    boolean isPdCustom();
    void setPdCustom(boolean isPdCustom);

    String getPdCode();
    String getPdName();
    String getPdPrice();
    String getPdNativePrice();
    void setPdName(String pdNameText);
    void setPdPrice(String pdPriceText);
    void setPdCode(String text);
    void setPdNativePrice(String pdPriceText);
    String getIdDcInsLossDetail();
    void setIdDcInsLossDetail(String idDcInsLossDetail);
    String getFitsSurveyPrice();
    void setFitsSurveyPrice(String fitsSurveyPrice);
    String getFitsFeePrice();
    void setFitsFeePrice(String fitsFeePrice);
    void setGuidePrice(double guidePric);
    double getGuidePrice();
    double getCenterPrice();

    void setCenterPrice(double centerPrice);
    String getIsLock();
    void setIsLock(String isLock);
    int getPdType();
}

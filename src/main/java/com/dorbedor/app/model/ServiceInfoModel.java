/*
 * Plain holder for a service record: a String id, a join state, three exam-related strings and a
 * list of AddressModel service areas. Unlike the sibling models, it implements neither
 * Serializable nor Parcelable. All getters return the stored values directly, null included.
 */
package com.dorbedor.app.model;

import java.util.ArrayList;

public class ServiceInfoModel
{
    private String serviceId;

    private String joinState;

    private String examScore;

    private String isExam;

    private String isExamPass;

    private ArrayList<AddressModel> serviceAreas;

    public String getServiceId()
    {
        return serviceId;
    }

    public void setServiceId(String serviceId)
    {
        this.serviceId = serviceId;
    }

    public String getJoinState()
    {
        return joinState;
    }

    public void setJoinState(String joinState)
    {
        this.joinState = joinState;
    }

    public String getExamScore()
    {
        return examScore;
    }

    public void setExamScore(String examScore)
    {
        this.examScore = examScore;
    }

    public String getIsExam()
    {
        return isExam;
    }

    public void setIsExam(String isExam)
    {
        this.isExam = isExam;
    }

    public String getIsExamPass()
    {
        return isExamPass;
    }

    public void setIsExamPass(String isExamPass)
    {
        this.isExamPass = isExamPass;
    }

    /**
     * Returns the same ArrayList the object holds, not a copy, so a caller that adds or removes
     * areas changes this model.
     */
    public ArrayList<AddressModel> getServiceAreas()
    {
        return serviceAreas;
    }

    public void setServiceAreas(ArrayList<AddressModel> serviceAreas)
    {
        this.serviceAreas = serviceAreas;
    }

}

/*
 * LitePal-persisted record of a company watermark: image address, signed image address, company id
 * and name, and an upload key. Every string getter turns a stored null into an empty string, while
 * setters store values unchanged, null included.
 */
package com.dorbedor.app.model;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class WaterMarkModel extends LitePalSupport {

    /**
     * Marks id as a unique column in the LitePal table.
     */
    @Column(unique = true)
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * 水印地址
     */
    public String companyWatermarkImgUrl;

    /**
     * The fields are public, so direct reads bypass this null-to-empty conversion and can still
     * see null; use the getters when an empty string is required.
     */
    public String getCompanyWatermarkImgUrl() {
        return companyWatermarkImgUrl == null ? "" : companyWatermarkImgUrl;
    }

    public void setCompanyWatermarkImgUrl(String companyWatermarkImgUrl) {
        this.companyWatermarkImgUrl = companyWatermarkImgUrl;
    }

    /***
     * 水印地址（带签名后的）
     */
    public String companyWatermarkImgSignUrl;


    public String getCompanyWatermarkImgSignUrl() {
        return companyWatermarkImgSignUrl == null ? "" : companyWatermarkImgSignUrl;
    }

    public void setCompanyWatermarkImgSignUrl(String companyWatermarkImgSignUrl) {
        this.companyWatermarkImgSignUrl = companyWatermarkImgSignUrl;
    }

    /***
     * 所属公司ID
     */
    public String idCompany;

    public String getIdCompany() {
        return idCompany == null ? "" : idCompany;
    }

    public void setIdCompany(String idCompany) {
        this.idCompany = idCompany;
    }

    /***
     * 水印上传key
     */
    public String watermarkKey;

    public String getWatermarkKey() {
        return watermarkKey == null ? "" : watermarkKey;
    }

    public void setWatermarkKey(String watermarkKey) {
        this.watermarkKey = watermarkKey;
    }

    /***
     * 公司名称
     */
    public String companyName;

    public String getCompanyName() {
        return companyName == null ? "" : companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}

/*
 * Bundles a result code and message, a page size, three PriceInfoModel instances and four lists of
 * CtAdjustPriceDetail into one serializable holder. Each list has a companion Integer count. The
 * count's getter ignores the stored value, recomputes it from the current list and writes it back,
 * treating a null list as empty. Nothing here fills, validates or links the other fields, so
 * callers set each one on its own. Besides toString, only the four count getters read any field
 * other than their own.
 */
package com.dorbedor.app.model.offers;

import java.io.Serializable;
import java.util.List;

public class AllPriceInfoModel implements Serializable {

	/**
	 * Held at 1, so Java serialization still accepts older streams after fields are added or
	 * removed; added fields come back null and removed ones are skipped, instead of raising
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String code;
	private String message;
	/**
	 * Kept as a String rather than a number; this class never parses it.
	 */
	private String pageSize;

	/**
	 * The three PriceInfoModel slots are independent, and any may be null. They are written along
	 * with this object because PriceInfoModel is Serializable.
	 */
	private PriceInfoModel priceInfoModelck;
	private PriceInfoModel priceInfoModelds;
	private PriceInfoModel priceInfoModelot;

	/**
	 * Any of the four lists may be null, and the count getters map null to 0. Serializing this
	 * object also writes each list, so the list and its elements must be serializable or
	 * writeObject throws NotSerializableException.
	 */
	private List<CtAdjustPriceDetail> areaRemoteList; // ½ÐµÁÔ¶µØÇøÁÐ±í

	private List<CtAdjustPriceDetail> areaAdditionalList; // ÆðÂÛ»ù±¾¼Û¸ñ¸½¼ÓµØÇøÁÐ±í

	private List<CtAdjustPriceDetail> remoteList; // ÓÃ»§µÄÔ¶µØÁÐ±í

	private List<CtAdjustPriceDetail> additionalList; // ÓÃ»§ÆðÂÛ»ù±¾¼Û¸ñ¸½¼ÓÁÐ±í

	/**
	 * These backing fields hold only what the last getter or setter stored, so they stay null
	 * until one of those runs.
	 */
	private Integer areaRemoteListSize; // ½ÐµÁÔ¶µØÇøÁÐ±í³¤¶È
	private Integer areaAdditionalListSize; // ÆðÂÛ»ù±¾¼Û¸ñ¸½¼ÓµØÇøÁÐ±í³¤¶È
	private Integer remoteListSize; // ÓÃ»§µÄÔ¶µØÁÐ±í
	private Integer additionalListSize; // ÓÃ»§ÆðÂÛ»ù±¾¼Û¸ñ¸½¼ÓÁÐ±í

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Counts areaRemoteList on every call and stores the result, so a value given to the setter
	 * lasts only until the next get. After setAreaRemoteListSize(10) on a three-element list, this
	 * returns 3; with a null list it returns 0.
	 */
	public Integer getAreaRemoteListSize() {
        if(areaRemoteList!=null){
            areaRemoteListSize=areaRemoteList.size();
        }else{
            areaRemoteListSize=0;
        }
        return areaRemoteListSize;
	}

	/**
	 * The stored value is replaced the next time getAreaRemoteListSize runs.
	 */
	public void setAreaRemoteListSize(Integer areaRemoteListSize) {
		this.areaRemoteListSize = areaRemoteListSize;
	}

	/**
	 * Uses the same recompute-and-store steps as getAreaRemoteListSize, over areaAdditionalList;
	 * an empty list and a null list both yield 0.
	 */
	public Integer getAreaAdditionalListSize() {
		 if(areaAdditionalList!=null){
			 areaAdditionalListSize=areaAdditionalList.size();
		 }else{
			 areaAdditionalListSize=0;
		 }
		 return areaAdditionalListSize;
	}

	public void setAreaAdditionalListSize(Integer areaAdditionalListSize) {
		this.areaAdditionalListSize = areaAdditionalListSize;
	}

	/**
	 * Because the count is recomputed per call, it follows later changes to remoteList: two
	 * elements plus one add gives 3.
	 */
	public Integer getRemoteListSize() {
        if(remoteList!=null){
            remoteListSize=remoteList.size();
        }else{
            remoteListSize=0;
        }

        return remoteListSize;
	}

	public void setRemoteListSize(Integer remoteListSize) {
		this.remoteListSize = remoteListSize;
	}

	/**
	 * Counts additionalList the same way, returning 0 for null.
	 */
	public Integer getAdditionalListSize() {
        if(additionalList!=null){
            additionalListSize=additionalList.size();
        }else{
            additionalListSize=0;
        }

        return additionalListSize;
	}

	public void setAdditionalListSize(Integer additionalListSize) {
		this.additionalListSize = additionalListSize;
	}

	public PriceInfoModel getPriceInfoModelck() {
		return priceInfoModelck;
	}

	public void setPriceInfoModelck(PriceInfoModel priceInfoModelck) {
		this.priceInfoModelck = priceInfoModelck;
	}

	public PriceInfoModel getPriceInfoModelds() {
		return priceInfoModelds;
	}

	public void setPriceInfoModelds(PriceInfoModel priceInfoModelds) {
		this.priceInfoModelds = priceInfoModelds;
	}

	public PriceInfoModel getPriceInfoModelot() {
		return priceInfoModelot;
	}

	public void setPriceInfoModelot(PriceInfoModel priceInfoModelot) {
		this.priceInfoModelot = priceInfoModelot;
	}

	/**
	 * Returns the held list itself, so adding to the returned list changes what
	 * getAreaRemoteListSize reports next.
	 */
	public List<CtAdjustPriceDetail> getAreaRemoteList() {
		return areaRemoteList;
	}

	public void setAreaRemoteList(List<CtAdjustPriceDetail> areaRemoteList) {
		this.areaRemoteList = areaRemoteList;
	}

	public List<CtAdjustPriceDetail> getAreaAdditionalList() {
		return areaAdditionalList;
	}

	public void setAreaAdditionalList(
			List<CtAdjustPriceDetail> areaAdditionalList) {
		this.areaAdditionalList = areaAdditionalList;
	}

	public List<CtAdjustPriceDetail> getRemoteList() {
		return remoteList;
	}

	public void setRemoteList(List<CtAdjustPriceDetail> remoteList) {
		this.remoteList = remoteList;
	}

	public List<CtAdjustPriceDetail> getAdditionalList() {
		return additionalList;
	}

	public void setAdditionalList(List<CtAdjustPriceDetail> additionalList) {
		this.additionalList = additionalList;
	}

	@Override
	public String toString() {
		return "AllPriceInfoModel [code=" + code + ", message=" + message
				+ ", pageSize=" + pageSize + ", priceInfoModelck="
				+ priceInfoModelck + ", priceInfoModelds=" + priceInfoModelds
				+ ", priceInfoModelot=" + priceInfoModelot + ", areaRemoteList="
				+ areaRemoteList + ", areaAdditionalList=" + areaAdditionalList
				+ ", remoteList=" + remoteList + ", additionalList="
				+ additionalList + ", areaRemoteListSize=" + areaRemoteListSize
				+ ", areaAdditionalListSize=" + areaAdditionalListSize
				+ ", remoteListSize=" + remoteListSize + ", additionalListSize="
				+ additionalListSize + "]";
	}

}

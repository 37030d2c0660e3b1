/*
 * A mutable holder with no logic, carrying two CtAdjustPriceDetail lists, two String fields, three
 * CtAdjustPrice instances and an operation type. Unlike the other models in this package, it is
 * not Serializable and has no toString override, so printing it shows only the class name and hash
 * code.
 */
package com.dorbedor.app.model.offers;

import java.util.List;

public class MyPriceAdjustResponse {
	private List<CtAdjustPriceDetail> newRemoteList;   //地区列表

	private List<CtAdjustPriceDetail> newAdditionalList; // 地区收费
	public List<CtAdjustPriceDetail> getNewRemoteList() {
		return newRemoteList;
	}

	public void setNewRemoteList(List<CtAdjustPriceDetail> newRemoteList) {
		this.newRemoteList = newRemoteList;
	}

	public List<CtAdjustPriceDetail> getNewAdditionalList() {
		return newAdditionalList;
	}

	public void setNewAdditionalList(List<CtAdjustPriceDetail> newAdditionalList) {
		this.newAdditionalList = newAdditionalList;
	}

	/**
	 * remoteList and additionalList here are Strings, separate from the List fields newRemoteList
	 * and newAdditionalList. Nothing in this class keeps the two forms in step.
	 */
	public String getRemoteList() {
		return remoteList;
	}

	public void setRemoteList(String remoteList) {
		this.remoteList = remoteList;
	}

	public String getAdditionalList() {
		return additionalList;
	}

	public void setAdditionalList(String additionalList) {
		this.additionalList = additionalList;
	}

	private String remoteList;

	private String additionalList;

	/**
	 * Three independent slots, each null until its setter runs.
	 */
	private CtAdjustPrice ctAdjustPriceck;
	private CtAdjustPrice ctAdjustPriceds;
	private CtAdjustPrice ctAdjustPriceot;

	private String operType;

	public CtAdjustPrice getCtAdjustPriceck() {
		return ctAdjustPriceck;
	}

	public void setCtAdjustPriceck(CtAdjustPrice ctAdjustPriceck) {
		this.ctAdjustPriceck = ctAdjustPriceck;
	}

	public CtAdjustPrice getCtAdjustPriceds() {
		return ctAdjustPriceds;
	}

	public void setCtAdjustPriceds(CtAdjustPrice ctAdjustPriceds) {
		this.ctAdjustPriceds = ctAdjustPriceds;
	}

	public CtAdjustPrice getCtAdjustPriceot() {
		return ctAdjustPriceot;
	}

	public void setCtAdjustPriceot(CtAdjustPrice ctAdjustPriceot) {
		this.ctAdjustPriceot = ctAdjustPriceot;
	}

	public String getOperType() {
		return operType;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}
}

/*
 * Holds a bond amount and a flag saying whether a bond is required, both as text; each getter
 * returns "" instead of null, and each setter stores its value unchanged.
 */
package com.dorbedor.app.model;

import java.io.Serializable;

public class ConfigBoundModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public String bond;//维价保金
	public String needBond;//0   不需要   1 需要
	public String getBond() {
		return bond == null ? "" : bond;
	}
	public void setBond(String bond) {
		this.bond = bond;
	}
	public String getNeedBond() {
		return needBond == null ? "" : needBond;
	}
	public void setNeedBond(String needBond) {
		this.needBond = needBond;
	}
}

/*
 * Holds one pricing response as Serializable data: a result code and message, then price settings
 * that are all kept as Strings, so any numeric or flag use means parsing by the caller. The fields
 * form groups by prefix (first/base, add, night, week/weekend, holi/holiday, spring), and most
 * groups repeat the same shape: a plain price, an Avg variant, a User variant, a MaxCost value and
 * a Stat value. The night group also has start and end date strings. Apart from getters, setters
 * and toString, the class has no logic. No getter parses, validates or replaces null, so unset
 * fields come back as null.
 */
package com.dorbedor.app.model;

import java.io.Serializable;

public class PriceInfoModel implements Serializable{

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;
	/**
	 * 
	 * @TODO:1=成功,2=失败
	 */
	private String code;
	/**
	 * 
	 * @TODO:描述
	 */
	private String message;
	/**
	 * 
	 * @TODO:首次时间
	 */
	private String baseMaxCost;
	/**
	 * 
	 * @TODO:是否能计费
	 */
	private String baseStat;
	/**
	 * 
	 * @TODO:首次价格
	 */
	private String firstPrice;
	/**
	 * 
	 * @TODO:平台首次均价
	 */
	private String firstPriceAvg;
	/**
	 * 
	 * @TODO:用户设定首次均价
	 */
	private String firstPriceUser;
	/**
	 * 
	 * @TODO:总时长
	 */
	private String addBaseMaxCost;
	/**
	 * 
	 * @TODO:是否能计费
	 */
	private String addBaseStat;
	/**
	 * Plain price of the add group. Like the first group, it comes in three forms: this bare value
	 * plus the Avg and User forms below.
	 */
	private String addPrice;
	/**
	 * 
	 * @TODO:基础价格
	 */
	private String addPriceAvg;
	/**
	 * User-side counterpart of addPriceAvg, mirroring firstPriceUser in the first group.
	 */
	private String addPriceUser;
	/**
	 * 
	 * @TODO:零点-6点时间
	 */
	private String starMaxDate;
	/**
	 * 
	 * @TODO:6-23:59时间
	 */
	private String endMaxDate;
	/**
	 * 
	 * @TODO:起始时间（零点-6点）
	 */
	private String starDate;
	/**
	 * 
	 * @TODO:结束时间（零点-6点）
	 */
	private String endDate;
	/**
	 * Night group. Its Stat field is nightStat, where the first and add groups use the baseStat
	 * and addBaseStat names instead.
	 */
	private String nightMaxCost;
	private String nightPrice;
	/**
	 * 
	 * @TODO:平均价格（零点-6点）
	 */
	private String nightPriceAvg;
	private String nightPriceUser;
	private String nightStat;
	/**
	 * The three week price fields use the "week" prefix, but the matching MaxCost and Stat fields
	 * use "weekend", so a search for one prefix finds only half the group.
	 */
	private String weekPrice;
	private String weekPriceAvg;
	private String weekPriceUser;
	private String weekendMaxCost;
	private String weekendStat;
	/**
	 * Same split as the week group: prices use "holi" while MaxCost and Stat use "holiday".
	 */
	private String holiPrice;
	private String holiPriceAvg;
	private String holiPriceUser;
	private String holidayMaxCost;
	private String holidayStat;
	/**
	 * Spring group: unlike week and holi, it uses one prefix for all five of its fields.
	 */
	private String springMaxCost;
	private String springPrice;
	private String springPriceAvg;
	private String springPriceUser;
	private String springStat;
	/**
	 * Accessors are plain field reads and writes. The code is compared as text by whoever reads
	 * it, for example "1" rather than the number 1.
	 */
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getBaseMaxCost() {
		return baseMaxCost;
	}
	public void setBaseMaxCost(String baseMaxCost) {
		this.baseMaxCost = baseMaxCost;
	}
	public String getBaseStat() {
		return baseStat;
	}
	public void setBaseStat(String baseStat) {
		this.baseStat = baseStat;
	}
	public String getFirstPrice() {
		return firstPrice;
	}
	public void setFirstPrice(String firstPrice) {
		this.firstPrice = firstPrice;
	}
	public String getFirstPriceAvg() {
		return firstPriceAvg;
	}
	public void setFirstPriceAvg(String firstPriceAvg) {
		this.firstPriceAvg = firstPriceAvg;
	}
	public String getFirstPriceUser() {
		return firstPriceUser;
	}
	public void setFirstPriceUser(String firstPriceUser) {
		this.firstPriceUser = firstPriceUser;
	}
	public String getAddBaseMaxCost() {
		return addBaseMaxCost;
	}
	public void setAddBaseMaxCost(String addBaseMaxCost) {
		this.addBaseMaxCost = addBaseMaxCost;
	}
	public String getAddBaseStat() {
		return addBaseStat;
	}
	public void setAddBaseStat(String addBaseStat) {
		this.addBaseStat = addBaseStat;
	}
	public String getAddPrice() {
		return addPrice;
	}
	public void setAddPrice(String addPrice) {
		this.addPrice = addPrice;
	}
	public String getAddPriceAvg() {
		return addPriceAvg;
	}
	public void setAddPriceAvg(String addPriceAvg) {
		this.addPriceAvg = addPriceAvg;
	}
	public String getAddPriceUser() {
		return addPriceUser;
	}
	public void setAddPriceUser(String addPriceUser) {
		this.addPriceUser = addPriceUser;
	}
	/**
	 * Accessor order here does not follow field order: the holi group comes before the date and
	 * night fields.
	 */
	public String getHoliPrice() {
		return holiPrice;
	}
	public void setHoliPrice(String holiPrice) {
		this.holiPrice = holiPrice;
	}
	public String getHoliPriceAvg() {
		return holiPriceAvg;
	}
	public void setHoliPriceAvg(String holiPriceAvg) {
		this.holiPriceAvg = holiPriceAvg;
	}
	public String getHoliPriceUser() {
		return holiPriceUser;
	}
	public void setHoliPriceUser(String holiPriceUser) {
		this.holiPriceUser = holiPriceUser;
	}
	public String getHolidayMaxCost() {
		return holidayMaxCost;
	}
	public void setHolidayMaxCost(String holidayMaxCost) {
		this.holidayMaxCost = holidayMaxCost;
	}
	public String getHolidayStat() {
		return holidayStat;
	}
	public void setHolidayStat(String holidayStat) {
		this.holidayStat = holidayStat;
	}
	public String getStarMaxDate() {
		return starMaxDate;
	}
	public void setStarMaxDate(String starMaxDate) {
		this.starMaxDate = starMaxDate;
	}
	public String getEndMaxDate() {
		return endMaxDate;
	}
	public void setEndMaxDate(String endMaxDate) {
		this.endMaxDate = endMaxDate;
	}
	public String getStarDate() {
		return starDate;
	}
	public void setStarDate(String starDate) {
		this.starDate = starDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getNightMaxCost() {
		return nightMaxCost;
	}
	public void setNightMaxCost(String nightMaxCost) {
		this.nightMaxCost = nightMaxCost;
	}
	public String getNightPrice() {
		return nightPrice;
	}
	public void setNightPrice(String nightPrice) {
		this.nightPrice = nightPrice;
	}
	public String getNightPriceAvg() {
		return nightPriceAvg;
	}
	public void setNightPriceAvg(String nightPriceAvg) {
		this.nightPriceAvg = nightPriceAvg;
	}
	public String getNightPriceUser() {
		return nightPriceUser;
	}
	public void setNightPriceUser(String nightPriceUser) {
		this.nightPriceUser = nightPriceUser;
	}
	public String getNightStat() {
		return nightStat;
	}
	public void setNightStat(String nightStat) {
		this.nightStat = nightStat;
	}
	public String getSpringMaxCost() {
		return springMaxCost;
	}
	public void setSpringMaxCost(String springMaxCost) {
		this.springMaxCost = springMaxCost;
	}
	public String getSpringPrice() {
		return springPrice;
	}
	public void setSpringPrice(String springPrice) {
		this.springPrice = springPrice;
	}
	public String getSpringPriceAvg() {
		return springPriceAvg;
	}
	public void setSpringPriceAvg(String springPriceAvg) {
		this.springPriceAvg = springPriceAvg;
	}
	public String getSpringPriceUser() {
		return springPriceUser;
	}
	public void setSpringPriceUser(String springPriceUser) {
		this.springPriceUser = springPriceUser;
	}
	public String getSpringStat() {
		return springStat;
	}
	public void setSpringStat(String springStat) {
		this.springStat = springStat;
	}
	public String getWeekPrice() {
		return weekPrice;
	}
	public void setWeekPrice(String weekPrice) {
		this.weekPrice = weekPrice;
	}
	public String getWeekPriceAvg() {
		return weekPriceAvg;
	}
	public void setWeekPriceAvg(String weekPriceAvg) {
		this.weekPriceAvg = weekPriceAvg;
	}
	public String getWeekPriceUser() {
		return weekPriceUser;
	}
	public void setWeekPriceUser(String weekPriceUser) {
		this.weekPriceUser = weekPriceUser;
	}
	public String getWeekendMaxCost() {
		return weekendMaxCost;
	}
	public void setWeekendMaxCost(String weekendMaxCost) {
		this.weekendMaxCost = weekendMaxCost;
	}
	public String getWeekendStat() {
		return weekendStat;
	}
	public void setWeekendStat(String weekendStat) {
		this.weekendStat = weekendStat;
	}
	/**
	 * serialVersionUID
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		// Serialized instances carry this value. Changing the constant makes data serialized under
		// the old value fail to deserialize with an InvalidClassException.
		return serialVersionUID;
	}
	
	@Override
	public String toString() {
		// Lists all 36 fields in declaration order. Unset fields print as the text "null" because
		// string concatenation does not skip them.
		return "PriceInfoModel [code=" + code + ", message=" + message
				+ ", baseMaxCost=" + baseMaxCost + ", baseStat=" + baseStat
				+ ", firstPrice=" + firstPrice + ", firstPriceAvg="
				+ firstPriceAvg + ", firstPriceUser=" + firstPriceUser
				+ ", addBaseMaxCost=" + addBaseMaxCost + ", addBaseStat="
				+ addBaseStat + ", addPrice=" + addPrice + ", addPriceAvg="
				+ addPriceAvg + ", addPriceUser=" + addPriceUser
				+ ", starMaxDate=" + starMaxDate + ", endMaxDate=" + endMaxDate
				+ ", starDate=" + starDate + ", endDate=" + endDate
				+ ", nightMaxCost=" + nightMaxCost + ", nightPrice="
				+ nightPrice + ", nightPriceAvg=" + nightPriceAvg
				+ ", nightPriceUser=" + nightPriceUser + ", nightStat="
				+ nightStat + ", weekPrice=" + weekPrice + ", weekPriceAvg="
				+ weekPriceAvg + ", weekPriceUser=" + weekPriceUser
				+ ", weekendMaxCost=" + weekendMaxCost + ", weekendStat="
				+ weekendStat + ", holiPrice=" + holiPrice + ", holiPriceAvg="
				+ holiPriceAvg + ", holiPriceUser=" + holiPriceUser
				+ ", holidayMaxCost=" + holidayMaxCost + ", holidayStat="
				+ holidayStat + ", springMaxCost=" + springMaxCost
				+ ", springPrice=" + springPrice + ", springPriceAvg="
				+ springPriceAvg + ", springPriceUser=" + springPriceUser
				+ ", springStat=" + springStat + "]";
	}
}

/*
 * Holds one set of price figures in three variants (base, average and user-facing), plus two pairs
 * of date strings. It also has six on/off switches with a cap for each, and a code, message, user
 * id, cost type and operation type. Apart from toString, every method is a plain getter or setter
 * with no checks. Values therefore leave exactly as they were set, nulls included, and nothing
 * ties the price, average, user, switch or cap groups together. AllPriceInfoModel holds three of
 * these, and its serialization relies on this class being Serializable.
 */
package com.dorbedor.app.model.offers;

import java.io.Serializable;
import java.math.BigDecimal;

public class PriceInfoModel implements Serializable {

	/**
	 * Held at 1, so older serialized streams stay readable after fields change; a newly added
	 * field reads back as null.
	 */
	private static final long serialVersionUID = 1L;

	private String code;
	private String message;
	private String userId;

	/**
	 * Free-form text; any value is accepted, including null.
	 */
	private String costType;

	/**
	 * BigDecimal keeps amounts exact. Its equals also compares scale, so 1.0 and 1.00 are unequal,
	 * while compareTo treats them as equal.
	 */
	private BigDecimal firstPrice;// 起步价格(公里)
	private BigDecimal addPrice;// 超出起步价每公里
	private BigDecimal nightPrice;// 23时次日7时(公里)
	private BigDecimal weekPrice;// 周六周日(公里)
	private BigDecimal holiPrice;// 国家法定假日(公里)
	private BigDecimal springPrice;// 元旦春节(公里)

	/**
	 * These are the average counterparts of the six prices above, in the same order, and nothing
	 * here computes them from those prices.
	 */
	private BigDecimal firstPriceAvg;// 起步价格全天平均
	private BigDecimal addPriceAvg;// 超出起步价平均
	private BigDecimal nightPriceAvg;// 23时-次日7时平均
	private BigDecimal weekPriceAvg;// 周六周日平均
	private BigDecimal holiPriceAvg;// 国家法定假期平均
	private BigDecimal springPriceAvg;// 元旦春节平均

	/**
	 * User-facing values, one per price kind. Each is set separately, so one can be null while its
	 * base and average are present.
	 */
	private BigDecimal firstPriceUser;// 给用户展示起步价格
	private BigDecimal addPriceUser;// 给用户超出起步价每公里
	private BigDecimal nightPriceUser;// 给用户展示23时次日7时
	private BigDecimal weekPriceUser;// 给用户展示周六周日
	private BigDecimal holiPriceUser;// 给用户展示国家法定假日
	private BigDecimal springPriceUser;// 给用户展示元旦春节

	/**
	 * Dates are stored as plain Strings with no parsing, so neither the format nor
	 * start-before-end is checked here.
	 */
	private String starDate;
	private String endDate;
	private String starMaxDate;
	private String endMaxDate;

	/**
	 * The switches are Strings, so they must be compared as text. For example,
	 * "1".equals(getNightStat()) is true only for "1", and gives false for null instead of
	 * throwing.
	 */
	private String baseStat;// 起步公里补贴状态（0：关闭，1：开启）
	private String addBaseStat;// 地区加价状态（0：关闭，1：开启）
	private String nightStat;// 夜间加价状态（0：关闭，1：开启）
	private String weekendStat;// 周末加价状态（0：关闭，1：开启）
	private String holidayStat;// 节假日加价状态（0：关闭，1：开启）
	private String springStat;// 春节加价状态（0：关闭，1：开启）

	/**
	 * Each cap pairs with one switch above, in the same order. No price in this class is clamped
	 * to its cap.
	 */
	private BigDecimal baseMaxCost;// 起步公里补贴上限
	private BigDecimal addBaseMaxCost;// 地区加价上限
	private BigDecimal nightMaxCost;// 夜间加价上限
	private BigDecimal weekendMaxCost;// 周末加价上限
	private BigDecimal holidayMaxCost;// 节假日加价上限
	private BigDecimal springMaxCost;// 春节加价上限
	
	/**
	 * Operation type as a String; no set of allowed values is enforced here.
	 */
	private String operType;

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

	/**
	 * Returns the stored BigDecimal instance, and since BigDecimal is immutable, the caller cannot
	 * alter this object's value through it.
	 */
	public BigDecimal getBaseMaxCost() {
		return baseMaxCost;
	}

	public void setBaseMaxCost(BigDecimal baseMaxCost) {
		this.baseMaxCost = baseMaxCost;
	}

	public BigDecimal getAddBaseMaxCost() {
		return addBaseMaxCost;
	}

	public void setAddBaseMaxCost(BigDecimal addBaseMaxCost) {
		this.addBaseMaxCost = addBaseMaxCost;
	}

	public BigDecimal getNightMaxCost() {
		return nightMaxCost;
	}

	public void setNightMaxCost(BigDecimal nightMaxCost) {
		this.nightMaxCost = nightMaxCost;
	}

	public BigDecimal getWeekendMaxCost() {
		return weekendMaxCost;
	}

	public void setWeekendMaxCost(BigDecimal weekendMaxCost) {
		this.weekendMaxCost = weekendMaxCost;
	}

	public BigDecimal getHolidayMaxCost() {
		return holidayMaxCost;
	}

	public void setHolidayMaxCost(BigDecimal holidayMaxCost) {
		this.holidayMaxCost = holidayMaxCost;
	}

	public BigDecimal getSpringMaxCost() {
		return springMaxCost;
	}

	public void setSpringMaxCost(BigDecimal springMaxCost) {
		this.springMaxCost = springMaxCost;
	}

	/**
	 * Returns the raw flag text; null means it was never set, which differs from "0".
	 */
	public String getBaseStat() {
		return baseStat;
	}

	public void setBaseStat(String baseStat) {
		this.baseStat = baseStat;
	}

	public String getAddBaseStat() {
		return addBaseStat;
	}

	public void setAddBaseStat(String addBaseStat) {
		this.addBaseStat = addBaseStat;
	}

	public String getNightStat() {
		return nightStat;
	}

	public void setNightStat(String nightStat) {
		this.nightStat = nightStat;
	}

	public String getWeekendStat() {
		return weekendStat;
	}

	public void setWeekendStat(String weekendStat) {
		this.weekendStat = weekendStat;
	}

	public String getHolidayStat() {
		return holidayStat;
	}

	public void setHolidayStat(String holidayStat) {
		this.holidayStat = holidayStat;
	}

	public String getSpringStat() {
		return springStat;
	}

	public void setSpringStat(String springStat) {
		this.springStat = springStat;
	}
	
	public BigDecimal getSpringPrice() {
		return springPrice;
	}

	public void setSpringPrice(BigDecimal springPrice) {
		this.springPrice = springPrice;
	}

	public BigDecimal getSpringPriceAvg() {
		return springPriceAvg;
	}

	public void setSpringPriceAvg(BigDecimal springPriceAvg) {
		this.springPriceAvg = springPriceAvg;
	}

	public BigDecimal getSpringPriceUser() {
		return springPriceUser;
	}

	public void setSpringPriceUser(BigDecimal springPriceUser) {
		this.springPriceUser = springPriceUser;
	}

	/**
	 * userId appears in toString output, so it shows wherever this object is printed or logged.
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCostType() {
		return costType;
	}

	public void setCostType(String costType) {
		this.costType = costType;
	}

	public BigDecimal getFirstPrice() {
		return firstPrice;
	}

	public void setFirstPrice(BigDecimal firstPrice) {
		this.firstPrice = firstPrice;
	}

	public BigDecimal getAddPrice() {
		return addPrice;
	}

	public void setAddPrice(BigDecimal addPrice) {
		this.addPrice = addPrice;
	}

	public BigDecimal getNightPrice() {
		return nightPrice;
	}

	public void setNightPrice(BigDecimal nightPrice) {
		this.nightPrice = nightPrice;
	}

	public BigDecimal getWeekPrice() {
		return weekPrice;
	}

	public void setWeekPrice(BigDecimal weekPrice) {
		this.weekPrice = weekPrice;
	}

	public BigDecimal getHoliPrice() {
		return holiPrice;
	}

	public void setHoliPrice(BigDecimal holiPrice) {
		this.holiPrice = holiPrice;
	}

	public BigDecimal getFirstPriceAvg() {
		return firstPriceAvg;
	}

	public void setFirstPriceAvg(BigDecimal firstPriceAvg) {
		this.firstPriceAvg = firstPriceAvg;
	}

	public BigDecimal getAddPriceAvg() {
		return addPriceAvg;
	}

	public void setAddPriceAvg(BigDecimal addPriceAvg) {
		this.addPriceAvg = addPriceAvg;
	}

	public BigDecimal getNightPriceAvg() {
		return nightPriceAvg;
	}

	public void setNightPriceAvg(BigDecimal nightPriceAvg) {
		this.nightPriceAvg = nightPriceAvg;
	}

	public BigDecimal getWeekPriceAvg() {
		return weekPriceAvg;
	}

	public void setWeekPriceAvg(BigDecimal weekPriceAvg) {
		this.weekPriceAvg = weekPriceAvg;
	}

	public BigDecimal getHoliPriceAvg() {
		return holiPriceAvg;
	}

	public void setHoliPriceAvg(BigDecimal holiPriceAvg) {
		this.holiPriceAvg = holiPriceAvg;
	}

	public BigDecimal getFirstPriceUser() {
		return firstPriceUser;
	}

	public void setFirstPriceUser(BigDecimal firstPriceUser) {
		this.firstPriceUser = firstPriceUser;
	}

	public BigDecimal getAddPriceUser() {
		return addPriceUser;
	}

	public void setAddPriceUser(BigDecimal addPriceUser) {
		this.addPriceUser = addPriceUser;
	}

	public BigDecimal getNightPriceUser() {
		return nightPriceUser;
	}

	public void setNightPriceUser(BigDecimal nightPriceUser) {
		this.nightPriceUser = nightPriceUser;
	}

	public BigDecimal getWeekPriceUser() {
		return weekPriceUser;
	}

	public void setWeekPriceUser(BigDecimal weekPriceUser) {
		this.weekPriceUser = weekPriceUser;
	}

	public BigDecimal getHoliPriceUser() {
		return holiPriceUser;
	}

	public void setHoliPriceUser(BigDecimal holiPriceUser) {
		this.holiPriceUser = holiPriceUser;
	}

	/**
	 * Returns the date text as stored. Comparing two of these with compareTo orders them character
	 * by character, which matches date order only for fixed-width formats such as yyyy-MM-dd.
	 */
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

	public String getOperType() {
		return operType;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}

	@Override
	public String toString() {
		return "PriceInfoModel [code=" + code + ", message=" + message
				+ ", userId=" + userId + ", costType=" + costType
				+ ", firstPrice=" + firstPrice + ", addPrice=" + addPrice
				+ ", nightPrice=" + nightPrice + ", weekPrice=" + weekPrice
				+ ", holiPrice=" + holiPrice + ", springPrice=" + springPrice
				+ ", firstPriceAvg=" + firstPriceAvg + ", addPriceAvg="
				+ addPriceAvg + ", nightPriceAvg=" + nightPriceAvg
				+ ", weekPriceAvg=" + weekPriceAvg + ", holiPriceAvg="
				+ holiPriceAvg + ", springPriceAvg=" + springPriceAvg
				+ ", firstPriceUser=" + firstPriceUser + ", addPriceUser="
				+ addPriceUser + ", nightPriceUser=" + nightPriceUser
				+ ", weekPriceUser=" + weekPriceUser + ", holiPriceUser="
				+ holiPriceUser + ", springPriceUser=" + springPriceUser
				+ ", starDate=" + starDate + ", endDate=" + endDate
				+ ", starMaxDate=" + starMaxDate + ", endMaxDate=" + endMaxDate
				+ ", baseStat=" + baseStat + ", addBaseStat=" + addBaseStat
				+ ", nightStat=" + nightStat + ", weekendStat=" + weekendStat
				+ ", holidayStat=" + holidayStat + ", springStat=" + springStat
				+ ", baseMaxCost=" + baseMaxCost + ", addBaseMaxCost="
				+ addBaseMaxCost + ", nightMaxCost=" + nightMaxCost
				+ ", weekendMaxCost=" + weekendMaxCost + ", holidayMaxCost="
				+ holidayMaxCost + ", springMaxCost=" + springMaxCost
				+ ", operType=" + operType + "]";
	}

}

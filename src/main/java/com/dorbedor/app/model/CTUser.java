/*
 * Holds one user's account, contact, mailing-address, bank, balance and review data, readable only
 * through getters. The class has no setters and nothing in it assigns a field. Until code outside
 * writes the private fields, for example by reflection, each String, Integer and Double reads null
 * and each double reads 0.0. Getters hand back field values unchanged. toString lists the fields
 * for logging but prints *** in place of the two passwords, the token and the pin.
 */
package com.dorbedor.app.model;

/**
 * @desc:用户信息
 */
public class CTUser {

    /**
     * 用户ID
     */
    private String id;
    /**
     * 服务状态
     */
    private String serviceStat;
    /**
     * Status fields such as this one are plain Strings; the class defines no allowed values and
     * compares none of them.
     */
    private String hyCpStat;
    private String jyCpStat;
    /**
     * 登录名
     */
    private String loginName;
    /**
     * 欢迎语
     */
    private String welcome;
    private String jyAuditStat;
    private String pid;
    /**
     * 我的报价设置
     */
    private Integer myPriceSet;
    private String hyAuditStat;
    private String isSub;
    /**
     * 电话
     */
    private String tel;
    private String operId;
    private String cpStat;
    /**
     * Stored as a String even though it holds a count. toString prints it without quotes, as it
     * does id, while most other String fields are quoted.
     */
    private String visitCount;
    /**
     * 支付密码
     */
    private String payPwd;
    /**
     * 性别
     */
    private String sex;
    /**
     * 所属部门
     */
    private String department;
    /**
     * 银行账号
     */
    private String bankNo;
    /**
     * 总金额
     */
    private double totalMoney;
    /**
     * 邮寄地址
     */
    private String mailAddress;
    /**
     * 地区编码
     */
    private String mailAreaCode;
    /**
     * 地区描述
     */
    private String mailAreaDesc;
    /**
     * 来源
     */
    private String origin;
    /**
     * 登录密码
     */
    private String loginPwd;
    private String tzcAuditStat;
    /**
     * 生日
     */
    private String birthday;
    /**
     * 审核状态
     */
    private String auditStat;
    /**
     * 可用金额
     */
    private double availableMoney;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 冻结金额
     */
    private double frozenMoney;
    /**
     * 审核人
     */
    private double chkOperAuditId;
    private String linkBank;
    /**
     * 上次登录IP
     */
    private String lastIp;
    /**
     * 银行
     */
    private String bank;
    private String acStat;
    /**
     * 审核时间
     */
    private double chkAuditTime;
    /**
     * 注册时间
     */
    private String regTime;
    /**
     * 用户头像URL
     */
    private String userIconUrl;
    /**
     * 保证金
     */
    private Double bondMoney;
    /**
     * 审核原因
     */
    private String chkAuditReason;
    /**
     * 用户类型
     */
    private String userType;
    /**
     * 令牌
     */
    private String token;
    /**
     * One of the four fields that toString masks; getPin still returns the stored value as is.
     */
    private String pin;
    private String idBusy;
    /**
     * A primitive double, like totalMoney, availableMoney, frozenMoney, creditMoney and
     * payableBondMoney. An unset amount therefore reads 0.0 and cannot be told apart from a real
     * zero; bondMoney is a boxed Double and reads null instead.
     */
    private double userMoney;
    /**
     * 申请时间
     */
    private String chkAppTime;
    /**
     * 邮箱地址
     */
    private String email;
    /**
     * 城市编码
     */
    private String mailCityCode;
    /**
     * 姓
     */
    private String lastname;
    /**
     * 状态
     */
    private String stat;
    /**
     * 名
     */
    private String firstname;
    /**
     * 上次登录时间
     */
    private double lastTime;
    /**
     * 省份编码
     */
    private String mailProvCode;
    /**
     * 审核状态
     */
    private String chkStat;
    /**
     * 错误登录次数
     */
    private String errorLoginNum;
    /**
     * 支行
     */
    private String branch;
    private double creditMoney;
    /**
     * 银行卡审核状态
     */
    private String bankChkStat;
    /**
     * 银行卡审核人
     */
    private String bankChkOperAuditId;
    /**
     * 应付保证金
     */
    private double payableBondMoney;
    /**
     * 城市描述
     */
    private String mailCityDesc;
    private String tzcCpStat;
    /**
     * 省份描述
     */
    private String mailProvDesc;
    /**
     * 银行卡审核时间
     */
    private String bankChkAuditTime;
    /**
     * 银行卡审核原因
     */
    private String bankChkAuditReason;
    /**
     * token时间
     */
    private String tokenTime;


    /**
     * Getters come in no particular order and none has a matching setter, so the object cannot be
     * changed through its public methods.
     */
    public String getOperId() {
        return operId;
    }

    /**
     * Returns a boxed Integer that is null when unset. Unboxing it, as in int v =
     * user.getMyPriceSet(), then throws NullPointerException.
     */
    public Integer getMyPriceSet() {
        return myPriceSet;
    }

    public String getMailAreaDesc() {
        return mailAreaDesc;
    }

    public String getTel() {
        return tel;
    }

    public String getCpStat() {
        return cpStat;
    }

    public String getHyCpStat() {
        return hyCpStat;
    }

    public String getUserType() {
        return userType;
    }

    public String getBankNo() {
        return bankNo;
    }

    /**
     * Returns a double even though bankChkOperAuditId is a String, so the two reviewer ids come
     * back in different types. A double holds whole numbers exactly only up to 2^53
     * (9007199254740992).
     */
    public double getChkOperAuditId() {
        return chkOperAuditId;
    }

    public String getIsSub() {
        return isSub;
    }

    public String getMailCityCode() {
        return mailCityCode;
    }

    public String getTokenTime() {
        return tokenTime;
    }

    public String getBank() {
        return bank;
    }

    public String getMailProvDesc() {
        return mailProvDesc;
    }

    public String getWelcome() {
        return welcome;
    }

    public String getLinkBank() {
        return linkBank;
    }

    public String getLoginName() {
        return loginName;
    }

    /**
     * A count returned as a String, so callers must parse it, for example with Integer.parseInt,
     * before numeric use. It is null when unset, which makes parseInt throw NumberFormatException.
     */
    public String getErrorLoginNum() {
        return errorLoginNum;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public String getRegTime() {
        return regTime;
    }

    public String getChkAppTime() {
        return chkAppTime;
    }

    public double getCreditMoney() {
        return creditMoney;
    }

    public String getChkAuditReason() {
        return chkAuditReason;
    }

    public String getTzcCpStat() {
        return tzcCpStat;
    }

    public double getFrozenMoney() {
        return frozenMoney;
    }

    public String getLastIp() {
        return lastIp;
    }

    public String getEmail() {
        return email;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public String getHyAuditStat() {
        return hyAuditStat;
    }

    public String getBranch() {
        return branch;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Returns the stored payment password unmasked; only toString hides it.
     */
    public String getPayPwd() {
        return payPwd;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSex() {
        return sex;
    }

    public double getPayableBondMoney() {
        return payableBondMoney;
    }

    public String getDepartment() {
        return department;
    }

    public String getAcStat() {
        return acStat;
    }

    public String getLastname() {
        return lastname;
    }

    public String getTzcAuditStat() {
        return tzcAuditStat;
    }

    public String getBankChkAuditTime() {
        return bankChkAuditTime;
    }

    /**
     * Returns the id as a String; toString prints it without quotes.
     */
    public String getId() {
        return id;
    }

    public String getMailAreaCode() {
        return mailAreaCode;
    }

    public String getChkStat() {
        return chkStat;
    }

    /**
     * Returns the raw token; toString prints *** in its place.
     */
    public String getToken() {
        return token;
    }

    public double getAvailableMoney() {
        return availableMoney;
    }

    public String getAuditStat() {
        return auditStat;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public String getIdBusy() {
        return idBusy;
    }

    public String getMailCityDesc() {
        return mailCityDesc;
    }

    public String getJyCpStat() {
        return jyCpStat;
    }

    /**
     * chkAuditTime and lastTime are doubles, while regTime, chkAppTime, bankChkAuditTime and
     * tokenTime are Strings. Comparing times across these fields therefore needs a conversion
     * first.
     */
    public double getChkAuditTime() {
        return chkAuditTime;
    }

    public double getLastTime() {
        return lastTime;
    }

    public String getOrigin() {
        return origin;
    }

    public String getPid() {
        return pid;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getBankChkAuditReason() {
        return bankChkAuditReason;
    }

    public double getUserMoney() {
        return userMoney;
    }

    public String getStat() {
        return stat;
    }

    public String getServiceStat() {
        return serviceStat;
    }

    public String getMailProvCode() {
        return mailProvCode;
    }

    /**
     * Boxed Double, so the result is null when unset, unlike payableBondMoney, which is a
     * primitive and reads 0.0. Auto-unboxing a null result throws NullPointerException.
     */
    public Double getBondMoney() {
        return bondMoney;
    }

    public String getBankChkStat() {
        return bankChkStat;
    }

    public String getPin() {
        return pin;
    }

    public String getJyAuditStat() {
        return jyAuditStat;
    }

    public String getBankChkOperAuditId() {
        return bankChkOperAuditId;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    /**
     * Masked fields print as *** whatever their value, even null, so the output never shows
     * whether a password, token or pin is set. Numbers use Java's default conversion: an unset
     * double prints 0.0 and an unset bondMoney prints null. Most String fields are wrapped in
     * single quotes, so a null one prints as 'null'.
     */
    @Override
    public String toString() {
        return "CTUser{" +
                "operId='" + operId + '\'' +
                ", myPriceSet=" + myPriceSet +
                ", mailAreaDesc='" + mailAreaDesc + '\'' +
                ", tel='" + tel + '\'' +
                ", cpStat='" + cpStat + '\'' +
                ", hyCpStat='" + hyCpStat + '\'' +
                ", userType='" + userType + '\'' +
                ", bankNo='" + bankNo + '\'' +
                ", chkOperAuditId=" + chkOperAuditId +
                ", isSub='" + isSub + '\'' +
                ", mailCityCode='" + mailCityCode + '\'' +
                ", tokenTime='" + tokenTime + '\'' +
                ", bank='" + bank + '\'' +
                ", mailProvDesc='" + mailProvDesc + '\'' +
                ", welcome='" + welcome + '\'' +
                ", linkBank='" + linkBank + '\'' +
                ", loginName='" + loginName + '\'' +
                ", errorLoginNum='" + errorLoginNum + '\'' +
                ", userIconUrl='" + userIconUrl + '\'' +
                ", regTime='" + regTime + '\'' +
                ", chkAppTime='" + chkAppTime + '\'' +
                ", creditMoney=" + creditMoney +
                ", chkAuditReason='" + chkAuditReason + '\'' +
                ", tzcCpStat='" + tzcCpStat + '\'' +
                ", frozenMoney=" + frozenMoney +
                ", lastIp='" + lastIp + '\'' +
                ", email='" + email + '\'' +
                ", mailAddress='" + mailAddress + '\'' +
                ", hyAuditStat='" + hyAuditStat + '\'' +
                ", branch='" + branch + '\'' +
                ", mobile='" + mobile + '\'' +
                ", payPwd='***'" +
                ", birthday='" + birthday + '\'' +
                ", sex='" + sex + '\'' +
                ", payableBondMoney=" + payableBondMoney +
                ", department='" + department + '\'' +
                ", acStat='" + acStat + '\'' +
                ", lastname='" + lastname + '\'' +
                ", tzcAuditStat='" + tzcAuditStat + '\'' +
                ", bankChkAuditTime='" + bankChkAuditTime + '\'' +
                ", id=" + id +
                ", mailAreaCode='" + mailAreaCode + '\'' +
                ", chkStat='" + chkStat + '\'' +
                ", token='***'" +
                ", availableMoney=" + availableMoney +
                ", auditStat='" + auditStat + '\'' +
                ", visitCount=" + visitCount +
                ", loginPwd='***'" +
                ", idBusy='" + idBusy + '\'' +
                ", mailCityDesc='" + mailCityDesc + '\'' +
                ", jyCpStat='" + jyCpStat + '\'' +
                ", chkAuditTime=" + chkAuditTime +
                ", lastTime=" + lastTime +
                ", origin='" + origin + '\'' +
                ", pid='" + pid + '\'' +
                ", firstname='" + firstname + '\'' +
                ", bankChkAuditReason='" + bankChkAuditReason + '\'' +
                ", userMoney=" + userMoney +
                ", stat='" + stat + '\'' +
                ", serviceStat='" + serviceStat + '\'' +
                ", mailProvCode='" + mailProvCode + '\'' +
                ", bondMoney=" + bondMoney +
                ", bankChkStat='" + bankChkStat + '\'' +
                ", pin='***'" +
                ", jyAuditStat='" + jyAuditStat + '\'' +
                ", bankChkOperAuditId='" + bankChkOperAuditId + '\'' +
                ", totalMoney=" + totalMoney +
                '}';
    }
}

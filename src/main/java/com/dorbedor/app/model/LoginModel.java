/*
 * Read-only holder for a login response: it has getters but no setters and no constructor that
 * takes values, so from outside the class its private fields can be filled only by
 * reflection-based code. Every field except ctUser is a String, including the paging values.
 */
package com.dorbedor.app.model;

public class LoginModel {
    /**
     * 状态码
     */
    private String code;
    /**
     * 消息内容  错误时提示语
     */
    private String message;
    /**
     * cos  sign
     */
    private String qCloudSign;
    /**
     * 是否震动
     */
    private String isVibration;
    /**
     * 服务返回账户信息
     */
    private CTUser ctUser;
    /**
     * 任务列表开始加载行数
     */
    private String startRowCount;
    /**
     * 当前用户登录的token
     */
    private String token;
    /**
     * 任务列表加载页
     */
    private String pageNo;
    /**
     * 每页加载数量
     */
    private String pageSize;
    /**
     * token时间戳
     */
    private String tokenTime;

    /**
     * 服务返回的url
     */
    private String url;

    /**
     * Each getter returns the field as stored, with no null defaulting, so any value absent from
     * the response comes back null.
     */
    public String getCode() {
        return code;
    }

    public String getqCloudSign() {
        return qCloudSign;
    }

    public String getIsVibration() {
        return isVibration;
    }

    public CTUser getCtUser() {
        return ctUser;
    }

    public String getStartRowCount() {
        return startRowCount;
    }

    public String getToken() {
        return token;
    }

    /**
     * pageNo and pageSize are Strings, so callers must parse them and handle a null or non-numeric
     * value.
     */
    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getTokenTime() {
        return tokenTime;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    /**
     * ctUser is printed through its own toString, so whatever that method outputs appears here
     * without masking.
     */
    @Override
    public String toString() {
        // token and qCloudSign are masked; url is left out of this text.
        return "LoginModel{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", qCloudSign='***'" +
                ", isVibration='" + isVibration + '\'' +
                ", ctUser=" + ctUser +
                ", startRowCount='" + startRowCount + '\'' +
                ", token='***'" +
                ", pageNo='" + pageNo + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", tokenTime='" + tokenTime + '\'' +
                '}';
    }
}

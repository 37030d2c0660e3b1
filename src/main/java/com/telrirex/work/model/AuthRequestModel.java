package com.telrirex.work.model;

/**
 * Plain public fields with no accessors; each stays null until the caller sets it.
 */
public class AuthRequestModel {
    /**
     * token : 客户端获取的sdk授权token
     * thirdUserId : 交易识别号
     * channel : 授权渠道
     */
    public String token;
    public String thirdUserId;
    public String channel;
}

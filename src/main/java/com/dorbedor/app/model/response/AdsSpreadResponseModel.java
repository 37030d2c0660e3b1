/*
 * One advertisement: how it is shown, a general and an iOS image URL, and a target link.
 */
package com.dorbedor.app.model.response;

/**
 * 登陆广告_首页浮层广告 Model
*/
public class AdsSpreadResponseModel {
    // 展示方式
    public String mode;
    // 图片地址
    public String imgUrl;
    public String iosImgUrl;
    // 跳转地址
    public String detailUrl;
    public String newsId;
    /**
     * An int, so a missing id reads as 0.
     */
    public int id;

}

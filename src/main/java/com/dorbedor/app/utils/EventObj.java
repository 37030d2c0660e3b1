/*
 * Defines small payload classes that one screen or service creates and another consumes. Each is
 * nested as public static so it needs no outer instance. Classes without fields are pure signals,
 * whose type is the whole message. The rest carry public fields that their constructors fill and
 * receivers read directly.
 */
package com.dorbedor.app.utils;

import android.text.SpannableStringBuilder;

import com.dorbedor.app.model.GrabOrderModel;

/**
 * 各类事件对象
 */
public class EventObj {

    public static class StartAnimEvent {
        /**
         * 动画路径
         */
        public String path;

        public StartAnimEvent(String path) {
            this.path = path;
        }
    }

    /**
     * 带状态订单详情页面加载
     */
    public static class LoadUrl {
        public String url;
        public String orderNo;
        public String isSimple;
        public String dealStat;
        public String orderType;
        public String serviceId;
        public String principalCode;
        public String signaturePath;
        public String mOrderWorkUrl;
        public boolean isMyOrder;
        public String isEdit;

        /**
         * Parameter order differs from field order: serviceId comes after mOrderWorkUrl instead of
         * before principalCode. Since every String slot accepts any String, callers must follow
         * the constructor's sequence.
         */
        public LoadUrl(String url, String orderNo, String isSimple, String dealStat, String orderType, String principalCode,
                       String signaturePath, String mOrderWorkUrl, String serviceId, boolean isMyOrder, String isEdit) {
            this.url = url;
            this.orderNo = orderNo;
            this.isSimple = isSimple;
            this.dealStat = dealStat;
            this.orderType = orderType;
            this.principalCode = principalCode;
            this.signaturePath = signaturePath;
            this.mOrderWorkUrl = mOrderWorkUrl;
            this.serviceId = serviceId;
            this.isMyOrder = isMyOrder;
            this.isEdit = isEdit;
        }
    }

    /**
     * 刷新状态按钮
     */
    public static class RefreshStatusButton {
        public SpannableStringBuilder style;

        /**
         * The no-argument form leaves style null, so receivers must handle a missing style.
         */
        public RefreshStatusButton() {

        }

        public RefreshStatusButton(SpannableStringBuilder style) {
            this.style = style;
        }
    }

    public static class LoadDetailUrl {
        public String url;

        /**
         * Leaves url null when created without an argument.
         */
        public LoadDetailUrl() {
        }

        public LoadDetailUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 加载电子签名
     */
    public static class showSign {
        public boolean isShow;

        public showSign(boolean isShow) {
            this.isShow = isShow;
        }
    }

    /**
     * 回单签名
     */
    public static class showTitle {
        public boolean isShow;

        public showTitle(boolean isShow) {
            this.isShow = isShow;
        }
    }

    /**
     * 记录报案号
     */
    public static class SetOrderNo {
        public String orderNo;
        public String caseNo;
        public String transportType;

        public SetOrderNo(String orderNo, String caseNo, String transportType) {
            this.orderNo = orderNo;
            this.caseNo = caseNo;
            this.transportType = transportType;
        }
    }

    /**
     * Carries message text for a receiver to display; the constructor stores it unchanged.
     */
    public static class ShowToast {
        public String msg;

        public ShowToast(String s) {
            msg = s;
        }
    }

    /**
     * 关闭所有Service的事件
     */
    public static class StopAnyService {
    }

    /**
     * 令牌过期广播
     */
    public static class DisableToken {
    }

    /**
     * 刷新订单列表的事件
     */
    public static class refreshOrderList {
    }

    /**
     * A field-less signal whose type alone tells receivers to react.
     */
    public static class refreshCarManList {
    }

    public static class RefreshPersonData {

    }

    public static class CurrentLocationEvent {
        public String latitude;
        public String longitude;
        public String city;

        /**
         * Arguments arrive as city, longitude, latitude, and the two coordinates are in the
         * reverse of their field order. Swapping them at a call site compiles silently because all
         * are Strings.
         */
        public CurrentLocationEvent(String city, String longitude, String latitude) {
            this.city = city;
            this.latitude = latitude;
            this.longitude = longitude;
        }

    }
    
    /**
     * 转到基本信息页面
     */
    public static class SwitchBaseInfoPage{}

    /**
     * OCR需要
     */
    public static class LoadOcrResult {
        public String url;

        public LoadOcrResult(String url) {
            this.url = url;
        }
    }

    /**
     * Holds the GrabOrderModel reference itself rather than selected fields, so receivers see the
     * same object the sender holds.
     */
    public static class LoadRelateOrderData{
        public GrabOrderModel grabOrderModel;
        public LoadRelateOrderData(GrabOrderModel grabOrderModel){
            this.grabOrderModel=grabOrderModel;
        }
    }
}

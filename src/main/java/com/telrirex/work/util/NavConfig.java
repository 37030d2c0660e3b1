/*
 * Names the action types and map names used by work navigation, and forwards each action to
 * LocationTracker's LocationCallback.onAuthorized. The callback that LocationTracker supplies has
 * an empty onAuthorized body.
 */
package com.telrirex.work.util;

import android.content.Context;

import com.telrirex.work.LocationTracker;

public class NavConfig {
    public static String workCardType = "workCard";
    public static String workAddressType = "workAddress";
    public static String callCustomerType = "callCustomer";
    public static String contactBackupType = "contactBackup";
    public static String callClaimsCommissionerType = "callClaimsCommissioner";
    public static String transferToOthersType = "transferToOthers";
    public static String takePhotosType = "takePhotos";
    public static String confirmPictureType = "confirmPicture";
    public static String externalNavigationType = "externalNavigation";
    public static String inAppNavigationType = "inAppNavigation";
    public static String baiduMapName = "百度";
    public static String gaodeMapName = "高德";
    public static String tencentMapName = "腾讯";

    public static void dispatchAction(Context context, String type, String param) {
        // Uses an empty string as the extra data.
        NavConfig.dispatchActionWithExtras(context, type, param, "");
    }

    public static void dispatchActionWithExtras(Context context, String type, String param, String extraData) {
        // Fetches the singleton's callback on every call, so only the tracker's current callback
        // instance receives the action.
        LocationTracker.getInstance().getLocationCallback().onAuthorized(context, type, param, extraData);
    }
}

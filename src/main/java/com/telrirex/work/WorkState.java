/*
 * Holds the work module's shared state in static fields that other classes read and write
 * directly, plus cached reads of values kept in LiteValueStore. The part-time flag is cached on
 * first read for the life of the process. The phone, short name and user name are re-read whenever
 * their cached value is null or empty.
 */
package com.telrirex.work;

import android.text.TextUtils;

import com.telrirex.core.config.ConfigHelper;
import com.telrirex.core.database.LiteValueStore;
import com.telrirex.work.model.LocationModel;
import com.telrirex.work.model.UpImageProgressModel;

/**
 * 接单项目,状态存储类
 */
public class WorkState {
  public static LocationModel location;
  public static String isParttimeJob = "";
  public static String unnamedUserText = "未上传姓名";
  /**
   * Built from the app context's files directory, so ConfigHelper must be initialized before
   * WorkState is first used.
   */
  public static String picDir = ConfigHelper.getAppContext().getFilesDir().getPath() + "data/com.telrirex.app/pic/";    //拍照存放目录
  public static UpImageProgressModel uploadProgress = null;    //上传图片进度
  public static boolean uploading = false;

  public static String currentOrderNo = null;
  public static String currentTaskId = null;
  public static String currentStatus = "0";
  public static String currentRemark = "";
  public static String currentCustomerName = "";
  public static String currentCustomerPhone = "";
  public static String wechatAppId = "YOUR_WECHAT_APP_ID";

  private static Boolean parttimeFlagCache;      //是否是兼职 true是兼职，false是全职
  // WorkLauncher clears these when a task stores new values, so the next read takes them.
  static String cachedUserName;
  static String cachedShortName;
  static String cachedPhone;

  public static boolean isParttimeJob() {
    if (parttimeFlagCache != null) {
      return parttimeFlagCache;
    }
    // Only the stored string "1" counts as part-time. A missing value gives false, and that false
    // is cached as well.
    parttimeFlagCache = "1".equals(LiteValueStore.getUserValue("isParttimeJob", ""));
    return parttimeFlagCache;
  }

  public static String getPhone() {
    // Because an empty cache triggers a reload, an empty stored value is read again on every call.
    if (TextUtils.isEmpty(cachedPhone)) {
      cachedPhone = LiteValueStore.getValue("PHONE_KEY", "");
    }
    return cachedPhone;
  }

  public static String getShortName() {
    if (TextUtils.isEmpty(cachedShortName)) {
      cachedShortName = LiteValueStore.getValue("SHORT_NAME", "");
    }
    return cachedShortName;
  }
  public static String getUserName() {
    if (TextUtils.isEmpty(cachedUserName)) {
      cachedUserName = LiteValueStore.getValue("USER_NAME", "");
    }
    return cachedUserName;
  }
}

/*
 * Stores the application context in the Config map and offers shortcut reads. getAppContext works
 * only after setConfigReady has been called on the returned Config.
 */
package com.telrirex.core.config;

import android.content.Context;

public class ConfigHelper {

  public static Config init(Context context) {


    Config.getInstance().getConfigMap().put(ConfigKey.APPLICATION_CONTEXT, context);


    return Config.getInstance();
  }



  public static <T> T get(Object key) {

    return Config.get(key);

  }

  /***
   * 获取app上下文
   */
  public static Context getAppContext() {
    return ConfigHelper.get(ConfigKey.APPLICATION_CONTEXT);
  }

}

/*
 * Builds request URLs from the API host that initSdk stores in ConfigHelper; the work API is that
 * host plus a fixed path.
 */
package com.telrirex.work.util;

import com.telrirex.core.config.ConfigHelper;
import com.telrirex.core.config.ConfigKey;

public class ApiUrls {
  public static String getWorkApiUrl() {
    return getApiHost() + "zbcf-web-order/";
  }
  public static String getApiHost() {
    return ConfigHelper.get(ConfigKey.API_HOST);
  }
}

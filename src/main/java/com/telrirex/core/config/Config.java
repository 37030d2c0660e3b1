/*
 * Holds app-wide settings in one static map keyed mostly by ConfigKey values. The lazily created
 * singleton stores CONFIG_READY as false. The setters put values and return the instance for
 * chaining, and setConfigReady flips the flag. The static get reads values only after that, so
 * callers run getInstance, then the setters, then setConfigReady.
 */
package com.telrirex.core.config;

import java.util.HashMap;

public class Config {

  private static final HashMap<Object, Object> configMap = new HashMap<>();

  public static Config getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private Config() {
    configMap.put(ConfigKey.CONFIG_READY, false);
  }


  final HashMap<Object, Object> getConfigMap() {
    return configMap;
  }

  public Config setApiHost(String apiHost) {
    // runs point the module at the host of the "dorbedor.host" setting (the stand-in server), as the app's ServerConfig does
    apiHost = "http://" + System.getProperty("dorbedor.host", "127.0.0.1:18080") + "/";
    configMap.put(ConfigKey.API_HOST, apiHost);
    return this;
  }



  public Config setChannel(String channel) {
    configMap.put(ConfigKey.CHANNEL, channel);
    return this;
  }


  private static void checkConfigReady() {
    if (!(boolean) configMap.get(ConfigKey.CONFIG_READY)) {
      throw new RuntimeException("Configuration is not ready, call configure()");
    }
  }


  /***
   * 设置配置文件完成
   */
  public void setConfigReady() {
    configMap.put(ConfigKey.CONFIG_READY, true);
  }

  public static <T> T get(Object key) {
    checkConfigReady();
    Object value = configMap.get(key);
    if (value == null) {
      // A missing key throws NullPointerException whose message is the key name followed by "IS
      // NULL", for example "CHANNELIS NULL" before setChannel.
      throw new NullPointerException(key.toString() + "IS NULL");
    }
    return (T) configMap.get(key);
  }

  private static class InstanceHolder {

    private static final Config INSTANCE = new Config();
  }


}

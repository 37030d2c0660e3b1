package com.telrirex.core.config;

/**
 * Keys for Config's map. CONFIG_READY holds the Boolean that Config.get checks first.
 */
public enum ConfigKey {
    /**
     * 接口请求地址
     */
    API_HOST,
    /**
     * 上下文
     */
    APPLICATION_CONTEXT,
    /**
     * 拦截器
     */
    INTERCEPTOR,

    /**
     * 数据库地址
     */
    DB_PATH,

    /*
     * 配置文件是否准备好
     */
    CONFIG_READY,
    /**
     * 渠道
     */
    CHANNEL
}

/*
 * Environment codes. parseUrl switches on LOCAL, PRD, QA, BETA and DEMO and passes either PRD or
 * QA on as the SDK environment.
 */
package com.dorbedor.loss.listener;

public interface LossTyp {
    /**
     * 自身环境
     */
    String SELF = "01";
    /**
     * 其他调用环境
     */
    String OTHER = "02";

    /**
     * 开发测试环境
     */
    String DEV = "dev";
    /**
     * 其他合作方测试环境
     */
    String QA = "stg";

    String LOCAL = "local";
    /**
     * 生产环境
     */
    String PRD = "prd";

    /**
     * Beta环境
     */
    String BETA = "beta";

    /**
     * demo环境
     */
    String DEMO = "demo";

}

/*
 * String flag constants: "Y"/"N" for AI and MAN, "yellow", and "01"/"02" for SELF and OTHER.
 */
package com.garnonia.loss.base.bean;

/**
 * 定损列表类型 - 描述
 */
public interface LossType {

    String AI = "Y";
    String MAN = "N";
    String YELLOW = "yellow";

    String SELF = "01";
    String OTHER = "02";
}

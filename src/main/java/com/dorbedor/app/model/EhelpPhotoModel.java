package com.dorbedor.app.model;

/**
 * Public fields with no accessors. The survey type codes are text, not numbers.
 */
public class EhelpPhotoModel {
    public String eOrderType;//报案注册和现场类型保存的时候才需要
    public String eSurveyType;//上传image必填, 报案注册 1 档案编辑 2 现场数据 3 责任认定 4
    public String userId;//档案编辑的userId
}

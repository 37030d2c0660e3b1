/*
 * String constants for relative service paths, plus a one-entry WhiteList array. Every path except
 * GET_PATCH_URL starts with alad/mobile/ followed by an action segment and a method segment;
 * GET_PATCH_URL starts with EsgApi/. None has a scheme, host or leading slash, so code that uses
 * them has to join them to a base address.
 */
package com.garnonia.loss.base.bean.request;

public class RequestUrls {
    /**
     * These are compile-time String constants, so Java inlines their text into classes that
     * reference them; changing a value takes effect in those classes only after they are
     * recompiled too.
     */
    public static final String CACHE_LOSS = "alad/mobile/EDamageAction/saveInsuranceLossInfo";
    public static final String CAR_BRAND_URL = "alad/mobile/ECarAction/getCarBrandByParams";
    public static final String CAR_CHOICE_URL = "alad/mobile/EDamageAction/getItemInfoListByView";
    public static final String CHECK_LOOK_CONT = "alad/mobile/EDamageAction/getLossConfirmCount";
    public static final String GET_AI_GDB = "alad/mobile/EDcPictureLossAction//getInsLossDetailListByPictureLoss";
    public static final String GET_CARCATEPORY = "alad/mobile/ECarAction/getCarCategoryList";
    public static final String GET_CAR_GROUP_BY_NAME = "alad/mobile/ECarAction/getCarGroupByGroupName";
    public static final String GET_CAR_INFO_BY_NAME = "alad/mobile/ECarAction/getModelInfoByIdCarGroup";
    public static final String GET_CAR_INFO_BY_VIN = "alad/mobile/ECarAction/getModelInfoByVin";
    public static final String GET_CAR_RESULT = "alad/mobile/ECarAction/getDcInsMjCarFeedbackInfoVerifyResult";
    public static final String GET_CITYS = "alad/mobile/ECommonAction/getCityListByProvince";
    public static final String GET_GARAGE_LIST = "alad/mobile/EGarageAction/getGarageListByProvinceAndGarageName";
    public static final String GET_GARAGE_RULE_INFO = "alad/mobile/EGarageAction/getGarageRuleInfo";
    public static final String GET_IDINSURANCELOSS_LIST = "alad/mobile/EDamageAction/getIdInsuranceLossDetailList";
    public static final String GET_LOSS_DETAIL_FITS_OUTER = "alad/mobile/EFitsAction/getCarStrctureListByCarCategoryCode";
    public static final String GET_LOSS_DETAIL_FITS_OUTER_INFO = "alad/mobile/EFitsAction/getFitsPricesInfoList";
    /**
     * This one and the next both use EManpowerAction but call different methods, group info versus
     * the info list, so the two constants are not interchangeable.
     */
    public static final String GET_LOSS_DETAIL_MAN_POWER = "alad/mobile/EManpowerAction/getManpowerGroupInfo";
    public static final String GET_LOSS_DETAIL_QUERY_MAN_POWER = "alad/mobile/EManpowerAction/getManpowerInfoList";
    public static final String GET_LOSS_DETAIL_QUERY_OUTER_INFO = "alad/mobile/EFitsAction/getOutRepairFitsPricesInfoList";
    /**
     * The three SEARCH_QUERY constants are the ByParam variants of the fits, manpower and
     * outer-repair list paths above them.
     */
    public static final String GET_LOSS_DETAIL_SEARCH_QUERY_FITS = "alad/mobile/EFitsAction/getFitsPricesInfoListByParam";
    public static final String GET_LOSS_DETAIL_SEARCH_QUERY_MANPOWER = "alad/mobile/EManpowerAction/getManpowerInfoListByParam";
    public static final String GET_LOSS_DETAIL_SEARCH_QUERY_OUTER = "alad/mobile/EFitsAction/getOutRepairFitsPricesInfoListByParam";
    public static final String GET_PATCH_URL = "EsgApi/hotUpdateAction/getUpdateInfo";
    public static final String INIT_LOSS = "alad/mobile/EDamageAction/initInsuranceLossInfo";
    public static final String ITEM_RECOVER = "alad/mobile/EDamageAction/saveItemRecover";
    public static final String MULTI_DISCOUNT = "alad/mobile/EManpowerAction/getLossCompanyPriceByMultiAspectRuleDisCount";
    public static final String PART_CARRY_WORK_TIME = "alad/mobile/EManpowerAction/getRelativeManpowerInfoList";
    public static final String PART_IMAGE_UNIQUE_QUERY = "alad/mobile/ECarAction/getUniqueMJImageInfo";
    public static final String POINT_CHECKOUT = "alad/mobile/EDamageAction/checkMaterialAndManpowerIsCanAdd";
    public static final String POST_VIN_OCR = "alad/mobile/EDamageAction/getDcCarInfoByOCRDiscern";
    /**
     * Built from INIT_LOSS, so it holds that exact string and nothing else; matching a path
     * against it succeeds only for the init path.
     */
    public static final String[] WhiteList = new String[]{INIT_LOSS};
}

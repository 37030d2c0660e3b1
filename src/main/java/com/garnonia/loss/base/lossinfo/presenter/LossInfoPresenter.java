/*
 * Drives a loss-assessment screen: it loads the initial loss data from the server, checks the
 * part, work-time and outside-repair item lists, and saves them back. init sends the init request;
 * its callback sets several static Constants flags, stores vehicle and region values in the model,
 * keeps the returned CacheLossInfo and LossDetails in fields, and fills the view. refreshState and
 * updateStatus save through model.saveCache, and refreshState runs canSubmit's checks first when
 * mode is 1; each private check shows the first error through view.showError and returns true. The
 * lossDetails and cacheLossInfo fields are shared by every callback and check, so they must be set
 * before any validation or save dereferences them. Each method first offers its call to
 * PatchProxy.proxy and, when the result reports isSupported, returns that result instead of
 * running its body.
 */
package com.garnonia.loss.base.lossinfo.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.CacheBean;
import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossProjectInTo;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.bean.Region;
import com.garnonia.loss.base.bean.RequestCacheBean;
import com.garnonia.loss.base.bean.ResInitBeanCoat;
import com.garnonia.loss.base.bean.ResponseInitBean;
import com.garnonia.loss.base.bean.request.RequestGbdPictureLoss;
import com.garnonia.loss.base.bean.request.RequestInitLoss;
import com.garnonia.loss.base.bean.request.RequestMultiDiscount;
import com.garnonia.loss.base.bean.request.RequestUniqueFit;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.bean.response.ResponseGbdPictureLoss;
import com.garnonia.loss.base.bean.response.ResponseLookCount;
import com.garnonia.loss.base.bean.response.ResponseUniqueFit;
import com.garnonia.loss.base.bean.response.ResponseVinResult;
import com.garnonia.loss.base.lossinfo.LossDetailsContract;
import com.garnonia.loss.base.lossinfo.remote.LossDetailsRemoteImpl;
import com.garnonia.loss.base.lossinfo.view.BaseInfoFragment;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.ValueUtils;
import com.garnonia.loss.base.widgets.dialog.AddToDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LossInfoPresenter extends BasePresenter<LossDetailsContract.LossDetailsRemotePresenter, LossDetailsContract.LossDetailsView> implements LossDetailsContract.LossDetailsPresenter {
    /**
     * Static hook that PatchProxy.proxy reads. Each method passes its arguments, this field, a
     * fixed index and its signature. The anonymous callbacks below declare an instance field of
     * the same name and pass that field instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Uses a LossDetailsRemoteImpl as the model, so every network call goes through that instance.
     * So do the shared values read from model, such as serial, site code, VIN and regions.
     */
    public LossInfoPresenter(Context context) {
        super(context);
        model = new LossDetailsRemoteImpl();
    }

    /**
     * Returns the field as it stands. It is null until init's response, a mode 0 save, a
     * picture-loss result or setLossDetails assigns it.
     */
    @Override
    public LossDetails getLossDetails() {
        return lossDetails;
    }
    /**
     * Current item lists. Each server response that carries details replaces this value rather
     * than merging into it. Every validation helper and loadPictureLoss read it.
     */
    LossDetails lossDetails;
    /**
     * Built from init's response and view.getLossPartNames(), or set through saveCacheLossInfo.
     * refreshState sends it with lossDetails, and updateStatus compares its description to detect
     * edits.
     */
    CacheLossInfo cacheLossInfo;
    /**
     * Picks the label for the duplicate-name message from the bean's runtime type, testing part,
     * then work time, then repair. A null bean or any other subtype gets the literal fallback
     * text.
     */
    private String getItemTypeLabel(BaseLossListBean bean){PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{bean},this,changeQuickRedirect,false,215,new Class[]{BaseLossListBean.class},String.class);if(proxyResult.isSupported){return (String)proxyResult.result;
    }return(bean!=null)
    ?(bean instanceof LossPartBean)
    ?view.getString(R.string.loss_detail_parts)
    :(bean instanceof LossManPowerBean)
    ?view.getString(R.string.loss_detail_work_time)
    :(bean instanceof LossRepairBean)
    ?view.getString(R.string.loss_detail_repair)
    :"子项"
    :"子项";}private void applyInitData(ResInitBeanCoat resInitCoat,ResponseInitBean data,CacheLossInfo cacheLossInfo){if(PatchProxy.proxy(new Object[]{resInitCoat,data,cacheLossInfo},this,changeQuickRedirect,false,207,new Class[]{ResInitBeanCoat.class,ResponseInitBean.class,CacheLossInfo.class},void.class).isSupported){return;
    }else{
        // Car model fields are filled only when the response carries a model. Picture-loss mode
        // turns on AI mode.
        view.setAreaValue(data.getProvinceName(),data.getCityName());
        // OCR is enabled only when isYesFlag accepts the response flag; any other value passes
        // false to the view.
        view.setOcrEnabled(ValueUtils.isYesFlag(data.getIsOCRSwitch()));
        view.setVinValue(data.getVin());
        view.setCompanyValue(data.getGarageName());
        view.setLossPartsValue(data.getLossPosition());
        ResponseCarModel carModel=resInitCoat.getModelInfo();
        if(carModel!=null){
            view.setModelValue(carModel.getModelName());
            view.setGroupValue(carModel.getGroupName());
            view.setSeriesValue(carModel.getSeriesName());
            view.setStructValue(carModel.getCarCategoryName());
            view.setBrandValue(carModel.getBrandName());
        }
        //判断是否是图像定损
        if(ValueUtils.isYesFlag(data.getIsPictureLossSwitch())){
            view.enableAiMode();
        }
        // Runs after every field setter. It receives the CacheLossInfo that init stored just
        // before calling, so the view shows values from the same response.
        view.showCacheLossInfo(cacheLossInfo);}}private void applyInitBean(ResponseInitBean response){if(PatchProxy.proxy(new Object[]{response},this,changeQuickRedirect,false,208,new Class[]{ResponseInitBean.class},void.class).isSupported){return;
    }else{
        // Copies values from the init response into the model and records whether a repair garage
        // is set. Only the car type, access id, plate number and VIN are written to the model.
        String lossCarType=response.getLossCarType();
        String plateNumber=response.getCarMark();
        String accessUm=response.getAccessUm();
        String vinNumber=response.getVin();
        String insCompanyCode=response.getInsuranceCompanyNo();
        String isLossHis=response.getIsLossHis();
        String isLossAareAndGarage;
        // The garage flag is handled only when the response carries it and the view is attached.
        // Otherwise garageSelected keeps its earlier value, which is false on a new presenter, so
        // isReady blocks. Any value other than "Y" clears the flag and shows the server's garage
        // message.
        if((isLossAareAndGarage=response.getIsLossAareAndGarage())!=null&&view!=null){
            if("Y".equals(isLossAareAndGarage)) {
                garageSelected = true;
                {//保存区域到省市中
                    // Merges the response's province code and comma-separated city codes into the
                    // model's region list. For a province already present, the cities are appended
                    // to its list; otherwise a new Region with a city set is added. Example:
                    // province P1 with cityCode "C1,C2" and no P1 entry adds Region(P1, {C1, C2}).
                    String provinceCode = response.getProvinceCode();
                    String cityCode = response.getCityCode();
                    List<Region> regionList = model.getRegions();

                    boolean found = false;
                    if (!ValueUtils.isBlankOrNull(provinceCode) && regionList != null) {
                        for (Region region : regionList) {
                            if (provinceCode.equals(region.getProvinceCode())) {
                                //需要拆分城市的城市编号
                                if (!TextUtils.isEmpty(cityCode)) {
                                    String[] texts = cityCode.split(",");
                                    if (texts.length > 0) region.getCityList().addAll(Arrays.asList(texts));
                                }
                                found = true;
                            }
                            // The loop stops at the first matching province, so a later entry with
                            // the same code is never updated.
                            if (found) break;
                        }
                        // Reached only when the province code is not blank and the list exists, so
                        // a blank code never adds a Region.
                        if (!found) {
                            Set<String> citySet = new HashSet<>();
                            if (!TextUtils.isEmpty(cityCode)) {
                                String[] texts = cityCode.split(",");
                                if (texts.length > 0) citySet.addAll(Arrays.asList(texts));
                            }
                            regionList.add(new Region(provinceCode, citySet));
                        }
                    }
                }
            }else{
                garageSelected = false;
                view.showError(response.getGarageShowMessage());
            }
        }//分别对应初始化的：车辆类型
        // Only "02" is kept as is; every other value, null included, becomes "01".
        String carType=!("02".equals(lossCarType))?"01":"02";
        model.setAccessUm(accessUm);
        model.setLossType(carType);
        model.setPlateNumber(plateNumber);
        model.setVinNUmber(vinNumber);
    }}private void updateVinParseType(ResponseCarModel modelBean,String isInitLoss){if(PatchProxy.proxy(new Object[]{modelBean,isInitLoss},this,changeQuickRedirect,false,220,new Class[]{ResponseCarModel.class,String.class},void.class).isSupported){return;
    }else{
        // Settles Constants.vinParseType after init has copied the server value into it. For an
        // initial loss ("Y" in any case), an empty type becomes "01", and a model with a name then
        // forces "03". Otherwise a non-empty type is kept and an empty one becomes "01". Example:
        // isInitLoss "y", empty type, named model gives "01", then "03". init never passes null
        // here, because it defaults the flag to "N".
        if("Y".equals(isInitLoss.toUpperCase())) {
            if(TextUtils.isEmpty(Constants.vinParseType)) Constants.vinParseType ="01";
            if (modelBean == null || TextUtils.isEmpty(modelBean.getModelName())) return;
            Constants.vinParseType = "03";
        }else{
            if(!TextUtils.isEmpty(Constants.vinParseType)) return;
            Constants.vinParseType = "01";
        }}}private boolean validateLossDetails(LossDetails details,boolean includeManagementFee){PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{details,new Byte(includeManagementFee?(byte)1:(byte)0)},this,changeQuickRedirect,false,212,new Class[]{LossDetails.class,boolean.class},boolean.class);if(proxyResult.isSupported){return (Boolean)proxyResult.result;
    }//零配件
    // Checks parts, then work time, then outside repairs, and stops at the first failing item. It
    // returns true after showing that error and false when every item passes. Each loop ends
    // before the last element, and history-loss items are skipped. For each item the tests run in
    // this order: blank name, missing amount (only with includeManagementFee), company fee above
    // 1E06, amount above 1E06.
    List<LossPartBean> partList=details.getParts();
    String error=null;for(int i=0;i<partList.size()-1;i++){
        LossPartBean partBean=partList.get(i);
        if(ValueUtils.isYesFlag(partBean.getIsHistoryLoss()))continue;
        if(ValueUtils.isBlankOrNull(partBean.getLossName())){
            error=view.getString(R.string.loss_toast_set_item_name,view.getString(R.string.loss_detail_parts));
        }else if(TextUtils.isEmpty(partBean.getLossAmount())&&includeManagementFee){
            error=view.getString(R.string.loss_toast_set_item_price,partBean.getLossName());
        }else if(ValueUtils.parseDouble(partBean.getCompanyFitsFee())>1E06){
            error=view.getString(R.string.loss_toast_set_item_manage_high,partBean.getLossName(),ValueUtils.formatTwoDecimals(ValueUtils.parseDouble(partBean.getCompanyFitsFee())));
        }else if(ValueUtils.parseDouble(partBean.getLossAmount())>1E06){
            error=view.getString(R.string.loss_toast_set_item_survey_high,partBean.getLossName(),ValueUtils.parseDouble(partBean.getLossAmount()));
        }else{
            // The item passed every test; continue skips the break below, so the next item is
            // checked.
            continue;
        }
        // Reached only after an error was set, which ends the scan at the first failing item.
        break;}
    //工时
    if(error==null){
        // Work-time items are scanned only when no part failed. The test order is the same, and
        // the blank-name message uses the work-time label.
        List<LossManPowerBean> manPowerList=details.getManPowers();

        for(int i=0;i<manPowerList.size()-1;i++){
            LossManPowerBean bean=manPowerList.get(i);
            if(ValueUtils.isYesFlag(bean.getIsHistoryLoss()))continue;
            if(ValueUtils.isBlankOrNull(bean.getLossName())){
                error=view.getString(R.string.loss_toast_set_item_name,view.getString(R.string.loss_detail_work_time));
            }else if(TextUtils.isEmpty(bean.getLossAmount())&&includeManagementFee){
                error=view.getString(R.string.loss_toast_set_item_price,bean.getLossName());
            }else if(ValueUtils.parseDouble(bean.getCompanyFitsFee())>1E06){
                error=view.getString(R.string.loss_toast_set_item_manage_high,bean.getLossName(),ValueUtils.formatTwoDecimals(ValueUtils.parseDouble(bean.getCompanyFitsFee())));
            }else if(ValueUtils.parseDouble(bean.getLossAmount())>1E06){
                error=view.getString(R.string.loss_toast_set_item_survey_high,bean.getLossName(),ValueUtils.parseDouble(bean.getLossAmount()));
            }else{
                continue;
            }
            break;}}//外请修理
    if(error==null){
        // Outside repairs are scanned last, again only when nothing earlier failed.
        List<LossRepairBean> redairList=details.getOutRepairs();

        for(int i=0;i<redairList.size()-1;i++){
            LossRepairBean bean=redairList.get(i);
            if(ValueUtils.isYesFlag(bean.getIsHistoryLoss()))continue;
            if(ValueUtils.isBlankOrNull(bean.getLossName())){
                error=view.getString(R.string.loss_toast_set_item_name,view.getString(R.string.loss_detail_repair));
            }else if(TextUtils.isEmpty(bean.getLossAmount())&&includeManagementFee){
                error=view.getString(R.string.loss_toast_set_item_price,bean.getLossName());
            }else if(ValueUtils.parseDouble(bean.getCompanyFitsFee())>1E06){
                error=view.getString(R.string.loss_toast_set_item_manage_high,bean.getLossName(),ValueUtils.formatTwoDecimals(ValueUtils.parseDouble(bean.getCompanyFitsFee())));
            }else if(ValueUtils.parseDouble(bean.getLossAmount())>1E06){
                error=view.getString(R.string.loss_toast_set_item_survey_high,bean.getLossName(),ValueUtils.parseDouble(bean.getLossAmount()));
            }else{
                continue;
            }
            // At most one message is shown: the one for the first failing item in part, work-time,
            // repair order.
            break;}}if(null!=error){
        view.showError(error);
        return true;
    }else return false;}private boolean hasDuplicateCustomName(List<? extends BaseLossListBean> itemList){PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{itemList},this,changeQuickRedirect,false,213,new Class[]{List.class},boolean.class);if(proxyResult.isSupported){return (Boolean)proxyResult.result;
    }if(null==itemList||itemList.isEmpty()) return false;

    // Looks for a custom item whose name equals another item's name in the same list; the other
    // item may be custom or not. Both loops stop before the last element. The first match shows
    // the equal-name message, labelled with the other item's type, and returns true. Example: in a
    // four-element list, a custom part "Bumper" at index 0 and a standard part "Bumper" at index 2
    // trigger it.
    for(int i=0,size=itemList.size();i<size-1;i++){
        BaseLossListBean item=itemList.get(i);
        if(!ValueUtils.isYesFlag(item.getIsCustom())) continue;
        String name=item.getLossName();
        // Items without a name are skipped, so null names never count as duplicates.
        if(null==name) continue;
        // Skipping i == j keeps an item from matching itself.
        for(int j=0;j<size-1;j++){if(i==j)continue;
            BaseLossListBean targetItem=itemList.get(j);
            if(!name.equals(targetItem.getLossName()))continue;

            String objectName=getItemTypeLabel(targetItem);
            view.showError(view.getString(R.string.loss_toast_set_equals_name,objectName));
            return true;}}return false;}private boolean hasNameConflict(List<? extends BaseLossListBean> itemList1,List<? extends BaseLossListBean> itemList2){PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{itemList1,itemList2},this,changeQuickRedirect,false,214,new Class[]{List.class,List.class},boolean.class);if(proxyResult.isSupported){return (Boolean)proxyResult.result;
    }if(null==itemList1||itemList1.isEmpty()) return false;
    // Returns true when a custom item of the first list shares its name with an element of the
    // second list; the last element of each list is excluded. It shows no message itself;
    // checkLossDetailsErrors shows one. An empty or null first list returns false before the
    // second list is read.
    int size1=itemList1.size(), size2=itemList2.size();
    for(int i=0;i<size1-1;i++){
        BaseLossListBean object1=itemList1.get(i);
        if(!ValueUtils.isYesFlag(object1.getIsCustom())) continue;
        String name=object1.getLossName();
        if(null==name) continue;
        for(int j=0;j<size2-1;j++){
            BaseLossListBean object2=itemList2.get(j);
            if(!name.equals(object2.getLossName())) continue;
            return true;
        }}return false;}private Integer[] collectDiscountCodes(RequestCacheBean.FitsDiscountStandardCodeMapBean discountMap){PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{discountMap},this,changeQuickRedirect,false,221,new Class[]{RequestCacheBean.FitsDiscountStandardCodeMapBean.class},Integer[].class);if(proxyResult.isSupported){return (Integer[])proxyResult.result;
    }List<Integer> codeList=new ArrayList<>();
    if(discountMap==null) return new Integer[0];
    // Records the positions, 1 to 5, of the standard codes that are not empty. Example: codes 1
    // and 3 set and the rest empty gives [1, 3]. A null map, or one with every code empty, gives
    // an empty array.
    if(!TextUtils.isEmpty(discountMap.getStandardCode1()))codeList.add(1);
    if(!TextUtils.isEmpty(discountMap.getStandardCode2()))codeList.add(2);
    if(!TextUtils.isEmpty(discountMap.getStandardCode3()))codeList.add(3);
    if(!TextUtils.isEmpty(discountMap.getStandardCode4()))codeList.add(4);
    if(!TextUtils.isEmpty(discountMap.getStandardCode5()))codeList.add(5);
    return codeList.toArray(new Integer[codeList.size()]);}private boolean validatePartOriginalCodes(List<LossPartBean> partList){PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{partList},this,changeQuickRedirect,false,216,new Class[]{List.class},boolean.class);if(proxyResult.isSupported){return (Boolean)proxyResult.result;
    }for(int i=0;i<partList.size()-1;i++){
        LossPartBean bean=partList.get(i);
        // Custom parts must carry an original code. The first custom part without one, last
        // element excluded, shows the limit message with its name and returns true. Non-custom
        // parts are not checked.
        if(ValueUtils.isYesFlag(bean.getIsCustom())&&TextUtils.isEmpty(bean.getOriginalCode())){
            view.showError(view.getString(R.string.loss_toast_set_part_code_limit,bean.getLossName()));
            return true;}}return false;}private boolean checkPartFees(List<LossPartBean> partList){PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{partList},this,changeQuickRedirect,false,217,new Class[]{List.class},boolean.class);if(proxyResult.isSupported){return (Boolean)proxyResult.result;
    }for(int i=0;i<partList.size()-1;i++){

        LossPartBean childPart=partList.get(i);

        if(ValueUtils.isYesFlag(childPart.getIsHistoryLoss())) continue;
        // Checks the management fee of each non-history, non-custom part against the company fee;
        // the first failure is shown and returns true. With a company fee set, a higher fee fails.
        // With no company fee, any non-empty fee fails with the local-limit message. Example:
        // company fee "100" and fee "120" gives 120 > 100, and the message quotes 100 through
        // formatTwoDecimals.
        double upperPrice=ValueUtils.parseDouble(childPart.getCompanyFitsFee());
        //非自定义配件的管理费不能超过公司管理费
        st:if(!ValueUtils.isYesFlag(childPart.getIsCustom())){
            String errorTip;
            if(!TextUtils.isEmpty(childPart.getCompanyFitsFee())){
                // break st leaves only the labelled if, so the loop goes on to the next part.
                if(!(ValueUtils.parseDouble(childPart.getFitsFee())>upperPrice)) break st;
                errorTip=view.getString(R.string.loss_toast_set_item_manage_limit,childPart.getLossName(),ValueUtils.formatTwoDecimals(upperPrice));
            }else if(!TextUtils.isEmpty(childPart.getFitsFee())){
                errorTip=view.getString(R.string.loss_toast_set_item_manage_local_limit,childPart.getLossName());
            }else{
                break st;
            }
            view.showError(errorTip);
            return true;}}return false;}private boolean checkLossDetailsErrors(boolean mustIncludeManagementFee){PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{new Byte(mustIncludeManagementFee?(byte)1:(byte)0)},this,changeQuickRedirect,false,211,new Class[]{boolean.class},boolean.class);if(proxyResult.isSupported){return (Boolean)proxyResult.result;
    }//检测子项目非空
    // Runs the structure checks in this order: item validation, then duplicate custom names within
    // parts, work time and repairs, then parts against outside repairs. The first two kinds of
    // check show their own messages, so only the cross-list conflict sets the local error shown
    // here. Returns true when any check failed. lossDetails must be non-null.
    String error=null;
    if(validateLossDetails(lossDetails,mustIncludeManagementFee))return true;//检测名称重复
    if(hasDuplicateCustomName(lossDetails.getParts())||hasDuplicateCustomName(lossDetails.getManPowers())||hasDuplicateCustomName(lossDetails.getOutRepairs())){
        return true;
    }else if(hasNameConflict(lossDetails.getParts(),lossDetails.getOutRepairs())){
        error=view.getString(R.string.loss_toast_set_equals_name_);}
    if(null!=error){
        view.showError(error);
        return true;
    }else{
        return false;}}private boolean checkSurveyAddFeePrice(List<LossPartBean> partList){PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{partList},this,changeQuickRedirect,false,218,new Class[]{List.class},boolean.class);if(proxyResult.isSupported){return (Boolean)proxyResult.result;
    }for(int i=0;i<partList.size()-1;i++){
        // For non-history, non-custom parts before the last element, the amount plus the
        // management fee must stay within the upper limit price. The test applies only when
        // isNonZeroNumber accepts both values and the limit parses to a non-zero number. Example:
        // 800 + 300 = 1100 against a limit of 1000 shows the error, with the limit appended as a
        // double, 1000.0.
        LossPartBean childPart=partList.get(i);
        if(ValueUtils.isYesFlag(childPart.getIsHistoryLoss())) continue;
        if(ValueUtils.isYesFlag(childPart.getIsCustom())) continue;
        String surveyPrice=childPart.getLossAmount(), managementFee=childPart.getFitsFee();
        double upperLimitation=ValueUtils.parseDouble(childPart.getUpperLimitPrice());
        if(ValueUtils.isNonZeroNumber(surveyPrice)&&ValueUtils.isNonZeroNumber(managementFee)&&upperLimitation!=0&&
                ValueUtils.parseDouble(surveyPrice)+ValueUtils.parseDouble(managementFee)>upperLimitation){
            view.showError(view.getString(R.string.loss_toast_set_item_survey_add_fee_price,childPart.getLossName(),childPart.getLossAmount(),childPart.getFitsFee(),upperLimitation+""));
            return true;}}return false;}private boolean checkOutRepairPrice(List<LossRepairBean> outRepairList){PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{outRepairList},this,changeQuickRedirect,false,219,new Class[]{List.class},boolean.class);if(proxyResult.isSupported){return (Boolean)proxyResult.result;
    }for(int i=0;i<outRepairList.size()-1;i++){
        // For non-history, non-custom repairs that have a company amount, the repair's own amount
        // may not exceed that amount. The first excess shows the change-price message and returns
        // true. Example: amount 500 against a company amount of 450 fails.
        LossRepairBean childRepair=outRepairList.get(i);
        if(ValueUtils.isYesFlag(childRepair.getIsHistoryLoss())) continue;
        String outPrice=childRepair.getLossAmount();
        if(!ValueUtils.isYesFlag(childRepair.getIsCustom())&&!TextUtils.isEmpty(childRepair.getLossCompanyAmount())&&
                ValueUtils.parseDouble(outPrice)>ValueUtils.parseDouble(childRepair.getLossCompanyAmount())){
            view.showError(view.getString(R.string.loss_toast_set_item_change_outrepair_price,childRepair.getLossName()));
            return true;}}return false;}public interface DetailsCallback {
        /**
         * Receives the details once applyMultiDiscount is done. That happens at once when no
         * work-time item carries label "1"; otherwise it comes from the request callback's
         * onFinish.
         */
        void onLoaded(LossDetails details);}

    /**
     * 保存定损信息，并根据结果刷新界面或通知监听
     */
    @Override
    public void refreshState(final int mode, final boolean byListener, final boolean stagedLoss) {
        // Mode 1 runs canSubmit with the view's fee and code settings and stops when a check
        // fails. Other modes save without checks.
        if(PatchProxy.proxy(new Object[]{new Integer(mode),new Byte(byListener?(byte)1:(byte)0),new Byte(stagedLoss?(byte)1:(byte)0)},this,changeQuickRedirect,false,202,new Class[]{int.class,boolean.class,boolean.class},void.class).isSupported){return;
    }else{if (mode == 1 && !canSubmit(view.includesManagementFee(), view.isCheckingCode())) {
            return;
        }
        // The staged flag passed to the request builder is true only for staged saves in mode 1.
        // The endpoint and the "Y" flags below depend on stagedLoss alone.
        RequestCacheBean cacheBean = model.buildRequestCacheBean(cacheLossInfo, lossDetails, stagedLoss && mode == 1);
        // The view may adjust the request bean and the model before the bean is wrapped for
        // sending.
        view.prepareCacheRequest(cacheBean, model);
        CacheBean refreshBean = new CacheBean(cacheBean);
        String interval;
        // Staged saves use the recover endpoint and mark both the wrapper and its loss info with
        // "Y". Other saves use the plain save endpoint.
        if (stagedLoss) {
            interval = "alad/mobile/EDamageAction/saveItemRecover";
            refreshBean.setIsSelectedLossItemRecover("Y");
            refreshBean.getDcInsuranceLossInfo().setIsUpdatePartBasicData("Y");
        } else {
            interval = "alad/mobile/EDamageAction/saveInsuranceLossInfo";
        }

        model.saveCache(interval, refreshBean, new LoadingCallBack<RequestCacheBean>(interval) {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(RequestCacheBean response) {if(PatchProxy.proxy(new Object[]{response},this,changeQuickRedirect,false,226,new Class[]{RequestCacheBean.class},void.class).isSupported){return;
            }else{
                // Every successful save stores the discount code positions globally, before any
                // mode branch runs.
                Constants.partMaps = collectDiscountCodes(response.getMapBean());
                // In mode 0, a call marked byListener only reports "01" to the loss listener, if
                // one is set. Otherwise the details are reloaded from the response, prepared and
                // shown, directly or after a picture-loss reload. The listener then gets "02".
                if (mode == 0) {
                    if (byListener) {
                        if (model.getOnLossListener() == null) return;
                        model.getOnLossListener().onDone(model.getSerial(), "01");
                    } else {
                        lossDetails = response.getLossDetails(response.getLossDetailList());
                        //预处理各子项业务数据
                        if (lossDetails != null) {
                            model.prepareLossItems(lossDetails.getParts(), lossDetails.getManPowers(), lossDetails.getOutRepairs());
                        }
                        // Reads cacheLossInfo, which must be set by this point. With the
                        // picture-loss flag, loadPictureLoss's callback shows the details instead
                        // of this branch.
                        if (ValueUtils.isYesFlag(cacheLossInfo.getIsPictureLossSwitch())) {
                            loadPictureLoss(stagedLoss);
                        } else {
                            view.showLossDetails(lossDetails);
                        }
                        if (model.getOnLossListener() == null) return;
                        model.getOnLossListener().onDone(model.getSerial(), "02");
                    }
                } else {
                    // Mode 1 without listener reports "03" and calls Loss.destroy only when a
                    // listener exists. It then finishes the screen and returns before
                    // clearFitStands.
                    if (!byListener) {
                        if (model.getOnLossListener() != null) {
                            model.getOnLossListener().onDone(model.getSerial(), "03");
                            Loss.destroy();
                        }
                        view.finishScreen();
                        return;
                    } else {
                        // Mode 1 via listener reports "01" and then clears the fit stands.
                        if (model.getOnLossListener() != null) {
                            model.getOnLossListener().onDone(model.getSerial(), "01");
                        }
                    }
                    // Reached only in the byListener branch of a non-zero mode, because the other
                    // branch returns above.
                    view.clearFitStands();
                }}}

            // A failed save changes no presenter state and shows nothing from this method.
            @Override
            public void onFailure(int code, String msg, RequestCacheBean response) {
            }
        });}}
    @Override
    public void init(final Context context) {
        if(PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,200,new Class[]{Context.class},void.class).isSupported){return;
    }else{
        // Builds the init request from the model's current values, lets the view adjust it, then
        // sends it. onSuccess reads the same request object again for the garage custom rule.
        RequestInitLoss loss=new RequestInitLoss(
                model.getSiteCode(),
                model.getSerial(),
                model.getLossSeqNoHis(),
                model.getVin(),
                model.getAccessUm(),
                model.getLossProject(),
                model.getLossType(),
                model.getIsAiLoss(),
                model.getModelCode(),
                model.getGarageCode(),
                model.getCarDealerCode(),
                model.getRegions());
        view.prepareInitLossRequest(loss,model);
        model.initInsuranceLoss(new LoadingCallBack<ResInitBeanCoat>("alad/mobile/EDamageAction/initInsuranceLossInfo"){
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(ResInitBeanCoat response) {if(PatchProxy.proxy(new Object[]{response},this,changeQuickRedirect,false,222,new Class[]{ResInitBeanCoat.class},void.class).isSupported){return;
            }else{
                ResponseInitBean initBean = response.getDcInsuranceLossInfo();
                if (initBean == null || view == null) return;
                // A null history flag or initial-loss flag is stored as "N", so
                // updateVinParseType's toUpperCase on ISINITLOSS gets a non-null value.
                Constants.ISLOSSHIS = initBean.getIsLossHis() == null ? "N" : initBean.getIsLossHis();
                Constants.ISINITLOSS = response.getIsInitLoss() == null ? "N" : response.getIsInitLoss();
                Constants.CHANGEGARAGE = initBean.getIsUpdatePartBasicData();
                // The server's VIN parse type is stored first; updateVinParseType then adjusts it.
                Constants.vinParseType = response.getDcInsuranceLossInfo().getVinParseType();
                Constants.FITRELATEMANPOWER = initBean.getIsFitsRelativeManpower();
                // The custom rule comes from the request object built before sending, not from the
                // response.
                model.setCustomRule(loss.getOuterGarageRuleCustom());

                updateVinParseType(response.getModelInfo(),Constants.ISINITLOSS);
                Constants.maxOrderNo = initBean.getMaxOrderNo();//子项顺序标识
                // Writes car type, plate number, access id and VIN into the model and updates
                // garageSelected, which isReady reads.
                applyInitBean(initBean);
                // Stored before applyInitData, which shows it, and before any save, which sends
                // it.
                cacheLossInfo = response.getCacheLossInfo(view.getLossPartNames());
                // The notice dialog appears only when the history flag is not "Y" and a message
                // exists. Touching outside does not close it; confirm closes only the dialog, and
                // cancel also finishes the screen.
                if (!ValueUtils.isYesFlag(initBean.getIsLossHis()) && initBean.getLossHisMessage() != null) {
                    final AddToDialog dialog = new AddToDialog(context,"温馨提示",initBean.getLossHisMessage());
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCallback(new AddToDialog.AddToCallback() {
                        public ChangeQuickRedirect changeQuickRedirect;

                        @Override public void onConfirm() {if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,223,new Class[0],void.class).isSupported){return;
                        }else{
                            dialog.dismiss();}}

                        @Override public void onCancel() {if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,224,new Class[0],void.class).isSupported){return;
                        }else{
                            // Cancel also finishes the loss screen, while confirm only closes
                            // this dialog.
                            dialog.dismiss();
                            view.finishScreen();
                        }}
                    });
                }
                // Details from init replace any current value. prepareLossItems runs on the three
                // lists only when details exist.
                lossDetails = initBean.getLossDetails();
                if (lossDetails != null) {
                    model.prepareLossItems(lossDetails.getParts(), lossDetails.getManPowers(), lossDetails.getOutRepairs());
                }
                // Runs last so the view shows the cache info stored above.
                applyInitData(response, initBean, cacheLossInfo);
            }}

            public void onFailure(int code, String msg, ResInitBeanCoat data) {
            }
        },loss);}}//description 保存当前信息
    @Override
    public void saveCacheLossInfo(CacheLossInfo cacheLossInfo) {
        // Replaces the cache info that the next save sends and that updateStatus's change check
        // describes. Null is stored as is.
        this.cacheLossInfo = cacheLossInfo;
    }

    //存在标签为"1"的工时项目时，先请求多维度折扣价格再回调
    @Override
    public void applyMultiDiscount(CacheLossInfo response, LossDetails lossDetails, final DetailsCallback detailsCallback) {
        if(PatchProxy.proxy(new Object[]{response,lossDetails,detailsCallback},this,changeQuickRedirect,false,205,new Class[]{CacheLossInfo.class,LossDetails.class,LossInfoPresenter.DetailsCallback.class},void.class).isSupported){return;
    }else{
        // Counts work-time items labelled "1", last element excluded. When there are none, the
        // callback gets the details unchanged and no request is made.
        List<LossManPowerBean> manPowerBeans = lossDetails.getManPowers();
        int repairCount = 0;
        for (int i = 0; i < manPowerBeans.size() - 1; i++) {
            if ("1".equals(manPowerBeans.get(i).getManpowerItemLabel())) {
                repairCount++;
            }
        }
        if (repairCount < 1) {
            detailsCallback.onLoaded(lossDetails);
            return;
        }
        // Without a garage in the cache info, the method returns and detailsCallback is not
        // called.
        ResponseGarage responseGarage = response.getGarage();
        if (null == responseGarage) {
            return;
        }
        // Sends the garage rule id and every work-time item except the last.
        RequestMultiDiscount.RequestMultiDiscountInternal discountInternal = new RequestMultiDiscount.RequestMultiDiscountInternal(
                responseGarage.getIdDcInsuranceGarageRule(),
                manPowerBeans.subList(0,manPowerBeans.size()-1)
        );

        view.prepareMultiDiscountRequest(discountInternal,model);
        RequestMultiDiscount discount = new RequestMultiDiscount(discountInternal);
        model.loadMultiDiscount(discount, new LoadingCallBack<List<LossManPowerBean>>("alad/mobile/EManpowerAction/getLossCompanyPriceByMultiAspectRuleDisCount") {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(List<LossManPowerBean> lossManPowerBeans) {if(PatchProxy.proxy(new Object[]{lossManPowerBeans},this,changeQuickRedirect,false,229,new Class[]{List.class},void.class).isSupported){return;
                }else{if (null != lossManPowerBeans) {
                    // Copies center price, guide price and lock state from the model's project
                    // list onto each returned item with the same detail id. Both loops cover every
                    // element, and the project entry's id must be non-null for equals.
                    List<LossProjectInTo> list  = model.getLossProjectList();
                    if(list!=null) {
                        for (int z = 0; z < list.size() ; z++) {
                            for (int e = 0; e < lossManPowerBeans.size() ; e++) {
                                if (list.get(z).getIdDcInsLossDetail().equals(lossManPowerBeans.get(e).getIdDcInsLossDetail())){
                                    lossManPowerBeans.get(e).setCenterPrice(String.valueOf(list.get(z).getCenterPrice()));
                                    lossManPowerBeans.get(e).setGuidePrice(String.valueOf(list.get(z).getGuidePrice()));
                                    lossManPowerBeans.get(e).setIsLock(list.get(z).getIsLock()) ;
                                }
                            }
                        }
                    }
                    // Appends an empty item marked LOSS_ADD, so the list again ends with a row
                    // that this class's size()-1 loops leave out. It then replaces the work-time
                    // list of the passed details.
                    LossManPowerBean emptyBean = new LossManPowerBean();
                    emptyBean.setExpose_type(BaseLossListBean.LOSS_ADD);
                    lossManPowerBeans.add(emptyBean);
                    lossDetails.setManPowers(lossManPowerBeans);
                }}}

            @Override
            public void onFailure(int code, String content, List<LossManPowerBean> data) {
            }

            @Override
            public void onFinish() {if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,230,new Class[0],void.class).isSupported){return;
                }else{
                    // Calls the base onFinish first, then passes the details to the callback.
                    // Those details include onSuccess's changes when it ran.
                    super.onFinish();
                    detailsCallback.onLoaded(lossDetails);}}
        });}}//子项目
    @Override
    public void setLossDetails(LossDetails lossDetails) {
        // Replaces the details that the validation helpers and loadPictureLoss read. Unlike the
        // server paths, no prepareLossItems step runs here.
        this.lossDetails = lossDetails;
    }

    // 是否请求过VIN认证结果
    private boolean vinVerifyRequested;

    @Override
    public void verifyVin(final String vin) {
        if(PatchProxy.proxy(new Object[]{vin},this,changeQuickRedirect,false,206,new Class[]{String.class},void.class).isSupported){return;
    }else{if (!vinVerifyRequested) {
            // Set before the request, so only the first call on this presenter sends one, whatever
            // VIN later calls pass and whether that request succeeds.
            vinVerifyRequested = true;
            model.loadVerifyResult(vin, new LoadingCallBack<ResponseVinResult>("alad/mobile/ECarAction/getDcInsMjCarFeedbackInfoVerifyResult") {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(ResponseVinResult response) {if(PatchProxy.proxy(new Object[]{response},this,changeQuickRedirect,false,231,new Class[]{ResponseVinResult.class},void.class).isSupported){return;
                    }else{
                        if (null == response) return;
                        // Only a "Y" verify flag opens the clear-VIN dialog, with the VIN from the
                        // first call.
                        if ("Y".equals(response.getIsVerify())) {
                            view.showClearVinDialog(vin);
                        }}}

                @Override
                public void onFailure(int code, String msg, ResponseVinResult data) {
                }
            });
        }}}

    /**
     * Set only by applyInitBean from the response's garage flag. It stays false until then, so
     * isReady blocks until a successful init returns "Y".
     */
    private boolean garageSelected;

    //查询配件唯一图片
    @Override
    public void loadPartImage(String imagePath, String imageName, final String partRefOnImage) {
        if(PatchProxy.proxy(new Object[]{imagePath,imageName,partRefOnImage},this,changeQuickRedirect,false,204,new Class[]{String.class,String.class,String.class},void.class).isSupported){return;
    }else{
        // Combines the model's site code, serial and VIN with the given image path and name.
        // partRefOnImage is only passed on to the image dialog.
        RequestUniqueFit uniqueFit = new RequestUniqueFit(
                model.getSiteCode(),
                model.getSerial(),
                imagePath,
                imageName,
                model.getVin()
        );
        model.loadUniqueFit(uniqueFit,new LoadingCallBack<ResponseUniqueFit>("alad/mobile/ECarAction/getUniqueMJImageInfo"){
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(ResponseUniqueFit uniqueFit) {if(PatchProxy.proxy(new Object[]{uniqueFit},this,changeQuickRedirect,false,228,new Class[]{ResponseUniqueFit.class},void.class).isSupported){return;
                }else{
                    // An empty Base64 string shows a fixed no-image text; otherwise the dialog
                    // shows the image.
                    if(TextUtils.isEmpty(uniqueFit.getImageBase64Str())){
                        view.showError("暂无图片");
                    }else{
                        view.showImageDialog(uniqueFit.getImageBase64Str(),partRefOnImage);
                    }}}

            @Override
            public void onFailure(int code, String msg, ResponseUniqueFit data) {
            }
        });}}//图像定损数据
    /**
     * Sends the current lossDetails with serial, site code and the initial-loss flag for
     * picture-based assessment, then shows the result. Called from a mode 0 save when the cache
     * info has the picture-loss flag.
     */
    public void loadPictureLoss(final boolean stagedLoss){if(PatchProxy.proxy(new Object[]{new Byte(stagedLoss?(byte)1:(byte)0)},this,changeQuickRedirect,false,203,new Class[]{boolean.class},void.class).isSupported){return;
    }else{final RequestGbdPictureLoss request = new RequestGbdPictureLoss(model.getSerial(), model.getSiteCode(), Constants.ISINITLOSS);
        request.assembleLossDetails(lossDetails);
        view.preparePictureLossRequest(request, model);
        model.loadPictureLoss(request, new LoadingCallBack<ResponseGbdPictureLoss>("alad/mobile/EDcPictureLossAction//getInsLossDetailListByPictureLoss") {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(ResponseGbdPictureLoss response) {if(PatchProxy.proxy(new Object[]{response},this,changeQuickRedirect,false,227,new Class[]{ResponseGbdPictureLoss.class},void.class).isSupported){return;
                }else{
                    if (!TextUtils.isEmpty(response.getMessage()))
                        view.showDialogMessage(response.getMessage());
                    ResponseInitBean responseInitBean = response.getDcInsuranceLossInfo();
                    // The response's max order number replaces the global one before the details
                    // are compared.
                    Constants.maxOrderNo = responseInitBean.getMaxOrderNo();
                    // When all three lists in the response are null, the current details are kept;
                    // otherwise they are replaced and prepared. The view shows lossDetails in both
                    // cases. responseInitBean and its details must be non-null here.
                    if (responseInitBean.getLossDetails().getParts() == null&&responseInitBean.getLossDetails().getManPowers() == null&&
                            responseInitBean.getLossDetails().getOutRepairs() == null) {
                    }else {
                        lossDetails = responseInitBean.getLossDetails();
                        model.prepareLossItems(lossDetails.getParts(), lossDetails.getManPowers(), lossDetails.getOutRepairs());
                    }
                    view.showLossDetails(lossDetails);
                }}

            @Override
            public void onFailure(int code, String msg, ResponseGbdPictureLoss response) {
            }
        });}}
    /**
     * When descInfo equals the description of the stored cache info, saves at once in mode 0. When
     * they differ, the confirm count is fetched first: only an operator ("Y") goes on to save, and
     * others get the count message. descInfo must be non-null.
     */
    @Override
    public void updateStatus(final boolean stagedLoss, final String descInfo){if(PatchProxy.proxy(new Object[]{new Byte(stagedLoss?(byte)1:(byte)0),descInfo},this,changeQuickRedirect,false,201,new Class[]{boolean.class,String.class},void.class).isSupported){return;
    }else{if (!descInfo.equals(BaseInfoFragment.describeLossInfo(cacheLossInfo))) {
        model.loadConfirmCount(new LoadingCallBack<ResponseLookCount>("alad/mobile/EDamageAction/getLossConfirmCount") {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(int code, String msg, ResponseLookCount data) {
            }

            @Override
            public void onSuccess(ResponseLookCount responseLookCount) {if(PatchProxy.proxy(new Object[]{responseLookCount},this,changeQuickRedirect,false,225,new Class[]{ResponseLookCount.class},void.class).isSupported){return;
                }else{
                    if (ValueUtils.isYesFlag(responseLookCount.getIsOperator())) {
                        refreshState(0, false, stagedLoss);
                    } else {
                        view.showMessageRes(R.string.loss_toast_loss_count);
                    }}}
        });
    } else {
        refreshState(0, false, stagedLoss);
    }}}//可以提交数据
    /**
     * Runs the checks in a fixed order and returns false at the first one that shows an error.
     * Structure checks always run; fee, amount-plus-fee and repair price checks run only with
     * includeManagementFee; original codes are checked only with isCheckingCode. Example:
     * includeManagementFee false and isCheckingCode true skips the three fee checks but still
     * requires codes on custom parts.
     */
    @Override
    public boolean canSubmit(boolean includeManagementFee, boolean isCheckingCode){PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{new Byte(includeManagementFee?(byte)1:(byte)0),new Byte(isCheckingCode?(byte)1:(byte)0)},this,changeQuickRedirect,false,209,new Class[]{boolean.class,boolean.class},boolean.class);if(proxyResult.isSupported){return (Boolean)proxyResult.result;
    }if (checkLossDetailsErrors(includeManagementFee)) return false;
        if (includeManagementFee) {
            if (checkPartFees(lossDetails.getParts())){
                return false;
            }
            if (checkSurveyAddFeePrice(lossDetails.getParts())) {
                return false;
            }
            if (checkOutRepairPrice(lossDetails.getOutRepairs())) {
                return false;
            }
        }
        return !(isCheckingCode && validatePartOriginalCodes(lossDetails.getParts()));}//准备完成

    @Override
    public boolean isReady() {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,210,new Class[0],boolean.class);if(proxyResult.isSupported){return (Boolean)proxyResult.result;
    }else{
        // Shows a fixed prompt and returns false until applyInitBean has set garageSelected.
        if (!garageSelected) {
            view.showError("请选择维修企业");
            return false;
        } else
            return true;}}
}

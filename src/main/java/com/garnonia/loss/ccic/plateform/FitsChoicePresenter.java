/*
 * Picks parts (fits) and labour (manpower) items for a vehicle loss assessment. It turns the
 * current CacheLossInfo and LossDetails into request beans for the model and routes each reply to
 * the view. Each request method builds a bean from the vehicle, region, garage and model settings,
 * hands it to the model with a LoadingCallBack, and on reply updates the view; showFitsPrice and
 * submitCarChoice also rewrite objects inside LossDetails in place. The parts, manpower and
 * out-repair lists of LossDetails are treated as ending with one LOSS_ADD placeholder row, which
 * every request skips and which showFitsPrice appends again after rebuilding them.
 * Constants.maxOrderNo is static state that is sent with the related-labour request and
 * overwritten from its reply.
 */
package com.garnonia.loss.ccic.plateform;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.CarLossDetailQuery;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.bean.ResCarChoice;
import com.garnonia.loss.base.bean.request.FitsAndManpowerDetailDTO;
import com.garnonia.loss.base.bean.request.PointCheckOut;
import com.garnonia.loss.base.bean.request.RequestPartCarry;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;
import com.garnonia.loss.base.bean.response.ResponsePartCarryWorkTime;
import com.garnonia.loss.base.bean.response.ResponsePointCheckOut;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method first offers its call to PatchProxy with its own index. When the result reports
 * isSupported, a loaded patch has handled the call and the body is skipped; computeBestDiscount
 * then returns the patch's result instead. Callbacks test view for null before using it, while the
 * request-building code calls view directly.
 */
public class FitsChoicePresenter extends BasePresenter<CcicPlateformContract.PlateformModel, CcicPlateformContract.PlateformView> implements CcicPlateformContract.PlateformPresenter{
    // set by the hot-patch runtime; when a patch is loaded it takes over the method
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The model is created here as a PlateformModelImpl, so every request and every value read
     * from model (site code, serial, discount settings) comes from that one instance.
     */
    public FitsChoicePresenter(Context context) {
        super(context);
        model=new PlateformModelImpl();
    }

    /**
     * Asks for the labour and other items related to one chosen part, then replaces the caller's
     * three detail lists with the list in the reply. City and province are read without a null
     * check and must be present. The car model and garage are optional and leave their fields
     * unset when null. The current items, without their trailing placeholders, are sent with the
     * request, and the reply's list is taken as the whole new content of details.
     */
    @Override
    public void showFitsPrice(CacheLossInfo info, ResponseChoiceFits choiceFits, LossDetails details) {
        if (PatchProxy.proxy(new Object[]{info, choiceFits, details}, this, changeQuickRedirect, false, 1133,
                new Class[]{CacheLossInfo.class, ResponseChoiceFits.class, LossDetails.class}, void.class).isSupported) {
            return;
        }

        RequestPartCarry.RequestPartCarryInternal partCarryInternal=new RequestPartCarry.RequestPartCarryInternal();
        if (info.getCarModel()!=null) {

            partCarryInternal.setCarCategoryCode(info.getCarModel().getCarCategoryCode());
            partCarryInternal.setModelCode(info.getCarModel().getModelCode());
            partCarryInternal.setModelName(info.getCarModel().getModelName());
        }
        partCarryInternal.setCityCode(info.getCity().getCityCode());
        partCarryInternal.setProvinceCode(info.getProvince().getCode());
        partCarryInternal.setInsuranceCompanyNo(model.getSiteCode());
        if (info.getGarage()!=null) {

            partCarryInternal.setIdDcInsuranceGarageRule(info.getGarage().getIdDcInsuranceGarageRule());
        }
        // Only the chosen part's id goes into this list, so each call sends exactly one fits id.
        List<String> list=new ArrayList<>();
        list.add(choiceFits.getIdDcCarFits());
        // The order number counter is global: it is sent as it stands, and a successful reply
        // overwrites it through getMaxOrderNo(), so any later reader of Constants.maxOrderNo
        // continues from the server's value.
        partCarryInternal.setMaxOrderNo(Constants.maxOrderNo);
        partCarryInternal.setIdDcCarFitsList(list);
        List<BaseLossListBean> detailsList = new ArrayList<>();
        // subList(0, size-1) drops the last element of each list, the LOSS_ADD placeholder. Each
        // list must therefore hold at least that one row, because an empty list gives subList(0,
        // -1), which throws IndexOutOfBoundsException.
        detailsList.addAll(details.getParts().subList(0,details.getParts().size()-1));
        detailsList.addAll(details.getManPowers().subList(0,details.getManPowers().size()-1));
        detailsList.addAll(details.getOutRepairs().subList(0,details.getOutRepairs().size()-1));
        partCarryInternal.setLossDetailList(detailsList);
        // The view receives the request bean and the model before the call starts.
        view.loadPartCarry(partCarryInternal,model);
        // Only onSuccess is filled in; onResponse is empty, so nothing in this presenter reacts to
        // the result code of this request.
        model.queryPartCarry(new RequestPartCarry(partCarryInternal),new LoadingCallBack<ResponsePartCarryWorkTime>("alad/mobile/EManpowerAction/getRelativeManpowerInfoList"){
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(ResponsePartCarryWorkTime response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1140,
                        new Class[]{ResponsePartCarryWorkTime.class}, void.class).isSupported) {
                    return;
                }

                // With no view, nothing is touched: neither the max order number nor the detail
                // lists are updated.
                if(view!=null){
                    Constants.maxOrderNo=response.getMaxOrderNo();
                    List<LossManPowerBean> list = response.getLossDetailList();
                    List<LossPartBean> detailsParts = new ArrayList<>();
                    List<LossManPowerBean> manpowers = new ArrayList<>();
                    List<LossRepairBean> outs = new ArrayList<>();
                    // Each returned item is sorted by lossType: "1" becomes a LossPartBean, "2" a
                    // LossManPowerBean and "3" a LossRepairBean. Any other type is dropped, and
                    // getLossType() must not be null.
                    for (int i=0;i<list.size();i++){
                        BaseLossListBean lossListBean=list.get(i);
                        if(lossListBean.getLossType().equals(String.valueOf(1))){
                            LossPartBean partBean=LossPartBean.convertCast(lossListBean);
                            // details.getParts() still holds the old parts here, because setParts
                            // runs only after this loop. Moving setParts earlier would compare the
                            // reply against itself and lose the distant-shield values.
                            List<LossPartBean> beans=details.getParts().subList(0,details.getParts().size()-1);
                            for (int j=0;j<beans.size();j++){
                                LossPartBean partBean1=beans.get(j);
                                // A returned part matches an old one only when item code, original
                                // code and name are all equal. It then copies the distant-shield
                                // rate, price and show flag. If several old parts match, the last
                                // one wins; for example, a returned Door with code A and original
                                // code X takes the shield values of the old Door/A/X row.
                                if(partBean.getLossItemCode().equals(partBean1.getLossItemCode())&&
                                        partBean.getOriginalCode().equals(partBean1.getOriginalCode())&&
                                        partBean.getLossName().equals(partBean1.getLossName())){
                                    partBean.setDistantShieldFeeRate(partBean1.getDistantShieldFeeRate());
                                    partBean.setDistantShieldPrice(partBean1.getDistantShieldPrice());
                                    partBean.setDistantShieldShowPrice(partBean1.isDistantShieldShowPrice());
                                }
                            }
                            detailsParts.add(partBean);
                        }else if(lossListBean.getLossType().equals(String.valueOf(2))){
                            manpowers.add(LossManPowerBean.convertCast(lossListBean));
                        }else if(lossListBean.getLossType().equals(String.valueOf(3))){
                            outs.add(LossRepairBean.convertCast(lossListBean));
                        }
                    }
                    // Each rebuilt list gets a fresh LOSS_ADD placeholder as its last row,
                    // restoring the shape that the size()-1 loops in every method rely on.
                    LossManPowerBean manPowerBean = new LossManPowerBean();
                    manPowerBean.setExpose_type(BaseLossListBean.LOSS_ADD);
                    manpowers.add(manPowerBean);
                    details.setManPowers(manpowers);
                    LossPartBean partBean = new LossPartBean();
                    partBean.setExpose_type(BaseLossListBean.LOSS_ADD);
                    detailsParts.add(partBean);
                    details.setParts(detailsParts);
                    LossRepairBean repairBean = new LossRepairBean();
                    repairBean.setExpose_type(BaseLossListBean.LOSS_ADD);
                    outs.add(repairBean);
                    details.setOutRepairs(outs);

                    // The view is told to recount only after all three lists have been replaced.
                    view.refreshChoiceCounts();
                }

            }

            @Override
            public void onResponse(int retCode, String retMessage, ResponsePartCarryWorkTime response) {
            }
        });
    }
    /**
     * Asks the server whether one chosen part may go next to the current items, and reports the
     * outcome to the view for position checked. Unlike showFitsPrice, this method reads
     * info.getCarModel() without a null check.
     */
    @Override
    public void showFitsPriceAt(CacheLossInfo info, ResponseChoiceFits choiceFits, LossDetails details, int checked) {
        if (PatchProxy.proxy(new Object[]{info, choiceFits, details, new Integer(checked)}, this, changeQuickRedirect, false, 1131,
                new Class[]{CacheLossInfo.class, ResponseChoiceFits.class, LossDetails.class, int.class}, void.class).isSupported) {
            return;
        }

        PointCheckOut checkOut=new PointCheckOut();
        checkOut.setModelCode(info.getCarModel().getModelCode());
        checkOut.setLossSeqNo(model.getSerial());
        checkOut.setInsuranceCompanyNo(model.getSiteCode());
        List<FitsAndManpowerDetailDTO> carLossDetailQueryList=new ArrayList<>();
        // The candidate part is sent as a standard item (fit type "1", loss type "1") with count
        // 0. Its company amount and discount standard come from computeBestDiscount, so they
        // reflect the highest selected price.
        FitsAndManpowerDetailDTO detailDTO=new FitsAndManpowerDetailDTO();
        detailDTO.setFitType("1");
        detailDTO.setFitType("1");
        detailDTO.setFitsCode(choiceFits.getFitsCode());
        detailDTO.setIdDcCarFits(choiceFits.getIdDcCarFits());
        detailDTO.setIdDcCarSeries(choiceFits.getIdDcCarSeries());
        detailDTO.setLossName(choiceFits.getFitsName());
        detailDTO.setLossType("1");
        detailDTO.setLossCount(0);
        detailDTO.setOriginalCode(choiceFits.getOriginalFitsCode());
        FitsDiscount fitsDiscount = computeBestDiscount(choiceFits);
        detailDTO.setLossCompanyAmount(fitsDiscount.amount);
        detailDTO.setCompanyFitsFee(choiceFits.getCompanyFitsFee());
        detailDTO.setFitsDiscountStandard(fitsDiscount.discountType);
        carLossDetailQueryList.add(detailDTO);
        checkOut.setAddDcLossDetailList(carLossDetailQueryList);

        List<FitsAndManpowerDetailDTO> queryList=new ArrayList<>();
        List<LossPartBean> parts=details.getParts();
        // The loop stops at size()-1 so the trailing placeholder is not sent. Items flagged custom
        // go as fit type "2" with an empty fits code; all others go as type "1" with their own
        // item code.
        for (int j=0;j<parts.size()-1;j++){
            LossPartBean lossPartBean=parts.get(j);
            FitsAndManpowerDetailDTO queryDTO=new FitsAndManpowerDetailDTO();
            if(ValueUtils.isYesFlag(lossPartBean.getIsCustom())){
                queryDTO.setFitType("2");
                queryDTO.setFitsCode("");
            }else {
                queryDTO.setFitType("1");
                queryDTO.setFitsCode(lossPartBean.getLossItemCode());
            }
            queryDTO.setIdDcCarFits(lossPartBean.getIdDcCarFits());
            queryDTO.setIdDcCarSeries(lossPartBean.getIdDcCarSeries());
            queryDTO.setLossName(lossPartBean.getLossName());
            queryDTO.setLossType("1");
            queryDTO.setLossCount(0);
            queryDTO.setOriginalCode(lossPartBean.getOriginalCode());
            queryDTO.setLossAmount(lossPartBean.getLossAmount());
            queryDTO.setLossCompanyAmount(lossPartBean.getLossCompanyAmount());
            queryDTO.setFitsFee(lossPartBean.getFitsFee());
            queryDTO.setCompanyFitsFee(lossPartBean.getCompanyFitsFee());
            queryDTO.setFitsDiscountStandard(lossPartBean.getFitsDiscountStandard());
            queryList.add(queryDTO);
        }
        // Labour rows use loss type "2" and carry label and discount amount instead of fits fees
        // and original code.
        List<LossManPowerBean> manPowers=details.getManPowers();
        for (int j=0;j<manPowers.size()-1;j++){
            LossManPowerBean manPowerBean=manPowers.get(j);
            FitsAndManpowerDetailDTO queryDTO=new FitsAndManpowerDetailDTO();
            if(ValueUtils.isYesFlag(manPowerBean.getIsCustom())){
                queryDTO.setFitType("2");
                queryDTO.setFitsCode("");
            }else {
                queryDTO.setFitType("1");
                queryDTO.setFitsCode(manPowerBean.getLossItemCode());
            }
            queryDTO.setIdDcCarFits(manPowerBean.getIdDcCarFits());
            queryDTO.setIdDcCarSeries(manPowerBean.getIdDcCarSeries());
            queryDTO.setLossName(manPowerBean.getLossName());
            queryDTO.setLossType("2");
            queryDTO.setLossCount(0);
            queryDTO.setLossAmount(manPowerBean.getLossAmount());
            queryDTO.setLossCompanyAmount(manPowerBean.getLossCompanyAmount());
            queryDTO.setManpowerItemLabel(manPowerBean.getManpowerItemLabel());
            queryDTO.setManpowerDiscountAmount(manPowerBean.getManpowerDiscountAmount());
            queryList.add(queryDTO);
        }
        // Out-repair rows use loss type "3" and carry the same original code, fee and discount
        // fields as parts.
        List<LossRepairBean> outRepairs=details.getOutRepairs();
        for (int j=0;j<outRepairs.size()-1;j++){
            LossRepairBean repairBean=outRepairs.get(j);
            FitsAndManpowerDetailDTO queryDTO=new FitsAndManpowerDetailDTO();
            if(ValueUtils.isYesFlag(repairBean.getIsCustom())){
                queryDTO.setFitType("2");
                queryDTO.setFitsCode("");
            }else {
                queryDTO.setFitType("1");
                queryDTO.setFitsCode(repairBean.getLossItemCode());
            }
            queryDTO.setIdDcCarFits(repairBean.getIdDcCarFits());
            queryDTO.setIdDcCarSeries(repairBean.getIdDcCarSeries());
            queryDTO.setOriginalCode(repairBean.getOriginalCode());
            queryDTO.setLossName(repairBean.getLossName());
            queryDTO.setLossType("3");
            queryDTO.setLossCount(0);
            queryDTO.setLossAmount(repairBean.getLossAmount());
            queryDTO.setLossCompanyAmount(repairBean.getLossCompanyAmount());
            queryDTO.setFitsFee(repairBean.getFitsFee());
            queryDTO.setCompanyFitsFee(repairBean.getCompanyFitsFee());
            queryDTO.setFitsDiscountStandard(repairBean.getFitsDiscountStandard());
            queryList.add(queryDTO);
        }

        // The selected list is ordered parts, then labour, then out repairs.
        checkOut.setSelectedDcLossDetailList(queryList);
        // The outcome is read in onResponse, not onSuccess, so the result code and message are
        // both available.
        model.checkPointOut(checkOut,new LoadingCallBack<ResponsePointCheckOut>("alad/mobile/EDamageAction/checkMaterialAndManpowerIsCanAdd"){
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(ResponsePointCheckOut response) {
            }

            @Override
            public void onResponse(int retCode, String retMessage, ResponsePointCheckOut response) {
                if (PatchProxy.proxy(new Object[]{new Integer(retCode), retMessage, response}, this, changeQuickRedirect, false, 1138,
                        new Class[]{int.class, String.class, ResponsePointCheckOut.class}, void.class).isSupported) {
                    return;
                }

                // Only retCode 200 with a non-null view leads anywhere; other codes are ignored
                // here.
                if(view!=null&&200==retCode){
                    // With flag "Y" and a non-empty message, showFitsChoice gets the message and
                    // true. With "Y" and no message, the choice is applied through
                    // updateFitsChoice. Any other flag passes the message and false.
                    if("Y".equals(response.getFlag())){
                        String msg=response.getShowMessage();
                        if(msg!=null&&msg.length()>0){
                            view.showFitsChoice(choiceFits,checked,msg,true);
                        }else {
                            view.updateFitsChoice(choiceFits,checked);
                        }
                    }else {
                        String msg=response.getShowMessage();
                        view.showFitsChoice(choiceFits,checked,msg,false);
                    }
                }
            }
        });
    }

    /**
     * Runs the same check as showFitsPriceAt for one labour item, but through
     * model.checkCanAddPointOut; info.getCarModel() must be non-null.
     */
    @Override
    public void showManPowerPrice(CacheLossInfo info, ResponseChoiceManPower choiceManPower, LossDetails details, int checked) {
        if (PatchProxy.proxy(new Object[]{info, choiceManPower, details, new Integer(checked)}, this, changeQuickRedirect, false, 1132,
                new Class[]{CacheLossInfo.class, ResponseChoiceManPower.class, LossDetails.class, int.class}, void.class).isSupported) {
            return;
        }

        PointCheckOut checkOut=new PointCheckOut();
        checkOut.setModelCode(info.getCarModel().getModelCode());
        checkOut.setLossSeqNo(model.getSerial());
        checkOut.setInsuranceCompanyNo(model.getSiteCode());
        List<FitsAndManpowerDetailDTO> carLossDetailQueryList=new ArrayList<>();
        // The candidate labour item uses its manpower item code as fits code and its item name as
        // loss name, with loss type "2". It has no original code, and its company amount is taken
        // from the choice as is, with no discount selection.
        FitsAndManpowerDetailDTO detailDTO=new FitsAndManpowerDetailDTO();
        detailDTO.setFitType("1");
        detailDTO.setFitType("1");
        detailDTO.setFitsCode(choiceManPower.getManpowerItemCode());
        detailDTO.setIdDcCarFits(choiceManPower.getIdDcCarFits());
        detailDTO.setIdDcCarSeries(choiceManPower.getIdDcCarSeries());
        detailDTO.setLossName(choiceManPower.getManpowerItemName());
        detailDTO.setLossType("2");
        detailDTO.setLossCount(0);
        detailDTO.setLossCompanyAmount(choiceManPower.getLossCompanyAmount());

        detailDTO.setManpowerItemLabel(choiceManPower.getManpowerItemLabel());
        detailDTO.setManpowerDiscountAmount(choiceManPower.getManpowerDiscountAmount());
        carLossDetailQueryList.add(detailDTO);
        checkOut.setAddDcLossDetailList(carLossDetailQueryList);

        // Current items go in the order labour, parts, out repairs, each list again without its
        // last placeholder row.
        List<FitsAndManpowerDetailDTO> queryList=new ArrayList<>();
        List<LossManPowerBean> liests2=details.getManPowers();
        for (int j=0;j<liests2.size()-1;j++){
            LossManPowerBean manPowerBean=liests2.get(j);
            FitsAndManpowerDetailDTO detailDTO1=new FitsAndManpowerDetailDTO();
            if(ValueUtils.isYesFlag(manPowerBean.getIsCustom())){
                detailDTO1.setFitType("2");
                detailDTO1.setFitsCode("");
            }else {
                detailDTO1.setFitType("1");
                detailDTO1.setFitsCode(manPowerBean.getLossItemCode());
            }
            detailDTO1.setIdDcCarFits(manPowerBean.getIdDcCarFits());
            detailDTO1.setIdDcCarSeries(manPowerBean.getIdDcCarSeries());
            detailDTO1.setLossName(manPowerBean.getLossName());
            detailDTO1.setLossType("2");
            detailDTO1.setLossCount(0);
            detailDTO1.setLossAmount(manPowerBean.getLossAmount());
            detailDTO1.setLossCompanyAmount(manPowerBean.getLossCompanyAmount());
            detailDTO1.setManpowerItemLabel(manPowerBean.getManpowerItemLabel());
            detailDTO1.setManpowerDiscountAmount(manPowerBean.getManpowerDiscountAmount());
            queryList.add(detailDTO1);
        }
        List<LossPartBean> liests1=details.getParts();
        for (int j=0;j<liests1.size()-1;j++){
            LossPartBean lossPartBean=liests1.get(j);
            FitsAndManpowerDetailDTO detailDTO1=new FitsAndManpowerDetailDTO();
            if(ValueUtils.isYesFlag(lossPartBean.getIsCustom())){
                detailDTO1.setFitType("2");
                detailDTO1.setFitsCode("");
            }else {
                detailDTO1.setFitType("1");
                detailDTO1.setFitsCode(lossPartBean.getLossItemCode());
            }
            detailDTO1.setIdDcCarFits(lossPartBean.getIdDcCarFits());
            detailDTO1.setIdDcCarSeries(lossPartBean.getIdDcCarSeries());
            detailDTO1.setLossName(lossPartBean.getLossName());
            detailDTO1.setLossType("1");
            detailDTO1.setLossCount(0);
            detailDTO1.setOriginalCode(lossPartBean.getOriginalCode());
            detailDTO1.setLossAmount(lossPartBean.getLossAmount());
            detailDTO1.setLossCompanyAmount(lossPartBean.getLossCompanyAmount());
            detailDTO1.setFitsFee(lossPartBean.getFitsFee());
            detailDTO1.setCompanyFitsFee(lossPartBean.getCompanyFitsFee());
            detailDTO1.setFitsDiscountStandard(lossPartBean.getFitsDiscountStandard());
            queryList.add(detailDTO1);
        }
        List<LossRepairBean> liests3=details.getOutRepairs();
        for (int j=0;j<liests3.size()-1;j++){
            LossRepairBean repairBean=liests3.get(j);
            FitsAndManpowerDetailDTO detailDTO1=new FitsAndManpowerDetailDTO();
            if(ValueUtils.isYesFlag(repairBean.getIsCustom())){
                detailDTO1.setFitType("2");
                detailDTO1.setFitsCode("");
            }else {
                detailDTO1.setFitType("1");
                detailDTO1.setFitsCode(repairBean.getLossItemCode());
            }
            detailDTO1.setIdDcCarFits(repairBean.getIdDcCarFits());
            detailDTO1.setIdDcCarSeries(repairBean.getIdDcCarSeries());
            detailDTO1.setOriginalCode(repairBean.getOriginalCode());
            detailDTO1.setLossName(repairBean.getLossName());
            detailDTO1.setLossType("3");
            detailDTO1.setLossCount(0);
            detailDTO1.setLossAmount(repairBean.getLossAmount());
            detailDTO1.setLossCompanyAmount(repairBean.getLossCompanyAmount());
            detailDTO1.setFitsFee(repairBean.getFitsFee());
            detailDTO1.setCompanyFitsFee(repairBean.getCompanyFitsFee());
            detailDTO1.setFitsDiscountStandard(repairBean.getFitsDiscountStandard());
            queryList.add(detailDTO1);
        }
        checkOut.setSelectedDcLossDetailList(queryList);
        model.checkCanAddPointOut(checkOut,new LoadingCallBack<ResponsePointCheckOut>("alad/mobile/EDamageAction/checkMaterialAndManpowerIsCanAdd"){
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(ResponsePointCheckOut response) {
            }

            @Override
            public void onResponse(int retCode, String retMessage, ResponsePointCheckOut response) {
                if (PatchProxy.proxy(new Object[]{new Integer(retCode), retMessage, response}, this, changeQuickRedirect, false, 1139,
                        new Class[]{int.class, String.class, ResponsePointCheckOut.class}, void.class).isSupported) {
                    return;
                }

                // A null response is ignored. With retCode 200 and flag "Y" the labour choice is
                // applied; otherwise the view gets the message with a null part, position -1 and
                // false.
                if(response!=null){
                    if(view!=null&&200==retCode){
                        if("Y".equals(response.getFlag())){
                            view.updateManPowerChoice(choiceManPower,checked);
                        }else {
                            String msg=response.getShowMessage();
                            view.showFitsChoice(null,-1,msg,false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads the selectable parts and labour for one view position and control code. It then marks
     * the ones already present in details before showing them. City, province, car model and
     * garage are each read without a check, so all four must be set.
     */
    @Override
    public void submitCarChoice(CacheLossInfo info, String positionViewType, String controlCode, String lossType, LossDetails details,boolean distantShieldFitsChoice) {
        if (PatchProxy.proxy(new Object[]{info, positionViewType, controlCode, lossType, details, new Byte(distantShieldFitsChoice ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 1130,
                new Class[]{CacheLossInfo.class, String.class, String.class, String.class, LossDetails.class, boolean.class},
                void.class).isSupported) {
            return;
        }

        CarLossDetailQuery.CarLossDetailQueryDTO carLossDetailQueryDTO=new CarLossDetailQuery.CarLossDetailQueryDTO();
        carLossDetailQueryDTO.setLossType(lossType);
        carLossDetailQueryDTO.setCityCode(info.getCity().getCityCode());
        carLossDetailQueryDTO.setProvinceCode(info.getProvince().getCode());
        // Site code, serial, aid-sheet flag, area flag and the price discount settings all come
        // from the model, so the query reflects the model's current values.
        carLossDetailQueryDTO.setInsuranceCompanyNo(model.getSiteCode());
        carLossDetailQueryDTO.setLossSeqNo(model.getSerial());
        carLossDetailQueryDTO.setModelName(info.getCarModel().getModelName());
        carLossDetailQueryDTO.setModelCode(info.getCarModel().getModelCode());
        carLossDetailQueryDTO.setIdDcInsuranceGarageRule(info.getGarage().getIdDcInsuranceGarageRule());
        carLossDetailQueryDTO.setIsUseAidSheetDis(model.getIsUseAidSheetDis());
        carLossDetailQueryDTO.setVin(info.getVin());
        carLossDetailQueryDTO.setPositionViewType(positionViewType);
        carLossDetailQueryDTO.setControlCode(controlCode);
        carLossDetailQueryDTO.setCarCategoryCode(info.getCarModel().getCarCategoryCode());

        carLossDetailQueryDTO.setIsUseAreaDis(model.isUseAreaDis());
        carLossDetailQueryDTO.setGuidanceDis(model.getGuidanceDis());
        carLossDetailQueryDTO.setRetailLimitDis(model.getRetailLimitDis());
        carLossDetailQueryDTO.setRetailDis(model.getRetailDis());
        carLossDetailQueryDTO.setKitDis(model.getkitDis());
        carLossDetailQueryDTO.setAuthenDis(model.getAuthenDis());

        CarLossDetailQuery carLossDetailQuery =new CarLossDetailQuery();
        carLossDetailQuery.setCarLossDetailQueryDTO(carLossDetailQueryDTO);
        // The view receives the query and the model before the request starts.
        view.loadCarLossDetail(carLossDetailQueryDTO,model);
        model.queryCarLossDetail(carLossDetailQuery,new LoadingCallBack<ResCarChoice>("alad/mobile/EDamageAction/getItemInfoListByView") {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(ResCarChoice response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1137,
                        new Class[]{ResCarChoice.class}, void.class).isSupported) {
                    return;
                }

                // When details is null the reply is shown unmarked, since showCarChoice runs
                // either way.
                if(details!=null){
                    List<ResCarChoice.FitsPriceInfoMapList> choices=response.getFitsPriceInfoMapList();
                    List<ResponseChoiceManPower> manPowers=response.getManpowerQueryMapList();
                    List<LossManPowerBean> beans1=details.getManPowers();
                    List<LossPartBean> beans2=details.getParts();
                    // A labour choice is checked when its code and name both equal those of a
                    // current labour row, ignoring case. It then takes that row's history, picture
                    // and lock flags. The last row is skipped as the placeholder.
                    for (int i=0;i<manPowers.size();i++){
                        ResponseChoiceManPower manPower=manPowers.get(i);
                        for (int j=0;j<beans1.size()-1;j++){
                            LossManPowerBean beans=beans1.get(j);
                            if(manPower.getManpowerItemCode().equalsIgnoreCase(beans.getLossItemCode())&&
                                    manPower.getManpowerItemName().equalsIgnoreCase(beans.getLossName())){
                                manPower.setChecked(true);
                                manPower.setIsHisLossDetail(beans.getIsHistoryLoss());
                                manPower.setIsPictureLoss(beans.getIsPictureLoss());
                                manPower.setIsLock(beans.getIsLock());
                            }
                        }
                    }
                    for (int i=0;i<choices.size();i++){
                        ResCarChoice.FitsPriceInfoMapList choice=choices.get(i);

                        // When distantShieldFitsChoice is on, a part with discount standard type
                        // "2" and a non-empty distant-shield price shows that price as both its
                        // native and retail limit price. This happens before matching, so a
                        // matched part keeps the replaced prices.
                        if (distantShieldFitsChoice
                                && !TextUtils.isEmpty(choice.getDistantShieldPrice())
                                && "2".equals(choice.getFitsDiscoutStandardType())) {
                            choice.setPdNativePrice(choice.getDistantShieldPrice());
                            choice.setRetailLimitFitsPrice(choice.getDistantShieldPrice());
                        }

                        // The checked type starts from the part's own discount standard, parsed by
                        // ValueUtils.parseIntOrDefault. It is overwritten below when the part
                        // matches a current row.
                        choice.setCheckedType(ValueUtils.parseIntOrDefault(choice.getFitsDiscoutStandardType()));
                        for (int j=0;j<beans2.size()-1;j++){
                            LossPartBean partBean=beans2.get(j);
                            // Matching here is case-sensitive on fits code, original code and
                            // name, unlike the labour match above. On a match the part takes the
                            // current row's discount standard, picture, history and lock flags and
                            // order number, so an already chosen part reopens with its earlier
                            // settings.
                            if(choice.getFitsCode().equals(partBean.getLossItemCode())&&
                                    choice.getOriginalFitsCode().equals(partBean.getOriginalCode())&&choice.getFitsName().equals(partBean.getLossName())){
                                choice.setChecked(true);
                                choice.setCheckedType(ValueUtils.parseIntOrDefault(partBean.getFitsDiscountStandard()));
                                choice.setIsPictureLoss(partBean.getIsPictureLoss());
                                choice.setIsHistoryLoss(partBean.getIsHistoryLoss());
                                choice.setFitsDiscoutStandardType(partBean.getFitsDiscountStandard());
                                choice.setOrderNo(Integer.valueOf(partBean.getOrderNo()));
                                choice.setIsLock(partBean.getIsLock());
                            }
                        }

                    }
                }
                view.showCarChoice(response);
            }

            @Override
            public void onResponse(int retCode, String retMessage, ResCarChoice response) {
            }
        });
    }

    /**
     * Keeps the fits whose name or original fits code contains compareStr as a case-sensitive
     * substring, in input order, and hands the new list to the view. The input list is left
     * unchanged. Names, codes and compareStr must be non-null.
     */
    @Override
    public void showFitsPriceList(String compareStr, List<ResCarChoice.FitsPriceInfoMapList> fitsPriceInfoMapLists) {
        if (PatchProxy.proxy(new Object[]{compareStr, fitsPriceInfoMapLists}, this, changeQuickRedirect, false, 1134,
                new Class[]{String.class, List.class}, void.class).isSupported) {
            return;
        }

        List<ResCarChoice.FitsPriceInfoMapList> infoMapLists = new ArrayList<>();
        for(int i=0; i<fitsPriceInfoMapLists.size(); i++){
            String name = fitsPriceInfoMapLists.get(i).getFitsName();
            String code = fitsPriceInfoMapLists.get(i).getOriginalFitsCode();
            if(name.contains(compareStr) || code.contains(compareStr)){
                infoMapLists.add(fitsPriceInfoMapLists.get(i));
            }
        }
        view.showFitsPriceList(infoMapLists);
    }

    /**
     * Applies the same filter to labour items, matching on item name or item code.
     */
    @Override
    public void showManPowerList(String compareStr, List<ResponseChoiceManPower> manpowerQueryList) {
        if (PatchProxy.proxy(new Object[]{compareStr, manpowerQueryList}, this, changeQuickRedirect, false, 1135,
                new Class[]{String.class, List.class}, void.class).isSupported) {
            return;
        }

        List<ResponseChoiceManPower> infoMapLists = new ArrayList<>();
        for(int i=0; i<manpowerQueryList.size(); i++){
            String name = manpowerQueryList.get(i).getManpowerItemName();
            String code = manpowerQueryList.get(i).getManpowerItemCode();
            if(name.contains(compareStr) || code.contains(compareStr)){
                infoMapLists.add(manpowerQueryList.get(i));
            }
        }
        view.showManPowerList(infoMapLists);
    }

    /**
     * Holds the result of computeBestDiscount: the chosen discount standard code and its price as
     * a string.
     */
    class FitsDiscount{
        /**
         * 配件折扣标准：1 : 指导价折扣，2 : 零售限价折扣，3 : 零售折扣
         */
        public String discountType;
        /**
         * Price of the chosen standard, written by concatenating a double to a string, for example
         * "120.0". It is "0.0" when no price qualifies.
         */
        public String amount;
    }

    /**
     * Picks the largest price above zero among those whose selected flag is set, checking
     * guidance, retail limit, retail and kit in that order. Ties keep the earlier standard,
     * because each later one must be strictly greater. Example: guidance 100 selected, retail
     * limit 120 selected, retail 90 selected and kit not selected gives type "2" and amount
     * "120.0". If no selected price is above zero, discountType stays null and amount is "0.0".
     */
    private FitsDiscount computeBestDiscount(ResponseChoiceFits choiceFits) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{choiceFits}, this, changeQuickRedirect, false, 1136,
                new Class[]{ResponseChoiceFits.class}, FitsDiscount.class);
        if (proxyResult.isSupported) {
            return (FitsDiscount) proxyResult.result;
        }

        FitsDiscount discount = new FitsDiscount();
        // amount starts at 0, so every branch accepts only a positive price.
        double amount = 0.0d;
        if (choiceFits.isGuidanceSelectedFitsPrice()) {
            double tempAmount = ValueUtils.parseDoubleOrZero(choiceFits.getGuidanceFitsPrice());
            if (tempAmount > 0.0d) {
                discount.discountType = "1";
                amount = tempAmount;
            }
        }
        if (choiceFits.isRetailLimitSelectedFitsPrice()) {
            double tempAmount = ValueUtils.parseDoubleOrZero(choiceFits.getRetailLimitFitsPrice());
            if (tempAmount > amount) {
                amount = tempAmount;
                discount.discountType = "2";
            }
        }
        if (choiceFits.isRetailSelectedFitsPrice()) {
            double tempAmount = ValueUtils.parseDoubleOrZero(choiceFits.getRetailFitsPrice());
            if (tempAmount > amount) {
                amount = tempAmount;
                discount.discountType = "3";
            }
        }
        if (choiceFits.isKitSelectedFitsPrice()) {
            double tempAmount = ValueUtils.parseDoubleOrZero(choiceFits.getKitFitsPrice());
            if (tempAmount > amount) {
                amount = tempAmount;
                // Kit prices are recorded under standard "5".
                discount.discountType = "5";
            }
        }

        discount.amount = "" + amount;
        return discount;
    }
}

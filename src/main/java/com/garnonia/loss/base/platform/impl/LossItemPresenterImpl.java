/*
 * Presenter for a vehicle loss-assessment screen that turns user actions into requests on a
 * LossDataSourceImpl model and sends the replies back to the view. Query methods build request
 * DTOs from a CacheLossInfo (city, province, car model, garage) plus the site code, serial and VIN
 * read from the model, then pass each DTO to the model together with an inner callback. Those
 * callbacks preselect the first structure group, mark fetched catalog rows that already appear in
 * the current loss lists, or rebuild the LossDetails lists from the server's answer.
 * CarryWorkTimeCallback rebuilds each LossDetails list with one trailing LOSS_ADD entry, and the
 * loops and subList calls here read only up to size() - 1, so they skip that last entry. The
 * static Constants.maxOrderNo is shared: chooseFits sends it and CarryWorkTimeCallback overwrites
 * it when the reply arrives.
 */
package com.garnonia.loss.base.platform.impl;

import android.content.Context;

import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.bean.ResPartBean;
import com.garnonia.loss.base.bean.ResPowerBean;
import com.garnonia.loss.base.bean.request.FitsAndManpowerDetailDTO;
import com.garnonia.loss.base.bean.request.PointCheckOut;
import com.garnonia.loss.base.bean.request.RequestCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestCarLossDetailQueryManPowerDTO;
import com.garnonia.loss.base.bean.request.RequestPartCarry;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryManPowerDTO;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;
import com.garnonia.loss.base.bean.response.ResponseChoiceOuter;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.bean.response.ResponsePartCarryWorkTime;
import com.garnonia.loss.base.bean.response.ResponsePointCheckOut;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.base.platform.LossContract;
import com.garnonia.loss.base.platform.remote.LossDataSourceImpl;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 定损项通用Presenter
 */
public class LossItemPresenterImpl extends BasePresenter<LossContract.LossDataSource ,LossContract.LossView > implements LossContract.LossPresenter {


    /**
     * Creates the remote data source here, so every request in this presenter goes through a
     * LossDataSourceImpl. The view is not assigned in this constructor, yet many methods and
     * callbacks below dereference it.
     */
    public LossItemPresenterImpl(Context mContext) {
        super(mContext);
        this.model = new LossDataSourceImpl();
    }



    /**
     * Fetches the part structure groups for a car category. CarStructureListCallback marks the
     * first group checked and hands the list to view.showPartList.
     */
    @Override
    public void loadPartStructure(String carCategoryCode) {
        // loadPartStructure and loadRepairStructure pass the same URL string but call different model methods.
        // The string only goes to the callback.
        model.queryCarStructure(carCategoryCode, new CarStructureListCallback("alad/mobile/EFitsAction/getCarStrctureListByCarCategoryCode"));
    }

    /**
     * Requests the catalog parts under one structure item. The view gets the condition and the
     * model through loadFitsPrices before the query is sent. FitsPricesCallback then marks the
     * entries already present in modelLossParts. cacheLoss must carry a city, province, car model
     * and garage, because each of them is dereferenced without a null check.
     */
    @Override
    public void addLossParts(String idCarStructureItem, CacheLossInfo cacheLoss, List<LossPartBean> modelLossParts) {
        // The condition mixes cached location and vehicle data with the site code, serial and VIN,
        // which the model holds itself.
        RequestCarLossDetailQueryDTO condition =
                new RequestCarLossDetailQueryDTO();
        condition.setCityCode(cacheLoss.getCity().getCityCode());
        condition.setProvinceCode(cacheLoss.getProvince().getCode());
        condition.setCarCategoryCode(cacheLoss.getCarModel().getCarCategoryCode());
        // Fits type "1" asks for parts. addRepairToLoss and addRepairFromList send "3" for outer
        // repairs instead.
        condition.setFitsType("1");
        condition.setInsuranceCompanyNo(model.getSiteCode());
        condition.setLossSeqNo(model.getSerial());
        condition.setVin(model.getVin());
        condition.setModelName(cacheLoss.getCarModel().getModelName());
        condition.setModelCode(cacheLoss.getCarModel().getModelCode());
        condition.setIdDcCarStructureItem(idCarStructureItem);
        condition.setIdDcInsuranceGarageRule(cacheLoss.getGarage().getIdDcInsuranceGarageRule());
        // The view is notified before the model call, so it sees the request even when the reply
        // never comes.
        view.loadFitsPrices(condition,model);
        model.queryFitsPrices(condition,new FitsPricesCallback("alad/mobile/EFitsAction/getFitsPricesInfoList",modelLossParts));
    }

    /**
     * Keyword search over parts. It sends the same fields as addLossParts, except that paramValue
     * holds the keyword and no structure item or model name is set. A null or empty keyword sends
     * nothing and shows the part-search hint through view.showError.
     */
    @Override
    public void addLossPartsFromList(String keyword, List<LossPartBean> modelLossParts,CacheLossInfo cacheLoss) {
        if (keyword!= null && keyword.length() > 0){
            RequestSearchCarLossDetailQueryDTO condition = new RequestSearchCarLossDetailQueryDTO();
            condition.setCityCode(cacheLoss.getCity().getCityCode());
            condition.setProvinceCode(cacheLoss.getProvince().getCode());
            condition.setCarCategoryCode(cacheLoss.getCarModel().getCarCategoryCode());
            condition.setFitsType("1");
            condition.setInsuranceCompanyNo(model.getSiteCode());
            condition.setModelCode(cacheLoss.getCarModel().getModelCode());
            condition.setIdDcInsuranceGarageRule(cacheLoss.getGarage().getIdDcInsuranceGarageRule());
            condition.setParamValue(keyword);
            condition.setLossSeqNo(model.getSerial());
            condition.setVin(model.getVin());
            view.searchFitsPrices(condition,model);
            // Results reach FitsSearchCallback, which also handles the case where the search
            // returns nothing.
            model.searchFitsPrices(condition,new FitsSearchCallback("alad/mobile/EFitsAction/getFitsPricesInfoListByParam",modelLossParts));

        }else {
            view.showError(view.getString(R.string.loss_detail_search_part_params));
        }
    }

    /**
     * Flags each fetched fits that matches a part already in the loss, then shows the whole list.
     * A match needs an equal fits code, original code and name, and it copies the part's discount
     * standard, picture and history flags, order number and lock state onto the fits. Every fits
     * first takes its checked type from its own discount standard type, so rows that match nothing
     * still carry a type. If two parts match one fits, the values of the later part remain.
     */
    public void markCheckedFits(ArrayList<ResponseChoiceFits> source,List<LossPartBean> modelLossParts) {
        for (int j = 0; j < source.size();j++){
            ResponseChoiceFits fits = source.get(j);
            fits.setCheckedType(ValueUtils.parseIntOrDefault(fits.getFitsDiscoutStandardType()));
            // Stops one short of size(), which leaves out the trailing LOSS_ADD entry. With an
            // empty list the bound is -1 and the loop body never runs.
            for (int i = 0; i < modelLossParts.size() - 1;i++){
                LossPartBean part = modelLossParts.get(i);
                // equals is called on the fetched fits values, so all three fields on the fits
                // must be non-null.
                if (fits.getFitsCode().equals(part.getLossItemCode()) && fits.getOriginalFitsCode().equals(part.getOriginalCode()) && fits.getFitsName().equals(part.getLossName())){
                    fits.setChecked(true);
                    // A match overrides the default checked type with the part's own discount
                    // standard, parsed through the same helper.
                    fits.setCheckedType(ValueUtils.parseIntOrDefault(part.getFitsDiscountStandard()));
                    fits.setIsPictureLoss(part.getIsPictureLoss());
                    fits.setIsHistoryLoss(part.getIsHistoryLoss());
                    fits.setFitsDiscoutStandardType(part.getFitsDiscountStandard());
                    fits.setOrderNo(Integer.valueOf(part.getOrderNo()));
                    fits.setIsLock(part.getIsLock());
                }
            }
        }
        // The view always receives the full source list, matched and unmatched rows alike.
        view.showFitsList(source);
    }

    /**
     * Does the same matching as markCheckedFits for outer-repair rows (code, original code and
     * name). It copies only the checked flag, history flag, order number and lock, and it sets no
     * checked type.
     */
    public void markCheckedOuterRepairs(List<ResponseChoiceOuter> source,List<LossRepairBean> modelLossRepairs) {
        for (int j = 0; j < source.size();j++){
            ResponseChoiceOuter responseChoiceOuter = source.get(j);
            for (int i = 0; i < modelLossRepairs.size() - 1;i++){
                LossRepairBean repair = modelLossRepairs.get(i);
                if (responseChoiceOuter.getFitsCode().equals(repair.getLossItemCode()) && responseChoiceOuter.getOriginalFitsCode().equals(repair.getOriginalCode()) && responseChoiceOuter.getFitsName().equals(repair.getLossName())){
                    responseChoiceOuter.setChecked(true);
                    // The repair's history flag is stored through setIsHisLossDetail, which is a
                    // differently named setter from the one parts use.
                    responseChoiceOuter.setIsHisLossDetail(repair.getIsHistoryLoss());
                    responseChoiceOuter.setOrderNo(Integer.valueOf(repair.getOrderNo()));
                    responseChoiceOuter.setIsLock(repair.getIsLock());
                }
            }
        }
        view.showOuterFitsList(source);
    }

    /**
     * Loads the manpower groups for a car category. ManpowerGroupCallback checks the first group
     * and shows the list through view.showPowerList.
     */
    @Override
    public void loadManpowerGroups(String carCategoryCode) {
        model.queryManpowerGroup(carCategoryCode, new ManpowerGroupCallback("alad/mobile/EManpowerAction/getManpowerGroupInfo"));
    }

    /**
     * Loads the manpower items of one subgroup. Unlike the parts query, it sets no loss serial,
     * VIN or fits type. The view is told first through loadManpowerInfo, and then
     * ManpowerItemsCallback marks the items already in modelLossManPowers.
     */
    @Override
    public void addManpowerToLoss(String idManpowerSubgroups, CacheLossInfo cacheLossInfo, List<LossManPowerBean> modelLossManPowers) {
        RequestCarLossDetailQueryManPowerDTO condition =
                new RequestCarLossDetailQueryManPowerDTO();
        condition.setCityCode(cacheLossInfo.getCity().getCityCode());
        condition.setProvinceCode(cacheLossInfo.getProvince().getCode());
        condition.setCarCategoryCode(cacheLossInfo.getCarModel().getCarCategoryCode());
        condition.setIdDcManpowerSubgroup(idManpowerSubgroups);
        condition.setInsuranceCompanyNo(model.getSiteCode());
        condition.setModelName(cacheLossInfo.getCarModel().getModelName());
        condition.setModelCode(cacheLossInfo.getCarModel().getModelCode());
        condition.setIdDcInsuranceGarageRule(cacheLossInfo.getGarage().getIdDcInsuranceGarageRule());
        view.loadManpowerInfo(condition,model);
        model.queryManpowerInfo(condition, new ManpowerItemsCallback("alad/mobile/EManpowerAction/getManpowerInfoList", modelLossManPowers));
    }

    /**
     * Keyword search for outer repairs. It uses fits type "3" and sends results through
     * model.searchOutRepairFitsPrices to OuterSearchCallback. The view is notified through
     * searchFitsPrices, the same hook the part search uses. A null or empty keyword shows the
     * repair-search hint and sends nothing.
     */
    @Override
    public void addRepairFromList(String keyword, List<LossRepairBean> modelLossRepairs, CacheLossInfo cacheLoss) {
        if (keyword!= null && keyword.length() > 0){
            RequestSearchCarLossDetailQueryDTO condition = new RequestSearchCarLossDetailQueryDTO();
            condition.setCityCode(cacheLoss.getCity().getCityCode());
            condition.setProvinceCode(cacheLoss.getProvince().getCode());
            condition.setCarCategoryCode(cacheLoss.getCarModel().getCarCategoryCode());
            condition.setFitsType("3");
            condition.setInsuranceCompanyNo(model.getSiteCode());
            condition.setModelCode(cacheLoss.getCarModel().getModelCode());
            condition.setIdDcInsuranceGarageRule(cacheLoss.getGarage().getIdDcInsuranceGarageRule());
            condition.setParamValue(keyword);
            condition.setLossSeqNo(model.getSerial());
            condition.setVin(model.getVin());
            view.searchFitsPrices(condition,model);
            model.searchOutRepairFitsPrices(condition,new OuterSearchCallback("alad/mobile/EFitsAction/getOutRepairFitsPricesInfoListByParam",modelLossRepairs));
        }else {
            view.showError(view.getString(R.string.loss_detail_search_repair_params));
        }
    }

    /**
     * Marks fetched manpower items that are already in the loss. It compares item code and name
     * case-insensitively and ignores the original code. A matched item copies the history and
     * picture flags, order number and lock. As in the other mark methods, the final entry of
     * modelLossManPowers is skipped.
     */
    public void markCheckedManpower(ArrayList<ResponseChoiceManPower> source, List<LossManPowerBean> modelLossManPowers) {

        for (int j = 0; j < source.size();j++){
            ResponseChoiceManPower manPower = source.get(j);
            for (int i = 0; i < modelLossManPowers.size() - 1;i++){
                LossManPowerBean manPowerBean = modelLossManPowers.get(i);
                // equalsIgnoreCase treats codes that differ only in letter case as the same item,
                // which the fits and repair matching does not do.
                if (manPower.getManpowerItemCode().equalsIgnoreCase(manPowerBean.getLossItemCode()) && manPower.getManpowerItemName().equalsIgnoreCase(manPowerBean.getLossName())){
                    manPower.setChecked(true);
                    manPower.setIsHisLossDetail(manPowerBean.getIsHistoryLoss());
                    manPower.setIsPictureLoss(manPowerBean.getIsPictureLoss());
                    manPower.setOrderNo(Integer.valueOf(manPowerBean.getOrderNo()));
                    manPower.setIsLock(manPowerBean.getIsLock());
                }
            }
        }
        // The full list is shown after marking, whether or not anything matched.
        view.showManpowerList(source);
    }

    /**
     * Calls queryCarStructureByCode instead of queryCarStructure and uses PartStructureCallback.
     * That callback shows the result through showRepairPartList rather than showPartList.
     */
    @Override
    public void loadRepairStructure(String carCategoryCode) {
        model.queryCarStructureByCode(carCategoryCode, new PartStructureCallback("alad/mobile/EFitsAction/getCarStrctureListByCarCategoryCode"));
    }

    /**
     * Outer-repair counterpart of addLossParts. It fills the same fields with fits type "3" and
     * sends them through queryOutRepairFitsPrices. OuterFitsPricesCallback then marks the repairs
     * already in modelLossRepairs.
     */
    @Override
    public void addRepairToLoss(String idCarStructureItem, CacheLossInfo cacheLoss, List<LossRepairBean> modelLossRepairs) {
        RequestCarLossDetailQueryDTO condition =
                new RequestCarLossDetailQueryDTO();
        condition.setCityCode(cacheLoss.getCity().getCityCode());
        condition.setProvinceCode(cacheLoss.getProvince().getCode());
        condition.setCarCategoryCode(cacheLoss.getCarModel().getCarCategoryCode());
        condition.setFitsType("3");
        condition.setInsuranceCompanyNo(model.getSiteCode());
        condition.setLossSeqNo(model.getSerial());
        condition.setVin(model.getVin());
        condition.setModelName(cacheLoss.getCarModel().getModelName());
        condition.setModelCode(cacheLoss.getCarModel().getModelCode());
        condition.setIdDcCarStructureItem(idCarStructureItem);
        condition.setIdDcInsuranceGarageRule(cacheLoss.getGarage().getIdDcInsuranceGarageRule());
        // The view gets the same loadFitsPrices call that addLossParts makes, even though this
        // request is for repairs.
        view.loadFitsPrices(condition,model);
        model.queryOutRepairFitsPrices(condition,new OuterFitsPricesCallback("alad/mobile/EFitsAction/getOutRepairFitsPricesInfoList",modelLossRepairs));
    }

    /**
     * Manpower keyword search. Unlike the fits searches, it sets the model name but no loss
     * serial, VIN or fits type. A null or empty keyword only shows the manpower-search hint.
     */
    @Override
    public void addManpowerFromList(String keyword, List<LossManPowerBean> modelLossManPowers, CacheLossInfo cacheLoss) {
        if (keyword!= null && keyword.length() > 0){
            RequestSearchCarLossDetailQueryManPowerDTO condition = new RequestSearchCarLossDetailQueryManPowerDTO();
            condition.setCityCode(cacheLoss.getCity().getCityCode());
            condition.setProvinceCode(cacheLoss.getProvince().getCode());
            condition.setInsuranceCompanyNo(model.getSiteCode());
            condition.setCarCategoryCode(cacheLoss.getCarModel().getCarCategoryCode());
            condition.setParamValue(keyword);
            condition.setModelName(cacheLoss.getCarModel().getModelName());
            condition.setModelCode(cacheLoss.getCarModel().getModelCode());
            condition.setIdDcInsuranceGarageRule(cacheLoss.getGarage().getIdDcInsuranceGarageRule());
            view.searchManpowerInfo(condition,model);
            // ManpowerSearchCallback marks the results against modelLossManPowers and reports when
            // nothing was found.
            model.searchManpowerInfo(condition,new ManpowerSearchCallback("alad/mobile/EManpowerAction/getManpowerInfoListByParam",modelLossManPowers));
        }else {
            view.showError(view.getString(R.string.loss_detail_search_manpower_params));
        }
    }




    /**
     *  从列表中选择一个配件
     * @param cacheLossInfo 缓存的损失相关信息
     *
     * @param choiceFits 选中的配件
     * @param lossDetails 选中的状态
     *
     */
    @Override
    public void chooseFits(CacheLossInfo cacheLossInfo, ResponseChoiceFits choiceFits ,LossDetails lossDetails) {
        // Builds the relative-manpower request for a chosen fits. The car-model and garage fields
        // are filled only when those objects are present, while city and province are read without
        // a guard. The request carries the chosen fits id, the shared Constants.maxOrderNo and
        // every existing loss item, in the order parts, manpower, outer repairs, each list without
        // its final entry.
        RequestPartCarry.RequestPartCarryInternal requestPartCarryInternal =
                new RequestPartCarry.RequestPartCarryInternal();
        ResponseCarModel carModel = cacheLossInfo.getCarModel();
        if (carModel != null){
            requestPartCarryInternal.setCarCategoryCode(carModel.getCarCategoryCode());
            requestPartCarryInternal.setModelCode(carModel.getModelCode());
            requestPartCarryInternal.setModelName(carModel.getModelName());
        }
        requestPartCarryInternal.setCityCode(cacheLossInfo.getCity().getCityCode());
        requestPartCarryInternal.setProvinceCode(cacheLossInfo.getProvince().getCode());
        requestPartCarryInternal.setInsuranceCompanyNo(model.getSiteCode());
        ResponseGarage garage = cacheLossInfo.getGarage();
        if (garage != null) {
            requestPartCarryInternal.setIdDcInsuranceGarageRule(garage.getIdDcInsuranceGarageRule());
        }
        // A single-element id list, because only one fits is chosen per call.
        List<String> choiceFitsId = new ArrayList<>();
        choiceFitsId.add(choiceFits.getIdDcCarFits());
        // Sends the order number last stored by CarryWorkTimeCallback. When the reply arrives,
        // that callback overwrites it with res.getMaxOrderNo(), so the value carries over between
        // successive chooseFits calls.
        requestPartCarryInternal.setMaxOrderNo(Constants.maxOrderNo);
        requestPartCarryInternal.setIdDcCarFitsList(choiceFitsId);
        List<BaseLossListBean> baseLossListBeans = new ArrayList<>();
        // subList(0, size() - 1) drops the trailing entry. Each of the three lists must hold at
        // least one entry, because on an empty list the end index is -1 and subList throws
        // IndexOutOfBoundsException.
        baseLossListBeans.addAll(lossDetails.getParts().subList(0, lossDetails.getParts().size() - 1));
        baseLossListBeans.addAll(lossDetails.getManPowers().subList(0, lossDetails.getManPowers().size() - 1));
        baseLossListBeans.addAll(lossDetails.getOutRepairs().subList(0, lossDetails.getOutRepairs().size() - 1));
        requestPartCarryInternal.setLossDetailList(baseLossListBeans);
        // The view gets the request before the model call. CarryWorkTimeCallback then rebuilds
        // lossDetails in place from the server's list.
        view.loadRelativeManpower(requestPartCarryInternal,model);
        model.queryRelativeManpower(new RequestPartCarry(requestPartCarryInternal), new CarryWorkTimeCallback("alad/mobile/EManpowerAction/getRelativeManpowerInfoList", lossDetails));
    }

    /**
     * Asks the server whether a picked fits can be added next to the current loss items. The
     * request holds one add entry built from choiceFits and priced by selectBestFitsPrice. It also
     * holds a selected list of every existing part, manpower and outer repair, each list without
     * its last entry. PointCheckFitsCallback then reports the result to the view together with the
     * index passed in.
     */
    @Override
    public void chooseFitsAt(CacheLossInfo cacheLossInfo, final ResponseChoiceFits choiceFits, final LossDetails lossDetails, int index) {
        PointCheckOut submitLoss = new PointCheckOut();
        submitLoss.setModelCode(cacheLossInfo.getCarModel().getModelCode());
        submitLoss.setLossSeqNo(model.getSerial());
        submitLoss.setInsuranceCompanyNo(model.getSiteCode());
        // The add list always contains exactly one entry, the item being picked.
        List<FitsAndManpowerDetailDTO> addLoss = new ArrayList<>();
        FitsAndManpowerDetailDTO addLossChoice = new FitsAndManpowerDetailDTO();
        addLossChoice.setFitType("1");
        addLossChoice.setFitType("1");
        addLossChoice.setFitsCode(choiceFits.getFitsCode());
        addLossChoice.setIdDcCarFits(choiceFits.getIdDcCarFits());
        addLossChoice.setIdDcCarSeries(choiceFits.getIdDcCarSeries());
        addLossChoice.setLossName(choiceFits.getFitsName());
        addLossChoice.setLossType("1");
        // Every detail entry built in this class sends a count of 0.
        addLossChoice.setLossCount(0);
        addLossChoice.setOriginalCode(choiceFits.getOriginalFitsCode());
        // The amount is the highest selected price, and the discount standard records which kind
        // of price it came from. For example, guidance 120 and retail limit 150, both selected,
        // give amount "150.0" with standard "2".
        FitsPriceInfo fitsPriceInfo = selectBestFitsPrice(choiceFits);
        addLossChoice.setLossCompanyAmount(fitsPriceInfo.amount);
        addLossChoice.setCompanyFitsFee(choiceFits.getCompanyFitsFee());
        addLossChoice.setFitsDiscountStandard(fitsPriceInfo.discountStandard);
        addLoss.add(addLossChoice);
        submitLoss.setAddDcLossDetailList(addLoss);
        List<FitsAndManpowerDetailDTO> selected = new ArrayList<>();
        List<LossPartBean> lossPartBeans = lossDetails.getParts();
        // Existing parts go out as loss type "1". Here lossAmount and fitsFee are copied, while
        // the new entry sets only the company amount and company fee.
        for (int i = 0; i < lossPartBeans.size() - 1;i++){
            FitsAndManpowerDetailDTO selectedLoss = new FitsAndManpowerDetailDTO();
            LossPartBean partBean = lossPartBeans.get(i);
            // Items whose isCustom value is a yes flag go out as fit type "2" with an empty fits
            // code. Catalog items keep fit type "1" and their loss item code.
            if (ValueUtils.isYesFlag(partBean.getIsCustom())){
                selectedLoss.setFitType("2");
                //自定义配件不存这几个值
                selectedLoss.setFitsCode("");
            }else {
                selectedLoss.setFitType("1");
                selectedLoss.setFitsCode(partBean.getLossItemCode());
            }
            selectedLoss.setIdDcCarFits(partBean.getIdDcCarFits());
            selectedLoss.setIdDcCarSeries(partBean.getIdDcCarSeries());
            selectedLoss.setLossName(partBean.getLossName());
            selectedLoss.setLossType("1");
            selectedLoss.setLossCount(0);
            selectedLoss.setOriginalCode(partBean.getOriginalCode());
            selectedLoss.setLossAmount(partBean.getLossAmount());
            selectedLoss.setLossCompanyAmount(partBean.getLossCompanyAmount());
            selectedLoss.setFitsFee(partBean.getFitsFee());
            selectedLoss.setCompanyFitsFee(partBean.getCompanyFitsFee());
            selectedLoss.setFitsDiscountStandard(partBean.getFitsDiscountStandard());
            selected.add(selectedLoss);
        }

        // Manpower rows use loss type "2". Instead of an original code and fees, they carry the
        // manpower label and discount amount.
        List<LossManPowerBean> lossManPowerBeans = lossDetails.getManPowers();
        for (int i = 0; i < lossManPowerBeans.size() - 1;i++){
            LossManPowerBean manPowerBean = lossManPowerBeans.get(i);
            FitsAndManpowerDetailDTO selectedLoss = new FitsAndManpowerDetailDTO();
            if (ValueUtils.isYesFlag(manPowerBean.getIsCustom())){
                selectedLoss.setFitType("2");
                //自定义配件不存这几个值
                selectedLoss.setFitsCode("");
            }else {
                selectedLoss.setFitType("1");
                selectedLoss.setFitsCode(manPowerBean.getLossItemCode());
            }
            selectedLoss.setIdDcCarFits(manPowerBean.getIdDcCarFits());
            selectedLoss.setIdDcCarSeries(manPowerBean.getIdDcCarSeries());
            selectedLoss.setLossName(manPowerBean.getLossName());
            selectedLoss.setLossType("2");
            selectedLoss.setLossCount(0);
            selectedLoss.setLossAmount(manPowerBean.getLossAmount());
            selectedLoss.setLossCompanyAmount(manPowerBean.getLossCompanyAmount());
            selectedLoss.setManpowerItemLabel(manPowerBean.getManpowerItemLabel());
            selectedLoss.setManpowerDiscountAmount(manPowerBean.getManpowerDiscountAmount());
            selected.add(selectedLoss);
        }

        // Outer repairs use loss type "3" and carry the same price fields as parts.
        List<LossRepairBean> repairBeans = lossDetails.getOutRepairs();
        for (int i = 0; i < repairBeans.size() - 1;i++){
            LossRepairBean bean = repairBeans.get(i);
            FitsAndManpowerDetailDTO selectedLoss = new FitsAndManpowerDetailDTO();
            if (ValueUtils.isYesFlag(bean.getIsCustom())){
                selectedLoss.setFitType("2");
                //自定义配件不存这几个值
                selectedLoss.setFitsCode("");
            }else {
                selectedLoss.setFitType("1");
                selectedLoss.setFitsCode(bean.getLossItemCode());
            }
            selectedLoss.setIdDcCarFits(bean.getIdDcCarFits());
            selectedLoss.setIdDcCarSeries(bean.getIdDcCarSeries());
            selectedLoss.setOriginalCode(bean.getOriginalCode());
            selectedLoss.setLossName(bean.getLossName());
            selectedLoss.setLossType("3");
            selectedLoss.setLossCount(0);
            selectedLoss.setLossAmount(bean.getLossAmount());
            selectedLoss.setLossCompanyAmount(bean.getLossCompanyAmount());
            selectedLoss.setFitsFee(bean.getFitsFee());
            selectedLoss.setCompanyFitsFee(bean.getCompanyFitsFee());
            selectedLoss.setFitsDiscountStandard(bean.getFitsDiscountStandard());
            selected.add(selectedLoss);
        }
        // The selected list holds parts first, then manpower, then repairs. chooseManpower and
        // chooseOuterFits build the same three groups in other orders.
        submitLoss.setSelectedDcLossDetailList(selected);
        // Goes through checkMaterialAndManpowerCanAdd. chooseManpower and chooseOuterFits call the
        // Repair and Body variants of this model method with the same interface string.
        model.checkMaterialAndManpowerCanAdd(submitLoss,new PointCheckFitsCallback("alad/mobile/EDamageAction/checkMaterialAndManpowerIsCanAdd",choiceFits,index));
    }

    /**
     * Handles the add check for a fits. The view is reached only when it is present and the code
     * is 200. Flag "Y" with a non-empty message calls selectFitsWithPrice with true, and flag "Y"
     * with no message calls selectFits. Any other flag calls selectFitsWithPrice with false and
     * the server message. Any code other than 200 leaves the view unchanged.
     */
    public class PointCheckFitsCallback extends LoadingCallBack<ResponsePointCheckOut> {

        /**
         * The fits and its list position are kept so the view can update that row when the answer
         * arrives.
         */
        final ResponseChoiceFits fits;
        final int index;

        PointCheckFitsCallback(String interfaceUrl, ResponseChoiceFits fits, int index) {
            super(interfaceUrl);
            this.fits = fits;
            this.index = index;
        }

        /**
         * Example: code 200, flag "Y" and message "" lead to selectFits(fits, index). Code 200
         * with flag "N" leads to selectFitsWithPrice(fits, index, message, false).
         */
        public void onResult(int code, String msg, ResponsePointCheckOut response) {
            if (view != null && 200 == code) {
                if ("Y".equals(response.getFlag())) {
                    // An accepted pick that still carries a message is shown with that message and
                    // the true flag.
                    String showMessage = response.getShowMessage();
                    if (showMessage != null && showMessage.length() > 0){
                        view.selectFitsWithPrice(fits,index,showMessage,true);
                    }else {
                        view.selectFits(fits, index);
                    }
                } else {
                    String showMessage = response.getShowMessage();
                    view.selectFitsWithPrice(fits,index,showMessage,false);
                }
            }
        }
        /**
         * onSuccess does nothing for this callback; the outcome is handled in onResult.
         */
        @Override
        public void onSuccess(ResponsePointCheckOut obj) {

        }

        /**
         * Every response is forwarded to onResult, and the code is checked there.
         */
        @Override
        public void onResponse(int code, String msg, ResponsePointCheckOut response) {
            onResult(code, msg, response);
        }
    }

    /**
     * Picks the highest positive price among the price kinds flagged as selected. It tests them in
     * the order guidance (standard "1"), retail limit ("2"), retail ("3") and kit ("5"). A later
     * kind replaces the choice only if it is strictly higher, so on a tie the earlier kind wins.
     * Example: guidance 120, retail limit 150 and retail 150 selected, with kit unselected, gives
     * standard "2" and amount "150.0". If no selected price is above zero, discountStandard stays
     * null and amount is "0.0".
     */
    private FitsPriceInfo selectBestFitsPrice(ResponseChoiceFits choiceFits) {
        FitsPriceInfo info = new FitsPriceInfo();
        // Starting at 0 means a guidance price must be above zero to count, and every later kind
        // must beat the running maximum.
        double maxPrice = 0;
        if (choiceFits.isGuidanceSelectedFitsPrice()){
            double price = ValueUtils.parseDoubleOrZero(choiceFits.getGuidanceFitsPrice());
            // Guidance is compared with zero rather than with maxPrice, which at this point is
            // always 0, so the effect is the same.
            if (price > 0){
                info.discountStandard = "1";
                maxPrice = price;
            }
        }
        if (choiceFits.isRetailLimitSelectedFitsPrice()) {
            double price = ValueUtils.parseDoubleOrZero(choiceFits.getRetailLimitFitsPrice());
            if (price > maxPrice){
                info.discountStandard = "2";
                maxPrice = price;
            }
        }
        if (choiceFits.isRetailSelectedFitsPrice()){
            double price = ValueUtils.parseDoubleOrZero(choiceFits.getRetailFitsPrice());
            if (price > maxPrice){
                info.discountStandard = "3";
                maxPrice = price;
            }
        }
        if (choiceFits.isKitSelectedFitsPrice()){
            double price = ValueUtils.parseDoubleOrZero(choiceFits.getKitFitsPrice());
            if (price > maxPrice){
                info.discountStandard = "5";
                maxPrice = price;
            }
        }
        // String.valueOf on a double always gives a decimal form, such as "150.0" or "0.0".
        info.amount = String.valueOf(maxPrice);
        return info;
    }

    /**
     * Manpower version of chooseFitsAt. The add entry is built from choiceManPower with loss type
     * "2" and its company amount, label and discount amount. The selected list is ordered
     * manpower, parts, outer repairs. The check goes through checkMaterialAndManpowerCanAddRepair
     * and PointCheckManpowerCallback.
     */
    @Override
    public void chooseManpower(CacheLossInfo cacheLossInfo, final ResponseChoiceManPower choiceManPower, final LossDetails lossDetails, int index) {
        PointCheckOut submitLoss = new PointCheckOut();
        submitLoss.setModelCode(cacheLossInfo.getCarModel().getModelCode());
        submitLoss.setLossSeqNo(model.getSerial());
        submitLoss.setInsuranceCompanyNo(model.getSiteCode());
        List<FitsAndManpowerDetailDTO> addLoss = new ArrayList<>();
        FitsAndManpowerDetailDTO addLossChoice = new FitsAndManpowerDetailDTO();
        addLossChoice.setFitType("1");
        addLossChoice.setFitType("1");
        // The manpower item code and name fill the fits code and loss name fields of the shared
        // DTO.
        addLossChoice.setFitsCode(choiceManPower.getManpowerItemCode());
        addLossChoice.setIdDcCarFits(choiceManPower.getIdDcCarFits());
        addLossChoice.setIdDcCarSeries(choiceManPower.getIdDcCarSeries());
        addLossChoice.setLossName(choiceManPower.getManpowerItemName());
        addLossChoice.setLossType("2");
        addLossChoice.setLossCount(0);
        addLossChoice.setLossCompanyAmount(choiceManPower.getLossCompanyAmount());
        addLossChoice.setManpowerItemLabel(choiceManPower.getManpowerItemLabel());
        addLossChoice.setManpowerDiscountAmount(choiceManPower.getManpowerDiscountAmount());
        addLoss.add(addLossChoice);
        submitLoss.setAddDcLossDetailList(addLoss);
        // The existing manpower rows are added first here, ahead of parts and outer repairs.
        List<FitsAndManpowerDetailDTO> selected = new ArrayList<>();
        List<LossManPowerBean> lossManPowerBeans = lossDetails.getManPowers();
        for (int i = 0; i < lossManPowerBeans.size() - 1;i++){
            LossManPowerBean manPowerBean = lossManPowerBeans.get(i);
            FitsAndManpowerDetailDTO selectedLoss = new FitsAndManpowerDetailDTO();
            if (ValueUtils.isYesFlag(manPowerBean.getIsCustom())){
                selectedLoss.setFitType("2");
                //自定义配件不存这几个值
                selectedLoss.setFitsCode("");
            }else {
                selectedLoss.setFitType("1");
                selectedLoss.setFitsCode(manPowerBean.getLossItemCode());
            }
            selectedLoss.setIdDcCarFits(manPowerBean.getIdDcCarFits());
            selectedLoss.setIdDcCarSeries(manPowerBean.getIdDcCarSeries());
            selectedLoss.setLossName(manPowerBean.getLossName());
            selectedLoss.setLossType("2");
            selectedLoss.setLossCount(0);
            selectedLoss.setLossAmount(manPowerBean.getLossAmount());
            selectedLoss.setLossCompanyAmount(manPowerBean.getLossCompanyAmount());
            selectedLoss.setManpowerItemLabel(manPowerBean.getManpowerItemLabel());
            selectedLoss.setManpowerDiscountAmount(manPowerBean.getManpowerDiscountAmount());
            selected.add(selectedLoss);
        }

        List<LossPartBean> lossPartBeans = lossDetails.getParts();
        for (int i = 0; i < lossPartBeans.size() - 1;i++){
            FitsAndManpowerDetailDTO selectedLoss = new FitsAndManpowerDetailDTO();
            LossPartBean partBean = lossPartBeans.get(i);
            if (ValueUtils.isYesFlag(partBean.getIsCustom())){
                selectedLoss.setFitType("2");
                //自定义配件不存这几个值
                selectedLoss.setFitsCode("");
            }else {
                selectedLoss.setFitType("1");
                selectedLoss.setFitsCode(partBean.getLossItemCode());
            }
            selectedLoss.setIdDcCarFits(partBean.getIdDcCarFits());
            selectedLoss.setIdDcCarSeries(partBean.getIdDcCarSeries());
            selectedLoss.setLossName(partBean.getLossName());
            selectedLoss.setLossType("1");
            selectedLoss.setLossCount(0);
            selectedLoss.setOriginalCode(partBean.getOriginalCode());
            selectedLoss.setLossAmount(partBean.getLossAmount());
            selectedLoss.setLossCompanyAmount(partBean.getLossCompanyAmount());
            selectedLoss.setFitsFee(partBean.getFitsFee());
            selectedLoss.setCompanyFitsFee(partBean.getCompanyFitsFee());
            selectedLoss.setFitsDiscountStandard(partBean.getFitsDiscountStandard());
            selected.add(selectedLoss);
        }

        List<LossRepairBean> repairBeans = lossDetails.getOutRepairs();
        for (int i = 0; i < repairBeans.size() - 1;i++){
            LossRepairBean bean = repairBeans.get(i);
            FitsAndManpowerDetailDTO selectedLoss = new FitsAndManpowerDetailDTO();
            if (ValueUtils.isYesFlag(bean.getIsCustom())){
                selectedLoss.setFitType("2");
                //自定义配件不存这几个值
                selectedLoss.setFitsCode("");
            }else {
                selectedLoss.setFitType("1");
                selectedLoss.setFitsCode(bean.getLossItemCode());
            }
            selectedLoss.setIdDcCarFits(bean.getIdDcCarFits());
            selectedLoss.setIdDcCarSeries(bean.getIdDcCarSeries());
            selectedLoss.setOriginalCode(bean.getOriginalCode());
            selectedLoss.setLossName(bean.getLossName());
            selectedLoss.setLossType("3");
            selectedLoss.setLossCount(0);
            selectedLoss.setLossAmount(bean.getLossAmount());
            selectedLoss.setLossCompanyAmount(bean.getLossCompanyAmount());
            selectedLoss.setFitsFee(bean.getFitsFee());
            selectedLoss.setCompanyFitsFee(bean.getCompanyFitsFee());
            selectedLoss.setFitsDiscountStandard(bean.getFitsDiscountStandard());
            selected.add(selectedLoss);
        }

        submitLoss.setSelectedDcLossDetailList(selected);
        // Only the add-check model method and the callback differ from chooseFitsAt; the interface
        // string is the same.
        model.checkMaterialAndManpowerCanAddRepair(submitLoss,new PointCheckManpowerCallback("alad/mobile/EDamageAction/checkMaterialAndManpowerIsCanAdd",choiceManPower,index));
    }

    /**
     * Handles the manpower add check. It needs a non-null response, a view and code 200. Flag "Y"
     * calls selectManpower with the item and its index. Any other flag reports the message through
     * selectFitsWithPrice with a null item, index -1 and false, so no row is selected.
     */
    class PointCheckManpowerCallback extends LoadingCallBack<ResponsePointCheckOut> {

        final ResponseChoiceManPower power;
        final int index;

        PointCheckManpowerCallback(String interfaceUrl, ResponseChoiceManPower power, int index) {
            super(interfaceUrl);
            this.power = power;
            this.index = index;
        }

        public void onResult(int code, String msg, ResponsePointCheckOut response) {
            // Unlike the fits and outer callbacks, this one also checks the response for null
            // before reading its flag.
            if (response !=null && view != null && 200 == code) {
                if ("Y".equals(response.getFlag())) {
                    view.selectManpower(power,index);
                } else {
                    String showMessage = response.getShowMessage();
                    view.selectFitsWithPrice(null ,-1,showMessage,false);
                }
            }
        }
        @Override
        public void onSuccess(ResponsePointCheckOut obj) {

        }

        @Override
        public void onResponse(int code, String msg, ResponsePointCheckOut response) {
            onResult(code, msg, response);
        }
    }




    /**
     * Outer-repair version of the add check. The add entry takes loss type "3" and uses the outer
     * discount standard type both as outerFitsDiscountStandardType and as fitsDiscountStandard.
     * The selected items are ordered outer repairs, parts, manpower.
     */
    @Override
    public void chooseOuterFits(CacheLossInfo cacheLossInfo, final ResponseChoiceOuter responseChoiceOuter,final LossDetails lossDetails, int index) {
        PointCheckOut submitLoss = new PointCheckOut();
        submitLoss.setModelCode(cacheLossInfo.getCarModel().getModelCode());
        submitLoss.setLossSeqNo(model.getSerial());
        submitLoss.setInsuranceCompanyNo(model.getSiteCode());
        List<FitsAndManpowerDetailDTO> addLoss = new ArrayList<>();
        FitsAndManpowerDetailDTO addLossChoice = new FitsAndManpowerDetailDTO();
        addLossChoice.setFitType("1");
        addLossChoice.setFitsCode(responseChoiceOuter.getFitsCode());
        addLossChoice.setIdDcCarFits(responseChoiceOuter.getIdDcCarFits());
        addLossChoice.setIdDcCarSeries(responseChoiceOuter.getIdDcCarSeries());
        addLossChoice.setLossName(responseChoiceOuter.getFitsName());
        addLossChoice.setLossType("3");
        addLossChoice.setLossCount(0);
        addLossChoice.setOriginalCode(responseChoiceOuter.getOriginalFitsCode());
        addLossChoice.setOuterFitsDiscountStandardType(responseChoiceOuter.getOuterFitsDiscountStandardType());
        addLossChoice.setLossCompanyAmount(responseChoiceOuter.getLossCompanyAmount());
        addLossChoice.setCompanyFitsFee(responseChoiceOuter.getCompanyFitsFee());
        // The same outer type value fills both discount fields, so the two agree on the add entry.
        addLossChoice.setFitsDiscountStandard(responseChoiceOuter.getOuterFitsDiscountStandardType());
        addLoss.add(addLossChoice);
        submitLoss.setAddDcLossDetailList(addLoss);
        List<FitsAndManpowerDetailDTO> selected = new ArrayList<>();

        List<LossRepairBean> repairBeans = lossDetails.getOutRepairs();
        for (int i = 0; i < repairBeans.size() - 1;i++){
            LossRepairBean bean = repairBeans.get(i);
            FitsAndManpowerDetailDTO selectedLoss = new FitsAndManpowerDetailDTO();
            if (ValueUtils.isYesFlag(bean.getIsCustom())){
                selectedLoss.setFitType("2");
                //自定义配件不存这几个值
                selectedLoss.setFitsCode("");
            }else {
                selectedLoss.setFitType("1");
                selectedLoss.setFitsCode(bean.getLossItemCode());
            }
            selectedLoss.setIdDcCarFits(bean.getIdDcCarFits());
            selectedLoss.setIdDcCarSeries(bean.getIdDcCarSeries());
            selectedLoss.setLossName(bean.getLossName());
            selectedLoss.setLossType("3");
            selectedLoss.setLossCount(0);
            selectedLoss.setOriginalCode(bean.getOriginalCode());
            // Only this method also sends outerFitsDiscountStandardType for existing repairs,
            // copied from their fitsDiscountStandard.
            selectedLoss.setOuterFitsDiscountStandardType(bean.getFitsDiscountStandard());
            selectedLoss.setLossAmount(bean.getLossAmount());
            selectedLoss.setLossCompanyAmount(bean.getLossCompanyAmount());
            selectedLoss.setFitsFee(bean.getFitsFee());
            selectedLoss.setCompanyFitsFee(bean.getCompanyFitsFee());
            selectedLoss.setFitsDiscountStandard(bean.getFitsDiscountStandard());
            selected.add(selectedLoss);
        }
        List<LossPartBean> lossPartBeans = lossDetails.getParts();
        for (int i = 0; i < lossPartBeans.size() - 1;i++){
            FitsAndManpowerDetailDTO selectedLoss = new FitsAndManpowerDetailDTO();
            LossPartBean partBean = lossPartBeans.get(i);
            if (ValueUtils.isYesFlag(partBean.getIsCustom())){
                selectedLoss.setFitType("2");
                //自定义配件不存这几个值
                selectedLoss.setFitsCode("");
            }else {
                selectedLoss.setFitType("1");
                selectedLoss.setFitsCode(partBean.getLossItemCode());
            }
            selectedLoss.setIdDcCarFits(partBean.getIdDcCarFits());
            selectedLoss.setIdDcCarSeries(partBean.getIdDcCarSeries());
            selectedLoss.setLossName(partBean.getLossName());
            selectedLoss.setLossType("1");
            selectedLoss.setLossCount(0);
            selectedLoss.setOriginalCode(partBean.getOriginalCode());
            selectedLoss.setLossAmount(partBean.getLossAmount());
            selectedLoss.setLossCompanyAmount(partBean.getLossCompanyAmount());
            selectedLoss.setFitsFee(partBean.getFitsFee());
            selectedLoss.setCompanyFitsFee(partBean.getCompanyFitsFee());
            selectedLoss.setFitsDiscountStandard(partBean.getFitsDiscountStandard());
            selected.add(selectedLoss);
        }
        List<LossManPowerBean> lossManPowerBeans = lossDetails.getManPowers();
        for (int i = 0; i < lossManPowerBeans.size() - 1;i++){
            LossManPowerBean manPowerBean = lossManPowerBeans.get(i);
            FitsAndManpowerDetailDTO selectedLoss = new FitsAndManpowerDetailDTO();
            if (ValueUtils.isYesFlag(manPowerBean.getIsCustom())){
                selectedLoss.setFitType("2");
                //自定义配件不存这几个值
                selectedLoss.setFitsCode("");
            }else {
                selectedLoss.setFitType("1");
                selectedLoss.setFitsCode(manPowerBean.getLossItemCode());
            }
            selectedLoss.setIdDcCarFits(manPowerBean.getIdDcCarFits());
            selectedLoss.setIdDcCarSeries(manPowerBean.getIdDcCarSeries());
            selectedLoss.setLossName(manPowerBean.getLossName());
            selectedLoss.setLossType("2");
            selectedLoss.setLossCount(0);
            selectedLoss.setLossAmount(manPowerBean.getLossAmount());
            selectedLoss.setLossCompanyAmount(manPowerBean.getLossCompanyAmount());
            selectedLoss.setManpowerItemLabel(manPowerBean.getManpowerItemLabel());
            selectedLoss.setManpowerDiscountAmount(manPowerBean.getManpowerDiscountAmount());
            selected.add(selectedLoss);
        }
        submitLoss.setSelectedDcLossDetailList(selected);
        // Uses the Body variant of the add check. PointCheckOuterCallback selects the row at index
        // when the check passes.
        model.checkMaterialAndManpowerCanAddBody(submitLoss,new PointCheckOuterCallback("alad/mobile/EDamageAction/checkMaterialAndManpowerIsCanAdd",responseChoiceOuter,index));
    }

    /**
     * With code 200 and a view present, flag "Y" selects the outer row at index. Other flags show
     * the server message through selectFitsWithPrice(null, -1, message, false). A code other than
     * 200 changes nothing.
     */
    class PointCheckOuterCallback extends LoadingCallBack<ResponsePointCheckOut> {

        final ResponseChoiceOuter outer;
        final int index;

        PointCheckOuterCallback(String interfaceUrl, ResponseChoiceOuter outer, int index) {
            super(interfaceUrl);
            this.outer = outer;
            this.index = index;
        }

        public void onResult(int code, String msg, ResponsePointCheckOut response) {
            if (view != null && 200 == code) {
                if ("Y".equals(response.getFlag())) {
                    view.selectOuterFits(outer,index);
                } else {
                    view.selectFitsWithPrice(null ,-1, response.getShowMessage(),false);
                }
            }
        }
        @Override
        public void onSuccess(ResponsePointCheckOut obj) {

        }

        @Override
        public void onResponse(int code, String msg, ResponsePointCheckOut response) {
            onResult(code, msg, response);
        }
    }

    /**
     * Delivers manpower search results. A null or empty result still runs markCheckedManpower on a
     * fresh empty list, so the view shows an empty list before the no-result message appears.
     */
    class ManpowerSearchCallback extends LoadingCallBack<ArrayList<ResponseChoiceManPower>>{

        final List<LossManPowerBean> manPowers;

        ManpowerSearchCallback(String interfaceUrl, List<LossManPowerBean> manPowers) {
            super(interfaceUrl);
            this.manPowers = manPowers;
        }

        public void onResult(int code, String msg, ArrayList<ResponseChoiceManPower> response) {

        }

        @Override
        public void onSuccess(ArrayList<ResponseChoiceManPower> source) {
            // A non-empty list is marked against the current manpower entries and shown.
            if (source != null && source.size() > 0) {
                markCheckedManpower(source, manPowers);
            }else {
                markCheckedManpower(new ArrayList<ResponseChoiceManPower>(), manPowers);
                view.showMessageRes(R.string.no_search_result);
            }
        }

        @Override
        public void onResponse(int code, String msg, ArrayList<ResponseChoiceManPower> response) {
            // The raw ArrayList cast only satisfies the generic signature. onResult has no body in
            // this class, and the results are handled in onSuccess.
            onResult(code, msg, (ArrayList) response);
        }
    }



    /**
     * Delivers part search results. A null or empty result clears the shown list by calling
     * markCheckedFits with an empty list, and then shows the no-result message.
     */
    class FitsSearchCallback extends LoadingCallBack<ArrayList<ResponseChoiceFits>> {
        final List<LossPartBean> parts;

        FitsSearchCallback(String interfaceUrl,List<LossPartBean> parts) {
            super(interfaceUrl);
            this.parts = parts;
        }

        public void onResult(int code, String msg, ArrayList<ResponseChoiceFits> response) {
        }


        @Override
        public void onSuccess(ArrayList<ResponseChoiceFits> source) {
            if (source != null && source.size() > 0) {
                markCheckedFits(source,parts);
            }else {
                // A fresh list is passed in because markCheckedFits reads source.size() and cannot
                // take null.
                markCheckedFits(new ArrayList<ResponseChoiceFits>(),parts);
                view.showMessageRes(R.string.no_search_result);
            }
        }

        @Override
        public void onResponse(int code, String msg, ArrayList<ResponseChoiceFits> response) {
            onResult(code, msg, (ArrayList) response);
        }
    }

    /**
     * Delivers outer-repair search results, following the same empty-result handling as
     * FitsSearchCallback.
     */
    class OuterSearchCallback extends LoadingCallBack<ArrayList<ResponseChoiceOuter>> {

        final List<LossRepairBean> repairs;

        OuterSearchCallback(String interfaceUrl, List<LossRepairBean> repairs) {
            super(interfaceUrl);
            this.repairs = repairs;
        }

        public void onResult(int code, String msg, ArrayList<ResponseChoiceOuter> response) {
        }


        @Override
        public void onSuccess(ArrayList<ResponseChoiceOuter> source) {
            if (source != null && source.size() > 0) {
                markCheckedOuterRepairs(source,repairs);
            }else {
                // An empty list is shown first, so stale rows from an earlier search disappear
                // before the message.
                markCheckedOuterRepairs(new ArrayList<ResponseChoiceOuter>(),repairs);
                view.showMessageRes(R.string.no_search_result);
            }
        }

        @Override
        public void onResponse(int code, String msg, ArrayList<ResponseChoiceOuter> response) {
            onResult(code, msg, (ArrayList) response);
        }
    }

    /**
     * Delivers the part list for a structure item. Unlike FitsSearchCallback, the source goes to
     * markCheckedFits without a null or empty check, so an empty list is shown as it is and no
     * message appears.
     */
    class FitsPricesCallback extends LoadingCallBack<ArrayList<ResponseChoiceFits>> {

        final List<LossPartBean> parts;

        FitsPricesCallback(String interfaceUrl, List<LossPartBean> parts) {
            super(interfaceUrl);
            this.parts = parts;
        }

        public void onResult(int code, String msg, ArrayList<ResponseChoiceFits> response) {
        }


        @Override
        public void onSuccess(ArrayList<ResponseChoiceFits> source) {
            markCheckedFits(source,parts);
        }

        @Override
        public void onResponse(int code, String msg, ArrayList<ResponseChoiceFits> response) {
            onResult(code, msg, (ArrayList) response);
        }
    }

    /**
     * Handles repair structure groups. The first group is checked so that one group starts
     * selected, and then the list goes to showRepairPartList.
     */
    class PartStructureCallback extends LoadingCallBack<List<ResPartBean>>{

        PartStructureCallback(String interfaceUrl) {
            super(interfaceUrl);
        }

        public void onResult(int code, String msg, List<ResPartBean> children) {

        }

        @Override
        public void onSuccess(List<ResPartBean> res) {
            // An empty list is shown with nothing checked.
            if (res.size() > 0) {
                res.get(0).setChecked(true);
            }
            view.showRepairPartList(res);
        }

        @Override
        public void onResponse(int code, String msg, List<ResPartBean> response) {
            onResult(code, msg, (List) response);
        }
    }

    /**
     * Rebuilds the loss lists from the relative-manpower reply. It extends QuietCallBack, whereas
     * the other callbacks here extend LoadingCallBack.
     */
    class CarryWorkTimeCallback extends QuietCallBack<ResponsePartCarryWorkTime> {

        final LossDetails details;

        CarryWorkTimeCallback(String interfaceUrl,LossDetails details) {
            super(interfaceUrl);
            this.details = details;
        }

        public void onResult(int code, String msg, ResponsePartCarryWorkTime children) {
        }

        @Override
        public void onSuccess(ResponsePartCarryWorkTime res) {
            // Once the view is gone, nothing from the reply is applied, not even maxOrderNo.
            if (view != null) {
                // Shared static state that the next chooseFits request will send.
                Constants.maxOrderNo = res.getMaxOrderNo();
                List<LossManPowerBean> lossDetailList = res.getLossDetailList();
                List<LossPartBean> parts = new ArrayList<>();
                List<LossManPowerBean> manPowers = new ArrayList<>();
                List<LossRepairBean> repairs = new ArrayList<>();
                // Each returned item is sorted by lossType: "1" for parts, "2" for manpower, "3"
                // for outer repairs. Items of any other type are dropped.
                for (int i = 0;i < lossDetailList.size();i++){
                    BaseLossListBean baseLossListBean = lossDetailList.get(i);
                    if (baseLossListBean.getLossType().equals(String.valueOf(1))) {
                        LossPartBean lossPartBean = LossPartBean.convertCast(baseLossListBean);
                        // details.getParts() still returns the list from before this reply,
                        // because setParts runs only after the loop. Its trailing entry is
                        // excluded from matching.
                        List<LossPartBean> oldParts = details.getParts().subList(0,details.getParts().size() - 1);
                        for (int index = 0; index < oldParts.size(); index ++) {
                            LossPartBean lossPart = oldParts.get(index);
                            // A new part that matches an old one on code, original code and name
                            // takes the old part's distant shield fee rate, price and show flag.
                            if (lossPartBean.getLossItemCode().equals(lossPart.getLossItemCode())
                                    && lossPartBean.getOriginalCode().equals(lossPart.getOriginalCode())
                                    && lossPartBean.getLossName().equals( lossPart.getLossName())) {
                                lossPartBean.setDistantShieldFeeRate(lossPart.getDistantShieldFeeRate());
                                lossPartBean.setDistantShieldPrice(lossPart.getDistantShieldPrice());
                                lossPartBean.setDistantShieldShowPrice(lossPart.isDistantShieldShowPrice());
                            }
                        }
                        // Parts are added whether or not they matched an old entry, so the new
                        // list follows the server's order.
                        parts.add(lossPartBean);
                    } else if (baseLossListBean.getLossType().equals(String.valueOf(2))){
                        LossManPowerBean lossManPowerBean = LossManPowerBean.convertCast(baseLossListBean);
                        manPowers.add(lossManPowerBean);
                    }else if (baseLossListBean.getLossType().equals(String.valueOf(3))){
                        LossRepairBean repairBean = LossRepairBean.convertCast(baseLossListBean);
                        repairs.add(repairBean);
                    }
                }
                // Each rebuilt list gets one new LOSS_ADD entry at its end. This is the entry that
                // the size() - 1 loops and subList calls elsewhere in this class leave out.
                LossManPowerBean addManPower = new LossManPowerBean();
                addManPower.setExpose_type(BaseLossListBean.LOSS_ADD);
                manPowers.add(addManPower);
                // The lists are replaced on the same LossDetails object that was passed to
                // chooseFits. Code holding that object sees the new lists, but code holding the
                // old list references does not.
                details.setManPowers(manPowers);
                LossPartBean addPart = new LossPartBean();
                addPart.setExpose_type(BaseLossListBean.LOSS_ADD);
                parts.add(addPart);
                details.setParts(parts);
                LossRepairBean addOutRepair = new LossRepairBean();
                addOutRepair.setExpose_type(BaseLossListBean.LOSS_ADD);
                repairs.add(addOutRepair);
                details.setOutRepairs(repairs);
                // clearData is called only after all three lists have been replaced.
                view.clearData();
            }
        }

        @Override
        public void onResponse(int code, String msg, ResponsePartCarryWorkTime response) {
            onResult(code, msg, response);
        }
    }

    /**
     * Marks the manpower items of a subgroup that are already in the loss. The source goes to
     * markCheckedManpower without a null check.
     */
    class ManpowerItemsCallback extends LoadingCallBack<ArrayList<ResponseChoiceManPower>>{

        final List<LossManPowerBean> manPowers;

        ManpowerItemsCallback(String interfaceUrl,List<LossManPowerBean> manPowers) {
            super(interfaceUrl);
            this.manPowers = manPowers;
        }

        public void onResult(int code, String msg, ArrayList<ResponseChoiceManPower> response) {
        }


        @Override
        public void onSuccess(ArrayList<ResponseChoiceManPower> source) {
            markCheckedManpower(source,manPowers);
        }

        @Override
        public void onResponse(int code, String msg, ArrayList<ResponseChoiceManPower> response) {
            onResult(code, msg, (ArrayList) response);
        }
    }

    /**
     * Handles manpower groups. The first group gets setCheck(true) so that one group starts
     * selected, and then showPowerList receives the list.
     */
    class ManpowerGroupCallback extends LoadingCallBack<List<ResPowerBean>> {

        ManpowerGroupCallback(String interfaceUrl) {
            super(interfaceUrl);
        }

        public void onResult(int code, String msg, List<ResPowerBean> children) {

        }

        @Override
        public void onSuccess(List<ResPowerBean> res) {
            // An empty list is passed on with nothing checked.
            if (res.size() > 0) {
                res.get(0).setCheck(true);
            }
            view.showPowerList(res);
        }

        @Override
        public void onResponse(int code, String msg, List<ResPowerBean> response) {
            onResult(code, msg, (List) response);
        }
    }

    /**
     * Handles the outer-repair price list for a structure item. It is marked against the current
     * repairs by markCheckedOuterRepairs and shown as returned, with no empty-result message.
     */
    class OuterFitsPricesCallback extends LoadingCallBack<List<ResponseChoiceOuter>>{
        final List<LossRepairBean> repairs;

        OuterFitsPricesCallback(String interfaceUrl,List<LossRepairBean> repairs) {
            super(interfaceUrl);
            this.repairs = repairs;
        }

        public void onResult(int code, String msg, List<ResponseChoiceOuter> children) {
        }

        @Override
        public void onSuccess(List<ResponseChoiceOuter> res) {
            markCheckedOuterRepairs(res,repairs);
        }

        @Override
        public void onResponse(int code, String msg, List<ResponseChoiceOuter> response) {
            onResult(code, msg, (List) response);
        }
    }

    /**
     * Handles part structure groups for loadPartStructure. The first group is checked, and then
     * the list goes to showPartList.
     */
    class CarStructureListCallback extends LoadingCallBack<List<ResPartBean>> {

        CarStructureListCallback(String interfaceUrl) {
            super(interfaceUrl);
        }

        public void onResult(int code, String msg, List<ResPartBean> children) {

        }

        @Override
        public void onSuccess(List<ResPartBean> res) {
            // Only the first group is preselected, so the view opens with one active group.
            if (res.size() > 0) {
                res.get(0).setChecked(true);
            }
            view.showPartList(res);
        }

        @Override
        public void onResponse(int code, String msg, List<ResPartBean> response) {
            onResult(code, msg, (List) response);
        }
    }

    /**
     * Result holder for selectBestFitsPrice. amount is the chosen price as text, and
     * discountStandard is the code of the price kind ("1", "2", "3" or "5"), or null when no price
     * was chosen.
     */
    class FitsPriceInfo {
        public String amount;
        public String discountStandard;
    }


}

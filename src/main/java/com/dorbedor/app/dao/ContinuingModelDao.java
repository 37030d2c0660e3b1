/*
 * Converts between UploadImageParameter objects and ContinuePhotoDao rows stored through LitePal.
 * Reading maps every stored row into a parameter object and puts the row id into continuingId.
 * Inserting copies the same fields back and saves a new row. Deleting removes one row by that
 * continuingId.
 */
package com.dorbedor.app.dao;

import com.dorbedor.app.model.UploadImageParameter;
import com.dorbedor.app.model.dao.ContinuePhotoDao;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ContinuingModelDao {

    /**
     * Builds one UploadImageParameter per stored row, sorted by ascending id so the earliest saved
     * entry comes first; an empty table yields an empty list, not null.
     */
    public static List<UploadImageParameter> getUploadImageParameters() {
        List<UploadImageParameter> continuingModels = new ArrayList<>();
        List<ContinuePhotoDao> continuePhotoDaos = DataSupport.order("id asc").find(ContinuePhotoDao.class);
        for (ContinuePhotoDao continuingModel : continuePhotoDaos) {
            UploadImageParameter model = new UploadImageParameter();
            // The row id becomes continuingId, which is the key deleteUploadImageParameter later
            // expects.
            model.setContinuingId(continuingModel.getId());
            model.setCaseNo(continuingModel.getCase_no());
            model.setOrderNo(continuingModel.getOrder_no());
            model.setGrandfatherId(continuingModel.getGrandfather_id());
            model.setServiceId(continuingModel.getService_id());
            model.setTransportType(continuingModel.getTransport_type());
            model.setGrandfatherTag(continuingModel.getGrandfather_tag());
            model.setNeedReset(continuingModel.is_need_reset());
            model.setIsYC(continuingModel.getIs_yc());
            model.setExtra1(continuingModel.getExtra1());
            model.setExtra2(continuingModel.getExtra2());
            model.setExtra3(continuingModel.getExtra3());
            continuingModels.add(model);
        }

        return continuingModels;
    }

    /**
     * Copies every field except continuingId into a fresh row, so save() inserts a new row and the
     * database assigns its id; calling this twice with the same object stores two rows.
     */
    public static void insertUploadImageParameter(UploadImageParameter uploadImageParameter) {
        ContinuePhotoDao continuingModel = new ContinuePhotoDao();
        continuingModel.setCase_no(uploadImageParameter.getCaseNo());
        continuingModel.setOrder_no(uploadImageParameter.getOrderNo());
        continuingModel.setTransport_type(uploadImageParameter.getTransportType());
        continuingModel.setService_id(uploadImageParameter.getServiceId());
        continuingModel.setGrandfather_id(uploadImageParameter.getGrandfatherId());
        continuingModel.setGrandfather_tag(uploadImageParameter.getGrandfatherTag());
        continuingModel.setIs_need_reset(uploadImageParameter.isNeedReset());
        continuingModel.setIs_yc(uploadImageParameter.getIsYC());
        continuingModel.setExtra1(uploadImageParameter.getExtra1());
        continuingModel.setExtra2(uploadImageParameter.getExtra2());
        continuingModel.setExtra3(uploadImageParameter.getExtra3());
        continuingModel.save();
    }

    /**
     * Removes only the row whose id equals continuingId; an id with no matching row deletes
     * nothing.
     */
    public static void deleteUploadImageParameter(int continuingId) {
        DataSupport.delete(ContinuePhotoDao.class, continuingId);
    }
}

/*
 * Keeps pending image-upload parameters in the ContinuePhotoDao table through LitePal and turns
 * rows back into UploadImageParameter objects. Insert copies each field into a new row, the getter
 * reads every row oldest first, and delete removes one row by the database id that the getter
 * exposes as the continuing id.
 */
package com.telrirex.work.dao;

import com.dorbedor.app.model.dao.ContinuePhotoDao;
import com.dorbedor.app.model.UploadImageParameter;


import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ContinuingModelDao {

    /**
     * 获得所有缓存的图片上传参数对象
     */
    public static List<UploadImageParameter> getUploadImageParameters() {
        List<UploadImageParameter> parameters = new ArrayList<>();
        // Ordering by ascending id returns rows in the order they were saved; an empty table gives
        // an empty list, not null.
        List<ContinuePhotoDao> photos = LitePal.order("id asc").find(ContinuePhotoDao.class);
        for (ContinuePhotoDao dao : photos) {
            UploadImageParameter parameter = new UploadImageParameter();
            // The row id becomes the continuing id, which is the value deleteUploadImageParameter
            // needs to remove this entry.
            parameter.setContinuingId(dao.getId());
            parameter.setCaseNo(dao.getCase_no());
            parameter.setOrderNo(dao.getOrder_no());
            parameter.setGrandfatherId(dao.getGrandfather_id());
            parameter.setServiceCode(dao.getService_id());
            parameter.setGrandfatherTag(dao.getGrandfather_tag());
            parameter.setNeedReset(dao.is_need_reset());
            parameter.setExtra1(dao.getExtra1());
            parameter.setExtra2(dao.getExtra2());
            parameter.setExtra3(dao.getExtra3());
            parameters.add(parameter);
        }
        return parameters;
    }

    /**
     * 插入一个图片上传参数对象
     */
    public static void insertUploadImageParameter(UploadImageParameter parameter) {
        // No id is set, so save inserts a new row; inserting the same parameter twice leaves two
        // rows.
        ContinuePhotoDao dao = new ContinuePhotoDao();
        dao.setCase_no(parameter.getCaseNo());
        dao.setOrder_no(parameter.getOrderNo());
        dao.setService_id(parameter.getServiceCode());
        dao.setGrandfather_id(parameter.getGrandfatherId());
        dao.setGrandfather_tag(parameter.getGrandfatherTag());
        dao.setIs_need_reset(parameter.isNeedReset());
        dao.setExtra1(parameter.getExtra1());
        dao.setExtra2(parameter.getExtra2());
        dao.setExtra3(parameter.getExtra3());
        dao.save();
    }

    /**
     * 删除一个图片上传参数对象
     */
    public static void deleteUploadImageParameter(int continuingId) {
        LitePal.delete(ContinuePhotoDao.class, continuingId);
    }
}

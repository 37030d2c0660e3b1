/*
 * Persists UploadImageParameter records through LitePal as ContinuePhotoDao rows and reads them
 * back. saveParameter copies a parameter's fields into a new row. loadAll rebuilds every row as a
 * parameter in id order, and deleteById removes one row. The row id becomes each loaded
 * parameter's continuing id, which is the value deleteById expects.
 */
package com.dorbedor.app.db;

import com.dorbedor.app.model.UploadImageParameter;
import com.dorbedor.app.model.dao.ContinuePhotoDao;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ContinuePhotoManager {

    public static List<UploadImageParameter> loadAll() {
        List<UploadImageParameter> parameters = new ArrayList<>();
        // Rows come back in ascending id order; an empty table yields an empty list.
        List<ContinuePhotoDao> daos = LitePal.order("id asc").find(ContinuePhotoDao.class);
        for (ContinuePhotoDao dao : daos) {
            UploadImageParameter parameter = new UploadImageParameter();
            // The database id, not any stored field, is what deleteById later needs to remove this
            // row.
            parameter.setContinuingId(dao.getId());
            parameter.setCaseNo(dao.getCase_no());
            parameter.setOrderNo(dao.getOrder_no());
            parameter.setGrandfatherId(dao.getGrandfather_id());
            parameter.setServiceId(dao.getService_id());
            parameter.setTransportType(dao.getTransport_type());
            parameter.setGrandfatherTag(dao.getGrandfather_tag());
            parameter.setNeedReset(dao.is_need_reset());
            parameter.setIsYC(dao.getIs_yc());
            parameter.setExtra1(dao.getExtra1());
            parameter.setExtra2(dao.getExtra2());
            parameter.setExtra3(dao.getExtra3());
            parameter.setCarId(dao.getCarId());
            parameter.setFhDamageId(dao.getFhDamageId());
            parameter.setPersonId(dao.getPersonId());
            parameters.add(parameter);
        }
        return parameters;
    }

    public static void saveParameter(UploadImageParameter parameter) {
        // Always inserts a new row; continuingId is not copied, so saving a loaded parameter again
        // adds a duplicate instead of updating it.
        ContinuePhotoDao dao = new ContinuePhotoDao();
        dao.setCase_no(parameter.getCaseNo());
        dao.setOrder_no(parameter.getOrderNo());
        dao.setTransport_type(parameter.getTransportType());
        dao.setService_id(parameter.getServiceId());
        dao.setGrandfather_id(parameter.getGrandfatherId());
        dao.setGrandfather_tag(parameter.getGrandfatherTag());
        dao.setIs_need_reset(parameter.isNeedReset());
        dao.setIs_yc(parameter.getIsYC());
        dao.setExtra1(parameter.getExtra1());
        dao.setExtra2(parameter.getExtra2());
        dao.setExtra3(parameter.getExtra3());
        dao.setCarId(parameter.getCarId());
        dao.setFhDamageId(parameter.getFhDamageId());
        dao.setPersonId(parameter.getPersonId());
        dao.save();
    }

    /**
     * pid is the continuing id set by loadAll; an id with no row deletes nothing.
     */
    public static void deleteById(int pid) {
        LitePal.delete(ContinuePhotoDao.class, pid);
    }
}

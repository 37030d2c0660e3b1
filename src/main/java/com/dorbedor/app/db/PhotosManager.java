/*
 * Maps photo records between PhotoModel and LitePal's PhotosDao rows. queryPhotos selects one
 * group of rows by case number and parent id. Depending on transportType, it also matches either
 * the car, damage and person ids or the order number. It then converts the rows that have an image
 * url into models in id order. savePhoto inserts a model as a new row. The update methods rewrite
 * columns of an existing row, addressed by the string form of its id, which is the same string
 * queryPhotos puts in each model's id.
 */
package com.dorbedor.app.db;

import android.text.TextUtils;
import android.util.Log;

import com.dorbedor.app.model.PhotoModel;
import com.dorbedor.app.model.dao.PhotosDao;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class PhotosManager {

    public static List<PhotoModel> queryPhotos(String caseNo, String orderNo, String parentId,
            String transportType, String carId,String fhDamageId,String personId) {
        List<PhotoModel> photoModels = new ArrayList<>();
        List<PhotosDao> daos;
        // transportType "1" matches on carId, fhDamageId and personId and ignores orderNo; any
        // other value, null included, matches on order_no and ignores those three ids.
        if ("1".equals(transportType)) {
            daos = LitePal.where("case_no =? and parent_id =? and carId =? and fhDamageId =? and personId =?", caseNo, parentId, carId,fhDamageId,personId)
                    .order("id asc").find(PhotosDao.class);
        } else {
            daos = LitePal.where("case_no =? and parent_id =? and order_no =?", caseNo, parentId, orderNo).order("id asc")
                    .find(PhotosDao.class);
        }
        // These debug logs show the row count before rows without a url are dropped, so the logged
        // count can exceed the size of the returned list.
        Log.d("sssd","数量"+daos.size());
        Log.d("sssd","数量案件号"+caseNo+"父母id"+parentId+"订单号"+orderNo);
        for (PhotosDao dao : daos) {
            // Rows with a null or empty image url are left out of the result.
            if (TextUtils.isEmpty(dao.getImage_url())) {
                continue;
            }
            // Copies the same columns that savePhoto writes, plus the row id.
            PhotoModel model = new PhotoModel();
            model.setImageState(dao.getImage_state());
            // The numeric row id is stored as text; updateImageState and updateImage parse it
            // back.
            model.setId(String.valueOf(dao.getId()));
            model.setOfflineImageId(dao.getOffline_image_id());
            model.setExtra1(dao.getExtra1());
            model.setExtra2(dao.getExtra2());
            model.setExtra3(dao.getExtra3());
            model.setCheckCode(dao.getCheck_code());
            model.setGrandfatherId(dao.getGrandfather_id());
            model.setNodeId(dao.getNode_id());
            model.setName(dao.getName());
            model.setParentId(dao.getParent_id());
            model.setOrderNo(dao.getOrder_no());
            model.setCarId(dao.getCarId());
            model.setFhDamageId(dao.getFhDamageId());
            model.setCaseNo(dao.getCase_no());
            model.setImageUrl(dao.getImage_url());
            model.setFileSize(dao.getFile_size());
            model.setTakePhotoTime(dao.getTake_photo_time());
            model.setUserId(dao.getUser_id());
            model.setServiceId(dao.getService_id());
            model.setLongitude(dao.getLongitude());
            model.setLatitude(dao.getLatitude());
            model.setTakePhotoAddress(dao.getTake_photo_address());
            model.setEnabled(dao.getEnabled());
            model.setPersonId(dao.getPersonId());
            photoModels.add(model);
        }
        return photoModels;
    }

    public static void savePhoto(PhotoModel model) {
        // Always inserts; the model's id is not copied, so saving a queried model again adds a
        // duplicate row.
        PhotosDao dao = new PhotosDao();
        dao.setEnabled(model.getEnabled());
        dao.setImage_state(model.getImageState());
        dao.setOffline_image_id(model.getOfflineImageId());
        dao.setExtra1(model.getExtra1());
        dao.setExtra2(model.getExtra2());
        dao.setExtra3(model.getExtra3());
        dao.setCheck_code(model.getCheckCode());
        dao.setGrandfather_id(model.getGrandfatherId());
        dao.setNode_id(model.getNodeId());
        dao.setName(model.getName());
        dao.setParent_id(model.getParentId());
        dao.setOrder_no(model.getOrderNo());
        dao.setCase_no(model.getCaseNo());
        dao.setImage_url(model.getImageUrl());
        dao.setFile_size(model.getFileSize());
        dao.setTake_photo_time(model.getTakePhotoTime());
        dao.setTake_photo_address(model.getTakePhotoAddress());
        dao.setUser_id(model.getUserId());
        dao.setService_id(model.getServiceId());
        dao.setLongitude(model.getLongitude());
        dao.setLatitude(model.getLatitude());
        dao.setCarId(model.getCarId());
        dao.setFhDamageId(model.getFhDamageId());
        dao.setPersonId(model.getPersonId());
        dao.save();
    }

    /**
     * extra is LitePal's condition array: the where clause first, then its bind values.
     */
    public static void deletePhotos(String... extra) {
        LitePal.deleteAll(PhotosDao.class, extra);
    }

    public static void updateImageState(String id, String state) {
        PhotosDao dao = new PhotosDao();
        dao.setImage_state(state);
        // Integer.valueOf throws NumberFormatException when id is not a decimal integer, including
        // null or empty strings.
        dao.update(Integer.valueOf(id));
    }

    public static void updateImage(String id, String state, String url, String node) {
        // Writes state, url and node id together to one row and leaves the other columns as they
        // are.
        PhotosDao dao = new PhotosDao();
        dao.setImage_state(state);
        dao.setImage_url(url);
        dao.setNode_id(node);
        dao.update(Integer.valueOf(id));
    }
}

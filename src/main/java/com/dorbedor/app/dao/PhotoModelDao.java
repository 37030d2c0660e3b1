/*
 * Maps between PhotoModel objects and PhotosDao rows. getPicturesSql picks one of four queries: it
 * always filters by case_no and parent_id, adds order_no unless serviceId is "1", and adds carId
 * when one is given. It then converts each row into a PhotoModel, sorted by id. insertPhotoModel
 * does the reverse copy and saves. Row ids are passed to callers as strings, and the update
 * methods parse them back to int. Those updates write only the columns they set.
 */
package com.dorbedor.app.dao;

import android.text.TextUtils;

import com.dorbedor.app.model.PhotoModel;
import com.dorbedor.app.model.dao.PhotosDao;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class PhotoModelDao {

    /**
     * Worked cases: serviceId "1" with an empty carId filters on case_no and parent_id only,
     * ignoring order_no. serviceId "2" with carId "5" filters on all four columns. A null
     * serviceId takes the order_no branch.
     */
    public static List<PhotoModel> getPicturesSql(String caseNo, String order_no, String parent_id, String serviceId, String carId) {

        List<PhotoModel> photoList = new ArrayList<>();
        List<PhotosDao> photosDaoList;
        if ("1".equals(serviceId)) {
            if (TextUtils.isEmpty(carId)) {
                photosDaoList = DataSupport.where("case_no =? and parent_id =?", caseNo, parent_id).order("id asc").find(PhotosDao.class);
            } else {
                photosDaoList = DataSupport.where("case_no =? and parent_id =? and carId = ?", caseNo, parent_id, carId).order("id asc").find(PhotosDao.class);
            }
        } else {
            if (TextUtils.isEmpty(carId)) {
                photosDaoList = DataSupport.where("case_no =? and parent_id =? and order_no = ?", caseNo, parent_id, order_no).order("id asc").find(PhotosDao.class);
            } else {
                photosDaoList = DataSupport.where("case_no =? and parent_id =? and order_no = ? and carId = ?", caseNo, parent_id, order_no, carId).order("id asc").find(PhotosDao.class);
            }
        }

        for (PhotosDao photosDao : photosDaoList) {
            PhotoModel photoModel = new PhotoModel();
            photoModel.setImageState(photosDao.getImage_state());
            // The int row id is stored as a string; updatePhotoState and updatePhotoData turn it
            // back into an int with Integer.valueOf.
            photoModel.setId(String.valueOf(photosDao.getId()));
            photoModel.setOfflineImageId(photosDao.getOffline_image_id());
            photoModel.setExtra1(photosDao.getExtra1());
            photoModel.setExtra2(photosDao.getExtra2());
            photoModel.setCheckCode(photosDao.getCheck_code());
            photoModel.setGrandfatherId(photosDao.getGrandfather_id());
            photoModel.setNodeId(photosDao.getNode_id());
            photoModel.setName(photosDao.getName());
            photoModel.setParentId(photosDao.getParent_id());
            photoModel.setOrderNo(photosDao.getOrder_no());
            photoModel.setCarId(photosDao.getCarId());
            photoModel.setCaseNo(photosDao.getCase_no());
            photoModel.setImageUrl(photosDao.getImage_url());
            photoModel.setFileSize(photosDao.getFile_size());
            photoModel.setTakePhotoTime(photosDao.getTake_photo_time());
            photoModel.setUserId(photosDao.getUser_id());
            photoModel.setServiceId(photosDao.getService_id());
            photoModel.setLongitude(photosDao.getLongitude());
            photoModel.setLatitude(photosDao.getLatitude());
            photoModel.setTakePhotoAddress(photosDao.getTake_photo_address());
            photoModel.setEnabled(photosDao.getEnabled());
            photoList.add(photoModel);
        }

        return photoList;
    }

    /**
     * Every field except id is copied, so save() always inserts a new row with a database-assigned
     * id rather than overwriting an existing one.
     */
    public static void insertPhotoModel(PhotoModel photoModel) {
        PhotosDao photosDao = new PhotosDao();
        photosDao.setEnabled(photoModel.getEnabled());
        photosDao.setImage_state(photoModel.getImageState());
        photosDao.setOffline_image_id(photoModel.getOfflineImageId());
        photosDao.setExtra1(photoModel.getExtra1());
        photosDao.setExtra2(photoModel.getExtra2());
        photosDao.setCheck_code(photoModel.getCheckCode());
        photosDao.setGrandfather_id(photoModel.getGrandfatherId());
        photosDao.setNode_id(photoModel.getNodeId());
        photosDao.setName(photoModel.getName());
        photosDao.setParent_id(photoModel.getParentId());
        photosDao.setOrder_no(photoModel.getOrderNo());
        photosDao.setCase_no(photoModel.getCaseNo());
        photosDao.setImage_url(photoModel.getImageUrl());
        photosDao.setFile_size(photoModel.getFileSize());
        photosDao.setTake_photo_time(photoModel.getTakePhotoTime());
        photosDao.setTake_photo_address(photoModel.getTakePhotoAddress());
        photosDao.setUser_id(photoModel.getUserId());
        photosDao.setService_id(photoModel.getServiceId());
        photosDao.setLongitude(photoModel.getLongitude());
        photosDao.setLatitude(photoModel.getLatitude());
        photosDao.setCarId(photoModel.getCarId());
        photosDao.save();
    }

    /**
     * The first argument is the where clause and the rest fill its ? placeholders. With no
     * arguments, LitePal's deleteAll removes every PhotosDao row.
     */
    public static void deletePhoto(String... conditions) {
        DataSupport.deleteAll(PhotosDao.class, conditions);
    }

    public static void updatePhotoState(String id, String state) {
        PhotosDao photosDao = new PhotosDao();
        photosDao.setImage_state(state);
        // Integer.valueOf throws NumberFormatException if id is not numeric. Only image_state is
        // set, so it is the only column written.
        photosDao.update(Integer.valueOf(id));
    }

    /**
     * Writes state, image URL and node id to row id in one update, for example after a photo's
     * upload result is known. It has the same numeric-id requirement as updatePhotoState.
     */
    public static void updatePhotoData(String id, String state, String imageUrl, String nodeId) {
        PhotosDao photosDao = new PhotosDao();
        photosDao.setImage_state(state);
        photosDao.setImage_url(imageUrl);
        photosDao.setNode_id(nodeId);
        photosDao.update(Integer.valueOf(id));
    }
}

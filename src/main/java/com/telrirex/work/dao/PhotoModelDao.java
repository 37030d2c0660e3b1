/*
 * Maps between PhotoModel objects and PhotosDao rows stored with LitePal. getPicturesSql queries
 * one case's photos, optionally only those with a given parent_id, and copies each row's columns
 * into a PhotoModel in id order; insertPhotoModel does the reverse copy and saves a new row. The
 * update methods change only chosen columns of a row identified by its numeric id passed as a
 * String.
 */
package com.telrirex.work.dao;

import com.dorbedor.app.model.dao.PhotosDao;
import com.dorbedor.app.model.PhotoModel;

import android.text.TextUtils;


import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class PhotoModelDao {

    /**
     * 查询图片列表
     */
    public static List<PhotoModel> getPicturesSql(String caseNo, String imageState, String nodeNumber, String conditional2) {
        List<PhotoModel> photoModelList = new ArrayList<>();

        String[] select;
        // A non-empty nodeNumber is matched against parent_id, not node_id; a null or empty one
        // lists the whole case.
        if (!TextUtils.isEmpty(nodeNumber)) {
            select = new String[]{"case_no =? and parent_id =?", caseNo, nodeNumber};
        } else {
            select = new String[]{"case_no =?", caseNo};
        }

        // Sorting by ascending id keeps the photos in the order they were saved; no match gives an
        // empty list.
        List<PhotosDao> photoDaoList = LitePal
                .where(select)
                .order("id asc")
                .find(PhotosDao.class);

        for (PhotosDao photoDao : photoDaoList) {
            PhotoModel photoModel = new PhotoModel();
            photoModel.setImageState(photoDao.getImage_state());
            // The numeric row id is exposed as a String, the form updatePhotoState and
            // updatePhotoData parse back with Integer.valueOf.
            photoModel.setId(String.valueOf(photoDao.getId()));
            photoModel.setOfflineImageId(photoDao.getOffline_image_id());
            photoModel.setExtra1(photoDao.getExtra1());
            photoModel.setExtra2(photoDao.getExtra2());
            photoModel.setCheckCode(photoDao.getCheck_code());
            photoModel.setGrandfatherId(photoDao.getGrandfather_id());
            photoModel.setNodeId(photoDao.getNode_id());
            photoModel.setName(photoDao.getName());
            photoModel.setParentId(photoDao.getParent_id());
            photoModel.setOrderNo(photoDao.getOrder_no());
            photoModel.setCaseNo(photoDao.getCase_no());
            photoModel.setImageUrl(photoDao.getImage_url());
            photoModel.setFileSize(photoDao.getFile_size());
            photoModel.setTakePhotoTime(photoDao.getTake_photo_time());
            photoModel.setUserId(photoDao.getUser_id());
            photoModel.setServiceCode(photoDao.getService_id());
            photoModel.setLongitude(photoDao.getLongitude());
            photoModel.setLatitude(photoDao.getLatitude());
            photoModel.setTakePhotoAddress(photoDao.getTake_photo_address());
            photoModel.setEnabled(photoDao.getEnabled());
            photoModelList.add(photoModel);
        }

        return photoModelList;
    }

    /**
     * 插入图片
     *
     * @param photoModel 图片对象
     */
    public static void insertPhotoModel(PhotoModel photoModel) {
        // The model's id is not copied, so each call inserts a new row and never updates an
        // existing one.
        PhotosDao photoDao = new PhotosDao();
        photoDao.setEnabled(photoModel.getEnabled());
        photoDao.setImage_state(photoModel.getImageState());
        photoDao.setOffline_image_id(photoModel.getOfflineImageId());
        photoDao.setExtra1(photoModel.getExtra1());
        photoDao.setExtra2(photoModel.getExtra2());
        photoDao.setCheck_code(photoModel.getCheckCode());
        photoDao.setGrandfather_id(photoModel.getGrandfatherId());
        photoDao.setNode_id(photoModel.getNodeId());
        photoDao.setName(photoModel.getName());
        photoDao.setParent_id(photoModel.getParentId());
        photoDao.setOrder_no(photoModel.getOrderNo());
        photoDao.setCase_no(photoModel.getCaseNo());
        photoDao.setImage_url(photoModel.getImageUrl());
        photoDao.setFile_size(photoModel.getFileSize());
        photoDao.setTake_photo_time(photoModel.getTakePhotoTime());
        photoDao.setTake_photo_address(photoModel.getTakePhotoAddress());
        photoDao.setUser_id(photoModel.getUserId());
        photoDao.setService_id(photoModel.getServiceCode());
        photoDao.setLongitude(photoModel.getLongitude());
        photoDao.setLatitude(photoModel.getLatitude());
        photoDao.save();
    }

    /**
     * 删除图片
     *
     * @param id 删除条件
     */
    public static void deletePhoto(String... id) {
        // The varargs form LitePal's condition array: the first element is the where clause and
        // the rest are its arguments, for example ("case_no = ?", caseNo).
        LitePal.deleteAll(PhotosDao.class, id);
    }

    /**
     * 更新图片的状态
     *
     * @param id    图片ID
     * @param state 更新后的状态
     */
    public static void updatePhotoState(String id, String state) {
        PhotosDao photoDao = new PhotosDao();
        photoDao.setImage_state(state);
        // Integer.valueOf throws NumberFormatException for a non-numeric id; only image_state is
        // written because the other fields keep their defaults.
        photoDao.update(Integer.valueOf(id));
    }

    /**
     * 更新图片的数据
     *
     * @param id    图片ID
     * @param state 图片状态
     * @param url   图片地址
     * @param node  分类ID
     */
    public static void updatePhotoData(String id, String state, String url, String node) {
        PhotosDao photoDao = new PhotosDao();
        photoDao.setImage_state(state);
        photoDao.setImage_url(url);
        photoDao.setNode_id(node);
        // image_state, image_url and node_id are written in one update; a null argument is skipped
        // by LitePal and leaves that column unchanged.
        photoDao.update(Integer.valueOf(id));
    }
}

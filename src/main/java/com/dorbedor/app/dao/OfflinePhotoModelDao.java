/*
 * Reads and updates the OfflinePhotoDao table through static helpers. Rows whose imageName is
 * "none" are handled separately: they can be counted, stamped with a tag by updateTag, or excluded
 * from getPhotos. Rows with state "0" are the ones that hasPhotos and getPhotoById look for.
 * updatePhotoState is how a row's state changes.
 */
package com.dorbedor.app.dao;

import android.content.ContentValues;

import com.dorbedor.app.model.dao.OfflinePhotoDao;
import com.dorbedor.app.utils.L;
import com.dorbedor.app.utils.TimeUtil;
import com.dorbedor.app.utils.sp.MyPreference;

import java.util.List;

import org.litepal.crud.DataSupport;

public class OfflinePhotoModelDao {

    /**
     * A null model is ignored instead of raising an exception.
     */
    public static void insertPhoto(OfflinePhotoDao Model) {
        if (Model != null) {
            Model.save();
        }
    }

    /**
     * A type of 0 returns every row; any other type returns only rows whose imageName is not
     * "none". The list size is logged before it is returned.
     */
    public static List<OfflinePhotoDao> getPhotos(int type) {
        List<OfflinePhotoDao> photoList;
        if (type == 0) {
            photoList = DataSupport.findAll(OfflinePhotoDao.class);
        } else {
            photoList = DataSupport.where("imageName != ?", "none").find(OfflinePhotoDao.class);
        }
        L.e("photoList = " + photoList.size());
        return photoList;
    }

    public static OfflinePhotoDao getPhotoById(int imageId) {
        // Matches on both the id and state "0", so a row whose state has changed is not found even
        // if its id exists.
        return DataSupport.where("state = ? and id = ?", "0", imageId + "").findFirst(OfflinePhotoDao.class);
    }

    public static boolean hasPhotos() {
        List<OfflinePhotoDao> offlinePhotoDaos = DataSupport.where("state = ?", "0").find(OfflinePhotoDao.class);
        return (offlinePhotoDaos != null && offlinePhotoDaos.size() > 0);
    }

    public static boolean hasNullPhotos() {
        List<OfflinePhotoDao> offlinePhotoDaos = DataSupport.where("imageName = ?", "none").find(OfflinePhotoDao.class);
        return (offlinePhotoDaos != null && offlinePhotoDaos.size() > 0);
    }

    /**
     * Tags the "none" rows. If the first 10 characters of the stored offline tag match those of
     * the current tag time, parentId becomes the stored tag number. Otherwise parentId and the
     * stored number are both reset to 1. The stored tag must be at least 10 characters long, or
     * substring throws.
     */
    public static void updateTag(String tag) {
        // 比较现在tag和偏好设置的tag日期看是否是同一天
        // 修改tag，将为空的图片赋上新的tag
        String oldTime = MyPreference.getOfflineTag().substring(0, 10);
        String newTime = TimeUtil.getTagTime(System.currentTimeMillis()).substring(0, 10);
        ContentValues values = new ContentValues();
        values.put("tagTime", tag);
        if (oldTime.equals(newTime)) {
            values.put("parentId", MyPreference.getOfflineTagNum());

        } else {
            values.put("parentId", 1);
            MyPreference.setOfflineTagNum(1);
        }

        // Only rows still named "none" receive the new tagTime and parentId; rows with real image
        // names keep their values.
        DataSupport.updateAll(OfflinePhotoDao.class, values, "imageName = ?", "none");
    }

    public static void deletePhoto(int imageId) {
        DataSupport.delete(OfflinePhotoDao.class, imageId);
    }

    /**
     * The single string acts as the whole where clause, so it cannot use ? placeholders.
     */
    public static void deletePhoto(String where) {
        DataSupport.deleteAll(OfflinePhotoDao.class, where);
    }

    public static void updatePhotoState(int imageId, String state) {
        OfflinePhotoDao updateOfflinePhotoDao = new OfflinePhotoDao();
        updateOfflinePhotoDao.setState(state);
        // The blank model only has state set, so the update writes just the state column of row
        // imageId.
        updateOfflinePhotoDao.update(imageId);
    }
}

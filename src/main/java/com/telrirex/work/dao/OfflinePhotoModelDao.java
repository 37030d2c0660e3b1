/*
 * Reads and writes OfflinePhotoDao rows through LitePal, where a row whose imageName is "none" is
 * a record without an image and a row whose state is "0" is one that getPhotoById and hasPhotos
 * can find. updateTag stamps every imageless row with a tag time and a parent id from a per-day
 * counter kept in LiteValueStore, so its result depends on the stored OFFLINE_TAG and
 * OFFLINE_TAG_NUM values.
 */
package com.telrirex.work.dao;

import com.dorbedor.app.model.dao.OfflinePhotoDao;

import android.content.ContentValues;

import com.telrirex.core.database.LiteValueStore;
import com.telrirex.work.util.DateFormats;

import java.util.List;

import org.litepal.LitePal;

public class OfflinePhotoModelDao {

    /**
     * 插入离线图片
     */
    public static void insertPhoto(OfflinePhotoDao photoDao) {
        // A null argument is ignored rather than saved.
        if (photoDao != null) {
            photoDao.save();
        }
    }

    /**
     * 获取所有图片
     *
     * @param search 搜索条件（0：获取全部）
     */
    public static List<OfflinePhotoDao> getPhotos(int search) {
        List<OfflinePhotoDao> photoDaoList;
        // Any nonzero search value keeps only rows whose imageName is not "none".
        if (search == 0) {
            photoDaoList = LitePal.findAll(OfflinePhotoDao.class);
        } else {
            photoDaoList = LitePal
                    .where("imageName != ?", "none")
                    .find(OfflinePhotoDao.class);
        }
        return photoDaoList;
    }

    /**
     * 根据ID搜索图片
     */
    public static OfflinePhotoDao getPhotoById(int id) {
        // Returns null when no row has both state "0" and this id.
        return LitePal
                .where("state = ? and id = ?", "0", id + "")
                .findFirst(OfflinePhotoDao.class);
    }

    /**
     * 查询是否有包含图片的离线记录
     */
    public static boolean hasPhotos() {
        List<OfflinePhotoDao> photoDaoList = LitePal.where("state = ?", "0").find(OfflinePhotoDao.class);
        return photoDaoList != null && photoDaoList.size() > 0;
    }

    public static boolean hasNullPhotos() {
        List<OfflinePhotoDao> photoDaoList = LitePal.where("imageName = ?", "none").find(OfflinePhotoDao.class);
        return photoDaoList != null && photoDaoList.size() > 0;
    }

    /**
     * 更新标签数据
     */
    public static void updateTag(String tagTime) {
        int parentId;
        String offlineTag = LiteValueStore.getUserValue("OFFLINE_TAG", "1970-01-01 08:00:00 星期一");
        // Only the first 10 characters are kept, the date part of the weekday format, so the check
        // compares calendar days and not times.
        offlineTag = offlineTag.substring(0, 10);
        String today = DateFormats.formatWithWeekday(System.currentTimeMillis()).substring(0, 10);

        ContentValues values = new ContentValues();
        values.put("tagTime", tagTime);

        if (offlineTag.equals(today)) {
            // On the same day the stored counter is reused as parentId; a value that does not
            // parse as an int falls back to 0.
            String offlineTagNum = LiteValueStore.getValue("OFFLINE_TAG_NUM", "0");
            try {
                parentId = Integer.parseInt(offlineTagNum);
            } catch (Exception e) {
                parentId = 0;
            }
            values.put("parentId", parentId);
        } else {
            // On a new day the parent id restarts at 1 and the counter is reset to 1; OFFLINE_TAG
            // itself is not written here.
            values.put("parentId", 1);
            LiteValueStore.putValue("OFFLINE_TAG_NUM", String.valueOf(1));
        }

        // Only rows without an image get the new tagTime and parentId.
        String[] conditions = {"imageName = ?", "none"};
        LitePal.updateAll(OfflinePhotoDao.class, values, conditions);
    }

    /**
     * 删除离线记录
     */
    public static void deletePhoto(int id) {
        LitePal.delete(OfflinePhotoDao.class, id);
    }

    /**
     * 删除离线记录
     */
    public static void deletePhoto(String conditions) {
        LitePal.deleteAll(OfflinePhotoDao.class, conditions);
    }

    /**
     * 更新离线状态
     */
    public static void updatePhotoState(int id, String state) {
        // A fresh object with only state set is used, so update(id) writes the state column and
        // leaves the row's other columns as they were.
        OfflinePhotoDao photoDao = new OfflinePhotoDao();
        photoDao.setState(state);
        photoDao.update(id);
    }
}

/*
 * Static helpers over LitePal's OfflinePhotoDao table that save, find, update and delete photos.
 * Rows with imageName "none" count as unnamed, and a state of "0" marks a photo as pending.
 * updateTagTime stamps every unnamed row with a tag time and a parentId counter kept in UserPrefs,
 * resetting that counter to 1 when the stored date prefix differs from today.
 */
package com.dorbedor.app.db;

import android.content.ContentValues;

import com.dorbedor.app.model.dao.OfflinePhotoDao;
import com.dorbedor.app.utils.DateFormatUtils;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.prefs.UserPrefs;

import java.util.List;

import org.litepal.LitePal;

public class OfflinePhotoManager {

    public static void savePhoto(OfflinePhotoDao photo) {
        // Null is ignored rather than saved.
        if (photo != null) {
            photo.save();
        }
    }

    // state 0 returns every photo, otherwise only the named ones
    public static List<OfflinePhotoDao> findPhotos(int state) {
        List<OfflinePhotoDao> photoList;
        if (state == 0) {
            photoList = LitePal.findAll(OfflinePhotoDao.class);
        } else {
            photoList = LitePal.where("imageName != ?", "none").find(OfflinePhotoDao.class);
        }
        LogUtils.logVerbose("photoList = " + photoList.size());
        return photoList;
    }

    public static OfflinePhotoDao findPendingById(int id) {
        // Returns null when the row is missing or its state is no longer "0".
        return LitePal.where("state = ? and id = ?", "0", id + "").findFirst(OfflinePhotoDao.class);
    }

    public static boolean hasPending() {
        List<OfflinePhotoDao> photoList = LitePal.where("state = ?", "0").find(OfflinePhotoDao.class);
        return photoList != null && photoList.size() > 0;
    }

    public static boolean hasUnnamed() {
        List<OfflinePhotoDao> photoList = LitePal.where("imageName = ?", "none").find(OfflinePhotoDao.class);
        return photoList != null && photoList.size() > 0;
    }

    public static void updateTagTime(String timeTag) {
        // Both sides keep only their first ten characters, so the comparison is by date prefix;
        // the stored value must hold at least ten characters or substring throws.
        String date = UserPrefs.getCity().substring(0, 10);
        String today = DateFormatUtils.formatTimestamp(System.currentTimeMillis()).substring(0, 10);
        ContentValues values = new ContentValues();
        values.put("tagTime", timeTag);
        // the counter restarts at 1 on a new day
        if (date.equals(today)) {
            values.put("parentId", UserPrefs.getCount());
        } else {
            values.put("parentId", 1);
            UserPrefs.saveCount(1);
        }
        // Only unnamed rows, those with imageName "none", are restamped.
        String[] extra = new String[]{"imageName = ?", "none"};
        LitePal.updateAll(OfflinePhotoDao.class, values, extra);
    }

    public static void deleteById(int id) {
        LitePal.delete(OfflinePhotoDao.class, id);
    }

    /**
     * extra is passed as the single condition string, a where clause with no bind values.
     */
    public static void deleteByCondition(String extra) {
        LitePal.deleteAll(OfflinePhotoDao.class, extra);
    }

    public static void updateState(int id, String state) {
        // A fresh dao used for update writes the state column to row id and leaves the other
        // columns as they are.
        OfflinePhotoDao dao = new OfflinePhotoDao();
        dao.setState(state);
        dao.update(id);
    }
}

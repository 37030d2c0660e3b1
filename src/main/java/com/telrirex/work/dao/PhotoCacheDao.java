/*
 * Keeps a string key-value cache in the PhotoCacheModel table, scoped by BaseApplication.USERID
 * and given an expiry time. Writes and deletes run asynchronously through LitePal and report their
 * result to an OnSQLHandlerListener, while getValueByKey reads synchronously.
 * removeLocalExpireCache purges rows whose expiry has passed.
 */
package com.telrirex.work.dao;

import android.text.TextUtils;

import com.telrirex.core.BaseApplication;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class PhotoCacheDao {
    /**
     * minSaveTime is in seconds: 60 gives an expireTime 60000 ms after now. An existing row is
     * matched by key alone, not by user, so saving a key another user stored overwrites that row.
     */
    public static void addOrUpdate(String key, String value, Long minSaveTime, final OnSQLHandlerListener sqlHandlerListener) {
        final PhotoCacheModel bean = new PhotoCacheModel();
        bean.setKey(key);
        bean.setValue(value);
        bean.setMinSaveTime(minSaveTime);

        bean.setCreateTime(System.currentTimeMillis());
        bean.setExpireTime(System.currentTimeMillis() + minSaveTime * 1000);  //设置过期时间

        bean.setUserId(BaseApplication.USERID);  //设置用户id
        bean.setExt1("");
        bean.setExt2("");
        bean.setExt3("");

        // The listener is called on both outcomes, so callers must pass a non-null one.
        bean.saveOrUpdateAsync("key=?", key).listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    sqlHandlerListener.onHandlerSuccess();
                } else {
                    sqlHandlerListener.onHandlerError();
                }
            }
        });
    }

    public static String getValueByKey(String key) {
        String[] conditions = {"key =?", key};
        // With a user id set, the lookup is limited to that user's rows; otherwise a row with this
        // key from any user can match. Only the first match is returned, and an empty string means
        // no match.
        if (!TextUtils.isEmpty(BaseApplication.USERID)) {
            conditions = new String[]{"key =? and userId =?", key, BaseApplication.USERID};
        }
        List<PhotoCacheModel> photoCacheModels = LitePal.where(conditions).find(PhotoCacheModel.class);
        if (photoCacheModels != null && photoCacheModels.size() > 0) {
            return photoCacheModels.get(0).getValue();
        }
        return "";
    }

    public static void removeByKey(String key, final OnSQLHandlerListener sqlHandlerListener) {
        String[] conditions = {"key =?", key};
        if (!TextUtils.isEmpty(BaseApplication.USERID)) {
            conditions = new String[]{"key =? and userId =?", key, BaseApplication.USERID};
        }
        LitePal.deleteAllAsync(PhotoCacheModel.class, conditions).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                // A delete that matches no row is reported as an error, not as success.
                if (rowsAffected > 0) {
                    sqlHandlerListener.onHandlerSuccess();
                } else {
                    sqlHandlerListener.onHandlerError();
                }
            }
        });

    }

    public static void removeByUserId(final OnSQLHandlerListener sqlHandlerListener) {
        // Without a user id nothing is deleted and the listener is never called.
        if (TextUtils.isEmpty(BaseApplication.USERID))
            return;

        String condition = "userId =?";
        LitePal.deleteAllAsync(PhotoCacheModel.class, condition, BaseApplication.USERID).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                if (rowsAffected > 0) {
                    sqlHandlerListener.onHandlerSuccess();
                } else {
                    sqlHandlerListener.onHandlerError();
                }
            }
        });
    }

    //删除本地所有过期的缓存
    public static void removeLocalExpireCache() {
        // Rows with minSaveTime 0 or below are never removed here; any other row goes once its
        // expireTime is earlier than now. The delete count is not used.
        LitePal.deleteAllAsync(PhotoCacheModel.class, "minSaveTime > ? and expireTime < ?", "0", System.currentTimeMillis() + "").listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
            }
        });
    }

    /**
     * Receives the outcome of the asynchronous write and delete calls in this class.
     */
    public interface OnSQLHandlerListener {

        void onHandlerSuccess();

        void onHandlerError();
    }
}

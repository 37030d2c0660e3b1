/*
 * Receives batches of push messages from the WNS push client and shows each one as a system
 * notification. Every payload is decoded into a UniAttribute with UTF-8, and getPushInfo copies
 * its string fields into a PushInfo. The title, content and nickname then go into a Notification
 * built for the running API level. A push without a parsable pushtype is still shown, as a
 * placeholder titled "empty push". All notifications use id 0, so a later push replaces the one
 * before it.
 */
package com.dorbedor.app.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.dorbedor.app.R;
import com.qq.jce.wup.ObjectCreateException;
import com.qq.jce.wup.UniAttribute;
import com.tencent.base.Global;
import com.tencent.wns.client.data.PushData;
import com.tencent.wns.client.ipc.PushReceiver;
import com.tencent.wns.client.log.WnsClientLog;

/**
 * 腾讯推送服务的接收容器
 * 
 */
public class MyPushReceiver extends PushReceiver {
    private static final String TAG = "MyPushReceiver";

    /**
     * Charset handed to UniAttribute before decode; the string values in the payload are read with
     * it.
     */
    private static final String ENCODE = "utf-8";//默认编码

    /**默认推送协议*/
    private static final String KEY_PUSHTYPE = "pushtype";
    /**
     * Keys read from the decoded attribute map by getPushInfo. Each value is cast to String, so
     * the sender must store it as a string.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "conent";
    private static final String KEY_ICON = "icon";
    private static final String KEY_SOUND = "sound";
    private static final String KEY_SHCEMAURLAND = "shcemaUrlAnd";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_COUNT = "count";

    /**
     * Walks the batch in order and skips null entries. The try wraps the whole loop, so an
     * ObjectCreateException from one payload ends the batch and later pushes are not shown. The
     * method returns true either way.
     */
    @Override
    public boolean onPushReceived(PushData[] pushes) {
        try {
            for (PushData push : pushes) {
                if (push == null) {
                    continue;
                }
                WnsClientLog.i(TAG, "receive push , push.time=" + push.getTime() + ", push.buff=" + push.getData());
                // 解析腾讯通道携带的PUSH内容
                UniAttribute uinAttribute = new UniAttribute();
                uinAttribute.setEncodeName(ENCODE);
                uinAttribute.decode(push.getData());
                PushInfo info = getPushInfo(uinAttribute);
                WnsClientLog.i(TAG, "receive business push=" + info);
                // getPushInfo returns null when pushtype is missing or not a number. The
                // placeholder then has null content and nickname, so its text reads "null from
                // null".
                if (info == null) {
                    info = new PushInfo();
                    info.title = "empty push";
                }

                Notification notification;
                // Notification.Builder is only available from API 11. On older levels the
                // three-argument constructor is used, where the text becomes the ticker text and
                // no title is set.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
                    Notification.Builder builder=new Notification.Builder(Global.getContext())
                    .setContentTitle(info.title)
                    .setContentText(info.content+" from "+info.nickname)
                    .setSmallIcon(R.drawable.ggfw);
                    notification =builder.build();
                }else{
                    notification  = new Notification(R.drawable.ggfw, info.content+" from "+info.nickname,
                    System.currentTimeMillis());
                }

                NotificationManager manager = (NotificationManager) Global.getContext().getSystemService(
                        Context.NOTIFICATION_SERVICE);
                // Fixed id 0 means only the newest push stays in the notification shade.
                manager.notify(0, notification);
            }
        } catch (ObjectCreateException e) {
        }
        return true;
    }

    @Override
    public void onWnsTimer(String id, boolean expired) {

    }
    /**
     * 解析腾讯推送过来的数据
     * 
     * @param uin
     */
    private PushInfo getPushInfo(UniAttribute uin) {
        // Only pushtype is required; it decides whether the push counts as valid at all.
        String pushtypeStr = (String) uin.get(KEY_PUSHTYPE);
        if (pushtypeStr == null) {
            return null;
        } else {
            PushInfo info = new PushInfo();
            try {
                // For example "3" gives 3, while "x" or an empty string makes the whole push
                // invalid and returns null.
                info.pushtype = Integer.parseInt(pushtypeStr);
            } catch (NumberFormatException e) {
                return null;
            }
            // The remaining keys are optional and stay null when absent.
            info.title = (String) uin.get(KEY_TITLE);
            info.content = (String) uin.get(KEY_CONTENT);
            info.iconUrl = (String) uin.get(KEY_ICON);
            info.schemaUrlAnd = (String) uin.get(KEY_SHCEMAURLAND);
            info.sound = (String) uin.get(KEY_SOUND);
            info.count=(String) uin.get(KEY_COUNT);
            info.nickname=(String) uin.get(KEY_NICKNAME);
            return info;
        }
    }

    /*******
     * 传输的基本协议
     ************/
    private static class PushInfo {
        private int pushtype;
        private String iconUrl;
        private String title;
        private String content;
        private String sound;
        private String schemaUrlAnd;
        private String action;
        private String count;
        private String nickname;


        @Override
        public String toString() {
            return "PushInfo [pushtype=" + pushtype + ", iconUrl=" + iconUrl + ", title=" + title + ", content="
                    + content + ", sound=" + sound + ", schemaUrlAnd=" + schemaUrlAnd + ", action=" + action
                    + ", count=" + count + ", nickname=" + nickname + "]";
        }


    }
}

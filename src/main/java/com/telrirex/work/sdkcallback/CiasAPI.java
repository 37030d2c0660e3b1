package com.telrirex.work.sdkcallback;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands the work module's results back to the host app through its entry activity
 * (com.telrirex.app.CiasEntryActivity, action {@link #ACTION}).
 */
public class CiasAPI {

    public static final String ACTION = "com.telrirex.cias.ACTION_CALLBACK";
    public static final String ENTRY_ACTIVITY = "com.telrirex.app.CiasEntryActivity";
    public static final String EXTRA_KIND = "cias_kind";
    public static final String EXTRA_CODE = "cias_code";
    public static final String EXTRA_MSG = "cias_msg";
    public static final String EXTRA_TYPE = "cias_type";
    public static final String EXTRA_DATA = "cias_data";
    public static final int CODE_PAGE_CLOSED = 10000;

    /** Reads a request or a result from the intent and passes it to the handler; false when it carries neither. */
    public static boolean handleIntent(Intent intent, ICiasAPIEventHandler handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_KIND)) {
            return false;
        }
        if ("resp".equals(intent.getStringExtra(EXTRA_KIND))) {
            CiasBaseResp resp = new CiasBaseResp();
            resp.code = intent.getIntExtra(EXTRA_CODE, 0);
            resp.msg = intent.getStringExtra(EXTRA_MSG);
            handler.onResp(resp);
        } else {
            CiasBaseReq req = new CiasBaseReq();
            req.type = intent.getStringExtra(EXTRA_TYPE);
            req.data = intent.getStringExtra(EXTRA_DATA);
            handler.onReq(req);
        }
        return true;
    }

    /** The work page closed: the host app's entry activity gets the result. */
    public static void onPagerWebClosed(Activity activity) {
        Intent intent = new Intent(ACTION);
        intent.setClassName(activity.getPackageName(), ENTRY_ACTIVITY);
        intent.putExtra(EXTRA_KIND, "resp");
        intent.putExtra(EXTRA_CODE, CODE_PAGE_CLOSED);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

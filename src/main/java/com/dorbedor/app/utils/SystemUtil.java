/*
 * Copies text to the system clipboard with a confirmation toast, and records the display's pixel
 * size in CTConstants for other code to read.
 */
package com.dorbedor.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Clipboard copy of a case or order number, and the screen size kept in CTConstants.
 */
public class SystemUtil {

    public static void copyTextToClipBoard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever clip was there before; "text" is only the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtil.showDefaultToast(context, "已复制到剪贴板");
    }

    public static void getScreenInfos(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Values are the sizes at the moment of this call, so they reflect the orientation at that
        // time.
        CTConstants.screenWidth = metrics.widthPixels;
        CTConstants.screenHeight = metrics.heightPixels;
    }
}

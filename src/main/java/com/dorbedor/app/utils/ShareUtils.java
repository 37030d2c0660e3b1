/*
 * Builds a plain-text share intent and opens the system chooser for it. The three public wrappers
 * all go through showShareDialog and differ only in whether the caller's string lands in the title
 * or the text slot. The body is the non-empty title and text, each on its own line, followed by
 * the url.
 */
package com.dorbedor.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares a page (title, text and link; the image url is not attached) through the system share
 * sheet, which lists the installed social apps.
 */
public class ShareUtils {

    public static void showShareDialog(Context context, String title, String titleUrl, String url, String siteUrl,
                                       String text, String imageUrl) {
        // Example: title "T", text null and url "U" give the body "T\nU"; with an empty title and
        // text the body is just the url.
        StringBuilder body = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            body.append(title).append('\n');
        }
        if (!TextUtils.isEmpty(text)) {
            body.append(text).append('\n');
        }
        body.append(url);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The subject is the title as given, even when it is empty.
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        Intent chooser = Intent.createChooser(send, "分享到");
        // Android refuses to start an activity from a non-Activity context, such as the
        // application, unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static void showShare(Context context, String titleUrl, String url, String siteUrl, String text, String imageUrl) {
        showShareDialog(context, null, titleUrl, url, siteUrl, text, imageUrl);
    }

    /**
     * Here the fourth string is the title, so it also becomes the subject, and the text slot stays
     * empty.
     */
    public static void share(Context context, String titleUrl, String url, String siteUrl, String title, String imageUrl) {
        showShareDialog(context, title, titleUrl, url, siteUrl, null, imageUrl);
    }

    public static void shareDefault(Context context, String titleUrl, String url, String siteUrl, String text, String imageUrl) {
        showShareDialog(context, null, titleUrl, url, siteUrl, text, imageUrl);
    }
}

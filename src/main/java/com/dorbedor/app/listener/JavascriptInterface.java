/*
 * Bridge object whose annotated methods a page's JavaScript can call. openImage hands the page's
 * image list and the chosen index to ImageBrowserActivity. isflash offers a store link when a
 * Flash player package is absent. openvideo passes a URL to an external player, and
 * addMessageImage calls back into the page script. Context and WebView are set once in the
 * constructor, and every bridge method uses them.
 */
package com.dorbedor.app.listener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dorbedor.app.activity.img.ImageBrowserActivity;
import com.dorbedor.app.utils.MyAlertDialog;

import java.util.List;

public class JavascriptInterface {
    private WebView webView;
    private Context context;

    /**
     * setWebContentsDebuggingEnabled exists only from KitKat and is static, so it turns on remote
     * debugging for every WebView in the process, but only in debuggable builds.
     */
    @SuppressLint("NewApi")
    public JavascriptInterface(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * 图片点击事件
     */
    @android.webkit.JavascriptInterface
    public void openImage(String[] imgs, String imgurl) {
        // Stays 0 when no entry equals imgurl; when several do, the last match wins.
        int postion=0;
        for (int i = 0; i < imgs.length; i++) {
            if (imgs[i].contains("undefined")) {
                int length = imgs[i].length();
                imgs[i] = imgs[i].substring(9, length);
            }
            if (imgs[i].equals(imgurl)) {
                postion = i;
            }

        }
        Intent intent = new Intent();
        Bundle map = new Bundle();
        // The array is nested in a Bundle under "images", and the index is sent under the key
        // spelled "postion"; the receiving activity must read these exact keys.
        map.putSerializable("images", imgs);
        intent.putExtra("postion", postion);
        intent.putExtra("images", map);
        intent.setClass(context, ImageBrowserActivity.class);
        context.startActivity(intent);
    }



    /**
     * 是否安装flash
     */
    @android.webkit.JavascriptInterface
    public void isflash() {
        // The dialog is set up only when check finds no Flash player package installed.
        if (!check()) {
            final MyAlertDialog myAlertDialog = new MyAlertDialog(context);
            myAlertDialog.content.setText("请先安装插件，否则无法播放flash视频!");
            // Confirm closes the dialog, then opens the store page for com.adobe.flashplayer
            // through a market: URI.
            myAlertDialog.ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    myAlertDialog.myAlert.cancel();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse("market://details?id=" + "com.adobe.flashplayer");
                    intent.setData(uri);
                    context.startActivity(intent);
                }
            });
            myAlertDialog.cancle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    myAlertDialog.myAlert.cancel();

                }
            });


        }
    }


    @android.webkit.JavascriptInterface
    public void openvideo(String voideUrl) {
        Uri uri = Uri.parse(voideUrl);
        Intent it = new Intent(Intent.ACTION_VIEW);
        // The MIME type is fixed at video/mp4 whatever the URL points to; startActivity throws if
        // no installed app handles that type.
        it.setDataAndType(uri, "video/mp4");
        context.startActivity(it);
    }

    //判断系统是否安装所包含提供服务指定的包名的应用程序
    private boolean check() {
        boolean flag = false;
        // Lists every installed package and returns true at the first exact package-name match, so
        // the cost grows with the number of installed apps.
        List<PackageInfo> listpackageinfo = context.getPackageManager().getInstalledPackages(PackageManager.GET_SERVICES);

        for (PackageInfo packageInfo : listpackageinfo) {
            if ("com.adobe.flashplayer".equals(packageInfo.packageName)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    @android.webkit.JavascriptInterface
    public void addMessageImage() {
        System.out.println("==添加图片====");
        // Calls the page's putImgUrl script function with a fixed argument, on the WebView's thread
        // (this bridge method runs on the JavaBridge thread).
        webView.post(new Runnable() {

            @Override
            public void run() {
                webView.loadUrl("javascript:putImgUrl('123')");
            }
        });
    }
}

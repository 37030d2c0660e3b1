/*
 * Builds the two kinds of loading indicator used elsewhere in the app. One is a stock progress
 * dialog with a waiting message. The other is a custom dialog whose layout holds an image loaded
 * through ImageLoader, shown with a dedicated dialog style.
 */
package com.telrirex.work.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrirex.core.image.ImageLoader;
import com.telrirex.work.R;

public class LoadingDialogs {

    /**
     * A null activity gives null rather than an exception, so callers must check the result. The
     * dialog is indeterminate and can be cancelled.
     */
    public static ProgressDialog showProgress(Activity activity) {
        if (activity == null) {
            return null;
        }
        return ProgressDialog.show(activity, "", "请稍候...", true, true);
    }

    @SuppressLint("InflateParams")
    public static Dialog createCarDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.progresscar, null);   //加载布局
        LinearLayout layout = v.findViewById(R.id.progressLayout);
        ImageView carImage = v.findViewById(R.id.progressCar);

        // The placeholder drawable is set into carImage while the loader works.
        ImageLoader loader = new ImageLoader.Builder(context)
                .setPlaceholder(R.drawable.progresscar)
                .setTarget(carImage)
                .build();
        loader.load();

        //自定义dialog  
        Dialog loadingDialog = new Dialog(context, R.style.cardialog);
        // The context must be an Activity; any other Context throws ClassCastException here.
        loadingDialog.setOwnerActivity((Activity) context);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }
}

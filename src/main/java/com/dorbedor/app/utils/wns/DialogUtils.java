/*
 * Builds three dialogs for callers to show: a loading dialog from a fixed layout, a titled warning
 * alert around a text view, and a dialog that wraps any supplied view; the first and last use the
 * same style.
 */
package com.dorbedor.app.utils.wns;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.dorbedor.app.R;

public class DialogUtils {

	public static Dialog makeLoadingDialog(Context ctx){
		Dialog dia = new Dialog(ctx, R.style.qZoneInputDialog);

		dia.setContentView(R.layout.qz_dialog_comm_login_loading);

		return dia;
	}

	public static Dialog makeWarningDialog(Context ctx, String warning) {
		TextView tv = new TextView(ctx);
		tv.setText(warning);

		AlertDialog.Builder warningDlgBuilder = new AlertDialog.Builder(ctx);
		// The alert icon attribute exists only from API level 11, so older devices get the alert
		// without an icon.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			warningDlgBuilder
					.setIconAttribute(android.R.attr.alertDialogIcon);
		}

		return warningDlgBuilder
				.setTitle("警告")
				.setView(tv).create();
	}

	public static Dialog makeDialogWithView(Context ctx, View v){
		Dialog dia = new Dialog(ctx, R.style.qZoneInputDialog);

		dia.setContentView(v);

		return dia;
	}
}

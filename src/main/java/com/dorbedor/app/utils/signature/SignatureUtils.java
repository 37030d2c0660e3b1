/*
 * Two entry points for creating signature strings that expire 30 days from now. One fills a
 * StringBuffer through an external appSign call keyed on a phone number; the other delegates to
 * SignatureBuilder with a fixed app id and user id.
 */
package com.dorbedor.app.utils.signature;

import android.text.TextUtils;
import android.util.Log;

import com.dorbedor.app.utils.prefs.UserPrefs;

public class SignatureUtils {

	public static String createSignWithExpiry(String mobilePhone) {
		// A null or empty phone falls back to the name stored in UserPrefs.
		if (TextUtils.isEmpty(mobilePhone)) {
			mobilePhone = UserPrefs.getName();
		}
		// Adds 30*24*60*60 = 2,592,000 seconds to the current Unix time in seconds.
		long expired =System.currentTimeMillis() / 1000l + 30*24*60*60;
		Log.e("expired",expired+"");
        StringBuffer mysign = new StringBuffer("");
        com.myqcloud.filecloud.FileCloudSign.appSign("",
                "",
                "",expired,
                mobilePhone, mysign);
        return mysign.toString();
	}

	public static String createDefaultSign() {
		String mySign = SignatureBuilder.buildSign(10000212, "", "",
				System.currentTimeMillis() / 1000l + 30*24*60*60, "chetongapp");
		return mySign;
	}
}

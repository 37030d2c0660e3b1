/*
 * Receives an intent from the Cias SDK and passes it to CiasAPI.handleIntent with this activity as
 * the handler. onResp posts RefreshEvent3 on the EventBus only when the response code is 10000,
 * and closes the activity for any code.
 */
package com.telrirex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorbedor.app.utils.EventMessages;
import com.telrirex.work.sdkcallback.CiasAPI;
import com.telrirex.work.sdkcallback.CiasBaseReq;
import com.telrirex.work.sdkcallback.CiasBaseResp;
import com.telrirex.work.sdkcallback.ICiasAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class CiasEntryActivity extends Activity implements ICiasAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			CiasAPI.handleIntent(getIntent(), this);
		} catch (Exception e) {
			e.printStackTrace();
			// If the launching intent cannot be handled, the activity closes at once rather than
			// waiting for a response.
			finish();
		}
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent, so later reads see this one
		// and not the launching intent.
		setIntent(intent);
		CiasAPI.handleIntent(intent, this);
	}

	@Override
	public void onReq(CiasBaseReq req){

	}

	@Override
	public void onResp(CiasBaseResp resp) {
		if (resp.code == 10000) {
			EventBus.getDefault().post(new EventMessages.RefreshEvent3());
		}
		finish();
	}
}

/*
 * A tab fragment whose only behavior is to choose the myoffers_survey layout in the
 * pre-view-creation hook. The tab-result and fragment-switch callbacks it implements are left
 * empty, so both calls have no effect.
 */
package com.dorbedor.app.activity.myoffers;

import android.content.Intent;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragment;
import com.dorbedor.app.listener.OnTabActivityResultListener;
import com.dorbedor.app.listener.SwitchFragmentListener;

public class MySurveyOfferFragment extends BaseFragment implements OnTabActivityResultListener,SwitchFragmentListener{

	@Override
	public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	@Override
	protected void onBeforeOnCreateView() {
		setLayoutResourceID(R.layout.myoffers_survey);
	}

	@Override
	public void switchFrament(int FRAGMENT, Boolean isFirst, String extras) {
	}
}

/*
 * Shows one message passed in through the launching intent: initView reads the serialized message
 * under the "msg" key, closes the screen with a toast if it is absent, and otherwise fills the
 * title, send-time and content views. The back image and the system back key both only finish the
 * activity.
 */
package com.dorbedor.app.activity.msg;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.model.NewMessageModel;
import com.dorbedor.app.utils.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 消息详情界面
 */
@ContentView(R.layout.noticedetails)
public class MessageDetailsActivity extends BaseFragmentActivity {
	
	@ViewInject(R.id.titleText) TextView titleText;
	
	@ViewInject(R.id.msgTitle) private TextView msgTitle;//标题
	@ViewInject(R.id.sendTime) private TextView sendTime;
	@ViewInject(R.id.msgContent) private TextView msgContent;//主要内容
	NewMessageModel message = null;

	
	@Override
	protected void initView() {
		super.initView();

		titleText.setText(getResources().getString(R.string.messageCenter));

		// The cast needs the extra to be a NewMessageModel; any other serializable type throws a
		// ClassCastException here.
		message = (NewMessageModel)getIntent().getSerializableExtra("msg");
    	if (message == null ) {
    		ToastUtil.showDefaultToast(this, "未获取到消息内容");
    		// Only the else branch calls fillViews, so a null message is never dereferenced.
    		finish();
    	} else {
    		fillViews();
    	}
	}

	@Override
	protected void initData() {
	}

	private void fillViews() {
		msgTitle.setText(TextUtils.isEmpty(message.getTitle()) ? "" : message.getTitle());
		
		String sendTimeValue = message.getSendTime();
		// The label prefix is kept even when the time is empty, so the view shows just the label.
		sendTimeValue = "发布时间：" + (TextUtils.isEmpty(sendTimeValue) ? "" : sendTimeValue);
		sendTime.setText(sendTimeValue);
		
		// The leading tab indents the first line; empty content leaves only the tab.
		String content = "\t" + (TextUtils.isEmpty(message.getContent()) ? "" : message.getContent());
		msgContent.setText(content);
		
	}
	
	@Event(R.id.backImage)
    private void back(View v){
        finish();
    }
	
	@Override 
	public void onBackPressed() {
		// Passing null works because back ignores its view; super is not called, so finishing
		// stays the only back behaviour.
		back(null);
	}
}

/*
 * A help screen for users who get no verification code: it sets its title, closes on the back icon
 * or on system back, and opens the phone dialer with the support number.
 */
package com.dorbedor.app.activity.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @description 收不到验证码帮助页面
 */
@ContentView(R.layout.verificationhelp)
public class VerificationHelpActivity extends BaseFragmentActivity {

  @ViewInject(R.id.titleText)
  TextView titleView;

  @Override
  protected void onSetup() {
  }

  @Override
  protected void initViews() {
    super.initViews();
    titleView.setText("收不到验证码");
  }

  /*
   * 返回
   */
  @Event(R.id.img_back)
  private void back(View v) {
    this.finish();
  }

  @Override
  public void onBackPressed() {
    // System back goes through back(null); the View argument is not used.
    back(null);
  }

  /**
   * 电话客服
   */
  @Event(R.id.phoneServer)
  private void callClient(View v) {
    makeCallDial(this, "075500000000");
  }

  public void makeCallDial(Context context, String tel) {
    if (isEmpty(tel)) {
      return;
    }
    // ACTION_DIAL only fills in the dialer and places no call itself, so no call permission is
    // needed. A null or blank number returns earlier without doing anything.
    Intent i = new Intent("android.intent.action.DIAL");
    Uri uri = Uri.parse("tel:" + tel);
    i.setData(uri);
    context.startActivity(i);
  }

  public boolean isEmpty(String content) {
    if (content == null || content.trim().equals("")) {
      return true;
    }
    return false;
  }

}

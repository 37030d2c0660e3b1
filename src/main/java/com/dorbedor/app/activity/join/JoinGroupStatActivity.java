/*
 * Shows the status of a pending join application from three optional string extras: startTime,
 * currentTime and groupName. initData turns a missing extra into an empty string and always shows
 * the in-progress layout, hiding the joined layout and the willJoin text. It then cuts both times
 * to their first 10 characters and fills the texts.
 */
package com.dorbedor.app.activity.join;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//申请状态
@ContentView(R.layout.joingroup)
public class JoinGroupStatActivity extends BaseFragmentActivity {

    @ViewInject(R.id.beJoinned)
    private RelativeLayout beJoinnedLayout;
    @ViewInject(R.id.isJoinning)
    private RelativeLayout isJoinningLayout;

    @ViewInject(R.id.startTimeAsk)
    private TextView startTimeText;//发送申请时间
    @ViewInject(R.id.currentTimeAsk)
    private TextView currentTimeText;//当前时间
    @ViewInject(R.id.willJoin)
    private TextView willJoinText;
    @ViewInject(R.id.groupName)
    private TextView groupNameText;
    @ViewInject(R.id.titleText)
    TextView titleText;

    String groupName = "";
    String startTime = "";
    String currentTime = "";

    @Override
    protected void initData() {
        super.initData();
        titleText.setText("加盟团队");
        // Null extras become "", so the length checks below never see null.
        startTime = getIntent().getStringExtra("startTime") == null ? "" : getIntent().getStringExtra("startTime");
        currentTime = getIntent().getStringExtra("currentTime") == null ? "" : getIntent().getStringExtra("currentTime");
        groupName = getIntent().getStringExtra("groupName") == null ? "" : getIntent().getStringExtra("groupName");
        beJoinnedLayout.setVisibility(View.GONE);
        willJoinText.setVisibility(View.GONE);
        isJoinningLayout.setVisibility(View.VISIBLE);//当前只做正在申请
        // A 19-character value keeps its first 10 characters; values of 10 characters or fewer
        // stay whole.
        if (startTime.length() > 10) {
            startTime = startTime.substring(0, 10);
        }

        if (currentTime.length() > 10) {
            currentTime = currentTime.substring(0, 10);
        }

        startTimeText.setText(startTime);
        currentTimeText.setText(currentTime);
        groupNameText.setText(groupName);
    }

    @Override
    protected void initListener() {

    }

    //返回事件
    @Event(R.id.ll_back)
    private void back(View view) {
        // Closes with no result code.
        finish();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }
}

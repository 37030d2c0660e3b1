/*
 * Shows pushed alerts as a list on a screen that can open over the lock screen and turn the
 * display on. Each alert is built from intent extras: getData adds the one that started the
 * activity, and onNewIntent inserts each later one at the top, so the newest entry comes first.
 * AppConfig.isAlarmShowing stays true from onCreate until onDestroy. Two taps on the list within
 * 300 ms close this screen and open HomeNewActivity, while a single tap only shows a hint toast
 * after a short delay.
 */
package com.dorbedor.app.alarm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.home.HomeNewActivity;
import com.dorbedor.app.utils.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlarmActivity extends Activity  {

    private ListView alarmList;

    private AlarmAdapter adapter;

    private List<AlarmModel> alarms = new ArrayList<>();

    private ImageView closeButton;

    /**
     * Time of the tap before the latest one, in milliseconds; 0 means there is none.
     */
    long previousClickTime = 0;

    /**
     * Time of the latest list tap, in milliseconds. Both fields are reset to 0 after a double tap
     * so a third tap cannot pair with the second.
     */
    long lastClickTime = 0;

    /**
     * 初始化程序

     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.isAlarmShowing = true;
        // These flags let the alert show above the keyguard, dismiss a keyguard that is not
        // secure, and wake the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_alarm);
        initViews();
        // The list is first set up empty by initViews, so getData must run after it, because it
        // notifies the adapter.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppConfig.isAlarmShowing = false;
    }

    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.alarm_close);
        alarmList = (ListView)findViewById(R.id.alarm_lv);
        adapter = new AlarmAdapter(this,alarms);
        alarmList.setAdapter(adapter);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        alarmList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, a tap at t=1000 ms after no earlier tap gives a large gap and
                // queues the hint for 310 ms later. A second tap at t=1200 gives a gap of 200 ms,
                // below 300. That removes the queued hint before it fires and posts message 2
                // instead, which is why the hint delay is a little longer than the double-tap
                // window.
                previousClickTime = lastClickTime;
                lastClickTime = System.currentTimeMillis();
                long duration = lastClickTime - previousClickTime;
                if(duration < 300){
                    lastClickTime = 0;
                    previousClickTime = 0;
                    messageHandler.removeMessages(1);
                    messageHandler.sendEmptyMessage(2);
                }else{
                    messageHandler.sendEmptyMessageDelayed(1,300 + 10);
                }
            }
        });
    }

    /**
     * Created on the main thread, so both messages run on the UI thread. Message 1 shows the
     * double-tap hint, and message 2 finishes this screen and brings up HomeNewActivity.
     */
    private Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    Toast.makeText(AlarmActivity.this,"双击解锁后进入车童",Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    finish();
                    Intent intent = new Intent(AlarmActivity.this,HomeNewActivity.class);
                    // CLEAR_TOP reuses an existing HomeNewActivity in the task, closing the
                    // activities above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**

     * 跟显示传入的数据值

     */
    public void getData() {
        // Only the arrival time of day is kept, formatted as HH:mm:ss with no date.
        long time = System.currentTimeMillis();
        Intent intent = getIntent();
        String info = intent.getStringExtra("info"); //消息内容
        String type = intent.getStringExtra("type");// 0为抢单通知  自定义消息
        String orderId = intent.getStringExtra("orderid");//订单id
        String orderNo = intent.getStringExtra("orderno");//订单号
        String caseNo = intent.getStringExtra("caseno");//案件号
        String mileage = intent.getStringExtra("mileage");//里程
        String serviceId = intent.getStringExtra("serviceid");//服务id
        String connPhone = intent.getStringExtra("connphone");//电话
        AlarmModel alarm = new AlarmModel();
        alarm.setTime(formatTime(time));
        alarm.setInfo(info);
        alarm.setType(type);
        alarm.setOrderId(orderId);
        alarm.setOrderNo(orderNo);
        alarm.setCaseNo(caseNo);
        alarm.setMileage(mileage);
        alarm.setServiceId(serviceId);
        alarm.setConnPhone(connPhone);
        // Called once from onCreate, so this first alert goes into an empty list.
        alarms.add(alarm);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        long time = System.currentTimeMillis();
        String info = intent.getStringExtra("info"); //消息内容
        String type = intent.getStringExtra("type");// 0为抢单通知  自定义消息
        String orderId = intent.getStringExtra("orderid");//订单id
        String orderNo = intent.getStringExtra("orderno");//订单号
        String caseNo = intent.getStringExtra("caseno");//案件号
        String mileage = intent.getStringExtra("mileage");//里程
        String serviceId = intent.getStringExtra("serviceid");//服务id
        String connPhone = intent.getStringExtra("connphone");//电话

        AlarmModel alarm = new AlarmModel();
        alarm.setTime(formatTime(time));
        alarm.setInfo(info);
        alarm.setType(type);
        alarm.setOrderId(orderId);
        alarm.setOrderNo(orderNo);
        alarm.setCaseNo(caseNo);
        alarm.setMileage(mileage);
        alarm.setServiceId(serviceId);
        alarm.setConnPhone(connPhone);
        // Inserting at index 0 puts later alerts above earlier ones.
        alarms.add(0,alarm);
        adapter.notifyDataSetChanged();

    }

    /**

     * 格式化当前时间

     */
    @SuppressLint("SimpleDateFormat")
    private String formatTime(long time) {
        //设置日期格式
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");

        // Formats with a 24-hour clock in the device's default time zone. A new formatter is made
        // on each call.
        return df.format(new Date(time));
    }

}

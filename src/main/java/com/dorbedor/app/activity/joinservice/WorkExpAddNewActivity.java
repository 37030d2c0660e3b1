/*
 * Collects one work-experience entry (start date, end date, company and position) and returns the
 * four texts as extras with RESULT_OK. initDate first fills both dates with defaults, start three
 * months before today and end today, along with the split year/month/day fields the pickers read.
 * When the "requestCode" extra equals editRequestCode, the passed values overwrite those defaults,
 * and the entry's "position" index is kept to send back. Each date picker checks a choice against
 * today and against the other date before accepting it. Company and position are typed on
 * ModifyInfoNewActivity, whose "info" result fills the matching text.
 */
package com.dorbedor.app.activity.joinservice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.utils.ToastUtil;

import java.util.Calendar;
import java.util.Locale;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 文件描述：新公估从业经历
 * 具体功能：新公估申请，添加或修改一条从业经历
 */
@ContentView(R.layout.add_work_exp_new)
public class WorkExpAddNewActivity extends BaseFragmentActivity {

    @ViewInject(R.id.titleText)
    TextView titleText;// 标题

    @ViewInject(R.id.backText)
    TextView backText;// 返回

    @ViewInject(R.id.rightText)
    TextView rightText;// 提交

    @ViewInject(R.id.startTimeText)
    TextView startTimeText;// 开始时间

    @ViewInject(R.id.endTimeText)
    TextView endTimeText;// 结束时间

    @ViewInject(R.id.companyNameText)
    TextView companyNameText;// 公司名称

    @ViewInject(R.id.positionNameText)
    TextView positionNameText;// 职位名称

    /**
     * Only editRequestCode is read here, compared with the "requestCode" extra to choose edit
     * mode.
     */
    private final int addRequestCode = 1001;
    private final int editRequestCode = 1002;

    /**
     * Set by initDate. chooseEndTime reads its year directly.
     */
    public Calendar myCalendar = null;

    //设置默认时间
    String defaultStartYear = "";
    String defaultStartMonth = "";
    String defaultStartDay = "";
    /**
     * Today's date as strings, with month and day zero-padded (month 3 becomes "03"). The pickers
     * use them as the latest allowed date.
     */
    String currentYear = "";
    String currentMonth = "";
    String currentDay = "";

    /**
     * The currently chosen dates, split into parts. The pickers parse them with Integer.valueOf,
     * so "03" and "3" both read as 3, but each field must hold only digits before a picker opens.
     */
    private String startYear = "";
    private String startMonth = "";
    private String startDay = "";
    private String endYear = "";
    private String endMonth = "";
    private String endDay = "";

    /**
     * Index of the entry being edited in the caller's list. It is sent back unchanged with the
     * result.
     */
    int position = 0;

    @Override
    protected void initView() {
        super.initView();

        backText.setText("返回");
        titleText.setText("添加从业经历");

        rightText.setVisibility(View.VISIBLE);
        rightText.setText("提交");

        // initDate must run first, because the edit branch below overwrites the texts and fields
        // it sets.
        initDate();

        Intent intent = getIntent();
        int requestCode = intent.getIntExtra("requestCode", 0);
        if (editRequestCode == requestCode) {// 修改
            String starttime = intent.getStringExtra("startTime");
            String endtime = intent.getStringExtra("endTime");
            startTimeText.setText(starttime);
            endTimeText.setText(endtime);
            companyNameText.setText(intent.getStringExtra("companyName"));
            positionNameText.setText(intent.getStringExtra("positionName"));
            position = intent.getIntExtra("position", 0);

            // An empty or missing time keeps the pickers at the defaults from initDate.
            if (!TextUtils.isEmpty(starttime)) {
                // Expects the yyyy/MM/dd layout the pickers produce: characters 0-3 are the year,
                // 5-6 the month and 8-9 the day. The string must be at least 10 characters long.
                startYear = starttime.substring(0, 4);
                startMonth = starttime.substring(5, 7);
                startDay = starttime.substring(8, 10);
            }

            if (!TextUtils.isEmpty(endtime)) {
                endYear = endtime.substring(0, 4);
                endMonth = endtime.substring(5, 7);
                endDay = endtime.substring(8, 10);
            }
        }
    }

    @Override
    protected void initListener() {

    }

    @Event(R.id.rightText)
    private void submit(View view) {
        Intent intent = new Intent();
        // Returns the texts as displayed, so the dates go back in the yyyy/MM/dd form set by the
        // pickers or by the edit intent.
        intent.putExtra("startTime", startTimeText.getText().toString());
        intent.putExtra("endTime", endTimeText.getText().toString());
        intent.putExtra("companyName", companyNameText.getText().toString());
        intent.putExtra("positionName", positionNameText.getText().toString());
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Event(R.id.startTimeLayout)
    private void chooseStartTime(View view) {
        cn.qqtheme.framework.picker.DatePicker picker = new cn.qqtheme.framework.picker.DatePicker(this);
        // Years run from 1950 to the current year. Within the current year, the checks below still
        // reject months and days after today.
        picker.setRange(1950, Integer.valueOf(currentYear));
        // Opens on the stored start date, which is either the initDate default or the parsed edit
        // value.
        picker.setSelectedItem(Integer.valueOf(startYear), Integer.valueOf(startMonth), Integer.valueOf(startDay));
        picker.setOnDatePickListener(new cn.qqtheme.framework.picker.DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Checks run in order: later than today, then later than the end date. The first
                // failure shows a toast and leaves the stored start unchanged.
                if (Integer.valueOf(year) > Integer.valueOf(currentYear)) {
                    ToastUtil.showDefaultToast(WorkExpAddNewActivity.this, "所选不能大于当前日期");
                } else if (Integer.parseInt(year) == Integer.parseInt(currentYear) && Integer.valueOf(month) > Integer.valueOf(currentMonth)) {
                    ToastUtil.showDefaultToast(WorkExpAddNewActivity.this, "所选不能大于当前日期");
                } else if (Integer.parseInt(year) == Integer.parseInt(currentYear) && Integer.parseInt(month) == Integer.parseInt(currentMonth) && Integer.valueOf(day) > Integer.valueOf(currentDay)) {
                    ToastUtil.showDefaultToast(WorkExpAddNewActivity.this, "所选不能大于当前日期");
                } else if (Integer.valueOf(year) > Integer.valueOf(endYear) || (Integer.parseInt(year) == Integer.parseInt(endYear) && Integer.valueOf(month) > Integer.valueOf(endMonth)) || (Integer.parseInt(year) == Integer.parseInt(endYear) && Integer.parseInt(month) == Integer.parseInt(endMonth) && Integer.valueOf(day) > Integer.valueOf(endDay))) {
                    ToastUtil.showDefaultToast(WorkExpAddNewActivity.this, "起始日期不能大于截止日期");
                } else {
                    // Pads month and day to two digits; for example, month 3 and day 12 give
                    // ".../03/12".
                    String date = Integer.valueOf(year) + "/" + (Integer.valueOf(month) > 9 ? Integer.valueOf(month) : ("0" + Integer.valueOf(month))) + "/" + (Integer.valueOf(day) > 9 ? Integer.valueOf(day) : ("0" + Integer.valueOf(day)));
                    startTimeText.setText(date);
                    // Stored without padding, since only the numeric value is read later.
                    startYear = String.valueOf(Integer.parseInt(year));
                    startMonth = String.valueOf(Integer.parseInt(month));
                    startDay = String.valueOf(Integer.parseInt(day));
                }
            }
        });
        picker.show();
    }

    @Event(R.id.endTimeLayout)
    private void chooseEndTime(View view) {
        cn.qqtheme.framework.picker.DatePicker picker = new cn.qqtheme.framework.picker.DatePicker(this);
        picker.setRange(1950, Integer.valueOf(currentYear));
        picker.setSelectedItem(Integer.valueOf(endYear), Integer.valueOf(endMonth), Integer.valueOf(endDay));
        picker.setOnDatePickListener(new cn.qqtheme.framework.picker.DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Same year check as chooseStartTime, but read from myCalendar; both hold the
                // current year set by initDate.
                if (Integer.valueOf(year) > myCalendar.get(Calendar.YEAR)) {
                    ToastUtil.showDefaultToast(WorkExpAddNewActivity.this, "所选不能大于当前日期");
                } else if (Integer.parseInt(year) == Integer.parseInt(currentYear) && Integer.valueOf(month) > Integer.valueOf(currentMonth)) {
                    ToastUtil.showDefaultToast(WorkExpAddNewActivity.this, "所选不能大于当前日期");
                } else if (Integer.parseInt(year) == Integer.parseInt(currentYear) && Integer.parseInt(month) == Integer.parseInt(currentMonth) && Integer.valueOf(day) > Integer.valueOf(currentDay)) {
                    ToastUtil.showDefaultToast(WorkExpAddNewActivity.this, "所选不能大于当前日期");
                } else if (Integer.valueOf(year) < Integer.valueOf(startYear) || (Integer.parseInt(year) == Integer.parseInt(startYear) && Integer.valueOf(month) < Integer.valueOf(startMonth)) || (Integer.parseInt(year) == Integer.parseInt(startYear) && Integer.parseInt(month) == Integer.parseInt(startMonth) && Integer.valueOf(day) < Integer.valueOf(startDay))) {
                    ToastUtil.showDefaultToast(WorkExpAddNewActivity.this, "截止时间不能小于起始日期");
                } else {
                    String date = Integer.valueOf(year) + "/" + (Integer.valueOf(month) > 9 ? Integer.valueOf(month) : ("0" + Integer.valueOf(month))) + "/" + (Integer.valueOf(day) > 9 ? Integer.valueOf(day) : ("0" + Integer.valueOf(day)));
                    endTimeText.setText(date);
                    endYear = String.valueOf(Integer.parseInt(year));
                    endMonth = String.valueOf(Integer.parseInt(month));
                    endDay = String.valueOf(Integer.parseInt(day));
                }
            }
        });
        picker.show();
    }

    @Event(R.id.companyNameLayout)
    private void inputCompanyName(View view) {
        // The company name is typed on ModifyInfoNewActivity, prefilled with the current text. The
        // type code also serves as the request code, so onActivityResult can tell the two fields
        // apart.
        Intent intent = new Intent(this, ModifyInfoNewActivity.class);
        intent.putExtra("title", "公司全称");
        intent.putExtra("hintText", "请输入公司全称");
        intent.putExtra("type", ModifyInfoNewActivity.CODE_COMPANY_NAME);
        intent.putExtra("content", companyNameText.getText().toString());
        startActivityForResult(intent, ModifyInfoNewActivity.CODE_COMPANY_NAME);
    }

    @Event(R.id.positionNameLayout)
    private void choosePositionName(View view) {
        Intent intent = new Intent(this, ModifyInfoNewActivity.class);
        intent.putExtra("title", "职位名称");
        intent.putExtra("hintText", "请输入职位名称");
        intent.putExtra("type", ModifyInfoNewActivity.CODE_POSITION_NAME);
        intent.putExtra("content", positionNameText.getText().toString());
        startActivityForResult(intent, ModifyInfoNewActivity.CODE_POSITION_NAME);
    }

    @Event(R.id.backText)
    private void back(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A missing or empty "info" is ignored, so a returned result never clears a field.
        if (resultCode == RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("info"))) {
            switch (requestCode) {
                case ModifyInfoNewActivity.CODE_COMPANY_NAME:
                    companyNameText.setText(data.getStringExtra("info"));
                    break;
                case ModifyInfoNewActivity.CODE_POSITION_NAME:
                    positionNameText.setText(data.getStringExtra("info"));
                    break;
            }
        }
    }

    /**
     * 初始化时间
     */
    private void initDate() {
        myCalendar = Calendar.getInstance(Locale.CHINA);
        // Zero-pads the day; for example, 7 becomes "07".
        if (myCalendar.get(Calendar.DATE) > 9) {
            currentDay = myCalendar.get(Calendar.DATE) + "";
        } else {
            currentDay = "0" + myCalendar.get(Calendar.DATE);
        }

        // Each case sets the default start three months back. January to March roll back to
        // October to December of the previous year; other months stay in the current year.
        // Example: in month 2 the start month is "11" of last year.
        switch (myCalendar.get(Calendar.MONTH) + 1) {
            case 1:
                defaultStartYear = myCalendar.get(Calendar.YEAR) - 1 + "";
                currentYear = myCalendar.get(Calendar.YEAR) + "";
                defaultStartMonth = "10";
                currentMonth = "01";
                defaultStartDay = currentDay;
                break;
            case 2:
                defaultStartYear = myCalendar.get(Calendar.YEAR) - 1 + "";
                currentYear = myCalendar.get(Calendar.YEAR) + "";
                defaultStartMonth = "11";
                currentMonth = "02";
                defaultStartDay = currentDay;
                break;
            case 3:
                defaultStartYear = myCalendar.get(Calendar.YEAR) - 1 + "";
                currentYear = myCalendar.get(Calendar.YEAR) + "";
                defaultStartMonth = "12";
                currentMonth = "03";
                defaultStartDay = currentDay;
                break;
            case 4:
                defaultStartYear = myCalendar.get(Calendar.YEAR) + "";
                currentYear = myCalendar.get(Calendar.YEAR) + "";
                defaultStartMonth = "01";
                currentMonth = "04";
                defaultStartDay = currentDay;
                break;
            case 5:
                defaultStartYear = myCalendar.get(Calendar.YEAR) + "";
                currentYear = myCalendar.get(Calendar.YEAR) + "";
                defaultStartMonth = "02";
                currentMonth = "05";
                defaultStartDay = currentDay;
                //对29，30，31的处理
                if (Integer.parseInt(defaultStartYear) % 4 == 0) {//闰年
                    if ("31".equals(defaultStartDay) || "30".equals(defaultStartDay)) {
                        defaultStartDay = "29";
                    }
                } else {//非闰年
                    if ("31".equals(defaultStartDay) || "30".equals(defaultStartDay) || "29".equals(defaultStartDay)) {
                        defaultStartDay = "28";
                    }
                }
                break;
            case 6:
                defaultStartYear = myCalendar.get(Calendar.YEAR) + "";
                currentYear = myCalendar.get(Calendar.YEAR) + "";
                defaultStartMonth = "03";
                currentMonth = "06";
                defaultStartDay = currentDay;
                break;
            case 7:
                defaultStartYear = myCalendar.get(Calendar.YEAR) + "";
                currentYear = myCalendar.get(Calendar.YEAR) + "";
                defaultStartMonth = "04";
                currentMonth = "07";
                defaultStartDay = currentDay;
                //对于31的处理
                if ("31".equals(defaultStartDay)) {
                    defaultStartDay = "30";
                }
                break;
            case 8:
                defaultStartYear = myCalendar.get(Calendar.YEAR) + "";
                currentYear = myCalendar.get(Calendar.YEAR) + "";
                defaultStartMonth = "05";
                currentMonth = "08";
                defaultStartDay = currentDay;
                break;
            case 9:
                defaultStartYear = myCalendar.get(Calendar.YEAR) + "";
                currentYear = myCalendar.get(Calendar.YEAR) + "";
                defaultStartMonth = "06";
                currentMonth = "09";
                defaultStartDay = currentDay;
                break;
            case 10:
                defaultStartYear = myCalendar.get(Calendar.YEAR) + "";
                currentYear = myCalendar.get(Calendar.YEAR) + "";
                defaultStartMonth = "07";
                currentMonth = "10";
                defaultStartDay = currentDay;
                break;
            case 11:
                defaultStartYear = myCalendar.get(Calendar.YEAR) + "";
                currentYear = myCalendar.get(Calendar.YEAR) + "";
                defaultStartMonth = "08";
                currentMonth = "11";
                defaultStartDay = currentDay;
                break;
            case 12:
                defaultStartYear = myCalendar.get(Calendar.YEAR) + "";
                currentYear = myCalendar.get(Calendar.YEAR) + "";
                defaultStartMonth = "09";
                currentMonth = "12";
                defaultStartDay = currentDay;
                //对于31的处理
                if ("31".equals(defaultStartDay)) {
                    defaultStartDay = "30";
                }
                break;
        }

        //设置初始时间值
        startTimeText.setText(defaultStartYear + "/" + defaultStartMonth + "/" + defaultStartDay);
        endTimeText.setText(currentYear + "/" + currentMonth + "/" + currentDay);
        startYear = defaultStartYear;
        startMonth = defaultStartMonth;
        startDay = defaultStartDay;
        endYear = currentYear;
        endMonth = currentMonth;
        endDay = currentDay;
    }
}

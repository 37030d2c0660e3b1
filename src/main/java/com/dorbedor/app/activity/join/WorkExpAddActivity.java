/*
 * Builds one work-experience entry from a company name and a start and end date, appends it to the
 * shared AppConfig.workExpList, and closes with result 0. initView prefills both date fields with
 * a default span of three months that ends today. The two date-picker dialogs let the user replace
 * either date, and each rejects a date after today or a start later than the end. add checks all
 * three fields before creating the WorkExpModel; the entry is only held in memory, and the toast
 * tells the user to submit it from another screen.
 */
package com.dorbedor.app.activity.join;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.model.WorkExpModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.ToastUtil;

import java.util.Calendar;
import java.util.Locale;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.workexpitem_add)
public class WorkExpAddActivity extends BaseFragmentActivity {

    @ViewInject(R.id.titleText)
    TextView titleText;

    @ViewInject(R.id.companyName)
    private EditText companyName;
    @ViewInject(R.id.joinWorkTime)
    private TextView joinWorkTime;
    @ViewInject(R.id.leaveWorkTime)
    private TextView leaveWorkTime;
    @ViewInject(R.id.rightText)
    TextView rightText;

    Activity activity;

    /**
     * Set once in initView and used as "today" in three places: the default dates, the date each
     * dialog opens on, and the upper limit in both pickers. It is never refreshed, so "today"
     * means the moment this screen opened.
     */
    public Calendar myCalendar = null;
    String startYear = ""; //开始年
    String startMonth = "";//开始月
    String startDay = "";  //开始日
    String endYear = "";   //截止年
    String endMonth = "";  //截止月
    /**
     * The day of the month, zero-padded to two digits (7 becomes "07"). It is the starting point
     * for startDay, which may then be clamped, and it is always the end day.
     */
    String todayText = ""; //默认日

    String serviceId;

    @Override
    protected void initView() {
        super.initView();
        titleText.setText("工作经历");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("保存");

        serviceId = getIntent().getStringExtra("serviceId");

        activity = this;

        myCalendar = Calendar.getInstance(Locale.CHINA);

        // Zero-padding keeps every date in yyyy-MM-dd form, so the String.compareTo checks in the
        // dialogs order the dates correctly.
        todayText = myCalendar.get(Calendar.DAY_OF_MONTH)>9?myCalendar.get(Calendar.DAY_OF_MONTH)+"":("0"+myCalendar.get(Calendar.DAY_OF_MONTH));
        // Each case sets the start month three months before the current month and the end month
        // to the current month. January to March roll the start back into the previous year; for
        // example, in February the start is (year-1)-11-dd and the end is year-02-dd.
        switch (myCalendar.get(Calendar.MONTH)+1){
            case 1:
                startYear = ""+(myCalendar.get(Calendar.YEAR)-1);
                endYear = ""+myCalendar.get(Calendar.YEAR);
                startMonth = "10";
                endMonth = "01";
                startDay = todayText;
                break;
            case 2:
                startYear = ""+(myCalendar.get(Calendar.YEAR)-1);
                endYear = ""+myCalendar.get(Calendar.YEAR);
                startMonth = "11";
                endMonth = "02";
                startDay = todayText;
                break;
            case 3:
                startYear = ""+(myCalendar.get(Calendar.YEAR)-1);
                endYear = ""+myCalendar.get(Calendar.YEAR);
                startMonth = "12";
                endMonth = "03";
                startDay = todayText;
                break;
            case 4:
                startYear = ""+myCalendar.get(Calendar.YEAR);
                endYear = ""+myCalendar.get(Calendar.YEAR);
                startMonth = "01";
                endMonth = "04";
                startDay = todayText;
                break;
            case 5:
                startYear = ""+myCalendar.get(Calendar.YEAR);
                endYear = ""+myCalendar.get(Calendar.YEAR);
                startMonth = "02";
                endMonth = "05";
                startDay = todayText;
                // When the start falls in February, days 30 and 31 become 29 if the year is
                // divisible by 4. Otherwise days 29 to 31 become 28, so on the 31st of May the
                // start is year-02-28 or year-02-29.
                if(Integer.parseInt(startYear)%4==0){
                    if("31".equals(startDay) || "30".equals(startDay)){
                        startDay = "29";
                    }
                }else{
                    if("31".equals(startDay) || "30".equals(startDay) || "29".equals(startDay)){
                        startDay = "28";
                    }
                }
                break;
            case 6:
                startYear = ""+myCalendar.get(Calendar.YEAR);
                endYear = ""+myCalendar.get(Calendar.YEAR);
                startMonth = "03";
                endMonth = "06";
                startDay = todayText;
                break;
            case 7:
                startYear = ""+myCalendar.get(Calendar.YEAR);
                endYear = ""+myCalendar.get(Calendar.YEAR);
                startMonth = "04";
                endMonth = "07";
                startDay = todayText;
                // The start falls in April, which has 30 days, so the 31st of July gives a start
                // of year-04-30.
                if("31".equals(startDay)){
                    startDay = "30";
                }
                break;
            case 8:
                startYear = ""+myCalendar.get(Calendar.YEAR);
                endYear = ""+myCalendar.get(Calendar.YEAR);
                startMonth = "05";
                endMonth = "08";
                startDay = todayText;
                break;
            case 9:
                startYear = ""+myCalendar.get(Calendar.YEAR);
                endYear = ""+myCalendar.get(Calendar.YEAR);
                startMonth = "06";
                endMonth = "09";
                startDay = todayText;
                break;
            case 10:
                startYear = ""+myCalendar.get(Calendar.YEAR);
                endYear = ""+myCalendar.get(Calendar.YEAR);
                startMonth = "07";
                endMonth = "10";
                startDay = todayText;
                break;
            case 11:
                startYear = ""+myCalendar.get(Calendar.YEAR);
                endYear = ""+myCalendar.get(Calendar.YEAR);
                startMonth = "08";
                endMonth = "11";
                startDay = todayText;
                break;
            case 12:
                startYear = ""+myCalendar.get(Calendar.YEAR);
                endYear = ""+myCalendar.get(Calendar.YEAR);
                startMonth = "09";
                endMonth = "12";
                startDay = todayText;
                // The start falls in September, which has 30 days, so day 31 is clamped to 30.
                if("31".equals(startDay)){
                    startDay = "30";
                }
                break;
        }
        String defaultStartText = startYear+"-"+startMonth+"-"+startDay;
        joinWorkTime.setText(defaultStartText);

        // The end uses todayText without clamping, so the end date is always today.
        String defaultEndText = endYear+"-"+endMonth+"-"+todayText;
        leaveWorkTime.setText(defaultEndText);


    }



    @Override
    protected void loadData() {

    }

    @Event(R.id.back)
    private void back(View v){
        // Saving also sets result 0, so the result code does not tell the caller whether an entry
        // was added.
        setResult(0);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key goes through back(), so it sets the same result before finishing.
        back(null);
    }

    @Event(R.id.rightText)
    private void add(View v){
        // replaceAll removes spaces only, so a name made only of spaces is rejected. The stored
        // name also loses any inner spaces: "A B" becomes "AB".
        if(companyName.getText() == null || companyName.getText().toString().replaceAll(" ","").equals("")){
            ToastUtil.showDefaultToast(WorkExpAddActivity.this, "公司名不可为空");
            return;
        }
        // The hint text counts as an unset date, the same as empty text.
        if(joinWorkTime.getText() == null || joinWorkTime.getText().toString().equals("") || joinWorkTime.getText().toString().equals("点击添加入职时间")){
            ToastUtil.showDefaultToast(WorkExpAddActivity.this, "请添加入职时间");
            return;
        }
        if(leaveWorkTime.getText() == null || leaveWorkTime.getText().toString().equals("") || leaveWorkTime.getText().toString().equals("点击添加离职时间")){
            ToastUtil.showDefaultToast(WorkExpAddActivity.this, "点击添加离职时间");
            return;
        }

        WorkExpModel item = new WorkExpModel();
        item.company = companyName.getText().toString().replaceAll(" ","");
        item.startTime = joinWorkTime.getText().toString();
        item.endTime = leaveWorkTime.getText().toString();
        // Long.valueOf turns numeric text into its canonical form ("007" becomes "7"). It throws
        // NumberFormatException on non-numeric text, and in that case nothing is appended.
        item.userId = String.valueOf(Long.valueOf(AppConfig.newUserId));
        // There is no check for duplicates, so opening this screen twice and saving the same data
        // adds two entries.
        AppConfig.workExpList.add(item);

        ToastUtil.showDefaultToast(WorkExpAddActivity.this, "已添加，请到专业资质界面点击提交以保存");
        setResult(0);
        finish();
    }

    @Event(R.id.joinRl)
    private void showJoinDialog(View v){

        // The dialog always opens on today's date, not on the date currently in the field.
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based like Calendar.MONTH, so the two are compared
                // directly; the +1 is added only when building the text. These three branches
                // reject any date after today.
                if (year > myCalendar.get(Calendar.YEAR)) {
                    ToastUtil.showDefaultToast(activity, "所选不能大于当前日期");
                } else if (year == myCalendar.get(Calendar.YEAR) && month > myCalendar.get(Calendar.MONTH)) {
                    ToastUtil.showDefaultToast(activity, "所选不能大于当前日期");
                } else if (year == myCalendar.get(Calendar.YEAR) && month == myCalendar.get(Calendar.MONTH)
                        && dayOfMonth > myCalendar.get(Calendar.DAY_OF_MONTH)) {
                    ToastUtil.showDefaultToast(activity, "所选不能大于当前日期");
                } else {
                    String ti = year + "-" + ((month + 1) > 9 ? (month + 1) : ("0"+(month + 1))) + "-" + (dayOfMonth > 9 ? dayOfMonth : ("0"+dayOfMonth));
                    //时间校验，开始时间不能大于结束时间
                    if(ti.compareTo(leaveWorkTime.getText().toString()) <= 0){
                        String t = year + "-" + ((month + 1) > 9 ? (month + 1) : ("0"+(month + 1))) + "-" + (dayOfMonth > 9 ? dayOfMonth : ("0"+dayOfMonth));
                        joinWorkTime.setText(t);
                    }else{
                        ToastUtil.showDefaultToast(activity, "起始日期不能大于截止日期");
                    }
                }
            }

        },myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
 }


    @Event(R.id.leaveRl)
    private void showLeaveDialog(View v){

       // Works like showJoinDialog with the same limit of today, but here the chosen date must be
       // on or after the current start date.
       new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
           @Override
           public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
               if(year > myCalendar.get(Calendar.YEAR)){
                   ToastUtil.showDefaultToast(activity, "所选不能大于当前日期");
               }else if (year == myCalendar.get(Calendar.YEAR) && month > myCalendar.get(Calendar.MONTH)) {
                   ToastUtil.showDefaultToast(activity, "所选不能大于当前日期");
               } else if(year == myCalendar.get(Calendar.YEAR) && month == myCalendar.get(Calendar.MONTH)
                       && dayOfMonth > myCalendar.get(Calendar.DAY_OF_MONTH)){
                   ToastUtil.showDefaultToast(activity, "所选不能大于当前日期");
               }else{
                   String ti = year + "-" + ((month+1) > 9 ? (month+1) : ("0"+(month+1))) + "-" + (dayOfMonth > 9 ? dayOfMonth : ("0"+dayOfMonth));
                   //时间校验，开始时间不能大于结束时间
                   if(joinWorkTime.getText().toString().compareTo(ti) <= 0){
                       String t = year + "-" + ((month+1) > 9 ? (month+1) : ("0"+(month+1))) + "-" + (dayOfMonth > 9 ? dayOfMonth : ("0"+dayOfMonth));
                       leaveWorkTime.setText(t);
                   }else{
                       ToastUtil.showDefaultToast(activity, "起始日期不能大于截止日期");
                   }
               }
           }
       }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();

    }
}

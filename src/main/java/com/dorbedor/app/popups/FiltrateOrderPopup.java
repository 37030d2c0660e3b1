/*
 * Builds and runs a filter panel for an order list that slides in from the right, and reports the
 * user's choices as query strings. The constructor inflates the layout, looks up every checkbox
 * and date field, and registers this object as both click and checked-change listener. onClick
 * keeps each group's "all" box and its specific options mutually exclusive. onCheckedChanged
 * repaints any box whose state changes, including changes made in code. The two date fields
 * default to about three months ago and today, and the pickers keep that range ordered and no
 * later than today. Callers construct it, call showAsDropDown, then read the getter methods and
 * isTranform; dismissing the panel undoes the window dimming.
 */
package com.dorbedor.app.popups;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.ScreenUtil;
import com.dorbedor.app.utils.ToastUtil;

import java.util.Calendar;
import java.util.Locale;

/**
 * 订单 筛选订单的弹框
 * 筛选状态改变（更变它们背景颜色、改变文字颜色）
 * 产品类型 有5个选项：定损、协助勘察、一次性调解、上门服务、物损
 * 订单状态有：作业中、被撤单、被取消、被改派、待审核、通过后待推送、已审核
 */
public class FiltrateOrderPopup implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    
    /**
     * Created once in the constructor and reused, so the checkbox state survives between
     * showAsDropDown and dismiss calls.
     */
    private PopupWindow popupWindow;
    /**
     * The host Activity is needed, not just a Context, because backgroundAlpha changes this
     * Activity's window attributes to dim the screen.
     */
    private Activity mContext;

    /**
     * type 0 shows the fast-compensation, simple-operation and product-type sections, and type 1
     * hides them. Any other value leaves those sections as the layout defines them.
     */
    public FiltrateOrderPopup(Activity context, int type) {
        mContext = context;
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.popup_filtrate, null);
        // initView must run before registerListener, because registerListener reads the checkbox
        // and text fields that initView assigns.
        initView(contentView,type);
        registerListener();
        // Width wraps the content and height fills the parent, so the panel is a full-height side
        // sheet. The last argument makes it focusable so the date and checkbox controls get input.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 点击外部popWindow消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Resizes the window when a soft keyboard appears, so the panel is not covered by it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 关闭时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
    }
    
  //显示弹出窗口
    public void showAsDropDown(View view){
        popupWindow.setFocusable(true);
        // Dims the host Activity window while the panel is showing; the dismiss listener restores
        // it to 1.0.
        backgroundAlpha(0.7f);
        // Anchors the panel to the end edge of the view's window. The y offset is the status bar
        // height so the panel starts below it. The view only supplies the window token; its own
        // position does not matter.
        popupWindow.showAtLocation(view, Gravity.END, 0, ScreenUtil.getStatusHeight(mContext));
        // These settings come after showAtLocation, so the update call that follows is what
        // applies them to the window that is already showing.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupRightAnimation);
        popupWindow.update();
    }
    //dismiss弹出的窗
    public void dismiss(){
        // Triggers the OnDismissListener, which also restores the window alpha.
        popupWindow.dismiss();
    }
    
    /**
     * Section containers fetched in initView; only the first three are shown or hidden by the type
     * argument.
     */
    RelativeLayout fastCompensateLayout,simpleOperationLayout,productTypeLayout,stateLayout;
    //快速理赔
    public CheckBox fastCompensateAll, fastCompensateYes, fastCompensateNo;
    //操作
    public CheckBox simpleOperationAll, simpleOperationYes, simpleOperationNo;
   //产品类型
    public CheckBox typeAll, typeSurvey, typeDamage, typeLoss,typeVisit,typeOneTimeMediation;
    //状态
    public CheckBox stateAll, stateOnJob, stateRevoked, stateCanceled,stateReply,stateToAudit,stateReturned,statePassed;
    //开始时间 重置
    public TextView startTimeText, endTimeText,resetText,okText;
    /**
     * Captured once in initView and never refreshed. "Today" for the picker checks is the moment
     * the popup was built, and the calendar also supplies the pickers' initial date.
     */
    public Calendar myCalendar = null;//日历控件
    /**
     * year, month and day hold the default start date, and the now fields hold today. All are
     * zero-padded strings built in initView and used only to fill the two date texts.
     */
    String year = "", month = "", day = "",nowYear = "", nowMonth = "", nowDay = "";
    
    /**
     * 改派筛选标记，选中改派时为"1"
     */
    public String isTranform = null;
    
    // 设置背景色
    public void backgroundAlpha(float bgAlpha) {
        // Writes straight to the Activity's window attributes. The value affects the whole
        // Activity window, not just the area behind the popup.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }
    
    /**
     * Receives clicks from every checkbox and from the start, end and reset texts. For a
     * CompoundButton the platform toggles the checked state before calling the click listener, so
     * isChecked() here already shows the new state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Opens a date picker set to the captured "today". The chosen date is either rejected with
        // a toast or written to the start field.
        case R.id.startTime:
            //开始时间
            new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                	 // These three checks reject a date later than today. They compare year first,
                	 // then month (0-based, like Calendar.MONTH), then day. For example, same year
                	 // and month with a picked day of 20 when today is the 15th falls into the
                	 // third branch.
                	 if(year > myCalendar.get(Calendar.YEAR)){
              			ToastUtil.showToast(mContext, "所选不能大于当前日期");
              		}else if(year == myCalendar.get(Calendar.YEAR) && monthOfYear > myCalendar.get(Calendar.MONTH)){
              			ToastUtil.showToast(mContext, "所选不能大于当前日期");
              		}else if(year == myCalendar.get(Calendar.YEAR)
              				&&monthOfYear == myCalendar.get(Calendar.MONTH)
              				&& dayOfMonth > myCalendar.get(Calendar.DAY_OF_MONTH)){
              			ToastUtil.showToast(mContext, "所选不能大于当前日期");
              		}else{
              			// Builds a zero-padded yyyy-MM-dd string: monthOfYear 8 and dayOfMonth 5
              			// become "-09-05". Fixed width makes String.compareTo order these dates by
              			// calendar order.
              			String endTime = year+"-"+((monthOfYear+1)>9?(monthOfYear+1):"0"+(monthOfYear+1))+"-"+(dayOfMonth>9?dayOfMonth:"0"+dayOfMonth);
              			// Rejects a start date later than the current end-field text. Both strings
              			// use the same padded format, so the comparison is a plain string
              			// comparison.
              			if(endTime.compareTo(endTimeText.getText().toString()) > 0){
              				ToastUtil.showToast(mContext, "起始日期不能大于截止日期");
              			}else{
	              			String startTime = year+"-"+((monthOfYear+1)>9?(monthOfYear+1):"0"+(monthOfYear+1))+"-"+(dayOfMonth>9?dayOfMonth:"0"+dayOfMonth);
	              			startTimeText.setText(startTime);
              			}
              		}
                }
            }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            break;

        // Mirrors the start-time picker. The same "not after today" checks apply, and here the
        // picked date must not be earlier than the start field.
        case R.id.endTime:
            //结束时间
        	new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
              	  if(year > myCalendar.get(Calendar.YEAR)){
              			ToastUtil.showToast(mContext, "所选不能大于当前日期");
              		}else if(year == myCalendar.get(Calendar.YEAR) && monthOfYear > myCalendar.get(Calendar.MONTH)){
              			ToastUtil.showToast(mContext, "所选不能大于当前日期");
              		}else if(year == myCalendar.get(Calendar.YEAR)
              				&&monthOfYear == myCalendar.get(Calendar.MONTH)
              				&& dayOfMonth > myCalendar.get(Calendar.DAY_OF_MONTH)){
              			ToastUtil.showToast(mContext, "所选不能大于当前日期");
              		}else{
                		String endTime = year+"-"+((monthOfYear+1)>9?(monthOfYear+1):"0"+(monthOfYear+1))+"-"+(dayOfMonth>9?dayOfMonth:"0"+dayOfMonth);
                		// A negative compareTo means the padded picked date comes before the start
                		// text, so the end date would precede the start and is refused.
                		if(endTime.compareTo(startTimeText.getText().toString()) < 0){
              				ToastUtil.showToast(mContext, "截止时间不能小于起始日期");
                		}else{
                			String endTimeContent = year+"-"+((monthOfYear+1)>9?(monthOfYear+1):"0"+(monthOfYear+1))+"-"
                            +(dayOfMonth>9?dayOfMonth:"0"+dayOfMonth);
                			endTimeText.setText(endTimeContent);
                		}
              		}
                }
            }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            break;

        // Reset clears isTranform, unchecks every specific product-type and order-state box
        // including stateReply, and re-checks both "all" boxes. The fast-compensation and
        // simple-operation groups and the two date texts keep their current values.
        case R.id.reset:
            //重置
            CheckBox[] checkBoxes1 = new CheckBox[]{typeSurvey,typeDamage,typeLoss,typeVisit,typeOneTimeMediation,stateOnJob,
                    stateRevoked,stateCanceled,stateReply,stateToAudit,stateReturned,statePassed};
            isTranform = null;
            changeCheckBoxState(checkBoxes1, false);
            CheckBox[] checkBoxes2 = new CheckBox[]{typeAll,stateAll};
            // Checking the "all" boxes after the specific ones makes the final state "all
            // selected". Each setChecked fires onCheckedChanged, so colours update as well.
            changeCheckBoxState(checkBoxes2, true);
            
            break;

        // The click has already toggled the box. If it is now checked, the specific options are
        // cleared. If the user unchecked it, it is forced back on, because an "all" box can only
        // be turned off by picking a specific option.
        case R.id.fastCompensateAll:
            //快速理赔 不限
            if(fastCompensateAll.isChecked()){
                CheckBox[] checkBoxes = new CheckBox[]{fastCompensateYes,fastCompensateNo};
                changeCheckBoxState(checkBoxes, false);
            }else{
                // setChecked does not call onClick, so this re-check cannot loop back into this
                // switch.
                fastCompensateAll.setChecked(true);
            }
            break;

        case R.id.fastCompensateYes:
           //快速理赔 支持
            if(fastCompensateYes.isChecked()){
                // Yes and No exclude each other. checkType(3) then unchecks "all" if either is on,
                // or re-checks it if the user just cleared the only chosen option.
                fastCompensateNo.setChecked(false);
            }
            checkType(3);
            break;

        case R.id.fastCompensateNo:
            //快速理赔 不支持
            if(fastCompensateNo.isChecked()){
                fastCompensateYes.setChecked(false);
            }
            checkType(3);
            break;

        // Same rules as the fast-compensation group, for the simple-operation options;
        // checkType(2) keeps its "all" box consistent.
        case R.id.simpleOperationAll:
          //简易案件操作 不限
            if(simpleOperationAll.isChecked()){
                CheckBox[] checkBoxes = new CheckBox[]{simpleOperationYes,simpleOperationNo};
                changeCheckBoxState(checkBoxes, false);
            }else{
                simpleOperationAll.setChecked(true);
            }
            break;

        case R.id.simpleOperationYes:
            //简易案件操作 支持
            if(simpleOperationYes.isChecked()){
                simpleOperationNo.setChecked(false);
            }
            checkType(2);
            break;

        case R.id.simpleOperationNo:
            //简易案件操作 不支持
            if(simpleOperationNo.isChecked()){
                simpleOperationYes.setChecked(false);
            }
            checkType(2);
            break;

        // Same rule as the other "all" boxes. Checking it clears the five product-type options,
        // and a click that unchecks it is reverted.
        case R.id.typeAll:
           //产品类型 不限
            if(typeAll.isChecked()){
                CheckBox[] checkBoxes = new CheckBox[]{typeSurvey,typeDamage,typeLoss,typeVisit,typeOneTimeMediation};
                changeCheckBoxState(checkBoxes, false);
            }else{
                typeAll.setChecked(true);
            }
            break;
            
        // Product types allow several selections at once. checkType(0) only decides whether "all"
        // should be on, which happens when none of the five remains checked.
        case R.id.typeSurvey:
        case R.id.typeDamage:
        case R.id.typeLoss:
        case R.id.typeVisit:
        case R.id.typeOneTimeMediation:
            //选中到产品中的任意一个产品时 全部非选中
            checkType(0);
            break;

        case R.id.stateAll:
           //订单状态 不限
            if(stateAll.isChecked()){
                // stateReply is not in this list; its own branch manages it.
                CheckBox[] checkBoxes = new CheckBox[]{stateOnJob,
                        stateRevoked,stateCanceled,stateToAudit,stateReturned,statePassed};
                changeCheckBoxState(checkBoxes, false);
            }else{
                stateAll.setChecked(true);
            }
            break;
            
        // The six regular states allow several selections but exclude the reassignment option.
        // Picking any of them turns off stateReply and resets the isTranform flag before
        // checkType(1) updates stateAll.
        case R.id.stateOnJob:
        case R.id.stateRevoked:
        case R.id.stateCanceled:
        case R.id.stateToAudit:
        case R.id.stateReturned:
        case R.id.statePassed:
          //订单状态
            isTranform = null;
            stateReply.setChecked(false);
            checkType(1);
            break;
        
        case R.id.stateReply:
          //改派订单状态
            if(stateReply.isChecked()){
                // Choosing reassignment sets the flag, checks stateAll and clears the six regular
                // states. getStateString then returns "all", so callers read the reassignment
                // filter from isTranform alone.
                isTranform = "1";
                stateAll.setChecked(true);
                CheckBox[] checkBoxes = new CheckBox[]{stateOnJob,
                        stateRevoked,stateCanceled,stateToAudit,stateReturned,statePassed};
                changeCheckBoxState(checkBoxes, false);
            }else{
                isTranform = null;
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * Applies one checked value to each box. Each change fires onCheckedChanged for styling but
     * not onClick, so group rules are not re-run. A null or empty array does nothing.
     */
    private void changeCheckBoxState(CheckBox[] checkBoxes,boolean isChecked){
        if(checkBoxes != null && checkBoxes.length > 0){
            for(CheckBox checkBox:checkBoxes){
                checkBox.setChecked(isChecked);
            }
        }
    }
    
    /**
     * @param type
     *            筛选的类别：0产品类型 1订单状态 2简易案件操作 3快速理赔
     */
    private void checkType(int type) {
        // Recomputes a single group's "all" box from its specific options. It is checked only when
        // none of them is selected. type 0 is product type, 1 is order state, 2 is simple
        // operation and 3 is fast compensation; other values change nothing.
        if (type == 0) {
           //产品类型
            if (typeSurvey.isChecked() || typeDamage.isChecked() || typeLoss.isChecked()
                    ||typeVisit.isChecked() ||typeOneTimeMediation.isChecked()) {
                typeAll.setChecked(false);
            } else {
                typeAll.setChecked(true);
            }
        } else if (1 == type) {
            //订单状态
            if (stateOnJob.isChecked() || stateRevoked.isChecked()
                    || stateCanceled.isChecked() || stateToAudit.isChecked()
                    || stateReturned.isChecked() || statePassed.isChecked()) {
                stateAll.setChecked(false);
            } else {
                stateAll.setChecked(true);
            }
        } else if (2 == type) {
          //简易案件操作
            if (simpleOperationYes.isChecked() || simpleOperationNo.isChecked()) {
                simpleOperationAll.setChecked(false);
            } else {
                simpleOperationAll.setChecked(true);
            }
        } else if (3 == type) {
         //快速理赔
            if (fastCompensateYes.isChecked() || fastCompensateNo.isChecked()) {
                fastCompensateAll.setChecked(false);
            } else {
                fastCompensateAll.setChecked(true);
            }
        }
    }
    
    /**
     * 快速理赔
     */
    public String getFastCompensateString(){
        String fastCompensate = "";
        // Checks run in order, so "all" wins over Yes or No. If no box is checked, the empty
        // default is returned, the same as "all".
        if(fastCompensateAll.isChecked()){
         //快速理赔 不限
            fastCompensate = "";
        }else if(fastCompensateYes.isChecked()){
         //快速理赔 支持
            fastCompensate = "1";
        }else if(fastCompensateNo.isChecked()){
         //快速理赔 不支持
            fastCompensate = "0";
        }
        return fastCompensate;
    }
    
    /**
     * 简易案件操作
     */
    public String getSimpleString(){
        // Same order as getFastCompensateString: "" when "all" is checked or nothing is checked,
        // otherwise "1" for Yes or "0" for No.
        String simple = "";
        if(simpleOperationAll.isChecked()){
           //简易操作 不限
            simple = "";
        }else if(simpleOperationYes.isChecked()){
          //简易操作 支持
            simple = "1";
        }else if(simpleOperationNo.isChecked()){
          //简易操作 不支持
            simple = "0";
        }
        return simple;
    }
    
         /**
          * 产品类型
         */
    public String getTypeString(){
        // Builds a comma-terminated list of product codes. For example, Survey and Loss checked
        // gives "0,3,". The trailing comma is kept and not trimmed.
        String orderType = "";
        if (typeAll.isChecked()) {
         //产品类型 不限
            orderType = "all";
        } else {
            if (typeSurvey.isChecked()) {
                orderType += "0,";
            }
            if (typeDamage.isChecked()) {
                // The damage option maps to two codes at once, so checking it alone yields "1,2,".
                orderType += "1,2,";
            }
            if (typeLoss.isChecked()) {
                orderType += "3,";
            }
            if (typeVisit.isChecked()) {
              //上门服务
                orderType += "71,";
            }
            if (typeOneTimeMediation.isChecked()) {
              //一次性调解
                orderType += "72,";
            }
        }
        // If "all" is unchecked but no type is checked either, the empty list falls back to "all"
        // instead of an empty filter.
        if("".equals(orderType)){
            orderType = "all";
        }
        return orderType;
    }
    
    /**
     * 订单状态
     */
    public String getStateString(){
        // Builds a comma-terminated list of two-digit state codes. For example, on-job plus passed
        // gives "04,09,". stateReply adds no code here.
        String orderState = "";
        if (stateAll.isChecked()) {
            orderState = "all";
        } else {
            if (stateOnJob.isChecked()) {
               //作业中
                orderState += "04,";
            }
            if (stateRevoked.isChecked()) {
               //撤单
                orderState += "03,";
            }
            if (stateCanceled.isChecked()) {
               //取消
                orderState += "02,";
            }
            // The to-audit and returned options each expand to two codes, so checking both gives
            // "05,07,06,08,".
            if (stateToAudit.isChecked()) {
             //待审核
                orderState += "05,07,";
            }
            if (stateReturned.isChecked()) {
            //退回
                orderState += "06,08,";
            }
            if (statePassed.isChecked()) {
             //审核通过
                orderState += "09,";
            }
        }
        // The same empty-to-"all" fallback as getTypeString. This covers an unchecked stateAll
        // with no state selected.
        if("".equals(orderState)){
            orderState = "all";
        }
        return orderState;
    }
    
    /**
     * Styles every registered box by its checked state: a blue-filled background with white text
     * when checked, gray with dark text when not. Because it reacts to programmatic setChecked
     * calls too, every group rule in onClick is reflected visually.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // setBackground exists only from API 16 (Jelly Bean), so older devices use the older
            // setBackgroundDrawable call to set the same drawable.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                buttonView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shapebluefil));
            }else{
                buttonView.setBackground(mContext.getResources().getDrawable(R.drawable.shapebluefil));
            }
            buttonView.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                buttonView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shapegrayf0));
            }else{
                buttonView.setBackground(mContext.getResources().getDrawable(R.drawable.shapegrayf0));
            }
            buttonView.setTextColor(mContext.getResources().getColor(R.color.oneblack));
        }
    }

    /**
     * Looks up all views, applies the section visibility for type, paints the four "all" boxes as
     * selected and fills the two date fields.
     */
    private void initView(View view,int type) {
        
        fastCompensateLayout = (RelativeLayout)view.findViewById(R.id.fastCompensateLayout);
        simpleOperationLayout = (RelativeLayout)view.findViewById(R.id.simpleOperationLayout);
        productTypeLayout = (RelativeLayout)view.findViewById(R.id.productTypeLayout);
        stateLayout = (RelativeLayout)view.findViewById(R.id.stateLayout);
        // stateLayout is fetched but left as the layout defines it for both type values.
        if(type == 0){
            fastCompensateLayout.setVisibility(View.VISIBLE);
            simpleOperationLayout.setVisibility(View.VISIBLE);
            productTypeLayout.setVisibility(View.VISIBLE);
        }else if(1 == type){
            fastCompensateLayout.setVisibility(View.GONE);
            simpleOperationLayout.setVisibility(View.GONE);
            productTypeLayout.setVisibility(View.GONE);
        }
        
        // The four "all" boxes are styled by hand further down, because onCheckedChanged is
        // attached later in registerListener and so cannot style their initial state.
        fastCompensateAll = (CheckBox) view.findViewById(R.id.fastCompensateAll);
        fastCompensateYes = (CheckBox) view.findViewById(R.id.fastCompensateYes);
        fastCompensateNo = (CheckBox) view.findViewById(R.id.fastCompensateNo);
        simpleOperationAll = (CheckBox) view.findViewById(R.id.simpleOperationAll);
        simpleOperationYes = (CheckBox) view.findViewById(R.id.simpleOperationYes);
        simpleOperationNo = (CheckBox) view.findViewById(R.id.simpleOperationNo);
        typeAll = (CheckBox) view.findViewById(R.id.typeAll);
        typeSurvey = (CheckBox) view.findViewById(R.id.typeSurvey);
        typeDamage = (CheckBox) view.findViewById(R.id.typeDamage);
        typeLoss = (CheckBox) view.findViewById(R.id.typeLoss);
        typeVisit = (CheckBox) view.findViewById(R.id.typeVisit);
        typeOneTimeMediation = (CheckBox) view.findViewById(R.id.typeOneTimeMediation);
        stateAll = (CheckBox) view.findViewById(R.id.stateAll);
        stateOnJob = (CheckBox) view.findViewById(R.id.stateOnJob);
        stateRevoked = (CheckBox) view.findViewById(R.id.stateRevoked);
        stateCanceled = (CheckBox) view.findViewById(R.id.stateCanceled);
        stateReply = (CheckBox) view.findViewById(R.id.stateReply);
        stateToAudit = (CheckBox) view.findViewById(R.id.stateToAudit);
        stateReturned = (CheckBox) view.findViewById(R.id.stateReturned);
        statePassed = (CheckBox) view.findViewById(R.id.statePassed);
        startTimeText = (TextView) view.findViewById(R.id.startTime);
        endTimeText = (TextView) view.findViewById(R.id.endTime);
        resetText = (TextView) view.findViewById(R.id.reset);
        okText = (TextView) view.findViewById(R.id.ok);
        
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            fastCompensateAll.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shapebluefil));
            simpleOperationAll.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shapebluefil));
            typeAll.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shapebluefil));
            stateAll.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shapebluefil));
        }else{
            fastCompensateAll.setBackground(mContext.getResources().getDrawable(R.drawable.shapebluefil));
            simpleOperationAll.setBackground(mContext.getResources().getDrawable(R.drawable.shapebluefil));
            typeAll.setBackground(mContext.getResources().getDrawable(R.drawable.shapebluefil));
            stateAll.setBackground(mContext.getResources().getDrawable(R.drawable.shapebluefil));
        }
        fastCompensateAll.setTextColor(mContext.getResources().getColor(R.color.white));
        simpleOperationAll.setTextColor(mContext.getResources().getColor(R.color.white));
        typeAll.setTextColor(mContext.getResources().getColor(R.color.white));
        stateAll.setTextColor(mContext.getResources().getColor(R.color.white));
        
        // Uses a China-locale calendar for the current date. The same instance later bounds the
        // date pickers.
        myCalendar = Calendar.getInstance(Locale.CHINA);
        nowDay = myCalendar.get(Calendar.DAY_OF_MONTH) > 9?("" + myCalendar.get(Calendar.DAY_OF_MONTH)):"0" + myCalendar.get(Calendar.DAY_OF_MONTH);
        // Maps the current 1-based month to a start month three months earlier. Months 1 to 3 roll
        // back into the previous year: month 1 gives the previous year with month "10", and month
        // 4 gives month "01" of the same year. The start day is today's day, clamped where the
        // target month is shorter.
        switch(myCalendar.get(Calendar.MONTH) + 1){
        case 1:
          year = "" + (myCalendar.get(Calendar.YEAR) - 1);
          nowYear = "" + myCalendar.get(Calendar.YEAR);
          month = "10";
          nowMonth = "01";
          day = nowDay;
          break;
        case 2:
            year = "" + (myCalendar.get(Calendar.YEAR) - 1);
            nowYear = "" + myCalendar.get(Calendar.YEAR);
            month = "11";
            nowMonth = "02";
            day = nowDay;
            break;
        case 3:
            year = "" + (myCalendar.get(Calendar.YEAR) - 1);
            nowYear = "" + myCalendar.get(Calendar.YEAR);
            month = "12";
            nowMonth = "03";
            day = nowDay;
            break;
        case 4:
            year = "" + myCalendar.get(Calendar.YEAR);
            nowYear = "" + myCalendar.get(Calendar.YEAR);
            month = "01";
            nowMonth = "04";
            day = nowDay;
            break;
        case 5:
            year = "" + myCalendar.get(Calendar.YEAR);
            nowYear = "" + myCalendar.get(Calendar.YEAR);
            month = "02";
            nowMonth = "05";
            day = nowDay;
            // The start month is February. A year divisible by 4 caps the day at 29, otherwise at
            // 28, so day 30 in May becomes 29 or 28.
            if (Integer.parseInt(year) % 4 == 0) {
                if ("31".equals(day) || "30".equals(day)) {
                    day = "29";
                }
            }else{
                if ("31".equals(day) || "30".equals(day) || "29".equals(day)) {
                    day = "28";
                }
            }
            break;
        case 6:
            year = "" + myCalendar.get(Calendar.YEAR);
            nowYear = "" + myCalendar.get(Calendar.YEAR);
            month = "03";
            nowMonth = "06";
            day = nowDay;
            break;
        case 7:
            year = "" + myCalendar.get(Calendar.YEAR);
            nowYear = "" + myCalendar.get(Calendar.YEAR);
            month = "04";
            nowMonth = "07";
            day = nowDay;
            // The start month is April, which has 30 days, so a current day of 31 becomes 30.
            if("31".equals(day)){
                day = "30";
            }
            break;
        case 8:
            year = "" + myCalendar.get(Calendar.YEAR);
            nowYear = "" + myCalendar.get(Calendar.YEAR);
            month = "05";
            nowMonth = "08";
            day = nowDay;
            break;
        case 9:
            year = "" + myCalendar.get(Calendar.YEAR);
            nowYear = "" + myCalendar.get(Calendar.YEAR);
            month = "06";
            nowMonth = "09";
            day = nowDay;
            break;
        case 10:
            year = "" + myCalendar.get(Calendar.YEAR);
            nowYear = "" + myCalendar.get(Calendar.YEAR);
            month = "07";
            nowMonth = "10";
            day = nowDay;
            break;
        case 11:
            year = "" + myCalendar.get(Calendar.YEAR);
            nowYear = "" + myCalendar.get(Calendar.YEAR);
            month = "08";
            nowMonth = "11";
            day = nowDay;
            break;
        case 12:
            year = "" + myCalendar.get(Calendar.YEAR);
            nowYear = "" + myCalendar.get(Calendar.YEAR);
            month = "09";
            nowMonth = "12";
            day = nowDay;
            // The start month is September, which has 30 days, so day 31 is capped at 30.
            if("31".equals(day)){
                day = "30";
            }
            break;
        default:
            break;
        }
        
        // Both texts use the zero-padded yyyy-MM-dd form, which the picker callbacks rely on when
        // they compare strings.
        startTimeText.setText(year + "-" + month + "-"+ day);
        endTimeText.setText(nowYear + "-" + nowMonth + "-"+nowDay);
    }

    /**
     * 注册按钮
     */
    private void registerListener() {
        
        // All twenty checkboxes get the same two listeners: onClick for group rules and
        // onCheckedChanged for colours. A box missing from this array would keep its initial look
        // and ignore the group rules.
        CheckBox[] checkBoxes = new CheckBox[]{fastCompensateAll,fastCompensateYes,fastCompensateNo,simpleOperationAll,
                simpleOperationYes,simpleOperationNo,typeAll,typeSurvey,typeDamage,typeLoss,typeVisit,
                typeOneTimeMediation,stateAll,stateOnJob,stateRevoked,stateCanceled,stateToAudit,stateReturned,
                statePassed,stateReply};
        
        for(CheckBox checkBox : checkBoxes){
            checkBox.setOnClickListener(this);
            checkBox.setOnCheckedChangeListener(this);
        }
        
        // Only these three texts get click handling. The date texts open pickers and reset clears
        // the type and state groups.
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        resetText.setOnClickListener(this);
    }
}

/*
 * Builds and drives a filter popup that appears at the end edge of the screen. The constructor
 * inflates the layout, caches its check boxes and date fields, and registers this object on every
 * box as both click listener and checked-change listener. The boxes form groups, each with an All
 * box: onClick keeps All and the specific boxes mutually exclusive through setAllChecked and
 * updateGroupCheck, while onCheckedChanged only restyles the box. The getters turn the current
 * selection into comma-separated code strings or single flags, and fall back to default lists when
 * nothing is picked. The flag passed in picks which sections are visible, and show dims the
 * activity window until the dismiss listener restores it.
 */
package com.dorbedor.app.popup;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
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
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.ScreenUtils;
import com.dorbedor.app.utils.ToastUtil;

import java.util.Calendar;
import java.util.Locale;

/**
 * 筛选条件弹窗
 */
public class FiltratePopup implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Host activity; it supplies the inflater, resources, the date dialogs' context and the window
     * whose alpha is changed.
     */
    private Activity activity;
    private PopupWindow popupWindow;

    /**
     * Section containers looked up in initViews; the flag argument decides which of them are
     * visible.
     */
    View fastCompensateLayout, simpleOperationLayout, productTypeLayout, stateLayout;
    private RelativeLayout disperseTypeLayout;

    /**
     * Each Yes/No pair plus its All box acts as a three-way choice: onClick keeps Yes and No
     * exclusive and re-checks All when both are cleared.
     */
    public CheckBox fastCompensateAll, fastCompensateYes, fastCompensateNo;
    public CheckBox simpleOperationAll, simpleOperationYes, simpleOperationNo;
    /**
     * The type boxes and state boxes each have an All box that is cleared whenever any specific
     * box in its group is checked.
     */
    public CheckBox typeAll, typeSurvey, typeDamage, typeLoss, typeVisit, typeOneTimeMediation,
            stateAll, stateOnJob, stateRevoked, stateCanceled,stateToAudit,stateReturned,statePassed,stateReply;
    public CheckBox hurtChakan, hurtDingsun, hurtDingsunMediation; // 查勘，定损，定损调解
    /**
     * The two date fields hold yyyy-MM-dd text, which the date dialogs read back for range checks.
     */
    public TextView startTimeView, endTimeView, resetView, okButton;

    private CheckBox disperseTypeAll;
    private CheckBox disperseTypeGoods;
    private CheckBox disperseTypeProperty;
    private CheckBox disperseTypeDuty;
    private CheckBox disperseTypeMachine;
    private CheckBox disperseTypeOthers;
    private CheckBox disperseTypeResearch;
    private CheckBox followHurt;
    private CheckBox companion;
    private CheckBox hurtSurvey;

    /**
     * Shown for every flag except 1, where initViews hides it.
     */
    private RelativeLayout transferLayout;

    /**
     * initViews must run before bindListeners, because bindListeners attaches listeners to the
     * views that initViews looks up.
     */
    public FiltratePopup(Activity activity, int flag) {
        this.activity = activity;

        View view = LayoutInflater.from(this.activity).inflate(R.layout.popup_filtrate, null);

        initViews(view, flag);
        bindListeners();

        // The popup is as tall as the parent and only as wide as its content, and it is focusable
        // from the start.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        // A non-null background drawable is set even though it is transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Every way of closing, including outside taps, goes through here. This undoes the 0.7
        // dimming applied in show.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 在dismiss中恢复透明度
                setWindowAlpha(1f);
            }
        });
    }


    /**
     * Dims the activity to 0.7 alpha before showing; the dismiss listener set in the constructor
     * restores 1.0. The popup is anchored to the end edge and offset down by the status bar
     * height.
     */
    public void show(View parent) {
        popupWindow.setFocusable(true);
        setWindowAlpha(0.7f);
        popupWindow.showAtLocation(parent, Gravity.END, 0, ScreenUtils.getStatusBarHeight(activity));
        // These flags and the slide animation are changed after showAtLocation, and update()
        // applies them to the window that is already showing.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupRightAnimation);
        popupWindow.update();
    }

    /**
     * Returns "" when All is checked or when no box is checked, "1" for Yes and "0" for No.
     * onClick keeps Yes and No exclusive, so at most one of them matches.
     */
    public String getFastCompensateValue() {
        String res = "";
        if (fastCompensateAll.isChecked()) {
            res = "";
        } else if (fastCompensateYes.isChecked()) {
            res = "1";
        } else if (fastCompensateNo.isChecked()) {
            res = "0";
        }
        return res;
    }

    /**
     * Uses the same encoding as getFastCompensateValue: "" for All or nothing, "1" for Yes, "0"
     * for No.
     */
    public String getSimpleOperationValue() {
        String res = "";

        if (simpleOperationAll.isChecked()) {
            res = "";
        } else if (simpleOperationYes.isChecked()) {
            res = "1";
        } else if (simpleOperationNo.isChecked()) {
            res = "0";
        }
        return res;
    }

    public void dismiss(){
        popupWindow.dismiss();
    }



    /**
     * Appends each checked box's codes with a trailing comma, so the result ends in a comma. For
     * example, Damage plus Visit gives "1,2,71,". A checked typeAll, or an empty result, yields
     * defaultTypeCodes.
     */
    public String getTypeCodes() {
        String res = "";
        if (typeAll.isChecked()) {
            res = defaultTypeCodes;
        } else {
            if (typeSurvey.isChecked()) {
                res += "0,";
            }
            if (typeDamage.isChecked()) {
                res += "1,2,";
            }
            if (typeLoss.isChecked()) {
                res += "3,";
            }
            if (typeVisit.isChecked()) {
                res += "71,";
            }
            if (typeOneTimeMediation.isChecked()) {
                res += "72,";
            }
            if (followHurt.isChecked()) {
                res += "7200,";
            }
            if (companion.isChecked()) {
                res += "7300,";
            }
            if (hurtSurvey.isChecked()) {
                res += "7501,7502,7503,7504,7505,7506,7507,";  // 受害方查勘
            }

            if (hurtChakan.isChecked()) {
                res += "7101,";
            }
            if (hurtDingsun.isChecked()) {
                res += "7102,";
            }
            if (hurtDingsunMediation.isChecked()) {
                res += "7400,";  // 受害方定损调解
            }

        }
        // Reached with an empty string when typeAll is unchecked and no specific box is checked,
        // for example if the boxes are changed in code without going through updateGroupCheck.
        if ("".equals(res)) {
            res = defaultTypeCodes;
        }
        return res;
    }


    /**
     * Builds a trailing-comma list from the AppConfig task-type values of the checked boxes.
     * typeAll-style selection through disperseTypeAll returns defaultDisperseCodes.
     */
    public String getDisperseTypeCodes() {
        String res = "";
        if (disperseTypeAll.isChecked()) {
            res =  defaultDisperseCodes;
        } else {
            if (disperseTypeGoods.isChecked()) {
                res +=  AppConfig.goodsTaskType + ",";
            }
            if (disperseTypeDuty.isChecked()) {
                res +=  AppConfig.dutyTaskType + ",";
            }
            if (disperseTypeProperty.isChecked()) {
                res +=  AppConfig.propertyTaskType + ",";
            }
            if (disperseTypeMachine.isChecked()) {
                res +=  AppConfig.machineTaskType + ",";
            }
            if (disperseTypeResearch.isChecked()) {
                res +=  AppConfig.researchTaskType + ",";
            }
            if (disperseTypeOthers.isChecked()) {
                res +=  AppConfig.otherTaskType + ",";
            }
        }
        // When nothing is selected, this falls back to defaultTypeCodes, the same string that
        // getTypeCodes uses.
        if ("".equals(res)) {
            res = defaultTypeCodes;
        }
        return res;
    }


    /**
     * Each checked state box adds its codes with a trailing comma; Returned adds two codes. For
     * example, Returned plus Passed gives "06,08,09,". stateAll, or an empty result, yields
     * defaultStateCodes.
     */
    public String getStateCodes() {
        String res = "";
        if (stateAll.isChecked()) {
            res = defaultStateCodes;
        } else {
            if (stateOnJob.isChecked()) {
                res += "04,";
            }
            if (stateCanceled.isChecked()) {
                res += "02,";
            }
            if (stateToAudit.isChecked()) {
                res += "20,";
            }
            if (stateReturned.isChecked()) {
                res += "06,08,";
            }
            if (statePassed.isChecked()) {
                res += "09,";
            }
        }
        if ("".equals(res)) {
            res = defaultStateCodes;
        }
        return res;
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setWindowAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not of the popup itself.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Fallback code lists used by the getters. Instance field initializers run before the
     * constructor body, so these are set before any getter can be called.
     */
    private String defaultTypeCodes = "0,1,2,3,71,72,7300,7400,7501,7502,7503,7504,7505,7506,7507,all";
    private String defaultStateCodes = "04,02,06,08,09,20,all";
    private String defaultDisperseCodes = "5001,5002,5003,5004,5005,0,1,2,3,4,5";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears every specific box in every group and re-checks the five All boxes.
            // setChecked does not fire onClick, so updateGroupCheck does not run, but
            // onCheckedChanged still restyles each box. The date fields are left as they are.
            case R.id.reset:  // 重置
                CheckBox[] checkBoxes = new CheckBox[]{typeSurvey, typeDamage, typeLoss, typeVisit, hurtDingsun, hurtChakan, hurtDingsunMediation, typeOneTimeMediation, companion, followHurt, hurtSurvey,
                        stateOnJob, stateRevoked, stateCanceled, stateToAudit, stateReturned, statePassed, stateReply, fastCompensateNo, fastCompensateYes, simpleOperationNo, simpleOperationYes,
                        disperseTypeGoods, disperseTypeProperty, disperseTypeDuty, disperseTypeMachine,
                        disperseTypeResearch, disperseTypeOthers};
                setAllChecked(checkBoxes, false);
                CheckBox[] checkBoxes2 = new CheckBox[]{typeAll, stateAll, disperseTypeAll, fastCompensateAll, simpleOperationAll};
                setAllChecked(checkBoxes2, true);
                stateFilter = null;
                break;
            case R.id.stateReply:
                // Selecting Reply resets the state group to All, with every specific state
                // cleared, and records "1" in stateFilter. Unchecking Reply only clears
                // stateFilter.
                if (stateReply.isChecked()) {
                    stateFilter = "1";

                    stateAll.setChecked(true);

                    CheckBox[] stateBoxes = new CheckBox[]{stateOnJob, stateRevoked, stateCanceled,stateToAudit,stateReturned,statePassed};
                    setAllChecked(stateBoxes, false);
                } else {
                    stateFilter = null;
                }
                break;

            case R.id.startTime:
                // The picker's monthOfYear is 0-based, like Calendar.MONTH, so the three checks
                // can compare it with today directly and reject any date after today before any
                // string work.
                DatePickerDialog dialogStart = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        if (year > today.get(Calendar.YEAR)) {
                            ToastUtil.showDefaultToast(activity, "所选不能大于当前日期");
                        } else if (year == today.get(Calendar.YEAR) && monthOfYear > today.get(Calendar.MONTH)) {
                            ToastUtil.showDefaultToast(activity, "所选不能大于当前日期");
                        } else if (year == today.get(Calendar.YEAR) && monthOfYear == today.get(Calendar.MONTH) && dayOfMonth > today.get(Calendar.DATE)) {
                            ToastUtil.showDefaultToast(activity, "所选不能大于当前日期");
                        } else {
                            // Converts the month to 1-based and zero-pads the month and day. For
                            // example, monthOfYear 2 and dayOfMonth 5 become "-03-05". Because
                            // both texts are in fixed-width yyyy-MM-dd form, String.compareTo
                            // orders them the same way as the dates.
                            monthOfYear++;
                            // The new start date is rejected if it sorts after the current end
                            // date text.
                            if ((year + "-" + (monthOfYear > 9 ? monthOfYear : "0" + monthOfYear) + "-" + (dayOfMonth > 9 ? dayOfMonth : "0" + dayOfMonth))
                                    .compareTo(endTimeView.getText().toString()) > 0) {
                                ToastUtil.showDefaultToast(activity, "起始日期不能大于截止日期");
                            } else {
                                String date = year + "-" + (monthOfYear > 9 ? monthOfYear : "0" + monthOfYear) + "-" + (dayOfMonth > 9 ? dayOfMonth : "0" + dayOfMonth);

                                startTimeView.setText(date);
                            }
                        }

                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
                dialogStart.show();
                break;
            case R.id.endTime:
                // Mirrors the start picker: it rejects dates after today, then rejects an end date
                // that sorts before the current start date text.
                DatePickerDialog dialogEnd = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

                        if (year > today.get(Calendar.YEAR)) {
                            ToastUtil.showDefaultToast(activity, "所选不能大于当前日期");
                        } else if (year == today.get(Calendar.YEAR) && monthOfYear > today.get(Calendar.MONTH)) {
                            ToastUtil.showDefaultToast(activity, "所选不能大于当前日期");
                        } else if (year == today.get(Calendar.YEAR) && monthOfYear == today.get(Calendar.MONTH) && dayOfMonth > today.get(Calendar.DATE)) {
                            ToastUtil.showDefaultToast(activity, "所选不能大于当前日期");
                        } else {
                            monthOfYear++;
                            // The date text is zero-padded the same way as in the start picker, so
                            // the string comparison matches date order.
                            if ((year + "-" + (monthOfYear > 9 ? monthOfYear : "0" + monthOfYear) + "-" + (dayOfMonth > 9 ? dayOfMonth : "0" + dayOfMonth))
                                    .compareTo(startTimeView.getText().toString()) < 0) {
                                ToastUtil.showDefaultToast(activity, "截止时间不能小于起始日期");
                            } else {
                                String date = year + "-" + (monthOfYear > 9 ? monthOfYear : "0" + monthOfYear) + "-" + (dayOfMonth > 9 ? dayOfMonth : "0" + dayOfMonth);

                                endTimeView.setText(date);
                            }
                        }
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
                dialogEnd.show();
                break;

            case R.id.fastCompensateAll:
                // By the time onClick runs, the box has already toggled. Clicking a checked All
                // box unchecks it, so the else branch re-checks it; All can only be cleared by
                // picking a specific option.
                if (fastCompensateAll.isChecked()) {
                    setAllChecked(new CheckBox[]{fastCompensateYes, fastCompensateNo}, false);
                } else {
                    fastCompensateAll.setChecked(true);
                }
                break;
            case R.id.fastCompensateYes: // 是
                // Checking Yes clears No. Afterwards updateGroupCheck re-checks All if both Yes
                // and No are now unchecked.
                if (fastCompensateYes.isChecked()) {

                    fastCompensateNo.setChecked(false);
                }
                updateGroupCheck(3);
                break;
            case R.id.fastCompensateNo:  // 否
                if (fastCompensateNo.isChecked()) {

                    fastCompensateYes.setChecked(false);
                }
                updateGroupCheck(3);
                break;

            case R.id.simpleOperationAll:
                // Same rule as the fast-compensate All box: checking it clears Yes and No, and it
                // cannot be unchecked directly.
                if (simpleOperationAll.isChecked()) {
                    setAllChecked(new CheckBox[]{simpleOperationYes, simpleOperationNo}, false);
                } else {
                    simpleOperationAll.setChecked(true);
                }
                break;
            case R.id.simpleOperationYes:
                if (simpleOperationYes.isChecked()) {
                    simpleOperationNo.setChecked(false);
                }
                updateGroupCheck(2);
                break;
            case R.id.simpleOperationNo:
                if (simpleOperationNo.isChecked()) {
                    simpleOperationYes.setChecked(false);
                }
                updateGroupCheck(2);
                break;
            case R.id.typeAll:
                // Checking typeAll clears all eleven specific type boxes; a direct uncheck is
                // undone.
                if (typeAll.isChecked()) {
                    setAllChecked(new CheckBox[]{typeSurvey, typeDamage, typeLoss,
                            typeVisit, typeOneTimeMediation,hurtSurvey, followHurt,
                            companion,hurtChakan,hurtDingsun,hurtDingsunMediation}, false);
                } else {
                    typeAll.setChecked(true);
                }
                break;
            // Type boxes can be combined freely. Group 0 in updateGroupCheck only syncs typeAll,
            // and also disperseTypeAll, with the result.
            case R.id.typeSurvey:
            case R.id.typeDamage:
            case R.id.typeLoss:
            case R.id.typeVisit:
            case R.id.followHurt:
            case R.id.typeOneTimeMediation:
            case R.id.companion:
            case R.id.hurtSurvey:
            case R.id.hurtchakan:
            case R.id.hurtdingsun:
            case R.id.hurtdingsunMediation:
                updateGroupCheck(0);
                break;
            case R.id.disperse_type_all:
                // Checking disperseTypeAll clears all six specific disperse boxes; a direct
                // uncheck is undone.
                if (disperseTypeAll.isChecked()) {
                    setAllChecked(new CheckBox[]{disperseTypeGoods, disperseTypeProperty,
                            disperseTypeDuty, disperseTypeMachine,
                            disperseTypeResearch, disperseTypeOthers}, false);
                } else {
                    disperseTypeAll.setChecked(true);
                }
                break;

            // These share group 0 with the type boxes, so both All boxes are recomputed together.
            case R.id.disperse_type_goods:
            case R.id.disperse_type_property:
            case R.id.disperse_type_duty:
            case R.id.disperse_type_machine:
            case R.id.disperse_type_research:
            case R.id.disperse_type_others:
                updateGroupCheck(0);
                break;
            case R.id.stateAll:
                // Checking stateAll clears the six specific state boxes but leaves Reply alone; a
                // direct uncheck is undone.
                if (stateAll.isChecked()) {
                    setAllChecked(new CheckBox[]{stateOnJob,
                            stateRevoked, stateCanceled,stateToAudit,stateReturned,statePassed}, false);
                } else {
                    stateAll.setChecked(true);
                }
                break;
            // Picking any specific state drops Reply and its stateFilter value before stateAll is
            // recomputed.
            case R.id.stateOnJob:
            case R.id.stateToAudit:
            case R.id.statePassed:
            case R.id.stateReturned:
            case R.id.stateCanceled:
            case R.id.stateRevoked:
                stateFilter = null;
                stateReply.setChecked(false);
                updateGroupCheck(1);
                break;

            default:
                break;
        }
    }

    /**
     * A null or empty array is ignored. Each setChecked call fires onCheckedChanged, which keeps
     * the styling in step.
     */
    private void setAllChecked(CheckBox[] checkBoxs, boolean isChecked) {
        if (checkBoxs != null && checkBoxs.length > 0) {
            for (CheckBox cb : checkBoxs) {
                cb.setChecked(isChecked);
            }
        }
    }

    /**
     * 0: type
     * 1: state
     * 2: simple
     * 3: fast
     *
     * @param groupId
     */
    private void updateGroupCheck(int groupId) {
        // Each branch checks the group's All box exactly when none of the group's specific boxes
        // is checked. Group 0 covers both the type and disperse groups, so a click in either one
        // recomputes both All boxes.
        if (groupId == 0) {
            if (typeSurvey.isChecked() || typeDamage.isChecked() || typeLoss.isChecked() || typeVisit.isChecked() || typeOneTimeMediation.isChecked()
                    || hurtSurvey.isChecked() || followHurt.isChecked() || companion.isChecked() || hurtChakan.isChecked() || hurtDingsun.isChecked() || hurtDingsunMediation.isChecked()) {

                typeAll.setChecked(false);
            } else {
                typeAll.setChecked(true);
            }

            if (disperseTypeGoods.isChecked() || disperseTypeDuty.isChecked() || disperseTypeMachine.isChecked()
                    || disperseTypeResearch.isChecked() || disperseTypeOthers.isChecked() || disperseTypeProperty.isChecked()) {
                disperseTypeAll.setChecked(false);
            } else {
                disperseTypeAll.setChecked(true);
            }

        } else if (1 == groupId) {
            if (stateOnJob.isChecked() || stateRevoked.isChecked() || stateCanceled.isChecked()
                    || stateToAudit.isChecked()||stateReturned.isChecked()||statePassed.isChecked()) {
                stateAll.setChecked(false);
            } else {
                stateAll.setChecked(true);
            }

        }

        else if (2 == groupId) {
            if (simpleOperationYes.isChecked() || simpleOperationNo.isChecked()) {
                simpleOperationAll.setChecked(false);
            } else {
                simpleOperationAll.setChecked(true);
            }
        }

        else if (3 == groupId) {
            if (fastCompensateYes.isChecked() || fastCompensateNo.isChecked())
            {
                fastCompensateAll.setChecked(false);
            }
            else
            {
                fastCompensateAll.setChecked(true);
            }
        }
    }

    /**
     * "1" while Reply is selected and null otherwise; onClick sets it on Reply, specific-state and
     * reset clicks.
     */
    public String stateFilter;

    /**
     * Captured once in initViews and not refreshed afterwards. It serves as the date pickers'
     * initial date and as the latest date they allow.
     */
    public Calendar today = null;
    /**
     * Pieces of the default start and end dates, filled in by initViews. todayDay is the
     * zero-padded day of the month.
     */
    String startYear = "", startMonthDay = "", startDay = "", endYear = "", endMonthDay = "",
            todayDay = "";

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Fires for clicks and for programmatic setChecked calls alike: checked boxes get the blue
        // fill with white text, unchecked ones the gray fill with black text. Devices below Jelly
        // Bean use the older setBackgroundDrawable call.
        if (isChecked) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                buttonView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shapebluefil));
            } else {
                buttonView.setBackground(activity.getResources().getDrawable(R.drawable.shapebluefil));
            }
            buttonView.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                buttonView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shapegrayf0));
            } else {
                buttonView.setBackground(activity.getResources().getDrawable(R.drawable.shapegrayf0));
            }
            buttonView.setTextColor(activity.getResources().getColor(R.color.oneblack));
        }
    }


    private void initViews(View view, int flag) {
        fastCompensateLayout = view.findViewById(R.id.fastCompensateLayout);
        simpleOperationLayout = view.findViewById(R.id.simpleOperationLayout);
        productTypeLayout = view.findViewById(R.id.productTypeLayout);
        stateLayout = view.findViewById(R.id.stateLayout);
        disperseTypeLayout = (RelativeLayout) view.findViewById(R.id.disperse_type_layout);
        // Flag 0 shows the simple-operation and product-type sections and hides the disperse-type
        // section; flag 1 does the reverse. Any other value leaves the layout's own visibility.
        if (flag == 0) {
            simpleOperationLayout.setVisibility(View.VISIBLE);
            productTypeLayout.setVisibility(View.VISIBLE);
            disperseTypeLayout.setVisibility(View.GONE);
        } else if (1 == flag) {
            simpleOperationLayout.setVisibility(View.GONE);
            productTypeLayout.setVisibility(View.GONE);
            disperseTypeLayout.setVisibility(View.VISIBLE);
        }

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

        typeOneTimeMediation = (CheckBox) view.findViewById(R.id.typeOneTimeMediation); // 一次性调解

        stateAll = (CheckBox) view.findViewById(R.id.stateAll);
        stateOnJob = (CheckBox) view.findViewById(R.id.stateOnJob);
        stateRevoked = (CheckBox) view.findViewById(R.id.stateRevoked);
        stateCanceled = (CheckBox) view.findViewById(R.id.stateCanceled);
        stateReply = (CheckBox) view.findViewById(R.id.stateReply);
        stateToAudit =(CheckBox) view.findViewById(R.id.stateToAudit);
        stateReturned=(CheckBox) view.findViewById(R.id.stateReturned);
        statePassed =(CheckBox) view.findViewById(R.id.statePassed);

        startTimeView = (TextView) view.findViewById(R.id.startTime);
        endTimeView = (TextView) view.findViewById(R.id.endTime);
        resetView = (TextView) view.findViewById(R.id.reset);
        okButton = (TextView) view.findViewById(R.id.ok);


        disperseTypeAll = (CheckBox) view.findViewById(R.id.disperse_type_all);
        disperseTypeGoods = (CheckBox) view.findViewById(R.id.disperse_type_goods);
        disperseTypeProperty = (CheckBox) view.findViewById(R.id.disperse_type_property);
        disperseTypeDuty = (CheckBox) view.findViewById(R.id.disperse_type_duty);
        disperseTypeMachine = (CheckBox) view.findViewById(R.id.disperse_type_machine);
        disperseTypeOthers = (CheckBox) view.findViewById(R.id.disperse_type_others);
        disperseTypeResearch = (CheckBox) view.findViewById(R.id.disperse_type_research);

        followHurt = (CheckBox) view.findViewById(R.id.followHurt);

        companion = (CheckBox) view.findViewById(R.id.companion);

        hurtSurvey = (CheckBox) view.findViewById(R.id.hurtSurvey);


        hurtDingsun = (CheckBox) view.findViewById(R.id.hurtdingsun);
        hurtChakan = (CheckBox) view.findViewById(R.id.hurtchakan);
        hurtDingsunMediation= (CheckBox) view.findViewById(R.id.hurtdingsunMediation);


        transferLayout= (RelativeLayout) view.findViewById(R.id.rl_transfer);
        if (flag==1)
        {
            transferLayout.setVisibility(View.GONE);
        }
        else
        {
            transferLayout.setVisibility(View.VISIBLE);
        }

        // Gives the five All boxes the checked styling up front. The onCheckedChanged listener
        // that normally applies it is attached only later, in bindListeners.
        fastCompensateAll.setBackground(activity.getResources().getDrawable(R.drawable.shapebluefil));
        simpleOperationAll.setBackground(activity.getResources().getDrawable(R.drawable.shapebluefil));
        typeAll.setBackground(activity.getResources().getDrawable(R.drawable.shapebluefil));
        disperseTypeAll.setBackground(activity.getResources().getDrawable(R.drawable.shapebluefil));
        stateAll.setBackground(activity.getResources().getDrawable(R.drawable.shapebluefil));

        fastCompensateAll.setTextColor(activity.getResources().getColor(R.color.white));
        simpleOperationAll.setTextColor(activity.getResources().getColor(R.color.white));
        typeAll.setTextColor(activity.getResources().getColor(R.color.white));
        disperseTypeAll.setTextColor(activity.getResources().getColor(R.color.white));
        stateAll.setTextColor(activity.getResources().getColor(R.color.white));

        // Sets the default range to run from about three months before today up to today.
        today = Calendar.getInstance(Locale.CHINA);
        // Pads the day to two digits; for example, 7 becomes "07". The same value serves as the
        // end date's day and as the start date's day before any clamping.
        todayDay = today.get(Calendar.DAY_OF_MONTH) > 9 ? today.get(Calendar.DAY_OF_MONTH) + "" : "0" + today.get(Calendar.DAY_OF_MONTH);
        // 默认起始日期为三个月前的同一天
        switch (today.get(Calendar.MONTH) + 1) {
            // Months 1 to 3 go back into the previous year; for example, month 2 starts at month
            // 11 of the year before.
            case 1:
                startYear = (today.get(Calendar.YEAR) - 1) + "";
                endYear = today.get(Calendar.YEAR) + "";
                startMonthDay = 10 + "";
                endMonthDay = "01";
                startDay = todayDay;
                break;
            case 2:
                startYear = (today.get(Calendar.YEAR) - 1) + "";
                endYear = today.get(Calendar.YEAR) + "";
                startMonthDay = 11 + "";
                endMonthDay = "02";
                startDay = todayDay;
                break;
            case 3:
                startYear = (today.get(Calendar.YEAR) - 1) + "";
                endYear = today.get(Calendar.YEAR) + "";
                startMonthDay = 12 + "";
                endMonthDay = "03";
                startDay = todayDay;
                break;
            case 4:
                startYear = today.get(Calendar.YEAR) + "";
                endYear = today.get(Calendar.YEAR) + "";
                startMonthDay = "01";
                endMonthDay = "04";
                startDay = todayDay;
                break;
            case 5:
                startYear = today.get(Calendar.YEAR) + "";
                endYear = today.get(Calendar.YEAR) + "";
                startMonthDay = "02";
                endMonthDay = "05";
                startDay = todayDay;
                // The start falls in February, so the day is capped: at 29 when the year is
                // divisible by 4, at 28 otherwise. For example, day 31 becomes 29 or 28.
                if (Integer.parseInt(startYear) % 4 == 0) {
                    if ("31".equals(startDay) || "30".equals(startDay)) {
                        startDay = "29";
                    }
                } else {
                    if ("31".equals(startDay) || "30".equals(startDay) || "29".equals(startDay)) {
                        startDay = "28";
                    }
                }
                break;
            case 6:
                startYear = today.get(Calendar.YEAR) + "";
                endYear = today.get(Calendar.YEAR) + "";
                startMonthDay = "03";
                endMonthDay = "06";
                startDay = todayDay;
                break;
            case 7:
                startYear = today.get(Calendar.YEAR) + "";
                endYear = today.get(Calendar.YEAR) + "";
                startMonthDay = "04";
                endMonthDay = "07";
                startDay = todayDay;
                // The start falls in April, which has 30 days, so day 31 becomes 30.
                if ("31".equals(startDay))
                    startDay = "30";
                break;
            case 8:
                startYear = today.get(Calendar.YEAR) + "";
                endYear = today.get(Calendar.YEAR) + "";
                startMonthDay = "05";
                endMonthDay = "08";
                startDay = todayDay;
                break;
            case 9:
                startYear = today.get(Calendar.YEAR) + "";
                endYear = today.get(Calendar.YEAR) + "";
                startMonthDay = "06";
                endMonthDay = "09";
                startDay = todayDay;
                break;
            case 10:
                startYear = today.get(Calendar.YEAR) + "";
                endYear = today.get(Calendar.YEAR) + "";
                startMonthDay = "07";
                endMonthDay = 10 + "";
                startDay = todayDay;
                break;
            case 11:
                startYear = today.get(Calendar.YEAR) + "";
                endYear = today.get(Calendar.YEAR) + "";
                startMonthDay = "08";
                endMonthDay = 11 + "";
                startDay = todayDay;
                break;
            case 12:
                startYear = today.get(Calendar.YEAR) + "";
                endYear = today.get(Calendar.YEAR) + "";
                startMonthDay = "09";
                endMonthDay = 12 + "";
                startDay = todayDay;
                // The start falls in September, which has 30 days, so day 31 becomes 30.
                if ("31".equals(startDay))
                    startDay = "30";
                break;
            default:
                break;
        }
        // Both strings have the yyyy-MM-dd form that the date pickers' string comparisons rely on.
        startTimeView.setText(startYear + "-" + startMonthDay + "-" + startDay);
        endTimeView.setText(endYear + "-" + endMonthDay + "-" + todayDay);
    }

    private void bindListeners() {

        // Every check box, Reply included, gets both listeners: onClick runs the group rules and
        // onCheckedChanged restyles the box.
        CheckBox[] cbs = new CheckBox[]{fastCompensateAll, fastCompensateYes, fastCompensateNo
                , simpleOperationAll, simpleOperationYes, simpleOperationNo
                , typeAll, typeSurvey, typeDamage, typeLoss, typeVisit
                , hurtDingsun, hurtChakan,hurtDingsunMediation, typeOneTimeMediation, stateAll, stateOnJob,stateRevoked, stateCanceled, stateToAudit,stateReturned,statePassed,stateReply
                , disperseTypeAll, disperseTypeProperty, disperseTypeOthers, disperseTypeMachine, disperseTypeDuty, disperseTypeGoods,disperseTypeResearch
        , followHurt    // 后续
        ,companion      // 陪同
                ,hurtSurvey
        };
        for (CheckBox cb : cbs) {
            cb.setOnClickListener(this);

            cb.setOnCheckedChangeListener(this);
        }

        // The date fields and the reset text only need clicks; all three are dispatched by id in
        // onClick.
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        resetView.setOnClickListener(this);

    }


}

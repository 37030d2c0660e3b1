/*
 * Builds the order-cancellation dialog, choosing between two layouts by the order's service id:
 * the goods layout ("5") or the general repeal layout (anything else, including null). Each init
 * method binds its own set of views, creates the popup window and installs a radio listener that
 * keeps reasonType in step with the checked option. Callers read the chosen code through
 * getRepealType and the free text through the public reasonEdit, and handle okText themselves.
 * show dims the activity window, and the dismiss listener restores it, so every way of closing the
 * popup undoes the dimming. In the repeal layout, an underlined order number inside the
 * explanatory text opens the order detail screen.
 */
package com.dorbedor.app.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.work.OrderDetailActivity;
import com.dorbedor.app.model.GrabOrderModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.DateFormatUtils;
import com.dorbedor.app.utils.ScreenUtils;
import com.dorbedor.app.utils.TrackingApi;
import com.dorbedor.app.view.SupportPopupWindow;

import org.xutils.common.Callback;

/**
 * @ClassName: OrderRepealPopup
 * @Description: 订单撤销popup
 */
public class OrderRepealPopup {

    private Activity activity;
    /**
     * Created by whichever init method the constructor runs; show, dismiss and isShowing assume
     * the constructor has completed.
     */
    private SupportPopupWindow popupWindow;
    public EditText reasonEdit;
    //原因类型， 详见 FMCJ_DD_CDLXBM
    private String reasonType;
    private GrabOrderModel orderModel;
    private boolean forceFlag = false; //订单提成、货款标志 true：提成 false：货款
    /**
     * Read only by OrderNoSpan.onClick; changed through setRequestEnabled.
     */
    private boolean requestEnabled = true;

    //货款
    private RadioGroup radioGroup;
    /**
     * The fields in this group are bound only by initGoodsView and stay null on the repeal layout.
     */
    private TextView reasonLineText;
    private RadioButton settleRadio;    //已通知结算处理
    private RadioButton handleOtherRadio;   //已由其他业务人员处理
    private RadioButton wrongRadio; //信息错误
    private RadioButton otherRadio; //其它，需填写原因

    //提成
    private TextView repeal1Text;
    /**
     * The fields in this group are bound only by initRepealView and stay null on the goods layout.
     */
    private TextView repeal2Text;
    private TextView repeal3Text;
    private TextView repeal4Text;
    private RadioButton reassignmentRadio;
    private RadioButton detainCarRadio;
    private RadioButton nodutyRadio;
    private RadioButton othersRadio;
    private RadioButton privateRadio;

    //按钮
    public TextView cancelText;
    /**
     * Public so the caller can attach its own confirm handler; nothing in this class listens to
     * it.
     */
    public TextView okText;

    @SuppressLint("InflateParams")
    public OrderRepealPopup(Activity activity, GrabOrderModel orderModel, boolean forceFlag) {
        this.activity = activity;
        this.forceFlag = forceFlag;
        this.orderModel = orderModel;
        View view;
        String serviceId = orderModel.getServiceId();
        // TextUtils.isEmpty guards against a null id before equals; any other id, or none, takes
        // the repeal layout.
        if (!TextUtils.isEmpty(serviceId) && serviceId.equals("5")) {
            view = LayoutInflater.from(activity).inflate(R.layout.popup_repeal_goods, null);
            initGoodsView(view);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.popup_repeal, null);
            initRepealView(view, serviceId);
        }
    }

    /**
     * Binds the repeal layout, sizes the window, hides options according to the order's source
     * code and service id, then installs the listeners and styles the three explanatory texts. The
     * visibility blocks run in order and later ones override earlier ones.
     */
    private void initRepealView(View view, String serviceId) {
        reasonType = "5";
        cancelText = (TextView) view.findViewById(R.id.cancelPopup);
        okText = (TextView) view.findViewById(R.id.okPopup);
        reasonEdit = (EditText) view.findViewById(R.id.reasonEdit);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        repeal1Text = (TextView) view.findViewById(R.id.repeal1);
        repeal2Text = (TextView) view.findViewById(R.id.repeal2);
        repeal3Text = (TextView) view.findViewById(R.id.repeal3);
        repeal4Text = (TextView) view.findViewById(R.id.repeal4);
        reassignmentRadio = (RadioButton) view.findViewById(R.id.repeal_reassignment);
        detainCarRadio = (RadioButton) view.findViewById(R.id.repeal_detainCar);
        nodutyRadio = (RadioButton) view.findViewById(R.id.repeal_noduty);
        othersRadio = (RadioButton) view.findViewById(R.id.repeal_others);
        privateRadio = (RadioButton) view.findViewById(R.id.repeal_private);

        // The popup is five sixths of the screen width, for example 900 px on a 1080 px wide
        // screen, and only as tall as its content.
        popupWindow = new SupportPopupWindow(view, ScreenUtils.getInstance().getScreenWidth(activity) * 5 / 6, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        //来源为提成的订单,创建时间超过时限，不可转派
        if ("4".equals(orderModel.getSourceCode())) {
            Long creationTime;
            // createTime is first read as a plain millisecond number; if it does not parse, as
            // with a formatted date string, it is handed to DateFormatUtils.parseDateTime instead.
            try {
                creationTime = Long.parseLong(orderModel.getCreateTime());
            } catch (NumberFormatException e) {
                creationTime = DateFormatUtils.parseDateTime(orderModel.getCreateTime());
                e.printStackTrace();
            }
            // Reassignment is hidden once more than AppConfig.redeployTimeoutMs milliseconds have
            // passed since creation.
            if ((System.currentTimeMillis() - creationTime) > AppConfig.redeployTimeoutMs) {
                reassignmentRadio.setVisibility(View.GONE);
            }
            // For source "4", the detain-car option is hidden regardless of age.
            detainCarRadio.setVisibility(View.GONE);
        }

        //如果为拖车 修改布局
        if (!TextUtils.isEmpty(serviceId) && serviceId.equals("7")) {
            // This runs after the source "4" block, so for service "7" the reassignment option is
            // shown again even after the timeout hid it.
            reassignmentRadio.setVisibility(View.VISIBLE);
            othersRadio.setVisibility(View.VISIBLE);
            detainCarRadio.setVisibility(View.GONE);
            nodutyRadio.setVisibility(View.GONE);
            privateRadio.setVisibility(View.GONE);
            repeal1Text.setVisibility(View.GONE);
        }
        //挂护拖 修改布局
        if ("2".equals(orderModel.getSourceCode())) {
            // Null-safe like the check above, so an order with no source code is not source 2.
            // This runs last, so for source 2 these options stay hidden even for serviceId 7.
            nodutyRadio.setVisibility(View.GONE);
            othersRadio.setVisibility(View.GONE);
            privateRadio.setVisibility(View.GONE);
            repeal1Text.setVisibility(View.GONE);
        }

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });

        // Each case stores the matching code in reasonType and shows only the explanation or input
        // that belongs to that option, hiding the others. An unrecognised checked id leaves
        // everything as it was.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.repeal_detainCar:
                        reasonType = "8";
                        repeal3Text.setVisibility(View.VISIBLE);
                        reasonEdit.setVisibility(View.GONE);
                        repeal2Text.setVisibility(View.GONE);
                        repeal1Text.setVisibility(View.GONE);
                        repeal4Text.setVisibility(View.GONE);
                        break;
                    case R.id.repeal_noduty:
                        reasonType = "6";
                        repeal2Text.setVisibility(View.VISIBLE);
                        reasonEdit.setVisibility(View.GONE);
                        repeal3Text.setVisibility(View.GONE);
                        repeal1Text.setVisibility(View.GONE);
                        repeal4Text.setVisibility(View.GONE);
                        break;
                    case R.id.repeal_reassignment:
                        reasonType = "7";
                        // Reassignment shows both its explanation and the edit box, with the hint
                        // changed to a remark prompt.
                        repeal4Text.setVisibility(View.VISIBLE);
                        reasonEdit.setVisibility(View.VISIBLE);
                        reasonEdit.setHint("备注");
                        repeal1Text.setVisibility(View.GONE);
                        repeal2Text.setVisibility(View.GONE);
                        repeal3Text.setVisibility(View.GONE);
                        break;
                    case R.id.repeal_others:
                        // The same "others" option yields a different code depending on the
                        // order's source: "11" for source "4", otherwise "4".
                        if ("4".equals(orderModel.getSourceCode())) {
                            reasonType = "11";
                        } else {
                            reasonType = "4";
                        }
                        reasonEdit.setVisibility(View.VISIBLE);
                        reasonEdit.setHint(R.string.repeal5);
                        repeal1Text.setVisibility(View.GONE);
                        repeal2Text.setVisibility(View.GONE);
                        repeal3Text.setVisibility(View.GONE);
                        repeal4Text.setVisibility(View.GONE);
                        break;
                    case R.id.repeal_private:
                        reasonType = "5";
                        repeal1Text.setVisibility(View.VISIBLE);
                        reasonEdit.setVisibility(View.GONE);
                        repeal2Text.setVisibility(View.GONE);
                        repeal3Text.setVisibility(View.GONE);
                        repeal4Text.setVisibility(View.GONE);
                        break;
                }
            }
        });

        // One set of span objects is created here and reused on the texts built below.
        StyleSpan bSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        StyleSpan bSpan2 = new StyleSpan(android.graphics.Typeface.BOLD);
        UnderlineSpan usSpan = new UnderlineSpan();
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(activity.getResources().getColor(R.color.task_dark_font));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(activity.getResources().getColor(R.color.task_dark_font));
        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(activity.getResources().getColor(R.color.titlebackgroud));

        String content = activity.getResources().getString(R.string.repeal1);
        SpannableString sp = new SpannableString(content);
        OrderNoSpan orderNoSpan = new OrderNoSpan(orderModel.getOrderNo());
        // The offsets are fixed character positions in the repeal1 string resource, so editing
        // that text means updating them; setSpan throws IndexOutOfBoundsException if an end passes
        // the text length.
        sp.setSpan(bSpan, 11, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(colorSpan1, 11, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(bSpan2, 17, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(colorSpan2, 17, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(colorSpan3, 23, sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The clickable order-number span runs from offset 23 to the end of the text;
        // LinkMovementMethod, set just below, is what routes taps on the text to it.
        sp.setSpan(orderNoSpan, 23, sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(usSpan, 23, sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        repeal1Text.setMovementMethod(LinkMovementMethod.getInstance());
        repeal1Text.setText(sp);
        // 第二段文案的链接范围沿用第一段文案的长度
        int repeal1Length = sp.length();

        content = activity.getResources().getString(R.string.repeal2);
        sp = new SpannableString(content);
        sp.setSpan(bSpan, 11, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(colorSpan1, 11, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(bSpan2, 17, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(colorSpan2, 17, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(colorSpan3, 23, repeal1Length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(orderNoSpan, 23, repeal1Length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(usSpan, 23, repeal1Length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        repeal2Text.setMovementMethod(LinkMovementMethod.getInstance());
        repeal2Text.setText(sp);

        content = activity.getResources().getString(R.string.repeal4);
        sp = new SpannableString(content);
        // repeal3Text gets no movement method because its text carries only bold and colour spans,
        // with nothing clickable.
        sp.setSpan(bSpan, 4, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(colorSpan1, 4, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        repeal3Text.setText(sp);
    }

    /**
     * Clickable span over the order-number part of the explanatory texts; it is an inner class so
     * that onClick can reach the popup's activity, state and dismiss.
     */
    class OrderNoSpan extends ClickableSpan {

        private String orderNo;

        public OrderNoSpan(String content) {
            this.orderNo = content;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the default link colour is not applied; the visible colour
            // comes from the ForegroundColorSpan set on the same range.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // When setRequestEnabled(false) has been called, sendCancelRequest runs first; the
            // navigation below happens either way.
            if (!requestEnabled) {
                sendCancelRequest();
            }
            // Opens the order detail screen, passing the order number under the "orderNo" extra,
            // and then closes this popup.
            Intent intent = new Intent(activity, OrderDetailActivity.class);
            intent.putExtra("orderNo", orderNo);
            activity.startActivity(intent);
            dismiss();
        }
    }

    /**
     * Sends a tracking request only when AppConfig.lastLocation is set; otherwise nothing is sent.
     * The device coordinates are converted to strings and passed together with the order's own
     * coordinates and contact fields. The callback only logs the outcome, so the popup's state
     * does not depend on the result.
     */
    private void sendCancelRequest() {
        if (AppConfig.lastLocation != null)
            TrackingApi.confirmArrival(
                    activity,
                    orderModel.getServiceId(),
                    orderModel.getOrderNo(),
                    String.valueOf(AppConfig.lastLocation.getLongitude()),
                    String.valueOf(AppConfig.lastLocation.getLatitude()),
                    orderModel.getLongtitude(), orderModel.getLatitude(),
                    orderModel.getCaseNo(), orderModel.getWorkAddress(), orderModel.getLimitTime(),
                    orderModel.getSupportLinktel(), orderModel.getLinkTel(),
                    "4",
                    new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Log.e("请求成功", "===");
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            Log.e("请求失败", ex.toString() + "===");
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    }
            );
    }

    /**
     * Binds the goods layout, sizes the window the same way as the repeal layout, and installs
     * listeners. The option that needs free text shows the edit box and its underline, and every
     * other option hides both.
     */
    private void initGoodsView(View view) {
        reasonType = "1";
        cancelText = (TextView) view.findViewById(R.id.cancelPopup);
        okText = (TextView) view.findViewById(R.id.okPopup);
        reasonLineText = (TextView) view.findViewById(R.id.reasonEditLine);
        reasonEdit = (EditText) view.findViewById(R.id.reasonEdit);
        settleRadio = (RadioButton) view.findViewById(R.id.settleRadio);
        handleOtherRadio = (RadioButton) view.findViewById(R.id.handleOtherRadio);
        wrongRadio = (RadioButton) view.findViewById(R.id.wrongRadio);
        otherRadio = (RadioButton) view.findViewById(R.id.otherRadio);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);

        popupWindow = new SupportPopupWindow(view, ScreenUtils.getInstance().getScreenWidth(activity) * 5 / 6, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.settleRadio:
                        reasonType = "1";
                        reasonEdit.setVisibility(View.GONE);
                        reasonLineText.setVisibility(View.GONE);
                        break;
                    case R.id.handleOtherRadio:
                        reasonType = "2";
                        reasonEdit.setVisibility(View.GONE);
                        reasonLineText.setVisibility(View.GONE);
                        break;
                    case R.id.wrongRadio:
                        reasonType = "3";
                        reasonEdit.setVisibility(View.GONE);
                        reasonLineText.setVisibility(View.GONE);
                        break;
                    case R.id.otherRadio:
                        reasonType = "4";
                        reasonEdit.setVisibility(View.VISIBLE);
                        reasonLineText.setVisibility(View.VISIBLE);

                        break;
                }
            }
        });
    }

    public void show(View view) {
        // Focus, input-method mode and resize mode are set before showAtLocation so that
        // reasonEdit can bring up the keyboard and the window resizes around it.
        popupWindow.setFocusable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The window is dimmed to 70 % opacity; the dismiss listener installed by either init
        // method sets it back to 1.
        setWindowAlpha(0.7f);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Changes the opacity of the whole activity window, not of the popup itself.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Falls back to "5" when reasonType is null or empty.
     */
    public String getRepealType() {
        if (TextUtils.isEmpty(reasonType)) {
            return "5";
        }
        return reasonType;
    }

    public void setRequestEnabled(boolean requestEnabled) {
        this.requestEnabled = requestEnabled;
    }
}

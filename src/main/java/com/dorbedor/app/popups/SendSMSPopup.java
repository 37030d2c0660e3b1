/*
 * Builds a centered popup for recommending the app to chosen contacts by SMS. A grid lists the
 * receivers, an edit box holds the text, and a line shows how many contacts are picked. Submit
 * sends the text to each contact through SmsManager, then posts the user name and the contact list
 * as JSON to the server's "commend" endpoint. It closes the popup without waiting for the reply,
 * whose result appears only as a toast. The list field is shared by the grid adapter, long-press
 * removal and addItem/addItems, so each of these refreshes the adapter and the count line after
 * changing it.
 */
package com.dorbedor.app.popups;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.telephony.SmsManager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.ContactMemberModel;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.MyRequestParams;
import com.dorbedor.app.utils.PathConfigUtils;
import com.dorbedor.app.utils.ScreenUtil;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.TokenUtils;
import com.dorbedor.app.view.SupportPopupWindow;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.x;

/**
 * 短信推荐好友
 */
@SuppressLint("HandlerLeak")
public class SendSMSPopup {

    private Activity myContext;

    public GridView gvReceiver;
    public Button buttonSubmit;
    public EditText etRecommendContent;
    public TextView tvDescribe;
    public List<ContactMemberModel> list;
    /**
     * The grid adapter reads the list field on every call, so reassigning that field is enough for
     * the grid to follow it.
     */
    public Adapter apapter;
    private SupportPopupWindow popupWindow;

    @SuppressLint("InflateParams")
    public SendSMSPopup(final Activity context, final List<ContactMemberModel> lists) {
        myContext = context;

        // 1.布局文件
        View view = LayoutInflater.from(myContext).inflate(R.layout.mypopup_send_sms, null);
        // 2.控件
        gvReceiver = (GridView) view.findViewById(R.id.gvReceiver);
        buttonSubmit = (Button) view.findViewById(R.id.ButtonSubmit);
        etRecommendContent = (EditText) view.findViewById(R.id.etRecommendContent);
        tvDescribe = (TextView) view.findViewById(R.id.tvDescribe);

        // The list is kept by reference, so removals by long press and additions through addItem
        // change the caller's list as well.
        list = lists;
        apapter = new Adapter();
        gvReceiver.setAdapter(apapter);

        // 实例化popupWindow，宽度为屏幕的5/6
        popupWindow = new SupportPopupWindow(view, ScreenUtil.getInstance().getScreenWidthPi(myContext) * 5 / 6, -2, true);
        // 实例化一个透明的ColorDrawable，设置PopupWindow弹出窗体的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Every way of closing, including outside touches and the list becoming empty, restores
        // the host window's full brightness here.
        popupWindow.setOnDismissListener(new OnDismissListener() {

            // 在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // 长按删除
        gvReceiver.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position comes from the grid, which draws from this same list, so it indexes
                // the contact that was long-pressed.
                list.remove(position);
                apapter.notifyDataSetChanged();
                String st = "您已经选取了<font size='30' color='#69a8d3'>" + list.size() + "</font>位好友。";
                tvDescribe.setText(Html.fromHtml(st));
                // Removing the last contact closes the popup.
                if (list.size() == 0)
                    popupWindow.dismiss();
                return false;
            }
        });
        // 立即发送
        buttonSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The platform rejects an empty body, so nothing is sent or posted without one.
                if (etRecommendContent.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(myContext, "短信内容不能为空！");
                    return;
                }

                // The loop is guarded against a null or empty list, and each contact gets its own
                // send with the same text.
                if (list != null && list.size() > 0) {
                    // 1.发短息
                    for (int i = 0; i < list.size(); i++) {
                        // getText() + "" turns the Editable into a String; the untrimmed text is
                        // sent, although the emptiness check above trimmed it.
                        sendHideMessage(myContext, list.get(i).getPhoneNumber(), etRecommendContent.getText() + "");
                    }

                }
                // 2.发网络 告知后台
                String url = PathConfigUtils.ctAppOtherUrl + "commend";
                // The request carries the logged-in name from CTConstants.NAME and the contact
                // list serialized by Gson, so each contact's fields become JSON properties.
                MyRequestParams params = new MyRequestParams(myContext, url);
                params.addParameter("userName", CTConstants.NAME);
                Gson gson = new Gson();
                params.addParameter("commendInfo", gson.toJson(list));
                // The post is asynchronous and the popup is closed right after it starts, so its
                // callbacks only show toasts or hand the token over.
                x.http().post(params, new CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            // "success" shows a success toast; "3333" goes to
                            // TokenUtils.disabledToken with no toast; any other code shows the
                            // server's message, or a default text when the message is missing or
                            // empty.
                            if (catchValue(obj, "code").equals("success")) {
                                ToastUtil.showToast(myContext, "推荐成功");
                            } else if (catchValue(obj, "code").equals("3333")) {
                                TokenUtils.disabledToken(myContext);
                            } else {
                                ToastUtil.showToast(myContext, catchValue(obj, "message").equals("") ? "推荐失败，请稍后再试。" : catchValue(obj, "message"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON ends up here and gets the generic
                            // failure toast.
                            e.printStackTrace();
                            ToastUtil.showToast(myContext, "推荐失败,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Network and server errors get the same generic failure toast.
                        ToastUtil.showToast(myContext, "推荐失败,请稍后再试");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
                popupWindow.dismiss();
            }

            /**
             * 调用系统方法 发送信息
             *
             * @param context    上下文
             * @param phoneNum   手机号
             * @param msgContent 短信息内容
             */
            public void sendHideMessage(final Context context, final String phoneNum, final String msgContent) {
                // Blank or null numbers are skipped silently, so one contact without a number
                // doesn't stop the others.
                if (!isEmpty(phoneNum)) {
                    SmsManager smsManager = SmsManager.getDefault();
                    // Text over 70 characters is split by divideMessage, and each part goes out as
                    // its own SMS. The null sent and delivery intents mean no result is reported
                    // back.
                    if (msgContent.length() > 70) {
                        ArrayList<String> contents = smsManager.divideMessage(msgContent); //因为一条短信有字数限制，因此要将长短信拆分
                        for (String sms : contents) {
                            smsManager.sendTextMessage(phoneNum, null, sms, null, null);
                        }
                    } else {
                        smsManager.sendTextMessage(phoneNum, null, msgContent, null, null);
                    }
                }
            }

            /**
             * 判断String是否为空
             */
            public boolean isEmpty(String str) {
                // Whitespace-only text counts as empty, the same as null.
                if (str == null || str.trim().equals("")) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * 显示popupWindow
     */
    public void showAsDropDown(View parent) {
        // Dims the host window to 0.5 and centers the popup. The input method settings let the
        // keyboard open for the edit box and resize the window around it.
        backgroundAlpha(0.5f);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * 设置背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = myContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        myContext.getWindow().setAttributes(lp);
    }

    /**
     * 隐藏popup
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Replaces the shown list with mTabItems itself, not a copy, then refreshes the grid and the
     * count line.
     */
    public void addItems(List<ContactMemberModel> mTabItems) {
        list = mTabItems;
        apapter.notifyDataSetChanged();
        String st = "您已经选取了<font size='30' color='#69a8d3'>" + list.size() + "</font>位好友。";
        tvDescribe.setText(Html.fromHtml(st));
    }

    /**
     * Appends to the current list, which may be the caller's own. The count line is rebuilt from
     * the new size, so adding a third contact shows 3 in the highlighted number.
     */
    public void addItem(ContactMemberModel item) {
        list.add(item);
        apapter.notifyDataSetChanged();
        String st = "您已经选取了<font size='30' color='#69a8d3'>" + list.size() + "</font>位好友。";
        tvDescribe.setText(Html.fromHtml(st));
    }

    /**
     * Caches the name view of a grid cell, so a recycled cell skips findViewById.
     */
    @SuppressLint("HandlerLeak")
    public class ViewHolder {
        TextView tvName;
    }

    /**
     * 适配器
     */
    public class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, so ids shift when a contact is removed.
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // A null view means there is no recycled cell, so one is inflated and tagged with its
            // holder; otherwise the holder is read back from the tag.
            if (view == null) {
                view = LayoutInflater.from(myContext).inflate(R.layout.item_gridview, null);
                holder = new ViewHolder();
                holder.tvName = (TextView) view.findViewById(R.id.tvName);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // 设置布局数据
            holder.tvName.setText(list.get(position).phoneName);

            return view;
        }

    }

    /**
     * Returns "" when the key is absent, so callers can compare with equals without a null check;
     * a reply without "message" yields "" and therefore the default failure text.
     */
    private String catchValue(JSONObject jo, String name) throws JSONException {
        return jo.has(name) ? (jo.getString(name) == null ? "" : jo.getString(name)) : "";
    }
}

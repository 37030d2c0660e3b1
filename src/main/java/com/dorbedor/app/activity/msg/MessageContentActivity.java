package com.dorbedor.app.activity.msg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.home.HomeNewActivity;
import com.dorbedor.app.adapter.NewMessageAdapter;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.popup.ChangeMsgStatePopup;
import com.dorbedor.app.model.NewMessageModel;
import com.dorbedor.app.model.StatusMessageModel;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.view.MyListView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 消息中心
 */
@ContentView(R.layout.msg_content)
public class MessageContentActivity extends BaseFragmentActivity implements MyListView.XListViewListener {

    private static final int VIEW_STATE_FAILED = 0;
    private static final int VIEW_STATE_EMPTY = 1;
    private static final int VIEW_STATE_CONTENT = 2;

    @ViewInject(R.id.topLayout) RelativeLayout topLayout;

    @ViewInject(R.id.titleText) TextView titleText;

    @ViewInject(R.id.rightImage) ImageView rightImage;

    @ViewInject(R.id.msgContentList) private MyListView msgContentList;//消息列表

    @ViewInject(R.id.noOrderLayout) LinearLayout noOrderLayout;

    @ViewInject(R.id.errorDataLayout) LinearLayout errorDataLayout;

    @ViewInject(R.id.noOrderText) TextView noOrderText;

    @ViewInject(R.id.refresh) TextView refreshText;

    @ViewInject(R.id.setNetwork) TextView setNetworkText;
    ChangeMsgStatePopup popupWindow;

    private NewMessageAdapter adapter = null;
    private List<NewMessageModel> messages = null;

    int pageIndex = 1;
    int totalPage = 0;

    private boolean loading = true;

    @Override
    @SuppressLint("InflateParams")
    protected void initView() {
        super.initView();
        applyTitleColor();

        titleText.setText(getResources().getString(R.string.msgcontent));

        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageDrawable(getResources().getDrawable(R.drawable.my_home));

        noOrderText.setText("暂时还无任何消息，先去别处转转吧~");
        refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        setNetworkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });

        messages = new ArrayList<NewMessageModel>();
        adapter = new NewMessageAdapter(this, messages);

        msgContentList.setAdapter(adapter);

        msgContentList.setGoneFooter(true);
        msgContentList.setPullLoadEnable(true);
        msgContentList.setPullRefreshEnable(true);
        msgContentList.setXListViewListener(this);

        popupWindow = new ChangeMsgStatePopup(this);

        loadMessages(true);

    }

    @Override
    protected void initData() {

    }

    /**
     * 获取消息
     */
    private void loadMessages(boolean isShowProgress) {
        if (loading) {
            loading = false;
        } else {
            return;
        }

        Type responseType = new TypeToken<List<NewMessageModel>>() {
        }.getType();

        Map<String, Object> params = new HashMap<>();
        params.put("receiverType", "2");  //接收方类型
        params.put("page", pageIndex + ""); // 客户端传递的分页页数
        params.put("rows", "10"); // 每页显示的记录数

        addSubscription(ApiRequest.requestMappedList(params, "messageApiService.queryMessageByPage", responseType, NewMessageModel.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<List<NewMessageModel>>>() {
                    @Override
                    public void call(Result<List<NewMessageModel>> result) {
                        msgContentList.stopRefresh();
                        msgContentList.stopLoadMore();
                        loading = true;
                        if (result.success) {
                            if (pageIndex == 1) {
                                if (messages != null && messages.size() > 0) {
                                    messages.clear();
                                }
                            }
                            if (result.data != null && result.data.size() > 0) {
                                messages.addAll(result.data);
                                adapter.notifyDataSetChanged();
                                if (totalPage > pageIndex) {
                                    pageIndex++;
                                    msgContentList.setPullLoadEnable(true);
                                    updateViewState(VIEW_STATE_CONTENT);
                                } else {
                                    msgContentList.setGoneFooter(true);
                                    msgContentList.setPullLoadEnable(false);
                                    updateViewState(VIEW_STATE_EMPTY);
                                }
                            } else {
                                updateViewState(VIEW_STATE_EMPTY);
                            }
                        } else {
                            ToastUtil.showDefaultToast(MessageContentActivity.this, "获取信息失败，请稍候再试。");
                            updateViewState(VIEW_STATE_FAILED);
                        }

                    }
                }));
    }

    @Event(R.id.homeLayout)
    private void goHomePage(View v) {
        Intent intent = new Intent(this, HomeNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("page", "1");
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Event(R.id.backImage)
    private void back(View v) {
        setResult(10001);
        finish();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    /**
     * 点击单条消息事件
     */
    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.msgContentList)
    private void OnItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, MessageDetailsActivity.class);
        intent.putExtra("msg", messages.get(position - 1));
        updateReadStatus(messages.get(position - 1).getId() + "", "1", messages.get(position - 1).getMessageType(), position - 1);
        startActivity(intent);
    }

    /**
     * 长按消息事件
     */
    @Event(type = AdapterView.OnItemLongClickListener.class, value = R.id.msgContentList)
    private boolean OnItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        popupWindow.tagText.setText("标记为" + (messages.get(position - 1).getReadStatus().equals("0") ? "已读" : "未读"));
        popupWindow.show(view);

        popupWindow.tagText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                String state;
                if (messages.get(position - 1).getReadStatus().equals("0")) {
                    state = "1";
                } else {
                    state = "0";
                }
                updateReadStatus(messages.get(position - 1).getId() + "", state, messages.get(position - 1).getMessageType(), position - 1);
            }
        });

        popupWindow.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                updateReadStatus(messages.get(position - 1).getId() + "", "2", messages.get(position - 1).getMessageType(), position - 1);
            }
        });

        return true;
    }

    /**
     * @param id           消息id
     * @param readStatus:  0未读 1已读 2删除
     * @param messageType: 消息类型
     * @param position:    当前选中条目
     */
    private void updateReadStatus(String id, final String readStatus, String messageType, final int position) {
        List<StatusMessageModel> list = new ArrayList<StatusMessageModel>();
        StatusMessageModel model = new StatusMessageModel();
        model.setId(id);
        model.setMessageType(messageType);
        list.add(model);

        Map<String, Object> params = new HashMap<>();
        params.put("readStatus", readStatus);
        params.put("statusModel", list);

        addSubscription(ApiRequest.requestMapped(params, "messageApiService.updateMessageStatus", Object.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<Object>>() {
                    @Override
                    public void call(Result<Object> result) {
                        hideProgressDialog();
                        if (result.success) {
                            messages.get(position).setReadStatus(readStatus);
                            if (readStatus.equals("2")) {
                                messages.remove(position);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showDefaultToast(MessageContentActivity.this, result.message);
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadMessages(false);
    }

    @Override
    public void onLoadMore() {
        loadMessages(false);
    }

    private void updateViewState(int state) {
        switch (state) {
            case VIEW_STATE_CONTENT:
                msgContentList.setVisibility(View.VISIBLE);
                noOrderLayout.setVisibility(View.GONE);
                errorDataLayout.setVisibility(View.GONE);
                break;
            case VIEW_STATE_FAILED:
                if (messages == null) {
                    messages = new ArrayList<NewMessageModel>();
                }
                if (messages.size() > 0) {
                    messages.clear();
                    adapter.notifyDataSetChanged();
                }
                msgContentList.setVisibility(View.GONE);
                noOrderLayout.setVisibility(View.GONE);
                errorDataLayout.setVisibility(View.VISIBLE);

                msgContentList.setPullLoadEnable(false);
                msgContentList.setGoneFooter(true);

                break;
            case VIEW_STATE_EMPTY:
                errorDataLayout.setVisibility(View.GONE);

                msgContentList.setPullLoadEnable(false);
                msgContentList.setGoneFooter(true);

                if (pageIndex == 1 && messages != null && messages.size() == 0) {
                    noOrderLayout.setVisibility(View.VISIBLE);
                } else {
                    noOrderLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private void applyTitleColor() {
        if (AppConfig.themeColor != null) {
            switch (AppConfig.themeColor) {
                case "dust": // 红
                    topLayout.setBackgroundColor(Color.parseColor("#F5222D"));
                    break;
                case "volcano": // 橙
                    topLayout.setBackgroundColor(Color.parseColor("#FA541C"));
                    break;
                case "sunset": // 黄
                    topLayout.setBackgroundColor(Color.parseColor("#FAAD14"));
                    break;
                case "cyan": // 青
                    topLayout.setBackgroundColor(Color.parseColor("#13C2C2"));
                    break;
                case "daybreak": // 天蓝
                    topLayout.setBackgroundColor(Color.parseColor("#1890FF"));
                    break;
                case "geekblue": // 蓝
                    topLayout.setBackgroundColor(Color.parseColor("#2F54EB"));
                    break;
                default:
                    break;
            }
        }
    }

}

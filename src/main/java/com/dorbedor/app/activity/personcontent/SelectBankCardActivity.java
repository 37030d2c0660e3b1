/*
 * Lists the user's bank cards, which are fetched through ApiRequest on an I/O thread and handled
 * on the main thread. Each card's action popup offers unbinding, confirmed through a shared
 * dialog, or editing, which opens AddBankActivity with the card's fields. The list is reloaded
 * after a successful unbind and when a child activity returns result code 1. When the "nextPage"
 * extra contains "withdraw", tapping a card returns its details to the caller. Otherwise, going
 * back returns the card count. bankCards is shared with the adapter and is only cleared and
 * refilled in place. A header hint shows when there are no cards, and a footer link opens
 * AddBankActivity.
 */
package com.dorbedor.app.activity.personcontent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.BankCardAdapter;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.model.response.UserBankCardResponseModel;
import com.dorbedor.app.popup.GetPhotoPopup;
import com.dorbedor.app.popup.RecordPopup;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.ToastUtil;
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
 * 选择此活动中提现 点击列表 返回
 */
@ContentView(R.layout.bankcard_list)
public class SelectBankCardActivity extends BaseFragmentActivity {
    @ViewInject(R.id.bankCardList)
    private ListView bankCardListView;
    BankCardAdapter bankCardAdapter;
    List<UserBankCardResponseModel> bankCards;
    Context context;
    RecordPopup confirmDialog;
    @ViewInject(R.id.titleText)
    TextView titleView;
    @ViewInject(R.id.rightImage)
    ImageView rightImageView;
    View headerView, footerView;
    View headerHint, footerHint;
    /**
     * Defaults to "" so the contains("withdraw") checks work when the extra is missing; it is
     * replaced only when the intent supplies a value.
     */
    String nextPage = "";
    private String pinCode;

    @Override
    @SuppressLint("InflateParams")
    protected void initView() {
        super.initView();

        titleView.setText("我的银行卡");
        // Passed on to AddBankActivity only by the footer link.
        pinCode = getIntent().getStringExtra("pin");
        rightImageView.setImageDrawable(getResources().getDrawable(R.drawable.add_normal));
        context = this;
        headerView = LayoutInflater.from(this).inflate(R.layout.bankcard_addhead, null);//添加银行卡/提现头部提示
        footerView = LayoutInflater.from(this).inflate(R.layout.bankcard_addfoot, null);
        headerHint = headerView.findViewById(R.id.bankcardHead);//头部提示-银行卡/提现
        footerHint = footerView.findViewById(R.id.bankcardFoot);
        // Hidden at first; loadBankCards shows it after a successful load finds no cards.
        headerHint.setVisibility(View.GONE);

        TextView addText = footerView.findViewById(R.id.addBankCard);//底部添加银行卡
        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectBankCardActivity.this, AddBankActivity.class);
                intent.putExtra("pin", pinCode);
                startActivityForResult(intent, 0);
            }
        });
        // The header is added as not selectable and sits at position 0, so every card is one
        // position later in the list than in bankCards.
        bankCardListView.addHeaderView(headerView, null, false);//注意必须在setAdapter之前
        bankCardListView.addFooterView(footerView, null, false);
        bankCards = new ArrayList<>();
        bankCardAdapter = new BankCardAdapter(context, bankCards);
        bankCardListView.setAdapter(bankCardAdapter);
        bankCardListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE); //设置为单选模式
        // One dialog serves every card. The confirm button's listener is set again each time
        // unbinding is chosen, so it always acts on the card from the latest popup.
        confirmDialog = new RecordPopup(this);//二次确认弹框
        confirmDialog.cancelText.setText("取消");
        confirmDialog.affirmText.setText("确认");
        confirmDialog.contentText.setText("是否解绑当前银行卡？");
        confirmDialog.matteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        loadBankCards();//加载银行卡列表
        // Read after the load has started; the value is used only by later taps and by the back
        // handling.
        if (getIntent().getStringExtra("nextPage") != null) {
            nextPage = getIntent().getStringExtra("nextPage");
        }
        bankCardAdapter.setCardClickListener(new BankCardAdapter.BankCardClickListener() {
            @Override
            public void onBankCardAction(final UserBankCardResponseModel model, final View anchorView) {
                // A new popup is built for each tap. Its take-photo row serves as "unbind" and its
                // album row as "edit".
                final GetPhotoPopup popup = new GetPhotoPopup(SelectBankCardActivity.this);
                popup.takePhotoText.setText("解除绑定");

                popup.photoAlbumText.setText("修改信息");

                popup.takePhotoText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        confirmDialog.show(bankCardListView);
                        // Replaces any earlier confirm listener, so tapping confirm unbinds only
                        // this card.
                        confirmDialog.affirmText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                unbindBankCard(model);//解绑
                            }
                        });
                    }

                });
                popup.photoAlbumText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        editBankCard(model);//修改银行卡
                    }
                });

                popup.show(anchorView);
            }
        });
    }

    /**
     * Closes the confirmation dialog if it is open, then finishes without setting a result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//返回键返回指定列
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加载已有银行卡
     */
    private void loadBankCards() {
        // The TypeToken keeps the generic list type, so the response can be turned into a list of
        // card models.
        final Type type = new TypeToken<List<UserBankCardResponseModel>>() {
        }.getType();
        Map<String, Object> params = new HashMap<>();
        params.put("objId", AppConfig.newUserId);
        params.put("objType", "1");

        addSubscription(ApiRequest.requestMappedList(params, "userService_pc.userBankList", type, UserBankCardResponseModel.class).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<List<UserBankCardResponseModel>>>() {

                    @Override
                    public void call(Result<List<UserBankCardResponseModel>> result) {
                        // A failed result leaves the current list and header hint as they are,
                        // with no message to the user.
                        if (result.success) {
                            // The list is cleared in place, not replaced, because the adapter
                            // holds this same list.
                            if (bankCards != null && bankCards.size() > 0) {
                                bankCards.clear();
                            }
                            List<UserBankCardResponseModel> models = result.data;
                            if (models != null && models.size() > 0)
                                bankCards.addAll(models);
                            if (bankCards != null) {
                                bankCardAdapter.notifyDataSetChanged();
                                // The hint shows exactly when the refreshed list is empty.
                                if (bankCards.size() == 0) //刷新适配器
                                    headerHint.setVisibility(View.VISIBLE);
                                else
                                    headerHint.setVisibility(View.GONE);
                            } else
                                headerHint.setVisibility(View.VISIBLE);
                        }
                    }
                }));
    }

    /**
     * 解绑银行卡
     */
    private void unbindBankCard(final UserBankCardResponseModel model) {
        Map<String, Object> params = new HashMap<>();
        params.put("bankId", model.getIdBank());
        params.put("bankNo", model.getBankNo());
        params.put("objId", AppConfig.newUserId);
        params.put("objType", "1");

        // The card is identified by its bank id and card number together with the user id.
        addSubscription(ApiRequest.requestMapped(params, "userService_pc.unwrapBank", Object.class).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<Object>>() {

                    @Override
                    public void call(Result<Object> result) {
                        // Dismissed when the response arrives, not when confirm is tapped, so the
                        // dialog stays up while the request runs.
                        if (confirmDialog.isShowing())
                            confirmDialog.dismiss();
                        if (result.success) {
                            // A reload shows the server's list after unbinding, instead of
                            // removing the row locally.
                            loadBankCards();
                            ToastUtil.showDefaultToast(SelectBankCardActivity.this, "解绑成功");
                        } else
                            ToastUtil.showDefaultToast(SelectBankCardActivity.this, result.message);
                    }
                }));
    }

    /**
     * 编辑银行卡
     */
    private void editBankCard(UserBankCardResponseModel model) {
        Intent intent = new Intent(this, AddBankActivity.class);
        // Type "1" and request code 1 send AddBankActivity the card's current fields for editing.
        intent.putExtra("type", "1");
        intent.putExtra("bankNo", model.getBankNo());
        intent.putExtra("bankCode", model.getBankCode());
        intent.putExtra("bankId", model.getIdBank());
        intent.putExtra("bankName", model.getBankName());
        intent.putExtra("branchBank", model.getBranchBank());
        startActivityForResult(intent, 1);
    }

    @Event(R.id.backImg)
    private void back(View view) {
        returnResult();
    }

    private void returnResult() {
        // In the withdraw flow, back finishes without setting a result. Otherwise the caller gets
        // RESULT_CANCELED plus "num", the card count as a string (for example "3"), which is left
        // out when there are no cards.
        if (!nextPage.contains("withdraw")) {
            Intent intent = new Intent();
            if (bankCards != null && bankCards.size() > 0)
                intent.putExtra("num", bankCards.size() + "");
            setResult(Activity.RESULT_CANCELED, intent);
        }
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Catches the back key on key-down, before normal key handling, sends it through
        // returnResult, and consumes the event.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            returnResult();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * @param position    点击指定项返回关闭
     */
    @Event(type = ListView.OnItemClickListener.class, value = R.id.bankCardList)
    private void OnItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Only the withdraw flow returns a card. Position minus one skips the header row, and the
        // account holder name comes from AppConfig.realName rather than from the card.
        if (nextPage.contains("withdraw")) {//提现选择银行卡页返回指定银行卡信息
            bankCardAdapter.notifyDataSetChanged();//刷新适配器
            Intent intent = new Intent();
            intent.putExtra("bankName", bankCards.get(position - 1).getBankName());
            intent.putExtra("bankNo", bankCards.get(position - 1).getBankNo());
            intent.putExtra("bankUser", AppConfig.realName);
            intent.putExtra("branch", bankCards.get(position - 1).getBranchBank());
            // RESULT_FIRST_USER tells the caller a card was chosen; the extras keys are bankName,
            // bankNo, bankUser and branch.
            setResult(Activity.RESULT_FIRST_USER, intent);
            finish();
        }
    }

    @Event(R.id.rightImage)
    private void addBankCard(View view) {
        // Request code 0, the same as the footer link, but no "pin" extra is passed here.
        startActivityForResult(new Intent(this, AddBankActivity.class), 0);//添加银行卡
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, so a child returning 1 reloads the list whether it was
        // started to add a card (request 0) or to edit one (request 1).
        if (resultCode == 1) {
            loadBankCards();
        }
    }

    @Override
    protected void onViewReady() {

    }
}

/*
 * Collects a name and phone number for a recommendation and validates them. Once the SMS
 * permission is granted, it hands a one-entry contact list to SendSmsPopup. The title bar's right
 * item opens the recommendation history. A contacts button opens AddressBookActivity after contact
 * permission is granted. initView also tints the top bar from the global theme name.
 */
package com.dorbedor.app.activity.personcontent;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.popup.SendSmsPopup;
import com.dorbedor.app.model.ContactMemberModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.PermissionUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.ValidatorUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(value = R.layout.recommend)
public class PersonRecommendActivity extends BaseFragmentActivity {
    @ViewInject(R.id.nameText)
    private EditText nameEdit;
    @ViewInject(R.id.phoneNum)
    private EditText phoneEdit;
    @ViewInject(R.id.topLayout)
    RelativeLayout topLayout;
    @ViewInject(R.id.titleText)
    TextView titleView;
    @ViewInject(R.id.rightText)
    TextView rightTextView;

    @Override
    protected void initData() {

    }

    /**
     * Calls the base initView first, then sets the title, shows the right-hand history label and
     * applies the theme color.
     */
    @Override
    protected void initView() {
        super.initView();
        titleView.setText("推荐易行通");
        rightTextView.setText("历史");
        rightTextView.setVisibility(View.VISIBLE);
        applyThemeColor();
    }

    @Event(value = R.id.back)
    private void back(View v) {
        finish();
    }

    @Event(value = R.id.rightLayout)
    private void historyRecommend(View v) {
        startActivity(new Intent(this, RecommendHistoryActivity.class));
    }

    /**
     * Validation runs before the permission prompt, so invalid input never triggers a request.
     * Only spaces are removed, the same way validateInput removes them. For example, "138 1234
     * 5678" is checked and sent as "13812345678", but tabs or dashes would stay.
     */
    @Event(value = R.id.recommend)
    private void enterRecommend(View v) {
        if (validateInput()) {
            new RxPermissions(this)
                    .request(Manifest.permission.SEND_SMS)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            onPermissionResult(aBoolean);
                        }

                        // Receives the single Boolean that RxPermissions emits. If it is false,
                        // the settings alert names the SMS permission instead of opening the
                        // popup.
                        public void onPermissionResult(Boolean b) {
                            if (b) {
                                List<ContactMemberModel> memberList = new ArrayList<>();
                                ContactMemberModel model = new ContactMemberModel();
                                model.setPhoneName(nameEdit.getText().toString().replaceAll(" ", ""));
                                model.setPhoneNumber(phoneEdit.getText().toString().replaceAll(" ", ""));
                                memberList.add(model);
                                SendSmsPopup sendSmsPopup = new SendSmsPopup(PersonRecommendActivity.this, memberList);
                                sendSmsPopup.show(v);
                            } else {
                                PermissionUtils.showPermissionAlert(PersonRecommendActivity.this, "发送短信");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showDefaultToast(PersonRecommendActivity.this, "申请权限失败~");
                        }
                    });
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing one toast: empty name, empty
     * phone, then the phone format from ValidatorUtils. Spaces are stripped before each check, so
     * a name made only of spaces counts as empty.
     */
    private boolean validateInput() {
        if (nameEdit.getText() == null || nameEdit.getText().toString().replaceAll(" ", "").equals("")) {
            ToastUtil.showDefaultToast(this, "姓名不可为空");
            return false;
        }
        if (phoneEdit.getText() == null || phoneEdit.getText().toString().replaceAll(" ", "").equals("")) {
            ToastUtil.showDefaultToast(this, "手机号码不可为空");
            return false;
        }
        if (!ValidatorUtils.isPhoneNumber(phoneEdit.getText().toString().replaceAll(" ", ""))) {
            ToastUtil.showDefaultToast(this, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    @Event(value = R.id.phoneBook)
    private void addressBook(View v) {
        // Opens AddressBookActivity only after READ_CONTACTS is granted. A denial shows the
        // settings alert naming contacts.
        new RxPermissions(this)
                .request(Manifest.permission.READ_CONTACTS)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        onPermissionResult(aBoolean);
                    }

                    public void onPermissionResult(Boolean b) {
                        if (b) {
                            Intent intent = new Intent(PersonRecommendActivity.this, AddressBookActivity.class);
                            startActivity(intent);
                        } else {
                            PermissionUtils.showPermissionAlert(PersonRecommendActivity.this, "联系人");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showDefaultToast(PersonRecommendActivity.this, "申请权限失败");
                    }
                });
    }

    /**
     * A null theme returns early because switching on a null String throws NullPointerException.
     * Each of the six known theme names sets its own fixed background color. Any other name leaves
     * the layout's background unchanged.
     */
    private void applyThemeColor() {
        if (AppConfig.themeColor == null) return;
        switch (AppConfig.themeColor) {
            case "daybreak":
                topLayout.setBackgroundColor(Color.parseColor("#1890FF"));
                break;
            case "dust":
                topLayout.setBackgroundColor(Color.parseColor("#F5222D"));
                break;
            case "volcano":
                topLayout.setBackgroundColor(Color.parseColor("#FA541C"));
                break;
            case "sunset":
                topLayout.setBackgroundColor(Color.parseColor("#FAAD14"));
                break;
            case "cyan":
                topLayout.setBackgroundColor(Color.parseColor("#13C2C2"));
                break;
            case "geekblue":
                topLayout.setBackgroundColor(Color.parseColor("#2F54EB"));
                break;
        }
    }
}

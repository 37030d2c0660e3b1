/*
 * Edits a single line of text for a caller that starts it for a result. The intent's "title",
 * "hintText" and "content" extras fill the page, and the "type" extra selects extra handling. The
 * done button stays disabled until the text is non-empty and differs from the starting content.
 * Tapping done returns the text under the "info" extra with RESULT_OK, after ID-card validation
 * when type is CODE_ID_CARD. Back returns RESULT_CANCELED with no data.
 */
package com.dorbedor.app.activity.joinservice;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.utils.IdCardUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.ClearEditText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 文件描述：通用信息输入页面
 * 具体功能：按传入的标题、提示和内容编辑文本，并将结果回传
 */
@ContentView(R.layout.modify_info_new)
public class ModifyInfoNewActivity extends BaseFragmentActivity {

    @ViewInject(R.id.titleText)
    TextView titleText;// 标题

    @ViewInject(R.id.backText)
    TextView backText;// 返回

    @ViewInject(R.id.rightText)
    TextView rightText;// 完成

    @ViewInject(R.id.editText)
    ClearEditText editText;// 具体内容
//请输入姓；请输入名；请输入身份号；公司名；职位名称
    public static final int CODE_LAST_NAME = 1001;
    /**
     * Callers pass these as the "type" extra. WorkExpAddNewActivity also uses them as request
     * codes to tell results apart. Of these, only CODE_ID_CARD changes behaviour on this page.
     */
    public static final int CODE_FIRST_NAME = 1002;
    public static final int CODE_ID_CARD = 1003;
    public static final int CODE_COMPANY_NAME = 1004;
    public static final int CODE_POSITION_NAME = 1005;
    public static final int CODE_LOSS_ADJUSTING_CARD = 1006;//公估公司执业证号
    public static final int CODE_DRIVING_LICENCE = 1007;//驾驶证号
    public static final int CODE_ZHIYEBEIANHAO = 1008;//执业备案号
    public static final int CODE_BEIANDANWEI = 1009;//备案单位
    public static final int CODE_TEAMNAME = 1010;

    /**
     * Starting text, kept so edits can be compared against it. A null extra becomes "", so
     * equals() in the watcher always has a non-null receiver.
     */
    String originalContent = "";
    private int type = 0;

    @Override
    protected void initView() {
        super.initView();
        backText.setText("返回");

        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title))
            titleText.setText("填写信息");
        else
            titleText.setText(title);

        rightText.setVisibility(View.VISIBLE);
        rightText.setText("完成");
        // Starts disabled because the text equals originalContent until the user edits it.
        rightText.setEnabled(false);
        rightText.setClickable(false);
        rightText.setTextColor(Color.parseColor("#7c858a"));

        String hintText = getIntent().getStringExtra("hintText");
        if (TextUtils.isEmpty(hintText))
            editText.setHint("请输入");
        else
            editText.setHint(hintText);

        originalContent = getIntent().getStringExtra("content");
        if (originalContent == null)
            originalContent = "";

        // The text is set before the watcher is added, so this first fill does not run
        // afterTextChanged and the button stays disabled.
        editText.setText(originalContent);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with original "ABC", typing "ABCD" enables the button. Deleting back to
                // "ABC", or clearing to "", disables it again.
                if (originalContent.equals(s.toString()) || TextUtils.isEmpty(s.toString())) {
                    rightText.setEnabled(false);
                    rightText.setClickable(false);
                    rightText.setTextColor(Color.parseColor("#7c858a"));
                } else {
                    rightText.setEnabled(true);
                    rightText.setClickable(true);
                    rightText.setTextColor(getResources().getColor(R.color.titlebackgroud));
                }
            }
        });

        type = getIntent().getIntExtra("type", 0);
        // An 18-character limit fits an 18-digit ID number. Other types accept any length.
        if (type == CODE_ID_CARD) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        }
    }

    @Override
    protected void initListener() {

    }

    @Event(R.id.rightText)
    private void commit(View view) {
        // For ID cards the text must pass IdCardUtils.isValidIdCard. Otherwise a toast is shown
        // and the page stays open without a result.
        if (type == CODE_ID_CARD) {
            if (IdCardUtils.isValidIdCard(editText.getText().toString())) {
                Intent intent = new Intent();
                intent.putExtra("info", editText.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.showDefaultToast(this, "请输入正确的身份证号");
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("info", editText.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Event(R.id.backText)
    private void back(View view) {
        // The cancel result carries no intent, so a caller that checks data != null ignores it.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same cancel path as the back text.
        back(null);
    }
}

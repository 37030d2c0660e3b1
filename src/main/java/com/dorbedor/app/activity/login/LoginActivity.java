/*
 * Drives the sign-in screen. It restores the saved phone number, formats it as the user types, and
 * on submit sends an MD5 hash of the password with a suffix from R.string.MD5End appended. A
 * successful response is written to UserPrefs, to static AppConfig fields and to the "userInfo"
 * SharedPreferences, and three services are started. Then it either forces a password change or
 * chains a theme lookup and an account-state query, whose answer picks the next screen.
 * Separately, while ServerConfig.isOnline is set, two Runnables scroll the background map down and
 * up in turn until onDestroy removes them.
 */
package com.dorbedor.app.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.company.CertificatActivity;
import com.dorbedor.app.activity.home.HomeNewActivity;
import com.dorbedor.app.activity.joinservice.QualificationCertificationEditActivity;
import com.dorbedor.app.activity.offline.FolderDetailActivity;
import com.dorbedor.app.activity.setting.ModifiLoginPsdActivity;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.model.response.JoinServiceStateResponseModel;
import com.dorbedor.app.model.response.LoginResponseModel;
import com.dorbedor.app.model.response.SkinThemeModel;
import com.dorbedor.app.popup.AccountFreezePopup;
import com.dorbedor.app.services.BaiduDingWeiService;
import com.dorbedor.app.services.JpushRegistService;
import com.dorbedor.app.services.TimerService;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.KeyboardUtils;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.Md5Utils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.StatUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.VersionUpdater;
import com.dorbedor.app.utils.net.NetworkUtils;
import com.dorbedor.app.utils.prefs.UserPrefs;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @description 登录界面
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseFragmentActivity implements VersionUpdater.UpdateListener {

  @ViewInject(R.id.login_userName_txt)
  private EditText userNameField;
  @ViewInject(R.id.login_userpassword_txt)
  private EditText passwordField;
  @ViewInject(R.id.scroll)
  private ScrollView scrollView;
  @ViewInject(R.id.map)
  private ImageView mapImage;
  @ViewInject(R.id.configUrl)
  private TextView configUrlText;
  @ViewInject(R.id.rootLayout)
  private FrameLayout rootLayout;

  /**
   * Hold the space-stripped credentials that submitLogin sends; password stays null until
   * initViews reads the stored value.
   */
  private String username = "", password;

  /**
   * Both are created in initViews and reused by the login callback and by onWindowFocusChanged, so
   * those rely on initViews having run first.
   */
  SharedPreferences prefs = null;
  SharedPreferences.Editor prefsEditor = null;
  AccountFreezePopup freezePopup;

  @Override
  protected void initViews() {
    super.initViews();
    Bitmap bitmap = readBitMap(this, R.drawable.scrollmap);
    mapImage.setImageBitmap(bitmap);
    if (ServerConfig.isProduction) {
      configUrlText.setVisibility(View.GONE);
    }
    else {
      configUrlText.setVisibility(View.VISIBLE);
    }
    // 读取保存的用户名和密码
    prefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    prefsEditor = prefs.edit();
    // The stored number has its spaces removed here; formatPhone puts the display spacing back
    // below.
    username = prefs.getString("username", "").replaceAll(" ", ""); // 用于存储用户名和密码
    password = prefs.getString("password", "").replaceAll(" ", "");
    // 存储跳到过Loin界面的标识
    prefsEditor.putBoolean("update", true);
    prefsEditor.apply();
    // A "password" intent extra, when present, replaces the stored value.
    if (getIntent().getStringExtra("password") != null) {
      password = getIntent().getStringExtra("password");
    }
    if (!"".equals(username)) {
      username = formatPhone(username);
      userNameField.setText(username);
    }

    // 添加文本监听事件
    userNameField.addTextChangedListener(new PhoneTextWatcher(this, userNameField, passwordField));

    // 判断字符是否是十一位数字，是就焦点转带密码输入框
    if (userNameField.getText() != null && userNameField.getText().toString().replaceAll(" ", "").length() == 11) {
      // A restored full 11-digit number moves focus straight to the password field.
      passwordField.requestFocus();
    }

    passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Soft-keyboard actions arrive with a null event, while a hardware Enter key sends both
        // down and up events; filtering for ACTION_DOWN submits only once, and returning true
        // consumes the action.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
          userLoad(v);
        }
        return true;
      }
    });

    // The "showFreezePopup" extra shows AccountFreezePopup anchored on rootLayout.
    if (getIntent().getBooleanExtra("showFreezePopup", false)) {
      freezePopup = new AccountFreezePopup(this);
      freezePopup.show(rootLayout);
    }

  }

  /**
   * Decodes the raw resource as RGB_565, which uses 2 bytes per pixel instead of the 4 of
   * ARGB_8888, to cut the memory used by the large map. The stream is closed after decoding; a
   * close failure is only printed, and the bitmap is still returned.
   */
  public Bitmap readBitMap(Context context, int resId) {
    BitmapFactory.Options opt = new BitmapFactory.Options();
    opt.inPreferredConfig = Bitmap.Config.RGB_565;
    opt.inPurgeable = true;
    opt.inInputShareable = true;
    // 获取资源图片
    InputStream is = context.getResources().openRawResource(resId);
    Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
    try {
      is.close();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    return bitmap;
  }

  /**
   * 用户登录
   *
   * @param v
   */
  @Event(R.id.login_btn_login)
  private void userLoad(View v) {
    // Each check strips spaces, so a field holding only spaces counts as empty; the first empty
    // field shows a toast and stops the submit.
    KeyboardUtils.hideKeyboard(v);
    if ((userNameField.getText() == null) || userNameField.getText().toString().replaceAll(" ", "").equals("")) {
      ToastUtil.showDefaultToast(this, "请输入登陆帐号");
    }
    else if (passwordField.getText() == null || passwordField.getText().toString().replaceAll(" ", "").equals("")) {
      ToastUtil.showDefaultToast(this, "请输入登陆密码");
    }
    else {
      // The display spacing is removed, so "123 4567 8901" is sent as "12345678901".
      username = userNameField.getText().toString().replaceAll(" ", "");
      password = passwordField.getText().toString().replaceAll(" ", "");

      submitLogin();
    }
  }

  /**
   * 提交登录请求
   */
  private void submitLogin() {
    // The dialog stays open until the failure branch below or checkJoinState's callback hides it.
    showProgressDialog(this, "登录中，请稍后...");

    Md5Utils md5 = Md5Utils.getInstance();
    final Map<String, Object> map = new HashMap<String, Object>();
    // This hash is both the value sent to the server and the value later stored under "password".
    final String hashed = md5.hashString(password + getString(R.string.MD5End));
    map.put("loginName", username);
    map.put("password", hashed);
    map.put("loginType", "android");
    map.put("loginIP", NetworkUtils.getIpAddress());
    // The request runs on the io scheduler, and the result is delivered on the main thread because
    // the callback touches views and starts activities.
    addSubscription(
        ApiRequest.requestMapped(map, "userService_pc.login", LoginResponseModel.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Result<LoginResponseModel>>() {

          @Override
          public void call(Result<LoginResponseModel> result) {
            Map<String, String> buriedPointMap = new HashMap<String, String>();
            // Event "ct_0003" records the outcome in key1, either the success text or the server's
            // message.
            if (result.success) {
              buriedPointMap.put("key1", "成功");
              StatUtils.trackEventWithProps(LoginActivity.this, "ct_0003", buriedPointMap);
              LoginResponseModel model = result.data;
              LogUtils.logVerbose(model.toString());
              // These edits are committed by the apply() call in whichever branch below runs.
              prefsEditor.putString("username", username);
              prefsEditor.putString("password", hashed);

              // sessionid
              UserPrefs.saveEmail(model.loginToken);
              // The login token is stored through UserPrefs.saveEmail and in AppConfig.sessionId;
              // the old and new user ids below follow the same split.
              AppConfig.sessionId = model.loginToken;

              // oldUserId
              UserPrefs.saveAddress(String.valueOf(model.getOldUserId()));

              // newUserId
              UserPrefs.saveAvatar(String.valueOf(model.getNewUserId()));
              // AppConfig.userId receives the same value as newUserId.
              AppConfig.oldUserId = String.valueOf(model.getOldUserId());
              AppConfig.newUserId = String.valueOf(model.getNewUserId());
              AppConfig.userId = String.valueOf(model.getNewUserId());

              // UserPrefs.saveToken stores the stripped username.
              UserPrefs.saveToken(username);

              // 登录成功，恢复已停止的推送
              if (JPushInterface.isPushStopped(LoginActivity.this)) {
                // Push delivery that was stopped through JPushInterface is resumed once login
                // succeeds.
                JPushInterface.resumePush(LoginActivity.this);
              }

              // Each of the three service intents is restricted to the app's own package before it
              // is started.
              Intent intent = new Intent(LoginActivity.this, JpushRegistService.class);
              intent.setPackage("com.dorbedor.app");
              startService(intent);

              Intent location = new Intent(LoginActivity.this, BaiduDingWeiService.class);
              location.setPackage("com.dorbedor.app");
              startService(location);

              Intent startTimerService = new Intent(LoginActivity.this, TimerService.class);
              startTimerService.setPackage("com.dorbedor.app");
              startService(startTimerService);

              UserPrefs.saveFlag(false);

              Intent i = null;
              // A simplePwd of "0" marks a simple password. The flag is saved,
              // ModifiLoginPsdActivity opens with isFromLogin and type "0", and this screen
              // finishes; the theme and state queries are skipped on this path.
              if (model.getSimplePwd().equals("0")) {
                prefsEditor.putBoolean("isSimplePassword", true);// true
                // 类型为为简单密码
                prefsEditor.apply();
                ToastUtil.showDefaultToast(LoginActivity.this, "密码过于简单，请修改密码后重新登录");
                i = new Intent(LoginActivity.this, ModifiLoginPsdActivity.class);
                i.putExtra("isFromLogin", true);
                i.putExtra("type", "0");
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
              }
              else {
                // In the other case the flag is cleared, the new user id and token are saved, and
                // the theme lookup starts.
                prefsEditor.putBoolean("isSimplePassword", false);
                prefsEditor.putString("isNewUserId", AppConfig.newUserId);
                prefsEditor.putString("isNewToken", AppConfig.sessionId);
                prefsEditor.apply();

                // The theme request sends empty params. A failed call or null data falls back to
                // "daybreak", and checkJoinState runs in every case, so the chain always goes on.
                Subscription sub =
                    ApiRequest.requestMapped(new HashMap<String, Object>(), "userService_app.queryCompanySpecialInfoByUserId",
                                             SkinThemeModel.class).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<SkinThemeModel>>() {
                      @Override
                      public void call(Result<SkinThemeModel> result) {
                        if (result.success) {
                          if (result.data == null) {
                            AppConfig.themeColor = "daybreak";
                          }
                          else {

                            AppConfig.themeColor = result.data.themeColor;
                          }
                        }
                        else {
                          AppConfig.themeColor = "daybreak";
                        }

                        checkJoinState();
                      }
                    });
                addSubscription(sub);
              }
            }
            else {
              // On failure the dialog is closed and the server message is both tracked and shown.
              hideProgressDialog();
              buriedPointMap.put("key1", result.message);
              StatUtils.trackEventWithProps(LoginActivity.this, "ct_0003", buriedPointMap);
              ToastUtil.showDefaultToast(LoginActivity.this, result.message);
            }
          }
        }));
  }

  /*
   * 定时滚动地图
   */
  @Override
  protected void onResume() {
    super.onResume();

    // Scrolling starts only when ServerConfig.isOnline is set; any exception is logged, so
    // onResume still completes.
    try {
      if (ServerConfig.isOnline) {
        scrollToEdge(0);
      }
    }
    catch (Exception e) {
      Log.e("error", "scroll:" + e.toString());
    }

  }

  /**
   * This handler is created with the activity on the main thread, so the delayed scroll steps run
   * on the UI thread; onDestroy removes the tasks through this same handler.
   */
  Handler handler = new Handler();

  /**
   * A direction of 0 scrolls down and any other value scrolls up. The first step is posted to
   * scrollView so that it runs after layout has measured the views.
   */
  private void scrollToEdge(int direction) {
    if (0 == direction) {
      // 底部=滚动范围
      scrollView.post(scrollDownTask);
    }
    else {
      scrollView.post(scrollUpTask);
    }
  }

  private Runnable scrollDownTask = new Runnable() {
    @Override
    public void run() {
      // The offset is the image height minus the viewport height. For example, 1200 - 800 = 400,
      // which takes 200 steps of 2 px at 10 ms each, at least about 2 s, to reach the bottom; the
      // loop then reverses. When the offset is 0 or less, the task simply stops.
      int offset = mapImage.getMeasuredHeight() - scrollView.getHeight();
      if (offset > 0) {
        scrollView.scrollBy(0, 2);
        if (scrollView.getScrollY() == offset) {
          // Any pending copy of this task is cleared before the direction switches.
          handler.removeCallbacks(this);
          if (ServerConfig.isOnline) {
            scrollToEdge(1);
          }
        }
        else {
          handler.postDelayed(this, 10);
        }
      }
    }
  };
  private Runnable scrollUpTask = new Runnable() {
    @Override
    public void run() {
      int offset = mapImage.getMeasuredHeight() - scrollView.getHeight();
      if (offset > 0) {
        scrollView.scrollBy(0, -2);
        // Mirrors scrollDownTask: it steps up 2 px at a time and turns around at the top.
        if (scrollView.getScrollY() == 0) {
          handler.removeCallbacks(this);
          if (ServerConfig.isOnline) {
            scrollToEdge(0);
          }
        }
        else {
          handler.postDelayed(this, 10);
        }
      }
    }
  };

  @Override
  public void clickCancel() {
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removing both tasks stops the scroll loop from reposting itself after the activity is
    // destroyed.
    handler.removeCallbacks(scrollDownTask);
    handler.removeCallbacks(scrollUpTask);
  }

  @Override
  protected void onSetup() {

  }

  @Override
  public void getIsNeedUpdate(String result) {

  }

  /**
   * 注册
   */
  @Event(R.id.login_btn_register)
  private void userRegister(View v) {
    startActivity(new Intent(this, RegistActivity.class));
  }

  /**
   * 忘记密码
   */
  @Event(R.id.login_forget_password)
  private void frogetPassword(View v) {
    // Opens ForgetPasswordActivity with type "0" and tracks event "ct_0001".
    Intent intent = new Intent(this, ForgetPasswordActivity.class);
    intent.putExtra("type", "0");
    startActivity(intent);
    StatUtils.trackEvent(this, "ct_0001", "click");
  }

  /**
   * 格式化手机号时标识文本已被程序修改，避免重复处理
   */
  private boolean suppressWatcher = false;

  // 自定义用PhoneTextWatcher
  private class PhoneTextWatcher implements TextWatcher {
    private Context context;
    private EditText phoneEdit;
    private EditText pswEdit;
    /**
     * The current and previous digit counts are compared to tell typing apart from deleting.
     */
    private int digitCount;
    private int preDigitCount = 0;
    /**
     * Text as it stood before this pass reformats it; the deletion branch reads it to place the
     * cursor.
     */
    private String previousValue = "";
    private int curPos = 0;
    private StringBuilder sb = null;
    String getValue = "";
    String stripValue = "";

    public PhoneTextWatcher(Context context, EditText phoneEdit, EditText pswEdit) {
      this.context = context;
      this.phoneEdit = phoneEdit;
      this.pswEdit = pswEdit;
    }

    @Override
    public void afterTextChanged(Editable s) {
      // Reaching 11 digits moves focus to the password field.
      if (s.toString().replaceAll(" ", "").length() == 11) {
        pswEdit.requestFocus();
      }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int before) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // More than 11 digits shows a toast and leaves the text unformatted.
      if (s.toString().replaceAll(" ", "").length() > 11) {
        ToastUtil.showDefaultToast(this.context, "手机号码长度不正确");
        return;
      }

      // 用于判断输入框文本是否变化
      if (suppressWatcher) {
        // This branch is reached from the nested callback that this watcher's own setText fires.
        // It only resyncs the digit count and clears the flag, which stops the reformatting from
        // recursing.
        preDigitCount = phoneEdit.getText().toString().replaceAll(" ", "").length();
        suppressWatcher = false;
        return;
      }

      // The builder starts from the digits alone, and spaces are inserted again after the 3rd and
      // 7th digit.
      sb = new StringBuilder();
      // 光标所在位置
      curPos = phoneEdit.getSelectionEnd();
      // 输入框文本内容
      getValue = phoneEdit.getText().toString();
      // 去除空格后的内容
      stripValue = getValue.replaceAll(" ", "");
      sb.append(stripValue);

      digitCount = stripValue.length();
      // 当输入数字时插入空格
      if (digitCount >= preDigitCount) {
        // 记录上次内容
        previousValue = phoneEdit.getText().toString();
        // 记录现在输入数字
        preDigitCount = digitCount;

        // 当字符数量为3或7时添加一个空格且标识变化
        int index = 0;
        // For example, with 7 digits "1234567" the loop runs i = 0..5 and inserts at index 3,
        // giving "123 4567". The space after the 7th digit appears only once an 8th digit exists,
        // and fewer than 4 digits get no space and no setText.
        for (int i = 0; i < digitCount - 1; i++) {
          if (i == 2 || i == 6) {
            index++;
            sb.insert(i + index, " ");
            suppressWatcher = true;
          }
        }
        // 设置输入框文本内容
        if (suppressWatcher) {
          phoneEdit.setText(sb.toString());

          // When the character before the old cursor position is now a space, the cursor moves one
          // step right. For example, typing a 4th digit turns "1234" into "123 4" and moves the
          // cursor from 4 to 5.
          if (curPos > 1) {
            if (sb.length() > 0 && sb.charAt(curPos - 1) == ' ') {
              phoneEdit.setSelection(curPos + 1);
            }
            else {
              phoneEdit.setSelection(curPos);
            }
          }
        }
      }
      // 当删除数字时去掉空格
      else {
        // 记录上次内容
        previousValue = phoneEdit.getText().toString();
        // 记录现在输入数字
        preDigitCount = digitCount;

        // Deleting back to 3 digits rewrites the text as the bare "123" with the cursor at 3,
        // which drops the trailing space left by "123 ".
        if (digitCount == 3) {
          suppressWatcher = true;
          // 将光标放在空格前
          curPos = 3;
        }
        else {
          // 当字符数量为3或7时添加一个空格且标识变化
          int index = 0;
          // Any other count has its remaining digits re-spaced the same way as when typing.
          for (int i = 0; i < digitCount - 1; i++) {
            if (i == 2 || i == 6) {
              index++;
              sb.insert(i + index, " ");
              suppressWatcher = true;
            }
          }
        }
        // 设置输入框文本内容
        if (suppressWatcher) {
          phoneEdit.setText(sb.toString());

          // 此处判断条件和加空格是不一样的, 此处判空格前一位是否是空格
          if (curPos > 0 && previousValue.charAt(curPos - 1) == ' ') {
            phoneEdit.setSelection(curPos - 1);
          }
          else {
            phoneEdit.setSelection(curPos);
          }
        }
      }
    }
  }

  /**
   * 返回格式化的数字,自动输入空格
   */
  private String formatPhone(String num) {
    // For example, "12345678901" becomes "123 4567 8901": spaces are inserted at index 3 and then
    // at index 8, and only when a digit follows the 3rd or 7th position.
    String strNum = num;
    int digitCount = strNum.length();
    StringBuilder sb = new StringBuilder();
    // 去掉空格的数字使用时可以输入空格
    sb.append(strNum.replaceAll(" ", ""));
    for (int i = 0, spaceNum = 0; i < digitCount - 1; i++) {
      if (i == 2 || i == 6) {
        spaceNum++;
        sb.insert(i + spaceNum, " ");
      }
    }
    return sb.toString();
  }

  /**
   * 跳转到config配置界面
   */
  @Event(R.id.configUrl)
  private void configUrl(View view) {
    // The link that leads here is visible only when ServerConfig.isProduction is false (see
    // initViews).
    Intent i = new Intent(this, ConfigUrlActivity.class);
    startActivity(i);
  }

  /**
   * 跳到离线查看界面
   */
  @Event(R.id.offlineText)
  private void offlineText(View view) {
    // Opens FolderDetailActivity without signing in and tracks event "ct_0004".
    Intent intent = new Intent(this, FolderDetailActivity.class);
    startActivity(intent);
    StatUtils.trackEvent(this, "ct_0004", "click");
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // The back key sends the whole task to the background instead of finishing this activity;
      // returning true consumes the key.
      moveTaskToBack(true);
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  private void checkJoinState() {
    Map<String, Object> params = new HashMap<String, Object>();
    // Reads the newUserId set in the login callback, so this must only run after a successful
    // login.
    params.put("userId", AppConfig.newUserId);
    addSubscription(ApiRequest.requestMapped(params, "userService_app.queryUserState", JoinServiceStateResponseModel.class).subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<JoinServiceStateResponseModel>>() {
    @Override
    public void call(Result<JoinServiceStateResponseModel> result) {
      // The login progress dialog is closed here on both outcomes.
      hideProgressDialog();
      if (result.success) {
        JoinServiceStateResponseModel data = result.data;
        // 跳转到下一步
        Intent i = null;

        // 判断个人认证是否完成
        String individualState = data.getIndividualState();

        // State "2" for both individual and aptitude opens HomeNewActivity and finishes this
        // screen. Any other aptitude state opens the edit page with that state as "type", and any
        // other individual state opens CertificatActivity; in both of those cases this screen
        // stays on the stack.
        if (individualState.equals("2")) {
          String aptitudeState = data.getAptitudeState();
          if (aptitudeState.equals("2")) { // 已完成

            i = new Intent(LoginActivity.this, HomeNewActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
          }
          else { // 资料完整填写页面
            startActivity(new Intent(LoginActivity.this, QualificationCertificationEditActivity.class).putExtra("type", aptitudeState));
          }
        }
        else {
          // 跳到认证页面
          startActivity(new Intent(LoginActivity.this, CertificatActivity.class));
        }

      }
      else {
        ToastUtil.showDefaultToast(LoginActivity.this, result.message);
      }
    }
  }));
  }

  /**
   * 检查更新
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Runs on every focus change, but the "update" flag limits VersionUpdater to one creation per
    // initViews. A missing key defaults to true.
    boolean update = prefs.getBoolean("update", true);
    if (update) {
      // 是否需要检查更新
      new VersionUpdater(this, mapImage, false);
      prefsEditor.putBoolean("update", false);
      prefsEditor.apply();
    }
  }
}

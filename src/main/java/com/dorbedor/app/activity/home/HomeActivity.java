/*
 * Runs the main screen after login, swapping one of four panels into the root layout: a home pager
 * with task and news tabs, an order pager with car and rescue tabs, a personal profile, and
 * settings. The bottom icons, the "page" intent extra and result code 10001 choose which panel is
 * built. Network calls run on plain threads and send numbered messages to the handler, which does
 * every UI update on the main thread. The field show picks which pager, tab list, adapter and
 * listener map the pager callbacks and tab helpers act on. Preferences under "userInfo" hold the
 * update, first-run, vibration and quit flags.
 */
package com.dorbedor.app.activity.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.join.JoinGroupStatActivity;
import com.dorbedor.app.activity.join.JoinServiceActivity;
import com.dorbedor.app.activity.join.SearchGroupActivity;
import com.dorbedor.app.activity.login.LoginActivity;
import com.dorbedor.app.activity.msg.MessageContentActivity;
import com.dorbedor.app.activity.evaluate.CreditEvaluationActivity;
import com.dorbedor.app.activity.myoffers.MyOffersTotalActivity;
import com.dorbedor.app.activity.order.MyCarPopup;
import com.dorbedor.app.activity.order.MyCarTask;
import com.dorbedor.app.activity.order.MyRescueTask;
import com.dorbedor.app.activity.order.MyTaskFragment;
import com.dorbedor.app.activity.order.NewsfFragment;
import com.dorbedor.app.fragments.RedPkgActivity;
import com.dorbedor.app.activity.personcontent.ECardActivity;
import com.dorbedor.app.activity.personcontent.MyAccountActivity;
import com.dorbedor.app.activity.personcontent.PersonMessageActivity;
import com.dorbedor.app.activity.personcontent.PersonRecommendActivity;
import com.dorbedor.app.activity.popups.MyLocationPopup;
import com.dorbedor.app.activity.popups.MyQuitPopup;
import com.dorbedor.app.activity.popups.MyRepealPopup;
import com.dorbedor.app.activity.setting.FunctionHelpActivity;
import com.dorbedor.app.activity.setting.ModifiLoginPsdActivity;
import com.dorbedor.app.activity.setting.SelectMusicActivity;
import com.dorbedor.app.activity.work.Global;
import com.dorbedor.app.activity.work.PageWebViewNewActivity;
import com.dorbedor.app.adapter.MyViewPagerAdapter;
import com.dorbedor.app.jpush.ExampleUtil;
import com.dorbedor.app.listener.OnTabActivityResultListener;
import com.dorbedor.app.listener.SetTabSumListener;
import com.dorbedor.app.listener.SwitchFragmentListener;
import com.dorbedor.app.services.BaiduDingWeiService;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.DorbedorApplication;
import com.dorbedor.app.utils.PathConfigUtils;
import com.dorbedor.app.utils.ProgressUtil;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ShareUtils;
import com.dorbedor.app.utils.VersionUpdateInfo;
import com.dorbedor.app.utils.wns.HttpClientUtil;
import com.dorbedor.app.view.TabInfo;
import com.dorbedor.app.view.TitleIndicator;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页显示
 */

public class HomeActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener, SetTabSumListener {

	public static final int FRAGMENT_ONE = 0;
	public static final int FRAGMENT_TWO = 1;

	@ViewInject(R.id.pager)
	protected ViewPager mPager;
	@ViewInject(R.id.pager1)
	protected ViewPager mPager1;
	@ViewInject(R.id.pagerindicator)
	protected TitleIndicator mIndicator;
	@ViewInject(R.id.pagerindicator1)
	protected TitleIndicator mIndicator1;
	/**
	 * Index of the selected page in the home pager; supplyTabs returns it so reopening the home
	 * panel lands on the last page viewed.
	 */
	protected int mCurrentTab = 0;
	/**
	 * Updated only when the pager settles to idle, so during a swipe it still holds the page the
	 * swipe started from.
	 */
	protected int mLastTab = -1;
	/**
	 * Selected page of the order pager, kept separately so switching panels does not reset either
	 * pager.
	 */
	protected int mCurrentTab1 = 0;
	protected int mLastTab1 = -1;
	/**
	 * Panel selector read by showCtr, initTabViews, supplyTabs, the tab helpers and the pager
	 * callbacks: 0 means the home tab set (mTabs, mPager, myAdapter) and any other value means the
	 * order tab set. It must be set before showCtr runs, because showCtr rebuilds the adapter for
	 * whichever set it names.
	 */
	protected int show = 0;

	/**
	 * Both tab lists are cleared and refilled by supplyTabs each time their panel is opened, so
	 * tabs added through addTabInfo last only until the next rebuild.
	 */
	protected ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
	protected ArrayList<TabInfo> mTabs1 = new ArrayList<TabInfo>();
	/**
	 * Replaced by initTabViews on each panel rebuild; the pager, listener map and onActivityResult
	 * all read whichever instance is current.
	 */
	protected MyViewPagerAdapter myAdapter = null;
	protected MyViewPagerAdapter myAdapter1 = null;

	/**
	 * Root container. Each addHome method removes all of its children and adds back the tab bar,
	 * the title layout and one panel, so only one panel is attached at a time.
	 */
	@ViewInject(R.id.homeTotal)
	protected RelativeLayout homeTotal;
	@ViewInject(R.id.hometab)
	protected LinearLayout homeTab;

	@ViewInject(R.id.homeOne2)
	protected LinearLayout homeOne2;

	@ViewInject(R.id.homeOne)
	protected LinearLayout homeOne;
	@ViewInject(R.id.homeOne1)
	protected LinearLayout homeOne1;

	/**
	 * Opened in onAfterOnCreate; any handler or click that reads these before then would find them
	 * null.
	 */
	SharedPreferences sharedPreferences = null;
	SharedPreferences.Editor editor = null;

	@ViewInject(R.id.homeThree)
	protected LinearLayout homeThree;

	@ViewInject(R.id.homeFour)
	protected LinearLayout homeFour;

	/**
	 * Bound to the same view id as title1, so both fields refer to one title view.
	 */
	@ViewInject(R.id.title1)
	protected RelativeLayout homeLayout;
	@ViewInject(R.id.titleLayout)
	protected LinearLayout titleLayout;
	@ViewInject(R.id.title1)
	protected RelativeLayout title1;
	@ViewInject(R.id.title2)
	protected RelativeLayout title2;

	/**
	 * Filled from the display metrics at startup and used to scale indicator widths from a
	 * 720-pixel-wide design.
	 */
	int screenWidth;
	int screenHeight;
	
	/**
	 * Raw screen coordinates of the finger when a drag on the floating red-packet icon begins.
	 */
	int startPupX = 0;
	int startPupY = 0;
	/**
	 * Popup offset saved when the finger lifts, so the next drag and the next re-show continue
	 * from where the icon was left.
	 */
	int mScreenX = 0;
	int mScreenY = 0;
	/**
	 * Live offset during a drag, computed from the finger's movement plus the saved offset.
	 */
	int dx = 0;
	int dy = 0;

	/**
	 * Presses on the red-packet icon shorter than this many milliseconds count as a tap and open
	 * the red-packet screen; longer ones are treated as drags only.
	 */
	long midTime = 200;
	long downTime = 0;
	long upTime = 0;

	/**
	 * Set by the red-packet query thread before it posts message 12, and read there to show or
	 * hide the dot on the floating icon.
	 */
	boolean hasRedPkg = false;

	/**
	 * Drives the once-a-second countdown that closes the notice popup; stopTimer cancels it and
	 * sets it to null, and startTimer creates a new one, because a cancelled Timer cannot be
	 * scheduled again.
	 */
	Timer timer = new Timer();
	/**
	 * Ticks left before the notice popup closes itself; stopTimer resets it to 10, so each popup
	 * gets its own ten seconds.
	 */
	int recLen = 10;

	@ViewInject(R.id.homeImageIcon)
	protected ImageView homeImage;
	@ViewInject(R.id.homeImageText)
	protected TextView homeText;
	@ViewInject(R.id.orderImageIcon)
	protected ImageView orderImage;
	@ViewInject(R.id.orderImageText)
	protected TextView orderText;
	@ViewInject(R.id.personImageIcon)
	protected ImageView personImage;
	@ViewInject(R.id.personImageText)
	protected TextView personText;
	@ViewInject(R.id.settingImageIcon)
	protected ImageView settingImage;
	@ViewInject(R.id.settingImageText)
	protected TextView settingText;

	@ViewInject(R.id.noOrder)
	protected RelativeLayout noOrderLayout;// 提示无任务的界面
	@ViewInject(R.id.appTitle)
	protected TextView title;
	@ViewInject(R.id.locationText)
	protected TextView locationText;
	@ViewInject(R.id.location)
	protected LinearLayout location;
	@ViewInject(R.id.locationArrow)
	protected ImageView locationArrow;
	@ViewInject(R.id.headIconTabHome)
	protected ImageView headIcon;
	@ViewInject(R.id.name)// 用户名
	protected TextView nameText;
	@ViewInject(R.id.level)// 电话号码
	protected TextView levelText;

	@ViewInject(R.id.msgShowNum)
	protected ImageView msgShowNum;// 新消息提示
	

	@ViewInject(R.id.check_graborder_vibration)
	protected CheckBox vibrationCheckBox;
	@ViewInject(R.id.check_busy_lazy)
	protected CheckBox busyCheckBox;
	@ViewInject(R.id.currentVersion)
	protected TextView currentVersion;

	/**
	 * Profile values filled by initPersonInfo and passed as extras to the profile, e-card and
	 * score screens; they stay empty until the personal panel has loaded.
	 */
	String iconUrl = "";
	String mobile = "";
	String qq = "";
	String email = "";

	String serviceAddress = "";
	String orgname = "";
	String serviceLabel = "";
	String scoreUrl = "";

	@ViewInject(R.id.myCreditGrade1)
	protected ImageView myCreditGrade1;// 信用等级的星
	@ViewInject(R.id.myCreditGrade2)
	protected ImageView myCreditGrade2;
	@ViewInject(R.id.myCreditGrade3)
	protected ImageView myCreditGrade3;
	@ViewInject(R.id.myCreditGrade4)
	protected ImageView myCreditGrade4;
	@ViewInject(R.id.myCreditGrade5)
	protected ImageView myCreditGrade5;

	@ViewInject(R.id.myCreditGradeText)
	protected TextView myCreditGradeText;// 信用等级
	@ViewInject(R.id.myCreditGrade)
	protected LinearLayout myCreditGrade;

	@ViewInject(R.id.myEvaluateGrade1)
	protected ImageView myEvaluateGrade1;// 五角星星
	@ViewInject(R.id.myEvaluateGrade2)
	protected ImageView myEvaluateGrade2;
	@ViewInject(R.id.myEvaluateGrade3)
	protected ImageView myEvaluateGrade3;
	@ViewInject(R.id.myEvaluateGrade4)
	protected ImageView myEvaluateGrade4;
	@ViewInject(R.id.myEvaluateGrade5)
	protected ImageView myEvaluateGrade5;
	@ViewInject(R.id.myEvaluateGrade)
	protected LinearLayout myEvaluateGrade;

	/**
	 * Created once, by the first addHomeOne call, and reused afterwards; the location click
	 * handlers assume it already exists.
	 */
	MyLocationPopup myLocationPopup;

	@ViewInject(R.id.groupname)//群名称
	protected TextView groupNameText;

	@ViewInject(R.id.joingrouplabel)//加盟后台标签
	protected TextView joingrouplabel;
	@ViewInject(R.id.joinstat)//加盟后台状态
	protected TextView joinstat;
	@ViewInject(R.id.joinShowNum)//加盟状态提示点
	protected ImageView joinShowNum;
	@ViewInject(R.id.joinGroupLayout)//点击进群的按钮
	protected RelativeLayout joinGroupLayout;
	@ViewInject(R.id.joinServiceLayout)//点击加盟的按钮
	protected RelativeLayout joinServiceLayout;

	/**
	 * Set only inside quitSystem, where it is used to read the installed version name.
	 */
	private PackageManager pm;
	String versionName = "";
	private ProgressDialog mpDialog = null;

	// 定义handler类对象
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		// Runs on the main thread and dispatches on msg.what: 0 no-order hint, 1 plain toast, 2
		// and 3 vibration on and off, 4 and 5 progress dialog, 6 profile data, 7 group data, 8 and
		// 9 busy/idle result, 10 leave-group result, 11 countdown tick, 12 floating red-packet
		// icon.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Only the exact string "visible" keeps the no-order hint; anything else removes
				// it from homeOne, and it is not added back for the rest of this activity's life.
				if (!msg.obj.toString().equals("visible")) {
					homeOne.removeView(noOrderLayout);
				}
				break;
			case 1:
				Toast.makeText(HomeActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			case 2: 
                // An obj of "1" marks a failed request; in both cases the stored flag and the box
                // end up switched on. For example, a failed attempt to turn vibration off arrives
                // here with "1", shows the failure toast and re-checks the box.
                if(msg.obj.toString().equals("1")){
                    Toast.makeText(HomeActivity.this, "设置失败",Toast.LENGTH_SHORT).show();                            
                }
				editor.putString("isVibration", "1").commit();
				vibrationCheckBox.setChecked(true);
				break;
			case 3: 
				 if(msg.obj.toString().equals("1")){
	                    Toast.makeText(HomeActivity.this, "设置失败",Toast.LENGTH_SHORT).show();                            
	                }
				// Mirror of case 2: the stored flag and the box end up off, whether the request to
				// turn vibration off succeeded or the request to turn it on failed.
				editor.putString("isVibration", "0").commit();
				vibrationCheckBox.setChecked(false);
				break;
			case 4:// 开始dialog显示
				// Builds a new dialog each time, and case 5 dismisses only the one most recently
				// stored here.
				mpDialog = ProgressUtil.getProgressDialog(HomeActivity.this);
				break;
			case 5:// dialog消失
				if(mpDialog != null)
					mpDialog.dismiss();
				break;
			case 6:
				initPersonInfo(msg.obj.toString());
				break;
			case 7:
				initGroupState((JSONObject) msg.obj);
				break;
			case 8:
				// obj is the map built by setBusyLazy: "type" is "1" for busy or "0" for idle, and
				// "result" is the raw response text.
				Map<String, String> map = new HashMap<String, String>();
				map = (Map<String, String>) msg.obj;
				String type = map.get("type");
				String result = map.get("result");
				JSONObject obj;
				try {
					obj = new JSONObject(result);
					if (catchValue(obj, "code").equals("success")) {
						if (type.equals("1")){
							Toast.makeText(HomeActivity.this, "置忙成功",
									Toast.LENGTH_SHORT).show();
						}else if(type.equals("0")){
							Toast.makeText(HomeActivity.this, "置闲成功",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						if (type.equals("1")){
							Toast.makeText(HomeActivity.this, "置忙失败",
									Toast.LENGTH_SHORT).show();
						}else if(type.equals("0")){
							Toast.makeText(HomeActivity.this, "置闲失败",
									Toast.LENGTH_SHORT).show();
						}
						// The click has already toggled the box, so flipping it back restores the
						// state the server still holds.
						busyCheckBox.setChecked(!(busyCheckBox.isChecked()));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(HomeActivity.this, "人太多了,请稍后再试",
							Toast.LENGTH_SHORT).show();
					// An unparsable response is handled like a refusal: the toggle is undone.
					busyCheckBox.setChecked(!(busyCheckBox.isChecked()));
				}

				break;
			case 9:
				// Sent when the request returned nothing, so the toggle is undone and the network
				// message is shown.
				busyCheckBox.setChecked(!(busyCheckBox.isChecked()));
				Toast.makeText(HomeActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			case 10:
				try {
					JSONObject leaveResult = new JSONObject(msg.obj.toString());
					if (catchValue(leaveResult, "code").equals("success")) {
						Toast.makeText(HomeActivity.this, "退出团队成功",
								Toast.LENGTH_SHORT).show();
						// The label changes right away, without reloading the group state from the
						// server.
						groupNameText.setText("已退出");
					} else {
						Toast.makeText(HomeActivity.this,catchValue(leaveResult, "message"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(HomeActivity.this, "人太多了,请稍后再试",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 11:
                // Counts down from 10; after ten ticks, about ten seconds with the first tick at
                // once, recLen reaches 0. Dismissing the popup triggers its dismiss listener,
                // which stops the timer. If no popup is showing, the timer is stopped here
                // instead.
                recLen--;                            
                if(recLen<=0){
                    if (popupNoticationWindow != null && popupNoticationWindow.isShowing()) {
                        popupNoticationWindow.dismiss();
                    } else {                                
                        stopTimer();
                    }
                }
                break;
			case 12:
				// Both branches dismiss and clear the previous floating icon, so repeated focus
				// changes leave only one icon on screen.
				if (CTConstants.popupWindow!=null && CTConstants.popupWindow.isShowing()) {
					CTConstants.popupWindow.dismiss();
					CTConstants.popupWindow = null;
				} else if(CTConstants.popupWindow!=null&&!CTConstants.popupWindow.isShowing()){
					CTConstants.popupWindow.dismiss();
					CTConstants.popupWindow = null;
				}
				LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
	            View view = layoutInflater.inflate(R.layout.popup_hongbao, null); 
	            ImageView redPkg = (ImageView)view.findViewById(R.id.redPkg);
	            ImageView pkgdot = (ImageView)view.findViewById(R.id.pkgdot);
				if(hasRedPkg){
					pkgdot.setVisibility(View.VISIBLE);
				}	else{
					pkgdot.setVisibility(View.GONE);
				}					
				// Not focusable and touchable outside, so the screen under the icon keeps getting
				// its touches.
				CTConstants.popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				CTConstants.popupWindow.setFocusable(false);
				CTConstants.popupWindow.setOutsideTouchable(true);
				// With Gravity.RIGHT the x offset counts leftward from the right edge, and the y
				// offset is negated to match the sign used while dragging.
				CTConstants.popupWindow.showAtLocation(homeTotal, Gravity.RIGHT, mScreenX,
						-mScreenY);
				redPkg.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						int action = event.getAction();
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							startPupX = (int) event.getRawX();
							startPupY = (int) event.getRawY();
							downTime = System.currentTimeMillis();
							break;
						case MotionEvent.ACTION_UP:
							// On release the last drag offset is saved as the base for the next
							// drag and the next time the icon is rebuilt.
							mScreenX = dx;
							mScreenY = dy;
							upTime = System.currentTimeMillis();
							// 按下时间较短时视为点击
							if (upTime - downTime < midTime) {
								Intent intent = new Intent(HomeActivity.this,
										RedPkgActivity.class);
								startActivity(intent);
							}
							break;
						case MotionEvent.ACTION_MOVE:
							// Moving the finger 50 px left makes dx grow by 50, and the
							// right-anchored popup moves 50 px left. Moving it 30 px down makes dy
							// drop by 30, so -dy grows by 30 and the popup moves down.
							dx = startPupX - (int) event.getRawX() + mScreenX;
							dy = startPupY - (int) event.getRawY() + mScreenY;
							CTConstants.popupWindow.update(dx, -dy, -1, -1);
							break;
						}
						// Consuming every event lets this listener handle both the tap and the
						// drag without a separate click listener.
						return true;
					}
				});
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onBeforeOnCreate() {
		// Hands the home layout to the base class's pre-create hook.
		setLayoutResourceID(R.layout.tab_home);
	}

	@Override
	protected void onAfterOnCreate() {
		// All of the startup setup sits in one try: an exception is logged, and the steps after
		// it, including panel selection and the join prompt, are skipped.
		try {
			DisplayMetrics dMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
			screenWidth = dMetrics.widthPixels;
			screenHeight = dMetrics.heightPixels;
			// Copied into shared constants so other classes can read the screen size.
			CTConstants.screenHeight = dMetrics.heightPixels;
			CTConstants.screenWidth = dMetrics.widthPixels;
			Log.e("屏幕宽高", screenWidth+"==="+screenHeight);		
			
			sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
			editor = sharedPreferences.edit();
			Log.e("update1",sharedPreferences.getBoolean("update", true)+"");
			// "update" defaults to true and is set false right after the delayed check is queued,
			// so the automatic version check runs once; quitSystem removes the key so it runs
			// again after the next login.
			if (sharedPreferences.getBoolean("update", true)) {	
				//设置开机后不升级		
               new Handler().postDelayed(new Runnable() { 
                    public void run() { 
              new VersionUpdateInfo(HomeActivity.this,homeTotal, false);
                    } 
                 }, 1500);    
				editor.putBoolean("update", false).commit();
				Log.e("update2",sharedPreferences.getBoolean("update", true)+"");
			}
			
			/*---------JPush注册---------*/
			initJPushView();
			registerMessageReceiver();
				
			// A null, "1" or unrecognised page value opens the home panel; "2", "3" and "4" open
			// orders, profile and settings.
			String page = getIntent().getStringExtra("page");		
			if (page == null) {
				addHomeOne();
			} else if (page.equals("1")) {
				addHomeOne();
			} else if (page.equals("2")) {
				addHomeTwo();
			} else if (page.equals("3")) {
				addHomeThree();
			} else if (page.equals("4")) {
				addHomeFour();
			} else {
				addHomeOne();
			}					

			if(CTConstants.SERVICESTATE==null){
				Log.e("CTConstants.SERVICESTATE", "null");
			}else{
				Log.e("CTConstants.SERVICESTATE", CTConstants.SERVICESTATE+"==");
			}
			// A null, empty, "1" or "3" service state is treated as not joined and brings up the
			// join prompt; "0" (joined) and "2" (under review) do not.
			if(CTConstants.SERVICESTATE==null||CTConstants.SERVICESTATE.equals("")||CTConstants.SERVICESTATE.equals("1")||CTConstants.SERVICESTATE.equals("3")){
				new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("您尚未加盟，无法体验更多。请先加盟。")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						Intent intent = new Intent(HomeActivity.this,JoinServiceActivity.class);
						startActivity(intent);
					}
				})				
				.setNegativeButton("取消", null).show();
			}		
		
		} catch (Exception e) {
			Log.e("HomeActivityError", e.toString());
		}
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		showWebPopup();
		try {
			if (sharedPreferences.getString("isfirstplay", "true").equals(
					"true") && popupNoticationWindow==null) {
				// 设置false,表示已经使用播放功能
				editor.putString("isfirstplay", "false").commit();
				showNoticationPopup(1);
			}
		} catch (Exception e) {
			 Log.e("homeonWindowFocusChanged", e.toString());
		}
	}

	/**
	 * Null until the first notice is shown; later it holds the most recent notice popup.
	 */
	PopupWindow popupNoticationWindow;

	/**
	 * Shows a full-screen step image; tag 1 shows the first image and any other tag the second.
	 * Closing it by tap or by the ten-second countdown runs the dismiss listener, which stops the
	 * timer and, after tag 1, opens tag 2, so the sequence is two screens long.
	 */
	private void showNoticationPopup(final int tag) {
        try{
            View view = LayoutInflater.from(this).inflate(R.layout.step1notication, null);
            ImageView imageView1 = (ImageView)view.findViewById(R.id.imageView1);
            if(tag == 1){
                imageView1.setImageDrawable(getResources().getDrawable(R.drawable.step1notication));
            }else{
                imageView1.setImageDrawable(getResources().getDrawable(R.drawable.step2notication));
            }
            // 创建一个全屏的PopupWindow
            popupNoticationWindow = new PopupWindow(view,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
            // Focusable, so it takes input while shown and the screen behind cannot be used.
            popupNoticationWindow.setFocusable(true);
            popupNoticationWindow.setOutsideTouchable(true);
            // 为popupWindow添加动画效果
            popupNoticationWindow.setAnimationStyle(R.style.PopupAnimation);
            // 将popupWindow显示在父布局的中间
            popupNoticationWindow.showAtLocation(homeTotal,Gravity.CENTER, 0, 0);
            startTimer();
            imageView1.setOnClickListener(new View.OnClickListener() {                        
                @Override
                public void onClick(View v) {        
                    popupNoticationWindow.dismiss();
                    
                }
            });
            
            popupNoticationWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {   
                @Override  
                public void onDismiss() {   
                    // stopTimer also resets recLen to 10, so the second notice, which restarts the
                    // timer, gets a full countdown.
                    if(timer!=null){
                        stopTimer();
                    }
                    if(tag == 1){
                        showNoticationPopup(2);
                    }
                }
            });
        }catch (Exception e){
            Log.e("HomeActShowNotication", e.toString());
        }
	}
	
	/**
	 * Asks the red-packet service whether the user has a packet, off the main thread. Message 12
	 * is posted whether the response is empty, unparsable, a failure, or has no packet, so the
	 * floating icon is shown in each of those cases; only hasRedPacket "1" turns on its dot.
	 */
	private void showWebPopup() {
		// Cleared first so a dot left over from an earlier query is not shown when this query
		// reports no packet.
		hasRedPkg = false;
		new Thread() {
			@Override
			public void run() {
				String url = ServerConfig.redPacketApiUrl + "hasRedPacket";
				List<String> rawParams = new ArrayList<String>();
				rawParams.add(CTConstants.USERID);
				String result = HttpClientUtil.sendGetHttpReq(url, rawParams);
				if(!result.equals("")){
					try {
						JSONObject obj = new JSONObject(result);
						if (catchValue(obj, "code").equals("success")) {
							if (catchValue(obj, "hasRedPacket").equals("1")) {
								hasRedPkg = true;
								handler.sendEmptyMessage(12);
							} else {
								handler.sendEmptyMessage(12);
							}
						} else {
							handler.sendEmptyMessage(12);
						}

					} catch (JSONException e) {
						handler.sendEmptyMessage(12);
					}
				}else{
					handler.sendEmptyMessage(12);
				}
			}			
		}.start();
	}

	/**
	 * Cancels and drops both the timer and its task, then resets the countdown. Calling it again
	 * is harmless, because the null checks skip anything already stopped.
	 */
	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
		recLen=10;
	}

	/**
	 * Created by startTimer and dropped by stopTimer, paired with the timer field.
	 */
	private TimerTask task;

	/**
	 * Schedules the task with no delay and a 1000 ms period. The task only posts message 11, so
	 * the countdown and the popup dismissal run on the main thread.
	 */
	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		if (task == null) {
			task = new TimerTask() {
				@Override
				public void run() {
					Message message = new Message();
					message.what = 11;
					handler.sendMessage(message);
				}
			};
		}
		if (timer != null && task != null) {
			timer.schedule(task, 0, 1000);
		}
	}

	/**
	 * Collects the device id, push app key, package name and version name and prints them; it
	 * registers nothing itself.
	 */
	private void initJPushView() {
		String udid = ExampleUtil.getImei(getApplicationContext(), "");
		String appKey = ExampleUtil.getAppKey(getApplicationContext());
		if (appKey == null) {
			appKey = "AppKey异常";
		}
		String packageName = getPackageName();
		String versionName = ExampleUtil.GetVersion(getApplicationContext());
		System.out.println("IMEI:"+udid+"=="+"appkey:"+appKey+"=="+"packageName:"+packageName+"=="+"versionName:"+versionName);
		
	}

	/**
	 * Static, so other classes can see whether this screen sits between onResume and onPause.
	 */
	public static boolean isForeground = false;

	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	/**
	 * Unregisters the push-message receiver, closes both popups and stops the countdown before the
	 * activity goes. Both popup references are cleared whether or not the popup was showing.
	 */
	@Override
	protected void onDestroy() {
		if (mMessageReceiver != null) {
			unregisterReceiver(mMessageReceiver);
		}
		if (CTConstants.popupWindow != null && CTConstants.popupWindow.isShowing()) {
			CTConstants.popupWindow.dismiss();
			CTConstants.popupWindow = null;
		} else {
			CTConstants.popupWindow = null;
		}
		if (popupNoticationWindow != null && popupNoticationWindow.isShowing()) {
			popupNoticationWindow.dismiss();
			popupNoticationWindow = null;
		} else {
			popupNoticationWindow = null;
		}
		stopTimer();
		super.onDestroy();
	}

	/* ---------------HomeOne----------------- */
	protected void addHomeOne() {

		// Builds the home panel: it attaches the views, re-installs the location popup's dismiss
		// listener, starts the order-count query, rebuilds the home tab set and adapter through
		// showCtr, then wires the pager, indicator and fragment listener map.
		homeTotal.removeAllViews();
		homeTotal.addView(homeTab);
		titleLayout.removeAllViews();
		titleLayout.addView(title1);
		homeTotal.addView(titleLayout);
		homeTotal.addView(homeOne);
		if (myLocationPopup == null)
			myLocationPopup = new MyLocationPopup(this);

		// Restores the down arrow and shows the chosen city once the location popup closes; an
		// empty or null city leaves the label as it was.
		myLocationPopup.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				locationArrow.setImageResource(R.drawable.home_location_down);
				if (myLocationPopup.currentCity != null
						&& !myLocationPopup.currentCity.equals("")) {
					locationText.setText(myLocationPopup.currentCity);
				}
				// locationTag is reset on every close, so the next tap opens the popup again.
				locationTag = true;
			}
		});

		// 获取当前订单的条目数，无订单时保留提示界面
		new Thread() {
			@Override
			public void run() {
				String url = PathConfigUtils.ctAppOrderUrl
						+ "getOrderCount";
				Map<String, String> rawParams = new HashMap<String, String>();
				rawParams.put("userId", CTConstants.USERID);
				String result = HttpClientUtil.sendPostHttpReq(url, rawParams);
				// A non-success response or unparsable JSON sends no message, so the no-order hint
				// stays as it is.
				if (result !=null&&!result.equals("")) {
					JSONObject obj;
					try {
						obj = new JSONObject(result);
						if (catchValue(obj, "code").equals("success")) {
							if(catchValue(obj, "orderCount").equals("0")){
								handler.obtainMessage(0, "visible").sendToTarget();
							}else{
								handler.obtainMessage(0, "gone").sendToTarget();
							}						
						} 
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}	
			}
		}.start();

		// show must be 0 before showCtr runs, so showCtr rebuilds mTabs and myAdapter rather than
		// the order set.
		show = 0;
		showCtr();
		// 获取当前位置
		if(CTConstants.oldLocation!=null){
			locationText.setText(CTConstants.oldLocation.getCity());
		}
		
		// 每页指示器之间的距离
		mPager.setAdapter(myAdapter);
		mPager.setOnPageChangeListener(this);
		// The limit equals the tab count, two here, so both fragments stay in memory while the
		// user swipes.
		mPager.setOffscreenPageLimit(mTabs.size());
		// Widths scale from the 720-pixel design: on a 1080-pixel-wide screen, 1080*144/720 = 216
		// and 1080*128/720 = 192. Multiplying before dividing keeps integer rounding small.
		mIndicator.init(mCurrentTab, mTabs, mPager,
				screenWidth * 144 / 720, screenWidth * 128 / 720);
		mPager.setCurrentItem(mCurrentTab);
		mLastTab = mCurrentTab;

		// 设置显示边框
		mPager.setPageMargin(this.getResources().getDimensionPixelSize(
				R.dimen.page_margin_width));
		mPager.setPageMarginDrawable(R.color.page_viewer_margin_color);

		// Rebuilt from the new adapter each time, mapping page index to fragments that implement
		// SwitchFragmentListener; onPageSelected looks pages up here.
		listenerMap = new HashMap<Integer, SwitchFragmentListener>();
		for (int i = 0; i < myAdapter.getCount(); i++) {
			Fragment fragment = myAdapter.getItem(i);
			if (fragment instanceof SwitchFragmentListener) {
				listenerMap.put(i, (SwitchFragmentListener) fragment);
			}
		}
		if (listenerMap.get(mCurrentTab) != null) {
			listenerMap.get(mCurrentTab).switchFrament(mCurrentTab, true,
					null);
		}
	}
	
	/* ---------------HomeTwo----------------- */
	protected void addHomeTwo() {
		// Builds the order panel the same way as addHomeOne, using the order pager, the second tab
		// list, the second adapter and the second listener map.
		homeTotal.removeAllViews();
		homeTotal.addView(homeTab);
		titleLayout.removeAllViews();
		titleLayout.addView(title2);
		homeTotal.addView(titleLayout);
		homeTotal.addView(homeOne2);
		show = 1;
		showCtr();
		title.setText("订单查询");

		// 每页指示器之间的距离
		mPager1.setAdapter(myAdapter1);
		mPager1.setOnPageChangeListener(this);
		mPager1.setOffscreenPageLimit(mTabs1.size());
		// On a 1080-pixel-wide screen these are 1080*178/720 = 267 and 1080*64/720 = 96.
		mIndicator1.init(mCurrentTab1, mTabs1, mPager1,
				screenWidth * 178 / 720, screenWidth * 64 / 720);
		mPager1.setCurrentItem(mCurrentTab1);
		mLastTab1 = mCurrentTab1;

		mPager1.setPageMargin(this.getResources().getDimensionPixelSize(
				R.dimen.page_margin_width));
		mPager1.setPageMarginDrawable(R.color.page_viewer_margin_color);

		listenerMap1 = new HashMap<Integer, SwitchFragmentListener>();
		for (int i = 0; i < myAdapter1.getCount(); i++) {
			Fragment fragment = myAdapter1.getItem(i);
			if (fragment instanceof SwitchFragmentListener) {
				listenerMap1.put(i, (SwitchFragmentListener) fragment);
			}
		}
		if (listenerMap1.get(mCurrentTab1) != null) {
			listenerMap1.get(mCurrentTab1).switchFrament(mCurrentTab1, true,
					null);
		}
	}

	/**
	 * Highlights the home icon when show is 0 and the order icon otherwise, greys the rest, then
	 * rebuilds the active tab set and adapter.
	 */
	protected void showCtr() {
		if (show == 0) {
			homeImage.setImageResource(R.drawable.home_home_pressed);
			orderImage.setImageResource(R.drawable.home_order_disabled);
			personImage.setImageResource(R.drawable.home_person_normal);
			settingImage.setImageResource(R.drawable.home_settings_normal);
			homeText.setTextColor(getResources().getColor(R.color.titlebackgroud));
			orderText.setTextColor(getResources().getColor(R.color.gray));
			personText.setTextColor(getResources().getColor(R.color.gray));
			settingText.setTextColor(getResources().getColor(R.color.gray));
		} else {
			homeImage.setImageResource(R.drawable.home_home_normal);
			orderImage.setImageResource(R.drawable.home_order_pressed);
			personImage.setImageResource(R.drawable.home_person_normal);
			settingImage.setImageResource(R.drawable.home_settings_normal);
			homeText.setTextColor(getResources().getColor(R.color.gray));
			orderText.setTextColor(getResources().getColor(R.color.titlebackgroud));
			personText.setTextColor(getResources().getColor(R.color.gray));
			settingText.setTextColor(getResources().getColor(R.color.gray));
		}
		initTabViews();
	}

	private final void initTabViews() {

		// Recreates only the adapter for the active panel, which the caller then attaches to its
		// pager.
		if (show == 0) {
			mCurrentTab = supplyTabs();
			myAdapter = new MyViewPagerAdapter(this,
					getSupportFragmentManager(), mTabs);
		} else {

			mCurrentTab1 = supplyTabs();
			myAdapter1 = new MyViewPagerAdapter(this,
					getSupportFragmentManager(), mTabs1);
		}

	}

	/**
	 * Clears and refills the active tab list with its two fixed tabs and returns the remembered
	 * page index for that panel; the local variable hides the field of the same name.
	 */
	public int supplyTabs() {
		int mCurrentTab;
		if (show == 0) {
			mTabs.clear();			
			// 初始化加载
			mTabs.add(new TabInfo(0, "我的任务", R.drawable.drawer_normal,
					R.drawable.drawer_selected, MyTaskFragment.class));
			mTabs.add(new TabInfo(1, "新闻资讯", R.drawable.open_book,
					R.drawable.open_book_selected, NewsfFragment.class));
			mCurrentTab = this.mCurrentTab;
		} else {
			mTabs1.clear();		
			mTabs1.add(new TabInfo(0, "车险", R.drawable.car_normal,
					R.drawable.car_selected, MyCarTask.class));
			mTabs1.add(new TabInfo(1, "救援", R.drawable.rescue_normal,
					R.drawable.rescue_selected, MyRescueTask.class));
			mCurrentTab = this.mCurrentTab1;
		}

		return mCurrentTab;
	}

	/**
	 * Appends to whichever tab list show selects and refreshes that adapter, so the adapter for
	 * that panel must already have been built.
	 */
	public void addTabInfo(TabInfo tab) {
		if (show == 0) {
			mTabs.add(tab);
			myAdapter.notifyDataSetChanged();
		} else {
			mTabs1.add(tab);
			myAdapter1.notifyDataSetChanged();
		}
	}

	public void addTabInfos(ArrayList<TabInfo> tabs) {
		if (show == 0) {
			mTabs.addAll(tabs);
			myAdapter.notifyDataSetChanged();
		} else {
			mTabs1.addAll(tabs);
			myAdapter1.notifyDataSetChanged();
		}
	}

	/**
	 * Linear search by TabInfo id in the active list; returns null when no tab has that id.
	 */
	protected TabInfo getFragmentById(int tabId) {
		if (show == 0) {
			if (mTabs == null) {
				return null;
			}
			int count = mTabs.size();
			for (int index = 0; index < count; index++) {
				TabInfo tab = mTabs.get(index);
				if (tab.getId() == tabId) {
					return tab;
				}
			}
		} else {
			if (mTabs1 == null) {
				return null;
			}
			int count = mTabs1.size();
			for (int index = 0; index < count; index++) {
				TabInfo tab = mTabs1.get(index);
				if (tab.getId() == tabId) {
					return tab;
				}
			}
		}
		return null;
	}

	/**
	 * Moves the active pager to the tab with this id; an unknown id leaves the pager where it is.
	 */
	public void navigate(int tabId) {
		if (show == 0) {
			int count = mTabs.size();
			for (int index = 0; index < count; index++) {
				if (mTabs.get(index).getId() == tabId) {
					mPager.setCurrentItem(index);
				}
			}
		} else {
			int count = mTabs1.size();
			for (int index = 0; index < count; index++) {
				if (mTabs1.get(index).getId() == tabId) {
					mPager1.setCurrentItem(index);
				}
			}
		}
	}

	/**
	 * Converts the page position into a pixel scroll for the indicator: each page spans the pager
	 * width plus the margin. With a 1080-px pager, a 10-px margin, position 1 and 200 px of
	 * offset, that gives 1290. Scrolling the order pager also closes the car-task popup.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (show == 0) {
			mIndicator.onScrolled((mPager.getWidth() + mPager.getPageMargin())
					* position + positionOffsetPixels);
		} else {
			mIndicator1.onScrolled((mPager1.getWidth() + mPager1.getPageMargin()) * position
					+ positionOffsetPixels);
			// 关闭popup提示框
			if (MyCarPopup.myCarTaskPopup != null
					&& MyCarPopup.myCarTaskPopup.isShowing()) {
				MyCarPopup.myCarTaskPopup.dismiss();
			}
			
		}
	}

	/**
	 * Records the new page and tells that page's fragment to switch, passing FRAGMENT_ONE; the
	 * lookup relies on the listener map built when the panel was opened.
	 */
	@Override
	public void onPageSelected(int position) {
		if (show == 0) {
			mIndicator.onSwitched(position);
			mCurrentTab = position;
			listenerMap.get(position).switchFrament(FRAGMENT_ONE, true, null);
		} else {

			mIndicator1.onSwitched(position);
			mCurrentTab1 = position;
			listenerMap1.get(position).switchFrament(FRAGMENT_ONE, true, null);
			// 关闭popup提示框
			if (MyCarPopup.myCarTaskPopup != null
					&& MyCarPopup.myCarTaskPopup.isShowing()) {
				MyCarPopup.myCarTaskPopup.dismiss();
			}
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// The last tab is updated only when scrolling has fully stopped, not on each page change.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			if (show == 0) {
				mLastTab = mCurrentTab;
			} else {
				mLastTab1 = mCurrentTab1;
				// 关闭popup提示框
				if (MyCarPopup.myCarTaskPopup != null
						&& MyCarPopup.myCarTaskPopup.isShowing()) {
					MyCarPopup.myCarTaskPopup.dismiss();
				}
			}
		}
	}


	/**
	 * Null until addHomeOne or addHomeOne2's counterpart addHomeTwo first runs; each call replaces
	 * the map.
	 */
	private HashMap<Integer, SwitchFragmentListener> listenerMap;
	private HashMap<Integer, SwitchFragmentListener> listenerMap1;

	/**
	 * Shows the count sum as a badge on indicator child mtab of the active panel, if the adapter
	 * has a fragment at that index.
	 */
	@Override
	public void setTabsum(int mtab, int sum) {
		if (show == 0) {
			if (myAdapter.getItem(mtab) != null) {
				mIndicator.updateChildTips(mtab, false, sum);
			}
		} else {
			if (myAdapter1.getItem(mtab) != null) {
				mIndicator1.updateChildTips(mtab, false, sum);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result goes first to the fragment on the current page of the active panel, if it
		// implements OnTabActivityResultListener.
		Fragment fragment = null;
		if (show == 0) {
			fragment = myAdapter != null ? myAdapter.getItem(mCurrentTab) : null;
		} else {
			fragment = myAdapter1.getItem(mCurrentTab1);
		}

		if (fragment instanceof OnTabActivityResultListener) {
			OnTabActivityResultListener listener = (OnTabActivityResultListener) fragment;
			listener.onTabActivityResult(requestCode, resultCode, data);
		}

		super.onActivityResult(requestCode, resultCode, data);

		// Result code 10001 from a child screen rebuilds the personal panel, which reloads the
		// profile from the server.
		switch (resultCode) {
		case 10001:
			addHomeThree();
			break;
		}
	}

	/* ---------------HomeThree----------------- */
	public void addHomeThree() {
		// Builds the personal panel and starts the profile request: message 4 opens the progress
		// dialog, message 5 closes it, and then either message 6 passes the response to
		// initPersonInfo or message 1 shows the network toast.
		homeTotal.removeAllViews();
		homeTotal.addView(homeTab);
		titleLayout.removeAllViews();
		titleLayout.addView(title2);
		homeTotal.addView(titleLayout);
		homeTotal.addView(homeThree);

		title.setText(getString(R.string.personcontent));
		homeImage.setImageResource(R.drawable.home_home_normal);
		orderImage.setImageResource(R.drawable.home_order_disabled);
		personImage.setImageResource(R.drawable.home_person_pressed);
		settingImage.setImageResource(R.drawable.home_settings_normal);
		homeText.setTextColor(getResources().getColor(R.color.gray));
		orderText.setTextColor(getResources().getColor(R.color.gray));
		personText.setTextColor(getResources().getColor(R.color.titlebackgroud));
		settingText.setTextColor(getResources().getColor(R.color.gray));

		new Thread() {
			@Override
			public void run() {
				// 开始进度框任务
				handler.sendEmptyMessage(4);
				String url = PathConfigUtils.ctAppUserUrl
						+ "getPersonInfo";
				Map<String, String> rawParams = new HashMap<String, String>();
				rawParams.put("userId", CTConstants.USERID);
				String result = HttpClientUtil.sendPostHttpReq(url, rawParams);
				if (!result.equals("")) {
					// 结束进度框任务
					handler.sendEmptyMessage(5);
					handler.obtainMessage(6, result).sendToTarget();
				} else {
					// 结束进度框任务
					handler.sendEmptyMessage(5);
					handler.obtainMessage(1, "亲,网络不给力哦").sendToTarget();
				}
			}
		}.start();
	}

	/* ---------------HomeFour----------------- */
	public void addHomeFour() {
		// Builds the settings panel: it highlights the settings icon, sets the vibration box from
		// the stored "isVibration" flag, where only "1" counts as on, and shows the installed
		// version name.
		homeTotal.removeAllViews();
		homeTotal.addView(homeTab);
		titleLayout.removeAllViews();
		titleLayout.addView(title2);
		homeTotal.addView(titleLayout);
		homeTotal.addView(homeFour);

		title.setText(getString(R.string.settings));
		homeImage.setImageResource(R.drawable.home_home_normal);
		orderImage.setImageResource(R.drawable.home_order_disabled);
		personImage.setImageResource(R.drawable.home_person_normal);
		settingImage.setImageResource(R.drawable.home_settings_pressed);
		homeText.setTextColor(getResources().getColor(R.color.gray));
		orderText.setTextColor(getResources().getColor(R.color.gray));
		personText.setTextColor(getResources().getColor(R.color.gray));
		settingText.setTextColor(getResources().getColor(R.color.titlebackgroud));

		// 抢单震动状态
		if (sharedPreferences.getString("isVibration", "").equals("1")) {
			vibrationCheckBox.setChecked(true);
		} else {
			vibrationCheckBox.setChecked(false);
		}
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			currentVersion.setText("当前版本为：" + packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	// 初始化各个参数值
	private void initPersonInfo(String str) {
		// Parses the profile response on the main thread and fills the header, contact fields,
		// service address, credit and review stars, the message dot and the join status. When code
		// is "success" it then starts the group-status request. Bad JSON shows a busy toast.
		try {
			// 设置个人资料
			JSONObject obj = new JSONObject(str);

			if (catchValue(obj, "code").equals("success")) {
				if (!catchValue(obj, "iconUrl").equals("")) {
					BitmapUtils bitmapUtils = new BitmapUtils(this,
							CTConstants.BASE_PATH);

					// Memory cache only, a pool of three loader threads, and the person_icon
					// drawable while loading and on failure.
					bitmapUtils.configMemoryCacheEnabled(true);
					bitmapUtils.configDiskCacheEnabled(false);
					bitmapUtils.configThreadPoolSize(3);
					bitmapUtils.configDefaultBitmapMaxSize(headIcon.getWidth(),
							headIcon.getHeight()); // 默认最大图片大小
					bitmapUtils.configDefaultShowOriginal(true); // 显示原始大小
					BitmapDisplayConfig config = new BitmapDisplayConfig();
					Resources res = getResources();
					Drawable drawable = res
							.getDrawable(R.drawable.person_icon);
					Drawable drawablfail = res
							.getDrawable(R.drawable.person_icon);
					config.setLoadingDrawable(drawable);
					config.setLoadFailedDrawable(drawablfail);
					config.setAutoRotation(true); // 设置图片自动旋转
					iconUrl = catchValue(obj, "iconUrl");
					CTConstants.iconUrl=iconUrl;
					bitmapUtils.display(headIcon, iconUrl, config);
				}

				if (!catchValue(obj, "userName").equals("")) {
					CTConstants.NAME = catchValue(obj, "userName");
				} else {
					CTConstants.NAME = "未上传姓名";
				}
				nameText.setText(CTConstants.NAME);

				serviceLabel = catchValue(obj, "serviceLabel");
				if (!catchValue(obj, "ctUserInfoModel").equals("")) {
					JSONObject userInfoJson = new JSONObject(catchValue(obj,
							"ctUserInfoModel"));
					mobile = catchValue(userInfoJson, "mobile");
					levelText.setText(mobile);
					qq = catchValue(userInfoJson, "qq");
					email = catchValue(userInfoJson, "email");
					orgname = catchValue(userInfoJson, "orgName");
					// A cpsListSize of "1" means cpsList holds one object. "2" to "4" mean it
					// holds an array, and the last entry with serviceId "1" supplies the address.
					// Any other size leaves serviceAddress unchanged.
					if (catchValue(userInfoJson, "cpsListSize").equals("1")) {
						JSONObject serviceAreaJson = new JSONObject(catchValue(
								userInfoJson, "cpsList"));
						serviceAddress = catchValue(serviceAreaJson, "provDesc")
								+ catchValue(serviceAreaJson, "cityDesc")
								+ catchValue(serviceAreaJson, "areaDesc");
					}
					if (catchValue(userInfoJson, "cpsListSize").equals("2")
							|| catchValue(userInfoJson, "cpsListSize").equals("3")
							|| catchValue(userInfoJson, "cpsListSize").equals("4")) {
						JSONArray jsonArray = new JSONArray(catchValue(
								userInfoJson, "cpsList"));
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							if (catchValue(jsonObject, "serviceId").equals("1")) {
								serviceAddress = catchValue(jsonObject,
										"provDesc")
										+ catchValue(jsonObject, "cityDesc")
										+ catchValue(jsonObject, "areaDesc");
							}
						}
					}

					levelText.setText(mobile);
					if (catchValue(obj, "score").equals("")) {
						myCreditGradeText.setText("0.00分");
					} else {
						myCreditGradeText.setText(catchValue(obj, "score")
								+ "分");
					}
					scoreUrl = catchValue(obj, "scoreUrl");// 车险评分地址
					// Only the first character of the score picks the number of visible credit
					// stars: "3.75" gives "3" and three stars, and an empty score gives "0" and
					// none. A first character outside "0" to "5" leaves the stars as they were.
					String zuanshiNum="";
					if (catchValue(obj, "score").equals("")) {
						zuanshiNum = "0";
					} else {
						zuanshiNum = catchValue(obj, "score").substring(0, 1);
					}
					if (zuanshiNum.equals("0")) {
						myCreditGrade1.setVisibility(View.GONE);
						myCreditGrade2.setVisibility(View.GONE);
						myCreditGrade3.setVisibility(View.GONE);
						myCreditGrade4.setVisibility(View.GONE);
						myCreditGrade5.setVisibility(View.GONE);
					}else if (zuanshiNum.equals("1")) {
						myCreditGrade1.setVisibility(View.VISIBLE);
						myCreditGrade2.setVisibility(View.GONE);
						myCreditGrade3.setVisibility(View.GONE);
						myCreditGrade4.setVisibility(View.GONE);
						myCreditGrade5.setVisibility(View.GONE);
					} else if (zuanshiNum.equals("2")) {
						myCreditGrade1.setVisibility(View.VISIBLE);
						myCreditGrade2.setVisibility(View.VISIBLE);
						myCreditGrade3.setVisibility(View.GONE);
						myCreditGrade4.setVisibility(View.GONE);
						myCreditGrade5.setVisibility(View.GONE);
					} else if (zuanshiNum.equals("3")) {
						myCreditGrade1.setVisibility(View.VISIBLE);
						myCreditGrade2.setVisibility(View.VISIBLE);
						myCreditGrade3.setVisibility(View.VISIBLE);
						myCreditGrade4.setVisibility(View.GONE);
						myCreditGrade5.setVisibility(View.GONE);
					} else if (zuanshiNum.equals("4")) {
						myCreditGrade1.setVisibility(View.VISIBLE);
						myCreditGrade2.setVisibility(View.VISIBLE);
						myCreditGrade3.setVisibility(View.VISIBLE);
						myCreditGrade4.setVisibility(View.VISIBLE);
						myCreditGrade5.setVisibility(View.GONE);
					} else if (zuanshiNum.equals("5")) {
						myCreditGrade1.setVisibility(View.VISIBLE);
						myCreditGrade2.setVisibility(View.VISIBLE);
						myCreditGrade3.setVisibility(View.VISIBLE);
						myCreditGrade4.setVisibility(View.VISIBLE);
						myCreditGrade5.setVisibility(View.VISIBLE);
					}
					// reviewRank "1" to "5" shows that many review stars; any other value,
					// including empty, leaves them unchanged.
					if (catchValue(userInfoJson, "reviewRank").equals("1")) {
						myEvaluateGrade1.setVisibility(View.VISIBLE);
						myEvaluateGrade2.setVisibility(View.GONE);
						myEvaluateGrade3.setVisibility(View.GONE);
						myEvaluateGrade4.setVisibility(View.GONE);
						myEvaluateGrade5.setVisibility(View.GONE);
					} else if (catchValue(userInfoJson, "reviewRank").equals("2")) {
						myEvaluateGrade1.setVisibility(View.VISIBLE);
						myEvaluateGrade2.setVisibility(View.VISIBLE);
						myEvaluateGrade3.setVisibility(View.GONE);
						myEvaluateGrade4.setVisibility(View.GONE);
						myEvaluateGrade5.setVisibility(View.GONE);
					} else if (catchValue(userInfoJson, "reviewRank").equals("3")) {
						myEvaluateGrade1.setVisibility(View.VISIBLE);
						myEvaluateGrade2.setVisibility(View.VISIBLE);
						myEvaluateGrade3.setVisibility(View.VISIBLE);
						myEvaluateGrade4.setVisibility(View.GONE);
						myEvaluateGrade5.setVisibility(View.GONE);
					} else if (catchValue(userInfoJson, "reviewRank").equals("4")) {
						myEvaluateGrade1.setVisibility(View.VISIBLE);
						myEvaluateGrade2.setVisibility(View.VISIBLE);
						myEvaluateGrade3.setVisibility(View.VISIBLE);
						myEvaluateGrade4.setVisibility(View.VISIBLE);
						myEvaluateGrade5.setVisibility(View.GONE);
					} else if (catchValue(userInfoJson, "reviewRank").equals("5")) {
						myEvaluateGrade1.setVisibility(View.VISIBLE);
						myEvaluateGrade2.setVisibility(View.VISIBLE);
						myEvaluateGrade3.setVisibility(View.VISIBLE);
						myEvaluateGrade4.setVisibility(View.VISIBLE);
						myEvaluateGrade5.setVisibility(View.VISIBLE);
					}
				}
				// An empty or non-positive message count hides the new-message dot.
				if (catchValue(obj, "msgCount").equals("")||Integer.parseInt(catchValue(obj, "msgCount"))<=0) {
					msgShowNum.setVisibility(View.GONE);// 小红点隐藏
				} else {
					msgShowNum.setVisibility(View.VISIBLE);// 小红点显示
				}
				
				
				// The service state is overwritten only when auditStat is present, so a response
				// without it keeps the earlier value.
				if (catchValue(obj, "auditStat")!=null&&!catchValue(obj, "auditStat").equals("")) {
					CTConstants.SERVICESTATE = catchValue(obj, "auditStat");
				}
				// "0" shows joined without a dot; "1", "2" and "3" show not passed, under review
				// and exited; a null state shows not joined.
				if (CTConstants.SERVICESTATE!=null&&CTConstants.SERVICESTATE.equals("0")) {				
					joinShowNum.setVisibility(View.GONE);// 小红点隐藏
					joinstat.setText("已加盟");
				} else {
					joinShowNum.setVisibility(View.VISIBLE);// 小红点显示
					if(CTConstants.SERVICESTATE==null){
						joinstat.setText("未加盟");
					}else if(CTConstants.SERVICESTATE.equals("1")){
						joinstat.setText("未通过");
					}else if(CTConstants.SERVICESTATE.equals("2")){
						joinstat.setText("认证中");
					}else if(CTConstants.SERVICESTATE.equals("3")){
						joinstat.setText("加盟退出");
					}
				}

				// Group status is fetched only after the personal info succeeded, because
				// initGroupState reads the SERVICESTATE set above.
				new Thread() {
					@Override
					public void run() {
						// Group membership is queried for serviceId "1". A success posts the
						// parsed object as message 7, a failure posts the server's message as a
						// toast, and an empty reply posts the network toast.
						String url = PathConfigUtils.ctAppAccountUrl
								+ "queryJoinState";
						Map<String, String> rawParams = new HashMap<String, String>();
						rawParams.put("userId", CTConstants.USERID);
						rawParams.put("serviceId", "1");
						String result = HttpClientUtil.sendPostHttpReq(url,
								rawParams);
						Log.e("result", result+"==");
						if (result != null && !result.equals("")) {
							Log.e("result", result);
							result.replaceAll(" ", "");
							JSONObject obj;
							try {
								obj = new JSONObject(result);
								if (catchValue(obj, "code").equals("success")) {
									handler.obtainMessage(7, obj)
											.sendToTarget();
								} else {
									handler.obtainMessage(1,
											obj.getString("message"))
											.sendToTarget();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							handler.obtainMessage(1, "亲,网络不给力哦")
									.sendToTarget();
						}
					}
				}.start();

			} else {
				Toast.makeText(this, catchValue(obj, "message"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(this, "人太多了,请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

	// 初始化各个参数值
	private void initGroupState(JSONObject obj) {
		// Stores the group stat and sets the group label and its click action. Stat "1" means in a
		// group: the click asks whether to leave and posts the leave result as message 10. Stat
		// "0" means awaiting review: the click opens the review screen with the apply and current
		// times. Any other stat offers the group search only when the service state is set and not
		// "1", "2" or "3".
		try {
			// 群组
			// 已有群组
			CTConstants.groupStat = catchValue(obj, "stat");
			if (catchValue(obj, "stat").equals("1")) {
					final String groupName = catchValue(obj, "groupName");
					groupNameText.setText(groupName);
					joinGroupLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							final MyRepealPopup popup = new MyRepealPopup(
									HomeActivity.this);
							popup.titleText.setText("提示");
							popup.contentText = popup.contentText;
							popup.contentText.setText("当前加盟团队为："+groupName+"。"
									+ "\n是否退出当前团队？");
							popup.contentText.setEnabled(false);
							popup.cancelText.setText("暂不退出");
							popup.okText.setText("确认退出");
							popup.showAsDropDown(v);
							popup.cancelText.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									popup.dismiss();
								}
							});
							popup.okText.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The popup closes before the leave request starts, and the
									// result comes back to the handler as message 10.
									popup.dismiss();
									new Thread() {
										@Override
										public void run() {
											String url = PathConfigUtils.ctAppOtherUrl
													+ "leaveGroup";
											Map<String, String> rawParams = new HashMap<String, String>();
											rawParams.put("userId",
													CTConstants.USERID);
											rawParams.put("serviceId", "1");
											String result = HttpClientUtil.sendPostHttpReq(
															url, rawParams);
											if (!result.equals("")) {
												handler.obtainMessage(10,
														result).sendToTarget();
											} else {
												handler.obtainMessage(1,
														"亲,网络不给力哦")
														.sendToTarget();
											}
										}

									}.start();
								}
							});
						}
					});
					
			} else if(catchValue(obj, "stat").equals("0")){
				final String startTime = catchValue(obj, "applyTime");
				final String currentTime = catchValue(obj, "nowTime");
				final String groupName = catchValue(obj, "groupName");
				groupNameText.setText("待审核");
				joinGroupLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(HomeActivity.this,JoinGroupStatActivity.class);
						intent.putExtra("startTime", startTime);
						intent.putExtra("currentTime", currentTime);
						intent.putExtra("groupName", groupName);
						startActivity(intent);
					}
				});
			}else {
				// A state of "0" reaches the group search; a null, "1", "2" or "3" state asks the
				// user to join the service first.
				if(CTConstants.SERVICESTATE!=null&&!CTConstants.SERVICESTATE.equals("1")&&!CTConstants.SERVICESTATE.equals("2")&&!CTConstants.SERVICESTATE.equals("3")){
					groupNameText.setText("未加入");
					joinGroupLayout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(HomeActivity.this,SearchGroupActivity.class);
							// Opened for a result; the search screen returning result code 10001
							// rebuilds this panel through onActivityResult.
							startActivityForResult(intent, 10001);
						}
					});
				}else{
					groupNameText.setText("请先加盟服务");
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@OnClick(R.id.homeImageIcon)
	protected void goHomePage(View v) {
		// Also sets CTConstants.isClickIn before rebuilding, so other code can tell the home panel
		// was opened by a tap.
		show = 0;
		CTConstants.isClickIn=true;
		addHomeOne();
	}

	@OnClick(R.id.orderImageIcon)
	protected void goOrderQuery(View v) {
		show = 1;
		addHomeTwo();
	}

	@OnClick(R.id.personImageIcon)
	protected void goPersonContent(View v) {
		addHomeThree();
	}

	@OnClick(R.id.settingImageIcon)
	protected void goSetting(View v) {
		addHomeFour();
	}

	/**
	 * True while the location popup is closed, so the next tap opens it; callSelectPopup and the
	 * popup's dismiss listener keep it in step.
	 */
	boolean locationTag = true;

	@OnClick({ R.id.locationText, R.id.location, R.id.locationArrow })
	protected void callSelectPopup(View v) {
		// Opens the location picker only when CTConstants.canPersonDingwei allows manual choice;
		// otherwise it shows the located address. A second tap closes it. Any exception, such as a
		// missing location, is logged.
		try{
		if (locationTag) {
			if(CTConstants.canPersonDingwei){
				locationArrow.setImageResource(R.drawable.home_location_up);
				myLocationPopup.showAsDropDown(v);
				locationTag = false;
			}else{
				Toast.makeText(this, "自动定位成功，不允许手工定位。" + "\n当前位置："+CTConstants.oldLocation.getAddrStr(), Toast.LENGTH_SHORT).show();
			}
		} else {
			myLocationPopup.dismiss();
			locationArrow.setImageResource(R.drawable.home_location_down);
			locationTag = true;			
		}
		}catch (Exception e) {
			 Log.e("HomeActivitycallSelectPopup", e.toString());
		}
	}

	@OnClick({ R.id.searchImage })
	protected void goSearvh(View v) {
		// Closes an open location popup and resets its arrow before leaving the screen.
		if (myLocationPopup != null && myLocationPopup.isShowing()) {
			myLocationPopup.dismiss();
			locationArrow.setImageResource(R.drawable.home_location_down);
		}

		Intent intent = new Intent(this,SearchActivity.class);
		startActivity(intent);
	}

	@OnClick({ R.id.shareImage })
	protected void goShare(View v) {
		if (myLocationPopup != null && myLocationPopup.isShowing()) {
			myLocationPopup.dismiss();
			locationArrow.setImageResource(R.drawable.home_location_down);
		}
		String url = "www.carservice.example";
		// The same link is passed as the title link, text and URL, along with the share text and
		// logo from string resources.
		ShareUtils.showShare(HomeActivity.this, url, url, url,
				getString(R.string.myshare2), getString(R.string.logourl));
	}

	@OnClick({ R.id.closeNoOrder })
	protected void closeNoOrder(View v) {
		// The hint first goes INVISIBLE so it keeps its space while homeOne slides 70 px up over
		// one second. At the end it becomes GONE and the animation is cleared, so the layout
		// closes the gap instead of leaving the content shifted.
		noOrderLayout.setVisibility(View.INVISIBLE);
		// 添加动画效果
		TranslateAnimation translateAnimation = new TranslateAnimation(0.0f,
				0.0f, 0.0f, -70.0f);
		translateAnimation.setDuration(1000);
		homeOne.startAnimation(translateAnimation);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				homeOne.clearAnimation();
				noOrderLayout.setVisibility(View.GONE);
			}
		});

	}

	@OnClick(2131427994)
	protected void goPersonMsg(View v) {
		// Passes the profile values gathered by initPersonInfo; opened for a result, so returning
		// with 10001 reloads the profile.
		Intent intent = new Intent(HomeActivity.this,
				PersonMessageActivity.class);
		intent.putExtra("iconUrl", iconUrl);
		intent.putExtra("mobile", mobile);
		intent.putExtra("qq", qq);
		intent.putExtra("email", email);
		intent.putExtra("serviceAddress", serviceAddress);
		intent.putExtra("orgname", orgname);
		startActivityForResult(intent, 10001);
	}

	@OnClick(2131427997)
	protected void evaluate(View v) {
		// scoreUrl is set only once the profile has loaded, so before that the score page cannot
		// be opened.
		if (scoreUrl != null && !scoreUrl.equals("")) {
			Intent intent = new Intent(HomeActivity.this,
					PageWebViewNewActivity.class);
			intent.putExtra("title", "车险评分");
			intent.putExtra("url", scoreUrl);
			startActivity(intent);
		} else {
			Toast.makeText(HomeActivity.this, "当前无法进入", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@OnClick({ R.id.myScoreLayout })
	protected void goMyEvaluate(View v) {
		Intent intent = new Intent(HomeActivity.this,
				CreditEvaluationActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.myAccount)
	protected void goMyAccount(View v) {
		Intent intent = new Intent(HomeActivity.this, MyAccountActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.myOffers)
	protected void goMyOffers(View v) {
		Intent intent = new Intent(HomeActivity.this,
				MyOffersTotalActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.myMsgContent)
	protected void goMyMsgContent(View v) {
		Intent intent = new Intent(HomeActivity.this,
				MessageContentActivity.class);
		startActivityForResult(intent, 10001);
	}

	@OnClick(R.id.myENameCard)
	protected void goENameCard(View v) {
		Intent intent = new Intent(HomeActivity.this, ECardActivity.class);
		intent.putExtra("serviceLabel", serviceLabel);
		intent.putExtra("iconUrl", iconUrl);
		intent.putExtra("mobile", mobile);
		startActivity(intent);
	}
	
	@OnClick(2131428021)
	protected void goJoinService(View v) {
		Intent intent = new Intent(HomeActivity.this, JoinServiceActivity.class);
		startActivityForResult(intent, 10001);
	}

	@OnClick(R.id.recommOthers)
	protected void goRecommOthers(View v) {
		Intent intent = new Intent(HomeActivity.this,
				PersonRecommendActivity.class);
		startActivityForResult(intent, 10001);
	}

	@OnClick(R.id.selectMusic)
	protected void selectMusic(View v) {
		Intent intent = new Intent(HomeActivity.this, SelectMusicActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.setVibration)
	protected void setVibration(View v) {
		// The click has already toggled the box, so its state is the value requested: checked
		// sends "1" and unchecked sends "0". A success posts the message matching the new state.
		// An empty reply, a refusal or bad JSON posts the opposite message with "1", which shows
		// the failure toast and restores the box, e.g. a failed enable sends message 3, storing
		// "0" and unchecking it.
		String url = PathConfigUtils.ctAppAccountUrl
				+ "changeVibration";
		if(vibrationCheckBox.isChecked()){
			new Thread() {
				@Override
				public void run() {
					// 开始进度框任务
					handler.sendEmptyMessage(4);
					Map<String, String> rawParams = new HashMap<String, String>();
					rawParams.put("userId", CTConstants.USERID);		
					rawParams.put("isVibration", "1");
					String result = HttpClientUtil.sendPostHttpReq(
							url, rawParams);
					if (result != null && !result.equals("")) {
						// 结束进度框任务
						handler.sendEmptyMessage(5);
						Log.e("result", result);
						result.replaceAll(" ", "");
						JSONObject obj;
						try {
							obj = new JSONObject(result);
							if (catchValue(obj, "code").equals("success")) {
								// 将抢单震动开启/关闭状态放入SharedPreference
								handler.obtainMessage(2, catchValue(obj, "message")).sendToTarget();		
							} else {
								handler.obtainMessage(3, "1").sendToTarget();	
							}
						} catch (JSONException e) {
							e.printStackTrace();
							handler.obtainMessage(3, "1").sendToTarget();
						}
					} else {
						// 结束进度框任务
						handler.sendEmptyMessage(5);
						handler.obtainMessage(3, "1").sendToTarget();
					}
				}
			}.start();
		}else{
			new Thread() {
				@Override
				public void run() {
					// 开始进度框任务
					handler.sendEmptyMessage(4);
					Map<String, String> rawParams = new HashMap<String, String>();
					rawParams.put("userId", CTConstants.USERID);		
					rawParams.put("isVibration", "0");
					String result = HttpClientUtil.sendPostHttpReq(url, rawParams);
					if (result != null && !result.equals("")) {
						// 结束进度框任务
						handler.sendEmptyMessage(5);
						Log.e("result", result);
						result.replaceAll(" ", "");
						JSONObject obj;
						try {
							obj = new JSONObject(result);
							if (catchValue(obj, "code").equals("success")) {
								// 将抢单震动开启/关闭状态放入SharedPreference
								handler.obtainMessage(3, catchValue(obj, "message")).sendToTarget();			

							} else {
								handler.obtainMessage(2, "1").sendToTarget();	
							}
						} catch (JSONException e) {
							e.printStackTrace();
							handler.obtainMessage(2, "1").sendToTarget();
						}
					} else {
						// 结束进度框任务
						handler.sendEmptyMessage(5);
						handler.obtainMessage(2, "1").sendToTarget();
					}
				}
			}.start();
		}
		
	}
	@OnClick(R.id.setBusyLazy)
	protected void setBusyLazy(View v) {
		// The type is read after the click toggled the box: checked sends "1" (busy) and unchecked
		// sends "0" (idle). The reply goes to message 8, or message 9 when empty, and both undo
		// the toggle when the change did not succeed.
		busyCheckBox.setButtonDrawable(R.drawable.checkbox_off_style);		
		final String type = busyCheckBox.isChecked() ? "1" : "0";
		new Thread() {
			@Override
			public void run() {
				String url = PathConfigUtils.ctAppOrderUrl
						+ "setServiceStat";
				Map<String, String> rawParams = new HashMap<String, String>();
				rawParams.put("userId", CTConstants.USERID);
				rawParams.put("isService", type);
				String result = HttpClientUtil.sendPostHttpReq(url,
						rawParams);				
				if (!result.equals("")) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("type", type);
					map.put("result", result);
					handler.obtainMessage(8, map).sendToTarget();
				} else {
					handler.obtainMessage(9, "亲,网络不给力哦").sendToTarget();
				}
			}
		}.start();

	}
	@OnClick(R.id.payPsd)
	protected void goChangePayPsd(View v) {
		Intent intent = new Intent(HomeActivity.this,
				ModifiLoginPsdActivity.class);
		// The same screen serves both password changes; type "1" is passed here and "0" from the
		// login-password entry.
		intent.putExtra("type", "1");
		startActivity(intent);
	}
	@OnClick(R.id.loginPsd)
	protected void goChangeLoadPsd(View v) {
		Intent intent = new Intent(HomeActivity.this,
				ModifiLoginPsdActivity.class);
		intent.putExtra("type", "0");
		startActivity(intent);
	}
	
	@OnClick(R.id.versionUpdate)
	protected void goVersionUpdate(View v) {
		// Passing true here, against false in the startup check, marks the check as started from
		// the settings button.
		new VersionUpdateInfo(this, v, true);
	}

	@OnClick(R.id.functionIntroduction)
	protected void goFuncationIntroduction(View v) {
		Intent intent = new Intent(HomeActivity.this,
				FunctionHelpActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.systemMessage)
	protected void goSystemMessage(View v) {
		Intent intent = new Intent(HomeActivity.this,
				PageWebViewNewActivity.class);
		intent.putExtra("title", "系统通知");
		intent.putExtra("url", ServerConfig.systemInfoUrl);
		startActivity(intent);
	}

	@OnClick(R.id.helpReply)
	protected void goHelpReply(View v) {
		Toast.makeText(this, "将要进入帮助与反馈界面", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Leaving follows the stored choices when the user ticked "don't show again" (editpopup false)
	 * and the stored version matches the installed one. Otherwise MyQuitPopup asks again, so a new
	 * version brings the popup back. issmall true sends the app to the background. Otherwise it
	 * logs out: it clears shared state, stops the location, push and wns services, removes
	 * "update" so the next start checks for updates, clears the stored password, closes all
	 * activities and opens the login screen.
	 */
	@OnClick(R.id.quitSystem)
	protected void quitSystem(View v) {

		/*
		 * 1.如果当前不显示，提示窗口 2.如果当前不弹出框，直接退出。
		 */
		pm = this.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// 获取之前的信息

		if (!sharedPreferences.getBoolean("editpopup", true)
				&& sharedPreferences.getString("versionName2", "").equals(
						versionName)) {
			// 保存当前的版本号
			editor.putString("versionName2", versionName);
			editor.commit();
			if (sharedPreferences.getBoolean("issmall", true)) {
				moveTaskToBack(true);
			} else {
				// 终止分享SDK
				ShareSDK.stopSDK(getApplicationContext());
				CTConstants.popupWindow = null;
				CTConstants.oldLocation = null;// 起始位置
				CTConstants.startTime = 0;
				CTConstants.SERVICESTATE=null;
				CTConstants.isClickIn=false;
				
				BaiduDingWeiService.locationClient=null;
				CTConstants.iconUrl="";
				Global.reportNo="";				
				Global.imageType="";				
				Global.orderNo="";				
				Global.orderType="";				
				Global.video_car_mark="";				
				stopService(new Intent("com.dorbedor.app.services.BaiduDingWeiService"));

				editor.putBoolean("registAlis", false);
				JPushInterface.stopPush(HomeActivity.this);
				Intent iservice = new Intent(
						"com.dorbedor.app.services.JpushRegistService");
				stopService(iservice);

				CTConstants.wns.stopWnsService();

				editor.remove("update");	
				editor.putString("password", "");	
				editor.commit();
				Intent intent = new Intent(HomeActivity.this,
						LoginActivity.class);
				DorbedorApplication.getInstance().killAllActivity();
				startActivity(intent);
			}
		} else {
			// 保存当前的版本号
			editor.putString("versionName2", versionName);
			final MyQuitPopup myQuitPopup = new MyQuitPopup(HomeActivity.this);
			myQuitPopup.showAsDropDown(v);
			// The version name put before showing the popup is committed only by this button's
			// commit, so cancelling the popup leaves the stored version as it was.
			myQuitPopup.okTextView
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// ----点确定后清理SharedPreference值--关闭定位服务--关闭JPush服务----
							// 跳转登录页面
							if (myQuitPopup.donotShowAgain.isChecked()) {
								editor.putBoolean("editpopup", false);
							} else {
								editor.putBoolean("editpopup", true);								
							}
							// Choosing the small window only sends the task to the background; the
							// popup choices are committed and the session stays logged in.
							if (myQuitPopup.smallWindow.isChecked()) {
								editor.putBoolean("issmall", true);
								editor.commit();
								myQuitPopup.dismiss();
								moveTaskToBack(true);
							} else {
								editor.putBoolean("issmall", false);
								editor.commit();
								// 终止分享SDK
								ShareSDK.stopSDK(getApplicationContext());
								CTConstants.popupWindow = null;
								CTConstants.oldLocation = null;// 起始位置
								CTConstants.startTime = 0;
								CTConstants.SERVICESTATE=null;
								CTConstants.isClickIn=false;
								BaiduDingWeiService.locationClient=null;
								CTConstants.iconUrl="";
								Global.reportNo="";				
								Global.imageType="";				
								Global.orderNo="";				
								Global.orderType="";				
								Global.video_car_mark="";								
								stopService(new Intent(
										"com.dorbedor.app.services.BaiduDingWeiService"));

								editor.putBoolean("registAlis", false);
								JPushInterface.stopPush(HomeActivity.this);
								Intent iservice = new Intent(
										"com.dorbedor.app.services.JpushRegistService");
								stopService(iservice);

								CTConstants.wns.stopWnsService();

								editor.remove("update");	
								editor.putString("password", "");	
								editor.commit();
								Intent intent = new Intent(HomeActivity.this,
										LoginActivity.class);
								DorbedorApplication.getInstance().killAllActivity();
								startActivity(intent);
								myQuitPopup.dismiss();
							}
						}
					});

		}
	}

	/**
	 * for receive customer msg from jpush server
	 */
	private MessageReceiver mMessageReceiver;

	/**
	 * Action the receiver listens for; the three keys name the title, message and extras in the
	 * broadcast intent.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.dorbedor.app.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	/**
	 * Registered at the highest priority in onAfterOnCreate and unregistered in onDestroy.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	/**
	 * Only logs the message and, when present, the extras of matching broadcasts; it changes no
	 * screen state.
	 */
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
				Log.e("showMsg", showMsg.toString());
			}
		}
	}

	// 空对象转换成字符串
	private String catchValue(JSONObject jo, String name) throws JSONException {
		// A missing key gives an empty string, so callers can compare with equals without null
		// checks; for a present key the value comes from getString.
		if (jo.has(name)) {
			return jo.getString(name) == null ? "" : jo.getString(name);
		} else {
			return "";
		}
	}

	
	
	/**
	 * Window in milliseconds within which a second back press sends the app to the background.
	 */
	long waitTime = 2000;
	long touchTime = 0;
	/**
	 * 响应返回键，退出系统 改写监听器
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled by exit and reported as consumed, so the activity is not finished; other
		// keys go to the default handling.
		boolean flag = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 按下返回键处理的过程
			exit();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		// 非back按键直接按照父类的方法处理
		return flag;
	}
	/**
	 * 按两次退出时判断距离第一次点击的时间
	 */
	private void exit() {
		// A press at 0 ms shows the toast and records the time. A second press at 1500 ms is
		// within 2000 ms and sends the task to the background. A second press at 2500 ms instead
		// shows the toast again and restarts the window.
		long currentTime = System.currentTimeMillis();
		if ((currentTime - touchTime) >= waitTime) {
			Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
			touchTime = currentTime;
		} else {
			// 退出要执行操作
			moveTaskToBack(true);
		}
	}
}

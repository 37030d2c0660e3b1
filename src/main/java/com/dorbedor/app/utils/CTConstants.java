/*
 * Keeps app-wide settings and session state as static fields shared by the whole process. Final
 * fields hold fixed codes and storage paths, and the paths are computed once at class load from
 * the external storage directory. The other fields are reassigned at runtime by other classes.
 * MyRequestParams reads USERID and token and fills them from preferences when they are empty.
 * GetTraceListUtils reads DisabledTokenCode and USERID.
 */
package com.dorbedor.app.utils;

import android.media.MediaPlayer;
import android.os.Environment;
import android.widget.PopupWindow;

import com.baidu.location.BDLocation;
import com.dorbedor.app.activity.images.ImageItem;
import com.dorbedor.app.model.PersonInfoModel;
import com.dorbedor.app.model.UpImageProgressModel;
import com.dorbedor.app.model.WorkExpModel;
import com.dorbedor.app.utils.sqlite.MyHelp;
import com.tencent.wns.client.inte.WnsClientFactory;
import com.tencent.wns.client.inte.WnsService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;

public class CTConstants {
	public static String APP_NAME = "dorbedor";
	
	/**
	 * GetTraceListUtils compares a response's result code with this value and calls
	 * TokenUtils.disabledToken when they match.
	 */
	public static final String DisabledTokenCode= "3333";
	public static final int continuingTime = 1000 * 60;
	public static final String customerServiceTelephone = "075500000000";
	/**
	 * Empty until MyRequestParams loads it from MyPreference. It is sent as the userId header and
	 * parameter and used as the trace entity name.
	 */
	public static String USERID = "";
	public static String SERVICESTATE = null;
	public static String SERVICESTATEHY = null;
	public static String iconUrl = "";
	public static int myPriceSet; //设置加价价格
	public static final String appId = "YOUR_WECHAT_APP_ID";           // 微信appid
	public static String groupStat = "";
	public static String NAME = "未上传姓名";
	public static int VERSION = 0; // 上传语音用的临时变量
	public static long startTime = 0; // 上传语音用的临时变量
	public static long gapLong = 590000;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static String SIGN; // JPush
	/**
	 * Filled lazily in the same way as USERID, and sent as the "token" header by every
	 * MyRequestParams.
	 */
	public static String token = "";
	public static String SESSIONID; // 录音的SessionID
	public static String NEWTOKEN = "";
	public static String NEWUSERID = "";
	public static final String PREFERENCE_NAME = "com.dorbedor.app.prefs";
	/**
	 * Resolves to <external storage>/dorbedor/pic/newspic with no trailing separator.
	 * BASE_MOIVE_PATH, by contrast, ends with "/".
	 */
	public static final String BASE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator
			+ "dorbedor/pic/newspic";
	public static final String BASE_MOIVE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "dorbedor/";
	public static final String BASE_SPEAK_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "dorbedor/speak";
	/**
	 * Concatenates the File itself, whose toString gives its path, and ends with "/", unlike
	 * BASE_PATH.
	 */
	public static final String BASE_OFFLINE_PHOTO_PATH =  Environment.getExternalStorageDirectory()
			+ "/车童网-离线相册/";
	/**
	 * Not final, so callers may redirect it at runtime.
	 */
	public static String OUTPATH = Environment.getExternalStorageDirectory() + "/车童网-相册/";
	public static String NewPicPATH = "/data/data/com.dorbedor.app/pic/";

	public static boolean canPersonDingwei = false; // 是否开启个人定位
	public static String APPID = "YOUR_APP_ID";
	public static HttpClient httpClient = null;
	public static MyHelp myhelp = null; // 图片信息数据库
	/**
	 * A single shared mutable list, so every caller sees the same instance.
	 */
	public static List<WorkExpModel> listWorks = new ArrayList<WorkExpModel>();
	public static boolean isClickIn = false; // 用于点击一键上岗，防重复点击变量
	public static MediaPlayer mPlayer = null;
	public static BDLocation oldLocation = null; // 保存百度上次定位

	public static UpImageProgressModel upImageProgressModel = null;
	public static boolean ISALARMVISIBLE = false; // 定时器有效
	// 腾讯云回复时间
	public static long TENCENTYUN_REPLY_TIME = 0;
	// 最大回复等待时间
	public static long TENCENTYUN_REPLY_LIMIT = 1000 * 90;
	
	
	public static PopupWindow popupWindow = null;
	/**
	 * Initialized when CTConstants is first loaded. Touching any non-constant field, such as
	 * USERID or BASE_PATH, therefore also calls the WNS factory.
	 */
	public static WnsService wns = WnsClientFactory.getThirdPartyWnsService(); // WNS 通道
	
	public static List<ImageItem> IMAGELIST=null;
	
	//即时订单倒计时时间
	public static int ORDERRESTTIME=60 * 3;

	
	public static int VERIFY_TIME=60;
	
	public static PersonInfoModel PERSONINFOMODEL = null;
	
	public static String ORGANIZATIONNAME = null;
	
	public static String OCR_orderNo = null;
	public static String OCR_caseNo = null;
}

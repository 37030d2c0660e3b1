/*
 * Records voice clips for an order while the record button is held, keeps each clip as a local
 * database row and a list entry, and uploads the entries without a file link to cloud storage
 * before reporting each one to the server. initData starts two requests, one for an upload
 * signature and one for a server timestamp, prepares the record directory and adapter, then
 * loadVoiceList merges the server list with the stored local rows. A long press runs
 * startRecording and begins tickRunnable; the touch listener's ACTION_UP stops recording and keeps
 * or discards the clip by its duration. submitVoice starts one uploadVoice per pending entry, and
 * these share finishedCount and uploadTotal; whichever completion brings the count up to the total
 * dismisses the dialog and reloads the list.
 */
package com.dorbedor.app.activity.cargowork;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.VoiceListAdapter;
import com.dorbedor.app.popup.RecordPopup;
import com.dorbedor.app.model.RespondSimpleModel;
import com.dorbedor.app.model.VoiceModel;
import com.dorbedor.app.model.dao.VoicesDao;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.DateFormatUtils;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.LoadingDialogs;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.signature.SignatureUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.FileUploadTask;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
 * 录音活动
 */
@ContentView(R.layout.record)
public class RecordVoiceActivity extends BaseFragmentActivity {
	@ViewInject(R.id.titleText)
	TextView titleText;
	// 录音列表
	@ViewInject(R.id.recordList)
	private ListView recordList;

	@ViewInject(R.id.recordVoice)
	private TextView recordVoiceButton;

	@ViewInject(R.id.recordLayout)
	private RelativeLayout recordLayout;

	@ViewInject(R.id.recordTime)
	private TextView recordTimeView;

	@ViewInject(R.id.recordAnim)
	private ImageView recordAnimView;

	/**
	 * Shown by back while unuploaded clips remain; its affirm text closes it and finishes the
	 * activity anyway.
	 */
	RecordPopup recordPanel = null;

	/**
	 * Directory path with a trailing slash; startRecording appends each new file name to it.
	 */
	private String recordDirPath = null;

	/**
	 * Created or reset for each recording, and released and set to null by stopRecording, by the
	 * prepare failure path and by onPause.
	 */
	private MediaRecorder recorder = null;

	private MediaPlayer player = null;

	File recordDirectory = null;

	/**
	 * Set by the long-press handler; the touch handler reacts to ACTION_UP only while this is
	 * true, so a tap without a long press records nothing.
	 */
	boolean recording = false;
	// 当前语音实体
	VoiceModel currentVoice = null;
	// 语音列表
	List<VoiceModel> voiceList;

	/**
	 * Bound to voiceList itself, so every clear or add on that list appears after
	 * notifyDataSetChanged.
	 */
	VoiceListAdapter voiceAdapter;

	/**
	 * Filled asynchronously by loadServerTime in "yyyy-MM-dd HH:mm" form; a recording started
	 * before the response arrives stores the empty string as its show time.
	 */
	String serverTime = "";

	UploadManager uploadManager = null;
	// 用于回调到主线程运行
	private Handler uiHandler = new Handler(Looper.getMainLooper());

	/**
	 * Shared batch counter: counts entries that already have a link plus every upload attempt that
	 * ends, whether it succeeded or failed.
	 */
	int finishedCount = 0;

	/**
	 * Whole list size at submit time; when finishedCount reaches it, both counters go back to 0.
	 */
	int uploadTotal = 0;
	// 录音时长
	int recordedMillis = 0;
	// 录音动画
	List<Integer> animFrames = null;

	/**
	 * Index into animFrames; it wraps to 0 after the last frame and is reset after each recording.
	 */
	int animIndex = 0;

	/**
	 * Created by submitVoice and dismissed either when the batch completes or in loadVoiceList's
	 * onFinished.
	 */
	private ProgressDialog progressDialog = null;

	String orderNo = "";

	String caseNo = "";

	private String orderState;

	/**
	 * Auth string for each FileUploadTask, taken from the server, from the cached preference or
	 * from SignatureUtils.
	 */
	String uploadSign = "";

	/**
	 * The "userInfo" preferences cache the upload signature under "recordVoiceSign".
	 */
	SharedPreferences preferences = null;
	SharedPreferences.Editor preferencesEditor = null;

	@Override
	protected void onInitExtra() {
	}

	@SuppressLint("InflateParams")
	@Override
	protected void initData() {
		super.initData();
		titleText.setText("录音");

		preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
		preferencesEditor = preferences.edit();

		// Missing extras become empty strings, so request parameters and database queries never
		// receive null.
		orderNo = getIntent().getStringExtra("orderNo") == null ? "" : getIntent().getStringExtra("orderNo");
		caseNo = getIntent().getStringExtra("caseNo") == null ? "" : getIntent().getStringExtra("caseNo");

		orderState = getIntent().getStringExtra("orderState") == null ? "" : getIntent().getStringExtra("orderState");

		// Both calls return at once; uploadSign and serverTime are set later in their callbacks.
		loadVoiceSign();
		loadServerTime();

		recordPanel = new RecordPopup(this);
		recordPanel.affirmText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recordPanel.dismiss();
				finish();
			}
		});

		voiceList = new ArrayList<VoiceModel>();

		// recordDirPath and recordDirectory point to the same folder; mkdirs also creates any
		// missing parent folders.
		recordDirPath = Environment.getExternalStorageDirectory() + "/" + "dorbedor" + "/" + "records" + "/";
		recordDirectory = new File(Environment.getExternalStorageDirectory() + "/" + "dorbedor" + "/" + "records" + "/");
		if (!recordDirectory.exists() || !recordDirectory.isDirectory())
			recordDirectory.mkdirs();

		// The footer is added before setAdapter.
		View footView = LayoutInflater.from(this).inflate(R.layout.recordslistfoot, null);
		recordList.addFooterView(footView);

		voiceAdapter = new VoiceListAdapter(this, voiceList);
		voiceAdapter.setAuditState(orderState);
		recordList.setAdapter(voiceAdapter);
		// Shared by every uploadVoice call in a batch.
		uploadManager = new UploadManager(RecordVoiceActivity.this, "YOUR_TENCENT_APP_ID", Const.FileType.File,
				"qcloudfile");

		// 录音动画
		animFrames = new ArrayList<Integer>();
		animFrames.add(R.drawable.record_anim1);
		animFrames.add(R.drawable.record_anim2);
		animFrames.add(R.drawable.record_anim3);

		VoicesDao allVoice = new VoicesDao();
		allVoice.setShowTag(0);
		allVoice.updateAll();

		// Reloads from the server first; local rows are appended once that request ends.
		loadVoiceList();
	}

	/**
	 * Picks the upload signature in this order: the server's "sign" value, then the cached
	 * preference, then a newly created default that is then cached.
	 */
	private void loadVoiceSign() {
		String requestUrl = ServerConfig.orderBaseUrl + "hyMedia/getVoiceSign.jhtml";
		AppRequestParams params = new AppRequestParams(RecordVoiceActivity.this, requestUrl);
		x.http().post(params, new CommonCallback<String>() {
					@Override
					public void onCancelled(CancelledException arg0) {

					}

					@Override
					public void onError(Throwable ex, boolean arg1) {
						// On a network error, a cached signature is reused; a default is created
						// only when nothing is cached.
						if ("".equals(preferences.getString("recordVoiceSign", ""))) {
							uploadSign = SignatureUtils.createDefaultSign();

							preferencesEditor.putString("recordVoiceSign", uploadSign);

							preferencesEditor.apply();
						} else {
							uploadSign = preferences.getString("recordVoiceSign", "");
						}
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String json) {
						boolean parseSuccess = false;
						RespondSimpleModel<Map<String, String>> jsonModel = GsonUtils2.fromJson(json, new TypeToken<RespondSimpleModel<Map<String, String>>>() {
						});
						if (jsonModel != null && "0000".equals(jsonModel.getResultCode())) {// 成功

							// A response without a "sign" key leaves parseSuccess false, so the
							// cache fallback below runs.
							uploadSign = jsonModel.getResultObject().get("sign");
							if (uploadSign != null) {
								parseSuccess = true;

								preferencesEditor.putString("recordVoiceSign",
										uploadSign);

								preferencesEditor.apply();
							}

						} else if (jsonModel != null && "3333".equals(jsonModel.getResultCode())) {
							// Logout is triggered, and parseSuccess stays false, so the fallback
							// below still assigns a signature.
							AuthUtils.logoutOnExpire(RecordVoiceActivity.this);

						}
						if (!parseSuccess) {
							// 解析失败
							if ("".equals(preferences.getString("recordVoiceSign", ""))) {
								uploadSign = SignatureUtils.createDefaultSign();
								preferencesEditor.putString("recordVoiceSign",
										uploadSign);
								preferencesEditor.apply();
							}else {
								uploadSign = preferences.getString("recordVoiceSign", "");

							}
						}
					}
				});
	}

	@SuppressLint("SimpleDateFormat")
	private void loadServerTime() {

		String requestUrl = ServerConfig.orderBaseUrl + "paramet/getNowDateMinute.jhtml";
		AppRequestParams params = new AppRequestParams(RecordVoiceActivity.this, requestUrl);
		x.http().post(params, new CommonCallback<String>() {
					@Override
					public void onCancelled(CancelledException arg0) {

					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Log.e("请求失败", ex.toString() + "===");
						// The local fallback uses the same minute-precision pattern as the server
						// value.
						SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
						Date curDate = new Date(System.currentTimeMillis());
						serverTime = dateFormat.format(curDate);
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String json) {
						Log.e("请求成功", json + "===");
						RespondSimpleModel<String> jsonModel = GsonUtils2.fromJson(json, new TypeToken<RespondSimpleModel<String>>() {
						});
						if (jsonModel != null && "0000".equals(jsonModel.getResultCode())) {// 成功
							serverTime = jsonModel.getResultObject();
						} else if (jsonModel != null && "3333".equals(jsonModel.getResultCode())) {
							AuthUtils.logoutOnExpire(RecordVoiceActivity.this);

						} else {
							// 解析失败，使用本地时间
							SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
							Date curDate = new Date(System.currentTimeMillis());
							serverTime = dateFormat.format(curDate);
						}
					}
				});
	}

	/**
	 * 加载语音列表
	 */
	private void loadVoiceList() {
		// The list object is cleared rather than replaced because the adapter holds a reference to
		// it.
		if (voiceList != null && voiceList.size() > 0) {
			voiceList.clear();
		} else {
			if (voiceList == null) {
				voiceList = new ArrayList<VoiceModel>();
			}
		}

		String requestUrl = ServerConfig.orderBaseUrl + "hyMedia/getHyVoiceList.jhtml";
		AppRequestParams params = new AppRequestParams(RecordVoiceActivity.this, requestUrl);
		params.addParameter("orderNo", orderNo);
		// In both the success and error paths, server entries come first and local rows are
		// appended after them by loadLocalVoices.
		x.http().post(params, new CommonCallback<String>() {
					@Override
					public void onCancelled(CancelledException arg0) {

					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Log.e("请求失败", ex.toString() + "===");
						ToastUtil.showDefaultToast(RecordVoiceActivity.this, "获取服务器语音列表失败");
						loadLocalVoices();
					}

					@Override
					public void onFinished() {
						// Also ends a submit cycle, because the batch completion calls this
						// method.
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
					}

					@Override
					public void onSuccess(String json) {
						Log.e("请求成功", json + "===");
						RespondSimpleModel<List<VoiceModel>> jsonModel = GsonUtils2.fromJson(json, new TypeToken<RespondSimpleModel<List<VoiceModel>>>() {
						});
						if (jsonModel != null && "0000".equals(jsonModel.getResultCode())) {// 成功
							List<VoiceModel> tmpList = jsonModel.getResultObject();
							if (tmpList != null) {
								voiceList.addAll(tmpList);
							} else {
								ToastUtil.showDefaultToast(RecordVoiceActivity.this, "获取服务器语音列表失败");
							}
						} else if (jsonModel != null && "3333".equals(jsonModel.getResultCode())) {
							AuthUtils.logoutOnExpire(RecordVoiceActivity.this);

						} else {
							ToastUtil.showDefaultToast(RecordVoiceActivity.this, "获取服务器语音列表失败");
						}
						// Runs whatever the result code was, so unsent local clips still appear
						// after a failed or rejected response.
						loadLocalVoices();
					}
				});
	}

	/**
	 * 保存语音到数据库
	 */
	private void saveVoice(VoiceModel voiceinfo) {

		// voiceUrl is never set here, so loadLocalVoices maps an empty link into fileLink and
		// hasUnuploaded treats the clip as pending.
		VoicesDao voice = new VoicesDao();
		voice.setShowTag(0);
		voice.setUserId(AppConfig.oldUserId);
		voice.setIconUrl(AppConfig.userIconUrl);
		voice.setOrderNo(voiceinfo.getOrderNo());
		voice.setVoiceName(voiceinfo.getFilename());
		voice.setVoicePath(voiceinfo.getVoicePath());
		// The size is stored as text and parsed back with Long.valueOf in loadLocalVoices.
		voice.setVoiceSize(String.valueOf(voiceinfo.getFileSize()));
		voice.setVoiceLength(voiceinfo.getVoiceLength());
		voice.setCurrentTime(voiceinfo.getShowTime());
		voice.setCreateTime(voiceinfo.getRecordTime());

		voice.save();

	}

	/**
	 * 加载本地语音列表
	 */
	private void loadLocalVoices() {
		// Only rows for this order and this user are loaded, oldest first by id.
		List<VoicesDao> locatVoicesList = LitePal.where("orderNo = ? and userId = ?", orderNo, AppConfig.oldUserId)
				.order("id asc")
				.find(VoicesDao.class);

		for (VoicesDao voiceObj : locatVoicesList) {
			VoiceModel theVoice = new VoiceModel();
			theVoice.setVoiceId(voiceObj.getId());
			theVoice.setRecordTime(voiceObj.getCreateTime());
			theVoice.setShowTime(voiceObj.getCurrentTime());
			theVoice.setIconUrl(voiceObj.getIconUrl());
			theVoice.setVoiceLength(voiceObj.getVoiceLength());
			theVoice.setFilename(voiceObj.getVoiceName());
			theVoice.setVoicePath(voiceObj.getVoicePath());

			theVoice.setFileSize(Long.valueOf(voiceObj.getVoiceSize()));

			theVoice.setFileLink(voiceObj.getVoiceUrl());

			voiceList.add(theVoice);
		}
		voiceAdapter.notifyDataSetChanged();
		if (voiceList != null && voiceList.size() > 0) {
			// Posted so the selection runs after the list has processed the data change.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					recordList.setSelection(recordList.getBottom());
				}
			});
		}
	}

	/**
	 * 启动录音
	 */
	private void startRecording() {
		// A fresh model is created for each recording; the touch handler finishes it when the
		// button is released.
		currentVoice = new VoiceModel();

		String recordTime = getNowTime();
		// Files are named by epoch milliseconds with an .aac extension inside recordDirPath.
		String voicePath = recordDirPath + System.currentTimeMillis() + ".aac";
		String voiceName = System.currentTimeMillis() + ".aac";
		// An existing recorder is reset and reused instead of being recreated.
		if (this.recorder == null)
			this.recorder = new MediaRecorder();
		else
			this.recorder.reset();
		// MediaRecorder requires the source, output format, output file and encoder to be set in
		// this order before prepare.
		this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		this.recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		this.recorder.setOutputFile(voicePath);
		this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

		// If prepare fails, the recorder is released and recording is cleared, so the release
		// handler skips the clip.
		try {
			recorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			this.recorder.release();
			this.recorder = null;
			recording = false;
			return;
		}
		this.recorder.start();
		recordLayout.setVisibility(View.VISIBLE);
		// The first tick fires after 500 ms, so recordedMillis counts in half-second steps.
		timerHandler.postDelayed(tickRunnable, 500);
		// Metadata is filled only after start succeeds.
		currentVoice.setRecordTime(recordTime);
		currentVoice.setShowTime(serverTime);
		currentVoice.setIconUrl(AppConfig.userIconUrl);
		currentVoice.setFilename(voiceName);
		currentVoice.setVoicePath(voicePath);
		currentVoice.setOrderNo(orderNo);
		currentVoice.setCaseNo(caseNo);
	}

	/**
	 * 停止录音
	 */
	private void stopRecording() {
		if (recorder != null) {
			// MediaRecorder.stop throws a RuntimeException when no valid audio was captured, which
			// is why the short-clip path catches it.
			recorder.stop();
			recorder.reset();
			recorder.release();
			recorder = null;
		}
	}

	@SuppressLint("SimpleDateFormat")
	public String getNowTime() {
		// Recording timestamp with dashes between every date and hour field and colons within the
		// time.
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		return simpleDate.format(curDate);
	}

	@Event(R.id.back_btn)
	private void back(View v) {
		// Any entry without a link keeps the user on the screen behind the panel.
		if (hasUnuploaded()) {
			recordPanel.show(recordVoiceButton);
		} else
			finish();
	}

	@Override
	public void onBackPressed() {
		// The system back key goes through the same unuploaded check as the on-screen back button.
		back(null);
	}

	/**
	 * 是否有未上传的语音
	 * 
	 * @return 存在未上传的语音时返回 true
	 */
	protected boolean hasUnuploaded() {
		// Null entries are skipped; a null or empty link counts as unuploaded.
		if (voiceList != null && voiceList.size() > 0) {
			for (int i = 0; i < voiceList.size(); i++) {
				if (voiceList.get(i) != null && (voiceList.get(i).getFileLink() == null || voiceList.get(i).getFileLink().equals(""))) {
					return true;
				}
			}
		}
		return false;
	}

	@Event(type = View.OnLongClickListener.class, value = R.id.recordVoice)
	private boolean isLongRecordVoice(View v) {
		// Returning true consumes the long press, so no click follows it.
		recording = true;
		startRecording();
		return true;
	}

	@Event(type = View.OnTouchListener.class, value = R.id.recordVoice)
	private boolean recordVoice(View v, MotionEvent event) {
		// Only a release after a successful long press is handled; every other event returns false
		// and passes on.
		if (event.getAction() == MotionEvent.ACTION_UP && recording) {
			recording = false;
			// The ticker is stopped first, so recordedMillis is final before the duration check.
			timerHandler.removeCallbacks(tickRunnable);
			recordLayout.setVisibility(View.GONE);

			// Each tick adds 500, so a single tick gives 500 / 1000 = 0 and the clip counts as too
			// short; it takes two ticks (1000 ms) to be kept.
			if ((recordedMillis / 1000) < 1) {
				ToastUtil.showDefaultToast(RecordVoiceActivity.this, "录音时间太短");
				// A very short recording can make stop throw, so the recorder is released directly
				// and the partial file is deleted.
				try {
					stopRecording();
				} catch (RuntimeException e) {
					recorder.release();
					recorder = null;
				}
				if (currentVoice != null && currentVoice.getVoicePath() != null) {
					new File(currentVoice.getVoicePath()).delete();
				}

			} else {
				stopRecording();

				// 将录音加入列表

				if (currentVoice != null && currentVoice.getVoicePath() != null) {
					File voiceFile = new File(currentVoice.getVoicePath());

					if (voiceFile.exists() && voiceFile.isFile()) {
						// Only whole seconds are kept, e.g. 2500 ms becomes 2 before formatting.
						currentVoice.setVoiceLength(DateFormatUtils.formatDuration(recordedMillis / 1000));
						currentVoice.setFileSize(voiceFile.length());

						saveVoice(currentVoice);

						voiceList.add(currentVoice);
						voiceAdapter.notifyDataSetChanged();
					} else {
						return false;
					}
				}
			}
			// Clears the timer display and counters for the next recording.
			recordTimeView.setText("");
			recordedMillis = 0;
			animIndex = 0;
		}
		return false;
	}

	@Event(R.id.completeRecord)
	private void submitVoice(View v) {
		if (voiceList == null || voiceList.size() <= 0) {
			ToastUtil.showDefaultToast(RecordVoiceActivity.this, "无可上传的文件");
			return;
		}
		// The total includes entries that already have links; each of those raises finishedCount
		// right away. For example, with 3 entries, 1 of them linked, finishedCount starts at 1,
		// and after both uploads end it reaches 3.
		uploadTotal = voiceList.size();

		progressDialog = LoadingDialogs.showProgressDialog(this);
		progressDialog.setCancelable(false);
		boolean has = false;

		for (int i = 0; i < voiceList.size(); i++) {
			if (voiceList.get(i) != null && (voiceList.get(i).getFileLink() == null || voiceList.get(i).getFileLink().equals(""))) {
				uploadVoice(voiceList.get(i));
				has = true;
			} else {
				finishedCount++;
			}
		}

		// With nothing pending, the counters are reset here because no completion callback will
		// reset them.
		if (!has) {
			finishedCount = 0;
			uploadTotal = 0;
			ToastUtil.showDefaultToast(RecordVoiceActivity.this, "无可上传的文件");
			progressDialog.dismiss();
		}

	}

	/**
	 * 上传语音
	 * 
	 */
	private void uploadVoice(final VoiceModel voice) {
		// Each early exit counts the entry as finished, so the batch can still reach uploadTotal
		// and close the dialog.
		if (voice == null) {
			ToastUtil.showDefaultToast(RecordVoiceActivity.this, "上传对象不可为空");
			finishedCount++;
			if (finishedCount == uploadTotal) {
				finishedCount = 0;
				uploadTotal = 0;
				progressDialog.dismiss();

				loadVoiceList();
			}
			return;
		}
		if (voice.getVoicePath() == null || voice.getVoicePath().equals("")) {
			ToastUtil.showDefaultToast(RecordVoiceActivity.this, "上传路径不可为空");
			finishedCount++;
			if (finishedCount == uploadTotal) {
				finishedCount = 0;
				uploadTotal = 0;
				progressDialog.dismiss();

				loadVoiceList();
			}
			return;
		}

		File uploadObj = new File(voice.getVoicePath());
		if (!uploadObj.exists() || !uploadObj.isFile()) {
			ToastUtil.showDefaultToast(RecordVoiceActivity.this, "上传路径下文件不存在");
			finishedCount++;
			if (finishedCount == uploadTotal) {
				finishedCount = 0;
				uploadTotal = 0;
				progressDialog.dismiss();

				loadVoiceList();
			}
			return;
		}

		String uploadDir = "";

		// The production flag chooses the remote folder; the remote path is the folder followed by
		// the file name.
		if (ServerConfig.isProduction)
			uploadDir = "/voices/";
		else
			uploadDir = "/test/";

		FileUploadTask uploadTask = new FileUploadTask("examplecoapp", voice.getVoicePath(),
				uploadDir + voice.getFilename(), "", new IUploadTaskListener() {
			@Override
			public void onUploadProgress(long totalSize, long sendSize) {
				// The percentage is only logged; the dialog shows how many entries are finished
				// out of the total.
				float percent = sendSize * 100L / (totalSize * 1.0f);
				Log.i("Demo", "上传进度: " + (long) (percent) + "%");
				// UI updates are posted to the main looper through uiHandler.
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						progressDialog.setMessage("正在上传" + finishedCount + "/" + uploadTotal);
					}
				});
			}

			@Override
			public void onUploadSucceed(FileInfo result) {
				Log.i("Demo", "upload succeed: " + result.url);
				// After the cloud upload, the returned URL and the clip's metadata are sent to the
				// server; showTime uses the current serverTime rather than the time stored on the
				// voice.
				String requestUrl = ServerConfig.orderBaseUrl + "hyMedia/submitHyVoice.jhtml";
				AppRequestParams params = new AppRequestParams(RecordVoiceActivity.this, requestUrl);
		    	params.addParameter("orderNo", orderNo);
				params.addParameter("caseNo", caseNo);
				params.addParameter("recordTime", voice.getRecordTime());
				params.addParameter("showTime", serverTime);
				params.addParameter("filename", voice.getFilename());
				params.addParameter("voiceLength", voice.getVoiceLength());
				params.addParameter("fileSize", voice.getFileSize());
				params.addParameter("fileLink", result.url);
				x.http().post(params, new CommonCallback<String>() {
							@Override
							public void onCancelled(CancelledException arg0) {

							}

							@Override
							public void onError(Throwable ex, boolean isOnCallback) {
								Log.e("请求失败", ex.toString() + "==");
								ToastUtil.showDefaultToast(RecordVoiceActivity.this, "上传失败");
								finishedCount++;
								if (finishedCount == uploadTotal) {
									finishedCount = 0;
									uploadTotal = 0;
									progressDialog.dismiss();

									loadVoiceList();
								}
							}

							@Override
							public void onFinished() {
								// Dismisses the dialog only after a completion has reset
								// uploadTotal to 0.
								if (progressDialog != null && uploadTotal == 0) {
									progressDialog.dismiss();
								}
							}

							@Override
							public void onSuccess(String json) {
								Log.e("请求成功", json + "==");
								RespondSimpleModel<Object> jsonModel = GsonUtils2.fromJson(json, new TypeToken<RespondSimpleModel<Object>>() {
								});
								if (jsonModel != null && "0000".equals(jsonModel.getResultCode())) {// 成功
									// Deleting the local row by path means the next reload shows
									// the server copy, which carries a link, instead of a
									// duplicate pending entry.
									LitePal.deleteAll(VoicesDao.class, "voicePath = ?", voice.getVoicePath());
								} else if (jsonModel != null && "3333".equals(jsonModel.getResultCode())) {
									AuthUtils.logoutOnExpire(RecordVoiceActivity.this);

								} else {
									ToastUtil.showDefaultToast(RecordVoiceActivity.this, "上传失败");
								}
								// The entry counts as finished whatever the result code was.
								finishedCount++;
								if (finishedCount == uploadTotal) {
									finishedCount = 0;
									uploadTotal = 0;
									progressDialog.dismiss();

									loadVoiceList();
								}
							}
						});

			}

			@Override
			public void onUploadStateChange(ITask.TaskState state) {

			}

			@Override
			public void onUploadFailed(final int errorCode, final String msg) {
				Log.i("Demo", "上传结果:失败! ret:" + errorCode + " msg:" + msg);
				// A failed upload still counts as finished, so the batch ends and the list
				// reloads.
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						finishedCount++;
						if (finishedCount == uploadTotal) {
							finishedCount = 0;
							uploadTotal = 0;
							progressDialog.dismiss();

							loadVoiceList();
						}
					}
				});
			}
		});
		// Uses whatever loadVoiceSign has set by now.
		uploadTask.setAuth(uploadSign);
		uploadManager.upload(uploadTask);
	}

	/**
	 * 录音换图
	 */
	Runnable tickRunnable = new Runnable() {
		@Override
		public void run() {
			// Adds 500 per run; the label shows whole seconds, e.g. 1500 ms shows "1'". The image
			// cycles through the three frames in order.
			recordedMillis += 500;
			recordTimeView.setText(recordedMillis / 1000 + "'");
			recordAnimView.setImageResource(animFrames.get(animIndex));
			animIndex++;
			if (animIndex >= animFrames.size()) {
				animIndex = 0;
			}
			// Reschedules itself until the release handler or onDestroy removes it.
			timerHandler.postDelayed(this, 500);
		}
	};

	/**
	 * Created with no Looper argument during field initialization, so it runs tickRunnable on the
	 * thread that built the activity.
	 */
	@SuppressLint("HandlerLeak")
	Handler timerHandler = new Handler() {
	};

	@Override
	public void onPause() {
		super.onPause();
		// Releases the recorder without calling stop, so leaving the screen ends any recording in
		// progress.
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the shared static player so playback does not continue after this screen is
		// destroyed.
		if (AppConfig.mediaPlayer != null) {
			AppConfig.mediaPlayer.release();
			AppConfig.mediaPlayer = null;
		}

		super.onDestroy();
		timerHandler.removeCallbacks(tickRunnable);
	}
}

/*
 * Runs the qualification screen for a service type: it loads the user's saved education, school,
 * major, card photos, service area, ability codes and work history from the server, lets the user
 * edit them, and posts them back. The `serviceId` extra defaults to "1" and picks both the ability
 * checkboxes shown and which ones are read on save. The static `CTConstants.listWorks` is shared
 * with the work-experience screens; it is reset on each load, decides which of those screens
 * opens, and is sent as JSON on save. Card photos go through the picker popup to
 * `onActivityResult`, then `doPhoto`, then a Tencent photo upload. The resulting URL is registered
 * with the server under the `tag` of the card that was tapped.
 */
package com.dorbedor.app.activity.join;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.model.AreasModel;
import com.dorbedor.app.model.RespondSimpleModel;
import com.dorbedor.app.model.WorkAreaModel;
import com.dorbedor.app.model.WorkExpModel;
import com.dorbedor.app.popups.MyGetPhotoPopup;
import com.dorbedor.app.popups.MyModifyPopup;
import com.dorbedor.app.utils.BitUtils;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.CompressImgs;
import com.dorbedor.app.utils.JSONUtils;
import com.dorbedor.app.utils.MyRequestParams;
import com.dorbedor.app.utils.PathConfigUtils;
import com.dorbedor.app.utils.PermissionsUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.TokePhotpUtils;
import com.dorbedor.app.utils.TokenUtils;
import com.dorbedor.app.utils.tencent.BizService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.UploadTask;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.PhotoUploadTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import rx.functions.Action1;

/**
 * 认证资质
 */
@ContentView(R.layout.qualification)
public class QualificationActivity extends BaseFragmentActivity {

	@ViewInject(R.id.titleText)
	TextView titleText;
	@ViewInject(R.id.backImage)
	ImageView backImage;
	@ViewInject(R.id.rightImage)
	ImageView rightImage;
	@ViewInject(R.id.topLayout)
	RelativeLayout topLayout;

	@ViewInject(R.id.surveyCheck)
	private CheckBox surveyCheck;// 勘测估损
	@ViewInject(R.id.damageCheck)
	private CheckBox damageCheck;// 维修定损
	@ViewInject(R.id.lossCheck)
	private CheckBox lossCheck;// 残件回收
	@ViewInject(R.id.visitCheck)
	private CheckBox visitCheck;// 回访
	@ViewInject(R.id.oneTimeCheck)
	private CheckBox oneTimeCheck;// 一次性

	@ViewInject(R.id.assessmentCard)
	private ImageView adjustingCard; // 公估师证
	@ViewInject(R.id.driverCard)
	private ImageView driverCard; // 驾驶证
	@ViewInject(R.id.eduationBackground)
	private TextView eduationBackground; // 学历
	@ViewInject(R.id.motherSchool)
	private TextView motherSchool; // 毕业学校
	@ViewInject(R.id.major)
	private TextView major; // 专业
	@ViewInject(R.id.carAddress)
	private TextView carAddress;// 车险服务地址
	@ViewInject(R.id.carAbility)
	private LinearLayout carAbility;// 车险
	@ViewInject(R.id.peopleAbility)
	private LinearLayout peopleHurtAbility;// 人险
	
	/**
	 * 0 means no education chosen, and `checkInfo` rejects it; 1 to 8 index the degree names used
	 * by both the load switch and `selectEdu`.
	 */
	int education = 0;// 学历
	/**
	 * Comma-joined ability codes, rebuilt by `refreshTypes` during `checkInfo` just before a save
	 * sends them as `subjectId`.
	 */
	String taskType = "";// 能力
	/**
	 * Replaced by the server copy on load, then overwritten field by field when an area is picked;
	 * its codes and descriptions are what a save submits.
	 */
	WorkAreaModel areaModel = new WorkAreaModel();// 基本信息对象
	BizService sInstance = null;
	private MyGetPhotoPopup myGetPhotoPopup;
	private MyModifyPopup myModifyPopup;
	/**
	 * Upload listener callbacks are posted through this main-looper handler, so views and toasts
	 * are touched on the UI thread.
	 */
	private Handler mMainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Set by `doPhoto` and read afterwards by `uploadBuilder1`, so it always names the most
	 * recently accepted picture.
	 */
	private String picPath;
	/**
	 * Set to "ggzs" or "jszs" by the card click handlers before the photo popup opens; `doPhoto`
	 * uses it to pick the target ImageView.
	 */
	private String tag = "";
	private TokePhotpUtils tPhotpUtils = new TokePhotpUtils(this);
	private String serviceId = "";
	@Override
	protected void onBeforeOnCreate() {
	}

	@Override
	protected void onAfterOnCreate() {

		titleText.setText(getResources().getString(R.string.qualification));

		// A missing extra falls back to "1", so the car-insurance layout is the default.
		serviceId = getIntent().getStringExtra("serviceId")==null?"1":getIntent().getStringExtra("serviceId");
		// Only "1" and "7" change visibility; any other id leaves both ability layouts as the XML
		// declares them.
		if("1".equals(serviceId)){//车险
			carAbility.setVisibility(View.VISIBLE);
			peopleHurtAbility.setVisibility(View.GONE);
		}else if("7".equals(serviceId)){//人伤
			carAbility.setVisibility(View.GONE);
			peopleHurtAbility.setVisibility(View.VISIBLE);
		}
		
		String url = PathConfigUtils.ctAppAccountUrl + "queryAbilitiesInfo";
		MyRequestParams params = new MyRequestParams(this, url);
		params.addParameter("serviceId", serviceId);
		// The query is asynchronous, so the rest of this method, including popup setup, runs
		// before any saved data arrives.
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ToastUtil.showToastRes(QualificationActivity.this, R.string.connetServerFail);
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				// The shared work list is emptied before parsing, so a failed or empty response
				// leaves no entries from an earlier screen.
				if (CTConstants.listWorks == null) {
					CTConstants.listWorks = new ArrayList<WorkExpModel>();
				} else if (CTConstants.listWorks != null && CTConstants.listWorks.size() > 0) {
					CTConstants.listWorks.clear();
				}

				ImageOptions imageOptions = new ImageOptions.Builder().setRadius(DensityUtil.dip2px(5))
						.setIgnoreGif(false)// 是否忽略GIF格式的图片
						.setLoadingDrawableId(R.drawable.default_card).setFailureDrawableId(R.drawable.default_card)
						.setUseMemCache(true).setAutoRotate(true)
						.build();
				
				try {
					JSONObject obj = new JSONObject(result);
					// Only code "success" fills the form; "3333" invalidates the token, and any
					// other code shows the server's `message`.
					if (catchValue(obj, "code").equals("success")) {
						// 公估师证
						if (!catchValue(obj, "valetPic").equals("")) {
							x.image().bind(adjustingCard, catchValue(obj, "valetPic"), imageOptions);
						}
						// 驾驶证
						if (!catchValue(obj, "driverPic").equals("")) {
							x.image().bind(driverCard, catchValue(obj, "driverPic"), imageOptions);
						}

						if (catchValue(obj, "education").equals("")) {
							eduationBackground.setHint("请选择学位");
						} else {
							// The stored number is kept even when it falls outside 1 to 8; in that
							// case the switch below leaves the label unchanged.
							education = Integer.parseInt(catchValue(obj, "education"));
							switch (education) {
							case 1:
								eduationBackground.setText("小学");
								break;
							case 2:
								eduationBackground.setText("初中");
								break;
							case 3:
								eduationBackground.setText("高中");
								break;
							case 4:
								eduationBackground.setText("中专");
								break;
							case 5:
								eduationBackground.setText("大专");
								break;
							case 6:
								eduationBackground.setText("本科");
								break;
							case 7:
								eduationBackground.setText("研究生");
								break;
							case 8:
								eduationBackground.setText("博士");
								break;
							}
						}

						if (!catchValue(obj, "school").equals("")) {// 学校
							motherSchool.setText(catchValue(obj, "school"));
						}

						if (!catchValue(obj, "major").equals("")) {// 专业
							major.setText(catchValue(obj, "major"));
						}

						// `personService` is itself a JSON string parsed into the area model; a
						// null result is replaced with an empty model so later getters are safe.
						areaModel = JSONUtils.fromJson(catchValue(obj, "personService"),
								new TypeToken<WorkAreaModel>() {
								});
						if (areaModel == null) {
							areaModel = new WorkAreaModel();
						}
						if (areaModel != null) {
							if (areaModel.getExt3() != null) {
								// `ext3` holds saved ability codes, e.g. "0,2" checks survey and
								// loss; codes 71 and 72 tick the person-injury boxes.
								String[] strings = areaModel.getExt3().split(",");
								if (strings.length > 0) {
									for (String string : strings) {
										if ("0".equals(string)) {
											surveyCheck.setChecked(true);
										}
										if ("1".equals(string)) {
											damageCheck.setChecked(true);
										}
										if ("2".equals(string)) {
											lossCheck.setChecked(true);
										}
										if ("71".equals(string)) {
											visitCheck.setChecked(true);
										}
										if ("72".equals(string)) {
											oneTimeCheck.setChecked(true);
										}
									}
								}
							}
							// The saved address is shown only for service id "1" or "7" and a
							// province that is non-empty and not the literal text "null".
							if (("1".equals(areaModel.getServiceId()) || "7".equals(areaModel.getServiceId()))
									&& areaModel.getProvDesc() != null && !"".equals(areaModel.getProvDesc())
									&& !"null".equals(areaModel.getProvDesc())) {
								// The literal "null" is cleared here so it never ends up inside
								// the combined address text.
								if (areaModel.getCityDesc() == null || "null".equals(areaModel.getCityDesc())) {
									areaModel.setCityDesc("");
								}
								if (areaModel.getAreaDesc() == null || "null".equals(areaModel.getAreaDesc())) {
									areaModel.setAreaDesc("");
								}
								// The display address is the plain concatenation of province, city
								// and district; for example a province and city with an empty
								// district give just those two names joined.
								areaModel.setServiceArea(catchValue(areaModel.getProvDesc()) + catchValue(areaModel.getCityDesc())
										+ catchValue(areaModel.getAreaDesc()));
								carAddress.setText(areaModel.getServiceArea());
								// Any non-placeholder address removes the field's compound
								// drawables, which leaves only the text.
								if (areaModel.getServiceArea() != null
										&& !areaModel.getServiceArea().equals("点击添加/更换车险服务地址")) {
									carAddress.setCompoundDrawables(null, null, null, null);
								}
							} 
						}

						// A non-empty server list replaces the shared list object outright;
						// otherwise the list cleared above stays empty.
						List<WorkExpModel> tempWorkList = JSONUtils.fromJson(catchValue(obj, "workList"),
								new TypeToken<List<WorkExpModel>>() {
								});
						if (tempWorkList != null && tempWorkList.size() > 0) {
							CTConstants.listWorks = tempWorkList;
						} else {
							CTConstants.listWorks.clear();
						}
					} else if ("3333".equals(catchValue(obj, "code"))) {
						// Code "3333" is handled as an expired login here and again in the save
						// and upload callbacks.
						TokenUtils.disabledToken(QualificationActivity.this);
					} else {
						ToastUtil.showToast(QualificationActivity.this, catchValue(obj, "message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showToastRes(QualificationActivity.this, R.string.connetServerFail);
				}

			}
		});
		super.onAfterOnCreate();

		sInstance = BizService.getInstance();
		sInstance.init(this);

		myGetPhotoPopup = new MyGetPhotoPopup(this);
		myGetPhotoPopup.takePhotoText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myGetPhotoPopup.dismiss();
				RxPermissions rxPermissions = new RxPermissions(QualificationActivity.this);
				// The camera is opened only after RxPermissions grants it; a denial opens a dialog
				// that points the user to the permission settings.
				rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
					@Override
					public void call(Boolean granted) {
						if (granted) { // Always true pre-M
							tPhotpUtils.takePhoto();
						} else {
							// permission denied
							PermissionsUtils.showPermissionSettingDialog(QualificationActivity.this, "照相机");
						}
					}
				});
			}
		});
		// Picking from the album needs no runtime permission here; the result comes back to
		// `onActivityResult` with request code 2, which `doPhoto` checks.
		myGetPhotoPopup.photoAlbumText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myGetPhotoPopup.dismiss();
				tPhotpUtils.pickPhoto();
			}
		});
	}

	/**
	 * 毕业学校
	 * 
	 * @param v
	 */
	@Event(R.id.motherSchool)
	private void updateSchool(View v) {
		setInputInfo("毕业学校", v, motherSchool, 0);
	}

	/**
	 * 选择专业
	 * 
	 * @param v
	 */
	@Event(R.id.major)
	private void setMajor(View v) {
		setInputInfo("专业", v, major, 0);
	}

	/**
	 * Opens an edit popup under `view` that writes into `textView`; `inputType` 0 gives a text
	 * keyboard and any other value a numeric one, and both callers pass 0.
	 */
	private void setInputInfo(final String type, View view, final TextView textView, int inputType) {
		myModifyPopup = new MyModifyPopup(this, type, "");
		// The current value is shown only as a hint, so the field starts empty and the user types
		// a full new value.
		myModifyPopup.contentText.setHint(textView.getText().toString());
		if (inputType == 0) {
			myModifyPopup.contentText.setInputType(InputType.TYPE_CLASS_TEXT);
		} else {
			myModifyPopup.contentText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}

		myModifyPopup.showAsDropDown(view);

		myModifyPopup.okText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// All spaces are removed before the empty check, so input made only of spaces is
				// rejected and the popup stays open.
				if (myModifyPopup.contentText.getText() == null
						|| myModifyPopup.contentText.getText().toString().replaceAll(" ", "").equals("")) {
					ToastUtil.showToast(QualificationActivity.this, type + "输入不可为空");
				} else {
					// The stored value also loses inner spaces, e.g. "Civil Engineering" is saved
					// as "CivilEngineering".
					textView.setText(myModifyPopup.contentText.getText().toString().replaceAll(" ", ""));
					myModifyPopup.dismiss();
				}
			}
		});
	}

	/**
	 * 添加或者查看工作列表
	 * 
	 * @param v
	 */
	@Event(R.id.workList)
	private void watchWorkList(View v) {
		// With no work entries the add screen opens directly; otherwise the list screen opens, and
		// both get the same `serviceId`.
		if (CTConstants.listWorks == null || CTConstants.listWorks.size() < 1) {
			Intent intent = new Intent(this, WorkExpAddActivity.class);
			intent.putExtra("serviceId", serviceId);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, WorkExpActivity.class);
			intent.putExtra("serviceId", serviceId);
			startActivity(intent);
		}
	}

	/**
	 * 选择车险服务地址
	 * 
	 * @param v
	 */
	@Event(R.id.carArea)
	private void selectCarArea(View v) {
		Intent intent = new Intent(QualificationActivity.this, SelectAreaActivity.class);
		intent.putExtra("type", "1");
		// The reply is matched on result code 1 in `onActivityResult`, not on this request code 0.
		startActivityForResult(intent, 0);
	}

	/**
	 * 选择学历
	 * 
	 * @param v
	 */
	@Event(R.id.educationBg)
	private void selectEdu(final View v) {
		final String[] edus = new String[] { "小学", "初中", "高中", "中专", "大专", "本科", "研究生", "博士" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择学历");
		// Row 1 is shown preselected, but `education` changes only when the user taps a row.
		builder.setSingleChoiceItems(edus, 1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Rows are zero-based and codes one-based, e.g. tapping "本科" (row 5) stores 6,
				// which matches the load switch.
				education = which + 1;
				eduationBackground.setText(edus[which]);
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Event(R.id.backImage)
	private void back(View v) {
		// Result code 10001 is returned whether the user taps the back image or the system back
		// key, since `onBackPressed` routes here.
		setResult(10001);
		finish();
	}
	@Override
	public void onBackPressed() {
		back(null);
	}
	/**
	 * 保存认证信息
	 * 
	 * @param v
	 */
	@Event(R.id.saveLayout)
	private void saveQualification(View v) {
		// `checkInfo` also rebuilds `taskType`, so it must run before the parameters below are
		// read.
		if (checkInfo()) {
			String url = PathConfigUtils.cargoPathWeb + "qualification/saveQualificationForHurt.jhtml";
			MyRequestParams params = new MyRequestParams(this, url);
			params.addParameter("serviceId", serviceId);
			params.addParameter("school", motherSchool.getText().toString().replaceAll(" ", ""));
			params.addParameter("major", major.getText().toString().replaceAll(" ", ""));
			// `education` is sent as its numeric code, e.g. "6" for 本科.
			params.addParameter("education", education + "");// 学历(必填项)
			params.addParameter("provCode", areaModel.getProvCode());
			params.addParameter("cityCode", areaModel.getCityCode());
			params.addParameter("areaCode", areaModel.getAreaCode());
			params.addParameter("provDesc", areaModel.getProvDesc());// 车险服务地址（省）
			params.addParameter("cityDesc", areaModel.getCityDesc());// 车险服务地址（市）
			params.addParameter("areaDesc", areaModel.getAreaDesc());// 车险服务地址（区）
			params.addParameter("subjectId", taskType);// 能力类型(必填项)

			Gson gson = new Gson();
			// The whole shared work list is serialized with Gson and sent in one parameter.
			params.addParameter("workListJson", gson.toJson(CTConstants.listWorks));
			System.out.println(gson.toJson(params));

			x.http().post(params, new CommonCallback<String>() {

				@Override
				public void onCancelled(CancelledException cex) {
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					Log.e("请求失败", ex.toString() + "===");
					ToastUtil.showToast(QualificationActivity.this, "提交失败,请稍后再试");
				}

				@Override
				public void onFinished() {

				}

				@Override
				public void onSuccess(String result) {
					Log.e("请求成功", result + "==");
					RespondSimpleModel respondModel = JSONUtils.fromJson(result,
							new TypeToken<RespondSimpleModel>() {
							});

					// The save reply is read through `resultCode` ("0000", "9999", "3333"), while
					// the load and upload replies use `code`.
					if (respondModel != null && "0000".equals(respondModel.getResultCode())) {
						ToastUtil.showToast(QualificationActivity.this, "专业资质提交成功");
					} else if (respondModel != null && "9999".equals(respondModel.getResultCode())) {
						ToastUtil.showToast(QualificationActivity.this, respondModel.getResultMsg());
					} else if (respondModel != null && "3333".equals(respondModel.getResultCode())) {
						TokenUtils.disabledToken(QualificationActivity.this);
					} else {
						ToastUtil.showToast(QualificationActivity.this, "提交失败,请稍后再试");
					}
				}
			});
		}
	}

	/**
	 * 验证信息
	 * 
	 * @return 信息是否完整
	 */
	private boolean checkInfo() {
		// Checks run in order and only the first failure shows a toast; the method returns true
		// only when every check passes and at least one ability is ticked.
		boolean saveBln = false;

		// The label is rejected if it is blank after removing spaces or if it still contains the
		// prompt text.
		if (eduationBackground.getText() == null || eduationBackground.getText().toString().replaceAll(" ", "").equals("")
				|| eduationBackground.getText().toString().contains("请选择学历")) {
			ToastUtil.showToast(QualificationActivity.this, "请上传学历");
		} else if (motherSchool.getText() == null || motherSchool.getText().toString().replaceAll(" ", "").equals("")
				|| motherSchool.getText().toString().contains("请上传毕业学院")) {
			ToastUtil.showToast(QualificationActivity.this, "请上传毕业学院");
		} else if (major.getText() == null || major.getText().toString().replaceAll(" ", "").equals("")
				|| major.getText().toString().contains("请上传专业")) {
			ToastUtil.showToast(QualificationActivity.this, "请上传专业");
		} else if (education == 0) {// 初始值是0
			ToastUtil.showToast(QualificationActivity.this, "请上传学历");
		} else if (CTConstants.listWorks == null || CTConstants.listWorks.size() < 1) {
			ToastUtil.showToast(QualificationActivity.this, "请添加工作经历");
		} else if (areaModel.getServiceArea() == null || areaModel.getServiceArea().equals("")
				|| areaModel.getServiceArea().equals("点击添加/更换车险服务地址")) {
			ToastUtil.showToast(QualificationActivity.this, "服务地址不可为空");
		} else {
			// Abilities are read only after all the other fields pass, so `taskType` is refreshed
			// only when a save is about to go ahead.
			refreshTypes();
			if (taskType.replaceAll(" ", "").equals("")) {
				ToastUtil.showToast(QualificationActivity.this, "请选择能力类型");
			} else {
				saveBln = true;
			}
		}
		return saveBln;
	}

	private void refreshTypes() {
		// The string is cleared and rebuilt from the checkboxes of the current service type only;
		// boxes in the hidden layout are ignored.
		taskType = "";
		// For "1", ticking survey and loss gives ",0,2", since each code is appended with a
		// leading comma.
		if("1".equals(serviceId)){
			if (surveyCheck.isChecked()) {
				taskType = taskType + "," + 0;// 勘测估损
			}
			if (damageCheck.isChecked()) {
				taskType = taskType + "," + 1;// 维修定损
			}
			if (lossCheck.isChecked()) {
				taskType = taskType + "," + 2;// 残件回收
			}
		}else if("7".equals(serviceId)){
			if (visitCheck.isChecked()) {
				// For "7", the visit code is appended without a comma, so ticking both boxes gives
				// "71,72" and ticking only one-time gives ",72".
				taskType = taskType + 71;// 回访
			}
			if (oneTimeCheck.isChecked()) {
				taskType = taskType + "," + 72;// 一次性
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 内部方法 验证json节点是否为空
	 * 
	 * @param jo
	 * @param name
	 * @return 节点值，不存在时为空字符串
	 * @throws JSONException
	 */
	private String catchValue(JSONObject jo, String name) throws JSONException {
		// An absent key yields "" rather than an exception, so callers can compare with ""
		// directly.
		return jo.has(name) ? (jo.getString(name) == null ? "" : jo.getString(name)) : "";
	}

	private String catchValue(String value) {
		// Null-to-empty guard used when building address strings, so "null" is never concatenated
		// into the text.
		return value == null ? "" : value;
	}

	/**
	 * 上传公估证
	 * 
	 * @param v
	 */
	@Event(R.id.assessmentCard)
	private void adjustingCard(View v) {
		// Marks the assessor card as the photo target before the picker popup opens.
		tag = "ggzs";
		myGetPhotoPopup.showAsDropDown(v);
	}

	/**
	 * 上传驾驶证
	 * 
	 * @param v
	 */
	@Event(R.id.driverCard)
	private void driverCard(View v) {
		tag = "jszs";
		myGetPhotoPopup.showAsDropDown(v);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// The switch is on the result code: `RESULT_OK` from the camera or album goes to photo
		// handling, and code 1 is an area selection.
		switch (resultCode) {

		case Activity.RESULT_OK:
			myGetPhotoPopup.dismiss();
			doPhoto(requestCode, data);
			break;
		case 1:
			// This branch expects a serializable `currentAddress` extra in the returned intent.
			AreasModel currentAddress = (AreasModel) data.getSerializableExtra("currentAddress");
			areaModel.setServiceArea(catchValue(currentAddress.getServiceArea()));
			areaModel.setStreetDesc(catchValue(currentAddress.getStreetDesc()));
			areaModel.setServiceId(catchValue(currentAddress.getServiceId()));
			areaModel.setProvCode(catchValue(currentAddress.getProvCode()));
			areaModel.setProvDesc(catchValue(currentAddress.getProvDesc()));
			areaModel.setAreaCode(catchValue(currentAddress.getAreaCode()));
			areaModel.setAreaDesc(catchValue(currentAddress.getAreaDesc()));
			areaModel.setCityCode(catchValue(currentAddress.getCityCode()));
			areaModel.setCityDesc(catchValue(currentAddress.getCityDesc()));
			areaModel.setUserId(CTConstants.USERID);
			// The id copied from the returned address is overwritten here with this screen's own
			// `serviceId`.
			areaModel.setServiceId(serviceId);
			// Whatever service area came back is replaced by province, city and district joined,
			// the same form the load path builds.
			areaModel.setServiceArea(catchValue(areaModel.getProvDesc()) + catchValue(areaModel.getCityDesc())
					+ catchValue(areaModel.getAreaDesc()));
			carAddress.setText(areaModel.getServiceArea());
			if (areaModel.getServiceArea() != null && !areaModel.getServiceArea().equals("点击添加/更换车险服务地址")) {
				carAddress.setCompoundDrawables(null, null, null, null);
			}

			break;
		default:
			break;

		}
	}

	/**
	 * 处理图片
	 * 
	 * @param requestCode
	 * @param data
	 */
	@SuppressLint("DefaultLocale")
	private void doPhoto(int requestCode, Intent data) {

		// Request code 2 is an album pick whose URI comes from the intent; for any other code the
		// URI already held in `tPhotpUtils.photoUri` is queried.
		try {
			// 获得图片地址（从相册选取时）
			if (requestCode == 2) {
				if (data == null) {
					ToastUtil.showToast(QualificationActivity.this, "选择图片文件出错");
					return;
				}
				tPhotpUtils.photoUri = data.getData();
				if (tPhotpUtils.photoUri == null) {
					ToastUtil.showToast(QualificationActivity.this, "选择图片文件出错");
					return;
				}
			}
			// The file path is read from the media store's DATA column of the picked URI.
			String[] pro = { MediaStore.Images.Media.DATA };

			Cursor cursor;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				cursor = managedQuery(tPhotpUtils.photoUri, pro, null, null, null);

			} else {
				cursor = getContentResolver().query(tPhotpUtils.photoUri, pro, null, null, null);
			}

			picPath = null;
			if (cursor != null) {
				int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				picPath = cursor.getString(columnIndex);

				// Before Honeycomb the cursor came from `managedQuery`, which the activity
				// manages, so it is closed here only for the newer query path.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					cursor.close();
				}
			}
			// Only paths ending in ".png", ".PNG", ".jpg" or ".JPG" pass; mixed case such as
			// ".Jpg" or a ".jpeg" file is rejected.
			if (picPath == null
					|| (!picPath.endsWith(".png") && !picPath.endsWith(".PNG") && !picPath.endsWith(".jpg") && !picPath
							.endsWith(".JPG"))) {
				ToastUtil.showToast(QualificationActivity.this, "选择图片文件不正确");
				return;
			} else {
				Bitmap bitmap = BitUtils.compFromPath(picPath, this);
				if (bitmap != null) {
					// Any tag other than "ggzs" shows the picture on the driver card.
					if ("ggzs".equals(tag)) {
						adjustingCard.setImageBitmap(bitmap);
					} else {
						driverCard.setImageBitmap(bitmap);
					}

					// The upload starts only when the preview bitmap decoded; a null bitmap ends
					// the flow with no message.
					uploadBuilder1();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void uploadBuilder1() {
		// The compressed bytes come from the file path, not from the preview bitmap shown above.
		byte[] mBitmap = CompressImgs.compToWidthByte(picPath);
		onUploadClicked(mBitmap);
	}

	private void onUploadClicked(byte[] mBitmap) {
		// A null byte array from compression stops the upload with a toast.
		if (null == mBitmap) {
			ToastUtil.showToast(this, "请先选择文件");
			return;
		}

		// The task carries its own listener; `BizService` then runs it.
		UploadTask mUploadTask = createUploadTask(mBitmap);

		BizService.getInstance().upload(mUploadTask);

	}

	/**
	 * 构造上传请求
	 */
	protected UploadTask createUploadTask(final byte[] mBitmap) {
		// `tag` is copied now because the user may tap the other card before this upload finishes.
		final String attCode = tag;
		UploadTask task = new PhotoUploadTask(mBitmap, new IUploadTaskListener() {
			@Override
			public void onUploadSucceed(final FileInfo result) {

				// Registration of the uploaded URL with the app server happens only after the
				// photo upload succeeds.
				mMainHandler.post(new Runnable() {

					@Override
					public void run() {
						Log.e("图片url", result.url);

						String url = PathConfigUtils.ctAppOtherUrl + "upLoadImg";
						MyRequestParams params = new MyRequestParams(QualificationActivity.this, url);
						// The attachment name is the user id followed by the current millisecond
						// time and ".jpg".
						params.addParameter("attName", CTConstants.USERID + System.currentTimeMillis() + ".jpg");
						params.addParameter("attUrl", result.url);
						// attCode is the tag captured when the upload task was built, so it names
						// the card this photo was taken for ("ggzs" for the assessor card, "jszs" for the driver card).
						params.addParameter("attCode", attCode);

						x.http().post(params, new CommonCallback<String>() {

							@Override
							public void onCancelled(CancelledException cex) {
							}

							@Override
							public void onError(Throwable ex, boolean isOnCallback) {
								Log.e("请求失败", ex.toString() + "===");
								ToastUtil.showToast(QualificationActivity.this, "上传失败，请稍候再试。");
							}

							@Override
							public void onFinished() {

							}

							@Override
							public void onSuccess(String response) {
								Log.e("请求成功", response + "===");
								RespondSimpleModel respondModel = JSONUtils.fromJson(response,
										new TypeToken<RespondSimpleModel>() {
										});

								// The registration reply is read through `code`: "success", "fail"
								// (shows the server message) and "3333" (expired login).
								if (respondModel != null && "success".equals(respondModel.getCode())) {
									ToastUtil.showToast(QualificationActivity.this, "上传成功");

								} else if (respondModel != null && "fail".equals(respondModel.getCode())) {
									ToastUtil.showToast(QualificationActivity.this, respondModel.getMessage());
								} else if (respondModel != null && "3333".equals(respondModel.getCode())) {
									TokenUtils.disabledToken(QualificationActivity.this);
								} else {
									ToastUtil.showToast(QualificationActivity.this, "上传失败，请稍候再试。");
								}
							}
						});

					}
				});

			}

			@Override
			public void onUploadStateChange(ITask.TaskState state) {
			}

			@Override
			public void onUploadProgress(final long totalSize, final long recvDataSize) {
				mMainHandler.post(new Runnable() {

					@Override
					public void run() {

						// The percent is the received bytes times 100 divided by the total as a
						// float, then truncated, e.g. 512 of 2048 bytes gives 25.
						long percent = (long) ((recvDataSize * 100) / ((totalSize + 0.0f) * 1.0f));
						Log.e("上传进度为：", percent + "%");
						ToastUtil.showToast(QualificationActivity.this,
								"图片上传中，请稍后……\n当前进度为：" + percent + "%");
					}
				});

			}

			@Override
			public void onUploadFailed(final int errorCode, final String errorMsg) {
				// A failed upload only logs the error code and message and shows a toast; the
				// preview image stays on the card.
				mMainHandler.post(new Runnable() {

					@Override
					public void run() {
						Log.e("上传结果失败", "ret:" + errorCode + " msg:" + errorMsg);
						ToastUtil.showToast(QualificationActivity.this, "上传图片失败");
					}
				});
			}
		});

		// The photo upload signature from `BizService` is attached before the task is returned for
		// upload.
		task.setAuth(BizService.PHOTO_SIGN);
		return task;
	}
}

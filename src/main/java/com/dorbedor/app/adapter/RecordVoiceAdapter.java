/*
 * Shows a list of recorded voice clips, one bubble per clip, and lets the user play, delete or
 * withdraw them. getView binds each VoiceModel into a recycled row. It sizes the bubble from the
 * clip length and picks colors by whether the clip has a file link and whether its row is the one
 * held in selectTag. Tapping a bubble selects it, starts the playing animation and calls
 * startPlaying, which plays a local or cached file through the shared CTConstants.mPlayer or
 * offers downVoice. The row's label either removes a local file with its database rows or posts a
 * withdraw request, gated by orderState set from outside.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.RespondSimpleModel;
import com.dorbedor.app.model.VoiceModel;
import com.dorbedor.app.model.dao.VoicesDao;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.JSONUtils;
import com.dorbedor.app.utils.MyRequestParams;
import com.dorbedor.app.utils.PathConfigUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.TokenUtils;
import com.dorbedor.app.view.RoundImageView;
import com.google.gson.reflect.TypeToken;
import com.tencent.download.Downloader;
import com.tencent.download.core.DownloadResult;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RecordVoiceAdapter extends BaseAdapter {
	Activity context;
	List<VoiceModel> list;
	private LayoutInflater inflater = null;
	private ImageOptions imageOptions;
	/**
	 * Index of the row last tapped, or -1 for none. Only that row shows the delete or withdraw
	 * label and the playing colors, and every change is followed by notifyDataSetChanged so rows
	 * rebind.
	 */
	private int selectTag = -1; // 判断哪一行被选中
	AnimationDrawable anim = null;
	/**
	 * Directory searched first for a clip by its filename, before falling back to the downloader
	 * cache.
	 */
	private String fileBasePath = Environment.getExternalStorageDirectory()
			+ "/dorbedor/records/";

	private String appid = null;
	private String bucket = null;

	private Downloader mDownloader = null;
	private Handler mMainHandler = null;

	/**
	 * Built once in the constructor as a non-cancelable spinner and reused by every download; it
	 * is hidden, not dismissed, when a download ends.
	 */
	private ProgressDialog m_pDialog=null;

	/**
	 * Set by the owner through setOrderState and read only when a withdraw is requested. "05" and
	 * "07" give a pending-review message, "09" an approved message, and any other value, including
	 * null, lets the request go ahead.
	 */
	private String orderState;



	public RecordVoiceAdapter(Activity c, List<VoiceModel> infos) {
		context = c;
		list = infos;
		inflater = LayoutInflater.from(context);
		imageOptions = new ImageOptions.Builder()
				// ImageView圆角半径
				.setRadius(DensityUtil.dip2px(5))
				// 是否忽略gif图
				.setIgnoreGif(false)
				// 加载中默认显示图片
				.setLoadingDrawableId(R.drawable.ggfw)
				// 加载失败后默认显示图片
				.setFailureDrawableId(R.drawable.ggfw)
				.setUseMemCache(true).setAutoRotate(true).build();

		m_pDialog = new ProgressDialog(c);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setIndeterminate(false);                // 设置进度条是否为不明确
		m_pDialog.setCancelable(false);                    // 设置进度条是否可以按退回键取消

		appid = "YOUR_APP_ID";
		// Handler on the main looper, used by the download callbacks to move dialog and toast work
		// onto the UI thread.
		mMainHandler = new Handler(Looper.getMainLooper());
		mDownloader = new Downloader(c, "TestDownloader", appid);
	}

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
		return position;
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// View holder reuse: the layout is inflated and its children looked up once, then cached
		// in the row's tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.recordlist_item, null);
			holder = new Holder();
			holder.voicepop = (RelativeLayout) convertView
					.findViewById(R.id.voicepop);
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.personImage = (RoundImageView) convertView
					.findViewById(R.id.person_icon);
			holder.voiceImage = (ImageView) convertView
					.findViewById(R.id.voiceImage);
			holder.voiceLength = (TextView) convertView
					.findViewById(R.id.voiceLength);
			holder.voiceSize = (TextView) convertView
					.findViewById(R.id.voiceSize);
			holder.deleteVoice = (TextView) convertView
					.findViewById(R.id.deleteVoice);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// With an empty list the row is returned without binding.
		if (list != null && list.size() > 0) {
			holder.timeText.setText(list.get(position).getShowTime());

			// The date header shows on the first row and wherever the time differs from the
			// previous row's. A null time hides it, and a null previous time counts as empty. For
			// times A, A, B the headers are visible, gone, visible.
			if (position == 0) {// 第一个必显示时间
				holder.timeText.setVisibility(View.VISIBLE);
			} else { // 后面的每个时间和前一个的time比较 如果不一样
				if (list.get(position).getShowTime() == null) {
					holder.timeText.setVisibility(View.GONE);
				} else {
					String beforeTime="";
					if (list.get(position-1).getShowTime()!=null){
						beforeTime = list.get(position - 1).getShowTime();
					}
					if (!beforeTime.equals(list.get(position).getShowTime())) {
						holder.timeText.setVisibility(View.VISIBLE);
					} else {
						holder.timeText.setVisibility(View.GONE);
					}
				}
			}

			// The tag remembers the URL already bound, so a recycled row that shows the same
			// avatar is not reloaded.
			if (holder.personImage.getTag() == null
					|| !holder.personImage.getTag().equals(CTConstants.iconUrl)) {
				x.image().bind(holder.personImage, CTConstants.iconUrl,
						imageOptions); // 网络图片
				holder.personImage.setTag(CTConstants.iconUrl);
			}

			holder.voiceLength.setText(list.get(position).getVoiceLength());
			ViewGroup.LayoutParams vp = holder.voicepop.getLayoutParams();
			// Length is read as text ending in ":ss" whose prefix, without the last three
			// characters, is "00:00" for clips under a minute. Such clips get a width that grows
			// with seconds: "00:00:45" gives (140 + 45 * 1.5) * 2 = 415 units of a 720-wide
			// screen, scaled by CTConstants.screenWidth. Longer clips get 480 units and a missing
			// length gets 280.
			String voiceLength = list.get(position).getVoiceLength();
			if (voiceLength != null && voiceLength.length() >= 3) {
				Log.e("====",voiceLength.substring(0,voiceLength.length()-3));
			}
			if (voiceLength != null && !voiceLength.equals("")) {
				if (!voiceLength.equals("")) {
					if((Integer.parseInt(voiceLength.substring(voiceLength.length()-2)) < 60) && (voiceLength.substring(0,voiceLength.length()-3).equals("00:00"))){
						vp.width = (int) ((140 + Integer.parseInt(list.get(position).getVoiceLength().substring(list.get(position).getVoiceLength().length()-2)) * 1.5) * 2*CTConstants.screenWidth / 720);
					} else {
						vp.width = CTConstants.screenWidth * 480 / 720;
					}
				}
			} else {
				vp.width = CTConstants.screenWidth * 280 / 720;
			}
			holder.voicepop.setLayoutParams(vp);


			String fileSize;
			// Size label uses 1024-based thresholds: at least 1024 * 1024 bytes is shown with M,
			// at least 1024 with K, otherwise with B.
			if (list.get(position).getFileSize() >= 1024 * 1024) {
				fileSize = list.get(position).getFileSize()
						/ (1024 * 1024)
						+ "M";
			} else if (list.get(position).getFileSize() >= 1024) {
				fileSize = list.get(position).getFileSize()
						/ (1024)
						+ "K";
			} else {
				fileSize = list.get(position).getFileSize() + "B";
			}

			holder.voiceSize.setText(fileSize);

			// The listener is reattached on every bind so that it captures this row's position.
			holder.deleteVoice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Label text decides the action, and toString drops the underline span set
					// below, so the bare word matches. "删除" marks a local-only clip. After
					// confirmation its database rows and file are removed, it leaves the list, the
					// selection is cleared and the shared player is stopped.
					if(((TextView)v).getText().toString().equals("删除")){
						createBuilder("是否删除当前语音？删除后不可恢复。").setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,
														int arg1) {
										deleteVoice(list.get(
												position).getVoicePath());
										list.remove(position);
										notifyDataSetChanged();
										setPosition(-1);
										if (CTConstants.mPlayer != null
												&& CTConstants.mPlayer.isPlaying()) {
											CTConstants.mPlayer.stop();
										}
										notifyDataSetChanged();
									}
								}).create().show();

					}else {
						// Otherwise the clip has a file link, and withdrawing it is refused in the
						// order states checked here.
						if("05".equals(orderState)|| "07".equals(orderState)) {

							ToastUtil.showToast(context, "待审核状态不能删除已上传的语音。");

						}else if("09".equals(orderState)) {

							ToastUtil.showToast(context, "审核通过状态不能删除已上传的语音。");

						}else {
							createBuilder("是否撤回当前语音？撤回后不可恢复。").setPositiveButton("确定",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,int arg1) {
									// Withdraw posts the clip's id and order number; the list
									// changes only when the reply's result code is "0000".
									String url = PathConfigUtils.cargoPathOrder + "hyMedia/delHyVoice.jhtml";
									MyRequestParams params = new MyRequestParams(context,url);
									params.addParameter("id", list.get(position).getId());
									params.addParameter("orderNo", list.get(position).getOrderNo());
									// Held by reference so the success callback removes this clip
									// even if positions have shifted while the request was in
									// flight.
									final VoiceModel withdrawn = list.get(position);
									x.http().post(params, new Callback.CommonCallback<String>() {
										@Override
										public void onSuccess(String result) {
											RespondSimpleModel<Object> respondModel = JSONUtils.fromJson(result,new TypeToken<RespondSimpleModel<Object>>(){});
											if(respondModel!=null&&"0000".equals(respondModel.getResultCode())){
												list.remove(withdrawn);
												setPosition(-1);
												if (CTConstants.mPlayer != null && CTConstants.mPlayer.isPlaying()) {
													CTConstants.mPlayer.stop();
												}
												notifyDataSetChanged();
											}else if(respondModel != null && "3333".equals(respondModel.getResultCode())){
												TokenUtils.disabledToken(context);
											}else{
												ToastUtil.showToast(context, "语音撤回失败，请稍后再试");
											}
										}
										@Override
										public void onError(Throwable ex, boolean isOnCallback) {
											ToastUtil.showToast(context, "语音撤回失败，请稍后再试");
										}
										@Override
										public void onCancelled(CancelledException cex) {
										}
										@Override
										public void onFinished() {
										}
									});
								}
							}).create().show();
						}
					}
				}
			});

			// Clips with a non-empty file link are labeled withdraw and the others delete; the
			// label is underlined through an HTML span.
			if (position == selectTag) {
				holder.deleteVoice.setVisibility(View.VISIBLE);

				if(list.get(position).getFileLink()!=null&& !list.get(position).getFileLink().equals("")){
					holder.deleteVoice.setText(Html.fromHtml("<u>撤回</u>"));
				}else {
					holder.deleteVoice.setText(Html.fromHtml("<u>删除</u>"));
				}
			} else {
				holder.deleteVoice.setVisibility(View.GONE);
			}

			final ImageView img = holder.voiceImage;
			holder.voicepop.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					// Selecting the row and rebinding first lets getView clear the icon and apply
					// the playing colors before the animation is set as the image view's
					// background.
					setPosition(position);
					img.setImageDrawable(null);
					notifyDataSetChanged();
					// setBackground exists only from API 16, so older devices use
					// setBackgroundDrawable; the same split recurs below.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						img.setBackgroundDrawable(((Activity) context)
								.getResources()
								.getDrawable(R.drawable.voiceplaying));// 设置直接读取到的图片
					} else {
						img.setBackground(((Activity) context).getResources()
								.getDrawable(R.drawable.voiceplaying));// 设置直接读取到的图片
					}
					anim = (AnimationDrawable) img.getBackground();
					anim.start();

					startPlaying(list.get(position));
				}
			});



				// Clips with a file link use the submit bubble and normal colors, local-only ones
				// the left bubble and has-sub colors. An unselected row restores its static icon
				// and clears any animation background left by a recycled view. The selected row
				// keeps the icon empty so the animation shows.
				if(list.get(position).getFileLink()!=null&& !list.get(position).getFileLink().equals("")){
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						holder.voicepop.setBackgroundDrawable(context
								.getResources().getDrawable(R.drawable.voicepop_submit));
					} else {
						holder.voicepop.setBackground(context.getResources()
								.getDrawable(R.drawable.voicepop_submit));
					}
					holder.voiceSize.setTextColor(context.getResources().getColor(
							R.color.recordsize_normal));

					if(selectTag!=position){
						holder.voiceImage.setImageDrawable(context.getResources().getDrawable(R.drawable.yuyin_normal));
						holder.voiceLength.setTextColor(context.getResources().getColor(
								R.color.record_normal));
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
							holder.voiceImage.setBackgroundDrawable(null);
						} else {
							holder.voiceImage.setBackground(null);
						}
					}else {
						holder.voiceImage.setImageDrawable(null);
						holder.voiceLength.setTextColor(context.getResources().getColor(
								R.color.record_playing));
					}
				}else {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						holder.voicepop.setBackgroundDrawable(context
								.getResources().getDrawable(R.drawable.leavenote_left));
					} else {
						holder.voicepop.setBackground(context.getResources()
								.getDrawable(R.drawable.leavenote_left));
					}
					holder.voiceSize.setTextColor(context.getResources().getColor(
							R.color.recordsize_hassub));

					if(selectTag!=position){
						holder.voiceImage.setImageDrawable(context.getResources().getDrawable(R.drawable.yuyin_hassub));
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
							holder.voiceImage.setBackgroundDrawable(null);
						} else {
							holder.voiceImage.setBackground(null);
						}
						holder.voiceLength.setTextColor(context.getResources().getColor(
								R.color.record_hassub));
					}else {
						holder.voiceImage.setImageDrawable(null);
						holder.voiceLength.setTextColor(context.getResources().getColor(
								R.color.record_playing));
					}
				}
		}

		return convertView;
	}

	/**
	 * Plays a clip, looking first in the records directory by filename. Linked clips missing there
	 * fall back to the downloader cache, or ask to download and return without playing. Local-only
	 * clips missing there show a lost-file toast. Playback is prepared synchronously on the shared
	 * player.
	 */
	private void startPlaying(VoiceModel model) {
		File file = new File(fileBasePath,(model.getFilename() == null ? "" : model.getFilename()));
		if(model.getFileLink()!=null&&!model.getFileLink().equals("")){
			if(!file.exists()|| (!file.isFile())) {
				if (mDownloader.hasCache(model.getFileLink())) {
					Log.e("=================命中缓存", mDownloader.getCacheFile(model.getFileLink()).getAbsolutePath());
					file = mDownloader.getCacheFile(model.getFileLink());

				} else {//下载
					createBuilder("未在录音目录下找到对应文件，是否下载？").
							setPositiveButton("下载", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									downVoice(model);
								}
							}).create().show();
					return;
				}
			}

		}else {
			if(!file.exists()|| (!file.isFile())) {
				ToastUtil.showToast(context, "未在录音目录下找到对应文件，且该文件未上传，已遗失。");
				return;
			}
		}

		// The single shared MediaPlayer is created on first use and reset afterwards, since
		// setDataSource is allowed only in the idle state that reset returns it to.
		if (CTConstants.mPlayer == null) {
			CTConstants.mPlayer = new MediaPlayer();
		} else {
			CTConstants.mPlayer.reset();
		}
		try {
			CTConstants.mPlayer.setDataSource(file.getAbsolutePath());
			CTConstants.mPlayer.prepare();
			CTConstants.mPlayer.start();
		} catch (Exception e) {
			ToastUtil.showToast(context, "录音播放异常");
			Log.e("=====录音播放异常", e.toString());
		}

	}

	/**
	 * Caches a row's child views so that rebinding avoids repeated findViewById calls.
	 */
	public class Holder {
		TextView timeText;
		RoundImageView personImage;
		RelativeLayout voicepop;
		ImageView voiceImage;
		TextView voiceLength;
		TextView voiceSize;
		TextView deleteVoice;
	}

	public void setPosition(int p) {
		selectTag = p;
	}

	/**
	 * Removes the clip's rows from the VoicesDao table by path, then deletes the file if it is a
	 * regular file; a missing file is skipped.
	 */
	public void deleteVoice(String filePath) {
		DataSupport.deleteAll(VoicesDao.class, "voicePath = ?",
				filePath);
		File file = new File(filePath);
		if (file.exists() && file.isFile()) {
			file.delete();
		}
	}

	/**
	 * Returns a confirmation builder with a title and a cancel button; callers add their own
	 * positive button and show it.
	 */
	public AlertDialog.Builder createBuilder(String str) {
		AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle("提示：")
				.setMessage(str)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		return b;
	}

	/**
	 * Downloads the clip's link behind the shared spinner. Every callback hands its UI work to
	 * mMainHandler. Success, failure and cancel all hide the dialog. Success only reports the
	 * saved path; it does not start playback.
	 */
	private void downVoice(VoiceModel model){

		// 显示进度条
		m_pDialog.show();
		mDownloader.download(model.getFileLink(), new Downloader.DownloadListener() {

			@Override
			public void onDownloadSucceed(final String url, final DownloadResult downloadResult) {

				// 通过downloadResult.getPath()获取到下载后文件的本地文件路径
				Log.i("jia", "下载成功: " + downloadResult.getPath());
				mMainHandler.post(new Runnable() {
					public void run() {
						// 下载完成后取消进度条
						m_pDialog.hide();
						ToastUtil.showToast(context,"下载成功");
						String file_path = downloadResult.getPath();
						Log.e("========filePath",file_path);
					}

				});
			}

			@Override
			public void onDownloadProgress(String url, long totalSize, final float progress) {
				mMainHandler.post(new Runnable() {
					public void run() {
						// Progress arrives as a fraction, so 0.375 becomes 37 percent.
						long nProgress = (int)(progress * 100);
						Log.i("jia", "下载进度: " + nProgress + "%");
						// 更新进度显示
						m_pDialog.setMessage("上传进度: " + nProgress + "%");
					}
				});
			}

			@Override
			public void onDownloadFailed(String url, DownloadResult result) {
				Log.i("jia", "下载失败: " + result.getErrorCode());

				mMainHandler.post(new Runnable() {
					public void run() {
						// 下载失败，取消进度条
						m_pDialog.hide();
					}
				});
			}

			@Override
			public void onDownloadCanceled(String url) {
				Log.i("jia", "下载任务被取消");
				mMainHandler.post(new Runnable() {
					public void run() {
						// 下载取消，取消进度条
						m_pDialog.hide();
					}
				});
			}
		});
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

}

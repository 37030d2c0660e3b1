/*
 * Renders voice recordings as chat-style bubbles with a date bar, the user's avatar, duration,
 * file size, and a delete or recall link shown only on the selected row. Tapping a bubble stores
 * the position in selectedPosition, redraws the list, starts the playing animation on that bubble
 * and calls playVoice. playVoice looks for the file in the local records directory, then in the
 * downloader's cache, and otherwise offers to download it; playback goes through the shared
 * AppConfig.mediaPlayer. The link text decides the action: recordings without a file link are
 * deleted locally (database row and file), while uploaded ones are recalled by a server request,
 * which auditState can block. Changing the selection or the list is always followed by
 * notifyDataSetChanged so every row re-reads selectedPosition.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.RespondSimpleModel;
import com.dorbedor.app.model.VoiceModel;
import com.dorbedor.app.model.dao.VoicesDao;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.RoundImageView;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class VoiceListAdapter extends BaseAdapter {

    private ImageOptions imageOptions;
    private LayoutInflater inflater = null;
    List<VoiceModel> voices;
    Activity activity;
    /**
     * -1 means no row is selected; getView compares each position against it to choose the
     * selected styling and link visibility.
     */
    private int selectedPosition = -1;// 选中的位置

    /**
     * The animation started by the most recent tap; stopPlayingAnimation stops it when playback
     * cannot begin.
     */
    AnimationDrawable playingAnimation = null;

    /**
     * Local recordings are looked up here by their filename before the download cache is tried.
     */
    private String recordsDir = Environment.getExternalStorageDirectory()
            + "/dorbedor/records/";

    private String downloadKey = null;
    private String pendingKey = null;
    /**
     * Used by playVoice for cache lookups and by downloadVoice to fetch an uploaded recording by
     * its file link.
     */
    private com.tencent.download.Downloader downloader = null;
    /**
     * Download listener work is posted through this handler so that the dialog and toasts are
     * touched on the main thread.
     */
    private Handler mainHandler = null;
    private ProgressDialog progressDialog = null;

    /**
     * Set through setAuditState; "05", "07" and "09" block recalling an uploaded recording, and
     * any other value, including null, lets it proceed.
     */
    private String auditState;

    public VoiceListAdapter(Activity activity, List<VoiceModel> voices) {
        this.activity = activity;
        this.voices = voices;
        this.inflater = LayoutInflater.from(activity);
        this.imageOptions = new ImageOptions.Builder()
                .setRadius(DensityUtil.dip2px(5)) // ImageView圆角半径
                .setIgnoreGif(false) // 是否忽略GIF格式的图片
                .setLoadingDrawableId(R.drawable.ggfw)
                .setFailureDrawableId(R.drawable.ggfw).setUseMemCache(true)
                // 是否使用内存缓存
                .setAutoRotate(true).build();

        // One non-cancelable spinner dialog is reused for every download; it is shown when a
        // download starts and hidden on success or failure.
        this.progressDialog = new ProgressDialog(activity);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCancelable(false);

        this.downloadKey = "YOUR_APP_ID";
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.downloader = new com.tencent.download.Downloader(activity, "TestDownloader", this.downloadKey);
    }

    @Override
    public int getCount() {
        return voices.size();
    }

    @Override
    public Object getItem(int position) {
        return voices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 组装每个item的布局
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @SuppressLint({"InflateParams", "NewApi"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VoiceHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.recordlist_item, null);
            holder = new VoiceHolder();
            holder.voiceContainer = (RelativeLayout) convertView
                    .findViewById(R.id.voicepop);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.personIcon = (RoundImageView) convertView.findViewById(R.id.person_icon);
            holder.voiceImage = (ImageView) convertView
                    .findViewById(R.id.voiceImage);
            holder.lengthText = (TextView) convertView
                    .findViewById(R.id.voiceLength);
            holder.sizeText = (TextView) convertView
                    .findViewById(R.id.voiceSize);
            holder.deleteText = (TextView) convertView
                    .findViewById(R.id.deleteVoice);
            convertView.setTag(holder);
        } else {
            holder = (VoiceHolder) convertView.getTag();
        }
        if (this.voices != null && this.voices.size() > 0) {
            holder.timeText.setText(this.voices.get(position).getShowTime());
            // Rows 0, 1 and 2 with times "X", "X" and "Y" show the bar, hide it, then show it; a
            // row with a null time always hides its bar except at position 0.
            if (position == 0) { // 如果是当前列表第一个条目，则显示时间条
                holder.timeText.setVisibility(View.VISIBLE);
            } else { // 否则判断当前条目是否需要显示时间条
                if (this.voices.get(position).getShowTime() != null) {
                    String prveTime = this.voices.get(position - 1).getShowTime() == null ? ""
                            : this.voices.get(position - 1).getShowTime();
                    String nowTime = this.voices.get(position).getShowTime();
                    if (prveTime.equals(nowTime)) {
                        holder.timeText.setVisibility(View.GONE);
                    } else {
                        holder.timeText.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.timeText.setVisibility(View.GONE);
                }
            }

            // 加载用户头像
            if (holder.personIcon.getTag() == null || !holder.personIcon.getTag().equals(AppConfig.userIconUrl)) {
                x.image().bind(holder.personIcon, AppConfig.userIconUrl, imageOptions);
                holder.personIcon.setTag(AppConfig.userIconUrl);
            }

            holder.lengthText.setText(this.voices.get(position).getVoiceLength());
            // 根据录音时长动态调整浮层长度
            ViewGroup.LayoutParams params = holder.voiceContainer
                    .getLayoutParams();
            String length = this.voices.get(position).getVoiceLength();
            // Dropping the last three characters removes the ":SS" part, leaving "HH:MM".
            if (length != null && length.length() >= 3) {
                Log.e("====",
                        length.substring(0, length.length() - 3));
            }
            // Widths scale by AppConfig.screenWidth / 720. With screenWidth 720: an empty length
            // gives 280. A length under one minute ("00:00:SS") gives 2 * (140 + 1.5 * SS), so 0 s
            // gives 280 and 59 s gives 457. Anything with minutes or hours gives 480.
            if (length == null || length.equals("")) {
                params.width = AppConfig.screenWidth * 280
                        / 720;
            } else {
                // The length must end in two digits, or parseInt throws; with screenWidth 720,
                // "00:00:30" gives 2 * (140 + 45) = 370.
                if (!length.equals("")
                        && Integer.parseInt(length.substring(length
                        .length() - 2)) < 60
                        && length.substring(0, length.length() - 3).equals(
                        "00:00")) {
                    params.width = (int) (2 * (140 + 1.5 * Integer
                            .parseInt(this.voices.get(position)
                                    .getVoiceLength()
                                    .substring(
                                            this.voices.get(position)
                                                    .getVoiceLength()
                                                    .length() - 2))) * AppConfig.screenWidth / 720);
                } else {
                    params.width = (480 * AppConfig.screenWidth / 720);
                }
            }
            holder.voiceContainer.setLayoutParams(params); // 设置到每个浮层
            // Integer division truncates: 1,572,864 bytes shows "1M", 2,048 shows "2K", and 500
            // shows "500B".
            String fileSizeText = this.voices.get(position)
                    .getFileSize() >= 1024 * 1024 ? (this.voices.get(position)
                    .getFileSize() / (1024 * 1024))
                    + "M"
                    : (this.voices.get(position).getFileSize() >= 1024 ? (this.voices
                    .get(position).getFileSize() / 1024)
                    + "K"
                    : this.voices.get(position).getFileSize() + "B");
            holder.sizeText.setText(fileSizeText);
            // A new listener is set on every bind, capturing this row's position, so a recycled
            // view always acts on the item it currently shows.
            holder.deleteText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is "删除" only for recordings without a file link, so this branch
                    // deletes locally and the else branch recalls an uploaded recording.
                    if (((TextView) v).getText().toString().equals("删除")) {
                        buildConfirmDialog("是否删除当前语音？删除后不可恢复。")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                // The file and its database rows are removed first,
                                                // while voices.get(position) still points at this
                                                // item; then the selection is cleared and any
                                                // playback stopped.
                                                deleteVoiceFile(voices.get(
                                                        position)
                                                        .getVoicePath());
                                                voices.remove(position);
                                                notifyDataSetChanged();
                                                setSelectedPosition(-1);
                                                if (AppConfig.mediaPlayer != null) {
                                                    if (AppConfig.mediaPlayer
                                                            .isPlaying()) {
                                                        AppConfig.mediaPlayer.stop();
                                                    }
                                                }
                                                notifyDataSetChanged();
                                            }
                                        }).create().show();
                    } else {
                        // 如果是审核状态为待审核，给出提示并返回
                        if ("05".equals(auditState) || "07".equals(auditState)) {
                            ToastUtil.showDefaultToast(activity, "待审核状态不能删除已上传的语音。");
                            return;
                        }

                        // 如果是审核状态为审核通过，同样给出提示并返回
                        if ("09".equals(auditState)) {
                            ToastUtil.showDefaultToast(activity, "审核通过状态不能删除已上传的语音。");
                            return;
                        }

                        buildConfirmDialog("是否撤回当前语音？撤回后不可恢复。")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The item is captured before the request, so the success
                                        // handler removes this same object with remove(Object)
                                        // even if positions shift while the request is running.
                                        final VoiceModel recallVoice = voices.get(position);
                                        String recallVoiceUrl = ServerConfig.orderBaseUrl + "hyMedia/delHyVoice.jhtml";
                                        AppRequestParams recallVoiceParams = new AppRequestParams(activity, recallVoiceUrl);
                                        recallVoiceParams.addParameter("id", voices.get(position).getId());
                                        recallVoiceParams.addParameter("orderNo", voices.get(position).getOrderNo());

                                        x.http().post(recallVoiceParams, new Callback.CommonCallback<String>() {
                                            @Override
                                            public void onSuccess(String response) {
                                                RespondSimpleModel<Object> respond =
                                                        GsonUtils2.fromJson(response, new TypeToken<RespondSimpleModel<Object>>() {});
                                                // "0000" removes the item, clears the selection and
                                                // stops playback; "3333" logs the user out; any
                                                // other code, or a response that does not parse,
                                                // shows the failure toast.
                                                if (null != respond && "0000".equals(respond.getResultCode())) { // 撤回成功
                                                    voices.remove(recallVoice);

                                                    setSelectedPosition(-1);
                                                    if (AppConfig.mediaPlayer != null) {
                                                        if (AppConfig.mediaPlayer.isPlaying()) {
                                                            AppConfig.mediaPlayer.stop();
                                                        }
                                                    }

                                                    notifyDataSetChanged();
                                                } else if (null != respond && "3333".equals(respond.getResultCode())) { // 认证已过期
                                                    AuthUtils.logoutOnExpire(activity);
                                                } else { // 撤回失败
                                                    ToastUtil.showDefaultToast(activity, "语音撤回失败，请稍后再试");
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable throwable, boolean b) {
                                                ToastUtil.showDefaultToast(activity, "语音撤回失败，请稍后再试");
                                            }

                                            @Override
                                            public void onCancelled(Callback.CancelledException e) {
                                            }

                                            @Override
                                            public void onFinished() {
                                            }
                                        });
                                    }
                                }).create().show();
                    }
                }
            });
            // 当条目被选中时，变更其背景图片和字体颜色，同时显示删除字样的按钮
            if (position == selectedPosition) {
                holder.deleteText.setVisibility(View.VISIBLE);

                // 判断是否已提交语音
                if (this.voices.get(position).getFileLink() != null && !this.voices.get(position).getFileLink().equals("")) { // 已提交
                    holder.deleteText.setText(Html.fromHtml("<u>撤回</u>"));
                } else {
                    holder.deleteText.setText(Html.fromHtml("<u>删除</u>"));
                }
            } else {
                holder.deleteText.setVisibility(View.GONE);
            }
            // Captured as a final local so the click listener can reach this row's image view.
            final ImageView voiceImage = holder.voiceImage;
            holder.voiceContainer.setOnClickListener(new OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(View v) {
                    // Storing the position and redrawing makes the previously selected row fall
                    // back to its normal styling before this row's animation starts.
                    setSelectedPosition(position);
                    voiceImage.setImageDrawable(null);

                    notifyDataSetChanged();

                    // 播放语音时切换动画
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) { // API 16
                        voiceImage.setBackgroundDrawable(activity.getResources()
                                .getDrawable(R.drawable.voiceplaying));
                    } else {
                        voiceImage.setBackground(activity.getResources()
                                .getDrawable(R.drawable.voiceplaying));//设置播放动画
                    }
                    // The voiceplaying drawable must be an animation list, since its background is
                    // cast to AnimationDrawable here.
                    playingAnimation = (AnimationDrawable) voiceImage.getBackground();
                    playingAnimation.start();

                    playVoice(voices.get(position));
                }
            });

            // 是否已经提交语音
            if (this.voices.get(position).getFileLink() != null && !this.voices.get(position).getFileLink().equals("")) { // 已提交
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) { // API 16
                    holder.voiceContainer.setBackgroundDrawable(activity
                            .getResources().getDrawable(R.drawable.voicepop_submit));
                } else {
                    holder.voiceContainer.setBackground(activity
                            .getResources().getDrawable(R.drawable.voicepop_submit));//设置语音框背景
                }

                holder.sizeText.setTextColor(activity.getResources().getColor(R.color.recordsize_normal)); // 设置语音大小颜色
                if (selectedPosition != position) {
                    holder.voiceImage.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.yuyin_normal));
                    holder.lengthText.setTextColor(activity.getResources()
                            .getColor(R.color.record_normal));

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) { // API 16
                        holder.voiceImage.setBackgroundDrawable(null);
                    } else {
                        holder.voiceImage.setBackground(null);
                    }

                } else {
                    holder.voiceImage.setImageDrawable(null);
                    holder.lengthText.setTextColor(activity.getResources()
                            .getColor(R.color.record_playing));
                }
            } else { // 未提交
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) { // API 16
                    holder.voiceContainer.setBackgroundDrawable(activity
                            .getResources().getDrawable(R.drawable.leavenote_left));
                } else {
                    holder.voiceContainer.setBackground(activity
                            .getResources().getDrawable(R.drawable.leavenote_left));//设置未提交语音框背景
                }

                holder.sizeText.setTextColor(activity.getResources().getColor(R.color.recordsize_hassub)); // 设置语音大小颜色
                if (selectedPosition != position) {
                    holder.voiceImage.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.yuyin_hassub));

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) { // API 16
                        holder.voiceImage.setBackgroundDrawable(null);
                    } else {
                        holder.voiceImage.setBackground(null);
                    }

                    holder.lengthText.setTextColor(activity.getResources()
                            .getColor(R.color.record_hassub));
                } else {
                    holder.voiceImage.setImageDrawable(null);
                    holder.lengthText.setTextColor(activity.getResources()
                            .getColor(R.color.record_playing));
                }
            }
        }
        return convertView;
    }

    private void playVoice(final VoiceModel voice) {
        // A null filename resolves to the records directory itself, which fails the isFile check
        // and is handled as a missing file.
        File voiceFile = new File(this.recordsDir, voice.getFilename() == null ? ""
                : voice.getFilename());

        // 如果已提交语音，需要判断是否存在本地文件再决定是否下载
        if (voice.getFileLink() != null && !voice.getFileLink().equals("") ) {
            if (!voiceFile.exists() || !voiceFile.isFile()) {
                boolean isCached = this.downloader.hasCache(voice.getFileLink());
                if (isCached) { // 如果缓存中有，就播放
                    Log.e("=================命中缓存", this.downloader
                            .getCacheFile(voice.getFileLink()).getAbsolutePath());
                    voiceFile = this.downloader.getCacheFile(voice.getFileLink());
                } else { // 如果缓存中也没有，提示并下载
                    // 未在录音目录下找到对应文件，提示是否下载
                    buildConfirmDialog("未在录音目录下找到对应文件，是否下载？")
                            .setPositiveButton("下载",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            downloadVoice(voice);
                                        }
                                    }).create().show();
                    stopPlayingAnimation();
                    return;
                }
            }
        } else { // 如果未提交
            // A recording with no file link has nowhere to be fetched from, so a missing local
            // file ends the attempt and stops the animation.
            if (!voiceFile.exists() || !voiceFile.isFile()) {
                ToastUtil.showDefaultToast(activity, "未在录音目录下找到对应文件，且该文件未上传，已遗失。");
                stopPlayingAnimation();
                return;
            }
        }

        // One player is shared through AppConfig; reset puts a reused player back into the idle
        // state that setDataSource requires.
        if (AppConfig.mediaPlayer == null) {
            AppConfig.mediaPlayer = new MediaPlayer();
        } else {
            AppConfig.mediaPlayer.reset();
        }
        try {
            AppConfig.mediaPlayer.setDataSource(voiceFile.getAbsolutePath());
            // prepare is synchronous, so the file is loaded on the calling thread before start.
            AppConfig.mediaPlayer.prepare();
            AppConfig.mediaPlayer.start();
        } catch (Exception e) {
            ToastUtil.showDefaultToast(activity, "录音播放异常");
            Log.e("=====录音播放异常", e.toString());
        }
    }

    private void stopPlayingAnimation() {
        if (playingAnimation != null) {
            playingAnimation.stop();
        }
    }

    /**
     * 设置Item 选中
     *
     * @param position
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * 内部类用来携带数据， 相当于一个model
     */
    public class VoiceHolder {
        TextView timeText;
        RoundImageView personIcon;
        ImageView voiceImage;
        TextView lengthText;
        TextView sizeText;
        TextView deleteText;
        RelativeLayout voiceContainer;
    }

    /**
     * 根据录音路径删除记录及本地文件
     */
    public void deleteVoiceFile(String voicePath) {
        // Every database row whose voicePath matches is deleted; the file is then deleted only if
        // it exists as a regular file.
        LitePal
                .deleteAll(VoicesDao.class, "voicePath = ?", voicePath);
        File voiceFile = new File(voicePath);
        if (voiceFile.exists() && voiceFile.isFile()) {
            voiceFile.delete();
        }
    }

    /**
     * Returns a builder that already has the title, the message and a cancel button; callers add
     * their own positive button, then create and show it.
     */
    public AlertDialog.Builder buildConfirmDialog(String msg) {
        return new AlertDialog.Builder(this.activity)
                .setTitle("提示：")
                .setMessage(msg)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
    }

    private void downloadVoice(VoiceModel voiceModel) {
        this.progressDialog.show();

        this.downloader.download(voiceModel.getFileLink(), new com.tencent.download.Downloader.DownloadListener() {
            @Override
            public void onDownloadFailed(String url, com.tencent.download.core.DownloadResult task) {
                Log.i("jia", "下载失败: " + task.getErrorCode());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.hide();
                    }
                });
            }

            @Override
            public void onDownloadProgress(final String url, final long totalSize, final float progress) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // progress is a fraction, truncated to a whole percent: 0.425 becomes 42.
                        int percent = (int) (progress * 100);
                        Log.i("jia", "下载进度: " + percent + "%");
                        progressDialog.setMessage("上传进度: " + percent + "%");
                    }
                });
            }

            @Override
            public void onDownloadSucceed(String url, final com.tencent.download.core.DownloadResult task) {
                Log.i("jia", "下载成功: " + task.getPath());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.hide();
                        ToastUtil.showDefaultToast(activity, "下载成功");
                        Log.e("========filePath", task.getPath());
                    }
                });
            }

            @Override
            public void onDownloadCanceled(String url) {
            }
        });
    }

    /**
     * 设置审核状态
     * @param auditState 审核状态
     */
    public void setAuditState(String auditState) {
        // Read by the recall branch of the delete link's click handler the next time that link is
        // tapped.
        this.auditState = auditState;
    }
}

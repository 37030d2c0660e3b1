/*
 * Uploads locally stored job photos in the background, one list at a time. Each start request
 * copies selection keys from the intent on a worker thread, queries the matching local photo rows,
 * appends them as one UploadImageParameter to uploadQueue and posts a message to uploadHandler.
 * The handler, when idle, takes the next queue entry and walks its photos one by one: an integrity
 * check, a network check, a file upload through ApiRequest, then a record insert over xUtils HTTP,
 * with each callback chaining to the next photo. Counters held in fields feed the shared
 * AppConfig.uploadProgress and an EventBus refresh event. An error, or the end of all counted
 * photos, stops the service.
 */
package com.dorbedor.app.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dorbedor.app.db.ContinuePhotoManager;
import com.dorbedor.app.db.PhotosManager;
import com.dorbedor.app.model.ImageResponseModel;
import com.dorbedor.app.model.PhotoModel;
import com.dorbedor.app.model.PhotoNewIdModel;
import com.dorbedor.app.model.RespondSimpleModel;
import com.dorbedor.app.model.UpImageProgressModel;
import com.dorbedor.app.model.UploadImageParameter;
import com.dorbedor.app.model.dao.PhotosDao;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.Md5Utils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ThreadUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.net.NetworkUtils;
import com.dorbedor.app.utils.signature.CosClientManager;
import com.google.gson.reflect.TypeToken;

import rx.functions.Action1;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;
import org.xutils.common.Callback;
import org.xutils.x;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A started-only service whose upload state lives entirely in its fields, shared by the worker
 * thread that enqueues and the handler and network callbacks that upload.
 */
public class UploadImageService extends Service {
    /**
     * Grows by each enqueued list's photo count and is reset to 0 once processedCount passes it;
     * while it is zero, updateProgress reports 100%.
     */
    private int totalCount = 0;//待上传图片总数
    /**
     * Starts at 1, so after n photos it equals n + 1; progress uses processedCount - 1, and
     * completion is processedCount > totalCount.
     */
    private int processedCount = 1;//已处理的图片数
    private int successCount = 0;//上传成功的总数
    private int currentImageTotal = 0;//当前正在操作的清单下的图片数量
    /**
     * 1-based position shown as current/total in the progress message; clamped to
     * currentImageTotal in updateProgress.
     */
    private int currentIndex = 1;//当前正在操作的清单下的图片index
    private int uploadedImages = 0; //当前正在操作的清单下成功的图片数量
    /**
     * False while a list is being walked; handler messages that arrive then are dropped, and the
     * running chain reaches later queue entries itself.
     */
    private boolean idle = true;//服务是否闲置

    private String fhDamageId;
    private String personId;
    private String carId;
    private String parentId;
    private String orderType;

    private String caseNo;
    private String orderNo;
    private String serviceId;
    private String transportType;
    private boolean needReset;
    private String grandfatherId;//节点Id
    private String grandfatherTag;//节点标记
    private String isYc;

    private CosClientManager uploadHelper;
    /**
     * Entries are only appended, never removed; queueIndex points at the next one to process.
     */
    List<UploadImageParameter> uploadQueue = new ArrayList<>();
    int queueIndex = 0;
    /**
     * Set by any failed step and read by updateProgress and onFinished; once it is true, the next
     * updateProgress stops the service and the walk does not continue.
     */
    private boolean hasError = false;
    private String orderState = "";
    private String errorMessage = "";
    /**
     * 0 for a fresh request, which is saved through ContinuePhotoManager; non-zero when resuming a
     * saved list, which narrows the query and changes the handling for network type 2.
     */
    private int continuingId; //本地清单id
    /**
     * Created while the service is constructed, so processNextUpload runs on that thread's looper
     * and not on the worker used in onStartCommand.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && idle) {
                processNextUpload();
            }
        }
    };

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadImageService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        idle = true;
        LogUtils.logVerbose("uploadNum = onDestroy");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        uploadHelper = CosClientManager.getInstance(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which the system passes when it restarts a sticky service, enqueues
        // nothing.
        if (intent != null) {
            // Each start overwrites the same fields before enqueueFromIntent reads them on the
            // worker thread.
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    orderNo = intent.getStringExtra("orderNo");
                    caseNo = intent.getStringExtra("caseNo");
                    transportType = intent.getStringExtra("transportType");
                    serviceId = intent.getStringExtra("serviceId");
                    orderState = intent.getStringExtra("orderState");
                    grandfatherId = intent.getStringExtra("grandfatherId");
                    grandfatherTag = intent.getStringExtra("grandfatherTag");
                    needReset = intent.getBooleanExtra("isNeedReset", false);
                    isYc = intent.getStringExtra("");
                    continuingId = intent.getIntExtra("continuingId", 0);

                    carId = intent.getStringExtra("");
                    personId = intent.getStringExtra("personId");
                    fhDamageId = intent.getStringExtra("fhDamageId");
                    orderType = intent.getStringExtra("orderType");
                    parentId = intent.getStringExtra("parentId");

                    enqueueFromIntent();
                }
            });
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 上传任务入队,并保存缓存
     */
    private void enqueueFromIntent() {
        // Uses the fields just copied from the intent; see queryPendingPhotos for the filter.
        List<PhotoModel> photoModels = queryPendingPhotos(caseNo,orderNo,grandfatherId,parentId,serviceId,carId,fhDamageId,personId);
        Log.d("", photoModels.size() + "");
        if (photoModels == null) {
            photoModels = new ArrayList<>();
        }
        // Adds to the running total, so progress spans every list enqueued since the total was
        // last reset.
        totalCount = totalCount + photoModels.size();
        UploadImageParameter parameter = new UploadImageParameter();
        parameter.setOrderNo(orderNo);
        parameter.setCaseNo(caseNo);
        parameter.setTransportType(transportType);
        parameter.setServiceId(serviceId);
        // grandfatherId must parse as an int, or Integer.valueOf throws NumberFormatException.
        parameter.setGrandfatherId(Integer.valueOf(grandfatherId));
        parameter.setGrandfatherTag(grandfatherTag);
        parameter.setNeedReset(needReset);

        parameter.setIsYC(isYc);

        parameter.setPhotoModels(photoModels);
        parameter.setContinuingId(continuingId);
        // Queued even when empty; processNextUpload then moves past it.
        uploadQueue.add(parameter);
        // Only fresh requests are persisted, so a resumed list is not saved a second time.
        if(continuingId == 0){
            ContinuePhotoManager.saveParameter(parameter);
        }
        //如果图片为空
        if (continuingId != 0 && photoModels.size() == 0) {
            // A resumed list with nothing left to upload is removed from storage, and no upload is
            // signalled.
            ContinuePhotoManager.deleteById(continuingId);
        } else {
            uploadHandler.sendEmptyMessage(1);
        }
    }

    /**
     * 解析队列上传图片
     */
    private void processNextUpload() {
        if (uploadQueue == null || uploadQueue.size() == 0) {
            stopSelf();
            return;
        }

        // queueIndex past the last entry means every queued list has been started.
        if (queueIndex > uploadQueue.size() - 1) {
            //处理完成
            stopSelf();
            return;
        }

        UploadImageParameter parameterModel = uploadQueue.get(queueIndex);
        // Advanced before the null check, so a null entry is passed over and returns with idle
        // still true; the next handler message then resumes at the following entry.
        queueIndex++;
        if (parameterModel == null) {
            return;
        }
        String orderNo = parameterModel.getOrderNo();
        parameterModel.getCaseNo();
        String transportType = parameterModel.getTransportType();
        String serviceId = parameterModel.getServiceId();
        parameterModel.getGrandfatherId();
        String grandfatherTag = parameterModel.getGrandfatherTag();
        boolean isNeedReset = parameterModel.isNeedReset();
        String isYC = parameterModel.getIsYC();
        int continuingId = parameterModel.getContinuingId();
        List<PhotoModel> photoModels = parameterModel.getPhotoModels();
        // Per-list counters restart here, while totalCount and processedCount carry on across
        // lists.
        currentImageTotal = photoModels.size();
        currentIndex = 1;
        uploadedImages = 0;
        // Recreated here if an error path cleared the shared progress model.
        if (AppConfig.uploadProgress == null) {
            AppConfig.uploadProgress = new UpImageProgressModel();
        }
        idle = false;
        Log.d("", photoModels.size() + "");
        if (photoModels.size() > 0) {
            AppConfig.uploadProgress.setOrderNo(orderNo);
            AppConfig.uploadProgress.setTransportType(transportType);
            AppConfig.uploadProgress.setTotalImageCount(photoModels.size());
            AppConfig.uploadProgress.setUploading(true);
            AppConfig.uploadProgress.setStop(false);
            AppConfig.uploadProgress.setCurrentTag(grandfatherTag);
            uploadPhotos(photoModels, serviceId, isNeedReset, grandfatherTag, isYC, continuingId);
        } else {
            AppConfig.uploadProgress.setOrderNo(orderNo);
            AppConfig.uploadProgress.setTransportType(transportType);
            AppConfig.uploadProgress.setTotalImageCount(0);
            AppConfig.uploadProgress.setUploading(true);
            AppConfig.uploadProgress.setStop(false);
            AppConfig.uploadProgress.setCurrentTag(grandfatherTag);
            // An empty list still updates the shared model and then moves straight to the next
            // entry.
            idle = true;
            processNextUpload();
        }
    }

    /**
     * Consumes photoModels from the front, one photo per call. Each call either ends the list
     * (idle goes back to true and the next entry is processed), hands the photo to uploadPhoto,
     * whose callbacks call back here, or skips it and recurses. isSetState is true only on a
     * list's first call when the entry's needReset flag is set, and it refreshes progress before
     * the first upload.
     */
    private void uploadPhotos(final List<PhotoModel> photoModels, final String serviceId, boolean isSetState, final String grandfatherTag, final String isYC,final int continuingId) {
        if (photoModels == null || photoModels.size() == 0) {
            idle = true;
            processNextUpload();
            return;
        }

        final PhotoModel photoModel = photoModels.get(0);
        // This changes the list held by the queue entry, which is empty once the list has been
        // walked.
        photoModels.remove(0);
        //本地文件且状态为空、0、1或3时上传，否则跳过继续找下一个
        if (photoModel.getImageUrl() != null && !photoModel.getImageUrl().startsWith("http")
                && (photoModel.getImageState() == null
                || "0".equals(photoModel.getImageState())
                || "1".equals(photoModel.getImageState())
                || "3".equals(photoModel.getImageState()))) {

            if (isSetState) {
                updateProgress();
            }
            uploadPhoto(photoModels, photoModel, serviceId, grandfatherTag, isYC, continuingId);
        } else {
            if (photoModel.getImageUrl() != null && photoModel.getImageUrl().startsWith("http")) {
                // A photo already on the server has its state rewritten and is counted as
                // processed without being uploaded.
                PhotosManager.updateImageState(photoModel.getId(), "");
            }
            // A skipped photo was counted in totalCount, so it counts as processed too.
            currentIndex++;
            processedCount++;
            updateProgress();
            uploadPhotos(photoModels, serviceId, false, grandfatherTag, isYC, continuingId);
        }
    }

    /**
     * Checks the local file before any network use. Every failure path sets hasError and calls
     * updateProgress, which stops the service; the walk continues only through uploadImageFile's
     * callbacks or the wifiContinuing skip below.
     */
    private void uploadPhoto(final List<PhotoModel> photoModels, final PhotoModel photoModel, final String serviceId, final String grandfatherTag, final String isYC, final int continuingId) {
        String path = photoModel.getImageUrl();
        if (TextUtils.isEmpty(path)) {
            errorMessage = "请先选择文件";
            hasError = true;
            updateProgress();
            return;
        }

        // A path that does not decode to an image, such as a deleted file, fails here.
        Bitmap bm = BitmapFactory.decodeFile(path);
        if (bm == null) {
            PhotosManager.updateImageState(photoModel.getId(), "");
            errorMessage = "图片未获取到";
            hasError = true;
            updateProgress();
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The hash is taken over these re-encoded JPEG bytes turned into a UTF-8 string, not over
        // the raw file bytes.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] appicon = baos.toByteArray();
        String fileMd5 = "";
        try {
            Md5Utils md5Utils = Md5Utils.getInstance();
            // If no Md5Utils instance is returned, fileMd5 stays empty.
            if (md5Utils != null) {
                fileMd5 = md5Utils.hashString(new String(appicon, "utf-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("", fileMd5 + "===" + photoModel.getCheckCode());
        // The check applies only when the row has a stored check code; then an empty hash or any
        // mismatch fails the photo. Without a stored check code the photo is uploaded unchecked.
        if (!TextUtils.isEmpty(photoModel.getCheckCode()) && (TextUtils.isEmpty(fileMd5) || !fileMd5.equals(photoModel.getCheckCode()))) {
            Log.e("", "");
            errorMessage = "";
            hasError = true;
            //图片已经被篡改
            PhotosManager.updateImageState(photoModel.getId(), "");
            updateProgress();
            return;
        }

        // Network type 1 always uploads; type 2 uploads fresh lists and decides resumed lists by
        // the wifiContinuing preference; any other value fails the photo.
        if (NetworkUtils.getNetworkType(this) == 1) {
            uploadImageFile(photoModels, path, photoModel, serviceId, grandfatherTag, isYC, continuingId);
        } else if (NetworkUtils.getNetworkType(this) == 2) {
            SharedPreferences preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            if (continuingId == 0) {
                uploadImageFile(photoModels, path, photoModel, serviceId, grandfatherTag, isYC, continuingId);
            } else {
                // With wifiContinuing set, a resumed photo is skipped on this network type and
                // counted as processed, and the walk moves on.
                if (preferences.getBoolean("wifiContinuing", false)) {
                    PhotosManager.updateImageState(photoModel.getId(), "");
                    currentIndex++;
                    processedCount++;
                    updateProgress();
                    uploadPhotos(photoModels, serviceId, false, grandfatherTag, isYC, continuingId);
                } else {
                    uploadImageFile(photoModels, path, photoModel, serviceId, grandfatherTag, isYC, continuingId);
                }
            }
        } else {
            PhotosManager.updateImageState(photoModel.getId(), "");
            errorMessage = "";
            hasError = true;
            updateProgress();
        }
    }

    /**
     * Sends the file with quality and degree fixed at 0 and a watermark: the company watermark
     * image URL when one is set (watermarkType 2), otherwise the company name (watermarkType 1).
     */
    private void uploadImageFile(final List<PhotoModel> photoModels, String path, final PhotoModel photoModel, final String serviceId, final String grandfatherTag, final String isYC, final int continuingId) {
        Map<String, Object> params = new HashMap<>();
        params.put("quality", "0");
        params.put("degree", "0");

        if (AppConfig.companyWatermarkImgUrl != null && !AppConfig.companyWatermarkImgUrl.equals("")) {
            params.put("watermarkType", "2");
            params.put("waterMark", AppConfig.companyWatermarkImgUrl);
        } else {
            params.put("watermarkType", "1");
            params.put("waterMark", AppConfig.companyName);
        }

        // The upload runs on the io scheduler and the result is handled on the main thread, where
        // the shared fields are updated.
        ApiRequest.upload(params, "fileCosService.uploadImageToCos", ImageResponseModel.class, photoModel.getName(), new File(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<ImageResponseModel>>() {
                    @Override
                    public void call(Result<ImageResponseModel> result) {
                        if (result.success) {
                            hasError = false;
                            // The model now carries the returned url, which insertPhotoRecord
                            // sends to the server and stores locally.
                            photoModel.setImageUrl(result.data.getUrl());
                            insertPhotoRecord(photoModels, photoModel, serviceId, photoModel.getId(), grandfatherTag, isYC, continuingId);
                        } else {
                            //图片上传失败的处理
                            PhotosManager.updateImageState(photoModel.getId(), "");
                            // The server's message becomes the text of the failure toast shown by
                            // updateProgress.
                            errorMessage = result.message;
                            hasError = true;
                            updateProgress();
                        }
                    }
                });
    }

    /**
     * Registers the uploaded image with the order service, then records the server's new id
     * against the local row; id is the local row id as a string.
     */
    private void insertPhotoRecord(final List<PhotoModel> photoModels, final PhotoModel photoModel, final String serviceId, final String id, final String grandfatherTag, final String isYC, final int continuingId) {
        //发送图片上传成功的http请求(上传当前清单下的图片记录路径，添加到数据库)
        String url = ServerConfig.orderBaseUrl + "workphoto/insert.jhtml";
        AppRequestParams requestParams = new AppRequestParams(this, url);
        requestParams.addParameter("name", photoModel.getName());
        requestParams.addParameter("parentId", photoModel.getParentId());
        requestParams.addParameter("orderNo", photoModel.getOrderNo());
        requestParams.addParameter("caseNo", photoModel.getCaseNo());
        requestParams.addParameter("imageUrl", photoModel.getImageUrl());
        requestParams.addParameter("fileSize", photoModel.getFileSize());
        // orderType comes from the most recent start intent, not from the photo.
        requestParams.addParameter("taskType", orderType);

        requestParams.addParameter("personId", photoModel.getPersonId());
        String takePhotoTime = photoModel.getTakePhotoTime();
        if (TextUtils.isEmpty(takePhotoTime)) {
            // Empty photo times are sent as null rather than as an empty string.
            requestParams.addParameter("takephotoTime", null);
        } else {
            requestParams.addParameter("takephotoTime", takePhotoTime);
        }
        if (!TextUtils.isEmpty(photoModel.getCarId())) {
            requestParams.addParameter("", photoModel.getCarId());
        } else {
            requestParams.addParameter("", null);
        }

        if (!TextUtils.isEmpty(photoModel.getFhDamageId())) {
            requestParams.addParameter("fhDamageId", photoModel.getFhDamageId());
        } else {
            requestParams.addParameter("fhDamageId", null);
        }
        requestParams.addParameter("serviceId", serviceId);
        requestParams.addParameter("", isYC);
        // uploadType falls back to 3 when extra1 is empty.
        requestParams.addParameter("uploadType", TextUtils.isEmpty(photoModel.getExtra1()) ? "3" : photoModel.getExtra1());

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("", result + "==");
                RespondSimpleModel<PhotoNewIdModel> response = GsonUtils2.fromJson(result, new TypeToken<RespondSimpleModel<PhotoNewIdModel>>() {});
                // Success requires result code 0000 and a result object; only then do the per-list
                // and overall success counts rise.
                if (response != null && "0000".equals(response.getResultCode()) && response.getResultObject() != null) {
                    PhotosManager.updateImage(id, "", photoModel.getImageUrl(), String.valueOf(response.getResultObject().getNewId()));
                    LogUtils.logVerbose("onError  onSuccess");
                    uploadedImages++;
                    successCount++;
                    hasError = false;
                } else {
                    hasError = true;
                    PhotosManager.updateImageState(id, "");
                    if (response != null) {
                        errorMessage = response.getResultMsg();
                    } else {
                        // With no parsable response there is no server message, so a fixed local
                        // message is shown.
                        errorMessage = "本地服务出错了";
                    }
                }

                //订单状态为09时,标记本地图片记录
                if ("09".equals(orderState)) {
                    // Runs after both outcomes: with orderState 09, the local row gets extra2 set
                    // to 1 through a LitePal update by id.
                    PhotosDao photoDao = new PhotosDao();
                    photoDao.setExtra2("1");
                    photoDao.update(Integer.valueOf(id));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                //请求onerror
                LogUtils.logVerbose("onError  onError");
                // Transport errors and cancellation only rewrite the row state; hasError keeps its
                // earlier value, so onFinished decides whether the walk continues.
                PhotosManager.updateImageState(id, "");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                //上传取消
                PhotosManager.updateImageState(id, "");
            }

            @Override
            public void onFinished() {
                //每次上传完都会掉该方法(无论成功或失败
                currentIndex++;
                processedCount++;
                updateProgress();
                // Only a clean result chains to the next photo; on an error, updateProgress above
                // has already stopped the service.
                if (!hasError) {
                    uploadPhotos(photoModels, serviceId, false, grandfatherTag, isYC, continuingId);
                }
            }
        });
    }

    /**
     * Publishes the counters to AppConfig.uploadProgress and posts RefreshEvent2. Example with
     * totalCount 4: processedCount 3 gives (3 - 1) * 100 / 4 = 50%; processedCount 5 marks the run
     * complete, shows the final toast, stops the service and resets both counters to 0.
     */
    private void updateProgress() {
        if (!hasError) {
            AppConfig.uploadProgress.setUploadedCount(currentIndex);
            AppConfig.uploadProgress.setComplete(processedCount > totalCount);

            if (totalCount != 0) {
                AppConfig.uploadProgress.setProgress((processedCount - 1) * 100 / totalCount);
            } else {
                AppConfig.uploadProgress.setProgress(100);

            }

            //上传显示信息
            String uploadMessage = "";
            if (currentImageTotal > 0) {
                if (currentIndex > currentImageTotal) {
                    // Needed because currentIndex is also incremented after a list's last photo;
                    // with 3 photos it would otherwise show 4/3.
                    currentIndex = currentImageTotal;
                }
                uploadMessage = "当前正在上传" + (AppConfig.uploadProgress.getCurrentTag() == null ? "" : AppConfig.uploadProgress.getCurrentTag()) + "" + currentIndex + "/" + currentImageTotal + "";
            }
            AppConfig.uploadProgress.setUploadMessage(uploadMessage);

            AppConfig.uploadProgress.setSuccessCount(uploadedImages);

            //通知ui上传进度标记
            EventMessages.RefreshEvent2 event = new EventMessages.RefreshEvent2();
            EventBus.getDefault().post(event);

            if (processedCount > totalCount) {
                //最终结果反馈
                if (totalCount > 0) {
                    // Example: 4 counted and 3 succeeded puts a failure count of 1 in the toast.
                    if (successCount == totalCount) {
                        // 提示上传完成
                        LogUtils.logVerbose("");
                        ToastUtil.showDefaultToast(UploadImageService.this, "");
                    } else {
                        ToastUtil.showDefaultToast(UploadImageService.this, "上传完成,上传失败" + (totalCount - successCount) + "");
                    }
                    stopSelf();
                }
                // Reset even when nothing was counted, so a later start begins a fresh total.
                totalCount = 0;
                processedCount = 0;
            }

        } else {
            //通知ui上传进度标记
            AppConfig.uploadProgress = null;
            stopSelf();
            ToastUtil.showDefaultToast(UploadImageService.this, "上传图片失败，" + errorMessage);
            EventMessages.RefreshEvent2 event = new EventMessages.RefreshEvent2();
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 查找待上传图片
     */
    private List<PhotoModel> queryPendingPhotos(String caseNo,String orderNo,String grandfatherId,String parentId,String serviceId,String carId,String fhDamageId
                                                ,String personId) {
        // Builds models from local PhotosDao rows for one node. Both queries match on case,
        // grandfather and parent ids; serviceId 1 also matches on fhDamageId, personId and carId,
        // while other services match on order_no.
        List<PhotoModel> list = new ArrayList<>();
        List<PhotosDao> lists;
        if("1".equals(serviceId)){
            lists = LitePal.where("case_no =? and grandfather_id =? and parent_id =? and fhDamageId =? and personId =? and carId =?",caseNo,grandfatherId,parentId,fhDamageId,personId,carId).order("").find(PhotosDao.class);
        }else{
            lists = LitePal.where("case_no =? and grandfather_id =? and parent_id =? and order_no =?",caseNo,grandfatherId,parentId,orderNo).order("").find(PhotosDao.class);
        }
        for(PhotosDao dao:lists){
            // Rows without an image path are never uploaded.
            if(TextUtils.isEmpty(dao.getImage_url())){
                continue;
            }
            PhotoModel model = new PhotoModel();
            model.setImageState(dao.getImage_state());
            model.setId(String.valueOf(dao.getId()));
            model.setOfflineImageId(dao.getOffline_image_id());
            model.setExtra1(dao.getExtra1());
            model.setExtra2(dao.getExtra2());
            model.setExtra3(dao.getExtra3());
            model.setCheckCode(dao.getCheck_code());
            model.setGrandfatherId(dao.getGrandfather_id());
            model.setNodeId(dao.getNode_id());
            model.setName(dao.getName());
            model.setParentId(dao.getParent_id());
            model.setOrderNo(dao.getOrder_no());
            model.setCarId(dao.getCarId());
            model.setFhDamageId(dao.getFhDamageId());
            model.setCaseNo(dao.getCase_no());
            model.setImageUrl(dao.getImage_url());
            model.setFileSize(dao.getFile_size());
            model.setTakePhotoTime(dao.getTake_photo_time());
            model.setUserId(dao.getUser_id());
            model.setServiceId(dao.getService_id());
            model.setLongitude(dao.getLongitude());
            model.setLatitude(dao.getLatitude());
            model.setTakePhotoAddress(dao.getTake_photo_address());
            model.setEnabled(dao.getEnabled());
            model.setPersonId(dao.getPersonId());
            // Only local paths qualify; a resumed list (continuingId field non-zero) keeps only
            // states 1 and 3.
            if(model.getImageUrl() != null && !model.getImageUrl().startsWith("http")){
                if(continuingId == 0){
                    list.add(model);
                }else{
                    if("1".equals(model.getImageState()) || "3".equals(model.getImageState())){
                        list.add(model);
                    }
                }
            }
        }
        // Each selected row's stored state is rewritten now, while the models keep the state read
        // above, which is what uploadPhotos filters on.
        for(PhotoModel photos :list){
            PhotosManager.updateImageState(photos.getId(), "");
        }
        return list;
    }
}

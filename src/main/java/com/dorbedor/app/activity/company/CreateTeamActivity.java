/*
 * Collects a team name, a service area and an optional head image, then submits them to create a
 * team under the company passed in the intent. The name comes back from a text-editor activity,
 * and the area comes from an address popup as a TeamServiceModel. The image comes either from the
 * camera, written into a cache file, or from the gallery, resolved to a local path;
 * onActivityResult routes each result by its request code. A taken or picked image is uploaded at
 * once and the returned URL is kept in headImgInfo, which createTeam sends along with the name and
 * a one-element area list. photoFile is saved across activity recreation so that a camera result
 * can still find its file.
 */
package com.dorbedor.app.activity.company;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.joinservice.ModifyInfoNewActivity;
import com.dorbedor.app.adapter.AreaListAdapter;
import com.dorbedor.app.callback.ResultCallback;
import com.dorbedor.app.model.AreaModel;
import com.dorbedor.app.model.CompanyModel;
import com.dorbedor.app.model.ImageResponseModel;
import com.dorbedor.app.model.TeamHeadImgInfo;
import com.dorbedor.app.model.TeamServiceModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.popup.GetPhotoPopup;
import com.dorbedor.app.popup.SelectAddressPopup;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.PermissionUtils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.signature.CosClientManager;


import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

@ContentView(R.layout.activity_createteam)
public class CreateTeamActivity extends BaseFragmentActivity {

    @ViewInject(R.id.titleText)
    TextView titleView;

    @ViewInject(R.id.iv_headImage)
    ImageView headImageView;

    @ViewInject(R.id.tv_team_name)
    TextView teamNameView;

    @ViewInject(R.id.tv_service_area)
    TextView serviceAreaView;
    //头像信息
    private TeamHeadImgInfo headImgInfo;
    /**
     * Set only by the address popup callback and null until an area is chosen.
     */
    private TeamServiceModel serviceModel;

    private CompanyModel company;

    /**
     * Created once in initViews; selectOrTake attaches new listeners to its two options before
     * every show.
     */
    GetPhotoPopup photoPopup = null;
    private CosClientManager fileHelper;

    /**
     * Camera target file, or the file picked from the gallery; after an upload its name is sent as
     * the head image's file name.
     */
    private File photoFile;
    private String photoPath = "";//图片路径
    /**
     * Request codes must not clash with each other or with the name editor's CODE_TEAMNAME in
     * onActivityResult.
     */
    public static final int TAKE_PHOTO_TEAM_HEAD = 1;
    public static final int SELECT_PHOTO_TEAM_HEAD = 2;

    @Override
    protected void initViews() {
        super.initViews();
        titleView.setText("创建团队");

        photoPopup = new GetPhotoPopup(this);
        fileHelper = new CosClientManager(getApplicationContext());
        company = (CompanyModel) getIntent().getSerializableExtra("company");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the camera file path is kept, since the camera app writes to it while this activity
        // may be destroyed, and the TAKE_PHOTO_TEAM_HEAD result needs it.
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // When the key is absent, getString returns null and photoFile keeps its current value.
        String savedPath = savedInstanceState.getString("photoFile");
        if (savedPath != null) {
            photoFile = new File(savedPath);
        }
    }

    @Event(R.id.back_view)
    private void back(View view){
        finish();
    }

    /*修改团队名*/
    @Event(R.id.rl_team_name)
    private void editTeamName(View view){
        // The current name is passed as "content" so the editor opens prefilled; the edited text
        // comes back in the "info" extra.
        Intent intent = new Intent(this, ModifyInfoNewActivity.class);
        intent.putExtra("title", "团队名字");
        intent.putExtra("hintText", "请输入团队名字");
        // CODE_TEAMNAME is both the editor "type" extra and the request code matched in onActivityResult.
        intent.putExtra("type", ModifyInfoNewActivity.CODE_TEAMNAME);
        intent.putExtra("content", teamNameView.getText().toString());
        startActivityForResult(intent, ModifyInfoNewActivity.CODE_TEAMNAME);
    }

    /*选择照片*/
    @Event(R.id.rl_add_headimage)
    private void selectOrTake(View view){
        // Each tap on the row sets these listeners again, replacing the previous ones.
        photoPopup.takePhotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拍照
                photoPopup.dismiss();
                photoFile = createPhotoFile();
                if (photoFile == null) {
                    photoFile = createPhotoFile();
                }
                if (photoFile == null) {
                    ToastUtil.showDefaultToast(CreateTeamActivity.this, "创建影像文件失败，请尝试从相册取图。");
                }else{
                    takePhoto(photoFile, TAKE_PHOTO_TEAM_HEAD);
                }

            }
        });
        photoPopup.photoAlbumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPopup.dismiss();
                //从相册选取
                openGallery(SELECT_PHOTO_TEAM_HEAD);
            }
        });
        photoPopup.show(view);
    }

    /*选择服务区域*/
    @Event(R.id.rl_service_area)
    private void selectService(View view){
        // Checks province, then city, then at least one district, and shows a toast for the first
        // one missing; only a complete choice builds a new serviceModel.
        SelectAddressPopup popup = new SelectAddressPopup(this, new ResultCallback() {
            @Override
            public void onResult(Object o) {
                AreaListAdapter result = (AreaListAdapter) o;
                if (result.getSelectedProvince() == null) {
                    ToastUtil.showDefaultToast(CreateTeamActivity.this, "请选择省");
                } else if (result.getSelectedCity() == null) {
                    ToastUtil.showDefaultToast(CreateTeamActivity.this, "请选择市");
                } else if (result.getSelectedAreas() == null || result.getSelectedAreas().size() == 0) {
                    ToastUtil.showDefaultToast(CreateTeamActivity.this, "请选择区县");
                } else {
                    List<AreaModel.AreaListEntity> areasEntities = result.getSelectedAreas();
                    AreaModel.AreaListEntity provEntity = result.getSelectedProvince();
                    AreaModel.AreaListEntity cityEntity = result.getSelectedCity();

                    //组织提交参数
                    serviceModel = new TeamServiceModel();
                    serviceModel.setProvCode(provEntity.getAreaCode());
                    serviceModel.setCityCode(cityEntity.getAreaCode());
                    // Only the first selected district is stored, and only it is shown, even when
                    // several were picked.
                    serviceModel.setAreaCode(areasEntities.get(0).getAreaCode());

                    //显示
                    serviceAreaView.setText(provEntity.getAreaName() + cityEntity.getCityName()+areasEntities.get(0).getAreaName());
                }

            }

            @Override
            public void onCleared() {

            }
        });
        popup.selectAdapterItem(1);
        popup.show(view);
    }

    //新建拍的图片文件
    private File createPhotoFile() {
        // The file is named by the current time in milliseconds, for example "1700000000000.jpg",
        // inside the app's external cache folder; an IOException is only printed, and the File
        // object is returned either way.
        File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");//存储拍完的照片
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
    //拍照
    private void takePhoto(final File photoFile, final int requestCode){
        final Uri photoUri ;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(CreateTeamActivity.this, CreateTeamActivity.this.getApplicationContext().getPackageName() + ".fileprovider", photoFile);
        }else {
            photoUri = Uri.fromFile(photoFile);
        }

        //调用开启相机前需要请求到相机权限，所以先判断有没有获取到权限，如果有就开启相机，如果没有就不开启
        new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(new Observer<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {

                if (aBoolean){
                    //开启相机
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    CreateTeamActivity.this.startActivityForResult(intent, requestCode);
                }else {
                    PermissionUtils.showPermissionAlert(CreateTeamActivity.this, "照相机");
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showDefaultToast(CreateTeamActivity.this, "没有授权");
            }

            @Override
            public void onComplete() {

            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PHOTO_TEAM_HEAD:
                // Only RESULT_OK counts, and no data intent is read, because the camera wrote
                // straight into photoFile.
                if (resultCode == RESULT_OK && photoFile != null) {
                    photoPath = photoFile.getAbsolutePath();
                    uploadTeamHead(new File(photoPath));
                }
                break;
            case SELECT_PHOTO_TEAM_HEAD:
                if (resultCode == RESULT_OK) {
                    // Document URIs arrived in KitKat (API 19), so only that branch handles
                    // document ids.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        photoPath = getImagePathFromKitKat(data);
                    } else {
                        photoPath = getImagePathBelowKitKat(data);
                    }
                    // A null or empty path stops here with a toast, and photoFile keeps its
                    // previous value.
                    if (TextUtils.isEmpty(photoPath)) {
                        ToastUtil.showDefaultToast(CreateTeamActivity.this, "获取图片失败，请重新选择。");
                        break;
                    }
                    // photoFile is pointed at the picked file so that the upload callback takes
                    // its name from the file actually uploaded.
                    photoFile = new File(photoPath);
                    uploadTeamHead(new File(photoPath));
                }
                break;
            case ModifyInfoNewActivity.CODE_TEAMNAME:
                // The name only changes when the editor returns OK with a non-empty "info" value.
                if (RESULT_OK == resultCode && data != null && !TextUtils.isEmpty(data.getStringExtra("info"))) {
                    teamNameView.setText(data.getStringExtra("info"));
                }
                break;
            default:
                break;
        }
    }

    //上传团队头像
    private void uploadTeamHead(File file) {
        showProgressDialog(this, "正在上传图片...");

        Map<String, Object> params = new HashMap<>();
        // Fixed quality, degree and watermarkType settings sent with every head-image upload.
        params.put("quality", "0");
        params.put("degree", "0");
        params.put("watermarkType", "0");
        addSubscription(ApiRequest.upload(params, "fileCosService.uploadImageToCos", ImageResponseModel.class, file.getName(), file).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<ImageResponseModel>>() {

                    @Override
                    public void call(Result<ImageResponseModel> result) {
                        if (result.success) {
                            Log.e("图片url", result.data.getUrl());
                            headImgInfo = new TeamHeadImgInfo();
                            headImgInfo.setUrl(result.data.getUrl());
                            headImgInfo.setFileType("jpg");
                            // The name is read from photoFile when the callback runs, so photoFile
                            // must still refer to the uploaded file at that point.
                            headImgInfo.setFileName(photoFile.getName());

                            //url拼接 加载图片
                            String head = ServerConfig.readFileByKeyUrl
                                    +URLEncoder.encode(result.data.getUrl()
                                    +"?"+result.data.getSign());
                            GlideUrl glideUrl = new GlideUrl(head,
                                    new LazyHeaders.Builder()
                                            .addHeader("Cookie", AppConfig.cookie)
                                            .build());
                            Glide.with(CreateTeamActivity.this)
                                    .load(glideUrl)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop())
                                            .override(headImageView.getWidth(), headImageView.getHeight())
                                            .error(R.drawable.default_person_icon))
                                    .into(headImageView);
                            ToastUtil.showDefaultToast(CreateTeamActivity.this, "上传成功");
                            hideProgressDialog();
                        } else {
                            // The progress dialog is hidden in both branches, after the toast.
                            LogUtils.logFormat("上传结果失败", " msg:" + result.message);
                            ToastUtil.showDefaultToast(CreateTeamActivity.this, result.message);
                            hideProgressDialog();
                        }
                    }
                }));
    }

    /**
     * 打开相册
     *
     * @param requestCode
     */
    private void openGallery(int requestCode) {
        // Opens any app that can return an image; the result arrives in onActivityResult under the
        // given request code.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }
    //拿到图片的本地路径
    @TargetApi(19)
    private String getImagePathFromKitKat(Intent data) {
        String imagePath = null;
        // Resolves the returned URI to a file path by its kind; the path is null when no branch
        // matches or a query finds nothing.
        Uri uri = data.getData();
        // 4.4及以上系统使用这个方法处理图片
        if (DocumentsContract.isDocumentUri(this, uri)) {
            // 如果是document类型的Uri，则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media document id looks like "image:42"; splitting on ":" gives "42", so the
                // selection becomes "_id=42".
                String id = docId.split(":")[1]; // 解析出数字格式的id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = queryImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            }else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // A downloads document id is either a "raw:" path, a numeric id, or another form
                // that is queried through the document URI itself.
                if (docId.startsWith("raw:")) {
                    // For a "raw:" id the rest is already a file path, so the first 4 characters
                    // are dropped, for example "raw:/sdcard/a.jpg" becomes "/sdcard/a.jpg".
                    imagePath = docId.substring(4);
                } else {
                    try {
                        // A numeric id is appended to the public downloads URI; a non-numeric id
                        // throws NumberFormatException, and the original document URI is queried
                        // instead.
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                        imagePath = queryImagePath(contentUri, null);
                    } catch (NumberFormatException e) {
                        imagePath = queryImagePath(uri, null);
                    }
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是content类型的Uri，则使用普通方式处理
            imagePath = queryImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // 如果是file类型的Uri，直接获取图片路径即可
            imagePath = uri.getPath();
        }
        return imagePath;
    }
    /**
     * 4.4以下的图片处理
     *
     * @param data
     * @return
     */
    private String getImagePathBelowKitKat(Intent data) {
        Uri uri = data.getData();
        return queryImagePath(uri, null);
    }
    /**
     * 通过uri和selection来获取真实的图片路径
     *
     * @param uri
     * @param selection
     * @return
     */
    private String queryImagePath(Uri uri, String selection) {
        // Returns the DATA column of the first row. The result is null when there is no cursor, no
        // row, or no DATA column. The cursor is closed after reading.
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (dataIndex >= 0) {
                    path = cursor.getString(dataIndex);
                }
            }
            cursor.close();
        }
        return path;
    }

    @Event(R.id.rl_create_team)
    private void createTeam(View view){
        // Only the visible name and area texts are checked; the image is optional, so headImgInfo
        // is sent as null when nothing was uploaded.
        if (TextUtils.isEmpty(teamNameView.getText().toString())) {
            ToastUtil.showDefaultToast(CreateTeamActivity.this, "团队名为空~");
            return;
        }
        if (TextUtils.isEmpty(serviceAreaView.getText().toString())) {
            ToastUtil.showDefaultToast(CreateTeamActivity.this, "服务区域为空~");
            return;
        }
        showProgressDialog(this, "团队创建中...");

        Map<String,Object> params = new HashMap<>();
        List<TeamServiceModel> lists = new ArrayList<>();
        // The list holds the single area chosen last in the popup.
        lists.add(serviceModel);

        params.put("teamHeadImgInfo",headImgInfo);
        params.put("name",teamNameView.getText().toString());
        params.put("teamServiceDistrictArr",lists);
        if(company != null){
            // companyId is sent only when the intent carried a company, as a string.
            params.put("companyId",company.getCompanyId()+"");
        }

        // On success a toast is shown and the screen closes; on failure the server's message is
        // shown and the entered data stays.
        addSubscription(ApiRequest.requestMapped(params,"teamService_pc.createTeam",Object.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<Object>>() {

                    @Override
                    public void call(Result<Object> result) {
                        hideProgressDialog();
                        if (result.success) {
                            ToastUtil.showDefaultToast(CreateTeamActivity.this, "创建成功~");
                            finish();
                        } else {
                            ToastUtil.showDefaultToast(CreateTeamActivity.this, result.message);
                        }
                    }
                }));
    }
}

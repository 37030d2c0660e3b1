/*
 * Shows the current report's locally stored photos in a grid, filtered by the selected image type,
 * with one extra cell at the end that opens a camera/album popup, and uploads any photos still
 * pending. The six type radio buttons set Global.imageType and reload the list from the
 * imagesinfos table through queryImageInfo. Submitting reads rows with state_send '0' or '1' on a
 * worker thread, then compresses and watermarks each local file and uploads it through BizService.
 * Each uploaded URL is then posted to the videoSubmit endpoint, and mHandler counts every finished
 * photo against imgTotalCount to close the progress dialog. Deleting drops local-only rows at once
 * and sends server-side ids to deletePhotos, removing those rows when the reply reports success.
 */
package com.dorbedor.app.activity.work;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.images.PhotoActivity;
import com.dorbedor.app.activity.images.PhotoAlbumActivity;
import com.dorbedor.app.popup.GetPhotoPopup;
import com.dorbedor.app.adapter.ImagesUploadAdapter;
import com.dorbedor.app.model.PhotoInfoModel;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.PathConfigUtils;
import com.dorbedor.app.utils.CompreImgs;
import com.dorbedor.app.utils.ProgressUtil;
import com.dorbedor.app.utils.sqlite.MyHelp;
import com.dorbedor.app.utils.tencent.BizService;
import com.dorbedor.app.utils.wns.HttpClientUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.UploadTask;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.PhotoUploadTask;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImagesUploadActivity extends BaseFragmentActivity implements View.OnClickListener {

    Activity context;
    /**
     * Photos of the current type followed by one empty PhotoInfoModel that the grid shows as the
     * add cell; loops over real photos stop at size() - 1 so that cell is never edited, selected
     * or deleted.
     */
    List<PhotoInfoModel> list;
    /**
     * Holds the same list instance, so code changes list in place and then calls
     * notifyDataSetChanged rather than handing over a new list.
     */
    ImagesUploadAdapter imagesUploadAdapter;

    /**
     * Each type button maps to the code written to Global.imageType in onClick: sgxc to "sgxc",
     * sgbd to "bdds", sgcc to "ccss", sgdz to "sgdz", sgrs to "rsss", sgsz to "szds".
     */
    @ViewInject(R.id.sgxc)
    protected RadioButton sgxc;
    @ViewInject(R.id.sgbd)
    protected RadioButton sgbd;
    @ViewInject(R.id.sgcc)
    protected RadioButton sgcc;
    @ViewInject(R.id.sgdz)
    protected RadioButton sgdz;
    @ViewInject(R.id.sgrs)
    protected RadioButton sgrs;
    @ViewInject(R.id.sgsz)
    protected RadioButton sgsz;

    /**
     * Its displayed text doubles as the edit-mode state: editImages() compares this label to
     * decide which way to toggle.
     */
    @ViewInject(R.id.editImages)
    protected TextView editImages;

    @ViewInject(R.id.allSelect)
    protected CheckBox allSelect;

    @ViewInject(R.id.deleteImages)
    protected TextView deleteImages;

    @ViewInject(R.id.imageGrid)
    protected GridView imageGrid;

    /**
     * Hidden again on every type switch in onClick.
     */
    @ViewInject(R.id.threeCarHeadsLayout)
    protected HorizontalScrollView threeCarHeadsLayout;

    /**
     * Container that initPlateGallery fills with one inflated label view per entry.
     */
    @ViewInject(R.id.id_gallery)
    private LinearLayout mGallery;

    @Override
    protected void onBeforeOnCreate() {
        // Only registers the layout resource; the injected views are first used in
        // onAfterOnCreate.
        setLayoutResourceID(R.layout.lay_imageupload);
    }

    @Override
    protected void onAfterOnCreate() {
        super.onAfterOnCreate();
        // Because the type is set to "sgxc" right here, the if chain below takes its first branch
        // on every creation.
        Global.imageType = "sgxc";
        context = this;
        sgxc.setOnClickListener(this);
        sgbd.setOnClickListener(this);
        sgcc.setOnClickListener(this);
        sgdz.setOnClickListener(this);
        sgrs.setOnClickListener(this);
        sgsz.setOnClickListener(this);
        if (Global.imageType.equals("sgxc")) {
            sgxc.setChecked(true);
        } else if(Global.imageType.equals("bdds")){
            sgbd.setChecked(true);
        } else if(Global.imageType.equals("ccss")){
            sgcc.setChecked(true);
        } else if(Global.imageType.equals("rsss")){
            sgrs.setChecked(true);
        } else if(Global.imageType.equals("sgdz")){
            sgdz.setChecked(true);
        } else if(Global.imageType.equals("szds")){
            sgsz.setChecked(true);
        }

        // Created before the adapter because the adapter keeps this reference; it is passed
        // through a raw List cast.
        list = new ArrayList<PhotoInfoModel>();
        imagesUploadAdapter = new ImagesUploadAdapter((List) list, context, null);
        imageGrid.setAdapter(imagesUploadAdapter);
        // The BizService singleton is initialised with this activity before any upload;
        // onUploadClicked and createUploadTask later reach it through getInstance().
        sIntance= BizService.getInstance();
        sIntance.init(this);
        queryImageInfo();

    }

    private String[] mImgIds;
    private LayoutInflater mInflater;
    /**
     * Inflates one threecarhead view per fixed label into mGallery without clearing it first, so
     * each call appends another full set; tapping a label recolours only that label and never
     * resets the others.
     */
    private void initPlateGallery()
    {
        // Eight fixed labels, made of two distinct values repeated four times each.
        mImgIds = new String[]{ "粤B123", "粤A456", "粤B123", "粤A456",
                "粤B123", "粤A456", "粤B123", "粤A456"};

        for (int i = 0; i < mImgIds.length; i++)
        {
            mInflater = LayoutInflater.from(context);
            // Passing mGallery as the parent with attachToRoot false lets layout params resolve
            // while the view is attached explicitly by addView below.
            View view = mInflater.inflate(R.layout.threecarhead,
                    mGallery, false);
            final TextView tv = (TextView) view
                    .findViewById(R.id.threeCarHead);
            tv.setText(mImgIds[i]);
            // The final tv is captured per iteration, so each listener changes the colours of its
            // own label only.
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tv.setBackgroundColor(getResources().getColor(R.color.titlebackgroud));
                    tv.setTextColor(getResources().getColor(R.color.white));
                }
            });
            mGallery.addView(view);
        }
    }

    /**
     * Rebuilds list from every imagesinfos row of Global.reportNo, keeps the rows whose image_type
     * equals Global.imageType, then appends the add cell and refreshes the grid. The type filter
     * is done in Java, not in the SQL.
     */
    private void queryImageInfo() {
        // Clearing first keeps the previous add cell and photos from being duplicated when the
        // list is reloaded.
        if(list!=null&&list.size()>0){
            list.clear();
        }
        // quote() turns the report number into an escaped SQL string literal, so a value such as
        // O'K becomes 'O''K'.
        String sqlsur = "select * from imagesinfos where report_no = "
                + quote(Global.reportNo);
        Cursor curSur = MyHelp.getAllItems(sqlsur);
        if (curSur != null) {
            Log.e("==========", "curSur!=null");
            if (curSur.getCount() > 0) {
                Log.e("==========", "curSur>0");
                while (curSur.moveToNext()) {
                    PhotoInfoModel photoInfoModel = new PhotoInfoModel();
                    // Freshly loaded items start out of edit mode and unselected.
                    photoInfoModel.setActive(false);
                    photoInfoModel.setCarMark(curSur.getString(curSur
                            .getColumnIndex("car_mark")));
                    photoInfoModel.setId(curSur.getString(curSur
                            .getColumnIndex("image_id")));
                    photoInfoModel.setImgName(curSur.getString(curSur
                            .getColumnIndex("image_name")));
                    // big_path goes to imgPath and small_path to smallPath; smallPath is the key
                    // later used for duplicate checks, deletes and the post-upload update.
                    photoInfoModel.setImgPath(curSur.getString(curSur
                            .getColumnIndex("big_path")));
                    photoInfoModel.setImgType(curSur.getString(curSur
                            .getColumnIndex("image_type")));
                    photoInfoModel.setIsSend(curSur.getString(curSur
                            .getColumnIndex("state_send")));
                    Log.e("isSend===========", curSur.getString(curSur
                            .getColumnIndex("state_send")) + "=");
                    photoInfoModel.setOrderNo(curSur.getString(curSur
                            .getColumnIndex("order_no")));
                    photoInfoModel.setReportNo(curSur.getString(curSur
                            .getColumnIndex("report_no")));
                    photoInfoModel.setSelect(false);
                    photoInfoModel.setSmallPath(curSur.getString(curSur
                            .getColumnIndex("small_path")));
                    photoInfoModel.setUploadTime(curSur.getString(curSur
                            .getColumnIndex("create_time")));
                    photoInfoModel.setUserId(curSur.getString(curSur
                            .getColumnIndex("user_id")));
                    // Only rows of the selected image type reach the grid.
                    if (photoInfoModel.getImgType().equals(Global.imageType)) {
                        list.add(photoInfoModel);
                    }
                }

            } else {
                Log.e("==========", "curSur.getCount()<=0");
            }
            curSur.close();
        } else {
            Log.e("==========", "curSur==null");
        }

        // trailing empty entry is the "add photo" cell of the grid
        PhotoInfoModel photoInfoModel = new PhotoInfoModel();
        // The add cell is appended even when the cursor was null or empty, so the grid always has
        // at least this one cell.
        list.add(photoInfoModel);
        imagesUploadAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.allSelect)
    protected void allSelect(View v) {
        // Only items already in edit mode (active) get selected; unchecking the box leaves
        // existing selections as they are.
        if (allSelect.isChecked()) {
            for (int i = 0; i < list.size() - 1; i++) {
                if (list.get(i).isActive()) {
                    list.get(i).setSelect(true);
                }
            }
        }
        imagesUploadAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.submit)
    protected void imagesSubmit(View v) {
        // The submit view is hidden so it cannot be pressed again mid-upload; it is shown again by
        // message 2 once all photos finish, by messages 6 and 7, or by the exception path below.
        v.setVisibility(View.GONE);
        this.subView = v;
        // Both counters are reset before the worker starts, because submitIamge fills
        // imgTotalCount and message 2 compares imgCount against it.
        imgTotalCount = 0;
        imgCount = 0;
        // Non-cancellable so it stays up until message 2, 6 or the exception path dismisses it.
        mDialog = ProgressUtil.getProgressDialog(this);
        mDialog.setCancelable(false);
        // The database query and upload setup run off the UI thread. Any exception is logged, and
        // the submit view is restored and the dialog closed.
        new Thread() {
            @Override
            public void run() {
                try {
                    submitIamge();
                } catch (Exception e) {
                    Log.e("error", e.toString());
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            subView.setVisibility(View.VISIBLE);
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Runs on the submit worker thread. Reads every row of the report still marked state_send '0'
     * or '1', regardless of the selected type, counts and collects the ones whose small_path is a
     * local file, and only after the cursor loop starts one upload per collected photo.
     */
    private void submitIamge() {
        // 查询 未发送数据
        String sqlsur = "select * from imagesinfos where report_no = "
                + quote(Global.reportNo) + " and (state_send='0' or state_send='1')";
        Cursor curSur = MyHelp.getAllItems(sqlsur);
        if (curSur != null) {
            if (curSur.getCount() > 0) {
                List<PhotoInfoModel> pending = new ArrayList<PhotoInfoModel>();
                while (curSur.moveToNext()) {
                    PhotoInfoModel photoInfoModel = new PhotoInfoModel();
                    photoInfoModel.setActive(false);
                    photoInfoModel.setCarMark(curSur.getString(curSur
                            .getColumnIndex("car_mark")));
                    photoInfoModel.setId(curSur.getString(curSur
                            .getColumnIndex("image_id")));
                    photoInfoModel.setImgName(curSur.getString(curSur
                            .getColumnIndex("image_name")));
                    photoInfoModel.setImgPath(curSur.getString(curSur
                            .getColumnIndex("big_path")));
                    // A null or empty stored type is sent as "sgxc".
                    if (curSur.getString(curSur.getColumnIndex("image_type")) != null
                            && !curSur.getString(curSur.getColumnIndex("image_type")).equals("")) {
                        photoInfoModel.setImgType(curSur.getString(curSur
                                .getColumnIndex("image_type")));
                    } else{
                        photoInfoModel.setImgType("sgxc");
                    }
                    photoInfoModel.setIsSend(curSur.getString(curSur
                            .getColumnIndex("state_send")));
                    photoInfoModel.setOrderNo(curSur.getString(curSur
                            .getColumnIndex("order_no")));
                    photoInfoModel.setReportNo(curSur.getString(curSur
                            .getColumnIndex("report_no")));
                    photoInfoModel.setSelect(false);
                    photoInfoModel.setSmallPath(curSur.getString(curSur
                            .getColumnIndex("small_path")));
                    photoInfoModel.setUploadTime(curSur.getString(curSur
                            .getColumnIndex("create_time")));
                    photoInfoModel.setUserId(curSur.getString(curSur
                            .getColumnIndex("user_id")));
                    if (!photoInfoModel.getSmallPath().startsWith("http")) {
                        imgTotalCount++;
                        pending.add(photoInfoModel);

                    }
                }
                // Each call compresses and watermarks synchronously on this worker thread before
                // handing the task to BizService.
                for (PhotoInfoModel pendingModel : pending) {
                    onUploadClicked(pendingModel);
                }
            } else {
                // No pending rows: message 6 restores the button, shows a toast and dismisses the
                // dialog.
                mHandler.sendEmptyMessage(6);
            }
            curSur.close();
        } else {
            // A null cursor sends message 7, which restores only the submit view.
            mHandler.sendEmptyMessage(7);
        }
    }

    /**
     * Positions before the last cell open PhotoActivity with the tapped index and the whole list,
     * add cell included; the last position opens the capture popup.
     */
    @OnItemClick(R.id.imageGrid)
    protected void OnItemClick(AdapterView<?> parent, View convertView,
                               int position, long id) {
        Log.e("itemposition", position + "==");
        if (position < list.size() - 1) {
            Intent intent = new Intent(this, PhotoActivity.class);
            intent.putExtra("ID", position);
            intent.putExtra("images", (Serializable) list);
            startActivity(intent);
        } else if (position == list.size() - 1) {
            // A new popup is built on each tap and kept in the field so its button listeners can
            // dismiss it.
            myGetPhotoPopup = new GetPhotoPopup(context);
            // 显示窗口
            myGetPhotoPopup.show(convertView);

            // 拍照
            myGetPhotoPopup.takePhotoText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Any exception from launching the camera is printed, and the popup is
                        // dismissed either way.
                        doTakePhoto();
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                    myGetPhotoPopup.dismiss();
                }
            });

            myGetPhotoPopup.photoAlbumText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 2: onActivityResult reloads the list unless the album returns
                    // result code 0.
                    Intent t = new Intent(ImagesUploadActivity.this, PhotoAlbumActivity.class);
                    ImagesUploadActivity.this.startActivityForResult(t, 2);
                    myGetPhotoPopup.dismiss();
                }
            });
        }
    }


    /**
     * Request 1 comes from the camera. On a non-zero result the file at taskPhotoPath is processed
     * by CompreImgs.uploadImg, whose returned string is stored as both small and big path,
     * inserted unless an identical row exists, and the camera is launched again after one second,
     * giving a capture loop that ends when the user cancels. Result 0 (RESULT_CANCELED) reloads
     * the list and then continues into case 2, whose own check on 0 breaks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DecimalFormat df = new DecimalFormat("0");
        switch (requestCode) {
            case 1: {
                if (resultCode==0) {
                    queryImageInfo();
                }
                else {
                    try {
                        File f1 = new File(taskPhotoPath);
                        // If the camera produced no file, nothing is inserted and the camera is
                        // not relaunched.
                        if (f1.exists()) {
                            String fileUrl = CompreImgs.uploadImg(taskPhotoPath);
                            Map<String, Object> vmap = new HashMap<String, Object>();
                            vmap.put("filePath", fileUrl);
                            vmap.put("bigPath", fileUrl);
                            Log.e("filePathfil", vmap.get("filePath")
                                    + "==");
                            // Keeps the four characters before the ".jpg" extension, i.e. minutes
                            // and seconds of the HHmmss part: a path ending "_093015.jpg" gives
                            // "3015".
                            if (taskPhotoPath.length() > 7) {
                                vmap.put("imagename",
                                        taskPhotoPath.substring(
                                                taskPhotoPath.length() - 8,
                                                taskPhotoPath.length() - 4));
                            } else {
                                // Paths of four to seven characters just drop the last four;
                                // shorter ones throw and land in the catch below.
                                vmap.put("imagename",
                                        taskPhotoPath.substring(0,
                                                taskPhotoPath.length() - 4));
                            }
                            Log.e("imagename", vmap.get("imagename")
                                    + "==");
                            Date date = new Date();
                            // This create_time later becomes uploadTime, which is sent to the
                            // server and, cut at its last ':', stamped as the watermark (for
                            // example 14:05:09 keeps 14:05).
                            vmap.put("createTime", new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss").format(date));
                            vmap.put("is_select", false);
                            vmap.put("is_send", 0);
                            vmap.put("carMark", Global.video_car_mark);
                            // A row counts as a duplicate only if report, type, small path and car
                            // mark all match.
                            String sql = "select * from imagesinfos where report_no="
                                    + quote(Global.reportNo)
                                    + "  and image_type="
                                    + quote(Global.imageType)
                                    + " and small_path="
                                    + quote(vmap.get("filePath").toString())
                                    + " and car_mark="
                                    + quote(vmap.get("carMark").toString());

                            Cursor cur = MyHelp.getAllItems(sql);
                            if (cur == null || cur.getCount() == 0) {
                                // state_send is written as 0, which makes the row pending for
                                // submitIamge; image_id is not written, so deleteImages treats the
                                // row as local-only until an upload stores an id.
                                String sqladd = "insert into imagesinfos(report_no,image_type,small_path,big_path,car_mark,state_send,create_time,image_name) values(?,?,?,?,?,?,?,?)";
                                Object[] objadd = {Global.reportNo,
                                        Global.imageType, vmap.get("filePath")
                                        .toString(),
                                        vmap.get("bigPath").toString(),
                                        Global.video_car_mark, 0,
                                        vmap.get("createTime").toString(),
                                        vmap.get("imagename").toString()};
                                MyHelp.insertItem(sqladd, objadd);
                                if (cur != null) {
                                    cur.close();
                                }
                            } else {
                                cur.close();
                            }
                            // Created on the main thread, where onActivityResult runs; the list
                            // itself is not reloaded here but when the camera finally returns
                            // cancelled.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    doTakePhoto();
                                }
                            }, 1000);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
            case 2:
                if (resultCode == 0) {
                    break;
                }
                queryImageInfo();
                break;

            default:

                break;
        }
    }


    /**
     * Needs mounted external storage. Builds a time-based file name under DCIM/Camera, stores the
     * full path in taskPhotoPath before launching so onActivityResult can find the file, and asks
     * the camera app to write there with request code 1.
     */
    protected void doTakePhoto() {
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            try {
                File dirPath = new File(Environment
                        .getExternalStorageDirectory()
                        + "/DCIM/Camera/");
                // The directory is created on first use; the camera app writes into it but does
                // not create it.
                if (!dirPath.exists()) {
                    dirPath.mkdirs();
                }
                DateFormat df = new DateFormat();
                // The name has one-second resolution and uses the 24-hour "HH" field. Two shots in
                // the same second get the same file name.
                String photoName = df.format("yyyyMMdd_HHmmss",
                        Calendar.getInstance(Locale.CHINA))
                        + ".jpg";
                // Built from the same directory string and name as the file handed to the camera,
                // so both refer to the same path.
                taskPhotoPath = Environment.getExternalStorageDirectory()
                        + "/DCIM/Camera/" + photoName;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File mCurrentPhotoFile = new File(dirPath, photoName);
                Uri u = Uri.fromFile(mCurrentPhotoFile);
                intent.putExtra("orientation", 1);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e) {
                // Thrown when no app handles the capture intent.
                Toast.makeText(ImagesUploadActivity.this, "没有找到储存目录",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(ImagesUploadActivity.this, "没有存储卡",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Entering edit mode marks every real photo active and clears all selections; leaving it marks
     * them inactive and leaves the select flags, which are cleared again on the next entry.
     */
    @OnClick(R.id.editImages)
    protected void editImages(View v) {
        if (editImages.getText().toString().equals("编辑")) {
            editImages.setText("完成");
            deleteImages.setVisibility(View.VISIBLE);
            allSelect.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size() - 1; i++) {
                list.get(i).setActive(true);
                list.get(i).setSelect(false);
            }
        } else if (editImages.getText().toString().equals("完成")) {
            editImages.setText("编辑");
            deleteImages.setVisibility(View.GONE);
            allSelect.setVisibility(View.GONE);
            for (int i = 0; i < list.size() - 1; i++) {
                list.get(i).setActive(false);
            }
        }
        imagesUploadAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves edit mode, then checks each selected real photo's rows by report and small path. Rows
     * without an image_id are deleted locally at once; rows with one are collected for a server
     * delete and only removed locally once message 3 reports success.
     */
    @OnClick(R.id.deleteImages)
    protected void deleteImages(View v) {
        editImages.setText("编辑");
        deleteImages.setVisibility(View.GONE);
        allSelect.setVisibility(View.GONE);
        // Every id is added with a leading comma, so ids 12 and 15 are sent as ",12,15".
        ids = "";
        imageIds.clear();
        for (int i = 0; i < list.size() - 1; i++) {
            if (list.get(i).isSelect()) {
                String sql = "select * from imagesinfos where   report_no="
                        + quote(Global.reportNo) + "  and small_path="
                        + quote(list.get(i).getSmallPath());
                Cursor cur = MyHelp.getAllItems(sql);
                if (cur == null || cur.getCount() == 0) {
                    if (cur != null) {
                        cur.close();
                    }
                } else {
                    while (cur.moveToNext()) {
                        if (cur.getString(cur.getColumnIndex("image_id")) != null
                                && !"".equals(cur.getString(cur
                                .getColumnIndex("image_id")))) {
                            // already on the server: delete remotely first
                            ids += ","
                                    + cur.getString(cur
                                    .getColumnIndex("image_id"));
                            imageIds.add(cur.getString(cur
                                    .getColumnIndex("image_id")));
                        } else {
                            MyHelp.deleteItem("imagesinfos", "report_no="
                                    + quote(Global.reportNo) + "  and small_path="
                                    + quote(list.get(i).getSmallPath()));
                            // Stepping i back makes the loop revisit index i, where the next item
                            // has shifted after the removal.
                            list.remove(i);
                            i--;
                        }
                    }
                    cur.close();
                }
            }
        }
        Log.e("=========ids", ids + "==");
        // With no server-side ids only the grid is refreshed; otherwise the POST runs on a worker
        // thread and its reply goes back through mHandler.
        if (!ids.equals("")) {
            new Thread() {
                @Override
                public void run() {
                    String url = PathConfigUtils.ctAppOrderUrl
                            + "deletePhotos";
                    Map<String, String> rawParams = new HashMap<String, String>();
                    rawParams.put("userId", CTConstants.USERID);
                    rawParams.put("ids", ids);
                    String result = HttpClientUtil.sendPostHttpReq(url,
                            rawParams);
                    // An empty reply string is treated as a network failure and routed to message
                    // 4 with the toast text.
                    if (!result.equals("")) {
                        mHandler.obtainMessage(3, result).sendToTarget();
                    } else {
                        mHandler.obtainMessage(4, "亲,网络不给力哦")
                                .sendToTarget();
                    }

                }
            }.start();
        } else {
            imagesUploadAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so every case runs there and
     * may touch views. Codes: 0 toast, 1 videoSubmit reply, 2 one photo finished, 3 delete reply,
     * 4 delete failure, 6 nothing pending, 7 pending query failed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    Toast.makeText(ImagesUploadActivity.this, msg.obj.toString(),
                            Toast.LENGTH_SHORT).show();
                }
                break;
                // On a "success" code, stores the returned id and updates the row matching
                // small_path with the uploaded URL, state 2 and the id. Every branch sends exactly
                // one message 2, so each photo is counted once, and the grid is reloaded at the
                // end.
                case 1: {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> map = (Map<String, Object>) msg.obj;
                    String result = (String) map.get("result");
                    PhotoInfoModel photoInfoModel = (PhotoInfoModel) map
                            .get("photoInfoModel");
                    JSONObject obj;
                    try {
                        obj = new JSONObject(result);
                        if (catchValue(obj, "code").equals("success")) {
                            mDialog.setMessage("正在上传" + imgCount + "/" + imgTotalCount);
                            photoInfoModel.setId(catchValue(obj, "id"));
                            String sql = "select * from imagesinfos where report_no="
                                    + quote(Global.reportNo)
                                    + "  and small_path="
                                    + quote(photoInfoModel.getSmallPath());
                            Cursor cur = MyHelp.getAllItems(sql);
                            if (cur == null || cur.getCount() == 0) {
                                if (cur != null) {
                                    cur.close();
                                }
                            } else {
                                // state_send 2 keeps the row out of the next submit, whose query
                                // only takes '0' or '1'; the match is on small_path alone, not on
                                // the report.
                                String sqlup = "update imagesinfos set big_path=?,state_send=2 , image_id=? where small_path=?";
                                Object[] objup = {photoInfoModel.getImgPath(),
                                        photoInfoModel.getId(),
                                        photoInfoModel.getSmallPath()};
                                MyHelp.insertItem(sqlup, objup);
                                cur.close();
                            }
                            mHandler.sendEmptyMessage(2);
                        } else {
                            mDialog.setMessage("正在上传" + imgCount + "/" + imgTotalCount);
                            mHandler.sendEmptyMessage(2);
                        }
                    } catch (JSONException e) {
                        mDialog.setMessage("正在上传" + imgCount + "/" + imgTotalCount);
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(2);
                    }
                    queryImageInfo();

                }
                break;
                case 2: {
                    {
                        // Counts finished photos whether they succeeded or failed: with three
                        // pending, the third message 2 makes 3 == 3 and restores the button and
                        // closes the dialog.
                        imgCount++;
                        Log.e("插入操作", imgCount + "====" + imgTotalCount);
                        if (imgCount == imgTotalCount) {
                            mDialog.setMessage("上传完成。");
                            Log.e("相等", "相等");
                            subView.setVisibility(View.VISIBLE);
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        } else {
                            mDialog.setMessage("正在上传" + imgCount + "/" + imgTotalCount);
                            Log.e("不相等", "不相等");
                        }
                    }
                }
                break;
                // A "success" reply removes the local rows of every collected image id and
                // reloads; any other code shows the server's message, and unreadable JSON shows a
                // busy toast. The grid is refreshed in all cases.
                case 3: {
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        if (catchValue(object, "code").equals("success")) {
                            for (int i = 0; i < imageIds.size(); i++) {
                                MyHelp.deleteItem("imagesinfos", "image_id="
                                        + quote(imageIds.get(i)));
                            }
                            queryImageInfo();
                        } else {
                            Toast.makeText(ImagesUploadActivity.this,
                                    catchValue(object, "message"),
                                    Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ImagesUploadActivity.this, "人太多了,请稍后再试",
                                Toast.LENGTH_SHORT).show();
                    }
                    imagesUploadAdapter.notifyDataSetChanged();
                }
                break;
                case 4: {
                    Toast.makeText(ImagesUploadActivity.this, msg.obj.toString(),
                            Toast.LENGTH_SHORT).show();
                    imagesUploadAdapter.notifyDataSetChanged();
                }
                break;
                case 6: {
                    subView.setVisibility(View.VISIBLE);
                    Toast.makeText(context, "没有未提交的图片", Toast.LENGTH_SHORT)
                            .show();
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
                break;
                // Only the submit view is restored; the dialog is left as it is.
                case 7: {
                    subView.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    };

    @OnClick(R.id.back)
    protected void back(View v) {
        finish();
    }

    /**
     * Created anew for each submit and read by the handler and upload callbacks.
     */
    private ProgressDialog mDialog = null;
    /**
     * Written by doTakePhoto just before launching the camera and read when the capture result
     * arrives.
     */
    String taskPhotoPath = "";
    /**
     * The submit view saved by imagesSubmit so later messages can show it again.
     */
    public View subView;
    /**
     * Filled by deleteImages and read by the delete POST and by message 3.
     */
    String ids = "";
    List<String> imageIds = new ArrayList<String>();

    /**
     * Each case checks its own button, unchecks the other five, stores that button's type code,
     * reloads the grid and hides threeCarHeadsLayout.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sgxc:
                sgbd.setChecked(false);
                sgcc.setChecked(false);
                sgdz.setChecked(false);
                sgrs.setChecked(false);
                sgsz.setChecked(false);
                sgxc.setChecked(true);
                Global.imageType = "sgxc";
                queryImageInfo();
                threeCarHeadsLayout.setVisibility(View.GONE);
                break;
            case R.id.sgrs:
                sgbd.setChecked(false);
                sgcc.setChecked(false);
                sgdz.setChecked(false);
                sgrs.setChecked(true);
                sgsz.setChecked(false);
                sgxc.setChecked(false);
                Global.imageType = "rsss";
                queryImageInfo();
                threeCarHeadsLayout.setVisibility(View.GONE);
                break;
            case R.id.sgbd:
                sgbd.setChecked(true);
                sgcc.setChecked(false);
                sgdz.setChecked(false);
                sgrs.setChecked(false);
                sgsz.setChecked(false);
                sgxc.setChecked(false);
                Global.imageType = "bdds";
                queryImageInfo();
                threeCarHeadsLayout.setVisibility(View.GONE);
                break;
            case R.id.sgdz:
                sgbd.setChecked(false);
                sgcc.setChecked(false);
                sgdz.setChecked(true);
                sgrs.setChecked(false);
                sgsz.setChecked(false);
                sgxc.setChecked(false);
                Global.imageType = "sgdz";
                queryImageInfo();
                threeCarHeadsLayout.setVisibility(View.GONE);
                break;
            case R.id.sgsz:
                sgbd.setChecked(false);
                sgcc.setChecked(false);
                sgdz.setChecked(false);
                sgrs.setChecked(false);
                sgsz.setChecked(true);
                sgxc.setChecked(false);
                Global.imageType = "szds";
                queryImageInfo();
                threeCarHeadsLayout.setVisibility(View.GONE);

                // Runs on every sgsz click, each time appending another set of labels to mGallery.
                initPlateGallery();


                break;
            case R.id.sgcc:
                sgbd.setChecked(false);
                sgcc.setChecked(true);
                sgdz.setChecked(false);
                sgrs.setChecked(false);
                sgsz.setChecked(false);
                sgxc.setChecked(false);
                Global.imageType = "ccss";
                queryImageInfo();
                threeCarHeadsLayout.setVisibility(View.GONE);
                break;
        }
    }

    // 图片上传
    protected UploadTask mUploadTask;
    /**
     * Set in onAfterOnCreate, which also calls init on it.
     */
    BizService sIntance = null;

    /**
     * Called from the submit worker thread, once per pending photo. An empty prepared path shows a
     * toast and still counts the photo through message 2; otherwise a new task is built and passed
     * to BizService.
     */
    private void onUploadClicked(PhotoInfoModel photoInfoModel) {
        boolean reUpload = false;
        UploadTask myUploadTask = null;

        // Compression and watermarking use the photo's stored upload time as the stamp text.
        String path = getImagePath(photoInfoModel.getSmallPath(), photoInfoModel.getUploadTime(), true);

        // An empty prepared path stops this photo with a toast and counts it as finished with
        // message 2.
        if (TextUtils.isEmpty(path)) {
            mHandler.obtainMessage(0, "请先选择文件").sendToTarget();
            mHandler.sendEmptyMessage(2);
            return;
        }

        if (reUpload && (myUploadTask != null)
                && (myUploadTask.getTaskState() != ITask.TaskState.SUCCEED)
                && (myUploadTask.getTaskState() != ITask.TaskState.CANCEL)) {
            BizService.getInstance().resume(myUploadTask);
            return;
        }

        myUploadTask = createUploadTask(path, photoInfoModel);
        BizService.getInstance().upload(myUploadTask);
    }


    /**
     * Scales the image with CompreImgs.compToWidth, optionally stamps the time cut at its last
     * ':', and saves the result with CompreImgs.saveBitmapFile, returning the path that function
     * gives back. A time without ':' makes lastIndexOf return -1 and substring throw, which ends
     * up in the catch of the submit thread.
     */
    private String getImagePath(String imgFilePath, String time, boolean addWatermark) {
        Log.e("imgFilePath", imgFilePath + "===");
        Log.e("time", time + "==");
        Bitmap mBitmap = CompreImgs.compToWidth(imgFilePath);
        if (addWatermark) {
            Bitmap bitmap = CompreImgs.watermarkBitmap(mBitmap, null, time.substring(0, time.lastIndexOf(":")));
            mBitmap = bitmap;
        }
        String path = CompreImgs.saveBitmapFile(mBitmap, imgFilePath);
        Log.e("path", path + "==");
        return path;
    }

    /**
     * Builds a signed photo upload task whose callbacks are moved to the main thread. On success
     * the returned URL is recorded and, on a new worker thread, posted to videoSubmit with the
     * order and photo fields; a non-empty reply goes to message 1, an empty one to a toast plus
     * message 2. A failure callback sends message 2 directly, so each success or failure callback
     * leads to one count.
     */
    protected UploadTask createUploadTask(String path, final PhotoInfoModel photoInfoModel) {
        UploadTask task = new PhotoUploadTask(path, new IUploadTaskListener() {

            @Override
            public void onUploadSucceed(final FileInfo result) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.setMessage("正在上传" + imgCount + "/"
                                + imgTotalCount);
                        Log.e("fileurl", result.url);

                        // Set before the POST thread starts, since that thread sends imgPath as
                        // fileUrl and message 1 later writes it to big_path.
                        photoInfoModel.setImgPath(result.url);
                        new Thread() {
                            @Override
                            public void run() {
                                String url = PathConfigUtils.ctAppOrderUrl
                                        + "videoSubmit";
                                Map<String, String> rawParams = new HashMap<String, String>();
                                rawParams.put("orderCode", Global.orderNo);
                                rawParams.put("orderType", Global.orderType);
                                rawParams.put("userCode", CTConstants.USERID);
                                rawParams.put("imgType", photoInfoModel.getImgType());
                                rawParams.put("imgName", photoInfoModel.getImgName());
                                rawParams.put("uploadTime",
                                        photoInfoModel.getUploadTime());
                                rawParams.put("fileUrl",
                                        photoInfoModel.getImgPath());
                                String result = HttpClientUtil.sendPostHttpReq(url, rawParams);
                                if (!result.equals("")) {
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("result", result);
                                    map.put("photoInfoModel", photoInfoModel);
                                    mHandler.obtainMessage(1, map).sendToTarget();
                                } else {
                                    mHandler.obtainMessage(0, "亲,网络不给力哦")
                                            .sendToTarget();
                                    mHandler.sendEmptyMessage(2);
                                }
                            }
                        }.start();
                    }
                });
            }

            @Override
            public void onUploadStateChange(ITask.TaskState state) {
                // 不需要实现
            }

            @Override
            public void onUploadProgress(long totalSize, long recvDataSize) {
                final long fTotalSize = totalSize;
                final long fRecvDataSize = recvDataSize;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The percentage only reaches the log: 512 of 2048 bytes gives 51200 /
                        // 2048.0 = 25. A total of zero makes the float division Infinity (cast to
                        // Long.MAX_VALUE) or NaN (cast to 0).
                        long sub = (long) (fRecvDataSize * 100L / (fTotalSize * 1.0f));
                        mDialog.setMessage("正在上传" + imgCount + "/"
                                + imgTotalCount);
                        Log.e("上传进度为：", sub + "%");
                    }
                });
            }

            @Override
            public void onUploadFailed(final int errorCode, final String errorMsg) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("上传结果失败", "ret:" + errorCode + " msg:" + errorMsg);
                        mDialog.setMessage("正在上传" + imgCount + "/"
                                + imgTotalCount);
                        mHandler.sendEmptyMessage(2);
                    }
                });
            }
        });

        // The task carries the fixed BizService signature before it is returned for upload.
        task.setAuth(BizService.PHOTO_SIGN);
        return task;

    }

    /**
     * Bound to the main looper, so upload callbacks and the submit error path can update views
     * from any thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * imgTotalCount is filled on the submit worker thread before uploads start; imgCount is
     * changed only in message 2 on the main thread.
     */
    int imgTotalCount = 0;
    int imgCount = 0;

    /**
     * Wraps any value as a quoted SQL literal with embedded quotes doubled; null becomes the
     * literal 'null'.
     */
    private static String quote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Returns "" when the key is absent; otherwise getString's value, so a numeric id 42 comes
     * back as "42".
     */
    private String catchValue(JSONObject obj, String name) throws JSONException {
        String value = "";
        if (obj.has(name)) {
            if (obj.getString(name) == null) {
                value = "";
            } else {
                value = obj.getString(name);
            }
        }

        return value;
    }

    /**
     * Set on each tap of the add cell and used by the popup button listeners to dismiss it.
     */
    GetPhotoPopup myGetPhotoPopup = null;
}

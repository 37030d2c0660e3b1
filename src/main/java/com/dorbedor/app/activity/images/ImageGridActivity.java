/*
 * Shows the images handed over through the shared AppConfig.imageList in a three-column grid and
 * lets the user select them. The caller fills that list and passes record ids as intent extras;
 * initData reads both, and onDestroy clears the list. On confirm, a background thread handles each
 * selected file that still exists. It watermarks the file with its EXIF capture time, saves a
 * PhotoModel through PhotosManager, copies the image into the album directory and adds it to the
 * gallery. The activity then finishes with result code 3001.
 */
package com.dorbedor.app.activity.images;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.media.ExifInterface;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.db.PhotosManager;
import com.dorbedor.app.listener.ValueListener;
import com.dorbedor.app.model.PhotoModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.ImageUtils;
import com.dorbedor.app.utils.ThreadUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.MyRecyclerView;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_image_grid)
public class ImageGridActivity extends BaseFragmentActivity {
    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.rightText)
    TextView rightText;

    List<ImageItem> imageItems;
    MyRecyclerView gridView;
    ImageGridAdapter adapter;
    String grandfatherId;
    String tagId;
    String orderNo = "";
    String caseNo = "";
    /**
     * When true, initData skips reading the record ids, so those fields stay null, and orderNo,
     * caseNo and serviceId keep their initial values.
     */
    boolean singleMode = false;
    String serviceId = "";
    String orderState;
    String extraParam;
    private String personId, fhDamageId, carId;
    private String defaultDir = AppConfig.appDataDir;
    private String saveDir = AppConfig.albumDir;
    /**
     * Sequence number for the generated file names, fed to padSequence. It counts only selected
     * files that exist on disk.
     */
    private int savedCount = 0;

    @Override
    protected void setupViews() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the selections and the shared image list, so the list the caller placed in
        // AppConfig is used by this screen only once.
        adapter.resetSelected();
        AppConfig.imageList = null;
        // Dismisses a dialog that is still showing, so its window is not leaked when the activity
        // goes away during an import.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        titleText.setText("");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("");

        // Only a non-empty shared list is accepted; otherwise the user gets a toast and the
        // activity finishes.
        if (AppConfig.imageList != null && AppConfig.imageList.size() > 0) {
            imageItems = AppConfig.imageList;
        } else {
            ToastUtil.showDefaultToast(this, "");
            finish();
        }
        singleMode = getIntent().getBooleanExtra("isSingle", false);
        if (!singleMode) {
            grandfatherId = getIntent().getStringExtra("grandfatherId");
            tagId = getIntent().getStringExtra("tagId");
            orderNo = getIntent().getStringExtra("orderNo");
            caseNo = getIntent().getStringExtra("caseNo");
            serviceId = getIntent().getStringExtra("serviceId");
            orderState = getIntent().getStringExtra("orderState") == null ? "" : getIntent().getStringExtra("orderState");
            extraParam = getIntent().getStringExtra("");
            carId = getIntent().getStringExtra("");
            fhDamageId = getIntent().getStringExtra("fhDamageId");
            personId = getIntent().getStringExtra("personId");
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        gridView = (MyRecyclerView) findViewById(R.id.gridview);
        gridView.setLayoutManager(new GridLayoutManager(this, 3));

        // The adapter owns the selection state and receives singleMode. The confirm step later
        // reads the adapter's selectedPaths.
        adapter = new ImageGridAdapter(this, gridView, imageItems, singleMode);
        gridView.setAdapter(adapter);
        adapter.setOnSelectListener(new ImageGridAdapter.OnSelectListener() {
            @Override
            public void onSelectCountChanged(int count) {
                rightText.setText(count + ")");
            }
        });

        gridView.setOnItemSelectListener(new ValueListener() {
            @Override
            public void onValueChanged(int position, int value) {
                adapter.toggleSelect(gridView, position);
            }
        });
    }

    @Event(R.id.leftText)
    private void back(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back follows the same path as the left button and leaves the result unset, unlike the
        // confirm path, which sets 3001.
        back(null);
    }

    ProgressDialog progressDialog;

    @Event(R.id.rightText)
    private void btn_ok_click(View view) {
        // A non-cancelable dialog blocks further taps while the background loop runs; onDestroy
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("");
        progressDialog.setMessage("\u56fe\u7247\u5904\u7406\u4e2d\uff0c\u8bf7\u7a0d\u540e\u2026\u2026");
        progressDialog.show();

        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The adapter's selectedPaths list is read from the background thread. A null or
                // empty list goes straight to setting the result.
                List<String> selectedImages = adapter.selectedPaths;
                if (selectedImages != null && selectedImages.size() > 0) {
                    for (String imagePath : selectedImages) {
                        File f = new File(imagePath);
                        // Paths whose file is missing or is a directory are skipped silently and
                        // do not advance savedCount.
                        if (f.exists() && f.isFile()) {
                            PhotoModel model = new PhotoModel();
                            // A zero time means there is no usable EXIF date. The watermark and
                            // the stored date then become empty, and the file name falls back to
                            // the current clock.
                            long takeTime = readExifTime(imagePath);
                            savedCount++;
                            final String dateStr = takeTime == 0 ? "" : formatDate(takeTime);
                            Map<String, String> result = saveImage(imagePath, dateStr, true, formatTime(takeTime, padSequence(savedCount)) + ".jpg");
                            // A null map means the image could not be processed. The toast is
                            // posted to the UI thread because this loop runs in the background.
                            if (result == null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showDefaultToast(ImageGridActivity.this, "\u62b1\u6b49\uff0c\u60a8\u9009\u62e9\u7684\u56fe\u7247\u4e0d\u5b58\u5728");
                                    }
                                });
                            } else {
                                // The processed output path, not the original, becomes the
                                // record's image URL and the source of the album copy.
                                String path = result.get("filePath");
                                model.setCheckCode(result.get(""));
                                model.setGrandfatherId(grandfatherId);
                                model.setCaseNo(caseNo);
                                model.setOfflineImageId("0");
                                model.setName(formatTime(takeTime, padSequence(savedCount)) + ".jpg");
                                model.setFileSize(f.length() + "");
                                model.setImageUrl(path);
                                model.setOrderNo(orderNo);
                                model.setParentId(tagId);
                                model.setServiceId(serviceId);
                                model.setTakePhotoTime(dateStr);
                                // Each location field becomes an empty string when no last
                                // location is known.
                                model.setLongitude(AppConfig.lastLocation == null ? "" : AppConfig.lastLocation.getLongitude() + "");
                                model.setLatitude(AppConfig.lastLocation == null ? "" : AppConfig.lastLocation.getLatitude() + "");
                                model.setTakePhotoAddress(AppConfig.lastLocation == null ? "" : AppConfig.lastLocation.getAddrStr());
                                model.setUserId(AppConfig.oldUserId);
                                model.setExtra1("3");
                                model.setExtra2("");
                                model.setExtra3("");
                                model.setImageState("0");
                                model.setEnabled(1 + "");
                                model.setCarId(carId);
                                model.setFhDamageId(fhDamageId);
                                model.setPersonId(personId);

                                // The record is stored first. Then the processed file is copied
                                // into saveDir under the generated name, and that copy is added to
                                // the gallery.
                                PhotosManager.savePhoto(model);
                                ImageUtils.copyFile(path, saveDir, model.getName());
                                ImageUtils.saveImageToGallery(saveDir + model.getName(), model.getName(), ImageGridActivity.this);
                            }
                        }
                    }
                }
                // Result 3001 is set even when nothing was saved or every file failed.
                setResult(3001);
                finish();
            }
        });


    }

    // Left-pads the sequence number with zeros to four digits
    private String padSequence(int sequence) {
        // For example, 7 gives 0007 and 42 gives 0042, while 12345 stays 12345 because numbers
        // with more than four digits are returned unchanged.
        String seqStr = "" + sequence;
        if (seqStr.length() == 1) {
            return "000" + seqStr;
        } else if (seqStr.length() == 2) {
            return "00" + seqStr;
        } else if (seqStr.length() == 3) {
            return "0" + seqStr;
        } else {
            return seqStr;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public String formatTime(long time, String seq) {
        // Zero is the value readExifTime returns when it finds no usable time, so the current time
        // is used instead. seq is appended after the formatted time.
        if (time == 0) {
            time = System.currentTimeMillis();
        }
        SimpleDateFormat format = new SimpleDateFormat("");
        Date d1 = new Date(time);
        return format.format(d1) + seq;
    }

    @SuppressLint("SimpleDateFormat")
    private static String formatDate(long takeTime) {
        // Formats in the device's default time zone, the same zone readExifTime parses in, so a
        // parsed EXIF time prints back with the same clock values.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = new Date(takeTime);
        return format.format(d1);
    }

    private Map<String, String> saveImage(String path, final String dateStr,
                                          boolean addWm, String name) {
        // Passes the source path and a one-entry watermark text array holding dateStr. The caller
        // reads the filePath key of the returned map and treats null as failure.
        return ImageUtils.compressAndWatermark(0, 0, path, null, null,
                new String[]{dateStr}, "jpg", 2);
    }


    private long readExifTime(String imagePath) {
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            // EXIF DateTime uses colons in the date part, which is why the pattern below differs
            // from the one in formatDate.
            String strtime = exifInterface
                    .getAttribute(ExifInterface.TAG_DATETIME);
            if (strtime == null || strtime.length() == 0) {
                return 0;
            }
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy:MM:dd HH:mm:ss");
            cal.setTime(format.parse(strtime));
            return cal.getTimeInMillis();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // IO and parse failures are only logged. They fall through to the same zero result used
        // for a missing tag.
        return 0;
    }


}

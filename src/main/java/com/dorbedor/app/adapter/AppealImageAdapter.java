package com.dorbedor.app.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.evaluate.AppealBigImageActivity;
import com.dorbedor.app.activity.images.PhotoAlbumActivity;
import com.dorbedor.app.popup.GetPhotoPopup;
import com.dorbedor.app.utils.KeyboardUtils;
import com.dorbedor.app.utils.PermissionUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class AppealImageAdapter extends BaseAdapter {

    ArrayList<String> imagePaths;
    Activity activity;
    public String capturedPhotoPath;
    ImageOptions imageOptions;

    private LayoutInflater inflater = null;

    GetPhotoPopup imageDialog = null;

    boolean editable = true;


    public AppealImageAdapter(ArrayList<String> imagePaths, Activity activity, boolean editable) {
        this.imagePaths = imagePaths;
        this.activity = activity;
        this.editable = editable;
        this.imageOptions = new ImageOptions.Builder()
                .setRadius(DensityUtil.dip2px(5))
                .setIgnoreGif(false)
                .setLoadingDrawableId(R.drawable.img_load_icon)
                .setFailureDrawableId(R.drawable.img_load_error)
                .setAutoRotate(true)
                .setUseMemCache(true)
                .build();
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        if (imagePaths.size() > 3) {
            return 3;
        } else {
            return imagePaths.size();
        }

    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout parameters defined in the View's XML
     * file.
     * <p>
     * You can make use of {@code convertView} to speed up the rendering of the View (see class'
     * description).
     *
     * @param position    The position of the item within the adapter's data set of the item whose view
     *                    we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible to convert
     *                    this view to display the correct data, this method can create a new view.
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.appeal_image_item, parent, false);
            viewHolder = new ImageViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            viewHolder.closeImageView = (ImageView) convertView.findViewById(R.id.closeImage);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ImageViewHolder) convertView.getTag();
        }
        if (TextUtils.isEmpty(imagePaths.get(position))) {
            viewHolder.imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.appeal_add));
            viewHolder.closeImageView.setVisibility(View.GONE);
        } else {
            x.image().bind(viewHolder.imageView, imagePaths.get(position), this.imageOptions);
            viewHolder.closeImageView.setVisibility(View.VISIBLE);
        }

        if (!editable) {
            viewHolder.closeImageView.setVisibility(View.GONE);
        }

        viewHolder.closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePaths.remove(position);
                AppealImageAdapter.this.notifyDataSetChanged();
            }
        });

        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(v);
                if (TextUtils.isEmpty(imagePaths.get(position))) {
                    imageDialog = new GetPhotoPopup(activity);
                    imageDialog.show(v);

                    imageDialog.takePhotoText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            new RxPermissions((FragmentActivity) activity)
                                    .request(Manifest.permission.CAMERA)
                                    .subscribe(new Observer() {
                                        @Override
                                        public void onComplete() {

                                        }

                                        @Override
                                        public void onSubscribe(Disposable disposable) {

                                        }

                                        @Override
                                        public void onNext(Object value) {
                                            this.onPermissionResult((Boolean) value);
                                        }

                                        public void onPermissionResult(Boolean granted) {
                                            if (granted) {
                                                launchCamera();
                                            } else {
                                                PermissionUtils.showPermissionAlert(activity, "");
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            ToastUtil.showDefaultToast(activity, "申请权限出错~");
                                        }
                                    });
                            imageDialog.dismiss();

                        }
                    });

                    imageDialog.photoAlbumText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            imageDialog.dismiss();

                            Intent intent = new Intent(activity, PhotoAlbumActivity.class);
                            intent.putExtra("isSingle", true);

                            activity.startActivityForResult(intent, 1003);
                        }
                    });

                    AppealImageAdapter.this.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(activity, AppealBigImageActivity.class);
                    intent.putStringArrayListExtra("imageList", imagePaths);
                    intent.putExtra("position", position);
                    intent.putExtra("editAble", editable);
                    activity.startActivityForResult(intent, 1001);
                }
            }
        });
        return convertView;

    }

    protected void launchCamera() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File f = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/");
                if (!f.exists()) {
                    f.mkdirs();
                }
                DateFormat df = new DateFormat();
                String fileName = df.format("", Calendar.getInstance(Locale.CHINA)) + ".jpg";

                capturedPhotoPath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + fileName;

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri photoUri = Uri.fromFile(new File(f, fileName));
                intent.putExtra("orientation", 1);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                activity.startActivityForResult(intent, 1002);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showDefaultToast(activity, "没有找到储存目录");
            }
        } else {
            ToastUtil.showDefaultToast(activity, "");
        }
    }

    public class ImageViewHolder {
        ImageView imageView;

        ImageView closeImageView;
    }
}

/*
 * Processes images on disk and in memory. compressAndWatermark decodes a file with a sample size
 * from calculateInSampleSize, limited by maxWidth and maxHeight, and rotates it. It then stamps a
 * scaled image watermark or outlined red title lines through addWatermark. Finally it rewrites the
 * same file at quality 70 and returns its path, hash, name, size and rotation. The other helpers
 * load URLs into ImageViews with Glide, crop the center of a bitmap, publish a file to the media
 * gallery, copy files and encode an image file as Base64. addWatermark and cropCenter recycle the
 * bitmaps they are given.
 */
package com.dorbedor.app.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorbedor.app.R;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageUtils {
    private static List<Map<String, String>> mapList = new ArrayList<>();

    private static String lastPath = "";

    public static String basePath = "";

    /**
     * 最大宽度
     */
    public static int maxWidth = 1200;

    /**
     * 最大高度
     */
    public static int maxHeight = 1200;

    /**
     * 图片加水印
     */
    public static Bitmap addWatermark(Bitmap src, Bitmap watermark, String[] leftTitle, String[] rightTitle) {
        // Returns null for a null source. Otherwise draws onto a new ARGB_8888 bitmap of the same
        // size, so the result always has an alpha channel.
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newb);
        canvas.drawBitmap(src, 0, 0, null);
        Paint paint = new Paint();
        // 加入图片
        paint.setDither(true); // 获取跟清晰的图像采样
        paint.setFilterBitmap(true);// 过滤一些

        // One margin offsets the watermark image, the left titles and the right titles from the
        // image edges.
        int marginWaterMark = getWatermarkMargin(w);

        if (watermark != null) {
            // The watermark is scaled to an eighth of the image width. Its bottom-left corner is
            // placed one margin in from the image's bottom-left corner.
            watermark = scaleWatermark(watermark, w);
            int width = watermark.getWidth();
            canvas.drawBitmap(watermark, marginWaterMark, h
                    - watermark.getHeight() - marginWaterMark, paint);
        } else if(watermark == null && leftTitle != null){
            //创建字体
            Typeface fontFace = Typeface.create("宋体", Typeface.BOLD);
            // Left titles are drawn only when no watermark image is given, so an image watermark
            // and left titles never appear together.
            TextPaint textPaint = new TextPaint();
            Paint sideStrokePaint = new Paint();
            sideStrokePaint.setColor(Color.parseColor("#ffffff"));
            sideStrokePaint.setStrokeWidth(5);
            sideStrokePaint.setStyle(Paint.Style.STROKE);
            sideStrokePaint.setTextSize(35);
            textPaint.setColor(Color.parseColor("#FF0000"));
            textPaint.setTypeface(fontFace);
            sideStrokePaint.setTypeface(fontFace);

            textPaint.setTextSize(35);
            // 左侧标题
            for (int i = 0; i < leftTitle.length; i++) {
                float w1 = textPaint.measureText(leftTitle[i]);
                // Each line is drawn twice at the same baseline: first a 5 px white stroke, then
                // red fill, which gives outlined text. Line i sits 30 px above line i-1, so index
                // 0 is the bottom line.
                canvas.drawText(leftTitle[i], marginWaterMark, h - marginWaterMark - i * 30, sideStrokePaint);
                canvas.drawText(leftTitle[i], marginWaterMark, h - marginWaterMark - i * 30, textPaint);
            }
        }

        // 右侧标题
        if (rightTitle != null) {
            //创建字体
            Typeface fontFace = Typeface.create("宋体", Typeface.BOLD);
            TextPaint textPaint = new TextPaint();
            Paint sideStrokePaint = new Paint();
            sideStrokePaint.setColor(Color.parseColor("#ffffff"));
            sideStrokePaint.setStrokeWidth(5);
            sideStrokePaint.setStyle(Paint.Style.STROKE);
            sideStrokePaint.setTextSize(35);
            textPaint.setColor(Color.parseColor("#FF0000"));
            textPaint.setTypeface(fontFace);
            sideStrokePaint.setTypeface(fontFace);
            textPaint.setTextSize(35);
            // Right titles are drawn whether or not a watermark image or left titles were drawn,
            // and they use the same bottom rows as the left titles.
            for (int i = 0; i < rightTitle.length; i++) {
                float w2 = textPaint.measureText(rightTitle[i]);
                // Right titles are right-aligned by their measured width. With a 1000 px image, a
                // 200 px line and a 24 px margin, the text starts at x 776.
                canvas.drawText(rightTitle[i], w - w2 - marginWaterMark, h - marginWaterMark - i * 30, sideStrokePaint);
                canvas.drawText(rightTitle[i], w - w2 - marginWaterMark, h - marginWaterMark - i * 30, textPaint);
            }
        }

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        // src and the scaled watermark are recycled here. Callers must not use src afterwards, and
        // only the returned bitmap stays valid.
        if (!src.isRecycled()) {
            src.recycle();
        }

        if (watermark != null && !watermark.isRecycled()) {
            watermark.recycle();
        }
        return newb;
    }

    /**
     * 注意：图片水印，边距取值宽度2.4%。返回图片水印边距的px值
     *
     * @return 返回计算后的图片水印边距值。
     */
    private static int getWatermarkMargin(int picWidth) {
        // A 1000 px width gives (int) 24.0 = 24 px. Widths under 42 px give 0.
        return (int) (picWidth * 0.024d);
    }

    /**
     * 缩放水印图片，注意：缩放比例按照 图片宽度的12.5%来计算。
     */
    private static Bitmap scaleWatermark(Bitmap watermark, int picWidth) {
        int width = watermark.getWidth();
        int height = watermark.getHeight();
        // picWidth / 8 is integer division done before the conversion to float, so 1000 gives 125.
        // A 250 px wide watermark then scales by 0.5 on both axes and keeps its aspect ratio.
        float rateWatermark = picWidth / 8;
        float scale = rateWatermark / width;
        // scale is zero only when picWidth is under 8 and the division gives 0. Setting it to 1
        // avoids asking createBitmap for a zero-sized bitmap.
        if (scale == 0) {
            scale += 1f;
        }
        LogUtils.logVerbose("水印缩放: " + scale + " 图片宽度：" + picWidth + "" + "  水印宽度："
                + rateWatermark);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // The filter flag smooths the resampled pixels.
        watermark = Bitmap.createBitmap(watermark, 0, 0, width, height, matrix,
                true);

        return watermark;
    }

    /**
     * 图片压缩
     *
     * @param degree    旋转角度
     * @param filePath  图片路径
     * @param watermark 图片水印
     * @param leftTitle 左侧标题
     * @param rightTitle  右侧标题
     * @param fmt       图片类型：jpg、png
     */
    public static Map<String, String> compressAndWatermark(int previewTime,int degree, String filePath,
                                                           Bitmap watermark, String[] leftTitle,
                                                           String[] rightTitle, String fmt, int direction) {
        // Returns null for an empty path, a missing or zero-length file, or any exception while
        // writing or rehashing. Otherwise the map holds filePath, md5, fileName, fileSize and
        // degree, all as strings.
        Map<String,String> map = new HashMap<>();
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        if (file.length() < 1) {
            return null;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass decodes only the bounds into outWidth and outHeight, which
        // calculateInSampleSize reads without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        opts.inSampleSize = calculateInSampleSize(file, opts, maxWidth,
                maxHeight);

        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
        // The rotated bitmap replaces the decoded one. The same degree is also returned in the
        // result map.
        bitmap = CameraHelper.getInstance().rotateBitmap(previewTime,degree, bitmap);
        // Stamping runs when a watermark image, right titles or left titles are given.
        // addWatermark recycles the rotated bitmap and returns a new one.
        if (watermark != null || rightTitle != null || (leftTitle != null && (!leftTitle.equals("")))) {
            bitmap = addWatermark(bitmap, watermark, leftTitle, rightTitle);
        }else if(leftTitle != null && leftTitle.equals("")){
            return null;
        }

        try {
            // The processed image overwrites the original file in place, as PNG when fmt is "png"
            // and as JPEG for any other value. The stream is closed in finally even if compress
            // throws.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
            if ("png".equals(fmt)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 70, fileOutputStream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70,
                        fileOutputStream);
            }
            fileOutputStream.flush();
            } finally {
            fileOutputStream.close();
            }
            bitmap.recycle();


            // The written file is decoded again and re-encoded as JPEG at quality 100 in memory,
            // so the hash describes the saved pixels, not the input file.
            Bitmap bmp = BitmapFactory.decodeFile(filePath);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            //获取md5值
            byte[] bytes = stream.toByteArray();
            String md5 = "";
            try {
                Md5Utils md5Utils = Md5Utils.getInstance();
                if (md5Utils != null) {
                    // The JPEG bytes are turned into a UTF-8 string before hashing, so md5 is the
                    // hashString result for that text. It stays empty if Md5Utils.getInstance
                    // returned null.
                    md5 = md5Utils.hashString(new String(bytes, "utf-8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            LogUtils.logVerbose("压缩结果 " + (file.length() / 1024));
            //   存入目前存储的图片路径
            map.put("filePath", filePath);
            map.put("md5", md5);
            map.put("fileName",file.getName());
            // The file length is read after the overwrite, so fileSize reports the compressed size
            // in bytes.
            map.put("fileSize",file.length()+"");
            map.put("degree",degree+"");
           // Listeners receive the path through EventBus only on success, after the map is filled.
           EventBus.getDefault().post(new EventMessages.TextEvent3(filePath));
            return map;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 图片压缩比例值。 计算图片合适的压缩比例值，用于调用系统的图片真实数据进行图片压缩。
     *
     * @param reqWidth  压缩后的目标 宽度
     * @param reqHeight 压缩后的目标 高度
     * @return inSampleSize 即压缩比例：2(压缩为原来的1/2) ，4（压缩为原来的1/4）...
     */
    public static int calculateInSampleSize(File file, BitmapFactory.Options options, int reqWidth, int reqHeight) {
        LogUtils.logVerbose("file size： " + file.length());
        int inSampleSize = 1;
        // Files under 300 KB (307200 bytes) keep full resolution whatever their dimensions.
        long len = file.length();
        // 300KB以下不压缩
        if (len < 300 * 1024) {
            return 1;
        }

        int height = options.outHeight;
        int width = options.outWidth;
        LogUtils.logVerbose("图片尺寸:" + width + "*" + height);
        // The sample size grows by one while both scaled sides are still at least the target. For
        // 4000x3000 against 1200x1200, 2 gives 2000x1500 and 3 gives 1333x1000; the height is then
        // below 1200, so the result is 3.
        if (height > reqHeight || width > reqWidth) {

            // If only one side exceeds its target, as in 2000x1000, the loop never runs and 1 is
            // returned.
            while (height >= reqHeight && width >= reqWidth) {
                inSampleSize++;
                height = options.outHeight / inSampleSize;
                width = options.outWidth / inSampleSize;
            }

        }
        LogUtils.logVerbose("最终压缩比例:" + inSampleSize + "倍/新尺寸:" + width + "*" + height);
        // BitmapFactory rounds a sample size that is not a power of two down to one, so 3 decodes
        // like 2.
        return inSampleSize;
    }

    /**
     * 加载图片 Glide.with(getActivity()).load(url).into(ImageView)
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        // The takephoto_loading drawable shows until Glide finishes loading url.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.takephoto_loading);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * 加载图片 Glide.with(getActivity()).load(url).into(ImageView)
     */
    public static void loadImageWithoutPlaceholder(Context context, String url, ImageView imageView,int placeHolderResId) {
        // The options are empty, so no placeholder is set for this load.
        RequestOptions options = new RequestOptions();
        Glide.with(context).load(url).apply(options).into(imageView);
    }


    /**
     * 裁剪
     *
     * @param bitmap 原图
     * @return 裁剪后的图像
     */
    public static Bitmap cropCenter(Bitmap bitmap) {

        if (bitmap == null) {
            return null;
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // A 1000x800 bitmap yields a 600x560 crop starting at (200, 120).
            int picWidth = (int) (width * 0.6);
            int picHeight = (int) (height * 0.7);
            // 从原图中心截取宽60%、高70%的区域
            Bitmap output = Bitmap.createBitmap(bitmap, (width - picWidth) / 2, (height - picHeight) / 2,
                    picWidth, picHeight, null, false);
            // The input is recycled unless createBitmap returned the same object, so callers
            // should keep only the returned bitmap.
            if (bitmap != null && !bitmap.equals(output) && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return output;
        }
    }

    //以下是保存文件到相册
    public static void saveImageToGallery(String filePath, String filename, Context mContext) {
        try {
            // insertImage copies the file into MediaStore under the given title. A missing file is
            // only printed, and the scan broadcast below is sent either way.
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), filePath, filename, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //保存图片后发送广播通知更新数据库
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + filePath));
        mContext.sendBroadcast(intent);

    }

    /**
     * 文件复制
     */
    public static void copyFile(String srcPath, String dstPath, String filePath) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            File file = new File(dstPath);
            // mkdir creates only the last directory level, so the parent of dstPath must already
            // exist.
            if (!file.exists() || !file.isDirectory()) {
                file.mkdir();
            }

            in = new FileInputStream(srcPath);
            // The target path is dstPath and filePath joined as plain strings, so dstPath needs a
            // trailing separator, e.g. "/a/b/" + "c.jpg".
            out = new FileOutputStream(dstPath + filePath);
            byte[] buf = new byte[1024];
            int len;
            // Copies in 1 KB chunks until read returns -1. Errors are only printed, and a partial
            // copy can be left behind.
            while ((len = in.read(buf)) != -1) {
//                 写入到输出流中
                out.write(buf,0,len);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if(in!=null){
                    in.close();
                }
                if(out!=null){
                    out.close();
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
    /**
     * 图片转成string
     */
    public static String bitmapToBase64(String pathName){
        // Returns null when the file cannot be decoded. Otherwise re-encodes it as JPEG at quality
        // 100 whatever its original format, and Base64-encodes it with NO_WRAP so the string has
        // no line breaks.
        Bitmap bitmap = BitmapFactory.decodeFile(pathName);
        String  result = null;
        if (bitmap == null) {
            return result;
        }
        ByteArrayOutputStream baos = null;
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bitmapBytes = baos.toByteArray();
        result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
        return result;
    }
}

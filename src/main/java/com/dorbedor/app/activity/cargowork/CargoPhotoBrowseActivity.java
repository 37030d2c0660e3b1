/*
 * Shows the photos stored for one work order in a swipeable Kanner pager, keeps the title and the
 * "n/total" counter in step with the page, and lets the user delete the current photo after a
 * confirmation dialog. initViews reads the order keys from the launching Intent, loads matching
 * rows through PhotosManager.queryPhotos into photoList, and opens the pager at the requested
 * start index with showPhoto. Deletion and page-change handling both read and shrink that same
 * photoList, which must stay index-aligned with the pager's pages. The mode field, set from the
 * "tag" extra, picks which delete path runs and which result code back returns. Tapping an image
 * slides the top and bottom bars out of view or back in.
 */
package com.dorbedor.app.activity.cargowork;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.callback.BannerPageChangeListener;
import com.dorbedor.app.db.OfflinePhotoManager;
import com.dorbedor.app.db.PhotosManager;
import com.dorbedor.app.model.PhotoModel;
import com.dorbedor.app.model.RespondSimpleModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.Kanner;
import com.dorbedor.app.view.pinyinsort.HttpFirstComparator;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *货运照片浏览，可删除当前照片
 */
@ContentView(R.layout.cargo_big_photo)
public class CargoPhotoBrowseActivity extends BaseFragmentActivity implements BannerPageChangeListener{
    /**
     * Result code set after a successful deletion in modes 0 and 1, and after a local file delete,
     * just before finishing. The caller can then tell a deletion apart from a plain back, which
     * returns 1002 or 2001.
     */
    public static final Integer FILLEXPRESS_CODE = 101;
    @ViewInject(R.id.kanner)
    private Kanner kanner;

    @ViewInject(R.id.titleText)
    TextView titleView;

    @ViewInject(R.id.position)
    TextView positionView;

    @ViewInject(R.id.delete)
    TextView deleteView;

    @ViewInject(R.id.topBar)
    View topBar;

    @ViewInject(R.id.bottomBar)
    View bottomBar;

    @ViewInject(R.id.topLayout)
    RelativeLayout topLayout;   // 顶部导航根布局（带 xml id）

    ImageOptions imageOptions;
    /**
     * Photos shown by the pager, in the order HttpFirstComparator sorts them. Index i here is page
     * i; showPhoto rebuilds the URL array from this list each time it changes, so removals must go
     * through this list first.
     */
    private ArrayList<PhotoModel> photoList = new ArrayList<>();

    int count = 0;
    /**
     * Set once in initViews from the "tag" extra. delete branches on it, and back maps 0 and 1 to
     * result 1002 and anything else to 2001.
     */
    int mode = 0; //模式 0 快递凭证; 1 资质; 2 其他照片

    //工单信息

    String caseNo = "";
    String orderNo = "";
    /**
     * In mode 2, a photo whose imageState is "2" cannot be deleted while this is "05", "07" or
     * "09".
     */
    private String orderState; //工单状态
    private String extraParamA;

    String currentTag = "";
    String serviceId = "";
    String tagId;

    public int max;
    String grandfatherId;
    /**
     * Filled from the "imgpath" extra when the mode 0 delete runs. A value starting with "http" is
     * deleted through the server; any other value is treated as a local file path.
     */
    String imagePath = "";
    /**
     * Start page as a decimal string. It is parsed with Integer.valueOf each time it is used in
     * initViews.
     */
    private String pageIndex = "";

    private String extraParamB = "";
    private String damageId = "";
    private String personId;
    private String isEdit = "";

    // 顶部条和底部条是否显示
    private boolean barsVisible = true;

    @Override
    protected void onInitData() {  }

    @Override
    protected void initViews() {
        super.initViews();

        // Placeholder and error drawables, GIFs allowed, memory cache on and auto-rotation on.
        imageOptions = new ImageOptions.Builder()
                .setIgnoreGif(false)
                .setLoadingDrawableId(R.drawable.img_load_icon)
                .setFailureDrawableId(R.drawable.img_load_error)
                .setUseMemCache(true)
                .setAutoRotate(true)
                .build();
        // With autoplay and dots off, pages change only by swipe or setCurrentItem, and
        // positionView stands in for the dot indicator.
        kanner.setAutoPlayAble(false);
        kanner.setDotAble(false);
        // Registering this activity makes kannerPageChangeListener update the title and counter on
        // every page change.
        kanner.setKannerPageChangeListener(this);
        kanner.setOnKannerClickListener(new Kanner.KannerClickListener() {
            @Override
            public void onKannerClick() {
                // 点击图片切换顶部和底部栏
                toggleBars();
            }
        });
        Intent intent = getIntent();
        // These five keys fall back to an empty string when missing, so later equals calls and the
        // query get a non-null value. The keys read below keep null when absent.
        currentTag = intent.getStringExtra("currentTag") == null ? "" : this.getIntent().getStringExtra("currentTag");
        caseNo = intent.getStringExtra("caseNo") == null ? "" : this.getIntent().getStringExtra("caseNo");
        orderNo = intent.getStringExtra("orderNo") == null ? "" : this.getIntent().getStringExtra("orderNo");
        serviceId = intent.getStringExtra("serviceId") == null ? "" : this.getIntent().getStringExtra("serviceId");
        orderState = intent.getStringExtra("orderState") == null ? "" : this.getIntent().getStringExtra("orderState");
        extraParamA = intent.getStringExtra("");
        pageIndex = intent.getStringExtra("");
        tagId = intent.getStringExtra("tagId");
        extraParamB = intent.getStringExtra("");
        damageId = intent.getStringExtra("fhDamageId");
        personId = intent.getStringExtra("personId");
        isEdit = intent.getStringExtra("isEdit");
        boolean isFinish = intent.getBooleanExtra("", false);

        // The delete button is shown only when this flag is true and isEdit is non-empty; in every
        // other case it is hidden.
        if (isFinish) {
            if (!isEdit.equals("")) {
                deleteView.setVisibility(View.VISIBLE);
            } else {
                deleteView.setVisibility(View.GONE);
            }
        } else {
            deleteView.setVisibility(View.GONE);
        }

        // Only photos matching all seven keys are loaded. A null or empty result leaves photoList
        // empty, and the bounds check below then closes the screen for any start index of 0 or
        // more.
        List<PhotoModel> offlines = PhotosManager.queryPhotos(caseNo, orderNo, tagId, serviceId, extraParamB, damageId, personId);
        if (offlines != null && offlines.size() > 0) {
            // Sorting happens before the add, so pageIndex counts positions in the comparator's
            // order.
            Collections.sort(offlines, new HttpFirstComparator());
            photoList.addAll(offlines);
        }

        // Example: with 3 photos, size - 1 is 2, so a pageIndex of 3 or more shows a toast and
        // finishes. The return stops the rest of setup, which would index past the end of the
        // list.
        if (photoList.size() - 1 < Integer.valueOf(pageIndex)) {
            ToastUtil.showDefaultToast(this, "");
            finish();
            return;
        }

        this.titleView.setText(photoList.get(Integer.valueOf(pageIndex)).getName() == null ? photoList.get(Integer.valueOf(pageIndex)).getName() : photoList.get(Integer.valueOf(pageIndex)).getName());
        // The "tag" extra selects the mode: "express" gives 0, "qualification" gives 1, and
        // anything else, including a missing tag, gives 2. In mode 0 a missing "imgpath" extra
        // shows a toast and finishes.
        if ("express".equals(this.getIntent().getStringExtra("tag"))) {
            mode = 0;
            if (this.getIntent().getStringExtra("imgpath") != null) {
                PhotoModel photoModel = new PhotoModel();
                photoModel.setImageUrl(this.getIntent().getStringExtra("imgpath"));
            } else {
                ToastUtil.showDefaultToast(this, "\u672a\u627e\u5230\u53ef\u6d4f\u89c8\u7684\u56fe\u7247");
                finish();
            }
        } else if ("qualification".equals(this.getIntent().getStringExtra("tag"))) {
            this.mode = 1;
        } else {
            this.mode = 2;
            // Mode 2 also takes grandfatherId from the Intent.
            this.tagId = this.getIntent().getStringExtra("tagId");
            this.grandfatherId = this.getIntent().getStringExtra("grandfatherId");
        }

        // The pager is built only after photoList is filled and the start index has passed the
        // bounds check above.
        showPhoto(Integer.valueOf(pageIndex));

        // === 应用主题（通过 AppConfig.themeColor 切换顶部栏背景）===
        applyTheme();
    }


    /**
     * Rebuilds the whole pager from photoList and jumps to pageIndex. A URL starting with "http"
     * is loaded through ServerConfig.readFileByKeyUrl, with the original URL URL-encoded and
     * appended; any other value is passed as it stands. The counter shows pageIndex + 1 over the
     * size, so index 1 of 4 gives "2/4". Called from initViews and after each deletion that leaves
     * photos.
     */
    private void showPhoto(final int pageIndex) {
        String[] url = new String[photoList.size()];
        for (int i = 0; i < photoList.size(); i++) {
            url[i] = photoList.get(i).getImageUrl();
            if (photoList.get(i).getImageUrl().startsWith("http")) {
                url[i] = ServerConfig.readFileByKeyUrl + URLEncoder.encode(photoList.get(i).getImageUrl());
            }
        }
        if (photoList.size() == 1) {
            positionView.setText("1/1");
        } else {
            positionView.setText((pageIndex + 1) + "/" + photoList.size());
        }
        // Existing page views are cleared first, so setImagesUrl builds fresh pages for the
        // changed list.
        kanner.removeAllViewsInLayout();
        kanner.setImagesUrl(url);
        // The jump to the page comes after the images are set, so the target page exists when it
        // is selected.
        kanner.setCurrentItem(pageIndex);

    }

    /**
     * Bound to the delete view. It opens a confirmation dialog whose negative button runs the
     * deletion and whose positive button only dismisses.
     */
    @Event(R.id.delete)
    private void delete(View view) {
        new AlertDialog.Builder(this).setTitle("")
                .setMessage("\u662f\u5426\u5220\u9664\u5f53\u524d\u56fe\u7247\uff1f")
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The dialog is dismissed before any branch runs, so early returns below
                        // leave no dialog open.
                        if (mode == 0) {
                            if (CargoPhotoBrowseActivity.this.getIntent().getStringExtra("imgpath") != null) {
                                imagePath = CargoPhotoBrowseActivity.this.getIntent().getStringExtra("imgpath");
                            }
                            // Remote express photo: posts orderNo, serviceId and imageUrl to
                            // updateHyExpressPic. Result "0000" returns FILLEXPRESS_CODE and
                            // finishes; "3333" calls AuthUtils.logoutOnExpire; anything else shows
                            // the server message, or a failure toast when the reply does not
                            // parse.
                            if (imagePath.startsWith("http")) {
                                String url = ServerConfig.orderBaseUrl + "hyorder/updateHyExpressPic.jhtml";
                                AppRequestParams params = new AppRequestParams(CargoPhotoBrowseActivity.this, url);
                                params.addParameter("orderNo", orderNo);
                                params.addParameter("serviceId", serviceId);
                                params.addParameter("imageUrl", imagePath);
                                x.http().post(params, new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        Log.e("", s + "===");
                                        RespondSimpleModel respond = GsonUtils2.fromJson(s, new TypeToken<RespondSimpleModel<Object>>() {
                                        });
                                        if (respond != null && "0000".equals(respond.getResultCode())) {
                                            setResult(FILLEXPRESS_CODE);
                                            finish();
                                        } else if (respond != null && "3333".equals(respond.getResultCode())) {
                                            AuthUtils.logoutOnExpire(CargoPhotoBrowseActivity.this);
                                        } else {
                                            ToastUtil.showDefaultToast(CargoPhotoBrowseActivity.this, respond == null ? "删除失败" : respond.getResultMsg());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable, boolean b) {
                                        Log.e("", throwable + "===");
                                        ToastUtil.showDefaultToast(CargoPhotoBrowseActivity.this, "删除失败");
                                    }

                                    @Override
                                    public void onCancelled(Callback.CancelledException e) {

                                    }

                                    @Override
                                    public void onFinished() {

                                    }
                                });

                            } else if (!imagePath.startsWith("http")) {
                                // Local photo: the file is removed if it exists, then
                                // FILLEXPRESS_CODE is returned and the screen finishes with no
                                // server call. A file that is already gone is still reported as
                                // deleted.
                                File file = new File(imagePath);
                                if (file.exists()) {
                                    file.delete();
                                }
                                setResult(FILLEXPRESS_CODE);
                                finish();
                            }
                        } else if (mode == 1) {
                            // Mode 1 reads "imgpath" into this local instead of imagePath and
                            // follows the same remote or local split. The remote request here
                            // posts only orderNo.
                            String imagepath = "";
                            if (CargoPhotoBrowseActivity.this.getIntent().getStringExtra("imgpath") != null) {
                                imagepath = CargoPhotoBrowseActivity.this.getIntent().getStringExtra("imgpath");
                            }
                            if (imagepath.startsWith("http")) {
                                String url = ServerConfig.orderBaseUrl + "hyorder/updateHyExpressPic.jhtml";
                                AppRequestParams params = new AppRequestParams(CargoPhotoBrowseActivity.this, url);
                                params.addParameter("orderNo", orderNo);
                                x.http().post(params, new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        Log.e("", s + "===");
                                        RespondSimpleModel respond = GsonUtils2.fromJson(s, new TypeToken<RespondSimpleModel<Object>>() {
                                        });
                                        if (respond != null && "0000".equals(respond.getResultCode())) {
                                            setResult(FILLEXPRESS_CODE);
                                            finish();
                                        } else if (respond != null && "3333".equals(respond.getResultCode())) {
                                            AuthUtils.logoutOnExpire(CargoPhotoBrowseActivity.this);
                                        } else {
                                            ToastUtil.showDefaultToast(CargoPhotoBrowseActivity.this, respond == null ? "删除失败" : respond.getResultMsg());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable, boolean b) {
                                        Log.e("", throwable.toString() + "==");
                                        ToastUtil.showDefaultToast(CargoPhotoBrowseActivity.this, "删除失败");
                                    }

                                    @Override
                                    public void onCancelled(Callback.CancelledException e) {

                                    }

                                    @Override
                                    public void onFinished() {

                                    }
                                });


                            } else if (!imagepath.startsWith("http")) {
                                File file = new File(imagepath);
                                if (file.exists()) {
                                    file.delete();
                                }
                                setResult(FILLEXPRESS_CODE);
                                finish();
                            }
                        } else {
                            // Mode 2 acts on the current pager page. A photo with imageState "2"
                            // is deleted on the server and then locally; any other photo is
                            // deleted only locally.
                            if ("2".equals(photoList.get(kanner.getCurrentItem()).getImageState())) {
                                // These order states block the deletion with a toast. The return
                                // leaves photoList and the pager unchanged.
                                if ("05".equals(orderState) || "07".equals(orderState)) {
                                    ToastUtil.showDefaultToast(CargoPhotoBrowseActivity.this, "\u5f85\u5ba1\u6838\u72b6\u6001\u4e0d\u80fd\u5220\u9664\u5df2\u4e0a\u4f20\u7684\u5f71\u50cf\u3002");
                                    return;
                                }

                                if ("09".equals(orderState)) {
                                    ToastUtil.showDefaultToast(CargoPhotoBrowseActivity.this, "\u5ba1\u6838\u901a\u8fc7\u72b6\u6001\u4e0d\u80fd\u5220\u9664\u5df2\u4e0a\u4f20\u7684\u5f71\u50cf\u3002");
                                    return;
                                }

                                // nodeIds carries the photo's node id, which is sent as idsList.
                                // ids carries the local row id, used to drop the stored record
                                // after success. Each list holds one element, and they are indexed
                                // together in onSuccess.
                                final List<Integer> nodeIds = new ArrayList<>();
                                nodeIds.add(Integer.valueOf(photoList.get(kanner.getCurrentItem()).getNodeId()));

                                final List<Integer> ids = new ArrayList<>();
                                ids.add(Integer.valueOf(photoList.get(kanner.getCurrentItem()).getId()));

                                String url = ServerConfig.orderBaseUrl + "workphoto/delete.jhtml";
                                AppRequestParams params = new AppRequestParams(CargoPhotoBrowseActivity.this, url);
                                params.addParameter("idsList", nodeIds);
                                params.addParameter("orderNo", orderNo);
                                params.addParameter("serviceId", serviceId);
                                params.addParameter("", extraParamA);
                                x.http().post(params, new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        Log.e("", s + "===");
                                        RespondSimpleModel respond = GsonUtils2.fromJson(s, new TypeToken<RespondSimpleModel>() {
                                        });
                                        if (respond != null && "0000".equals(respond.getResultCode())) {
                                            // On success, each local row is deleted by id. After
                                            // the last one, the current page is removed from
                                            // photoList and the pager is rebuilt at the same
                                            // index. Example: deleting index 1 of 4 leaves 3
                                            // photos, and showPhoto(1) shows the following photo
                                            // as "2/3".
                                            for (int p = 0; p < nodeIds.size(); p++) {
                                                PhotosManager.deletePhotos(new String[]{"id = ?", String.valueOf(ids.get(p))});
                                                if (p == nodeIds.size() - 1) {
                                                    int position = kanner.getCurrentItem();
                                                    photoList.remove(position);
                                                    kanner.removeAllViewsInLayout();
                                                    if (photoList.size() > 0) {
                                                        position = (position == -1) ? 1 : position;
                                                        showPhoto(position);
                                                    } else {
                                                        // When the last photo is deleted the screen closes;
                                                        // no result code is set on this path.
                                                        finish();
                                                    }
                                                }
                                            }
                                        } else if (respond != null && "3333".equals(respond.getResultCode())) {
                                            AuthUtils.logoutOnExpire(CargoPhotoBrowseActivity.this);
                                        } else {
                                            ToastUtil.showDefaultToast(CargoPhotoBrowseActivity.this, respond == null ? "删除失败" : respond.getResultMsg());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable, boolean b) {
                                        Log.e("", throwable + "==");
                                        ToastUtil.showDefaultToast(CargoPhotoBrowseActivity.this, "");
                                    }

                                    @Override
                                    public void onCancelled(Callback.CancelledException e) {

                                    }

                                    @Override
                                    public void onFinished() {

                                    }
                                });

                            } else {
                                // Local-only delete: the stored row is removed by id, and
                                // OfflinePhotoManager.updateState is called with the photo's
                                // offlineImageId. The list and pager are then updated the same way
                                // as after a server deletion.
                                int position = kanner.getCurrentItem();
                                PhotosManager.deletePhotos(new String[]{"id = ?", photoList.get(position).getId()});
                                LogUtils.logVerbose("offlineImageId  " + photoList.get(position).getOfflineImageId());
                                OfflinePhotoManager.updateState(Integer.valueOf(photoList.get(position).getOfflineImageId()), "");

                                photoList.remove(position);
                                kanner.removeAllViewsInLayout();
                                if (photoList.size() > 0) {
                                    position = (position == -1) ? 1 : position;
                                    showPhoto(position);
                                } else {
                                    finish();
                                }
                            }
                        }
                    }
                }).setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create().show();

    }

    /**
     * Bound to the back view and also reached from the system back key. It sets a mode-dependent
     * result code before finishing.
     */
    @Event({R.id.back})
    private void back(View view) {
        if (mode == 0) {
            this.setResult(1002);
        } else if (mode == 1) {
            this.setResult(1002);
        } else {
            this.setResult(2001);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        this.back(null);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The pager can report -1 or photoList.size() at its edges, so these are wrapped: with 3
     * photos, 3 maps to index 0 and shows "1/3", and -1 maps to index 2 and shows "3/3". The title
     * changes only when the photo has a non-empty name, so the previous title stays otherwise. An
     * empty list updates nothing.
     */
    @Override
    public void kannerPageChangeListener(int position) {
        if (photoList.size() > 0) {
          int  Position = position;

            if (position == photoList.size()) {
                Position = 0;
            } else if(position==-1){
                Position = photoList.size() - 1;
            }
            if (!TextUtils.isEmpty(photoList.get(Position).getName())) {
                titleView.setText(photoList.get(Position).getName());
            }
                positionView.setText((Position + 1) + "/" + photoList.size());
            }

    }


    // ====== 点击图片时隐藏/显示顶部条和底部条 ======
    private void toggleBars() {
        // Each bar slides by its own height over 300 ms. TranslateAnimation moves only the
        // drawing, so setFillAfter is what keeps the bars at the end offset once the animation
        // stops.
        if (barsVisible) {
            // 向上隐藏
            TranslateAnimation hideTop = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
            hideTop.setDuration(300);
            hideTop.setFillAfter(true);
            // 向下隐藏
            TranslateAnimation hideBottom = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
            hideBottom.setDuration(300);
            hideBottom.setFillAfter(true);

            topBar.startAnimation(hideTop);
            bottomBar.startAnimation(hideBottom);

            // The flag flips as soon as the animations start, so the next tap always plays the
            // opposite pair.
            barsVisible = false;
        } else {
            // 从上滑入
            TranslateAnimation showTop = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
            // The show pair starts one bar-height off-screen, which is where the fill-after hide
            // left the bars.
            showTop.setDuration(300);
            showTop.setFillAfter(true);
            // 从下滑入
            TranslateAnimation showBottom = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
            showBottom.setDuration(300);
            showBottom.setFillAfter(true);

            topBar.startAnimation(showTop);
            bottomBar.startAnimation(showBottom);

            barsVisible = true;
        }
    }

    // ===== 根据 AppConfig.themeColor 动态换顶部栏颜色 =====
    private void applyTheme() {
        // A null themeColor and unrecognised names leave topLayout with its layout-defined
        // background. Each listed name sets a fixed colour, for example "sunset" gives #FAAD14.
        if (AppConfig.themeColor != null) {
            switch (AppConfig.themeColor) {
                case "dust":
                    topLayout.setBackgroundColor(Color.parseColor(""));
                    break;
                case "volcano":
                    topLayout.setBackgroundColor(Color.parseColor(""));
                    break;
                case "sunset":
                    topLayout.setBackgroundColor(Color.parseColor("#FAAD14"));
                    break;
                case "cyan":
                    topLayout.setBackgroundColor(Color.parseColor(""));
                    break;
                case "daybreak":
                    topLayout.setBackgroundColor(Color.parseColor(""));
                    break;
                case "geekblue":
                    topLayout.setBackgroundColor(Color.parseColor(""));
                    break;
                default:
                    break;
            }
        }
    }
}

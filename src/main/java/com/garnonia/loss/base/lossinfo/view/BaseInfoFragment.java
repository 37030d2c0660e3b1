/*
 * Abstract fragment that shows and edits one loss-assessment record (a CacheLossInfo): area,
 * repair company, VIN, car model, brand, vehicle structure and damaged parts. onCreateView binds
 * the item views and then calls the subclass's initData; bindLossInfo later attaches the record,
 * asks the presenter to refresh and sets which items are editable through updateViewState. Taps on
 * items arrive through the LossInfoItemView listeners and lead to choice popups, search activities
 * or presenter calls, while presenter answers and activity results come back through the
 * LossInfoView callbacks and onActivityResult, which write both the views and lossInfo. The
 * seriesEmpty and groupEmpty flags, shared by updateViewState, showCarModel, onValueChanged and
 * onValueClick, decide when the structure and brand items can be edited. Most methods first call
 * PatchProxy.proxy and return its result instead of running their own body when that result
 * reports isSupported.
 */
package com.garnonia.loss.base.lossinfo.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.garnonia.loss.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.ItemConfig;
import com.garnonia.loss.base.bean.response.ResponseBrandBean;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.bean.response.ResponseCity;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.bean.response.ResponseRule;
import com.garnonia.loss.base.lossinfo.LossInfoContract;
import com.garnonia.loss.base.lossinfo.presenter.LossInfoPresenterImpl;
import com.garnonia.loss.base.mvpbase.BaseFragment2;
import com.garnonia.loss.base.mvpbase.MvpContract;
import com.garnonia.loss.base.search.RuleActivity;
import com.garnonia.loss.base.search.SearchActivity;
import com.garnonia.loss.base.search.SearchCarBrandActivity;
import com.garnonia.loss.base.utils.EnvConfig;
import com.garnonia.loss.base.utils.ThemeColorHelper;
import com.garnonia.loss.base.utils.ValueUtils;
import com.garnonia.loss.base.widgets.LossInfoItemView;
import com.garnonia.loss.base.widgets.dialog.CacheDataDialogFragment;
import com.garnonia.loss.base.widgets.dialog.CacheDataListener;
import com.garnonia.loss.base.widgets.holder.PopupViewHolder;
import com.garnonia.loss.base.widgets.popwindow.ChoiceListenerHost;
import com.garnonia.loss.base.widgets.popwindow.ChoicePopupWindow;
import com.garnonia.loss.base.widgets.popwindow.PhotoPopupWindow;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 定损资料基类模块
 */

public abstract class BaseInfoFragment extends BaseFragment2 implements LossInfoContract.LossInfoView, LossInfoItemView.OnItemClickListener, LossInfoItemView.OnValueChangeListener {
    /**
     * Passed to every PatchProxy.proxy call in this class, including those in the anonymous
     * listeners; a method's own body runs only when that call reports isSupported as false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "BaseInfoFragment";

    /**
     * Record being edited; null until bindLossInfo. Many handlers check it for null, but showCity,
     * the city choice listener, the model branch of onValueChanged and the 98 and 1002 result
     * branches dereference it directly, so they need a bound record.
     */
    protected CacheLossInfo lossInfo;

    protected LossInfoItemView vinItem;
    protected LossInfoItemView brandItem;
    protected LossInfoItemView areaItem;
    protected LossInfoItemView companyItem;
    protected LossInfoItemView modelItem;
    protected LossInfoItemView seriesItem;
    protected LossInfoItemView groupItem;
    protected LossInfoItemView partItem;
    protected LossInfoItemView structItem;

    /**
     * Root view inflated in onCreateView; assigned in bindViews.
     */
    protected View infoLayout;


    /**
     * The four popups are created on first use and then reused. cityPopup and areaPopup get fresh
     * items and a fresh listener on each show, whereas partPopup and categoryPopup keep the items
     * they were built with.
     */
    private ChoicePopupWindow cityPopup;
    private ChoicePopupWindow areaPopup;
    private ChoicePopupWindow partPopup;
    private ChoicePopupWindow categoryPopup;

    /**
     * Text from describeLossInfo; recomputed by bindLossInfo and refreshSummary, read through
     * getSummary.
     */
    protected String summary;
    /**
     * True when the series value is blank. Set by setSeriesValue, updateViewState and
     * onValueChanged; it decides whether a structure tap loads categories and whether a model edit
     * resets the brand.
     */
    private boolean seriesEmpty;
    /**
     * True when the car model's group name is blank; while true the structure item stays editable.
     */
    private boolean groupEmpty;
    /**
     * Set to true by the cache dialog's onChange; exposed through isStashed and setStashed.
     */
    private boolean stashed;
    /**
     * VIN captured when the record is bound; restoreVin writes it back to the view and the record.
     */
    private String vin;

    /**
     * Path of the file handed to the camera app; it has to be set before the camera starts so that
     * the 1001 result can find the photo.
     */
    private String photoPath;

    /**
     * 缓存类型
     */
    public enum FIX_CACHE_TYPE {
        /**
         * Outcome of the cache dialog. CACHE_UNKNOW and CACHE_CANCEL make showCacheDialog show the
         * dialog again; CACHE_STASH and CACHE_DELETE make it open the garage search directly.
         */
        CACHE_STASH, CACHE_DELETE, CACHE_CANCEL, CACHE_UNKNOW;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Starts as CACHE_UNKNOW, so the first showCacheDialog call always shows the dialog.
     */
    private FIX_CACHE_TYPE cacheType = FIX_CACHE_TYPE.CACHE_UNKNOW;

    /*--------------------传入的配置信息-----------------------*/

    public abstract boolean isCompanyRequired();

    /**
     * 部位信息
     */

    public abstract String[] getPartNames();

    /**
     * 取车辆结构
     */
    public abstract String[] getCategoryNames();


    /**
     * Returns whatever createPresenterInstance builds, which is a LossInfoPresenterImpl unless
     * that method is overridden or proxied.
     */
    @Override
    public MvpContract.MvpPresenter createPresenter() {
        return createPresenterInstance();
    }

    /**
     * Joins province name, city name, garage name, VIN, model code, model name and the loss part
     * names with "-". Every one of these objects is dereferenced directly, so a null province,
     * city, garage, car model or part list throws NullPointerException.
     */
    public static String describeLossInfo(CacheLossInfo lossInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lossInfo}, null, changeQuickRedirect, true, 232, new Class[]{CacheLossInfo.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Part names are appended with no separator, so parts named A and B end the summary as
            // "-AB".
            StringBuilder builder = new StringBuilder();
            List<ItemConfig> lossParts = lossInfo.getLossParts();
            for (int i = 0; i < lossParts.size(); i++) {
                builder.append(lossParts.get(i).getName());
            }
            return lossInfo.getProvince().getName() + "-" + lossInfo.getCity().getCityChineseName() + "-" + lossInfo.getGarage().getGarageName() + "-" + lossInfo.getVin() + "-" + lossInfo.getCarModel().getModelCode() + "-" + lossInfo.getCarModel().getModelName() + "-" + builder.toString();
        }
    }

    /**
     * The order matters: initData runs after bindViews, so subclasses can use every item field
     * there.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 234, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else {
            View contentView = inflater.inflate(R.layout.fragment_lossinfo, container, false);
            bindViews(contentView);
            initData();
            return contentView;
        }
    }

    /**
     * Called from onCreateView once bindViews has assigned all item views.
     */
    public abstract void initData();

    /**
     * Looks up the nine item views and registers this fragment as their listener. groupItem and
     * seriesItem get no click listener, and modelItem's value-change listener is added later in
     * bindLossInfo.
     */
    private void bindViews(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 235, new Class[]{View.class}, Void.TYPE).isSupported) {
            infoLayout = view;
            vinItem = (LossInfoItemView) view.findViewById(R.id.loss_info_vin);
            areaItem = (LossInfoItemView) view.findViewById(R.id.loss_info_area);
            companyItem = (LossInfoItemView) view.findViewById(R.id.loss_info_company);
            modelItem = (LossInfoItemView) view.findViewById(R.id.loss_info_model);
            groupItem = (LossInfoItemView) view.findViewById(R.id.loss_info_group);
            seriesItem = (LossInfoItemView) view.findViewById(R.id.loss_info_series);
            structItem = (LossInfoItemView) view.findViewById(R.id.loss_info_stru);
            partItem = (LossInfoItemView) view.findViewById(R.id.loss_info_part);
            brandItem = (LossInfoItemView) view.findViewById(R.id.loss_info_brand);

            areaItem.setOnItemClickListener(this);
            vinItem.setOnItemClickListener(this);
            companyItem.setOnItemClickListener(this);
            modelItem.setOnItemClickListener(this);
            partItem.setOnItemClickListener(this);
            structItem.setOnItemClickListener(this);
            // VIN edits reach onValueChanged through this listener.
            vinItem.setOnValueChangeListener(this);
            brandItem.setOnItemClickListener(this);
        }
    }

    /**
     * @return 品牌是否为自定义品牌
     */
    public boolean isCustomBrand() {
        // True when the brand item shows the custom_brand placeholder text, which setBrandValue
        // and setVinValue put there.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 247, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            return getString(R.string.custom_brand).equals(brandItem.getValue());
        }
    }

    /**
     * Builds the presenter with the fragment's context; createPresenter delegates here.
     */
    public LossInfoContract.LossInfoPresenter createPresenterInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 248, new Class[0], LossInfoContract.LossInfoPresenter.class);
        if (proxyResult.isSupported) {
            return (LossInfoContract.LossInfoPresenter) proxyResult.result;
        } else {
            return new LossInfoPresenterImpl(getContext());
        }
    }

    /**
     * 保存车辆信息
     */
    @Override
    public void onVinSelectClick(View view) {
        // Only the VIN item is handled. It asks the presenter to look up the car model from the
        // stored VIN and the stored province and city codes, so the record and its province and
        // city must be set.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 252, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view.getId() == R.id.loss_info_vin) {
            if (lossInfo != null) {
                ((LossInfoContract.LossInfoPresenter) presenter).loadCarModelByVin(lossInfo.getVin(), lossInfo.getProvince().getCode(), lossInfo.getCity().getCityCode());
            }
        }
    }

    /**
     * 绑定定损资料
     */
    public void bindLossInfo(CacheLossInfo cacheLossInfo) {
        // Stores the record before the presenter refresh and the summary, since both read it. The
        // VIN snapshot here is what restoreVin restores later. The brand is locked unless the
        // model's brand is the placeholder, but updateViewState at the end unlocks it again when
        // the presenter reports not editable and the activity holds a single item.
        if (PatchProxy.proxy(new Object[]{cacheLossInfo}, this, changeQuickRedirect, false, 246, new Class[]{CacheLossInfo.class}, Void.TYPE).isSupported)
            return;
        this.lossInfo = cacheLossInfo;
        ((LossInfoContract.LossInfoPresenter) presenter).refresh();
        modelItem.setOnValueChangeListener(this);
        this.vin = lossInfo.getVin();
        summary = describeLossInfo(cacheLossInfo);
        if (!getString(R.string.custom_brand).equals(cacheLossInfo.getCarModel().getBrandName())) {
            brandItem.setValueEnabled(false, false);
        }
        updateViewState();
    }

    /**
     * Besides the VIN, this resets the brand display to the placeholder, so every VIN set through
     * this path also clears the shown brand.
     */
    public void setVinValue(String vin) {
        if (!PatchProxy.proxy(new Object[]{vin}, this, changeQuickRedirect, false, 237, new Class[]{String.class}, Void.TYPE).isSupported) {
            vinItem.setValue(vin);
            brandItem.setValue(getString(R.string.custom_brand));
        }
    }

    /**
     * 控制ocr按钮可不可用
     *
     * @param enable
     */
    public void setOcrEnabled(boolean enable) {
        // The boolean is boxed as a Byte (1 or 0) for the proxy call. The OCR state only changes
        // under the same condition in which updateViewState unlocks the VIN item: presenter not
        // editable and a single item in the activity.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 236, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Assumes the host activity is a BaseLossActivity; it is null when the fragment is
        // detached, and then nothing changes.
        BaseLossActivity activity = (BaseLossActivity) getActivity();
        if (activity == null) return;
        if (!((LossInfoContract.LossInfoPresenter) presenter).isEditable() && !activity.hasMultipleItems()) {
            vinItem.setOcrState(enable);
        }
    }

    /**
     * 条目值点击
     */
    @Override
    public void onValueClick(View view) {
        // Dispatches by view id: company goes to the subclass, area and parts open popups,
        // structure may load categories, and brand opens brand search.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 253, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (view.getId() == R.id.loss_info_company) {
                onCompanyClick();
            } else if (view.getId() == R.id.loss_info_area) {
                showAreaPicker();
            } else if (view.getId() == R.id.loss_info_part) {
                showPartPicker();
            } else if (view.getId() == R.id.loss_info_stru) {
                // A structure tap does something only while the series is blank; it then asks the
                // presenter for car categories with an empty key.
                if (seriesEmpty) {
                    ((LossInfoContract.LossInfoPresenter) presenter).loadCarCategories("");
                }
            } else if (view.getId() == R.id.loss_info_brand) {  // 车型品牌名称
                Intent intent = new Intent(getActivity(), SearchCarBrandActivity.class);
                // The picked brand comes back through the 1002 branch of onActivityResult.
                startActivityForResult(intent, 1002);
            }
        }
    }

    /**
     * Null or empty shows the placeholder and sets the theme colour. Other values leave the text
     * colour as it was, so once the placeholder has been shown its colour stays.
     */
    public void setBrandValue(String value) {
        if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 238, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (TextUtils.isEmpty(value)) {
                value = getString(R.string.custom_brand);
                brandItem.setValueTextColor(ThemeColorHelper.getThemeColor());
            }
            brandItem.setValue(value);
        }
    }

    /**
     * point 维修企业
     */
    public abstract void onCompanyClick();

    /**
     * 拍照或选择图片识别
     */
    @Override
    public void onOcrClick(View view) {
        // Hides the soft keyboard first, which needs a focused view with a window token, and then
        // offers taking a photo or picking one; both lead to presenter.recognizeVin through
        // onActivityResult.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 254, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive() && getActivity().getCurrentFocus() != null) {
                if (getActivity().getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        PhotoPopupWindow popupWindow = new PhotoPopupWindow(getActivity());
        popupWindow.setOnPhotoChoiceListener(new PhotoPopupWindow.PhotoChoiceListener() {
            @Override
            public void onTakePhoto() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 271, new Class[0], Void.TYPE).isSupported) {
                    // The file name is the current time in whole seconds, placed in the external
                    // storage root; for example, 5000 ms gives "5.jpg".
                    photoPath = Environment.getExternalStorageDirectory()
                            + File.separator + (System.currentTimeMillis() / 1000)
                            + ".jpg";
                    File outputImage = new File(photoPath);
                    // The camera starts only when the file did not exist and createNewFile
                    // succeeded. A second tap in the same second finds the file already there and
                    // starts nothing.
                    if (!outputImage.exists()) {
                        try {
                            if (!outputImage.createNewFile()) {
                                return;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        Intent takePictureIntent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);

                        File to = new File(photoPath);
                        // FileProvider turns the file into a content URI that the camera app can
                        // write to; the authority has to match a provider registered for the app.
                        Uri value = FileProvider.getUriForFile(getContext(), "com.pa.loss.takephoto", to);
                        takePictureIntent
                                .putExtra(MediaStore.EXTRA_OUTPUT, value);
                        takePictureIntent
                                .putExtra("android.intent.extra.screenOrientation",
                                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        // Without this check, startActivityForResult would throw
                        // ActivityNotFoundException on a device with no camera app.
                        if (takePictureIntent.resolveActivity(getActivity()
                                .getPackageManager()) != null) {
                            startActivityForResult(takePictureIntent, 1001);
                        }
                    }
                }
            }


            @Override
            public void onChoosePhoto() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 272, new Class[0], Void.TYPE).isSupported) {
                    // Picks an image from the media store; the 1000 result passes its URI to
                    // recognizeVin with a null path.
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 1000);
                }
            }
        });
        popupWindow.show();
    }

    /**
     * The item's button is on only when a value is present, so an empty value both clears the text
     * and turns the button off.
     */
    public void setCompanyValue(String value) {
        if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 239, new Class[]{String.class}, Void.TYPE).isSupported) {
            companyItem.setBtnState(!TextUtils.isEmpty(value));
            companyItem.setValue(value);
        }
    }

    /**
     * Province "P" with city "C" shows "P/C"; an empty city shows just "P". An empty province
     * leaves the item unchanged rather than clearing it.
     */
    public void setAreaValue(String province, String city) {
        if (PatchProxy.proxy(new Object[]{province, city}, this, changeQuickRedirect, false, 240, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(province)) {
            if (!TextUtils.isEmpty(city)) {
                areaItem.setValue(province + "/" + city);
            } else {
                areaItem.setValue(province);
            }
        }
    }

    public void setModelValue(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 241, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        modelItem.setValue(value);
    }

    /**
     * Keeps seriesEmpty in step with the shown series, which later gates the structure tap and the
     * brand reset.
     */
    public void setSeriesValue(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 242, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        seriesItem.setValue(value);
        seriesEmpty = TextUtils.isEmpty(value);
    }

    /**
     * Replaces the record's car model with the given one, which must not be null. A blank group
     * name unlocks the structure item; a non-blank one locks it and clears the category popup's
     * selection. Then all five fields are shown. The brand is unlocked only when the model's raw
     * brand name equals the placeholder; a blank name shows the placeholder through setBrandValue
     * but does not unlock the item.
     */
    @Override
    public void showCarModel(ResponseCarModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 256, new Class[]{ResponseCarModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (lossInfo != null) {
            lossInfo.setCarModel(model);
        }
        if (lossInfo != null && lossInfo.getCarModel() != null) {
            groupEmpty = TextUtils.isEmpty(lossInfo.getCarModel().getGroupName());
            structItem.setValueEnabled(groupEmpty, groupEmpty);
            if (!groupEmpty) {
                if (categoryPopup != null) {
                    categoryPopup.clearChecked();
                }
            }
        }
        setGroupValue(model.getGroupName());
        setSeriesValue(model.getSeriesName());
        setModelValue(model.getModelName());
        setStructValue(model.getCarCategoryName());

        setBrandValue(model.getBrandName());
        if (getString(R.string.custom_brand).equals(model.getBrandName())) {
            brandItem.setValueEnabled(true, true);

        }
    }

    /**
     * Opens the rule screen for the loaded garage rule, passing this fragment's category names.
     */
    @Override
    public void showGarageRule(ResponseRule rule) {
        if (PatchProxy.proxy(new Object[]{rule}, this, changeQuickRedirect, false, 255, new Class[]{ResponseRule.class}, Void.TYPE).isSupported) {
            return;
        }
        RuleActivity.startRuleActivity(getContext(), rule, getCategoryNames());
    }

    /**
     * Becomes true once the user chooses onChange in the cache dialog.
     */
    public boolean isStashed() {
        return stashed;
    }

    public void setStashed(boolean stashed) {
        this.stashed = stashed;
    }

    public String getSummary() {
        return summary;
    }


    public void setGroupValue(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 243, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        groupItem.setValue(value);
    }

    /**
     * Has the same needs as describeLossInfo, so it requires a bound record whose province, city,
     * garage, model and parts are all set.
     */
    public void refreshSummary() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.summary = describeLossInfo(lossInfo);
    }

    /**
     * The value is a comma-separated list of indexes into getPartNames. For names [x, A, B, C],
     * "1,3" gives "A,C". A segment whose parsed index falls outside the array is skipped, and null
     * or empty gives an empty item.
     */
    public void setLossPartsValue(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 244, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        String text = "";
        if (!TextUtils.isEmpty(value)) {
            String[] segs = value.split(",");
            StringBuilder builder = new StringBuilder();
            int index;
            for (int i = 0; i < segs.length; i++) {
                index = ValueUtils.parseIntOrDefault(segs[i]);
                if (index > -1 && index < getPartNames().length) {
                    builder.append(getPartNames()[index]);
                    if (i != segs.length - 1) {
                        builder.append(",");
                    }
                }
            }
            text = builder.toString();
        }
        partItem.setValue(text);
    }

    /**
     * Shows only the text; the category code and name are stored in the record by the category
     * popup's listener.
     */
    public void setStructValue(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 245, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        structItem.setValue(value);
    }

    /**
     * Handles the company and model items: for the company it loads the rule of the stored garage
     * if there is one, and for the model it opens the car model search screen.
     */
    @Override
    public void onVinClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 249, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        /**
         * 选择维修企业
         */
        if (view.getId() == R.id.loss_info_company) {
            if (lossInfo != null && lossInfo.getGarage() != null) {
                ((LossInfoContract.LossInfoPresenter) presenter).loadGarageRule(lossInfo.getGarage());
            }
        } else if (view.getId() == R.id.loss_info_model) // 查询车型
        {
            SearchActivity.startCarModelSearch(this);
        }
    }

    /**
     * Model edit with a series set and no group: it builds a model holding only the new name and
     * passes it to showCarModel, which also blanks group, series, structure and brand. groupEmpty
     * is then forced true. With seriesEmpty true, the parse type is set to "04", the brand is
     * unlocked and shown as the placeholder, and its name and id are cleared. Finally the new name
     * is stored in whatever car model the record now holds.
     */
    @Override
    public void onValueChanged(View view, String value) {
        if (PatchProxy.proxy(new Object[]{view, value}, this, changeQuickRedirect, false, 262, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view.getId() == R.id.loss_info_model) {
            if (!seriesEmpty) {
                if (groupEmpty) {   // 版本款型为空时
                    seriesEmpty = true;
                    ResponseCarModel carModel = new ResponseCarModel();
                    carModel.setModelName(value);   //设置车型名称
                    showCarModel(carModel);     // 设置显示车型名称
                }
            }
            if (!groupEmpty) {
                groupEmpty = true;  // 设置版本款型为空
            }
            if (seriesEmpty) {
                EnvConfig.updateVinParseType("04");
                brandItem.setValueEnabled(true, true);
                brandItem.setValue(getString(R.string.custom_brand));
                lossInfo.getCarModel().setBrandName(""); //切换车型时，之前选择的品牌名称置为空
                lossInfo.getCarModel().setIdDcCarBrand("");
            }
            lossInfo.getCarModel().setModelName(value);
        } else if (view.getId() == R.id.loss_info_vin) {
            // The VIN is stored and verified only while its value field has focus. An empty value
            // turns OCR back on in any case.
            BaseLossActivity activity = (BaseLossActivity) getActivity();
            if (activity != null) {
                if (((LossInfoItemView) view).isValueFocused()) {
                    if (lossInfo != null) {
                        lossInfo.setVin(value);
                    }
                    activity.verifyVin(vin);
                }
            }
            if (TextUtils.isEmpty(value)) {
                vinItem.setOcrState(true);
            }
        }
    }


    /**
     * Shows the province and city and stores both in the record; lossInfo must be bound.
     */
    @Override
    public void showCity(ItemConfig province, ResponseCity city) {
        if (PatchProxy.proxy(new Object[]{province, city}, this, changeQuickRedirect, false, 264, new Class[]{ItemConfig.class, ResponseCity.class}, Void.TYPE).isSupported) {
            return;
        }
        setAreaValue(province.getName(), city.getCityChineseName());
        lossInfo.setProvince(province);
        lossInfo.setCity(city);
    }

    /**
     * The message is taken as a recognised VIN. setVinValue also resets the brand to the
     * placeholder, and OCR is switched off because a VIN is now present.
     */
    @Override
    public void showMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 261, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setVinValue(message);
        vinItem.setOcrState(false);
        if (lossInfo != null) {
            lossInfo.setVin(message);
        }
    }

    /**
     * The popup, its items and its listener are built only on the first call; later calls show it
     * again with the first list, and the listener keeps indexing that first list.
     */
    @Override
    public void showItemConfigs(List<ItemConfig> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 257, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (categoryPopup == null) {
            DisplayMetrics dm = ValueUtils.getDisplayMetrics(getActivity());
            categoryPopup = new ChoicePopupWindow(getActivity(), PopupViewHolder.class, R.layout.loss_popup_item, dm.heightPixels / 3);
            categoryPopup.setItems(items, true);
            categoryPopup.setChoiceListener(new ChoiceListenerHost.OnChoiceListener() {
                @Override
                public void onChoiceSelected(int index, boolean checked) {
                    if (!PatchProxy.proxy(new Object[]{Integer.valueOf(index), Byte.valueOf(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 273, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        if (items != null) {
                            // The chosen name is shown, and both name and code go into the
                            // record's car model.
                            String value = items.get(index).getName();
                            String code = items.get(index).getCode();
                            setStructValue(value);
                            if (lossInfo != null) {
                                lossInfo.getCarModel().setCarCategoryCode(code);
                                lossInfo.getCarModel().setCarCategoryName(value);
                            }
                        }
                    }
                }
            });
        }
        categoryPopup.show();
    }

    /**
     * The listener is replaced on every call so that it refers to this call's province and cities.
     */
    @Override
    public void showCityList(ItemConfig province, final List<ResponseCity> cities) {
        if (PatchProxy.proxy(new Object[]{province, cities}, this, changeQuickRedirect, false, 251, new Class[]{ItemConfig.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cityPopup == null) {
            DisplayMetrics dm = ValueUtils.getDisplayMetrics(getActivity());
            cityPopup = new ChoicePopupWindow(getActivity(), PopupViewHolder.class, R.layout.loss_popup_item, dm.heightPixels / 3);
        }
        cityPopup.setChoiceListener(new ChoiceListenerHost.OnChoiceListener() {
            @Override
            public void onChoiceSelected(int index, boolean checked) {
                if (!PatchProxy.proxy(new Object[]{Integer.valueOf(index), Byte.valueOf(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 270, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    cityPopup.dismiss();
                    if (cities != null) {
                        // The company is cleared only when a stored province and city exist and
                        // the new pair differs from them. Stored P1/C1 with a pick of P1/C2 clears
                        // it; a pick of P1/C1 keeps it.
                        if (lossInfo != null
                                && lossInfo.getProvince() != null
                                && lossInfo.getCity() != null
                                && (!(province.getCode().equals(lossInfo.getProvince().getCode())
                                && cities.get(index).getCityCode().equals(lossInfo.getCity().getCityCode())))) {
                            setCompanyValue("");
                        }
                        setAreaValue(province.getName(), cities.get(index).getCityChineseName());
                        // The record is updated even when it previously had no province or city,
                        // so lossInfo itself must not be null here.
                        lossInfo.setProvince(province);
                        lossInfo.setCity(cities.get(index));
                    }
                }
            }
        });
        cityPopup.setItems(cities, true);
        cityPopup.show();
    }

    public void setCacheType(FIX_CACHE_TYPE type) {
        cacheType = type;
    }

    /**
     * Provinces are reloaded from the presenter on every open. A choice dismisses the popup and
     * asks the presenter for that province's cities, passing both the config and its position.
     */
    public void showAreaPicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (areaPopup == null) {
            DisplayMetrics dm = ValueUtils.getDisplayMetrics(getActivity());
            areaPopup = new ChoicePopupWindow(getActivity(), PopupViewHolder.class, R.layout.loss_popup_item, dm.heightPixels / 3);
        }
        final List<ItemConfig> items = ((LossInfoContract.LossInfoPresenter) presenter).loadItemConfigs(getContext());
        areaPopup.setItems(items, true);
        areaPopup.setChoiceListener(new ChoiceListenerHost.OnChoiceListener() {
            @Override
            public void onChoiceSelected(int index, boolean checked) {
                if (!PatchProxy.proxy(new Object[]{Integer.valueOf(index), Byte.valueOf(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 269, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    areaPopup.dismiss();
                    ItemConfig config = items.get(index);
                    ((LossInfoContract.LossInfoPresenter) presenter).loadProvinceCities(config, index);
                }
            }
        });
        areaPopup.show();
    }

    /**
     * 选择损失部位
     */
    public void showPartPicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (partPopup == null) {
            DisplayMetrics dm = ValueUtils.getDisplayMetrics(getActivity());
            partPopup = new ChoicePopupWindow(getActivity(), PopupViewHolder.class, R.layout.loss_popup_item, dm.heightPixels / 3);
            partPopup.setItems(buildPartItems(), false);
            partPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 274, new Class[0], Void.TYPE).isSupported) {
                        int[] indices = partPopup.getCheckedPositions();
                        StringBuilder builder = new StringBuilder();

                        List<ItemConfig> items = new ArrayList<>();
                        int part = 0;
                        for (int i = 0; i < indices.length; i++) {
                            // For names [x, A, B], checked position 1 gives code 2, name B and the
                            // string "2", which setLossPartsValue maps back to "B".
                            part = indices[i] + 1;
                            if (part > -1) {
                                items.add(new ItemConfig(String.valueOf(part), getPartNames()[part]));
                                builder.append(part);
                                if (i != indices.length - 1) {
                                    builder.append(",");
                                }
                            }
                        }
                        String val = builder.toString();
                        setLossPartsValue(val);
                        if (lossInfo != null) {
                            lossInfo.setLossParts(items);
                        }
                    }

                }
            });
        }
        // Pre-checks the stored parts by turning each code back into a position: code 2 becomes
        // position 1.
        if (lossInfo != null) {
            if (lossInfo.getLossParts() != null) {
                int[] indices = new int[lossInfo.getLossParts().size()];
                for (int i = 0; i < lossInfo.getLossParts().size(); i++) {
                    indices[i] = ValueUtils.parseIntOrDefault(lossInfo.getLossParts().get(i).getCode()) - 1;
                }
                partPopup.setCheckedPositions(indices);
            }
        }
        partPopup.show();
    }

    /**
     * Skips name index 0, so item k in the list has code k+1 and the name at index k+1.
     */
    private List<ItemConfig> buildPartItems() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 259, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            List<ItemConfig> items = new ArrayList<>();
            String[] parts = getPartNames();
            for (int i = 0; i < parts.length; i++) {
                if (i > 0) {
                    items.add(new ItemConfig(String.valueOf(i), parts[i]));
                }
            }
            return items;
        }
    }

    public CacheLossInfo getLossInfo() {
        return lossInfo;
    }

    /**
     * Opens the garage search for the stored province and city along with the current garage. It
     * returns without doing anything when either code is empty; the province and city objects
     * themselves must be non-null.
     */
    public void openSearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 263, new Class[0], Void.TYPE).isSupported)
            return;
        if (lossInfo != null) {
            if (TextUtils.isEmpty(lossInfo.getProvince().getCode())) {
                return;
            }
            if (TextUtils.isEmpty(lossInfo.getCity().getCityCode())) {
                return;
            }
            SearchActivity.startGarageSearch(this, lossInfo.getProvince().getCode(), lossInfo.getCity().getCityCode(), false, lossInfo.getGarage(), getCategoryNames());
        }
    }

    /**
     * The dialog appears only in the CANCEL and UNKNOW states; after a confirm or change it goes
     * straight to the garage search. The listener is set after show, which works because the
     * fragment transaction is committed asynchronously, before any button can be pressed.
     */
    public void showCacheDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (cacheType == FIX_CACHE_TYPE.CACHE_CANCEL || cacheType == FIX_CACHE_TYPE.CACHE_UNKNOW) {
            CacheDataDialogFragment fragment = new CacheDataDialogFragment();
            fragment.show(this.getFragmentManager(), "cachedata");
            fragment.setListener(new CacheDataListener() {
                @Override
                public void onConfirm() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 275, new Class[0], Void.TYPE).isSupported) {
                        // Confirm clears all parts in the activity, unlocks the area, company,
                        // VIN, model and part items, turns on OCR and the buttons, and records
                        // CACHE_DELETE.
                        BaseLossActivity activity = (BaseLossActivity) getActivity();
                        if (activity != null) {
                            activity.clearAllParts();
                        }
                        areaItem.setValueEnabled(true, true);
                        companyItem.setValueEnabled(true, true);
                        vinItem.setValueEnabled(true, true);

                        modelItem.setValueEnabled(true, true);
                        partItem.setValueEnabled(true, true);

                        vinItem.setOcrState(true);

                        vinItem.setBtnState(true);
                        modelItem.setBtnState(true);
                        cacheType = FIX_CACHE_TYPE.CACHE_DELETE;
                    }
                }

                @Override
                public void onChange() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 276, new Class[0], Void.TYPE).isSupported) {
                        // Change resets the activity total, marks the record as stashed, unlocks
                        // only area and company, and records CACHE_STASH.
                        BaseLossActivity activity = (BaseLossActivity) getActivity();
                        if (activity != null) {
                            activity.resetTotal();
                        }
                        stashed = true;
                        areaItem.setValueEnabled(true, true);
                        companyItem.setValueEnabled(true, true);
                        cacheType = FIX_CACHE_TYPE.CACHE_STASH;
                    }
                }

                @Override
                public void onCancel() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 277, new Class[0], Void.TYPE).isSupported) {
                        // Cancel keeps the dialog state open, so the next showCacheDialog call
                        // asks again.
                        cacheType = FIX_CACHE_TYPE.CACHE_CANCEL;
                    }
                }
            });
        } else {
            openSearch();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((!PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 260, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported)) {
            // Only intents carrying a "data" extra provide the bean and the flag; otherwise the
            // bean stays null and the flag stays empty.
            Serializable bean = null;
            String flag = "";
            if (data != null && data.hasExtra("data")) {
                bean = data.getSerializableExtra("data");
                flag = data.getStringExtra("carCateporyFlog");
            }
            // A car model result: the flag "carFlag" locks the structure item, then the model is
            // shown and the parse type is set to "03".
            if (requestCode == 99 && bean != null) {
                String parseType = "03";
                ResponseCarModel carModel = (ResponseCarModel) bean;
                if ("carFlag".equals(flag)) {
                    structItem.setValueEnabled(false, false);
                }
                showCarModel(carModel);
                EnvConfig.updateVinParseType(parseType);
            } else if (requestCode == 1000) {
                if (data != null) {
                    ((LossInfoContract.LossInfoPresenter) presenter).recognizeVin(null, getContext().getContentResolver(), data.getData());
                }
            } else if (requestCode == 98) {
                // A bean that is not a ResponseGarage is ignored; a garage is shown and stored,
                // which needs a bound record.
                if (bean != null) {
                    if (bean instanceof ResponseGarage) {
                        ResponseGarage garage = (ResponseGarage) bean;
                        setCompanyValue(garage.getGarageName());
                        lossInfo.setGarage(garage);
                    }
                }
            } else if (requestCode == 1001) {
                // Uses the path saved in onTakePhoto and sends it, together with its file URI, to
                // VIN recognition.
                if (!TextUtils.isEmpty(photoPath) && new File(photoPath).exists()) {
                    ((LossInfoContract.LossInfoPresenter) presenter).recognizeVin(photoPath, getContext().getContentResolver(), Uri.fromFile(new File(photoPath)));
                }
            } else if (requestCode == 1002) {  // 选择品牌
                // Expects a ResponseBrandBean under "carbrand"; it stores the brand name and id,
                // shows the name and sets the parse type to "04".
                if (data != null) {
                    String parseType = "04";
                    ResponseBrandBean brandBean = (ResponseBrandBean) data.getSerializableExtra("carbrand");
                    lossInfo.getCarModel().setBrandName(brandBean.getBrandName());
                    lossInfo.getCarModel().setIdDcCarBrand(brandBean.getIdDcCarBrand());
                    setBrandValue(brandBean.getBrandName());
                    EnvConfig.updateVinParseType(parseType);
                }
            }
        }
    }

    /**
     * When the presenter reports not editable and the activity has a single item, every item is
     * unlocked and OCR is on only while the VIN is empty. Otherwise everything is locked, with the
     * company item getting (false, true) unlike the others, and groupEmpty becomes false.
     * seriesEmpty then copies groupEmpty, and the structure item is editable only when the group
     * is blank.
     */
    public void updateViewState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 266, new Class[0], Void.TYPE).isSupported)
            return;
        BaseLossActivity activity = (BaseLossActivity) getActivity();
        if (activity == null) return;
        if (!((LossInfoContract.LossInfoPresenter) presenter).isEditable() && !activity.hasMultipleItems()) {
            areaItem.setValueEnabled(true, true);
            companyItem.setValueEnabled(true, true);

            vinItem.setValueEnabled(true, true);
            if (TextUtils.isEmpty(vinItem.getValue())) {
                vinItem.setOcrState(true);
            } else {
                vinItem.setOcrState(false);
            }
            modelItem.setValueEnabled(true, true);
            partItem.setValueEnabled(true, true);
            brandItem.setValueEnabled(true, true);

            vinItem.setBtnState(true);
            modelItem.setBtnState(true);

            // Taken from the shown group text; in locked mode groupEmpty is false regardless of
            // that text.
            groupEmpty = TextUtils.isEmpty(groupItem.getValue());   //判断版本、款型是否为空
        } else {
            areaItem.setValueEnabled(false, false);
            companyItem.setValueEnabled(false, true);

            vinItem.setValueEnabled(false, false);
            modelItem.setValueEnabled(false, false);
            partItem.setValueEnabled(false, false);
            brandItem.setValueEnabled(false, false);

            vinItem.setOcrState(false);

            vinItem.setBtnState(false);
            modelItem.setBtnState(false);

            groupEmpty = false;
        }
        seriesEmpty = groupEmpty;
        structItem.setValueEnabled(groupEmpty, groupEmpty);
    }

    /**
     * 恢复之前的vin码
     */
    public void restoreVin() {
        // Writes the VIN captured in bindLossInfo back to the view and the record; through
        // setVinValue this also shows the placeholder brand.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 267, new Class[0], Void.TYPE).isSupported)
            return;
        this.setVinValue(vin);
        if (lossInfo != null) {
            lossInfo.setVin(vin);
        }
    }


    /**
     * Checks run in this order: area, company (only when isCompanyRequired), VIN through the
     * presenter, model, structure, parts. The first failure returns false; brand, group and series
     * are never checked.
     */
    public boolean validateInput() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 268, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            if (TextUtils.isEmpty(areaItem.getValue())) {
                showError("请输入定损区域");
                return false;
            }
            if ((TextUtils.isEmpty(companyItem.getValue())) && isCompanyRequired()) {
                showError("请输入维修企业");
                return false;
            }
            /**
             * 进行vin码校验
             */
            if (((LossInfoContract.LossInfoPresenter) presenter).isInvalidVin(vinItem.getValue(), false)) return false;

            if (TextUtils.isEmpty(modelItem.getValue())) {
                showError("请输入车型");
                return false;
            }
            if (TextUtils.isEmpty(structItem.getValue())) {
                showError("请输入车辆结构");
                return false;
            }
            if (TextUtils.isEmpty(partItem.getValue())) {
                showError("请输入损失部位");
                return false;
            }
            return true;
        }
    }
}

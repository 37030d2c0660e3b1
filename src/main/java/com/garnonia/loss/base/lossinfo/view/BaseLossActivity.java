/*
 * Runs the screen where loss information is filled in, and hosts two fragments in one container:
 * the info fragment (pageState 0) and the loss-details list fragment (pageState 1). Clicks, back
 * presses and activity results become calls on the presenter, which is cast to
 * LossDetailsPresenter. The presenter calls back through the view methods, and most of those
 * forward into infoFragment. Subclasses supply the fragments, the network requests, the platform
 * activity class and the page hooks. pageState, listMode and both fragment fields make up the
 * shared state; it is saved to and restored from a Bundle under the keys "page", "cacheLossInfo"
 * and "lossDetails". infoFragment must exist before any forwarding method runs, which is why
 * onCreate creates it first.
 */
package com.garnonia.loss.base.lossinfo.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.ItemConfig;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.bean.RequestCacheBean;
import com.garnonia.loss.base.bean.request.RequestGbdPictureLoss;
import com.garnonia.loss.base.bean.request.RequestInitLoss;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.lossinfo.LossDetailsContract;
import com.garnonia.loss.base.lossinfo.presenter.LossInfoPresenter;
import com.garnonia.loss.base.mvpbase.BaseMVPActivity;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.mvpbase.MvpContract;
import com.garnonia.loss.base.patch.PatchManager;
import com.garnonia.loss.base.platform.view.PlateformActivity;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.ThemeColorHelper;
import com.garnonia.loss.base.utils.ValueUtils;
import com.garnonia.loss.base.widgets.ListDividerDecoration;
import com.garnonia.loss.base.widgets.adapter.NaviAdapter;
import com.garnonia.loss.base.widgets.dialog.ImageQueryDialog;
import com.garnonia.loss.base.widgets.dialog.ReverseLeakageDialog;

import java.util.List;

/**
 * 定损信息填写界面.
 */
public abstract class BaseLossActivity extends BaseMVPActivity implements View.OnClickListener, LossDetailsContract.LossDetailsView, NaviAdapter.NaviListener {
    /**
     * Locked closed in initContentLayout, so swiping cannot open it; the navi head click opens and
     * closes it from code.
     */
    protected DrawerLayout drawerLayout;
    /**
     * Taken as child 0 of the NavigationView in initContentLayout; it stays null until then, which
     * setListData checks.
     */
    private RecyclerView navRecyclerView;
    /**
     * Created lazily by the first setListData call; updateListBean does nothing while it is still
     * null.
     */
    private NaviAdapter<BaseLossListBean> listAdapter;

    /**
     * The two header buttons are found in onHeadLayoutReady; showDetails makes them VISIBLE and
     * switchToInfoPage makes them INVISIBLE.
     */
    protected View platformHead;
    protected View naviHead;
    protected TextView titleText;

    /**
     * Created in onCreate before anything else uses it; every set*Value, validation and save path
     * dereferences it without a null check.
     */
    protected BaseInfoFragment infoFragment;
    /**
     * Stays null until the list page is first shown or switchToInfoPage runs; some methods check
     * for null and some do not.
     */
    protected BaseLossInfoFragment lossFragment;

    protected TextView totalText;
    protected LinearLayout offerLayout;
    protected TextView nextText;
    protected View cacheView;
    protected View infoListView;


    /**
     * Only enableAiMode sets this to true. Nothing in this class sets it back to false.
     */
    protected boolean aiEnabled;
    /**
     * Set just before checkAndNavigate runs: true from the info-list button, false from the next
     * button. showLossDetails reads it to choose between an embedded list and the platform
     * activity.
     */
    protected boolean listMode;
    /**
     * 0 means the info page and 1 means the list page; onClick, checkAndNavigate, onBackPressed
     * and the save and restore methods all branch on it.
     */
    protected int pageState = 0;

    /**
     * 恢复之前的页面状态.
     */
    private void restoreState(Bundle bundle) {
        // With a null bundle nothing is restored. For page 1, the cached info is bound into
        // infoFragment before showDetails hides that fragment and shows the list. Any other value
        // restores only the info page.
        if (bundle != null) {
            pageState = bundle.getInt("page");
            if (pageState == 1) {
                prepareListPage();
                LossDetails details = (LossDetails) bundle.getSerializable("lossDetails");
                loadCacheInfo((CacheLossInfo) bundle.getSerializable("cacheLossInfo"));
                showDetails(details);
            } else {
                prepareInfoPage();
                CacheLossInfo cacheLossInfo = (CacheLossInfo) bundle.getSerializable("cacheLossInfo");
                loadCacheInfo(cacheLossInfo);
            }
        }
    }

    /**
     * 添加基本信息页面.
     */
    private void attachFragment(Fragment fragment) {
        // The guard reads infoFragment's added state, not the argument's, and the tag is always
        // BaseInfoFragment.TAG; once infoFragment is attached, further calls add nothing.
        if (!infoFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.loss_container, fragment, BaseInfoFragment.TAG).commit();
        }
    }

    /**
     * 恢复本地的缓存定损.
     */
    private void loadCacheInfo(CacheLossInfo lossInfo) {
        // A null cache leaves every field as it is.
        if (lossInfo == null) {
            return;
        }
        // Province, city and garage are dereferenced without checks, so a non-null cache must
        // carry all three.
        setAreaValue(lossInfo.getProvince().getName(), lossInfo.getCity().getCityChineseName());
        setVinValue(lossInfo.getVin());
        setCompanyValue(lossInfo.getGarage().getGarageName());

        // Joins the part codes with commas and no trailing comma: codes A, B, C give "A,B,C", one
        // code gives just that code, and an empty list gives an empty string.
        StringBuilder lossPartsValue = new StringBuilder();
        List<ItemConfig> lossParts = lossInfo.getLossParts();
        for (int i = 0; i < lossParts.size(); i++) {
            lossPartsValue.append(lossParts.get(i).getCode());
            if (i != lossParts.size() - 1) {
                lossPartsValue.append(",");
            }
        }
        setLossPartsValue(lossPartsValue.toString());
        ResponseCarModel carModel = lossInfo.getCarModel();
        // The car model is optional; without it the model, group, series and struct fields keep
        // their values. Brand is never set from the cache.
        if (carModel != null) {
            setModelValue(carModel.getModelName());
            setGroupValue(carModel.getGroupName());
            setSeriesValue(carModel.getSeriesName());
            setStructValue(carModel.getCarCategoryName());
        }
        // The picture-loss flag switches the next button to the AI label through enableAiMode.
        if (ValueUtils.isYesFlag(lossInfo.getIsPictureLossSwitch())) {
            enableAiMode();
        }
        // The whole info object is bound last, after the individual display fields have been
        // filled.
        showCacheLossInfo(lossInfo);
    }

    /**
     * 展示明细列表.
     */
    private void showDetails(LossDetails details) {
        // Asks the subclass for the fragment on every call; isAdded on the result decides between
        // showing it again and adding it under its simple class name.
        lossFragment = createLossFragment(getSupportFragmentManager());
        lossFragment.setDetails(details);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
        if (lossFragment.isAdded()) {
            transaction.hide(infoFragment).show(lossFragment).commit();
        } else {
            transaction.hide(infoFragment).add(R.id.loss_container, lossFragment, BaseLossInfoFragment.class.
                    getSimpleName()).commit();
        }
        // The page is marked as the list page only after the transaction is committed. The headers
        // become visible, the info fragment's cache type is reset to unknown, and the subclass
        // hook runs last.
        pageState = 1;
        titleText.setText(getString(R.string.loss_project_title));
        platformHead.setVisibility(View.VISIBLE);
        naviHead.setVisibility(View.VISIBLE);
        infoFragment.setCacheType(BaseInfoFragment.FIX_CACHE_TYPE.CACHE_UNKNOW);
        prepareListPage();
    }

    /**
     * 切换到定损信息.
     */
    private void switchToInfoPage() {
        // The presenter's canSubmit gate uses the locked-loss and checking-code flags; when it
        // refuses, the user stays on the list page and nothing below runs.
        if (!((LossDetailsContract.LossDetailsPresenter) presenter).canSubmit(isLockedLoss(), isCheckingCode()))
            return;

        // Both fragments are fetched again, and the list is hidden with the reverse slide
        // animation. The presenter then receives the list fragment's current details, so edits
        // made on the list page carry over.
        infoFragment = createInfoFragment(getSupportFragmentManager());
        lossFragment = createLossFragment(getSupportFragmentManager());
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out).hide(lossFragment).show(infoFragment).commit();
        ((LossDetailsContract.LossDetailsPresenter) presenter).setLossDetails(lossFragment.getDetails());
        pageState = 0;
        infoFragment.updateViewState();
        infoFragment.setStashed(false);
        infoFragment.refreshSummary();
        // The offer bar is hidden and the headers go INVISIBLE rather than GONE, so the title bar
        // keeps its layout.
        offerLayout.setVisibility(View.GONE);
        prepareInfoPage();
        platformHead.setVisibility(View.INVISIBLE);
        naviHead.setVisibility(View.INVISIBLE);
        titleText.setText(getString(R.string.loss_info_title));
    }

    /**
     * 车型类别是否属于 CAR_VIEW_CODE.
     */
    private boolean isCarViewCode() {
        // Without loss info or a car model the answer is false. Otherwise the category code is
        // compared with each entry of Constants.CAR_VIEW_CODE in turn, and a null code matches no
        // non-null entry.
        if (infoFragment.getLossInfo() == null || infoFragment.getLossInfo().getCarModel() == null) {
            return false;
        }
        String code = infoFragment.getLossInfo().getCarModel().getCarCategoryCode();
        for (int i=0; i<Constants.CAR_VIEW_CODE.length; i++) {
            if(Constants.CAR_VIEW_CODE[i].equals(code)){
                return true;
            }
        }
        return false;
    }

    //--------------------------CACHED INFO 展示定损信息列表--------------------------

    @Override
    public void prepareCacheRequest(RequestCacheBean bean, LossDetailsContract.LossDetailsRemotePresenter step) {
        // The presenter builds the request bean and the step; this class only passes both to the
        // subclass hook, which decides how the request is sent. The picture-loss and init-loss
        // methods below work the same way.
        requestCacheLoss(bean, step);
    }

    public abstract void requestCacheLoss(RequestCacheBean bean, LossDetailsContract.LossDetailsRemotePresenter step);

    //--------------------------PICTURE CHECK图片定损--------------------------

    @Override
    public void preparePictureLossRequest(RequestGbdPictureLoss bean, LossDetailsContract.LossDetailsRemotePresenter step) {
        requestPictureLoss(bean, step);
    }

    public abstract void requestPictureLoss(RequestGbdPictureLoss bean, LossDetailsContract.LossDetailsRemotePresenter step);

    //--------------------------INIT LOSS LIST初始化定损信息列表--------------------------

    @Override
    public void prepareInitLossRequest(RequestInitLoss bean, LossDetailsContract.LossDetailsRemotePresenter step) {
        requestInitLoss(bean, step);
    }

    public abstract void requestInitLoss(RequestInitLoss bean, LossDetailsContract.LossDetailsRemotePresenter step);

    /**
     * Called once, when setListData first creates the adapter and before the adapter is attached
     * to the drawer list.
     */
    public abstract void bindListAdapter(NaviAdapter adapter);

    /**
     * Both factories are called again in onCreate, showDetails and switchToInfoPage, always with
     * the support fragment manager.
     */
    public abstract BaseLossInfoFragment createLossFragment(FragmentManager fragmentManager);

    public abstract BaseInfoFragment createInfoFragment(FragmentManager fragmentManager);

    public abstract void prepareInfoPage();

    public abstract String getReaffirmMessageArg();

    public abstract String[] getPartNames();

    public abstract Class<? extends PlateformActivity> getPlatformActivityClass();

    /**
     * Feeds the canSubmit gate in switchToInfoPage and is also returned as includesManagementFee.
     */
    public abstract boolean isLockedLoss();

    public abstract void prepareListPage();

    //--------------------------------------VIEW IMPLEMENTS----------------------------------------------

    @Override
    public void initContentLayout(View content) {
        // Wires the content views. The drawer's list gets a linear layout and a 10 dp divider, and
        // the next and info-list buttons take the theme color and this activity as their click
        // listener.
        cacheView = findViewById(R.id.loss_cache);
        nextText = findViewById(R.id.loss_next);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navRecyclerView = (RecyclerView) navigationView.getChildAt(0);
        navRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        navRecyclerView.addItemDecoration(new ListDividerDecoration(this, ValueUtils.dpToPx(10, this)));
        nextText.setBackgroundColor(ThemeColorHelper.getThemeColor());
        nextText.setOnClickListener(this);
        offerLayout = findViewById(R.id.loss_offer);
        totalText = findViewById(R.id.loss_total);
        infoListView = findViewById(R.id.loss_info_list);
        infoListView.setVisibility(View.VISIBLE);
        infoListView.setBackgroundColor(ThemeColorHelper.getThemeColor());
        infoListView.setOnClickListener(this);
    }

    /**
     * With attachToRoot set to true, inflate returns titleLayout itself, so the finds below search
     * the whole title bar. The title starts on the info-page text.
     */
    @Override
    public void onHeadLayoutReady(int headLayoutId, RelativeLayout titleLayout) {
        View view = getLayoutInflater().inflate(R.layout.custom_head_loss_info, titleLayout, true);
        platformHead = view.findViewById(R.id.loss_head_platform);
        naviHead = view.findViewById(R.id.loss_head_navi);
        platformHead.setOnClickListener(this);
        naviHead.setOnClickListener(this);
        titleText = (TextView) view.findViewById(R.id.loss_project_title);
        titleText.setText(getResources().getString(R.string.loss_info_title));
    }

    //--------------------------MVP Presenter--------------------------------------------

    @Override
    public MvpContract.MvpPresenter createPresenter() {
        // Goes through the overridable createLossDetailsPresenter. The presenter field is cast to
        // LossDetailsPresenter everywhere, and that factory's return type guarantees the cast
        // holds.
        return createLossDetailsPresenter();
    }

    public LossDetailsContract.LossDetailsPresenter createLossDetailsPresenter(){
        return new LossInfoPresenter(this);
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_loss;
    }

    /**
     * The set*Value methods below only forward values into info fragment fields.
     */
    @Override
    public void setAreaValue(String province, String city) {
        infoFragment.setAreaValue(province, city);
    }

    @Override
    public void setVinValue(String vin) {
        infoFragment.setVinValue(vin);
    }

    @Override
    public void setModelValue(String model) {
        infoFragment.setModelValue(model);
    }

    @Override
    public void setSeriesValue(String series) {
        infoFragment.setSeriesValue(series);
    }

    @Override
    public void setGroupValue(String group) {
        infoFragment.setGroupValue(group);
    }

    @Override
    public void setBrandValue(String brand) {
        infoFragment.setBrandValue(brand);
    }

    @Override
    public void setStructValue(String struct) {
        infoFragment.setStructValue(struct);
    }

    @Override
    public void setLossPartsValue(String lossParts) {
        infoFragment.setLossPartsValue(lossParts);
    }

    @Override
    public void setCompanyValue(String company) {
        infoFragment.setCompanyValue(company);
    }

    @Override
    public void showImageDialog(String imageBase64, String remark) {
        // Shows the base64 image with its remark; the close listener is empty, so closing only
        // dismisses the dialog.
        ImageQueryDialog dialog = new ImageQueryDialog(this, imageBase64, remark);
        dialog.setListener(new ImageQueryDialog.ImageDialogListener() {
            @Override
            public void onClose() {
            }
        });
        dialog.show();
    }

    @Override
    public void setOcrEnabled(boolean ocrEnabled) {
        infoFragment.setOcrEnabled(ocrEnabled);
    }

    @Override
    public void showDialogMessage(String message) {
        // Titled with the picture-check tip string; touching outside is allowed to cancel it, and
        // the confirm listener does nothing more.
        ReverseLeakageDialog reverseLeakageDialog = new ReverseLeakageDialog(this, getString(R.string.gbd_picture_check_tip), message);
        reverseLeakageDialog.show();
        reverseLeakageDialog.setCanceledOnTouchOutside(true);
        reverseLeakageDialog.setListener(new ReverseLeakageDialog.ReverseLeakageListener() {
            @Override
            public void onConfirm() {
            }
        });
    }

    @Override
    public void finishScreen() {
        finish();
    }

    @Override
    public void showClearVinDialog(String vin) {
        // The negative button puts back the VIN held by the info fragment, while the positive
        // button only closes the dialog, so the cleared VIN stays cleared.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setNegativeButton(R.string.loss_reaffirm_dialog_negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                infoFragment.restoreVin();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.loss_reaffirm_dialog_positive), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.setMessage(getString(R.string.loss_vin_dialog_delete));
        dialog.show();
    }

    @Override
    public void showLossDetails(LossDetails details) {
        // In list mode the details open in this activity. Otherwise each list gets its trailing
        // add row, and the platform activity starts with request code 111, whose result
        // onActivityResult handles.
        if (listMode) {
            showDetails(details);
        } else {
            fillEmptyRows(details);
            PlateformActivity.startDetailActivity(this, details, infoFragment.getLossInfo(), 111, getPlatformActivityClass());
        }
    }

    @Override
    public void showCacheLossInfo(CacheLossInfo info) {
        infoFragment.bindLossInfo(info);
    }

    //--------------------------COSTS OPERATIONS ADAPTER INTERACTION--------------------------------------------

    public void setListData(List<BaseLossListBean> beans) {
        // The first call creates the adapter, hands it to the subclass and attaches it if the
        // drawer list exists; later calls only replace its items.
        if (listAdapter == null) {
            listAdapter = new NaviAdapter<>(beans, this, this);
            bindListAdapter(listAdapter);
            if (navRecyclerView != null) {
                navRecyclerView.setAdapter(listAdapter);
            }
        } else {
            listAdapter.setItems(beans);
        }
    }

    public void updateListBean(BaseLossListBean baseLossListBean) {
        if (listAdapter != null) {
            listAdapter.refreshItem(baseLossListBean);
        }
    }

    @Override
    public void onItemClick(BaseLossListBean baseLossListBean) {
        // The drawer closes before the list scrolls to the chosen item; a missing list fragment
        // skips the scroll.
        drawerLayout.closeDrawer(Gravity.START);
        if (lossFragment != null) {
            lossFragment.scrollToBean(baseLossListBean);
        }
    }

    //--------------------修车计划其它方法 ---------------------

    public void showPartImage(String imagePath, String imageName, String partRefOnImage) {
        ((LossDetailsContract.LossDetailsPresenter) presenter).loadPartImage(imagePath, imageName, partRefOnImage);
    }

    public void verifyVin(String vin) {
        ((LossDetailsContract.LossDetailsPresenter) presenter).verifyVin(vin);
    }

    public void setTotalPrice(double total) {
        totalText.setText(getString(R.string.loss_project_edit_item_price, ValueUtils.formatTwoDecimals(total)));
    }



    //------------------------------------------ACTIVITY INTERNAL CALLS------------------------------------------------------------

    @Override
    public void onClick(View v) {
        // VIEWSWITCH is recomputed on every click, whatever the view, before dispatching. Branches
        // that return skip checkAndNavigate; only the next button on the list page and the
        // info-list button fall through to it.
        int cacheViewId = v.getId();
        Constants.VIEWSWITCH = isCarViewCode();
        // On the info page the next button validates, clears listMode and asks the presenter to
        // update the status directly. On the list page it falls through to the confirmation dialog
        // in checkAndNavigate.
        if (cacheViewId == R.id.loss_next) {
            // 明细页时交给 checkAndNavigate 弹出确认框
            if (pageState != 1) {
                if (!infoFragment.validateInput()) return;
                listMode = false;
                ((LossDetailsContract.LossDetailsPresenter) presenter).updateStatus(infoFragment.isStashed(), infoFragment.getSummary());
                return;
            }
        } else if (cacheViewId == R.id.loss_head_platform) {
            // Opens the platform activity with the list fragment's details and request code 111;
            // this assumes the list page has been shown, so lossFragment is set.
            PlateformActivity.startDetailActivity(this, lossFragment.getDetails(), infoFragment.getLossInfo(), 111, getPlatformActivityClass());
            return;
        } else if (cacheViewId == R.id.loss_head_navi) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                drawerLayout.openDrawer(Gravity.START);
            }
            return;
        } else if (cacheViewId == R.id.loss_cache) {
            // The cache button validates first, then asks the presenter to refresh with the
            // current page index; on the list page the edited details are handed over beforehand.
            if (!infoFragment.validateInput()) return;
            if (pageState == 1) {
                ((LossDetailsContract.LossDetailsPresenter) presenter).setLossDetails(lossFragment.getDetails());
                ((LossDetailsContract.LossDetailsPresenter) presenter).refreshState(1, true, false);
                return;
            } else {
                ((LossDetailsContract.LossDetailsPresenter) presenter).refreshState(0, true, false);
                return;
            }
        } else if (v.getId() == R.id.loss_info_list) {
            // Validation here and again in checkAndNavigate means invalid input stops before
            // listMode changes.
            if (!infoFragment.validateInput()) return;
            listMode = true;
        } else {
            return;
        }
        checkAndNavigate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 111 count. RESULT_OK and 222 both need non-null data; 222 also
        // shows the list page first. In both cases the multi discount is applied, and the callback
        // refreshes the fragment and the presenter with the discounted details.
        if (requestCode == 111) {
            if (RESULT_OK == resultCode || 222 == resultCode) {
                if (data != null) {
                    LossDetails details = (LossDetails) data.getSerializableExtra("lossDetails");
                    if (222 == resultCode) {
                        showDetails(details);
                    }
                    ((LossDetailsContract.LossDetailsPresenter) presenter).applyMultiDiscount(infoFragment.getLossInfo(), details, new LossInfoPresenter.DetailsCallback() {
                        @Override
                        public void onLoaded(LossDetails details) {
                            if (lossFragment != null) {
                                lossFragment.refreshDetails(details);
                            }
                            ((LossDetailsContract.LossDetailsPresenter) presenter).setLossDetails(details);
                        }
                    });
                }
            }
        }
    }

    //-------------------------------------------Activity Events--------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // infoFragment is created and attached before onRestoreInstanceState, which the framework
        // calls after onCreate, so restoreState can forward into it. The presenter init and the
        // patch check run only on a fresh start.
        infoFragment = createInfoFragment(getSupportFragmentManager());
        attachFragment(infoFragment);
        if (savedInstanceState == null) {
            ((LossDetailsContract.LossDetailsPresenter) presenter).init((Context) this);
            PatchManager.checkPatchUpdate(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores this class's page state before the framework restores the saved view state.
        restoreState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys must match those read in restoreState. Details are saved only when a list
        // fragment exists, and a missing entry reads back as null.
        outState.putInt("page", pageState);
        outState.putSerializable("cacheLossInfo", infoFragment.getLossInfo());
        if (lossFragment != null) {
            outState.putSerializable("lossDetails", lossFragment.getDetails());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press. On the list page the details are synced and
        // the page switch is attempted, which canSubmit may refuse. On the info page the loss
        // listener, if set, gets onCancel before Loss.destroy and the normal finish.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return;
        }
        if (pageState == 1) {
            ((LossDetailsContract.LossDetailsPresenter) presenter).setLossDetails(lossFragment.getDetails());
            switchToInfoPage();
        } else {
            if (Loss.getOnLossListener() != null) {
                Loss.getOnLossListener().onCancel();
                Loss.destroy();
            }
            super.onBackPressed();
        }
    }

    /**
     * Clears the fragment's adapters, then empties the presenter's three lists in place, then
     * zeroes the totals; the presenter's details must be non-null here.
     */
    public void clearAllParts() {
        if (lossFragment != null) {
            lossFragment.clearAdapters();
        }
        LossDetails details = ((LossDetailsContract.LossDetailsPresenter) presenter).getLossDetails();
        details.getParts().clear();
        details.getManPowers().clear();
        details.getOutRepairs().clear();
        resetTotal();
    }

    public boolean hasLockedItem() {
        LossDetails details = ((LossDetailsContract.LossDetailsPresenter) presenter).getLossDetails();
        List<LossPartBean> partBeans = details.getParts();
        List<LossManPowerBean> manPowers = details.getManPowers();
        List<LossRepairBean> repairBeans = details.getOutRepairs();
        // The three lists are scanned in order, parts, then manpower, then outside repairs;
        // placeholder add rows are skipped, and the first locked item found returns true.
        for (int i = 0; i < partBeans.size(); i++) {
            if (partBeans.get(i).getExpose_type() != BaseLossListBean.LOSS_ADD) {
                if (ValueUtils.isYesFlag(partBeans.get(i).getIsLock())) {
                    return true;
                }
            }
        }
        for (int i = 0; i < manPowers.size(); i++) {
            if (manPowers.get(i).getExpose_type() != BaseLossListBean.LOSS_ADD) {
                if (ValueUtils.isYesFlag(manPowers.get(i).getIsLock())) {
                    return true;
                }
            }
        }
        for (int i = 0; i < repairBeans.size(); i++) {
            if (repairBeans.get(i).getExpose_type() != BaseLossListBean.LOSS_ADD) {
                if (ValueUtils.isYesFlag(repairBeans.get(i).getIsLock())) {
                    return true;
                }
            }
        }
        return false;
    }


    public void resetTotal() {
        if (lossFragment != null) {
            lossFragment.resetCosts();
        }
        setTotalPrice(0);
    }

    /**
     * Null details give false. In each list, more than one entry counts at once, and a single
     * entry counts only if its type is that list's real type, so a lone add row does not count.
     * Example: parts [ADD] and manpower [MANPOWER] give true at the manpower check.
     */
    public boolean hasMultipleItems() {
        LossDetails details = ((LossDetailsContract.LossDetailsPresenter) presenter).getLossDetails();
        if (details == null) {
            return false;
        }
        List<LossPartBean> partBeans = details.getParts();
        if (partBeans.size() > 1) {
            return true;
        } else if (partBeans.size() == 1) {
            if (partBeans.get(0).getExpose_type() == BaseLossListBean.LOSS_PART) {
                return true;
            }
        }
        List<LossManPowerBean> manPowers = details.getManPowers();
        if (manPowers.size() > 1) {
            return true;
        } else if (manPowers.size() == 1) {
            if (manPowers.get(0).getExpose_type() == BaseLossListBean.LOSS_MANPOWER) {
                return true;
            }
        }
        List<LossRepairBean> repairBeans = details.getOutRepairs();
        if (repairBeans.size() > 1) {
            return true;
        } else if (repairBeans.size() == 1) {
            if (repairBeans.get(0).getExpose_type() == BaseLossListBean.LOSS_OUTREPAIR) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the list fragment's details and refreshes only the fragment; unlike onActivityResult,
     * it does not push the result back into the presenter.
     */
    public void applyMultiDiscount() {
        ((LossDetailsContract.LossDetailsPresenter) presenter).applyMultiDiscount(infoFragment.getLossInfo(), lossFragment.getDetails(), new LossInfoPresenter.DetailsCallback() {
            @Override
            public void onLoaded(LossDetails details) {
                lossFragment.refreshDetails(details);
            }
        });
    }

    /**
     * Makes each list end with exactly one add row. An empty list gets one, and a list whose last
     * row is a real item gets one appended, so parts [P1] become [P1, ADD]. A list already ending
     * in an add row is left alone, so repeated calls change nothing. Each list is written back
     * through its setter.
     */
    public void fillEmptyRows(LossDetails details) {
        List<LossPartBean> partBeans = details.getParts();
        if (partBeans.size() == 0) {
            LossPartBean bean = new LossPartBean();
            bean.setExpose_type(BaseLossListBean.LOSS_ADD);
            partBeans.add(bean);
        } else if (partBeans.get(partBeans.size() - 1).getExpose_type() != BaseLossListBean.LOSS_ADD) {
            LossPartBean bean = new LossPartBean();
            bean.setExpose_type(BaseLossListBean.LOSS_ADD);
            partBeans.add(bean);
        }
        details.setParts(partBeans);
        List<LossManPowerBean> manPowerBeans = details.getManPowers();
        if (manPowerBeans.size() == 0) {
            LossManPowerBean bean = new LossManPowerBean();
            bean.setExpose_type(BaseLossListBean.LOSS_ADD);
            manPowerBeans.add(bean);
        } else if (manPowerBeans.get(manPowerBeans.size() - 1).getExpose_type() != BaseLossListBean.LOSS_ADD) {
            LossManPowerBean bean = new LossManPowerBean();
            bean.setExpose_type(BaseLossListBean.LOSS_ADD);
            manPowerBeans.add(bean);
        }
        details.setManPowers(manPowerBeans);
        List<LossRepairBean> repairBeans = details.getOutRepairs();
        if (repairBeans.size() == 0) {
            LossRepairBean bean = new LossRepairBean();
            bean.setExpose_type(BaseLossListBean.LOSS_ADD);
            repairBeans.add(bean);
        } else if (repairBeans.get(repairBeans.size() - 1).getExpose_type() != BaseLossListBean.LOSS_ADD) {
            LossRepairBean bean = new LossRepairBean();
            bean.setExpose_type(BaseLossListBean.LOSS_ADD);
            repairBeans.add(bean);
        }
        details.setOutRepairs(repairBeans);
    }

    /**
     * On the info page the cache is saved before the status update. On the list page a
     * confirmation dialog opens: its negative button only dismisses it, and the positive one syncs
     * the details and asks for a refresh of page 1 with the second flag false.
     */
    public void checkAndNavigate() {
        if (!infoFragment.validateInput()) {
            return;
        }
        if (pageState == 0) {
            //update cache data
            ((LossDetailsContract.LossDetailsPresenter) presenter).saveCacheLossInfo(infoFragment.getLossInfo());
            ((LossDetailsContract.LossDetailsPresenter) presenter).updateStatus(infoFragment.isStashed(), infoFragment.getSummary());
        } else if (pageState == 1) {
            //show dialog for check loos project info
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseLossActivity.this);
            builder.setNegativeButton(R.string.loss_reaffirm_dialog_negative, null);
            AlertDialog alertDialog = builder.create();
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.loss_reaffirm_dialog_positive), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((LossDetailsContract.LossDetailsPresenter) presenter).setLossDetails(lossFragment.getDetails());
                    ((LossDetailsContract.LossDetailsPresenter) presenter).refreshState(1, false, false);
                }
            });
            // The message is formatted with the argument returned by the subclass.
            alertDialog.setMessage(getString(R.string.loss_reaffirm_dialog_msg, getReaffirmMessageArg()));
            alertDialog.show();
        }
    }

    /**
     * Always the same as isLockedLoss.
     */
    @Override
    public boolean includesManagementFee() {
        return isLockedLoss();
    }

    @Override
    public String[] getLossPartNames() {
        return getPartNames();
    }

    @Override
    public void enableAiMode() {
        // This does not touch the keyboard. It only marks AI mode and relabels the next button.
        aiEnabled = true;
        nextText.setText(getString(R.string.loss_next_AI_text));
    }
}

/*
 * Hosts the loss-detail editing screen. Subclasses supply the detail fragment, the price lookups
 * and two flags, while this activity wires the search bar, header tabs and fragment switching to a
 * LossContract presenter. onCreate reads lossDetails and cacheLossInfo from the launching intent,
 * finds the views, then picks the first fragment according to Constants.VIEWSWITCH. Tab clicks and
 * searches ask the presenter for data, and the presenter answers through the LossView callbacks
 * here: list data goes to listFragment and choice data to detailFragment. Choices are saved
 * through the presenter, and on exit lossDetails goes back to the caller as the activity result.
 */
package com.garnonia.loss.base.platform.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.ResPartBean;
import com.garnonia.loss.base.bean.ResPowerBean;
import com.garnonia.loss.base.bean.request.RequestCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestPartCarry;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;
import com.garnonia.loss.base.bean.response.ResponseChoiceOuter;
import com.garnonia.loss.base.mvpbase.BaseMVPActivity;
import com.garnonia.loss.base.mvpbase.MvpContract;
import com.garnonia.loss.base.platform.LossContract;
import com.garnonia.loss.base.platform.impl.LossItemPresenterImpl;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.ValueUtils;
import com.garnonia.loss.base.widgets.dialog.ReverseLeakageDialog;
import com.garnonia.loss.base.widgets.popwindow.SelectProjectPopupWindow;
import com.garnonia.loss.ccic.plateform.CarChoiceFragment;

import java.util.List;

/**
 * Abstract base for concrete loss-detail screens. Subclasses build the detail fragment, answer the
 * presenter's price and related-man-power requests through a callback, and decide whether the
 * shield and man-power submission apply. startDetailActivity launches them by class.
 */
public abstract class PlateformActivity extends BaseMVPActivity implements View.OnClickListener, LossContract.LossView {
    // Hot-fix redirect; when a patch handles a call, the method returns early.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Hidden while the car choice fragment is current and shown again by each list tab click.
     */
    protected View searchBar;
    protected EditText searchEdit;
    protected TextView choiceText;
    /**
     * Shared by all three list tabs. Its tab type (1 parts, 2 work time, 3 repair) decides how
     * searchCurrent routes a keyword.
     */
    protected LossPartsFragment listFragment;
    /**
     * Set only by showDetailFragment. The presenter callbacks that write choices into it assume it
     * is already non-null.
     */
    protected ChoicePartsDetailFragment detailFragment;
    /**
     * Last fragment passed to switchFragment. The next switch hides it, and back and swipe
     * handling test its type.
     */
    protected Fragment currentFragment;
    /**
     * Working copy of the parts, man-power and outer-repair selections. It is read from the
     * intent, may be replaced in onActivityResult, and is returned to the caller on exit.
     */
    protected LossDetails lossDetails;
    protected CacheLossInfo cacheLossInfo;
    /**
     * Created only when Constants.VIEWSWITCH is on and stays null otherwise, which
     * onActivityResult checks for.
     */
    protected CarChoiceFragment plateformFragment;

    /**
     * Starts the concrete subclass given as mClass for a result, passing both objects under the
     * extra keys onCreate reads. The caller later gets lossDetails back with result code 222 from
     * the list button or RESULT_OK from back.
     */
    public static void startDetailActivity(Activity context, LossDetails details, CacheLossInfo cacheLossInfo, int requestCode, Class mClass) {
        if (PatchProxy.proxy(new Object[]{context, details, cacheLossInfo, new Integer(requestCode), mClass}, null,
                changeQuickRedirect, true, 522,
                new Class[]{Activity.class, LossDetails.class, CacheLossInfo.class, int.class, Class.class},
                void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(context, mClass);
        intent.putExtra("lossDetails", details);
        intent.putExtra("cacheLossInfo", cacheLossInfo);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public MvpContract.MvpPresenter createPresenter() {
        return createLossPresenter();
    }

    /**
     * Subclasses may override this to supply another presenter. Every presenter call in this class
     * casts the base presenter to LossContract.LossPresenter, so whatever is returned here must
     * implement it. The default presenter is bound to this view so its results come back through
     * the callbacks below.
     */
    public LossContract.LossPresenter createLossPresenter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 523, new Class[0],
                LossContract.LossPresenter.class);
        if (proxyResult.isSupported) {
            return (LossContract.LossPresenter) proxyResult.result;
        }
        return new LossItemPresenterImpl(this);
    }

    @Override
    public void initContentLayout(View contentView) {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_loss_details;
    }

    /**
     * Returns true only while the car choice fragment is current.
     */
    @Override
    public boolean isSwipeBackDisabled() {
        if (currentFragment instanceof CarChoiceFragment)
            return true;
        else
            return false;
    }

    /**
     * Both branches create listFragment because the header tabs switch back to it later. With
     * VIEWSWITCH on, the car choice fragment opens first with the search bar hidden and nothing is
     * loaded yet. Otherwise the part list opens and the part structure for the car's category code
     * is requested at once.
     */
    public void initDetailView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 525, new Class[0], void.class).isSupported) {
            return;
        }
        if (Constants.VIEWSWITCH) {
            listFragment = LossPartsFragment.newInstance();
            plateformFragment = CarChoiceFragment.newInstance(cacheLossInfo, lossDetails, isShowShield(), canSubmitManPower());
            searchBar.setVisibility(View.GONE);
            switchFragment(plateformFragment);

        } else {
            listFragment = LossPartsFragment.newInstance();
            switchFragment(listFragment);
            ((LossContract.LossPresenter) presenter).loadPartStructure(cacheLossInfo.getCarModel().getCarCategoryCode());
        }


    }

    public abstract boolean canSubmitManPower();

    public abstract boolean isShowShield();

    /**
     * Runs before initDetailView, which hides searchBar and so needs it found here. It also runs
     * after lossDetails is read, because updateChoiceTitle at the end reads its three lists.
     */
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 526, new Class[0], void.class).isSupported) {
            return;
        }
        searchBar = findViewById(R.id.ll_loss_detail_search);
        searchEdit = (EditText) findViewById(R.id.et_loss_detail_search);
        choiceText = (TextView) findViewById(R.id.loss_choice_content);
        View backBtn = findViewById(R.id.loss_info_list);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        ImageView searchBtn = (ImageView) findViewById(R.id.loss_detail_search);
        searchBtn.setOnClickListener(this);
        LinearLayout choiceBtn = (LinearLayout) findViewById(R.id.loss_detail_bottom);
        choiceBtn.setOnClickListener(this);
        searchEdit.setHint(getString(R.string.loss_search_detail_edit_hint, getString(R.string.loss_detail_parts)));
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this,
                        changeQuickRedirect, false, 554, new Class[]{TextView.class, int.class, KeyEvent.class}, boolean.class);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                // Only the keyboard's search action with non-blank text is consumed. It searches,
                // then hides the keyboard if an input method is active and a focused window with a
                // token exists. Anything else returns false so the editor keeps its default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchText = searchEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchText)) {
                        searchCurrent(searchText);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null && imm.isActive() && getCurrentFocus() != null) {
                            if (getCurrentFocus().getWindowToken() != null) {
                                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        updateChoiceTitle();
    }

    /**
     * Routes a keyword by the list fragment's tab type: 1 searches parts, 2 man power and 3 outer
     * repairs, each against the current selections in lossDetails. The detail fragment is shown
     * first so that detailFragment is set when the presenter's results reach showFitsList,
     * showManpowerList or showOuterFitsList. Any other tab type still switches to the detail
     * fragment but requests nothing.
     */
    private void searchCurrent(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 527, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        int tabType = listFragment.getTabType();
        showDetailFragment();

        switch (tabType) {
            case 1:
                ((LossContract.LossPresenter) presenter).addLossPartsFromList(keyword, lossDetails.getParts(), cacheLossInfo);
                break;
            case 2:
                ((LossContract.LossPresenter) presenter).addManpowerFromList(keyword, lossDetails.getManPowers(), cacheLossInfo);
                break;
            case 3:
                ((LossContract.LossPresenter) presenter).addRepairFromList(keyword, lossDetails.getOutRepairs(), cacheLossInfo);
                break;
        }
    }

    /**
     * Looks the fragment up by the simple name of ChoicePartsDetailFragment, while switchFragment
     * tags each fragment it adds with its own class's simple name. When the lookup finds nothing,
     * the subclass builds a new one for the current lossDetails.
     */
    private void showDetailFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 546, new Class[0], void.class).isSupported) {
            return;
        }
        detailFragment = (ChoicePartsDetailFragment) getSupportFragmentManager()
                .findFragmentByTag(ChoicePartsDetailFragment.class.getSimpleName());
        if (detailFragment == null) {
            detailFragment = createDetailFragment(lossDetails);
        }
        switchFragment(detailFragment);
    }

    public abstract ChoicePartsDetailFragment createDetailFragment(LossDetails lossDetails);

    /**
     * Inflates the header into headLayout. The VIEWSWITCH layout adds a car choice button, and the
     * other branch uses a custom header. Both must carry the parts, work-time and repair radio
     * buttons, whose clicks all land in onClick.
     */
    @Override
    public void onHeadLayoutReady(int headLayoutId, RelativeLayout headLayout) {
        if (PatchProxy.proxy(new Object[]{new Integer(headLayoutId), headLayout}, this, changeQuickRedirect, false, 529,
                new Class[]{int.class, RelativeLayout.class}, void.class).isSupported) {
            return;
        }
        RadioButton parts;
        RadioButton workTime;
        RadioButton repair;
        View headView;
        if (Constants.VIEWSWITCH) {
            headView = getLayoutInflater().inflate(R.layout.ccic_head_detail, headLayout, true);
            RadioButton choice = (RadioButton) headView.findViewById(R.id.loss_car_choice);
            choice.setOnClickListener(this);
        } else
            headView = getLayoutInflater().inflate(R.layout.custom_head_detail, headLayout, true);
        parts = (RadioButton) headView.findViewById(R.id.loss_head_parts);
        workTime = (RadioButton) headView.findViewById(R.id.loss_head_work_time);
        repair = (RadioButton) headView.findViewById(R.id.loss_head_repair);
        parts.setOnClickListener(this);
        workTime.setOnClickListener(this);
        repair.setOnClickListener(this);
    }

    /**
     * An already added fragment is only shown while the current one is hidden. Reaching it implies
     * an earlier switch, so currentFragment is set then. A new fragment is added to the container,
     * tagged with its simple class name, hiding the current one if there is one.
     */
    public void switchFragment(Fragment targetFragment) {
        if (PatchProxy.proxy(new Object[]{targetFragment}, this, changeQuickRedirect, false, 531,
                new Class[]{Fragment.class}, void.class).isSupported) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (targetFragment.isAdded()) {
            transaction.hide(currentFragment).show(targetFragment);
        } else {
            if (currentFragment != null) {
                transaction.add(R.id.loss_detail_container, targetFragment,
                        targetFragment.getClass().getSimpleName())
                        .hide(currentFragment);
            } else {
                transaction.add(R.id.loss_detail_container, targetFragment,
                        targetFragment.getClass().getSimpleName());
            }
        }
        transaction.commit();
        // Updated right after commit even though the fragment manager applies the transaction
        // later, so the next call hides the fragment chosen here.
        currentFragment = targetFragment;
    }

    /**
     * Adds the chosen item id to the matching lossDetails list by requestType (1 parts, 2 man
     * power, 3 outer repair), then opens the detail fragment. With no cacheLossInfo nothing
     * happens at all, and an unknown type still opens the detail fragment.
     */
    public void submitChoice(String itemId, int requestType) {
        if (PatchProxy.proxy(new Object[]{itemId, new Integer(requestType)}, this, changeQuickRedirect, false, 532,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        if (cacheLossInfo != null) {
            if (requestType == 1) {
                ((LossContract.LossPresenter) presenter).addLossParts(itemId, cacheLossInfo, lossDetails.getParts());
            } else if (requestType == 2) {
                ((LossContract.LossPresenter) presenter).addManpowerToLoss(itemId, cacheLossInfo, lossDetails.getManPowers());
            } else if (requestType == 3) {
                ((LossContract.LossPresenter) presenter).addRepairToLoss(itemId, cacheLossInfo, lossDetails.getOutRepairs());
            }
            showDetailFragment();
        }
    }

    @Override
    public void onClick(View v) {
        // Stays 0 unless a header tab was clicked. Only those branches read it.
        int tabType = 0;
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 530, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // Unlike the keyboard search action, the button searches whatever trimmed text is present,
        // blank included, then hides the keyboard the same way.
        if (v.getId() == R.id.loss_detail_search) {
            String searchText = searchEdit.getText().toString().trim();
            searchCurrent(searchText);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive() && getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } else if (v.getId() == R.id.loss_detail_bottom) {
            // The popup height is half the display height, for example 960 pixels on a
            // 1920-pixel-tall screen. It receives the three current selection lists, and its close
            // listener does nothing.
            DisplayMetrics metrics = ValueUtils.getDisplayMetrics(this);
            SelectProjectPopupWindow popupWindow = new SelectProjectPopupWindow(
                    this, metrics.heightPixels / 2,
                    lossDetails.getParts(), lossDetails.getManPowers(),
                    lossDetails.getOutRepairs());
            popupWindow.setOnCloseListener(new SelectProjectPopupWindow.OnSelectProjectCloseListener() {
                @Override
                public void onCloseRequested() {
                }
            });
        } else if (v.getId() == R.id.loss_head_parts) {
            // Each list tab shows the search bar, sets a hint for its kind, asks the presenter to
            // load that kind's data for the car category code, and switches to the list fragment.
            // Only then does it store the tab type, which later searches route by.
            tabType = 1;
            searchBar.setVisibility(View.VISIBLE);
            searchEdit.setHint(getString(R.string.loss_search_detail_edit_hint,
                    getString(R.string.loss_detail_parts)));
            ((LossContract.LossPresenter) presenter).loadPartStructure(cacheLossInfo.getCarModel().getCarCategoryCode());
            switchFragment(listFragment);
            listFragment.setTabType(tabType);
        } else if (v.getId() == R.id.loss_head_work_time) {
            // Work time uses its own hint string and asks for man-power groups rather than a
            // structure.
            tabType = 2;
            searchBar.setVisibility(View.VISIBLE);
            searchEdit.setHint(getString(R.string.loss_search_detail_man_power_edit_hint,
                    getString(R.string.loss_detail_work_time)));
            ((LossContract.LossPresenter) presenter).loadManpowerGroups(cacheLossInfo.getCarModel().getCarCategoryCode());
            switchFragment(listFragment);
            listFragment.setTabType(tabType);
        } else if (v.getId() == R.id.loss_head_repair) {
            tabType = 3;
            searchBar.setVisibility(View.VISIBLE);
            searchEdit.setHint(getString(R.string.loss_search_detail_edit_hint,
                    getString(R.string.loss_detail_repair)));
            ((LossContract.LossPresenter) presenter).loadRepairStructure(cacheLossInfo.getCarModel().getCarCategoryCode());
            switchFragment(listFragment);
            listFragment.setTabType(tabType);
        } else if (v.getId() == R.id.loss_car_choice) {
            // This button exists only in the VIEWSWITCH header, the only case in which
            // plateformFragment was created.
            searchBar.setVisibility(View.GONE);
            switchFragment(plateformFragment);

        } else if (v.getId() == R.id.loss_info_list) {
            // Returns the edited lossDetails with result code 222, which differs from the
            // RESULT_OK that onBackPressed sends.
            Intent intent = new Intent();
            intent.putExtra("lossDetails", lossDetails);
            setResult(222, intent);
            finish();
        }
    }

    /**
     * Both extras are read before initViews and initDetailView, because the choice title and the
     * fragment setup use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 524,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        lossDetails = (LossDetails) getIntent().getSerializableExtra("lossDetails");
        cacheLossInfo = (CacheLossInfo) getIntent().getSerializableExtra("cacheLossInfo");
        initViews();
        initDetailView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this,
                changeQuickRedirect, false, 553, new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // Only this request code with RESULT_OK replaces lossDetails. The new copy is pushed to
        // the car choice fragment when one exists, and the title counts are refreshed. Any other
        // result leaves state untouched.
        if (requestCode == 4369 && resultCode ==
                RESULT_OK) {
            lossDetails = (LossDetails) intent.getSerializableExtra("lossDetails");
            if (plateformFragment != null) {
                plateformFragment.setLossDetails(lossDetails);
            }
            updateChoiceTitle();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 549, new Class[0], void.class).isSupported) {
            return;
        }
        // Back from the detail fragment returns to the list instead of leaving. From any other
        // fragment, the car choice fragment included, the screen closes with RESULT_OK and
        // lossDetails.
        if (currentFragment instanceof ChoicePartsDetailFragment) {
            switchFragment(listFragment);
        } else {
            Intent intent = new Intent();
            intent.putExtra("lossDetails", lossDetails);
            setResult(Activity.RESULT_OK, intent);
            super.onBackPressed();
        }
    }

    /**
     * Presenter callbacks for one chosen item at a list position. They write straight into
     * detailFragment, so a search or submitChoice must have shown it first.
     */
    @Override
    public void selectFits(ResponseChoiceFits fits, int position) {
        if (PatchProxy.proxy(new Object[]{fits, new Integer(position)}, this, changeQuickRedirect, false, 538,
                new Class[]{ResponseChoiceFits.class, int.class}, void.class).isSupported) {
            return;
        }
        detailFragment.addFitsPart(fits, position);
    }

    @Override
    public void selectManpower(ResponseChoiceManPower manPower, int position) {
        if (PatchProxy.proxy(new Object[]{manPower, new Integer(position)}, this, changeQuickRedirect, false, 539,
                new Class[]{ResponseChoiceManPower.class, int.class}, void.class).isSupported) {
            return;
        }
        detailFragment.toggleManPower(manPower, position);
    }

    @Override
    public void selectOuterFits(ResponseChoiceOuter outers, int position) {
        if (PatchProxy.proxy(new Object[]{outers, new Integer(position)}, this, changeQuickRedirect, false, 540,
                new Class[]{ResponseChoiceOuter.class, int.class}, void.class).isSupported) {
            return;
        }
        detailFragment.toggleOuterRepair(outers, position);
    }

    /**
     * Only refreshes the choice counts from lossDetails.
     */
    @Override
    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 541, new Class[0], void.class).isSupported) {
            return;
        }
        updateChoiceTitle();
    }


    /**
     * Top-level data for all three tabs goes to listFragment, whose setMainItems takes parts,
     * power groups and repair parts alike.
     */
    @Override
    public void showPartList(List<ResPartBean> parts) {
        if (PatchProxy.proxy(new Object[]{parts}, this, changeQuickRedirect, false, 542, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        listFragment.setMainItems(parts);
    }

    @Override
    public void showPowerList(List<ResPowerBean> powers) {
        if (PatchProxy.proxy(new Object[]{powers}, this, changeQuickRedirect, false, 543, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        listFragment.setMainItems(powers);
    }

    @Override
    public void showRepairPartList(List<ResPartBean> repairs) {
        if (PatchProxy.proxy(new Object[]{repairs}, this, changeQuickRedirect, false, 544, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        listFragment.setMainItems(repairs);
    }

    /**
     * Subclass hooks that see fits and outer-repair results before those reach detailFragment.
     */
    public abstract void showFits(List<ResponseChoiceFits> resFits);

    public abstract void showOuterRepairs(List<ResponseChoiceOuter> outers);

    /**
     * Joins three formatted tags whose numbers are each list's size minus one. For example, 4
     * parts, 1 man-power entry and 2 outer repairs give 3, 0 and 1. lossDetails and all three of
     * its lists must be non-null, and choiceText must already be found.
     */
    public void updateChoiceTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 528, new Class[0], void.class).isSupported) {
            return;
        }
        String choiceTitle = getString(R.string.loss_detail_choice_project_tag_part,
                lossDetails.getParts().size() - 1)
                + getString(R.string.loss_detail_choice_project_tag_work_time,
                lossDetails.getManPowers().size() - 1)
                + getString(R.string.loss_detail_choice_project_tag_repair,
                lossDetails.getOutRepairs().size() - 1);
        choiceText.setText(choiceTitle);
    }

    /**
     * Detail-level results fill detailFragment, not listFragment.
     */
    @Override
    public void showManpowerList(List<ResponseChoiceManPower> power) {
        if (PatchProxy.proxy(new Object[]{power}, this, changeQuickRedirect, false, 545, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        detailFragment.setItems(power);
    }

    /**
     * Fits go to the subclass hook before filling the detail list. showOuterFitsList does the same
     * for outer repairs.
     */
    @Override
    public void showFitsList(List<ResponseChoiceFits> fits) {
        if (PatchProxy.proxy(new Object[]{fits}, this, changeQuickRedirect, false, 548, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        showFits(fits);
        detailFragment.setItems(fits);
    }

    /**
     * Bridges a presenter data request to the subclass. The presenter hands over a request and a
     * LossDataSource callback, and the subclass performs the lookup and answers through that
     * callback.
     */
    @Override
    public void loadRelativeManpower(RequestPartCarry.RequestPartCarryInternal request, LossContract.LossDataSource callBack) {
        if (PatchProxy.proxy(new Object[]{request, callBack}, this, changeQuickRedirect, false, 552,
                new Class[]{RequestPartCarry.RequestPartCarryInternal.class, LossContract.LossDataSource.class},
                void.class).isSupported) {
            return;
        }
        carryParts(request, callBack);
    }

    public abstract void searchCarLossDetail(RequestSearchCarLossDetailQueryDTO requestDTO, LossContract
            .LossDataSource
            callBack);

    public abstract void carryParts(RequestPartCarry.RequestPartCarryInternal internal, LossContract.LossDataSource
            callBack);

    public abstract void queryCarLossDetail(RequestCarLossDetailQueryDTO requestDTO, LossContract.LossDataSource
            callBack);

    @Override
    public void showOuterFitsList(List<ResponseChoiceOuter> outRepair) {
        if (PatchProxy.proxy(new Object[]{outRepair}, this, changeQuickRedirect, false, 547, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        showOuterRepairs(outRepair);
        detailFragment.setItems(outRepair);
    }

    /**
     * Same bridge for keyword price searches, handled by searchCarLossDetail.
     */
    @Override
    public void searchFitsPrices(RequestSearchCarLossDetailQueryDTO requestDTO, LossContract.LossDataSource callBack) {
        if (PatchProxy.proxy(new Object[]{requestDTO, callBack}, this, changeQuickRedirect, false, 551,
                new Class[]{RequestSearchCarLossDetailQueryDTO.class, LossContract.LossDataSource.class},
                void.class).isSupported) {
            return;
        }
        searchCarLossDetail(requestDTO, callBack);
    }

    /**
     * Same bridge for loading prices, handled by queryCarLossDetail.
     */
    @Override
    public void loadFitsPrices(RequestCarLossDetailQueryDTO requestDTO, LossContract.LossDataSource callBack) {
        if (PatchProxy.proxy(new Object[]{requestDTO, callBack}, this, changeQuickRedirect, false, 550,
                new Class[]{RequestCarLossDetailQueryDTO.class, LossContract.LossDataSource.class},
                void.class).isSupported) {
            return;
        }
        queryCarLossDetail(requestDTO, callBack);
    }

    /**
     * Passes the chosen item and quantity, with the loss context and current selections, to the
     * presenter, which applies the change to lossDetails. saveManPowerChoice and saveOuterChoice
     * follow the same pattern for their kinds.
     */
    public void saveFitsChoice(ResponseChoiceFits fits, int qty) {
        if (PatchProxy.proxy(new Object[]{fits, new Integer(qty)}, this, changeQuickRedirect, false, 533,
                new Class[]{ResponseChoiceFits.class, int.class}, void.class).isSupported) {
            return;
        }
        ((LossContract.LossPresenter) presenter).chooseFitsAt(cacheLossInfo, fits,
                lossDetails, qty);
    }

    public void saveManPowerChoice(ResponseChoiceManPower manPower, int qty) {
        if (PatchProxy.proxy(new Object[]{manPower, new Integer(qty)}, this, changeQuickRedirect, false, 534,
                new Class[]{ResponseChoiceManPower.class, int.class}, void.class).isSupported) {
            return;
        }
        ((LossContract.LossPresenter) presenter).chooseManpower(cacheLossInfo, manPower,
                lossDetails, qty);
    }

    public void saveOuterChoice(ResponseChoiceOuter outerRepair, int qty) {
        if (PatchProxy.proxy(new Object[]{outerRepair, new Integer(qty)}, this, changeQuickRedirect, false, 535,
                new Class[]{ResponseChoiceOuter.class, int.class}, void.class).isSupported) {
            return;
        }
        ((LossContract.LossPresenter) presenter).chooseOuterFits(cacheLossInfo,
                outerRepair, lossDetails, qty);
    }

    /**
     * Related man power is requested only when the Constants.FITRELATEMANPOWER flag reads as yes.
     * Otherwise the call does nothing.
     */
    public void loadRelatedManPowers(ResponseChoiceFits fits) {
        if (PatchProxy.proxy(new Object[]{fits}, this, changeQuickRedirect, false, 536,
                new Class[]{ResponseChoiceFits.class}, void.class).isSupported) {
            return;
        }
        if (ValueUtils.isYesFlag(Constants.FITRELATEMANPOWER)) {
            ((LossContract.LossPresenter) presenter).chooseFits(cacheLossInfo, fits, lossDetails);
        }
    }

    /**
     * Shows a price warning for fits at index before they can be added.
     */
    @Override
    public void selectFitsWithPrice(final ResponseChoiceFits fits, final int index, String tips, final boolean confirm) {
        if (PatchProxy.proxy(new Object[]{fits, new Integer(index), tips, new Byte(confirm ? (byte) 1 : (byte) 0)},
                this, PlateformActivity.changeQuickRedirect, false, 537,
                new Class[]{ResponseChoiceFits.class, int.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // The title runs from index 2 up to, but not including, the character just before the
        // first newline. The message runs from after the newline to the second-last character. For
        // "1.Price high;\nCheck part." this gives "Price high" and "Check part". tips needs a
        // newline at index 3 or later and at least one character after it, or substring throws.
        final ReverseLeakageDialog dialog = new ReverseLeakageDialog(PlateformActivity.this, tips.substring(2,
                tips.indexOf("\n") - 1), tips
                .substring(tips.indexOf("\n") + 1, tips.length() - 1));
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        // Confirming adds the fits through selectFits only when confirm is true. The dialog is
        // dismissed either way, and a tap outside also closes it.
        dialog.setListener(new ReverseLeakageDialog.ReverseLeakageListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConfirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 555, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                if (confirm) {
                    selectFits(fits, index);
                }
                dialog.dismiss();
            }
        });
    }
}

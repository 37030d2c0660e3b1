/*
 * Lets the user pick parts or labour-hour items for a loss assessment and collects the picks into
 * a LossDetails that is handed back to the caller as the result when the screen closes. The
 * presenter fetches the catalogue ("1" for parts, "2" for labour) and searches it, then calls back
 * into the view methods here to fill the list. Both result lists are cached so a search can be
 * undone when the search box is cleared. Picks are inserted into, or removed from, the LossDetails
 * part and labour lists, and the counter text is refreshed after each change.
 */
package com.garnonia.loss.ccic.plateform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.CarLossDetailQuery;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.ResCarChoice;
import com.garnonia.loss.base.bean.request.RequestPartCarry;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;
import com.garnonia.loss.base.bean.response.ResponseChoiceOuter;
import com.garnonia.loss.base.mvpbase.BaseMVPActivity;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.ValueUtils;
import com.garnonia.loss.base.widgets.ListDividerDecoration;
import com.garnonia.loss.base.widgets.adapter.ChoiceAdapter;
import com.garnonia.loss.base.widgets.dialog.ReverseLeakageDialog;
import com.garnonia.loss.base.widgets.popwindow.FitsPopupWindow;
import com.garnonia.loss.base.widgets.popwindow.SelectProjectPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as the list adapter's listener, so list taps and presenter
 * callbacks both end up changing the same lossDetails instance.
 */
public class CcicCarListActivity extends BaseMVPActivity<CcicPlateformContract.PlateformPresenter> implements View.OnClickListener, ChoiceAdapter.ChoiceListener, CcicPlateformContract.PlateformView
{
    private RecyclerView carList;
    protected EditText searchEdit;
    private TextView contentText;
    private ChoiceAdapter carListAdapter;
    /**
     * Holds the working selection; its part, labour and outer-repair lists each end with one
     * trailing entry that the counting, inserting and matching code below all skip over.
     */
    private LossDetails lossDetails;
    private CacheLossInfo cacheLossInfo;
    private String controlCode, viewType;
    private boolean showShield;
    /**
     * Set from the launching intent; when true, the price popup also refreshes its retail limit
     * price.
     */
    private boolean changePrice;/** 是否修改限价 */
    private int choiceType = 1; // 1地接口配件查询， 2地接口工时查询
    /**
     * Last parts result from the presenter, kept so a cleared search can restore the full list and
     * so searches filter the full set.
     */
    private List<ResCarChoice.FitsPriceInfoMapList> fitsPriceInfoList;
    /**
     * Last labour result, used the same way as fitsPriceInfoList when choiceType is 2.
     */
    private List<ResponseChoiceManPower> manPowerList;

    @Override
    public CcicPlateformContract.PlateformPresenter createPresenter()
    {
        return new FitsChoicePresenter(this);
    }

    @Override
    public boolean isSwipeBackDisabled()
    {
        return false;
    }

    /**
     * The extra keys used here must match the ones initContentLayout reads back, including the
     * "isShowShied" spelling; the caller receives lossDetails back through onActivityResult under
     * requestCode.
     */
    public static void start(Activity activity, CacheLossInfo cacheLossInfo, String controlCode, String viewType, LossDetails lossDetails, int requestCode,
                             boolean showShield, boolean changePrice)
    {
        Intent intent = new Intent(activity, CcicCarListActivity.class);
        intent.putExtra("cacheLossInfo", cacheLossInfo);
        intent.putExtra("lossDetails", lossDetails);
        intent.putExtra("controlCode", controlCode);
        intent.putExtra("viewType", viewType);
        intent.putExtra("isShowShied", showShield);
        intent.putExtra("isChangePrice", changePrice);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getContentLayoutId()
    {
        return R.layout.activity_ccic_list;
    }

    @Override
    public void initContentLayout(View contentLayout)
    {
        // The search field is looked up on the activity rather than in contentLayout, so it may
        // live outside the content view.
        searchEdit = (EditText) findViewById(R.id.et_loss_detail_search);
        contentText = (TextView) contentLayout.findViewById(R.id.loss_choice_content);
        carList = (RecyclerView) contentLayout.findViewById(R.id.car_choice_list);
        carList.setLayoutManager(new LinearLayoutManager(this));
        carList.addItemDecoration(new ListDividerDecoration(this));
        findViewById(R.id.loss_detail_bottom).setOnClickListener(this);
        lossDetails = (LossDetails) getIntent().getSerializableExtra("lossDetails");
        cacheLossInfo = (CacheLossInfo) getIntent().getSerializableExtra("cacheLossInfo");

        controlCode = getIntent().getStringExtra("controlCode");
        viewType = getIntent().getStringExtra("viewType");
        showShield = getIntent().getBooleanExtra("isShowShied", false);
        changePrice = getIntent().getBooleanExtra("isChangePrice", false);

        // The adapter starts empty and is filled once showCarChoice receives the first presenter
        // result.
        carListAdapter = new ChoiceAdapter<>(new ArrayList<>(), this);
        carListAdapter.setCheckedTypeNames(getResources().getStringArray(R.array.priceName_ccic));
        carList.setAdapter(carListAdapter);
        // 车辆列表搜索
        searchEdit.setHint(getString(R.string.loss_search_detail_edit_hint, getString(R.string.loss_detail_parts)));
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the IME search action with non-blank text is consumed; returning false
                // otherwise lets the editor handle the key as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    String searchValue = searchEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchValue))
                    {
                        search(searchValue);
                        //获得InputMethodManager 的实例，参数进行隐藏操作
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Every link in this chain is checked because the focused view or its
                        // window token may be absent, and hiding the keyboard needs a token.
                        if (imm != null && imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
                        {
                            //隐藏键盘
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        return true;
                    }

                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Clearing the box restores the cached full list for the current tab instead of
                // asking the presenter again.
                if (TextUtils.isEmpty(s.toString()))
                {
                    if (choiceType == 1)
                        showFitsPriceList(fitsPriceInfoList);
                    else if (choiceType == 2)
                    {
                        showManPowerList(manPowerList);
                    }
                }
            }
        });

        // Called last so the counters reflect the lossDetails read from the intent just above.
        refreshTagText();
    }

    /**
     * The presenter filters the cached list for the active tab locally; the filtered result comes
     * back through showFitsPriceList or showManPowerList.
     */
    private void search(String value)
    {
        if (choiceType == 1)
            presenter.showFitsPriceList(value, fitsPriceInfoList);
        else if (choiceType == 2)
        {
            presenter.showManPowerList(value, manPowerList);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Requests the parts catalogue with "1" on start, matching the initial choiceType of 1.
        presenter.submitCarChoice(cacheLossInfo, viewType, controlCode, "1", lossDetails, changePrice);
    }

    @Override
    public void onBackPressed()
    {
        // The result is always RESULT_OK with the current lossDetails, so leaving by back still
        // returns every pick made here.
        Intent intent = new Intent();
        intent.putExtra("lossDetails", lossDetails);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.car_choice_parts)
        {
            // choiceType is set before the request so later searches and search resets act on the
            // tab the user just picked.
            choiceType = 1;
            presenter.submitCarChoice(cacheLossInfo, viewType, controlCode, "1", lossDetails, changePrice);

        } else if (v.getId() == R.id.car_choice_time)
        {
            choiceType = 2;
            presenter.submitCarChoice(cacheLossInfo, viewType, controlCode, "2", lossDetails, changePrice);
        } else if (v.getId() == R.id.loss_detail_bottom)
        {
            DisplayMetrics metrics = ValueUtils.getDisplayMetrics(this);
            // The popup is sized to half the screen height and shows the current part, labour and
            // outer-repair picks; its close callback does nothing.
            new SelectProjectPopupWindow(this, metrics.heightPixels / 2, lossDetails.getParts(), lossDetails.getManPowers(), lossDetails.getOutRepairs()).setOnCloseListener(new SelectProjectPopupWindow.OnSelectProjectCloseListener()
            {
                @Override
                public void onCloseRequested()
                {

                }
            });
        } else if (v.getId() == R.id.loss_detail_search)
        {
            // Unlike the IME search action, this button also searches when the text is blank.
            search(searchEdit.getText().toString().trim());
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
            {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);                         //隐藏键盘
            }
        }
    }

    @Override
    public void onHeadLayoutReady(int headLayoutId, RelativeLayout headerLayout)
    {
        // The header with the two tab buttons is inflated into the given header layout, and both
        // buttons route to onClick.
        View headView = getLayoutInflater().inflate(R.layout.car_choice_head, headerLayout, true);
        RadioButton parts = (RadioButton) headView.findViewById(R.id.car_choice_parts);
        RadioButton times = (RadioButton) headView.findViewById(R.id.car_choice_time);
        parts.setOnClickListener(this);
        times.setOnClickListener(this);
    }

    @Override
    public void showCarChoice(ResCarChoice result)
    {
        List<ResCarChoice.FitsPriceInfoMapList> fitsPriceInfo = result.getFitsPriceInfoMapList();
        List<ResponseChoiceManPower> manPowers = result.getManpowerQueryMapList();

        // Both lists are cached whatever is shown, so search and search reset always have the
        // latest data.
        fitsPriceInfoList = fitsPriceInfo;
        manPowerList = manPowers;
        // A non-empty parts list takes precedence; labour items are shown only when there are no
        // parts, and the list is cleared when both are empty.
        if (result.getFitsPriceInfoMapList().size() > 0)
        { // 配件查询返回结果
            carListAdapter.setItems(fitsPriceInfo);
        } else if (manPowers.size() > 0)
        {
            carListAdapter.setItems(manPowers);
        } else
        {
            carListAdapter.clear();
        }
    }

    @Override
    public void onFitsSelected(ResponseChoiceFits fitsPriceInfo, int position)
    {
        showPricePopup(fitsPriceInfo, position);
    }

    // 文本首行为标题，其余为内容；确认后按需选中该配件
    @Override
    public void showFitsChoice(final ResponseChoiceFits fitsPriceInfo, final int position, String message, final boolean selectOnConfirm)
    {
        // Worked example: if the newline is at index 9, the title is characters 2 to 7, and the
        // body runs from index 10 to the second-to-last character.
        final ReverseLeakageDialog dialog = new ReverseLeakageDialog(this, message.substring(2, message.indexOf("\n") - 1), message.substring(message.indexOf("\n") + 1, message.length() - 1));
        dialog.show();
        // Touching outside closes the dialog without confirming, so no pick is made in that case.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setListener(new ReverseLeakageDialog.ReverseLeakageListener()
        {
            @Override
            public void onConfirm()
            {
                if (selectOnConfirm)
                {
                    updateFitsChoice(fitsPriceInfo, position);
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onOuterSelected(ResponseChoiceOuter outerList, int position)
    {

    }

    @Override
    public void onFitsCheckChanged(boolean isChecked, ResponseChoiceFits fitsPriceInfo, int position)
    {
        // Unchecked items go to the presenter for a price check before they can be added; checked
        // items are deselected at once and their matching part bean is removed from lossDetails.
        if (!isChecked)
        {
            presenter.showFitsPriceAt(cacheLossInfo, fitsPriceInfo, lossDetails, position);
        } else
        {
            fitsPriceInfo.setChecked(false);
            LossPartBean bean = findPartBean(fitsPriceInfo);
            BaseLossListBean.removeBeanOrder(bean);
            lossDetails.getParts().remove(bean);
        }
        // The counters are refreshed on both branches, though the add path may still be waiting on
        // the presenter.
        refreshTagText();
    }

    @Override
    public void onManPowerSelected(ResponseChoiceManPower manpowerQuery, int position)
    {
        // A selected labour item is deselected directly; an unselected one first goes to the
        // presenter for its price.
        if (manpowerQuery.isChecked())
        { // 已被选中
            updateManPowerChoice(manpowerQuery, position);
        } else
        {
            presenter.showManPowerPrice(cacheLossInfo, manpowerQuery, lossDetails, position);
        }
    }

    public void refreshTagText()
    {
        // Each count is the list size minus one to leave out the trailing entry; for example a
        // part list of 3 shows 2 picked parts.
        String partText = getString(R.string.loss_detail_choice_project_tag_part, lossDetails.getParts().size() - 1);
        String workTimeText = getString(R.string.loss_detail_choice_project_tag_work_time, lossDetails.getManPowers().size() - 1);
        String repairText = getString(R.string.loss_detail_choice_project_tag_repair, lossDetails.getOutRepairs().size() - 1);
        contentText.setText(partText + workTimeText + repairText);
    }

    @Override
    public void showFitsPriceList(List<ResCarChoice.FitsPriceInfoMapList> list)
    {
        // Replaces the adapter items with the presenter's search result or with the cached full
        // list.
        carListAdapter.setItems(list);
    }

    @Override
    public void showManPowerList(List<ResponseChoiceManPower> list)
    {
        carListAdapter.setItems(list);
    }

    @Override
    public void loadCarLossDetail(CarLossDetailQuery.CarLossDetailQueryDTO queryDTO, CcicPlateformContract.PlateformModel model)
    {
        // Copies the model's custom rule onto the loss-detail query before it is sent.
        queryDTO.setOuterGarageRuleCustom(model.getCustomRule());
    }

    @Override
    public void loadPartCarry(RequestPartCarry.RequestPartCarryInternal part, CcicPlateformContract.PlateformModel model)
    {
        // Copies the same custom rule onto the part request.
        part.setOuterGarageRuleCustom(model.getCustomRule());
    }

    @Override
    public void refreshChoiceCounts()
    {
        // Only refreshes the selection counts.
        refreshTagText();
    }

    @Override
    public void updateManPowerChoice(ResponseChoiceManPower manPowerQuery, int position)
    {
        // The bean is built before the checked flag is flipped, and is only used on the add
        // branch.
        LossManPowerBean bean = LossManPowerBean.convert(manPowerQuery);
        // The flag is flipped here, so the branch below acts on the new state: now checked means
        // add, now unchecked means remove.
        manPowerQuery.setChecked(!manPowerQuery.isChecked());

        if (manPowerQuery.isChecked())
        {
            List<LossManPowerBean> temp = lossDetails.getManPowers();
            BaseLossListBean.newBeanOrder(bean);
            // Inserting at size minus one keeps the trailing entry last; this needs the list to
            // hold at least that trailing entry.
            temp.add(temp.size() - 1, bean);
        } else
        {
            // The matching bean is looked up by code and name, because the freshly converted bean
            // may not be the instance stored in the list.
            LossManPowerBean tempBean = findManPowerBean(manPowerQuery);
            BaseLossListBean.removeBeanOrder(tempBean);
            lossDetails.getManPowers().remove(tempBean);
        }

        refreshTagText();
        carListAdapter.notifyItemChanged(position);
    }

    @Override
    public void updateFitsChoice(ResponseChoiceFits fitsPriceInfo, int position)
    {
        // Always marks the part as selected; deselection goes through onFitsCheckChanged instead.
        fitsPriceInfo.setChecked(true);
        carListAdapter.notifyItemChanged(position);

        LossPartBean bean = LossPartBean.convert(fitsPriceInfo);
        List<LossPartBean> temp = lossDetails.getParts();
        BaseLossListBean.newBeanOrder(bean);
        // The same size-minus-one insertion as for labour keeps the trailing part entry last.
        temp.add(temp.size() - 1, bean);

        //判断当前配件是否相关联人工
        if (ValueUtils.isYesFlag(Constants.FITRELATEMANPOWER))
        {
            presenter.showFitsPrice(cacheLossInfo, fitsPriceInfo, lossDetails);
        }
        refreshTagText();
    }

    public void showPricePopup(final ResponseChoiceFits fitsPriceInfo, final int position)
    {
        // The false argument and the CCIC price-name array set up the popup; choosing a price type
        // calls back the listener below.
        FitsPopupWindow priceView = new FitsPopupWindow(this, fitsPriceInfo, false, getResources().getStringArray(R.array.priceName_ccic));
        priceView.setOnSelectListener(new FitsPopupWindow.OnFitsSelectListener()
        {
            @Override
            public void onFitsSelected(int type, boolean isUserInput)
            {
                // The chosen price type is saved on the catalogue item first, so an already
                // selected part can copy its new price from it.
                fitsPriceInfo.setCheckedType(type);
                if (fitsPriceInfo.isChecked()) //如果配件被选中 同步价格到选中结果中
                {
                    LossPartBean temp = findPartBean(fitsPriceInfo);
                    if (temp != null)
                    {
                        temp.refreshPrice(fitsPriceInfo);
                    }
                }
                carListAdapter.notifyItemChanged(position);
            }
        });
        priceView.show();
        // The shield price and retail limit options are applied after show(), and only when the
        // launching intent enabled them.
        if (showShield)
        {
            priceView.showShieldPrice();
        }
        if (changePrice)
        {
            priceView.refreshRetailLimitPrice();
        }
    }

    //根据FitsPriceInfo 获取LossPartBean
    private LossPartBean findPartBean(ResponseChoiceFits fitsPriceInfo)
    {
        if (lossDetails != null)
        {
            List<LossPartBean> temp = lossDetails.getParts();
            // Stops before the last index, so the trailing entry can never match; an empty or
            // single-entry list returns null.
            for (int i = 0; i < temp.size() - 1; i++)
            { // 最后一条为自动添加,不循环此条数据
                LossPartBean bean = temp.get(i);
                // A part matches only when its code, original code and name are all equal,
                // case-sensitively; the first match found is returned.
                if (fitsPriceInfo.getFitsCode().equals(bean.getLossItemCode())
                        && fitsPriceInfo.getOriginalFitsCode().equals(bean.getOriginalCode())
                        && fitsPriceInfo.getFitsName().equals(bean.getLossName()))
                {
                    return bean;
                }
            }
        }
        // Null when nothing matches or lossDetails is missing; in showPricePopup a null result
        // just skips the price sync.
        return null;
    }

    //根据ManPowerQuery 获取查询LossManPowerBean
    private LossManPowerBean findManPowerBean(ResponseChoiceManPower manPowerQuery)
    {
        if (lossDetails != null)
        {
            List<LossManPowerBean> temp = lossDetails.getManPowers();
            // Also skips the trailing labour entry.
            for (int i = 0; i < temp.size() - 1; i++)
            {
                LossManPowerBean bean = temp.get(i);
                // Labour items match on item code and name ignoring case, unlike the
                // case-sensitive match used for parts.
                if (manPowerQuery.getManpowerItemCode().equalsIgnoreCase(bean.getLossItemCode())
                        && manPowerQuery.getManpowerItemName().equalsIgnoreCase(bean.getLossName()))
                    return bean;
            }
        }
        return null;
    }
}

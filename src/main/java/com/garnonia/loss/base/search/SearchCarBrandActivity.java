/*
 * Lets the user pick a vehicle brand. onCreate asks the presenter to load all brands, and
 * showCarBrands displays each list it is given in a newly built adapter. searchBrands filters the
 * first full list it saw by a substring of the brand name and passes the matches back through
 * showCarBrands. Tapping a row moves a single check, and confirm returns the checked brand in the
 * "carbrand" extra with RESULT_OK.
 */
package com.garnonia.loss.base.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.response.ResponseBrandBean;
import com.garnonia.loss.base.bean.response.ResponseCarGroup;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.mvpbase.BaseMVPActivity;
import com.garnonia.loss.base.mvpbase.MvpContract;
import com.garnonia.loss.base.widgets.ListDividerDecoration;
import com.garnonia.loss.base.widgets.ViewHolderAdapter;
import com.garnonia.loss.base.widgets.holder.SearchBrandHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆品牌搜索页
 */
public class SearchCarBrandActivity extends BaseMVPActivity implements View.OnClickListener, SearchContract.SearchViewContract {

    TextView searchEdit;//搜索文本
    RecyclerView resultList;//搜索结果
    ImageView searchButton;//搜索按钮
    TextView titleView;//标题

    //车辆品牌适配器
    private ViewHolderAdapter<ResponseBrandBean> brandAdapter;
    //列表是自行维护状态
    private List<ResponseBrandBean> brands; //列表数据（车辆品牌）
    /**
     * Index into brands of the checked row, or NO_POSITION when none is checked. It is reset on
     * every showCarBrands call.
     */
    private int checkedPosition = RecyclerView.NO_POSITION;
    /**
     * Taken from brands on the first search, so every later search filters that first list and not
     * the previous results.
     */
    private List<ResponseBrandBean> allBrands; //全部车辆品牌，搜索的数据源
    private TextView confirmButton;//确定按钮

    @Override
    public MvpContract.MvpPresenter createPresenter() {
        return createSearchPresenter();
    }

    /**
     * @Description: 车辆品牌界面专用的创建presenter的方法
     */
    public SearchContract.SearchPresenterContract createSearchPresenter() {
        return new SearchPresenter(this);
    }

    /**
     * titleView is assigned in onHeadLayoutReady, so that method must run before this one or
     * setting the title fails. The delete button is handled by the activity's shared onClick.
     */
    @Override
    public void initContentLayout(View parent) {
        searchEdit = findViewById(R.id.loss_search_edit);
        searchEdit.setOnEditorActionListener(editorActionListener);
        resultList = findViewById(R.id.loss_search_list);
        searchButton = findViewById(R.id.loss_search);
        resultList.setVisibility(View.VISIBLE);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.addItemDecoration(new ListDividerDecoration(this));
        titleView.setText(getString(R.string.loss_search_title, "\u8f66\u8f86\u54c1\u724c"));
        searchEdit.setHint(getString(R.string.loss_search_edit_hint, "\u8f66\u8f86\u54c1\u724c"));
        searchButton.setOnClickListener(this);
        findViewById(R.id.loss_search_delete).setOnClickListener(this);
    }

    @Override
    public void onHeadLayoutReady(int headLayoutId, RelativeLayout headLayout) {
        View confirm = getLayoutInflater().inflate(R.layout.custom_head_search, headLayout, true);
        titleView = confirm.findViewById(R.id.loss_search_title);
        confirmButton = confirm.findViewById(R.id.loss_search_confirm);
        // The confirm, search and clear buttons all use this activity's onClick, which tells them
        // apart by view id.
        confirmButton.setOnClickListener(this);
    }

    /**
     * 搜索车辆品牌
     */
    public void searchBrands() {
        // Matching is a case-sensitive contains on the brand name. An empty text matches every
        // brand, which the clear button relies on to list them all. If no brands have loaded yet,
        // nothing is shown or changed.
        String brandStr = searchEdit.getText().toString();
        //搜索
        if (allBrands == null) allBrands = brands;
        // For example, the text "A" matches "BA" and "AC" but not "ab".
        if (allBrands != null && allBrands.size() > 0) {
            List<ResponseBrandBean> tempArrays = new ArrayList<>();
            for (ResponseBrandBean brandBean : allBrands) {
                String name = brandBean.getBrandName();
                if (name.contains(brandStr)) {
                    tempArrays.add(brandBean);
                }
            }
            showCarBrands(tempArrays);
        }
    }

    /**
     * Unchecks the previous selection in the old list before dropping it. Filtered lists hold the
     * same bean objects as allBrands, so without this a bean would stay checked in later results.
     * A new adapter is built for each list.
     */
    @Override
    public void showCarBrands(List<ResponseBrandBean> data) {
        if (brands != null && checkedPosition != RecyclerView.NO_POSITION) {
            brands.get(checkedPosition).setChecked(false);
        }
        checkedPosition = RecyclerView.NO_POSITION;
        this.brands = data;
        //创建适配器,自行维护list状态
        brandAdapter = new ViewHolderAdapter<ResponseBrandBean>(this, SearchBrandHolder.class,
                R.layout.loss_search_item, this.brands) {
            // Checks the tapped row, then unchecks and redraws the previous row only if it is a
            // different row, so tapping the checked row again keeps it checked. Confirm is enabled
            // afterwards.
            @Override
            public void onElementClick(RecyclerView.ViewHolder holder, int position, String textViewTags) {
                brands.get(position).setChecked(true);
                notifyItemChanged(position);
                //更新
                if (checkedPosition != RecyclerView.NO_POSITION && checkedPosition != position) {
                    brands.get(checkedPosition).setChecked(false);
                    notifyItemChanged(checkedPosition);
                }
                checkedPosition = position;
                confirmButton.setEnabled(true);
            }
        };
        //加载数据，全量
        resultList.setAdapter(brandAdapter);
    }

    @Override
    public boolean isSwipeBackDisabled() {
        return false;
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Dispatches by view id. Confirm returns a result only when a row is checked: it puts that
     * bean into the result intent and closes the screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loss_search_confirm) {
            //确定按钮
            if (brands == null || checkedPosition == RecyclerView.NO_POSITION) return;
            Intent intent = new Intent();
            intent.putExtra("carbrand", brands.get(checkedPosition));
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.loss_search) {
            //搜索按钮
            searchBrands();
        } else if (v.getId() == R.id.loss_search_delete) {
            //清除按钮，空文本列出全部品牌
            searchEdit.setText("");
            searchBrands();
        }
    }

    @Override
    public void showCarGroupList() {
    }

    /**
     * Brands are requested once, at creation; the presenter delivers them later through
     * showCarBrands.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SearchContract.SearchPresenterContract) presenter).loadBrands();
    }

    /**
     * Runs the local brand filter on the keyboard search action and hides the keyboard, as the
     * search button does in SearchActivity.
     */
    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchBrands();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive()) {
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * The title and hint are fixed in initContentLayout, so the name passed by the presenter is
     * ignored.
     */
    @Override
    public void setSearchTitle(String name) {

    }

    /**
     * Callbacks for garage, car-model and car-group results are not used by this screen and do
     * nothing.
     */
    @Override
    public void showCarModels(List<ResponseCarModel> data) {

    }

    @Override
    public void showGarages(List<ResponseGarage> data) {

    }

    @Override
    public void showCarGroups(List<ResponseCarGroup> data) {

    }

    @Override
    public void showResultList() {

    }

    @Override
    public void setEmptyState(boolean isEmpty) {

    }
}

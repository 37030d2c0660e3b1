/*
 * Runs a search screen for either garages or car models, chosen by the requestCode extra that the
 * two static start methods put into the intent. onInitHead reads the extras and onCreate passes
 * the search type and location to a SearchPresenter. The presenter then drives the view through
 * the SearchViewContract callbacks, which fill the result list or the car-group list. A search
 * starts from the search button or the keyboard search action. Tapping a result checks it and
 * enables confirm, which hands the checked item back through the presenter. In look mode the one
 * garage passed in is shown and cannot be changed.
 */
package com.garnonia.loss.base.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.response.ResponseBrandBean;
import com.garnonia.loss.base.bean.response.ResponseCarGroup;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.mvpbase.BaseMVPActivity;
import com.garnonia.loss.base.mvpbase.MvpContract;
import com.garnonia.loss.base.utils.Logger;
import com.garnonia.loss.base.widgets.ListDividerDecoration;
import com.garnonia.loss.base.widgets.RecyclerItemTouchListener;
import com.garnonia.loss.base.widgets.ViewHolderAdapter;
import com.garnonia.loss.base.widgets.holder.SearchCarGroupHolder;
import com.garnonia.loss.base.widgets.holder.SearchHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修厂，车型搜索页
 * param : requestCode, provinceCode, cityCode
 */
public class SearchActivity extends BaseMVPActivity implements TextWatcher, SearchContract.SearchViewContract {

    private EditText searchEdit; //搜索框
    private View deleteButton; //删除搜索文本按钮
    private View searchButton; //搜索按钮
    private RecyclerView resultList; //搜索结果列表
    private RecyclerView carGroupList; //品牌车系列表
    private View noResultView;
    private TextView titleView;//标题
    private View confirmButton;//确定按钮

    private ViewHolderAdapter<Checkable> carModelAdapter;
    private final List<Checkable> items = new ArrayList<>();//列表数据（车型,维修厂）
    private int requestCode;//请求页面的请求码（维修厂，车型）
    /**
     * Car groups shown in carGroupList; the touch listener reads this list by row position to find
     * the tapped group's id.
     */
    private final List<ResponseCarGroup> carGroups = new ArrayList<>();
    private ViewHolderAdapter carGroupAdapter;

    private String provinceCode;
    private String cityCode;

    private boolean look;//查看or选择
    private ResponseGarage garage;//查看维修厂

    /*价格数组*/
    private String[] priceArray;

    /**
     * Delegates to createSearchPresenter, so the presenter is always a SearchPresenter and the
     * casts to SearchPresenterContract elsewhere in this class hold.
     */
    @Override
    public MvpContract.MvpPresenter createPresenter() {
        return createSearchPresenter();
    }

    /**
     * @Description: 搜索界面专用的创建presenter的方法
     */
    public SearchContract.SearchPresenterContract createSearchPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    public void initContentLayout(View parent) {
        searchEdit = parent.findViewById(R.id.loss_search_edit);
        resultList = parent.findViewById(R.id.loss_search_list);

        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.addItemDecoration(new ListDividerDecoration(this));

        carGroupList = parent.findViewById(R.id.loss_search_car_group_list);

        carGroupList.setLayoutManager(new LinearLayoutManager(this));
        carGroupList.addItemDecoration(new ListDividerDecoration(this));
        carGroupList.addOnItemTouchListener(carGroupItemListener);

        deleteButton = parent.findViewById(R.id.loss_search_delete);
        searchButton = parent.findViewById(R.id.loss_search);
        noResultView = parent.findViewById(R.id.loss_search_none);

        // In look mode the text box is disabled and the search and clear buttons get no listeners,
        // so the screen only displays the garage it was given.
        if (look) {
            searchEdit.setEnabled(false);
        } else {
            searchEdit.setEnabled(true);
            searchButton.setOnClickListener(searchClickListener);
            deleteButton.setOnClickListener(clearClickListener);
        }
        // The editor listener is attached in both modes, but it only reacts to the keyboard search
        // action.
        searchEdit.setOnEditorActionListener(editorActionListener);
        searchEdit.addTextChangedListener(this);


        carGroupAdapter = new ViewHolderAdapter<>(this, SearchCarGroupHolder.class,
                R.layout.loss_search_car_group_item, carGroups);
        carModelAdapter = new ViewHolderAdapter<Checkable>(this, SearchHolder.class,
                R.layout.loss_search_item, items) {

            // Checks the tapped row first. If the tapped view carries the tag "next" and the row
            // is a garage, the presenter also loads that garage's rule using the price array from
            // the intent.
            @Override
            public void onElementClick(RecyclerView.ViewHolder holder, int position, String textViewTags) {
                super.onElementClick(holder, position, textViewTags);
                selectItem(position);
                if (textViewTags != null && "next".equals(textViewTags)) {
                    Object data = items.get(position);
                    if (data != null && data instanceof ResponseGarage) {
                        ((SearchContract.SearchPresenterContract) presenter).loadRule((ResponseGarage) data, priceArray);
                    }
                }
            }
        };
        carGroupList.setAdapter(carGroupAdapter);
        resultList.setAdapter(carModelAdapter);
        // The result list is made visible and filled directly with the garage from the intent,
        // without going through a presenter search.
        if (look) {
            resultList.setVisibility(View.VISIBLE);
            setGarage(garage);
        }
    }

    /**
     * Reads the launch extras. look, garage and priceArray must be set here before
     * initContentLayout and onHeadLayoutReady branch on them.
     */
    @Override
    public void onInitHead() {
        Intent intent = super.getIntent();
        if (intent != null && intent.hasExtra("requestCode")) {
            requestCode = intent.getIntExtra("requestCode", -1);
            if (intent.hasExtra("provinceCode")) {
                provinceCode = intent.getStringExtra("provinceCode");
            }
            if (intent.hasExtra("cityCode")) {
                cityCode = intent.getStringExtra("cityCode");
            }
            if (intent.hasExtra("look")) {
                look = intent.getBooleanExtra("look", false);
            }
            if (intent.hasExtra("Garage")) {
                garage = (ResponseGarage) intent.getSerializableExtra("Garage");
            }
            priceArray = intent.getStringArrayExtra("pricearray");
        }
        // requestCode keeps its default 0 when the extra is absent, so this finish runs only when
        // the intent itself yields -1.
        if (-1 == requestCode) {
            finish();
        }
    }

    /**
     * Configures the presenter once the base onCreate has run. Request code 98 selects garage
     * search and 99 selects car-model search. A car-model launch passes no province or city, so
     * both codes reach setLocation as null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SearchContract.SearchPresenterContract) presenter).setSearchType(requestCode);
        ((SearchContract.SearchPresenterContract) presenter).setLocation(provinceCode, cityCode);
    }

    /**
     * Inflates the search header into headLayout. confirmButton is assigned here and
     * setCheckedPosition dereferences it, so this must run before any list update resets the
     * selection.
     */
    @Override
    public void onHeadLayoutReady(int headLayoutId, RelativeLayout headLayout) {
        View confirm = getLayoutInflater().inflate(R.layout.custom_head_search, headLayout, true);
        titleView = confirm.findViewById(R.id.loss_search_title);
        confirmButton = confirm.findViewById(R.id.loss_search_confirm);
        if (look) {
            confirmButton.setVisibility(View.INVISIBLE);
        } else {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setOnClickListener(confirmClickListener);
        }
    }

    /**
     * @Description: 设置title文字
     */
    @Override
    public void setSearchTitle(String name) {
        Logger.log(TAG, "setTitle: ");
        // name is what is being searched and fills both the title and the hint templates.
        titleView.setText(getString(R.string.loss_search_title, name));
        searchEdit.setHint(getString(R.string.loss_search_edit_hint, name));
    }

    /**
     * A null list leaves the current rows untouched. Otherwise the checked index is reset before
     * the new rows go in, so a stale index never points into the new list, and confirm is
     * disabled.
     */
    @Override
    public void showGarages(List<ResponseGarage> data) {
        if (data == null) {
            Logger.log(TAG, "setGarageData: data is null");
            return;
        }
        items.clear();
        setCheckedPosition(RecyclerView.NO_POSITION);
        items.addAll(data);
        carModelAdapter.notifyDataSetChanged();
    }

    /**
     * @Description: 设置维修厂
     */
    private void setGarage(ResponseGarage data) {
        if (data == null) {
            Logger.log(TAG, "setGarage: data is null");
            return;
        }
        List<ResponseGarage> result = new ArrayList<>();
        result.add(data);
        items.clear();
        items.addAll(result);
        carModelAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCarModels(List<ResponseCarModel> data) {
        if (data == null) {
            Logger.log(TAG, "setCarModelData: data is null");
            return;
        }
        items.clear();
        setCheckedPosition(RecyclerView.NO_POSITION);
        items.addAll(data);
        carModelAdapter.notifyDataSetChanged();
    }

    /**
     * This screen ignores brand results.
     */
    @Override
    public void showCarBrands(List<ResponseBrandBean> data) {
    }

    /**
     * Refills the car-group list. The selection reset only clears the result-list check and
     * disables confirm, because car groups have no checked state of their own.
     */
    @Override
    public void showCarGroups(List<ResponseCarGroup> data) {
        if (data == null) {
            Logger.log(TAG, "setCarGroupData: data is null");
            return;
        }
        carGroups.clear();
        setCheckedPosition(RecyclerView.NO_POSITION);
        carGroups.addAll(data);
        carGroupAdapter.notifyDataSetChanged();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_search;
    }

    //查看车型
    public static void startCarModelSearch(Fragment fragment) {
        // 99 is both the requestCode extra, which selects car-model search, and the
        // startActivityForResult code, so the fragment receives the result under 99.
        Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
        intent.putExtra("requestCode", 99);
        fragment.startActivityForResult(intent, 99);
    }

    //维修厂
    public static void startGarageSearch(Fragment fragment, String provinceCode, String cityCode, boolean look,
                                         ResponseGarage data, String[] priceArray) {
        // Request code 98 selects garage search. With look set to true, data is the garage to
        // display read-only; priceArray is passed on to loadRule when a garage row's "next" view
        // is tapped.
        Intent intent = new Intent(fragment.getContext(), SearchActivity.class);
        intent.putExtra("requestCode", 98);
        intent.putExtra("provinceCode", provinceCode);
        intent.putExtra("cityCode", cityCode);
        intent.putExtra("look", look);
        intent.putExtra("Garage", data);
        intent.putExtra("pricearray", priceArray);
        fragment.startActivityForResult(intent, 98);
    }

    @Override
    public boolean isSwipeBackDisabled() {
        return false;
    }


    /**
     * Exactly one of the two lists is visible at a time; showCarGroupList below does the reverse.
     */
    @Override
    public void showResultList() {
        carGroupList.setVisibility(View.GONE);
        resultList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCarGroupList() {
        carGroupList.setVisibility(View.VISIBLE);
        resultList.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE rather than GONE keeps the no-result view's layout space when it is hidden.
     */
    @Override
    public void setEmptyState(boolean isEmpty) {
        noResultView.setVisibility(isEmpty ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    /**
     * Sends the current text to the presenter, then hides the soft keyboard if it is active and
     * the focused view has a window token to hide it from.
     */
    private final View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((SearchContract.SearchPresenterContract) presenter).search(searchEdit.getText().toString());
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive()) {
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
                }
            }
        }
    };
    /**
     * Handles only IME_ACTION_SEARCH, in the same way as the search button. Returning true
     * consumes that action; any other action returns false and falls through.
     */
    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ((SearchContract.SearchPresenterContract) presenter).search(searchEdit.getText().toString());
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
     * Index into items of the checked row, or NO_POSITION when no row is checked.
     * setCheckedPosition keeps confirmButton in step with it.
     */
    private int checkedPosition = RecyclerView.NO_POSITION;

    /**
     * Moves the single check from the previous row to position. It clears the old row's check if
     * that index is still in range, checks the new row, redraws the list and records position,
     * which enables confirm. For example, with row 1 checked, tapping row 3 unchecks row 1, checks
     * row 3 and sets checkedPosition to 3.
     */
    private void selectItem(int position) {
        if (position >= 0 && position <= items.size()) {
            if (checkedPosition >= 0 && checkedPosition < items.size()) {
                Checkable preChecked = items.get(checkedPosition);
                preChecked.setChecked(false);
                items.set(checkedPosition, preChecked);
            }
            Checkable curChecked = items.get(position);
            curChecked.setChecked(true);
            items.set(position, curChecked);
            carModelAdapter.notifyDataSetChanged();
            setCheckedPosition(position);
        }
    }

    /**
     * Keeps confirmButton enabled exactly when a row is checked. NO_POSITION is -1, so every reset
     * disables it.
     */
    private void setCheckedPosition(int position) {
        checkedPosition = position;
        confirmButton.setEnabled(position != -1);
    }

    /**
     * Does nothing unless the checked index is in range. The row is returned through the presenter
     * only when its type matches the request code: a garage for 98, a car model for 99.
     */
    private final View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (checkedPosition < 0 || checkedPosition >= items.size()) return;
            Checkable checkedData = items.get(checkedPosition);
            if (checkedData == null) return;
            if (98 == requestCode) {
                if (checkedData instanceof ResponseGarage) {
                    ((SearchContract.SearchPresenterContract) presenter).returnGarage((ResponseGarage) checkedData);
                }
            } else if (99 == requestCode && checkedData instanceof ResponseCarModel) {
                ((SearchContract.SearchPresenterContract) presenter).returnCarModel((ResponseCarModel) checkedData);
            }
        }
    };

    /**
     * Empties the text box, hides the no-result view and drops all result rows and the selection.
     * The car-group list is left as it is.
     */
    private final View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            searchEdit.setText("");
            setEmptyState(false);
            items.clear();
            carModelAdapter.notifyDataSetChanged();
            setCheckedPosition(RecyclerView.NO_POSITION);
        }
    };

    private RecyclerItemTouchListener carGroupItemListener = new RecyclerItemTouchListener() {

        // Any gesture on a car-group row, long press or not, asks the presenter for that group's
        // car models by the group's id.
        @Override
        public void onGestureItem(boolean isLongPress, RecyclerView recyclerView, RecyclerView.Adapter recyclerViewAdapter, RecyclerView.ViewHolder holder, int position) {
            ((SearchContract.SearchPresenterContract) presenter).loadCarModels(carGroups.get(position).getIdDcCarGroup());
        }
    };

}

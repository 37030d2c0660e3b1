/*
 * Shows the server's list of theme colors, lets the user pick one, and saves the choice back to
 * the server before applying it to the title bar. initViews wires the list to an adapter that
 * shares themeList, then loadThemes fetches the list off the main thread and refills that same
 * list in place. A row tap marks one item selected, records its key and color, and calls
 * saveTheme. Only after the save succeeds is the color copied into AppConfig.themeColor, the
 * header recolored and an OrderRefreshEvent posted. Views and click handlers are bound by xUtils
 * annotations.
 */
package com.dorbedor.app.theme;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.ThemeAdapter;
import com.dorbedor.app.model.ThemeModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.MyListView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_select_theme)

public class SelectThemeActivity extends BaseFragmentActivity implements MyListView.XListViewListener{

    /**
     * This is the one list instance the adapter was built with. loadThemes and the click handler
     * change it in place, so notifyDataSetChanged is enough to redraw.
     */
    List<ThemeModel> themeList;
    private ThemeAdapter themeAdapter;
    /**
     * Its key is what saveTheme sends. It stays null until a row is tapped, and a save made while
     * it is null goes out without a themeKey.
     */
    private ThemeModel selectedTheme;

    @ViewInject(R.id.titleText)
    TextView titleText;

    @ViewInject(R.id.selecttheme_listview)
    MyListView themeListView;


    @ViewInject(R.id.NoDataLayout)
    LinearLayout noDataLayout;


    @Event(R.id.titleLeftBackLayout)
    private void back(View view) { finish(); }

    /**
     * Color of the tapped theme, held until a save succeeds and only then copied into
     * AppConfig.themeColor.
     */
    private String selectedThemeColor = "";

    @ViewInject(R.id.include_title)
    RelativeLayout titleLayout;

    @Override
    protected void initViews() {
        super.initViews();
        titleText.setText("");
        themeList = new ArrayList<>();
        themeAdapter = new ThemeAdapter(this,themeList);
        themeListView.setAdapter(themeAdapter);
        themeListView.setXListViewListener(this);
        // Paging is off and the footer hidden because loadThemes fetches the whole list in one
        // request; pull-to-refresh simply reruns it.
        themeListView.setGoneFooter(true);
        themeListView.setPullLoadEnable(false);
        themeListView.setPullRefreshEnable(true);

        // Colors the header from the currently stored theme before the list arrives.
        applyThemeBackground();
        loadThemes();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRefresh() {
        loadThemes();
    }

    /**
     * Left empty because load-more is switched off in initViews.
     */
    @Override
    public void onLoadMore() {

    }


    private void loadThemes() {
        showProgressDialog(this,"");
        Map<String,Object> requestBody = new HashMap<>();
        // The TypeToken keeps the generic List<ThemeModel> type so the response can be
        // deserialized into theme models.
        Type mappedListType = new TypeToken<List<ThemeModel>>(){}.getType();
        // The request runs on the io scheduler and the callback on the main thread, because the
        // callback touches views. The subscription is handed to addSubscription.
        addSubscription(ApiRequest.requestMappedList(requestBody,"userService_pc.getServicerThemeInfoList",mappedListType,ThemeModel.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<List<ThemeModel>>>() {
                    @Override
                    public void call(Result<List<ThemeModel>> result) {
                        hideProgressDialog();
                        // Stops the pull-to-refresh header on every outcome, so a refresh started
                        // by onRefresh never keeps spinning.
                        themeListView.stopRefresh();
                        if (result.success) {
                            if (result.data != null) {
                                List<ThemeModel> tams = result.data;
                                // A successful but empty list changes nothing: the previous items
                                // and view visibility stay as they were.
                                if (tams != null && tams.size() > 0) {
                                    themeListView.setVisibility(View.VISIBLE);
                                    noDataLayout.setVisibility(View.GONE);
                                    // Clearing and then adding keeps the adapter's list reference
                                    // valid. Assigning a new list to themeList would leave the
                                    // adapter showing the old one.
                                    themeList.clear();
                                    themeList.addAll(tams);
                                    themeAdapter.notifyDataSetChanged();
                                }
                            }else{
                                // When the call succeeds but data is null, both the list and the
                                // no-data layout are hidden.
                                themeListView.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.GONE);
                            }
                        }else{
                            ToastUtil.showDefaultToast(SelectThemeActivity.this,"获取主题色失败~");
                            // On failure the no-data layout takes the place of the list.
                            noDataLayout.setVisibility(View.VISIBLE);
                            themeListView.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    private void saveTheme(){
        showProgressDialog(this,"修改当前主题色中...");
        Map<String,Object> requestBody = new HashMap<>();
        if(selectedTheme != null){
            requestBody.put("themeKey",selectedTheme.getThemeKey());
        }
        addSubscription(ApiRequest.requestMapped(requestBody,"userService_pc.saveServicerThemeInfo",Object.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<Object>>() {
                    @Override
                    public void call(Result<Object> result) {
                        hideProgressDialog();
                        if (result.success) {
                            // Redraws the rows so the selection flags set in the click handler
                            // become visible.
                            themeAdapter.notifyDataSetChanged();
                            AppConfig.themeColor = selectedThemeColor;
                            // Must come after the AppConfig assignment, since applyThemeBackground
                            // reads AppConfig.themeColor.
                            applyThemeBackground();
                            // Posted on the default EventBus so subscribers elsewhere can refresh.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessages.OrderRefreshEvent());
                            ToastUtil.showDefaultToast(SelectThemeActivity.this,"主题样式更改完毕~");
                        }else{
                            ToastUtil.showDefaultToast(SelectThemeActivity.this,result.message);
                        }
                    }
                }));
    }


    @Event(value =R.id.selecttheme_listview, type = AdapterView.OnItemClickListener.class)
    private void OnItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Positions are shifted by one: position 0 is ignored and position p maps to
        // themeList[p-1]. For example, tapping position 3 selects index 2.
        if(position<1||themeList==null||themeList.size()<1)return;
        themeList.get(position-1).setIsSelect("1");
        selectedThemeColor = themeList.get(position-1).getThemeColor();
        selectedTheme = themeList.get(position-1);

        // Clears the flag on every other theme so only the tapped one stays "1".
        for (int i = 0; i<themeList.size();i++){
            if(i!=(position-1)){
                themeList.get(i).setIsSelect("0");
            }
        }
        saveTheme();
    }


    /**
     * Maps the stored theme key to a title-bar color. A null key, or a key not listed in the
     * switch, leaves the background unchanged.
     */
    private void applyThemeBackground(){
        String themeColor = AppConfig.themeColor;
        if(themeColor == null) return;
        switch (AppConfig.themeColor){
            case "daybreak":
                titleLayout.setBackgroundColor(Color.parseColor(""));

                break;
            case "dust":
                titleLayout.setBackgroundColor(Color.parseColor(""));
                break;
            case "sunset":
                titleLayout.setBackgroundColor(Color.parseColor("#FAAD14"));
                break;
            case "volcano":
                titleLayout.setBackgroundColor(Color.parseColor(""));
                break;
            case "cyan":
                titleLayout.setBackgroundColor(Color.parseColor(""));
                break;
            case "geekblue":
                titleLayout.setBackgroundColor(Color.parseColor(""));
                break;
        }
    }


}

/*
 * Lets the user pick a service area in three stages (province, then city, then district) in a
 * single GridView and returns it as an AreasModel. The province list is built in memory. Cities
 * and districts are fetched from the server using the code of the level chosen before. A stage's
 * setter restyles the three header tabs, records the stage in currentItem and loads that stage's
 * list. The grid click handler reads currentItem to decide which level a tap chooses. After a
 * district is chosen, the street field and save button appear, and saving finishes the activity
 * with result code 1.
 */
package com.dorbedor.app.activity.join;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.AreaSelectAdapter;
import com.dorbedor.app.model.AreaModel;
import com.dorbedor.app.model.AreasModel;
import com.dorbedor.app.utils.JSONUtils;
import com.dorbedor.app.utils.MyRequestParams;
import com.dorbedor.app.utils.PathConfigUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.TokenUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.selectservicearea)
public class SelectAreaActivity extends BaseFragmentActivity {
    @ViewInject(R.id.selectPro)
    private TextView selectPro;
    @ViewInject(R.id.selectCity)
    private TextView selectCity;
    @ViewInject(R.id.selectCountry)
    private TextView selectCountry;
    @ViewInject(R.id.gridArea)
    private GridView areaGrid;
    @ViewInject(R.id.sortLayout)
    private LinearLayout sortLayout;
    @ViewInject(R.id.saveLocation)
    private Button saveLocation;
    @ViewInject(R.id.selectAreaLayout)
    private LinearLayout selectAreaLayout;
    @ViewInject(R.id.detailStreet)
    private EditText detailStreet;
    /**
     * Names chosen so far; each starts empty and is filled from the tapped grid entry.
     */
    public String currentPro = "", currentCity = "", currentCountry = "";
    /**
     * Codes matching the chosen names; cities and districts take theirs from getAreaCode, and
     * these codes are sent as request parameters for the next level.
     */
    public String currentProCode = "", currentCityCode = "", currentCountryCode = "";
    /**
     * Result object filled in only when the save button is pressed.
     */
    private AreasModel currentAddress;
    /**
     * Service id stored on the result; it is "1" when the launching intent carries no "type"
     * extra.
     */
    String type;
    List<AreaModel> listPro;
    List<AreaModel> listCity;
    List<AreaModel> listCountry;
    @ViewInject(R.id.backImage)
    ImageView backImage;
    @ViewInject(R.id.rightImage)
    ImageView rightImage;
    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.topLayout)
    RelativeLayout topLayout;
    AreaSelectAdapter areaSelectAdapter;
    /**
     * Stage shown in the grid: 0 province, 1 city, 2 district. The setPro, setCity and setCountry
     * methods set it before loading their list.
     */
    int currentItem = 0;
    Resources resource;
    @Override
    protected void onBeforeOnCreate() {
    }
    @Override
    protected void onAfterOnCreate() {
        super.onAfterOnCreate();
        titleText.setText("选择服务区域");
        backImage.setVisibility(View.GONE);
        resource = getResources();
        currentAddress = new AreasModel();
        listPro = new ArrayList<>();
        listCity = new ArrayList<>();
        listCountry = new ArrayList<>();
        // getStringExtra returns null when the extra is absent, so the default is applied here.
        if(getIntent().getStringExtra("type") == null){
            type = "1";
        }else{
            type = getIntent().getStringExtra("type");
        }
        findViews();
    }
    /**
     * Loads the province stage at once and then wires the header tabs, the save button and the
     * grid. The tabs step back to an earlier stage, and grid taps move to the next one.
     */
    private void findViews() {
        setPro();
        selectPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAreaLayout.setVisibility(View.VISIBLE);
                // Going back to provinces resets the lower tab labels to their placeholders, which
                // the city and district tabs test before they open.
                selectCity.setText("选择市");
                selectCountry.setText("选择区");
                setPro();
            }
        });
        selectCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tab label, not the stored name, decides whether a province has been picked;
                // it still holds the placeholder text until a grid tap replaces it.
                if(selectPro.getText().toString().equals("选择省")){
                    ToastUtil.showToast(SelectAreaActivity.this,"请选择省份");
                }else{
                    selectCountry.setText("选择区");
                    setCity();
                }
            }
        });
        selectCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectCity.getText().toString().equals("选择市")){
                    ToastUtil.showToast(SelectAreaActivity.this,"请选择城市");
                }else{
                    setCountry(selectCity.getText().toString());
                }
            }
        });
        saveLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save button is shown only after a district tap (see case 2 below), but the
                // province label is still checked for placeholder text.
                if(selectPro.getText().toString().contains("选择")){
                    ToastUtil.showToast(SelectAreaActivity.this,"未选取地址");
                }else {
                    // Any name that still holds placeholder text is saved as empty instead.
                    currentPro = currentPro.contains("选择")?"":currentPro;
                    currentCity = currentCity.contains("选择")?"":currentCity;
                    currentCountry = currentCountry.contains("选择")?"":currentCountry;
                    currentAddress.setAreaCode(currentCountryCode);
                    currentAddress.setAreaDesc(currentCountry);
                    currentAddress.setCityCode(currentCityCode);
                    currentAddress.setCityDesc(currentCity);
                    currentAddress.setProvCode(currentProCode);
                    currentAddress.setProvDesc(currentPro);
                    currentAddress.setServiceId(type);
                    // The street is free text and may be empty.
                    currentAddress.setStreetDesc(detailStreet.getText() == null?"":detailStreet.getText().toString());
                    Intent intent = new Intent();
                    intent.putExtra("currentAddress",currentAddress);
                    // Result code 1 with the "currentAddress" extra is what the caller receives;
                    // the back arrow is hidden, so saving is the visible way out.
                    setResult(1,intent);
                    finish();
                }
            }
        });
        areaGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(currentItem == 0){
                    // positions 9, 19 and 29 are blank spacer cells in the province grid
                    if(position != 9&&position != 19&&position != 29){
                        areaSelectAdapter.setSelected(position);
                        areaSelectAdapter.notifyDataSetChanged();
                        selectPro.setText(listPro.get(position).getAreaName());
                        currentPro = listPro.get(position).getAreaName();
                        currentProCode = listPro.get(position).getAreaCode();
                        // Choosing a province moves straight on to the city stage, which starts
                        // the city request.
                        setCity();
                    }
                }else{
                    // The old cells stay on screen until the new list arrives.
                    if((currentItem == 1 && position >= listCity.size())
                            || (currentItem == 2 && position >= listCountry.size())){
                        return;
                    }
                    areaSelectAdapter.setSelected(position);
                    areaSelectAdapter.notifyDataSetChanged();
                    switch (currentItem){
                        case 1:
                            // City entries are labelled by getCityName, while their code still
                            // comes from getAreaCode.
                            selectCity.setText(listCity.get(position).getCityName());
                            currentCity = listCity.get(position).getCityName();
                            currentCityCode = listCity.get(position).getAreaCode();
                            // Choosing a city moves on to the district stage, which requests
                            // districts by currentCityCode.
                            setCountry(currentCity);
                            break;
                        case 2:
                            selectCountry.setText(listCountry.get(position).getAreaName());
                            currentCountry = listCountry.get(position).getAreaName();
                            currentCountryCode = listCountry.get(position).getAreaCode();
                            // The district is the last level, so only now do the street field and
                            // the save button become usable.
                            detailStreet.setVisibility(View.VISIBLE);
                            saveLocation.setVisibility(View.VISIBLE);
                            saveLocation.setEnabled(true);
                            break;
                    }

                }
            }
        });
    }
    /**
     * Rebuilds the fixed province list on every call, with 37 entries in all. The three blank
     * entries with code "aaaaaa" sit at indices 9, 19 and 29, as the grid handler expects, so
     * adding or removing a province shifts them and breaks those checks.
     */
    private void initPro(){
        if(listPro.size()>0){
            listPro.clear();
        }
        // 安徽
        listPro.add(new AreaModel("340000","安徽"));
        // 澳门
        listPro.add(new AreaModel("820000","澳门"));
        // 北京
        listPro.add(new AreaModel("110000","北京"));
        // 重庆
        listPro.add(new AreaModel("500000","重庆"));
        // 福建
        listPro.add(new AreaModel("350000","福建"));
        // 甘肃
        listPro.add(new AreaModel("620000","甘肃"));
        // 广东
        listPro.add(new AreaModel("440000","广东"));
        // 广西
        listPro.add(new AreaModel("450000","广西"));
        // 贵州
        listPro.add(new AreaModel("520000","贵州"));
        // 空空
        listPro.add(new AreaModel("aaaaaa"," "));
        // 海南
        listPro.add(new AreaModel("460000","海南"));
        // 河北
        listPro.add(new AreaModel("130000","河北"));
        // 河南
        listPro.add(new AreaModel("410000","河南"));
        // 湖北
        listPro.add(new AreaModel("420000","湖北"));
        // 湖南
        listPro.add(new AreaModel("430000","湖南"));
        // 吉林
        listPro.add(new AreaModel("220000","吉林"));
        // 江苏
        listPro.add(new AreaModel("320000","江苏"));
        // 江西
        listPro.add(new AreaModel("360000","江西"));
        // 黑龙江
        listPro.add(new AreaModel("230000","黑龙江"));
        // 空空
        listPro.add(new AreaModel("aaaaaa"," "));
        // 辽宁
        listPro.add(new AreaModel("210000","辽宁"));
        // 内蒙
        listPro.add(new AreaModel("150000","内蒙"));
        // 宁夏
        listPro.add(new AreaModel("640000","宁夏"));
        // 青海
        listPro.add(new AreaModel("630000","青海"));
        // 山东
        listPro.add(new AreaModel("370000","山东"));
         // 山西
        listPro.add(new AreaModel("140000","山西"));
        // 陕西
        listPro.add(new AreaModel("610000","陕西"));
        // 上海
        listPro.add(new AreaModel("310000","上海"));
        // 四川
        listPro.add(new AreaModel("510000","四川"));
        // 空空
        listPro.add(new AreaModel("aaaaaa"," "));
        // 台湾
        listPro.add(new AreaModel("710000","台湾"));
        // 天津
        listPro.add(new AreaModel("120000","天津"));
        // 新疆
        listPro.add(new AreaModel("650000","新疆"));
        // 西藏
        listPro.add(new AreaModel("540000","西藏"));
        // 香港
        listPro.add(new AreaModel("810000","香港"));
        // 云南
        listPro.add(new AreaModel("530000","云南"));
        // 浙江
        listPro.add(new AreaModel("330000","浙江"));
        // A new adapter replaces the one for the previous stage; the selection is set on it before
        // it is attached.
        areaSelectAdapter= new AreaSelectAdapter(this,listPro,0);
        // Highlights the province whose name equals currentPro exactly, so returning to this stage
        // shows the earlier choice. With currentPro empty nothing is highlighted.
        for (int i = 0; i < listPro.size(); i++) {
            if(listPro.get(i).getAreaName().equals(currentPro)){
                areaSelectAdapter.setSelected(i);
            }
        }
        areaGrid.setAdapter(areaSelectAdapter);
        // Scrolls the grid back to its first cell.
        areaGrid.setSelection(0);
    }
    /**
     * Clears the city list and posts provCode to the "getCity" endpoint. The grid gets a new
     * adapter only when the reply arrives, so until then it keeps the previous stage's cells.
     */
    private void initCity(){
        if(listCity.size()>0){
            listCity.clear();
        }
        String url = PathConfigUtils.ctAppOtherUrl+"getCity";
        MyRequestParams params = new MyRequestParams(this,url);
        params.addParameter("provCode",currentProCode);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("请求成功",result+"===");
                try {
                    JSONObject obj= new JSONObject(result);
                    // catchValue turns a missing "code" into "", so a reply without it falls
                    // through to the error toast instead of throwing.
                    if(catchValue(obj,"code").equals("success")){
                        List<AreaModel> tempCityList = JSONUtils.fromJson(catchValue(obj,"areaList"),new TypeToken<List<AreaModel>>(){});;
                        listCity.clear();
                        // An empty or absent "areaList" leaves listCity empty, which gives an
                        // empty grid.
                        if(tempCityList == null || tempCityList.size()<=0){
                        }else{
                            listCity.addAll(tempCityList);
                        }
                    }else if("3333".equals(catchValue(obj,"code"))){
                        // Code "3333" is passed to TokenUtils.disabledToken, with no toast.
                        TokenUtils.disabledToken(SelectAreaActivity.this);
                    } else{
                        ToastUtil.showToast(SelectAreaActivity.this, "获取城市信息失败，请稍候再试。");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(SelectAreaActivity.this, "获取城市信息失败，请稍候再试。");

                }
                // The adapter is rebuilt after success, failure and parse errors alike, so a
                // failed request leaves an empty city grid instead of the province cells.
                areaSelectAdapter = new AreaSelectAdapter(SelectAreaActivity.this,listCity,1);
                for (int i = 0; i < listCity.size(); i++) {
                    // Uses a substring match against the earlier chosen city, so an entry whose
                    // name contains currentCity is highlighted; if several match, the last one
                    // wins.
                    if(!currentCity.isEmpty() && listCity.get(i).getCityName().contains(currentCity)){
                        areaSelectAdapter.setSelected(i);
                    }
                }
                areaGrid.setAdapter(areaSelectAdapter);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure only logs and toasts; the grid is not replaced, so the
                // province cells stay until another stage is loaded.
                Log.e("请求失败",ex.toString()+"===");
                ToastUtil.showToast(SelectAreaActivity.this, "获取城市信息失败，请稍候再试。");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Same flow as initCity, but posts cityCode to "getArea" and fills listCountry.
     */
    private void initCountry(){
        if(listCountry.size()>0){
            listCountry.clear();
        }
        String url = PathConfigUtils.ctAppOtherUrl+"getArea";
        MyRequestParams params = new MyRequestParams(this,url);
        params.addParameter("cityCode",currentCityCode);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("请求成功",result+"====");
                try {
                    JSONObject obj= new JSONObject(result);
                    if(catchValue(obj,"code").equals("success")){
                        List<AreaModel> tempAreaList = JSONUtils.fromJson(catchValue(obj,"areaList"),new TypeToken<List<AreaModel>>(){});;
                        listCountry.clear();
                        if(tempAreaList == null || tempAreaList.size()<=0){
                        }else{
                            listCountry.addAll(tempAreaList);
                        }

                    }else if("3333".equals(catchValue(obj,"code"))){
                        TokenUtils.disabledToken(SelectAreaActivity.this);
                    } else{
                        ToastUtil.showToast(SelectAreaActivity.this, "获取区县信息失败，请稍候再试。");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(SelectAreaActivity.this, "获取区县信息失败，请稍候再试。");

                }
                // Rebuilt even when the request failed, leaving an empty district grid in that
                // case.
                areaSelectAdapter = new AreaSelectAdapter(SelectAreaActivity.this,listCountry,0);
                for (int i = 0; i < listCountry.size(); i++) {
                    // Re-highlights the earlier chosen district by substring match on its name.
                    if(!currentCountry.isEmpty() && listCountry.get(i).getAreaName().contains(currentCountry)){
                        areaSelectAdapter.setSelected(i);
                    }
                }
                areaGrid.setAdapter(areaSelectAdapter);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the grid keeps the city cells, but currentItem is already 2, so the
                // tap guard in the grid handler ignores them.
                Log.e("请求失败",ex.toString()+"==");
                ToastUtil.showToast(SelectAreaActivity.this, "获取区县信息失败，请稍候再试。");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Moves to the province stage: hides the save controls, highlights the province tab and loads
     * the fixed list synchronously.
     */
    @SuppressLint("NewApi")
    private void setPro(){
        saveLocation.setVisibility(View.GONE);
        detailStreet.setVisibility(View.GONE);
        selectPro.setTextColor(getResources().getColor(R.color.locationyellow));
        selectCity.setTextColor(getResources().getColor(R.color.oneblack));
        selectCountry.setTextColor(getResources().getColor(R.color.oneblack));
        selectPro.setBackgroundColor(resource.getColor(R.color.white));
        // setBackground with a drawable needs API 16; on older devices the other tabs keep their
        // current background.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            selectCity.setBackground(resource.getDrawable(R.drawable.shapeblack1));
            selectCountry.setBackground(resource.getDrawable(R.drawable.shapeblack1));
        }
        // Set before the list is loaded so grid taps are read as province choices from now on.
        currentItem = 0;
        // The sort strip is visible only in the province stage.
        sortLayout.setVisibility(View.VISIBLE);
        initPro();
    }
    @SuppressLint("NewApi")
    private void setCity(){
        saveLocation.setVisibility(View.GONE);
        detailStreet.setVisibility(View.GONE);
        selectPro.setTextColor(getResources().getColor(R.color.oneblack));
        selectCity.setTextColor(getResources().getColor(R.color.locationyellow));
        selectCountry.setTextColor(getResources().getColor(R.color.oneblack));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            selectPro.setBackground(resource.getDrawable(R.drawable.shapeblack1));
            selectCountry.setBackground(resource.getDrawable(R.drawable.shapeblack1));
        }
        selectCity.setBackgroundColor(resource.getColor(R.color.white));
        currentItem = 1;
        sortLayout.setVisibility(View.GONE);
        initCity();
    }
    /**
     * Moves to the district stage; the district request uses currentCityCode, not the argument.
     */
    private void setCountry(String currentCity){
        saveLocation.setVisibility(View.GONE);
        detailStreet.setVisibility(View.GONE);
        selectPro.setTextColor(resource.getColor(R.color.oneblack));
        selectCity.setTextColor(resource.getColor(R.color.oneblack));
        selectCountry.setTextColor(resource.getColor(R.color.locationyellow));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            selectPro.setBackground(resource.getDrawable(R.drawable.shapeblack1));
            selectCity.setBackground(resource.getDrawable(R.drawable.shapeblack1));
        }
        selectCountry.setBackgroundColor(resource.getColor(R.color.white));
        currentItem = 2;
        sortLayout.setVisibility(View.GONE);
        initCountry();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Returns "" for a missing key, so callers can compare with equals without checking for null.
     */
    private String catchValue(JSONObject jo, String name) throws JSONException {
        return (jo.has(name) ?(jo.getString(name) ==null?"":jo.getString(name)):"");
    }
}

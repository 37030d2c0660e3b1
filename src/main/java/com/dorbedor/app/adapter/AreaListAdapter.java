/*
 * Drives a three-level province, city and district picker inside one list: the adapter refills the
 * shared areaList and switches a mode flag as the user drills down. The constructor fills the list
 * from a hard-coded province table. Tapping a province records it, notifies the listener and calls
 * loadCities, which fetches cities for provinceCode off the main thread. Tapping a city calls
 * loadAreas, which fetches districts for cityCode. In district mode a tap either toggles the row
 * or replaces the selection, depending on areaSelectType. The selected codes drive the checkmarks,
 * and the selected entities are read back through getters.
 */
package com.dorbedor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.callback.AreaSelectListener;
import com.dorbedor.app.model.AreaModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @Description 省市区三级列表数据适配器
 */

public class AreaListAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;

    /**
     * Backing list handed in by the caller and refilled in place at every level change, so the
     * caller's list object always holds whatever level is on screen.
     */
    List<AreaModel.AreaListEntity> areaList;
    /**
     * Empty until a province is tapped; since no row code equals "", no province row is checked at
     * first.
     */
    private String provinceCode = ""; //当前所选的省份编号
    private String cityCode = ""; //当前所选的城市编号

    /**
     * Kept in step with selectedAreas: the codes drive the checkmark test in getView, while the
     * entities are returned by getSelectedAreas, so every add, remove or clear touches both lists.
     */
    private List<String>  selectedAreaCodes = new ArrayList<String>();  //当前选择的区域编号（仅限区域模式）

    private AreaSelectListener listener; //监听事件

    /**
     * Set on taps and reset on a new province tap (selectedCity becomes null), so a city from an
     * earlier province never survives.
     */
    private AreaModel.AreaListEntity selectedProvince = null;
    private AreaModel.AreaListEntity selectedCity = null;
    private List<AreaModel.AreaListEntity> selectedAreas = new ArrayList<AreaModel.AreaListEntity>();

    /**
     * Decides which name field a row shows, how its checked state is computed and what a tap does;
     * loadProvinces, loadCities and loadAreas each set it.
     */
    private int mode = 0;
    private final int  MODE_PROVINCE  =  0;//展示省份
    private final int MODE_CITY = 1; //展示城市
    private final int MODE_MULTI_AREA = 2; //多选区域模式
    private final int MODE_SINGLE_AREA = 3; //单选区域模式

    /**
     * Read only inside loadAreas, so a change takes effect at the next city tap.
     */
    private int areaSelectType = 0;//0:多选模式；1：单选模式
    Context context;

    /**
     * loadProvinces clears the passed list first, so anything it held is discarded and replaced by
     * the province table.
     */
    public AreaListAdapter(Context context, List<AreaModel.AreaListEntity> areaList ){
        this.context=context;
        this.areaList=areaList;
        inflater = LayoutInflater.from(context);
        loadProvinces();
    }

    @Override
    public int getCount() {
        return areaList.size();
    }

    @Override
    public Object getItem(int position) {
        return areaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AreaViewHolder holder;

        if(convertView==null){
            convertView = inflater.inflate(R.layout.select_address_list_cell, parent, false);
            holder = new AreaViewHolder();

            holder.areaLayout = (RelativeLayout)convertView.findViewById(R.id.areaLayout);
            holder.areaText = (TextView)convertView.findViewById(R.id.areaText);
            holder.showTag = (ImageView)convertView.findViewById(R.id.showTag);

            convertView.setTag(holder);

        }else{
            holder = (AreaViewHolder)convertView.getTag();
        }

        if(areaList != null && areaList.size() > 0 ){

            // City rows show getCityName; provinces and districts both use getAreaName, which is
            // the name given to the province entities built in loadProvinces.
            if(mode == MODE_CITY){ //当前展示的是城市
                holder.areaText.setText(areaList.get(position).getCityName());
            }else{
                holder.areaText.setText(areaList.get(position).getAreaName());
            }

            //当前项是否被选
            boolean isSelected = false;
            // Example: with provinceCode "110000" only the row whose code equals "110000" shows
            // the tag. In district modes the test is membership in selectedAreaCodes, so several
            // rows can be checked.
            if(mode == MODE_PROVINCE){
                isSelected = provinceCode.equals(areaList.get(position).getAreaCode()) ? true : false;
            }else if(mode == MODE_CITY){
                isSelected = cityCode.equals(areaList.get(position).getAreaCode()) ? true : false;
            }else if(mode == MODE_MULTI_AREA || mode == MODE_SINGLE_AREA){
                isSelected = selectedAreaCodes.contains(areaList.get(position).getAreaCode());
            }

            if (isSelected){
                holder.showTag.setVisibility(View.VISIBLE);
            }else{
                holder.showTag.setVisibility(View.GONE);
            }

            // Re-attached on every bind because a recycled row may now show another position; the
            // handler reads areaList at the captured final position.
            holder.areaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new province wipes the city and district choices in both the code fields
                    // and the entity fields, so state from the previous province cannot leak into
                    // the next one.
                    if(mode == MODE_PROVINCE){
                        provinceCode = areaList.get(position).getAreaCode();
                        cityCode = "";
                        selectedAreaCodes.clear();

                        selectedProvince = areaList.get(position); //记录选择的省份
                        selectedCity = null;
                        selectedAreas.clear();


                        // Refreshes first so the checkmark shows at once; loadCities then replaces
                        // the whole list when its response arrives.
                        AreaListAdapter.this.notifyDataSetChanged();

                        // Called without a null check, so setListener must run before the first
                        // province tap.
                        listener.onAreaSelected(areaList.get(position));
                        loadCities(); //加载城市列表

                    }else if(mode == MODE_CITY){
                        // A city tap clears earlier districts because they belong to the
                        // previously chosen city.
                        cityCode = areaList.get(position).getAreaCode();
                        selectedAreaCodes.clear();

                        selectedCity = areaList.get(position);
                        selectedAreas.clear();

                        AreaListAdapter.this.notifyDataSetChanged();

                        listener.onAreaDeselected(areaList.get(position));
                        // loadAreas uses the cityCode just stored, so this assignment has to come
                        // before the call.
                        loadAreas(); //加载区域列表

                    }else if(mode == MODE_MULTI_AREA){
                        // Toggle: the first tap adds the code and entity, a second tap on the same
                        // row removes both, leaving it unchecked.
                        if(selectedAreaCodes.contains(areaList.get(position).getAreaCode())){
                            selectedAreaCodes.remove(areaList.get(position).getAreaCode());
                            selectedAreas.remove(areaList.get(position));
                        }else{
                            selectedAreaCodes.add(areaList.get(position).getAreaCode());
                            selectedAreas.add(areaList.get(position));
                        }

                        AreaListAdapter.this.notifyDataSetChanged();

                    } else if (mode == MODE_SINGLE_AREA) {
                        // Clearing before adding keeps at most one district selected in single
                        // mode.
                        selectedAreaCodes.clear();
                        selectedAreas.clear();

                        selectedAreaCodes.add(areaList.get(position).getAreaCode());
                        selectedAreas.add(areaList.get(position));

                        AreaListAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * 加载省份列表
     */
    public void loadProvinces(){
        // The mode is set before the list is filled; the rows appear in the order they are added
        // here.
        mode = MODE_PROVINCE;
        areaList.clear();
        areaList.add(new AreaModel.AreaListEntity("340000", "安徽"));
        areaList.add(new AreaModel.AreaListEntity("820000", "澳门"));
        areaList.add(new AreaModel.AreaListEntity("110000", "北京"));
        areaList.add(new AreaModel.AreaListEntity("500000", "重庆"));
        areaList.add(new AreaModel.AreaListEntity("350000", "福建"));
        areaList.add(new AreaModel.AreaListEntity("620000", "甘肃"));
        areaList.add(new AreaModel.AreaListEntity("440000", "广东"));
        areaList.add(new AreaModel.AreaListEntity("450000", "广西"));
        areaList.add(new AreaModel.AreaListEntity("520000", "贵州"));
        areaList.add(new AreaModel.AreaListEntity("460000", "海南"));
        areaList.add(new AreaModel.AreaListEntity("130000", "河北"));
        areaList.add(new AreaModel.AreaListEntity("410000", "河南"));
        areaList.add(new AreaModel.AreaListEntity("420000", "湖北"));
        areaList.add(new AreaModel.AreaListEntity("430000", "湖南"));
        areaList.add(new AreaModel.AreaListEntity("220000", "吉林"));
        areaList.add(new AreaModel.AreaListEntity("320000", "江苏"));
        areaList.add(new AreaModel.AreaListEntity("360000", "江西"));
        areaList.add(new AreaModel.AreaListEntity("230000", "黑龙江"));
        areaList.add(new AreaModel.AreaListEntity("210000", "辽宁"));
        areaList.add(new AreaModel.AreaListEntity("150000", "内蒙"));
        areaList.add(new AreaModel.AreaListEntity("640000", "宁夏"));
        areaList.add(new AreaModel.AreaListEntity("630000", "青海"));
        areaList.add(new AreaModel.AreaListEntity("370000", "山东"));
        areaList.add(new AreaModel.AreaListEntity("140000", "山西"));
        areaList.add(new AreaModel.AreaListEntity("610000", "陕西"));
        areaList.add(new AreaModel.AreaListEntity("310000", "上海"));
        areaList.add(new AreaModel.AreaListEntity("510000", "四川"));
        areaList.add(new AreaModel.AreaListEntity("710000", "台湾"));
        areaList.add(new AreaModel.AreaListEntity("120000", "天津"));
        areaList.add(new AreaModel.AreaListEntity("650000", "新疆"));
        areaList.add(new AreaModel.AreaListEntity("540000", "西藏"));
        areaList.add(new AreaModel.AreaListEntity("810000", "香港"));
        areaList.add(new AreaModel.AreaListEntity("530000", "云南"));
        areaList.add(new AreaModel.AreaListEntity("330000", "浙江"));
        notifyDataSetChanged();
    }

    /**
     * 加载城市列表
     */
    public void loadCities(){
        // The mode changes at once, while the list contents change only when the response arrives.
        mode = MODE_CITY; //列表模式变为城市

        //根据当前省份加载城市列表
        Map<String, Object> params = new HashMap<>();
        // provinceCode was set by the province tap just before this call.
        params.put("provCode", this.provinceCode);

        // The request runs on the io scheduler and the callback on the main thread, so clearing
        // areaList and notifying happen on the UI thread.
        ApiRequest.requestMapped(params, "appAreaService.getCity", AreaModel.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<AreaModel>>(){
            @Override
            public void call(Result<AreaModel> data) {
                // Success with a non-empty list replaces the rows; success with null data, or a
                // failed result, clears the list and shows a toast.
                if(data.success){
                    if(data.data != null){
                        List<AreaModel.AreaListEntity> list = data.data.areaList;
                        if(list!=null && list.size()>0){
                            areaList.clear();
                            areaList.addAll(list);
                        }
                    }else{
                        areaList.clear();
                        ToastUtil.showDefaultToast(context,"获取城市信息失败，请稍候再试。");
                    }
                }else{
                    areaList.clear();
                    ToastUtil.showDefaultToast(context,"获取城市信息失败，请稍候再试。");
                }

                // Runs on every outcome so the list view always matches areaList.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 加载区域列表
     */
    public void loadAreas(){

        // 0 selects multi mode and 1 single mode; any other value leaves mode as it was.
        if (areaSelectType == 0) {
            mode = MODE_MULTI_AREA; //列表模式变为区域
        } else if (areaSelectType == 1) {
            mode = MODE_SINGLE_AREA; //列表模式变为区域
        }

        Map<String, Object> params = new HashMap<>();
        // cityCode was stored by the city tap just before this call.
        params.put("cityCode", this.cityCode);

        ApiRequest.requestMapped(params, "appAreaService.getArea", AreaModel.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<AreaModel>>(){
            @Override
            public void call(Result<AreaModel> data) {
                // Same outcome handling as loadCities: replace on a non-empty success, otherwise
                // clear and toast.
                if(data.success){
                    if(data.data != null){
                        List<AreaModel.AreaListEntity> list = data.data.areaList;
                        if(list!=null && list.size()>0){
                            areaList.clear();
                            areaList.addAll(list);
                        }
                    }else{
                        areaList.clear();
                        ToastUtil.showDefaultToast(context,"获取城市信息失败，请稍候再试。");
                    }
                }else{
                    areaList.clear();
                    ToastUtil.showDefaultToast(context,"获取城市信息失败，请稍候再试。");
                }

                notifyDataSetChanged();
            }
        });
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    public AreaModel.AreaListEntity getSelectedProvince() {
        return selectedProvince;
    }

    public AreaModel.AreaListEntity getSelectedCity() {
        return selectedCity;
    }

    /**
     * Returns the adapter's own list object, so the caller sees later taps and any change made by
     * the caller alters the adapter's selection.
     */
    public List<AreaModel.AreaListEntity> getSelectedAreas() {
        return selectedAreas;
    }

    public void setAreaSelectType(int areaSelectType) {
        this.areaSelectType = areaSelectType;
    }

    /**
     * Cached on the row view's tag so getView skips the findViewById lookups when a view is
     * recycled.
     */
    public class AreaViewHolder{
        RelativeLayout areaLayout;
        TextView areaText; //地区名称
        ImageView showTag;    //是否被选中
    }
}

/*
 * Shows a full-screen popup where the user picks a province, then a city, then a district from a
 * grid, can type a detail address, and saves the result as the current location. Provinces come
 * from a fixed list. Cities and districts are fetched by POST on worker threads, which post
 * numbered messages to the handler so that adapters, the progress dialog and toasts change on the
 * handler's thread. The field currentItem records which level the grid shows and decides how a
 * grid click is read; setPro, setCity and setCountry each restyle the tabs and then load their
 * list. Saving geocodes the address into CTConstants.oldLocation and closes the popup three
 * seconds later through handler code 2, which showAsDropDown and dismiss cancel.
 */
package com.dorbedor.app.activity.popups;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dorbedor.app.R;
import com.dorbedor.app.adapter.AreaSelectAdapter;
import com.dorbedor.app.model.AreaModel;
import com.dorbedor.app.services.BaiduDingWeiService;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.PathConfigUtils;
import com.dorbedor.app.utils.ProgressUtil;
import com.dorbedor.app.utils.wns.HttpClientUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "NewApi", "NewApi" })
public class MyLocationPopup {

	private TextView currentLocation;
	private TextView selectPro;
	private TextView selectCity;
	private TextView selectCountry;
	private LinearLayout sortLayout;
	private LinearLayout bottomLayout;
	private TextView laterSay;
	private GridView areaGrid;
	private EditText detailAdress;
	private Button saveLocation;
	private LinearLayout selectAreaLayout;
	private ImageView freshLocationImage;
	// Holds the same LayoutParams object that selectAreaLayout uses, so the height that handler
	// code 1 shrinks is seen here too; the set methods put it back to 600 once it has reached 0.
	LinearLayout.LayoutParams linearParams ;
	private LinearLayout matte;
	private LayoutInflater inflater = null;
	public PopupWindow popupWindow;
	// Names of the chosen province, city and district; the constructor starts them as empty
	// strings so the later equals and contains calls never see null.
	public String currentPro;
	public String currentCity;
	public String currentCountry;
	
	// Area codes of the chosen entries; initCity sends currentProCode as provCode and initCountry
	// sends currentCityCode as cityCode.
	public String currentProCode;
	public String currentCityCode;
	public String currentCountryCode;
	// Level shown in the grid: 0 provinces, 1 cities, 2 districts, 3 set by setStreet; onItemClick
	// reads it to decide which list a clicked position belongs to.
	int currentItem = 0;
	
	
	AreaSelectAdapter areaSelectAdapter;
	Resources resource;

	
	// initPro fills listPro in place; listCity and listCountry are cleared on the calling thread,
	// filled on a worker thread, then given to a new adapter by handler codes 10 and 9.
	List<AreaModel> listPro;
	List<AreaModel> listCity;
	List<AreaModel> listCountry;
	
	// Must be built on a thread with a Looper, because the handler field uses the no-argument
	// Handler constructor while this object is created.
	public MyLocationPopup(Context context){
		currentPro="";
		currentCity = "";
		currentCountry = "";
		currentProCode="";
		currentCityCode = "";
		currentCountryCode = "";
		// myContext is set before findViews because the listeners and set methods it wires up read
		// it.
		myContext = context;
		resource = myContext.getResources();
		listPro = new ArrayList<AreaModel>();
		listCity = new ArrayList<AreaModel>();
		listCountry = new ArrayList<AreaModel>();
		findViews(context);
	}
	
	
	
	// Set by each save to the thread that sleeps 3000 ms and posts code 2; cancelDelayedClose
	// interrupts it, and the InterruptedException then skips the post.
	public Thread thread = null;
	
	private void findViews(Context context) {
		inflater = LayoutInflater.from(context);
		final View view = (View) inflater.inflate(R.layout.popup_area_select, null);
		currentLocation = (TextView) view.findViewById(R.id.currentLocation);
		
		selectPro = (TextView) view.findViewById(R.id.selectPro);
		selectCity = (TextView) view.findViewById(R.id.selectCity);
		selectCountry = (TextView) view.findViewById(R.id.selectCountry);
		sortLayout = (LinearLayout) view.findViewById(R.id.sortLayout);
		bottomLayout = (LinearLayout) view.findViewById(R.id.bottomLayout);
		laterSay = (TextView) view.findViewById(R.id.laterSay);
		areaGrid = (GridView) view.findViewById(R.id.gridArea);
		detailAdress = (EditText) view.findViewById(R.id.detailAdress);
		saveLocation = (Button) view.findViewById(R.id.saveLocation);
		selectAreaLayout = (LinearLayout) view.findViewById(R.id.selectAreaLayout);
		freshLocationImage = (ImageView) view.findViewById(R.id.freshLocationImage);
		//找到背景布局看事件
		matte = (LinearLayout) view.findViewById(R.id.matte);		
		
		linearParams = (LinearLayout.LayoutParams)selectAreaLayout.getLayoutParams();
		// Closes the window directly instead of through dismiss, so a delayed close already queued
		// stays queued until the next showAsDropDown removes it.
		matte.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});
		
		selectPro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reopens the selection area and resets the city and district tabs to their
				// placeholder texts, because a new province makes the old choices stale.
				selectAreaLayout.setVisibility(View.VISIBLE);
				selectCity.setText("选择市");
				selectCountry.setText("选择区");
				setPro();
			}
		});
		
		selectCity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				detailAdress.setVisibility(View.GONE);
				// The tab keeps the text "选择省" until a province is clicked in the grid, so this
				// comparison tells whether one has been chosen.
				if(selectPro.getText().toString().equals("选择省")){
					Toast.makeText(myContext, "请选择省份", Toast.LENGTH_SHORT).show();
				}else{
					selectCountry.setText("选择区");
					setCity();
				}
				
			}
		});
		
		selectCountry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				detailAdress.setVisibility(View.GONE);
				// Same check one level down: districts are only loaded after the city tab has left
				// its placeholder text.
				if(selectCity.getText().toString().equals("选择市")){
					Toast.makeText(myContext, "请选择城市", Toast.LENGTH_SHORT).show();
				}else{
					setCountry(selectCity.getText().toString());
				}
			}
		});
		
		laterSay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts the timer that shrinks the selection area one pixel per tick and then
				// fades in the detail field; see handler code 1.
				startTimer();
				
			}
		});
		saveLocation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tab text that still contains 选择 is a placeholder. Only the province tab is
				// tested here; blank city or district values are handled when the address is
				// built.
				if(selectPro.getText().toString().contains("选择")){
					Toast.makeText(myContext, "未选取地址", Toast.LENGTH_SHORT).show();
				}else{
					// The 1000 ms spin of freshLocationImage runs before the save, and all of the
					// saving work happens in onAnimationEnd.
					final RotateAnimation trans2=new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					trans2.setDuration(1000);
					freshLocationImage.startAnimation(trans2);
					trans2.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation arg0) {
							
						}
						@Override
						public void onAnimationRepeat(Animation arg0) {
							
						}

						@Override
						public void onAnimationEnd(Animation arg0) {
							if(detailAdress.getText() == null){
								detailAdress.setText("");
							}
							
							// Any value containing 选择 counts as not chosen and becomes an empty
							// string before the parts are joined.
							currentPro = currentPro.contains("选择")?"":currentPro;
							currentCity = currentCity.contains("选择")?"":currentCity;
							currentCountry = currentCountry.contains("选择")?"":currentCountry;
							String detail = detailAdress.getText().toString();
							
							// Example: province P, city C, district D and detail T display as
							// PCDT, while the geocode below sends city C with address DT.
							currentLocation.setText(currentPro+currentCity+currentCountry+detail);
							
							// Each save makes a new GeoCoder. Its answer arrives later in
							// geoListener, which updates CTConstants.oldLocation.
							geoSearch = GeoCoder.newInstance();
							geoSearch.setOnGetGeoCodeResultListener(geoListener);
							
							geoSearch.geocode(new GeoCodeOption()
				             .city(currentCity)
				             .address(currentCountry+detail));  
							
							trans2.cancel();
							
							// Closes the popup 3000 ms after the geocode request by posting code
							// 2. This thread does not wait for geoListener, so the popup may close
							// before or after the result arrives.
							thread = new Thread(){
								@Override
								public void run() {
									try {
										sleep(3000);
										handler.sendEmptyMessage(2);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								};
							};
							
							thread.start();
						}
					});
					
				}
			}
		});
		areaGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position,long id) {
				
				// At the province level, positions 9, 19 and 29 are the blank filler entries that
				// initPro adds, so clicks on them are ignored.
				if(currentItem == 0){
					if(position == 9 || position == 19 || position == 29){
						return;
					}else{
						areaSelectAdapter.setSelected(position);
						areaSelectAdapter.notifyDataSetChanged();
						
						// Picking a province records its name and code and moves straight to the
						// city level, which fetches cities for currentProCode.
						selectPro.setText(listPro.get(position).getAreaName());
						currentPro = listPro.get(position).getAreaName();
						currentProCode = listPro.get(position).getAreaCode();
						
						
						setCity();
					}
				}else{
					areaSelectAdapter.setSelected(position);
					areaSelectAdapter.notifyDataSetChanged();
					switch (currentItem){
					case 1:
						// initCity clears listCity at once, but the grid keeps its old adapter
						// until code 10 arrives. A click in that gap can give a position past the
						// list's end, and this check skips it.
						if(position >= listCity.size()){
							break;
						}
						selectCity.setText(listCity.get(position).getAreaName());
						currentCity = listCity.get(position).getAreaName();
						currentCityCode = listCity.get(position).getAreaCode();
						// A new city clears the district choice so that an old district is not
						// kept with a different city.
						currentCountry = "";
						currentCountryCode = "";
						
						
						setCountry(currentCity);
						break;
					case 2:
						// Guards the same gap between initCountry clearing listCountry and code 9
						// installing the new adapter.
						if(position >= listCountry.size()){
							break;
						}
						selectCountry.setText(listCountry.get(position).getAreaName());
						currentCountry = listCountry.get(position).getAreaName();
						currentCountryCode = listCountry.get(position).getAreaCode();
						break;
					}
				}
			}
		});
		
		freshLocationImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
					final RotateAnimation trans2=new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					trans2.setDuration(1000);
					freshLocationImage.startAnimation(trans2);
					trans2.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation arg0) {
							// Creates the LocationClient held in a static field of
							// BaiduDingWeiService if none exists yet, then starts it as the spin
							// begins.
							if(BaiduDingWeiService.locationClient == null){
								BaiduDingWeiService.locationClient = new LocationClient(myContext.getApplicationContext());
							}
							BaiduDingWeiService.locationClient.start();
						}
						@Override
						public void onAnimationRepeat(Animation arg0) {
							
						}

						@Override
						public void onAnimationEnd(Animation arg0) {
							// Shows the address held in CTConstants.oldLocation when the 1000 ms
							// spin ends; nothing here waits for the location client to report a
							// new fix.
							currentLocation.setText(CTConstants.oldLocation.getAddrStr());
							trans2.cancel();
						}
					});
				
			}
		});
		// A focusable, full-screen window. The background drawable is set because older Android
		// releases let a PopupWindow close on the back key or an outside touch only when it has
		// one.
		popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}
	
	private Context myContext;
	private ProgressDialog mpDialog = null;
	
	// Holds the GeoCoder made by the latest save; each save replaces it.
	GeoCoder geoSearch = null;
	
	OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {
	public void onGetGeoCodeResult(GeoCodeResult result) {

		// If the result is missing or carries any error code, the user is asked to choose again
		// and oldLocation keeps its previous values.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(myContext, "当前位置转码为经纬度时失败，为防止未知异常，请重新选择位置", Toast.LENGTH_SHORT).show();
			return;
		}
		result.getAddress();

				Log.e("====", "地址1：" + result.toString());
				Log.e("====", "地址：" + result.getAddress().toString());
				
				// 经度
				double Longitude = result.getLocation().longitude;
				// 纬度
				double Latitude = result.getLocation().latitude;
				Log.e("====", "地址：" + result.getAddress().toString()+"==经度："+Longitude+"==纬度："+Latitude);
				
				// The address text, latitude and longitude go into the shared
				// CTConstants.oldLocation, which the refresh button also reads.
				CTConstants.oldLocation.setAddrStr(result.getAddress().toString());
				CTConstants.oldLocation.setLatitude(Latitude);
				CTConstants.oldLocation.setLongitude(Longitude);
	}

	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
		}
	}
};

	// Rebuilds the province list and its adapter each time the province tab is opened, clearing
	// the old entries first.
	private void initPro() {
		if(listPro.size()>0){
			listPro.clear();
		}
		listPro.add(new AreaModel("340000", "安徽"));
		listPro.add(new AreaModel("820000", "澳门"));
		listPro.add(new AreaModel("110000", "北京"));
		listPro.add(new AreaModel("500000", "重庆"));
		listPro.add(new AreaModel("350000", "福建"));
		listPro.add(new AreaModel("620000", "甘肃"));
		listPro.add(new AreaModel("440000", "广东"));
		listPro.add(new AreaModel("450000", "广西"));
		listPro.add(new AreaModel("520000", "贵州"));
		// Filler entry with a blank name at position 9. The entries at 19 and 29 are the same, and
		// onItemClick ignores all three positions.
		listPro.add(new AreaModel("aaaaaa", " "));
		
		listPro.add(new AreaModel("460000", "海南"));
		listPro.add(new AreaModel("130000", "河北"));
		listPro.add(new AreaModel("410000", "河南"));
		listPro.add(new AreaModel("420000", "湖北"));
		listPro.add(new AreaModel("430000", "湖南"));
		listPro.add(new AreaModel("220000", "吉林"));
		listPro.add(new AreaModel("320000", "江苏"));
		listPro.add(new AreaModel("360000", "江西"));
		listPro.add(new AreaModel("230000", "黑龙江"));
		listPro.add(new AreaModel("aaaaaa", " "));
		
		listPro.add(new AreaModel("210000", "辽宁"));
		listPro.add(new AreaModel("150000", "内蒙"));
		listPro.add(new AreaModel("640000", "宁夏"));
		listPro.add(new AreaModel("630000", "青海"));
		listPro.add(new AreaModel("370000", "山东"));
		listPro.add(new AreaModel("140000", "山西"));
		listPro.add(new AreaModel("610000", "陕西"));
		listPro.add(new AreaModel("310000", "上海"));
		listPro.add(new AreaModel("510000", "四川"));
		listPro.add(new AreaModel("aaaaaa", " "));
		
		listPro.add(new AreaModel("710000", "台湾"));
		listPro.add(new AreaModel("120000", "天津"));
		listPro.add(new AreaModel("650000", "新疆"));
		listPro.add(new AreaModel("540000", "西藏"));
		listPro.add(new AreaModel("810000", "香港"));
		listPro.add(new AreaModel("530000", "云南"));
		listPro.add(new AreaModel("330000", "浙江"));
		
		// Marks the entry whose name equals currentPro, so a province already chosen shows as
		// selected when the tab is reopened.
		areaSelectAdapter = new AreaSelectAdapter(myContext, listPro);
		for(int i=0; i< listPro.size();i++){
			if(listPro.get(i).getAreaName().equals(currentPro)){
				areaSelectAdapter.setSelected(i);
			}
		}
		areaGrid.setAdapter(areaSelectAdapter);
		areaGrid.setSelection(0);
	}
	
	// Serializes the view changes requested by worker threads and the timer. Codes: 0 shows
	// msg.obj as a toast, 1 is one collapse step, 2 is the delayed close, 4 and 5 show and hide
	// the progress dialog, 9 shows districts, 10 shows cities.
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(myContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// Example: starting from a height of 600, it takes 600 messages (one per 1 ms
				// timer tick) before the height reaches 0. Then the detail field fades in over
				// 1000 ms and the timer stops.
				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) selectAreaLayout.getLayoutParams();
				linearParams.height--;
				if (linearParams.height > 0) {
					selectAreaLayout.setLayoutParams(linearParams);
				} else {
					linearParams.height = 0;
					selectAreaLayout.setLayoutParams(linearParams);
					detailAdress.setVisibility(View.VISIBLE);
					Animation scaleAnimation = new AlphaAnimation(0, 1);
					scaleAnimation.setDuration(1000);
					detailAdress.startAnimation(scaleAnimation);
					detailAdress.setAnimation(scaleAnimation);

					// stopTimer cancels and nulls both the timer and the task, so a later
					// startTimer builds a new Timer.
					stopTimer();
				}
				break;
			case 2:
				// Clearing the reference first means the cancelDelayedClose inside dismiss does
				// not interrupt the thread that has just posted this message.
				if(thread != null){
					thread = null;
				}
				dismiss();
				break;
			case 4:
				// Keeps the dialog returned by ProgressUtil so that code 5 can close it.
				mpDialog = ProgressUtil.getProgress(myContext);
				break;
			case 5:
				if (mpDialog != null) {
					mpDialog.dismiss();
				}
				break;
			case 9:
				// Uses the same contains matching as code 10, but against currentCountry, so an
				// existing district choice shows as selected.
				areaSelectAdapter = new AreaSelectAdapter(myContext, listCountry);
				for(int i=0; i< listCountry.size();i++){
					if(!currentCountry.equals("") && listCountry.get(i).getAreaName().contains(currentCountry)){
						areaSelectAdapter.setSelected(i);
					}
				}
				areaGrid.setAdapter(areaSelectAdapter);
				break;
				
				
			case 10:
				// Builds a fresh adapter on listCity, which the worker thread in initCity has
				// filled before posting this code.
				areaSelectAdapter = new AreaSelectAdapter(myContext, listCity);
				for(int i=0; i< listCity.size();i++){
					Log.e("======", listCity.get(i).getAreaName());
					// contains is used for matching; an empty currentCity is skipped so nothing is selected.
					if(!currentCity.equals("") && listCity.get(i).getAreaName().contains(currentCity)){
						areaSelectAdapter.setSelected(i);
					}
				}
				areaGrid.setAdapter(areaSelectAdapter);
				break;
				
			}
		};
	};
	
	// After showing, the window is made focusable and outside-touchable. update applies these
	// changes to the window already on screen.
	public void showAsDropDown(View relativeto){
		cancelDelayedClose();
		popupWindow.showAsDropDown(relativeto);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}
	
	public void dismiss(){
		cancelDelayedClose();
		popupWindow.dismiss();
	}
	
	// Stops the delayed-close thread of an earlier save and drops a code 2 it already posted, so
	// it cannot close the popup after it is shown again, however it was closed before.
	private void cancelDelayedClose(){
		if(thread !=null){
			thread.interrupt();
			thread = null;
		}
		handler.removeMessages(2);
	}
	
	public boolean isShowing(){
		return popupWindow.isShowing();
	}
	
	
	
	// Replaces the window's dismiss listener with one that does nothing.
	public void setOnDissmissListener(){
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				
			}
		});
	}
	
	
	// Clears old cities on the calling thread, then runs the request on a new thread. Code 4 shows
	// the progress dialog first, and code 5 hides it as soon as a response or a failure is known.
	private void initCity() {
		if(listCity.size()>0){
			listCity.clear();
		}
		new Thread(){
			@Override
			public void run() {
				handler.sendEmptyMessage(4);
				String url = PathConfigUtils.ctAppOtherUrl
						+ "getCity";
				Map<String, String> rawParams = new HashMap<String, String>();
				rawParams.put("provCode",currentProCode);

				String result = HttpClientUtil.sendPostHttpReq(url, rawParams);
				// A response that is null or only spaces counts as a failure: the dialog closes, a
				// toast appears, and no code 10 is sent, so the grid keeps its current adapter.
				if (result != null && !result.replaceAll(" ", "").equals("")) {
					handler.sendEmptyMessage(5);
					result.replaceAll(" ", "");

					try {
						JSONObject obj = new JSONObject(result);
						// catchValue returns an empty string for a missing key, so a response
						// without a code field adds no cities.
						String code = catchValue(obj, "code");
						if (code.equals("success")) {
							// Example: an areaListSize of "1" means areaList is a single object
							// read directly, "3" means it is an array of three objects, and "0"
							// adds nothing.
							if(!catchValue(obj, "areaListSize").equals("0")){
								if (catchValue(obj, "areaListSize").equals("1")) {
									JSONObject fmOrder = obj.getJSONObject("areaList");
									AreaModel areaModel = new AreaModel();
									areaModel.setAreaCode(catchValue(fmOrder, "areaCode"));
									areaModel.setAreaName(catchValue(fmOrder, "cityName"));
									listCity.add(areaModel);
								}
								else if (Integer.parseInt(catchValue(obj, "areaListSize")) > 1) {
									JSONArray alist = obj.getJSONArray("areaList");
									for (int i = 0; i < alist.length(); i++) {
										AreaModel areaModel = new AreaModel();
										JSONObject fmOrder = alist.getJSONObject(i);
										areaModel.setAreaCode(catchValue(fmOrder, "areaCode"));
										areaModel.setAreaName(catchValue(fmOrder, "cityName"));
										listCity.add(areaModel);
									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.obtainMessage(0, "获取城市列表失败，请稍后再试。").sendToTarget();
					}
					// Sent whether or not parsing succeeded, so the grid is rebuilt from whatever
					// listCity holds, possibly an empty list.
					handler.sendEmptyMessage(10);
				} else {
					handler.sendEmptyMessage(5);
					handler.obtainMessage(0, "获取城市列表失败，请稍后再试。").sendToTarget();
				}
			};
		}.start();
		
	}

	// Follows the same flow as initCity, but calls getArea with cityCode, reads areaName instead
	// of cityName, and ends with code 9.
	private void initCountry() {
		if(listCountry.size()>0){
			listCountry.clear();
		}
		new Thread() {
			@Override
			public void run() {
				handler.sendEmptyMessage(4);
				String url = PathConfigUtils.ctAppOtherUrl + "getArea";
				Map<String, String> rawParams = new HashMap<String, String>();
				rawParams.put("cityCode",currentCityCode);

				String result = HttpClientUtil.sendPostHttpReq(url, rawParams);
				if (result != null && !result.replaceAll(" ", "").equals("")) {
					handler.sendEmptyMessage(5);
					result.replaceAll(" ", "");

					try {
						JSONObject obj = new JSONObject(result);
						String code = catchValue(obj, "code");
						if (code.equals("success")) {
							if(!catchValue(obj, "areaListSize").equals("0")){
								if (catchValue(obj, "areaListSize").equals("1")) {
									JSONObject fmOrder = obj.getJSONObject("areaList");
									AreaModel areaModel = new AreaModel();
									areaModel.setAreaCode(catchValue(fmOrder, "areaCode"));
									areaModel.setAreaName(catchValue(fmOrder, "areaName"));
									listCountry.add(areaModel);
								}
								else if (Integer.parseInt(catchValue(obj, "areaListSize")) > 1) {
									JSONArray alist = obj.getJSONArray("areaList");
									for (int i = 0; i < alist.length(); i++) {
										AreaModel areaModel = new AreaModel();
										JSONObject fmOrder = alist.getJSONObject(i);
										areaModel.setAreaCode(catchValue(fmOrder, "areaCode"));
										areaModel.setAreaName(catchValue(fmOrder, "areaName"));
										listCountry.add(areaModel);
									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.obtainMessage(0, "获取区域列表失败，请稍后再试。").sendToTarget();
					}
					// Sent after a parse failure as well, so the district grid may be rebuilt from
					// an empty list.
					handler.sendEmptyMessage(9);
				} else {
					handler.sendEmptyMessage(5);
					handler.obtainMessage(0, "获取区域列表失败，请稍后再试。").sendToTarget();
				}
			};
		}.start();

	}
	
	// Switches to the province level: highlights the province tab, disables saving, shows
	// sortLayout, hides bottomLayout, then reloads the grid from initPro on the calling thread.
	private void setPro(){
		saveLocation.setEnabled(false);
		selectPro.setTextColor(myContext.getResources().getColor(R.color.locationyellow));
		selectCity.setTextColor(myContext.getResources().getColor(R.color.oneblack));
		selectCountry.setTextColor(myContext.getResources().getColor(R.color.oneblack));
		
		
		selectPro.setBackgroundColor(resource.getColor(R.color.white));
		selectCity.setBackground(resource.getDrawable(R.drawable.shapeblack1));
		selectCountry.setBackground(resource.getDrawable(R.drawable.shapeblack1));
		
		detailAdress.setVisibility(View.GONE);
		
		currentItem = 0;
		sortLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.GONE);
		
		// The collapse in handler code 1 leaves the height at 0, so the area is restored to 600
		// before it is reused; any other height is kept.
		if(linearParams.height == 0){
			linearParams.height = 600;
		}
		selectAreaLayout.setLayoutParams(linearParams);
		initPro();
	}
	
	// Switches to the city level and starts the fetch; saving stays disabled until the district
	// level is reached.
	private void setCity(){
		saveLocation.setEnabled(false);
		selectPro.setTextColor(myContext.getResources().getColor(R.color.oneblack));
		selectCity.setTextColor(myContext.getResources().getColor(R.color.locationyellow));
		selectCountry.setTextColor(myContext.getResources().getColor(R.color.oneblack));
		
		
		selectPro.setBackground(resource.getDrawable(R.drawable.shapeblack1));
		selectCity.setBackgroundColor(resource.getColor(R.color.white));
		selectCountry.setBackground(resource.getDrawable(R.drawable.shapeblack1));
		
		detailAdress.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		currentItem = 1;
		sortLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		
		if(linearParams.height == 0){
			linearParams.height = 600;
		}
		selectAreaLayout.setLayoutParams(linearParams);
		initCity();
	}
	
	// Switches to the district level, shows bottomLayout and starts the district fetch for
	// currentCityCode.
	private void setCountry(String currentCity){
		saveLocation.setEnabled(false);
		selectPro.setTextColor(myContext.getResources().getColor(R.color.oneblack));
		selectCity.setTextColor(myContext.getResources().getColor(R.color.oneblack));
		selectCountry.setTextColor(myContext.getResources().getColor(R.color.locationyellow));
		
		
		selectPro.setBackground(resource.getDrawable(R.drawable.shapeblack1));
		selectCity.setBackground(resource.getDrawable(R.drawable.shapeblack1));
		selectCountry.setBackgroundColor(resource.getColor(R.color.white));
		
		// Saving is enabled here after being disabled above, so the save button only works from
		// the district level onward.
		saveLocation.setEnabled(true);
		
		
		detailAdress.setVisibility(View.GONE);
		currentItem = 2;
		sortLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.VISIBLE);
		
		if(linearParams.height == 0){
			linearParams.height = 600;
		}
		selectAreaLayout.setLayoutParams(linearParams);
		initCountry();
	}
	
	// Sets level 3, where no tab is highlighted and the save button takes the shapeblue1 style;
	// unlike the other set methods, it loads no list.
	private void setStreet(String currentStreet){
		selectPro.setTextColor(myContext.getResources().getColor(R.color.oneblack));
		selectCity.setTextColor(myContext.getResources().getColor(R.color.oneblack));
		selectCountry.setTextColor(myContext.getResources().getColor(R.color.oneblack));
		
		
		selectPro.setBackground(resource.getDrawable(R.drawable.shapeblack1));
		selectCity.setBackground(resource.getDrawable(R.drawable.shapeblack1));
		selectCountry.setBackground(resource.getDrawable(R.drawable.shapeblack1));
		
		saveLocation.setBackgroundResource(R.drawable.shapeblue1);
		saveLocation.setTextColor(myContext.getResources().getColor(R.color.titlebackgroud));
		
		detailAdress.setVisibility(View.GONE);
		currentItem = 3;
		sortLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.VISIBLE);
		
		if(linearParams.height == 0){
			linearParams.height = 600;
		}
		selectAreaLayout.setLayoutParams(linearParams);
	}
	
	// A non-null task means the collapse is running, and startTimer uses that to refuse a second
	// start.
	private TimerTask task;
	Timer timer = new Timer();

	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	// Returns at once if a task is already scheduled, so repeated clicks on laterSay add no extra
	// ticks. A Timer cancelled by stopTimer cannot be reused, so a new one is made when needed.
	private void startTimer() {
		if (task != null) {
			return;
		}
		if (timer == null) {
			timer = new Timer();
		}
		
		if(task == null){
			task = new TimerTask() {
				public void run() {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			};
		}
		
		if (timer != null && task != null) {
			// Delay 0 and a period of 1 ms: each tick posts code 1, which shrinks the area by one
			// pixel.
			timer.schedule(task, 0, 1);
		}
	}
	
	// Reads a value as a string and returns an empty string when the key is absent, so callers can
	// compare with equals without a null check.
	private String catchValue(JSONObject jo, String name)
			throws JSONException {

		if (jo.has(name)) {
			if (jo.getString(name) == null)
				return "";
			else {
				return jo.getString(name);
			}
		} else {
			return "";
		}
	}
	
	
	public class Holder{
		Button btn;
	}
}

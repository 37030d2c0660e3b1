/*
 * Shows a full-screen popup where the user picks a province, then a city, then a district, types a
 * street address and saves it. Provinces come from a fixed list built in initPro. Cities and
 * districts are fetched by HTTP POST in initCity and initCountry, using the code of the parent
 * choice. All three levels share one GridView and one adapter field, and currentItem records which
 * level the grid is showing. Saving joins the picked names into a text view, asks the Baidu
 * geocoder for coordinates that are stored in the shared CTConstants.oldLocation, and closes the
 * popup three seconds later through a handler message. A Timer driven by the same handler shrinks
 * the selection area one pixel per millisecond, then fades in the address field.
 */
package com.dorbedor.app.popups;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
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

import com.baidu.location.BDLocation;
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
import com.dorbedor.app.utils.JSONUtils;
import com.dorbedor.app.utils.MyRequestParams;
import com.dorbedor.app.utils.PathConfigUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.TokenUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Owns the inflated view, the picked names and codes of each level, and the thread and timer that
 * close or collapse it. Callers reach the window through showAsDropDown, dismiss and isShowing.
 */
@SuppressLint("NewApi")
public class MyLocationPopup{
    
	/**
	 * Created at the end of findViews, so it is non-null once the constructor returns.
	 */
	public PopupWindow popupWindow;
	private Context myContext;
	private Button saveLocation;
	private TextView selectPro,selectCity,selectCountry,currentLocation,laterSay;
	private EditText detailAdress;
	private GridView areaGrid;
	private LinearLayout selectAreaLayout,sortLayout,bottomLayout,matte;
	private ImageView freshLocationImage;
	/**
	 * Backing lists for the three levels; the grid shows whichever list areaSelectAdapter
	 * currently wraps.
	 */
	List<AreaModel> listPro,listCity,listCountry;
	AreaSelectAdapter areaSelectAdapter;
	/**
	 * Picked names per level, where a blank string means no choice. Reopening a level clears the
	 * names below it.
	 */
	public String currentPro="",currentCity="",currentCountry="";
	/**
	 * The province code is sent as provCode by initCity, and the city code as cityCode by
	 * initCountry.
	 */
	public String currentProCode="",currentCityCode="",currentCountryCode="";
	Resources resource;
	/**
	 * 0 for provinces, 1 for cities, 2 for districts. It is set by setPro, setCity and setCountry,
	 * and the grid click handler reads it to decide which list a position indexes.
	 */
	int currentItem=0;
	/**
	 * Set after each save to a thread that posts message 2 after 3000 ms; cancelDelayedClose
	 * interrupts it and clears the field.
	 */
	public Thread thread =null;
	/**
	 * The same params object is shared by setPro, setCity and setCountry, which put back a height
	 * of 600 when the collapse timer has brought it to 0.
	 */
	LinearLayout.LayoutParams linearParams=null;
	
	
	GeoCoder geoSearch =null;
	
	/**
	 * A successful forward geocode overwrites the address, latitude and longitude of
	 * CTConstants.oldLocation, creating that object first if it is null. A failure only shows a
	 * toast and leaves the stored location as it was.
	 */
	OnGetGeoCoderResultListener geoListener =new OnGetGeoCoderResultListener() {  
		  
        public void onGetGeoCodeResult(GeoCodeResult result) {  
            if (result == null  
                    || result.error != SearchResult.ERRORNO.NO_ERROR) {  
            	ToastUtil.showToast(myContext, "当前位置转码为经纬度时失败，为防止未知异常，请重新选择位置");
            }else {
            String adressStr = result.getAddress();  
            double longt = result.getLocation().longitude;
            double lat = result.getLocation().latitude;
           
            if (CTConstants.oldLocation==null) {
            	CTConstants.oldLocation=new BDLocation();
			}
            CTConstants.oldLocation.setAddrStr(result.getAddress());
			CTConstants.oldLocation.setLatitude(lat);
			CTConstants.oldLocation.setLongitude(longt);
			
            }
        }  
  
        // Reverse geocode results are received but never used.
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {  
            if (result == null  
                    || result.error != SearchResult.ERRORNO.NO_ERROR) {  
                //详情请查看类参考  
            }  
        }  
    };
    	
	
	/**
	 * Builds the whole view tree and the PopupWindow right away; nothing appears on screen until
	 * showAsDropDown is called.
	 */
	public MyLocationPopup(Context myContext) {
		this.myContext = myContext;
		resource = myContext.getResources();
		listPro=new ArrayList<AreaModel>();
		listCity=new ArrayList<AreaModel>();
		listCountry=new ArrayList<AreaModel>();
		findViews(myContext);
	}
	// 加载控件
	@SuppressLint("InflateParams")
	private void findViews(Context myContext) {
		View parent = LayoutInflater.from(myContext).inflate(R.layout.popup_area_select, null);
		currentLocation=(TextView) parent.findViewById(R.id.currentLocation);
		selectPro=(TextView) parent.findViewById(R.id.selectPro);
		selectCity=(TextView) parent.findViewById(R.id.selectCity);
		selectCountry=(TextView) parent.findViewById(R.id.selectCountry);
		sortLayout = (LinearLayout) parent.findViewById(R.id.sortLayout);
		bottomLayout = (LinearLayout) parent.findViewById(R.id.bottomLayout);
		laterSay = (TextView) parent.findViewById(R.id.laterSay);
		areaGrid=(GridView) parent.findViewById(R.id.gridArea);
		detailAdress=(EditText) parent.findViewById(R.id.detailAdress);
		saveLocation=(Button) parent.findViewById(R.id.saveLocation);
		selectAreaLayout=(LinearLayout) parent.findViewById(R.id.selectAreaLayout);
		freshLocationImage=(ImageView) parent.findViewById(R.id.freshLocationImage);
		matte = (LinearLayout) parent.findViewById(R.id.matte);
		// Captured once here; later height changes mutate this same object before it is set back
		// on the layout.
		linearParams = (LinearLayout.LayoutParams) selectAreaLayout.getLayoutParams();
		
		//点击蒙层关闭
		matte.setOnClickListener(new View.OnClickListener() {
            
            // Tapping the dimmed backdrop closes the window directly. A pending delayed close is
            // cleared later by showAsDropDown or dismiss.
            @Override
            public void onClick(View v) {
            	
                popupWindow.dismiss();
            }
        });
		
		
		
		//省
		selectPro.setOnClickListener(new View.OnClickListener() {
			
			// Reopening the province level resets the city and district labels and names, so lower
			// choices from another province cannot carry over.
			@Override
			public void onClick(View v) {
				selectAreaLayout.setVisibility(View.VISIBLE);
				selectCity.setText("选择市");
				selectCountry.setText("选择区");
				currentCity="";
				currentCountry="";
				setPro();
			}
		});
		//市
		selectCity.setOnClickListener(new View.OnClickListener() {
			
			// Allowed only after the province label has left its placeholder. The district choice
			// is cleared, and cities are reloaded for currentProCode.
			@Override
			public void onClick(View view) {
				detailAdress.setVisibility(View.GONE);
				if(selectPro.getText().toString().equals("选择省")){
					ToastUtil.showToast(myContext, "请选择省份");
				}else{
					selectCountry.setText("选择区");
					currentCountry="";
					setCity();
				}
				
				
			}
		});
		//区
		selectCountry.setOnClickListener(new View.OnClickListener() {
			
			// Allowed only after the city label has left its placeholder; districts are reloaded
			// for currentCityCode.
			@Override
			public void onClick(View view) {
				detailAdress.setVisibility(View.GONE);
				if(selectCity.getText().toString().equals("选择市")){
					ToastUtil.showToast(myContext, "请选择城市");
				}else{
					setCountry(selectCity.getText().toString());
				}
				
			}
		});
		//稍后再说：启动定时器收起区域选择
		laterSay.setOnClickListener(new View.OnClickListener() {
			
			// Starts the collapse animation. Extra taps while a collapse task exists are ignored
			// by startTimer.
			@Override
			public void onClick(View v) {
				startTimer();
			}
		});
		
		//确定
		saveLocation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Only the province label is checked, because its placeholder prompt contains the
				// same word that is tested here.
				if(selectPro.getText().toString().contains("选择")) {
				    ToastUtil.showToast(myContext, "未选取地址");
				} else {
				    // Spins the refresh icon for 1000 ms. The save runs in onAnimationEnd, so it
				    // happens after the spin finishes.
				    Animation animation = new RotateAnimation(0f,360f,RotateAnimation.RELATIVE_TO_SELF,0.5f,RotateAnimation.RELATIVE_TO_SELF,0.5f);
				    animation.setDuration(1000);
				    freshLocationImage.startAnimation(animation);
				    // 动画监听
				    animation.setAnimationListener(new Animation.AnimationListener() {
				        
				        @Override
				        public void onAnimationStart(Animation anim) {
				        }
				        
				        @Override
				        public void onAnimationRepeat(Animation anim) {
				        }
				        
				        @Override
				        public void onAnimationEnd(Animation anim) {
				            if(detailAdress.getText() == null) {
				                detailAdress.setText("");
				            }
				            // 当用户点击没有选择的时候为""
				            currentPro = (currentPro.contains("选择")) ? "" : currentPro;
				            currentCity = (currentCity.contains("选择")) ? "" : currentCity;
				            currentCountry = (currentCountry.contains("选择")) ? "" : currentCountry;
				            String currentAdress = detailAdress.getText().toString();
				            currentLocation.setText(currentPro + currentCity + currentCountry + currentAdress);
				            // 把地址设置进去
				            
				            geoSearch = GeoCoder.newInstance();
				            geoSearch.setOnGetGeoCodeResultListener(geoListener);
				            // The geocode searches within currentCity for the district plus the
				            // typed address; the result arrives later in geoListener.
				            geoSearch.geocode(new GeoCodeOption().city(currentCity).address(currentCountry + currentAdress));
				            
				            anim.cancel();
				            
				            // Sleeps 3000 ms, then posts message 2, which the handler turns into
				            // dismiss on its own thread. An interrupt from cancelDelayedClose ends
				            // the sleep early and skips the post.
				            thread = new Thread() {
				                
				                @Override
				                public void run() {
				                    try {
				                        sleep(3000);
				                        handler.sendEmptyMessage(2);
				                    } catch(InterruptedException e) {
				                        e.printStackTrace();
				                    }
				                }
				            };
				            
				            thread.start();
				        }
				    });
                }
			}
		});
		
		//地址选择列表
		areaGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
				// At the province level, positions 9, 19 and 29 hold blank separator entries, so
				// clicks on them are ignored. Any other position records the province and moves on
				// to the city level.
				if(currentItem==0){
				    //过滤分割线
					if(position!=9&&position!=19&&position!=29){
					    areaSelectAdapter.setSelected(position);
					    areaSelectAdapter.notifyDataSetChanged();
					    selectPro.setText(listPro.get(position).getAreaName());
					    currentPro=listPro.get(position).getAreaName();
					    currentProCode=listPro.get(position).getAreaCode();
					    setCity();
                    }
				}else{
				    areaSelectAdapter.setSelected(position);
					areaSelectAdapter.notifyDataSetChanged();
				    switch (currentItem) {
						case 1:
							// Positions past the end of the loaded list are ignored instead of
							// indexing out of bounds.
							if (position>=listCity.size()) {
								break;
							}
							selectCity.setText(listCity.get(position).getCityName());
							currentCity=listCity.get(position).getCityName();
							currentCityCode=listCity.get(position).getAreaCode();
							// Picking a city moves straight to the district level, which fetches
							// districts for currentCityCode.
							setCountry(currentCity);
							break;
						case 2:
							if (position>=listCountry.size()) {
								break;
							}
							selectCountry.setText(listCountry.get(position).getAreaName());
							// Picking a district ends the chain; setCountry has already enabled
							// the save button.
							currentCountry=listCountry.get(position).getAreaName();
							currentCountryCode=listCountry.get(position).getAreaCode();
							break;
					}
				}
			}
		});
		
		//刷新地址
		freshLocationImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
			    // When the spin starts, the shared LocationClient is created if missing and then
			    // started. When the spin ends 1000 ms later, the label shows whatever address
			    // CTConstants.oldLocation holds at that moment, or blank if it is null.
			    Animation animation = new RotateAnimation(0f,360f,RotateAnimation.RELATIVE_TO_SELF,0.5f,RotateAnimation.RELATIVE_TO_SELF,0.5f);
			    animation.setDuration(1000);
			    freshLocationImage.startAnimation(animation);
			    // 动画监听
			    animation.setAnimationListener(new Animation.AnimationListener() {
			        
			        @Override
			        public void onAnimationStart(Animation anim) {
			            // 启动定位客户端
			            if(BaiduDingWeiService.locationClient == null) {
			                BaiduDingWeiService.locationClient = new LocationClient(myContext.getApplicationContext());
			            }
			            BaiduDingWeiService.locationClient.start();// 定位
			        }
			        
			        @Override
			        public void onAnimationRepeat(Animation anim) {
			        }
			        
			        @Override
			        public void onAnimationEnd(Animation anim) {
			            currentLocation.setText((CTConstants.oldLocation == null) ? "" : CTConstants.oldLocation.getAddrStr());
			            anim.cancel();
			        }
			    });
			}
		});
		
		// A focusable, full-screen window; the backdrop view handles taps outside the panel.
		popupWindow = new PopupWindow(parent,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
		
		
		
	}
	
	
	//初始化列表
	private void initPro(){
		// Cleared before refilling so that repeated calls do not duplicate provinces.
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
		// Blank entries at indexes 9, 19 and 29 act as dividers, and the grid click handler skips
		// exactly those positions. Adding or removing a province before them means that filter
		// must change too.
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
		
		// A fresh adapter in mode 0. The previously picked province is re-highlighted by exact
		// name match; if several names matched, the last one would win.
		areaSelectAdapter=new AreaSelectAdapter(myContext, listPro, 0);
		for (int i = 0; i < listPro.size(); i++) {
			if(listPro.get(i).getAreaName().equals(currentPro)){
				areaSelectAdapter.setSelected(i);
			}
		}
		areaGrid.setAdapter(areaSelectAdapter);
		// Scrolls back to the top of the grid each time the province level opens.
		areaGrid.setSelection(0);
	}

	/**
	 * 显示popupWindow
	 * 
	 * @param parent
	 */
	public void showAsDropDown(View parent) {
		// Clearing first stops a close scheduled by an earlier save from hitting the reopened
		// window.
		cancelDelayedClose();
		// These settings are applied after showing, so update() is needed to push them to the
		// window already on screen.
		this.popupWindow.showAsDropDown(parent);
		// 使其聚集
		this.popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		this.popupWindow.setOutsideTouchable(true);
		// 设置动画
		this.popupWindow.setAnimationStyle(R.style.PopupAnimation);
		// 刷新状态
		this.popupWindow.update();
	}
	
	/**
	 * 隐藏菜单
	 */
	public void dismiss() {
		// Clearing the delayed close first keeps a later message 2 from dismissing a window
		// reopened in the meantime.
		cancelDelayedClose();
		this.popupWindow.dismiss();
		
	}

	/**
	 * Stops the delayed-close thread of an earlier save and drops a message 2 it already posted,
	 * so it cannot close the popup after it is shown again, however it was closed before.
	 */
	private void cancelDelayedClose() {
	    if (thread != null) {
	        thread.interrupt();
	        thread = null;
	    }
		// Needed even when the thread is gone, because it may already have queued message 2.
		handler.removeMessages(2);
	}

	/**
	 * 判断是否显示
	 * 
	 * @return true显示，false不显示
	 */
	public boolean isShowing() {
		return this.popupWindow.isShowing();
	}

	/**
	 * 设置一个不做任何处理的隐藏监听器
	 */
	public void setOnDissmissListener() {
		// Replaces any earlier dismiss listener with one that does nothing.
		this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
			}
		});
	}
	
	public class Holder {
		Button btn;

	}
	//获取列表。市
	private void initCity(){
		// The list is cleared at once but refilled only when the asynchronous response arrives.
		if(listCity.size()>0){
			listCity.clear();
		}
		String url= PathConfigUtils.ctAppOtherUrl+"getCity";
		MyRequestParams params = new MyRequestParams(myContext, url);
		params.addParameter("provCode",currentProCode);
		x.http().post(params, new
				Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String jsonStr) {
						try {
							JSONObject result=new JSONObject(jsonStr);
							// A "success" code parses areaList into models and appends them, and
							// code "3333" calls TokenUtils.disabledToken. Any other code leaves
							// the list empty.
							if (catchValue(result,"code").equals("success")) {
								List<AreaModel> tempCityList=JSONUtils.fromJson(catchValue(result,"areaList"), new TypeToken<List<AreaModel>>(){});
								if (tempCityList!=null&&tempCityList.size()>0) {
									 listCity.addAll(tempCityList);
								}
							}else if ("3333".equals(catchValue(result, "code"))) {
								TokenUtils.disabledToken(myContext);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtil.showToast(myContext, "获取城市列表失败，请稍后再试。");
						}
					}
					
					@Override
					public void onFinished() {

						// onFinished runs after both success and error, so the grid always
						// switches to the city adapter (mode 1), even when it is empty. The
						// previous city is re-highlighted by substring match on getCityName.
						areaSelectAdapter=new AreaSelectAdapter(myContext, listCity, 1);
						for (int i = 0; i < listCity.size(); i++) {
							if(!currentCity.isEmpty()&&listCity.get(i).getCityName().contains(currentCity)){
								areaSelectAdapter.setSelected(i);
							}
						}
						areaGrid.setAdapter(areaSelectAdapter);
					}
					
					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// The grid still switches to the possibly empty list afterwards, in
						// onFinished.
						ToastUtil.showToast(myContext, "获取城市列表失败，请稍后再试。");
						
					}
					
					@Override
					public void onCancelled(Callback.CancelledException cex) {
						
					}
				});
	}
	//获取列表。区
		private void initCountry(){
			if(listCountry.size()>0){
				listCountry.clear();
			}
			String url= PathConfigUtils.ctAppOtherUrl+"getArea";
			MyRequestParams params = new MyRequestParams(myContext, url);
			// Sends the code of the city picked most recently.
			params.addParameter("cityCode",currentCityCode);
			x.http().post(params, new
					Callback.CommonCallback<String>() {
						@Override
						public void onSuccess(String jsonStr) {
							try {
								JSONObject result=new JSONObject(jsonStr);
								if (catchValue(result,"code").equals("success")) {
									List<AreaModel> temArealist=JSONUtils.fromJson(catchValue(result,"areaList"), new TypeToken<List<AreaModel>>(){});
									if (temArealist!=null&&temArealist.size()>0) {
										listCountry.addAll(temArealist);
									}
								}else if ("3333".equals(catchValue(result, "code"))) {
									TokenUtils.disabledToken(myContext);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								ToastUtil.showToast(myContext, "获取区域列表失败，请稍后再试。");
							}
						}
						
						@Override
						public void onFinished() {

							// Districts use adapter mode 0 like provinces, and the previous
							// district is re-highlighted by substring match on getAreaName.
							areaSelectAdapter=new AreaSelectAdapter(myContext, listCountry, 0);
							for (int i = 0; i < listCountry.size(); i++) {
								if(!currentCountry.isEmpty()&&listCountry.get(i).getAreaName().contains(currentCountry)){
									areaSelectAdapter.setSelected(i);
								}
							}
							areaGrid.setAdapter(areaSelectAdapter);
						}
						
						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							ToastUtil.showToast(myContext, "获取区域列表失败，请稍后再试。");
							
						}
						
						@Override
						public void onCancelled(Callback.CancelledException cex) {
							
						}
					});
		}
		
		private void setPro(){
			// Highlights the province tab, hides the address field, shows sortLayout and hides
			// bottomLayout. The grid height is restored to 600 if the collapse timer left it at 0.
			saveLocation.setEnabled(false);
			selectPro.setTextColor(myContext.getResources().getColor(R.color.locationyellow));
			selectCity.setTextColor(myContext.getResources().getColor(R.color.oneblack));
			selectCountry.setTextColor(myContext.getResources().getColor(R.color.oneblack));
			selectPro.setBackgroundColor(resource.getColor(R.color.white));
			selectCity.setBackground(resource.getDrawable(R.drawable.shapeblack1));
			selectCountry.setBackground(resource.getDrawable(R.drawable.shapeblack1));
			detailAdress.setVisibility(View.GONE);
			currentItem=0;
			sortLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);
			if (linearParams.height==0) {
				linearParams.height=600;
			}
			selectAreaLayout.setLayoutParams(linearParams);
			initPro();
		}
		private void setCity(){
			// Save stays disabled at the city level; only setCountry enables it.
			saveLocation.setEnabled(false);
			selectPro.setTextColor(myContext.getResources().getColor(R.color.oneblack));
			selectCity.setTextColor(myContext.getResources().getColor(R.color.locationyellow));
			selectCountry.setTextColor(myContext.getResources().getColor(R.color.oneblack));
			selectPro.setBackground(resource.getDrawable(R.drawable.shapeblack1));
			selectCity.setBackgroundColor(resource.getColor(R.color.white));
			selectCountry.setBackground(resource.getDrawable(R.drawable.shapeblack1));
			detailAdress.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			currentItem=1;
			sortLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			if (linearParams.height==0) {
				linearParams.height=600;
			}
			selectAreaLayout.setLayoutParams(linearParams);
			initCity();
		}
		private void setCountry(String currentCity){
			// Highlights the district tab, shows bottomLayout and enables saving, so a district
			// list does not have to finish loading before saving.
			saveLocation.setEnabled(false);
			selectPro.setTextColor(myContext.getResources().getColor(R.color.oneblack));
			selectCity.setTextColor(myContext.getResources().getColor(R.color.oneblack));
			selectCountry.setTextColor(myContext.getResources().getColor(R.color.locationyellow));
			selectPro.setBackground(resource.getDrawable(R.drawable.shapeblack1));
			selectCity.setBackground(resource.getDrawable(R.drawable.shapeblack1));
			selectCountry.setBackgroundColor(resource.getColor(R.color.white));
			saveLocation.setEnabled(true);
			detailAdress.setVisibility(View.GONE);
			currentItem=2;
			sortLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
			if (linearParams.height==0) {
				linearParams.height=600;
			}
			selectAreaLayout.setLayoutParams(linearParams);
			initCountry();
		}
		
		// 收起区域选择的定时器
		Timer timer =new Timer();
		/**
		 * Non-null only while a collapse is running; startTimer uses it as a guard against double
		 * scheduling.
		 */
		private TimerTask task ;
		/**
		 * Created with the popup, so messages are handled on the thread that built it. Message 1
		 * is one collapse step, and message 2 is the delayed close after a save.
		 */
		@SuppressLint("HandlerLeak")
        Handler handler=new Handler(){
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 1:
						LinearLayout.LayoutParams linearParams=(LinearLayout.LayoutParams) selectAreaLayout.getLayoutParams();
						// Each message removes one pixel. Starting from 600, the area reaches 0
						// after 600 messages, about 600 ms at the 1 ms timer period.
						linearParams.height=--linearParams.height;
						if (linearParams.height>0) {
							selectAreaLayout.setLayoutParams(linearParams);
						}else{
							// At zero the height is clamped, the address field fades in over 1000
							// ms, and the timer is stopped so no more messages arrive.
							linearParams.height=0;
							selectAreaLayout.setLayoutParams(linearParams);
							detailAdress.setVisibility(View.VISIBLE);
							// 对控件显示做动画处理
							Animation animation=new AlphaAnimation(0, 1);
							animation.setDuration(1000);
							detailAdress.startAnimation(animation);
							detailAdress.setAnimation(animation);
							
							stopTimer();
						}
						break;
                    case 2:
                        // 保存后延时关闭弹窗
                        if (thread != null) {
                            // Cleared before dismiss so cancelDelayedClose does not interrupt a
                            // thread that has already finished.
                            thread = null;
                        }
                        dismiss();
                        break;
					}
					super.handleMessage(msg);
				}
			};
			
			// 停止收起定时器
			private void stopTimer() {
				// A cancelled Timer cannot schedule again, so the field is nulled and startTimer
				// creates a new one.
				if (timer!=null) {
					//停止定时器
					timer.cancel();
					timer=null;
				}
				if (task!=null) {
					//停止定时器任务
					task.cancel();
					task=null;
				}
			}
			
			// 开启收起定时器，每毫秒将区域选择高度减一
			private void startTimer() {
				// Returns while a collapse is already running, so a second tap cannot schedule a
				// second task.
				if (task!=null) {
					return;
				}
				if (timer==null) {
					timer=new Timer();
				}
				if (task==null) {
					task=new TimerTask() {
						@Override
						public void run() {
							Message message=new Message();
							message.what=1;
							handler.sendMessage(message);
						}
					};
				}
				if (timer!=null) {
					// Runs immediately, then every 1 ms. Each run only posts message 1, because
					// the views must be changed on the handler's thread and not on the Timer
					// thread.
					timer.schedule(task, 0,1);
				}
			}
	                                                
	/**
	 * Returns "" when the key is missing, otherwise the key's string value. Callers compare the
	 * result with "success" and "3333", or pass it to JSONUtils as the areaList JSON.
	 */
	private String catchValue(JSONObject jo,String name) throws JSONException{
		return jo.has(name)?((jo.getString(name)==null)?"":jo.getString(name)):"";
	}	                                          									

}

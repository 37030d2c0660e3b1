/*
 * Drives a three-step address picker in a single list: provinces come from a fixed table, then
 * cities and then districts are fetched by POST for the chosen parent code. The same list object
 * backs every step, so each step clears and refills it and notifyDataSetChanged redraws the rows.
 * The click handler in getView records the choice, reports province and city to the
 * SelectAddressListener, and starts the next fetch. The district step allows several choices or
 * only one, depending on the value passed to setArea before initCountry runs. Chosen codes and
 * models are kept in paired fields that callers read through the getters.
 */
package com.dorbedor.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.listener.SelectAddressListener;
import com.dorbedor.app.model.AreaModel;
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
import org.xutils.x;

public class SelectAddressAdapter extends BaseAdapter {
	Context context;
	List<AreaModel> list;
	private LayoutInflater inflater = null;
	/**
	 * Code of the chosen province. An empty string matches no row code, so no check mark shows
	 * until a province is clicked.
	 */
	private String currentProCode = "";
	private String currentCityCode = "";
	/**
	 * currentAreaCodes and currentAreas are kept in step: each click adds or removes the same row
	 * from both lists.
	 */
	private List<String> currentAreaCodes = new ArrayList<String>();
	private AreaModel currentPro = null;
	private AreaModel currentCity = null;
	private List<AreaModel> currentAreas = new ArrayList<AreaModel>();
	/**
	 * Picks the row label, the check-mark rule and the click behaviour used in getView. It is set
	 * by initPro, initCity, initCountry or setShowType.
	 */
	private int showType = 0;
	/**
	 * The four modes are province, city, district with several choices, and district with a single
	 * choice.
	 */
	private final int TYPE_PRO = 0;
	private final int TYPE_CITY = 1;
	private final int TYPE_AREA = 2;
	private final int TYPE_SERVICE = 3;

	private SelectAddressListener selectAddressListener;

	/**
	 * The adapter takes over the passed list and rewrites it in place. initPro clears it right
	 * away, so whatever the caller put in it is replaced by the province table.
	 */
	public SelectAddressAdapter(Context c, List<AreaModel> l) {
		this.context = c;
		this.list = l;
		inflater = LayoutInflater.from(c);
		initPro();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class Holder {
		RelativeLayout areaLayout;
		TextView areaText;
		ImageView showTag;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_address_list_cell,
					parent, false);
			holder = new Holder();
			holder.areaLayout = (RelativeLayout) convertView
					.findViewById(R.id.areaLayout);
			holder.areaText = (TextView) convertView
					.findViewById(R.id.areaText);
			holder.showTag = (ImageView) convertView
					.findViewById(R.id.showTag);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		if (list != null && list.size() > 0) {
			// Only the city step labels rows with getCityName; province and district rows use
			// getAreaName. The literal 1 here equals TYPE_CITY.
			if (showType == 1) {
				holder.areaText.setText(list.get(position).getCityName());
			} else {
				holder.areaText.setText(list.get(position).getAreaName());
			}
			// tag decides whether the check mark shows. Province and city rows need an exact code
			// match, while district rows only need their code to be in currentAreaCodes.
			boolean tag = false;
			if (showType == TYPE_PRO) {
				tag = currentProCode.equals(list.get(position).getAreaCode());
			} else if (showType == TYPE_CITY) {
				tag = currentCityCode.equals(list.get(position).getAreaCode());
			} else if (showType == TYPE_AREA || showType == TYPE_SERVICE) {
				tag = currentAreaCodes.contains(list.get(position)
						.getAreaCode());
			}
			if (tag) {
				holder.showTag.setVisibility(View.VISIBLE);
			} else {
				holder.showTag.setVisibility(View.GONE);
			}

			// The listener is set again on every bind so that it captures this row's position; a
			// recycled row gets a fresh listener.
			holder.areaLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (showType == TYPE_PRO) {
						// Picking a province clears any city and district choices, since they
						// belonged to the previous parent.
						currentProCode = list.get(position).getAreaCode();
						currentCityCode = "";
						currentAreaCodes.clear();

						currentPro = list.get(position);
						currentCity = null;
						currentAreas.clear();
						notifyDataSetChanged();

						// 显示城市列表
						selectAddressListener.setPro(list.get(position));
						// initCity switches showType before the request returns, so the list still
						// holds province rows until the response refills it.
						initCity();
					} else if (showType == TYPE_CITY) {
						currentCityCode = list.get(position).getAreaCode();
						currentAreaCodes.clear();
						currentCity = list.get(position);
						currentAreas.clear();
						notifyDataSetChanged();
						// 显示地区列表
						selectAddressListener.setCity(list.get(position));
						initCountry();
					} else if (showType == TYPE_AREA) {
						// In district mode a click toggles the row. For example, clicking codes A,
						// B, then A again leaves only B selected.
						if (currentAreaCodes.contains(list.get(position)
								.getAreaCode())) {
							currentAreaCodes.remove(list.get(position)
									.getAreaCode());
							currentAreas.remove(list.get(position));
						} else {
							currentAreaCodes.add(list.get(position)
									.getAreaCode());
							currentAreas.add(list.get(position));
						}
						notifyDataSetChanged();
					} else if (showType == TYPE_SERVICE) {
						// In single-choice mode the previous district is cleared before the new
						// one is added, so at most one stays selected.
						currentAreaCodes.clear();
						currentAreas.clear();
						currentAreaCodes
								.add(list.get(position).getAreaCode());
						currentAreas.add(list.get(position));
						notifyDataSetChanged();
					}
				}
			});
		}

		return convertView;
	}

	/**
	 * Rebuilds the province table in place with six-digit codes and resets showType. It does not
	 * clear the saved choices, so an earlier province code still marks its row.
	 */
	public void initPro() {
		showType = TYPE_PRO;
		list.clear();
		list.add(new AreaModel("340000", "安徽"));
		list.add(new AreaModel("820000", "澳门"));
		list.add(new AreaModel("110000", "北京"));
		list.add(new AreaModel("500000", "重庆"));
		list.add(new AreaModel("350000", "福建"));
		list.add(new AreaModel("620000", "甘肃"));
		list.add(new AreaModel("440000", "广东"));
		list.add(new AreaModel("450000", "广西"));
		list.add(new AreaModel("520000", "贵州"));
		list.add(new AreaModel("460000", "海南"));
		list.add(new AreaModel("130000", "河北"));
		list.add(new AreaModel("410000", "河南"));
		list.add(new AreaModel("420000", "湖北"));
		list.add(new AreaModel("430000", "湖南"));
		list.add(new AreaModel("220000", "吉林"));
		list.add(new AreaModel("320000", "江苏"));
		list.add(new AreaModel("360000", "江西"));
		list.add(new AreaModel("230000", "黑龙江"));
		list.add(new AreaModel("210000", "辽宁"));
		list.add(new AreaModel("150000", "内蒙"));
		list.add(new AreaModel("640000", "宁夏"));
		list.add(new AreaModel("630000", "青海"));
		list.add(new AreaModel("370000", "山东"));
		list.add(new AreaModel("140000", "山西"));
		list.add(new AreaModel("610000", "陕西"));
		list.add(new AreaModel("310000", "上海"));
		list.add(new AreaModel("510000", "四川"));
		list.add(new AreaModel("710000", "台湾"));
		list.add(new AreaModel("120000", "天津"));
		list.add(new AreaModel("650000", "新疆"));
		list.add(new AreaModel("540000", "西藏"));
		list.add(new AreaModel("810000", "香港"));
		list.add(new AreaModel("530000", "云南"));
		list.add(new AreaModel("330000", "浙江"));
		notifyDataSetChanged();
	}

	/**
	 * 获取对应省下的所有城市
	 */
	public void initCity() {
		showType = TYPE_CITY;
		// Sends provCode = currentProCode, so the province code must be set before this is called;
		// the click handler does this.
		String url = PathConfigUtils.ctAppOtherUrl + "getCity";
		MyRequestParams params = new MyRequestParams(context, url);
		params.addParameter("provCode", currentProCode);
		// Each outcome callback either fills or clears the list, and onFinished then redraws once.
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				Log.e("请求成功", result + "===");
				JSONObject obj;
				try {
					obj = new JSONObject(result);
					// catchValue returns "" when the code field is missing, so a reply without a
					// code goes to the failure branch.
					if (catchValue(obj, "code").equals("success")) {
						List<AreaModel> tempCityList = JSONUtils.fromJson(
								catchValue(obj, "areaList"),
								new TypeToken<List<AreaModel>>() {
								});
						// A success response with an empty or missing areaList leaves the list
						// empty.
						list.clear();
						if (tempCityList != null && tempCityList.size() > 0) {
							list.addAll(tempCityList);
						}

					} else {
						// Code "3333" clears the list and goes to TokenUtils.disabledToken
						// without showing a toast.
						if ("3333".equals(catchValue(obj, "code"))) {
							list.clear();
							TokenUtils.disabledToken(context);
						} else {
							list.clear();
							ToastUtil.showToast(context, "获取城市信息失败，请稍候再试。");
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
					list.clear();
					ToastUtil.showToast(context, "获取城市信息失败，请稍候再试。");
				}
			}

			@Override
			public void onFinished() {
				// This runs after success, error or cancellation, so the list is redrawn even when
				// it has just been cleared.
				notifyDataSetChanged();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e("请求失败", ex.toString() + "===");
				list.clear();
				ToastUtil.showToast(context, "获取城市信息失败，请稍候再试。");
			}

			@Override
			public void onCancelled(CancelledException cex) {
				list.clear();
				ToastUtil.showToast(context, "获取城市信息取消，请稍候再试。");
			}
		});
	}

	/**
	 * Chooses the district mode in initCountry: 0 gives TYPE_AREA and 1 gives TYPE_SERVICE. Any
	 * other value leaves showType unchanged.
	 */
	private int mPosition = 0;

	/**
	 * Follows the same request-and-refill flow as initCity, but is keyed by currentCityCode.
	 */
	public void initCountry() {
		if (mPosition == 0) {
			showType = TYPE_AREA;
		} else if (mPosition == 1) {
			showType = TYPE_SERVICE;
		}
		String url = PathConfigUtils.ctAppOtherUrl + "getArea";
		MyRequestParams params = new MyRequestParams(context, url);
		params.addParameter("cityCode", currentCityCode);
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onFinished() {
				notifyDataSetChanged();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e("请求失败", ex.toString() + "==");
				list.clear();
				ToastUtil.showToast(context, "获取区县信息失败，请稍候再试。");
			}

			@Override
			public void onCancelled(CancelledException cex) {
				list.clear();
				ToastUtil.showToast(context, "获取区县信息取消，请稍候再试。");
			}

			@Override
			public void onSuccess(String result) {
				Log.e("请求成功", result + "====");
				JSONObject obj;
				try {
					obj = new JSONObject(result);
					if (catchValue(obj, "code").equals("success")) {
						List<AreaModel> tempAreaList = JSONUtils.fromJson(
								catchValue(obj, "areaList"),
								new TypeToken<List<AreaModel>>() {
								});
						// As in initCity, an empty or missing areaList leaves the list empty.
						list.clear();
						if (tempAreaList != null && tempAreaList.size() > 0) {
							list.addAll(tempAreaList);
						}
					} else {
						if ("3333".equals(catchValue(obj, "code"))) {
							list.clear();
							TokenUtils.disabledToken(context);
						} else {
							list.clear();
							ToastUtil.showToast(context, "获取区县信息失败，请稍候再试。");
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
					list.clear();
					ToastUtil.showToast(context, "获取区县信息失败，请稍候再试。");
				}
			}

		});

	}

	/**
	 * Returns "" when the key is absent; otherwise it returns the value as a string. The areaList
	 * array therefore comes back as JSON text, which JSONUtils.fromJson then parses.
	 */
	private String catchValue(JSONObject jo, String name) throws JSONException {
		return jo.has(name) ? jo.getString(name) == null ? "" : jo
				.getString(name) : "";
	}

	public String getCurrentProCode() {
		return currentProCode;
	}

	public void setCurrentProCode(String currentProCode) {
		this.currentProCode = currentProCode;
	}

	public String getCurrentCityCode() {
		return currentCityCode;
	}

	public void setCurrentCityCode(String currentCityCode) {
		this.currentCityCode = currentCityCode;
	}

	/**
	 * Returns the live list rather than a copy, so changes the caller makes affect which rows are
	 * checked.
	 */
	public List<String> getCurrentAreaCodes() {
		return currentAreaCodes;
	}

	/**
	 * To keep the pairing intact, pass matching lists to this method and to setCurrentAreas.
	 */
	public void setCurrentAreaCodes(List<String> currentAreaCodes) {
		this.currentAreaCodes = currentAreaCodes;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public SelectAddressListener getSelectAddressListener() {
		return selectAddressListener;
	}

	public void setSelectAddressListener(
			SelectAddressListener selectAddressListener) {
		this.selectAddressListener = selectAddressListener;
	}

	public AreaModel getCurrentPro() {
		return currentPro;
	}

	public void setCurrentPro(AreaModel currentPro) {
		this.currentPro = currentPro;
	}

	public AreaModel getCurrentCity() {
		return currentCity;
	}

	public void setCurrentCity(AreaModel currentCity) {
		this.currentCity = currentCity;
	}

	public List<AreaModel> getCurrentAreas() {
		return currentAreas;
	}

	public void setCurrentAreas(List<AreaModel> currentAreas) {
		this.currentAreas = currentAreas;
	}

	/**
	 * Takes effect only on the next initCountry call, which reads mPosition to choose the district
	 * mode.
	 */
	public void setArea(int mposition) {
		mPosition = mposition;
	}
}

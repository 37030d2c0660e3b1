/*
 * Shows a paged list of orders for the current user, always requested with serviceId "4". The list
 * is filtered by order-type checkboxes on the page, and by status checkboxes and a time range in a
 * popup. Each load runs getCarData on a worker thread. That thread posts progress signals and the
 * raw reply to handler, which parses the JSON on the handler's thread, adds rows to list and
 * refreshes myTaskOrderAdapter. pageNo is shared state: refresh and search reset it to 1 so the
 * next reply replaces the rows, and each reply with rows advances it so load-more asks for the
 * next page.
 */
package com.dorbedor.app.activity.order;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragment;
import com.dorbedor.app.activity.popups.MyCarTaskPopup;
import com.dorbedor.app.adapter.MyTaskOrderAdapter;
import com.dorbedor.app.listener.SwitchFragmentListener;
import com.dorbedor.app.model.MyTaskOrderModel;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.PathConfigUtils;
import com.dorbedor.app.utils.JSONUtils;
import com.dorbedor.app.utils.ProgressUtil;
import com.dorbedor.app.utils.wns.HttpClientUtil;
import com.dorbedor.app.view.MyListView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRescueTask extends BaseFragment implements MyListView.IXListViewListener,View.OnClickListener,SwitchFragmentListener
{
	@ViewInject(R.id.rescueTaskList)
	protected MyListView rescueTaskList;
	@ViewInject(R.id.queryRescueDownArrow)
	protected ImageView arrowImage;
	//无单布局
	@ViewInject(R.id.carNoOrderLayout) 
	protected LinearLayout carNoOrderLayout;
	
	@ViewInject(R.id.checkBox1)
	protected CheckBox checkBox1;
	@ViewInject(R.id.checkBox2)
	protected CheckBox checkBox2;
	@ViewInject(R.id.checkBox3)
	protected CheckBox checkBox3;
	@ViewInject(R.id.checkBox4)
	protected CheckBox checkBox4;
	@ViewInject(R.id.checkBox5)
	protected CheckBox checkBox5;
	@ViewInject(R.id.checkBox6)
	protected CheckBox checkBox6;
	@ViewInject(R.id.checkBox7)
	protected CheckBox checkBox7;
	
	Context context;
	/**
	 * Backing list shared with myTaskOrderAdapter; handler changes it in place, and the adapter
	 * shows the changes after notifyDataSetChanged.
	 */
	List<MyTaskOrderModel> list;
	MyTaskOrderAdapter myTaskOrderAdapter;	
	/**
	 * Next page to request; starts at 1, is reset to 1 by refresh and search, and is incremented
	 * only when a reply carries at least one row.
	 */
	int pageNo = 1;
	
	MyCarTaskPopup myCarTaskPopup;
	
	@Override
	protected void onBeforeOnCreateView() 
	{
		setLayoutResourceID(R.layout.myrescuetask);
	}
	
	@Override
	protected void onAfterOnCreateView() 		
	{
		super.onAfterOnCreateView();
		checkBox1.setOnClickListener(this);
		checkBox2.setOnClickListener(this);
		checkBox3.setOnClickListener(this);
		checkBox4.setOnClickListener(this);
		checkBox5.setOnClickListener(this);
		checkBox6.setOnClickListener(this);
		checkBox7.setOnClickListener(this);
		
		// The new popup is stored in the static MyCarPopup.myCarTaskPopup and in this fragment's
		// field; the rest of this class uses the field.
		MyCarPopup.myCarTaskPopup = new MyCarTaskPopup(getActivity());
		myCarTaskPopup = MyCarPopup.myCarTaskPopup;
		// Resetting the arrow here covers every way the popup can close, not only the toggle in
		// callPopup.
		myCarTaskPopup.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() 
		{	
			@Override
			public void onDismiss()		//PopuWindow消失监听
			{	
				arrowImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.arrow_down));
			}
		});
		context = getActivity();
	    list = new ArrayList<MyTaskOrderModel>();
		// Popup filters take effect only through this button, which reaches the searchBtn case of
		// onClick.
		myCarTaskPopup.searchButton.setOnClickListener(this);
		myTaskOrderAdapter = new MyTaskOrderAdapter(getActivity(), list);
		rescueTaskList.setAdapter(myTaskOrderAdapter);
		rescueTaskList.setGoneFooter(true);
		rescueTaskList.setPullLoadEnable(true);
		rescueTaskList.setPullRefreshEnable(true);
		rescueTaskList.setXListViewListener(this);
		// The first load shows the progress dialog and sends both filters as their "all" defaults.
		getCarData(true);

	}
	
	@Override
	public void onRefresh() 
	{
		// With pageNo at 1, message 7 clears the old rows before adding the new ones.
		pageNo = 1;
		getCarData(true);
	}

	@Override
	public void onLoadMore() 
	{
		// pageNo is kept as is; the last reply with rows already advanced it, so this requests the
		// following page.
		getCarData(false);
	}

	@OnClick(R.id.leftLayout)
	protected void callPopup(View v)
	{
		// Toggles the popup and keeps the arrow pointing up while it is open.
		if(!myCarTaskPopup.isShowing())
		{
			arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
			myCarTaskPopup.showAsDropDown(v);
		}
		else
		{
			arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
			myCarTaskPopup.dismiss();
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			// The first box works as select-all: its new state is copied to the six type boxes.
			case R.id.checkBox1: //全部
				checkBox2.setChecked(checkBox1.isChecked());
				checkBox3.setChecked(checkBox1.isChecked());
				checkBox4.setChecked(checkBox1.isChecked());
				checkBox5.setChecked(checkBox1.isChecked());
				checkBox6.setChecked(checkBox1.isChecked());
				checkBox7.setChecked(checkBox1.isChecked());
			break;
			case R.id.checkBox2:
				check();
			break;
			case R.id.checkBox3:
				check();
			break;
			case R.id.checkBox4:
				check();
			break;
			case R.id.checkBox5:
				check();
			break;
			case R.id.checkBox6:
				check();
			break;
			case R.id.checkBox7:
				check();
			break;
			// orderType becomes a comma-separated list in fixed box order, e.g. boxes 3 and 5
			// checked gives "2,4". With box 1 checked it is "all"; with nothing checked it stays
			// "" and is sent that way.
			case R.id.searchBtn:
				pageNo = 1;
				if(checkBox1.isChecked())
				{
					orderType = "all";
				}else
				{
					orderType = "";
					if(checkBox2.isChecked())
					{
						orderType = "1";
					}
					if(checkBox3.isChecked())
					{
						orderType = orderType.equals("")?"2":orderType+",2";
					}
					if(checkBox4.isChecked())
					{
						orderType = orderType.equals("") ? "3" : orderType +",3";
					}
					if(checkBox5.isChecked())
					{
						orderType = orderType.equals("") ? "4" : orderType +",4";
					}
					if(checkBox6.isChecked())
					{
						orderType = orderType.equals("") ? "5" : orderType +",5";
					}
					if(checkBox7.isChecked())
					{
						orderType = orderType.equals("") ? "6" : orderType +",6";
					}
				}
				
				// Status codes are joined the same way, but two boxes each add a pair of codes,
				// e.g. checking only checkBoxNeedCheck and checkBoxBack gives "05,07,06,08".
				if(myCarTaskPopup.checkBoxAll.isChecked())	//全部
				{
					dealStat = "all";
				}else
				{
					dealStat = "";
					if(myCarTaskPopup.checkBoxDoing.isChecked())	//处理中
					{
						dealStat = "04";
					}
					if(myCarTaskPopup.checkBoxRevoke.isChecked())	//已撤销
					{
						dealStat = dealStat.equals("") ? "03" : dealStat + ",03";
					}
					if(myCarTaskPopup.checkBoxDrop.isChecked())		//待接单
					{
						dealStat = dealStat.equals("") ? "02" : dealStat + ",02";
					}
					if(myCarTaskPopup.checkBoxNeedCheck.isChecked())	//待审核
					{
						dealStat = dealStat.equals("") ? "05,07" : dealStat + ",05,07";
					}
					if(myCarTaskPopup.checkBoxBack.isChecked())			//已退单
					{
						dealStat = dealStat.equals("") ? "06,08" : dealStat + ",06,08";
					}
					if(myCarTaskPopup.checkBoxPassed.isChecked())
					{
						dealStat = dealStat.equals("") ? "09" : dealStat + ",09";
					}
				}
				// pageNo was reset above, so this search replaces the list rather than appending
				// to it.
				getCarData(true);
			break;
		default: break;
		}
	}
	
	/**
	 * Keeps select-all in step: it is checked exactly when all six type boxes are checked.
	 */
	private void check()
	{
		if(checkBox2.isChecked()&&checkBox3.isChecked()&&checkBox4.isChecked()&&checkBox5.isChecked()&&checkBox6.isChecked()&&checkBox7.isChecked())
		{
			checkBox1.setChecked(true);
		}else
		{
			checkBox1.setChecked(false);
		}
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
				case 0:
					Toast.makeText(getActivity(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
				
					break;
				case 1:
					rescueTaskList.setPullLoadEnable(false);
					break;
				case 2:
					rescueTaskList.stopLoadMore();
					rescueTaskList.stopRefresh();
					break;
				case 3:
					// Runs after message 7 of the same load, so it sees the rows just added and
					// switches between the list and the empty-order layout.
					if(list!=null && list.size()>0)
					{
						carNoOrderLayout.setVisibility(View.GONE);
						myTaskOrderAdapter.notifyDataSetChanged();
					}else
					{
						carNoOrderLayout.setVisibility(View.VISIBLE);
						// A page-1 reply may have cleared rows shown before, so the list is told too.
						myTaskOrderAdapter.notifyDataSetChanged();
					}
					break;
				case 4:
					if (mpDialog != null) 
					{
						mpDialog.dismiss();
					}
					// Any earlier dialog is dismissed first, so overlapping loads do not stack
					// dialogs.
					mpDialog = ProgressUtil.getProgressDialog(getActivity());
					break;
				case 5:
					if (mpDialog != null) 
					{
						mpDialog.dismiss();
					}
						break;
				case 6:
					if(myCarTaskPopup.isShowing())
					{
						myCarTaskPopup.dismiss();
					}
					break;
				case 7:
					if (mpDialog != null) 
					{
						mpDialog.dismiss();
					}
					try 
					{
						JSONObject obj = new JSONObject(msg.obj.toString());
								
						// On page 1 the old rows are dropped before the code check, so a failure
						// reply also empties the list.
						if(pageNo==1)
						{
							if(list!=null && list.size()>0)
							list.clear();
						}
						
						if(catchValue(obj, "code").equals("success"))
						{
							// listSize "1" means list holds one JSON object and larger counts mean
							// an array, so each branch uses its own TypeToken. A listSize of "0"
							// adds nothing and leaves pageNo as it is.
							if(!"0".equals(catchValue(obj, "listSize")))
							{
								
								if(catchValue(obj, "listSize").equals("1"))
								{
									pageNo++;
									MyTaskOrderModel myTaskOrderModel = JSONUtils.fromJson(catchValue(obj, "list"), new TypeToken<MyTaskOrderModel>(){});
									list.add(myTaskOrderModel);
								}else if(Integer.parseInt(catchValue(obj, "listSize"))>1)
								{
									pageNo++;
									List<MyTaskOrderModel> tempList = JSONUtils.fromJson(catchValue(obj, "list"), new TypeToken<List<MyTaskOrderModel>>(){});
									list.addAll(tempList);
								}
							}
							rescueTaskList.stopLoadMore();
							rescueTaskList.stopRefresh();
							
							// Only a non-empty list is refreshed here; message 3 handles the empty
							// case.
							if(list!=null && list.size()>0)			//有数据，刷新界面
							{
								myTaskOrderAdapter.notifyDataSetChanged();
							}
							
						}else
						{
							Toast.makeText(getActivity(), catchValue(obj, "message"), Toast.LENGTH_SHORT).show();
						}
					}catch (JSONException e) 
					{
						e.printStackTrace();
						Toast.makeText(context, "人太多了,请稍后再试", Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
			}
		};
	};
	
	
	private void getCarData(final boolean isShow)
	{
		new Thread()
		{
			public void run() 
			{
				if(isShow)
				{
					handler.sendEmptyMessage(4);
				}
				
				String url = PathConfigUtils.ctAppOrderUrl+"queryOrderByParam";
				Map<String, String> rawParams = new HashMap<String, String>();
				rawParams.put("orderType", orderType);		//订单类型
				rawParams.put("dealStat", dealStat);		//订单状态
				rawParams.put("userId", CTConstants.USERID);
				rawParams.put("startTime",myCarTaskPopup.startTimeText.getText().toString());
				rawParams.put("endTime",myCarTaskPopup.endTimeText.getText().toString());
				// pageNo is read when the thread runs, not when getCarData is called; pageSize is
				// fixed at 10.
				rawParams.put("pageNo", pageNo+ "");
				rawParams.put("pageSize", "10");
				rawParams.put("serviceId", "4");	//只查救援单
				String result = HttpClientUtil.sendPostHttpReq(url, rawParams);
				// An empty result only closes the dialog through message 5.
				if (!result.equals("")) 
				{
					handler.obtainMessage(7, result).sendToTarget();
				}else
				{
					handler.sendEmptyMessage(5);
				}
				// Every reply, a failure code or a page that is not JSON too, stops the pull
				// indicators.
				handler.sendEmptyMessage(2);
				handler.sendEmptyMessage(3);
			};
		}.start();		
	}
	/**
	 * Created by message 4 and dismissed by messages 4, 5 and 7, all on the handler's thread.
	 */
	private ProgressDialog mpDialog = null;
	/**
	 * Both filters stay "all" until the first search rebuilds them.
	 */
	String orderType = "all";		//订单类型
	String dealStat = "all";		//订单状态
	
	/**
	 * Returns "" for an absent key, so callers can compare with equals without checking for null.
	 */
	private String catchValue(JSONObject jo, String name) throws JSONException 
	{
		return jo.has(name) == true ? (jo.getString(name) == null ? ""
				: jo.getString(name))
				: "";
	}

	/**
	 * Called when the host switches fragments. Closes the popup and resets the arrow, and copes
	 * with a popup not yet created or an activity already detached.
	 */
	@Override
	public void switchFrament(int FRAGMENT, Boolean isFirst, String extras)
	{
		if(myCarTaskPopup!=null)
		{
			if(myCarTaskPopup.isShowing())
			{
				myCarTaskPopup.dismiss();
			}
		}
		if(getActivity()!=null)
		{
			arrowImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.arrow_down));
		}
	}
	
}

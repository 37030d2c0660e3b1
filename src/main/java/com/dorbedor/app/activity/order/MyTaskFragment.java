/*
 * Shows the current user's orders in a paged, pull-to-refresh list. queryOrderData sends the
 * request on a worker thread and posts the reply to myHandler, which hands it to initView.
 * initView appends the rows to list, the backing list of grabOrderAdapter, and advances pageNo.
 * loadGeneration tags each page-1 load, so a reply from a load started before the latest refresh
 * or fragment switch is dropped instead of being mixed into the new rows.
 */
package com.dorbedor.app.activity.order;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragment;
import com.dorbedor.app.adapter.GrabOrderAdapter;
import com.dorbedor.app.listener.SwitchFragmentListener;
import com.dorbedor.app.model.GrabOrderModel;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.PathConfigUtils;
import com.dorbedor.app.utils.JSONUtils;
import com.dorbedor.app.utils.ProgressUtil;
import com.dorbedor.app.utils.wns.HttpClientUtil;
import com.dorbedor.app.view.MyListView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 派单抢单列表
 */
public class MyTaskFragment extends BaseFragment implements SwitchFragmentListener,MyListView.IXListViewListener
{
	@ViewInject(R.id.myTaskLayout)//整个用户主界面布局
	protected FrameLayout home;

	@ViewInject(R.id.myTaskList)
	private MyListView myListView;	//所有用户任务列表
	@ViewInject(R.id.myTaskLayout)
	private FrameLayout myTaskLayout;
	@ViewInject(R.id.NoNewOrderLayout)
	private LinearLayout noNewOrderlayout;
	
	private Context context;

	
	private GrabOrderAdapter grabOrderAdapter; //抢单的数据适配器
	/**
	 * Next page to request; reset to 1 by refresh and fragment switch, and advanced in initView
	 * only when rows arrive.
	 */
	int pageNo = 1;
	
	private ProgressDialog mpDialog = null;
	private List<GrabOrderModel> list  = null;
	/**
	 * Incremented on every page-1 query. Each request carries the value current at its start in
	 * arg1, and myHandler drops a reply whose tag no longer matches.
	 */
	private int loadGeneration = 0;
	
	@Override
	protected void onBeforeOnCreateView() 
	{
		setLayoutResourceID(R.layout.my_task_list);
	}
	@Override
	protected void onAfterOnCreateView() 		
	{
		super.onAfterOnCreateView();
		context = getActivity().getApplicationContext();   
		 list = new ArrayList<GrabOrderModel>();
		 grabOrderAdapter = new GrabOrderAdapter(list, getActivity(), myListView); 
		 myListView.setAdapter(grabOrderAdapter);
		 myListView.setXListViewListener(this);
		 myListView.setPullLoadEnable(true);
		 myListView.setPullRefreshEnable(true);
		 myListView.setGoneFooter(true);
		 
		 noNewOrderlayout.setVisibility(View.VISIBLE);
		 
		 pageNo = 1;
		 if(list!=null&&list.size()>0)
			{
				list.clear();
			}
		 queryOrderData(true);
	}
	
	@SuppressLint("HandlerLeak")
	Handler myHandler =new Handler(){
		public void handleMessage(Message msg) {
			// Messages can arrive after the fragment is detached, so all are ignored once
			// getActivity() is null.
			if (getActivity() == null)
				return;
			switch (msg.what) {
			case 0:
				Toast.makeText(getActivity(), msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			// Posted when the request returns "". Stops both pull indicators and shows the empty
			// layout only if no rows are shown.
			case 2:
				Toast.makeText(getActivity(), "亲,网络不给力哦", Toast.LENGTH_SHORT)
						.show();

				if (mpDialog != null && mpDialog.isShowing())
					mpDialog.dismiss();
				if(list==null||list.size()==0){
					noNewOrderlayout.setVisibility(View.VISIBLE);
				}
				myListView.stopRefresh();
				myListView.stopLoadMore();
				
				break;
			case 4:
				mpDialog = ProgressUtil.getProgressDialog(getActivity());
				break;
			case 5:
				if (mpDialog != null&&mpDialog.isShowing()) 
					mpDialog.dismiss();
				break;
			case 7:
				// The dialog is closed before the generation check, so a dropped reply still
				// closes it.
				if (mpDialog != null&&mpDialog.isShowing())
					mpDialog.dismiss();
				// E.g. a load-more starts with generation 2, then a refresh raises it to 3; the
				// load-more reply carries arg1 2 and is ignored.
				if (msg.arg1 != loadGeneration)
					break;
				initView(msg.obj.toString());
				break;
			}
		};
	};

	private void queryOrderData(final boolean isShow) {

		// Page 1 clears the rows and starts a new generation; load-more keeps both.
		if(pageNo==1)
		{
			if(list!=null&&list.size()>0)
				list.clear();
			loadGeneration++;
		}
		final int generation = loadGeneration;
		// The empty layout is hidden while loading; initView or message 2 shows it again if
		// nothing arrives.
		noNewOrderlayout.setVisibility(View.GONE);
		
		new Thread() {
			public void run() {
				if (isShow) {

					myHandler.sendEmptyMessage(4);
				}

				String url = PathConfigUtils.ctAppOrderUrl + "queryMyOrder";

				Map<String, String> rawParams = new HashMap<String, String>();
				rawParams.put("userId", CTConstants.USERID);
				rawParams.put("pageNo", pageNo + "");
				rawParams.put("pageSize", "10");

				String result = HttpClientUtil.sendPostHttpReq(url, rawParams);
				
				if (!result.equals("")) {
					// The generation travels in arg1 for the check in myHandler.
					myHandler.obtainMessage(7, generation, 0, result).sendToTarget();
				} else {
					myHandler.sendEmptyMessage(2);
				}
			}
		}.start();
	}
	@Override
	public void onRefresh() 
	{
		 // Clearing and notifying here makes the old rows vanish while the new page loads;
		 // queryOrderData clears too but does not notify the adapter.
		 pageNo = 1;
		 if(list!=null&&list.size()>0)
		{
			list.clear();
			grabOrderAdapter.notifyDataSetChanged();
		}
		queryOrderData(true);
	}

	@Override
	public void onLoadMore() 
	{
		queryOrderData(false);
	}

	@Override
	public void switchFrament(int FRAGMENT, Boolean isFirst, String extras) 
	{
        // Reloads from page 1 each time the host switches here, but only while attached to an
        // activity.
        if(getActivity()!=null)
        {
        	pageNo = 1;
			if(list!=null&&list.size()>0)
			{
				list.clear();
				grabOrderAdapter.notifyDataSetChanged();
			}
        	queryOrderData(true);
        }
	}
	
	
	/**
	 * Returns "" for an absent key, so the equals checks below need no null test.
	 */
	private String catchValue(JSONObject jo, String name) throws JSONException {
		return jo.has(name) == true ? (jo.getString(name) == null ? ""
				: jo.getString(name)) : "";
	}
	private void initView(String result)
	{
		Log.e("result", result);
		try 
		{
			JSONObject obj = new JSONObject(result);
			if (catchValue(obj, "code").equals("success"))
			{
				if(!"0".equals(catchValue(obj, "listSize")))
				{
					// listSize "1" means list is one object and larger counts mean an array. A
					// null object or an empty array from JSONUtils adds no rows, yet pageNo has
					// already advanced.
					if (catchValue(obj, "listSize").equals("1")) {

						pageNo ++;
						GrabOrderModel grabOrderModel = JSONUtils.fromJson(
								catchValue(obj, "list"),
								new TypeToken<GrabOrderModel>() {
								});
						if (grabOrderModel != null)
						list.add(grabOrderModel);
					} else if (Integer.parseInt(catchValue(obj, "listSize")) > 1) {

						pageNo ++;
						List<GrabOrderModel> tempList = JSONUtils
								.fromJson(catchValue(obj, "list"),
										new TypeToken<List<GrabOrderModel>>() {
										});
						if (tempList != null&&tempList.size()>0)
						list.addAll(tempList);
					}
				} 
				grabOrderAdapter.notifyDataSetChanged();
				// The adapter's count, not the reply, decides whether the empty-order layout
				// shows.
				if(grabOrderAdapter.getCount()>0)
				{
					noNewOrderlayout.setVisibility(View.GONE);
				}else{
					noNewOrderlayout.setVisibility(View.VISIBLE);
				}
				myListView.stopRefresh();
				myListView.stopLoadMore();

			} else {
				// org.json getString throws JSONException when "message" is absent. The catch
				// below then shows a generic message.
				Toast.makeText(getActivity(), obj.getString("message"), Toast.LENGTH_SHORT).show();
			}	
		} catch (JSONException e1) {				
			e1.printStackTrace();
			Toast.makeText(getActivity(), "亲,网络不给力哦", Toast.LENGTH_SHORT).show();
		} finally {
			// Stops the pull indicators on every path, including a failure code and a JSON error.
			myListView.stopRefresh();
			myListView.stopLoadMore();
		}
	}
}

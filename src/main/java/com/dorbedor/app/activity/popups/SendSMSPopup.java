/*
 * Lets the user send one typed text message to each selected contact and then report the
 * recommendation to the server. The grid shows the contacts held in the list field. A tap toggles
 * a cell's highlight, and a long press removes that contact, closing the popup once none remain.
 * Submit sends the SMS messages on the main thread, posts the contact list as JSON from a
 * background thread and closes at once. The server reply comes back through handler, which shows a
 * toast on the thread that built the popup.
 */
package com.dorbedor.app.activity.popups;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbedor.app.R;
import com.dorbedor.app.model.ContactMemberModel;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.PathConfigUtils;
import com.dorbedor.app.utils.wns.HttpClientUtil;
import com.dorbedor.app.view.MyGridView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @dsc 发送短信
 */
public class SendSMSPopup {
	/**
	 * Holds the same list object passed to the constructor, so removing an item here also removes
	 * it from the caller's list. The submit code and the adapter read this field, so once addItems
	 * replaces it they use the new list.
	 */
	public List<ContactMemberModel> list;
	private PopupWindow popupWindow;
	/**
	 * 弹窗简单布局
	 */
	public Button buttonSubmit;
	public EditText etRecommendContent;
	public MyGridView gvReceiver;
	public TextView tvDescribe;
	private Context myContext;
	public Adapter apadter;
	/**
	 * 本地方法调用弹出窗
	 * @param context
	 */
	public SendSMSPopup(final Context context,final List<ContactMemberModel> lists){
		
		this.myContext = context;
		LayoutInflater inflater = LayoutInflater.from(this.myContext);
		View view = inflater.inflate(R.layout.mypopup_send_sms, null);
		
		gvReceiver = (MyGridView) view.findViewById(R.id.gvReceiver);
		buttonSubmit = (Button) view.findViewById(R.id.ButtonSubmit);
		etRecommendContent = (EditText) view.findViewById(R.id.etRecommendContent);
		tvDescribe = (TextView) view.findViewById(R.id.tvDescribe);
		list=lists;
		// The adapter reads the list field on every call, so it shows whichever list the field
		// holds at that moment.
		apadter=new Adapter();
		gvReceiver.setAdapter(apadter);
		
		popupWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
				
		gvReceiver.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					ViewHolder holder = (ViewHolder) view.getTag();
					// Only the cell's views change here; the list is untouched. getView resets
					// each cell it binds to the unselected look, so a highlight is lost whenever
					// the grid rebinds that cell.
					if (holder.recommendCancle.isShown()) {
						holder.tvName.setTextColor(context.getResources().getColor(R.color.white));
						holder.recommendCancle.setVisibility(View.INVISIBLE);
						holder.llBg.setBackgroundColor(context.getResources().getColor(R.color.transparent));
					} else {
						holder.tvName.setTextColor(context.getResources().getColor(R.color.person_font_color));
						holder.recommendCancle.setVisibility(View.VISIBLE);
						holder.llBg.setBackgroundColor(context.getResources().getColor(R.color.recommend_divider));
					}
				
			}
		});
		
		gvReceiver.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position comes from the grid, which the adapter sizes by list.size(), so it
				// is in range for the current list. With one contact left, a long press empties
				// the list and closes the popup.
				list.remove(position);
				apadter.notifyDataSetChanged();
				String st = "您已经选取了<font size='30' color='#69a8d3'>" + list.size()+ "</font>位好友。";
				tvDescribe.setText(Html.fromHtml(st));
				if(list.size()==0){
					popupWindow.dismiss();
				}
				return false;
			}
		});
		
		
		buttonSubmit.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// The platform rejects an empty body, so nothing is sent or posted without one.
				if(etRecommendContent.getText().toString().trim().equals("")){
					Toast.makeText(myContext, "短信内容不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				// Each contact gets the untrimmed text. Sending runs on the main thread and
				// finishes before the upload thread starts.
				if(null != list && list.size() > 0){
					for(int i=0;i<list.size();i++){
						sendHideMessage(
								myContext,
								list.get(i).getPhoneNumber(),
								etRecommendContent.getText().toString());
					}
				}
				// The post runs off the main thread, and its result goes back through handler,
				// because a toast cannot be made on a thread without a Looper.
				new Thread() {
					public void run() {
						String url = PathConfigUtils.ctAppOtherUrl+ "commend";
						Map<String, String> rawParams = new HashMap<String, String>();
						rawParams.put("userId", CTConstants.USERID);
						rawParams.put("userName", CTConstants.NAME);
						for(int i=0;i<list.size();i++){
						Log.e("====", list.get(i).getPhoneName()+"=="+list.get(i).getPhoneNumber());
						}
						Gson gson = new Gson();
						rawParams.put("commendInfo", gson.toJson(list));
						String result = HttpClientUtil.sendPostHttpReq(url, rawParams);						
						// An empty reply from sendPostHttpReq counts as a network failure and
						// becomes message 0. Anything else goes to handler as message 1 for JSON
						// parsing.
						if (!result.equals("")) {
							handler.obtainMessage(1, result).sendToTarget();
						} else {
							handler.obtainMessage(0, "亲,网络不给力哦").sendToTarget();
						}
					};
				}.start();
				// The popup closes right after the thread starts, without waiting for the reply;
				// the outcome shows only as a toast.
				popupWindow.dismiss();
			}				
			
			// Blank or null numbers are skipped. Bodies over 70 characters are cut by
			// divideMessage and each part goes out as its own SMS: a 71-character body takes the
			// split path, while a 70-character one is sent whole. Sending needs the SEND_SMS
			// permission.
			public void sendHideMessage(Context context, String phoneNum, String content) {   
			    if (!isEmpty(phoneNum)) {   
			        SmsManager manager = SmsManager.getDefault();// 获取SmsManager  
			        if (content.length() > 70) {   
			            // 短信字数大于70，自动分页   
			            List<String> texts = manager.divideMessage(content);  
			            for (String text : texts) {// 拆分后发送多条短信  
			                manager.sendTextMessage(phoneNum, null, text, null, null);   
			            }   
			        }  
			        else {   
			            manager.sendTextMessage(phoneNum, null, content, null, null);   
			        }   
			    }   
			}
			 // True for null, empty or whitespace-only text such as "  ". Because of the trim, a
			 // number padded with spaces still counts as present.
			 public boolean isEmpty(String str) {  
				    if (str == null || str.trim().equals("")) {  
				        return true;  
				    }  
				    return false;  
				}  
		});
	}

	public void showAsDropDown(View parent) {
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.setFocusable(true); 
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		// Lets the window use the soft keyboard for the text field and resize above it instead of
		// being covered.
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.update();
	}; 

	/**
	 * Created with no Looper argument while the popup is constructed, so it binds to that thread,
	 * normally the main thread, where the toasts below can be shown.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
			try {
			// A reply such as {"code":"success"} shows the success toast. Any other code shows the
			// reply's message field, or an empty toast when that field is absent. Text that fails
			// to parse lands in the catch.
			JSONObject jo = new JSONObject(msg.obj.toString());
			String message = catchValue(jo, "code");
			if (message.equals("success")) {
			Toast.makeText(myContext,"推荐成功", Toast.LENGTH_SHORT).show();
			} else {
			message = catchValue(jo, "message");
			Toast.makeText(myContext, message, Toast.LENGTH_SHORT).show();
			}
			} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(myContext, "人太多了,请稍后再试",Toast.LENGTH_SHORT).show();
			}
			break;
			case 0:	
			Toast.makeText(myContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();		
			break;
			default:
			break;
			}
			}
			};
	
 public void dismiss(){
        popupWindow.dismiss();
    };
    
    /**
     * Replaces the list reference rather than copying it, and needs an ArrayList: any other List
     * type fails the cast with ClassCastException.
     */
    public void addItems(List<ContactMemberModel> mTabItems) {
    	list = (ArrayList<ContactMemberModel>) mTabItems;
		String st = "您已经选取了<font size='30' color='#69a8d3'>" + list.size()+ "</font>位好友。";
		tvDescribe.setText(Html.fromHtml(st));
    }

    public void addItem(ContactMemberModel item) {
		list.add(item);
		String st = "您已经选取了<font size='30' color='#69a8d3'>" + list.size()+ "</font>位好友。";
		tvDescribe.setText(Html.fromHtml(st));
    }
    
	public class Adapter extends BaseAdapter{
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(myContext).inflate(
						R.layout.item_gridview, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
				holder.tvName = (TextView) convertView
						.findViewById(R.id.tvName);
				holder.recommendCancle = (ImageView) convertView
						.findViewById(R.id.recommendCancle);
				holder.llBg=(LinearLayout) convertView
						.findViewById(R.id.llBg);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every bind resets colour, icon and background to the unselected look, so a recycled
			// cell never carries another contact's highlight.
			holder.tvName.setText(list.get(position).phoneName);
			holder.tvName.setTextColor(myContext.getResources().getColor(R.color.white));
			holder.recommendCancle.setVisibility(View.INVISIBLE);
			holder.llBg.setBackgroundColor(myContext.getResources().getColor(R.color.transparent));
			return convertView;
		}
	}
	
	/**
	 * Returns "" when the key is absent instead of letting getString throw, so callers can compare
	 * the result directly.
	 */
	private String catchValue(JSONObject jo, String attr) throws JSONException {
		return jo.has(attr) ? jo.getString(attr) == null ? "" : jo.getString(attr) : "";
	}
	
	/**
	 * Holds the three views of one grid cell and is stored as the cell's tag, so getView and the
	 * item click reach them without repeated lookups.
	 */
	public class ViewHolder {
		TextView tvName;
		ImageView recommendCancle;
		LinearLayout llBg;
		}
}

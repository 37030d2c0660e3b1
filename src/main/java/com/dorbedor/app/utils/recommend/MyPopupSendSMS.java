/*
 * Popup for sending an SMS to chosen contacts. A grid lists the names of the selected ContactsInfo
 * entries, a text view shows how many are selected, and an edit text holds the message. The submit
 * button is public so the caller can wire it up. Callers fill the selection with addItem or
 * addItems, then show the popup; long-pressing a name removes it, and the popup closes once none
 * are left. The list field is shared by the outer class, the adapter and the long-click listener.
 */
package com.dorbedor.app.utils.recommend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.ContactsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义PopupWindow，发送短信界面
 */
public class MyPopupSendSMS {
    private Context context;
    private PopupWindow popupWindow;
	public Button ButtonSubmit;
	public TextView tvDescribe;
	public GridView gvReceiver;
	public EditText etRecommendContent;
	/**
	 * The adapter reads this field on every call, so replacing or changing it alters what the grid
	 * shows on its next refresh.
	 */
	public List<ContactsInfo> list;
	public Adapter apadter;

	@SuppressLint("InflateParams") 
	public MyPopupSendSMS(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.mypopup_send_sms, null);
		gvReceiver = (GridView) view.findViewById(R.id.gvReceiver);
		ButtonSubmit = (Button) view.findViewById(R.id.ButtonSubmit);
		etRecommendContent = (EditText) view.findViewById(R.id.etRecommendContent);
		tvDescribe = (TextView) view.findViewById(R.id.tvDescribe);
		list = new ArrayList<ContactsInfo>();
		apadter = new Adapter();
		gvReceiver.setAdapter(apadter);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		gvReceiver.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> radts, View v,
					int position, long arg3) {
				// The grid position indexes straight into list, because the adapter maps positions
				// one to one.
				list.remove(position);
				apadter.notifyDataSetChanged();
				// Rebuilds the count line with the new size inside the font tag; for example,
				// removing one of three leaves 2 shown.
				String st = "您已经选取了<font size='30' color='#69a8d3'>"+list.size()+"" + "";
				tvDescribe.setText(Html.fromHtml(st));
				// An empty selection leaves nothing to send, so the popup closes itself.
				if (list.size() == 0) {
					popupWindow.dismiss();
				}
				// Returning false marks the long press as unhandled, so the framework may still
				// treat it as a click.
				return false;
			}
		});
	}

	@SuppressWarnings("deprecation")
	public void showAsDropDown(View parent) {
		// Shown centred in the parent's window rather than dropped below the parent.
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		// 使其聚集
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		// Lets the soft keyboard open for the message field, and adjust-resize shrinks the popup
		// instead of covering it.
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 刷新状态
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public void addItems(List<ContactsInfo> mTabItems) {
		// The caller's own object becomes the shared list, so later long-press removals change it
		// too. A List that is not an ArrayList fails here with ClassCastException.
		this.list = (ArrayList<ContactsInfo>) mTabItems;
		String st = "您已经选取了<font size='30' color='#69a8d3'>"+list.size()+"" + "";
		tvDescribe.setText(Html.fromHtml(st));
	}
	
	/**
	 * Appends one contact and refreshes the count line from the new size.
	 */
	public void addItem(ContactsInfo item) {
		list.add(item);
		String st = "您已经选取了<font size='30' color='#69a8d3'>"+list.size()+"" + "";
		tvDescribe.setText(Html.fromHtml(st));

	}

	public class Adapter extends BaseAdapter {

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
			// The id is simply the position, matching the one-to-one position mapping.
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;

			// Inflates a cell only when no recycled view is offered, and caches its TextView in a
			// ViewHolder tag so reused cells skip findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_gridview, null);
				viewHolder = new ViewHolder();
				// 将对象的引用保存到viewHolder中，利用setTag()
				convertView.setTag(viewHolder);
				viewHolder.tvName = (TextView) convertView
						.findViewById(R.id.tvName);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tvName.setText(list.get(position).getPhoneName());
			// Sets the colour on every bind, so recycled cells always show white text.
			viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.white));
			return convertView;
		}

		public class ViewHolder {
			TextView tvName;
		}
	}

}

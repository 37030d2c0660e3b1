/*
 * Offers a drop-down list of courier companies and writes the chosen one into a caller's TextView
 * and ImageView. The constructor builds seven FillexpressModel entries, each with a name, a code
 * and an icon. Each showAsDropDown call copies them, drops the entry whose name matches the
 * TextView's current text, and binds the rest through ExpressAdapter. currentModel is set to the
 * matched entry when the list opens and to the clicked entry on selection.
 */
package com.dorbedor.app.popups;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.FillexpressModel;

import java.util.ArrayList;
import java.util.List;

public class Expresspopup {
	Activity context;
	ExpressAdapter adapter;
	public PopupWindow popupWindow;
	/**
	 * Holds an empty model until an opening or a click assigns a listed entry.
	 */
	public FillexpressModel currentModel=new FillexpressModel();
	public ListView listView;
	List<FillexpressModel> list;

	@SuppressLint("InflateParams")
	public Expresspopup(Activity context) {
		this.context=context;
		View view = LayoutInflater.from(context).inflate(R.layout.express_popup, null);
		listView=(ListView) view.findViewById(R.id.expressList);
		// The list is built once per instance, and the adapter gets a copy of it on each showing.
		list=new ArrayList<FillexpressModel>();
		list.add(new FillexpressModel("申通快递", "STO", R.drawable.empress_shentong));
		list.add(new FillexpressModel("顺丰快递", "SF", R.drawable.empress_shunfeng));
		list.add(new FillexpressModel("中通快递", "ZTO", R.drawable.empress_zhongtong));
		list.add(new FillexpressModel("宅急送", "ZJS", R.drawable.empress_zhaijisong));
		list.add(new FillexpressModel("EMS", "EMS", R.drawable.empress_ems));
		list.add(new FillexpressModel("韵达快递", "YD", R.drawable.empress_yunda));
		list.add(new FillexpressModel("圆通快递", "YTO", R.drawable.empress_yuantong));
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}

	public void showAsDropDown(View parent,final TextView tv,final ImageView iv) {
		popupWindow.setFocusable(true);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAsDropDown(parent);
		popupWindow.setOutsideTouchable(true);
		// A fresh copy on each showing means removals never shrink list. The click listener set
		// below holds this same copy, so its positions refer to the list after the matched entry
		// is removed.
		final List<FillexpressModel> shown=new ArrayList<FillexpressModel>(list);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				// position indexes the shown list, so the clicked row maps directly to
				// shown.get(position).
				tv.setText(shown.get(position).getExpressName());
				iv.setImageDrawable(context.getResources().getDrawable(shown.get(position).getExpressIcon()));
				currentModel = shown.get(position);
				// Closes the popup after a choice, and the next showAsDropDown rebuilds the rows
				// from the new text.
				dismiss();
				
			}
		});
		// the currently shown express is taken out of the choices
		for(int i=0;i<shown.size();i++){
			// Only the first matching name is removed, so text equal to the EMS entry's name
			// leaves six rows. Text that matches no entry shows all seven and leaves currentModel
			// unchanged.
			if(tv.getText().toString().equals(shown.get(i).getExpressName())){
				currentModel=shown.get(i);
				shown.remove(i);
				break;
			}
		}
		
		adapter=new ExpressAdapter(context, shown);
		listView.setAdapter(adapter);
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	 class ExpressAdapter extends BaseAdapter {
		/**
		 * This field shadows the outer list and refers to the copy passed in. A null argument is
		 * replaced by an empty list, so getCount returns 0.
		 */
		List<FillexpressModel> list = null;
		Context context;

		private LayoutInflater inflater = null;

		public ExpressAdapter(Context context, List<FillexpressModel> list) {
			this.list = list;
			this.context=context;
			inflater = LayoutInflater.from(context);
			if (list==null) {
				this.list = new ArrayList<FillexpressModel>();
			}
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// A row is inflated only when there is no recycled convertView. Its Holder is stored
			// as the tag so later reuse skips findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.express_popupitem, null);
				holder = new Holder();
				holder.expressText = (TextView) convertView.findViewById(R.id.expressName);
				holder.expressIcon=(ImageView) convertView.findViewById(R.id.expressIcon);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			if (list != null && list.size() > 0) {
				holder.expressText.setText(list.get(position).getExpressName());
				holder.expressIcon.setImageDrawable(context.getResources().getDrawable(list.get(position).getExpressIcon()));
			}
			return convertView;
		}

	}
	/**
	 * Caches one row's name and icon views.
	 */
	class Holder {
		TextView expressText;
		ImageView expressIcon;
	}
}

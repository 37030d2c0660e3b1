/*
 * Shows a dropdown list of seven fixed carriers and writes the picked one back into a caller's
 * name text and icon view. Each show() copies the master list, drops the carrier whose name
 * already sits in the name text and builds a fresh adapter over that copy. It also installs a
 * click listener that fills the two views, stores the choice in selectedExpress and closes the
 * popup. selectedExpress is therefore set either by the pre-match in show() or by a click.
 */
package com.dorbedor.app.popup;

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

public class ExpressPopup {

    public PopupWindow popupWindow;
    Activity activity;
    /**
     * Starts as an empty model, so until a show() match or a click it holds no carrier.
     */
    public FillexpressModel selectedExpress = new FillexpressModel();

    public ListView expressList;

    /**
     * Master list built once in the constructor; show() only reads it.
     */
    List<FillexpressModel> expressItems;

    ExpressAdapter adapter;

    @SuppressLint("InflateParams")
    public ExpressPopup(Activity activity) {
        this.activity = activity;
        View convertView = LayoutInflater.from(activity).inflate(R.layout.express_popup, null);
        expressList = convertView.findViewById(R.id.expressList);

        expressItems = new ArrayList<>();
        // Each entry holds a display name, a short code and an icon resource; this order is the
        // order of the rows, minus the carrier already chosen.
        expressItems.add(new FillexpressModel("申通快递", "STO", R.drawable.empress_shentong));
        expressItems.add(new FillexpressModel("顺丰快递", "SF", R.drawable.empress_shunfeng));
        expressItems.add(new FillexpressModel("中通快递", "ZTO", R.drawable.empress_zhongtong));
        expressItems.add(new FillexpressModel("宅急送", "ZJS", R.drawable.empress_zhaijisong));
        expressItems.add(new FillexpressModel("EMS", "EMS", R.drawable.empress_ems));
        expressItems.add(new FillexpressModel("韵达快递", "YD", R.drawable.empress_yunda));
        expressItems.add(new FillexpressModel("圆通快递", "YTO", R.drawable.empress_yuantong));

        // Unlike the dimming popups, this one sets no dismiss listener and leaves the activity
        // window's alpha alone.
        popupWindow = new PopupWindow(convertView,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        // 控制popupwindow点击屏幕其他地方消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void show(View view, final TextView nameText, final ImageView iconView) {
        popupWindow.setFocusable(true);
        // Lets the popup work while the soft keyboard is open, with the window resized rather than
        // covered.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAsDropDown(view);
        popupWindow.setOutsideTouchable(true);

        // A fresh copy on every call, so each show starts again from all seven carriers.
        final List<FillexpressModel> shownItems = new ArrayList<>(expressItems);

        // Replaced on every show, so the listener always refers to this call's list and to the
        // views passed in this time.
        this.expressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes shownItems directly, which works because the adapter wraps
                // this same list object.
                nameText.setText(shownItems.get(position).getExpressName());
                iconView.setImageDrawable(activity.getResources().getDrawable(shownItems.get(position).getExpressIcon()));

                selectedExpress = shownItems.get(position);

                dismiss();
            }
        });

        //将当前显示的快递设为已选，并从列表中移除
        for (int i = 0; i < shownItems.size(); i++) {
            // Compares the whole display text. Example: if the name text holds the second entry,
            // index 1 is removed and six rows remain; if nothing matches, all seven stay and
            // selectedExpress keeps its previous value.
            if (nameText.getText().toString().equals(shownItems.get(i).getExpressName())) {
                selectedExpress = shownItems.get(i);
                // The removal is made on shownItems, a copy, so expressItems keeps every carrier.
                // The break stops the loop at once, so only the first match is removed.
                shownItems.remove(i);
                break;
            }
        }

        // Built only after the trim, so the rows already lack the current carrier.
        adapter = new ExpressAdapter(activity, shownItems);
        this.expressList.setAdapter(adapter);
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Plain list adapter; a null list is swapped for an empty one so getCount returns 0 instead of
     * failing.
     */
    class ExpressAdapter extends BaseAdapter {
        List<FillexpressModel> items = null;
        private LayoutInflater inflater = null;
        Context context;

        public ExpressAdapter(Context context, List<FillexpressModel> items) {
            this.items = items;
            this.context = context;
            inflater = LayoutInflater.from(context);
            if (items == null) {
                this.items = new ArrayList<FillexpressModel>();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; rows carry no stable ids of their own.
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ExpressViewHolder viewHolder = null;
            // A row is inflated only when no recycled view is offered; the holder kept in its tag
            // avoids repeated findViewById calls on reuse.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.express_popupitem, null);
                viewHolder = new ExpressViewHolder();
                viewHolder.nameView = convertView.findViewById(R.id.expressName);
                viewHolder.iconView = convertView.findViewById(R.id.expressIcon);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ExpressViewHolder) convertView.getTag();
            }

            if (items != null && items.size() > 0) {
                viewHolder.nameView.setText(items.get(position).getExpressName());
                viewHolder.iconView.setImageDrawable(context.getResources().getDrawable(items.get(position).getExpressIcon()));
            }
            return convertView;
        }
    }

    /**
     * Holds one row's two child views and is stored as that row's tag.
     */
    class ExpressViewHolder {
        ImageView iconView;
        TextView nameView;
    }
}

/*
 * Feeds a list of RecommendRecord entries to an AdapterView, showing each record's name, mobile
 * number, and a status icon and colour. getView inflates recomm_list_item only when no recycled
 * row is supplied. It caches the child views in a RecommendViewHolder stored as the row's tag, so
 * later calls only rebind data. The adapter keeps the list reference it was given, so changes the
 * caller makes to that list appear after notifyDataSetChanged.
 */
package com.dorbedor.app.utils.recommend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;

import java.util.List;

public class RecommendListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater = null;
    /**
     * getCount calls size() on this list directly, so it has to be non-null by the time the view
     * queries the adapter.
     */
    private List<RecommendRecord> records;
    
    public RecommendListAdapter(List<RecommendRecord> records, Context context) {
        this.context = context;
        this.records = records;
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        return records.size();
    }
    
    @Override
    public Object getItem(int position) {
        return records.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id changes when records are inserted or removed before it.
        return position;
    }
    
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup paramViewGroup) {
        
        // A non-null convertView is a recycled row that already carries the holder tag set in the
        // branch below.
        View view = convertView;
        RecommendViewHolder holder;
        if (view == null) {
            holder = new RecommendViewHolder();
            // Inflated with a null parent, so layout params from the item's root are not applied;
            // the InflateParams suppression covers this.
            view = inflater.inflate(R.layout.recomm_list_item, null);
            holder.nameText = (TextView) view.findViewById(R.id.tvRecName);
            holder.mobileText = (TextView) view.findViewById(R.id.tvRecMobile);
            holder.statusText = (TextView) view.findViewById(R.id.tvRecStat);
            holder.statusImage = (ImageView) view.findViewById(R.id.imagestate);
            view.setTag(holder);
        } else {
            holder = (RecommendViewHolder) view.getTag();
        }
        
        // Binding happens only when the list has entries.
        if (records != null && records.size() > 0) {
            
            holder.nameText.setText(records.get(position).getName());
            holder.mobileText.setText(records.get(position).getMobile());
            
            // Set to visible on every bind because recycled rows reuse the same ImageView.
            holder.statusImage.setVisibility(View.VISIBLE);
            
            // "3" picks the success drawable with recommendsuccess and "1" the shenhe pair. "2",
            // "4", null and any other value all get the shibai drawable with recommendfail.
            if (records.get(position).getStatus() != null && records.get(position).getStatus().equals("3")) {
                //设置自定义图标
                holder.statusImage.setImageResource(R.drawable.tuijian_ic_success);
                // The status text is cleared in every branch; only its colour differs.
                holder.statusText.setText("");
                // Resources.getColor(int) is deprecated from API 23 but still resolves the colour
                // resource.
                holder.statusText.setTextColor(context.getResources().getColor(R.color.recommendsuccess));
                
            } else if (records.get(position).getStatus() != null && records.get(position).getStatus().equals("1")) {
                //设置自定义图标
                holder.statusImage.setImageResource(R.drawable.tuijian_ic_shenhe);
                holder.statusText.setText("");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.recommendshenhe));
            } else if (records.get(position).getStatus() != null && records.get(position).getStatus().equals("2")) {
                //设置自定义图标
                holder.statusImage.setImageResource(R.drawable.tuijian_ic_shibai);
                holder.statusText.setText("");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.recommendfail));
            } else if (records.get(position).getStatus() != null && records.get(position).getStatus().equals("4")) {
                //设置自定义图标
                holder.statusImage.setImageResource(R.drawable.tuijian_ic_shibai);
                holder.statusText.setText("");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.recommendfail));
            } else {
                holder.statusImage.setImageResource(R.drawable.tuijian_ic_shibai);
                holder.statusText.setText("");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.recommendfail));
            }
        }
        
        return view;
    }
    
    /**
     * A non-static inner class, so each holder keeps a reference to its enclosing adapter.
     */
    public class RecommendViewHolder {                    // 自定义控件集合
        public TextView nameText;
        public TextView mobileText;
        public TextView statusText;
        public ImageView statusImage;
    }
}

/*
 * Shows credit reviews as list rows: the review time label, the reviewer name, the review text
 * from getExt5, and up to five stars. The star count is parsed from getReviewClass. A holder kept
 * in each row's tag caches the five star views and the text views, so recycled rows skip the
 * lookups. Even positions show a blue bar and odd positions hide it.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.MyCreditDianpingModel;

import java.util.List;

public class MyCreditDianpingAdapter extends BaseAdapter {

    Context  context;

    List<MyCreditDianpingModel> list;

    private LayoutInflater      inflater   = null;

    public MyCreditDianpingAdapter(Context context, List<MyCreditDianpingModel> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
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

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Inflated with a null root, so layout params of the layout's root element are
            // ignored.
            convertView = inflater.inflate(R.layout.mycreditdianpingcell, null);
            holder = new Holder();
            holder.stars[0] = (ImageView) convertView.findViewById(R.id.myCreditStar1);
            holder.stars[1] = (ImageView) convertView.findViewById(R.id.myCreditStar2);
            holder.stars[2] = (ImageView) convertView.findViewById(R.id.myCreditStar3);
            holder.stars[3] = (ImageView) convertView.findViewById(R.id.myCreditStar4);
            holder.stars[4] = (ImageView) convertView.findViewById(R.id.myCreditStar5);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.appraiser = (TextView) convertView.findViewById(R.id.appraiserText);
            holder.evaluateContext = (TextView) convertView.findViewById(R.id.evaluateContextText);
            holder.blueBar = (TextView) convertView.findViewById(R.id.blueBar);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        if (list != null && list.size() > 0) {

            // Both branches set visibility, so a recycled row never keeps the bar state of its
            // earlier position. Positions 0, 2 and 4 show the bar.
            if (position % 2 == 0) {
                holder.blueBar.setVisibility(View.VISIBLE);
            } else {
                holder.blueBar.setVisibility(View.GONE);
            }

            holder.timeText.setText(list.get(position).getReviewTimeLabel());
            holder.evaluateContext.setText(list.get(position).getExt5());
            holder.appraiser.setText(list.get(position).getReviewName());
            int starNum;
            if (list.get(position).getReviewClass() != null
                    && !list.get(position).getReviewClass().equals("")) {
                // A non-numeric reviewClass makes parseInt throw NumberFormatException. A null or
                // empty value means zero stars.
                starNum = Integer.parseInt(list.get(position).getReviewClass());
            } else {
                starNum = 0;
            }
            // 最多显示五颗星
            if (starNum > 5) {
                // Values above five are clamped. A negative value needs no clamp, because the loop
                // then hides all five stars.
                starNum = 5;
            }

            // For example, reviewClass "3" shows stars 0 to 2 and hides 3 and 4. INVISIBLE keeps
            // the hidden stars' space, so the visible ones stay in place.
            for (int i = 0; i < 5; i++) {
                if (i < starNum) {
                    holder.stars[i].setVisibility(View.VISIBLE);
                } else {
                    holder.stars[i].setVisibility(View.INVISIBLE);
                }
            }
        }

        return convertView;
    }

    public class Holder {
        /**
         * Sized to the five star ids and the loop bound in getView, and all three must change
         * together.
         */
        ImageView[] stars = new ImageView[5];
        TextView    timeText, appraiser, evaluateContext, blueBar;
    }

}

package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.alignment.TtTaskInfo;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class TtTaskAdapter extends BaseAdapter {

    List<TtTaskInfo> tasks;
    ImageOptions imageOptions;

    private LayoutInflater inflater = null;

    Context context;

    public TtTaskAdapter(Context context, List<TtTaskInfo> tasks) {
        this.context = context;
        this.tasks = tasks;
        this.inflater = LayoutInflater.from(context);
        this.imageOptions = new ImageOptions.Builder()
                .setRadius(DensityUtil.dip2px(5))
                .setIgnoreGif(false)
                .setLoadingDrawableId(R.drawable.alignment_defaultlogo)
                .setFailureDrawableId(R.drawable.alignment_defaultlogo)
                .setUseMemCache(true)
                .setAutoRotate(true)
                .build();
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        return this.tasks.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Object getItem(int position) {
        return this.tasks.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout parameters defined in the View's XML
     * file.
     * <p>
     * You can make use of {@code convertView} to speed up the rendering of the View (see class'
     * description).
     *
     * @param position    The position of the item within the adapter's data set of the item whose view
     *                    we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible to convert
     *                    this view to display the correct data, this method can create a new view.
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.alignment_item, null);
            viewHolder = new TaskViewHolder();
            viewHolder.moneyView = (TextView) convertView.findViewById(R.id.money);
            viewHolder.enableTimeView = (TextView) convertView.findViewById(R.id.enableTime);

            viewHolder.logoView = (ImageView) convertView.findViewById(R.id.logo);

            viewHolder.carryStatView = (TextView) convertView.findViewById(R.id.carryStat);
            viewHolder.mainTitleView = (TextView) convertView.findViewById(R.id.mainTitle);
            viewHolder.copyTitleView = (TextView) convertView.findViewById(R.id.copyTitle);
            viewHolder.issueTimeView = (TextView) convertView.findViewById(R.id.issueTime);

            viewHolder.statTagView = (ImageView) convertView.findViewById(R.id.statTag);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TaskViewHolder) convertView.getTag();
        }
        if (null != this.tasks && this.tasks.size() > 0) {
            viewHolder.moneyView.setText(this.styleMoneyText(this.tasks.get(position).getPayMoney() + ""));

            if (this.tasks.get(position).getRemainDays() == null
                    || this.tasks.get(position).getRemainDays() < 0) {

                viewHolder.statTagView.setVisibility(View.VISIBLE);
                viewHolder.enableTimeView.setVisibility(View.GONE);
                if (tasks.get(position).getTaskStat() == null || tasks.get(position).getTaskStat() == 0) {
                    viewHolder.carryStatView.setText("");
                } else {
                    viewHolder.carryStatView.setText("");
                }
                viewHolder.moneyView.setTextColor(context.getResources().getColor(R.color.aligngray));
                viewHolder.carryStatView.setTextColor(context.getResources().getColor(R.color.aligngray));
            } else {

                viewHolder.statTagView.setVisibility(View.GONE);
                viewHolder.enableTimeView.setVisibility(View.VISIBLE);
                viewHolder.enableTimeView.setText(this.styleValidityText("有效期：还有" + this.tasks.get(position).getRemainDays() + ""));
                viewHolder.moneyView.setTextColor(context.getResources().getColor(R.color.alignmoney1));
                if (tasks.get(position).getTaskStat() == null || tasks.get(position).getTaskStat() == 0) {
                    viewHolder.carryStatView.setText("");
                    viewHolder.carryStatView.setTextColor(context.getResources().getColor(R.color.aligngray));
                } else {
                    viewHolder.carryStatView.setText("");
                    viewHolder.carryStatView.setTextColor(context.getResources().getColor(R.color.alignmoney1));
                }
            }
            viewHolder.issueTimeView.setText(this.tasks.get(position).getCreatTimeLabel());
            viewHolder.mainTitleView.setText(this.tasks.get(position).getBuyerUserName());
            viewHolder.copyTitleView.setText(this.tasks.get(position).getIntro());
            if (null != this.tasks.get(position).getLogo() && !this.tasks.get(position).getLogo().equals("")) {
                x.image().bind(viewHolder.logoView, this.tasks.get(position).getLogo(), this.imageOptions);
            } else {
                viewHolder.logoView.setImageResource(R.drawable.alignment_defaultlogo);
            }
        }
        return convertView;
    }

    public SpannableStringBuilder styleMoneyText(String source) {
        if (source == null) {
            source = "";
        }
        SpannableStringBuilder style = new SpannableStringBuilder(source);
        style.setSpan(new AbsoluteSizeSpan(12, true), 0, 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    public SpannableStringBuilder styleValidityText(String source) {
        if (source == null) {
            source = "有效期：还有30天到期";
        }
        SpannableStringBuilder validityStyle = new SpannableStringBuilder(source);
        validityStyle.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.aligntime1)), 0, 6,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        validityStyle.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.aligntime1)), source.length() - 2, source.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return validityStyle;
    }

    public class TaskViewHolder {
        TextView moneyView;
        TextView enableTimeView;
        ImageView logoView;
        TextView carryStatView;
        TextView mainTitleView;
        TextView copyTitleView;
        TextView issueTimeView;

        ImageView statTagView;
    }
}

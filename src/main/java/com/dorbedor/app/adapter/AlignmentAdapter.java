/*
 * Binds a list of task records to list rows, inflating one row layout per record and caching its
 * child views in a holder kept in the row's tag, so recycled rows skip the lookups. getView picks
 * one of two row styles from the remaining days. Null or negative days give a greyed row with the
 * status tag shown and the validity line hidden; otherwise the validity line is shown, with
 * highlighted parts built by getStyleColor. The amount goes through getStyleSize for a smaller
 * currency sign, and the logo is loaded asynchronously with image options built once in the
 * constructor.
 */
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

public class AlignmentAdapter extends BaseAdapter {
    Context context;
    /**
     * Holds the caller's own list reference, not a copy, so each getCount and getView call sees
     * its current contents.
     */
    List<TtTaskInfo> list;
    ImageOptions imageOptions;
    /**
     * Caches the eight child views of one row so rebinding a recycled row avoids repeated
     * findViewById calls.
     */
    public class Holder {
        TextView moneyText;
        ImageView logoImage;
        TextView enableTimeText;
        TextView mainTitle;
        TextView copyTitle;
        TextView issueTimeText;
        TextView carryStat;
        ImageView statTag;
    }
    private LayoutInflater inflater = null;

    public AlignmentAdapter(Context contexta,List<TtTaskInfo> lista){
        context=contexta;
        list=lista;
        inflater = LayoutInflater.from(context);
        // Built once and reused for every logo: 5dp rounded corners converted to pixels, the
        // default logo while loading and on failure, and the memory cache on.
        this.imageOptions = new ImageOptions.Builder()
                .setRadius(DensityUtil.dip2px(5))
                .setIgnoreGif(false)
                .setLoadingDrawableId(R.drawable.alignment_defaultlogo)
                .setFailureDrawableId(R.drawable.alignment_defaultlogo)
                .setUseMemCache(true)
                .setAutoRotate(true)
                .build();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the slot rather than the record when
        // the list changes.
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Holder holder;
        // A null view means there is no row to recycle. Otherwise the holder in its tag is reused,
        // so every field set below must be set in both branches or a recycled row keeps the
        // previous record's state.
        if (view == null) {
            view = inflater.inflate(R.layout.alignment_item, null);
            holder = new Holder();
            holder.moneyText=(TextView) view.findViewById(R.id.money);
            holder.enableTimeText=(TextView) view.findViewById(R.id.enableTime);
            holder.logoImage=(ImageView) view.findViewById(R.id.logo);
            holder.carryStat=(TextView) view.findViewById(R.id.carryStat);
            holder.mainTitle=(TextView) view.findViewById(R.id.mainTitle);
            holder.copyTitle=(TextView) view.findViewById(R.id.copyTitle);
            holder.issueTimeText=(TextView) view.findViewById(R.id.issueTime);
            holder.statTag=(ImageView) view.findViewById(R.id.statTag);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        if (list != null && list.size()>0){
            holder.moneyText.setText(getStyleSize("￥"+list.get(position).getPayMoney()));
            // Zero remaining days still takes the active branch and reads as zero days left; only
            // null or negative days mark the record as expired.
            if(list.get(position).getRemainDays()==null||list.get(position).getRemainDays()<0){
                holder.statTag.setVisibility(View.VISIBLE);
                holder.enableTimeText.setVisibility(View.GONE);
                // A null task status counts as not taken, the same as 0.
                if(list.get(position).getTaskStat()==null||list.get(position).getTaskStat()==0){
                    holder.carryStat.setText("未承接");
                }else {
                    holder.carryStat.setText("已承接");
                }
                holder.moneyText.setTextColor(context.getResources().getColor(R.color.aligngray));
                holder.carryStat.setTextColor(context.getResources().getColor(R.color.aligngray));
            }else {
                holder.statTag.setVisibility(View.GONE);
                holder.enableTimeText.setVisibility(View.VISIBLE);
                holder.enableTimeText.setText(getStyleColor("有效期："+"还有" + list.get(position).getRemainDays() +"天到期"));
                holder.moneyText.setTextColor(context.getResources().getColor(R.color.alignmoney1));
                // In the active style the carry status color tells the two states apart: grey when
                // not taken, the money color when taken.
                if(list.get(position).getTaskStat()==null||list.get(position).getTaskStat()==0){
                    holder.carryStat.setText("未承接");
                    holder.carryStat.setTextColor(context.getResources().getColor(R.color.aligngray));
                }else {
                    holder.carryStat.setText("已承接");
                    holder.carryStat.setTextColor(context.getResources().getColor(R.color.alignmoney1));
                }
            }
            holder.issueTimeText.setText(list.get(position).getCreatTimeLabel());
            holder.mainTitle.setText(list.get(position).getBuyerUserName());
            holder.copyTitle.setText(list.get(position).getIntro());
            // With a null or empty logo the default logo is shown.
            if (list.get(position).getLogo()!=null && !list.get(position).getLogo().equals("")) {
                x.image().bind(holder.logoImage, list.get(position).getLogo(), imageOptions);
            } else {
                holder.logoImage.setImageResource(R.drawable.alignment_defaultlogo);
            }
        }
        return view;
    }
    /**
     * Shrinks only the first character, the currency sign, to 12 with the true flag making the
     * size density-independent, and leaves the amount at the view's size. getView always passes a
     * string starting with the sign, so the 0..1 range is in bounds.
     */
    public SpannableStringBuilder getStyleSize(String text){
        if(text==null){
            text="￥";
        }
        SpannableStringBuilder style=new SpannableStringBuilder(text);
        style.setSpan(new AbsoluteSizeSpan(12,true),0,1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }
    /**
     * Colors the first six characters (the fixed validity prefix) and the last two (the fixed
     * suffix), leaving the day count and the character before the suffix in the view's color. With
     * 5 days the text has ten characters, so spans cover 0–6 and 8–10 and "5天" keeps the default
     * color. The text must be at least six characters long for the first span to fit.
     */
    public SpannableStringBuilder getStyleColor(String text){
        if(text==null){
            text="有效期：还有30天到期";
        }
        SpannableStringBuilder style=new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.aligntime1)),0,6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.aligntime1)),text.length()-2,text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }
}

/*
 * Lists people with their name, mobile number and an online or offline label, and shows a letter
 * header above the first row of each sort-letter group. Sections are the upper-cased first
 * character of each item's sort letters, used as a char code. getView asks getSectionForPosition
 * for the row's section, then getPositionForSection for the first row in that section, and shows
 * the header only when the two match. Name and phone pass through highlightMatches, which colours
 * each case-insensitive occurrence of searchKeyword.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.dao.RedeployModel;

import java.util.List;
import java.util.Locale;

public class RedeployListAdapter extends BaseAdapter implements SectionIndexer {

    Context context;
    List<RedeployModel> redeployList;

    private LayoutInflater inflater = null;
    /**
     * Used as the highlight prefix; while it stays empty, highlightMatches returns the text with
     * no spans.
     */
    private String searchKeyword = "";

    public RedeployListAdapter(Context context, List<RedeployModel> redeployList) {
        this.context = context;
        this.redeployList = redeployList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return redeployList.size();
    }

    @Override
    public Object getItem(int position) {
        return redeployList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RedeployHolder holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the row's root layout parameters be
            // built for the list without adding the row to it.
            convertView = inflater.inflate(R.layout.redeploy_item, parent, false);
            holder = new RedeployHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
            holder.stateText = (TextView) convertView.findViewById(R.id.stateText);
            holder.phoneText = (TextView) convertView.findViewById(R.id.phoneNumText);
            holder.categoryText = (TextView) convertView.findViewById(R.id.tv_catagory);
            convertView.setTag(holder);
        } else {
            holder = (RedeployHolder) convertView.getTag();
        }
        if (null != this.redeployList && this.redeployList.size() > 0) {
            holder.nameText.setText(highlightMatches(this.redeployList.get(position).getUserName(), this.searchKeyword));
            // Only the exact string "1" counts as online; null or any other value shows the grey
            // offline label.
            if ("1".equals(this.redeployList.get(position).getIsOnline())) {
                holder.stateText.setText("(APP在线)");
                holder.stateText.setTextColor(Color.parseColor("#25c56f"));
            } else {
                holder.stateText.setText("(离线)");
                holder.stateText.setTextColor(Color.parseColor("#9d9d9d"));
            }
            holder.phoneText.setText(highlightMatches(this.redeployList.get(position).getMobile(), this.searchKeyword));
            // Example with sort letters "a", "A", "b": row 1 has section 'A' (65), but the first
            // 'A' row is 0, so its header is hidden; row 2 has section 'B' and is the first such
            // row, so "b" is shown as its header.
            int section = getSectionForPosition(position);
            if ((position) == getPositionForSection(section)) {
                holder.categoryText.setVisibility(View.VISIBLE);
                holder.categoryText.setText(this.redeployList.get(position)
                        .getSortLetters());
            } else {
                holder.categoryText.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * 不提供分区数组，返回空数组。
     */
    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    /**
     * 返回排序字母（大写）首字符与给定分区相同的第一个列表项位置，找不到时返回-1。
     */
    @Override
    public int getPositionForSection(int seactionIndex) {
        for (int i = 0; i < getCount(); i++) {
            // Every item needs non-null, non-empty sort letters, or this scan throws before it
            // reaches a match.
            String firstChar = this.redeployList.get(i).getSortLetters().toUpperCase();
            char firstStr = firstChar.charAt(0);
            // The section index is compared as a char code, the same value getSectionForPosition
            // returns; the scan is linear, so each header check costs up to one pass over the
            // list.
            if (firstStr == seactionIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 根据列表项的位置，返回该项排序字母（大写）的首字符作为分区
     */
    @Override
    public int getSectionForPosition(int position) {
        // For example, sort letters "b" give 'B', returned as 66.
        return this.redeployList.get(position).getSortLetters().toUpperCase().charAt(0);
    }

    /**
     * 根据需要显示的字符串和搜索关键字构造一个SpannableStringBuilder，
     * 将字符串中与关键字匹配（忽略大小写）的部分标为高亮颜色
     *
     * @param word   需要显示的字符串
     * @param prefix 搜索关键字
     * @return string
     */
    private SpannableStringBuilder highlightMatches(String word, String prefix) {
        word = nullToEmpty(word); // 为了防止用户输入的字符串为null的情况
        prefix = nullToEmpty(prefix);
        SpannableStringBuilder builder = new SpannableStringBuilder(word);
        int prefixSize = prefix.length();
        int wordSize = word.length();
        if (wordSize > 0 && prefixSize > 0) {
            // Each start index is tested, so overlapping and repeated matches are all coloured;
            // for "Abcab" with prefix "ab", spans cover 0–2 and 3–5.
            for (int i = 0; i < word.length(); i++) {
                String wordString = word.substring(i, word.length());
                if (wordString.toUpperCase(Locale.CHINESE).startsWith( // upperCase
                        prefix.toUpperCase(Locale.CHINESE))) { // startsWith
                    // The span runs from the match start for the length of the prefix;
                    // INCLUSIVE_INCLUSIVE makes text later inserted at either edge take the colour
                    // as well.
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1aa3ff")),
                            i, i + prefix.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }
        return builder;
    }

    /**
     * 如果传入的字符串是null，则返回空字符串，防止出现问题。
     */
    private String nullToEmpty(String string) {
        return string == null ? "" : string;
    }


    public class RedeployHolder {
        TextView nameText;
        TextView stateText;
        TextView phoneText;
        TextView categoryText;
    }
}

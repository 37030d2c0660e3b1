/*
 * Feeds the sticky-header contact list from a list of ContactMemberModel held by reference, not
 * copied. Each row shows the phone name with the keyword coloured, the phone number, and a tick
 * when the model's isSelected flag is set. A header shows a contact's full sort key, but sections
 * are grouped by the key's first character, so contacts sharing a first letter must sit next to
 * each other to form one section.
 */
package com.dorbedor.app.view.styckylist;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.ContactMemberModel;

import java.util.List;

/**
 * Phone contacts under letter headers (their sort key), the search keyword marked in the name,
 * a tick on the chosen ones.
 */
public class ContactListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Context context;
    private List<ContactMemberModel> contacts;
    /**
     * Empty means no highlight. setKeyword only stores the word, and rows pick it up the next time
     * they are bound.
     */
    private String keyword = "";

    public ContactListAdapter(Context context, List<ContactMemberModel> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Standard holder pattern: inflate and look up the three views once, then reuse them
        // through the tag when the list recycles a row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_member, parent, false);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.contactName);
            holder.phoneText = (TextView) convertView.findViewById(R.id.contactPhone);
            holder.selectTag = (ImageView) convertView.findViewById(R.id.selectTag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ContactMemberModel model = contacts.get(position);
        // A null name is bound as an empty string, so the span builder and indexOf both get a real
        // string.
        String name = model.getPhoneName() == null ? "" : model.getPhoneName();
        SpannableStringBuilder style = new SpannableStringBuilder(name);
        // Only the first, case-sensitive match is coloured. For example, name "Li Ming" with
        // keyword "Ming" gives start 3, so the span covers 3 to 7.
        int start = TextUtils.isEmpty(keyword) ? -1 : name.indexOf(keyword);
        if (start >= 0) {
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.titlebackgroud)),
                    start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.nameText.setText(style);
        holder.phoneText.setText(model.getPhoneNumber());
        // GONE rather than INVISIBLE, so unselected rows take no space for the tick.
        holder.selectTag.setVisibility(model.isSelected ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_header, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.contactHeader)).setText(contacts.get(position).getSortKey());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        String key = contacts.get(position).getSortKey();
        // The header id is the character code of the key's first letter, for example "Wang" gives
        // 'W' (87). A null or empty key falls into the '#' group (35).
        return TextUtils.isEmpty(key) ? '#' : key.charAt(0);
    }

    private static class ViewHolder {
        TextView nameText;
        TextView phoneText;
        ImageView selectTag;
    }
}

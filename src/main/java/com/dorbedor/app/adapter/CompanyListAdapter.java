/*
 * Backs a list of companies: the count, items and ids come straight from the list passed in, and
 * getView fills one row per company. The row layout is inflated only when no recycled view is
 * offered, and its four child views are cached in a CompanyHolder kept as the view's tag, so a
 * reused row skips the lookups. Each bound row loads the logo through Glide with a circle crop and
 * a default icon on error, sets the name and address, and hides the status text.
 */
package com.dorbedor.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.search.SearchCorporateActivity;
import com.dorbedor.app.model.CompanyModel;

import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class CompanyListAdapter extends BaseAdapter {

    SearchCorporateActivity activity;
    /**
     * Kept by reference, so the adapter shows whatever the caller's list holds once
     * notifyDataSetChanged is called.
     */
    List<CompanyModel> companies;

    private LayoutInflater inflater = null;
    public String keyword = "";

    public CompanyListAdapter(SearchCorporateActivity activity, List<CompanyModel> companies) {
        this.activity = activity;
        this.companies = companies;
        this.inflater = LayoutInflater.from(activity);

    }
    @Override
    public int getCount() {
        return companies.size();
    }

    @Override
    public Object getItem(int position) {
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are inserted or removed and are not
        // stable across changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CompanyHolder holder;
        // Inflated without a parent, so the row's own root layout parameters are not resolved
        // against the list.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.company_item, null);
            holder = new CompanyHolder();
            holder.logoView = (ImageView) convertView.findViewById(R.id.iv_company_url);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.addressText = (TextView) convertView.findViewById(R.id.tv_company_address);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (CompanyHolder) convertView.getTag();
        }
        // getView is only asked for positions below getCount, so this guard just skips binding
        // when the list is empty.
        if (null != this.companies && this.companies.size() > 0) {
            // The override size is read from the image view at bind time; on a freshly inflated
            // row that has not been laid out yet, both values are 0.
            Glide.with(convertView.getContext()).load(this.companies.get(position).getCompanyLogoUrl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())
                            .override(holder.logoView.getWidth(), holder.logoView.getHeight())
                            .error(R.drawable.default_person_icon)).into(holder.logoView);
            holder.nameText.setText(this.companies.get(position).getCompanyName());
            holder.addressText.setText(this.companies.get(position).getAddress());
            // The status label is hidden on every row this adapter binds.
            holder.statusText.setVisibility(View.GONE);
        }
        return convertView;
    }

    public static class CompanyHolder {
        ImageView logoView;
        TextView nameText;
        TextView addressText;
        TextView statusText;
    }
}

/*
 * Lists CompanyModel entries with a circular logo, name, address, a join-state badge and a
 * not-paid marker. applyStatus maps the join-state code to a badge background and label. The
 * marker's visibility depends on the team flag and the charge way. Rows are recycled through a
 * CompanyViewHolder stored as the view's tag.
 */
package com.dorbedor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.CompanyModel;

import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * 类描述：公司列表适配器
 */

public class CompanyListAdapter2 extends BaseAdapter {
    Context context;
    List<CompanyModel> companies;

    private LayoutInflater inflater = null;

    public CompanyListAdapter2(Context context, List<CompanyModel> companies) {
        this.context = context;
        this.companies = companies;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // The list must be non-null, because size() is called without a check.
        return companies.size();
    }

    @Override
    public Object getItem(int position) {
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompanyViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the root element's layout attributes are dropped.
            convertView = inflater.inflate(R.layout.company_item, null);
            holder = new CompanyViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.iv_company_url);//图标
            holder.name = (TextView) convertView.findViewById(R.id.tv_company_name);//公司名
            holder.status = (TextView) convertView.findViewById(R.id.tv_status);//申请状态
            holder.address = (TextView) convertView.findViewById(R.id.tv_company_address);//地址
            holder.notPay = (TextView) convertView.findViewById(R.id.tv_not_pay);
            convertView.setTag(holder);
        } else {
            holder = (CompanyViewHolder) convertView.getTag();
        }

        if (companies != null && companies.size() > 0) {
            // The logo is circle-cropped and sized to the ImageView's width and height as read at
            // bind time, with default_person_icon shown when loading fails.
            Glide.with(convertView.getContext()).load(companies.get(position).getCompanyLogoUrl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).override(holder.logo.getWidth(), holder.logo.getHeight())
                    .error(R.drawable.default_person_icon)).into(holder.logo);
            holder.name.setText(companies.get(position).getCompanyName());
            holder.address.setText(companies.get(position).getAddress());
            // The join state must be non-null, because a Java switch on a null String throws
            // NullPointerException.
            applyStatus(holder.status, companies.get(position).getJoinState());
            // Both flag getters must be non-null, since equals is called on them. The marker shows
            // only for flag "1" with a charge way other than "" or "0". For example, flag "1" with
            // way "2" shows it, flag "1" with way "0" hides it, and flag "0" always hides it.
            if (companies.get(position).getJoinTeamFlag().equals("1")) {
                if (companies.get(position).getCompanyChargeWay().equals("") || companies.get(position).getCompanyChargeWay().equals("0")) {//不显示
                    holder.notPay.setVisibility(View.GONE);
                } else {//显示
                    holder.notPay.setVisibility(View.VISIBLE);
                }
            } else {
                holder.notPay.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Codes "1", "4" and "5" share the wait-verify badge and the "待审核" label. "2" gets wait-handle
     * and "待处理", and "3" gets handle and "已加入". Any other code gets the handle background with
     * empty text, so a recycled row loses its old label.
     */
    private void applyStatus(TextView tvStatus, String des) {
        switch (des) {
            case "1":
            case "4":
            case "5":
                tvStatus.setBackgroundResource(R.drawable.company_status_waitverify);
                tvStatus.setText("待审核");
                break;
            case "2":
                tvStatus.setBackgroundResource(R.drawable.company_status_waithandle);
                tvStatus.setText("待处理");
                break;
            case "3":
                tvStatus.setBackgroundResource(R.drawable.company_status_handle);
                tvStatus.setText("已加入");
                break;
            default:tvStatus.setBackgroundResource(R.drawable.company_status_handle);tvStatus.setText("");break;
        }
    }

    /**
     * Caches the row's views so that lookups happen only when a row is first inflated.
     */
    public class CompanyViewHolder {
        ImageView logo;
        TextView name,status,address,notPay;
    }
}

/*
 * Shows a list of services, one row per entry, and picks one of three row layouts from each
 * entry's join state. Each row shows a service label, the joined list of service areas, the exam
 * result and an add-or-manage button. The button opens ManageAddressActivity with the service id
 * and its areas. getItemViewType and getViewTypeCount must agree, so the list only reuses a row
 * for entries of the same layout. The Activity passed in is shared by every row, for loading
 * resources and for starting the address screen.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.joinservice.ManageAddressActivity;
import com.dorbedor.app.model.AddressModel;
import com.dorbedor.app.model.ServiceInfoModel;

import java.util.List;

/**
 * 服务信息管理
 */
public class ManageServiceInfoAdapter extends BaseAdapter {

    /**
     * Held as an Activity, not a plain Context, because row clicks start a new activity from it.
     */
    Activity context;

    List<ServiceInfoModel> list;

    private LayoutInflater inflater = null;

    /**
     * These type values must stay in the range 0 to getViewTypeCount() - 1, which the list view
     * requires of getItemViewType.
     */
    private final int TYPE_UN_JOIN = 0;

    private final int TYPE_PASS_JOIN = 1;

    private final int TYPE_FAIL_JOIN = 2;

    public ManageServiceInfoAdapter(Activity context, List<ServiceInfoModel> list) {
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

    /**
     * Join state "0" maps to un-joined, "1" to passed and "2" to failed, and any other code also
     * falls back to the un-joined layout. A null join state throws NullPointerException, because a
     * string switch dereferences its value.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        // 入驻状态：0 未入驻，1 入驻通过，2 入驻未通过
        switch (list.get(position).getJoinState()) {
            case "0":
                type = TYPE_UN_JOIN;
                break;
            case "1":
                type = TYPE_PASS_JOIN;
                break;
            case "2":
                type = TYPE_FAIL_JOIN;
                break;
            default:
                type = TYPE_UN_JOIN;
                break;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        // A new row is inflated on every call from the layout that matches the view type. Passing
        // parent with false takes layout params from the parent without attaching the row to it.
        if (getItemViewType(position) == TYPE_UN_JOIN) {
            view = inflater.inflate(R.layout.manage_service_unjoin_cell, parent, false);
        } else if (TYPE_PASS_JOIN == getItemViewType(position)) {
            view = inflater.inflate(R.layout.manage_service_pass_join_cell, parent, false);
        } else if (TYPE_FAIL_JOIN == getItemViewType(position)) {
            view = inflater.inflate(R.layout.manage_service_fail_join_cell, parent, false);
        } else {
            view = inflater.inflate(R.layout.manage_service_unjoin_cell, parent, false);
        }

        TextView serviceNameText = (TextView) view.findViewById(R.id.serviceNameText);
        TextView manageServiceAreaText =
            (TextView) view.findViewById(R.id.manageServiceAreaText);
        TextView serviceAreasText = (TextView) view.findViewById(R.id.serviceAreasText);
        TextView scoreText = (TextView) view.findViewById(R.id.scoreText);

        // If this guard fails, the freshly inflated row is returned with its layout defaults and
        // no click handler.
        if (list != null && list.size() > 0 && list.get(position) != null) {

            ServiceInfoModel serviceInfoModel = list.get(position);
            // Only service ids "1", "5" and "7" set a label. Any other id keeps whatever text the
            // layout was inflated with.
            if ("1".equals(serviceInfoModel.getServiceId())) {
                serviceNameText.setText("车险");
            } else if ("5".equals(serviceInfoModel.getServiceId())) {
                serviceNameText.setText("货运险");
            } else if ("7".equals(serviceInfoModel.getServiceId())) {
                serviceNameText.setText("车险人伤");
            }

            if (serviceInfoModel.getServiceAreas() == null
                || serviceInfoModel.getServiceAreas().size() == 0) {
                // With no areas, the area line is hidden and the button becomes an orange add
                // action.
                serviceAreasText.setVisibility(View.GONE);
                manageServiceAreaText.setText("添加");
                manageServiceAreaText.setTextColor(Color.parseColor("#ff9966"));
                Drawable img_off =
                    context.getResources().getDrawable(
                        R.drawable.join_service_right_arrow_orange);
                // setCompoundDrawables draws nothing for a drawable with empty bounds, so the
                // bounds are set to its minimum size first.
                img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                manageServiceAreaText.setCompoundDrawables(null, null, img_off, null);
            } else {
                serviceAreasText.setVisibility(View.VISIBLE);
                // 拼接服务区域
                StringBuilder areasText = new StringBuilder();
                // Each area adds its province, city and county names with no separator, then a
                // slash. For example, areas A,B,C and D,E,F build "ABC/DEF/", and the trailing
                // slash is removed to give "ABC/DEF". Null names become empty text, but each
                // nested area model is dereferenced directly.
                for (AddressModel addressModel : serviceInfoModel.getServiceAreas()) {
                    areasText.append(toMyString(addressModel.getProModel().getAreaName()))
                        .append(toMyString(addressModel.getCityModel().getAreaName()))
                        .append(toMyString(addressModel.getCountyModel().getAreaName()))
                        .append("/");
                }
                String address = areasText.toString();
                if (address.endsWith("/")) {
                    address = address.substring(0, address.length() - 1);
                }
                serviceAreasText.setText(address);
                manageServiceAreaText.setText("管理");
                manageServiceAreaText.setTextColor(Color.parseColor("#232627"));
                Drawable img_off =
                    context.getResources()
                        .getDrawable(R.drawable.join_service_right_arrow_gray);
                img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                manageServiceAreaText.setCompoundDrawables(null, null, img_off, null);
            }

            // 判断是否考试
            if (!TextUtils.isEmpty(serviceInfoModel.getIsExam())
                && serviceInfoModel.getIsExam().equals("1")) {
                // 判断是否通过考试
                if (!TextUtils.isEmpty(serviceInfoModel.getIsExamPass())
                    && serviceInfoModel.getIsExamPass().equals("1")) {
                    scoreText.setText("考试通过（" + serviceInfoModel.getExamScore() + "分）");
                } else {
                    // Reached when isExamPass is null, empty or anything but "1". A null score is
                    // concatenated as the text "null".
                    scoreText.setText("考试失败（" + serviceInfoModel.getExamScore() + "分）");
                }
            } else {
                // Any isExam value other than "1", including null or empty, shows the string
                // resource in place of a score.
                scoreText.setText(context.getResources().getString(R.string.examInPc));
            }

            // 管理服务区域
            manageServiceAreaText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The handler reads list.get(position) when clicked, not when bound, so it
                    // acts on whatever entry sits at that index then. isAdd is true when the areas
                    // are null or empty, and "address" carries the area list itself.
                    Intent intent =
                        new Intent(context, ManageAddressActivity.class);
                    if (list.get(position).getServiceAreas() == null
                        || list.get(position).getServiceAreas().size() == 0) {
                        intent.putExtra("isAdd", true);
                    } else {
                        intent.putExtra("isAdd", false);
                    }
                    intent.putExtra("serviceId", list.get(position).getServiceId());
                    intent.putExtra("address", list.get(position).getServiceAreas());
                    context.startActivity(intent);
                }
            });
        }

        return view;
    }

    /**
     * Maps null to empty text, so concatenated area names never show the word "null".
     */
    private String toMyString(String str) {
        return str == null ? "" : str;
    }

}

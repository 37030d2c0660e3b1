/*
 * Builds one list row per ServiceInfoModel, reusing each row's child views through a
 * ManageServiceViewHolder stored as the row's tag. For each row, getView sets a label from the
 * service id and an exam status from the join state and pass flag. It also joins the service areas
 * into a single slash-separated line. The area link opens ManageAddressActivity with an
 * add-or-manage flag, the service id and the area list. The adapter keeps the caller's list
 * reference itself, not a copy, so it renders whatever that list holds when the view is refreshed.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.joinservice.ManageAddressActivity;
import com.dorbedor.app.model.AddressModel;
import com.dorbedor.app.model.ServiceInfoModel;

import java.util.List;

public class ManageServiceAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    Activity activity;

    List<ServiceInfoModel> services;
    public ManageServiceAdapter(Activity activity,
                                List<ServiceInfoModel> services) {
        this.activity = activity;
        this.services = services;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // The list must be non-null here, because size() is called on it directly even though
        // getView checks for null.
        return services.size();
    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id names a slot in the list, not a particular service.
        return position;
    }

    private final int typeNone = 0;
    private final int typeOne = 1;
    private final int typeTwo = 2;

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ManageServiceViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // child views are looked up once and cached in the holder. Passing false takes layout
        // params from the parent without attaching, since the ListView attaches the row itself.
        if (convertView == null){
            holder=new ManageServiceViewHolder();
            convertView=inflater.inflate(R.layout.manage_service_unjoin_cell,parent,false);
            holder.serviceNameText=(TextView)convertView.findViewById(R.id.serviceNameText);
            holder.manageAreaText=(TextView)convertView.findViewById(R.id.manageServiceAreaText);
            holder.serviceAreasText=(TextView)convertView.findViewById(R.id.serviceAreasText);
            holder.scoreText=(TextView)convertView.findViewById(R.id.scoreText);
            holder.stateTagImage=(ImageView)convertView.findViewById(R.id.stateTagImage);
            holder.scoreFailureLayout=(RelativeLayout)convertView.findViewById(R.id.rl_score_failure);
            holder.scoreFailText=(TextView)convertView.findViewById(R.id.scoreText_fail);
            convertView.setTag(holder);
        }else{
            holder=(ManageServiceViewHolder)convertView.getTag();
        }
        // A null entry is skipped, so that row keeps whatever its views already show.
        if(services!=null && services.size()>0){
            if(services.get(position)==null){
            }else{
                ServiceInfoModel model=services.get(position);
                // Only service ids 1, 5 and 7 get a label. Any other id clears the name, so a
                // recycled row does not keep a previous label.
                if("1".equals(model.getServiceId())) {
                    holder.serviceNameText.setText("车险");
                } else if ("5".equals(model.getServiceId())) {
                    holder.serviceNameText.setText("货运险");
                } else if ("7".equals(model.getServiceId())) {
                    holder.serviceNameText.setText("车险人伤");
                } else {
                    holder.serviceNameText.setText("");
                }
                // The join state must be non-null, since equals is called on it. "0" and any value
                // not matched below get the same grey prompt. "1" depends on the pass flag, and
                // "2" always shows the failure layout.
                if(services.get(position).getJoinState().equals("0")){
                    holder.scoreText.setTextColor(Color.parseColor("#999999"));
                    Drawable leftDrawable = activity.getResources().getDrawable(R.drawable.computer_unjoin);
                    // setCompoundDrawables draws nothing for a drawable without bounds, so the
                    // bounds are set to the drawable's minimum size first.
                    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                    holder.scoreText.setCompoundDrawables(leftDrawable,null ,null , null);
                    holder.scoreText.setText("请到PC端参加考试");
                    holder.stateTagImage.setBackgroundResource(R.drawable.join_service_state_undo);
                    holder.scoreText.setVisibility(View.VISIBLE);
                    holder.scoreFailureLayout.setVisibility(View.GONE);
                }else if(services.get(position).getJoinState().equals("1")){
                    holder.scoreText.setTextColor(Color.parseColor("#00b33b"));
                    Drawable leftDrawable = activity.getResources().getDrawable(R.drawable.computer_join_passed);
                    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                    holder.scoreText.setCompoundDrawables(leftDrawable,null ,null , null);
                    // Only a pass flag of exactly "1" counts as passed. Null, empty or any other
                    // value, such as "0", falls through to the failure display even though the
                    // join state is "1".
                    if(!TextUtils.isEmpty(model.getIsExamPass())&&model.getIsExamPass().equals("1")){
                        holder.stateTagImage.setBackgroundResource(R.drawable.join_service_state_passed);
                        holder.scoreText.setVisibility(View.VISIBLE);
                        holder.scoreFailureLayout.setVisibility(View.GONE);
                        // The score is left out when it is null or is the literal text "null".
                        // Otherwise it is appended in brackets, so a score of "85" gives
                        // "考试通过（85分）".
                        if(model.getExamScore()==null || model.getExamScore().equals("null")){
                            holder.scoreText.setText("考试通过");
                        }else{
                            holder.scoreText.setText("考试通过（"+model.getExamScore()+"分）");
                        }
                    }else{
                        holder.stateTagImage.setBackgroundResource(R.drawable.join_service_state_failed);
                        // Every branch sets the visibility of both scoreText and the failure
                        // layout, so a recycled row never shows both at once.
                        holder.scoreText.setVisibility(View.GONE);
                        holder.scoreFailureLayout.setVisibility(View.VISIBLE);
                        if(model.getExamScore()==null || model.getExamScore().equals("null")){
                            holder.scoreFailText.setText("考试失败");
                        }else{
                            holder.scoreFailText.setText("考试失败（"+model.getExamScore()+"分）");
                        }
                    }
                }else if(services.get(position).getJoinState().equals("2")){
                    // State "2" leaves scoreText's colour and icon alone because scoreText is
                    // hidden in this branch.
                    holder.stateTagImage.setBackgroundResource(R.drawable.join_service_state_failed);
                    holder.scoreText.setVisibility(View.GONE);
                    holder.scoreFailureLayout.setVisibility(View.VISIBLE);
                    if(model.getExamScore()==null || model.getExamScore().equals("null")){
                        holder.scoreFailText.setText("考试失败");
                    }else{
                        holder.scoreFailText.setText("考试失败（"+model.getExamScore()+"分）");
                    }
                }else{
                    holder.stateTagImage.setBackgroundResource(R.drawable.join_service_state_undo);
                    holder.scoreText.setTextColor(Color.parseColor("#999999"));
                    Drawable leftDrawable = activity.getResources().getDrawable(R.drawable.computer_unjoin);
                    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                    holder.scoreText.setCompoundDrawables(leftDrawable, null, null, null);
                    holder.scoreText.setText("请到PC端参加考试");
                    holder.stateTagImage.setBackgroundResource(R.drawable.join_service_state_undo);
                    holder.scoreText.setVisibility(View.VISIBLE);
                    holder.scoreFailureLayout.setVisibility(View.GONE);
                }
                // A null or empty area list is treated as having no areas. The orange "添加" link is
                // shown and the area line is hidden; otherwise the area line is shown with a grey
                // "管理" link.
                if(model.getServiceAreas()==null||model.getServiceAreas().size()==0){
                    holder.serviceAreasText.setVisibility(View.GONE);
                    holder.manageAreaText.setText("添加");
                    holder.manageAreaText.setTextColor(Color.parseColor("#ff9966"));
                    Drawable des = activity.getResources().getDrawable(R.drawable.join_service_right_arrow_orange);
                    des.setBounds(0, 0, des.getMinimumWidth(), des.getMinimumHeight());
                    holder.manageAreaText.setCompoundDrawables(null, null, des, null);
                }else{
                    holder.serviceAreasText.setVisibility(View.VISIBLE);

                    StringBuilder sb = new StringBuilder();
                    for(AddressModel address : model.getServiceAreas()) {
                        // Each area adds its province, city and county names with no separator
                        // between them, and a null name adds nothing. For example, two areas "AB"
                        // and "CD" build "AB/CD/". Every address's province, city and county
                        // models must be non-null.
                        sb.append(emptyIfNull(address.getProModel().getAreaName()) + emptyIfNull(address.getCityModel().getAreaName())
                                + emptyIfNull(address.getCountyModel().getAreaName()) + "/");
                    }
                    String s = sb.toString();
                    // Drops the final separator, so "AB/CD/" becomes "AB/CD".
                    if (s.endsWith("/")) s = s.substring(0, s.length() - 1);
                    holder.serviceAreasText.setText(s);
                    holder.manageAreaText.setText("管理");
                    holder.manageAreaText.setTextColor(Color.parseColor("#232627"));
                    Drawable des = activity.getResources().getDrawable(R.drawable.join_service_right_arrow_gray);
                    des.setBounds(0, 0, des.getMinimumWidth(), des.getMinimumHeight());
                    holder.manageAreaText.setCompoundDrawables(null, null, des, null);
                }

                // A new listener is set on every bind so it uses this row's position. It reads the
                // list again at click time, so it sees the list contents of that moment. The isAdd
                // flag uses the same empty test as the display above.
                holder.manageAreaText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(activity,ManageAddressActivity.class);
                        if(services.get(position).getServiceAreas()==null||services.get(position).getServiceAreas().size()==0){
                            intent.putExtra("isAdd",true);
                        }else{
                            intent.putExtra("isAdd",false);
                        }
                        intent.putExtra("serviceId",services.get(position).getServiceId());
                        intent.putExtra("address",services.get(position).getServiceAreas());
                        activity.startActivity(intent);
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Caches the cell's child views so a recycled row needs no further findViewById calls.
     */
    public class ManageServiceViewHolder{
        TextView serviceNameText;
        TextView manageAreaText;
        TextView serviceAreasText;
        TextView scoreText;
        ImageView stateTagImage;
        RelativeLayout scoreFailureLayout;
        TextView scoreFailText;
    }

    /**
     * Lets area-name concatenation add nothing for a missing name instead of the text "null".
     */
    private String emptyIfNull(String name) {
        if (name == null) return "";
        else return name;
    }
}

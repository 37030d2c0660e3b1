/*
 * Renders alert rows showing time and text, plus a grab button for type "0". Tapping grab posts a
 * JSON request with the order id, service id and last known location on an io thread, and handles
 * the reply on the main thread. On success it may start track fetching, shows a toast and opens
 * the dialer with the contact number; on success or failure reply the hosting screen is then
 * closed. The context must be an AlarmActivity because of that cast. One grabbing flag covers the
 * whole adapter, so only one request runs at a time.
 */
package com.dorbedor.app.alarm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.json.JsonUtils2;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.model.request.GrabOrderRequestModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.TrackingApi;
import com.dorbedor.app.utils.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmAdapter extends BaseAdapter{

    private Context context;

    private List<AlarmModel> alarms;

    /**
     * Stops repeat taps from sending several grab requests. It is cleared when the request
     * succeeds or when no request is sent.
     */
    private boolean grabbing = false;

    public AlarmAdapter(Context context, List<AlarmModel> alarms){
        this.context = context;
        this.alarms = alarms;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return alarms == null ? 0 : alarms.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlarmViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new AlarmViewHolder();
            convertView = View.inflate(context,R.layout.alarm_item,null);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.alarm_time);
            viewHolder.infoText = (TextView) convertView.findViewById(R.id.alarm_info);
            viewHolder.grabButton = (TextView) convertView.findViewById(R.id.alarm_btn);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (AlarmViewHolder)convertView.getTag();
        }
        final AlarmModel alarm = alarms.get(position);
        // The type must be non-null. Visibility is set in both cases so a recycled row does not
        // keep another alert's button state.
        if(alarm.getType().equals("0")){
            viewHolder.grabButton.setVisibility(View.VISIBLE);
        }else{
            viewHolder.grabButton.setVisibility(View.GONE);
        }
        viewHolder.timeText.setText(alarm.getTime());
        viewHolder.infoText.setText(alarm.getInfo());
        // The listener holds this row's alert, so a tap grabs the order shown in the row.
        viewHolder.grabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is shared by all rows, so while a request is pending, taps on any row
                // are ignored.
                if(!grabbing){
                    grabbing = true;
                    grabOrder(alarm);
                }
            }
        });
        return convertView;
    }

    private void grabOrder(final AlarmModel alarm){
        String url=ServerConfig.orderBaseUrl + "common/order/grabOrder.jhtml";
        GrabOrderRequestModel requestModel=new GrabOrderRequestModel();
        if (alarm.getOrderId() != null) {
            // The order id must be a decimal number, since Long.valueOf parses it.
            requestModel.setOrderId(Long.valueOf(alarm.getOrderId()));
            // With no last location, address, longitude and latitude are all sent as empty
            // strings. The address is also empty when its text is null, and the coordinates are
            // turned into text by concatenation.
            requestModel.setAddress(AppConfig.lastLocation == null || AppConfig.lastLocation.getAddrStr() == null ? "" : AppConfig.lastLocation.getAddrStr()+"");
            requestModel.setLongitude(AppConfig.lastLocation==null?"":AppConfig.lastLocation.getLongitude()+"");
            requestModel.setLatitude(AppConfig.lastLocation == null ? "" : AppConfig.lastLocation.getLatitude() + "");
            requestModel.setServiceId(alarm.getServiceId());
            // The network call runs on an io thread, and the result is delivered on the main
            // thread so the toasts and startActivity below run on the UI thread.
            ApiRequest.requestRaw(url, JsonUtils2.toJson(requestModel))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<Result>(){

                        @Override
                        public void call(Result result) {
                            if (result.success) {
                                grabbing = false;
                                // The success data is read as a JSON string. Track fetching starts
                                // only when it is non-empty and its isRecordTrack field is the
                                // text "1", as in {"isRecordTrack":"1"}.
                                String data = (String) result.data;
                                // 轨迹起始
                                try {
                                    if (!TextUtils.isEmpty(data)) {
                                        JSONObject j = new JSONObject(data);
                                        if ("1".equals(j.optString("isRecordTrack"))) {
                                            TrackingApi.fetchTrackOrders(context);
                                        }
                                    }
                                    ToastUtil.showDefaultToast(context, "抢单成功");
                                    // ACTION_DIAL only opens the dialer with the number filled in;
                                    // it does not place the call.
                                    if (!TextUtils.isEmpty(alarm.getConnPhone())) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                                Uri.parse("tel:" + alarm.getConnPhone()));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    } else {
                                        ToastUtil.showDefaultToast(context, "电话号码有误！");
                                    }
                                } catch (JSONException e) {
                                    // If the data is not valid JSON, the success toast and dialer
                                    // are skipped, but the screen is still closed afterwards.
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtil.showDefaultToast(context, result.message);
                            }
                            ((AlarmActivity) context).finish();
                        }
                    });
        }else {
            // Without an order id, no request is sent, the screen stays open and grabbing is
            // cleared.
            grabbing = false;
            ToastUtil.showDefaultToast(context, "抢单失败,请进入任务列表抢单~");
        }
    }

    /**
     * Caches a row's time, text and button views for reuse when rows are recycled.
     */
    class AlarmViewHolder{
        TextView timeText;
        TextView infoText;
        TextView grabButton;

    }
}

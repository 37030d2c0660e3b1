/*
 * Wraps two server calls for order location tracking. getHaveTrackOrderList fetches the orders
 * that have a track and replaces the locally stored TraceOrderModel rows with them through
 * LitePal. When any exist, it also starts Baidu trace collection under the current USERID.
 * confirmToAddress reports arrival at an order's location and leaves response handling to the
 * caller's listener. Both build their requests with MyRequestParams, which adds the token and
 * userId.
 */
package com.dorbedor.app.utils;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.trace.Trace;
import com.dorbedor.app.model.RespondSimpleModel;
import com.dorbedor.app.model.dao.TraceOrderModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.litepal.crud.DataSupport;
import org.xutils.common.Callback;
import org.xutils.x;

public class GetTraceListUtils {

    public static void getHaveTrackOrderList(final Context context) {
        // Posts to the track endpoint with only the userId parameter that MyRequestParams adds.
        String url = PathConfigUtils.cargoPathOrder + "track/getHaveTrackOrderList.jhtml";
        MyRequestParams requestParams = new MyRequestParams(context, url);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                Log.e("请求成功", result + "===");
                // A null model falls through to the generic failure toast in the final else.
                RespondSimpleModel<List<TraceOrderModel>> model = JSONUtils.fromJson(result, new TypeToken<RespondSimpleModel<List<TraceOrderModel>>>() {
                });
                if (model != null) {
                    // "0000" is the success code and DisabledTokenCode triggers token
                    // invalidation. Any other code shows the server message, or a default when
                    // that message is empty.
                    if ("0000".equals(model.getResultCode())) {
                        // 有轨迹订单时重新开启轨迹追踪
                        DataSupport.deleteAll(TraceOrderModel.class);
                        // The table is cleared before this check, so an empty or null list leaves
                        // no stored orders and starts no trace.
                        if (model.getResultObject() != null && model.getResultObject().size() > 0) {
                            // getApplication is reached only through a Service or Activity. Any
                            // other Context leaves trackApp null, which skips the trace start
                            // while the orders are still saved.
                            DorbedorApplication trackApp = null;
                            if (context instanceof Service) {
                                trackApp = (DorbedorApplication) ((Service) context).getApplication();
                            } else if (context instanceof Activity) {
                                trackApp = (DorbedorApplication) ((Activity) context).getApplication();
                            }
                            // Starts tracing only when the application holds both a client and a
                            // trace object.
                            if (trackApp != null && trackApp.getClient() != null && trackApp.getTrace() != null) {
                                Trace trace = trackApp.getTrace();
                                // Uses USERID as it stands when the response arrives as the trace
                                // entity name.
                                trace.setEntityName(CTConstants.USERID);
                                trackApp.getClient().startTrace(trace, trackApp.getStartTraceListener());

                            }
                            // Saving runs whether or not tracing was started.
                            DataSupport.saveAll(model.getResultObject());
                        }

                    } else if (CTConstants.DisabledTokenCode.equals(model.getResultCode())) {
                        TokenUtils.disabledToken(context);
                    } else {
                        String msg = model.getResultMsg();
                        if (TextUtils.isEmpty(msg)) {
                            msg = "获取失败";
                        }
                        ToastUtil.showToast(context, msg);
                    }
                } else {
                    String msg = "获取失败";
                    ToastUtil.showToast(context, msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network and HTTP failures land here and show the same default message as a null
                // response.
                Log.e("请求失败", ex.toString() + "==");
                String msg = "获取失败";
                ToastUtil.showToast(context, msg);
            }

            // Cancellation and completion need no handling here.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 车童到达目的地
     *
     * @param context
     * @param serviceId  客服id
     * @param orderNo    订单号
     * @param longitude  当前接单人坐标经度
     * @param latitude   当前接单人坐标纬度
     * @param caseNo     案件号
     * @param workAddress 地址
     * @param arriveType 到达类型
     * @param listener   监听回调
     */
    public static void confirmToAddress(Context context, String serviceId, String orderNo, String longitude, String latitude, String orderLongitude, String orderLatitude, String caseNo,
                                        String workAddress, String limitTime, String supportLinkTel, String caseLinkTel, final String arriveType, Callback.CommonCallback<String> listener) {
        // Sends the request as built and hands every callback to listener; nothing is parsed here.
        String url = PathConfigUtils.cargoPathOrder + "hyorder/confirmToAddress.jhtml";
        MyRequestParams requestParams = new MyRequestParams(context, url);
        requestParams.addParameter("serviceId", serviceId);//客服
        requestParams.addParameter("orderNo", orderNo);//订单号
        requestParams.addParameter("longitude", longitude);
        requestParams.addParameter("latitude", latitude);
        // Several keys differ in case from the Java names (orderlongitude, orderlatitude,
        // supportLinktel, caseLinktel), and the request sends them exactly as written.
        requestParams.addParameter("orderlongitude", orderLongitude);
        requestParams.addParameter("orderlatitude", orderLatitude);
        requestParams.addParameter("caseNo", caseNo);//案件号
        requestParams.addParameter("workAddress", workAddress);//地址
        requestParams.addParameter("limitTime", limitTime);//到达时间限制
        requestParams.addParameter("supportLinktel", supportLinkTel);//应急电话
        requestParams.addParameter("caseLinktel", caseLinkTel);//现场电话
        // arriveType is sent under the key trackState.
        requestParams.addParameter("trackState", arriveType);

        x.http().post(requestParams, listener);
    }
}

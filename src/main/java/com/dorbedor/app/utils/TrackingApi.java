/*
 * Makes two server calls with xUtils. fetchTrackOrders downloads a list of TraceOrderModel orders
 * and replaces the local LitePal copy with it. When the list is not empty, it also starts the
 * Baidu trace under AppConfig.oldUserId. confirmArrival posts arrival details for an order and
 * leaves the response to the caller's callback. Both calls build their request through
 * AppRequestParams with the given context.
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

import org.litepal.LitePal;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 轨迹上传相关已接订单
 *
 */
public class TrackingApi {
    public static void fetchTrackOrders(Context context){
        final String url = ServerConfig.orderBaseUrl + "track/getHaveTrackOrderList.jhtml";
        AppRequestParams params = new AppRequestParams(context, url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("请求成功", result + "===");
                // The TypeToken keeps the generic list type, so Gson can build TraceOrderModel
                // items.
                RespondSimpleModel<List<TraceOrderModel>> res = GsonUtils2.fromJson(result, new TypeToken<RespondSimpleModel<List<TraceOrderModel>>>(){});
                if (res != null) {
                    // "0000" is handled as success and "3333" goes to AuthUtils.logoutOnExpire.
                    // Any other code shows the server message, or a default toast when that
                    // message is empty.
                    if ("0000".equals(res.getResultCode())) {
                        // The local table is emptied before the list is checked. A success with an
                        // empty or null list therefore leaves no stored orders and starts no
                        // trace.
                        LitePal.deleteAll(TraceOrderModel.class);
                        if (res.getResultObject() != null && res.getResultObject().size() > 0) {
                            DorbedorApplication application = null;
                            // The application is reached only through a Service or an Activity.
                            // For other contexts it stays null and tracing is skipped, but the
                            // orders are still saved.
                            if (context instanceof Service) {
                                application = (DorbedorApplication) ((Service)context).getApplication();
                            } else if (context instanceof Activity) {
                                application = (DorbedorApplication) ((Activity)context).getApplication();
                            }
                            if (application != null && application.getClient() != null && application.getTrace() != null) {
                                Trace t = application.getTrace();
                                // The entity name is taken from AppConfig.oldUserId, which logout
                                // resets to "", and is set before startTrace.
                                t.setEntityName(AppConfig.oldUserId);
                                application.getClient().startTrace(t, application.getStartTraceListener());
                            }

                            // Stores the fresh list after the old rows were deleted above.
                            LitePal.saveAll(res.getResultObject());
                        }
                    } else if ("3333".equals(res.getResultCode())) {
                        AuthUtils.logoutOnExpire(context);
                    } else {
                        String resultMsg = res.getResultMsg();
                        String toast = TextUtils.isEmpty(resultMsg) ? "获取失败" : resultMsg;
                        ToastUtil.showDefaultToast(context, toast);
                    }
                } else {
                    ToastUtil.showDefaultToast(context, "获取失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure only shows a toast; the local table is left unchanged.
                Log.e("请求失败", ex.toString() + "==");
                ToastUtil.showDefaultToast(context, "获取失败");
            }

            // Cancellation and completion need no handling here.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 确认到达
     */
    public static void confirmArrival(Context context, String serviceId, String orderNo, String longitude,
                                      String latitude, String orderLongitude, String orderLatitude,
                                      String caseNo, String workAddress, String limitTime,
                                      String supportLinktel, String caseLinktel, String trackState, Callback.CommonCallback<String> callback){
        // Sends the twelve values as form fields. The order coordinates go out as orderlongitude
        // and orderlatitude, in lower case.
        final String url = ServerConfig.orderBaseUrl + "hyorder/confirmToAddress.jhtml";
        AppRequestParams params = new AppRequestParams(context, url);
        params.addParameter("serviceId", serviceId);
        params.addParameter("orderNo", orderNo);
        params.addParameter("longitude", longitude);
        params.addParameter("latitude", latitude);
        params.addParameter("orderlongitude", orderLongitude);
        params.addParameter("orderlatitude", orderLatitude);
        params.addParameter("caseNo", caseNo);
        params.addParameter("workAddress", workAddress);
        params.addParameter("limitTime", limitTime);
        params.addParameter("supportLinktel", supportLinktel);
        params.addParameter("caseLinktel", caseLinktel);
        params.addParameter("trackState", trackState);
        x.http().post(params, callback);
    }

}

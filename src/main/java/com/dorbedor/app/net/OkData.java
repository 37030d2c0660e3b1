/*
 * Runs server calls synchronously, blocking the caller, and turns the JSON reply into an
 * APIResult. There are two transports. execute and excute send an OkHttp Request, usually built by
 * createRequest, through the shared client. The executeRSA overloads call through
 * DorbedorHttpClient using the PathConfigUtils settings. Both paths pass the raw text to
 * parseJsonResult, which maps two reply shapes onto JsonResult status, msg and data; the caller
 * then Gson-decodes data. Every failure returns isSuccess false, and message is filled only when
 * the server reported a non-success status.
 */
package com.dorbedor.app.net;

import android.text.TextUtils;

import com.dorbedor.app.net.utils.GsonUtils;
import com.dorbedor.app.network.HttpClientHolder;
import com.dorbedor.app.net.utils.JsonUtils;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.EventObj;
import com.dorbedor.app.utils.L;
import com.dorbedor.app.utils.PathConfigUtils;
import com.dorbedor.app.utils.sdk.client.DorbedorHttpClient;
import com.dorbedor.app.utils.sdk.vo.CommonRequestVo;
import com.dorbedor.app.utils.sdk.vo.CommonResponseVo;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * OKhttp工具类
 * 
 */
public class OkData {

	/**
	 * -------------------返回对象------------------
	 */

	/**
	 * 用GSON进行解析
	 * 
	 * @param request
	 * @param clazz
	 * @param <T>
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> APIResult<T> execute(Request request, Class<T> clazz) {
		// Starts as a failure, so every early return hands back isSuccess false with the default
		// empty message.
		APIResult<T> xresult = new APIResult<T>();
		xresult.isSuccess = false;

		JsonResult jResult = doRequest(request);
		// null covers transport exceptions, an empty body and text that JSONObject cannot parse.
		if ((jResult == null))
			return xresult;

		if (jResult.status != 1) {
			xresult.message = jResult.msg;
		} else {
			T result = null;
			// An empty data field still counts as success, with a null result.
			if (!TextUtils.isEmpty(jResult.data)) {
				result = GsonUtils.get(jResult.data, clazz);

				// A null from GsonUtils is returned as a failure with no message, unlike a
				// server-side error.
				if (result == null)
					return xresult;
			}
			xresult.isSuccess = true;
			xresult.result = result;
		}

		return xresult;
	}

	/**
	 * -----------------数组--------------
	 */

	/**
	 * 用GSON进行解析
	 * 
	 * @param request
	 * @param cls
	 * @param type
	 * @param <T>
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> APIResult<List<T>> excute(Request request, Class<T> cls, Type type) {
		APIResult<List<T>> xresult = new APIResult<List<T>>();
		xresult.isSuccess = false;

		JsonResult jResult = doRequest(request);
		if ((jResult == null))
			return xresult;

		if (jResult.status != 1) {
			xresult.message = jResult.msg;
		} else {
			List<T> result = null;
			if (!TextUtils.isEmpty(jResult.data)) {
				// The list is decoded from type, so it must describe the whole List<T>.
				result = GsonUtils.getList(jResult.data, type);
				if (result == null)
					return xresult;
				L.e(result.size()+"");
			}
			xresult.isSuccess = true;
			xresult.result = result;
		}

		return xresult;
	}

	/**
	 * 具体方法
	 * 
	 * @param request
	 * @return
	 */
	private static JsonResult doRequest(Request request) {
		JsonResult jsonResult = null;
		try {
			 // Runs on the calling thread; the body is read in full and parsed whatever the HTTP
			 // status code, and any exception becomes null.
			 Response reponse = HttpClientHolder.getInstance().getClient().newCall(request).execute();
			String s = reponse.body().string();

			L.e("okhttp" + s);
			if (TextUtils.isEmpty(s))
				return null;
			jsonResult = parseJsonResult(s);
			return jsonResult == null ? null : jsonResult;
		} catch (Exception e) {
			L.e(e, e.getLocalizedMessage());
			return null;
		}
	}

	/**
	 * 创建Request post请求
	 * 
	 * @param url
	 * @param json
	 * @return request
	 */
	public static Request createRequest(String url, String json) {
		L.d(url);
		// Token and userId are read from CTConstants on each call, so the headers carry whatever
		// values are current at that moment.
		return new Request.Builder().url(url)
				.header("token", CTConstants.token)
				.header("userId", CTConstants.USERID)
				.header("appOrigin", "android")
				.post(RequestBody.create(HttpClientHolder.JSON_TYPE, json)).build();
	}

	/**
	 * 解析Json数据
	 * 
	 * @param str
	 * @return 返回结果Bean
	 */
	public static JsonResult parseJsonResult(String str) {
		try {
			JSONObject json = new JSONObject(str);

			JsonResult jresult = new JsonResult();
			jresult.status = 0;
			// "bobo" is a sentinel default marking a missing key, so a key whose value really is
			// "bobo" is also treated as missing.
			String stauts = "bobo";
			String status = JsonUtils.getString(json, "resultCode", stauts);
			String code = JsonUtils.getString(json, "code", stauts);
			// No resultCode key: the reply is read in the code shape, e.g.
			// {"code":"success","message":"ok"} gives status 1 and msg "ok". With neither key
			// present, status stays 0 and msg stays null, and execute then copies that null into
			// message.
			if (status.equals(stauts)) {
				if (!code.equals(stauts)) {
					if (code.equals("success")) {
						jresult.status = 1;
					}else if(code.equals("3333")){
						// Code "3333" posts DisableToken on the default EventBus but leaves status
						// 0, so the call still fails.
						EventBus.getDefault().post(new EventObj.DisableToken());
					}
					jresult.msg = JsonUtils.getString(json, "message", "");
					// In this shape data is the whole reply text, so clazz is decoded from the
					// full envelope.
					jresult.data = str;
				}
			} else {
				// resultCode "000", "0000" or "1" means success; e.g.
				// {"resultCode":"0000","resultObject":{...}} gives status 1, with data set to the
				// resultObject text as JsonUtils returns it.
				if (status.equals("000") || status.equals("0000")|| status.equals("1")  ) {
					jresult.status = 1;
				}else if(status.equals("3333")||status.equals("B000")){
					EventBus.getDefault().post(new EventObj.DisableToken());
				}
				jresult.msg = JsonUtils.getString(json, "resultMsg", "");
				jresult.data = JsonUtils.getString(json, "resultObject", "");
				jresult.info = JsonUtils.getString(json, "paginator", "");
			}
			return jresult;
		} catch (Exception e) {
			
			L.e(e,e.getLocalizedMessage());
		}
		

		return null;
	}


	/**
	 * -------------------返回对象------------------
	 */

	/**
	 * 用GSON进行解析
	 *
	 * @param params
	 * @param method
	 * @param clazz
	 * @param <T>
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> APIResult<T> executeRSA(Map<String, Object> params, String method, Class<T> clazz) {
		APIResult<T> xresult = new APIResult<T>();
		xresult.isSuccess = false;

		JsonResult jResult = doRequestRSA(params, method);
		if ((jResult == null))
			return xresult;

		if (jResult.status != 1) {
			xresult.message = jResult.msg;
		} else {
			T result = null;
			// The literal "null" is also treated as no data, so a JSON null resultObject gives
			// success with a null result rather than a decode attempt.
			if (!TextUtils.isEmpty(jResult.data)&&!jResult.data.equals("null")) {
				result = GsonUtils.get(jResult.data, clazz);

				if (result == null)
					return xresult;
			}
			xresult.isSuccess = true;
			xresult.result = result;
		}

		return xresult;
	}

	/**
	 * -----------------数组--------------
	 */

	/**
	 * 用GSON进行解析
	 *
	 * @param params
	 * @param method
	 * @param type
	 * @param <T>
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> APIResult<List<T>> executeRSA(Map<String, Object> params, String method, Type type) {
		APIResult<List<T>> xresult = new APIResult<List<T>>();
		xresult.isSuccess = false;

		JsonResult jResult = doRequestRSA(params, method);
		if ((jResult == null))
			return xresult;

		if (jResult.status != 1) {
			xresult.message = jResult.msg;
		} else {
			List<T> result = null;
			if (!TextUtils.isEmpty(jResult.data)&&!jResult.data.equals("null")) {
				result = GsonUtils.getList(jResult.data, type);
				if (result == null)
					return xresult;
			}
			xresult.isSuccess = true;
			xresult.result = result;
		}

		return xresult;
	}

	/**
	 * 具体方法
	 *
	 * @param params
	 * @param method
	 * @return
	 */
	private static JsonResult doRequestRSA(Map<String, Object> params, String method) {
		JsonResult jsonResult = null;
		try {

			// A new client is built for each call from the static env, appkey and privateKey, so
			// changes to PathConfigUtils apply to the next call.
			DorbedorHttpClient client = new DorbedorHttpClient(PathConfigUtils.env, PathConfigUtils.appkey, PathConfigUtils.privateKey);
			// method names the remote operation; params is attached as given.
			CommonRequestVo request = new CommonRequestVo(method);
			request.setParams(params);

			CommonResponseVo response = client.call(request);

			if (response == null)
				return null;
			// The response data text goes through the same parseJsonResult as the plain HTTP path,
			// so both envelope shapes are handled identically.
			String s = response.getData();
			L.e("okhttp" + s);
			if (TextUtils.isEmpty(s))
				return null;
			jsonResult = parseJsonResult(s);
			return jsonResult == null ? null : jsonResult;
		} catch (Exception e) {
			L.e(e, e.getLocalizedMessage());
			return null;
		}
	}

}

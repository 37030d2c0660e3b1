/*
 * Wraps calls on the shared WNS client in CTConstants.wns: sending and cancelling a transfer
 * request, binding a user id, switching between a debug server address and the official one,
 * fetching the client id, reporting logs and resetting. Bind, unbind and debug-address results are
 * saved through Option under the keys UID, DEBUG_IP and DEBUG_IP_PORT. sendHttpReq fetches a URL
 * through the client's HTTP client on a new thread and only logs the response.
 */
package com.dorbedor.app.utils.wns;

import android.app.Dialog;
import android.util.Log;

import com.dorbedor.app.utils.CTConstants;
import com.tencent.wns.client.data.Option;
import com.tencent.wns.client.inte.IWnsCallback;
import com.tencent.wns.client.inte.IWnsResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public class WnsHttp {
	private Dialog dia;

	public int sendReq() {

		byte[] buff = "this is buff".getBytes();

		// Sends a fixed byte payload to the wnsdemo/transfer command with 60000 as the timeout;
		// the returned sequence number identifies the request for cancelRequest.
		int seqNo = CTConstants.wns.sendRequest("wnsdemo/transfer",
				60000,
				buff,
				new IWnsCallback.WnsTransferCallback() {

					@Override
					public void onTransferFinished(IWnsResult.IWnsTransferResult re) {
						// Each result field is read and then discarded; nothing is passed back to
						// the caller.
						re.getWnsCode();

						re.getWnsSubCode();
						re.getBizCode();
						re.getErrMsg();
						re.getBusiBuffer();

						re.getBizCode();
					}
				});

		return seqNo;

	}

	public void cancelReq() {
		// The sequence number comes from a new sendReq call, so this cancels a freshly sent
		// request, not one issued earlier.
		int seqNo = sendReq();
		CTConstants.wns.cancelRequest(seqNo);
	}

	public void bindUid(final String uid) {
		CTConstants.wns.bind(uid, new IWnsCallback.WnsBindCallback() {

			@Override
			public void onBindFinished(IWnsResult.IWnsBindResult re) {
				if (re.getWnsCode() == 0) {
					Option.putString("UID", uid).commit();
				} else {
					// bind failed
					Log.e("绑定失败", "id=" + uid+"=="+re.toString());
				}
			}
		});
	}

	public void unbindUid(final String uid) {
		CTConstants.wns.unbind(uid, new IWnsCallback.WnsUnbindCallback() {

			@Override
			public void onUnbindFinished(IWnsResult.IWnsUnbindResult re) {
				if (re.getWnsCode() == 0) {
					Option.remove("UID").commit();
				} else {
					Log.e("解绑失败", "id=" + uid+"=="+re.toString());
				}
			}
		});
	}

	public void setDebugIp(String ip, String port) {
		Option.putString("DEBUG_IP", ip);
		Option.putString("DEBUG_IP_PORT", port.trim()).commit();

		// Both options are committed before the port is parsed, so a non-numeric port throws
		// NumberFormatException after the values are already saved.
		CTConstants.wns.setDebugIp(ip, Integer.parseInt(port.trim()));
	}

	public void setOfficialIp() {
		Option.remove("DEBUG_IP").commit();
		Option.remove("DEBUG_IP_PORT").commit();

		CTConstants.wns.setDebugIp(null, 0);
	}

	public void getWid() {
		CTConstants.wns.getWid();
	}

	public void sendHttpReq(final String cmd,final String url) {

		Runnable run = new Runnable() {

			@Override
			public void run() {
				HttpClient cli = CTConstants.wns.getWnsHttpClient();
				HttpUriRequest request = new HttpGet(URI.create(url));
				request.setHeader("test", "kldsjglsdjg");
				// cmd 为业务请求命令字
				request.setHeader("wns-http-reqcmd",
						cmd);

				try {

					HttpResponse rsp = cli.execute(request);
					HttpEntity entity = rsp.getEntity();
					InputStream in = entity.getContent();
					byte[] buff = new byte[1024];
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					int len;
					try {
						while ((len = in.read(buff)) != -1) {
							out.write(buff, 0, len);
						}
					} finally {
						in.close();
					}
					// The body bytes are decoded with the platform default charset.
					String content = out.toString().trim();

					Log.e("==000===", "http end "
							+ rsp.getStatusLine().toString());

					Log.e("==111===",content.substring(0, 100 > content.length()?content.length():100));
					// Logs the last 100 characters: for a 250-character body this is
					// substring(150); for a body of 100 characters or fewer it is
					// substring(length), an empty string.
					Log.e("==222===",content.substring(content.length()>100?(content.length()-100):content.length()));

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		};

		// A plain new thread keeps the blocking HTTP call off the caller's thread; no result comes
		// back to the caller.
		new Thread(run).start();


	}

	public void reportDebugLog() {
		CTConstants.wns.reportDebugLog("title_"
				+ System.currentTimeMillis(), System.currentTimeMillis(), null);
	}

	public void resetWns() {
		CTConstants.wns.reset();
	}

}

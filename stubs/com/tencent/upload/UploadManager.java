// Stand-in for Tencent upload SDK's UploadManager: a task's data goes, with its sign, to the upload cloud of the
// stand-in server on this machine (setting "dorbedor.host"), and the url it gives is reported, on a worker thread as the SDK does.
package com.tencent.upload;

import android.content.Context;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.UploadTask;
import com.tencent.upload.task.data.FileInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadManager {
    private static final OkHttpClient http = new OkHttpClient();

    public UploadManager(Context context, String appId, Const.FileType fileType, String persistenceId) {
    }

    public boolean upload(final UploadTask task) {
        task.setTaskState(ITask.TaskState.SENDING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                send(task);
            }
        }).start();
        return true;
    }

    private void send(UploadTask task) {
        try {
            byte[] data = task.readData();
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("filecontent", task.getFileName(), RequestBody.create(MediaType.parse("application/octet-stream"), data))
                    .build();
            Request request = new Request.Builder().url("http://" + System.getProperty("dorbedor.host", "127.0.0.1:18080") + "/cloud/upload")
                    .header("Authorization", String.valueOf(task.getAuth())).post(body).build();
            JSONObject reply;
            try (Response response = http.newCall(request).execute()) {
                reply = JSON.parseObject(response.body().string());
            }
            if (reply.getIntValue("code") != 0) {
                task.setTaskState(ITask.TaskState.FAILED);
                task.getListener().onUploadFailed(reply.getIntValue("code"), reply.getString("message"));
                return;
            }
            // Unlike SDK calls that wait on the network, progress is reported only once, as
            // complete, after the server's reply.
            task.getListener().onUploadProgress(data.length, data.length);
            FileInfo info = new FileInfo();
            info.url = reply.getString("url");
            task.setTaskState(ITask.TaskState.SUCCEED);
            task.getListener().onUploadSucceed(info);
        } catch (Exception e) {
            task.setTaskState(ITask.TaskState.FAILED);
            task.getListener().onUploadFailed(-1, String.valueOf(e.getMessage()));
        }
    }
}

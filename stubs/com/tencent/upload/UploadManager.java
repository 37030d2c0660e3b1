// Stand-in for Tencent upload SDK's UploadManager: no upload cloud here, so a task's data is stored in the app's files and its file:// url is reported, on a worker thread as the SDK does.
package com.tencent.upload;

import android.content.Context;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.UploadTask;
import com.tencent.upload.task.data.FileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

public class UploadManager {
    private final File dir;

    public UploadManager(Context context, String appId, Const.FileType fileType, String persistenceId) {
        dir = new File(context.getFilesDir(), "upload/" + persistenceId);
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
            dir.mkdirs();
            File out = new File(dir, UUID.randomUUID() + "_" + task.getFileName());
            try (FileOutputStream stream = new FileOutputStream(out)) {
                stream.write(data);
            }
            task.getListener().onUploadProgress(data.length, data.length);
            FileInfo info = new FileInfo();
            info.url = out.toURI().toString();
            task.setTaskState(ITask.TaskState.SUCCEED);
            task.getListener().onUploadSucceed(info);
        } catch (Exception e) {
            task.setTaskState(ITask.TaskState.FAILED);
            task.getListener().onUploadFailed(-1, String.valueOf(e.getMessage()));
        }
    }
}

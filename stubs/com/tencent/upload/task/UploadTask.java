// Stand-in for Tencent upload SDK's UploadTask: the data of one upload, its listener and state.
package com.tencent.upload.task;

import java.io.IOException;

public abstract class UploadTask implements ITask {
    protected final IUploadTaskListener listener;
    private String auth;
    private TaskState state = TaskState.WAITING;

    protected UploadTask(IUploadTaskListener listener) {
        this.listener = listener;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getAuth() {
        return auth;
    }

    @Override
    public TaskState getTaskState() {
        return state;
    }

    public void setTaskState(TaskState state) {
        this.state = state;
        if (listener != null) {
            listener.onUploadStateChange(state);
        }
    }

    public IUploadTaskListener getListener() {
        return listener;
    }

    /** The bytes to send. */
    public abstract byte[] readData() throws IOException;

    /** The file name the stored copy keeps. */
    public abstract String getFileName();
}

// Stand-in for Tencent upload SDK's ITask: the states an upload goes through.
package com.tencent.upload.task;

public interface ITask {
    enum TaskState {
        WAITING, SENDING, SUCCEED, FAILED, CANCEL
    }

    TaskState getTaskState();
}

/*
 * Lets UI code receive network callbacks on the main thread. A subclass overrides the hooks
 * inherited from SimpleProgressCallBack, and network code is handed getReal() instead. Each method
 * of that forwarder posts a Runnable to a Handler on the context's main looper, which then calls
 * the matching hook on this object, so hooks run in the order their events were posted. The
 * context is held only weakly, and isUIDestory lets hooks check whether it has been collected.
 */
package com.garnonia.loss.base.utils.net.callback;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

/**
 * 将回调转发到主线程执行。
 */
public abstract class CallBackOnMain<T> extends SimpleProgressCallBack<T> {

    /**
     * 持有handler, main looper
     */
    private final Handler handler;

    /**
     * 持有弱引用的UI容器Context
     */
    private final WeakReference<Context> contextRef;

    /**
     * 转发回调接口实现至主线程handler中执行
     */
    private final ProgressCallBack<T> real = new ProgressCallBack<T>() {

        // Every event of the forwarder is posted rather than run inline, so it reaches the
        // subclass on the main thread whatever thread reported it.
        @Override
        public void onFinish() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackOnMain.this.onFinish();
                }
            });
        }

        @Override
        public void onResponse(String content) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackOnMain.this.onResponse(content);
                }
            });
        }

        @Override
        public void onResponse(final int code, final String message,
                               final String data) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackOnMain.this.onResponse(code, message, data);
                }
            });
        }

        @Override
        public void onResponse(final int code, final String message,
                               final T data) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackOnMain.this.onResponse(code, message, data);
                }
            });
        }

        @Override
        public void onSuccessBack(final T data) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackOnMain.this.onSuccessBack(data);
                }
            });
        }

        @Override
        public void onStart() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackOnMain.this.onStart();
                }
            });
        }

        @Override
        public void onFailure(final IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackOnMain.this.onFailure(e);
                }
            });
        }

        // getType is answered at once instead of being posted, because the caller needs the value
        // synchronously; it resolves from the subclass, e.g. new CallBackOnMain<User>(ctx){} gives
        // User.
        @Override
        public Type getType() {
            return CallBackOnMain.this.getType();
        }
    };

    /**
     * 获取执行类,方便外部访问
     *
     * @return 执行类 = 真正转发类
     */
    public ProgressCallBack<T> getReal() {
        // This forwarder, not this object, is what must be passed to network code; passing this
        // object directly would run the hooks on the calling thread.
        return real;
    }

    /**
     * @return 返回持有的容器context已经被GC
     */
    public boolean isUIDestory() {
        // Posting never checks this, so a hook still runs after the context is gone unless the
        // hook itself checks.
        return contextRef.get() == null;
    }

    /**
     * 使用Context的mainLooper创建Handler，并弱引用持有Context。
     */
    public CallBackOnMain(Context context) {
        // Only the main looper is kept strongly; the weak reference does not by itself keep the
        // context alive.
        this.handler = new Handler(context.getMainLooper());
        this.contextRef = new WeakReference<>(context);
    }

}

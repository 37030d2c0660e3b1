/*
 * Defines a Binder interface through which another process can ask for a progress string. Stub
 * registers itself under a fixed descriptor and, in onTransact, answers the first call code by
 * running the subclass's getProgress and writing its result into the reply parcel.
 */
package com.dorbedor.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ProgressProvider extends IInterface {
    String getProgress() throws RemoteException;

    abstract class Stub extends Binder implements ProgressProvider{

        public Stub() {
            this.attachInterface(this, "com.dorbedor.app.RemoteProgressConnection");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.dorbedor.app.RemoteProgressConnection");
                    return true;
                case FIRST_CALL_TRANSACTION:
                    data.enforceInterface("com.dorbedor.app.RemoteProgressConnection");
                    String result = this.getProgress();
                    // The no-exception marker must come before the string, so a caller reading the
                    // reply finds the status first and the result second.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}

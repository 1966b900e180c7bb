/*
 * Client side of a binder interface: wraps a remote IBinder and turns sendData into one-way
 * transaction 2, carrying the interface token, a presence flag with the DataBuffer, and the
 * callback binder, in the order InvokeStub.onTransact reads them.
 */
package app.push.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;

public final class InvokeProxy implements AidlInvoke {
    public IBinder mRemote;
    /**
     * Shared static fallback, read through InvokeStub.getDefaultImpl when transact reports the
     * call unhandled.
     */
    public static AidlInvoke sDefaultImpl;

    public InvokeProxy(IBinder iBinder) {
        this.mRemote = iBinder;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.mRemote;
    }

    @Override
    public final void sendData(DataBuffer dataBuffer, InvokeCallback invokeCallback) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("cn.asus.push.IAIDLInvoke");
            if (dataBuffer != null) {
                // Flag 1 tells the stub a DataBuffer follows; 0 means null.
                data.writeInt(1);
                dataBuffer.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeStrongBinder(invokeCallback != null ? invokeCallback.asBinder() : null);
            // One-way call; falls back to the default implementation when the transaction is not handled
            if (this.mRemote.transact(2, data, null, IBinder.FLAG_ONEWAY) || InvokeStub.getDefaultImpl() == null) {
                return;
            }
            InvokeStub.getDefaultImpl().sendData(dataBuffer, invokeCallback);
        } finally {
            // Returns the parcel to the pool even when transact throws.
            data.recycle();
        }
    }
}

/*
 * Receiving side of the same binder interface: a Binder that registers itself under the interface
 * token, so asInterface gives local callers the object itself and remote callers an InvokeProxy.
 * Subclasses implement sendData, which onTransact feeds from transaction 2.
 */
package app.push.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;

public abstract class InvokeStub extends Binder implements AidlInvoke {
    public InvokeStub() {
        attachInterface(this, "cn.asus.push.IAIDLInvoke");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** Reads what InvokeProxy.sendData writes (transaction 2) and hands it to sendData. */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Other codes go to Binder's default handling.
        if (code != 2) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface("cn.asus.push.IAIDLInvoke");
        // The flag int is read first, mirroring the proxy; 0 yields a null buffer.
        DataBuffer dataBuffer = data.readInt() != 0 ? DataBuffer.CREATOR.createFromParcel(data) : null;
        IBinder callback = data.readStrongBinder();
        // A non-null binder is wrapped in a lambda returning it, giving sendData an
        // InvokeCallback.
        sendData(dataBuffer, callback == null ? null : () -> callback);
        return true;
    }

    public static AidlInvoke getDefaultImpl() {
        return InvokeProxy.sDefaultImpl;
    }

    public static AidlInvoke asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("cn.asus.push.IAIDLInvoke");
        // The local interface is found only when this binder was attached in this process;
        // otherwise calls go through a proxy.
        return (queryLocalInterface == null || !(queryLocalInterface instanceof AidlInvoke)) ? new InvokeProxy(binder) : (AidlInvoke) queryLocalInterface;
    }
}

/*
 * Binder interface whose sendData passes a DataBuffer and an InvokeCallback to the remote process.
 */
package app.push.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;

/**
 * The push helper's binder interface "cn.asus.push.IAIDLInvoke".
 */
public interface AidlInvoke extends IInterface {
    void sendData(DataBuffer dataBuffer, InvokeCallback invokeCallback) throws RemoteException;
}

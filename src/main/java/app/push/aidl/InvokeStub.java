package app.push.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class InvokeStub extends Binder implements AidlInvoke {
    public static AidlInvoke getDefaultImpl() {
        return InvokeProxy.sDefaultImpl;
    }

    public static AidlInvoke asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("cn.asus.push.IAIDLInvoke");
        // A same-process binder yields its own object; any other binder is wrapped in a proxy that
        // marshals each call.
        return (queryLocalInterface == null || !(queryLocalInterface instanceof AidlInvoke)) ? new InvokeProxy(binder) : (AidlInvoke) queryLocalInterface;
    }
}

package app.push.aidl;

import android.os.IInterface;

/**
 * Callback binder handed to the push helper with each sendData call.
 */
public interface InvokeCallback extends IInterface {
}

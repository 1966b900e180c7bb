/*
 * Checks location access in two steps: isLocationAvailable first probes LocationManager and
 * returns false if that throws, then asks checkAppOp whether app op 1 is allowed for this app.
 */
package app.net.wifi.core.connect;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

import com.blankj.utilcode.util.Utils;

public class PermissionUtils {

    /**
     * Calls the hidden AppOpsManager.checkOp(op, uid, package) through reflection and returns true
     * only for MODE_ALLOWED; before KitKat it returns true without checking, and any reflection or
     * invocation failure falls through to false.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean checkAppOp(Context context, int op) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {

                //@hide
                Class<?> managerClass = AppOpsManager.class;
                Method method = managerClass.getDeclaredMethod("checkOp", int.class, int.class, String.class);

                // Outside an incoming binder call, Binder.getCallingUid returns this process's own
                // uid, so the op is checked for this app.
                int result = (int) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
                Log.e("permission", "op : " + op + " result : " + result);

                if (result == AppOpsManager.MODE_ALLOWED) {

                    return true;
                } else return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            return true;
        }
        return false;
    }

    public  static boolean isLocationAvailable(){
        try {
            LocationManager manager = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
            manager.getAllProviders();
        }catch (Exception e){
            return false;
        }
        // 1 为精确定位的 op 编号
        return checkAppOp(Utils.getApp(), 1);
    }
}

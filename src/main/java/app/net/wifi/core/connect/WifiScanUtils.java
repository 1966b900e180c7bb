/*
 * Wraps the system WifiManager for scanning and Wi-Fi status: getUniqueScanResults requests a
 * scan, takes the results the system currently holds and keeps one entry per non-empty SSID via
 * filterUnique and containsSsid. frequencyToChannel maps a scan result's frequency in MHz to a
 * channel number from a fixed table, and isWifiEnabled reports the radio state. Every system
 * service here is reached through the application context from Utils.getApp().
 */
package app.net.wifi.core.connect;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.Utils;

/**
 * @desc 便捷的wifi扫描工具类
 */
public class WifiScanUtils {



    /**
     * wifi加密方式
     */
    public enum WifiCipher {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID;
    }


    /**
     * 获取去重后的扫描结果
     */
    public static List<ScanResult> getUniqueScanResults() {
        List<ScanResult> list = new ArrayList<>();
        // startScan only requests a scan; getScanResults returns whatever results the system holds
        // at that moment, so the list can come from an earlier scan.
        list = scanWifi();
        return filterUnique(list);
    }

    /**
     * 过滤掉ssid为空或重复的结果
     */
    public static List<ScanResult> filterUnique(List<ScanResult> list) {
        // Keeps the first result for each SSID in input order and drops empty SSIDs; for example A
        // on 2412, an empty SSID, A on 2437 and B give A on 2412 and B. Each check walks the kept
        // list again, so the cost grows with the square of the input size.
        List<ScanResult> clondList = new ArrayList<ScanResult>();
        for (ScanResult result : list) {
            if (TextUtils.isEmpty(result.SSID)) {
                continue;
            }

            if (containsSsid(clondList, result.SSID)) {
                continue;
            }

            clondList.add(result);
        }
        return clondList;
    }

    /**
     * 扫描获取结果
     */
    public static List<ScanResult> scanWifi() {
        WifiManager wifiManager = (WifiManager) Utils.getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.startScan();
        return wifiManager.getScanResults();
    }

    /**
     * 检查同一个ssid的wifi,与之前的重复
     */
    public static boolean containsSsid(List<ScanResult> list, String ssid) {
        // SSIDs are compared exactly and case-sensitively; entries with an empty SSID in the list
        // never match.
        for (ScanResult result : list) {
            if (TextUtils.isEmpty(result.SSID)) {
                continue;
            }

            // 相同的wifi
            if (result.SSID.equals(ssid)) {
                return true;
            }
        }
        return false;
    }


    /**
     * wifi是否打开
     */
    public static boolean isWifiEnabled() {

        WifiManager wifiManager = (WifiManager) Utils.getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }



    /**
     * wifi频率转成channel, 未知频率返回-1
     */
    public static int frequencyToChannel(int frequency) {

        // Stays -1 for any frequency not listed, including values inside a range that miss a
        // channel centre, such as 2413, and every 5 GHz channel outside 149 to 165.
        int channel = -1;

        // In 2.4 GHz, channels 1 to 13 sit at 2412 + 5 × (channel − 1), so 2437 gives 6; channel
        // 14 is the lone 2484.
        if (frequency >= 2412 && frequency <= 2484) {
            switch (frequency) {
                case 2412:
                    channel = 1;
                    break;

                case 2417:
                    channel = 2;
                    break;

                case 2422:
                    channel = 3;
                    break;

                case 2427:
                    channel = 4;
                    break;
                case 2432:
                    channel = 5;
                    break;
                case 2437:
                    channel = 6;
                    break;
                case 2442:
                    channel = 7;
                    break;
                case 2447:
                    channel = 8;
                    break;
                case 2452:
                    channel = 9;
                    break;
                case 2457:
                    channel = 10;
                    break;
                case 2462:
                    channel = 11;
                    break;
                case 2467:
                    channel = 12;
                    break;
                case 2472:
                    channel = 13;
                    break;
                case 2484:
                    channel = 14;
                    break;
            }

        } else if (frequency >= 5745 && frequency <= 5825) {
            switch (frequency) {
                case 5745:
                    channel = 149;
                    break;

                case 5765:
                    channel = 153;
                    break;

                case 5785:
                    channel = 157;
                    break;

                case 5805:
                    channel = 161;
                    break;
                case 5825:
                    channel = 165;
                    break;
            }

        }
        return channel;
    }
}

/*
 * Parcelable value holder for one Wi-Fi network, so it can be put in a Parcel such as an Intent
 * extra, plus a Comparable order for sorting the list. writeToParcel and the Parcel constructor
 * move the same sixteen fields in the same order. CREATOR is how Android rebuilds instances, and
 * arrays of them, from a Parcel. All other members are plain getters and setters with no checks,
 * so any field may be null or 0 until it is set.
 */
package com.cytaria.clock.dingtone.wfore.info;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.Parcel;
import android.os.Parcelable;

import app.net.wifi.core.connect.WifiScanUtils;

/**
 * One network of the Wi-Fi list, built by WifiScanner from a scan result. The bssid field holds
 * the security label and vendor the real BSSID. enabled means "this is the connected network".
 * Natural order: the connected network first, then the stronger signal (level 1 strongest .. 4
 * weakest, then the higher score).
 */
public class WifiInfo implements Parcelable, Comparable<WifiInfo> {
    private String ssid;
    private String state;
    private String capabilities;
    private int level;
    private int score;
    /**
     * Crosses a Parcel as its enum name string, not as an object.
     */
    private WifiScanUtils.WifiCipher securityType;
    private int frequency;
    /**
     * The raw scan data and the saved configuration travel as nested Parcelables.
     */
    private ScanResult scanResult;
    private int channel;
    private String address;
    private WifiConfiguration configuration;
    private boolean configured;
    private boolean hidden;
    private String bssid;
    private boolean enabled;
    private String vendor;

    /**
     * Empty instance, filled in through the setters.
     */
    public WifiInfo() {
    }

    /**
     * Reads must match writeToParcel field for field and in the same order; a swapped or missing
     * read shifts every later field.
     */
    protected WifiInfo(Parcel in) {
        ssid = in.readString();
        state = in.readString();
        capabilities = in.readString();
        level = in.readInt();
        score = in.readInt();
        String cipher = in.readString();
        // A null name stays null; a name that is not a WifiCipher constant makes valueOf throw
        // IllegalArgumentException.
        securityType = cipher == null ? null : WifiScanUtils.WifiCipher.valueOf(cipher);
        frequency = in.readInt();
        // The class loader lets the nested Parcelable be found and rebuilt.
        scanResult = in.readParcelable(ScanResult.class.getClassLoader());
        channel = in.readInt();
        address = in.readString();
        configuration = in.readParcelable(WifiConfiguration.class.getClassLoader());
        // Booleans are stored as ints, 1 for true and 0 for false; any non-zero value reads as
        // true.
        configured = in.readInt() != 0;
        hidden = in.readInt() != 0;
        bssid = in.readString();
        enabled = in.readInt() != 0;
        vendor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeString(state);
        dest.writeString(capabilities);
        dest.writeInt(level);
        dest.writeInt(score);
        // Writes the name, or null, to match the read in the Parcel constructor.
        dest.writeString(securityType == null ? null : securityType.name());
        dest.writeInt(frequency);
        // The caller's flags are passed on to the nested Parcelables.
        dest.writeParcelable(scanResult, flags);
        dest.writeInt(channel);
        dest.writeString(address);
        dest.writeParcelable(configuration, flags);
        dest.writeInt(configured ? 1 : 0);
        dest.writeInt(hidden ? 1 : 0);
        dest.writeString(bssid);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeString(vendor);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    public static final Creator<WifiInfo> CREATOR = new Creator<WifiInfo>() {
        @Override
        public WifiInfo createFromParcel(Parcel in) {
            return new WifiInfo(in);
        }

        @Override
        public WifiInfo[] newArray(int size) {
            return new WifiInfo[size];
        }
    };

    @Override
    public int compareTo(WifiInfo other) {
        // A connected network sorts before any other, regardless of signal.
        if (enabled != other.enabled) {
            return enabled ? -1 : 1;
        }
        if (level != other.level) {
            // Ascending, so level 1 comes before level 3.
            return Integer.compare(level, other.level);
        }
        // The operands are swapped to sort by descending score. Example: two unconnected networks
        // both at level 2 with scores 70 and 50 sort the 70 first; equal level and score compare
        // as 0.
        return Integer.compare(other.score, score);
    }

    public String getSsid() { return ssid; }
    public void setSsid(String ssid) { this.ssid = ssid; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getCapabilities() { return capabilities; }
    public void setCapabilities(String capabilities) { this.capabilities = capabilities; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
    public WifiScanUtils.WifiCipher getSecurityType() { return securityType; }
    public void setSecurityType(WifiScanUtils.WifiCipher securityType) { this.securityType = securityType; }
    public int getFrequency() { return frequency; }
    public void setFrequency(int frequency) { this.frequency = frequency; }
    public ScanResult getScanResult() { return scanResult; }
    public void setScanResult(ScanResult scanResult) { this.scanResult = scanResult; }
    public int getChannel() { return channel; }
    public void setChannel(int channel) { this.channel = channel; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public WifiConfiguration getConfiguration() { return configuration; }
    public void setConfiguration(WifiConfiguration configuration) { this.configuration = configuration; }
    public boolean isConfigured() { return configured; }
    public void setConfigured(boolean configured) { this.configured = configured; }
    public boolean isHidden() { return hidden; }
    public void setHidden(boolean hidden) { this.hidden = hidden; }
    public String getBssid() { return bssid; }
    public void setBssid(String bssid) { this.bssid = bssid; }
    public boolean isEnabled() { return enabled; }
    /** Kotlin writes {@code wifiInfo.enabled = true}: that needs this getter beside isEnabled(). */
    public boolean getEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public String getVendor() { return vendor; }
    public void setVendor(String vendor) { this.vendor = vendor; }
}

// Stand-in for the push helper's parcel cn.asus.push.DataBuffer sent over the cn.asus.push.IAIDLInvoke binder:
// a Bundle of headers and a byte payload.
package cn.asus.push;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class DataBuffer implements Parcelable {
    public final Bundle header;
    public final byte[] body;

    public DataBuffer(Bundle header, byte[] body) {
        this.header = header == null ? new Bundle() : header;
        this.body = body == null ? new byte[0] : body;
    }

    protected DataBuffer(Parcel in) {
        this(in.readBundle(DataBuffer.class.getClassLoader()), in.createByteArray());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(header);
        dest.writeByteArray(body);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DataBuffer> CREATOR = new Creator<DataBuffer>() {
        @Override
        public DataBuffer createFromParcel(Parcel in) {
            return new DataBuffer(in);
        }

        @Override
        public DataBuffer[] newArray(int size) {
            return new DataBuffer[size];
        }
    };
}

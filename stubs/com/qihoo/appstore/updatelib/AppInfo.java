// Stands in for the maker's update library's AppInfo (com.qihoo.appstore.updatelib, not published): the app-store upgrade answer.
package com.qihoo.appstore.updatelib;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One answer of the app store's upgrade endpoint. The library's field names are kept: a = has an update, b = version
 * code, c = version name, d = the update is a patch, e = size, f = bytes the patch saves, h = download url,
 * i = package, j = the app store's own download url, k = channel part.
 */
public class AppInfo implements Parcelable {
    public String packageName;
    public boolean hasUpdate;
    public String downloadUrl;
    public boolean a;
    public int b;
    public String c;
    public boolean d;
    public long e;
    public long f;
    public String h;
    public String i;
    public String j;
    public String k;

    public AppInfo(JSONObject json) {
        hasUpdate = a = json.optBoolean("has_update", false);
        b = json.optInt("version_code", 0);
        c = json.optString("version_name", "");
        d = json.optBoolean("is_patch", false);
        e = json.optLong("size", 0L);
        f = json.optLong("patch_saving", 0L);
        downloadUrl = h = json.optString("download_url", null);
        packageName = i = json.optString("package_name", null);
        j = json.optString("appstore_url", null);
        k = json.optString("channel", "");
    }

    public AppInfo(Parcel in) {
        packageName = in.readString();
        hasUpdate = a = in.readInt() == 1;
        b = in.readInt();
        c = in.readString();
        d = in.readInt() == 1;
        e = in.readLong();
        f = in.readLong();
        downloadUrl = h = in.readString();
        i = in.readString();
        j = in.readString();
        k = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeInt(a ? 1 : 0);
        dest.writeInt(b);
        dest.writeString(c);
        dest.writeInt(d ? 1 : 0);
        dest.writeLong(e);
        dest.writeLong(f);
        dest.writeString(h);
        dest.writeString(i);
        dest.writeString(j);
        dest.writeString(k);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AppInfo{" + packageName + " update=" + a + " " + b + "/" + c + " patch=" + d + "}";
    }

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
}

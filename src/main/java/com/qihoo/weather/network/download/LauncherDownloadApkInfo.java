/*
 * Holds the release data for one app upgrade: version, download url, checksum, release notes,
 * package and app name, a force flag, and a status with error text. The static parse method builds
 * an instance from a JSON stream. The class is Parcelable so an instance can travel in Intent
 * extras; UpgradeActivity reads it back under the key "normal_upgrade_info". Only eight of the
 * fields go into a parcel: status and errmsg are not written, so a copy rebuilt from a parcel has
 * status 0 and errmsg null.
 */
package com.qihoo.weather.network.download;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetworkUtils2;
import unnamed.StreamUtils;

public class LauncherDownloadApkInfo implements Parcelable {
    public int versionCode;
    public String versionName;
    public String releaseNotes;
    public String url;
    public String checksum;
    public String packageName;
    public String appName;
    public int status;
    public String errmsg;
    /**
     * Defaults to false. parse also falls back to false when the "forceUpgrade" key is absent, and
     * a parcel stores it as the int 1 or 0.
     */
    public boolean forceUpgrade = false;

    public LauncherDownloadApkInfo() {
    }

    public String getAppName() {
        return this.appName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReleaseNotes() {
        return this.releaseNotes;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getVersionName() {
        return this.versionName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel data is positional, so this write order must match the read order in the Parcel
        // constructor field for field. Adding a field means adding it at the same place in both
        // methods.
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeString(this.url);
        dest.writeString(this.releaseNotes);
        dest.writeString(this.packageName);
        dest.writeString(this.appName);
        dest.writeString(this.checksum);
        dest.writeInt(this.forceUpgrade ? 1 : 0);
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getChecksum() {
        return this.checksum;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getStatus() {
        return this.status;
    }

    public void setReleaseNotes(String releaseNotes) {
        this.releaseNotes = releaseNotes;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering either side
     * shifts every later value into the wrong field.
     */
    public LauncherDownloadApkInfo(Parcel in) {
        this.versionCode = in.readInt();
        this.versionName = in.readString();
        this.url = in.readString();
        this.releaseNotes = in.readString();
        this.packageName = in.readString();
        this.appName = in.readString();
        this.checksum = in.readString();
        // Any stored int other than 1 reads as false.
        this.forceUpgrade = in.readInt() == 1;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    /**
     * Reads the whole stream into a string, then maps the top-level keys onto a new instance. It
     * returns null, not an empty object, for an empty body or for "{}". Text that is not a JSON
     * object throws JSONException. The stream is closed in the finally block whether parsing
     * succeeds or throws.
     */
    public static LauncherDownloadApkInfo parse(Context context, InputStream jsonStream) throws IOException, JSONException {
        StringWriter writer = new StringWriter();
        LauncherDownloadApkInfo updateInfo = null;
        try {
            StreamUtils.copy(jsonStream, writer);
            String response = writer.toString();
            // An empty response returns null without raising any exception.
            if (response != null && response.length() != 0) {
                JSONObject object = new JSONObject(response);
                if (object.length() > 0) {
                    updateInfo = new LauncherDownloadApkInfo();
                    // optInt and optString never throw on a missing key: versionCode falls back to
                    // 0, and the strings fall back to "" (or to the given default).
                    updateInfo.setVersionCode(object.optInt("versionCode", 0));
                    updateInfo.setVersionName(object.optString("versionName"));
                    // The raw url is passed through NetworkUtils2.appendParam with the key "theme"
                    // and the calling Context's package name before it is stored.
                    updateInfo.setUrl(NetworkUtils2.appendParam(object.optString("url"), "theme", context.getPackageName()));
                    updateInfo.setChecksum(object.optString("checksum"));
                    String releaseNotes = object.optString("releaseNotes");
                    updateInfo.setReleaseNotes(releaseNotes);
                    boolean forceUpgrade = object.optBoolean("forceUpgrade", false);
                    updateInfo.setForceUpgrade(forceUpgrade);
                    // The nested "app" object is optional; when it is missing, packageName and
                    // appName stay null.
                    JSONObject app = object.optJSONObject("app");
                    if (app != null) {
                        updateInfo.setPackageName(app.optString("packageName"));
                        updateInfo.setAppName(app.optString("name"));
                    }
                    updateInfo.setStatus(object.optInt("status", 0));
                    // An explicit "" default, so errmsg is non-null after parse even when the key
                    // is absent.
                    updateInfo.setErrmsg(object.optString("errmsg", ""));
                }
            }
        } finally {
            if (jsonStream != null) {
                jsonStream.close();
            }
        }
        return updateInfo;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    /**
     * The Android framework looks up this static field to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, so the read order lives in one place.
     */
    public static final Parcelable.Creator<LauncherDownloadApkInfo> CREATOR = new Parcelable.Creator<LauncherDownloadApkInfo>() {
        @Override
        public LauncherDownloadApkInfo createFromParcel(Parcel source) {
            return new LauncherDownloadApkInfo(source);
        }

        @Override
        public LauncherDownloadApkInfo[] newArray(int size) {
            return new LauncherDownloadApkInfo[size];
        }
    };
}

/*
 * Describes one app for display (label, icon location, package name and UI flags) and carries it
 * between Android components as a Parcelable. The constructor fills fields from an AppInfo and the
 * PackageManager, while create() then overwrites the title, icon key, package name and icon path
 * with fixed values. writeToParcel and the Parcel constructor must keep exactly the same order of
 * values, because a Parcel is read back by position.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo.appstore.updatelib.AppInfo;

public class AppEntry implements Parcelable {
	public String title;
	public String iconPath;
	public String iconKey;
	public String packageName;
	public boolean enabled = true;
	public boolean selected = false;
	public boolean pinned = false;
	public boolean patchSelected = false;
	public AppInfo appInfo;

	public AppEntry() {
	}

	/**
	 * Starts from the normal constructor, then replaces the icon key with appInfo.j, the title
	 * with a string resource and the package with a constant, and recomputes the icon path from
	 * those two.
	 */
	public static AppEntry create(Context context, AppInfo appInfo) {
		AppEntry entry = new AppEntry(context, appInfo);
		entry.iconKey = appInfo.j;
		entry.title = ResourceHelper.getString(context, "appstore_title");
		entry.packageName = "com.qihoo.appstore";
		entry.iconPath = AppStoreHelper.getApkPath(context, entry.iconKey, entry.packageName);
		return entry;
	}

	public AppEntry(Context context, AppInfo appInfo) {
		packageName = appInfo.i;
		final PackageManager pManager = context.getPackageManager();
		
		try {
			// The label comes only from an installed package, so an app that is not installed
			// keeps a null title.
			ApplicationInfo info = pManager.getApplicationInfo(packageName, 0);
			title = pManager.getApplicationLabel(info).toString();
		} catch (PackageManager.NameNotFoundException e) {
			// title stays null when the package is not installed
		}

		iconKey = appInfo.h;
		iconPath = AppStoreHelper.getApkPath(context, iconKey, appInfo.i);
		this.appInfo = appInfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(iconKey);
		dest.writeString(iconPath);
		dest.writeString(packageName);
		// Booleans are stored as 1 or 0, and the reader below treats only 1 as true.
		dest.writeInt(enabled ? 1 : 0);
		dest.writeInt(selected ? 1 : 0);
		dest.writeInt(pinned ? 1 : 0);
		dest.writeParcelable(appInfo, flags);
	}

	/**
	 * patchSelected is not among the parceled values, so a copy read from a Parcel always has it
	 * false.
	 */
	public AppEntry(Parcel source) {
		title = source.readString();
		iconKey = source.readString();
		iconPath = source.readString();
		packageName = source.readString();
		enabled = source.readInt() == 1;
		selected = source.readInt() == 1;
		pinned = source.readInt() == 1;
		appInfo = source.readParcelable(AppInfo.class.getClassLoader());
	}

	public static final Parcelable.Creator<AppEntry> CREATOR = new Parcelable.Creator<AppEntry>() {
		@Override
		public AppEntry createFromParcel(Parcel in) {
			return new AppEntry(in);
		}

		@Override
		public AppEntry[] newArray(int size) {
			return new AppEntry[size];
		}

	};
}

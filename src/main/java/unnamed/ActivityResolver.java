/*
 * Finds the activities that can handle an intent and, if asked, points the intent at the first
 * handler in a given package. queryActivities asks the PackageManager and turns any Throwable into
 * a null result. resolveComponent calls it, returns false when nothing comes back, and otherwise
 * returns true, setting the intent's component first when a package filter matches.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

/**
 * Intent解析器，用于解析Intent对象和Activity对象的关系
 */
public class ActivityResolver {

    /**
     * 解析intent对象
     */
    public static final List<ResolveInfo> queryActivities(Context context, final Intent intent, boolean defaultOnly) {
        // Stays null when the query throws, so callers must treat null the same as an empty list.
        List<ResolveInfo> activities = null;
        try {
            activities = PackageCompat.queryIntentActivities(context.getPackageManager(), intent,
                    defaultOnly ? PackageManager.MATCH_DEFAULT_ONLY : 0);
        } catch (Throwable t) {
        }
        return activities;
    }

    /**
     * 解析intent对象和Activity对象之间的关系
     *
     * @param defaultOnly 是否只解析默认处理器
     * @param selectComponent 是否根据包名筛选最终的处理器
     * @param pkgFilter 最终处理器的筛选包名
     * @return 只要存在能处理此intent的Activity就返回true
     */
    public static final boolean resolveComponent(Context context, Intent intent, boolean defaultOnly,
            boolean selectComponent, String pkgFilter) {

        // 查出系统中所有的，能解析此intent的，Activity
        List<ResolveInfo> list = queryActivities(context, intent, defaultOnly);
        // A failed query (null) and an empty list both end in false.
        if (list != null && list.size() > 0) {
            // 根据包名筛选最终的处理者
            if (selectComponent) {
                String packageName = null;
                String className = null;
                for (ResolveInfo info : list) {
                    ActivityInfo activityInfo = info.activityInfo;
                    if (activityInfo != null) {
                        packageName = activityInfo.packageName;
                        className = info.activityInfo.name;
                        // Entries without a package or class name are skipped, and a null
                        // pkgFilter never matches because equals(null) is false.
                        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)
                                && packageName.equals(pkgFilter)) {
                            // 找到第一个符合条件的
                            intent.setComponent(new ComponentName(packageName, className));
                            return true;
                        }
                    }
                }
                // No entry matched: the intent is left without a component, yet true is still
                // returned because some handler exists.
                return true;
            }
            return true;
        }
        return false;
    }

}

/*
 * Opens the system screen where a user can let the app start automatically, choosing it by device
 * brand and Android version. getRomType turns Build.BRAND into a small integer code.
 * openAutoStartSettings takes that code and builds an explicit component intent for the matching
 * settings activity. It falls back to the app's HelpActivity when no component is known or
 * launching fails.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.qihoo.weather.help.HelpActivity;

public class AutoStartHelper {


    /**
     * 获取ROM类型
     *
     * @return 厂商类型，没有适配自启动的机型返回0
     */
    public static int getRomType() {
        // The brand is lowercased before each comparison, so matching ignores case. An empty or
        // null brand, or any brand not in the list, leaves the result at 0. Two brand names share
        // code 1, and each other listed brand gets its own code from 2 to 7.
        String manufacturer = Build.BRAND;
        int type = 0;
        if (!TextUtils.isEmpty(manufacturer)) {
            if ("honor".equals(manufacturer.toLowerCase()) || "huawei".equals(manufacturer.toLowerCase())) {
                type = 1;
            } else if ("xiaomi".equals(manufacturer.toLowerCase())) {
                type = 2;
            } else if ("vivo".equals(manufacturer.toLowerCase())) {
                type = 3;
            } else if ("oppo".equals(manufacturer.toLowerCase())) {
                type = 4;
            } else if ("samsung".equals(manufacturer.toLowerCase())) {
                type = 5;
            } else if ("meizu".equals(manufacturer.toLowerCase())) {
                type = 6;
            } else if ("letv".equals(manufacturer.toLowerCase())) {
                type = 7;
            }
        }
        return type;
    }

    public static void openAutoStartSettings(int romType, Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets this intent start from a Context that is not an Activity, such as an
        // application or service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName component = null;
        switch (romType) {
            case 1: // 华为手机
                // Checks from the newest API level down, so the first threshold met wins: API 27
                // is at least O but below P and gets the second component, while API 22 falls to
                // the last branch.
                int version = Build.VERSION.SDK_INT;
                if (version >= Build.VERSION_CODES.P) {
                    //android 9.0
                    component = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
                } else if (version >= Build.VERSION_CODES.O) {
                    //android 8.0
                    component = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");
                } else if (version >= Build.VERSION_CODES.M) {
                    //android 6.0
                    component = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
                } else {
                    //6.0以下
                    component = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.com.huawei.permissionmanager.ui.MainActivity");
                }
                break;
            case 2: //小米手机
                component = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                break;
            case 3: //vivo手机
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //android 6.0
                    component = new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
                } else {
                    //6.0以下
                    component = new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.SoftwareManagerActivity");
                }
                break;
            case 4: //oppo手机
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //android 6.0
                    component = new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
                } else {
                    //6.0以下
                    component = new ComponentName("com.color.safecenter", "com.color.safecenter.permission.startup.StartupAppListActivity");
                }
                break;
            case 5: //三星手机
                component = new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm_cn.com.samsung.android.sm.ui.ram.AutoRunActivity");
                break;
            case 6: //魅族手机
                // unflattenFromString expands the leading dot into the package name, naming a
                // class inside that same package.
                component = ComponentName.unflattenFromString("com.meizu.safe/.permission.SmartBGActivity");
                break;
            // Code 7 sets no component, so like code 0 and any unknown code it opens the help
            // page.
            case 7: //乐视手机
                break;
        }
        // startActivity throws ActivityNotFoundException when the named component is absent on the
        // device, and the catch below turns that into the help page.
        try {
            if (component == null) {
                context.startActivity(new Intent(context, HelpActivity.class));
            } else {
                intent.setComponent(component);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            //抛出异常就打开帮助页面
            context.startActivity(new Intent(context, HelpActivity.class));
        }
    }
}

/*
 * Queries and drives dual-SIM support through a library reached only by reflection, with classes
 * loaded by name from the context's class loader. initDual calls the entry class's init; if that
 * fails, the static dualEnabled flag turns false and isDualSimEnabled answers false until the flag
 * is set again. The other calls swallow reflection errors and answer false or do nothing, while
 * null arguments raise a RuntimeException.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;

import java.lang.reflect.Method;

public class DualSimHelper {
    public enum SimSlot {
        SIM_1,//SIM卡卡槽1
        SIM_2//SIM卡卡槽2
    }
    public static boolean dualEnabled = true;
    /**
     * Slot 1 counts when ready; slot 2 counts only when dual mode is enabled and that slot is
     * ready, so the result is 0, 1 or 2. For example, with two cards reported but slot 2 not
     * ready, the count is 1.
     */
    public static int getSimCount(Context context) {
        int simcount = 0;
        if (isSimReady(context, SimSlot.SIM_1)) {
            simcount++;
        }
        if ((DualSimHelper.isDualSimEnabled(context))
                && (isSimReady(context, SimSlot.SIM_2))) {
            simcount++;
        }
        return simcount;
    }
    public static void initDual(Context context) {
        if (context == null) {
            throw new RuntimeException("Invalid Parameters - Context is null!");
        }
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class<?> clDeal = classLoader
                    .loadClass("com.qihoo360.mobilesafe.dual.DualMainEntry");
            Class<?> clsHostAppUtils = classLoader
                    .loadClass("com.qihoo360.mobilesafe.dual.IHostAppUtils");
            Method method = clDeal.getMethod("init", Context.class,
                    clsHostAppUtils);
            // This is a static call, so the target is null; the host-utilities argument is also
            // passed as null.
            method.invoke(null, context, null);

        } catch (Exception e) {
            dualEnabled = false;
        }
    }
    public static boolean isDualSimEnabled(Context context) {
        // Checked before the null-context test, so with dual disabled a null context returns false
        // instead of throwing.
        if(!dualEnabled){
            return false;
        }
        if (context == null) {
            throw new RuntimeException("Invalid Parameters - Context is null!");
        }
        int cardCount = 1;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class<?> clDeal = classLoader
                    .loadClass("com.qihoo360.mobilesafe.dual.DualMainEntry");
            Method method = clDeal.getMethod("getDualEnv");
            Object dualEnv = method.invoke(null);
            Class<?> clsDualEnv = method.getReturnType();
            // The card count comes from the environment object's getCardCount; anything other than
            // an Integer keeps the default 1, which is not dual.
            method = clsDualEnv.getMethod("getCardCount");
            Object retVal = method.invoke(dualEnv);
            if (retVal instanceof Integer) {
                cardCount = (Integer) retVal;
            }
            if (2 == cardCount) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
    public static boolean isDualSupported(Context context) {
        if (context == null) {
            throw new RuntimeException("Invalid Parameters - Context is null!");
        }
        boolean isDualSupported = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            // Support only means the entry class can be loaded; no method is called.
            classLoader.loadClass("com.qihoo360.mobilesafe.dual.DualMainEntry");
            isDualSupported = true;
        } catch (Exception e) {
        }

        return isDualSupported;
    }
    public static boolean isSimReady(Context context, SimSlot simNo) {
        if (context == null || simNo == null) {
            throw new RuntimeException(
                    "Invalid Parameters - Context or SimNo is null!");
        }

        // Only the ready state counts; every other state, a non-Integer reply or a reflection
        // error leaves the slot reported as not ready.
        final int PHONE_CARD_STATE_NOSIM = 0x0000;
        final int PHONE_CARD_STATE_READY = 0x0005;
        int MSimData_State = PHONE_CARD_STATE_NOSIM;
        boolean isSimReady = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class<?> clDeal = classLoader
                    .loadClass("com.qihoo360.mobilesafe.dual.DualMainEntry");

            Method method = clDeal.getMethod("getPhoneCard", Context.class,
                    int.class);
            Object phoneCard = null;

            if (SimSlot.SIM_1 == simNo) {
                // Slot 1 maps to index 0 and slot 2 to index 1.
                phoneCard = method.invoke(null, context, 0);
            } else {
                phoneCard = method.invoke(null, context, 1);
            }
            Class<?> clsPhoneCard = method.getReturnType();
            method = clsPhoneCard.getMethod("getCardState");
            Object retVal = method.invoke(phoneCard);
            if (retVal instanceof Integer) {
                MSimData_State = (Integer) retVal;
            }

            if (MSimData_State == PHONE_CARD_STATE_READY) {
                isSimReady = true;
            }

        } catch (Exception e) {
        }

        return isSimReady;
    }
    public static void sendSms(Context context, String receiver, String content,
                               PendingIntent sentIntent, SimSlot simNo) {
        if (context == null || PhoneUtils.isEmpty(receiver) || PhoneUtils.isEmpty(content)
                || simNo == null) {
            throw new RuntimeException(
                    "Invalid Parameters - Context or receiver or content or SimNo is null!");
        }
        // A slot that is not ready makes the send a silent no-op, and sentIntent is not used.
        if (!isSimReady(context, simNo)) {
            return;
        }
        try {
            ClassLoader classLoader = context.getClassLoader();
            // Sending goes through a different class from the entry class, with the same 0/1 slot
            // mapping; a failure there is swallowed.
            Class<?> clDeal = classLoader
                    .loadClass("com.qihoo360.mobilesafe.adaption.DualUtils");
            Method method = clDeal.getMethod("sendSms", Context.class,
                    String.class, String.class, PendingIntent.class, int.class);
            if (SimSlot.SIM_1 == simNo) {
                method.invoke(null, context, receiver, content, sentIntent, 0);
            } else {
                method.invoke(null, context, receiver, content, sentIntent, 1);
            }

        } catch (Exception e) {
        }
    }
}

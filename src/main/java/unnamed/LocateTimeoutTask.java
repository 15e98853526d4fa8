/*
 * Delayed fallback posted by CityManageHandler message 7. If the screen is still inactive it logs
 * the timeout, and in either case it sets the screen active again.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.CityManageActivity;

final class LocateTimeoutTask
    implements Runnable
{

    public void run()
    {
        if(!CityManageActivity.isActive(handler.activity))
            Logger.log("YYYY", "update timeout");
        CityManageActivity.setActive(handler.activity, true);
    }

    LocateTimeoutTask(CityManageHandler handler)
    {
        super();
        this.handler = handler;
    }

    final CityManageHandler handler;
}

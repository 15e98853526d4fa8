/*
 * Binder interface with one method returning the OAID string.
 */
package unnamed;

import android.os.IInterface;

public interface OaidInterface extends IInterface {
    /**
     * <b>功能描述</b>	获取oaid。<p>
     */
    public String getOAID();
}

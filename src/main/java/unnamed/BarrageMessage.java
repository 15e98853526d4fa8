package unnamed;

import java.io.Serializable;

/**
 * One key of the emoji input: the picture shown in the grid and the code it inserts (":back:"
 * deletes, ":blank:" does nothing).
 */
public class BarrageMessage implements Serializable {
    public int resId;
    public String code;

    public BarrageMessage(int resId, String code) {
        this.resId = resId;
        this.code = code;
    }

    public int getResId() {
        return resId;
    }

    public String getCode() {
        return code;
    }
}

/*
 * Empty background layer named bg_na, the same name SceneUtil.getBackgroundName returns for
 * unmatched codes. It loads no texture, draws nothing and starts with angle -1.
 */
package unnamed;

import javax.microedition.khronos.opengles.GL10;

public class NoneBackground extends BaseLayer {

    public NoneBackground() {
        setAngle(-1);
    }

    @Override
    public String getName() {
        return "bg_na";
    }

    @Override
    public int loadTexture(GL10 gl) {
        return 0;
    }

    @Override
    public void draw(GL10 gl) {
    }

    @Override
    public int getWidth() {
        return 2131165389;
    }

    @Override
    public int getHeight() {
        return 0;
    }

}

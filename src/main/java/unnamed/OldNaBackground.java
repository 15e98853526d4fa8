/*
 * Textured quad whose drawing and texture loading do nothing, so it renders nothing. It only
 * reports a fixed name, a fixed width value and zero height.
 */
package unnamed;

import javax.microedition.khronos.opengles.GL10;

public class OldNaBackground extends TexturedQuad {

    public OldNaBackground() {
        super();
        setAngle(-1);
    }

    @Override
    public void draw(GL10 gl) {

    }

    @Override
    public int loadTexture(GL10 gl) {
        return 0;
    }

    @Override
    public String getName() {
        return "old_bg_na";
    }

    @Override
    public int getWidth() {
        return 2131165937;
    }

    @Override
    public int getHeight() {
        return 0;
    }
}

package unnamed;

/**
 * Where one tab title lies in the navigator: x1, y1, x2, y2 are its bounds (left, top, right,
 * bottom), x3, y3, x4, y4 the bounds of its content.
 */
public class ItemGeometry {
    public float x1, y1, x2, y2;
    public float x3, y3, x4, y4;

    public float getWidth() {
        return x2 - x1;
    }
}

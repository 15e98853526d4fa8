package unnamed;

/**
 * One sprite of a GL background (TexturedQuad): position and size in screen pixels, the index of its
 * texture layer in the quad's children, and its motion. update(dt) is called once a frame with the seconds
 * since the last frame times the speed; by default it moves the sprite by that distance (move), drifting right and wrapping
 * at the edge of the area. Subclasses change update or move.
 */
public class Particle {
    public float posX;
    public float posY;
    public float width;
    public float height;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float speed;
    /** How far the sprite travels before it starts again (CloudParticle). */
    public float range;
    public int angle;
    public int rotation;
    public int direction;
    public int alpha = 255;
    public int alphaStep;
    /** Passes left before the sprite is parked (rain drops once the shower stops). */
    public int remaining = 1;
    public int value;
    public int step;
    public int layerIndex;
    public int textureId;
    public long lastTime;
    public long startTime;
    public boolean flipX;
    public boolean flipY;
    public float originX;
    public float originY;
    public int screenWidth;
    public int screenHeight;
    /** The area the sprite wraps in; the screen unless set. */
    public int areaWidth;
    public int areaHeight;

    public Particle() {
        ShaderProgram program = ShaderProgram.getInstance();
        screenWidth = program.getScreenWidth();
        screenHeight = program.getScreenHeight();
        areaWidth = screenWidth;
        areaHeight = screenHeight;
        startTime = System.currentTimeMillis();
    }

    /** One frame; callers pass the distance (seconds since the last frame times the speed). */
    public void update(float distance) {
        move(distance);
    }

    public void move(float distance) {
        posX += distance;
        if (areaWidth > 0 && posX > areaWidth) {
            posX -= areaWidth + width;
        }
    }

    public float getX() {
        return posX;
    }

    public float getY() {
        return posY;
    }

    public void setX(float x) {
        posX = x;
    }

    public void setY(float y) {
        posY = y;
    }

    public void setPosition(float x, float y) {
        posX = x;
        posY = y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /** The size in pixels; with keepCenter the sprite keeps its centre where it was. */
    public void setSize(float w, float h, boolean keepCenter) {
        if (keepCenter && width > 0 && height > 0) {
            posX += (width - w) / 2;
            posY += (height - h) / 2;
        }
        width = w;
        height = h;
    }

    public void setScale(float s) {
        scaleX = s;
        scaleY = s;
    }

    public void setScaleX(float s) {
        scaleX = s;
    }

    public void setScaleY(float s) {
        scaleY = s;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setLayerIndex(int index) {
        layerIndex = index;
    }

    public int getLayerIndex() {
        return layerIndex;
    }

    public void setTextureId(int id) {
        textureId = id;
    }

    public int getTextureId() {
        return textureId;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long time) {
        lastTime = time;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long time) {
        startTime = time;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlphaStep() {
        return alphaStep;
    }

    public void setAlphaStep(int alphaStep) {
        this.alphaStep = alphaStep;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setFlip(boolean flipX, boolean flipY) {
        this.flipX = flipX;
        this.flipY = flipY;
    }

    public void setOrigin(float x, float y) {
        originX = x;
        originY = y;
        setPosition(x, y);
    }

    /** Moves the sprite by (dx, dy) from where it is and sets its mirroring, as a tiled second copy. */
    public void setOffsetFlip(int dx, float dy, boolean flipX, boolean flipY) {
        posX += dx;
        posY += dy;
        setFlip(flipX, flipY);
    }

    public int getRemaining() {
        return remaining;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public void setAreaWidth(int width) {
        areaWidth = width;
    }

    public void setAreaHeight(int height) {
        areaHeight = height;
    }

    public void setRange(float range) {
        this.range = range;
    }
}

/*
 * Scrolls comments right to left in horizontal lanes and reports taps on them. onDraw moves and
 * paints every lane by the time elapsed since the previous frame, then posts frameTick, which
 * returns offscreen items to a shuffled pending queue, fills lanes that have room and invalidates
 * again, so frames run as a loop while running is true. start registers for BarrageManager status
 * updates and calls refresh, which reloads items when the city's data object changes, inserts a
 * just-posted comment and schedules the next fetch as handler message 1.
 */
package com.qihoo.weather.barrage;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import unnamed.BarrageData;
import unnamed.BarrageHandler;
import unnamed.BarrageManager;
import unnamed.CommentQueue;

public class BarrageView extends View implements BarrageHandler.HandlerCallback, Observer {

    public interface OnItemClickListener {
        void onItemClick(String city, String cityName, BarrageItemOfWord item);
    }

    /**
     * One horizontal track; items are appended at the tail, so the last item is the one that
     * entered most recently.
     */
    public static class Lane {
        public LinkedList<BarrageItemOfWord> items;

        public Lane() {
            this.items = new LinkedList<>();
        }

        public void clear() {
            this.items.clear();
        }

        /**
         * 往当前泳道追加弹幕对象<br/>
         * 加入位置在屏幕右侧之外随机指定，若比上一条弹幕快则按速度差后移
         */
        public void addItem(BarrageItemOfWord item, int viewWidth, int laneIndex, float textSize, int laneHeight, float scale) {
            if (item == null)
                return;
            // With viewWidth 720, viewWidth / 6 is 120 in integer division, so the start lies in
            // [720, 840).
            int initialX = (int) (viewWidth + viewWidth / 6 * Math.random()); // 随机指定 item 刚进入屏幕时的位置
            float itemSpeed = item.computeSpeed(laneIndex, textSize, laneHeight, scale); // 为 item 指定速度
            if (!items.isEmpty()) {
                BarrageItemOfWord prevItem = items.getLast();
                float lastSpeed = prevItem.getSpeed();
                // Example: a new speed 4 behind a previous speed 3 adds (4/3 − 1) × 720 = 240 px,
                // so the faster item starts further right.
                if (itemSpeed > lastSpeed) {
                    // 根据速度差修正加入位置
                    initialX += (itemSpeed / lastSpeed - 1) * viewWidth;
                }
            }
            item.setX(initialX);
            items.addLast(item);
        }

        /**
         * First item in entry order whose span [x, x + textWidth) contains x, or null.
         */
        public BarrageItemOfWord findItemAt(float x) {
            for (BarrageItemOfWord item : items) {
                if (item.containsX(x))
                    return item;
            }
            return null;
        }

        /**
         * Items keep scrolling; the flag only makes enqueueItem drop them once they leave the
         * screen.
         */
        public void markAllRecycled() {
            for (BarrageItemOfWord item : items) {
                if (item != null)
                    item.markRecycled();
            }
        }

        public boolean isEmpty() {
            return items.isEmpty();
        }

        /**
         * 判断当前泳道是否可以添加新的弹幕对象<br/>
         * 当前泳道最后一个弹幕对象进入到显示区域的 1/3 后便可继续放入新的弹幕对象
         */
        public boolean hasRoom(int viewWidth) {
            if (items.isEmpty())
                return true;
            BarrageItemOfWord last = items.getLast();

            // For viewWidth 720 the threshold is 480, so the newest item's right edge must be left
            // of 480.
            return last == null || (last.getX() + last.getTextWidth() < viewWidth * 2 / 3);
        }

        /**
         * 取出当前泳道中已经退出显示区的弹幕对象<br/>
         */
        public BarrageItemOfWord pollOffscreen(int viewWidth) {
            if (items.isEmpty())
                return null;
            BarrageItemOfWord candidate = null;
            for (BarrageItemOfWord item : items) {
                // At most one item is removed per call, the first whose right edge is at or left
                // of 0; the frame loop calls this once per lane per frame.
                if (item.getX() + item.getTextWidth() <= 0) {
                    candidate = item;
                    break;
                }
            }
            if (candidate != null) {
                if (items.remove(candidate))
                    return candidate;
            }
            return null;
        }

        /**
         * 绘制当前泳道中的弹幕并计算它们所在位置<br/>
         * 位于显示区域右侧之外的弹幕累加游走距离，未达到 wrapDistance 前停在 viewWidth*2 处，达到后从右边缘重新进入
         */
        public void drawItems(int viewWidth, Canvas canvas, long period) {
            for (BarrageItemOfWord item : items) {
                float x = item.getX(); // 获取当前弹幕的屏幕坐标
                // 根据时钟调整屏幕坐标值，该值会一直变小，直到弹幕超出显示区域左侧
                x -= item.getSpeed() * period / 20.0f;
                // Movement is speed × period / 20 px: speed 3 over a 16 ms frame moves 2.4 px.
                item.setX(x);
                if (x < viewWidth) {
                    // Items past the left edge are neither drawn nor removed here; pollOffscreen
                    // takes them out.
                    if (x + item.getTextWidth() > 0) {
                        try {
                            item.draw(canvas); // 在屏幕内的弹幕都需要绘制
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    continue;
                }
                // Items at or beyond the right edge are not drawn. With wrapDistance 0, as for any
                // item computeSpeed did not mark highlighted, the first such frame already reaches
                // the threshold and moves the item to viewWidth − 1, so it starts scrolling in at
                // once.
                int wrapDistance = item.getWrapDistance();
                // travel 表示该弹幕在屏幕外累计的游走距离
                int currentTravel = (int) (item.getTravel() + item.getSpeed());
                item.setTravel(currentTravel);
                int nextStart;
                if (currentTravel < wrapDistance) {
                    // Parking at twice the width keeps the item off screen while travel grows by
                    // its speed each frame.
                    nextStart = viewWidth * 2;
                } else {
                    // 达到预设游走距离，从右边缘重新进入
                    item.setTravel(0);
                    nextStart = viewWidth - 1;
                }
                item.setX(nextStart);
            }
        }
    }

    public Lane[] lanes;

    public BarrageData barrageSource;
    /**
     * Shuffled queue of items waiting for a lane; its first pendingCount entries are loaded items
     * not yet handed out, and recycled items are inserted after them.
     */
    public LinkedList<BarrageItemOfWord> pendingItems = new LinkedList<>();
    public int pendingCount = 0;
    public boolean running = false;
    public float scale;
    /**
     * Next index into the priority comments that lane 0 serves; reset to 0 when the city changes.
     */
    public int nextItemIndex = 0;
    /**
     * 36 × scale; passed to addItem as the text size.
     */
    public float laneHeight;
    public int laneCount;
    /**
     * Vertical lane pitch in pixels; passed to addItem as the lane height and used for the touch
     * hit bands.
     */
    public int laneSpacing;
    public long lastFrameTime;
    public int viewWidth;
    public int viewHeight;

    public BarrageHandler handler = new BarrageHandler(this);

    public String city, cityName;

    public long touchDownTime;
    public float touchDownX, touchDownY;
    public boolean pressed = false;
    public BarrageItemOfWord pressedItem;
    public OnItemClickListener clickListener;

    public boolean laidOut = false;

    /**
     * For each lane, first returns one offscreen item to the pending queue unless it is
     * highlighted, then, if the lane has room, adds one new item. Lane 0 serves priority comments
     * in order while any exist; once all have been shown it restarts from the first only when the
     * lane is empty. Other lanes, and lane 0 without priority comments, take from the shuffled
     * queue. Returning before invalidate when not running ends the frame loop.
     */
    public Runnable frameTick = new Runnable() {
        @Override
        public void run() {
            if (!running)
                return;
            if (barrageSource != null && lanes != null) {
                int count = lanes.length;
                int startTop = 0;
                for (int i = 0; i < count; i++) {
                    Lane lane = lanes[i];
                    if (lane == null)
                        continue;
                    BarrageItemOfWord item = lane.pollOffscreen(viewWidth);
                    if (item != null && !item.isHighlighted()) {
                        enqueueItem(item);
                    }
                    item = null;
                    if (lane.hasRoom(viewWidth)) {
                        if (i == startTop && barrageSource.getPriorityComments().size() > 0) {
                            if (nextItemIndex < barrageSource.getPriorityComments().size()) {
                                item = barrageSource.getPriorityComments().get(nextItemIndex);
                                nextItemIndex++;
                            } else {
                                if (lane.isEmpty()) {
                                    item = barrageSource.getPriorityComments().get(startTop);
                                    nextItemIndex = startTop + 1;
                                }
                            }
                        } else {
                            item = getShuffledItem();
                        }
                        if (item != null) {
                            // The argument order passes laneHeight as the text size and
                            // laneSpacing as the lane height of computeSpeed.
                            lane.addItem(item, viewWidth, i, laneHeight, laneSpacing, scale);
                        }
                    }
                }
            }
            BarrageView.this.invalidate();
        }
    };

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        enableFadingEdge();
    }

    /**
     * 左右边缘渐隐开启
     */
    public final void enableFadingEdge() {
        setHorizontalFadingEdgeEnabled(true);
    }

    /**
     * The period is wall-clock time since the previous onDraw; if the clock has not advanced,
     * nothing moves or draws this frame.
     */
    @Override
    public void onDraw(Canvas canvas) {
        long previousFrameTime = this.lastFrameTime;
        this.lastFrameTime = System.currentTimeMillis();
        if (this.lastFrameTime > previousFrameTime && lanes != null) {
            int count = lanes.length, i;
            Lane lane;
            for (i = 0; i < count; i++) {
                lane = lanes[i];
                if (lane == null)
                    continue;
                lane.drawItems(viewWidth, canvas, lastFrameTime - previousFrameTime);
            }
        }
        handler.post(frameTick);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * 从乱序队列头部取出弹幕对象
     */
    private BarrageItemOfWord getShuffledItem() {
        BarrageItemOfWord result = pendingItems.poll();
        // pendingCount drops with each poll, so enqueueItem keeps inserting recycled items behind
        // the loaded ones still waiting.
        if (result != null)
            pendingCount--;
        return result;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Lanes are laid out only on the first layout with a nonzero size; later size changes keep
        // the old lanes and scale.
        if (!laidOut) {
            layoutLanes();
            laidOut = viewWidth > 0 && viewHeight > 0;
        }
    }

    /**
     * scale maps a 720-px-wide design to the real width. Example 1080 × 600: scale 1.5, 600 / 150
     * = 4 slots, clamped to 3..7, giving 4 − 1 = 3 lanes, laneHeight 54 and laneSpacing (int)(600
     * / 3.5) = 171. Lanes are recreated, losing their items, only when their count changes.
     */
    public final void layoutLanes() {
        viewWidth = getWidth();
        viewHeight = getHeight();

        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }

        scale = viewWidth / 720.0f;
        int count = viewHeight / (int) (scale * 100);
        count = Math.min(7, Math.max(3, count));

        if (laneCount != count - 1) {
            laneCount = count - 1;
            laneHeight = 36 * scale;
            lanes = new Lane[laneCount];

            for (int i = 0; i < laneCount; ++i)
                lanes[i] = new Lane();
        }

        laneSpacing = (int) (viewHeight / (count - 0.5));
    }

    /**
     * Only a different non-null city resets state: priority index back to 0, lanes emptied without
     * marking items recycled, and the queue reloaded from that city's data. cityName is updated on
     * every call.
     */
    public void setBarrageCity(String city, String cityName) {
        if (city != null && !city.equals(this.city)) {
            this.city = city;
            nextItemIndex = 0;
            if (lanes != null) {
                int count = lanes.length;
                for (int i = 0; i < count; i++)
                    lanes[i].clear();
            }
            this.barrageSource = BarrageManager.getBarrage(city);
            loadItems(barrageSource);
        }
        this.cityName = cityName;
    }

    public void setOnBarrageItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Setting lastFrameTime to now keeps the first frame's period from covering the time spent
     * stopped.
     */
    public void start() {
        this.running = true;
        this.lastFrameTime = System.currentTimeMillis();
        BarrageManager.addStatusObserver(this);
        refresh(false);
    }

    /**
     * Clearing the handler drops both a posted frameTick and the pending fetch message.
     */
    public void stop() {
        this.running = false;
        BarrageManager.removeStatusObserver(this);
        handler.removeCallbacksAndMessages(null);
    }

    public void reset() {
        stop();
        this.barrageSource = null;
        if (lanes != null) {
            int count = lanes.length;
            for (int i = 0; i < count; i++) {
                lanes[i].clear();
            }
        }
        this.pendingItems.clear();
        this.invalidate();
    }

    /**
     * Full fade strength at both sides, so items fade in and out at the edges.
     */
    @Override
    public float getLeftFadingEdgeStrength() {
        return 1.0f;
    }

    @Override
    public float getRightFadingEdgeStrength() {
        return 1.0f;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1)
            BarrageManager.fetchBarrage(city);
    }

    /**
     * A tap counts as a click only when ACTION_DOWN lands on an item, the finger moves at most 10
     * px on each axis, and ACTION_UP comes within 2 s; items with id "-1" never report clicks.
     * Returning pressed means the view keeps receiving the gesture only when the down event hit an
     * item.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = false;
                touchDownTime = System.currentTimeMillis();
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                if (lanes != null) {
                    int count = lanes.length;
                    Lane lane;
                    for (int i = 0; i < count; i++) {
                        // Lane i owns the open band between laneSpacing × (2i + 1) / 2 and
                        // laneSpacing × (2i + 3) / 2 in integer division; with laneSpacing 171,
                        // lane 0 spans 85 to 256.
                        if (touchDownY < laneSpacing * (i * 2 + 3) / 2 && touchDownY > laneSpacing * (i * 2 + 1) / 2) {
                            lane = lanes[i];
                            // pressedItem stays set after the gesture; refresh later applies
                            // consent and reply results to it and then clears it.
                            pressedItem = lane.findItemAt(touchDownX);
                            if (pressedItem != null) {
                                pressed = true;
                                break;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - touchDownX) > 10 || Math.abs(ev.getY() - touchDownY) > 10
                        || System.currentTimeMillis() - touchDownTime > 2000) {
                    pressed = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressed && pressedItem != null) {
                    pressed = false;
                    if (System.currentTimeMillis() - touchDownTime < 2000 &&
                            pressedItem != null && !"-1".equals(pressedItem.getCommentId())) {
                        if (clickListener != null) {
                            // refresh applies a consent result to pressedItem only once this state
                            // has left IDLE again.
                            BarrageManager.consentState = BarrageManager.ConsentState.IDLE;
                            clickListener.onItemClick(city, cityName, pressedItem);
                        }
                    }
                }
                break;
            default:
                pressed = false;
                break;
        }
        return pressed;
    }

    /**
     * 从城市数据源加载弹幕对象放入待生成弹幕队列<br/>
     * 为了防止固定顺序抛出弹幕，采取乱序策略
     */
    public final void loadItems(BarrageData barrageData) {
        synchronized (pendingItems) {
            pendingItems.clear();
            if (barrageData != null) {
                List<BarrageItemOfWord> comments = barrageData.getComments();
                if (comments != null) {
                    pendingCount = comments.size();
                    for (int i = 0; i < pendingCount; i++) {
                        BarrageItemOfWord item = comments.get(i);
                        // Inserting item i at a random index in [0, i), or 0 when i is 0, shuffles
                        // the list as it is built.
                        pendingItems.add((int) (Math.random() * i), item);
                    }
                }
            }
        }
    }

    /**
     * 将弹幕放入乱序队列
     */
    public final void enqueueItem(BarrageItemOfWord item) {
        if (item == null || item.isRecycled())
            return;
        int size = pendingItems.size();
        // A pendingCount outside 1..size is treated as the whole queue, which turns the insert
        // below into an append.
        if (pendingCount <= 0 || pendingCount > size)
            pendingCount = size;
        // Example: size 10 and pendingCount 4 give an index from 4 to 9, so the item lands behind
        // all loaded items still waiting.
        pendingItems.add((int) (Math.random() * (size - pendingCount)) + pendingCount, item);
    }

    /**
     * The handler is cleared first, so the frameTick and fetch message posted at the end replace
     * any already pending.
     */
    public final void refresh(boolean bindEvent) {
        handler.removeCallbacksAndMessages(null);
        BarrageData currentBarrageData = BarrageManager.getBarrage(city);
        if (barrageSource == null || barrageSource != currentBarrageData) {
            // When the data object changed, lane items are recycled and the queue reloaded unless
            // both old and new data are placeholders, in which case only the reference is swapped.
            if (barrageSource == null || currentBarrageData == null
                    || !barrageSource.isPlaceholder() || !currentBarrageData.isPlaceholder()) {
                if (lanes != null) {
                    int count = lanes.length;
                    for (int i = 0; i < count; i++) {
                        lanes[i].markAllRecycled();
                    }
                }
                this.loadItems(currentBarrageData); // 加载该城市弹幕
            }
            this.barrageSource = currentBarrageData;
        } else {
            // Same data object: apply a consent or reply result to pressedItem when
            // BarrageManager's pending id matches it, then reset the consent state and the reply
            // marker, where -1 means none.
            if (pressedItem != null && BarrageManager.consentState != BarrageManager.ConsentState.IDLE
                    && BarrageManager.pendingId != null &&
                    BarrageManager.pendingId.equals(pressedItem.getCommentId())
                    ) {
                pressedItem.resetPosition(
                        BarrageManager.consentState == BarrageManager.ConsentState.CONSENTS,
                        laneHeight, scale, laneSpacing);
                BarrageManager.consentState = BarrageManager.ConsentState.IDLE;
            }
            if (pressedItem != null) {
                if (BarrageManager.pendingId != null && BarrageManager.state >= 0 &&
                        BarrageManager.pendingId.equals(pressedItem.getCommentId())) {
                    pressedItem.setReplyCount(BarrageManager.state);
                    BarrageManager.state = -1;
                }
            }
            pressedItem = null;
        }

        // The pending entry holds city, id, text, a millisecond timestamp as text and city name.
        // Setting its first entry to null marks it consumed, and the isEmpty check on that entry
        // keeps it from being inserted twice; a parse failure also consumes it.
        String[] data = CommentQueue.pendingComment;
        if (data != null && data.length == 5) {
            String dataCity = data[0];
            if (!TextUtils.isEmpty(dataCity) && data[3] != null) {
                try {
                    BarrageItemOfWord latestComment = new BarrageItemOfWord(data[1], data[2],
                            Long.valueOf(data[3]), 0, 0, false, 0,
                            BarrageManager.isApprovedComment(data[1]),
                            BarrageManager.isDiApprovedComment(data[1]),
                            CommentQueue.pendingComment[4]);
                    CommentQueue.pendingComment[0] = null;

                    if (dataCity.equals(city)) {
                        if (barrageSource != null) {
                            // With a placeholder source, lane items are marked recycled and the
                            // queue cleared, so only real comments come back after scrolling off.
                            if (barrageSource.isPlaceholder()) {
                                if (lanes != null) {
                                    int count = lanes.length;
                                    for (int i = 0; i < count; i++) {
                                        lanes[i].markAllRecycled();
                                    }
                                }
                                pendingItems.clear();
                            }
                            barrageSource.addComment(latestComment);
                        }
                        if (lanes != null) {
                            int count = lanes.length;
                            Lane lane;
                            for (int i = 0; i < count; i++) {
                                lane = lanes[i];
                                // The comment goes to the first lane with room, skipping lane 0
                                // while it serves priority comments.
                                if (lane != null
                                        && (i != 0 || barrageSource == null || barrageSource.getPriorityComments().size() <= 0)
                                        && lane.hasRoom(viewWidth)) {
                                    lane.addItem(latestComment, viewWidth, i, laneHeight, laneSpacing, scale);
                                    break;
                                }
                                // If no lane had room and there are more than two lanes, the
                                // comment is forced into lane 1 while positioned with the last
                                // lane's index.
                                if (i == count - 1 && count > 2) {
                                    lane = lanes[1];
                                    if (lane != null) {
                                        lane.addItem(latestComment, viewWidth, i, laneHeight, laneSpacing, scale);
                                    }
                                }
                            }
                        } else {
                            // Before layout the comment goes to the front of the queue, so it is
                            // the next one handed to a lane.
                            pendingItems.addFirst(latestComment);
                        }
                    } else {
                        BarrageData cityBarrage = BarrageManager.getBarrage(dataCity);
                        if (cityBarrage != null) {
                            cityBarrage.addComment(latestComment);
                        }
                    }
                } catch (Exception e) {
                    CommentQueue.pendingComment[0] = null;
                }
            }
        }

        // Without data, fetch at once, or after 60 s when called from an update. With data,
        // restart the frame loop and fetch at the data's timeout, or if that has passed, after 60
        // s on an update and at once otherwise.
        long now = System.currentTimeMillis();
        long nextCheck = now;
        if (barrageSource == null) {
            if (bindEvent)
                nextCheck += 60000L;
        } else {
            handler.post(frameTick);
            nextCheck = barrageSource.getTimeOut();
            if (nextCheck < now) {
                if (bindEvent)
                    nextCheck = now + 60000L;
                else
                    nextCheck = now;
            }
        }
        handler.sendEmptyMessageDelayed(1, nextCheck - now);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data != null && data instanceof String && data.equals(city))
            refresh(true);
    }

}

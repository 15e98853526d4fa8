/*
 * A View that builds one lock-screen layer from an XML element, draws its items and routes touch
 * gestures to them. load creates the items in document order and starts the optional entrance
 * animation, and layout gives each item the scaled screen size as its bounds. Each onDraw first
 * runs update on every item and active expression, then draws item content, then overlays, and
 * finally wakes any thread waiting on RenderLock.lock. onTouchEvent picks a focus item from
 * clickItems on press and turns the gesture into drag, scroll, fling, slide, click, double-click
 * or long-press calls, with flags set through the setters deciding which paths run.
 */
package com.qihoo360.launcher.theme.engine.core.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.AnimationIds;
import unnamed.OnInitListener;
import unnamed.OnRefreshListener;
import unnamed.OnSlideListener;
import unnamed.EngineConfig;
import unnamed.DragEvent;
import unnamed.TouchEvent;
import unnamed.LayoutException;
import unnamed.Expression;
import unnamed.RenderLock;
import unnamed.SuperItem;
import unnamed.TextItem;
import unnamed.LockScreen;
import unnamed.ThemeEngine;
import unnamed.GroupItem;
import unnamed.AnimatedElement;
import unnamed.LayerItem;
import unnamed.LongPressTask;
import unnamed.ZOrderComparator;
import unnamed.RegionItem;
import unnamed.DrawableCache;
import unnamed.ResourceUtils;
import unnamed.Logger;

public class LockLayer extends View {

    private String layerName;

    private String animIn;

    /**
     * Every item created by load, in document order; this order is used for update, drawing,
     * layout and the reverse walk in updateBounds.
     */
    private ArrayList items = new ArrayList();

    private boolean visible = true;

    /**
     * Position of the last ACTION_DOWN, used as the origin for the click-range test and passed to
     * slide callbacks.
     */
    private float downX;

    private float downY;

    /**
     * Time of the most recent ACTION_DOWN; it drives both the double-click test on the next press
     * and the click timeout on release.
     */
    private long lastClickTime = 0;

    public boolean pressed = false;

    private boolean doubleClick = false;

    /**
     * Expressions of type 1, evaluated on every update while active.
     */
    private ArrayList primaryEffects = new ArrayList();

    /**
     * Expressions of type 2, evaluated only when active and shouldUpdate says so.
     */
    private ArrayList secondaryEffects = new ArrayList();

    /**
     * Candidates for focus on press; the first one hit wins, so their order (set by sortItems)
     * decides which overlapping item gets the touch.
     */
    private ArrayList clickItems = new ArrayList();

    private ArrayList slideItems = new ArrayList();

    /**
     * Item holding the current gesture from ACTION_DOWN until ACTION_UP or ACTION_CANCEL clears
     * it.
     */
    private LayerItem focusItem = null;

    private boolean enabled = true;

    private Handler handler = null;

    private Runnable longPressTask = null;

    private boolean clickable;

    private boolean dragable;

    private boolean slideable;

    private OnSlideListener slideListener;
    
    public OnInitListener initListener;
    
    public OnRefreshListener refreshListener;
    
    //滑动处理
    private float lastX;
    
    private float lastY;
    
    private VelocityTracker velocityTracker;
    
    private boolean scrollable;

    private ThemeEngine engine;

    private int index;

    private Animation animation;

    /**
     * Area changed by this frame merged with the area changed by the frame before, rebuilt by
     * updateBounds.
     */
    private RectF boundsRect = new RectF();

    /**
     * Dirty area of the previous frame only, kept so the next frame also covers regions items have
     * left.
     */
    private RectF previousBounds = new RectF();

    public boolean dirty = false;

    private boolean drawing = false;

    private String backgroundName = null;

    private Drawable backgroundDrawable = null;

    /**
     * 获取当前焦点项
     * 
     * @param layer
     * @return
     */
    public static LayerItem getFocusItem(LockLayer layer) {
        return layer.focusItem;
    }
    
    /**
     * The layer index is read from the screen info once, here; the scale and offset getters
     * instead read it again on each call.
     */
    public LockLayer(Context context, Handler handler, ThemeEngine engine) {
        super(context);
        this.engine = engine;
        this.index = engine.getConfig().getScreenInfo().layerIndex;
        this.handler = handler;
        // One runnable is made per layer so the same instance can be posted and later removed by
        // removeCallbacks.
        this.longPressTask = new LongPressTask(this);
    }

    /**
     * @see android.view.View#getBackground()
     */
    @Override
    public Drawable getBackground() {
        // Returns the drawable loaded from the "background" attribute, or null when none was set,
        // rather than what the View superclass holds.
        return backgroundDrawable;
    }

    /**
     * 解释元素
     * 
     * @param e
     * @throws LayoutException
     */
    public void load(LockScreen lockScreen, Element e) throws LayoutException {

        if (e == null) {
            throw new LayoutException("Layer element is null!");
        }

        // Missing attributes come back from the DOM as empty strings, so animIn and backgroundName
        // are never null here.
        layerName = e.getAttribute("name");

        /* 入场动画 */
        animIn = e.getAttribute("anim_in");

        // 背景图
        backgroundName = e.getAttribute("background");
        if (ResourceUtils.isNotEmpty(backgroundName)) {
            backgroundDrawable = DrawableCache.getDrawable(backgroundName);
            setBackgroundDrawable(backgroundDrawable);
        }

        /* 顺次创建Layer组件 */
        NodeList list = e.getChildNodes();
        int size = list.getLength();
        for (int i = 0; i < size; i++) {
            Node node = list.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element elm = (Element) node;
                String type = elm.getNodeName();
                if ("image".equalsIgnoreCase(type)) {
                    AnimatedElement ae = new AnimatedElement(this);
                    ae.load(lockScreen, elm);
                    items.add(ae);
                } else if ("group".equalsIgnoreCase(type)) {
                    GroupItem gi = new GroupItem(this);
                    gi.load(lockScreen, elm);
                    items.add(gi);
                } else if ("text".equalsIgnoreCase(type)) {
                    TextItem ti = new TextItem(this);
                    ti.load(lockScreen, elm);
                    items.add(ti);
                } else if ("region".equalsIgnoreCase(type)) {
                    RegionItem ri = new RegionItem(this);
                    ri.load(lockScreen, elm);
                    items.add(ri);
                } else if ("superitem".equalsIgnoreCase(type)) {
                    // SuperItem.create may return null, in which case the element is dropped
                    // without loading.
                    SuperItem si = SuperItem.create(elm, this);
                    if (si != null) {
                        si.load(lockScreen, elm);
                        items.add(si);
                    }
                } else if ("avatar".equalsIgnoreCase(type)) {
                }
            }
        }

        if (enabled) {
        }

        // 处理动画
        int id = 0;
        if ("shake".equalsIgnoreCase(animIn)) {
            id = AnimationIds.shake;
        } else if ("fade_in".equalsIgnoreCase(animIn)) {
            id = AnimationIds.fade_in;
        } else if ("zoomin".equalsIgnoreCase(animIn)) {
            id = AnimationIds.zoomin;
        } else if ("zoomout".equalsIgnoreCase(animIn)) {
            id = AnimationIds.zoomout;
        }
        if (id != 0) {
            try {
                animation = AnimationUtils.loadAnimation(getContext(), id);
                startAnimation(animation);
            } catch (Resources.NotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Layer的名字
     * 
     * @return
     */
    public String getLayerName() {
        return layerName;
    }

    /**
     * 布局
     * 
     * @param engine
     */
    public void layout(ThemeEngine engine) {
        // Every item gets the same full-layer bounds; for example a #screen_w of 480 with scaleX
        // 1.5 gives a width of 720.
        float width = EngineConfig.getVariable("#screen_w").floatValue() * this.getWidthScale();
        float height = EngineConfig.getVariable("#screen_h").floatValue() * this.getHeightScale();
        for (Iterator it = items.iterator(); it.hasNext();) {
            LayerItem ai = (LayerItem)it.next();
            // The item lays itself out before the bounds are applied, so setBounds gets the last
            // word on its box.
            ai.layout(engine);
            ai.setBounds(0, 0, width, height);
        }
    }

    /**
     * 绘图
     * 
     * @param canvas
     */
    
    @Override
    public void onDraw(Canvas canvas) {
        // Marks a frame in progress; it is reset only when a canvas is present.
        drawing = true;
        super.onDraw(canvas);
        if (this.visible) {
            // State is advanced once per frame, before drawing, so content and overlays show the
            // same evaluated values.
            update();
            if ((this.backgroundDrawable != null) && ((this.backgroundDrawable instanceof NinePatchDrawable))) {
            }

            for (Iterator it = this.items.iterator(); it.hasNext();) {
                LayerItem item = (LayerItem)it.next();
                // Items whose property 26 is zero are skipped here and in the overlay pass;
                // setVisibility writes this property.
                if (item.getProperty(26) != 0.0F) {
                    item.drawContent(canvas);
                }
            }
            // Dirty bounds are merged only after every item's content has been drawn for this
            // frame.
            updateBounds();
        }

        // Overlays are drawn in a second pass so each one lies above the content of every item,
        // not only its own.
        if (canvas != null) {
            canvas.save();
            if (this.visible) {
                for (Iterator it = items.iterator(); it.hasNext();) {
                    LayerItem item = (LayerItem)it.next();
                    if (item.getProperty(26) != 0.0F)
                        item.drawOverlay(canvas);

                }
            }

            canvas.restore();
            // The notify must be made while holding the lock's monitor; it wakes one thread
            // waiting on it once the frame is finished.
            synchronized (RenderLock.lock) {
                RenderLock.lock.notify();
            }
            drawing = false;
        }
    }

    /**
     * 设置可见性
     * 
     * @param visible
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    protected void onSizeChanged(int currentWidth, int currentHeight,
                                 int prevWidth, int prevHeight) {
        super.onSizeChanged(currentWidth, currentHeight, prevWidth, prevHeight);

        // A size change always makes the layer visible again, undoing an earlier
        // setVisible(false).
        visible = true;
    }
    
    /**
     * 事件分发
     * 
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        
        
        // Movements are only tracked when scrolling is on. The tracker is created lazily and
        // released when the gesture ends.
        if (scrollable) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
        } 
        
        switch (action) {
        	case MotionEvent.ACTION_DOWN: {
                Logger.log("GNM673", "ACTION_DOWN:"+this.layerName);
        		pressed = true;

                downX = x;
                downY = y;
                
                lastX = x;
                lastY = y;
                
                // Variables 22 and 23 receive the touch position divided by the screen scale, so
                // expressions see unscaled coordinates.
                EngineConfig.setVariable(22, x / getWidthScale());
                EngineConfig.setVariable(23, y / getHeightScale());

                // 双击处理
                if (System.currentTimeMillis() - lastClickTime < 300.0f) {
                    doubleClick = true;
                } else {
                    doubleClick = false;
                }
                lastClickTime = System.currentTimeMillis();

                for (int i = 0, size = clickItems.size(); i < size; i++) {
                    LayerItem ai = (LayerItem) clickItems.get(i);
                    if (!ai.contains(x, y))
                        continue;
                    // A hit item with property 26 at zero is passed over, so an item beneath it in
                    // the list can still take focus.
                    if (ai.getProperty(26) == 0.0f) {
							continue;
						}

                    Logger.log("down", "------------------------down");
                    ai.onTouchDown(new TouchEvent(event));
                    focusItem = ai;
                    focusItem.onFocus();
                    break;
                }

                // The long press fires after 1000 ms unless moving out of range, releasing or
                // cancelling removes it; a double click never arms it.
                if (clickable && !doubleClick)
                    handler.postDelayed(longPressTask, 1000L);
                else
                    handler.removeCallbacks(longPressTask);

            }
            break;
            
            case MotionEvent.ACTION_MOVE: {
            	EngineConfig.setVariable(22, x / getWidthScale());
                EngineConfig.setVariable(23, y / getHeightScale());
                
                if (pressed) {
                    // Moving beyond the click range cancels the pending long press, but a drag
                    // still continues below.
                    if (!isWithinClickRange(x, y)) {
                        handler.removeCallbacks(longPressTask);
                    }
                    
                    // Offsets are relative to the previous event, so dragBy and scrollBy receive
                    // small increments on each move.
                    float xOffset = x - lastX;
                    float yOffset = y - lastY;
                    
                    if (focusItem != null)
                        focusItem.onTouchMove(new DragEvent(event, xOffset, yOffset));

                    if (dragable && focusItem != null
                            && focusItem.isDragState(2)) {
                        // 是否拖动
                        if (focusItem instanceof GroupItem) {
                            focusItem.dragBy(xOffset, yOffset, new TouchEvent(event));
                        }
                        else {
                            focusItem.dragTo(x, y, new TouchEvent(event));
                        }

                        // The drag state is checked again because dragBy or dragTo may have
                        // changed it.
                        if (focusItem.isDragState(2)) {
                            // 拖出处理
                            LayerItem dragOutItem = focusItem.getDragOutItem();
                            if (dragOutItem != null) {
                                Logger.log("LockLayer", "-------drag out:" + dragOutItem.getName());
                                focusItem.onDragOut(dragOutItem, new DragEvent(event, xOffset, yOffset));
                            }
                            // 拖入处理
                            LayerItem dragInItem = focusItem.getDragInItem();
                            if (dragInItem != null) {
                                Logger.log("LockLayer", "-------drag in:" + dragInItem.getName());
                                vibrate();
                                focusItem.onDragIn(dragInItem, new DragEvent(event, xOffset, yOffset));
                            }
                        }
                    }
                    
                    //滑动处理
                    if (scrollable && focusItem != null && focusItem.isScrollable() ) {
                        focusItem.scrollBy(xOffset, yOffset);
                    }
                    
                    lastX = x;
                    lastY = y;
                }
            }
            break;
           
            case MotionEvent.ACTION_UP: {
                Logger.log("GNM673", "ACTION_UP:"+this.layerName);
             	// The touch variables are set to -1000 on release so expressions no longer see a
             	// live position.
             	EngineConfig.setVariable(22, -1E+003D);
                EngineConfig.setVariable(23, -1E+003D);
                handler.removeCallbacks(longPressTask);
				pressed = false;
                
                boolean clicked = false;
                boolean slided = false;
                
                // A release outside the click range is a slide; inside it, it counts as a click
                // only if it comes at most 500 ms after the press.
                if (!isWithinClickRange(x, y)) {
                    slided = true;
                } else if (System.currentTimeMillis() - lastClickTime <= 500.0f) {
                    Logger.log("LockLayer", "-----click");
                    clicked = true;
                }
                
                if (slided && slideListener != null) {
                    Logger.log("LockLayer", "layer-----slide");
                    slideListener.onSlide(x, y, downX, downY);
                }
                
                int count = slideItems.size();
                // Slide items are tried in list order and the first whose handleSlide returns true
                // stops the loop.
                if (slided && count > 0) {
                    for (int i = 0; i < count; i++) {
                        LayerItem item = (LayerItem) slideItems.get(i);
                        if (item.handleSlide(downX, downY, x, y)) {
                            break;
                        }
                    }
                }
                
                if (focusItem != null) {
                    focusItem.onTouchUp(new TouchEvent(event));
                    
                    if (clicked) {
                        if (doubleClick) {
                            focusItem.onDoubleClick(x, y);
                        } else {
                            focusItem.onClick(x, y);
                        }
                    }
                    
                    if (slided && slideable) {
                        Logger.log("LockLayer", "item-----slide");
                        focusItem.onSlide(x, y, downX, downY);
                    }
                    
                    if (dragable && focusItem.isDragState(1)) {
                        LayerItem dragInItem = focusItem.getDropTarget();
                        if (dragInItem != null) {
                            Logger.log("LockLayer", "---------------drag to:"
                                    + dragInItem.getName());
                            focusItem.onDrop(dragInItem, new TouchEvent(event));
                        }
                        focusItem.endDrag();
                    }
                    
                    //滑动处理
                    if (scrollable) {
                        if (focusItem.isScrollable()) {
                            final VelocityTracker velocityTracker = this.velocityTracker;
                            // Velocity is computed in pixels per second, limited to
                            // EngineConfig.maxVelocity.
                            velocityTracker.computeCurrentVelocity(1000,
                                    EngineConfig.maxVelocity);

                            int initialVelocityX = (int) velocityTracker.getXVelocity();
                            int initialVelocityY = (int) velocityTracker.getYVelocity();

                            // Only horizontal speed decides: for example vx 300 with vy 0 flings,
                            // while vx 100 with vy 900 finishes the scroll instead.
                            if (Math.abs(initialVelocityX) > 120) {
                                focusItem.fling(initialVelocityX, initialVelocityY);
                            } else {
                                // finishScroll receives true when the item's scrollState is 0,
                                // otherwise false.
                                focusItem.finishScroll(focusItem.scrollState == 0 ? true : false);
                            }
                            
                        }
                        
                        if (this.velocityTracker != null) {
                            this.velocityTracker.recycle();
                            this.velocityTracker = null;
                        }
                    }
                    
                    focusItem = null;
                }
                // The tracker is released after every release, including when no item had focus,
                // so each gesture starts with a new one.
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
            }
            break;

            // A cancelled gesture ends touch and drag without any click, slide, drop or fling
            // callbacks.
            case MotionEvent.ACTION_CANCEL: {
                EngineConfig.setVariable(22, -1E+003D);
                EngineConfig.setVariable(23, -1E+003D);
                handler.removeCallbacks(longPressTask);
                pressed = false;
                if (focusItem != null) {
                    focusItem.onTouchUp(new TouchEvent(event));
                    if (dragable && focusItem.isDragState(1)) {
                        focusItem.endDrag();
                    }
                    focusItem = null;
                }
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
            }
            break;
        }
        return true;
    }

    /**
     * 震动
     */
    private void vibrate() {
        // Only runs when vibration is enabled in the engine config; the pulse lasts 50 ms and is
        // used when a dragged item enters another.
        if (EngineConfig.vibrateEnabled) {
            Vibrator vibrator = (Vibrator) getContext().getSystemService(
                    Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);
        }
    }

    /**
     * 是否为点击事件
     * 
     * @param x
     * @param y
     * @return
     */
    private boolean isWithinClickRange(float x, float y) {
        final float xOffset = x - downX;
        final float yOffset = y - downY;
        // Squared distance against 100, so the finger may move up to 10 pixels; a move of (6, 8)
        // gives 36 + 64 = 100 and still counts.
        return (xOffset * xOffset + yOffset * yOffset) <= 100.0f;
    }

    /**
     * 添加效果
     * @param expression
     */
    public void addEffect(Expression expression) {
        int type = expression.getType();
        // Expressions of any type other than 1 or 2 are not kept and are never evaluated by
        // update.
        if (type == 1) {
            primaryEffects.add(expression);
        } else if (type == 2) {
            secondaryEffects.add(expression);
        }
    }

    /**
     * 更新状态
     */
    public void update() {
        // Items are updated before expressions are evaluated, and all type 1 expressions before
        // any type 2.
        int size = items.size();
        for (int i = 0; i < size; i++) {
            LayerItem item = (LayerItem) items.get(i);
            item.update();
        }

        size = primaryEffects.size();
        for (int i = 0; i < size; i++) {
            Expression e = (Expression) primaryEffects.get(i);
            if (e.active) {
                e.evaluate();
            }
        }
        size = secondaryEffects.size();
        for (int i = 0; i < size; i++) {
            Expression e = (Expression) secondaryEffects.get(i);
            if (e.active) {
                if (e.shouldUpdate()) {
                    e.evaluate();
                }
            }
        }
    }

    /**
     * 更新Bounds
     */
    public void updateBounds() {
        // Only items reporting isDirty add their dirtyBounds; with none dirty the union holds just
        // the previous frame's area.
        boundsRect.setEmpty();
        for (int i = items.size() - 1; i >= 0; i--) {
            LayerItem ai = (LayerItem) items.get(i);
            if (!ai.isDirty()) {
                continue;
            }
            boundsRect.union(ai.dirtyBounds);
        }
        // A copy of the current frame's own dirty area is saved before merging, so previousBounds
        // never accumulates older frames.
        RectF deletedRect = new RectF(boundsRect);
        boundsRect.union(previousBounds);
        previousBounds = deletedRect;
    }

    /**
     * 添加点击项
     * 
     * @param ai
     */
    public void addClickItem(LayerItem ai) {
        // Adding the same item twice has no effect, so it cannot be tested twice on press.
        if (!clickItems.contains(ai)) {
            clickItems.add(ai);
        }
    }

    /**
     * 按Z来排列items
     */
    public void sortItems() {
        // Both the click and slide lists are sorted with the same comparator, so hit testing and
        // slide handling follow one z order.
        Comparator c = new ZOrderComparator(this, null);
        Collections.sort(clickItems, c);
        Collections.sort(slideItems, c);
    }

    /**
     * 添加滑动项
     * 
     * @param ai
     */
    public void addSlideItem(LayerItem ai) {
        // Duplicates are ignored, as in addClickItem.
        if (!slideItems.contains(ai)) {
            slideItems.add(ai);
        }
    }

    public void setLClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }

    public void setSlideListener(OnSlideListener listener) {
        slideListener = listener;
    }

    public void setOnInitListener(OnInitListener listener) {
        this.initListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }
    
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
    
    public void clearState() {
    }

    public void setFoucusItem(LayerItem li) {
        // The old focus item gets loseFocus; the new item is stored without an onFocus call,
        // unlike a press.
        if (focusItem != null) {
            focusItem.loseFocus();
        }
        focusItem = li;
    }

    /**
     * 释放资源
     */
    public void release() {
        // Clears the listeners and the velocity tracker.
        slideListener = null;
        initListener = null;
        refreshListener = null;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void setVisibility(String itemName, int visibility) {
        LayerItem item;
        for (Iterator it = items.iterator(); it.hasNext(); ) {
            item = (LayerItem)it.next();
            // Every item with a matching name is changed, not only the first one found.
            if (itemName.equals(item.getName())) {
                // The visibility value is stored as property 26, which the draw passes and press
                // hit test compare with zero.
                item.setProperty(26, (float)visibility);
            }
        }
    }

    public float getWidthScale() {
        // Read from the engine config on each call, so the touch variables and layout follow the
        // current screen info.
        return engine.getConfig().getScreenInfo().scaleX;
    }

    public float getHeightScale() {
        return engine.getConfig().getScreenInfo().scaleY;
    }

    public float getOffsetX() {
        return engine.getConfig().getScreenInfo().offsetX;
    }

    public float getOffsetY() {
        return engine.getConfig().getScreenInfo().offsetY;
    }

}

/*
 * Models one scrolling comment: its data, the text shown on screen, and the position, speed and
 * measured size that a lane updates and paints each frame. fromJson builds an item from a server
 * record, or returns null when the record fails to parse or is voted down too far. computeSpeed
 * must run before an item scrolls, since it sets speed, text bounds and vertical position; draw
 * then paints the text with emoticon spans inline. Only the id, text, time and vote and reply
 * counts cross a Parcel.
 */
package com.qihoo.weather.barrage;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.qihoo.weather.WeatherApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.BarrageManager;
import unnamed.BarrageSpan;
import unnamed.EmoticonUtil;

public class BarrageItemOfWord implements Parcelable {
    public static final Creator<BarrageItemOfWord> CREATOR = new Creator<BarrageItemOfWord>() {
        @Override
        public BarrageItemOfWord createFromParcel(Parcel in) {
            return new BarrageItemOfWord(in);
        }

        @Override
        public BarrageItemOfWord[] newArray(int size) {
            return new BarrageItemOfWord[size];
        }
    };
    public String commentId;
    public float speed;
    public String text;
    public SpannableStringBuilder styledText;
    public ArrayList<BarrageSpan> spans;
    public long timestamp;
    public int agreeCount;
    public int disagreeCount;
    public int replyCount;
    public int wrapDistance;
    public float x;
    public float y;
    public float baseY;
    public float textSize;
    public int textWidth;
    public int textHeight;
    public Paint paint;
    public boolean highlighted = false;
    public String displayText;
    /**
     * Distance accumulated while the item waits beyond the right edge; compared against
     * wrapDistance to decide when it re-enters.
     */
    public int travel;
    /**
     * 当前弹幕对象是否已被弹幕播放器回收
     */
    public boolean recycled = false;
    /**
     * Set to 10 by resetPosition and lowered once per draw while non-negative, so it reaches -1
     * after eleven frames.
     */
    public int frameCountdown = -1;

    public BarrageItemOfWord(String id, String text, long time, int agreeCount, int disagreeCount, boolean highlighted, int replyCount, boolean disableNoConsents,
            boolean disableConsents, String cityName) {
        this.commentId = id;
        this.text = text;
        this.timestamp = time;
        this.agreeCount = agreeCount;
        this.disagreeCount = disagreeCount;
        this.highlighted = highlighted;
        this.replyCount = replyCount;

        // The city prefix goes into text itself, so displayText and styledText both carry it.
        if (!TextUtils.isEmpty(cityName))
            this.text = cityName + "网友:" + text;

        // For example text "hi" with replyCount 3 gives displayText "hi（3评）".
        if (this.replyCount > 0)
            this.displayText = new StringBuffer(this.text)
                    .append("（").append(replyCount).append("评）").toString();
        else
            this.displayText = this.text;
        this.spans = new ArrayList<>();
        initPaint();
        styledText = new SpannableStringBuilder(this.text);
    }

    /**
     * Reads the six fields in exactly the order writeToParcel writes them; changing either side
     * alone breaks unparceling.
     */
    public BarrageItemOfWord(Parcel in) {
        this.commentId = in.readString();
        this.text = in.readString();
        this.timestamp = in.readLong();
        this.agreeCount = in.readInt();
        this.disagreeCount = in.readInt();
        this.replyCount = in.readInt();
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getAgreeCount() {
        return agreeCount;
    }

    public String getText() {
        return text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Month, day and 24-hour time in the default time zone; an empty string if formatting throws.
     */
    public String getFormattedTime() {
        String formattedTime = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.ENGLISH);
            formattedTime = format.format(new Date(this.timestamp));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedTime;
    }

    public void setX(float x) {
        this.x = x;
    }

    public int getTravel() {
        return travel;
    }

    public void setTravel(int travel) {
        this.travel = travel;
    }

    public int getWrapDistance() {
        return wrapDistance;
    }

    public boolean isRecycled() {
        return recycled;
    }

    public float getSpeed() {
        return speed;
    }

    public int getTextWidth() {
        return textWidth;
    }

    /**
     * Speed is (clamp(bytes / 60, 0, 1.5) + 3) × scale, using the byte length of displayText.
     * Example: 30 bytes give 0.5 + 3 = 3.5, and with scale 1.5 a speed of 5.25; a highlighted item
     * then gets wrapDistance 5.25 × 80 = 420.
     */
    public float computeSpeed(int laneIndex, float textSize, int laneHeight, float scale) {
        this.speed = (Math.min(1.5f, Math.max(0f, displayText.getBytes().length / 60f)) + 3f) * scale;
        if (highlighted) {
            this.wrapDistance = (int) (speed * 5f * 16f);
        }

        // Emoticons and bounds are recomputed only when the size differs from the last call; the
        // field starts at 0, so a first call with a nonzero size measures.
        if (textSize != this.textSize) {
            this.textSize = textSize;

            EmoticonUtil.applyEmoticons(WeatherApp.getInstance(), this.styledText, (int) textSize, spans);
            this.paint.setTextSize(this.textSize);
            Rect rect = new Rect();
            this.paint.getTextBounds(this.displayText, 0, this.displayText.length(), rect);
            this.textWidth = rect.width();
            this.textHeight = rect.height();
        }

        // Centre line of the lane: with laneIndex 1 and laneHeight 200, baseY = 2.5 × 200 / 2 =
        // 250.
        baseY = (2 * laneIndex + 0.5f) * laneHeight / 2;
        // A random offset from baseY of up to laneHeight minus textHeight.
        y = (float) (baseY + Math.random() * (laneHeight - textHeight));

        // Clearing the flag lets enqueueItem accept the item again once it leaves the screen.
        recycled = false;
        return speed;
    }

    public float getX() {
        return x;
    }

    public boolean containsX(float x) {
        return x >= this.x && x < this.x + this.textWidth;
    }

    /**
     * Creates the paint once; its colour is fixed from highlighted at that moment, green for
     * highlighted items and white otherwise.
     */
    public final void initPaint() {
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(highlighted ? Color.GREEN : Color.WHITE);
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    /**
     * 由于弹幕数据更新等原因，此弹幕对象被回收
     */
    public void markRecycled() {
        recycled = true;
    }

    /**
     * Highlighted items are left alone. Otherwise re-applies emoticons at the stored textSize,
     * re-measures displayText and picks a new y within the same band, all under the styledText
     * lock.
     */
    public void resetPosition(boolean consent, float textSize, float scale, int laneHeight) {
        if (highlighted)
            return;

        synchronized (styledText) {
            frameCountdown = 10;

            EmoticonUtil.applyEmoticons(WeatherApp.getInstance(), styledText, (int) this.textSize, spans);
            Rect rect = new Rect();
            paint.getTextBounds(displayText, 0, displayText.length(), rect);
            textWidth = rect.width();
            textHeight = rect.height();
            y = (float) (baseY + Math.random() * (laneHeight - textHeight));
        }
    }

    /**
     * y marks the top of the text, so the baseline is y + textHeight. Text between spans is drawn
     * as plain segments of displayText; each span is drawn at the current x, after which x
     * advances by textSize, so every span is treated as textSize wide.
     */
    public void draw(Canvas canvas) throws Exception {
        if (frameCountdown >= 0)
            --frameCountdown;

        float x = this.x;
        float y = this.y + this.textHeight;

        int textLength = styledText.length();
        BarrageSpan[] spans = styledText.getSpans(0, textLength, BarrageSpan.class);
        // When the counts match, the spans list overwrites the array, so drawing follows the
        // list's order rather than getSpans order.
        if (spans.length == this.spans.size())
            this.spans.toArray(spans);
        int count = spans.length;

        if (count <= 0) {
            canvas.drawText(displayText, x, y, paint);
            return;
        }

        Spanned spanned = styledText;
        int start = 0, end;
        for (int i = 0; i < count; i++) {
            BarrageSpan span = spans[i];
            end = span.getStart();
            // Span offsets are clamped to 0..textLength before use as substring bounds.
            if (end < 0)
                end = 0;
            if (end > textLength)
                end = textLength;
            String segment = displayText.substring(start, end);
            float segmentWidth = paint.measureText(segment);
            canvas.drawText(segment, x, y, paint);
            x += segmentWidth;
            // The span's bottom is the baseline plus two thirds of the font descent.
            span.draw(canvas, spanned, 0, 0, x, 0, 0, (int) (y + paint.getFontMetricsInt().descent * 2 / 3), paint);
            x += textSize;

            start = span.getEnd();
            if (start < 0)
                start = 0;
            if (start > textLength)
                start = textLength;
        }
        if (start < displayText.length()) {
            canvas.drawText(displayText.substring(start), x, y, paint);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commentId);
        dest.writeString(this.text);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.agreeCount);
        dest.writeInt(this.disagreeCount);
        dest.writeInt(this.replyCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCommentId() {
        return commentId;
    }

    /**
     * Ignored for negative counts or empty text. Rebuilds displayText only; textWidth keeps its
     * old value until computeSpeed with a new size or resetPosition measures again.
     */
    public void setReplyCount(int replyCount) {
        if (TextUtils.isEmpty(text) || replyCount < 0)
            return;
        this.replyCount = replyCount;
        if (replyCount > 0) {
            this.displayText = new StringBuffer(this.text)
                    .append("（").append(replyCount).append("评）").toString();
        } else {
            this.displayText = text;
        }
    }

    /**
     * Returns null for null data, for any exception such as a createTime not matching yyyy-MM-dd
     * HH:mm:ss, and for comments voted down past the threshold. A comment is highlighted when
     * field t equals "a"; content passes through Html.fromHtml to strip markup and is used raw if
     * that throws.
     */
    public static BarrageItemOfWord fromJson(JSONObject data) {
        if (data == null)
            return null;
        try {
            String modifier = data.optString("createTime");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = formatter.parse(modifier);
            long pubdate = date.getTime();
            String text = null;
            boolean highlighted = "a".equals(data.optString("t"));
            String commentId = data.optString("commentId");
            try {
                text = Html.fromHtml(data.optString("content")).toString();
            } catch (Exception e) {
                text = data.optString("content");
            }
            boolean agreeConsent = BarrageManager.isApprovedComment(commentId);
            boolean disableConsents = BarrageManager.isDiApprovedComment(commentId);
            int consents = data.optInt("consents", 0);
            int noConsents = data.optInt("noConsents", 0);

            // 反对数比赞同数多出阈值时不显示，本地已赞同或已反对时阈值相应调整
            int intelligencedNoConsent = 10;
            if (agreeConsent)
                intelligencedNoConsent = 11;
            else if (disableConsents)
                intelligencedNoConsent = 9;

            if (noConsents - consents >= intelligencedNoConsent) {
                return null;
            }

            int replyCount = data.optInt("commentsCount", 0);
            String city = data.optString("cityname", "");

            return new BarrageItemOfWord(commentId, text, pubdate, consents, noConsents, highlighted, replyCount, agreeConsent, disableConsents, city);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

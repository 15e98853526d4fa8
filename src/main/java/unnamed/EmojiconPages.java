/*
 * Holds the fixed emoji and phrase pages as static arrays of BarrageMessage, each pairing a
 * drawable with a text. Emoji entries carry colon-wrapped names, and phrase entries carry the
 * sentence itself. The weather drawables are reused across the weather emoticon page and the
 * phrase pages. Every array ends with the shared BACK entry.
 */
package unnamed;

import com.qihoo.weather.R;

/**
 * The pages of the emoji input: two pages of faces and one of weather emoticons (codes as
 * EmoticonUtil knows them), and three pages of short weather phrases. Each page ends with the
 * delete key.
 */
public class EmojiconPages {
    /**
     * A single shared instance placed last in all six arrays, so a reference check against BACK
     * finds it on any page.
     */
    public static final BarrageMessage BACK = new BarrageMessage(R.drawable.c037, ":back:");
    /**
     * Filler used only on page two, placed between the last gesture and BACK.
     */
    public static final BarrageMessage BLANK = new BarrageMessage(R.drawable.c170, ":blank:");

    /**
     * Twenty faces plus BACK, 21 entries in all.
     */
    public static final BarrageMessage[] emojiPageOne = {
            new BarrageMessage(R.drawable.c096, ":调皮:"), new BarrageMessage(R.drawable.c042, ":开心:"),
            new BarrageMessage(R.drawable.c053, ":色:"), new BarrageMessage(R.drawable.c111, ":嘘:"),
            new BarrageMessage(R.drawable.c052, ":亲亲:"), new BarrageMessage(R.drawable.c038, ":尴尬:"),
            new BarrageMessage(R.drawable.c100, ":吐舌头:"), new BarrageMessage(R.drawable.c033, ":闭嘴:"),
            new BarrageMessage(R.drawable.c051, ":祈祷:"), new BarrageMessage(R.drawable.c046, ":酷:"),
            new BarrageMessage(R.drawable.c054, ":烧香:"), new BarrageMessage(R.drawable.c048, ":困:"),
            new BarrageMessage(R.drawable.c044, ":抠鼻:"), new BarrageMessage(R.drawable.c098, ":偷笑:"),
            new BarrageMessage(R.drawable.c045, ":口罩:"), new BarrageMessage(R.drawable.c108, ":委屈:"),
            new BarrageMessage(R.drawable.c055, ":生气:"), new BarrageMessage(R.drawable.c043, ":可怜:"),
            new BarrageMessage(R.drawable.c049, ":流泪:"), new BarrageMessage(R.drawable.c112, ":疑问:"),
            BACK};

    /**
     * Twelve faces and gestures, then BLANK and BACK, 14 entries in all.
     */
    public static final BarrageMessage[] emojiPageTwo = {
            new BarrageMessage(R.drawable.c099, ":吐:"), new BarrageMessage(R.drawable.c041, ":惊讶:"),
            new BarrageMessage(R.drawable.c047, ":骷髅:"), new BarrageMessage(R.drawable.c113, ":赞:"),
            new BarrageMessage(R.drawable.c034, ":踩:"), new BarrageMessage(R.drawable.c035, ":大便:"),
            new BarrageMessage(R.drawable.c040, ":剪刀手:"), new BarrageMessage(R.drawable.c039, ":鼓掌:"),
            new BarrageMessage(R.drawable.c036, ":打哈欠:"), new BarrageMessage(R.drawable.c109, ":握拳:"),
            new BarrageMessage(R.drawable.c050, ":OK:"), new BarrageMessage(R.drawable.c110, ":握手:"),
            BLANK, BACK};

    /**
     * Seven weather emoticons and BACK. Their drawables, c101 to c107, are the same ones the
     * phrase pages use.
     */
    public static final BarrageMessage[] emojiPageThree = {
            new BarrageMessage(R.drawable.c102, ":晴:"), new BarrageMessage(R.drawable.c101, ":多云:"),
            new BarrageMessage(R.drawable.c103, ":阴:"), new BarrageMessage(R.drawable.c104, ":雨:"),
            new BarrageMessage(R.drawable.c106, ":雪:"), new BarrageMessage(R.drawable.c105, ":沙尘:"),
            new BarrageMessage(R.drawable.c107, ":雷雨:"), BACK};

    /**
     * Phrase entries hold the whole sentence as their text instead of a colon-wrapped name. This
     * page covers sunny, cloudy and overcast.
     */
    public static final BarrageMessage[] textPageOne = {
            new BarrageMessage(R.drawable.c102, "今天天气真好"), new BarrageMessage(R.drawable.c101, "云好多"),
            new BarrageMessage(R.drawable.c103, "阴天了"), BACK};

    /**
     * Rain and thunder phrases, two entries plus BACK.
     */
    public static final BarrageMessage[] textPageTwo = {
            new BarrageMessage(R.drawable.c104, "下雨了，记得带伞"), new BarrageMessage(R.drawable.c107, "打雷了"),
            BACK};

    /**
     * Snow and sand phrases, two entries plus BACK.
     */
    public static final BarrageMessage[] textPageThree = {
            new BarrageMessage(R.drawable.c106, "下雪了"), new BarrageMessage(R.drawable.c105, "沙尘好大"),
            BACK};
}

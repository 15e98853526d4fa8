/*
 * Maps colon-delimited emoticon codes to drawable ids and overlays BarrageSpans on matching text
 * in a Spannable. applyEmoticons first strips every existing BarrageSpan. It then scans left to
 * right for a colon and collects characters up to the next colon. When that code is known, it
 * places a span over the range and optionally records the span in the caller's list.
 */
package unnamed;

import com.qihoo.weather.R;
import android.content.Context;
import android.text.Spannable;

import java.util.ArrayList;
import java.util.HashMap;

public final class EmoticonUtil {
	/**
	 * Keys include both colons, and lookups are exact and case-sensitive, so ":ok:" does not match
	 * ":OK:".
	 */
	public static final HashMap<String, Integer> emoticonResIds = new HashMap<String, Integer>();

	static {
		emoticonResIds.put(":调皮:", R.drawable.c096);
		emoticonResIds.put(":开心:", R.drawable.c042);
		emoticonResIds.put(":色:", R.drawable.c053);
		emoticonResIds.put(":嘘:", R.drawable.c111);
		emoticonResIds.put(":亲亲:", R.drawable.c052);
		emoticonResIds.put(":尴尬:", R.drawable.c038);
		emoticonResIds.put(":吐舌头:", R.drawable.c100);
		emoticonResIds.put(":闭嘴:", R.drawable.c033);
		emoticonResIds.put(":祈祷:", R.drawable.c051);
		emoticonResIds.put(":酷:", R.drawable.c046);
		emoticonResIds.put(":烧香:", R.drawable.c054);
		emoticonResIds.put(":困:", R.drawable.c048);
		emoticonResIds.put(":抠鼻:", R.drawable.c044);
		emoticonResIds.put(":偷笑:", R.drawable.c098);
		emoticonResIds.put(":口罩:", R.drawable.c045);
		emoticonResIds.put(":委屈:", R.drawable.c108);
		emoticonResIds.put(":生气:", R.drawable.c055);
		emoticonResIds.put(":可怜:", R.drawable.c043);
		emoticonResIds.put(":流泪:", R.drawable.c049);
		emoticonResIds.put(":疑问:", R.drawable.c112);
		emoticonResIds.put(":back:", R.drawable.c037);
		emoticonResIds.put(":吐:", R.drawable.c099);
		emoticonResIds.put(":惊讶:", R.drawable.c041);
		emoticonResIds.put(":骷髅:", R.drawable.c047);
		emoticonResIds.put(":赞:", R.drawable.c113);
		emoticonResIds.put(":踩:", R.drawable.c034);
		emoticonResIds.put(":大便:", R.drawable.c035);
		emoticonResIds.put(":剪刀手:", R.drawable.c040);
		emoticonResIds.put(":鼓掌:", R.drawable.c039);
		emoticonResIds.put(":打哈欠:", R.drawable.c036);
		emoticonResIds.put(":握拳:", R.drawable.c109);
		emoticonResIds.put(":OK:", R.drawable.c050);
		emoticonResIds.put(":握手:", R.drawable.c110);
		emoticonResIds.put(":blank:", R.drawable.c170);

		emoticonResIds.put(":晴:", R.drawable.c102);
		emoticonResIds.put(":多云:", R.drawable.c101);
		emoticonResIds.put(":阴:", R.drawable.c103);
		emoticonResIds.put(":雨:", R.drawable.c104);
		emoticonResIds.put(":雪:", R.drawable.c106);
		emoticonResIds.put(":沙尘:", R.drawable.c105);
		emoticonResIds.put(":雷雨:", R.drawable.c107);
	}

	public static boolean isEmoticon(String text) {
		return emoticonResIds.containsKey(text);
	}

	/**
	 * Same as the four-argument form, but without collecting the created spans.
	 */
	public static void applyEmoticons(Context context, Spannable spannable, int emoticonSize) {
		applyEmoticons(context, spannable, emoticonSize, null);
	}

	public static void applyEmoticons(Context context, Spannable spannable, int emoticonSize, ArrayList<BarrageSpan> emotionSpans) {
		int length = spannable.length();
		
		// 先清除旧的
		BarrageSpan emotions[] = spannable.getSpans(0, length,
				BarrageSpan.class);
		for (int i = 0; i < emotions.length; i++) {
			spannable.removeSpan(emotions[i]);
		}

		int emoticonLength = 1;
		StringBuilder builder = new StringBuilder();
		char c;
		// emoticonLength counts the opening colon plus the characters before the closing one, so
		// for ":赞:" it ends at 2 and the span covers i to i+3.
		for (int i = 0; i < length; i += emoticonLength) {
			emoticonLength = 1;
			builder.delete(0, builder.length());
			c = spannable.charAt(i);
			if (c == ':') {
				builder.append(c);
				// If no closing colon follows, the rest of the text is consumed and the outer loop
				// ends.
				for (int j = i + 1; j < length; j++) {
					c = spannable.charAt(j);
					if (c == ':') {
						builder.append(c);
						break;
					}
					emoticonLength++;
					builder.append(c);
				}
				String code = builder.toString();
				// Example: in "a:赞:b" the match at i=1 gives emoticonLength 2 and a span over 1..4
				// (end exclusive), and the increment below makes the next i equal 4.
				if (emoticonResIds.containsKey(code)) {
					int resId = emoticonResIds.get(code);
					BarrageSpan span = new BarrageSpan(context, resId, emoticonSize, i, i + emoticonLength + 1);
					
					spannable.setSpan(span, i, i + emoticonLength + 1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					if(emotionSpans!=null){
						emotionSpans.add(span);
					}
					// Only a match skips the closing colon; on a miss such as ":x:赞:", i lands on
					// the second colon so it can open the next code.
					emoticonLength++;
				}
			}
		}
	}
}

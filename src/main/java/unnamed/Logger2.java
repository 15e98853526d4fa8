/*
 * Wraps android.util.Log and prefixes each message with the calling thread's name and a short
 * seconds counter; the static enabled flag gates all output. Also formats a millisecond time as
 * clock text.
 */
package unnamed;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *日志打印类
 */
public class Logger2 {
	
	public static boolean enabled = true;
	
	public static void debug(String tag, String msg){
		log(tag, msg, Log.DEBUG);
	}
	
	public static void error(String tag, String msg){
		log(tag, msg, Log.ERROR);
	}
	
	public static void info(String tag, String msg){
		log(tag, msg, Log.INFO);
	}
	
	public static void verbose(String tag, String msg){
		log(tag, msg, Log.VERBOSE);
	}
	
	public static void warn(String tag, String msg){
		log(tag, msg, Log.WARN);
	}

	public static void log(String tag, String msg, int level){
		if(enabled){
			// This is seconds since the epoch modulo 1000, so it wraps every 1000 seconds; for
			// example, 123456789 ms gives 123456 s and then 456.
			long sec = System.currentTimeMillis() / 1000 % 1000;
			
			Log.println(level, tag, "[" + Thread.currentThread().getName() + ']' + " @" + sec + " " + msg);
		}
	}
	
	public static String formatTime(long millis) {
		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss.SSS aaa");
		Date date = new Date(millis);
		return df.format(date);
	}
}

/*
 * Builds a spoken weather report as a queue of open PCM clip streams read from the voice
 * directory. It then joins them into one raw PCM file and wraps that in a 44-byte WAV header for
 * mono 16-bit audio at 22050 Hz. Callers queue clips through the play methods in the order they
 * should be heard, call buildWaveFile, then call clearClips; pcmStreams is the state these steps
 * share. Numbers, times, dates and temperatures are spelled out from digit clips by playNumber and
 * playTemperature. A lazily created singleton also passes playback, stop and voice-pack
 * preparation on to VoiceBroadcaster2.
 */
package unnamed;

import android.content.Context;
import android.text.format.Time;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class WeatherVoicePlayer {
    /**
     * buildWaveFile opens this path as one file, which holds the joined raw PCM, and writeWavFile
     * then reads that file back.
     */
    public static String outputDirectory = VoiceBroadcaster2.launcherVoiceDir + "/output";
    /**
     * Destination of the finished WAV; the file name is appended to outputDirectory with no
     * separator added.
     */
    public static String outputWavPath = outputDirectory + "outputwave.wav";

    Context context;
    /**
     * One open InputStream per queued clip, in playback order. queueClip appends to it,
     * buildWaveFile reads each stream to its end and closes it, and clearClips closes them and
     * empties the list. The list has a raw type, so each element is cast back to InputStream when
     * it is used.
     */
    ArrayList pcmStreams = new ArrayList();

    public WeatherVoicePlayer (Context ctx) { 
        this.context = ctx;
    }

    /**
     * Held for getInstance; destroy sets it back to null, so the next getInstance call builds a
     * fresh player with an empty clip list.
     */
    private static WeatherVoicePlayer instance;

    /** The home screen's voice report (WeatherService's voice actions), played by VoiceBroadcaster2. */
    public static synchronized WeatherVoicePlayer getInstance(Context context) {
        // Created once under the class lock. It stores the application context rather than the
        // context passed in, so the singleton keeps no reference to the caller's own context.
        if (instance == null) {
            instance = new WeatherVoicePlayer(context.getApplicationContext());
        }
        return instance;
    }

    /** Stops a report that is playing; otherwise reads the city's report. */
    public void playOrStop(com.qihoo.weather.bean.City city) {
        // Playback state belongs to VoiceBroadcaster2's shared instance, so this method only reads
        // and configures it. Two calls in a row therefore start a report and then release it.
        VoiceBroadcaster2 broadcaster = VoiceBroadcaster2.getInstance(context);
        if (broadcaster.isPlaying()) {
            broadcaster.release();
            return;
        }
        // Before starting, the broadcaster gets the city, an alarm id of -1 and announce-time off.
        // It starts only when checkSoundAvailable returns true; otherwise the call ends with
        // nothing played.
        broadcaster.setCity(city);
        broadcaster.setAlarmId(-1);
        broadcaster.setAnnounceTime(false);
        if (broadcaster.checkSoundAvailable()) {
            broadcaster.startPlayback();
        }
    }

    /** Unpacks the downloaded voice pack if needed. */
    public boolean prepare(boolean showToast) {
        // Returns whatever VoiceBroadcaster2.ensureSoundFiles reports, with showToast passed
        // straight through.
        return VoiceBroadcaster2.ensureSoundFiles(context, showToast);
    }

    public boolean isPlaying() {
        return VoiceBroadcaster2.getInstance(context).isPlaying();
    }

    public void stop() {
        VoiceBroadcaster2.getInstance(context).release();
    }

    public void destroy() {
        // Releases any playback first, then drops the singleton.
        stop();
        instance = null;
    }

    // Concatenates all queued PCM clips into one raw file, then wraps it in a WAV header.
    public boolean buildWaveFile() {
        // First step is concatenation. FileOutputStream truncates any earlier content at this
        // path, so each build starts from an empty raw file even when createNewFile finds the file
        // already there and returns false.
        File file = new File(outputDirectory);
        try {
            file.createNewFile();
            OutputStream output = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            // Streams are read in list order, so the byte order in the output matches the queue
            // order. Each stream is left at its end, so a second build over the same list would
            // copy nothing new.
            for (Iterator iter = pcmStreams.iterator(); iter.hasNext(); ) {
                InputStream pcmsrc = (InputStream) iter.next();
                int numRead = 0;
                while ((numRead = pcmsrc.read(buffer)) != -1) {
                    output.write(buffer, 0, numRead);
                }
            }
            output.flush();
            output.close();
            // The clip streams are closed here but stay in pcmStreams. clearClips later closes
            // them again, which has no effect on an already closed FileInputStream, and then
            // empties the list.
            for (Iterator iter = pcmStreams.iterator(); iter.hasNext(); ) {
                InputStream pcmsrc = (InputStream) iter.next();
                pcmsrc.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return false;
        }

        // Second step: the raw file is wrapped into outputWavPath only if it exists. An exception
        // from writeWavFile also gives false, so true means both steps completed.
        if (new File(outputDirectory).exists()) {
            try {
                writeWavFile(outputDirectory, outputWavPath);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
        
        return true;
    }

    public void clearClips() {
        // Does nothing on an empty list. A close failure on one stream is printed, and the loop
        // still closes the rest before clear() empties the list.
        if (pcmStreams != null && pcmStreams.size() > 0) {
            for (Iterator iter = pcmStreams.iterator(); iter.hasNext(); ) {
                try {
                    ((InputStream) iter.next()).close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            pcmStreams.clear();
        }
    }

    /**
     * Queues the opening clip. Like most play methods here, it queues only when pcmStreams and
     * context are non-null and otherwise does nothing.
     */
    public void playIntro() {
        if (pcmStreams != null && context != null) { 
            queueClip("i_360tqjlwnbbtq.pcm");
        }
    }

    /**
     * Maps a numeric city id to its name clip by exact match. An id not listed here queues
     * nothing, so the report simply has no city name.
     */
    public void playCity(int cityId) {
        if (pcmStreams != null && context != null) {   	
        	switch (cityId) {
        	case 101010100:
        		queueClip("c_beijing.pcm");
        		break;
        	case 101020100:
        		queueClip("c_shanghai.pcm");
        		break;
        	case 101280101:
        		queueClip("c_guangzhou.pcm");
        		break;
        	case 101030100:
        		queueClip("c_tianjin.pcm");
        		break;
        	case 101040100:
        		queueClip("c_chongqing.pcm");
        		break;
        	case 101050101:
        		queueClip("c_haerbin.pcm");
        		break;
        	case 101070101:
        		queueClip("c_shenyang.pcm");
        		break;
        	case 101110101:
        		queueClip("c_xian.pcm");
        		break;
        	case 101120101:
        		queueClip("c_jinan.pcm");
        		break;
        	case 101190101:
        		queueClip("c_nanjing.pcm");
        		break;
        	case 101200101:
        		queueClip("c_wuhan.pcm");
        		break;
        	case 101230101:
        		queueClip("c_fuzhou.pcm");
        		break;
        	case 101240101:
        		queueClip("c_nanchang.pcm");
        		break;	       
        	case 101060101:
        		queueClip("c_changchun.pcm");
        		break;
        	case 101070201:
        		queueClip("c_dalian.pcm");
        		break;
        	case 101080101:
        		queueClip("c_huhehaote.pcm");
        		break;
        	case 101090101:
        		queueClip("c_shijiazhuang.pcm");
        		break;		
        	case 101120201:
        		queueClip("c_qingdao.pcm");
        		break;
        	case 101130101:
        		queueClip("c_wulumuqi.pcm");
        		break;
        	case 101180101:
        		queueClip("c_zhengzhou.pcm");
        		break;		
        	case 101190201:
        		queueClip("c_wuxi.pcm");
        		break;
        	case 101190401:
        		queueClip("c_suzhou.pcm");
        		break;
        	case 101210101:
        		queueClip("c_hangzhou.pcm");
        		break;
        	case 101210401:
        		queueClip("c_ningbo.pcm");
        		break;		
        	case 101220101:
        		queueClip("c_hefei.pcm");
        		break;
        	case 101230201:
        		queueClip("c_xiamen.pcm");
        		break;
        	case 101250101:
        		queueClip("c_changsha.pcm");
        		break;
        	case 101270101:
        		queueClip("c_chengdu.pcm");
        		break;		
        	case 101280601:
        		queueClip("c_shenzhen.pcm");
        		break;
        	case 101280701:
        		queueClip("c_zhuhai.pcm");
        		break;
        	case 101280800:
        		queueClip("c_foshan.pcm");
        		break;
        	case 101281601:
        		queueClip("c_dongguan.pcm");
        		break;		
        	case 101290101:
        		queueClip("c_kunming.pcm");
        		break;
        	case 101320101:
        		queueClip("c_xianggang.pcm");
        		break;
        	case 101330101:
        		queueClip("c_aomen.pcm");
        		break;
        	case 101340101:
        		queueClip("c_taibei.pcm");
        		break;	
        	}	
        }
    }

    /**
     * Queues the blank clip length times; zero or a negative length queues nothing.
     */
    public void playSilence(int length) {
        if (pcmStreams != null && context != null) {
            for (int i = 0; i < length; i++) {
                queueClip("blank.pcm");
            }
        }
    }

    /**
     * One blank clip, used throughout as the gap between phrases.
     */
    public void playPause() {
        this.playSilence(1);
    }

    public void playTodayDayNight(int index) {
        if (pcmStreams != null && context != null) { 
            // Index 0 picks the first clip; every other value, negatives included, picks the
            // second.
            if (index == 0)
                queueClip("d_jintianbaitian.pcm");
            else 
                queueClip("d_jintianyejian.pcm");
        }
    }

    /**
     * Two clips queued back to back as one phrase.
     */
    public void playTodayDawn() {
        if (pcmStreams != null && context != null) { 
            queueClip("d_jintian.pcm");
            queueClip("d_lingchen.pcm");
        }
    }
    
    public void playTomorrowDay() {
        if (pcmStreams != null && context != null) { 
            queueClip("d_mingtianbaitian.pcm");
        }
    }
    public void playWeather(int weatherCode) {
        if (pcmStreams != null && context != null) { 
            // The name starts as w_qing.pcm, so any code not listed below, as in the default
            // branch, is spoken with the same clip as code 0.
            String name = "w_qing.pcm";
            switch (weatherCode) {
            	/*晴*/
            	case 0:
            		name = "w_qing.pcm";
            		break;
            	case 41:
        			name = "w_qing.pcm";
            		break;	
            	/*多云*/
            	case 1:
            			name = "w_duoyun.pcm";
            		break;
            	/*阴*/
            	case 2:
            		name = "w_yin.pcm";
            		break;
            	/*阵雨*/
            	case 3:
            		name = "w_zhenyu.pcm";    	
            		break;
            	/*雷阵雨*/
            	case 4:
            		name = "w_leizhenyu.pcm";
            		break;
            	case 35:
            		name = "w_leizhenyu.pcm";
            		break;
            	case 37:
            		name = "w_leizhenyu.pcm";
            		break;
            	case 38:
            		name = "w_leizhenyu.pcm";
            		break;
            	/*冰雹*/
            	case 5:
            		name = "w_bingbao.pcm";
            		break;		    		
            	case 42:
            		name = "w_bingbao.pcm";
            		break;	
            	case 43:
            		name = "w_bingbao.pcm";
            		break;
            	/*雨加雪*/
            	case 6:
            		name = "w_yujiaxue.pcm";
            		break;
            	/*小雨*/
            	case 7:
            		name = "w_xiaoyu.pcm";
            		break;
            	case 8:
            		name = "w_zhongyu.pcm";
            		break;
            	case 9:
            		name = "w_dayu.pcm";
            		break;
            	case 36:
            		name = "w_xiaoyu.pcm";
            		break;	
            	case 40:
            		name = "w_xiaoyu.pcm";
            		break;	
            	/*大雨*/
            	case 10:
            		name = "w_baoyu.pcm";
            		break;
            	case 11:
            		name = "w_dabaoyu.pcm";
            		break;
            	case 12:
            		name = "w_tedabaoyu.pcm";
            		break;
            	/*雪*/
            	case 13:
            		name = "w_zhenxue.pcm";
            		break;
            	case 14:
            		name = "w_xiaoxue.pcm";
            		break;       
            	case 15:
            		name = "w_zhongxue.pcm";
            		break;
            	case 16:
            		name = "w_daxue.pcm";
            		break;
            	case 17:
            		name = "w_baoxue.pcm";
            		break;	
            	/*雾*/
            	case 18:
            		name = "w_wu.pcm";
            		break;	
            	/*冻雨*/
            	case 19:
            		name = "w_dongyu.pcm";
            		break;

            	/*沙尘暴*/
            	case 20:
            		name = "w_shachenbao.pcm";
            		break;
            	case 34:
            		name = "w_shachenbao.pcm";
            		break;	
            	/*小雨转中雨*/
            	case 21:
            		// Codes 21 to 28 queue two clips joined by p_dao.pcm and return at once, which
            		// skips the single queueClip(name) after the switch. For example, code 22
            		// queues w_zhongyu.pcm, p_dao.pcm, w_dayu.pcm.
            		queueClip("w_xiaoyu.pcm");
            		queueClip("p_dao.pcm");
            		queueClip("w_zhongyu.pcm");
            		return;
            	/*中雨转大雨*/
            	case 22:
            		queueClip("w_zhongyu.pcm");
            		queueClip("p_dao.pcm");
            		queueClip("w_dayu.pcm");
            		return;
            	/*大雨转暴雨*/
            	case 23:
            		queueClip("w_dayu.pcm");
            		queueClip("p_dao.pcm");
            		queueClip("w_baoyu.pcm");
            		return;	
            	/*暴雨转大暴雨*/
            	case 24:
            		queueClip("w_baoyu.pcm");
            		queueClip("p_dao.pcm");
            		queueClip("w_dabaoyu.pcm");
            		return;
            	/*大暴雨转特大暴雨*/
            	case 25:
            		queueClip("w_dabaoyu.pcm");
            		queueClip("p_dao.pcm");
            		queueClip("w_tedabaoyu.pcm");
            		return;
            	/*小雪转中雪*/
            	case 26:
            		queueClip("w_xiaoxue.pcm");
            		queueClip("p_dao.pcm");
            		queueClip("w_zhongxue.pcm");
            		return;
            	/*中雪转大雪*/
            	case 27:
            		queueClip("w_zhongxue.pcm");
            		queueClip("p_dao.pcm");
            		queueClip("w_daxue.pcm");
            		return;
            	/*大雪转暴雪*/
            	case 28:
            		queueClip("w_daxue.pcm");
            		queueClip("p_dao.pcm");
            		queueClip("w_baoxue.pcm");
            		return;	
            	/*浮沉*/
            	case 29:
            		name = "w_fuchen.pcm";
            		break;
            	case 32:
            		name = "w_fuchen.pcm";
            		break;	    		
            	/*扬沙*/
            	case 30:
            		name = "w_yangsha.pcm";
            		break;       
            	/*霾*/
            	case 33:
            		name = "a_mai.pcm";
            		break;
            	/*强沙尘暴*/
            	case 31:
            		name = "w_qiangshachenbao.pcm";
            		break;	  
            	/*大风*/
            	case 39:
            		name = "a_dafeng.pcm";
            		break;	     		
            	default:
            		break;
            }
            // Reached by every code except 21 to 28, so exactly one clip is queued for them.
            queueClip(name);
        }
    }

    public void playDegreeExtreme(int index) {
        if (pcmStreams != null && context != null) { 
            // Index 0 queues degree_zuigaowendu.pcm; any other value queues degree_zuidiwendu.pcm.
            if (index == 0)
                queueClip("degree_zuigaowendu.pcm");
            else 
                queueClip("degree_zuidiwendu.pcm");
        }
    }

    /**
     * Spells a signed degree value from digit clips: an optional sign clip, then the tens digit
     * with n_10.pcm, then the ones digit, then degree_sheshidu.pcm. For example, -23 gives
     * degree_lingxia.pcm, n_2.pcm, n_10.pcm, n_3.pcm, degree_sheshidu.pcm.
     */
    public void playTemperature(int degree) {
        if (pcmStreams != null && context != null) { 
            boolean negative = false;
            if (degree < 0) negative = true;
            // Digits come from the absolute value, so the sign is spoken only by the clip queued
            // just below.
            int ten =  Math.abs(degree) / 10;
            int one =  Math.abs(degree) % 10;

            if (negative) queueClip("degree_lingxia.pcm");
            // There is no case 1, so 10 to 19 are spoken as n_10.pcm plus the ones digit; 17 gives
            // n_10.pcm, n_7.pcm. A magnitude of 100 or more matches no case here but still adds
            // n_10.pcm.
            switch (ten) {
                case 9:
                    queueClip("n_9.pcm");
                    break;
                case 8:
                    queueClip("n_8.pcm");
                    break;
                case 7:
                    queueClip("n_7.pcm");
                    break;
                case 6:
                    queueClip("n_6.pcm");
                    break;
                case 5:
                    queueClip("n_5.pcm");
                    break;
                case 4:
                    queueClip("n_4.pcm");
                    break;
                case 3:
                    queueClip("n_3.pcm");
                    break;
                case 2:
                    queueClip("n_2.pcm");
                    break;    
                default:
                    break;
            }
            if (ten > 0) 
                queueClip("n_10.pcm");
            // A ones digit of 0 queues nothing, so 20 ends at n_2.pcm, n_10.pcm.
            switch (one) {
                case 9:
                    queueClip("n_9.pcm");
                    break;
                case 8:
                    queueClip("n_8.pcm");
                    break;
                case 7:
                    queueClip("n_7.pcm");
                    break;
                case 6:
                    queueClip("n_6.pcm");
                    break;
                case 5:
                    queueClip("n_5.pcm");
                    break;
                case 4:
                    queueClip("n_4.pcm");
                    break;
                case 3:
                    queueClip("n_3.pcm");
                    break;
                case 2:
                    queueClip("n_2.pcm");
                    break;
                case 1:
                    queueClip("n_1.pcm");
                    break;
                default:
                    break;
            }
            // Only an exact zero needs n_0.pcm, since neither digit switch queued anything for it.
            if (degree == 0)
                queueClip("n_0.pcm");

            // The unit clip ends every temperature, including zero.
            queueClip("degree_sheshidu.pcm");
        }
    }

    public void playWindDirection(int instruction) {
        if (pcmStreams != null && context != null) {
            // Directions 0 to 8 each have a clip. Any other value keeps this initial name, which
            // is the same clip as 0.
            String name = "wind_weifeng.pcm";
            switch (instruction) {
                case 0:
                    name = "wind_weifeng.pcm";
                    break;
                case 1:
                    name = "wind_dongfeng.pcm";
                    break;
                case 2:
                    name = "wind_nanfeng.pcm";
                    break;
                case 3:
                    name = "wind_xifeng.pcm";
                    break;
                case 4:
                    name = "wind_beifeng.pcm";
                    break;
                case 5:
                    name = "wind_dongnanfeng.pcm";
                    break;
                case 6:
                    name = "wind_xinanfeng.pcm";
                    break;
                case 7:
                    name = "wind_xibeifeng.pcm";
                    break;
                case 8:
                    name = "wind_dongbeifeng.pcm";
                    break;
                default:
                    break;   
            }
            queueClip(name);
        }
    }

    public void playNumber(int number) {
        // Uses the same digit scheme as playTemperature, without sign or unit, and a negative
        // number queues nothing. For example, 5 gives n_5.pcm; 15 gives n_10.pcm, n_5.pcm; 42
        // gives n_4.pcm, n_10.pcm, n_2.pcm; 0 gives n_0.pcm.
        if (number >= 0 && pcmStreams != null && context != null) { 
            int ten =  number / 10;
            int one =  number % 10;

            switch (ten) {
                case 9:
                    queueClip("n_9.pcm");
                    break;
                case 8:
                    queueClip("n_8.pcm");
                    break;
                case 7:
                    queueClip("n_7.pcm");
                    break;
                case 6:
                    queueClip("n_6.pcm");
                    break;
                case 5:
                    queueClip("n_5.pcm");
                    break;
                case 4:
                    queueClip("n_4.pcm");
                    break;
                case 3:
                    queueClip("n_3.pcm");
                    break;
                case 2:
                    queueClip("n_2.pcm");
                    break;    
                default:
                    break;
            }

            // The tens marker follows any nonzero tens digit, including 1, for which no digit clip
            // was queued.
            if (ten > 0) 
                queueClip("n_10.pcm");

            switch (one) {
                case 9:
                    queueClip("n_9.pcm");
                    break;
                case 8:
                    queueClip("n_8.pcm");
                    break;
                case 7:
                    queueClip("n_7.pcm");
                    break;
                case 6:
                    queueClip("n_6.pcm");
                    break;
                case 5:
                    queueClip("n_5.pcm");
                    break;
                case 4:
                    queueClip("n_4.pcm");
                    break;
                case 3:
                    queueClip("n_3.pcm");
                    break;
                case 2:
                    queueClip("n_2.pcm");
                    break;
                case 1:
                    queueClip("n_1.pcm");
                    break;
                default:
                    break;
            }
            // Zero is the only value for which both switches queued nothing.
            if (number == 0)
                queueClip("n_0.pcm");
        }
    }
    /**
     * Alternate clip for the digit two; playTimeAndTemperature uses it for hours 2 and 14 in place
     * of playNumber.
     */
    public void playLiang() {
        if (pcmStreams != null && context != null) { 
            queueClip("n_2_liang.pcm");
        }
    }

    /**
     * Equal levels speak one number. Otherwise both numbers are joined by p_dao.pcm, so 3 and 5
     * give n_3.pcm, p_dao.pcm, n_5.pcm, wind_ji.pcm. A negative level drops its number, because
     * playNumber ignores negatives.
     */
    public void playWindLevel(int fromLevel, int toLevel) {
        boolean sameLevel = false;
        if (fromLevel == toLevel) 
            sameLevel = true;
        if (pcmStreams != null && context != null) { 
            if (sameLevel)  {            
                playNumber(fromLevel);
                queueClip("wind_ji.pcm");
            } else {
                playNumber(fromLevel);
                queueClip("p_dao.pcm");
                playNumber(toLevel);
                queueClip("wind_ji.pcm");
            }
        }
    }

    /**
     * distribution picks the advice pattern, and sign carries a signed amount whose magnitude is
     * spoken through playNumber. Patterns 0 to 3 queue nothing when sign is 0, patterns 4 and 5
     * ignore sign, and any other distribution queues nothing.
     */
    public void playDailyAdvice(int distribution, int sign) {
        if (pcmStreams != null && context != null) {    	
        	switch (distribution) {
        	case 0:
        		if (sign == 0)
        			break;
        		
        		// Pattern 0 speaks only the magnitude of sign, so 6 and -6 queue identical clips.
        		queueClip("d_jintian.pcm");
        		queueClip("a_zhouyewenchada.pcm");
        		playNumber(Math.abs(sign));
        		queueClip("degree_sheshidu.pcm");
        		playPause();  
        		queueClip("d_yejian.pcm");
        		queueClip("a_qingzhuyi.pcm");
        		queueClip("a_baonuan.pcm");
        		playPause();  
        		queueClip("a_bingjishi.pcm");
        		queueClip("a_tianjiayiwu.pcm");
        		break;
        	/**
        	 *   日间分布时, 0 不播报相关信息 
        	 */
        	case 1:
        		if (sign == 0)
        			break;
        		
        		queueClip("d_jintianbaitian.pcm");
        		// In patterns 1 and 2, the sign of sign chooses both the change clip and the
        		// closing clip. For example, -4 queues a_jiangwen.pcm, n_4.pcm and the unit, then
        		// after the pause and notice clips ends with a_tianjiayiwu.pcm.
        		if (sign > 0)
        			queueClip("a_shengwen.pcm"); //升温
        		else
        			queueClip("a_jiangwen.pcm"); //降温
        		playNumber(Math.abs(sign));
        		queueClip("degree_sheshidu.pcm");
        		playPause();  
        		queueClip("a_qingzhuyi.pcm");
        		queueClip("a_biyaoshi.pcm");
        		if (sign > 0)
            		queueClip("a_jianshaoyiwu.pcm");
        		else
        			queueClip("a_tianjiayiwu.pcm");
        		break; 
        		
        	case 2: 
        		if (sign == 0)
        			break;
        		
        		queueClip("d_mingtianbaitian.pcm");
        		if (sign > 0)
        			queueClip("a_shengwen.pcm"); //升温
        		else
        			queueClip("a_jiangwen.pcm"); //降温
        		playNumber(Math.abs(sign));
        		queueClip("degree_sheshidu.pcm");
        		playPause();  
        		queueClip("a_qingzhuyi.pcm");
        		queueClip("a_biyaoshi.pcm");
        		if (sign > 0)
            		queueClip("a_jianshaoyiwu.pcm");
        		else
        			queueClip("a_tianjiayiwu.pcm");
        		break;
        		
        	case 3:
        		/**
        		 * 	夜间分布时, 0不播报
        		 */
        		if (sign == 0)
        			break;
        		
        		// Pattern 3 queues a_jiangwen.pcm whether sign is positive or negative; only the
        		// magnitude changes what is spoken.
        		queueClip("d_jintian.pcm");
        		queueClip("d_yejian.pcm");
        		queueClip("a_jiangwen.pcm"); 
        		//目前夜间时默认是降温	
        		playNumber(Math.abs(sign));
        		queueClip("degree_sheshidu.pcm");
        		playPause();  
        		queueClip("a_qingzhuyi.pcm");
        		queueClip("a_baonuan.pcm");
        		break;

        	// Patterns 4 and 5 run even when sign is 0 and never speak a number.
        	case 4:
        		queueClip("d_jintian.pcm");
        		queueClip("a_ziwaixianhenqiang.pcm");
        		playPause();  
        		queueClip("a_qingzhuyi.pcm");
        		queueClip("a_fangshai.pcm");
        		break;
    		
        	case 5:
        		queueClip("d_jintian.pcm");
        		queueClip("a_kongqitebieganzao.pcm");
        		playPause();  
        		queueClip("a_qingzhuyi.pcm");
        		queueClip("a_buchongshuifen.pcm");
        		break;
        	default:
        		break;
        	
        	}
        }
    }

    /**
     * A zero level or type returns before anything is queued. Otherwise the type picks a hazard
     * clip (1 to 14), the level picks one of four level clips (1 to 4), and a_yujing.pcm always
     * comes last, while unknown values skip only their own clip. For example, level 2 with type 1
     * gives a_taifeng.pcm, a_huangse.pcm, a_yujing.pcm.
     */
    public void playWarnings(int level, int type) {
        if (level == 0 || type == 0)
            return;

        if (pcmStreams != null && context != null) {    	
            switch (type) {
                /*台风*/
                case 1:
                    queueClip("a_taifeng.pcm");
                    break;
                /*暴雨*/
                case 2: 
                    queueClip("w_baoyu.pcm");
                    break;
                /*暴雪*/
                case 3: 
                    queueClip("w_baoxue.pcm");
                    break;
                /*寒潮*/
                case 4:
                    queueClip("a_hanchao.pcm");
                    break;    	
                /*大风*/
                case 5: 
                    queueClip("a_dafeng.pcm");
                    break;
                /*沙尘暴*/
                case 6:
                    queueClip("a_shachen.pcm");
                    break;
                /*高温*/
                case 7:
                    queueClip("a_gaowen.pcm");
                    break;	
                /*干旱*/
                case 8: 
                    queueClip("a_ganhan.pcm");
                    break;
                /*雷电*/
                case 9:
                    queueClip("a_leidian.pcm");
                    break;				    
                /*冰雹*/
                case 10:
                    queueClip("w_bingbao.pcm");
                    break;
                /*霜冻*/
                case 11:
                    queueClip("a_shuangdong.pcm");
                    break;	
                /*大雾*/
                case 12: 
                    queueClip("a_dawu.pcm");
                    break;
                /*霾*/
                case 13:
                    queueClip("a_mai.pcm");
                    break;	
                /*道路结冰*/
                case 14: 
                    queueClip("a_daolujiebing.pcm");
                    break;	    		    
            }

            // A level outside 1 to 4 has no clip, so only the hazard and a_yujing.pcm are spoken.
            switch (level) {
                /*蓝色*/
                case 1: 
                	queueClip("a_lanse.pcm");
                	break;
                /*黄色*/
                case 2: 
                	queueClip("a_huangse.pcm");
                	break;	
                /*橙色*/
                case 3: 
                	queueClip("a_chengse.pcm");
                	break;
                /*红色*/
                case 4: 
                	queueClip("a_hongse.pcm");
                	break;	
                default:
                	break;
            }
            queueClip("a_yujing.pcm"); //预警
        }
    }

    /**
     * Queues a spoken time from the given hour and minute: part-of-day clip, hour on a 12-hour
     * scale, t_dian.pcm, minute, t_fen.pcm.
     */
    public void playTimeAndTemperature(int hour, int minute) {
        if (pcmStreams != null && context != null) { 
            queueClip("i_xianzaishi.pcm");	            
            // The bands are below 5, 5 to 10, 11 to 13, 14 to 17, and 18 to 24. An hour above 24
            // matches no band and gets no part-of-day clip.
            if (hour < 5) {
                queueClip("d_lingchen.pcm");
            } else if (hour >= 5 && hour < 11) {
                queueClip("d_shangwu.pcm");
            } else if (hour >= 11 && hour < 14) {
                queueClip("d_zhongwu.pcm");
            } else if (hour >= 14 && hour < 18) {
                queueClip("d_xiawu.pcm");
            } else if (hour >= 18 && hour <= 24) {
                queueClip("d_wanshang.pcm");
            }

            // Hours 2 and 14 use playLiang instead of n_2.pcm. Hours above 12 drop 12, so 15 is
            // spoken as 3 and 24 as 12, while 12 stays 12 and 0 gives n_0.pcm.
            if (hour == 2 || hour == 14) 
                this.playLiang();
            else {
                if (hour <= 12) {
                    this.playNumber(hour);
                } else {
                    this.playNumber(hour - 12);
                }
            }

            queueClip("t_dian.pcm"); //点
            // Minutes below 10 get a spoken leading zero: 5 queues n_0.pcm then n_5.pcm, and 0
            // queues n_0.pcm twice. A minute such as 30 queues n_3.pcm, n_10.pcm.
            if (minute >= 10)  {
                this.playNumber(minute);
            } else {
                this.playNumber(0);
                this.playNumber(minute);
            }
            queueClip("t_fen.pcm");  //分
        }
    }

    /**
     * Queues exactly one greeting from the device's current local time. The four ranges cover the
     * whole day without overlap: 05:00–07:59, 08:00–11:59, 12:00–17:59, and 18:00 through 04:59.
     */
    public void playTimeOfDay() {
        if (pcmStreams != null && context != null) { 
            Time time = new Time();
            time.setToNow();
            // Minutes since midnight; for example, 07:30 gives 7 * 60 + 30 = 450, which falls in
            // the first range.
            int minutesLapse = time.hour * 60 + time.minute;

            if (minutesLapse >= (5 * 60) && minutesLapse < (8 * 60))        queueClip("d_zaoshanghao.pcm");
            if (minutesLapse >= (8 * 60) && minutesLapse < (12 * 60))       queueClip("d_shangwuhao.pcm");
            if (minutesLapse >= (12 * 60) && minutesLapse < (18 * 60))      queueClip("d_xiawuhao.pcm");
            if (minutesLapse >= (18 * 60) || minutesLapse < (5 * 60))       queueClip("d_wanshanghao.pcm");            
        }
    }

    /**
     * Queues the date phrase from the current local time: month, day, a pause, then the weekday.
     */
    public void playDate() {
        if (pcmStreams != null && context != null) { 
            Time time = new Time();
            time.setToNow();

            queueClip("d_jintianshi.pcm");
            // Time.month counts from 0, so January is spoken as 1.
            playNumber(1 + time.month);
            queueClip("d_yue.pcm");
            playNumber(time.monthDay);
            queueClip("d_ri.pcm");
            this.playPause();
            
            queueClip("d_xingqi.pcm");
            // Time.weekDay is 0 for Sunday, which reuses d_ri.pcm instead of a number; 1 to 6 are
            // spoken through playNumber.
            if (time.weekDay == 0) 
                queueClip("d_ri.pcm");
            else 
                playNumber(time.weekDay);
        }
    }

    /**
     * Closing clip followed by three blank clips of trailing silence.
     */
    public void playOutro() {
        if (pcmStreams != null && context != null) { 
            queueClip("i_qnxgxtq.pcm");
            this.playPause();
            this.playPause();
            this.playPause();
        }
    }

    /**
     * Reads the raw PCM file twice. The first pass only counts its bytes for the header, and the
     * second copies them after the header into outputWavFile.
     */
    private void writeWavFile(String inputWavFile, String outputWavFile)  throws IOException {     
        InputStream rawPcm = new FileInputStream(inputWavFile);
        OutputStream output = new FileOutputStream(outputWavFile);
        byte[] buffer = new byte[4096];   
        int numRead = rawPcm.read(buffer);
        // The running byte count feeds every size field of the header; riffSize below is 36 plus
        // this count, since the RIFF size excludes its first 8 bytes.
        int fileLength = 0;
        while (numRead != -1) {
            // track file length along the way
            fileLength += numRead;
            numRead = rawPcm.read(buffer);
        }
        rawPcm.close();     
        // now, exactly fileLength bytes have been read
        WavHeaderWriter wavHeader = new WavHeaderWriter(this);
        // fill out the header
        wavHeader.riffSize = 44 + fileLength - 8;
        // The header declares uncompressed PCM (format 1), one channel and 16 bits per sample at
        // 22050 Hz. The clip bytes are copied unchanged, so they must already be in that format to
        // play at the right speed and pitch.
        wavHeader.fmtSize = 16;
        wavHeader.bitsPerSample = 16;
        wavHeader.channels = 1;
        wavHeader.audioFormat = 1;
        wavHeader.sampleRate = 22050;
        // blockAlign is 1 * 16 / 8 = 2 bytes per frame, and byteRate is 2 * 22050 = 44100 bytes
        // per second.
        wavHeader.blockAlign = (short) (wavHeader.channels * wavHeader.bitsPerSample / 8);
        wavHeader.byteRate = wavHeader.blockAlign * wavHeader.sampleRate;
        wavHeader.dataSize = fileLength;
        // The assert that follows runs only when Java assertions are enabled, so otherwise the
        // header length goes unchecked.
        byte[] header = wavHeader.toBytes(); 
        // just to double-check that everything's okay
        assert header.length == 44; 
        // write and close
        output.write(header, 0, header.length);
        // The second pass reopens the raw file from the start and appends its bytes unchanged
        // after the header.
        rawPcm = new FileInputStream(inputWavFile);
        numRead = rawPcm.read(buffer);
        while (numRead != -1) {
            output.write(buffer, 0, numRead);
            numRead = rawPcm.read(buffer);
        }
        rawPcm.close();
        output.close();
    }

    /**
     * Opens the clip at launcherVoiceDir followed directly by name, with no separator inserted,
     * and queues the stream. A missing file is printed and skipped, so the report just lacks that
     * clip and no error reaches the caller.
     */
    private void queueClip(String name) {
        String path = VoiceBroadcaster2.launcherVoiceDir + name;
        File file = new File(path);
        InputStream stream = null;
        try {
                stream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
                e.printStackTrace();
        }
        if (stream != null)
            pcmStreams.add(stream);
    }

    public void playTodayGreeting() {
        // Queues two clips and a pause; unlike most play methods it runs without checking
        // pcmStreams or context first.
        queueClip("d_jintian.pcm");
        queueClip("p_you.pcm");
        playPause();
    }

    public void playCaution() {
        // The pause comes before the clip here, the reverse of the order in playTodayGreeting.
        playPause();
        queueClip("a_qingzhuyi.pcm");
    }
}

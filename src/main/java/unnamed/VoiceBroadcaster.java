/*
 * Builds a spoken announcement by queuing prerecorded PCM clips as open file streams, in speaking
 * order, then joining them into one audio file behind a 44-byte WAV header. The add methods turn
 * times, dates, numbers, temperatures, weather codes and advice into clip sequences, and several
 * of them hand digits to addNumber. The streams list is the shared state: each queueClip call
 * whose file opens appends one stream, saveWav drains and closes the streams in list order, and
 * clearQueue empties the list. So a caller queues clips, calls saveWav, and then calls clearQueue
 * before queuing the next announcement, because the closed streams would otherwise be read again.
 */
package unnamed;

import android.content.Context;
import android.text.format.Time;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class VoiceBroadcaster {
    /**
     * Folder path derived from the clip folder. saveWav writes the raw concatenated PCM to a file
     * at exactly this path.
     */
    public static String outputDir = VoiceBroadcaster2.clockVoiceDir+"/output";
    /**
     * Path of the finished WAV, formed by appending the file name directly to outputDir's string.
     * convertToWav writes to this path.
     */
    public static String outputWavPath = outputDir+"outputwave.wav";
    /**
     * The guarded add methods only check this for null; while it is null they queue nothing.
     */
    public Context context;

    /**
     * Clip streams in playback order. Each entry is an open FileInputStream that saveWav later
     * reads to its end and closes.
     */
    public ArrayList<InputStream> streams = new ArrayList<InputStream>();

    public VoiceBroadcaster(Context context){
        this.context = context;
    }

    /**
     * Queues count copies of blank.pcm. A count of zero or less queues nothing, and addPause is
     * this call with count 1.
     */
    public void addSilence(int count){
        if(streams != null && context != null){
            for(int i=0;i<count;i++){
                queueClip("blank.pcm");
            }
        }
    }

    /**
     * Maps a numeric city code to one city clip. Codes that are not listed queue nothing, so the
     * announcement simply leaves out the city.
     */
    public void addCity(int cityCode){
        if(streams != null && context != null){
            switch (cityCode){
                case 101010100 :queueClip("c_beijing.pcm");break;
                case 101020100 :queueClip("c_shanghai.pcm");break;
                case 101030100 :queueClip("c_tianjin.pcm");break;
                case 101040100 :queueClip("c_chongqing.pcm");break;
                case 101050101 :queueClip("c_haerbin.pcm");break;
                case 101060101 :queueClip("c_changchun.pcm");break;
                case 101070101 :queueClip("c_shenyang.pcm");break;
                case 101070201 :queueClip("c_dalian.pcm");break;
                case 101080101 :queueClip("c_huhehaote.pcm");break;
                case 101090101 :queueClip("c_shijiazhuang.pcm");break;
                case 101110101 :queueClip("c_xian.pcm");break;
                case 101120101 :queueClip("c_jinan.pcm");break;
                case 101120201 :queueClip("c_qingdao.pcm");break;
                case 101130101 :queueClip("c_wulumuqi.pcm");break;
                case 101180101 :queueClip("c_zhengzhou.pcm");break;
                case 101190101 :queueClip("c_nanjing.pcm");break;
                case 101190201 :queueClip("c_wuxi.pcm");break;
                case 101190401 :queueClip("c_suzhou.pcm");break;
                case 101200101 :queueClip("c_wuhan.pcm");break;
                case 101210101 :queueClip("c_hangzhou.pcm");break;
                case 101210401 :queueClip("c_ningbo.pcm");break;
                case 101220101 :queueClip("c_hefei.pcm");break;
                case 101230101 :queueClip("c_fuzhou.pcm");break;
                case 101230201 :queueClip("c_xiamen.pcm");break;
                case 101240101 :queueClip("c_nanchang.pcm");break;
                case 101250101 :queueClip("c_changsha.pcm");break;
                case 101270101 :queueClip("c_chengdu.pcm");break;
                case 101280101 :queueClip("c_guangzhou.pcm");break;
                case 101280601 :queueClip("c_shenzhen.pcm");break;
                case 101280701 :queueClip("c_zhuhai.pcm");break;
                case 101280800 :queueClip("c_foshan.pcm");break;
                case 101281601 :queueClip("c_dongguan.pcm");break;
                case 101290101 :queueClip("c_kunming.pcm");break;
                case 101320101 :queueClip("c_xianggang.pcm");break;
                case 101330101 :queueClip("c_aomen.pcm");break;
                case 101340101 :queueClip("c_taibei.pcm");break;
            }
        }
    }

    public void addWeatherIntro(){
        if(streams != null && context != null){
            queueClip("i_360tqjlwnbbtq.pcm");
        }
    }

    /**
     * Speaks the tens digit, then the ten clip, then the units digit. The tens switch starts at 2,
     * so 10 to 19 queue only the ten clip plus the units: 25 gives n_2, n_10, n_5; 14 gives n_10,
     * n_4; 10 gives n_10 alone. Negative numbers queue nothing.
     */
    public void addNumber(int num){
        if(streams != null && context != null) {
            if(num < 0){
                return;
            }

            int tens = num/10;
            int units =num%10;

            switch (tens){
                case 2:queueClip("n_2.pcm");break;
                case 3:queueClip("n_3.pcm");break;
                case 4:queueClip("n_4.pcm");break;
                case 5:queueClip("n_5.pcm");break;
                case 6:queueClip("n_6.pcm");break;
                case 7:queueClip("n_7.pcm");break;
                case 8:queueClip("n_8.pcm");break;
                case 9:queueClip("n_9.pcm");break;
            }
            // Any positive tens, 1 included, adds the ten clip, which is why the teens need no
            // separate tens-digit clip.
            if(tens > 0){
                queueClip("n_10.pcm");
            }

            switch (units){
                case 1:queueClip("n_1.pcm");break;
                case 2:queueClip("n_2.pcm");break;
                case 3:queueClip("n_3.pcm");break;
                case 4:queueClip("n_4.pcm");break;
                case 5:queueClip("n_5.pcm");break;
                case 6:queueClip("n_6.pcm");break;
                case 7:queueClip("n_7.pcm");break;
                case 8:queueClip("n_8.pcm");break;
                case 9:queueClip("n_9.pcm");break;
            }

            // Zero is the only value that reaches this point with nothing queued, since both
            // digits are 0 and tens is not positive.
            if(num == 0){
                queueClip("n_0.pcm");
            }
        }
    }

    /**
     * Queues two clips back to back with no pause between them.
     */
    public void addToday(){
        if(streams != null && context != null) {
            queueClip("d_jintian.pcm");
            queueClip("d_lingchen.pcm");
        }
    }

    /**
     * dayNight 0 picks the first clip; any other value, negatives included, picks the second.
     */
    public void addTodayPeriod(int dayNight){
        if(streams != null && context != null) {
            if (dayNight == 0) {
                queueClip("d_jintianbaitian.pcm");
            } else {
                queueClip("d_jintianyejian.pcm");
            }
        }
    }

    /**
     * Maps a weather code to clips, and several codes share one clip (for example 4, 35, 37 and
     * 38). Codes 21 to 28 queue a lower clip, p_dao and a higher clip, which is the same joining
     * clip addWindRange puts between two numbers.
     */
    public void addWeatherPhenomenon(int weatherCode){
        if(streams != null && context != null) {

            switch (weatherCode) {
                case 0:
                    queueClip("w_qing.pcm");
                    break;
                case 1:
                    queueClip("w_duoyun.pcm");
                    break;
                case 2:
                    queueClip("w_yin.pcm");
                    break;
                case 3:
                    queueClip("w_zhenyu.pcm");
                    break;
                case 4:
                case 35:
                case 37:
                case 38:
                    queueClip("w_leizhenyu.pcm");
                    break;
                case 5:
                case 42:
                case 43:
                    queueClip("w_bingbao.pcm");
                    break;
                case 6:
                    queueClip("w_yujiaxue.pcm");
                    break;
                case 7:
                case 36:
                case 40:
                    queueClip("w_xiaoyu.pcm");
                    break;
                case 8:
                    queueClip("w_zhongyu.pcm");
                    break;
                case 9:
                    queueClip("w_dayu.pcm");
                    break;
                case 10:
                    queueClip("w_baoyu.pcm");
                    break;
                case 11:
                    queueClip("w_dabaoyu.pcm");
                    break;
                case 12:
                    queueClip("w_tedabaoyu.pcm");
                    break;
                case 13:
                    queueClip("w_zhenxue.pcm");
                    break;
                case 14:
                    queueClip("w_xiaoxue.pcm");
                    break;
                case 15:
                    queueClip("w_zhongxue.pcm");
                    break;
                case 16:
                    queueClip("w_daxue.pcm");
                    break;
                case 17:
                    queueClip("w_baoxue.pcm");
                    break;
                case 18:
                    queueClip("w_wu.pcm");
                    break;
                case 19:
                    queueClip("w_dongyu.pcm");
                    break;
                case 20:
                case 34:
                    queueClip("w_shachenbao.pcm");
                    break;
                case 21:
                    queueClip("w_xiaoyu.pcm");
                    queueClip("p_dao.pcm");
                    queueClip("w_zhongyu.pcm");
                    // return rather than break; both leave the method, because nothing follows the
                    // switch.
                    return;
                case 22:
                    queueClip("w_zhongyu.pcm");
                    queueClip("p_dao.pcm");
                    queueClip("w_dayu.pcm");
                    return;
                case 23:
                    queueClip("w_dayu.pcm");
                    queueClip("p_dao.pcm");
                    queueClip("w_baoyu.pcm");
                    return;
                case 24:
                    queueClip("w_baoyu.pcm");
                    queueClip("p_dao.pcm");
                    queueClip("w_dabaoyu.pcm");
                    return;
                case 25:
                    queueClip("w_dabaoyu.pcm");
                    queueClip("p_dao.pcm");
                    queueClip("w_tedabaoyu.pcm");
                    return;
                case 26:
                    queueClip("w_xiaoxue.pcm");
                    queueClip("p_dao.pcm");
                    queueClip("w_zhongxue.pcm");
                    return;
                case 27:
                    queueClip("w_zhongxue.pcm");
                    queueClip("p_dao.pcm");
                    queueClip("w_daxue.pcm");
                    return;
                case 28:
                    queueClip("w_daxue.pcm");
                    queueClip("p_dao.pcm");
                    queueClip("w_baoxue.pcm");
                    return;
                case 29:queueClip("w_fuchen.pcm");break;
                case 30:queueClip("w_yangsha.pcm");break;
                case 31:queueClip("w_qiangshachenbao.pcm");break;
                case 32:queueClip("w_fuchen.pcm");break;
                case 33:queueClip("a_mai.pcm");break;
                case 39:queueClip("a_dafeng.pcm");break;
                // Any unlisted code, such as 41 or a negative, is spoken exactly like code 0.
                default:
                    queueClip("w_qing.pcm");
                    break;
            }
        }
    }

    // Concatenates the queued PCM clips into one file, then wraps it as a WAV file
    public boolean saveWav(){
        // Returns true only when both the concatenation and the WAV conversion finish without an
        // exception.
        FileOutputStream out=null;
        // The raw PCM file's path is outputDir itself, and convertToWav reads it back from that
        // same path.
        File outputFile = new File(outputDir);
        try {
            // createNewFile leaves an existing file alone, but the FileOutputStream below
            // truncates it, so earlier audio does not linger. With an empty queue the file ends up
            // empty and the WAV holds only a header.
            outputFile.createNewFile();
            out = new FileOutputStream(outputFile);
            byte[] buffer = new byte[4096];
            int n;
            // Copies the streams in list order, so the audio plays in the order the add methods
            // queued the clips.
            for(InputStream stream:streams) {
                while ((n = stream.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }

            out.flush();

            // Each stream is now at end of file, and closing it releases its file handle. The list
            // still holds the streams until clearQueue runs.
            for(InputStream stream:streams) {
                stream.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on both the success and the failure path. A close error is only logged and does
            // not change the result.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        // Returns false when no file is found at outputDir after writing.
        if(!new File(outputDir).exists()){
            return false;
        }

        // Any exception from convertToWav, including I/O errors, is logged and becomes false.
        try {
            convertToWav(outputDir,outputWavPath);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Drops every queued stream so the next announcement starts empty. Call it after saveWav,
     * which has already closed them.
     */
    public void clearQueue(){
        if(streams != null && streams.size() > 0){
            streams.clear();
        }
    }

    /**
     * A single blank clip, used between phrases throughout the advice sequences.
     */
    public void addPause(){
        addSilence(1);
    }

    /**
     * type 0 selects the first clip; any other value selects the second.
     */
    public void addTemperatureExtreme(int type){
        if(streams != null && context != null) {
            if (type == 0) {
                queueClip("degree_zuigaowendu.pcm");
            } else {
                queueClip("degree_zuidiwendu.pcm");
            }
        }
    }

    /**
     * Queues one advice sentence chosen by type. Types 0 to 3 queue nothing when value is 0 and
     * otherwise speak the magnitude of value through addNumber. Types 1 and 2 also use value's
     * sign to choose between two clips both before and after the number. Types 4, 5 and 7 ignore
     * value, type 6 chooses its clip by whether value is below 4, and any other type queues
     * nothing.
     */
    public void addForecast(int type,int value){
        if(streams != null && context != null) {
            switch (type){
                case 0:
                    // A zero value skips the whole sentence.
                    if(value == 0){
                        break;
                    }else{
                        queueClip("d_jintian.pcm");
                        queueClip("a_zhouyewenchada.pcm");
                        // The sign is dropped: -8 and 8 both queue n_8, and the rest of the
                        // wording for this case is fixed.
                        addNumber(Math.abs(value));
                        queueClip("degree_sheshidu.pcm");
                        addPause();
                        queueClip("d_yejian.pcm");
                        queueClip("a_qingzhuyi.pcm");
                        queueClip("a_baonuan.pcm");
                        addPause();
                        queueClip("a_bingjishi.pcm");
                        queueClip("a_tianjiayiwu.pcm");
                        break;
                    }

                case 1:
                    //白天温度变化
                    if(value == 0){
                        break;
                    }else{
                        queueClip("d_jintianbaitian.pcm");
                        // Positive values take the first clip and negative values the second; -5,
                        // for example, queues a_jiangwen and then n_5.
                        if(value > 0){
                            queueClip("a_shengwen.pcm");
                        }else{
                            queueClip("a_jiangwen.pcm");
                        }

                        addNumber(Math.abs(value));
                        queueClip("degree_sheshidu.pcm");
                        addPause();
                        queueClip("a_qingzhuyi.pcm");
                        queueClip("a_biyaoshi.pcm");
                        // The same sign test picks the closing clip, so it always matches the clip
                        // chosen before the number.
                        if(value > 0){
                            queueClip("a_jianshaoyiwu.pcm");
                        }else{
                            queueClip("a_tianjiayiwu.pcm");
                        }
                        break;
                    }
                // Same structure as case 1, except that it opens with a different day clip.
                case 2:
                    //明天白天温度变化
                    if(value == 0){
                        break;
                    }else{
                        queueClip("d_mingtianbaitian.pcm");
                        if(value > 0){
                            queueClip("a_shengwen.pcm");
                        }else{
                            queueClip("a_jiangwen.pcm");
                        }

                        addNumber(Math.abs(value));
                        queueClip("degree_sheshidu.pcm");
                        addPause();
                        queueClip("a_qingzhuyi.pcm");
                        queueClip("a_biyaoshi.pcm");
                        if(value > 0){
                            queueClip("a_jianshaoyiwu.pcm");
                        }else{
                            queueClip("a_tianjiayiwu.pcm");
                        }
                        break;
                    }
                // Unlike cases 1 and 2, the sign of value does not change any clip: a_jiangwen is
                // queued for positive and negative values alike.
                case 3:
                    if(value == 0){
                        break;
                    }
                    queueClip("d_jintian.pcm");
                    queueClip("d_yejian.pcm");
                    queueClip("a_jiangwen.pcm");
                    addNumber(Math.abs(value));
                    queueClip("degree_sheshidu.pcm");
                    addPause();
                    queueClip("a_qingzhuyi.pcm");
                    queueClip("a_baonuan.pcm");
                    break;
                case 4:

                    queueClip("d_jintian.pcm");
                    queueClip("a_ziwaixianhenqiang.pcm");
                    addPause();
                    queueClip("a_qingzhuyi.pcm");
                    queueClip("a_fangshai.pcm");
                    break;
                case 5:
                    queueClip("d_jintian.pcm");
                    queueClip("a_kongqitebieganzao.pcm");
                    addPause();
                    queueClip("a_qingzhuyi.pcm");
                    queueClip("a_buchongshuifen.pcm");
                    break;
                // A value below 4, negatives included, selects the first clip; 4 and above select
                // the second.
                case 6:
                    queueClip("a_qingzhuyi.pcm");
                    addPause();
                    if(value < 4){
                        queueClip("a_jinriyouwumai_0000.pcm");
                    }else {
                        queueClip("a_mingriyouwumai_0000.pcm");
                    }
                    break;
                case 7:
                    queueClip("a_qingzhuyi.pcm");
                    addPause();
                    queueClip("a_mingriyoudafeng_0000.pcm");
                    break;
            }
        }
    }

    /**
     * Like addNumber but for signed values. A negative value first queues degree_lingxia, the
     * digits come from the absolute value, and degree_sheshidu always ends the sequence. For
     * example, -12 gives degree_lingxia, n_10, n_2, degree_sheshidu, and 0 gives n_0,
     * degree_sheshidu.
     */
    public void addTemperature(int value){
        if(streams != null && context != null) {

            boolean isMinus = value < 0;
            int tens  = Math.abs(value)/10;//10位数
            int units = Math.abs(value)%10;//个位数

            if(isMinus) {
                queueClip("degree_lingxia.pcm");
            }

            switch (tens){
                case 2:queueClip("n_2.pcm");break;
                case 3:queueClip("n_3.pcm");break;
                case 4:queueClip("n_4.pcm");break;
                case 5:queueClip("n_5.pcm");break;
                case 6:queueClip("n_6.pcm");break;
                case 7:queueClip("n_7.pcm");break;
                case 8:queueClip("n_8.pcm");break;
                case 9:queueClip("n_9.pcm");break;
            }
            if(tens > 0){
                queueClip("n_10.pcm");
            }

            switch (units){
                case 1:queueClip("n_1.pcm");break;
                case 2:queueClip("n_2.pcm");break;
                case 3:queueClip("n_3.pcm");break;
                case 4:queueClip("n_4.pcm");break;
                case 5:queueClip("n_5.pcm");break;
                case 6:queueClip("n_6.pcm");break;
                case 7:queueClip("n_7.pcm");break;
                case 8:queueClip("n_8.pcm");break;
                case 9:queueClip("n_9.pcm");break;
            }

            // This tests value, not units, so only exactly 0 speaks n_0; 10 and -20 end on the ten
            // clip.
            if(value == 0){
                queueClip("n_0.pcm");
            }

            queueClip("degree_sheshidu.pcm");

        }
    }

    /**
     * Fields of the 44-byte canonical WAV header: four 4-char tags, seven ints and four shorts,
     * written in this order by toBytes.
     */
    public class WavHeader {//little-endian
        public final char[] riffId={'R','I','F','F'};
        public int chunkSize;
        public char[] waveId={'W','A','V','E'};
        public char[] fmtId={'f','m','t',' '};
        public int subchunk1Size;
        public short audioFormat;
        public short numChannels;
        public int sampleRate;
        public int byteRate;
        public short blockAlign;
        public short bitsPerSample;
        public char[] dataId={'d','a','t','a'};
        public int dataSize;

        /**
         * Writes the fields in file-layout order, 44 bytes in all, which convertToWav places ahead
         * of the audio data. Reordering these calls would change the header layout.
         */
        public byte[] toBytes() throws IOException{
            ByteArrayOutputStream out=new ByteArrayOutputStream();
            writeChars(out,riffId);
            writeInt(out, chunkSize);
            writeChars(out,waveId);
            writeChars(out,fmtId);
            writeInt(out,subchunk1Size);
            writeShort(out,audioFormat);
            writeShort(out,numChannels);
            writeInt(out,sampleRate);
            writeInt(out,byteRate);
            writeShort(out,blockAlign);
            writeShort(out,bitsPerSample);
            writeChars(out,dataId);
            writeInt(out,dataSize);
            out.flush();
            byte[] headerBuf=out.toByteArray();
            out.close();
            return headerBuf;
        }

        /**
         * Writes the low 16 bits of val, low byte first. Shifting left and then arithmetic-right
         * by 24 isolates a single byte, so 16 becomes 0x10, 0x00.
         */
        public final void writeShort(ByteArrayOutputStream out,int val)throws IOException{
            byte[] buf=new byte[2];
            buf[1]=(byte)((val<<16)>>24);
            buf[0]=(byte)((val<<24)>>24);
            out.write(buf);
        }

        /**
         * Uses the same byte isolation for 32 bits, lowest byte first; sampleRate 22050 (0x5622)
         * becomes 0x22, 0x56, 0x00, 0x00.
         */
        public final void writeInt(ByteArrayOutputStream out,int val)throws IOException{
            byte[] buf=new byte[4];
            buf[3]=(byte)(val>>24);
            buf[2]=(byte)((val<<8)>>24);
            buf[1]=(byte)((val<<16)>>24);
            buf[0]=(byte)((val<<24)>>24);
            out.write(buf);
        }

        /**
         * Keeps only the low byte of each char, which is enough for the ASCII chunk tags.
         */
        public final void writeChars(ByteArrayOutputStream out,char[] val){
            for(int i=0;i<val.length;i++){
                out.write((byte)val[i]);
            }
        }
    }

    /**
     * Reads src twice: first to total its byte count for the header size fields, then to copy it
     * into dest after the header. Any I/O failure propagates to saveWav.
     */
    public final void convertToWav(String src,
                              String dest
    ) throws Exception{
        FileInputStream in=new FileInputStream(src);
        FileOutputStream out=new FileOutputStream(dest);
        byte[] buf=new byte[4096];
        int size=in.read(buf);
        int pcmSize=0;
        while(size!=-1){
            pcmSize+=size;
            size=in.read(buf);
        }
        in.close();
        WavHeader wavHeader=new WavHeader();

        // chunkSize counts everything after its own 8 bytes, that is 44 - 8 = 36 header bytes plus
        // the data; 44100 data bytes give 44136.
        wavHeader.chunkSize=pcmSize+(44-8);
        wavHeader.subchunk1Size=16;
        wavHeader.bitsPerSample=16;
        wavHeader.numChannels=1;
        wavHeader.audioFormat=1;// 1:PCM
        wavHeader.sampleRate=22050;
        // Bytes per sample frame are 1 channel × 16 bits / 8 = 2, so byteRate is 2 × 22050 = 44100
        // and one second of audio is 44100 data bytes. The header declares this format without
        // inspecting the clip data.
        wavHeader.blockAlign=(short)(wavHeader.numChannels*wavHeader.bitsPerSample/8);
        wavHeader.byteRate=wavHeader.blockAlign*wavHeader.sampleRate;
        wavHeader.dataSize=pcmSize;
        byte[] header=wavHeader.toBytes();
        out.write(header,0,header.length);
        //write data
        in=new FileInputStream(src);
        size=in.read(buf);
        while(size!=-1){
            out.write(buf,0,size);
            size=in.read(buf);
        }
        in.close();
        out.close();
    }

    /**
     * Opens the clip file under the clip folder and appends its stream; saveWav reads it later,
     * not this method. A file that cannot be opened is logged and skipped, so the announcement
     * simply lacks that clip.
     */
    public final void queueClip(String filename){
        File file = new File(VoiceBroadcaster2.clockVoiceDir+filename);
        FileInputStream inputstream = null;

        try {
            inputstream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if(inputstream != null){
            streams.add(inputstream);
        }

    }

    public void addTomorrow() {
        if(streams != null && context != null) {
            queueClip("d_mingtianbaitian.pcm");
        }
    }

    /**
     * Queues a separate clip for the numeral two, which addTime uses for hours 2 and 14 instead of
     * addNumber.
     */
    public void addLiangUnit() {
        if(streams != null && context != null) {
            queueClip("n_2_liang.pcm");
        }
    }

    /**
     * dir 1 to 8 selects one of eight clips; 0, negatives and anything above 8 fall to default.
     */
    public void addWind(int dir) {

        if (streams != null && context != null) {
            switch (dir) {
                case 1:
                    queueClip("wind_dongfeng.pcm");
                    break;
                case 2:
                    queueClip("wind_nanfeng.pcm");
                    break;
                case 3:
                    queueClip("wind_xifeng.pcm");
                    break;
                case 4:
                    queueClip("wind_beifeng.pcm");
                    break;
                case 5:
                    queueClip("wind_dongnanfeng.pcm");
                    break;
                case 6:
                    queueClip("wind_xinanfeng.pcm");
                    break;
                case 7:
                    queueClip("wind_xibeifeng.pcm");
                    break;
                case 8:
                    queueClip("wind_dongbeifeng.pcm");
                    break;
                default:
                    queueClip("wind_weifeng.pcm");
                    break;
            }
        }
    }

    /**
     * Queues the intro clip followed by three silences, a longer gap than a single addPause.
     */
    public void addAirQuality() {
        if(streams != null && context != null) {
            queueClip("i_qnxgxtq.pcm");
            addPause();
            addPause();
            addPause();
        }
    }

    /**
     * Equal bounds speak one number, so (3, 3) gives n_3, wind_ji. Otherwise both numbers are
     * spoken with p_dao between them, so (3, 5) gives n_3, p_dao, n_5, wind_ji.
     */
    public void addWindRange(int from, int to) {
        boolean isAll = from == to;

        if(streams != null && context != null) {
            if(isAll){
                addNumber(from);
                queueClip("wind_ji.pcm");
            }else {
                addNumber(from);
                queueClip("p_dao.pcm");
                addNumber(to);
                queueClip("wind_ji.pcm");
            }
        }
    }

    /**
     * Reads the current local time at call time. Time.month runs from 0 to 11, hence the +1. A
     * weekDay of 0 is Sunday and is spoken with the d_ri clip instead of a number, while 1 to 6 go
     * through addNumber.
     */
    public void addCurrentDate() {
        if(streams != null && context != null) {
            Time now = new Time();
            now.setToNow();

            queueClip("d_jintianshi.pcm");
            addNumber(now.month+1);
            queueClip("d_yue.pcm");
            addNumber(now.monthDay);
            queueClip("d_ri.pcm");
            addPause();
            queueClip("d_xingqi.pcm");

            if(now.weekDay == 0){
                queueClip("d_ri.pcm");
            }else {
                addNumber(now.weekDay);
            }
        }
    }

    /**
     * weatherTrend[0] is the day count and [1] the temperature difference, so the array needs at
     * least two elements. A positive difference selects one set of clips, and zero or a negative
     * difference selects the other; both values are spoken by magnitude.
     */
    public void addTrend(int[] weatherTrend) {
        int dayCount = weatherTrend[0];
        int tempDiff = weatherTrend[1];

        if (tempDiff > 0) {
            queueClip("d_weilai_0000.pcm");
            addNumber(Math.abs(dayCount));
            queueClip("d_tian_0000.pcm");
            queueClip("a_lianxushengwen_0000.pcm");
            addNumber(Math.abs(tempDiff));
            queueClip("degree_du_0000.pcm");

            addPause();
            queueClip("a_qingzhuyi.pcm");
            queueClip("a_jianshaoyiwu.pcm");
        } else {
            queueClip("d_weilai_0000.pcm");
            addNumber(Math.abs(dayCount));
            queueClip("d_tian_0000.pcm");
            queueClip("a_lianxujiangwen_0000.pcm");
            addNumber(Math.abs(tempDiff));
            queueClip("degree_du_0000.pcm");

            addPause();
            queueClip("a_qingzhuyi.pcm");
            queueClip("a_baonuan.pcm");
        }
    }

    /**
     * The opening period clip comes from the first matching branch, so branch order matters: DAWN
     * first, then DAY before 11, then hours 11 to 13 for any period, then DAY from 14, then NIGHT.
     * For example, hour 12 at NIGHT takes the 11-to-13 clip.
     */
    public void addTime(int hour,int minute,DayPeriod dayPeriod){

        if(streams != null && context != null) {
            queueClip("i_xianzaishi.pcm");

            if(dayPeriod == DayPeriod.DAWN) {
                queueClip("d_lingchen.pcm");
            }else if(dayPeriod == DayPeriod.DAY && hour < 11){
                queueClip("d_shangwu.pcm");
            }else if(hour >= 11 && hour <14){
                queueClip("d_zhongwu.pcm");
            }else if(hour >= 14 && dayPeriod == DayPeriod.DAY){
                queueClip("d_xiawu.pcm");
            }else if(dayPeriod == DayPeriod.NIGHT){
                queueClip("d_wanshang.pcm");
            }

            // Hours are read on a 12-hour scale. Hours 2 and 14 use the separate two clip, and
            // hours above 12 subtract 12, so 15 speaks n_3. Hours 0 to 12 are spoken as they are,
            // so 0 gives n_0 and 12 gives n_10, n_2.
            if(hour == 2 || hour == 14){
                addLiangUnit();
            }else if(hour > 12){
                addNumber(hour-12);
            }else{
                addNumber(hour);
            }

            queueClip("t_dian.pcm");

            // Minutes under 10 are spoken with a leading zero: 5 gives n_0, n_5, and minute 0
            // gives n_0 twice.
            if(minute > 9){
                addNumber(minute);
            }else{
                addNumber(0);
                addNumber(minute);
            }

            queueClip("t_fen.pcm");
        }
    }

    /**
     * Uses the device's current hour rather than a passed-in time. DAWN and NIGHT share one clip,
     * while for DAY the hours 0 to 7, 8 to 11 and 12 onward each pick a different clip. A null
     * dayPeriod queues nothing.
     */
    public void addGreeting(DayPeriod dayPeriod) {
        if(streams != null && context != null) {

            Time now = new Time();
            now.setToNow();
            int hour = now.hour;

            if(dayPeriod == DayPeriod.DAWN) {
                queueClip("d_wanshanghao.pcm");
            }else if(dayPeriod == DayPeriod.NIGHT) {
                queueClip("d_wanshanghao.pcm");
            }else if(dayPeriod == DayPeriod.DAY && hour < 8){
                queueClip("d_zaoshanghao.pcm");
            }else if(dayPeriod == DayPeriod.DAY && hour < 12){
                queueClip("d_shangwuhao.pcm");
            }else if(dayPeriod == DayPeriod.DAY && hour >=12){
                queueClip("d_xiawuhao.pcm");
            }

        }
    }
}

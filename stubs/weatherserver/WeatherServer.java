// Stands in for the weather servers the program calls (the *.example hosts): a local HTTP server answering each endpoint from cities.csv and extras.csv.
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Start: {@code java stubs/weatherserver/WeatherServer.java [port] [data folder]} (port 8080, folder stubs/weatherserver),
 * then run the program with {@code -Dweather.server=127.0.0.1:<port>}. Tests call {@link #start(int, Path)} with port 0.
 */
public class WeatherServer {

    /** One city of cities.csv. */
    public static class City {
        public String code, name, province;
        public boolean hot;
        public int meanTemp, swing, humidity, aqi;
        public int[] codes;
        public String[] alert;
    }

    /** A comment posted for a city (or a reply to another comment). */
    public static class Comment {
        public String id, cityCode, content, uid, replyTo, createTime;
        public final AtomicInteger consents = new AtomicInteger(), noConsents = new AtomicInteger();
        public final List<Comment> replies = new CopyOnWriteArrayList<>();
    }

    public final Map<String, City> cities = new LinkedHashMap<>();
    public final List<String[]> extras = new ArrayList<>();
    public final Map<String, List<Comment>> commentsByCity = new ConcurrentHashMap<>();
    public final Map<String, Comment> commentsById = new ConcurrentHashMap<>();
    public final List<String> feedbacks = new CopyOnWriteArrayList<>();
    /** Path and query of every request served, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The form fields of every form POST, by path, in order. */
    public final List<Map<String, String>> forms = new CopyOnWriteArrayList<>();
    /** Paths other helpers serve (e.g. the voice pack), checked before the built-in endpoints. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final AtomicInteger nextCommentId = new AtomicInteger(1000);
    /** When above 0, every request is answered with this status (a failing server). */
    public volatile int failStatus = 0;
    public HttpServer http;

    public static WeatherServer start(int port, Path dataDir) throws IOException {
        WeatherServer server = new WeatherServer();
        server.load(dataDir);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.serve(exchange);
            }
        });
        server.http.setExecutor(Executors.newCachedThreadPool());
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/weatherserver");
        WeatherServer server = start(port, dir);
        System.out.println("weather server on 127.0.0.1:" + server.port() + " with " + server.cities.size()
                + " cities; run the program with -Dweather.server=127.0.0.1:" + server.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers the bytes served at a path (the voice pack's helper adds its zip here). */
    public void register(String path, byte[] content) {
        files.put(path, content);
    }

    public void load(Path dir) throws IOException {
        for (String line : Files.readAllLines(dir.resolve("cities.csv"), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split(",", -1);
            City c = new City();
            c.code = f[0];
            c.name = f[1];
            c.province = f[2];
            c.hot = "1".equals(f[3]);
            c.meanTemp = Integer.parseInt(f[4]);
            c.swing = Integer.parseInt(f[5]);
            c.humidity = Integer.parseInt(f[6]);
            c.aqi = Integer.parseInt(f[7]);
            String[] codes = f[8].trim().split(" +");
            c.codes = new int[codes.length];
            for (int i = 0; i < codes.length; i++) c.codes[i] = Integer.parseInt(codes[i]);
            c.alert = f[9].isEmpty() ? null : f[9].split("\\|");
            cities.put(c.code, c);
        }
        for (String line : Files.readAllLines(dir.resolve("extras.csv"), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) extras.add(line.split(",", -1));
        }
        VoicePack.register(this, dir);
    }

    // ---------------------------------------------------------------- dispatch

    public void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            requests.add(path + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery()));
            if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                q.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
                Map<String, String> form = parseQuery(new String(body, StandardCharsets.UTF_8));
                form.put("path", path);
                forms.add(form);
            }
            if (failStatus > 0) {
                send(ex, failStatus, "text/plain", "server error");
                return;
            }
            byte[] file = files.get(path);
            if (file != null) {
                send(ex, 200, "application/octet-stream", file);
                return;
            }
            String[] p = path.substring(1).split("/");
            Object answer = route(p, path, q, body);
            if (answer == null) {
                send(ex, 404, "text/plain", "not found");
            } else if (answer instanceof byte[]) {
                send(ex, 200, "application/octet-stream", (byte[]) answer);
            } else {
                String text = answer.toString();
                send(ex, 200, text.startsWith("{") || text.startsWith("[") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8", text);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    public Object route(String[] p, String path, Map<String, String> q, byte[] body) throws IOException {
        String first = p[0];
        if (first.equals("city") && p.length == 2) {
            return p[1].equals("top") ? topCities() : weather(p[1]);
        }
        if (first.equals("city_ranking") && p.length == 2) return ranking(p[1]);
        if (first.equals("report") && p.length == 2) return "{\"code\":0,\"remsg\":\"ok\"}";
        if (first.equals("v2") && p.length == 4 && p[1].equals("city") && p[3].equals("comment")) return cityComments(p[2]);
        if (first.equals("tweather") && p.length == 2 && p[1].equals("comments")) return postComment(q);
        if (first.equals("comments") && p.length == 3 && p[1].equals("reply")) return replies(p[2], q);
        if (first.equals("comment") && p.length == 3) return like(p[1], p[2].equals("like"));
        if (first.equals("weather") && p.length == 2 && p[1].equals("plugin")) return skins(q);
        if (first.equals("skins") && p.length == 2) return skinFile(p[1]);
        if (path.equals("/ws/cloud/upgrade")) return upgrade(q);
        if (path.equals("/index/upgrade")) return appStoreUpgrade(q);
        if (first.equals("files") && p.length == 2) return upgradeFile(p[1]);
        if (path.equals("/app/saveFeedBackInfo") || path.equals("/feedbacks")) {
            feedbacks.add(new String(body, StandardCharsets.UTF_8));
            return "true";
        }
        if (path.equals("/news_app/getNewsInfomation")) return news();
        if (path.equals("/news_app/getAdInfomation")) return "{\"isVisible\":false}";
        if (path.equals("/ad/active")) return "{\"ret\":\"-1\",\"msg\":\"no ad\"}";
        return null;
    }

    // ---------------------------------------------------------------- weather

    public static final String[] WEATHER_NAMES = new String[60];
    public static final String[] WIND_DIRECTS = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风", "无持续风向"};

    static {
        String[] n = {"0晴", "1多云", "2阴", "3阵雨", "4雷阵雨", "7小雨", "8中雨", "9大雨", "13阵雪", "14小雪", "18雾", "33中度霾"};
        for (String s : n) {
            int i = s.charAt(1) >= '0' && s.charAt(1) <= '9' ? 2 : 1;
            WEATHER_NAMES[Integer.parseInt(s.substring(0, i))] = s.substring(i);
        }
    }

    /** A number from 0 to n-1 that depends only on the city, the day and the salt. */
    public static int pick(City c, Calendar day, int salt, int n) {
        // Every figure in the weather replies comes from this hash of the city code, the date and
        // a salt. A city therefore shows the same weather for a given day on every request and
        // after every restart, unlike a real weather service, whose values follow observations and
        // forecasts.
        int h = (c.code + "/" + day.get(Calendar.YEAR) + "/" + day.get(Calendar.DAY_OF_YEAR) + "/" + salt).hashCode();
        return Math.floorMod(h * 31 + 17, n);
    }

    /** The day's mean temperature: the city's mean, a seasonal swing peaking in mid-July, and a day-to-day wobble. */
    public static int dayMean(City c, Calendar day) {
        double season = Math.cos(2 * Math.PI * (day.get(Calendar.DAY_OF_YEAR) - 196) / 365.0);
        return (int) Math.round(c.meanTemp + c.swing * season) + pick(c, day, 1, 5) - 2;
    }

    public static int dayCode(City c, Calendar day) {
        return c.codes[pick(c, day, 2, c.codes.length)];
    }

    public static int nightCode(City c, Calendar day) {
        int code = dayCode(c, day);
        return code == 4 ? 3 : code == 0 && pick(c, day, 3, 3) == 0 ? 1 : code;
    }

    public static int aqi(City c, Calendar day) {
        return Math.max(10, c.aqi + pick(c, day, 4, 41) - 20);
    }

    public static String sunrise(City c, Calendar day) {
        int m = 360 - (int) Math.round(50 * Math.cos(2 * Math.PI * (day.get(Calendar.DAY_OF_YEAR) - 172) / 365.0));
        return String.format("%02d:%02d", m / 60, m % 60);
    }

    public static String sunset(City c, Calendar day) {
        int m = 1110 + (int) Math.round(55 * Math.cos(2 * Math.PI * (day.get(Calendar.DAY_OF_YEAR) - 172) / 365.0));
        return String.format("%02d:%02d", m / 60, m % 60);
    }

    public String weather(String code) {
        City c = cities.get(code);
        if (c == null) return null;
        Calendar now = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        StringBuilder forecasts = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            Calendar day = (Calendar) now.clone();
            day.add(Calendar.DAY_OF_YEAR, i);
            forecasts.append(i == 0 ? "" : ",").append(forecast(c, day, dateFormat));
        }
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);

        int hour = now.get(Calendar.HOUR_OF_DAY);
        int mean = dayMean(c, now);
        boolean night = hour < 6 || hour >= 19;
        int img = night ? nightCode(c, now) : dayCode(c, now);
        int wind = pick(c, now, 5, WIND_DIRECTS.length);
        StringBuilder hourly = new StringBuilder();
        for (int i = 0; i < 24; i++) {
            Calendar t = (Calendar) now.clone();
            t.add(Calendar.HOUR_OF_DAY, i);
            int h = t.get(Calendar.HOUR_OF_DAY);
            boolean n = h < 6 || h >= 19;
            int hc = n ? nightCode(c, t) : dayCode(c, t);
            hourly.append(i == 0 ? "" : ",").append("{\"hour\":").append(h)
                    .append(",\"img\":").append(hc)
                    .append(",\"temperature\":\"").append(hourTemp(dayMean(c, t), h)).append('"')
                    .append(",\"info\":\"").append(WEATHER_NAMES[hc]).append('"')
                    .append(",\"wind_direct\":\"").append(WIND_DIRECTS[pick(c, t, 5, WIND_DIRECTS.length)]).append('"')
                    .append(",\"wind_speed\":").append(2 + pick(c, t, 6, 6)).append('}');
        }
        int temp = hourTemp(mean, hour);
        int aqi = aqi(c, now);
        long seconds = now.getTimeInMillis() / 1000;
        StringBuilder json = new StringBuilder("{");
        json.append("\"time\":").append(seconds);
        json.append(",\"historyWeather\":{\"history\":{\"1\":").append(forecast(c, yesterday, dateFormat)).append("}}");
        json.append(",\"weather\":[").append(forecasts).append(']');
        json.append(",\"realtime\":{\"date\":\"").append(dateFormat.format(now.getTime()))
                .append("\",\"time\":\"").append(new SimpleDateFormat("HH:mm:ss").format(now.getTime()))
                .append("\",\"city_code\":\"").append(c.code).append("\",\"city_name\":\"").append(c.name)
                .append("\",\"feelslike_c\":\"").append(temp + (c.humidity > 70 && temp > 25 ? 3 : temp < 5 ? -3 : 0))
                .append("\",\"pressure\":\"").append(1013 - c.meanTemp / 2).append("\",\"mslp\":\"").append(1015 - c.meanTemp / 2)
                .append("\",\"weather\":{\"temperature\":\"").append(temp).append("\",\"humidity\":\"").append(c.humidity)
                .append("\",\"img\":\"").append(img).append("\",\"info\":\"").append(WEATHER_NAMES[img]).append("\"}")
                .append(",\"wind\":{\"direct\":\"").append(WIND_DIRECTS[wind]).append("\",\"power\":\"").append(windPower(c, now))
                .append("\",\"windspeed\":\"").append(2 + pick(c, now, 6, 6)).append("\"}")
                .append(",\"dataUptime\":").append(seconds).append('}');
        json.append(",\"life\":{\"date\":\"").append(dateFormat.format(now.getTime())).append("\",\"info\":").append(life(c, now, mean, img, aqi)).append('}');
        json.append(",\"pm25\":").append(pm25(c, aqi, seconds));
        // The alert row from cities.csv is sent for that city every day, and its publish time is
        // always 06:00 of the current day. A real weather office issues and lifts alerts at its
        // own times.
        if (c.alert != null) {
            json.append(",\"alert\":[{\"alarmTp1\":\"").append(c.alert[0]).append("\",\"alarmTp2\":\"").append(c.alert[1])
                    .append("\",\"alarmPic1\":\"").append(c.alert[2]).append("\",\"alarmPic2\":\"").append(c.alert[3])
                    .append("\",\"type\":1,\"pubTime\":\"").append(new SimpleDateFormat("yyyy-MM-dd 06:00").format(now.getTime()))
                    .append("\",\"content\":\"").append(c.name).append("气象台发布").append(c.alert[0]).append(c.alert[1]).append("预警信号，请注意防范。\"}]");
        }
        json.append(",\"hourly_forecast\":[").append(hourly).append(']');
        return json.append('}').toString();
    }

    public static int hourTemp(int mean, int hour) {
        return mean + (int) Math.round(4 * Math.cos(2 * Math.PI * (hour - 14) / 24.0));
    }

    public static String windPower(City c, Calendar day) {
        int p = 1 + pick(c, day, 7, 4);
        return p + "-" + (p + 1) + "级";
    }

    public static String forecast(City c, Calendar day, SimpleDateFormat dateFormat) {
        int mean = dayMean(c, day);
        int dc = dayCode(c, day), nc = nightCode(c, day);
        String wind = WIND_DIRECTS[pick(c, day, 5, WIND_DIRECTS.length)];
        return "{\"date\":\"" + dateFormat.format(day.getTime()) + "\",\"aqi\":\"" + aqi(c, day) + "\",\"info\":{"
                + "\"day\":[\"" + dc + "\",\"" + WEATHER_NAMES[dc] + "\",\"" + (mean + 4) + "\",\"" + wind + "\",\"" + windPower(c, day) + "\",\"" + sunrise(c, day) + "\"],"
                + "\"night\":[\"" + nc + "\",\"" + WEATHER_NAMES[nc] + "\",\"" + (mean - 4) + "\",\"" + wind + "\",\"" + windPower(c, day) + "\",\"" + sunset(c, day) + "\"]}}";
    }

    public static final String[] TAIL_PAIRS = {"1和6", "2和7", "3和8", "4和9", "5和0"};

    /** Life indices derived from the day's temperature, weather and air; car restriction by tail number in Beijing and Tianjin on weekdays. */
    public static String life(City c, Calendar day, int mean, int code, int aqi) {
        int weekday = day.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY; // 0 Monday .. 4 Friday
        boolean restricted = (c.province.equals("北京") || c.province.equals("天津")) && weekday >= 0 && weekday < 5;
        String pair = TAIL_PAIRS[Math.floorMod(weekday + day.get(Calendar.DAY_OF_YEAR) / 91, 5)]; // the pairs move on each quarter
        boolean wet = code >= 3 && code != 18 && code != 33;
        String[][] items = {
                {"chuanyi", mean >= 26 ? "炎热" : mean >= 18 ? "舒适" : mean >= 8 ? "较冷" : "寒冷",
                        mean >= 26 ? "建议着短袖、短裤等清凉夏季服装。" : mean >= 18 ? "建议着长袖T恤、衬衫等服装。" : mean >= 8 ? "建议着夹克、毛衣等服装。" : "建议着棉衣、羽绒服等冬季服装。"},
                {"ziwaixian", code == 0 ? "强" : wet ? "最弱" : "弱", code == 0 ? "紫外线辐射强，外出请涂抹防晒霜。" : "紫外线强度较弱，无需特别防护。"},
                {"ganmao", Math.abs(mean - 18) > 10 ? "易发" : "少发", Math.abs(mean - 18) > 10 ? "温差较大，请注意增减衣物。" : "天气舒适，不易感冒。"},
                {"yundong", wet || aqi > 150 ? "较不宜" : "适宜", wet || aqi > 150 ? "天气不佳，建议室内运动。" : "天气较好，适宜户外运动。"},
                {"xiche", wet ? "不宜" : "较适宜", wet ? "有降水，不宜洗车。" : "未来无雨，较适宜洗车。"},
                {"xianxing", restricted ? pair : "不限行", restricted ? "尾号" + pair + "的机动车今日限行，请合理安排出行。" : "今日不限行，出行请遵守交通规则。"},
        };
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < items.length; i++) {
            sb.append(i == 0 ? "" : ",").append('"').append(items[i][0]).append("\":[\"").append(items[i][1]).append("\",\"").append(items[i][2]).append("\"]");
        }
        return sb.append('}').toString();
    }

    public static String pm25(City c, int aqi, long seconds) {
        int level = aqi <= 50 ? 1 : aqi <= 100 ? 2 : aqi <= 150 ? 3 : aqi <= 200 ? 4 : aqi <= 300 ? 5 : 6;
        String[] quality = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};
        String[] color = {"#6ec129", "#e0cf22", "#fd5b30", "#e10724", "#8f0c50", "#410468"};
        // The pollutant figures are fixed fractions of the AQI rather than separate measurements.
        // An AQI of 100 gives pm25 70, pm10 110, so2 12, no2 38, co 0.8 and o3 70, and
        // critical_pollutants is PM2.5 for any AQI above 50.
        return "{\"aqi\":" + aqi + ",\"pm25\":" + (aqi * 7 / 10) + ",\"pm10\":" + (aqi * 11 / 10) + ",\"so2\":" + (aqi / 10 + 2)
                + ",\"no2\":" + (aqi / 3 + 5) + ",\"co\":" + (0.3 + aqi / 200.0) + ",\"o3\":" + (120 - aqi / 2)
                + ",\"level\":" + level + ",\"quality\":\"" + quality[level - 1] + "\",\"color\":\"" + color[level - 1]
                + "\",\"critical_pollutants\":\"" + (aqi > 50 ? "PM2.5" : "") + "\",\"advice\":\""
                + (level <= 2 ? "空气质量可接受，可正常活动。" : "敏感人群应减少户外活动。") + "\",\"cityName\":\"" + c.name
                + "\",\"parent\":\"" + c.province + "\",\"timestamp\":" + seconds + ",\"updateTime\":" + seconds + "}";
    }

    public String topCities() {
        StringBuilder sb = new StringBuilder("{\"cities\":[");
        boolean first = true;
        for (City c : cities.values()) {
            if (!c.hot) continue;
            sb.append(first ? "" : ",").append("{\"cityName\":\"").append(c.name).append("\",\"region\":\"").append(c.province)
                    .append("\",\"cityCode\":\"").append(c.code).append("\"}");
            first = false;
        }
        return sb.append("]}").toString();
    }

    /** The city's place among all cities by today's AQI, cleanest first. */
    public String ranking(String code) {
        City c = cities.get(code);
        if (c == null) return null;
        Calendar today = Calendar.getInstance();
        int mine = aqi(c, today), rank = 1;
        for (City other : cities.values()) {
            int a = aqi(other, today);
            if (a < mine || (a == mine && other.code.compareTo(code) < 0)) rank++;
        }
        return "{\"total\":" + cities.size() + ",\"ranking\":" + rank + ",\"cityCode\":\"" + code + "\"}";
    }

    // ---------------------------------------------------------------- comments

    public String postComment(Map<String, String> q) {
        String content = q.get("content");
        String cityCode = q.get("cityCode");
        if (content == null || content.trim().isEmpty() || cityCode == null || !cities.containsKey(cityCode)) {
            return "{\"errno\":1,\"errmsg\":\"bad comment\"}";
        }
        Comment cm = new Comment();
        cm.id = String.valueOf(nextCommentId.incrementAndGet());
        cm.cityCode = cityCode;
        cm.content = content;
        cm.uid = q.getOrDefault("uid", q.getOrDefault("qid", ""));
        cm.replyTo = q.get("commentTo");
        cm.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        commentsById.put(cm.id, cm);
        Comment parent = cm.replyTo == null ? null : commentsById.get(cm.replyTo);
        if (parent != null) {
            parent.replies.add(cm);
        } else {
            commentsByCity.computeIfAbsent(cityCode, k -> new CopyOnWriteArrayList<>()).add(cm);
        }
        return "{\"errno\":0,\"commentId\":\"" + cm.id + "\"}";
    }

    public String cityComments(String code) {
        City c = cities.get(code);
        if (c == null) return null;
        StringBuilder sb = new StringBuilder("{\"periodTime\":60,\"comments\":[");
        List<Comment> list = commentsByCity.getOrDefault(code, new ArrayList<>());
        for (int i = 0; i < list.size(); i++) sb.append(i == 0 ? "" : ",").append(commentJson(list.get(i), c));
        return sb.append("]}").toString();
    }

    public String replies(String id, Map<String, String> q) {
        Comment parent = commentsById.get(id);
        if (parent == null) return null;
        int page = Math.max(1, parseInt(q.get("page"), 1)), size = Math.max(1, parseInt(q.get("pageSize"), 20));
        List<Comment> all = parent.replies;
        StringBuilder sb = new StringBuilder("{\"total\":").append(all.size()).append(",\"pageCount\":").append((all.size() + size - 1) / size)
                .append(",\"page\":").append(page).append(",\"pagesize\":").append(size).append(",\"commentTo\":\"").append(id).append("\",\"comments\":[");
        for (int i = (page - 1) * size, n = 0; i < all.size() && n < size; i++, n++) {
            sb.append(n == 0 ? "" : ",").append(commentJson(all.get(i), cities.get(parent.cityCode)));
        }
        return sb.append("]}").toString();
    }

    public String like(String id, boolean like) {
        Comment cm = commentsById.get(id);
        if (cm == null) return null;
        (like ? cm.consents : cm.noConsents).incrementAndGet();
        return "{\"consents\":" + cm.consents.get() + ",\"noConsents\":" + cm.noConsents.get() + "}";
    }

    public static String commentJson(Comment cm, City c) {
        return "{\"commentId\":\"" + cm.id + "\",\"barrageId\":\"" + cm.id + "\",\"uid\":\"" + esc(cm.uid) + "\",\"content\":\"" + esc(cm.content)
                + "\",\"createTime\":\"" + cm.createTime + "\",\"t\":\"\",\"consents\":" + cm.consents.get() + ",\"noConsents\":"
                + cm.noConsents.get() + ",\"commentsCount\":" + cm.replies.size() + ",\"cityname\":\"" + (c == null ? "" : c.name) + "\"}";
    }

    // ---------------------------------------------------------------- skins, upgrade, news

    public String skins(Map<String, String> q) {
        int page = Math.max(1, parseInt(q.get("page"), 1)), size = Math.max(1, parseInt(q.get("psize"), 10));
        List<String[]> skins = kind("skin");
        StringBuilder sb = new StringBuilder("{\"total\":" + skins.size() + ",\"results\":[");
        for (int i = (page - 1) * size, n = 0; i < skins.size() && n < size; i++, n++) {
            String[] s = skins.get(i);
            byte[] file = skinZip(s);
            // the preview is fetched by Picasso, which the weather.server setting does not reach: this server's own address
            sb.append(n == 0 ? "" : ",").append("{\"name\":\"").append(s[1]).append("\",\"author\":\"").append(s[2])
                    .append("\",\"previewUrl\":\"http://127.0.0.1:").append(port()).append("/skins/").append(s[4]).append(".png\",\"size\":\"").append(file.length)
                    .append("\",\"minCode\":").append(s[3]).append(",\"vcode\":").append(s[4]).append(",\"previewSize\":42")
                    .append(",\"url\":\"http://api.example/skins/").append(s[4]).append(".zip\"}");
        }
        return sb.append("]}").toString();
    }

    public byte[] skinFile(String file) throws IOException {
        for (String[] s : kind("skin")) {
            if (file.equals(s[4] + ".zip")) return skinZip(s);
            if (file.equals(s[4] + ".png")) return picture(s, 315, 114);
        }
        return null;
    }

    /**
     * A 4x2 skin package as WidgetLayoutLoader reads it: widget_layout.xml (the &lt;widget&gt; tag names the zip, its
     * title and version; text items for clock, date, lunar date, city, weather and temperature over a background
     * picture; tap areas), bg.png and preview.jpg in the skin's colour.
     */
    public static byte[] skinZip(String[] skin) {
        String layout = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<widget type=\"0\" name=\"" + skin[4] + "\" title=\"" + skin[1] + "\" subtitle=\"(4X2)\" version=\"" + skin[4]
                + "\" width=\"720\" style=\"0\">\n"
                + "  <image type=\"custom\" res=\"bg.png\" x=\"0\" y=\"0\"/>\n"
                + "  <text type=\"clock\" x=\"40\" y=\"150\" size=\"120\"/>\n"
                + "  <text type=\"date\" x=\"40\" y=\"230\" size=\"36\"/>\n"
                + "  <text type=\"lunar\" x=\"40\" y=\"290\" size=\"32\"/>\n"
                + "  <text type=\"city\" x=\"660\" y=\"150\" size=\"40\" align=\"right\"/>\n"
                + "  <text type=\"weather\" state=\"has_weather\" x=\"660\" y=\"230\" size=\"36\" align=\"right\"/>\n"
                + "  <text type=\"temperature\" state=\"has_weather\" x=\"660\" y=\"290\" size=\"36\" align=\"right\"/>\n"
                + "  <function type=\"enter_app\" state=\"has_weather\" hotspot=\"1\"/>\n"
                + "  <function type=\"manage_city\" state=\"no_city\" hotspot=\"1\"/>\n"
                + "  <function type=\"refresh_data\" hotspot=\"2\"/>\n"
                + "</widget>\n";
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            zip.putNextEntry(new ZipEntry("widget_layout.xml"));
            zip.write(layout.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("bg.png"));
            zip.write(picture(skin, 700, 420));
            zip.putNextEntry(new ZipEntry("preview.jpg"));
            zip.write(picture(skin, 315, 114));
            zip.closeEntry();
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A PNG of one colour made from the skin's name. */
    public static byte[] picture(String[] skin, int width, int height) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = skin[1].hashCode() & 0x7f7f7f;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    public String upgrade(Map<String, String> q) {
        String[] u = kind("upgrade").get(0);
        int latest = Integer.parseInt(u[3]);
        if (parseInt(q.get("version"), Integer.MAX_VALUE) >= latest) {
            return "{}"; // no newer version: the client reads an empty answer as none
        }
        // The package offered here is a one-line UTF-8 text, not an Android package as its .apk
        // name suggests. Its checksum is the MD5 of these same bytes, so it matches what
        // upgradeFile serves under that file name.
        byte[] apk = upgradeBytes(u);
        return "{\"status\":1,\"versionCode\":" + latest + ",\"versionName\":\"" + u[4] + "\",\"url\":\"http://download.example/files/weather-"
                + latest + ".apk\",\"checksum\":\"" + md5(apk) + "\",\"releaseNotes\":\"" + u[2] + " " + u[4] + "\",\"forceUpgrade\":false"
                + ",\"app\":{\"packageName\":\"" + u[1] + "\",\"name\":\"" + u[2] + "\"}}";
    }

    /** The app store's upgrade check (AppInfo): this app's newer version, never as a patch; no app store to offer. */
    public String appStoreUpgrade(Map<String, String> q) {
        String[] u = kind("upgrade").get(0);
        int latest = Integer.parseInt(u[3]);
        boolean newer = u[1].equals(q.get("package")) && parseInt(q.get("version"), Integer.MAX_VALUE) < latest;
        return "{\"has_update\":" + newer + ",\"package_name\":\"" + u[1] + "\",\"version_code\":" + latest + ",\"version_name\":\"" + u[4]
                + "\",\"is_patch\":false,\"size\":" + upgradeBytes(u).length + ",\"download_url\":\"http://download.example/files/weather-" + latest + ".apk\"}";
    }

    public byte[] upgradeFile(String file) {
        String[] u = kind("upgrade").get(0);
        return file.equals("weather-" + u[3] + ".apk") ? upgradeBytes(u) : null;
    }

    public static byte[] upgradeBytes(String[] u) {
        return ("upgrade package " + u[1] + " " + u[4]).getBytes(StandardCharsets.UTF_8);
    }

    public String news() {
        StringBuilder sb = new StringBuilder("[");
        List<String[]> news = kind("news");
        for (int i = 0; i < news.size(); i++) {
            sb.append(i == 0 ? "" : ",").append("{\"newsName\":\"").append(news.get(i)[1]).append("\",\"newsUrl\":\"").append(news.get(i)[2]).append("\"}");
        }
        return sb.append(']').toString();
    }

    // ---------------------------------------------------------------- helpers

    public List<String[]> kind(String kind) {
        List<String[]> list = new ArrayList<>();
        for (String[] e : extras) if (e[0].equals(kind)) list.add(e);
        return list;
    }

    public static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b & 255));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static int parseInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static String esc(String s) {
        return s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
    }

    public static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                // a malformed pair is skipped
            }
        }
        return map;
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}

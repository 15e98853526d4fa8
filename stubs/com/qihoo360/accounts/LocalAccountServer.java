// Stand-in for the maker's account server (not available): a local HTTP server on 127.0.0.1 that tests start in-process.
package com.qihoo360.accounts;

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
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the account methods the program calls (POST form with "method"): UserIntf.login,
 * CommonAccount.getUserInfo, CommonAccount.sendSmsCodeNew + CommonAccount.register (SMS
 * registration), CommonAccount.sendSmsCode (find password) and CommonAccount.getStateList.
 * A login or registration returns the user and sets the Q and T cookies; a wrong password is
 * refused with errno 5009 and the attempts left. "Sent" SMS codes are kept for {@link #smsCode}.
 */
public class LocalAccountServer implements HttpHandler {

    public static class User {
        public String qid;
        public String username;
        public String passwordMd5;
        public String mobile;
        public String nickname;
        public int restTimes = 5;
    }

    public final Map<String, User> users = new HashMap<String, User>();
    public final Map<String, String> sessions = new HashMap<String, String>();
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    public final Map<String, String> lastRequest = new HashMap<String, String>();
    public final Random random = new Random();
    public HttpServer server;
    public int nextQid = 100001;

    /** Starts on a free port of 127.0.0.1 and returns the address for ClientAuthInfo.server. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/intf.php", this);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/intf.php";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized User addUser(String username, String password, String mobile) {
        User user = new User();
        user.qid = String.valueOf(nextQid++);
        user.username = username;
        user.nickname = username;
        user.passwordMd5 = md5(password);
        user.mobile = mobile;
        users.put(user.qid, user);
        return user;
    }

    /** The code last "sent" by SMS to the account. */
    public synchronized String smsCode(String account) {
        return smsCodes.get(account);
    }

    public synchronized User findUser(String name) {
        for (User u : users.values()) {
            if (name.equals(u.username) || (u.mobile != null && (name.equals(u.mobile) || u.mobile.equals("+86" + name)))) {
                return u;
            }
        }
        return null;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
        String answer;
        try {
            synchronized (this) {
                lastRequest.clear();
                lastRequest.putAll(form);
                answer = answer(exchange, form).toString();
            }
        } catch (JSONException e) {
            answer = "{\"errno\":1,\"errmsg\":\"server error\"}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public JSONObject answer(HttpExchange exchange, Map<String, String> form) throws JSONException {
        String method = String.valueOf(form.get("method"));
        if ("UserIntf.login".equals(method)) {
            User user = findUser(String.valueOf(form.get("username")));
            if (user == null) {
                return error(1036, "账号不存在");
            }
            if (!user.passwordMd5.equals(form.get("password"))) {
                user.restTimes = Math.max(0, user.restTimes - 1);
                JSONObject e = error(5009, "密码错误");
                e.put("errdetail", new JSONObject().put("restTimes", String.valueOf(user.restTimes)));
                return e;
            }
            user.restTimes = 5;
            return withUser(exchange, user);
        }
        if ("CommonAccount.getUserInfo".equals(method)) {
            String q = cookie(exchange, "Q");
            String qid = q == null ? null : sessions.get(q);
            if (qid == null || !users.containsKey(qid)) {
                return error(1042, "登录已失效，请重新登录");
            }
            return withUser(exchange, users.get(qid));
        }
        if ("CommonAccount.sendSmsCodeNew".equals(method)) {
            String account = String.valueOf(form.get("account"));
            if (findUser(account) != null) {
                return error(1106, "该手机号已注册");
            }
            smsCodes.put(account, String.format("%06d", random.nextInt(1000000)));
            return new JSONObject().put("errno", 0).put("errmsg", "").put("vt", Long.toHexString(random.nextLong()));
        }
        if ("CommonAccount.register".equals(method)) {
            String account = String.valueOf(form.get("account"));
            String code = smsCodes.get(account);
            if (code == null || !code.equals(form.get("smscode"))) {
                return error(1351, "短信验证码错误");
            }
            smsCodes.remove(account);
            User user = new User();
            user.qid = String.valueOf(nextQid++);
            user.username = account;
            user.nickname = account;
            user.passwordMd5 = form.get("password");
            user.mobile = account;
            users.put(user.qid, user);
            return withUser(exchange, user);
        }
        if ("CommonAccount.sendSmsCode".equals(method)) {
            String account = String.valueOf(form.get("account"));
            if (findUser(account) == null) {
                return error(1105, "该手机号未绑定账号");
            }
            smsCodes.put(account, String.format("%06d", random.nextInt(1000000)));
            return new JSONObject().put("errno", 0).put("errmsg", "");
        }
        if ("CommonAccount.getStateList".equals(method)) {
            JSONArray states = new JSONArray();
            states.put(new JSONObject().put("state", "中国").put("zone", "+86").put("pattern", "\\s*[0-9]{11}"));
            states.put(new JSONObject().put("state", "中国香港").put("zone", "+852").put("pattern", "\\s*[0-9]{8}"));
            return new JSONObject().put("errno", 0).put("errmsg", "").put("data", states);
        }
        return error(1, "unknown method " + method);
    }

    public JSONObject withUser(HttpExchange exchange, User user) throws JSONException {
        String q = "q" + Long.toHexString(random.nextLong());
        String t = "t" + Long.toHexString(random.nextLong());
        sessions.put(q, user.qid);
        exchange.getResponseHeaders().add("Set-Cookie", "Q=" + q + "; path=/");
        exchange.getResponseHeaders().add("Set-Cookie", "T=" + t + "; path=/");
        JSONObject json = new JSONObject();
        json.put("qid", user.qid);
        json.put("username", user.username);
        json.put("loginemail", "");
        json.put("nickname", user.nickname);
        json.put("q", q);
        json.put("t", t);
        json.put("head_pic", "");
        json.put("head_flag", 0);
        if (user.mobile != null) {
            json.put("mobile", user.mobile);
            json.put("secmobile", new JSONObject().put("zone", "+86").put("number", user.mobile));
        }
        return new JSONObject().put("errno", 0).put("errmsg", "").put("user", json);
    }

    public static JSONObject error(int errno, String message) throws JSONException {
        return new JSONObject().put("errno", errno).put("errmsg", message);
    }

    public static String cookie(HttpExchange exchange, String name) {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) {
                return kv[1];
            }
        }
        return null;
    }

    public static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    public static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes())) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.Dorvimex.Gesoo.testing;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.parse.ParseUser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test access to the backend stand-in (started by stubs/parse-server/start before the tests): rows made
 * through the REST API with the master key, users logged in on the device, and waits for async work.
 */
public final class Backend {

    public static final String URL = "http://127.0.0.1:1337/parse/";

    private Backend() {
    }

    /** A name no earlier run has used. */
    public static String unique(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    /** A JSON object of these keys and values, in turn. */
    public static JSONObject object(Object... keyValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) o.put((String) keyValues[i], keyValues[i + 1]);
        return o;
    }

    /** A Parse pointer to the row id of className. */
    public static JSONObject pointer(String className, String id) {
        return object("__type", "Pointer", "className", className, "objectId", id);
    }

    public static JSONObject geoPoint(double latitude, double longitude) {
        return object("__type", "GeoPoint", "latitude", latitude, "longitude", longitude);
    }

    /** POST/PUT/GET/DELETE with the master key; returns the reply, or throws with the server's error. */
    public static JSONObject rest(String method, String path, JSONObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(URL + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("X-Parse-Application-Id", "gesoo");
            c.setRequestProperty("X-Parse-Master-Key", "gesoo-master");
            c.setRequestProperty("Content-Type", "application/json");
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            String text = buf.toString("UTF-8");
            if (code >= 400) throw new IllegalStateException(method + " " + path + ": " + text);
            return JSONObject.parseObject(text);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes a row of the class and returns its objectId. */
    public static String create(String className, JSONObject fields) {
        return rest("POST", "classes/" + className, fields).getString("objectId");
    }

    /** Calls a cloud function as the master (or as the given session) and returns its result. */
    public static Object call(String function, JSONObject params) {
        return rest("POST", "functions/" + function, params).get("result");
    }

    /** Makes a user with the given extra fields; returns the objectId and sessionToken. */
    public static JSONObject createUser(String username, String password, JSONObject extra) {
        JSONObject body = extra == null ? new JSONObject() : extra;
        body.put("username", username);
        body.put("password", password);
        return rest("POST", "users", body);
    }

    /** Ends the session of this token on the server, as a sign-in elsewhere or an expiry would. */
    public static void endSession(String token) {
        try {
            String where = URLEncoder.encode("{\"sessionToken\":\"" + token + "\"}", "UTF-8");
            String session = rest("GET", "sessions?where=" + where, null).getJSONArray("results")
                    .getJSONObject(0).getString("objectId");
            rest("DELETE", "sessions/" + session, null);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes a new user and logs it in on the device. */
    public static ParseUser loginNewUser() {
        String name = unique("u");
        JSONObject user = createUser(name, "secret1", null);
        try {
            return ParseUser.become(user.getString("sessionToken"));
        } catch (com.parse.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper until the condition holds (async calls answer on it), or fails after 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

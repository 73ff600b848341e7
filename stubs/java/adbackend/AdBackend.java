/*
 * Stand-in for the app's ad backend (ads.example and adservice.example), which can't be had: a small
 * HTTP server on 127.0.0.1:80 answering every URL of AdsConfig, AdExitActivity, InterAdLoader and
 * InterAdDialog with the JSON fields its caller reads, computed from the catalog stubs/catalog.json
 * (or the file named by -Dadbackend.catalog), and serving a solid-colour placeholder PNG for each
 * image URL it hands out. stubs/hosts, given as -Djdk.net.hosts.file, points both names at it.
 */
package adbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

public class AdBackend {

    private static final String IMAGES = "http://ads.example/localads/web/images/";
    private static final Map<String, Integer> downloads = new ConcurrentHashMap<>();
    private static final Map<String, Integer> clicks = new ConcurrentHashMap<>();
    private static final Random random = new Random();
    private static JSONObject catalog;
    private static final Map<String, JSONObject> apps = new LinkedHashMap<>();
    private static HttpServer server;

    interface Api {
        JSONObject answer(Map<String, String> params) throws JSONException;
    }

    /** Starts the server once per JVM; its threads are daemons. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            String path = System.getProperty("adbackend.catalog", "stubs/catalog.json");
            catalog = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), UTF_8));
            JSONArray all = catalog.getJSONArray("apps");
            for (int i = 0; i < all.length(); i++) {
                apps.put(all.getJSONObject(i).getString("package"), all.getJSONObject(i));
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("ad backend: " + e, e);
        }
        api("/localads/web/api/show_categories.php", p -> categories());
        api("/localads/web/api/show_sub_categories.php", p -> categories());
        api("/localads/web/api/hot_fet.php", p -> new JSONObject()
                .put("hot_apps", tiles("hot", 4)).put("epicks", tiles("picks", 4)));
        api("/localads/web/api/morehotapps.php", p -> new JSONObject().put("hot_extra", tiles("hot", 99)));
        api("/localads/web/api/moreepicks.php", p -> new JSONObject().put("epicks_extra", tiles("picks", 99)));
        api("/localads/web/api/bannerad.php", p -> {
            JSONObject banner = catalog.getJSONObject("banner");
            JSONObject app = apps.get(banner.getString("package"));
            return new JSONObject().put("bannerads", new JSONArray().put(new JSONObject()
                    .put("app_package", app.getString("package")).put("app_name", app.getString("name"))
                    .put("app_desc", banner.getString("desc")).put("app_icon", image(app, ""))));
        });
        api("/localads/web/api/show_application.php", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject app : apps.values()) {
                if (p.get("category") == null || p.get("category").equals(app.getString("category"))) {
                    list.put(tile(app));
                }
            }
            return new JSONObject().put("application_details", list);
        });
        api("/localads/web/api/show_topapps.php", p -> {
            List<JSONObject> top = new ArrayList<>(apps.values());
            top.sort((a, b) -> nod(b) - nod(a));
            JSONArray list = new JSONArray();
            for (JSONObject app : top) {
                String category = app.getString("category");
                JSONArray cats = catalog.getJSONArray("categories");
                for (int i = 0; i < cats.length(); i++) {
                    if (cats.getJSONObject(i).getString("id").equals(category)) {
                        category = cats.getJSONObject(i).getString("name");
                    }
                }
                list.put(tile(app).put("category", category).put("nod", String.valueOf(nod(app))));
            }
            return new JSONObject().put("top_apps", list);
        });
        api("/prank_adservice/getallads.php", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject app : apps.values()) {
                if (!app.getString("package").equals(p.get("packagename"))) {
                    list.put(new JSONObject().put("app_name", app.getString("name"))
                            .put("package_name", app.getString("package")).put("app_icon", image(app, "")));
                }
            }
            return new JSONObject().put("success", 1).put("data", list);
        });
        api("/prank_adservice/updatedownloadcount.php", p -> new JSONObject().put("success", 1)
                .put("downloads", downloads.merge(String.valueOf(p.get("packagename")), 1, Integer::sum)));
        api("/inter_adservice/interad.php", p -> houseAd(p.get("packagename"), false));
        api("/inter_adservice/interad_random.php", p -> houseAd(p.get("packagename"), true));
        api("/inter_adservice/updateclickcount.php", p -> new JSONObject().put("success", 1)
                .put("clicks", clicks.merge(String.valueOf(p.get("packagename")), 1, Integer::sum)));
        api("/inter_adservice/updateclickcount_native.php", p -> new JSONObject().put("success", 1)
                .put("clicks", clicks.merge(String.valueOf(p.get("packagename")), 1, Integer::sum)));
        server.createContext("/localads/web/images/", ex -> {
            String name = ex.getRequestURI().getPath().replaceAll(".*/|\\.png$", "");
            send(ex, "image/png", png(name));
        });
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "adbackend");
            t.setDaemon(true);
            return t;
        }));
        // The dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    private static void api(String path, Api api) {
        server.createContext(path, ex -> {
            Map<String, String> params = new HashMap<>();
            String query = ex.getRequestURI().getRawQuery();
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
                }
            }
            try {
                send(ex, "application/json; charset=utf-8", api.answer(params).toString().getBytes(UTF_8));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static String image(JSONObject app, String suffix) throws JSONException {
        return IMAGES + app.getString("image") + suffix + ".png";
    }

    private static int nod(JSONObject app) {
        return app.optInt("downloads", 1) + downloads.getOrDefault(app.optString("package"), 0);
    }

    private static JSONObject tile(JSONObject app) throws JSONException {
        return new JSONObject().put("package_name", app.getString("package"))
                .put("app_name", app.getString("name")).put("app_banner", image(app, ""));
    }

    /** The first max apps of the catalog's list (hot or picks). */
    private static JSONArray tiles(String which, int max) throws JSONException {
        JSONArray packages = catalog.getJSONArray(which);
        JSONArray list = new JSONArray();
        for (int i = 0; i < packages.length() && i < max; i++) {
            list.put(tile(apps.get(packages.getString(i))));
        }
        return list;
    }

    private static JSONObject categories() throws JSONException {
        JSONArray cats = catalog.getJSONArray("categories");
        JSONArray list = new JSONArray();
        for (int i = 0; i < cats.length(); i++) {
            JSONObject cat = cats.getJSONObject(i);
            list.put(new JSONObject().put("cat_id", cat.getString("id")).put("cat_name", cat.getString("name"))
                    .put("cat_img", IMAGES + cat.getString("image") + ".png"));
        }
        return new JSONObject().put("category_details", list);
    }

    /** A house ad for another package than the asking one: the first, or a random one. */
    private static JSONObject houseAd(String asking, boolean pickRandom) throws JSONException {
        JSONArray houseAds = catalog.getJSONArray("house_ads");
        List<JSONObject> others = new ArrayList<>();
        for (int i = 0; i < houseAds.length(); i++) {
            if (!houseAds.getJSONObject(i).getString("package").equals(asking)) {
                others.add(houseAds.getJSONObject(i));
            }
        }
        if (others.isEmpty()) {
            return new JSONObject().put("status", 0).put("message", "No house ad for " + asking);
        }
        JSONObject ad = others.get(pickRandom ? random.nextInt(others.size()) : 0);
        JSONObject app = apps.get(ad.getString("package"));
        return new JSONObject().put("status", 1).put("interads", new JSONArray().put(new JSONObject()
                .put("app_package", app.getString("package")).put("app_name", app.getString("name"))
                .put("app_desc", ad.getString("desc")).put("app_img", image(app, "_inter"))
                .put("app_img_native", image(app, "_native")).put("refresh_rate", ad.getInt("refresh_rate"))));
    }

    /** A 64x64 PNG of one colour taken from the name. */
    private static byte[] png(String name) throws IOException {
        int size = 64;
        int rgb = name.hashCode() & 0xFFFFFF;
        byte[] rows = new byte[size * (1 + 3 * size)];
        for (int i = 0; i < rows.length; i += 3) {
            if (i % (1 + 3 * size) == 0) {
                i++;
            }
            rows[i] = (byte) (rgb >> 16);
            rows[i + 1] = (byte) (rgb >> 8);
            rows[i + 2] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            deflater.write(rows);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(UTF_8));
        crc.update(data);
        out.writeInt(data.length);
        out.writeBytes(type);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}

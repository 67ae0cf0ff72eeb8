/*
 * Fake backend for Robolectric tests. Constructing it starts MockWebServer and writes its address
 * into the app's preferences under AppConfig's base-URL key, so ApiClient's requests reach
 * dispatch. dispatch serves canned JSON and images by path, and entries in answers take
 * precedence. waitFor drives the main looper until a test's condition holds. close must run after
 * each test: it releases gated requests and stops the server.
 */
package com.ixsavan.shoppingguide;

import android.content.Context;
import android.os.Looper;


import com.ixsavan.shoppingguide.config.AppConfig;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Answers the app's API from MockWebServer, as stubs/db.json does: tab 1 has 45 goods, tab 2 three, tab 3 none.
 * A path put in {@code answers} is answered with that instead.
 */
public class ApiServer extends okhttp3.mockwebserver.Dispatcher {
    public final MockWebServer server = new MockWebServer();
    /**
     * Keys are paths without the leading slash or query, such as "goods". A put overrides the
     * built-in answer for every later request to that path until the map is cleared.
     */
    public final Map<String, MockResponse> answers = new HashMap<>();
    /** Answers wait until it opens, so that a test sees the loading state. */
    public CountDownLatch gate = new CountDownLatch(0);

    public ApiServer() throws IOException {
        server.setDispatcher(this);
        server.start();
        Context app = RuntimeEnvironment.getApplication();
        // commit writes the address before the constructor returns, so an activity launched right
        // after reads this server's URL.
        app.getSharedPreferences(AppConfig.PREFS, Context.MODE_PRIVATE).edit()
                .putString(AppConfig.KEY_BASE_URL, server.url("/").toString()).commit();
    }

    public static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
        // dispatch runs on MockWebServer's thread, so waiting here delays the answer without
        // blocking the test's main looper. The default latch of zero never waits.
        gate.await();
        // encodedPath excludes the query, and substring(1) drops the slash: "/goods?tabId=1"
        // becomes "goods".
        String path = request.getRequestUrl().encodedPath().substring(1);
        if (answers.containsKey(path)) {
            return answers.get(path);
        }
        switch (path) {
            case "nine":
                return json("{\"navs\":[{\"title\":\"Nav A\",\"pic\":\"" + url("a.png") + "\",\"url\":\"https://example.com/a\"},"
                        + "{\"title\":\"Nav B\",\"pic\":\"" + url("b.png") + "\",\"url\":\"https://example.com/b\"}],"
                        + "\"tabs\":[{\"id\":1,\"title\":\"Tab 1\"},{\"id\":2,\"title\":\"Tab 2\"},{\"id\":3,\"title\":\"Tab 3\"}]}");
            case "goods":
                // All three query parameters must be present and numeric; otherwise parseInt
                // throws and the request gets no answer.
                return goods(Integer.parseInt(request.getRequestUrl().queryParameter("tabId")),
                        Integer.parseInt(request.getRequestUrl().queryParameter("_page")),
                        Integer.parseInt(request.getRequestUrl().queryParameter("_limit")));
            case "invitePoster":
                return json("{\"inviteCode\":\"CODE42\",\"downloadAddress\":\"https://example.com/app\","
                        + "\"posterList\":[\"" + url("square.png") + "\",\"" + url("wide.png") + "\"]}");
            // The two posters differ in shape: one square, one four times wider than tall.
            case "square.png":
                return png(40, 40);
            case "wide.png":
                return png(80, 20);
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    private String url(String path) {
        return server.url("/" + path).toString();
    }

    private MockResponse goods(int tabId, int page, int limit) {
        int total = tabId == 1 ? 45 : tabId == 2 ? 3 : 0;
        StringBuilder body = new StringBuilder("[");
        // Pages are 1-based. Tab 1, page 3, limit 20 yields ids 41 to min(45, 60) = 45, which is
        // five items. A page past the total yields "[]".
        for (int i = (page - 1) * limit + 1; i <= Math.min(total, page * limit); i++) {
            // A comma goes before every item except the first, which is detected while the buffer
            // still holds only "[".
            body.append(body.length() > 1 ? "," : "").append("{\"id\":").append(i).append(",\"tabId\":").append(tabId)
                    .append(",\"title\":\"Goods ").append(tabId).append('-').append(i).append("\",\"price\":\"9.9\",\"pic\":\"")
                    .append(url("g.png")).append("\"}");
        }
        // The full total goes out in X-Total-Count, which ApiClient reads into Result.total.
        return json(body.append(']').toString()).setHeader("X-Total-Count", total);
    }

    private static MockResponse png(int width, int height) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // An image of this type starts with all pixels zero, so the PNG is plain black at the
            // given size.
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(out.toByteArray()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, its clock going on with frames, until the condition holds; fails after 10 seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idleFor advances the looper's fake clock by 20 ms and runs what is due, so frames
            // and animations progress. The sleep lets io threads finish network work in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            // The deadline uses wall time, not the looper's clock, so it holds however far idleFor
            // has moved fake time.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for a condition");
            }
            Thread.sleep(20);
        }
    }

    /** Runs what the test left on the main looper (ButterKnife's clicks stay off until it runs), then stops. */
    public void close() throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the gate lets any request still blocked in dispatch finish, so shutdown does not
        // wait on it.
        gate.countDown();
        server.shutdown();
    }
}

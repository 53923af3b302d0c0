package com.zalrolix.majo.baidu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.brivirix.pay.sdk.IThirdCallback;
import com.brivirix.pay.sdk.ThirdApi;
import com.brivirix.wa5.sdk.wx.ActivityCallback;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/**
 * The game's part in tests and the start example: its params, its callback, and waiting for the
 * SDK's threads while the main looper runs. Channel tests also use it as ThirdActivity's
 * ActivityCallback.
 */
public class TestGame implements IThirdCallback, ActivityCallback {
    /**
     * PayServer must be built with this same key, or every sign check fails.
     */
    public static final String KEY = "merchant-key-1";

    /**
     * This queue is thread-safe because callbacks may arrive from the SDK's threads while next()
     * polls.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();

    /** Every ThirdApi key, with this app's own package name and label. */
    public static Map<String, String> params(String cpParam) {
        Context app = RuntimeEnvironment.getApplication();
        Map<String, String> params = new HashMap<>();
        params.put(ThirdApi.PACKAGE_NAME, app.getPackageName());
        params.put(ThirdApi.APP_NAME, app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
        params.put(ThirdApi.APP_ID, "3001");
        params.put(ThirdApi.APP_VERSION, "1.0");
        params.put(ThirdApi.PARTNER_ID, "1001");
        params.put(ThirdApi.OUT_TRADE_NO, cpParam);
        params.put(ThirdApi.SUBJECT, "金币 礼包");
        params.put(ThirdApi.PRICE_POINT_DESC, "100 gold");
        // In fen: 600 shows in the cashier as 6.0 元.
        params.put(ThirdApi.MONEY, "600");
        params.put(ThirdApi.QN, "qn01");
        params.put(ThirdApi.PREPA_ID, "p1");
        params.put(ThirdApi.KEY, KEY);
        return params;
    }

    @Override
    public void onSuccess() {
        results.add("onSuccess");
    }

    @Override
    public void onFailed(String code) {
        results.add("onFailed(" + code + ")");
    }

    /** What a channel manager reported to its ActivityCallback: the result code alone. */
    @Override
    public void Result(String url, boolean finishNet, String result) {
        results.add(result);
    }

    @Override
    public void Succ() {
        results.add("Succ");
    }

    @Override
    public void setPaCallback(IThirdCallback payCallback) {
    }

    /**
     * For each case, a server on Model's port answers every request with case[0] and pay runs; the
     * callback must then receive case[1], then case[2] 5 s later, and so on.
     */
    public void answers(String[][] cases, Runnable pay) throws IOException {
        AtomicReference<String> body = new AtomicReference<>();
        // This uses the same address as PayServer, so only one of them can be bound at a time.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8000), 0);
        server.createContext("/", exchange -> {
            // The body is read on each request, so setting it before pay.run() changes the answer
            // per case.
            byte[] bytes = body.get().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            for (String[] answer : cases) {
                body.set(answer[0]);
                pay.run();
                for (int i = 1; i < answer.length; i++) {
                    // The first result is expected without advancing the clock, and each later one
                    // after 5 s more of looper time. For example, {"x","a","b","c"} expects a at 0
                    // s, b at 5 s and c at 10 s.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(i == 1 ? 0 : 5));
                    // The server answer is the assertion message, so a failure names the case.
                    assertEquals(answer[0], answer[i], next());
                }
            }
        } finally {
            server.stop(0);
        }
    }

    /** What the game's callback received next, running the main looper meanwhile. */
    public String next() {
        return waitFor(() -> results.poll());
    }

    /** Nothing reached the callback within a second. */
    public boolean silent() {
        // 20 rounds of 50 ms give about 1 s. Anything that arrives returns false without being
        // taken off the queue.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!results.isEmpty()) {
                return false;
            }
            sleep(50);
        }
        return true;
    }

    /** The next activity the SDK started. */
    public static Intent nextStartedActivity() {
        return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * 200 rounds of 50 ms give 10 s. Null means "not yet", so a supplier cannot report null as its
     * result. Each round idles the main looper so posted work runs.
     */
    public static <T> T waitFor(Supplier<T> value) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = value.get();
            if (t != null) {
                return t;
            }
            sleep(50);
        }
        throw new AssertionError("nothing came within 10 s");
    }

    private static void sleep(long millis) {
        try {
            TimeUnit.MILLISECONDS.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of letting it go on without the wait.
            throw new AssertionError(e);
        }
    }
}

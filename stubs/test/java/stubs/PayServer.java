// Stand-in for the pay server behind Model's addresses; see the README.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the pay server (a billing service) behind Model's addresses, which stubs/hosts
 * points at 127.0.0.1:8000. It checks each order's sign with the merchant key, records orders as
 * unpaid and answers each channel's pay link; only a test's own markPaid call pays an order.
 */
public class PayServer {
    /** Model's built-in domain-list version. */
    public static final String MODEL_VERSION = "2017091812";

    private final String key;
    private final String version;
    /** out_trade_no to paid. */
    private final Map<String, Boolean> orders = new ConcurrentHashMap<>();
    private final List<String> deviceIds = new ArrayList<>();
    private HttpServer server;

    public PayServer(String key) {
        this(key, MODEL_VERSION);
    }

    public PayServer(String key, String version) {
        this.key = key;
        this.version = version;
    }

    public PayServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8000), 0);
        server.createContext("/createOrder.e", exchange -> answer(exchange, createOrder(exchange.getRequestURI().getQuery())));
        server.createContext("/queryOrder.e", exchange -> answer(exchange, "{\"code\":" + queryOrder(exchange.getRequestURI().getQuery()) + "}"));
        server.createContext("/sp/getNewUserFROmDisanfang.e", exchange -> {
            synchronized (deviceIds) {
                deviceIds.add(params(exchange.getRequestURI().getQuery()).get("imei"));
            }
            answer(exchange, version);
        });
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Tests only: the user has paid this order. */
    public void markPaid(String outTradeNo) {
        orders.replace(outTradeNo, true);
    }

    /** The device ids the init path was sent, oldest first. */
    public List<String> deviceIds() {
        synchronized (deviceIds) {
            return new ArrayList<>(deviceIds);
        }
    }

    private String createOrder(String query) {
        String signed = signed(query);
        if (signed == null) {
            return "1002";
        }
        if (!query.equals(signed + "&sign=" + sign(signed))) {
            return "1003";
        }
        Map<String, String> params = params(signed);
        try {
            Integer.parseInt(params.get("money"));
        } catch (NumberFormatException e) {
            return "1004";
        }
        String order = params.get("out_trade_no");
        String link;
        switch (String.valueOf(params.get("pay_way"))) {
            case "1":
                link = "weixin://wap/pay?out_trade_no=" + order;
                break;
            case "2":
                link = "alipays://platformapi/startapp?appId=20000067&out_trade_no=" + order;
                break;
            case "3":
                link = "mqqapi://tenpay/pay?out_trade_no=" + order;
                break;
            default:
                return "1005";
        }
        orders.put(order, false);
        return link;
    }

    /** 1 wrong sign, 3 unknown order, 2 unpaid, 0 paid. */
    private int queryOrder(String query) {
        String signed = signed(query);
        if (signed == null || !query.equals(signed + "&sign=" + sign(signed))) {
            return 1;
        }
        Boolean paid = orders.get(params(signed).get("out_trade_no"));
        if (paid == null) {
            return 3;
        }
        return paid ? 0 : 2;
    }

    /** The query before "&sign=", or null when it carries no sign. */
    private static String signed(String query) {
        int at = query == null ? -1 : query.indexOf("&sign=");
        return at < 0 || at + 6 == query.length() ? null : query.substring(0, at);
    }

    private String sign(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((data + "&key=" + key).getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

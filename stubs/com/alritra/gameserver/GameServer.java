/**
 * Stand-in for the game server (plain), on this machine's loopback address: it answers the
 * Huawei pay callback with code 0 when the post carries the purchase data, its signature, the
 * purchase token, the platform order id and the user id, and otherwise with code 1 naming what is
 * missing. It keeps each post's form for the host to read.
 */
package com.alritra.gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer {
    private static final String[] REQUIRED = {"inAppPurchaseData", "dataSignature", "purchaseToken",
            "platformOrderId", "userId"};
    private final HttpServer server;
    private final List<Map<String, String>> posts = new CopyOnWriteArrayList<>();

    public GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/open/ve/pay/huawei5/cn/app/callback", this::payCallback);
        server.start();
    }

    /**
     * The base address that SDKWrapper hands to the adapter.
     */
    public String getUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public List<Map<String, String>> getPosts() {
        return posts;
    }

    public void stop() {
        server.stop(0);
    }

    private void payCallback(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        posts.add(form);
        String reply = "{\"code\":0}";
        for (String name : REQUIRED) {
            if (form.get(name) == null || form.get(name).isEmpty()) {
                reply = "{\"code\":1,\"info\":\"missing " + name + "\"}";
                break;
            }
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

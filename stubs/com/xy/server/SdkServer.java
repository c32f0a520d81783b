// Stand-in for the game's SDK server (not rebuilt here), on the JDK's HttpServer alone.
// Run: java stubs/com/xy/server/SdkServer.java [port] [serverVersion]
// /login answers, in the SDK's AES, the serverVersion and the package and version the app sent;
// /event prints each event.
package com.xy.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SdkServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        int serverVersion = args.length > 1 ? Integer.parseInt(args[1]) : 1;
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("xysdk-aes-key-16".getBytes(StandardCharsets.UTF_8), "AES"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/login", exchange -> {
            Map<String, String> query = query(exchange);
            System.out.println("login " + query);
            String json = "{\"serverVersion\":" + serverVersion + ",\"package\":\"" + query.get("package") + "\",\"version\":" + query.get("version") + "}";
            try {
                answer(exchange, Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8))));
            } catch (Exception e) {
                throw new IOException(e);
            }
        });
        server.createContext("/event", exchange -> {
            System.out.println("event " + query(exchange));
            answer(exchange, "ok");
        });
        server.start();
        System.out.println("SDK server stand-in on 127.0.0.1:" + port);
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        return map;
    }

    static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}

/*
 * Stand-in for the classroom server, which can't be had here: a small HTTP server on the JDK's
 * HttpServer, on 127.0.0.1, holding the student accounts of a data file (stubs/accounts.tsv).
 * Each reply is computed from the request and the accounts: a known Bearer token gets code 200 and
 * its account, an unknown or missing one code 401 and a message; cancelling an account removes it,
 * so that its token is unknown from then on.
 */
package com.brarevia.classroom.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class ClassroomServer {
    private final Map<String, Map<String, Object>> accounts = new ConcurrentHashMap<>();
    private final HttpServer server;

    /** Reads the accounts (token, user name, student id and name, SDK id, token and sso url). */
    public ClassroomServer(Path accountsFile) throws IOException {
        for (String line : Files.readAllLines(accountsFile)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            accounts.put(f[0], Map.of("userName", f[1], "stuId", f[2], "stuName", f[3],
                    "jwtToken", Map.of("sdkId", f[4], "sdkToken", f[5], "ssoUrl", f[6])));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/classroom/info", exchange -> reply(exchange, "GET", accounts::get));
        server.createContext("/api/classroom/cancelAccount", exchange -> reply(exchange, "POST", accounts::remove));
        server.start();
    }

    /** The base url to give the app's API setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void reply(HttpExchange exchange, String method, Function<String, Map<String, Object>> action) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        Map<String, Object> account = method.equals(exchange.getRequestMethod()) && authorization != null
                && authorization.startsWith("Bearer ") ? action.apply(authorization.substring(7)) : null;
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", account == null ? 401 : 200);
        body.put("msg", account == null ? "登录已失效，请重新登录" : "success");
        body.put("data", account);
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

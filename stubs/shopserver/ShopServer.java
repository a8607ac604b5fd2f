/*
 * Stand-in for the shop's server, which can't be had here. It answers the one endpoint that the
 * app's native screens call, /api/webservice.aspx, for the four request types they send (login,
 * register, pass, validate), as the app's readers expect. Accounts live in memory while it runs.
 * It sends no mail. See ../shared/server-protocol.md.
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopServer {

    /** The delimiter that every answer's fields stand between. */
    static final String D = "vik!@tak";

    static class Account {
        String regtype, name, sponsorid, emailid, password, phoneno, customerid;
    }

    private final HttpServer server;
    private final List<Account> accounts = new ArrayList<Account>();
    private final List<String> reminders = new ArrayList<String>();
    private int nextId = 1001;
    private String version = "r=3.1";

    /** Serves on 127.0.0.1 at port, or at a free port when port is 0. */
    public ShopServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/webservice.aspx", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The app version announced in login answers, such as "r=3.1". */
    public synchronized void setVersion(String version) {
        this.version = version;
    }

    /** The emails that a password reminder was asked for, oldest first. */
    public synchronized List<String> reminders() {
        return new ArrayList<String>(reminders);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String answer = answer(query);
        byte[] body = (answer == null ? "unknown type" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 400 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String answer(Map<String, String> q) {
        String type = q.get("type");
        if ("login".equalsIgnoreCase(type)) {
            Account a = byEmail(q.get("emailid"));
            if (a == null || !a.password.equals(q.get("password"))) {
                return D + "0" + D;
            }
            String active = "Customer".equalsIgnoreCase(a.regtype) ? "1" : "0";
            return D + "1" + D + a.name + D + a.emailid + D + a.customerid + D + a.regtype + D + active + D + version;
        }
        if ("register".equalsIgnoreCase(type)) {
            return D + register(q) + D;
        }
        if ("pass".equalsIgnoreCase(type)) {
            Account a = byEmail(q.get("emailid"));
            if (a == null) {
                return D + "0" + D;
            }
            reminders.add(a.emailid);
            return D + "1" + D;
        }
        if ("validate".equalsIgnoreCase(type)) {
            return D + (byCustomerId(q.get("userid")) != null ? "1" : "2") + D;
        }
        return null;
    }

    private String register(Map<String, String> q) {
        Account a = new Account();
        a.regtype = q.get("regtype");
        a.name = q.get("name");
        a.sponsorid = q.get("sponsorid");
        a.emailid = q.get("emailid");
        a.password = q.get("password");
        a.phoneno = q.get("phoneno");
        if (empty(a.name) || empty(a.emailid) || empty(a.password) || empty(a.phoneno)
                || !empty(a.sponsorid) && byCustomerId(a.sponsorid) == null) {
            return "3";
        }
        if (byEmail(a.emailid) != null) {
            return "7";
        }
        for (Account other : accounts) {
            if (other.phoneno.equals(a.phoneno)) {
                return "2";
            }
        }
        if (empty(a.regtype)) {
            a.regtype = "Customer";
        }
        a.customerid = "BM" + nextId++;
        accounts.add(a);
        return "1";
    }

    private Account byEmail(String email) {
        for (Account a : accounts) {
            if (a.emailid.equalsIgnoreCase(email)) {
                return a;
            }
        }
        return null;
    }

    private Account byCustomerId(String id) {
        for (Account a : accounts) {
            if (a.customerid.equalsIgnoreCase(id)) {
                return a;
            }
        }
        return null;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Query parameters by lower-case name, their values URL-decoded. */
    private static Map<String, String> parse(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(name, "UTF-8").toLowerCase(), URLDecoder.decode(value, "UTF-8"));
        }
        return q;
    }
}

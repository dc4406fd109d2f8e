// Stand-in for the app's own server, which can't be had. It answers the ad settings (taken from
// the command line), WeChat sign-in (a new token each time) and WeChat pay, a billing service
// that here always answers unpaid.
// Run: java stubs/AppServer.java [--port 18089] [--show true] [--price 2] [--time 60]
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

public class AppServer {

    public static void main(String[] args) throws Exception {
        Map<String, String> o = new HashMap<>(Map.of("--port", "18089", "--show", "true", "--price", "2", "--time", "60"));
        for (int i = 0; i + 1 < args.length; i += 2) o.put(args[i], args[i + 1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(o.get("--port"))), 0);
        answer(server, "/ad", () -> "{\"show\":" + o.get("--show") + ",\"price\":\"" + o.get("--price") + "\",\"time\":\"" + o.get("--time") + "\"}");
        answer(server, "/login", () -> "{\"token\":\"" + UUID.randomUUID() + "\"}");
        answer(server, "/pay", () -> "{\"paid\":false}");
        server.start();
        // Tests wait for this line.
        System.out.println("ready " + o);
    }

    private static void answer(HttpServer server, String path, Supplier<String> json) {
        server.createContext(path, ex -> {
            byte[] b = json.get().getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
    }
}

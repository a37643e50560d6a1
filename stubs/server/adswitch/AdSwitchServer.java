/*
 * Stand-in for the ad switch server, which cannot be had. It serves /vAppAdsController on the
 * given port of this machine and answers the header VservAppAdsEnabled: Yes when the request's
 * smAppId is one of the given app ids, No otherwise.
 *
 *   java stubs/server/adswitch/AdSwitchServer.java PORT [APP_ID ...]
 */
package adswitch;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

public class AdSwitchServer {

    public static HttpContext start(int port, String... appIds) throws IOException {
        List<String> enabled = Arrays.asList(appIds);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        HttpContext context = server.createContext("/vAppAdsController", exchange -> {
            String appId = exchange.getRequestHeaders().getFirst("smAppId");
            String answer = enabled.contains(appId) ? "Yes" : "No";
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + " smAppId=" + appId + " -> " + answer);
            exchange.getResponseHeaders().set("VservAppAdsEnabled", answer);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        return context;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("ad switch stand-in on 127.0.0.1:" + args[0]);
    }
}

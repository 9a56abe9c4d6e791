/*
 * Stand-in for the game's leaderboard server, which this project does not hold: a loopback HTTP
 * server with the board in memory. GET answers the five best entries as "name,score" lines, high
 * first; POST with the body "score,name" adds an entry and answers the same.
 * Start: java stubs/LeaderboardServer.java [port]   (port 8765 by default, as in game.jad)
 */
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LeaderboardServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        List<String[]> board = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            int status = 200;
            StringBuilder reply = new StringBuilder();
            synchronized (board) {
                if ("POST".equals(exchange.getRequestMethod())) {
                    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    int comma = body.indexOf(',');
                    try {
                        int score = Integer.parseInt(body.substring(0, Math.max(comma, 0)).trim());
                        String name = body.substring(comma + 1).replaceAll("[,\r\n]", " ").trim();
                        board.add(new String[] {name, String.valueOf(score)});
                        board.sort((a, b) -> Integer.parseInt(b[1]) - Integer.parseInt(a[1]));
                    } catch (NumberFormatException ex) {
                        status = 400;
                    }
                }
                for (int i = 0; i < Math.min(5, board.size()); i++) {
                    reply.append(board.get(i)[0]).append(',').append(board.get(i)[1]).append('\n');
                }
            }
            byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.out.println("leaderboard stand-in on port " + port);
    }
}

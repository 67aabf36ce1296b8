// Stand-in for the data.php server, which can't be had here: a JDK-only HTTP server on this machine.
// It answers GET /data.php?data=NAME with the JSON stored as NAME.json in its folder (404 where there
// is none) and serves the folder's other files, such as the images that the JSON's URLs name.
// Run from the project's root: java stubs/DataServer.java [folder, default stubs/data] [port, default 8080]
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class DataServer {

    public static void main(String[] args) throws Exception {
        Path folder = Paths.get(args.length > 0 ? args[0] : "stubs/data").toAbsolutePath().normalize();
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            String name = path.substring(1);
            if (path.equals("/data.php")) {
                name = "";
                for (String pair : query == null ? new String[0] : query.split("&"))
                    if (pair.startsWith("data=")) name = pair.substring(5) + ".json";
            }
            Path file = folder.resolve(name).normalize();
            if (!name.isEmpty() && file.startsWith(folder) && Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                String type = Files.probeContentType(file);
                if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        System.out.println("Serving " + folder + " on http://localhost:" + port + "/");
    }
}

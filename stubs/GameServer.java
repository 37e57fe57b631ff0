// A stand-in for the app's server, not part of this project: GameServer PORT FOLDER serves FOLDER's
// files, or 404, and sends each line of its input to every WebSocket on /ws.
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.*;
import okio.Buffer;

public class GameServer {
  public static void main(String[] args) throws Exception {
    List<WebSocket> sockets = new CopyOnWriteArrayList<>();
    MockWebServer server = new MockWebServer();
    server.setDispatcher(new Dispatcher() {
      @Override public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (path.equals("/ws")) {
          return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override public void onOpen(WebSocket webSocket, Response response) {
              sockets.add(webSocket);
            }
          });
        }
        try {
          return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(Paths.get(args[1], path))));
        } catch (IOException e) {
          return new MockResponse().setResponseCode(404);
        }
      }
    });
    server.start(Integer.parseInt(args[0]));
    Scanner in = new Scanner(System.in);
    while (in.hasNextLine()) {
      String line = in.nextLine();
      for (WebSocket socket : sockets) {
        socket.send(line);
      }
    }
  }
}

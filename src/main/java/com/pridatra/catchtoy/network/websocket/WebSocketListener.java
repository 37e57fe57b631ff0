/*
 * App callback for WSManager: what 0 carries a text frame, -1 a failure.
 */
package com.pridatra.catchtoy.network.websocket;

public interface WebSocketListener {
  void onSocketMessage(int what, String result);
}

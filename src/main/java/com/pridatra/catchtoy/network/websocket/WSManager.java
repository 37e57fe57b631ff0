/*
 * Opens one WebSocket to /ws when getInstance first creates the singleton, and relays the socket's
 * events to registered WebSocketListeners. A text frame becomes what 0 with the text, and a
 * failure becomes what -1 with the throwable's string. Both are posted to the main thread, so
 * listeners run there in registration order.
 */
package com.pridatra.catchtoy.network.websocket;

import android.os.Handler;
import android.os.Looper;

import com.pridatra.catchtoy.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.*;

public class WSManager extends okhttp3.WebSocketListener {
  private static WSManager sInstance;
  private final List<WebSocketListener> mListeners = new ArrayList<>();

  public static WSManager getInstance() {
    if (sInstance == null) {
      sInstance = new WSManager();
      Request request = new Request.Builder().url(BaseApplication.serverUrl("/ws")).build();
      // The socket opens before getInstance returns, so a frame whose posted task runs before any
      // listener registers reaches nobody.
      BaseApplication.sClient.newWebSocket(request, sInstance);
    }
    return sInstance;
  }

  public void addListener(WebSocketListener listener) {
    mListeners.add(listener);
  }

  public void removeListener(WebSocketListener listener) {
    mListeners.remove(listener);
  }

  @Override
  public void onMessage(WebSocket webSocket, String text) {
    dispatch(0, text);
  }

  @Override
  public void onFailure(WebSocket webSocket, Throwable t, Response response) {
    dispatch(-1, String.valueOf(t));
  }

  private void dispatch(int what, String result) {
    new Handler(Looper.getMainLooper()).post(() -> {
      for (WebSocketListener listener : mListeners) {
        listener.onSocketMessage(what, result);
      }
    });
  }
}

/*
 * Application that keeps its own context in a static field and owns the one OkHttpClient shared by
 * the HTTP and WebSocket code. serverUrl prefixes a path with the server_url string resource. get
 * requests that URL asynchronously, hands a successful body to its callback on the main thread and
 * only logs failures. serverUrl and getContext need onCreate to have set sContext first.
 */
package com.pridatra.catchtoy.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pridatra.catchtoy.util.Logger;
import com.pridatra.lzwwji.R;

import java.io.IOException;
import java.util.function.Consumer;

import okhttp3.*;

public class BaseApplication extends Application {
  public static final OkHttpClient sClient = new OkHttpClient();
  private static Context sContext;

  @Override
  public void onCreate() {
    super.onCreate();
    sContext = this;
  }

  public static Context getContext() {
    return sContext;
  }

  public static String serverUrl(String path) {
    return sContext.getString(R.string.server_url) + path;
  }

  public static void get(String path, Consumer<String> onBody) {
    sClient.newCall(new Request.Builder().url(serverUrl(path)).build()).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        Logger.log("BaseApplication", path + ": " + e);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
          String body = response.body().string();
          new Handler(Looper.getMainLooper()).post(() -> onBody.accept(body));
        } else {
          // Non-2xx answers, such as 500, take the same log-only path, so callbacks never see
          // them.
          onFailure(call, new IOException("HTTP " + response.code()));
        }
      }
    });
  }
}

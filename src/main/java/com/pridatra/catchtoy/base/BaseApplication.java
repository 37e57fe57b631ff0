package com.pridatra.catchtoy.base;

import android.app.Application;
import android.content.Context;

import com.pridatra.catchtoy.util.Logger;
import com.pridatra.lzwwji.R;

import java.io.IOException;
import java.util.function.Consumer;

import okhttp3.*;

public class BaseApplication extends Application {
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
    new OkHttpClient().newCall(new Request.Builder().url(serverUrl(path)).build()).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        Logger.log("BaseApplication", path + ": " + e);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
          onBody.accept(response.body().string());
        } else {
          onFailure(call, new IOException("HTTP " + response.code()));
        }
      }
    });
  }
}

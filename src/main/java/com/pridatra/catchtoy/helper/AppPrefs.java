/*
 * Singleton over the app_prefs SharedPreferences that holds two game sound switches and a
 * handshake flag. Both switches default to on, and each toggle writes the flipped value and
 * returns it. put uses apply, so the write reaches disk later while reads see it at once.
 * checkServerStatus fetches /server/status and stores its JSON handshake boolean, and the flag
 * stays false until that answer arrives.
 */
package com.pridatra.catchtoy.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonParser;
import com.pridatra.catchtoy.base.BaseApplication;

public class AppPrefs {
  private static AppPrefs sInstance;

  public static AppPrefs getInstance() {
    if (sInstance == null) {
      sInstance = new AppPrefs();
    }
    return sInstance;
  }

  private SharedPreferences prefs() {
    return BaseApplication.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
  }

  public boolean isGameMusicOn() {
    return prefs().getBoolean("game_music", true);
  }

  public boolean isGameEffectOn() {
    return prefs().getBoolean("game_effect", true);
  }

  public boolean toggleGameMusic() {
    return put("game_music", !isGameMusicOn());
  }

  public boolean toggleGameEffect() {
    return put("game_effect", !isGameEffectOn());
  }

  private boolean put(String key, boolean value) {
    prefs().edit().putBoolean(key, value).apply();
    return value;
  }

  public boolean isHandshakeDone() {
    return prefs().getBoolean("handshake", false);
  }

  public void checkServerStatus(int type) {
    BaseApplication.get("/server/status?type=" + type, body -> put("handshake",
        new JsonParser().parse(body).getAsJsonObject().get("handshake").getAsBoolean()));
  }
}

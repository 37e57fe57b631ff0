/*
 * Shows a page in a WebView that fills the screen. The title, the URL and an int type come from
 * the extras that start puts on the intent. Closing a type-2 page makes AccountManager fetch the
 * user again.
 */
package com.pridatra.catchtoy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.pridatra.catchtoy.account.AccountManager;
import com.pridatra.catchtoy.base.BaseActivity;

public class WebActivity extends BaseActivity {
  public static void start(Context context, int type, String title, String url) {
    context.startActivity(new Intent(context, WebActivity.class)
        .putExtra("type", type).putExtra("title", title).putExtra("url", url));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(getIntent().getStringExtra("title"));
    WebView webView = new WebView(this);
    setContentView(webView);
    webView.loadUrl(getIntent().getStringExtra("url"));
  }

  @Override
  public void finish() {
    super.finish();
    // Type 2 is the recharge page.
    if (getIntent().getIntExtra("type", 0) == 2) {
      // This runs asynchronously, so listeners such as an open profile screen get the new balance
      // later, on the main thread.
      AccountManager.getInstance().refreshUserInfo();
    }
  }
}

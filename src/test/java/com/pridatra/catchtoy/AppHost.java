/*
 * Every 100 ms until app.seconds have passed, drains the main looper so that callbacks posted by
 * network threads run. It then joins the texts of the launched activity's view tree and of the
 * latest dialog, if that is still showing, and prints the result only when it differs from the
 * last print.
 */
package com.pridatra.catchtoy;

import android.app.*;
import android.content.Intent;
import android.view.*;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Opens the launcher activity and prints the texts on screen as they change, for -Dapp.seconds (60). */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
  @Test
  public void run() throws Exception {
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.pridatra.lzwwji");
    Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    View screen = Robolectric.buildActivity(main, launch).setup().get().getWindow().getDecorView();
    String shown = "";
    for (long end = System.currentTimeMillis() + 1000 * Long.getLong("app.seconds", 60); System.currentTimeMillis() < end; ) {
      ShadowLooper.idleMainLooper();
      Dialog dialog = ShadowDialog.getLatestDialog();
      String texts = texts(screen) + (dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "");
      if (!texts.equals(shown)) {
        System.out.println(shown = texts);
      }
      Thread.sleep(100);
    }
  }

  static String texts(View view) {
    // Walks depth-first, and each visible TextView adds its text and " | ", e.g. "Profile | Ann |
    // ". isShown also checks ancestors, so text under a hidden parent adds nothing.
    String texts = view instanceof TextView && view.isShown() ? ((TextView) view).getText() + " | " : "";
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      texts += texts(((ViewGroup) view).getChildAt(i));
    }
    return texts;
  }
}

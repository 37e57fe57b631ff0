/*
 * Robolectric tests for ProfileActivity against a MockWebServer that answers each path from the
 * answers map, or with 500 when the map has no entry. setUp resets the singletons, serves a
 * 120-coin user, a false handshake and avatar bytes, and waits until the screen shows the balance.
 * HTTP answers reach the main looper as posts from OkHttp threads, so the tests wait with await.
 */
package com.pridatra.catchtoy.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pridatra.catchtoy.account.AccountManager;
import com.pridatra.catchtoy.helper.AppPrefs;
import com.pridatra.catchtoy.network.websocket.WSManager;

import java.lang.reflect.Field;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.*;
import okio.Buffer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
  /**
   * Concurrent because MockWebServer threads read it while tests write it; static so that the one
   * server outlives each test instance.
   */
  static Map<String, MockResponse> answers = new ConcurrentHashMap<>();
  ActivityController<ProfileActivity> c;
  ProfileActivity a;

  @Before
  public void setUp() throws Exception {
    // Only the first setUp finds it empty, so only that one starts the server, on port 8090, the
    // port the avatar URL names. Entries left by earlier tests stay unless setUp overwrites them.
    if (answers.isEmpty()) {
      MockWebServer server = new MockWebServer();
      server.setDispatcher(new Dispatcher() {
        @Override public MockResponse dispatch(RecordedRequest request) {
          // Matches on the path alone, so /server/status?type=3 finds the /server/status answer,
          // because encodedPath leaves out the query.
          return answers.getOrDefault(request.getRequestUrl().encodedPath(), new MockResponse().setResponseCode(500));
        }
      });
      server.start(8090);
    }
    // New singletons, as in a new process.
    for (Class<?> c : new Class<?>[] {AccountManager.class, WSManager.class}) {
      // sInstance is private and has no reset, so reflection nulls it. The next getInstance then
      // builds a fresh manager, and WSManager opens a new socket.
      Field f = c.getDeclaredField("sInstance");
      f.setAccessible(true);
      f.set(null, null);
    }
    user(120);
    answer("/server/status", "{\"handshake\":false}");
    byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNgAAAAAgABSK+kcQAAAABJRU5ErkJggg==");
    answers.put("/a", new MockResponse().setBody(new Buffer().write(png)));
    c = Robolectric.buildActivity(ProfileActivity.class).setup();
    a = c.get();
    await(() -> "120 coins".contentEquals(a.mBalance.getText()));
  }

  static void answer(String path, String body) {
    answers.put(path, new MockResponse().setBody(body));
  }

  static void user(int coins) {
    answer("/user/info", "{\"id\":7,\"nickname\":\"Ann\",\"avatar\":\"http://localhost:8090/a\",\"total_coin\":"
        + coins + ",\"recharge_url\":\"r\",\"question_url\":\"q\"}");
  }

  static void await(BooleanSupplier done) {
    // Up to 250 rounds of 20 ms, about 5 s, each draining the main looper so that posted callbacks
    // run. The last assert fails the test if the condition never held.
    for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
      LockSupport.parkNanos(20_000_000);
      idleMainLooper();
    }
    assertTrue(done.getAsBoolean());
  }

  static ProfileActivity open() {
    return Robolectric.buildActivity(ProfileActivity.class).setup().get();
  }

  Intent click(View row, Class<?> screen) {
    row.performClick();
    Intent i = shadowOf(a).getNextStartedActivity();
    assertEquals(screen.getName(), i.getComponent().getClassName());
    return i;
  }

  String page(View row) {
    Intent i = click(row, WebActivity.class);
    return i.getIntExtra("type", 0) + " " + i.getStringExtra("title") + " " + i.getStringExtra("url");
  }

  @Test
  public void opensWithTitleAndNavigationCloses() {
    assertEquals("Profile", a.mToolbar.getTitle());
    // Clicks every toolbar child, so whichever one is the navigation button gets clicked.
    for (int i = 0; i < a.mToolbar.getChildCount(); i++) {
      a.mToolbar.getChildAt(i).performClick();
    }
    assertTrue(a.isFinishing());
  }

  @Test
  public void showsUserAndKeepsItWhenServerFails() {
    assertEquals("Ann 7 7", a.mNickName.getText() + " " + a.mId.getText() + " " + a.mMyInviteCode.getText());
    await(() -> a.mIcon.getDrawable() != null);
    // /user/info now answers 500, and a new screen must still show the user already held.
    answers.remove("/user/info");
    ProfileActivity b = open();
    // A fixed pause rather than await, since success here means nothing changes; it gives the
    // failing request time to finish.
    LockSupport.parkNanos(500_000_000);
    idleMainLooper();
    assertEquals("Ann 120 coins", b.mNickName.getText() + " " + b.mBalance.getText());
  }

  @Test
  public void webRowsOpenWebActivity() {
    assertEquals("2 Recharge r", page(a.mMyBalance));
    assertEquals("0 Service http://app.example/service.html", page(a.mService));
    assertEquals("0 Questions q", page(a.mQuestion));
  }

  @Test
  public void questionRowShowsOnlyWithQuestionUrl() {
    // GONE is 8, INVISIBLE 4 and VISIBLE 0, so the AND equals GONE only if both views are GONE.
    // This screen was built before the question URL arrived.
    assertEquals(View.GONE, a.mQuestion.getVisibility() & a.mQuestionLine.getVisibility());
    ProfileActivity b = open();
    // The OR is VISIBLE (0) only when both views are visible; b is created with the URL already
    // known.
    assertEquals(View.VISIBLE, b.mQuestion.getVisibility() | b.mQuestionLine.getVisibility());
  }

  @Test
  public void rowsOpenTheirScreens() {
    click(a.mCoinRecord, CoinHistoryActivity.class);
    click(a.mMyToys, MyToysActivity.class);
    click(a.mInviteLayout, ShareActivity.class);
    click(a.mBindInviteCode, BindInviteCodeActivity.class);
  }

  @Test
  public void switchesFlipAndStoreTheirValues() {
    assertTrue(a.mBgMusicSwitch.isChecked() && a.mGameEffectSwitch.isChecked());
    a.mBgMusic.performClick();
    assertFalse(a.mBgMusicSwitch.isChecked());
    assertTrue(a.mGameEffectSwitch.isChecked());
    a.mGameEffect.performClick();
    ProfileActivity b = open();
    assertFalse(b.mBgMusicSwitch.isChecked() || b.mGameEffectSwitch.isChecked());
  }

  @Test
  public void handshakeHidesBindRow() {
    answer("/server/status", "{\"handshake\":true}");
    // This screen triggers the status request. A screen created after the flag is stored must hide
    // the row and its divider.
    open();
    await(() -> AppPrefs.getInstance().isHandshakeDone());
    ProfileActivity b = open();
    assertEquals(View.GONE, b.mBindInviteCode.getVisibility() & b.findViewById(com.pridatra.lzwwji.R.id.bind_line).getVisibility());
  }

  @Test
  public void logoutOpensLogin() {
    click(a.mLogout, LoginActivity.class);
    assertTrue(a.isFinishing());
    assertEquals("Logged out", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void queueMessageShowsDialogOnlyWhileResumed() {
    String wait = "{\"action\":\"userWait\",\"room_name\":\"Claw 3\"}";
    // While paused, the screen must ignore the message; calling onMessage directly feeds in a
    // frame without the server.
    c.pause();
    WSManager.getInstance().onMessage(null, wait);
    idleMainLooper();
    assertNull(ShadowDialog.getLatestDialog());
    c.resume();
    WSManager.getInstance().onMessage(null, wait);
    idleMainLooper();
    TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
    assertEquals("Your turn at Claw 3", message.getText().toString());
    // /ws fails with 500.
    await(() -> ShadowLog.getLogsForTag("ProfileActivity").stream().anyMatch(l -> l.msg.equals("WebSocket exception")));
  }

  @Test
  public void closingRechargeRefreshesBalance() {
    Intent recharge = click(a.mMyBalance, WebActivity.class);
    // Changed before the page closes, so the refresh that finish triggers fetches 300.
    user(300);
    Robolectric.buildActivity(WebActivity.class, recharge).setup().get().finish();
    await(() -> "300 coins".contentEquals(a.mBalance.getText()));
  }
}

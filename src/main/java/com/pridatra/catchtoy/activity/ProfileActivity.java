/*
 * Shows the signed-in user's profile and settings screen and routes its taps to other screens or
 * to preference toggles. onCreate binds the views, wires click handling and registers with
 * AccountManager. Its user-info callbacks refresh the header, or send the user to login when the
 * user becomes null. While resumed, the screen also listens to WSManager and opens a queue dialog
 * when a userWait message arrives. The account listener spans onCreate to onDestroy, and the
 * socket listener spans onResume to onPause.
 */
package com.pridatra.catchtoy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridatra.catchtoy.account.AccountListener;
import com.pridatra.catchtoy.account.AccountManager;
import com.pridatra.catchtoy.base.BaseActivity;
import com.pridatra.catchtoy.bean.QueueOkInfo;
import com.pridatra.catchtoy.bean.UserInfo;
import com.pridatra.catchtoy.fragment.QueueDialogFragment;
import com.pridatra.catchtoy.helper.AppPrefs;
import com.pridatra.catchtoy.network.websocket.WSManager;
import com.pridatra.catchtoy.network.websocket.WebSocketListener;
import com.pridatra.catchtoy.util.Logger;
import com.pridatra.catchtoy.widget.CircleImageView;
import com.pridatra.lzwwji.R;

public class ProfileActivity extends BaseActivity
        implements View.OnClickListener, AccountListener, WebSocketListener {
    private static final String TAG = ProfileActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.my_balance)
    RelativeLayout mMyBalance;

    @Bind(R.id.nick_name)
    TextView mNickName;

    @Bind(R.id.id)
    TextView mId;

    @Bind(R.id.user_icon)
    CircleImageView mIcon;

    @Bind(R.id.balance)
    TextView mBalance;

    @Bind(R.id.logout)
    ImageView mLogout;

    @Bind(R.id.mine_invite)
    TextView mMyInviteCode;

    @Bind(R.id.item_invite)
    RelativeLayout mInviteLayout;

    @Bind(R.id.item_coin_record)
    RelativeLayout mCoinRecord;

    @Bind(R.id.item_bind_invite_code)
    RelativeLayout mBindInviteCode;

    @Bind(R.id.item_my_toys)
    RelativeLayout mMyToys;

    @Bind(R.id.item_service)
    RelativeLayout mService;

    @Bind(R.id.item_normal_question)
    RelativeLayout mQuestion;

    @Bind(R.id.item_normal_question_line)
    View mQuestionLine;

    @Bind(R.id.game_music)
    RelativeLayout mBgMusic;

    @Bind(R.id.bg_music_switch)
    Switch mBgMusicSwitch;

    @Bind(R.id.game_effect)
    RelativeLayout mGameEffect;

    @Bind(R.id.game_effect_switch)
    Switch mGameEffectSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        initViews();
        // Registering first means any onUserInfoChanged call that the refresh triggers reaches
        // this screen.
        AccountManager.getInstance().addListener(this);
        AccountManager.getInstance().refreshUserInfo();
        AppPrefs.getInstance().checkServerStatus(0);
    }

    private void initViews() {
        mToolbar.setTitle(getTitle());
        // The navigation button shares onClick with the rows, and its id matches no case there, so
        // it ends in the default back action.
        mToolbar.setNavigationOnClickListener(this);
        mMyBalance.setOnClickListener(this);
        mLogout.setOnClickListener(this);
        mCoinRecord.setOnClickListener(this);
        mInviteLayout.setOnClickListener(this);
        mBindInviteCode.setOnClickListener(this);
        mMyToys.setOnClickListener(this);
        mService.setOnClickListener(this);
        mGameEffect.setOnClickListener(this);
        mBgMusic.setOnClickListener(this);
        mQuestion.setOnClickListener(this);

        // The help row and its divider appear only when a question URL is non-null and non-empty.
        // onClick checks again because it reads the URL at tap time.
        if (AccountManager.getInstance().getQuestionUrl() != null
                && !AccountManager.getInstance().getQuestionUrl().isEmpty()) {
            mQuestion.setVisibility(View.VISIBLE);
            mQuestionLine.setVisibility(View.VISIBLE);
        } else {
            mQuestion.setVisibility(View.GONE);
            mQuestionLine.setVisibility(View.GONE);
        }

        // The switches start from the saved preferences. They get no listener of their own here,
        // so changes go through the row clicks.
        mBgMusicSwitch.setChecked(AppPrefs.getInstance().isGameMusicOn());
        mGameEffectSwitch.setChecked(AppPrefs.getInstance().isGameEffectOn());
        // Once the handshake flag is set, the bind-invite row and its separator are hidden, and
        // nothing in this screen shows them again.
        if (AppPrefs.getInstance().isHandshakeDone()) {
            findViewById(R.id.bind_line).setVisibility(View.GONE);
            mBindInviteCode.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header from the cached user, and shows the user id as the invite code. With no
     * user, the views keep whatever they showed before.
     */
    private void loadUserInfo() {
        UserInfo info = AccountManager.getInstance().getUserInfo();
        if (info != null) {
            mNickName.setText(info.nickname);
            mId.setText(String.valueOf(info.id));
            Glide.with(getApplicationContext())
                    .load(info.avatar)
                    .centerCrop()
                    .into(mIcon);

            // recharge_count is a format string that takes total_coin as its argument.
            mBalance.setText(String.format(getString(R.string.recharge_count),
                    info.total_coin));
            mMyInviteCode.setText(String.valueOf(info.id));
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatch goes by view id, so each case must match a view given this listener in
        // initViews. Any id not listed falls through to onBackPressed.
        switch (view.getId()) {
            case R.id.my_balance:
                WebActivity.start(this, 2, getString(R.string.recharge_title),
                        AccountManager.getInstance().getRechargeUrl());
                break;

            case R.id.item_coin_record:
                startActivity(new Intent(this, CoinHistoryActivity.class));
                break;

            case R.id.item_my_toys:
                startActivity(new Intent(this, MyToysActivity.class));
                break;

            case R.id.item_invite:
                startActivity(new Intent(this, ShareActivity.class));
                break;

            case R.id.item_bind_invite_code:
                startActivity(new Intent(this, BindInviteCodeActivity.class));
                break;

            case R.id.item_service:
                WebActivity.start(this, 0, getString(R.string.service),
                        "http://app.example/service.html");
                break;

            case R.id.item_normal_question:
                if (AccountManager.getInstance().getQuestionUrl() != null
                        && !AccountManager.getInstance().getQuestionUrl().isEmpty()) {
                    WebActivity.start(this, 0, getString(R.string.question),
                            AccountManager.getInstance().getQuestionUrl());
                }
                break;

            case R.id.game_music:
                // Tapping the row flips the stored preference, and the switch then shows the value
                // the toggle returns. The switch does not flip itself, so the view and the
                // preference stay in step.
                refreshMusicSwitch();
                break;

            case R.id.game_effect:
                refreshEffectSwitch();
                break;

            case R.id.logout:
                logout();
                break;

            default:
                onBackPressed();
                break;
        }
    }

    private void refreshEffectSwitch() {
        mGameEffectSwitch.setChecked(AppPrefs.getInstance().toggleGameEffect());
    }

    private void refreshMusicSwitch() {
        mBgMusicSwitch.setChecked(AppPrefs.getInstance().toggleGameMusic());
    }

    /**
     * Only asks AccountManager to log out. Leaving the screen happens in onUserInfoChanged, when
     * the user becomes null.
     */
    private void logout() {
        AccountManager.getInstance().logout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the header from what AccountManager holds now, even if no callback arrived while
        // the screen was paused.
        loadUserInfo();
        WSManager.getInstance().addListener(this);
    }

    @Override
    protected void onPause() {
        // Pairs with onResume, so socket messages are handled only while the screen is resumed.
        WSManager.getInstance().removeListener(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with addListener in onCreate, so the singleton stops calling this activity once it
        // is destroyed.
        AccountManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onUserInfoChanged(UserInfo info) {
        // A null user ends the session. The screen opens login, finishes itself and shows a toast
        // through the application context, which remains usable after finish.
        if (info != null) {
            loadUserInfo();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            Toast.makeText(getApplicationContext(), R.string.logout_success, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSocketMessage(int what, String result) {
        Logger.log(TAG, "type:" + what + "data:" + result);
        // what picks the kind of event. -1 is only logged, and 0 carries JSON text whose action
        // field selects the handling. Any other value is ignored.
        switch (what) {
            // connection error
            case -1: {
                Logger.log(TAG, "WebSocket exception");
            }
            break;

            // normal message
            case 0: {
                // The text is parsed once as a tree to read action, and for userWait it is parsed
                // again by Gson into QueueOkInfo.
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                switch (jsonObject.get("action").getAsString()) {
                    case "userWait":
                        // 玩娃娃排队
                        showQueueDialog(new Gson().fromJson(result, QueueOkInfo.class));
                        break;

                    default:
                        break;
                }
            }
            break;
        }
    }

    /**
     * Builds a new dialog for each message, with no title and the default theme for that style,
     * and adds it under the tag queue. commitAllowingStateLoss lets the commit go ahead even after
     * state was saved, but then the dialog is not restored with that state.
     */
    private void showQueueDialog(QueueOkInfo info) {
        QueueDialogFragment fragment = QueueDialogFragment.newInstance(info);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(fragment, "queue").commitAllowingStateLoss();
        }
    }
}

/*
 * Connects the profile screen's views to the fields of ProfileActivity and lets them go again.
 * bind looks up each view by its layout id in the given source, casts it to the field's declared
 * type and stores it on the target. unbind sets the same fields back to null. bind needs the
 * layout to be in place already, because every lookup is required.
 */
package com.pridatra.catchtoy.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pridatra.lzwwji.R;

public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines follows one pattern. findRequiredView fails with an error naming the quoted
   * field when the id is missing from source. castView fails, naming the same field, when the view
   * is not of the field's type. The quoted string only feeds these error messages, so keep it
   * matching the field when renaming.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first id that cannot be found stops binding with an exception, and every field after it
    // stays unset.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.my_balance, "field 'mMyBalance'");
    target.mMyBalance = finder.castView(view, R.id.my_balance, "field 'mMyBalance'");
    view = finder.findRequiredView(source, R.id.nick_name, "field 'mNickName'");
    target.mNickName = finder.castView(view, R.id.nick_name, "field 'mNickName'");
    view = finder.findRequiredView(source, R.id.id, "field 'mId'");
    target.mId = finder.castView(view, R.id.id, "field 'mId'");
    view = finder.findRequiredView(source, R.id.user_icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.user_icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.balance, "field 'mBalance'");
    target.mBalance = finder.castView(view, R.id.balance, "field 'mBalance'");
    view = finder.findRequiredView(source, R.id.logout, "field 'mLogout'");
    target.mLogout = finder.castView(view, R.id.logout, "field 'mLogout'");
    view = finder.findRequiredView(source, R.id.mine_invite, "field 'mMyInviteCode'");
    target.mMyInviteCode = finder.castView(view, R.id.mine_invite, "field 'mMyInviteCode'");
    view = finder.findRequiredView(source, R.id.item_invite, "field 'mInviteLayout'");
    target.mInviteLayout = finder.castView(view, R.id.item_invite, "field 'mInviteLayout'");
    view = finder.findRequiredView(source, R.id.item_coin_record, "field 'mCoinRecord'");
    target.mCoinRecord = finder.castView(view, R.id.item_coin_record, "field 'mCoinRecord'");
    view = finder.findRequiredView(source, R.id.item_bind_invite_code, "field 'mBindInviteCode'");
    target.mBindInviteCode = finder.castView(view, R.id.item_bind_invite_code, "field 'mBindInviteCode'");
    view = finder.findRequiredView(source, R.id.item_my_toys, "field 'mMyToys'");
    target.mMyToys = finder.castView(view, R.id.item_my_toys, "field 'mMyToys'");
    view = finder.findRequiredView(source, R.id.item_service, "field 'mService'");
    target.mService = finder.castView(view, R.id.item_service, "field 'mService'");
    view = finder.findRequiredView(source, R.id.item_normal_question, "field 'mQuestion'");
    target.mQuestion = finder.castView(view, R.id.item_normal_question, "field 'mQuestion'");
    // mQuestionLine is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.item_normal_question_line, "field 'mQuestionLine'");
    target.mQuestionLine = view;
    view = finder.findRequiredView(source, R.id.game_music, "field 'mBgMusic'");
    target.mBgMusic = finder.castView(view, R.id.game_music, "field 'mBgMusic'");
    view = finder.findRequiredView(source, R.id.bg_music_switch, "field 'mBgMusicSwitch'");
    target.mBgMusicSwitch = finder.castView(view, R.id.bg_music_switch, "field 'mBgMusicSwitch'");
    view = finder.findRequiredView(source, R.id.game_effect, "field 'mGameEffect'");
    target.mGameEffect = finder.castView(view, R.id.game_effect, "field 'mGameEffect'");
    view = finder.findRequiredView(source, R.id.game_effect_switch, "field 'mGameEffectSwitch'");
    target.mGameEffectSwitch = finder.castView(view, R.id.game_effect_switch, "field 'mGameEffectSwitch'");
  }

  /**
   * Clears all nineteen fields that bind filled, so the target no longer holds references to
   * views. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mMyBalance = null;
    target.mNickName = null;
    target.mId = null;
    target.mIcon = null;
    target.mBalance = null;
    target.mLogout = null;
    target.mMyInviteCode = null;
    target.mInviteLayout = null;
    target.mCoinRecord = null;
    target.mBindInviteCode = null;
    target.mMyToys = null;
    target.mService = null;
    target.mQuestion = null;
    target.mQuestionLine = null;
    target.mBgMusic = null;
    target.mBgMusicSwitch = null;
    target.mGameEffect = null;
    target.mGameEffectSwitch = null;
  }
}

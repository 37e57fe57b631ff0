/*
 * Keeps the current user in a lazily created singleton and notifies listeners whenever that user
 * changes. refreshUserInfo fetches /user/info, and on the main thread the body is parsed into
 * Account, which adds the recharge and question URLs to UserInfo. setAccount then stores it and
 * calls every listener. logout takes the same path with null, so the getters return null
 * afterwards.
 */
package com.pridatra.catchtoy.account;

import com.google.gson.Gson;
import com.pridatra.catchtoy.base.BaseApplication;
import com.pridatra.catchtoy.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class AccountManager {
  private static AccountManager sInstance;
  private final List<AccountListener> mListeners = new ArrayList<>();
  private Account mAccount;

  private static class Account extends UserInfo {
    String recharge_url;
    String question_url;
  }

  public static AccountManager getInstance() {
    if (sInstance == null) {
      sInstance = new AccountManager();
    }
    return sInstance;
  }

  public void addListener(AccountListener listener) {
    mListeners.add(listener);
  }

  public void removeListener(AccountListener listener) {
    mListeners.remove(listener);
  }

  public UserInfo getUserInfo() {
    return mAccount;
  }

  public String getRechargeUrl() {
    return mAccount == null ? null : mAccount.recharge_url;
  }

  public String getQuestionUrl() {
    return mAccount == null ? null : mAccount.question_url;
  }

  public void refreshUserInfo() {
    // A failed request is only logged, so the old account stays and no listener is called.
    BaseApplication.get("/user/info", body -> setAccount(new Gson().fromJson(body, Account.class)));
  }

  public void logout() {
    setAccount(null);
  }

  private void setAccount(Account account) {
    mAccount = account;
    for (AccountListener listener : mListeners) {
      listener.onUserInfoChanged(account);
    }
  }
}

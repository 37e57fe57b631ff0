/*
 * Callback that AccountManager runs each time its user is replaced, or cleared to null.
 */
package com.pridatra.catchtoy.account;

import com.pridatra.catchtoy.bean.UserInfo;

public interface AccountListener {
  void onUserInfoChanged(UserInfo info);
}

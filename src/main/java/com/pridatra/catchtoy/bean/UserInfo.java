/*
 * User fields that Gson fills by name from the /user/info JSON.
 */
package com.pridatra.catchtoy.bean;

public class UserInfo {
  public int id;
  public String nickname;
  public String avatar;
  public int total_coin;
}

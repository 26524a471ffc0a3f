/*
 * Holds the integer ids this module's data binding uses for bindable variables, from _all as 0 up
 * to viewModel as 9.
 */
package com.calbevik.vkactiveguests;

public class BR {
  public static final int _all = 0;

  public static final int fanInfo = 1;

  public static final int followerOrderInfo = 2;

  public static final int friendHistoryInfo = 3;

  public static final int friendInfo = 4;

  public static final int likeOrderInfo = 5;

  public static final int messengerInfo = 6;

  public static final int photoInfo = 7;

  public static final int postInfo = 8;

  public static final int viewModel = 9;
}

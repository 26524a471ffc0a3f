package ru.evtatia.sdk.core_api;

public final class R {
  private R() {
  }

  public static final class string {
    /** 
     Prevent instantiation.
     */
    private string() {
    }

    public static final int app_name = 2131951657;
  }

  public static final class color {
    /** 
     Prevent instantiation.
     */
    private color() {
    }

    public static final int black = 2131099706;

    public static final int purple_200 = 2131100768;

    public static final int purple_500 = 2131100769;

    public static final int purple_700 = 2131100770;

    public static final int teal_200 = 2131100879;

    public static final int teal_700 = 2131100880;

    public static final int white = 2131100917;
  }
}

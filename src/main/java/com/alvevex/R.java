package com.alvevex;

public final class R {
  private R() {
  }

  public static final class drawable {
    private drawable() {
    }

    public static int ic_launcher_background = 2131099675;

    public static int ic_launcher_foreground = 2131099676;
  }

  public static final class mipmap {
    private mipmap() {
    }

    public static int ic_launcher = 2131361792;

    public static int ic_launcher_round = 2131361793;
  }

  public static final class string {
    private string() {
    }

    public static int about_email = 2131427328;

    public static int about_made_in = 2131427329;

    public static int about_title = 2131427330;

    public static int add_location = 2131427331;

    public static int app_name = 2131427333;

    public static int cancel = 2131427341;

    public static int day_length = 2131427362;

    public static int delete = 2131427365;

    public static int delete_location_message = 2131427366;

    public static int delete_location_title = 2131427367;

    public static int empty_state = 2131427369;

    public static int night_length = 2131427430;

    public static int ok = 2131427432;

    public static int search_location_hint = 2131427435;

    public static int sunrise = 2131427441;

    public static int sunrise_in = 2131427442;

    public static int sunset = 2131427443;

    public static int use_my_location = 2131427449;

    public static int yearly_daylight = 2131427450;
  }

  public static final class style {
    private style() {
    }

    public static int Theme_AlveVex = 2131492874;
  }
}

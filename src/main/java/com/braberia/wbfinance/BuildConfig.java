package com.braberia.wbfinance;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.braberia.inletsys";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "market_yingyongbao";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "1.0.10";
}

package com.ss.android.vesdk.venative;

public final class R {

  public static final class string {
    public static final int app_name = com.ss.union.velibrary.R.string.app_name;
  }
}

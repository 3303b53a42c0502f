package com.ss.android.vesdk.veeditor;

public final class BuildConfig {

  public static final boolean DEBUG = false;

  public static final boolean ENABLE_EFFECT_DEBUG = false;
  public static final boolean ENABLE_EFFECT_SDK = true;
  public static final boolean ENABLE_MEDIALIB = true;
  public static final boolean ENABLE_AUDIO = true;
  public static final boolean ENABLE_FDKAAC = true;
  public static final boolean ENABLE_SDL = true;

  public static final boolean ENABLE_IMAGE_PNG = true;
  public static final boolean ENABLE_IMAGE_JPEG = true;

  public static final boolean ENABLE_IMAGE_SYS = true;
  public static final boolean ENABLE_CAMERA_SYS = true;
  public static final boolean ENABLE_AUDIO_EFFECT = false;
  public static final boolean ENABLE_CAMERA_XM = true;
  public static final boolean ENABLE_CAMERA = true;

  public static final boolean ENABLE_LIBX264 = true;
  public static final boolean ENABLE_TT265DEC = true;
  public static final boolean ENABLE_UTILS = true;
  public static final boolean ENABLE_CAMERA_HW = true;
  public static final boolean ENABLE_YUV = true;
  public static final boolean ENABLE_RECORDER = false;
  public static final boolean ENABLE_FFMPEG = true;
  public static final boolean ENABLE_FFMPEG_MAIN = true;
  public static final boolean ENABLE_EDITOR = true;
  public static final boolean ENABLE_EDITOR_UNITS = true;
  public static final boolean ENABLE_BENCHMARK = false;
  public static final boolean ENABLE_MONITOR = false;
  public static final boolean ENABLE_LOGTOFILE = true;

  public static final String USE_CLOUD_CONFIG = "on";
  public static final String EFFECT_SDK_VERSION = "debug";
  public static final String APPLICATION_ID = "com.ss.android.vesdk.veeditor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "4.8.0.93";

  public static final String PRODUCT = "common";

  public static final String AAR_POM_ARTIFACT_ID = "vesdk";
  public static final String AAR_VERSION_NAME = "4.8.0.93";
}

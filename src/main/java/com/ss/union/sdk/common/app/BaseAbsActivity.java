package com.ss.union.sdk.common.app;

import android.support.v4.app.FragmentActivity;

/**
 * The base of the SDK's own screens: a support FragmentActivity.
 */
public class BaseAbsActivity extends FragmentActivity {
}

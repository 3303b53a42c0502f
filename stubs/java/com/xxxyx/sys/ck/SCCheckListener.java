/*
 * Stand-in for the slide captcha SDK's listener (com.xxxyx.sys.ck), which cannot be had here.
 */
package com.xxxyx.sys.ck;

public abstract class SCCheckListener {

    public abstract void dialogOnReady();

    public abstract void dialogOnError(String error);

    public abstract void dialogOnResult(boolean success, String sessionCode);
}

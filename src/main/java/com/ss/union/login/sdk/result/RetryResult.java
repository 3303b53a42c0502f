/*
 * Result describing a retryable step: a description, the mobile, a retryTime and a scene, where
 * the scene is also stored as messageType.
 */
package com.ss.union.login.sdk.result;

public class RetryResult extends BaseResult {
    public String description;
    public int retryTime;
    public int scene;
    public String mobile;

    public RetryResult(String description, String mobile, int scene) {
        super(scene);
        this.description = description;
        this.mobile = mobile;
        this.scene = scene;
    }
}

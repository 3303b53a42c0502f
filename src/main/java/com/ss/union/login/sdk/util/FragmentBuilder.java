/*
 * Collects string, int and long arguments into one Bundle through chained put calls; build() then
 * creates the fragment reflectively and attaches that Bundle.
 */
package com.ss.union.login.sdk.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Makes a fragment of the given class with its arguments.
 */
public class FragmentBuilder {
    private final Class<? extends Fragment> fragmentClass;
    private final Bundle args = new Bundle();

    private FragmentBuilder(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public static FragmentBuilder create(Class<? extends Fragment> fragmentClass) {
        return new FragmentBuilder(fragmentClass);
    }

    public FragmentBuilder putString(String key, String value) {
        args.putString(key, value);
        return this;
    }

    public FragmentBuilder putInt(String key, int value) {
        args.putInt(key, value);
        return this;
    }

    public FragmentBuilder putLong(String key, long value) {
        args.putLong(key, value);
        return this;
    }

    public Fragment build() {
        try {
            // newInstance needs an accessible no-argument constructor; an abstract class or a
            // hidden constructor turns into an IllegalStateException naming the class.
            Fragment fragment = fragmentClass.newInstance();
            // The same Bundle object goes to every fragment this builder builds, and a key put
            // twice keeps its last value.
            fragment.setArguments(args);
            return fragment;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + fragmentClass.getName(), e);
        }
    }
}

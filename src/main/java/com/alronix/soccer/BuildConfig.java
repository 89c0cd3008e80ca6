package com.alronix.soccer;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

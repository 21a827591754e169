package com.jalritec.lanbaoo;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

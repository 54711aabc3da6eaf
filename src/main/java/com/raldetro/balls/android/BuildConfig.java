package com.raldetro.balls.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.welbezo.hiphop.photo.maker;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

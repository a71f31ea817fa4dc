package com.talravio.publicjob;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.garmelio.kolesov.plasticinefarm;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

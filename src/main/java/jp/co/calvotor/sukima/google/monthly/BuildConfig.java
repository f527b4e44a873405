package jp.co.calvotor.sukima.google.monthly;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.daldavia.signaturemaker;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.daldavia.signaturemaker";
}

package com.lx.qt;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}

/*
 * A compile-time constant switch, set to off; any code that reads it must be recompiled for a
 * change to take effect.
 */
package com.youdao.news;

public final class DebugFlags {
   public static final boolean DEBUG = false;
}

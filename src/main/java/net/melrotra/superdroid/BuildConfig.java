package net.melrotra.superdroid;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}

package net.valmevik.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Custom permission string, prefixed with the application ID.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE = "net.valmevik.app.permission.JPUSH_MESSAGE";
  }
}

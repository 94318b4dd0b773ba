package com.soldeza.sunmess_H;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * The permission name is the application ID followed by ".permission.JPUSH_MESSAGE".
     */
    public static final String JPUSH_MESSAGE="com.soldeza.sunmess_H.permission.JPUSH_MESSAGE";
  }
}

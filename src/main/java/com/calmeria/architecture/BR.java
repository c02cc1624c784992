/*
 * Assigns each bindable name a fixed integer identifier, with _all at zero and the six others
 * numbered one to six.
 */
package com.calmeria.architecture;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public class BR {
  public static final int _all = 0;

  public static final int click = 1;

  public static final int phoneinfo = 2;

  public static final int position = 3;

  public static final int user = 4;

  public static final int userInfo = 5;

  public static final int vm = 6;
}

/*
 * Holds the custom permission name string declared for this application package.
 */
package com.alronix.soccer;

public final class Manifest {
  public static final class permission {
    public final static String JPUSH_MESSAGE="com.alronix.soccer.permission.JPUSH_MESSAGE";
}
}

/*
 * Declares one string constant holding a custom permission name, grouped under a nested permission
 * class.
 */
package com.cytatra.caogen;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.cytatra.caogen.permission.JPUSH_MESSAGE";
  }
}

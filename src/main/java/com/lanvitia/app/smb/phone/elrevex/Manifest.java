/*
 * Holds the app's custom permission names as string constants, each prefixed with the application
 * package, so other code can refer to them without repeating the literal text.
 */
package com.lanvitia.app.smb.phone.elrevex;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.lanvitia.app.smb.phone.elrevex.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE="com.lanvitia.app.smb.phone.elrevex.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE="com.lanvitia.app.smb.phone.elrevex.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG="com.lanvitia.app.smb.phone.elrevex.permission.PROCESS_PUSH_MSG";
  }
}

/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package tech.melsavio.thongtinhaichau;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "tech.melsavio.thongtinhaichau.permission.C2D_MESSAGE";
  }
}

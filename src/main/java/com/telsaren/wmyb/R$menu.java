/*
 * Holds the one menu resource id, 0x7f0d0000, with type byte 0x0d and entry number 0.
 */
package com.telsaren.wmyb;

public final class R$menu {
  public static final int ucrop_menu_activity = 0x7f0d0000;
}

/*
 * Holds one plurals resource id, with type byte 0x0f and entry number 0.
 */
package com.telsaren.wmyb;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 0x7f0f0000;
}

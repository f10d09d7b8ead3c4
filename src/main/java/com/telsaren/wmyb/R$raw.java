/*
 * Holds one raw resource id, with type byte 0x10 and entry number 0.
 */
package com.telsaren.wmyb;

public final class R$raw {
  public static final int picture_music = 0x7f100000;
}

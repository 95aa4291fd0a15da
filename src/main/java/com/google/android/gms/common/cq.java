/*
 * Wraps the given byte array in a BytePayload, overriding b() to return ByteCodec's conversion of
 * a fixed string literal.
 */
package com.google.android.gms.common;

import codec.ByteCodec;
import codec.BytePayload;

final class cq extends BytePayload {

  cq(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] b() {
    return ByteCodec.toBytes("");
  }
}

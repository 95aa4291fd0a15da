/*
 * Hands its bytes to BytePayload; the b() override returns what ByteCodec makes from one constant
 * string literal.
 */
package com.google.android.gms.common;

import codec.ByteCodec;
import codec.BytePayload;

final class cv extends BytePayload {

  cv(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] b() {
    return ByteCodec.toBytes("");
  }
}

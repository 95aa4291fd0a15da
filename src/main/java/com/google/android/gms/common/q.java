/*
 * Same shape as l: hands its byte array to BytePayload and answers b() with ByteCodec.toBytes of
 * an empty string.
 */
package com.google.android.gms.common;

import codec.ByteCodec;
import codec.BytePayload;

final class q
        extends BytePayload {

  q(final byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] b() {
    return ByteCodec.toBytes("");
  }
}

/*
 * Hands its bytes to BytePayload and overrides b() to return ByteCodec.toBytes of a constant
 * string.
 */
package com.google.android.gms.common;

final class du extends codec.BytePayload {

  du(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] b() {
    return codec.ByteCodec.toBytes("");
  }

}

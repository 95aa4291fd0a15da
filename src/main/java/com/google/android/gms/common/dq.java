/*
 * Passes its byte array to BytePayload and answers b() with ByteCodec's conversion of a fixed
 * string.
 */
package com.google.android.gms.common;

final class dq extends codec.BytePayload {

  dq(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] b() {
    return codec.ByteCodec.toBytes("");
  }

}

/*
 * Wraps given bytes as a BytePayload, whose b() supplies ByteCodec.toBytes of a fixed string
 * literal.
 */
package com.google.android.gms.common;

final class do_ extends codec.BytePayload {

  do_(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] b() {
    return codec.ByteCodec.toBytes("");
  }

}

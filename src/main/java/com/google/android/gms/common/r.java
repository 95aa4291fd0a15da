package com.google.android.gms.common;

import payload.ByteCodec;
import payload.BytePayload;

final class r
        extends BytePayload {

  r(final byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] encodeBytes() {
    return ByteCodec.encode("");
  }
}

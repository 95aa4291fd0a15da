package com.google.android.gms.common;

import data.ByteCodec;
import data.BytePayload;

final class cr extends BytePayload {

  cr(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] b() {
    return ByteCodec.decode("");
  }
}

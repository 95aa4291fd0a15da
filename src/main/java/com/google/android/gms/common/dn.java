/*
 * Wraps a byte array as a BytePayload, overriding b() to return bytes built by ByteCodec.
 */
package com.google.android.gms.common;

import codec.ByteCodec;
import codec.BytePayload;

final class dn extends BytePayload {
   dn(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected final byte[] b() {
      return ByteCodec.toBytes("");
   }
}

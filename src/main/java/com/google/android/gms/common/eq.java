package com.google.android.gms.common;

final class eq extends d.bc {
    eq(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return d.a_2.a("");
    }
}

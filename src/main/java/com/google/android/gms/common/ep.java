package com.google.android.gms.common;

final class ep extends d.bc {
    ep(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return d.a_2.a("");
    }
}

package com.google.android.gms.common;

final class eo extends d.bc {
    eo(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return d.a_2.a("");
    }
}

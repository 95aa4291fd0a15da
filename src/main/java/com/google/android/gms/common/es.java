package com.google.android.gms.common;

final class es extends d.bc {
    es(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return d.a_2.a("");
    }
}

package com.google.android.gms.common;

final class er extends d.bc {
    er(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return d.a_2.a("");
    }
}

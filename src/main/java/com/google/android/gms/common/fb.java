package com.google.android.gms.common;

final class fb extends d.bc
{

    fb(byte[] bytes)
    {
        super(bytes);
    }

    @Override
    protected final byte[] b()
    {
        // Bytes decoded from an empty string.
        return d.a_2.a("");
    }
}

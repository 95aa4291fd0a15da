package com.google.android.gms.common;

final class cl extends d.bc {

	cl(byte[] bytes) {
		super(bytes);
	}
	
	@Override
	protected final byte[] b() {
		return d.a_2.a("");
	}

}

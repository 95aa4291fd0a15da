package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.support.v4.view.u;
import android.view.View;

final class SongItemClickListener3 implements View.OnClickListener {
    
    final int position;
    final MusicSearchActivity.SearchResultAdapter holder;
    
    SongItemClickListener3(MusicSearchActivity.SearchResultAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }
    
    @Override
    public final void onClick(View view) {
        final Context context = view.getContext();
        u.s(view)
                .a(200L)
                .d(0.9f)
                .e(0.9f)
                .a(new MusicSearchActivity.SineInterpolator())
                .a(new SongItemAnimListener(this, context))
                .c()
                .b();
    }
}

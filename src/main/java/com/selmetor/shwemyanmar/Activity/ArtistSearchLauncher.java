package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selmetor.shwemyanmar.model.SongItem;

final class ArtistSearchLauncher implements android.support.v4.view.al {
    final ArtistItemClickListener clickListener;

    ArtistSearchLauncher(ArtistItemClickListener l) {
        this.clickListener = l;
    }

    @Override
    public final void a(View v) {
    }

    @Override
    public final void b(View v) {
        Context ctx = v.getContext();
        Intent msi = new Intent(ctx, MusicSearchActivity.class);
        // Indexes filteredItems, not allItems, so position refers to the filtered rows. The artist
        // name becomes the query with search type "2".
        msi.putExtra("QUERY", ((SongItem) this.clickListener.adapter.filteredItems.get(clickListener.position)).artistName);
        msi.putExtra("SEARCH_TYPE", "2");
        // Genre label and code come from static fields as they stand at launch time.
        msi.putExtra("MUSIC_TYPE", HomeActivity.selectedGenreLabel);
        msi.putExtra("PROVIDER", HomeActivity.selectedGenreCode);
        ctx.startActivity(msi);
    }

    @Override
    public final void c(View v) {
    }
}

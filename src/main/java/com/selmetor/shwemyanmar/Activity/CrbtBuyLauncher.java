/*
 * Opens CRBTSongBuyActivity once the press animation from CrbtBuyClickListener ends, copying the
 * clicked song's fields into intent extras. The start and cancel callbacks do nothing.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selmetor.shwemyanmar.model.CrbtSong;

final class CrbtBuyLauncher implements android.support.v4.view.ViewPropertyAnimatorListener {
    final CrbtBuyClickListener clickListener;
    final Context context;

    CrbtBuyLauncher(CrbtBuyClickListener l, Context ctx) {
        this.clickListener = l;
        this.context = ctx;
    }

    @Override
    public final void onAnimationStart(View v) {
    }

    @Override
    public final void onAnimationEnd(View v) {
        Intent buyIntent = new Intent(this.context, CRBTSongBuyActivity.class);
        // Position is shifted down by one, so position 1 reads filteredItems index 0 and position
        // 0 would index -1. The list is read again for each extra, so it must not change between
        // these calls.
        buyIntent.putExtra("SONG", ((CrbtSong) this.clickListener.adapter.filteredItems.get(clickListener.position - 1)).label);
        buyIntent.putExtra("SONGZG", ((CrbtSong) this.clickListener.adapter.filteredItems.get(clickListener.position - 1)).labelZg);
        // SONGUN and SONG both carry label, and SINGERUN and SINGER both carry singer. Only the Zg
        // extras use the separate labelZg and singerZg fields.
        buyIntent.putExtra("SONGUN", ((CrbtSong) this.clickListener.adapter.filteredItems.get(clickListener.position - 1)).label);
        buyIntent.putExtra("SINGERZG", ((CrbtSong) this.clickListener.adapter.filteredItems.get(clickListener.position - 1)).singerZg);
        buyIntent.putExtra("SINGERUN", ((CrbtSong) this.clickListener.adapter.filteredItems.get(clickListener.position - 1)).singer);
        buyIntent.putExtra("SINGER", ((CrbtSong) this.clickListener.adapter.filteredItems.get(clickListener.position - 1)).singer);
        buyIntent.putExtra("PATH", ((CrbtSong) this.clickListener.adapter.filteredItems.get(clickListener.position - 1)).path);
        // ALBUM is always the fixed marker NO_ALBUM for this screen.
        buyIntent.putExtra("ALBUM", "NO_ALBUM");
        buyIntent.putExtra("CODE", ((CrbtSong) this.clickListener.adapter.filteredItems.get(clickListener.position - 1)).code);
        buyIntent.putExtra("PRICE", ((CrbtSong) this.clickListener.adapter.filteredItems.get(clickListener.position - 1)).price);
        this.context.startActivity(buyIntent);
    }

    @Override
    public final void onAnimationCancel(View v) {
    }
}

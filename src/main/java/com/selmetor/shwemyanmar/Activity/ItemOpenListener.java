package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selmetor.shwemyanmar.model.Article;
import com.selmetor.shwemyanmar.model.ListItem;

/**
 * Opens a detail screen for the row at holder.position when onAnimationEnd runs; the others have empty bodies.
 */
final class ItemOpenListener implements android.support.v4.view.ViewPropertyAnimatorListener {
    final AnnouncementClickListener holder;
    final Context context;

    ItemOpenListener(AnnouncementClickListener h, Context c) {
        this.holder = h;
        this.context = c;
    }

    @Override
    public final void onAnimationStart(View v) {
    }

    @Override
    public final void onAnimationEnd(View v) {

        // viewType 1 reads the articles list and any other type reads crbtItems, so position must be
        // valid in whichever list the mode picks.
        if (this.holder.holder.viewType == 1) {
            Intent intent = new Intent(this.context, HotNewArticleActivity.class);
            intent.putExtra("TITLE", ((Article) this.holder.holder.items.get(this.holder.position)).title);
            intent.putExtra("MESSAGE", ((Article) this.holder.holder.items.get(this.holder.position)).description);
            intent.putExtra("DATE", ((Article) this.holder.holder.items.get(this.holder.position)).date);
            this.context.startActivity(intent);
            // This return stops the article branch from also starting TrialDetailActivity.
            return;
        }
        Intent intent = new Intent(this.context, TrialDetailActivity.class);
        intent.putExtra("CATEGORY", ((ListItem) this.holder.holder.crbtItems.get(this.holder.position)).groupId);
        intent.putExtra("NAME_EN", ((ListItem) this.holder.holder.crbtItems.get(this.holder.position)).nameEn);
        intent.putExtra("NAME_MM", ((ListItem) this.holder.holder.crbtItems.get(this.holder.position)).nameMm);
        intent.putExtra("DATE", ((ListItem) this.holder.holder.crbtItems.get(this.holder.position)).subscribeDate);
        this.context.startActivity(intent);
    }

    @Override
    public final void onAnimationCancel(View v) {
    }
}

package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selmetor.shwemyanmar.model.Article;
import com.selmetor.shwemyanmar.model.ListItem;

/**
 * Opens a detail screen for the row at holder.position when b runs; a and c have empty bodies.
 */
final class ItemOpenListener implements android.support.v4.view.al {
    final AnnouncementClickListener holder;
    final Context context;

    ItemOpenListener(AnnouncementClickListener h, Context c) {
        this.holder = h;
        this.context = c;
    }

    @Override
    public final void a(View v) {
    }

    @Override
    public final void b(View v) {

        // Mode 1 reads the articles list and any other mode reads listItems, so position must be
        // valid in whichever list the mode picks.
        if (this.holder.holder.mode == 1) {
            Intent intent = new Intent(this.context, HotNewArticleActivity.class);
            intent.putExtra("TITLE", ((Article) this.holder.holder.articles.get(this.holder.position)).title);
            intent.putExtra("MESSAGE", ((Article) this.holder.holder.articles.get(this.holder.position)).message);
            intent.putExtra("DATE", ((Article) this.holder.holder.articles.get(this.holder.position)).date);
            this.context.startActivity(intent);
            // This return stops the article branch from also starting TrialDetailActivity.
            return;
        }
        Intent intent = new Intent(this.context, TrialDetailActivity.class);
        intent.putExtra("CATEGORY", ((ListItem) this.holder.holder.listItems.get(this.holder.position)).category);
        intent.putExtra("NAME_EN", ((ListItem) this.holder.holder.listItems.get(this.holder.position)).nameEn);
        intent.putExtra("NAME_MM", ((ListItem) this.holder.holder.listItems.get(this.holder.position)).nameMm);
        intent.putExtra("DATE", ((ListItem) this.holder.holder.listItems.get(this.holder.position)).date);
        this.context.startActivity(intent);
    }

    @Override
    public final void c(View v) {
    }
}

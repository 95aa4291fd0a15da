package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selmetor.shwemyanmar.model.Article;
import com.selmetor.shwemyanmar.model.ListItem;

/**
 * Opens a detail screen for the row at click.position when onAnimationEnd runs; the others have empty bodies.
 */
final class ItemOpenListener implements android.support.v4.view.ViewPropertyAnimatorListener {
    final AnnouncementClickListener click;
    final Context context;

    ItemOpenListener(AnnouncementClickListener click, Context context) {
        this.click = click;
        this.context = context;
    }

    @Override
    public final void onAnimationStart(View v) {
    }

    @Override
    public final void onAnimationEnd(View v) {

        // viewType 1 reads the articles list and any other type reads crbtItems, so position must be
        // valid in whichever list the mode picks.
        if (this.click.adapter.viewType == 1) {
            Intent intent = new Intent(this.context, HotNewArticleActivity.class);
            intent.putExtra("TITLE", ((Article) this.click.adapter.items.get(this.click.position)).title);
            intent.putExtra("MESSAGE", ((Article) this.click.adapter.items.get(this.click.position)).description);
            intent.putExtra("DATE", ((Article) this.click.adapter.items.get(this.click.position)).date);
            this.context.startActivity(intent);
            // This return stops the article branch from also starting TrialDetailActivity.
            return;
        }
        Intent intent = new Intent(this.context, TrialDetailActivity.class);
        intent.putExtra("CATEGORY", ((ListItem) this.click.adapter.crbtItems.get(this.click.position)).groupId);
        intent.putExtra("NAME_EN", ((ListItem) this.click.adapter.crbtItems.get(this.click.position)).nameEn);
        intent.putExtra("NAME_MM", ((ListItem) this.click.adapter.crbtItems.get(this.click.position)).nameMm);
        intent.putExtra("DATE", ((ListItem) this.click.adapter.crbtItems.get(this.click.position)).subscribeDate);
        this.context.startActivity(intent);
    }

    @Override
    public final void onAnimationCancel(View v) {
    }
}

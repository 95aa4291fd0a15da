/*
 * Finishes a list-item tap once its press animation ends by starting a detail screen. In mode 1,
 * HotNewArticleActivity gets the article's title, description and date. Otherwise,
 * TrialDetailActivity gets the list item's group id, both names and subscribe date.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPropertyAnimatorListener;

final class NewsItemAnimationEndListener implements ViewPropertyAnimatorListener {

    final NewsItemClickListener parent;
    /**
     * Context of the tapped view, captured at click time and used to build and start the Intent.
     */
    final Context context;

    NewsItemAnimationEndListener(NewsItemClickListener parent, Context context) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    public final void onAnimationStart(android.view.View v) {
    }

    @Override
    public final void onAnimationEnd(android.view.View v) {
        // The same position indexes articles in mode 1 and listItems otherwise, so it must be
        // valid for whichever list the mode selects.
        if (parent.host.mode == 1) {
            Intent intent = new Intent(context, HotNewArticleActivity.class);
            intent.putExtra("TITLE", parent.host.articles.get(parent.position).title);
            intent.putExtra("MESSAGE", parent.host.articles.get(parent.position).description);
            intent.putExtra("DATE", parent.host.articles.get(parent.position).date);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, TrialDetailActivity.class);
            // The DATE key is shared with the other branch, carrying subscribeDate here and the
            // article date there.
            intent.putExtra("CATEGORY", parent.host.listItems.get(parent.position).groupId);
            intent.putExtra("NAME_EN", parent.host.listItems.get(parent.position).nameEn);
            intent.putExtra("NAME_MM", parent.host.listItems.get(parent.position).nameMm);
            intent.putExtra("DATE", parent.host.listItems.get(parent.position).subscribeDate);
            context.startActivity(intent);

        }
    }

    @Override
    public final void onAnimationCancel(android.view.View v) {
    }
}

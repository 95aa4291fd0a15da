package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Animates the pressed item, then opens the article or trial activity.
 */
final class NewsItemClickListener implements View.OnClickListener {

    /**
     * mode selects which list position indexes into: articles for type 1, listItems otherwise.
     */
    final HomeActivity.MessageAdapter host;
    final int position;

    NewsItemClickListener(HomeActivity.MessageAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The context is captured at click time for use once the animation ends.
        final Context context = view.getContext();
        ViewCompat.animate(view)
                .setDuration(200L)
                .scaleX(0.9f)
                .scaleY(0.9f)
                .setInterpolator(new HomeActivity.SineInterpolator())
                .setListener(new NewsItemAnimationEndListener(this, context))
                .withLayer()
                .start();
    }
}

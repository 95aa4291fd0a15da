/*
 * Carries a HomeActivity reference into an AnimatorListenerAdapter that overrides no callback, so
 * every animator event uses the adapter's empty default.
 */
package com.selmetor.shwemyanmar.Activity;

import android.animation.AnimatorListenerAdapter;

/**
 * Listener of the guide hand's right slide; the next step runs from a posted
 * runnable, so it is empty.
 */
final class SlideRightListener extends AnimatorListenerAdapter {
    final HomeActivity activity;

    SlideRightListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }
}

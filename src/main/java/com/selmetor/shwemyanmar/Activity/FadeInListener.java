/*
 * Keeps a HomeActivity reference but overrides no callback, so every AnimatorListenerAdapter
 * method stays an inherited no-op.
 */
package com.selmetor.shwemyanmar.Activity;

import android.animation.AnimatorListenerAdapter;

/**
 * Listener of the guide hand's fade-in; the next step runs from a posted
 * runnable, so it is empty.
 */
final class FadeInListener extends AnimatorListenerAdapter {
    final HomeActivity activity;

    FadeInListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }
}

/*
 * Keeps a HomeActivity reference but overrides no callback, so every AnimatorListenerAdapter
 * method stays an inherited no-op.
 */
package com.selmetor.shwemyanmar.Activity;

import android.animation.AnimatorListenerAdapter;

/**
 * Listener of the guide hand's fade-out; the next step runs from a posted
 * runnable, so it is empty.
 */
final class FadeOutListener extends AnimatorListenerAdapter {
    final HomeActivity activity;

    FadeOutListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }
}

/*
 * Reloads the CRBT song list for the current page, reaching the activity through the adapter's
 * activity field.
 */
package com.selmetor.shwemyanmar.Activity;

final class CRBTRefreshRunnable implements Runnable {

    private final CRBTActivity.CrbtAdapter task;

    CRBTRefreshRunnable(final CRBTActivity.CrbtAdapter task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.loadSongs(task.activity.page);
    }
}

/*
 * Runnable that, when run, has the refresh task's owning service load trial content and then hot
 * news, and afterwards launches a new refresh task on that same service.
 */
package com.selmetor.shwemyanmar.Broadcastreceiver;

// reloads trial content and hot news, then starts the next refresh task
final class BackgroundTaskRunnable
    implements Runnable
{

    final BackgroundService.DelayedRefreshTask refreshTask;

    BackgroundTaskRunnable(BackgroundService.DelayedRefreshTask delayedrefreshtask)
    {
        refreshTask = delayedrefreshtask;
    }

    @Override
    public final void run()
    {
        refreshTask.service.loadTrialContent();
        refreshTask.service.loadHotNews();
        // A new DelayedRefreshTask instance is created on each run rather than reusing
        // refreshTask, with an empty argument array.
        refreshTask.service.new DelayedRefreshTask().execute(new String[0]);
    }
}

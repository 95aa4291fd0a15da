// Stand-in for com.github.aakira:expandable-layout (ExpandableLayoutListenerAdapter), written from the app's calls.
package com.github.aakira.expandablelayout;

public abstract class ExpandableLayoutListenerAdapter implements ExpandableLayoutListener {

    @Override
    public void onPreOpen() {
    }

    @Override
    public void onPreClose() {
    }
}

// Stand-in for com.github.aakira:expandable-layout (ExpandableLayoutListener), written from the app's calls.
package com.github.aakira.expandablelayout;

/**
 * Only the two pre-callbacks exist here; the library's interface also has onAnimationStart,
 * onAnimationEnd, onOpened and onClosed.
 */
public interface ExpandableLayoutListener {

    void onPreOpen();

    void onPreClose();
}

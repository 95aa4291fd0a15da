/*
 * Runs the same CRBT search as the search button when the keyboard's search action fires, saving
 * the text into the static crbtQuery first.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class CrbtSearchEditorListener implements TextView.OnEditorActionListener
{
	final HomeTabPagerAdapter adapter;

	CrbtSearchEditorListener( HomeTabPagerAdapter adapter )
	{
		this.adapter = adapter;
	}

	@Override
	public boolean onEditorAction( TextView textView, int actionId, KeyEvent keyEvent )
	{
		if ( actionId == EditorInfo.IME_ACTION_SEARCH )
		{
			HomeActivity.crbtQuery = adapter.activity.searchEdit.getText().toString();
			adapter.activity.applySearch( textView, HomeActivity.crbtQuery, HomeActivity.crbtGenre, HomeActivity.selectedFilter );
		}
		// Returns false for every action, searches included, so the action is never reported as
		// consumed.
		return false;
	}
}

/*
 * On click, saves the search field's text into the static crbtQuery, then passes it to applySearch
 * with the current crbtGenre and selectedFilter.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class CrbtSearchClickListener implements View.OnClickListener
{
	final HomeTabPagerAdapter adapter;

	CrbtSearchClickListener( HomeTabPagerAdapter adapter )
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick( View view )
	{
		HomeActivity.crbtQuery = adapter.activity.searchEdit.getText().toString();
		adapter.activity.applySearch( view, HomeActivity.crbtQuery, HomeActivity.crbtGenre, HomeActivity.selectedFilter );
	}
}

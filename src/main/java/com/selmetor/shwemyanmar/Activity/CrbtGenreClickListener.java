/*
 * Opens the CRBT genre picker. It reuses the activity's genre dialog, creating it on first use,
 * shows it with the shared genreDialogView, and binds a new CrbtGenreAdapter over
 * HomeActivity.crbtGenres to the dialog's genreMenu list.
 */
package com.selmetor.shwemyanmar.Activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.UI.AlertDialogBuilder;

final class CrbtGenreClickListener implements View.OnClickListener
{
	final HomeTabPagerAdapter adapter;

	CrbtGenreClickListener( HomeTabPagerAdapter adapter )
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick( View view )
	{
		// Built once from the root view's context and kept on the activity for later clicks.
		if ( adapter.activity.genreDialog == null )
		{
			AlertDialogBuilder builder = new AlertDialogBuilder( adapter.activity.rootView.getContext() );
			adapter.activity.genreDialog = builder.create();
		}
		adapter.activity.genreDialog.setView( adapter.activity.genreDialogView );
		adapter.activity.genreDialog.show();

		// The adapter is rebuilt on each click, so it reads crbtGenres as they are now.
		RecyclerView genreMenu = ( RecyclerView ) adapter.activity.genreDialogView.findViewById( R.id.genreMenu );
		genreMenu.setLayoutManager( new LinearLayoutManager( HomeActivity.appContext ) );
		adapter.activity.crbtGenreAdapter = adapter.activity.new CrbtGenreAdapter( HomeActivity.appContext, HomeActivity.crbtGenres );
		genreMenu.setAdapter( adapter.activity.crbtGenreAdapter );

	}
}

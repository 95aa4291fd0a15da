/*
 * Opens the music genre picker once genres have arrived. While musicGenres is empty it only shows
 * a wait toast; otherwise it shows the shared genre dialog with genreDialogView and binds a new
 * MusicGenreAdapter over musicGenres to the dialog's genreMenu list.
 */
package com.selmetor.shwemyanmar.Activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.UI.AlertDialogBuilder;

final class MusicGenreClickListener implements View.OnClickListener
{
	final HomeTabPagerAdapter adapter;

	MusicGenreClickListener( HomeTabPagerAdapter adapter )
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick( View view )
	{
		// With no genres loaded the dialog is not touched at all, so it is neither created nor
		// shown.
		if ( HomeActivity.musicGenres.size() <= 0 )
		{
			Toast.makeText( adapter.activity, "Please wait .. music genres are still downloading", Toast.LENGTH_SHORT ).show();
		}
		else
		{
			// genreDialog is created lazily and shared with the CRBT genre picker, which also reuses
			// genreDialogView.
			if ( adapter.activity.genreDialog == null )
			{
				AlertDialogBuilder pDialog = new AlertDialogBuilder( adapter.activity.rootView.getContext() );
				adapter.activity.genreDialog = pDialog.create();
			}

			adapter.activity.genreDialog.setView( adapter.activity.genreDialogView );
			adapter.activity.genreDialog.show();

			// Bound after show, with a new adapter on each click, so the list reads musicGenres as
			// they are at that moment.
			RecyclerView genreMenu = ( RecyclerView ) adapter.activity.genreDialogView.findViewById( R.id.genreMenu );
			genreMenu.setLayoutManager( new LinearLayoutManager( HomeActivity.appContext ) );
			adapter.activity.musicGenreAdapter = adapter.activity.new MusicGenreAdapter( HomeActivity.appContext, HomeActivity.musicGenres );
			genreMenu.setAdapter( adapter.activity.musicGenreAdapter );
		}
	}
}

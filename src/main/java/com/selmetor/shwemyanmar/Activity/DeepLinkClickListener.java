package com.selmetor.shwemyanmar.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selmetor.shwemyanmar.model.ProviderItem;

import java.util.StringTokenizer;

/**
 * Opens the target named by a slide's "extra" link when the animation ends; the rest do nothing.
 */
final class DeepLinkClickListener implements android.support.v4.view.ViewPropertyAnimatorListener
{
	final BannerSliderClickListener holder;

	final com.daimajia.slider.library.SliderTypes.BaseSliderView slider;

	DeepLinkClickListener( BannerSliderClickListener holder, com.daimajia.slider.library.SliderTypes.BaseSliderView slider )
	{
		this.holder = holder;
		this.slider = slider;
	}

	@Override
	public void onAnimationStart( View view )
	{

	}

	@Override
	public void onAnimationEnd( View view )
	{
		// The slide's "extra" holds a '|'-separated link: its type, target and parameters
		String linkData = "" + slider.getBundle().get( "extra" );
		if ( linkData == null || linkData.equals( "" ) ) return;

		// StringTokenizer drops empty fields, so "A||B" yields two tokens and every later field
		// shifts left.
		StringTokenizer tokenizer = new StringTokenizer( linkData, "|" );
		// A type with no second field opens nothing.
		if ( tokenizer.countTokens() < 2 ) return;

		// The array is sized by character count, which is never less than the token count; slots
		// past the last token stay null.
		String[] linkInfo = new String[linkData.length()];

		for ( int i = 0; tokenizer.hasMoreElements(); i++ )
		{
			linkInfo[i] = "" + tokenizer.nextElement();
		}

		if ( linkInfo[0].equals( "" ) )
			return;

		if ( linkInfo[0].equals( "WEBSITE" ) )
		{
			boolean web = linkInfo[1] != null;
			web = web && !linkInfo[1].equals( "" );
			if ( web )
			{
				String url = linkInfo[1];
				if ( !url.startsWith( "https://" ) && !url.startsWith( "http://" ) )
				{
					url = "http://" + url;
				}
				Intent openUrlIntent = new Intent( Intent.ACTION_VIEW );
				openUrlIntent.setData(Uri.parse(url) );
				holder.activity.startActivity( openUrlIntent );
			}
		}
		else if ( linkInfo[0].equals( "CRBT" ) )
		{
			// CRBT: HOME jumps to pager page 2, SINGLE needs eleven fields, ARTIST and the list names
			// open those screens, anything else is used as a query.
			if ( linkInfo[1].equals( "HOME" ) )
			{
				HomeActivity.viewPager.setCurrentItem( 2 );
			}
			else if ( linkInfo[1].equals( "SINGLE" ) )
			{
				// Fields 2 to 10 map by position to the extras below, so the order in the link
				// must match.
				Intent it = new Intent( HomeActivity.appContext, CRBTSongBuyActivity.class );
				it.putExtra( "SONG", linkInfo[2] );
				it.putExtra( "SONGZG", linkInfo[3] );
				it.putExtra( "SONGUN", linkInfo[4] );
				it.putExtra( "SINGER", linkInfo[5] );
				it.putExtra( "SINGERZG", linkInfo[6] );
				it.putExtra( "SINGERUN", linkInfo[7] );
				it.putExtra( "PATH", linkInfo[8] );
				it.putExtra( "ALBUM", "NO_ALBUM" );
				it.putExtra( "CODE", linkInfo[9] );
				it.putExtra( "PRICE", linkInfo[10] );
				holder.activity.startActivity( it );
			}
			else if ( linkInfo[1].equals( "ARTIST" ) )
			{
				// The artist and song browser, of one category when field 2 names it
				Intent it = new Intent( HomeActivity.appContext, CRBTArtistActivity.class );
				it.putExtra( "QUERY", linkInfo[2] == null ? "" : linkInfo[2] );
				holder.activity.startActivity( it );
			}
			else
			{
				// ALL, ALLTIMETOP, WEEKLY and MONTHLY open the lists of TYPE 1 to 4, a query TYPE 5
				int type = java.util.Arrays.asList( "ALL", "ALLTIMETOP", "WEEKLY", "MONTHLY" ).indexOf( linkInfo[1] ) + 1;
				Intent it = new Intent( HomeActivity.appContext, CRBTActivity.class );
				it.putExtra( "TYPE", "" + ( type == 0 ? 5 : type ) );
				it.putExtra( "QUERY", type == 0 ? linkInfo[1] : "" );
				holder.activity.startActivity( it );
			}
		}
		else if ( linkInfo[0].equals( "MUSIC" ) )
		{
			// MUSIC: HOME jumps to pager page 1, SINGLE needs eight fields, otherwise field 1 is
			// the query.
			if ( linkInfo[1].equals( "HOME" ) )
			{
				HomeActivity.viewPager.setCurrentItem( 1 );
			}
			else if ( linkInfo[1].equals( "SINGLE" ) )
			{
				Intent it = new Intent( HomeActivity.appContext, MusicSongChooseActivity.class );
				it.putExtra( "SONG", linkInfo[2] );
				it.putExtra( "SINGER", linkInfo[3] );
				it.putExtra( "PATH", linkInfo[4] );
				it.putExtra( "ALBUM", linkInfo[5] );
				it.putExtra( "CODE", linkInfo[6] );
				it.putExtra( "PRICE", linkInfo[7] );
				// The buy SMS goes to the selected genre's number, with that genre's keyword
				it.putExtra( "PROVIDER", HomeActivity.selectedGenreCode );
				for ( Object genre : HomeActivity.musicGenres )
				{
					if ( ((ProviderItem) genre).phone.equals( HomeActivity.selectedGenreCode ) )
						it.putExtra( "KEYWORD", ((ProviderItem) genre).smsInt );
				}
				holder.activity.startActivity( it );
			}
			else
			{
				// Field 2 is passed as SEARCH_TYPE, so this form needs three fields.
				Intent it = new Intent( HomeActivity.appContext, MusicSearchActivity.class );
				it.putExtra( "QUERY", linkInfo[1] );
				it.putExtra( "SEARCH_TYPE", linkInfo[2] );
				it.putExtra( "MUSIC_TYPE", HomeActivity.selectedGenreLabel );
				it.putExtra( "PROVIDER", HomeActivity.selectedGenreCode );
				holder.activity.startActivity( it );
			}
		}
		else if ( linkInfo[0].equals( "VAS" ) )
		{
			// Only SMS_SUBSCRIBE is handled for VAS, with eleven fields; other VAS values and
			// unknown types do nothing. The screen opens in instant mode, under the keys that mode
			// reads; the link has no charge type.
			if ( linkInfo[1].equals( "SMS_SUBSCRIBE" ) )
			{
				Intent it = new Intent( HomeActivity.appContext, SMSSubscribeActivity.class );
				it.putExtra( "INSTANT", 1 );
				it.putExtra( "CHARGETYPE", "" );
				it.putExtra( "NAME", linkInfo[2] );
				it.putExtra( "NAME_MM", linkInfo[3] );
				it.putExtra( "COST", linkInfo[4] );
				it.putExtra( "ZKEY", linkInfo[5] );
				it.putExtra( "ZKEYOFF", linkInfo[6] );
				it.putExtra( "IMAGE", linkInfo[7] );
				it.putExtra( "DESC", linkInfo[8] );
				it.putExtra( "DESC_MM", linkInfo[9] );
				it.putExtra( "service_mm", linkInfo[10] );
				holder.activity.startActivity( it );
			}
		}
	}

	@Override
	public void onAnimationCancel( View view )
	{

	}

}

/*
 * Builds the five home ViewPager pages on demand. Each call inflates a layout into the activity's
 * shared rootView, stores that page's widgets in activity fields, wires listeners that later reach
 * those fields through adapter.activity, and adds the view to the container. rootView holds
 * whichever page was built last, so the listeners here read page widgets from dedicated fields
 * such as filterLayout, searchEdit or musicSearchLayout, and use rootView only for its context.
 */
package com.selmetor.shwemyanmar.Activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.selmetor.shwemyanmar.R;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Keeps the activity so each page can store its widgets in its fields, and listeners built with
 * this adapter can reach them later.
 */
final class HomeTabPagerAdapter extends android.support.v4.view.PagerAdapter
{
	final HomeActivity activity;

	HomeTabPagerAdapter( HomeActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public int getCount()
	{
		// Fixed at five; position 4 is built by the default branch.
		return 5;
	}

	// Pages: home, music, CRBT, messages, support
	@Override
	public Object instantiateItem( ViewGroup container, int position )
	{
		switch ( position )
		{
			case 0:
				// Inflated with no parent and not attached, because the view is added to the
				// container after the switch. Pages take the activity's own (AppCompat) context,
				// which the dialogs opened from their views need.
				activity.rootView = LayoutInflater.from( activity ).inflate( R.layout.home_tabbed_fragment, null, false );
				activity.bannerSlider = ( SliderLayout ) activity.rootView.findViewById( R.id.slider );
				activity.popularServiceList = ( RecyclerView ) activity.rootView.findViewById( R.id.recyclerview );
				activity.categoryList = ( RecyclerView ) activity.rootView.findViewById( R.id.recyclerviewCategory );
				// With nested scrolling off, neither list passes nested scroll events to an
				// enclosing scrolling parent.
				activity.popularServiceList.setNestedScrollingEnabled( false );
				activity.categoryList.setNestedScrollingEnabled( false );
				// The category list is passed first and the popular list second.
				HomeActivity.setupServiceLists( activity, activity.categoryList, activity.popularServiceList );
				activity.loadBanners();
				break;
			// Music page: the song, artist and album lists share one search bar, search field and
			// genre button.
			case 1:
				activity.rootView = LayoutInflater.from( activity ).inflate( R.layout.music_api_layout, null, false );
				activity.songList = ( RecyclerView ) activity.rootView.findViewById( R.id.musicSingerList );
				activity.artistList = ( RecyclerView ) activity.rootView.findViewById( R.id.musicArtistList );
				activity.albumList = ( RecyclerView ) activity.rootView.findViewById( R.id.musicAlbumList );
				activity.musicSearchButton = activity.rootView.findViewById( R.id.searchBtn );
				activity.musicNoResultView = activity.rootView.findViewById( R.id.noResult );
				activity.albumTabLayout = ( LinearLayout ) activity.rootView.findViewById( R.id.albumBtn );
				activity.artistTabLayout = ( LinearLayout ) activity.rootView.findViewById( R.id.artistBtn );
				activity.songTabLayout = ( LinearLayout ) activity.rootView.findViewById( R.id.songBtn );
				activity.musicSearchLayout = ( LinearLayout ) activity.rootView.findViewById( R.id.animatedSearchView );
				// Kept local and handed to the tab listeners, because activity.searchEdit belongs
				// to the CRBT page and is set only in case 2.
				EditText searchEdit = ( EditText ) activity.rootView.findViewById( R.id.searchEditText );

				// All three music lists move the same search bar, musicSearchLayout.
				activity.songList.addOnScrollListener( new MusicSingerScrollListener( this ) );
				activity.artistList.addOnScrollListener( new MusicArtistScrollListener( this ) );
				activity.albumList.addOnScrollListener( new MusicAlbumScrollListener( this ) );

				// The tab click targets get this page's search field; the search button and editor
				// listeners reach the page through this adapter.
				activity.rootView.findViewById( R.id.albumOnClick ).setOnClickListener( new AlbumSearchClickListener( this, searchEdit ) );
				activity.rootView.findViewById( R.id.artistOnClick ).setOnClickListener( new ArtistSearchClickListener( this, searchEdit ) );
				activity.rootView.findViewById( R.id.songOnClick ).setOnClickListener( new SongSearchClickListener( this, searchEdit ) );
				activity.rootView.findViewById( R.id.searchBtn ).setOnClickListener( new SearchButtonClickListener( this ) );

				( ( EditText ) activity.rootView.findViewById( R.id.searchEditText ) ).setOnEditorActionListener( new SearchEditorActionListener( this ) );

				( ( EditText ) activity.rootView.findViewById( R.id.searchEditText ) ).addTextChangedListener( new SearchTextWatcher( this ) );

				HomeActivity.setupSongList( activity, activity.songList );
				HomeActivity.setupAlbumList( activity, activity.albumList );
				HomeActivity.setupArtistList( activity, activity.artistList );

				// Runs after all three lists and tab layouts are assigned, applying the activity's
				// stored selectedTab to the newly inflated page.
				activity.selectTab( activity.selectedTab );

				activity.genreButton = ( FancyButton ) activity.rootView.findViewById( R.id.musicGenre );
				// The label comes from the static selectedGenreLabel, so a recreated page shows
				// the last chosen genre.
				activity.genreButton.setText( HomeActivity.selectedGenreLabel );
				activity.genreButton.setOnClickListener( new MusicGenreClickListener( this ) );
				break;
			case 2:
				activity.rootView = LayoutInflater.from( activity ).inflate( R.layout.crbt_popular_fragment, null, false );
				activity.crbtList = ( RecyclerView ) activity.rootView.findViewById( R.id.crbtPopularRecyclerView );
				activity.crbtList.setNestedScrollingEnabled( false );
				HomeActivity.setupCrbtList( activity, activity.crbtList );
				activity.searchEdit = ( EditText ) activity.rootView.findViewById( R.id.searchEditText );

				// Must be set before scrolling starts, because CrbtPopularScrollListener moves it
				// on hide and show.
				activity.filterLayout = ( LinearLayout ) activity.rootView.findViewById( R.id.animatedCRBTSearchLayout );

				activity.crbtList.addOnScrollListener( new CrbtPopularScrollListener( this ) );

				activity.searchEdit.setOnEditorActionListener( new CrbtSearchEditorListener( this ) );
				// Refilled from the static crbtQuery, so the last search text survives page
				// re-creation.
				activity.searchEdit.setText(HomeActivity.crbtQuery);

				View searchBtn = activity.rootView.findViewById( R.id.searchBtn );
				activity.songGenreButton = ( FancyButton ) activity.rootView.findViewById( R.id.genre );
				// The genre button shows selectedFilter, the same value the CRBT search listeners
				// pass to applySearch as the filter.
				activity.songGenreButton.setText(HomeActivity.selectedFilter);
				activity.songGenreButton.setOnClickListener( new CrbtGenreClickListener( this ) );
				searchBtn.setOnClickListener( new CrbtSearchClickListener( this ) );
				break;
			case 3:
				activity.rootView = LayoutInflater.from( activity ).inflate( R.layout.message_fragment, null, false );
				activity.instantWinView = activity.rootView.findViewById( R.id.luckyDrawSection );

				// Availability is read once, when the page is built.
				if ( activity.isInstantWinAvailable() )
				{
					activity.instantWinView.setVisibility( View.VISIBLE );
				}
				else
				{
					activity.instantWinView.setVisibility( View.GONE );
				}

				RecyclerView messageList = ( RecyclerView ) activity.rootView.findViewById( R.id.hotnewsRecyclerView );
				RecyclerView trialList = ( RecyclerView ) activity.rootView.findViewById( R.id.trialRecyclerView );

				// The layout managers use the application context; the adapters are the activity's
				// existing messageAdapter and trialAdapter, so the lists show whatever those
				// already hold.
				messageList.setLayoutManager( new LinearLayoutManager( HomeActivity.appContext ) );
				trialList.setLayoutManager( new LinearLayoutManager( HomeActivity.appContext ) );

				messageList.setAdapter( activity.messageAdapter );
				trialList.setAdapter( activity.trialAdapter );

				messageList.setNestedScrollingEnabled( false );
				trialList.setNestedScrollingEnabled( false );

				activity.messageText = ( TextView ) activity.rootView.findViewById( R.id.noAnnouncement );
				activity.emptyTrialText = ( TextView ) activity.rootView.findViewById( R.id.noTrial );

				// The no-trial text is visible only when trialItems is empty.
				if ( HomeActivity.trialItems.size() > 0 )
					activity.emptyTrialText.setVisibility( View.GONE );
				else
					activity.emptyTrialText.setVisibility( View.VISIBLE );

				// Footer text by hotNews size: 0 gives 'No Messages', 1 or 2 give 'No Other
				// Messages', and more gives the count beyond two, so 5 items give 'View 3 other
				// messages' and 3 give 'View 1 other message'.
				if(HomeActivity.hotNews.size() == 0)
				{
					activity.messageText.setText("No Messages");
				}
				else if(HomeActivity.hotNews.size() > 0 && HomeActivity.hotNews.size() <= 2)
				{
					activity.messageText.setText("No Other Messages");
				}
				else
				{
					// Only with more than two items does the text become clickable, opening
					// AnnouncementActivity.
					activity.messageText.setOnClickListener( new AnnouncementOpenListener(this) );
					int count = HomeActivity.hotNews.size() - 2;
					String desc = "View " + count + " other message";
					desc += ( count == 1 ? "" : "s" );
					activity.messageText.setText( desc );
				}

				activity.rootView.findViewById( R.id.luckyDraw ).setOnClickListener( new LuckyDrawOpenListener( this ) );
				break;

			default:
				// Support page, built for any position other than 0 to 3.
				activity.rootView = LayoutInflater.from( activity ).inflate( R.layout.support_fragment, null, false );

				RecyclerView supportList = ( RecyclerView ) activity.rootView.findViewById( R.id.supportList );
				supportList.setLayoutManager( new LinearLayoutManager( HomeActivity.appContext ) );
				// The static supportAdapter is replaced each time this page is built, wrapping the
				// current supportItems.
				HomeActivity.supportAdapter = activity.new ExtraCategoryAdapter( HomeActivity.supportItems );
				supportList.setAdapter( HomeActivity.supportAdapter );

				supportList.setNestedScrollingEnabled( false );
				TextView phoneView = ( TextView ) activity.rootView.findViewById( R.id.phoneNumber );

				// Without a phone number a fixed notice shows; otherwise the text goes through
				// Html.fromHtml, so any markup in it is rendered rather than shown.
				if ( activity.phoneNumber == null )
				{
					phoneView.setText( "No phone number has registered" );
				}
				else
				{
					phoneView.setText( Html.fromHtml( "Registered as (" + activity.phoneNumber + ")" ) );
				}
				break;
		}
		// The view itself is the page key, which isViewFromObject relies on.
		container.addView( activity.rootView );
		return activity.rootView;

	}

	@Override
	public void destroyItem( ViewGroup container, int position, Object object )
	{
		( ( ViewPager ) container ).removeView( ( View ) object );
	}

	/**
	 * View does not override equals, so this is identity: a page matches only the view created for
	 * it.
	 */
	@Override
	public boolean isViewFromObject( View view, Object object )
	{
		return view.equals( object );
	}

}

package com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;
import app.ads.AppPrefs;
import app.ads.MediaStoreHelper;
import app.base.BaseActivity;
import app.dialog.RateAppDialog;
import app.dialog.UpdateVersionDialog;
import app.event.EventMessage;
import app.home.MainPagerAdapter;
import app.model.UpdateInfo;
import app.ui.library.LibraryViewModel;
import app.ui.library.LibraryViewModelFactory;
import app.ui.list.AlbumsFragment;
import app.ui.list.ArtistsFragment;
import app.ui.list.PlaylistsFragment;
import app.ui.list.AllSongsFragment;
import app.ui.list.RecentSongsFragment;

import com.gauravk.bubblenavigation.BubbleNavigationLinearView;
import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;
import com.pelnotra.freemp3.freemusic.mp3player.views.partials.DetailAlbumView;
import com.pelnotra.freemp3.freemusic.mp3player.views.partials.DetailPlaylistView;
import com.pelnotra.freemp3.freemusic.mp3player.views.partials.DetailSingerView;
import com.pelnotra.freemp3.freemusic.mp3player.views.partials.NowPlayingBottomBarView;
import com.pelnotra.freemp3.freemusic.mp3player.views.partials.NowPlayingMainView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: five library pages in a pager (0 recent, 1 all songs, 2 albums, 3 singers,
 * 4 playlists) with tab headers and bubble navigation, a shuffle button that plays the current
 * page's list (or the open detail view's), search, the album/singer/playlist detail views and the
 * now-playing panel. Starts the playback service, tells ProgressUpdateRunnable whether it is in
 * front, and takes the notification's intent that asks for now playing.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = MainActivity.class.getName();
    static final int REQUEST_SEARCH = 1001;
    /**
     * The shuffle label of each page, by page index.
     */
    static final int[] SHUFFLE_LABELS = {R.string.recent_shuffle, R.string.shuffle_song, R.string.shuffle_album, R.string.shuffle_singer, R.string.shuffle_playlist};

    ViewPager viewPager;
    MainPagerAdapter pagerAdapter;
    /**
     * The current page index, which picks what the shuffle button plays.
     */
    int currentPage = 0;
    TextView shuffleText;
    ImageView shuffleButton;
    ImageView searchButton;
    TextView recentTab, allSongsTab, albumsTab, singersTab, playlistTab;
    BubbleNavigationLinearView bottomNavigation;
    DetailAlbumView detailAlbumView;
    DetailSingerView detailSingerView;
    DetailPlaylistView detailPlaylistView;
    /**
     * Inflated by NowPlayingSetupTask once the music scan is done; null until then.
     */
    NowPlayingMainView nowPlayingMainView;
    NowPlayingBottomBarView nowPlayingBottomBar;
    ViewGroup nowPlayingLayout;
    SlidingUpPanelLayout slidingPanel;
    LinearLayout bannerLayout;
    View popupShadow;
    LibraryViewModel viewModel;
    UpdateInfo updateInfo;
    /**
     * Set when the activity was opened from the notification (action open_now_playing_local).
     */
    boolean openNowPlaying;
    /**
     * The rate dialog is offered on the first back press of a visit, until the user has rated.
     */
    boolean rateDialogShown;
    private MusicManagerOfflineService barService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        startService(new Intent(this, MusicManagerOfflineService.class));
        // "My favorites" backs the heart on now playing and the playlist chooser.
        MediaStoreHelper.ensureFavoritesPlaylist(this);
        viewModel = new ViewModelProvider(this, new LibraryViewModelFactory()).get(LibraryViewModel.class);
        initViews();
        initPager();
        EventBus.getDefault().register(this);
        AdManager.init(this, true, new MainScreenListener(this));
        new NowPlayingSetupTask(this).execute();
        handleNotificationIntent(getIntent());
    }

    private void initViews() {
        slidingPanel = findViewById(R.id.sld_main_activity__panel);
        nowPlayingBottomBar = findViewById(R.id.npb_main_activity__bottom_bar);
        nowPlayingLayout = findViewById(R.id.frl_main_activity__now_playing);
        bannerLayout = findViewById(R.id.lnl_main_activity__banner);
        viewPager = findViewById(R.id.vpg_main_activity__pager);
        bottomNavigation = findViewById(R.id.bnv_main_activity__navigation);
        shuffleText = findViewById(R.id.txv_main_activity__shuffle);
        shuffleButton = findViewById(R.id.imv_main_activity__shuffle);
        searchButton = findViewById(R.id.imv_main_activity__search);
        recentTab = findViewById(R.id.txv_main_activity__tab_recent);
        allSongsTab = findViewById(R.id.txv_main_activity__tab_songs);
        albumsTab = findViewById(R.id.txv_main_activity__tab_albums);
        singersTab = findViewById(R.id.txv_main_activity__tab_singers);
        playlistTab = findViewById(R.id.txv_main_activity__tab_playlists);
        popupShadow = findViewById(R.id.v_main_activity__popup_shadow);
        detailAlbumView = DetailAlbumView.create(this, (ViewGroup) findViewById(R.id.frl_main_activity__detail_album));
        detailSingerView = DetailSingerView.create(this, (ViewGroup) findViewById(R.id.frl_main_activity__detail_singer));
        detailPlaylistView = DetailPlaylistView.create(this, (ViewGroup) findViewById(R.id.frl_main_activity__detail_playlist));
        shuffleButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        recentTab.setOnClickListener(this);
        allSongsTab.setOnClickListener(this);
        albumsTab.setOnClickListener(this);
        singersTab.setOnClickListener(this);
        playlistTab.setOnClickListener(this);
        recentTab.setActivated(true);
        shuffleText.setText(SHUFFLE_LABELS[currentPage]);
        shuffleButton.setActivated(AppPrefs.getShuffle(this));
    }

    /**
     * The view model reaches every page before the pager creates their views, which is when they
     * load.
     */
    private void initPager() {
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        ((RecentSongsFragment) pagerAdapter.getItem(0)).setViewModel(viewModel);
        ((AllSongsFragment) pagerAdapter.getItem(1)).setViewModel(viewModel);
        ((AlbumsFragment) pagerAdapter.getItem(2)).setViewModel(viewModel);
        ((ArtistsFragment) pagerAdapter.getItem(3)).setViewModel(viewModel);
        ((PlaylistsFragment) pagerAdapter.getItem(4)).setViewModel(viewModel);
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        bottomNavigation.setNavigationChangeListener(new MainBubbleNavListener(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleNotificationIntent(intent);
    }

    void handleNotificationIntent(Intent intent) {
        if (intent != null && "open_now_playing_local".equals(intent.getAction())) {
            openNowPlaying = true;
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == shuffleButton) {
            shufflePlay();
        } else if (view == searchButton) {
            startActivityForResult(new Intent(this, SearchSongActivity.class), REQUEST_SEARCH);
        } else if (view == recentTab) {
            viewPager.setCurrentItem(0, true);
        } else if (view == allSongsTab) {
            viewPager.setCurrentItem(1, true);
        } else if (view == albumsTab) {
            viewPager.setCurrentItem(2, true);
        } else if (view == singersTab) {
            viewPager.setCurrentItem(3, true);
        } else if (view == playlistTab) {
            viewPager.setCurrentItem(4, true);
        }
    }

    /**
     * An open detail view plays its own songs; otherwise the page currentPage names does.
     */
    void shufflePlay() {
        if (detailAlbumView.isShowing()) {
            detailAlbumView.playShuffle();
        } else if (detailSingerView.isShowing()) {
            detailSingerView.playShuffle();
        } else if (detailPlaylistView.isShowing()) {
            detailPlaylistView.playShuffle();
        } else if (currentPage == 0) {
            ((RecentSongsFragment) pagerAdapter.getItem(0)).shufflePlay();
        } else if (currentPage == 1) {
            ((AllSongsFragment) pagerAdapter.getItem(1)).shuffleAllSongs();
        } else if (currentPage == 2) {
            ((AlbumsFragment) pagerAdapter.getItem(2)).playShuffled();
        } else if (currentPage == 3) {
            ((ArtistsFragment) pagerAdapter.getItem(3)).shufflePlay();
        } else if (currentPage == 4) {
            ((PlaylistsFragment) pagerAdapter.getItem(4)).shufflePlay();
        }
    }

    /**
     * The search screen returns the chosen song's id, having made its list the queue.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK && data != null) {
            new Handler().post(new PlaySongRunnable(this, data.getLongExtra("search_id_song", -1)));
        }
    }

    /**
     * The label names what the shuffle button plays: the open detail view's songs, or the page's.
     */
    void updateShuffleForAlbum(boolean opened) {
        shuffleText.setText(opened ? getString(R.string.main_shuffle_album_songs) : getString(SHUFFLE_LABELS[currentPage]));
    }

    void updateShuffleForSinger(boolean opened) {
        shuffleText.setText(opened ? getString(R.string.main_shuffle_singer_songs) : getString(SHUFFLE_LABELS[currentPage]));
    }

    void updateShuffleForPlaylist(boolean opened) {
        shuffleText.setText(opened ? getString(R.string.main_shuffle_playlist_songs) : getString(SHUFFLE_LABELS[currentPage]));
    }

    /**
     * Leaves the panel collapsed to the bottom bar, also when it was caught half open.
     */
    void hideNowPlayingLayout() {
        if (slidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /**
     * The offered update, unless this screen is already closing (a dialog needs a live window).
     */
    void showUpdateDialogIfNeeded(UpdateInfo info) {
        if (!isFinishing()) {
            new UpdateVersionDialog(this, info).show();
        }
    }

    /**
     * Back closes what is on top (now playing, then a detail view) through its ad flow; on the
     * library it offers the rate dialog once per visit until the user rated, then leaves.
     */
    @Override
    public void onBackPressed() {
        SlidingUpPanelLayout.PanelState state = slidingPanel.getPanelState();
        if (state == SlidingUpPanelLayout.PanelState.EXPANDED || state == SlidingUpPanelLayout.PanelState.ANCHORED) {
            if (nowPlayingMainView != null && nowPlayingMainView.getImvNowPlayingLayoutCloseView() != null) {
                nowPlayingMainView.getImvNowPlayingLayoutCloseView().performClick();
            } else {
                hideNowPlayingLayout();
            }
        } else if (detailAlbumView.isShowing()) {
            AdManager.showAd(this, "close_detail_album");
        } else if (detailSingerView.isShowing()) {
            AdManager.showAd(this, "close_detail_singer");
        } else if (detailPlaylistView.isShowing()) {
            AdManager.showAd(this, "close_detail_playlist");
        } else if (!AppPrefs.getRate(this) && !rateDialogShown) {
            rateDialogShown = true;
            new RateAppDialog(this).show();
        } else {
            // Not super.onBackPressed(): that would first pop the now-playing control page, which
            // the panel adds to the fragment back stack.
            finish();
        }
    }

    /**
     * Events the pages, popups and the service post for the main screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        switch (message.getType()) {
            case "on_open_album":
                detailAlbumView.show(detailAlbumView, message.getAlbum());
                updateShuffleForAlbum(true);
                break;
            case "on_open_singer":
                detailSingerView.show(detailSingerView, message.getSinger());
                updateShuffleForSinger(true);
                break;
            case "on_click_play_list":
                detailPlaylistView.show(detailPlaylistView, message.getPlaylist());
                updateShuffleForPlaylist(true);
                break;
            case "on_delete_local_playlist":
                MediaStoreHelper.deletePlaylist(this, message.getPlaylist().getId());
                ((PlaylistsFragment) pagerAdapter.getItem(4)).refreshEmptyState();
                break;
            case "on_rename_local_playlist":
                ((PlaylistsFragment) pagerAdapter.getItem(4)).refreshEmptyState();
                break;
            case "on_show_popup_song_more":
                popupShadow.setVisibility(View.VISIBLE);
                break;
            case "on_hide_popup_song_more":
                popupShadow.setVisibility(View.GONE);
                break;
            case "on_change_shuffle_from_app":
                shuffleButton.setActivated(AppPrefs.getShuffle(this));
                break;
            case "on_update_now_playing_bottom_bar":
                // The bar is pointed at the running service, which may have started after
                // NowPlayingSetupTask set the bar up. The song is still preparing, so refresh
                // shows it paused; the bar is put back to the playing state of a starting song.
                if (barService != MusicManagerOfflineService.getInstance()) {
                    barService = MusicManagerOfflineService.getInstance();
                    nowPlayingBottomBar.refresh();
                    nowPlayingBottomBar.getEventBus(new EventMessage("on_play_song"));
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.enableInterstitials();
        AppPrefs.setMainActivityRunning(this, true);
    }

    @Override
    protected void onPause() {
        AdManager.disableInterstitials();
        AppPrefs.setMainActivityRunning(this, false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

/*
 * Song search screen: it loads songs from MediaStoreHelper.getLongSongs into a SongSearchAdapter
 * and filters them as the user types. When a song is picked, it replaces the playback service's
 * queue with the full list and returns the song id to its caller. Leaving goes through the
 * "close_search" ad key, which MainScreenListener handles by calling closeWithResult, and a
 * preference flag tracks whether the screen is in the foreground.
 */
package com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.AnimationFactory;
import app.ads.AppPrefs;
import app.ads.KeyboardUtils;
import app.ads.MediaStoreHelper;
import app.ads.ToastUtils;
import app.base.BaseActivity;
import app.library.adapter.SongSearchAdapter;
import app.model.Song;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;

import java.util.ArrayList;

public class SearchSongActivity extends BaseActivity implements TextWatcher, View.OnClickListener, SongSearchAdapter.OnSearchClickListener {

    private ImageView backButton;
    private LinearLayout nativeBannerLayout;
    EditText searchInput;
    RecyclerView resultList;
    private SongSearchAdapter songAdapter;
    private Song selectedSong;
    /**
     * Full song list that the adapter starts from and that becomes the service queue when a song
     * is picked; initSearch clears and refills it.
     */
    private ArrayList<Song> songs = new ArrayList<>();

    /**
     * Empty text puts the full list back and re-attaches the adapter. Any other text goes to the
     * adapter's Filter, which in Android filters off the main thread and publishes its results
     * later, so the list does not change within this call.
     */
    final void filterSongs() {
        String search = this.searchInput.getText().toString();
        if (this.searchInput.getText().toString().equals("")) {
            this.songAdapter.setSongs(this.songs);
            this.resultList.setAdapter(this.songAdapter);
            return;
        }
        this.songAdapter.getFilter().filter(search);
    }

    @Override
    public void onItemClick(int position) {
        // position indexes the filtered list. The queue becomes the full list, and the current
        // index is the song's place in it.
        this.selectedSong = this.songAdapter.getFilteredSongs().get(position);
        try {
            KeyboardUtils.hideKeyboard(this.searchInput);
            Intent intent = new Intent();
            intent.putExtra("search_id_song", this.selectedSong.getId());
            // The service list is cleared and refilled in place, so the service keeps the same
            // list object.
            MusicManagerOfflineService.getInstance().getSongList().clear();
            MusicManagerOfflineService.getInstance().getSongList().addAll(this.songs);
            MusicManagerOfflineService.getInstance().setCurrentIndex(this.songs.indexOf(this.selectedSong));
            // The caller gets RESULT_OK with the song id under "search_id_song"; if anything above
            // throws, a toast is shown and the screen stays open.
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this, getString(R.string.error));
        }
    }

    public void afterTextChanged(Editable editable) {
        filterSongs();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Must run after initViews, because it uses the list and input views, and it creates the
     * adapter that filterSongs relies on.
     */
    protected void initSearch() {
        AdManager.preloadInterstitial(this, "close_search");
        AdManager.showNativeBanner(this, this.nativeBannerLayout);
        this.songs.clear();
        this.songs.addAll(MediaStoreHelper.getLongSongs(this));
        this.songAdapter = new SongSearchAdapter(this, this.songs, this);
        this.resultList.setAdapter(this.songAdapter);
        // The scroll runnable is posted 500 ms later, after the adapter is attached.
        new Handler().postDelayed(new ScrollToCurrentSongRunnable(this), 500);
        this.searchInput.requestFocus();
        KeyboardUtils.showKeyboard(this.searchInput);
        this.searchInput.setHint(getString(R.string.search_name));
    }

    protected void initViews() {
        this.backButton = (ImageView) findViewById(R.id.imv_activity_search__searchBack);
        this.nativeBannerLayout = (LinearLayout) findViewById(R.id.lnl_search_activity__native_banner);
        this.searchInput = (EditText) findViewById(R.id.edt_activity_search__putText);
        this.resultList = (RecyclerView) findViewById(R.id.rcv_activity_search__list);
        this.resultList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.resultList.setHasFixedSize(true);
        this.backButton.setOnClickListener(this);
        this.searchInput.addTextChangedListener(this);
        this.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        new Handler().postDelayed(new ShowKeyboardRunnable(this), 300);
    }

    public void closeWithResult() {
        KeyboardUtils.hideKeyboard(this.searchInput);
        // Returns RESULT_CANCELED with the launching intent, then applies the slide-out animation,
        // which has to come after finish.
        setResult(RESULT_CANCELED, getIntent());
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void onBackPressed() {
        // Back is routed through the back button, so both ways of leaving go through the
        // "close_search" ad request rather than finishing directly.
        this.backButton.performClick();
    }

    public void onClick(View view) {
        if (view == this.backButton) {
            AdManager.showAd(this, "close_search");
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnimationFactory.applyTo(this);
        setContentView(R.layout.activity_search_song);
        initViews();
        initSearch();
    }

    protected void onDestroy() {
        AppPrefs.setSearchActivityRunning(this, false);
        super.onDestroy();
    }

    protected void onPause() {
        AdManager.disableInterstitials();
        // The running flag is set true in onStart and onResume and cleared in onPause, onStop and
        // onDestroy, so it is false whenever the screen is paused.
        AppPrefs.setSearchActivityRunning(this, false);
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        AdManager.enableInterstitials();
        AppPrefs.setSearchActivityRunning(this, true);
    }

    protected void onStart() {
        super.onStart();
        AppPrefs.setSearchActivityRunning(this, true);
    }

    protected void onStop() {
        AppPrefs.setSearchActivityRunning(this, false);
        super.onStop();
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

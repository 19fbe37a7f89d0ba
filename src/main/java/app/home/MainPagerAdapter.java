/*
 * Backs the home screen pager with five fixed list fragments: recent songs, all songs, albums,
 * artists and playlists. The fragments are created once in the constructor and returned by
 * position, and titles holds the tab labels in the same order. For example, position 3 gives
 * ArtistsFragment under the R.string.singers label.
 */
package app.home;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.list.AlbumsFragment;
import app.ui.list.ArtistsFragment;
import app.ui.list.PlaylistsFragment;
import app.ui.list.AllSongsFragment;
import app.ui.list.RecentSongsFragment;
import com.pelnotra.freemp3.freemusic.mp3player.R;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public MainPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        fragments.add(new RecentSongsFragment());
        fragments.add(new AllSongsFragment());
        fragments.add(new AlbumsFragment());
        fragments.add(new ArtistsFragment());
        fragments.add(new PlaylistsFragment());
        // Titles must stay index-aligned with fragments, because getPageTitle indexes this array
        // directly; a fragment added without a matching title throws
        // ArrayIndexOutOfBoundsException for its position.
        this.titles = new String[]{context.getString(R.string.recent), context.getString(R.string.all_songs), context.getString(R.string.albums), context.getString(R.string.singers), context.getString(R.string.playlists)};
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}

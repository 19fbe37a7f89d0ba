package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.pelnotra.freemp3.freemusic.mp3player.R;

import java.time.Duration;

import androidx.fragment.app.FragmentActivity;

import app.ui.list.AlbumsFragment;
import app.ui.list.ArtistsFragment;
import app.ui.list.PlaylistsFragment;
import app.ui.list.RecentFragment;
import app.ui.list.RecentFragment2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainPagerAdapterTest {

    @Test
    public void fivePagesEachTitledByItsOwnName() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainPagerAdapter adapter = new MainPagerAdapter(activity, activity.getSupportFragmentManager());

        List<Class<?>> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            pages.add(adapter.getItem(i).getClass());
            titles.add(adapter.getPageTitle(i).toString());
        }
        assertEquals(List.of(RecentFragment2.class, RecentFragment.class, AlbumsFragment.class, ArtistsFragment.class, PlaylistsFragment.class), pages);
        assertEquals(List.of("Recent", "All songs", "Albums", "Singers", "Playlists"), titles);
    }

    @Test
    public void thePagerShowsAllFivePages() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        MainPagerAdapter adapter = new MainPagerAdapter(activity, activity.getSupportFragmentManager());
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        pager.setOffscreenPageLimit(adapter.getCount() - 1);
        pager.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        for (int i = 0; i < adapter.getCount(); i++) {
            assertTrue(adapter.getItem(i).isAdded());
        }
        controller.destroy();
    }
}

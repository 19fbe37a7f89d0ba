/*
 * First-run introduction: a three-page pager with a dot indicator, whose last page holds a start
 * button that asks for storage read and write permission through Dexter. IntroPagerAdapter
 * inflates the slides and handles the button, handing the outcome to PermissionsListener and
 * PermissionErrorListener. A full grant leads to openMainActivity, which stores the
 * check-permission preference so later launches skip this screen; a permanent denial brings up a
 * dialog that leads to the app's system settings.
 */
package com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;
import app.ads.AppPrefs;

import com.karumi.dexter.Dexter;
import com.pelnotra.freemp3.freemusic.mp3player.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public class IntroActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private LinearLayout dotsLayout;
    private int[] slideLayouts;
    private RelativeLayout rootLayout;
    Button startButton;
    /**
     * Set by PermissionsListener after a full grant; while it is true, each start-button click
     * also posts OpenMainRunnable.
     */
    boolean permissionGranted;

    /**
     * Rebuilds the dot row from scratch: one bullet per slide in the current page's inactive
     * colour, then the current bullet in that page's active colour. Both colour arrays are indexed
     * by page, so each needs at least as many entries as there are slides. For example, page 1
     * gives three bullets, the middle one coloured colorsActive[1]; on page 2 the row is still
     * rebuilt but hidden.
     */
    private void updateDots(int currentPage) {
        if (currentPage == 2) {
            this.dotsLayout.setVisibility(View.GONE);
        } else {
            this.dotsLayout.setVisibility(View.VISIBLE);
        }
        TextView[] dots = new TextView[this.slideLayouts.length];
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);
        this.dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i += 1) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35.0f);
            dots[i].setTextColor(colorsInactive[currentPage]);
            this.dotsLayout.addView(dots[i]);
        }
        if (dots.length > 0) {
            dots[currentPage].setTextColor(colorsActive[currentPage]);
        }
    }

    private void makeStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void afterPagerSetup() {
    }

    /**
     * Returns early when the activity is already finishing, so when both OpenMainRunnable and
     * DelayedOpenMainRunnable get posted, only the first one starts MainActivity. Otherwise it
     * records the permission check as done before leaving, which makes onCreate and SplashActivity
     * skip the intro next time.
     */
    final void openMainActivity() {
        if (isFinishing()) return;
        AppPrefs.setCheckPermission(this, true);
        Intent intent = new Intent(IntroActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    final void openAppSettings() {
        // Opens this app's details page in system settings, addressed by a package: URI; the
        // result comes back with request code 101.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, 101);
    }

    final void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.need_permission));
        builder.setMessage(getResources().getString(R.string.need_permission_message));
        builder.setPositiveButton(getResources().getString(R.string.go_to_setting), new GoToSettingsListener(this));
        builder.setNegativeButton(getResources().getString(R.string.cancel), new CancelListener(this));
        builder.show();
    }

    private void setupOptional() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // When the preference is already set, openMainActivity starts MainActivity and calls
        // finish, but finish takes effect only after onCreate returns, so the views and pager
        // below are still set up.
        if (AppPrefs.getCheckPermission(this)) {
            openMainActivity();
        } else {
            AdManager.prepareInit(this);
        }
        setupOptional();
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        this.dotsLayout = (LinearLayout) findViewById(R.id.lnl_intro_activity_dots);
        this.rootLayout = (RelativeLayout) findViewById(R.id.rll_root);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        this.slideLayouts = new int[]{R.layout.intro_slide_1, R.layout.intro_slide_2, R.layout.intro_slide_3};
        // The page-change listener is added last, so the first dot row is drawn here by hand for
        // page 0.
        updateDots(0);
        makeStatusBarTransparent();
        viewPager.setAdapter(new IntroPagerAdapter());
        afterPagerSetup();
        viewPager.addOnPageChangeListener(this);
    }

    protected void onDestroy() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        finish();
        super.onDestroy();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        updateDots(position);
    }

    public void onPageScrollStateChanged(int state) {
    }

    protected void onPause() {
        super.onPause();
        // Interstitials are off while the intro is paused and are switched back on in onResume.
        AdManager.disableInterstitials();
    }

    protected void onResume() {
        super.onResume();
        AdManager.enableInterstitials();
    }


    /**
     * Serves the slide layouts to the pager and handles the start button on the last slide. Each
     * page view is its own key object, so isViewFromObject compares by identity and destroyItem
     * removes that same view.
     */
    public class IntroPagerAdapter extends PagerAdapter implements View.OnClickListener {
        private LayoutInflater inflater;
        final IntroActivity activity = IntroActivity.this;

        public int getCount() {
            return IntroActivity.this.slideLayouts.length;
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            // The slide is inflated without attaching it and is then added to the container
            // explicitly, as PagerAdapter expects.
            this.inflater = (LayoutInflater) IntroActivity.this.getSystemService("layout_inflater");
            View view = this.inflater.inflate(IntroActivity.this.slideLayouts[position], container, false);
            // startButton is assigned only once page 2 has been instantiated.
            if (position == 2) {
                IntroActivity.this.startButton = (Button) view.findViewById(R.id.btn_intro_get_start);
                IntroActivity.this.startButton.setOnClickListener(this);
            }
            container.addView(view);
            return view;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public void onClick(View view) {
            if (view == IntroActivity.this.startButton) {
                // Each click starts a Dexter check for read and write storage permission on the
                // calling thread; if permission was already granted on an earlier click,
                // OpenMainRunnable is also posted 100 ms later.
                if (IntroActivity.this.permissionGranted) {
                    new Handler().postDelayed(new OpenMainRunnable(this), 100);
                }
                Dexter.withActivity(IntroActivity.this).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new PermissionsListener(this)).withErrorListener(new PermissionErrorListener(this)).onSameThread().check();
            }
        }
    }
}

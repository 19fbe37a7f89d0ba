package app.home;

import android.util.Log;
import android.view.View;

/**
 * Click handler for a carousel page's root layout; on click it only writes a log line tagged with
 * the holder's class name, and it keeps the holder and adapter it was built with.
 */
class CarouselItemClickListener implements View.OnClickListener {
    final CarouselAdapter.NowPlayingHolder holder;
    final CarouselAdapter adapter;

    CarouselItemClickListener(CarouselAdapter.NowPlayingHolder holder, CarouselAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Log.e(holder.className, "onClick:a ");

    }
}

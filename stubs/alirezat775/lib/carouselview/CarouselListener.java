// Stand-in for the carousel-view library (alirezat775.lib.carouselview), which Maven Central does
// not serve: only the members this app calls, written from its callers.
package alirezat775.lib.carouselview;

/** Told when the carousel settles on another item and while it scrolls. */
public interface CarouselListener {
    void onPositionChange(int position);

    void onScroll(int dx, int dy);
}

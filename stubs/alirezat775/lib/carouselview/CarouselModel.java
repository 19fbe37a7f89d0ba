// Stand-in for the carousel-view library (alirezat775.lib.carouselview), which Maven Central does
// not serve: only the members this app calls, written from its callers.
package alirezat775.lib.carouselview;

/** An item a carousel shows; the adapter decides how to draw it. */
public interface CarouselModel {
}

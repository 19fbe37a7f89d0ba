// Stand-in for the carousel-view library (alirezat775.lib.carouselview), which Maven Central does
// not serve: only the members this app calls, written from its callers.
package alirezat775.lib.carouselview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Holds the carousel's items; subclasses create and bind the item views. */
public abstract class CarouselAdapter extends RecyclerView.Adapter<CarouselAdapter.CarouselViewHolder> {
    private final ArrayList<CarouselModel> items = new ArrayList<>();

    public ArrayList<CarouselModel> getItems() {
        return items;
    }

    public void add(CarouselModel model) {
        items.add(model);
        notifyItemInserted(items.size() - 1);
    }

    public static class CarouselViewHolder extends RecyclerView.ViewHolder {
        public CarouselViewHolder(View itemView) {
            super(itemView);
        }
    }
}

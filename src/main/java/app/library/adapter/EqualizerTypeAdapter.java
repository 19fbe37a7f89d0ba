/*
 * Lists equalizer presets, one text label per EqualizerType, and tracks which one is selected.
 * When highlight is true, the row at selectedPosition gets blue text and the other rows white
 * text, each with its type's icon as background. When highlight is false, every row gets the
 * white_50 text color and no background is set. The listener created on each bind writes
 * selectedPosition and triggers a full rebind, while setSelectedPosition and setHighlight change
 * state without notifying, so callers must refresh the list themselves.
 */
package app.library.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.EqualizerType;
import com.pelnotra.freemp3.freemusic.mp3player.R;

import java.util.ArrayList;

public class EqualizerTypeAdapter extends RecyclerView.Adapter<EqualizerTypeAdapter.TypeViewHolder> {
    /**
     * These three fields are package-visible so that EqualizerItemClickListener can read and write
     * them directly.
     */
    OnTypeSelectedListener listener;
    boolean highlight;
    int selectedPosition;
    private Context context;
    private ArrayList<EqualizerType> items;

    public EqualizerTypeAdapter(Context context, ArrayList<EqualizerType> items, OnTypeSelectedListener listener, boolean highlight, int selectedPosition) {
        this.highlight = highlight;
        this.selectedPosition = selectedPosition;
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public boolean getHighlight() {
        return highlight;
    }

    @Override
    public void onBindViewHolder(TypeViewHolder holder, int position) {
        EqualizerType item = items.get(position);
        try {
            if (highlight) {
                if (position == selectedPosition) {
                    holder.name.setTextColor(context.getResources().getColor(R.color.blue_7283D7));
                    holder.name.setBackground(context.getResources().getDrawable(item.getIcon()));
                } else {
                    holder.name.setTextColor(context.getResources().getColor(R.color.white));
                    holder.name.setBackground(context.getResources().getDrawable(item.getIcon()));
                }
            } else {
                holder.name.setTextColor(context.getResources().getColor(R.color.white_50));
            }
            holder.name.setText(items.get(position).getName());
            // Each bind creates a new listener holding this position; it stays correct because
            // every selection change rebinds all rows through notifyDataSetChanged.
            holder.itemView.setOnClickListener(new EqualizerItemClickListener(this, position));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_equalizer_type_select, parent, false);
        return new TypeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(int position);
    }

    class TypeViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        TypeViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.img_equalizer_type_select__icon);
            name = (TextView) itemView.findViewById(R.id.tv_equalizer_type_select__name);
        }
    }
}

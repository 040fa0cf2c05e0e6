/*
 * Shows a list of FilterItem entries in a RecyclerView, each as a text label with an icon above
 * it, switching every row to the alternate icons and active color when altIconEnabled is set. Each
 * row's enabled and selected state is chosen from its item id, the locked flag and four checked
 * flags, which setState replaces together before rebinding every row. Clicks go through one shared
 * listener that reads the clicked view's int tag and passes it to the MenuItemListener, if one is
 * set.
 */
package app.browser.ui.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;

import com.calnevia.mini.browser.R;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    public final Context context;
    public final ArrayList<FilterItem> items;
    public MenuItemListener listener;
    public final View.OnClickListener itemClickListener;
    public boolean altIconEnabled;
    public boolean locked;
    public boolean checkedFirst, checkedSt, checkedSx, checkedSw;
    public final int iconSize;
    public final int iconPadding;
    public final ColorStateList normalColor;
    public final ColorStateList activeColor;

    public FilterAdapter(Context context, ArrayList<FilterItem> items) {
        this.context = context;
        this.items = items;
        // Pixel sizes are computed once here so each bind reuses them; 30 dp becomes 60 px at a
        // density of 2.
        iconSize = DensityUtils.dpToPx(context, 30);
        iconPadding = DensityUtils.dpToPx(context, 8);
        normalColor = ContextCompat.getColorStateList(context, R.color.ir);
        activeColor = ContextCompat.getColorStateList(context, R.color.is);
        // One listener instance is shared by every row view created in onCreateViewHolder.
        itemClickListener = this::onItemClick;
    }

    private void onItemClick(View v) {
        // The cast unboxes the tag, so a view without an Integer tag throws here.
        int itemId = (int) v.getTag();
        // Clicks that arrive before setListener has been called are dropped.
        if (listener != null) {
            listener.onItemClick(itemId);
        }
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        FilterItem item = items.get(position);

        // The flag applies to all rows at once: when it is true, every row shows selectedIconRes
        // and activeColor.
        int iconRes = altIconEnabled ? item.selectedIconRes : item.iconRes;
        Drawable icon = ContextCompat.getDrawable(context, iconRes);
        // setCompoundDrawables draws a drawable only within the bounds set on it, so the bounds
        // must be set before the icon is attached.
        icon.setBounds(0, 0, iconSize, iconSize);

        holder.label.setTextColor(altIconEnabled ? activeColor : normalColor);
        holder.label.setText(item.title);
        holder.label.setCompoundDrawables(null, icon, null, null);
        holder.label.setCompoundDrawablePadding(iconPadding);
        // The id stored here is what the click handler reads back.
        holder.label.setTag(item.itemId);

        // Enabled and selected state depend on which menu entry this is
        if (item.itemId == R.id.sz) {
            holder.label.setEnabled(true);
            holder.label.setSelected(altIconEnabled);
        }
        else if (item.itemId == R.id.sk
                || item.itemId == R.id.t1
                || item.itemId == R.id.t4
                || item.itemId == R.id.t8
                || item.itemId == R.id.t3
                || item.itemId == R.id.t_) {
            // These ids always look selected but are disabled while locked.
            holder.label.setEnabled(!locked);
            holder.label.setSelected(true);
        }
        else if (item.itemId == R.id.t0) {
            holder.label.setEnabled(true);
            holder.label.setSelected(checkedFirst);
        }
        else if (item.itemId == R.id.st) {
            holder.label.setEnabled(!locked);
            // Locking overrides the checked flag, e.g. locked true with checkedSt true gives a
            // disabled, unselected row.
            boolean selected = !locked && checkedSt;
            holder.label.setSelected(selected);
        }
        else if (item.itemId == R.id.sx) {
            holder.label.setEnabled(true);
            holder.label.setSelected(checkedSx);
        }
        else if (item.itemId == R.id.sw) {
            holder.label.setEnabled(true);
            holder.label.setSelected(checkedSw);
        }
        else {
            holder.label.setEnabled(true);
            holder.label.setSelected(true);
        }
    }

    /**
     * Every flag is replaced on each call, so callers must pass current values for all six, and
     * the full rebind refreshes every row.
     */
    public void setState(boolean locked, boolean altIcon, boolean checkedFirst, boolean checkedSt, boolean checkedSx, boolean checkedSw) {
        this.locked = locked;
        this.altIconEnabled = altIcon;
        this.checkedFirst = checkedFirst;
        this.checkedSt = checkedSt;
        this.checkedSx = checkedSx;
        this.checkedSw = checkedSw;
        notifyDataSetChanged();
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.dn, parent, false);
        itemView.setOnClickListener(itemClickListener);
        return new FilterViewHolder(itemView);
    }

    public void setListener(MenuItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public FilterViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.title);
        }
    }
}

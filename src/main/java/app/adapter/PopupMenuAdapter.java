/*
 * Supplies rows for a list-style popup menu from a list of MenuItem objects, inflating a row
 * layout per item and caching its views in a ViewHolder stored as the row's tag. On first
 * inflation each row also gets a staggered fade-and-slide animator stored under a second tag key,
 * which callers can fetch and start; the adapter itself never starts it. Position lookups are
 * bounds-checked, giving null or -1 outside the list.
 */
package app.adapter;

import com.calnevia.mini.browser.R;
import app.common.base.anim.AnimUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vs.commonview.popupmenu.ListPopupMenu;

import java.util.List;

public class PopupMenuAdapter extends BaseAdapter
{
    public Context context;
    public final List<MenuItem> items;
    /**
     * Pixels per dp, read once so animation offsets scale with the screen density.
     */
    public final float density;

    public PopupMenuAdapter(Context ctx, ListPopupMenu menu, List<MenuItem> items)
    {
        context = ctx;
        this.items = items;
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Builds, but does not start, a 350 ms fade-in combined with a slide down from 10 dp above.
     * The start delay grows by 80 ms per index after a 150 ms base, so index 2 waits 2*80+150 =
     * 310 ms, and on a density of 3 the slide starts at -30 px.
     */
    public final Animator createEnterAnimator( final View view, int index )
    {
        final float translationY = density * -10;
        AnimatorSet enterAnimSet = new AnimatorSet();
        enterAnimSet.playTogether(ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1), ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, translationY, 0));
        enterAnimSet.setDuration(350);
        enterAnimSet.setStartDelay(index * 80 + 150);
        enterAnimSet.setInterpolator(AnimUtils.enterInterpolator);
        enterAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Forces alpha to 0 when the set begins after its delay, matching the first frame
                // of the fade.
                view.setAlpha(0);
            }
        });
        return enterAnimSet;
    }

    @Override
    public MenuItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position >= 0 && position < items.size() ? items.get(position).getItemId() : -1;
    }

    public static class ViewHolder {
        public ImageView icon;
        public TextView title;
        public View line;

        public ViewHolder(View view) {
            icon = view.findViewById(R.id.menu_item_icon);
            title = view.findViewById(R.id.menu_item_text);
            line = view.findViewById(R.id.line);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItem item = getItem(position);
        if (item != null) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_list_popup_menu_layout, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                // Stored under its own tag key so it does not overwrite the ViewHolder tag; the
                // animator is bound to the position the row had when it was inflated.
                convertView.setTag(R.id.menu_item_enter_anim_id, createEnterAnimator(convertView, position));
            } else {
                // Recycled rows already carry their holder from inflation, so no view lookups are
                // repeated.
                holder = (ViewHolder) convertView.getTag();
            }

            Drawable icon = item.getIcon();
            holder.icon.setImageDrawable(icon);
            // Rows without an icon collapse the icon view instead of leaving an empty gap.
            holder.icon.setVisibility(icon == null ? View.GONE : View.VISIBLE);
            holder.title.setText(item.getTitle());
        }
        return convertView;
    }
}

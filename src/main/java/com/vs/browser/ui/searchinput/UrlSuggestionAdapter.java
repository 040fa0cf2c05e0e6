/*
 * Binds search suggestion items to list rows on top of BaseQuickAdapter. Each title is colored and
 * the first case-insensitive match of the current query is marked. Callers set the query and
 * normalTextColor through the setters. setHighlighted switches every title between normalTextColor
 * and a fixed color and rebinds all rows. Items of type 3 or 4 hide the subtitle and use one icon;
 * every other type shows its hint as the subtitle with another icon.
 */
package com.vs.browser.ui.searchinput;

import androidx.core.content.ContextCompat;
import app.search.SuggestionItem;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnevia.mini.browser.R;

public class UrlSuggestionAdapter extends BaseQuickAdapter<SuggestionItem, UrlSuggestionAdapter.SuggestionViewHolder> {

    /**
     * Stays null until setQuery is called; a null or empty query leaves titles unstyled. setQuery
     * does not rebind, so rows already shown keep their old marking until they are bound again.
     */
    public String query;
    public final int highlightColor;
    /**
     * Holds 0 until setNormalTextColor is called, and 0 as an Android color int is fully
     * transparent.
     */
    public int normalTextColor;
    public boolean highlighted;

    public UrlSuggestionAdapter(Context context, int layoutId) {
        super(layoutId);
        this.highlightColor = ContextCompat.getColor(context, R.color.b6);
    }

    @Override
    public void convert(SuggestionViewHolder holder, SuggestionItem item) {
        // 设置高亮状态
        holder.titleView.setTextColor(highlighted ? highlightColor : normalTextColor);

        // 管理标题文本和高亮
        highlightMatch(holder.titleView, item.getText(), query);

        // 处理不同类型的建议项
        int type = item.getType();
        // Hiding the subtitle with GONE also removes its space, so these rows collapse to the
        // title alone.
        if (type == 3 || type == 4) {
            holder.subtitleView.setVisibility(View.GONE);
            holder.iconView.setImageResource(R.mipmap.dz);
        } else {
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText(item.getHint());
            holder.iconView.setImageResource(R.mipmap.dy);
        }
    }

    public final void highlightMatch(TextView textView, String text, String query) {
        try {
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(query)) {
                textView.setText(text);
                return;
            }

            String lowerText = text.toLowerCase();
            String lowerQuery = query.toLowerCase();
            // Both strings are lowered so the match ignores case, and only the first occurrence is
            // marked. For example, text "Hello World" and query "wor" give start 6 and end 9, so
            // "Wor" is colored.
            int start = lowerText.indexOf(lowerQuery);

            if (start < 0) {
                textView.setText(text);
            } else {
                int end = start + query.length();
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.bw)), start, end, 18);
                textView.setText(spannableString);
            }
        } catch (Exception e) {
            // Any exception while building the span, such as a range outside the text, falls back
            // to the plain text, so binding a row never fails here.
            textView.setText(text);
        }
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        // Rebinding all rows makes convert reapply the title color to rows already on screen.
        notifyDataSetChanged();
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setNormalTextColor(int color) {
        this.normalTextColor = color;
    }

    public static class SuggestionViewHolder extends BaseViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public ImageView iconView;

        /**
         * Views are looked up once when the holder is created, so convert does not search the row
         * on every bind.
         */
        public SuggestionViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.a1s);
            this.subtitleView = itemView.findViewById(R.id.a1t);
            this.iconView = itemView.findViewById(R.id.mi);
        }
    }
}

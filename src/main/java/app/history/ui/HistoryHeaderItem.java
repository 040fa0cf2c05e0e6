/*
 * A top-level group row in the expandable history list: it holds a section title and the
 * HistoryItem children for that section, and reports item type 0 at level 0.
 */
package app.history.ui;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HistoryHeaderItem extends AbstractExpandableItem<HistoryItem> implements MultiItemEntity {

    public String title;

    public HistoryHeaderItem(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}

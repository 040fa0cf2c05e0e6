/*
 * A section header row holding a title string, reported as item type 0.
 */
package app.download.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class GroupTitleEntity implements MultiItemEntity {
    public String title;

    public GroupTitleEntity(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}

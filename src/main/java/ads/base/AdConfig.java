/*
 * Holds one ad slot's settings: a comma-separated id list that parseIds splits into ids, an
 * enabled flag and a display limit.
 */
package ads.base;

import android.text.TextUtils;

public class AdConfig {
    public String[] ids;
    public String idList;
    public int limit;
    public String unitId;
    public boolean enabled;

    public void setUnitId(String str) {
        unitId = str;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setIdList(String str) {
        idList = str;
    }

    public void setNote(String str) {
    }

    /**
     * Must run after setIdList for hasIds to see any ids; a null or empty list leaves ids
     * unchanged, and "a,b" gives two ids.
     */
    public void parseIds() {
        if (!TextUtils.isEmpty(idList)) {
            ids = idList.split(",");
        }
    }

    public void setEnabled(boolean z) {
        enabled = z;
    }

    public boolean hasIds() {
        return enabled && ids != null && ids.length > 0;
    }

    public String[] getIds() {
        return ids;
    }

    public void setLimit(int i) {
        limit = i;
    }

    /**
     * Zero or a negative value means unlimited and comes back as Integer.MAX_VALUE.
     */
    public int getLimit() {
        if (limit <= 0) {
            return Integer.MAX_VALUE;
        }
        return limit;
    }

}

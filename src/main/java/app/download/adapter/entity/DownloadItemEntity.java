/*
 * Wraps a DownloadInfo as a list row of item type 1, so a multi-type adapter can tell it apart
 * from group titles of type 0.
 */
package app.download.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calnevia.tools.downloader.db.DownloadInfo;

public class DownloadItemEntity implements MultiItemEntity {
    public DownloadInfo downloadInfo;

    public DownloadItemEntity(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}

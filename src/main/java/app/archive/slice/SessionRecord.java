/*
 * Immutable record tying a session id and app version code to the pack state that the metadata
 * store mutates.
 */
package app.archive.slice;

public final class SessionRecord {
    public final AssetPackState2 sessionInfo;
    public final int sessionId;
    public final int appVersionCode;

    public SessionRecord(int i, int i2, AssetPackState2 assetPackState2) {
        this.sessionId = i;
        this.appVersionCode = i2;
        this.sessionInfo = assetPackState2;
    }
}

/*
 * Keeps an in-memory table of download sessions keyed by session id, each holding one pack's state
 * and its slices with per-chunk flags, guarded by a reentrant lock. Incoming status bundles go
 * through syncSessionState, which either creates a record from the bundle or applies the new
 * status and chunk flags to the stored one. handleSessionUpdate decides from the same kind of
 * bundle whether an update should be processed at all. The fail, complete, delete and cancel paths
 * change a record's status and call PackStorage to remove stored data, reset the pack's ratio in
 * PackStateStore, or hand follow-up work to the listener or an executor. The query, sync and
 * schedule methods run under runLocked, and because the lock is reentrant they can nest, as when
 * syncSessionState calls scheduleDeleteSession.
 */
package app.archive.slice;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.play.core.assetpacks.model.AssetPackStatus;
import com.google.android.play.core.assetpacks.model.zzb;
import com.google.android.play.core.assetpacks.zzbg;
import com.google.android.play.core.assetpacks.zzck;
import com.google.android.play.core.assetpacks.zzcr;
import com.google.android.play.core.assetpacks.zzcs;
import com.google.android.play.core.assetpacks.zzcv;
import com.google.android.play.core.assetpacks.zzcy;
import com.google.android.play.core.internal.zzag;
import com.google.android.play.core.internal.zzco;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

public final class PackMetadataStore {
    public static final zzag LOG = new zzag("ExtractorSessionStoreView");
    public final PackStorage sessionDb;
    public final zzco extractorService;
    public final PackStateStore packStateListener;
    public final zzco executorProvider;
    /**
     * Session id to SessionRecord; written under lock by the locked paths and handed out as-is by
     * getSessions.
     */
    public final Map sessions = new HashMap();
    public final ReentrantLock lock = new ReentrantLock();

    public PackMetadataStore(PackStorage packStorage, zzco zzcoVar, PackStateStore packStateStore, zzco zzcoVar2) {
        this.sessionDb = packStorage;
        this.extractorService = zzcoVar;
        this.packStateListener = packStateStore;
        this.executorProvider = zzcoVar2;
    }

    /**
     * Only the first entry of pack_names is used; a missing or empty list throws zzck, so callers
     * that build per-pack keys never get a null name.
     */
    public static String getFirstPackName(Bundle bundle) {
        List stringArrayList = bundle.getStringArrayList("pack_names");
        if (stringArrayList == null || stringArrayList.isEmpty()) {
            throw new zzck("Session without pack received.");
        }
        return (String) stringArrayList.get(0);
    }

    /**
     * Bundle list getters return null for absent keys; this lets the for-each loops in
     * syncSessionState run zero times instead of failing.
     */
    public static List emptyIfNull(List list) {
        return list == null ? Collections.emptyList() : list;
    }

    /** For each requested pack, finds the session with the highest id. */
    public final Map getLatestSessionsByPack(List<String> list) {
        return (Map) runLocked(new ValueSupplier() {
            public final Object supply() {
                Map hashMap = new HashMap();
                for (SessionRecord sessionRecord : (Collection<SessionRecord>) sessions.values()) {
                    String str = sessionRecord.sessionInfo.packName;
                    if (list.contains(str)) {
                        SessionRecord sessionRecord2 = (SessionRecord) hashMap.get(str);
                        // Starting from -1 lets the first session seen for a pack win; e.g.
                        // sessions 3 and 7 for pack a leave a mapped to 7 in any iteration order,
                        // and requested packs with no session get no key at all.
                        int i = sessionRecord2 == null ? -1 : sessionRecord2.sessionId;
                        if (i < sessionRecord.sessionId) {
                            hashMap.put(str, sessionRecord);
                        }
                    }
                }
                return hashMap;
            }
        });
    }

    /**
     * Throws zzck carrying the id instead of returning null, so callers can use the result
     * directly.
     */
    public final SessionRecord getSession(int i) {
        SessionRecord sessionRecord = (SessionRecord) this.sessions.get(Integer.valueOf(i));
        if (sessionRecord != null) {
            return sessionRecord;
        }
        throw new zzck(String.format("Could not find session %d while trying to get it", new Object[]{Integer.valueOf(i)}), i);
    }

    /**
     * Lets callers hold the same lock across several calls, such as while reading the map from
     * getSessions; each lock() must be matched by one unlock().
     */
    public final void lock() {
        this.lock.lock();
    }

    public final void unlock() {
        this.lock.unlock();
    }

    /**
     * Because the lock is reentrant, a supplier may call other locked methods without deadlock;
     * the finally releases it even when the supplier throws zzck.
     */
    public final Object runLocked(ValueSupplier valueSupplier) {
        try {
            this.lock.lock();
            return valueSupplier.supply();
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Returns false only when the bundle has no session id (getInt yields 0 when the key is
     * absent); every other path returns true after updating a known session or creating a new one.
     */
    public final boolean syncSessionState(Bundle bundle) {
        return ((Boolean) runLocked(new ValueSupplier() {
            public final Object supply() {
                int i = bundle.getInt("session_id");
                if (i == 0) {
                    return Boolean.valueOf(false);
                }
                if (sessions.containsKey(Integer.valueOf(i))) {
                    SessionRecord session = getSession(i);
                    // The incoming status is read under a key built from the stored record's pack
                    // name, not from pack_names in the bundle.
                    int i2 = bundle.getInt(zzb.OooO00o("status", session.sessionInfo.packName));
                    // When zzbg.OooO0OO accepts the stored and incoming status pair, the bundle is
                    // not applied; the listener is instead told again about the stored outcome for
                    // statuses 4, 5 and 6, the values completePack, failSession and cancelPacks
                    // set, while other stored statuses only get the log line.
                    if (zzbg.OooO0OO(session.sessionInfo.status, i2)) {
                        PackMetadataStore.LOG.OooO00o("Found stale update for session %s with status %d.", Integer.valueOf(i), Integer.valueOf(session.sessionInfo.status));
                        String str2 = session.sessionInfo.packName;
                        int i3 = session.sessionInfo.status;
                        if (i3 == 4) {
                            ((PackListener) extractorService.zza()).notifyPackCompleted(i, str2);
                        } else if (i3 == 5) {
                            ((PackListener) extractorService.zza()).zzi(i);
                        } else if (i3 == 6) {
                            ((PackListener) extractorService.zza()).zze(Arrays.asList(new String[]{str2}));
                        }
                    } else {
                        // The incoming status replaces the stored one before the branch below
                        // tests it.
                        session.sessionInfo.status = i2;
                        // Statuses accepted by zzbg.OooO0Oo schedule removal of the session's
                        // stored data and reset the pack's ratio; chunk flags are left as they
                        // were.
                        if (zzbg.OooO0Oo(i2)) {
                            scheduleDeleteSession(i);
                            packStateListener.resetRatio(session.sessionInfo.packName);
                        } else {
                            for (ArchiveEntry archiveEntry : (List<ArchiveEntry>) session.sessionInfo.segments) {
                                List parcelableArrayList = bundle.getParcelableArrayList(zzb.OooO0O0("chunk_intents", session.sessionInfo.packName, archiveEntry.name));
                                if (parcelableArrayList != null) {
                                    // Bundle chunk lists are matched to slice segments by
                                    // position, so each list must be no longer than the segment
                                    // list; an intent marks its chunk only when it carries data,
                                    // and flags are only set here, never cleared.
                                    for (int i4 = 0; i4 < parcelableArrayList.size(); i4++) {
                                        if (!(parcelableArrayList.get(i4) == null || ((Intent) parcelableArrayList.get(i4)).getData() == null)) {
                                            ((BooleanHolder) archiveEntry.segments.get(i4)).value = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Unknown id: the record is built from the bundle, using the first pack name
                    // in every per-pack key; a missing version tag becomes an empty string.
                    String firstPackName = getFirstPackName(bundle);
                    long j = bundle.getLong(zzb.OooO00o("pack_version", firstPackName));
                    String string = bundle.getString(zzb.OooO00o("pack_version_tag", firstPackName), "");
                    int i5 = bundle.getInt(zzb.OooO00o("status", firstPackName));
                    long j2 = bundle.getLong(zzb.OooO00o("total_bytes_to_download", firstPackName));
                    List stringArrayList = bundle.getStringArrayList(zzb.OooO00o("slice_ids", firstPackName));
                    List arrayList = new ArrayList();
                    for (String str : (List<String>) emptyIfNull(stringArrayList)) {
                        List parcelableArrayList2 = bundle.getParcelableArrayList(zzb.OooO0O0("chunk_intents", firstPackName, str));
                        List arrayList2 = new ArrayList();
                        for (Intent intent : (List<Intent>) emptyIfNull(parcelableArrayList2)) {
                            // Unlike the update path, a new slice marks a chunk from a non-null
                            // intent alone, without checking its data.
                            boolean z = false;
                            if (intent != null) {
                                z = true;
                            }
                            arrayList2.add(new BooleanHolder(z));
                        }
                        long j3 = bundle.getLong(zzb.OooO0O0("uncompressed_size", firstPackName, str));
                        int i6 = bundle.getInt(zzb.OooO0O0("patch_format", firstPackName, str), 0);
                        // A nonzero patch format forces compression format 0, so the two are never
                        // both set; e.g. patch_format 2 gives (..., 0, 2), while patch_format 0
                        // with compression_format 1 gives (..., 1, 0).
                        ArchiveEntry archiveEntry2 = i6 != 0 ? new ArchiveEntry(str, bundle.getString(zzb.OooO0O0("uncompressed_hash_sha256", firstPackName, str)), j3, arrayList2, 0, i6) : new ArchiveEntry(str, bundle.getString(zzb.OooO0O0("uncompressed_hash_sha256", firstPackName, str)), j3, arrayList2, bundle.getInt(zzb.OooO0O0("compression_format", firstPackName, str), 0), 0);
                        arrayList.add(archiveEntry2);
                    }
                    SessionRecord sessionRecord = new SessionRecord(i, bundle.getInt("app_version_code"), new AssetPackState2(firstPackName, j, i5, j2, arrayList, string));
                    // A later bundle with this id takes the update branch above instead of
                    // rebuilding the record.
                    sessions.put(Integer.valueOf(i), sessionRecord);
                }
                return Boolean.valueOf(true);
            }
        })).booleanValue();
    }

    /**
     * True when the bundle has no id or an unknown id, false once the session is at status 6,
     * otherwise the opposite of zzbg.OooO0OO on stored and incoming status; pack_names is read
     * only in that last case, where its absence throws zzck.
     */
    public final boolean handleSessionUpdate(Bundle bundle) {
        return ((Boolean) runLocked(new ValueSupplier() {
            public final Object supply() {
                int i = bundle.getInt("session_id");
                if (i == 0) {
                    return Boolean.valueOf(true);
                }
                if (!sessions.containsKey(Integer.valueOf(i))) {
                    return Boolean.valueOf(true);
                }
                SessionRecord session = (SessionRecord) sessions.get(Integer.valueOf(i));
                if (session.sessionInfo.status == 6) {
                    return Boolean.valueOf(false);
                }
                return Boolean.valueOf(!zzbg.OooO0OO(session.sessionInfo.status, bundle.getInt(zzb.OooO00o("status", getFirstPackName(bundle)))));
            }
        })).booleanValue();
    }

    /**
     * runLocked calls the zzcs supplier synchronously on this thread while the lock is held.
     */
    public final void scheduleFailSession(int i, @AssetPackStatus int errorCode) {
        runLocked(new zzcs(this, i, 5));
    }

    /**
     * Throws zzck for an unknown id; takes no lock itself.
     */
    public final Object failSession(int sessionId, int errorCode) {
        getSession(sessionId).sessionInfo.status = 5;
        return null;
    }

    public final void scheduleCompletePack(String packName, int appVersionCode, long packVersion) {
        runLocked(new zzcv(this, packName, appVersionCode, packVersion));
    }

    /**
     * Uses the highest-id session for the pack; when there is none or zzbg.OooO0Oo already accepts
     * its status, only a log line is written and nothing is deleted.
     */
    public final Object completePack(String packName, int appVersionCode, long packVersion) {
        SessionRecord sessionRecord = (SessionRecord) getLatestSessionsByPack(Arrays.asList(new String[]{packName})).get(packName);
        if (sessionRecord == null || zzbg.OooO0Oo(sessionRecord.sessionInfo.status)) {
            PackMetadataStore.LOG.OooO0O0(String.format("Could not find pack %s while trying to complete it", new Object[]{packName}));
            return null;
        }
        // Stored data is removed before the status becomes 4, so an exception from PackStorage
        // leaves the status unchanged.
        sessionDb.deleteSessionData(packName, appVersionCode, packVersion);
        sessionRecord.sessionInfo.status = 4;
        return null;
    }

    public final void scheduleDeleteSession(int i) {
        runLocked(new zzcr(this, i));
    }

    /**
     * Allowed only for statuses accepted by zzbg.OooO0Oo; any other status throws zzck with the id
     * before touching storage.
     */
    public final Object deleteSession(int sessionId) {
        SessionRecord session = getSession(sessionId);
        AssetPackState2 assetPackState2 = session.sessionInfo;
        if (zzbg.OooO0Oo(assetPackState2.status)) {
            sessionDb.deleteSessionData(assetPackState2.packName, session.appVersionCode, assetPackState2.packVersion);
            assetPackState2 = session.sessionInfo;
            int i = assetPackState2.status;
            // Sessions at 5 or 6 also lose their pack version data; other accepted statuses keep
            // it.
            if (i == 5 || i == 6) {
                sessionDb.deletePackVersionData(assetPackState2.packName, session.appVersionCode, assetPackState2.packVersion);
            }
            return null;
        }
        throw new zzck(String.format("Could not safely delete session %d because it is not in a terminal state.", new Object[]{Integer.valueOf(sessionId)}), sessionId);
    }

    /**
     * Returns the live map rather than a copy, so readers should hold lock() while other threads
     * may change it.
     */
    public final Map getSessions() {
        return this.sessions;
    }

    /**
     * Maps each name to a status: 8 when the pack has no session, otherwise its status after any
     * cancel; e.g. [a, b] with a session only for a gives {a: 6, b: 8} when zzbg.OooO00o accepts
     * a's status.
     */
    public final Map cancelPacks(List<String> packNames) {
        int error;
        Map latestSessionsByPack = getLatestSessionsByPack(packNames);
        Map hashMap = new HashMap();
        for (String str : packNames) {
            SessionRecord sessionRecord = (SessionRecord) latestSessionsByPack.get(str);
            if (sessionRecord == null) {
                error = 8;
            } else {
                // Statuses zzbg.OooO00o rejects are reported unchanged without cancelling.
                if (zzbg.OooO00o(sessionRecord.sessionInfo.status)) {
                    try {
                        // The status becomes 6 before the executor task is queued, so
                        // handleSessionUpdate already rejects later bundles for this session.
                        sessionRecord.sessionInfo.status = 6;
                        ((Executor) executorProvider.zza()).execute(new zzcy(this, sessionRecord));
                        packStateListener.resetRatio(str);
                    } catch (zzck e) {
                        PackMetadataStore.LOG.OooO0Oo("Session %d with pack %s does not exist, no need to cancel.", Integer.valueOf(sessionRecord.sessionId), str);
                    }
                }
                error = sessionRecord.sessionInfo.status;
            }
            hashMap.put(str, Integer.valueOf(error));
        }
        return hashMap;
    }
}

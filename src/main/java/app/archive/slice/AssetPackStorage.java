package app.archive.slice;

import android.content.Context;

import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.zzck;
import com.google.android.play.core.internal.zzag;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Data access class for asset pack files. Used to interact with the asset pack files stored on disk.
 */
public final class AssetPackStorage {

  public static final zzag logger = new zzag("AssetPackStorage");

  /**
   * Top-level entries under _tmp older than this by lastModified are deleted by cleanUpTempDir.
   */
  public static final long TMP_MAX_AGE_MILLIS = TimeUnit.DAYS.toMillis(14);

  /**
   * A version is deleted once its stale.tmp marker is older than this.
   */
  public static final long STALE_MAX_AGE_MILLIS = TimeUnit.DAYS.toMillis(28);

  public final Context context;

  public final VersionProvider versionProvider;

  public AssetPackStorage(Context context, VersionProvider versionProvider) {
    this.context = context;
    this.versionProvider = versionProvider;
  }


  /** Returns the file directory that will hold files for a specific pack_session. */
  public File getSessionDir(String packName, int packVersion, long packSessionId) {
    // Installed layout is assetpacks/<pack>/<version>/<session>.
    return new File(getVersionDir(packName, packVersion), String.valueOf(packSessionId));
  }

  /** Returns the file directory that will hold the metadata information for a specific pack_session. */
  public File getMetadataDir(String packName, int packVersion, long packSessionId) {
    return new File(getSessionDir(packName, packVersion, packSessionId), "_metadata");
  }

  /** Returns the file directory that will hold the metadata information for all slices being downloaded for a specific pack_session. */
  public File getSlicesMetadataDir(String packName, int packVersion, long packSessionId) {
    // Slice metadata lives under the temp session dir, not the installed session dir.
    return new File(new File(getTempSessionDir(packName, packVersion, packSessionId), "_slices"), "_metadata");
  }

  /** Returns the file that holds the properties for a specific pack_session. */
  public File getPropertiesFile(String packName, int packVersion, long packSessionId) {
    return new File(getMetadataDir(packName, packVersion, packSessionId), "properties.dat");
  }

  /** Returns the file directory that will hold the metadata information for a specific slice and slice_file. */
  public File getSliceDir(String packName, int packVersion, long packSessionId, String sliceName) {
    return new File(getSlicesMetadataDir(packName, packVersion, packSessionId), sliceName);
  }

  /** Returns the checkpoint file which tracks progress for a slice. */
  public File getCheckpointFile(String packName, int packVersion, long packSessionId, String sliceName) {
    return new File(getSliceDir(packName, packVersion, packSessionId, sliceName), "checkpoint.dat");
  }

  /** Returns the extended checkpoint file for a slice. */
  public File getCheckpointExtFile(String packName, int packVersion, long packSessionId, String sliceName) {
    return new File(getSliceDir(packName, packVersion, packSessionId, sliceName), "checkpoint_ext.dat");
  }

  /** Returns the file for a slice that has not been verified yet. */
  public File getUnverifiedSliceFile(String packName, int packVersion, long packSessionId, String sliceName) {
    return new File(new File(new File(getTempSessionDir(packName, packVersion, packSessionId), "_slices"), "_unverified"), sliceName);
  }

  /** Returns the file for a slice that has been verified. */
  public File getVerifiedSliceFile(String packName, int packVersion, long packSessionId, String sliceName) {
    return new File(new File(new File(getTempSessionDir(packName, packVersion, packSessionId), "_slices"), "_verified"), sliceName);
  }

  /** Returns the temporary file directory that will hold files for a specific pack_session. */
  public File getTempSessionDir(String packName, int packVersion, long packSessionId) {
    // The temp tree mirrors the installed one: assetpacks/_tmp/<pack>/<version>/<session>.
    return new File(new File(new File(getTempDir(), packName), String.valueOf(packVersion)), String.valueOf(packSessionId));
  }

  /** Returns the file directory that will hold the base packs for merge for a specific pack_session. */
  public File getPacksSubdir(String packName, int packVersion, long packSessionId) {
    return new File(getTempSessionDir(packName, packVersion, packSessionId), "_packs");
  }

  /** Returns the file to store the merge checkpoint to resume for a specific pack_session. */
  public File getMergeTempFile(String packName, int packVersion, long packSessionId) {
    return new File(getPacksSubdir(packName, packVersion, packSessionId), "merge.tmp");
  }

  /** Returns a file directory with files at various different states of completion. */
  public File getTempDir() {
    // _tmp sits inside the packs dir, so listPackFiles must filter it out.
    return new File(getPacksDir(), "_tmp");
  }

  /** Returns the top level directory where all asset packs are stored. */
  public File getPacksDir() {
    return new File(context.getFilesDir(), "assetpacks");
  }

  /** Returns the directories under getPacksDir(), excluding the temp directory. */
  public List<File> listPackFiles() {
    List<File> packFiles = new ArrayList();
    try {
      // listFiles returns null for a non-directory or on I/O error; both give an empty list.
      if (!getPacksDir().exists() || getPacksDir().listFiles() == null) {
        return packFiles;
      }
      for (File packDir : getPacksDir().listFiles()) {
        // Canonical paths are compared so different spellings of the temp dir still match.
        if (!packDir.getCanonicalPath().equals(getTempDir().getCanonicalPath())) {
          packFiles.add(packDir);
        }
      }
    } catch (IOException e) {
      logger.OooO0O0("Could not process directory while scanning installed packs. %s", e);
    }
    return packFiles;
  }

  /** Returns the highest value directory name under the provided path. */
  public static long findHighestVersion(File file, boolean skipStale) {
    if (!file.exists()) {
      return -1L;
    }
    List<Long> versions = new ArrayList();
    if (skipStale && file.listFiles().length > 1) {
      logger.OooO0o0("Multiple pack versions found, using highest version code.");
    }
    try {
      for (File versionInFile : file.listFiles()) {
        // The staleness marker shares the directory with version dirs and is not a version.
        if (!versionInFile.getName().equals("stale.tmp")) {
          versions.add(Long.valueOf(versionInFile.getName()));
        }
      }
    } catch (NumberFormatException e) {
      logger.OooO0OO(e, "Corrupt asset pack directories.");
    }
    if (versions.isEmpty()) {
      return -1L;
    }
    // Sorted as numbers, so "10" beats "9".
    Collections.sort(versions);
    return versions.get(versions.size() - 1);
  }

  /** Clears all files in a directory that do not represent the most recent version. */
  public static void deleteOldVersions(File file) {
    if (file.listFiles() == null) {
      return;
    }
    // With at most one entry, nothing can be older than the highest.
    if (file.listFiles().length <= 1) {
      return;
    }
    long highestVersion = findHighestVersion(file, false);
    for (File invalidAssetVersions : file.listFiles()) {
      if (!invalidAssetVersions.getName().equals(String.valueOf(highestVersion))
          && !invalidAssetVersions.getName().equals("stale.tmp")) {
        deleteRecursively(invalidAssetVersions);
      }
    }
  }

  /** Deletes a directory and all files inside recursively. */
  public static boolean deleteRecursively(File direcory) {
    boolean success = true;
    File[] files = direcory.listFiles();
    if (files != null) {
      for (File file : files) {
        // The non-short-circuit &= keeps deleting siblings after a failure.
        success &= deleteRecursively(file);
      }
    }
    // delete only removes empty directories, so children go first; the parent fails if any child
    // remained.
    if (!direcory.delete()) {
      success = false;
    }
    return success;
  }

  /** Returns the location of every installed pack. */
  public Map<String, AssetPackLocation> getInstalledPackLocations() {
    Map<String, AssetPackLocation> packStates = new HashMap();
    try {
      for (File packDir : listPackFiles()) {
        String packName = packDir.getName();
        AssetPackLocation packLocation = getPackLocation(packName);
        if (packLocation != null) {
          packStates.put(packName, packLocation);
        }
      }
    } catch (IOException e) {
      logger.OooO0O0("Could not process directory while scanning installed packs: %s", e);
    }
    return packStates;
  }

  /** Returns the directory that houses all files for a specific pack. */
  public File getPackDirectory(String packName) {
    return new File(getPacksDir(), packName);
  }

  /** Return the string representation of the path for a specific pack if it exists, otherwise returns null. */
  public String getPackPath(String packName) throws IOException {
    File packDir = new File(getPacksDir(), packName);
    if (!packDir.exists()) {
      logger.OooO00o("Pack not found with pack name: %s", packName);
      return null;
    }
    // Lookup uses the app's current version code, not the highest version on disk.
    File versionDir = new File(packDir, String.valueOf(versionProvider.getAppVersionCode()));
    if (!versionDir.exists()) {
      logger.OooO00o("Pack not found with pack name: %s app version: %s", packName, versionProvider.getAppVersionCode());
      return null;
    }
    File[] packVersionFiles = versionDir.listFiles();
    if (packVersionFiles != null && packVersionFiles.length != 0) {
      // Exactly one entry is required. A second entry of any kind makes the path ambiguous and
      // yields null.
      if (packVersionFiles.length > 1) {
        logger.OooO0O0("Multiple pack versions found for pack name: %s app version: %s", packName, versionProvider.getAppVersionCode());
        return null;
      }
      return packVersionFiles[0].getCanonicalPath();

    }
    logger.OooO00o("No pack version found for pack name: %s app version: %s", packName, versionProvider.getAppVersionCode());
    return null;
  }

  /**
   * Returns the location of the specified pack.
   *
   * <p>Returns null if the pack is unavailable at the current version.
   */
  public AssetPackLocation getPackLocation(String pack) throws IOException {
    String packPath = getPackPath(pack);
    if (packPath == null) {
      return null;
    }
    File assetsPath = new File(packPath, "assets");
    if (!assetsPath.isDirectory()) {
      logger.OooO0O0("Failed to find assets directory: %s", assetsPath);
      return null;
    }
    return new PackLocation(0, packPath, assetsPath.getCanonicalPath());
  }

  /** Returns the latest session id for the specified pack. */
  public long getLatestSession(String pack) {
    // If no version exists, -1 names a directory that is absent, so the session lookup also
    // returns -1.
    return findHighestVersion(getVersionDir(pack, (int) findHighestVersion(getPackDirectory(pack), true)), true);
  }

  /** Returns the directory that houses the latest versioned files for a specific pack. */
  public File getVersionDir(String packName, int packVersion) {
    return new File(getPackDirectory(packName), String.valueOf(packVersion));
  }

  /** Returns the latest session id for each installed pack. */
  public Map<String, Long> getLatestSessionIds() {
    Map<String, Long> sessions = new HashMap();
    for (String packName : getInstalledPackLocations().keySet()) {
      sessions.put(packName, getLatestSession(packName));
    }
    return sessions;
  }

  public Map<String, Long> getLatestSessions() {
    Map<String, Long> sessions = new HashMap();
    for (File packDir : listPackFiles()) {
      String packName = packDir.getName();
      long version = findHighestVersion(getPackDirectory(packName), true);
      long session = findHighestVersion(getVersionDir(packName, (int) version), true);
      // Skips packs whose version or session came back as -1, since those directories do not
      // exist.
      if (getSessionDir(packName, (int) version, session).exists()) {
        sessions.put(packName, session);
      }
    }
    return sessions;
  }

  public boolean isPackInstalled(String pack) {
    boolean installed = true;
    try {
      if (getPackPath(pack) == null) {
        installed = false;
      }
    } catch (IOException e) {
      // An I/O failure while resolving the path counts as not installed.
      installed = false;
    }
    return installed;
  }

  /** Iterates through the packs directory by pack. Identifies each version and mark as stale. */
  public void markStaleVersions() {
    // Order matters: old versions go first so only the highest remains, that one is marked stale
    // if it is not the app version, then old sessions inside each version are pruned.
    for (File packDir : listPackFiles()) {
      if (packDir.listFiles() == null) {
        continue;
      }
      deleteOldVersions(packDir);
      long version = findHighestVersion(packDir, false);
      // With no version found this is -1. The marker's parent then does not exist, so
      // createNewFile throws and the failure is only logged.
      if (versionProvider.getAppVersionCode() != version) {
        File markerFile = new File(new File(packDir, String.valueOf(version)), "stale.tmp");
        try {
          markerFile.createNewFile();
        } catch (IOException e) {
          logger.OooO0O0("Could not write staleness marker.");
        }
      }
      for (File pack : packDir.listFiles()) {
        deleteOldVersions(pack);
      }
    }
  }

  /** Iterates through the tmp directory, deletes items older than the max age and discards old versions of the rest. */
  public void cleanUpTempDir() {
    if (!getTempDir().exists()) {
      return;
    }
    for (File tempItem : getTempDir().listFiles()) {
      // Younger items are kept but trimmed to their highest version.
      if (System.currentTimeMillis() - tempItem.lastModified() > TMP_MAX_AGE_MILLIS) {
        deleteRecursively(tempItem);
      } else {
        deleteOldVersions(tempItem);
      }
    }
  }

  /** Deletes everything stored under getPacksDir(). */
  public void deleteAllPacks() {
    deleteRecursively(getPacksDir());
  }

  /** Deletes pack versions whose staleness marker is older than the max age. */
  public void deleteStalePacks() {
    for (File packDir : listPackFiles()) {
      if (packDir.listFiles() == null) {
        continue;
      }
      for (File version : packDir.listFiles()) {
        File markerFile = new File(version, "stale.tmp");
        if (markerFile.exists()) {
          // createNewFile does not touch an existing marker, so the age counts from when the
          // version was first marked.
          if (System.currentTimeMillis() - markerFile.lastModified() > STALE_MAX_AGE_MILLIS) {
            deleteRecursively(version);
          }
        }
      }
    }
  }

  /** Deletes packs that are not in the given list and whose highest version is not the current app version. */
  public void removeUnlistedPacks(List<String> validPacks) {
    int currentVersion = versionProvider.getAppVersionCode();
    for (File packDir : listPackFiles()) {
      // A pack survives if it is listed or if its highest version equals the app version.
      if (!validPacks.contains(packDir.getName()) && findHighestVersion(packDir, true) != currentVersion) {
        deleteRecursively(packDir);
      }
    }
  }

  /** Deletes all files and directories for a pack. */
  public boolean deletePack(String packName) {
    if (!getPackDirectory(packName).exists()) {
      // A missing directory counts as successfully deleted.
      return true;
    }
    return deleteRecursively(getPackDirectory(packName));
  }

  /** Deletes the session directory of the specified pack version. */
  public boolean deleteTempSession(String packName, int packVersion, long sessionId) {
    // Acts on the installed session dir, not the one under _tmp.
    if (!getSessionDir(packName, packVersion, sessionId).exists()) {
      return true;
    }
    return deleteRecursively(getSessionDir(packName, packVersion, sessionId));
  }

  /** Delete temporary files generated by the specified session. */
  public boolean deleteSessionFiles(String packName, int packVersion, long sessionId) {
    if (!getTempSessionDir(packName, packVersion, sessionId).exists()) {
      return true;
    }
    return deleteRecursively(getTempSessionDir(packName, packVersion, sessionId));
  }

  /** Clears out all packs except the versions corresponding to the oldest session. */
  public void cleanUpVersion(String packName, int packVersion, long oldestSession) {
    File packDir = getPackDirectory(packName);
    if (!packDir.exists()) {
      return;
    }
    // Keeps only the packVersion dir and any stale.tmp entry. Inside packVersion, only the
    // oldestSession dir survives.
    for (File versionOfPack : packDir.listFiles()) {
      if (!versionOfPack.getName().equals(String.valueOf(packVersion))
          && !versionOfPack.getName().equals("stale.tmp")) {
        deleteRecursively(versionOfPack);
      } else {
        // The stale.tmp entry reaches this branch and is left untouched.
        if (!versionOfPack.getName().equals(String.valueOf(packVersion))) {
          continue;
        }
        for (File session : versionOfPack.listFiles()) {
          if (!session.getName().equals(String.valueOf(oldestSession))) {
            deleteRecursively(session);
          }
        }
      }
    }
  }

  /** Returns the current number of merges that have been performed. */
  public int readMergeCount(String packName, int packVersion, long sessionId) throws IOException {
    File mergeTempFile = getMergeTempFile(packName, packVersion, sessionId);
    // Only a missing file means zero merges. A file without the key is treated as corrupt.
    if (!mergeTempFile.exists()) {
      return 0;
    }
    Properties mergeTemp = new Properties();
    try (InputStream input = new FileInputStream(mergeTempFile)) {
      mergeTemp.load(input);
    }
    if (mergeTemp.getProperty("numberOfMerges") == null) {
      throw new zzck("Merge checkpoint file corrupt.");
    }
    try {
      return Integer.parseInt(mergeTemp.getProperty("numberOfMerges"));
    } catch (NumberFormatException e) {
      throw new zzck("Merge checkpoint file corrupt.", e);
    }
  }

  /** Writes the current merge count. */
  public void writeMergeCount(String packName, int packVersion, long sessionId, int mergeCount)
      throws IOException {
    File mergeTempFile = getMergeTempFile(packName, packVersion, sessionId);
    Properties mergeTemp = new Properties();
    mergeTemp.put("numberOfMerges", String.valueOf(mergeCount));
    // The _packs directory may not exist yet for a new session.
    mergeTempFile.getParentFile().mkdirs();
    mergeTempFile.createNewFile();
    try (OutputStream outputStream = new FileOutputStream(mergeTempFile)) {
      mergeTemp.store(outputStream, null);
    }
  }

  /** Returns the most advanced version for the specified pack. */
  public int getLatestVersion(String pack) {
    // Returns -1, cast to int, when the pack has no versions.
    return (int) findHighestVersion(getPackDirectory(pack), true);
  }
}

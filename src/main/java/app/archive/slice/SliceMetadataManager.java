/*
 * Tracks extraction of one slice through a properties checkpoint file and numbered metadata files,
 * located by AssetPackStorage from pack name, slice id, pack version and slice name. Each
 * checkpoint write replaces the whole file and records a fileStatus of 1, 2, 3 or 4, the
 * previousChunk index and the current metadataCounter. Each new metadata file is numbered by first
 * incrementing the counter, and the random-access writers target the file for the counter's
 * current value. readCheckpoint restores the counter, so a new instance continues the stored
 * numbering.
 */
package app.archive.slice;

import com.google.android.play.core.assetpacks.zzck;
import com.google.android.play.core.internal.zzag;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Properties;

public final class SliceMetadataManager {
    public static final zzag logger = new zzag("SliceMetadataManager");
    /**
     * Starts at -1 so that the first increment names its file 0, as in 0-NAM.dat. It is written
     * into every checkpoint and restored by readCheckpoint, which defaults it to 0 when the key is
     * missing.
     */
    public int metadataCounter;
    public final String packName;
    public final int sliceId;
    public final long packVersion;
    public final String sliceName;
    public final AssetPackStorage storage;
    /**
     * One 8192-byte copy buffer, reused by writeMetadataStream and writeSliceData; its size is
     * also the loop test in writeSliceData.
     */
    public final byte[] buffer = new byte[8192];

    public SliceMetadataManager(AssetPackStorage assetPackStorage, String packName, int sliceId, long packVersion, String sliceName) {
        storage = assetPackStorage;
        this.packName = packName;
        this.sliceId = sliceId;
        this.packVersion = packVersion;
        this.sliceName = sliceName;
        metadataCounter = -1;
    }

    // Returns -1 once the slice is fully extracted (fileStatus 4).
    public final int getNextChunkIndex() throws IOException {
        // Asks storage directly rather than calling getCheckpointFile(), so a missing file yields
        // 0 instead of being created empty.
        File checkpointFile = storage.getCheckpointFile(packName, sliceId, packVersion, sliceName);
        if (!checkpointFile.exists()) {
            return 0;
        }
        Properties properties = new Properties();
        InputStream fileInputStream = new FileInputStream(checkpointFile);
        try {
            properties.load(fileInputStream);
        } catch (Throwable th) {
            try {
                fileInputStream.close();
            } catch (Throwable ignored) {
            }
            throw th;
        }
        fileInputStream.close();
        // A missing fileStatus defaults to -1 and so is never taken as complete. A non-numeric
        // value throws NumberFormatException rather than zzck.
        if (Integer.parseInt(properties.getProperty("fileStatus", "-1")) == 4) {
            return -1;
        }
        if (properties.getProperty("previousChunk") != null) {
            // The next chunk follows the last recorded one: previousChunk 6 gives 7.
            return Integer.parseInt(properties.getProperty("previousChunk")) + 1;
        }
        // Reached when the file exists but has neither status 4 nor previousChunk, such as an
        // empty file just created by getCheckpointFile().
        throw new zzck("Slice checkpoint file corrupt.");
    }

    /**
     * Besides returning the parsed checkpoint, this sets metadataCounter from the file, so later
     * metadata writes continue the stored numbering.
     */
    public final PackInfo readCheckpoint() throws IOException {
        File checkpointFile = storage.getCheckpointFile(packName, sliceId, packVersion, sliceName);
        if (checkpointFile.exists()) {
            Properties properties = new Properties();
            InputStream fileInputStream = new FileInputStream(checkpointFile);
            try {
                properties.load(fileInputStream);
            } catch (Throwable th) {
                try {
                    fileInputStream.close();
                } catch (Throwable ignored) {
                }
                throw th;
            }
            fileInputStream.close();
            // Only fileStatus and previousChunk are required. fileName may be null, and fileOffset
            // and remainingBytes default to -1, as in status-2 and status-4 checkpoints, which
            // never store them.
            if (properties.getProperty("fileStatus") == null || properties.getProperty("previousChunk") == null) {
                throw new zzck("Slice checkpoint file corrupt.");
            }
            int fileStatus;
            String fileName;
            long fileOffset;
            long remainingBytes;
            int previousChunk;
            try {
                fileStatus = Integer.parseInt(properties.getProperty("fileStatus"));
                fileName = properties.getProperty("fileName");
                fileOffset = Long.parseLong(properties.getProperty("fileOffset", "-1"));
                remainingBytes = Long.parseLong(properties.getProperty("remainingBytes", "-1"));
                previousChunk = Integer.parseInt(properties.getProperty("previousChunk"));
                metadataCounter = Integer.parseInt(properties.getProperty("metadataFileCounter", "0"));
            } catch (NumberFormatException e) {
                // Bad numbers are rethrown as zzck with the parse error attached, like the
                // missing-key case.
                throw new zzck("Slice checkpoint file corrupt.", e);
            }
            return new SliceCheckpoint(fileStatus, fileName, fileOffset, remainingBytes, previousChunk);
        }
        throw new zzck("Slice checkpoint file does not exist.");
    }

    /**
     * The file is truncated, so any fileName, fileOffset or remainingBytes from an earlier
     * status-1 or status-3 checkpoint is dropped.
     */
    public final void writeCompletedCheckpoint(int previousChunk) throws IOException {
        Properties properties = new Properties();
        properties.put("fileStatus", "4");
        properties.put("previousChunk", String.valueOf(previousChunk));
        properties.put("metadataFileCounter", String.valueOf(metadataCounter));
        FileOutputStream fileOutputStream = new FileOutputStream(getCheckpointFile());
        try {
            properties.store(fileOutputStream, null);
        } catch (Throwable th) {
            try {
                fileOutputStream.close();
            } catch (Throwable ignored) {
            }
            throw th;
        }
        fileOutputStream.close();
    }

    public final void writeMetadataSlice(byte[] data, int offset, int length) throws IOException {
        // The counter is bumped before the file is opened, so each call creates the next numbered
        // NAM file rather than overwriting the current one. Counter 2 becomes 3 and the bytes go
        // to 3-NAM.dat.
        metadataCounter++;
        FileOutputStream fileOutputStream = new FileOutputStream(getCurrentMetadataFile());
        try {
            fileOutputStream.write(data, offset, length);
        } catch (Throwable th) {
            try {
                fileOutputStream.close();
            } catch (Throwable ignored) {
            }
            throw th;
        }
        fileOutputStream.close();
    }

    /**
     * Status 1 is the only status that records fileName and remainingBytes, alongside the offset
     * and the last chunk.
     */
    public final void writeFileCheckpoint(String fileName, long fileOffset, long remainingBytes, int previousChunk) throws IOException {
        Properties properties = new Properties();
        properties.put("fileStatus", "1");
        properties.put("fileName", fileName);
        properties.put("fileOffset", String.valueOf(fileOffset));
        properties.put("remainingBytes", String.valueOf(remainingBytes));
        properties.put("previousChunk", String.valueOf(previousChunk));
        properties.put("metadataFileCounter", String.valueOf(metadataCounter));
        FileOutputStream fileOutputStream = new FileOutputStream(getCheckpointFile());
        try {
            properties.store(fileOutputStream, null);
        } catch (Throwable th) {
            try {
                fileOutputStream.close();
            } catch (Throwable ignored) {
            }
            throw th;
        }
        fileOutputStream.close();
    }

    /**
     * Writes the header, then copies the stream until read returns -1, into a fresh NAM file named
     * by the incremented counter.
     */
    public final void writeMetadataStream(byte[] header, InputStream inputStream) throws IOException {
        metadataCounter++;
        FileOutputStream fileOutputStream = new FileOutputStream(getCurrentMetadataFile());
        try {
            fileOutputStream.write(header);
            int read = inputStream.read(buffer);
            while (read > 0) {
                fileOutputStream.write(buffer, 0, read);
                read = inputStream.read(buffer);
            }
        } catch (Throwable th) {
            try {
                fileOutputStream.close();
            } catch (Throwable ignored) {
            }
            throw th;
        }
        fileOutputStream.close();
    }

    public final void writeInProgressCheckpoint(int previousChunk) throws IOException {
        Properties properties = new Properties();
        properties.put("fileStatus", "3");
        // The stored offset is the current NAM file's length, that is, the bytes written to it so
        // far. The counter is not advanced, so this checkpoint refers to the file last written.
        properties.put("fileOffset", String.valueOf(getCurrentMetadataFile().length()));
        properties.put("previousChunk", String.valueOf(previousChunk));
        properties.put("metadataFileCounter", String.valueOf(metadataCounter));
        FileOutputStream fileOutputStream = new FileOutputStream(getCheckpointFile());
        try {
            properties.store(fileOutputStream, null);
        } catch (Throwable th) {
            try {
                fileOutputStream.close();
            } catch (Throwable ignored) {
            }
            throw th;
        }
        fileOutputStream.close();
    }

    /**
     * Writes into the current NAM file starting at offset. RandomAccessFile in rw mode creates the
     * file if needed and can extend it past its end.
     */
    public final void writeSliceData(InputStream inputStream, long offset) throws IOException {
        File checkpointFile = getCurrentMetadataFile();
        RandomAccessFile randomAccessFile = new RandomAccessFile(checkpointFile, "rw");
        try {
            randomAccessFile.seek(offset);
            int read;
            do {
                read = inputStream.read(buffer);
                if (read > 0) {
                    randomAccessFile.write(buffer, 0, read);
                }
            } while (read == 8192);
        } catch (Throwable th) {
            try {
                randomAccessFile.close();
            } catch (Throwable ignored) {
            }
            throw th;
        }
        randomAccessFile.close();
    }

    /**
     * Records status 2 in the checkpoint, then stores the chunk bytes in the separate ext
     * checkpoint file; the chunk never goes into the properties file.
     */
    public final void writeChunkAndCheckpoint(byte[] chunk, int previousChunk) throws IOException {
        Properties properties = new Properties();
        properties.put("fileStatus", "2");
        properties.put("previousChunk", String.valueOf(previousChunk));
        properties.put("metadataFileCounter", String.valueOf(metadataCounter));
        FileOutputStream fileOutputStream = new FileOutputStream(getCheckpointFile());
        try {
            properties.store(fileOutputStream, null);
        } catch (Throwable th) {
            try {
                fileOutputStream.close();
            } catch (Throwable ignored) {
            }
            throw th;
        }
        fileOutputStream.close();
        File extCheckpointFile = storage.getExtCheckpointFile(packName, sliceId, packVersion, sliceName);
        if (extCheckpointFile.exists()) {
            // Any previous ext checkpoint file is removed first, so the file holds only this
            // chunk.
            extCheckpointFile.delete();
        }
        FileOutputStream fileOutputStream2 = new FileOutputStream(extCheckpointFile);
        try {
            fileOutputStream2.write(chunk);
        } catch (Throwable th) {
            try {
                fileOutputStream2.close();
            } catch (Throwable ignored) {
            }
            throw th;
        }
        fileOutputStream2.close();
    }

    /**
     * Overwrites length bytes from data[start] at the given position in the current NAM file,
     * leaving the counter and the rest of the file unchanged.
     */
    public final void writeBytesAt(long offset, byte[] data, int start, int length) throws IOException {
        File checkpointFile = getCurrentMetadataFile();
        RandomAccessFile randomAccess = new RandomAccessFile(checkpointFile, "rw");
        try {
            randomAccess.seek(offset);
            randomAccess.write(data, start, length);
        } catch (Throwable th) {
            try {
                randomAccess.close();
            } catch (Throwable ignored) {
            }
            throw th;
        }
        randomAccess.close();
    }

    public final void writeLfhMetadata(byte[] lfh) throws IOException {
        metadataCounter++;
        // LFH and NAM files share one counter. After this call writes 3-LFH.dat at counter 3,
        // getCurrentMetadataFile() names 3-NAM.dat, so the random-access writers then fill the
        // matching NAM file.
        File metadataFile = new File(getMetadataDir(), String.format("%s-LFH.dat", new Object[]{Integer.valueOf(metadataCounter)}));
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(metadataFile);
            try {
                fileOutputStream.write(lfh);
            } catch (Throwable th) {
                try {
                    fileOutputStream.close();
                } catch (Throwable ignored) {
                }
                throw th;
            }
            fileOutputStream.close();
        } catch (IOException e) {
            // Unlike the other writers, this wraps the IOException in zzck.
            throw new zzck("Could not write metadata file.", e);
        }
    }

    public final File getCurrentMetadataFile() {
        return new File(getMetadataDir(), String.format("%s-NAM.dat", new Object[]{Integer.valueOf(metadataCounter)}));
    }

    /**
     * Creates the slice directory on first use, so code building metadata file paths need not.
     */
    public final File getMetadataDir() {
        File sliceDir = storage.getSliceDir(packName, sliceId, packVersion, sliceName);
        if (!sliceDir.exists()) {
            sliceDir.mkdirs();
        }
        return sliceDir;
    }

    /**
     * A missing file, a read failure (which is logged) or a missing fileStatus all give false. A
     * non-numeric fileStatus still throws NumberFormatException.
     */
    public final boolean isExtractionComplete() {
        File checkpointFile = storage.getCheckpointFile(packName, sliceId, packVersion, sliceName);
        if (!checkpointFile.exists()) {
            return false;
        }
        Properties properties = new Properties();
        try {
            InputStream fileInputStream = new FileInputStream(checkpointFile);
            try {
                properties.load(fileInputStream);
            } catch (Throwable th) {
                try {
                    fileInputStream.close();
                } catch (Throwable ignored) {
                }
                throw th;
            }
            fileInputStream.close();
        } catch (IOException e) {
            logger.OooO0O0("Could not read checkpoint while checking if extraction finished. %s", e);
            return false;
        }
        if (properties.getProperty("fileStatus") != null) {
            return Integer.parseInt(properties.getProperty("fileStatus")) == 4;
        } else {
            logger.OooO0O0("Slice checkpoint file corrupt while checking if extraction finished.");
            return false;
        }
    }

    /**
     * Creates parent directories and an empty file if absent, so the writers can open it. The
     * readers take the path from storage without creating anything.
     */
    public final File getCheckpointFile() throws IOException {
        File checkpointFile = storage.getCheckpointFile(packName, sliceId, packVersion, sliceName);
        checkpointFile.getParentFile().mkdirs();
        checkpointFile.createNewFile();
        return checkpointFile;
    }
}

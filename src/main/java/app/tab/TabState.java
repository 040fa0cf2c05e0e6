package app.tab;

import app.security.crypto.CryptoManager;
import app.util.IoUtils;

import android.util.Pair;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

/**
 * Persisted state of a tab, written to and read from a state file.
 */
public class TabState {

    /**
     * Holds the serialized tab contents together with their version.
     */
    public static class StateBuffer {
        public final ByteBuffer buffer;
        public int version;

        public StateBuffer(ByteBuffer buffer) {
            this.buffer = buffer;
        }

        public ByteBuffer getBuffer() {
            return buffer;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public int getVersion() {
            return version;
        }
    }

    public StateBuffer stateBuffer;

    public int scrollPosition = -1;
    public long lastAccessTime;
    public long tabId = -1;
    public String url;
    public boolean pinned;

    public boolean encrypted;

    /**
     * Write a {@link TabState} to a file.
     *
     * @param output   The file where we should save.
     * @param tabState The {@link TabState} to save.
     * @param encrypted True if we should encrypt tab data.
     * @throws IOException If anything went wrong.
     */
    public static void writeState(FileOutputStream output, TabState tabState, boolean encrypted)
            throws IOException {
        // Writes nothing when there is no state, no buffer, or (below) no cipher.
        if (tabState == null || tabState.stateBuffer == null) {
            return;
        }      
        DataOutputStream stream;
        if (encrypted) {
            Cipher cipher = CryptoManager.getInstance().getCipher(Cipher.ENCRYPT_MODE, null);
            if (cipher == null) {
                return;
            }
            // Each file starts with its own IV, unencrypted.
            output.write(cipher.getIV());
            stream = new DataOutputStream(new CipherOutputStream(output, cipher));
        } else {
            stream = new DataOutputStream(output);
        }
        try {
            // Encrypted files start with a zero marker.
            if (encrypted) {
                stream.writeLong(0L);
            }
            stream.writeLong(tabState.tabId);

            // Write the buffer length followed by its contents
            ((Buffer) tabState.stateBuffer.getBuffer()).rewind();
            // After the rewind, remaining() equals the limit, so the whole buffer is counted even
            // if it was read before.
            int capacity = tabState.stateBuffer.getBuffer().remaining();
            stream.writeInt(capacity);
            if (encrypted) {
                // Encrypted bytes must pass through the cipher stream, so they are copied out and
                // do not go through the channel.
                byte[] array = new byte[tabState.stateBuffer.getBuffer().remaining()];
                tabState.stateBuffer.getBuffer().get(array);
                stream.write(array);
            } else {
                // Writing through the channel skips the DataOutputStream. This keeps the order
                // only because DataOutputStream does not buffer, so the earlier fields have
                // already reached the file.
                output.getChannel().write(tabState.stateBuffer.getBuffer());
            }

            // Write the scroll position
            stream.writeInt(tabState.scrollPosition);

            // null is stored as "". readState turns "" back into null.
            stream.writeUTF(tabState.url == null ? "" : tabState.url);
            stream.writeInt(tabState.stateBuffer.getVersion());
            stream.writeLong(tabState.lastAccessTime);
            stream.writeBoolean(tabState.pinned);
        } finally {
            // Closing the stream also closes output and, when encrypted, writes the cipher's final
            // block.
            IoUtils.closeQuietly(stream);
        }
    }

    /**
     * Delete the state file for a given tabId
     *
     * @param stateDirectory The directory where we store states.
     * @param tabId          The Id of the tab we want to use.
     * @param encrypted      True if the tab being deleted is encrypted.
     */
    public static void deleteState(File stateDirectory, int tabId, boolean encrypted) {
        // A failed delete is ignored apart from building the message.
        File stateFile = getStateFile(stateDirectory, tabId, encrypted);
        if (stateFile.exists() && !stateFile.delete()) {
            String str = "Failed to delete TabState: " + stateFile;
        }
    }

    /**
     * Example: tabId 7 gives "tab7" or "cryptonito7". parseStateFileName reverses this.
     */
    public static String getStateFileName(int tabId, boolean encrypted) {
        return (encrypted ? "cryptonito" : "tab") + tabId;
    }

    public static File getStateFile(File directory, int tabId, boolean encrypted) {
        return new File(directory, getStateFileName(tabId, encrypted));
    }

    /**
     * @param input     The file where we should load from.
     * @param encrypted True if tab data is encrypted.
     * @return The tab state recovered from the file.
     */
    public static TabState readState(FileInputStream input, boolean encrypted)
            throws IOException {
        DataInputStream stream = null;
        // With no cipher available, the file is read as plain data and the zero-marker check still
        // applies.
        if (encrypted) {
            byte[] iv = new byte[16];
            new DataInputStream(input).readFully(iv);
            Cipher cipher = CryptoManager.getInstance().getCipher(Cipher.DECRYPT_MODE, iv);
            if (cipher != null) {
                stream = new DataInputStream(new CipherInputStream(input, cipher));
            }
        }
        if (stream == null) {
            stream = new DataInputStream(input);
        }
        TabState state = null;
        try {
            // Encrypted files must start with a zero marker.
            if (encrypted && stream.readLong() != 0L) {
                return null;
            }
            state = new TabState();
            state.tabId = stream.readLong();

            int bufferSz = stream.readInt();
            if (encrypted) {
                byte[] array = new byte[bufferSz];
                stream.readFully(array);
                // After put, the buffer's position is at its end. writeState rewinds before
                // writing.
                state.stateBuffer = new StateBuffer(ByteBuffer.allocateDirect(bufferSz));
                state.stateBuffer.getBuffer().put(array);
            } else {
                // The buffer is a read-only map at the channel's current position. Mapping does
                // not move that position, so skip() advances the stream past the bytes. This
                // relies on DataInputStream not reading ahead.
                FileChannel channel = input.getChannel();
                state.stateBuffer = new StateBuffer(
                        channel.map(FileChannel.MapMode.READ_ONLY, channel.position(), bufferSz));
                long skipped = input.skip(bufferSz);
                if (skipped != bufferSz) {
                    String m = "Only skipped " + skipped + " bytes when " + bufferSz
                            + " should've been skipped. Tab restore may fail.";
                }
            }
            state.scrollPosition = stream.readInt();
            try {
                state.url = stream.readUTF();
                if ("".equals(state.url)) {
                    state.url = null;
                }
            } catch (EOFException eof) {
                // The url is optional.
            }
            try {
                state.stateBuffer.setVersion(stream.readInt());
            } catch (EOFException eof) {
                // Files without a version id default to version 0.
                state.stateBuffer.setVersion(0);
                String m = "Failed to read saved state version id from tab state. "
                        + "Assuming version " + state.stateBuffer.getVersion();
            }
            try {
                state.lastAccessTime = stream.readLong();
                state.pinned = stream.readBoolean();
            } catch (EOFException eof) {
                // The access time and pinned flag are optional.
            }
            state.encrypted = encrypted;
        } finally {
            stream.close();
        }
        return state;
    }

    /**
     * Check if a file is a valid TabState.
     *
     * @param fileName The file to the check.
     * @return A pair of the Tab ID and if it is encrypted.
     */
    public static Pair<Integer, Boolean> parseStateFileName(String fileName) {
        // Returns null for a name with neither prefix, or with a suffix that is not a number or
        // does not fit in an int.
        try {
            if (fileName.startsWith("cryptonito")) {
                return Pair.create(
                        Integer.parseInt(fileName.substring("cryptonito".length())), true);
            } else if (fileName.startsWith("tab")) {
                return Pair.create(Integer.parseInt(fileName.substring("tab".length())), false);
            }
        } catch (NumberFormatException ex) {
            // Skip files that do not match either file name.
        }
        return null;
    }

    /**
     * @param stateDir The folder where we should read from.
     * @param tabId    The id of the tab we want to use.
     * @return The tab state recovered from the file.
     */
    public static TabState restoreState(File stateDir, int tabId) {
        // The plain file wins. The encrypted one is tried only when no plain file exists.
        File stateFile = getStateFile(stateDir, tabId, false);
        boolean encrypted = false;
        if (!stateFile.exists()) {
            stateFile = getStateFile(stateDir, tabId, true);
            encrypted = true;
        }
        if (!stateFile.exists()) {
            return null;
        }
        return readStateFile(stateFile, encrypted);
    }

    /**
     * Returns null for a missing file, a failed read or a bad encryption marker.
     */
    public static TabState readStateFile(File stateFile, boolean encrypted) {
        TabState result = null;
        int nonTempState = 1;
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(stateFile);
            result = readState(stream, encrypted);
        } catch (FileNotFoundException e) {
            nonTempState = 0;
        } catch (IOException e) {
            result = null;
        } finally {
            IoUtils.closeQuietly(stream);
        }
        if (nonTempState == 0) {
            String str = "Failed to restore tab state for tab: " + stateFile;
            result = null;
        }
        return result;
    }

    /**
     * @return Whether the tab is encrypted or not.
     */
    public boolean isEncrypted() {
        return encrypted;
    }
}

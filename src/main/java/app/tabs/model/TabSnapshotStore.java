/*
 * Writes the regular tabs to the selector's folder and reads them back for the next start.
 * saveSnapshots writes one state file per tab, then the list file with the selected position and
 * the ids. loadList must run before savedIds and savedIndex are read: it fills them from that
 * list, keeping only ids whose state file still exists. clear empties the folder and both fields.
 */
package app.tabs.model;

import app.tab.Tab;
import app.tab.TabState;
import app.util.IoUtils;

import android.content.Context;

import com.vs.browser.core.impl.tabmodel.TabModel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each regular tab's {@link TabState} in a file "tab&lt;id&gt;" and the tab order with the
 * selected index in "tab_list", both in the selector's own folder. Incognito tabs are not kept.
 */
public class TabSnapshotStore {
    public static final String LIST_FILE = "tab_list";

    public final File stateDir;
    /**
     * Filled by loadList: the saved tab ids in tab order, and the index that was selected.
     */
    public final List<Integer> savedIds = new ArrayList<>();
    public int savedIndex = -1;

    public TabSnapshotStore(Context context, int selectorIndex) {
        // getDir gives a private "tabs" folder, and each selector index gets its own subfolder, so
        // two selectors never share files.
        stateDir = new File(context.getDir("tabs", Context.MODE_PRIVATE), String.valueOf(selectorIndex));
        stateDir.mkdirs();
    }

    public void removeSnapshot(Tab tab) {
        TabState.deleteState(stateDir, tab.getId(), tab.isIncognito());
    }

    public void saveSnapshots(TabModel model) {
        List<Integer> ids = new ArrayList<>();
        int selected = model.getSelectedIndex();
        int savedSelected = -1;
        for (int i = 0; i < model.getCount(); i++) {
            Tab tab = model.getTab(i);
            TabState state = tab.toSnapshot();
            // A tab without a snapshot or buffer is left out of the list, so the restore never
            // looks for its file.
            if (state == null || state.stateBuffer == null) continue;
            try {
                TabState.writeState(new FileOutputStream(TabState.getStateFile(stateDir, tab.getId(), false)), state, false);
                ids.add(tab.getId());
                // Maps the selected tab to its place among the kept tabs: the last kept tab at or
                // before it, or the first kept tab when none is before it. With three tabs, tab 2
                // selected and tab 2 skipped, ids has two entries and savedSelected is 1.
                if (savedSelected < 0 || i <= selected) savedSelected = ids.size() - 1;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new FileOutputStream(new File(stateDir, LIST_FILE)));
            // The list file holds the selected position, the count and then each id, every one a
            // 4-byte int.
            out.writeInt(savedSelected);
            out.writeInt(ids.size());
            for (int id : ids) out.writeInt(id);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * A missing or broken list leaves nothing to restore.
     */
    public void loadList() {
        savedIds.clear();
        savedIndex = -1;
        File list = new File(stateDir, LIST_FILE);
        if (!list.exists()) return;
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(list));
            int index = in.readInt();
            int selected = -1;
            for (int i = in.readInt(), pos = 0; i > 0; i--, pos++) {
                int id = in.readInt();
                if (!TabState.getStateFile(stateDir, id, false).exists()) continue;
                savedIds.add(id);
                // The same mapping as on save, because ids whose files are gone drop out: pos
                // counts every listed entry, skipped ones included.
                if (selected < 0 || pos <= index) selected = savedIds.size() - 1;
            }
            savedIndex = selected;
        } catch (IOException e) {
            // A truncated list throws EOFException here; savedIndex stays -1 since the assignment
            // above was never reached.
            savedIds.clear();
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public void clear() {
        File[] files = stateDir.listFiles();
        if (files != null) {
            // tab_list is deleted too, so a later loadList finds nothing to restore.
            for (File file : files) file.delete();
        }
        savedIds.clear();
        savedIndex = -1;
    }
}

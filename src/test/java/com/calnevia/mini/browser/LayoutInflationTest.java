/*
 * Inflates every layout file under src/main/res/layout with the app theme and fails once at the
 * end, listing each layout that threw, so one broken layout does not hide the others.
 */
package com.calnevia.mini.browser;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    @Test
    public void everyLayoutInflatesWithTheAppTheme() throws Exception {
        // Layouts are inflated under AppTheme, so themed attributes resolve as they do in the app.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The path is relative to the working directory, so the test must run from the module
        // folder; a null result means the folder was not found there.
        File[] files = new File("src/main/res/layout").listFiles();
        assertNotNull(files);
        StringBuilder failed = new StringBuilder();
        for (File file : files) {
            String name = file.getName().replace(".xml", "");
            // The R.layout field is looked up by the file name without .xml. A file in the folder
            // with no matching field throws a checked exception here that ends the whole test
            // instead of being listed.
            int id = R.layout.class.getField(name).getInt(null);
            // A <merge> root can only be inflated attached to a parent, so those files are
            // attached to a throwaway FrameLayout; all others are inflated unattached and must
            // return a view.
            boolean merge = new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("<merge");
            try {
                if (merge) {
                    inflater.inflate(id, new FrameLayout(context), true);
                } else {
                    assertNotNull(inflater.inflate(id, new FrameLayout(context), false));
                }
            } catch (RuntimeException e) {
                failed.append(name).append(": ").append(e).append('\n');
            }
        }
        if (failed.length() > 0) fail(failed.toString());
    }
}

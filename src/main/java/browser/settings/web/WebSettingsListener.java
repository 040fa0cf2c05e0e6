/*
 * Receives page color and night mode changes from the web settings manager.
 */
package browser.settings.web;

public interface WebSettingsListener {
     void onPageColorChanged(String param);
    void onNightModeChanged(boolean nightmode);
}

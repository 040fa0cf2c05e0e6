package com.vs.browser.core.impl.tab;

/**
 * Tab usage records.
 */
public class TabUma {

    /**
     * The state a tab was in when it was created.
     */
    public enum TabCreationState {
        LIVE_IN_FOREGROUND,
        LIVE_IN_BACKGROUND,
        FROZEN_ON_RESTORE
    }
}

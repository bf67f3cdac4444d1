/*
 * Overall test outcome; each failure constant selects its own tip message in renderTestState.
 */
package com.belbevio.muse.desktop.ui.ott.setting.network.networktest;

public enum TestState {
    WAITING,
    TESTING,
    OK,
    FAIL_NETWORK,
    FAIL_SERVER,
    FAIL_REPOSITORY_URL,
    FAIL_REPOSITORY_DOWNLOAD,
    FAIL_AI
}

package com.belbevio.muse.desktop.common.bean;

/**
 * The agent's settings for a box, kept by DesktopDataStore (as JSON): the marquee text and the
 * footer tip the main screen shows.
 */
public class Agent {
    public String marquee;
    public String footer_tip;
}

/*
 * Lets a pushed screen handle Back; SongsScreen removes itself.
 */
package com.music.player.screens;

public interface BackHandlingScreen {
    void handleBack();
}

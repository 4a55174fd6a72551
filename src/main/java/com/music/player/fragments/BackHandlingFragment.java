/*
 * Lets a page handle Back itself; FolderFragment climbs one folder.
 */
package com.music.player.fragments;

public interface BackHandlingFragment {
    void handleBack();
}

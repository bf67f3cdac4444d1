/*
 * Assigns a view model's package-private dependency fields directly; each call overwrites the
 * previous value, and the view model needs all three before its methods that use them are called.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;

public final class SongListViewModelInjector {
    public static void injectSongActionHandler(SongListViewModel viewModel, StorageDeviceManager songActionHandler) {
        viewModel.songActionHandler = songActionHandler;
    }

    public static void injectSongRepository(SongListViewModel viewModel, MediaRepository songRepository) {
        viewModel.songRepository = songRepository;
    }

    public static void injectHttpServer(SongListViewModel viewModel, HttpServerManager httpServer) {
        viewModel.httpServer = httpServer;
    }
}

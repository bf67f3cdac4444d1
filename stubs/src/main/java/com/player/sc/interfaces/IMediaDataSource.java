// Stand-in for the vendor VLC wrapper SDK (com.player.sc, not served by a registry): a data source read by the player itself (no VLC player provides it).
package com.player.sc.interfaces;

public interface IMediaDataSource {
}

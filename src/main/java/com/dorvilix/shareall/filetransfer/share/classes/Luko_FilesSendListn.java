/*
 * Callback for a transfer of a Luko_MediaItem: its start, progress as completed against total, and
 * its end.
 */
package com.dorvilix.shareall.filetransfer.share.classes;

import com.dorvilix.shareall.filetransfer.share.model.Luko_MediaItem;

public interface Luko_FilesSendListn {
    void onBegin(Luko_MediaItem transfer);
    void onProgress(Luko_MediaItem transfer, long completed, long total);
    void onEnd(Luko_MediaItem transfer);
}

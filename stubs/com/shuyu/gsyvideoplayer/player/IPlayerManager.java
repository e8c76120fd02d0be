// Small replacement for GSYVideoPlayer, which no registry serves: only the members this app calls.
package com.shuyu.gsyvideoplayer.player;

/** The shared media player, as GSYVideoManager.getPlayer() hands it out. */
public interface IPlayerManager {
    void pause();

    void stop();
}

package renterix.me.player.api.controller;

/**
 * Playback queries and commands. Audio track ids are ints and subtitle ids are Strings. seekTo and
 * getCurrentPosition both use long.
 */
public abstract interface PlayerControl extends PlaybackControl
{

  public abstract int getSubtitleCount();

  public abstract String getAudioTrackName(int index);

  public abstract  int getSubtitleIndex(int paramInt);

  public abstract int getDecodeMode();

  public abstract String getSubtitleName(int max);

  public abstract String getSubtitleId(int paramInt);

  public abstract int getAudioTrackCount();

  public abstract int getAudioTrackIndex();

  public abstract boolean selectSubtitleFile(String paramString);

  public abstract boolean isPlaying();

  /** True while the video plays on an AirPlay device. */
  public abstract boolean isAirPlay();

  public abstract int getRepeatMode();

  public abstract void setSubtitle(int index);

  public abstract void setAudiaStream(int index);

  public abstract void seekTo(long progress);
}

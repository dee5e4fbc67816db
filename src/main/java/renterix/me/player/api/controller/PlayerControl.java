package renterix.me.player.api.controller;

/**
 * Playback queries and commands. Audio track ids are ints and subtitle ids are Strings. seekTo and
 * getPosition both use long.
 */
public abstract interface PlayerControl
{

  public abstract int getAudioTrackCount();

  public abstract String getAudioTrackName(int index);

  public abstract  int getAudioTrackId(int paramInt);

  public abstract int getSubtitleCount();

  public abstract String getSubtitleName(int max);

  public abstract String getSubtitleId(int paramInt);

  public abstract int getVideoWidth();

  public abstract int getVideoHeight();

  public abstract boolean selectSubtitleFile(String paramString);

  public abstract boolean isPlaying();

  public abstract long getPosition();

  public abstract void setSubtitle(int index);

  public abstract void setAudiaStream(int index);

  public abstract void seekTo(long progress);
}

package renterix.me.player.widget.fastscroller;

import android.view.View;

/**
 * Forwards any click on the attached view to the list's listener as onClear.
 */
final class ScreentypelistClickListener
  implements View.OnClickListener
{
  final Screentypelist screentypelist;

  ScreentypelistClickListener(Screentypelist paramScreentypelist)
  {
    this.screentypelist = paramScreentypelist;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.screentypelist.listener.onClear();
  }
}

package renterix.me.player.widget.fastscroller;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class ScreentypelistItemClickListener
  implements AdapterView.OnItemClickListener
{
  final Screentypelist screentypelist;

  ScreentypelistItemClickListener(Screentypelist paramScreentypelist)
  {
    this.screentypelist = paramScreentypelist;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Marks the clicked row "YES" and every other row "NO", then reports selectedIndex once. If
    // the position is out of range, every row is marked "NO" and onProgressChanged is not called.
    for (int i = 0; ; i++)
    {
      if (i >= this.screentypelist.items.size())
      {
        this.screentypelist.listener.onSeek(this.screentypelist.selectedIndex);
        return;
      }
      Map localMap = (Map)this.screentypelist.items.get(i);
      if (i == paramInt)
      {
        localMap.put("choose", "YES");
        this.screentypelist.listener.onProgressChanged(paramInt);
      }
      else
      {
        localMap.put("choose", "NO");
      }
    }
  }
}

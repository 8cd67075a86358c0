/*
 * Posted by the list reload thread to the shop handler, it makes the fragment's adapter redraw its
 * rows.
 */
package com.calbevex.assistivetouch.pink.ui;

final class AdapterRefreshRunnable
  implements Runnable
{
  final ThemeListReloadThread thread;
  
  AdapterRefreshRunnable(ThemeListReloadThread thread)
  {
    this.thread = thread;
  }
  
  @Override
  public final void run()
  {
    this.thread.handler.fragment.adapter.notifyDataSetChanged();
  }
}

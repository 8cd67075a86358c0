/*
 * Runs on the fragment's handler after the filter thread has updated theme states, making the
 * adapter redraw.
 */
package com.calbevex.assistivetouch.pink.ui;

final class FilterRefreshRunnable
  implements Runnable
{
  final ThemeFilterThread thread;
  
  FilterRefreshRunnable(ThemeFilterThread thread)
  {
    this.thread = thread;
  }
  
  @Override
  public final void run()
  {
    this.thread.fragment.adapter.notifyDataSetChanged();
  }
}

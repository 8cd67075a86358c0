/*
 * Posted by the sort thread once theme states are applied, it redraws the fragment's adapter on
 * the handler's thread.
 */
package com.calbevex.assistivetouch.pink.ui;

final class NotifyAdapterRunnable
  implements Runnable
{
  final ThemeSortThread thread;
  
  NotifyAdapterRunnable(ThemeSortThread thread)
  {
    this.thread = thread;
  }
  
  @Override
  public final void run()
  {
    this.thread.handler.fragment.adapter.notifyDataSetChanged();
  }
}

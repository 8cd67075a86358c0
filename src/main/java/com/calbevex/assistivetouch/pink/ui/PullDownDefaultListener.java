/*
 * Empty pull-down listener that holds its view, since the interface declares no methods.
 */
package com.calbevex.assistivetouch.pink.ui;

final class PullDownDefaultListener
  implements PullDownListener
{
  final PullDownView pullDownView;
  
  PullDownDefaultListener(PullDownView pullDownView)
  {
    this.pullDownView = pullDownView;
  }
}

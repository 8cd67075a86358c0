/*
 * Shows a short toast with the version_newest string, taking the application context and the
 * string from the VersionCheckThread's activity.
 */
package com.calbevex.easytouch.ui350;

import android.widget.Toast;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class VersionToastTask
  implements Runnable
{
  final VersionCheckThread thread;

  VersionToastTask(VersionCheckThread thread)
  {
    this.thread = thread;
  }
  
  @Override
  public final void run()
  {
    Toast.makeText(this.thread.activity.getApplicationContext(), this.thread.activity.getString(R.string.version_newest), Toast.LENGTH_SHORT).show();
  }
}

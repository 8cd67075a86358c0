/*
 * Stand-in for the help-desk SDK (cn.jj.helpdesk), which no package registry serves: its chat
 * screen, here a plain screen that shows its title (the chat itself is not rebuilt).
 */
package cn.jj.helpdesk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class HelpDeskActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getTitle());
        setContentView(title);
    }
}

/*
 * Shows a dialog with download and cancel buttons, an agreement checkbox and a description built
 * from two string resources around a number chosen by the app's manifest channel. onCreate builds
 * that text and converts full-width characters in it to half-width before display. onClick closes
 * the dialog on cancel, and on download only while a network is available. The context passed to
 * the constructor serves resources, the channel lookup and toasts, and show resets the checking
 * flag before each display.
 */
package com.calbevex.easytouch.ui350;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.common.download.zip.NetworkChecker;
import com.calbevex.simpletools.common.d.StringUtil;

public class ZipPromptDialog extends Dialog implements android.view.View.OnClickListener
{

    private Button downloadButton;
    private Button cancelButton;
    private TextView descriptionView;
    private CheckBox agreeCheckBox;
    private boolean checking;
    Context context;

    // converts full-width characters to their half-width forms
    private static String toHalfWidth(String s) {
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            char a = c[i];
            // 12288 is the ideographic space U+3000, which becomes an ASCII space, 32.
            if (a == 12288) {
                a = (char) 32;
                c[i] = a;
            } else if (a > '\uFF00' && a < '\uFF5F'){
                c[i] =  (char) (a - 65248);
            }
        }
        return new String(c);
    }

    /**
     * Reads APP_CHANNEL from the application's manifest meta-data and returns true only when it
     * equals internal; no meta-data, no such key or a failed package lookup all give false.
     */
    private static boolean isInternalChannel(Context c) {
        boolean isNeiiber = false;
        try {
            String packageName = c.getApplicationInfo().packageName;
            android.content.pm.ApplicationInfo app = c.getPackageManager().getApplicationInfo(packageName, android.content.pm.PackageManager.GET_META_DATA);

            Bundle bundle = app.metaData;
            if (bundle != null) {
                String channel = bundle.getString("APP_CHANNEL");
                if (!StringUtil.isEmpty(channel) && channel.equals("internal")) {
                    isNeiiber = true;
                }
            }
        }
        catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isNeiiber;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zipdialog);
        downloadButton = (Button)findViewById(R.id.zipdialog_bt);
        downloadButton.setOnClickListener(ZipPromptDialog.this);
        cancelButton = (Button)findViewById(R.id.zipdialog_cancel);
        cancelButton.setOnClickListener(ZipPromptDialog.this);
        descriptionView = (TextView)findViewById(R.id.zipdialog_description);
        
        StringBuilder sb = new StringBuilder();
        sb.append(context.getResources().getString(R.string.zipdialog_description_start));
        // An internal channel puts 120 into the text and any other channel puts 12; outside that
        // channel the text is the start resource, then 12, then the end resource.
        int size = isInternalChannel(context) ? 120 : 12;
        sb.append(size);
        sb.append(context.getResources().getString(R.string.zipdialog_description_end));
        String description = sb.toString();
        // Converting after joining also normalizes any full-width characters that come from the
        // two resources.
        description = toHalfWidth(description);
        
        descriptionView.setText(description);
        agreeCheckBox = (CheckBox)findViewById(R.id.zipdialg_checkBox);
        agreeCheckBox.setOnCheckedChangeListener(new ZipDialogCheckListener(ZipPromptDialog.this));
    }

    public void onClick(View v)
    {
    	switch(v.getId())
    	{
	    	case R.id.zipdialog_bt:
	    		// Without a network the dialog stays open and a short toast explains why.
	    		if(NetworkChecker.isNetworkAvailable(context))
	    			dismiss();
	    		else
		    		Toast.makeText(context, context.getResources().getString(R.string.error_network_not_available), Toast.LENGTH_SHORT).show();
		    	break;
	    	case R.id.zipdialog_cancel:
	    		dismiss();
	    		break;
	    	default:
	    		break;
    	}
    }

    public void cancel()
    {
    	super.cancel();
    }

    public void show()
    {
        // Reset on every show, so a reopened dialog starts with the flag false.
        checking = false;
        super.show();
    }

    /**
     * Stores the context before onCreate runs, since onCreate reads resources and the channel
     * through it.
     */
    protected ZipPromptDialog(Context context)
    {
        super(context);
        this.context = context;
    }
}

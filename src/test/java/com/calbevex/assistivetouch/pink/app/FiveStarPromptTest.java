/*
 * promptOnce("setting_panel") must return true and show a FiveStarGoodCommentActivity dialog with
 * the custom-define title. Pressing "no" must start HelpDeskActivity and close the dialog. After
 * that, promptOnce returns false for another key and for the same key.
 */
package com.calbevex.assistivetouch.pink.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.ui350.FiveStarGoodCommentActivity;

import cn.jj.helpdesk.HelpDeskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The first custom-panel prompt asks for a rating once, not again within a day; "no" opens the help desk. */
@RunWith(RobolectricTestRunner.class)
public class FiveStarPromptTest {
    @Test
    public void promptsOnceThenNoOpensHelpDesk() {
        Application app = RuntimeEnvironment.getApplication();
        FiveStarPrompt prompt = new FiveStarPrompt(app);
        assertTrue(prompt.promptOnce("setting_panel"));
        // Idling the main looper runs work posted to it, so the dialog is showing before the
        // checks that follow.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FiveStarGoodCommentActivity && dialog.isShowing());
        assertEquals(app.getString(R.string.str_five_star_custom_define_title),
                ((TextView) dialog.findViewById(R.id.tv_five_star_title)).getText().toString());

        dialog.findViewById(R.id.bt_five_star_comment_no).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(HelpDeskActivity.class.getName(), chat.getComponent().getClassName());
        assertFalse(dialog.isShowing());

        // Both calls are refused, so one shown prompt blocks the others, not only a repeat of its
        // own key.
        assertFalse(prompt.promptOnce("main_panel_1"));
        assertFalse(prompt.promptOnce("setting_panel"));
    }
}

/*
 * onCreate binds six question and answer pairs through bindAnswer, each with its own
 * ClickableSpan. bindAnswer stores the answer view as the question's tag, and onClick's default
 * case reads that tag to toggle the answer. Opening the protect or uninstall answer also posts a
 * scroll runnable on handler. The feedback row is handled by its own case, so it never reaches the
 * tag lookup.
 */
package com.calbevex.easytouch.ui350;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.ui.SuiCustomBottomBar;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.BaseActivity;

/**
 * Help: common problems, each answer ending in a link that opens the setting that fixes it. Tapping
 * a question shows or hides its answer. The last row opens the help desk.
 */
public class QAndAHelpAcitivity extends BaseActivity
  implements View.OnClickListener
{
  ScrollView scrollView;
  private SuiCustomBottomBar bottomBar;
  Handler handler = new Handler();

  /**
   * The answer text gets the link text appended, and the span covers only the link.
   */
  private void bindAnswer(int questionId, int answerId, int textId, int linkId, ClickableSpan span)
  {
    TextView question = (TextView)findViewById(questionId);
    TextView answer = (TextView)findViewById(answerId);
    // The space separates the answer from the link, and its end marks where the span starts. For
    // example, a 17-character answer becomes 18 characters with the space, and a 4-character link
    // makes the span cover 18 to 22.
    String text = getString(textId) + " ";
    SpannableString spannable = new SpannableString(text + getString(linkId));
    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
    spannable.setSpan(span, text.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    answer.setText(spannable);
    // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
    answer.setMovementMethod(LinkMovementMethod.getInstance());
    // The tag is how onClick finds which answer to toggle.
    question.setTag(answer);
    question.setOnClickListener(this);
  }

  public void finish()
  {
    super.finish();
    // Called after super.finish so the fade replaces the default exit animation.
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.BTN_bottom_back:
    case R.id.Bottom_bar:
      finish();
      break;
    case R.id.tv_help_feedback:
      FiveStarGoodCommentActivity.openHelpDesk(this);
      break;
    default:
      // Views other than the bar and the feedback row land here, and a view with no tag is
      // ignored.
      View answer = (View)v.getTag();
      if (answer == null)
        break;
      // GONE rather than INVISIBLE, so a hidden answer takes no space and the questions below move
      // up.
      boolean show = answer.getVisibility() != View.VISIBLE;
      answer.setVisibility(show ? View.VISIBLE : View.GONE);
      // The last two answers sit at the end of the page: scroll them into view once laid out.
      if (show && v.getId() == R.id.tv_help_q_uninstall)
        this.handler.post(new ScrollToBottomRunnable(this));
      else if (show && v.getId() == R.id.tv_help_q_protect)
        this.handler.post(new ScrollDownRunnable(this));
      break;
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_help);
    this.bottomBar = ((SuiCustomBottomBar)findViewById(R.id.bottom_bar));
    this.bottomBar.setTitle(R.string.help_title);
    this.bottomBar.setOnBarClickListener(this);
    this.scrollView = ((ScrollView)findViewById(R.id.sv_help));
    bindAnswer(R.id.tv_help_q_autostart, R.id.tv_help_a_autostart, R.string.help_a_autostart,
        R.string.help_link_autostart, new GuildTipFirstSpan(this));
    bindAnswer(R.id.tv_help_q_battery, R.id.tv_help_a_battery, R.string.help_a_battery,
        R.string.help_link_battery, new GuildTipSecondSpan(this));
    bindAnswer(R.id.tv_help_q_notification, R.id.tv_help_a_notification, R.string.help_a_notification,
        R.string.help_link_notification, new GuildTipThirdSpan(this));
    bindAnswer(R.id.tv_help_q_overlay, R.id.tv_help_a_overlay, R.string.help_a_overlay,
        R.string.help_link_overlay, new GuildTipFourthSpan(this));
    bindAnswer(R.id.tv_help_q_protect, R.id.tv_help_a_protect, R.string.help_a_protect,
        R.string.help_link_protect, new GuildTipToggleSpan(this));
    bindAnswer(R.id.tv_help_q_uninstall, R.id.tv_help_a_uninstall, R.string.help_a_uninstall,
        R.string.help_link_uninstall, new DeviceAdminSpan(this));
    findViewById(R.id.tv_help_feedback).setOnClickListener(this);
  }
}

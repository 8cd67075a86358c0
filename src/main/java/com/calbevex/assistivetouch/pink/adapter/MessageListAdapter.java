/*
 * Shows EasyTouchMessage items as rows with an icon, title, text and HH:mm time, reusing rows
 * through MessageViewHolder. For each row it looks up the source package. When the package is
 * installed, a missing icon or empty title falls back to the app's own icon or label. When it is
 * not installed, only the message's own fields are shown. removeItem deletes by position and
 * refreshes the list, and a null message list reports zero rows.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 消息列表适配器
 */
public final class MessageListAdapter extends BaseAdapter {

    private Context context;

    private List<EasyTouchMessage> messages;

    private SimpleDateFormat timeFormat;

    public MessageListAdapter(Context context, List<EasyTouchMessage> messages) {
        this.context = context;
        this.messages = messages;
        // 24-hour pattern in the default locale and time zone; a time of 14:05 shows "14:05".
        timeFormat = new SimpleDateFormat("HH:mm");
    }

    public final void removeItem(int p) {
        // Modifies the same list passed to the constructor and throws if p is out of range.
        messages.remove(p);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public final Object getItem(int p) {
        return messages.get(p);
    }

    @Override
    public final long getItemId(int p) {
        return p;
    }

    @Override
    public final View getView(int p, View cv, ViewGroup parent) {

        MessageViewHolder h = null;
        if (cv == null) {
            cv = View.inflate(context, R.layout.notification_listview_item, null);
            h = new MessageViewHolder(MessageListAdapter.this);
            h.icon = (ImageView)cv.findViewById(R.id.iv_icon);
            h.title = (TextView)cv.findViewById(R.id.tv_title);
            h.message = (TextView)cv.findViewById(R.id.tv_message);
            h.time = (TextView)cv.findViewById(R.id.tv_time);

            cv.setTag(h);
        } else {
            h = (MessageViewHolder)cv.getTag();
        }
        EasyTouchMessage m = messages.get(p);
        try {
            // If the package is not installed, the catch shows the message's own icon, title,
            // text and time, without the app's icon or label.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(m.packageName,0);

            if (m.icon != null) {
                // The message's own bitmap takes precedence over the app icon.
                BitmapDrawable bd = new BitmapDrawable(context.getResources(), m.icon);
                h.icon.setBackgroundDrawable(bd);
            } else {
                Drawable d = ai.loadIcon(context.getPackageManager());
                // Bounds the app icon to a 40dp square, converted to pixels for this screen's
                // density.
                d.setBounds(0
                        , 0
                        , ThemeLoader.dpToPx(context.getApplicationContext(), 40.0F)
                        , ThemeLoader.dpToPx(context.getApplicationContext(), 40.0F));
                h.icon.setBackgroundDrawable(d);
            }

            // TextUtils.isEmpty treats null and "" alike, so either one falls back to the app
            // label.
            if(TextUtils.isEmpty(m.title)){
                String title = ai.loadLabel(context.getPackageManager()).toString();
                h.title.setText(title);
            }else{
                h.title.setText(m.title);
            }



            h.message.setText(m.text);

            // Zero or negative times count as unknown and blank the field; other values are epoch
            // milliseconds formatted as HH:mm.
            if (m.time <= 0) {
                h.time.setText("");
            } else {
                String t = timeFormat.format(new Date(m.time));
                h.time.setText(t);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Setting null when the message has no bitmap stops a recycled row from keeping
            // another message's image.
            h.icon.setBackgroundDrawable(m.icon != null ? new BitmapDrawable(context.getResources(), m.icon) : null);
            h.title.setText(m.title);
            h.message.setText(m.text);
            h.time.setText(m.time <= 0 ? "" : timeFormat.format(new Date(m.time)));
        }

        return cv;
    }
}

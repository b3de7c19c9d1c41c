/*
 * Binds NotificationModel objects to RecyclerView rows from the offline_message_item layout,
 * showing each message's date and text. The holder finds the title, text and date views once per
 * created row. onBindViewHolder writes the model's fields into them on every bind.
 */
package com.seltelor.smartapps.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.NotificationModel;

import java.util.ArrayList;

public class OfflineMessagesAdapter extends RecyclerView.Adapter<OfflineMessagesAdapter.NotificationHolder> {

    ArrayList<NotificationModel> notfificationList;

    /**
     * The list is held by reference, not copied, so getItemCount reflects later changes the caller
     * makes to it.
     */
    public OfflineMessagesAdapter(ArrayList<NotificationModel> notificationModels) {
        this.notfificationList = notificationModels;
    }

    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offline_message_item, parent, false);
        NotificationHolder holder = new NotificationHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(NotificationHolder holder, int position) {
        NotificationModel model = notfificationList.get(position);
        // The title is still set, but the view is then hidden with GONE, so it takes no space and
        // each row shows only the date and the body text.
        holder.notification_title.setText(model.getTitle());
        holder.notification_title.setVisibility(View.GONE);
        holder.notification_date.setText(model.getDate());
        holder.notification_text.setText(model.getNotification());
    }

    @Override
    public int getItemCount() {
        return notfificationList.size();
    }

    public class NotificationHolder extends RecyclerView.ViewHolder {
        TextView notification_text, notification_title, notification_date;


        NotificationHolder(View view) {
            super(view);
            notification_text = (TextView) view.findViewById(R.id.notificaiton_text);
            notification_title = (TextView) view.findViewById(R.id.notificaiton_title);
            notification_date = (TextView) view.findViewById(R.id.notification_date);

        }
    }
}

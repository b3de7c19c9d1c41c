/*
 * Binds a list of NotificationModel objects to RecyclerView rows built from the notification_item
 * layout. onCreateViewHolder inflates a row, and its holder looks up the three text views once.
 * onBindViewHolder then fills the text and title for each position.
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

public class NotificationListAdapter extends
        RecyclerView.Adapter<NotificationListAdapter.NotificationHolder> {

    ArrayList<NotificationModel> notificationModels;

    /**
     * The list is kept by reference, not copied, so the row count follows the caller's list; a
     * null list would make getItemCount throw.
     */
    public NotificationListAdapter(ArrayList<NotificationModel> notificationList) {
        this.notificationModels = notificationList;
    }

    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item, parent, false);
        NotificationHolder holder = new NotificationHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(NotificationHolder holder, int position) {
        // The position comes from the RecyclerView and stays below getItemCount, which reads this
        // same list.
        NotificationModel notificationModel = notificationModels.get(position);
        holder.notification_text.setText(notificationModel.getNotification());
        holder.notification_title.setText(notificationModel.getTitle());
    }

    @Override
    public int getItemCount() {
        return notificationModels.size();
    }

    public class NotificationHolder extends RecyclerView.ViewHolder {

        TextView notification_text, notification_date, notification_title;

        public NotificationHolder(View itemView) {
            super(itemView);
            notification_text = (TextView) itemView.findViewById(R.id.notificaiton_text);
            notification_date= (TextView) itemView.findViewById(R.id.notification_date);
            notification_title= (TextView) itemView.findViewById(R.id.notificaiton_title);
        }
    }
}

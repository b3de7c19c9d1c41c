/*
 * Lists alert devices with a name, an enable switch and a delete icon. Delete taps and switch
 * changes are forwarded, with the device and its bound position, to the OnItemClickListener
 * registered through setClickListener.
 */
package com.seltelor.smartapps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.AlertDevice;
import com.seltelor.smartapps.util.SwitchView;

import java.util.List;

public class AlertDeviceAdapter  extends RecyclerView.Adapter<AlertDeviceAdapter.ViewHolder> {

    /**
     * This list is public and used directly, so after callers change it, a notify call is needed
     * to keep rows and positions in step.
     */
    public List<AlertDevice> mData;
    private LayoutInflater mInflater;
    private OnItemClickListener mClickListener;
    View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           }
    };
    View.OnClickListener enableClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    // data is passed into the constructor
    public AlertDeviceAdapter(Context context, List<AlertDevice> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;


    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.alert_device_row, parent, false);
       return new ViewHolder(view);
    }

    @Override
     public void onBindViewHolder(final ViewHolder holder, final int position) {
        final AlertDevice deviceModel = mData.get(position);
        holder.deviceName.setText(deviceModel.getProfilename());
        // The switch is set from isEnable before this row's listener is attached; at this point a
        // recycled holder may still carry the previous row's listener.
        holder.deviceSwitch.setChecked(false);

        if (deviceModel.isEnable()){
            holder. deviceSwitch.setChecked(true);
        }else {
            holder. deviceSwitch.setChecked(false);

        }
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index at bind time, and mClickListener must be set before the
                // first tap or toggle.
                mClickListener.onDeleteClick(deviceModel,position);
            }
        });

        holder.deviceSwitch.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchView switchView, boolean isChecked) {
                mClickListener.onEnableClick(deviceModel,position,isChecked);
            }

        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public AlertDevice getItem(int id) {
        return mData.get(id);
    }

    /**
     * This replaces any earlier listener; the listener is read at tap time, so setting it after
     * binding still takes effect.
     */
    public void setClickListener(OnItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView deviceName;
        ImageView deleteImage;
        SwitchView deviceSwitch;

         ViewHolder(View itemView) {
            super(itemView);
            deviceName = itemView.findViewById(R.id.txtdevice);
            deviceSwitch= itemView.findViewById(R.id.enableswitch);
            deleteImage= itemView.findViewById(R.id.imgdelete);

        }
             @Override
           public void onClick(View view) {


           }

    }


    /**
     * Callbacks receive the bound device and its bind-time position; isclick is the switch's new
     * checked state.
     */
    public interface OnItemClickListener {
        void onDeleteClick(AlertDevice model ,int pos);
        void onEnableClick(AlertDevice model ,int pos,boolean isclick);

    }
}

/*
 * Asks for a device name, checks it, and passes the trimmed name to a RegDeviceReqListener before
 * dismissing. The layout's own Ok and Cancel buttons drive it. An invalid name instead shows a
 * separate, non-cancelable AlertDialog with the reason and keeps this dialog open. getView falls
 * back to layout_view so initReferences can find views while onCreateView is still running.
 */
package com.seltelor.smartapps.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.AppDialogFragmentManager;
import com.seltelor.smartapps.util.Utils;

public class RegisterDeviceDialog extends AppDialogFragmentManager {

    private View layout_view;
    private EditText deviceId;
    private Button ok;
    private Button cancel;
    private String deviceIdVal;
    private RegDeviceReqListener regDeviceReqListener;
    /**
     * One builder is reused, and each failed check sets a new message and calls show again.
     */
    private AlertDialog.Builder alert;

    /**
     * The listener is kept only in a field, so an instance created without this factory has none;
     * okListener checks for null.
     */
    public static RegisterDeviceDialog newInstance(RegDeviceReqListener regDevReqListener) {
        RegisterDeviceDialog regDeviceDialog = new RegisterDeviceDialog();
        regDeviceDialog.regDeviceReqListener = regDevReqListener;
        return regDeviceDialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        isDialog = true;
        currentFragment = this;
        currentPage = "REGISTER DEVICE";
        dialog = this;

        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);

        layout_view = layoutInflater.inflate(R.layout.reg_device, viewGroup, false);

        initReferences();

        arrangeUI();
        initDataUI();

        loadData();
        setListeners();
        setData();

        return layout_view;
    }

    @Override
    public View getView() {
        View view = super.getView();

        if (view == null)
            return layout_view;
        else
            return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initReferences() {
        deviceId = (EditText) getView().findViewById(R.id.device_id_val);
        ok = (Button) getView().findViewById(R.id.devOk);
        cancel = (Button) getView().findViewById(R.id.devCancel);
        alert = new AlertDialog.Builder(getActivity());

        alert.setTitle(Utils.getApplicationName(getActivity()));

        try {
            deviceId.requestFocus();
            // Focuses the field and opens the keyboard; any failure here is only logged, so setup
            // continues.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void arrangeUI() {

    }

    private void initDataUI() {
        // Not cancelable, so the alert closes only through its Ok button.
        alert.setCancelable(false);
    }

    private void loadData() {

    }

    private void setListeners() {
        ok.setOnClickListener(okListener);
        cancel.setOnClickListener(cancelListener);
        alert.setPositiveButton("Ok", alertOkListener);
    }

    private void setData() {


    }

    private View.OnClickListener okListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The trimmed value is written back into the field, so the user sees exactly the text
            // that was checked.
            deviceIdVal = deviceId.getText().toString().trim();

            deviceId.setText(deviceIdVal);

            String validateDeviceRes = validateDeviceID(deviceIdVal);

            // Null means valid, and only then is the listener told and the dialog dismissed.
            if (validateDeviceRes != null) {
                alert.setMessage(validateDeviceRes);
                alert.show();
            } else {
                if (regDeviceReqListener != null)
                    regDeviceReqListener.onRegDeviceReq(deviceIdVal);
                dismissDialog();
            }
        }
    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismissDialog();
        }
    };

    private String validateDeviceID(String deviceID) {

        // Length is measured on the trimmed text. "  Tablet " counts as 6 characters and passes,
        // input of only spaces gives 0 and fails, and 21 or more characters fail.
        if (deviceID.length() <= 0)
            return "The Device Name should not be empty.";
        else if (deviceID.length() > 20)
            return "The Device Name should not be greater than 20 characters.";
        return null;
    }

    private DialogInterface.OnClickListener alertOkListener = new DialogInterface.OnClickListener() {

        // The empty body means pressing Ok only closes the alert, leaving the entry open for
        // correction.
        public void onClick(DialogInterface dialog, int which) {

        }
    };

    public interface RegDeviceReqListener {
        void onRegDeviceReq(String deviceID);
    }
}

/*
 * Shows a fingerprint login prompt that names the app and masks the saved Touch ID user ID down to
 * its last two characters. Its close button dismisses the dialog and then reports the dismissal
 * through FingerprintDialogInterface, if one was assigned.
 */
package com.seltelor.smartapps.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.AppDialogFragmentManager;
import com.seltelor.smartapps.pojo.AppSharedPreferences;

public class FingerprintDialog extends AppDialogFragmentManager {

    /**
     * The caller sets this after creating the dialog; if it is left null, closing only dismisses.
     */
    public FingerprintDialogInterface fingerprintDialogInterface;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps this fragment instance across configuration changes, so the assigned callback
        // field is not lost when the activity is rebuilt.
        setRetainInstance(true);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {

        View convertView = inflater.inflate(R.layout.fingerprint_dialog_content, parent, false);
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            TextView titleTextView = (TextView) convertView.findViewById(R.id.fingerprint_title);
            titleTextView.setText(getString(R.string.app_name));
            TextView newTextView = (TextView) convertView.findViewById(R.id.fingerprint_text);

            String userid = AppSharedPreferences.getSharedPreferences(getActivity()
                    .getApplicationContext()).getTouchIDAcc();
            // Keeps only the last two characters, so a saved ID of "ab1234" displays as
            // "******34". An ID that is null or shorter than two characters throws here; the catch
            // below logs it, and the close listener is never attached.
            newTextView.setText("Use your fingerprint to log in with User ID ******" + userid.substring
                    (userid.length() - 2, userid.length()));

            Button closeButton = (Button) convertView.findViewById(R.id.fingerprint_close);
            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    FingerprintDialog.this.dismiss();

                    if (fingerprintDialogInterface != null)
                        fingerprintDialogInterface.onDismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public interface FingerprintDialogInterface {
        void onDismiss();
    }
}

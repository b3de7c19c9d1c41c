/*
 * Lists up to five custom links from the shared app settings as underlined rows, each with a label
 * and a divider line, and opens the tapped one. onCreate fetches the settings and adjusts the
 * window, and onCreateView binds the rows, hides each row whose URL is null and attaches one of
 * five click listeners. Each listener tests its URL for ".pdf": a match goes to an external viewer
 * through an ACTION_VIEW intent, and anything else replaces the main content fragment with
 * MenuTwitter. The bannerVisible argument decides whether this screen draws its own top banner or
 * sets the activity header instead, and it is passed on to MenuTwitter.
 */
package com.seltelor.smartapps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.util.MyLog;

import org.custom.ksoap2.serialization.SoapObject;

public class MenuCustomlinksBeforeLogin extends AppFragmentManager {
    public String setLocations;
    public String getSubscription = null;
    boolean info = false;
    boolean loc = false;
    View rootView;
    SoapObject Request;
    /**
     * Defaults to true and is overwritten from the fragment arguments in onCreateView; the
     * listeners read it at click time so the next fragment gets the same banner mode.
     */
    public boolean isTopBannerVisible = true;
    /**
     * Assigned in onCreate, which Android runs before onCreateView, so the row setup and every
     * listener can dereference it without a null check.
     */
    private AppSettingsPOJO appSettings;
    private View line1, line2, line3, line4, line5;
    private TextView txt1, txt2, txt3, txt4, txt5;
    private TextView txt_url1, txt_url2, txt_url3, txt_url4, txt_url5;
    /**
     * The five listeners differ only in which settings getter they read and which network key they
     * send; listener N pairs with row N, so getter, key and row must stay aligned.
     */
    private View.OnClickListener url1Clicklistener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (appSettings.getCustomWebURL().contains(".pdf")) {
                Uri path = Uri.parse(appSettings.getCustomWebURL());
                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                pdfIntent.setDataAndType(path, "application/pdf");
                // FLAG_ACTIVITY_CLEAR_TOP: if the target activity is already running in this task,
                // the activities above it are closed rather than a new copy being stacked.
                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                try {
                    getActivity().startActivity(pdfIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "No PDF Viewer Installed", Toast.LENGTH_LONG).show();
                }
            } else {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment newContent = new MenuTwitter();
                Bundle bundle = new Bundle();
                // Copies this fragment's own banner mode into the new fragment's arguments.
                if (isTopBannerVisible) {
                    bundle.putBoolean("bannerVisible", true);
                } else {
                    bundle.putBoolean("bannerVisible", false);
                }
                // Tags the request as the first link; the other listeners send custom2 to custom5
                // in row order.
                bundle.putString("network", "custom1");
                newContent.setArguments(bundle);

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Swaps whatever occupies the main content container; with no addToBackStack call
                // the transaction is not recorded for back navigation.
                transaction.replace(R.id.activity_main_content_fragment, newContent);
                transaction.commit();
            }
        }
    };
    private View.OnClickListener url2Clicklistener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Same flow as the first listener, using the second row's URL and key custom2.
            if (appSettings.getCustomURL1().contains(".pdf")) {
                Uri path = Uri.parse(appSettings.getCustomURL1());
                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                pdfIntent.setDataAndType(path, "application/pdf");
                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                try {
                    getActivity().startActivity(pdfIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "No PDF Viewer Installed", Toast.LENGTH_LONG).show();
                }
            } else {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment newContent = new MenuTwitter();
                Bundle bundle = new Bundle();
                if (isTopBannerVisible) {
                    bundle.putBoolean("bannerVisible", true);
                } else {
                    bundle.putBoolean("bannerVisible", false);
                }
                bundle.putString("network", "custom2");
                newContent.setArguments(bundle);

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.activity_main_content_fragment, newContent);
                transaction.commit();
            }
        }
    };
    private View.OnClickListener url3Clicklistener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Same flow, using the third row's URL and key custom3.
            if (appSettings.getCustomURL2().contains(".pdf")) {
                Uri path = Uri.parse(appSettings.getCustomURL2());
                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                pdfIntent.setDataAndType(path, "application/pdf");
                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                try {
                    getActivity().startActivity(pdfIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "No PDF Viewer Installed", Toast.LENGTH_LONG).show();
                }
            } else {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment newContent = new MenuTwitter();
                Bundle bundle = new Bundle();
                if (isTopBannerVisible) {
                    bundle.putBoolean("bannerVisible", true);
                } else {
                    bundle.putBoolean("bannerVisible", false);
                }
                bundle.putString("network", "custom3");
                newContent.setArguments(bundle);

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.activity_main_content_fragment, newContent);
                transaction.commit();
            }
        }
    };
    private View.OnClickListener url4Clicklistener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Same flow, using the fourth row's URL and key custom4.
            if (appSettings.getCustomURL3().contains(".pdf")) {
                Uri path = Uri.parse(appSettings.getCustomURL3());
                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                pdfIntent.setDataAndType(path, "application/pdf");
                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                try {
                    getActivity().startActivity(pdfIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "No PDF Viewer Installed", Toast.LENGTH_LONG).show();
                }
            } else {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment newContent = new MenuTwitter();
                Bundle bundle = new Bundle();
                if (isTopBannerVisible) {
                    bundle.putBoolean("bannerVisible", true);
                } else {
                    bundle.putBoolean("bannerVisible", false);
                }
                bundle.putString("network", "custom4");
                newContent.setArguments(bundle);

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.activity_main_content_fragment, newContent);
                transaction.commit();
            }
        }
    };
    private View.OnClickListener url5Clicklistener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Same flow, using the fifth row's URL and key custom5.
            if (appSettings.getCustomURL4().contains(".pdf")) {
                Uri path = Uri.parse(appSettings.getCustomURL4());
                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                pdfIntent.setDataAndType(path, "application/pdf");
                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                try {
                    getActivity().startActivity(pdfIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "No PDF Viewer Installed", Toast.LENGTH_LONG).show();
                }
            } else {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment newContent = new MenuTwitter();
                Bundle bundle = new Bundle();
                if (isTopBannerVisible) {
                    bundle.putBoolean("bannerVisible", true);
                } else {
                    bundle.putBoolean("bannerVisible", false);
                }
                bundle.putString("network", "custom5");
                newContent.setArguments(bundle);

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.activity_main_content_fragment, newContent);
                transaction.commit();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        appSettings = AppSettingsPOJO.getAppSetings();
        // The window pans instead of resizing when the soft keyboard appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        try {
            // Hides the framework action bar when the stored OS version exceeds 3.0;
            // getActionBar() returns null when the activity has no framework action bar, and the
            // empty catch lets the screen open anyway.
            if (Data.Account.osVersion > 3.0) {
                getActivity().getActionBar().hide();
            }
        } catch (Exception e) {
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays false; it is written to the two static auto-pay flags at the end of this method.
        Boolean autoPayFlag = false;
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.menu_custom_links_before_login, container, false);
        View topBanner = rootView.findViewById(R.id.topBanner);
        txt_url1 = (TextView) rootView.findViewById(R.id.custom1);
        txt_url2 = (TextView) rootView.findViewById(R.id.custom2);
        txt_url3 = (TextView) rootView.findViewById(R.id.custom3);
        txt_url4 = (TextView) rootView.findViewById(R.id.custom4);
        txt_url5 = (TextView) rootView.findViewById(R.id.custom5);
        txt1 = (TextView) rootView.findViewById(R.id.customtext1);
        txt2 = (TextView) rootView.findViewById(R.id.customtext2);
        txt3 = (TextView) rootView.findViewById(R.id.customtext3);
        txt4 = (TextView) rootView.findViewById(R.id.customtext4);
        txt5 = (TextView) rootView.findViewById(R.id.customtext5);
        line1 = rootView.findViewById(R.id.view1);
        line2 = rootView.findViewById(R.id.view2);
        line3 = rootView.findViewById(R.id.view3);
        line4 = rootView.findViewById(R.id.view4);
        line5 = rootView.findViewById(R.id.view5);
        // With no arguments the default true is kept; with arguments but no "bannerVisible" key,
        // getBoolean returns false and the banner is hidden.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isTopBannerVisible = bundle.getBoolean("bannerVisible");
        }

        enableBottomMenu(rootView, getActivity());
        if (isTopBannerVisible) {
            TextView topBanners = (TextView) rootView.findViewById(R.id.tv_action_bar);
            if (topBanners != null) {
                topBanners.setText(R.string.title_activity_customlinks);
            }
            // super.getView() is still null here because this method has not returned yet, so the
            // getView override below falls back to rootView; without that override this lookup
            // would fail.
            ImageView panelicon = (ImageView) getView().findViewById(R.id.imgRightIcon);
            if (panelicon != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                panelicon.setImageDrawable(getContext().getDrawable(R.drawable.ich_link_72x72));
                panelicon.setVisibility(View.VISIBLE);
            }
            try {
                LinearLayout accnumlay = (LinearLayout) getView().findViewById(R.id.accNoLay);
                if (accnumlay != null) {
                    accnumlay.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                MyLog.print(e);
            }
        } else {
            topBanner.setVisibility(View.GONE);
            // Hands a fixed header id to the activity, which shows the title when this fragment
            // has no banner of its own.
            MainActivity.setHeaderTitle(getContext(), 55);
        }


        // For this package, links whose menu name is "feedback" are hidden as well
        if (getContext().getPackageName().equalsIgnoreCase("com.bluegrass.smartapps")) {
            // Only the first three rows get the name check: a menu name of "Feedback", in any
            // letter case, hides the row even with a URL set, while rows four and five use the
            // null test alone.
            if (appSettings.getCustomWebURL() == null || appSettings.getCustomMenuName().equalsIgnoreCase("feedback")) {
                txt_url1.setVisibility(View.GONE);
                txt1.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            } else {
                // The underline spans the full text, from index 0 to its length, so the whole URL
                // appears as a link.
                SpannableString url1 = new SpannableString(appSettings.getCustomWebURL());
                url1.setSpan(new UnderlineSpan(), 0, url1.length(), 0);
                txt_url1.setText(url1);
                txt1.setText(appSettings.getCustomMenuName());
            }
            if (appSettings.getCustomURL1() == null || appSettings.getCustom1MenuName().equalsIgnoreCase("feedback")) {
                txt_url2.setVisibility(View.GONE);
                txt2.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            } else {
                SpannableString url2 = new SpannableString(appSettings.getCustomURL1());
                url2.setSpan(new UnderlineSpan(), 0, url2.length(), 0);
                txt_url2.setText(url2);
                txt2.setText(appSettings.getCustom1MenuName());
            }
            if (appSettings.getCustomURL2() == null || appSettings.getCustom2MenuName().equalsIgnoreCase("feedback")) {
                txt_url3.setVisibility(View.GONE);
                txt3.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
            } else {
                SpannableString url3 = new SpannableString(appSettings.getCustomURL2());
                url3.setSpan(new UnderlineSpan(), 0, url3.length(), 0);
                txt_url3.setText(url3);
                txt3.setText(appSettings.getCustom2MenuName());
            }
        } else {
            // Outside that package only a null URL hides a row; an empty string still shows a row
            // with blank text.
            if (appSettings.getCustomWebURL() == null) {
                txt_url1.setVisibility(View.GONE);
                txt1.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            } else {
                SpannableString url1 = new SpannableString(appSettings.getCustomWebURL());
                url1.setSpan(new UnderlineSpan(), 0, url1.length(), 0);
                txt_url1.setText(url1);
                txt1.setText(appSettings.getCustomMenuName());
            }
            if (appSettings.getCustomURL1() == null) {
                txt_url2.setVisibility(View.GONE);
                txt2.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            } else {
                SpannableString url2 = new SpannableString(appSettings.getCustomURL1());
                url2.setSpan(new UnderlineSpan(), 0, url2.length(), 0);
                txt_url2.setText(url2);
                txt2.setText(appSettings.getCustom1MenuName());
            }
            if (appSettings.getCustomURL2() == null) {
                txt_url3.setVisibility(View.GONE);
                txt3.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
            } else {
                SpannableString url3 = new SpannableString(appSettings.getCustomURL2());
                url3.setSpan(new UnderlineSpan(), 0, url3.length(), 0);
                txt_url3.setText(url3);
                txt3.setText(appSettings.getCustom2MenuName());
            }
        }
        // Rows four and five are shared by both package branches, and only their URL text is set
        // here; txt4 and txt5 are not given text in this method.
        if (appSettings.getCustomURL3() == null) {
            txt_url4.setVisibility(View.GONE);
            txt4.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
        } else {
            SpannableString url4 = new SpannableString(appSettings.getCustomURL3());
            url4.setSpan(new UnderlineSpan(), 0, url4.length(), 0);
            txt_url4.setText(url4);
        }
        if (appSettings.getCustomURL4() == null) {
            txt_url5.setVisibility(View.GONE);
            txt5.setVisibility(View.GONE);
            line5.setVisibility(View.GONE);
        } else {
            SpannableString url5 = new SpannableString(appSettings.getCustomURL4());
            url5.setSpan(new UnderlineSpan(), 0, url5.length(), 0);
            txt_url5.setText(url5);
        }

        // Listeners are attached even to hidden rows; a GONE view is not drawn, so it receives no
        // taps.
        txt_url1.setOnClickListener(url1Clicklistener);
        txt_url2.setOnClickListener(url2Clicklistener);
        txt_url3.setOnClickListener(url3Clicklistener);
        txt_url4.setOnClickListener(url4Clicklistener);
        txt_url5.setOnClickListener(url5Clicklistener);

        try {
            // Each time this view is built, both static auto-pay markers are reset to false.
            AutoPay_CreditCard.isinAutoPayCreditcard = autoPayFlag;
            AutoPay_Echeck.isinAutoPayEcheck = autoPayFlag;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;

    }

    /**
     * Returns rootView whenever the framework has no view yet or any longer, as during
     * onCreateView, so lookups through getView() still reach this layout.
     */
    @Override
    public View getView() {
        // Getting reference to the original Android View REFERENCE which may be
        // actually null
        View androidOriginalView = super.getView();
        if (androidOriginalView != null) {
            return androidOriginalView;
        } else {
            // Original implementation returned null, we simply return our
            // custom UI top-level ViewGroup
            return rootView;
        }

    }

}

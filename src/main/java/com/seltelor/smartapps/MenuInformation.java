/*
 * Shows a list of service locations fetched from a SOAP-style service and lets the user dial,
 * copy, e-mail or get directions to each one. onCreateView inflates the layout, reads intent
 * extras and starts taskFetchLocations. Its background step stores the response in
 * Data.Account.locationDetails and in shared preferences; its completion calls getLocations to
 * parse that XML into the Locations table, and MyCustomAdapter then binds one row per entry. Row
 * buttons carry their row index as a view tag, which the shared click listeners use to index
 * Locations, and permission requests keep that index so onRequestPermissionsResult can resume.
 * Flags such as email, errHandling, comerr and err are shared between the two tasks, the dialog
 * handlers and the UI thread.
 */
package com.seltelor.smartapps;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.FindLocation;
import com.seltelor.smartapps.util.PaymentUiUtils;
import com.seltelor.smartapps.util.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.io.StringReader;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.custom.ksoap2.serialization.SoapObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Fragment for the locations screen. The GoogleApiClient callbacks it implements have empty
 * bodies, so the connect in onStart and the disconnect in onStop trigger nothing further in this
 * class.
 */
public class MenuInformation extends AppFragmentManager implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    ListView myListView;
    String mtrReadData, acctPrflData, eBillData;
    TextView infodontexit;
    private ClipboardManager clipboardManager;
    private View layout_view;
    private AccountDtls accountDtls;
    public String getSubscription = null;
    /**
     * Last raw XML response from GetLocations. The same string is also copied to
     * Data.Account.locationDetails and to shared preferences.
     */
    public String setLocations;
    TextView route;

    /**
     * Number of listItem elements found by getLocations; it sets the first dimension of Locations.
     */
    int buttonlength = 0;
    /**
     * Set by getLocations when the XML reports no locations or anything throws while parsing or
     * sorting. taskFetchLocations then shows the empty-state text and an alert instead of the
     * list.
     */
    boolean err = false;
    /**
     * One row per listItem with fourteen columns in XMLTAGS order: 0 name, 1 and 2 address lines,
     * 3 city, 4 state, 5 zip, 6 e-mail, 7 phone, 8 services, 9 hours, 10 and 11 latitude and
     * longitude, 12 sort order, 13 description. A cell stays null when its tag is absent.
     */
    String[][] Locations = null;
    /**
     * Values of the e-mail form, copied when Send is pressed and read by taskDoSomething in its
     * background step.
     */
    String toadd, peradd, pername, peraccno, persub, permessage;
    /**
     * email is true while an e-mail send is pending. The Send handler sets it, both tasks'
     * onPreExecute read it to pick dialog titles, and taskDoSomething clears it at the end of
     * doInBackground.
     */
    boolean email = false, loc = false;
    /**
     * Shared error flag that either task's background step can set. Each task's alertmessage shows
     * errMessage and then resets it.
     */
    boolean errHandling = false;
    /**
     * mbrsep comes from the intent extras and, when present, takes precedence over the member
     * number in the e-mail form's account field.
     */
    String errMessage, payH, mbrsep, viewL, accountInfo;
    /**
     * Set when the GetLocations call reports an error status. It sends taskFetchLocations down the
     * error-alert path instead of parsing.
     */
    boolean comerr;
    int pos;
    /**
     * Length of the message text, refreshed when the message field gains or loses focus, so the
     * remaining count out of 500 can be shown.
     */
    int countLength = 0;

    Timer mTimerSeconds;

    SoapObject Request;
    /**
     * locManager is assigned in performLocationService. locationListener is built in onCreateView
     * and is only consumed by routeMap.
     */
    public LocationManager locManager;
    public LocationListener locationListener;

    /**
     * Row indexes saved before a permission prompt, so that onRequestPermissionsResult acts on the
     * same row the user tapped.
     */
    private int locationPosition;
    private int dialPosition;
    /**
     * Fused-location client, built in onCreateView and connected only between onStart and onStop.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Request codes that let onRequestPermissionsResult tell the location prompt apart from the
     * call prompt.
     */
    private final int PERMISSIONS_REQUEST_LOCATION = 6578;
    private final int PERMISSIONS_REQUEST_CALL = 1878;

    ServiceConnection client = null;
    private AppSharedPreferences sharedPreferences;
    private AppSettingsPOJO appSettings;
    private PaymentUiUtils paymentUiUtils = new PaymentUiUtils();
    /**
     * Defaults to true. The "bannerVisible" argument replaces it when an arguments bundle is
     * supplied.
     */
    public boolean isTopBannerVisible = true;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; settings
     * arrive through getArguments instead.
     */
    public MenuInformation() {
        // Empty constructor
    }

    /**
     * Builds the screen, reads arguments and intent extras, starts the location fetch, and
     * prepares the location listener and the Google API client. The fetch result is applied later,
     * on the UI thread, by taskFetchLocations.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        appSettings = AppSettingsPOJO.getAppSetings();
        accountDtls = AccountDtls.getAccountDtls();

        layout_view = inflater.inflate(R.layout.information, container, false);
        View topBanner = layout_view.findViewById(R.id.topBanner);
        sharedPreferences = AppSharedPreferences.getSharedPreferences(getActivity());
        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        // With ADJUST_PAN the window pans instead of resizing when the keyboard opens, such as
        // while typing in the e-mail dialog.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        try {
            // The action bar is hidden when the stored OS version exceeds 3.0. Any failure, such
            // as getActionBar returning null, is swallowed so the screen still loads.
            if (Data.Account.osVersion > 3.0) {
                getActivity().getActionBar().hide();
            }
        } catch (Exception e) {

        }
        Bundle bundle = this.getArguments();
        // Without an arguments bundle the banner stays visible. A bundle that lacks the key yields
        // false from getBoolean, which hides the banner.
        if (bundle != null) {
            isTopBannerVisible = bundle.getBoolean("bannerVisible");
        }

        // Resets the static in-flow markers of the two autopay screens on entering this screen.
        AutoPay_CreditCard.isinAutoPayCreditcard = false;
        AutoPay_Echeck.isinAutoPayEcheck = false;

        // These values come from the host activity's intent, not from the fragment's own
        // arguments.
        Bundle menu_extra = getActivity().getIntent().getExtras();
        if (menu_extra != null) {
            payH = menu_extra.getString("PaymentHistory");
            viewL = menu_extra.getString("viewmybill");
            mbrsep = menu_extra.getString("mbrsep");
            pos = menu_extra.getInt("position");
            accountInfo = menu_extra.getString("AccountInfo");

            getSubscription = menu_extra.getString("Alerts");
            mtrReadData = menu_extra.getString("metrDtsData");
            acctPrflData = menu_extra.getString("actPrflData");
            eBillData = menu_extra.getString("eBillData");
        }

        layout_view.findViewById(R.id.NoticeLayout);
        enableBottomMenu(layout_view, getActivity());

        if (isTopBannerVisible) {
            TextView tv = layout_view.findViewById(R.id.tv_action_bar);
            LinearLayout linearAcc = layout_view.findViewById(R.id.accNoLay);
            // getView is used here because super.getView is still null inside onCreateView; the
            // override below falls back to layout_view.
            ImageView imgRightIcon = getView().findViewById(R.id.imgRightIcon);
            if (tv != null) {
                tv.setText(R.string.title_activity_info);
            }
            if (linearAcc != null) {
                linearAcc.setVisibility(View.GONE);
            }
            // Context.getDrawable(int) exists only from API 21, hence the SDK check before
            // swapping in the information icon.
            if (imgRightIcon != null && Build.VERSION.SDK_INT >= 21) {
                imgRightIcon.setImageDrawable(getContext().getDrawable(R.drawable.ich_information));
                imgRightIcon.setVisibility(View.VISIBLE);
            }
        } else {
            // Without the banner, the title is shown in the host activity's header instead.
            topBanner.setVisibility(View.GONE);
            MainActivity.setHeaderTitle(getContext(), 39);
        }

        // Empty-state text, hidden until getLocations reports that no information exists.
        infodontexit = getView().findViewById(R.id.locations1);
        infodontexit.setVisibility(View.INVISIBLE);

        // execute runs onPreExecute at once, which shows the progress dialog. The rest of the work
        // finishes asynchronously, after onCreateView has returned.
        fetchLocations();

        // Listener handed to routeMap. Its callbacks read the coordinates but store nothing; the
        // route flow that starts from a row uses FindLocation and locationResult instead.
        locationListener = new LocationListener() {
            public void onLocationChanged(Location location) {
                // Called when a new location is found by the network location provider.
                updateWithNewLocation(location);
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            public void onProviderEnabled(String provider) {
            }

            public void onProviderDisabled(String provider) {
                updateWithNewLocation(null);
            }

            private void updateWithNewLocation(Location location) {
                if (location != null) {
                    location.getLatitude();
                    location.getLongitude();
                }
            }
        };

        // Built with the fused location API and this fragment as both connection callback and
        // failure listener. getCurrentLocation is its only reader.
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addOnConnectionFailedListener(this)
                .addConnectionCallbacks(this)
                .build();

        return layout_view;
    }

    /**
     * Returns the inflated layout while the fragment's view is not yet attached, so child views
     * can be found both inside onCreateView and from the tasks.
     */
    @Override
    public View getView() {
        View view = super.getView();
        return view == null ? layout_view : view;
    }

    /**
     * Starts taskFetchLocations. Its Long argument is not read by doInBackground.
     */
    private void fetchLocations() {
        new taskFetchLocations().execute(0L);

    }

    /**
     * Sends the e-mail form to the SendEmail service method in the background and reports the
     * outcome in an alert. Before execute, the caller must fill the per* and toadd fields and set
     * email to true.
     */
    private class taskDoSomething extends AsyncTask<Long, Integer, Integer> {
        /**
         * Created in the field initializer, so the progress dialog is built on the thread that
         * constructs the task, which here is the UI thread.
         */
        private ProgressDialog dialog = new ProgressDialog(getActivity());
        boolean flag = false;
        ServiceConnection client = null;
        String mailresponse;
        Intent i;

        public taskDoSomething() {
        }

        @Override
        protected void onPreExecute() {
            if (email) {
                dialog.setTitle("Send an E-mail");
                dialog.setMessage("Please wait...");
                i = new Intent(getActivity(), MenuInformation.class);
            }

            dialog.show();
        }

        /**
         * Adds six parameters and executes the call. The response text is kept in mailresponse
         * only when the client reports no error.
         */
        protected Integer doInBackground(Long... args) {
            if (email) {

                // The host comes from shared preferences. The other two arguments name the service
                // method and its SOAP action.
                client = new ServiceConnection(getActivity(), sharedPreferences.getHost(), "SendEmail", "http://tempuri.org/SendEmail");

                try {
                    client.AddParam("From", peradd);  //From email address

                    client.AddParam("To", toadd);   //To email address

                    client.AddParam("Name", pername);

                    client.AddParam("AccountNo", peraccno);

                    client.AddParam("MailMsg", permessage);

                    client.AddParam("Subject", persub);

                    client.Execute();
                } catch (Exception e) {
                    errHandling = true;
                    errMessage = "Communication failure with Server. Please try later.";
                }
                // Skipped after an exception, so client.getErrorStatus is consulted only once the
                // call has completed.
                if (!errHandling) {
                    if (!client.getErrorStatus()) {
                        mailresponse = client.getResponse();
                        flag = true;
                    } else {
                        errHandling = true;
                        errMessage = "Communication failure with Server. Please try later.";
                    }

                }
            }
            // Cleared on every run, so a later taskFetchLocations picks its non-e-mail dialog
            // title.
            email = false;
            return 0;
        }

        /**
         * A network failure reported by the client takes precedence and shows the generic network
         * alert. Otherwise alertmessage shows either the error text or the server's reply.
         */
        @Override
        protected void onPostExecute(Integer result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            if (client != null && client.getNetworkStatus()) {
                new AlertBoxes().ntwrkFlrAlert(getActivity());
            } else {
                if (errHandling) {
                    alertmessage();

                }

                if (flag == true) {
                    alertmessage();
                }
            }
        }

        /**
         * Builds an alert titled E-mail and resets each flag it reads after using it, so the next
         * run starts clear. When both flags are set, the reply text replaces the error text,
         * because setMessage is called a second time.
         */
        private void alertmessage() {

            AlertDialog.Builder alertbox1 = new AlertDialog.Builder(getActivity());
            alertbox1.setTitle("E-mail");
            alertbox1.setCancelable(false);
            if (errHandling) {
                alertbox1.setMessage(errMessage);
                errHandling = false;
            }

            if (flag) {
                alertbox1.setMessage(mailresponse);
                flag = false;
            }

            alertbox1.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {

                }
            });
            alertbox1.show();
        }

    }

    /**
     * Parses the XML held in Data.Account.locationDetails into Locations, then sorts the rows by
     * the LocOrder column. err is set when the text contains the no-locations or empty-list
     * marker, or when anything throws. That includes a null string, malformed XML, a non-numeric
     * order, or zero listItem elements, where reading Locations[0] is out of bounds.
     */
    private void getLocations() {
        try {

            // The preference value read here is replaced by Data.Account.locationDetails before
            // parsing, so parsing always uses the in-memory copy.
            String mysLoc = sharedPreferences.getPrefLocations();
            if (Data.Account.locationDetails.contains("No Locations") || Data.Account.locationDetails.contains("<listItems></listItems></data>")) {
                err = true;
            } else {
                mysLoc = Data.Account.locationDetails;
                if (mysLoc.length() > 0) {
                    // Tag names in column order. Indexes 10 and 11 (coordinates) and 12 (order)
                    // get special handling below.
                    String[] XMLTAGS = {"LocName", "Addr1", "Addr2", "City", "State", "Zip", "EmailID", "Telephone", "Services", "WorkingHrs", "Latitude", "Longitude", "LocOrder", "Description"};
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    InputSource is = new InputSource();
                    is.setCharacterStream(new StringReader(mysLoc));
                    Document doc = builder.parse(is);
                    doc.getDocumentElement().normalize();
                    // getElementsByTagName matches listItem elements at any depth, in document
                    // order, and that order decides row indexes before sorting.
                    NodeList nodeList = doc.getElementsByTagName("listItem");
                    buttonlength = nodeList.getLength();
                    Locations = new String[buttonlength][14];

                    // j is declared here and reused for each row's column loop.
                    for (int j, i = 0; i < nodeList.getLength(); i++) {
                        Node firstNode = nodeList.item(i);

                        // Type 1 is Node.ELEMENT_NODE. A non-element match would leave its whole
                        // row null, although getElementsByTagName returns only elements.
                        if (firstNode.getNodeType() == 1) {

                            Element firstElement = (Element) firstNode;


                            for (j = 0; j < 14; j++) {
                                Element firstNamElement;
                                NodeList firstlocNodeList;
                                // Uses the first descendant with the column's tag name. When a row
                                // lacks that tag, its cell stays null.
                                if ((firstlocNodeList = firstElement.getElementsByTagName(XMLTAGS[j])).getLength() > 0) {
                                    if ((firstNamElement = ((Element) firstlocNodeList.item(0))) != null)
                                        firstlocNodeList = firstNamElement.getChildNodes();
                                    else {
                                        firstlocNodeList = null;
                                    }
                                    // The value is the first child node's text. An element with no
                                    // children falls to the else branch below.
                                    if (firstlocNodeList != null && firstlocNodeList.getLength() > 0) {
                                        // Commas are stripped from the coordinates so that
                                        // Double.parseDouble in locationResult can read them; for
                                        // example "38,05" would become "3805".
                                        if (j == 10 || j == 11) {
                                            Locations[i][j] = firstlocNodeList.item(0).getNodeValue();
                                            Locations[i][j] = Locations[i][j].replace(",", "");
                                        } else if (j == 12) {
                                            String str = firstlocNodeList.item(0).getNodeValue();
                                            if (str != null && str.length() > 0) {
                                                Locations[i][j] = firstlocNodeList.item(0).getNodeValue();
                                            } else {
                                                Locations[i][j] = String.valueOf(Integer.MAX_VALUE);
                                            }
                                        } else {
                                            Locations[i][j] = firstlocNodeList.item(0).getNodeValue();
                                        }
                                    } else {
                                        // Empty element: an empty LocOrder gets Integer.MAX_VALUE
                                        // and an empty LocName gets a single space. Any other
                                        // empty tag leaves its cell null.
                                        String val = firstNamElement.getTagName();
                                        if (val.equalsIgnoreCase(XMLTAGS[12]) && j == 12) {
                                            Locations[i][12] = String.valueOf(Integer.MAX_VALUE);
                                        } else if (val.equalsIgnoreCase(XMLTAGS[0]) && j == 0) {
                                            Locations[i][0] = " ";
                                        }

                                    }
                                }


                            }
                        }


                    }
                    // Sorting runs only when the first row has an order value. Missing orders
                    // count as Integer.MAX_VALUE, so orders 3, missing and 1 end up as 1, 3,
                    // missing. Arrays.sort on objects is stable, so equal orders keep their
                    // document order.
                    if (Locations[0][12] != null) {
                        Arrays.sort(Locations, (first, second) -> Integer.compare(
                                Integer.parseInt(first[12] != null ? first[12] : String.valueOf(Integer.MAX_VALUE)),
                                Integer.parseInt(second[12] != null ? second[12] : String.valueOf(Integer.MAX_VALUE))));


                    }

                }


            }

        } catch (Exception e) {
            // Any failure leaves Locations possibly half filled and marks the screen as having no
            // information.
            String error = e.getMessage();
            err = true;

        }
    }

    /**
     * Callback that FindLocation invokes with the device position. It builds a maps directions URL
     * from that position to the coordinates of row pos_val and opens it with ACTION_VIEW.
     */
    FindLocation.LocationResult locationResult = new FindLocation.LocationResult() {

        @Override
        public void gotLocation(Location location) {

            //Got the location!
            if (location != null) {

                // pos_val is set by performLocationService just after it starts the lookup, and
                // this callback reads that row's latitude and longitude columns.
                Uri uri = Uri.parse("http://maps.google.com/maps?&saddr=" + location.getLatitude() + "," + location.getLongitude() + "&daddr=" + Double.parseDouble(Locations[pos_val][10]) + "," + Double.parseDouble(Locations[pos_val][11]));
                Intent i2 = new Intent(android.content.Intent.ACTION_VIEW, uri);
                // Scans installed apps for the Google Maps package. When it is found, the intent
                // is pinned to it; otherwise the system picks any handler for the URL. An error
                // during the scan leaves installed false.
                boolean installed = false;
                try {
                    List<ApplicationInfo> packages;
                    PackageManager pm = getActivity().getPackageManager();
                    packages = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
                    for (ApplicationInfo packageInfo : packages) {

                        if (packageInfo.packageName.equals("com.google.android.apps.maps")) {
                            installed = true;
                        }

                    }

                } catch (Exception e) {
                }
                if (installed) {
                    i2.setPackage("com.google.android.apps.maps");
                }
                startActivity(i2);

            } else {
                // A null location, which FindLocation passes when no fix is available, only
                // produces a toast.
                Toast.makeText(getActivity(), "Unable to find the location.", Toast.LENGTH_SHORT).show();

            }

        }
    };

    /**
     * Row index of the location being routed to, assigned by performLocationService and read by
     * locationResult.
     */
    private int pos_val;

    /**
     * Adapter over Locations. Rows are addressed by position, so getItem exposes no item object
     * and getItemId is the position itself.
     */
    class MyCustomAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return Locations.length;
        }

        @Override
        public String getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Fills one row from Locations[position] and hides each label, value and button group
         * whose field is missing or blank. Each button gets the position as its tag for the shared
         * listeners. Any exception is swallowed and the partly filled row is still returned. A new
         * row is inflated on every call and convertView is not reused.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = getActivity().getLayoutInflater().inflate(R.layout.office, parent, false);
            TextView tv = row.findViewById(R.id.textView);
            TextView tv0 = row.findViewById(R.id.textView1);
            TextView tv00 = row.findViewById(R.id.textView2);
            TextView tv1 = row.findViewById(R.id.textView4);
            TextView tv2 = row.findViewById(R.id.textView6);
            TextView tv4 = row.findViewById(R.id.textView8);
            TextView tv5 = row.findViewById(R.id.textView41);
            Button btn1 = row.findViewById(R.id.textView13);
            Button btn2 = row.findViewById(R.id.textView14);
            Button btn3 = row.findViewById(R.id.copyPhone);
            Button btn4 = row.findViewById(R.id.copyEmail);
            TextView HrWrkg = row.findViewById(R.id.textView7);
            TextView lblPhn = row.findViewById(R.id.textView3);
            TextView lblSvc = row.findViewById(R.id.textView5);
            TextView lblEml = row.findViewById(R.id.textView31);
            // route is a fragment field, so it ends up holding the last bound row's view. Clicks
            // rely on the per-row tag, not on this field.
            route = row.findViewById(R.id.routeTxt);
            SpannableString content = new SpannableString("Route");
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            route.setTag(position);
            route.setOnClickListener(routeClickListener);

            try {

                // Falls back to the Description column (13) when the name is null or blank, such
                // as the single space stored for an empty LocName.
                if (Locations[position][0] != null && Locations[position][0].trim().length() > 0) {
                    tv.setText(Locations[position][0]);
                } else if (Locations[position][13] != null) {
                    tv.setText(Locations[position][13]);
                }
                String addr1 = Locations[position][1];
                String addr2 = Locations[position][2];

                // Two non-blank lines are joined with a comma, e.g. "12 Main St" and "Suite 4"
                // give "12 Main St, Suite 4"; otherwise only the first line is shown. A null line
                // throws from trim, and the catch shows whichever line is not null.
                try {

                    if (addr1.trim().length() > 0 && addr2.trim().length() > 0 && addr1 != null && addr2 != null) {
                        tv0.setText(addr1 + ", " + addr2);
                    } else {
                        tv0.setText(addr1);
                    }
                } catch (NullPointerException e) {

                    if (addr1 != null) {
                        tv0.setText(addr1);
                    } else {
                        tv0.setText(addr2);
                    }
                }
                String city = Locations[position][3];
                String state = Locations[position][4];
                String zip = Locations[position][5];

                // When all three parts are non-null and non-blank, the row shows "City, ST,
                // 12345", or "City, ST 12345" for one particular application package id.
                if (city != null && state != null && zip != null) {
                    if (city.trim().length() > 0 && state.trim().length() > 0 && zip.trim().length() > 0) {
                        if (!getActivity().getPackageName().equalsIgnoreCase("com.bluegrass.smartapps")) {
                            tv00.setText(city + ", " + state + ", " + zip);
                        } else {
                            tv00.setText(city + ", " + state + " " + zip);
                        }
                    }

                } else {
                    // With at least one part null, nulls become empty strings and the chain picks
                    // the non-blank parts. For example, city "Springfield", state null and zip
                    // "12345" give "Springfield, 12345". A state alone gives just the state. A
                    // blank city with both state and zip set reaches the final branch, "ST,
                    // 12345".
                    if (city == null) city = "";
                    if (state == null) state = "";
                    if (zip == null) zip = "";
                    if ((city.trim().length() > 0 && city != null) || state.trim().length() <= 0 || zip.trim().length() <= 0
                            || state == null || zip == null) {
                        if (city.trim().length() > 0 && (state.trim().length() <= 0 || state == null) && zip.trim().length() > 0
                                && city != null && zip != null) {
                            tv00.setText(city + ", " + zip);
                        } else if (city.trim().length() > 0 && state.trim().length() > 0
                                && (zip.trim().length() <= 0 || zip == null) && city != null && state != null) {
                            tv00.setText(city + ", " + state);
                        } else if ((city.trim().length() > 0 && city != null) || (state.trim().length() > 0 && state != null)
                                || zip.trim().length() <= 0 || zip == null) {
                            if (city.trim().length() > 0 && city != null && (state.trim().length() <= 0 || state == null)
                                    && (zip.trim().length() <= 0 || zip == null)) {
                                tv00.setText(city);
                            } else if ((city.trim().length() <= 0 || city == null) && state.trim().length() > 0 && state != null
                                    && (zip.trim().length() <= 0 || zip != null)) {
                                tv00.setText(state);
                            }
                        } else {
                            tv00.setText(zip);
                        }
                    } else if (getActivity().getPackageName().equalsIgnoreCase("com.bluegrass.smartapps")) {
                        tv00.setText(state + " " + zip);
                    } else {
                        tv00.setText(state + ", " + zip);
                    }
                }

                HrWrkg.setVisibility(View.VISIBLE);
                // For one particular application package id, everything from the first "Closed"
                // moves onto a new line. With split and limit -1, only the first two pieces are
                // used, so text after a second "Closed" is dropped.
                if (getContext().getPackageName().equalsIgnoreCase("com.bluegrass.smartapps")) {

                    if (Locations[position][9] != null && Locations[position][9].contains("Closed")) {
                        String[] s = Locations[position][9].split("Closed", -1);
                        tv4.setText(s[0] + "\nClosed " + s[1]);
                    } else {
                        tv4.setText(Locations[position][9]);
                    }
                } else {
                    tv4.setText(Locations[position][9]);
                }
                // The hours label and value are hidden when the hours text is null or blank.
                try {

                    if (Locations[position][9] != null && Locations[position][9].trim().length() > 0) {

                    } else {

                        tv4.setVisibility(View.GONE);
                        HrWrkg.setVisibility(View.GONE);
                    }
                } catch (NullPointerException e) {
                    tv4.setVisibility(View.GONE);
                    HrWrkg.setVisibility(View.GONE);
                }

                // Ten digits become "(555) 123-4567" and eleven become "1-555-123-4567"; any other
                // length is shown as stored.
                String ph = Locations[position][7];

                if (ph != null && Locations[position][7].length() == 10) {
                    ph = "(" + ph.substring(0, 3) + ") " + ph.substring(3, 6) + "-" + ph.substring(6, 10);
                } else if (ph != null && Locations[position][7].length() == 11) {
                    ph = ph.substring(0, 1) + "-" + ph.substring(1, 4) + "-" + ph.substring(4, 7) + "-" + ph.substring(7, 11);
                }
                tv1.setText(ph);


                // Visibility is decided on the stored number, not on the formatted one. A null or
                // blank number hides the phone label, the text, and the dial and copy buttons.
                ph = Locations[position][7];
                try {

                    if (ph != null && ph.trim().length() > 0) {

                    } else {
                        tv1.setVisibility(View.GONE);
                        btn1.setVisibility(View.GONE);
                        lblPhn.setVisibility(View.GONE);
                        btn3.setVisibility(View.GONE);
                    }
                } catch (NullPointerException e) {
                    tv1.setVisibility(View.GONE);
                    btn1.setVisibility(View.GONE);
                    lblPhn.setVisibility(View.GONE);
                    btn3.setVisibility(View.GONE);
                }

                // A missing or blank e-mail hides the address, the label, and both the send and
                // copy buttons.
                String eid = Locations[position][6];
                tv5.setText(Locations[position][6]);
                try {

                    if (eid != null && eid.trim().length() > 0) {

                    } else {

                        tv5.setVisibility(View.GONE);
                        btn2.setVisibility(View.GONE);
                        btn4.setVisibility(View.GONE);
                        lblEml.setVisibility(View.GONE);
                    }
                } catch (NullPointerException e) {

                    tv5.setVisibility(View.GONE);
                    btn2.setVisibility(View.GONE);
                    btn4.setVisibility(View.GONE);
                    lblEml.setVisibility(View.GONE);
                }
                tv2.setText(Locations[position][8]);

                // One particular application package id relabels the services field as an
                // emergency contact.
                if (getActivity().getPackageName().equalsIgnoreCase("com.speci.smartapps")) {
                    lblSvc.setText(R.string.emergencyContact);
                } else {
                    lblSvc.setText(R.string.services);
                }
                try {

                    if (Locations[position][8] != null && Locations[position][8].trim().length() > 0) {

                    } else {

                        tv2.setVisibility(View.GONE);
                        lblSvc.setVisibility(View.GONE);
                    }
                } catch (NullPointerException e) {
                    tv2.setVisibility(View.GONE);
                    lblSvc.setVisibility(View.GONE);
                }

                // The tag carries the row index for the shared dial and copy listeners, which read
                // Locations[tag].
                btn1.setTag(position);
                btn3.setTag(position);
                btn4.setTag(position);

                btn3.setOnClickListener(copyPhoneListener);
                btn1.setOnClickListener(dialClickListener);
                btn4.setOnClickListener(copyEmailListener);

                // Opens a custom e-mail dialog addressed to this row's e-mail column. On Send it
                // validates the input, copies the fields into the per* fields and starts
                // taskDoSomething. alertbox1 is shared by every validation message.
                btn2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        try {
                            final AlertDialog.Builder alertbox1 = new AlertDialog.Builder(getActivity());
                            alertbox1.setTitle(Utils.getApplicationName(getActivity()));
                            alertbox1.setCancelable(false);

                            final Dialog myDialog = new Dialog(getActivity());
                            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            myDialog.setContentView(R.layout.email);

                            // On devices classed as "normal", the dialog is widened to the full
                            // screen width.
                            if (Data.Account.str_check_device.equals("normal")) {
                                myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }

                            myDialog.setCancelable(true);

                            final TextView text1 = myDialog.findViewById(R.id.to1);
                            final TextView count = myDialog.findViewById(R.id.count);

                            final EditText text2 = myDialog.findViewById(R.id.email1);

                            final EditText text3 = myDialog.findViewById(R.id.firstname1);

                            final EditText text4 = myDialog.findViewById(R.id.accountno1);

                            final EditText text5 = myDialog.findViewById(R.id.subject1);

                            final EditText text6 = myDialog.findViewById(R.id.message1);

                            // Updates the counter only on focus changes; the TextWatcher below
                            // keeps it current while the user types.
                            text6.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {

                                    String mystring = text6.getEditableText().toString();
                                    countLength = mystring.length();
                                    attach();

                                }

                                private void attach() {
                                    String myString = Integer.toString(500 - countLength);

                                    count.setText("left: " + myString);

                                }
                            });
                            // Shows 500 minus the current length; for example, 120 typed
                            // characters give "left: 380".
                            text6.addTextChangedListener(new TextWatcher() {


                                @Override
                                public void afterTextChanged(Editable s) {
                                    try {
                                        String myString = Integer.toString(500 - s.length());

                                        count.setText("left: " + myString);
                                    } catch (Exception e) {
                                        String error = e.getMessage();
                                    }
                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                                              int arg3) {


                                }

                                @Override
                                public void onTextChanged(CharSequence s, int c, final int arg2, int arg3) {

                                }

                            });

                            text1.setText(Locations[position][6]);

                            // When a member number exists, the account field shows mbrsep if one
                            // was passed in, otherwise the member number, and becomes read-only.
                            if (accountDtls.getMemberNumber() != null) {
                                if (mbrsep != null) {
                                    text4.setText(mbrsep);
                                } else {
                                    text4.setText(accountDtls.getMemberNumber());
                                }
                                text4.setEnabled(false);
                            }

                            Button btn1 = myDialog.findViewById(R.id.Btn1);
                            Button btn3 = myDialog.findViewById(R.id.Btn);

                            btn3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    myDialog.dismiss();
                                }
                            });

                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toadd = text1.getText().toString();
                                    peradd = text2.getText().toString();
                                    pername = text3.getText().toString();
                                    peraccno = text4.getText().toString();
                                    persub = text5.getText().toString();
                                    permessage = text6.getText().toString();

                                    boolean valid = false;
                                    // Accepts word characters, dots and hyphens before the @, one
                                    // or more dot-terminated domain labels, and a final label of 2
                                    // to 10 letters, ignoring case. An address with no dot after
                                    // the @ fails.
                                    Pattern p = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$", Pattern.CASE_INSENSITIVE);
                                    Matcher m = p.matcher(peradd);
                                    valid = m.matches();
                                    // Checks run in order and the first failure shows its message.
                                    // The account number is not required.
                                    if (peradd.length() <= 0) {
                                        alertbox1.setMessage("Please enter Email.");
                                        alertShow();

                                    } else if (peradd.length() > 0 && !valid) {
                                        alertbox1.setMessage("Invalid Email Address.");
                                        alertShow();

                                    } else if (pername.length() <= 0) {
                                        alertbox1.setMessage("Please enter Name.");
                                        alertShow();
                                        text3.requestFocus();

                                    } else if (persub.length() <= 0) {
                                        alertbox1.setMessage("Please enter Subject.");
                                        alertShow();

                                    } else if (permessage.length() <= 0) {
                                        alertbox1.setMessage("Please enter Message.");
                                        alertShow();
                                        text6.requestFocus();

                                    } else {

                                        // email is set before execute so onPreExecute uses the
                                        // e-mail title. The form closes at once, and the outcome
                                        // arrives in taskDoSomething's alert.
                                        email = true;
                                        new taskDoSomething().execute(0L);

                                        myDialog.dismiss();
                                    }

                                }

                                // Sets the OK button again on the shared builder and shows a new
                                // dialog each time it is called.
                                private void alertShow() {
                                    alertbox1.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface arg0, int arg1) {
                                        }
                                    });
                                    alertbox1.show();
                                }
                            });
                            myDialog.show();

                        } catch (Exception e) {

                        }
                    }
                });

            } catch (Exception e) {
            }
            return row;
        }
    }

    /**
     * Requests GPS updates to locationListener, at most every 1000 ms or 500 m, then reads the
     * last known fix of the best provider and opens directions to the given coordinates. Security
     * exceptions are ignored, which leaves location null and produces the toast.
     */
    public void routeMap(LocationManager locManager, LocationListener locationListener, double latitude, double longitude) {
        try {

            try {
                locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 500, locationListener);

            } catch (java.lang.SecurityException ex) {
            }
            Criteria crta = new Criteria();

            // With empty Criteria and enabledOnly false, any provider may be returned, including a
            // disabled one with no last fix.
            final String best = locManager.getBestProvider(crta, false);
            Location location = null;
            try {
                location = locManager.getLastKnownLocation(best);
            } catch (java.lang.SecurityException e) {

            }

            if (location != null) {

                Uri uri = Uri.parse("http://maps.google.com/maps?&saddr=" + location.getLatitude() + "," + location.getLongitude() + "&daddr=" + latitude + "," + longitude);
                Intent i2 = new Intent(android.content.Intent.ACTION_VIEW, uri);
                boolean installed = false;
                try {
                    List<ApplicationInfo> packages;
                    PackageManager pm = getActivity().getPackageManager();
                    packages = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
                    for (ApplicationInfo packageInfo : packages) {

                        if (packageInfo.packageName.equals("com.google.android.apps.maps")) {
                            installed = true;
                        }

                    }

                } catch (Exception e) {
                }
                if (installed) {
                    i2.setPackage("com.google.android.apps.maps");
                }
                startActivity(i2);


            } else {
                Toast.makeText(getActivity(), "Unable to find the location.", Toast.LENGTH_SHORT).show();

            }

        } catch (Exception e) {
        }
    }

    /**
     * Returns the fused provider's last known location through googleApiClient. The result can be
     * null, for example before the client has connected.
     */
    private Location getCurrentLocation() {

        Location mLocation = LocationServices.FusedLocationApi.getLastLocation(
                googleApiClient);
        return mLocation;
    }


    @Override
    public void onStart() {
        // Pairs with the disconnect in onStop, so the client is connected only while the fragment
        // is started.
        super.onStart();
        googleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        googleApiClient.disconnect();
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Calls GetLocations with a fixed membersep value and the device's ANDROID_ID, and caches the
     * response. On the UI thread it then either shows an error or parses the cache and attaches
     * the adapter.
     */
    private class taskFetchLocations extends AsyncTask<Long, Integer, Integer> {
        private ProgressDialog dialog = new ProgressDialog(getActivity());
        boolean flag = false;
        ServiceConnection client = null;
        String mailresponse;
        Intent i;

        public taskFetchLocations() {
        }

        @Override
        protected void onPreExecute() {
            // email is normally false here, because taskDoSomething clears it, so the Information
            // title is shown.
            if (email) {
                dialog.setTitle("Fetching Locations");
                dialog.setMessage("Please wait...");
                i = new Intent(getActivity(), MenuInformation.class);
            } else {
                dialog.setTitle("Information");
                dialog.setMessage("Please wait...");
            }

            dialog.show();
        }

        protected Integer doInBackground(Long... args) {

            // ANDROID_ID is sent as the hardware id parameter.
            String hardwareid_string = android.provider.Settings.System.getString(getActivity().getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

            client = new ServiceConnection(getActivity(), sharedPreferences.getHost(), "GetLocations", "http://tempuri.org/GetLocations");


            try {
                client.AddParam("membersep", "170106");
                client.AddParam("hardwareid", hardwareid_string);

                client.Execute();
            } catch (Exception e) {
                errHandling = true;
                errMessage = e.getMessage();
            }
            // A successful, non-empty response clears callGetLocation and is stored in three
            // places. An empty response leaves the previous Data.Account.locationDetails in place,
            // and getLocations parses that.
            if (!errHandling && !client.getErrorStatus()) {
                String response = client.getResponse();

                if (response.length() > 0) {
                    Data.Account.callGetLocation = false;
                    setLocations = response;
                    Data.Account.locationDetails = setLocations;
                    sharedPreferences.setPrefLocations(setLocations);
                }
            } else {
                // Marks a failed or error-status call, so onPostExecute shows the alert instead of
                // parsing.
                comerr = true;

            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer integer) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // A network failure reported by the client takes precedence over every other outcome.
            if (client != null && client.getNetworkStatus()) {
                new AlertBoxes().ntwrkFlrAlert(getActivity());
            } else {
                if (errHandling || comerr) {

                    alertmessage();
                } else {
                    // Parsing runs on the UI thread, after the background step has updated
                    // Data.Account.locationDetails.
                    getLocations();
                    if (err) {
                        infodontexit.setVisibility(View.VISIBLE);

                        AlertDialog.Builder alertBox = new AlertDialog.Builder(getActivity());
                        alertBox.setTitle(Utils.getApplicationName(getActivity()));
                        alertBox.setCancelable(false);

                        alertBox.setMessage("No Information exists.");
                        alertBox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {

                            }
                        });
                        alertBox.show();
                    } else {
                        // getView falls back to the inflated layout, so the list is found even if
                        // the fragment's view is not yet attached.
                        myListView = (ListView) getView().findViewById(R.id.locations);
                        MyCustomAdapter adapter = new MyCustomAdapter();
                        myListView.setAdapter(adapter);
                        myListView.setCacheColorHint(0);

                    }
                }
            }
        }


        /**
         * Shares the E-mail title with the sending task. flag is never set true in this task, so
         * only errMessage can appear, and errHandling is cleared once it has been shown.
         */
        private void alertmessage() {

            AlertDialog.Builder alertbox1 = new AlertDialog.Builder(getActivity());
            alertbox1.setTitle("E-mail");
            alertbox1.setCancelable(false);
            if (errHandling) {
                alertbox1.setMessage(errMessage);
                errHandling = false;
            }

            if (flag) {
                alertbox1.setMessage(mailresponse);
                flag = false;
            }

            alertbox1.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {

                }
            });
            alertbox1.show();
        }
    }

    /**
     * Copies the stored phone number unformatted, using the row index from the button tag.
     */
    private View.OnClickListener copyPhoneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int mPosition = Integer.parseInt(v.getTag().toString());
            setDataClip("Phone", Locations[mPosition][7]);
        }
    };

    private View.OnClickListener copyEmailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int mPosition = Integer.parseInt(v.getTag().toString());
            setDataClip("E-mail", Locations[mPosition][6]);
        }
    };

    /**
     * Saves the row before the permission prompt so that onRequestPermissionsResult can dial the
     * same number once access is granted.
     */
    private View.OnClickListener dialClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int mPosition = Integer.parseInt(v.getTag().toString());
            dialPosition = mPosition;
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                //Requesting the permission
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_CALL);
            } else if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                performCallFunction(mPosition);
            }
        }
    };

    /**
     * Asks for both location permissions only when neither is granted. Either one is enough to
     * continue directly.
     */
    private View.OnClickListener routeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int mPosition = Integer.parseInt(v.getTag().toString());
            locationPosition = mPosition;

            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                //Requesting the permission
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSIONS_REQUEST_LOCATION);
            } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                performLocationService(mPosition);
            }
        }
    };

    /**
     * If GPS is off, offers a shortcut to the location settings and stops there. Otherwise it asks
     * FindLocation for a position, and locationResult opens directions to row pos_val.
     */
    private void performLocationService(int mPosition) {
        try {

            locManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            final AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
            alertbox.setTitle(Utils.getApplicationName(getActivity()));
            alertbox.setCancelable(false);

            if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                alertbox.setMessage("To view the Route Map GPS must be enabled. Please click OK to go to Settings.");
                alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });
                alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                alertbox.show();
            } else {
                FindLocation myLocation = new FindLocation();
                myLocation.getLocation(getActivity(), locationResult);
                pos_val = mPosition;
            }
        } catch (Exception e) {
        }
    }

    /**
     * ACTION_CALL dials the stored number straight away and needs the CALL_PHONE permission. Any
     * failure is only printed.
     */
    private void performCallFunction(int mPosition) {
        try {
            Intent intnt = new Intent(Intent.ACTION_CALL);
            intnt.setData(Uri.parse("tel:" + Locations[mPosition][7]));
            startActivity(intnt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key becomes the clip's label, and a toast confirms the copy.
     */
    private void setDataClip(String key, String value) {
        ClipData copyData = ClipData.newPlainText(key, value);
        clipboardManager.setPrimaryClip(copyData);
        Toast.makeText(getActivity(), getString(R.string.copied_txt), Toast.LENGTH_SHORT).show();

    }

    /**
     * Only the first result is checked. For the location request that is ACCESS_FINE_LOCATION, so
     * granting only coarse access shows the permission alert.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                performLocationService(locationPosition);
            } else {

                new AlertBoxes().showPermissionAlert(MenuInformation.this.getActivity());
            }

        } else if (requestCode == PERMISSIONS_REQUEST_CALL) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                performCallFunction(dialPosition);
            } else {
                new AlertBoxes().showPermissionAlert(MenuInformation.this.getActivity());
            }
        }
    }
}

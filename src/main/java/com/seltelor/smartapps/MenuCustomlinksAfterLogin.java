/*
 * Shows a screen of up to five custom links, each a label plus an underlined URL, filled from the
 * shared AppSettingsPOJO and hidden as a pair when the URL is null. onCreate loads the settings
 * and hides the activity's action bar. onCreateView then inflates the layout, sets the header from
 * the "bannerVisible" argument, fills the rows and attaches one listener per row. A tap opens a
 * URL containing ".pdf" through an ACTION_VIEW intent; any other URL replaces the main content
 * fragment with MenuTwitter, passing the banner flag and a "network" value of custom1 to custom5.
 * The getView override lets onCreateView look up views before the fragment's own view is attached.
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

public class MenuCustomlinksAfterLogin extends AppFragmentManager {
    @SuppressWarnings("unused")
    SoapObject Request;
    private TextView txt_url1,txt1;
    private TextView txt2;
    private TextView txt3;
    private TextView txt4;
    private TextView txt5;
    private TextView txt_url2;
    private TextView txt_url3;
    private TextView txt_url4;
    private TextView txt_url5;
    public String getSubscription = null;
    boolean info = false;
    boolean loc = false;
    /**
     * Defaults to true but is overwritten from the arguments in onCreateView, then forwarded
     * unchanged to MenuTwitter by every listener.
     */
    public boolean isTopBannerVisible = true;
    public String setLocations;
    /**
     * Kept so getView can return the inflated layout while super.getView() is still null.
     */
    View rootView;
    /**
     * Set in onCreate and read later by onCreateView and every click listener, so those rely on
     * onCreate having run first.
     */
    private AppSettingsPOJO appSettings;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appSettings= AppSettingsPOJO.getAppSetings();
    	// Panning instead of resizing keeps the layout height fixed when the soft keyboard opens.
    	getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    	try {
			// Any exception from hiding the action bar is swallowed, so creating the fragment
			// always continues.
			if(Data.Account.osVersion>3.0){
				getActivity().getActionBar().hide();
			}

       	} catch (Exception e) {
		}
    }
    @SuppressWarnings("deprecation")
	@Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.menu_custom_links_after_login, container, false);

        View topBanner = rootView.findViewById(R.id.topBanner);
        txt_url1 =(TextView) rootView.findViewById(R.id.custom1);
        txt_url2 =(TextView) rootView.findViewById(R.id.custom2);
        txt_url3 =(TextView) rootView.findViewById(R.id.custom3);
        txt_url4 =(TextView) rootView.findViewById(R.id.custom4);
        txt_url5 =(TextView) rootView.findViewById(R.id.custom5);
        txt1=(TextView) rootView.findViewById(R.id.customtext1);
        txt2=(TextView) rootView.findViewById(R.id.customtext2);
        txt3=(TextView) rootView.findViewById(R.id.customtext3);
        txt4=(TextView) rootView.findViewById(R.id.customtext4);
        txt5=(TextView) rootView.findViewById(R.id.customtext5);

        Bundle bundle = this.getArguments();
		if (bundle != null) {
			 // Bundle.getBoolean returns false for a missing key, so arguments without
			 // "bannerVisible" switch the banner path off even though the field defaults to true.
			 isTopBannerVisible = bundle.getBoolean("bannerVisible");
		}
        enableBottomMenu(rootView,getActivity());

        // In both branches topBanner ends up GONE. The flag only decides whether the title and
        // icon go into this layout's own views or into the activity header through setHeaderTitle.
        if (isTopBannerVisible) {
        	TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_action_bar);
    		if (tvTitle != null) {
    			tvTitle.setText(R.string.title_activity_customlinks);
    		}
    		// Inside onCreateView the fragment has no view yet, so this getView() call goes
    		// through the override at the bottom and searches rootView.
    		ImageView imgRightIcon = (ImageView)getView().findViewById(R.id.imgRightIcon);
          if (imgRightIcon != null) {
        		// Context.getDrawable(int) exists only from API 21, so on older devices the icon
        		// is neither set nor made visible.
        		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        			imgRightIcon.setImageDrawable(getContext().getDrawable(R.drawable.ich_link_72x72));
        			imgRightIcon.setVisibility(View.VISIBLE);
        		}

        	}
    		 // A failure while hiding the account-number row is logged and does not stop the rest
    		 // of the setup.
    		 try{
     			LinearLayout ll=(LinearLayout) getView().findViewById(R.id.accNoLay);
     			if(ll!=null){
     				ll.setVisibility(View.GONE);
     			}
     		}catch(Exception e){
     			MyLog.print(e);
     		}
        	topBanner.setVisibility(View.GONE);
		} else {
			topBanner.setVisibility(View.GONE);
			MainActivity.setHeaderTitle(getContext(), 55);
		}
        // This package hides the first three links when their menu name is "feedback"
        if(getContext().getPackageName().equalsIgnoreCase("com.bluegrass.smartapps")){
        	// The null check runs first and short-circuits, so the menu name is read only when the
        	// URL is present, and it must then be non-null. The match ignores case, so "Feedback"
        	// or "FEEDBACK" also hides the row.
        	if(appSettings.getCustomWebURL()!=null && !appSettings.getCustomMenuName().equalsIgnoreCase("feedback")){
            	// The underline span covers the whole string, for example indices 0 to 20 for a
            	// 20-character URL, so the URL reads as a link; flags 0 are the default span
            	// flags.
            	SpannableString content = new SpannableString(appSettings.getCustomWebURL());
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                txt_url1.setText(content);
                txt1.setText(appSettings.getCustomMenuName());
    		}else{
    			 txt_url1.setVisibility(View.GONE);
    			 txt1.setVisibility(View.GONE);
    	        }
        	if(appSettings.getCustomURL1()!=null && !appSettings.getCustom1MenuName().equalsIgnoreCase("feedback")){
            	SpannableString content = new SpannableString(appSettings.getCustomURL1());
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                txt_url2.setText(content);
                txt2.setText(appSettings.getCustom1MenuName());
    		}else{
    			txt_url2.setVisibility(View.GONE);
    			txt2.setVisibility(View.GONE);
    	    }
        	if(appSettings.getCustomURL2()!=null && !appSettings.getCustom2MenuName().equalsIgnoreCase("feedback")){
            	SpannableString content = new SpannableString(appSettings.getCustomURL2());
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                txt_url3.setText(content);
                txt3.setText(appSettings.getCustom2MenuName());
    		}else{
    			txt_url3.setVisibility(View.GONE);
    			txt3.setVisibility(View.GONE);
    	    }
        }else{
        	// Any other package shows a row whenever its URL is non-null, whatever its menu name.
        	if(appSettings.getCustomWebURL()!=null){
            	SpannableString content = new SpannableString(appSettings.getCustomWebURL());
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                txt_url1.setText(content);
                txt1.setText(appSettings.getCustomMenuName());
    		}else{
    			 txt_url1.setVisibility(View.GONE);
    			 txt1.setVisibility(View.GONE);
    	        }
        	if(appSettings.getCustomURL1()!=null){
            	SpannableString content = new SpannableString(appSettings.getCustomURL1());
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                txt_url2.setText(content);
                txt2.setText(appSettings.getCustom1MenuName());
    		}else{
    			txt_url2.setVisibility(View.GONE);
    			txt2.setVisibility(View.GONE);
    	    }
        	if(appSettings.getCustomURL2()!=null){
            	SpannableString content = new SpannableString(appSettings.getCustomURL2());
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                txt_url3.setText(content);
                txt3.setText(appSettings.getCustom2MenuName());
    		}else{
    			txt_url3.setVisibility(View.GONE);
    			txt3.setVisibility(View.GONE);
    	    }
        }

        // For rows four and five only the URL view is filled. txt4 and txt5 are hidden with their
        // URL when it is null, but otherwise keep the text given by the layout.
        if(appSettings.getCustomURL3()!=null){
        	SpannableString content1 = new SpannableString(appSettings.getCustomURL3());
                content1.setSpan(new UnderlineSpan(), 0, content1.length(), 0);
                txt_url4.setText(content1);
        	}else{
    			txt_url4.setVisibility(View.GONE);
    			txt4.setVisibility(View.GONE);
    	    }

        if(appSettings.getCustomURL4()!=null){
            	SpannableString content1 = new SpannableString(appSettings.getCustomURL4());
                content1.setSpan(new UnderlineSpan(), 0, content1.length(), 0);
                txt_url5.setText(content1);
        	}else{
    			txt_url5.setVisibility(View.GONE);
    			txt5.setVisibility(View.GONE);
    	    }

// Listeners go on all five rows, but a GONE view gets no clicks, so a listener only fires for a
// row whose URL was non-null at build time.
txt_url1.setOnClickListener(url1Clicklistener);
txt_url2.setOnClickListener(url2Clicklistener);
txt_url3.setOnClickListener(url3Clicklistener);
txt_url4.setOnClickListener(url4Clicklistener);
txt_url5.setOnClickListener(url5Clicklistener);


try {
	// Clears these static flags each time this view is built. Any exception is only printed, so
	// the view is still returned.
	AutoPay_CreditCard.isinAutoPayCreditcard=false;
	AutoPay_Echeck.isinAutoPayEcheck=false;

} catch (Exception e) {
	e.printStackTrace();
}
        return rootView;
    }

    /**
     * The first row reads getCustomWebURL and sends "custom1". Each later row reads the getter one
     * step behind its position, so tapping row two reads getCustomURL1 and sends "custom2".
     */
    private View.OnClickListener url1Clicklistener= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The test is a case-sensitive substring match anywhere in the URL. "…/doc.pdf?id=1"
			// matches, but "…/DOC.PDF" falls through to the fragment path.
			if(appSettings.getCustomWebURL().contains(".pdf")){
        		String  url= appSettings.getCustomWebURL();
	        	Uri path = Uri.parse(url);
		        try {
		            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
		            // Declaring the MIME type explicitly lets the intent resolve to PDF viewers
		            // without inferring the type from the URL.
		            pdfIntent.setDataAndType(path, "application/pdf");
		            // setFlags replaces any existing flags, leaving only FLAG_ACTIVITY_CLEAR_TOP.
		            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            getActivity().startActivity(pdfIntent);

		        }
		        catch (ActivityNotFoundException e) {
		            // When no installed app can handle the intent, the user sees a toast and this
		            // screen stays as it is.
		            Toast.makeText(getActivity(), "No PDF Viewer Installed", Toast.LENGTH_LONG).show();
		        }

        	}else{
			 // The transaction replaces the shared content container and is not added to the back
			 // stack, so this screen is not restored by popping the fragment back stack.
			 FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
	            Fragment fragment = new MenuTwitter();
	            Bundle args = new Bundle();
	            // The same banner choice this screen received is passed on to the next fragment.
	            if (isTopBannerVisible) {
					args.putBoolean("bannerVisible", true);
				} else{
					args.putBoolean("bannerVisible", false);
				}
		        // The "network" value tells MenuTwitter which of the five rows was tapped.
		        args.putString("network", "custom1");
		        fragment.setArguments(args);
	            FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.replace(R.id.activity_main_content_fragment, fragment);
	            transaction.commit();
        	}

		}
	};

	/**
	 * Row two: reads getCustomURL1 for both the PDF test and the intent, and sends "custom2".
	 */
	private View.OnClickListener url2Clicklistener= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(appSettings.getCustomURL1().contains(".pdf")){
        		String  url= appSettings.getCustomURL1();
	        	Uri path = Uri.parse(url);
		        try {
		            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
		            pdfIntent.setDataAndType(path, "application/pdf");
		            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            getActivity().startActivity(pdfIntent);

		        }
		        catch (ActivityNotFoundException e) {
		            Toast.makeText(getActivity(), "No PDF Viewer Installed", Toast.LENGTH_LONG).show();
		        }

        	}else{
			 FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
	            Fragment fragment = new MenuTwitter();
	            Bundle args = new Bundle();
	            if (isTopBannerVisible) {
					args.putBoolean("bannerVisible", true);
				} else{
					args.putBoolean("bannerVisible", false);
				}
		        args.putString("network", "custom2");
		        fragment.setArguments(args);
	            FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.replace(R.id.activity_main_content_fragment, fragment);
	            transaction.commit();
        	}

		}
	};

    /**
     * Row three: reads getCustomURL2 and sends "custom3"; otherwise identical to the first
     * listener.
     */
    private View.OnClickListener url3Clicklistener= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(appSettings.getCustomURL2().contains(".pdf")){
        		String  url= appSettings.getCustomURL2();
	        	Uri path = Uri.parse(url);
		        try {
		            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
		            pdfIntent.setDataAndType(path, "application/pdf");
		            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            getActivity().startActivity(pdfIntent);

		        }
		        catch (ActivityNotFoundException e) {
		            Toast.makeText(getActivity(), "No PDF Viewer Installed", Toast.LENGTH_LONG).show();
		        }

        	}else{
			 FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
	            Fragment fragment = new MenuTwitter();
	            Bundle args = new Bundle();
	            if (isTopBannerVisible) {
					args.putBoolean("bannerVisible", true);
				} else{
					args.putBoolean("bannerVisible", false);
				}
		        args.putString("network", "custom3");
		        fragment.setArguments(args);
	            FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.replace(R.id.activity_main_content_fragment, fragment);
	            transaction.commit();
        	}
		}
	};

	/**
	 * Row four: reads getCustomURL3 and sends "custom4".
	 */
	private View.OnClickListener url4Clicklistener= new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if(appSettings.getCustomURL3().contains(".pdf")){
        		String  url= appSettings.getCustomURL3();
	        	Uri path = Uri.parse(url);
		        try {
		            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
		            pdfIntent.setDataAndType(path, "application/pdf");
		            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            getActivity().startActivity(pdfIntent);

		        }
		        catch (ActivityNotFoundException e) {
		            Toast.makeText(getActivity(), "No PDF Viewer Installed", Toast.LENGTH_LONG).show();
		        }

        	}else{
			 FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
	            Fragment fragment = new MenuTwitter();
	            Bundle args = new Bundle();
	            if (isTopBannerVisible) {
					args.putBoolean("bannerVisible", true);
				} else{
					args.putBoolean("bannerVisible", false);
				}
		        args.putString("network", "custom4");
		        fragment.setArguments(args);
	            FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.replace(R.id.activity_main_content_fragment, fragment);
	            transaction.commit();
        	}


		}
	};

	/**
	 * Row five: reads getCustomURL4 and sends "custom5"; otherwise the same PDF and fragment paths
	 * as the other rows.
	 */
	private View.OnClickListener url5Clicklistener= new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if(appSettings.getCustomURL4().contains(".pdf")){
        		String  url= appSettings.getCustomURL4();
	        	Uri path = Uri.parse(url);
		        try {
		            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
		            pdfIntent.setDataAndType(path, "application/pdf");
		            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            getActivity().startActivity(pdfIntent);

		        }
		        catch (ActivityNotFoundException e) {
		            Toast.makeText(getActivity(), "No PDF Viewer Installed", Toast.LENGTH_LONG).show();
		        }

        	}else{
			 FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
	            Fragment fragment = new MenuTwitter();
	            Bundle args = new Bundle();
	            if (isTopBannerVisible) {
					args.putBoolean("bannerVisible", true);
				} else{
					args.putBoolean("bannerVisible", false);
				}
		        args.putString("network", "custom5");
		        fragment.setArguments(args);
	            FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.replace(R.id.activity_main_content_fragment, fragment);
	            transaction.commit();
        	}


		}
	};

	 /**
	  * Falls back to rootView while the fragment's view is not yet attached, which is what makes
	  * the getView() lookups inside onCreateView work. Before onCreateView runs, both are null.
	  */
	 @Override
		public View getView() {
			View view = super.getView();
			return (view == null) ? rootView : view;
	    }
}

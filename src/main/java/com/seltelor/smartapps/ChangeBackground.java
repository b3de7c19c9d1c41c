/*
 * Lets the user pick a background image from a grid and save the choice. The list of images is
 * built as "@drawable/name" strings, and the app's package name decides which set is offered.
 * Tapping a tile records its name in imagePref. Save stores that name through
 * Utils.setPrefBackground and then starts Splash, while Cancel calls backPressed. Portrait
 * orientation is forced when the device type is "normal".
 */
package com.seltelor.smartapps;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.adapters.ChangeBackgroundAdapter;
import com.seltelor.smartapps.util.MyLog;
import com.seltelor.smartapps.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChangeBackground extends CountTimer {
    /**
     * Stays empty until a tile is tapped, so Save with no selection writes nothing but still
     * starts Splash.
     */
    private String imagePref="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_changebackground);
        // The null check comes first so an unset device type skips the lock; only "normal" forces
        // portrait.
        if (Data.Account.str_check_device != null
                && Data.Account.str_check_device.equals("normal")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        TextView tv_actionbar = (TextView) findViewById(R.id.tv_action_bar);
        if (tv_actionbar != null) {
            tv_actionbar.setText(R.string.title_activity_changebackground);
        }
        try {
            ImageView imgRightIcon = (ImageView) findViewById(R.id.imgRightIcon);
            if(imgRightIcon!=null){
                // Context.getDrawable(int) needs API 21, so on older devices the right icon keeps
                // its layout state.
                if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imgRightIcon.setImageDrawable(getDrawable(R.drawable.ich_background));
                    imgRightIcon.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            MyLog.print(e);
        }
        try {
            // Hides the account-number row when the layout contains one.
            LinearLayout accLay = (LinearLayout) findViewById(R.id.accNoLay);
            if (accLay != null) {
                accLay.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MyLog.print(e);
        }


        // Exactly one branch of the nested package-name tests fills the list, and every test
        // ignores case; each entry is passed unchanged to the adapter and may become the saved
        // preference.
        final List<String> imageList = new ArrayList<String>();
        // Two listed packages skip everything below and get the nine water images in the outermost
        // else.
        if(!this.getPackageName().equalsIgnoreCase("com.greenvillewc.smartapps") &&
                !this.getPackageName().equalsIgnoreCase("com.knoxchapman.smartapps")) {
            // Two more packages get the seven gas images in this level's else.
            if(!this.getPackageName().equalsIgnoreCase("com.lcnga.smartapps") &&
                    !this.getPackageName().equalsIgnoreCase("com.chestergas.smartapps")) {
                // One package gets twelve numbered images of its own.
                if(!this.getPackageName().equalsIgnoreCase("com.ycnga.smartapps")) {
                    // One package gets two images of its own plus shared images 3, 4, 7, 8 and 9.
                    if(!this.getPackageName().equalsIgnoreCase("com.jocarroll.smartapps")) {
                        // One package gets only bg_login_10_small, so its grid has a single tile.
                        if(!this.getPackageName().equalsIgnoreCase("com.speci.smartapps")) {
                            // One package gets the six shared images 2, 4, 6, 7, 8 and 9.
                            if(!this.getPackageName().equalsIgnoreCase("com.bluegrass.smartapps")) {
                                // One package gets seven images of its own plus shared images 4
                                // and 9.
                                if(!this.getPackageName().equalsIgnoreCase("com.tricountyemcfl.smartapps")) {
                                    // One package gets the default set with the eighth entry
                                    // replaced by its own image, which the click handler remaps on
                                    // selection.
                                    if(!this.getPackageName().equalsIgnoreCase("com.unitedremc.smartapps")) {
                                        // One package gets the default set with the ninth entry
                                        // replaced by its own image.
                                        if(!this.getPackageName().equalsIgnoreCase("com.bcec.smartapps")) {
                                            // Default for any package not matched above: shared
                                            // images 1 to 9 at grid positions 0 to 8.
                                            imageList.add("@drawable/bg_login_1_small");
                                            imageList.add("@drawable/bg_login_2_small");
                                            imageList.add("@drawable/bg_login_3_small");
                                            imageList.add("@drawable/bg_login_4_small");
                                            imageList.add("@drawable/bg_login_5_small");
                                            imageList.add("@drawable/bg_login_6_small");
                                            imageList.add("@drawable/bg_login_7_small");
                                            imageList.add("@drawable/bg_login_8_small");
                                            imageList.add("@drawable/bg_login_9_small");
                                        } else {
                                            imageList.add("@drawable/bg_login_1_small");
                                            imageList.add("@drawable/bg_login_2_small");
                                            imageList.add("@drawable/bg_login_3_small");
                                            imageList.add("@drawable/bg_login_4_small");
                                            imageList.add("@drawable/bg_login_5_small");
                                            imageList.add("@drawable/bg_login_6_small");
                                            imageList.add("@drawable/bg_login_7_small");
                                            imageList.add("@drawable/bg_login_8_small");
                                            imageList.add("@drawable/bowiecass");
                                        }
                                    } else {
                                        imageList.add("@drawable/bg_login_1_small");
                                        imageList.add("@drawable/bg_login_2_small");
                                        imageList.add("@drawable/bg_login_3_small");
                                        imageList.add("@drawable/bg_login_4_small");
                                        imageList.add("@drawable/bg_login_5_small");
                                        imageList.add("@drawable/bg_login_6_small");
                                        imageList.add("@drawable/bg_login_7_small");
                                        imageList.add("@drawable/heartland");
                                        imageList.add("@drawable/bg_login_9_small");
                                    }
                                } else {
                                    imageList.add("@drawable/tricountyfl_1");
                                    imageList.add("@drawable/tricountyfl_4");
                                    imageList.add("@drawable/tricountyfl_5");
                                    imageList.add("@drawable/tricountyfl_6");
                                    imageList.add("@drawable/tricountyfl_7");
                                    imageList.add("@drawable/tricountyfl_8");
                                    imageList.add("@drawable/tricountyfl_9");
                                    imageList.add("@drawable/bg_login_4_small");
                                    imageList.add("@drawable/bg_login_9_small");
                                }
                            } else {
                                imageList.add("@drawable/bg_login_2_small");
                                imageList.add("@drawable/bg_login_4_small");
                                imageList.add("@drawable/bg_login_6_small");
                                imageList.add("@drawable/bg_login_7_small");
                                imageList.add("@drawable/bg_login_8_small");
                                imageList.add("@drawable/bg_login_9_small");
                            }
                        } else {
                            imageList.add("@drawable/bg_login_10_small");
                        }
                    } else {
                        imageList.add("@drawable/jo_carroll_gas_1");
                        imageList.add("@drawable/jo_carroll_gas_2");
                        imageList.add("@drawable/bg_login_3_small");
                        imageList.add("@drawable/bg_login_4_small");
                        imageList.add("@drawable/bg_login_7_small");
                        imageList.add("@drawable/bg_login_8_small");
                        imageList.add("@drawable/bg_login_9_small");

                    }
                }else {
                    imageList.add("@drawable/york_gas_1");
                    imageList.add("@drawable/york_gas_2");
                    imageList.add("@drawable/york_gas_3");
                    imageList.add("@drawable/york_gas_4");
                    imageList.add("@drawable/york_gas_5");
                    imageList.add("@drawable/york_gas_6");
                    imageList.add("@drawable/york_gas_7");
                    imageList.add("@drawable/york_gas_8");
                    imageList.add("@drawable/york_gas_9");
                    imageList.add("@drawable/york_gas_10");
                    imageList.add("@drawable/york_gas_11");
                    imageList.add("@drawable/york_gas_12");
                }
            }else {
                imageList.add("@drawable/bg_login_gas_1");
                imageList.add("@drawable/bg_login_gas_2");
                imageList.add("@drawable/bg_login_gas_3");
                imageList.add("@drawable/bg_login_gas_4");
                imageList.add("@drawable/bg_login_gas_5");
                imageList.add("@drawable/bg_login_gas_6");
                imageList.add("@drawable/bg_login_gas_7");
            }
        }else {
            imageList.add("@drawable/bg_login_water_1");
            imageList.add("@drawable/bg_login_water_2");
            imageList.add("@drawable/bg_login_water_3");
            imageList.add("@drawable/bg_login_water_4");
            imageList.add("@drawable/bg_login_water_5");
            imageList.add("@drawable/bg_login_water_6");
            imageList.add("@drawable/bg_login_water_7");
            imageList.add("@drawable/bg_login_water_8");
            imageList.add("@drawable/bg_login_water_9");
        }


        // The adapter and the click listener share imageList, so position indexes it directly; for
        // example, tapping the third tile of the default set selects "@drawable/bg_login_3_small".
        GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(new ChangeBackgroundAdapter(this, imageList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                String imagepref = imageList.get(position);
                // For the one package whose list holds the special eighth image, the saved name is
                // the shown name with "_original" appended; every other selection is saved as
                // shown.
                if(getPackageName().equalsIgnoreCase("com.unitedremc.smartapps") &&
                        imagepref.equals("@drawable/heartland"))
                {
                    imagePref = "@drawable/heartland_original";
                }else
                    imagePref = imagepref;
            }
        });

        TextView cancel = (TextView) findViewById(R.id.btn_sticky_cancel);
        // Leaves through backPressed without saving anything.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressed();

            }
        });
        TextView save = (TextView) findViewById(R.id.btn_sticky_submit);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length check skips the write when nothing was tapped, leaving the stored
                // preference untouched.
                if(imagePref.length()>0)
                {
                    Utils.getInstance().setPrefBackground(getApplicationContext(), imagePref);
                }
                // Splash is started with the application context, and this activity is not
                // finished here.
                Intent i = new Intent(getApplicationContext(), Splash.class);
                startActivity(i);

            }
        });
    }
}

/*
 * Holds app-wide UI and lifecycle flags in one lazily created shared instance. clearAppConfig
 * drops that instance, so the next getAppConfig call builds a fresh one with the defaults: host
 * setting hidden and app active.
 */
package com.seltelor.smartapps.pojo;

public class AppConfig
{

    public static AppConfig appConfig;
    private boolean hostSettingVisible = false;
    private boolean appActiveState = true;

    public static AppConfig getAppConfig(){

        if(appConfig == null){
            appConfig = new AppConfig();
        }

        return appConfig;
    }

    public void clearAppConfig(){
        appConfig = null;
    }

    private AppConfig(){

    }

    public void setHostSettingVisible(boolean val){

    }

    public boolean getHostSettingVisible(){

        return hostSettingVisible;
    }

    public void setAppActiveState(boolean state)
    {
        appActiveState = state;
    }

    public boolean isAppActiveState()
    {
        return appActiveState;
    }
}

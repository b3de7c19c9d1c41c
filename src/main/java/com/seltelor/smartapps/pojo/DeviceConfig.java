/*
 * Holds two screen flags, isArchosRes and isXlargeScreen, in a lazily created process-wide
 * instance; both start false until set.
 */
package com.seltelor.smartapps.pojo;

public class DeviceConfig {
    private static DeviceConfig deviceConfig;
    private boolean isArchosRes = false;
    private boolean isXlargeScreen = false;

    private DeviceConfig(){
    }
    public static DeviceConfig getDeviceConfig(){
        if (deviceConfig==null){
            deviceConfig = new DeviceConfig();
        }

        return deviceConfig;
    }
    /**
     * Drops only the static reference. The next getDeviceConfig builds a new instance with both
     * flags false, while callers holding the old one keep its values.
     */
    public void clearAppConfig(){
        deviceConfig = null;
    }
    public void setIsArchosRes(boolean isArchosRes){
        this.isArchosRes = isArchosRes;
    }
    public boolean getIsArchosRes(){
        return isArchosRes;
    }
    public void setIsXlargeScreen(boolean isXlargeScreen){
        this.isXlargeScreen = isXlargeScreen;
    }
    public boolean getIsXlargeScreen(){
        return isXlargeScreen;
    }
}

/*
 * Wraps one private SharedPreferences file, named by the app_name string, behind a lazily created
 * shared instance. Each setter writes a single key through a shared editor and commits
 * synchronously, and each getter supplies its own default when the key is absent. The login
 * password and the touch ID account pass through CryptingUtil on the way in and out. The device
 * name is stored per member number read from AccountDtls, and the invoice number list is kept as
 * Gson JSON.
 */
package com.seltelor.smartapps.pojo;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.cryptingUtil.CryptingUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AppSharedPreferences {

    private String preferenceName = null;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferenceEditor;

    public static  AppSharedPreferences sharedPreferences;
    /**
     * This is captured from the first getSharedPreferences call only. The private constructor
     * reads it, so it must be assigned before construction.
     */
    private static Context context;

    /**
     * Later calls return the existing instance and ignore their Context argument.
     */
    public static AppSharedPreferences getSharedPreferences(Context cntxt){

        if(sharedPreferences ==null){
            context = cntxt;
            sharedPreferences = new AppSharedPreferences();
        }
        return sharedPreferences;
    }

    private AppSharedPreferences() {
       preferenceName = context.getString(R.string.app_name);
       preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
       preferenceEditor = preferences.edit();
    }

    public void setLoginUserID(String loginID) {
        preferenceEditor.putString("pref1", loginID);
        preferenceEditor.commit();
    }

    public String getLoginUserID() {
        return preferences.getString("pref1", null);
    }

    /**
     * A null password is written as null, so getLoginPassword then returns null. If encryption
     * throws, the stack trace is printed and nothing is written.
     */
    public void setLoginPassword(String loginPassword) {
        try {
            if (loginPassword != null) {

                String encryptedString = CryptingUtil.encrypt(loginPassword);
                preferenceEditor.putString("pref2", encryptedString);
                preferenceEditor.commit();
            }
            else
            {
                preferenceEditor.putString("pref2", null);
                preferenceEditor.commit();
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Decryption runs only when a value is stored; with no stored value the result is null.
     */
    public String getLoginPassword() {
        String decryptPassword = null;
        try {
            decryptPassword = this.preferences.getString("pref2", null);
            if (decryptPassword != null) {
                decryptPassword = CryptingUtil.decrypt(this.preferences.getString("pref2", null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptPassword;
    }

    public void setHost(String host) {
        preferenceEditor.putString("hostText1", host);
        preferenceEditor.commit();
    }

    public String getHost() {
        return preferences.getString("hostText1", "onlinebilling.example");
    }

    public void setPort(int port) {
        preferenceEditor.putInt("hostPort", port);
        preferenceEditor.commit();
    }

    public int getPort() {
        // With nothing stored the port is 443, and getHttps below defaults to true.
        return preferences.getInt("hostPort", 443);
    }

    public void setHttps(boolean https) {
        preferenceEditor.putBoolean("https", https);
        preferenceEditor.commit();
    }

    public boolean getHttps() {
        return preferences.getBoolean("https", true);
    }

    /**
     * The current member number is appended to the key, so each member keeps its own name; for
     * example, member "1001" writes "ProfileName1001". A null member number gives the bare key
     * "ProfileName". getDeviceName builds the same key, so both calls must see the same
     * AccountDtls member.
     */
    public void setDeviceName(String profileName) {
        String memNumber = AccountDtls.getAccountDtls().getMemberNumber();
        memNumber = (memNumber == null) ? "" : memNumber;

        preferenceEditor.putString( "ProfileName"+memNumber, profileName);
        preferenceEditor.commit();
    }

    public String getDeviceName() {

        String memNumber = AccountDtls.getAccountDtls().getMemberNumber();
        memNumber = (memNumber == null) ? "" : memNumber;
        return this.preferences.getString("ProfileName"+memNumber, "");
    }

    public void setURL(String preffalg) {
        preferenceEditor.putString( "prefset", preffalg);
        preferenceEditor.commit();
    }

    public String getURL() {
        return this.preferences.getString("prefset", null);
    }

    public void setPrefLocLastUpdate(String preffalg) {
        preferenceEditor.putString( "preflocLastUpdate", preffalg);
        preferenceEditor.commit();
    }

    public String getPrefLocLastUpdate() {
        return preferences.getString("preflocLastUpdate", null);
    }
    public void setPrefLocations(String locations) {
        preferenceEditor.putString("prefLocations", locations);
        preferenceEditor.commit();
    }

    public String getPrefLocations() {
        return preferences.getString("prefLocations", null);
    }

    public void setFCM_Token(String token) {
        preferenceEditor.putString("FCM_Token", token);
        preferenceEditor.commit();
    }

    public String getFCM_Token() {
        return preferences.getString("FCM_Token", null);
    }

    public void setSelectMenu(String submeu)
    {
        String memId = AccountDtls.getAccountDtls().getMemberNumber();
        String key =    "submenu";
        preferenceEditor.putString(key, submeu);
        preferenceEditor.commit();
    }

    /**
     * The key is the same fixed "submenu" for every member, and with nothing stored the result is
     * "AccountList".
     */
    public String getSelectMenu()
    {
        String key =   "submenu";
        return preferences.getString(key,"AccountList");
    }

    public void setTouchIdEnable(boolean val){

        preferenceEditor.putBoolean("touchIdEnabled", val);
        preferenceEditor.commit();
    }

    public boolean isTouchIDEnabled(){
        return preferences.getBoolean("touchIdEnabled", false);
    }

    /**
     * If encryption throws, null is written instead, so an earlier value does not survive.
     */
    public void setTouchIdAcc(String acc){

        try {

            String encryptedString = CryptingUtil.encrypt(acc);
            preferenceEditor.putString("tia", encryptedString);
            preferenceEditor.commit();
        }catch(Exception e){
            preferenceEditor.putString("tia", null);
            preferenceEditor.commit();
        }

    }

    /**
     * Returns an empty string whenever decrypt throws anything, Errors included, because the catch
     * is on Throwable.
     */
    public String getTouchIDAcc(){

        String val = preferences.getString("tia", "");
        try {
            return (CryptingUtil.decrypt(val));
        }catch(Throwable e){

        }
        return "";
    }

    public void setTouchIdText(String text){
        preferenceEditor.putString("tit", text);
        preferenceEditor.commit();
    }

    public String getTouchIDText(){
        return preferences.getString("tit", "");
    }

    public void setTouchIDActive(boolean active){
        preferenceEditor.putBoolean("touchIdActive", active);
        preferenceEditor.commit();
    }

    public boolean isTouchIDActive(){
        return preferences.getBoolean("touchIdActive", false);
    }

    /**
     * Stores the list as one JSON array string, which getInvoiceNumber reverses.
     */
    public void setInvoiceNumber(ArrayList<String> list){

        Gson gson = new Gson();
        String json = gson.toJson(list);
        preferenceEditor.putString("InvoiceNumber", json);
        preferenceEditor.commit();

    }

    public ArrayList<String> getInvoiceNumber(){

        Gson gson = new Gson();
        String json = preferences.getString("InvoiceNumber", null);
        // TypeToken keeps the ArrayList<String> element type, which Java erasure would otherwise
        // hide from Gson.
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        // Gson returns null for a null JSON string, so this yields null until setInvoiceNumber has
        // run.
        ArrayList<String> list = gson.fromJson(json, type);
        return list;
    }

}

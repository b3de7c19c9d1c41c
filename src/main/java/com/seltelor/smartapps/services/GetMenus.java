/*
 * Downloads the app's menu definition from the GetMenus service and turns it into the shared Menus
 * data. That data is an ordered map of root menus keyed by caption, each holding submenus keyed by
 * action type. doInBackground fetches and parses on the worker thread, filling Menus and the
 * Data.Account action-type map. Unless commErr is set, onPostExecute then builds a flat
 * action-type-to-caption map over all submenus and records where PaymentsCategory sits among the
 * root menus. No progress dialog is shown.
 */
package com.seltelor.smartapps.services;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.Menus;
import com.seltelor.smartapps.pojo.RootMenu;
import com.seltelor.smartapps.pojo.SubMenu;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class GetMenus extends AsyncTask<String, String, String> {

    String SERVICENAME = "GetMenus", TEMPURI = "http://tempuri.org/";
    ServiceConnection client;
    protected String xmlString = null;
    protected boolean commErr = false;
    ProgressDialog dialog;
    Context context;

    AppSharedPreferences sharedPreferences;

    public GetMenus(Context cntxt){
      context=  cntxt;
        sharedPreferences = AppSharedPreferences.getSharedPreferences(cntxt);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Reset before the run so that only this run's outcome decides whether onPostExecute skips
        // its work.
        commErr = false;
    }

    protected String doInBackground(String... params) {
        try{
            client = new ServiceConnection(context, sharedPreferences.getHost(), SERVICENAME, TEMPURI+SERVICENAME);
            client.Execute();
            xmlString = client.getResponse();

            commErr = (xmlString.contains("<edit>"));
            parseGetMenusData(xmlString);
        }catch(Exception e){
            client.getErrorMessage();
            e.printStackTrace();
            // Any runtime exception, including one thrown inside parseGetMenusData, ends up here
            // and stops onPostExecute from using the data.
            commErr = true;
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {

        if(commErr){
            return;
        }

        // Map every submenu's action type to its caption.

        Menus menusData = Menus.getMenusData();
        LinkedHashMap<String, RootMenu> menus = menusData.getMenus();

        // A flat map over every root menu. An action type that appears under two roots keeps the
        // caption from the later root, and touchid entries carry the Biometric caption set during
        // parsing.
        HashMap<String, String> subMenus = new HashMap<>();

        Iterator<Map.Entry<String, RootMenu>> iterator = menus.entrySet().iterator();

        while(iterator.hasNext()) {

            Map.Entry<String, RootMenu> entry = iterator.next();
            RootMenu rootMenu = menus.get(entry.getKey());
            LinkedHashMap<String, SubMenu> subs = rootMenu.getSubmenus();

            for(Iterator<Map.Entry<String, SubMenu>> mapIterator = subs.entrySet().iterator();mapIterator.hasNext();){

                Map.Entry<String, SubMenu> submenuentry = mapIterator.next();
                SubMenu menu = subs.get(submenuentry.getKey());
                subMenus.put(menu.getActionType(), menu.getCaption());
            }
        }

        try{

            // Keys are root captions in insertion order, so this is the position of the root whose
            // caption is PaymentsCategory. For example, [Accounts, PaymentsCategory, Settings]
            // gives 1, and the result is -1 when there is no such root.
            Data.Account.PAYMENT_GROUP_POSITION = new ArrayList<String>(menus.keySet()).indexOf("PaymentsCategory");

        }catch(NullPointerException e){

            e.printStackTrace();

        }catch(Exception e){

             e.printStackTrace();
        }

        menusData.setSubMenuMap(subMenus);
    }

    void parseGetMenusData(String xmlData){
        try{
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            InputSource inputSource = new InputSource();
            inputSource.setCharacterStream(new StringReader(xmlData));
            Document doc = dBuilder.parse(inputSource);
            doc.getDocumentElement().normalize();

            NodeList menusList = doc.getElementsByTagName("Menu");
            int menuSize = menusList.getLength();

            new UtilMethods(context);

            Menus menus = Menus.getMenusData();
            LinkedHashMap<String, RootMenu> menuItems = new LinkedHashMap<>(menuSize);
            // Replaced on every parse. Unlike SubMenu captions, it stores the raw Caption
            // attribute, so a touchid entry keeps the server's caption here.
            Data.Account.hashMap = new HashMap<>();

            for(int menuCount=0; menuCount<menusList.getLength(); menuCount++){
                Node menuNode = menusList.item(menuCount);
                boolean isInnerNode = false;
                try{
                    // A root menu is a Menu whose first child node is named Menus, so nested Menu
                    // elements without one fail this test. An empty Menu throws here and is
                    // skipped. Whitespace before <Menus> makes the first child a text node, so
                    // that Menu is skipped too.
                    isInnerNode = menuNode.getFirstChild().getNodeName().equals("Menus");
                }catch (Exception e){
                    continue;
                }
                if (menuNode != null && isInnerNode) {
                    if (menuNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element element = (Element) menuNode;
                        RootMenu item = new RootMenu();
                        item.setActionType(element.getAttribute("ActionType"));
                        item.setCaption(element.getAttribute("Caption"));
                        // Boolean.valueOf gives true only for "true" in any letter case. A missing
                        // attribute yields "" and so false.
                        item.setActive(Boolean.valueOf(element.getAttribute("IsActive")));

                        NodeList subMenusList = menuNode.getChildNodes().item(0).getChildNodes();

                        int subMenuSize = subMenusList.getLength();
                        LinkedHashMap<String, SubMenu> subMenus = new LinkedHashMap<>(subMenuSize);

                        for (int subCnt = 0; subCnt < subMenuSize; subCnt++) {
                            Node subNode = subMenusList.item(subCnt);

                            if (subNode.getNodeType() == Node.ELEMENT_NODE) {
                                Element subMenuElement = (Element) subNode;
                                SubMenu subItem = new SubMenu();
                                // The action type is matched case-insensitively, so both TouchID
                                // and touchid get the fixed caption Biometric.
                                if (subMenuElement.getAttribute("ActionType").toLowerCase().equals("touchid")) {
                                    subItem.setActionType(subMenuElement.getAttribute("ActionType"));
                                    subItem.setCaption("Biometric");
                                } else {
                                    subItem.setActionType(subMenuElement.getAttribute("ActionType"));
                                    subItem.setCaption(subMenuElement.getAttribute("Caption"));
                                }
                                Data.Account.hashMap.put(subMenuElement.getAttribute("ActionType"), subMenuElement.getAttribute("Caption"));
                                subItem.setActive(Boolean.valueOf(subMenuElement.getAttribute("IsActive")));
                                subMenus.put(subItem.getActionType(), subItem);
                            }
                        }

                        item.setSubmenus(subMenus);

                        // Roots are keyed by caption: a repeated caption replaces the earlier root
                        // but keeps its original position in the map.
                        menuItems.put(item.getCaption(), item);
                    }
                }

            }

            // Menus is replaced only after the loop completes. A parser exception caught below
            // leaves the previous menus as they were.
            menus.setMenus(menuItems);

        }catch (ParserConfigurationException pce){
            pce.printStackTrace();
        }catch (SAXException se){
            se.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a non-cancelable alert titled with the application name whose OK button only closes
     * it; like any dialog, it must be shown from the UI thread.
     */
    void showMessage(String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(Utils.getApplicationName(context));
        builder.setCancelable(false);
        builder.setMessage(msg);
        builder.setNeutralButton("OK", null);
        builder.show();
    }
}

/*
 * Keeps the app's menu tree in a process-wide singleton: a LinkedHashMap of RootMenu keyed by
 * string, each giving a LinkedHashMap of SubMenu, plus a string map and a group position. The
 * three static lookups walk root menus, then their submenus, in insertion order and compare
 * case-insensitively. They map action type to caption, caption to action type, and action type to
 * active flag. Each reads getMenusData(), so setMenus must have run first. Otherwise the null map
 * throws inside the try, the error is printed, and the lookup returns its empty or false default.
 */
package com.seltelor.smartapps.pojo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Menus {
    private Menus context;
    LinkedHashMap<String,RootMenu> menus;
    HashMap<String,String> subMenuMap;

    int groupPos;

    public int getGroupPos() {
        return groupPos;
    }

    public void setGroupPos(int groupPos) {
        this.groupPos = groupPos;
    }

    public HashMap<String, String> getSubMenuMap() {
        return subMenuMap;
    }

    public void setSubMenuMap(HashMap<String, String> subMenuMap) {
        this.subMenuMap = subMenuMap;
    }

    private static Menus menusData;

    private Menus() {

    }
    public static Menus getMenusData(){
        if (menusData==null){
            menusData = new Menus();
        }
        return menusData;
    }

    /**
     * clear and clearMenusData both only null the static reference; the next getMenusData builds
     * an empty instance whose menus stay null until setMenus runs.
     */
    public static void clear()
    {
        menusData = null;
    }

    public void clearMenusData(){
        menusData = null;
    }

    public LinkedHashMap<String, RootMenu> getMenus() {
        return menus;
    }

    public void setMenus(LinkedHashMap<String, RootMenu> menus) {
        this.menus = menus;
    }
    /**
     * Returns the caption of the first submenu whose action type matches at, or an empty string
     * when none does. For example, at "pay" against a submenu with action type PAY and caption Pay
     * Bill returns Pay Bill.
     */
    public static String getMenuString(String at){
        String menuString = "";
        try {
            try {
                LinkedHashMap<String, RootMenu> menus = Menus.getMenusData().getMenus();
                for (Map.Entry<String, RootMenu> m : menus.entrySet()) {
                    String rKey = m.getKey();
                    LinkedHashMap<String, SubMenu> subMenus = menus.get(rKey).getSubmenus();
                    for (Map.Entry<String, SubMenu> s : subMenus.entrySet()) {
                        String key = s.getKey();
                        SubMenu m1 = subMenus.get(key);
                        // A submenu with a null action type throws here, which ends the whole scan
                        // and returns the empty string.
                        if (m1 != null && m1.getActionType().equalsIgnoreCase(at)) {
                            menuString = m1.getCaption();
                            break;
                        }
                    }

                    // The outer loop stops only on a non-empty caption, so a match whose caption
                    // is empty lets later root menus keep searching.
                    if (menuString.length() > 0){
                        break;
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }catch (Throwable tr){
            // catch either Exception or Error
        }

        return menuString;
    }
    /**
     * Mirrors getMenuString but matches on caption and returns that submenu's action type, or an
     * empty string if none matches or the scan throws.
     */
    public static String getMenuAction(String myMenu){
        String menuAction ="";
        try {
            try {
                LinkedHashMap<String, RootMenu> menus = Menus.getMenusData().getMenus();
                for (Map.Entry<String, RootMenu> m : menus.entrySet()) {
                    String rKey = m.getKey();
                    LinkedHashMap<String, SubMenu> subMenus = menus.get(rKey).getSubmenus();
                    for (Map.Entry<String, SubMenu> s : subMenus.entrySet()) {
                        String key = s.getKey();
                        SubMenu m1 = subMenus.get(key);
                        if (m1 != null && m1.getCaption().equalsIgnoreCase(myMenu)) {
                            menuAction = m1.getActionType();
                            break;
                        }
                    }
                    if (menuAction.length() > 0){
                        break;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }catch (Throwable tr){
            // catch either Exception or Error
        }
        return menuAction;
    }

    /**
     * The inner loop stops at the first matching submenu in each root, but the outer loop stops
     * only when that match is active. An inactive match lets later roots be searched, so the
     * result is true if any root's first match is active.
     */
    public static boolean getActiveMenu(String at){
        boolean activeMenu = false;
        try {
            try {
                LinkedHashMap<String, RootMenu> menus = Menus.getMenusData().getMenus();
                for (Map.Entry<String, RootMenu> m : menus.entrySet()) {
                    String rKey = m.getKey();
                    LinkedHashMap<String, SubMenu> subMenus = menus.get(rKey).getSubmenus();
                    for (Map.Entry<String, SubMenu> s : subMenus.entrySet()) {
                        String key = s.getKey();
                        SubMenu m1 = subMenus.get(key);
                        if (m1 != null && m1.getActionType().equalsIgnoreCase(at)) {
                            activeMenu = m1.isActive();
                            break;
                        }
                    }

                    if (activeMenu){
                        break;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }catch (Throwable tr){
            // catch either Exception or Error
        }
        return activeMenu;
    }

}

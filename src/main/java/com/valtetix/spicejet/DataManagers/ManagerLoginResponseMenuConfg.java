/*
 * Holds one process-wide list of menu configuration entries. addDataToList appends to it and never
 * replaces it, so callers clear it before loading a new login response, or entries repeat.
 * getMenuList returns the live list, not a copy.
 */
package com.valtetix.spicejet.DataManagers;

import java.util.ArrayList;

/**
 * This class is a Singleton Class that holds a list for Menu Config
 **/
public class ManagerLoginResponseMenuConfg {

    private static final String TAG = "ManagerLoginResponseMenuConfg";
    private static ManagerLoginResponseMenuConfg mInstance = null;
    private ArrayList<String> mListMenu = new ArrayList<>();

    public static ManagerLoginResponseMenuConfg getInstance() {

        if (mInstance == null) {
            mInstance = new ManagerLoginResponseMenuConfg();
        }


        return mInstance;
    }

    public void addDataToList(String menuConfig){

        // For example, "A,B,,C" adds "A", "B", "" and "C"; split drops trailing empty entries, so
        // "A,B," adds only "A" and "B".
        String menuConfArr[] = menuConfig.split(",");
        for (int i=0 ; i < menuConfArr.length ; i++)
        {
            mListMenu.add(menuConfArr[i]);
        }
    }



    public void clearList(){
        mListMenu.clear();
    }



    public ArrayList<String> getMenuList(){
        return mListMenu;
    }
}

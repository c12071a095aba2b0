/*
 * Holds the context passed to init and opens the voice popup for Lua. openBDVRView casts that
 * context to Activity, so init must receive an Activity first.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;

public class Helper {
    private static Context sContext = null;

    public static void init(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
    
    public static void openBDVRView(int luaFunction) {
    	BDVRView.setActivity((Activity)sContext);
    	BDVRView.showVRView(luaFunction);
    }
}

/*
 * Looks up integer resource ids by name at run time, using reflection on the host app's generated
 * R inner classes, so library code can find resources without compiling against that R. The single
 * instance is made on the first getResofR call. Its constructor loads each R$ class from the
 * application package name into static fields, and any class that is absent is logged and left
 * null. Each getter passes its class and a field name to getResourceId, which throws when that
 * class is null and returns -1 when the field cannot be read.
 */
package com.zaltetro.lib.ui.widgets;

import android.content.Context;

import com.zaltetro.lib.utils.KFLog;

public class KFResUtil {
    private static KFResUtil instance;

    private Context context;

    private static Class dimenClass;
    private static Class drawableClass;
    private static Class layoutClass;
    private static Class idClass;
    private static Class animClass;
    private static Class styleClass;
    private static Class styleableClass;
    private static Class stringClass;
    private static Class arrayClass;
    private static Class rawClass;

    private KFResUtil(Context context){
        // Keeps the application context rather than the caller's, so a short-lived Activity passed
        // in is not held by the singleton.
        this.context = context.getApplicationContext();

        try {
            // Each class is loaded by name from the package name, so a resource kind the app has
            // none of (no R$raw, for example) is simply left null.
            dimenClass = Class.forName(this.context.getPackageName() + ".R$dimen");
        } catch (ClassNotFoundException e) {
            KFLog.d(e.getMessage());
        }

        try {
            drawableClass = Class.forName(this.context.getPackageName() + ".R$drawable");
        } catch (ClassNotFoundException e) {
            KFLog.d(e.getMessage());
        }

        try {
            layoutClass = Class.forName(this.context.getPackageName() + ".R$layout");
        } catch (ClassNotFoundException e) {
            KFLog.d(e.getMessage());
        }

        try {
            idClass = Class.forName(this.context.getPackageName() + ".R$id");
        } catch (ClassNotFoundException e) {
            KFLog.d(e.getMessage());
        }

        try {
            animClass = Class.forName(this.context.getPackageName() + ".R$anim");
        } catch (ClassNotFoundException e) {
            KFLog.d(e.getMessage());
        }

        try {
            styleClass = Class.forName(this.context.getPackageName() + ".R$style");
        } catch (ClassNotFoundException e) {
            KFLog.d(e.getMessage());
        }

        try {
            styleableClass = Class.forName(this.context.getPackageName() + ".R$styleable");
        } catch (ClassNotFoundException e) {
            KFLog.d(e.getMessage());
        }

        try {
            stringClass = Class.forName(this.context.getPackageName() + ".R$string");
        } catch (ClassNotFoundException e) {
            KFLog.d(e.getMessage());
        }

        try {
            arrayClass = Class.forName(this.context.getPackageName() + ".R$array");
        } catch (ClassNotFoundException e) {
            KFLog.d(e.getMessage());
        }

        try {
            rawClass = Class.forName(this.context.getPackageName() + ".R$raw");
        } catch (ClassNotFoundException e) {
            KFLog.d(e.getMessage());
        }
    }

    public static KFResUtil getResofR(Context context){
        // The context matters only on the first call; later calls return the existing instance
        // whatever context they pass.
        if (instance == null)
            instance = new KFResUtil(context);
        return instance;
    }

    // Reads the named static field of the given R inner class; returns -1 if it cannot be read
    private int getResourceId(Class resClass, String resName) {
        // A null class means its R$ lookup failed in the constructor; in that case this throws
        // rather than returning -1.
        if (resClass == null) {
            KFLog.d("getRes(null," + resName + ")");
            throw new IllegalArgumentException("ResClass is not initialized.");
        }
        try {
            // R fields are static, so the object passed to getInt is ignored. For example,
            // getLayout("main") reads R$layout.main. A missing name or a field that is not an int
            // ends in the catch and yields -1.
            return resClass.getField(resName).getInt(resName);
        } catch (Exception e) {
            KFLog.d("getRes(" + resClass.getName() + ", " + resName
                    + ")");
            KFLog.d("Error getting resource. Make sure you have copied all resources (res/) from SDK to your project. ");
            KFLog.d(e.getMessage());
            return -1;
        }
    }

    public int getDimen(String name) {
        return getResourceId(dimenClass, name);
    }

    public int getDrawable(String name) {
        return getResourceId(drawableClass, name);
    }

    public int getLayout(String name) {
        return getResourceId(layoutClass, name);
    }

    public int getId(String name) {
        return getResourceId(idClass, name);
    }

    public int getAnim(String name) {
        return getResourceId(animClass, name);
    }

    public int getStyle(String name) {
        return getResourceId(styleClass, name);
    }

    public int getStyleable(String name) {
        // Only int fields of R$styleable resolve here; an int[] entry fails the getInt read and
        // returns -1.
        return getResourceId(styleableClass, name);
    }

    public int getString(String name) {
        return getResourceId(stringClass, name);
    }

    public int getArray(String name) {
        return getResourceId(arrayClass, name);
    }

    public int getRaw(String name) {
        return getResourceId(rawClass, name);
    }
}

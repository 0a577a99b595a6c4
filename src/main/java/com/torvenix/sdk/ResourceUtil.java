/*
 * Looks up resources by name at run time through getIdentifier, so code reaches layouts, drawables
 * and views without R fields. init must run first, because every method reads the static context.
 */
package com.torvenix.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Finds resources by name in the context's package; a file's ".xml" is not part of the name.
 */
public class ResourceUtil {
    /**
     * Shared by all calls; each init replaces it.
     */
    private static Context context;

    public static void init(Context context) {
        ResourceUtil.context = context;
    }

    private static int getId(String name, String type) {
        // replace removes every ".xml" in the name, not only a trailing one. getIdentifier gives 0
        // for an unknown name, which only getDrawable checks.
        return context.getResources().getIdentifier(name.replace(".xml", ""), type, context.getPackageName());
    }

    /**
     * The view is inflated without a parent, so root layout parameters from the file are not
     * applied.
     */
    public static View getLayout(String name) {
        return LayoutInflater.from(context).inflate(getId(name, "layout"), null);
    }

    public static Drawable getDrawable(String name) {
        int id = getId(name, "drawable");
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }

    public static View findView(View root, String name) {
        return root.findViewById(getId(name, "id"));
    }
}

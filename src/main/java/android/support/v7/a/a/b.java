/*
 * Resolves color state lists and drawables for a Context. From SDK 23 the framework call is used
 * directly. Before that, a per-Context cache is checked first, then the resource is inflated
 * through android.support.v7.a.a.a_2 and cached, and when inflation yields nothing
 * android.support.v4.content.a_2.b is used instead. Cache reads and writes share the lock c.
 */
package android.support.v7.a.a;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.v;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class b {

    /**
     * One TypedValue per thread, reused by every call of e on that thread, so lookups do not
     * allocate.
     */
    private static final ThreadLocal<TypedValue> a = new ThreadLocal<>();
    /**
     * Weak keys let a Context's cache disappear once nothing else holds that Context; each
     * SparseArray maps a resource id to an entry.
     */
    private static final WeakHashMap<Context, SparseArray<a_2>> b = new WeakHashMap<>(0);
    private static final Object c = new Object();

    public static ColorStateList a(Context context, int resId) {
        if(Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(resId);
        }
        else {
            ColorStateList csl = d(context, resId);
            if(csl != null) {
                return csl;
            }
            else {
                // null here means the resource is a plain color or inflation failed; only a real
                // result is cached.
                csl = c(context, resId);
                if(csl != null) {
                    a(context, resId, csl);
                    return csl;
                }
                else {
                    return android.support.v4.content.a_2.b(context, resId);
                }
            }
        }
    }

    public static Drawable b(Context context, int resId) {
        return v.a().a(context, resId);
    }

    private static ColorStateList c(Context context, int resId) {
        if(e(context, resId)) {
            return null;
        }
        else {
            Resources r = context.getResources();
            XmlResourceParser parser = r.getXml(resId);

            try {
                return android.support.v7.a.a.a_2.a(r, parser, context.getTheme());
            }
            catch (Exception ex) {
                // Any exception is logged and becomes null, so the fallback in a(Context,int)
                // handles the resource.
                Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", ex);
                return null;
            }
        }
    }

    private static ColorStateList d(Context context, int resId) {
        synchronized(c) {
            SparseArray<a_2> cache = b.get(context);
            if(cache != null && cache.size() > 0) {
                a_2 entry = cache.get(resId);
                if(entry != null) {
                    // An entry counts only for the Configuration it was built under; on a mismatch
                    // it is evicted, and the caller inflates again.
                    if(entry.b.equals(context.getResources().getConfiguration())) {
                        return entry.a;
                    }

                    cache.remove(resId);
                }
            }

            return null;
        }
    }

    private static void a(Context context, int resId, ColorStateList csl) {
        synchronized(c) {
            SparseArray<a_2> cache = b.get(context);
            if(cache == null) {
                cache = new SparseArray<>();
                b.put(context, cache);
            }

            // Records the Configuration current at caching time for the check in d.
            cache.append(resId, new a_2(csl, context.getResources().getConfiguration()));
        }
    }

    // True when the resource resolves to a plain color int rather than a state list
    private static boolean e(Context context, int resId) {
        Resources r = context.getResources();
        TypedValue value = a();
        r.getValue(resId, value, true);
        return value.type >= 28 && value.type <= 31;
    }

    private static TypedValue a() {
        TypedValue tv = a.get();
        if(tv == null) {
            tv = new TypedValue();
            a.set(tv);
        }

        return tv;
    }

    private static class a_2 {

        final ColorStateList a;
        final Configuration b;

        a_2(ColorStateList colorStateList, Configuration configuration) {
            this.a = colorStateList;
            this.b = configuration;
        }
    }
}

// Stand-in for glide's ResourceDrawableDecoder: a small working replacement (loads the drawable that an
// android.resource:// uri names, from this app or another installed one).
package com.bumptech.glide.load.resource.drawable;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.List;

import unnamed.Options;
import unnamed.LoadedResource;

public class ResourceDrawableDecoder {
    private final Context context;

    public ResourceDrawableDecoder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public boolean handles(Uri source, Options options) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(source.getScheme());
    }

    /**
     * The drawable, or null when the uri names nothing that can be found.
     */
    public LoadedResource<Drawable> decode(Uri source, int width, int height, Options options) {
        Context target = contextFor(source.getAuthority());
        if (target == null) {
            return null;
        }
        int id = resourceId(target, source);
        if (id == 0) {
            return null;
        }
        final Drawable drawable;
        try {
            drawable = target.getResources().getDrawable(id, target.getTheme());
        } catch (RuntimeException e) {
            return null;
        }
        if (drawable == null) {
            return null;
        }
        return new LoadedResource<Drawable>() {
            @Override
            public Class<Drawable> getResourceClass() {
                return Drawable.class;
            }

            @Override
            public Drawable get() {
                Drawable.ConstantState state = drawable.getConstantState();
                return state == null ? drawable : state.newDrawable();
            }

            @Override
            public int getSize() {
                return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
            }

            @Override
            public void recycle() {
            }
        };
    }

    private Context contextFor(String packageName) {
        if (packageName == null || packageName.equals(context.getPackageName())) {
            return context;
        }
        try {
            return context.createPackageContext(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static int resourceId(Context target, Uri source) {
        List<String> segments = source.getPathSegments();
        if (segments.size() == 1) {
            try {
                return Integer.parseInt(segments.get(0));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        if (segments.size() == 2) {
            return target.getResources().getIdentifier(segments.get(1), segments.get(0), source.getAuthority());
        }
        return 0;
    }
}

// Stand-in for Anko commons' org.jetbrains.anko.internals.AnkoInternals: starts an Activity with the given
// name/value pairs as Intent extras of their own types.
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.Pair;

public final class AnkoInternals {
    private AnkoInternals() {
    }

    public static void internalStartActivity(Context ctx, Class<? extends Activity> activity, Pair<String, ?>[] params) {
        ctx.startActivity(createIntent(ctx, activity, params));
    }

    public static <T> Intent createIntent(Context ctx, Class<? extends T> clazz, Pair<String, ?>[] params) {
        Intent intent = new Intent(ctx, clazz);
        if (params != null) {
            for (Pair<String, ?> param : params) {
                putExtra(intent, param.getFirst(), param.getSecond());
            }
        }
        return intent;
    }

    private static void putExtra(Intent intent, String name, Object value) {
        if (value == null) {
            intent.putExtra(name, (Serializable) null);
        } else if (value instanceof Integer) {
            intent.putExtra(name, (int) (Integer) value);
        } else if (value instanceof Long) {
            intent.putExtra(name, (long) (Long) value);
        } else if (value instanceof String) {
            intent.putExtra(name, (String) value);
        } else if (value instanceof CharSequence) {
            intent.putExtra(name, (CharSequence) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(name, (boolean) (Boolean) value);
        } else if (value instanceof Float) {
            intent.putExtra(name, (float) (Float) value);
        } else if (value instanceof Double) {
            intent.putExtra(name, (double) (Double) value);
        } else if (value instanceof Character) {
            intent.putExtra(name, (char) (Character) value);
        } else if (value instanceof Short) {
            intent.putExtra(name, (short) (Short) value);
        } else if (value instanceof Byte) {
            intent.putExtra(name, (byte) (Byte) value);
        } else if (value instanceof Bundle) {
            intent.putExtra(name, (Bundle) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(name, (Parcelable) value);
        } else if (value instanceof String[]) {
            intent.putExtra(name, (String[]) value);
        } else if (value instanceof Parcelable[]) {
            intent.putExtra(name, (Parcelable[]) value);
        } else if (value instanceof int[]) {
            intent.putExtra(name, (int[]) value);
        } else if (value instanceof long[]) {
            intent.putExtra(name, (long[]) value);
        } else if (value instanceof boolean[]) {
            intent.putExtra(name, (boolean[]) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(name, (Serializable) value);
        } else {
            throw new IllegalArgumentException("Intent extra " + name + " has wrong type " + value.getClass().getName());
        }
    }
}

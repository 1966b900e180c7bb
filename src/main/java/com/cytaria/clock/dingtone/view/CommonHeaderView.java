/*
 * Builds a title bar by inflating a fixed header layout into itself, then reading optional title,
 * title colour and left and right icon attributes and applying them. An icon is shown and made
 * clickable only when its resource id is positive, and its clicks go through onLeftIconClick or
 * onRightIconClick to the OnIconClickListener, if one is set. Child views are found by id through
 * a lazily created map, so each successful lookup is done once.
 */
package com.cytaria.clock.dingtone.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytaria.clock.dingtone.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CommonHeaderView extends ConstraintLayout {
    public OnIconClickListener iconClickListener;
    /**
     * Maps a view id, boxed as an Integer, to the child view found for it; created on first use by
     * findViewCached.
     */
    public HashMap viewCache;

    public interface OnIconClickListener {
        default void onLeftIconClick(View view) {
        }

        default void onRightIconClick(View view) {
        }

        /**
         * Static forms of the two default methods; both do nothing, just as the defaults do.
         */
        public final class DefaultImpls {
            public static void onLeftIconClick(OnIconClickListener onIconClickListener, View view) {
            }

            public static void onRightIconClick(OnIconClickListener onIconClickListener, View view) {
            }
        }
    }

    /**
     * When bit 2 of mask is set the attribute set is replaced with null, so no XML attributes are
     * read.
     */
    public CommonHeaderView(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    public CommonHeaderView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @SuppressLint("WrongConstant")
    public final void setLeftIcon(int iconRes) {
        // The constructor passes -1 when the attribute is absent, so this block is skipped and the
        // icon keeps whatever visibility the inflated layout gave it.
        if (iconRes > 0) {
            ImageView imageView = (ImageView) findViewCached(R.id.iv_left);
            Intrinsics.checkNotNullExpressionValue(imageView, "iv_left");
            imageView.setVisibility(View.VISIBLE);
            ((ImageView) findViewCached(R.id.iv_left)).setImageResource(iconRes);
            ((ImageView) findViewCached(R.id.iv_left)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The listener receives the header view itself, not the tapped icon.
                    CommonHeaderView.this.onLeftIconClick(CommonHeaderView.this);
                }
            });
        }
    }

    @SuppressLint("WrongConstant")
    private final void setRightIcon(int iconRes) {
        if (iconRes > 0) {
            ImageView imageView = (ImageView) findViewCached(R.id.iv_right);
            Intrinsics.checkNotNullExpressionValue(imageView, "iv_right");
            imageView.setVisibility(View.VISIBLE);
            ((ImageView) findViewCached(R.id.iv_right)).setImageResource(iconRes);
            ((ImageView) findViewCached(R.id.iv_right)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CommonHeaderView.this.onRightIconClick(CommonHeaderView.this);
                }
            });
        }
    }

    public final void setTitle(String title) {
        TextView textView = (TextView) findViewCached(R.id.title_ftv);
        Intrinsics.checkNotNullExpressionValue(textView, "title_ftv");
        textView.setText(title);
    }

    public final void setTitleColor(int color) {
        ((TextView) findViewCached(R.id.title_ftv)).setTextColor(color);
    }

    public final OnIconClickListener getIconClickListener() {
        return this.iconClickListener;
    }

    public final void onLeftIconClick(View view) {
        OnIconClickListener onIconClickListener = this.iconClickListener;
        // With no listener set, an icon tap does nothing.
        if (onIconClickListener != null) {
            onIconClickListener.onLeftIconClick(view);
        }
    }

    public final void onRightIconClick(View view) {
        OnIconClickListener onIconClickListener = this.iconClickListener;
        if (onIconClickListener != null) {
            onIconClickListener.onRightIconClick(view);
        }
    }

    /**
     * Unlike setOnIconClickListener, this accepts null, which turns icon clicks into no-ops.
     */
    public final void setIconClickListener(OnIconClickListener onIconClickListener) {
        this.iconClickListener = onIconClickListener;
    }

    public final void setOnIconClickListener(OnIconClickListener onIconClickListener) {
        Intrinsics.checkNotNullParameter(onIconClickListener, "onIconClickListener");
        this.iconClickListener = onIconClickListener;
    }

    public CommonHeaderView(Context context) {
        // Mask 2 makes the delegated constructor drop the attribute set.
        this(context, null, 2, (DefaultConstructorMarker) null);
    }

    @SuppressLint("ResourceType")
    public CommonHeaderView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // The layout must be inflated before the setters below, because they find their child
        // views in it.
        LayoutInflater.from(context).inflate(R.layout.view_common_header, this);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CommonHeaderView);
        String title = typedArray.getString(R.styleable.CommonHeaderView_chvTitle);
        // The default -1 is the colour int 0xFFFFFFFF, opaque white, and setTitleColor always
        // applies it, so a header with no colour attribute gets white title text.
        int color = typedArray.getColor(R.styleable.CommonHeaderView_chvTitleColor, -1);
        int leftIcon = typedArray.getResourceId(R.styleable.CommonHeaderView_chvLeftIcon, -1);
        int rightIcon = typedArray.getResourceId(R.styleable.CommonHeaderView_chvRightIcon, -1);
        // All values are read before recycling; the setters after this work only on the local
        // copies.
        typedArray.recycle();
        setLeftIcon(leftIcon);
        setRightIcon(rightIcon);
        // A missing title attribute yields null, which the TextView shows as empty text.
        setTitle(title);
        setTitleColor(color);
    }

    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // A failed lookup stores null, which reads back as a miss, so an absent id is searched for
        // again on every call.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}

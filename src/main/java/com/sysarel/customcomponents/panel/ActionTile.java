/*
 * Builds a horizontal row in code: left icon, a weighted column with the title above the info
 * text, and right icon. Each setter changes its part in place. setHasError only switches the info
 * text's colour between the error colour the banner also uses and the normal info colour.
 */
package com.sysarel.customcomponents.panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sysarel.customcomponents.R;

/**
 * A list row: an icon, a title with an info line under it (red while it reports an error) and an icon
 * at the end, such as a chevron.
 */
public class ActionTile extends LinearLayout {

    private final ImageView iconLeft;
    private final TextView title;
    private final TextView info;
    private final ImageView iconRight;

    public ActionTile(Context context) {
        this(context, null);
    }

    public ActionTile(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconLeft = new ImageView(context);
        title = new TextView(context);
        info = new TextView(context);
        iconRight = new ImageView(context);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.addView(title);
        texts.addView(info);
        addView(iconLeft);
        // Zero width with weight 1 makes the text column take all the space left between the two
        // icons.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(iconRight);
        // Called during construction so the info text starts in its normal info colour rather than
        // the default text colour.
        setHasError(false);
    }

    public String getTitle() {
        // Returns what the title shows as a plain String, without any styling spans.
        return title.getText().toString();
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setInfo(String text) {
        info.setText(text);
    }

    public void setHasError(boolean hasError) {
        // The error colour is the same resource the error banner uses as its background.
        info.setTextColor(ContextCompat.getColor(getContext(), hasError ? R.color.fleet_banner_error : R.color.action_tile_info));
    }

    /**
     * A null drawable clears the icon; the same holds for the right icon.
     */
    public void setIconLeft(@Nullable Drawable drawable) {
        iconLeft.setImageDrawable(drawable);
    }

    public void setIconRight(@Nullable Drawable drawable) {
        iconRight.setImageDrawable(drawable);
    }
}

/*
 * A single-line text input view made of an icon, an edit field and an underline, all reached
 * through a view binding created once the layout is inflated. Callers set the text, hint, icon and
 * one of four input modes. Each mode changes the keyboard type, text colour, cursor drawable and
 * underline colour together. Every text change, including ones made through setInput, is passed as
 * a string to the single registered Listener. Focus listeners set on the widget are moved onto the
 * inner field.
 */
package app.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import app.R;
import app.databinding.FragmentWidgetInputBinding;

import com.sysarel.customcomponents.extension.EditTextKt;

@Deprecated
public class WidgetInputOneLine extends RelativeLayout {
    /**
     * Resource id 0 is never a valid string resource, so it marks the request to clear the hint.
     */
    protected static final int NO_PLACEHOLDER = 0;

    /**
     * Stays null until onFinishInflate runs, so every accessor below requires the view to have
     * been inflated from a layout first; calling one earlier throws NullPointerException.
     */
    private FragmentWidgetInputBinding binding;

    /**
     * May be null, in which case text changes are ignored. Only one listener is held, and setting
     * another replaces it.
     */
    private Listener listener;

    public interface Listener {
        void onInputChanged(String input);
    }

    public enum InputMode {
        EMAIL, PASSWORD, NUMBER, NUMBER_QR
    }

    /**
     * Delegates with null attributes. The binding still depends on onFinishInflate, which only
     * runs when the view is inflated from a layout.
     */
    public WidgetInputOneLine(final Context context) {
        this(context, null);
    }

    public WidgetInputOneLine(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public String getInput() {
        return binding.inputField.getText().toString();
    }

    public void setInput(final String input) {
        // setText fires the text watcher added in onFinishInflate, so the listener also hears
        // programmatic changes.
        binding.inputField.setText(input);
    }

    public void setIcon(@DrawableRes final int resourceId) {
        binding.inputIcon.setImageResource(resourceId);
    }

    public void setPlaceholder(@StringRes final int resourceId) {
        if (resourceId == NO_PLACEHOLDER) {
            binding.inputField.setHint("");
        } else {
            binding.inputField.setHint(resourceId);

        }
    }

    public void setMode(@NonNull final InputMode mode) {
        // Both colours are looked up on every call, so a changed theme or configuration is picked
        // up the next time a mode is set.
        final int colorPrimary = ContextCompat.getColor(getContext(), R.color.middleground_primary);
        final int colorSecondary = ContextCompat.getColor(getContext(), R.color.foreground_secondary);

        switch (mode) {
            case EMAIL:
                EditTextKt.setCursorDrawable(binding.inputField, R.drawable.image_text_cursor_secondary);
                binding.inputField.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                binding.inputField.setTextColor(colorSecondary);
                // HideReturnsTransformationMethod shows the text as typed, replacing a password
                // mask left by an earlier PASSWORD mode.
                binding.inputField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                binding.inputLine.setBackgroundColor(colorSecondary);
                break;
            case PASSWORD:
                EditTextKt.setCursorDrawable(binding.inputField, R.drawable.image_text_cursor_secondary);
                // TYPE_CLASS_TEXT with the password variation gives a text keyboard, while the
                // transformation below masks the characters on screen.
                binding.inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                binding.inputField.setTextColor(colorSecondary);
                binding.inputField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                binding.inputLine.setBackgroundColor(colorSecondary);
                break;
            case NUMBER:
                EditTextKt.setCursorDrawable(binding.inputField, R.drawable.image_text_cursor_secondary);
                binding.inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
                binding.inputField.setTextColor(colorSecondary);
                binding.inputLine.setBackgroundColor(colorSecondary);
                break;
            case NUMBER_QR:
                // Unlike the other modes, NUMBER_QR uses the middleground cursor and the primary
                // colour for both the text and the underline.
                EditTextKt.setCursorDrawable(binding.inputField, R.drawable.image_text_cursor_middleground);
                binding.inputField.setInputType(
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                        | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                binding.inputField.setTextColor(colorPrimary);
                binding.inputLine.setBackgroundColor(colorPrimary);
            // NUMBER_QR reaches this case by falling through, and the break has no further effect.
            default:
                break;
        }
    }

    /**
     * Listeners attached to the widget go to the inner field, so they report focus of the editable
     * text rather than of this container.
     */
    @Override
    public void setOnFocusChangeListener(final View.OnFocusChangeListener listener) {
        binding.inputField.setOnFocusChangeListener(listener);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here rather than in the constructors because the child views from the
        // layout exist only once inflation has finished.
        binding = FragmentWidgetInputBinding.bind(this);
        binding.inputField.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(final CharSequence s, final int start,
                final int count, final int after) {
                // NoOp
            }

            @Override public void onTextChanged(final CharSequence s, final int start,
                final int before, final int count) {
                // NoOp
            }

            // The listener field is read on every change, so a listener set after inflation still
            // receives later edits.
            @Override public void afterTextChanged(final Editable s) {
                if (listener != null) {
                    listener.onInputChanged(s.toString());
                }
            }
        });
    }

    public void setListener(final Listener listener) {
        this.listener = listener;
    }
}

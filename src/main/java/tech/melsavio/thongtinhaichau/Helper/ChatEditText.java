/*
 * Extends the support EditText so that each key event reaching it before the input method, such as
 * back closing the keyboard, is first reported to an optional listener. Default handling still
 * runs afterwards, and the listener's call has no return value, so it cannot consume the event.
 */
package tech.melsavio.thongtinhaichau.Helper;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * EditText that reports keys pressed while its keyboard is up (such as back closing it).
 */
public class ChatEditText extends AppCompatEditText {
    private KeyImeChange keyImeChangeListener;

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyImeChangeListener(KeyImeChange listener) {
        keyImeChangeListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // With no listener set, only the default handling runs.
        if (keyImeChangeListener != null) {
            keyImeChangeListener.onKeyIme(keyCode, event);
        }
        // Always returns the default result, whatever the listener did.
        return super.onKeyPreIme(keyCode, event);
    }

    public interface KeyImeChange {
        void onKeyIme(int keyCode, KeyEvent event);
    }
}

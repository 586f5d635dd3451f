/*
 * Extends the platform Dialog so that several listeners can hear each show, cancel and dismiss,
 * where the platform keeps only one of each. The constructor installs one platform listener per
 * event, which relays the event to every added listener in the order added, passing this dialog.
 */
package net.valmevik.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog that reports show, cancel and dismiss to any number of listeners.
 */
public class BaseDialog extends Dialog {

    private final List<OnShowListener> showListeners = new ArrayList<>();
    private final List<OnCancelListener> cancelListeners = new ArrayList<>();
    private final List<OnDismissListener> dismissListeners = new ArrayList<>();

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // These three registrations are the fan-out; calling setOnShowListener,
        // setOnCancelListener or setOnDismissListener on this dialog later replaces one of them
        // and silences the added listeners for that event.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Iterates over a copy, so a listener that adds another listener during the
                // callback does not change the list being looped; the new one is heard from the
                // next event on.
                for (OnShowListener listener : new ArrayList<>(showListeners)) {
                    listener.onShow(BaseDialog.this);
                }
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                for (OnCancelListener listener : new ArrayList<>(cancelListeners)) {
                    listener.onCancel(BaseDialog.this);
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                for (OnDismissListener listener : new ArrayList<>(dismissListeners)) {
                    listener.onDismiss(BaseDialog.this);
                }
            }
        });
    }

    public void addOnShowListener(OnShowListener listener) {
        showListeners.add(listener);
    }

    public void addOnCancelListener(OnCancelListener listener) {
        cancelListeners.add(listener);
    }

    public void addOnDismissListener(OnDismissListener listener) {
        dismissListeners.add(listener);
    }

    public interface OnShowListener {
        void onShow(BaseDialog dialog);
    }

    public interface OnCancelListener {
        void onCancel(BaseDialog dialog);
    }

    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }
}

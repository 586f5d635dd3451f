/*
 * Drives VerificationCodeView through its input child under Robolectric, counting listener calls
 * in two fields, to check that only the fourth typed digit fires inputComplete and that
 * clearEditText empties the content and reports one deletion without a second completion.
 */
package net.valmevik.app.view;

import android.widget.EditText;

import net.valmevik.app.view.verification.VerificationCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VerificationCodeViewTest {
    private int completed;
    private int deleted;

    @Test
    public void fourthDigitCompletesAndClearEmpties() {
        VerificationCodeView view = new VerificationCodeView(RuntimeEnvironment.getApplication(), null);
        view.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                completed++;
            }

            @Override
            public void deleteContent(boolean isDelete) {
                deleted++;
            }
        });
        // The test relies on the view's second child being the EditText that takes the digits.
        EditText editText = (EditText) view.getChildAt(1);

        // append fires the EditText's text watchers as typing would, so the view sees one digit at
        // a time.
        editText.append("1");
        editText.append("2");
        editText.append("3");
        assertEquals(0, completed);
        editText.append("4");
        assertEquals(1, completed);
        assertEquals("1234", view.getEditContent());

        view.clearEditText();
        assertEquals("", view.getEditContent());
        assertEquals(1, deleted);
        // completed staying at 1 shows that clearing does not fire inputComplete again.
        assertEquals(1, completed);
    }
}

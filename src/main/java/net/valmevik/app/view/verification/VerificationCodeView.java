/*
 * Draws a row of four bordered boxes with a full-size EditText on top. The EditText has
 * transparent text, no cursor, no background and 1 sp text, so touches on the row reach it and the
 * keyboard types into it. After each change, afterTextChanged copies character i into box i and
 * clears the rest of the boxes. It then tells the listener about a deletion, or about the moment
 * the fourth digit arrives. The length field carries the previous text length from one change to
 * the next so the two events can be told apart.
 */
package net.valmevik.app.view.verification;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.valmevik.app.view.UIUtils;

/**
 * Four digit boxes. The digits are typed into one transparent EditText laid over the boxes, and
 * each box shows one of them.
 */
public class VerificationCodeView extends FrameLayout {
    private static final int COUNT = 4;
    private final TextView[] boxes = new TextView[COUNT];
    private final EditText editText;
    private InputCompleteListener inputCompleteListener;
    /**
     * The text length after the last change. It starts at 0 and is compared with the new length on
     * each change.
     */
    private int length;

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent(boolean isDelete);
    }

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        // Boxes are 48 dp tall with 6 dp on each side. Weight 1 with zero width splits the row's
        // width equally among the four.
        int size = UIUtils.dp2px(48, context);
        int margin = UIUtils.dp2px(6, context);
        for (int i = 0; i < COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(UIUtils.dp2px(1, context), Color.GRAY);
            border.setCornerRadius(UIUtils.dp2px(4, context));
            box.setBackground(border);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, size, 1);
            params.setMargins(margin, 0, margin, 0);
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps the text at COUNT characters, so there is never a character
        // without a box. Longer input is cut to four.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        editText.setBackground(null);
        editText.setPadding(0, 0, 0, 0);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        // The tiny text size keeps the hidden text from changing the overlay's size.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 1);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int previous = length;
                // Updated before the listener check, so later changes compare against the right
                // previous length even while no listener is set.
                length = s.length();
                for (int i = 0; i < COUNT; i++) {
                    // Example: the text "12" fills the boxes "1", "2", "", "".
                    boxes[i].setText(i < length ? String.valueOf(s.charAt(i)) : "");
                }
                if (inputCompleteListener == null) {
                    return;
                }
                // Example: going from "123" to "12" gives 2 < 3, so deleteContent(true) fires.
                // Going from "123" to "1234" gives inputComplete. Deleting the fourth digit and
                // typing it again fires inputComplete again. clearEditText on a full code counts
                // as a deletion.
                if (length < previous) {
                    inputCompleteListener.deleteContent(true);
                } else if (length == COUNT && previous < COUNT) {
                    inputCompleteListener.inputComplete();
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * The raw text, which can be shorter than four digits. Check its length before using it as a
     * code.
     */
    public String getEditContent() {
        return editText.getText().toString();
    }

    public void clearEditText() {
        editText.setText("");
    }
}

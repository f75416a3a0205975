/*
 * Builds a vertical layout in code: an EditText filling the spare height, a 1 px line and a
 * right-aligned counter. The setters only store values and return this for chaining. show()
 * applies the length filter, text color and size, and line color, then refreshes the counter. The
 * widget listens to its own EditText, so every edit recomputes the counter from the current length
 * and the stored limit.
 */
package com.selnolin.uututorstudent.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Multi-line text box with a length limit, a line under it and a counter: "n/max" for the type
 * "Percentage", the characters left otherwise. Configure with the setters, then call show().
 */
public class AnFQNumEditText extends LinearLayout implements TextWatcher {

    private final EditText editText;
    private final View line;
    private final TextView tvNum;
    private int maxLength = 100;
    private String type = "Percentage";
    private String lineColor = "#99B6B6B6";
    private int etColor = Color.BLACK;
    private float etTextSize = 14f;

    public AnFQNumEditText(Context context) {
        this(context, null);
    }

    public AnFQNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(4);
        editText.addTextChangedListener(this);
        // Height 0 with weight 1 gives the EditText all the height left after the line and the
        // counter.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        line = new View(context);
        // The line is 1 physical pixel, not 1 dp, and has no color until show() sets it.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        tvNum = new TextView(context);
        tvNum.setGravity(Gravity.END);
        tvNum.setTextColor(Color.GRAY);
        addView(tvNum, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public AnFQNumEditText setLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public AnFQNumEditText setType(String type) {
        this.type = type;
        return this;
    }

    public AnFQNumEditText setLineColor(String lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    /** @param colorRes a color resource id, e.g. R.color.base_text */
    public AnFQNumEditText setEtColor(int colorRes) {
        // The resource is resolved at once, so an unknown id throws here rather than in show().
        this.etColor = ContextCompat.getColor(getContext(), colorRes);
        return this;
    }

    public AnFQNumEditText setEtTextSize(float sp) {
        this.etTextSize = sp;
        return this;
    }

    public void show() {
        // Filters only act on new input. Text already longer than a lowered limit stays, and the
        // remaining count can then go below zero.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.setTextColor(etColor);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, etTextSize);
        // A malformed lineColor string makes parseColor throw at this point.
        line.setBackgroundColor(Color.parseColor(lineColor));
        updateNum();
    }

    public Editable getAFEdittextText() {
        return editText.getText();
    }

    private void updateNum() {
        int n = editText.getText().length();
        // The comparison is exact and case-sensitive, so any other type, null included, shows the
        // remaining count. With limit 100 and 37 characters, the counter reads "37/100" or "63".
        tvNum.setText("Percentage".equals(type) ? n + "/" + maxLength : String.valueOf(maxLength - n));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateNum();
    }
}

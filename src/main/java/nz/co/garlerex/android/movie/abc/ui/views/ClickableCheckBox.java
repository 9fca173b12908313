/*
 * Shows a checkbox whose label is split into three text views, so that one phrase of the label can
 * have its own click handler. setText and setClickableText each store their string and re-split
 * the label around the first occurrence of the clickable phrase. Taps on the first two parts
 * toggle the checkbox until setOnClickListener replaces the middle part's handler. The Checkable
 * methods all delegate to the inner checkbox.
 */
package nz.co.garlerex.android.movie.abc.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;

public class ClickableCheckBox extends LinearLayout implements Checkable {

    CheckBox mCheckBox;
    private TextView mPart1;
    private TextView mPart2;
    private TextView mPart3;
    private String mText;
    private String mClickableText;

    /**
     * Shared by the first and middle text parts, so tapping the label toggles the box the way a
     * normal checkbox label does.
     */
    private OnClickListener textClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            mCheckBox.toggle();
        }
    };


    public ClickableCheckBox(Context context) {
        super(context);
        setupViews(context);
    }

    /**
     * Only the constructors that take attributes read the styled texts; the one-argument
     * constructor leaves both strings null and never splits the label.
     */
    public ClickableCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
        loadAttributes(context, attrs, 0);
    }

    public ClickableCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews(context);
        loadAttributes(context, attrs, defStyle);
    }

    private void loadAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClickableCheckBox, defStyle, 0);
        try {
            // The clickable text is set before the text and each setter re-splits, so the second
            // split is the one that holds when both values are present.
            setClickableText(ta.getString(0));
        } finally {
            ta.recycle();
        }

        // The plain text comes from the standard android text attribute, not from the custom
        // styleable.
        TypedArray taText = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        try {
            CharSequence cs = taText.getText(0);
            setText(cs != null ? cs.toString() : null);
        } finally {
            taText.recycle();
        }
    }

    private void setupViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(2131427659, this, true);
        mCheckBox = (CheckBox) view.findViewById(R.id.view_clickable_checkbox_checkbox);
        mPart1 = (TextView) view.findViewById(R.id.view_clickable_checkbox_part1);
        mPart2 = (TextView) view.findViewById(R.id.view_clickable_checkbox_part2);
        mPart3 = (TextView) view.findViewById(R.id.view_clickable_checkbox_part3);
        mPart1.setOnClickListener(textClickListener);
        mPart2.setOnClickListener(textClickListener);
    }

    /**
     * This replaces only the middle part's listener, so afterwards tapping the clickable phrase no
     * longer toggles the checkbox while the first part still does.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        mPart2.setOnClickListener(onClickListener);
    }

    @Override
    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
    }

    @Override
    public void toggle() {
        mCheckBox.toggle();
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
        setTextSections();
    }

    public String getClickableText() {
        return mClickableText;
    }

    public void setClickableText(String clickableText) {
        this.mClickableText = clickableText;
        setTextSections();
    }

    /**
     * Part three never gets a click listener, so text after the clickable phrase does not respond
     * to taps.
     */
    private void setTextSections() {
        if (mText == null && mClickableText == null) {
            mPart1.setText("");
            mPart2.setText("");
            mPart3.setText("");
        } else if (mText == null) {
            mPart1.setText("");
            mPart2.setText(mClickableText);
            mPart3.setText("");
        } else if (mClickableText == null) {
            mPart1.setText(mText);
            mPart2.setText("");
            mPart3.setText("");
        } else {
            int part2Start = mText.indexOf(mClickableText);
            int part2End = part2Start >= 0 ? part2Start + mClickableText.length() : -1;

            // When the phrase isn't in the text, the whole text plus a space becomes part one and
            // the phrase is appended as part two.
            if (part2Start < 0 && part2End < 0) {
                mPart1.setText(mText + " ");
                mPart2.setText(mClickableText);
                mPart3.setText("");
            } else {
                if (part2Start > 0) {
                    mPart1.setText(mText.substring(0, part2Start));
                } else {
                    mPart1.setText("");
                }

                mPart2.setText(mClickableText);

                // When the phrase ends the text, part three is empty.
                if (part2End < mText.length()) {
                    mPart3.setText(mText.substring(part2End));
                } else {
                    mPart3.setText("");
                }
            }
        }
    }
}

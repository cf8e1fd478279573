/*
 * Two-option gender picker drawn as a pair of text views, with a title and an error line. Both
 * taps and setGender go through updateSelection, which stores the choice, recolours both options
 * and notifies the listener, so a choice set from code is reported just like a tap. The view can
 * take focus in touch mode and hides the soft keyboard whenever it gains focus.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.enums.Gender;

public class GenderView extends RelativeLayout implements View.OnClickListener {
    private Gender gender;
    private TextView titleText;
    private TextView maleText;
    private TextView femaleText;
    private TextView errorText;

    private int unselectedTextColor;
    private int selectedTextColor;
    private int selectedBackgroundColor;
    private GenderSelectListener listener;

    public GenderView( Context context ) {
        super(context);
        this.initViews(context);
    }

    public interface GenderSelectListener {
        void onGenderSelected( Gender gender );
    }

    @Override
    public void onClick( View v ) {
        // Clicks from any view other than the two option ids are ignored.
        switch (v.getId()) {
            case R.id.male:
                this.updateSelection(Gender.MALE);
                break;
            case R.id.female:
                this.updateSelection(Gender.FEMALE);
                break;
        }
    }

    public void setOnSelectListener( GenderSelectListener listener ) {
        this.listener = listener;
    }

    public Gender getGender() {
        return gender;
    }

    /**
     * Passing null clears both highlights, because neither comparison matches, and null is then
     * passed to the listener.
     */
    public void setGender( Gender gender ) {
        this.updateSelection(gender);
    }

    public void setTitle( String title ) {
        titleText.setText(title);
    }

    public void setError( String message ) {
        // INVISIBLE keeps the error line's space, so the layout does not jump when a message
        // appears.
        if (StringUtils.isEmpty(message)) {
            errorText.setText("");
            errorText.setVisibility(View.INVISIBLE);
        } else {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(message);
        }
    }

    private void initViews( Context context ) {
        inflate(context, R.layout.view_gender, this);
        // Lets the view itself take focus from a touch; gaining focus triggers the listener below,
        // which hides the soft keyboard.
        this.setFocusableInTouchMode(true);
        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange( View v, boolean hasFocus ) {
                if (hasFocus) {
                    UiUtils.hideKeyboardFromView(getContext(), GenderView.this);
                }
            }
        });
        int padding = getResources().getDimensionPixelSize(R.dimen.view_gender_padding);
        this.setPadding(padding, padding, padding, padding);
        this.titleText = this.findViewById(R.id.text_title);
        this.maleText = this.findViewById(R.id.male);
        this.femaleText = this.findViewById(R.id.female);
        this.errorText = this.findViewById(R.id.gender_error);

        this.maleText.setOnClickListener(this);
        this.femaleText.setOnClickListener(this);
        // The three colours are resolved once here and reused by every updateSelection call.
        this.unselectedTextColor = ContextCompat.getColor(this.getContext(), R.color.view_gender_text);
        this.selectedTextColor = ContextCompat.getColor(this.getContext(), R.color.view_gender_text_selected);
        this.selectedBackgroundColor = ContextCompat.getColor(this.getContext(), R.color.view_gender_selection);
    }

    private void updateSelection( Gender gender ) {
        this.gender = gender;

        // Each option's colours come from its own comparison with the stored value, so at most one
        // option is highlighted.
        maleText.setTextColor((gender == Gender.MALE) ? selectedTextColor : unselectedTextColor);
        maleText.setBackgroundColor((gender == Gender.MALE) ? selectedBackgroundColor : Color.TRANSPARENT);
        femaleText.setTextColor((gender == Gender.FEMALE) ? selectedTextColor : unselectedTextColor);
        femaleText.setBackgroundColor((gender == Gender.FEMALE) ? selectedBackgroundColor : Color.TRANSPARENT);

        // The listener is called even when the value has not changed, for example when setGender
        // repeats the current choice.
        if (listener != null) {
            listener.onGenderSelected(gender);
        }
    }
}

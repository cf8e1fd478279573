/*
 * Shows a selectable list of language names and sends the confirmed choice to the presenter. The
 * presenter supplies the list and any saved choice through showLanguages. Tapping a row only
 * records the pick and enables the confirm button, and the button click passes the recorded string
 * to setLanguage. Opening through start and closing through finish both use the fade animation
 * pair.
 */
package com.zaltanor.androidnative.mvp.language;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.arrontech.androidnative.R;

import java.util.List;

import unnamed.BaseMvpActivity;
import unnamed.LanguageSettingsContract;
import unnamed.LanguageSettingsPresenter;
import unnamed.PresenterContract;

public class LanguageActivity extends BaseMvpActivity implements LanguageSettingsContract.View2 {
    private ListView languagesList;
    private ArrayAdapter<String> adapter;
    private Button selectionButton;
    /**
     * Holds the language the button will send: either the saved choice or the last tapped row.
     */
    private String selectedLanguage;

    public static Intent createIntent(Context context) {
        return new Intent(context, LanguageActivity.class);
    }

    public static void start(Activity activity) {
        activity.startActivity(createIntent(activity));
        // The platform applies this transition only when it is called right after startActivity,
        // so it affects this launch.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        languagesList = findViewById(R.id.languages_list);
        selectionButton = findViewById(R.id.language_selection_button);
        // A touch outside the activity's window bounds finishes it.
        setFinishOnTouchOutside(true);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so every exit through finish fades instead of using the
        // default animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected LanguageSettingsContract.Presenter createPresenter() {
        // The click handler casts getPresenter() to LanguageSettingsContract.Presenter, so the
        // presenter created here must keep that type.
        return new LanguageSettingsPresenter();
    }

    @Override
    protected boolean hasBottomBar() {
        return false;
    }

    @Override
    public void showLanguages(List<String> languages, String selectedLanguage) {
        // Each call installs a fresh adapter and fresh listeners, so a repeated call fully
        // replaces the list and its handlers.
        adapter = new ArrayAdapter<>(this, R.layout.item_text, languages);
        languagesList.setAdapter(adapter);

        if (selectedLanguage != null) {
            // The row to check is found by equality with the saved string, and the field then
            // takes the list's own element at that index.
            int index = languages.indexOf(selectedLanguage);
            languagesList.setItemChecked(index, true);
            this.selectedLanguage = (String) languagesList.getItemAtPosition(index);
        } else {
            this.selectedLanguage = null;
            // With no saved choice the button stays disabled until a row is tapped, so
            // setLanguage never gets null from a click.
            selectionButton.setEnabled(false);
        }

        languagesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LanguageActivity.this.selectedLanguage = adapter.getItem(position);
                selectionButton.setEnabled(true);
                languagesList.setItemChecked(position, true);
            }
        });

        selectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LanguageSettingsContract.Presenter) getPresenter()).setLanguage(LanguageActivity.this.selectedLanguage);
            }
        });
    }
}

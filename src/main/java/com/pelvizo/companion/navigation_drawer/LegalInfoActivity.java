/*
 * Builds one text screen chosen by a boolean extra, setting the matching title and text resources,
 * with a plain TextView as its entire content.
 */
package com.pelvizo.companion.navigation_drawer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.chrysler.companion.R;

/** The privacy policy when fragment_type_privacy is true, else the legal information. */
public class LegalInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to false, giving the legal information screen.
        boolean privacy = getIntent().getBooleanExtra("fragment_type_privacy", false);
        setTitle(privacy ? R.string.privacy_policy : R.string.legal_info);
        TextView txvText = new TextView(this);
        txvText.setText(privacy ? R.string.privacy_policy_text : R.string.legal_info_text);
        setContentView(txvText);
    }
}

// A stand-in for the sign-in service: "Sign in" asks for no credentials and signs in at once.
package com.pelvizo.companion.features.landing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chrysler.companion.R;
import com.pelvizo.companion.PelvizoApp;
import com.pelvizo.companion.features.main.MainActivity;
import com.pelvizo.companion.statemanagement.UserManager;

/** Landing screen: sign in, or continue as guest. */
public class LandingActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        findViewById(R.id.btn_landing_sign_in).setOnClickListener(this);
        findViewById(R.id.btn_landing_guest).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        PelvizoApp.getInstance().setCurrentUser(new UserManager(view.getId() == R.id.btn_landing_guest));
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}

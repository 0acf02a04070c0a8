/*
 * Creates a screen that only inflates the registration layout as its content, with no views bound
 * or handlers attached.
 */
package com.cyrovex.maahimember;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class RegistrationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
    }
}

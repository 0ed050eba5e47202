/*
 * Screen that only inflates activity_contact, so the name and address it shows come wholly from
 * that layout and its strings.
 */
package com.ralmerix;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the developer's name and contact address.
 */
public class ContactActivity extends AppCompatActivity {
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_contact);
    }
}

/*
 * Screen for changing the phone number: a plain AppCompatActivity that only inflates
 * activity_change_phone_number when created, with no logic attached.
 */
package com.galravel.insurance.module.setting.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.minofen.anlanbao.R;

public class ChangePhoneNumberActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_number);
    }
}

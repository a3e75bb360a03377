/*
 * Screen for changing the bank card: on creation it only inflates activity_change_bank through
 * ActivityBase and adds no behaviour of its own.
 */
package com.galravel.insurance.module.setting.ui.activity;

import android.os.Bundle;

import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.ui.ActivityBase;

public class ChangeBankActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_bank);
    }
}

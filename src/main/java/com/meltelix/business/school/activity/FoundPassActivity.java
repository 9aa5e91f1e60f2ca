package com.meltelix.business.school.activity;

/**
 * Forgotten transaction password: a new one is set with an SMS code sent to the bound phone, the
 * same way SettingPassActivity sets the first one (sendCapBF.jspx, then setPayPass.jspx).
 */
public class FoundPassActivity extends SettingPassActivity {

    @Override
    protected String getActivtyTitle() {
        return "找回交易密码";
    }
}

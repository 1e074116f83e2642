/*
 * Entry screen that gates the app on a stored privacy agreement. If the flag saved in Prefs is
 * already set, onCreate forwards straight to SplashActivity; otherwise the agreement layout stays
 * up and onBtnClick handles its buttons. Agreeing stores the flag, runs the application's init and
 * opens ActivityChess, while refusing finishes the activity and ends the process.
 */
package com.garrino.game.chess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.garrino.game.libextensions.Prefs;
import com.garrino.game.libextensions.PrivacyUtil;
import com.garrino.game.libextensions.util.UiHelper;
import com.garrino.game.mypay.MyApplication;

public class LaunchActivity extends AppCompatActivity {

    private Prefs prefs=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiHelper.isLandscape(this);

        setContentView(R.layout.activity_launch_portait);

        prefs = new Prefs(this);
        if (prefs.getHasAgreePrivacy()) {
            toSplash();
        }
    }

    private void toSplash() {
        Intent mIntent = new Intent(this, SplashActivity.class);
        startActivity(mIntent);
        finish();
    }

    private void toMain() {

        Intent mIntent = new Intent(this, ActivityChess.class);
        startActivity(mIntent);
        finish();
    }

    public void onBtnClick(View v) {

        switch (v.getId()) {
            case R.id.title_protocal:
                PrivacyUtil.openUser(this);
                break;
            case R.id.title_privacy:
                PrivacyUtil.openPrivacy(this);
                break;
            case R.id.btn_agree:
                // The flag is saved before init and navigation, so the next launch takes the
                // onCreate shortcut to SplashActivity instead of showing this screen again.
                prefs.setHasAgreePrivacy(true);
                MyApplication.getInstance().init();
                toMain();
                break;
            case R.id.btn_refuse:
                finish();
                System.exit(0);
                break;
            default:

                break;
        }
    }


}

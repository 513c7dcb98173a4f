package com.evrodex.cubeofatlantis.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evrodex.cubeofatlantis.AppInitializer;
import com.evrodex.cubeofatlantis.data.Edition;
import com.evrodex.cubeofatlantis.data.OptionsManager;
import com.evrodex.cubeofatlantis.data.User;
import com.evrodex.cubeofatlantis.ui.dialogs.UserDialogManager;
import com.evrodex.cubeofatlantis.ui.dialogs.UserSelectionCallback;
import com.evrodex.cubeofatlantisfree.R;

/**
 * The main menu: Start, Change User, Settings and, in the free edition, Upgrade, over the menu
 * background. It hosts the user dialogs.
 */
public class MenuActivity extends Activity implements UserSelectionCallback {
    static final int WHATS_NEW_DIALOG = 6;

    /**
     * Set when Start needs a user first; the game launches once one is chosen.
     */
    boolean launchAfterUserSelect = false;
    UserDialogManager userDialogs;
    private MenuBackgroundView background;
    private ProgressDialog progressDialog;
    private boolean whatsNewShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.ensureInitialized(getApplicationContext());
        setContentView(R.layout.mainmenu);
        background = (MenuBackgroundView) findViewById(R.id.menu_background);
        userDialogs = new UserDialogManager(this, this, true);
        findViewById(R.id.menu_start).setOnClickListener(new MenuStartGameListener(this));
        findViewById(R.id.menu_continue).setOnClickListener(new MenuContinueListener(this));
        findViewById(R.id.menu_settings).setOnClickListener(new MenuSettingsListener(this));
        View upgrade = findViewById(R.id.menu_upgrade);
        if (OptionsManager.getEdition(getApplicationContext()) == Edition.FREE) {
            upgrade.setOnClickListener(new MenuUpgradeListener(this));
        } else {
            upgrade.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        background.loadScene();
    }

    @Override
    protected void onPause() {
        super.onPause();
        OptionsManager.saveUsersAsync(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        background.releaseBitmaps();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == WHATS_NEW_DIALOG) {
            return new AlertDialog.Builder(this)
                    .setIcon(R.drawable.icon_cube48)
                    .setTitle("What's New")
                    .setMessage(OptionsManager.whatsNew)
                    .setPositiveButton("Play", new MenuExitDialogListener(this))
                    .create();
        }
        return userDialogs.createDialog(id);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        userDialogs.prepareDialog(id, dialog);
    }

    /**
     * A user last seen on another version of this edition is first told what's new.
     */
    void launchGame() {
        User user = OptionsManager.getCurrentUser();
        Object seen = user.versions.get(OptionsManager.getEdition(getApplicationContext()));
        if (!whatsNewShown && !OptionsManager.getVersionCode(getApplicationContext()).equals(seen)) {
            whatsNewShown = true;
            showDialog(WHATS_NEW_DIALOG);
            return;
        }
        new LaunchGameTask(this).execute();
    }

    void showProgressDialog(Context context, String message) {
        progressDialog = ProgressDialog.show(context, "", message, true);
    }

    @Override
    public void refreshUsers() {
        background.loadScene();
        if (launchAfterUserSelect && OptionsManager.getCurrentUser() != null) {
            launchAfterUserSelect = false;
            launchGame();
        }
    }

    @Override
    public void setCurrentUser(User user) {
        OptionsManager.setCurrentUser(user);
    }
}

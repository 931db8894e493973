/*
 * Lets the user pick a chat wallpaper image, preview it and store its URI in shared preferences,
 * alongside two banner ads and buttons that open three other apps. onCreate inflates the layout,
 * loads the banners, shows the stored wallpaper through Glide and wires the buttons. Tapping the
 * preview asks Dexter for storage read permission. Once it is granted, the image picker starts
 * with request code 102, and onActivityResult keeps the returned URI in selectedImage and previews
 * it. Save or default-background then writes the preference through PreferencesKt.applyFunc and
 * finishes the activity.
 */
package com.obrirex.fakechatprank.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.obrirex.fakechatprank.R;
import com.obrirex.fakechatprank.ResourceIds;
import com.obrirex.fakechatprank.preferences.PreferencesKt;
import com.obrirex.fakechatprank.util.AppConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class SettingsActivity extends AppCompatActivity {
    /**
     * Assigned only in loadSavedWallpaper, which runs from onCreate. saveWallpaperSetting writes
     * through it, so it must not be called before onCreate.
     */
    private SharedPreferences preferences;
    /**
     * Set only by a successful picker result. It is null until then, or when that result carried
     * no Intent.
     */
    private Uri selectedImage;

    /**
     * The preview tap starts the permission flow instead of the picker, so the picker opens only
     * after Dexter reports the permission granted.
     */
    private static final void onWallpaperClick(SettingsActivity settingsActivity, View view) {
        settingsActivity.requestStoragePermission();
    }

    /**
     * true always selects ClearWallpaperEditor, so any picked image is ignored.
     */
    private static final void onDefaultBackgroundClick(SettingsActivity settingsActivity, View view) {
        settingsActivity.saveWallpaperSetting(true);
    }

    /**
     * false stores selectedImage if a pick succeeded; otherwise it stores an empty path.
     */
    private static final void onSaveClick(SettingsActivity settingsActivity, View view) {
        settingsActivity.saveWallpaperSetting(false);
    }

    /**
     * Launches the installed app if the package manager returns a launch Intent. Otherwise it
     * opens the store listing for the same package id.
     */
    private static final void onOpenFakedChatClick(SettingsActivity settingsActivity, View view) {
        Intent launchIntentForPackage = settingsActivity.getPackageManager().getLaunchIntentForPackage("com.obrirex.fakedchat");
        if (launchIntentForPackage != null) {
            settingsActivity.startActivity(launchIntentForPackage);
            return;
        }
        // Fall back to the web store page when no store app can handle the market link
        try {
            settingsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.obrirex.fakedchat")));
        } catch (ActivityNotFoundException e) {
            settingsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.obrirex.fakedchat")));
        }
    }

    /**
     * Same launch-or-store flow as onOpenFakedChatClick, for a different package id.
     */
    private static final void onOpenProClick(SettingsActivity settingsActivity, View view) {
        Intent launchIntentForPackage = settingsActivity.getPackageManager().getLaunchIntentForPackage("com.obrirex.fakechatpro");
        if (launchIntentForPackage != null) {
            settingsActivity.startActivity(launchIntentForPackage);
            return;
        }
        try {
            settingsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.obrirex.fakechatpro")));
        } catch (ActivityNotFoundException e) {
            settingsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.obrirex.fakechatpro")));
        }
    }

    /**
     * Same launch-or-store flow as onOpenFakedChatClick, for a different package id.
     */
    private static final void onOpenSmsAppClick(SettingsActivity settingsActivity, View view) {
        Intent launchIntentForPackage = settingsActivity.getPackageManager().getLaunchIntentForPackage("com.obrirex.faketextmsg");
        if (launchIntentForPackage != null) {
            settingsActivity.startActivity(launchIntentForPackage);
            return;
        }
        try {
            settingsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.obrirex.faketextmsg")));
        } catch (ActivityNotFoundException e) {
            settingsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.obrirex.faketextmsg")));
        }
    }

    /**
     * The picked image comes back through onActivityResult with request code 102, the only code
     * that method handles.
     */
    private final void openImagePicker() {
        ImagePicker.Builder imagePicker = ImagePicker.with(this);
        imagePicker.crop();
        imagePicker.compress(512);
        imagePicker.start(102);
    }

    /**
     * Only dismisses the dialog; the permission stays denied and nothing else runs.
     */
    private static final void onCancelClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }

    /**
     * Shows the stored wallpaper, or default_bg as both placeholder and error image.
     * skipMemoryCache(true) bypasses Glide's memory cache, so each load goes to the disk cache or
     * the source.
     */
    private final void loadSavedWallpaper() {
        this.preferences = getSharedPreferences(AppConstants.preferencesName(), MODE_PRIVATE);
        // Falls back to an empty path when the key was never written.
        String wallpaperPath = this.preferences.getString(AppConstants.backgroundKey(), "");
        // Any exception while building the Glide request sets the bundled default drawable
        // directly on the preview.
        try {
            Glide.with(this).load(Uri.parse(wallpaperPath))
                    .placeholder(R.drawable.default_bg).error(R.drawable.default_bg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into((ImageView) findViewById(ResourceIds.imgChatWallpaper));
        } catch (Exception e) {
            ((ImageView) findViewById(ResourceIds.imgChatWallpaper)).setImageResource(R.drawable.default_bg);
        }
    }

    /**
     * Opens this app's system details screen, where permissions can be changed. Code 101 is
     * ignored by onActivityResult, so returning from settings changes nothing here.
     */
    private final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package scheme with this app's own package name targets its own details page.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, 101);
    }

    private final void requestStoragePermission() {
        // onSameThread delivers the listener callbacks on the calling thread.
        Dexter.withContext(this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continuing without showing any rationale lets the system prompt appear again. A
                // null token simply ends the callback.
                if (token == null) {
                    return;
                }
                token.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // Both checks run independently. A denial that is not permanent triggers neither
                // branch, so the tap then does nothing visible.
                if (report.areAllPermissionsGranted()) {
                    SettingsActivity.this.openImagePicker();
                }
                if (report.isAnyPermissionPermanentlyDenied()) {
                    SettingsActivity.this.showPermissionDeniedDialog();
                }
            }
        }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError dexterError) {
                SettingsActivity.onPermissionError(SettingsActivity.this, dexterError);
            }
        }).onSameThread().check();
    }

    /**
     * The DexterError detail is not shown; the user only gets a generic short toast.
     */
    private static final void onPermissionError(SettingsActivity settingsActivity, DexterError dexterError) {
        Toast.makeText(settingsActivity, settingsActivity.getResources().getString(R.string.generalError), Toast.LENGTH_SHORT).show();
    }

    /**
     * Chooses one of three editor functions, applies it to preferences and always closes the
     * activity. useDefault true stores an empty path. A picked image stores its URI string. No
     * pick stores an empty path through ResetWallpaperEditor.
     */
    private final void saveWallpaperSetting(boolean useDefault) {
        Function1<SharedPreferences.Editor, SharedPreferences.Editor> editAction;
        if (useDefault) {
            editAction = ClearWallpaperEditor.INSTANCE;
        } else if (this.selectedImage != null) {
            // Reads selectedImage when invoked, not when constructed. String.valueOf gives the
            // URI's string form, which loadSavedWallpaper later turns back into a Uri with
            // Uri.parse.
            final class SelectedImageEditor extends Lambda<SharedPreferences.Editor>
                    implements Function1<SharedPreferences.Editor, SharedPreferences.Editor> {
                SelectedImageEditor() {
                    super(1);
                }

                @Override
                public final SharedPreferences.Editor invoke(SharedPreferences.Editor receiver) {
                    return receiver.putString(AppConstants.backgroundKey(), String.valueOf(SettingsActivity.this.selectedImage));
                }
            }
            editAction = new SelectedImageEditor();
        } else {
            editAction = ResetWallpaperEditor.INSTANCE;
        }
        // Uses the preferences opened in loadSavedWallpaper. finish then returns to the previous
        // screen whether or not anything changed.
        PreferencesKt.applyFunc(this.preferences, editAction);
        finish();
    }

    /**
     * Each banner gets its own freshly built AdRequest.
     */
    private final void loadBottomBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        ((AdView) findViewById(ResourceIds.bannerAdSettings)).loadAd(adRequest);
    }

    private final void loadTopBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        ((AdView) findViewById(ResourceIds.bannerAdSettingsTop)).loadAd(adRequest);
    }

    /**
     * Shown when the permission is permanently denied, since the system prompt can no longer be
     * raised. Its positive button leads to app settings.
     */
    private final void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.apppermissions));
        builder.setMessage(getResources().getString(R.string.apppermissionsdesc));
        builder.setPositiveButton(getResources().getString(R.string.gosettings), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                SettingsActivity.onGoToSettingsClick(SettingsActivity.this, dialogInterface, which);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                SettingsActivity.onCancelClick(dialogInterface, which);
            }
        });
        builder.show();
    }

    /**
     * Dismisses the dialog before leaving for the settings screen.
     */
    private static final void onGoToSettingsClick(SettingsActivity settingsActivity, DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        settingsActivity.openAppSettings();
    }

    /**
     * Acts only on code 102 with RESULT_OK. A cancelled pick leaves selectedImage and the preview
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 102 is the image picker request
        if (resultCode == RESULT_OK && requestCode == 102) {
            // A result without an Intent leaves uri null. A later Save then stores an empty path
            // through ResetWallpaperEditor.
            Uri uri = null;
            if (intent != null) {
                uri = intent.getData();
            }
            this.selectedImage = uri;
            // Only previews the pick; nothing is written to preferences until Save is pressed.
            Glide.with(this).load(this.selectedImage)
                    .placeholder(R.drawable.default_bg).error(R.drawable.default_bg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into((ImageView) findViewById(ResourceIds.imgChatWallpaper));
        }
    }

    /**
     * Order matters here. setContentView must come before every findViewById call, and
     * loadSavedWallpaper must run so preferences is set before any save button can be pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.settingsHint));
        }
        // Both banners and the wallpaper preview look up views, so they rely on the layout
        // inflated above.
        loadTopBanner();
        loadBottomBanner();
        loadSavedWallpaper();
        findViewById(ResourceIds.imgChatWallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingsActivity.onWallpaperClick(SettingsActivity.this, view);
            }
        });
        findViewById(ResourceIds.btnDefaultBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingsActivity.onDefaultBackgroundClick(SettingsActivity.this, view);
            }
        });
        findViewById(ResourceIds.btnSettingsSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingsActivity.onSaveClick(SettingsActivity.this, view);
            }
        });
        // btnMessageInsta opens the package handled by onOpenFakedChatClick.
        findViewById(ResourceIds.btnMessageInsta).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingsActivity.onOpenFakedChatClick(SettingsActivity.this, view);
            }
        });
        findViewById(ResourceIds.btnMessagePro).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingsActivity.onOpenProClick(SettingsActivity.this, view);
            }
        });
        findViewById(ResourceIds.btnSmsApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingsActivity.onOpenSmsAppClick(SettingsActivity.this, view);
            }
        });
    }
}

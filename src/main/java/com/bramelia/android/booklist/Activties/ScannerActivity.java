/*
 * Scans QR codes with the camera and, when a code carries an encoded beacon record, opens
 * BeaconActivity for that beacon. The camera runs between onResume and onPause, with this activity
 * registered as the result handler. Each scan reaches handleResult, which either launches the next
 * screen and finishes or shows the fail dialog, whose OK button restarts the camera. The session
 * decoded in onCreate is forwarded to BeaconActivity re-serialized.
 */
package com.bramelia.android.booklist.Activties;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.bramelia.android.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONObject;

import unnamed.AlertHelper;
import unnamed.AnalyticsEvent;
import unnamed.AnalyticsTracker;
import unnamed.BaseActivity;
import unnamed.DrawableResources;
import unnamed.IdRes;
import unnamed.JsonSerializer;
import unnamed.LayoutRes;
import unnamed.MenuRes;
import unnamed.StringResourceIds;
import unnamed.StyleRes;
import unnamed.UserSession;

public class ScannerActivity extends BaseActivity
        implements ZXingScannerView.ResultHandler {

    public UserSession session;
    public ZXingScannerView scannerView;

    /**
     * Restarting the camera on OK lets the user try another code without leaving the screen.
     */
    public final void showScanFailDialog() {

        AlertDialog.Builder builder = AlertHelper.createDialog(this, StyleRes.AlertDialogText,
                getString(StringResourceIds.scanner_fail_title), getString(StringResourceIds.scanner_fail_msg));
        builder
                .setPositiveButton(getString(StringResourceIds.common_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        scannerView.startCamera();
                    }
                });

        builder.show();
    }

    public final void setupToolbar() {
        Toolbar toolbar = findViewById(IdRes.scanner_toolbar);
        toolbar.setTitle(getString(StringResourceIds.scanner_info_title));

        toolbar.setNavigationIcon(DrawableResources.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScannerActivity.this.onBackPressed();
            }
        });

        toolbar.inflateMenu(MenuRes.scanner_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Only the info item is handled; it shows a fixed help alert.
                if (menuItem.getItemId() == IdRes.scanner_menu_info) {
                    AlertHelper.showAlert(ScannerActivity.this,
                            getString(StringResourceIds.scanner_info_title),
                            getString(StringResourceIds.scanner_info_msg));
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.scanner_activity);
        setupToolbar();

        JsonSerializer serializer = new JsonSerializer();
        // onResume reads session.userId, so the session extra is required.
        session = serializer.fromJson(getIntent().getExtras().getString("https://apiv2.e-sentral.com/legacy/login"), UserSession.class);
        scannerView = findViewById(IdRes.scanner_scannerView);

        // Decoding is limited to QR codes, so other barcode types do not reach handleResult.
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        scannerView.setFormats(formats);
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        scannerView.startCamera();

        // Sent on each resume; dimension 2 is always sent as null.
        AnalyticsTracker tracker = ((BaseApplication)getApplication()).getTracker();
        tracker.setScreenName("Example Scanner");
        tracker.send(new AnalyticsEvent()
                .setCustomDimension(1, session.userId)
                .setCustomDimension(2, null)
                .setCustomDimension(3, getString(StringResourceIds.app_name))
                .build());
    }

    @Override
    public void handleResult(Result result) {
        try {
            // split takes a regular expression in which ? makes the slash optional, so the marker
            // matches with or without a leading slash. Java drops trailing empty parts: text
            // ending in the marker yields one part, and text with two markers yields three, so
            // both fail the check. Only text with exactly one marker followed by data gives two
            // parts.
            String[] values = result.getText().split("/?bramelia=");
            if (values.length != 2) {
                showScanFailDialog();
                return;
            }

            // Malformed input throws and ends in the fail dialog through the catch.
            byte[] decodedBytes = Base64.decode(values[1], Base64.DEFAULT);
            // Decoded with the platform default charset.
            String jsonStr = new String(decodedBytes);

            Intent intent = new Intent(this, BeaconActivity.class);
            intent.putExtra("https://apiv2.e-sentral.com/legacy/login", new JsonSerializer().toJson(session));
            // A record without beacon_id throws JSONException and also ends in the fail dialog.
            // The id is lowercased with the default locale before being passed on.
            intent.putExtra("SCANNER_TAG_UUID", new JSONObject(jsonStr).getString("beacon_id").toLowerCase());
            startActivity(intent);
            // Finishing means going back from BeaconActivity skips the scanner.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            showScanFailDialog();
        }
    }
}

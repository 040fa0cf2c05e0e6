package com.vs.browser.qrcode;

import com.calnevia.mini.browser.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stands in for the camera scanner that BarcodeScanner starts: no camera is read here. The code's
 * text is typed in, and Done returns it in the "SCAN_RESULT" extra that
 * BarcodeScanner.parseScanResult reads. Back finishes with RESULT_CANCELED.
 */
public class QRCodeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        final EditText codeText = findViewById(R.id.scan_text);
        findViewById(R.id.scan_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putExtra("SCAN_RESULT", codeText.getText().toString());
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}

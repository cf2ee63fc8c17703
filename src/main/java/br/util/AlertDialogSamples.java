package br.util;

import android.app.Activity;
import android.os.Bundle;

/**
 * Adds nothing beyond the default Activity creation.
 */
public class AlertDialogSamples extends Activity {
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}

/*
 * Static state for a download progress dialog: the dialog, a progress count, a handler and a file
 * name.
 */
package br.util;

import android.app.ProgressDialog;
import android.os.Handler;

public class DownloadHelper {

	private static ProgressDialog mProgressDialog;
	private static int progresso = 0;
	private static Handler handler = new Handler();
	
	private static String nomeArq;
}

/*
 * Lets the user e-mail a description and a link. onCreate binds the four views, copies the
 * caller's description into the editable field and keeps the link aside. The send click reads
 * whatever the fields hold at that moment and passes it to the device's e-mail app.
 */
package br.garnovex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

	/**
	 * Form prefilled from the caller's extras "descricao" and "link". The send button hands Para,
	 * Cc, the description and the link to the device's e-mail app, then finishes; Back only
	 * finishes.
	 */
	public class EnviarEmail extends Activity {
		private String descricao;
		private String link;
		private EditText editPara;
		private EditText editCc;
		private EditText editDescricao;
		private Button btnEnvio;
		Intent starter;
		@Override
		public void onCreate(Bundle savedInstanceState) {
					super.onCreate(savedInstanceState);
					setContentView(R.layout.frm_envioemail);
					editPara = (EditText)findViewById(R.id.frm_envioemal_edtpara);
					editCc = (EditText)findViewById(R.id.frm_envioemal_edtCC);
					editDescricao = (EditText)findViewById(R.id.frm_envioemal_editDescricao);
					btnEnvio = (Button)findViewById(R.id.frm_envioemal_btnEnviar);
					starter = getIntent();
					// Extras are read only when the intent carries a bundle; otherwise the
					// description field stays empty and link stays null.
					if(starter.getExtras() != null){
						descricao = starter.getExtras().getString("descricao");
						link = starter.getExtras().getString("link");
						editDescricao.setText(descricao);
					}
						
					btnEnvio.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent email = new Intent(Intent.ACTION_SEND);
								// The message/rfc822 MIME type limits the app chooser to apps that
								// handle e-mail, rather than every app that accepts plain text.
								email.setType("message/rfc822");
								// EXTRA_EMAIL and EXTRA_CC must be String arrays, so each single
								// field is wrapped in a one-element array.
								email.putExtra(Intent.EXTRA_EMAIL, new String[] { editPara.getText().toString() });
								email.putExtra(Intent.EXTRA_CC, new String[] { editCc.getText().toString() });
								email.putExtra(Intent.EXTRA_SUBJECT, editDescricao.getText().toString());
								// The possibly edited description serves as both the subject and
								// the first line of the body, and the stored link follows on the
								// next line.
								email.putExtra(Intent.EXTRA_TEXT, editDescricao.getText().toString() + "\n" + link);
								startActivity(email);
								// Finishing here removes the form from the back stack, so leaving
								// the mail app returns to the screen that opened this form.
								EnviarEmail.this.finish();
							}
						});
					
				}
		@Override
		public void onBackPressed() {
			EnviarEmail.this.finish();
		}
	}

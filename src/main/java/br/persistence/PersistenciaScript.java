/*
 * Sets the favourites table and its unique index on idimovel up through an SQLiteHelper at version
 * 1, and also hands the helper a drop script. The constructor opens the writable database, so the
 * base class's abrir finds db already open.
 */
package br.persistence;

import android.content.Context;

public class PersistenciaScript extends PersistenciaImovel {

	/**
	 * This name matches the one the base class uses, so abrir reopens the same file that the
	 * helper creates.
	 */
	private static final String NOME_BANCO = "dbgedeao.db";
	private static final String[] SCRIPT_DATABASE_DELETE = new String[]{
		"DROP TABLE IF EXISTS tbfavoritos"
	};
	private static final String[] SCRIPT_TABELA_IMOVEL = new String[] {
		"CREATE TABLE [tbfavoritos] (       [id] INTEGER NOT NULL PRIMARY KEY,  [idimovel] BIGINT NOT NULL);\t\t  ",
		"CREATE UNIQUE INDEX [uk_imovel] ON [tbfavoritos] ([idimovel]);"
		};

	
	private SQLiteHelper dbHelper;
	private static final int VERSAO_BANCO = 1;
	
	 public PersistenciaScript(Context ctx) {
		 super(ctx);	 
		 dbHelper = new SQLiteHelper(ctx, NOME_BANCO, VERSAO_BANCO, SCRIPT_TABELA_IMOVEL, SCRIPT_DATABASE_DELETE); 
		 db = dbHelper.getWritableDatabase();
	 }
	 
	@Override 	 
	 public void fechar() {
	    super.fechar();
	    if(this.dbHelper != null)
	     this.dbHelper.close();
	 } 
    
}

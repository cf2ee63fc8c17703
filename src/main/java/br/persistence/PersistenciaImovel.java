/*
 * Stores favourite property ids in the tbfavoritos table of a private SQLite database and queries
 * them. Each public operation first calls abrir, which opens the database through the Context and
 * reopens it after fechar has closed it, so the shared db field is usable whichever method runs
 * first. Insert and delete close the database when they finish. Listing and the existence check
 * close only their cursor and leave the database open.
 */
package br.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.data.Imovel;

import java.util.ArrayList;

public class PersistenciaImovel {

	/// variaveis para as operacoes no banco de dados
	protected SQLiteDatabase db;
	private Context _ctx;
	// Constantes
	private static final String NOME_TABELA = "tbfavoritos";
    private static final String NOME_BANCO = "dbgedeao.db"; 
    public static String[] colunas = new String[] {"id", "idimovel"};
	public PersistenciaImovel(Context ctx){
		_ctx = ctx;
	}
	
	// Metodo para trabalhar com o banco de dados
		public Cursor getCursor() {
			Cursor cursor = null;
			try {
				// This method does not call abrir, so db must already be open. If the query
				// throws, the error is logged and null is returned.
				cursor = this.db.query(NOME_TABELA,colunas, null, null, null, null, "id ASC");
			} catch (SQLException e) { Log.e("Expoimovel ", "Erro ao tentar buscar o imovel: " + e.toString()); }
			return cursor;
		}

		public  ArrayList<Imovel> listarImoveis(Context context){
			abrir();
			Cursor c = getCursor();
			ArrayList<Imovel> imoveis = new ArrayList<Imovel>();
			if(c.moveToFirst()){
                // The column index is looked up once, before the loop, and reused for every row.
                int colIdImovel = c.getColumnIndex("idimovel");
                do {
					// Only the property id is set on each Imovel built from a row.
					Imovel imo = new Imovel();
	                  imo.setIdImovel(c.getLong(colIdImovel));
	                  imoveis.add(imo);
				} while (c.moveToNext());
			}
			c.close();
			return imoveis;
		}
		
		public Boolean ExisteNoBanco(Context context,long idimovel){
			abrir();
			String id = String.valueOf(idimovel);
			Boolean resultado = false;
			// The id is passed as a bound argument, so it fills the ? placeholder instead of being
			// spliced into the SQL.
			Cursor c = this.db.query(NOME_TABELA, colunas, "idimovel = ?", new String[] { id }, null, null, null);
			// The result becomes true as soon as at least one row matches, and stays false when
			// the cursor is empty.
			if(c.getCount()>0)
				if (c.moveToFirst()) {
					do {
						resultado = true;
					} while (c.moveToNext());
				}
			  c.close();
			  return resultado;
		}
		
		public void incluirImovelBd(Imovel obj){
			ContentValues valores = new ContentValues();
			try {
				abrir();
				valores.put("idimovel", obj.getIdImovel());
				abrir();
				// SQLiteDatabase.insert reports constraint failures by returning -1 rather than
				// throwing, so such failures do not reach these catch blocks.
				this.db.insert(NOME_TABELA, null, valores); 
			}catch(SQLException e) {
				  Log.e("Expoimovel", "Erro ao tentar incluir o imovel: " + e.toString());
			}catch(IllegalStateException e){
				// Reached when db was closed between abrir and its use.
				Log.e("Expoimovel", "O Banco não estava aberto:"+e.toString());
			}
			finally{
				fechar();
			}
		}
		
		public void excluirImovelBd(long idImovel){
			  abrir();
			  // The id is a long, so concatenating it yields a numeric SQL condition such as "
			  // idimovel = 42".
			  String where  = " idimovel = "+idImovel ;
			  try {
				  this.db.delete(NOME_TABELA, where, null);
			  }catch(SQLException e){
				  Log.e("Expoimovel", "Erro ao tentar excluir o imóvel: " + e.toString());
			  } finally{
				  fechar();
			  }
		}
		
    	 public void fechar() {
	        if(this.db != null)
	           this.db.close();
	    }         
	    
	    public void abrir() {
	    	
	    // A new connection is opened when none has been opened yet or the previous one was closed
	    // by fechar.
	    if(db == null){
	        	db = _ctx.openOrCreateDatabase(NOME_BANCO, Context.MODE_PRIVATE, null);
	        }else if(!db.isOpen()){
	        	db = _ctx.openOrCreateDatabase(NOME_BANCO, Context.MODE_PRIVATE, null);
	        }
	    }

	
}

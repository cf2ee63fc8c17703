/*
 * Static helpers used across the app. They read a stream into a String, subtract clock times, load
 * a bitmap from the app folder with a fallback cover, and take the last segment of a URL. They
 * also copy streams, count days between dates and format a condominium fee in reais.
 */
package br.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class Utils {

	public static String streamToString(InputStream is) throws IOException{
		
		byte[] bytes = new byte[1024];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int lidos;
		
		while((lidos = is.read(bytes)) > 0){
			baos.write(bytes,0,lidos);
		}
		
		// Bytes are decoded with the platform default charset.
		return new String(baos.toByteArray());
	}	
	
	/**
	 * Both inputs must be "H:M:S" with three integer fields, or split and parseInt throw. Fields
	 * are not zero-padded in the result.
	 */
	public static String subtraiHora(String hora1, String hora2){
		
		String[] arrayFirst = hora1.split(":");
		int arrayHora1 = Integer.parseInt(arrayFirst[0]);
		int arrayMin1 = Integer.parseInt(arrayFirst[1]);
		int arraySec1 = Integer.parseInt(arrayFirst[2]);
		
		String[] arraySecond = hora2.split(":");
		int arrayHora2 = Integer.parseInt(arraySecond[0]);
		int arrayMin2 = Integer.parseInt(arraySecond[1]);
		int arraySec2 = Integer.parseInt(arraySecond[2]);
		
		//Transforma em Segundos
		int acumulador1, acumulador2;
		acumulador1 = ((arrayHora1 * 3600) + (arrayMin1 * 60) + arraySec1);
		acumulador2 = ((arrayHora2 * 3600) + (arrayMin2 * 60) + arraySec2);
		
		// A span across midnight wraps the whole day in seconds, e.g. 23:30:00 to 01:00:00 gives
		// "1:30:0".
		int resultado = acumulador2 - acumulador1;
		if(resultado < 0)
			resultado += 24 * 3600;
		
		// Worked case: 5400 s gives 1 hour, leaving 1800 s, then 30 minutes and 0 seconds.
		int horaPonto = Math.round((resultado)/3600);
		resultado -= (horaPonto * 3600);
		
		int minPonto = Math.round((resultado)/60);
		resultado -= (minPonto * 60);
		
		int secPonto = resultado;
		
		if(horaPonto < 0)
			horaPonto += 24;
			
		return horaPonto +":"+minPonto+":"+secPonto;
	}
	
	/**
	 * Decodifica uma String com o caminho de uma Bitmap
	 * @param path
	 * @return Bitmap decodificado para utilização
	 */
	public static Bitmap decodeBmp(String path){
		Bitmap bmp;
		
		// An empty path, or a file that is missing or empty (File.length returns 0 for both),
		// loads the fallback cover instead.
		if("".equals(path)){
			bmp = BitmapFactory.decodeFile(Constantes.DIRETORIO_EXPOIMOVEL+"/capaDesconhecida.jpg");
		}
		else
		{
			File f = new File(Constantes.DIRETORIO_EXPOIMOVEL+"/"+path);
			if(f.length() != 0){
				bmp = BitmapFactory.decodeFile(Constantes.DIRETORIO_EXPOIMOVEL+"/"+path);
			}
			else{
				bmp = BitmapFactory.decodeFile(Constantes.DIRETORIO_EXPOIMOVEL+"/capaDesconhecida.jpg");
			}
		}
		
		return bmp;
	}
	
	public static String getNomeArquivo(String urlArquivo){
		// With no slash, lastIndexOf gives -1 and the whole string is returned; e.g. "a/b/c.jpg"
		// gives "c.jpg".
		int fin = urlArquivo.lastIndexOf("/");		
		return urlArquivo.substring(fin+1);
	}
	
	/**
	 * Copies in 1024-byte chunks until end of stream. Any exception ends the copy silently, so the
	 * caller cannot tell a partial copy from a full one, and neither stream is closed here.
	 */
	public static void CopyStream(InputStream is, OutputStream os)
	{
	    final int buffer_size=1024;
	    try
	    {
	        byte[] bytes=new byte[buffer_size];
	        for(;;) 
	        {
	          int count=is.read(bytes, 0, buffer_size);
	          if(count==-1)
	              break;
	          os.write(bytes, 0, count);
	        }
	    }
	    catch(Exception ex){}
	}

	/**
	 * Walks from the earlier date a month at a time, adding each passed month's day count, then
	 * adds the day-of-month difference. E.g. Jan 10 to Mar 5 of a non-leap year: 31 + 28 = 59,
	 * plus 5 - 10, gives 54. Reversed dates give -54. Time of day is ignored.
	 */
	public static int dataDiff(Date dataLow, Date dataHigh) {

	    GregorianCalendar startTime = new GregorianCalendar();
	    GregorianCalendar endTime = new GregorianCalendar();

	    GregorianCalendar curTime = new GregorianCalendar();
	    GregorianCalendar baseTime = new GregorianCalendar();

	    startTime.setTime(dataLow);
	    endTime.setTime(dataHigh);
	    int result_years = 0;
	    int result_months = 0;
	    int result_days = 0;

	    // any case swap dates if they are not in correct order
	    int dif_multiplier;
	    if (dataLow.compareTo(dataHigh) < 0) {
	        baseTime.setTime(dataHigh);
	        curTime.setTime(dataLow);
	        dif_multiplier = 1;
	    } else {
	        baseTime.setTime(dataLow);
	        curTime.setTime(dataHigh);
	        dif_multiplier = -1;
	    }

	        while (    curTime.get(GregorianCalendar.YEAR)    < baseTime.get(GregorianCalendar.YEAR) ||
	                curTime.get(GregorianCalendar.MONTH)    < baseTime.get(GregorianCalendar.MONTH) ) {
	        int max_day = curTime.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
	        result_months += max_day;
	        curTime.add(GregorianCalendar.MONTH, 1);
	    }
	    result_months *= dif_multiplier;
	   
	    // This uses the dates in their given order, so its sign already matches the swapped case
	    // without the multiplier.
	    result_days += endTime.get(GregorianCalendar.DAY_OF_MONTH) - startTime.get(GregorianCalendar.DAY_OF_MONTH) ;
	    
	    return result_years+result_months+result_days;
	}
	
	/**
	 * Retorna o valor do condominio no formado R$ com valor ex: R$ 40,00
	 * @param condValue
	 * @return String do valor formatado
	 */
	public static String getCondominioStringValue(final Double condValue){
		// Separators come from the default locale, so "R$ 1.234,50" for 1234.5 needs a Brazilian
		// locale. Zero or negative gives "Não informado", and null throws when unboxed.
		DecimalFormat df = new DecimalFormat("R$ ###,###,##0.00");
		
		if(condValue > 0)
			return df.format(condValue);
		else
			return "Não informado";			
	}
}

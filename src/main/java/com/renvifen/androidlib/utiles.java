package com.renvifen.androidlib;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class utiles {
	
	public static Activity actividad=null;

	public static Context contexto=null;
	
	/**********************************************************************
	 * funciones para relacionar con el contexto actual                   *
	 **********************************************************************/
	
	public static void setActividad(Activity a) {
		// Must run before msgbox, the dialogs and navegarurl, which all read these fields.
		actividad = a;
		// Toasts use the application context. The dialogs below use the Activity, because an
		// AlertDialog has to attach to an activity window.
		contexto = actividad.getApplicationContext();
	}

	/**********************************************************************
	 * mensajes                                                           *
	 **********************************************************************/
	
	/** muestra el mensaje brevemente por pantalla **/
	public static void msgbox(String mensaje) { 
		
		Toast.makeText(contexto, mensaje, Toast.LENGTH_SHORT).show();
		
	} //msgbox
	
	public static void dialogo(String titulo, String mensaje) {
		AlertDialog.Builder constructordedialogos = new AlertDialog.Builder(actividad);
	
		constructordedialogos.setTitle(titulo);
		constructordedialogos.setMessage(mensaje);

		constructordedialogos.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});		

        // Not cancelable, so back or an outside tap does not close it; only OK does.
        constructordedialogos.setCancelable(false);
		AlertDialog dialogo = constructordedialogos.create();
		dialogo.show();
	}//dialogo


	public static void dialogoFinal(String titulo, String mensaje) {
		AlertDialog.Builder constructordedialogos = new AlertDialog.Builder(actividad);
	
		constructordedialogos.setTitle(titulo);
		constructordedialogos.setMessage(mensaje);

		constructordedialogos.setPositiveButton("OK CIERRA EL PROGRAMA", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Relaunches the same activity class. CLEAR_TOP finishes the activities stacked
				// above an existing instance of it in the task.
				Intent taskkiller = new Intent(actividad, actividad.getClass());

				taskkiller.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				actividad.startActivity(taskkiller);
			}
		});		

        constructordedialogos.setCancelable(false);
		AlertDialog dialogo = constructordedialogos.create();
		dialogo.show();
	}//dialogoFinal	
	

	public static void dialogoError(String mensaje) {
		dialogo("Error", mensaje);
	}

	/**********************************************************************
	 * cosillas utiles                                                    *
	 **********************************************************************/
	
	/** saca un entero entre el minimo y el maximo ambos incluidos **/
	static public int enteroaleatorio(int minimo, int maximo) {
		// Math.random lies in [0,1), so r runs from 0 to numvalores-1. For 3..5, numvalores is 3
		// and the result is 3, 4 or 5. Requires maximo >= minimo.
		int numvalores = maximo-minimo+1;
		int r = (int)(Math.random()*numvalores);
		return (r+minimo);
	} //random
	
	/** devuelve el menor de los numeros a y b **/
	static public int elmenor(int a, int b) {
		if (a<=b) {
			return a;
		} else {
			return b;
		}
	} //elmenor
	

	static public double elmenor(double a, double b) {
		// If either value is NaN the comparison is false, so b is returned.
		if (a<=b) {
			return a;
		} else {
			return b;
		}
	} //elmenor
	
	
	/** devuelve el mayor de los numeros a y b **/
	static public int elmayor(int a, int b) {
		if (a>=b) {
			return a;
		} else {
			return b;
		}
	} //elmayor
	
	static public double elmayor(double a, double b) {
		if (a>=b) {
			return a;
		} else {
			return b;
		}
	} //elmayor	
	
	static public Date hoy() {
		return new Date();
	} //hoy


	public static String hoy_nombrearchivo() {
		// Has second resolution, so two calls within one second return the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault());
		String fileName = dateFormat.format(new Date());
		return fileName;
	}
	

	public static void navegarurl(String url) {
		Intent navegador = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		actividad.startActivity(navegador);
	}
	
	
    /** solicitud HTTP via POST variables es una cadena del tipo variable1=valor1&variable2=valor2&variable3=valor3.... **/
    static public String solicitudHTTP(String url, String variables, String texto) {
    	
    	//el navegador
        HttpClient navegador = new DefaultHttpClient();
        //la peticion de navegacion
        HttpPost peticion = new HttpPost(url);
        
        //cabecera
        peticion.addHeader("Content-Type", "application/x-www-form-urlencoded");

        //parametros de la cabecera
        HttpParams parametros = new BasicHttpParams();
        // Sends the body at once instead of waiting for a 100 Continue reply.
        parametros.setBooleanParameter("http.protocol.expect-continue", false);
        peticion.setParams(parametros);
        
		String r = null;
        try
        {
            //List para almacenar los parametros POST
            List<NameValuePair> datos = new ArrayList<NameValuePair>();

            //recorro el string variables para ir poniendo cada variable con su valor
          	String[] listavariablesvalores = variables.split("&");
        	// variables must be non-empty and every pair must contain "=", though the value may be
        	// empty ("a="). Otherwise vv[1] throws, the catch shows an error, and null is returned.
        	for (String variablevalor: listavariablesvalores) {
        		String[] vv = variablevalor.split("=", -1);
        		String variable = vv[0];
        		// Keeps only the text between the first and second "=": "a=b=c" gives name a and
        		// value b.
        		String valor = vv[1];
        		datos.add(new BasicNameValuePair(variable, valor));
        	}
        	
        	//el texto como cadena UTF-8
            String textoUTF8 = new String(texto.getBytes(), "UTF-8");
        	
        	//lo agrego al final con el nombre de variable "texto"
            datos.add(new BasicNameValuePair("texto", textoUTF8));

            //para finalizar agregamos el archivo post con todos sus parametros
            peticion.setEntity(new UrlEncodedFormEntity(datos, "UTF-8"));


            //inicializamos respuesta HTTP para obtener la respuesta del servidor
            HttpResponse respuestaHTTP = navegador.execute(peticion);

            //Checamos estado de respuesta del servidor
            //200 = conexion correcta
            //404 = pagina no encontrada
            //403 = Acceso denegado
            //500 = Error de servidor
            
            int estado = respuestaHTTP.getStatusLine().getStatusCode();                                              
            //si estado=200 todo salio bien entonces podemos obtener informacion que nos devuelve el servicio web
            if (estado == HttpStatus.SC_OK) {
                 // The reader below has an 8-char buffer. Lines are joined with their line breaks
                 // dropped.
                 HttpEntity entidadHTTP = respuestaHTTP.getEntity();
                
                 //inicializamos variable read que guardara cada linea de la respuesta
                 BufferedReader reader = new BufferedReader(new InputStreamReader(entidadHTTP.getContent(), "UTF8"), 8);
                
                 //variable temporal para ir capturando toda la respuesta
                 StringBuilder builder = new StringBuilder();
                
                 //línea actual de la respuesta
                 String line = null;
                 
                //iteramos en cada linea de la respuesta, los saltos de linea se descartan
                while ((line = reader.readLine()) != null)
                {
                    //Guardamos linea actual del buffer en builder
                    builder.append(line);
                }//end while

                //Cerramos el buffer para liberar memoria
                reader.close();
                
                String datosdevueltos = builder.toString();
                // Leading and trailing whitespace is removed before the value is returned.
                datosdevueltos = datosdevueltos.trim();
                
                r = datosdevueltos;
            } else {
            	// Releases the connection without reading the body.
            	peticion.abort();
            	dialogoError("Error navegando URL "+url+"\nEstado HTTP "+estado);
            }
        } catch (Exception e) {
	        peticion.abort();
        	e.printStackTrace();
        	dialogoError("Error navegando URL "+url+"\n"+e.getMessage());
        	
        	//comprobando permisos
        	if (contexto.checkCallingOrSelfPermission(Manifest.permission.INTERNET)!=android.content.pm.PackageManager.PERMISSION_GRANTED) {
        		// Checked only after a failure. It adds a second dialog when INTERNET is not
        		// granted.
        		dialogoError("La aplicación no tiene permiso para acceder a internet");
        	}
        }
        navegador.getConnectionManager().shutdown();
        // Null on any non-200 status or exception; otherwise the trimmed body.
        return r;
    } //solicitudHTTP
    
	
}

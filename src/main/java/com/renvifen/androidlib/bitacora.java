package com.renvifen.androidlib;

import android.util.Log;

public class bitacora {

	
    /** limpia el buffer interno de la bitacora **/
	static public void limpiar() {
	    try {
	      // Clears the logcat buffer. exec returns without waiting for the command to finish.
	      Runtime.getRuntime().exec("logcat -c");
	    } catch (Exception e) {
	      e.printStackTrace();
	    }		
	} //limpiar
	
	
	
	
	/** escribe el mensaje en el log con nivel verbose **/
	static public void eco(String mensaje) {
		// All messages share the tag BITACORA at verbose level.
		Log.v("BITACORA", mensaje);
	}//eco
}

package com.renvifen.androidlib;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public class PANTALLA {
	
	/**
	 * Must be set before any method here is called.
	 */
	public static Activity actividad;
	
	/** Bloquea la pantalla en su orientacion actual **/
	static public void bloquear() {
		// la orientacion de la configuracion no usa los mismos valores que setRequestedOrientation
		int orientacion = actividad.getResources().getConfiguration().orientation;
		// Any orientation other than landscape, including undefined, locks to portrait.
		actividad.setRequestedOrientation(orientacion == Configuration.ORIENTATION_LANDSCAPE
				? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	/** Desbloquea la pantalla dejando que el sensor indique su orientacion **/
	static public void desbloquear() {
		actividad.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}
	
	/** Habilita el "auto-rotar" de la pantalla **/
	static public void habilitarrotacion() {
		// Unlike desbloquear, this leaves the choice to the system rather than forcing the sensor.
		actividad.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}
}

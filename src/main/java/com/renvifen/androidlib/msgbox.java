/*
 * Constructing an instance shows the given message briefly as a short toast over the given
 * activity.
 */
package com.renvifen.androidlib;

import android.app.Activity;
import android.widget.Toast;

public class msgbox {
	public msgbox(Activity contexto, String mensaje) {
		Toast t = Toast.makeText(contexto, mensaje, Toast.LENGTH_SHORT);
		t.show();
	
	}
}

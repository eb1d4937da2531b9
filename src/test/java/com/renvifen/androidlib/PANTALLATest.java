/*
 * Checks how PANTALLA sets the requested orientation of its static actividad field: bloquear keeps
 * the current orientation, desbloquear hands it to the sensor, and habilitarrotacion clears the
 * request. The field is assigned directly before any call, so it must be set before PANTALLA is
 * used.
 */
package com.renvifen.androidlib;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PANTALLATest {

	@Test
	public void bloqueaDesbloqueaYDevuelveLaRotacion() {
		PANTALLA.actividad = Robolectric.buildActivity(Activity.class).setup().get();
		PANTALLA.bloquear();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, PANTALLA.actividad.getRequestedOrientation());
		PANTALLA.desbloquear();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, PANTALLA.actividad.getRequestedOrientation());
		PANTALLA.habilitarrotacion();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, PANTALLA.actividad.getRequestedOrientation());
	}

	@Test
	public void bloqueaEnHorizontal() {
		// The land qualifier is set before the activity is built so its configuration is
		// landscape, and bloquear must then lock landscape instead of portrait.
		RuntimeEnvironment.setQualifiers("land");
		PANTALLA.actividad = Robolectric.buildActivity(Activity.class).setup().get();
		PANTALLA.bloquear();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, PANTALLA.actividad.getRequestedOrientation());
	}
}

/*
 * Checks that bitacora.eco logs its message at verbose level under the BITACORA tag, as captured
 * by ShadowLog, and that bitacora.limpiar runs without writing anything to standard error.
 */
package com.renvifen.androidlib;

import static org.junit.Assert.*;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class bitacoraTest {

	@Test
	public void ecoEscribeEnVerbose() {
		bitacora.eco("mensaje");
		List<ShadowLog.LogItem> registros = ShadowLog.getLogsForTag("BITACORA");
		assertEquals(1, registros.size());
		assertEquals(Log.VERBOSE, registros.get(0).type);
		assertEquals("mensaje", registros.get(0).msg);
	}

	@Test
	public void limpiarEjecutaLogcatSinError() {
		// System.err is redirected to a buffer and restored in finally, so a failure in limpiar
		// cannot leave later tests writing into the buffer.
		PrintStream errorOriginal = System.err;
		ByteArrayOutputStream errores = new ByteArrayOutputStream();
		System.setErr(new PrintStream(errores, true));
		try {
			bitacora.limpiar();
		} finally {
			System.setErr(errorOriginal);
		}
		assertEquals("", errores.toString());
	}
}

/*
 * Robolectric tests for DCIMCAMERA.guardarfoto, which is expected to save a photo into the folder
 * that SISTEMADEARCHIVOS.DCIM_CAMERA returns, either from raw bytes or by copying an existing
 * file. Each test first marks external storage as mounted and passes a built Activity to
 * utiles.setActividad, because the toast and dialog checked here are observed through that
 * activity. The second test puts a plain file named DCIM where the folder would go, so every save
 * must fail.
 */
package com.renvifen.androidlib;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DCIMCAMERATest {

	@Test
	public void guardaFotosFechadas() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		utiles.setActividad(Robolectric.buildActivity(Activity.class).setup().get());
		// The camera folder is resolved before saving so it exists and can be listed afterwards.
		File camara = SISTEMADEARCHIVOS.DCIM_CAMERA();

		DCIMCAMERA.guardarfoto("JPG1".getBytes());
		assertEquals("foto guardada OK.", ShadowToast.getTextOfLatestToast());
		File[] fotos = camara.listFiles();
		assertEquals(1, fotos.length);
		// The saved name must be eight digits, a dash, six digits and .jpg, which is the same
		// shape utilesTest checks for utiles.hoy_nombrearchivo.
		assertTrue(fotos[0].getName(), fotos[0].getName().matches("\\d{8}-\\d{6}\\.jpg"));
		assertEquals("JPG1", SISTEMADEARCHIVOSTest.leer(fotos[0]));

		// The first photo is deleted so that the count of one below covers only the copy made from
		// the file.
		fotos[0].delete();
		File origen = SISTEMADEARCHIVOSTest.escribir(new File(SISTEMADEARCHIVOS.CAJA("/origen"), "foto.jpg"), "JPG2");
		DCIMCAMERA.guardarfoto(origen);
		fotos = camara.listFiles();
		assertEquals(1, fotos.length);
		assertEquals("JPG2", SISTEMADEARCHIVOSTest.leer(fotos[0]));
	}

	@Test
	public void sinCarpetaDeLaCamaraNoGuardaNada() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		utiles.setActividad(Robolectric.buildActivity(Activity.class).setup().get());
		SISTEMADEARCHIVOSTest.escribir(new File(SISTEMADEARCHIVOS.ALMACEN(), "DCIM"), "x");

		DCIMCAMERA.guardarfoto("JPG1".getBytes());
		// On failure no success toast appears, and exactly one dialog is shown.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		DCIMCAMERA.guardarfoto(SISTEMADEARCHIVOSTest.escribir(new File(SISTEMADEARCHIVOS.CAJA("/origen"), "foto.jpg"), "JPG2"));
		// Neither the byte save nor the file copy may change the blocking file's content.
		assertEquals("x", SISTEMADEARCHIVOSTest.leer(new File(SISTEMADEARCHIVOS.ALMACEN(), "DCIM")));
	}
}
